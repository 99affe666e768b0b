/*
 * Lets the user forward a dynamic post or a topic, with optional text. Each static starter puts
 * its bean into the intent under its own key. initData fills a preview from whichever bean is
 * present and stores its id in forwardId, or closes the screen when neither bean arrived. The send
 * button passes the user id, forwardId and the trimmed text to DynamicReprintPresenter. On success
 * the page shows a toast, posts an "eventbusdynamicreprintsuccess" event and closes.
 */
package com.rendara.suixing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendara.suixing.bean.DynamicBean;
import com.rendara.suixing.bean.TopicDetailsBean;
import com.rendara.suixing.manager.eventbus.DynamicReprintEventbus;
import com.rendara.suixing.presenter.DynamicReprintPresenter;
import com.rendara.suixing.presenter.view.IDynamicReprintView;
import com.rendara.suixing.utils.EventManager;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

/**
 * 转发动态（或话题），可附带转发内容
 */
public class DynamicReprintActivity extends BaseActivity<DynamicReprintPresenter> implements IDynamicReprintView {
    private static final String KEY_DYNAMIC = "key_dynamic";
    private static final String KEY_TOPIC_DETAIL = "key_topic_detail";

    @BindView(R.id.et_reprint_content)
    EditText mEtContent;
    @BindView(R.id.iv_reprint_img)
    ImageView mIvImg;
    @BindView(R.id.tv_reprint_text)
    TextView mTvText;

    /**
     * Set in initData from the bean being forwarded and read when the send button is pressed.
     */
    private int forwardId;

    public static void toDynamicReprintActivity(Activity activity, DynamicBean dynamicBean) {
        Intent intent = new Intent(activity, DynamicReprintActivity.class);
        intent.putExtra(KEY_DYNAMIC, dynamicBean);
        activity.startActivity(intent);
    }

    public static void toDynamicReprintActivity(Activity activity, TopicDetailsBean topicDetailsBean) {
        Intent intent = new Intent(activity, DynamicReprintActivity.class);
        intent.putExtra(KEY_TOPIC_DETAIL, topicDetailsBean);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dynamic_reprint;
    }

    @Override
    protected void initView() {
        setCenterTitleBarName(getString(R.string.reprint_title));
    }

    @Override
    protected void initData() {
        // The presenter is created here, before any click can reach onViewClicked.
        mPresenter = new DynamicReprintPresenter(this);
        DynamicBean dynamicBean = getIntent().getParcelableExtra(KEY_DYNAMIC);
        TopicDetailsBean topicDetailsBean = getIntent().getParcelableExtra(KEY_TOPIC_DETAIL);
        String images;
        // The dynamic bean is checked first, so it wins if both extras are present.
        if (dynamicBean != null) {
            forwardId = dynamicBean.getId();
            // For type 1 the zfContext text is shown; every other type shows context. For example,
            // nickname "tom" with null text gives the preview "@tom: ".
            String text = dynamicBean.getType() == 1 ? dynamicBean.getZfContext() : dynamicBean.getContext();
            mTvText.setText("@" + dynamicBean.getNickname() + ": " + (text == null ? "" : text));
            images = dynamicBean.getImages();
        } else if (topicDetailsBean != null) {
            forwardId = topicDetailsBean.getId();
            mTvText.setText(topicDetailsBean.getName());
            images = topicDetailsBean.getImages();
        } else {
            // The return keeps the image step from running with an unassigned images value.
            finish();
            return;
        }
        //显示第一张图片
        if (!TextUtils.isEmpty(images) && images.startsWith("http")) {
            GlideUtils.loadImage(images.split(",")[0], mIvImg);
        }
    }

    @OnClick({R.id.tv_screen_back, R.id.btn_reprint_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_screen_back:
                finish();
                break;
            case R.id.btn_reprint_send:
                // The keyboard is hidden before the request starts.
                hiddreInputManager(view);
                // The forward comment is optional: an empty string is sent as is.
                mPresenter.requestForward(UserUtil.getUserIdInt(), forwardId, mEtContent.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDynamicReprintSuccess() {
        showToast(getString(R.string.reprint_success));
        // The event is posted before finish so that listening pages can refresh while this page
        // closes.
        EventManager.post("eventbusdynamicreprintsuccess", new DynamicReprintEventbus());
        finish();
    }
}
