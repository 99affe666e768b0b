/*
 * Adapts the platform CountDownTimer to a TimeCountListener. The superclass schedules the ticks
 * and the final call, and each is forwarded to the listener. Set the listener before start(),
 * because neither callback checks it for null.
 */
package com.rendara.suixing.utils;

import android.os.CountDownTimer;

public class TimeCount extends CountDownTimer {

    public TimeCountListener timeCountListener;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);//millisInFuture总计时时长,countDownInterval时间间隔
    }

    public void setTimeCountListener(TimeCountListener timeCountListener) {
        this.timeCountListener = timeCountListener;
    }


    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        timeCountListener.onTimeTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {//计时完毕时触发
        timeCountListener.onTimeFinish();

    }

}
