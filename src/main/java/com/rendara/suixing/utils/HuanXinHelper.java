/*
 * A lazily created singleton that configures the chat SDK (EMClient and EaseUI) in init and
 * registers listeners that keep local app state in step with it. A profile provider resolves ids
 * from strangers first and contacts second. A connection listener starts a group sync on connect
 * and forces a logout plus a jump to LoginActivity on specific disconnect codes. A message
 * listener stores unknown senders as strangers and then either posts an event or raises a
 * notification, while contact and group listeners update the contact store and post EventManager
 * events. init must run first, because it sets mContext, which onUserException and
 * getExceptionMessageId rely on.
 */
package com.rendara.suixing.utils;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EasyUtils;
import com.rendara.suixing.App;
import com.rendara.suixing.bean.ContactBean;
import com.rendara.suixing.bean.StrangerBean;
import com.rendara.suixing.ui.activity.LoginActivity;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuanXinHelper {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static HuanXinHelper instance = null;
    private Context mContext;
    /**
     * The "Syncing" flags stop a second fetch from starting while one is running. The "Synced"
     * flags record whether the last fetch succeeded, and onConnected reads them. All four are
     * written from the worker threads that the async fetch methods start.
     */
    private boolean isSyncingGroupsWithServer = false;
    private boolean isSyncingContactsWithServer = false;
    private boolean isGroupsSyncedWithServer = false;
    private boolean isContactsSyncedWithServer = false;

    /**
     * Synchronized so that two threads calling at the same time receive the same instance.
     */
    public static synchronized HuanXinHelper getInstance() {
        if (instance == null) {
            instance = new HuanXinHelper();
        }
        return instance;
    }

    /**
     * 初始化环信配置
     */
    public void init(App context) {
        // Stays null until this runs. It is later used to check foreground state, to start
        // LoginActivity and to read string resources.
        mContext = context;
        //options初始化
        EMOptions options = new EMOptions();
        //初始化
        options.setAutoTransferMessageAttachments(true);
        options.setAutoDownloadThumbnail(true);
        // The client is initialised here, before EaseUI.init and before the managers below are
        // used to register listeners.
        EMClient.getInstance().init(context, options);
        EMClient.getInstance().setDebugMode(true);

        // 初始化Ease  必须
        EaseUI.getInstance().init(context, options);

        // 设置头像样式
        EaseAvatarOptions avatarOpts = new EaseAvatarOptions();
        avatarOpts.setAvatarShape(1);
        avatarOpts.setAvatarRadius(30);
        EaseUI.getInstance().setAvatarOptions(avatarOpts);

        //设置用户属性提供者
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                LogUtils.d("依据查询的名称" + username);
                EaseUser mEas = HxStrangerUtil.queryChatMsgByHuanXinId(username);
                LogUtils.d("查询到的名称" + mEas);
                if (mEas == null) {
                    //不是临时会话查询
                    return ContactUtil.getUserInfo(username);
                }
                return mEas;
            }
        });
        // 添加连接监听
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
                LogUtils.d("HuanXinHelper:环信监听到连接成功");
                // When groups have not yet synced successfully, a group fetch is started. It runs
                // on its own thread with a null callback, so its result is reported only through
                // the flags.
                if (isGroupsSyncedWithServer && isContactsSyncedWithServer) {
                    LogUtils.d("group and contact already synced with servre");
                } else {
                    if (!isGroupsSyncedWithServer) {
                        asyncFetchGroupsFromServer(null);
                    }
                    if (isContactsSyncedWithServer) {
                    }
                }
            }

            @Override
            public void onDisconnected(final int error) {
                LogUtils.d("HuanXinHelper:环信监听到连接中断");
                // These five codes are the same ones getExceptionMessageId maps to messages. Each
                // of them triggers onUserException, which logs out and opens the login screen. Any
                // other code is only logged.
                if (error == 207) {
                    // 显示帐号已经被移除
                    onUserException(207);
                } else if (error == 206) {
                    // 显示帐号在其他设备登录
                    onUserException(206);
                } else if (error == 305) {
                    onUserException(305);
                } else if (error == 216) {
                    onUserException(216);
                } else if (error == 217) {
                    onUserException(217);
                }
            }
        });

        // 接收消息监听
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Sender details travel as string attributes on each message. A missing attribute
                // comes back as the "" default, not null, so the equals call below is safe to
                // make.
                for (EMMessage msg : messages) {
                    //读取消息中携带的用户信息，非好友时存为陌生人
                    String id = msg.getStringAttribute("usera_id", "");
                    String name = msg.getStringAttribute("usera_nickname", "");
                    String userPic = msg.getStringAttribute("usera_icon_url", "");

                    String idb = msg.getStringAttribute("userb_id", "");
                    String nameb = msg.getStringAttribute("userb_nickname", "");
                    String userPicb = msg.getStringAttribute("userb_icon_url", "");
                    // The userb_ values are only logged and are not stored.
                    LogUtils.d("传给ios的信息" + idb + "传给ios的信息" + nameb + "传给ios的信息" + userPicb);
                    ContactBean mContact = ContactUtil.queryChatMsgByHuanXinId(id);
                    // A stranger row is written only when usera_id is not already a contact and
                    // matches the actual sender. saveHxUser uses insertOrReplace, so every later
                    // message from the same stranger overwrites the stored nickname and avatar
                    // with the newest values.
                    if (mContact == null && id.equals(msg.getFrom())) {
                        StrangerBean easeUser = new StrangerBean();
                        easeUser.setHxUser(id);
                        easeUser.setNickname(name);
                        easeUser.setHeadPortrait(userPic);
                        HxStrangerUtil.saveHxUser(easeUser);
                    }
                    //收到消息判断应用在前台还是后台
                    if (EasyUtils.isAppRunningForeground(mContext)) {
                        LogUtils.d("应用在前台");
                        EventManager.post("eventbusMsgChange", msg);
                    } else {
                        LogUtils.d("应用在后台");
                        //震动和声音提示
                        EaseUI.getInstance().getNotifier().vibrateAndPlayTone(msg);
                        EaseUI.getInstance().getNotifier().notify(msg);
                    }
                    LogUtils.d("收到一条消息,未读消息数目:" + EMClient.getInstance().chatManager().getUnreadMsgsCount());
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageRead(List<EMMessage> list) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> list) {

            }

            @Override
            public void onMessageRecalled(List<EMMessage> list) {

            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object o) {

            }
        });
        // 设置联系人变动监听
        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
            @Override
            public void onContactAdded(String username) {
                LogUtils.d("增加了联系人" + username);
                // A ContactBean carrying only the id is saved, and only if the id is not already
                // in the local list, so existing profile data for that contact is not overwritten.
                // The change event is posted in both cases.
                Map<String, EaseUser> localUsers = ContactUtil.getContactList();
                ContactBean user = new ContactBean();
                user.setHxUser(username);
                if (!localUsers.containsKey(username)) {
                    ContactUtil.saveContact(user);
                }
                EventManager.post("eventbusContactChange", username);
            }

            @Override
            public void onContactDeleted(String username) {
                LogUtils.d("删除了联系人" + username);
                // Removes both the local contact row and the conversation with that user before
                // telling the UI.
                ContactUtil.deleteContact(username);
                EMClient.getInstance().chatManager().deleteConversation(username, false);
                EventManager.post("eventbusContactChange", username);
            }

            @Override
            public void onContactInvited(String username, String reason) {
                //接收到好友邀请
                LogUtils.d("收到好友邀请" + username);
            }

            @Override
            public void onFriendRequestAccepted(String username) { //联系人同意
                LogUtils.d("联系人onFriendRequestAccepted" + username);
            }

            @Override
            public void onFriendRequestDeclined(String username) {//联系人拒绝
                //参数为被邀请者
                LogUtils.d("联系人onFriendRequestAccepted" + username);
            }
        });
        //注册群聊相关的listener
        addGroupChangeListener();
    }


    protected void registerMessageListener() {

    }

    /**
     * 退出登录
     *
     * @param unbindDeviceToken 是否解绑设备token
     * @param callback          callback
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        // Local user info and contacts are deleted whether the SDK logout succeeds or fails. The
        // deletion happens after the caller's callback has run, so that callback still sees the
        // old local data. The callback parameter may be null.
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.d("logout: onSuccess");
                if (callback != null) {
                    callback.onSuccess();
                }
                UserUtil.deleteUserInfo();
                ContactUtil.deleteAllContact();
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String error) {
                LogUtils.d("logout: onError");
                if (callback != null) {
                    callback.onError(code, error);
                }
                UserUtil.deleteUserInfo();
                ContactUtil.deleteAllContact();
            }
        });
    }

    /**
     * Logs out without unbinding the device token and ignores the result, then opens
     * LoginActivity. FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
     * Activity, such as the one set in init. CLEAR_TASK drops the existing back stack, and the
     * extras tell the login screen why it was opened.
     */
    protected void onUserException(int errorCode) {
        LogUtils.d("onUserException: " + errorCode);
        getInstance().logout(false, null);
        //跳转到登录界面
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("key_account_conflict", true);
        intent.putExtra("disconnectCode", errorCode);
        mContext.startActivity(intent);

    }

    /**
     * Returns fixed text for the five codes handled in onDisconnected; for example, 206 gives the
     * "logged in on another device" message. Any other code falls back to the Network_error string
     * resource, which needs init to have set mContext.
     */
    public String getExceptionMessageId(int exceptionType) {
        if (exceptionType == 207) {
            return "账户被删除";
        } else if (exceptionType == 206) {
            return "账户在另外一台设备登录";
        } else if (exceptionType == 305) {
            return " IM功能限制";
        } else if (exceptionType == 216) {
            return "用户修改密码";
        } else if (exceptionType == 217) {
            return "用户被其他设备踢掉";
        }
        return mContext.getResources().getString(R.string.Network_error);
    }

    /**
     * 从服务器获取联系人
     * 添加一个反馈参数用于直接显示到界面上
     */
    public void asyncFetchContactsFromServer(final EMValueCallBack<List<String>> callback) {
        // A call made while a fetch is already running returns at once, and its callback is never
        // invoked.
        if (isSyncingContactsWithServer) {
            return;
        }

        isSyncingContactsWithServer = true;

        new Thread() {
            @Override
            public void run() {
                try {
                    // This is a blocking server call, which is why it runs on a new thread. The
                    // login check comes after the call, so a logout during the request discards
                    // the result and reports error 201.
                    List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    if (!isLoggedIn()) {
                        isContactsSyncedWithServer = false;
                        isSyncingContactsWithServer = false;
                        if (callback != null) {
                            callback.onError(201, "User is not logged in");
                        }
                        return;
                    }
                    LogUtils.d("同步联系人信息");
                    // The map is keyed by username, so duplicate names from the server collapse
                    // into a single ContactBean. Each bean holds only the id.
                    Map<String, ContactBean> userlist = new HashMap<String, ContactBean>();
                    for (String username : usernames) {
                        ContactBean user = new ContactBean();
                        user.setHxUser(username);
                        userlist.put(username, user);
                    }
                    // 存入新的联系人信息
                    List<ContactBean> users = new ArrayList<ContactBean>(userlist.values());
                    ContactUtil.saveContactList(users);
                    LogUtils.d("保存新的联系人信息成功");
                    isContactsSyncedWithServer = true;
                    isSyncingContactsWithServer = false;
                    // Both onSuccess and onError run on this worker thread, so callers that touch
                    // views must switch to the main thread themselves.
                    if (callback != null) {
                        callback.onSuccess(usernames);
                    }
                } catch (HyphenateException e) {
                    isContactsSyncedWithServer = false;
                    isSyncingContactsWithServer = false;
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.toString());
                    }
                }

            }
        }.start();
    }

    /**
     * 从服务器获取所有群组
     */
    public synchronized void asyncFetchGroupsFromServer(final EMCallBack callback) {
        // Synchronized on the helper, so the flag check and the flag set cannot interleave between
        // callers. A call that is skipped never invokes its callback.
        if (isSyncingGroupsWithServer) {
            return;
        }
        isSyncingGroupsWithServer = true;

        new Thread() {
            @Override
            public void run() {
                try {
                    // The returned list is not used here; a successful call only updates the
                    // flags.
                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    // When the user is no longer logged in, the flags are reset and the callback
                    // is not called at all.
                    if (!isLoggedIn()) {
                        isGroupsSyncedWithServer = false;
                        isSyncingGroupsWithServer = false;
                        return;
                    }
                    isGroupsSyncedWithServer = true;
                    isSyncingGroupsWithServer = false;

                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (HyphenateException e) {
                    isGroupsSyncedWithServer = false;
                    isSyncingGroupsWithServer = false;
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.toString());
                    }
                }

            }
        }.start();
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    private void addGroupChangeListener() {
        // Invitation, removal, destruction and join-request events each post one
        // "eventbusGroupChange" event that carries only the group id, so subscribers must reload
        // group state themselves. The mute, admin, owner, member, announcement and shared-file
        // callbacks post nothing.
        EMClient.getInstance().groupManager().addGroupChangeListener(new EMGroupChangeListener() {

            @Override
            public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
                LogUtils.d("接收到群组加入邀请");
                EventManager.post("eventbusGroupChange", groupId);
            }

            @Override
            public void onInvitationAccepted(String groupId, String invitee, String reason) {
                LogUtils.d("群组邀请被同意");
                EventManager.post("eventbusGroupChange", groupId);
            }

            @Override
            public void onInvitationDeclined(String groupId, String invitee, String reason) {
                LogUtils.d("群组邀请被拒绝");
                EventManager.post("eventbusGroupChange", groupId);
            }

            @Override
            public void onUserRemoved(String groupId, String groupName) {
                LogUtils.d("用户被移除");
                EventManager.post("eventbusGroupChange", groupId);
            }

            @Override
            public void onGroupDestroyed(String groupId, String groupName) {
                LogUtils.d("group is dismissed");
                EventManager.post("eventbusGroupChange", groupId);
            }

            @Override
            public void onRequestToJoinReceived(String groupId, String groupName, String applyer, String reason) {
                //对方申请加入
                LogUtils.d("用户申请加入群");
                EventManager.post("eventbusGroupChange", groupId);
            }

            @Override
            public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
                //同意
                LogUtils.d("加群申请被同意");
                EventManager.post("eventbusGroupChange", groupId);
            }

            @Override
            public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {
                //拒绝
                LogUtils.d("加群申请被拒绝");
                EventManager.post("eventbusGroupChange", groupId);
            }

            @Override
            public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {
                //管理员操作禁言
            }

            @Override
            public void onMuteListRemoved(String groupId, List<String> mutes) {
                //管理员操作解除禁言
            }

            @Override
            public void onAdminAdded(String groupId, String administrator) {
                //增加管理员
            }

            @Override
            public void onAdminRemoved(String groupId, String administrator) {
                //移除管理员
            }

            @Override
            public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
                //群主发生变化
            }

            @Override
            public void onMemberJoined(String groupId, String member) {
                //有新成员加入
            }

            @Override
            public void onMemberExited(String groupId, String member) {
                //有成员退出
            }

            @Override
            public void onAnnouncementChanged(String groupId, String announcement) {
                //公告发生变化
            }

            @Override
            public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {
                //共享文件发生变化
            }

            @Override
            public void onSharedFileDeleted(String groupId, String fileId) {
                //共享文件发生变化
            }

            @Override
            public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
                //接收邀请时自动加入到群组的通知
                LogUtils.d("接收邀请时自动加入到群组的通知");
                EventManager.post("eventbusGroupChange", groupId);
            }
        });
    }


}
