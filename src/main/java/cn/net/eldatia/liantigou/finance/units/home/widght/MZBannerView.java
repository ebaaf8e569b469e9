/*
 * Shows a list of pages in a ViewPager, with a row of indicator dots laid over its bottom, and can
 * turn the pages by itself. setPages copies the data into the pages list, which the adapter reads
 * on every call, and rebuilds one dot per page. A page-change listener then keeps the selected dot
 * in step with the pager. start and pause post and remove the turn runnable on a main-thread
 * handler, and the running flag stops a turn that is already under way.
 */
package cn.net.eldatia.liantigou.finance.units.home.widght;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.eldatia.liantigou.finance.utils.DensityUtil;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The home banner: pages made by a holder creator in a pager, an indicator of dots under them, and
 * turning to the next page every delay while started (from the last back to the first when it loops).
 */
public class MZBannerView extends FrameLayout {
    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared with the adapter, which reads its size and items from this list each time it is
     * asked.
     */
    private final List<Object> pages = new ArrayList<>();
    private BannerPageClickListener clickListener;
    private boolean canLoop = true;
    private boolean running;
    private int delay = 3000;
    private int dotNormal;
    private int dotSelected;

    /**
     * Each run moves one page and reposts itself, so only one turn is pending while running. With
     * 3 pages and page 2 shown, next is 3: with looping on it goes to 3 % 3 = 0; with looping off
     * no repost is made and turning stops until start is called again.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pages it returns without reposting, so a start made before
            // setPages never turns pages, even after the pages arrive.
            if (!running || pages.size() < 2) {
                return;
            }
            int next = pager.getCurrentItem() + 1;
            if (next < pages.size() || canLoop) {
                pager.setCurrentItem(next % pages.size());
                handler.postDelayed(this, delay);
            }
        }
    };

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = DensityUtil.dp2px(context, 8);
        addView(indicator, params);
        // Fires for swipes as well as automatic turns, so the dots follow both.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        clickListener = listener;
    }

    public void CanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDelayedTime(int delay) {
        this.delay = delay;
    }

    /** The dot images for the other pages and for the page shown. */
    public void setIndicatorRes(int normal, int selected) {
        dotNormal = normal;
        dotSelected = selected;
    }

    public void setPages(List<?> data, final MZHolderCreator<? extends MZViewHolder> creator) {
        pages.clear();
        pages.addAll(data);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                // A new holder is made each time the pager instantiates a page, and position is
                // captured so the click listener reports that page's index.
                MZViewHolder<Object> holder = creator.createViewHolder();
                View page = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, pages.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time, so one set after setPages still
                        // receives clicks.
                        if (clickListener != null) {
                            clickListener.onPageClick(v, position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        // Each dot is 6 dp square with half that as its margin on each side, so neighbouring dots
        // are 6 dp apart.
        int size = DensityUtil.dp2px(getContext(), 6);
        for (int i = 0; i < pages.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            indicator.addView(new ImageView(getContext()), params);
        }
        // Dot images are only applied here and on page changes, so setIndicatorRes has to come
        // before setPages to take effect at once.
        showDot(0);
    }

    public void start() {
        // Pausing first removes any pending turn, so calling start twice does not queue two turns.
        pause();
        running = true;
        handler.postDelayed(turn, delay);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(turn);
    }

    private void showDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            int res = i == position ? dotSelected : dotNormal;
            // 0 means no image has been set, and that dot is left unchanged.
            if (res != 0) {
                ((ImageView) indicator.getChildAt(i)).setImageResource(res);
            }
        }
    }
}
