/*
 * Adapter for the settings list. A String item becomes a blank spacer line, and a
 * UserCenterBtnBean becomes a settings-style row. getViewType chooses the type from the item's
 * class, and OnCreateViewHolder builds the matching holder. Its logic matches the info adapter:
 * the same two holders and the same type codes.
 */
package cn.net.eldatia.liantigou.finance.units.user_center.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.units.user_center.model.UserCenterBtnBean;
import cn.net.eldatia.liantigou.finance.units.user_center.viewholder.BlankLineViewHolder;
import cn.net.eldatia.liantigou.finance.units.user_center.viewholder.UserCenterSettingAndInfoViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserCenterSettingAdapter extends RecyclerArrayAdapter<Object> {

    private Context context;

    public UserCenterSettingAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public static final int TYPE_INVALID = 0;
    public static final int TYPE_BLANK_LINE = 1;
    public static final int TYPE_BTN = 2;

    @Override
    public int getViewType(int position) {
        if (getItem(position) instanceof String) {
            return TYPE_BLANK_LINE;
        } else if (getItem(position) instanceof UserCenterBtnBean) {
            return TYPE_BTN;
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
                holder = new UserCenterSettingAndInfoViewHolder(parent, context);
                break;
            // TYPE_INVALID ends here, so the list may contain only Strings and UserCenterBtnBeans,
            // or view creation throws.
            default:
                throw new InvalidParameterException();
        }
        return holder;
    }
}
