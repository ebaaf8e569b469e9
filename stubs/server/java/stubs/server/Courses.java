/* Part of the replacement for the app's server: the courses' recorded lessons (vod.json, by course
   number), played on the recorded-course page and downloaded to the device. A paid course not owned
   plays its trial lessons only. */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

class Courses {
    private final Store store;

    Courses(Store store) {
        this.store = store;
    }

    /**
     * The user_course_vod construct {id, open, try, is_cache}: rt.d.data {video {name, url}, label
     * [{name, type "list", data {list}}]}, the lesson's video and the course's lessons for the list
     * tab (without their videos). Who may not watch the whole course gets its trial lessons (free 1)
     * only, and is refused any other.
     */
    Reply vodPage(Reply reply, JSONObject user, JSONObject param) {
        String id = param.getString("id");
        for (String no : store.vod.keySet()) {
            JSONArray lessons = store.vod.getJSONArray(no);
            for (int i = 0; i < lessons.size(); i++) {
                JSONObject lesson = lessons.getJSONObject(i);
                if (lesson.getString("id").equals(id)) {
                    vodPage(reply, lesson, lessons, mayWatchAll(user, no));
                    if (user != null && reply.rt.getBooleanValue("s")) {
                        user.put("vod_times", user.getIntValue("vod_times") + 1);
                    }
                    return reply;
                }
            }
        }
        return reply.fail("视频不存在");
    }

    /**
     * get_vod_list {no}: the course's recorded lessons (without their videos) for its list, and
     * whether the user may cache them (is_cache "1" for a course the user may watch whole).
     */
    Reply vodList(Reply reply, JSONObject user, JSONObject param) {
        String no = param.getString("no");
        JSONArray lessons = no == null ? null : store.vod.getJSONArray(no);
        if (lessons == null) {
            return reply.fail("该课程暂无录播");
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < lessons.size(); i++) {
            JSONObject lesson = JSON.parseObject(lessons.getJSONObject(i).toJSONString());
            lesson.remove("video");
            lesson.put("number", i + 1);
            lesson.put("number_text", "第" + (i + 1) + "讲");
            lesson.put("child", new JSONArray());
            list.add(lesson);
        }
        JSONObject d = new JSONObject();
        d.put("vod_data", list);
        d.put("is_cache", mayWatchAll(user, no) ? "1" : "0");
        return reply.ok(d);
    }

    /**
     * The download_my construct {no} (the course's cache button): rt.d.list, the course's lessons as
     * download items {id, type "1" (a course's), title, time, url, folder, totalCount}, for who may
     * watch the whole course; anyone else is refused.
     */
    Reply cacheList(Reply reply, JSONObject user, JSONObject param) {
        String no = param.getString("no");
        JSONArray lessons = no == null ? null : store.vod.getJSONArray(no);
        if (lessons == null) {
            return reply.fail("该课程暂无录播");
        }
        if (!mayWatchAll(user, no)) {
            return reply.fail("请先获得该课程");
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < lessons.size(); i++) {
            JSONObject lesson = lessons.getJSONObject(i);
            JSONObject item = new JSONObject();
            item.put("id", lesson.getString("id"));
            item.put("type", "1");
            item.put("title", lesson.getString("name"));
            item.put("time", lesson.getString("time"));
            item.put("url", lesson.getJSONObject("video").getString("url"));
            item.put("folder", lesson.getString("folder"));
            item.put("totalCount", lessons.size());
            list.add(item);
        }
        JSONObject d = new JSONObject();
        d.put("list", list);
        return reply.ok(d);
    }

    /**
     * The video file at /video/<file> (a lesson's video.url): video.size bytes of the lesson's name
     * over and over (no real video is served); null when no lesson has it.
     */
    byte[] video(String file) {
        for (String no : store.vod.keySet()) {
            JSONArray lessons = store.vod.getJSONArray(no);
            for (int i = 0; i < lessons.size(); i++) {
                JSONObject video = lessons.getJSONObject(i).getJSONObject("video");
                if (video.getString("url").endsWith("/video/" + file)) {
                    byte[] name = video.getString("name").getBytes(StandardCharsets.UTF_8);
                    byte[] data = new byte[video.getIntValue("size")];
                    for (int at = 0; at < data.length; at++) {
                        data[at] = name[at % name.length];
                    }
                    return data;
                }
            }
        }
        return null;
    }

    /** get_vod_times: how many lessons the user has played. */
    Reply vodTimes(Reply reply, JSONObject user) {
        JSONObject data = new JSONObject();
        data.put("times", user == null ? 0 : user.getIntValue("vod_times"));
        JSONObject d = new JSONObject();
        d.put("data", data);
        return reply.ok(d);
    }

    private Reply vodPage(Reply reply, JSONObject lesson, JSONArray lessons, boolean all) {
        if (!all && lesson.getIntValue("free") != 1) {
            return reply.fail("该视频不能试看");
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < lessons.size(); i++) {
            JSONObject each = JSON.parseObject(lessons.getJSONObject(i).toJSONString());
            each.remove("video");
            if (all || each.getIntValue("free") == 1) {
                list.add(each);
            }
        }
        JSONObject listData = new JSONObject();
        listData.put("list", list);
        JSONObject label = new JSONObject();
        label.put("name", "课程目录");
        label.put("type", "list");
        label.put("data", listData);
        JSONArray labels = new JSONArray();
        labels.add(label);
        JSONObject data = new JSONObject();
        data.put("video", lesson.getJSONObject("video"));
        data.put("label", labels);
        JSONObject d = new JSONObject();
        d.put("data", data);
        return reply.ok(d);
    }

    /** A free course, or one among the user's virtual goods. */
    private boolean mayWatchAll(JSONObject user, String no) {
        JSONObject course = store.config.getJSONObject("p.course").getJSONObject(no);
        if (course != null && "free".equals(course.getString("usability"))) {
            return true;
        }
        JSONObject goods = user == null ? null : user.getJSONObject("virtual_goods");
        JSONArray owned = goods == null ? null : goods.getJSONArray("course");
        return owned != null && owned.contains(no);
    }
}
