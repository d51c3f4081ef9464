/*
 * Renders MainActivity to PNG files and prints its strands. It runs as a test method so that
 * Robolectric can host the activity. Nothing is asserted, so it fails only when a step throws.
 * Native graphics mode lets draw paint real pixels into the bitmap.
 */
package com.dralevan.genetichelper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, not a test: Robolectric, the app's host here, starts MainActivity as Android
 * does and the screen is saved to target/screen.png. Given -Dbox (DNA, ADNA, mRNA or tRNA) and
 * -Dinput, it taps that box, types the input, presses Run, saves target/screen-run.png and prints
 * the five boxes and the last toast.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		save(activity, "target/screen.png");
		String box = System.getProperty("box");
		// Without -Dbox, only the start screen is saved.
		if (box == null) {
			return;
		}
		// The property must match a layout id name exactly, case included, such as mRNA.
		EditText input = activity.findViewById(activity.getResources().getIdentifier(box, "id", activity.getPackageName()));
		input.performClick();
		// When -Dinput is missing, an empty string is typed.
		input.setText(System.getProperty("input", ""));
		ArrayList<View> run = new ArrayList<View>();
		activity.findViewById(android.R.id.content).findViewsWithText(run, "Run", View.FIND_VIEWS_WITH_TEXT);
		// The last view whose text matches is taken as the Run button.
		run.get(run.size() - 1).performClick();
		// Pending main-looper work runs first, so the updated boxes and the toast are in place
		// before the second screenshot.
		shadowOf(Looper.getMainLooper()).idle();
		save(activity, "target/screen-run.png");
		for (String name : new String[] { "DNA", "ADNA", "mRNA", "tRNA", "AMINO" }) {
			EditText shown = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
			System.out.println(name + ": " + shown.getText());
		}
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
	}

	static void save(MainActivity activity, String file) throws Exception {
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
