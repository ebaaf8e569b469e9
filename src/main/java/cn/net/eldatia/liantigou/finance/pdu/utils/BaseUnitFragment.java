package cn.net.eldatia.liantigou.finance.pdu.utils;

import android.support.v4.app.Fragment;

/**
 * A unit shown as a tab of a container page; baseUnit is the descriptor the container gave it.
 */
public abstract class BaseUnitFragment extends Fragment {
    /**
     * Null until setBaseUnit is called.
     */
    public BaseUnit baseUnit;

    public void setBaseUnit(BaseUnit baseUnit) {
        this.baseUnit = baseUnit;
    }

    /** Called when the container comes back to the front. */
    public abstract void reload(String options);

    /** Data the container hands to the tab shown now; the tabs keep none of it. */
    public void setData(String name, String keys) {
    }
}
