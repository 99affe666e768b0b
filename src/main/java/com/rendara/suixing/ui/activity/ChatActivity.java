/*
 * Shows one Hyphenate conversation, one-to-one or group, and sends text messages into it. initData
 * reads the chat type and peer id from the intent and calls loadMessages. That method reloads the
 * whole message list from the SDK, marks it read and scrolls to the end. It runs again after every
 * send and on every "eventbusMsgChange" event. Sender names come from getNickname, which tries two
 * HxStrangerUtil lookups before falling back to the raw id.
 */
package com.rendara.suixing.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.utils.HxStrangerUtil;
import com.rendara.suixing.utils.UserUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 环信单聊 / 群聊（chatType 2）
 */
public class ChatActivity extends BaseActivity {
    /**
     * Only the value 2 means group. Any other value, including the default 1 when the extra is
     * missing, is handled as a single chat.
     */
    private static final int CHATTYPE_GROUP = 2;

    @BindView(R.id.rv_chat_messages)
    RecyclerView mRvMessages;
    @BindView(R.id.et_chat_content)
    EditText mEtContent;

    private int chatType;
    private String toChatUsername;
    private BaseQuickAdapter<EMMessage, BaseViewHolder> mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        mRvMessages.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list; loadMessages later swaps in the conversation's
        // messages.
        mAdapter = new BaseQuickAdapter<EMMessage, BaseViewHolder>(R.layout.item_chat_message, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, EMMessage item) {
                helper.setText(R.id.tv_chat_from, getNickname(item.getFrom()));
                helper.setText(R.id.tv_chat_text, item.getBody().getMessage());
            }
        };
        mRvMessages.setAdapter(mAdapter);
        //点击别人的消息查看其主页
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            String from = mAdapter.getItem(position).getFrom();
            // Messages with no sender, and the current user's own messages, do nothing when
            // tapped.
            if (!TextUtils.isEmpty(from) && !from.equals(EMClient.getInstance().getCurrentUser())) {
                startActivity(new Intent(mContext, PersonOtherInfoActivity.class).putExtra("intent_otherpeopleHxId", from));
            }
        });
    }

    @Override
    protected void initData() {
        chatType = getIntent().getIntExtra("chatType", 1);
        // This id serves both to look up the conversation and as the recipient of outgoing
        // messages.
        toChatUsername = getIntent().getStringExtra("userId");
        if (chatType == CHATTYPE_GROUP) {
            setCenterTitleBarName(getString(R.string.chat_group_title));
        } else {
            setCenterTitleBarName(getNickname(toChatUsername));
        }
        loadMessages();
    }

    /**
     * 显示会话中的消息并标记为已读
     */
    private void loadMessages() {
        // The conversation type follows chatType, so a group id is looked up as a group
        // conversation and not as a single chat.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
        // With no conversation yet, the list keeps whatever it already showed.
        if (conversation == null) {
            return;
        }
        conversation.markAllMessagesAsRead();
        // setNewData replaces the whole adapter list on every call instead of appending, so a
        // repeated call does not duplicate messages.
        mAdapter.setNewData(conversation.getAllMessages());
        // The newest message is the last item, so the list scrolls to the final index.
        mRvMessages.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * 昵称：陌生人表、好友表、自己，都没有时显示环信id
     */
    private String getNickname(String hxUser) {
        if (TextUtils.isEmpty(hxUser)) {
            return "";
        }
        // The second lookup runs only when the first one finds nothing.
        EaseUser user = HxStrangerUtil.queryChatMsgByHuanXinId(hxUser);
        if (user == null) {
            user = HxStrangerUtil.getUserInfo(hxUser);
        }
        // For example, a user whose nickname is empty is shown by the Hyphenate id that was passed
        // in.
        return TextUtils.isEmpty(user.getNickname()) ? hxUser : user.getNickname();
    }

    @OnClick({R.id.tv_screen_back, R.id.btn_chat_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_screen_back:
                finish();
                break;
            case R.id.btn_chat_send:
                // Trimming makes whitespace-only input count as empty.
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.chat_empty));
                    return;
                }
                sendTextMessage(content);
                mEtContent.setText("");
                break;
            default:
                break;
        }
    }

    private void sendTextMessage(String content) {
        // The message is addressed to toChatUsername. It is switched to group chat only when
        // chatType is 2; otherwise it keeps the type it was created with.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        //带上自己的信息，对方不是好友时存为陌生人显示
        UserBean user = UserUtil.getUser();
        // The sender attributes are attached only when a logged-in user is stored; without one the
        // message goes out bare.
        if (user != null) {
            message.setAttribute("usera_id", user.getHxUser());
            message.setAttribute("usera_nickname", user.getNickname());
            message.setAttribute("usera_icon_url", user.getHeadPortrait());
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // Reloading right after sending puts the outgoing message into the list.
        loadMessages();
    }

    /**
     * The handler runs on the main thread because it updates the list. It ignores the message it
     * receives and rebuilds the current conversation from the SDK.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "eventbusMsgChange")
    public void onMessageReceived(EMMessage message) {
        loadMessages();
    }
}
