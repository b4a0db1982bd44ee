/*
 * Runs the app's activities, services and device events on the test thread under Robolectric, and
 * offers chained actions that act as a person would. Every action ends in settle, which calls step
 * over and over. Each step idles the main looper and records new toasts. It repeats while
 * launchStarted, closeFinished or serviceStarted report a change, so started activities join the
 * stack, finished ones leave it and hand their results to their parent, and started services run.
 * Crashes caught in step go through crashed to the app's uncaught-exception handler, and the
 * activity stack, the pending external request and the toast count are the state these methods
 * share.
 */
package com.zaldetia.mycheckup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of Android for the app under Robolectric: it starts the activities the app asks for (and hands
 * results back), lets the main looper and the app's background work run, and drives the screen as a person does.
 * Used by AppLauncher (text commands) and by the tests.
 */
public class AppDriver {
    /**
     * One activity on the driver's stack. parent is the activity that was topmost and not
     * finishing when it started. requestCode is what its result goes back under, and -1 means it
     * was not started for a result, so closeFinished sends nothing.
     */
    private static class Entry {
        ActivityController<? extends Activity> controller;
        Activity parent;
        int requestCode = -1;
    }

    /**
     * Taken from Robolectric's environment for the running test, so each driver works on that
     * test's Application.
     */
    public final Application application = RuntimeEnvironment.getApplication();
    /**
     * Bottom to top; the last element is top(). launchStarted appends, closeFinished removes, and
     * crashed clears the whole list when the process dies.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * Every toast text collectToasts saw, in order; nothing is ever removed.
     */
    private final List<String> toasts = new ArrayList<>();
    /** Intents handed to other apps (mail, dialer, browser...), in order. */
    public final List<Intent> toOtherApps = new ArrayList<>();
    /**
     * The shown-toast count seen last. Only the latest text is read on a change, so two toasts
     * shown within one idle pass record only the second.
     */
    private int toastCount;
    /**
     * Set once by step when the app ends its own process and never cleared; a kill during crash
     * handling does not set it, because crashed resets the kill flag before step looks.
     */
    private boolean killed;

    /** Raised instead of ending the JVM when the app's crash handler ends its process. */
    private static class ProcessEnded extends SecurityException {}

    static {
        // the app's crash handler (ACRA) ends the process with System.exit; here that ends the app, not the host
        System.setSecurityManager(new SecurityManager() {
            // Every permission check passes, so installing this manager changes nothing but the
            // exit check.
            @Override public void checkPermission(java.security.Permission perm) {}
            @Override public void checkPermission(java.security.Permission perm, Object context) {}
            // Only an exit whose call stack passes through ACRA's classes becomes ProcessEnded;
            // for any other System.exit the method returns normally and the exit goes ahead.
            @Override public void checkExit(int status) {
                if (StackWalker.getInstance().walk(f -> f.anyMatch(x -> x.getClassName().startsWith("org.acra."))))
                    throw new ProcessEnded();
            }
        });
    }

    /**
     * Each test stands for a new process, but ACRA keeps its reporter in statics that outlive a test here (its init
     * then does nothing): they are dropped and ACRA is set up again for this test's Application, as a new process would.
     */
    private void freshCrashReporter() {
        try {
            // ACRA's mApplication shows whether it was set up before: null means never in this
            // JVM, so there is nothing to drop, and this same Application means this driver
            // already did it.
            java.lang.reflect.Field f = org.acra.ACRA.class.getDeclaredField("mApplication");
            f.setAccessible(true);
            if (f.get(null) == null || f.get(null) == application) return;
            // Once these statics are cleared, the init below sets ACRA up afresh instead of
            // returning early.
            for (String name : new String[]{"mApplication", "configProxy", "errorReporterSingleton"}) {
                java.lang.reflect.Field g = org.acra.ACRA.class.getDeclaredField(name);
                g.setAccessible(true);
                g.set(null, null);
            }
            // The handler left by the previous test's reporter is dropped first, so it is not kept
            // once ACRA is set up again.
            Thread.setDefaultUncaughtExceptionHandler(null);
            org.acra.ACRA.init(application);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the driver loudly rather than leaving the previous reporter in
            // place.
            throw new RuntimeException(e);
        }
    }

    /** As Android's runtime does, an exception thrown on the main thread goes to the default uncaught-exception handler. */
    private void crashed(Throwable crash) {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // With no handler installed, the crash is rethrown into the test. The cast to Error below
        // holds because step catches only RuntimeException and Error.
        if (handler == null && crash instanceof RuntimeException) throw (RuntimeException) crash;
        if (handler == null) throw (Error) crash;
        System.out.println("[host] the app crashed: " + crash);
        crash.printStackTrace(System.out);
        try {
            // ProcessEnded is the handler's System.exit turned into an exception by the security
            // manager; catching it lets the driver go on and clean up.
            handler.uncaughtException(Thread.currentThread(), crash);
        } catch (ProcessEnded ignored) {
        }
        // When the handler killed the process, every stacked activity is torn down and the kill
        // flag is reset, so step does not count it as the app ending itself.
        if (ShadowProcess.wasKilled(Process.myPid())) {
            // its activities die with it; what the handler started (ACRA's dialog, in its own process) comes next
            System.out.println("[host] the app's process ended after the crash");
            for (Entry e : stack) {
                // Errors during teardown are ignored, so one failing activity does not keep the
                // others alive.
                try { if (!e.controller.get().isDestroyed()) e.controller.pause().stop().destroy(); } catch (RuntimeException ignored) { }
            }
            stack.clear();
            ShadowProcess.reset();
        }
    }
    /**
     * The last start-for-result aimed at another app. camera() answers it and clears it.
     */
    private ShadowActivity.IntentForResult external;
    /**
     * The topmost activity that was not finishing when the external request was made; the camera
     * result goes back to it.
     */
    private Activity externalFrom;
    /**
     * Static, so every driver in one JVM run shares a single temporary folder; it is created on
     * first use and never deleted here.
     */
    private static java.nio.file.Path sdcard;
    /**
     * The intent-sender request already used for a launch, so the same request cannot give a
     * second activity a request code.
     */
    private ShadowActivity.IntentSenderRequest lastSender;

