/*
 * Adapter for a list of UserCourseLiveBean rows; every row, whatever its viewType, gets a
 * UserCourseLiveViewHolder built with the one style string passed to the constructor.
 */
package cn.net.eldatia.liantigou.finance.units.user_course.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.units.user_course.model.UserCourseLiveBean;
import cn.net.eldatia.liantigou.finance.units.user_course.viewholder.UserCourseLiveViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserCourseLiveAdapter extends RecyclerArrayAdapter<UserCourseLiveBean> {

    /**
     * Passed unchanged to every view holder this adapter creates.
     */
    private String styleArr;
    public UserCourseLiveAdapter(Context context, String styleArr) {
        super(context);
        this.styleArr = styleArr;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserCourseLiveViewHolder(parent,styleArr);
    }
}
