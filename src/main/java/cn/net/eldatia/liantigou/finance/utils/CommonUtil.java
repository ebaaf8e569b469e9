package cn.net.eldatia.liantigou.finance.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.NoteChapterBean;
import cn.net.eldatia.liantigou.finance.model.PointBean;
import cn.net.eldatia.liantigou.finance.model.QVArrangeBean;
import cn.net.eldatia.liantigou.finance.model.QuestionSetBean;
import cn.net.eldatia.liantigou.finance.model.SubjectBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Helpers shared by the pages.
 */
public class CommonUtil {

    /**
     * The param of an openUnit command: {"unitKey": unitKey, "options": options, "action": action}.
     * options may be a JSONObject, JSON text or null (no options).
     */
    public static String genClickEventJson(String unitKey, Object options, String action) {
        // Null key and action become "" so the param always has all three members.
        JSONObject param = new JSONObject();
        param.put("unitKey", unitKey == null ? "" : unitKey);
        // Text is parsed as a JSON object, giving null when empty or unreadable; anything else
        // goes through JSON.toJSON, so a bean becomes its JSONObject.
        Object opts = options instanceof String ? JsonUtil.toJSONObject((String) options) : JSON.toJSON(options);
        // Absent or unreadable options are sent as {}, never as null.
        param.put("options", opts == null ? new JSONObject() : opts);
        param.put("action", action == null ? "" : action);
        return param.toJSONString();
    }

    /** This installation's code, made once and kept; the server knows the user by it. */
    public static synchronized String getclientcode(Context context) {
        // The method is synchronized so two first calls can't each make and store a different
        // code.
        SharedPreferences preferences = context.getSharedPreferences("common", Context.MODE_PRIVATE);
        String code = preferences.getString("clientcode", null);
        if (code == null) {
            // A random UUID with its four dashes removed leaves 32 hex digits.
            code = UUID.randomUUID().toString().replace("-", "");
            // apply() writes in the background, but later reads of these preferences see the code
            // at once.
            preferences.edit().putString("clientcode", code).apply();
        }
        return code;
    }

