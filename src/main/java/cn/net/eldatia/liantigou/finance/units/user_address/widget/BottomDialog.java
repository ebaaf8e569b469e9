/*
 * Wraps an AddressSelector in a dialog styled with AlertDialogStyle, full width and pinned to the
 * bottom; each setter forwards to the selector. Closing and the result both reach the caller
 * through the listeners it sets, because the selector holds no reference to the dialog.
 */
package cn.net.eldatia.liantigou.finance.units.user_address.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import cn.net.eldatia.liantigou.finance.R;

/**
 * The area picker as a dialog at the bottom of the screen: it hosts an AddressSelector and passes
 * its settings and listeners on.
 */
public class BottomDialog extends android.app.Dialog {
    private final AddressSelector selector;

    public BottomDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        selector = new AddressSelector(context);
        setContentView(selector.getView());
        // Width and gravity are set only when the dialog has a window.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        selector.setOnAddressSelectedListener(listener);
    }

    /**
     * The close label calls this listener; the dialog is dismissed only if the listener does it.
     */
    public void setDialogDismisListener(AddressSelector.OnDialogCloseListener listener) {
        selector.setOnDialogCloseListener(listener);
    }

    public void setTextSize(float size) {
        selector.setTextSize(size);
    }

    public void setIndicatorBackgroundColor(int color) {
        selector.setIndicatorBackgroundColor(color);
    }

    public void setTextSelectedColor(int color) {
        selector.setTextSelectedColor(color);
    }

    public void setTextUnSelectedColor(int color) {
        selector.setTextUnSelectedColor(color);
    }
}
