/* Part of the replacement for the app's server: the user's delivery addresses, kept with the user
   (p.user.address) and saved from the address form. */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Addresses {
    private final MainScreen main;
    private int lastId = 0;

    Addresses(MainScreen main) {
        this.main = main;
    }

    /**
     * user_address save {id, type (2: edit the address id, else a new one), consignee, phone, code,
     * text, address, default (1: the default one, and no other)}: the user with the address, rt.d.id.
     */
    synchronized Reply save(Reply reply, JSONObject user, JSONObject param) {
        if (user == null) {
            return reply.fail("请先登录");
        }
        for (String field : new String[]{"consignee", "phone", "text", "address"}) {
            if (param.getString(field) == null || param.getString(field).trim().isEmpty()) {
                return reply.fail("请填写完整的收货地址");
            }
        }
        JSONArray mine = user.getJSONArray("address") == null ? new JSONArray() : user.getJSONArray("address");
        JSONObject address = null;
        if (param.getIntValue("type") == 2) {
            for (int i = 0; i < mine.size(); i++) {
                if (mine.getJSONObject(i).getString("id").equals(param.getString("id"))) {
                    address = mine.getJSONObject(i);
                }
            }
            if (address == null) {
                return reply.fail("收货地址不存在");
            }
        } else {
            address = new JSONObject();
            address.put("id", String.valueOf(++lastId));
            mine.add(address);
        }
        for (String field : new String[]{"consignee", "phone", "code", "text", "address"}) {
            address.put(field, param.getString(field));
        }
        if (param.getIntValue("default") == 1) {
            for (int i = 0; i < mine.size(); i++) {
                mine.getJSONObject(i).put("default", 0);
            }
        }
        address.put("default", param.getIntValue("default") == 1 ? 1 : 0);
        user.put("address", mine);
        JSONObject d = new JSONObject();
        d.put("id", address.getString("id"));
        return main.withUser(reply, user).ok(d);
    }
}
