/* Part of the replacement for the app's server: one answer, the "rt" the page reads and the "dp"
   pack of data-pool updates. */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

public class Reply {
    final JSONObject rt = new JSONObject();
    final JSONObject dp = new JSONObject();

    /** rt {s: true, d: d}. */
    Reply ok(JSONObject d) {
        rt.put("s", true);
        rt.put("d", d == null ? new JSONObject() : d);
        return this;
    }

    /** rt {s: false, d: {msg}}. */
    Reply fail(String msg) {
        rt.put("s", false);
        JSONObject d = new JSONObject();
        d.put("msg", msg);
        rt.put("d", d);
        return this;
    }

    Reply pool(String path, Object value) {
        dp.put(path, value);
        return this;
    }

    String toJSONString() {
        JSONObject reply = new JSONObject();
        reply.put("rt", rt);
        reply.put("dp", dp);
        return reply.toJSONString();
    }
}
