/*
 * Shows one store product page. It looks up the product by the number passed in the unit's
 * construct parameters, fills the views from that product and from the unit's layout config, and
 * routes taps to platform commands. initData loads the product bean and, when the product names a
 * referral teacher, the teacher table. doBusiness closes the page if no product was found;
 * otherwise it asks for the unit data, whose callback runs getUnitData, then bindData, then
 * initViewPager, because each later step reads fields the earlier one filled. The shared
 * shopping-cart singleton supplies the badge count and the join-cart button state, which reload
 * re-syncs.
 */
package cn.net.eldatia.liantigou.finance.units.shop_product.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.CartBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.utils.URLActionWebView;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.coupon_my.model.MyCouponModel;
import cn.net.eldatia.liantigou.finance.units.shop_product.adapter.ComboListAdapter;
import cn.net.eldatia.liantigou.finance.units.shop_product.adapter.MyViewPagerAdapter;
import cn.net.eldatia.liantigou.finance.units.shop_productlist.adapter.ProductListAdapter;
import cn.net.eldatia.liantigou.finance.units.shop_productlist.model.ProductListBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.EasyShapeUtils;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.ShoppingcartUtil;
import cn.net.eldatia.liantigou.finance.widgets.MyScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Most views are bound by ButterKnife. The String fields below hold labels, command types and icon
 * names read from the unit JSON in getUnitData, and icon names become URLs only through
 * SkbApp.style.iconStr.
 */
