/*
 * Shows a pull-to-refresh expandable list of videos for the course detail page, hosted by
 * UserCourseDetailActivity. Three string arguments are saved by newInstance and read in onCreate.
 * The first onCreateView inflates, binds and starts a load, and later calls reuse the kept root
 * view. Each load posts a "get_vod_list" request. A successful reply fills the adapter and also
 * shows or hides the activity's llCache according to "is_cache". Unlike the shopping-guide
 * variant, the adapter is not given a buy flag or try mode here.
 */
package cn.net.eldatia.liantigou.finance.units.user_course.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.units.user_course.adapter.UserCourseVodExpandListAdapter;
import cn.net.eldatia.liantigou.finance.units.user_course.model.UserCourseVodBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCourseVodListFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    @BindView(R.id.elv_vod)
    ExpandableListView elvVod;
    @BindView(R.id.srl_vod)
    SwipeRefreshLayout srlVod;

    /**
     * The "is_cache" value from the latest successful reply. It drives llCache on every load, but
     * reaches the adapter only at creation.
     */
    String is_cache;
    private UserCourseDetailActivity activity;
    private UserCourseVodExpandListAdapter adapter;

    private String mParam1;
    private String mParam2;
    private String mParam3;
    /**
     * The root view is kept so that re-creating the view reuses the same list and adapter instead
     * of inflating again.
     */
    private View view;

    public UserCourseVodListFragment() {
        // Required empty public constructor
    }

    public static UserCourseVodListFragment newInstance(String param1, String param2,
            String param3) {
        UserCourseVodListFragment fragment = new UserCourseVodListFragment();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_vod, null);


            ButterKnife.bind(this, view);

            initData();

            initView();

        } else {
            // 判断此refralyout是否被add过多次
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass()
                        .getSimpleName());
            }
            // The kept view is detached from any previous parent, since the container will add it
            // again and a view may have only one parent.
            CommonUtil.removewSelfFromParent(view);
        }

        // Binding runs on every call so the fields refer to the kept root's views.
        ButterKnife.bind(this, view);

        return view;
    }

    private void initView() {
        // The first load starts as soon as the view is set up, with the spinner shown first.
        srlVod.setOnRefreshListener(this);
        refreshList();
    }

    private void initData() {


    }

    @Override
    public void onRefresh() {
        Map<String, Object> map = new HashMap<>();
        // Sends the second argument under "no". For example, "7" gives the body {"no":"7"}.
        map.put("no", mParam2);
        String param = new JSONObject(map).toJSONString();
        Api api =
                new Api(mParam1, "get_vod_list", param, new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        // The spinner stops first, so it ends whatever the reply holds.
                        srlVod.setRefreshing(false);
                        // An empty reply, or one whose text has no "rt", changes nothing on
                        // screen.
                        if (!TextUtils.isEmpty(success_result) && success_result.contains("rt")) {
                            JSONObject rt = JsonUtil.toJSONObject(success_result)
                                    .getJSONObject("rt");
                            boolean s = rt.getBooleanValue("s");
                            // The list and "is_cache" are read from "rt.d" only when "rt.s" is
                            // true.
                            if (s) {
                                JSONArray listsJsonArr = rt.getJSONObject("d")
                                        .getJSONArray("vod_data");

                                is_cache = rt.getJSONObject("d")
                                        .getString("is_cache");


                                List<UserCourseVodBean> userCourseVodBeanList =
                                        listsJsonArr.toJavaList(UserCourseVodBean.class);
                                // The adapter is created once and kept. Later loads replace only
                                // its list, so the third argument and is_cache stay as given the
                                // first time.
                                if (adapter == null) {
                                    adapter = new UserCourseVodExpandListAdapter(
                                            userCourseVodBeanList, activity, mParam3, is_cache);
                                    elvVod.setAdapter(adapter);
                                } else {
                                    adapter.setNewData(userCourseVodBeanList);
                                }
                                // A null is_cache leaves llCache as it was. "1" shows it, and any
                                // other value hides it; for example, "0" gives GONE.
                                if (is_cache != null) {
                                    if (is_cache.equals("1")) {
                                        activity.llCache.setVisibility(View.VISIBLE);
                                    } else {
                                        activity.llCache.setVisibility(View.GONE);
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        // On failure only the spinner stops, and the list and llCache are left
                        // unchanged.
                        srlVod.setRefreshing(false);
                    }
                }, activity);
        api.request();
    }

    public void refreshList() {
        // Before binding, srlVod is null and no spinner is shown, but onRefresh still sends the
        // request.
        if (srlVod != null) {
            srlVod.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires a UserCourseDetailActivity host; any other context throws ClassCastException
        // here, since the activity's llCache is used on each load.
        activity = (UserCourseDetailActivity) context;
    }

}
