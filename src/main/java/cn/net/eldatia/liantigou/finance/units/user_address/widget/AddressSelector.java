/*
 * Builds a four-level place picker entirely in code: a header row of tabs and a close label, above
 * a 300dp scrolling list. The state lives in the chosen array and in level. show redraws both the
 * tabs and the list from that state, and runs after every change, including each style setter.
 * Tapping a place calls choose, which stores it and clears every deeper level; it then moves down
 * a level or, when the next level has no places, reports the names. Tapping a tab only moves level
 * back.
 */
package cn.net.eldatia.liantigou.finance.units.user_address.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.user_address.model.City;
import cn.net.eldatia.liantigou.finance.units.user_address.model.County;
import cn.net.eldatia.liantigou.finance.units.user_address.model.Street;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The area picker: a tab for each level chosen so far (the current one "请选择", under an
 * indicator) over the places of the current level. The places are the server's areas p.area: its
 * regions with cities (groups[].areas) are the provinces, a city's "areas" its counties, a county's
 * "areas" its streets. A level with no places ends the choice, which goes to the listener as the
 * province's, city's, county's and street's names ("" for a level not reached).
 */
public class AddressSelector {
    /**
     * Called when the close label is tapped; the selector hides nothing itself.
     */
    public interface OnDialogCloseListener {
        void dialogclose();
    }

    /**
     * Province, city, county and street; sizes chosen and bounds the levels in placesOf and
     * choose.
     */
    private static final int LEVELS = 4;

    private final Context context;
    private final LinearLayout view;
    private final LinearLayout tabs;
    private final LinearLayout places;
    private OnAddressSelectedListener onAddressSelectedListener;
    private OnDialogCloseListener onDialogCloseListener;
    /**
     * In sp; the setters below redraw at once, so a change also applies to views already shown.
     */
    private float textSize = 14;
    private int indicatorColor = Style.themeA1;
    private int selectedColor = Style.themeA1;
    private int unSelectedColor = Style.gray1;

    /** The place chosen on each level; level is the one being chosen. */
    private final JSONObject[] chosen = new JSONObject[LEVELS];
    private int level;
    /**
     * The province keeps only its name; city, county and street also keep list position and key.
     */
    private String province = "";
    private City city;
    private County county;
    private Street street;

