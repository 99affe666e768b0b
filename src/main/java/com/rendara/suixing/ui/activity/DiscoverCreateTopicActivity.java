/*
 * Lets the user compose and submit a new post with a title, uploaded images (the first three shown
 * as thumbnails), an HTML body, a location, and either related articles or topic labels, depending
 * on the classify extra it was launched with. On start it reads the cached city and coordinates
 * and asks the presenter for a template id. The body is edited in another screen; an
 * "eventbusGroupChange" event then makes this screen fetch that template's HTML and show it in the
 * WebView. Picked images go to FlowableUploadImage, whose success callback appends each returned
 * string to imageArrays and refreshes the thumbnails. Commit validates the form, asks for a points
 * amount in a dialog, and hands everything to the presenter; a successful create posts a refresh
 * event and closes the screen.
 */
package com.rendara.suixing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.kcrason.highperformancefriendscircle.utils.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.rendara.suixing.adapter.ChooseTopicConversationAdapter;
import com.rendara.suixing.bean.LocationBean;
import com.rendara.suixing.bean.TopicConversationBean;
import com.rendara.suixing.presenter.DiscoverCreateTopicPresenter;
import com.rendara.suixing.presenter.view.IDiscoverCreateTopicView;
import com.rendara.suixing.ui.fragment.DialogChooseIntegral;
import com.rendara.suixing.utils.CustomDividerItemDecoration;
import com.rendara.suixing.utils.EventManager;
import com.rendara.suixing.utils.FlowableUploadImage;
import com.rendara.suixing.utils.GlideSimpleLoader;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.PictureSelectorUtil;
import com.rendara.suixing.utils.SharedPreferencesUtils;
import com.rendara.suixing.utils.SizeUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Acts as the presenter's view (theme id, H5 detail and create callbacks) and as the upload
 * listener, so results from both arrive as method calls on this activity.
 */
public class DiscoverCreateTopicActivity extends BaseActivity<DiscoverCreateTopicPresenter> implements IDiscoverCreateTopicView, FlowableUploadImage.OnUploadImgToAliyunListener {

    public static final String KEY_CLASSIFY = "key_classify";
    /**
     * Request code for the related-article search, matched in onActivityResult.
     */
    public static final int REQUESTCODE = 99;

    /**
     * Launches without a result request, so the caller learns of a successful create only through
     * the event posted in loadCreateSuccess.
     */
    public static void startDiscoverCreateTopicActivity(Activity activity, int classify) {
        Intent intent = new Intent(activity, DiscoverCreateTopicActivity.class);
        intent.putExtra(KEY_CLASSIFY, classify);
        activity.startActivity(intent);
    }

    @BindView(R.id.web_webview)
    WebView web_webview;
    @BindView(R.id.id_checkbox)
    CheckBox id_checkbox;
    @BindView(R.id.id_iv_back)
    ImageView idIvBack;
    @BindView(R.id.id_et_title)
    EditText idEtTitle;
    @BindView(R.id.id_iv_left_img)
    ImageView idIvLeftImg;
    @BindView(R.id.id_iv_right_top_img)
    ImageView idIvRightTopImg;
    @BindView(R.id.id_iv_right_bottom_img)
    ImageView idIvRightBottomImg;
    @BindView(R.id.id_tv_pic_count)
    TextView idTvPicCount;
    @BindView(R.id.id_et_content)
    TextView idEtContent;
    @BindView(R.id.id_tv_commit)
    TextView idTvCommit;
    @BindView(R.id.id_ll_upload_img)
    LinearLayout idLlUploadImg;
    @BindView(R.id.id_iv_upload_img)
    ImageView id_iv_upload_img;
    @BindView(R.id.id_ll_image)
    LinearLayout idLlImage;
    @BindView(R.id.id_ll_relevant)
    LinearLayout idLlRelevant;
    @BindView(R.id.id_iv_wailian)
    ImageView id_iv_wailian;
    @BindView(R.id.id_rl_labels)
    RelativeLayout idRlLabels;
    @BindView(R.id.id_iv_input)
    ImageView id_iv_input;

