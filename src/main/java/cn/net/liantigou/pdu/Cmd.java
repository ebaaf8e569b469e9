package cn.net.liantigou.pdu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.pdu.utils.AtyManager;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.ui.base.BaseMainActivity;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;
import cn.net.eldatia.liantigou.finance.widgets.dialog.BottomShareDialog;
import cn.net.eldatia.liantigou.finance.widgets.dialog.GetCouponDialog;
import cn.net.eldatia.liantigou.finance.widgets.dialog.ImageDialog;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Runs the commands that pages and server data give as {cmdType, param}.
 * <p>
 * openUnit, param {"unitKey": k, "options": {"constructParam": {...}}, "action": a}: with no action
 * the unit {@code units.<k>.<K>} is made and opened (a unit of a container, such as "main", becomes
 * a tab of the container page, which is opened when it is not open yet); any other action is the
 * name of a public page method {@code void <a>(Activity)} that is run on the unit's open page, but
 * "reload", which has the unit's page (the calling page when no unit is named) show its data again.
 * closeUnit, param as openUnit's (or none), closes the calling page; with action "reload" the page
 * it returns to (or the named unit's page) then shows its data again. openWidget shows a widget.
 */
public class Cmd {
    /**
     * newUnit appends "<key>.<Key>" to this package, so a unit class that lives anywhere else
     * cannot be opened by its key.
     */
    private static final String UNITS_PACKAGE = "cn.net.eldatia.liantigou.finance.units.";

    /**
     * A command type other than these three is only logged; the page that sent it gets no error
     * and nothing happens.
     */
    public void run(Context context, String cmdType, String param) {
        if ("openUnit".equals(cmdType)) {
            openUnit(context, JsonUtil.toJSONObject(param));
        } else if ("closeUnit".equals(cmdType)) {
            closeUnit(context, JsonUtil.toJSONObject(param));
        } else if ("openWidget".equals(cmdType)) {
            openWidget(context, JsonUtil.toJSONObject(param));
        } else {
            LogUtil.e("Pdu: unknown command " + cmdType + " " + param);
        }
    }

    private void openUnit(Context context, JSONObject param) {
        if (param == null) {
            return;
        }
        String unitKey = param.getString("unitKey");
        String action = param.getString("action");
        JSONObject options = param.getJSONObject("options");
        // A context that is not an activity, such as the application, falls back to the page now
        // in front.
        Activity from = context instanceof Activity ? (Activity) context : AtyManager.getInstance().currentActivity();
        if (TextUtils.isEmpty(action)) {
            BaseUnit unit = newUnit(unitKey);
            if (unit == null) {
                // This covers an empty unit key as well as a key with no unit class behind it.
                Alert.open("暂不支持该功能");
                return;
            }
            // A unit whose container page is open becomes a tab there instead of a new page. Only
            // this branch copies constructParam, because start() receives the whole options text.
            BaseMainActivity container = AtyManager.getInstance().findContainer(unit.containerKey);
            if (container != null) {
                if (options != null && options.containsKey("constructParam")) {
                    unit.constructParam = options.getString("constructParam");
                }
                AtyManager.getInstance().finishOthers(container);
                container.changeFragment(unit);
            } else {
                // The options reach the unit as JSON text, and as "" when there are none.
                unit.start(options == null ? "" : options.toJSONString(), from);
            }
        } else if ("reload".equals(action)) {
            // With no unit key the calling page reloads. A page that is not a BaseActivity, or a
            // key with no open page, is skipped without a log.
            Activity page = TextUtils.isEmpty(unitKey) ? from : AtyManager.getInstance().findUnitActivity(unitKey);
            if (page instanceof BaseActivity) {
                ((BaseActivity) page).reload(options == null ? "" : options.toJSONString());
            }
        } else {
            // Any other action is a method name, looked up by reflection on the unit's page.
            runAction(unitKey, action, from);
        }
    }

    private void closeUnit(Context context, JSONObject param) {
        // A closeUnit with no param, or with unparsable param, still closes the calling page.
        Activity page = context instanceof Activity ? (Activity) context : AtyManager.getInstance().currentActivity();
        if (page == null) {
            return;
        }
        page.finish();
        if (param != null && "reload".equals(param.getString("action"))) {
            String unitKey = param.getString("unitKey");
            Activity back = TextUtils.isEmpty(unitKey) ? AtyManager.getInstance().currentActivity()
                    : AtyManager.getInstance().findUnitActivity(unitKey);
            JSONObject options = param.getJSONObject("options");
            if (back instanceof BaseActivity) {
                ((BaseActivity) back).reload(options == null ? "" : options.toJSONString());
            }
        }
    }

    /**
     * openWidget, param {"widget": name, "options": {...}}: share_page offers the share sheet for
     * options {title, description, thumbUrl, shareUrl}; image_dialog shows the images of options
     * {images: [{url, cmd}], width} and coupon_dialog the coupons of options {coupon: [...], topimage,
     * width, bgcolor}, each given its options through setDes.
     */
    private void openWidget(Context context, JSONObject param) {
        // A known widget name with no options, or with no page to show it on, is logged as
        // unknown.
        JSONObject options = param == null ? null : param.getJSONObject("options");
        Activity activity = context instanceof Activity ? (Activity) context : AtyManager.getInstance().currentActivity();
        String widget = param == null ? null : param.getString("widget");
        if (options == null || activity == null) {
            LogUtil.e("Pdu: unknown widget " + param);
        } else if ("share_page".equals(widget)) {
            BottomShareDialog dialog = new BottomShareDialog(activity, R.style.AlertDialogStyle);
            dialog.setDes(options.getString("title"), options.getString("description"),
                    options.getString("thumbUrl"), options.getString("shareUrl"));
            dialog.show();
        } else if ("image_dialog".equals(widget)) {
            ImageDialog dialog = new ImageDialog(activity, R.style.AlertDialogStyle);
            dialog.setDes(options);
            dialog.setCanceleButton(true);
            dialog.show();
        } else if ("coupon_dialog".equals(widget)) {
            GetCouponDialog dialog = new GetCouponDialog(activity, R.style.AlertDialogStyle);
            dialog.setDes(options);
            dialog.setCanceleButton(true);
            dialog.show();
        } else {
            LogUtil.e("Pdu: unknown widget " + param);
        }
    }

    /**
     * The descriptor of a unit: class {@code <Key>} (the key with its first letter in capitals) in the
     * package named by the key; null when the app has no such unit.
     */
    public static BaseUnit newUnit(String unitKey) {
        if (TextUtils.isEmpty(unitKey)) {
            return null;
        }
        // Key "startup_first" gives class units.startup_first.Startup_first; only the first letter
        // changes case.
        String className = UNITS_PACKAGE + unitKey + "." + Character.toUpperCase(unitKey.charAt(0)) + unitKey.substring(1);
        try {
            // The unit class needs a public no-argument constructor. A class that is not a
            // BaseUnit gives null without a log.
            Object unit = Class.forName(className).getConstructor().newInstance();
            return unit instanceof BaseUnit ? (BaseUnit) unit : null;
        } catch (ReflectiveOperationException e) {
            LogUtil.e("Pdu: no unit " + unitKey);
            return null;
        }
    }

    private void runAction(String unitKey, String action, Activity from) {
        Activity page = AtyManager.getInstance().findUnitActivity(unitKey);
        // The calling page stands in only when it is itself a unit page.
        if (page == null && from instanceof BaseUnitActivity) {
            page = from;
        }
        if (page == null) {
            LogUtil.e("Pdu: no open page for " + unitKey + "." + action);
            return;
        }
        try {
            // Only public methods with exactly one Activity parameter match, and the page is
            // passed as its own argument.
            Method method = page.getClass().getMethod(action, Activity.class);
            method.invoke(page, page);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            LogUtil.e("Pdu: " + page.getClass().getSimpleName() + " has no action " + action);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // An action that throws is rethrown unwrapped when it is a RuntimeException, otherwise
            // as an IllegalStateException. It reaches the caller rather than being logged like a
            // missing action.
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        }
    }
}
