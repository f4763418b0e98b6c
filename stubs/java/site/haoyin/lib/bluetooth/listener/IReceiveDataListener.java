// Stand-in for the haoyin printer SDK's callback for bytes the printer sends.
package site.haoyin.lib.bluetooth.listener;

public interface IReceiveDataListener {

    void onReceiveData(byte[] data);
}
