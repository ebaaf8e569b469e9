package cn.net.eldatia.liantigou.finance.units.user_news.model;

/**
 * One article of a news list; illustration ("no", "small" or "big") picks its row, and wv is the
 * web page that shows it.
 */
public class UserNewsBean {
    public String id;
    public String illustration;
    public String title;
    public String summary;
    public String issue_time;
    public String view_counts;
    public String img;
    /**
     * Typed as Object, so readers must check what kind of value it holds.
     */
    public Object wv;
}
