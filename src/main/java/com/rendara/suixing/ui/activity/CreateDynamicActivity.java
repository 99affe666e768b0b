/*
 * Lets the user compose a post of mood text, up to nine images and an optional place, then hands
 * it to the presenter. Each image picked in the gallery is uploaded to Aliyun OSS at once, and
 * only the resulting public URL enters mPicList, which the grid adapter shares and displays. The
 * place arrives as an "eventbuslocation" event after the search screen; coordinates otherwise come
 * from saved preferences. On save, the user id, text, comma-joined URLs and coordinates go to
 * requestDynamic, and the presenter answers through finishCurrentActivity.
 */
package com.rendara.suixing.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.rendara.suixing.adapter.DynamicAddImgAdapter;
import com.rendara.suixing.bean.LocationBean;
import com.rendara.suixing.manager.rxjava.MyTransformer;
import com.rendara.suixing.presenter.createDynamicPresenter;
import com.rendara.suixing.presenter.view.ICreateDynamicView;
import com.rendara.suixing.utils.AliYunUploadHelper;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.PictureSelectorUtil;
import com.rendara.suixing.utils.SharedPreferencesUtils;
import com.rendara.suixing.utils.ToastUtils;
import com.rendara.suixing.utils.UserUtil;
import com.rendara.suixing.view.AutoGridview;
import com.smasednk.suidsdg.dfeads.dasf.BuildConfig;
import com.smasednk.suidsdg.dfeads.dasf.R;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class CreateDynamicActivity extends BaseActivity<createDynamicPresenter> implements ICreateDynamicView, AdapterView.OnItemClickListener {
    @BindView(R.id.edit_dec)
    EditText edit_dec;
    @BindView(R.id.id_gridview)
    AutoGridview idGridView;
    private DynamicAddImgAdapter mGridViewAddImgAdapter;
    //存储图片的集合
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * One helper serves every upload from this screen; getOSSClient on it builds the public URL
     * after each successful put.
     */
    private AliYunUploadHelper uploadHelper = new AliYunUploadHelper();
    @BindView(R.id.id_tv_location)
    TextView idTvLocation;
    //经纬度
    private String latitude, longitude;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_create_dynamic;
    }

    @Override
    protected void initView() {
        super.initView();
        initGridView();
        //初始化地区对应的控件
        initLocationView();
    }

    /**
     * 初始化地区对应的控件
     */
    private void initLocationView() {
        //从sp中获取到当前的城市名
        String city = SharedPreferencesUtils.getString(this, "key_city", "");
        //设置对应控件显示的文本
        idTvLocation.setText(city);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }


    @Override
    protected void initData() {
        super.initData();
        // Created here, so the presenter exists before any save click reaches onClick.
        mPresenter = new createDynamicPresenter(this);
    }

    /**
     * 初始化gridView控件
     */
    private void initGridView() {
        // The adapter is given mPicList itself, so changing the list and then calling
        // notifyDataSetChanged is how the grid changes.
        mGridViewAddImgAdapter = new DynamicAddImgAdapter(mContext, mPicList);
        // Deleting a tile only drops its URL from mPicList by position; this handler makes no call
        // to OSS.
        mGridViewAddImgAdapter.setDeleListener((v, position) -> {
            if (mPicList != null && mPicList.size() >= position) {
                //从集合中删除
                mPicList.remove(position);
                //刷新显示
                mGridViewAddImgAdapter.notifyDataSetChanged();

            }
        });
        idGridView.setAdapter(mGridViewAddImgAdapter);
        idGridView.setOnItemClickListener(this);
    }

    @OnClick({R.id.title_iv_back, R.id.tv_save, R.id.id_ll_location})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ll_location://地区
                // The chosen place comes back as an "eventbuslocation" event handled by
                // getLocation, not through onActivityResult.
                SearchLocationActivity.goToSearchLocationActivity(this);
                break;
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.tv_save:
                String dec = edit_dec.getText().toString().trim();
                //判断描述内容是否为空
                if (TextUtils.isEmpty(dec)) {
                    ToastUtils.show("请输入心情");
                    return;
                }
                //判断是否有图片
                if (mPicList.size() == 0) {
                    ToastUtils.show("请选择上传的图片");
                    return;
                }
                // Every URL gets a trailing comma and the last one is then cut: ["a","b"] gives
                // "a,b," and deleting from the last comma leaves "a,b". The check above guarantees
                // at least one comma, so lastIndexOf finds one.
                StringBuilder sb = new StringBuilder();
                //拼接图片路径,用逗号分割开
                for (String imgPath : mPicList) {
                    sb.append(imgPath + ",");
                }
                int lastIndexOf = sb.lastIndexOf(",");
                //删除最后一个分割符号
                sb.delete(lastIndexOf, sb.length());
                LogUtils.e("发布动态的图片路径是:" + sb.toString());
                //如果latitude,longitude 为空,那么直接从sp中获取到对应的值
                if (TextUtils.isEmpty(latitude) && TextUtils.isEmpty(longitude)) {
                    // These locals shadow the fields, so the stored coordinates are used for this
                    // request only and the fields stay empty. When just one field is empty, the
                    // else branch sends the fields as they are.
                    String latitude = SharedPreferencesUtils.getString(getApplicationContext(), "key_latitude", null);
                    String longitude = SharedPreferencesUtils.getString(getApplicationContext(), "key_longitude", null);
                    mPresenter.requestDynamic((int) UserUtil.getUserId(), dec, sb.toString(), latitude, longitude);
                } else {
                    mPresenter.requestDynamic((int) UserUtil.getUserId(), dec, sb.toString(), latitude, longitude);
                }
                break;
        }
    }

    /**
     * 手动订阅回调函数
     *
     * @param locationBean 封装了地理位置的javaBean
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbuslocation")
    public void getLocation(LocationBean locationBean) {
        //标题
        String title = locationBean.getTitle();
        //地点名
        String cityName = locationBean.getName();
        // Title and name are joined with no separator, e.g. "A" and "B" show as "AB".
        String location = title + cityName;
        // The only place the fields are set; doubles become text by concatenation, e.g. 30.5
        // becomes "30.5".
        latitude = locationBean.getLatitude() + "";
        longitude = locationBean.getLongitude() + "";


        idTvLocation.setText(location);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST://选择图片请求码
                if (resultCode == RESULT_OK) {
                    //选择图片
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Each selected picture starts its own upload and its own loading call, so
                    // several uploads can run at once.
                    for (LocalMedia media : selectList) {
                        String path;
                        // A compressed pick uses the compressed file; otherwise the cropped path
                        // is used.
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getCutPath();
                        }
                        LogUtils.d("图片选择的路径" + path);
                        //上传图片
                        uploadImgToAliyun(path);
                    }
                }
                break;
        }
    }

    /**
     * 上传图片到阿里云服务器
     */
    private void uploadImgToAliyun(String path) {
        //显示加载对话框
        showLoading("正在上传...");
        // The object key is derived from the local path before the upload, and the same key later
        // builds the public URL.
        String key = uploadHelper.getObjectImageKey(path);
        // Wraps the callback-based upload in a Flowable so its result passes through MyTransformer
        // before the subscriber touches views.
        Flowable<String> flowable = Flowable.create(emitter -> {
            uploadHelper.uploadImage(path, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    OSS ossClient = uploadHelper.getOSSClient();
                    // Builds the public address from the bucket name and key without making
                    // another request.
                    String url = ossClient.presignPublicObjectURL("ant-shop1", key);
                    LogUtils.d("上传成功获取到的url:" + url);
                    emitter.onNext(url);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // Failure is sent as the sentinel "-1" through onNext rather than onError, so
                    // the first subscriber lambda handles both outcomes.
                    emitter.onNext("-1");
                }
            });
        }, BackpressureStrategy.BUFFER);
        flowable.compose(new MyTransformer<>())
                .subscribe(url -> {
                    if ("-1".equals(url)) {
                        hideLoading();
                        LogUtils.d("上传失败了");
                        showError("图片上传失败,请稍后重试");
                    } else {
                        //成功了
                        //隐藏加载对话框
                        hideLoading();
                        //添加到控件显示
                        addImgToGridView(url);
                    }
                }, throwable -> {
                    // Errors that reach onError are printed only in debug builds.
                    if (BuildConfig.DEBUG) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 添加图片到GridView控件上去
     *
     * @param path 图片在阿里云服务器上的路径
     */
    private void addImgToGridView(String path) {
        //添加到集合中
        mPicList.add(path);
        //通知数据改变,刷新界面
        mGridViewAddImgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The add cell is taken to be the last child, and nothing opens once nine images are held.
        // Otherwise the picker may return up to the remaining slots, e.g. 4 images leave 9 - 4 =
        // 5.
        if (position == parent.getChildCount() - 1 && mPicList.size() != 9) {
            //最后一个条目是添加图片的按钮条目
            selectPic(9 - mPicList.size());
        }

    }

    /**
     * 选择图片的方法
     */
    private void selectPic(int maxTotal) {
        PictureSelectorUtil.openDynamicGallery(this, maxTotal);
    }

    @Override
    public void finishCurrentActivity() {
        //设置回传结果
        setResult(RESULT_OK);
        finish();
    }
}
