/*
 * Fills the featured special block for the user's subject from p.home_block.special.<subject> in
 * the data pool: a title, an image loaded with Glide, a summary, and a list of content items.
 * Items are listed only when the special's area array holds "all" or the user's area key. With no
 * special object or no items, the block view is hidden. setUI returns whether the block is shown.
 */
package cn.net.eldatia.liantigou.finance.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.units.home.adapter.HomeSpecialAdapter;
import cn.net.eldatia.liantigou.finance.units.home.model.HomeSpecialBean;
import cn.net.eldatia.liantigou.finance.units.home.viewholder.HomeHolder;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页精选专题版块
 *
 */
public class Special {

	public static boolean setUI(HomeHolder.SpecialViewHolder holder,final Context context,JSONObject blocksObj) {

		boolean visiable = false;

		String subjectKey=Pdu.dp.get("p.user.setting.subject");//用户选择的考试类型
		JSONObject specialObj = Pdu.dp.getJsonObject("p.home_block.special."+subjectKey);

		if (specialObj != null) {
			String title=specialObj.getString("title");
			holder.tvTitle.setText(title);

			String img=specialObj.getString("img");
			// Glide is given the application context, so the image load is not tied to the
			// lifecycle of the passed context.
			Glide.with(context.getApplicationContext()).load(img).into(holder.iv);

			String content=specialObj.getString("summary");
			holder.tvDesc.setText(content);

			final List<HomeSpecialBean> list= new ArrayList<HomeSpecialBean>(); //列表集合
			
			JSONArray array=specialObj.getJSONArray("content");
			
			String areaKey=Pdu.dp.get("p.user.setting.area");//用户选择的地区
			
			JSONArray area=specialObj.getJSONArray("area");
			//判断数据中的区域是否是全部，或者是和用户选区一致
			if(area.contains("all")||area.contains(areaKey)){
				for (int i = 0; i < array.size(); i++) {
					HomeSpecialBean bean= new HomeSpecialBean();
					bean.no=array.getJSONObject(i).getString("no");
					bean.id=array.getJSONObject(i).getString("id");
					bean.url=array.getJSONObject(i).getString("url");
					bean.type=array.getJSONObject(i).getString("type");
					bean.title=array.getJSONObject(i).getString("title");
					bean.desc=array.getJSONObject(i).getString("text");
					list.add(bean);
				}
			}

			if(list.size()>0){
				visiable = true;
				CommonUtil.setRvVisibility(true,holder.llView);
				HomeSpecialAdapter adapter=new HomeSpecialAdapter(context,list,blocksObj);
				holder.listView.setAdapter(adapter);
				holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {


						String cmdType=list.get(position).cmdtype;
						String param=list.get(position).param;
						String typeNo=list.get(position).typeNo;
						String no=list.get(position).no;
						String ids=list.get(position).id;
						String url=list.get(position).url;
						// The target depends on which value is present. A non-null id goes into
						// constructParam under the typeNo key. Otherwise a non-null url gets the
						// app key, client code and version appended and goes into
						// constructParam.wv.url. Otherwise no goes under the typeNo key.
						if(ids!=null){
							param=Pdu.dp.updateNode(param, "options.constructParam."+typeNo, ids);
							Pdu.cmd.run(context, cmdType, param);
						}else if(url!=null){
							// The extra values are appended starting with "&", so the stored url
							// needs to already carry a query string for the result to be well
							// formed.
							url=url+"&appkey=YOUR_APP_KEY&clientcode="+CommonUtil.getclientcode(context.getApplicationContext())+"&ver=a_2.3.0.0";
							param=Pdu.dp.updateNode(param, "options.constructParam.wv.url", url);
							Pdu.cmd.run(context, cmdType, param);
						}else{
							param=Pdu.dp.updateNode(param, "options.constructParam."+typeNo, no);
							Pdu.cmd.run(context, cmdType, param);
						}
					}
				});

			}else{
				visiable = false;
				CommonUtil.setRvVisibility(false, holder.llView);
			}
		}else{
			visiable = false;

			CommonUtil.setRvVisibility(false, holder.llView);
		}


		return visiable;
	}
}
