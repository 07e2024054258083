/*
 * Counts timer ticks on MainActivity's shared atomic counter while the static timerStopped flag is
 * false. Starting from 0, three ticks raise the counter to 3. The fourth tick then stops the
 * timer, cancels this task and runs the next update check for the activity's package.
 */
package com.almero.app.appsplay.ui.activity;

import java.util.TimerTask;

import com.almero.app.appsplay.network.log.Logger;

final class MainActivityTimerTask extends TimerTask {
	final MainActivity activity;

	MainActivityTimerTask(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {

		final String scheduleMessage = "timer(" + String.valueOf(this.activity.timer) + ")schedule: " + MainActivity.timerCounter.get() + ", isDone: "
		        + MainActivity.timerStopped + ", updateChkEnd: "
		        + this.activity.updateChkEnd;
		Logger.traceCall();

		// Once timerStopped is set, ticks change nothing.
		if (!MainActivity.timerStopped) {
			if (MainActivity.timerCounter.get() < 3) {
				final String runMessage = "timer run: " + MainActivity.timerCounter.get();
				Logger.traceCall();
				MainActivity.timerCounter.incrementAndGet();
			} else {
				MainActivity.stopTimer(this.activity);
				this.cancel();
				MainActivity.doNextUpdateCheck(this.activity, this.activity.packageName);
			}
		}
	}
}
