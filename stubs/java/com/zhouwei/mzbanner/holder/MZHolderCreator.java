/* Stand-in for MZBannerView's MZHolderCreator (not served by any registry): makes one page holder for a banner. */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
