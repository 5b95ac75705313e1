/*
 * Main screen of a storage wiping tool. It loads the shared config, creating it if loading fails,
 * and hosts a banner ad. On creation it also opens the options and about screens with
 * reorder-to-front flags, so later switching reuses those instances. Each wipe button passes a
 * step number through a two-stage confirmation before ActivityWipingProgress starts with that
 * step. Back sends the user to the home screen instead of finishing, and every resume after the
 * first may show an upgrade prompt unless the saved opt-out flag is set.
 */
package com.torratec.fullwipe;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ActivityMain extends SQZActivity 
{
	SQZConfig sqzConfig;
	/**
	 * True from onCreate until the first showUpgradeMessage call, which clears it so the prompt is
	 * skipped on the resume that follows launch.
	 */
	boolean mbFlagFirstTime;
	/**
	 * Kept as a field because the nested dialog listeners read it later: 0 means auto full wipe
	 * and 1 to 4 mean manual steps.
	 */
	int iWipeStepToDo;
	private AdView mAdView;
	
	LinearLayout linearLayoutAutoFullWipe;   
	LinearLayout linearLayoutWipeStep1;   
	LinearLayout linearLayoutWipeStep2;   
	LinearLayout linearLayoutWipeStep3;   
	LinearLayout linearLayoutWipeStep4;   
	
	AdRequest.Builder mAdRequestBuilder;
	
	@Override
	public void onResume()
	{
        super.onResume();
        
        // Runs before the config reload, so the opt-out flag it checks is the one this instance
        // last loaded or saved.
        showUpgradeMessage();
        
        // The options screen saves through its own SQZConfig, so reloading here lets changes such
        // as a new storage path appear in the next ConfirmWipe message.
        sqzConfig.LoadConfigData();
        
        if( mAdView != null ) mAdView.resume();
	}
	@Override
	public void onPause() 
	{
		if( mAdView != null ) mAdView.pause();

		super.onPause();
	} 
	@Override
	public void onDestroy() 
	{
		if( mAdView != null ) mAdView.destroy();
		
		super.onDestroy();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
		setContentView(R.layout.activity_main);
		
		mbFlagFirstTime = true;
		
		sqzConfig = new SQZConfig(this);
		
		//... init config data ...
		boolean ret;
    	ret = sqzConfig.LoadConfigData();
    	// A failed load falls back to writing fresh defaults; if that also fails, only a dialog is
    	// shown and setup continues.
    	if( !ret )
    	{
    		ret = sqzConfig.InitConfigData();
    		if( !ret )
    		{
    			new AlertDialog.Builder(this).setTitle("Error").setMessage("Init config data error. Please make sure your device have enough storage space.").setPositiveButton("OK", null).setIcon(android.R.drawable.ic_dialog_alert).create().show();
    		}
    	}

		linearLayoutAutoFullWipe = (LinearLayout) findViewById(R.id.linearLayoutAutoFullWipe);		
		linearLayoutWipeStep1 = (LinearLayout) findViewById(R.id.linearLayoutWipeStep1);		
		linearLayoutWipeStep2 = (LinearLayout) findViewById(R.id.linearLayoutWipeStep2);		
		linearLayoutWipeStep3 = (LinearLayout) findViewById(R.id.linearLayoutWipeStep3);		
		linearLayoutWipeStep4 = (LinearLayout) findViewById(R.id.linearLayoutWipeStep4);		
		
		linearLayoutAutoFullWipe.setBackgroundResource(android.R.drawable.btn_default);
		linearLayoutWipeStep1.setBackgroundResource(android.R.drawable.btn_default);
		linearLayoutWipeStep2.setBackgroundResource(android.R.drawable.btn_default);
		linearLayoutWipeStep3.setBackgroundResource(android.R.drawable.btn_default);
		linearLayoutWipeStep4.setBackgroundResource(android.R.drawable.btn_default);
		
		// Create the banner ad, add it to the layout and load a request.
		mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayoutAd);
		layout.addView(mAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		
        // Options is started first and About last, so About ends up on top. The same Intent is
        // reused, so both screens receive FLAG_FIRST_LAUNCH_ACTIVITY.
        Intent intent = new Intent();
        intent.putExtra("FLAG_FIRST_LAUNCH_ACTIVITY", true);
        intent.setClass(this, ActivityMainOptions.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT|Intent.FLAG_ACTIVITY_NO_ANIMATION); 
        startActivity(intent);
        
        intent.setClass(this, ActivityMainAbout.class);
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
	
	public void OnClickAbout(View viewSource) 
	{
        Intent intent = new Intent();
        intent.setClass(this, ActivityMainAbout.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT|Intent.FLAG_ACTIVITY_NO_ANIMATION); 
        startActivity(intent); 
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// With reorder-to-front, an existing instance receives later intents here, and storing the
		// new one keeps getIntent current.
		setIntent(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bRetProcessed = false;
		PackageManager pm = getPackageManager();
		// Resolves the activity that handles the home category; only the back-key branch uses it.
		ResolveInfo resolveInfo = pm.resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
		
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// go to the home screen instead of closing the activity
			ActivityInfo activityInfo = resolveInfo.activityInfo;
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Builds an explicit component from the resolved home activity, so the launch goes
			// straight to it.
			ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
			intent.setComponent(componentName);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// A failed launch is ignored, but back is still reported as handled, so the activity
			// never finishes on back.
			try
			{
				startActivity(intent);
			} 
			catch (Exception e)
			{
			}
			bRetProcessed = true;
			break;
		default:
			bRetProcessed = super.onKeyDown(keyCode, event);
		}
		
		return bRetProcessed;
	}
	
	/**
	 * Always returns false, including after showing the dialog, because the wipe starts later from
	 * the dialog listeners. Any step outside 0 to 4 returns at once and shows nothing.
	 */
	public boolean ConfirmWipe(int iWipeStep)
	{
		iWipeStepToDo = iWipeStep;
		
		String strMessage;
		AlertDialog.Builder alertDialog;
		switch(iWipeStep)
		{
		case 0:
			strMessage = String.format("Start auto full wipe for storage path:\n%s ?", sqzConfig.config_data.strStorageCardPath);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			// For example, step 3 shows "Start manually wipe step 3? for storage path:" followed
			// by the configured path.
			strMessage = String.format("Start manually wipe step %d? for storage path:\n%s ?", iWipeStep, sqzConfig.config_data.strStorageCardPath);
			break;
		default:
			return false;
		}
        
		alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Confirm");
        alertDialog.setMessage(strMessage);
        alertDialog.setPositiveButton("Yes", 
        		new DialogInterface.OnClickListener() 
        		{
        			public void onClick(DialogInterface dialog, int whichButton) 
        			{
        		        // The second prompt is built on the activity, not the dialog, and must be
        		        // confirmed before anything starts.
        		        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityMain.this);
        		        alertDialog.setTitle("Double confirm");
        		        alertDialog.setMessage("Are you really sure continue?");
        		        alertDialog.setPositiveButton("Yes", 
        		        		new DialogInterface.OnClickListener() 
        		        		{
        		        			public void onClick(DialogInterface dialog, int whichButton) 
        		        			{
    		        					Intent intent = new Intent();
    		        			        // Reads the field when Yes is tapped, so it carries the
    		        			        // step from the most recent ConfirmWipe call.
    		        			        intent.putExtra("WIPE_STEP", iWipeStepToDo);
    		        			        intent.setClass(ActivityMain.this, ActivityWipingProgress.class); 
    		        			        ActivityMain.this.startActivityForResult(intent, 0);
    		        			        
        		        				dialog.cancel();
        		        			}
        		        		}
        		        );
        		        alertDialog.setNegativeButton("Cancel", 
        		        		new DialogInterface.OnClickListener() 
        		        		{
        		        			public void onClick(DialogInterface dialog, int whichButton) 
        		        			{
        		        				dialog.cancel();
        		        			}
        		        		}
        		        );
        		        alertDialog.show();
        		        
    					// Closes the first dialog only after the second one has been shown.
    					dialog.cancel();
        			}
        		}
		);
        alertDialog.setNegativeButton("Cancel", 
        		new DialogInterface.OnClickListener() 
        		{
        			public void onClick(DialogInterface dialog, int whichButton) 
        			{
        				dialog.cancel();
        			}
        		}
		);
        alertDialog.show();
		
        return false;
	}
	public void OnClickAutoFullWipe(View viewSource) 
	{
		ConfirmWipe(0);
	}
	
	public void OnClickWipeStep1(View viewSource) 
	{
		ConfirmWipe(1);
	}

	public void OnClickWipeStep2(View viewSource) 
	{
		ConfirmWipe(2);
	}
	
	public void OnClickWipeStep3(View viewSource) 
	{
		ConfirmWipe(3);
	}
	
	public void OnClickWipeStep4(View viewSource) 
	{
		ConfirmWipe(4);
	}

	/**
	 * The first call after onCreate only clears the first-time flag. Later calls show the prompt
	 * unless the user opted out.
	 */
	void showUpgradeMessage()
	{
		if( mbFlagFirstTime == true )
		{
			mbFlagFirstTime = false;
			return;
		}
		
		if( sqzConfig.config_data.bDoNotShowUpgradeMessage )
			return;
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.layout_upgrade, null);
		CheckBox checkBoxNotShow = (CheckBox)view.findViewById(R.id.checkBoxDoNotAsk);
		checkBoxNotShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
	    	@Override
	    	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	    	{
	    		// Saved as soon as the box is toggled, whichever button then closes the dialog.
	    		sqzConfig.config_data.bDoNotShowUpgradeMessage = isChecked;
	    		sqzConfig.SaveConfigData();
	    	}});

		new AlertDialog.Builder(this).setView(view).setPositiveButton("Yes", 
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialogInterface, int whichButton)
					{
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.torratec.apps"));
						// The explicit class name sends the view intent to the Play Store app's
						// own activity rather than letting the system choose a handler.
						browserIntent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
						browserIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(browserIntent);
					}
				}

		).setNegativeButton("No", null).show();
	}
	
}
