package cn.net.eldatia.liantigou.finance.model;

import java.util.List;

/**
 * Tree node: child holds the sub-points, and isEnd is true on a leaf-level point.
 */
public class PointBean {

    /**
     * key : 5bafe8dd
     * name : 基准利率
     * area : 考点
     * questiontotal : 50
     * done : 10
     * wrong : 3
     * favorited : 1
     * noted : 1
     * updnoted : 3
     * consolidate : 0
     * child
     * comprehensive
     * isEnd true 末级 false 非末级
     */


    public String key;
    public String name;
    public String area;
    public int questiontotal;
    public int done;
    public int wrong;
    public int favorited;
    public int noted;
    public int updnoted;
    public int consolidate;
    /**
     * Recursive list; null or empty where the point has no sub-points.
     */
    public List<PointBean> child;
    public Comprehensive comprehensive;
    public boolean isEnd;


    /**
     * Aggregate counters, presumably for the subtree; each stays 0 when absent.
     */
    public static class Comprehensive{
        public int allDone;
        public int allWrong;
        public int allFavorited;
        public int allNoted;
        public int allUpdnoted;
        public int allConsolidate;
    }



}
