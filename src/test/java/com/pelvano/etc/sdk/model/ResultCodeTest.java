/*
 * fromCode maps 0 to SUCCESS and falls back to FAIL for an unknown code such as -100.
 */
package com.pelvano.etc.sdk.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResultCodeTest {

    @Test
    public void unknownCodeIsFail() {
        assertEquals(ResultCode.SUCCESS, ResultCode.fromCode(0));
        assertEquals(ResultCode.FAIL, ResultCode.fromCode(-100));
    }
}
