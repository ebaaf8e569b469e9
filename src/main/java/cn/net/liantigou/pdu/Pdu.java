package cn.net.liantigou.pdu;

import android.content.Context;

import java.io.File;

/**
 * The app's runtime: the data pool {@link #dp} that holds what the server sent and what the app
 * keeps locally, and the command runner {@link #cmd} that opens units and runs their actions.
 */
public class Pdu {
    /**
     * Both fields are null until init() has run.
     */
    public static DataPool dp;
    public static Cmd cmd;

    /**
     * Called once by the Application: loads the pool kept in the app's storage.
     */
    public static void init(Context context) {
        // The pool lives in the app's files directory, so it survives a restart of the app.
        dp = new DataPool(new File(context.getFilesDir(), "pdu_dp.json"));
        cmd = new Cmd();
    }
}
