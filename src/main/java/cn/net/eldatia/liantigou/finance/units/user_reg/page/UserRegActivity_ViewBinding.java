/*
 * Looks up the registration screen's views under a root view, stores them in the activity's
 * fields, and routes clicks on eight of them to the activity's single onClick method. unbind
 * undoes all of this. The constructor must run after the activity's layout is in place, because
 * every lookup is required and fails when its id is absent. Each clickable view is also kept in a
 * private field here, so unbind can detach its listener later. After unbind the object is spent,
 * and a second call throws instead of clearing anything again.
 */
package cn.net.eldatia.liantigou.finance.units.user_reg.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.widgets.StateButton;
import cn.net.eldatia.liantigou.finance.widgets.edittext.MaterialEditText;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserRegActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which tests it to detect a repeated call.
     */
    private UserRegActivity target;

    /**
     * These eight fields hold the views that got a click listener. unbind needs them because it
     * nulls the activity's own fields before it detaches the listeners.
     */
    private View view2131755393;
    private View view2131755610;
    private View view2131755531;
    private View view2131755480;
    private View view2131755481;
    private View view2131755488;
    private View view2131755534;
    private View view2131755544;

    /**
     * Uses the window's decor view as the root, so lookups search the whole window content;
     * calling it before the content view is set makes the first required lookup throw.
     */
    @UiThread
    public UserRegActivity_ViewBinding(UserRegActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because every click listener below captures it and forwards to it.
     */
    @UiThread
    public UserRegActivity_ViewBinding(final UserRegActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws IllegalStateException, naming the quoted field description,
        // when the id is not found; the typed variant also throws when the view has the wrong
        // class.
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        // Clickable views are first fetched untyped, so the same reference can be cast for the
        // field and kept for listener removal; the description names both the field and onClick
        // for error messages.
        view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
        target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
        view2131755393 = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, and onClick
        // must tell the eight sources apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
        target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
        target.stlMiddle = Utils.findRequiredViewAsType(source, R.id.stl_middle, "field 'stlMiddle'", SmartTabLayout.class);
        target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
        target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
        target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
        target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
        target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
        // Stored as a plain View with no type check, so any widget with this id is accepted.
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.nick_clear, "field 'nickClear' and method 'onClick'");
        target.nickClear = Utils.castView(view, R.id.nick_clear, "field 'nickClear'", Button.class);
        view2131755610 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.phone_clear, "field 'phoneClear' and method 'onClick'");
        target.phoneClear = Utils.castView(view, R.id.phone_clear, "field 'phoneClear'", Button.class);
        view2131755531 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etAuthcode = Utils.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.authcode_clear, "field 'authcodeClear' and method 'onClick'");
        target.authcodeClear = Utils.castView(view, R.id.authcode_clear, "field 'authcodeClear'", Button.class);
        view2131755480 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The cast fails unless the layout uses a StateButton for this id, and the same holds for
        // loging below.
        view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btnResend' and method 'onClick'");
        target.btnResend = Utils.castView(view, R.id.btn_resend, "field 'btnResend'", StateButton.class);
        view2131755481 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.password_clear, "field 'passwordClear' and method 'onClick'");
        target.passwordClear = Utils.castView(view, R.id.password_clear, "field 'passwordClear'", Button.class);
        view2131755488 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.loging, "field 'loging' and method 'onClick'");
        target.loging = Utils.castView(view, R.id.loging, "field 'loging'", StateButton.class);
        view2131755534 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Cast only to TextView, so any TextView subclass in the layout, including a Button,
        // satisfies it.
        view = Utils.findRequiredView(source, R.id.btn_agreement, "field 'btnAgreement' and method 'onClick'");
        target.btnAgreement = Utils.castView(view, R.id.btn_agreement, "field 'btnAgreement'", TextView.class);
        view2131755544 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Call at most once, on the UI thread. Afterward neither this object nor the activity's bound
     * fields may be used, and overrides must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The field is copied and cleared before any other work, so a repeated call hits the null
        // check instead of clearing twice.
        UserRegActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Code in the activity that reads these fields after unbind gets null.
        target.ivTopbarLeft = null;
        target.llTopbarLeft = null;
        target.tvTopbarTitle = null;
        target.ivTopbarMiddle = null;
        target.llMiddleType1 = null;
        target.stlMiddle = null;
        target.llMiddleType2 = null;
        target.flTopbarMiddle = null;
        target.ivTopbarRight = null;
        target.tvTopbarRight = null;
        target.llTopbarRight = null;
        target.topbarUnderline = null;
        target.barLayout = null;
        target.tvTitle = null;
        target.etNick = null;
        target.nickClear = null;
        target.etPhone = null;
        target.phoneClear = null;
        target.etAuthcode = null;
        target.authcodeClear = null;
        target.btnResend = null;
        target.etPassword = null;
        target.passwordClear = null;
        target.loging = null;
        target.btnAgreement = null;

        // Detaching each listener drops the anonymous object that captured the activity, so the
        // views no longer hold it; each holder field is then cleared.
        view2131755393.setOnClickListener(null);
        view2131755393 = null;
        view2131755610.setOnClickListener(null);
        view2131755610 = null;
        view2131755531.setOnClickListener(null);
        view2131755531 = null;
        view2131755480.setOnClickListener(null);
        view2131755480 = null;
        view2131755481.setOnClickListener(null);
        view2131755481 = null;
        view2131755488.setOnClickListener(null);
        view2131755488 = null;
        view2131755534.setOnClickListener(null);
        view2131755534 = null;
        view2131755544.setOnClickListener(null);
        view2131755544 = null;
    }
}
