/*
 * Drives ActivityMainOptions in Robolectric and reads back, through SQZConfig, what each tap
 * saved. It covers three storage choices: internal storage, a removable card found through
 * getExternalFilesDirs, and a directory picked in FileBrowserActivity. It also covers the round
 * choices and how Back and the Wipe tab return to ActivityMain. Robolectric gives each test a
 * fresh environment, so settings saved in one test do not reach the next.
 */
package com.torratec.fullwipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainOptionsTest
{
	final String storage = Environment.getExternalStorageDirectory().getPath();

	/** A device with a removable card as its second storage volume. */
	public static class ActivityMainOptionsWithCard extends ActivityMainOptions
	{
		@Override
		public File[] getExternalFilesDirs(String type)
		{
			// Index 0 is the primary volume; choosing external storage is expected to save the
			// second entry's path.
			return new File[] { new File("/storage/emulated/0/Android/data/files"), new File("/storage/card/Android/data/files") };
		}
	}

	/**
	 * Reaches Options through the main screen's tab, as a user does, rather than building it
	 * directly.
	 */
	static ActivityMainOptions openOptions()
	{
		ActivityMain main = Screens.launchMain();
		Screens.tap(main, "Options");
		return Screens.follow(main, ActivityMainOptions.class);
	}

	/**
	 * A new SQZConfig on each call makes the asserts see what was written to storage, not an
	 * activity's in-memory copy.
	 */
	static SQZConfigData saved(Activity activity)
	{
		SQZConfig config = new SQZConfig(activity);
		config.LoadConfigData();
		return config.config_data;
	}

	@Test
	public void eachStorageChoiceSavesItsPath()
	{
		ActivityMainOptions options = openOptions();

		// The storage type codes, as these asserts show them, are 0 for card, 1 for internal and 2
		// for a custom path.
		options.radioButtonInternalStorage.performClick();
		assertEquals(1, saved(options).iWipeStorageType);
		assertEquals(storage, saved(options).strStorageCardPath);
		assertEquals(storage, options.textViewStorageCardPath.getText().toString());

		options.radioButtonExternalStorage.performClick();
		// With the stock getExternalFilesDirs no card is found, so the card choice shows an error
		// toast and type 1 stays saved.
		assertEquals("ERROR: External storage not detected", ShadowToast.getTextOfLatestToast());
		assertEquals(1, saved(options).iWipeStorageType);

		// This subclass is built directly so that its getExternalFilesDirs reports the card.
		ActivityMainOptions withCard = Robolectric.setupActivity(ActivityMainOptionsWithCard.class);
		withCard.radioButtonInternalStorage.performClick();
		withCard.radioButtonExternalStorage.performClick();
		assertEquals(0, saved(withCard).iWipeStorageType);
		assertEquals("/storage/card/Android/data/files", saved(withCard).strStorageCardPath);
		assertEquals("Important", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void browsedDirectoryBecomesTheSavedPath()
	{
		// Two top-level directories plus one nested in music give the browser two rows at the root
		// and one row inside music.
		new File(storage, "music/old").mkdirs();
		new File(storage, "photos").mkdirs();
		ActivityMainOptions options = openOptions();

		options.radioButtonCustomizedPath.performClick();
		Intent browse = shadowOf(options).peekNextStartedActivity();
		assertEquals("com.torratec.fullwipe.SELECT_DIRECTORY_ACTION", browse.getAction());
		FileBrowserActivity browser = Screens.follow(options, FileBrowserActivity.class);
		ListView list = (ListView)browser.findViewById(R.id.fileListView);
		assertEquals(2, list.getAdapter().getCount());
		// Row 0 is music, which sorts before photos, and music then shows one row, old. The steps
		// are: tap old, press Up back to music, then Select returns music's path.
		list.performItemClick(null, 0, 0);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		browser.findViewById(R.id.upDirectoryButton).performClick();
		browser.findViewById(R.id.selectCurrentDirectoryButton).performClick();

		String music = new File(storage, "music").getPath();
		assertTrue(browser.isFinishing());
		// Robolectric does not deliver the result on its own. receiveResult matches the request
		// intent and passes the browser's code and intent to Options.
		shadowOf(options).receiveResult(browse, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
		assertEquals(2, saved(options).iWipeStorageType);
		assertEquals(music, saved(options).strStorageCardPath);
		assertEquals(music, options.textViewStorageCardPath.getText().toString());

		// A new instance must restore the custom choice and path from the saved settings without
		// starting the browser again.
		ActivityMainOptions reopened = Robolectric.setupActivity(ActivityMainOptions.class);
		assertNull(shadowOf(reopened).getNextStartedActivity());
		assertTrue(reopened.radioButtonCustomizedPath.isChecked());
		assertEquals(music, reopened.textViewStorageCardPath.getText().toString());
	}

	@Test
	public void roundsAreSavedAndShownAgain()
	{
		ActivityMainOptions options = openOptions();
		// Each pair is a button id and the iWipeRounds value it saves; manual stop is stored as 0.
		int[][] choices = { { R.id.radioButtonWipeRoundsTwoRounds, 2 }, { R.id.radioButtonWipeRoundsSevenRounds, 7 },
				{ R.id.radioButtonWipeRoundsManuallyStop, 0 }, { R.id.radioButtonWipeRoundsOneRound, 1 } };

		for (int[] choice : choices)
		{
			// Each choice is checked on a fresh activity, so the checked button comes from the
			// saved setting and not from the old view state.
			options.findViewById(choice[0]).performClick();
			assertEquals(choice[1], saved(options).iWipeRounds);
			ActivityMainOptions reopened = Robolectric.setupActivity(ActivityMainOptions.class);
			assertTrue(((RadioButton)reopened.findViewById(choice[0])).isChecked());
		}
	}

	@Test
	public void backAndWipeTabBringTheMainScreenToTheFront()
	{
		ActivityMainOptions options = openOptions();

		// true means Back is consumed: Options brings ActivityMain to the front and does not
		// finish.
		assertTrue(options.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Intent back = shadowOf(options).getNextStartedActivity();
		assertEquals(ActivityMain.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		assertFalse(options.isFinishing());

		Screens.tap(options, "Wipe");
		Screens.follow(options, ActivityMain.class);
	}
}
