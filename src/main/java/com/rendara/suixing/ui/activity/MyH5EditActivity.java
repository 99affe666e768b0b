/*
 * Screen where a user completes and edits an H5 article before sending it back through the
 * presenter. initData reads the classify and theme id from the launching intent and requests the
 * theme's details; loadTopicDetailsSuccess then fills the title, image slots, tag chips, HTML
 * body, location and related-article list. Gallery picks are uploaded by FlowableUploadImage and
 * come back one URL at a time; tags and articles come back through onActivityResult, and location
 * through an event-bus subscriber. The image list, label list, related-article list and spotIds
 * are shared by these paths and read together in the submit branch of click and in commit, which
 * needs mTopicBean to be loaded first.
 */
package com.rendara.suixing.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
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
import com.rendara.suixing.bean.Lablebean;
import com.rendara.suixing.bean.LocationBean;
import com.rendara.suixing.bean.TopicConversationBean;
import com.rendara.suixing.bean.TopicDetailsBean;
import com.rendara.suixing.presenter.MyH5Presenter;
import com.rendara.suixing.presenter.view.IMyH5View;
import com.rendara.suixing.utils.CustomDividerItemDecoration;
import com.rendara.suixing.utils.FlowableUploadImage;
import com.rendara.suixing.utils.GlideSimpleLoader;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.PictureSelectorUtil;
import com.rendara.suixing.utils.SharedPreferencesUtils;
import com.rendara.suixing.utils.SizeUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * @Describe 完善编辑页
 */

public class MyH5EditActivity extends BaseActivity<MyH5Presenter> implements IMyH5View, FlowableUploadImage.OnUploadImgToAliyunListener {
    @BindView(R.id.id_iv_back)
    ImageView idIvBack;
    @BindView(R.id.id_iv_left_img)
    ImageView idIvLeftImg;
    @BindView(R.id.id_iv_right_top_img)
    ImageView idIvRightTopImg;
    @BindView(R.id.id_iv_right_bottom_img)
    ImageView idIvRightBottomImg;
    @BindView(R.id.id_tv_pic_count)
    TextView idTvPicCount;
    @BindView(R.id.id_et_title)
    EditText idEtTitle;
    /**
     * Bound as a TextView even though the id says edit text; tapping it opens MyH5ContentActivity,
     * and its text is sent as the content on submit.
     */
    @BindView(R.id.id_et_content)
    TextView idTvContent;
    @BindView(R.id.id_tv_add_tag)
    TextView idTvAddTag;
    @BindView(R.id.id_rl_labels)
    RelativeLayout idRlLabels;
    @BindView(R.id.id_recyclerview)
    RecyclerView idRecyclerview;
    @BindView(R.id.id_tv_location)
    TextView idTvLocation;
    @BindView(R.id.id_tv_remove_article)
    TextView idTvRemoveArticle;
    @BindView(R.id.id_tv_commit)
    TextView idTvCommit;
    @BindView(R.id.id_ll_image)
    LinearLayout idLlImage;                     //展示图片的容器
    @BindView(R.id.id_ll_upload_img)
    LinearLayout idLlUploadImg;                 //添加图片的容器
    @BindView(R.id.web_webview)
    WebView web_webview;                         //h5界面的webview
    @BindView(R.id.id_ll_tag)
    LinearLayout idLlTag;
    @BindView(R.id.id_ll_relevant)
    LinearLayout idLlRelevant;

