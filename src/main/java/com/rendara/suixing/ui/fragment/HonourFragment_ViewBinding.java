/*
 * Wires HonourFragment's RecyclerView field to its layout view on construction, failing if the
 * view is missing, and clears it on unbind.
 */
package com.rendara.suixing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smasednk.suidsdg.dfeads.dasf.R;

public class HonourFragment_ViewBinding implements Unbinder {
  private HonourFragment target;

  @UiThread
  public HonourFragment_ViewBinding(HonourFragment target, View source) {
    this.target = target;

    target.mRvHonour = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'mRvHonour'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HonourFragment target = this.target;
    // A second unbind throws, since the target is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHonour = null;
  }
}
