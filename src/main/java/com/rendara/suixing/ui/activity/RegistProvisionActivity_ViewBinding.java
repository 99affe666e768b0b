/*
 * Butter Knife binding for RegistProvisionActivity. The constructor finds the required web view in
 * the given root, which defaults to the window's decor view, and stores it in the activity field.
 * unbind drops the target and then clears that field; a second call throws IllegalStateException.
 */
package com.rendara.suixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendara.suixing.view.webview.ProgressWebView;
import com.smasednk.suidsdg.dfeads.dasf.R;

public class RegistProvisionActivity_ViewBinding implements Unbinder {
    private RegistProvisionActivity target;

    @UiThread
    public RegistProvisionActivity_ViewBinding(RegistProvisionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegistProvisionActivity_ViewBinding(RegistProvisionActivity target, View source) {
        this.target = target;

        target.pWebView = Utils.findRequiredViewAsType(source, R.id.web_webview, "field 'pWebView'", ProgressWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegistProvisionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pWebView = null;
    }
}
