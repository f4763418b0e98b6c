package com.valronex.android.ui;

import static org.junit.Assert.assertEquals;

import com.pl.serialport.SerialPort;
import com.valronex.android.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The ETC exercise screen: one 1-yuan transfer from the card in range when it opens. */
public class MainActivityTest extends AppTest {

    @Test
    public void opensWithOneTransferAndARecreationTakesNoMore() {
        // Balance is in hundredths of a yuan, so the 1-yuan transfer takes 10000 to 9900.
        SerialPort.setCardBalance(10000);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(9900, SerialPort.cardBalance());
        // Recreating runs creation again, but the balance must stay at 9900: no second transfer.
        c.recreate();
        assertEquals(9900, SerialPort.cardBalance());
    }
}
