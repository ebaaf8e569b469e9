/*
 * Shows the cached videos of one course, whose video JSON array, title and course number arrive as
 * Intent extras. onConstructUnitData reads the page config, builds the list adapter over the same
 * video array, and wires up item click and swipe delete. Deletions remove cache records and
 * folders under Config.VIDEO_URL + no, then set RESULT_CODE so the caller can refresh. onResume
 * refills that shared array in place from the cache and updates the count text.
 */
package cn.net.eldatia.liantigou.finance.units.download_my.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.Config;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Confirm;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.download_my.adapter.MyDownLoadDetailAdapter;
import cn.net.eldatia.liantigou.finance.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.liantigou.finance.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.SwipeItemLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class DownLoadActivity extends BaseActivity {

    /**
     * This is set as the result after every single or full deletion, so the caller learns the
     * cached list changed.
     */
    public static int RESULT_CODE = 2;
    private static final String TAG = "DownLoadActivity";

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private VideoPlayerUtil vp;
    JSONArray video;
    @BindView(R.id.tv_num)
    TextView tvNum;
    private String title;
    MyDownLoadDetailAdapter adapter;
    private String quitBtns;
    private String quitText;
    private String quitTitle;
    private String listCmdType;
    private String listParam;
    private String list_label;
    private String courseCmdType;
    private String courseParam;
    int totalCount = 0;
    private String no;

    @Override
    public void initData(Bundle bundle) {
        // The extra must be a JSON array string; the adapter later reads this same array object,
        // so clearing or adding to it changes the rows it shows.
        String video = getIntent().getStringExtra("video");
        this.video = JsonUtil.toJSONArray(video);
        title = getIntent().getStringExtra("title");
        no = getIntent().getStringExtra("no");
        // vp is used here only to delete cache folders.
        vp = new VideoPlayerUtil();
        // The course's total video count comes only from the first element, so the array must hold
        // at least one record.
        totalCount = this.video.getJSONObject(0).getIntValue("totalCount");
    }

    @Override

    public int bindLayout() {
        return R.layout.activity_down_load;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTopbarTitle.setTextColor(Style.black1);
        tvTopbarTitle.setText(title);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarRight.setTextColor(Style.themeA1);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvClear.setTextSize(SkbApp.style.fontsize(32, false));
        tvClear.setTextColor(Style.gray1);
        tvNum.setTextColor(Style.gray1);

    }

    @Override
    public void doBusiness() {
        constructUnitData();

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject jsonObject = JsonUtil.toJSONObject(curUnitData);
        // The three quit_confirm values feed the confirmation dialog opened by the clear button.
        quitBtns = JsonUtil.getJsonData(jsonObject, "data.config.quit_confirm.btns");
        quitTitle = JsonUtil.getJsonData(jsonObject, "data.config.quit_confirm.title");
        quitText = JsonUtil.getJsonData(jsonObject, "data.config.quit_confirm.text");
        // Every page setting below is read under this prefix, for example
        // "data.pages.downloaded.topbar.btn_left.icon".
        String mainpage = "data.pages.downloaded.";
        String leftIcon = JsonUtil.getJsonData(jsonObject, mainpage + "topbar.btn_left.icon");
        leftIcon = SkbApp.style.iconStr(leftIcon);
        CommonUtil.bindImgWithColor(leftIcon, Style.gray2, ivTopbarLeft);
        // The right button's command and param are kept for onViewClicked, where the course number
        // is injected before running.
        courseCmdType = JsonUtil.getJsonData(jsonObject, mainpage + "topbar.btn_right.cmd_click.cmdType");
        courseParam = JsonUtil.getJsonData(jsonObject, mainpage + "topbar.btn_right.cmd_click.param");
        String rightLabel = JsonUtil.getJsonData(jsonObject, mainpage + "topbar.btn_right.text");
        tvTopbarRight.setText(rightLabel);
        String deleteIcon = JsonUtil.getJsonData(jsonObject, mainpage + "area_btn.icon");
        deleteIcon = SkbApp.style.iconStr(deleteIcon);
        CommonUtil.bindImgWithColor(deleteIcon, Style.gray2, ivClear);
        String deleteLabel = JsonUtil.getJsonData(jsonObject, mainpage + "area_btn.label");
        tvClear.setText(deleteLabel);
        String listIcon = JsonUtil.getJsonData(jsonObject, mainpage + "area_lists.list_info.icon");
        listIcon = SkbApp.style.iconStr(listIcon);
        // The list command and param are kept for item clicks; genParam fills in id, type and open
        // before each run.
        listCmdType = JsonUtil.getJsonData(jsonObject, mainpage + "area_lists.cmd_click.cmdType");
        listParam = JsonUtil.getJsonData(jsonObject, mainpage + "area_lists.cmd_click.param");
        list_label = JsonUtil.getJsonData(jsonObject, mainpage + "area_lists.text");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        // The adapter receives the video array itself, not a copy made here, so later in-place
        // changes show after notifyDataSetChanged.
        adapter = new MyDownLoadDetailAdapter(this, video, listIcon);
        recyclerView.setAdapter(adapter);
        // The label is a template with two dashes. "共-" is replaced first with the total, then the
        // remaining "-" with the cached count. For example, "共-个视频，已缓存-个" with totalCount 10 and 3
        // rows gives "共10个视频，已缓存3个". Reversing the order would put the row count in both places.
        list_label = list_label.replace("共-", "共" + totalCount);
        list_label = list_label.replace("-", "" + adapter.getItemCount());
        tvNum.setText(list_label);
        adapter.setOnItemClickListener(new MyDownLoadDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String id, String type, String path, String title) {
                // listParam is overwritten with the updated string, so each later click rewrites
                // the same id and type nodes.
                listParam = genParam(listParam, id, type);
                Pdu.cmd.run(DownLoadActivity.this, listCmdType, listParam);
            }
        });
        adapter.setOnItemDeleteListener(new MyDownLoadDetailAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position, String id, String type) {
                // The cache record is removed first, then the folder at VIDEO_URL + no + "/" +
                // type + "/" + id, one level below the course folder that deleteAll removes.
                CacheVideoUtil.getInstance().deleteVideo(id);
                String videoPath = Config.VIDEO_URL + no + "/" + type + "/" + id;
                vp.deleteDir(videoPath);
                adapter.notifyDataSetChanged();
                // After a delete the count text is rebuilt from a hard-coded sentence, not from
                // the config label.
                tvNum.setText("本视频共" + totalCount + "个视频，已缓存" + adapter.getItemCount() + "个");
                Intent intent = new Intent();
                // The result carries an empty Intent; only the result code has meaning.
                setResult(RESULT_CODE, intent);
            }
        });


    }

    @OnClick({R.id.ll_clear, R.id.ll_topbar_right, R.id.ll_topbar_Left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                back();
                break;
            case R.id.ll_topbar_right:
                // Before running the right-button command, the course number is written into
                // options.constructParam.no.
                courseParam = Pdu.dp.updateNode(courseParam, "options.constructParam.no", no);
                Pdu.cmd.run(DownLoadActivity.this, courseCmdType, courseParam);
                break;
            case R.id.ll_clear:
                Confirm.open(this, quitTitle, quitText, quitBtns);

                break;
        }
    }

    /**
     * The given Activity is cast to DownLoadActivity, so any other activity type throws
     * ClassCastException.
     */
    public void delete_all(Activity activity) {
        DownLoadActivity downLoaddingActivity = (DownLoadActivity) activity;
        downLoaddingActivity.deleteAll();
    }

    public void deleteAll() {
        // This removes every cache record and the whole course folder, then empties the shared
        // video array in place so the adapter shows no rows.
        CacheVideoUtil.getInstance().deleteVideoByCourseNo(no);
        String videoPath = Config.VIDEO_URL + no;

        vp.deleteDir(videoPath);
        video.clear();
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        setResult(RESULT_CODE, intent);

        tvNum.setText("本视频共" + totalCount + "个视频，已缓存0个");
    }

    /**
     * The caller's param string gets id, type and open="local" under options.constructParam, and
     * the updated string is returned.
     */
    private String genParam(String param, String id, String type) {
        param = Pdu.dp.updateNode(param, "options.constructParam.id", id);
        param = Pdu.dp.updateNode(param, "options.constructParam.type", type);
        param = Pdu.dp.updateNode(param, "options.constructParam.open", "local");
        return param;
    }

    @Override
    public void reload(String options) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is built only in onConstructUnitData, so an onResume before that has nothing
        // to refresh and returns early.
        if (adapter==null)return;


        // The list is rebuilt from the cache status query with the argument 2, the same query
        // MyDownFragment uses. Only records whose courseNo equals this page's no are kept, which
        // catches deletions made elsewhere.
        JSONArray videoStatus = CacheVideoUtil.getInstance().getVideoStatus(2);
        video.clear();
        for (int i = 0; i < videoStatus.size(); i++) {
            if (videoStatus.getJSONObject(i).getString("courseNo").equals(no)) {
                video.add(videoStatus.getJSONObject(i));
            }
        }

        adapter.notifyDataSetChanged();

        tvNum.setText("本视频共" + totalCount + "个视频，已缓存" + adapter.getItemCount() + "个");
    }

    private void back() {
        // The activity finishes first; the slide-out-bottom animation then applies to its exit.
        finish();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        back();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
