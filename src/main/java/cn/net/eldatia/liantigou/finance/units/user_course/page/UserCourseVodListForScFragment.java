/*
 * Shows a pull-to-refresh expandable list of videos inside the shopping-guide page. newInstance
 * saves three strings as arguments and onCreate reads them back. The first onCreateView inflates
 * and binds the layout and starts a load; later calls reuse the same root view. Each load, whether
 * from a swipe or from refreshList, sends a "get_vod_list" request built from the first two
 * arguments. A successful reply either builds the adapter, with the third argument and buy set to
 * false in "try" mode, or swaps its data. The host activity, captured in onAttach, goes to both
 * the adapter and the request.
 */
package cn.net.eldatia.liantigou.finance.units.user_course.page;

import android.content.Context;
import android.os.Bundle;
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
import cn.net.eldatia.liantigou.finance.ui.fragment.ShoppingGuideWebviewFragment;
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

/**
 * 导购用的视频列表fragment
 */
public class UserCourseVodListForScFragment extends ShoppingGuideWebviewFragment implements
    SwipeRefreshLayout.OnRefreshListener {

  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  private static final String ARG_PARAM3 = "param3";

  @BindView(R.id.elv_vod)
  ExpandableListView elvVod;
  @BindView(R.id.srl_vod)
  SwipeRefreshLayout srlVod;

  /**
   * Holds the "is_cache" value from the latest successful reply. It reaches the adapter only when
   * the adapter is first created.
   */
  String is_cache;
  private UserCourseShoppingGuideActivity activity;
  private UserCourseVodExpandListAdapter adapter;

  private String mParam1;
  private String mParam2;
  private String mParam3;
  /**
   * The root view is kept across view re-creation, so the list and its adapter survive. Only the
   * first onCreateView inflates it.
   */
  private View view;

  public UserCourseVodListForScFragment() {
    // Required empty public constructor
  }
  public static UserCourseVodListForScFragment newInstance(String param1, String param2,
                                                           String param3) {
    UserCourseVodListForScFragment fragment = new UserCourseVodListForScFragment();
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
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
      // A reused view must be detached from its old parent before the container adds it again,
      // because a view can have only one parent.
      CommonUtil.removewSelfFromParent(view);
    }

    // Binds again on every call, so the fields point at the views of the kept root, including
    // after reuse.
    ButterKnife.bind(this, view);

    return view;
  }

  private void initView() {
    srlVod.setOnRefreshListener(this);
    // The first load runs while the view is being created. refreshList shows the spinner before
    // the request is sent.
    refreshList();
  }

  private void initData() {


  }

  @Override
  public void onRefresh() {
    Map<String, Object> map = new HashMap<>();
    // The request body is a JSON object with the single key "no" holding the second argument. For
    // example, an argument "12" gives {"no":"12"}.
    map.put("no", mParam2);
    String param = new JSONObject(map).toJSONString();
    Api api =
        new Api(mParam1, "get_vod_list", param, new ApiCallBack() {
          @Override
          public void onResponse(String success_result, boolean dp_isupdated) {
            // The spinner is stopped before any parsing, so it ends even when the reply is empty
            // or unsuccessful.
            srlVod.setRefreshing(false);
            // A reply that is empty, or that has no "rt" anywhere in its text, is ignored and
            // leaves the list unchanged.
            if (!TextUtils.isEmpty(success_result) && success_result.contains("rt")) {
              JSONObject rt = JsonUtil.toJSONObject(success_result)
                  .getJSONObject("rt");
              boolean s = rt.getBooleanValue("s");
              // Only when "rt.s" is true are "rt.d.vod_data" and "rt.d.is_cache" read.
              if (s) {
                JSONArray listsJsonArr = rt.getJSONObject("d")
                    .getJSONArray("vod_data");

                is_cache=rt.getJSONObject("d")
                        .getString("is_cache");
                List<UserCourseVodBean> userCourseVodBeanList =
                    listsJsonArr.toJavaList(UserCourseVodBean.class);
                // The adapter is built on the first successful load and then kept. Later loads
                // only replace its data, so the buy flag, the try mode, the third argument and
                // is_cache all keep their first values.
                if (adapter == null) {
                  adapter =new UserCourseVodExpandListAdapter(userCourseVodBeanList,activity, mParam3,is_cache);
                  adapter.setBuy(false);
                  adapter.tryVideo("try");
                  elvVod.setAdapter(adapter);
                } else {
                  adapter.setNewData(userCourseVodBeanList);
                }

                if (is_cache!=null&&is_cache.equals("1")){
                }
              }
            }
          }

          @Override
          public void onError(String failed_result) {
            // A failed request only stops the spinner; the current list stays as it was.
            srlVod.setRefreshing(false);
          }
        }, activity);
    api.request();
  }

  public void refreshList() {
    // srlVod is null until the view is bound, so the spinner is shown only if it exists. The
    // request is sent either way.
    if (srlVod != null) {
      srlVod.setRefreshing(true);
    }
    onRefresh();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must be a UserCourseShoppingGuideActivity; any other host makes this cast throw
    // ClassCastException during attach.
    activity = (UserCourseShoppingGuideActivity) context;
  }

}
