// Stand-in for the QQ open SDK's error (the QQ client is a host app that can't run here; see Tencent): only a
// parameter type of IUiListener; the stand-in always completes.
package com.tencent.tauth;

public class UiError {
}
