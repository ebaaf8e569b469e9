package cn.net.eldatia.liantigou.finance.units.download_downloading.domain;

/**
 * What the app keeps beside a download of the downloader: its id (the folder's hash, as the
 * download's), the video's name, the list icon and the address it comes from.
 */
public class MyBusinessInfLocal {
    /**
     * Equal to the download's id in the downloader, folder.hashCode(), so a download and its
     * record are matched by this value.
     */
    public final int id;
    public final String name;
    public final String icon;
    public final String url;

    public MyBusinessInfLocal(int id, String name, String icon, String url) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.url = url;
    }
}
