/*
 * Inflates its layout and binds a WebView field, but loads no page and sets up no other behaviour.
 */
package com.rendara.suixing.ui.activity;

import android.webkit.WebView;

import butterknife.BindView;

import com.smasednk.suidsdg.dfeads.dasf.R;

/**
 * 协同编辑页：一个网页视图（现有代码中没有页面启动它）
 */
public class CollaborativeEditingActivity extends BaseActivity {

    @BindView(R.id.id_webview)
    WebView webView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_collaborative_editing;
    }
}
