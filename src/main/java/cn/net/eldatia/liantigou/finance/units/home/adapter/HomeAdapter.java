/*
 * Feeds the home screen's RecyclerView from a JSON array of blocks. getItemViewType turns each
 * entry's blockID into a view type through HomeHolder, which also builds the holders.
 * onBindViewHolder then picks a block class by the holder's concrete type and calls its static
 * setUI, passing the matching section of the block config that setKey parsed. Each setUI result is
 * kept in one shared flag, and Line holders receive that flag when they are bound.
 */
package cn.net.eldatia.liantigou.finance.units.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.units.home.blocks.Adavertis;
import cn.net.eldatia.liantigou.finance.units.home.blocks.Course;
import cn.net.eldatia.liantigou.finance.units.home.blocks.ExerChapter;
import cn.net.eldatia.liantigou.finance.units.home.blocks.Line;
import cn.net.eldatia.liantigou.finance.units.home.blocks.Menu;
import cn.net.eldatia.liantigou.finance.units.home.blocks.News;
import cn.net.eldatia.liantigou.finance.units.home.blocks.Processs;
import cn.net.eldatia.liantigou.finance.units.home.blocks.QuestionSet;
import cn.net.eldatia.liantigou.finance.units.home.blocks.Special;
import cn.net.eldatia.liantigou.finance.units.home.blocks.Store;
import cn.net.eldatia.liantigou.finance.units.home.blocks.Wrong;
import cn.net.eldatia.liantigou.finance.units.home.viewholder.HomeHolder;
import cn.net.eldatia.liantigou.finance.units.home.widght.MZBannerView;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    JSONArray array;
    OnBannerStartListener startListener;
    JSONObject configObject;
    /**
     * Builds every view holder and maps blockIDs to view types. Inside onBindViewHolder, the
     * parameter of the same name hides this field.
     */
    HomeHolder holder;
    /**
     * Holds the result of the most recent setUI call, whichever block made it. It keeps its old
     * value when a setUI throws, and it is what Line.setVisiable receives.
     */
    boolean visiable = true;
    /**
     * A single Menu instance is reused for every menu binding.
     */
    Menu menuModel;
    RecyclerView rv;
    String key;

    public HomeAdapter(Context context, JSONArray array) {
        super();

        this.context = context;
        this.array = array;
        holder = new HomeHolder(context);
        menuModel = new Menu();
    }

    /**
     * Must run before binding the blocks that read configObject. blocks_config is parsed once, and
     * each block later takes its own section, such as blocks_course or blocks_news.
     */
    public void setKey(String key, String blocks_config,
                       RecyclerView recyclerView) {
        this.key = key;
        configObject = JsonUtil.toJSONObject(blocks_config);
        rv = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder.getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each entry may carry its block settings under options, and this value is null when that
        // key is absent.
        JSONObject option = array.getJSONObject(position);
        JSONObject jsonObject = option.getJSONObject("options");

        // The holder's class was chosen by HomeHolder from this position's view type, so this
        // chain mirrors getType's mapping.
        if (holder instanceof HomeHolder.AdvertisViewHolder) {
            try {
                visiable = Adavertis
                        .setUI((HomeHolder.AdvertisViewHolder) holder,(Activity)context);

            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.MenuViewHolder) {
            try {
                // Menu gets the options' overflow value, or an empty string when the entry has no
                // options.
                String overflow;
                if (jsonObject != null) {
                    overflow = jsonObject.getString("overflow");
                } else {
                    overflow = "";
                }
                visiable = menuModel
                        .setUI((HomeHolder.MenuViewHolder) holder,
                                context, overflow);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.ProcessViewHolder) {
            try {
                // If setKey has not run, configObject is null and this throws. The exception is
                // only logged, and visiable keeps its previous value; the same holds for the
                // branches below.
                visiable = Processs.setUI(
                        (HomeHolder.ProcessViewHolder) holder, (Activity) context,
                        key,
                        configObject.getJSONObject("blocks_process"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.QuestionSetViewHolder) {
            try {
                visiable = QuestionSet
                        .setUI((HomeHolder.QuestionSetViewHolder) holder,
                                context, configObject.getJSONObject("blocks_question_set"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.CourseViewHolder) {
            try {
                visiable = Course
                        .setUI((HomeHolder.CourseViewHolder) holder, context,
                                configObject.getJSONObject("blocks_course"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.StoreViewHolder) {
            try {
                visiable = Store.setUI((HomeHolder.StoreViewHolder) holder,
                        context, configObject.getJSONObject("blocks_store"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.WrongsViewHolder) {
            try {
                visiable = Wrong.setUI((HomeHolder.WrongsViewHolder) holder,
                        context, configObject.getJSONObject("blocks_wrongs"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.SpecialViewHolder) {
            try {
                visiable = Special.setUI(
                        (HomeHolder.SpecialViewHolder) holder, context,
                        configObject.getJSONObject("blocks_special"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.NewsViewHolder) {
            try {
                visiable = News.setUI((HomeHolder.NewsViewHolder) holder,
                        context, configObject.getJSONObject("blocks_news"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.ExerViewHolder) {
            try {
                visiable = ExerChapter.setUI(
                        (HomeHolder.ExerViewHolder) holder, context,
                        configObject.getJSONObject("blocks_exer_chapter"));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof HomeHolder.LineViewHolder) {
            // Line blocks compute nothing themselves. They get the flag stored by the last block
            // bound before them, plus the RecyclerView, position and array, so they can inspect
            // neighbours.
            Line.setVisiable((HomeHolder.LineViewHolder) holder, visiable, rv, position, array);
        }
    }

    @Override
    public int getItemViewType(int position) {
        final JSONObject jsonObject = array.getJSONObject(position);
        // The blockID string alone decides the view type, and the other fields of the entry are
        // ignored here.
        String id = jsonObject.getString("blockID");
        return holder.getType(id);
    }

    @Override
    public int getItemCount() {
        return array.size();
    }


    public interface OnBannerStartListener {
        public void OnBannerStart(MZBannerView Bannerview);
    }

    public void setOnBannerStartListener(OnBannerStartListener startListener) {
        this.startListener = startListener;
    }
}
