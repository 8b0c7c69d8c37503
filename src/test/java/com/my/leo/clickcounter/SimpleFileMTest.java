/*
 * Robolectric tests of the records screen reached from the launcher. openRecords creates empty
 * files in File_Path, clicks the record button, builds SimpleFileM from the intent that was sent,
 * and idles the main looper. The helpers find rows by their name text, tap or long-press them,
 * press dialog buttons, and compare the folder's contents. The tests cover listing, the
 * current-row mark, deleting one or all, renaming and the back button.
 */
package com.my.leo.clickcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SimpleFileMTest {
	private SimpleFileM records;
	private ListView list;

	/** Writes the files into the main screen's record folder, then opens the records screen by its button. */
	private void openRecords(String... names) throws IOException {
		ClickCounter main = Robolectric.buildActivity(ClickCounter.class).setup().get();
		for (String name : names)
			assertTrue(new File(ClickCounter.File_Path + name).createNewFile());
		main.findViewById(R.id.recordbut).performClick();
		// Robolectric does not start the activity on click; it keeps the intent, and the test
		// builds SimpleFileM from that same intent.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SimpleFileM.class.getName(), intent.getComponent().getClassName());
		records = Robolectric.buildActivity(SimpleFileM.class, intent).setup().get();
		list = records.findViewById(R.id.filelist);
		idle();
	}

	/**
	 * Posted work such as list layout, dialogs and toasts runs only when the main looper is idled,
	 * so every action here is followed by idle().
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Only the rows the ListView currently holds as children are searched, and a name with no row
	 * fails the test.
	 */
	private View row(String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (name.equals(((TextView) row.findViewById(R.id.rowname)).getText().toString()))
				return row;
		}
		throw new AssertionError("no row " + name);
	}

	private int position(String name) {
		return list.getPositionForView(row(name));
	}

	private String countText(String name) {
		return ((TextView) row(name).findViewById(R.id.rowcount)).getText().toString();
	}

	private boolean marked(String name) {
		return ((ColorDrawable) row(name).getBackground()).getColor() == Color.LTGRAY;
	}

	/**
	 * The row's adapter position is passed as both position and id, which matches
	 * Adapter_FileSimple.getItemId returning the position.
	 */
	private void tap(String name) {
		list.performItemClick(row(name), position(name), position(name));
		idle();
	}

	/**
	 * The action list is read as the latest dialog Robolectric recorded, so it has to be taken
	 * right after the long press.
	 */
	private Dialog longPress(String name) {
		row(name).performLongClick();
		idle();
		return ShadowDialog.getLatestDialog();
	}

	private void press(Dialog dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		idle();
	}

	/**
	 * Both arrays are sorted because File.list gives no fixed order. With no names, this asserts
	 * that the folder is empty.
	 */
	private void assertFiles(String... names) {
		String[] left = new File(ClickCounter.File_Path).list();
		Arrays.sort(left);
		Arrays.sort(names);
		assertEquals(Arrays.asList(names), Arrays.asList(left));
	}

	@Test
	public void listShowsLogRecordsWithTheirCountsAndMarksCurrent() throws IOException {
		// notes.txt lacks the .log ending and is expected to be left out, giving three rows.
		// run+25.log should show as run with count 25, and plain.log, which has no +count part,
		// keeps its full name with count 0.
		openRecords("run+25.log", "walk+7.log", "plain.log", "notes.txt");
		String total = records.getString(R.string.total);
		assertEquals(3, list.getChildCount());
		assertEquals(total + "25", countText("run"));
		assertEquals(total + "7", countText("walk"));
		assertEquals(total + "0", countText("plain.log"));
		int marks = 0;
		for (String name : new String[] {"run", "walk", "plain.log"})
			if (marked(name)) marks++;
		// Exactly one row is grey, whichever one the screen picks as current.
		assertEquals(1, marks);
	}

	@Test
	public void emptyFolderShowsNoRecordToast() throws IOException {
		openRecords();
		assertEquals(0, list.getChildCount());
		assertEquals(records.getString(R.string.norecord), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapSelectsRowAndLongPressOpensActionList() throws IOException {
		openRecords("run+25.log", "walk+7.log");
		boolean runIsCurrent = marked("run");
		// Which row starts as current is not fixed, so the rows are named by their initial mark.
		String first = runIsCurrent ? "run" : "walk", other = runIsCurrent ? "walk" : "run";
		tap(other);
		assertTrue(marked(other));
		assertFalse(marked(first));
		// A long press is expected to make its row current as well as open the action list.
		Dialog actions = longPress(first);
		assertTrue(actions.isShowing());
		assertTrue(actions.findViewById(R.id.renamebut) != null);
		assertTrue(marked(first));
		assertFalse(marked(other));
	}

	@Test
	public void deleteOneRemovesOnlyCurrentRecordByButtonActionListAndMenu() throws IOException {
		openRecords("run+25.log", "walk+7.log", "plain.log");
		// Each route deletes only the current row's file: the button after a tap, delete-one in
		// the action list after a long press, and finally menu item 0 with plain.log as the last
		// row.
		tap("walk");
		records.findViewById(R.id.mDelete1).performClick();
		idle();
		assertFiles("run+25.log", "plain.log");
		assertEquals(2, list.getChildCount());

		longPress("run").findViewById(R.id.delonebut).performClick();
		idle();
		assertFiles("plain.log");

		shadowOf(records).clickMenuItem(0);
		idle();
		assertFiles();
	}

	@Test
	public void deleteAllAsksFirstCancelKeepsOkRemovesAll() throws IOException {
		// notes.txt is not a record, so delete-all is expected to keep it, and the first cancel
		// must change nothing.
		openRecords("run+25.log", "walk+7.log", "notes.txt");
		records.findViewById(R.id.mDelall1).performClick();
		idle();
		press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFiles("run+25.log", "walk+7.log", "notes.txt");

		longPress("run").findViewById(R.id.delallbut).performClick();
		idle();
		press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertFiles("notes.txt");
		assertEquals(0, list.getChildCount());
	}

	@Test
	public void renameKeepsCountAndEmptyOrTakenNameRenamesNothing() throws IOException {
		openRecords("run+25.log", "walk+7.log", "trot+25.log");
		tap("run");
		shadowOf(records).clickMenuItem(2);
		Dialog rename = ShadowDialog.getLatestDialog();
		EditText name = rename.findViewById(R.id.fileeditname);
		assertEquals("run", name.getText().toString());
		// The +25 count part is kept, so run+25.log becomes jog+25.log.
		name.setText("jog");
		press(rename, AlertDialog.BUTTON_POSITIVE);
		assertFiles("jog+25.log", "walk+7.log", "trot+25.log");

		longPress("walk").findViewById(R.id.renamebut).performClick();
		idle();
		rename = ShadowDialog.getLatestDialog();
		name = rename.findViewById(R.id.fileeditname);
		assertEquals("walk", name.getText().toString());
		// An empty name is expected to rename nothing.
		name.setText("");
		press(rename, AlertDialog.BUTTON_POSITIVE);
		assertFiles("jog+25.log", "walk+7.log", "trot+25.log");

		tap("trot");
		// jog+25.log already exists, so renaming trot+25.log to jog would clash and every file is
		// expected to stay as it was.
		shadowOf(records).clickMenuItem(2);
		rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.fileeditname)).setText("jog");
		press(rename, AlertDialog.BUTTON_POSITIVE);
		assertFiles("jog+25.log", "walk+7.log", "trot+25.log");
	}

	@Test
	public void backButtonClosesRecords() throws IOException {
		openRecords();
		// mExit1 is expected to finish the records screen.
		records.findViewById(R.id.mExit1).performClick();
		assertTrue(records.isFinishing());
	}
}
