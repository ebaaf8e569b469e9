/*
 * Recycler adapter that holds the feedback buttons as FeedbackBtnBean items. It creates a
 * UserFeedbackViewHolder for every row, whatever the view type. Its contents are filled through
 * the inherited clear and addAll calls.
 */
package cn.net.eldatia.liantigou.finance.units.user_feedback.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.units.user_feedback.model.FeedbackBtnBean;
import cn.net.eldatia.liantigou.finance.units.user_feedback.viewholder.UserFeedbackViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserFeedbackAdapter extends RecyclerArrayAdapter<FeedbackBtnBean> {
    public UserFeedbackAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserFeedbackViewHolder(parent);
    }
}
