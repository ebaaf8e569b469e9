/*
 * Shows every note on one question as a paged list with a load-more footer. loadNoteData calls the
 * getMoreNote API with the question id and the last_n_id cursor. The first response after a reset
 * builds three sections: the user's own note, the top notes and the other notes, each with a text
 * header. Later pages append only other notes. The top-bar write button opens WriteNoteActivity;
 * when that returns result code 8, the flag, cursor and list are reset and loading starts again.
 * Leaving through the back button or the left top-bar button returns result code 10 with the self
 * extra.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.adapter.ExerMoreNoteAdapter;
import cn.net.eldatia.liantigou.finance.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExerMoreNoteActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_more_note)
    EasyRecyclerView ervMoreNote;
    @BindView(R.id.activity_exer_more_note)
    LinearLayout activityExerMoreNote;
    /**
     * Holds a mix of items: String entries are section headers and NoteBean entries are notes,
     * appended in the order loadNoteData builds them.
     */
    private ExerMoreNoteAdapter exerMoreNoteAdapter;
    private String back_url;
    private String writenote_url;
    private String qId;
    private String notearea_text_noselfnote;
    private String self;
    /**
     * Font size for the top-bar title, read once from the app style in initData.
     */
    private int sp36;
    /**
     * False means the next response is treated as the first page and gets section headers; it is
     * set to true inside the success callback and reset to false after a note is written.
     */
    private boolean isFirstRequst = false;
    /**
     * Stays "" when the response has no self note, so the write screen opens empty; otherwise it
     * holds the text of the user's own note.
     */
    private String noteSelfContent="";//我的笔记内容
    /**
     * Paging cursor sent with each request and replaced from each successful response; it is null
     * on the first request.
     */
    private String last_n_id;

    /**
     * extras must not be null, because qId and the placeholder text are read from it with no
     * check.
     */
    @Override
    public void initData(Bundle extras) {
        sp36 = SkbApp.style.fontsize(36, false);
        back_url = SkbApp.style.icon("back");
        writenote_url = SkbApp.style.icon("writenote");
        qId = extras.getString("qId");
        notearea_text_noselfnote = extras.getString("notearea_text_noselfnote");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_more_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come before any use of the view fields below, because they are null until
        // then.
        ButterKnife.bind(this, contentView);
        ervMoreNote.setLayoutManager(new LinearLayoutManager(this));
        tvTopbarTitle.setTextSize(sp36);
        {
            topbarUnderline.setBackgroundColor(Style.gray4);
            activityExerMoreNote.setBackgroundColor(Style.gray5);
            barLayout.setBackgroundColor(Style.white1);
            CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
            tvTopbarRight.setVisibility(View.INVISIBLE);
            ivTopbarRight.setVisibility(View.VISIBLE);
            CommonUtil.bindImgWithColor(writenote_url, Style.green1, ivTopbarRight);


            tvTopbarTitle.setText("笔记");

        }
        exerMoreNoteAdapter = new ExerMoreNoteAdapter(this,qId,notearea_text_noselfnote);
        ervMoreNote.setAdapter(exerMoreNoteAdapter);

        // Each load-more trigger calls loadNoteData again, which sends the current last_n_id, so
        // pages follow on from the last response.
        exerMoreNoteAdapter.setMore(R.layout.view_more, (RecyclerArrayAdapter.OnLoadMoreListener) () -> {
            ExerMoreNoteActivity.this.loadNoteData();
        });
        exerMoreNoteAdapter.setNoMore(R.layout.view_nomore);
    }

    @Override
    public void doBusiness() {
        loadNoteData();
    }

    /**
     * Builds params such as {"q_id": qId, "last_n_id": cursor} and sends them. The response is
     * handled in the callback, which appends to the adapter.
     */
    private void loadNoteData() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("q_id", qId);
        paramMap.put("last_n_id", last_n_id);
        String param = new JSONObject(paramMap).toJSONString();
        Api api = new Api(unit.unitKey, "getMoreNote", param, new ApiCallBack() {

            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.i("更多笔记success_result=" + success_result);
                JSONObject jsonObject =
                        JsonUtil.toJSONObject(success_result);
                // Unparseable text leaves the list and cursor unchanged, and load-more is not
                // paused.
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    // When s is false nothing is added and the cursor is kept.
                    if (s) {
                        JSONObject d = rt.getJSONObject("d");
                        // Note data is keyed by question id under d, so rt_q is this question's
                        // block.
                        JSONObject rt_q = d.getJSONObject(qId);
                        ArrayList<Object> arrAll = new ArrayList<>();
                        if (!isFirstRequst) {
                            isFirstRequst = true;
                            // Read only on the first page, so the user's own note appears once at
                            // the top.
                            JSONObject self = rt_q.getJSONObject("self");
                            if (self != null) {//判断是否自己有笔记
                                arrAll.add("我的笔记");
                                String note_self = self.toJSONString();
                                NoteBean noteBeanSelf = JsonUtil.toJSONObject(note_self, NoteBean.class);
                                // Marked as the end of its one-item section.
                                noteBeanSelf.isSelf = true;
                                noteBeanSelf.isEnd = true;
                                noteSelfContent=noteBeanSelf.c;
                                arrAll.add(noteBeanSelf);
                            }
                            JSONArray top = rt_q.getJSONArray("top");
                            // The null check is in the loop condition, so a missing array adds
                            // nothing. For 3 top notes: the header goes in before index 0, and
                            // index 2 gets isEnd.
                            for (int i = 0; top != null && i < top.size(); i++) {
                                if (i == 0) {
                                    arrAll.add("精华笔记");
                                }
                                String note = top.getJSONObject(i).toJSONString();
                                NoteBean noteBean = JsonUtil.toJSONObject(note, NoteBean.class);
                                if (i == top.size() - 1) {
                                    noteBean.isEnd = true;
                                }
                                arrAll.add(noteBean);
                            }
                            JSONArray other = rt_q.getJSONArray("other");
                            for (int i = 0; other != null && i < other.size(); i++) {
                                if (i == 0) {
                                    arrAll.add("最新笔记");
                                }
                                String note = other.getJSONObject(i).toJSONString();
                                NoteBean noteBean = JsonUtil.toJSONObject(note, NoteBean.class);
                                if (i == other.size() - 1) {
                                    noteBean.isEnd = true;
                                }
                                arrAll.add(noteBean);
                            }
                        } else {
                            JSONArray other = rt_q.getJSONArray("other");
                            for (int i = 0; other != null && i < other.size(); i++) {
                                String note = other.getJSONObject(i).toJSONString();
                                NoteBean noteBean = JsonUtil.toJSONObject(note, NoteBean.class);
                                if (i == other.size() - 1) {
                                    noteBean.isEnd = true;
                                }
                                arrAll.add(noteBean);
                            }
                        }
                        // Replaced even when the page is empty, so the next load-more asks for the
                        // page after the value this response returned.
                        last_n_id = rt_q.getString("last_n_id");

                        // One addAll per response, so the adapter gets the whole page at once.
                        exerMoreNoteAdapter.addAll(arrAll);

                    }
                }
            }

            // On an error nothing is added and the cursor stays the same; load-more is paused.
            @Override
            public void onError(String failed_result) {
                exerMoreNoteAdapter.pauseMore();
            }
        }, this);
        api.request();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String reloadOptions) {

    }


    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // The launching intent is reused as the result; self is null unless
                // WriteNoteActivity has returned code 8.
                Intent data = getIntent();
                data.putExtra("self", self);
                setResult(10, data);
                finish();
                break;
            case R.id.ll_topbar_right://笔记内容、有则带入笔记内容、无则为空
                openWriteNoteActivity(qId,noteSelfContent);
                break;
        }
    }

    private void openWriteNoteActivity(String qId,String noteContent) {
        Intent writeNoteIntent = new Intent(this, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        // Request code 7 is matched in onActivityResult below.
        startActivityForResult(writeNoteIntent, 7);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7:
                // Only result code 8 reloads; any other result leaves the list as it is.
                if (resultCode == 8) {
                    self = data.getStringExtra("self");
                    isFirstRequst = false;
                    // The cursor goes back to the first page too.
                    last_n_id = null;
                    // The list is cleared so the first-page sections are not added a second time
                    // below the old ones.
                    exerMoreNoteAdapter.clear();

                    loadNoteData();
                }
                break;
        }
    }

    /**
     * Mirrors the left top-bar button: it sets result 10 with self and finishes, without calling
     * super.
     */
    @Override
    public void onBackPressed() {
        Intent data = getIntent();
        data.putExtra("self", self);
        setResult(10, data);
        finish();
    }
}
