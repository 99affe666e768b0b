/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.rendara.suixing.bean;

public class HomourMutilBean {
}
