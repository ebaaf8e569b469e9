package cn.net.eldatia.liantigou.finance.units.download_downloading.model;

/**
 * Posted (EventBus) when a download in progress is finished or deleted: how many are left.
 */
public class DownSuccessEvent {
    /**
     * A decimal count as text. MyDownLoadActivity parses it with Integer.parseInt.
     */
    public final String remainingCount;

    public DownSuccessEvent(String remainingCount) {
        this.remainingCount = remainingCount;
    }
}
