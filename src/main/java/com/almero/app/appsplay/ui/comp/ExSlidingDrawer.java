/*
 * A drawer with a handle child and a content child that slides in from the bottom when vertical,
 * or from the right when horizontal. A touch that starts on the handle is claimed in
 * onInterceptTouchEvent. onTouchEvent then drags the handle through offsetTo, and on release it
 * turns the finger speed into a signed velocity. animateTo picks an acceleration toward open or
 * closed, and SlidingHandler calls doAnimation every frame until the handle passes an end, where
 * it settles open through openContent or closed. The tracking, animating and opened flags plus the
 * animation fields are shared by all these steps.
 */
package com.almero.app.appsplay.ui.comp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.almero.app.appsplay.ResourceIds;
import com.almero.app.appsplay.network.log.Logger;

public class ExSlidingDrawer extends ViewGroup {
	private static final int ORIENTATION_VERTICAL = 1;

	/**
	 * The threshold and velocity limits are in dp and are scaled by screen density in the
	 * constructor.
	 */
	private static final int TAP_THRESHOLD = 6;
	private static final int MAXIMUM_TAP_VELOCITY = 100;
	private static final int MAXIMUM_MINOR_VELOCITY = 150;
	
	private static final float MAXIMUM_MAJOR_VELOCITY = 200.0f;
	private static final float MAXIMUM_ACCELERATION = 2000.0f;
	/**
	 * Passed, after density scaling, to VelocityTracker.computeCurrentVelocity as its millisecond
	 * unit.
	 */
	private static final int VELOCITY_UNITS = 1000;
	
	private static final int MSG_ANIMATE = 1000;
	/**
	 * Integer division gives 16 ms between animation frames.
	 */
	private static final int ANIMATION_FRAME_DURATION = 1000 / 60;

	/**
	 * Sentinel positions that offsetTo treats as "snap fully open" or "snap fully closed" and not
	 * as coordinates.
	 */
	private static final int EXPANDED_FULL_OPEN = -10001;
	private static final int COLLAPSED_FULL_CLOSED = -10002;

	private final int handleId;
	private final int contentId;

	private View handle;
	View content;

	private final Rect handleRect = new Rect();
	private final Rect invalidRect = new Rect();
	
	private boolean tracking;
	private boolean locked;
	
	private VelocityTracker velocityTracker;
	
	boolean animating;
	
	/**
	 * Time of the previous animation step; doAnimation measures the elapsed seconds from it and
	 * resets it each frame.
	 */
	long animationStartTime;
	
	/**
	 * Scheduled time of the next frame message. It advances by a fixed 16 ms, so the frame cadence
	 * does not drift when a step runs late.
	 */
	long animationLastTime;
	
	/**
	 * Current handle position along the sliding axis, as a float so doAnimation can integrate
	 * fractional steps.
	 */
	float animationPosition;
	
	/**
	 * Holds the current animation velocity, not a position. doAnimation reads it as velocity and
	 * updates it each frame.
	 */
	float animationLastPosition;
	
	/**
	 * Positive values push the handle down or right, toward closed; negative values push it toward
	 * open.
	 */
	float animationAcceleration;
	
	final Handler handler = new SlidingHandler();
	
	private TabSelectionListener drawerOpenListener;

	LoadMoreListener drawerCloseListener;
	private ListLoadMoreListener drawerScrollListener;

	boolean opened;
	
	private int handleHeight;
	private int handleWidth;
	
	boolean vertical;	
	/**
	 * Added to the closed handle position, which is height minus handle height plus offsetStart.
	 */
	int offsetStart;
	/**
	 * Handle top (or left) when fully open; the content starts just past the handle at this
	 * offset.
	 */
	int offsetEnd;
	
	private boolean animateOnCick;
	private boolean allowSingleTap;
	/**
	 * Distance from the finger to the handle's leading edge at touch down, so dragging does not
	 * make the handle jump to the finger.
	 */
	private int touchDelta;
	
	private final int tapThreshold;
	private final int maximumTapVelocity;
	private final int maximumMinorVelocity;
	private final int maximumMajorVelocity;
	private final int maximumAcceleration;
	private final int velocityUnits;

	public ExSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray types = context.obtainStyledAttributes(attrs, ResourceIds.ids, defStyle, 0);
		
		// The attribute at index 0 is read as the orientation; any value other than
		// ORIENTATION_VERTICAL gives a horizontal drawer.
		int orientation = types.getInt(0, ORIENTATION_VERTICAL);
		this.vertical = orientation == ORIENTATION_VERTICAL;
		
