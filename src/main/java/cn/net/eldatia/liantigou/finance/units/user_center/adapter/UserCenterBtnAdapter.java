/*
 * Drives the user-center button list, which holds two kinds of items. A String item becomes a
 * blank spacer line. A UserCenterBtnBean becomes a button row, or the logout row when its type is
 * "logout". getViewType maps each item to a type code, and OnCreateViewHolder turns that code into
 * the matching holder.
 */
package cn.net.eldatia.liantigou.finance.units.user_center.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.units.user_center.model.UserCenterBtnBean;
import cn.net.eldatia.liantigou.finance.units.user_center.viewholder.BlankLineViewHolder;
import cn.net.eldatia.liantigou.finance.units.user_center.viewholder.UserCenterBtnViewHolder;
import cn.net.eldatia.liantigou.finance.units.user_center.viewholder.UserCenterBtnViewHolder2;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserCenterBtnAdapter extends RecyclerArrayAdapter<Object> {

    /**
     * Kept so that normal button rows, which are the only holders here that take a context, can be
     * built with it.
     */
    private Context context;

    public UserCenterBtnAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public static final int TYPE_INVALID = 0;
    public static final int TYPE_BLANK_LINE = 1;
    public static final int TYPE_BTN = 2;
    public static final int TYPE_BTN2 = 3;//用来显示退出登录那一栏的..

    @Override
    public int getViewType(int position) {
        if (getItem(position) instanceof String) {
            return TYPE_BLANK_LINE;
        } else if (getItem(position) instanceof UserCenterBtnBean) {
            if ("logout".equals((((UserCenterBtnBean) getItem(position)).type))) {
                return TYPE_BTN2;
            } else {
                return TYPE_BTN;
            }

        }
        return TYPE_INVALID;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_BLANK_LINE:
                holder = new BlankLineViewHolder(parent);
                break;
            case TYPE_BTN:
                holder = new UserCenterBtnViewHolder(parent, context);
                break;
            case TYPE_BTN2:
                holder = new UserCenterBtnViewHolder2(parent);
                break;
            // TYPE_INVALID reaches this branch, so any item that is neither a String nor a
            // UserCenterBtnBean throws when its view is created.
            default:
                throw new InvalidParameterException();
        }
        return holder;
    }


}
