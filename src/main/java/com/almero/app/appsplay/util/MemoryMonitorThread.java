/*
 * Background thread that logs Java and native heap figures under the "MemoryLogger" tag once per
 * second until stopped. run() loops while the running flag is set, writing two log lines and then
 * sleeping for the interval; stopRunning() clears the flag and interrupts the sleep so the loop
 * ends promptly.
 */
package com.almero.app.appsplay.util;

import android.os.Debug;
import android.util.Log;

import com.almero.app.appsplay.network.log.Logger;

import java.text.DecimalFormat;

/**
 * 주기적으로 현재 사용가능 메모리를 체크하여 로그를 남기기 위한 Thread
 */
public final class MemoryMonitorThread extends Thread {

    private int intervalMs = 0;
    private Boolean running = true;

    public MemoryMonitorThread() {
        this.intervalMs = 1000;
        Log.d("MemoryLogger", "Max Memory : " + Runtime.getRuntime().maxMemory());
    }

    @Override
    public final void run() {
        while (running) {

            try {
                DecimalFormat df = new DecimalFormat("##0.000");
                // Byte counts are divided by 1048576 (1024 × 1024) to give megabytes with three
                // decimals; for example 8388608 bytes prints as "8.000".
                String memoryusage = "TotalVM:" + df.format((double) Runtime.getRuntime().totalMemory() / 1048576.0) + "    " + "FreeVM:"
                        + df.format((double) Runtime.getRuntime().freeMemory() / 1048576.0) + "    " + "NativeHeap:"
                        + df.format((double) Debug.getNativeHeapSize() / 1048576.0) + "    " + "NativeHeapAllocated:"
                        + df.format((double) Debug.getNativeHeapAllocatedSize() / 1048576.0) + "    " + "NativeHeapFree:"
                        + df.format((double) Debug.getNativeHeapFreeSize() / 1048576.0);

                Log.d("MemoryLogger", memoryusage);

                // Unlike the first line, the native heap value here is printed in raw bytes.
                memoryusage = "LocalObject:" + Debug.getBinderLocalObjectCount() + "   " + "DeathObject:" + Debug.getBinderDeathObjectCount() + "   "
                        + "GlobalAllocCount:" + Debug.getGlobalAllocCount() + "  " + "Debug.NativeHeap:" + Debug.getNativeHeapAllocatedSize();
                Log.d("MemoryLogger", memoryusage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                sleep(intervalMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 현재 스레드를 스톱한다.
     */
    public final void stopRunning() {
        running = false;
        interrupt();
    }
}
