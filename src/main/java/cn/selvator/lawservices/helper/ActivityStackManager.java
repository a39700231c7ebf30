/*
 * Keeps the live activities ordered by their latest resume, with the newest at the end, and counts
 * started activities for foreground checks. Only the lifecycle callbacks update both, so init must
 * run before the first activity is created.
 */
package cn.selvator.lawservices.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tracks the app's activities through the lifecycle callbacks registered by MyApplication.
 */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    /**
     * Each activity is added on create, moved to the end on every resume and removed on destroy.
     */
    private final List<Activity> mActivities = new ArrayList<>();
    /**
     * Starts minus stops; any value above zero means some activity is visible.
     */
    private int mStartedCount;

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getTopActivity() {
        // Null when nothing is tracked, for example before the first activity is created or after
        // all are destroyed.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public boolean isForeground() {
        return mStartedCount > 0;
    }

    /**
     * Finishes every tracked activity that is not an instance of one of the given classes.
     */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... keep) {
        List<Class<? extends Activity>> kept = Arrays.asList(keep);
        // Iterates over a copy because finished activities are removed from the list inside the
        // loop.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Matches exact classes only, so an instance of a subclass of a kept class is still
            // finished.
            if (!kept.contains(activity.getClass())) {
                activity.finish();
                mActivities.remove(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Remove then add moves the activity to the end; for an activity already last, the order
        // stays the same.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }
}
