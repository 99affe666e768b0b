/*
 * Connects DiscoverSearchActivity's four widget fields to its layout and routes taps on the back
 * and cancel views to the activity's click(View). The constructor looks up and casts every view
 * and attaches debouncing listeners to the two clickable ones, keeping those two views. unbind()
 * nulls the activity fields, detaches both listeners and refuses to run twice.
 */
package com.rendara.suixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smasednk.suidsdg.dfeads.dasf.R;

public class DiscoverSearchActivity_ViewBinding implements Unbinder {
  private DiscoverSearchActivity target;

  /**
   * Kept only so unbind() can remove the listeners from these two views; the pager and the search
   * field get no listener.
   */
  private View idIvBackView;

  private View idTvCancelView;

  /**
   * Uses the window's decor view as the lookup root for all four ids.
   */
  @UiThread
  public DiscoverSearchActivity_ViewBinding(DiscoverSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverSearchActivity_ViewBinding(final DiscoverSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_iv_back, "field 'idIvBack' and method 'click'");
    target.idIvBack = Utils.castView(view, R.id.id_iv_back, "field 'idIvBack'", ImageView.class);
    idIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_cancel, "field 'idTvCancel' and method 'click'");
    target.idTvCancel = Utils.castView(view, R.id.id_tv_cancel, "field 'idTvCancel'", TextView.class);
    idTvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Non-clickable views are looked up and cast in a single step. A missing id or a wrong widget
    // type throws with the field description.
    target.idTabVp = Utils.findRequiredViewAsType(source, R.id.id_tab_vp, "field 'idTabVp'", ViewPager.class);
    target.idEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'idEtSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverSearchActivity target = this.target;
    // A second unbind() finds target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idIvBack = null;
    target.idTvCancel = null;
    target.idTabVp = null;
    target.idEtSearch = null;

    // Detaching the listeners releases the activity captured by the anonymous click handlers.
    idIvBackView.setOnClickListener(null);
    idIvBackView = null;
    idTvCancelView.setOnClickListener(null);
    idTvCancelView = null;
  }
}
