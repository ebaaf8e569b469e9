/*
 * Binds one user-note row in a list: the question text, the author's nickname and round avatar, a
 * thumbs-up icon with its count, the note time and the note body. The constructor looks up every
 * view once and applies the fixed colours and font sizes from Style, since these do not change
 * from item to item. setData then fills the per-item text and starts the image loads each time the
 * holder is bound to a new item.
 */
package cn.net.eldatia.liantigou.finance.units.user_note.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.adapter.GlideCircleTransform;
import cn.net.eldatia.liantigou.finance.units.user_note.model.UserNoteListBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNoteListViewHolder extends BaseViewHolder<UserNoteListBean> {
    /**
     * The three separator views are all painted gray4 in the constructor; the top one is hidden
     * when the row sits at adapter position 0.
     */
    private final TextView tv_question_content;
    private final View tv_question_underline_top;
    private final View tv_question_underline;

    private LinearLayout ll_note, ll_item_user_note_list, ll_thumbsup_container;
    private ImageView iv_user_head;
    private TextView tv_user_nick_name;
    private ImageView iv_thumbsup;
    private TextView tv_thumbsup_sum;
    private TextView tv_note_time;
    private TextView tv_note_content;
    private final View tv_question_underline_bottom;

    public UserNoteListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_note_list);
        tv_question_content = (TextView) $(R.id.tv_question_content);
        ll_item_user_note_list = (LinearLayout) $(R.id.ll_item_user_note_list);
        ll_note = (LinearLayout) $(R.id.ll_note);
        iv_user_head = (ImageView) $(R.id.iv_user_head);
        tv_user_nick_name = (TextView) $(R.id.tv_user_nick_name);
        ll_thumbsup_container = (LinearLayout) $(R.id.ll_thumbsup_container);
        iv_thumbsup = (ImageView) $(R.id.iv_thumbsup);
        tv_thumbsup_sum = (TextView) $(R.id.tv_thumbsup_sum);
        tv_note_time = (TextView) $(R.id.tv_note_time);
        tv_note_content = (TextView) $(R.id.tv_note_content);
        tv_question_underline_top = $(R.id.tv_question_underline_top);
        tv_question_underline = $(R.id.tv_question_underline);
        tv_question_underline_bottom = $(R.id.tv_question_underline_bottom);

        tv_question_underline_top.setBackgroundColor(Style.gray4);
        tv_question_underline.setBackgroundColor(Style.gray4);
        tv_question_underline_bottom.setBackgroundColor(Style.gray4);


        ll_item_user_note_list.setBackgroundColor(Style.white1);
        ll_note.setBackgroundColor(Style.white1);

        tv_note_content.setTextColor(Style.gray1);
        tv_user_nick_name.setTextColor(Style.black1);
        tv_note_time.setTextColor(Style.gray3);

        // Sizes pass through SkbApp.style.fontsize rather than being set directly, so the note
        // body (30) is the largest text, then the nickname (28), with time, count and question
        // text at 24.
        tv_user_nick_name.setTextSize(SkbApp.style.fontsize(28, false));
        tv_note_time.setTextSize(SkbApp.style.fontsize(24, false));
        tv_thumbsup_sum.setTextSize(SkbApp.style.fontsize(24, false));
        tv_note_content.setTextSize(SkbApp.style.fontsize(30, false));
        tv_question_content.setTextSize(SkbApp.style.fontsize(24, false));
        tv_question_content.setTextColor(Style.gray3);

    }

    /**
     * The CheckResult lint is silenced because the value returned by requestOptions.transform is
     * dropped; the call is kept for its effect on requestOptions, which apply then uses.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setData(UserNoteListBean data) {
        // getAdapterPosition is read at bind time, so only the holder currently bound to the first
        // item takes this branch.
        if (getAdapterPosition() == 0) {
            //  如果是第一条数据，则将上面的线隐藏掉
            tv_question_underline_top.setVisibility(View.GONE);
        }
        tv_question_content.setText(data.qc);

        tv_user_nick_name.setText(data.n);
        // Joining with "" hands setText a String; if up is an int, passing it alone would select
        // the setText(int) overload, which reads the number as a string resource id.
        tv_thumbsup_sum.setText("" + data.up);

        tv_note_time.setText(data.d);
        tv_note_content.setText(data.nc);


        // The avatar URL goes to Glide with a circular transform, loaded through the
        // application-wide context from SkbApp while the transform is built with the view's
        // context.
        String headUrl = data.p;
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new GlideCircleTransform(iv_user_head.getContext()));
        Glide.with(SkbApp.getmContext()).load(headUrl).apply(requestOptions).into(iv_user_head);

        // Both views are set visible on every bind because holders are reused across items, so a
        // state left by an earlier item does not carry over.
        ll_thumbsup_container.setVisibility(View.VISIBLE);
        tv_note_time.setVisibility(View.VISIBLE);

        tv_note_time.setText(data.d);
        tv_note_content.setText(data.nc);
        tv_thumbsup_sum.setText("" + data.up);

        tv_thumbsup_sum.setTextColor(Style.gray2);

        // The icon named "thumbsup" is resolved to an image address, then tinted gray2 to match
        // the count text set just above.
        String thumbsup_url = SkbApp.style.icon("thumbsup");
        CommonUtil.bindImgWithColor(thumbsup_url, Style.gray2, iv_thumbsup);
    }


}
