/*
 * Supplies image pages for a looping RollPagerView banner. getRealCount reports the number of
 * ADBannerBean items. getView builds a full-size, center-cropped ImageView and loads the item's
 * home_img into it with Picasso.
 */
package cn.net.eldatia.liantigou.finance.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.net.eldatia.liantigou.finance.model.ADBannerBean;
import cn.net.eldatia.liantigou.finance.widgets.banner.RollPagerView;
import cn.net.eldatia.liantigou.finance.widgets.banner.adapter.LoopPagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeBannerAdapter extends LoopPagerAdapter{
    private List<ADBannerBean> bannerDatas;
    private Activity activity;

    public HomeBannerAdapter( RollPagerView viewPager, List<ADBannerBean> bannerDatas,Activity activity) {
        super(viewPager);
        this.bannerDatas = bannerDatas;
        this.activity = activity;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new ImageView is created on every call, so no page views are reused here.
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Picasso.with(activity)
                .load(bannerDatas.get(position).home_img)
                .into(view);
        return view;
    }

    @Override
    public int getRealCount() {
        return bannerDatas.size();
    }

    /**
     * clear() empties the list object the adapter held before, which may be the one the caller
     * passed in. After that, the adapter points to newDatas and refreshes.
     */
    public void setNewDatas(List<ADBannerBean> newDatas){
        bannerDatas.clear();
        bannerDatas = newDatas;
        notifyDataSetChanged();
    }
}
