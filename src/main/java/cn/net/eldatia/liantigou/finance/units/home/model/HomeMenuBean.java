/*
 * Serializable tree for a home menu group: a named list of menus, each with an icon, status,
 * subject keys and a click made of a cmdType and a param block holding unitKey, action and untyped
 * options. Every nested class implements Serializable so the whole tree can be serialized.
 */
package cn.net.eldatia.liantigou.finance.units.home.model;

import java.io.Serializable;
import java.util.List;

public class HomeMenuBean implements Serializable {

    public String name;
    public List<MenusBean> menus;

    public static class MenusBean implements Serializable {

        public String name;
        public String icon;
        public ClickBean click;
        public String status;
        public List<String> subject_key;

        public static class ClickBean implements Serializable {

            public String cmdType;
            public ParamBean param;

            public static class ParamBean implements Serializable {

                public String unitKey;
                public String action;
                public Object options;

            }
        }
    }
}
