/*
 * Acts as a thin facade that forwards every sync request to one shared DataSyncer. Callers get it
 * through getInstance, which lazily creates the single SyncOperations object and, on each call,
 * refreshes the static DataSyncer reference. Each instance method passes its arguments on and lets
 * the delegate's exceptions propagate.
 */
package com.calvodex.zrmeinteg.sync;

import java.util.HashMap;

public class SyncOperations {
	
	private static SyncOperations dataSyncerAPI=null;
	            
	private static DataSyncer dataSyncer=null;
	
	public static SyncOperations getInstance() throws Exception {
		if(dataSyncerAPI == null ){
			dataSyncerAPI = new SyncOperations();
		}
		// This runs on every call, not only the first, so the delegate is fetched again each time.
		// The instance methods read this static field, which is null until getInstance has run
		// once.
		dataSyncer = DataSyncer.getInstance();
		return dataSyncerAPI;
	}

	public void doInitialSync(long initDate) throws Exception {
		dataSyncer.doInitialSync(initDate);
	}
	
	/**
	 * This delegates to scheduleRegularSync, so the sync is scheduled through the regular-sync
	 * path rather than run here.
	 */
	public void doInstantSync() throws Exception {
		dataSyncer.scheduleRegularSync();
	}
	
	public String getUploadStatus() throws Exception {
		return dataSyncer.getUploadStatus();
	}
	
	public int getInstantSyncCount() throws Exception {
		return dataSyncer.getZRInstantSyncCount();
	}
	
	public HashMap getDynamicValues() throws Exception {
		return dataSyncer.getZRDynamicValues();
	}
	
	public boolean isRegualarSyncEnabled() throws Exception {
		return dataSyncer.isRegualarSyncEnabled();
	}
	
	public void stopUploadActivities(boolean isStopAllProcess,String message, final String realTimeMessage) throws Exception {
		dataSyncer.stopUploadActivities(isStopAllProcess, message, realTimeMessage);
	}
	
	public String getOnGoingUploadType() {
		return dataSyncer.getUploadType();
	}
	
	public boolean isInstantSyncCountLimitReached() throws Exception {
		return dataSyncer.isInstantSyncCountLimitReached();
	}
	
	public void scheduleTheUpload(String field,String value) throws Exception {
		dataSyncer.enableSchedule(field, value);
	}
	
	public String getNextUploadTime() throws Exception {
		return dataSyncer.getNextUploadTime();
	}
	
	public String getLastSyncStatus() throws Exception {
		return dataSyncer.getLastSyncStatus();
	}
	
	public String getLastSyncStatusMessage() throws Exception {
		
		// The message comes from the stored dynamic value under group ZRSync and key SyncError.
		return dataSyncer.getZReportsZRDynamicValueInfo("ZRSync", "SyncError");
	}
}
