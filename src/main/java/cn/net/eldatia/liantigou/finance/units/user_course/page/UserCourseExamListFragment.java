/*
 * Lists a course's mock exams in an expandable list, read once from the data pool key
 * p.course.<no>.exam_list when the view is created. Pull to refresh is switched off, so the list
 * changes only when the view is made again.
 */
package cn.net.eldatia.liantigou.finance.units.user_course.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.model.QVArrangeExamBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.adapter.ExamExpandListAdapter;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import java.util.List;

/**
 * A course's mock exams (p.course.<no>.exam_list); an exam's button opens it.
 */
public class UserCourseExamListFragment extends Fragment {
    @BindView(R.id.elv_exer)
    ExpandableListView elvExer;
    @BindView(R.id.srl_exer)
    SwipeRefreshLayout srlExer;

    public static UserCourseExamListFragment newInstance(String unitKey, String no, String pageData, String type) {
        // Only no and pageData go into the arguments, and onCreateView reads both back.
        UserCourseExamListFragment fragment = new UserCourseExamListFragment();
        Bundle args = new Bundle();
        args.putString("no", no);
        args.putString("pageData", pageData);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_course_exer, container, false);
        ButterKnife.bind(this, view);
        elvExer.setBackgroundColor(Style.white1);
        elvExer.setGroupIndicator(null);
        srlExer.setEnabled(false);
        // For no "12" the key is p.course.12.exam_list, and the JSON array stored there becomes
        // the exam beans.
        List<QVArrangeExamBean> exams = JsonUtil.toJSONArray(Pdu.dp.get("p.course." + getArguments().getString("no") + ".exam_list"), QVArrangeExamBean.class);
        // When the parse gives null, the list gets no adapter and stays empty.
        if (exams != null) {
            // pageData is passed to the adapter unchanged.
            elvExer.setAdapter(new ExamExpandListAdapter(getActivity(), exams, getArguments().getString("pageData")));
        }
        return view;
    }
}
