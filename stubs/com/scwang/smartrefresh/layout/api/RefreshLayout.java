/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): not served in a form this
 * support-library app can load. The type a refresh hands to its OnRefreshListener.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Declares nothing, unlike the library's RefreshLayout, which offers finishRefresh and other
 * controls.
 */
public interface RefreshLayout {
}
