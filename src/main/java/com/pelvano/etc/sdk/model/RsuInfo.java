/*
 * Holds three identifying strings for a roadside unit, each stored as set with no checks, and
 * renders them in toString. The getters and setters keep the fields' capitalised names as they
 * stand.
 */
package com.pelvano.etc.sdk.model;

/**基站信息
 */
public class RsuInfo {
    /**RSU 厂商代码*/
    private String	RSUManuID;
    /**RSU 设备序列号*/
    private String	RSUIndividualID;
    /*RSU 初始化版本号*/
    private String	RSUVersion;

    public String getRSUIndividualID() {
        return RSUIndividualID;
    }

    public String getRSUManuID() {
        return RSUManuID;
    }

    public String getRSUVersion() {
        return RSUVersion;
    }

    public void setRSUIndividualID(String RSUIndividualID) {
        this.RSUIndividualID = RSUIndividualID;
    }

    public void setRSUManuID(String RSUManuID) {
        this.RSUManuID = RSUManuID;
    }

    public void setRSUVersion(String RSUVersion) {
        this.RSUVersion = RSUVersion;
    }

    @Override
    public String toString() {
        // Prints all three fields inside braces; a field never set shows as null.
        return "RsuInfo{" +
                "RSUManuID='" + RSUManuID + '\'' +
                ", RSUIndividualID='" + RSUIndividualID + '\'' +
                ", RSUVersion='" + RSUVersion + '\'' +
                '}';
    }
}
