/*
 * Lists a question set's volumes, with their chapters, in an ExpandableListView. The set's no and
 * page data arrive through the arguments that newInstance writes. onCreateView reads them, wires
 * the click listeners and calls refreshList. refreshList loads the volumes for that no and rebinds
 * a new adapter with every group expanded. Both click paths hand an id and a title to the optional
 * ExerListOnClickListener, which the host sets.
 */
package cn.net.eldatia.liantigou.finance.units.user_question_set.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.model.QVArrangeBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.adapter.QuestionSetDetailExpandListAdapter;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;

import java.util.List;

/**
 * An owned question set's volumes with the user's progress in each: a volume's button starts its
 * exercise; a tap on the volume itself offers what can be done with it (ExerListOnClickListener).
 */
public class UserQuestionExerListFragment extends Fragment {
    /**
     * Read from the arguments in onCreateView. Until then refreshList has no set to load.
     */
    private String no;
    private String pageData;
    private ExpandableListView expandListView;
    /**
     * Replaced on each refreshList. The click listeners index into whatever list is current when
     * the click arrives.
     */
    private List<QVArrangeBean> volumes;
    private ExerListOnClickListener exerListOnClickListener;

    /**
     * Only no and pageData are read back inside this class. The values are passed as fragment
     * arguments, so a fragment re-created by the system gets them again.
     */
    public static UserQuestionExerListFragment newInstance(String unitKey, String no, String pageData, String type) {
        UserQuestionExerListFragment fragment = new UserQuestionExerListFragment();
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
        no = getArguments().getString("no");
        pageData = getArguments().getString("pageData");
        View view = inflater.inflate(R.layout.fragment_user_question_exer_list, container, false);
        expandListView = view.findViewById(R.id.expand_list_view);
        expandListView.setBackgroundColor(Style.white1);
        // Removes the default expand arrow, so groups carry no indicator.
        expandListView.setGroupIndicator(null);
        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A volume with no chapters acts as a leaf. It is reported and the click is
                // consumed by returning true, so the list does not try to toggle it. A volume with
                // chapters returns false, so the default expand and collapse still happens.
                QVArrangeBean volume = volumes.get(groupPosition);
                if (volume.child == null || volume.child.isEmpty()) {
                    click(volume.no, volume.name);
                    return true;
                }
                return false;
            }
        });
        expandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A chapter reports its own no and name, not those of its volume.
                QVArrangeBean.ChildBean child = volumes.get(groupPosition).child.get(childPosition);
                click(child.no, child.name);
                return true;
            }
        });
        // Runs after the listeners are set. This first load is the one that fills the list; calls
        // made before the view existed returned early.
        refreshList();
        return view;
    }

    /**
     * Does nothing while no listener is set.
     */
    private void click(String id, String title) {
        if (exerListOnClickListener != null) {
            exerListOnClickListener.onExerListClick(id, title);
        }
    }

    /** Shows the volumes again with the user's progress now. */
    public void refreshList() {
        // Guards calls made before onCreateView, for example from the pager adapter's setNewData.
        if (expandListView == null) {
            return;
        }
        // A new adapter is built on every refresh, so the expansion state is reset. The loop below
        // expands all groups again.
        volumes = CommonUtil.getQVArrangeList(no);
        expandListView.setAdapter(new QuestionSetDetailExpandListAdapter(getActivity(), volumes, pageData));
        // Every group is expanded, so all chapters show. With three volumes, groups 0, 1 and 2 are
        // expanded.
        for (int i = 0; i < volumes.size(); i++) {
            expandListView.expandGroup(i);
        }
    }

    /**
     * May be called before or after the view exists. click reads the field at click time.
     */
    public void setExerListOnClickListener(ExerListOnClickListener listener) {
        this.exerListOnClickListener = listener;
    }

    /**
     * id is a volume's no when it has no chapters, otherwise the tapped chapter's no. title is the
     * matching name.
     */
    public interface ExerListOnClickListener {
        void onExerListClick(String id, String title);
    }
}
