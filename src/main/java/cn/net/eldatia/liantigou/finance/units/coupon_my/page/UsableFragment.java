/*
 * Lists the user's usable coupons inside MyCouponActivity's pager. It reads the host activity's
 * unitObject and noitem, which are filled in onConstructUnitData, to label its header, icons and
 * empty view, and fills a RecyclerView from MyCouponModel. Tapping a row opens the coupon_details
 * unit with that row's JSON. The adapter's disc callback posts submit_experience and, on success,
 * reloads this list and the activity's used-coupon page. The root view is inflated once and
 * reused, and onAttach must set activity before onCreateView reads from it, which the fragment
 * lifecycle ensures.
 */
package cn.net.eldatia.liantigou.finance.units.coupon_my.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.eldatia.liantigou.finance.units.coupon_my.model.MyCouponModel;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;
import cn.net.eldatia.liantigou.finance.utils.RecyclerViewNoBugLinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UsableFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UsableFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;

    public UsableFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of fragment UsableFragment.
     */
    public static UsableFragment newInstance(String param1, String param2, String param3) {
        // The values go into the arguments Bundle rather than fields so they survive the framework
        // recreating the fragment through its empty constructor.
        UsableFragment fragment = new UsableFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    /**
     * The cached root view outlives onDestroyView, so the list and its empty view keep their state
     * when the pager recreates this fragment's view.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached and reused when the pager recreates this fragment's view, so
        // setup happens only once per instance; binding is redone for each reused view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_coupon_usable, null);
            unbinder = ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            // A view can have only one parent, and returning one still attached to its old
            // container would make the pager's addView throw, so it is detached first.
            CommonUtil.removewSelfFromParent(view);
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    private void initData() {
        // Depends on onAttach having set activity and on the activity's onConstructUnitData having
        // already run; before that, unitObject is still null.
        jsonObject = activity.unitObject;
    }

    private void initView() {
        String areaReDeem = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_redeem.text");
        tvConvertConpon.setText(areaReDeem);
        String usable = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_list.usable.text");
        tvName.setText(usable);

        String icon1 = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_list.usable.icon1");
        icon1 = SkbApp.style.iconStr(icon1);
        String icon2 = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_list.usable.icon2");
        icon2 = SkbApp.style.iconStr(icon2);
        CommonUtil.bindImgWithColor(icon1, Style.themeA1, ivLeft);
        CommonUtil.bindImgWithColor(icon2, Style.gray2, ivRight);

        // The empty view is added only here, since initView runs once per cached view; adding it
        // on every view creation would stack copies.
        View emptyView = CommonUtil.getEmptyView(activity.noitem);
        flNoItem.addView(emptyView);

        rv.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
        // The model is created lazily both here and in getData, so either path may run first.
        if (model==null){
            model = new MyCouponModel();
        }
        JSONArray data = model.getData();
        adapter = new MyCouponAdapter(activity, data);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row is looked up from model.getData() at click time rather than from the
                // array captured during setup.
                JSONArray data = model.getData();
                JSONObject jsonObject = data.getJSONObject(position);
                // genParam wraps the row as {"constructParam":{"content":"<row JSON text>"}}, the
                // form sent with the openUnit command.
                JSONObject paramJson = genParam(jsonObject.toJSONString());
                //跳转优惠券详情
                String clickEventJson = CommonUtil.genClickEventJson("coupon_details", paramJson, "");
                Pdu.cmd.run(activity, "openUnit", clickEventJson);
            }
        });

        //体验优惠券
        adapter.setOnItemDiscListener(new MyCouponAdapter.OnItemDiscListener() {
            @Override
            public void onItemDisc(String curid) {
                submit_experience(curid);
            }
        });

        setNoitem(data);
    }

    private void setNoitem(JSONArray data) {
        // For example, an empty array of size 0 shows the placeholder frame, and any list with at
        // least one coupon hides it.
        if (data.size() > 0) {
            flNoItem.setVisibility(View.GONE);
        } else {
            flNoItem.setVisibility(View.VISIBLE);
        }
    }

    //刷新数据
    public void getData() {
        // The adapter is created only in initView, so this refresh assumes the view has already
        // been built at least once.
        if (model==null){
            model = new MyCouponModel();
        }
        JSONArray data = model.getData();
        adapter.setData(data);
        setNoitem(data);
    }

    Unbinder unbinder;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl_no_item)
    FrameLayout flNoItem;
    @BindView(R.id.tv_convert_conpon)
    TextView tvConvertConpon;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be MyCouponActivity; any other host throws
        // ClassCastException here.
        activity = (MyCouponActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the ButterKnife bindings are released; the cached view is kept and bound again in
        // onCreateView.
        unbinder.unbind();
    }

    MyCouponModel model;
    MyCouponAdapter adapter;
    private MyCouponActivity activity;
    JSONObject jsonObject;

    @OnClick(R.id.tv_convert_conpon)
    public void onViewClicked() {
        //兑换优惠券
        Intent intent = new Intent(activity, ConvertCouponActivity.class);
        intent.putExtra("unit", activity.unit);
        // Started through the activity so the result reaches MyCouponActivity.onActivityResult,
        // which reloads this list for request code 1 and result code 2.
        activity.startActivityForResult(intent,1);
    }

    //提交体验使用
    private void submit_experience(String curid) {
        // The request body is the single-field JSON {"curid": curid}.
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("curid", curid);
        JSONObject jsonObject = new JSONObject(stringObjectMap);
        String requestParam = jsonObject.toJSONString();
        Api api = new Api(activity.unit.unitKey, "submit_experience", requestParam, new ApiCallBack() {
            @Override
            public void onResponse(String responseStr, boolean isUpdated) {
                // Both callbacks close the loading indicator that is opened right after the
                // request is sent.
                activity.loading.finish();
                LogUtil.e("提交答案结果：" + responseStr);
                JSONObject object = JsonUtil.toJSONObject(responseStr);
                if (object == null) {
                    Alert.open("服务器忙");
                } else {
                    // The response is read as rt.d.msg for the message and rt.s for success; the
                    // message is shown either way, but only when s is true are this list and the
                    // used-coupon page reloaded.
                    JSONObject rt = object.getJSONObject("rt");
                    JSONObject d = rt.getJSONObject("d");
                    String msg = d.getString("msg");
                    Alert.open(msg);
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        //刷新数据
                        getData();

                        //刷新已使用
                        activity.refreshUseFragment();
                    }
                }
            }

            @Override
            public void onError(String failedMsg) {
                activity.loading.finish();
                Alert.open(failedMsg);
            }
        }, activity);
        api.request();
        activity.loading.start();
    }

    //生成param结构
    private JSONObject genParam(String json) {
        // The row is stored as JSON text under "content", not as a nested object.
        Map<String, Object> map = new HashMap<>();
        map.put("content", json);
        JSONObject jsonObject = new JSONObject();
        JSONObject param = new JSONObject(map);
        jsonObject.put("constructParam", param);
        return jsonObject;
    }
}
