/*
 * Runs real wipes against Robolectric's external storage directory and checks what they leave on
 * disk. Each test saves the path and round count, walks the double confirmation on the main
 * screen, and builds ActivityWipingProgress from the intent that was started. The wipe runs on its
 * own thread and reports through dialogs on the main looper, so tests wait with
 * Screens.awaitDialog or short sleeps. ShadowStatFs supplies the free-space figures.
 */
package com.torratec.fullwipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ActivityWipingProgressTest
{
	final File storage = Environment.getExternalStorageDirectory();

	/** Saves the settings, then confirms the wipe button twice on the main screen. */
	ActivityController<ActivityWipingProgress> wipe(int buttonId, String path, int rounds)
	{
		SQZConfig config = new SQZConfig(RuntimeEnvironment.getApplication());
		config.config_data.strStorageCardPath = path;
		config.config_data.iWipeRounds = rounds;
		// Saved before the main screen starts, so its confirmation and the wipe both read these
		// values.
		config.SaveConfigData();

		ActivityMain main = Screens.launchMain();
		main.findViewById(buttonId).performClick();
		Screens.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		Screens.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		// Uses start rather than follow so that a test can destroy the screen through its
		// controller.
		return Screens.start(main, ActivityWipingProgress.class);
	}

	static void write(File file, int bytes) throws Exception
	{
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[bytes]);
		out.close();
	}

	@Test
	public void autoFullWipeLeavesTheFolderEmpty() throws Exception
	{
		write(new File(storage, "photo.jpg"), 5000);
		write(new File(storage, "docs/a/b/note.txt"), 100);
		new File(storage, "empty/inner").mkdirs();
		// The arguments are path, block count, free blocks and available blocks: 1000 blocks in
		// all, 100 free and available.
		ShadowStatFs.registerStats(storage, 1000, 100, 100);

		wipe(R.id.linearLayoutAutoFullWipe, storage.getPath(), 2);

		Screens.awaitDialog("Done");
		// Nothing may remain, including the nested docs tree and the empty folders.
		assertEquals(0, storage.listFiles().length);
	}

	@Test
	public void step2CreatesTwoHundredRandomDirectories() throws Exception
	{
		wipe(R.id.linearLayoutWipeStep2, storage.getPath(), 1);

		Screens.awaitDialog("Done");
		File[] created = storage.listFiles();
		assertEquals(200, created.length);
		for (File directory : created)
			assertTrue(directory.isDirectory() && directory.getName().matches("\\d{8}"));
	}

	@Test
	public void step3FillsTheFreeSpace() throws Exception
	{
		ShadowStatFs.registerStats(storage, 1000, 100, 100);

		ActivityWipingProgress progress = wipe(R.id.linearLayoutWipeStep3, storage.getPath(), 1).get();

		Screens.awaitDialog("Done");
		// 100 available blocks at ShadowStatFs's 4096-byte block size give a fill file of 409600
		// bytes.
		assertEquals(100 * 4096, new File(storage, "fullwipe.dat").length());
		assertTrue(progress.textViewOperation2.getText().toString().contains("Step3"));
	}

	@Test
	public void stopAsksAndEndsOnlyOnYes() throws Exception
	{
		ShadowStatFs.registerStats(storage, 1000, 10, 10);
		// Rounds of 0 keep the wipe going until it is stopped, so it is still running when Stop is
		// tapped.
		ActivityWipingProgress progress = wipe(R.id.linearLayoutAutoFullWipe, storage.getPath(), 0).get();

		progress.findViewById(R.id.linearLayoutStop).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Really want to stop?", shadowOf(ask).getMessage().toString());
		Screens.click(ask, AlertDialog.BUTTON_NEGATIVE);
		// iDoneRounds is written by the wipe thread; it must grow within 100 polls of 50 ms, about
		// 5 s, after No.
		int rounds = progress.iDoneRounds;
		for (int i = 0; i < 100 && progress.iDoneRounds == rounds; i++)
			Thread.sleep(50);
		assertTrue(progress.iDoneRounds > rounds);

		progress.findViewById(R.id.linearLayoutStop).performClick();
		// The neutral button is the one that stops, and the wipe then ends with Done.
		Screens.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
		Screens.awaitDialog("Done");
	}

	@Test
	public void destroyingTheScreenEndsItsWipe() throws Exception
	{
		ShadowStatFs.registerStats(storage, 1000, 10, 10);
		ActivityController<ActivityWipingProgress> screen = wipe(R.id.linearLayoutAutoFullWipe, storage.getPath(), 0);
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// After 100 ms to settle, iDoneRounds must stay fixed over 1.5 s, and idling must bring no
		// new dialog.
		screen.pause().stop().destroy();

		Thread.sleep(100);
		int rounds = screen.get().iDoneRounds;
		Thread.sleep(1500);
		assertEquals(rounds, screen.get().iDoneRounds);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void failureShowsTheErrorAndNoDone() throws Exception
	{
		String missing = new File(storage, "missing").getPath();
		// step 2 in a folder that does not exist must fail, and the error must name that path.
		ActivityWipingProgress progress = wipe(R.id.linearLayoutWipeStep2, missing, 1).get();

		AlertDialog error = Screens.awaitDialog("ERROR");
		assertTrue(shadowOf(error).getMessage().toString().contains(missing));
		// After another 500 ms the newest dialog is still ERROR, so no Done followed it.
		Thread.sleep(500);
		Screens.awaitDialog("ERROR");
		assertTrue(!progress.bFlagRunning);
	}
}
