// Stand-in for the channel's sign-in service (outside code): the login result.
package huchi.jedigames.platform.callback;

public interface HuChiCallback {
    void callback(int code, String user_id, String access_token, String nick_name, String head_url,
                  String time, String sign, String is_idcard, int is_reg);
}