    public AppDriver() {
        // Runs first, so the crash reporter belongs to this driver's Application before any
        // activity starts.
        freshCrashReporter();
        // a device has an ANDROID_ID from its first boot; Robolectric's settings start without one
        android.provider.Settings.Secure.putString(application.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
                Long.toHexString(new java.util.Random().nextLong()));
        // a new process starts with ButterKnife's click debounce open; tests share one class loader
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // and a phone has an IMEI, which Robolectric's telephony leaves null
        shadowOf((android.telephony.TelephonyManager) application.getSystemService(android.content.Context.TELEPHONY_SERVICE))
                .setDeviceId(String.valueOf(350000000000000L + new java.util.Random().nextInt(999999999)));
        // as on a device, a frame waits for its time on the clock (settle moves the clock). Robolectric's default pushes
        // the clock on at each frame, so two view animations that restart themselves (the logo fades of DownloadActivity
        // and MainCardFragment) kept the looper's idle() running forever
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Sets up the map renderer that showMap, tapMarker and tapInfoWindow reach through
        // MapsHost.current.
        MapsHost.install();
        // a device's public folders (Pictures, DCIM) lie in its external storage, one place for the whole run
        try { if (sdcard == null) sdcard = java.nio.file.Files.createTempDirectory("sdcard"); } catch (java.io.IOException e) { throw new RuntimeException(e); }
        // Plain and public external storage both point at the same folder, so the Pictures folder
        // used by putPicture lies under it too.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(sdcard);
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(sdcard);
        // a phone with Bluetooth LE (Robolectric's package manager starts without the feature)
        shadowOf(application.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    /** Starts an activity as the launcher or another app would. */
    public AppDriver start(Intent intent) {
        // NEW_TASK is needed because the Application, not an activity, starts it. launchStarted
        // picks the intent up from the application's list during settle, and with no activity on
        // top it becomes the first stack entry.
        application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle(300);
        return this;
    }

    public AppDriver startLauncher() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        // Resolves the launcher activity the manifest declares, so the same class a home screen
        // would open is the one started.
        ResolveInfo info = application.getPackageManager().resolveActivity(intent, 0);
        return start(intent.setClassName(application, info.activityInfo.name));
    }

    /** Lets time pass: the main looper, delayed messages and background threads run for ms (on the app's clock, at least as long in real time). */
    public AppDriver settle(long ms) {
        // both clocks: a slow pass (a busy machine) does not cut the app's time short, and a background
        // thread's SystemClock.sleep (which moves the app's clock at once) does not cut the real time short
        long end = android.os.SystemClock.uptimeMillis() + ms, realEnd = System.currentTimeMillis() + ms;
        // Each pass runs pending work, gives background threads 20 ms of real time, moves the
        // app's clock by 20 ms and draws one frame. For example, settle(300) makes at least 15
        // passes, and more when either clock lags.
        do {
            step();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            frame();
        } while (android.os.SystemClock.uptimeMillis() < end || System.currentTimeMillis() < realEnd);
        // One more step after the last frame catches work that the frame posted.
        step();
        // and the frame that follows, as on a device: a layout the last work asked for is done before the screen is read
        shadowOf(Looper.getMainLooper()).idleFor(org.robolectric.shadows.ShadowChoreographer.getFrameDelay());
        step();
        return this;
    }

    /** A display frame: views that scroll by themselves (a pager's smooth scroll) take their next step, as in draw(). */
    private void frame() {
        // With no activity yet there is nothing to scroll.
        View root = top() == null ? null : top().getWindow().getDecorView();
        // The predicate always answers false, so collect is used only to visit every view, and the
        // list stays empty.
        if (root != null) collect(root, v -> { v.computeScroll(); return false; }, new ArrayList<>());
    }

    /** Waits up to ms for a condition, letting the app run. */
    public boolean waitFor(java.util.function.BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        // The condition is checked before any settling, so one that already holds returns at once.
        // Otherwise it settles in 50 ms slices and can overrun the deadline by about one slice.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            settle(50);
        }
        return true;
    }

