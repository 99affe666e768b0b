/*
 * Binds nearby spots using NearbyLocationViewHolder. Each row shows the spot's name, the
 * straight-line distance from the user's stored position, a label when the spot is hot, and the
 * first image with rounded top corners. The user's position is read from SharedPreferences on
 * every bind, and any parse failure shows "0Km".
 */
package com.rendara.suixing.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.labelview.LabelView;
import com.rendara.suixing.adapter.viewholder.NearbyLocationViewHolder;
import com.rendara.suixing.bean.DiscoverBean;
import com.rendara.suixing.utils.GlideUtils;
import com.rendara.suixing.utils.RoundedCornersTransformation;
import com.rendara.suixing.utils.SharedPreferencesUtils;
import com.rendara.suixing.utils.StringUtil;
import com.smasednk.suidsdg.dfeads.dasf.R;

import java.util.List;

/**
 * 附近热点adapter
 */
public class NearbyLocationAdapter extends BaseQuickAdapter<DiscoverBean.SpotsBean, NearbyLocationViewHolder> {
    public NearbyLocationAdapter(int layoutResId, @Nullable List<DiscoverBean.SpotsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(NearbyLocationViewHolder helper, DiscoverBean.SpotsBean item) {
        helper.setText(R.id.id_tv_name,item.getName());
        //距离
        try{
            // Both stored coordinates default to "", for which parseDouble throws
            // NumberFormatException. The catch below then shows "0Km", just as it does for a spot
            // coordinate that cannot be parsed.
            LatLng center_latLng = new LatLng(Double.parseDouble(SharedPreferencesUtils.getString(mContext, "key_latitude", "")), Double.parseDouble(SharedPreferencesUtils.getString(mContext, "key_longitude", "")));
            if( !TextUtils.isEmpty(item.getLatitude()) && !TextUtils.isEmpty(item.getLongitude()) ){
                LatLng tlatlng = new LatLng(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude()));
                // calculateLineDistance returns metres, and dividing by 1000 gives kilometres:
                // 2345.6 m becomes 2.3456 before noScienNum formats it with 1 as its second
                // argument.
                double distance = AMapUtils.calculateLineDistance(center_latLng,tlatlng);
                helper.setText(R.id.id_tv_distance, StringUtil.noScienNum(distance/1000,1)+ "Km");
            }else{
                helper.setText(R.id.id_tv_distance, "0"+ "Km");
            }
        }catch(Exception e){
            e.printStackTrace();
            helper.setText(R.id.id_tv_distance, "0"+ "Km");
        }

        //是否是热点
        LabelView labelView =  helper.getView(R.id.id_labelview);
        // Only hot == 1 shows the label. Setting GONE explicitly keeps a recycled view from
        // showing a previous row's label.
        if(item.getHot() == 1){
            labelView.setVisibility(View.VISIBLE);
        }else{
            labelView.setVisibility(View.GONE);
        }
        //加载图片
        ImageView imageView = helper.getView(R.id.id_iv_pic_sports);
        // The images field can hold several comma-separated URLs; only the first is shown, with
        // only the top corners rounded. A null value sends "aa" to the same loader.
        if(item.getImages()!=null){
            //发布的图片不止一张
            String[] imgResult = item.getImages().split(",");
            GlideUtils.loadRoundCornerImageViewDefault1(imgResult[0], imageView, 5, RoundedCornersTransformation.CornerType.TOP);
        }else{
            GlideUtils.loadRoundCornerImageViewDefault1("aa",imageView,5,RoundedCornersTransformation.CornerType.TOP);
        }
    }
}
