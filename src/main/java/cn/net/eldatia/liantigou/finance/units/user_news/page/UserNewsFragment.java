/*
 * Shows the news center: a styled top bar, an optional advertising banner, and a TabLayout over a
 * ViewPager with one news list per tab. onAttach keeps the host as a MainPage, onCreateView binds
 * the views and sizes and fills the banner from the "p.advertising.news_banner" data, and
 * onActivityCreated calls constructUnitData. onConstructUnitData stores the unit data, fills the
 * top bar from its "data.topbar" section, and then asks the server for the news tags. The tag
 * response creates the page adapter once and binds the tabs to the pager.
 */
package cn.net.eldatia.liantigou.finance.units.user_news.page;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.container.MainPage;
import cn.net.eldatia.liantigou.finance.model.ADBannerBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseMainFragment;
import cn.net.eldatia.liantigou.finance.units.user_news.adapter.UserNewsPageAdapter;
import cn.net.eldatia.liantigou.finance.units.user_news.model.NewsTabBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 新闻中心页面
 */
public class UserNewsFragment extends BaseMainFragment {
    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;

    @BindView(R.id.news_banner_view_pager)
    BGABanner newsbanner;
    @BindView(R.id.news_banner_view_linear)
    LinearLayout newslinear;

    private String btnLeftIcon;
    private String topbarTitle;
    private String btnRightCmdType;
    private String btnRightParam;
    /**
     * Set in onAttach and used for the screen width, for banner image loading, for banner click
     * commands and as the Api context, so the hosting activity must be a MainPage.
     */
    MainPage activity;
    /**
     * Assigned in onConstructUnitData before getNewsList runs, so the page adapter created from
     * the tag response receives it.
     */
    private String pb_unitData;

