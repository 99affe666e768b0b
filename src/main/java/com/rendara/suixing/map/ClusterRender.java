/*
 * Rendering contract for map clusters: builds the view for a group of items and supplies integer
 * ids for the cluster and navigation images, plus the isIs_navigate flag.
 */
package com.rendara.suixing.map;

import android.view.View;

import java.util.List;

public interface ClusterRender {
    /**
     * 根据聚合点元素返回渲染视图
     */
    View getDrawAble(List<ClusterItem> clusterItems);


    /**
     * 聚合上加的图片资源
     * @return
     */
    int getResId();

    /**
     * 导航图标资源
     * @return
     */
    int getNavigateId();

    boolean isIs_navigate();
}
