package com.almero.app.appsplay.network.log;

import java.util.Calendar;
import java.util.Date;

/**
 * Stopwatch 기능을 구현한다.
 */
public final class Stopwatch {
	private Calendar calendar;
	private Date startDate;
	private Date endDate;
	private long startTime;
	private long endTime;

	/**
	 * 실행 시간 측정 시작
	 */
	public final void start() {
		calendar = Calendar.getInstance();
		startDate = calendar.getTime();
		startTime = startDate.getTime();
	}

	/**
	 * 실행 시간 측정 완료
	 */
	public final void stop() {
		calendar = Calendar.getInstance();
		endDate = calendar.getTime();
		endTime = endDate.getTime();
	}

	/**
	 * 실행에 걸린 시간을 초 단위로 계산한다.
	 * @return 진행된 시간을 초 단위로 계산해 반환한다.
	 */
	public final double elapsedSeconds() {
		// Uses the last start and stop; 1500 ms apart gives 1.5. Before stop, endTime is 0 and the
		// result is negative.
		return ((double)endTime - startTime) / 1000.0;
	}
}
