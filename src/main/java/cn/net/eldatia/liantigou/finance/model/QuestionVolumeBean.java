package cn.net.eldatia.liantigou.finance.model;

import java.util.List;

public class QuestionVolumeBean {

    /***
     * no : 1000004P0001BC74
     * name : 编制利润表
     * free : true
     * pattern : 2,7,9,10
     * questiontotal : 566
     * wrong : 0
     * favorited : 3
     * noted : 0
     * updnoted : 0
     * consolidate : 0
     * summary : ["xxxx","yyyy"]
     */
    public String no;
    public String name;
    /**
     * The sample values true and 566 arrive as JSON boolean and number but are stored as strings.
     */
    public String free;
    /**
     * A comma-separated pattern list, for example "2,7,9,10", which gives four entries after
     * splitting.
     */
    public String pattern;
    public String questiontotal;
    public int wrong;
    public int favorited;
    public int noted;
    public int updnoted;
    public int consolidate;
    /**
     * Links back to the owning question set's no, as in the sample's 1000004P0002BD91.
     */
    public String qs_no;
    public List<String> summary;
}
