/*
 * Shows the About layout as one of three tab screens. Back and OnClickMain bring ActivityMain
 * forward, and OnClickOptions brings ActivityMainOptions forward. This screen never calls finish,
 * so it stays in the task behind whichever screen it brought forward.
 */
package com.torratec.fullwipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * About screen with the copyright and website, and the tab bar to the other two screens.
 */
public class ActivityMainAbout extends SQZActivity
{
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
		setContentView(R.layout.activity_main_about);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back goes to the main screen and never closes About.
		if( keyCode == KeyEvent.KEYCODE_BACK )
		{
			// OnClickMain never reads its view, so null is enough here.
			OnClickMain(null);
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	public void OnClickMain(View viewSource) 
	{
        Intent intent = new Intent();
        intent.setClass(this, ActivityMain.class);
        // REORDER_TO_FRONT moves an existing ActivityMain to the top of the task instead of
        // stacking a new copy, and NO_ANIMATION makes the switch look like a tab change.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT|Intent.FLAG_ACTIVITY_NO_ANIMATION); 
        startActivity(intent);
	}
	
	public void OnClickOptions(View viewSource) 
	{
        Intent intent = new Intent();
        intent.setClass(this, ActivityMainOptions.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT|Intent.FLAG_ACTIVITY_NO_ANIMATION); 
        startActivity(intent);
	}
}
