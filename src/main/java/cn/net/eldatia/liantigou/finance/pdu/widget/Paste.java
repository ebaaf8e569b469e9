/*
 * Puts a plain-text clip on the system clipboard through the activity's clipboard service, then
 * says so with a toast through Alert.
 */
package cn.net.eldatia.liantigou.finance.pdu.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies a text to the clipboard and says so.
 */
public class Paste {
    private final Activity activity;

    public Paste(Activity activity) {
        this.activity = activity;
    }

    public void open(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" only describes the clip; the copied content is the text argument.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Alert.open("已复制到剪贴板");
    }
}
