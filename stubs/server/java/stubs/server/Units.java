/* Part of the replacement for the app's server: what each unit and action answers, computed from
   the seed data, the request and the client's user. */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Units {
    private final Store store;
    private final MainScreen main;
    private final Accounts accounts;
    final Exercise exercise;
    private final Exams exams;
    final Courses courses;
    private final QuestionSets questionSets;
    final Lives lives;
    final News news;
    final Shop shop;
    private final Addresses addresses;
    final Wallet wallet;
    private final Distribution distribution;

    Units(Store store) {
        this.store = store;
        this.distribution = new Distribution(store);
        this.main = new MainScreen(store, distribution);
        this.accounts = new Accounts(store, main);
        this.exams = new Exams(main);
        this.exercise = new Exercise(store, main, exams);
        this.courses = new Courses(store);
        this.questionSets = new QuestionSets(store, main);
        this.lives = new Lives();
        this.news = new News();
        this.shop = new Shop(store, main);
        this.addresses = new Addresses(main);
        this.wallet = new Wallet(store, main);
    }

    Reply answer(JSONObject request) {
        String unitKey = request.getString("unitKey");
        String action = request.getString("action") == null ? "" : request.getString("action");
        String clientcode = request.getString("clientcode");
        takeQueue(clientcode, request.getJSONArray("queue"));
        Reply reply = new Reply();
        reply.pool("c.dpstatus.updated", String.valueOf(Store.now()));
        if (olderThanData(request.getString("updated"))) {
            everything(reply);
        }
        JSONObject user = store.user(clientcode);
        JSONObject param = JSON.parseObject(request.getString("param"));
        param = param == null ? new JSONObject() : param;
        switch (unitKey + "/" + action) {
            case "startup/":
                return next(reply, unitKey, request.getString("ver"), user);
            case "startup_first/":
                return next(construct(reply, unitKey), unitKey, request.getString("ver"), user);
            case "portal/tourist_reg":
                return touristReg(reply, clientcode, user);
            case "user_subject/":
                return main.subjectPage(reply, user);
            case "user_subject/submit":
                return main.submitSubject(reply, user, param);
            case "user_area/submit":
                return main.submitArea(reply, user, param);
            case "home/get_suggest":
                return main.suggest(reply, user);
            case "user_center/logout":
                return main.logout(reply, clientcode);
            case "user_reg/send_authcode":
            case "user_findpassword/send_authcode":
            case "tourist_binding/send_authcode":
                return accounts.sendAuthcode(reply, unitKey, param);
            case "user_reg/reg":
                return accounts.register(reply, clientcode, param);
            case "user_reg/login":
                return accounts.login(reply, clientcode, param);
            case "user_findpassword/submit":
                return accounts.resetPassword(reply, param);
            case "tourist_binding/submit":
                return accounts.bind(reply, user, param);
            case "exer_doexercise/":
                return exercise.page(reply, user, param);
            case "exer_doexercise/submit":
                return exercise.submit(reply, user, param);
            case "exer_doexercise/submit_note":
            case "exam_doexam/submit_note":
                return exercise.submitNote(reply, user, param);
            case "exer_doexercise/getMoreNote":
            case "exam_doexam/getMoreNote":
                return exercise.moreNotes(reply, user, param);
            case "exer_doexercise/submit_correction":
            case "exam_doexam/submit_correction":
                return exercise.submitCorrection(reply, user, param);
            case "exam_doexam/get_paper":
                return exams.paper(reply, user, param);
            case "exam_doexam/submit":
                return exams.submit(reply, user, param);
            case "user_course_vod/":
                return courses.vodPage(construct(reply, unitKey), user, param);
            case "user_course_live/":
                return lives.page(construct(reply, unitKey), user, param);
            case "user_course/get_live_list":
                return lives.list(reply, param);
            case "user_course_center/get_in_live_info":
                return lives.inLiveInfo(reply);
            case "user_note/get_note_list":
                return exercise.noteList(reply, user, param);
            case "user_portfolio/get_vod_times":
                return courses.vodTimes(reply, user);
            case "user_question_set/submit_user_virtual_goods":
                return questionSets.claim(reply, user, "question_set", param);
            case "user_course/submit_user_virtual_goods":
                return questionSets.claim(reply, user, "course", param);
            case "user_course/submit_buy_coupon":
                return questionSets.claimCoupon(reply, user, "course", param);
            case "download_my/":
                return courses.cacheList(reply, user, param);
            case "user_course/get_vod_list":
                return courses.vodList(reply, user, param);
            case "user_question_set/submit_buy_coupon":
                return questionSets.claimCoupon(reply, user, "question_set", param);
            case "user_identity/submit_buy_coupon":
                return questionSets.claimCoupon(reply, user, "identity", param);
            case "user_identity/":
                return questionSets.identityPage(reply, user);
            case "user_question_set/reset_data":
            case "user_course/reset_data":
                return exercise.resetVolume(reply, user, param);
            case "user_news/get_news_tags":
                return news.tags(reply);
            case "user_news/get_news_list":
                return news.list(reply, param);
            case "user_feedback/submit":
                return news.submit(reply, user, param);
            case "coupon_my/":
                return wallet.coupons(construct(reply, unitKey), user);
            case "coupon_my/convert_coupon":
                return wallet.convert(reply, user, param);
            case "coupon_my/submit_experience":
                return wallet.experience(reply, user, param);
            case "user_wallet/":
                return wallet.walletPage(construct(reply, unitKey), user);
            case "user_wallet/get_recordlist":
                return wallet.records(reply, user, param);
            case "user_wallet/check_code":
                return wallet.recharge(reply, user, param);
            case "user_wallet/draw_money":
                return wallet.draw(reply, user, param);
            case "distribution/get_team_list":
                return distribution.team(reply, user, param);
            case "distribution/get_money_list":
                return distribution.list(reply, user, "revenue", param);
            case "distribution/get_record":
                return distribution.list(reply, user, "record", param);
            case "update_dp/":
                return everything(reply).ok(null);
            case "shop_product/submit_buy_coupon":
                return questionSets.claimCoupon(reply, user, "store.products", param);
            case "shop_productlist/get_product_info":
                return shop.productInfo(reply);
            case "user_transaction/":
                return shop.checkout(reply, user, param);
            case "user_transaction/get_money":
                return shop.money(reply, user, param);
            case "user_transaction/submit_order":
                return shop.submitOrder(reply, user, param);
            case "user_transaction/get_order":
                return shop.order(reply, user, param);
            case "user_address/save":
                return addresses.save(reply, user, param);
            case "user_order/get_order_list":
                return shop.orderList(reply, user, param);
            case "user_order_details/":
                return shop.orderDetails(reply, user, param);
            case "passivecmd/":
                return reply.ok(null);
            default:
                if (action.isEmpty() && store.units.getJSONObject("server").containsKey(unitKey)) {
                    return construct(reply, unitKey).ok(null);
                }
                return reply.fail("暂不支持该操作");
        }
    }

    /**
     * GET /share/<kind>?no=<no>, where a shared link leads: a page titled with the course, question
     * set, product or question shared, or with the distributor who shares its link; null for none.
     */
    String sharedPage(String kind, String query) {
        String no = query != null && query.startsWith("no=") ? query.substring("no=".length()) : "";
        String title = null;
        if ("question".equals(kind)) {
            JSONObject question = exercise.question(no);
            title = question == null ? null : question.getJSONObject("c").getString("c");
        } else if ("distribution".equals(kind)) {
            title = distribution.sharedTitle(no);
        } else {
            JSONObject items = "course".equals(kind) ? store.config.getJSONObject("p.course")
                    : "questionset".equals(kind) ? store.config.getJSONObject("p.question_set")
                    : "product".equals(kind) ? store.config.getJSONObject("p.store").getJSONObject("products") : null;
            JSONObject item = items == null ? null : items.getJSONObject(no);
            title = item == null ? null : item.getString("name");
        }
        return title == null ? null : News.html(title, "");
    }

    /** The whole pool the app keeps: the config and the units built on the phone. */
    private Reply everything(Reply reply) {
        reply.dp.putAll(store.config);
        JSONObject local = store.units.getJSONObject("local");
        for (String key : local.keySet()) {
            reply.pool("u." + key, local.get(key));
        }
        return reply;
    }

    private boolean olderThanData(String updated) {
        try {
            return Long.parseLong(updated) < store.dataVersion;
        } catch (NumberFormatException | NullPointerException never) {
            return true;
        }
    }

    /** What the client's submit queue carried: so far its location. */
    private void takeQueue(String clientcode, JSONArray queue) {
        if (queue == null) {
            return;
        }
        for (int i = 0; i < queue.size(); i++) {
            JSONObject entry = queue.getJSONObject(i);
            if ("submit_location".equals(entry.getString("action"))) {
                store.setLocation(clientcode, entry);
            }
        }
    }

    private Reply construct(Reply reply, String unitKey) {
        return reply.pool("u." + unitKey, store.units.getJSONObject("server").get(unitKey));
    }

    /**
     * rt.cmd_next, where the app goes from its start: the portal without a user, the subject choice
     * until one is set, else home. A client older than the newest version gets rt.upgrade instead,
     * whose buttons are "later" (cmd_next) and "upgrade" (the page's upgrade action).
     */
    private Reply next(Reply reply, String unitKey, String ver, JSONObject user) {
        JSONObject next = cmdNext(user);
        if (user != null) {
            main.withUser(reply, user);
        }
        if (compareVersions(ver, store.app.getString("latest_version")) < 0) {
            JSONObject upgrade = JSON.parseObject(store.app.getJSONObject("upgrade").toJSONString());
            JSONArray btns = new JSONArray();
            btns.add(button(upgrade.getString("later"), next));
            btns.add(button(upgrade.getString("now"), openUnit(unitKey, null, "upgrade")));
            upgrade.put("btns", btns);
            reply.rt.put("upgrade", upgrade);
        } else {
            reply.rt.put("cmd_next", next);
            if (user != null) {
                main.arrive(reply, user, next);
            }
        }
        return reply;
    }

    private Reply touristReg(Reply reply, String clientcode, JSONObject user) {
        if (user != null) {
            return reply.fail("该设备已注册");
        }
        user = store.newTourist(clientcode);
        JSONObject d = new JSONObject();
        d.put("cmd_next", cmdNext(user));
        return main.withUser(reply, user).ok(d);
    }

    static JSONObject cmdNext(JSONObject user) {
        if (user == null) {
            return openUnit("portal", null, "");
        }
        String subject = user.getJSONObject("setting").getString("subject");
        return openUnit(subject == null || subject.isEmpty() ? "user_subject" : "home", null, "");
    }

    static JSONObject openUnit(String unitKey, JSONObject constructParam, String action) {
        JSONObject options = new JSONObject();
        if (constructParam != null) {
            options.put("constructParam", constructParam);
        }
        JSONObject param = new JSONObject();
        param.put("unitKey", unitKey);
        param.put("options", options);
        param.put("action", action);
        JSONObject cmd = new JSONObject();
        cmd.put("cmdType", "openUnit");
        cmd.put("param", param);
        return cmd;
    }

    private static JSONObject button(String text, JSONObject cmdClick) {
        JSONObject button = new JSONObject();
        button.put("text", text);
        button.put("cmd_click", cmdClick);
        return button;
    }

    /** Compares "a_2.3.0.0" with "2.3.0.0" part by part; an unreadable version counts as oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.replaceFirst("^a_", "").split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
