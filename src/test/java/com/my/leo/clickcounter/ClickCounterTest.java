/*
 * Robolectric tests of the launcher activity. start resolves the package's launch intent, checks
 * that it names ClickCounter, and runs that activity through setup. One test checks the counter
 * view's type and that File_Path names an existing folder ending in a separator. The other sets
 * the ClickSettings totals and type, draws the counter into a bitmap, and compares five digit
 * centres with cells of the blue_numbarbig strip.
 */
package com.my.leo.clickcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ClickCounterTest {

	private static ClickCounter start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.my.leo.clickcounter");
		assertEquals(ClickCounter.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(ClickCounter.class, launch).setup().get();
	}

	@Test
	public void launcherShowsCounterAndMakesRecordFolder() {
		ClickCounter main = start();
		assertTrue(main.findViewById(R.id.counterview) instanceof MyViewCounter);
		assertTrue(ClickCounter.File_Path.endsWith(File.separator));
		assertTrue(new File(ClickCounter.File_Path).isDirectory());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void counterDrawsTotalOfSelectedTypeAsFiveDigits() {
		View counter = start().findViewById(R.id.counterview);
		// Total_CntA is set so that a wrong choice of counter would show up as a different number.
		ClickSettings.Total_CntA = 99999;
		ClickSettings.Total_CntB = 4213;
		ClickSettings.Total_CntC = 815;
		ClickSettings.Counter_Type = 1;
		assertDigits(counter, "04213");
		// Type 7 is neither 0 nor 1, so Total_CntC is the total expected on screen.
		ClickSettings.Counter_Type = 7;
		assertDigits(counter, "00815");
		ClickSettings.Counter_Type = 0;
		// A negative total is expected to draw as five zeros.
		ClickSettings.Total_CntA = -3;
		assertDigits(counter, "00000");
	}

	/** Compares the colour at each digit's centre with the centre of that digit's cell in the strip. */
	private static void assertDigits(View counter, String digits) {
		Bitmap strip = BitmapFactory.decodeResource(counter.getResources(), R.drawable.blue_numbarbig);
		// The strip holds ten cells of equal width, and digit d's cell starts at d * cell.
		int cell = strip.getWidth() / 10;
		int w = counter.getWidth();
		// createBitmap rejects a zero size, so setup must already have laid out the view.
		assertTrue(w > 0);
		Bitmap shot = Bitmap.createBitmap(w, counter.getHeight(), Bitmap.Config.ARGB_8888);
		counter.draw(new Canvas(shot));
		// Portrait scale 1.3: each digit is w * 0.13 wide and twice that high, starting at y 50.
		float digitW = w * 1.3f / 10;
		for (int i = 0; i < 5; i++) {
			int d = digits.charAt(i) - '0';
			assertEquals("digit " + i, strip.getPixel(d * cell + cell / 2, strip.getHeight() / 2),
					shot.getPixel((int) (w / 2f + (i - 2) * digitW), (int) (50 + digitW)));
		}
	}
}
