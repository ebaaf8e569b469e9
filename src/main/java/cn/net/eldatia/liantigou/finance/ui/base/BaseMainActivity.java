package cn.net.eldatia.liantigou.finance.ui.base;

import android.os.Bundle;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;

/**
 * The container page that shows the units of one container (such as "main") as tabs; baseUnit is the
 * unit shown now. It gets its tabs' configuration as the "container_config" extra.
 */
public abstract class BaseMainActivity extends BaseActivity {
    public BaseUnit baseUnit;

    /** Made again (as by the dark mode), it shows the tab it showed, with its tabs made anew rather than restored. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        baseUnit = savedInstanceState == null ? (BaseUnit) getIntent().getParcelableExtra("unit") : (BaseUnit) savedInstanceState.getParcelable("unit");
        super.onCreate(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("unit", baseUnit);
    }

    /** Shows the unit's tab. */
    public abstract void changeFragment(BaseUnit baseUnit);

    /** The tabs build their own data. */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
    }
}
