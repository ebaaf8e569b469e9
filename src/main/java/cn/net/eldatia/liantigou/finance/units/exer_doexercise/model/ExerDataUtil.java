/*
 * Single shared access point for exercise data kept in the Pdu.dp store under the "l" object's
 * "exer" child, which holds rtData and questionsData. The constructor and each getter and setter
 * first run check(), which seeds exer with both children as empty strings whenever JsonUtil
 * reports it as empty, so later reads find an exer object. Getters reread "l" on every call, while
 * setters write through dotted keys built on exerEue ("l.exer" plus the child name).
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.model;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ExerDataUtil {
    public static String TAG = "ExerDataUtil";
    /**
     * Created lazily by getInstance; the lock is taken only while this is still null.
     */
    private static ExerDataUtil exer = null;
    private String exerEue = "l.exer";
    /**
     * Overwritten by every read of "l", so it mirrors only the latest read rather than holding
     * state of its own.
     */
    private JSONObject lJsonObj;


    private ExerDataUtil() {
        check();
    }

    public static ExerDataUtil getInstance() {
        if (exer == null) {
            synchronized (ExerDataUtil.class) {
                if (exer == null) {
                    exer = new ExerDataUtil();
                }
            }
        }
        return exer;
    }

    private JSONObject getLocalObj() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        return lJsonObj;
    }

    public JSONObject getRtData() {
        check();
        lJsonObj = getLocalObj();
        // Reads l → exer → rtData after check(), rereading "l" so that an exer object seeded
        // moments ago is seen.
        JSONObject rtJsonObj = lJsonObj.getJSONObject("exer").getJSONObject("rtData");
        return rtJsonObj;
    }

    public String getQuestionData() {
        check();
        lJsonObj = getLocalObj();
        // The questionsData array is serialised back to JSON text for the caller.
        String questionData = lJsonObj.getJSONObject("exer").getJSONArray("questionsData").toJSONString();
        return questionData;
    }

    public void setRtData(String rt) {
        check();
        Pdu.dp.set(exerEue + ".rtData", rt);
    }

    public void setQuestionData(String data) {
        check();
        Pdu.dp.set(exerEue + ".questionsData", data);
    }

    /**
     * Unlike the other methods this skips check(), and it empties only rtData; questionsData is
     * left as it is.
     */
    public void clear() {
        Pdu.dp.set(exerEue + ".rtData", "");
    }


    public void check() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        if (JsonUtil.getJsonData(lJsonObj,"exer").equals("")){
            Map<String, Object> exerGroup = new HashMap<>();
            exerGroup.put("rtData", "");
            exerGroup.put("questionsData", "");
            Pdu.dp.set(exerEue, new JSONObject(exerGroup));
        }
    }
}
