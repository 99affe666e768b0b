/*
 * Binds the recycler view field of a PersonImproveEditFragment from its inflated layout by id and
 * clears it on unbind, so the fragment does not keep the view after its layout is torn down.
 */
package com.rendara.suixing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smasednk.suidsdg.dfeads.dasf.R;

public class PersonImproveEditFragment_ViewBinding implements Unbinder {
  private PersonImproveEditFragment target;

  @UiThread
  public PersonImproveEditFragment_ViewBinding(PersonImproveEditFragment target, View source) {
    this.target = target;

    // Throws if rv_improve_edit is missing from the layout or is not a RecyclerView.
    target.mRvImproveEdit = Utils.findRequiredViewAsType(source, R.id.rv_improve_edit, "field 'mRvImproveEdit'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonImproveEditFragment target = this.target;
    // A second unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvImproveEdit = null;
  }
}
