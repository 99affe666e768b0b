/*
 * Callbacks that TimeCount forwards for each tick and for the end of the countdown.
 */
package com.rendara.suixing.utils;

public interface TimeCountListener {

      void onTimeTick(long millisUntilFinished);//计时过程显示

      void onTimeFinish();//计时完毕时触发

}
