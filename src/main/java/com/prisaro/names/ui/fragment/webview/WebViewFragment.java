/*
 * Shows a web page inside the app. create stores the address in the fragment arguments, and
 * onCreateView reads it back through getURL, sets up a WebView and loads it. Links open in the
 * same WebView and the page title is copied to a header. The hardware back key walks the page
 * history, while the on-screen back button leaves through the injected router, which must be set
 * before the view is created.
 */
package com.prisaro.names.ui.fragment.webview;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prisaro.names.R;
import com.prisaro.names.ui.fragment.BaseFragment;

import javax.inject.Inject;

import lombok.val;
import ru.terrakok.cicerone.Router;

public class WebViewFragment extends BaseFragment {
    public static final String ARG_URL = "arg_url";

    @Inject
    Router router;

    /**
     * Use this instead of the bare constructor, since getURL throws when the argument is missing.
     */
    public static WebViewFragment create(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Throws IllegalArgumentException when there are no arguments or the address is null or empty,
     * so onCreateView fails for a fragment built without create.
     */
    private String getURL() {
        String urlString;
        if (getArguments() != null) {
            urlString = getArguments().getString(ARG_URL);
            if (urlString != null && !urlString.isEmpty()) {
                return urlString;
            }
        }
        throw new IllegalArgumentException("URL not provided");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        val view = inflater.inflate(R.layout.fragment_webview, container, false);
        TextView title = view.findViewById(R.id.title);
        WebView webView = view.findViewById(R.id.webView);
        // The layout behind the WebView shows through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebChromeClient(new WebChromeClient() {
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The page can finish loading after the fragment has been detached, and then the
                // title update is skipped.
                if (isAdded()) {
                    title.setText(view.getTitle());
                }
            }
        });

        // Only a key-down of back is consumed, and only when the WebView has history. Otherwise
        // false lets the event go on to normal back handling.
        webView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
            }
            return false;
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        webView.loadUrl(getURL());

        view.findViewById(R.id.back).setOnClickListener(v -> router.exit());

        return view;
    }
}
