/*
 * ButterKnife binding that finds the WebView in the activity's view tree and assigns it to the
 * activity's webView field, then clears it again on unbind.
 */
package com.rendara.suixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smasednk.suidsdg.dfeads.dasf.R;

public class CollaborativeEditingActivity_ViewBinding implements Unbinder {
  private CollaborativeEditingActivity target;

  @UiThread
  public CollaborativeEditingActivity_ViewBinding(CollaborativeEditingActivity target) {
    // Binds against the window's decor view, so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollaborativeEditingActivity_ViewBinding(CollaborativeEditingActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a WebView, with the field name in the
    // message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.id_webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollaborativeEditingActivity target = this.target;
    // A second unbind fails loudly because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
