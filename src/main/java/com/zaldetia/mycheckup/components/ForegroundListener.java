/*
 * Tracks whether any of the app's activities is on screen by watching the activity lifecycle, and
 * tells registered listeners when the app moves to the foreground or the background. One static
 * instance is created by the first get call that receives an Application or a Context, and that
 * call registers it for lifecycle callbacks. The no-argument get only works after such a call. A
 * resume marks the app as foreground at once. A pause posts a delayed check instead, so switching
 * between activities, where one pauses and the next resumes, is not reported as going to the
 * background.
 */
package com.zaldetia.mycheckup.components;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class ForegroundListener implements android.app.Application.ActivityLifecycleCallbacks {
    interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * bForeground starts false, so the first resume always fires onBecameForeground.
     */
    private boolean bForeground = false, bPaused = true;
    private Handler handler = new Handler();
    /**
     * A copy-on-write list lets listeners be added or removed while callbacks iterate over it,
     * without a ConcurrentModificationException.
     */
    private List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private Runnable runnable;
    /**
     * A pause must last this many milliseconds with no resume in between before the app counts as
     * being in the background.
     */
    private static final long CHECK_DELAY = 500;

    private static ForegroundListener foregroundAdapter;

    /**
     * The callbacks are registered only when the singleton is first created, so they are never
     * registered twice.
     */
    private static ForegroundListener initialize(android.app.Application application) {
        if (foregroundAdapter == null) {
            foregroundAdapter = new ForegroundListener();
            application.registerActivityLifecycleCallbacks(foregroundAdapter);
        }
        return foregroundAdapter;
    }

    public static ForegroundListener get(android.app.Application application) {
        if (foregroundAdapter == null) {
            initialize(application);
        }
        return foregroundAdapter;
    }

    /**
     * Throws when no instance exists yet and the context's application context is not an
     * Application.
     */
    public static ForegroundListener get(Context context) {
        if (foregroundAdapter == null) {
            Context appContext = context.getApplicationContext();

            if (appContext instanceof android.app.Application) {
                return initialize((android.app.Application) appContext);
            }

            throw new IllegalStateException(
                    "Foreground is not initialised and " +
                            "cannot obtain the Application object");
        }
        return foregroundAdapter;
    }

    public static ForegroundListener get() {
        if (foregroundAdapter == null) {
            throw new IllegalStateException(
                    "Foreground is not initialised - invoke " +
                            "at least once with parameterised initialize/get");
        }
        return foregroundAdapter;
    }

    public boolean isForeground() {
        return bForeground;
    }

    public boolean isBackground() {
        return !bForeground;
    }

    void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        bPaused = false;
        boolean bWasBackground = !bForeground;
        bForeground = true;

        // Cancels the background check left by the last pause: if activity A pauses and B resumes
        // 100 ms later, the 500 ms check never runs.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }

        if (bWasBackground) {
            for (Listener l : listeners) {
                // Each listener is called inside its own try, so one listener that throws does not
                // stop the others from being told.
                try {
                    l.onBecameForeground();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    UserDefine.LOG("[Fail] Listener threw exception!");
                    UserDefine.LOG("[Exception] " + exception.toString());
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        bPaused = true;

        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }

        // The check reads both flags again when it runs, so listeners get onBecameBackground only
        // after 500 ms with no resume and only once per trip to the background.
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                if (bForeground && bPaused) {
                    bForeground = false;
                    for (Listener l : listeners) {
                        try {
                            l.onBecameBackground();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            UserDefine.LOG("[Fail] Listener threw exception!");
                            UserDefine.LOG("[Exception] " + exception.toString());
                        }
                    }
                }
            }
        }, CHECK_DELAY);
    }

    public void onActivityCreated() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
