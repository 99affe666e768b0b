/*
 * Static helpers hand text, images and web links to the WX, QQ/Qzone and Weibo sharing SDKs, and
 * copy text to the system clipboard. Each WX method registers the shared static api through
 * regToWx on first use and stops with a toast if the WX app is missing. It then builds a
 * WXMediaMessage with a transaction id from buildTransaction and a scene chosen by targScene, and
 * calls sendReq; the share outcome is not returned here. The QQ overloads all end in shareToQQ or
 * shareToQzone, which fill a Bundle with only the non-empty fields and create a Tencent instance
 * when given null. The Weibo overloads all go through shareToWeiBo with a caller-supplied
 * WbShareHandler.
 */
package com.rendara.suixing.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.smasednk.suidsdg.dfeads.dasf.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 分享
 */

public class ShareUtils {
    /**
     * Shared across calls once regToWx has run; shareTextToWX, shareImgToWX and shareWebToWX each
     * create it when it is still null.
     */
    public static IWXAPI api;
    /**
     * Set only by regToQQ; the QQ share methods use their own Tencent parameter and never read
     * this field.
     */
    public static Tencent mTencent;

    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," + "invitation_write";
    public static final String DOWN_LOAD_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.mix.cmstoc";
    public static final String REDIRECT_URL = "http://www.sina.com";

    /**
     * Only a targScene equal to WX_SESSION (1) selects the chat scene; any other value, including
     * WX_TIMELINE (2) or 0, selects the timeline. These fields are not final, so reassigning them
     * changes that test.
     */
    public static int WX_SESSION = 1;
    public static int WX_TIMELINE = 2;

    /**
     * 注册分享到微信
     */
    public static IWXAPI regToWx(Context context) {
        // Replaces any existing api instance; the true argument asks the SDK to check the app
        // signature, and registerApp must be given the same app id.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        //将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");
        return api;
    }


