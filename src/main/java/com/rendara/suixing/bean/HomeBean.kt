/*
 * Groups banner and scenic spot lists; either may be null.
 */
package com.rendara.suixing.bean

class HomeBean{
    val banner : List<HomeBanner>?=null
   val spots: List<MapScenic>?=null
}
