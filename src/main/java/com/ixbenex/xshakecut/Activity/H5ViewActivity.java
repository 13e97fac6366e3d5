/*
 * Shows a web page inside the app. The caller passes a title and a URL as intent extras. The title
 * bar shows the title, and its back button closes the screen. A loading dialog stays up until the
 * WebView reports that a page has finished.
 */
package com.ixbenex.xshakecut.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixbenex.xshakecut.R;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class H5ViewActivity extends AppCompatActivity {

    TitleBarView mIdTitleBar;
    WebView mWebView;

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_webview);
        initView();

        String title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");

        mIdTitleBar.setTitle(title);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }
        });

        // The dialog is shown before loadUrl and hidden in onPageFinished, so it covers the first
        // load. onPageFinished also runs for each later page, where hiding it again has nothing
        // left to close.
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "");
        //设置webview支持javascript脚本
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true after loading the URL in this same view tells the WebView the
                // click has been handled here.
                view.loadUrl(url);//加载新的连接，不会启用系统浏览器
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingDialog.hidden();
            }

        });

        // Runs last, after JavaScript and the client are set, so the first page already gets both.
        mWebView.loadUrl(mUrl);
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mWebView = (WebView) findViewById(R.id.webView);
    }
}
