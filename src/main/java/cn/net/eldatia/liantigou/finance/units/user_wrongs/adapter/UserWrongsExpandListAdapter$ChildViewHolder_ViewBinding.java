/*
 * Connects a ChildViewHolder to the views of one inflated child row. The constructor looks up
 * fourteen views by resource id inside the given source view and stores each one in the matching
 * holder field. unbind later sets those same fields back to null. The constructor must run before
 * the holder is used, and unbind works once per instance, since a second call throws.
 */
package cn.net.eldatia.liantigou.finance.units.user_wrongs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.widgets.NumberProgressBar;

public class UserWrongsExpandListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set in the constructor and reset to null by unbind, and that
   * null is how a repeated unbind is detected.
   */
  private UserWrongsExpandListAdapter.ChildViewHolder target;

  /**
   * Must run on the main thread. Each lookup searches the source view tree by id. If an id is
   * absent, or the found view is not of the requested class, the lookup throws an exception whose
   * message carries the quoted field description, so a layout lacking any of these ids breaks
   * construction.
   */
  @UiThread
  public UserWrongsExpandListAdapter$ChildViewHolder_ViewBinding(
      UserWrongsExpandListAdapter.ChildViewHolder target, View source) {
    this.target = target;

    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
    // bottomLine and topLine are fetched as plain View, so only their presence is checked, not
    // their type.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvLeftConsolidate = Utils.findRequiredViewAsType(source, R.id.tv_left_consolidate, "field 'tvLeftConsolidate'", TextView.class);
    target.tvLeftConsolidateCount = Utils.findRequiredViewAsType(source, R.id.tv_left_consolidate_count, "field 'tvLeftConsolidateCount'", TextView.class);
    target.tvLeftConsolidateUnit = Utils.findRequiredViewAsType(source, R.id.tv_left_consolidate_unit, "field 'tvLeftConsolidateUnit'", TextView.class);
    target.llWrongLeftConsolidate = Utils.findRequiredViewAsType(source, R.id.ll_wrong_left_consolidate, "field 'llWrongLeftConsolidate'", LinearLayout.class);
    target.tvRightConsolidate = Utils.findRequiredViewAsType(source, R.id.tv_right_consolidate, "field 'tvRightConsolidate'", TextView.class);
    target.tvRightConsolidateCount = Utils.findRequiredViewAsType(source, R.id.tv_right_consolidate_count, "field 'tvRightConsolidateCount'", TextView.class);
    target.tvRightConsolidateUnit = Utils.findRequiredViewAsType(source, R.id.tv_right_consolidate_unit, "field 'tvRightConsolidateUnit'", TextView.class);
    target.llWrongRightConsolidate = Utils.findRequiredViewAsType(source, R.id.ll_wrong_right_consolidate, "field 'llWrongRightConsolidate'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.npbConsolidate = Utils.findRequiredViewAsType(source, R.id.npb_consolidate, "field 'npbConsolidate'", NumberProgressBar.class);
  }

  /**
   * Subclasses that override this must call through to it.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserWrongsExpandListAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that a second call hits the check above and
    // throws instead of clearing again.
    this.target = null;

    // Dropping every view reference stops the holder from keeping the row's views reachable after
    // unbinding.
    target.ivDot = null;
    target.bottomLine = null;
    target.topLine = null;
    target.title = null;
    target.tvLeftConsolidate = null;
    target.tvLeftConsolidateCount = null;
    target.tvLeftConsolidateUnit = null;
    target.llWrongLeftConsolidate = null;
    target.tvRightConsolidate = null;
    target.tvRightConsolidateCount = null;
    target.tvRightConsolidateUnit = null;
    target.llWrongRightConsolidate = null;
    target.llContainer = null;
    target.npbConsolidate = null;
  }
}
