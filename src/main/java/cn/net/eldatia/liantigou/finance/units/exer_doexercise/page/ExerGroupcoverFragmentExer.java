package cn.net.eldatia.liantigou.finance.units.exer_doexercise.page;

/**
 * A group's cover (page type 2): the group's title and how many questions it has.
 */
public class ExerGroupcoverFragmentExer extends ExerCoverFragmentExer {

    public static ExerGroupcoverFragmentExer newInstance(String pageData) {
        return withData(new ExerGroupcoverFragmentExer(), pageData);
    }
}
