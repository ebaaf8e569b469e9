/*
 * Wires UserWalletCodeActivity's views to its fields by resource id, and routes clicks on the code
 * button and on the top-bar left area to the activity's onViewClicked. The constructor does all
 * lookups at once, and Utils throws when a required view is missing or has the wrong type. unbind
 * reverses the work: it nulls the activity's fields and detaches both listeners. The two View
 * fields keep the clickable views so that their listeners can still be removed after the target
 * reference is cleared.
 */
package cn.net.eldatia.liantigou.finance.units.user_wallet.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.widgets.StateButton;

/**
 * Binds the views and the back and button clicks of UserWalletCodeActivity to its fields and clears them again on unbind.
 */
public class UserWalletCodeActivity_ViewBinding implements Unbinder {
  private UserWalletCodeActivity target;

  private View viewLlTopbarLeft;

  private View viewBtnCode;

  @UiThread
  public UserWalletCodeActivity_ViewBinding(UserWalletCodeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWalletCodeActivity_ViewBinding(final UserWalletCodeActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // Looked up as a plain View first so the same reference can be cast into btnCode and also kept
    // in viewBtnCode for listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", StateButton.class);
    viewBtnCode = view;
    // The debouncing listener drops a second click delivered in the same main-thread pass, so one
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPrompt = Utils.findRequiredViewAsType(source, R.id.rv_prompt, "field 'rvPrompt'", RecyclerView.class);
    // This area has no field, only a click handler; both listeners call the same onViewClicked
    // with the clicked view as the argument.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    viewLlTopbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWalletCodeActivity target = this.target;
    // target is nulled by the first call, so a second unbind throws; each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.tvLabel = null;
    target.etCode = null;
    target.btnCode = null;
    target.rvPrompt = null;

    // Removing the anonymous listeners stops these views from holding a reference back to the
    // activity they captured.
    viewBtnCode.setOnClickListener(null);
    viewBtnCode = null;
    viewLlTopbarLeft.setOnClickListener(null);
    viewLlTopbarLeft = null;
  }
}
