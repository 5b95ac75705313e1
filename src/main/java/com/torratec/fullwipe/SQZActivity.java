/*
 * Activity that only hides the window title bar on creation.
 */
package com.torratec.fullwipe;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class SQZActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Must come before any content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
