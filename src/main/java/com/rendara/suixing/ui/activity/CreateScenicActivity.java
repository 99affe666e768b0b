/*
 * Builds a new scenic spot from a name, description, address, up to six photos, one or more
 * topics, a location and the checkbox flag, and submits it through CreateScenicPresenter after an
 * integral amount is chosen in a dialog. Picked photos are uploaded to Aliyun OSS one after
 * another: each success adds the public URL to urls and posts a message to handler, which shows
 * the local path and starts the next upload. imgList and urls stay index-aligned, so deleting a
 * tile removes both entries. Topics come back from TopicSelcActivity and are rebuilt as tag views,
 * with their ids joined into myThemIds. Opened with type "photo", the screen opens the gallery at
 * once, and cancelling that gallery closes the screen.
 */
package com.rendara.suixing.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.rendara.suixing.adapter.TopicImgAdapter;
import com.rendara.suixing.bean.LocationBean;
import com.rendara.suixing.presenter.CreateScenicPresenter;
import com.rendara.suixing.presenter.view.iView.ICreateScenicView;
import com.rendara.suixing.ui.fragment.DialogChooseIntegral;
import com.rendara.suixing.utils.AliYunUploadHelper;
import com.rendara.suixing.utils.EventManager;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.PictureSelectorUtil;
import com.rendara.suixing.utils.SharedPreferencesUtils;
import com.rendara.suixing.utils.ToastUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 新建景点
 */
public class CreateScenicActivity extends BaseActivity<CreateScenicPresenter> implements ICreateScenicView {

