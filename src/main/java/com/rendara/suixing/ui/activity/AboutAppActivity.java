/*
 * Static "about" page that shows three rows, wired through ButterKnife click binding. The
 * agreement row opens the registration provision screen. The score row sends the user to an
 * app-market page for this package and shows a toast if no market app can take the intent. The
 * update row only shows a fixed "already latest" toast.
 */
package com.rendara.suixing.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.OnClick;

import com.rendara.suixing.utils.ToastUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

public class AboutAppActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void initData() {
        super.initData();
        setCenterTitleBarName("关于APP");

    }

    @OnClick({R.id.st_agreement, R.id.st_goscore, R.id.st_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.st_agreement:
                startActivity(new Intent(this, RegistProvisionActivity.class));
                break;
            case R.id.st_goscore:
                // The market: scheme with the app's own package id opens this app's store listing
                // in whatever market app handles it.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    ToastUtils.show("尚未安装应用市场，无法评分");
                }
                break;
            case R.id.st_update:
                ToastUtils.show("已经是最新版本");
                break;
        }
    }
}
