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
        app = new AppDriver();
    }
}
