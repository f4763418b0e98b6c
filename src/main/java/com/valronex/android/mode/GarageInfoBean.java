package com.valronex.android.mode;

/**
 * The park's details (findByParkId); only the fee rule is kept, to be printed on tickets.
 */
public class GarageInfoBean {
    /**
     * null when the park details carry no feeRule.
     */
    private String feeRule;

    public String getFeeRule() {
        return feeRule;
    }

    public void setFeeRule(String feeRule) {
        this.feeRule = feeRule;
    }
}
