package com.sf.shop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.shop.common.ui.HomeActivity;
import com.sf.shop.service.GaodeLocationService;
import com.sf.shop.service.VersionCheckService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test (mvn -q test -Dtest=Launch): starts the back-end stand-in and the app from
 * its launcher activity as the system would (its services too, on a device located in Jinan),
 * follows it to the home screen, prints the text the screen shows and writes a picture of it to
 * target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTestBase {

	@Test
	public void start() throws Exception {
		// The location is set before the app starts, so the location service sees Jinan.
		locateAt(36.68, 117.07);
		HomeActivity home = startApp();
		runService(GaodeLocationService.class);
		runService(VersionCheckService.class);
		View root = home.getWindow().getDecorView();
		// A one-slot array lets the lambda hand the list it found out of the wait.
		ListView[] list = new ListView[1];
		// Waits until the first shown list holds more than 2 items, so the printed text and the
		// picture include loaded content.
		waitFor(() -> (list[0] = firstList(root)) != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 2);
		StringBuilder text = new StringBuilder();
		collect(root, text);
		System.out.println("== " + home.getClass().getSimpleName() + " ==\n" + text);
		// Uses the laid-out size of the root. NATIVE graphics mode is what makes draw produce real
		// pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/launch.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== picture: " + png.getAbsolutePath());
	}

	/**
	 * Searches depth first in child order and skips hidden lists, so it finds the first list on
	 * screen.
	 */
	private static ListView firstList(View v) {
		if (v instanceof ListView && v.isShown()) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = firstList(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void collect(View v, StringBuilder out) {
		// A hidden view hides its whole subtree, so its children are never visited.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append('\n');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), out);
		}
	}
}
