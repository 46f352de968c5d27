/*
 * Holds three share target keys as public static strings, one per channel.
 */
package mobi.albemex.seeu.po;

public class POShareMode {
    /**
     * 微信好友：weixin
     * QQ好友：qq
     * QQ空间：qzone
     */
    public static String WX = "weixin";
    public static String QQ = "qq";
    public static String QZ = "qzone";

}
