/*
 * Keeps a list of blocked exam entries, each a JSON object holding a "se_id", in the shared data
 * store under l.exam.block. It is a lazily created singleton. Every public method first calls
 * check() so the block array exists. Each method then re-reads the "l" object from Pdu.dp, changes
 * or scans the array, and writes the whole array back to "l.exam" wrapped in a new object whose
 * only key is "block".
 */
package cn.net.eldatia.liantigou.finance.units.exam_doexam.util;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ExamBlockUtil {
    public static String TAG="ExamBlockUtil";
    /**
     * Cached copy of the "l" object; each method reloads it before use, so it is never relied on
     * between calls.
     */
    private JSONObject lJsonObj;
    private static ExamBlockUtil examblock=null;
    private String examblockEue="l.exam";
    private ExamBlockUtil()
    {
        check();
    }
    /**
     * The instance is created on first call; the lock is taken only while the instance is still
     * null.
     */
    public static ExamBlockUtil getInstance()
    {

        if(examblock==null)
        {
            synchronized (ExamBlockUtil.class) {
                if (examblock == null) {
                    examblock = new ExamBlockUtil();
                }
            }
        }
        return examblock;
    }

    private JSONObject getLocalObj()
    {
        lJsonObj= Pdu.dp.getJsonObject("l");
        return lJsonObj;
    }
    /**
     * Appends without checking for an existing entry, so adding the same se_id twice leaves two
     * entries, which delete() then removes together.
     */
    public void add(String se_id)
    {


        check();
        lJsonObj=getLocalObj();
        JSONArray examArr= lJsonObj.getJSONObject("exam").getJSONArray("block");
        JSONObject examObj=new JSONObject();
        examObj.put("se_id",se_id);
        examArr.add(examObj);
        Map<String,Object> map=new HashMap<>();
        map.put("block",examArr);
        Pdu.dp.set(examblockEue,new JSONObject(map));


    }
    /**
     * Removes every entry whose se_id matches, not just the first.
     */
    public void delete(String se_id)
    {
        check();
        lJsonObj= Pdu.dp.getJsonObject("l");
        String examStr= JsonUtil.getJsonData(lJsonObj,"exam.block");
        JSONArray examArr=JsonUtil.toJSONArray(examStr);
        for(int i=0;i<examArr.size();i++)
        {
            if(examArr.getJSONObject(i).getString("se_id").equals(se_id))
            {
                examArr.remove(i);
                // Stepping back after a removal re-examines index i, which now holds the element
                // that followed, so adjacent duplicates are not skipped.
                i--;
            }
        }
        Map<String,Object> map=new HashMap<>();
        map.put("block",examArr);
        Pdu.dp.set(examblockEue,new JSONObject(map));
    }
    /**
     * Returns true if at least one entry has this se_id; the loop keeps scanning after a match, so
     * the result is the same for duplicates.
     */
    public boolean isCheck(String se_id)
    {
        boolean check=false;
        check();
        lJsonObj= Pdu.dp.getJsonObject("l");
        String examStr= JsonUtil.getJsonData(lJsonObj,"exam.block");
        JSONArray examArr=JsonUtil.toJSONArray(examStr);
        for(int i=0;i<examArr.size();i++)
        {
            if(examArr.getJSONObject(i).getString("se_id").equals(se_id))
            {
                check=true;
            }
        }
        return check;
    }

    /**
     * 确保 l.exam.block 存在，不存在时初始化为空数组
     */
    public void check()
    {
        lJsonObj= Pdu.dp.getJsonObject("l");
        // A missing "exam" and a present "exam" without "block" are both detected by the lookup
        // returning an empty string, and both are repaired the same way.
        if(JsonUtil.getJsonData(lJsonObj,"exam").equals(""))
        {
            Map<String,Object> map=new HashMap<>();
            map.put("block",new JSONArray());
            Pdu.dp.set(examblockEue,new JSONObject(map));
        }
        else if(JsonUtil.getJsonData(lJsonObj,"exam.block").equals(""))
        {
            Map<String,Object> map=new HashMap<>();
            map.put("block",new JSONArray());
            Pdu.dp.set(examblockEue,new JSONObject(map));
        }
    }

}
