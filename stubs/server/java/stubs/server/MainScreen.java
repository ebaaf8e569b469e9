/* Part of the replacement for the app's server: the main screen's actions (the subject and area
   choice, the study suggestion, signing out), the user centre's rows for the user, and the welcome
   popups a user gets once, on first reaching home. */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;

class MainScreen {
    private final Store store;
    private final Distribution distribution;

    MainScreen(Store store, Distribution distribution) {
        this.store = store;
        this.distribution = distribution;
    }

    /**
     * The user's pool data: p.user, and the user centre's rows, where a tourist may bind a mobile
     * number and only a distributor has the distribution row; a distributor's page and counts.
     */
    Reply withUser(Reply reply, JSONObject user) {
        distribution.overview(user);
        if (user.containsKey("suggest")) {
            user.put("suggest", suggestion(user));
        }
        reply.pool("p.user", user);
        JSONObject center = copy(store.units.getJSONObject("local").getJSONObject("user_center"));
        JSONArray groups = center.getJSONObject("data").getJSONObject("pages").getJSONObject("info").getJSONArray("area_list");
        for (Object group : groups) {
            for (Object row : (JSONArray) group) {
                JSONObject each = (JSONObject) row;
                if ("mobile".equals(each.getString("type")) && user.getBooleanValue("tourist")) {
                    each.put("subtext", "未绑定");
                    each.put("cmd_click", Units.openUnit("tourist_binding", null, ""));
                }
            }
        }
        for (Object group : center.getJSONObject("data").getJSONObject("pages").getJSONObject("main").getJSONArray("area_list")) {
            ((JSONArray) group).removeIf(row -> !Distribution.isFactor(user) && opens((JSONObject) row, "distribution"));
        }
        if (Distribution.isFactor(user)) {
            reply.pool("u.distribution", distribution.page(user, store.units.getJSONObject("local").getJSONObject("distribution")));
        }
        return reply.pool("u.user_center", center);
    }

    /**
     * Adds the welcome popups (an image and a coupon gift, whose coupons the user then has) to a reply
     * whose next command opens home, the first time the user gets there.
     */
    Reply arrive(Reply reply, JSONObject user, JSONObject next) {
        if (!"home".equals(next.getJSONObject("param").getString("unitKey")) || !store.welcome(user)) {
            return reply;
        }
        JSONObject welcome = store.app.getJSONObject("welcome");
        JSONArray coupons = user.getJSONArray("coupon") == null ? new JSONArray() : user.getJSONArray("coupon");
        coupons.addAll(welcome.getJSONObject("coupon_dialog").getJSONArray("coupon"));
        user.put("coupon", coupons);
        JSONArray cmds = new JSONArray();
        for (String widget : new String[]{"image_dialog", "coupon_dialog"}) {
            JSONObject param = new JSONObject();
            param.put("widget", widget);
            param.put("options", welcome.getJSONObject(widget));
            JSONObject cmd = new JSONObject();
            cmd.put("cmdType", "openWidget");
            cmd.put("param", param);
            cmds.add(cmd);
        }
        return reply.pool("c.passivecmd", cmds);
    }

    /** The subject choice: the first one (no subject yet) can't be left and leads home; a change goes back. */
    Reply subjectPage(Reply reply, JSONObject user) {
        JSONObject page = copy(store.units.getJSONObject("server").getJSONObject("user_subject"));
        if (user == null || user.getJSONObject("setting").getString("subject") == null) {
            page.getJSONObject("data").getJSONObject("topbar").remove("btn_left");
            page.getJSONObject("data").put("nextaction", "home");
        }
        return reply.pool("u.user_subject", page).ok(null);
    }

    /** submit {subjectgroup, subejct, subejct_extend, nextaction}: the user's subject. */
    Reply submitSubject(Reply reply, JSONObject user, JSONObject param) {
        if (user == null) {
            return reply.fail("请先登录");
        }
        String subject = param.getString("subejct");
        if (!subjectIn(param.getString("subjectgroup"), subject)) {
            return reply.fail("请选择考试科目");
        }
        JSONObject setting = user.getJSONObject("setting");
        setting.put("subjectgroup", param.getString("subjectgroup"));
        setting.put("subject", subject);
        setting.put("subject_extend", param.getJSONArray("subejct_extend"));
        JSONObject d = new JSONObject();
        JSONObject next = "home".equals(param.getString("nextaction")) ? Units.openUnit("home", null, "") : back();
        d.put("cmd_next", next);
        return arrive(withUser(reply, user), user, next).ok(d);
    }

    /** user_area submit {area}: the user's area, which must be one of p.area's. */
    Reply submitArea(Reply reply, JSONObject user, JSONObject param) {
        String area = param.getString("area");
        if (user == null || area == null || !JSON.toJSONString(store.config.get("p.area")).contains("\"key\":\"" + area + "\"")) {
            return reply.fail("请选择地区");
        }
        user.getJSONObject("setting").put("area", area);
        JSONObject d = new JSONObject();
        d.put("cmd_next", back());
        return withUser(reply, user).ok(d);
    }

    /** get_suggest: what to study next, from the user's chapter records. */
    Reply suggest(Reply reply, JSONObject user) {
        if (user == null) {
            return reply.fail("请先登录");
        }
        user.put("suggest", suggestion(user));
        return withUser(reply, user).ok(null);
    }

    /** The suggestion kept with the user, which follows the user's chapter record in the current subject. */
    private static JSONObject suggestion(JSONObject user) {
        JSONObject suggest = new JSONObject();
        boolean started = JSONPath.eval(user, "$.record.exercise.chapter." + user.getJSONObject("setting").getString("subject")) != null;
        suggest.put("title", started ? "继续上次的练习" : "还没有开始练习");
        suggest.put("description", started ? "趁热打铁，把这一章做完" : "从第一章开始，每天练一点");
        JSONObject btn = new JSONObject();
        btn.put("text", started ? "继续练习" : "去练习");
        btn.put("cmd_click", Units.openUnit("exer_chapter", null, ""));
        suggest.put("btn", btn);
        return suggest;
    }

    /** logout: the installation no longer signs in as the user; it goes back to the portal. */
    Reply logout(Reply reply, String clientcode) {
        store.signOut(clientcode);
        JSONObject d = new JSONObject();
        d.put("cmd_next", Units.openUnit("portal", null, ""));
        return reply.pool("p.user", new JSONObject()).ok(d);
    }

    private boolean subjectIn(String group, String key) {
        JSONArray subjects = store.config.getJSONObject("p.subject").getJSONArray(group);
        return key != null && subjects != null && JSON.toJSONString(subjects).contains("\"key\":\"" + key + "\"");
    }

    /** Closes the page, and the one it returns to shows its data again. */
    private static JSONObject back() {
        JSONObject cmd = Units.openUnit("", null, "reload");
        cmd.put("cmdType", "closeUnit");
        return cmd;
    }

    /** Whether a tap on the row opens that unit. */
    private static boolean opens(JSONObject row, String unitKey) {
        JSONObject cmd = row.getJSONObject("cmd_click");
        return cmd != null && cmd.getJSONObject("param") != null && unitKey.equals(cmd.getJSONObject("param").getString("unitKey"));
    }

    private static JSONObject copy(JSONObject obj) {
        return JSON.parseObject(obj.toJSONString());
    }
}
