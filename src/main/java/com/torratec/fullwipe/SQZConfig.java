/*
 * Keeps one SQZConfigData object in private shared preferences by Java-serializing it,
 * Base64-encoding the bytes and storing the text under a single key. InitConfigData resets to
 * defaults plus the external storage path, then saves. LoadConfigData replaces config_data from
 * the stored text, and SaveConfigData writes config_data back. Load and save report failure by
 * returning false instead of throwing.
 */
package com.torratec.fullwipe;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import biz.source_code.base64Coder.Base64Coder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SQZConfig
{   
	final String PREFERENCE_NAME = "com.torratec.fullwipe";
	final String KEY_CONFIG_DATA = "CONFIG_DATA";

	SQZConfigData config_data;
	Context contextBase;
	
	public SQZConfig(Context base)
	{
		contextBase = base;
		// Start with defaults so config_data is usable even if a later load fails.
		config_data = new SQZConfigData();
	}
	
	boolean InitConfigData()
	{
		config_data = new SQZConfigData();
		
		// set everything
		config_data.strStorageCardPath = Environment.getExternalStorageDirectory().getPath();
		
		// save
		return SaveConfigData();
	}
	
	boolean LoadConfigData()
	{
	    // shared prefrence
		SharedPreferences options = contextBase.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		
		// get data as Readable data
		String strInputData = options.getString(KEY_CONFIG_DATA, "");
		
		if (strInputData == "") return false; // no such preference
			
		// transfer Readable data to Base64 bytes and deserialize
		try
		{			
			ByteArrayInputStream bais = new ByteArrayInputStream(Base64Coder.decode(strInputData));
			ObjectInputStream ois = new ObjectInputStream(bais);
			
			// Assigned only after a full read, so a corrupt or incompatible stored value leaves
			// the previous object in place.
			config_data = (SQZConfigData)ois.readObject();
			
			ois.close();
		}
		catch (Exception excp)
		{
			return false;
		}
		
		return true;
	}
	
	boolean SaveConfigData()
	{
		String strEncodedConfigData;
		
		// transfer config data to byte array and encode
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			
			oos.writeObject(config_data);
			// Closing flushes the object stream, and the byte array is read only afterwards so it
			// is complete.
			oos.close();
			
			strEncodedConfigData = new String(Base64Coder.encode(baos.toByteArray()));
		}
		catch (Exception excp)
		{
			return false;
		}
		
		// save that in shared preference
		SharedPreferences spOptions = contextBase.getSharedPreferences(
				PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spOptions.edit();

		editor.putString(KEY_CONFIG_DATA, strEncodedConfigData);
		
		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}
}
