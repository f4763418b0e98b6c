/*
 * Builds uniform response objects holding a code, message, payload and timestamp. Every static
 * factory funnels into result(rc, msg, data), which takes the code from a ResultCode, falls back
 * to that code's message when msg is null and stamps the current time. Success variants use
 * SUCCESS and error variants use FAIL unless a code is passed in.
 */
package com.pelvano.etc.sdk.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 *  返回结果定义
 */
public class Result<T> implements Serializable {
    private static final long serialVersionUID = 8004487252556526569L;

    public static Result<Boolean> error() {
        return error(ResultCode.FAIL);
    }

    public static Result<Boolean> error(ResultCode rc) {
        return result(rc, null);
    }

    /**
     * Refuses SUCCESS by throwing a RuntimeException, so this overload only produces non-success
     * codes.
     */
    public static <T> Result<T> error(ResultCode rc, T data) {
        if (ResultCode.SUCCESS ==rc )
            throw new RuntimeException("失败:"+ResultCode.SUCCESS.getCode());
        return result(rc,data);
    }

    /**
     * The string becomes the message, not the data, and data stays null.
     */
    public static Result<String> error(String msg) {
        return result(ResultCode.FAIL,msg,null);
    }

    /**
     * The payload is a one-entry map keyed by msg; the response message is FAIL's own message.
     */
    public static Result<Map<String, Object>> error(String msg, Object data) {

        Map<String, Object> map = new HashMap<>(1);
        map.put(msg,data);
        return result(ResultCode.FAIL,map);
    }

    public static Result<Boolean> result(ResultCode rc) {
        return result(rc, null);
    }

    public static <T> Result<T> result(ResultCode rc, T data) {
        return result(rc,null,data);
    }

    public static <T> Result<T> result(ResultCode rc, String msg, T data) {
        if (msg == null) {
            msg = rc.getMessage();
        }

        Result<T> r = new Result<>();
        r.setCode(rc.getCode());
        r.setMsg(msg);
        r.setData(data);
        r.setTime(new Date());
        return r;
    }

    public static Result<Boolean> result(boolean execResult) {
        if (execResult) {
            return success();
        }
        return error();
    }

    public static Result<Boolean> success() {
        return success(null);
    }

    public static <T> Result<T> success(T data) {
        return  result(ResultCode.SUCCESS, data) ;
    }

    public static <T> Result<T> success(T data, String msg) {
        return result(ResultCode.SUCCESS,msg,data);
    }

    /**
     * Uses rc as given, so the resulting code need not be SUCCESS.
     */
    public static <T> Result<T> success(T data, String msg,ResultCode rc) {
        return result(rc,msg,data);
    }

    /**
     * Fastjson writes this field with second precision; the initial value is replaced by the
     * factories through setTime.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date time = new Date();
    /**
     * 响应代码
     */
    private Integer code;

    /**
     * 提示信息
     */
    private String msg;

    /**
     * 返回数据
     */
    private T data;

    public Integer getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public Date getTime() {
        return time;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
