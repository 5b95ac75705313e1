/*
 * Walks the directory tree from the external storage root and hands one path back to its caller.
 * ShowDirectory is the only place that changes currentDirectory. Each time it runs, it refills
 * listSubDirectories and the adapter together, so a tapped row's position indexes the matching
 * File. Up moves to the parent and stops at the root. Select returns currentDirectory's path under
 * the directoryPathRet extra with RESULT_OK, then finishes.
 */
package com.torratec.fullwipe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Directory browser started for a result by the Options screen. It lists the subdirectories of
 * the current directory, opens one when tapped, and returns the current path when it is selected.
 */
public class FileBrowserActivity extends SQZActivity
{
	File currentDirectory;
	/**
	 * Read from the showCannotRead extra and false when the extra is absent; when true,
	 * directories the app cannot read are still listed.
	 */
	boolean bShowCannotRead;
	/**
	 * Runs parallel to the adapter's names: index i in both refers to the same directory.
	 */
	ArrayList<File> listSubDirectories = new ArrayList<File>();
	ArrayAdapter<String> adapterSubDirectories;
	TextView currentDirectoryTextView;

	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
		setContentView(R.layout.common_filebrowser);
		
		bShowCannotRead = getIntent().getBooleanExtra("com.torratec.fullwipe.showCannotRead", false);
		currentDirectoryTextView = (TextView)findViewById(R.id.currentDirectoryTextView);
		
		adapterSubDirectories = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView fileListView = (ListView)findViewById(R.id.fileListView);
		fileListView.setAdapter(adapterSubDirectories);
		fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				ShowDirectory(listSubDirectories.get(position));
			}
		});
		
		// savedInstanceState is not used, so a recreated browser always starts again at the
		// storage root.
		ShowDirectory(Environment.getExternalStorageDirectory());
	}
	
	public void OnClickUpDirectory(View viewSource) 
	{
		// getParentFile gives null for the root "/", where Up does nothing.
		File parentDirectory = currentDirectory.getParentFile();
		if( parentDirectory != null )
		{
			ShowDirectory(parentDirectory);
		}
	}
	
	public void OnClickSelectCurrentDirectory(View viewSource) 
	{
		Intent data = new Intent();
		data.putExtra("com.torratec.fullwipe.directoryPathRet", currentDirectory.getPath());
		setResult(RESULT_OK, data);
		finish();
	}
	
	void ShowDirectory(File directory)
	{
		// It is set before listing, so Up and Select act on this directory even when it lists
		// nothing.
		currentDirectory = directory;
		currentDirectoryTextView.setText(directory.getPath());
		
		// Both lists are cleared together so that their positions stay aligned.
		listSubDirectories.clear();
		adapterSubDirectories.clear();
		
		// listFiles returns null for a directory that can't be read, which then lists nothing.
		File[] files = directory.listFiles();
		if( files == null ) return;
		
		// File.compareTo orders by path, and on Unix the order is case-sensitive: "Zeta" sorts
		// before "alpha".
		Arrays.sort(files);
		for( File file : files )
		{
			// Plain files are skipped, and unreadable directories are kept only when
			// bShowCannotRead is set.
			if( file.isDirectory() && (bShowCannotRead || file.canRead()) )
			{
				listSubDirectories.add(file);
				adapterSubDirectories.add(file.getName());
			}
		}
	}
}
