/*
 * Shows a block of hot-search tags. initView turns a fixed array of labels into styled, clickable
 * TextViews and adds them to a FlexboxLayout, which wraps them onto as many lines as needed.
 * Tapping a tag only shows a toast containing its text. initEvent and initData just call the base
 * class.
 */
package com.rendara.suixing.ui.activity;

import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.rendara.suixing.utils.SizeUtils;
import com.rendara.suixing.utils.ToastUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

public class SearchTagActivity extends BaseActivity {

    @BindView(R.id.id_iv_back)
    ImageView idIvBack;
    @BindView(R.id.id_tv_cancel)
    TextView idTvCancel;
    @BindView(R.id.id_fl_hot_flexbos)
    FlexboxLayout idFlHotFlexbos;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tag_search;
    }

    @Override
    protected void initView() {
        super.initView();
        // The array order is the display order, since views are appended one by one.
        String[] tags = new String[]{"大草原", "内蒙古", "天津", "大亚湾", "长城", "天安门", "奥林匹克森林公园", "故宫啊啊啊啊啊啊啊啊啊", "恭王府", "后海啊啊啊啊"};
        for (int i = 0; i < tags.length; i++) {
            idFlHotFlexbos.addView(createHotTextView(tags[i]));
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private TextView createHotTextView(String text) {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.color_93a4ad));
        textView.setText(text);
        textView.setBackgroundResource(R.drawable.shape_flexbox_text_bg);
        setFlexboxTextViewClickListener(text, textView);
        // 8 dp of horizontal and 4 dp of vertical padding; the relative setter applies the
        // horizontal value to start and end, so it follows the layout direction.
        int verticalPadding = SizeUtils.dp2px(4);
        int horizonPadding = SizeUtils.dp2px(8);
        ViewCompat.setPaddingRelative(textView, horizonPadding, verticalPadding, horizonPadding, verticalPadding);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin1 = SizeUtils.dp2px(6);
        int margin2 = SizeUtils.dp2px(16);
        // 6 dp on the left and right, 16 dp above and none below, so each wrapped line sits 16 dp
        // under the one before it.
        layoutParams.setMargins(margin1, margin2, margin1, 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * The listener captures the label text, so each view toasts its own tag.
     */
    private void setFlexboxTextViewClickListener(String text, TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("你点击了textview" + text);
            }
        });

    }
}
