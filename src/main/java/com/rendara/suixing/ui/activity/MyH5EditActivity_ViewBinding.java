/*
 * Binds the views of MyH5EditActivity's layout to its fields and sends clicks from ten of those
 * views to the activity's single click(View) method. The one-argument constructor uses the
 * window's decor view as the root; the two-argument one looks up each id under source, casts it to
 * the field's type and, for clickable views, keeps the view in a field and attaches a
 * DebouncingOnClickListener. unbind undoes both steps by clearing the 18 target fields and
 * detaching the ten listeners, and a second call throws because target is already null.
 */
package com.rendara.suixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smasednk.suidsdg.dfeads.dasf.R;

public class MyH5EditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; its being null is what makes a repeated
   * unbind fail.
   */
  private MyH5EditActivity target;

  /**
   * Each of the ten view fields holds a view that got a click listener, so unbind can detach it
   * later without another lookup.
   */
  private View view2131231002;

  private View view2131231065;

  private View view2131231009;

  private View view2131231015;

  private View view2131231014;

  private View view2131231059;

  private View view2131231088;

  private View view2131231058;

  private View view2131231270;

  private View view2131231026;

  @UiThread
  public MyH5EditActivity_ViewBinding(MyH5EditActivity target) {
    // The decor view is the root of the whole window, so the activity's content view must already
    // be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyH5EditActivity_ViewBinding(final MyH5EditActivity target, View source) {
    this.target = target;

    View view;
    // The description string only goes into the exception message that ButterKnife throws when the
    // id is absent from source.
    view = Utils.findRequiredView(source, R.id.id_iv_back, "field 'idIvBack' and method 'click'");
    target.idIvBack = Utils.castView(view, R.id.id_iv_back, "field 'idIvBack'", ImageView.class);
    view2131231002 = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so after one
    // click, clicks on any debounced view are dropped until the main thread runs the task that
    // re-enables the flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_commit, "field 'idTvCommit' and method 'click'");
    target.idTvCommit = Utils.castView(view, R.id.id_tv_commit, "field 'idTvCommit'", TextView.class);
    view2131231065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views with no click binding use findRequiredViewAsType, which looks up and casts in one
    // call; since no listener is set, no view field is kept for them.
    target.idEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'idEtTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_iv_left_img, "field 'idIvLeftImg' and method 'click'");
    target.idIvLeftImg = Utils.castView(view, R.id.id_iv_left_img, "field 'idIvLeftImg'", ImageView.class);
    view2131231009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_right_top_img, "field 'idIvRightTopImg' and method 'click'");
    target.idIvRightTopImg = Utils.castView(view, R.id.id_iv_right_top_img, "field 'idIvRightTopImg'", ImageView.class);
    view2131231015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_right_bottom_img, "field 'idIvRightBottomImg' and method 'click'");
    target.idIvRightBottomImg = Utils.castView(view, R.id.id_iv_right_bottom_img, "field 'idIvRightBottomImg'", ImageView.class);
    view2131231014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.idLlUploadImg = Utils.findRequiredViewAsType(source, R.id.id_ll_upload_img, "field 'idLlUploadImg'", LinearLayout.class);
    target.idLlImage = Utils.findRequiredViewAsType(source, R.id.id_ll_image, "field 'idLlImage'", LinearLayout.class);
    target.idTvPicCount = Utils.findRequiredViewAsType(source, R.id.id_tv_pic_count, "field 'idTvPicCount'", TextView.class);
    target.idLlTag = Utils.findRequiredViewAsType(source, R.id.id_ll_tag, "field 'idLlTag'", LinearLayout.class);
    // The id is id_et_content but the field is typed TextView, so the cast accepts any TextView
    // subclass the layout puts there.
    target.idTvContent = Utils.findRequiredViewAsType(source, R.id.id_et_content, "field 'idTvContent'", TextView.class);
    target.web_webview = Utils.findRequiredViewAsType(source, R.id.web_webview, "field 'web_webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_add_tag, "field 'idTvAddTag' and method 'click'");
    target.idTvAddTag = Utils.castView(view, R.id.id_tv_add_tag, "field 'idTvAddTag'", TextView.class);
    view2131231059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.idTvLocation = Utils.findRequiredViewAsType(source, R.id.id_tv_location, "field 'idTvLocation'", TextView.class);
    target.idRecyclerview = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'idRecyclerview'", RecyclerView.class);
    target.idLlRelevant = Utils.findRequiredViewAsType(source, R.id.id_ll_relevant, "field 'idLlRelevant'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_tv_remove_article, "field 'idTvRemoveArticle' and method 'click'");
    target.idTvRemoveArticle = Utils.castView(view, R.id.id_tv_remove_article, "field 'idTvRemoveArticle'", TextView.class);
    view2131231088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.idRlLabels = Utils.findRequiredViewAsType(source, R.id.id_rl_labels, "field 'idRlLabels'", RelativeLayout.class);
    // Only a click is bound to this id and the activity has no field for it, so the view is kept
    // in view2131231058 purely so that unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.id_tv_add_article, "method 'click'");
    view2131231058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_webview, "method 'click'");
    view2131231270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_location, "method 'click'");
    view2131231026 = view;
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
    MyH5EditActivity target = this.target;
    // Fails fast if unbind is called twice, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to views from a layout that is being
    // discarded.
    target.idIvBack = null;
    target.idTvCommit = null;
    target.idEtTitle = null;
    target.idIvLeftImg = null;
    target.idIvRightTopImg = null;
    target.idIvRightBottomImg = null;
    target.idLlUploadImg = null;
    target.idLlImage = null;
    target.idTvPicCount = null;
    target.idLlTag = null;
    target.idTvContent = null;
    target.web_webview = null;
    target.idTvAddTag = null;
    target.idTvLocation = null;
    target.idRecyclerview = null;
    target.idLlRelevant = null;
    target.idTvRemoveArticle = null;
    target.idRlLabels = null;

    // Detaching each listener matters because every anonymous listener captures target; a view
    // left holding one would keep the activity reachable.
    view2131231002.setOnClickListener(null);
    view2131231002 = null;
    view2131231065.setOnClickListener(null);
    view2131231065 = null;
    view2131231009.setOnClickListener(null);
    view2131231009 = null;
    view2131231015.setOnClickListener(null);
    view2131231015 = null;
    view2131231014.setOnClickListener(null);
    view2131231014 = null;
    view2131231059.setOnClickListener(null);
    view2131231059 = null;
    view2131231088.setOnClickListener(null);
    view2131231088 = null;
    view2131231058.setOnClickListener(null);
    view2131231058 = null;
    view2131231270.setOnClickListener(null);
    view2131231270 = null;
    view2131231026.setOnClickListener(null);
    view2131231026 = null;
  }
}
