/*
 * Binds the three views that PersonTopicFragment marks with @BindView, looking each one up by id
 * in the inflated layout and casting it to the field's type; unbind clears them again. The
 * constructor must run before the fragment touches those fields.
 */
package com.rendara.suixing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rendara.suixing.view.statusview.StateView;
import com.smasednk.suidsdg.dfeads.dasf.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class PersonTopicFragment_ViewBinding implements Unbinder {
  private PersonTopicFragment target;

  @UiThread
  public PersonTopicFragment_ViewBinding(PersonTopicFragment target, View source) {
    this.target = target;

    target.mRvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'mRvTopic'", SwipeMenuRecyclerView.class);
    target.mSmartTopic = Utils.findRequiredViewAsType(source, R.id.smart_topic, "field 'mSmartTopic'", SmartRefreshLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonTopicFragment target = this.target;
    // target is nulled on the first call, so any second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTopic = null;
    target.mSmartTopic = null;
    target.mStateView = null;
  }
}
