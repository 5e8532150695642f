/*
 * Declares attachment helpers that add module joins to a SelectQuery, add module rows to a
 * DataObject and report chat attachments; it holds no state.
 */
package com.adventnet.servicedesk.util;

import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

public interface AttachmentUtilInterface {
public SelectQuery addModuleJoins(SelectQuery query,String module,Long appType);
public DataObject addModuleRow(DataObject tdo,String module,Long moduleResID,Row workrelRow,Long userID,Long attachmentId,String fileName) throws Exception;
/**
 * Adds a boolean isThereAnyAttachment to the seven-argument overload above.
 */
public DataObject addModuleRow(DataObject tdo,String module,Long moduleResID,Row workrelRow,Long userID,Long attachmentId,String fileName, boolean isThereAnyAttachment) throws Exception;
/**
 * userID and userId differ only in letter case, so keep them in their declared positions when
 * calling.
 */
public void intimateChatAttachment(final Long userID,final Long attachmentID,String fileName,Long workOrderID, final Long userId) throws Exception;
}