    /**
     * Built in initEvent with this activity as its listener; gallery results can only be uploaded
     * once that has happened.
     */
    private FlowableUploadImage flowableUploadImage;
    /**
     * Null until loadTopicDetailsSuccess runs; the content-editor clicks check for null, while
     * commit and the event subscriber read its id.
     */
    private TopicDetailsBean mTopicBean;
    /**
     * Image URLs in display order: the first three fill the left, right-top and right-bottom
     * slots, and the whole list is comma-joined on submit.
     */
    private List<String> imageArrays = new ArrayList<>();
    /**
     * Passed to the gallery as the current selection and replaced by each gallery result.
     */
    private List<LocalMedia> imageArraysLocalMedia = new ArrayList<>();
    private int integral;
    /**
     * Rebuilt on every submit from the checked related articles, as ids joined by commas.
     */
    private StringBuilder spotIds = new StringBuilder(); //相关文章的id
    /**
     * Replaced by the server's list in addLabelView and appended to by the tag picker; on an
     * original-type submit its names are joined.
     */
    private List<Lablebean> lableList = new ArrayList<>();    //标签列表
    private ChooseTopicConversationAdapter chooseTopicConversationAdapter;
    /**
     * The same list object backs the adapter, so changing it and then calling notifyDataSetChanged
     * refreshes the RecyclerView.
     */
    private List<TopicConversationBean> mRelativeArticleList = new ArrayList<>();
    private String longitude;                                           //经度
    private String latitude;                                            //纬度
    /**
     * Set only by getLocation; while it is empty, commit sends the location stored in
     * SharedPreferences instead.
     */
    private String cityAddress;                                         //城市名称
    public static final String KEY_CLASSIFY = "classify";              //分类是原创h5编辑页还是卡片h5编辑页  1：原创  0 卡片
    private static final String KEY_THEME_ID = "themeId";              //主题id
    /**
     * Defaults to -1 when the extra is missing. initData treats any value other than 1 as card
     * type and hides the labels, but the submit branch only checks for 0, so -1 takes the original
     * branch there.
     */
    private int classify;
    /**
     * Read from the intent, defaulting to 0; an original-type submit overwrites it with the id of
     * each checked related article.
     */
    private int themeId;
    /**
     * Stays 0 until loadTempleIdSuccess delivers a value, and is sent as-is in commit.
     */
    private int templeId; //编辑页的模板id
    private ImageWatcherHelper ivHelper;
    /**
     * Request code for the article search screen, matched in onActivityResult.
     */
    public static final int REQUESTCODE = 99;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_h5;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The uploader must exist before onActivityResult can hand it a gallery result.
        flowableUploadImage = new FlowableUploadImage();
        flowableUploadImage.setOnUploadImgToAliyunListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        initImageWatcher();
        // The presenter is created before the request at the end of this method, which depends on
        // it.
        mPresenter = new MyH5Presenter(this);
        classify = getIntent().getIntExtra(KEY_CLASSIFY, -1);
        themeId = getIntent().getIntExtra(KEY_THEME_ID, 0);
        // Only classify 1 keeps the label row; 0, -1 or any other value hides it.
        if (classify == 1) { //原创h5
            LogUtils.d("显示");
        } else {  //卡片h5
            LogUtils.d("隐藏");
            idRlLabels.setVisibility(View.GONE);
        }
        // The user id is narrowed to int. The answer arrives asynchronously through
        // loadTopicDetailsSuccess.
        mPresenter.requestThemeInfo((int) UserUtil.getUserId(), themeId, classify);
    }

    private void initImageWatcher() {
        // Builds the full-screen image viewer used by yulanImageView; it loads through Glide, is
        // given the status bar height and shows the error_picture icon when a load fails.
        ivHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())// 一般来讲， ImageWatcher 需要占据全屏的位置
                .setTranslucentStatus(Utils.calcStatusBarHeight(mContext))
                .setErrorImageRes(R.mipmap.error_picture);// 配置error图标 如果不介意使用lib自带的图标，并不一定要调用这个API
    }

    @Override
    public void loadTopicDetailsSuccess(TopicDetailsBean topicDetailsBean) {
        mTopicBean = topicDetailsBean;
        // Concatenating with an empty string turns a null name into the text "null" rather than
        // throwing.
        idEtTitle.setText("" + topicDetailsBean.getName()); //设置标题
        // showImage appends to imageArrays rather than replacing it.
        showImage(topicDetailsBean.getImages());
        addLabelView(topicDetailsBean.getLableList(), topicDetailsBean);//设置标签
        showHtml(topicDetailsBean);
        idTvLocation.setText(topicDetailsBean.getAddress());   //设置地点
        setRelationArticle(topicDetailsBean.getArticleBriefs());
    }

    /**
     * 设置相关文章
     */
    private void setRelationArticle(List<TopicConversationBean> data) {
        // The remove button is shown even when data is null.
        idTvRemoveArticle.setVisibility(View.VISIBLE);
        List<TopicConversationBean> repeatList = new ArrayList<>();
        if (data != null) {
            for (TopicConversationBean bean1 : data) {
                bean1.setChecked(true);
                for (TopicConversationBean bean2 : mRelativeArticleList) {
                    if (bean1.getId() == bean2.getId()) {
                        repeatList.add(bean1);
                    }
                }
            }
            // repeatList holds the very objects taken from data, so removeAll drops exactly the
            // duplicates.
            data.removeAll(repeatList);
            if (mRelativeArticleList.isEmpty()) {
                initChooseTopicConversationAdapter();
            }
            mRelativeArticleList.addAll(data);
            chooseTopicConversationAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 展示图片
     *
     * @param imageStr
     */
    private void showImage(String imageStr) {
        if (TextUtils.isEmpty(imageStr)) return;
        // The image container replaces the upload container only the first time it becomes
        // visible.
        if (idLlImage.getVisibility() == View.GONE) {
            idLlImage.setVisibility(View.VISIBLE);
            idLlUploadImg.setVisibility(View.GONE);
        }
        LogUtils.d("完善编辑页要展示的图片:" + imageStr);
        // split drops trailing empty strings, so "a,b," gives two URLs, but an empty piece in the
        // middle is still added.
        for (String image : imageStr.split(",")) {
            imageArrays.add(image);
        }
        if (imageArrays.size() == 1) {
            GlideUtils.loadImage(imageArrays.get(0), idIvLeftImg);
        } else if (imageArrays.size() == 2) {
            GlideUtils.loadImage(imageArrays.get(0), idIvLeftImg);
            GlideUtils.loadImage(imageArrays.get(1), idIvRightTopImg);
        } else if (imageArrays.size() >= 3) {
            GlideUtils.loadImage(imageArrays.get(0), idIvLeftImg);
            GlideUtils.loadImage(imageArrays.get(1), idIvRightTopImg);
            GlideUtils.loadImage(imageArrays.get(2), idIvRightBottomImg);
        }
        idTvPicCount.setText(imageArrays.size() + "张");
    }


    /**
     * Shows the theme's describes HTML in the WebView; with a null base URL, relative URLs in that
     * HTML cannot resolve.
     */
    private void showHtml(TopicDetailsBean topicDetailsBean) {
        web_webview.loadDataWithBaseURL(
                null, // 这里设置Base URL，正常情况下传递null，但是如果要跟HTML中的相对URL对应起来，就要设置一个合适的Base URL，否则会网页会显示不完全
                topicDetailsBean.getDescribes(),  // Html内容
                "text/html",    // MIME类型
                "utf-8",        // 编码
                null);        // 这里填null即可，除非你想改网页的打开方式
    }

    /***imageSpan替换网址时，显示图片*/
    private Html.ImageGetter getImageGetter() {
        // Html.ImageGetter that downloads each source URL synchronously on the calling thread and
        // decodes it into a Drawable.
        final Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable;
                try {
                    URL url = new URL(source);
                    // try-with-resources closes the stream even when decoding throws.
                    try (InputStream in = url.openStream()) {
                        drawable = Drawable.createFromStream(in, "src");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                // A Drawable with empty bounds draws nothing, so its intrinsic size is applied
                // here.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        };
        return imgGetter;
    }


    private void addLabelView(List<Lablebean> mlableList, TopicDetailsBean mBean) {
        // Nothing is drawn when the bean's comma-joined lables string is empty, even if mlableList
        // has entries.
        if (TextUtils.isEmpty(mBean.getLables())) return;
        String[] mlableListIdArray = mBean.getLables().split(",");
        List<String> mlableListId = new ArrayList<>();
        if (mlableListId == null) return;
        for (int k = 0; k < mlableListIdArray.length; k++) {
            mlableListId.add(mlableListIdArray[k]);
        }

        if (mlableList != null) {
            // A null server list keeps any labels already held.
            lableList = mlableList;
        }
        if (lableList == null || lableList.isEmpty()) return;
        // Clearing first means a repeated load does not duplicate chips.
        idLlTag.removeAllViews();
        for (int k = 0; k < lableList.size(); k++) {
            idLlTag.addView(createTagView(lableList.get(k).getName(), lableList.get(k).getThemeId()));
        }
    }


    @OnClick({R.id.id_et_content, R.id.id_iv_back, R.id.id_iv_left_img, R.id.id_iv_right_top_img, R.id.id_iv_right_bottom_img, R.id.id_tv_add_tag,
            R.id.id_tv_add_article, R.id.id_tv_commit, R.id.id_tv_remove_article, R.id.ll_webview, R.id.id_ll_location})
    public void click(View view) {
        // Dispatcher for every view listed in @OnClick.
        switch (view.getId()) {
            case R.id.id_iv_back: //返回键
                finish();
                break;
            case R.id.id_iv_left_img:    //设置图片
                // With no images the left slot opens the gallery; otherwise it opens the previewer
                // at the first image.
                if (imageArrays.isEmpty()) {
                    PictureSelectorUtil.openCreateTopicGallery(MyH5EditActivity.this, imageArraysLocalMedia);
                    return;
                }
                yulanImageView(0);
                break;
            case R.id.id_iv_right_top_img:
            case R.id.id_iv_right_bottom_img:
                PictureSelectorUtil.openCreateTopicGallery(MyH5EditActivity.this, imageArraysLocalMedia);
                break;
            case R.id.id_tv_add_tag:   //添加标签
                // Result code 1001 is handled by the tag branch of onActivityResult.
                startActivityForResult(new Intent(this, TopicSelcActivity.class), 1001);
                break;
            case R.id.id_tv_add_article:   //添加相关文章
                DiscoverSearchActivity.toDiscoverSearchActivity(this, REQUESTCODE);
                break;
            case R.id.id_tv_remove_article:                              //移除相关文章
                removeRelativeArticle();
                break;
            case R.id.ll_webview: //进入正文编辑页
                if (mTopicBean == null) break;
                // The templeId extra carries the bean's id, not the templeId field.
                startActivity(new Intent(this, MyH5ContentActivity.class)
                        .putExtra(KEY_CLASSIFY, classify)
                        .putExtra("templeId", mTopicBean.getId())
                        .putExtra("intentH5", 2));
                break;
            case R.id.id_et_content:
                if (mTopicBean == null) break;
                startActivity(new Intent(this, MyH5ContentActivity.class)
                        .putExtra(KEY_CLASSIFY, classify)
                        .putExtra("templeId", mTopicBean.getId())
                        .putExtra("intentH5", 2));
                break;

            case R.id.id_tv_commit: //提交
                // Submit: the title is required for both types. Card type needs at least one
                // checked article; original type joins label names and allows at most one checked
                // article.
                String etTitle = idEtTitle.getText().toString().trim();
                if (TextUtils.isEmpty(etTitle)) {
                    showToast("标题不能为空");
                    return;
                }
                StringBuilder lables = new StringBuilder();
                if (classify == 0) { //卡片h5
                    // spotIds is cleared first so repeated taps do not pile ids onto the previous
                    // attempt.
                    if (spotIds.length() != 0) {
                        spotIds.delete(0, spotIds.length());
                    }
                    for (TopicConversationBean bean1 : mRelativeArticleList) {
                        if (bean1.isChecked()) {
                            spotIds.append(bean1.getId()).append(",");
                        }
                    }
                    if (TextUtils.isEmpty(spotIds)) {
                        showToast("请添加相关文章");
                        return;
                    } else {
                        // Strips the trailing comma, so "3,8," becomes "3,8".
                        spotIds.delete(spotIds.length() - 1, spotIds.length());
                    }

                } else { //原创h5
                    for (Lablebean bean : lableList) {
                        lables.append(bean.getName());
                        // Compares by reference with the last element so no comma follows the
                        // final name: labels A and B give "A,B".
                        if (bean != lableList.get(lableList.size() - 1)) {
                            lables.append(",");
                        }
                    }
                    if (spotIds.length() != 0) {
                        spotIds.delete(0, spotIds.length());
                    }
                    // 获取勾选的相关文章的id
                    for (TopicConversationBean bean : mRelativeArticleList) {
                        if (bean.isChecked()) {
                            themeId = bean.getId();
                            spotIds.append(bean.getId()).append(",");
                        }
                    }
                    // An empty spotIds is allowed here, so an original-type submit may carry no
                    // related article.
                    if (!TextUtils.isEmpty(spotIds)) {
                        String[] sportIdsArrays = spotIds.toString().split(",");
                        // split drops the trailing empty piece: "3," gives one id and passes,
                        // while "3,8," gives two and is rejected.
                        if (sportIdsArrays.length > 1) {
                            showToast("只能选择一篇相关文章");
                            return;
                        }
                    }

                }
                // Card type sends an empty label string because lables was never filled on that
                // branch.
                String etContent = idTvContent.getText().toString().trim();
                commit(etTitle, etContent, lables.toString());
                break;
            case R.id.id_ll_location://选择地址

                SearchLocationActivity.goToSearchLocationActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * 预览图片，并且可以删除
     *
     * @param position
     */
    private void yulanImageView(int position) {

        List<Uri> uriList = new ArrayList<>();
        int size = imageArrays.size();
        for (int i = 0; i < size; i++) {
            uriList.add(Uri.parse(imageArrays.get(i)));
        }
        ivHelper.show(uriList, position);
        ivHelper.setDeleteClickListener(new ImageWatcher.OnDeleteClickListener() {
            @Override
            public void onDeleteClickListener(int position) {
                uriList.remove(position);
                imageArrays.remove(position);
                ivHelper.notifyViewPager(uriList, position);
                updateImage();
            }
        });
    }

    /**
     * Redraws the slots after a deletion. Every slot is reset to the default icon first, so going
     * from three images to two puts the bottom slot back to the placeholder; with zero images all
     * three show it and the count reads "0张".
     */
    private void updateImage() {
        idIvLeftImg.setImageResource(R.mipmap.icon_default_type3);
        idIvRightTopImg.setImageResource(R.mipmap.icon_default_type3);
        idIvRightBottomImg.setImageResource(R.mipmap.icon_default_type3);
        int size = imageArrays.size();
        if (size == 1) {
            GlideUtils.loadImage(imageArrays.get(0), idIvLeftImg);
        } else if (size == 2) {
            GlideUtils.loadImage(imageArrays.get(0), idIvLeftImg);
            GlideUtils.loadImage(imageArrays.get(1), idIvRightTopImg);
        } else if (size >= 3) {
            GlideUtils.loadImage(imageArrays.get(0), idIvLeftImg);
            GlideUtils.loadImage(imageArrays.get(1), idIvRightTopImg);
            GlideUtils.loadImage(imageArrays.get(2), idIvRightBottomImg);
        }
        idTvPicCount.setText(imageArrays.size() + "张");
    }


    /**
     * 移除相关文章
     */
    private void removeRelativeArticle() {
        List<TopicConversationBean> removeList = new ArrayList<>();
        for (TopicConversationBean bean : mRelativeArticleList) {
            if (bean.isChecked()) {
                removeList.add(bean);
            }
        }
        mRelativeArticleList.removeAll(removeList);
        // The adapter may still be null if no article was ever added.
        if (chooseTopicConversationAdapter != null) chooseTopicConversationAdapter.notifyDataSetChanged();
    }


    /***
     * 提交完善编辑
     *
     * @param etTitle
     * @param etContent
     */
    private void commit(String etTitle, String etContent, String lables) {
        LogUtils.d("提交完善编辑");
        StringBuilder images = new StringBuilder();
        for (int i = 0; i < imageArrays.size(); i++) {
            images.append(imageArrays.get(i));
            if (i + 1 != imageArrays.size()) {
                images.append(",");
            }
        }
        LogUtils.d("完善编辑的时候传的图片是" + images.toString());
        // 如果没有选择地点再使用定位到的地点
        if (TextUtils.isEmpty(cityAddress)) {
            String locLatitude = SharedPreferencesUtils.getString(getApplicationContext(), "key_latitude", "");
            String locLongitude = SharedPreferencesUtils.getString(getApplicationContext(), "key_longitude", "");
            String city = SharedPreferencesUtils.getString(getApplicationContext(), "key_city", "");
            // mTopicBean must already be set, since its id is read here without a null check.
            mPresenter.toTeamWork(mTopicBean.getId(), (int) UserUtil.getUserId(), etTitle, images.toString(), locLatitude, locLongitude, city, spotIds.toString(), lables, etContent, integral, classify, themeId, templeId);
        } else {
            mPresenter.toTeamWork(mTopicBean.getId(), (int) UserUtil.getUserId(), etTitle, images.toString(), latitude, longitude, cityAddress, spotIds.toString(), lables, etContent, integral, classify, themeId, templeId);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the selection is kept for the next gallery visit, and the upload reports
        // each URL back through onUploadImgSuccessListener.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {//图库CHOOSE_REQUEST

            imageArraysLocalMedia = PictureSelector.obtainMultipleResult(data);
            flowableUploadImage.uploadImg(data);
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {                //话题标签页
            if (data != null) {
                String name = data.getStringExtra("name");
                int topic_id = data.getIntExtra("id", 0);
                // OR-accumulates an id match across all labels; for example, with tag ids 4 and 9
                // held, picking 9 leaves the list and chips unchanged.
                boolean chosen = false;
                for (Lablebean bean : lableList) {
                    chosen |= bean.getThemeId() == topic_id;
                }
                if (!chosen) {
                    LogUtils.e("获取到的id=" + topic_id + "name=" + name);
                    lableList.add(new Lablebean(topic_id, name));
                    addTopicTagView(name, topic_id);
                }
            }
        } else if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {  //搜文章界面
            idTvRemoveArticle.setVisibility(View.VISIBLE);
            List<TopicConversationBean> repeatList = new ArrayList<>();
            // Searched articles arrive unchecked, and any whose id is already in the list is
            // dropped before the rest are appended.
            List<TopicConversationBean> list = data.getParcelableArrayListExtra("confirm_data");
            for (TopicConversationBean bean1 : list) {
                bean1.setChecked(false);
                for (TopicConversationBean bean2 : mRelativeArticleList) {
                    if (bean1.getId() == bean2.getId()) {
                        repeatList.add(bean1);
                    }
                }
            }
            list.removeAll(repeatList);

            // This branch checks the adapter for null, whereas setRelationArticle checks whether
            // the list is empty.
            if (chooseTopicConversationAdapter == null) {
                initChooseTopicConversationAdapter();
            }
            mRelativeArticleList.addAll(list);
            chooseTopicConversationAdapter.notifyDataSetChanged();
        }
    }

    /***
     * 初始化相关文章的adapter
     */
    private void initChooseTopicConversationAdapter() {
        // The adapter shares mRelativeArticleList. The layout manager turns off vertical scrolling
        // so the list does not scroll on its own, and items get a 10dp divider.
        chooseTopicConversationAdapter = new ChooseTopicConversationAdapter(R.layout.item_choose_topic_conversation, mRelativeArticleList);
        idRecyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        idRecyclerview.addItemDecoration(new CustomDividerItemDecoration(DividerItemDecoration.VERTICAL, SizeUtils.dp2px(10)));
        idRecyclerview.setAdapter(chooseTopicConversationAdapter);
    }


    /**
     * 标签
     *
     * @param name
     * @param topic_id
     */
    private void addTopicTagView(String name, int topic_id) {
        // Appends one chip to the tag row without clearing it.
        idLlTag.addView(createTagView(name, topic_id));
    }


    /**
     * 标签
     *
     * @param name
     * @param topic_id
     */
    private View createTagView(String name, int topic_id) {
        // Inflates a chip with no parent; tapping the label opens TopicDetailsActivity for that
        // topic id, and the delete icon is hidden, so chips cannot be removed from this screen.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tag, null);
        TextView textView = view.findViewById(R.id.tv_tag);
        textView.setText(name);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicDetailsActivity.toTopicDetailsActivity(MyH5EditActivity.this, topic_id, 0, 0, 0);
            }
        });
        LogUtils.d("点击删除键111");
        view.findViewById(R.id.img_topic_del).setVisibility(View.GONE);
        return view;
    }

    /*** 上传图片 */
    @Override
    public void onUploadImgStartListener() {
        // Shows the loading indicator while an upload runs.
        showLoading();
    }

    @Override
    public void onUploadImgSuccessListener(String url) {
        hideLoading();
        hideLoading();
        LogUtils.d("获取到的图片是" + url);
        // Each uploaded URL is appended after any images already present.
        imageArrays.add(url);
        showImage();
    }

    /**
     * 展示图片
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

    /**
     * 展示图片
     *
     * @param imageStr
     */
    private void showUpLoadSucImage(String imageStr) {
        if (idLlImage.getVisibility() == View.GONE) {
            idLlImage.setVisibility(View.VISIBLE);
            idLlUploadImg.setVisibility(View.GONE);
        }
        LogUtils.d("完善编辑页要展示的图片:" + imageStr);
        imageArrays = Arrays.asList(imageStr.split(","));
        if (imageArrays.size() == 1) {
            GlideUtils.loadImage(imageArrays.get(0), idIvLeftImg);
        } else if (imageArrays.size() == 2) {
            GlideUtils.loadImage(imageArrays.get(0), idIvLeftImg);
            GlideUtils.loadImage(imageArrays.get(1), idIvRightTopImg);
        } else if (imageArrays.size() >= 3) {
            GlideUtils.loadImage(imageArrays.get(0), idIvLeftImg);
            GlideUtils.loadImage(imageArrays.get(1), idIvRightTopImg);
            GlideUtils.loadImage(imageArrays.get(2), idIvRightBottomImg);
        }
        idTvPicCount.setText(imageArrays.size() + "张");
    }

    @Override

    public void onUploadImgFailedListener() {
        // A failed upload leaves imageArrays unchanged.
        hideLoading();
    }

    @Override
    public void loadCreateSuccess() {
        // After a successful save, a toast is shown and the screen closes.
        LogUtils.d("完善编辑成功");
        showToast("完善编辑成功");
        finish();
    }

    @Override
    public void loadTempleIdSuccess(int mtempId) {
        // Holds the id that commit sends as templeId.
        this.templeId = mtempId;
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbusGroupChange")
    public void getEventMessage(String message) {
        if (mTopicBean != null) {
            if (mTopicBean.getUserId() == UserUtil.getUserIdInt()) {
                mPresenter.getH5ArticleDetail(mTopicBean.getId(), 1); //自己的h5
            } else {
                mPresenter.getH5ArticleDetail(mTopicBean.getId(), 2); //只是加入这个话题的h5
            }
        }
    }


    @Override
    public void getH5ArticleDetailSuc(String content) {
        LogUtils.d("获取h5详情成功后的内容:" + content);
        // Replaces the WebView body with the refreshed HTML.
        web_webview.loadDataWithBaseURL(
                null, // 这里设置Base URL，正常情况下传递null，但是如果要跟HTML中的相对URL对应起来，就要设置一个合适的Base URL，否则会网页会显示不完全
                content,  // Html内容
                "text/html",    // MIME类型
                "utf-8",        // 编码
                null);        // 这里填null即可，除非你想改网页的打开方式

    }


    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbuslocation")
    public void getLocation(LocationBean locationBean) {
        cityAddress = locationBean.getTitle() + locationBean.getName();
        latitude = locationBean.getLatitude() + "";
        longitude = locationBean.getLongitude() + "";
        idTvLocation.setText(cityAddress);
    }
}
