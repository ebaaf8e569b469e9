/*
 * Connects UserAreaActivity to the views of its layout. Five view fields are looked up by id and
 * assigned to the activity. The two top bar buttons get click listeners that both call the
 * activity's onClick with the tapped view. The binding keeps the activity and both clicked views
 * so that unbind can clear every field it set and remove both listeners, and unbind may run only
 * once.
 */
package cn.net.eldatia.liantigou.finance.units.user_area.page;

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
 * Binds the views and click listeners of UserAreaActivity to its fields and clears them again on unbind.
 */
public class UserAreaActivity_ViewBinding implements Unbinder {
  private UserAreaActivity target;

  private View view2131296501;

  private View view2131296502;

  @UiThread
  public UserAreaActivity_ViewBinding(UserAreaActivity target) {
    // With no source view given, the lookups search the window's whole decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAreaActivity_ViewBinding(final UserAreaActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted field name goes into the message.
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.rvArea1 = Utils.findRequiredViewAsType(source, R.id.rv_area_1, "field 'rvArea1'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onClick'");
    view2131296501 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, then forwards the view to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "method 'onClick'");
    view2131296502 = view;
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
    UserAreaActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barLayout = null;
    target.tvTopbarTitle = null;
    target.tvTopbarRight = null;
    target.topbarUnderline = null;
    target.rvArea1 = null;

    // Clearing the listeners makes the views let go of the anonymous listeners, which hold the
    // activity.
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
  }
}
