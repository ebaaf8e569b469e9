/*
 * Fills the fragment's two bound view fields by id from the inflated view and sets them back to
 * null on unbind. The constructor must run before ervNews or ervlinear are used. ButterKnife's
 * findRequiredViewAsType throws if either id is missing from the layout or has the wrong view
 * type.
 */
package cn.net.eldatia.liantigou.finance.units.user_news.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserNewsListFragment_ViewBinding implements Unbinder {
    private UserNewsListFragment target;

    @UiThread
    public UserNewsListFragment_ViewBinding(UserNewsListFragment target, View source) {
        this.target = target;

        target.ervNews = Utils.findRequiredViewAsType(source, R.id.erv_news, "field 'ervNews'", EasyRecyclerView.class);
        target.ervlinear = Utils.findRequiredViewAsType(source, R.id.erv_newslinear, "field 'ervlinear'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserNewsListFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ervNews = null;
        target.ervlinear = null;
    }
}
