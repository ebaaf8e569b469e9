package cn.net.eldatia.liantigou.finance.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.pdu.widget.Loading;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;

/**
 * A unit's page. onCreate takes the unit from the "unit" extra and runs initData(extras),
 * bindLayout (inflated and set as content), setStatusBar, initView and doBusiness. The page data
 * comes through constructUnitData into onConstructUnitData.
 */
public abstract class BaseActivity extends BaseUnitActivity {
    /** Build the page from the unit's data in the pool, u.<unitKey>. */
    public static final int LOCAL = 0;
    /** Ask the server for the unit's data, then build the page from it. */
    public static final int SERVER = 1;

    public Loading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras an empty bundle is used, and unit is then null.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // unit must be set before initData, which runs before the layout exists.
        unit = extras.getParcelable("unit");
        // Created before initData, since construct() with "Sync" uses it.
        loading = new Loading(this);
        initData(extras);
        View contentView = LayoutInflater.from(this).inflate(bindLayout(), null);
        setContentView(contentView);
        setStatusBar();
        initView(savedInstanceState, contentView);
        doBusiness();
    }

    public abstract void initData(Bundle extras);

    public abstract int bindLayout();

    public abstract void initView(Bundle savedInstanceState, View contentView);

    public abstract void doBusiness();

    /** Called when a page above asks this page to show its data again. */
    public abstract void reload(String options);

    /**
     * @param curUnitData   the unit's page data, u.<unitKey>: {"data": {...}}
     * @param isServer      whether it came with a server reply
     * @param serverResData that reply, {"rt": {...}}; "" when built locally
     */
    public abstract void onConstructUnitData(String curUnitData, boolean isServer, String serverResData);

    /** Builds the page the way the unit's construct says. */
    public void constructUnitData() {
        // Only exactly "Server" asks the server; any other value, or null, builds from the pool.
        constructUnitData("Server".equals(unit.construct) ? SERVER : LOCAL);
    }

    public void constructUnitData(int source) {
        construct(this, unit, source, new Construction() {
            @Override
            public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
                BaseActivity.this.onConstructUnitData(curUnitData, isServer, serverResData);
            }

            @Override
            public void failInfo(String msg) {
                BaseActivity.this.failInfo(msg);
            }
        });
    }

    /** The page data could not be had from the server. */
    public void failInfo(String msg) {
        Alert.open(msg);
    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, Style.themeA1);
    }

    /** Runs, on this page, the commands the server left for the app (c.passivecmd). */
    public void passivecmd() {
        JSONArray cmds = Pdu.dp.getJsonArray("c.passivecmd");
        if (cmds == null || cmds.isEmpty()) {
            return;
        }
        // The list is cleared before the commands run, so a command that leads back into
        // passivecmd does not run them again.
        Pdu.dp.set("c.passivecmd", null);
        for (int i = 0; i < cmds.size(); i++) {
            JSONObject cmd = cmds.getJSONObject(i);
            JSONObject param = cmd.getJSONObject("param");
            // A command without "param" runs with "".
            Pdu.cmd.run(this, cmd.getString("cmdType"), param == null ? "" : param.toJSONString());
        }
    }

    interface Construction {
        void onConstructUnitData(String curUnitData, boolean isServer, String serverResData);

        void failInfo(String msg);
    }

    /**
     * LOCAL: the data is u.<unitKey> from the pool, given at once ("Sync") or after the current
     * message ("Async"). SERVER: the server is asked for the unit with its constructParam, and the reply
     * updates u.<unitKey>; a "Sync" unit shows the host's loading meanwhile.
     */
    static void construct(final BaseActivity host, final BaseUnit unit, int source, final Construction target) {
        // Any constructMode but exactly "Sync" is treated as "Async".
        final boolean sync = "Sync".equals(unit.constructMode);
        if (source == SERVER) {
            if (sync) {
                host.loading.start();
            }
            // A null constructParam is sent as "".
            new Api(unit.unitKey, "", unit.constructParam == null ? "" : unit.constructParam, new ApiCallBack() {
                @Override
                public void onResponse(String result, boolean dpIsUpdated) {
                    // Both the reply path and the error path close the loading, so a failed
                    // request does not leave it up.
                    if (sync) {
                        host.loading.finish();
                    }
                    // Reads u.<unitKey> after the reply, which is expected to have updated it.
                    target.onConstructUnitData(Pdu.dp.get("u." + unit.unitKey), true, result);
                }

                @Override
                public void onError(String msg) {
                    if (sync) {
                        host.loading.finish();
                    }
                    target.failInfo(msg);
                }
            }, host).request();
        } else if (sync) {
            target.onConstructUnitData(Pdu.dp.get("u." + unit.unitKey), false, "");
        } else {
            // Deferred to after the current message, for example after onCreate has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onConstructUnitData(Pdu.dp.get("u." + unit.unitKey), false, "");
                }
            });
        }
    }
}
