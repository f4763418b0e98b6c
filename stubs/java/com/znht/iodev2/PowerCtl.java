// Stand-in for the handheld's power/GPIO driver (com.znht.iodev2, native), which switches the ETC
// reader module on (1) and off (0). There is no module to power here, so it does nothing.
package com.znht.iodev2;

public class PowerCtl {

    public void identity_uhf_power(int on) {
    }
}
