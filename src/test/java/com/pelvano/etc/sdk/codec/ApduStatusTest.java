/*
 * Checks ApduStatus's hex helpers and HexBytes' UTF-8 decoding against fixed inputs and expected
 * outputs.
 */
package com.pelvano.etc.sdk.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class ApduStatusTest {

    @Test
    public void feEscapingWorksByteByByte() {
        // Escaping works on byte boundaries. 00 00 0F F0 contains no FF or FE byte and stays as it
        // is, and 0F E0 10 has no FE to unescape. FF becomes FE01 and FE becomes FE00, and
        // unescaping reverses that.
        assertEquals("00000FF0", ApduStatus.escapeFe("00000FF0"));
        assertEquals("0FE010", ApduStatus.unescapeFe("0FE010"));
        assertEquals("FE01FE000F", ApduStatus.escapeFe("FFFE0F"));
        assertEquals("FFFE0F", ApduStatus.unescapeFe("FE01FE000F"));
    }

    @Test
    public void lengthPrefixedSplitTakesEmptyEntries() {
        // A zero-length entry is kept as an empty string; the input fits a one-byte length before
        // each entry, 00 and then 02 followed by 9000.
        assertArrayEquals(new String[] {"", "9000"}, ApduStatus.splitLengthPrefixed(2, "00029000"));
    }

    @Test
    public void utf8DecodingKeepsOnlyTheText() {
        assertEquals("粤B", HexBytes.decodeUtf8("粤B".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void issuerMustBeInAreaTable() {
        assertNull(ApduStatus.fixIssuerCode("0102030411010001"));
        // One input yields null; the other comes back with only its fifth byte changed from 00 to
        // 11.
        assertEquals("B1B1BEA911010001", ApduStatus.fixIssuerCode("B1B1BEA900010001"));
    }
}
