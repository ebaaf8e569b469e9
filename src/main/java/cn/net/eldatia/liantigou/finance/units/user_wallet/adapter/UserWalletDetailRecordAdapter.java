/*
 * Feeds wallet detail records to an EasyRecyclerView list. RecyclerArrayAdapter holds the
 * UserWalletDetailRecordBean items, and every row gets a new UserWalletDetailRecordViewHolder on
 * the parent.
 */
package cn.net.eldatia.liantigou.finance.units.user_wallet.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.units.user_wallet.model.UserWalletDetailRecordBean;
import cn.net.eldatia.liantigou.finance.units.user_wallet.viewholder.UserWalletDetailRecordViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 钱包明细列表Adapter
 */

public class UserWalletDetailRecordAdapter extends RecyclerArrayAdapter<UserWalletDetailRecordBean> {

    public UserWalletDetailRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not checked, so every row uses the same holder type.
        return new UserWalletDetailRecordViewHolder(parent);
    }
}
