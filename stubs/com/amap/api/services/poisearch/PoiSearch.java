// Stand-in for AMap's POI search: AMap's place database is its cloud, not reachable here. A plain answer built
// from the query and the device: one place named by the keyword, at the device's last known position (see
// AMapLocationClient), its snippet the address found there; none when the keyword is empty or the position
// unknown. Delivered as AMap does: posted to the main thread with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> pois = new ArrayList<>();
        AMapLocation here = new AMapLocationClient(context).getLastKnownLocation();
        if (here != null && !query.keyword.isEmpty()) {
            LatLonPoint point = new LatLonPoint(here.getLatitude(), here.getLongitude());
            pois.add(new PoiItem(point, query.keyword, here.getAddress()));
        }
        final PoiResult result = new PoiResult(pois);
        new Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    public static class Query {
        final String keyword;

        public Query(String keyword, String ctgr, String city) {
            this.keyword = keyword;
        }

        // one place at most: it fits any page size, and page 0 is the only page the code asks for
        public void setPageSize(int size) {
        }

        public void setPageNum(int num) {
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
