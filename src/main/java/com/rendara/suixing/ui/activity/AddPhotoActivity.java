/*
 * Screen that shows only its layout, with no logic of its own.
 */
package com.rendara.suixing.ui.activity;

import com.smasednk.suidsdg.dfeads.dasf.R;

public class AddPhotoActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_photo;
    }
}
