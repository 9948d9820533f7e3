// Stand-in for the channel's sign-in service (outside code): the platform's account actions.
package huchi.jedigames.platform.callback;

public interface HuChiActionCallback {
    void callback(String userId, int callbackId, String callbackName, long callbackTimestamp);
}
