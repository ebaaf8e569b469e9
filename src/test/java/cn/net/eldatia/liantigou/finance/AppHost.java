package cn.net.eldatia.liantigou.finance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.text.Layout;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import cn.net.eldatia.liantigou.finance.container.MainPage;
import cn.net.eldatia.liantigou.finance.utils.http.OkHttp3Utils;
import cn.net.liantigou.pdu.api.Api;

import com.alipay.sdk.app.PayTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubs.server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android would do it, for the app under Robolectric: the replacement server on a
 * free loopback port with Config.SERVER pointing at it, the manifest's launcher activity, every
 * activity the app starts put on top, a finished one taken off with its result handed to the one
 * under it, the main looper run and pending server calls (the Api's and the app's direct HTTP
 * posts) and payments waited for after each step, a web view's page loaded.
 */
public class AppHost {
    public final ReplacementServer server;
    /**
     * stack and requestCodes run in parallel: index i of each belongs to the same activity. A code
     * of -1 means no result was asked for.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * This is the first activity ever started, kept even after it is destroyed. Robolectric keeps
     * one started-activity list for the app, read through this activity's shadow.
     */
    private Activity first;
    /**
     * Each web view keeps the url and data object last delivered, so a load fires once. Weak keys
     * let destroyed views go.
     */
    private final Map<WebView, Object[]> loaded = new WeakHashMap<>();

    public AppHost() throws IOException {
        server = ReplacementServer.start();
        // Config.SERVER is set before the app makes any call, so every Api request goes to the
        // replacement server.
        Config.SERVER = server.url();
        // work the app hands to RxJava's io threads runs at once, so that each step settles after it
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
    }

    /** Starts the launcher activity and settles. */
    public Activity launch() {
        // The launcher activity comes from the manifest through the package manager. setClassName
        // gives start() the component it needs.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        start(main, -1);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper, waits for the server calls and follows started and finished activities. */
    public void settle() {
        // settle() ends after three passes in a row with no pending call and no change, so it
        // takes at least 30 ms. A pending call or a change resets the count.
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // Replies are posted to the main looper, so the looper is run again after each 10 ms
            // wait.
            if (!Api.isIdle() || OkHttp3Utils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0 || !PayTask.isIdle()) {
                quiet = 0;
                pause(10);
                continue;
            }
            boolean changed = false;
            // One started activity is taken per pass; the next one is taken after the looper has
            // run again.
            ShadowActivity.IntentForResult next = nextStarted();
            if (next != null) {
                start(next.intent, next.requestCode);
                changed = true;
            }
            // The |= makes followFinished() run even when an activity was just started.
            changed |= followFinished();
            for (View root : roots()) {
                changed |= endScrolls(root);
                changed |= loadPages(root);
            }
            if (changed) {
                quiet = 0;
            } else {
                quiet++;
                pause(10);
            }
        }
    }

