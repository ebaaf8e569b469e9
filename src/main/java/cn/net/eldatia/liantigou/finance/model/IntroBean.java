package cn.net.eldatia.liantigou.finance.model;

/**
 * One tab of a product's introduction: its title, its type ("webview", "vod" or "live") and, for a
 * web page, the page to show.
 */
public class IntroBean {
    private String title;
    private String type;
    /**
     * Null for tabs that carry no web page.
     */
    private WvBean wv;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public WvBean getWv() {
        return wv;
    }

    public void setWv(WvBean wv) {
        this.wv = wv;
    }

    /**
     * A web page given as an address (model "url") or as its HTML (model "html").
     */
    public static class WvBean {
        private String html;
        private String url;
        /**
         * "url" or "html", naming which of the two fields holds the page.
         */
        private String model;

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }
}
