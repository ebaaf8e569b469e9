/*
 * Binds the views of the UserTransactionActivity layout to the activity's fields and wires five
 * clickable views to its single onViewClicked handler. The two-argument constructor looks up each
 * id under source and assigns the result straight into the activity. A missing view, or one of the
 * wrong class, makes ButterKnife's Utils throw, with the quoted field description in the message.
 * The clickable views are also kept in this object's own fields, so unbind can later detach their
 * listeners. unbind clears every binding once, and any later call throws IllegalStateException.
 */
package cn.net.eldatia.liantigou.finance.units.user_transaction.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.widgets.MyDividLine;
import cn.net.eldatia.liantigou.finance.widgets.edittext.MaterialEditText;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserTransactionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private UserTransactionActivity target;

  /**
   * Holds ll_area_address for listener removal. The next four fields hold tv_pay, ll_wx, ll_alipay
   * and ll_topbar_Left, in the order they are assigned in the constructor.
   */
  private View view2131755626;

  private View view2131755647;

  private View view2131755637;

  private View view2131755641;

  private View view2131755393;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set; otherwise the required lookups fail.
   */
  @UiThread
  public UserTransactionActivity_ViewBinding(UserTransactionActivity target) {
      this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the UI thread, because it reads the view tree and attaches listeners.
   */
  @UiThread
  public UserTransactionActivity_ViewBinding(final UserTransactionActivity target, View source) {
      this.target = target;

      // Scratch reference reused for each clickable view, so it can be both stored for unbind and
      // cast into the activity field.
      View view;
      target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
      target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
      // Bound without a type check, so topbarUnderline receives a plain View.
      target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
      target.tvTransactionTitle = Utils.findRequiredViewAsType(source, R.id.tv_transaction_title, "field 'tvTransactionTitle'", TextView.class);
      target.ervTransaction = Utils.findRequiredViewAsType(source, R.id.erv_transaction, "field 'ervTransaction'", EasyRecyclerView.class);
      target.llAreaTransaction = Utils.findRequiredViewAsType(source, R.id.ll_area_transaction, "field 'llAreaTransaction'", LinearLayout.class);
      target.llChongzhi = Utils.findRequiredViewAsType(source, R.id.ll_chongzhi, "field 'llChongzhi'", LinearLayout.class);
      target.tvAddressLabel = Utils.findRequiredViewAsType(source, R.id.tv_address_label, "field 'tvAddressLabel'", TextView.class);
      target.tvUserNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_user_name_phone, "field 'tvUserNamePhone'", TextView.class);
      target.ivDashed = Utils.findRequiredViewAsType(source, R.id.iv_dashed, "field 'ivDashed'", MyDividLine.class);
      target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
      target.ivAddressBack = Utils.findRequiredViewAsType(source, R.id.iv_address_back, "field 'ivAddressBack'", ImageView.class);
      target.tvPaymentTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_title, "field 'tvPaymentTitle'", TextView.class);
      target.tvAmountUnit = Utils.findRequiredViewAsType(source, R.id.tv_amount_unit, "field 'tvAmountUnit'", TextView.class);
      target.etAmountDefault = Utils.findRequiredViewAsType(source, R.id.met_amount_default, "field 'etAmountDefault'", MaterialEditText.class);
      target.tvAmountDefault = Utils.findRequiredViewAsType(source, R.id.tv_amount_default, "field 'tvAmountDefault'", TextView.class);
      target.tvPaymentLabel = Utils.findRequiredViewAsType(source, R.id.tv_payment_label, "field 'tvPaymentLabel'", TextView.class);
      target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
      target.ivWxRight = Utils.findRequiredViewAsType(source, R.id.iv_wx_right, "field 'ivWxRight'", ImageView.class);
      target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
      target.ivAlipayRight = Utils.findRequiredViewAsType(source, R.id.iv_alipay_right, "field 'ivAlipayRight'", ImageView.class);
      // The lookup and the cast are separate steps here so the uncast View can be kept in
      // view2131755626 for unbind.
      view = Utils.findRequiredView(source, R.id.ll_area_address, "field 'llAreaAddress' and method 'onViewClicked'");
      target.llAreaAddress = Utils.castView(view, R.id.ll_area_address, "field 'llAreaAddress'", LinearLayout.class);
      view2131755626 = view;
      // ButterKnife's debouncing listener ignores further clicks until its re-enable has been
      // posted to the main thread, so a fast double tap fires onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All five click targets share this handler and pass the tapped view, so onViewClicked
          // has to branch on the view's id.
          target.onViewClicked(p0);
        }
      });
      target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
      target.tvPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_price_label, "field 'tvPriceLabel'", TextView.class);
      target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.tvCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tvCouponValue'", TextView.class);
      view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
      target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
      view2131755647 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.activityUserTranscation = Utils.findRequiredViewAsType(source, R.id.activity_user_transcation, "field 'activityUserTranscation'", LinearLayout.class);
      target.llAreaPaymentOap = Utils.findRequiredViewAsType(source, R.id.ll_area_payment_oap, "field 'llAreaPaymentOap'", LinearLayout.class);
      view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onViewClicked'");
      target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
      view2131755637 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onViewClicked'");
      target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
      view2131755641 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.ivWxLeft = Utils.findRequiredViewAsType(source, R.id.iv_wx_left, "field 'ivWxLeft'", ImageView.class);
      target.ivAlipayLeft = Utils.findRequiredViewAsType(source, R.id.iv_alipay_left, "field 'ivAlipayLeft'", ImageView.class);
      target.tvExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_explain_title, "field 'tvExplainTitle'", TextView.class);
      target.tvExplainContent = Utils.findRequiredViewAsType(source, R.id.tv_explain_content, "field 'tvExplainContent'", TextView.class);
      target.llAreaExplain = Utils.findRequiredViewAsType(source, R.id.ll_area_explain, "field 'llAreaExplain'", LinearLayout.class);
      // The top-bar left area is bound only for its click; no activity field receives it, so
      // unbind has no field to null for it and only removes its listener.
      view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
      view2131755393 = view;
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
      UserTransactionActivity target = this.target;
      // Reading into a local and nulling the field before clearing makes any repeat call fail fast
      // instead of touching fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // The activity's view fields are null from here on, so activity code that runs after unbind
      // must not use them.
      target.ivTopbarLeft = null;
      target.tvTopbarTitle = null;
      target.topbarUnderline = null;
      target.tvTransactionTitle = null;
      target.ervTransaction = null;
      target.llAreaTransaction = null;
      target.llChongzhi = null;
      target.tvAddressLabel = null;
      target.tvUserNamePhone = null;
      target.ivDashed = null;
      target.tvUserAddress = null;
      target.ivAddressBack = null;
      target.tvPaymentTitle = null;
      target.tvAmountUnit = null;
      target.etAmountDefault = null;
      target.tvAmountDefault = null;
      target.tvPaymentLabel = null;
      target.tvWx = null;
      target.ivWxRight = null;
      target.tvAlipay = null;
      target.ivAlipayRight = null;
      target.llAreaAddress = null;
      target.llView = null;
      target.tvPriceLabel = null;
      target.tvPrice = null;
      target.tvCouponValue = null;
      target.tvPay = null;
      target.activityUserTranscation = null;
      target.llAreaPaymentOap = null;
      target.llWx = null;
      target.llAlipay = null;
      target.ivWxLeft = null;
      target.ivAlipayLeft = null;
      target.tvExplainTitle = null;
      target.tvExplainContent = null;
      target.llAreaExplain = null;

      // Each anonymous listener holds a reference to target. Removing the listeners stops the
      // views from keeping the activity reachable after it is finished.
      view2131755626.setOnClickListener(null);
      view2131755626 = null;
      view2131755647.setOnClickListener(null);
      view2131755647 = null;
      view2131755637.setOnClickListener(null);
      view2131755637 = null;
      view2131755641.setOnClickListener(null);
      view2131755641 = null;
      view2131755393.setOnClickListener(null);
      view2131755393 = null;
  }
}