		this.offsetStart = (int) types.getDimension(1, 0.0f);
		this.offsetEnd = (int) types.getDimension(2, 0.0f);
		this.animateOnCick = types.getBoolean(3, true);
		this.allowSingleTap = types.getBoolean(4, true);

		// A zero resource id means the attribute was absent, so construction fails instead of
		// failing later in onFinishInflate.
		int handleId = types.getResourceId(5, 0);
		if (handleId == 0) {
			throw new IllegalArgumentException("The handle attribute is required and must refer to a valid child.");
		}
		
		int contentId = types.getResourceId(6, 0);
		if (contentId == 0) {
			throw new IllegalArgumentException("The content attribute is required and must refer to a valid child.");
		}
		
		if (handleId == contentId) {
			throw new IllegalArgumentException("The content and handle attributes must refer to different children.");
		}		
		this.handleId = handleId;
		this.contentId = contentId;

		final float density = getResources().getDisplayMetrics().density;
		// Each limit becomes pixels rounded to nearest. At density 2.0, tapThreshold = (int) 12.5
		// = 12 and maximumMajorVelocity = 400.
		this.tapThreshold = (int) (TAP_THRESHOLD * density + 0.5f);
		this.maximumTapVelocity = (int) (MAXIMUM_TAP_VELOCITY * density + 0.5f);
		this.maximumMinorVelocity = (int) (MAXIMUM_MINOR_VELOCITY * density + 0.5f);
		this.maximumMajorVelocity = (int) (MAXIMUM_MAJOR_VELOCITY * density + 0.5f);
		this.maximumAcceleration = (int) (MAXIMUM_ACCELERATION * density + 0.5f);
		this.velocityUnits = (int) (VELOCITY_UNITS * density + 0.5f);
		
		// Recycled only after every attribute has been read.
		types.recycle();

