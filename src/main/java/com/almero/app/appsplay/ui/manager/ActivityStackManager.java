/*
 * Tracks open activities as a process-wide stack of ActivityRef entries, each pairing an activity
 * with an index used as its depth, where 0 marks a root. Pushing a depth-0 entry finishes and
 * clears everything first, and the launch helpers trim deeper entries before starting a new
 * activity tagged with its depth. initActivityStack must run before push, peek, pop, remove or
 * restartIfLastActivity, which assume a non-null stack; the launch helpers call it themselves.
 */
package com.almero.app.appsplay.ui.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.ActivityRef;

import java.util.Stack;

public final class ActivityStackManager {
	private static volatile ActivityStackManager instance;
	/**
	 * Raw stack of ActivityRef with the oldest entry at position 0; it stays null until
	 * initActivityStack.
	 */
	private Stack activityStack;

	static {
		instance = null;
	}

	public final void initActivityStack() {
		if (this.activityStack == null)
			this.activityStack = new Stack();
	}

	public static ActivityStackManager getInstance() {
		if (instance == null) {
			Logger.traceCall();
			instance = new ActivityStackManager();
		}
		return instance;
	}

	/**
	 * A depth-0 ref empties the stack first, so pushing depth 0 onto depths [0,1,2] leaves just
	 * [0]; the loop afterwards only traces each entry.
	 */
	public final void pushActivity(ActivityRef ref) {
		if (ref.index == 0)
			finishAllActivities();
		this.activityStack.push(ref);
		if (this.activityStack.size() > 0) {
			int i = 0;
			while (i < this.activityStack.size()) {
				String s = new StringBuilder("pushActivityStack ||")
						.append(" m_activityStack(").append(i)
						.append(") nDepth=")
						.append(((ActivityRef) this.activityStack.get(i)).index)
						.append(";getName=").append(
								((ActivityRef) this.activityStack.get(i)).activity
										.getClass().getName()).toString();
				Logger.traceCall();
				i++;
			}
		}
	}

	public final Stack getActivityStack() {
		return this.activityStack;
	}

	public final void removeActivity(ActivityRef ref) {
		this.activityStack.remove(ref);
	}

	/**
	 * Looks at the bottom entry, not the passed ref: when the stack holds exactly one entry and
	 * its depth is above 0, the package's launch intent is started from the passed activity.
	 * Depths [2] relaunch, while [0] or [0,3] do not; the stack must be non-empty because get(0)
	 * is read unconditionally.
	 */
	public final void restartIfLastActivity(final ActivityRef activityref) {
		int i = 0;
		int j = this.activityStack.size();
		if (this.activityStack.size() > 0) {
			int k = 0;
			while (k < this.activityStack.size()) {
				String s = new StringBuilder("m_activityStack(")
						.append(k)
						.append(") nDepth=")
						.append(((ActivityRef) this.activityStack.get(k)).index)
						.append(";getName=").append(
								((ActivityRef) this.activityStack.get(k)).activity
										.getClass().getName()).toString();
				Logger.traceCall();
				k++;
			}
		}
		if (((ActivityRef) this.activityStack.get(i)).index > 0 && j == 1) {
			Intent intent = activityref.activity.getPackageManager()
					.getLaunchIntentForPackage(
							activityref.activity.getPackageName());
			activityref.activity.startActivity(intent);
		}
	}

	public final ActivityRef peekActivity() {
		return (ActivityRef) this.activityStack.lastElement();
	}

	public final ActivityRef popActivity() {
		return (ActivityRef) this.activityStack.pop();
	}

	/**
	 * Walks positions from the top down to 2, and whenever the entry at that position has depth
	 * above 1 it pops and finishes the top entry; depths [0,1,2,3] become [0,1], and positions 0
	 * and 1 are never examined.
	 */
	public final void finishNonRootActivities() {
		int i = -1 + this.activityStack.size();
		while (i > 1) {
			if (((ActivityRef) this.activityStack.get(i)).index > 1)
				((ActivityRef) this.activityStack.pop()).activity.finish();
			i--;
		}
	}

	public final boolean hasRootActivity() {
		boolean flag = false;
		if (this.activityStack != null) {
			int i = -1 + this.activityStack.size();
			while (i >= 0) {
				if (((ActivityRef) this.activityStack.get(i)).index == 0)
					flag = true;
				i--;
			}
		}
		return flag;
	}

	/**
	 * Returns the topmost depth-0 entry whose class has the given fully qualified name, or null
	 * when none matches or the stack was never created.
	 */
	public final Activity findMainActivity() {
		if (this.activityStack != null) {
			int i = -1 + this.activityStack.size();
			while (i >= 0) {
				if ((((ActivityRef) this.activityStack.get(i)).index == 0)
						&& (((ActivityRef) this.activityStack.get(i)).activity
								.getClass().getName()
								.equals(("com.almero.app.appsplay.ui.activity.MainActivity")))) {
					return ((ActivityRef) this.activityStack.get(i)).activity;
				}
				i--;
			}
		}
		return null;
	}

	/**
	 * Pops size minus one entries so the bottom one survives; a failing finish is traced and the
	 * loop goes on.
	 */
	public final void finishAllExceptRoot() {
		if (this.activityStack != null) {
			for (int i = -1 + this.activityStack.size(); i > 0; i--) {
				try {
					((ActivityRef) this.activityStack.pop()).activity.finish();
				} catch (Exception exception) {
					String s = exception.toString();
					Logger.traceCall();
				}
			}
		}
	}

	public final void finishAllActivities() {
		if (this.activityStack != null) {
			for (int i = -1 + this.activityStack.size(); i >= 0; i--) {
				try {
					((ActivityRef) this.activityStack.pop()).activity.finish();
				} catch (Exception exception) {
					String s = exception.toString();
					Logger.traceCall();
				}
			}
		}
	}

	/**
	 * i is the target depth and j a request code, or -1 for a plain start. Entries above position
	 * 0 are popped and finished while the entry at the current position has depth at least i and
	 * above 1; with depths [0,1,2,3] and i=2 the stack becomes [0,1], and with i=1 depth-1 entries
	 * survive.
	 */
	private void launchActivityAtDepth(Context c, Intent intent, int i, int j) {
		initActivityStack();
		int k = -1 + this.activityStack.size();
		while (k > 0) {
			if (((ActivityRef) this.activityStack.get(k)).index >= i
					&& ((ActivityRef) this.activityStack.get(k)).index > 1)
				((ActivityRef) this.activityStack.pop()).activity.finish();
			k--;
		}
		intent.putExtra("ACTIVITY_DEPTH", i);
		if (j == -1) {
			// FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
			intent.setFlags(335544320);
			c.startActivity(intent);
		} else {
			// FLAG_ACTIVITY_SINGLE_TOP
			intent.setFlags(536870912);
			((Activity) c).startActivityForResult(intent, j);
		}
	}

	public final void startActivityAtDepth(Context context, Intent intent,
			int depth) {
		launchActivityAtDepth(context, intent, depth, -1);
	}

	public final void startActivityAtDepth(Context context, Class activityClass, int depth) {
		launchActivityAtDepth(context, new Intent(context, activityClass), depth, -1);
	}

	public final void startActivityForResultAtDepth(Context context,
			Intent intent, int depth, int requestCode) {
		launchActivityAtDepth(context, intent, depth, requestCode);
	}
}
