package cn.net.eldatia.liantigou.finance;

/**
 * Settings.
 */
public class Config {
    /**
     * Where the app's server answers. It defaults to this machine; the system property "pdu.server"
     * points it elsewhere, and the start command and tests point it at the replacement server they
     * start.
     */
    public static String SERVER = System.getProperty("pdu.server", "http://127.0.0.1:8360/");
}
