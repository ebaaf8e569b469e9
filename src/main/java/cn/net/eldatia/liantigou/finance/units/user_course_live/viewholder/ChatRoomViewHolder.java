/*
 * Shows one chat message in a class chat room list: the constructor inflates the row layout once
 * and sets its fixed colours and font sizes, and setData fills the avatar, nickname and message
 * text from a ChatRoomBean each time the row is bound.
 */
package cn.net.eldatia.liantigou.finance.units.user_course_live.viewholder;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.adapter.GlideCircleTransform;
import cn.net.eldatia.liantigou.finance.units.user_course_live.model.ChatRoomBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * Describe:某班某一个聊天室聊天信息的ViewHolder
 */

public class ChatRoomViewHolder extends BaseViewHolder<ChatRoomBean> {
    private final LinearLayout llContainer;
    private final ImageView ivAvatar;
    private final TextView tvSender;
    private final TextView tvMsg;

    public ChatRoomViewHolder(ViewGroup parent) {
        // The row layout is inflated by the base class, so the $(...) lookups below only work
        // after this super call.
        super(parent, R.layout.item_chat_content);
        llContainer = $(R.id.ll_container);
        llContainer.setBackgroundColor(Style.gray5);
        ivAvatar = $(R.id.iv_avatar);
        tvSender = $(R.id.tv_sender);
        // Font sizes come from the app-wide style helper rather than fixed sp values, so text
        // scales with whatever that helper returns.
        tvSender.setTextSize(SkbApp.style.fontsize(24, false));
        tvSender.setTextColor(Style.gray2);
        tvMsg = $(R.id.tv_msg);
        tvMsg.setTextColor(Style.gray1);
        tvMsg.setTextSize(SkbApp.style.fontsize(28, false));
    }

    /**
     * The lint check is silenced because the value returned by transform is not used.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setData(ChatRoomBean data) {
        super.setData(data);
        // A fresh RequestOptions is built on every bind, so each avatar load gets its own circular
        // transform.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new GlideCircleTransform(getContext()));
        Glide.with(getContext()).load(data.icHeader).apply(requestOptions).into(ivAvatar);
        // Text is set on every bind, which overwrites whatever a recycled row showed before.
        tvSender.setText(data.userNickName);
        tvMsg.setText(data.userMessage);
    }
}
