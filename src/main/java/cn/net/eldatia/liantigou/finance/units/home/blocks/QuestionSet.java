/*
 * Fills the recommended question set block from the whole question set map in the Pdu data pool.
 * An entry becomes a grid item, with its image and number, only when its recommend is "1" and its
 * subject_key array contains the user's chosen subject. The block view is shown when at least one
 * item matches and hidden otherwise, and setUI returns that visibility. The all button gets its
 * configured command in every case.
 */
package cn.net.eldatia.liantigou.finance.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.units.home.adapter.HomeQuestionSetAdapter;
import cn.net.eldatia.liantigou.finance.units.home.model.HomeQuestionSetBean;
import cn.net.eldatia.liantigou.finance.units.home.viewholder.HomeHolder;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * 首页题集列表版块
 * 
 */
public class QuestionSet {

	public static boolean setUI(HomeHolder.QuestionSetViewHolder holder,final Context context,JSONObject qsObject) {
		
		boolean visiable = false;
		
		String title=JsonUtil.getJsonData(qsObject, "title");
		holder.tvTitle.setText(title);
		
		String all=JsonUtil.getJsonData(qsObject, "btn.label");
		holder.tvAll.setText(all);
		final String cmdType=JsonUtil.getJsonData(qsObject, "btn.cmd_click.cmdType");
		final String cmdParam=JsonUtil.getJsonData(qsObject, "btn.cmd_click.param");
		final String listCmdType=JsonUtil.getJsonData(qsObject, "list.cmd_click.cmdType");
		final String listParam=JsonUtil.getJsonData(qsObject, "list.cmd_click.param");
		
		//取设置里面的科目分类
		String subjectKey=Pdu.dp.get("p.user.setting.subject");
		//取所有题集，里面包含题集内容详细信息
		String questionSet = Pdu.dp.get("p.question_set");
		final List<HomeQuestionSetBean> list=new ArrayList<HomeQuestionSetBean>();
		
		try {
			
			// The map's keys are walked with org.json, while each value is parsed again with
			// fastjson. If the outer parse throws a JSONException, the list and the visibility
			// update are skipped, and setUI returns false.
			org.json.JSONObject questionObj = new org.json.JSONObject(questionSet);
			Iterator<String> sIterator = questionObj.keys();
			while (sIterator.hasNext()) {
				String key=sIterator.next();
				String value=questionObj.getString(key);
				
				JSONObject jsonObject = JsonUtil.toJSONObject(value);
				//如果是推荐题集，且题集所属科目包含设置里面的科目分类
				if(jsonObject.getString("recommend").equals("1")){
					if(jsonObject.getJSONArray("subject_key").contains(subjectKey)){
						
						HomeQuestionSetBean bean = new HomeQuestionSetBean();
						//取图片
						bean.img = jsonObject.getString("img");
						//取题集编号
						bean.no = jsonObject.getString("no");
						list.add(bean);
					} 
				}
			}
			
			
			if (list.size()>0) {
				visiable = true;
				CommonUtil.setRvVisibility(true, holder.llView);
				HomeQuestionSetAdapter adapter = new HomeQuestionSetAdapter(
						context, list);
				holder.gridView.setAdapter(adapter);
				holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						// The tapped item's number is written into options.constructParam.no of
						// the configured list param before the list command runs.
						String param = Pdu.dp.updateNode(listParam, "options.constructParam.no", list.get(position)
								.no);
						Pdu.cmd.run(context, listCmdType, param);
					}
				});
			} else {
				visiable = false;
				CommonUtil.setRvVisibility(false, holder.llView);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		holder.tvAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Pdu.cmd.run(context, cmdType, cmdParam);
			}
		});
		return visiable;
	}
}
