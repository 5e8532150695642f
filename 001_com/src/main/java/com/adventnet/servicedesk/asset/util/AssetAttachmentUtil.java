package com.adventnet.servicedesk.asset.util;

import com.adventnet.servicedesk.helpdesk.util.HdAttachmentUtil;

import java.util.HashMap;

/**
 * Links SDeskAttachment rows to asset, purchase, contract and notification records, each module
 * through its (ATTACHMENTID, record id) table as the table-constant classes name them; the joins
 * and link rows are HdAttachmentUtil's over these tables. AttachmentUtil loads this class by name
 * for the asset modules.
 */
public class AssetAttachmentUtil extends HdAttachmentUtil {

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

	protected HashMap<String, String[]> getModuleTables() {
		return moduleTables;
	}

	public void intimateChatAttachment(final Long chatId, final Long userID, String fileName, Long attachmentID, final Long serverTime) throws Exception {
		throw new UnsupportedOperationException("Chat attachments are help desk attachments"); //No I18N
	}
}