    /** Loads the icon at url into the views, painted in color. */
    public static void bindImgWithColor(String url, final int color, final ImageView... views) {
        // With no url there is no request, and the views keep what they show.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The application context ties the request to no page's lifecycle.
        Glide.with(SkbApp.getmContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                for (ImageView view : views) {
                    // Each view gets a drawable of its own, so tinting one doesn't touch another.
                    view.setImageDrawable(DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource), color));
                }
            }
        });
    }

    /** Takes a view (a fragment's kept view, to be shown again) out of the parent it is in. */
    public static void removewSelfFromParent(View view) {
        // A null view or one not in a ViewGroup is left as it is. A view must have no parent
        // before it can be added again.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Shows (VISIBLE) or hides (GONE) the view. */
    public static void setRvVisibility(boolean visible, View view) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Sets the view's margins, in dp when inDp. */
    public static void setViewMargin(View view, boolean inDp, int left, int right, int top, int bottom) {
        // The view's layout params must be MarginLayoutParams, or the cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        Context context = view.getContext();
        // setMargins takes left, top, right, bottom, while this method's parameters run left,
        // right, top, bottom. In dp, 8 at density 2 gives 16 px.
        params.setMargins(inDp ? DensityUtil.dp2px(context, left) : left, inDp ? DensityUtil.dp2px(context, top) : top,
                inDp ? DensityUtil.dp2px(context, right) : right, inDp ? DensityUtil.dp2px(context, bottom) : bottom);
        // Setting the params back makes the view lay out again.
        view.setLayoutParams(params);
    }

    /** The view a list shows when it is empty: the icon and text of noitem {icon, text}. */
    public static View getEmptyView(String noitem) {
        JSONObject noitemObj = JsonUtil.toJSONObject(noitem);
        // The view is inflated without a parent, so the root's layout params are not applied; the
        // list's container places it.
        View view = LayoutInflater.from(SkbApp.getmContext()).inflate(R.layout.view_empty, null);
        TextView text = view.findViewById(R.id.tv_empty);
        // A missing or unreadable noitem gives the text "".
        text.setText(JsonUtil.getJsonData(noitemObj, "text"));
        text.setTextColor(Style.gray3);
        bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(noitemObj, "icon")), Style.gray4, (ImageView) view.findViewById(R.id.iv_empty));
        return view;
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The subject the user chose (p.user.setting.subject) in its group's tree p.subject.<group>, or null. */
    public static SubjectBean getSubject() {
        String key = Pdu.dp.get("p.user.setting.subject");
        List<SubjectBean> subjects = JsonUtil.toJSONArray(Pdu.dp.get("p.subject." + Pdu.dp.get("p.user.setting.subjectgroup")), SubjectBean.class);
        // Null when no subject is chosen or the group's tree is missing or unreadable.
        return TextUtils.isEmpty(key) || subjects == null ? null : findSubject(subjects, key);
    }

    private static SubjectBean findSubject(List<SubjectBean> subjects, String key) {
        for (SubjectBean subject : subjects) {
            // The search is depth first: a subject is checked before its children, and the first
            // match in list order wins.
            SubjectBean found = key.equals(subject.key) ? subject : subject.child == null ? null : findSubject(subject.child, key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The question sets of the subject the user may practise (those in p.user.virtual_goods.question_set),
     * with the user's counters (p.user.process.exercise.question_set.<no>).
     */
    public static List<QuestionSetBean> getEnableQuestionSetList(String subjectKey) {
        List<QuestionSetBean> list = new ArrayList<>();
        JSONObject sets = Pdu.dp.getJsonObject("p.question_set");
        JSONArray owned = Pdu.dp.getJsonArray("p.user.virtual_goods.question_set");
        // Without the sets or the owned list nothing is practisable; the result is an empty list,
        // never null.
        if (sets == null || owned == null) {
            return list;
        }
        for (String no : sets.keySet()) {
            JSONObject set = sets.getJSONObject(no);
            JSONArray subjects = set.getJSONArray("subject_key");
            // A set must be owned by number and tagged with the subject. A set with no subject_key
            // is left out.
            if (owned.contains(no) && subjects != null && subjects.contains(subjectKey)) {
                JSONObject process = Pdu.dp.getJsonObject("p.user.process.exercise.question_set." + no);
                if (process != null) {
                    // The user's counters overwrite members of the same name before the set
                    // becomes a bean.
                    set.putAll(process);
                }
                list.add(set.toJavaObject(QuestionSetBean.class));
            }
        }
        return list;
    }

    /** The practisable question sets of the current subject that hold wrong, favorited or ("mynote") noted questions. */
    public static List<QuestionSetBean> get_NWFdata(String kind) {
        List<QuestionSetBean> list = new ArrayList<>();
        for (QuestionSetBean set : getEnableQuestionSetList(Pdu.dp.get("p.user.setting.subject"))) {
            // Any kind other than "wrong" or "favorited" counts notes.
            int count = "wrong".equals(kind) ? set.wrong : "favorited".equals(kind) ? set.favorited : set.noted;
            if (count > 0) {
                list.add(set);
            }
        }
        return list;
    }

    /** Whether the user owns it: no is one of p.user.virtual_goods.<type>. */
    public static boolean checkVirtualGoods(String type, String no) {
        JSONArray owned = Pdu.dp.getJsonArray("p.user.virtual_goods." + type);
        return owned != null && owned.contains(no);
    }

    /**
     * Whether the user may have it (p.<type>.<no>.usability): "free" always; "course" or "identity"
     * as the one it names (associated_no); "product" when no is one of p.user.qualification.<type>.
     */
    public static boolean checkQualification(String type, String no) {
        String usability = Pdu.dp.get("p." + type + "." + no + ".usability");
        switch (usability) {
            case "free":
                return true;
            case "course":
            case "identity":
                // The qualification follows the associated item, looked up under its own type,
                // p.course or p.identity.
                return checkQualification(usability, Pdu.dp.get("p." + type + "." + no + ".associated_no"));
            case "product":
                JSONArray qualified = Pdu.dp.getJsonArray("p.user.qualification." + type);
                // A "product" must be in the user's qualification list under the same type.
                return qualified != null && qualified.contains(no);
            // Any other usability gives false.
            default:
                return false;
        }
    }

    /**
     * A question set's volumes (p.question_set.<no>.arrange, or a course's, p.course.<no>.arrange:
     * volumes that may hold volumes), each with the user's counters (p.user.process.exercise.qv.<volume no>).
     */
    public static List<QVArrangeBean> getQVArrangeList(String no) {
        String arrange = Pdu.dp.get("p.question_set." + no + ".arrange");
        // An empty question-set arrange falls back to the course with the same number.
        List<QVArrangeBean> list = JsonUtil.toJSONArray(arrange.isEmpty() ? Pdu.dp.get("p.course." + no + ".arrange") : arrange, QVArrangeBean.class);
        JSONObject process = Pdu.dp.getJsonObject("p.user.process.exercise.qv");
        // An unreadable arrange gives no volumes, and the result is then an empty list, never
        // null.
        for (QVArrangeBean volume : list == null ? new ArrayList<QVArrangeBean>() : list) {
            // A volume with no record gets zeros.
            JSONObject record = process == null || process.getJSONObject(volume.no) == null ? new JSONObject() : process.getJSONObject(volume.no);
            volume.done = record.getIntValue("done");
            volume.wrong = record.getIntValue("wrong");
            volume.consolidate = record.getIntValue("consolidate");
            // Only two levels get counters: volumes and their children.
            for (QVArrangeBean.ChildBean child : volume.child == null ? new ArrayList<QVArrangeBean.ChildBean>() : volume.child) {
                JSONObject childRecord = process == null || process.getJSONObject(child.no) == null ? new JSONObject() : process.getJSONObject(child.no);
                child.done = childRecord.getIntValue("done");
                child.wrong = childRecord.getIntValue("wrong");
                child.consolidate = childRecord.getIntValue("consolidate");
            }
        }
        return list == null ? new ArrayList<QVArrangeBean>() : list;
    }

    /**
     * Whether the user has yet to bind a mobile number before what key names (such as "payment"):
     * then the binding page opens, and the caller goes no further.
     */
    public static boolean bindingMobileWithKey(String key, Activity activity) {
        // A bound number means nothing to do.
        if (!TextUtils.isEmpty(Pdu.dp.get("p.user.mobile"))) {
            return false;
        }
        Alert.open("请先绑定手机号");
        // The binding unit opens with no options and no action.
        Pdu.cmd.run(activity, "openUnit", genClickEventJson("tourist_binding", null, ""));
        return true;
    }

    /** The address shared for an item: the configured one with the item's number. */
    public static String spellShareUrl(Context context, String url, String no) {
        // When url already has "?", the number follows "&". For example, "share?x=1" and "7" give
        // "share?x=1&no=7".
        return url + (url.contains("?") ? "&" : "?") + "no=" + no;
    }

    /** The questions favorited in the current subject's chapter exercise. */
    public static int get_SCdata() {
        NoteChapterBean chapter = getChapterRecord();
        // Zero when the subject's tree or progress is missing.
        return chapter == null ? 0 : chapter.favorited;
    }

    /** The notes written in the current subject's chapter exercise. */
    public static int get_SCnote() {
        NoteChapterBean chapter = getChapterRecord();
        return chapter == null ? 0 : chapter.noted;
    }

    /**
     * The current subject's chapter-exercise counters, summed over its end points
     * (p.user.process.exercise.chapter.point.<key>), with the points that hold a kind ("wrong",
     * "favorited", "mynote"); null when none does.
     */
    public static NoteChapterBean getNoteChapterBean(String kind) {
        NoteChapterBean chapter = getChapterRecord();
        if (chapter == null) {
            return null;
        }
        List<PointBean> points = new ArrayList<>();
        // chapter.point holds only end points with a record. The sums were taken over all of them
        // before this filter.
        for (PointBean point : chapter.point) {
            // Any kind other than "wrong" or "favorited" counts notes.
            int count = "wrong".equals(kind) ? point.wrong : "favorited".equals(kind) ? point.favorited : point.noted;
            if (count > 0) {
                points.add(point);
            }
        }
        // The chapter's totals stay those of all points; only the list is narrowed.
        chapter.point = points;
        return points.isEmpty() ? null : chapter;
    }

    /**
     * The current subject's chapters that hold a kind ("mynote", "updnote", "wrong", "favorited"),
     * each with its counters (comprehensive, from p.user.process.exercise.chapter.point) and its
     * sections that hold the kind; the last chapter isEnd.
     */
    public static List<PointBean> getChapterPoints(String kind) {
        List<PointBean> tree = JsonUtil.toJSONArray(Pdu.dp.get("p.point." + Pdu.dp.get("p.user.setting.subject")), PointBean.class);
        JSONObject process = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point");
        List<PointBean> chapters = new ArrayList<>();
        // Without the tree or the progress there are no chapters.
        for (PointBean chapter : tree == null || process == null ? new ArrayList<PointBean>() : tree) {
            // countOf fills the chapter's counters from its own record, not from its sections.
            if (countOf(chapter, process, kind) > 0) {
                List<PointBean> sections = new ArrayList<>();
                for (PointBean section : chapter.child == null ? new ArrayList<PointBean>() : chapter.child) {
                    if (countOf(section, process, kind) > 0) {
                        sections.add(section);
                    }
                }
                // The beans are parsed afresh from text on each call, so narrowing child changes
                // only this result.
                chapter.child = sections;
                chapters.add(chapter);
            }
        }
        if (!chapters.isEmpty()) {
            // Only the last kept chapter gets isEnd.
            chapters.get(chapters.size() - 1).isEnd = true;
        }
        return chapters;
    }

    /** Fills a point's counters from the user's progress and gives the one of the kind. */
    private static int countOf(PointBean point, JSONObject process, String kind) {
        // A point with no record gets all counters zero.
        JSONObject record = process.getJSONObject(point.key) == null ? new JSONObject() : process.getJSONObject(point.key);
        point.done = record.getIntValue("done");
        point.wrong = record.getIntValue("wrong");
        point.favorited = record.getIntValue("favorited");
        point.noted = record.getIntValue("noted");
        point.updnoted = record.getIntValue("updnoted");
        point.consolidate = record.getIntValue("consolidate");
        // comprehensive copies the point's own counters; nothing is added from its children.
        point.comprehensive = new PointBean.Comprehensive();
        point.comprehensive.allDone = point.done;
        point.comprehensive.allWrong = point.wrong;
        point.comprehensive.allFavorited = point.favorited;
        point.comprehensive.allNoted = point.noted;
        point.comprehensive.allUpdnoted = point.updnoted;
        point.comprehensive.allConsolidate = point.consolidate;
        // Any kind other than "mynote", "updnote" or "wrong" gives the favorited count.
        return "mynote".equals(kind) ? point.noted : "updnote".equals(kind) ? point.updnoted
                : "wrong".equals(kind) ? point.wrong : point.favorited;
    }

    /**
     * Returns the subject's end points that have a record, with their summed counters, or null
     * without the tree or progress.
     */
    private static NoteChapterBean getChapterRecord() {
        List<PointBean> tree = JsonUtil.toJSONArray(Pdu.dp.get("p.point." + Pdu.dp.get("p.user.setting.subject")), PointBean.class);
        JSONObject process = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point");
        if (tree == null || process == null) {
            return null;
        }
        NoteChapterBean chapter = new NoteChapterBean();
        chapter.point = new ArrayList<>();
        addEndPoints(tree, process, chapter);
        return chapter;
    }

    private static void addEndPoints(List<PointBean> points, JSONObject process, NoteChapterBean chapter) {
        for (PointBean point : points) {
            // A point with children is only walked; its own record is not read.
            if (point.child != null && !point.child.isEmpty()) {
                addEndPoints(point.child, process, chapter);
                continue;
            }
            JSONObject record = process.getJSONObject(point.key);
            // End points with no record are left out and add nothing.
            if (record != null) {
                point.done = record.getIntValue("done");
                point.wrong = record.getIntValue("wrong");
                point.favorited = record.getIntValue("favorited");
                point.noted = record.getIntValue("noted");
                point.updnoted = record.getIntValue("updnoted");
                point.consolidate = record.getIntValue("consolidate");
                // done is not summed into the chapter.
                chapter.wrong += point.wrong;
                chapter.favorited += point.favorited;
                chapter.noted += point.noted;
                chapter.updnoted += point.updnoted;
                chapter.consolidate += point.consolidate;
                chapter.point.add(point);
            }
        }
    }
}
