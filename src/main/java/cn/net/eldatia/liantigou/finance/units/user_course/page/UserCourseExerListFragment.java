/*
 * Lists a course's exercise volumes in an expandable list and reports taps on them to a listener
 * set by the host. refreshList rebuilds the volumes for the course number and puts a new adapter
 * on the list; it runs when the view is created and on each pull to refresh. The group and child
 * click handlers read the same volumes list the adapter was built from, and refreshList always
 * replaces the two together. A volume with children expands, while a volume without children, or a
 * child, is reported with its own no and name.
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
import cn.net.eldatia.liantigou.finance.model.QVArrangeBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.adapter.QuestionSetDetailExpandListAdapter;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;

import java.util.List;

/**
 * A course's exercises: its question volumes (p.course.<no>.arrange) with the user's progress; a
 * volume's button starts it, a tap on the volume offers what can be done with it.
 */
public class UserCourseExerListFragment extends Fragment {
    @BindView(R.id.elv_exer)
    ExpandableListView elvExer;
    @BindView(R.id.srl_exer)
    SwipeRefreshLayout srlExer;

    /**
     * Set from the arguments in onCreateView, and used by refreshList.
     */
    private String no;
    private String pageData;
    /**
     * Replaced on each refresh; the click handlers index into it by group and child position.
     */
    private List<QVArrangeBean> volumes;
    /**
     * May stay null, in which case taps are still consumed but nothing is reported.
     */
    private ExerListOnClickListener exerListOnClickListener;

    public static UserCourseExerListFragment newInstance(String unitKey, String no, String pageData, String type) {
        UserCourseExerListFragment fragment = new UserCourseExerListFragment();
        Bundle args = new Bundle();
        args.putString("unitKey", unitKey);
        args.putString("no", no);
        args.putString("pageData", pageData);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments are read before refreshList runs at the end of this method, because
        // refreshList needs no.
        no = getArguments().getString("no");
        pageData = getArguments().getString("pageData");
        View view = inflater.inflate(R.layout.fragment_user_course_exer, container, false);
        ButterKnife.bind(this, view);
        elvExer.setBackgroundColor(Style.white1);
        elvExer.setGroupIndicator(null);
        srlExer.setColorSchemeColors(Style.themeA1);
        srlExer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
                // The spinner is stopped as soon as refreshList returns.
                srlExer.setRefreshing(false);
            }
        });
        elvExer.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                QVArrangeBean volume = volumes.get(groupPosition);
                // A volume with no children is itself the exercise: it is reported, and returning
                // true keeps the list from trying to expand it. Otherwise, returning false lets
                // the list expand or collapse the group.
                if (volume.child == null || volume.child.isEmpty()) {
                    if (exerListOnClickListener != null) {
                        exerListOnClickListener.onExerListClick(volume.no, volume.name);
                    }
                    return true;
                }
                return false;
            }
        });
        elvExer.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                QVArrangeBean.ChildBean child = volumes.get(groupPosition).child.get(childPosition);
                if (exerListOnClickListener != null) {
                    exerListOnClickListener.onExerListClick(child.no, child.name);
                }
                // Returning true marks the child tap as handled.
                return true;
            }
        });
        refreshList();
        return view;
    }

    /** Shows the volumes again with the user's progress now. */
    public void refreshList() {
        // Before onCreateView binds the list there is nothing to fill, so a call at that point
        // does nothing.
        if (elvExer == null) {
            return;
        }
        // A fresh volume list and a new adapter are set together, so the positions used in the
        // click handlers match what is shown.
        volumes = CommonUtil.getQVArrangeList(no);
        elvExer.setAdapter(new QuestionSetDetailExpandListAdapter(getActivity(), volumes, pageData));
    }

    public void setExerListOnClickListener(ExerListOnClickListener listener) {
        this.exerListOnClickListener = listener;
    }

    public interface ExerListOnClickListener {
        /**
         * Receives the no and name of the tapped volume or child.
         */
        void onExerListClick(String id, String title);
    }
}
