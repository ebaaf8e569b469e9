/*
 * Feeds a ViewPager one ImageView per picture address. instantiateItem builds the view, starts a
 * Glide load into it and adds it to the container. That same view object is the page key that
 * isViewFromObject compares and destroyItem removes.
 */
package cn.net.eldatia.liantigou.finance.units.shop_product.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * A product's pictures, one a page; a picture that can't be had shows the error drawable.
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> pics;
    private final Drawable errorDrawable;

    public MyViewPagerAdapter(Context context, List<String> pics, Drawable errorDrawable) {
        this.context = context;
        this.pics = pics;
        this.errorDrawable = errorDrawable;
    }

    @Override
    public int getCount() {
        // The list is read live, so pics must not be null, and after it changes the pager must be
        // told through notifyDataSetChanged.
        return pics.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is made for every page shown; Glide loads asynchronously and, when a load
        // fails, puts errorDrawable in its place.
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(pics.get(position)).apply(new RequestOptions().error(errorDrawable)).into(image);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
