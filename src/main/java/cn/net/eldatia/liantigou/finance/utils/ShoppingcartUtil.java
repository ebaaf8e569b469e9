package cn.net.eldatia.liantigou.finance.utils;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The shopping cart, kept on this device in the pool (l.shoppingcart: [{no, count}]).
 */
public class ShoppingcartUtil {
    /**
     * Key of the cart's [{no, count}] array. Every method reads and writes the whole array under
     * this key.
     */
    private static final String CART = "l.shoppingcart";
    private static final ShoppingcartUtil INSTANCE = new ShoppingcartUtil();

    public static ShoppingcartUtil getInstance() {
        return INSTANCE;
    }

    /** One more of the product; the cart's new total. */
    public synchronized int add(String no) {
        // Each change reads the whole array, edits it and writes it all back. synchronized keeps
        // two calls on this instance from interleaving their read and write.
        JSONArray items = items();
        JSONObject item = find(items, no);
        if (item == null) {
            item = new JSONObject();
            item.put("no", no);
            items.add(item);
        }
        // A new item has no count yet, so getIntValue gives 0 and the item starts at 1.
        item.put("count", item.getIntValue("count") + 1);
        Pdu.dp.set(CART, items);
        return gettotalcount();
    }

    /** Takes the product out of the cart; the cart's new total. */
    public synchronized int delete(String no) {
        JSONArray items = items();
        // For a product not in the cart, find gives null. Removing null leaves the array as it
        // was, and the array is still written back.
        items.remove(find(items, no));
        Pdu.dp.set(CART, items);
        return gettotalcount();
    }

    /** The product's count set to count (a product not in the cart is left out). */
    public synchronized void setcount(String no, int count) {
        JSONArray items = items();
        JSONObject item = find(items, no);
        if (item != null) {
            item.put("count", count);
            Pdu.dp.set(CART, items);
        }
    }

    /** The cart's items, [{no, count}], in the order they were added. */
    public synchronized JSONArray getitems() {
        return items();
    }

    public synchronized int getitemcount(String no) {
        JSONObject item = find(items(), no);
        return item == null ? 0 : item.getIntValue("count");
    }

    /** How many products the cart holds, counting each one as often as it is in it. */
    public synchronized int gettotalcount() {
        int total = 0;
        for (Object item : items()) {
            total += ((JSONObject) item).getIntValue("count");
        }
        return total;
    }

    private static JSONArray items() {
        JSONArray items = Pdu.dp.getJsonArray(CART);
        // A cart with nothing stored yet reads as an empty array, so callers never get null.
        return items == null ? new JSONArray() : items;
    }

    private static JSONObject find(JSONArray items, String no) {
        for (int i = 0; i < items.size(); i++) {
            // The first item with that no wins. A null no matches nothing.
            if (items.getJSONObject(i).getString("no").equals(no)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }
}
