/*
 * Builds one pager page per course-video label, turning each label's type into a list, handout
 * web-view or chat-room fragment in label order. The constructor fills two parallel lists, the
 * created fragments and the labels that produced them, so getItem, getCount and getPageTitle all
 * index by the same position. The list and handout fragments are also kept in fields, so callers
 * can reach them through the getters after construction.
 */
package cn.net.eldatia.liantigou.finance.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.eldatia.liantigou.finance.model.UserCourseVideoLabelBean;
import cn.net.eldatia.liantigou.finance.ui.fragment.ChatRoomFragment;
import cn.net.eldatia.liantigou.finance.ui.fragment.ShoppingGuideWebviewFragment;
import cn.net.eldatia.liantigou.finance.ui.fragment.UserCourseVodListDetailFragment;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class UserCourseVodPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<UserCourseVideoLabelBean> labelBeanList;

    /**
     * Returns the fragment built for a "list" label. It is null if no such label was given, and it
     * is the one for the last such label if several were given.
     */
    public UserCourseVodListDetailFragment getListDetailFragment() {
        return listDetailFragment;
    }

    private UserCourseVodListDetailFragment listDetailFragment;

    /**
     * Returns the handout web-view fragment, under the same rules as getListDetailFragment.
     */
    public ShoppingGuideWebviewFragment getHandoutsWebviewFragment() {
        return handoutsWebviewFragment;
    }

    private ShoppingGuideWebviewFragment handoutsWebviewFragment;

    public UserCourseVodPagerAdapter(FragmentManager fm, List<UserCourseVideoLabelBean> labelBeanList, String vod, String vid) {
        super(fm);
        // A fresh list is used instead of the caller's, because labels with unknown types are
        // filtered out below.
        this.labelBeanList = new ArrayList<>();
        fragments = new ArrayList<>();
        // A label with any other type adds no fragment and no page title, so titles stay aligned
        // with their fragments.
        for (int i = 0; i < labelBeanList.size(); i++) {
            UserCourseVideoLabelBean bean = labelBeanList.get(i);
            switch (bean.type) {
                case "list":
                    listDetailFragment = UserCourseVodListDetailFragment.newInstance(bean.data, vod, vid);
                    fragments.add(listDetailFragment);
                    break;
                case "handouts":
                    // The label's wv string is parsed as JSON three times, once each for the url,
                    // html and model fields passed to the web view.
                    String handoutsuUrl = JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "url");
                    String html = JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "html");
                    String model = JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "model");
                    handoutsWebviewFragment = ShoppingGuideWebviewFragment.newInstance(html, handoutsuUrl,model);
                    fragments.add(handoutsWebviewFragment);
                    break;
                case "chatroom":
                    ChatRoomFragment chatRoomFragment = ChatRoomFragment.newInstance(bean.data);
                    fragments.add(chatRoomFragment);
                    break;
                default:
                    continue;
            }
            this.labelBeanList.add(bean);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {

        // The count comes from the filtered label list, which grows in step with fragments, so
        // positions stay valid for getItem.
        return labelBeanList == null ? 0 : labelBeanList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return labelBeanList.get(position).name;
    }
}
