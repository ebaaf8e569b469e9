/* Part of the replacement for the app's server: mock exams. It serves a paper (exam.json) without
   its answers, scores a handed-in paper section by section and keeps the user's score. */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

class Exams {
    private final MainScreen main;
    private final JSONObject papers = Store.json("exam.json").getJSONObject("papers");

    Exams(MainScreen main) {
        this.main = main;
    }

    /** get_paper {qv_no}: the paper, each question with the user's favourite mark. */
    Reply paper(Reply reply, JSONObject user, JSONObject param) {
        JSONObject paper = papers.getJSONObject(param.getString("qv_no"));
        if (user == null || paper == null) {
            return reply.fail("没有找到这套试卷");
        }
        paper = JSON.parseObject(paper.toJSONString());
        JSONArray favorites = user.getJSONObject("exercise_state") == null ? new JSONArray()
                : user.getJSONObject("exercise_state").getJSONArray("favorites");
        for (Object section : paper.getJSONArray("sections")) {
            for (Object question : ((JSONObject) section).getJSONArray("questions")) {
                ((JSONObject) question).put("favorite", favorites.contains(((JSONObject) question).getString("id")));
            }
        }
        JSONObject d = new JSONObject();
        d.put("paper", paper);
        return reply.ok(d);
    }

    /**
     * submit {qv_no, data: {qid: {answer: {a}}}}: each answer against the question's own; a right one
     * gets the question's score. The reply has the score, the full score, each section's score and
     * each answer with r 1 (right) or 0; the user's record of the exam keeps the score.
     */
    Reply submit(Reply reply, JSONObject user, JSONObject param) {
        JSONObject paper = papers.getJSONObject(param.getString("qv_no"));
        JSONObject sheet = param.getJSONObject("data") == null ? new JSONObject() : param.getJSONObject("data");
        if (user == null || paper == null) {
            return reply.fail("没有找到这套试卷");
        }
        BigDecimal score = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        JSONArray groups = new JSONArray();
        JSONObject answers = new JSONObject();
        for (Object each : paper.getJSONArray("sections")) {
            BigDecimal group = BigDecimal.ZERO;
            for (Object item : ((JSONObject) each).getJSONArray("questions")) {
                JSONObject question = (JSONObject) item;
                BigDecimal worth = question.getJSONObject("a").getBigDecimal("s");
                total = total.add(worth);
                JSONObject entry = sheet.getJSONObject(question.getString("id"));
                JSONObject answer = entry == null ? null : entry.getJSONObject("answer");
                if (answer == null || answer.getString("a") == null || answer.getString("a").isEmpty()) {
                    continue;
                }
                boolean right = question.getJSONObject("a").getString("a").equals(answer.getString("a"));
                JSONObject judged = new JSONObject();
                judged.put("a", answer.getString("a"));
                judged.put("r", right ? "1" : "0");
                answers.put(question.getString("id"), judged);
                if (right) {
                    group = group.add(worth);
                }
            }
            groups.add(group.stripTrailingZeros().toPlainString());
            score = score.add(group);
        }
        JSONObject record = new JSONObject();
        record.put("score", score.stripTrailingZeros().toPlainString());
        record.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        JSONObject exams = user.getJSONObject("record") == null ? null : user.getJSONObject("record").getJSONObject("exam");
        if (exams == null) {
            if (user.getJSONObject("record") == null) {
                user.put("record", new JSONObject());
            }
            exams = new JSONObject();
            user.getJSONObject("record").put("exam", exams);
        }
        exams.put(paper.getString("no"), record);
        JSONObject d = new JSONObject();
        d.put("score", record.getString("score"));
        d.put("total", total.stripTrailingZeros().toPlainString());
        d.put("groups", groups);
        d.put("answers", answers);
        return main.withUser(reply, user).ok(d);
    }

    /** A question of a paper, or null. */
    JSONObject question(String qid) {
        for (String no : papers.keySet()) {
            for (Object section : papers.getJSONObject(no).getJSONArray("sections")) {
                for (Object question : ((JSONObject) section).getJSONArray("questions")) {
                    if (((JSONObject) question).getString("id").equals(qid)) {
                        return JSON.parseObject(((JSONObject) question).toJSONString());
                    }
                }
            }
        }
        return null;
    }
}
