/*
 * Maps each home block to a view type and builds the RecyclerView holder for that type. getType
 * turns a blockID into its index in BLOCKS, and getViewHolder uses that same index to pick the
 * layout from LAYOUTS and the holder class in its switch. The list, the array and the switch cases
 * must therefore all keep the same order. Each holder finds the views of its layout once, in its
 * constructor, and exposes them as public fields for the code that binds the block's data. A
 * negative type gets a holder around a bare empty View.
 */
package cn.net.eldatia.liantigou.finance.units.home.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.units.home.widght.DashView;
import cn.net.eldatia.liantigou.finance.units.home.widght.MZBannerView;
import cn.net.eldatia.liantigou.finance.widgets.NumberProgressBar;
import cn.net.eldatia.liantigou.finance.widgets.StateButton;

import java.util.Arrays;
import java.util.List;

/**
 * The rows of the home list: one view type per block (its blockID in c.other.block_list) and the
 * holder of each block's views. A blockID the app does not know gets an empty row.
 */
public class HomeHolder {
    /**
     * The position in this list is the view type: "blocks_advert" is 0 and "blocks_line" is 10. A
     * new block needs an entry here and its layout at the same index in LAYOUTS. Unless it is
     * placed last, it also needs a case in getViewHolder.
     */
    private static final List<String> BLOCKS = Arrays.asList("blocks_advert", "blocks_menu", "blocks_process",
            "blocks_question_set", "blocks_course", "blocks_store", "blocks_wrongs", "blocks_special", "blocks_news",
            "blocks_exer_chapter", "blocks_line");
    /**
     * Parallel to BLOCKS: LAYOUTS[i] is inflated for the block at BLOCKS.get(i), so both must have
     * the same length and order.
     */
    private static final int[] LAYOUTS = {R.layout.item_home_advert, R.layout.item_home_menu, R.layout.item_home_process,
            R.layout.item_home_question_set, R.layout.item_home_course, R.layout.item_home_store, R.layout.item_home_wrongs,
            R.layout.item_home_special, R.layout.item_home_news, R.layout.item_home_exer_chapter, R.layout.item_home_line};
    /**
     * Used to inflate every layout and to create the empty view for unknown blocks.
     */
    private final Context context;

    public HomeHolder(Context context) {
        this.context = context;
    }

