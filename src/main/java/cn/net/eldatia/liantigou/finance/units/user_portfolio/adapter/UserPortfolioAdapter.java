/*
 * Feeds CourseBean items to an EasyRecyclerView list, with one UserPortfolioViewHolder per row;
 * the base RecyclerArrayAdapter keeps the items and passes each one to the holder's setData.
 */
package cn.net.eldatia.liantigou.finance.units.user_portfolio.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.model.CourseBean;
import cn.net.eldatia.liantigou.finance.units.user_portfolio.viewholder.UserPortfolioViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserPortfolioAdapter extends RecyclerArrayAdapter<CourseBean> {
    public UserPortfolioAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every view type gets the same holder, so viewType is ignored.
        return new UserPortfolioViewHolder(viewGroup);
    }

}