    /** A pager's scroll to a page ends there, as the frames that animate it would end it. */
    private static boolean endScrolls(View view) {
        boolean ended = false;
        // A pager with width 0 has not been laid out yet and is skipped.
        if (view instanceof ViewPager && view.getWidth() > 0) {
            int scrollX = view.getScrollX();
            try {
                // completeScroll is private in the support ViewPager and is reached by reflection.
                // If it cannot be found, every settle fails.
                Method complete = ViewPager.class.getDeclaredMethod("completeScroll", boolean.class);
                complete.setAccessible(true);
                complete.invoke(view, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Only a real move counts as a change, so a pager already at rest does not keep
            // settle() from ending.
            ended = view.getScrollX() != scrollX;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ended |= endScrolls(((ViewGroup) view).getChildAt(i));
        }
        return ended;
    }

    /**
     * A web view's newest page loads as the phone's engine would load it: its client hears it start
     * and finish, its chrome client hears the page's title (a url's page is fetched from its server).
     */
    private boolean loadPages(View view) {
        boolean any = false;
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            ShadowWebView shadow = shadowOf(web);
            Object[] last = loaded.containsKey(web) ? loaded.get(web) : new Object[2];
            String url = shadow.getLastLoadedUrl();
            ShadowWebView.LoadDataWithBaseURL data = shadow.getLastLoadDataWithBaseURL();
            String page = null;
            String pageUrl = null;
            // Loads are compared by reference: a new String or data object counts as a new load,
            // but the same object passed again does not. When both changed in one pass, only the
            // url's page is delivered and both are marked as seen.
            if (url != null && url != last[0]) {
                page = fetch(url);
                pageUrl = url;
            } else if (data != null && data != last[1]) {
                page = data.data;
                // A null base url stands as "about:blank".
                pageUrl = data.baseUrl == null ? "about:blank" : data.baseUrl;
            }
            // Loads are marked as seen even when no client is set, so a page loaded before its
            // client is never delivered.
            loaded.put(web, new Object[]{url, data});
            if (page != null && shadow.getWebViewClient() != null) {
                shadow.getWebViewClient().onPageStarted(web, pageUrl, null);
                // Only the first title is sent, as raw text with entities left as they are.
                Matcher title = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL).matcher(page);
                if (title.find() && shadow.getWebChromeClient() != null) {
                    shadow.getWebChromeClient().onReceivedTitle(web, title.group(1));
                }
                shadow.getWebViewClient().onPageFinished(web, pageUrl);
                any = true;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            any |= loadPages(((ViewGroup) view).getChildAt(i));
        }
        return any;
    }

    private static String fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            // A failed fetch gives "", so the client still hears the page start and finish but no
            // title arrives.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** The next activity the app started (from any activity: Robolectric keeps one list), with its request code. */
    private ShadowActivity.IntentForResult nextStarted() {
        // This is null until launch() has started the first activity.
        return first == null ? null : shadowOf(first).getNextStartedActivityForResult();
    }

    private void start(Intent intent, int requestCode) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            // The old top is paused before the new activity is set up and stopped after it, in the
            // platform's order. A finishing activity is left to followFinished().
            if (below != null && !below.get().isFinishing()) {
                below.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            requestCodes.add(requestCode);
            if (first == null) {
                // first is set before setup(), so activities started during setup are found
                // through its shadow.
                first = controller.get();
            }
            controller.setup();
            if (below != null && !below.get().isFinishing()) {
                below.stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent, e);
        }
    }

