/*
 * Binds the map view field of a MapParentFragment from an inflated view by its id and clears that
 * field again on unbind.
 */
package com.rendara.suixing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.smasednk.suidsdg.dfeads.dasf.R;

public class MapParentFragment_ViewBinding implements Unbinder {
  private MapParentFragment target;

  @UiThread
  public MapParentFragment_ViewBinding(MapParentFragment target, View source) {
    this.target = target;

    // Throws if the view has no child with this id or the child is not a MapView.
    target.map_view = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'map_view'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapParentFragment target = this.target;
    // A second unbind fails because target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map_view = null;
  }
}
