/*
 * Lets the user write a comment on a dynamic post or on a topic, optionally with one picture, and
 * sends it through DynamicCommentPresenter. Each launcher puts the target bean, its id as
 * channelId and a type into the Intent; the post launcher also puts a list position. getBundle
 * reads these back during initData. A picked image is uploaded to Aliyun OSS first, and its URL is
 * kept in images, which the next send passes along with the trimmed text. The emoji panel and the
 * soft keyboard are kept from showing together by the toggle button, the keyboard listener, back
 * presses and touches, and the screen closes once the presenter reports success.
 */
package com.rendara.suixing.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.rendara.suixing.bean.CommentListBean;
import com.rendara.suixing.bean.DynamicBean;
import com.rendara.suixing.bean.TopicDetailsBean;
import com.rendara.suixing.manager.rxjava.MyTransformer;
import com.rendara.suixing.presenter.DynamicCommentPresenter;
import com.rendara.suixing.presenter.view.IDynamicCommentView;
import com.rendara.suixing.utils.AliYunUploadHelper;
import com.rendara.suixing.utils.CommentsUtils;
import com.rendara.suixing.utils.EventManager;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.PictureSelectorUtil;
import com.rendara.suixing.utils.SoftKeyBoardListener;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.BuildConfig;
import com.smasednk.suidsdg.dfeads.dasf.R;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 动态评论
 */
public class DynamicCommentActivity extends BaseActivity<DynamicCommentPresenter> implements IDynamicCommentView {
    @BindView(R.id.ll_reprint_choose)
    LinearLayout llReprintChoose;
    @BindView(R.id.emontion_reprint)
    ImageView mIvEmotion;
    @BindView(R.id.et_reprint)
    EditText mEtRePrint;
    @BindView(R.id.ll_emotion)
    LinearLayout mLlEmotion;

    /**
     * Only one of topicDetailBean and dynamicBean is filled, depending on which launcher started
     * the screen; the other stays null.
     */
    private TopicDetailsBean topicDetailBean;
    private DynamicBean dynamicBean;
    private EaseEmojiconMenuBase emojiconMenu;
    private ArrayList<EaseEmojiconGroupEntity> emojiconGroupList;
    /**
     * URL of the last uploaded picture; it stays null until an upload succeeds, and the send
     * passes it either way.
     */
    private String images;
    private AliYunUploadHelper uploadHelper = new AliYunUploadHelper();
    /**
     * Stays -1 when launched for a topic, because that launcher never puts a position extra.
     */
    private int position;
    private int channelId;
    private int type;

    /**
     * Opens the screen for a post and expects a result under request code 11111, with channelId
     * taken from the post's id.
     */
    public static void toCommentActivity(Activity baseActivity, DynamicBean dynamicBean, int position, int type) {
        Intent intent = new Intent(baseActivity, DynamicCommentActivity.class);
        intent.putExtra("extras_dynamicbean", dynamicBean);
        intent.putExtra("channelId", dynamicBean.getId());
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        baseActivity.startActivityForResult(intent, 11111);
    }

    /**
     * 跳转至话题详情评论
     */
    public static void toCommentActivity(Activity baseActivity, TopicDetailsBean topicDetailBean, int type) {
        // Uses startActivity rather than startActivityForResult, so a topic comment returns no
        // result to the caller. Success is reported through the event posted in showCommentSuccess
        // instead.
        Intent intent = new Intent(baseActivity, DynamicCommentActivity.class);
        intent.putExtra("channelId", topicDetailBean.getId());
        intent.putExtra("extras_topicdetailbean", topicDetailBean);
        intent.putExtra("type", type);
        baseActivity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dynamic_comment;
    }

    @Override
    protected void initView() {
        super.initView();
        llReprintChoose.setVisibility(View.GONE);
        initEmoji();
    }

