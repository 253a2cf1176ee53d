package cn.bramevik.suiyu.start;

import cn.bramevik.suiyu.server.BackendServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's entry point (README): starts the backend stand-in, points the app at it,
 * and runs the app under Robolectric in this JVM, so stdin reaches the command driver. Screenshots get real pixels where Robolectric's native graphics
 * exist for this machine (x86_64 here); elsewhere the app runs the same and shots stay blank.
 */
public final class LauncherMain {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        BackendServer backend = BackendServer.start();
        System.setProperty(BackendServer.BASE_PROPERTY, backend.baseUrl());
        System.out.println("backend stand-in at " + backend.baseUrl() + " (GET admin/sms?phone= reads the codes sent)");
        String arch = System.getProperty("os.arch");
        boolean nativeGraphics = "amd64".equals(arch) || "x86_64".equals(arch);
        Result r = new JUnitCore().run(nativeGraphics ? NativeAppLauncher.class : AppLauncher.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
