/*
 * Shows one web page as a tab and lets an enclosing ScrollableLayout find the view that scrolls.
 * newInstance packs html, url and model into the arguments, and onCreateView makes a
 * JavaScript-enabled WebView and chooses what to load. Once that WebView is made,
 * getScrollableView returns it; otherwise it searches the fragment's view tree depth first.
 */
package cn.net.eldatia.liantigou.finance.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ScrollView;

import cn.net.eldatia.liantigou.finance.widgets.ScrollableHelper;

/**
 * A tab of a shopping guide that shows a web page: the page at url (model "url") or the given html
 * (model "html"). Inside a ScrollableLayout its scrolling view is the web view, or, in a subclass
 * with its own views, the first list or scroll view it holds.
 */
public class ShoppingGuideWebviewFragment extends Fragment implements ScrollableHelper.ScrollableContainer {
    private static final String ARG_HTML = "html";
    private static final String ARG_URL = "url";
    private static final String ARG_MODEL = "model";

    /**
     * Set only in onCreateView. It stays null until then, or when a subclass builds its own views,
     * and getScrollableView then falls back to the search.
     */
    private WebView webView;

    public ShoppingGuideWebviewFragment() {
    }

    public static ShoppingGuideWebviewFragment newInstance(String html, String url, String model) {
        ShoppingGuideWebviewFragment fragment = new ShoppingGuideWebviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HTML, html);
        args.putString(ARG_URL, url);
        args.putString(ARG_MODEL, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String html = args.getString(ARG_HTML);
        String url = args.getString(ARG_URL);
        // Html is loaded when the model says so or when there is no url. For example, model "url"
        // with an empty url still loads the html, and a null html loads an empty page.
        if ("html".equals(args.getString(ARG_MODEL)) || TextUtils.isEmpty(url)) {
            webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public View getScrollableView() {
        return webView != null ? webView : scrolling(getView());
    }

    private static View scrolling(View view) {
        // The search is depth first, in child order: the first RecyclerView, list, scroll or web
        // view found wins, and a leaf that is none of these gives null.
        if (view == null || view instanceof android.support.v7.widget.RecyclerView
                || view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = scrolling(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
