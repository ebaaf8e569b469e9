/*
 * Gives each tab of the container page the same unit-data path a page has. onAttach keeps the
 * hosting container page, and constructUnitData hands the tab's unit and a source to
 * BaseActivity.construct. The result goes back to the subclass's onConstructUnitData, and a
 * failure message is shown in an alert.
 */
package cn.net.eldatia.liantigou.finance.ui.base;

import android.content.Context;

import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnitFragment;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;

/**
 * A tab of the container page; it builds its unit's data like a page does.
 */
public abstract class BaseMainFragment extends BaseUnitFragment {
    public static final int LOCAL = BaseActivity.LOCAL;
    public static final int SERVER = BaseActivity.SERVER;

    protected BaseMainActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the tab can only be attached to a BaseMainActivity; any other host throws
        // ClassCastException here.
        activity = (BaseMainActivity) context;
    }

    public abstract void onConstructUnitData(String curUnitData, boolean isServer, String serverResData);

    public void constructUnitData() {
        // The unit's construct field picks the source: exactly "Server" builds from the server,
        // and any other value, null included, builds locally.
        constructUnitData("Server".equals(baseUnit.construct) ? SERVER : LOCAL);
    }

    public void constructUnitData(int source) {
        BaseActivity.construct(activity, baseUnit, source, new BaseActivity.Construction() {
            @Override
            public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
                // The result can arrive after the tab was removed; isAdded skips the callback
                // then, so the subclass never works on a detached fragment.
                if (isAdded()) {
                    BaseMainFragment.this.onConstructUnitData(curUnitData, isServer, serverResData);
                }
            }

            @Override
            public void failInfo(String msg) {
                Alert.open(msg);
            }
        });
    }
}
