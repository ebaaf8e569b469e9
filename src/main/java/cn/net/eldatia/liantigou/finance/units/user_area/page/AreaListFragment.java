/*
 * Fragment that shows a list of GroupsBean in a RecyclerView, one AreaViewHolder2 per group. The
 * host sets the list through setArealistBean, and onCreateView then binds the views, builds the
 * adapter and adds the list. Each holder is given the host activity's top-bar right text view and
 * the adapter, so holders share that view and that adapter.
 */
package cn.net.eldatia.liantigou.finance.units.user_area.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.user_area.model.GroupsBean;
import cn.net.eldatia.liantigou.finance.units.user_area.viewholder.AreaViewHolder2;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

public class AreaListFragment extends Fragment {
    private List<GroupsBean> arealistBean;
    private RecyclerArrayAdapter<GroupsBean> adapter;
    private TextView titleRight;

    @BindView(R.id.rv_area_2)
    EasyRecyclerView rvArea2;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * Must be called before onCreateView runs, because initData adds this list to the adapter at
     * that point.
     */
    public void setArealistBean(List<GroupsBean> arealistBean) {
        this.arealistBean = arealistBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_area_list, container, false);
        ButterKnife.bind(this, view);
        // initView must run before initData, because initView creates the adapter that initData
        // fills.
        initView();
        initData();
        return view;
    }

    private void initData() {
        adapter.addAll(arealistBean);
    }

    private void initView() {
        // This looks up a view in the host activity, not in the fragment. The activity's layout
        // must contain tv_topbar_right, or titleRight stays null.
        titleRight = (TextView) getActivity().findViewById(R.id.tv_topbar_right);
        flContainer.setBackgroundColor(Style.gray5);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvArea2.setLayoutManager(layoutManager);
        // The divider is 0.5 dp thick, converted to pixels for the device. setDrawLastItem(false)
        // leaves out the line under the final row.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(getActivity(), 0.5f), 0, 0);
        itemDecoration.setDrawLastItem(false);
        rvArea2.addItemDecoration(itemDecoration);
        rvArea2.setAdapterWithProgress(adapter = new RecyclerArrayAdapter<GroupsBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                AreaViewHolder2 areaViewHolder2 = new AreaViewHolder2(parent);
                areaViewHolder2.setTitleRight(titleRight);
                areaViewHolder2.setAdapter(adapter);
                return areaViewHolder2;
            }
        });
    }
}
