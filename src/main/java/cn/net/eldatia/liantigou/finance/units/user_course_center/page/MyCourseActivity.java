/*
 * Shows the user's purchased courses as a list. The list is built from page JSON passed in the
 * launch Bundle and course data held by the Pdu data provider. initData keeps the page JSON and
 * the keys of live courses, and initView binds the views and installs the adapter. doBusiness then
 * hands the page JSON to setPageData. That method reads the top bar, empty view, click command and
 * tag labels, builds one CourseBean per stored course, flags the live ones and replaces the
 * adapter contents. The back arrow, the system back key and list taps each run a configured
 * command through Pdu.cmd.
 */
package cn.net.eldatia.liantigou.finance.units.user_course_center.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.CourseBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.adapter.UserCourseCenterAdapter;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyCourseActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    private UserCourseCenterAdapter adapter;
    /**
     * Raw page JSON from the Bundle, parsed only in setPageData.
     */
    private String mycourse;
    /**
     * Numbers of the courses that are live. May be null when the Bundle holds no such array, in
     * which case no course is flagged.
     */
    private String[] liveArr;

    //标题栏左
    private String btn_left_cmdType;
    private String btn_left_param;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    //标题栏中
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;


    //标题栏中 结束
    //标题栏右
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    //标题栏右 结束
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_my_course)
    EasyRecyclerView ervMyCourse;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.activity_my_course)
    LinearLayout activityMyCourse;

    /**
     * Command and parameter run on a list tap, read from area_list.cmd_listclick. The parameter is
     * rewritten on each tap.
     */
    private String cmdListClickCmdType;
    private String cmdListClickParam;

    @Override
    public void initData(Bundle bundle) {
        mycourse = bundle.getString("mycourse");
        liveArr = bundle.getStringArray("liveArr");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_course;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        llTopbarLeft.setVisibility(View.VISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);


        activityMyCourse.setBackgroundColor(Style.gray5);
        ervMyCourse.setBackgroundColor(Style.gray5);
        ervMyCourse.setLayoutManager(new LinearLayoutManager(this));
        // A 12 dp gap between course cards, converted to pixels for the screen density.
        ervMyCourse.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(this, 12)));
        adapter = new UserCourseCenterAdapter(this);
        ervMyCourse.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void doBusiness() {
        // setPageData uses adapter and ervMyCourse, so it depends on initView having run first.
        setPageData(mycourse);
    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    public void setPageData(String pageData) {
        // Nested values are read by dotted paths such as topbar.btn_left.cmd_click.cmdType.
        JSONObject pageDataJsonObj = JsonUtil.toJSONObject(pageData);
        btn_left_cmdType = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(pageDataJsonObj, "topbar.title");
        tvTopbarTitle.setText(title);
        String btn_left_icon = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        // area_list is fetched as a string and parsed again so its own dotted paths can be read.
        String area_list = JsonUtil.getJsonData(pageDataJsonObj, "area_list");
        JSONObject areaListJsonObj = JsonUtil.toJSONObject(area_list);
        String noitem = JsonUtil.getJsonData(areaListJsonObj, "noitem");
        View emptyView = CommonUtil.getEmptyView(noitem);
        ervMyCourse.setEmptyView(emptyView);

        cmdListClickCmdType = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.cmdType");
        cmdListClickParam = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.param");

        //直播标签
        String liveLabel = JsonUtil.getJsonData(areaListJsonObj, "live.label");

        JsonUtil.getJsonData(areaListJsonObj, "status_text.text1");
        String statusText2 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text2");
        JsonUtil.getJsonData(areaListJsonObj, "status_text.text3");
        // Tag icons are converted to icon strings once here and shared by every course bean.
        String couponIcon = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.icon");
        couponIcon = SkbApp.style.iconStr(couponIcon);
        String couponLabel = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.label");

        String expressIcon = JsonUtil.getJsonData(areaListJsonObj, "tags.express.icon");
        expressIcon = SkbApp.style.iconStr(expressIcon);
        String expressLabel = JsonUtil.getJsonData(areaListJsonObj, "tags.express.label");


        //数据全局
        String virtualGoodsCourse = Pdu.dp.get("p.user.virtual_goods.course");

        // The global course list holds keys. Each key is looked up under "p.course." plus the key
        // to get that course's JSON.
        JSONArray courseJsonArr = JsonUtil.toJSONArray(virtualGoodsCourse);
        List<CourseBean> courseBeanList = new ArrayList<>();
        String courseOrderKey;
        String courseOrderValue;
        CourseBean courseBean;
        for (int i = 0; i < courseJsonArr.size(); i++) {

            courseOrderKey = courseJsonArr.getString(i);
            //只保留有课程数据的条目
            courseOrderValue = Pdu.dp.get("p.course." + courseOrderKey);
            if (!courseOrderValue.equals("")) {
                courseBean = JsonUtil.toJSONObject(courseOrderValue, CourseBean.class);
                courseBean.liveLabel = liveLabel;
                courseBean.couponIcon = couponIcon;
                courseBean.couponLabel = couponLabel;
                courseBean.expressIcon = expressIcon;
                courseBean.expressLabel = expressLabel;
                // Every listed course gets status 4 and the second status text.
                courseBean.status = 4;
                courseBean.statusText = statusText2;
                courseBeanList.add(courseBean);
            }
        }

        //处理直播状态的信息
        if (liveArr != null) {
            // A course is flagged live when its number matches any live key, and duplicate keys
            // just set the flag again. The work is the number of live keys times the number of
            // courses.
            for (int i = 0; i < liveArr.length; i++) {
                String courseKey = liveArr[i];
                for (int j = 0; j < courseBeanList.size(); j++) {

                    courseBean = courseBeanList.get(j);
                    if (courseBean.no.equals(courseKey)) {
                        courseBean.isLive = true;
                    }
                }
            }
        }

        // Clearing first makes a repeat call replace the list instead of appending to it.
        adapter.clear();
        adapter.addAll(courseBeanList);
    }

    @OnClick({R.id.ll_topbar_Left})
    public void onClick() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void onItemClick(int position) {
        CourseBean item = adapter.getItem(position);
        // Writes the tapped course's number into options.constructParam.no and stores the result
        // back in the field, so each tap overwrites that node before the command runs.
        cmdListClickParam = Pdu.dp.updateNode(cmdListClickParam, "options.constructParam.no", item.no);
        Pdu.cmd.run(this, cmdListClickCmdType, cmdListClickParam);


    }

    @Override
    public void onBackPressed() {
        // The back key runs the same command as the top-bar back arrow instead of calling the
        // superclass.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
