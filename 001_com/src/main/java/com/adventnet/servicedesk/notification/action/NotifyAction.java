/*
 * Handles a notification form in two phases: a first request with notifyModule, mode, id and
 * notifyTo prefills the NotifyForm with a subject, recipients and body chosen by module, and a
 * later request with the form's submit field set sends that mail. On send, the action attaches any
 * listed files and records a notification row. It then links that row to the work order, contract,
 * purchase order or loan it concerns. The same NotifyForm object carries id, original request id,
 * module and notifyTo from the prefill to the send, and request attributes tell the view what to
 * show. Small private helpers fetch single database values such as owner, vendor, status and
 * e-mail address.
 */
package com.adventnet.servicedesk.notification.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.notification.form.NotifyForm;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.framework.sqlbuilder.Compare;
import com.calvodex.framework.sqlbuilder.DOManager;
import com.calvodex.framework.sqlbuilder.QueryGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class NotifyAction extends Action {

    /**
     * notificationFactory and sdUtil are assigned once in the constructor and then used by execute
     * and the helpers for every request this action instance serves.
     */
    private NotificationFactory notificationFactory = null;
    private ServiceDeskUtil sdUtil = null;
    /**
     * strUtil is used only to join the contract escalation recipients into one address string.
     */
    private StringUtil strUtil = null;
    private StringUtil stringUtil = new StringUtil();
    private static Logger logger = Logger.getLogger(NotifyAction.class.getName());

    /**
     * The singleton getters may throw, which is why the constructor declares Exception; if either
     * fails, the action cannot be created.
     */
    public NotifyAction() throws Exception {
        strUtil = new StringUtil();
        sdUtil = ServiceDeskUtil.getInstance();
        notificationFactory = NotificationFactory.getInstance();
    }

    /**
     * Picks one of three paths. If the form's submit is non-null, the mail is sent. Otherwise, if
     * notifyModule, mode, id and notifyTo are all present, the form is prefilled. Otherwise
     * nothing is done. Every path forwards to "success" except the Loan role checks and the
     * canceled purchase order case, which forward to "AuthError".
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) {

        NotifyForm f = (NotifyForm) form;

        // notifyModule may be absent; then module.equals below throws inside the try, the
        // exception is only printed and the request goes on.
        String module = request.getParameter("notifyModule");
        request.setAttribute("modulename", module);
        HttpSession session = request.getSession();
        String mode = request.getParameter("mode");
        String id = request.getParameter("id");
        // The id parameter is exposed as purchaseOrderID for every module, not only purchase
        // orders.
        request.setAttribute("purchaseOrderID", id);
        request.setAttribute("tobeAttached", "true");
        String notifyTo = request.getParameter("notifyTo");
        boolean isPurchaseOrder = false;
        String orgReqIDStr = request.getParameter("orgReqIDStr");
        logger.log(Level.INFO, "Orig req id as parameter : {0}", orgReqIDStr);
        logger.log(Level.INFO, "attach as parameter : {0}", request.getParameter("attach"));
        logger.log(Level.INFO, "f.getSubmit() as parameter : {0}", f.getSubmit());
        try {
            // Loan notifications need the ModifyInventoryWS role; without it the user is sent to
            // AuthError before the form is touched.
            if (module.equals("Loan")) {
                if (!ServiceDeskUtil.getInstance().isUserContainsRole("ModifyInventoryWS")) {
                    return mapping.findForward("AuthError");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Submit phase. submit is cleared first, so the same form object is not taken as a new
        // submission when it is shown again.
        if (f.getSubmit() != null) {
            f.setSubmit(null);
            // The form id must parse as a long; a null or non-numeric id throws here, outside any
            // try.
            Long longID = new Long(f.getId());
            String formOrgReqIDStr = f.getOrgReqIDStr();
            String toAddress = f.getTo();
            String ccAddress = f.getCcAddress();
            String userID = f.getUserID();
            String title = f.getSubject();
            String content = f.getDesc();
            String formModule = f.getModule();
            String formNotifyTo = f.getNotifyTo();
            String contentType = f.getContentType();
            f.getEnableNotify();
            String fileAttachments = null;
            String attachSize = null;
            String[] attachFiles = null;

            try {
                // The role check is repeated on the form's module, because this phase reads the
                // module from the form, not from the notifyModule parameter.
                if (formModule.equals("Loan")) {
                    if (!ServiceDeskUtil.getInstance().isUserContainsRole("ModifyInventoryWS")) {
                        return mapping.findForward("AuthError");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // attach and attSize are parallel arrays joined into comma-terminated strings. For
            // example, attach ["a.txt","b.pdf"] with attSize ["10","20"] gives "a.txt,b.pdf," and
            // "10,20,". attSize must hold at least as many values as attach, or the indexing below
            // throws.
            if (request.getParameter("attach") != null) {
                String[] attachments = request.getParameterValues("attach");
                String[] attachmentSize = request.getParameterValues("attSize");
                logger.log(Level.INFO, "attachments : " + attachments + "  " + attachments.length);
                logger.log(Level.INFO, "attachSize : " + attachmentSize + "  " + attachmentSize.length);
                String atts = "";
                String sizes = "";
                String desc = "";
                for (int i = 0; i < attachments.length; i++) {
                    logger.log(Level.FINE, " " + attachments[i] + " " + attachmentSize[i]);
                    atts = atts + attachments[i] + ",";
                    sizes = sizes + attachmentSize[i] + ",";
                }
                attachSize = sizes;
                fileAttachments = atts;
                logger.log(Level.INFO, "file attachments are : " + fileAttachments);

            }


            try {

                // When the form carries an original request id, the view receives it as woID,
                // parsed as a long.
                if (formOrgReqIDStr != null && !formOrgReqIDStr.equals("")) {
                    request.setAttribute("woID", new Long(formOrgReqIDStr));
                }
                System.out.println("module1====" + formModule);
                // Contract, PurchaseRequest and Loan all share the "PONotifications" notifymodule
                // attribute for the view.
                if ("Contract".equals(formModule) || "PurchaseRequest".equals(formModule) || "Loan".equals(formModule)) {
                    request.setAttribute("notifymodule", "PONotifications");
                }
                if (fileAttachments != null) {
                    // The comma string is turned into the attachment array by the factory, which
                    // is also given the request.
                    attachFiles = NotificationFactory.getInstance().getAttachmentArray(request, fileAttachments);
                }
                if (attachFiles != null) {
                    logger.log(Level.FINE, "file attachments are : " + Arrays.asList(attachFiles));
                }


            } catch (Exception e) {
                String msg = "Exception while trying to send notification for " + formModule + " ID : " + longID;
                logger.log(Level.SEVERE, msg, e);
                Hashtable ht = new Hashtable();
                ht.put("ER_OUTGOING_MAILSERVER_NAME", "Outgoing mail server name is not configured properly. It could be null or empty.");
                ht.put("ER_GETTING_FROM_ADDRESS", "Problem occured while fetching the from address for the notification to be sent. Default system account ServiceDesk would have been corrupted.");
                ht.put("ER_WRONGLY_FORMATTED_ADDRESS", "Wrongly formatted e-mail address. Check for correct format.");
                ht.put("Default_Message", "Problem while sending E-mail.");
                request.setAttribute("status", "failed");
                // Errors for the "Request" module are filed under the "Asset" log category; every
                // other module is filed under its own name.
                if (formModule.equals("Request")) {
                    sdUtil.populateErrorLog("Asset", msg + " " + e.getMessage(), "");
                } else {
                    sdUtil.populateErrorLog(formModule, msg + " " + e.getMessage(), "");
                }
                f.setId(null);
                return mapping.findForward("success");
            }
            logger.log(Level.FINE, " fileAttachments --- {0}", fileAttachments);

            logger.log(Level.FINE, " content {0}", content);
            String messageID = null;
            try {
                System.out.println("AttachFiles=" + attachFiles);
                // A thrown ServiceDeskException leaves messageID null, so the catch below and the
                // failure branch further down both run for a failed send.
                messageID = notificationFactory.sendMailNotification(toAddress, title, content, ccAddress, contentType, attachFiles);
            } catch (ServiceDeskException e) {
                String msg = "Exception while trying to send notification for " + formModule + " ID : " + longID;
                logger.log(Level.SEVERE, msg, e);
                Hashtable ht = new Hashtable();
                ht.put("ER_OUTGOING_MAILSERVER_NAME", "Outgoing mail server name is not configured properly. It could be null or empty.");
                ht.put("ER_GETTING_FROM_ADDRESS", "Problem occured while fetching the from address for the notification to be sent. Default system account ServiceDesk would have been corrupted.");
                ht.put("ER_WRONGLY_FORMATTED_ADDRESS", "Wrongly formatted e-mail address. Check for correct format.");
                ht.put("Default_Message", "Problem while sending E-mail.");
                // ht pairs error codes with message texts and is handed, with the exception's own
                // code, to handleException.
                sdUtil.handleException(e.getErrorCode(), request, ht);
                request.setAttribute("status", "failed");
                if (formModule.equals("Request")) {
                    sdUtil.populateErrorLog("Asset", msg + " " + e.getMessage(), "");
                } else {
                    sdUtil.populateErrorLog(formModule, msg + " " + e.getMessage(), "");
                }
            }
            // A notification row is recorded only when the send returned a message id.
            if (messageID != null) {
                logger.log(Level.FINE, " userID " + userID);
                logger.log(Level.FINE, " module1 " + formModule);
                logger.log(Level.FINE, " notifyTo1 " + formNotifyTo);
                Long notificationID = null;
                try {
                    // Request and Loan record the notification with a null user id. Other modules
                    // record it only when the form's userID is non-empty, and then as that user.
                    // In every other case notificationID stays null and no linking happens.
                    if (formModule != null && "Request".equals(formModule)) {
                        notificationID = notificationFactory.populateNotificationTable(null,
                                sdUtil.getLoggedInUserID(request), title, content, formNotifyTo, messageID, toAddress, ccAddress, fileAttachments, attachSize, formModule);
                    } else if (formModule != null && "Loan".equals(formModule)) {
                        notificationID = notificationFactory.populateNotificationTable(null,
                                sdUtil.getLoggedInUserID(request), title, content, formNotifyTo, messageID, toAddress, ccAddress, fileAttachments, attachSize, formModule);
                    } else if (userID != null && !userID.equals("")) {
                        notificationID = notificationFactory.populateNotificationTable(new Long(userID),
                                sdUtil.getLoggedInUserID(request), title, content, formNotifyTo, messageID, toAddress, ccAddress, fileAttachments, attachSize, formModule);
                    }
                } catch (ServiceDeskException sde) {
                    String msg = "Exception while trying to populate table Notification, for notification sent for " + formModule + " ID : " + longID;
                    sde.printStackTrace();
                    logger.log(Level.SEVERE, msg);
                    if (formModule.equals("Request")) {
                        sdUtil.populateErrorLog("Asset", msg, "");
                    } else {
                        sdUtil.populateErrorLog(formModule, msg, "");
                    }
                }

                logger.log(Level.FINE, " notificationID from NotifyAction *************** " + notificationID);
                // Links the recorded notification to the record type given by the form's module.
                // Failures here are logged but do not change the success status.
                if (notificationID != null) {
                    if (formModule.equals("Request")) {
                        try {
                            // A non-empty original request id takes precedence over the form id.
                            // For example, form id 105 with orgReqIDStr "100" links the
                            // notification to request 100. The form's orgReqIDStr is cleared after
                            // use.
                            if (formOrgReqIDStr != null && !formOrgReqIDStr.equals("")) {
                                request.setAttribute("woID", new Long(formOrgReqIDStr));
                                f.setOrgReqIDStr(null);
                                sdUtil.populateNotifyWO(notificationID, new Long(formOrgReqIDStr), formNotifyTo, false);
                            } else {
                                sdUtil.populateNotifyWO(notificationID, longID, formNotifyTo, false);
                            }
                        } catch (Exception sde) {
                            String msg = "DataAccessException while trying to populate table Notify_WorkOrder, for notification sent for Request ID : " + longID;
                            sde.printStackTrace();
                            logger.log(Level.SEVERE, msg);
                            sdUtil.populateErrorLog("Helpdesk", msg + " " + sde.getMessage(), "");
                        }
                        // A reply to the requester also stamps the work order's response time.
                        // This uses longID, not the original request id.
                        if (formNotifyTo.equals("REQREPLY")) {
                            try {
                                updateWOResponseTime(longID);
                            } catch (Exception e) {
                                String msg = "Exception while trying to update response time, after sending response to the Requester for the Request ID : " + longID;
                                logger.log(Level.SEVERE, msg);
                                sdUtil.populateErrorLog("Helpdesk", msg + " " + e.getMessage(), "");
                            }
                        }
                    } else if (formModule.equals("Contract")) {
                        logger.log(Level.FINE, " Contract ............. ");
                        try {
                            sdUtil.populateNotifyMC(notificationID, longID, false);
                        } catch (ServiceDeskException sde) {
                            String msg = "Exception while trying to populate table Notify_Contract, for notification sent for Contract ID : " + longID;
                            logger.log(Level.SEVERE, msg);
                            sdUtil.populateErrorLog("Contract", msg + " " + sde.getMessage(), "");
                        }
                    } else if (formModule.equals("PurchaseOrder")) {
                        logger.log(Level.FINE, " PurchaseOrder ............. ");
                        logger.log(Level.FINE, " notificationID from NotifyAction " + notificationID);
                        try {
                            sdUtil.populateNotifyPO(notificationID, longID, false);
                        } catch (ServiceDeskException sde) {
                            String msg = "Exception while trying to populate table Notify_PO, for notification sent for PurchaseOrder ID : " + longID;
                            logger.log(Level.SEVERE, msg);
                            sdUtil.populateErrorLog("PurchaseOrder", msg + " " + sde.getMessage(), "");
                        }
                    } else if ("Loan".equals(formModule)) {
                        logger.log(Level.FINE, " notificationID from NotifyAction " + notificationID);
                        try {
                            sdUtil.populateNotifyLoan(notificationID, longID, false);
                        } catch (ServiceDeskException sde) {
                            String msg = "Exception while trying to populate table Notify_Loan, for notification sent for Loan ID : " + longID;
                            logger.log(Level.SEVERE, msg);
                            sdUtil.populateErrorLog("Loan", msg + " " + sde.getMessage(), "");
                        }
                    }

                }

                // Success is reported even when the table links above failed, since those failures
                // are only logged.
                request.setAttribute("status", "success");

                request.setAttribute("module", formModule);
                try {
                    ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.mail.successNote"));
                } catch (Exception res) {
                    logger.log(Level.SEVERE, "Exception getting ResourcesUtil", res);
                }
            } else {
                request.setAttribute("status", "failed");
                try {
                    ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.mail.send.errmsg"), true);
                } catch (Exception res) {
                    logger.log(Level.SEVERE, "Exception getting ResourcesUtil", res);
                }
            }
            // The form id is cleared after either outcome, before returning.
            f.setId(null);
            return mapping.findForward("success");
        } else if (module != null && mode != null && id != null && notifyTo != null) {
            // id must be numeric; parsing happens outside any try.
            Long longID = new Long(id);
            String content = null;
            Long userID = null;
            String toAddress = null;
            String ccAddress = null;
            String title = null;

            // The PurchaseRequest subject parameter is URL-decoded as UTF-8 and prefixed with "Re
            // : ", and the requester's e-mail becomes the recipient. If decoding or the lookup
            // throws, the title falls back to "Re : [PR #]" followed by the id.
            if ("PurchaseRequest".equals(module)) {
                try {
                    title = "Re : " + URLDecoder.decode(request.getParameter("subject"), "UTF-8");
                    toAddress = getPRRequesterMailID(longID);
                } catch (Exception exp) {
                    title = "Re : [PR #]" + longID;
                }
            } else if ("Loan".equals(module)) {
                try {
                    // An id of 0 means no single loan, so a module-only subject template is used
                    // instead of one naming the id.
                    if (longID.longValue() != 0) {
                        Object params[] = new Object[2];
                        params[0] = module;
                        params[1] = longID;
                        title = new SDResourceBundle(request).getString("sdp.common.mail.subject.content", params);
                    } else {
                        Object params[] = new Object[1];
                        params[0] = module;
                        title = new SDResourceBundle(request).getString("sdp.admin.notification.notify.module", params);
                    }
                } catch (Exception e) {
                    // Fallback title; for example, module Loan with id 42 gives "Notification for
                    // Loan id 42", and id 0 gives "Notification for Loan".
                    title = "Notification for " + module;
                    if (longID.longValue() != 0) {
                        title += " id " + longID.toString();
                    }
                    e.printStackTrace();
                }
                try {
                    // For Loan, notifyTo is a comma list of user ids. Each id is resolved to a
                    // trimmed e-mail, and empty or repeated addresses are skipped. For example,
                    // "5,7,5", where user 7 has a blank address, yields only user 5's address,
                    // once. A non-numeric id throws; the exception is printed and the addresses
                    // gathered so far are kept.
                    toAddress = "";
                    String[] notifyAddress = notifyTo.split(",");
                    ArrayList existing_ids = new ArrayList();
                    for (int i = 0; i < notifyAddress.length; i++) {
                        String mailID = ServiceDeskUtil.getInstance().getUserEMailID(new Long(notifyAddress[i]));
                        mailID = mailID != null ? mailID.trim() : null;
                        if (mailID != null && !"".equals(mailID) && !existing_ids.contains(mailID)) {
                            toAddress += !"".equals(toAddress) ? "," + mailID : mailID;
                            existing_ids.add(mailID);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Every other module gets a generic title, which the module branches below may
                // replace; General clears it.
                title = "Notification for " + module + " id " + longID.toString();
            }
            // origId is stored in the form so that the submit phase can link the notification to
            // the original request instead of the shown id.
            Long origId = null;
            if (orgReqIDStr != null && !orgReqIDStr.equals("")) {
                origId = new Long(orgReqIDStr);
            } else {
                origId = longID;
            }
            try {
                // For Contract, the title and body come from positions 0 and 1 of the returned
                // list. PurchaseOrder gets no body here. Every other module gets its body from
                // getContent. On failure the error is logged and the content stays null.
                if ("Contract".equals(module)) {
                    ArrayList data = notificationFactory.getContractContent(module, mode, longID);
                    title = data.get(0).toString();
                    content = data.get(1).toString();
                } else if (!"PurchaseOrder".equals(module)) {
                    content = notificationFactory.getContent(module, mode, longID);
                }
            } catch (ServiceDeskException e) {
                String msg = "Exception while trying to get notification content for " + module + " ID : " + longID;
                logger.log(Level.SEVERE, msg, e);
                if (module.equals("Request")) {
                    sdUtil.populateErrorLog("Asset", msg + " " + e.getMessage(), "");
                } else {
                    sdUtil.populateErrorLog(module, msg + " " + e.getMessage(), "");
                }
            } catch (Exception e) {
                String msg = "Exception while trying to get notification content for " + module + " ID : " + longID;
                logger.log(Level.SEVERE, msg, e);
                if (module.equals("Request")) {
                    sdUtil.populateErrorLog("Asset", msg + " " + e.getMessage(), "");
                } else {
                    sdUtil.populateErrorLog(module, msg + " " + e.getMessage(), "");
                }
            }
            // For General, the id itself is the user to notify, and the title is cleared so the
            // user writes one.
            if (module.equals("General")) {
                title = null;
                try {
                    toAddress = notificationFactory.getNotifyToAddress(longID, mode);
                    userID = longID;
                    f.setAttachments(null);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, " Exception while trying to get userID to notify.");
                }
            } else if (module.equals("Contract")) {
                // For Owner, the contract's creator is notified at the address returned for that
                // user and mode.
                if (notifyTo.equals("Owner")) {
                    try {
                        userID = getFromContract(longID, notifyTo);
                        toAddress = notificationFactory.getNotifyToAddress(userID, mode);
                    } catch (DataAccessException dae) {
                        logger.log(Level.SEVERE, " DataAccessException while trying to get contract ownerID to notify.");
                    } catch (Exception e) {
                        logger.log(Level.SEVERE, " Exception while trying to get contract ownerID to notify.");
                    }
                } else if (notifyTo.equals("Users")) {
                    // For a renewal, the newID parameter must be numeric, since it is parsed
                    // outside any try. The body places the new contract's details before the old
                    // ones. For example, id 10 with newID 11 starts with "Contract ID 10 renewed
                    // and the new Contract ID is 11".
                    title = "Notification for Contract Renewal";
                    String newid = request.getParameter("newID");
                    Long newID = new Long(newid);
                    String newContent = null;
                    try {
                        newContent = notificationFactory.getContent(module, mode, newID);
                        content = "Contract ID " + id + " renewed and the new Contract ID is " + newid + "\n\n\nNew Contract Details : \n" + newContent + "\n\n\nOld Contract Details : \n" + content;
                    } catch (ServiceDeskException e) {
                        String msg = "Exception while trying to get notification content for " + module + " ID : " + longID;
                        logger.log(Level.SEVERE, msg, e);

                    }
                    try {
                        // Recipients are the E-Mail users tied to the contract's escalation
                        // target, joined into one string. If there are none, toAddress keeps its
                        // earlier value.
                        Long escalateToID = (Long) DBUtilities.getInstance().getResultObject("MaintenanceContract", new Criteria(Column.getColumn("MaintenanceContract", "CONTRACTID"), longID, QueryConstants.EQUAL), "ESCALATETOID");
                        Hashtable notifyUsers = notificationFactory.getUsersToNofity(escalateToID, "E-Mail");
                        if (notifyUsers.size() > 0) {
                            toAddress = strUtil.makeString(ServiceDeskUtil.getValuesVector(notifyUsers));
                        }
                    } catch (Exception e) {
                        String msg = "Exception while trying to get notify to user list for " + module + " ID : " + longID;
                        logger.log(Level.SEVERE, msg, e);
                    }
                } else if (notifyTo.equals("Vendor")) {
                    try {
                        // For Vendor, the contract's maintenance vendor organisation is looked up
                        // and its EMAILID is used.
                        Long orgID = getFromContract(longID, notifyTo);
                        toAddress = getOrganizationMailId(orgID);

                    } catch (DataAccessException dae) {
                        logger.log(Level.SEVERE, " DataAccessException while trying to get vendor contact to notify.");
                    } catch (Exception e) {
                        logger.log(Level.SEVERE, " Exception while trying to get vendor contact to notify.");
                    }
                }
                f.setAttachments(null);
            } else if (module.equals("PurchaseOrder")) {
                // PurchaseOrder always starts with an empty body. The attributes mark the view as
                // a purchase order notification posting to PONotify.do.
                content = null;
                request.setAttribute("isPurchaseOrder", "true");
                request.setAttribute("actionClass", "PONotify.do");
                isPurchaseOrder = true;

                if (notifyTo.equals("Owner")) {
                    try {
                        userID = getFromPO(longID, notifyTo);
                        toAddress = notificationFactory.getNotifyToAddress(userID, mode);
                        // The purchase order is loaded only to read POCUSTOMID for the subject. If
                        // this throws after toAddress was set, the address is kept and the generic
                        // title stays.
                        DataObject poDetails = setPODetails(id, request, session);
                        Row poRow = poDetails.getFirstRow("PurchaseOrder");
                        String poCustomId = (String) poRow.get("POCUSTOMID");
                        title = "Notification for PurchaseOrder # " + poCustomId;
                    } catch (DataAccessException dae) {
                        String msg = "DataAccessException while trying to get purchase order creatorID to notify.";
                        logger.log(Level.SEVERE, msg, dae);
                        logger.log(Level.SEVERE, " DataAccessException while trying to get purchase order creatorID to notify.");
                    } catch (Exception e) {
                        String msg = " Exception while trying to get purchase order creatorID to notify.";
                        logger.log(Level.SEVERE, msg, e);
                        logger.log(Level.SEVERE, " Exception while trying to get purchase order creatorID to notify.");
                    }
                } else if (notifyTo.equals("Vendor")) {
                    try {
                        Long orgID = getFromPO(longID, notifyTo);
                        toAddress = getOrganizationMailId(orgID);
                        DataObject poDetails = setPODetails(id, request, session);
                        Row poRow = poDetails.getFirstRow("PurchaseOrder");
                        String poCustomId = (String) poRow.get("POCUSTOMID");
                        title = "Notification for PurchaseOrder # " + poCustomId;
                    } catch (DataAccessException dae) {
                        logger.log(Level.SEVERE, " DataAccessException while trying to get vendor contact to notify.");
                    } catch (Exception e) {
                        logger.log(Level.SEVERE, " Exception while trying to get vendor contact to notify.");
                    }
                } else if (notifyTo.equals("Ordered")) {
                    try {
                        // A canceled order cannot be sent as ordered: an explanatory ErrorMsg is
                        // set and the action forwards to AuthError.
                        String currentStatusName = getPOStatusName(Long.valueOf(id));
                        if ("Canceled".equals(currentStatusName)) {
                            request.setAttribute("ErrorMsg", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.purchase.status.canceled.information"));
                            return mapping.findForward("AuthError");
                        }
                        Long vendorID = getFromPO(longID, notifyTo);
                        toAddress = getOrganizationMailId(vendorID);
                        DataObject poDetails = setPODetails(id, request, session);
                        Row poRow = poDetails.getFirstRow("PurchaseOrder");
                        String poCustomId = (String) poRow.get("POCUSTOMID");
                        title = "Notification for PurchaseOrder # " + poCustomId;

                        // notifyToVendor on the form flags that this mail goes to the vendor for
                        // an ordered purchase order.
                        f.setNotifyToVendor("true");

                    } catch (DataAccessException dae) {
                        String msg = "DataAccessException while trying to get purchase order creatorID to notify.";
                        logger.log(Level.SEVERE, msg, dae);
                        logger.log(Level.SEVERE, " DataAccessException while trying to get purchase order creatorID to notify.");
                    } catch (Exception e) {
                        String msg = " Exception while trying to get purchase order creatorID to notify.";
                        logger.log(Level.SEVERE, msg, e);
                        logger.log(Level.SEVERE, " Exception while trying to get purchase order creatorID to notify.");
                    }
                }

                try {
                    ServiceDeskUtil.addInfoMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.purchase.notify.email.infomessage"));
                } catch (Exception ex) {
                    logger.log(Level.SEVERE, "Exception getting ResourcesUtil ", ex);
                }
            }
            // origId and longID are always non-null at this point, because longID was parsed
            // above.
            f.setOrgReqIDStr(origId.toString());
            f.setId(longID.toString());
            // For REQFORWARD both address fields are left empty, so the user enters the
            // recipients.
            if (notifyTo != null && notifyTo.equals("REQFORWARD")) {
                ccAddress = null;
                toAddress = null;
            }
            f.setCcAddress(ccAddress);
            f.setTo(toAddress);
            if (userID != null) {
                f.setUserID(userID.toString());
            }
            f.setSubject(title);
            f.setDesc(content);
            f.setNotifyTo(notifyTo);
            f.setModule(module);
            logger.log(Level.FINE, "isPurchaseOrder " + isPurchaseOrder);
            // The attachment fields are cleared so that files from an earlier send on the same
            // form object do not carry over.
            f.setAttachments(null);
            f.setAttSize(null);
            f.setAttach(null);
            f.setAttPath(null);
            request.setAttribute("toNotify", "toNotify");
            request.setAttribute("notifyTo", notifyTo);

        }
        // Also reached when neither phase applies, with the form left unchanged.
        return mapping.findForward("success");
    }

    /**
     * Queries the purchase request by id for its requester mail and returns EMAILID from the first
     * requesterContactDetails row. It returns null when that table is absent from the result.
     */
    private String getPRRequesterMailID(Long requestId) throws Exception {
        QueryGenerator queryObj = new QueryGenerator("purchaseRequest");
        queryObj.addFields(new String[]{"requester_mail"});
        queryObj.addCriteria(new Compare("request_id", requestId, 0));
        DataObject dObj = new DOManager().getDataObject(queryObj);
        if (dObj.containsTable("requesterContactDetails")) {
            return (String) dObj.getFirstRow("requesterContactDetails").get("EMAILID");
        }
        return null;
    }

    /**
     * Reads one MaintenanceContract column by CONTRACTID: CREATEDBY for Owner and
     * MAINTENANCEVENDOR for Vendor. Any other notifyTo value returns null without a query.
     */
    private Long getFromContract(Long cID, String notifyTo) throws Exception {
        Long id = null;
        if (notifyTo.equals("Owner")) {
            id = (Long) DBUtilities.getInstance().getResultObject("MaintenanceContract", new Criteria(Column.getColumn("MaintenanceContract", "CONTRACTID"), cID, QueryConstants.EQUAL), "CREATEDBY");
        } else if (notifyTo.equals("Vendor")) {
            id = (Long) DBUtilities.getInstance().getResultObject("MaintenanceContract", new Criteria(Column.getColumn("MaintenanceContract", "CONTRACTID"), cID, QueryConstants.EQUAL), "MAINTENANCEVENDOR");
        }
        return id;
    }

    /**
     * Reads one PurchaseOrder column by PURCHASEORDERID: OWNERID for Owner, and VENDORID for both
     * Vendor and Ordered. Any other value returns null.
     */
    private Long getFromPO(Long poID, String notifyTo) throws Exception {
        Long id = null;
        if (notifyTo.equals("Owner")) {
            id = (Long) DBUtilities.getInstance().getResultObject("PurchaseOrder", new Criteria(Column.getColumn("PurchaseOrder", "PURCHASEORDERID"), poID, QueryConstants.EQUAL), "OWNERID");
        } else if (notifyTo.equals("Vendor") || "Ordered".equals(notifyTo)) {
            id = (Long) DBUtilities.getInstance().getResultObject("PurchaseOrder", new Criteria(Column.getColumn("PurchaseOrder", "PURCHASEORDERID"), poID, QueryConstants.EQUAL), "VENDORID");
        }
        return id;
    }

    /**
     * Returns the EMAILID entry of the organisation details, or null when that entry is absent.
     */
    private String getOrganizationMailId(Long orgID) throws Exception {
        logger.log(Level.FINE, " getOrganizationMailId ");
        String mailId = null;
        Hashtable hash = sdUtil.getOrganizationDetails(orgID);
        logger.log(Level.FINE, " hash " + hash);
        mailId = (String) hash.get("EMAILID");
        logger.log(Level.FINE, " mailId " + mailId);
        return mailId;
    }

    /**
     * Loads the purchase order with left joins to its items, lots, lot extensions, component
     * definitions and status. The left joins keep the order row even when it has no items. Callers
     * read POCUSTOMID from its first PurchaseOrder row. poID must be numeric.
     */
    private DataObject setPODetails(String poID, HttpServletRequest request, HttpSession session) throws Exception {
        String[] columns1 = {"PURCHASEORDERID"};
        String[] columns2 = {"PURCHASEORDERITEMID"};
        SelectQueryImpl sqImpl1 = new SelectQueryImpl(Table.getTable("PurchaseOrder"));
        Join join1 = new Join("PurchaseOrder", "PurchaseOrderItem", columns1, columns1, Join.LEFT_JOIN);
        sqImpl1.addJoin(join1);
        String[] columns3 = {"PURCHASEORDERITEMID"};
        String[] columns4 = {"COMPONENTID"};
        String[] columns9 = {"STATUSID"};
        Join join4 = new Join("PurchaseOrderItem", "PurchaseLot",
                columns3, columns3, Join.LEFT_JOIN);
        Join join5 = new Join("PurchaseLot", "PurchaseLotExt",
                columns3, columns3, Join.LEFT_JOIN);
        sqImpl1.addJoin(join4);
        sqImpl1.addJoin(join5);
        Join join6 = new Join("PurchaseOrderItem", "ComponentDefinition", columns4, columns4, Join.LEFT_JOIN);
        sqImpl1.addJoin(join6);
        Join join9 = new Join("PurchaseOrder", "POStatus", columns9, columns9, Join.LEFT_JOIN);
        sqImpl1.addJoin(join9);
        sqImpl1.setCriteria(new Criteria(Column.getColumn("PurchaseOrder", "PURCHASEORDERID"), new Long(poID), QueryConstants.EQUAL));
        sqImpl1.addSelectColumn(Column.getColumn("PurchaseOrder", "*"));
        sqImpl1.addSelectColumn(Column.getColumn("PurchaseOrderItem", "*"));
        sqImpl1.addSelectColumn(Column.getColumn("PurchaseLot", "*"));
        sqImpl1.addSelectColumn(Column.getColumn("PurchaseLotExt", "*"));
        sqImpl1.addSelectColumn(Column.getColumn("ComponentDefinition", "*"));
        sqImpl1.addSelectColumn(Column.getColumn("POStatus", "*"));
        return DataAccessUtil.getInstance().get(sqImpl1);
    }

    /**
     * Maps the whole source file read-only and writes it to dest in one write call;
     * FileOutputStream creates dest or truncates it first. Both channels are closed in the finally
     * block.
     */
    public void copy(File source, File dest) throws IOException {
        FileChannel in = null, out = null;
        try {
            in = new FileInputStream(source).getChannel();
            out = new FileOutputStream(dest).getChannel();

            long size = in.size();
            MappedByteBuffer buf = in.map(FileChannel.MapMode.READ_ONLY, 0, size);

            out.write(buf);

        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * RESPONDEDTIME is set to the current time only when it is zero or negative, so the first
     * response is kept. The value must be non-null for the comparison to work. The work order is
     * passed to the update whenever it was found.
     */
    private void updateWOResponseTime(Long woID) throws Exception {
        logger.log(Level.FINE, " Inside updateWOResponseTime ");
        DataObject woDO = DataAccessUtil.getInstance().get("WorkOrder", new Criteria(Column.getColumn("WorkOrder", "WORKORDERID"), woID, QueryConstants.EQUAL));
        if (woDO.containsTable("WorkOrder")) {
            Row woRow = woDO.getFirstRow("WorkOrder");
            Long resTime = (Long) woRow.get("RESPONDEDTIME");
            if (resTime <= 0) {
                woRow.set("RESPONDEDTIME", new Long(System.currentTimeMillis()));
                woDO.updateRow(woRow);
            }
            logger.log(Level.FINE, " woDO " + woDO);
            ResourcesUtil.getInstance().update(woDO);
        }
    }

    /**
     * Two lookups: the order's STATUSID, then that status's STATUSNAME. For example, a STATUSID
     * whose row is named "Canceled" returns "Canceled".
     */
    private String getPOStatusName(Long poId) throws Exception {
        Long statusId = (Long) DBUtilities.getInstance().getResultObject("PurchaseOrder", new Criteria(Column.getColumn("PurchaseOrder", "PURCHASEORDERID"), poId, QueryConstants.EQUAL), "STATUSID");
        String statusName = (String) DBUtilities.getInstance().getResultObject("POStatus", new Criteria(Column.getColumn("POStatus", "STATUSID"), statusId, QueryConstants.EQUAL), "STATUSNAME");
        return statusName;
    }

}
