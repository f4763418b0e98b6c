// Stand-in for the haoyin printer SDK's Bluetooth link callbacks (called from a worker thread).
package site.haoyin.lib.bluetooth.listener;

public interface IBlueToothListener {

    void onConnected();

    void onDisConnected();

    void onError();
}
