/*
 * Edits body text in an H5 page loaded with templeId in its query string, and exposes this
 * activity to the page's JavaScript as "android". The page calls saved when it is done, which
 * closes the activity on the UI thread. Every exit goes through the overridden finish, which posts
 * "eventbusGroupChange" with templeId as a string.
 */
package com.rendara.suixing.ui.activity;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendara.suixing.presenter.MyH5ContentPresenter;
import com.rendara.suixing.presenter.view.IMyH5ContentView;
import com.rendara.suixing.utils.EventManager;
import com.smasednk.suidsdg.dfeads.dasf.R;

/**
 * 正文编辑：加载H5编辑页，编辑的内容保存在服务器上（按templeId），返回时通知上一页重新获取正文
 */
public class MyH5ContentActivity extends BaseActivity<MyH5ContentPresenter> implements IMyH5ContentView {

    @BindView(R.id.id_webview)
    WebView webView;

    private int templeId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_h5_content;
    }

    @Override
    protected void initView() {
        setCenterTitleBarName(getString(R.string.h5_content_title));
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Only methods marked @JavascriptInterface, such as saved, can be called from the page.
        // This requires JavaScript to be enabled above.
        webView.addJavascriptInterface(this, "android");
    }

    @Override
    protected void initData() {
        mPresenter = new MyH5ContentPresenter(this);
        // Defaults to 0 when the extra is missing.
        templeId = getIntent().getIntExtra("templeId", 0);
        webView.loadUrl(getString(R.string.h5_host) + "h5/editor.html?aId=" + templeId);
    }

    /**
     * H5页保存成功后回调
     */
    @JavascriptInterface
    public void saved() {
        // Bridge calls arrive on a background thread, so finish is moved onto the UI thread.
        runOnUiThread(this::finish);
    }

    @OnClick(R.id.tv_screen_back)
    public void onBackClicked() {
        finish();
    }

    @Override
    public void finish() {
        //通知创建/编辑页重新获取正文
        EventManager.post("eventbusGroupChange", String.valueOf(templeId));
        super.finish();
    }
}
