/*
 * Nested holders mirroring a question-level JSON object: an id, a title, an alwaysnote flag and a
 * parse block. The parse block carries shopping texts, a qualification string list and a click
 * command made of cmdType plus unitKey, action and free-form options.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.model;

import java.util.List;

public class ExerCommonBean {

    public int id;
    public String title;
    public boolean alwaysnote;
    public ParseBean parse;


    public static class ParseBean {

        public String shopping_text;
        public String shopping_btn;
        public CmdClickBean cmd_click;
        public List<String> qualification;


        public static class CmdClickBean {

            public String cmdType;
            public ParamBean param;


            public static class ParamBean {

                public String unitKey;
                public String action;
                public Object options;
            }
        }
    }
}
