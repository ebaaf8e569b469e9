package cn.net.eldatia.liantigou.finance.units.home.model;

import java.util.List;

/**
 * One entry of the home menu (p.menu): its name, icon, the subjects it is shown for ("all" or
 * subject keys) and the command a tap runs.
 */
public class HomeMenuNewBean {
    public String name;
    public String icon;
    public List<String> subject_key;
    public ClickBean click;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getSubject_key() {
        return subject_key;
    }

    public ClickBean getClick() {
        return click;
    }

    /**
     * The command a tap runs: its type and the parameters passed with it.
     */
    public static class ClickBean {
        public String cmdType;
        public ParamBean param;

        public String getCmdType() {
            return cmdType;
        }

        public ParamBean getParam() {
            return param;
        }
    }

    public static class ParamBean {
        public String unitKey;
        public String action;
        /**
         * This is typed Object, so options can hold any JSON shape, and readers must check its
         * type.
         */
        public Object options;

        public String getUnitKey() {
            return unitKey;
        }
    }
}
