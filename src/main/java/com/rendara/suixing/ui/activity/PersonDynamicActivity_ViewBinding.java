/*
 * Finds the three views PersonDynamicActivity needs by id, assigns them to its fields, and clears
 * those fields again on unbind.
 */
package com.rendara.suixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.smasednk.suidsdg.dfeads.dasf.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class PersonDynamicActivity_ViewBinding implements Unbinder {
  private PersonDynamicActivity target;

  @UiThread
  public PersonDynamicActivity_ViewBinding(PersonDynamicActivity target) {
    // Uses the window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonDynamicActivity_ViewBinding(PersonDynamicActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // layout or the view has another type.
    target.mDynamicRv = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'mDynamicRv'", SwipeMenuRecyclerView.class);
    target.mSmartLayout = Utils.findRequiredViewAsType(source, R.id.smart_dynamic, "field 'mSmartLayout'", SmartRefreshLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.hyphenate.easeui.R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonDynamicActivity target = this.target;
    // Unbinding a second time throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDynamicRv = null;
    target.mSmartLayout = null;
    target.mTvTitle = null;
  }
}
