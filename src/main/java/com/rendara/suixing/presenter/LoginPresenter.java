/*
 * Handles phone/password, QQ and WeChat login, then sets up chat-SDK state and the contact list
 * once login succeeds. Each login method shows loading and sends its request. onSucceed parses the
 * returned user for the "login" and "qqOrWechatlogin" tags and hands it to dealLoinReturnIno,
 * which saves it, logs into the Hyphenate chat client and reports loginSuc. After the chat login
 * succeeds, initHuanXinData loads local groups and conversations, requests the contact list (its
 * reply is stored through ContactUtil in onSucceed) and fetches joined groups on a background
 * thread.
 */
package com.rendara.suixing.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.rendara.suixing.App;
import com.rendara.suixing.bean.ContactBean;
import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.manager.http.HttpService;
import com.rendara.suixing.presenter.ipresent.ILoginPresenter;
import com.rendara.suixing.presenter.view.ILoginView;
import com.rendara.suixing.utils.ContactUtil;
import com.rendara.suixing.utils.GsonUtil;
import com.rendara.suixing.utils.LogUtils;
import com.rendara.suixing.utils.ToastUtils;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.HashMap;
import java.util.List;

/**
 * 登录接口
 */

public class LoginPresenter extends BasePresenter<ILoginView> implements ILoginPresenter {

    public LoginPresenter(ILoginView view) {
        super(view);
    }

    /**
     * QQ登陆接口
     */
    @Override
    public void qqlogin(String gender,String open_id,String nickname,String photo) {
        mView.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("gender", gender);
        params.put("open_id",open_id);
        params.put("nickname", nickname);
        params.put("photo", photo);
        // Only the QQ request adds the device field; WeChat login sends the four profile values
        // alone.
        params.put("device", "android");
        // QQ and WeChat share one tag, so onSucceed handles both replies in the same branch.
        request(HttpService.getRequestInterface().requestQqLogin(params), "qqOrWechatlogin");
    }

    /**
     * 微信登陆接口
     */
    @Override
    public void wechatlogin(String gender,String open_id,String nickname,String photo) {
        mView.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("gender",gender);
        params.put("open_id",open_id);
        params.put("nickname",nickname);
        params.put("photo", photo);
        request(HttpService.getRequestInterface().requestWcLogin(params), "qqOrWechatlogin");
    }

    /**
     * 登陆接口
     *
     * @param phoneNum 电话号码
     * @param pwd      密码
     */
    @Override
    public void login(final String phoneNum, final String pwd) {
        mView.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone_num", phoneNum);
        params.put("pwd", pwd);
        request(HttpService.getRequestInterface().requestLogin(params), "login");
    }

    @Override
    public void onSucceed(String result, String tag) {
        super.onSucceed(result, tag);
        mView.showLoading();
        LogUtils.d("网络请求返回值成功:" + result);
        //账号密码登陆
        if ("login".equals(tag)) {
            if (!TextUtils.isEmpty(result)) {
                // The body is parsed as a UserBean. All three login routes then go through the
                // same dealLoinReturnIno handling.
                UserBean userInfo = GsonUtil.getModel(result, UserBean.class);
                //调用初始化登陆状态
                dealLoinReturnIno(userInfo);
            }
            //qq或者微信登陆
        } else if ("qqOrWechatlogin".equals(tag)) {
            if (!TextUtils.isEmpty(result)) {
                UserBean userInfo = GsonUtil.getModel(result, UserBean.class);
                //调用初始化登陆状态
                dealLoinReturnIno(userInfo);
            }
            //获取通讯录值
        } else if ("getContactList".equals(tag)) {
            if (!TextUtils.isEmpty(result)) {
                // The contact reply is a JSON array of ContactBean, and it is saved locally
                // through ContactUtil.
                List<ContactBean> mListContact = GsonUtil.fromJsonArray(result, ContactBean.class);
                LogUtils.d("从服务器获取的:" + mListContact);
                ContactUtil.saveContactList(mListContact);
            }
            // Loading is hidden here even when the body is empty.
            mView.hideLoading();
        } else {
            if (mView != null) {
                mView.hideLoading();
            }
        }
    }


    /**
     * 处理登录成功后根据获取的信息参数
     *
     * @param userInfo
     */
    private void dealLoinReturnIno(UserBean userInfo) {
        // Saving the user is the gate: the chat login and loginSuc run only when UserUtil reports
        // success. Otherwise the user sees a toast.
        boolean saveSuc = UserUtil.saveUser(userInfo);
        //保存user到数据库成功
        if (saveSuc) {
            //登录环信
            EMClient.getInstance().login(userInfo.getHxUser(), userInfo.getHxPwd(), new EMCallBack() {
                @Override
                public void onSuccess() {
                    // Chat data setup runs only from this callback, so it happens only after the
                    // chat login succeeds, possibly after loginSuc has already been delivered.
                    initHuanXinData();
                }

                @Override
                public void onError(int code, String error) {
                    LogUtils.d("登录聊天服务器失败:" + error);
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
            if (mView != null) {
                mView.hideLoading();
            }
            LogUtils.d("userInfo保存到数据库中成功");
            mView.loginSuc(userInfo);
        } else {
            if (mView != null) {
                mView.hideLoading();
            }
            LogUtils.d("userInfo保存到数据库中失败");
            ToastUtils.show("用户信息保存到数据库中失败");
        }
    }

    @Override
    public void onStateResponseErrorInfo(String result, String msgCode, String tag) {
        LogUtils.d("网络请求返回值失败onStateResponseErrorInfo:" + result);
        mView.hideLoading();
        // The server's own result text is shown as a toast, in place of the fixed failure string
        // that onFail uses.
        Toast.makeText(App.getAppContext(), result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(Throwable error, String tag) {
        super.onFail(error, tag);
        LogUtils.d("网络请求返回值失败onFail:" + error.toString());
        mView.hideLoading();
        mView.showError(R.string.general_request_fail);
    }

    /**
     * 初始化环信相关数据
     */
    private void initHuanXinData() {
        //加载聊天数据
        LogUtils.d("登录聊天服务器成功后加载聊天数据");
        // Loads the chat client's stored groups and conversations.
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        //请求联系人列表
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserUtil.getUserId());
        // The reply comes back through this presenter's onSucceed under the getContactList tag and
        // is saved there.
        request(HttpService.getRequestInterface().getContactList(params), "getContactList");
        //从服务器获取已加入的群组
        new Thread() {
            @Override
            public void run() {
                try {
                    List<EMGroup> grouplist = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    LogUtils.d("登录成功后从服务器获取到的grouplist" + grouplist.size());
                } catch (HyphenateException e) {
                    LogUtils.d("登录成功后从服务器获取到的grouplist：" + e.getDescription());
                }
            }
        }.start();
    }
}
