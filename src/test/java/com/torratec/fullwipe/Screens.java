/*
 * Moves between screens the way a user does. Robolectric only records startActivity calls, so
 * start and follow take the next record, check its target class, and build that activity from the
 * same intent. Callers must therefore use the records in order. tap finds views by exact text,
 * click presses a dialog button and runs the main looper, and awaitDialog polls for a dialog
 * posted from another thread.
 */
package com.torratec.fullwipe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** Test helper: the screens reached from ActivityMain and the taps on them, as a user does them. */
class Screens
{
	/** ActivityMain after its start, with the Options and About starts taken off the record. */
	static ActivityMain launchMain()
	{
		ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
		// Exactly two records are dropped; if ActivityMain started a different number, later
		// follow calls would read the wrong record.
		shadowOf(main).getNextStartedActivity();
		shadowOf(main).getNextStartedActivity();
		return main;
	}

	/** Taps the view whose whole text is the given word, such as a tab. */
	static void tap(Activity activity, String text)
	{
		ArrayList<View> views = new ArrayList<View>();
		// findViewsWithText matches case-insensitive substrings, so the loop keeps exact matches
		// only: "Wipe" does not click a "Wipe step 2" view, but every exact match is clicked.
		activity.findViewById(android.R.id.content).findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : views)
			if (((TextView)view).getText().toString().equals(text))
				view.performClick();
	}

	/** The activity that the last tap started, after checking its class. */
	static <T extends Activity> T follow(Activity from, Class<T> expected)
	{
		return start(from, expected).get();
	}

	/** As follow, with the controller that drives the started activity's lifecycle. */
	static <T extends Activity> ActivityController<T> start(Activity from, Class<T> expected)
	{
		Intent intent = shadowOf(from).getNextStartedActivity();
		// A null record throws on getComponent, and a different class fails the assert.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// setup runs create, start, postCreate, resume and visible, so the returned activity is on
		// screen.
		return Robolectric.buildActivity(expected, intent).setup();
	}

	static void click(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		// Idling runs work the button posted, such as showing the next dialog, before the caller
		// looks for it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the newest dialog has the title, as the wipe thread reports. */
	static AlertDialog awaitDialog(String title) throws InterruptedException
	{
		// Up to 600 tries with 50 ms sleeps, about 30 s, before the test fails.
		for (int i = 0; i < 600; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// String.valueOf turns a null title into "null", so equals never throws.
			if (dialog != null && title.equals(String.valueOf(shadowOf(dialog).getTitle())))
				return dialog;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}
}
