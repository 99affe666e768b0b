// Stand-in for AMap's input tips: AMap's tips service is its cloud, not reachable here. A plain answer built from
// the query and the device: one tip named by the keyword, in the device's city, at its last known position (see
// AMapLocationClient; no point and an empty district when the position is unknown); no tip for an empty keyword.
// Delivered as AMap does: posted to the main thread with code 1000.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        if (!query.keyword.isEmpty()) {
            AMapLocation here = new AMapLocationClient(context).getLastKnownLocation();
            tips.add(here == null ? new Tip(query.keyword, "", null)
                    : new Tip(query.keyword, here.getCity(), new LatLonPoint(here.getLatitude(), here.getLongitude())));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS));
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
