/*
 * Sends the configured notifications for a form, one notification type at a time, through a lazily
 * created shared instance. For each enabled type it loads the content settings into a
 * NotificationContentForm, works out recipients either from a form method or from the database,
 * and composes the title and body from the form. It sends them by e-mail (HTML or plain) or by
 * SMS, then may record the notification and link it to the module. sendSeperateEmailNotification
 * sends one e-mail per user with the user's name filled in. Either sender stops at its first
 * unhandled failure and adds a warning to the form.
 */
package com.adventnet.servicedesk.notification.util;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.framework.form.SDPBaseForm;
import com.calvodex.servicedesk.framework.util.MessageUtil;
import com.calvodex.servicedesk.framework.util.SDFormUtil;
import com.calvodex.servicedesk.notification.form.NotificationContentForm;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.struts.action.ActionForm;

public class NotifyUtil {

	private static Logger logger = Logger.getLogger(NotifyUtil.class.getName());

	private static NotifyUtil notifyUtil = null;

	public static synchronized NotifyUtil getInstance() {
		if (notifyUtil == null) {
			notifyUtil = new NotifyUtil();
		}
		return notifyUtil;
	}

	public void sendNotification(SDPBaseForm form, ArrayList notTypes) throws Exception {
		try {

			for (int i = 0; i < notTypes.size(); i++) {
				// An exception here or later in the loop skips every remaining type, because the
				// catch is outside the loop.
				NotificationContentForm notifyForm = this.getNotificationDetailsForm(notTypes.get(i).toString());
				if (notifyForm.getIsenabled()) {
					ArrayList toAddress = getAddressesToNotify(form, notifyForm);
					// Null means no recipients remain, for example when the only user was the
					// logged-in user and intelligent notification removed them.
					if (toAddress != null) {
						String title = notifyForm.getComposedTitle(form);
						String desc = notifyForm.getComposedDescription(form);
						String messageID = null;
						Boolean isHTML = ServiceDeskUtil.getInstance().isHtmlEnabledForNotification();
						String notifyMode = notifyForm.getNotifyMode();
						StringBuilder commaSepToAddress = new StringBuilder();
						int toAddressSize = toAddress.size();
						for (int j = 0; j < toAddressSize; j++) {
							// Every address gets a trailing ", ", so two addresses give "a@x, b@y,
							// ".
							commaSepToAddress.append(toAddress.get(j) + ", ");
						}
						String toAddressString = commaSepToAddress.toString();
						if (notifyMode.equals("E-Mail")) {
							if (isHTML) {
								messageID = NotificationFactory.getInstance().sendMailNotificationAsHtml(toAddressString,
										title, desc, null, null);
							} else {
								messageID = NotificationFactory.getInstance().sendMailNotification(toAddressString,
										title, desc, null);
							}
						} else if (notifyMode.equals("SMS")) {
							String module = null;
							Long moduleId = null;
							Long loggedInUserID = ServiceDeskUtil.getInstance().getUserId();
							// The SMS send returns nothing that is kept, so messageID stays null
							// for SMS when the notification is recorded.
							NotificationFactory.getInstance().sendSMSNotification(module, moduleId, toAddressString,
									title, desc, loggedInUserID);
						}
						notifyForm.setNotificationMessageID(messageID);
						// Recording needs the recipient addresses that getAddressesToNotify stored
						// on notifyForm, and the module link needs the notification id stored by
						// populateNotificationTable, so this order must hold.
						if (notifyForm.isNotificationEntryEnabled() && toAddress.size() > 0) {
							populateNotificationTable(notifyForm, form);
							populateModule_NotificationTable(notifyForm, form);
						}
					}
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occured while triggering notification");
			e.printStackTrace();
			form.appendStatusMSG(MessageUtil.getInstance().constructMSGForm("warning",
					"sdp.common.mail.failNote"));
		}
	}

	public NotificationContentForm getNotificationDetailsForm(String notifType) throws Exception {
		DataObject dob = NotificationFactory.getInstance().getNotificationDetails(notifType);
		NotificationContentForm notifyForm = new NotificationContentForm();
		SDFormUtil.getInstance().updateDOTOForm(dob, notifyForm, getNotifyContentDBToJForm());
		// Only TaskComment_Notification is restricted; every other type allows the same address
		// more than once.
		notifyForm.setIsDuplicateAddressAllowed(!getDuplicateRestrictedNotifications().contains(notifType));
		notifyForm.setNotificationDataObject(dob);
		return notifyForm;
	}

	private List getDuplicateRestrictedNotifications() {
		List notifyList = new ArrayList();
		notifyList.add("TaskComment_Notification");
		return notifyList;
	}
	
	private void populateNotificationTable(NotificationContentForm notifyForm, SDPBaseForm formObj) throws Exception {
		String messageID = notifyForm.getNotificationMessageID();
		String subject = notifyForm.getSubject();
		String content = notifyForm.getContent();
		// Expects the address list set by getAddressesToNotify or sendSeperateEmailNotification
		// before this call.
		String toAddress = notifyForm.getRecipientAddress().toString();
		
		Long notificationID = NotificationFactory.getInstance().populateNotificationTable(notifyForm.getRecipientUserID(), null,
				subject, content, notifyForm.getNotificationtype(), messageID, toAddress);
		notifyForm.setNotificationID(notificationID);
	}

	private void populateModule_NotificationTable(NotificationContentForm notifyForm, SDPBaseForm formObj)
			throws Exception {
		Long moduleID = notifyForm.getModuleID(formObj);
		// The array gives the link table name at index 0, the module-id column at 1 and the
		// notification-id column at 2.
		String[] moduleNotifTableDetails = notifyForm.getModule_NotificationTableDetails();
		DataObject dob = ResourcesUtil.getInstance().constructDataObject();
		Row row = new Row(moduleNotifTableDetails[0]);
		row.set(moduleNotifTableDetails[1], moduleID);
		row.set(moduleNotifTableDetails[2], notifyForm.getNotificationID());
		dob.addRow(row);
		ResourcesUtil.getInstance().add(dob);
	}

	private ArrayList getAddressesToNotify(ActionForm form, NotificationContentForm notifyForm) throws Exception
	{
		List userids=null;
		// A named form property overrides the database recipient list; it may return one Long user
		// id or an ArrayList of ids, and any other type leaves no recipients.
		String formMethod=notifyForm.getFormEmailProperty();
		if(formMethod!=null){
			Object value=SDFormUtil.getInstance().getFormMethodReturnValue(formMethod, form);
			if(value!=null){
				if(value instanceof Long){
					userids=new ArrayList();
					userids.add(value);
				}
				else if(value instanceof ArrayList){
					userids=(ArrayList)value;
				}
			}
		}
		else{
			userids=notifyForm.getEmailUsersFromDB();
		}
		if(userids == null){
			return null;
		}
		// With intelligent notification on, the user who triggered the action is not notified.
		if(ServiceDeskUtil.getInstance().isIntelligentNotificationEnabled()){
			Long userID = ServiceDeskUtil.getInstance().getUserId();
			userids.remove(userID);
		}
		if(userids.isEmpty()){
			return null;
		}
		if(userids.size() == 1){
			// A recipient user id is stored only when exactly one user remains; with several users
			// this method leaves it unset.
			notifyForm.setRecipientUserID((Long)userids.get(0));
		}
		
		ArrayList toAddresses=new ArrayList();
		
		for(int i=0;i<userids.size();i++){
			String tempAddr=NotificationFactory.getInstance().getNotifyToAddress((Long)userids.get(i),notifyForm.getNotifyMode());
			// Null and empty addresses are never added; with duplicates disallowed, users 5 and 7
			// sharing "a@x" yield a single "a@x".
			if((notifyForm.getIsDuplicateAddressAllowed()) || (tempAddr == null) || !(toAddresses.contains(tempAddr))){
				if(tempAddr != null && !"".equals(tempAddr))
					toAddresses.add(tempAddr);
			}
		}
		notifyForm.setRecipientAddress(toAddresses);
		return toAddresses;
	}
	
	/*
	 * This method will send seperate e-mail notification to multiple members instead of a single e-mail
	 * */
	public void sendSeperateEmailNotification(SDPBaseForm form, ArrayList notTypes) throws Exception {
		try {

			for (int i = 0; i < notTypes.size(); i++) {
				NotificationContentForm notifyForm = this.getNotificationDetailsForm(notTypes.get(i).toString());
				if (notifyForm.getIsenabled()) {
					ArrayList userIds = null;
					userIds = getUsersToNotify(form, notifyForm);
					if(userIds==null){
						// Unlike sendNotification, an empty list is not skipped here; the loop
						// just sends nothing and nothing is recorded.
						continue;
					}
					if(userIds.size() == 1){
						notifyForm.setRecipientUserID((Long)userIds.get(0));
					}
					
					String messageID = null;
					Boolean isHTML = ServiceDeskUtil.getInstance().isHtmlEnabledForNotification();
					String notifyMode = notifyForm.getNotifyMode();
					ArrayList toAddresses=new ArrayList();
					for (int j = 0; j < userIds.size(); j++) {
						// Only E-Mail mode sends anything; for other modes toAddresses stays
						// empty, so no notification is recorded.
						if (notifyMode.equals("E-Mail")) {
							String title = notifyForm.getComposedTitle(form);
							String desc = notifyForm.getComposedDescription(form);
							// Each user's copy gets that user's name in place of the Username
							// variable, which is why title and body are composed inside the loop.
							desc = StringUtil.getInstance().replaceNotificationVariable(
									desc,
									ServiceDeskUtil.getInstance().getUserName((Long) userIds.get(j)),
									"Username");
							String address = NotificationFactory.getInstance().getNotifyToAddress((Long) userIds.get(j), "E-Mail");
							// A failed send is logged and reported as a warning, and its address is not recorded.
							// messageID keeps the id of the last successful send.
							try {
								if (isHTML) {
									messageID = NotificationFactory.getInstance().sendMailNotificationAsHtml(address, title, desc, null, null);
									toAddresses.add(address);
								} else {
									messageID = NotificationFactory.getInstance().sendMailNotification(address, title, desc, null);
									toAddresses.add(address);
								}
							} catch (Exception e) {
								logger.log(Level.SEVERE, "Error occured while sending e-mail notification to user " + userIds.get(j), e);
								form.appendStatusMSG(MessageUtil.getInstance().constructMSGForm("warning", "sdp.common.mail.failNote"));
							}
						}
					}
					notifyForm.setRecipientAddress(toAddresses);
					notifyForm.setNotificationMessageID(messageID);
					// Only the Notification row is written here; no module link row is added on
					// this path.
					if (notifyForm.isNotificationEntryEnabled() && toAddresses.size() > 0) {
						populateNotificationTable(notifyForm, form);
					}
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occured while triggering notification");
			e.printStackTrace();
			form.appendStatusMSG(MessageUtil.getInstance().constructMSGForm("warning", "sdp.common.mail.failNote"));
		}
	}
	/**
	 * Resolves users the same way as getAddressesToNotify, but does not remove the logged-in user
	 * or map users to addresses.
	 */
	private ArrayList getUsersToNotify(ActionForm form, NotificationContentForm notifyForm) throws Exception {
		ArrayList userids=null;
		String formMethod=notifyForm.getFormEmailProperty();
		if(formMethod!=null){
			Object value=SDFormUtil.getInstance().getFormMethodReturnValue(formMethod, form);
			if(value!=null){
				if(value instanceof Long){
					userids=new ArrayList();
					if(!userids.contains(value)){
						userids.add(value);
					}
				}
				else if(value instanceof ArrayList){
					userids=(ArrayList)value;
				}
			}
		}
		else{
			userids=notifyForm.getEmailUsersFromDB();
		}
		return userids;
	}

	private Hashtable getNotifyContentDBToJForm() throws Exception {
		// Keys use the form "Table:COLUMN" and values name NotificationContentForm properties;
		// updateDOTOForm copies only these seven columns onto the form.
		Hashtable dbToJForm = new Hashtable();
		dbToJForm.put("NotificationContent:NOTIFICATIONTYPE", "Notificationtype");
		dbToJForm.put("NotificationContent:SUBJECT", "Subject");
		dbToJForm.put("NotificationContent:CONTENT", "Content");
		dbToJForm.put("NotificationContent:ISENABLED", "Isenabled");
		dbToJForm.put("NotificationContent:ESCALATETOID", "Escalatetoid");
		dbToJForm.put("NotificationContent:MODULE", "Module");
		dbToJForm.put("NotificationContent:DISPLAYNAME", "Displayname");
		return dbToJForm;
	}
	
}
