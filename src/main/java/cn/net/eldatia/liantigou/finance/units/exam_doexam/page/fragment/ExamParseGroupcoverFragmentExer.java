/*
 * Shows one section cover in the exam's parse pager. It takes the same steps as the exam pager's
 * cover page: the page JSON travels in the arguments, the cover layout is inflated once, and the
 * page is bound when the base class's flags allow. The drawing itself is delegated to
 * ExamGroupcoverFragmentExer.showCover, so both pagers read the same JSON fields.
 */
package cn.net.eldatia.liantigou.finance.units.exam_doexam.page.fragment;

import android.os.Bundle;
import android.view.View;

import cn.net.eldatia.liantigou.finance.R;

/**
 * A section's cover in the exam's parse (page type 2): its title and the score got in it.
 */
public class ExamParseGroupcoverFragmentExer extends ExamParseBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    private View mView;

    public static ExamParseGroupcoverFragmentExer newInstance(String pageData) {
        ExamParseGroupcoverFragmentExer fragment = new ExamParseGroupcoverFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, pageData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // isDataInitiated is set after showCover, so a page the pager shows again is not filled a
        // second time.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            ExamGroupcoverFragmentExer.showCover(mView, mParam1);
            isDataInitiated = true;
        }
    }
}
