/*
 * Shows a list of AddressBean as rows; every row holder gets the same two strings given at
 * construction, ervIconData and editData, so each row is built from the same page data.
 */
package cn.net.eldatia.liantigou.finance.units.user_address.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.model.AddressBean;
import cn.net.eldatia.liantigou.finance.units.user_address.viewholder.AddressViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class AddressAdapter extends RecyclerArrayAdapter<AddressBean> {
    private String ervIconData;
    private String editData;

    public AddressAdapter( Context context,String ervIconData, String editData) {
        super(context);
        this.ervIconData = ervIconData;
        this.editData = editData;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder type serves every row, and viewType is ignored.
        return new AddressViewHolder(parent, ervIconData, editData);
    }
}
