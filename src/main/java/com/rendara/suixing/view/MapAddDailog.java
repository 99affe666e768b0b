/*
 * Dialog listing ways to add content on the map. Its title shows the city from the arguments when
 * one is given, and each item index starts a different Activity.
 */
package com.rendara.suixing.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.rendara.suixing.ui.activity.CreateScenicActivity;
import com.rendara.suixing.ui.activity.CreateTopicActivity;
import com.smasednk.suidsdg.dfeads.dasf.R;

/**
 * 首页地图的 "+": 在当前城市 (参数 city) 添加地点 (先选照片或直接填写) 或添加外链
 */
public class MapAddDailog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set; a missing or empty city uses the generic title.
        String city = getArguments().getString("city");
        return new AlertDialog.Builder(getActivity())
                .setTitle(TextUtils.isEmpty(city) ? getString(R.string.map_add_dailog_title)
                        : getString(R.string.map_add_dailog_title_city, city))
                .setItems(R.array.map_add_dailog_items, (dialog, which) -> {
                    // The choice goes by position in the array resource, so reordering its items
                    // changes which screen opens; indexes 0 and 1 both open CreateScenicActivity
                    // (index 0 with type photo), and any later index opens CreateTopicActivity.
                    switch (which) {
                        case 0: // 选照片添加地点
                            startActivity(new Intent(getActivity(), CreateScenicActivity.class).putExtra("type", "photo"));
                            break;
                        case 1: // 直接添加地点
                            startActivity(new Intent(getActivity(), CreateScenicActivity.class));
                            break;
                        default: // 添加外链
                            startActivity(new Intent(getActivity(), CreateTopicActivity.class));
                            break;
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
