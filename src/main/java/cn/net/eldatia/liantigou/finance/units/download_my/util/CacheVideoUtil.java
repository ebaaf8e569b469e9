package cn.net.eldatia.liantigou.finance.units.download_my.util;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The records of the videos kept on this device, in the pool's local part (l.download.videos, by
 * video id): each a download record with its state, 1 while downloading and 2 once cached.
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
            for (String id : videos.keySet()) {
                JSONObject video = videos.getJSONObject(id);
                if (folder.equals(video.getString("folder"))) {
                    return video.getIntValue("state");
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
                if (videos.getJSONObject(id).getIntValue("state") == state) {
                    found.add(videos.getJSONObject(id));
                }
            }
        }
        return found;
    }
}