    /** The view type of a block: its place in the list of blocks, -1 for an unknown one. */
    public int getType(String blockID) {
        // indexOf compares with equals and returns the first match, so a null or unlisted id gives
        // -1. For example, "blocks_store" gives 5 and "blocks_unknown" gives -1.
        return BLOCKS.indexOf(blockID);
    }

    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Type -1 from getType lands here, before LAYOUTS is indexed. The row is a plain View of
        // default size, so an unknown block shows nothing but still takes a place in the list.
        if (viewType < 0) {
            return new RecyclerView.ViewHolder(new View(context)) {
            };
        }
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView. A type above 10 is outside LAYOUTS
        // and throws here.
        View view = LayoutInflater.from(context).inflate(LAYOUTS[viewType], parent, false);
        switch (viewType) {
            case 0:
                return new AdvertisViewHolder(view);
            case 1:
                return new MenuViewHolder(view);
            case 2:
                return new ProcessViewHolder(view);
            case 3:
                return new QuestionSetViewHolder(view);
            case 4:
                return new CourseViewHolder(view);
            case 5:
                return new StoreViewHolder(view);
            case 6:
                return new WrongsViewHolder(view);
            case 7:
                return new SpecialViewHolder(view);
            case 8:
                return new NewsViewHolder(view);
            case 9:
                return new ExerViewHolder(view);
            // Only type 10 (blocks_line) reaches the default: negative types returned earlier, and
            // larger ones fail on LAYOUTS.
            default:
                return new LineViewHolder(view);
        }
    }

    /**
     * Advert row (type 0), holding its banner.
     */
    public static class AdvertisViewHolder extends RecyclerView.ViewHolder {
        public MZBannerView banner;

        AdvertisViewHolder(View view) {
            super(view);
            banner = view.findViewById(R.id.banner);
        }
    }

    /**
     * Menu row (type 1); the menu entries are shown by the nested recyclerView inside llView.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llView;
        public RecyclerView recyclerView;

        MenuViewHolder(View view) {
            super(view);
            llView = view.findViewById(R.id.ll_view);
            recyclerView = view.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Progress row (type 2), with the DashView dial, a start button and a replace area. gridView
     * is typed as the general AdapterView, so any adapter can be set on it without a cast.
     */
    public static class ProcessViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvCourse;
        public TextView tvDescription;
        public StateButton btnStart;
        public DashView dashView;
        public AdapterView gridView;
        public ImageView ivReplace;
        public LinearLayout llReplace;

        ProcessViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvCourse = view.findViewById(R.id.tv_course);
            tvDescription = view.findViewById(R.id.tv_description);
            btnStart = view.findViewById(R.id.btn_start);
            dashView = view.findViewById(R.id.dash_view);
            gridView = view.findViewById(R.id.grid_view);
            ivReplace = view.findViewById(R.id.iv_replace);
            llReplace = view.findViewById(R.id.ll_replace);
        }
    }

    /**
     * Question-set row (type 3), with a title, tvAll and a grid.
     */
    public static class QuestionSetViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llView;
        public TextView tvTitle;
        public TextView tvAll;
        public AdapterView gridView;

        QuestionSetViewHolder(View view) {
            super(view);
            llView = view.findViewById(R.id.ll_view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvAll = view.findViewById(R.id.tv_all);
            gridView = view.findViewById(R.id.grid_view);
        }
    }

    /**
     * Course row (type 4); besides its list it has a replace area made of llReplace, ivReplace and
     * tvReplace.
     */
    public static class CourseViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llView;
        public TextView tvTitle;
        public LinearLayout llReplace;
        public ImageView ivReplace;
        public TextView tvReplace;
        public AdapterView listView;

        CourseViewHolder(View view) {
            super(view);
            llView = view.findViewById(R.id.ll_view);
            tvTitle = view.findViewById(R.id.tv_title);
            llReplace = view.findViewById(R.id.ll_replace);
            ivReplace = view.findViewById(R.id.iv_replace);
            tvReplace = view.findViewById(R.id.tv_replace);
            listView = view.findViewById(R.id.list_view);
        }
    }

    /**
     * Store row (type 5), whose items go in a nested recyclerView.
     */
    public static class StoreViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llView;
        public TextView tvTitle;
        public TextView tvAll;
        public RecyclerView recyclerView;

        StoreViewHolder(View view) {
            super(view);
            llView = view.findViewById(R.id.ll_view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvAll = view.findViewById(R.id.tv_all);
            recyclerView = view.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Wrongs row (type 6), with a NumberProgressBar and two label-and-count pairs, left and right,
     * each pair in its own LinearLayout.
     */
    public static class WrongsViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llView;
        public TextView tvTitle;
        public NumberProgressBar npbConsolidate;
        public LinearLayout llWrongLeftConsolidate;
        public TextView tvLeftConsolidate;
        public TextView tvLeftConsolidateCount;
        public LinearLayout llWrongRightConsolidate;
        public TextView tvRightConsolidate;
        public TextView tvRightConsolidateCount;

        WrongsViewHolder(View view) {
            super(view);
            llView = view.findViewById(R.id.ll_view);
            tvTitle = view.findViewById(R.id.tv_title);
            npbConsolidate = view.findViewById(R.id.npb_consolidate);
            llWrongLeftConsolidate = view.findViewById(R.id.ll_wrong_left_consolidate);
            tvLeftConsolidate = view.findViewById(R.id.tv_left_consolidate);
            tvLeftConsolidateCount = view.findViewById(R.id.tv_left_consolidate_count);
            llWrongRightConsolidate = view.findViewById(R.id.ll_wrong_right_consolidate);
            tvRightConsolidate = view.findViewById(R.id.tv_right_consolidate);
            tvRightConsolidateCount = view.findViewById(R.id.tv_right_consolidate_count);
        }
    }

    /**
     * Special row (type 7): an image, a description and a list.
     */
    public static class SpecialViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llView;
        public TextView tvTitle;
        public ImageView iv;
        public TextView tvDesc;
        public AdapterView listView;

        SpecialViewHolder(View view) {
            super(view);
            llView = view.findViewById(R.id.ll_view);
            tvTitle = view.findViewById(R.id.tv_title);
            iv = view.findViewById(R.id.iv);
            tvDesc = view.findViewById(R.id.tv_desc);
            listView = view.findViewById(R.id.list_view);
        }
    }

    /**
     * News row (type 8): a title, tvAll and a list.
     */
    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llView;
        public TextView tvTitle;
        public TextView tvAll;
        public AdapterView listView;

        NewsViewHolder(View view) {
            super(view);
            llView = view.findViewById(R.id.ll_view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvAll = view.findViewById(R.id.tv_all);
            listView = view.findViewById(R.id.list_view);
        }
    }

    /**
     * Exercise-chapter row (type 9), which has the most views. findViewById returns null for any
     * id its layout lacks, so a missing view only shows up when its field is used.
     */
    public static class ExerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public StateButton btnStart;
        public ImageView ivAdd;
        public ImageView ivDot;
        public ImageView ivDot2;
        public View line;
        public LinearLayout llDot;
        public LinearLayout llRecord;
        public TextView tvAll;
        public TextView tvNoRecord;
        public TextView tvSubject;
        public TextView tvSubjectGroup;
        public TextView tvTime;

        ExerViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            btnStart = view.findViewById(R.id.btn_start);
            ivAdd = view.findViewById(R.id.iv_add);
            ivDot = view.findViewById(R.id.iv_dot);
            ivDot2 = view.findViewById(R.id.iv_dot2);
            line = view.findViewById(R.id.line);
            llDot = view.findViewById(R.id.ll_dot);
            llRecord = view.findViewById(R.id.ll_record);
            tvAll = view.findViewById(R.id.tv_all);
            tvNoRecord = view.findViewById(R.id.tv_no_record);
            tvSubject = view.findViewById(R.id.tv_subject);
            tvSubjectGroup = view.findViewById(R.id.tv_subject_group);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }

    /**
     * Line row (type 10), holding just its container.
     */
    public static class LineViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llView;

        LineViewHolder(View view) {
            super(view);
            llView = view.findViewById(R.id.ll_view);
        }
    }
}
