/*
 * Wires PersonMyTopicActivity's pager, tab layout and search click handler, and later undoes that
 * wiring. The constructor looks each view up under a root view and keeps the search view so unbind
 * can detach its listener. unbind may run only once.
 */
package com.rendara.suixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.smasednk.suidsdg.dfeads.dasf.R;

public class PersonMyTopicActivity_ViewBinding implements Unbinder {
  private PersonMyTopicActivity target;

  private View view2131231089;

  @UiThread
  public PersonMyTopicActivity_ViewBinding(PersonMyTopicActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonMyTopicActivity_ViewBinding(final PersonMyTopicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.mTabViewPager = Utils.findRequiredViewAsType(source, R.id.tab_vp, "field 'mTabViewPager'", ViewPager.class);
    target.mTabTile = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'mTabTile'", XTabLayout.class);
    view = Utils.findRequiredView(source, R.id.id_tv_search, "method 'click'");
    view2131231089 = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding to
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonMyTopicActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabViewPager = null;
    target.mTabTile = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
  }
}
