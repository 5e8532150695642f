package com.adventnet.servicedesk.asset.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.helpdesk.util.HdAttachmentUtil;
import com.adventnet.servicedesk.util.AttachmentUtilInterface;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Links SDeskAttachment rows to asset, purchase, contract and notification records, each module
 * through its (ATTACHMENTID, record id) table as the table-constant classes name them.
 * AttachmentUtil loads this class by name for the asset modules.
 */
public class AssetAttachmentUtil implements AttachmentUtilInterface {

	private static Logger logger = Logger.getLogger(AssetAttachmentUtil.class.getName());

	private static HashMap<String, String[]> moduleTables = new HashMap<String, String[]>();
	static {
		moduleTables.put("Contract", new String[] { "ContractAttachment", "CONTRACTID" });
		moduleTables.put("Notifications", new String[] { "Notify_Attachments", "NOTIFICATIONID" });
		moduleTables.put("PONotifications", new String[] { "Notify_Attachments", "NOTIFICATIONID" });
		moduleTables.put("Resource", new String[] { "ResourceAttachment", "RESOURCEID" });
		moduleTables.put("CMDB", new String[] { "DocumentAttachments", "CIID" });
		moduleTables.put("PurchaseOrder", new String[] { "PurchaseOrderAttachment", "POID" });
		moduleTables.put("software", new String[] { "SoftwareAttachment", "SOFTWAREID" });
		moduleTables.put("PurchaseRequest", new String[] { "PRAttachment", "REQUESTID" });
		moduleTables.put("SystemLog", new String[] { "ErrorLogAttachments", "ERRORLOGID" });
	}

	public SelectQuery addModuleJoins(SelectQuery query, String module, Long moduleId) {
		String[] details = HdAttachmentUtil.getModuleTable(moduleTables, module);
		query.addJoin(new Join("SDeskAttachment", details[0], new String[] { "ATTACHMENTID" }, new String[] { "ATTACHMENTID" }, Join.INNER_JOIN));
		query.setCriteria(new Criteria(Column.getColumn(details[0], details[1]), moduleId, QueryConstants.EQUAL));
		return query;
	}

	public DataObject addModuleRow(DataObject tdo, String module, Long moduleResID, Row attachmentRow, Long userID, Long attachedTime, String description) throws Exception {
		return addModuleRow(tdo, module, moduleResID, attachmentRow, userID, attachedTime, description, false);
	}

	public DataObject addModuleRow(DataObject tdo, String module, Long moduleResID, Row attachmentRow, Long userID, Long attachedTime, String description, boolean isDescAsAttachment) throws Exception {
		String[] details = HdAttachmentUtil.getModuleTable(moduleTables, module);
		Row linkRow = new Row(details[0]);
		linkRow.set("ATTACHMENTID", attachmentRow.get("ATTACHMENTID"));
		linkRow.set(details[1], moduleResID);
		tdo.addRow(linkRow);
		logger.log(Level.FINE, "Attachment linked to {0} {1}", new Object[] { module, moduleResID }); //No I18N
		return tdo;
	}

	public void intimateChatAttachment(final Long chatId, final Long userID, String fileName, Long attachmentID, final Long serverTime) throws Exception {
		throw new UnsupportedOperationException("Chat attachments are help desk attachments"); //No I18N
	}
}
