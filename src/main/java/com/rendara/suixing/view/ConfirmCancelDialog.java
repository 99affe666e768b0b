/*
 * Centered confirm/cancel dialog whose title and message come from the fragment arguments. What
 * confirm does depends on the tag the dialog was shown with. With "ClearHistroyDialog" it clears
 * the local messages of the group conversation named in the arguments, shows a toast and closes.
 * With any other tag, confirm leaves the dialog open. Cancel always dismisses, while
 * setCancelable(false) stops the back key from closing it.
 */
package com.rendara.suixing.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.luck.picture.lib.tools.ScreenUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

public class ConfirmCancelDialog extends DialogFragment implements View.OnClickListener {
    /**
     * This id comes from the chat UI library's resources, so dialog_confirm_cancel must use that
     * same id for ButterKnife to find the title view.
     */
    @BindView(com.hyphenate.easeui.R.id.tv_title)
    TextView mTitleTextView;
    @BindView(R.id.tv_content)
    TextView mContentTextView;
    private Unbinder bind;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.smasednk.suidsdg.dfeads.dasf.R.layout.dialog_confirm_cancel, container, false);
        bind = ButterKnife.bind(this, view);
        // The arguments must hold both texts under these keys, and the casts expect String values.
        mTitleTextView.setText((String) (getArguments().get("intent_dialog_title_str")));
        mContentTextView.setText((String) (getArguments().get("intent_dialog_content_str")));
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style comes from the app resources. onActivityCreated then sets the size and
        // position of the window.
        Dialog dialog = new Dialog(getActivity(), R.style.common_pop_dialog);
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(false);//返回键不可以取消dialog
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // 40 dp of side padding on the decor view insets the full-width window from both edges.
        // dip2px turns the 40 dp into pixels for the current density.
        window.getDecorView().setPadding(ScreenUtils.dip2px(getActivity(), 40), 0, ScreenUtils.dip2px(getActivity(), 40), 0);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
        // The window attributes are set before super, on the same Window the dialog shows in.
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // getTag() returns the tag passed to show(), so the caller picks the confirm
                // action by tag, while the arguments only carry data.
                if ("ClearHistroyDialog".equals(getTag())) {
                    String groupid = (String) (getArguments().get("intent_dialog_groupid"));
                    // Gets the group conversation by its id. When the result is null the clearing
                    // is skipped, but the toast and dismiss still run.
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupid, EMConversation.EMConversationType.GroupChat);
                    if (conversation != null) {
                        // Clears the messages of this one conversation; the conversation itself is
                        // not deleted.
                        conversation.clearAllMessages();
                    }
                    Toast.makeText(getActivity(), R.string.messages_are_empty, Toast.LENGTH_SHORT).show();
                    dismiss();
                } else if ("ExitGroupDialog".equals(getTag())) {

                }
                break;
        }
    }
}
