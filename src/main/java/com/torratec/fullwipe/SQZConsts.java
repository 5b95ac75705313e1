package com.torratec.fullwipe;

/**
 * Interface fields are implicitly static and final, so implementers share these values.
 */
interface SQZConsts {
	// serialization version of the config data
	public final long SERIALIZE_VERSION = 2;
	
	// Shared preference name
	public final String PREFERENCE_NAME = "com.torratec.fullwipe";
	
	// following are keys in SharedPreference
	public final String KEY_WIPE_STEP = "WIPE_STEP";
	// this flag indicate if the exit is requested.
	public final String FLAG_EXIT_APK = "FLAG_EXIT_APK";
	public final String FLAG_FIRST_LAUNCH_ACTIVITY = "FLAG_FIRST_LAUNCH_ACTIVITY";

	// values for KEY_WIPE_STEP
	public final int WIPE_STEP_AUTO = 0;
	/**
	 * Stored under KEY_WIPE_STEP as the alternative to WIPE_STEP_AUTO (0).
	 */
	public final int WIPE_STEP_1 = 1;
	public final int WIPE_STEP_2 = 2;
	public final int WIPE_STEP_3 = 3;
	public final int WIPE_STEP_4 = 4;

	/**
	 * Action string for log broadcasts.
	 */
	public final String BROADCAST_LOG = "com.torratec.fullwipe.broadcastlog";

	// 0 - Storage card
	// 1 - Internal memory
	// 2 - Customized path
	public final int WIPE_STORAGE_TYPE_SD_CARD = 0;
	public final int WIPE_STORAGE_TYPE_INTERNAL_MEMORY = 1;
	public final int WIPE_STORAGE_TYPE_CUSTOMIZED_PATH = 2;
	
	// ad unit ID
	public final String ADMOB_ID = "ca-app-pub-0000000000000000/0000000000";

	// the following message type value are defined for message commucated to handler
	public final int MESSAGE_TYPE_UPDATE_OPERATION1 = 100;
	/**
	 * The update codes run from 100 to 104, and DONE is 200, so a handler can tell progress from
	 * completion.
	 */
	public final int MESSAGE_TYPE_UPDATE_OPERATION2 = 101;
	public final int MESSAGE_TYPE_UPDATE_OPERATION3 = 102;
	public final int MESSAGE_TYPE_UPDATE_PROGRESS = 103;
	public final int MESSAGE_TYPE_ERROR_MESSAGEBOX = 104;
	public final int MESSAGE_TYPE_DONE = 200;

	public final int CREATE_RANDOM_DIRECTORY_COUNT = 200;
}
