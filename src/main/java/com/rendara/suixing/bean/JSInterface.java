/*
 * Connects JavaScript in a WebView to native code. Each bridge method writes its arguments to the
 * log through LogUtils.e, then forwards them to the OnJSInterfaceListener passed to the
 * constructor. scenicInfo also converts four of its string arguments to ints before it forwards
 * them.
 */
package com.rendara.suixing.bean;

import android.webkit.JavascriptInterface;

import com.rendara.suixing.interf.OnJSInterfaceListener;
import com.rendara.suixing.utils.LogUtils;

public class JSInterface  {
    /**
     * Set only in the constructor. A null listener makes each bridge call throw
     * NullPointerException after the log line.
     */
    private OnJSInterfaceListener onJSInterfaceListener;
    public JSInterface(OnJSInterfaceListener listener){
        onJSInterfaceListener=listener;
    }
    @JavascriptInterface
    public void hideBanner(){
        LogUtils.e("隐藏banner");
        onJSInterfaceListener.hideBanner();
    }

    @JavascriptInterface
    public void showBanner(){
        LogUtils.e("显示banner");
        onJSInterfaceListener.showBanner();
    }

    @JavascriptInterface
    public void goHere(String latitude,String longitude,String destination){
        LogUtils.e("到这里去a="+latitude+"b="+longitude+"c="+destination);
        onJSInterfaceListener.goHere(latitude, longitude, destination);
    }

    @JavascriptInterface
    public void scenicInfo(String id,String classify,String connecturl,String integral,String isIntegral){
        LogUtils.e("景点信息 id="+id+"classify="+classify+"connecturl="+connecturl+"integral="+integral+"isIntegral="+isIntegral);
        // Integer.parseInt throws NumberFormatException when id, classify, integral or isIntegral
        // is null, empty or not a decimal integer. For example, "12" becomes 12, but "12.0" throws
        // and the listener is never called.
        onJSInterfaceListener.scenicInfo(Integer.parseInt(id), Integer.parseInt(classify), connecturl, Integer.parseInt(integral), Integer.parseInt(isIntegral));
    }
}
