// Stand-in for the channel's billing service (outside code): the order handed to doPay.
package huchi.jedigames.platform.model;

public class HuChipayInfo {
    public String user_id;
    public String goods_id;
    public String goods_name;
    public float amount;
    public String game_trade_no;
    public String server_id;
    public String server_name;
    public String role_id;
    public String role_name;
    public int role_level;
}