    private void step() {
        // At most 20 rounds. Each round stops early as soon as nothing started, closed or ran, so
        // a chain such as A finishing and starting B is followed through, while an app that keeps
        // launching cannot hang the driver.
        for (int i = 0; i < 20; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                collectToasts();
                if (!launchStarted() && !closeFinished() && !serviceStarted()) break;
            } catch (RuntimeException | Error crash) {
                // A crash ends only the current round; the next round runs with whatever the
                // handler left behind.
                crashed(crash);
            }
        }
        if (!killed && ShadowProcess.wasKilled(Process.myPid())) {
            killed = true;
            System.out.println("[host] the app killed its process");
        }
    }

    private void collectToasts() {
        int n = ShadowToast.shownToastCount();
        if (n != toastCount) {
            toastCount = n;
            String text = ShadowToast.getTextOfLatestToast();
            toasts.add(text);
            System.out.println("[toast] " + text);
        }
    }

    private boolean launchStarted() {
        ShadowActivity.IntentForResult forResult = null;
        Activity top = top(), caller = top;
        // A start-for-result is read from the top activity and takes priority over a plain start
        // in the application's list.
        if (top != null) forResult = shadowOf(top).getNextStartedActivityForResult();
        // the caller may sit under a finishing activity (e.g. it asks for a result from a permission callback)
        for (int i = stack.size() - 1; i > 0 && caller.isFinishing(); i--) caller = stack.get(i - 1).controller.get();
        Activity from = null; // the caller: the topmost activity not finishing (a closing permission screen hands on to it)
        // Walks down from the top, so from stays null only when the stack is empty or every
        // activity on it is finishing.
        for (int i = stack.size() - 1; i >= 0 && from == null; i--)
            if (!stack.get(i).controller.get().isFinishing()) from = stack.get(i).controller.get();
        Intent intent = forResult != null ? forResult.intent : shadowOf(application).getNextStartedActivity();
        // false tells step that nothing new started this round.
        if (intent == null) return false;
        // The same start also sits in the application's list, and it is consumed here so the next
        // round does not launch it a second time.
        if (forResult != null) shadowOf(application).getNextStartedActivity();
        ResolveInfo info = application.getPackageManager().resolveActivity(intent, 0);
        // An explicit component always counts as the app's own. An implicit intent goes to another
        // app when nothing resolves it or it resolves outside the app's package.
        if (intent.getComponent() == null && (info == null || !application.getPackageName().equals(info.activityInfo.packageName))) {
            System.out.println("[host] to another app" + (info != null ? " (" + info.activityInfo.packageName + ")" : "") + ": " + intent.toInsecureString()
                    + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
            toOtherApps.add(intent);
            // Only a start-for-result is kept for camera(); a plain start is just recorded in
            // toOtherApps.
            if (forResult != null) { external = forResult; externalFrom = from; }
            return true;
        }
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : info.activityInfo.name;
        try {
            // The current top is paused before the new activity is built, as Android pauses the
            // caller first. It is stopped only after the new activity has had its first frame,
            // further down.
            if (top != null && !top.isFinishing()) stack.get(stack.size() - 1).controller.pause();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                // Every stacked activity is finished, and closeFinished removes them next round;
                // the new entry is added afterwards, so it stays.
                for (Entry e : stack) e.controller.get().finish();
            }
            Entry entry = new Entry();
            entry.parent = from;
            // A start-for-result brings its own request code; a plain start gets -1, which
            // closeFinished treats as wanting no result.
            entry.requestCode = forResult != null ? forResult.requestCode : -1;
            // a PendingIntent sent by startIntentSenderForResult (e.g. a connection's resolution) answers its request code
            ShadowActivity.IntentSenderRequest sender = top != null ? shadowOf(top).getLastIntentSenderRequest() : null;
            // The sender's request code is used only when the start carried none and the sender
            // request has not been used before, which is what lastSender tracks.
            if (entry.requestCode < 0 && sender != null && sender != lastSender) entry.requestCode = sender.requestCode;
            lastSender = sender;
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            stack.add(entry);
            entry.controller = Robolectric.buildActivity(cls, intent);
            // a start with no activity on top is logged in the for-result list too: drop it, or it starts a second time
            if (top == null) shadowOf(entry.controller.get()).getNextStartedActivityForResult();
            // setup drives the new activity through create, start, post-create, resume and
            // becoming visible.
            entry.controller.setup();
            shadowOf(Looper.getMainLooper()).idleFor(org.robolectric.shadows.ShadowChoreographer.getFrameDelay());   // its first frame: the views attach
            // Every other live activity is stopped, as screens covered by a new one are. Finishing
            // ones are left for closeFinished to destroy.
            for (Entry e : stack) if (e != entry && !e.controller.get().isFinishing()) e.controller.stop();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        return true;
    }

    /** As a device does, a service the app started runs (ACRA's report sender after the crash dialog). */
    private boolean serviceStarted() {
        // One service per call. step keeps looping while this returns true, so queued services run
        // one per round.
        Intent intent = shadowOf(application).getNextStartedService();
        if (intent != null) startService(intent);
        return intent != null;
    }

    private boolean closeFinished() {
        boolean changed = false;
        // Walks from the top down, so removing index i leaves the lower indexes in place.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            Activity a = e.controller.get();
            // Live activities are skipped; one already destroyed but still on the stack is removed
            // too.
            if (!a.isFinishing() && !a.isDestroyed()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            // An activity that is already destroyed is not driven through its lifecycle again.
            if (!a.isDestroyed()) e.controller.pause().stop().destroy();
            changed = true;
            // A result goes back only for a start-for-result (request code 0 or more) whose caller
            // is still alive. The code and intent are whatever the closing activity set.
            if (e.requestCode >= 0 && e.parent != null && !e.parent.isFinishing()) {
                shadowOf(e.parent).callOnActivityResult(e.requestCode, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            // Only when the removed activity was on top does the one below come back to the
            // foreground; removing a covered activity resumes nothing.
            if (wasTop && !stack.isEmpty()) {
                stack.get(stack.size() - 1).controller.restart().resume();
            }
        }
        return changed;
    }

    public Activity top() {
        // null when no activity has started yet or all of them have closed.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    public Dialog dialog() {
        // Searched newest first, so the most recent dialog still showing wins; dismissed dialogs
        // stay in Robolectric's list and are skipped.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    public List<String> toasts() { return toasts; }

    /**
     * null until the first toast has been seen.
     */
    public String lastToast() { return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1); }

    public boolean killed() { return killed; }

    private View root() {
        Dialog d = dialog();
        // A showing dialog comes before the activity, as it is the window that takes touches on a
        // device.
        if (d != null) return d.getWindow().getDecorView();
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /** The shown view with this id name, on the top dialog or else on the top activity. */
    public View find(String idName) {
        // The PARENT/CHILD form splits at the first slash and goes to findIn.
        if (idName.contains("/")) return findIn(idName.substring(0, idName.indexOf('/')), idName.substring(idName.indexOf('/') + 1));
        // Zero means neither the app nor the framework defines the name, and then nothing can
        // match.
        int id = idNo(idName);
        View root = root();
        List<View> found = new ArrayList<>();
        if (root != null && id != 0) collect(root, v -> v.getId() == id, found);
        // A shown view is preferred; when every match is hidden, the first in tree order is still
        // returned, so a caller can act on a hidden view.
        for (View v : found) if (v.isShown()) return v;
        if (!found.isEmpty()) return found.get(0);
        throw new IllegalStateException("no view " + idName + " on " + describeTop());
    }

    private int idNo(String idName) {
        int id = application.getResources().getIdentifier(idName, "id", application.getPackageName());
        // Falls back to the framework's ids when the app defines none of that name.
        return id != 0 ? id : application.getResources().getIdentifier(idName, "id", "android");
    }

    public View findText(String text) {
        List<View> found = new ArrayList<>();
        View root = root();
        // Matches only views that are shown and whose whole text equals the given one exactly.
        if (root != null) collect(root, v -> v instanceof TextView && v.isShown() && text.equals(String.valueOf(((TextView) v).getText())), found);
        if (found.isEmpty()) throw new IllegalStateException("no text '" + text + "' on " + describeTop());
        return found.get(0);
    }

    /**
     * Depth-first in child order, each parent before its children, so the first match is the one
     * highest and earliest in the tree.
     */
    private static void collect(View v, java.util.function.Predicate<View> p, List<View> out) {
        if (p.test(v)) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), p, out);
        }
    }

    /**
     * Climbs from a label to the nearest clickable ancestor, as a tap on text inside a row reaches
     * the row. It stops at the root and returns the root even when that is not clickable.
     */
    private static View clickable(View v) {
        while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    public AppDriver tap(String idName) { find(idName).performClick(); return settle(300); }

    /** Taps the n-th shown view (from 0) with that id name, e.g. a button of the n-th list row. */
    public AppDriver tap(String idName, int n) {
        int id = idNo(idName);
        List<View> found = new ArrayList<>();
        // n counts only views that are shown, in tree order, so n = 1 is the second shown match.
        collect(root(), v -> v.getId() == id && v.isShown(), found);
        if (found.size() <= n) throw new IllegalStateException("no view " + idName + " #" + n + " on " + describeTop());
        found.get(n).performClick();
        return settle(300);
    }

    /**
     * The tap goes to the clickable ancestor of the first shown view with exactly this text.
     */
    public AppDriver tapText(String text) { clickable(findText(text)).performClick(); return settle(300); }

    public AppDriver longTap(String idName) { find(idName).performLongClick(); return settle(300); }

    public AppDriver type(String idName, String text) {
        // The cast fails for a view that is not an EditText. setText fires the field's text
        // watchers as typing would.
        View v = find(idName);
        ((EditText) v).setText(text);
        return settle(100);
    }

    public AppDriver check(String idName, boolean on) {
        ((CompoundButton) find(idName)).setChecked(on);
        return settle(100);
    }

    /** Picks a row of a list (AdapterView) as a tap on it would. */
    public AppDriver pick(String idName, int row) {
        AdapterView<?> list = (AdapterView<?>) find(idName);
        // getChildAt takes an index among the rows on screen, so the adapter position is shifted
        // by the first visible position. For example, row 7 with row 5 first visible is child 2,
        // and a row off screen gives a null child.
        View child = list.getChildAt(row - list.getFirstVisiblePosition());
        list.performItemClick(child, row, list.getAdapter().getItemId(row));
        return settle(300);
    }

    /** Taps an item of the shown AlertDialog's list, or one of its buttons (-1 positive, -2 negative, -3 neutral). */
    public AppDriver dialogItem(int index) {
        Dialog d = dialog();
        // A dialog that is not an AlertDialog is searched for its first list, and the item is
        // clicked as in pick; on an AlertDialog, negative indexes are its button constants.
        if (!(d instanceof AlertDialog)) {
            List<View> lists = new ArrayList<>();
            collect(d.getWindow().getDecorView(), v -> v instanceof AdapterView, lists);
            AdapterView<?> list = (AdapterView<?>) lists.get(0);
            list.performItemClick(list.getChildAt(index - list.getFirstVisiblePosition()), index, list.getAdapter().getItemId(index));
        } else if (index < 0) ((AlertDialog) d).getButton(index).performClick();
        else shadowOf((AlertDialog) d).clickOnItem(index);
        return settle(300);
    }

    public AppDriver back() {
        Dialog d = dialog();
        // A showing dialog takes the back key before the activity does.
        if (d != null) d.onBackPressed();
        else top().onBackPressed();
        return settle(300);
    }

    /** Answers the top activity's pending permission request. */
    public AppDriver permit(boolean grant) {
        Activity a = top();
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        if (req == null) throw new IllegalStateException("no permission request on " + describeTop());
        int[] results = new int[req.requestedPermissions.length];
        // Every requested permission gets the same answer: 0 is PERMISSION_GRANTED and -1 is
        // PERMISSION_DENIED.
        for (int i = 0; i < results.length; i++) results[i] = grant ? 0 : -1;
        // The package manager's state changes as well, so later permission checks agree with the
        // result passed to the callback.
        if (grant) shadowOf(application).grantPermissions(req.requestedPermissions);
        else shadowOf(application).denyPermissions(req.requestedPermissions);
        // Called directly, as the system's request screen would call it.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        return settle(300);
    }

    public String describeTop() {
        StringBuilder b = new StringBuilder();
        Activity a = top();
        b.append("[activity] ").append(a == null ? "none" : a.getClass().getName());
        for (Fragment f : fragments()) {
            // Only visible fragments are named; hidden or detached ones stay in fragments() but
            // not in this text.
            if (f.isVisible()) b.append("\n[fragment] ").append(f.getClass().getName());
        }
        Dialog d = dialog();
        if (d != null) b.append("\n[dialog] ").append(d.getClass().getName());
        return b.toString();
    }

    /** The top activity's fragments, each followed by those its own (child) manager holds. */
    public List<Fragment> fragments() {
        List<Fragment> out = new ArrayList<>();
        // Only support-library fragments are listed; any other activity gives an empty list.
        if (top() instanceof FragmentActivity) addFragments(((FragmentActivity) top()).getSupportFragmentManager(), out);
        return out;
    }

    private static void addFragments(android.support.v4.app.FragmentManager manager, List<Fragment> out) {
        for (Fragment f : manager.getFragments()) {
            // Null entries in the manager's list are skipped.
            if (f == null) continue;
            out.add(f);
            // Only fragments attached to a host are walked into for their child fragments.
            if (f.getHost() != null) addFragments(f.getChildFragmentManager(), out);
        }
    }

    /** What the screen shows: the top activity, its fragments, a dialog on top, and the visible texts with their ids. */
    public String show() {
        StringBuilder b = new StringBuilder(describeTop());
        View root = root();
        if (root != null) texts(root, b);
        return b.toString();
    }

    private void texts(View v, StringBuilder b) {
        int[] at = new int[2];
        // Screen positions let pages of a pager that lie off to the left or right be left out.
        v.getLocationOnScreen(at);
        // Checked before the cut below because a zero-width WebView at x = 0 would fail its at[0]
        // + width > 0 test and never be listed.
        if (v instanceof android.webkit.WebView && v.isShown() && at[0] >= 0 && at[0] < v.getRootView().getWidth())   // the host's WebView has no size and draws nothing: the address it was asked to load
            b.append("\n  ").append(v.getId() > 0 ? name(v.getId()) : "-").append(": [web] ").append(shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
        // A view that starts at or past the root's width or ends at or before 0 is skipped along
        // with all its children.
        if (!v.isShown() || at[0] >= v.getRootView().getWidth() || at[0] + v.getWidth() <= 0) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            // EditTexts are listed even when empty, in brackets with their hint; other texts
            // appear only when they have text, and an empty one with a click listener is shown as
            // tappable.
            if ((t != null && t.length() > 0) || v instanceof EditText) {
                b.append("\n  ").append(v.getId() > 0 ? name(v.getId()) : "-").append(": ")
                        .append(v instanceof EditText ? "[" + t + "]" + (hint != null ? " (" + hint + ")" : "") : t);
                if (v instanceof CompoundButton) b.append(((CompoundButton) v).isChecked() ? " (on)" : " (off)");
                if (((TextView) v).getError() != null) b.append(" (error: ").append(((TextView) v).getError()).append(")");
            } else if (v.getId() > 0 && v.hasOnClickListeners()) b.append("\n  ").append(name(v.getId())).append(": (tap)");
        }
        else if (v.getId() > 0 && v.hasOnClickListeners()) b.append("\n  ").append(name(v.getId())).append(": (tap)");
        // Children are visited after their parent, so the listing follows the layout tree from top
        // to bottom.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), b);
        }
    }

    private String name(int id) {
        // An id made at runtime has no resource entry, so it is shown as # followed by its number.
        try { return application.getResources().getResourceEntryName(id); } catch (RuntimeException e) { return "#" + id; }
    }

    /** Saves a PNG of the top window. */
    public AppDriver png(String path) throws java.io.IOException {
        View root = root();
        // A view that was never laid out has zero size; the 1 x 1 minimum keeps createBitmap from
        // rejecting it.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return this;
    }

    /**
     * Installs another app that takes this action (and MIME type, or data scheme), e.g. a mail app for ACTION_SEND
     * application/pdf or for ACTION_SENDTO mailto.
     */
    public AppDriver installApp(String action, String type) {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        // Its package differs from the app's own, so launchStarted treats intents that resolve
        // here as going to another app.
        info.activityInfo.packageName = "com.example.other";
        info.activityInfo.name = "com.example.other.Receiver";
        // A type without a slash is a URI scheme, not a MIME type, so it is registered as an
        // intent filter that resolution by data scheme finds.
        if (type != null && !type.contains("/")) {   // a scheme: the app declares an intent filter, as a mail app does for mailto:
            android.content.ComponentName c = new android.content.ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            android.content.IntentFilter filter = new android.content.IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme(type);
            shadowOf(application.getPackageManager()).addActivityIfNotPresent(c);
            shadowOf(application.getPackageManager()).addIntentFilterForActivity(c, filter);
            return this;
        }
        // A MIME type, or none, registers a resolve result for exactly that action and type.
        Intent intent = new Intent(action);
        if (type != null) intent.setType(type);
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(intent, info);
        return this;
    }

    /** The home key, then back to the app after ms (a person leaves the app and opens it again from recent apps). */
    public AppDriver home(long ms) {
        // Only the top activity is paused and stopped; the ones below were already stopped by
        // launchStarted.
        ActivityController<? extends Activity> c = stack.get(stack.size() - 1).controller;
        c.pause().stop();
        settle(ms);
        c.restart().resume();
        return settle(300);
    }

    /** Types text on the secure keypad shown (taps the keys by their glyph images), then its confirm or hide key. */
    public AppDriver keypad(String text) {
        // Each character names a key glyph drawable, so '1' taps the key showing zix_btn_1_normal,
        // and the text may only use characters that have one.
        for (char c : text.toCharArray()) key("zix_btn_" + c + "_normal");
        View root = top().getWindow().getDecorView();
        List<View> confirm = new ArrayList<>();
        // The shown keypad decides the closing key: the confirm glyph when one is shown, otherwise
        // the hide glyph.
        collect(root, v -> v.isShown() && keyImage(v, "zix_confirm_normal3"), confirm);
        return key(confirm.isEmpty() ? "zix_hide_normal" : "zix_confirm_normal3");
    }

    /** Taps the key of the secure keypad that shows this glyph (a drawable name, e.g. zix_shift_normal). */
    public AppDriver key(String drawable) {
        View root = top().getWindow().getDecorView();
        List<View> images = new ArrayList<>();
        collect(root, v -> v.isShown() && keyImage(v, drawable), images);
        if (images.isEmpty()) throw new IllegalStateException("no key " + drawable + " on " + describeTop());
        // The glyph image and the key button are separate views, so the button is found as the
        // shown Button whose screen rectangle contains the image's centre. For example, a 40 x 40
        // image at (100, 400) has its centre at (120, 420).
        int[] at = new int[2];
        images.get(0).getLocationOnScreen(at);
        int x = at[0] + images.get(0).getWidth() / 2, y = at[1] + images.get(0).getHeight() / 2;
        List<View> keys = new ArrayList<>();
        collect(root, v -> {
            if (!(v instanceof android.widget.Button) || !v.isShown()) return false;
            int[] k = new int[2];
            v.getLocationOnScreen(k);
            return x >= k[0] && x < k[0] + v.getWidth() && y >= k[1] && y < k[1] + v.getHeight();
        }, keys);
        if (keys.isEmpty()) throw new IllegalStateException("no key under " + drawable);
        keys.get(0).performClick();
        return settle(50);
    }

    private boolean keyImage(View v, String drawable) {
        if (!(v instanceof android.widget.ImageView)) return false;
        try {
            // ImageView keeps the resource id it was set from in its private mResource field,
            // which has no public getter, so it is read by reflection.
            java.lang.reflect.Field f = android.widget.ImageView.class.getDeclaredField("mResource");
            f.setAccessible(true);
            int id = f.getInt(v);
            // Zero means the image was not set from a resource id, so it never matches.
            return id != 0 && id == application.getResources().getIdentifier(drawable, "drawable", application.getPackageName());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Puts a certificate (a new key pair, valid for days) with this subject under the device's NPKI folder. */
    public AppDriver putCertificate(String dn, int days) throws Exception {
        // The folder is named by the hex hash of the subject, so the same subject replaces its
        // earlier certificate and different subjects land apart unless their hashes collide.
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStorageDirectory(),
                "NPKI/yessign/USER/" + Integer.toHexString(dn.hashCode()));
        dir.mkdirs();
        // The running JDK's keytool builds the key pair in a temporary PKCS12 store. The store is
        // deleted before and after, so only the exported certificate stays in the folder.
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        java.io.File store = new java.io.File(dir, "host.p12");
        store.delete();
        run(keytool, "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "hostpass",
                "-alias", "c", "-keyalg", "RSA", "-keysize", "2048", "-dname", dn, "-validity", String.valueOf(days));
        run(keytool, "-exportcert", "-keystore", store.getPath(), "-storepass", "hostpass", "-alias", "c",
                "-file", new java.io.File(dir, "signCert.der").getPath());
        store.delete();
        return this;
    }

    private static void run(String... command) throws Exception {
        java.lang.Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All output is read before waitFor, so a process that writes a lot cannot block on a full
        // pipe; a non-zero exit throws with the command and its output.
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", command) + ": " + out);
    }

    /** FCM delivers a push message (its data) to the app's messaging service. */
    public AppDriver push(java.util.Map<String, String> data) {
        // setPackage limits resolution to the app's own service declared for this action; every
        // data entry becomes a string extra.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(application.getPackageName());
        for (java.util.Map.Entry<String, String> e : data.entrySet()) intent.putExtra(e.getKey(), e.getValue());
        startService(intent);
        return settle(300);
    }

    /** FCM makes a new token for the app (the old one is dropped) and tells the app's token service. */
    public AppDriver newToken() {
        // Deleted first, so the token the app's service asks for when it runs is a new one.
        com.google.firebase.iid.FirebaseInstanceId.getInstance().deleteInstanceId();
        startService(new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(application.getPackageName()));
        return settle(300);
    }

    private void startService(Intent intent) {
        ResolveInfo info = application.getPackageManager().resolveService(intent, 0);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(info.serviceInfo.name);
            // Runs create and then one start command with flags 0 and start id 1. The service is
            // destroyed right after, so each intent gets a fresh instance.
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> service = Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            // An IntentService hands the intent to its own looper, read from the private
            // mServiceLooper field. Idling that looper here runs its work before destroy quits it.
            if (service.get() instanceof android.app.IntentService) {   // it handles the intent on its worker thread: wait for it
                java.lang.reflect.Field looper = android.app.IntentService.class.getDeclaredField("mServiceLooper");
                looper.setAccessible(true);
                shadowOf((Looper) looper.get(service.get())).idle();
            }
            service.destroy();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The shown notifications, newest last. */
    public List<android.service.notification.StatusBarNotification> notifications() {
        android.app.NotificationManager nm = application.getSystemService(android.app.NotificationManager.class);
        return java.util.Arrays.asList(nm.getActiveNotifications());
    }

    /** Taps the newest notification: its content intent is sent, and an auto-cancel one goes away. */
    public AppDriver tapNotification() throws android.app.PendingIntent.CanceledException {
        List<android.service.notification.StatusBarNotification> shown = notifications();
        if (shown.isEmpty()) throw new IllegalStateException("no notification");
        android.service.notification.StatusBarNotification n = shown.get(shown.size() - 1);
        // Sending the content intent may start an activity, which launchStarted picks up during
        // the settle below.
        n.getNotification().contentIntent.send();
        // Only a notification flagged auto-cancel is removed, by the same tag and id it was posted
        // under.
        if ((n.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0)
            application.getSystemService(android.app.NotificationManager.class).cancel(n.getTag(), n.getId());
        return settle(300);
    }

    /** What the host's map renderer (MapsHost) shows now: camera and markers. */
    public String showMap() { return MapsHost.current == null ? "[map] none" : MapsHost.current.describe(); }

    /** A person taps marker N of the map (as listed by showMap), or its info window. */
    public AppDriver tapMarker(int index) { MapsHost.current.tapMarker(index); return settle(300); }

    /**
     * Forwards to the current map renderer, so a map has to be shown first.
     */
    public AppDriver tapInfoWindow(int index) { MapsHost.current.tapInfoWindow(index); return settle(300); }

    /** The device gets a location fix from its GPS and network providers. */
    public AppDriver location(double latitude, double longitude) {
        android.location.LocationManager lm = application.getSystemService(android.location.LocationManager.class);
        // The same fix goes to both providers, so the app gets it whichever one it listens to. It
        // carries 10 m accuracy and the current wall and elapsed times, so it reads as fresh.
        for (String provider : new String[]{android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
            android.location.Location l = new android.location.Location(provider);
            l.setLatitude(latitude);
            l.setLongitude(longitude);
            l.setAccuracy(10);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
        }
        return settle(300);
    }

    /** A person turns the device's GPS on or off. */
    public AppDriver gps(boolean on) {
        // Only the GPS provider changes; the network provider keeps its state.
        shadowOf(application.getSystemService(android.location.LocationManager.class))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, on);
        return settle(300);
    }

    /** A person scrolls a list (RecyclerView or ListView) until the row at position shows, or a scroll view to y = position px. */
    public AppDriver scroll(String idName, int position) {
        View v = find(idName);
        // Lists scroll by their own animation, which frame() moves on during the settle.
        if (v instanceof android.support.v7.widget.RecyclerView) ((android.support.v7.widget.RecyclerView) v).smoothScrollToPosition(position);
        else if (v instanceof android.widget.AbsListView) ((android.widget.AbsListView) v).smoothScrollToPosition(position);
        else {  // a scroll view: the finger drags the content up to y = position px and lifts
            // The drag runs from near the bottom up to y = 10 over two seconds of event time, so
            // the view sees a scroll gesture. scrollTo then sets the exact offset, because the
            // drag distance alone would not reach a chosen position.
            long t = android.os.SystemClock.uptimeMillis();
            float x = v.getWidth() / 2f, y = v.getHeight() - 10;
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_MOVE, x, y / 2, 0));
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_MOVE, x, 10, 0));
            v.scrollTo(0, position);
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_UP, x, 10, 0));
        }
        // 600 ms, twice the usual, leaves time for a smooth scroll to finish through frame().
        return settle(600);
    }

    /** A person taps a view at a point fraction (0..1) of its width, in the middle of its height (e.g. a star of a rating bar). */
    public AppDriver touch(String idName, float fraction) {
        View v = find(idName);
        long t = android.os.SystemClock.uptimeMillis();
        // For example, fraction 0.9 on a 500 px wide rating bar taps x = 450, halfway down its
        // height.
        float x = v.getWidth() * fraction, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms of event time after the down, a plain tap rather than a long press.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        return settle(300);
    }

    /** The view with id name child inside the view parent ("PARENT/CHILD" in find; "#N" = its Nth child): rows that reuse one layout, pages without ids. */
    public View findIn(String parent, String child) {
        View p = find(parent);
        // #N takes the parent's Nth direct child and needs the parent to be a ViewGroup. A name is
        // looked up anywhere below the parent, and the first match is returned.
        View v = child.startsWith("#") ? ((ViewGroup) p).getChildAt(Integer.parseInt(child.substring(1))) : p.findViewById(idNo(child));
        if (v == null) throw new IllegalStateException("no view " + child + " in " + parent);
        return v;
    }

    /** Host: a w x h JPEG in the device's Pictures folder, as photos the person took before (the album lists them). */
    public java.io.File putPicture(String name, int w, int h) throws java.io.IOException {
        java.io.File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        java.io.File f = new java.io.File(dir, name);
        // writePicture closes the stream it is given.
        writePicture(new FileOutputStream(f), w, h);
        return f;
    }

    private static void writePicture(java.io.OutputStream out, int w, int h) throws java.io.IOException {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The alpha bits are forced to full, so the random colour is always opaque.
        new Canvas(b).drawColor(0xFF000000 | new java.util.Random().nextInt(0xFFFFFF));
        try (java.io.OutputStream o = out) { b.compress(Bitmap.CompressFormat.JPEG, 90, o); }
    }

    /** Host: the camera app the app started for a result takes a picture into its EXTRA_OUTPUT and returns OK, or is cancelled. */
    public AppDriver camera(boolean ok) throws java.io.IOException {
        // Only a pending image-capture request can be answered; any other external request, or
        // none, throws.
        if (external == null || !android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(external.intent.getAction()))
            throw new IllegalStateException("the app has not started the camera");
        android.net.Uri out = external.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The picture is written through the content resolver to the URI the app passed in. A
        // cancel, or a missing EXTRA_OUTPUT, writes nothing, and the result intent is null either
        // way.
        if (ok && out != null) writePicture(application.getContentResolver().openOutputStream(out), 1200, 1600);
        shadowOf(externalFrom).callOnActivityResult(external.requestCode, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        // Cleared, so a second camera() call fails until the app starts the camera again.
        external = null;
        return settle(300);
    }

    /** The last intent the app started for a result in another app (camera, share chooser), or null. */
    public Intent externalIntent() { return external == null ? null : external.intent; }

    /** A BLE scale in pairing mode comes into range, known by its model number or name (the calrovia stand-in's air). */
    public AppDriver putScaleInRange(String broadcastId, String name, String model) {
        com.calrovia.library.ble.bean.LsDeviceInfo d = new com.calrovia.library.ble.bean.LsDeviceInfo();
        // The same string serves as broadcast id and device id; stepOnScale has to be given it to
        // weigh on this scale.
        d.setBroadcastID(broadcastId);
        d.setDeviceId(broadcastId);
        d.setDeviceName(name);
        d.setModelNumber(model);
        d.setDeviceType("02");
        d.setPairStatus(1);
        d.setMaxUserQuantity(8);
        com.calrovia.library.ble.LsBleManager.putDeviceInRange(d);
        return settle(300);
    }

    /** Someone is weighed on the scale: weight kg, fat / water / muscle %, bone kg, basal metabolism kcal. */
    public AppDriver stepOnScale(String broadcastId, double weight, double fat, double water, double muscle, double bone, float bmr) {
        com.calrovia.library.ble.bean.WeightData_A3 w = new com.calrovia.library.ble.bean.WeightData_A3();
        // The values go into the record as given, with no range checks here.
        w.setWeight(weight);
        w.setBodyFatRatio(fat);
        w.setBodyWaterRatio(water);
        w.setMuscleMassRatio(muscle);
        w.setBoneDensity(bone);
        w.setBasalMetabolism(bmr);
        com.calrovia.library.ble.LsBleManager.stepOnScale(broadcastId, w);
        return settle(300);
    }

    /**
     * A BLE blood-pressure monitor (service 0x1810) answers the running scan, accepts the connection, sends its stored
     * readings as Blood Pressure Measurement (0x2A35) values and disconnects, as Android's stack reports it. Each
     * reading is {systolic, diastolic, mean, pulse (0: none), year, month, day, hour, minute, second}.
     */
    public AppDriver sendBloodPressure(String address, int[]... readings) {
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        android.bluetooth.BluetoothDevice device = adapter.getRemoteDevice(address);
        java.util.UUID serviceId = java.util.UUID.fromString("00001810-0000-1000-8000-00805f9b34fb");
        android.bluetooth.le.ScanRecord record = android.bluetooth.le.ScanRecord.parseFromBytes(new byte[]{3, 3, 0x10, 0x18});
        android.bluetooth.le.ScanResult result = new android.bluetooth.le.ScanResult(device, record, -60, System.nanoTime());
        // The callback list is copied because a callback may stop the scan, and so remove itself,
        // while the list is being walked.
        for (android.bluetooth.le.ScanCallback c : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            c.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        // The app should connect from its scan callback during this settle; no GATT for the device
        // means it did not.
        settle(300);
        List<android.bluetooth.BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        if (gatts.isEmpty()) throw new IllegalStateException("the app did not connect to " + address);
        // The newest connection is used when the app connected more than once.
        android.bluetooth.BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        android.bluetooth.BluetoothGattService service = new android.bluetooth.BluetoothGattService(serviceId, android.bluetooth.BluetoothGattService.SERVICE_TYPE_PRIMARY);
        android.bluetooth.BluetoothGattCharacteristic measurement = new android.bluetooth.BluetoothGattCharacteristic(
                java.util.UUID.fromString("00002a35-0000-1000-8000-00805f9b34fb"), android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE, 0);
        measurement.addDescriptor(new android.bluetooth.BluetoothGattDescriptor(java.util.UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                android.bluetooth.BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(measurement);
        // The service becomes discoverable and notifications are allowed before the connection is
        // reported, so the steps the app takes after connecting find them ready.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(measurement);
        shadowOf(gatt).notifyConnection(address);
        settle(300);
        for (int[] r : readings) {
            // The size follows the fields written. A flag byte, three 2-byte pressures, a 2-byte
            // year and five 1-byte date-time fields make 14 bytes, and a pulse adds 2 more for 16.
            java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(r[3] > 0 ? 16 : 14).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            // The flag byte always has 0x02 set and adds 0x04 only when a pulse is given. Values
            // are cut to 16 bits little-endian, so 120 becomes the bytes 0x78 0x00.
            b.put((byte) (0x02 | (r[3] > 0 ? 0x04 : 0))).putShort((short) r[0]).putShort((short) r[1]).putShort((short) r[2]);
            b.putShort((short) r[4]).put((byte) r[5]).put((byte) r[6]).put((byte) r[7]).put((byte) r[8]).put((byte) r[9]);
            if (r[3] > 0) b.putShort((short) r[3]);
            // Each reading arrives as its own characteristic change, with 100 ms of settling
            // between them.
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, measurement, b.array());
            settle(100);
        }
        // The disconnect comes only after every reading, as the javadoc describes.
        shadowOf(gatt).notifyDisconnection(address);
        return settle(300);
    }

    /** The person turns Bluetooth on or off in the phone's settings; Android broadcasts the new state. */
    public AppDriver bluetooth(boolean on) {
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        // The adapter's state is set before the broadcast, so a receiver that checks whether
        // Bluetooth is on sees the new state.
        shadowOf(adapter).setEnabled(on);
        application.sendBroadcast(new Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, on ? android.bluetooth.BluetoothAdapter.STATE_ON : android.bluetooth.BluetoothAdapter.STATE_OFF));
        return settle(300);
    }
}
