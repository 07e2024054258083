/*
 * Slides a LinearLayout sideways in fixed steps while showing or hiding an arrow layout. A
 * background thread runs ScrollRunnable, which counts steps against canScroll and posts messages
 * to ScrollHandler. ScrollHandler runs on the thread that built this object and moves the layout
 * there. setDirection picks a direction and wakes the thread, and stop ends it. All three classes
 * read and write the plain package fields below without extra locking.
 */
package com.almero.app.appsplay;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.almero.app.appsplay.network.log.Logger;

public final class HorizontalScroller
{

    /**
     * [CONSTANTS] -----------------------------------------------------
     */

    static final int HSCROLLER_STATE_SHOW    = 1;

    /**
     * Pixels moved per ScrollHandler message, and the size of one counted step in canScroll.
     */
    static final int     DEFAULT_DELTA_X    = 10;

    /**
     * Milliseconds the scroll thread sleeps after each message it posts.
     */
    static final int     DEFAULT_SLEEP_TIME = 7;

    /**
     * [MEMBER Attribute] -----------------------------------------------------
     */

    private Handler             handler            = null;

    /**
     * Created in the constructor, so it is bound to the Looper of the thread that builds this
     * object.
     */
    Handler                     scrollHandler      = null;

    private Thread              scrollThread       = null;

    /**
     * Besides being the thread's body, this object is the monitor the idle thread waits on and
     * that setDirection and stop notify.
     */
    Runnable                    scrollTask         = null;

    /**
     * Only HSCROLLER_STATE_SHOW is assigned here; canScroll also accepts state 3.
     */
    private int                 state              = -1;

    /**
     * -1 means idle; 1 moves the content toward negative scrollX and shows the arrow; 2 moves it
     * back toward 0.
     */
    int                         direction          = -1;                     // USED AT SCROLL RUNNABLE
    int                         contentWidth       = 0;                      // USED AT SCROLL HANDLER
    boolean                     paused             = false;                  // USED AT SCROLL HANDLER
    /**
     * Steps taken so far; canScroll multiplies it by DEFAULT_DELTA_X and compares the result with
     * contentWidth.
     */
    int                         offsetSteps        = 0;                      // USED AT SCROLL RUNNABLE
    LinearLayout                contentLayout      = null;                   // USED AT SCROLL HANDLER
    LinearLayout                arrowLayout        = null;                   // USED AT SCROLL HANDLER

    /**
     * [CONSTRUCTOR & INITIALIZE Method] -----------------------------------------------------
     */

    public HorizontalScroller(Handler a_handler, LinearLayout a_content, LinearLayout a_arrow)
    {
        // The arrow starts hidden. The handler is created here, and Handler() needs a Looper on
        // the current thread, so the constructor must run on a thread that has one.
        this.handler = a_handler;
        contentLayout = a_content;
        arrowLayout = a_arrow;
        arrowLayout.setVisibility(View.INVISIBLE);
        state = HSCROLLER_STATE_SHOW;

        if (scrollHandler == null)
        {
            scrollHandler = new ScrollHandler(this);
        }

        // The thread starts at once and parks in its idle wait until a direction other than -1 is
        // set.
        startThread();
    }

    /**
     * [PUBLIC Method] -----------------------------------------------------
     */

    public final void setDirection(int dir)
    {
        // Starts the thread if none exists, then reads the arrow layout's width as the scroll
        // limit. Before layout that width is 0, and canScroll then allows no steps in direction 1.
        if (scrollThread == null)
        {
            startThread();
        }
        contentWidth = arrowLayout.getWidth();

        if (scrollThread != null)
        {
            if (HSCROLLER_STATE_SHOW != state)
            {
                contentLayout.scrollTo(0, 0);
                state = HSCROLLER_STATE_SHOW;
            }

            direction = dir;

            if (direction == 1)
            {
                arrowLayout.setVisibility(View.VISIBLE);
            }

            // Direction is set before notifying under the scrollTask lock, so the woken thread
            // sees the new value.
            if (scrollTask != null)
            {
                synchronized (scrollTask)
                {
                    scrollTask.notify();
                }
            }
        }
    }

    /**
     * [PRIVATE Method] -----------------------------------------------------
     */

    private void startThread()
    {
        // start Thread to scroll
        if (scrollTask == null)
        {
            scrollTask = new ScrollRunnable(this);

            if (scrollTask != null)
            {
                scrollThread = null;
                scrollThread = new Thread(scrollTask);

                if (scrollThread != null)
                {
                    scrollThread.start();
                }
            }
        }
    }

    /**
     * Direction 1 allows a step while offsetSteps × 10 is below contentWidth: with a width of 55,
     * steps start at 0 through 50 and stop at 60, six steps in all. Direction 2 allows a step
     * while the product is above 0. Any other direction or state returns false.
     */
    public final boolean canScroll()
    {
        boolean canScroll = false;

        switch (state)
        {
            case HSCROLLER_STATE_SHOW:
            case 3:
            {
                if (direction == 1)
                {
                    if ((offsetSteps * DEFAULT_DELTA_X) >= contentWidth)
                    {
                        canScroll = false;
                    }
                    else
                    {
                        canScroll = true;
                    }
                }
                else if (direction == 2)
                {
                    if ((offsetSteps * DEFAULT_DELTA_X) <= 0)
                    {
                        canScroll = false;
                    }
                    else
                    {
                        canScroll = true;
                    }
                }
            }
            break;

            default:
            {
                canScroll = false;
            }
            break;
        }

        return canScroll;
    }

    /**
     * Static Util Method
     */

    public static void postScrollMessage(Handler a_Handler)
    {
        // Sends message what 1, which ScrollHandler treats as one scroll tick; a null handler is
        // ignored.
        if (a_Handler != null)
        {
            a_Handler.sendEmptyMessage(1);
        }
    }
    
    
    //Thread Destroy
    
    public final void stop()
    {
        // Clears running and wakes an idle thread so its outer loop exits; a thread in the middle
        // of a scroll finishes that scroll first.
        try
        {
            running = false; //종료

            synchronized (scrollTask)
            {
                scrollTask.notify();
            }
        }
        catch (Exception e)
        {
            String a_logMsg = e.getMessage();
            Logger.traceEntry();
        }
    }

    /**
     * Read by ScrollRunnable's outer loop and its idle wait; only this initializer sets it to
     * true.
     */
    boolean running = true; //thread 종료 플레그
}
