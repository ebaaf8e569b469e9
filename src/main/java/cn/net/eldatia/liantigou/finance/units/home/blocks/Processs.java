/*
 * Fills the home page progress block: a dash view with a completion percentage, a four-tile grid
 * of counts, a study suggestion with a start button, and a button for changing the subject bank.
 * setUI reads the chosen subject key from the Pdu data pool and takes the enabled question sets
 * for that subject. It passes them to setProcess and setGridView, while setSuggest uses the cached
 * suggestion or fetches it. Every click handler passes a cmdType and param pair, read from the
 * page JSON or the suggestion JSON, to Pdu.cmd.run. setUI reports the block as visible in every
 * case.
 */
package cn.net.eldatia.liantigou.finance.units.home.blocks;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.NoteChapterBean;
import cn.net.eldatia.liantigou.finance.model.QuestionSetBean;
import cn.net.eldatia.liantigou.finance.model.SubjectBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.home.adapter.HomeProcessAdapter;
import cn.net.eldatia.liantigou.finance.units.home.model.HomeProcessBean;
import cn.net.eldatia.liantigou.finance.units.home.viewholder.HomeHolder;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页学习进度版块
 */
public class Processs {
	/**
	 * Returns true in every case. The subject name, its replace icon and its click are bound only
	 * when CommonUtil.getSubject returns non-null; otherwise this call leaves those views
	 * untouched.
	 */
	public static boolean setUI(final HomeHolder.ProcessViewHolder holder,
			final Activity context, String key,JSONObject jsonObject) {
		
		// This subject key picks the question sets counted below, and setProcess also uses it to
		// find the subject entry in p.subject.
		String subjectKey = Pdu.dp.get("p.user.setting.subject");
		final List<QuestionSetBean> questionSetList = CommonUtil
				.getEnableQuestionSetList(subjectKey);
		/////////////////////////////////////设置进度条
		setProcess(holder, context, questionSetList, subjectKey);
		////////////////////////////////////////设置中间的gridview
		setGridView(holder, context, questionSetList,jsonObject.getJSONObject("area_overview"));
		/////////////////////////////////////////////获取建议
		setSuggest(holder, context, key);
		///////////////////////更换题库按钮
		SubjectBean subjectBean = CommonUtil.getSubject();
		if(subjectBean!=null){
			holder.tvCourse.setText(subjectBean.name);
			
			// The icon name from the page JSON is mapped to an icon string through the app style,
			// then drawn on the replace image tinted gray2.
			String icon=JsonUtil.getJsonData(jsonObject,"area_process.btn.icon");
			icon=SkbApp.style.iconStr(icon);
			CommonUtil.bindImgWithColor(icon, Style.gray2, holder.ivReplace);
			
			// These are read once at bind time and captured by the listener, so a tap runs the
			// command that was configured when the block was bound.
			final String cmdtype=JsonUtil.getJsonData(jsonObject,"area_process.btn.cmd_click.cmdType");
			final String param=JsonUtil.getJsonData(jsonObject,"area_process.btn.cmd_click.param");
			
			holder.llReplace.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					//////////////////////////////////////////换题库跳转
					Pdu.cmd.run(context, cmdtype,param);
					
				}
			});
		}
		
		
		///////////////////////////////////////进度区点击事件
		final String dashCmdtype=JsonUtil.getJsonData(jsonObject,"area_process.area_left.cmd_click.cmdType");
		// The left-area command drives a tap on the whole dash view, and it is bound whether or
		// not a subject was found.
		final String dashParam=JsonUtil.getJsonData(jsonObject,"area_process.area_left.cmd_click.param");
		

		holder.dashView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Pdu.cmd.run(context, dashCmdtype, dashParam);
				
			}
		});
		
		return true;

	}

	/**
	 * 设置进度条百分比
	 * 
	 * @param holder
	 * @param context
	 * @param questionSetList
	 * @param subjectKey
	 */
	private static void setProcess(final HomeHolder.ProcessViewHolder holder,
			Context context, List<QuestionSetBean> questionSetList,
			String subjectKey) {
		
		// The dash view is styled on every bind before the percentage is set, so it is drawn
		// styled even when progress is 0.
		holder.dashView.setFirstProgressColor(Style.themeA1);
		holder.dashView.setFirstProgressWidth(1);
		holder.dashView.setMaxProgressColor(Style.gray4);
		holder.dashView.setMaxProgressWidth(1);
		holder.dashView.setDotColor(Style.themeA1);
		holder.dashView.setDotDiameter(4);
		
		// The subject group key names the array inside p.subject that holds the current subject,
		// either as an entry or as the child of one.
		String subjectGroupKey=Pdu.dp.get("p.user.setting.subjectgroup");
		
		int progressCount = 0;
		int progressDone = 0;
		
		JSONObject subjectObj = JsonUtil
				.toJSONObject(Pdu.dp.get("p.subject"));
		// The denominator and numerator start from the enabled question sets: each set adds its
		// questiontotal to the count and its done to the completed total.
		for (int i = 0; i < questionSetList.size(); i++) {
			QuestionSetBean questionSetBean = questionSetList.get(i);
			progressCount += questionSetBean.questiontotal;
			progressDone += questionSetBean.done;
		}
		if (subjectObj != null) {
			boolean flag = false;
			JSONArray subjectJsonArr = subjectObj
					.getJSONArray(subjectGroupKey);
			// The loop stops at the first match. A top-level key match breaks at once, and a child
			// match sets flag so the outer loop stops too, so the matched questiontotal is added
			// only once.
			for (int i = 0; i < subjectJsonArr.size(); i++) {
				JSONObject jsonObject = subjectJsonArr.getJSONObject(i);
				String key = jsonObject.getString("key");
				if (TextUtils.equals(subjectKey, key)) {
					progressCount += jsonObject.getIntValue("questiontotal");
					break;
				}
				// Each entry that does not match is expected to carry a child array, which is
				// scanned for the subject key.
				JSONArray child = jsonObject.getJSONArray("child");
				for (int j = 0; j < child.size(); j++) {
					JSONObject childJsonObject = child.getJSONObject(j);
					String childKey = childJsonObject.getString("key");
					if (TextUtils.equals(subjectKey, childKey)) {
						flag = true;
						progressCount += childJsonObject
								.getIntValue("questiontotal");
						break;
					}
				}
				if (flag) {
					break;
				}
			}
		}
		// Chapter progress for this subject; if the record is missing only the question set done
		// counts are used.
		String processSubject = Pdu.dp
				.get("p.user.process.exercise.chapter.subject." + subjectKey);
		JSONObject proSubjectJsonObj = JsonUtil.toJSONObject(processSubject);

		int chapterDone = proSubjectJsonObj != null ? proSubjectJsonObj.getIntValue("done") : 0;
		// Adding 0.5 before truncating rounds to the nearest whole percent: 30 done plus 15
		// chapter done over 200 gives 22.5, then 23. With a zero count, float division gives
		// Infinity, which the cap below turns into 100, or NaN when nothing is done, which casts
		// to 0.
		int progress = (int) (((progressDone + chapterDone) * 100f / progressCount) + 0.5f);
		// Done totals can exceed the counted questions, so the value is capped at 100.
		if (progress > 100) {
			progress = 100;
		}
		
		holder.dashView.setFirstProgress(progress);
	}

	/**
	 * 设置中间图标
	 * 
	 * @param holder
	 * @param context
	 * @param questionSetList
	 */
	private static void setGridView(final HomeHolder.ProcessViewHolder holder,
			final Context context, List<QuestionSetBean> questionSetList,JSONObject jsonObject) {
		
		//笔记
		List<QuestionSetBean> notedate = CommonUtil.get_NWFdata("mynote");
		// The note count sums noted over the mynote data and then adds get_SCnote; favorites are
		// counted the same way, adding get_SCdata.
		int noteSize = 0;
		for (int i = 0; i < notedate.size(); i++) {
			noteSize += notedate.get(i).noted;
		}
		//收藏
		List<QuestionSetBean> favoritedata = CommonUtil.get_NWFdata("favorited");
		int favoriteSize = 0;
		for (int i = 0; i < favoritedata.size(); i++) {
			favoriteSize += favoritedata.get(i).favorited;
		}
		favoriteSize += CommonUtil.get_SCdata();
		noteSize += CommonUtil.get_SCnote();
		
		//题集数
		int setSize = questionSetList.size();
		//错题
		int wrongSize = 0;
		List<QuestionSetBean> nwFdata = CommonUtil.get_NWFdata("wrong");
		// Wrong answers combine the wrong counts of the question sets with the chapter bean's
		// wrong count, when that bean exists.
		NoteChapterBean noteChapterBean = CommonUtil.getNoteChapterBean("wrong");
		for (int i = 0; i < nwFdata.size(); i++) {
			wrongSize += nwFdata.get(i).wrong;
		}
		if(noteChapterBean!=null){
			wrongSize += noteChapterBean.wrong;
		}
		
		
		//取页面绑定数据
		
		//错题
		String wDao=JsonUtil.getJsonData(jsonObject, "wrongs.text");
		String wTitle= JsonUtil.getJsonData(jsonObject, "wrongs.btn.label");
		String wCmdType= JsonUtil.getJsonData(jsonObject, "wrongs.btn.cmd_click.cmdType");
		String wCmdParam=JsonUtil.getJsonData(jsonObject, "wrongs.btn.cmd_click.param");
		//收藏
		String fDao= JsonUtil.getJsonData(jsonObject, "favorite.text");
		String fTitle= JsonUtil.getJsonData(jsonObject, "favorite.btn.label");
		String fCmdType= JsonUtil.getJsonData(jsonObject, "favorite.btn.cmd_click.cmdType");
		String fCmdParam= JsonUtil.getJsonData(jsonObject, "favorite.btn.cmd_click.param");
		//笔记
		String nDao= JsonUtil.getJsonData(jsonObject, "note.text");
		String nTitle= JsonUtil.getJsonData(jsonObject, "note.btn.label");
		String nCmdType=JsonUtil.getJsonData(jsonObject, "note.btn.cmd_click.cmdType");
		String nCmdParam= JsonUtil.getJsonData(jsonObject, "note.btn.cmd_click.param");
		//题集数
		String sDao= JsonUtil.getJsonData(jsonObject, "question_set.text");
		String sTitle = JsonUtil.getJsonData(jsonObject, "question_set.btn.label");
		String sCmdType= JsonUtil.getJsonData(jsonObject, "question_set.btn.cmd_click.cmdType");
		String sCmdParam= JsonUtil.getJsonData(jsonObject, "question_set.btn.cmd_click.param");
		
		//GridView绑定数据 
		final List<HomeProcessBean> list = new ArrayList<HomeProcessBean>();
		// Exactly four tiles are built, in the fixed order wrong, favorite, note, question set.
		// The item click looks up this list by position, so the adapter has to keep that order.
		for (int i = 0; i < 4; i++) {
			HomeProcessBean bean = new HomeProcessBean();
			
			
			switch (i) {
			case 0:
				bean.title=wTitle;
				// num is the count joined to the configured text: 12 wrong answers with the text "
				// q" give "12 q".
				bean.num=wrongSize+wDao;
				bean.cmdtype=wCmdType;
				bean.cmdparam=wCmdParam;
				break;
			case 1:
				bean.title=fTitle;
				bean.num=favoriteSize+fDao;
				bean.cmdtype=fCmdType;
				bean.cmdparam=fCmdParam;
				break;
			case 2:
				bean.title=nTitle;
				bean.num=noteSize+nDao;
				bean.cmdtype=nCmdType;
				bean.cmdparam=nCmdParam;
				break;
			case 3:
				bean.title=sTitle;
				// This tile shows how many enabled question sets there are, not how many questions
				// they hold.
				bean.num=setSize+sDao;
				bean.cmdtype=sCmdType;
				bean.cmdparam=sCmdParam;
				break;	
				

			default:
				break;
			}
			list.add(bean);
		}
		
		HomeProcessAdapter adapter = new HomeProcessAdapter(context, list);
		holder.gridView.setAdapter(adapter);
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Pdu.cmd.run(context, list.get(position).cmdtype, list.get(position).cmdparam);
			}
		});
	}

	/**
	 * 设置建议
	 * 
	 * @param holder
	 * @param context
	 * @param key
	 */
	private static void setSuggest(final HomeHolder.ProcessViewHolder holder,
			final Activity context, String key) {
		// 设置按钮样式
		holder.btnStart.setTextSize(SkbApp.style.fontsize(32, false));
		// All three button states share a gray5 background and gray4 text, and the text color is
		// then set to themeA1 after the state colors.
		holder.btnStart.setStateBackgroundColor(Style.gray5, Style.gray5, Style.gray5);
		holder.btnStart.setStateTextColor(Style.gray4, Style.gray4, Style.gray4);
		holder.btnStart.setTextColor(Style.themeA1);
		String suggest = Pdu.dp.get("p.user.suggest");
		
		// A cached suggestion in p.user.suggest is used directly. Only an empty one triggers the
		// get_suggest request with the block key.
		if (TextUtils.isEmpty(suggest)) {
			Api api = new Api(key, "get_suggest", "", new ApiCallBack() {
				@Override
				public void onResponse(String success_result,
						boolean dp_isupdated) {
					// The suggestion is read again from the data pool only when the response
					// reports that the data pool was updated. Errors are ignored, so this call
					// then leaves the title, description and button text unset.
					if (dp_isupdated) {
						String suggest = Pdu.dp.get("p.user.suggest");
						initSuggest(suggest, holder, context);
					}
				}
				@Override
				public void onError(String failed_result) {

				}
			}, context);
			api.request();
		} else {
			initSuggest(suggest, holder, context);
		}
	}

	/**
	 * 解析建议json
	 * 
	 * @param suggest
	 * @param holder
	 * @param context
	 */
	private static void initSuggest(String suggest,
			final HomeHolder.ProcessViewHolder holder,final Context context) {
		// The title, description, button text and click command all come from this one suggestion
		// JSON, and the command pair is captured for the start button.
		JSONObject suggestJsonObj = JsonUtil.toJSONObject(suggest);
		final String suggestCmdClickCmdType = JsonUtil.getJsonData(suggestJsonObj, "btn.cmd_click.cmdType");
		final String suggestCmdClickParam = JsonUtil.getJsonData(suggestJsonObj,"btn.cmd_click.param");
		
		String suggest_description = JsonUtil.getJsonData(suggestJsonObj,
				"description");
		String suggest_title = JsonUtil.getJsonData(suggestJsonObj,
				"title");
		String suggest_btn_text = JsonUtil.getJsonData(suggestJsonObj,
				"btn.text");

		holder.tvTitle.setText(suggest_title);
		holder.tvDescription.setText(suggest_description);
		
		holder.btnStart.setText(suggest_btn_text);

		holder.btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Pdu.cmd.run(context, suggestCmdClickCmdType,
						suggestCmdClickParam);
			}
		});
	}
}
