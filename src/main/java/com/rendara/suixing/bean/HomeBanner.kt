/*
 * Holds one home banner's fields; only connectUrl can be reassigned.
 */
package com.rendara.suixing.bean

class HomeBanner {
    val id: Int=0
    val integral: Int=0
    val type: Int=0
    val name: String = ""
    val images: String = ""
    val isIntegral: Int = 1
    var connectUrl: String = ""
}
