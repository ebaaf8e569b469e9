/*
 * Connects UserCenterPageActivity to its layout's views. Four view fields are looked up by id and
 * set on the activity, and the left top bar button gets a click listener that calls the activity's
 * onClick. unbind clears those fields and the listener, and it may run only once.
 */
package cn.net.eldatia.liantigou.finance.units.user_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Binds the views and click listeners of UserCenterPageActivity to its fields and clears them again on unbind.
 */
public class UserCenterPageActivity_ViewBinding implements Unbinder {
  private UserCenterPageActivity target;

  private View view2131296501;

  @UiThread
  public UserCenterPageActivity_ViewBinding(UserCenterPageActivity target) {
    // Without a source view, the lookups run over the window's decor view, so the content view
    // must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterPageActivity_ViewBinding(final UserCenterPageActivity target, View source) {
    this.target = target;

    View view;
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.ervUserCenter = Utils.findRequiredViewAsType(source, R.id.erv_user_center, "field 'ervUserCenter'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onClick'");
    view2131296501 = view;
    // A repeat click that comes before the previous one is handled is dropped; the others reach
    // onClick, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barLayout = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.ervUserCenter = null;

    // The clicked view is stored only so that its listener, which holds the activity, can be
    // removed here.
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
  }
}
