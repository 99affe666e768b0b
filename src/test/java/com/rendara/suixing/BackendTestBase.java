package com.rendara.suixing;

import android.os.Looper;

import com.rendara.suixing.utils.UserUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;

/**
 * Starts the backend stand-in where the app's server setting points, with fresh state and no stored user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    private static BackendServer sServer;

    @Before
    public void startBackend() throws Exception {
        if (sServer == null) {
            sServer = BackendServer.start(18080);
        }
        BackendServer.reset();
        UserUtil.deleteUserInfo();
    }

    /** Runs the main looper until the condition holds (answers arrive from the io thread). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }
}
