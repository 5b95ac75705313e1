/*
 * Serializable settings record saved by SQZConfig; a new instance holds the defaults below.
 */
package com.torratec.fullwipe;

import java.io.Serializable;

class SQZConfigData implements Serializable
{
    /**
     * Changing this makes previously saved settings fail to deserialize, so loading returns false.
     */
    private static final long serialVersionUID = 2L;

	int iWipeRounds = 1;
	
	int iWipeStorageType = 0; // WIPE_STORAGE_TYPE_SD_CARD
		
	String strStorageCardPath = "";
	boolean bSyncToServer = false;
	boolean bWipeContacts = false;
	boolean bWipeSMS = false;
	boolean bWipeEmails = false;
	boolean bWipeCallHistory = false;
	boolean bWipeCalendar = false;
	boolean bWipeBrowserHistory = false;
	boolean bWipeSearchHistory = false;
	boolean bWipeLocationHistory = false;
	
	boolean bDoNotShowUpgradeMessage = false;
	
	/**
	 * Null until assigned.
	 */
	String[] arraystrOptionSlots;
	
	public SQZConfigData()
	{}
}
