/*
 * Loads the URL from the "url" extra into a WebView and writes each page title reported by
 * WebChromeClient into the title bar. Back steps through the page history before the screen
 * closes.
 */
package com.dorratra.dlqd.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorratra.dlqd.R;
import com.dorratra.dlqd.base.BaseActivity;

/**
 * 网页页面（隐私协议、用户协议、广告详情、推送链接）：标题取网页标题。
 */
public class DeclareActivity extends BaseActivity {

    private static final String EXTRA_URL = "url";
    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, DeclareActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so it
        // is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_declare;
    }

    @Override
    protected void initEventAndData() {
        // Blank title until the page reports one in onReceivedTitle.
        initTitlebar(mContext, "");
        webView = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleBar.getCenterTextView().setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous page while history exists; only at the first page does it
        // close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void hideTip() {

    }
}
