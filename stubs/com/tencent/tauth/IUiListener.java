// Stand-in for the QQ open SDK's result listener (the QQ client is a host app that can't run here; see Tencent).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
