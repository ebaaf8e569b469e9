package cn.net.eldatia.liantigou.finance.pdu.utils;

import android.text.TextUtils;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers over the pool's public data.
 */
public class Tool {

    /**
     * The path to the area the user chose (p.user.setting.area) in the area list p.area: its first
     * entry, the whole country, then the region and the area in it; empty when no area is chosen.
     */
    public static List<AreaGroup> getCurAreaGroup() {
        List<AreaGroup> path = new ArrayList<>();
        // The path is built from whatever the pool holds now, so it is computed anew on each call.
        String key = Pdu.dp.get("p.user.setting.area");
        JSONArray areas = Pdu.dp.getJsonArray("p.area");
        if (TextUtils.isEmpty(key) || areas == null || areas.isEmpty()) {
            return path;
        }
        // The first entry is always added. A key found nowhere gives a path of that entry alone,
        // not an empty one.
        path.add(new AreaGroup(areas.getJSONObject(0)));
        for (int i = 1; i < areas.size(); i++) {
            JSONObject region = areas.getJSONObject(i);
            // A key that names a region ends the path there: [country, region].
            if (key.equals(region.getString("key"))) {
                path.add(new AreaGroup(region));
                return path;
            }
            JSONArray groups = region.getJSONArray("groups");
            // A region without "groups", or a group without "areas", is skipped rather than
            // failing.
            for (int j = 0; groups != null && j < groups.size(); j++) {
                JSONArray inGroup = groups.getJSONObject(j).getJSONArray("areas");
                for (int k = 0; inGroup != null && k < inGroup.size(); k++) {
                    if (key.equals(inGroup.getJSONObject(k).getString("key"))) {
                        path.add(new AreaGroup(region));
                        // A key that names an area gives [country, region, area]. The first match
                        // wins.
                        path.add(new AreaGroup(inGroup.getJSONObject(k)));
                        return path;
                    }
                }
            }
        }
        return path;
    }

    /** One step of an area path. */
    public static class AreaGroup {
        private final String key;
        private final String label;

        AreaGroup(JSONObject area) {
            key = area.getString("key");
            label = area.getString("label");
        }

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }
    }
}
