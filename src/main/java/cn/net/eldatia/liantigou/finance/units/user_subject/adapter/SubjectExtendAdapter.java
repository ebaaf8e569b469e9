/*
 * Binds an expandable list of subject fields and their options. A level-0 row shows a field with
 * an arrow and toggles its options on tap. A level-1 row shows one option, with a checkmark when
 * it is selected. The checkmark icon name is fetched once in the constructor and reused for every
 * selected option. The item's type code picks both the layout and the model class that convert
 * casts to.
 */
package cn.net.eldatia.liantigou.finance.units.user_subject.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.user_subject.model.SubjectExtendLevel0Item;
import cn.net.eldatia.liantigou.finance.units.user_subject.model.SubjectExtendLevel1Item;
import cn.net.eldatia.liantigou.finance.units.user_subject.page.UserSubjectActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SubjectExtendAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    private static final String TAG = SubjectExtendAdapter.class.getSimpleName();
    private UserSubjectActivity activity;
    /**
     * Filled in the constructor from the style's checkmark icon entry and passed to CommonUtil for
     * each selected option row.
     */
    private String checkmark_icon = "";

    public SubjectExtendAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_subject_extend_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_subject_extend_lv1);
        checkmark_icon = SkbApp.style.icon("checkmark");
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final SubjectExtendLevel0Item lv0 = (SubjectExtendLevel0Item) item;
                // The arrow follows the expanded state, arrow_b when expanded and arrow_r when
                // collapsed, and is refreshed each time the row is rebound.
                holder.setBackgroundColor(R.id.fl_container, Style.white1)
                        .setText(R.id.title, lv0.subjectExtendBean.fieldname)
                        .setTextColor(R.id.title, Style.gray2)
                        .setText(R.id.subtitle, lv0.subjectExtendBean.subTitle)
                        .setTextColor(R.id.subtitle, Style.gray1)
                        .setImageResource(R.id.iv, lv0.isExpanded() ? R.drawable.arrow_b : R.drawable.arrow_r);

                TextView item1_title = holder.getView(R.id.title);
                item1_title.setTextSize(SkbApp.style.fontsize(30, false));
                TextView item1_subtitle = holder.getView(R.id.subtitle);
                item1_subtitle.setTextSize(SkbApp.style.fontsize(28, false));

                // A new listener is set on each bind so a recycled row acts on the item it now
                // shows. The position is read at click time because expanding or collapsing other
                // groups shifts positions after binding.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        // Tapping toggles the group, collapsing an expanded one and expanding a
                        // collapsed one, with false as the second argument in both cases.
                        if (lv0.isExpanded()) {
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });

                break;
            case TYPE_LEVEL_1:
                SubjectExtendLevel1Item lv1 = (SubjectExtendLevel1Item) item;
                holder.setBackgroundColor(R.id.fl_container, Style.gray6)
                        .setText(R.id.title, lv1.optionsBean.label)
                        .setTextColor(R.id.title, lv1.optionsBean.isSelected ? Style.themeA1 : Style.gray1)
                        .setBackgroundColor(R.id.underline, Style.gray4);

                TextView item2_title = holder.getView(R.id.title);
                item2_title.setTextSize(SkbApp.style.fontsize(28, false));

                ImageView iv_checkmark = holder.getView(R.id.iv_checkmark);
                // An unselected row uses GONE, which removes the checkmark from the layout, so the
                // selected branch must make it visible again on a recycled row.
                if (lv1.optionsBean.isSelected) {
                    iv_checkmark.setVisibility(View.VISIBLE);
                    CommonUtil.bindImgWithColor(checkmark_icon, Style.themeA1, iv_checkmark);
                } else {
                    iv_checkmark.setVisibility(View.GONE);
                }

                break;
        }
    }

    public void setActivity(UserSubjectActivity activity) {
        this.activity = activity;
    }
}
