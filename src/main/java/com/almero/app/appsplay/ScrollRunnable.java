/*
 * Runs on the scroller's background thread and turns HorizontalScroller's direction into timed
 * scroll messages. While running is true, direction -1 makes it wait on the scrollTask monitor.
 * Directions 1 and 2 make it step offsetSteps up or down for as long as canScroll allows and the
 * direction is unchanged. It posts two messages per step and sleeps 7 ms after each one. When a
 * run ends it sets direction back to -1, which sends it back to the wait.
 */
package com.almero.app.appsplay;

final class ScrollRunnable implements Runnable {

    ScrollRunnable(HorizontalScroller horizontalscroller) {
        owner = horizontalscroller;
    }

    @Override
    public final void run() {
        while (owner.running) //진행중
        {
            switch (owner.direction) {
            // Any other direction does nothing here, and the outer loop checks direction again
            // right away.
            default:
                break;

            case -1:
                // 멈춤!!!
                if (owner.scrollTask != null) {
                    synchronized (owner.scrollTask) {
                        try {
                            // Rechecking under the lock means a setDirection or stop that ran just
                            // before the lock was taken is seen here, instead of its notify being
                            // missed by wait().
                            if (owner.running && owner.direction == -1) {
                                owner.scrollTask.wait();
                            }
                        } catch (InterruptedException e2) {
                            // An interrupt only ends the wait; the outer loop then reads direction
                            // again.
                            e2.printStackTrace();
                        }
                    }
                }
                break;

            case 1:
                // With contentWidth 55, six steps are allowed, giving twelve messages and at least
                // 84 ms of sleeping.
                for (boolean canDoScroll = owner.canScroll(); canDoScroll && owner.direction == 1; canDoScroll = owner.canScroll()) {
                    owner.offsetSteps++;

                    HorizontalScroller.postScrollMessage(owner.scrollHandler);

                    try {
                        Thread.sleep(HorizontalScroller.DEFAULT_SLEEP_TIME);
                    } catch (InterruptedException interruptedexception1) {
                        interruptedexception1.printStackTrace();
                    }

                    HorizontalScroller.postScrollMessage(owner.scrollHandler);

                    try {
                        Thread.sleep(HorizontalScroller.DEFAULT_SLEEP_TIME);
                    } catch (InterruptedException interruptedexception2) {
                        interruptedexception2.printStackTrace();
                    }
                }

                // Reset only if the direction did not change during the run, so a newer
                // setDirection value is not overwritten.
                if (owner.direction == 1) {
                    owner.direction = -1;
                }
                break;

            case 2:
                for (boolean canDoScroll = owner.canScroll(); canDoScroll && owner.direction == 2; canDoScroll = owner.canScroll()) {
                    owner.offsetSteps--;

                    HorizontalScroller.postScrollMessage(owner.scrollHandler);

                    try {
                        Thread.sleep(HorizontalScroller.DEFAULT_SLEEP_TIME);
                    } catch (InterruptedException interruptedexception) {
                        interruptedexception.printStackTrace();
                    }

                    HorizontalScroller.postScrollMessage(owner.scrollHandler);

                    try {
                        Thread.sleep(HorizontalScroller.DEFAULT_SLEEP_TIME);
                    } catch (InterruptedException interruptedexception3) {
                        interruptedexception3.printStackTrace();
                    }
                }

                if (owner.direction == 2) {
                    owner.direction = -1;
                }
                break;
            }
        }

    }

    final HorizontalScroller owner;
}
