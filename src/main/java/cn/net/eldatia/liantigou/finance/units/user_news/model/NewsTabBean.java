package cn.net.eldatia.liantigou.finance.units.user_news.model;

/**
 * A news tag, one tab of the news centre.
 */
public class NewsTabBean {
    public String id;
    public String name;

    /**
     * Both getters return the raw field values, which may be null.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