		setAlwaysDrawnWithCacheEnabled(false);
	}

	public ExSlidingDrawer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	@Override
	protected void onFinishInflate() {
		// Children are looked up only after inflation, when they exist. Content starts GONE, which
		// matches the default closed state.
		this.handle = findViewById(this.handleId);
		if (this.handle == null) {
			throw new IllegalArgumentException(
					"The handle attribute is must refer to an existing child.");
		}

		this.content = findViewById(this.contentId);
		if (this.content == null) {
			throw new IllegalArgumentException(
					"The content attribute is must refer to an existing child.");
		}
		this.content.setVisibility(View.GONE);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		// UNSPECIFIED is rejected because the content size is derived from the spec size.
		if (widthSpecMode == MeasureSpec.UNSPECIFIED
				|| heightSpecMode == MeasureSpec.UNSPECIFIED) {
			throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
		}

		final View handle = this.handle;
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);

		if (this.vertical) {
			// The content gets what the handle and the open offset leave. For example, 800 - (60 +
			// 10) = 730 px, measured EXACTLY.
			int height = heightSpecSize - (handle.getMeasuredHeight() + this.offsetEnd);
			this.content.measure(MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		} else {
			int width = widthSpecSize - (handle.getMeasuredWidth() + this.offsetEnd);
			this.content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.EXACTLY));
		}

		setMeasuredDimension(widthSpecSize, heightSpecSize);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		final long drawingTime = getDrawingTime();
		final View handle = this.handle;
		final boolean isVertical = this.vertical;

		// The handle is drawn first, so moving content is painted over it.
		drawChild(canvas, handle, drawingTime);

		// While dragging or animating, the content follows the handle. It is drawn from its
		// drawing cache at the handle's bottom or right edge, or by shifting the canvas.
		if (this.tracking || this.animating) {
			Bitmap cache = this.content.getDrawingCache();
			if (cache != null) {
				if (isVertical) {
					canvas.drawBitmap(cache, 0, handle.getBottom(), null);
				} else {
					canvas.drawBitmap(cache, handle.getRight(), 0, null);
				}
			} else {
				canvas.save();
				// The content is laid out at handleHeight + offsetEnd. Translating by handle top -
				// offsetEnd moves it to just below the handle: a handle top of 300 and offsetEnd
				// of 10 shift it by 290, so 70 becomes 370.
				canvas.translate(isVertical ? 0 : handle.getLeft() - this.offsetEnd, 
								 isVertical ? handle.getTop() - this.offsetEnd : 0);
				drawChild(canvas, this.content, drawingTime);
				canvas.restore();
			}
		} else if (this.opened) {
			// When idle, the content is drawn only while open.
			drawChild(canvas, this.content, drawingTime);
		}
	}

	@Override
	protected void onLayout(boolean changed, int lef, int top, int right, int bottom) {
		// Layout is skipped during a drag so a layout pass cannot snap the dragged handle back to
		// its resting place.
		if (!this.tracking) {
			final int width = right - lef;
			final int height = bottom - top;

			final View handle = this.handle;

			int handleWidth = handle.getMeasuredWidth();
			int handleHeight = handle.getMeasuredHeight();

			int handleLeft;
			int handleTop;

			final View contntView = this.content;
			
			if (this.vertical) {
				handleLeft = (width - handleWidth) / 2;
				// Open places the handle at offsetEnd. Closed places it at height - handleHeight +
				// offsetStart, for example 800 - 60 + 0 = 740.
				handleTop = this.opened ? this.offsetEnd : (height - handleHeight + this.offsetStart);

				// The content is always laid out in its open position; dispatchDraw shifts it
				// while it moves.
				contntView.layout(0, handleHeight + this.offsetEnd,
						contntView.getMeasuredWidth(),
						handleHeight + this.offsetEnd + contntView.getMeasuredHeight());
			} else {
				handleLeft = this.opened ? this.offsetEnd : (width - handleWidth + this.offsetStart);
				handleTop = (height - handleHeight) / 2;
				contntView.layout(handleWidth + this.offsetEnd, 0,
						handleWidth + this.offsetEnd + contntView.getMeasuredWidth(), 
						contntView.getMeasuredHeight());
			}

			handle.layout(handleLeft, handleTop, handleLeft + handleWidth, handleTop + handleHeight);
			// These sizes are cached for the touch, offsetTo and animation math, which run outside
			// layout.
			this.handleHeight = handle.getHeight();
			this.handleWidth = handle.getWidth();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A locked drawer never claims touches, so they reach the children.
		if (this.locked) {
			return false;
		}

		final int action = event.getAction();

		float x = event.getX();
		float y = event.getY();

		this.handle.getHitRect(this.handleRect);
		// Touches that miss the handle are left to the children, unless a drag is already in
		// progress.
		if (!this.tracking && !this.handleRect.contains((int) x, (int) y)) {
			return false;
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Only ACTION_DOWN is handled here. Returning true takes a gesture that starts on the
			// handle away from the children and routes it to onTouchEvent.
			this.tracking = true;

			if (!this.animating) {
				final View content = this.content;
				// The content is measured and laid out here if it has a pending layout, so it has
				// its open size before being drawn during the drag. It uses the same arithmetic as
				// onMeasure and onLayout.
				if (content.isLayoutRequested()) {
					if (this.vertical) {
						final int handleHeight = this.handleHeight;
						final int height = super.getBottom() - super.getTop() - handleHeight - this.offsetEnd;
						content.measure(
								MeasureSpec.makeMeasureSpec(super.getRight() - super.getLeft(), MeasureSpec.EXACTLY),
								MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
						content.layout(0, this.offsetEnd + handleHeight, 
								content.getMeasuredWidth(), handleHeight + this.offsetEnd + content.getMeasuredHeight());
					} else {
						final int handleWidth = handle.getWidth();
						final int width = super.getRight() - super.getLeft() - handleWidth - this.offsetEnd;
						content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
								MeasureSpec.makeMeasureSpec(super.getBottom() - super.getTop(), MeasureSpec.EXACTLY));
						content.layout(handleWidth + this.offsetEnd, 0,
								handleWidth + this.offsetEnd + content.getMeasuredWidth(), content.getMeasuredHeight());						
					}
				}
				content.getViewTreeObserver().dispatchOnPreDraw();
				
				content.setVisibility(View.GONE);

			}

			if (this.drawerScrollListener != null) {
				final ListLoadMoreListener listener = this.drawerScrollListener;
			}

			if (this.vertical) {
				final int top = handle.getTop();
				// For example, a touch at y = 420 on a handle whose top is 400 gives touchDelta
				// 20. A move to y = 300 then calls offsetTo(280).
				this.touchDelta = (int) y - top;
				prepareTracking(top);
			} else {
				final int left = handle.getLeft();
				this.touchDelta = (int) x - left;
				prepareTracking(left);
			}	
			// The down event seeds the tracker created by prepareTracking, so the release velocity
			// includes the whole gesture.
			this.velocityTracker.addMovement(event);
			break;
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.tracking) {
			this.velocityTracker.addMovement(event);
			final int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_MOVE:
				// offsetTo clamps the position, so dragging past either end stops the handle
				// there.
				offsetTo((this.vertical ? (int) event.getY() : (int) event.getX()) - this.touchDelta);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:{
				final VelocityTracker velocityTracker = this.velocityTracker;
				// The velocity is in pixels per velocityUnits milliseconds; at density 2.0 that is
				// pixels per 2000 ms.
				velocityTracker.computeCurrentVelocity(this.velocityUnits);

				float yVelocity = velocityTracker.getYVelocity();
				float xVelocity = velocityTracker.getXVelocity();
				boolean negative;

				final boolean vertical = this.vertical;
				// The sign comes from the sliding axis only. The other axis is made positive and
				// capped at maximumMinorVelocity before the two are combined.
				if (vertical) {		
					negative = yVelocity < 0;					
					if (xVelocity < 0) {
						xVelocity = -xVelocity;
					}
					if (xVelocity > this.maximumMinorVelocity) {
						xVelocity = this.maximumMinorVelocity;
					}
				} else {
					negative = xVelocity < 0;
					if (yVelocity < 0) {
						yVelocity = -yVelocity;
					}
					if (yVelocity > this.maximumMinorVelocity) {
						yVelocity = this.maximumMinorVelocity;
					}
				}

				// For example, at density 1 a vertical release with y = -500 and x = -900 caps x
				// at 150, giving hypot(150, 500) ≈ 522 and then -522 because y was negative.
				float velocity = (float)Math.hypot(xVelocity, yVelocity);
				if (negative) {
					velocity = -velocity;
				}

				final int handleTop = handle.getTop();
				final int handleLeft = handle.getLeft();

				// A slow release counts as a tap only if the handle is still within tapThreshold
				// of its resting spot: near offsetEnd when open, or near the closed position when
				// shut.
				if (Math.abs(velocity) < this.maximumTapVelocity) { 
					if (vertical ? (this.opened && handleTop < this.tapThreshold + this.offsetEnd) || (!this.opened && handleTop > this.offsetStart +
									super.getBottom() - super.getTop() - this.handleHeight - this.tapThreshold)
								 : (this.opened && handleLeft < this.tapThreshold + this.offsetEnd) ||
								   (!this.opened && handleLeft > this.offsetStart + super.getRight() - super.getLeft() - this.handleWidth - this.tapThreshold)) {
						if (this.allowSingleTap) {
							this.playSoundEffect(SoundEffectConstants.CLICK);
							if (this.opened) {
								// A tap toggles the drawer. With always set to true, animateTo
								// closes an open drawer and opens a closed one. The
								// ±maximumAcceleration passed here becomes the starting velocity.
								prepareTracking(vertical ? handleTop : handleLeft);
								animateTo(vertical ? handleTop : handleLeft, this.maximumAcceleration, true);
							} else {
								prepareTracking(vertical ? handleTop : handleLeft);
								animateTo(vertical ? handleTop : handleLeft, -this.maximumAcceleration, true);
							}
						} else {
							animateTo(vertical ? handleTop : handleLeft, velocity, false);
						}
					} else {
						animateTo(vertical ? handleTop : handleLeft, velocity, false);
					}
				} else {
					animateTo(vertical ? handleTop : handleLeft, velocity, false);
				}

				break;
			}
			}
		}

		// Consumes events while dragging or animating, so a gesture that has been claimed stays
		// with the drawer.
		return this.tracking || this.animating;
	}
	
	private void animateTo(int position, float velocity, boolean always) {
		// Records the starting position and velocity; the branches below pick the direction from
		// where the handle was released and how fast.
		this.animationPosition = position;
		this.animationLastPosition = velocity;

		if (this.opened) {
			// Open drawer: it closes when forced, when flung down or right fast, or when released
			// past handle size + offsetEnd without a fast fling back. Otherwise it springs back
			// open.
			final int threshold = (this.vertical ? this.handleHeight : this.handleWidth) + this.offsetEnd;
			if (always || velocity > this.maximumMajorVelocity
					|| (position > threshold && velocity > -this.maximumMajorVelocity)) {
				this.animationAcceleration = this.maximumAcceleration;
				// A starting velocity that opposes the chosen acceleration is dropped, so the
				// handle never first moves the wrong way.
				if (velocity < 0) {
					this.animationLastPosition = 0;
				}
			} else {
				this.animationAcceleration = -this.maximumAcceleration;
				if (velocity > 0) {
					this.animationLastPosition = 0;
				}
			}
		} else if (!always && (velocity > this.maximumMajorVelocity
				|| (position > (this.vertical ? getHeight() : getWidth()) / 2 && velocity > -this.maximumMajorVelocity))) {
			this.animationAcceleration = this.maximumAcceleration;
			if (velocity < 0) {
				this.animationLastPosition = 0;
			}
		} else {
			this.animationAcceleration = -this.maximumAcceleration;
			if (velocity > 0) {
				this.animationLastPosition = 0;
			}
		}
		long now = SystemClock.uptimeMillis();
		this.animationStartTime = now;
		this.animationLastTime = now + ANIMATION_FRAME_DURATION;
		this.animating = true;
		// Any pending frame is dropped before the first frame is posted 16 ms from now, so only
		// one animation loop runs.
		this.handler.removeMessages(MSG_ANIMATE);
		this.handler.sendMessageAtTime(this.handler.obtainMessage(MSG_ANIMATE), this.animationLastTime);
		this.handle.setPressed(false);
		// Dragging ends here, and the velocity tracker is recycled and cleared so the next touch
		// down obtains a fresh one.
		this.tracking = false;
		if (this.drawerScrollListener != null) {
			final ListLoadMoreListener listener = this.drawerScrollListener;
		}
		if (this.velocityTracker != null) {
			this.velocityTracker.recycle();
			this.velocityTracker = null;
		}
	}

	private void prepareTracking(int position) {
		this.tracking = true;
		// Each call obtains a new tracker, which animateTo recycles.
		this.velocityTracker = VelocityTracker.obtain();
		boolean opening = !this.opened;
		// When closed, the handle is placed at the closed position and animating is set without
		// posting a frame. Frames start only once animateTo posts one.
		if (opening) {
			this.animationAcceleration = this.maximumAcceleration;
			this.animationLastPosition = this.maximumMajorVelocity;
			this.animationPosition = this.offsetStart + (this.vertical ? getHeight() - this.handleHeight : getWidth() - this.handleWidth);
			offsetTo((int) this.animationPosition);
			this.animating = true;
			this.handler.removeMessages(MSG_ANIMATE);
			long now = SystemClock.uptimeMillis();
			this.animationStartTime = now;
			this.animationLastTime = now + ANIMATION_FRAME_DURATION;
			this.animating = true;
		} else {
			// When open, any running animation is stopped, so the drag takes over from it at the
			// given position.
			if (this.animating) {
				this.animating = false;
				this.handler.removeMessages(MSG_ANIMATE);
			}

			offsetTo(position);
		}
	}

	
	/* Moves the handle to the given position, or fully open or closed for the special values. */
	final void offsetTo(int position) {
		final View handle = this.handle;

		// Ordinary positions are clamped between offsetEnd and the closed position. With height
		// 800, handle 60, offsetStart 0 and offsetEnd 10, the top stays in 10..740, so a position
		// of 5 moves it to 10.
		if (this.vertical) {
			if (position == EXPANDED_FULL_OPEN) {
				handle.offsetTopAndBottom(this.offsetEnd - handle.getTop());
				invalidate();
			} else if (position == COLLAPSED_FULL_CLOSED) {
				handle.offsetTopAndBottom(this.offsetStart + super.getBottom() - super.getTop() - this.handleHeight - handle.getTop());
				invalidate();
			} else {
				final int top = handle.getTop();
				int deltaY = position - top;
				if (position < this.offsetEnd) {
					deltaY = this.offsetEnd - top;
				} else if (deltaY > this.offsetStart + super.getBottom() - super.getTop() - this.handleHeight - top) {
					deltaY = this.offsetStart + super.getBottom() - super.getTop() - this.handleHeight - top;
				}
				handle.offsetTopAndBottom(deltaY);

				final Rect frame = this.handleRect;
				final Rect region = this.invalidRect;

				handle.getHitRect(frame);
				region.set(frame);

				// Only the handle's new and old areas and the content strip below the old spot are
				// redrawn, not the whole view.
				region.union(frame.left, frame.top - deltaY, frame.right, frame.bottom - deltaY);
				region.union(0, frame.bottom - deltaY, getWidth(), frame.bottom - deltaY + this.content.getHeight());

				invalidate(region);
			}
		} else {
			if (position == EXPANDED_FULL_OPEN) {
				handle.offsetLeftAndRight(this.offsetEnd - handle.getLeft());
				invalidate();
			} else if (position == COLLAPSED_FULL_CLOSED) {
				handle.offsetLeftAndRight(this.offsetStart + super.getRight() - super.getLeft() - this.handleWidth - handle.getLeft());
				invalidate();
			} else {
				final int left = handle.getLeft();
				int deltaX = position - left;
				if (position < this.offsetEnd) {
					deltaX = this.offsetEnd - left;
				} else if (deltaX > this.offsetStart + super.getRight() - super.getLeft() - this.handleWidth - left) {
					deltaX = this.offsetStart + super.getRight() - super.getLeft() - this.handleWidth - left;
				}
				handle.offsetLeftAndRight(deltaX);

				final Rect frame = this.handleRect;
				final Rect region = this.invalidRect;

				handle.getHitRect(frame);
				region.set(frame);

				region.union(frame.left - deltaX, frame.top, frame.right - deltaX, frame.bottom);
				region.union(frame.right - deltaX, 0, frame.right - deltaX + this.content.getWidth(), getHeight());

				invalidate(region);
			}
		}
	}

	/**
	 * Opens the drawer immediately.
	 */
	public final void open() {
		Logger.traceEntry();
		// The handle snaps open at once with no animation. The layout request then places the
		// children for the open state.
		openContent();
		invalidate();
		requestLayout();
		sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
	}

	final void openContent() {
		// Snaps the handle open and shows the content. opened is set only on the first call, so a
		// repeated call keeps the same state.
		offsetTo(EXPANDED_FULL_OPEN);
		this.content.setVisibility(View.VISIBLE);

		if (!this.opened) {
			this.opened = true;
			if (this.drawerOpenListener != null) {
				final TabSelectionListener listener = this.drawerOpenListener;
			}
		} else {
			if (this.drawerOpenListener != null) {
				final TabSelectionListener listener = this.drawerOpenListener;
			}
		}
	}

	/**
	 * Locks the drawer so that it no longer intercepts touch events.
	 */
	public final void lock() {
		this.locked = true;
	}

	/**
	 * Indicates whether the drawer is currently open.
	 * 
	 * @return True if the drawer is open, false otherwise.
	 */
	public final boolean isOpened() {
		return this.opened;
	}

	/* Advances the running animation by one frame. */
	void doAnimation() {
		if (this.animating) {
			final long now = SystemClock.uptimeMillis();
			// Elapsed time is in seconds, measured from the previous step and not from the start
			// of the animation.
			final float elapsed = (now - this.animationStartTime) / 1000.0f;
			final float position = this.animationPosition;
			final float velocity = this.animationLastPosition;
			final float acceleration = this.animationAcceleration;
			// A constant-acceleration step: p += v·t + ½·a·t² and v += a·t. For example, v = 0, a
			// = 2000, t = 0.016 gives a move of 0.256 px and a new v of 32.
			this.animationPosition = position + velocity * elapsed + 0.5f * acceleration * elapsed * elapsed;
			this.animationLastPosition = elapsed * acceleration + velocity;
			this.animationStartTime = now;

			// animationPosition keeps integrating while offsetTo clamps the handle. A close
			// therefore ends only when the computed position reaches the far edge plus
			// offsetStart, less one.
			if (this.animationPosition >= (this.vertical ? getHeight() : getWidth()) + this.offsetStart - 1) {
				this.animating = false;
				offsetTo(COLLAPSED_FULL_CLOSED);
				// Once closed, the content is hidden and its drawing cache is freed, since it is
				// not drawn again until the next drag.
				this.content.setVisibility(View.GONE);
				this.content.destroyDrawingCache();
				if (this.opened) {
					this.opened = false;
					if (this.drawerCloseListener != null) {
						final LoadMoreListener listener = this.drawerCloseListener;
					}
				}
			} else if (this.animationPosition < this.offsetEnd) {
				this.animating = false;
				openContent();
			} else {
				offsetTo((int) this.animationPosition);
				// The next frame is scheduled from the previous target time, not from now, to keep
				// a steady 16 ms cadence.
				this.animationLastTime += ANIMATION_FRAME_DURATION;
				this.handler.sendMessageAtTime(this.handler.obtainMessage(MSG_ANIMATE), this.animationLastTime);
			}
		}
	}
	
	/**
	 * Built with the default Handler constructor, so animation frames run on the looper of the
	 * thread that created the drawer.
	 */
	private class SlidingHandler extends Handler {
		@Override
		public void handleMessage(Message m) {
			if (m.what == MSG_ANIMATE) {
				doAnimation();
			}
		}
	}
}
