/*
 * Shows a title and subtitle read from the first uiList entry of the page JSON handed in at
 * creation, styled with the app's colours and font sizes. The JSON travels in the fragment
 * arguments so it is still there after the fragment is re-created. onCreate reads it back,
 * getSuccessView inflates the layout once, and startBindData fills the texts the first time the
 * page is both created and visible.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * The exercise's cover (page type 1): its title and how many questions it has.
 */
public class ExerCoverFragmentExer extends ExerBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    protected String mParam1;
    private View mView;

    public static ExerCoverFragmentExer newInstance(String pageData) {
        return withData(new ExerCoverFragmentExer(), pageData);
    }

    /**
     * Generic so the group-cover subclass can reuse the same argument packing and still get its
     * own type back.
     */
    static <T extends ExerCoverFragmentExer> T withData(T fragment, String pageData) {
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, pageData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by withData.
        mParam1 = getArguments().getString(ARG_PARAM1);
    }

    @Override
    protected View getSuccessView() {
        mView = View.inflate(activity, R.layout.fragment_exer_cover, null);
        mView.setBackgroundColor(Style.white1);
        return mView;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void startBindData() {
        // Together the three flags make this run once, and only after the view exists and the page
        // has been shown.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            // Expects the page shape built by the activity: {uiList:[{type, data:{title,
            // subtitle}}]}.
            JSONObject data = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).getJSONObject("data");
            TextView tvTitle = mView.findViewById(R.id.tv_title);
            TextView tvSubtitle = mView.findViewById(R.id.tv_subtitle);
            tvTitle.setText(data.getString("title"));
            tvTitle.setTextColor(Style.gray1);
            tvTitle.setTextSize(SkbApp.style.fontsize(40, false));
            tvSubtitle.setText(data.getString("subtitle"));
            tvSubtitle.setTextColor(Style.gray2);
            tvSubtitle.setTextSize(SkbApp.style.fontsize(28, false));
            // Set last, so a later visibility change does not fill the texts again.
            isDataInitiated = true;
        }
    }
}
