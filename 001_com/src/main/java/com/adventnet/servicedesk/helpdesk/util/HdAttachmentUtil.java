package com.adventnet.servicedesk.helpdesk.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.util.AttachmentUtilInterface;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Links SDeskAttachment rows to the help desk record they belong to. Each module keeps its
 * attachments in a table of (ATTACHMENTID, record id), the tables AttachmentForm and
 * AttachmentUtil name. AttachmentUtil loads this class by name for every module that is not an
 * asset module.
 */
public class HdAttachmentUtil implements AttachmentUtilInterface {

	private static Logger logger = Logger.getLogger(HdAttachmentUtil.class.getName());

	private static HashMap<String, String[]> moduleTables = new HashMap<String, String[]>();
	static {
		moduleTables.put("Request", new String[] { "WorkOrderAttachment", "WORKORDERID" });
		moduleTables.put("Problem", new String[] { "ProblemFileAttachment", "PROBLEMID" });
		moduleTables.put("Change", new String[] { "ChangeFileAttachment", "CHANGEID" });
		moduleTables.put("Solutions", new String[] { "SolutionsAttachment", "SOLUTIONID" });
		moduleTables.put("Project", new String[] { "ProjectAttachments", "PROJECTID" });
		moduleTables.put("MileStone", new String[] { "MileStoneAttachments", "MILESTONEID" });
		moduleTables.put("Task", new String[] { "TaskAttachments", "TASKID" });
		moduleTables.put("Chat", new String[] { "ChatAttachments", "CHAT_INFOID" });
		moduleTables.put("Conversation", new String[] { "ConversationAttachment", "CONVERSATIONID" });
	}

	public static String[] getModuleTable(HashMap<String, String[]> tables, String module) {
		String[] details = tables.get(module);
		if (details == null) {
			throw new IllegalArgumentException("No attachment table for module " + module); //No I18N
		}
		return details;
	}

	/** The (link table, record id column) of each module; AssetAttachmentUtil gives its own. */
	protected HashMap<String, String[]> getModuleTables() {
		return moduleTables;
	}

	public SelectQuery addModuleJoins(SelectQuery query, String module, Long moduleId) {
		String[] details = getModuleTable(getModuleTables(), module);
		query.addJoin(new Join("SDeskAttachment", details[0], new String[] { "ATTACHMENTID" }, new String[] { "ATTACHMENTID" }, Join.INNER_JOIN));
		query.setCriteria(new Criteria(Column.getColumn(details[0], details[1]), moduleId, QueryConstants.EQUAL));
		return query;
	}

	public DataObject addModuleRow(DataObject tdo, String module, Long moduleResID, Row attachmentRow, Long userID, Long attachedTime, String description) throws Exception {
		return addModuleRow(tdo, module, moduleResID, attachmentRow, userID, attachedTime, description, false);
	}

	/**
	 * Adds the row that links the new attachment row to record moduleResID of the module.
	 */
	public DataObject addModuleRow(DataObject tdo, String module, Long moduleResID, Row attachmentRow, Long userID, Long attachedTime, String description, boolean isDescAsAttachment) throws Exception {
		String[] details = getModuleTable(getModuleTables(), module);
		Row linkRow = new Row(details[0]);
		linkRow.set("ATTACHMENTID", attachmentRow.get("ATTACHMENTID"));
		linkRow.set(details[1], moduleResID);
		tdo.addRow(linkRow);
		return tdo;
	}

	public void intimateChatAttachment(final Long chatId, final Long userID, String fileName, Long attachmentID, final Long serverTime) throws Exception {
		logger.log(Level.INFO, "Attachment {0} ({1}) added to chat {2}; no chat messaging in this build", new Object[] { attachmentID, fileName, chatId }); //No I18N
	}
}
