/*
 * Connects DynamicFragment to its layout: the constructor looks up four views by id and stores
 * them in the fragment's fields. It also sends clicks on the floating button and the own-posts
 * view to the fragment's click method. unbind undoes all of this and may run only once.
 */
package com.rendara.suixing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.smasednk.suidsdg.dfeads.dasf.R;

import name.quanke.app.libs.emptylayout.EmptyLayout;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131230998;

  private View view2131231040;

  @UiThread
  public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mDynamicRv = Utils.findRequiredViewAsType(source, R.id.dynamic_recyclerview, "field 'mDynamicRv'", RecyclerView.class);
    target.idEmptyLayout = Utils.findRequiredViewAsType(source, R.id.id_emptyLayout, "field 'idEmptyLayout'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.id_floating_action_btn, "field 'idFloatingActionBtn' and method 'click'");
    target.idFloatingActionBtn = Utils.castView(view, R.id.id_floating_action_btn, "field 'idFloatingActionBtn'", ImageView.class);
    view2131230998 = view;
    // DebouncingOnClickListener ignores extra clicks that arrive before the first has been
    // handled, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mSmartLayout = Utils.findRequiredViewAsType(source, R.id.smart_dynamic, "field 'mSmartLayout'", SmartRefreshLayout.class);
    // id_my_dynamic has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.id_my_dynamic, "method 'click'");
    view2131231040 = view;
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
    DynamicFragment target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDynamicRv = null;
    target.idEmptyLayout = null;
    target.idFloatingActionBtn = null;
    target.mSmartLayout = null;

    view2131230998.setOnClickListener(null);
    view2131230998 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
  }
}
