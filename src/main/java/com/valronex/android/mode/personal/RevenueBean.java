/*
 * Holds the takings figures as strings, plus a nested PageBean whose list has one ListBean per
 * park with its name, image, floor, serial, money and number. The totals and the per-park rows are
 * set independently, so nothing here keeps the totals equal to the sum of the rows.
 */
package com.valronex.android.mode.personal;

import java.util.List;

/**
 * Takings: today's, the total and the ETC total, with a page of takings per park.
 */
public class RevenueBean {
    /**
     * The totals are text, so parse them and handle null before any arithmetic.
     */
    private String todayTotal;
    private String total;
    private String escaTotal;
    /**
     * Null until set, and its list stays null until PageBean.setList, so reading a row needs two
     * null checks.
     */
    private PageBean page;

    public String getTodayTotal() {
        return todayTotal;
    }

    public void setTodayTotal(String todayTotal) {
        this.todayTotal = todayTotal;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getEscaTotal() {
        return escaTotal;
    }

    public void setEscaTotal(String escaTotal) {
        this.escaTotal = escaTotal;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * A static nested class, so it can be built without a RevenueBean instance.
     */
    public static class PageBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * The takings of one park.
         */
        public static class ListBean {
            /**
             * Park id as text; rows are not checked for duplicate ids.
             */
            private String pid;
            private String parkName;
            private String bigImg;
            private String floor;
            private String serial;
            /**
             * Money and number are the text given; no relation between them is computed here.
             */
            private String money;
            private String number;

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getParkName() {
                return parkName;
            }

            public void setParkName(String parkName) {
                this.parkName = parkName;
            }

            public String getBigImg() {
                return bigImg;
            }

            public void setBigImg(String bigImg) {
                this.bigImg = bigImg;
            }

            public String getFloor() {
                return floor;
            }

            public void setFloor(String floor) {
                this.floor = floor;
            }

            public String getSerial() {
                return serial;
            }

            public void setSerial(String serial) {
                this.serial = serial;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
