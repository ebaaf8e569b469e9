/*
 * Callback that receives the position of a tapped banner item.
 */
package cn.net.eldatia.liantigou.finance.widgets.banner;

public interface OnItemClickListener {
    void onItemClick(int position);
}
