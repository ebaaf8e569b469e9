/*
 * Holds one unfinished download as public fields filled from cached JSON, and sorts entries by
 * their cache value, highest first.
 */
package cn.net.eldatia.liantigou.finance.units.download_downloading.model;

public class DownLoadingBean implements Comparable<DownLoadingBean>{

    public String id;//课程id
    public String type;//1代表课程，2代表讲座
    public String title;
    public String time;
    public String url;//uri
    public String folder;//文件夹
    public String dirPath;
    public String DownPath;
    public String m3u8;
    public String status="pause";//是否开始
    public int size;//一共多少个ts
    public int group;//切片 1第一切片，2第二切片
    public String courseNo;//数据
    public int cache=0;//缓存暂停百分比
    public boolean check;
    public int totalCount=0;

    @Override
    public int compareTo(DownLoadingBean o) {
        // Subtracting this from o gives descending order: caches 30 and 70 sort as 70, then 30.
        int i=o.cache-this.cache;
        return i;
    }

}
