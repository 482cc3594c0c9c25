package com.sf.shop;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;

import backend.Backend;

/** Starts the back-end stand-in once per JVM; waits for the app's pool threads and main looper. */
public abstract class AppTestBase {

	@BeforeClass
	public static void startBackend() throws Exception {
		Backend.start();
	}

	/** idles the main looper until the condition holds, within ten seconds */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
