/*
 * Exercises DataPool on a file in a temporary folder: reading and writing dotted paths, merging a
 * pack, filling {path} references in text, editing JSON text with updateNode, and handing out
 * queue keys. A missing path reads as an empty string, and getJsonObject on a path that holds a
 * plain value returns null. Writes reach the file, so a second DataPool on the same file sees
 * them.
 */
package cn.net.liantigou.pdu;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataPoolTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pathsReadWhatWasSetAndSurviveARestart() throws Exception {
        File file = folder.newFile("dp.json");
        DataPool dp = new DataPool(file);
        dp.set("p.user.setting.subject", "cpa");
        dp.set("l.shop_productlist.history.label", "[\"bond\"]");
        assertEquals("cpa", dp.get("p.user.setting.subject"));
        // Setting a deep path creates its parent objects, and reading a parent returns its JSON
        // text.
        assertEquals("{\"subject\":\"cpa\"}", dp.get("p.user.setting"));
        // A path below a plain string reads as empty instead of failing.
        assertEquals("", dp.get("p.user.setting.subject.name"));
        assertEquals("", dp.get("p.none"));
        assertNull(dp.getJsonObject("p.user.setting.subject"));
        assertEquals("bond", dp.getJsonArray("l.shop_productlist.history.label").getString(0));

        dp.getJsonObject("p.user.setting").put("subject", "changed");
        // Editing the object returned by getJsonObject does not reach the file, so a new pool on
        // that file still reads cpa.
        assertEquals("cpa", new DataPool(file).get("p.user.setting.subject"));
    }

    @Test
    public void aPackReplacesItsPathsAndNullRemoves() throws Exception {
        DataPool dp = new DataPool(folder.newFile("dp.json"));
        dp.set("p.user.nickname", "old");
        dp.set("p.user.id", "7");
        JSONObject pack = new JSONObject();
        pack.put("p.user.nickname", "new");
        // A null value in the pack removes its path, which then reads as empty, while the other
        // keys replace their values.
        pack.put("p.user.id", null);
        pack.put("c.dpstatus.updated", "100");
        assertTrue(dp.merge(pack));
        assertEquals("new", dp.get("p.user.nickname"));
        assertEquals("", dp.get("p.user.id"));
        assertEquals("100", dp.get("c.dpstatus.updated"));
        assertEquals("¥12.5 for 游客1", withReferences(dp));
    }

    private static String withReferences(DataPool dp) {
        dp.set("p.user.balance", "12.5");
        dp.set("p.user.nickname", "游客1");
        // Each {path} is replaced by its value and a missing path by nothing, giving "¥12.5 for
        // 游客1".
        return dp.str("¥{p.user.balance} for {p.user.nickname}{p.user.none}");
    }

    @Test
    public void updateNodeEditsTheTextOnly() throws Exception {
        DataPool dp = new DataPool(folder.newFile("dp.json"));
        String param = "{\"unitKey\":\"user_webview\",\"options\":{}}";
        // updateNode edits the given text and returns new text, creating constructParam along the
        // way, while the pool itself stays unchanged, as the last assert shows.
        String out = dp.updateNode(param, "options.constructParam.wv", "{\"model\":\"url\"}");
        out = dp.updateNode(out, "options.constructParam.wv.url", "http://x");
        JSONObject wv = JSONObject.parseObject(out).getJSONObject("options").getJSONObject("constructParam").getJSONObject("wv");
        assertEquals("url", wv.getString("model"));
        assertEquals("http://x", wv.getString("url"));
        assertEquals("", dp.get("options"));
    }

    @Test
    public void eachSubmitQueuePlaceIsNewAndIsSentWithTheNextRequest() throws Exception {
        DataPool dp = new DataPool(folder.newFile("dp.json"));
        String first = dp.newSubmitQueue("all");
        // Two calls with the same scope return two distinct keys, and each reads as empty until it
        // is set.
        String second = dp.newSubmitQueue("all");
        assertNotEquals(first, second);
        assertEquals("", dp.get(first));
        dp.set(first, "{\"action\":\"submit_location\"}");
        dp.set(second, "{\"action\":\"other\"}");
        // submitQueue gathers the set places keyed by their paths, which here gives both entries.
        JSONObject queue = dp.submitQueue();
        assertEquals(2, queue.size());
        assertEquals("submit_location", queue.getJSONObject(first).getString("action"));
        // A local queue key is formed as l.<unit>.<name>.
        assertEquals("l.shop_productlist.history", dp.newLocalQueue("shop_productlist", "history"));
    }
}
