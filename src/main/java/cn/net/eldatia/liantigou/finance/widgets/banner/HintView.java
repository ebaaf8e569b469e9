/*
 * Lets a banner use custom indicator dots: initView builds them, setCurrent marks one.
 */
package cn.net.eldatia.liantigou.finance.widgets.banner;

/**
 * 用户可以自定义自己的指示点
 */

public interface HintView {
    void initView(int length, int gravity);

    void setCurrent(int current);
}
