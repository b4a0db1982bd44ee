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
    private static class Entry {
        ActivityController<? extends Activity> controller;
        Activity parent;
        int requestCode = -1;
    }

    public final Application application = RuntimeEnvironment.getApplication();
    private final List<Entry> stack = new ArrayList<>();
    private final List<String> toasts = new ArrayList<>();
    /** Intents handed to other apps (mail, dialer, browser...), in order. */
    public final List<Intent> toOtherApps = new ArrayList<>();
    private int toastCount;
    private boolean killed;
    private ShadowActivity.IntentSenderRequest lastSender;

    public AppDriver() {
        // a device has an ANDROID_ID from its first boot; Robolectric's settings start without one
        android.provider.Settings.Secure.putString(application.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
                Long.toHexString(new java.util.Random().nextLong()));
    }

    /** Starts an activity as the launcher or another app would. */
    public AppDriver start(Intent intent) {
        application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle(300);
        return this;
    }

    public AppDriver startLauncher() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        ResolveInfo info = application.getPackageManager().resolveActivity(intent, 0);
        return start(intent.setClassName(application, info.activityInfo.name));
    }

    /** Lets time pass: the main looper, delayed messages and background threads run for ms. */
    public AppDriver settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            step();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (System.currentTimeMillis() < end);
        step();
        return this;
    }

    /** Waits up to ms for a condition, letting the app run. */
    public boolean waitFor(java.util.function.BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            settle(50);
        }
        return true;
    }

    private void step() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            collectToasts();
            if (!launchStarted() && !closeFinished()) break;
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
        Activity top = top();
        if (top != null) forResult = shadowOf(top).getNextStartedActivityForResult();
        Intent intent = forResult != null ? forResult.intent : shadowOf(application).getNextStartedActivity();
        if (intent == null) return false;
        if (forResult != null) shadowOf(application).getNextStartedActivity();
        ResolveInfo info = application.getPackageManager().resolveActivity(intent, 0);
        if (intent.getComponent() == null && (info == null || !application.getPackageName().equals(info.activityInfo.packageName))) {
            toOtherApps.add(intent);
            System.out.println("[host] to another app: " + intent + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
            return true;
        }
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : info.activityInfo.name;
        try {
            if (top != null && !top.isFinishing()) stack.get(stack.size() - 1).controller.pause();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (Entry e : stack) e.controller.get().finish();
            }
            Entry entry = new Entry();
            entry.parent = top;
            entry.requestCode = forResult != null ? forResult.requestCode : -1;
            // a PendingIntent sent by startIntentSenderForResult (e.g. a connection's resolution) answers its request code
            ShadowActivity.IntentSenderRequest sender = top != null ? shadowOf(top).getLastIntentSenderRequest() : null;
            if (entry.requestCode < 0 && sender != null && sender != lastSender) entry.requestCode = sender.requestCode;
            lastSender = sender;
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            stack.add(entry);
            entry.controller = Robolectric.buildActivity(cls, intent);
            entry.controller.setup();
            for (Entry e : stack) if (e != entry && !e.controller.get().isFinishing()) e.controller.stop();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        return true;
    }

    private boolean closeFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            Activity a = e.controller.get();
            if (!a.isFinishing() && !a.isDestroyed()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (!a.isDestroyed()) e.controller.pause().stop().destroy();
            changed = true;
            if (e.requestCode >= 0 && e.parent != null && !e.parent.isFinishing()) {
                shadowOf(e.parent).callOnActivityResult(e.requestCode, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) {
                stack.get(stack.size() - 1).controller.restart().resume();
            }
        }
        return changed;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    public List<String> toasts() { return toasts; }

    public String lastToast() { return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1); }

    public boolean killed() { return killed; }

    private View root() {
        Dialog d = dialog();
        if (d != null) return d.getWindow().getDecorView();
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /** The shown view with this id name, on the top dialog or else on the top activity. */
    public View find(String idName) {
        int id = idNo(idName);
        View root = root();
        List<View> found = new ArrayList<>();
        if (root != null && id != 0) collect(root, v -> v.getId() == id, found);
        for (View v : found) if (v.isShown()) return v;
        if (!found.isEmpty()) return found.get(0);
        throw new IllegalStateException("no view " + idName + " on " + describeTop());
    }

    private int idNo(String idName) {
        int id = application.getResources().getIdentifier(idName, "id", application.getPackageName());
        return id != 0 ? id : application.getResources().getIdentifier(idName, "id", "android");
    }

    public View findText(String text) {
        List<View> found = new ArrayList<>();
        View root = root();
        if (root != null) collect(root, v -> v instanceof TextView && v.isShown() && text.equals(String.valueOf(((TextView) v).getText())), found);
        if (found.isEmpty()) throw new IllegalStateException("no text '" + text + "' on " + describeTop());
        return found.get(0);
    }

    private static void collect(View v, java.util.function.Predicate<View> p, List<View> out) {
        if (p.test(v)) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), p, out);
        }
    }

    private static View clickable(View v) {
        while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    public AppDriver tap(String idName) { find(idName).performClick(); return settle(300); }

    public AppDriver tapText(String text) { clickable(findText(text)).performClick(); return settle(300); }

    public AppDriver longTap(String idName) { find(idName).performLongClick(); return settle(300); }

    public AppDriver type(String idName, String text) {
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
        View child = list.getChildAt(row - list.getFirstVisiblePosition());
        list.performItemClick(child, row, list.getAdapter().getItemId(row));
        return settle(300);
    }

    /** Taps an item of the shown AlertDialog's list, or one of its buttons (-1 positive, -2 negative, -3 neutral). */
    public AppDriver dialogItem(int index) {
        Dialog d = dialog();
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
        for (int i = 0; i < results.length; i++) results[i] = grant ? 0 : -1;
        if (grant) shadowOf(application).grantPermissions(req.requestedPermissions);
        else shadowOf(application).denyPermissions(req.requestedPermissions);
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        return settle(300);
    }

    public String describeTop() {
        StringBuilder b = new StringBuilder();
        Activity a = top();
        b.append("[activity] ").append(a == null ? "none" : a.getClass().getName());
        if (a instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f != null && f.isVisible()) b.append("\n[fragment] ").append(f.getClass().getName());
            }
        }
        Dialog d = dialog();
        if (d != null) b.append("\n[dialog] ").append(d.getClass().getName());
        return b.toString();
    }

    /** What the screen shows: the top activity, its fragments, a dialog on top, and the visible texts with their ids. */
    public String show() {
        StringBuilder b = new StringBuilder(describeTop());
        View root = root();
        if (root != null) texts(root, b);
        return b.toString();
    }

    private void texts(View v, StringBuilder b) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if ((t != null && t.length() > 0) || v instanceof EditText) {
                b.append("\n  ").append(v.getId() > 0 ? name(v.getId()) : "-").append(": ")
                        .append(v instanceof EditText ? "[" + t + "]" + (hint != null ? " (" + hint + ")" : "") : t);
                if (v instanceof CompoundButton) b.append(((CompoundButton) v).isChecked() ? " (on)" : " (off)");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), b);
        }
    }

    private String name(int id) {
        try { return application.getResources().getResourceEntryName(id); } catch (RuntimeException e) { return "#" + id; }
    }

    /** Saves a PNG of the top window. */
    public AppDriver png(String path) throws java.io.IOException {
        View root = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return this;
    }
}
