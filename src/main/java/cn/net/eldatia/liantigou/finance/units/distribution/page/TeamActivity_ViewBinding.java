/*
 * Fills TeamActivity's five view fields by id and routes clicks on ll_topbar_Left to its onClick,
 * as set up by ButterKnife.bind(this, contentView) in the activity. The left area is bound only
 * for its click. It is kept in llTopbarLeftView so unbind can detach the listener after the fields
 * are nulled.
 */
package cn.net.eldatia.liantigou.finance.units.distribution.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Binds TeamActivity's top bar and list by id and wires the left top bar click.
 */
public class TeamActivity_ViewBinding implements Unbinder {
  private TeamActivity target;

  private View llTopbarLeftView;

  @UiThread
  public TeamActivity_ViewBinding(TeamActivity target) {
    // Searches the whole window from its decor view; the activity itself binds against its content
    // view instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamActivity_ViewBinding(final TeamActivity target, View source) {
    this.target = target;

    View view;
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    // Kept as a plain View, so no cast is checked; a missing id still throws an
    // IllegalStateException naming the field.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.ervTeam = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'ervTeam'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onClick'");
    llTopbarLeftView = view;
    // Debounced: a second tap before the next frame does not call onClick again, so finish runs
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barLayout = null;
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.ervTeam = null;

    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
