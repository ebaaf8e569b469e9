/* Part of the replacement for the app's server: the courses' live lessons (live.json, by course
   number), their chat rooms and who is online in them. A live lesson is watched only by who has its
   course (among the user's virtual goods) while it is on; who enters it is online in its room. The
   room's member and online-state queries (the app posts them straight, as to an IM service) are
   answered at POST /im/group_members and /im/query_state. */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class Lives {
    private final JSONObject seed = Store.json("live.json");
    /** The lessons by id, and their courses. */
    private final Map<String, JSONObject> lessons = new LinkedHashMap<>();
    private final Map<String, String> courseOf = new HashMap<>();
    /** The users who entered each lesson in this run, by lesson id. */
    private final Map<String, Set<String>> viewers = new HashMap<>();

    Lives() {
        JSONObject courses = seed.getJSONObject("courses");
        for (String no : courses.keySet()) {
            for (int i = 0; i < courses.getJSONArray(no).size(); i++) {
                JSONObject lesson = courses.getJSONArray(no).getJSONObject(i);
                lessons.put(lesson.getString("id"), lesson);
                courseOf.put(lesson.getString("id"), no);
            }
        }
    }

    /**
     * get_live_list {no}: rt.d {is_cache, live_data [{id, title, time, live_status 0 not started, 1
     * live, 2 ended, 3 replay, free, vod_time}]}, the course's lessons without their streams or rooms.
     */
    Reply list(Reply reply, JSONObject param) {
        JSONArray course = seed.getJSONObject("courses").getJSONArray(param.getString("no") == null ? "" : param.getString("no"));
        JSONArray list = new JSONArray();
        for (int i = 0; course != null && i < course.size(); i++) {
            JSONObject each = JSON.parseObject(course.getJSONObject(i).toJSONString());
            for (String key : new String[]{"live", "members", "messages", "handouts"}) {
                each.remove(key);
            }
            list.add(each);
        }
        JSONObject d = new JSONObject();
        d.put("is_cache", "0");
        d.put("live_data", list);
        return reply.ok(d);
    }

    /**
     * get_in_live_info: rt.d {live [the courses with a lesson on now], participants {course no: how
     * many are online in its lessons on now}}.
     */
    synchronized Reply inLiveInfo(Reply reply) {
        JSONArray live = new JSONArray();
        JSONObject participants = new JSONObject();
        for (String id : lessons.keySet()) {
            if (lessons.get(id).getIntValue("live_status") == 1) {
                String no = courseOf.get(id);
                int online = 0;
                for (String account : members(id)) {
                    online += online(account) ? 1 : 0;
                }
                if (!live.contains(no)) {
                    live.add(no);
                }
                participants.put(no, String.valueOf(participants.getIntValue(no) + online));
            }
        }
        JSONObject d = new JSONObject();
        d.put("live", live);
        d.put("participants", participants);
        return reply.ok(d);
    }

    /**
     * The user_course_live construct {id}: rt.d.data {live {name, url}, label [the chat room (its
     * messages, the member and online-state URLs of its room, post_time), the handouts]}. Refused
     * unless the user has the course and the lesson is on; the user then is online in the room.
     */
    synchronized Reply page(Reply reply, JSONObject user, JSONObject param) {
        JSONObject lesson = lessons.get(param.getString("id"));
        if (lesson == null) {
            return reply.fail("直播不存在");
        }
        String id = lesson.getString("id");
        JSONObject goods = user == null ? null : user.getJSONObject("virtual_goods");
        JSONArray owned = goods == null ? null : goods.getJSONArray("course");
        if (owned == null || !owned.contains(courseOf.get(id))) {
            return reply.fail("请购买课程后观看");
        }
        int status = lesson.getIntValue("live_status");
        if (status != 1) {
            return reply.fail(status == 0 ? "直播未开始" : "直播已结束");
        }
        viewers.computeIfAbsent(id, k -> new LinkedHashSet<>()).add("u" + user.getString("id"));

        JSONObject group = new JSONObject();
        group.put("GroupId", id);
        JSONObject room = new JSONObject();
        room.put("messages", lesson.getJSONArray("messages"));
        room.put("number_url_one", "${host}/im/group_members");
        room.put("number_post_one", group);
        room.put("number_url_two", "${host}/im/query_state");
        room.put("post_time", 10);
        JSONArray labels = new JSONArray();
        labels.add(label("互动", "chatroom", room, null));
        JSONObject wv = new JSONObject();
        wv.put("model", "html");
        wv.put("html", lesson.getString("handouts"));
        labels.add(label("讲义", "handouts", new JSONObject(), wv));
        JSONObject data = new JSONObject();
        data.put("live", lesson.getJSONObject("live"));
        data.put("label", labels);
        JSONObject d = new JSONObject();
        d.put("data", data);
        return reply.ok(d);
    }

    private static JSONObject label(String name, String type, JSONObject data, JSONObject wv) {
        JSONObject label = new JSONObject();
        label.put("name", name);
        label.put("type", type);
        label.put("data", data);
        if (wv != null) {
            label.put("wv", wv);
        }
        return label;
    }

    /**
     * POST /im/group_members {GroupId}: {MemberList [{Member_Account}]}, the lesson's members and who
     * entered it; /im/query_state {To_Account [..]}: {QueryResult [{To_Account, State Online|Offline}]}.
     * Null for any other call.
     */
    synchronized String im(String call, JSONObject body) {
        JSONObject answer = new JSONObject();
        if ("group_members".equals(call)) {
            String id = body == null ? null : body.getString("GroupId");
            JSONArray members = new JSONArray();
            for (String account : members(id)) {
                JSONObject member = new JSONObject();
                member.put("Member_Account", account);
                members.add(member);
            }
            answer.put("MemberList", members);
        } else if ("query_state".equals(call)) {
            JSONArray to = body == null ? null : body.getJSONArray("To_Account");
            JSONArray result = new JSONArray();
            for (int i = 0; to != null && i < to.size(); i++) {
                JSONObject state = new JSONObject();
                state.put("To_Account", to.getString(i));
                state.put("State", online(to.getString(i)) ? "Online" : "Offline");
                result.add(state);
            }
            answer.put("QueryResult", result);
        } else {
            return null;
        }
        return answer.toJSONString();
    }

    /** The lesson's members: its seed ones and who entered it. */
    private Set<String> members(String id) {
        Set<String> accounts = new LinkedHashSet<>();
        JSONObject lesson = id == null ? null : lessons.get(id);
        if (lesson != null && lesson.getJSONArray("members") != null) {
            accounts.addAll(lesson.getJSONArray("members").toJavaList(String.class));
        }
        if (viewers.containsKey(id)) {
            accounts.addAll(viewers.get(id));
        }
        return accounts;
    }

    /** Online: so in the seed, or in a lesson now (whoever entered one in this run). */
    private boolean online(String account) {
        if (seed.getJSONArray("online").contains(account)) {
            return true;
        }
        for (Set<String> each : viewers.values()) {
            if (each.contains(account)) {
                return true;
            }
        }
        return false;
    }
}