    @BindView(R.id.id_ll_tag)
    LinearLayout idLlTag;
    @BindView(R.id.id_tv_add_tag)
    TextView idTvAddTag;
    @BindView(R.id.id_tv_location)
    TextView idTvLocation;
    @BindView(R.id.id_recyclerview)
    RecyclerView idRecyclerview;
    @BindView(R.id.id_tv_remove_article)
    TextView idTvRemoveArticle;
    /**
     * Full-screen image viewer used for previews and deletions; it is also asked first when back
     * is pressed.
     */
    private ImageWatcherHelper ivHelper;
    /**
     * Read from the launch intent, with -1 when absent; getBundle only tests for 1, while
     * clickCommit branches on 0.
     */
    private int classify;
    private FlowableUploadImage flowableUploadImage;
    //地址
    private String cityAddress;
    //纬度
    private String latitude;
    //经度
    private String longitude;
    //已经选择的关联景点ids，逗号拼接
    private StringBuilder spotIds = new StringBuilder();
    /**
     * Created lazily on the first related-article result and backed by mRelativeArticleList
     * itself, so list changes only need a notifyDataSetChanged.
     */
    private ChooseTopicConversationAdapter chooseTopicConversationAdapter;
    /**
     * Chosen topic ids stored as decimal strings; onActivityResult skips ids already present, so
     * each id appears once.
     */
    private List<String> lableList = new ArrayList<>();
    //消耗积分
    private int integral;
    /**
     * Uploaded image strings in upload order; their indices match the viewer's Uri list and the
     * thumbnail slots.
     */
    private List<String> imageArrays = new ArrayList<>();
    /**
     * Passed to the gallery as the current selection, then replaced by each new picker result.
     */
    private List<LocalMedia> imageArraysLocalMedia = new ArrayList<>();
    /**
     * Each article's checked flag marks it both for sending in spotIds and for removal by the
     * remove button.
     */
    private List<TopicConversationBean> mRelativeArticleList = new ArrayList<>();
    //模板id
    private int tempId;
    //正文
    private String strWebView;
    private int themeId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_discover_create_topic;
    }

    private void initImageWatcher() {
        ivHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())//初始化ImageWatcherHelper并设置Glide加载器实现类
                .setTranslucentStatus(Utils.calcStatusBarHeight(mContext))//垫高，给状态栏留出位置，避免切换图片时状态栏重叠
                .setErrorImageRes(R.mipmap.error_picture);//设置错误图片占位
    }

    @Override
    protected void initView() {
        // The viewer must exist before any thumbnail tap or back press, since both use ivHelper
        // without a null check.
        super.initView();
        initImageWatcher();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The listener is registered here, before any picker result can start an upload.
        flowableUploadImage = new FlowableUploadImage();
        flowableUploadImage.setOnUploadImgToAliyunListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs before the presenter exists, so it only touches views and the classify field.
        getBundle();
        // Each value falls back to an empty string when nothing is cached; later location events
        // overwrite all three.
        cityAddress = SharedPreferencesUtils.getString(this, "key_city", "");
        latitude = SharedPreferencesUtils.getString(getApplicationContext(), "key_latitude", "");
        longitude = SharedPreferencesUtils.getString(getApplicationContext(), "key_longitude", "");
        idTvLocation.setText(cityAddress);
        // tempId stays 0 until loadThemeIdSuccess delivers the requested id, so opening the
        // content editor earlier passes 0.
        mPresenter = new DiscoverCreateTopicPresenter(this);
        mPresenter.requestThemeId();
    }

    private void getBundle() {
        classify = getIntent().getIntExtra(KEY_CLASSIFY, -1);
        // With classify 1 the related-article section is hidden; with any other value, including
        // the -1 default, the label section is hidden instead.
        if (classify == 1) {
            LogUtils.d("显示");
            idLlRelevant.setVisibility(View.GONE);
            idEtTitle.setHint("创建地点标题");
            idEtContent.setHint("创建地点内容");
        } else {
            LogUtils.d("隐藏");
            idRlLabels.setVisibility(View.GONE);
            idEtTitle.setHint("创建话题标题");
            idEtContent.setHint("创建话题内容");
        }
    }

    @OnClick({R.id.id_iv_back, R.id.id_tv_commit, R.id.id_iv_upload_img, R.id.id_ll_upload_img, R.id.id_iv_wailian, R.id.id_tv_add_article
            , R.id.id_iv_left_img, R.id.id_iv_right_bottom_img, R.id.ll_webview, R.id.id_tv_add_tag, R.id.id_ll_location, R.id.id_iv_right_top_img, R.id.id_tv_remove_article, R.id.id_et_content, R.id.id_iv_input})
    public void click(View view) {
        Intent intent;
        // For the right-hand slots, a preview opens only when the image count equals that slot's
        // position (2 for top, 3 for bottom); any other count opens the gallery. For example, with
        // three images a tap on the top slot opens the gallery.
        switch (view.getId()) {
            case R.id.ll_webview:
            case R.id.id_et_content:
                // The editor gets classify, the current template id, and intentH5 0; its content
                // comes back through the eventbusGroupChange subscriber, not as an activity
                // result.
                intent = new Intent(this, MyH5ContentActivity.class);
                intent.putExtra("classify", classify);
                intent.putExtra("templeId", tempId);
                intent.putExtra("intentH5", 0);
                startActivity(intent);
                break;
            case R.id.id_iv_back:
                finish();
                break;
            case R.id.id_iv_left_img:
                // With no uploads the left slot acts as an add button; otherwise it previews from
                // index 0.
                if (imageArrays.isEmpty()) {
                    PictureSelectorUtil.openCreateTopicGallery(this, imageArraysLocalMedia);
                    return;
                }
                yulanImageView(0);
                break;
            case R.id.id_iv_right_top_img:
                if (imageArrays.size() == 2) {
                    yulanImageView(1);
                } else {
                    PictureSelectorUtil.openCreateTopicGallery(this, imageArraysLocalMedia);
                }
                break;
            case R.id.id_iv_right_bottom_img:
                if (imageArrays.size() == 3) {
                    yulanImageView(2);
                } else {
                    PictureSelectorUtil.openCreateTopicGallery(this, imageArraysLocalMedia);
                }
                break;
            case R.id.id_iv_upload_img:
            case R.id.id_ll_upload_img:
                PictureSelectorUtil.openCreateTopicGallery(this, imageArraysLocalMedia);
                break;
            case R.id.id_iv_wailian://外链
                startActivity(new Intent(this, CreateTopicActivity.class));
                break;
            case R.id.id_tv_commit:
                clickCommit();
                break;
            case R.id.id_tv_add_article://添加相关文章
                // The picked articles return to onActivityResult under REQUESTCODE.
                DiscoverSearchActivity.toDiscoverSearchActivity(this, REQUESTCODE);
                break;
            case R.id.id_tv_add_tag://添加标签
                // Returns the chosen topic's name and id under request code 1001.
                startActivityForResult(new Intent(this, TopicSelcActivity.class), 1001);
                break;
            case R.id.id_ll_location://选择位置
                // No result is requested; getLocation is the handler that updates the location
                // fields from an event.
                SearchLocationActivity.goToSearchLocationActivity(this);
                break;
            case R.id.id_tv_remove_article:
                removeRelativeArticle();
                break;
            default:
                break;
        }
    }


    /**
     * Builds a Uri list parallel to imageArrays. The delete handler removes the same index from
     * both lists, so viewer positions and stored images stay aligned, then redraws the thumbnails.
     */
    private void yulanImageView(int appointIndex) {
        List<Uri> uriList = new ArrayList<>();
        int size = imageArrays.size();
        for (int index = 0; index < size; index++) {
            uriList.add(Uri.parse(imageArrays.get(index)));
        }
        ivHelper.show(uriList, appointIndex);
        ivHelper.setDeleteClickListener(new ImageWatcher.OnDeleteClickListener() {
            @Override
            public void onDeleteClickListener(int index) {
                uriList.remove(index);
                imageArrays.remove(index);
                ivHelper.notifyViewPager(uriList, index);
                updateImage();
            }
        });
    }


    /**
     * Every slot is reset to the placeholder before loading, so a slot left empty by a deletion
     * does not keep its old picture. For example, deleting index 0 of three images shows the
     * former 2nd and 3rd images in the left and top slots and the placeholder at bottom.
     */
    private void updateImage() {
        idIvLeftImg.setImageResource(R.mipmap.icon_default_type3);
        idIvRightTopImg.setImageResource(R.mipmap.icon_default_type3);
        idIvRightBottomImg.setImageResource(R.mipmap.icon_default_type3);
        int currentSize = imageArrays.size();
        if (currentSize == 1) {
            GlideUtils.loadImage(imageArrays.get(0), idIvLeftImg);
        } else if (currentSize == 2) {
            GlideUtils.loadImage(imageArrays.get(0), idIvLeftImg);
            GlideUtils.loadImage(imageArrays.get(1), idIvRightTopImg);
        } else if (currentSize >= 3) {
            GlideUtils.loadImage(imageArrays.get(0), idIvLeftImg);
            GlideUtils.loadImage(imageArrays.get(1), idIvRightTopImg);
            GlideUtils.loadImage(imageArrays.get(2), idIvRightBottomImg);
        }
        idTvPicCount.setText(imageArrays.size() + "张");
    }

    @Override
    public void onBackPressedSupport() {
        if (!ivHelper.handleBackPressed()) {
            super.onBackPressedSupport();
        }
    }

    /**
     * Checks run in order: title, images, then articles (classify 0) or labels (any other value),
     * then the HTML body; the first failure shows a toast and stops.
     */
    private void clickCommit() {
        //标题
        String strEtTitle = idEtTitle.getText().toString().trim();
        if (TextUtils.isEmpty(strEtTitle)) {
            showToast("标题不能为空");
            return;
        }
        if (imageArrays.isEmpty()) {
            showToast("请上传图片");
            return;
        }
        if (imageArrays.size() < 1) {
            showToast("图片至少上传1张");
            return;
        }
        StringBuilder stringBuilderLabels = new StringBuilder();
        //相关文章
        if (classify == 0) {
            if (mRelativeArticleList.isEmpty()) {
                showToast("请添加相关文章");
                return;
            }

            // spotIds is rebuilt on every attempt, so a retry does not repeat ids. Only checked
            // articles are added: checked ids 3 and 7 give "3,7," and the trailing comma is
            // trimmed to "3,7".
            if (spotIds.length() != 0) {
                spotIds.delete(0, spotIds.length());
            }
            for (TopicConversationBean articleBean : mRelativeArticleList) {
                if (articleBean.isChecked()) {
                    spotIds.append(articleBean.getId()).append(",");
                }
            }
            // If articles exist but none are checked, the builder stays empty and the same prompt
            // as for no articles is shown.
            if (TextUtils.isEmpty(spotIds)) {
                showToast("请添加相关文章");
                return;
            } else {
                spotIds.delete(spotIds.length() - 1, spotIds.length());
            }
        } else {
            if (lableList.isEmpty()) {
                showToast("请选择相关话题");
                return;
            }
            for (String strLabel : lableList) {
                stringBuilderLabels.append(strLabel);
                // A comma is skipped only for the element equal to the last one; since ids are
                // unique, ["5","9"] joins to "5,9".
                if (!strLabel.equals(lableList.get(lableList.size() - 1))) {
                    stringBuilderLabels.append(",");
                }
            }
        }
        //内容简介
        String strEtContent = idEtContent.getText().toString().trim();
        // The check is on strWebView, which only getH5ArticleDetailSuc sets; the text view's value
        // is still what gets sent as content.
        if (TextUtils.isEmpty(strWebView)) {
            showToast("简介不能为空");
            return;
        }
        //积分选择弹框
        DialogChooseIntegral dialogChooseIntegral = DialogChooseIntegral.getInstance();
        // Submission happens only when a points amount is picked; the lambda keeps the title,
        // content and labels read at this moment.
        dialogChooseIntegral.setOnChooseIntegralListener(integral -> {
            this.integral = integral;
            commit(strEtTitle, strEtContent, stringBuilderLabels.toString());
        });
        dialogChooseIntegral.show(getSupportFragmentManager(), DialogChooseIntegral.class.getName());
    }

    /**
     * Checked articles are collected first and removed afterward, so the list is not changed while
     * it is being iterated.
     */
    private void removeRelativeArticle() {
        List<TopicConversationBean> removeList = new ArrayList<>();
        for (TopicConversationBean discoverArticleBean : mRelativeArticleList) {
            if (discoverArticleBean.isChecked()) {
                removeList.add(discoverArticleBean);
            }
        }
        mRelativeArticleList.removeAll(removeList);
        chooseTopicConversationAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the image strings with commas and no trailing one, e.g. ["a","b"] gives "a,b". The
     * checkbox state is sent as 1 or 0, and spotIds as built by clickCommit, which stays empty in
     * label mode.
     */
    private void commit(String title, String content, String lables) {
        StringBuilder imgStringBuilder = new StringBuilder();
        for (int i = 0; i < imageArrays.size(); i++) {
            imgStringBuilder.append(imageArrays.get(i));
            if (i + 1 != imageArrays.size()) {
                imgStringBuilder.append(",");
            }
        }
        mPresenter.requestAddTheme((int) UserUtil.getUserId(), title, imgStringBuilder.toString(),
                latitude, longitude, cityAddress, spotIds.toString(), lables, content, integral, classify, themeId
                , tempId, id_checkbox.isChecked() ? 1 : 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result replaces the stored selection, and the raw intent goes to the
        // uploader, whose callbacks report each upload.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // 图片选择结果回调
            imageArraysLocalMedia = PictureSelector.obtainMultipleResult(data);
            flowableUploadImage.uploadImg(data);
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null) {
                String name = data.getStringExtra("name");
                // A missing id reads as 0; the id is compared as a string so it matches the stored
                // label entries.
                int topic_id = data.getIntExtra("id", 0);
                if (!lableList.contains(topic_id + "")) {
                    LogUtils.e("获取到的id=" + topic_id + "name=" + name);
                    lableList.add(topic_id + "");
                    addTopicTagView(name, topic_id);
                }
            }
        } else if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            idTvRemoveArticle.setVisibility(View.VISIBLE);
            List<TopicConversationBean> repeatList = new ArrayList<>();
            List<TopicConversationBean> parcelableArrayListExtra = data.getParcelableArrayListExtra("confirm_data");
            // New articles arrive unchecked. Any whose id already exists is dropped: with existing
            // ids {4} and returned {4,6}, only 6 is added.
            for (TopicConversationBean discoverArticleBean : parcelableArrayListExtra) {
                discoverArticleBean.setChecked(false);
                for (TopicConversationBean discoverArticleBean1 : mRelativeArticleList) {
                    if (discoverArticleBean.getId() == discoverArticleBean1.getId()) {
                        repeatList.add(discoverArticleBean);
                    }
                }
            }
            parcelableArrayListExtra.removeAll(repeatList);
            // The adapter must exist before the shared list is grown and notified.
            if (chooseTopicConversationAdapter == null) {
                initChooseTopicConversationAdapter();
            }
            mRelativeArticleList.addAll(parcelableArrayListExtra);
            chooseTopicConversationAdapter.notifyDataSetChanged();
        }
    }

    private void initChooseTopicConversationAdapter() {
        chooseTopicConversationAdapter = new ChooseTopicConversationAdapter(R.layout.item_choose_topic_conversation, mRelativeArticleList);
        // Vertical scrolling is turned off on this list itself.
        idRecyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Adds a 10dp divider between rows; as the adapter is built once, the decoration is added
        // once.
        idRecyclerview.addItemDecoration(new CustomDividerItemDecoration(LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10)));
        idRecyclerview.setAdapter(chooseTopicConversationAdapter);
    }

    private void addTopicTagView(String topicTag, int id) {
        idLlTag.addView(createTagView(topicTag, id));
    }

    /**
     * Tapping the label opens that topic's details. Its delete icon removes both the id string and
     * this view, keeping lableList and the shown tags in step.
     */
    private View createTagView(String topicTag, int id) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tag, null);
        TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
        tvTag.setText(topicTag);
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicDetailsActivity.toTopicDetailsActivity(DiscoverCreateTopicActivity.this, id, 0, 0, 0);
            }
        });
        view.findViewById(R.id.img_topic_del)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lableList.remove(id + "");
                        idLlTag.removeView(view);
                    }
                });
        return view;
    }

    @Override
    public void onUploadImgStartListener() {
        // Shows the loading indicator, which the success and failure callbacks hide again.
        showLoading();
    }

    @Override
    public void onUploadImgSuccessListener(String strImg) {
        hideLoading();
        LogUtils.e("获取到的图片是" + strImg);
        // Each successful upload adds one entry; the count text and thumbnails follow from the new
        // size.
        imageArrays.add(strImg);
        showImage();
    }

    /**
     * The first upload swaps the upload prompt for the image strip. After that, only the slot for
     * the new count is filled, so a fourth or later image changes just the count text.
     */
    private void showImage() {
        if (idLlImage.getVisibility() == View.GONE) {
            idLlImage.setVisibility(View.VISIBLE);
            idLlUploadImg.setVisibility(View.GONE);
        }
        if (imageArrays.size() == 1) {
            GlideUtils.loadImage(imageArrays.get(0), idIvLeftImg);
        } else if (imageArrays.size() == 2) {
            GlideUtils.loadImage(imageArrays.get(1), idIvRightTopImg);
        } else if (imageArrays.size() == 3) {
            GlideUtils.loadImage(imageArrays.get(2), idIvRightBottomImg);
        }
        idTvPicCount.setText(imageArrays.size() + "张");
    }

    @Override
    public void onUploadImgFailedListener() {
        // Nothing is added on failure, so imageArrays keeps only the earlier successful uploads.
        hideLoading();
    }

    @Override
    public void loadCreateSuccess() {
        showToast("创建成功");
        // Tells other screens that a new post exists before this one closes.
        EventManager.post("eventbusupdatediscover", new Object());
        finish();
    }

    @Override
    public void loadThemeIdSuccess(int tempId) {
        // The parameter shadows the field; the stored value is later used by the content editor,
        // the H5 fetch and submission.
        this.tempId = tempId;
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbusGroupChange")
    public void getEventMessage(String msg) {
        LogUtils.d("获取h5详情");
        mPresenter.getH5ArticleDetail(tempId, 1);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbuslocation")
    public void getLocation(LocationBean location) {
        // The shown address joins the place title and name directly, and the coordinates are
        // stored as strings for submission.
        cityAddress = location.getTitle() + location.getName();
        latitude = location.getLatitude() + "";
        longitude = location.getLongitude() + "";
        idTvLocation.setText(cityAddress);
    }

    @Override
    public void getH5ArticleDetailSuc(String result) {
        LogUtils.d("获取h5详情成功后的内容:" + result);
        // Stores the HTML so clickCommit's body check passes, renders it with no base URL, and
        // hides the plain content field it replaces.
        strWebView = result;
        web_webview.loadDataWithBaseURL(null, result, "text/html", "utf-8",
                null);
        idEtContent.setVisibility(View.GONE);
    }

}
