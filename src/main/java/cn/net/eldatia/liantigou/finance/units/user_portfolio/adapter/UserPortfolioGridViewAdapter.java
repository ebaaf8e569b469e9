/*
 * Shows each study-report progress item as one grid cell: a percentage over a label. ArrayAdapter
 * holds the items, and getView fills the cell at a given position from that item, applying the
 * app's theme colour and font sizes.
 */
package cn.net.eldatia.liantigou.finance.units.user_portfolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.user_portfolio.model.ExerciseProgressBean;

/**
 * The study report's progress cells: a share done (chapters, wrongs consolidated, a question set)
 * and what it is of.
 */
public class UserPortfolioGridViewAdapter extends ArrayAdapter<ExerciseProgressBean> {
    /**
     * The layout inflated for each cell that is not recycled. It must contain tv_progress and
     * tv_label.
     */
    private final int layoutResourceId;

    public UserPortfolioGridViewAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when there is one, so the lookups and setters below run on
        // every bind.
        View cell = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        ExerciseProgressBean item = getItem(position);
        TextView tvProgress = cell.findViewById(R.id.tv_progress);
        TextView tvLabel = cell.findViewById(R.id.tv_label);
        // The percent sign is appended to the raw value, so a progress of 40 shows as "40%".
        tvProgress.setText(item.progress + "%");
        tvProgress.setTextColor(Style.themeA1);
        tvProgress.setTextSize(SkbApp.style.fontsize(36, false));
        tvLabel.setText(item.label);
        tvLabel.setTextColor(Style.gray2);
        tvLabel.setTextSize(SkbApp.style.fontsize(24, false));
        return cell;
    }
}
