/*
 * Options screen where the user picks the wipe target (external volume, internal storage or a
 * chosen directory) and the number of wipe rounds. One listener serves both radio groups and saves
 * the config after each change, so leaving the screen needs no extra save step. onCreate copies
 * the saved values into the radio buttons with a quiet flag set, so restoring them shows no toast
 * or dialog. A directory picked in FileBrowserActivity comes back through onActivityResult and is
 * saved there. Back returns to ActivityMain by reordering it to the front instead of finishing
 * this screen.
 */
package com.torratec.fullwipe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class ActivityMainOptions extends SQZActivity
{
	SQZConfig sqzConfig;
	
	RadioGroup radioGroupMediaType;
	RadioButton radioButtonExternalStorage;
	RadioButton radioButtonInternalStorage;
	RadioButton radioButtonCustomizedPath;
	RadioGroup radioGroupWipeRounds;
	RadioButton radioButtonWipeRoundsOneRound;
	RadioButton radioButtonWipeRoundsTwoRounds;
	RadioButton radioButtonWipeRoundsSevenRounds;
	RadioButton radioButtonWipeRoundsManuallyStop;
	TextView textViewStorageCardPath;
	
	/**
	 * Set when the saved storage type is the custom directory. When onCreate re-checks that
	 * button, the listener clears this flag instead of opening the directory browser.
	 */
	boolean bFlagFirstLaunch;
	/**
	 * True while onCreate's DataToUI checks the saved choice. The listener then saves as usual
	 * but shows no toast or dialog, as the user chose nothing.
	 */
	boolean bFlagQuietCheck;
	private AdView adView;

	@Override
	public void onPause()
	{
		if( adView != null )
		{
			adView.pause();
		}

		super.onPause();
	}
	@Override
	public void onDestroy()
	{
		if( adView != null )
		{
			adView.destroy();
		}

		super.onDestroy();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
		setContentView(R.layout.activity_main_options);
	
		// Create an banner ad. The ad size and ad unit ID must be set before calling loadAd.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		// Add the AdView to the view hierarchy.
		LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayoutAd);
		layout.addView(adView);
		
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// Start loading the ad in the background.
		adView.loadAd(adRequest);

        radioGroupMediaType = (RadioGroup)findViewById(R.id.radioGroupMediaType);
        radioGroupMediaType.setOnCheckedChangeListener(onCheckedChangeListener);
        textViewStorageCardPath = (TextView)findViewById(R.id.textViewStorageCardPath);
        radioButtonExternalStorage = (RadioButton)findViewById(R.id.radioButtonExternalStorage);
        radioButtonInternalStorage = (RadioButton)findViewById(R.id.radioButtonInternalStorage);
        radioButtonCustomizedPath = (RadioButton)findViewById(R.id.radioButtonCustomizedPath);
        
        radioGroupWipeRounds = (RadioGroup)findViewById(R.id.radioGroupWipeRounds);
        radioGroupWipeRounds.setOnCheckedChangeListener(onCheckedChangeListener);
        radioButtonWipeRoundsOneRound = (RadioButton)findViewById(R.id.radioButtonWipeRoundsOneRound);
        radioButtonWipeRoundsTwoRounds = (RadioButton)findViewById(R.id.radioButtonWipeRoundsTwoRounds);
        radioButtonWipeRoundsSevenRounds = (RadioButton)findViewById(R.id.radioButtonWipeRoundsSevenRounds);
        radioButtonWipeRoundsManuallyStop = (RadioButton)findViewById(R.id.radioButtonWipeRoundsManuallyStop);

		sqzConfig = new SQZConfig(this);
		sqzConfig.LoadConfigData();

		// Must be decided before DataToUI, because checking the custom button there triggers the
		// listener, which reads this flag.
		if( sqzConfig.config_data.iWipeStorageType == 2 )
		{
			bFlagFirstLaunch = true;
		}
		else
		{
			bFlagFirstLaunch = false;
		}
		
		bFlagQuietCheck = true;
		DataToUI();
		bFlagQuietCheck = false;

        // disable external storage not exist
		// Index 0 is the primary storage volume and decides whether the button is enabled.
		// Selecting it still requires a second volume at index 1, which the listener checks.
		File[] mExternalFilesDirs = getExternalFilesDirs(null);
		// Index 0 is the app directory on the primary volume. If that is missing, the external
		// button is disabled.
		if(
		   mExternalFilesDirs == null 
		     ||
		   mExternalFilesDirs.length == 0
		     ||
		   mExternalFilesDirs[0] == null
		   )
		{
			radioButtonExternalStorage.setEnabled(false);
		}
		else
		{
			radioButtonExternalStorage.setEnabled(true);
		}
	}
    
	@Override
	protected void onResume()
	{
        super.onResume();

		// Resume the AdView.
		if (adView != null)
		{
			adView.resume();
		}

        // finish() does not return early, so DataToUI below still runs once before the screen
        // closes.
        if( getIntent().getBooleanExtra("FLAG_EXIT_APK", false) )
        {
        	finish();
        }
        
        // The config is not reloaded here, and re-checking a button that is already checked fires
        // no listener, so this usually changes nothing.
        DataToUI();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bRetProcessed = false;
		
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// The view argument is unused, so null is passed.
			OnClickMain(null);
			bRetProcessed = true;
			break;
		default:
			bRetProcessed = super.onKeyDown(keyCode, event);
		}
		
		return bRetProcessed;
	}
	
	public void OnClickMain(View viewSource) 
	{
		// UIToData is empty, so navigation saves nothing here. Every choice was already saved by
		// the listener.
		UIToData();
		
        Intent intent = new Intent();
        intent.setClass(this, ActivityMain.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT|Intent.FLAG_ACTIVITY_NO_ANIMATION); 
        startActivity(intent);
	}
	
	public void OnClickAbout(View viewSource) 
	{
		UIToData();
		
        Intent intent = new Intent();
        intent.setClass(this, ActivityMainAbout.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT|Intent.FLAG_ACTIVITY_NO_ANIMATION); 
        startActivity(intent); 
	}
		
    /**
     * Checking a button in either group, by the user or by DataToUI, ends here. Each branch writes
     * the matching config field.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener()
    {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			if( radioGroupMediaType == group )
			{
				if( checkedId == radioButtonExternalStorage.getId() )
				{
					File[] mExternalFilesDirs = getExternalFilesDirs(null);
					// Without a second volume, the method returns before changing or saving
					// anything, even though the radio button stays checked.
					if(mExternalFilesDirs.length <= 1 || mExternalFilesDirs[1] == null)
					{
						if( !bFlagQuietCheck )
							Toast.makeText(ActivityMainOptions.this, "ERROR: External storage not detected", Toast.LENGTH_SHORT).show();
						return;
					}
					
					sqzConfig.config_data.iWipeStorageType = 0;
					// Index 1 is this app's files directory on the second volume, which is the
					// only external location the app writes to.
					sqzConfig.config_data.strStorageCardPath = mExternalFilesDirs[1].getPath(); //1 for external SD path
					textViewStorageCardPath.setText(sqzConfig.config_data.strStorageCardPath);
					if( !bFlagQuietCheck )
					{
						String strMessage = "Android 4.4+ prevents normal app writing data to external storage root path. Full Wipe can only fill overwrite data to [External Storage Root Path]/Android/data/com.torratec.fullwipe/files. If you want to wipe external storage please format the external storage in the system settings screen first, then use Full Wipe to wipe";
			    		new AlertDialog.Builder(ActivityMainOptions.this).setTitle("Important").setIcon(android.R.drawable.ic_dialog_alert).setMessage(strMessage).setPositiveButton("Understood", null).setNegativeButton("Go Settings", new DialogInterface.OnClickListener()
			    		{
			    			public void onClick(DialogInterface dialog, int which)
			    			{
			    				dialog.dismiss();
			    				Intent intent = new Intent();
			    				intent.setAction(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
			    				startActivity(intent);
			    			}
			    		}).show();
					}
				}
				else if( checkedId == radioButtonInternalStorage.getId() )
				{
					sqzConfig.config_data.iWipeStorageType = 1;
					// Internal storage uses the root of the primary shared storage, not an
					// app-specific directory.
					sqzConfig.config_data.strStorageCardPath = Environment.getExternalStorageDirectory().toString();
					textViewStorageCardPath.setText(sqzConfig.config_data.strStorageCardPath);
				}
				else if( checkedId == radioButtonCustomizedPath.getId() )
				{
					// Only the type changes here. The path stays as it is until a directory is
					// returned from the browser.
					sqzConfig.config_data.iWipeStorageType = 2;
					
					// the saved customized path is restored on first launch without opening the browser
					if( bFlagFirstLaunch )
					{
						bFlagFirstLaunch = false;
					}
					else
					{
						Intent intent = new Intent();
						intent.setClass(ActivityMainOptions.this, FileBrowserActivity.class);
						intent.setAction("com.torratec.fullwipe.SELECT_DIRECTORY_ACTION");
						intent.putExtra("com.torratec.fullwipe.showCannotRead", false);
						// The browser's result arrives in onActivityResult under
						// REQUEST_CODE_PICK_DIR.
						startActivityForResult(intent, REQUEST_CODE_PICK_DIR);
					}
				}
				else
				{
					sqzConfig.config_data.iWipeStorageType = 0;
				}
				// Every branch except the early return for a missing volume reaches this save.
				sqzConfig.SaveConfigData();
			}
			else if( radioGroupWipeRounds == group )
			{
				if( checkedId == radioButtonWipeRoundsOneRound.getId() )
				{
					sqzConfig.config_data.iWipeRounds = 1;
				}
				else if( checkedId == radioButtonWipeRoundsTwoRounds.getId() )
				{
					sqzConfig.config_data.iWipeRounds = 2;
				}
				else if( checkedId == radioButtonWipeRoundsSevenRounds.getId() )
				{
					sqzConfig.config_data.iWipeRounds = 7;
				}
				else if( checkedId == radioButtonWipeRoundsManuallyStop.getId() )
				{
					// Zero rounds is the value stored for the manual-stop choice.
					sqzConfig.config_data.iWipeRounds = 0;
				}
				else
				{
					// An unknown button id falls back to one round.
					sqzConfig.config_data.iWipeRounds = 1;
				}
				sqzConfig.SaveConfigData();
			}
		}
    };
    
	void UIToData()
	{
	}
	void DataToUI()
	{
		// An unknown storage type checks the external button, which triggers the listener: if a
		// second volume exists, the config is then rewritten as type 0.
		switch(sqzConfig.config_data.iWipeStorageType)
		{
		case 0:
			radioButtonExternalStorage.setChecked(true);
			break;
		case 1:
			radioButtonInternalStorage.setChecked(true);
			break;
		case 2:
			radioButtonCustomizedPath.setChecked(true);
			break;
		default:
			radioButtonExternalStorage.setChecked(true);
			break;
		}
		// Shows the saved path as it is, even when the external choice was refused and did not
		// change it.
		textViewStorageCardPath.setText(sqzConfig.config_data.strStorageCardPath);
		
		switch(sqzConfig.config_data.iWipeRounds)
		{
		case 0:
			radioButtonWipeRoundsManuallyStop.setChecked(true);
			break;
		case 1:
			radioButtonWipeRoundsOneRound.setChecked(true);
			break;
		case 2:
			radioButtonWipeRoundsTwoRounds.setChecked(true);
			break;
		case 7:
			radioButtonWipeRoundsSevenRounds.setChecked(true);
			break;
		default:
			// An unsupported saved round count shows one round. The listener then stores 1.
			radioButtonWipeRoundsOneRound.setChecked(true);
			break;
		}
	}
	
	private final int REQUEST_CODE_PICK_DIR = 1;  
	private final int REQUEST_CODE_PICK_FILE = 2;  
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	   if (requestCode == REQUEST_CODE_PICK_DIR) 
	   {  
		   // If the browser is cancelled, the old path stays, while the type saved earlier by the
		   // listener remains 2.
		   if(resultCode == RESULT_OK)  
		   {   
			   // The chosen directory is returned as a string extra, then saved and displayed.
			   String newDir = data.getStringExtra("com.torratec.fullwipe.directoryPathRet");  
			   
			   sqzConfig.config_data.strStorageCardPath = newDir;
			   sqzConfig.SaveConfigData();
			   
			   textViewStorageCardPath.setText(newDir);
		   }   
		   
	   }
	}
}
