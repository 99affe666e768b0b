/*
 * Finds the list, refresh layout and search box of PersonFansActivity by id, assigns them to its
 * fields, and nulls those fields again when unbound.
 */
package com.rendara.suixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.smasednk.suidsdg.dfeads.dasf.R;

public class PersonFansActivity_ViewBinding implements Unbinder {
  private PersonFansActivity target;

  @UiThread
  public PersonFansActivity_ViewBinding(PersonFansActivity target) {
    // Searches the window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonFansActivity_ViewBinding(PersonFansActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if an id is missing from the layout or has the wrong
    // view type.
    target.mRvFans = Utils.findRequiredViewAsType(source, R.id.rv_fans, "field 'mRvFans'", RecyclerView.class);
    target.mSmartFans = Utils.findRequiredViewAsType(source, R.id.smart_fans, "field 'mSmartFans'", SmartRefreshLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEtSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFansActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFans = null;
    target.mSmartFans = null;
    target.mEtSearch = null;
  }
}
