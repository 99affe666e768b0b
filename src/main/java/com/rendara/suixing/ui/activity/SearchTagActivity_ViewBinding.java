/*
 * Butter Knife binding for SearchTagActivity. The constructor finds three required views in the
 * given root (the back image, the cancel text and the flexbox) and stores them in the activity's
 * fields. unbind first drops the target and then nulls those three fields. A second call throws
 * IllegalStateException because target is already null.
 */
package com.rendara.suixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.smasednk.suidsdg.dfeads.dasf.R;

public class SearchTagActivity_ViewBinding implements Unbinder {
    private SearchTagActivity target;

    /**
     * Uses the window's decor view as the root when the caller supplies none.
     */
    @UiThread
    public SearchTagActivity_ViewBinding(SearchTagActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchTagActivity_ViewBinding(SearchTagActivity target, View source) {
        this.target = target;

        target.idIvBack = Utils.findRequiredViewAsType(source, R.id.id_iv_back, "field 'idIvBack'", ImageView.class);
        target.idTvCancel = Utils.findRequiredViewAsType(source, R.id.id_tv_cancel, "field 'idTvCancel'", TextView.class);
        target.idFlHotFlexbos = Utils.findRequiredViewAsType(source, R.id.id_fl_hot_flexbos, "field 'idFlHotFlexbos'", FlexboxLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchTagActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idIvBack = null;
        target.idTvCancel = null;
        target.idFlHotFlexbos = null;
    }
}
