/*
 * Shows the registration agreement page: it binds a progress web view from its layout and loads
 * one fixed page into it with JavaScript turned off.
 */
package com.rendara.suixing.ui.activity;

import butterknife.BindView;

import com.rendara.suixing.view.webview.ProgressWebView;
import com.smasednk.suidsdg.dfeads.dasf.R;

public class RegistProvisionActivity extends BaseActivity {
    @BindView(R.id.web_webview)
    ProgressWebView pWebView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_regist_provision;
    }

    @Override
    protected void initData() {
        pWebView.getSettings().setJavaScriptEnabled(false);
        pWebView.loadUrl("https://www.baidu.com/");
    }
}
