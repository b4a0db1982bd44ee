/*
 * Provides the shared setup for app tests: one stub server per test class, and a fresh AppDriver
 * per test. The server is started once on a free port, and the JVM-wide http and https proxy
 * properties point at it, so network calls made through the standard proxy settings reach the
 * stub. registerAndOpenMain walks a new user from first launch to the main screen and returns the
 * same driver, so subclasses build on it.
 */
package com.zaldetia.mycheckup;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Paths;

import stub.server.StubServer;

/** Runs the app under Robolectric against the stub server, which the app reaches as its HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected static StubServer server;
    protected AppDriver app;

    @BeforeClass
    public static void startServer() {
        System.setProperty("stub.server.quiet", "true");
        // Port 0 is passed, and the port actually used is read back from server.port() for the
        // proxy settings.
        server = StubServer.start(0, Paths.get("stubs/server/data"));
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startDriver() {
        // A new driver per test, so no screen state carries over between tests.
        app = new AppDriver();
    }

    /** A new person on a fresh install: terms, registration on the overseas tab (no SMS), PIN, up to the main screen. */
    protected AppDriver registerAndOpenMain(String pin) {
        app.startLauncher();
        app.waitFor(() -> app.top() instanceof com.zaldetia.mycheckup.ui.regist.TermsAgreeActivity, 5000);
        // Extra pause after the terms screen appears, before its controls are tapped.
        app.settle(1500);
        app.tap("checkBoxAllForTermsAgreeActivity").tap("buttonAgreeForTermsAgreeActivity");
        // under load the splash may still put a second terms screen on top: agree on that one too
        if (!app.waitFor(() -> app.top() instanceof com.zaldetia.mycheckup.ui.regist.RegistVersion2Activity, 5000))
            app.tap("checkBoxAllForTermsAgreeActivity").tap("buttonAgreeForTermsAgreeActivity");
        app.waitFor(() -> app.top() instanceof com.zaldetia.mycheckup.ui.regist.RegistVersion2Activity, 5000);
        // dialogItem(0) picks the first entry of the country code list.
        app.tap("textViewCountryCodeForRegistExternalFragment").dialogItem(0);
        // 100000000 plus nextInt(899999999) gives a nine-digit number from 100000000 to 999999998,
        // so each registration uses a fresh number.
        app.type("editTextPhoneForRegistExternalFragment", String.valueOf(100000000L + new java.util.Random().nextInt(899999999)))
                .type("editTextNameForRegistExternalFragment", "김하나")
                .type("editTextBirthDateForRegistExternalFragment", "19900315")
                .type("editTextPasswordForRegistExternalFragment", pin)
                .type("editTextPasswordValidateForRegistExternalFragment", pin)
                .tap("buttonConfirmForRegistExternalFragment");
        // Confirms a dialog with -1 (the same as the launcher's ok command), grants the permission
        // request, then confirms the next dialog.
        app.dialogItem(-1).permit(true).dialogItem(-1);
        app.waitFor(() -> app.top() instanceof com.zaldetia.mycheckup.ui.DrawerNavigationActivity, 10000);
        return app;
    }
}
