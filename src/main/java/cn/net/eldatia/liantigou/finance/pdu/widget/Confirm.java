package cn.net.eldatia.liantigou.finance.pdu.widget;

import android.app.Activity;
import android.app.Dialog;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.dialog.ConfirmDialog;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A question with the buttons the server gives: btns is a JSON array of {text, color, cmd_click}.
 * One button is the confirm button; of two, the first is the cancel (left) one. A button runs its
 * cmd_click on the activity; one without closes the dialog only.
 */
public class Confirm {
    public static void open(final Activity activity, String title, String text, String btns) {
        JSONArray buttons = JsonUtil.toJSONArray(btns);
        if (buttons == null) {
            buttons = new JSONArray();
        }
        // The last button is the confirm one. With one button there is no cancel; with three or
        // more, the middle ones are not shown.
        final JSONObject confirm = buttons.isEmpty() ? null : buttons.getJSONObject(buttons.size() - 1);
        final JSONObject cancel = buttons.size() > 1 ? buttons.getJSONObject(0) : null;
        ConfirmDialog dialog = new ConfirmDialog(activity, R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean isConfirm) {
                JSONObject button = isConfirm ? confirm : cancel;
                // A button without cmd_click runs nothing, and the dialog only closes.
                JSONObject cmd = button == null ? null : button.getJSONObject("cmd_click");
                if (cmd != null) {
                    JSONObject param = cmd.getJSONObject("param");
                    // A command without "param" runs with "".
                    Pdu.cmd.run(activity, cmd.getString("cmdType"), param == null ? "" : param.toJSONString());
                }
            }
        });
        dialog.setTitle(title).setDesc(text);
        if (confirm != null) {
            dialog.setPositiveButton(confirm.getString("text")).setPosColor(confirm.getString("color"));
        }
        if (cancel != null) {
            dialog.setNegativeButton(cancel.getString("text")).setNegColor(cancel.getString("color"));
        }
        dialog.show();
    }
}
