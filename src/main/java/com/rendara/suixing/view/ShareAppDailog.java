/*
 * Shows a bottom-sheet dialog that offers five share targets and, depending on its type argument,
 * report, delete, chat-share and dynamic-share actions. getInstance packs the arguments into a
 * Bundle, onCreate reads them back, and onCreateView builds the share row and shows the extra
 * action rows. Picking a target hands the URL and fixed text to ShareUtils. A success callback
 * from QQ, Weibo or the WeChat event bus then asks ShareAppPresenter to record the share, and the
 * presenter's answer closes the dialog. Action rows other than copy and cancel are forwarded to
 * the ReportListener, so the host must set one before showing.
 */
package com.rendara.suixing.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.rendara.suixing.adapter.ShareAdapter;
import com.rendara.suixing.presenter.ShareAppPresenter;
import com.rendara.suixing.presenter.view.IShareAppView;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.ShareUtils;
import com.rendara.suixing.utils.ToastUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ShareAppDailog extends BaseDialogFragment<ShareAppPresenter> implements IUiListener, WbShareCallback, IShareAppView {


    /**
     * The channel id and share type are not used locally; they are passed back to the presenter
     * once a share succeeds.
     */
    public static final String KEY_CHANNELID = "share_channelId";
    public static final String KEY_SHARE_TYPE = "share_type";

    //分享的地址
    public static final String KEY_SHARE_URL = "key_share_url";
    //标题
    public static final String KEY_TITLE = "title";
    //举报类型
    public static final String KEY_TYPE = "type";
    //分享的标题
    public static final String KEY_SHARE_TILE = "key_share_title";
    //分享的内容
    public static final String KEY_SHARE_CONTENT = "key_share_content";
    public static final String SHARE_LOGO_URL = "https://ant-shop1.oss-cn-beijing.aliyuncs.com/suixing.jpg";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ShareAdapter shareAdapter;

    //分享的logo
    private int[] imgs = new int[]{
            R.mipmap.img_share_weixin, R.mipmap.img_share_friends, R.mipmap.img_share_qq, R.mipmap.img_share_weibo, R.mipmap.img_share_qqkongjian};
    private String[] titles;

    //举报跟分享
    public static final int TYPE_CHAT = 0;
    public static final int TYPE_REPORT = 1;
    public static final int TYPE_DYNAMIC = 2;
    public static final int TYPE_DELET = 3;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.tv_share_title)
    TextView tv_share_title;
    private String title;
    private int type;
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private File file;
    private ReportListener reportListener;
    @BindView(R.id.layout_sharedynamic)
    LinearLayout layoutShareDynamic;
    /**
     * Read only in onCreateView, so setMyDynamic must be called before the view is created for the
     * delete row to appear.
     */
    private boolean isMyDynamic = false;
    @BindView(R.id.layout_delet)
    LinearLayout layout_delet;
    private int shareTypeToRequest;
    private int channelId;
    private Tencent mTencent;
    private WbShareHandler wbShareHandler;

    public ShareAppDailog() {
        titles = new String[]{"微信好友", "朋友圈", "QQ", "新浪微博", "QQ空间"};
    }

    /**
     * The share title and content arguments are stored in the Bundle, but onCreate sets shareTitle
     * and shareContent from fixed text instead.
     */
    public static ShareAppDailog getInstance(String title, int type, String shareUrl, String shareTitle, String shareContent, int shareType, int channelId) {
        ShareAppDailog shareAppDailog = new ShareAppDailog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_SHARE_URL, shareUrl);
        bundle.putString(KEY_SHARE_TILE, shareTitle);
        bundle.putString(KEY_SHARE_CONTENT, shareContent);
        bundle.putInt(KEY_SHARE_TYPE, shareType);
        bundle.putInt(KEY_CHANNELID, channelId);
        shareAppDailog.setArguments(bundle);
        return shareAppDailog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(KEY_TITLE);
            // A missing type falls back to TYPE_CHAT, which shows no extra bottom rows.
            type = bundle.getInt(KEY_TYPE, TYPE_CHAT);
            shareUrl = bundle.getString(KEY_SHARE_URL);
            shareTypeToRequest = bundle.getInt(KEY_SHARE_TYPE);
            channelId = bundle.getInt(KEY_CHANNELID);
            shareTitle = "随彩行";
            shareContent = "丰富的话题 有趣的地点 应有尽有";
        }
        mPresenter = new ShareAppPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_app_share, container, false);
        bind = ButterKnife.bind(this, view);
        tv_share_title.setText(title);
        // The checks are independent: for example, TYPE_DYNAMIC with isMyDynamic true shows the
        // bottom bar, the dynamic-share row and the delete row together.
        if (type == TYPE_REPORT) {
            setBottomV();
        }
        if (type == TYPE_DYNAMIC) {
            setBottomVWithDynamic();
        }
        if (isMyDynamic) {
            setBottomVDelet();
        }
        // With horizontal scrolling turned off, all five targets must fit in one row, since the
        // user cannot scroll to the ones beyond the edge.
        layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        shareAdapter = new ShareAdapter(getActivity());
        shareAdapter.setLogos(imgs);
        shareAdapter.setNames(titles);
        LogUtils.d("分享的地址:" + shareUrl);

        shareAdapter.setOnItemClickListener(new ShareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 0 to 4 match the order of imgs and titles: WeChat chat, WeChat
                // moments, QQ, Weibo and QQ zone.
                switch (position) {
                    case 0:
                        //让别人分享 微信好友
                        ShareUtils.shareWebToWX(getActivity(), shareUrl,
                                shareTitle, shareContent, BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.login_logo), ShareUtils.WX_SESSION);
                        // The WeChat cases close the dialog at once, and their success comes back
                        // through the event-bus subscriber rather than a listener on this object.
                        dismiss();
                        break;
                    case 1:
                        //朋友圈
                        ShareUtils.shareWebToWX(getActivity(), shareUrl, shareTitle, shareContent,
                                BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.login_logo), ShareUtils.WX_TIMELINE);
                        dismiss();
                        break;
                    case 2:
                        //qq
                        ShareUtils.shareToQQ(mTencent, getActivity(), shareUrl, shareTitle, shareContent, "", 1, ShareAppDailog.this,false);
                        break;
                    case 3:
                        //微博
                        ShareUtils.shareWebToWeiBo(getActivity(), wbShareHandler, shareTitle, shareContent, shareUrl);
                        break;
                    case 4:
                        //qq空间
                        ShareUtils.shareToQzone(mTencent, getActivity(), shareUrl, shareTitle, shareContent, SHARE_LOGO_URL, 1, ShareAppDailog.this);
                        break;
                }
            }
        });
        recyclerView.setAdapter(shareAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The window is made full width, wrap-height and bottom-aligned before super runs, so it
        // sits at the screen's bottom edge.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        super.onActivityCreated(savedInstanceState);
        // mTencent and wbShareHandler are created here, after onCreateView. The item click handler
        // reads them only on user taps, which come after this point.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
        wbShareHandler = new WbShareHandler(getActivity());
        wbShareHandler.registerApp();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen_Bottom);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private Unbinder bind;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, so the bound views must not be
        // touched after this.
        bind.unbind();
    }

    public void setBottomV() {
        layout_bottom.setVisibility(View.VISIBLE);
    }

    public void setBottomVWithDynamic() {
        layout_bottom.setVisibility(View.VISIBLE);
        layoutShareDynamic.setVisibility(View.VISIBLE);
    }

    public void setBottomVDelet() {
        layout_delet.setVisibility(View.VISIBLE);
    }

    /**
     * Writes to the bound TextView, so it only works between onCreateView and onDestroyView.
     */
    public void setTitle(String title) {
        tv_share_title.setText(title);
    }

    public void setMyDynamic(boolean myDynamic) {
        isMyDynamic = myDynamic;
    }

    @OnClick({R.id.layout_copy, R.id.layout_report, R.id.layout_delet, R.id.layout_share_chat, R.id.layout_sharedynamic, R.id.tv_cancel})
    protected void onClick(View view) {
        switch (view.getId()) {
            // Report and delete, chat share and dynamic share are only forwarded as TYPE_* codes.
            // The host decides what each one does.
            case R.id.layout_report:
                if (reportListener != null) {
                    reportListener.onReportListener(TYPE_REPORT);
                }
                break;
            case R.id.layout_delet:
                reportListener.onReportListener(TYPE_DELET);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.layout_share_chat:
                reportListener.onReportListener(TYPE_CHAT);
                break;
            case R.id.layout_sharedynamic:
                reportListener.onReportListener(TYPE_DYNAMIC);
                break;
            case R.id.layout_copy:
                // Copies shareUrl under the clip label "url" and confirms with a toast, leaving
                // the dialog open.
                ShareUtils.copyText(getActivity(), shareUrl, "url");
                ToastUtils.show("复制成功");
                break;
        }
    }


    private void requestShareService() {
        // Sends the current user id, narrowed to int, with the channel id and share type from the
        // arguments. The presenter then answers with shareServiceSuccess or shareServiceFailed.
        mPresenter.requestShareService((int) UserUtil.getUserId(), channelId, shareTypeToRequest);
    }

    /**
     * Runs in ASYNC mode, so the presenter request is started off the main thread whenever an
     * event with this tag is posted.
     */
    @Subscriber(tag = "eventbusweixinsharesuccess", mode = ThreadMode.ASYNC)
    public void weixinShareSuccess(Object object) {
        requestShareService();
    }

    /**
     * QQ的回调函数开始
     *
     * @param o
     */
    @Override
    public void onComplete(Object o) {
        requestShareService();
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.show("不支持错误");
        dismiss();
    }

    @Override
    public void onCancel() {
        ToastUtils.show("分享取消");
        dismiss();
    }

    /**
     * QQ回调结束
     */
    //微博的回调函数开始
    @Override
    public void onWbShareSuccess() {
        requestShareService();
    }

    @Override
    public void onWbShareCancel() {

    }

    @Override
    public void onWbShareFail() {

    }

    //微博回调结束

    //QQ ：fragment 的onActivityResult还要添加代码
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the Tencent SDK can deliver it to this dialog's IUiListener
        // methods.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, ShareAppDailog.this);
            }
        }
    }

    @Override
    public void shareServiceSuccess() {
        // Both presenter outcomes end the same way, with the same toast and a dismiss.
        dismissForShareSuccess();
    }

    @Override
    public void shareServiceFailed() {
        dismissForShareSuccess();
    }

    private void dismissForShareSuccess() {
        ToastUtils.show("分享成功");
        dismiss();
    }

    public void setReportListener(ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    /**
     * Implemented by the host to act on the TYPE_* code chosen from the bottom action rows.
     */
    public interface ReportListener {
        void onReportListener(int type);
    }
}
