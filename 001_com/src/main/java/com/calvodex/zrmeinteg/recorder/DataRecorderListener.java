package com.calvodex.zrmeinteg.recorder;

import com.adventnet.mfw.message.MessageListener;
import com.adventnet.mfw.message.Messenger;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.OperationInfo;
import com.adventnet.persistence.Row;
import com.calvodex.zrmeinteg.modeler.DataModeler;
import com.calvodex.zrmeinteg.sync.SyncOperations;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hands every committed write (PersistenceTopic) to DataRecorder, so that the regular upload sends
 * the changed rows: deleted rows to recordDeletedRecords, the rest to addToNotificationRecord. As in
 * DataRecorder.recordModifiedEntity, writes are recorded only while an upload runs or regular sync
 * is enabled. Started as a thread from conf/services.conf, which only subscribes it.
 */
public class DataRecorderListener implements Runnable, MessageListener
{
	private static Logger logger = Logger.getLogger(DataRecorderListener.class.getName());

	public void run()
	{
		Messenger.subscribe("PersistenceTopic", this, true, null);//NO I18N
	}

	public void onMessage(Object message)
	{
		try
		{
			SyncOperations sync = SyncOperations.getInstance();
			if(!("Running".equalsIgnoreCase(sync.getUploadStatus()) || sync.isRegualarSyncEnabled()))//NO I18N
			{
				return;
			}
			// the modeler's module lookups that DataRecorder makes need its instance
			DataModeler.getInstance();
			DataObject dObj = ((OperationInfo) message).getDataObject();
			for(Iterator it = dObj.getOperations().iterator(); it.hasNext();)
			{
				OperationInfo.Operation op = (OperationInfo.Operation) it.next();
				if(op.getOperation() == Row.DELETE)
				{
					DataRecorder.getInstance().recordDeletedRecords(op.getRow());
				}
			}
			DataRecorder.getInstance().addToNotificationRecord(dObj);
		}
		catch(Exception e)
		{
			logger.log(Level.INFO, "Exception in recording the written rows", e);//NO I18N
		}
	}
}
