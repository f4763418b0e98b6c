/*
 * Builds one Frame from fixed parts and parses one short SecureResponse, checking the exact text
 * of each.
 */
package com.pelvano.etc.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.pelvano.etc.sdk.exception.FrameReceiveException;

import org.junit.Test;

/** Frames as the SDK builds and reads them, and the GetSecure reply's parse. */
public class FrameTest {

    @Test
    public void frameIsBuiltAlikeEachTimeAndReadWithinItsBytes() {
        Frame frame = new Frame().setHeader("80").setReceiver("F2").append("FF").appendPadded("1234", 4);
        // The appended FF comes out as FE01, the same escape ApduStatus applies, and a second
        // toString gives the same string, so rendering leaves the frame unchanged.
        assertEquals("FFFF80F2FE011234ABFF", frame.toString());
        assertEquals("FFFF80F2FE011234ABFF", frame.toString());
        // Reading from this frame must fail with FrameReceiveException, not with any other
        // exception.
        assertThrows(FrameReceiveException.class, () -> frame.readUnsigned(2, 2));
    }

    @Test
    public void shortGetSecureReplyIsALengthError() {
        // A ten-byte reply is reported by returning this message, not by throwing.
        assertEquals("getSecure长度错误", new SecureResponse().parseEncrypted("10000103B30001020300", ""));
    }
}
