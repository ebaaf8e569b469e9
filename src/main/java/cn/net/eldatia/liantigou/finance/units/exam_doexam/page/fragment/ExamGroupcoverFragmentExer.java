/*
 * Shows one section cover in the exam pager, built from the page JSON string it was created with.
 * newInstance puts that string in the arguments, and onCreate reads it back. getSuccessView
 * inflates the cover layout, and startBindData fills it once the base class's flags allow.
 * showCover does the filling and is also called by the parse pager's cover page, so both pagers
 * draw covers from the same layout, colors and JSON fields.
 */
package cn.net.eldatia.liantigou.finance.units.exam_doexam.page.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * A section's cover in the exam (page type 2): its title and what it holds.
 */
public class ExamGroupcoverFragmentExer extends ExamBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    private View mView;

    public static ExamGroupcoverFragmentExer newInstance(String pageData) {
        ExamGroupcoverFragmentExer fragment = new ExamGroupcoverFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, pageData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so the JSON is already set when onViewCreated calls startBindData.
        mParam1 = getArguments().getString(ARG_PARAM1);
    }

    @Override
    protected View getSuccessView() {
        mView = View.inflate(activity, R.layout.fragment_exer_cover, null);
        return mView;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void startBindData() {
        // Binds only if the view is inflated, the page has been made visible, and nothing is bound
        // yet. Setting isDataInitiated afterwards keeps a page the pager shows again from being
        // filled twice.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            showCover(mView, mParam1);
            isDataInitiated = true;
        }
    }

    /** Shows a cover page's title and subtitle (uiList[0].data) in the cover layout. */
    static void showCover(View view, String pageData) {
        // The page JSON must hold a uiList whose first entry has a data object. Only that first
        // entry is read, for its title and subtitle.
        JSONObject data = JsonUtil.toJSONObject(pageData).getJSONArray("uiList").getJSONObject(0).getJSONObject("data");
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvSubtitle = view.findViewById(R.id.tv_subtitle);
        view.setBackgroundColor(Style.white1);
        tvTitle.setText(data.getString("title"));
        tvTitle.setTextColor(Style.gray1);
        // Sizes go through SkbApp.style.fontsize, the title with 40 and the subtitle with 28,
        // rather than raw pixel values.
        tvTitle.setTextSize(SkbApp.style.fontsize(40, false));
        tvSubtitle.setText(data.getString("subtitle"));
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(28, false));
    }
}
