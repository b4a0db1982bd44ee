/*
 * Runs the app inside Robolectric as an interactive or scripted session rather than as an
 * assertion test. main hands the nested Host class to JUnitCore, so Robolectric builds the Android
 * environment before Host.run starts the launcher activity through AppDriver. Host.run then reads
 * one command per line from a script file or standard input and turns each into an AppDriver call.
 * It stops at end of input, at quit, or once the driver reports the app killed. The process exit
 * code reflects whether that single JUnit run passed.
 */
package com.zaldetia.mycheckup;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * Starts the app under Robolectric (its host here) from the manifest's launcher activity and takes text commands from
 * a file (-Dlaunch.script=FILE) or the terminal. See README.md for the commands.
 */
public class AppLauncher {
    public static void main(String[] args) {
        // Host only gets its Android runtime when JUnit runs it through RobolectricTestRunner, so
        // it is started as a test class rather than called directly.
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        // Exit code 0 only if the run had no failures; an exception escaping Host.run counts as a
        // failure and its trace is printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        @Test
        public void run() throws Exception {
            // An empty or missing property, or "-", means the terminal is read.
            String script = System.getProperty("launch.script", "");
            BufferedReader in = new BufferedReader(script.isEmpty() || script.equals("-")
                    ? new InputStreamReader(System.in) : new FileReader(script));
            AppDriver app = new AppDriver();
            app.startLauncher();
            // Prints the first screen before any command runs, so a script's output starts from
            // the launcher state.
            System.out.println(app.describeTop());
            String line;
            System.out.print("> ");
            while ((line = in.readLine()) != null) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped without echo, so scripts can
                // carry comments.
                if (line.isEmpty() || line.startsWith("#")) continue;
                // Each command is echoed, which keeps file-driven output readable next to the
                // command that produced it.
                System.out.println("> " + line);
                // The limit of 3 keeps everything after the second word in w[2], so "type
                // editTextName 김 하나" types the whole "김 하나". Commands that need more fields
                // (scale, weigh, bp) split the line again without a limit.
                String[] w = line.split("\\s+", 3);
                try {
                    switch (w[0]) {
                        case "tap": if (w.length > 2) app.tap(w[1], Integer.parseInt(w[2])); else app.tap(w[1]); break;
                        // The substring 8 skips "taptext" and its space and keeps the rest whole,
                        // so "taptext 입력 항목" taps the text "입력 항목" with its inner space intact.
                        case "taptext": app.tapText(line.substring(8).trim()); break;
                        case "longtap": app.longTap(w[1]); break;
                        case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
                        case "check": app.check(w[1], !"off".equals(w[2])); break;
                        case "pick": app.pick(w[1], Integer.parseInt(w[2])); break;
                        case "item": app.dialogItem(Integer.parseInt(w[1])); break;
                        // ok and cancel reuse dialogItem with -1 and -2, so the driver's dialog
                        // handling treats them as special indexes beside the real item positions.
                        case "ok": app.dialogItem(-1); break;
                        case "cancel": app.dialogItem(-2); break;
                        case "back": app.back(); break;
                        case "wait": app.settle(Long.parseLong(w[1])); break;
                        case "show": System.out.println(app.show()); break;
                        case "png": app.png(w[1]); System.out.println("saved " + w[1]); break;
                        case "permit": app.permit(w.length < 2 || !"deny".equals(w[1])); break;
                        case "uri": app.start(new Intent(Intent.ACTION_VIEW, Uri.parse(w[1]))); break;
                        case "start": app.start(startIntent(app, line)); break;
                        case "install": app.installApp(w[1], w.length > 2 ? w[2] : null); break;
                        case "keypad": app.keypad(w[1]); break;
                        // The substring 5 skips "cert" and its space, and the 365 is passed fixed
                        // to putCertificate.
                        case "cert": app.putCertificate(line.substring(5).trim(), 365); break;
                        case "push": app.push(pairs(line)); break;
                        case "notification": app.tapNotification(); break;
                        case "newtoken": app.newToken(); break;
                        case "topics": System.out.println("[fcm] topics: " + com.google.firebase.messaging.FirebaseMessaging.getInstance().getSubscribedTopics()); break;
                        case "quit": return;
                        case "home": app.home(w.length > 1 ? Long.parseLong(w[1]) : 1000); break;
                        case "map": System.out.println(app.showMap()); break;
                        case "marker": app.tapMarker(Integer.parseInt(w[1])); break;
                        case "infowindow": app.tapInfoWindow(Integer.parseInt(w[1])); break;
                        case "location": app.location(Double.parseDouble(w[1]), Double.parseDouble(w[2])); break;
                        case "gps": app.gps(!"off".equals(w[1])); break;
                        case "scroll": app.scroll(w[1], Integer.parseInt(w[2])); break;
                        case "touch": app.touch(w[1], Float.parseFloat(w[2])); break;
                        case "picture": System.out.println("put " + app.putPicture(w[1], 1600, 1200)); break;
                        case "camera": app.camera(w.length < 2 || !"cancel".equals(w[1])); break;
                        case "bluetooth": app.bluetooth(!"off".equals(w[1])); break;
                        case "scale": { String[] a = line.split("\\s+"); app.putScaleInRange(a[1], a[2], a.length > 3 ? a[3] : ""); break; }
                        case "weigh": { String[] a = line.split("\\s+"); app.stepOnScale(a[1], Double.parseDouble(a[2]), Double.parseDouble(a[3]),
                                Double.parseDouble(a[4]), Double.parseDouble(a[5]), Double.parseDouble(a[6]), Float.parseFloat(a[7])); break; }
                        // Each word after the address becomes one comma-separated int row, so "bp
                        // AA 128,84 135,88" yields r = {{128,84},{135,88}}.
                        case "bp": { String[] a = line.split("\\s+"); int[][] r = new int[a.length - 2][];
                            for (int i = 2; i < a.length; i++) r[i - 2] = java.util.Arrays.stream(a[i].split(",")).mapToInt(Integer::parseInt).toArray();
                            app.sendBloodPressure(a[1], r); break; }
                        default: System.out.println("unknown command: " + w[0]);
                    }
                } catch (Exception e) {
                    // Any failure, such as a bad number or a missing word, is printed and the loop
                    // goes on to the next line.
                    System.out.println("error: " + e);
                }
                // Checked after every command, including failed ones, so a command that ends the
                // app also ends the session.
                if (app.killed()) return;
            }
        }

