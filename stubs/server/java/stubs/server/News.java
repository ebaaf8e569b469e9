/* Part of the replacement for the app's server: the news centre (news.json), its tags, its articles
   listed by tag a page at a time and served as web pages, and the users' feedback. */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class News {
    private final JSONObject seed = Store.json("news.json");

    /** get_news_tags: rt.d.data [{id, name}], a tab each. */
    Reply tags(Reply reply) {
        JSONObject d = new JSONObject();
        d.put("data", seed.getJSONArray("tags"));
        return reply.ok(d);
    }

    /**
     * get_news_list {tag_id, type, last_id}: rt.d.data, the tag's next page of articles (type "down"
     * continues after last_id, any other type starts again), each with wv, the web page that shows it.
     */
    Reply list(Reply reply, JSONObject param) {
        String tag = param.getString("tag_id");
        boolean after = "down".equals(param.getString("type")) && param.getString("last_id") != null;
        boolean started = !after;
        JSONArray page = new JSONArray();
        JSONArray articles = seed.getJSONArray("articles");
        for (int i = 0; i < articles.size() && page.size() < seed.getIntValue("page_size"); i++) {
            JSONObject article = articles.getJSONObject(i);
            if (!article.getString("tag_id").equals(tag)) {
                continue;
            }
            if (started) {
                JSONObject item = JSON.parseObject(article.toJSONString());
                item.remove("body");
                JSONObject wv = new JSONObject();
                wv.put("model", "url");
                wv.put("url", "${host}/news/" + item.getString("id") + ".html?type=news&wb_no=" + item.getString("id"));
                item.put("wv", wv);
                page.add(item);
            }
            started |= article.getString("id").equals(param.getString("last_id"));
        }
        JSONObject d = new JSONObject();
        d.put("data", page);
        return reply.ok(d);
    }

    /**
     * GET /news/<id>.html (or /news/share?no=<id>, the link that sharing sends): the article as a web
     * page, its title in the page's title; null for none.
     */
    String page(String name, String query) {
        if ("share".equals(name) && query != null && query.startsWith("no=")) {
            name = query.substring("no=".length()) + ".html";
        }
        JSONArray articles = seed.getJSONArray("articles");
        for (int i = 0; i < articles.size(); i++) {
            JSONObject article = articles.getJSONObject(i);
            if ((article.getString("id") + ".html").equals(name)) {
                return html(article.getString("title"), "<p>" + article.getString("issue_time") + "</p>" + article.getString("body"));
            }
        }
        return null;
    }

    /** A web page with its title, shown as its heading above the body. */
    static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
    }

    /** user_feedback submit {content}: kept in the user's feedback [{content, time}]. */
    Reply submit(Reply reply, JSONObject user, JSONObject param) {
        String content = param.getString("content");
        if (user == null) {
            return reply.fail("请先登录");
        }
        if (content == null || content.trim().isEmpty()) {
            return reply.fail("内容不能为空");
        }
        JSONObject entry = new JSONObject();
        entry.put("content", content);
        entry.put("time", Store.now());
        synchronized (user) {
            if (user.getJSONArray("feedback") == null) {
                user.put("feedback", new JSONArray());
            }
            user.getJSONArray("feedback").add(entry);
        }
        JSONObject d = new JSONObject();
        d.put("msg", "感谢您的反馈");
        return reply.ok(d);
    }
}
