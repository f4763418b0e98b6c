/*
 * Without the etc.psam.server property, fetchTerminalId must fail with the SDK's
 * CommunicationException.
 */
package com.pelvano.etc.sdk.psam.request;

import com.pelvano.etc.sdk.exception.CommunicationException;

import org.junit.Test;

public class TerminalIdTaskTest {

    @Test(expected = CommunicationException.class)
    public void withoutServerSettingFailsWithSdkError() throws Exception {
        String server = System.clearProperty("etc.psam.server");
        try {
            TerminalIdTask.fetchTerminalId();
        } finally {
            // System.setProperty rejects a null value, and a property that was never set has
            // nothing to restore.
            if (server != null) {
                System.setProperty("etc.psam.server", server);
            }
        }
    }
}
