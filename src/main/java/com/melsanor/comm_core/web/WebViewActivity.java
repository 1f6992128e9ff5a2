/*
 * Screen with a title bar and a WebView, both set from intent extras. The "title" extra becomes
 * the title text, and the "url" extra is loaded with JavaScript enabled. Tapping the back icon
 * finishes the activity.
 */
package com.melsanor.comm_core.web;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsanor.comm_core.weight.commtitle.CommTitleView;
import com.melsanor.comm_core.weight.commtitle.OnTitleLeftListener;
import com.melsanor.kan_dian.R;

public class WebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        CommTitleView title = findViewById(R.id.ctv_web_title);
        title.getTitleView().setText(getIntent().getStringExtra("title"));
        title.setLeftIcon(R.mipmap.bar_icon_back_black);
        title.setOnTitleBarListener(new OnTitleLeftListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        WebView web = findViewById(R.id.wv_web);
        web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        web.setWebViewClient(new WebViewClient());
        // If there is no "url" extra, the value is null, so pass it whenever starting this screen.
        web.loadUrl(getIntent().getStringExtra("url"));
    }
}
