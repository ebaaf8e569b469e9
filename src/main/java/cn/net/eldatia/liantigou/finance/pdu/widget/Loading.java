/*
 * Keeps one dialog per activity, built on the first start and reused after that, and remembers the
 * tag of the latest start.
 */
package cn.net.eldatia.liantigou.finance.pdu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;

/**
 * A page's busy indicator: a spinner with an optional message over the page. A tagged start can only
 * be closed by finish() or by a finish with the same tag.
 */
public class Loading {
    private final Activity activity;
    private Dialog dialog;
    private TextView message;
    private String tag;

    public Loading(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        start(null, null);
    }

    /**
     * Each start replaces the tag, so after start("a") and then start("b"), finish("a") no longer
     * closes the dialog. The message is set even when the dialog is already up, which updates it
     * in place.
     */
    public void start(String tag, String msg) {
        this.tag = tag;
        if (dialog == null) {
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.addView(new ProgressBar(activity));
            message = new TextView(activity);
            content.addView(message);
            dialog = new Dialog(activity, R.style.AlertDialogStyle);
            dialog.setContentView(content);
            dialog.setCancelable(false);
        }
        message.setText(msg);
        // Nothing is shown over a finishing activity, because its window is going away.
        if (!dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void finish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the tag means a later finish(tag) with the old tag does nothing until another
        // tagged start.
        tag = null;
    }

    public void finish(String tag) {
        // A null tag never matches, so an untagged start can only be closed by finish().
        if (tag != null && tag.equals(this.tag)) {
            finish();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
