/*
 * Wraps a WebView with JavaScript turned on and a WebViewClient that passes each page's start and
 * finish on to one optional listener. The client reads the listener field each time an event
 * fires, so a listener set after construction still receives events, and a null listener simply
 * drops them.
 */
package cn.net.eldatia.liantigou.finance.pdu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view: pages open inside it, and its listener is told when a page starts and
 * finishes loading.
 */
public class URLActionWebView extends WebView {
    private LoadListener loadListener;

    public URLActionWebView(Context context) {
        // Passes no attributes, so both constructors share the setup below.
        this(context, null);
    }

    public URLActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links load inside this view. Each override runs the default
        // behaviour first and then tells the listener.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loadListener != null) {
                    loadListener.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadListener != null) {
                    loadListener.onPageFinished(view, url);
                }
            }
        });
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public interface LoadListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);
    }
}
