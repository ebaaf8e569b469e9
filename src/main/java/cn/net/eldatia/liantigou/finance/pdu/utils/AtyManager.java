package cn.net.eldatia.liantigou.finance.pdu.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.ui.base.BaseMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of the app's open activities (the Application registers it for their lifecycle), for the
 * command runner to find a unit's page and for closing pages.
 */
public class AtyManager implements Application.ActivityLifecycleCallbacks {
    private static final AtyManager INSTANCE = new AtyManager();
    /**
     * Pages in creation order, so the last entry is the top. A page is added in onActivityCreated
     * and removed only in onActivityDestroyed, so a finished page stays listed until it is
     * destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static AtyManager getInstance() {
        return INSTANCE;
    }

    /** The activity on top that is not closing, or null. */
    public Activity currentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** The topmost open page of the unit, or null. */
    public BaseUnitActivity findUnitActivity(String unitKey) {
        // Searches from the top down, so the most recent page of the unit wins.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // Skipping pages that are finishing is what lets removeUnitActivity's loop end: a page
            // it has finished is not found again.
            if (activity instanceof BaseUnitActivity && !activity.isFinishing()) {
                BaseUnit unit = ((BaseUnitActivity) activity).unit;
                if (unit != null && unit.unitKey != null && unit.unitKey.equals(unitKey)) {
                    return (BaseUnitActivity) activity;
                }
            }
        }
        return null;
    }

    /** The open container page that shows the units of containerKey, or null. */
    public BaseMainActivity findContainer(String containerKey) {
        // Searches from the bottom up, unlike findUnitActivity, so the oldest matching container
        // is returned.
        for (Activity activity : activities) {
            if (activity instanceof BaseMainActivity && !activity.isFinishing()) {
                BaseUnit unit = ((BaseMainActivity) activity).baseUnit;
                if (containerKey != null && unit != null && containerKey.equals(unit.containerKey)) {
                    return (BaseMainActivity) activity;
                }
            }
        }
        return null;
    }

    /** Closes every page but keep. */
    public void finishOthers(Activity keep) {
        // Loops over a copy, so the lifecycle callbacks that change the list cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            // A null keep matches no page, so finishAllActivity closes them all.
            if (activity != keep) {
                activity.finish();
            }
        }
    }

    /**
     * Closes every open page of the unit; with data whose "action" extra is "reload", the page they
     * return to then shows its data again with the "options" extra (as the closeUnit command does).
     */
    public void removeUnitActivity(String unitKey, Intent data) {
        Activity page;
        while ((page = findUnitActivity(unitKey)) != null) {
            page.finish();
        }
        // Taken after the unit's pages are finished, so it is the page under them.
        Activity back = currentActivity();
        // Only a BaseActivity can reload; a page of another kind is simply uncovered.
        if (data != null && "reload".equals(data.getStringExtra("action")) && back instanceof BaseActivity) {
            ((BaseActivity) back).reload(data.getStringExtra("options"));
        }
    }

    /** Shows every open page again, as after a change of the dark mode. */
    public void recreateAll() {
        // Loops over a copy because recreating pages destroys and re-adds them in the list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.recreate();
        }
    }

    public void finishAllActivity() {
        finishOthers(null);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every activity of the app goes through here, not only unit pages.
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