    /**
     * 分页适配器
     */
    UserNewsPageAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout parameters are not applied.
        View view = inflater.inflate(R.layout.fragment_user_news_list, null);
        ButterKnife.bind(this, view);
        // initView uses the bound views, so it must run after ButterKnife.bind.
        initView();
        return view;
    }

    private void initView() {
        barLayout.setBackgroundColor(Style.white1);//背景色
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));//字体大小

        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        //设置自定义Indicator
        stlLabel.setTabMode(TabLayout.MODE_SCROLLABLE);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);
        stlLabel.setTabTextColors(colorStateListSelected);

        //设置banner的高度
        String courseBannerData = Pdu.dp.get("p.advertising.news_banner");
        // Worked example: with a config width of 750 and height of 300 the ratio is 2.5, so on a
        // 1080-pixel-wide screen the banner is 1080 / 2.5 = 432 pixels tall.
        JSONObject bannerJsonObj = JsonUtil.toJSONObject(courseBannerData);
        if (bannerJsonObj != null) {
            //获取config中的内容
            JSONObject configJsonObj = bannerJsonObj.getJSONObject("config");
            int width = configJsonObj.getIntValue("width");//获取图片宽度
            int height = configJsonObj.getIntValue("height");//获取图片高度
            //获取图片的宽高比
            float ratio = width * 1.0f / height;
            //获取屏幕宽度
            int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            float bannerHeight = screenWidth/ratio;
            //设置轮播图的高,按屏幕宽度和图片宽高比计算
            ViewGroup.LayoutParams layoutParams = newsbanner.getLayoutParams();
            layoutParams.height = (int) bannerHeight;
            newsbanner.setLayoutParams(layoutParams);
        }else {
            // Without banner data, the whole banner container is hidden rather than only the
            // banner view.
            newslinear.setVisibility(View.GONE);
        }
        //设置轮播图
        initBanner();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The unit data is requested only here, after the activity exists, because the tag request
        // that follows needs the activity's unit key.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServerConstruct, String api_result) {
        this.pb_unitData = unitData;
        String topData = JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData), "data.topbar");
        JSONObject topObj = JsonUtil.toJSONObject(topData);
        //获取左侧按钮信息
        btnLeftIcon = JsonUtil.getJsonData(topObj, "btn_left.icon");
        btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
        topbarTitle = JsonUtil.getJsonData(topObj, "title");
        // Any exception from tinting the left icon is only logged, so the title and the tag
        // request still go ahead.
        try {
            CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
        } catch (Exception e) {
            LogUtil.e("usernews color显示失败");
        }
        //标题
        tvTopbarTitle.setText(topbarTitle);
        //获取Tabs标签中显示的内容
        getNewsList();
    }

    @Override
    public void reload(String options) {

    }

    /**
     * 初始化Banner,根据服务器数据设置图片和点击事件
     */
    private void initBanner() {

        // Reads the same data key that initView used for sizing, here as a JSON object directly.
        JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p.advertising.news_banner");

        List<ADBannerBean> bannerDatas = new ArrayList<>();
        if (bannerJsonObj != null) {
            //获取datas中的内容
            JSONArray datas = bannerJsonObj.getJSONArray("datas");
            //判断datas是否为空
            if (datas != null) {
                //datas数据存在!把容器对应的数据取出,并进行遍历进行放值操作
                if (datas != null) {
                    //获取轮播图中images需要的内容
                    for (int i = 0; i < datas.size(); i++) {
                        // Banner beans keep the order of "datas", so a banner position also
                        // indexes bannerDatas in the click handler.
                        ADBannerBean ad = JsonUtil.toJSONObject(datas.getJSONObject(i), ADBannerBean.class);
                        bannerDatas.add(ad);
                    }
                }
                //判断轮播图的大小是否大于 0
                if (bannerDatas.size() > 0) {
                    List<String> imagelist = new ArrayList<>();
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        imagelist.add(bannerDatas.get(i).img);
                    }
                    // banner显示隐藏
                    newsbanner.setVisibility(View.VISIBLE);
                    newsbanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                            Picasso.with(activity).load(model).into(itemView);
                        }
                    });

                    // 控制轮播
                    newsbanner.setAutoPlayAble(imagelist.size() > 1 ? true : false);
                    newsbanner.setData(imagelist, Arrays.asList("", "", ""));

                    newsbanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                            //点击Banner图片的 添加点击事件
                            // 参数分别是:banner,当前的imageView,和绑定的数据model,和当前的position

                            //拿到当前图片的 banner对象
                            final List<ADBannerBean> finalBannerDatas = bannerDatas;
                            // The position reported by the banner indexes the bean list, which has
                            // the same order as imagelist.
                            ADBannerBean homeBannerBean = finalBannerDatas.get(position);
                            // A banner without a click entry does nothing. Otherwise its unit key,
                            // options and action are packed into JSON by genClickEventJson and run
                            // as a command of the given type.
                            if (homeBannerBean.click != null) {
                                String cmdType = homeBannerBean.click.cmdType;
                                String unitKey = homeBannerBean.click.param.unitKey;
                                String action = homeBannerBean.click.param.action;
                                Object options = homeBannerBean.click.param.options;
                                String param = CommonUtil.genClickEventJson(unitKey, options, action);

                                Pdu.cmd.run(activity, cmdType, param);
                            }
                        }
                    });

                } else {
                    // "datas" exists but holds no entries, so the banner container is hidden.
                    newslinear.setVisibility(View.GONE);
                }
            }
        }else {
            newslinear.setVisibility(View.GONE);
        }

    }

    private void getNewsList() {
        // Requests "get_news_tags" for the hosting unit's key with an empty parameter; the
        // callback below handles both outcomes.
        Api api = new Api(activity.baseUnit.unitKey, "get_news_tags", "", new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {

                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    // Expected response shape: rt.s is the success flag and rt.d holds either
                    // "data" (the tag array) on success or "msg" on failure.
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");

                    if (s) {
                        List<NewsTabBean> beanList = d.getJSONArray("data").toJavaList(NewsTabBean.class);
                        if (beanList != null) {
                            // Only the first successful response builds the adapter. Later
                            // responses only call notifyDataSetChanged on the existing adapter,
                            // which keeps the list it was built with.
                            if (pagerAdapter == null) {
                                //第一次添加适配器
                                pagerAdapter = new UserNewsPageAdapter(getChildFragmentManager(),
                                        beanList, activity.baseUnit.unitKey, pb_unitData);
                                vpContent.setAdapter(pagerAdapter);
                            } else {
                                //下次刷新直接更新数据
                                pagerAdapter.notifyDataSetChanged();
                            }
                            // 将ViewPager与TabLayout绑定
                            stlLabel.setupWithViewPager(vpContent);
                            // Keeping every tab's page in memory, together with the adapter's
                            // empty destroyItem, means pages are not rebuilt when the user
                            // switches tabs.
                            vpContent.setOffscreenPageLimit(beanList.size());
                            //只有一个标签时隐藏TabLayout
                            if (beanList.size() <= 1) {
                                stlLabel.setVisibility(View.GONE);
                            } else {
                                stlLabel.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        String msg = d.getString("msg");
                        Alert.open(msg);
                    }
                }

            }

            @Override
            public void onError(String failed_result) {
                // The raw failure text is both logged and shown to the user.
                LogUtil.e(failed_result);
                Alert.open(failed_result);
            }
        }, activity);

        api.request();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to an activity other than
        // MainPage.
        activity = (MainPage) context;
    }

}
