/*
 * Shows a store's products as tabbed pages, one per store tag, under a top bar with search and
 * cart buttons. onAttach keeps the host MainPage, which later steps read. onActivityCreated reads
 * the "tag" construct parameter and calls constructUnitData; onConstructUnitData then requests
 * product info, fills list_nums from the response, and builds the pager and top bar from the store
 * data and the unit JSON. Each time the fragment is shown again, the tab whose name matches the
 * current tag is reselected.
 */
package cn.net.eldatia.liantigou.finance.units.shop_productlist.page;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.container.MainPage;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.base.BaseMainFragment;
import cn.net.eldatia.liantigou.finance.units.shop_productlist.adapter.ShopProductPageAdapter;
import cn.net.eldatia.liantigou.finance.units.shop_productlist.model.NumsBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.ShoppingcartUtil;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopProductFragment extends BaseMainFragment {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;

    /**
     * Built once, on the first call to setViewpagerAdapter; onHiddenChanged treats a non-null
     * value as proof that tagsArray and the tabs exist.
     */
    ShopProductPageAdapter pagerAdapter;
    /**
     * Set in onAttach; the cast there throws ClassCastException if the host is not a MainPage.
     */
    private MainPage activity;
    private String topbarTitle;
    private String btnRightIcon;
    private String btnRightCmdType;
    private String btnRightParam;
    private String btnLeftIcon;
    /**
     * Read from the "tags" array of the store object; entry i lines up with tab i and page i.
     */
    JSONArray tagsArray;
    /**
     * Holds the tag name to select, and is also used as the log tag.
     */
    private String TAG = "";
    /**
     * One entry per key of the participants object; entries pile up across responses because
     * nothing here clears the list.
     */
    public List<NumsBean> list_nums = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_productlist, null);
        // Binding must come before initView, which styles the bound stlLabel.
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {
        // Selected tabs use themeA1 and the others use gray1.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        // 0 is TabLayout.MODE_SCROLLABLE, so tabs scroll rather than share the width.
        stlLabel.setTabMode(0);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);
        stlLabel.setTabTextColors(colorStateListSelected);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            if(pagerAdapter != null) {
                // The tag is read again on each show, so a new construct parameter moves the
                // selection.
                TAG = JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.baseUnit.constructParam), "tag");
                for (int i = 0; i < tagsArray.size(); i++) {
                    // There is no break, so if several tags share the name, the last match is the
                    // one left selected.
                    if (tagsArray.getJSONObject(i).getString("name").equals(TAG)) {
                        stlLabel.getTabAt(i).select();
                        vpContent.setCurrentItem(i);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // TAG must be set before the unit data is built, because setViewpagerAdapter selects the
        // tab by it.
        TAG = JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.baseUnit.constructParam), "tag");
        constructUnitData();
    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String result) {
        //商品列表
        get_product_info(pb_unitData);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left://左上角搜索
                Intent intent = new Intent(getActivity(), ProductSearchActivity.class);
                // The search screen gets the same unit object this fragment was built with.
                intent.putExtra("unit", baseUnit);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ll_topbar_right:
                //右上角购物车
                Pdu.cmd.run(getActivity(), btnRightCmdType, btnRightParam);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainPage) context;
    }

    /**
     * 商品列表
     */
    private void get_product_info(String pb_unitData) {
        Api api = new Api(activity.baseUnit.unitKey, "get_product_info", "", new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isServer) {
                Log.e(TAG, "onResponse: " + response);
                // For a response whose participants is {"a":"3"}, one NumsBean with key "a" and
                // value "3" is added; an empty result skips the pager and top bar setup entirely.
                String data = JsonUtil.getJsonData(JsonUtil.toJSONObject(response), "rt.d.participants");
                if (!data.equals("")) {
                    try {
                        JSONObject productsObJ = new JSONObject(data);
                        Iterator<String> sIterator = productsObJ.keys();
                        while (sIterator.hasNext()) {
                            String key = sIterator.next();
                            // getString turns numbers and other values into their string form.
                            String value = productsObJ.getString(key);
                            NumsBean product = new NumsBean();
                            product.key = key;
                            product.value = value;
                            list_nums.add(product);
                        }
                        setViewpagerAdapter(pb_unitData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Even on malformed JSON the pager is built, with whatever pairs were
                        // added before the failure.
                        setViewpagerAdapter(pb_unitData);
                    }
                }

            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "onError: " + error);
                // A failed request still builds the pager and top bar from the unit data.
                setViewpagerAdapter(pb_unitData);
            }

        }, activity);
        // The callbacks run later, so the pager is empty until a response or error arrives.
        api.request();
    }

    private void setViewpagerAdapter(String pb_unitData) {
        com.alibaba.fastjson.JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
        //获取店铺信息
        com.alibaba.fastjson.JSONObject storeObj = Pdu.dp.getJsonObject("p.store");
        if (storeObj != null) {
            // The array is replaced on every call, but the adapter keeps the array it was first
            // created with.
            tagsArray = storeObj.getJSONArray("tags");
            if (tagsArray != null) {
                if (pagerAdapter == null) {
                    pagerAdapter = new ShopProductPageAdapter(getChildFragmentManager(),tagsArray, pb_unitData);
                    vpContent.setAdapter(pagerAdapter);
                }
                // Tabs are regenerated from the adapter's pages on each call.
                stlLabel.setupWithViewPager(vpContent);
                // Up to five pages on each side of the current one stay alive while paging.
                vpContent.setOffscreenPageLimit(5);
                // With one tag or none, the tab strip is hidden and only the pager shows.
                if (tagsArray.size() > 1) {
                    stlLabel.setVisibility(View.VISIBLE);
                } else {
                    stlLabel.setVisibility(View.GONE);
                }
                for (int i = 0; i < tagsArray.size(); i++) {
                    // Same matching as onHiddenChanged: the last tag whose name equals TAG wins.
                    if (tagsArray.getJSONObject(i).getString("name").equals(TAG)) {
                        stlLabel.getTabAt(i).select();
                        vpContent.setCurrentItem(i);
                    }
                }
            }
        }

        // Top bar settings are read from the unit JSON, not from the product response.
        String topbarData = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.topbar");
        com.alibaba.fastjson.JSONObject jsonObject = JsonUtil.toJSONObject(topbarData);
        btnRightCmdType = JsonUtil.getJsonData(jsonObject, "btn_right.cmd_click.cmdType");
        btnRightParam = JsonUtil.getJsonData(jsonObject, "btn_right.cmd_click.param");
        btnLeftIcon = JsonUtil.getJsonData(jsonObject, "btn_left.icon");
        // The raw icon name is mapped through the app style before binding.
        btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
        topbarTitle = JsonUtil.getJsonData(jsonObject, "title");
        btnRightIcon = JsonUtil.getJsonData(jsonObject, "btn_right.icon");
        btnRightIcon = SkbApp.style.iconStr(btnRightIcon);
        // Size 36 is passed through the style's font scaling.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setText(topbarTitle);
        CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(btnRightIcon, Style.gray2, ivTopbarRight);
        // A count of 3 shows "3" on the badge; zero hides the badge.
        int carNum = ShoppingcartUtil.getInstance().gettotalcount();
        tvCarNum.setText(String.valueOf(carNum));
        if (carNum == 0) {
            tvCarNum.setVisibility(View.GONE);
        } else {
            tvCarNum.setVisibility(View.VISIBLE);
        }
    }

}