public class ShopProductActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tv_title;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.banner_view_pager)
    ViewPager ivPhoto;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.v_recommend)
    View vRecommend;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.iv_commend)
    ImageView ivCommend;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher_job)
    TextView tvTeacherJob;
    @BindView(R.id.rl_commend)
    RelativeLayout rlCommend;
    @BindView(R.id.iv_mark_left)
    ImageView ivMarkLeft;
    @BindView(R.id.iv_mark_right)
    ImageView ivMarkRight;
    @BindView(R.id.iv_tuijian)
    ImageView ivTuijian;
    @BindView(R.id.tv_teacher_commend)
    TextView tvTeacherCommend;
    @BindView(R.id.tv_combo)
    TextView tvCombo;
    @BindView(R.id.rv_combo)
    RecyclerView rvCombo;
    @BindView(R.id.v_combo)
    View vCombo;
    @BindView(R.id.tv_combo_price_label)
    TextView tvComboPriceLabel;
    @BindView(R.id.tv_combo_old_price)
    TextView tvComboOldPrice;
    @BindView(R.id.tv_combo_price)
    TextView tvComboPrice;
    @BindView(R.id.ll_combo)
    LinearLayout llCombo;
    @BindView(R.id.v_introduction)
    View vIntroduction;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.webView)
    URLActionWebView webView;
    @BindView(R.id.v_goods_recommend)
    View vGoodsRecommend;
    @BindView(R.id.tv_goods_recommend)
    TextView tvGoodsRecommend;
    @BindView(R.id.rv_commend)
    RecyclerView rvCommend;
    @BindView(R.id.ll_introduction)
    LinearLayout llIntroduction;
    @BindView(R.id.ll_goods_recommend)
    LinearLayout llGoodsRecommend;
    @BindView(R.id.tv_join_cart)
    TextView tvJoinCart;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.bar_layout)
    RelativeLayout llGoodDetail;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R.id.tran_photo)
    ImageView tranPhoto;
    @BindView(R.id.tv_index)
    TextView tvIndex;

    /**
     * Text sizes scaled by the style helper from design sizes 32, 30, 24 and 22. initView fills
     * them before init() applies them.
     */
    private int sp32;
    private int sp30;
    private int sp24;
    private int sp22;

    /**
     * Command run for the top-left button, the system back key and payment_success.
     */
    private String btnLeftCmdType;

    private String iconBack;

    private String btnRightCmdType;
    private String btnRightParam;

    private String iconCart;

    /**
     * Currency prefix placed before every price string. It is also copied into each related
     * product so its adapter can format prices.
     */
    private String currency;

    private String iconPrompt;

    private String iconCoupon;

    private String coupon;

    private String iconCoupons;

    private String iconListNoimg;

    /**
     * productObj is the store map keyed by product number. list_products gets every product in the
     * store, and list_products_result only the related ones, capped by maxList, which stays a
     * string until parsed in initProductRelevant.
     */
    private JSONObject productObj;
    private List<ProductListBean> list_products;
    private List<ProductListBean> list_products_result;
    private String productCmdType;
    private String productUniteKey;
    private String maxList;

    private String buyCmdType;
    private String unitKey;

    /**
     * join_add and join_added are the two labels of the join-cart button. joinCart and reload use
     * the current label text itself as the button state, so if the two were equal every tap would
     * add again.
     */
    private String buy_label;
    private String action;
    private String join_add;
    private String join_added;
    private String add_label;
    private String added_label;

    /**
     * The product shown. Null means the number was not in the store, and doBusiness then closes
     * the page.
     */
    private ProductListBean bean;
    private JSONObject pJsonObject;
    /**
     * Placeholder drawable, set asynchronously by the Glide callbacks in initViewPager and
     * initProductRelevant; each assignment replaces the previous one.
     */
    private Drawable NoImgDrawable;
    private ProductListAdapter listAdapter;

    private String combo;
    private String comboHeji;
    private String comboTocan;

    private String area_introduce;

    private String referral_teacher_text;
    private String add_shoppingcart;
    private String added_shoppingcart;

    private String teacherTitle;
    private String iconMarkLeft;
    private String iconMarkRight;
    private String teacherName;
    private String iconReferralTeacher;
    private String teacherIv;
    private String iconNoImg;
    private String iconPromptBg;

    /**
     * no is the product number from the construct parameters. options holds the buy command's
     * options, with this product appended in getUnitData.
     */
    private String no;
    private JSONObject options;
    private JSONObject teacherObj;
    private String coupontext;
    private MyCouponModel model;
    /**
     * True once the user owns the coupon; it blocks further claim requests from the claim button.
     */
    private boolean isGetCoupon = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle bundle) {
        // The product number comes from the unit's construct parameters and is the key into the
        // store product map.
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        pJsonObject = Pdu.dp.getJsonObject("p");
        productObj = Pdu.dp.getJsonObject("p.store.products");
        Pdu.dp.get("p.store.products");
        // bean is set only when the store holds that number; otherwise it stays null for
        // doBusiness to catch.
        if (productObj.getJSONObject(no) != null) {
            bean = JsonUtil.toJSONObject(productObj.getJSONObject(no), ProductListBean.class);
            // The teacher table is loaded only for products with a referral teacher, and bindData
            // shows the teacher block only when teacherObj is set.
            if (!bean.getReferral_teacher().equals("")) {
                teacherObj = Pdu.dp.getJsonObject("p.teacher");
            }
        }

        model = new MyCouponModel();
    }

    /**
     * Sets up the photo pager. The pager adapter is created only after the placeholder image
     * loads, so the pager stays empty until Glide calls back, while the page counter is set right
     * away. RESOURCE disk caching stores the decoded placeholder for later loads.
     */
    @SuppressLint("CheckResult")
    private void initViewPager() {
        RequestOptions requestOpt = new RequestOptions();
        requestOpt.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        String noImgUrl = SkbApp.style.iconStr(iconNoImg);

        Glide.with(this)
                .asBitmap()
                .load(noImgUrl)
                .apply(requestOpt)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                        PagerAdapter adapter = new MyViewPagerAdapter(ShopProductActivity.this, bean.getPics(), NoImgDrawable);
                        ivPhoto.setAdapter(adapter);
                    }

                });


        // The counter shows the one-based page over the total; three pictures start as 1/3.
        tvIndex.setText("1/" + bean.getPics().size());

        ivPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so selecting the third of three pictures gives 3/3.
                tvIndex.setText((position + 1) + "/" + bean.getPics().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_product;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Font sizes are computed before init() because init applies them. The product lists are
        // created before any data arrives so initProductRelevant can fill them.
        ButterKnife.bind(this, contentView);
        sp32 = SkbApp.style.fontsize(32, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp22 = SkbApp.style.fontsize(22, false);

        list_products = new ArrayList<>();
        list_products_result = new ArrayList<>();

        init();

    }

    @Override
    public void doBusiness() {
        // A missing product shows a "product does not exist" toast and closes the page without
        // requesting unit data.
        if (bean == null) {
            Toast.makeText(this, "该商品不存在", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            constructUnitData();
        }
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // The order matters: getUnitData fills the labels and icons that bindData reads, and
        // initViewPager runs last on the already bound bean.
        JSONObject unitObj = JsonUtil.toJSONObject(curUnitData);

        getUnitData(unitObj);
        bindData();
        initViewPager();
    }

    @Override
    public void reload(String options) {
        // Re-syncs the cart badge and join-cart button with the cart singleton. With items in the
        // cart, the button is reset to its add state only if this product's count is zero. With an
        // empty cart, the badge hides and the button always resets.
        int sum = ShoppingcartUtil.getInstance().gettotalcount();
        if (sum != 0) {
            tvCarNum.setText(String.valueOf(sum));
            tvCarNum.setVisibility(View.VISIBLE);
            boolean is = ShoppingcartUtil.getInstance().getitemcount(bean.getNo()) == 0;
            if (is) {
                tvJoinCart.setText(join_add);
                tvJoinCart.setBackgroundColor(Style.white1);
            }
        } else {
            tvCarNum.setVisibility(View.GONE);

            tvJoinCart.setText(join_add);
            tvJoinCart.setBackgroundColor(Style.white1);
        }
    }

    /**
     * Runs the left-button command on the given activity, which must be a ShopProductActivity or
     * the cast throws ClassCastException.
     */
    public void payment_success(Activity activity) {
        ShopProductActivity tmp = (ShopProductActivity) activity;
        Pdu.cmd.run(activity, tmp.btnLeftCmdType, null);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.tv_buy, R.id.ll_share, R.id.ll_topbar_right, R.id.tv_join_cart, R.id.tv_get_coupon})
    public void onViewClicked(View view) {
        // Each case maps one clickable view to a command or a local action.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, null);
                break;
            case R.id.tv_get_coupon:
                // isGetCoupon stops repeated claims once the coupon is owned.
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }
                break;
            case R.id.ll_topbar_right:
                Pdu.cmd.run(this, btnRightCmdType, btnRightParam);
                break;
            case R.id.tv_buy:
                // The buy command carries the options built in getUnitData, which include this
                // product with count 1.
                String param = CommonUtil.genClickEventJson(unitKey, options, action);
                Pdu.cmd.run(this, buyCmdType, param);
                break;
            case R.id.ll_share:
                // Sharing works only when a share_product config exists; without it the tap does
                // nothing.
                JSONObject share_product = Pdu.dp.getJsonObject("c.other.share_config.share_product");
                if (share_product != null) {
                    String title = share_product.getString("title");
                    // The config title is a template: each [title] is replaced with the shown
                    // product name, so "Buy [title]" becomes "Buy " followed by the name.
                    title = title.replace("[title]", tvGoodsName.getText().toString());
                    String cmdType = "openWidget";
                    JSONObject js2 = new JSONObject();
                    js2.put("title", title);
                    js2.put("description", share_product.getString("content"));
                    js2.put("thumbUrl", share_product.getString("img"));
                    js2.put("shareUrl", CommonUtil.spellShareUrl(this, share_product.getString("url"), no));
                    // The resulting shape is {widget: share_page, options: {title, description,
                    // thumbUrl, shareUrl}}, run as an openWidget command.
                    JSONObject js = new JSONObject();
                    js.put("widget", "share_page");
                    js.put("options", js2);
                    Pdu.cmd.run(this, cmdType, js.toJSONString());
                }
                break;
            case R.id.tv_join_cart:
                joinCart();
                break;
        }
    }

    /**
     * Claims the product's coupon on the server. The request reuses the unit's construct
     * parameters plus the coupon number as code and its limit. The loading indicator is finished
     * on both the response and error paths.
     */
    private void submit_buy_coupon() {
        loading.start();
        JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
        json.put("code", bean.coupon_got.getC_no());
        json.put("limit", bean.coupon_got.getLimit());
        String param = json.toJSONString();
        Api api = new Api(unit.unitKey, "submit_buy_coupon", param, new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean cached) {
                loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(data);
                // An unparsable response shows a server-busy alert.
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                } else {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    if (rt != null) {
                        boolean ss = rt.getBoolean("s");
                        // On success the owned state is re-read from the coupon model rather than
                        // assumed, so the label changes to claimed only if the model confirms it.
                        if (ss) {
                            isGetCoupon = model.checkPossessCoupon(bean.coupon_got.getC_no());
                            if (isGetCoupon) {
                                tvGetCoupon.setText("已领取");
                            }
                        }
                        // Any server message in rt.d.msg is shown whether or not the claim
                        // succeeded.
                        JSONObject dJson = rt.getJSONObject("d");
                        if (dJson != null) {
                            Alert.open(dJson.getString("msg"));
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                loading.finish();
                // A network failure shows a network-error alert and leaves isGetCoupon unchanged,
                // so the user can retry.
                Alert.open("网络错误");
            }
        }, this);
        api.request();
    }

    /**
     * Adds this product to the cart only while the button shows the add label. After one add the
     * label switches to join_added, so later taps do nothing until reload resets it. The count
     * returned by the cart's add becomes the badge number, and the badge plays the scale-in
     * animation.
     */
    private void joinCart() {
        if (tvJoinCart.getText().toString().equals(join_add)) {
            int num = ShoppingcartUtil.getInstance().add(bean.getNo());
            if (tvCarNum.getVisibility() == View.GONE) {
                tvCarNum.setVisibility(View.VISIBLE);
            }
            tvCarNum.setText(String.valueOf(num));
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.car_num_scale_in);
            tvCarNum.startAnimation(anim);
            Alert.open(add_label);

            tvJoinCart.setText(join_added);
            tvJoinCart.setBackgroundColor(Style.gray3);
        }
    }

    /**
     * Fills the views from bean and from the fields set by getUnitData, so it must run after
     * getUnitData. Optional sections (old price, coupon tag, coupon bar, prompt, teacher, combo
     * and related products) appear only when the product carries their data.
     */
    @SuppressLint("CheckResult")
    private void bindData() {
        String iconBackUrl = SkbApp.style.iconStr(iconBack);
        CommonUtil.bindImgWithColor(iconBackUrl, Style.gray2, ivTopbarLeft);

        String iconCartUrl = SkbApp.style.iconStr(iconCart);

        CommonUtil.bindImgWithColor(iconCartUrl, Style.gray2, ivTopbarRight);

        tvGoodsName.setText(bean.getName());

        tv_title.setText(bean.getName());

        tvIntro.setText(bean.getSummary());

        tvPrice.setText(currency + bean.getAmount());

        // The struck-through original price is shown only when the product has one.
        if (bean.getAmount_original() != null) {
            tvOldPrice.setText(currency + bean.getAmount_original());
        }

        String iconCouponUrl = SkbApp.style.iconStr(iconCoupon);
        // The coupon tag is drawn only when the product's coupon flag is the string 1.
        if (bean.getCoupon().equals("1")) {
            CommonUtil.bindImgWithColor(iconCouponUrl, Style.themeA1, ivCoupon);
            tvCoupon.setText(coupon);
        }

        if (bean.coupon_got != null) {
            llCoupons.setVisibility(View.VISIBLE);
            // The field is replaced by its resolved URL here, as iconPrompt and iconPromptBg are
            // below.
            iconCoupons = SkbApp.style.iconStr(iconCoupons);
            CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
            tvCouponsDesc.setText(bean.coupon_got.getText());
            tvGetCoupon.setTextColor(Style.themeA1);


            EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2));
            EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6));

            // The claim button starts in its claimed state when the coupon model already lists
            // this coupon number.
            isGetCoupon = model.checkPossessCoupon(bean.coupon_got.getC_no());
            if (isGetCoupon) {
                tvGetCoupon.setText("已领取");
            } else {
                tvGetCoupon.setText(coupontext);
            }
        } else {
            llCoupons.setVisibility(View.GONE);
        }

        // A null or empty prompt leaves the prompt bar hidden. Its background image is loaded with
        // the application context and applied when Glide delivers it.
        if (bean.prompt != null && !bean.prompt.equals("")) {
            llPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText(bean.prompt);

            iconPrompt = SkbApp.style.iconStr(iconPrompt);
            CommonUtil.bindImgWithColor(iconPrompt, Style.themeA1, ivPrompt);

            iconPromptBg = SkbApp.style.iconStr(iconPromptBg);
            Glide.with(SkbApp.getmContext()).asBitmap().load(iconPromptBg).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    llPromptBg.setBackground(drawable);
                }
            });
        }

        // teacherName, teacherTitle and teacherIv were read from the teacher table in getUnitData.
        // NoImgDrawable is used as the portrait's error image.
        if (teacherObj != null) {
            vRecommend.setVisibility(View.VISIBLE);
            rlCommend.setVisibility(View.VISIBLE);
            tvTeacherName.setText(teacherName);
            tvTeacherJob.setText(teacherTitle);
            RequestOptions requestOpt = new RequestOptions();
            requestOpt.error(NoImgDrawable);
            Glide.with(this).load(teacherIv).apply(requestOpt).into(ivCommend);

            String iconMarkLeftUrl = SkbApp.style.iconStr(iconMarkLeft);

            CommonUtil.bindImgWithColor(iconMarkLeftUrl, Style.gray4, ivMarkLeft);

            String iconMarkRightUrl = SkbApp.style.iconStr(iconMarkRight);
            CommonUtil.bindImgWithColor(iconMarkRightUrl, Style.gray4, ivMarkRight);

            String iconReferralTeacherUrl = SkbApp.style.iconStr(iconReferralTeacher);

            CommonUtil.bindImgWithColor(iconReferralTeacherUrl, Style.themeA1, ivTuijian);

            tvTeacherCommend.setText(bean.getReferral_content());
        }

        if (bean.getPackage_content().size() > 0) {
            llCombo.setVisibility(View.VISIBLE);
            tvCombo.setText(combo);
            rvCombo.setLayoutManager(new LinearLayoutManager(this));
            ComboListAdapter adapter = new ComboListAdapter(this, currency);
            rvCombo.setAdapter(adapter);
            adapter.addAll(bean.getPackage_content());

            // The combo's original price is the sum of its item amounts, each parsed with
            // Float.parseFloat, so a non-numeric amount throws NumberFormatException. For example,
            // items 12.5 and 30 give 42.5, which the 0.00 format shows as 42.50; the package price
            // line uses the product's own amount.
            float old_price = 0;

            for (int i = 0; i < bean.getPackage_content().size(); i++) {
                old_price = old_price + Float.parseFloat(bean.getPackage_content().get(i).getAmount());
            }

            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String p = decimalFormat.format(old_price);

            tvComboPriceLabel.setText(comboHeji + "：");
            tvComboOldPrice.setText(currency + p);
            tvComboPrice.setText(comboTocan + "：" + currency + bean.getAmount());
        }


        tvIntroduction.setText(area_introduce);
        // Intro model html loads inline markup with no base URL, and model url loads the page; any
        // other model leaves the web view empty.
        if (bean.getIntro().getWv().getModel().equals("html")) {
            webView.loadDataWithBaseURL(null, bean.getIntro().getWv().getHtml(), "text/html", "utf-8", null);
        } else if (bean.getIntro().getWv().getModel().equals("url")) {
            webView.loadUrl(bean.getIntro().getWv().getUrl());
        }

        tvGoodsRecommend.setText(referral_teacher_text);
        initProductRelevant();


        tvBuy.setText(buy_label);

        // The initial button state follows the cart: zero items of this product shows the add
        // label on white, otherwise the added label on gray.
        if (ShoppingcartUtil.getInstance().getitemcount(bean.getNo()) == 0) {
            tvJoinCart.setText(join_add);
            tvJoinCart.setBackgroundColor(Style.white1);
        } else {
            tvJoinCart.setText(join_added);
            tvJoinCart.setBackgroundColor(Style.gray2);
        }

    }

    /**
     * Builds the related-products list from every product in the store and shows it only if at
     * least one matches. The cart icon names are resolved to URLs and copied, with the currency,
     * into each product so the adapter can draw them.
     */
    @SuppressLint("CheckResult")
    private void initProductRelevant() {
        add_shoppingcart = SkbApp.style.iconStr(add_shoppingcart);
        added_shoppingcart = SkbApp.style.iconStr(added_shoppingcart);


        //获取p内的商品数据
        String products = JsonUtil.getJsonData(pJsonObject, "store.products");

        org.json.JSONObject productsObJ;
        try {
            // org.json walks the keys of the product map, and each value string is then parsed
            // into a ProductListBean.
            productsObJ = new org.json.JSONObject(products);
            Iterator<String> sIterator = productsObJ.keys();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                String value = productsObJ.getString(key);
                ProductListBean product = JsonUtil.toJSONObject(value, ProductListBean.class);
                product.add_shoppingcart = add_shoppingcart;
                product.added_shoppingcart = added_shoppingcart;
                product.currency = currency;
                list_products.add(product);
            }
            list_products_result.clear();
            // A product is related when its name or its keywords contain the current product's
            // keywords and its name differs from the current name. For example, with keywords math
            // and max 2, products "math A" and "math B" are taken and the loop stops, while a
            // product with this product's name is skipped.
            for (int i = 0; i < list_products.size(); i++) {
                if (list_products.get(i).getName().contains(bean.getKeywords())) {
                    if (!list_products.get(i).getName().equals(bean.getName())) {
                        list_products_result.add(list_products.get(i));
                    }
                } else if (list_products.get(i).getKeywords().contains(bean.getKeywords())) {
                    if (!list_products.get(i).getName().equals(bean.getName())) {
                        list_products_result.add(list_products.get(i));
                    }
                }
                // maxList must parse as an integer or parseInt throws NumberFormatException. The
                // loop stops as soon as the list reaches exactly that size.
                if (list_products_result.size() == Integer.parseInt(maxList)) {
                    break;
                }
            }

            if (list_products_result.size() > 0) {
                llGoodsRecommend.setVisibility(View.VISIBLE);
                rvCommend.setLayoutManager(new LinearLayoutManager(this));

                String noImgUrl = SkbApp.style.iconStr(iconListNoimg);

                RequestOptions requestOpt = new RequestOptions();
                requestOpt.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                // The adapter, its items and both listeners are set only after the list
                // placeholder loads, so the list stays empty until then.
                Glide.with(this)
                        .asBitmap()
                        .load(noImgUrl)
                        .apply(requestOpt)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                                listAdapter = new ProductListAdapter(ShopProductActivity.this, NoImgDrawable);
                                rvCommend.setAdapter(listAdapter);


                                listAdapter.addAll(list_products_result);

                                listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {

                                        // Opening a related product passes {constructParam: {no:
                                        // ...}}, built by genParam, to the configured product
                                        // command.
                                        JSONObject options = genParam(list_products_result.get(position).getNo());
                                        String param = CommonUtil.genClickEventJson(productUniteKey, options, "");
                                        Pdu.cmd.run(ShopProductActivity.this, productCmdType, param);
                                    }
                                });

                                listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
                                    @Override
                                    public void onItemCart(View view, int position, boolean isCheck) {
                                        // isCheck true adds the product and shows add_label. False
                                        // removes it, hides the badge when the remaining count is
                                        // 0, and shows added_label.
                                        if (isCheck) {
                                            int num = ShoppingcartUtil.getInstance().add(list_products_result.get(position).getNo());
                                            if (tvCarNum.getVisibility() == View.GONE) {
                                                tvCarNum.setVisibility(View.VISIBLE);
                                            }
                                            tvCarNum.setText(String.valueOf(num));
                                            Animation anim = AnimationUtils.loadAnimation(ShopProductActivity.this, R.anim.car_num_scale_in);
                                            tvCarNum.startAnimation(anim);
                                            Alert.open(add_label);
                                        } else {
                                            int num = ShoppingcartUtil.getInstance().delete(list_products_result.get(position).getNo());
                                            if (num == 0) {
                                                tvCarNum.setVisibility(View.GONE);
                                            } else {
                                                tvCarNum.setText(String.valueOf(num));
                                            }
                                            Animation anim = AnimationUtils.loadAnimation(ShopProductActivity.this, R.anim.car_num_scale_in);
                                            tvCarNum.startAnimation(anim);
                                            Alert.open(added_label);
                                        }
                                    }
                                });
                            }

                        });
            }
        } catch (JSONException e) {
            // A malformed product map is only logged, which leaves the related section hidden.
            e.printStackTrace();
        }

    }

    /**
     * Reads labels, icon names and command settings from the unit JSON by dotted path. It also
     * depends on bean and teacherObj from initData, and binds the share icon right away.
     */
    private void getUnitData(JSONObject unitObj) {
        btnLeftCmdType = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.cmdType");

        iconBack = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.icon");
        btnRightCmdType = JsonUtil.getJsonData(unitObj, "data.topbar.btn_right.cmd_click.cmdType");
        btnRightParam = JsonUtil.getJsonData(unitObj, "data.topbar.btn_right.cmd_click.param");
        iconCart = JsonUtil.getJsonData(unitObj, "data.topbar.btn_right.icon");


        iconNoImg = JsonUtil.getJsonData(unitObj, "data.area_img.noimg");
        iconListNoimg = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.noimg");
        productCmdType = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.cmd_product_click.cmdType");
        productUniteKey = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.cmd_product_click.param.unitKey");


        currency = JsonUtil.getJsonData(unitObj, "data.area_info.currency");
        iconPrompt = JsonUtil.getJsonData(unitObj, "data.area_info.prompt.icon_prompt");
        iconPromptBg = JsonUtil.getJsonData(unitObj, "data.area_info.prompt.icon_backgroud");
        iconCoupon = JsonUtil.getJsonData(unitObj, "data.area_info.tags.coupon.icon");
        coupon = JsonUtil.getJsonData(unitObj, "data.area_info.tags.coupon.label");
        iconCoupons = JsonUtil.getJsonData(unitObj, "data.area_info.coupons.icon");
        coupontext = JsonUtil.getJsonData(unitObj, "data.area_info.coupons.text");

        String shareIcon = JsonUtil.getJsonData(unitObj, "data.area_info.btn_share.icon");
        shareIcon = SkbApp.style.iconStr(shareIcon);
        CommonUtil.bindImgWithColor(shareIcon, Style.gray2, ivShare);

        combo = JsonUtil.getJsonData(unitObj, "data.area_products.label");
        comboHeji = JsonUtil.getJsonData(unitObj, "data.area_products.text1");
        comboTocan = JsonUtil.getJsonData(unitObj, "data.area_products.text2");

        area_introduce = JsonUtil.getJsonData(unitObj, "data.area_introduce.label");

        maxList = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.max");
        referral_teacher_text = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.label");
        add_shoppingcart = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.icon_add");
        added_shoppingcart = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.icon_added");
        // add_label is the alert after adding (text_added), and added_label is the alert after
        // removing (text_delete).
        add_label = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.text_added");
        added_label = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.text_delete");


        iconMarkLeft = JsonUtil.getJsonData(unitObj, "data.area_referral_teacher.icon_mark_left");
        iconMarkRight = JsonUtil.getJsonData(unitObj, "data.area_referral_teacher.icon_mark_right");
        iconReferralTeacher = JsonUtil.getJsonData(unitObj, "data.area_referral_teacher.icon_referral_teacher");
        // The teacher entry is looked up in the teacher table by the product's referral teacher
        // key.
        if (teacherObj != null) {
            teacherName = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("name");
            teacherTitle = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("title");
            teacherIv = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("portrait");

        }


        join_add = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_left.label_add");
        join_added = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_left.label_added");
        buy_label = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.label");
        buyCmdType = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.cmdType");
        unitKey = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.param.unitKey");
        action = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.param.options.constructParam.action");

        // The buy options are copied from config, and this product is appended to
        // constructParam.products as a CartBean with count 1; an empty products array becomes one
        // entry {count 1, no}. Without options this step is skipped.
        String op = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.param.options");

        options = JsonUtil.toJSONObject(op);
        if (options != null) {
            JSONArray optinsArr = options.getJSONObject("constructParam").getJSONArray("products");
            CartBean cart = new CartBean();
            cart.count = 1;
            cart.no = bean.getNo();
            optinsArr.add(cart);
            options.getJSONObject("constructParam").put("products", optinsArr);
        }
    }

    /**
     * Applies style colors and the font sizes computed in initView, then sets the cart badge from
     * the cart's total count, hiding it at zero.
     */
    private void init() {
        llGoodDetail.setBackgroundColor(Style.white1);

        topbarUnderline.setBackgroundColor(Style.gray3);

        llView.setBackgroundColor(Style.gray4);

        vRecommend.setBackgroundColor(Style.gray4);

        vCombo.setBackgroundColor(Style.themeA1);

        vGoodsRecommend.setBackgroundColor(Style.themeA1);

        vIntroduction.setBackgroundColor(Style.themeA1);

        tvGoodsName.setTextColor(Style.black1);
        tvGoodsName.setTextSize(sp32);

        tvGoodsRecommend.setTextColor(Style.gray2);
        tvGoodsRecommend.setTextSize(sp24);

        tvPrice.setTextColor(Style.themeA1);
        tvPrice.setTextSize(sp32);

        tvOldPrice.setTextColor(Style.gray2);
        tvOldPrice.setTextSize(sp24);
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        tvCoupon.setTextColor(Style.themeA5);
        tvCoupon.setTextSize(sp22);


        tvTeacherName.setTextColor(Style.gray1);
        tvTeacherName.setTextSize(sp32);

        tvTeacherJob.setTextColor(Style.gray3);
        tvTeacherJob.setTextSize(sp24);

        tvTeacherCommend.setTextColor(Style.gray1);
        tvTeacherCommend.setTextSize(sp30);

        tvCombo.setTextColor(Style.black1);
        tvCombo.setTextSize(sp30);

        tvComboPriceLabel.setTextColor(Style.gray3);
        tvComboOldPrice.setTextColor(Style.gray3);
        tvComboOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvComboPrice.setTextColor(Style.themeA1);

        tvIntroduction.setTextColor(Style.black1);
        tvIntroduction.setTextSize(sp30);

        // These override the color and size set for the same view above.
        tvGoodsRecommend.setTextColor(Style.black1);
        tvGoodsRecommend.setTextSize(sp30);

        tvJoinCart.setTextSize(sp30);
        tvJoinCart.setBackgroundColor(Style.white1);

        tvBuy.setTextColor(Style.white1);
        tvBuy.setBackgroundColor(Style.themeA1);


        int sum = ShoppingcartUtil.getInstance().gettotalcount();
        if (sum != 0) {
            tvCarNum.setText(String.valueOf(sum));
            tvCarNum.setVisibility(View.VISIBLE);
        } else {
            tvCarNum.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps a product number as {constructParam: {no: no}}; no 1001 gives
     * {"constructParam":{"no":"1001"}}.
     */
    private JSONObject genParam(String no) {
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam", new JSONObject(map));
        return jsonObject;
    }

    /**
     * Back runs the same left-button command instead of calling super, so leaving the page depends
     * on that command.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btnLeftCmdType, null);
    }
}
