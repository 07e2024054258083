/*
 * Moves HorizontalScroller's content layout by one DEFAULT_DELTA_X step per message, on the thread
 * that created this handler. It reads the direction, width limit and pause flag from the scroller.
 * ScrollRunnable posts the messages, and this class keeps scrollX between 0 and minus
 * contentWidth. Once direction 2 is back at the start, it hides the arrow.
 */
package com.almero.app.appsplay;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ScrollHandler extends Handler
{

    ScrollHandler(HorizontalScroller horizontalscroller)
    {
        // super() binds this handler to the current thread's Looper, so it must be built on the
        // thread that owns the layouts.
        super();
        
        owner = horizontalscroller;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // A set paused flag swallows exactly one message and then clears itself.
        if (owner.paused)
        {
            owner.paused = false;
        }
        else
        {
            switch (message.what)
            {
                case 1:
                case 3:

                    if (owner.contentLayout == null)
                    {
                        // do nothing
                    }
                    else
                    {
                        // Direction 1 lowers scrollX by 10 while -scrollX + 10 stays within
                        // contentWidth; with a width of 30, scrollX goes 0, -10, -20, -30 and then
                        // stays.
                        if (owner.direction == 1)
                        {
                            int offset = 0 - owner.contentLayout.getScrollX();

                            if ((offset + HorizontalScroller.DEFAULT_DELTA_X) <= owner.contentWidth)
                            {
                                owner.contentLayout.scrollTo(owner.contentLayout.getScrollX() - HorizontalScroller.DEFAULT_DELTA_X, 0);
                            }
                        }
                        else if (owner.direction == 2)
                        {
                            int offset = 0 - owner.contentLayout.getScrollX();
                            // Direction 2 raises scrollX by 10 while -scrollX is at least 10, so
                            // -30 goes to -20, -10 and 0; at 0 the next message hides the arrow
                            // instead.
                            if (offset - HorizontalScroller.DEFAULT_DELTA_X >= 0)
                            {
                                owner.contentLayout.scrollTo(owner.contentLayout.getScrollX() + HorizontalScroller.DEFAULT_DELTA_X, 0);
                            }
                            else
                            {
                                // scrolled back to the start: hide the arrow
                                owner.arrowLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                default:
                    break;
            }
        }
    }

    final HorizontalScroller owner;
}
