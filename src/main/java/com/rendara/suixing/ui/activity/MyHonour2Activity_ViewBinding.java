/*
 * Binds seven views of MyHonour2Activity's layout to its fields by id, each lookup under source
 * being required and cast to the field's type. No click listeners are attached, so unbind only
 * checks it has not already run, clears target and nulls the seven fields.
 */
package com.rendara.suixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.hyphenate.easeui.widget.imageview.CircleImageView;
import com.smasednk.suidsdg.dfeads.dasf.R;

public class MyHonour2Activity_ViewBinding implements Unbinder {
  private MyHonour2Activity target;

  @UiThread
  public MyHonour2Activity_ViewBinding(MyHonour2Activity target) {
    // Searching from the decor view covers the whole window, so the content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHonour2Activity_ViewBinding(MyHonour2Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // naming the field in its message.
    target.titleIvBack = Utils.findRequiredViewAsType(source, R.id.title_iv_back, "field 'titleIvBack'", ImageView.class);
    target.mTvHonour = Utils.findRequiredViewAsType(source, R.id.tv_honour, "field 'mTvHonour'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_tiltle, "field 'mTvTitle'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTabViewPager = Utils.findRequiredViewAsType(source, R.id.tab_vp, "field 'mTabViewPager'", ViewPager.class);
    target.mTabTile = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'mTabTile'", XTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHonour2Activity target = this.target;
    // A second unbind throws here, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleIvBack = null;
    target.mTvHonour = null;
    target.mTvTitle = null;
    target.mTvSign = null;
    target.mIvHead = null;
    target.mTabViewPager = null;
    target.mTabTile = null;
  }
}
