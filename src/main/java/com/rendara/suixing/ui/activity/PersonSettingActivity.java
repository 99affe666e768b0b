/*
 * Lets the user change their avatar, birthday, province/city/area and push switch, starting from
 * the cached UserBean. Each change is sent through PersonSettingPresenter. The matching success
 * callback then writes the value kept in this screen's fields into UserUtil's cache and updates
 * the view. For an avatar, the image picker returns to onActivityResult, FlowableUploadImage
 * uploads the picked file, and the upload listener passes the returned URL to the presenter before
 * changeUserInfoHeadSuc runs.
 */
package com.rendara.suixing.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.luck.picture.lib.config.PictureConfig;
import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.presenter.PersonSettingPresenter;
import com.rendara.suixing.presenter.view.IPersonSettingView;
import com.rendara.suixing.utils.EventManager;
import com.rendara.suixing.utils.FlowableUploadImage;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.PictureSelectorUtil;
import com.rendara.suixing.utils.ToastUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.Calendar;
import java.util.Locale;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人中心：设置头像、生日、地区、推送开关
 */
public class PersonSettingActivity extends BaseActivity<PersonSettingPresenter> implements IPersonSettingView {

    @BindView(R.id.iv_setting_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_setting_birthday)
    TextView mTvBirthday;
    @BindView(R.id.edit_setting_province)
    EditText mEtProvince;
    @BindView(R.id.edit_setting_city)
    EditText mEtCity;
    @BindView(R.id.edit_setting_area)
    EditText mEtArea;
    @BindView(R.id.switch_setting_push)
    SwitchCompat mSwitchPush;

    private FlowableUploadImage mUploadImage;
    /**
     * These hold the last submitted values. The success callbacks read them, not their own
     * arguments, so each one must be set before its request is sent.
     */
    private String mHeadUrl, mBirthday, mProvince, mCity, mArea;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_person_setting;
    }

    @Override
    protected void initView() {
        setCenterTitleBarName(getString(R.string.person_setting_title));
    }

    @Override
    protected void initData() {
        // The presenter is created before any click handler can use it, since initData runs inside
        // onCreate.
        mPresenter = new PersonSettingPresenter(this);
        UserBean user = UserUtil.getUser();
        GlideUtils.loadHeadImage(mContext, user.getHeadPortrait(), mIvHead);
        mTvBirthday.setText(user.getBrithday());
        mEtProvince.setText(user.getProvince());
        mEtCity.setText(user.getCity());
        mEtArea.setText(user.getArea());
        //isPush: 0开启 1关闭
        mSwitchPush.setChecked(user.getIsPush() == 0);
        // The upload listener links the picker result to the presenter: start shows the loading
        // dialog, success stores the URL in mHeadUrl and then asks the server to save it, and
        // failure hides the dialog with a toast.
        mUploadImage = new FlowableUploadImage();
        mUploadImage.setOnUploadImgToAliyunListener(new FlowableUploadImage.OnUploadImgToAliyunListener() {
            @Override
            public void onUploadImgStartListener() {
                showLoading();
            }

            @Override
            public void onUploadImgSuccessListener(String url) {
                mHeadUrl = url;
                mPresenter.changeUserInfoHead(url);
            }

            @Override
            public void onUploadImgFailedListener() {
                hideLoading();
                ToastUtils.show(getString(R.string.person_setting_head_upload_fail));
            }
        });
    }

    @OnClick(R.id.tv_screen_back)
    public void onBackClicked() {
        finish();
    }

    //更换头像：拍照或从相册选择
    @OnClick(R.id.ll_setting_head)
    public void onHeadClicked() {
        new AlertDialog.Builder(this)
                .setItems(R.array.person_setting_head_items, (dialog, which) -> {
                    // Item 0 opens the camera and any other item opens the gallery, so the order
                    // of person_setting_head_items must match.
                    if (which == 0) {
                        PictureSelectorUtil.openCameraByChangeAvatar(this);
                    } else {
                        PictureSelectorUtil.openGalleryUseByChangeAvatar(this);
                    }
                })
                .show();
    }

    @OnClick(R.id.ll_setting_birthday)
    public void onBirthdayClicked() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date. Its month is zero-based, so picking 5 March 2020 gives
        // year 2020, month 2, day 5, formatted as "2020-03-05".
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            mBirthday = String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth);
            mPresenter.changeUserInfoBirthday(mBirthday);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.btn_setting_area_save)
    public void onAreaSaveClicked() {
        mProvince = mEtProvince.getText().toString().trim();
        mCity = mEtCity.getText().toString().trim();
        mArea = mEtArea.getText().toString().trim();
        // The request is blocked only when all three fields are empty; for example, a province
        // alone is still sent, with an empty city and area.
        if (TextUtils.isEmpty(mProvince) && TextUtils.isEmpty(mCity) && TextUtils.isEmpty(mArea)) {
            ToastUtils.show(getString(R.string.person_setting_area_empty));
            return;
        }
        // The keyboard is closed before the request, so the success toast is not hidden behind it.
        hiddreInputManager(mEtArea);
        mPresenter.changeUserInfoArea(mProvince, mCity, mArea);
    }

    @OnCheckedChanged(R.id.switch_setting_push)
    void onPushCheckedChanged(boolean checked) {
        // Checked maps to 0 (on) and unchecked to 1 (off). The comparison with the cached value
        // stops a request when initData's setChecked fires this listener. For example, a cached
        // isPush of 0 checks the switch, gives 0 here and matches, so nothing is sent.
        int isPush = checked ? 0 : 1;
        if (isPush != UserUtil.getUser().getIsPush()) {
            mPresenter.setIsPush(isPush);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick with CHOOSE_REQUEST starts an upload; a cancelled or unrelated
        // result is ignored.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            mUploadImage.uploadImg(data);
        }
    }

    @Override
    public void changeUserInfoHeadSuc(String headUrl) {
        // The cache and the image use mHeadUrl from the upload. The "eventbusMsgChangeHeadSuc"
        // post, with an empty payload, lets subscribers of that tag reload the avatar.
        UserUtil.updateUserHeadImg(mHeadUrl);
        GlideUtils.loadHeadImage(mContext, mHeadUrl, mIvHead);
        EventManager.post("eventbusMsgChangeHeadSuc", "");
        ToastUtils.show(getString(R.string.person_setting_head_success));
    }

    @Override
    public void changeUserInfoBirthdaySuc(String birthday) {
        // The cache and label change only after the server accepts, so a failed request leaves the
        // old birthday shown.
        UserUtil.updateUserBirthday(mBirthday);
        mTvBirthday.setText(mBirthday);
        ToastUtils.show(getString(R.string.person_setting_birthday_success));
    }

    @Override
    public void changeUserInfoAddresssSuc(String address) {
        // The three address parts saved here are the ones trimmed in onAreaSaveClicked when the
        // request was sent.
        UserUtil.updateUserAddress(mProvince, mCity, mArea);
        ToastUtils.show(getString(R.string.person_setting_area_success));
    }

    @Override
    public void csetIsPushSuc(int isPush) {
        // Only the cache is updated, because the switch already shows the new state.
        UserUtil.updateUserIsPush(isPush);
    }
}
