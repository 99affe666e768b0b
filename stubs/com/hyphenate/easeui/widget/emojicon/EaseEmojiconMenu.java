// Stand-in for EaseUI (com.hyphenate.easeui), HuanXin's UI kit: the served ease-im-kit is built on AndroidX,
// which this support-library app cannot load.
package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.List;

/** A grid of the chosen group's emojis ending in a delete key, above a row of group tabs (their icons, each with a word). */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {
    private final GridLayout grid;
    private final LinearLayout tabs;

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    public void init(List<EaseEmojiconGroupEntity> groups) {
        for (final EaseEmojiconGroupEntity group : groups) {
            TextView tab = new TextView(getContext());
            tab.setText("表情");
            tab.setCompoundDrawablesWithIntrinsicBounds(group.getIcon(), 0, 0, 0);
            tab.setOnClickListener(v -> show(group));
            tabs.addView(tab);
        }
        show(groups.get(0));
    }

    private void show(EaseEmojiconGroupEntity group) {
        grid.removeAllViews();
        for (final EaseEmojicon emojicon : group.getEmojiconList()) {
            key(emojicon.getEmojiText()).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onExpressionClicked(emojicon);
                }
            });
        }
        key("⌫").setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteImageClicked();
            }
        });
    }

    private TextView key(String text) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setTextSize(24);
        key.setGravity(Gravity.CENTER);
        key.setPadding(12, 12, 12, 12);
        grid.addView(key);
        return key;
    }
}
