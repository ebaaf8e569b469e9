/*
 * Shows a product list page inside a parent ShopProductFragment, with an optional advertising
 * banner above it. The three arguments carry a page config JSON string, a JSON array of product
 * keys and a tag id. onCreateView sizes and fills the banner from the data provider's advertising
 * entry for that tag id. onActivityCreated reads labels and icons from the config and loads a
 * placeholder image, then builds the adapter and fills the list from the store products in the key
 * array's order. Cart toggles in rows go through ShoppingcartUtil and update the parent's tvCarNum
 * badge, which is also refreshed on resume and when the page becomes visible.
 */
package cn.net.eldatia.liantigou.finance.units.shop_productlist.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.ADBannerBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseFragment;
import cn.net.eldatia.liantigou.finance.units.shop_productlist.adapter.ProductListAdapter;
import cn.net.eldatia.liantigou.finance.units.shop_productlist.model.ProductListBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.ShoppingcartUtil;
import cn.net.eldatia.liantigou.finance.widgets.MyScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopProductListFragment extends BaseFragment {
    @BindView(R.id.banner_guide_content)
    BGABanner homebanner;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.banner_view_scroll)
    MyScrollView myscroll;
    /**
     * Set in onAttach, before onCreateView, so the banner and list code can use it for the screen
     * width, image loading and running commands.
     */
    private Activity activity;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Page config JSON string from param1, read only in initRecyclerView.
     */
    private String pb_unitData;
    /**
     * JSON array of product keys from param2; its order sets the order of the list.
     */
    private String p_arrange;
    /**
     * Key from param3 that picks which banner array under "datas" is shown.
     */
    private String tagsId;
    private View view;
    /**
     * Created in onActivityCreated and filled in initData; the adapter receives exactly these
     * items, so click positions index into it directly.
     */
    private List<ProductListBean> list;
    private ProductListAdapter listAdapter;
    /**
     * Parent fragment, resolved in onActivityCreated; supplies the tvCarNum badge and the
     * list_nums buy counts.
     */
    ShopProductFragment fragment;
    private String noitem;
    private String teacher_text;
    private String currency;
    private String buy_text;
    private String text_added;
    private String text_delete;
    private String add_shoppingcart;
    private String added_shoppingcart;
    private String noImg;
    private String productCmdType;
    private String productUniteKey;
    /**
     * Reassigned for each arranged key in initData.
     */
    private ProductListBean bean;
    private int carNum = 0;

    /**
     * param1 is the page config JSON, param2 the product key array JSON, param3 the banner tag id.
     */
    public static ShopProductListFragment newInstance(String param1, String param2, String param3) {
        ShopProductListFragment fragment = new ShopProductListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays 3 within this class, so onResume always refreshes the badge.
     */
    private int currIndex = 3;//当前选中页面

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists; refreshCarNum's guard keeps that call
        // harmless.
        if (getUserVisibleHint()) {
            refreshCarNum();
        }
    }

    /**
     * Redraws the rows so cart states changed elsewhere show up, then puts the cart total in the
     * parent's badge, hiding it at zero.
     */
    private void refreshCarNum() {
        // list is null before onActivityCreated and empty until initData runs, and initData only
        // runs after listAdapter is created, so this guard also keeps listAdapter non-null.
        if (list != null && list.size() > 0) {
            listAdapter.notifyDataSetChanged();
            carNum = ShoppingcartUtil.getInstance().gettotalcount();
            if (carNum == 0) {
                fragment.tvCarNum.setVisibility(View.GONE);
            } else {
                fragment.tvCarNum.setText(String.valueOf(carNum));
                fragment.tvCarNum.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currIndex == 3) {
            refreshCarNum();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null.
        if (getArguments() != null) {
            pb_unitData = getArguments().getString(ARG_PARAM1);
            p_arrange = getArguments().getString(ARG_PARAM2);
            tagsId = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating without a parent means the root's layout params from the XML are not applied
        // here.
        view = inflater.inflate(R.layout.fragment_shop_product_list, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        llView.setBackgroundColor(Style.gray5);
        initBanner();
        myscroll.smoothScrollTo(0, 1);
    }


    /**
     * Resolves the parent fragment and loads the product list.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Recreated on each call, so a second onActivityCreated starts from an empty list.
        list = new ArrayList<>();
        // Throws ClassCastException unless the parent is a ShopProductFragment.
        fragment = (ShopProductFragment) getParentFragment();
        initRecyclerView();
        myscroll.smoothScrollTo(0, 1);
    }


    /**
     * Advertising of Banner
     */
    private void initBanner() {
        JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p.advertising.productlist_banner");
        final List<ADBannerBean> bannerDatas = new ArrayList<>();
        if (bannerJsonObj != null) {
            final JSONObject configJsonObj = bannerJsonObj.getJSONObject("config");
            final int width = configJsonObj.getIntValue("width");
            int height = configJsonObj.getIntValue("height");
            // Banner height keeps the configured aspect ratio at full screen width: config 750x300
            // gives ratio 2.5, so a 1080 px screen gets 432 px. A height of 0 makes the ratio
            // infinite and the banner 0 px tall; a width of 0 gives an infinite height, which the
            // int cast turns into Integer.MAX_VALUE.
            float ratio = width * 1.0f / height;
            final int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            final float bannerHeight = screenWidth / ratio;
            // runOnUiThread runs the block at once when already on the UI thread, otherwise it is
            // posted to it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = homebanner.getLayoutParams();
                    layoutParams.height = (int) bannerHeight;
                    homebanner.setLayoutParams(layoutParams);
                }
            });
            // The banner is hidden only when "datas" exists but yields no entries for tagsId; if
            // "datas" is missing, visibility stays as the layout sets it.
            if (bannerJsonObj.getJSONObject("datas") != null
                    && !TextUtils.isEmpty(bannerJsonObj.getJSONObject("datas").toString())) {
                JSONArray tagsIdArray = bannerJsonObj.getJSONObject("datas").getJSONArray(tagsId);
                if (tagsIdArray != null) {
                    for (int i = 0; i < tagsIdArray.size(); i++) {
                        ADBannerBean ad = JsonUtil.toJSONObject(tagsIdArray.getJSONObject(i), ADBannerBean.class);
                        bannerDatas.add(ad);
                    }
                }
                // imagelist is built in the same order as bannerDatas, so a banner position maps
                // straight to its entry.
                if (bannerDatas.size() > 0) {
                    final List<String> imagelist = new ArrayList<>();
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        imagelist.add(bannerDatas.get(i).img);
                    }
                    homebanner.setVisibility(View.VISIBLE);
                    homebanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                            Picasso.with(activity).load(model).into(itemView);
                        }
                    });
                    // Auto-play only when there are at least two images.
                    homebanner.setAutoPlayAble(imagelist.size() > 1);
                    homebanner.setData(imagelist, Arrays.asList("", "", ""));
                    final List<ADBannerBean> finalBannerDatas = bannerDatas;
                    homebanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                            ADBannerBean homeBannerBean = finalBannerDatas.get(position);
                            // Entries without a click section ignore taps.
                            if (homeBannerBean.click != null) {
                                String cmdType = homeBannerBean.click.cmdType;
                                String unitKey = homeBannerBean.click.param.unitKey;
                                String action = homeBannerBean.click.param.action;
                                Object options = homeBannerBean.click.param.options;
                                // Turns the entry's unitKey, options and action into the JSON
                                // string that Pdu.cmd.run receives with the command type.
                                String param = CommonUtil.genClickEventJson(unitKey, options, action);
                                Pdu.cmd.run(activity, cmdType, param);
                            }
                        }
                    });
                } else {
                    homebanner.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * RecyclerView adapter
     */
    private void initRecyclerView() {
        // Every value below is read from under "data.pages.main.area_products_list" in the config.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
        noitem = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.noitem");
        teacher_text = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.referral_teacher_text");
        currency = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.currency");
        buy_text = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.buy_text");
        text_added = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.btn.text_added");
        text_delete = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.btn.text_delete");
        add_shoppingcart = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.btn.icon_add");
        // Icon names are turned into icon strings through the app style before being copied into
        // each bean.
        add_shoppingcart = SkbApp.style.iconStr(add_shoppingcart);
        added_shoppingcart = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.btn.icon_added");
        added_shoppingcart = SkbApp.style.iconStr(added_shoppingcart);
        productCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.cmd_product_click.cmdType");
        productUniteKey = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.cmd_product_click.param.unitKey");
        noImg = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.noimg");
        String noImgUrl = SkbApp.style.iconStr(noImg);
        // The adapter is created once the placeholder image has loaded, or without a placeholder
        // when that load fails.
        Glide.with(this).asBitmap().load(noImgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                listAdapter = new ProductListAdapter(activity, NoImgDrawable);
                recyclerView.setAdapter(listAdapter);
                // initData must run only after listAdapter is assigned, because it clears and
                // fills the adapter.
                initData();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                listAdapter = new ProductListAdapter(activity, null);
                recyclerView.setAdapter(listAdapter);
                initData();
            }
        });
    }


    /**
     * Initialize data
     */
    private void initData() {
        final JSONObject productsObj = Pdu.dp.getJsonObject("p.store.products");
        // A null array skips the loop and leaves the list empty.
        JSONArray arrangeArray = JsonUtil.toJSONArray(p_arrange);
        for (int i = 0; arrangeArray != null && i < arrangeArray.size(); i++) {
            bean = new ProductListBean();
            if (productsObj != null) {
                String key = arrangeArray.getString(i);
                // Keys missing from the store products are skipped, so the list can be shorter
                // than the arrangement: keys ["a","b","c"] with "b" absent give list positions 0
                // and 1 for "a" and "c".
                JSONObject contentObj = productsObj.getJSONObject(arrangeArray.getString(i));
                if (contentObj != null) {
                    bean = JsonUtil.toJSONObject(contentObj, ProductListBean.class);
                    JSONObject teacherObj = Pdu.dp.getJsonObject("p.teacher");
                    if (teacherObj != null) {
                        // The product's referral teacher id picks the teacher; the name is set
                        // only when that teacher exists.
                        teacherObj = teacherObj.getJSONObject(bean.getReferral_teacher());
                        if (teacherObj != null) {
                            bean.teacher = teacherObj.getString("name");
                        }
                    }
                    // No break, so if several entries share the key, the last one's value wins.
                    for (int j = 0; j < fragment.list_nums.size(); j++) {
                        if (fragment.list_nums.get(j).key.equals(key)) {
                            bean.buyNums = fragment.list_nums.get(j).value;
                        }
                    }
                    // Labels and icons are the same for every row and are copied into each bean
                    // for the adapter.
                    bean.add_shoppingcart = add_shoppingcart;
                    bean.added_shoppingcart = added_shoppingcart;
                    bean.currency = currency;
                    bean.buyLabel = buy_text;
                    bean.teacher_text = teacher_text;
                    list.add(bean);
                }

            }
        }
        // Clearing first keeps adapter positions identical to list positions.
        listAdapter.clear();
        listAdapter.addAll(list);
        // The empty view with the config's noitem text is set up only when no product was added.
        if (list.size() == 0) {
            View emptyView = CommonUtil.getEmptyView(noitem);
            recyclerView.setEmptyView(emptyView);
            recyclerView.showEmpty();
        }
        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The product number is wrapped by genParam, then sent with the configured unit
                // key and an empty action as the click command.
                JSONObject options = genParam(list.get(position).getNo());
                String param = CommonUtil.genClickEventJson(productUniteKey, options, "");
                Pdu.cmd.run(activity, productCmdType, param);
            }
        });
        listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
            @Override
            public void onItemCart(View view, int position, boolean isCheck) {
                // isCheck true adds the product to the cart, false removes it; each call returns
                // the new cart total, which the badge shows.
                if (isCheck) {
                    int num = ShoppingcartUtil.getInstance().add(list.get(position).getNo());
                    // A badge hidden at zero is shown again once something is added.
                    if (fragment.tvCarNum.getVisibility() == View.GONE) {
                        fragment.tvCarNum.setVisibility(View.VISIBLE);
                    }
                    fragment.tvCarNum.setText(String.valueOf(num));
                    Animation anim = AnimationUtils.loadAnimation(activity,
                            R.anim.car_num_scale_in);
                    fragment.tvCarNum.startAnimation(anim);
                    Alert.open(text_added);
                } else {
                    int num = ShoppingcartUtil.getInstance().delete(list.get(position).getNo());
                    // Removing the last item hides the badge instead of showing 0.
                    if (num == 0) {
                        fragment.tvCarNum.setVisibility(View.GONE);
                    } else {
                        fragment.tvCarNum.setText(String.valueOf(num));
                    }
                    Animation anim = AnimationUtils.loadAnimation(activity,
                            R.anim.car_num_scale_in);
                    fragment.tvCarNum.startAnimation(anim);
                    Alert.open(text_delete);
                }
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host context is an Activity.
        this.activity = (Activity) context;
    }

    /**
     * Builds the click options for a product in the list
     *
     * @param no product number
     */
    private JSONObject genParam(String no) {
        // For no "P01" the result is {"constructParam":{"no":"P01"}}.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("no", no);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam", new JSONObject(map));
        return jsonObject;
    }
}
