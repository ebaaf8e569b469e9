/*
 * Lists the unfinished downloads read from the local video cache, sorted by cache value, and lets
 * the user pause or resume all of them, delete one, or delete all. initData fills list, and
 * onConstructUnitData reads labels and icons from the unit JSON, builds the adapter, wires its
 * callbacks, then hands it the list through getDownLoadData. Each bean is matched to a downloader
 * entry using folder.hashCode() as the download id. The list field and the adapter rows are always
 * removed at the same index, so adapter positions index list directly. isPause records whether the
 * shared bulk button offers start-all (true) or pause-all (false), and every deletion posts a
 * DownSuccessEvent carrying the remaining row count.
 */
package cn.net.eldatia.liantigou.finance.units.download_downloading.page;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Confirm;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.download_downloading.adapter.DownLoadingAdapter;
import cn.net.eldatia.liantigou.finance.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.liantigou.finance.units.download_downloading.model.DownSuccessEvent;
import cn.net.eldatia.liantigou.finance.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.liantigou.finance.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.RecyclerViewNoBugLinearLayoutManager;
import cn.net.eldatia.liantigou.finance.widgets.SwipeItemLayout;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownLoaddingActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_all_pause)
    ImageView ivAllPause;
    @BindView(R.id.tv_all_pause)
    TextView tvAllPause;
    @BindView(R.id.iv_all_clear)
    ImageView ivAllClear;
    @BindView(R.id.tv_all_clear)
    TextView tvAllClear;
    @BindView(R.id.no_item)
    FrameLayout fl_no_item;
    @BindView(R.id.ll_view)
    LinearLayout llView;

    /**
     * Added to fl_no_item in onConstructUnitData; it only shows once setEmptyView makes that frame
     * visible.
     */
    private View emptyView;
    String backCmdType;
    String backCmdParam;

    String StartIcon;
    String startLabel;
    String StopIcon;
    String stopLabel;
    String DeleteIcon;
    String deleteLabel;
    String quitBtns;
    String quitTitle;
    String quitText;
    VideoPlayerUtil vp;

    /**
     * Kept in the same order as the adapter rows, because delete and finish callbacks use adapter
     * positions as indexes into it.
     */
    List<DownLoadingBean> list;
    List<DownLoadingBean> templist;


    private static final String TAG = "DownLoaddingActivity";
    DownLoadingAdapter adapter;
    /**
     * True means no entry is known to be downloading, so isAllStart shows the start icon and
     * label.
     */
    boolean isPause = true;
    private String type;


    @Override
    public void initData(Bundle savedInstanceState) {
        vp = new VideoPlayerUtil();
        type = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam),"type");
        list = new ArrayList<DownLoadingBean>();
        JSONArray array= CacheVideoUtil.getInstance().getVideoStatus(1);
        // The cached array is turned back into a string and parsed into DownLoadingBean objects,
        // which replaces the empty list created above.
        list=JsonUtil.toJSONArray(array.toJSONString(), DownLoadingBean.class);
        // Uses compareTo, so rows with the larger cache value come first.
        Collections.sort(list);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_down_loadding;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        topbarUnderline.setBackgroundColor(Style.gray5);

        // Every pause, resume and remove call below goes through this manager.
        downloadManager = DownloadService.getDownloadManager(getApplicationContext());

    }


    @Override
    public void doBusiness() {
        constructUnitData();
    }

    private DownloadManager downloadManager;
    private DownloadInfo downloadInfo;



    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

        // Each value is read by a dotted path into the unit data, for example data.topbar.title.
        JSONObject curObject = JsonUtil.toJSONObject(curUnitData);
        String title = JsonUtil.getJsonData(curObject, "data.topbar.title");
        tvTopbarTitle.setText(title);
        String iconLeft = JsonUtil.getJsonData(curObject, "data.topbar.btn_left.icon");
        // The raw icon value is passed through the app style before it is drawn.
        iconLeft = SkbApp.style.iconStr(iconLeft);
        CommonUtil.bindImgWithColor(iconLeft, Style.gray2, ivTopbarLeft);
        backCmdType = JsonUtil.getJsonData(curObject, "data.topbar.btn_left.cmd_click.cmdType");
        //返回点击的参数
        backCmdParam = JsonUtil.getJsonData(curObject, "data.topbar.btn_left.cmd_click.param");

        StartIcon = JsonUtil.getJsonData(curObject, "data.area_btn.area_left.start_all.icon");
        StartIcon = SkbApp.style.iconStr(StartIcon);
        startLabel = JsonUtil.getJsonData(curObject, "data.area_btn.area_left.start_all.label");
        StopIcon = JsonUtil.getJsonData(curObject, "data.area_btn.area_left.stop_all.icon");
        StopIcon = SkbApp.style.iconStr(StopIcon);
        stopLabel = JsonUtil.getJsonData(curObject, "data.area_btn.area_left.stop_all.label");
        DeleteIcon = JsonUtil.getJsonData(curObject, "data.area_btn.area_right.icon");
        DeleteIcon = SkbApp.style.iconStr(DeleteIcon);

        deleteLabel = JsonUtil.getJsonData(curObject, "data.area_btn.area_right.label");
        tvAllClear.setText(deleteLabel);

        quitBtns = JsonUtil.getJsonData(curObject, "data.config.quit_confirm.btns");
        quitTitle = JsonUtil.getJsonData(curObject, "data.config.quit_confirm.title");
        quitText = JsonUtil.getJsonData(curObject, "data.config.quit_confirm.text");

        // The bulk button first gets the stop icon only; its label is set later by isAllStart.
        CommonUtil.bindImgWithColor(StopIcon, Style.gray2, ivAllPause);
        CommonUtil.bindImgWithColor(DeleteIcon, Style.gray2, ivAllClear);
        String noitem = JsonUtil.getJsonData(curObject, "data.area_lists.nolist");
        String list_info = JsonUtil.getJsonData(curObject, "data.area_lists.list_info");

        emptyView = CommonUtil.getEmptyView(noitem);
        fl_no_item.addView(emptyView);

        // The same layout manager, swipe listener and adapter are set again on each call, and
        // another empty view is added to fl_no_item.
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());//设置item动画
        adapter = new DownLoadingAdapter(this,list_info);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemDeleteListener(new DownLoadingAdapter.OnItemDeleteListener() {
            //删除
            @Override
            public void onItemDelete(int position) {
                // If no downloader entry has this id, only the folder, the database record and the
                // row are removed.
                downloadInfo=downloadManager.getDownloadById(list.get(position).folder.hashCode());
                if (downloadInfo !=null)
                {downloadManager.pause(downloadInfo);//删除文件也需要先暂停在删除
                    downloadManager.remove(downloadInfo);}
                vp.deleteDir(list.get(position).dirPath);//删除文件夹
                CacheVideoUtil.getInstance().deleteVideo(list.get(position).id);//删除本地数据库
                // The bean and the adapter row are removed together so later positions stay
                // aligned.
                list.remove(position);
                adapter.clearDataByIndex(position);
                // The count is taken after the removal, so deleting the last of 3 rows posts "2".
                EventBus.getDefault().post(new DownSuccessEvent(String.valueOf(adapter.getItemCount())));//更新后面有多少条数据
                if (adapter.getItemCount()==0) {setEmptyView();}

            }
        });


        adapter.setOnItemFinishListener(new DownLoadingAdapter.OnItemFinishListener() {
            @Override
            public void onItemFinish(int position) {//下载完成和等待这种的刷一下列表页面
                    try {
                        // A position past the end is treated as the first row: with 2 rows,
                        // position 3 becomes 0. Any exception here, such as removing from an empty
                        // list, is only logged.
                        if (position>=adapter.getItemCount()){position = 0;}
                        list.remove(position);
                        adapter.clearDataByIndex(position);
                        EventBus.getDefault().post(new DownSuccessEvent(String.valueOf(adapter.getItemCount())));//更新后面有多少条数据
                        if (adapter.getItemCount()==0) {setEmptyView();}


                    }catch (Exception e){
                        Log.e(TAG, "refresh: 异常了"+e.toString() );
                    }
            }
        });
        adapter.setOnItemStatusListener(new DownLoadingAdapter.OnItemStatusListener() {
            @Override
            public void onItemStatus(String status) {
                // isDown stays true only if no bean has status "start".
                boolean isDown=true;
                // One bean with status "start" sets isPause to false, so the button shows
                // pause-all.
                for (int i=0;i<list.size();i++){if (list.get(i).status.equals("start")){isPause=false;isDown=false;}}
                // If nothing is running but the button still showed pause-all, it switches back to
                // start-all; if isPause was already true it stays true.
                if (isDown&&!isPause){isPause=true;}//如果之前是全部下载中状态，就改为全部停止状态
                isAllStart();
            }
        });
        getDownLoadData();
    }

    /**
     * Draws the bulk button from isPause: the stop icon and label while something runs, the start
     * icon and label otherwise.
     */
    private void isAllStart() {
        if (!isPause){
            CommonUtil.bindImgWithColor(StopIcon, Style.gray2, ivAllPause);
            tvAllPause.setText(stopLabel);
        }else{
            CommonUtil.bindImgWithColor(StartIcon, Style.gray2, ivAllPause);
            tvAllPause.setText(startLabel);
        }
    }


    @Override
    public void reload(String options) {


    }

    private void getDownLoadData() {

        // With no cached entries the adapter gets no data and the empty view is shown at once.
        if (list.size()>0){
            adapter.setData(list);
            adapter.setOnViewHolderListener(new cn.net.eldatia.liantigou.finance.units.download_downloading.adapter.DownLoadingAdapter.OnViewHolderListener() {
                @Override
                public void getItemViewHolder(DownLoadingAdapter.ViewHolder holder, int position) {

                }
            });

                Handler handle = new Handler();
                // After 500 ms the statuses are checked again. This pass can only set isPause to
                // false, never back to true, before isAllStart redraws the button.
                handle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int i=0;i<list.size();i++){
                            if (list.get(i).status.equals("start")){isPause=false; }
                        }
                        isAllStart();
                    }
                }, 500);
        }
        else{
                setEmptyView();
        }
    }


    /**
     * Nothing in this class makes the list visible again afterwards.
     */
    public void setEmptyView() {
        recyclerView.setVisibility(View.GONE);
        fl_no_item.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.ll_pause, R.id.ll_clear, R.id.ll_topbar_Left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                back();
                break;
            case R.id.ll_pause://true代表全部开始下载，false代表全部暂停
                // With something running, the click pauses everything; otherwise it resumes every
                // paused entry.
                if (!isPause) {
                    pauseAll();
                } else {
                    CommonUtil.bindImgWithColor(StopIcon, Style.gray2, ivAllPause);
                    tvAllPause.setText(stopLabel);
                    for (int i = 0; i < list.size(); i++) {
                        // Beans without a matching download entry are skipped, as in the delete
                        // paths. Only paused entries are resumed.
                        downloadInfo=downloadManager.getDownloadById(list.get(i).folder.hashCode());
                        if (downloadInfo!=null&&downloadInfo.getStatus()==DownloadInfo.STATUS_PAUSED){
                        downloadManager.resume(downloadInfo);}
                        // Each entry waits 10 ms inside the click handler, so 50 entries take
                        // about half a second.
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Flipped after either branch, so the next click does the opposite.
                isPause = !isPause;
                break;
            case R.id.ll_clear:
                // This only opens the confirm dialog built from the quit_* config; nothing is
                // deleted here.
                Confirm.open(this, quitTitle, quitText, quitBtns);
                break;


        }
    }

    /**
     * Switches the button to "start all" and pauses each entry found by its folder hash. Beans
     * without a matching download entry are skipped, as in the other paths.
     */
    public void pauseAll(){
        CommonUtil.bindImgWithColor(StartIcon, Style.gray2, ivAllPause);
        tvAllPause.setText(startLabel);
        // isPause is left unchanged here; onViewClicked flips it after this returns.
        for (int i = 0; i < list.size(); i++) {
            downloadInfo=downloadManager.getDownloadById(list.get(i).folder.hashCode());
            if (downloadInfo!=null){
                downloadManager.pause(downloadInfo);
            }
            // Same 10 ms spacing between downloader calls as in resume-all.
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The argument must be a DownLoaddingActivity, or the cast throws ClassCastException.
     */
    public void  delete_all(Activity activity) {
        DownLoaddingActivity downLoaddingActivity = (DownLoaddingActivity) activity;
        downLoaddingActivity.deleteAll();
    }



    public void deleteAll() {
        // Unlike single-item delete, entries are removed without being paused first.
        for (int i = 0; i < list.size(); i++) {
            downloadInfo=downloadManager.getDownloadById(list.get(i).folder.hashCode());
            if (downloadInfo!=null){
            downloadManager.remove(downloadInfo);
            }
            vp.deleteDir(list.get(i).dirPath);//删除文件夹
            CacheVideoUtil.getInstance().deleteVideo(list.get(i).id);//删除本地保存的数据库记录
        }
        // The list is cleared only after the loop, so the indexes stay valid while files and
        // records are deleted.
        list.clear();//删除全部文件之后清空列表
        adapter.clearAllData();
        // Posts the adapter's count after clearAllData, then shows the empty view whatever that
        // count is.
        EventBus.getDefault().post(new DownSuccessEvent(String.valueOf(adapter.getItemCount())));
        setEmptyView();
    }


    private void back() {
        // Runs the back command type and parameter read from the unit JSON, then plays the
        // slide-out-bottom exit animation.
        Pdu.cmd.run(this, backCmdType, backCmdParam);
        overridePendingTransition(0,R.anim.slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the top-bar button and does not call the
        // default handling.
        back();
    }

}
