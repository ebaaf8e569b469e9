package cn.net.eldatia.liantigou.finance.units.download_my.util;

import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.liantigou.pdu.Pdu;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The records of the videos kept on this device, in the pool's local part (l.download.videos, by
 * video id): each a download record (DownLoadingBean's fields) whose cache is 1 while it downloads
 * and 2 once cached; its download in the downloader has the id folder.hashCode().
 */
public class CacheVideoUtil {
    private static final String VIDEOS = "l.download.videos";
    private static final CacheVideoUtil INSTANCE = new CacheVideoUtil();

    public static CacheVideoUtil getInstance() {
        return INSTANCE;
    }

    /** The state of the video kept in folder: 0 when there is none. */
    public int checkVideoCache(String folder) {
        JSONObject videos = Pdu.dp.getJsonObject(VIDEOS);
        if (videos != null && folder != null) {
            // The first record with that folder wins. Records without a folder never match.
            for (String id : videos.keySet()) {
                JSONObject video = videos.getJSONObject(id);
                if (folder.equals(video.getString("folder"))) {
                    return video.getIntValue("cache");
                }
            }
        }
        return 0;
    }

    /** The record of the video with that id (its DownPath is the file), or null when none is kept. */
    public JSONObject getVideoById(String id) {
        JSONObject videos = Pdu.dp.getJsonObject(VIDEOS);
        return videos == null || id == null ? null : videos.getJSONObject(id);
    }

    /** The records of the videos in that state. */
    public JSONArray getVideoStatus(int state) {
        JSONArray found = new JSONArray();
        JSONObject videos = Pdu.dp.getJsonObject(VIDEOS);
        if (videos != null) {
            for (String id : videos.keySet()) {
                // getIntValue gives 0 for a missing cache, so getVideoStatus(0) also returns
                // records that have none.
                if (videos.getJSONObject(id).getIntValue("cache") == state) {
                    found.add(videos.getJSONObject(id));
                }
            }
        }
        return found;
    }

    /** Keeps a new record under its id. */
    public void addVideo(JSONObject video) {
        Pdu.dp.set(VIDEOS + "." + video.getString("id"), video);
    }

    /** Sets the state of the video's record, when it is still kept. */
    public void videoCached(String id, int cache) {
        // A video that is no longer kept is left alone. Only an existing record gets the new cache
        // value.
        if (getVideoById(id) != null) {
            Pdu.dp.set(VIDEOS + "." + id + ".cache", cache);
        }
    }

    /**
     * Takes the record out only. The downloader's download is not touched here.
     */
    public void deleteVideo(String id) {
        Pdu.dp.set(VIDEOS + "." + id, null);
    }

    /** Deletes the records of a course's videos; the downloads of those still downloading end with them. */
    public void deleteVideoByCourseNo(String courseNo) {
        JSONObject videos = Pdu.dp.getJsonObject(VIDEOS);
        if (videos == null || courseNo == null) {
            return;
        }
        // Fetched once and used for all of the course's videos.
        DownloadManager manager = DownloadService.getDownloadManager(SkbApp.getmContext());
        for (String id : videos.keySet()) {
            JSONObject video = videos.getJSONObject(id);
            if (courseNo.equals(video.getString("courseNo"))) {
                // The download is looked up by folder.hashCode(), the same value it was given as
                // id. A record without a folder has no download to remove.
                DownloadInfo download = video.getString("folder") == null ? null
                        : manager.getDownloadById(video.getString("folder").hashCode());
                if (download != null) {
                    manager.remove(download);
                }
                deleteVideo(id);
            }
        }
    }
}
