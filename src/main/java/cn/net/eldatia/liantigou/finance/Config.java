package cn.net.eldatia.liantigou.finance;

/**
 * Settings.
 */
public class Config {
    /**
     * Where the app's server answers: this machine by default; the start command and the tests point
     * it at the replacement server they start.
     */
    public static String SERVER = "http://127.0.0.1:8360/";
    /**
     * The folder the downloaded videos are kept in (a video in <course no>/<type>/<id>/ under it), in
     * the app's storage: SkbApp sets it at the start.
     */
    public static String VIDEO_URL;
}
