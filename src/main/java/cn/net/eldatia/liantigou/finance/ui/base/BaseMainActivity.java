package cn.net.eldatia.liantigou.finance.ui.base;

import android.content.Intent;
import android.os.Bundle;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.liantigou.pdu.Cmd;
import cn.net.liantigou.pdu.Pdu;

/**
 * The container page that shows the units of one container (such as "main") as tabs; baseUnit is the
 * unit shown now. It gets its tabs' configuration as the "container_config" extra.
 */
public abstract class BaseMainActivity extends BaseActivity {
    public BaseUnit baseUnit;

    /**
     * Made again (as by the dark mode), it shows the tab it showed, with its tabs made anew rather than restored.
     * Started without a unit (by a tapped notification when no main page is open), it opens as the app opens
     * the main container, at its first tab, and then takes the notification as a new intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A saved unit takes precedence over the intent's, so after recreation the page returns to
        // the tab it last showed, not the one it was started with.
        baseUnit = savedInstanceState == null ? (BaseUnit) getIntent().getParcelableExtra("unit") : (BaseUnit) savedInstanceState.getParcelable("unit");
        Intent push = null;
        if (baseUnit == null) {
            String config = Pdu.dp.get("c.container.main");
            // The unit key is the first key of the first object in the main container's
            // configuration array.
            baseUnit = Cmd.newUnit(JsonUtil.toJSONArray(config).getJSONObject(0).keySet().iterator().next());
            // putExtra writes into the activity's own intent, and push is copied from it before
            // customContent is removed. The copy keeps the notification content, so only
            // onNewIntent acts on it.
            push = new Intent(getIntent().putExtra("unit", baseUnit).putExtra("container_config", config));
            getIntent().removeExtra("customContent");
        }
        // Passing null rather than savedInstanceState keeps the old tab fragments from being
        // restored.
        super.onCreate(null);
        if (push != null) {
            // This runs after super.onCreate so the page is set up before the new intent arrives.
            onNewIntent(push);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is what onCreate reads back on recreation.
        outState.putParcelable("unit", baseUnit);
    }

    /** Shows the unit's tab. */
    public abstract void changeFragment(BaseUnit baseUnit);

    /** The tabs build their own data. */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
    }
}
