/*
 * Binds the list, the refresh layout and the state view of a PersonAddressFragment from its
 * inflated layout by id, and clears all three fields on unbind so the fragment no longer holds
 * them.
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

public class PersonAddressFragment_ViewBinding implements Unbinder {
  private PersonAddressFragment target;

  @UiThread
  public PersonAddressFragment_ViewBinding(PersonAddressFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, so the layout must
    // contain all three.
    target.mRvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'mRvAddress'", SwipeMenuRecyclerView.class);
    target.mSmartAddress = Utils.findRequiredViewAsType(source, R.id.smart_address, "field 'mSmartAddress'", SmartRefreshLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonAddressFragment target = this.target;
    // Calling unbind a second time throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAddress = null;
    target.mSmartAddress = null;
    target.mStateView = null;
  }
}
