/*
 * Connects DiscoverCreateTopicActivity's widget fields to the views in its layout and sends taps
 * on many of those views to the activity's single click(View) method. The two-argument constructor
 * runs once on the UI thread: it looks up each view under the given root, casts it into the
 * matching activity field, and for clickable views attaches a debouncing listener and keeps a
 * reference to that view. unbind() reverses this by nulling every activity field and detaching
 * every stored listener. After unbind the instance cannot be used again, and a second unbind
 * throws.
 */
package com.rendara.suixing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smasednk.suidsdg.dfeads.dasf.R;

/**
 * Holds the activity it was created for, plus one reference per view that received a click
 * listener, until unbind() clears them.
 */
public class DiscoverCreateTopicActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() also uses this field to detect a second
   * call.
   */
  private DiscoverCreateTopicActivity target;

  /**
   * Each *View field keeps the exact view that got a listener, so unbind() can detach it without a
   * new lookup or a cast.
   */
  private View idIvBackView;

  private View idTvCommitView;

  private View idIvLeftImgView;

  private View idIvRightTopImgView;

  private View idIvRightBottomImgView;

  private View idLlUploadImgView;

  private View idTvAddTagView;

  private View idEtContentView;

  private View idTvRemoveArticleView;

  private View idIvInputView;

  private View idIvUploadImgView;

  private View idIvWailianView;

  private View idTvAddArticleView;

  /**
   * Views such as this one and the add-article and location containers have no activity field and
   * are kept here only so their listeners can be removed.
   */
  private View llWebviewView;

  private View idLlLocationView;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up across the
   * whole window content.
   */
  @UiThread
  public DiscoverCreateTopicActivity_ViewBinding(DiscoverCreateTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If any required id is missing under source, or a found view is not of the expected class,
   * ButterKnife throws and the activity is left partly bound.
   */
  @UiThread
  public DiscoverCreateTopicActivity_ViewBinding(final DiscoverCreateTopicActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is only used in ButterKnife's error message when the view is absent,
    // so it names both the field and the click method that need it.
    view = Utils.findRequiredView(source, R.id.id_iv_back, "field 'idIvBack' and method 'click'");
    // castView checks the view against ImageView.class and fails with the same description if the
    // layout uses another widget type for this id.
    target.idIvBack = Utils.castView(view, R.id.id_iv_back, "field 'idIvBack'", ImageView.class);
    idIvBackView = view;
    // The anonymous listener captures the final target, so the activity stays reachable from the
    // view until unbind() removes it. Debouncing drops a repeated tap that arrives before the
    // listener re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to the same method, which has to tell the views apart itself, for
        // example by view.getId().
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_commit, "field 'idTvCommit' and method 'click'");
    target.idTvCommit = Utils.castView(view, R.id.id_tv_commit, "field 'idTvCommit'", TextView.class);
    idTvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_left_img, "field 'idIvLeftImg' and method 'click'");
    target.idIvLeftImg = Utils.castView(view, R.id.id_iv_left_img, "field 'idIvLeftImg'", ImageView.class);
    idIvLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_right_top_img, "field 'idIvRightTopImg' and method 'click'");
    target.idIvRightTopImg = Utils.castView(view, R.id.id_iv_right_top_img, "field 'idIvRightTopImg'", ImageView.class);
    idIvRightTopImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_right_bottom_img, "field 'idIvRightBottomImg' and method 'click'");
    target.idIvRightBottomImg = Utils.castView(view, R.id.id_iv_right_bottom_img, "field 'idIvRightBottomImg'", ImageView.class);
    idIvRightBottomImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views that need a field but no click handler are looked up and cast in one call and are not
    // stored in this class.
    target.idTvPicCount = Utils.findRequiredViewAsType(source, R.id.id_tv_pic_count, "field 'idTvPicCount'", TextView.class);
    target.idLlTag = Utils.findRequiredViewAsType(source, R.id.id_ll_tag, "field 'idLlTag'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_ll_upload_img, "field 'idLlUploadImg' and method 'click'");
    target.idLlUploadImg = Utils.castView(view, R.id.id_ll_upload_img, "field 'idLlUploadImg'", LinearLayout.class);
    idLlUploadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.idLlImage = Utils.findRequiredViewAsType(source, R.id.id_ll_image, "field 'idLlImage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_tv_add_tag, "field 'idTvAddTag' and method 'click'");
    target.idTvAddTag = Utils.castView(view, R.id.id_tv_add_tag, "field 'idTvAddTag'", TextView.class);
    idTvAddTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.idTvLocation = Utils.findRequiredViewAsType(source, R.id.id_tv_location, "field 'idTvLocation'", TextView.class);
    // Although the id names an edit field, the view is cast as TextView, so any TextView subclass
    // in the layout passes the check.
    view = Utils.findRequiredView(source, R.id.id_et_content, "field 'idEtContent' and method 'click'");
    // Because this view also forwards clicks to click(View), a tap on the content field reaches
    // the activity in addition to its normal text input handling.
    target.idEtContent = Utils.castView(view, R.id.id_et_content, "field 'idEtContent'", TextView.class);
    idEtContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.idEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'idEtTitle'", EditText.class);
    target.idRecyclerview = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'idRecyclerview'", RecyclerView.class);
    target.idLlRelevant = Utils.findRequiredViewAsType(source, R.id.id_ll_relevant, "field 'idLlRelevant'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_tv_remove_article, "field 'idTvRemoveArticle' and method 'click'");
    target.idTvRemoveArticle = Utils.castView(view, R.id.id_tv_remove_article, "field 'idTvRemoveArticle'", TextView.class);
    idTvRemoveArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.idRlLabels = Utils.findRequiredViewAsType(source, R.id.id_rl_labels, "field 'idRlLabels'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_iv_input, "field 'id_iv_input' and method 'click'");
    target.id_iv_input = Utils.castView(view, R.id.id_iv_input, "field 'id_iv_input'", ImageView.class);
    idIvInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_upload_img, "field 'id_iv_upload_img' and method 'click'");
    target.id_iv_upload_img = Utils.castView(view, R.id.id_iv_upload_img, "field 'id_iv_upload_img'", ImageView.class);
    idIvUploadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_wailian, "field 'id_iv_wailian' and method 'click'");
    target.id_iv_wailian = Utils.castView(view, R.id.id_iv_wailian, "field 'id_iv_wailian'", ImageView.class);
    idIvWailianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The WebView is looked up here, but its only click listener sits on the ll_webview container
    // bound further down.
    target.web_webview = Utils.findRequiredViewAsType(source, R.id.web_webview, "field 'web_webview'", WebView.class);
    target.id_checkbox = Utils.findRequiredViewAsType(source, R.id.id_checkbox, "field 'id_checkbox'", CheckBox.class);
    // This description names only the method, so the view is found for its listener and never
    // assigned to the activity.
    view = Utils.findRequiredView(source, R.id.id_tv_add_article, "method 'click'");
    idTvAddArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_webview, "method 'click'");
    llWebviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_location, "method 'click'");
    idLlLocationView = view;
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
    DiscoverCreateTopicActivity target = this.target;
    // Rejects a second call; by then target is already null, so the field and listener cleanup
    // below must not run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a later call fails fast at the check above.
    this.target = null;

    // Nulling the activity's fields stops code that runs after unbind from reaching views of a
    // layout that is being torn down.
    target.idIvBack = null;
    target.idTvCommit = null;
    target.idIvLeftImg = null;
    target.idIvRightTopImg = null;
    target.idIvRightBottomImg = null;
    target.idTvPicCount = null;
    target.idLlTag = null;
    target.idLlUploadImg = null;
    target.idLlImage = null;
    target.idTvAddTag = null;
    target.idTvLocation = null;
    target.idEtContent = null;
    target.idEtTitle = null;
    target.idRecyclerview = null;
    target.idLlRelevant = null;
    target.idTvRemoveArticle = null;
    target.idRlLabels = null;
    target.id_iv_input = null;
    target.id_iv_upload_img = null;
    target.id_iv_wailian = null;
    target.web_webview = null;
    target.id_checkbox = null;

    // Removing each listener breaks the view-to-activity reference held by the anonymous
    // listeners, and nulling the field drops this object's hold on the view.
    idIvBackView.setOnClickListener(null);
    idIvBackView = null;
    idTvCommitView.setOnClickListener(null);
    idTvCommitView = null;
    idIvLeftImgView.setOnClickListener(null);
    idIvLeftImgView = null;
    idIvRightTopImgView.setOnClickListener(null);
    idIvRightTopImgView = null;
    idIvRightBottomImgView.setOnClickListener(null);
    idIvRightBottomImgView = null;
    idLlUploadImgView.setOnClickListener(null);
    idLlUploadImgView = null;
    idTvAddTagView.setOnClickListener(null);
    idTvAddTagView = null;
    idEtContentView.setOnClickListener(null);
    idEtContentView = null;
    idTvRemoveArticleView.setOnClickListener(null);
    idTvRemoveArticleView = null;
    idIvInputView.setOnClickListener(null);
    idIvInputView = null;
    idIvUploadImgView.setOnClickListener(null);
    idIvUploadImgView = null;
    idIvWailianView.setOnClickListener(null);
    idIvWailianView = null;
    // The three views bound only for clicks are released the same way as those with fields.
    idTvAddArticleView.setOnClickListener(null);
    idTvAddArticleView = null;
    llWebviewView.setOnClickListener(null);
    llWebviewView = null;
    idLlLocationView.setOnClickListener(null);
    idLlLocationView = null;
  }
}
