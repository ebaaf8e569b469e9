/*
 * Holds one advertising banner entry read from JSON: image fields plus a nested click command
 * whose param carries a unit key, free-form options and an action name. Nothing here checks the
 * fields, so any of them is null when the source leaves it out.
 */
package cn.net.eldatia.liantigou.finance.model;

public class ADBannerBean {

    /**
     * click : {"cmdType":"SYS_MG_ADVERTISE_CLICK","param":{"unitKey":"index_page/advert/class","options":{...},"action":"index_adv_click"}}
     * img : image url
     * sg_key : shopping guide key
     */

    public ClickBean click;
    public String img;
    /**
     * home_img is left out of toString(), so it never appears in printed banner output.
     */
    public String home_img;
    public String sg_key;

    @Override
    public String toString() {
        return "ADBannerBean{" +
                "click=" + click +
                ", img='" + img + '\'' +
                ", sg_key='" + sg_key + '\'' +
                '}';
    }

    /**
     * Mirrors the banner's click object: cmdType names the command and param holds its arguments.
     */
    public static class ClickBean {
        /**
         * cmdType : SYS_MG_ADVERTISE_CLICK
         * param : {"unitKey":"index_page/advert/class","options":{...},"action":"index_adv_click"}
         */

        public String cmdType;
        public ParamBean param;

        @Override
        public String toString() {
            return "ClickBean{" +
                    "cmdType='" + cmdType + '\'' +
                    ", param=" + param +
                    '}';
        }

        public static class ParamBean {
            /**
             * unitKey : index_page/advert/class
             * options : {...}
             * action : index_adv_click
             */

            public String unitKey;
            /**
             * options is typed as Object, so its runtime shape depends on the parser; check its
             * type before casting.
             */
            public Object options;
            public String action;

            @Override
            public String toString() {
                return "ParamBean{" +
                        "unitKey='" + unitKey + '\'' +
                        ", options=" + options +
                        ", action='" + action + '\'' +
                        '}';
            }
        }
    }
}
