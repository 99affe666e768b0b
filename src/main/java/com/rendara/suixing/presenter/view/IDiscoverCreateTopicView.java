/*
 * Adds callbacks for creation success, a received templeId and an article content string.
 */
package com.rendara.suixing.presenter.view;

public interface IDiscoverCreateTopicView extends IBaseView {
    void loadCreateSuccess();

    void loadThemeIdSuccess(int templeId);

    void getH5ArticleDetailSuc(String cotent);
}
