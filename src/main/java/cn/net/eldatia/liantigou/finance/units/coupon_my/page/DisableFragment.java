/*
 * Builds its view once and keeps it. getData reads p.user.coupon_disable from Pdu.dp into the
 * adapter and shows the empty view only when that array has no items, and the host can call it
 * again to refresh the page.
 */
package cn.net.eldatia.liantigou.finance.units.coupon_my.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.RecyclerViewNoBugLinearLayoutManager;

import com.alibaba.fastjson.JSONArray;

/**
 * My coupons' second page: the coupons used or expired, which the server keeps in
 * p.user.coupon_disable, or the page's empty view.
 */
public class DisableFragment extends Fragment {
    private MyCouponActivity activity;
    private View view;
    private FrameLayout flNoItem;
    private MyCouponAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MyCouponActivity, or this cast throws ClassCastException; its noitem
        // text feeds the empty view.
        activity = (MyCouponActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once; on later calls the kept view is taken out of its old parent
        // first, since a view can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_coupon_disable, null);
            flNoItem = view.findViewById(R.id.fl_no_item);
            flNoItem.addView(CommonUtil.getEmptyView(activity.noitem));
            RecyclerView rv = view.findViewById(R.id.rv);
            rv.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
            adapter = new MyCouponAdapter(activity, new JSONArray());
            rv.setAdapter(adapter);
            getData();
        } else {
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    //刷新数据
    public void getData() {
        // Before onCreateView has run there is no adapter or empty view yet, so a refresh then
        // does nothing.
        if (adapter == null) {
            return;
        }
        JSONArray data = Pdu.dp.getJsonArray("p.user.coupon_disable");
        data = data == null ? new JSONArray() : data;
        adapter.setData(data);
        // With 3 coupons the empty view is GONE; with none, including a missing array, it is
        // VISIBLE.
        flNoItem.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
