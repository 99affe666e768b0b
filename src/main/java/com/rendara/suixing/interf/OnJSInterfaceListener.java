/*
 * Receives the four bridge actions from JSInterface. scenicInfo takes ints here, so the bridge
 * parses numbers before calling it.
 */
package com.rendara.suixing.interf;

public interface OnJSInterfaceListener {
    void hideBanner();
    void showBanner();
    void goHere(String latitude,String longitude,String destination);
    void scenicInfo(int id,int classify,String connecturl,int integral,int isIntegral);
}
