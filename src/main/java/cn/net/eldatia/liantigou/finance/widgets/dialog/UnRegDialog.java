/*
 * Fixed-text confirmation shown before permanently deleting an account. Cancel just dismisses.
 * Confirm dismisses and then calls the listener with true, so this dialog never reports false to
 * its listener.
 */
package cn.net.eldatia.liantigou.finance.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;

public class UnRegDialog extends Dialog {
    private TextView submitTxt, cancelTxt;
    private OnCloseListener listener;
    private TextView tvTitle;

    public UnRegDialog(Activity context) {
        super(context);
    }

    /**
     * Pass a non-null listener, because the confirm handler calls it directly; the one-argument
     * constructor leaves it unset.
     */
    public UnRegDialog(Activity context, int theme, OnCloseListener listener) {
        super(context, theme);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.setting_anim);
        // Together with setCancelable(false) in initView, this blocks both outside taps and the
        // back key, so only the two buttons close the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_un_reg);
        initView();
    }

    private void initView() {
        submitTxt = (TextView) findViewById(R.id.submit);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.gray1));
        submitTxt.setTextColor(ContextCompat.getColor(getContext(),R.color.gray1));
        cancelTxt.setTextColor(ContextCompat.getColor(getContext(),R.color.gary_2));
        tvTitle.setText("账号一旦永久注销，将删除平台所有记录，在平台上的所有用户数据将无法找回。");
        submitTxt.setText("确定注销");
        cancelTxt.setText("暂不注销");

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the listener runs with the dialog already closing.
                dismiss();
                listener.onClick(UnRegDialog.this, true);
            }
        });

        setCancelable(false);
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
