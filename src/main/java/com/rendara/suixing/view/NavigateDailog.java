/*
 * Shows a list of map apps and, when one is picked, sends the destination from the fragment's
 * arguments to that app as a driving-route link. onCreateDialog puts the "tAddress" argument in
 * the title and links each row to navigate(which). navigate reads "lat", "lon" and "tAddress" from
 * the same arguments and builds that app's URI. It then ties the intent to the app's package and
 * starts it, or shows a toast naming the app when no activity can open the link. Both methods read
 * the arguments without a null check, so they must be set before the dialog is shown.
 */
package com.rendara.suixing.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.rendara.suixing.utils.ToastUtils;
import com.smasednk.suidsdg.dfeads.dasf.R;

/**
 * 选择地图应用导航到目的地 (参数 lat, lon, tAddress: 目的地; fAddress: 当前位置, 地图应用自己从当前位置出发)
 */
public class NavigateDailog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null or empty tAddress gives the plain title; otherwise the title names the
        // destination.
        String tAddress = getArguments().getString("tAddress");
        return new AlertDialog.Builder(getActivity())
                .setTitle(TextUtils.isEmpty(tAddress) ? getString(R.string.navigate_dailog_title)
                        : getString(R.string.navigate_dailog_title_to, tAddress))
                .setItems(R.array.navigate_dailog_maps, (dialog, which) -> navigate(which))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * which is the row index in navigate_dailog_maps: rows 0 and 1 are matched below and every
     * other index goes to the third app, so the array order must follow the switch.
     */
    private void navigate(int which) {
        Bundle args = getArguments();
        String lat = args.getString("lat");
        String lon = args.getString("lon");
        // An empty destination name is replaced by a generic label, so every app is given a name
        // to show.
        String name = TextUtils.isEmpty(args.getString("tAddress")) ? getString(R.string.navigate_dailog_destination) : args.getString("tAddress");
        Uri uri;
        String packageName;
        switch (which) {
            case 0: // 高德地图
                packageName = "com.autonavi.minimap";
                uri = Uri.parse("amapuri://route/plan/").buildUpon()
                        .appendQueryParameter("sourceApplication", getString(R.string.app_name))
                        .appendQueryParameter("dlat", lat)
                        .appendQueryParameter("dlon", lon)
                        .appendQueryParameter("dname", name)
                        .appendQueryParameter("dev", "0")
                        .appendQueryParameter("t", "0")
                        .build();
                break;
            case 1: // 百度地图
                packageName = "com.baidu.BaiduMap";
                // Latitude, longitude and name are packed into a single "latlng:lat,lon|name:…"
                // value, and the point is declared as gcj02 coordinates.
                uri = Uri.parse("baidumap://map/direction").buildUpon()
                        .appendQueryParameter("destination", "latlng:" + lat + "," + lon + "|name:" + name)
                        .appendQueryParameter("coord_type", "gcj02")
                        .appendQueryParameter("mode", "driving")
                        .appendQueryParameter("src", getActivity().getPackageName())
                        .build();
                break;
            default: // 腾讯地图
                packageName = "com.tencent.map";
                uri = Uri.parse("qqmap://map/routeplan").buildUpon()
                        .appendQueryParameter("type", "drive")
                        .appendQueryParameter("to", name)
                        .appendQueryParameter("tocoord", lat + "," + lon)
                        .appendQueryParameter("referer", getString(R.string.app_name))
                        .build();
                break;
        }
        // setPackage stops another app from opening the link; resolveActivity returns null when
        // that package has no matching activity, which leads to the toast.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(packageName);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            ToastUtils.show(getString(R.string.navigate_dailog_not_installed,
                    getResources().getStringArray(R.array.navigate_dailog_maps)[which]));
        }
    }
}
