/*
 * Reply of MAC2 checking; result stays null when the reply has no result key.
 */
package com.pelvano.etc.sdk.psam.model;

/**
 * MAC2 校验结果
 */
public class Mac2ResInfo {

    /** SUCCESS 表示MAC2正确 */
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
