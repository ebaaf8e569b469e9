/*
 * Shows CourseBean items in an EasyRecyclerView list, passing the optional list reference to each
 * UserCourseCenterViewHolder and adding a row click callback on top of the library's binding.
 */
package cn.net.eldatia.liantigou.finance.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.model.CourseBean;
import cn.net.eldatia.liantigou.finance.ui.viewholder.UserCourseCenterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class UserCourseCenterAdapter extends RecyclerArrayAdapter<CourseBean> {
    /**
     * Stays null until the two-argument constructor or setData provides it; holders are built with
     * it only when it is non-null.
     */
    List<CourseBean> list;

    public UserCourseCenterAdapter(Context context) {
        super(context);

    }

    public UserCourseCenterAdapter(Context context, List<CourseBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (list != null) {
            return new UserCourseCenterViewHolder(parent, list);
        } else {
            return new UserCourseCenterViewHolder(parent);
        }
    }

    /** Shows the courses of list, which the rows then read from. */
    public void setData(List<CourseBean> list) {
        this.list = list;
        clear();
        addAll(list);
    }

    /** A tap on a course row, with the row's view. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // position counts header rows, so subtracting getHeaderCount gives the data index. Only
        // rows that map to a data item get the listener, and only if one was set before this bind.
        if (onItemClickListener != null && position - getHeaderCount() < getCount()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is read at click time through getAdapterPosition, so it reflects
                    // the row's current place rather than its place at bind time.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition() - getHeaderCount());
                }
            });
        }
    }
}
