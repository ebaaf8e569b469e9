/*
 * Builds one notebook tab for its argument k, with two panes that replace each other. The catalog
 * pane lists the chapters and question sets that CommonUtil returns for k. The notes pane is
 * filled from the server. Tapping a chapter's right icon sends get_note_list with k and the
 * chapter's key, and on success fills the note list and hides the catalog; the back text swaps the
 * panes back. Tapping a note runs the question command from the activity's notelist with that
 * note's qid. The host must be a UserNoteActivity, whose labels, commands and unit key are read
 * throughout.
 */
package cn.net.eldatia.liantigou.finance.units.user_note.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.PointBean;
import cn.net.eldatia.liantigou.finance.model.QuestionSetBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.adapter.UserNoteChapterAdapter;
import cn.net.eldatia.liantigou.finance.ui.adapter.UserNoteExpandListAdapter;
import cn.net.eldatia.liantigou.finance.units.user_note.adapter.UserNoteListAdapter;
import cn.net.eldatia.liantigou.finance.units.user_note.model.UserNoteListBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * A tab of the notebook (k "mynote": the user's notes, "updnote": the others'): the chapters that
 * have such notes, and the question sets; a chapter's count opens its notes (get_note_list), and a
 * note opens its question.
 */
public class UserNoteListFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores k and onCreateView reads it back.
     */
    private static final String ARG_K = "k";
    /**
     * The tab's kind; it selects the chapters and sets and is sent with every note request.
     */
    private String k;
    private UserNoteActivity activity;
    private View catalog;
    private View notes;
    private TextView tvEmpty;
    private UserNoteListAdapter noteAdapter;
    /**
     * Kept as a field so a click position in the chapter list maps back to its point key.
     */
    private List<PointBean> chapters;

    /**
     * k travels in the arguments rather than a constructor, so a fragment recreated by the
     * framework still has it.
     */
    public static UserNoteListFragment newInstance(String k) {
        UserNoteListFragment fragment = new UserNoteListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_K, k);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assumes non-null arguments, which only holds for fragments made through newInstance.
        k = getArguments().getString(ARG_K);
        // The cast throws unless the host activity is a UserNoteActivity.
        activity = (UserNoteActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_user_note, container, false);
        view.setBackgroundColor(Style.gray5);
        catalog = view.findViewById(R.id.ll_catalog);
        notes = view.findViewById(R.id.ll_notes);
        tvEmpty = view.findViewById(R.id.tv_empty);
        TextView tvSubject = view.findViewById(R.id.tv_subject);
        TextView tvBack = view.findViewById(R.id.tv_back);
        // Label, a space, then the current subject's name. For example, label "Subject" and name
        // "Tax" give "Subject Tax"; with no subject the text is "Subject ".
        tvSubject.setText(activity.subjectswitchbar_label + " " + (CommonUtil.getSubject() == null ? "" : CommonUtil.getSubject().name));
        tvSubject.setTextColor(Style.gray2);
        tvSubject.setTextSize(SkbApp.style.fontsize(26, false));
        tvSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the activity's subject-switch command with the type and param it holds.
                Pdu.cmd.run(activity, activity.subjectswitchbar_cmdType, activity.subjectswitchbar_param);
            }
        });
        tvEmpty.setText(JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.listarea), "text_empty"));
        tvEmpty.setTextColor(Style.gray3);
        tvBack.setText(JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.notelist), "text_back"));
        tvBack.setTextColor(Style.themeA1);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only flips visibility; the note rows stay until the next chapter replaces
                // them.
                notes.setVisibility(View.GONE);
                catalog.setVisibility(View.VISIBLE);
            }
        });

        chapters = CommonUtil.getChapterPoints(k);
        EasyRecyclerView ervChapter = view.findViewById(R.id.erv_chapter);
        ervChapter.setLayoutManager(new LinearLayoutManager(activity));
        UserNoteChapterAdapter chapterAdapter = new UserNoteChapterAdapter(activity, k);
        chapterAdapter.setErvRightOnItemClickListener(new UserNoteChapterAdapter.ErvRightOnItemClickListener() {
            @Override
            public void rightIconItemERVOnClick(View v, int position) {
                // The adapter was filled from chapters in the same order, so position picks the
                // tapped chapter's key.
                showNotes(chapters.get(position).key);
            }
        });
        ervChapter.setAdapter(chapterAdapter);
        chapterAdapter.addAll(chapters);

        List<QuestionSetBean> sets = CommonUtil.get_NWFdata(k);
        ExpandableListView elvSets = view.findViewById(R.id.expand_list_view);
        elvSets.setAdapter(new UserNoteExpandListAdapter(activity, sets, k));
        // sets must not be null here, because isEmpty is called on it.
        elvSets.setVisibility(sets.isEmpty() ? View.GONE : View.VISIBLE);
        // The empty text shows only when both lists are empty; with one chapter and no sets it
        // stays hidden.
        tvEmpty.setVisibility(chapters.isEmpty() && sets.isEmpty() ? View.VISIBLE : View.GONE);

        EasyRecyclerView ervNote = view.findViewById(R.id.erv_note);
        ervNote.setLayoutManager(new LinearLayoutManager(activity));
        noteAdapter = new UserNoteListAdapter(activity);
        noteAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Looks the note up at its current position in the adapter and opens its question.
                openQuestion(noteAdapter.getItem(position).qid);
            }
        });
        ervNote.setAdapter(noteAdapter);
        return view;
    }

    /** The notes of the tab's kind on a chapter's questions, in place of the catalog. */
    private void showNotes(String point) {
        JSONObject param = new JSONObject();
        param.put("k", k);
        param.put("point", point);
        new Api(activity.unit.unitKey, "get_note_list", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                // Expected reply: {rt: {s, d: {list}}} on success, or {rt: {s: false, d: {msg}}}
                // on failure.
                JSONObject rt = JsonUtil.toJSONObject(result).getJSONObject("rt");
                if (!rt.getBooleanValue("s")) {
                    Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                    // On failure the panes are left as they were, so the catalog stays visible.
                    return;
                }
                // Clears first, so notes of a chapter opened earlier do not stay in the list.
                noteAdapter.clear();
                noteAdapter.addAll(rt.getJSONObject("d").getJSONArray("list").toJavaList(UserNoteListBean.class));
                // The panes swap only after a successful reply fills the list.
                catalog.setVisibility(View.GONE);
                notes.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String msg) {
                // A failed request only shows the message; no pane changes.
                Alert.open(msg);
            }
        }, activity).request();
    }

    /** A note's question, in its chapter's exercise (notelist.cmd_question with constructParam.qid). */
    private void openQuestion(String qid) {
        // Both cmdType and param come from the same cmd_question object of the activity's notelist
        // JSON.
        JSONObject cmd = JsonUtil.toJSONObject(activity.notelist).getJSONObject("cmd_question");
        // updateNode writes qid into the param text at options.constructParam.qid before the
        // command runs.
        Pdu.cmd.run(activity, cmd.getString("cmdType"), Pdu.dp.updateNode(cmd.getString("param"), "options.constructParam.qid", qid));
    }
}
