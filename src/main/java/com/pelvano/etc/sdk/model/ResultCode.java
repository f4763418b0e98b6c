/*
 * Two response codes, SUCCESS as 0 and FAIL as -1, each with a default message that Result uses
 * when none is given.
 */
package com.pelvano.etc.sdk.model;

public enum  ResultCode {

    /**
     * 正确
     */
    SUCCESS(0, "操作成功"),
    /**
     * 错误
     */
    FAIL(-1, "失败");
    private final Integer code;
    private final String message;

    ResultCode(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * An unknown code maps to FAIL.
     */
    public static ResultCode fromCode(int code) {
        for (ResultCode rc : values()) {
            // getCode returns an Integer that unboxes here, so values compare numerically;
            // fromCode(0) returns SUCCESS.
            if (rc.getCode() == code) {
                return rc;
            }
        }

        return FAIL;
    }

    public Integer getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
