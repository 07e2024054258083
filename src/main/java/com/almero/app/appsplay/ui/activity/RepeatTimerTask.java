/*
 * Timer task that counts down the banner display cycle. A run with a count above 1 schedules the
 * next timer with the count minus one and posts code 2 to the message handler; a count of exactly
 * 1 posts code 3 instead. Counts of 0 or below, including the initial -1, do nothing. Example: a
 * count of 3 posts code 2 and schedules 2, which posts code 2 and schedules 1, which posts code 3.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Message;

import com.almero.app.appsplay.network.log.Logger;

import java.util.TimerTask;

final class RepeatTimerTask extends TimerTask {

    int repeatCount = -1;

    final MainActivity activity;

    RepeatTimerTask(MainActivity a_Inst) {
        this.activity = a_Inst;
    }

    public final void setRepeatCount(int repeat) {
        this.repeatCount = repeat;
    }

    @Override
    public final void run() {
        try {
            Logger.traceCall();
            String traceMessage = "============ Message Timer Task repeat= " + repeatCount;
            Logger.traceCall();
            if(repeatCount == 1) {
                Message tMsg = new Message();
                tMsg.arg1 = 3;
                tMsg.obj = 3;
                activity.msgHandler.sendMessage(tMsg);
            } else if (0 < repeatCount) {
                MainActivity.scheduleMessageTimer(activity, repeatCount - 1);

                Message msg = new Message();
                msg.arg1 = 2;
                msg.obj = 2;
                activity.msgHandler.sendMessage(msg);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
