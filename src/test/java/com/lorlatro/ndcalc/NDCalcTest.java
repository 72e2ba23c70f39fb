/*
 * Drives the calculator activity under Robolectric through the same launch intent the manifest
 * exposes, then clicks rows of its two lists and checks the three result text views. Each test
 * starts a fresh activity through start(), so taps and filter text never carry over between tests.
 * Rows are addressed by position, so the expected strings depend on the row order of both
 * adapters, and narrowing a list with filter text changes which row a position means.
 */
package com.lorlatro.ndcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NDCalcTest {

	/** Starts the activity that the manifest launches, as the launcher would. */
	private NDCalc start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lorlatro.ndcalc");
		// Fails early if the launcher entry names another activity, before any list is touched.
		assertEquals(NDCalc.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(NDCalc.class, launch).setup().get();
	}

	private static void tap(NDCalc a, int list, int position) {
		ListView lv = a.findViewById(list);
		// The view argument is null, while the position and the adapter's id for that row are
		// passed to the list's item-click handling.
		lv.performItemClick(null, position, lv.getItemIdAtPosition(position));
	}

	private static void assertLines(NDCalc a, String selected, String hoursMins, String seconds) {
		assertEquals(selected, ((TextView) a.findViewById(R.id.txtSelectedItems)).getText().toString());
		assertEquals(hoursMins, ((TextView) a.findViewById(R.id.txtHoursMins)).getText().toString());
		assertEquals(seconds, ((TextView) a.findViewById(R.id.txtSeconds)).getText().toString());
	}

	@Test
	public void startShowsBothListsAndTheFirstSelectionBelowTheTitleBar() {
		NDCalc a = start();
		assertEquals(13, ((ListView) a.findViewById(R.id.androidlist1)).getCount());
		assertEquals(36, ((ListView) a.findViewById(R.id.androidlist2)).getCount());
		// With nothing tapped, both lists start at their first row.
		assertLines(a, "1 Stop - ND 0.3 at 1/8000", "1/4000", "1/4000\"");
		int[] where = new int[2];
		a.findViewById(R.id.txtSelectedItems).getLocationInWindow(where);
		assertTrue(a.getActionBar().isShowing());
		// The selection line must begin at or below the action bar's height in window coordinates,
		// so the bar does not cover it.
		assertTrue(where[1] >= a.getActionBar().getHeight());
	}

	@Test
	public void tappingAFilterRedrawsTheLines() {
		NDCalc a = start();
		tap(a, R.id.androidlist1, 10);
		assertLines(a, "10 Stops - ND 3.0 at 1/8000", "1/8", "1/8\"");
	}

	@Test
	public void tappingAShutterSpeedRedrawsTheLines() {
		NDCalc a = start();
		tap(a, R.id.androidlist2, 9);
		assertLines(a, "1 Stop - ND 0.3 at 1/125", "1/60", "1/60\"");
	}

	@Test
	public void eachRangeOfTheResultShowsItsOwnForm() {
		NDCalc a = start();
		tap(a, R.id.androidlist1, 10);
		tap(a, R.id.androidlist2, 12);
		// At this length the hours line switches to a seconds form and shows 16s while the seconds
		// line shows 17, so the two lines round the same exposure differently.
		assertLines(a, "10 Stops - ND 3.0 at 1/60", "16s", "17\"");
		tap(a, R.id.androidlist2, 18);
		assertLines(a, "10 Stops - ND 3.0 at 1/15", "1m 6s", "67\"");
		tap(a, R.id.androidlist1, 12);
		tap(a, R.id.androidlist2, 35);
		// The last filter with the last shutter speed reaches the hours form.
		assertLines(a, "20 Stops - ND 6.0 at 30\"", "8333h 20m 0s", "30000000\"");
	}

	@Test
	public void tappingARowOfANarrowedListChoosesThatRow() throws InterruptedException {
		NDCalc a = start();
		tap(a, R.id.androidlist2, 12);
		narrow(a, R.id.androidlist1, "10", 1);
		// Position 0 of the narrowed list must choose the single row matching "10", not the first
		// row of the full list.
		tap(a, R.id.androidlist1, 0);
		assertLines(a, "10 Stops - ND 3.0 at 1/60", "16s", "17\"");
		narrow(a, R.id.androidlist2, "2", 4);
		tap(a, R.id.androidlist2, 1);
		assertLines(a, "10 Stops - ND 3.0 at 2\"5", "41m 40s", "2500\"");
	}

	/** Types into a list; the filter runs on its own thread and posts its rows to the main looper. */
	private static void narrow(NDCalc a, int list, String typed, int rows) throws InterruptedException {
		ListView lv = a.findViewById(list);
		lv.setFilterText(typed);
		// Polls up to 100 times, about two seconds, idling the main looper each time so the posted
		// filter rows are applied, and stops as soon as the count matches.
		for (int i = 0; i < 100 && lv.getCount() != rows; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(rows, lv.getCount());
	}
}
