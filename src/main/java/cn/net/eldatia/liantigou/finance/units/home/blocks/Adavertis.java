/*
 * Fills the home banner block from the published data at p.advertising.home_banner. It keeps only
 * the ads whose sg_key equals the user's subject group and sizes the banner to a 345:163 aspect
 * ratio. The pages, click handling, looping and indicators are rebuilt only when the filtered ads
 * differ from the last set shown. The banner view and that last set live in static fields shared
 * by every call, and setUI reports whether it produced visible pages.
 */
package cn.net.eldatia.liantigou.finance.units.home.blocks;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.ADBannerBean;
import cn.net.eldatia.liantigou.finance.units.home.viewholder.HomeHolder;
import cn.net.eldatia.liantigou.finance.units.home.widght.MZBannerView;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Adavertis {
    /**
     * This is the banner most recently bound. If a different holder's banner arrives, the cached
     * ad list is discarded so that the new view gets fully set up.
     */
    public static MZBannerView banner;
    /**
     * Holds the ads last used to build pages. It is null until the first setUI or after the banner
     * view changes.
     */
    public static List<ADBannerBean> oldBanner = null;

    public static boolean setUI(HomeHolder.AdvertisViewHolder vh, Activity context) {
        boolean visiable = false;
        if (banner != vh.banner) {
            oldBanner = null;
        }
        banner = vh.banner;

        //获取屏幕信息
        float radio = (DensityUtil.dp2px(context, 345) * 1.0f / DensityUtil.dp2px(context, 163));
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        float radioHeight = (screenWidth / radio);

        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) banner.getLayoutParams();
        llp.height = (int) radioHeight;
        banner.setLayoutParams(llp);

        JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p.advertising.home_banner");
        if (bannerJsonObj != null) {
            String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
            List<ADBannerBean> bannerDatas = bannerJsonObj.getJSONArray("datas").toJavaList(ADBannerBean.class);
            // Non-matching ads are removed in place. The i-- makes the element that shifts into
            // slot i get checked too.
            for (int i = 0; i < bannerDatas.size(); i++) {
                String sg_key = bannerDatas.get(i).sg_key;
                if (!subjectGroupKey.equals(sg_key)) {
                    bannerDatas.remove(i);
                    i--;
                }
            }

            // On the first call the cache starts empty. An empty filtered list then counts as
            // unchanged, so nothing is set up and the banner's visibility is left as it was.
            if (oldBanner == null) {
                oldBanner = new ArrayList<>();
            }
            // When the lists match, nothing inside is touched and the result stays false. Only a
            // rebuild with at least one ad returns true.
            if (!compare(bannerDatas, oldBanner)) {
                oldBanner = bannerDatas;


                if (bannerDatas.size() > 0) {
                    visiable = true;
                    List<String> imagelist = new ArrayList<>();
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        imagelist.add(bannerDatas.get(i).home_img);
                    }

                    // Page positions line up with bannerDatas because imagelist was filled in the
                    // same order.
                    final List<ADBannerBean> finalBannerDatas = bannerDatas;
                    banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                        @Override
                        public void onPageClick(View view, int position) {
                            ADBannerBean homeBannerBean = finalBannerDatas.get(position);
                            if (homeBannerBean.click != null) {
                                String cmdType = homeBannerBean.click.cmdType;
                                String unitKey = homeBannerBean.click.param.unitKey;
                                String action = homeBannerBean.click.param.action;
                                Object options = homeBannerBean.click.param.options;
                                String param = CommonUtil.genClickEventJson(unitKey, options, action);
                                Pdu.cmd.run(context, cmdType, param);
                            }
                        }
                    });

                    // A single ad neither loops nor shows indicators. Two or more auto-advance
                    // every 6000 ms with dot indicators.
                    if (imagelist.size() == 1) {
                        banner.CanLoop(false);
                        banner.setIndicatorVisible(false);
                    } else {
                        banner.CanLoop(true);
                        banner.setDelayedTime(6000);
                        banner.setIndicatorRes(R.drawable.banner_point_normal, R.drawable.banner_point_focus);
                        banner.setIndicatorVisible(true);
                    }
                    banner.setVisibility(View.VISIBLE);
                    banner.setPages(imagelist, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                } else {
                    visiable = false;
                    banner.setVisibility(View.GONE);
                }

            }
            // start is called whenever ad data exists, even if the pages were not rebuilt.
            banner.start();

        }
        return visiable;
    }

    /**
     * Lists are equal only if they have the same size and the same img path at every index. The
     * first differing path returns false at once.
     */
    public static boolean compare(List<ADBannerBean> oldBanner, List<ADBannerBean> newBanner) {
        boolean flag = true;
        if (oldBanner.size() == newBanner.size()) {
            for (int j = 0; j < oldBanner.size(); j++) {
                String path = oldBanner.get(j).img;
                String path1 = newBanner.get(j).img;
                if (!path.equals(path1)) {
                    flag = false;
                    return flag;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            Glide.with(SkbApp.getmContext()).load(data).into(mImageView);
        }
    }
}
