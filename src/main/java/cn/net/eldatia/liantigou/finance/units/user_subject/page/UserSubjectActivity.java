/*
 * Lets the user pick a subject group, then optional extension filters, then a subject, and sends
 * that choice to the server. doBusiness and reload call constructUnitData, whose server result
 * arrives in onConstructUnitData. That method reads the unit's JSON and stored JSON strings,
 * chooses the current group, and fills three lists: the group list inside a popup, a two-level
 * list of filters with options, and a two-level list of subjects. These share mutable state:
 * subjectgroupKey, the per-filter choices in subExKeys and their labels in subExSubtitle, and the
 * models rebuilt by refreshSubExAndSub and refreshSub. The generate methods must run after those
 * models are rebuilt. Choosing a leaf subject calls submitSubject, which posts the choice and runs
 * the command the response names.
 */
package cn.net.eldatia.liantigou.finance.units.user_subject.page;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import cn.net.eldatia.liantigou.finance.model.SubjectBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.utils.Tool;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.user_subject.adapter.SubjectAdapter;
import cn.net.eldatia.liantigou.finance.units.user_subject.adapter.SubjectExtendAdapter;
import cn.net.eldatia.liantigou.finance.units.user_subject.adapter.SubjectGroupAdapter;
import cn.net.eldatia.liantigou.finance.units.user_subject.model.SubjectExtendLevel0Item;
import cn.net.eldatia.liantigou.finance.units.user_subject.model.SubjectExtendLevel1Item;
import cn.net.eldatia.liantigou.finance.units.user_subject.model.SubjectExtendModel;
import cn.net.eldatia.liantigou.finance.units.user_subject.model.SubjectGroupModel;
import cn.net.eldatia.liantigou.finance.units.user_subject.model.SubjectLevel0Item;
import cn.net.eldatia.liantigou.finance.units.user_subject.model.SubjectLevel1Item;
import cn.net.eldatia.liantigou.finance.units.user_subject.model.SubjectModel;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen state is held in fields and rebuilt on each load, so the click handlers below always read
 * whatever the last load or click left behind.
 */
public class UserSubjectActivity extends BaseActivity {

