/*
 * Holds backend base URL strings and named string keys that are shared across the app.
 */
package com.valronex.android.tools;

public class Atteribute {

    public static final String BASE_URL = "https://api.backend.example";
    public static final String BASE_TEST_URL = "https://api.backend.example";
    public static String ISLOGIN = "ISLOGIN";//判断是否登录成功
    public static String PID = "PID";//parentID
    public static String PIDNAME = "PIDNAME";//当前会话名称
    /**
     * Like the other keys, this holds its own name as its value.
     */
    public static String TOKENBEAN = "TOKENBEAN";
    public static String feeRule = "feeRule";//计费方案信息
}
