/* Part of the replacement for the app's server: distribution (referral). Its seed (distribution.json)
   is one distributor's account and the people referred under it (its team, the distributors it
   brought in, and the customers of each), its revenue and its withdrawal records. */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class Distribution {
    private final JSONObject seed = Store.json("distribution.json");
    private final Store store;

    /** Makes the seed's distributor an account that can sign in. */
    Distribution(Store store) {
        this.store = store;
        JSONObject account = copy(seed.getJSONObject("account"));
        String password = (String) account.remove("password");
        store.setAccount(account, account.getString("mobile"), password);
    }

    /** Whether the user is a distributor: p.user.distribution.is_factor other than "0". */
    static boolean isFactor(JSONObject user) {
        JSONObject distribution = user == null ? null : user.getJSONObject("distribution");
        return distribution != null && distribution.getString("is_factor") != null
                && !"0".equals(distribution.getString("is_factor"));
    }

    /**
     * A distributor's overview counts, p.user.distribution {is_factor, team, revenue, month_revenue}:
     * its team's size, and its revenue in all and in this month.
     */
    void overview(JSONObject user) {
        if (!isFactor(user)) {
            return;
        }
        JSONObject distribution = user.getJSONObject("distribution");
        distribution.put("team", String.valueOf(people(user.getString("id"), true).size()));
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal month = BigDecimal.ZERO;
        String thisMonth = LocalDate.now().toString().substring(0, 7);
        for (JSONObject entry : entries(user, "revenue")) {
            BigDecimal money = new BigDecimal(entry.getString("money"));
            total = total.add(money);
            if (entry.getString("created").startsWith(thisMonth)) {
                month = month.add(money);
            }
        }
        distribution.put("revenue", total.setScale(2).toPlainString());
        distribution.put("month_revenue", month.setScale(2).toPlainString());
    }

    /** The distribution page for a distributor: the seed's, with the user's own share link. */
    JSONObject page(JSONObject user, JSONObject seedPage) {
        JSONObject page = copy(seedPage);
        page.getJSONObject("data").getJSONObject("pages").getJSONObject("main").getJSONObject("area_info")
                .put("url", "${host}/share/distribution?no=" + user.getString("id"));
        return page;
    }

    /**
     * get_team_list {last_id, type, id, fid}: without id the distributor's team, each member with the
     * size of its own following; with id the customers of that one, who must be the distributor
     * itself or (fid the distributor) a member of its team. A page at a time.
     */
    Reply team(Reply reply, JSONObject user, JSONObject param) {
        if (!isFactor(user)) {
            return reply.fail("只有分销员可以查看");
        }
        String me = user.getString("id");
        String of = param.getString("id");
        if (of == null) {
            List<JSONObject> team = people(me, true);
            for (JSONObject member : team) {
                member.put("team", String.valueOf(people(member.getString("id"), false).size()));
            }
            return reply.ok(page(team, param));
        }
        JSONObject member = person(of);
        boolean mine = param.getString("fid") == null ? of.equals(me)
                : me.equals(param.getString("fid")) && member != null && me.equals(member.getString("fid"));
        if (!mine) {
            return reply.fail("无权查看该成员的客户");
        }
        return reply.ok(page(people(of, false), param));
    }

    /** get_money_list / get_record {last_id, type}: the distributor's revenue or withdrawal records, a page at a time. */
    Reply list(Reply reply, JSONObject user, String kind, JSONObject param) {
        if (!isFactor(user)) {
            return reply.fail("只有分销员可以查看");
        }
        return reply.ok(page(entries(user, kind), param));
    }

    /** The title of the page a distributor's share link opens, or null for none. */
    String sharedTitle(String id) {
        JSONObject account = store.account(seed.getJSONObject("account").getString("mobile"));
        return account == null || !account.getString("id").equals(id) ? null
                : account.getString("nickname") + "邀请你一起备考";
    }

    /** The people referred by fid: the distributors (its team) or the others (its customers). */
    private List<JSONObject> people(String fid, boolean factors) {
        List<JSONObject> found = new ArrayList<>();
        for (Object each : seed.getJSONArray("people")) {
            JSONObject person = (JSONObject) each;
            if (fid.equals(person.getString("fid")) && person.getBooleanValue("factor") == factors) {
                JSONObject row = copy(person);
                row.remove("factor");
                found.add(row);
            }
        }
        return found;
    }

    private JSONObject person(String id) {
        for (Object each : seed.getJSONArray("people")) {
            if (id.equals(((JSONObject) each).getString("id"))) {
                return (JSONObject) each;
            }
        }
        return null;
    }

    /** The seed's revenue or record entries of the distributor, newest first, each dated days_ago before today. */
    private List<JSONObject> entries(JSONObject user, String kind) {
        List<JSONObject> found = new ArrayList<>();
        if (!user.getString("id").equals(seed.getJSONObject("account").getString("id"))) {
            return found;
        }
        for (Object each : seed.getJSONArray(kind)) {
            JSONObject entry = copy((JSONObject) each);
            entry.put("created", LocalDate.now().minusDays(entry.getIntValue("days_ago")) + " " + entry.remove("time"));
            entry.remove("days_ago");
            found.add(entry);
        }
        return found;
    }

    /** rt.d {data}: the rows after last_id (none for an unknown one) when type is "down", else from the first, page_size of them. */
    private JSONObject page(List<JSONObject> rows, JSONObject param) {
        int from = 0;
        if ("down".equals(param.getString("type")) && param.getString("last_id") != null) {
            from = rows.size();
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).getString("id").equals(param.getString("last_id"))) {
                    from = i + 1;
                }
            }
        }
        JSONObject d = new JSONObject();
        d.put("data", new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + seed.getIntValue("page_size"))))));
        return d;
    }

    private static JSONObject copy(JSONObject obj) {
        return JSON.parseObject(obj.toJSONString());
    }
}
