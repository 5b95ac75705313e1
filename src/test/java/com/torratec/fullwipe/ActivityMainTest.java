/*
 * Exercises ActivityMain in Robolectric. The tests cover what its first start saves and launches,
 * the two-step confirmation before a wipe, the upgrade prompt on later resumes, recovery from
 * stored settings that cannot be read, and Back handing off to the home launcher. Started
 * activities are read from the shadow's record in start order, and dialogs from
 * ShadowAlertDialog's latest one, so each check depends on the order in which the screen acts.
 */
package com.torratec.fullwipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest
{
	@Test
	public void startWritesDefaultSettingsAndOpensTheOtherScreens()
	{
		// Uses setupActivity rather than Screens.launchMain because this test needs the two start
		// records that launchMain discards.
		ActivityMain main = Robolectric.setupActivity(ActivityMain.class);

		SQZConfig config = new SQZConfig(main);
		// true here means the first start already saved defaults: the storage root as path and one
		// round.
		assertTrue(config.LoadConfigData());
		assertEquals(Environment.getExternalStorageDirectory().getPath(), config.config_data.strStorageCardPath);
		assertEquals(1, config.config_data.iWipeRounds);

		// Options and About are started with one Intent object, so both records name About.
		Intent first = shadowOf(main).getNextStartedActivity();
		Intent second = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityMainAbout.class.getName(), second.getComponent().getClassName());
		assertTrue(first.getBooleanExtra("FLAG_FIRST_LAUNCH_ACTIVITY", false));
		// Exactly two starts happen: nothing else is launched on a first start.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void doubleConfirmationStartsTheWipeWithItsStep()
	{
		ActivityMain main = Screens.launchMain();

		main.findViewById(R.id.linearLayoutWipeStep3).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Confirm", shadowOf(confirm).getTitle());
		// The first confirmation must name the path the wipe will use.
		assertTrue(shadowOf(confirm).getMessage().toString().contains(Environment.getExternalStorageDirectory().getPath()));
		Screens.click(confirm, AlertDialog.BUTTON_POSITIVE);
		AlertDialog doubleConfirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Double confirm", shadowOf(doubleConfirm).getTitle());
		Screens.click(doubleConfirm, AlertDialog.BUTTON_POSITIVE);

		Intent wipe = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityWipingProgress.class.getName(), wipe.getComponent().getClassName());
		// -1 is only the fallback for a missing extra; the step chosen here is 3.
		assertEquals(3, wipe.getIntExtra("WIPE_STEP", -1));
	}

	@Test
	public void cancelInEitherConfirmationStartsNothing()
	{
		ActivityMain main = Screens.launchMain();

		// The first attempt cancels at the first dialog and the second at the double confirm;
		// neither may start an activity.
		main.findViewById(R.id.linearLayoutAutoFullWipe).performClick();
		Screens.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		main.findViewById(R.id.linearLayoutAutoFullWipe).performClick();
		Screens.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		Screens.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);

		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void upgradePromptOpensTheStoreAndStaysAwayOnceOptedOut()
	{
		ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
		// The prompt is not shown by setup; it first appears after a later pause and resume.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		controller.pause().resume();
		Screens.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(controller.get()).getNextStartedActivity();
		// The positive button may record other starts first, so records are skipped until the VIEW
		// intent.
		while (store != null && !Intent.ACTION_VIEW.equals(store.getAction()))
			store = shadowOf(controller.get()).getNextStartedActivity();
		// com.android.vending is the Play Store app, so the VIEW intent is aimed at the store.
		assertEquals("com.android.vending", store.getComponent().getPackageName());

		controller.pause().resume();
		AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox)upgrade.findViewById(R.id.checkBoxDoNotAsk)).setChecked(true);
		upgrade.dismiss();
		// reset clears the latest-dialog record so that the final null check sees only dialogs
		// from the resumes below.
		ShadowAlertDialog.reset();
		controller.pause().resume();
		Robolectric.buildActivity(ActivityMain.class).setup().pause().resume();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void unreadableSettingsAreReplacedByDefaults()
	{
		// Stores a CONFIG_DATA value the app cannot read as its settings, under the preference
		// file name it uses.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.torratec.fullwipe", Context.MODE_PRIVATE)
				.edit().putString("CONFIG_DATA", "bm90IGEgY29uZmln").commit();

		Robolectric.setupActivity(ActivityMain.class);

		SQZConfig config = new SQZConfig(RuntimeEnvironment.getApplication());
		// Loading succeeds with defaults after the start, so the unreadable value was overwritten.
		assertTrue(config.LoadConfigData());
		assertEquals(Environment.getExternalStorageDirectory().getPath(), config.config_data.strStorageCardPath);
	}

	@Test
	public void backOpensTheHomeLauncherAndKeepsTheScreen()
	{
		ActivityMain main = Screens.launchMain();
		// A fake home launcher makes the HOME intent resolve to a known component.
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "com.example.home";
		home.activityInfo.name = "com.example.home.Launcher";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);

		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(new ComponentName("com.example.home", "com.example.home.Launcher"), started.getComponent());
		assertFalse(main.isFinishing());
	}
}
