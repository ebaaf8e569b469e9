/* Part of the replacement for the app's server: chapter exercises. It serves a point's questions
   (exercise.json), scores a submitted answer sheet into the user's progress, wrong questions and
   favourites, and keeps the notes and corrections sent about questions. */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Exercise {
    /** Notes a page of more notes holds. */
    static final int NOTE_PAGE = 2;
    /** Likes that make a note one of the best. */
    static final int TOP_UP = 10;

    private final Store store;
    private final MainScreen main;
    /** The mock exams, whose questions take notes and corrections too. */
    private final Exams exams;
    private final JSONObject seed = Store.json("exercise.json");
    /** The notes on each question, oldest first, the seed's and the users'. */
    private final Map<String, List<JSONObject>> notes = new HashMap<>();
    /** The corrections sent, as they came. */
    final List<JSONObject> corrections = new ArrayList<>();
    private int lastNoteId;

    Exercise(Store store, MainScreen main, Exams exams) {
        this.store = store;
        this.main = main;
        this.exams = exams;
        JSONObject seedNotes = seed.getJSONObject("notes");
        for (String qid : seedNotes.keySet()) {
            notes.put(qid, new ArrayList<>(seedNotes.getJSONArray(qid).toJavaList(JSONObject.class)));
        }
    }

    /**
     * The exercise of constructParam.point (for qid alone, the question's point, started at it): one
     * group for an end point, one for each of a chapter's sections. type "favorited", "pending" (wrong,
     * not consolidated) or "consolidated" keeps the user's questions of that kind only; without a
     * point they come from the whole subject.
     */
    Reply page(Reply reply, JSONObject user, JSONObject param) {
        if (user == null) {
            return reply.fail("请先登录");
        }
        String subject = user.getJSONObject("setting").getString("subject");
        String type = param.getString("type");
        if (param.getString("qvid") != null) {
            return volumePage(reply, user, param.getString("qvid"), type);
        }
        JSONObject qidQuestion = question(param.getString("qid"));
        String pointKey = param.getString("point") == null && qidQuestion != null ? qidQuestion.getString("point") : param.getString("point");
        JSONObject point = pointKey == null && kinds(type) ? JSON.parseObject("{\"key\":\"" + subject + "\",\"name\":\"全部章节\"}") : find(points(subject), pointKey);
        if (point == null) {
            return reply.fail("没有找到该章节");
        }
        if (pointKey == null) {
            point.put("child", endPoints(points(subject), new JSONArray()));
        }
        return pointPage(reply, user, point, param);
    }

    /** The exercise of a point (or a volume): a group for it, or one for each of its children. */
    private Reply pointPage(Reply reply, JSONObject user, JSONObject point, JSONObject param) {
        String subject = user.getJSONObject("setting").getString("subject");
        String type = param.getString("type");
        JSONObject qidQuestion = question(param.getString("qid"));
        JSONObject page = JSON.parseObject(seed.getJSONObject("page").toJSONString());
        JSONObject data = page.getJSONObject("data");
        JSONArray groups = new JSONArray();
        JSONObject noteData = new JSONObject();
        JSONArray children = point.getJSONArray("child");
        for (Object each : children == null || children.isEmpty() ? new JSONArray(java.util.Collections.singletonList(point)) : children) {
            JSONObject section = (JSONObject) each;
            JSONArray questions = new JSONArray();
            for (JSONObject question : questions(section.getString("key"))) {
                String qid = question.getString("id");
                if (kinds(type) && !isKind(user, qid, type)) {
                    continue;
                }
                question.put("favorite", state(user).getJSONArray("favorites").contains(qid));
                question.put("wstatus", state(user).getJSONObject("wrongs").getIntValue(qid));
                questions.add(question);
                noteData.put(qid, notesOf(user, qid));
            }
            if (!questions.isEmpty()) {
                JSONObject group = new JSONObject();
                group.put("title", section.getString("name"));
                group.put("questions", questions);
                groups.add(group);
            }
        }
        if (groups.isEmpty()) {
            return reply.fail("该章节暂无题目");
        }
        JSONObject common = data.getJSONObject("common");
        common.put("title", point.getString("name"));
        JSONArray qualification = seed.getJSONObject("qualification").getJSONArray(chapterOf(subject, point.getString("key")));
        common.getJSONObject("parse").put("qualification", qualification == null ? new JSONArray() : qualification);
        if (qidQuestion != null) {
            data.getJSONObject("static").put("locate", qidQuestion.getString("id"));
        }
        data.put("groups", groups);
        data.put("note", noteData);
        data.put("material", seed.getJSONObject("material"));
        return reply.pool("u.exer_doexercise", page).ok(null);
    }

    /**
     * submit {data: {qid: {answer: {a}, favorite, wstatus}}}: each answer is scored against the
     * question's own; a wrong one joins the user's wrong questions (status 1, not yet consolidated);
     * the favourites and review status are taken as sent. The progress of the points, the subject and
     * the last point practised follow.
     */
    Reply submit(Reply reply, JSONObject user, JSONObject param) {
        JSONObject sheet = param.getJSONObject("data");
        if (user == null || sheet == null) {
            return reply.fail("提交失败");
        }
        JSONObject state = state(user);
        int right = 0;
        int answered = 0;
        String lastPoint = null;
        for (String qid : sheet.keySet()) {
            JSONObject question = question(qid);
            JSONObject entry = sheet.getJSONObject(qid);
            if (question == null || entry == null) {
                continue;
            }
            JSONObject answer = entry.getJSONObject("answer");
            if (answer != null) {
                answered++;
                lastPoint = question.getString("point");
                state.getJSONObject("answered").put(qid, answer.getString("a"));
                if (question.getJSONObject("a").getString("a").equals(answer.getString("a"))) {
                    right++;
                } else if (!state.getJSONObject("wrongs").containsKey(qid)) {
                    state.getJSONObject("wrongs").put(qid, 1);
                }
            }
            JSONArray favorites = state.getJSONArray("favorites");
            favorites.remove(qid);
            if (entry.getBooleanValue("favorite")) {
                favorites.add(qid);
            }
            int wstatus = entry.getIntValue("wstatus");
            if (state.getJSONObject("wrongs").containsKey(qid) && (wstatus == 1 || wstatus == 3)) {
                state.getJSONObject("wrongs").put(qid, wstatus);
            }
        }
        String subject = user.getJSONObject("setting").getString("subject");
        if (lastPoint != null) {
            JSONObject record = new JSONObject();
            record.put("point", lastPoint);
            record.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            put(user, "record.exercise.chapter." + subject, record);
        }
        progress(user, subject);
        JSONObject d = new JSONObject();
        d.put("right", right);
        d.put("answered", answered);
        JSONObject back = Units.openUnit("", null, "reload");
        back.put("cmdType", "closeUnit");
        JSONArray nextbtns = new JSONArray();
        nextbtns.add(back);
        d.put("nextbtns", nextbtns);
        return main.withUser(reply, user).ok(d);
    }

    /** submit_note {q_id, content}: the user's note on the question, written or rewritten. */
    Reply submitNote(Reply reply, JSONObject user, JSONObject param) {
        String qid = param.getString("q_id");
        String content = param.getString("content");
        if (user == null || question(qid) == null || content == null || content.trim().isEmpty()) {
            return reply.fail("请填写笔记内容");
        }
        JSONObject self = self(user, qid);
        if (self == null) {
            self = new JSONObject();
            self.put("id", "N" + (++lastNoteId + 1000));
            self.put("user", user.getString("id"));
            self.put("up", 0);
            self.put("upd", false);
            self.put("p", "");
            notesOn(qid).add(self);
        }
        self.put("n", user.getString("nickname"));
        self.put("d", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        self.put("c", content.trim());
        progress(user, user.getJSONObject("setting").getString("subject"));
        JSONObject d = new JSONObject();
        d.put("self", self);
        return main.withUser(reply, user).ok(d);
    }

    /**
     * getMoreNote {q_id, last_n_id}: the first page (no last_n_id) has the user's own note and the best
     * notes; every page has the next others' notes after last_n_id, newest first.
     */
    Reply moreNotes(Reply reply, JSONObject user, JSONObject param) {
        String qid = param.getString("q_id");
        if (question(qid) == null) {
            return reply.fail("没有找到该题");
        }
        String after = param.getString("last_n_id");
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject note : notesOn(qid)) {
            if (user == null || !user.getString("id").equals(note.getString("user"))) {
                others.add(0, note);
            }
        }
        int from = 0;
        for (int i = 0; after != null && i < others.size(); i++) {
            if (others.get(i).getString("id").equals(after)) {
                from = i + 1;
            }
        }
        JSONObject page = new JSONObject();
        if (after == null) {
            page.put("self", user == null ? null : self(user, qid));
            JSONArray top = new JSONArray();
            for (JSONObject note : others) {
                if (note.getIntValue("up") >= TOP_UP) {
                    top.add(note);
                }
            }
            page.put("top", top);
        }
        List<JSONObject> other = others.subList(Math.min(from, others.size()), Math.min(from + NOTE_PAGE, others.size()));
        page.put("other", new JSONArray(new ArrayList<Object>(other)));
        page.put("last_n_id", other.isEmpty() ? after : other.get(other.size() - 1).getString("id"));
        JSONObject d = new JSONObject();
        d.put(qid, page);
        return reply.ok(d);
    }

    /** submit_correction {qid, type: "1,3", content}: kept when it names a question and says what is wrong. */
    Reply submitCorrection(Reply reply, JSONObject user, JSONObject param) {
        String type = param.getString("type");
        String content = param.getString("content");
        if (question(param.getString("qid")) == null) {
            return reply.fail("没有找到该题");
        }
        if ((type == null || type.isEmpty()) && (content == null || content.trim().isEmpty())) {
            return reply.fail("请选择或填写错误的地方");
        }
        JSONObject correction = JSON.parseObject(param.toJSONString());
        correction.put("user", user == null ? null : user.getString("id"));
        synchronized (corrections) {
            corrections.add(correction);
        }
        JSONObject d = new JSONObject();
        d.put("msg", "感谢纠错，我们会尽快核实");
        return reply.ok(d);
    }

    /** The user's own note and the first page of the others' notes, as a question's page shows them. */
    private JSONObject notesOf(JSONObject user, String qid) {
        JSONObject self = self(user, qid);
        JSONObject more = moreNotes(new Reply(), user, JSON.parseObject("{\"q_id\":\"" + qid + "\"}")).rt.getJSONObject("d").getJSONObject(qid);
        JSONObject note = new JSONObject();
        note.put("self", self == null ? new JSONObject() : self);
        note.put("other", more.getJSONArray("other"));
        note.put("more", notesOn(qid).size() - (self == null ? 0 : 1) > NOTE_PAGE);
        return note;
    }

    private JSONObject self(JSONObject user, String qid) {
        for (JSONObject note : notesOn(qid)) {
            if (user.getString("id").equals(note.getString("user"))) {
                return note;
            }
        }
        return null;
    }

    private synchronized List<JSONObject> notesOn(String qid) {
        if (!notes.containsKey(qid)) {
            notes.put(qid, new ArrayList<JSONObject>());
        }
        return notes.get(qid);
    }

    /**
     * A question set's volume (or a volume's volumes, one group each), for a user who owns the set;
     * type as for a chapter keeps the questions of a kind.
     */
    private Reply volumePage(Reply reply, JSONObject user, String qvid, String type) {
        String[] owner = ownerOf(qvid);
        if (owner == null) {
            return reply.fail("没有找到该卷");
        }
        JSONArray owned = user.getJSONObject("virtual_goods").getJSONArray(owner[0]);
        if (owned == null || !owned.contains(owner[1])) {
            return reply.fail("course".equals(owner[0]) ? "请先获得该课程" : "请先获得该题集");
        }
        JSONObject volume = find(store.config.getJSONObject("p." + owner[0]).getJSONObject(owner[1]).getJSONArray("arrange"), qvid);
        JSONObject point = JSON.parseObject(volume.toJSONString());
        point.put("key", volume.getString("no"));
        JSONArray children = new JSONArray();
        for (Object child : volume.getJSONArray("child") == null ? new JSONArray() : volume.getJSONArray("child")) {
            JSONObject section = JSON.parseObject(((JSONObject) child).toJSONString());
            section.put("key", section.getString("no"));
            children.add(section);
        }
        point.put("child", children);
        JSONObject param = new JSONObject();
        param.put("type", type);
        return pointPage(reply, user, point, param);
    }

    /** What a volume is of: {"question_set" or "course", its number}, or null. */
    String[] ownerOf(String qvid) {
        for (String type : new String[]{"question_set", "course"}) {
            JSONObject items = store.config.getJSONObject("p." + type);
            for (String no : items.keySet()) {
                JSONArray arrange = items.getJSONObject(no).getJSONArray("arrange");
                if (qvid != null && arrange != null && find(arrange, qvid) != null) {
                    return new String[]{type, no};
                }
            }
        }
        return null;
    }

    /** reset_data {qvid}: the user's answers and wrong questions of the volume are forgotten. */
    Reply resetVolume(Reply reply, JSONObject user, JSONObject param) {
        String qvid = param.getString("qvid");
        if (user == null || ownerOf(qvid) == null) {
            return reply.fail("没有找到该卷");
        }
        JSONObject state = state(user);
        for (JSONObject question : questions(qvid)) {
            state.getJSONObject("answered").remove(question.getString("id"));
            state.getJSONObject("wrongs").remove(question.getString("id"));
        }
        progress(user, user.getJSONObject("setting").getString("subject"));
        JSONObject d = new JSONObject();
        d.put("msg", "已清除该卷的练习记录");
        return main.withUser(reply, user).ok(d);
    }

    private static boolean kinds(String type) {
        return "favorited".equals(type) || "pending".equals(type) || "consolidated".equals(type);
    }

    /** Whether the question is one of the user's favourites, pending wrongs or consolidated wrongs. */
    private static boolean isKind(JSONObject user, String qid, String type) {
        JSONObject state = state(user);
        if ("favorited".equals(type)) {
            return state.getJSONArray("favorites").contains(qid);
        }
        int wstatus = state.getJSONObject("wrongs").getIntValue(qid);
        return "consolidated".equals(type) ? wstatus == 3 : wstatus == 1;
    }

    private static JSONArray endPoints(JSONArray points, JSONArray out) {
        for (int i = 0; i < points.size(); i++) {
            JSONArray child = points.getJSONObject(i).getJSONArray("child");
            if (child == null || child.isEmpty()) {
                out.add(points.getJSONObject(i));
            } else {
                endPoints(child, out);
            }
        }
        return out;
    }

    /**
     * get_note_list {k, point}: the notes on the questions of a point, newest first, each with its
     * question's text: the user's own (k "mynote") or the others' ("updnote").
     */
    Reply noteList(Reply reply, JSONObject user, JSONObject param) {
        String subject = user == null ? null : user.getJSONObject("setting").getString("subject");
        JSONObject point = find(points(subject), param.getString("point"));
        if (point == null) {
            return reply.fail("没有找到该章节");
        }
        boolean mine = "mynote".equals(param.getString("k"));
        JSONArray list = new JSONArray();
        for (Object each : endPoints(new JSONArray(java.util.Collections.singletonList(point)), new JSONArray())) {
            for (JSONObject question : questions(((JSONObject) each).getString("key"))) {
                for (JSONObject note : notesOn(question.getString("id"))) {
                    if (mine == user.getString("id").equals(note.getString("user"))) {
                        JSONObject row = new JSONObject();
                        row.put("id", note.getString("id"));
                        row.put("n", note.getString("n"));
                        row.put("d", note.getString("d"));
                        row.put("nc", note.getString("c"));
                        row.put("up", note.getIntValue("up"));
                        row.put("p", "${host}/img/portrait.png");
                        row.put("qid", question.getString("id"));
                        row.put("qc", question.getJSONObject("c").getString("c"));
                        list.add(0, row);
                    }
                }
            }
        }
        JSONObject d = new JSONObject();
        d.put("list", list);
        return reply.ok(d);
    }

    /** The user's exercise state: answered {qid: a}, wrongs {qid: status}, favorites [qid]. */
    private static JSONObject state(JSONObject user) {
        JSONObject state = user.getJSONObject("exercise_state");
        if (state == null) {
            state = JSON.parseObject("{\"answered\":{},\"wrongs\":{},\"favorites\":[]}");
            user.put("exercise_state", state);
        }
        return state;
    }

    /**
     * p.user.process.exercise.chapter: for each point of the subject (a chapter counts its sections)
     * the questions done, wrong, favourited, noted and consolidated, and the subject's done.
     */
    private void progress(JSONObject user, String subject) {
        JSONObject counters = new JSONObject();
        int done = 0;
        for (Object each : points(subject)) {
            done += count((JSONObject) each, user, counters).getIntValue("done");
        }
        JSONObject subjectDone = new JSONObject();
        subjectDone.put("done", done);
        put(user, "process.exercise.chapter.point", counters);
        put(user, "process.exercise.chapter.subject." + subject, subjectDone);
        JSONObject volumes = new JSONObject();
        JSONObject sets = new JSONObject();
        JSONObject allSets = new JSONObject();
        allSets.putAll(store.config.getJSONObject("p.question_set"));
        allSets.putAll(store.config.getJSONObject("p.course"));
        for (String no : allSets.keySet()) {
            JSONObject set = JSON.parseObject("{\"no\":\"" + no + "\",\"child\":[]}");
            JSONArray arrange = allSets.getJSONObject(no).getJSONArray("arrange");
            for (int i = 0; arrange != null && i < arrange.size(); i++) {
                JSONObject volume = JSON.parseObject(arrange.getJSONObject(i).toJSONString());
                volume.put("key", volume.getString("no"));
                for (Object child : volume.getJSONArray("child") == null ? new JSONArray() : volume.getJSONArray("child")) {
                    ((JSONObject) child).put("key", ((JSONObject) child).getString("no"));
                }
                set.getJSONArray("child").add(volume);
            }
            set.put("key", no);
            sets.put(no, count(set, user, volumes));
        }
        volumes.keySet().removeAll(sets.keySet());
        sets.keySet().retainAll(store.config.getJSONObject("p.question_set").keySet());
        put(user, "process.exercise.qv", volumes);
        put(user, "process.exercise.question_set", sets);
    }

    private JSONObject count(JSONObject point, JSONObject user, JSONObject counters) {
        JSONObject state = state(user);
        JSONObject sum = JSON.parseObject("{\"done\":0,\"wrong\":0,\"favorited\":0,\"noted\":0,\"updnoted\":0,\"consolidate\":0}");
        for (JSONObject question : questions(point.getString("key"))) {
            String qid = question.getString("id");
            add(sum, "done", state.getJSONObject("answered").containsKey(qid));
            add(sum, "wrong", state.getJSONObject("wrongs").containsKey(qid));
            add(sum, "consolidate", state.getJSONObject("wrongs").getIntValue(qid) == 3);
            add(sum, "favorited", state.getJSONArray("favorites").contains(qid));
            add(sum, "noted", self(user, qid) != null);
            add(sum, "updnoted", notesOn(qid).size() > (self(user, qid) == null ? 0 : 1));
        }
        JSONArray children = point.getJSONArray("child");
        for (int i = 0; children != null && i < children.size(); i++) {
            JSONObject child = count(children.getJSONObject(i), user, counters);
            for (String key : sum.keySet()) {
                sum.put(key, sum.getIntValue(key) + child.getIntValue(key));
            }
        }
        counters.put(point.getString("key"), sum);
        return sum;
    }

    private static void add(JSONObject sum, String key, boolean yes) {
        if (yes) {
            sum.put(key, sum.getIntValue(key) + 1);
        }
    }

    /** Sets a dot path inside the user, making the objects on the way. */
    private static void put(JSONObject user, String path, Object value) {
        String[] keys = path.split("\\.");
        JSONObject node = user;
        for (int i = 0; i < keys.length - 1; i++) {
            if (node.getJSONObject(keys[i]) == null) {
                node.put(keys[i], new JSONObject());
            }
            node = node.getJSONObject(keys[i]);
        }
        node.put(keys[keys.length - 1], value);
    }

    private JSONArray points(String subject) {
        JSONArray points = subject == null ? null : store.config.getJSONObject("p.point").getJSONArray(subject);
        return points == null ? new JSONArray() : points;
    }

    private static JSONObject find(JSONArray points, String key) {
        for (int i = 0; key != null && i < points.size(); i++) {
            JSONObject point = points.getJSONObject(i);
            JSONObject found = key.equals(point.getString("key")) || key.equals(point.getString("no")) ? point
                    : find(point.getJSONArray("child") == null ? new JSONArray() : point.getJSONArray("child"), key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The top-level point (chapter) that holds the point. */
    private String chapterOf(String subject, String key) {
        for (Object each : points(subject)) {
            JSONObject chapter = (JSONObject) each;
            if (find(new JSONArray(java.util.Collections.singletonList(chapter)), key) != null) {
                return chapter.getString("key");
            }
        }
        return key;
    }

    /** Copies of the questions of an end point, each knowing its point. */
    private List<JSONObject> questions(String pointKey) {
        JSONArray list = seed.getJSONObject("questions").containsKey(pointKey) ? seed.getJSONObject("questions").getJSONArray(pointKey)
                : seed.getJSONObject("volumes").getJSONArray(pointKey);
        List<JSONObject> questions = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject question = JSON.parseObject(list.getJSONObject(i).toJSONString());
            question.put("point", pointKey);
            questions.add(question);
        }
        return questions;
    }

    /** A question of a chapter or of a mock exam, or null. */
    JSONObject question(String qid) {
        if (exams.question(qid) != null) {
            return exams.question(qid);
        }
        JSONObject questions = new JSONObject();
        questions.putAll(seed.getJSONObject("questions"));
        questions.putAll(seed.getJSONObject("volumes"));
        for (String point : questions.keySet()) {
            for (JSONObject question : questions(point)) {
                if (question.getString("id").equals(qid)) {
                    return question;
                }
            }
        }
        return null;
    }
}
