package cn.net.eldatia.liantigou.finance.units.exer_doexercise.model;

/**
 * Display switches read when the exercise opens; locate follows the meaning given in the block
 * comment below.
 */
public class ExerStaticInfoBean {

    /***
     *  locate	string	遍历所有分组之后，直接跳转至某个题目
     show_cover	boolean	是否展示做题封面
     show_groupcover	boolean	是否展示分组封面
     */

    public String locate;
    public boolean show_cover;
    public boolean show_groupcover;


}
