/*
 * Keeps one process-wide stack of activities. Callers add an activity when it is created and
 * remove it when it is destroyed, and killAllActivity finishes every one still running and empties
 * the stack.
 */
package com.vallator.hotkidclub.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The app's own screen stack: screens join it when created and leave it when destroyed.
 */
public class ActivityManager {

    /**
     * volatile lets getInstance's double-checked locking publish a fully built instance to other
     * threads.
     */
    private static volatile ActivityManager INSTANCE;

    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ActivityManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ActivityManager();
                }
            }
        }
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // The same activity can be added twice; removeActivity drops only the first occurrence.
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** Finishes every screen on the stack and empties it. */
    public void killAllActivity() {
        // Loops over a copy, so changes to the stack during finishing cannot upset the iteration.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Activities already finishing are skipped rather than finished again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
