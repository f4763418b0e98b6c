// Stand-in for the haoyin printer SDK's byte link to a printer.
package site.haoyin.lib;

import site.haoyin.lib.bluetooth.listener.IReceiveDataListener;

public abstract class CXComm {

    /** Sends data to the printer at once; false when there is no link or the write failed. */
    public abstract boolean write(byte[] data);

    /** Bytes that the printer sends are handed to listener, chunk by chunk. */
    public abstract void recv(IReceiveDataListener listener);
}
