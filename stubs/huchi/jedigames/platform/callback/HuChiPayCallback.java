// Stand-in for the channel's billing service (outside code): the payment result.
package huchi.jedigames.platform.callback;

public interface HuChiPayCallback {
    void callback(int code, String msg);
}
