// Stand-in for the game's SDK framework (outside code): where the device ids are kept.
package com.jedi.cabbagesdk.base;

public class CabbageSDKAPP {
    public static String oaid;
    public static String vaid;
    public static String aaid;
}
