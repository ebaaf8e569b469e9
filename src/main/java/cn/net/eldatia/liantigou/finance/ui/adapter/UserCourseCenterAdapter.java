package cn.net.eldatia.liantigou.finance.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.model.CourseBean;
import cn.net.eldatia.liantigou.finance.ui.viewholder.UserCourseCenterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class UserCourseCenterAdapter extends RecyclerArrayAdapter<CourseBean> {
    /**
     * Set only by the two-argument constructor. When it is null, holders are created without a
     * list.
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
}