    /**
     * Builds the menu only once, with a single group made from the default emoji data. The menu is
     * added to mLlEmotion on every call, so it must be called only once per view.
     */
    private void initEmoji() {
        if (emojiconMenu == null) {
            emojiconMenu = (EaseEmojiconMenu) LayoutInflater.from(this).inflate(R.layout.ease_layout_emojicon_menu, null);
            if (emojiconGroupList == null) {
                emojiconGroupList = new ArrayList<>();
                emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.ee_1, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
            }
            ((EaseEmojiconMenu) emojiconMenu).init(emojiconGroupList);
        }
        mLlEmotion.addView(emojiconMenu);
    }

    @Override
    protected void initEvent() {
        // The menu listener needs emojiconMenu to exist, and it is only created by initEmoji in
        // initView.
        initEmojiconMenuListener();
        initSoftKeyBoardListener();
    }

    private void initEmojiconMenuListener() {
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {

            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                // Converts the emoji's text code into a smiley span and appends it at the end of
                // the text, not at the cursor.
                mEtRePrint.append(EaseSmileUtils.getSmiledText(mContext, emojicon.getEmojiText()));
            }

            @Override
            public void onDeleteImageClicked() {
                if (!TextUtils.isEmpty(mEtRePrint.getText())) {
                    // A synthetic DEL key press deletes the character or emoji span before the
                    // cursor, just as the keyboard would. It is skipped when the field is empty.
                    KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
                    mEtRePrint.dispatchKeyEvent(event);
                }
            }

        });
    }

    private void initSoftKeyBoardListener() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Closes the emoji panel when the keyboard appears, so both are never on screen at
                // once, and resets the toggle icon.
                if (mLlEmotion.getVisibility() == View.VISIBLE) {
                    mLlEmotion.setVisibility(View.GONE);
                    mIvEmotion.setImageResource(R.mipmap.reprint_emontion);
                }
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
    }

    @Override
    protected void initData() {
        // keyboardEnable lets the layout adjust for the soft keyboard under the immersive bar.
        mImmersionBar.keyboardEnable(true).init();
        getBundle();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new DynamicCommentPresenter(this);
    }

    private void getBundle() {
        Intent intent = getIntent();
        dynamicBean = intent.getParcelableExtra("extras_dynamicbean");
        topicDetailBean = intent.getParcelableExtra("extras_topicdetailbean");
        // Missing int extras default to -1.
        position = intent.getIntExtra("position", -1);
        channelId = intent.getIntExtra("channelId", -1);
        type = intent.getIntExtra("type", -1);
    }

    @OnClick({R.id.emontion_reprint, R.id.id_tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.emontion_reprint:
                LogUtils.d("获取到的字符串" + mEtRePrint.getText().toString());
                clickEmontionReprint();
                break;
            case R.id.id_tv_send:
                // Text is trimmed first, so a comment made only of spaces counts as empty and is
                // rejected.
                String commentStr = mEtRePrint.getText().toString().trim();
                if (TextUtils.isEmpty(commentStr)) {
                    showToast("评论不能为空呀");
                    return;
                }
                // The user id is cast to int and sent with the stored picture URL (null when none
                // was uploaded). The trailing 0 is a fixed argument.
                mPresenter.requestAddComment((int) UserUtil.getUserId(), channelId
                        , commentStr, images, type,0);
                break;
        }
        // A new listener that returns false is set on every click, so touches on the panel still
        // reach its children.
        mLlEmotion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    private void clickEmontionReprint() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles between the two inputs: when the panel is open it closes and the keyboard opens,
        // otherwise the keyboard hides and the panel opens. The keyboard icon is shown only while
        // the panel is open.
        if (mLlEmotion.getVisibility() == View.VISIBLE) {
            mIvEmotion.setImageResource(R.mipmap.reprint_emontion);
            mLlEmotion.setVisibility(View.GONE);
            imm.showSoftInput(mEtRePrint, 0);
        } else {
            mIvEmotion.setImageResource(R.mipmap.reprint_keybroad);
            imm.hideSoftInputFromWindow(mEtRePrint.getWindowToken(), 0);
            mLlEmotion.setVisibility(View.VISIBLE);
        }
    }

    @OnTouch({R.id.dynamic_top_sl, R.id.iv_reprint})
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.dynamic_top_sl:
                // A touch on the top area closes an open emoji panel and consumes the event.
                // Otherwise the event passes on.
                if (mLlEmotion.getVisibility() == View.VISIBLE) {
                    mLlEmotion.setVisibility(View.GONE);
                    return true;
                }
                break;
            case R.id.iv_reprint:
                // Opens the gallery; the picked picture comes back in onActivityResult under
                // PictureConfig.CHOOSE_REQUEST.
                PictureSelectorUtil.openCommentGallery(this);
                break;
        }
        return false;
    }

    /**
     * 解决点击屏幕空白处，隐藏键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked for hiding the keyboard, and the event is then dispatched
        // normally so the touched view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Applies only when the focused view is an EditText. A null or other view never hides the
        // keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Only the vertical range is compared, with both edges excluded. For example, with top
            // 400 and height 100, a touch at y 450 keeps the keyboard, while y 400 or 520 hides
            // it.
            if (event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String path;
            // Only the first selected item is used, so the result must hold at least one. Its
            // compressed path is preferred, and the cut path is the fallback.
            if (selectList.get(0).isCompressed()) {
                path = selectList.get(0).getCompressPath();
            } else {
                path = selectList.get(0).getCutPath();
            }
            LogUtils.d("图片选择的路径" + path);
            uploadImgToAliyun(path);
        }
    }

    private void uploadImgToAliyun(final String path) {
        showLoading("正在上传...");
        // The object key is derived from the local path before the upload starts, so the success
        // callback can build the URL for the same object.
        final String key = AliYunUploadHelper.getObjectImageKey(path);
        Flowable<String> flowable = Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> emitter) throws Exception {
                AliYunUploadHelper.uploadImage(path, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // Builds a public URL for the uploaded object in a fixed bucket; this URL
                        // is what gets stored in images.
                        String urlRes = AliYunUploadHelper.getOSSClient().presignPublicObjectURL("ant-shop1", key);
                        LogUtils.d("上传成功获取到的url:" + urlRes);
                        emitter.onNext(urlRes);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // Failure is signalled with the value "-1" rather than onError, so the
                        // same consumer handles both outcomes.
                        emitter.onNext("-1");
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
        flowable.compose(new MyTransformer<String>()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String url) throws Exception {
                // Both branches hide the loading dialog. Only a real URL replaces images, so after
                // a failed upload the previous value stays.
                if ("-1".equals(url)) {
                    hideLoading();
                    LogUtils.d("上传失败了");
                    showError("图片上传失败,请稍后重试");
                } else {
                    hideLoading();
                    images = url;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Stream errors hide no loading dialog and show nothing to the user; the stack
                // trace is printed only in debug builds.
                if (BuildConfig.DEBUG) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // The first back press only closes an open emoji panel; the next one leaves the screen.
        if (mLlEmotion.getVisibility() == View.VISIBLE) {
            mIvEmotion.setImageResource(R.mipmap.reprint_emontion);
            mLlEmotion.setVisibility(View.GONE);
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void showCommentSuccess(CommentListBean mCommentBean) {
        // Type 2 is the post case and relies on dynamicBean and position from the post launcher.
        // Every other type reads topicDetailBean.
        if (type == 2) {
            LogUtils.d("话题地点评论成功 commentsCount=" + dynamicBean.getCommentsCount());
            CommentsUtils.postAddCommentsMsg(position, dynamicBean, mCommentBean);
        } else {
            LogUtils.e("话题地点评论成功222" + mCommentBean.toString());
            // Posts the topic's previous count plus one, for example 5 becomes 6, under the
            // topic-details success event name.
            EventManager.post("eventbuscommenttopicdetailssuccess", topicDetailBean.getCommentsCount()+1);
        }
        this.finish();
    }
}