    /**
     * 分享文字到微信 返回结果再WXEntryActivity中的onReq,onResp方法中返回
     *
     * @param shareContent 内容
     * @param targScene    分享目标( 好友：WX_SESSION 朋友圈:WX_TIMELINE)
     */
    public static void shareTextToWX(Context mContext, final String shareContent, int targScene) {
        // Registration must come before the install check, because api stays null until regToWx
        // has run.
        if (null == api) {
            ShareUtils.regToWx(mContext);
        }
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(R.string.string_please_install_wchat);
            return;
        }
        //初始化WXTextObject，填写分享文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareContent;
        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        //发送文本类型的消息时，title字段不起作用
        msg.description = shareContent;
        //创建一个请求对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //构造一个唯一标志
        req.transaction = buildTransaction("text");
        req.message = msg;
        if (targScene == WX_SESSION) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        //调用api接口，发送数据到微信
        api.sendReq(req);
    }

    /**
     * 分享图片到微信
     *
     * @param bitmap    图片bitmap
     * @param targScene 分享目标( 好友：WX_SESSION 朋友圈:WX_TIMELINE)
     */
    public static void shareImgToWX(Context mContext, final Bitmap bitmap, int targScene) {
        if (null == api) {
            ShareUtils.regToWx(mContext);
        }
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(R.string.string_please_install_wchat);
            return;
        }
        // 初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject(bitmap);
        // 用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 设置缩略图
        int THUMB_SIZE = 150;
        // The thumbnail keeps its aspect ratio and must fit within 84 px wide and 150 px tall, so
        // the smaller ratio wins. For example, a 1080x1920 bitmap gives min(84/1080, 150/1920),
        // roughly min(0.0778, 0.0781), so the scale is 0.0778 and the thumbnail comes out at about
        // 84x150. Math.ceil can add one pixel when float rounding lands just above a whole number.
        float scale = Math.min(84F / bitmap.getWidth(), (float) THUMB_SIZE / bitmap.getHeight());
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(bitmap.getWidth() * scale), (int) Math.ceil(bitmap.getHeight() * scale), true);
        // needRecycle true frees thumbBmp once it is encoded; the full-size bitmap wrapped in
        // WXImageObject is not recycled here.
        msg.thumbData = ShareUtils.bmpToByteArray(thumbBmp, true);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtils.buildTransaction("img"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        if (targScene == WX_SESSION) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // 调用api接口发送数据到微信
        api.sendReq(req);

    }

    /**
     * 分享网页到微信
     *
     * @param url       连接url
     * @param title     连接标题
     * @param desc      连接描述
     * @param bitmap    连接缩略图
     * @param targScene 分享目标( 好友：WX_SESSION 朋友圈:WX_TIMELINE)
     */
    public static void shareWebToWX(Context mContext, final String url, final String title, final String desc, final Bitmap bitmap, int targScene) {
        if (null == api) {
            ShareUtils.regToWx(mContext);
        }
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(R.string.string_please_install_wchat);
            return;
        }
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpageObject = new WXWebpageObject();
        // 填写网页的url
        webpageObject.webpageUrl = url;
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        // 填写网页标题、描述
        msg.title = title;
        msg.description = desc;

        // 设置缩略图
        int THUMB_SIZE = 80;
        // The thumbnail is forced to 80x80 whatever the source's aspect ratio, so non-square
        // images are stretched; bitmap must not be null.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = ShareUtils.bmpToByteArray(thumbBmp, true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction字段用于唯一标识一个请求
        req.transaction = ShareUtils.buildTransaction("webpage");
        req.message = msg;
        if (targScene == WX_SESSION) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }


    //--工具方法-----------------------------------------------------------

    // 生成唯一识别码
    public static String buildTransaction(final String type) {
        // Gives the type prefix followed by the current milliseconds, for example "img" plus the
        // millisecond count, or only the milliseconds when type is null. Two calls with the same
        // type in the same millisecond get the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //将位图压缩为PNG字节数组
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. Recycling comes after compress,
        // once the pixels are already encoded, and the bitmap must not be used afterwards when
        // needRecycle is true.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the catch is not expected to run.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 初始化QQ
     *
     * @param context
     * @return
     */
    public static Tencent regToQQ(Activity context) {
        // Builds the instance from the application context and stores it in the static mTencent,
        // from where a caller can pass it to the overloads that take a Tencent argument.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        return mTencent;
    }

    /**
     * 分享文字到QQ
     *
     * @param url      链接url
     * @param title    链接标题
     * @param desc     链接描述
     * @param listener IUiListener
     */
    public static void shareTextToQQ(Activity context, String url, String title, String desc, IUiListener listener) {
        // Null makes shareToQQ create a fresh Tencent for this call; the empty image and type 0
        // leave out every image key, so only url, title, summary and appName are sent.
        shareToQQ(null, context, url, title, desc, "", 0, listener, false);
    }

    /**
     * 分享文字到QQ
     *
     * @param url      链接url
     * @param title    链接标题
     * @param desc     链接描述
     * @param listener IUiListener
     */
    public static void shareTextToQQ(Tencent mTencent, Activity context, String url, String title, String desc, IUiListener listener) {
        shareToQQ(mTencent, context, url, title, desc, "", 0, listener, false);
    }

    /**
     * 分享文字到QQ
     *
     * @param url      链接url
     * @param title    链接标题
     * @param desc     链接描述
     * @param shareIcon 链接缩略图
     * @param listener IUiListener
     */
    public static void shareTextToQQ(Tencent mTencent, Activity context, String url, String title, String desc, String shareIcon, IUiListener listener) {
        // With type 0, a non-empty shareIcon is sent under "imageUrl" as a remote thumbnail rather
        // than as a local image.
        shareToQQ(mTencent, context, url, title, desc, shareIcon, 0, listener, false);
    }

    /**
     * 分享图片到QQ
     *
     * @param url      图片url
     * @param listener IUiListener
     */
    public static void shareImgToQQ(Activity context, String url, int targScene, IUiListener listener) {
        // targScene is passed on as targetType: only 5 sends url as imageLocalUrl with req_type 5,
        // and any other value puts it under imageUrl. The empty title, summary and link are left
        // out of the bundle.
        shareToQQ(null, context, "", "", "", url, targScene, listener, false);
    }

    /**
     * 分享图片到QQ
     *
     * @param url      图片url
     * @param listener IUiListener
     */
    public static void shareImgToQQ(Tencent mTencent, Activity context, String url, int targScene, IUiListener listener) {
        shareToQQ(mTencent, context, "", "", "", url, targScene, listener, false);
    }

    /**
     * 分享图片到QQ空间
     *
     * @param listener IUiListener
     */
    public static void shareImgToQzone(Activity context, String url, int targScene, IUiListener listener) {
        // This overload goes through shareToQQ with is_qzone true, so the image is sent as a
        // single string key, whereas the Tencent overloads below use shareToQzone, which sends a
        // list.
        shareToQQ(null, context, "", "", "", url, targScene, listener, true);
    }

    /**
     * 分享图片到QQ空间
     *
     * @param listener IUiListener
     */
    public static void shareImgToQzone(Tencent mTencent, Activity context, String url, int targScene, IUiListener listener) {
        shareToQzone(mTencent, context, "", "", "", url, targScene, listener);
    }
    /**
     * 分享图文到QQ空间
     *
     * @param listener IUiListener
     */
    public static void shareImgToQzone(Tencent mTencent, Activity context, String targUrl,String title,String summary,String imageUrl, int targScene, IUiListener listener) {
        shareToQzone(mTencent, context, targUrl, title, summary, imageUrl, targScene, listener);
    }

    //----QQ分享-----------------------------------------------------------

    /**
     * 分享
     *
     * @param targUrl    链接url(如果是图片分享，此值置空)
     * @param title      链接标题
     * @param summary    链接描述
     * @param imageUrl   图片/链接缩略图image
     * @param targetType 分享类型 0 图文 5纯图
     * @param listener   IUiListener
     * @param is_qzone   false:QQ true：QQ空间
     */
    public static void shareToQQ(Tencent mTencent, Activity context, String targUrl, String title, String summary, String imageUrl, int targetType, IUiListener listener, boolean is_qzone) {
        // A null argument gets a new instance for this call only; the static mTencent is left
        // untouched.
        if (null == mTencent) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        }
        // When QQ is not installed the method returns after a toast, so nothing is shared and the
        // listener is never called.
        if (!mTencent.isQQInstalled(context)) {
            ToastUtils.show(R.string.string_please_install_qq);
            return;
        }
        Bundle bundle = new Bundle();
        // Empty or null strings are left out instead of being sent as blank values.
        if (!TextUtils.isEmpty(targUrl)) {
            bundle.putString("targetUrl", targUrl);
        }
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        if (!TextUtils.isEmpty(summary)) {
            bundle.putString("summary", summary);
        }
        bundle.putString("appName", "\u968f\u5f69\u884c");
        if (!TextUtils.isEmpty(imageUrl)) {
            // targetType 5 marks a pure image share: req_type 5 with the image sent as a local
            // path under imageLocalUrl, whichever is_qzone is. Any other type sends the image as a
            // remote thumbnail under imageUrl with no req_type set.
            if (targetType == 5) {
                if (is_qzone){
                    bundle.putInt("req_type", 5);
                    bundle.putString("imageLocalUrl", imageUrl);
                }else {
                    bundle.putInt("req_type", 5);
                    bundle.putString("imageLocalUrl", imageUrl);
                }
            }else  {
                bundle.putString("imageUrl", imageUrl);
            }
        }
        // is_qzone only picks the SDK entry point; the bundle is built the same way for both.
        if (is_qzone) {
            mTencent.shareToQzone(context, bundle, listener);
        } else {
            mTencent.shareToQQ(context, bundle, listener);
        }

    }

    /**
     * 分享到QQ空间
     *
     * @param url      链接url(如果是图片分享，此值置空)
     * @param title    链接标题
     * @param desc     链接描述
     * @param imageUrl 图片/链接缩略图image
     * @param listener IUiListener
     */
    public static void shareToQzone(Tencent mTencent, Activity context, String url, String title, String desc, String imageUrl, int targType, IUiListener listener) {
        if (null == mTencent) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        }
        if (!mTencent.isQQInstalled(context)) {
            ToastUtils.show(R.string.string_please_install_qq);
            return;
        }

        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("targetUrl", url);
        }
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        if (!TextUtils.isEmpty(desc)) {
            bundle.putString("summary", desc);
        }
        bundle.putString("appName", "\u968f\u5f69\u884c");

        // The list is built before the emptiness check and always holds exactly one entry,
        // imageUrl. It is attached only when imageUrl is non-empty, then with req_type 1, and
        // targType does not change which keys are written.
        ArrayList<String> picUrlList = new ArrayList<>();
        picUrlList.add(imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            bundle.putInt("req_type", 1);
            if (targType == 5) {//暂时未处理单图
                bundle.putStringArrayList("imageUrl", picUrlList);
            }else {
                bundle.putStringArrayList("imageUrl", picUrlList);
            }
        }
        // Called even when no image was added, in which case the bundle carries only the text keys
        // and appName.
        mTencent.shareToQzone(context, bundle, listener);
    }

    //----WEIBO分享-----------------------------------------------------------
    public static void shareTextToWeiBo(WbShareHandler mShareHandler, String title,String content, String targUrl) {
        // The null context means a web share from here carries no thumbnail image.
        shareToWeiBo(null, mShareHandler,title, content, targUrl, null);
    }

    public static void shareImgToWeiBo(WbShareHandler mShareHandler,Bitmap bitmap) {
        // Empty title, content and url skip the web branch, so the bitmap is sent as an image
        // object next to an empty text object.
        shareToWeiBo(null, mShareHandler, "","", "", bitmap);
    }

    public static void shareWebToWeiBo(Context context,WbShareHandler mShareHandler, String title,final String content, String targUrl) {
        // The only overload that passes a context, so its web share carries the login_logo
        // thumbnail.
        shareToWeiBo(context, mShareHandler, title,content, targUrl, null);
    }

    /**
     * 微博分享
     *
     * @param mShareHandler WbShareHandler
     * @param content       文字
     * @param targUrl       链接
     * @param bitmap        图片位图
     */
    public static void shareToWeiBo(Context context,WbShareHandler mShareHandler, String title, final String content, String targUrl, Bitmap bitmap) {
        // All three objects are created, but only two are attached: text plus webpage when targUrl
        // is non-empty, text plus image otherwise.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        ImageObject imageObject = new ImageObject();
        WebpageObject webpageObject = new WebpageObject();

        if (!TextUtils.isEmpty(content)) {
            textObject.text = content;
        }
        if (!TextUtils.isEmpty(title)) {
            textObject.title = title;
        }
        if (null != bitmap) {
            imageObject.setImageObject(bitmap);
        }
        if (!TextUtils.isEmpty(targUrl)) {
            webpageObject.actionUrl = targUrl;
            // Each share gets a fresh GUID as the web object's identify.
            webpageObject.identify = Utility.generateGUID();
            webpageObject.title = title;
            webpageObject.description = content;
            // 无context时无法读取缩略图资源
            if (null != context) {
                Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.login_logo);
                webpageObject.setThumbImage(bm);
            }
            // Here text is assigned without the emptiness check, so an empty or null content is
            // carried as is.
            textObject.text = content;
            weiboMessage.textObject = textObject;
            weiboMessage.mediaObject = webpageObject;
        } else {
            // With no targUrl, a null bitmap still attaches an ImageObject that has no image set.
            weiboMessage.textObject = textObject;
            weiboMessage.imageObject = imageObject;
        }

        // The share outcome is not returned here; it is not reported by this method.
        mShareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * 复制内容到剪贴板
     *
     * @param content
     */
    public static void copyText(Context mContext,String content,String copyKey) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        // 创建普通字符型ClipData   第一个参数为label，用户之前识别的标签，可以为任意字符串，  参数2是要复制到粘贴板的文字
        ClipData mClipData = ClipData.newPlainText(copyKey, content);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);

    }

}
