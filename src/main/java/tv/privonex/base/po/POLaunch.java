package tv.privonex.base.po;

/**
 * Values fixed at launch: the server base URL in use, and the action names reported to it.
 */
public class POLaunch {

    /**
     * Null until assigned at launch.
     */
    public static String url;

    /**
     * The action reported when a work is played.
     */
    public static String play = "play";
}
