package com.valronex.android.mode.home;

/**
 * One tile of the home page: its title, id, the value shown and its background drawable.
 */
public class HomeBean {
    private String name;
    private int id;
    /**
     * The accessors use the same spelling, getVanlue and setVanlue.
     */
    private String vanlue;
    /**
     * A resource id; as an int it reads 0 until set.
     */
    private int bg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVanlue() {
        return vanlue;
    }

    public void setVanlue(String vanlue) {
        this.vanlue = vanlue;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }
}
