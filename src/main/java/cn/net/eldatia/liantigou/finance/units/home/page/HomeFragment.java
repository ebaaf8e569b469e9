/*
 * Home tab fragment that shows a RecyclerView of blocks under a top bar that fades in as the page
 * scrolls. Creation binds the views, reads the block list from Pdu.dp and styles the bar;
 * onActivityCreated measures the header, wires the fade and calls constructUnitData while no
 * subject is loaded. onConstructUnitData builds HomeAdapter and the top-bar content once and
 * afterwards only refreshes the adapter. The isFirst flag keeps reload idle until a pause or hide
 * clears it, and the static Adavertis banner is paused whenever the fragment is hidden, paused or
 * destroyed.
 */
package cn.net.eldatia.liantigou.finance.units.home.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.SubjectBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.base.BaseMainFragment;
import cn.net.eldatia.liantigou.finance.units.home.adapter.HomeAdapter;
import cn.net.eldatia.liantigou.finance.units.home.blocks.Adavertis;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.ObservableNestedScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class HomeFragment extends BaseMainFragment {
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.iv_replace)
    ImageView ivReplace;
    @BindView(R.id.tv_replace)
    TextView tvReplace;
    @BindView(R.id.rl_replace)
    FrameLayout rlReplace;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.fl)
    RelativeLayout fl;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.scroll_view)
    ObservableNestedScrollView scrollView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private View view;
    private HomeAdapter adapter;
    private JSONArray blockArray;
    /**
     * Top-right command, stored on the first onConstructUnitData and passed to Pdu.cmd.run by
     * onViewClicked; null until then.
     */
    private String rightTopCmdType;
    private String rightTopCmdParam;
    /**
     * Height of fl in pixels, set once after its first layout; the scroll fade divides by it.
     */
    int height = 0;
    SubjectBean subjectBean = null;
    /**
     * Prefix for the top-right button lookups, e.g. rightJson + "icon" reads
     * data.topbar.right.btn.icon.
     */
    private String rightJson = "data.topbar.right.btn.";
    boolean isFirst = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        // Binding precedes initView, which uses the bound views, and attaches the @OnClick
        // listener first, so the later setClickable(false) on rlReplace still takes effect.
        ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }


    private void initData() {
        blockArray = Pdu.dp.getJsonArray("c.other.block_list");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab again rebuilds from local data regardless of isFirst; hiding pauses the
        // banner and clears isFirst so reload works afterwards.
        if (!hidden) {
            constructUnitData(LOCAL);
        } else {
            if (Adavertis.banner != null) {
                Adavertis.banner.pause();
            }
            isFirst = false;
        }
    }

    private void initView() {
        rl.setAlpha(0);
        rlReplace.setClickable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        tvLabel.setTextColor(Style.black1);
        tvReplace.setTextColor(Style.themeA1);
        tvCourseName.setTextColor(Style.gray2);
        tvTitle.setTextColor(Style.gray2);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String s = Pdu.dp.get("p");
        Log.e("TAG", "initView: " + s);
        // The header height is only known after layout, so a one-shot listener reads it and
        // removes itself.
        ViewTreeObserver vto = fl.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = fl.getHeight();
            }
        });
        scrollView.setScrollViewListener(new ObservableNestedScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableNestedScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Alpha grows linearly over the header height: with height 400, y = 300 gives
                // 0.75, so the bar is mostly opaque and clickable; past the header, alpha stays at
                // 1.
                if (y <= height) {
                    float scale = (float) y / height;
                    rl.setAlpha(scale);
                    if (scale > 0.5) {
                        rlReplace.setClickable(true);
                    } else {
                        rlReplace.setClickable(false);
                    }
                } else if (y > height) {
                    rl.setAlpha(1);
                }
            }
        });
        if (subjectBean == null) {
            isFirst = true;
            constructUnitData();
        }
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String result) {
        // The subject name is refreshed on every call, before the branch, so both title views
        // follow it even when the adapter is reused.
        subjectBean = CommonUtil.getSubject();
        if (subjectBean != null) {
            tvTitle.setText(subjectBean.name);
            tvCourseName.setText(subjectBean.name);
        }
        // Top-bar texts, icon, command and adapter are set up only on the first call; later calls
        // just notify the existing adapter, so top-bar changes in pb_unitData are not picked up.
        if (adapter == null) {
            JSONObject pbObject = JsonUtil.toJSONObject(pb_unitData);
            tvLabel.setText(JsonUtil.getJsonData(pbObject, "data.topbar.title"));
            tvReplace.setText(JsonUtil.getJsonData(pbObject, rightJson + "label"));//替换
            String icon = JsonUtil.getJsonData(pbObject, rightJson + "icon");
            icon = SkbApp.style.iconStr(icon);
            CommonUtil.bindImgWithColor(icon, Style.gray2, ivReplace);

            rightTopCmdType = JsonUtil.getJsonData(pbObject, rightJson + "cmd_click.cmdType");
            rightTopCmdParam = JsonUtil.getJsonData(pbObject, rightJson + "cmd_click.param");

            String blocks_config = JsonUtil.getJsonData(pbObject, "data.blocks_config");
            Adavertis.oldBanner = null;
            adapter = new HomeAdapter(activity, blockArray);
            adapter.setKey(activity.baseUnit.unitKey, blocks_config, recyclerView);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        //执行被动调用
        activity.passivecmd();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirst = false;
        if (Adavertis.banner != null) {
            Adavertis.banner.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static banner is paused and dropped so it no longer holds a reference once this
        // fragment is destroyed.
        if (Adavertis.banner != null) {
            Adavertis.banner.pause();
            Adavertis.banner = null;
        }
    }

    @Override
    public void reload(String options) {
        // Skips the rebuild right after the first construction; once a pause or hide has cleared
        // isFirst, reload rebuilds from local data.
        if (!isFirst) {
            constructUnitData(LOCAL);
        }
    }

    @OnClick({R.id.rl_replace, R.id.tv_replace})
    public void onViewClicked(View view) {
        // The frame and its text run the same stored top-right command; before the first
        // onConstructUnitData its type and param are still null.
        switch (view.getId()) {
            case R.id.rl_replace:
            case R.id.tv_replace:
                Pdu.cmd.run(getActivity(), rightTopCmdType, rightTopCmdParam);
                break;
        }
    }
}
