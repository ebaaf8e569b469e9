package cn.net.eldatia.liantigou.finance.ui.base;

import android.os.Bundle;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnit;

/**
 * The container page that shows the units of one container (such as "main") as tabs; baseUnit is the
 * unit shown now. It gets its tabs' configuration as the "container_config" extra.
 */
public abstract class BaseMainActivity extends BaseActivity {
    public BaseUnit baseUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        baseUnit = getIntent().getParcelableExtra("unit");
        super.onCreate(savedInstanceState);
    }

    /** Shows the unit's tab. */
    public abstract void changeFragment(BaseUnit baseUnit);

    /** The tabs build their own data. */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
    }
}