    public AddressSelector(Context context) {
        this.context = context;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Style.white1);
        LinearLayout header = new LinearLayout(context);
        tabs = new LinearLayout(context);
        header.addView(tabs, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = text("关闭", Style.gray2);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogCloseListener != null) {
                    onDialogCloseListener.dialogclose();
                }
            }
        });
        header.addView(close);
        view.addView(header);
        ScrollView scroll = new ScrollView(context);
        places = new LinearLayout(context);
        places.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(places);
        view.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(300)));
        // Must come after tabs and places exist, since show fills both; at level 0 it lists the
        // provinces.
        show();
    }

    public View getView() {
        return view;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.onAddressSelectedListener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener listener) {
        this.onDialogCloseListener = listener;
    }

    public void setTextSize(float size) {
        this.textSize = size;
        show();
    }

    public void setIndicatorBackgroundColor(int color) {
        this.indicatorColor = color;
        show();
    }

    public void setTextSelectedColor(int color) {
        this.selectedColor = color;
        show();
    }

    public void setTextUnSelectedColor(int color) {
        this.unSelectedColor = color;
        show();
    }

    /** The places of a level: those under the place chosen on the level above. */
    static JSONArray placesOf(int level, JSONObject[] chosen) {
        // Always a new array, empty when a level has no places, so callers test isEmpty rather
        // than null.
        JSONArray result = new JSONArray();
        if (level == 0) {
            // Regions whose groups are missing or empty are skipped, so a region without cities
            // never appears as a province.
            JSONArray regions = Pdu.dp.getJsonArray("p.area");
            for (int i = 0; regions != null && i < regions.size(); i++) {
                JSONArray groups = regions.getJSONObject(i).getJSONArray("groups");
                if (groups != null && !groups.isEmpty()) {
                    result.add(regions.getJSONObject(i));
                }
            }
        } else if (level == 1) {
            // A province's cities are the areas of all its groups joined in order; groups [[a, b],
            // [c]] give a, b, c.
            JSONArray groups = chosen[0].getJSONArray("groups");
            for (int i = 0; i < groups.size(); i++) {
                result.addAll(groups.getJSONObject(i).getJSONArray("areas"));
            }
        } else if (level < LEVELS && chosen[level - 1].getJSONArray("areas") != null) {
            result.addAll(chosen[level - 1].getJSONArray("areas"));
        }
        return result;
    }

    /**
     * index is the place's position in the list shown for this level, and is stored as the id of
     * the city, county or street.
     */
    private void choose(int index, JSONObject place) {
        chosen[level] = place;
        // Deeper choices are dropped because they belonged to the previous parent.
        for (int i = level + 1; i < LEVELS; i++) {
            chosen[i] = null;
        }
        String code = place.getString("key");
        String name = place.getString("label");
        if (level == 0) {
            province = name;
            city = null;
        } else if (level == 1) {
            city = new City();
            city.id = index;
            city.code = code;
            city.name = name;
        } else if (level == 2) {
            county = new County();
            county.id = index;
            county.code = code;
            county.name = name;
        } else {
            street = new Street();
            street.id = index;
            street.code = code;
            street.name = name;
        }
        // Together with the branch above, every level below the chosen one is reset, so the
        // listener never gets a street from an earlier county.
        if (level < 2) {
            county = null;
        }
        if (level < 3) {
            street = null;
        }
        // Moves down only when the next level has places. For a province, then a city with no
        // areas, placesOf(2) is empty, level stays 1 and the listener gets the province, the city
        // and two empty strings. A street, at level 3, always ends the choice.
        if (level + 1 < LEVELS && !placesOf(level + 1, chosen).isEmpty()) {
            level++;
            show();
            return;
        }
        // Redrawn before the listener runs, so the final choice already shows as picked in the
        // list.
        show();
        if (onAddressSelectedListener != null) {
            onAddressSelectedListener.onAddressSelected(province, city == null ? "" : city.name,
                    county == null ? "" : county.name, street == null ? "" : street.name);
        }
    }

    /** The tabs up to the current level and the current level's places. */
    private void show() {
        tabs.removeAllViews();
        // One tab for each level up to the current one; deeper choices still held after going back
        // get no tab.
        for (int i = 0; i <= level; i++) {
            final int tabLevel = i;
            boolean current = i == level;
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(LinearLayout.VERTICAL);
            // Only the current tab can be unchosen; each earlier tab shows its place's label.
            TextView label = text(current && chosen[i] == null ? "请选择" : chosen[i].getString("label"),
                    current ? selectedColor : unSelectedColor);
            tab.addView(label);
            View indicator = new View(context);
            indicator.setBackgroundColor(indicatorColor);
            indicator.setVisibility(current ? View.VISIBLE : View.INVISIBLE);
            tab.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(2)));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going back to a tab keeps the deeper choices until a place on this level is
                    // tapped.
                    level = tabLevel;
                    show();
                }
            });
            tabs.addView(tab);
        }
        places.removeAllViews();
        final JSONArray list = placesOf(level, chosen);
        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            final JSONObject place = list.getJSONObject(i);
            // Compared by key, so the mark holds even though the list is rebuilt from new objects.
            boolean picked = chosen[level] != null && chosen[level].getString("key").equals(place.getString("key"));
            TextView item = text(place.getString("label"), picked ? selectedColor : unSelectedColor);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(index, place);
                }
            });
            places.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView text(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(dp(12), dp(10), dp(12), dp(10));
        return view;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 2dp at density 1.75 is 3.5, plus 0.5 gives 4.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
