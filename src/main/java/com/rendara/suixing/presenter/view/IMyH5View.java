/*
 * Adds callbacks for a received templeId, creation success, topic details and an article content
 * string.
 */
package com.rendara.suixing.presenter.view;

import com.rendara.suixing.bean.TopicDetailsBean;

public interface IMyH5View extends IBaseView {
    void loadTempleIdSuccess(int templeId);

    void loadCreateSuccess();

    public void loadTopicDetailsSuccess(TopicDetailsBean data);

    void getH5ArticleDetailSuc(String content);
}
