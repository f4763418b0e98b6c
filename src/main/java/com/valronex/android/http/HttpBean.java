package com.valronex.android.http;

/**
 * The envelope of every server reply: {"code":int,"msg":"…","data":…}. data is kept as its JSON
 * text, to be parsed again by HttpJsonBean into the bean the caller expects.
 */
public class HttpBean {
    /**
     * An int, so a reply without code parses as 0.
     */
    private int code;
    private String msg;
    /**
     * msg and data stay null when the reply lacks them.
     */
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
