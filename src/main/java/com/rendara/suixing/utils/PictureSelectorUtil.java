/*
 * Each method opens the PictureSelector image picker, from the gallery or straight to the camera,
 * with a preset for one screen of the app. All presets use the shared picture_my_style theme and
 * return their result to the calling Activity under the same request code,
 * PictureConfig.CHOOSE_REQUEST. A caller that can start more than one picker must therefore tell
 * the results apart by its own state. The presets differ in single or multiple selection,
 * selection limits, whether the camera tile is shown, whether an earlier selection list is passed
 * back in, and cropping: enableCrop(true) appears only in the two avatar methods.
 */
package com.rendara.suixing.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.List;

/**
 * 选择资源工具类
 */
public class PictureSelectorUtil {

    /**
     * 开启发现页话题相册选择
     */
    public static void openDiscoverTopicGallery(Activity mContext) {
        // Single selection (mode 1), three thumbnails per row, a camera tile in the grid and no
        // cropping; grid thumbnails are loaded at 160x160 via glideOverride.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_my_style)
                .imageSpanCount(3)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 普通评论和回复使用
     */
    public static void openCommentGallery(Activity mContext) {
        // Uses exactly the same settings as openDiscoverTopicGallery, so a change meant for both
        // screens has to be made in both methods.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_my_style)
                .imageSpanCount(3)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * ---------------------------------- 更换头像相关 START ----------------------------------
     */

    /**
     * 更换头像-相机
     */
    public static void openCameraByChangeAvatar(Activity mContext) {
        // Starts in the camera rather than the grid and sets no imageSpanCount or
        // cropCompressQuality; the captured photo goes through the 1:1 circular crop before it is
        // returned under CHOOSE_REQUEST.
        PictureSelector.create(mContext)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_my_style)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .compress(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .previewEggs(true)
                .minimumCompressSize(100)
                .rotateEnabled(true)// 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 从相册选择要使用的头像
     */
    public static void openGalleryUseByChangeAvatar(Activity mContext) {
        // Gallery path for the avatar: isCamera(false) hides the camera tile, so only an existing
        // image can be picked, one at a time, then cropped to 1:1 with cropCompressQuality 90.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_my_style)
                .imageSpanCount(3)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * ---------------------------------- 发布动态相关 START ----------------------------------
     */

    /**
     * 发布动态/图片
     */
    public static void openDynamicGallery(Activity mContext, int maxSelectNum) {
        // selectionMode is derived from the limit: 1 < maxSelectNum gives mode 2 (multiple),
        // otherwise mode 1 (single). For example, maxSelectNum 9 allows picking 1 to 9 images,
        // while maxSelectNum 1, 0 or a negative value takes the single branch. A caller that
        // passes the number of remaining slots therefore switches to single mode when only one
        // slot is left.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_my_style)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(1 < maxSelectNum ? 2 : 1)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     *景点评论：不支持选择gif格式图片及视频
     */
    public static void openScenicGallery(Activity mContext, int max) {
        // Always multi-select (mode 2) up to max, even when max is 1, with at least one image
        // required. imageFormat(".png") sets the file suffix for photos taken from the camera
        // tile. Unlike most gallery presets here, no aspect ratio or circle crop options are set.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_my_style)
                .maxSelectNum(max)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .imageFormat(".png")
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 反馈：从相册选择图片
     */
    public static void openGalleryUseByFeedback(Activity mContext, int maxSelectNum, List<LocalMedia> selectList) {
        // selectionMode follows the same 1 < maxSelectNum rule as openDynamicGallery, the camera
        // tile is hidden, and isGif(true) lets GIFs appear in the grid. selectList goes in through
        // selectionMedia, so images already attached to the feedback show as selected when the
        // picker reopens.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_my_style)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(1 < maxSelectNum ? 2 : 1)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .hideBottomControls(true)
                .isGif(true)
                .freeStyleCropEnabled(true)
                .selectionMedia(selectList)
                .previewEggs(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 反馈：相机
     */
    public static void openCameraUseByFeedback(Activity mContext, List<LocalMedia> selectList) {
        // Camera companion to openGalleryUseByFeedback: it sets no selection limits and no crop,
        // and passes selectList through selectionMedia the same way as the gallery variant.
        PictureSelector.create(mContext)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_my_style)
                .previewImage(true)
                .compress(true)
                .glideOverride(160, 160)
                .hideBottomControls(true)
                .selectionMedia(selectList)
                .previewEggs(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 创建/编辑主题
     */
    public static void openCreateTopicGallery(Activity mContext, List<LocalMedia> mLocalList) {
        // Multi-select with at least 3 and at most 9 images; mLocalList is passed in so images
        // already chosen for a topic being edited start out selected.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_my_style)
                .maxSelectNum(9)
                .minSelectNum(3)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .selectionMedia(mLocalList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * 创建/编辑主题，开放给H5调取
     */
    public static void openCreateTopicGalleryH5(Activity mContext, List<LocalMedia> mLocalList) {
        // Identical to openCreateTopicGallery except minSelectNum is 1, so a single image can be
        // returned; keep the other settings of the two presets in step.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_my_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .selectionMedia(mLocalList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
