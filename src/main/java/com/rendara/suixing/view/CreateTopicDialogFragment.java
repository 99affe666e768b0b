/*
 * Full-screen dialog with two ways to start topic creation. Each option opens
 * DiscoverCreateTopicActivity, with mode 1 for the scenic option or 0 for the plain one, and then
 * closes; the close icon only closes. When the window is set up, both options are hidden and then
 * slide in one after the other through delayed Handler posts. ImmersionBar sets dark status-bar
 * text and the navigation-bar color.
 */
package com.rendara.suixing.view;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.rendara.suixing.ui.activity.DiscoverCreateTopicActivity;
import com.rendara.suixing.utils.LogUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

public class CreateTopicDialogFragment extends BaseDialogFragment {

    private Unbinder bind;

    /**
     * After onDestroyView unbinds, ButterKnife sets these fields to null, which is why the delayed
     * runnables check them before use.
     */
    @BindView(R.id.tv_create_topic)
    TextView mTvCreateTopic;

    @BindView(R.id.tv_create_scenic)
    TextView mTvCreateScenic;


    /**
     * Kept across view recreation. onCreateView inflates only while this is null, then binds
     * ButterKnife to the same view again each time.
     */
    private View view;


    /**
     * Returns a new fragment on every call; no instance is shared.
     */
    public static CreateTopicDialogFragment getInstance() {
        CreateTopicDialogFragment createTopicDialogFragment = new CreateTopicDialogFragment();
        return createTopicDialogFragment;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Logs whether an earlier inflated view is being reused.
        LogUtils.e("view=" + view);
        if (view == null) {
            view = inflater.inflate(R.layout.dialog_fragment_topic_add, container, false);
        }
        // Runs on every onCreateView, so it pairs with the unbind in onDestroyView.
        bind = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Width and height are both MATCH_PARENT, so the dialog covers the whole screen.
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
        // Runs after onCreateView has bound the two text views that it hides and animates.
        initBottomAnim(window);
        super.onActivityCreated(savedInstanceState);

    }


    @OnClick({R.id.tv_create_scenic, R.id.tv_create_topic, R.id.img_close})
    public void click(View view) {
        switch (view.getId()) {
            //关闭当前界面
            case R.id.img_close:
                dismiss();
                break;
            //创建景点话题
            case R.id.tv_create_scenic:
                // The mode argument 1 matches the scenic-topic comment above; the dialog closes
                // right after starting the activity.
                DiscoverCreateTopicActivity.startDiscoverCreateTopicActivity(getActivity(), 1);
                dismiss();
                break;
            //创建普通话题
            case R.id.tv_create_topic:
                DiscoverCreateTopicActivity.startDiscoverCreateTopicActivity(getActivity(), 0);
                dismiss();
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, so a runnable that fires after this skips its view.
        bind.unbind();
    }


    /**
     * Sets the window animation style and staggers the two slide-ins: the scenic option appears
     * after 100 ms, the topic option after 200 ms.
     */
    private void initBottomAnim(Window window) {
        window.setWindowAnimations(R.style.AnimBottomShade);
        // INVISIBLE rather than GONE keeps their space in the layout, so revealing them later does
        // not move other views.
        mTvCreateScenic.setVisibility(View.INVISIBLE);
        mTvCreateTopic.setVisibility(View.INVISIBLE);
        // A new Handler is made on each call and bound to the thread that runs it, so the posted
        // runnables run on that same thread.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvCreateScenic != null) {
                    mTvCreateScenic.setVisibility(View.VISIBLE);
                    mTvCreateScenic.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.mainactivity_push_bottom_in));
                }

            }
        }, 100);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvCreateTopic != null) {
                    mTvCreateTopic.setVisibility(View.VISIBLE);
                    mTvCreateTopic.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.mainactivity_push_bottom_in));
                }
            }
        }, 200);
    }

    //延时动画
    private Handler handler;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so the status-bar and navigation-bar styling applies to this
        // fragment's window.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_000000)

                .init();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses a style of its own, separate from the other dialogs. A touch outside the content
        // dismisses it, because nothing here calls setCancelable(false).
        Dialog dialog = new Dialog(getActivity(), com.smasednk.suidsdg.dfeads.dasf.R.style.common_pop_dialog_map);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;

    }
}