    @BindView(R.id.activity_user_subject)
    LinearLayout activityUserSubject;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.rv_subject_extand)
    RecyclerView rvSubjectExtand;
    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;
    @BindView(R.id.ll_bottom_area)
    LinearLayout llBottomArea;
    @BindView(R.id.tv_data_null)
    TextView tvDataNull;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.ll_subject_bottom)
    LinearLayout llSubjectBottom;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_place)
    ImageView ivPlace;
    /**
     * Holds the subject group list; the top-bar middle button shows it below the bar, and it is
     * also forced open from onWindowFocusChanged.
     */
    private PopupWindow popupWindow;
    private SubjectGroupAdapter subjectGroupAdapter;
    private SubjectExtendAdapter subjectExtendAdapter;
    private SubjectAdapter subjectAdapter;
    /**
     * Command type and parameter pairs read from the unit data; the area_box pair runs when the
     * bottom area is clicked, and the btn_left pair runs on the left button and on back.
     */
    private String area_box_cmdType;
    private String area_box_param;
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * Placeholder subtitle for a filter row whose chosen key matches none of its options,
     * including the empty "no choice" key.
     */
    private String lable_no_extend;
    /**
     * Filter definitions for the current group only, reparsed by refreshSubExAndSub whenever the
     * group changes.
     */
    private SubjectExtendModel subjectExtendModel;
    /**
     * Key of the chosen subject; generateSubjectData compares every subject and child key with it
     * to set the selected mark, and submitSubject sends it.
     */
    private String subjectKey;
    private SubjectGroupModel subjectGroupModel;
    private SubjectModel subjectModel;
    /**
     * Read from the unit data and passed back unchanged as "nextaction" in the submit request.
     */
    private String nextaction;
    /**
     * Group saved in the user setting; only when the user returns to this group are the saved
     * filter choices restored.
     */
    private String subjectgroupKey_orgin;
    private String subjectgroupKey;
    /**
     * Maps a subject key to an object whose "done" count drives the progress percent; it stays
     * null when nothing is stored, and then every progress is 0.
     */
    private Map<String, Object> subject_process_map;
    /**
     * Raw JSON strings whose top-level keys are group keys; they are reparsed on every refresh, so
     * filtering never alters them.
     */
    private String subject_extend;
    private String subject;
    private String setting;
    /**
     * Index of the selected row in the group popup, kept so the old row can be unmarked when
     * another is chosen.
     */
    private int sujectGroupPosition = 0;
    private EasyRecyclerView rvSubjectGroup;
    /**
     * Index of the top-level subject that holds the selected child, or -1; generateSubjectData
     * sets it and callers expand that row.
     */
    private int subGroupExpandPos = 0;


    @Override
    public void initData(Bundle bundle) {
        // Area key captured at creation, so the left button can tell whether the area changed
        // while this screen was open.
        tempAreaKey = Pdu.dp.get("p.user.setting.area");
    }

    /**
     * 绑定布局文件
     */
    @Override
    public int bindLayout() {
        return R.layout.activity_user_subject;
    }

    /**
     * 初始化view控件
     */
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        // Stays false until onConstructUnitData finishes, which keeps onWindowFocusChanged from
        // opening the popup before the group list is filled.
        dataIsBinded = false;
        ivTopbarMiddle.setVisibility(View.VISIBLE);

        //view style set
        barLayout.setBackgroundColor(Style.white1);
        activityUserSubject.setBackgroundColor(Style.gray5);
        llSubjectBottom.setBackgroundColor(Style.gray6);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        //subjectGroupAdapter
        View subjectView = View.inflate(this, R.layout.popupwindow_subject, null);
        // The group list lives in the popup's own inflated layout, not in the activity layout, so
        // it is looked up from subjectView.
        rvSubjectGroup = subjectView.findViewById(R.id.rv_subject_group);
        rvSubjectGroup.setLayoutManager(new LinearLayoutManager(this));
        if (subjectGroupAdapter == null) {
            subjectGroupAdapter = new SubjectGroupAdapter(this);
            rvSubjectGroup.setAdapter(subjectGroupAdapter);
        } else {
            subjectGroupAdapter.notifyDataSetChanged();
        }

        // The row click relies on subjectExtendAdapter and subjectAdapter, which are only created
        // in onConstructUnitData, so it must not fire before data is bound.
        subjectGroupAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtil.i("subjectGroup当前位置是：" + position);
                //1.点击收起popwindow,并且修改arrow的属性
                popupWindow.dismiss();
                ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_b));
                //可以点击了
                if (!flTopbarMiddle.isEnabled()) {
                    flTopbarMiddle.setEnabled(true);
                }

                //2.修改选中属性，从原来位置到现在位置
                List<SubjectGroupModel.SubjectgroupBean> allData = subjectGroupAdapter.getAllData();
                tvTopbarTitle.setText(allData.get(position).name);
                // Clears the old row by its stored index before that index is overwritten; the two
                // notifyItemChanged calls redraw both rows.
                allData.get(sujectGroupPosition).isSelected = false;
                subjectGroupAdapter.notifyItemChanged(sujectGroupPosition);
                allData.get(position).isSelected = true;
                sujectGroupPosition = position;
                subjectGroupAdapter.notifyItemChanged(sujectGroupPosition);

                //3.清空下面的数据
                subjectgroupKey = allData.get(position).key;
                // Filter options differ per group, so every choice is emptied and every subtitle
                // is reset to the placeholder before the new group's filters load.
                for (int i = 0; i < subExKeys.length; i++) {
                    subExKeys[i] = "";
                    subExSubtitle[i] = lable_no_extend;
                }

                // Saved filter keys belong to the saved group, so they are restored only when the
                // chosen group equals it.
                if (subjectgroupKey_orgin.equals(subjectgroupKey)) {
                    initSubExKeys();
                    setSubExSubtitle();
                }

                // Models must be rebuilt for the new group before either list is generated from
                // them.
                refreshSubExAndSub();
                //4.加载二级数据
                ArrayList<MultiItemEntity> subjectExtandList = generateSubjectExtandData();
                subjectExtendAdapter.setNewData(subjectExtandList);
                subjectExtendAdapter.notifyDataSetChanged();

                //5.加载三级数据,展开一级列表
                ArrayList<MultiItemEntity> subjectList = generateSubjectData();
                subjectAdapter.setNewData(subjectList);
                subjectAdapter.notifyDataSetChanged();
                // generateSubjectData sets subGroupExpandPos to the parent of the selected child,
                // so the selected child is visible right after switching groups.
                if (subGroupExpandPos != -1) {
                    subjectAdapter.expand(subGroupExpandPos);
                }
            }
        });
        // The popup fills the screen, and its translucent background covers the content below the
        // bar.
        popupWindow = new PopupWindow(subjectView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        //subjectExtendAdapter
        rvSubjectExtand.setLayoutManager(new LinearLayoutManager(this));
        rvSubjectExtand.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //subjectAdapter
        rvSubject.setLayoutManager(new LinearLayoutManager(this));
        rvSubject.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * 业务需要的数据建模结束
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Only a server result rebuilds the screen; any other call leaves it unchanged.
        if (isServer) {
            LogUtil.e("UserSubjectActivity  curUnitData:" + curUnitData);
            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
            area_box_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_box.cmd_click.cmdType");
            area_box_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_box.cmd_click.param");

            btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
            btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
            nextaction = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.nextaction");
            lable_no_extend = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.text.lable_no_extend");
            // Every filter starts with the placeholder subtitle until setSubExSubtitle finds a
            // matching option label.
            for (int i = 0; i < subExSubtitle.length; i++) {
                subExSubtitle[i] = lable_no_extend;
            }

            String subjectgroup = Pdu.dp.get("p.subjectgroup");
            subject_extend = Pdu.dp.get("p.subject_extend");
            String subject = Pdu.dp.get("p.user.process.exercise.chapter.subject");
            if (!TextUtils.isEmpty(subject)) {
                subject_process_map = JsonUtil.toJSONObject(subject, Map.class);
            }
            setting = Pdu.dp.get("p.user.setting");
            // Must follow the assignment of setting just above, since initSubExKeys parses it to
            // restore the saved filter keys.
            initSubExKeys();
            this.subjectKey = Pdu.dp.get("p.user.setting.subject");
            this.subject = Pdu.dp.get("p.subject");
            subjectgroupKey_orgin = Pdu.dp.get("p.user.setting.subjectgroup");
            this.subjectgroupKey = subjectgroupKey_orgin;
            subjectGroupModel = JsonUtil.toJSONObject(subjectgroup, SubjectGroupModel.class);
            if (subjectGroupModel != null && subjectGroupModel.subjectgroup != null) {
                // A lone group is chosen automatically, even when no group key was saved.
                if (subjectGroupModel.subjectgroup.size() == 1) {
                    subjectgroupKey = subjectGroupModel.subjectgroup.get(0).key;
                }
                // Marks exactly the row whose key equals the current group and records its index
                // for later unmarking.
                for (int i = 0; i < subjectGroupModel.subjectgroup.size(); i++) {
                    SubjectGroupModel.SubjectgroupBean subjectgroupBean = subjectGroupModel.subjectgroup.get(i);
                    if (subjectgroupKey.equals(subjectgroupBean.key)) {
                        subjectgroupBean.isSelected = true;
                        sujectGroupPosition = i;
                    } else {
                        subjectgroupBean.isSelected = false;
                    }
                }
            }

            // With no group chosen, the title shows the "no group" text, and the lists are only
            // built when there is at most one group; with more groups the user must pick one from
            // the popup.
            if (TextUtils.isEmpty(subjectgroupKey)) {
                String title_no_subjectgroup = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.text.title_no_subjectgroup");
                tvTopbarTitle.setText(title_no_subjectgroup);
                //注意，当返回没有subjectgroup这个key时，改为只有一条的时候.
                if (subjectGroupModel != null && subjectGroupModel.subjectgroup != null && subjectGroupModel.subjectgroup.size() <= 1) {
                    refreshSubExAndSub();
                }
            } else {
                if (subjectGroupModel != null) {
                    for (SubjectGroupModel.SubjectgroupBean subjectgroupBean : subjectGroupModel.subjectgroup) {
                        if (subjectgroupKey.equals(subjectgroupBean.key)) {
                            tvTopbarTitle.setText(subjectgroupBean.name);
                        }
                    }
                }
                refreshSubExAndSub();
            }

            // INVISIBLE rather than GONE keeps the left button's space, so the title keeps its
            // position when the button is absent.
            String btn_left = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left");
            if (TextUtils.isEmpty(btn_left)) {
                llTopbarLeft.setVisibility(View.INVISIBLE);
            } else {
                llTopbarLeft.setVisibility(View.VISIBLE);
                String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
                // The icon name from the unit data is turned into a loadable reference by the
                // style helper, loaded as a bitmap by Glide, then tinted gray2 when ready.
                btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
                Glide.with(SkbApp.getmContext())
                        .asBitmap()
                        .load(btn_left_icon)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                ivTopbarLeft.setImageDrawable(tint_drawable);
                            }
                        });
            }

            /** 完成加载数据*/
            ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_b));
            //load subject group
            subjectGroupAdapter.clear();
            if (subjectGroupModel != null) {
                subjectGroupAdapter.addAll(subjectGroupModel.subjectgroup);
            }

            //load subject extand
            ArrayList<MultiItemEntity> subjectExtandList = generateSubjectExtandData();
            // A new adapter is made on every load, so the click listener is attached again each
            // time.
            subjectExtendAdapter = new SubjectExtendAdapter(subjectExtandList);
            subjectExtendAdapter.setActivity(this);
            subjectExtendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SubjectExtendLevel1Item item = (SubjectExtendLevel1Item) adapter.getItem(position);
                    // parentPosition was set to the filter's index in generateSubjectExtandData,
                    // so the option key lands in that filter's slot of subExKeys.
                    int parentPosition = item.optionsBean.parentPosition;
                    String key = item.optionsBean.key;
                    LogUtil.d("parentPosition=" + parentPosition + ",position=" + position + ",key=" + key);
                    subExKeys[parentPosition] = key;
                    setSubExSubtitle();
                    ArrayList<MultiItemEntity> subjectExtandList = generateSubjectExtandData();
                    subjectExtendAdapter.setNewData(subjectExtandList);
                    subjectExtendAdapter.notifyDataSetChanged();

                    // refreshSub rebuilds the subject list from the raw JSON, so changing a filter
                    // can bring back subjects that an earlier filter removed.
                    refreshSub(subExKeys);
                    ArrayList<MultiItemEntity> subjectList = generateSubjectData();
                    subjectAdapter.setNewData(subjectList);
                    subjectAdapter.notifyDataSetChanged();
                }
            });
            rvSubjectExtand.setAdapter(subjectExtendAdapter);

            //load subject
            ArrayList<MultiItemEntity> subjectList = generateSubjectData();
            subjectAdapter = new SubjectAdapter(subjectList);
            subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // View type 0 is a top-level subject and 1 is a child, as the casts in each
                    // case show.
                    int itemViewType = adapter.getItemViewType(position);
                    LogUtil.e("点击父item,itemViewType=" + itemViewType);
                    switch (itemViewType) {
                        case 0:
                            SubjectLevel0Item item0 = (SubjectLevel0Item) adapter.getItem(position);
                            int pos = adapter.getParentPosition(item0);
                            // A top-level subject without children is chosen directly: its key is
                            // stored, the list is regenerated to move the selected mark, and the
                            // choice is submitted. One with children only toggles its expansion,
                            // without animation.
                            if (item0.getSubItems() == null || item0.getSubItems().size() <= 0) {
                                subjectKey = item0.subjectBean.key;
                                LogUtil.d("pos=" + pos + ",position=" + position + ",subjectKey=" + subjectKey);
                                ArrayList<MultiItemEntity> subjectList = generateSubjectData();
                                subjectAdapter.setNewData(subjectList);
                                subjectAdapter.notifyDataSetChanged();
                                submitSubject();
                            } else {
                                if (item0.isExpanded()) {
                                    adapter.collapse(pos, false);
                                } else {
                                    adapter.expand(pos, false);
                                }
                            }
                            break;
                        case 1:
                            // A child is submitted directly, without regenerating the list first.
                            SubjectLevel1Item item = (SubjectLevel1Item) adapter.getItem(position);
                            int parentPosition = item.childSubjectBean.parentPosition;
                            subjectKey = item.childSubjectBean.key;
                            LogUtil.d("parentPosition=" + parentPosition + ",position=" + position + ",subjectKey=" + subjectKey);
                            submitSubject();
                            break;
                        default:

                            break;
                    }
                }
            });
            // Expands the parent of the saved subject's child on first display.
            if (subGroupExpandPos != -1) {
                subjectAdapter.expand(subGroupExpandPos);
            }

            rvSubject.setAdapter(subjectAdapter);

            underline.setBackgroundColor(Style.gray4);

            appendIVPlace();


            // The area chain's first entry is dropped, and the rest appear as labels joined by
            // arrows; for example, four entries give three labels and two arrows.
            List<Tool.AreaGroup> currentAreaGroup = Tool.getCurAreaGroup();
            if (currentAreaGroup.size() > 0) {
                currentAreaGroup.remove(0);
            }
            llBottomArea.removeAllViews();
            for (int i = 0; i < currentAreaGroup.size(); i++) {
                Tool.AreaGroup areaGroup = currentAreaGroup.get(i);
                TextView tv_area_name = new TextView(this);
                tv_area_name.setText(areaGroup.getLabel());
                tv_area_name.setTextSize(SkbApp.style.fontsize(30, false));
                tv_area_name.setTextColor(Style.gray2);
                llBottomArea.addView(tv_area_name);

                // An arrow goes only between labels, never after the last one.
                if (i != currentAreaGroup.size() - 1) {
                    ImageView iv_arrow_space = new ImageView(this);
                    int length = DensityUtil.dp2px(this, 16);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, length);
                    params.leftMargin = DensityUtil.dp2px(this, 5);
                    params.rightMargin = DensityUtil.dp2px(this, 5);
                    iv_arrow_space.setLayoutParams(params);
                    iv_arrow_space.setImageResource(R.drawable.arrow_r);
                    llBottomArea.addView(iv_arrow_space);
                }

            }

            // Set only after every list and view is filled, just before passivecmd runs.
            dataIsBinded = true;
            passivecmd();
        }
    }

    /**
     * Loads the "place" icon named by the style helper through Glide, and tints it gray2 before
     * showing it in ivPlace.
     */
    private void appendIVPlace() {
        String place_icon_url = SkbApp.style.icon("place");
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(place_icon_url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivPlace.setImageDrawable(tint_drawable);
                    }
                });
    }


    /**
     * Sends the group key, subject key, all five filter slots as one array, and nextaction as the
     * unit's "submit" request, spelling the keys exactly as shown. A loading indicator stays up
     * until the callback ends it.
     */
    private void submitSubject() {
        Map<String, Object> map = new HashMap<>();
        map.put("subjectgroup", subjectgroupKey);
        map.put("subejct", subjectKey);
        map.put("subejct_extend", subExKeys);
        map.put("nextaction", nextaction);

        JSONObject jsonObject = new JSONObject(map);
        loading.start();
        Api api = new Api(unit.unitKey, "submit", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // Ending the loading indicator is wrapped in a try block, so an error there is
                // only logged and the response is still handled.
                try {
                    if (loading.isShow()) {
                        loading.finish();
                    }
                } catch (Exception e) {
                    LogUtil.e("user Subject loading.finish error");
                }
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                String status = JsonUtil.getJsonData(jsonObject, "rt.s");
                // The status is compared as the string "true"; on success, the command under
                // rt.d.cmd_next runs, and on failure only a log line is written.
                if ("true".equals(status)) {
                    LogUtil.e("选择科目成功,success_result=" + success_result);
                    String cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                    String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");
                    Pdu.cmd.run(UserSubjectActivity.this, cmdType, param);
                } else {
                    LogUtil.e("选择科目失败,success_result=" + success_result);
                }
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                LogUtil.e("选择科目失败,failed_result=" + failed_result);
            }
        }, this);
        api.request();
    }

    /**
     * Copies the saved "subject_extend" array from the user setting into subExKeys in order; slots
     * with no saved entry keep their current values, and nothing changes when the setting or its
     * array is missing.
     */
    private void initSubExKeys() {
        JSONObject setting_jsonobject = JsonUtil.toJSONObject(setting);
        if (setting_jsonobject != null) {
            JSONArray jsonArray = setting_jsonobject.getJSONArray("subject_extend");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    subExKeys[i] = jsonArray.getString(i);
                }
            }
        }
    }

    /**
     * For each filter i, finds the option whose key equals subExKeys[i] and uses its label as the
     * subtitle. For example, with slot 0 holding "k2" and options k1, k2, subtitle 0 becomes k2's
     * label. With no match the subtitle stays as it was, which is why callers reset subtitles to
     * the placeholder first.
     */
    private void setSubExSubtitle() {
        if (subjectExtendModel != null && subjectExtendModel.subject_extend != null) {
            for (int i = 0; i < subjectExtendModel.subject_extend.size(); i++) {
                SubjectExtendModel.SubjectExtendBean subjectExtendBean = subjectExtendModel.subject_extend.get(i);
                for (int j = 0; j < subjectExtendBean.options.size(); j++) {
                    SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean = subjectExtendBean.options.get(j);
                    LogUtil.i("j=" + j + ",subExKeys[i]=" + subExKeys[i] + ",optionsBean.key=" + optionsBean.key);
                    if (subExKeys[i].equals(optionsBean.key)) {
                        subExSubtitle[i] = optionsBean.label;
                    }
                }
            }
        }
    }

    /**
     * Keeps only subjects whose area equals the key of some entry in the current area chain, in
     * their original order. Subjects with an empty area are dropped. When the chain is empty or
     * there are no subjects, the list stays untouched.
     */
    private void initAreaSub(SubjectModel subjectModel) {
        List<Tool.AreaGroup> currentAreaGroup = Tool.getCurAreaGroup();
        if (currentAreaGroup.size() > 0 && subjectModel.subject != null && subjectModel.subject.size() > 0) {
            List<SubjectBean> newList = new ArrayList<>();
            for (int i = 0; i < subjectModel.subject.size(); i++) {
                for (Tool.AreaGroup areaKey : currentAreaGroup) {
                    SubjectBean subjectBean = subjectModel.subject.get(i);
                    if (subjectBean.area != null && !TextUtils.isEmpty(subjectBean.area) && areaKey.getKey().equals(subjectBean.area)) {
                        newList.add(subjectBean);
                        break;
                    }
                }
            }
            subjectModel.subject.clear();
            subjectModel.subject.addAll(newList);
        }
    }

    /**
     * Takes this group's filter definitions from the subject_extend JSON, wraps them as
     * {"subject_extend": ...} so they parse into SubjectExtendModel, then updates subtitles and
     * refilters subjects. A group missing from the JSON yields an empty model.
     */
    private void refreshSubExAndSub() {
        Map<String, Object> subject_extend_map = JsonUtil.toJSONObject(subject_extend, Map.class);
        Map<String, Object> map = new HashMap<>();
        if (subject_extend_map != null) {
            map.put("subject_extend", subject_extend_map.get(subjectgroupKey));
        }

        JSONObject jsonObject = new JSONObject(map);
        String s = jsonObject.toJSONString();
        subjectExtendModel = JsonUtil.toJSONObject(s, SubjectExtendModel.class);
        setSubExSubtitle();

        refreshSub(subExKeys);
    }

    /**
     * Parses a fresh SubjectModel from the raw JSON on each call, wrapped the same way under
     * "subject", so filtering by earlier choices does not carry over; then applies the area
     * filter.
     */
    private SubjectModel genSubjectModel() {
        Map<String, Object> subject_map = JsonUtil.toJSONObject(subject, Map.class);
        Map<String, Object> map1 = new HashMap<>();
        map1.put("subject", subject_map.get(subjectgroupKey));
        JSONObject jsonObject1 = new JSONObject(map1);
        String s1 = jsonObject1.toJSONString();
        SubjectModel subjectModel = JsonUtil.toJSONObject(s1, SubjectModel.class);
        initAreaSub(subjectModel);
        return subjectModel;
    }

    /**
     * For each filter with a non-empty choice, removes every subject whose value at that filter's
     * fieldorder is set but differs. Matching subjects keep only the children with the same value,
     * and subjects with no value are kept. For example, choice "x" for a filter with fieldorder 2
     * removes a subject whose extend list holds "y" at index 2.
     */
    private void refreshSub(String[] key) {
        subjectModel = genSubjectModel();

        if (subjectExtendModel != null && subjectExtendModel.subject_extend != null) {
            for (int i = 0; i < subjectExtendModel.subject_extend.size(); i++) {
                SubjectExtendModel.SubjectExtendBean subjectExtendBean = subjectExtendModel.subject_extend.get(i);
                int fieldorder = subjectExtendBean.fieldorder;
                for (int j = 0; j < subjectModel.subject.size(); j++) {
                    // key is indexed by the loop index i, where the choice was stored, while the
                    // subject extend values are indexed by fieldorder. An empty key for a field
                    // means no filter on that field, so every subject is kept for it.
                    if (TextUtils.isEmpty(key[i])) {
                        break;
                    }
                    SubjectBean subjectBean = subjectModel.subject.get(j);
                    if (!TextUtils.isEmpty(subjectBean.extend.get(fieldorder))) {
                        if (!key[i].equals(subjectBean.extend.get(fieldorder))) {
                            // remove(j--) steps the index back so the element shifted into slot j
                            // is checked next; remove(k--) below does the same for children.
                            subjectModel.subject.remove(j--);
                        } else {
                            if (subjectBean.child != null) {
                                for (int k = 0; k < subjectBean.child.size(); k++) {
                                    SubjectBean childSubjectBean = subjectBean.child.get(k);
                                    if (!key[i].equals(childSubjectBean.extend.get(fieldorder))) {
                                        subjectBean.child.remove(k--);
                                    }
                                }
                            }
                        }
                    }

                }
            }

            // The empty-state text is shown when filtering leaves no subjects; this is only
            // updated when filter definitions exist.
            if (subjectModel.subject.size() > 0) {
                tvDataNull.setVisibility(View.GONE);
            } else {
                tvDataNull.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the subject tree from subjectModel: it marks the selected subject or child, computes
     * progress, and records which parent to expand. subGroupExpandPos starts at -1 and ends at the
     * parent of the last matching child.
     */
    private ArrayList<MultiItemEntity> generateSubjectData() {
        subGroupExpandPos = -1;
        int lv0Count;
        int j;
        SubjectLevel0Item lv0;
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        if (subjectModel != null && subjectModel.subject != null) {
            lv0Count = subjectModel.subject.size();
            for (int i = 0; i < lv0Count; i++) {
                SubjectBean subjectBean = subjectModel.subject.get(i);
                if (subjectKey.equals(subjectBean.key)) {
                    subjectBean.isSelected = true;
                } else {
                    subjectBean.isSelected = false;
                }
                if (subject_process_map != null) {
                    JSONObject subject_process_value = (JSONObject) subject_process_map.get(subjectBean.key);
                    if (subject_process_value != null) {
                        int done = subject_process_value.getIntValue("done");
                        // Rounds half up to a whole percent: done 7 of questiontotal 30 gives
                        // 23.33 + 0.5, which truncates to 23, and 2 of 3 gives 67.
                        subjectBean.process = (int) ((done * 1.0f / subjectBean.questiontotal * 100) + 0.5f);
                    } else {
                        subjectBean.process = 0;
                    }
                } else {
                    subjectBean.process = 0;
                }
                lv0 = new SubjectLevel0Item(subjectBean);

                for (j = 0; j < subjectBean.child.size(); j++) {
                    SubjectBean childSubjectBean = subjectBean.child.get(j);
                    childSubjectBean.parentPosition = i;

                    // Flags the last child of each parent, so the item views can tell it apart
                    // from the others.
                    if (j == subjectBean.child.size() - 1) {
                        childSubjectBean.isLastIndex = true;
                    } else {
                        childSubjectBean.isLastIndex = false;
                    }

                    if (subjectKey.equals(childSubjectBean.key)) {
                        childSubjectBean.isSelected = true;
                        subGroupExpandPos = i;
                    } else {
                        childSubjectBean.isSelected = false;
                    }

                    if (subject_process_map != null) {
                        JSONObject subject_process_child_value = (JSONObject) subject_process_map.get(childSubjectBean.key);
                        if (subject_process_child_value != null) {
                            int done = subject_process_child_value.getIntValue("done");
                            childSubjectBean.process = (int) ((done * 1.0f / childSubjectBean.questiontotal * 100) + 0.5f);
                        } else {
                            childSubjectBean.process = 0;
                        }
                    } else {
                        childSubjectBean.process = 0;
                    }
                    SubjectLevel1Item lv1 = new SubjectLevel1Item(childSubjectBean);
                    lv0.addSubItem(lv1);
                }
                res.add(lv0);
            }
        }
        return res;
    }

    /**
     * Builds the filter tree with the current subtitles and option marks. A filter with no options
     * is skipped, but the index i still matches the filter's position, so subExKeys and
     * subExSubtitle stay aligned with it.
     */
    private ArrayList<MultiItemEntity> generateSubjectExtandData() {
        int lv0Count;
        SubjectExtendLevel0Item lv0;
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        if (subjectExtendModel != null && subjectExtendModel.subject_extend != null) {
            lv0Count = subjectExtendModel.subject_extend.size();
            for (int i = 0; i < lv0Count; i++) {
                SubjectExtendModel.SubjectExtendBean subjectExtendBean = subjectExtendModel.subject_extend.get(i);
                if (subjectExtendBean.options.size() > 0) {
                    subjectExtendBean.subTitle = subExSubtitle[i];
                    lv0 = new SubjectExtendLevel0Item(subjectExtendBean);
                    for (int j = 0; j < subjectExtendBean.options.size(); j++) {
                        SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean = subjectExtendBean.options.get(j);
                        optionsBean.parentPosition = i;
                        if (subExKeys[i].equals(optionsBean.key)) {
                            optionsBean.isSelected = true;
                        } else {
                            optionsBean.isSelected = false;
                        }
                        SubjectExtendLevel1Item lv1 = new SubjectExtendLevel1Item(optionsBean);
                        lv0.addSubItem(lv1);
                    }
                    res.add(lv0);
                }
            }
        }
        return res;
    }

    private String tempAreaKey;
    /**
     * One slot per filter position, where an empty string means no choice; refreshSub skips empty
     * slots, and the whole array is sent on submit.
     */
    private String[] subExKeys = new String[]{"", "", "", "", ""};
    private String[] subExSubtitle = new String[subExKeys.length];
    private boolean dataIsBinded = false;

    /**
     * Handles the left button, the bottom area bar and the middle title button.
     */
    @OnClick({R.id.ll_topbar_Left,R.id.ll_subject_bottom, R.id.fl_topbar_middle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                String currentAreaKey = Pdu.dp.get("p.user.setting.area");
                // If the area is unchanged since creation, the configured left command runs as is;
                // otherwise the same command type runs with a generated "reload" parameter.
                if (tempAreaKey.equals(currentAreaKey)) {
                    Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                }else {
                    String param= CommonUtil.genClickEventJson("",null,"reload");
                    Pdu.cmd.run(this, btn_left_cmdType, param);
                }
                break;
            case R.id.ll_subject_bottom:
                Pdu.cmd.run(this, area_box_cmdType, area_box_param);
                break;
            case R.id.fl_topbar_middle:
                //弹出或收起popupWindow
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_b));
                } else {
                    // Drops the popup one pixel below the bar, so the bar's underline stays
                    // visible.
                    popupWindow.showAsDropDown(barLayout, 0, 1);
                    ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_t));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing popup from outliving the activity's window.
        super.onDestroy();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (TextUtils.isEmpty(subjectgroupKey) && dataIsBinded && subjectGroupModel != null && subjectGroupModel.subjectgroup.size() > 1) {
                if (!popupWindow.isShowing()) {
                    //只能点击弹窗收起
                    flTopbarMiddle.setEnabled(false);
                    popupWindow.showAsDropDown(barLayout, 0, 1);
                    ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_t));
                }
            }
        }
    }

    /**
     * 进入activity自动刷新
     *
     * @param options
     */
    @Override
    public void reload(String options) {
        LogUtil.e("当前是" + this.getClass().getName());
        constructUnitData();
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

}
