// Stand-in for AMap's search error codes (AMap's search services are its cloud, not reachable here).
package com.amap.api.services.core;

public final class AMapException {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
