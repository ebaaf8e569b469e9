/*
 * Drives a RecyclerView list of UserNewsBean items by mapping each item's illustration string to a
 * view type and creating a matching view holder for that type. "no", "big" and "small" select the
 * no-picture, big-picture and small-picture holders. Any other illustration value gives
 * TYPE_INVALID, which OnCreateViewHolder rejects by throwing.
 */
package cn.net.eldatia.liantigou.finance.units.user_news.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.units.user_news.model.UserNewsBean;
import cn.net.eldatia.liantigou.finance.units.user_news.viewholder.UserNewsBigPicViewHolder;
import cn.net.eldatia.liantigou.finance.units.user_news.viewholder.UserNewsNoPicViewHolder;
import cn.net.eldatia.liantigou.finance.units.user_news.viewholder.UserNewsSmallPicViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

/**
 * 新闻中心列表适配器
 */

public class UserNewsAdapter extends RecyclerArrayAdapter<UserNewsBean> {
    /**
     * 无图
     */
    public static final int TYPE_NO_PIC = 1;
    /**
     * 大图
     */
    public static final int TYPE_BIG_PIC = 2;
    /**
     * 小图
     */
    public static final int TYPE_SMALL_PIC = 3;


    /**
     * Returned for an illustration value that matches none of the known strings; no view holder
     * exists for it.
     */
    public static final int TYPE_INVALID = 0;


    public UserNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // Example: an item whose illustration is "big" gives TYPE_BIG_PIC (2). A Java switch on a
        // null String throws NullPointerException, so every item needs a non-null illustration.
        UserNewsBean itemBean = getItem(position);
        int viewType = TYPE_INVALID;
        switch (itemBean.illustration){
            case "no":
                viewType = TYPE_NO_PIC;
                break;
            case "big":
                viewType = TYPE_BIG_PIC;
                break;
            case "small":
                viewType = TYPE_SMALL_PIC;
                break;
        }
        return viewType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<UserNewsBean> viewHolder;
        // Only types 1 to 3 have holders; TYPE_INVALID and any other number throw
        // InvalidParameterException, so one item with an unrecognised illustration makes the list
        // fail when its view is created.
        switch (viewType) {
            case TYPE_NO_PIC:
                viewHolder = new UserNewsNoPicViewHolder(parent);
                break;
            case TYPE_BIG_PIC:
                viewHolder = new UserNewsBigPicViewHolder(parent);
                break;
            case TYPE_SMALL_PIC:
                viewHolder = new UserNewsSmallPicViewHolder(parent);
                break;
            default:
                throw new InvalidParameterException();
        }
        return viewHolder;
    }
}
