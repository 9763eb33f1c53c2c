/*
 * Keeps a static stack of activities in the order they are pushed. It can finish them from the
 * top, by a given instance, all at once, or down to the first one pushed. The stack and the
 * singleton are both static and created on first use. When a pop leaves the stack empty, both are
 * set to null, so the next getInstance builds a new manager and the next push starts a new stack.
 */
package com.lanrivik.utils;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

public class ScreenManager {

    public static final int CALL_BY_HFA = 0;
    public static final int CALL_BY_NI = 1;            //网络初始化

    public static final int CALL_BY_SETTING = 2;                            //设置
    public static final String SERVERID = "funambol";
    private static final String TAG = "ThunderFOTA ScreenManager";
    private static Stack<Activity> activityStack;
    private static ScreenManager instance;

    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    /**
     * 向堆栈中压入一个activity 创建一个activity时使用。
     *
     * @param activity
     */
    public void pushStack(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }

        activityStack.add(activity);
    }


    public void popStack() {
        if (activityStack != null && !activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (activity != null) {

                Log.d(TAG, "remove activity :" + activity.getClass().getName());

                // pop has already taken the top entry off. This remove only drops an earlier entry
                // if the same activity was pushed more than once.
                activityStack.remove(activity);
                activity.finish();

            }

            if (activityStack != null && activityStack.isEmpty()) {

                activityStack = null;
                instance = null;
            }
        }
    }


    /**
     * Removes the activity by equality wherever it sits and finishes it. finish is called even if
     * it was not in the stack, as long as the stack is non-empty.
     */
    public void popStack(Activity activity) {

        if (activityStack != null && !activityStack.isEmpty()) {

            if (activity != null) {

                activityStack.remove(activity);
                activity.finish();
            }

            if (activityStack.isEmpty()) {

                activityStack = null;
                instance = null;
            }
        }

    }


    public void popStackAll() {
        while (activityStack != null && !activityStack.isEmpty()) {
            // popStack clears activityStack to null when the last entry goes, which ends this
            // loop.
            popStack();
        }
    }

    public int stackSize() {

        // Returns -1, not 0, when there is no stack or it is empty.
        return (activityStack == null || activityStack.isEmpty()) ? -1 : activityStack.size();
    }


    public void popStacktomain() {

        Log.d(TAG, "before pop activity size is :" + activityStack.size());

        // Pops and finishes from the top until one activity remains. For example, with four
        // pushed, three are finished and the first one pushed stays.
        while (activityStack.size() != 1) {
            popStack();
        }

        Log.d(TAG, "after pop activity size is :" + activityStack.size());
    }
}
