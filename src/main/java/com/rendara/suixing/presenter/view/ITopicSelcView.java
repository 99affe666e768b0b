/*
 * Adds one callback, initTheme, that receives a list of Theme objects.
 */
package com.rendara.suixing.presenter.view;

import com.rendara.suixing.bean.Theme;

import java.util.List;

public interface ITopicSelcView extends IBaseView {
    public void initTheme(List<Theme> theme);
}
