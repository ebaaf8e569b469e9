/*
 * Shows one type of wallet record as a paged list inside the wallet detail activity. The type
 * comes from newInstance arguments and is read in onCreate. Once the host activity exists, the
 * list and adapter are set up and the first page is requested. Each request sends the type and the
 * last id of the previous page, and each successful reply stores the new last id and appends its
 * rows. Load-more calls the same request, so lastid is the state that links one page to the next.
 */
package cn.net.eldatia.liantigou.finance.units.user_wallet.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.user_wallet.adapter.UserWalletDetailRecordAdapter;
import cn.net.eldatia.liantigou.finance.units.user_wallet.model.UserWalletDetailRecordBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UserWalletDetailRecordFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserWalletDetailRecordFragment extends Fragment implements ApiCallBack {

    /**
     * Set by ButterKnife in onCreateView and read by initView and onResponse.
     */
    @BindView(R.id.erv_record)
    EasyRecyclerView ervRecord;
    /**
     * Host cast in onActivityCreated; it supplies the unit key, the empty-view data and
     * passivecmd, so any other host type throws ClassCastException.
     */
    private UserWalletDetailActivity activity;
    private UserWalletDetailRecordAdapter adapter;

    /**
     * Empty means no page has been loaded; each successful reply replaces it.
     */
    private String lastid = "";
    /**
     * True until the first successful reply, so the empty view is judged on page one only.
     */
    private boolean isFirst = true;

    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    public UserWalletDetailRecordFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment UserWalletDetailRecordFragment.
     */
    public static UserWalletDetailRecordFragment newInstance(String param1) {
        // The type travels in the arguments bundle so it is still there when the framework
        // recreates the fragment through the empty constructor.
        UserWalletDetailRecordFragment fragment = new UserWalletDetailRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_wallet_detail_record, null);
        // Binding before returning ensures ervRecord is set by the time onActivityCreated runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (UserWalletDetailActivity) getActivity();
        // initView must run first because the request's reply writes into the adapter it creates.
        initView();
        initData();
    }

    /**
     * 数据
     */
    private void initData() {
        loadListData();
    }

    /**
     * 获取列表数据
     */
    private void loadListData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", mParam1);
        // An empty lastid becomes null, and fastjson leaves null values out by default, so the
        // first request carries only type while later ones also carry the stored id.
        map.put("lastid", TextUtils.isEmpty(lastid) ? null : lastid);//上一页最后的id
        String param = new JSONObject(map).toJSONString();

        Api api = new Api(activity.unit.unitKey, "get_recordlist", param
                , this, activity);
        api.request();
    }

    /**
     * 控件
     */
    private void initView() {
        int dp12 = DensityUtil.dp2px(getContext(), 12);
        // A 0.5dp divider, inset 12dp on both sides.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(getContext(), 0.5f), dp12, dp12);
        ervRecord.addItemDecoration(itemDecoration);
        ervRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        View emptyView = CommonUtil.getEmptyView(activity.noitem);
        ervRecord.setEmptyView(emptyView);
        adapter = new UserWalletDetailRecordAdapter(getContext());
        ervRecord.setAdapter(adapter);
        //上拉加载更多
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reuses the stored lastid, so each scroll to the end asks for the page after the
                // last one received.
                loadListData();
            }
        });
        adapter.setNoMore(R.layout.view_nomore);
    }

    @Override
    public void onResponse(String success_result, boolean dp_isupdated) {

        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
        JSONObject rt = jsonObject.getJSONObject("rt");
        boolean s = rt.getBooleanValue("s");
        if (s) {
            JSONObject d = rt.getJSONObject("d");
            // A missing key stores null, which the next request treats like the first page.
            lastid = d.getString("lastid");
            JSONArray list_data = d.getJSONArray("list_data");

            List<UserWalletDetailRecordBean> list = new ArrayList<>();
            for (int i = 0; i < list_data.size(); i++) {
                // Each row is written back to a string and parsed into the bean type.
                String strData = list_data.getJSONObject(i).toJSONString();
                UserWalletDetailRecordBean bean = JsonUtil.toJSONObject(strData, UserWalletDetailRecordBean.class);
                list.add(bean);
            }
            // Rows are appended, so earlier pages stay in the list.
            adapter.addAll(list);
            if (isFirst) {
                isFirst = false;
                // Example: a first reply with 0 rows shows the empty view, but an empty third page
                // does not because isFirst is already false.
                if (list.size() == 0) {
                    ervRecord.showEmpty();
                }
            }
            // The host is notified after every successful page, not only the first.
            activity.passivecmd();
        }
    }

    /**
     * Failures are ignored: nothing is shown and lastid keeps its value.
     */
    @Override
    public void onError(String failed_result) {

    }


}