    private boolean followFinished() {
        boolean changed = false;
        // Going from the top down keeps the indices still to visit from shifting after a removal.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing() || activity.isDestroyed()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            if (wasTop) {
                // Only the top activity was resumed; the ones below were already paused and
                // stopped by start().
                controller.pause().stop();
            }
            controller.destroy();
            stack.remove(i);
            int requestCode = requestCodes.remove(i);
            // Only a finished top activity hands a result to the one under it; a finishing lower
            // activity is destroyed silently.
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> under = stack.get(stack.size() - 1);
                // As with startActivityForResult, a code of -1 asks for no result.
                if (requestCode >= 0) {
                    shadowOf(under.get()).callOnActivityResult(requestCode,
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                // The result arrives before onRestart, onStart and onResume, as on a device.
                under.restart().resume();
            }
            changed = true;
        }
        return changed;
    }

    /** The dialog on top of the top activity, when one is showing. */
    public Dialog dialog() {
        // The newest dialog comes first, and only dialogs owned by the top activity count.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && owner(shown.get(i).getContext()) == top()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static Activity owner(Context context) {
        // A dialog's context may wrap its activity, for example in a theme wrapper, so the
        // wrappers are peeled off.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The popup window shown over the top activity, when one is. */
    private View popup() {
        // This is the app's latest popup, not tied to the top activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /**
     * The order popup, dialog, page sets what find() tries first. The last root is the page, which
     * swipe() and shot() use.
     */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (popup() != null) {
            roots.add(popup());
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** The shown view with that id name, or the shown text view with that text; the dialog first. */
    public View find(String idOrText) {
        // "<id name>#<n>": the n-th view shown with that id
        int nth = idOrText.matches(".+#\\d+") ? Integer.parseInt(idOrText.substring(idOrText.lastIndexOf('#') + 1)) : 1;
        if (nth > 1 || idOrText.matches(".+#1")) {
            idOrText = idOrText.substring(0, idOrText.lastIndexOf('#'));
        }
        // getIdentifier gives 0 when no id has that name, and the search then goes by text.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idOrText, "id",
                RuntimeEnvironment.getApplication().getPackageName());
        // Only ids are counted. "text#3" with no id of that name gives the first view showing the
        // text.
        if (id != 0 && nth > 1) {
            List<View> all = new ArrayList<>();
            for (View root : roots()) {
                findAll(root, id, all);
            }
            // Views are counted over the roots in order, depth-first within each.
            return all.size() < nth ? null : all.get(nth - 1);
        }
        for (View root : roots()) {
            // Within each root the id is tried before the text, so a dialog's text match wins over
            // a page's id match.
            View view = id == 0 ? null : findId(root, id);
            if (view != null) {
                return view;
            }
            view = findText(root, idOrText);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static void findAll(View view, int id, List<View> all) {
        if (!shown(view)) {
            return;
        }
        if (view.getId() == id) {
            all.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            findAll(((ViewGroup) view).getChildAt(i), id, all);
        }
    }

    private static View findId(View view, int id) {
        if (!shown(view)) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findId(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!shown(view)) {
            return null;
        }
        // The whole text must be equal; a part of it does not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shown, and not on a page of a pager that is out of sight (beside the current page). */
    private static boolean shown(View view) {
        // A page counts as out of sight when its left edge is half a pager width or more from the
        // scroll. With width 1080 and scrollX 1080, the page at 0 is hidden and the page at 1080
        // is shown.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            if (parent instanceof ViewPager && parent.getWidth() > 0
                    && Math.abs(child.getLeft() - parent.getScrollX()) >= parent.getWidth() / 2) {
                return false;
            }
        }
        return view.isShown();
    }

    private View need(String idOrText) {
        View view = find(idOrText);
        if (view == null) {
            throw new AssertionError("nothing shown as " + idOrText + " on " + screen());
        }
        return view;
    }

    /**
     * A tap lands on what the view shows that takes taps (its first clickable child, when it takes
     * none itself), else on its nearest clickable ancestor (and does nothing when that is disabled),
     * or on the list item that holds it.
     */
    public void tap(String idOrText) {
        // Text parts are tapped only when nothing shows the whole text or id, so a view with that
        // exact text gets an ordinary tap.
        if (find(idOrText) == null && tapInText(idOrText)) {
            return;
        }
        View target = need(idOrText);
        // A target that takes no taps passes them to its first shown clickable descendant,
        // searched depth-first.
        View inside = target.isClickable() ? null : clickableInside(target);
        for (View view = inside != null ? inside : target; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            // The list-row test comes before the clickable test, so a direct child of an
            // AdapterView gets an item click even when it is clickable itself.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                break;
            }
            if (view.isClickable()) {
                // A disabled clickable view swallows the tap, as on a device.
                if (view.isEnabled()) {
                    view.performClick();
                }
                break;
            }
        }
        settle();
    }

    /** A tap on a part of a shown text (such as "[img]", an image in it): a touch at that part. */
    private boolean tapInText(String part) {
        for (View root : roots()) {
            TextView view = findPart(root, part);
            if (view != null && view.getLayout() != null) {
                Layout layout = view.getLayout();
                // The touch lands on the first occurrence, 1 px right of its start so it falls
                // inside it, at the middle of its line; padding is added because the layout starts
                // inside it.
                int offset = view.getText().toString().indexOf(part);
                int line = layout.getLineForOffset(offset);
                float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 1;
                float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
                long now = SystemClock.uptimeMillis();
                // Down and up share one time, so this is a tap, not a long press.
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                settle();
                return true;
            }
        }
        return false;
    }

    private static TextView findPart(View view, String part) {
        if (!shown(view)) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findPart(((ViewGroup) view).getChildAt(i), part);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View clickableInside(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Hidden children are skipped with their whole subtree.
                View found = !shown(child) ? null : child.isClickable() ? child : clickableInside(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Time passes (seconds) on the app's clock: its timers fire; and the videos the server is sending
     * come in meanwhile, for up to as long, as the network takes real time.
     */
    public void waitFor(int seconds) {
        // idleFor moves Robolectric's clock on and runs the tasks that fall due; the network then
        // gets real time below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        long end = System.currentTimeMillis() + seconds * 1000L;
        // This ends after 20 quiet polls of 50 ms, about a second with no video sending, or when
        // the real seconds run out. The looper runs on each poll.
        for (int quiet = 0; quiet < 20 && System.currentTimeMillis() < end; ) {
            quiet = server.sendingVideo() ? 0 : quiet + 1;
            pause(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
    }

    public void type(String idName, String text) {
        ((EditText) need(idName)).setText(text);
        settle();
    }

    /** The keyboard's action key (search, go, done) pressed in a text field. */
    public void enter(String idName) {
        EditText field = (EditText) need(idName);
        // The mask leaves the field's action, such as IME_ACTION_SEARCH. A field with none set
        // passes IME_ACTION_UNSPECIFIED (0).
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        settle();
    }

    /**
     * A swipe over the pager on screen: "left" shows the next page, "right" the previous one; "up"
     * scrolls the list on screen down by its height, "down" back up.
     */
    public void swipe(String direction) {
        if ("up".equals(direction) || "down".equals(direction)) {
            // Only the last root is searched, which is the page when there is one; the first shown
            // RecyclerView found depth-first is used.
            RecyclerView list = findList(roots().get(roots().size() - 1));
            if (list == null) {
                throw new AssertionError("no list on " + screen());
            }
            // "up" moves the content up by one list height, bringing further rows into view.
            list.scrollBy(0, "up".equals(direction) ? list.getHeight() : -list.getHeight());
            settle();
            return;
        }
        ViewPager pager = findPager(roots().get(roots().size() - 1));
        if (pager == null) {
            throw new AssertionError("no pager on " + screen());
        }
        // ViewPager keeps the new item within its pages. The scroll animation is ended by the
        // following settle().
        pager.setCurrentItem(pager.getCurrentItem() + ("left".equals(direction) ? 1 : -1));
        settle();
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView && shown(view)) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager && view.isShown()) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user closes the app (every page finishes) and opens it again; its storage stays. */
    public Activity restart() {
        // The pages finish and settle() destroys them top down, then the launcher starts again;
        // the pool file and Config.SERVER stay as they are.
        for (ActivityController<? extends Activity> controller : stack) {
            controller.get().finish();
        }
        settle();
        return launch();
    }

    /** Takes the device off the network ("off") or back on ("on"), or on it by Wi-Fi ("wifi") or mobile data ("mobile"). */
    public void network(String state) {
        // "off" points calls at port 9 on loopback, so Api calls fail at connect. Any other state
        // restores the replacement server.
        Config.SERVER = "off".equals(state) ? "http://127.0.0.1:9/" : server.url();
        // "on" leaves the active network as it was; only "wifi" and "mobile" set it.
        if ("wifi".equals(state) || "mobile".equals(state)) {
            ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    "wifi".equals(state) ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        }
    }

    /**
     * The push service's part when the user taps its notification: the main page, when it is open,
     * comes to the front (the pages above it close) and gets the message's customContent as a new
     * intent; otherwise it starts with it.
     */
    public void push(String customContent) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPage.class).putExtra("customContent", customContent);
        int main = -1;
        for (int i = 0; i < stack.size(); i++) {
            // The last MainPage in the stack that is not finishing is the one that takes the push.
            main = stack.get(i).get() instanceof MainPage && !stack.get(i).get().isFinishing() ? i : main;
        }
        if (main < 0) {
            start(intent, -1);
        } else {
            // The pages above the main page are finished and destroyed before it gets the intent.
            for (int i = stack.size() - 1; i > main; i--) {
                stack.get(i).get().finish();
            }
            settle();
            stack.get(main).newIntent(intent);
        }
        settle();
    }

    public void back() {
        Dialog dialog = dialog();
        // The dialog takes back first, as on a device.
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            top().onBackPressed();
        }
        settle();
    }

    /** The activity on top, the texts shown in it (and in its dialog) and the last message. */
    public String screen() {
        // Assertion messages use this text to show what was on screen.
        StringBuilder out = new StringBuilder("[" + (top() == null ? "no activity" : top().getClass().getSimpleName()) + "]");
        if (popup() != null) {
            out.append("\n  popup:");
            texts(popup(), out);
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("\n  dialog:");
            texts(dialog.getWindow().getDecorView(), out);
        }
        if (top() != null) {
            out.append("\n  page:");
            texts(top().getWindow().getDecorView(), out);
        }
        if (ShadowToast.getLatestToast() != null) {
            out.append("\n  message: ").append(ShadowToast.getTextOfLatestToast());
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!shown(view)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A picture of the screen (where Robolectric's native graphics can draw it), once images have had time to load. */
    public void shot(String file) throws IOException {
        // The looper runs about half a second of real time, so images fetched in the background
        // can arrive.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pause(10);
        }
        View root = roots().get(roots().size() - 1);
        // createBitmap rejects a size of 0, which a root that has not been laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Dialog dialog = dialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            // The dialog window is drawn centered over the page.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public void close() {
        server.stop();
        // The io-scheduler hook is removed so later tests get RxJava's usual threads.
        RxJavaHooks.reset();
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
