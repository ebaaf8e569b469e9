/*
 * Binds a two-level expandable list of subjects: level-0 rows show a subject with its progress,
 * and level-1 rows show its child subjects. The constructor registers a layout for each type code,
 * and convert casts the item to the model matching that code, so an item whose type code disagrees
 * with its class fails with ClassCastException. Rows are drawn as a vertical timeline, where a dot
 * image plus top and bottom line segments are shown or hidden so a parent's line runs into its
 * children. Because rows are recycled, each visibility set in one branch is also set in the other.
 */
package cn.net.eldatia.liantigou.finance.units.user_subject.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.user_subject.model.SubjectLevel0Item;
import cn.net.eldatia.liantigou.finance.units.user_subject.model.SubjectLevel1Item;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.widgets.DonutProgress;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * These codes must equal what the items' getItemType returns, or rows get the wrong layout and
 * cast.
 */
public class SubjectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    private static final String TAG = SubjectAdapter.class.getSimpleName();

    public SubjectAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_subject_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_subject_lv1);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        // The holder's view type came from the item's type code when the row was created.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                SubjectLevel0Item lv0 = (SubjectLevel0Item) item;
                // A selected subject draws its title in the theme colour, and any other subject
                // draws it in gray1.
                holder.setBackgroundColor(R.id.fl_container, Style.white1)
                        .setText(R.id.title, ((SubjectLevel0Item) item).subjectBean.name)
                        .setTextColor(R.id.title, lv0.subjectBean.isSelected ? Style.themeA1 : Style.gray1)
                        .setText(R.id.subtitle, lv0.subjectBean.subtitle)
                        .setTextColor(R.id.subtitle, Style.gray3);

                TextView item1_title = holder.getView(R.id.title);
                item1_title.setTextSize(SkbApp.style.fontsize(30, false));
                TextView item1_subtitle = holder.getView(R.id.subtitle);
                item1_subtitle.setTextSize(SkbApp.style.fontsize(24, false));

                DonutProgress donut_process = holder.getView(R.id.donut_process);
                donut_process.setProgress(lv0.subjectBean.process);
                donut_process.setTextSize(SkbApp.style.fontsize(20, false));
                donut_process.setSuffixTextSize(SkbApp.style.fontsize(14, false));
                donut_process.setTextColor(Style.themeA1);
                donut_process.setFinishedStrokeColor(Style.themeA1);
                donut_process.setUnfinishedStrokeColor(Style.gray3);

                // 设置竖线
                View top_line = holder.getView(R.id.top_line);
                View bottom_line = holder.getView(R.id.bottom_line);
                ImageView iv_dot = holder.getView(R.id.iv_dot);

                // The top segment is hidden on every level-0 row, so no line runs up into a
                // subject header.
                top_line.setVisibility(View.INVISIBLE);
                // A subject with children shows an expand-state icon in place of its progress
                // ring. A null or empty child list makes it a leaf subject.
                if (lv0.getSubItems() != null && lv0.getSubItems().size() > 0) {
                    donut_process.setVisibility(View.INVISIBLE);
                    // When expanded, the row uses round_sub and shows the bottom line leading into
                    // the children; when collapsed, it uses round_add and hides that line.
                    if (lv0.isExpanded()) {
                        // The icon is loaded with a null theme and then tinted to the theme
                        // colour.
                        Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                        iv_dot.setImageDrawable(tint_drawable);
                        bottom_line.setVisibility(View.VISIBLE);
                    } else {
                        Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                        iv_dot.setImageDrawable(tint_drawable);
                        bottom_line.setVisibility(View.INVISIBLE);
                    }
                } else {
                    donut_process.setVisibility(View.VISIBLE);
                    bottom_line.setVisibility(View.INVISIBLE);
                    // A leaf subject gets a plain round dot, theme-coloured when selected and
                    // gray1 otherwise, sized from 3 dp converted to pixels for the device density.
                    Drawable drawable = DrawableUtil.genRoundDrawable(lv0.subjectBean.isSelected ? Style.themeA1 : Style.gray1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
                    iv_dot.setImageDrawable(drawable);
                }
                break;
            case TYPE_LEVEL_1:
                SubjectLevel1Item lv1 = (SubjectLevel1Item) item;
                holder.setBackgroundColor(R.id.fl_container, Style.gray6)
                        .setText(R.id.subtitle, ((SubjectLevel1Item) item).childSubjectBean.subtitle)
                        .setTextColor(R.id.subtitle, Style.gray3)
                        .setTextColor(R.id.title, lv1.childSubjectBean.isSelected ? Style.themeA1 : Style.gray1)
                        .setBackgroundColor(R.id.underline, Style.gray4)
                        .setText(R.id.title, ((SubjectLevel1Item) item).childSubjectBean.name);

                View underline = holder.getView(R.id.underline);
                View bottom_line2 = holder.getView(R.id.bottom_line);
                ImageView iv_dot2 = holder.getView(R.id.iv_dot);
                // The child dot is always theme-coloured; only the title colour follows
                // isSelected.
                Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
                iv_dot2.setImageDrawable(drawable);

                DonutProgress donut_process2 = holder.getView(R.id.donut_process);
                donut_process2.setProgress(lv1.childSubjectBean.process);
                donut_process2.setTextColor(Style.themeA1);
                donut_process2.setFinishedStrokeColor(Style.themeA1);
                donut_process2.setUnfinishedStrokeColor(Style.gray3);

                if (lv1.childSubjectBean.isLastIndex) { // last item of lv1, need to hide underline
                    bottom_line2.setVisibility(View.INVISIBLE);
                    underline.setVisibility(View.INVISIBLE);
                } else {
                    // Both lines must be restored here, because a recycled row may previously have
                    // shown a last child with them hidden.
                    bottom_line2.setVisibility(View.VISIBLE);
                    underline.setVisibility(View.VISIBLE);
                }

                break;
        }
    }
}
