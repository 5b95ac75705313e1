/*
 * Runs a storage wipe on a background thread and shows its progress on screen. The activity reads
 * the step number from its intent, loads settings through SQZConfig and starts itself as a
 * Runnable. run then repeats rounds of four steps under the configured storage path: delete
 * everything, create empty directories, fill the free space with one file, and delete again. The
 * worker never touches views; it posts typed messages to the handler, which updates the text
 * views, progress bar and final dialogs on the UI thread. The two threads share the volatile pause
 * and running flags, which the stop button, the confirm dialog and onDestroy set and the worker
 * polls between units of work.
 */
package com.torratec.fullwipe;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class ActivityWipingProgress extends SQZActivity implements Runnable
{
	private AdView adView;
	
	
	
	final boolean 		bFlagRealDelete	= true;
	final int			WRITE_BUFFER_SIZE = 1024 * 1024;
	final String OVERWRITE_FILE_NAME = "fullwipe.dat";

	TextView textViewOperation1;
	TextView textViewOperation2;
	TextView textViewOperation3;
	ProgressBar progressBar;
	LinearLayout linearLayoutStop;
	SQZConfig sqzConfig;
	
	Handler handler;

	

	boolean bFlagStop;
	/**
	 * bFlagPause and bFlagRunning are written on the UI thread and polled by the worker, so
	 * volatile makes each change visible to the other thread without locks.
	 */
	volatile boolean bFlagPause;
	volatile boolean bFlagRunning;
	boolean bFlagHaveErrors;
	
	/**
	 * Step chosen by the caller: 0 runs all four steps in each round, 1 to 4 run only that step,
	 * and -1 means the extra was missing.
	 */
	int iWipeStepToDo;
	
	/**
	 * Round limit copied from config when run starts; iDoneRounds counts rounds begun, starting at
	 * 1.
	 */
	int iTotalWipeRounds;
	int iDoneRounds;

	/**
	 * lTotalBytes is the whole card size, while lWrittenBytes restarts at zero each round; the
	 * worker writes both and the handler reads them for the percentage.
	 */
	long lTotalBytes;
	long lWrittenBytes;
	int iLastPercentage;

	String strStorageCardPath;




	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wiping_progress);
		

	    // Create an ad.
	    adView = new AdView(this);
	    adView.setAdSize(AdSize.SMART_BANNER);
	    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

	    // Add the AdView to the view hierarchy.
	    LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayoutAd);
	    layout.addView(adView);

	    // Create an ad request.
	    AdRequest adRequest = new AdRequest.Builder()
	        .build();

	    // Start loading the ad.
	    adView.loadAd(adRequest);
		
		
		
		
		
		
		// Get controls
		this.textViewOperation1 = (TextView)this.findViewById(R.id.textViewOperation1);
		this.textViewOperation2 = (TextView)this.findViewById(R.id.textViewOperation2);
		this.textViewOperation3 = (TextView)this.findViewById(R.id.textViewOperation3);
		this.progressBar = (ProgressBar)this.findViewById(R.id.progressBar);
		this.linearLayoutStop = (LinearLayout) this.findViewById(R.id.linearLayoutStop);
		this.linearLayoutStop.setBackgroundResource(android.R.drawable.btn_default);
		
		// finish() only schedules the close and the rest of onCreate still runs, so with -1 the
		// worker starts and returns at the default case of run without doing any work.
		this.iWipeStepToDo = this.getIntent().getIntExtra("WIPE_STEP", -1);
		
		if(-1 == this.iWipeStepToDo) // Invalid step number
			this.finish();
		
		switch(this.iWipeStepToDo)
		{
		case 0:
			this.textViewOperation1.setText("Auto full wipe");
			break;
			
		case 1:
			this.textViewOperation1.setText("Manually wipe step 1");
			break;
		case 2:
			this.textViewOperation1.setText("Manually wipe step 2");
			break;
		case 3:
			this.textViewOperation1.setText("Manually wipe step 3");
			break;
		case 4:
			this.textViewOperation1.setText("Manually wipe step 4");
			break;
			
		default:
			this.textViewOperation1.setText("");
			break;
		}
		
		this.sqzConfig = new SQZConfig(this);
		this.sqzConfig.LoadConfigData();
		
		
		// Created on the UI thread, so it is bound to the main looper and every message the worker
		// sends is handled there.
		this.handler = new Handler()
		{
			Builder alertDialog;

			@Override
			public void handleMessage(Message msg)
			{
				// Drops any newer queued message of the same type, so a burst from the worker is
				// shown once; for 103 nothing is lost because the percentage is read from the
				// shared fields at handling time.
				ActivityWipingProgress.this.handler.removeMessages(msg.what);
				// A stopped thread's last messages may arrive after destroy, with no window to show in.
				if (ActivityWipingProgress.this.isDestroyed())
					return;
				
				switch (msg.what)
				{
				
				case 100:
					ActivityWipingProgress.this.textViewOperation1.setText((String)msg.obj);
					break;
					
				case 101:
					ActivityWipingProgress.this.textViewOperation2.setText((String)msg.obj);
					break;
					
				case 102:
					ActivityWipingProgress.this.textViewOperation3.setText((String)msg.obj);
					break;
					
				case 103: // Update progress bar
					
					// Example: 512 MiB written of a 2048 MiB card gives 0.25 × 100 = 25, and the
					// bar receives the same value as the text.
					int iPercentage = (int)((float)ActivityWipingProgress.this.lWrittenBytes / (float)ActivityWipingProgress.this.lTotalBytes * 100);
					ActivityWipingProgress.this.textViewOperation3.setText(String.format("%d / %d (%d%%)", ActivityWipingProgress.this.lWrittenBytes, ActivityWipingProgress.this.lTotalBytes, iPercentage));
					ActivityWipingProgress.this.progressBar.setProgress(iPercentage);
					break;
					
				case 104: // Display error message
					
					// One builder field serves both the error and the done dialog; each case
					// builds a fresh one.
					this.alertDialog = new Builder(ActivityWipingProgress.this);
					this.alertDialog.setTitle("ERROR");
					this.alertDialog.setMessage((String)msg.obj);
					
					// OK or a single BACK press closes the activity; returning false from onKey
					// leaves the dialog's own key handling in place.
					this.alertDialog.setPositiveButton("OK", new OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{
							ActivityWipingProgress.this.finish();
						}
					});
					
					this.alertDialog.setOnKeyListener(new OnKeyListener()
					{
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent keyEvent) 
						{
							if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0)
							{
								ActivityWipingProgress.this.finish();
							}
							return false;
						}
						
					});
					this.alertDialog.show();
					break;
					
				case 200: // All operations done, and display a message
					
					this.alertDialog = new Builder(ActivityWipingProgress.this);
					this.alertDialog.setTitle("Done");
					this.alertDialog.setMessage("Operation done");
					
					this.alertDialog.setPositiveButton("OK", new OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{
							ActivityWipingProgress.this.finish();
						}
					});
					
					this.alertDialog.setOnKeyListener(new OnKeyListener()
					{
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent keyEvent) 
						{
							if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0)
							{
								ActivityWipingProgress.this.finish();
							}
							return false;
						}
						
					});
					this.alertDialog.show();
					break;
					
					
				default: // invalid message type
					break;
				}
			}
		};
		
		this.bFlagPause = false;
		this.bFlagStop = false;
		this.bFlagRunning = false;
		this.bFlagHaveErrors = false;
		
		
		// Tapping the stop area goes through the same pause-and-confirm path as the BACK key.
		this.linearLayoutStop.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
		    	ActivityWipingProgress.this.onBackPressed();
				
			}
		});
		
		
		// Read before the thread starts, so every path the worker builds hangs off this one
		// storage root.
		this.strStorageCardPath = this.sqzConfig.config_data.strStorageCardPath;

		// Start the wipe thread
		new Thread(this).start();
	}

    //---------------------------------
    // Handle the " BACK " events
    //---------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
        	// Tracked, so that its key-up runs onBackPressed.
        	event.startTracking();
        	return true;
        }
        
        return super.onKeyDown(keyCode, event);
    	
    }
    
	/**
	 * Closes without the confirm dialog; the worker then ends at its next check because onDestroy
	 * clears both flags.
	 */
	public void OnClickStop(View view)
	{
		this.finish();
	}
	
	/**
	 * These posters can be called from the worker thread; each only queues a message and returns,
	 * and the handler does the view work later on the UI thread.
	 */
	public void SetOperation1Text(String strOperationText)
	{
		Message msg = Message.obtain();
		msg.what =100;
		msg.obj = strOperationText;
		this.handler.sendMessage(msg);
	}
	
	public void SetOperation2Text(String strOperationText)
	{
		Message msg = Message.obtain();
		msg.what =101;
		msg.obj = strOperationText;
		this.handler.sendMessage(msg);
	}
	
	public void SetOperation3Text(String strOperationText)
	{
		Message msg = Message.obtain();
		msg.what =102;
		msg.obj = strOperationText;
		this.handler.sendMessage(msg);
	}
	
	public void UpdateProgress()
	{
		Message msg = Message.obtain();
		msg.what =103;
		this.handler.sendMessage(msg);
	}
	
	/**
	 * Also records that an error was shown, so run skips the final "Done" dialog.
	 */
	public void DisplayErrorMessage(String strErrorMessage)
	{
		Message msg = Message.obtain();
		msg.what =104;
		msg.obj = strErrorMessage;
		this.handler.sendMessage(msg);
		this.bFlagHaveErrors = true;
	}
	
	public void OperationDone()
	{
		Message msg = Message.obtain();
		msg.what =200;
		this.handler.sendMessage(msg);
	}
	
	/**
	 * Size is block size times block count, both held as long before multiplying, e.g. 4096 ×
	 * 1,000,000 = 4,096,000,000 bytes.
	 */
	public long GetStorageCardTotalBytes()
	{
		StatFs stat = new StatFs(this.strStorageCardPath);
		
		long lBlockSize = stat.getBlockSize();
		long lBlockCount = stat.getBlockCount();
		
		return (lBlockSize * lBlockCount);
	}
	
	
	/**
	 * Counts only blocks available to applications; WriteOverWriteFile queries this again before
	 * every block it writes.
	 */
	public long GetStorageCardFreeBytes()
	{
		StatFs stat = new StatFs(this.strStorageCardPath);
		
		long lBlockSize = stat.getBlockSize();
		long lAvailableBlocks = stat.getAvailableBlocks();
		
		return (lBlockSize * lAvailableBlocks);
	}
	
	/**
	 * Blocks the worker while paused, polling every 500 ms; an exception from sleep is logged and
	 * the wait goes on until the flag clears.
	 */
	public void CheckPauseFlag()
	{
		if(this.bFlagPause)
		{
			while (bFlagPause)
			{
				try
				{
					Thread.sleep(500);
				}
				catch (Exception e)
				{

					Log.d("fullwipe", "check pause sleep error");
				}
			}
		}
	}
	
	
	/**
	 * Deletes each entry directly under the storage root, emptying directories first through
	 * WipeDirectory. A null or empty listing does nothing. The first failed delete shows an error
	 * and clears bFlagRunning, which ends this loop and makes run leave its round loop at its next
	 * check.
	 */
	public void WipeStorageCard()
	{
		File deleteMatchingFile = new File(strStorageCardPath);
		File[] filenames = deleteMatchingFile.listFiles();

		if (filenames != null && filenames.length > 0) // if there is any file or directory inside SD card
		{
			for (File tempFile : filenames)
			{
				this.CheckPauseFlag();
				
				if(!this.bFlagRunning)
					break;
				
				// delete each file or directory
				this.SetOperation3Text("Deleting " + tempFile.toString());
				
				// if it is a directory, delete all files and sub-directories inside, then delete itself
				if (tempFile.isDirectory())
				{

					this.WipeDirectory(tempFile.toString());
					if(!this.bFlagRunning)
						break;

					// If it is Root/.android_secure, can't delete it here
					String strDirName = tempFile.toString();

					if (!strDirName.equals(strStorageCardPath + "/.android_secure"))
					{
						if (!tempFile.delete())
						{
							this.DisplayErrorMessage("Can not delete directory:\n" + tempFile.toString());
							this.bFlagRunning = false;
							break;
						}
					}
				}
				else
				{
					if (!tempFile.delete())
					{
						this.DisplayErrorMessage("Can not delete file:\n" + tempFile.toString());
						this.bFlagRunning = false;
						break;
					}
				}
			}

		}

	}
	
	/**
	 * Makes SQZConsts.CREATE_RANDOM_DIRECTORY_COUNT directories with eight-digit names under the
	 * root; a failed mkdir, including one for a name that already exists, shows an error and stops
	 * the run.
	 */
	void CreateRandomDirectory()
	{
		Random random = new Random();

		String strDirectoryName;
		File fileDirectory;
		
		for (int iIndex = 0; iIndex < SQZConsts.CREATE_RANDOM_DIRECTORY_COUNT; iIndex++)
		{
			// nextInt(99999999) yields 0 to 99999998 and %08d pads it, so 42 becomes "00000042".
			strDirectoryName = strStorageCardPath + "/" + String.format("%08d", random.nextInt(99999999));
			fileDirectory = new File(strDirectoryName);
			SetOperation3Text("Creating directory: " + strDirectoryName);
			this.CheckPauseFlag();
			
			if(!this.bFlagRunning)
				break;
			
			if (!fileDirectory.mkdir())
			{
				this.DisplayErrorMessage("Can not create random directory:\n" + strDirectoryName);
				
				this.bFlagRunning = false;
				break;
			}
		}

	}

	
	/**
	 * Depth-first: each subdirectory is emptied by the recursive call before its own delete, since
	 * delete succeeds only on an empty directory. Unlike WipeStorageCard, only files report a
	 * "Deleting" line here.
	 */
	private void WipeDirectory(String name)
	{
		
		this.CheckPauseFlag();
		
		// Stop button is pressed
		if(!this.bFlagRunning)
			return;

		File directoryFile = new File(name);
		File[] filenames = directoryFile.listFiles(); // list all files and directories

		if (filenames != null && filenames.length > 0) // if there is any file or directory inside this directory
		{
			for (File tempFile : filenames)
			{
				this.CheckPauseFlag();
				
				if(!this.bFlagRunning)
					break;
				
				if (tempFile.isDirectory()) // if it is a directory,
				{
					WipeDirectory(tempFile.toString());
					// A stop or failure deeper in the tree ends every level of the recursion,
					// because each level checks the flag after its call returns.
					if(!this.bFlagRunning)
						break;

					if (!tempFile.delete())
					{
						this.DisplayErrorMessage("Can not delete directory:\n" + tempFile.toString());

						
						this.bFlagRunning = false;
						break;
					}

				}
				else // if it is a file
				{
					this.SetOperation3Text("Deleting " + tempFile.toString());
					if (!tempFile.delete())
					{
						this.DisplayErrorMessage("Can not delete file:\n" + tempFile.toString());

						this.bFlagRunning = false;
						break;
					}
				}
			}
		}
	}
	
	
	/**
	 * Built on the first showDialog call; the id is ignored, so any id gets the same stop
	 * confirmation.
	 */
	@Override
	public Dialog onCreateDialog(int id)
	{
		AlertDialog.Builder builder = null;
		AlertDialog alert = null;
		
		builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.btn_dialog);
		builder.setTitle("Confirm");
		builder.setMessage("Really want to stop?");
		builder.setNeutralButton("Yes", this.onCLickListener);
		builder.setNegativeButton("No", this.onCLickListener);
	
		alert = builder.create();
		
		// BACK on the confirm dialog acts like "No": the pause is lifted and the dialog closes.
		alert.setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent keyEvent) 
			{
				
				if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0)
				{
					// Resume wiping when the dialog is dismissed with BACK
					ActivityWipingProgress.this.bFlagPause = false;
				}
				return false;
			}
			
		});

		return alert;
	}
	
    /**
     * Shared by both confirm buttons; the neutral button is "Yes" and the negative one is "No". It
     * is set at construction, before onCreate runs.
     */
    DialogInterface.OnClickListener onCLickListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			switch (which)
			{
				
				// Pause must also be cleared, or the
				// thread would stay in CheckPauseFlag and never see bFlagRunning go false.
				case DialogInterface.BUTTON_NEUTRAL: // Stop
					// stop wiping
					ActivityWipingProgress.this.bFlagPause = false;
					ActivityWipingProgress.this.bFlagRunning = false;
					break;
					
				case DialogInterface.BUTTON_NEGATIVE: // Continue
					// continue to wipe
					ActivityWipingProgress.this.bFlagPause = false;
					break;
			};
		} // end onClick

	}; // end onClickListener
	
	/**
	 * Sets the pause before showing the dialog, so the worker halts at its next check while the
	 * user decides.
	 */
	@Override
	public void onBackPressed()
	{
		this.bFlagPause = true;
		this.showDialog(0);
	}

	/**
	 * Fills the card's free space with a single file of 0xFF bytes written in 1 MiB blocks. Free
	 * space is re-read before each block; once at most one block remains, a final write of exactly
	 * the remaining free bytes ends the loop. A stop request breaks out to the closing step, while
	 * a write error closes the stream and returns at once.
	 */
	public void WriteOverWriteFile()
	{

		FileOutputStream fos;

		long lMemoryCardFreeBytes;

		byte[] writeBuffer = new byte[this.WRITE_BUFFER_SIZE];

		for (int iIndex = 0; iIndex < writeBuffer.length; iIndex++) // fill the buffer with 0xFF
		{
			writeBuffer[iIndex] = (byte) 0xFF;
		}

		String strFileName = strStorageCardPath + "/" + this.OVERWRITE_FILE_NAME;
		File fileWrite = new File(strFileName);

		try
		{
			// FileOutputStream truncates an existing file, so a file left from an earlier run
			// starts empty again.
			fileWrite.createNewFile();
			fos = new FileOutputStream(fileWrite);
		}
		catch (Exception ex)
		{
			this.bFlagRunning = false;
			this.DisplayErrorMessage("Create overwrite file error:\n" + strFileName + "\nPlease make sure SD card is installed or unlocked.");
			return;
		}

		
		
		while (true)
		{
			lMemoryCardFreeBytes = this.GetStorageCardFreeBytes();

			if (lMemoryCardFreeBytes > this.WRITE_BUFFER_SIZE)
			{
				try
				{
					fos.write(writeBuffer);
				}
				catch (Exception e)
				{
					this.bFlagRunning = false;
					this.DisplayErrorMessage("Write overwrite file error.");
					try
					{
						fos.close();
					}
					catch (Exception ex)
					{
					}
					return;
				}
				// Counts in whole blocks, so the progress figure grows by 1,048,576 per write.
				this.lWrittenBytes += this.WRITE_BUFFER_SIZE;

				this.UpdateProgress();
				
				this.CheckPauseFlag();
				
				if(!this.bFlagRunning)
					break;
			}
			else // final data to write
			{
				try
				{
					// The cast to int is exact here because this branch runs only when free bytes
					// are at most 1,048,576; e.g. 300,000 free bytes give a final 300,000-byte
					// write.
					writeBuffer = new byte[(int) lMemoryCardFreeBytes];
					fos.write(writeBuffer);
				}
				catch (Exception e)
				{
					this.bFlagRunning = false;
					this.DisplayErrorMessage("Write overwrite file error.");
					try
					{
						fos.close();
					}
					catch (Exception ex)
					{
					}
					return;
				}
				this.lWrittenBytes = this.lTotalBytes;
				break;
			}
		} // end while


		
		// Reached after the final block or after a stop request; both paths flush and close the
		// stream here.
		try
		{
			fos.flush(); 
			fos.close();
		}
		catch (Exception e)
		{
			this.DisplayErrorMessage("Close overwrite file error.");
			this.bFlagRunning = false;
			
		}
	}

	/**
	 * Worker body: it resets shared state, turns the step number into four step switches, then
	 * runs rounds. Between steps it waits out any pause and leaves the loop as soon as
	 * bFlagRunning is false.
	 */
	@Override
	public void run()
	{
		boolean bDoWipeStep1 = false;
		boolean bDoWipeStep2 = false;
		boolean bDoWipeStep3 = false;
		boolean bDoWipeStep4 = false;
		
		this.bFlagRunning = true;
		this.bFlagPause = false;
		this.bFlagHaveErrors = false;
		this.iLastPercentage = 0;

		this.lTotalBytes = this.GetStorageCardTotalBytes();
		this.lWrittenBytes = 0;
		this.iTotalWipeRounds = this.sqzConfig.config_data.iWipeRounds;

		
		switch(this.iWipeStepToDo)
		{
		case 0:// Auto full wipe
			bDoWipeStep1 = bDoWipeStep2 = bDoWipeStep3 = bDoWipeStep4 = true;
			break;
			
		case 1:
			bDoWipeStep1 = true;
			break;
			
		case 2:
			bDoWipeStep2 = true;
			break;
			
		case 3:
			bDoWipeStep3 = true;
			break;
			
		case 4:
			bDoWipeStep4 = true;
			break;
		
		// Any other step number returns at once, with no dialog.
		default:
			return;
		}

		this.iDoneRounds = 0;
		
		
		// Example: with iWipeRounds set to 3, the check at the loop's end breaks once iDoneRounds
		// reaches 3, after the third round.
		while(true)
		{
			// Each round restarts the written count, so progress shows that round's share of the
			// card.
			this.lWrittenBytes = 0;
			this.iDoneRounds++;
			
			this.CheckPauseFlag();
			
			if(!this.bFlagRunning)
				break;
			
			if (bDoWipeStep1) // Delete all files and directories
			{
				SetOperation2Text(String.format("Round%d/Step1 Delete all files and directories", this.iDoneRounds));
				this.WipeStorageCard();
			}
			
			this.CheckPauseFlag();
			
			if(!this.bFlagRunning)
				break;

			if (bDoWipeStep2) // Create many empty directories
			{
				SetOperation2Text(String.format("Round%d/Step2 Create random empty directories", this.iDoneRounds));
				this.CreateRandomDirectory();
			}

			this.CheckPauseFlag();
			
			if(!this.bFlagRunning)
				break;
			
			if (bDoWipeStep3) // Write over write file
			{
				SetOperation2Text(String.format("Round%d/Step3 Overwrite by random file", this.iDoneRounds));
				
				// Two half-second sleeps around the "Preparing..." text delay the overwrite by one
				// second.
				try
				{
					Thread.sleep(500);
				}
				catch(Exception ex)
				{
					
				}
				this.SetOperation3Text("Preparing...");
				
				try
				{
					Thread.sleep(500);
				}
				catch(Exception ex)
				{
					
				}
				this.WriteOverWriteFile();
			}

			this.CheckPauseFlag();
			
			if(!this.bFlagRunning)
				break;
			
			if (bDoWipeStep4) // Delete the overwrite file and all directories
			{
				SetOperation2Text(String.format("Round %d - Step4 - Delete overwrite file", this.iDoneRounds));
				
				this.WipeStorageCard();
			}
			
			// -1 and 0 mean wipe until stopped manually
			if(this.iDoneRounds >= this.iTotalWipeRounds && this.iTotalWipeRounds != -1 && this.iTotalWipeRounds != 0)
				break;

		} // end of while(true)
		
		// A user stop without errors also reaches this and shows "Done"; only a shown error
		// suppresses it.
		if(!this.bFlagHaveErrors)
			this.OperationDone();

		// Cleared last, so the flag stays true for the whole job.
		this.bFlagRunning = false;
	}
	
	/**
	 * Keeps the banner ad in step with the activity: it resumes and pauses with it and is
	 * destroyed in onDestroy.
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
	    if (adView != null) 
	    {
	      adView.resume();
	    }
	}

	@Override
	public void onPause() 
	{
	    if (adView != null) 
	    {
	      adView.pause();
	    }
	    super.onPause();
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() 
	{
	    if (adView != null) 
	    {
	      adView.destroy();
	    }
	    // Ends the wipe thread at its next check, also while it waits in CheckPauseFlag.
	    this.bFlagPause = false;
	    this.bFlagRunning = false;
	    super.onDestroy();
	}


}
