package cn.net.eldatia.liantigou.finance.ui.base;

import android.support.v4.app.Fragment;

/**
 * A plain part of a unit's page.
 */
public abstract class BaseFragment extends Fragment {
}