        /** push key=value ...: a value runs on over words without "=" (title=새 소식 message=...). */
        private static java.util.Map<String, String> pairs(String line) {
            // LinkedHashMap keeps the keys in the order they were written; a repeated key keeps
            // its first position but its last value.
            java.util.Map<String, String> data = new java.util.LinkedHashMap<>();
            String key = null;
            for (String word : line.split("\\s+")) {
                int eq = word.indexOf('=');
                // eq > 0 requires a non-empty key: a word starting with "=" continues the previous
                // value instead. The command word "push" itself is dropped because no key is open
                // yet. "push title=새 소식 message=hi" gives {title="새 소식", message="hi"}.
                if (eq > 0) data.put(key = word.substring(0, eq), word.substring(eq + 1));
                else if (key != null) data.put(key, data.get(key) + " " + word);
            }
            return data;
        }

        /** start CLASS [key=value ...]: as `am start -n` with string extras. */
        private static Intent startIntent(AppDriver app, String line) {
            String[] w = line.split("\\s+");
            // A leading dot is resolved against the app's package, so ".ui.X" becomes the package
            // name followed by ".ui.X".
            String cls = w[1].startsWith(".") ? app.application.getPackageName() + w[1] : w[1];
            Intent intent = new Intent().setClassName(app.application, cls);
            for (int i = 2; i < w.length; i++) {
                String[] kv = w[i].split("=", 2);
                // An extra given without "=" is put with an empty string value.
                intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
            }
            return intent;
        }
    }
}