    /**
     * Request code for the topic picker; its result is read in onActivityResult.
     */
    public static final int REQUEST_TOPIC_CODE = 1001;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Local paths of uploaded photos, shown by the adapter in the same order as urls.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * The current batch from the gallery, uploaded in order with img_pos as the cursor.
     */
    private List<String> paths = new ArrayList<>();
    /**
     * Public URLs of uploaded photos, joined with commas on save.
     */
    private List<String> urls = new ArrayList<>();
    private TopicImgAdapter topicImgAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Last topic id returned by the picker; -1 until one is chosen.
     */
    private int topic_id = -1;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_dec)
    EditText edit_dec;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.edit_address)
    EditText edit_address;
    private String city;
    private String latitude;
    private String longitude;
    //临时id
    private int tempId;
    @BindView(R.id.id_checkbox)
    CheckBox id_checkbox;
    //纪录图片的位置
    private int img_pos = 0;
    /**
     * The "type" extra from the launching intent; "photo" opens the gallery on start, and a
     * successful pick clears it.
     */
    private String type = "";
    @BindView(R.id.layout_theme)
    LinearLayout layout_theme;

    /**
     * themeIds and themeNames are parallel lists; a removal takes the same index from both.
     */
    private List<String> themeIds = new ArrayList<>();
    private List<String> themeNames = new ArrayList<>();
    /**
     * Comma-joined themeIds, recomputed by addTheme and sent on save.
     */
    private String myThemIds = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_create_scenic;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // Stored coordinates are the default until a location event replaces them.
        latitude = SharedPreferencesUtils.getString(this, "key_latitude", "");
        longitude = SharedPreferencesUtils.getString(this, "key_longitude", "");
    }

    @Override
    protected void initData() {
        super.initData();

        mPresenter = new CreateScenicPresenter(this);
        // The id that comes back through loadThemeIdSuccess is kept in tempId and sent on save.
        mPresenter.requestThemeId();

        city = SharedPreferencesUtils.getString(this, "key_city", "");


        tv_city.setText(city);

        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);


        topicImgAdapter = new TopicImgAdapter(this);


        // The adapter shares imgList, so changing it and calling notifyDataSetChanged updates the
        // grid.
        topicImgAdapter.setPaths(imgList);
        topicImgAdapter.setOnItemClickListener(new TopicImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions past the last image are the add tile. The picker may return up to 6
                // minus the current count, e.g. 2 images allow 4 more.
                if (position >= imgList.size()) {
                    PictureSelectorUtil.openScenicGallery(CreateScenicActivity.this, 6 - imgList.size());
                }

            }
        });

        topicImgAdapter.setOnDelClickListener(new TopicImgAdapter.OnDelClickListener() {
            @Override
            public void onDelClick(View view, int position) {
                // Removing the same index from imgList and urls keeps them aligned; paths and
                // img_pos are left untouched.
                imgList.remove(position);
                urls.remove(position);
                topicImgAdapter.notifyDataSetChanged();
            }
        });

        recyclerView.setAdapter(topicImgAdapter);

        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
        }
        if ("photo".equals(type)) {
            // Opens the gallery at once; the pick, or a cancel, arrives in onActivityResult.
            PictureSelectorUtil.openScenicGallery(this, 6);
        }

    }

    @Override
    public void addSucc() {
        ToastUtils.show("添加成功");
        // Notifies subscribers of the "eventbusupdatediscover" tag before closing.
        EventManager.post("eventbusupdatediscover", new Object());
        finish();
    }

    @Override
    public void loadThemeIdSuccess(int id) {
        this.tempId = id;
    }

    /**
     * Rebuilds every tag view and recomputes myThemIds from scratch, e.g. ids 3 and 7 give "3,7,"
     * and then "3,7".
     */
    private void addTheme() {
        layout_theme.removeAllViews();
        myThemIds = "";
        for (int i = 0; i < themeIds.size(); i++) {
            // The listeners capture pos. A removal calls addTheme again, so the captured indexes
            // are rebuilt against the shortened lists.
            final int pos = i;
            View view = LayoutInflater.from(this).inflate(R.layout.layout_topic_tag, null);
            TextView tv_tag = view.findViewById(R.id.tv_tag);
            ImageView img = view.findViewById(R.id.img_topic_del);
            tv_tag.setText(themeNames.get(i));
            view.setOnClickListener((v) -> {
                // The topic id is stored as a string and parsed back to open its details.
                TopicDetailsActivity.toTopicDetailsActivity(CreateScenicActivity.this, Integer.parseInt(themeIds.get(pos)), 0, 0, 0);
            });

            img.setOnClickListener((v) -> {
                themeIds.remove(pos);
                themeNames.remove(pos);
                addTheme();
            });

            myThemIds = myThemIds + themeIds.get(pos) + ",";
            layout_theme.addView(view);

        }
        // 去掉末尾的逗号
        if (myThemIds.length() > 0) {
            myThemIds = myThemIds.substring(0, myThemIds.length() - 1);
        }

    }


    @OnClick({R.id.title_iv_back, R.id.id_rl_city, R.id.tv_save, R.id.layout_topic})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.id_rl_city:
                SearchLocationActivity.goToSearchLocationActivity(this);
                break;
            case R.id.tv_tag:
                TopicDetailsActivity.toTopicDetailsActivity(this, topic_id, 0, 0, 0);

                break;
            case R.id.layout_topic:

                Intent intent = new Intent(this, TopicSelcActivity.class);
                startActivityForResult(intent, REQUEST_TOPIC_CODE);

                break;
            case R.id.tv_save:
                String str = "";
                String name = edit_name.getText().toString().trim();
                String dec = edit_dec.getText().toString().trim();
                String address = edit_address.getText().toString().trim();

                // Each URL gets a trailing comma, so an empty urls list leaves str empty, which
                // the image check below relies on.
                for (String s : urls) {
                    str += s + ",";
                }


                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show("请输入地点名称");
                    return;
                }
                if (TextUtils.isEmpty(dec)) {
                    ToastUtils.show("请输入地点描述");
                    return;
                }
                if (TextUtils.isEmpty(str)) {
                    ToastUtils.show("请选择上传的图片");
                    return;
                }

                if (themeIds.size() <= 0) {
                    ToastUtils.show("请选择话题");
                    return;
                }
                // Drops the final comma, e.g. "u1,u2," becomes "u1,u2"; str is known to be
                // non-empty at this point.
                str = str.substring(0, str.length() - 1);

                final String urls = str;
                // Nothing is sent until an integral is picked in the dialog; the chosen value goes
                // to createScenic.
                DialogChooseIntegral dialogChooseIntegral = DialogChooseIntegral.getInstance();
                dialogChooseIntegral.setOnChooseIntegralListener(integer -> {
                    // The address sent is the city text followed by the typed address, and the
                    // checkbox is sent as 1 or 0.
                    mPresenter.createScenic(UserUtil.getUserId(), name, dec, urls, myThemIds, latitude, longitude, city + address, integer, tempId, 1, "", id_checkbox.isChecked() ? 1 : 0);

                });
                dialogChooseIntegral.show(getSupportFragmentManager(), DialogChooseIntegral.class.getName());


                break;
        }
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs on the main
     * looper and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message marks one finished upload: the local path at img_pos is shown, then the
            // next path is uploaded, so a batch runs one file at a time.
            imgList.add(paths.get(img_pos));
            topicImgAdapter.notifyDataSetChanged();
            img_pos++;
            if (img_pos < paths.size()) {
                // The chain ends when img_pos reaches paths.size(). A failed upload posts no
                // message, so the rest of that batch is not uploaded.
                uploadImage(paths.get(img_pos));
            }

        }
    };

    private void uploadImage(final String path) {
        showLoading("正在上传");
        // Each upload gets a new helper; the key built from the local path is reused to build the
        // public URL.
        final AliYunUploadHelper uploadHelper = new AliYunUploadHelper();
        final String key = uploadHelper.getObjectImageKey(path);

        uploadHelper.uploadImage(path, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtils.d("上传成功了");
                OSS ossClient = uploadHelper.getOSSClient();
                String url = ossClient.presignPublicObjectURL("ant-shop1", key);

                LogUtils.d("上传成功获取到的url:" + url);
                // From a background callback, the urls addition and the message are queued on the
                // main looper in this order, so urls gains its entry before handleMessage adds the
                // matching imgList entry.
                runOnUiThread(() -> urls.add(url));
                hideLoading();
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                hideLoading();
                LogUtils.d("上传失败了");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showError("上传失败,请稍后重试");
                    }
                });
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    // With type cleared, a later cancelled pick no longer closes the screen.
                    type = "";
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Each pick replaces the batch and restarts from index 0, while imgList and
                    // urls keep the earlier photos.
                    paths.clear();
                    if (selectList != null && selectList.size() > 0) {
                        for (LocalMedia media : selectList) {
                            // Uses the compressed file when there is one; otherwise the original
                            // path.
                            if (media.isCompressed()) {
                                paths.add(media.getCompressPath());
                            } else {
                                paths.add(media.getPath());
                            }
                        }
                        img_pos = 0;
                        uploadImage(paths.get(img_pos));

                    }

                } else {
                    // Cancelling the gallery that opened at start leaves the screen.
                    if ("photo".equals(type)) {
                        finish();
                    }
                }

                break;
            case REQUEST_TOPIC_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    String name = data.getStringExtra("name");
                    // A missing "id" extra reads as 0.
                    topic_id = data.getIntExtra("id", 0);
                    // Ids are kept as strings, and a topic already in the list is ignored.
                    if (!themeIds.contains(String.valueOf(topic_id))) {
                        themeIds.add(String.valueOf(topic_id));
                        themeNames.add(name);
                        addTheme();
                    }
                }
                break;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbuslocation")
    public void getLocation(LocationBean locationBean) {
        // Replacing city also changes the address prefix sent on save.
        city = locationBean.getTitle() + locationBean.getName();
        latitude = locationBean.getLatitude() + "";
        longitude = locationBean.getLongitude() + "";


        tv_city.setText(city);
    }
}
