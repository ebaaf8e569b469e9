/*
 * Lists subject groups in a RecyclerView through EasyRecyclerView's array adapter, and
 * SubjectGroupViewHolder does all row binding.
 */
package cn.net.eldatia.liantigou.finance.units.user_subject.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.units.user_subject.model.SubjectGroupModel;
import cn.net.eldatia.liantigou.finance.units.user_subject.viewholder.SubjectGroupViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SubjectGroupAdapter extends RecyclerArrayAdapter<SubjectGroupModel.SubjectgroupBean> {

    public SubjectGroupAdapter(Context context) {
        super(context);
    }

    /**
     * Every request gets a SubjectGroupViewHolder built from the parent, whatever viewType is
     * passed.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectGroupViewHolder(parent);
    }
}
