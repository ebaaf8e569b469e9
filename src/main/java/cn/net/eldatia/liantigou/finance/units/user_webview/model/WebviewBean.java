/*
 * Plain bean with a getter and a setter for each field, the shape a bean-style JSON mapper fills.
 * Nothing here checks model or requires url or html, so any of them may be null.
 */
package cn.net.eldatia.liantigou.finance.units.user_webview.model;

/**
 * The page a web view shows, from the unit's constructParam {"wv": {model, url, html}}: model "url"
 * loads url, "html" shows html.
 */
public class WebviewBean {
    private WvBean wv;

    public WvBean getWv() {
        return wv;
    }

    public void setWv(WvBean wv) {
        this.wv = wv;
    }

    @Override
    public String toString() {
        return "WebviewBean{wv=" + wv + "}";
    }

    public static class WvBean {
        private String model;
        private String url;
        private String html;

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        @Override
        public String toString() {
            // html is left out of the text, so logging an instance stays short even when html
            // holds a whole page.
            return "{model=" + model + ", url=" + url + "}";
        }
    }
}
