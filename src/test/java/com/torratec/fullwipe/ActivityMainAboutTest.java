package com.torratec.fullwipe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainAboutTest
{
	@Test
	public void aboutOpensAndItsWipeTabBringsTheMainScreenBack()
	{
		ActivityMain main = Screens.launchMain();
		Screens.tap(main, "About");
		ActivityMainAbout about = Screens.follow(main, ActivityMainAbout.class);
		assertTrue(((TextView)about.findViewById(R.id.textViewCopyright)).getText().length() > 0);

		Screens.tap(about, "Wipe");
		// peek leaves the record in place so that follow can take and check it next.
		Intent wipe = shadowOf(about).peekNextStartedActivity();
		assertTrue((wipe.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		Screens.follow(about, ActivityMain.class);
	}
}
