/*
 * Binds TopicConversationFragment's single @BindView field to the id_recyclerview view of the
 * given layout, failing with a message that names the field if the view is absent; unbind nulls
 * the field again.
 */
package com.rendara.suixing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smasednk.suidsdg.dfeads.dasf.R;

public class TopicConversationFragment_ViewBinding implements Unbinder {
  private TopicConversationFragment target;

  @UiThread
  public TopicConversationFragment_ViewBinding(TopicConversationFragment target, View source) {
    this.target = target;

    target.idRecyclerview = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'idRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicConversationFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idRecyclerview = null;
  }
}
