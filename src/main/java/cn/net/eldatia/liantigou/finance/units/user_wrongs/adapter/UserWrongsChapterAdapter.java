/*
 * Binds a list of PointBean items to rows, each row being a UserWrongsChapterViewHolder built with
 * the adapter's context and chapter key. The adapter registers itself as every holder's click
 * listener. It then forwards each left or right click, with its view and position, to an outer
 * listener supplied through setErvOnItemClickListener.
 */
package cn.net.eldatia.liantigou.finance.units.user_wrongs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.model.PointBean;
import cn.net.eldatia.liantigou.finance.units.user_wrongs.viewholder.UserWrongsChapterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserWrongsChapterAdapter extends RecyclerArrayAdapter<PointBean> implements UserWrongsChapterViewHolder.ErvOnItemClickListener {

    private String chapterKey;
    private Context context;

    public UserWrongsChapterAdapter(Context context, String chapterKey) {
        super(context);
        this.context = context;
        this.chapterKey = chapterKey;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the same chapterKey given to this adapter's constructor.
        UserWrongsChapterViewHolder userWrongsChapterViewHolder = new UserWrongsChapterViewHolder(parent, context,chapterKey);
        // Routes the holder's row clicks back through this adapter's forwarding methods.
        userWrongsChapterViewHolder.setErvOnItemClickListener(this);
        return userWrongsChapterViewHolder;
    }

    public interface ErvOnItemClickListener {
        void leftItemERVOnClick(View view, int position);
        void rightItemERVOnClick(View view, int position);
    }

    @Override
    public void leftItemERVOnClick(View view, int position) {

        // setErvOnItemClickListener must have been called before any row is clicked, because the
        // stored listener is used here without a null check.
        ervOnItemClickListener.leftItemERVOnClick(view,position);
    }

    @Override
    public void rightItemERVOnClick(View view, int position) {
        ervOnItemClickListener.rightItemERVOnClick(view,position);
    }

    /**
     * The outer receiver of forwarded clicks, typed as the view holder's listener interface.
     */
    private UserWrongsChapterViewHolder.ErvOnItemClickListener ervOnItemClickListener;

    public void setErvOnItemClickListener(UserWrongsChapterViewHolder.ErvOnItemClickListener ervOnItemClickListener) {
        this.ervOnItemClickListener = ervOnItemClickListener;
    }
}
