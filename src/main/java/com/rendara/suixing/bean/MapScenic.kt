/*
 * Describes one scenic spot with its distance, exchange cost, image and coordinates; every field
 * defaults to zero or empty.
 */
package com.rendara.suixing.bean

/**
 * Latitude and longitude are strings, so they need parsing before numeric use.
 */
class MapScenic {
    /**
     类型
     */
    val classify:Int = 0
    /**
     * 对象ID
     */
    val id:Int=0
    /**
     * 两地距离
     */
    val distance:Int=0
    /**
     * 兑换景区枫叶
     */
    val integral:Int=0
    /**
     * 标题名称
     */
    val name:String=""
    /**
     * 景区图片
     */
    val images:String=""
    /**
     * 景区纬度
     */
    val latitude:String=""
    /**
     * 景区经度
     */
    val longitude:String=""
}
