package com.valronex.android.print;

import com.valronex.android.base.TitleBackActivity;

/**
 * Base of the screens that print: the printer connection at printId in DeviceConnFactoryManager,
 * opened on threadPool.
 */
public class PrintActivity extends TitleBackActivity {

    /**
     * Index into DeviceConnFactoryManager's registry, so 0–3.
     */
    protected int printId = 0;
    protected ThreadPool threadPool;

    /** Closes the printer connection at printId, if there is one. */
    public void closePort() {
        // The slot is null until a Build with this id has run build().
        DeviceConnFactoryManager manager = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[printId];
        if (manager != null) {
            manager.closePort();
        }
    }
}
