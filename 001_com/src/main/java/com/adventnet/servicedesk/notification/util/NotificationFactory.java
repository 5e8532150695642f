/*
 * Sends service desk notifications by e-mail and SMS, builds their subject and body from stored
 * templates and entity rows, and records what was sent. Template senders such as sendNotification
 * resolve recipients through getUsersToNofity or getNotifyToAddress and fill text through
 * getNotificationContent or NotificationStringParser. They pass that text down the
 * sendMailNotification overload chain to the fourteen-argument form, which sends through JavaMail
 * SMTP (with an alternate-host fallback) or Exchange Web Services, and then store the returned
 * message ID with populateNotificationTable. A lazily built cache of NotificationContent rows,
 * guarded by a flag in CacheUtil, serves template lookups, and inline-image maps reach the final
 * sender through a per-thread holder that wrapper overloads set and clear. The conversation
 * methods persist module mail from JSON and link it to a change, request or problem inside a
 * transaction.
 */
package com.adventnet.servicedesk.notification.util;

import com.adventnet.client.util.web.WebClientUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.common.MailUtilities;
import com.adventnet.servicedesk.common.SMTPAuthenticator;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.server.utils.SDClientUtil;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.util.NotificationUtilInterface;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;
import com.adventnet.servicedesk.utils.MSPFactory;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ErrorLogUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.sdpapi.util.SDPAPIJSONUtil;
import com.calvodex.servicedesk.security.XSSEncoder;
import com.calvodex.servicedesk.setup.util.DelimiterUtil;
import com.calvodex.servicedesk.utils.HtmlParser;
import com.sun.mail.smtp.SMTPAddressFailedException;
import com.sun.mail.util.MailConnectException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.servlet.http.HttpServletRequest;
import javax.transaction.Status;

import microsoft.exchange.webservices.data.core.ExchangeService;
import microsoft.exchange.webservices.data.core.enumeration.misc.TraceFlags;
import microsoft.exchange.webservices.data.core.enumeration.property.BodyType;
import microsoft.exchange.webservices.data.core.service.item.EmailMessage;
import microsoft.exchange.webservices.data.credential.WebCredentials;
import microsoft.exchange.webservices.data.misc.ITraceListener;
import microsoft.exchange.webservices.data.property.complex.EmailAddress;
import microsoft.exchange.webservices.data.property.complex.FileAttachment;
import microsoft.exchange.webservices.data.property.complex.MessageBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the factory class which will be used to do all the notification
 * related activities
 */
public class NotificationFactory {

	public static String TITLEDELIMITER = "##";
	
    /**
     * The instance of this notification factory
     */
    private static NotificationFactory notificationFactory = null;

    /**
     * The logger object of this class
     */
    private Logger logger = Logger.getLogger(NotificationFactory.class.getName());

    /**
     * The String Utility object of this class
     */
    private StringUtil strUtil = null;

    /**
     * The DBUtilities object of this class
     */
    private DBUtilities dbUtil = null;

    /**
     * to store the hashmap of inline attachments to be sent along with the email.
     */
    private final ThreadLocal<HashMap> inlineAttachmentsHolder = new ThreadLocal<HashMap>();

    /**
     * Assigned by the private constructor, so it stays null until getInstance has run once; the
     * SMTP partial-failure handling in the main sendMailNotification reads it through the class
     * name to write system log entries.
     */
    public static ServiceDeskUtil serviceDeskUtil = null;
    /**
     * This is a private constructor which avoids anybody to create an object of
     * this class.
     */
    private NotificationFactory() throws Exception {
        logger.log(Level.INFO, " NotificationFactory private constructor ");
        // The helpers are fetched once here and kept for the life of the singleton; strUtil joins
        // recipient maps into address strings and splits stored address lists, while dbUtil serves
        // single-value lookups such as the System sender ID.
        strUtil = new StringUtil();
        dbUtil = DBUtilities.getInstance();
        serviceDeskUtil = ServiceDeskUtil.getInstance();
        try{
        	logger.log(Level.INFO , "Going to set system property - mail.mime.encodeparameters=false");
        	// This JVM-wide JavaMail switch turns off RFC 2231 encoding of MIME header parameters
        	// for every message the process builds, which is why attachment file names later go
        	// through MimeUtility.encodeText instead; an exception from setting it is printed and
        	// ignored so construction still completes.
        	System.setProperty("mail.mime.encodeparameters", "false");
        } catch(Exception ex){
        	ex.printStackTrace();
        }
    }

    /**
     * @return NotificationFactory will return this object.
     */
    public static synchronized NotificationFactory getInstance() throws Exception {
        // Lazy creation happens under the class lock, so concurrent first callers share one
        // instance; if the constructor throws, the field stays null and the next call tries again.
        if (notificationFactory == null) {
            notificationFactory = new NotificationFactory();
        }
        return notificationFactory;
    }

    /**
     * The method will send the notification to specified people in DL. This
     * method will pick the notification content from the enabled
     * NotificationContent template of the given name.
     * 
     * @param templateName
     *            This will be the name of the notification template.
     * @param dObj
     *            This will be the dataobject which will contain the notification details.
     * @param escalateToID
     *            This will be the escalateToID of the DL for which the notification is to
     *            sent.
     * @return Vector of Long The vector will contain all the notificationIDs of
     *         the notification, that was sent.
     */
    public Vector sendNotification(String templateName, DataObject dObj, Long escalateToID) throws Exception {

        // The vector collects Notification row IDs; because of the flag below it receives at most
        // one entry, and it stays empty when the template yields no content or no recipient send
        // returns a message ID.
        Vector notificationIDs = new Vector();
        String[] mailId = null;
        // A null result means the enabled template was not found, had no NotificationTemplate
        // variable rows, or lacked subject or content; in that case nothing is sent and the empty
        // vector is returned.
        String[] notificationContent = getNotificationContent(templateName, dObj);

        if (notificationContent != null) {
            String subject = notificationContent[0];
            String description = notificationContent[1];
            Hashtable notifyUsers = null;
            // Contract notices go to the escalation list users and also to the free-form
            // comma-separated address list stored with the contract in
            // ContractNotificationMailIds, looked up by the CONTRACTID of the MaintenanceContract
            // row in dObj.
            if ("Contract_Notification".equals(templateName)) { //No I18N
            	notifyUsers = getUsersToNofity(escalateToID, "E-Mail");
            	
            	Row contractRow = dObj.getFirstRow("MaintenanceContract");
            	Long contractID = (Long)contractRow.get("CONTRACTID");
            	
            	SelectQuery sq = new SelectQueryImpl(new Table("ContractNotificationMailIds"));
    			sq.addSelectColumn(new Column("ContractNotificationMailIds", "*"));
    			Criteria cr = new Criteria(Column.getColumn("ContractNotificationMailIds", "CONTRACTID"), contractID, QueryConstants.EQUAL);
    			sq.setCriteria(cr);
    			DataObject notifyMailDO = ResourcesUtil.getInstance().get(sq);
    			if(notifyMailDO.containsTable("ContractNotificationMailIds")){
    				Row NotifyMailRow = notifyMailDO.getFirstRow("ContractNotificationMailIds");
    				String mailIds = (String)NotifyMailRow.get("MAILID");
    				mailId = mailIds.split(",");
    			
    			}
            	
            	
            } else if ("Purchase_Notification".equals(templateName)) { //No I18N
            	// For purchase notices escalateToID is passed to getNotifyToAddress, which treats
            	// it as a single user ID rather than an escalation list; a null address leaves the
            	// map empty and the send loop is skipped.
            	notifyUsers = new Hashtable(1);
        		String userAddress = getNotifyToAddress(escalateToID, "E-Mail");
        		if (userAddress != null){
        			notifyUsers.put(escalateToID, userAddress);
        		}
            } else if("notifyProhibitedSWToUsers".equals(templateName)) {
            	notifyUsers = new Hashtable(1);
        		String userAddress = getNotifyToAddress(escalateToID, "E-Mail");
        		if (userAddress != null){
        			notifyUsers.put(escalateToID, userAddress);
        		}
            } else if("PROverdueNotification".equals(templateName)){ //No i18n
            	notifyUsers = new Hashtable(1);
            	String userAddress = ServiceDeskUtil.getInstance().getUserEMailID(escalateToID);
        		if (userAddress != null){
        			notifyUsers.put(escalateToID, userAddress);
        			String url = SDClientUtil.getRequestScheme()+ "://"+ ServiceDeskUtil.getInstance().getSDWebUrl()+
        			"/PurchaseRequest.do?task=viewPR&requestId="+dObj.getFirstRow("PurchaseRequest").get("REQUESTID") +"&sectionLoad=false";
        			description = description.replaceAll("\\$Link", url);
        		}
            }else {
                // Any other template name falls back to the users configured under the escalation
                // list.
                notifyUsers = getUsersToNofity(escalateToID, "E-Mail");
            }
            
            // Each branch above assigns a map or throws, so notifyUsers is non-null here; an empty
            // map skips straight to the contract address list.
            if (notifyUsers.size() > 0) {
                Enumeration keys = notifyUsers.keys();
                String messageID = null;
                int flag = 0;
                // Multi-row template values are joined with <br> by getNotificationContent; in a
                // subject header that markup is turned into ", " so a value list reads "A, B"
                // instead.
                subject = subject.replaceAll("<br>", ", ");
                // The loop runs as many times as the map has entries and takes keys from the
                // enumeration in its own order; messageID is not reset between iterations, but the
                // flag check keeps an earlier value from being recorded a second time.
                for (int i = 0; i < notifyUsers.size(); i++) {
                    Long userId = (Long) keys.nextElement();
                    String emailId = (String) notifyUsers.get(userId);
                    try {
                        // A failed send is logged and swallowed so the remaining recipients still
                        // get their mail; one user's bad address does not abort the batch.
                        messageID = sendMailNotificationAsHtml(emailId, subject, description, null);
                    } catch (Exception e) {
                        logger.log(Level.INFO,"Invalid E-Mail Id : " + emailId);
                        e.printStackTrace();
                    }
                    // Only the first recipient whose send returns a message ID gets a Notification
                    // row, written with that user as recipient and that single address as To;
                    // later recipients are mailed but not recorded.
                    if (messageID != null && flag == 0) {
                        Long notificationID = populateNotificationTable(userId, 
                        		null, 
                        		subject, 
                        		description, 
                        		templateName, 
                        		messageID, 
                        		emailId);
                        if (notificationID != null) {
                            notificationIDs.add(notificationID);
                        }
                        flag = 1;
                    }
                }
            }
            
            // Addresses from the stored contract list are mailed one by one with the same subject
            // and body; these sends create no Notification rows and their failures are only
            // logged.
            if(mailId != null){
            	subject = subject.replaceAll("<br>", ", ");
            	for (int i = 0; i < mailId.length; i++) {
            		try {
            			sendMailNotificationAsHtml(mailId[i].trim(), subject, description, null);
            		} catch (Exception e) {
            			logger.log(Level.INFO,"Invalid E-Mail Id : " + mailId[i].trim());
            			e.printStackTrace();
            		}
            	}
            	
            }
            
        }
        return notificationIDs;
    }

    /**
     * Convenience form that passes a null level to the four-argument sendNotification.
     */
    public Vector sendNotification(String moduleName, Object id, Long escalateToID) throws ServiceDeskException {
        return sendNotification(moduleName, id, escalateToID, null);
    }

    /**
     * Builds one escalation mail for a request, first-response breach, contract or purchase order
     * and sends it to all resolved recipients at once. Subject and body come from stored templates
     * filled from the entity's DataObject; recipients come from a helpdesk helper for requests or
     * from the escalation list for the other modules. When a message ID comes back a single
     * Notification row is written, and any exception other than ServiceDeskException is wrapped as
     * one with code 18015.
     */
    public Vector sendNotification(String moduleName, Object id, Long escalateToID, Long level) throws ServiceDeskException {
        logger.log(Level.FINE," sendNotification moduleName :{0} id :{1} escalateToID {2}", new Object[]{moduleName, id , escalateToID});
        Vector notificationIDs = new Vector();
        // The four named modules skip the emptiness check on the escalation list; for any other
        // module an escalation list with no EscalateToN rows returns the empty vector without
        // touching templates.
        if (checkForEscalateToID(escalateToID) || (moduleName.equals("PurchaseOrder"))||moduleName.equals("Request")||moduleName.equals("Request_FR")||moduleName.equals("Contract")) {
            try {
                // The notification type name is read back from the cached NotifyTypeDef rows
                // filtered to E-Mail, and later checks compare it to "E-Mail" again before
                // building request content or resolving recipients.
                DataObject noDO = ServiceDeskUtil.getInstance().getNotifyTypeDefDO();
                logger.log(Level.FINE,"NotificationDO: {0}", noDO);
                Criteria cr = new Criteria(Column.getColumn("NotifyTypeDef", "NOTIFYTYPENAME"), "E-Mail", QueryConstants.EQUAL);
                String noType = (String) noDO.getValue("NotifyTypeDef", "NOTIFYTYPENAME", cr);
                Hashtable notifyUsers = new Hashtable();
                String desc = "";
                String content = null;
                if((moduleName.equals("Request_FR")||moduleName.equals("Request"))&&noType.equals("E-Mail")){
                	SelectQuery sql = getSelectQuery("Request",id);
                	DataObject dobj = DataAccessUtil.getInstance().get(sql);
                	// When the request description was stored as an attachment, its text is read
                	// and written into FULLDESCRIPTION of the first WorkOrderToDescription row so
                	// template variables see the full text; an empty attachment leaves the stored
                	// value as it was.
                	if(dobj.containsTable("WorkOrderToDescription")){               		
                		Iterator tmpItr  = dobj.getRows("WorkOrderToDescription");
                		Row tmpRow = (Row) tmpItr.next();
                		Long attachID = (Long)tmpRow.get("ATTACHMENTID");
                		if(attachID != null){
                			String content1 = AttachmentUtil.getInstance().readDescriptionAsAttachment(attachID);
                         	if(content1.length()>0){
                         	tmpRow.set("FULLDESCRIPTION",content1);
                         	dobj.updateRow(tmpRow);
                         	} 
                     	}
                	}
                	// A non-empty DataObject means the request still exists; its subject and body
                	// come from the SLA escalation templates, which differ between a resolution
                	// breach (Request) and a first-response breach (Request_FR).
                	if(!dobj.isEmpty()){
                		if(moduleName.equals("Request")){
                			desc = getSubjectConfiguration("TechSLAEscalation_E-Mail"); // No I18N
                			desc = NotificationStringParser.getInstance().getNotificationString(dobj, desc);
                			content = getContentConfiguration("TechSLAEscalation_E-Mail"); // No I18N
                			content = NotificationStringParser.getInstance().getNotificationString(dobj, content);
                		}else {
                			desc = getSubjectConfiguration("TechFRSLAEscalation_E-Mail"); // No I18N
                			desc = NotificationStringParser.getInstance().getNotificationString(dobj, desc);
                			content = getContentConfiguration("TechFRSLAEscalation_E-Mail"); // No I18N
                			content = NotificationStringParser.getInstance().getNotificationString(dobj, content);
                		}
                	}else{
                		// An empty result means the request row is gone, so a fixed English
                		// subject and a body naming the raw id are sent instead of the template.
                		desc = "Request over due notification"; // No I18N
                		content = "It seems that the request with request id "+id+" got deleted when it is about to get overdue."; // No I18N
                	}
                }
                else if(moduleName.equals("Contract")||moduleName.equals("PurchaseOrder")){ //No I18N
                	SelectQuery sql = getSelectQuery(moduleName,id); 
                	DataObject dobj = DataAccessUtil.getInstance().get(sql);
                 if(moduleName.equals("Contract")){ //No I18N
                	desc = NotificationStringParser.getInstance().getSubjectConfiguration("Contract_Notification"); //No I18N
         			desc = NotificationStringParser.getInstance().getPO_ContractNotificationString(dobj, desc,"Contract"); //No I18N
         			content = NotificationStringParser.getInstance().getContentConfiguration("Contract_Notification"); //No I18N
         			content = NotificationStringParser.getInstance().getPO_ContractNotificationString(dobj, content,"Contract"); //No I18N
                } 
                if(moduleName.equals("PurchaseOrder")){ //No I18N
                	desc = NotificationStringParser.getInstance().getSubjectConfiguration("Purchase_Notification"); //No I18N
         			desc = NotificationStringParser.getInstance().getPO_ContractNotificationString(dobj, desc,"PurchaseOrder"); //No I18N
         			content = NotificationStringParser.getInstance().getContentConfiguration("Purchase_Notification"); //No I18N
         			content = NotificationStringParser.getInstance().getPO_ContractNotificationString(dobj, content,"PurchaseOrder"); //No I18N
                 }
                }
                logger.log(Level.FINE," -------------------------------------------------------------- ");
                logger.log(Level.FINE," content {0}",content);
                logger.log(Level.FINE," noType {0}",noType);
                logger.log(Level.FINE," -------------------------------------------------------------- ");
                if (noType.equals("E-Mail")) {
                	if(moduleName.equals("Request")||moduleName.equals("Request_FR")){
                		// Request recipients are chosen by a helpdesk helper loaded by class name,
                		// which receives the entity id and module in addition to the escalation
                		// list, so its choice can depend on the request itself.
                		NotificationUtilInterface nui = (NotificationUtilInterface)Class.forName("com.adventnet.servicedesk.helpdesk.util.HdNotificationUtil").newInstance();
                		notifyUsers = nui.getUsersToNofity1(escalateToID,id,noType,moduleName);
                	}else{
                		// For contracts and purchase orders the escalation list users are used,
                		// and escalateToID is also looked up as a user ID whose address is added
                		// under that same key.
                		notifyUsers = getUsersToNofity(escalateToID, noType);
                        String userAddress = getNotifyToAddress(escalateToID, noType);
                        if (userAddress != null){
                			notifyUsers.put(escalateToID, userAddress);
                		}
                    }
                } else {
                    logger.log(Level.FINE," Unknow notification type " + noType);
                }
                // Both a recipient and a body are required; the subject may still be empty.
                if (notifyUsers.size() > 0 && content != null) {
                    // All addresses are joined into one To value so a single message, with one
                    // message ID, goes to the whole group.
                    String toAddress = strUtil.makeString(ServiceDeskUtil.getValuesVector(notifyUsers));
                    logger.log(Level.FINE," toAddress " + toAddress);
                    String messageID = null;
                    // A global setting decides whether the template body is sent as HTML or as
                    // plain text; the plain path strips markup inside the final
                    // sendMailNotification.
                    if(ServiceDeskUtil.getInstance().isHtmlEnabledForNotification()){
                    	messageID = sendMailNotificationAsHtml(toAddress, desc, content, null);
                    }else{
                    	messageID = sendMailNotification(toAddress, desc, content);
                    }
                    if (messageID != null) {
                        // The loop leaves toID holding the last key the Hashtable enumeration
                        // yields, so the recorded recipient ID follows hash order rather than the
                        // order users were added; the full address list is still stored as To.
                        Enumeration toKeys = notifyUsers.keys();
                        logger.log(Level.FINE," notifyUsers " + notifyUsers);
                        Long toID = null;
                        for (int i = 0; i < notifyUsers.size(); i++) {
                            toID = (Long) toKeys.nextElement();
                        }
                        if (toID != null) {
                            // The row type is REQESCALATION and the module argument is Request for
                            // every module handled here, which makes populateNotificationTable
                            // apply its long-description rule.
                            Long notificationID = populateNotificationTable(toID, null,
                                    desc, content, "REQESCALATION",
                                    messageID, toAddress, null, null, null,"Request");
                            if (notificationID != null) {
                                notificationIDs.add(notificationID);
                            }
                        }
                    }
                }
            } catch (ServiceDeskException sde) {
                // ServiceDeskException instances pass through untouched so codes from lower
                // layers, such as 18013 for send failures, reach the caller.
                throw sde;
            } catch (DataAccessException dae) {
                ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching content for notification.", dae);
                sde.setErrorCode(18015);
                throw sde;
            } catch (Exception e) {
                ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching content for notification.", e);
                sde.setErrorCode(18015);
                throw sde;
            }
        }
        return notificationIDs;
    }

    /**
     * The method will return the notification content for the module and
     * methodType. This will concatenate all the values of the fields, which
     * is specified for the notification method. This method will pick the content
     * configuration from NotifyContentDef Table.
     * 
     * @param module
     *            The module for which the notification method and the fields to
     *            be included in the notification content is defined in the
     *            database.
     * @param mode
     *            The method by which the notification content will be sent
     *            eg: E-Mail, SMS, Phone, InstantMessage etc...,
     * @param id
     *            This will the id of the entity for which the notification is
     *            about.
     * @return String This String will just be a concatenated value of all the
     *         entity details as per the database definition in
     *         NotifyContentDef.
     */
    public String getContent(String module, String mode, Object id) throws ServiceDeskException {
        // The content is resolved in two steps: the mode name gives a NOTIFYTYPEID, and that ID
        // together with the module gives the NotifyDefinition NOTIFYID whose field list is
        // rendered by getContentFromFields; a missing definition yields an empty string there.
        String content = null;
        try {
            Long notifyTypeID = (Long) dbUtil.getResultObject("NotifyTypeDef",
                    new Criteria(Column.getColumn("NotifyTypeDef", "NOTIFYTYPENAME"), mode, QueryConstants.EQUAL), "NOTIFYTYPEID");
            Criteria c1 = new Criteria(Column.getColumn("NotifyDefinition", "NOTIFYTYPEID"), notifyTypeID, QueryConstants.EQUAL);
            Criteria c2 = new Criteria(Column.getColumn("NotifyDefinition", "MODULE"), module, QueryConstants.EQUAL);
            c1 = c1.and(c2);
            Long notifyID = (Long) dbUtil.getResultObject("NotifyDefinition", c1, "NOTIFYID");
            logger.log(Level.FINE," notifyID {0}",notifyID);
            content = getContentFromFields(module, notifyID, id);
            return content;
        }
        catch (ServiceDeskException sde) {
            throw sde;
        }
        catch (Exception e) {
            ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching content for notification.", e);
            sde.setErrorCode(18015);
            throw sde;
        }
    }

    /**
     * Returns a two-element list, subject first and body second, for a contract notice; only the
     * module name Contract makes getSelectQuery build a contract query here, and any failure is
     * wrapped with code 18015.
     */
    public ArrayList getContractContent(String module, String mode, Object id) throws ServiceDeskException{
    	String subject = "";
    	String description = "";
    	ArrayList data = new ArrayList(2);
        try{
        	SelectQueryImpl sql =  getSelectQuery(module, id);
        	DataObject dobj = ResourcesUtil.getInstance().get(sql);
        	
        	subject = NotificationStringParser.getInstance().getSubjectConfiguration("Contract_Notification"); //No I18N
        	subject = NotificationStringParser.getInstance().getPO_ContractNotificationString(dobj, subject,"Contract"); //No I18N
        	
        	
        	description = NotificationStringParser.getInstance().getContentConfiguration("Contract_Notification"); //No I18N
        	description = NotificationStringParser.getInstance().getPO_ContractNotificationString(dobj, description,"Contract"); //No I18N
        	
        } catch(Exception e){
        	ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching content for notification.", e);
            sde.setErrorCode(18015);
            throw sde;
        }
        data.add(subject);
        data.add(description);
        return data;
    }
    /**
     * To be used internally by this class.
     * 
     * @param moduleName
     *            The module name for which the notification has to be fetched
     *            out.
     * @param notifyID
     *            The notification definition whose content fields are used
     * @param id
     *            The entity id for which the notification is raised
     */
    private String getContentFromFields(String moduleName, Long notifyID, Object id) throws ServiceDeskException {
        logger.log(Level.FINE," getContentFromFields ");
        // Renders the field list of one NotifyDefinition as HTML lines. Rows of NotifyContentDef
        // are read in ascending COLUMNORDER, the entity is loaded once through getSelectQuery, and
        // for each field the values of that table column are appended, the first as "<br>Alias :
        // value" and later ones after a comma; alias Status with values Open and Closed gives
        // "<br>Status : Open,Closed".
        String content = "";
        // No definition means no configured fields, so an empty string is returned before any
        // query runs.
        if (notifyID == null) {
            return content;
        }
        try {
            Criteria criteria = new Criteria(new Column("NotifyContentDef", "NOTIFYID"), notifyID, QueryConstants.EQUAL);
            SelectQueryImpl sqi = new SelectQueryImpl(new Table("NotifyContentDef"));
            SortColumn sc = new SortColumn(new Column("NotifyContentDef", "COLUMNORDER"), true);
            sqi.addSortColumn(sc);
            // COLUMNORDER 0 marks a field that is defined but not shown, so such rows are filtered
            // out in the query itself.
            Criteria show = new Criteria(new Column("NotifyContentDef", "COLUMNORDER"), new Long(0), QueryConstants.NOT_EQUAL);
            criteria = criteria.and(show);
            sqi.addSelectColumn(new Column("NotifyContentDef", "FIELDID"));
            sqi.addSelectColumn(new Column("NotifyContentDef", "NOTIFYID"));
            sqi.addSelectColumn(new Column("NotifyContentDef", "TABLENAME"));
            sqi.addSelectColumn(new Column("NotifyContentDef", "COLUMNNAME"));
            sqi.addSelectColumn(new Column("NotifyContentDef", "COLUMNALIAS"));
            sqi.addSelectColumn(new Column("NotifyContentDef", "COLUMNORDER"));
            sqi.setCriteria(criteria);
            DataObject notifyContentDefDO = ResourcesUtil.getInstance().get(sqi);
            Iterator it = notifyContentDefDO.getRows("NotifyContentDef");
            logger.log(Level.FINE,"---------------------------------------------------------------");
            logger.log(Level.FINE," sqi {0}", sqi);
            logger.log(Level.FINE," criteria {0}", criteria);
            logger.log(Level.FINE," notifyContentDefDO {0}", notifyContentDefDO);
            logger.log(Level.FINE," it {0}", it);
            logger.log(Level.FINE,"---------------------------------------------------------------");
            SelectQueryImpl sq = getSelectQuery(moduleName, id);
            logger.log(Level.FINE," moduleName {0}", moduleName);
            logger.log(Level.FINE," SelectQueryImpl {0}", sq);
            DataObject dataObject = ResourcesUtil.getInstance().get(sq);
            logger.log(Level.FINE," dataObject {0}", dataObject);
            while (it.hasNext()) {
                Row row = (Row) it.next();
                String tableName = (String) row.get("TABLENAME");
                String columnName = (String) row.get("COLUMNNAME");
                String columnAlias = (String)row.get("COLUMNALIAS");

                Object obj = null;
                // Fields whose table is absent from the entity DataObject are skipped, so a field
                // list may name optional tables.
                if (dataObject.containsTable(tableName)) {
                    Iterator obj1 = dataObject.get(tableName, columnName);
                    if (obj1 != null) {
                        boolean isFirstTime = true;
                        while (obj1.hasNext()) {
                            obj = obj1.next();
                            if (obj != null) {
                                // Column names containing DATE or TIME are treated as
                                // epoch-millisecond Long values and formatted for the current
                                // user, with DATE taking precedence when both appear and "N/A"
                                // passed as the formatter's default text.
                                if ((columnName.indexOf("DATE") >= 0) || (columnName.indexOf("TIME") >= 0)) { //No I18N
                                		if (columnName.indexOf("DATE") >= 0) { //No I18N
                                		String temp = ServiceDeskUtil.getDateAsString(ServiceDeskUtil.getInstance().getUserId(), (Long) obj,"N/A");
                                		obj = temp;
                                		}else {String temp = ServiceDeskUtil.getTimeAsString(ServiceDeskUtil.getInstance().getUserId(), (Long) obj,"N/A");
                                		obj = temp;
                                		}
                                	}
                                    // A value that renders as "-" is left out entirely, so
                                    // placeholder dashes in the data do not appear in the
                                    // notification.
                                    if (!obj.toString().equals("-")) {
                                        if (isFirstTime) {
                                        	// Both the alias and the value are HTML-encoded before
                                        	// being concatenated into markup, so data containing <
                                        	// or & is shown as text in the HTML body.
                                        	content = content + "<br>" + XSSEncoder.getInstance().encodeHTML(columnAlias) +
                                            " : " + XSSEncoder.getInstance().encodeHTML(obj.toString());
                                        }
                                        else {
                                        	 content = content + "," + XSSEncoder.getInstance().encodeHTML(obj.toString());
                                        }
                                    }
                            }
                            isFirstTime = false;
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching content for notification.", e);
            sde.setErrorCode(18015);
            throw sde;
        }
        logger.log(Level.FINE," content {0}", content);
        return content;
    }

    /**
     * This method will provide the hashtable which will have the user IDs of
     * the escalateTo list as keys and the notification address as values. This
     * method will do handling of each type of notification mode supported.
     * 
     * @param escalateToID
     *            This will be the table id of the EscalateToN table for which
     *            the notification has to be sent.
     * @param type
     *            This will be the type of method of notification. Eg: E-mail,
     *            SMS etc...,
     * @return Hashtable This will have the user IDs as keys and the
     *         notification address as values.
     */
    public Hashtable getUsersToNofity(Long escalateToID, String type) throws ServiceDeskException,Exception {
        logger.log(Level.FINE," inside getUsersToNofity ");
        // Maps each user of an escalation list to an address of the requested type. User IDs come
        // from EscalateToN, details from the LRU user cache, and a user without a linked contact
        // record or with an empty address is left out. Only E-Mail and SMS produce entries, so
        // another type yields an empty map; any exception becomes ServiceDeskException code 18020.
        Hashtable hash = new Hashtable();
        try {
            Vector users = dbUtil.getResultVector("EscalateToN", new Criteria(Column.getColumn("EscalateToN", "ESCALATETOID"),
                    escalateToID, QueryConstants.EQUAL), "USERID");
            for (int i = 0; i < users.size(); i++) {
                Long uID = (Long) users.get(i);
                Row userRow = new Row("AaaUser");
                userRow.set("USER_ID", uID);
                DataObject userDO = ServiceDeskUtil.getInstance().getUserFromLRUCache(uID);
                logger.log(Level.FINE," userDO {0}", userDO);
                if (userDO.containsTable("AaaUserContactInfo")) {
                    Long contID = (Long) userDO.getFirstValue("AaaUserContactInfo", "CONTACTINFO_ID");
                    if (contID != null) {
                        if (type.equals("E-Mail")) {
                            String temp = (String) userDO.getFirstValue("AaaContactInfo", "EMAILID");
                            if (temp != null && !temp.equals("")) {
                                hash.put(uID, temp);
                            }
                        }
                        else if (type.equals("SMS")) {
                            // SMS normally uses the user's SMS-to-mail address; when this is a
                            // service desk build and an SMS gateway is configured, the mobile
                            // number is used instead with ( ) + _ - and whitespace removed, so "+1
                            // (555) 010-2030" becomes "15550102030".
                            String temp = (String) userDO.getFirstValue("SDUser", "SMSMAILID");
                            if(ServiceDeskUtil.getInstance().isServiceDeskBuild()){
                            	AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
                            	if(sdpBridge.isSMSGatewayConfigured()){
                            		temp = (String) userDO.getFirstValue("AaaContactInfo", "MOBILE");
                            		temp = temp.replaceAll("[()+_-]", "");
                            		temp=temp.replaceAll("\\s","");
                            	}
                            }
                            if (temp != null && !temp.equals("")) {
                                hash.put(uID, temp);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching the to addresses,"
                    + " for which the notification is to be sent.", e);
            sde.setErrorCode(18020);
            throw sde;
        }
        logger.log(Level.FINE," hash getUsersToNofity {0}",hash);
        return hash;
    }

    /**
     * This method will provide the hashtable which will have the user tableID as key and the notification address as value. This
     * method will do handling of each type of notification mode supported.
     * 
     * @param uID
     *            This will be the table id of the AaaUser table for which
     *            the notification has to be sent.
     * @param type
     *            This will be the type of method of notification. Eg: E-mail
     *            etc...,
     * @return Hashtable This will have the AaaUser tableIDs as keys and
     *         the notification address as values.
     */ 
    public Hashtable getUsersAddress(Long uID, String type) throws ServiceDeskException {
        logger.log(Level.FINE," inside getUsersAddress ");
        // Same mapping for one user, but read from the database rather than the user cache: the
        // SDUser personality supplies the contact link and SMSMAILID, and AaaContactInfo is
        // fetched separately for EMAILID. The result holds at most one entry, keyed by uID, and
        // the SMS branch has no gateway handling.
        Hashtable hash = new Hashtable();
        try {
                Row userRow = new Row("AaaUser");
                userRow.set("USER_ID", uID);
                DataObject userDO = ResourcesUtil.getInstance().getForPersonality("SDUser", userRow);
                logger.log(Level.FINE," userDO {0}", userDO);
                if (userDO.containsTable("AaaUserContactInfo")) {
                    Long contID = (Long) userDO.getFirstValue("AaaUserContactInfo", "CONTACTINFO_ID");
                    if (contID != null) {
                    	Row contRow = new Row("AaaContactInfo");
                    	contRow.set("CONTACTINFO_ID", contID);
                    	DataObject contactDO = DataAccessUtil.getInstance().get("AaaContactInfo", contRow);
                    	logger.log(Level.FINE,"The contact DO is {0}",contactDO);
                        if (type.equals("E-Mail")) {
                        	String temp = (String) contactDO.getFirstValue("AaaContactInfo", "EMAILID");
                            if (temp != null && !temp.equals("")) {
                                hash.put(uID, temp);
                            }
                        }
                        else if (type.equals("SMS")) {
                            String temp = (String) userDO.getFirstValue("SDUser", "SMSMAILID");
                            if (temp != null && !temp.equals("")) {
                                hash.put(uID, temp);
                            }
                        }
                    }
                }
            
        }
        catch (Exception e) {
            ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching the to addresses,"
                    + " for which the notification is to be sent.", e);
            sde.setErrorCode(18020);
            throw sde;
        }
        logger.log(Level.FINE," hash getUsersToNofity {0}",hash);
        return hash;
    }

    
    
    /**
     * This method will provide the notifyAddress for the user and type.
     * Returns null when the type is not supported or no address is found.
    */
    public String getNotifyToAddress(Long userID, String type) throws ServiceDeskException,Exception {
    	// Unlike getUsersToNofity, the SMS branch here consults the gateway setting without
    	// checking the build type: with a gateway the stripped mobile number is returned,
    	// otherwise SMSMAILID. The e-mail address is returned as stored, so it may be empty, and
    	// callers decide whether to use it.
    	String notifyAddress = null;
    	logger.log(Level.FINE," getUsersToNofity : userID ---> {0}",userID);
    	logger.log(Level.FINE," getUsersToNofity : type ---> {0}",type);
        try {
            DataObject userDO = ServiceDeskUtil.getInstance().getUserFromLRUCache(userID);
            if (userDO.containsTable("AaaUserContactInfo")) {
                Long contID = (Long) userDO.getFirstValue("AaaUserContactInfo", "CONTACTINFO_ID");
                if (contID != null) {
                    if (type.equals("E-Mail")) {
                        notifyAddress = (String) userDO.getFirstValue("AaaContactInfo", "EMAILID");
                        logger.log(Level.FINE," getUsersToNofity : notifyAddress ---> ",notifyAddress);
                    }
                    else if (type.equals("SMS")) {
                    	AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
                    	if(sdpBridge.isSMSGatewayConfigured()){
                    		notifyAddress = (String) userDO.getFirstValue("AaaContactInfo", "MOBILE");
                    		notifyAddress = notifyAddress.replaceAll("[()+_-]", "");
                    		notifyAddress = notifyAddress.replaceAll("\\s","");
                    	}else{
                    		notifyAddress = (String) userDO.getFirstValue("SDUser", "SMSMAILID");
                    	}
                        logger.log(Level.FINE," getUsersToNofity : notifyAddress ---> ",notifyAddress);
                    }
                }
            }
        }
        catch (Exception e) {
            ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching the to address,"
                    + " for which the notification is to be sent.", e);
            sde.setErrorCode(18020);
            throw sde;
        }
        logger.log(Level.FINE," notifyAddress: {0}",notifyAddress);
        return notifyAddress;
    }
    
    /**
     * This method will send the notification with specified content and title
     * to the specified list Of mails with comma separated.
     * 
     * @param toAddress
     *            This will be the list of comma separated Email IDs.
     * @param title
     *            This will be the title of the notification.
     * @param description
     *            This will be the description/content of the notification.
     * @return String Message ID of the successfully sent notification. null if
     *         sending notification has failed.
     */
    public String sendMailNotification(String toAddress, String title, String description) throws ServiceDeskException {
        // The short overloads that follow each fill their missing arguments with null and forward,
        // ending in the fourteen-argument sendMailNotification; a null contentType there means
        // plain text, and the result is the sent message ID or null when no To address was given.
        return sendMailNotification(toAddress, title, description, null);
    }

    public String sendMailNotification(String toAddress, String title, String description, String ccAddress)
            throws ServiceDeskException {
        return sendMailNotification(toAddress, title, description, ccAddress, null);
    }

    public String sendMailNotification(String toAddress, String title, String description, String ccAddress, String contentType)
            throws ServiceDeskException {
        return sendMailNotification(toAddress, title, description, ccAddress, contentType, null);
    }

    public String sendMailNotification(String toAddress, String title, String description, String ccAddress, String contentType,
            String[] fileAttachments) throws ServiceDeskException {
        return sendMailNotification(toAddress, title, description, ccAddress, contentType, fileAttachments, null, null, null);
    }

    public String sendMailNotification(String toAddress, String title, String description, String ccAddress, String contentType,
            String[] fileAttachments, String inReplyTo) throws ServiceDeskException {
        return sendMailNotification(toAddress, title, description, ccAddress, contentType, fileAttachments, null, null, inReplyTo);
    }

    /**
     * The HTML forms fix contentType to text/html and pass userId so the sender can be that user's
     * own address; the queue form lets a queue's reply address and sender name take precedence.
     */
    public String sendMailNotificationAsHtml(String toAddress, String title, String description, String ccAddress, Long userId)
            throws ServiceDeskException {
        return sendMailNotification(toAddress, title, description, ccAddress, "text/html", null, userId);
    }

    public String sendMailNotificationAsHtml(String toAddress, String title, String description, String ccAddress, Long userId, Long queueId)
            throws ServiceDeskException {
        return sendMailNotification(toAddress, title, description, ccAddress, "text/html", null, userId, queueId, null);
    }

    /**
     * The inline map, keyed by Content-ID with file paths as values, reaches the final sender
     * through a ThreadLocal instead of a parameter; removing it in finally keeps a pooled thread
     * from attaching these images to a later, unrelated mail.
     */
    public String sendMailNotificationAsHtml(String toAddress, String title, String description, String ccAddress, Long userId, Long queueId,
            HashMap inlineAtt) throws ServiceDeskException {
        inlineAttachmentsHolder.set(inlineAtt);
        try {
            return sendMailNotification(toAddress, title, description, ccAddress, "text/html", null, userId, queueId, null, null);
        } catch (ServiceDeskException e) {
            logger.log(Level.FINE,"Exception occured while sending requester acknowledgement mail with icons as inlineAttachments:: {0}", e.getMessage());
            throw e;
        } finally {
            inlineAttachmentsHolder.remove();
        }
    }

    public String sendMailNotificationAsHtml(String toAddress, String title, String description, Long userId) throws ServiceDeskException {
        return sendMailNotification(toAddress, title, description, null, "text/html", null, userId);

    }

    public String sendMailNotification(String toAddress, String title, String description, String ccAddress, String contentType,
            String[] fileAttachments, Long userId) throws ServiceDeskException {
        return sendMailNotification(toAddress, title, description, ccAddress, contentType, fileAttachments, userId, null, null);
    }

    /**
     * This form is chosen with a queue ID; userId is passed as null so the queue's reply address
     * decides the sender.
     */
    public String sendMailNotification(String toAddress, String title, String description, String ccAddress, String contentType,
            String[] fileAttachments, Long queueId, String inReplyTo) throws ServiceDeskException {
        return sendMailNotification(toAddress, title, description, ccAddress, contentType, fileAttachments, null, queueId, inReplyTo);
    }

    public String sendMailNotification(String toAddress, String title, String description, String ccAddress, String contentType,
            String[] fileAttachments, Long userId, Long queueId, String inReplyTo) throws ServiceDeskException {
        return sendMailNotification(toAddress, title, description, ccAddress, contentType, fileAttachments, userId, queueId, inReplyTo, null);
    }

    public String sendMailNotification(String toAddress, String title, String description, String ccAddress, String contentType,
            String[] fileAttachments, Long userId, Long queueId, String inReplyTo, String reportTitle) throws ServiceDeskException {
        return sendMailNotification(null, toAddress, title, description, ccAddress, contentType, fileAttachments, userId, queueId, inReplyTo, reportTitle);
    }

    /**
     * A null sender lets the from address be derived later from queue, user, license and
     * configured aliases.
     */
    public String sendMailNotification(String sender, String toAddress, String title, String description, String ccAddress, String contentType,
            String[] fileAttachments, Long userId, Long queueId, String inReplyTo, String reportTitle) throws ServiceDeskException {
    	return sendMailNotification(sender, toAddress, title, description, ccAddress, contentType,
            	fileAttachments, userId, queueId, inReplyTo, reportTitle, null, null,false);
    }
    
    /**
     * Central sender reached by the overload chain. It resolves the from address, prepares the
     * body (inline images for HTML, markup stripping otherwise) and then sends either through
     * Exchange Web Services, returning right after, or through SMTP with JavaMail, where a
     * connection failure can switch to an alternate host. delimModule and delimModuleId add a
     * module tag to the subject; isPartialSupported lets an SMTP send succeed when only some
     * recipients are rejected.
     */
    public String sendMailNotification(String sender, String toAddress, String title, String description, String ccAddress, String contentType,
            String[] fileAttachments, Long userId, Long queueId, String inReplyTo, String reportTitle,String delimModule,Long delimModuleId, boolean isPartialSupported) throws ServiceDeskException {
    	 logger.log(Level.FINE, "sender >>> "+sender);
    	 logger.log(Level.FINE, "toAddress >>> "+toAddress);
    	 logger.log(Level.FINE, "title >>> "+title);
    	 logger.log(Level.FINE, "description >>> "+description);
    	 logger.log(Level.FINE, "ccAddress >>> "+ccAddress);
    	 // Resolution order for the sender, each step overriding or filling the last: the sender
    	 // argument, a queue's reply address or else the given user's own e-mail, the MSP sender
    	 // info, and finally the alias configured for the active outgoing server.
    	 String fromAddress = sender;
    	 String fromName = null;
    	 String messageID = null;
    	 String mailServer = "javamail"; //No i18n
         Boolean isDebuggerEnabled = false;
    	 try{
    		 // The active outgoing server is either "javamail" (SMTP) or "ews"; a failure to read
    		 // it stops the send with code 18009 before anything else is done. maildebug turns on
    		 // EWS tracing or JavaMail session debug output.
    		 mailServer = MailUtilities.getInstance().getSelectedOutgoingServer();
    		 isDebuggerEnabled = (Boolean)MailUtilities.getInstance().getCommonMailProperties().get("maildebug");
    	 } catch(Exception e){
    		 logger.log(Level.INFO,"Error while fetching current mailserver");
    		 ServiceDeskException sde = new ServiceDeskException("Exception while trying to fetch current mail server.",e);
    	     sde.setErrorCode(18009);
    	     throw sde;
    	 }
    	 String senderAddress = null;
    	 String fromAddress1 = null;
    	 String fromName1 = null;
    	 
    	 // Line breaks are stripped from the subject, CR LF pairs first and then lone LF, so the
    	 // subject cannot spill into extra header lines.
    	 title = title.replaceAll("\r\n", ""); //No i18n
    	 title = title.replaceAll("\n", "");  //No i18n
    	 // The module tag is added only when both the module name and ID are given; if building
    	 // the tag throws, the subject is kept without it and the send continues.
    	 if(delimModule != null && delimModuleId != null){
    		 try{
    			 title = 	getSubjectWithModuleDelim(title, delimModule, delimModuleId);
    		 } catch(Exception e){
    			 logger.log(Level.WARNING,"exception when appending delimeter to subject");
    			 e.printStackTrace();
    		 }
    	 }
    	 
    	 // An empty content type is normalised to null, which later steps read as plain text.
    	 if ("".equals(contentType)) {
            contentType = null;
         }
         // With no To address the method returns null before any server lookup, so callers that
         // record only on a non-null ID write nothing.
         if (toAddress == null || toAddress.equals("")) {
            return null;
         }
         try {
        	 // A queue supplies both a display name and a reply address from the first entry of
        	 // its sender details, replacing any sender argument; when no details exist the
        	 // argument stays.
        	 if (queueId != null) {
                 logger.log(Level.INFO , "F_ADD : queueId : {0}", queueId);
                 Vector vtr = ServiceDeskUtil.getInstance().getSenderDetails(queueId);
                 if (vtr != null) {
                     Hashtable ht = (Hashtable) vtr.elementAt(0);
                     fromName = (String)ht.get("SENDERNAME");
                     fromAddress = (String)ht.get("REPLYADDRESS");
                  }
                 logger.log(Level.INFO ,"F_NAME : fromName : "+fromName);
                 logger.log(Level.INFO ,"F_ADD : fromAddres : "+fromAddress);
             }
        	 else if (userId != null)
        	 {
				// Without a queue, a given user's cached contact e-mail becomes the from address;
				// the display name stays unset here and is filled from the alias only if the
				// address later turns out empty.
				DataObject aaaConInfoDo = ServiceDeskUtil.getInstance().getUserFromLRUCache(userId);
				if (aaaConInfoDo.containsTable("AaaContactInfo")) {
					Row aaaContactInfoRow = aaaConInfoDo.getFirstRow("AaaContactInfo");
					fromAddress = (String) aaaContactInfoRow.get("EMAILID");
				}
        	 }
        	 // The configured alias for the active server, kept in OutgoingMailAliases for SMTP
        	 // and OutgoingEWSServer for EWS, is read in advance as the fallback sender.
        	 if(mailServer.equalsIgnoreCase("javamail")){
	             DataObject aliasesDO = MailUtilities.getInstance().getOutgoingMailAliases();
	             fromAddress1 = ((String) aliasesDO.getFirstValue("OutgoingMailAliases", "FROMEMAILID"));
	             fromName1 = ((String) aliasesDO.getFirstValue("OutgoingMailAliases", "SENDERNAME"));
        	 } else {
        		 DataObject aliasesDO = DataAccessUtil.getInstance().get("OutgoingEWSServer", (Criteria)null);
        		 fromAddress1 = ((String) aliasesDO.getFirstValue("OutgoingEWSServer", "FROMEMAILID"));
	             fromName1 = ((String) aliasesDO.getFirstValue("OutgoingEWSServer", "SENDERNAME"));
        	 }
        	 // Under an MSP license a requester sends as their own MSP sender info; if the address
        	 // is still empty, the info is looked up by recipients and then by user. Whenever MSP
        	 // info is used, senderAddress keeps the configured alias, which later becomes the
        	 // SMTP envelope sender.
        	 if(ServiceDeskUtil.getInstance().isMSPLicense()){
        		 if("requester".equalsIgnoreCase(ServiceDeskUtil.getInstance().getUserType())){
        			 HashMap senderInfo = MSPFactory.getMSPDeskUtil().getMSPSenderInfo(ServiceDeskUtil.getInstance().getUserId());
        			 if(senderInfo != null){
        				 // The sender info map holds the address as its key and the display name
        				 // as its value; the first key is taken.
        				 fromAddress = (String)senderInfo.keySet().toArray()[0];
        				 fromName = (String)senderInfo.get(fromAddress);
        				 senderAddress = fromAddress1;
        			 }
        		 }
        		 if(fromAddress == null || fromAddress.equals("")){ //No i18n
        			 HashMap senderInfo = MSPFactory.getMSPDeskUtil().getMSPSenderInfo(toAddress,ccAddress);
        			 if(senderInfo == null){
        			    senderInfo = MSPFactory.getMSPDeskUtil().getMSPSenderInfo(userId);
        			 }
        			 if(senderInfo != null){
        				 fromAddress = (String)senderInfo.keySet().toArray()[0];
        				 fromName = (String)senderInfo.get(fromAddress);
        				 senderAddress = fromAddress1;
        			 }
        		 }
        	 }
        	 // Final fallback: with no address from earlier steps the configured alias and its
        	 // name are used; an address still missing after this is rejected on the SMTP path
        	 // with code 18011.
        	 if(fromAddress == null || fromAddress.equals("")){
        		 fromAddress = fromAddress1;
        		 fromName = fromName1;
        	 }
            logger.log(Level.INFO," fromAddress ---------> " + fromAddress);
            logger.log(Level.INFO," fromName ---------> " + fromName);
         } catch (Exception e) {
            ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching the from address"
                    + " for the notification to be sent.", e);
            sde.setErrorCode(18009);
            throw sde;
         }
         
         // parts collects JavaMail image parts for SMTP; ewsAttMap collects name, path and
         // Content-ID maps that the EWS branch turns into inline file attachments.
         ArrayList parts = new ArrayList();
         ArrayList ewsAttMap = new ArrayList();
         // Any non-plain content type gets inline image handling: after HtmlParser's fixImageUrls
         // pass, each image URL found is resolved as a file one directory above the working
         // directory, and existing files are attached so the body can point at them by Content-ID;
         // missing files are logged and their URLs left in place.
         if ((contentType != null) && (!"text/plain".equals(contentType))) { 	//NoOfI18N
        	 try{
		         String content = description;
		      	content = HtmlParser.getInstance().fixImageUrls(content);
		         ArrayList imageUrls = HtmlParser.getInstance().getInlineImageUrls(content);
		         if(mailServer.equalsIgnoreCase("javamail")){
			         for(int i=0;i<imageUrls.size();i++){
			        	String fileName = ".." + File.separator + (String)imageUrls.get(i);
			        	File file = new File(fileName);
		   			    logger.log(Level.FINE,"debug :: Going to add file name::{0}",file);
		   			    if(file.exists()){
		   			    	FileDataSource source = new FileDataSource(file);
		   			    	DataHandler handler = new DataHandler(source);
		                    MimeBodyPart imageMbp = new MimeBodyPart();
		                    imageMbp.setDataHandler(handler);
		                    // The Content-ID is "Image" followed by the current millisecond count
		                    // and the loop index, so two images in one mail differ even when the
		                    // clock has not moved; time 5000 and index 2 give <Image50002> and the
		                    // body reference cid:Image50002.
		                    long currentTime = System.currentTimeMillis();
		                    imageMbp.setHeader("Content-ID", "<" + "Image"+currentTime + i + ">"); //No i18n
		                    // The MIME type and file name come from the path: "../img/logo.png"
		                    // gives Content-Type image/png and file name logo.png.
		                    imageMbp.setHeader("Content-Type", "image/" + fileName.substring(fileName.lastIndexOf('.') + 1)); //No i18n
		                    imageMbp.setFileName(fileName.substring(fileName.lastIndexOf(File.separator) + 1));
		                    imageMbp.setDisposition("inline"); //No i18n
		                    String partId = "cid:" + "Image" + currentTime + i; //No i18n
		                    parts.add(imageMbp);
		                    // On this path only the first occurrence of each image URL is swapped
		                    // for its cid reference, while the EWS path below replaces every
		                    // occurrence; Pattern.quote keeps dots and other regex characters in
		                    // the URL literal.
		                    content = content.replaceFirst(Pattern.quote((String)imageUrls.get(i)),partId);
                        } else{
                            logger.log(Level.INFO,"debug : The mentioned inline image does not exist in respective directory :: {0}",fileName);
                        }
					
		         }
		         } else{
		        	 for(int i=0;i<imageUrls.size();i++){
		        		 String fileName = ".." + File.separator + (String)imageUrls.get(i);
		 			 	 File file = new File(fileName);
		        		 String imageName = file.getName();
		        		 logger.log(Level.FINE,"debug :: Going to add file name::{0}",file);
		   			    if(file.exists()){
		   			    	long currentTime = System.currentTimeMillis();
		   			    	String contentId = "Image"+currentTime + i;
		   			    	String partId =  "cid:" +"Image"+currentTime + i;
		   			    	content = content.replaceAll(Pattern.quote((String)imageUrls.get(i)),partId);
		   			    	HashMap attMap = new HashMap();
		   			    	attMap.put("imagename", imageName);
		   			    	attMap.put("filename", fileName);
		   			    	attMap.put("contentid", contentId);
		   			    	ewsAttMap.add(attMap);
						}
                        else{
                            logger.log(Level.INFO,"debug : The mentioned inline image does not exist in respective directory :: {0}",fileName);
                        }
		        	 }
		         }
		         description = content;
         	// A style block is prepended so paragraphs have no extra margins and a fixed font in
         	// mail clients; if inline processing throws, the body keeps its earlier text and the
         	// error is only logged.
         	description = "<style>p { margin-top:0px; margin-bottom:0px;font-family: Arial, Helvetica, sans-serif;font-size:13px;}</style>"+description;
         	}catch(Exception exp){
         		exp.printStackTrace();
         		logger.log(Level.INFO,"Error while adding inline images to mail content");
         	}
         } else{
        	 try{
        	 	// Plain-text mail has its markup stripped; a failure there is printed and the body
        	 	// is sent as it was.
        	 	description= ServiceDeskUtil.getInstance().getHTMLStrippedValue(description);
         	}catch(Exception e){
         		e.printStackTrace();
         	}
         }
         	
         // The EWS branch returns from inside the method, so none of the SMTP setup below runs for
         // it.
         if(mailServer.equalsIgnoreCase("ews")){
        	 try{
        		 DataObject ewsDO = DataAccessUtil.getInstance().get("OutgoingEWSServer", (Criteria)null);
        		 Row incomingRow = ewsDO.getRow("OutgoingEWSServer");
        		 String ewsURL = (String)incomingRow.get("SERVERURL");
        		 String ewsUsername = (String)incomingRow.get("USERNAME");
        		 String ewsPassword = (String)incomingRow.get("USERPWD");
	        	 ExchangeService service = new ExchangeService();
	        	 URI uri = new URI(ewsURL);
	        	 service.setUrl(uri);
	        	 WebCredentials credentials;  
        		 int domainIndex = ewsUsername.indexOf("\\"); //No i18n
        		 if(domainIndex != -1){
        			 String domain = ewsUsername.substring(0,domainIndex);
        			 ewsUsername = ewsUsername.substring(domainIndex+1);
        			 credentials = new WebCredentials(ewsUsername,ewsPassword,domain);
        		 } else{
        			 credentials = new WebCredentials(ewsUsername,ewsPassword);
        		 }
	        	 service.setCredentials(credentials);
	        	 // With mail debugging on, every trace category is enabled and each trace message
	        	 // is written to the log at INFO.
	        	 if(isDebuggerEnabled){
		        	 service.setTraceEnabled(true);
		        	 service.setTraceFlags(EnumSet.allOf(TraceFlags.class));
		        	 service.setTraceListener(new ITraceListener() {
		        		  public void trace(String traceType, String traceMessage){
		        			  logger.log(Level.INFO,"Type:"+traceType+" Message:"+traceMessage);
		        		  }
		        	 });
	        	 }
	        	 EmailMessage emailMessage = new EmailMessage(service);
	        	 // Without a from address no EWS message is built or sent, and the method returns
	        	 // null because messageID was never set.
	        	 if(fromAddress != null){
	        		 EmailAddress fromEmailAddress = new EmailAddress(fromAddress);
	        		 emailMessage.setFrom(fromEmailAddress);
	        		 if(toAddress != null && !"".equals(toAddress)){
	        			 String addresses[] = toAddress.split(",");
	        			 for(String address : addresses){
	        				 address = address.trim();
	        				 if(address != null && !address.equals(""))
	        					 emailMessage.getToRecipients().add(address);
	        			 }
	        		 }
	        		 if(ccAddress != null && !"".equals(ccAddress)){
	        			 String addresses[] = ccAddress.split(",");
	        			 for(String address : addresses){
	        				 if(address != null && !address.equals(""))
	        					 emailMessage.getCcRecipients().add(address.trim());
	        			 }
	        		 }
	        		 emailMessage.setSubject(title);
	        		 MimeBodyPart mbp1 = new MimeBodyPart();
	        		 logger.log(Level.INFO,"contenttype::"+contentType);
	                 
	        		 if(contentType != null || !"text/plain".equals(contentType)){
	        		 for (int i = 0 ; i < ewsAttMap.size(); i++) { 
	        			 HashMap attMap = (HashMap)ewsAttMap.get(i);
	    			     // Add an image attachment.
	    			     FileAttachment fileAttachment = emailMessage.getAttachments().addFileAttachment((String)attMap.get("imagename"),(String)attMap.get("filename")); 
	    			     //Indicate that it is inline
	    			     fileAttachment.setIsInline(true);
	    			     //Set the content id
	    			     fileAttachment.setContentId((String)attMap.get("contentid")); 
	    			     
	        		 }
	        		 }
	        		 // Any non-null content type at this point sends an HTML body; null sends
	        		 // text.
	        		 if(contentType!= null){
	        			 emailMessage.setBody(new MessageBody(BodyType.HTML, description));
	        		 } else{
	        			 emailMessage.setBody(new MessageBody(BodyType.Text, description));
	        		 }
	        		 // File attachments are added only for paths that exist and are regular files;
	        		 // other paths are skipped without error.
	        		 if(fileAttachments != null){
	        			 logger.log(Level.INFO,"fileAttachments : {0}",Arrays.asList(fileAttachments));
	        			 for(int i=0;i<fileAttachments.length;i++){
    						 String attPath = fileAttachments[i];
    						 File file = new File(attPath);
    						 logger.log(Level.INFO,"file.exists() : {0} file.isFile() : {1}",new String[]{String.valueOf(file.exists()),String.valueOf(file.isFile())});
    						 if(attPath != null && !attPath.equals("") && file.exists() && file.isFile()){
    							 String fileName = file.getName();
    							 // A report title renames the attachment while keeping its
    							 // extension, with slashes turned into hyphens: title "Q1/Q2
    							 // Summary" and file r9.pdf give "Q1-Q2 Summary.pdf".
    							 if(reportTitle != null){
    								 reportTitle = reportTitle.replaceAll("/", "-");
        	    					 fileName = reportTitle + fileName.substring(fileName.lastIndexOf("."));
        	    				 }
        			        	 emailMessage.getAttachments().addFileAttachment(fileName,attPath);
        			         }
        		        }
	        		 }
	        		 // The item is saved as a draft and reloaded so the server-assigned Internet
	        		 // message ID can be read before sendAndSaveCopy sends it and keeps a copy in
	        		 // Sent Items.
	        		 emailMessage.save();
	        		 emailMessage.load();
	        		 messageID = emailMessage.getInternetMessageId();
	        		 emailMessage.sendAndSaveCopy();
	        		 logger.log(Level.INFO," message {0}", messageID);
	        	 }
        	 } catch(Exception e){
        		 // Any EWS failure, from reading settings to sending, is reported as code 18013.
        		 e.printStackTrace();
        		 ServiceDeskException sde = new ServiceDeskException("Mail sending failed by EWS.",e);
       	         sde.setErrorCode(18013);
       	         throw sde;  
        	 }
        	 logger.log(Level.INFO , "### Notification sent by EWS ###");
        	 return messageID;
         }
         // SMTP path: the host, an optional alternate host and port settings are read first, and
         // host and sender are checked before a session is made.
         String host = null;
         String alternateHost = null;
         Long port = null;
         Properties props = new Properties();
         logger.log(Level.FINE,"Sys props : {0}" , props);
         String emailType = null;
         boolean tlsEnabled = false;
         boolean isAuthRequired = false;
         Criteria criteria = null;
         try {
             DataObject outgoingDO = MailUtilities.getInstance().getOutgoingMailServerDetails();
             Row outgoingRow = outgoingDO.getRow("OutgoingMailServer");
             host = (String) outgoingRow.get("HOSTNAME");
             // The alternate host is kept as text, or null when not configured, for the cached
             // switch and the connection-failure fallback below.
             alternateHost = outgoingRow.get("ALTERNATEHOSTNAME") != null ? String.valueOf(outgoingRow.get("ALTERNATEHOSTNAME")) : null;
             Long portId = (Long) outgoingRow.get("PORTID");
             logger.log(Level.FINE,"host -----> {0} port id ---------> {1}", new Object[]{host, portId});
             // A port ID selects the MailPortDetails row that supplies the port number, the mail
             // type such as smtps, and whether STARTTLS is on; without a port ID these keep their
             // defaults and no port property is set.
             if (portId != null) {
                 DataObject portDO = MailUtilities.getInstance().getMailPortDetails();
                 Criteria criteria1 = new Criteria(Column.getColumn("MailPortDetails", "PORTID"), portId, QueryConstants.EQUAL);
                 logger.log(Level.FINEST, "Port criteria : {0}",criteria1);
                 Row portRow = portDO.getRow("MailPortDetails", criteria1);
                 port = (Long) portRow.get("PORT");
                 emailType = (String) portRow.get("EMAILTYPE");
                 tlsEnabled = (Boolean) portRow.get("TLSENABLED");
                 logger.log(Level.FINE," emailType ---------> "+emailType+" tlsEnabled ---------> "+tlsEnabled);
             }
         } catch (Exception e) {
             ServiceDeskException sde = new ServiceDeskException("Exception while trying to trying to get"
                     + " the outgoing mail sever DNS Name/IP Address.", e);
             sde.setErrorCode(18009);
             throw sde;
         }
         // A missing host fails with 18010 and a missing sender with 18011, both before any
         // connection is attempted.
         if (host == null || host.equals("")) {
             ServiceDeskException sde = new ServiceDeskException(
                     "Outgoing mail server name is not configured properly. It could be null or empty.");
             sde.setErrorCode(18010);
             throw sde;
         }
         if (fromAddress == null || fromAddress.equals("")) {
             ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching the from address"
                     + " for the notification to be sent.");
             sde.setErrorCode(18011);
             throw sde;
         }
         
         // Once a failover has put ALTERNATE_MAIL_SERVER into the cache, later sends go straight
         // to the alternate host; the entry is registered against the OutgoingMailServer table
         // name.
         if(CacheUtil.getFromCache("ALTERNATE_MAIL_SERVER")!=null){
    		 props.put("mail.host", alternateHost); //smtp provider
    		 props.put("mail.smtp.host", alternateHost);
    	 } else{
    		 props.put("mail.host", host); //smtp provider
    		 props.put("mail.smtp.host", host);
    	 }
         
         // mail.smtp.sendpartial lets JavaMail deliver to accepted recipients when others are
         // rejected, reporting the rejects as an exception that is handled near the end of this
         // method.
         if(isPartialSupported){
        	 props.put("mail.smtp.sendpartial", "true");
         }
         if (port != null) {
        	  props.put("mail.smtp.port",port.toString());
         }
         try{
        	 if(ServiceDeskUtil.getInstance().isMSPLicense()){
        		 // Under an MSP license the envelope sender is set to senderAddress; when no MSP
        		 // sender was found that value is null, the Properties put throws
        		 // NullPointerException, and the catch leaves the envelope sender unset.
        		 props.put("mail.smtp.from",senderAddress); //No i18n
        	 }
         }catch(Exception x){
        	 logger.log(Level.FINE,"Error while putting senderAddress in from");
         }
         // STARTTLS follows the port row's TLS flag.
         if(tlsEnabled){
        	 props.put("mail.smtp.starttls.enable", "true");
         } else if(props.getProperty("mail.smtp.starttls.enable") != null){
        	 props.remove("mail.smtp.starttls.enable");
         }
         // For the smtps type the connection opens with SSL directly on the configured port, and
         // falling back to a plain socket is disabled.
         if(emailType != null && "smtps".equals(emailType)){
        	 props.setProperty("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        	 props.setProperty("mail.smtp.socketFactory.port", port.toString());
        	 props.setProperty("mail.smtp.socketFactory.fallback", "false");
         }
         Session session = null;
         try {
        	 logger.log(Level.INFO , "Going to check any additional property for mail sending in MailProperties table");
        	 // Extra properties kept in the MailProperties table for this mail type are merged in
        	 // before the authenticator, built from the same properties, is handed to a new
        	 // Session.
        	 MailUtilities.getInstance().checkAndAddMailProperties(emailType, props) ;
        	 SMTPAuthenticator authenticator = MailUtilities.getInstance().getSMTPAuthenticator(props);
        	 session = Session.getInstance(props, authenticator);
         } catch (Exception e) {
             ServiceDeskException sde = new ServiceDeskException("Exception while trying to trying to get"
                     + " the SMTP Authenticator info.", e);
             sde.setErrorCode(18009);
             throw sde;
         }
         session.setDebug(isDebuggerEnabled);  
         MimeMessage message = new MimeMessage(session);
         InternetAddress ia = null;
         try {
             // The from address is parsed strictly and its display name encoded as UTF-8; a
             // malformed address ends the send with 18012.
             ia = new InternetAddress(fromAddress);
             if (fromName != null && !fromName.equals("")) {
                 ia.setPersonal(fromName,"UTF-8");
             }
         } catch (AddressException ae) {
             ServiceDeskException sde = new ServiceDeskException("Wrongly formatted from address."
                     + " Check for correct format.", ae);
             sde.setErrorCode(18012);
             throw sde;
         } catch (UnsupportedEncodingException ue) {
             ServiceDeskException sde = new ServiceDeskException("Unsupported Encoding of personal name."
                     + " Check for correct format.", ue);
             throw sde;
         }
         try {
             if (ia != null) {
                 message.setFrom(ia);
             } else {
                 ServiceDeskException sde = new ServiceDeskException("Wrongly formatted from address."
                         + " Check for correct format.");
                 sde.setErrorCode(18012);
                 throw sde;
             }
             if (toAddress != null) {
                 // To and CC accept comma-separated lists; each parsed address has its display
                 // name set again with UTF-8 so non-ASCII names are encoded in the header.
                 InternetAddress[] tos = InternetAddress.parse(toAddress);
                 int tolen = tos.length;
                 for (int loop = 0; loop < tolen; loop++) {
                     InternetAddress too = tos[loop];
                     too.setPersonal(too.getPersonal(),"UTF-8");
                 }
                 message.addRecipients(Message.RecipientType.TO, tos);
             }
             if (ccAddress != null) {
                 InternetAddress[] tos = InternetAddress.parse(ccAddress);
                 int tolen = tos.length;
                 for (int loop = 0; loop < tolen; loop++) {
                     InternetAddress too = tos[loop];
                     too.setPersonal(too.getPersonal(),"UTF-8");
                 }
                 message.addRecipients(Message.RecipientType.CC, tos);
             }
             message.setSubject(title, "UTF-8");
             
             MimeBodyPart mbp1 = new MimeBodyPart();
             if (contentType != null) {  //NoOfI18N
                 mbp1.setContent(description, contentType + ";charset=\"UTF-8\"");  //No I18N or InvalidPunct
             }
             else {
                 mbp1.setContent(description, "text/plain;charset=\"UTF-8\"");  //No I18N or InvalidPunct
                }
             // The multipart subtype comes from GlobalConfig with "mixed" as the default; a lookup
             // failure is logged and mixed is kept.
             String subTypeValue = "mixed"; // initializing the value
        	     try
        	     {
        		     GlobalConfigUtil globalConfigUtil = GlobalConfigUtil.getInstance();
        		     subTypeValue = globalConfigUtil.getGlobalConfigValue("SubType", "MimeMultipart","mixed");
        	     } catch(Exception ex){
         		     logger.log(Level.SEVERE, "Exception is getting while fetching GlobalConfig table MimeMultipart row {0}" , ex);
        	     }
             Multipart mp = new MimeMultipart(subTypeValue);
             // Part order is the body first, then inline images found in the HTML, then inline
             // attachments held for this thread, then file attachments.
             mp.addBodyPart(mbp1);
             for(int j=0;j < parts.size();j++){
        		 mp.addBodyPart((MimeBodyPart)parts.get(j));
        	 }
             // The map set by a wrapper overload on the same thread maps each Content-ID to a file
             // path; each entry becomes a part whose Content-ID header is that key in angle
             // brackets, matching cid: references in the body.
             HashMap inlineAttachments = inlineAttachmentsHolder.get();
             if((inlineAttachments!= null)&& (inlineAttachments.size()>0)){
    				logger.log(Level.FINE,"InlineAttachments received: {0}",inlineAttachments);
    				 
    				Iterator it = inlineAttachments.keySet().iterator();
    				while(it.hasNext()){
    					String content_id =(String)it.next();
    					MimeBodyPart embedImage2 = new MimeBodyPart();
    					FileDataSource ds2 = new FileDataSource(new File((String)inlineAttachments.get(content_id)));
    					embedImage2.setDataHandler(new DataHandler(ds2));
    					embedImage2.setHeader("Content-ID", "<"+content_id+">"); 
    					mp.addBodyPart(embedImage2);
    				}
    				inlineAttachments = null;
    		 }
             // Each attachment that exists as a regular file becomes a part; names are encoded
             // with MimeUtility.encodeText because parameter encoding was turned off at
             // construction, and a report title renames the file as on the EWS path.
             if (fileAttachments != null) {
            	 logger.log(Level.INFO,"fileAttachments : {0}",Arrays.asList(fileAttachments));
	             for(int i=0;i<fileAttachments.length;i++){
					 String att = fileAttachments[i];
					 File file = new File(att);
					 logger.log(Level.INFO,"file.exists() : {0} file.isFile() : {1}",new String[]{new Boolean(file.exists()).toString(),new Boolean(file.isFile()).toString()});
					 if(att != null && !att.equals("") && file.exists() && file.isFile()){
						 MimeBodyPart mbp2 = new MimeBodyPart();
			        	 FileDataSource fds = new FileDataSource(att);
			        	 mbp2.setDataHandler(new DataHandler(fds));
			        	 if(reportTitle != null){
		    				 reportTitle = reportTitle.replaceAll("/", "-");
		    				 String tempFileName = fds.getName();
		    				 String attName = reportTitle + tempFileName.substring(tempFileName.lastIndexOf("."));
		    				 mbp2.setFileName(MimeUtility.encodeText(attName));
		    			 } else{
			        		 mbp2.setFileName(MimeUtility.encodeText(fds.getName()));
		    			 }
		        	 	mp.addBodyPart(mbp2);    
			         }
		        }
             }
             message.setContent(mp);
             logger.log(Level.INFO,"The contenttype has been set in the message");
             Date currentDate = new Date();
             message.setSentDate(currentDate);
             try{
            	 // A connection failure to the current host may switch to the alternate host;
            	 // other messaging failures, including rejected addresses, go to the later catch.
            	 Transport.send(message);
             } catch (MailConnectException mce) {
            	 Transport tr = null;
            	 try {
            		 String currentHost = props.getProperty("mail.smtp.host");
            		 // No switch is made when the alternate is already in use, none is configured,
            		 // or it equals the failed host; that case fails with 18013.
            		 if(CacheUtil.getFromCache("ALTERNATE_MAIL_SERVER")!=null || alternateHost == null || "".equals(alternateHost) || currentHost.equals(alternateHost)){
            		 	ServiceDeskException sde = new ServiceDeskException("Connectivity problem while sending mails through "+currentHost);
            		 	sde.setErrorCode(18013);
            		 	throw sde;
            		 }
            		 logger.log(Level.INFO,"Connectivity problem while sending mails through mail server - "+currentHost);
            		 mce.printStackTrace();
            		 logger.log(Level.INFO,"Going to send mails through secondary mail server - "+alternateHost);
            		 // The host is changed in the same Properties the session was built from, the
            		 // switch is cached so later sends use the alternate directly, and then the
            		 // message is sent over an explicitly connected transport.
            		 props.setProperty("mail.host", alternateHost);
            		 props.setProperty("mail.smtp.host", alternateHost);
            		 tr = session.getTransport("smtp"); //No i18n
            		 ArrayList tableNames = new ArrayList();
            		 tableNames.add("OutgoingMailServer");
            		 try{
                     	CacheUtil.addToCache("ALTERNATE_MAIL_SERVER", alternateHost, tableNames);
                     }catch(Exception ex){
                     	logger.log(Level.INFO,"Exception while storing the cache value or sending error notification");
                     	ex.printStackTrace();
                     }
                     tr.connect();
                     tr.sendMessage(message, message.getAllRecipients());
                     
                     // After a successful resend a system error notice reports the failover; a
                     // failure to raise it is logged and does not affect the sent mail.
                     try{
                         	AeSdpBridgeInterface aeSdpBridgeInterface = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
                 			aeSdpBridgeInterface.notifySystemError("ERROR : Connectivity problem with primary mail server", "Couldn't connect the primary mail server - "+currentHost+". Hence, mails will be sent through the secondary mail server - "+alternateHost);
                        }catch(Exception ex){
                         	logger.log(Level.INFO,"Exception while storing the cache value or sending error notification");
                         	ex.printStackTrace();
                        }
                 } catch (MailConnectException mc) {              	
                 	logger.log(Level.SEVERE,"Both mail servers are failed to connect.");
                 	mc.printStackTrace();
                 	ServiceDeskException sde = new ServiceDeskException("Both mail servers are failed to connect.");
          		 	sde.setErrorCode(18013);
          		 	throw sde;
                 } catch (MessagingException ex) {
                 	logger.log(Level.INFO,"Exception while connecting through alternate mail server");
                 	ex.printStackTrace();
                 	ServiceDeskException sde = new ServiceDeskException("Exception while sending mails through secondary mail server");
          		 	sde.setErrorCode(18013);
          		 	throw sde;
                 } finally {
                 	// The explicitly opened transport is closed whether or not the resend worked.
                 	if(tr != null)
            			tr.close();
                 }
             } catch (MessagingException e) {
		// With partial sending on, the nested exception chain is walked while the next link is an
		// SMTPAddressFailedException, collecting each rejected address; a chain e, then reject
		// a@x, then reject b@y gives "a@x,b@y". A reject found this way makes the send count as
		// delivered to the rest, so it is logged and not rethrown.
		boolean invalidAddress = false;
		String failedAddresses = "";
		for (MessagingException exp = e; isPartialSupported && exp.getNextException() != null && exp.getNextException() instanceof SMTPAddressFailedException;) {
			invalidAddress = true;
			SMTPAddressFailedException sfe = (SMTPAddressFailedException)exp.getNextException();
			InternetAddress address = sfe.getAddress();
			if (address != null) {
				if (failedAddresses.equals("")) {
					failedAddresses = address.toString();
				} else {
					failedAddresses = failedAddresses + "," + address;
				}
			}
			exp = sfe;
		}
		if (!"".equals(failedAddresses)) {
			// The log title names the subject and, when given, the module and its ID so the
			// rejected addresses can be traced to their record.
			String logTitle = "Error while Sending mail(Subject-"+title+")";
			if(delimModule != null && delimModuleId != null){
				logTitle = logTitle +" in "+delimModule+" id-"+delimModuleId;
			}
			NotificationFactory.serviceDeskUtil.populateSystemLog("Notification", "mail", logTitle, "Invalid Email Id(s)-"+failedAddresses, ErrorLogUtil.ERROR, ErrorLogUtil.UPDATE);
		}
		// Without partial sending, or when no address reject is in the chain, the caught exception
		// is rethrown and becomes code 18013 below.
		if (!invalidAddress) {
			throw e;
		}
             }
             // Transport.send saves the message before sending, which assigns the Message-ID
             // header read here; this is the ID callers store with the Notification row.
             messageID = message.getMessageID();
             logger.log(Level.INFO," message {0}", messageID);
         } catch (MessagingException me) {
             me.printStackTrace();
             ServiceDeskException sde = new ServiceDeskException("Mail sending failed.", me);
             sde.setErrorCode(18013);
             throw sde;
         } catch (UnsupportedEncodingException e) {
             e.printStackTrace();
             ServiceDeskException sde = new ServiceDeskException("Mail sending failed due to UnsupportedEncodingException.", e);
             sde.setErrorCode(18013);
             throw sde;
         }
         return messageID;
    }

    /**
     * This method will send the notification with specified content and title
     * to the specified list Of mails with comma separated.
     * 
     * @param toAddress
     *            This will be the list of comma separated Email IDs.
     * @param title
     *            This will be the title of the notification.
     * @param description
     *            This will be the description/content of the notification.
     * @param inlineAttachments
     *            This will be the HashMap of inline attachments to be sent along with the email.
     * @return String Message ID of the successfully sent notification. null if
     *         sending notification has failed.
     */
    public String sendMailNotification(String toAddress, String title, String description, String ccAddress, String contentType,
            String[] fileAttachments, Long userId, HashMap inlineAttachments) throws ServiceDeskException {
        // Same per-thread hand-off as the HTML overload with inline images: the map is visible to
        // the final sender only for this call and is removed afterwards even when sending throws.
        inlineAttachmentsHolder.set(inlineAttachments);
        try {
            return sendMailNotification(toAddress, title, description, ccAddress, contentType, fileAttachments, userId);
        } finally {
            inlineAttachmentsHolder.remove();
        }
    }

    /**
     * This method will save the notification that was sent.
     * 
     * @param toID
     *            tableID of the Aaa User table of whom the notification is
     *            sent.
     * @param fromID
     *            tableID of the Aaa User table who is the sender of the
     *            notification.
     * @param desc
     *            This will be the description of the notification sent.
     * @param content
     *            This will be the description of the notification sent.
     * @param notificationType
     *            This will be the type of notification sent.
     * @param messageID
     *            This will be the messageID of the notification sent. This will
     *            be the same as the messageID, which will be sent by the
     *            sendmailNotification method.
     * 
     * @return Long This will be the tableID of the Notificaton table of which
     *         entry has been created.
     */
    public Long populateNotificationTable(Long toID, Long fromID, String desc, String content, String notificationType, String messageID)
            throws ServiceDeskException {
        // The shorter populateNotificationTable forms pass null for missing arguments, leading to
        // the twelve-argument form with no module and isPublic true.
        return populateNotificationTable(toID, fromID, desc, content, notificationType, messageID, null, null);
    }

    public Long populateNotificationTable(Long toID, Long fromID, String desc, String content, String notificationType, String messageID,
            String toAddress) throws ServiceDeskException {
        return populateNotificationTable(toID, fromID, desc, content, notificationType, messageID, toAddress, null);
    }

    public Long populateNotificationTable(Long toID, Long fromID, String desc, String content, String notificationType, String messageID,
            String toAddress, String ccAddress) throws ServiceDeskException {
        return populateNotificationTable(toID, fromID, desc, content, notificationType, messageID, toAddress, ccAddress, null, null);
    }

    public Long populateNotificationTable(Long toID, Long fromID, String desc, String content, String notificationType, String messageID,
            String toAddress, String ccAddress, String fileAttachments, String attSize) throws ServiceDeskException {
        return populateNotificationTable(toID, fromID, desc, content, notificationType, messageID, toAddress, ccAddress, fileAttachments, attSize,
                null);
    }

    /**
     * This method will save the notification that was sent.
     * 
     * @param toUserID
     *            tableID of the Aaa User table of whom the notification is
     *            sent.
     * @param fromID
     *            tableID of the Aaa User table who is the sender of the
     *            notification.
     * @param desc
     *            This will be the description of the notification sent.
     * @param content
     *            This will be the description of the notification sent.
     * @param notificationType
     *            This will be the type of notification sent.
     * @param messageID
     *            This will be the messageID of the notification sent. This will
     *            be the same as the messageID, which will be sent by the
     *            sendmailNotification method.
     * @param toAddress
     *            This will be the comma separated list of to address.
     * @param ccAddress
     *            This will be the comma separated list of cc address.
     * @param fileAttachments
     *            This will be the comma separated list of file attachments.
     * @param attSize
     *            This will be the comma separated list of file attachment
     *            sizes.
     * @param module
     *            Specifies the module for which the corresponding notification
     *            is being created. If module is null it will be created for
     *            Notifications module
     * @return Long This will be the tableID of the Notificaton table of which
     *         entry has been created.
     */
    public Long populateNotificationTable(Long toUserID, Long fromID, String desc, String content, String notificationType, String messageID,
            String toAddress, String ccAddress, String fileAttachments, String attSize, String module) throws ServiceDeskException {
    
    	return populateNotificationTable(toUserID, fromID, desc, content, notificationType, messageID, toAddress, ccAddress, fileAttachments, attSize, module, true);

    }
    
    /**
     * Writes one Notification row, its description row and one Notification_Recipients row per To
     * and CC address in a single add, then handles long descriptions, the message-ID cache and
     * file attachments. Child rows take NOTIFICATIONID from the unsaved Notification row so they
     * reference it, and any failure is rethrown as ServiceDeskException 18016.
     */
    public Long populateNotificationTable(Long toUserID, Long fromID, String desc, String content, String notificationType, String messageID,
            String toAddress, String ccAddress, String fileAttachments, String attSize, String module, boolean isPublic) throws ServiceDeskException {
    	Long notificationID = null;
        try {
            // Without a sender the AaaUser whose first name is System is used, so system mails
            // still have a sender row.
            if (fromID == null) {
                fromID = (Long) dbUtil.getResultObject("AaaUser", new Criteria(Column.getColumn("AaaUser", "FIRST_NAME"), "System",
                        QueryConstants.EQUAL), "USER_ID");
            }
            logger.log(Level.FINE," fromID {0}", fromID);
            long currentTime = System.currentTimeMillis();
            DataObject notifyDO = ResourcesUtil.getInstance().constructDataObject();
            Row notifyRow = new Row("Notification");
            // When HTML notifications are off the stored copy is stripped of markup and its line
            // breaks turned into <br>, so it keeps its lines when rendered as HTML.
            if(!ServiceDeskUtil.getInstance().isHtmlEnabledForNotification()){
	            content = ServiceDeskUtil.getInstance().getHTMLStrippedValue(content);
	            content = content.replaceAll("\n","<br>");
           	}
            // References to the two icon Content-IDs are replaced by web image paths, since the
            // stored copy is shown without the mail's inline parts.
            if(content.indexOf("cid:AnnounceIcn") > 0){
            	content = content.replaceAll("cid:AnnounceIcn", "/images/search-annuncmnt-icn.png");
         	}
            if(content.indexOf("cid:SolnIcn") > 0){
            	content = content.replaceAll("cid:SolnIcn","/images/search-solutin-icn.png");
         	}
           	// The main row keeps an empty description; the body lives in NotificationToDesc.
           	notifyRow.set("NOTIFICATIONDESCRIPTION", ""); //No i18n
            notifyRow.set("NOTIFICATIONTYPE", notificationType); //No i18n
            notifyRow.set("NOTIFICATIONTITLE", desc); //No i18n
            notifyRow.set("NOTIFICATIONDATE", new Long(currentTime)); //No i18n
            notifyRow.set("SENDERID", fromID); //No i18n
            notifyRow.set("RECIPIENTID", toUserID); //No i18n
            notifyRow.set("MESSAGEID", messageID); //No i18n
            notifyRow.set("ISPUBLIC", isPublic); //No i18n
            if (fileAttachments != null && !fileAttachments.equals("")) {
                notifyRow.set("HASATTACHMENT", Boolean.TRUE); //No i18n
            }
            notifyDO.addRow(notifyRow);	
            Boolean addDescAttachment = false;
            Row notifyToDesc = new Row("NotificationToDesc"); //No i18n
            notifyToDesc.set("NOTIFICATIONID", notifyRow.get("NOTIFICATIONID")); //No i18n
            // For module Request a body at least as long as the configured size is stored trimmed
            // of markup to that size and the full text is moved to an attachment after the add;
            // with size 5000 a 4999-character body is stored as is and a 5000-character one is
            // trimmed.
            if("Request".equals(module)){ //No i18n
            	int descsize = ServiceDeskUtil.getInstance().getConvNotifDesecriptionSize();
        		if( content.length() < descsize ){
        			notifyToDesc.set("DESCRIPTION", content); //No i18n
        	   		notifyToDesc.set("ATTACHMENTID",null); //No i18n
        	   	}else{
        	   		notifyToDesc.set("DESCRIPTION", StringUtil.getInstance().getUnHTMLTrimmedString(content,descsize)); //No i18n
        	   		addDescAttachment = true;
        	   	}
            	
            } else{
            	notifyToDesc.set("DESCRIPTION", content); //No i18n
            }
            notifyDO.addRow(notifyToDesc);
            Vector toVec = new Vector();
            if (toAddress != null && !toAddress.equals("")) {
                // To addresses are stored lower-cased, one row each; a row that cannot be added,
                // such as a duplicate address, is logged and skipped.
                toVec = strUtil.makeVector(toAddress, ",");
                for (int i = 0; i < toVec.size(); i++) {
                	try{
                		Row notRecp1 = new Row("Notification_Recipients");   //No i18n
                		notRecp1.set("NOTIFICATIONID", notifyRow.get("NOTIFICATIONID"));   //No i18n
                		String toID = (String) toVec.get(i);
                		notRecp1.set("RECIPIENT_EMAIL", toID.toLowerCase());   //No i18n
                		notRecp1.set("TO_CC_BCC", "TO");    //No i18n
                		notifyDO.addRow(notRecp1);
                	}catch(Exception e){
                		logger.log(Level.INFO," Exception that might be thrown while trying to add duplicate mail alias will be left free.");
                	}
                			
                }
            }
            if (ccAddress != null && !ccAddress.equals("")) {
                Vector ccVec = strUtil.makeVector(ccAddress, ",");
                ccVec = strUtil.makeVector(ccAddress, ",");
                // CC entries that exactly equal a To entry are removed before rows are written,
                // with the index stepped back so the next entry is not skipped; To "a@x,b@y" with
                // CC "b@y,c@z" stores only c@z as CC.
                ccLoop:
                for(int i=0;i<ccVec.size();i++){
     				for(int j=0;j<toVec.size();j++){
     					if(ccVec.get(i).equals(toVec.get(j))){
     						ccVec.remove(ccVec.get(i));
     						i--;    
     						continue ccLoop;
     					}
     				}
                	try{
                		Row notRecp2 = new Row("Notification_Recipients");  //No i18n
                		notRecp2.set("NOTIFICATIONID", notifyRow.get("NOTIFICATIONID")); //No i18n
                		String ccID = (String) ccVec.get(i);
                		notRecp2.set("RECIPIENT_EMAIL", ccID.toLowerCase());  
                		notRecp2.set("TO_CC_BCC", "CC");     //No i18n
                		notifyDO.addRow(notRecp2);
                	}catch(Exception e){
                		logger.log(Level.INFO," Exception that might be thrown while trying to add duplicate mail alias will be left free.");
                	}
                }
            }
            // The add persists every row built above together; moving the description and adding
            // attachments need the stored Notification row, so they come after it.
            ResourcesUtil.getInstance().add(notifyDO);
            if(addDescAttachment){
            	moveNotificationDescriptionAsAttachment(content,notifyDO);
            }
            // The message ID is recorded with the send time in MailUtilities' cache, under the
            // same ID stored in MESSAGEID.
            MailUtilities.getInstance().addToMessageIdCache(messageID, new Long(currentTime));
            // Attachment records go under PONotifications for that module and under Notifications
            // otherwise, linked to the new notification ID and the sender.
            if (fileAttachments != null && !fileAttachments.equals("")) {
            	if(module!=null && module!="" && module.equals("PONotifications")){
            		AttachmentUtil.getInstance().addAttachments(fileAttachments, attSize, module, fromID, (Long)notifyRow.get("NOTIFICATIONID"), currentTime);
            	} else{
            		AttachmentUtil.getInstance().addAttachments(fileAttachments, attSize, "Notifications", fromID, (Long)notifyRow.get("NOTIFICATIONID"), currentTime);
            	}
            }
            notificationID = (Long) notifyRow.get("NOTIFICATIONID");
            logger.log(Level.FINE," notificationID {0}", notificationID);
            return notificationID;
        } catch (Exception e) {
            ServiceDeskException sde = new ServiceDeskException("Exception while trying to populate table"
                    + " Notification, for the sent notification.", e);
            sde.setErrorCode(18016);
            throw sde;
        }
    }

    /**
     * This method will accept the time with long, and will transform that time
     * into date in the user required format.
     * 
     * @param time
     *            The time in long, which needs to be formatted to date.
     * @param dateStr
     *            The requested date format.
     * @return String The time is returned as string in the specified date
     *         format, or "-" when the time is not positive.
     */
    public static String formateDate(Long time, String dateStr) throws Exception {
        
    	// Null, zero or negative times give "-"; other values are formatted with the given pattern
    	// in the US locale, so month and day names stay English.
    	if(time != null && time > 0){
        Date dt = new Date(time.longValue());
        SimpleDateFormat sd = new SimpleDateFormat(dateStr,Locale.US);
        return sd.format(dt);
        }else{
        	return "-";
        }
    }

    /**
     * to get the SelectQuery object for an entity id. To be used inside this class.
     * 
     * @param moduleName
     *            The module name for which the notification has to be fetched
     *            out.
     * @param id
     *            The entity id for which the notification is raised
     * @return SelectQueryImpl
     *            The select query built for the particular module.
     */
    public SelectQueryImpl getSelectQuery(String moduleName, Object id){

        // Builds the entity query used to fill notification content. Requests, changes,
        // first-response requests and leave records get their query from a helpdesk helper loaded
        // by class name, with a failure logged and null returned; purchase orders and contracts
        // are built here from left joins on the entity ID; any other module name returns null.
        SelectQueryImpl sq = null;
        if (moduleName.equals("Request")||moduleName.equals("Change")||moduleName.equals("Request_FR")||moduleName.equals("Leave")) { //NoInternatiolaz
        	try{
        		NotificationUtilInterface nui = (NotificationUtilInterface)Class.forName("com.adventnet.servicedesk.helpdesk.util.HdNotificationUtil").newInstance();
       			sq = nui.getQuery4Notification(moduleName, id);
        	}catch(Exception e){
        		logger.log(Level.SEVERE,"Exception while trying to get Request Select Query ");
        	}
        }else if(moduleName.equals("PurchaseOrder")){
        	// The purchase order query pulls the order, its items and their components, the
        	// requester's SDUser and AaaUser rows, status, category, vendor organisation with
        	// contact and postal address, and custom fields; left joins keep the order even when a
        	// link is missing.
        	sq = new SelectQueryImpl(Table.getTable("PurchaseOrder")); //No i18n
        	String[] column1 = {"PURCHASEORDERID"}; //No i18n
        	Join join1 = new Join("PurchaseOrder", "PurchaseOrderItem", column1, column1, Join.LEFT_JOIN); //No i18n
        	sq.addJoin(join1);
        	String[] column21 = {"REQUESTERID"}; //No i18n
        	String[] column22 = {"USERID"}; //No i18n
        	Join join2 = new Join("PurchaseOrder", "SDUser", column21, column22, Join.LEFT_JOIN); //No i18n
        	sq.addJoin(join2);
        	String[] column31 = {"USERID"}; //No i18n
        	String[] column32 = {"USER_ID"}; //No i18n
        	Join join3 = new Join("SDUser", "AaaUser", column31, column32, Join.LEFT_JOIN); //No i18n
        	sq.addJoin(join3);
        	String[] column4 = {"STATUSID"}; //No i18n
        	Join join4 = new Join("PurchaseOrder", "POStatus", column4, column4, Join.LEFT_JOIN); //No i18n
        	sq.addJoin(join4);
        	String[] column5 = {"CATEGORYID"}; //No i18n
        	Join join5 = new Join("PurchaseOrder", "PurchaseCategory", column5, column5, Join.LEFT_JOIN); //No i18n
        	sq.addJoin(join5);
        	String[] column6 = {"VENDORID"}; //No i18n
        	Join join6 = new Join("PurchaseOrder", "VendorDefinition", column6, column6, Join.LEFT_JOIN); //No i18n
        	sq.addJoin(join6);
        	String[] column71 = {"VENDORID"}; //No i18n
        	String[] column72 = {"ORG_ID"}; //No i18n
        	Join join7 = new Join("VendorDefinition", "SDOrganization", column71, column72, Join.LEFT_JOIN); //No i18n
        	sq.addJoin(join7);
        	String[] column9 = {"COMPONENTID"}; //No i18n
        	Join join9 = new Join("PurchaseOrderItem", "ComponentDefinition", column9, column9, Join.LEFT_JOIN); //No i18n
        	sq.addJoin(join9);
        	String[] column101 = {"ORG_ID"}; //No i18n
        	String[] column102 = {"ORG_ID"}; //No i18n
        	Join join10 = new Join("SDOrganization", "SDOrgContactInfo", column101, column102, Join.LEFT_JOIN); //No i18n
        	sq.addJoin(join10);
        	String[] column111 = {"ORG_ID"}; //No i18n
        	String[] column112 = {"ORG_ID"}; //No i18n
        	Join join11 = new Join("SDOrganization", "SDOrgPostalAddr", column111, column112, Join.LEFT_JOIN); //No i18n
        	sq.addJoin(join11);
        	String[] column121 = {"CONTACTINFO_ID"}; //No i18n
        	String[] column122 = {"CONTACTINFO_ID"}; //No i18n
        	Join join12 = new Join("SDOrgContactInfo", "AaaContactInfo", column121, column122, Join.LEFT_JOIN); //No i18n
        	sq.addJoin(join12);
        	String[] column131 = {"POSTALADDR_ID"}; //No i18n
        	String[] column132 = {"POSTALADDR_ID"}; //No i18n
        	Join join13 = new Join("SDOrgPostalAddr", "AaaPostalAddress", column131, column132, Join.LEFT_JOIN); //No i18n
        	sq.addJoin(join13);
        	String[] column141 = {"PURCHASEORDERID"}; //No i18n
        	String[] column142 = {"PURCHASEORDERID"}; //No i18n
        	Join join14 = new Join("PurchaseOrder", "PurchaseOrder_Fields", column141, column142, Join.LEFT_JOIN); //No i18n
        	sq.addJoin(join14);
        	sq.addSelectColumn(Column.getColumn("PurchaseOrder", "*")); //No i18n
        	sq.addSelectColumn(Column.getColumn("PurchaseOrderItem", "*")); //No i18n
        	sq.addSelectColumn(Column.getColumn("POStatus", "*")); //No i18n
        	sq.addSelectColumn(Column.getColumn("PurchaseCategory", "*")); //No i18n
        	sq.addSelectColumn(Column.getColumn("SDUser", "*")); //No i18n
        	sq.addSelectColumn(Column.getColumn("SDOrganization", "*")); //No i18n
        	sq.addSelectColumn(Column.getColumn("AaaUser", "*")); //No i18n
        	sq.addSelectColumn(Column.getColumn("ComponentDefinition", "*")); //No i18n
        	sq.addSelectColumn(Column.getColumn("ComponentVendor", "*")); //No i18n
        	sq.addSelectColumn(Column.getColumn("VendorDefinition", "*")); //No i18n
        	sq.addSelectColumn(Column.getColumn("SDOrgContactInfo", "*")); //No i18n
        	sq.addSelectColumn(Column.getColumn("SDOrgPostalAddr", "*")); //No i18n
        	sq.addSelectColumn(Column.getColumn("AaaContactInfo", "*")); //No i18n
        	sq.addSelectColumn(Column.getColumn("AaaPostalAddress", "*")); //No i18n
        	sq.addSelectColumn(Column.getColumn("PurchaseOrder_Fields", "*")); //No i18n
        	sq.setCriteria(new Criteria(Column.getColumn("PurchaseOrder", "PURCHASEORDERID"), id, QueryConstants.EQUAL));
        }else if(moduleName.equals("Contract")){ //No i18n
        	// The contract query pulls the contract, its details and covered resources with their
        	// components, the vendor organisation, status, the creator's user rows and custom
        	// fields, again through left joins from MaintenanceContract.
        	sq = new SelectQueryImpl(Table.getTable("MaintenanceContract")); //No i18n
        	String[] column1 = {"CONTRACTID"}; //No i18n
    		Join join1 = new Join("MaintenanceContract", "ContractDetails", column1, column1, Join.LEFT_JOIN); //No i18n
    		sq.addJoin(join1);
    		String[] column21 = {"MAINTENANCEVENDOR"}; //No i18n
			String[] column22 = {"VENDORID"}; //No i18n
			Join join2 = new Join("MaintenanceContract", "VendorDefinition", column21, column22, Join.LEFT_JOIN); //No i18n
			sq.addJoin(join2);
    		String[] column31 = {"VENDORID"}; //No i18n
			String[] column32 = {"ORG_ID"}; //No i18n
    		Join join3 = new Join("VendorDefinition", "SDOrganization", column31, column32, Join.LEFT_JOIN); //No i18n
    		sq.addJoin(join3);
      		String[] column4 = {"STATUSID"}; //No i18n
    		Join join4 = new Join("MaintenanceContract", "ContractStatus", column4, column4, Join.LEFT_JOIN); //No i18n
    		sq.addJoin(join4);
    		String[] column51 = {"CREATEDBY"}; //No i18n
    		String[] column52 = {"USERID"}; //No i18n
    		Join join5 = new Join("MaintenanceContract", "SDUser", column51, column52, Join.LEFT_JOIN); //No i18n
    		sq.addJoin(join5);
    		String[] column61 = {"USERID"}; //No i18n
    		String[] column62 = {"USER_ID"}; //No i18n
    		Join join6 = new Join("SDUser", "AaaUser", column61, column62, Join.LEFT_JOIN); //No i18n
    		sq.addJoin(join6);
    		String[] resourceId = {"RESOURCEID"}; //No i18n
			Join join7 = new Join("ContractDetails", "Resources", resourceId, resourceId, Join.LEFT_JOIN); //No i18n
			sq.addJoin(join7);
			String[] column8 = {"COMPONENTID"}; //No i18n
			Join join8 = new Join("Resources", "ComponentDefinition", column8, column8, Join.LEFT_JOIN); //No i18n
			sq.addJoin(join8);
			String[] column91 = {"CONTRACTID"}; //No i18n
			String[] column92 = {"CONTRACTID"}; //No i18n
			Join join9 = new Join("MaintenanceContract", "Contract_Fields", column91, column92, Join.LEFT_JOIN); //No i18n
			sq.addJoin(join9);
			sq.addSelectColumn(Column.getColumn("MaintenanceContract", "*")); //No i18n
			sq.addSelectColumn(Column.getColumn("ContractDetails", "*")); //No i18n
			sq.addSelectColumn(Column.getColumn("VendorDefinition", "*")); //No i18n
			sq.addSelectColumn(Column.getColumn("SDOrganization", "*")); //No i18n
			sq.addSelectColumn(Column.getColumn("ContractStatus", "*")); //No i18n
			sq.addSelectColumn(Column.getColumn("SDUser", "*")); //No i18n
			sq.addSelectColumn(Column.getColumn("AaaUser", "*")); //No i18n
			sq.addSelectColumn(Column.getColumn("Resources", "*")); //No i18n
			sq.addSelectColumn(Column.getColumn("ComponentDefinition", "*")); //No i18n
			sq.addSelectColumn(Column.getColumn("Contract_Fields", "*")); //No i18n
			sq.setCriteria(new Criteria(Column.getColumn("MaintenanceContract", "CONTRACTID"), id, QueryConstants.EQUAL)); //No i18n
        }
 
        return sq;
    }

    /**
     * This method will accept the escalateToID and it will check whether some
     * users have been defined for the given escalateToID. If there are no users
     * defined then it will return false. Otherwise it will return true;
     * 
     * @param escalateToID
     *            The escalateToID for which the users are to be checked.
     * @return boolean returns true only if atleast one user has been defined
     *         for the given escalateToID.
     */
    private boolean checkForEscalateToID(Long escalateToID) {
        // Returns true only when at least one EscalateToN row exists for the ID; a lookup
        // exception counts as false, so the caller treats the list as empty.
        boolean result = false;
        try {
            DataObject escToNDo = DataAccessUtil.getInstance().get("EscalateToN",
                    new Criteria(Column.getColumn("EscalateToN", "ESCALATETOID"), escalateToID, QueryConstants.EQUAL));
            if (!escToNDo.isEmpty() && escToNDo.containsTable("EscalateToN")) {
                result = true;
            }
        }
        catch (Exception e) {
            logger.log(Level.FINE," Exception occured while trying to check whether user have been defined for the given escalateToID : {0}",escalateToID);
            result = false;
        }
        return result;
    }

    /**
     * @param request
     *            HttpServletRequest
     * @param fileNames
     *            comma separated file names
     * @throws Exception
     * @return String[]
     */
    public String[] getAttachmentArray(HttpServletRequest request, String fileNames) throws Exception {

        // Splits the comma-separated names and turns each into a path under <server
        // home>/bin/Attachments/<module>/<current user ID>/, where module is PONotifications only
        // when the request attribute says so and Notifications otherwise. Every path is then
        // checked to stay inside that folder: names "a.txt,b.pdf" give two paths, while "../x"
        // resolves outside the folder and throws.
        Vector vec = new Vector();
        int i = fileNames.indexOf(",");
	String module = "Notifications"; //No i18n
	String mod = (String) request.getAttribute("notifymodule"); //No i18n
	if(mod!=null && mod!="" && mod.equals("PONotifications")) module = "PONotifications"; //No i18n
        if (i == -1) {
           vec.addElement(ServiceDeskUtil.getInstance().getServerHomeDir()+  File.separator  + "bin" + File.separator 
			+ "Attachments" + File.separator + module + File.separator+ ServiceDeskUtil.getInstance().getUserId().toString()+ File.separator+ fileNames);
            checkAttachmentPaths(vec, module);
            return (String[]) vec.toArray(new String[0]);
        }
        String str = fileNames.substring(0, i);
        vec.addElement(ServiceDeskUtil.getInstance().getServerHomeDir()+ File.separator   + "bin" + File.separator  
		+ "Attachments" + File.separator + module + File.separator+ ServiceDeskUtil.getInstance().getUserId().toString()+ File.separator+ str);

        // i holds the position of the comma just handled and j the next one; the text between them
        // is one name, and once no comma follows, the rest of the string is the last name.
        for (;;) {
            int j = fileNames.indexOf(",", i + 1);
            if (j == -1) {
                String ss1 = fileNames.substring(i + 1, fileNames.length());
                vec.addElement(ServiceDeskUtil.getInstance().getServerHomeDir()+  File.separator  + "bin" + File.separator   
			+ "Attachments" + File.separator + module + File.separator+ ServiceDeskUtil.getInstance().getUserId().toString()+ File.separator+ ss1);

                checkAttachmentPaths(vec, module);
                return (String[]) vec.toArray(new String[0]);
            }
            String str11 = fileNames.substring(i + 1, j);
            vec.addElement(ServiceDeskUtil.getInstance().getServerHomeDir()+  File.separator   + "bin"  + File.separator 
			+ "Attachments" + File.separator + module + File.separator+ ServiceDeskUtil.getInstance().getUserId().toString()+ File.separator+ str11);

            i = j;
        }
    }

    /**
     * Throws ServiceDeskException on the first path whose canonical form lies outside the user's
     * attachment folder, so a name using .. to climb out of the folder is rejected.
     */
    private void checkAttachmentPaths(Vector paths, String module) throws Exception {
        File folder = new File(ServiceDeskUtil.getInstance().getServerHomeDir() + File.separator + "bin" + File.separator
                + "Attachments" + File.separator + module + File.separator + ServiceDeskUtil.getInstance().getUserId().toString());
        for (int i = 0; i < paths.size(); i++) {
            if (!isInsideFolder(folder, new File((String) paths.get(i)))) {
                throw new ServiceDeskException("Invalid attachment name : " + paths.get(i)); //No i18n
            }
        }
    }

    /**
     * Both paths are made canonical, which resolves .. and symbolic links, and the folder path
     * gets a trailing separator before the prefix test so folder /a/12 does not accept /a/123/x.
     */
    private boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(folderPath) || filePath.startsWith(folderPath + File.separator);
    }

    /**
     * Encodes text as UTF-16BE and writes each byte as two upper-case hex digits, so each
     * character of the basic plane takes four digits; "Hi" gives 00480069 and é gives 00E9.
     */
    private String unicode(String message) throws Exception {

    	byte[] bytesData = message.getBytes("UTF-16BE");
    	StringBuffer uniString = new StringBuffer(bytesData.length * 2);
    	for(int i = 0; i < bytesData.length; i++) {
    		String hexByteStr =  Integer.toHexString(bytesData[i] & 0x00FF).toUpperCase();
    		if(hexByteStr.length() == 1){
    			uniString.append("0");
    		}
    		uniString.append(hexByteStr);
    		}
    	return uniString.toString();
    
    }

    /**
     * Sends an SMS either through a configured HTTP gateway service or, when smsMail is true, as a
     * plain-text mail to an SMS address. Gateway sends run the service's first action with
     * recipients and message, query credits with a second action when one exists, and judge
     * success from a configured response format, returning a JSON string or null. Mail sends
     * return the message ID, and when neither mode applies the empty string is returned.
     */
    public String sendSMSNotification(String module, Long moduleId, String toAddress, String title, String description, Long loggedInUserID)throws ServiceDeskException, Exception{
    	AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
    	String messageID = "";
    	String is_uncode=null;
		HashMap hmp = sdpBridge.checkSmsConfigDetails();
		try{
    		// Markup is stripped for SMS and &quot; entities turned back into double quotes; a
    		// failure leaves the text as given.
    		description = ServiceDeskUtil.getInstance().getHTMLStrippedValue(description);
    		description = description.replaceAll("&quot;", "\\\"");
			}catch(Exception e){
    			e.printStackTrace();
		}
    	if(sdpBridge.isSMSGatewayConfigured()){
    		Long serviceID = sdpBridge.getServiceID((Long)hmp.get("actionId"));
    		JSONObject service = sdpBridge.getServiceDetails(serviceID);
    		String servicename=service.getString("name");
    		if (hmp.get("unicode_type") != null){
        			is_uncode = hmp.get("unicode_type").toString();
        	}
    		// For the two services named in the check only parentheses are removed from numbers,
    		// keeping + and separators; other services lose ( ) + _ and -.
    		if(servicename.equals("Clickatell_Platform") || servicename.equals("twilio")){ //No I18N
    			toAddress = toAddress.replaceAll("[()]", "");
    		}
    		else{
    			toAddress = toAddress.replaceAll("[()+_-]", "");
    	        } //No I18N
    		toAddress.split(",");
    		String message = ""; //No I18N
    		String connector = ""; //No I18N
    		logger.log(Level.INFO , "Unicode is set to"+is_uncode);
    		// The title and description are joined by a newline only when a title exists, then
    		// tabs become three spaces, carriage returns are dropped and &amp; becomes &.
    		if(title.length()!= 0){
    			connector = "\n"; //No I18N 
    		}
    		message = title+connector+description;
    		message = message.replaceAll("\t","   ");
    		message = message.replaceAll("\r","");
    		message = message.replace("&amp;","&");
    		// When the configuration asks for Unicode and the service is not one of the two
    		// excluded ones, literal backslash-t and backslash-n sequences become a space and a
    		// real newline, and the text is sent in the hex form from unicode(); otherwise it is
    		// escaped with WebClientUtil.
    		if(is_uncode!=null && !is_uncode.equals("null") && !servicename.equals("Site24x7") && !servicename.equals("Clickatell_Platform")){ //No I18N
    			message= message.replaceAll("\\\\t"," "); //No i18n
    			message= message.replaceAll("\\\\n","\n"); //No i18n
    			message = unicode(message);
    		}
    		else {
    			message = WebClientUtil.getEscapedString(message);
    		}
    		JSONObject fieldValues = new JSONObject();
    		fieldValues.put("recipients",toAddress);
    		fieldValues.put("message",message); 
    		// The configured action performs the send; its raw response is written to the system
    		// log under the module name with _SMS_Notification appended, except for Send_SMS_API,
    		// which keeps its own name.
    		JSONObject sendSmsResults = sdpBridge.executeAction(new Long(hmp.get("actionId").toString()), fieldValues,module, moduleId, loggedInUserID);
			String moduleName;
			if(!module.equals("Send_SMS_API")){
			moduleName = new String(module+"_SMS_Notification");
			}
			else{
				moduleName = module;
			}
			ServiceDeskUtil.getInstance().populateSystemLog("Admin", moduleName , "Response obtained while sending sms: "+sendSmsResults.get("data"), "", ErrorLogUtil.INFO, ErrorLogUtil.UPDATE);
			ArrayList actionIDs = sdpBridge.getAllActionIDsInAService(serviceID);
			JSONObject creditResults = null;
			Long creditActionID = null;
			// When the service defines more than one action, the second is taken as the
			// credit-balance query and run with the same fields.
			if(actionIDs.size()>1){
				creditActionID = (Long) actionIDs.get(1);
				creditResults = sdpBridge.executeAction(creditActionID, fieldValues,module, moduleId, loggedInUserID);
			}
			Boolean is_sms_sent = false;
			String availableCredits ="";
			String result = "";
			JSONObject params = null;
			JSONObject sms_response_format = null;
			try{
				if(creditActionID != null){
				params = sdpBridge.getServiceActionReqConfigDetails(creditActionID);
					// The credit response format is stored as a JSON string whose backslashes are
					// removed before parsing. Format json reads a dotted path; any other format is
					// a delimiter and field an index, so format | and field 1 on "OK|42" give 42,
					// which is at or above the warning limit of 10.
					if (params.get("response_format") != null) {
						String strjson = params.getJSONObject("response_format").getString("response");
						strjson = strjson.replace("\\","");
						JSONObject credits_response_format = new JSONObject(strjson);
						if (credits_response_format.getString("format").equals("json")) { //No I18N
							result = findJSONResponseByPath(creditResults.getJSONObject("data"), credits_response_format.getString("field")); //No I18N
						}else{
							String[] temp = creditResults.getString("data").split("\\" + credits_response_format.getString("format")); //No I18N
							result = temp[Integer.parseInt(credits_response_format.getString("field"))]; //No I18N
						}
						if(!result.equals("")) {
							availableCredits= result; 
						}
						// A non-numeric or empty credit value throws here and is caught below,
						// which also leaves the SMS reported as not sent.
						Double Credits = Double.parseDouble(availableCredits);
						notifyOnLessCredits(Credits,servicename);
						logger.log(Level.INFO , "Get Credits Response: "+creditResults.get("data")); //No I18N
					}
				}
				result = "";
				params = sdpBridge.getServiceActionReqConfigDetails((Long)actionIDs.get(0));
				if (params.get("response_format") != null) {
					String strjson = params.getJSONObject("response_format").getString("response");
					strjson = strjson.replace("\\","");
					sms_response_format = new JSONObject(strjson);
				}
				if (sms_response_format != null) {
					if (sms_response_format.getString("format").equals("json")) { //No I18N
						// A [N] in a json field path means every element of an array must match
						// the expected value; findJSONResponseByPath then returns the index of the
						// first element that does not, and the [N] in error_field is replaced by
						// that index so the error text comes from the failing element.
						Pattern p = Pattern.compile("\\[(.*?)\\]");
						Matcher m = p.matcher(sms_response_format.getString("field"));
						int value = -1;
						while(m.find()){
							if(m.group(1).toString().equals("N")) value = 1;
						}
						if(value == -1){
							result = findJSONResponseByPath(sendSmsResults.getJSONObject("data"), sms_response_format.getString("field")); //No I18N
						}else{
							result = findJSONResponseByPath(sendSmsResults.getJSONObject("data"), sms_response_format.getString("field"), sms_response_format.getString("value")); //No I18N
							if(sms_response_format.has("error_field")){
							 sms_response_format.put("error_field",sms_response_format.getString("error_field").replaceAll("\\[N\\]","[" + result + "]"));
							}
						}
					}else if(sms_response_format.getString("format").equals("contains")){
						// contains checks whether the raw response includes the expected value;
						// other formats split the response on the delimiter and read the
						// configured index.
						is_sms_sent = sendSmsResults.getString("data").contains(sms_response_format.getString("value"));
					}else{
						String[] temp = sendSmsResults.getString("data").split("\\" + sms_response_format.getString("format")); //No I18N
						result = temp[Integer.parseInt(sms_response_format.getString("field"))]; //No I18N
					}
					// Success is an exact match of the extracted result with the expected value,
					// or a contains hit.
					if(result.equals(sms_response_format.getString("value")) || is_sms_sent) { //No I18N
						is_sms_sent = true;
					}else{
						is_sms_sent = false;
						// On failure the error text comes from error_field for json, stays empty
						// for contains, or is read at the error_field index of the split response;
						// an empty result becomes the generic message key.
						if(sms_response_format.has("error_field") && sms_response_format.getString("format").equals("json")){ //No I18N
							result = findJSONResponseByPath(sendSmsResults.getJSONObject("data"), sms_response_format.getString("error_field")); //No I18N
						}else if(sms_response_format.getString("format").equals("contains")){
							result = "";
						}else{
							String[] temp = sendSmsResults.getString("data").split("\\" + sms_response_format.getString("format")); //No I18N
							result = temp[Integer.parseInt(sms_response_format.getString("error_field"))]; //No I18N
						}
						if(result.equals("")) result = "admin.sms_conf.sendsms.errorsmsg"; //No I18N
					}
				}
			}catch(Exception e){
				e.printStackTrace();
				is_sms_sent = false;
			}
			logger.log(Level.INFO , "Send SMS Response: "+sendSmsResults.get("data")); //No I18N
			// A sent SMS returns the gateway response enriched with credits and a success message
			// key, plus is_sms_sent for Send_SMS_API. A failed one returns, for Send_SMS_API, a
			// wrapper holding is_sms_sent false and the enriched response as text, and null for
			// other modules.
			if(is_sms_sent){
				if(module.equals("Send_SMS_API")) sendSmsResults.put("is_sms_sent", true); //No I18N
				sendSmsResults.put("credits", availableCredits); //No I18N
				sendSmsResults.put("description", "admin.sms_conf.sendsms.successmsg"); //No I18N
				return sendSmsResults.toString();
			}else if(!is_sms_sent){
				if(module.equals("Send_SMS_API")){
				JSONObject sendsmsObj = new JSONObject();
				sendsmsObj.put("is_sms_sent", is_sms_sent); //No I18N
				sendSmsResults.put("description", result); //No I18N
    			sendSmsResults.put("credits", availableCredits); //No I18N
				sendsmsObj.put("response", sendSmsResults.toString()); //No I18N
				return sendsmsObj.toString();
				}
				return null;
			}
		
		}else if (hmp.get("smsMail").toString().equals("true")){
			String fromAddress = null;
	    	String fromName = null;    	
	    	String host = null;
	    	Long port = null;
	    	if (toAddress == null) {		       
				return null;
	       }
	       Properties props = new Properties();
		        logger.log(Level.FINE,"Sys props : {0}" , props);
		        String emailType = null;		          
		        boolean isAuthRequired = false;		      
		        Criteria criteria = null;
		        boolean tlsEnabled = false;
		        try {
		            DataObject outgoingDO = MailUtilities.getInstance().getOutgoingMailServerDetails();
		            Row outgoingRow = outgoingDO.getRow("OutgoingMailServer");
		            host = (String) outgoingRow.get("HOSTNAME");            
		            Long portId = (Long) outgoingRow.get("PORTID");
		            logger.log(Level.FINE,"host -----> {0} port id ---------> {1}", new Object[]{host, portId});
		            if (portId != null) {
		                DataObject portDO = MailUtilities.getInstance().getMailPortDetails();
		                Criteria criteria1 = new Criteria(Column.getColumn("MailPortDetails", "PORTID"), portId, QueryConstants.EQUAL);
		                logger.log(Level.FINEST, "Port criteria : {0}",criteria1);
		                Row portRow = portDO.getRow("MailPortDetails", criteria1);
		                port = (Long) portRow.get("PORT");
		                emailType = (String) portRow.get("EMAILTYPE");
		                tlsEnabled = (Boolean) portRow.get("TLSENABLED");
		                logger.log(Level.FINE," emailType ---------> {0} tlsEnabled ---------> {1}", 
		                		new Object[]{emailType, tlsEnabled});
		            }
		        } catch (Exception e) {
		            ServiceDeskException sde = new ServiceDeskException("Exception while trying to trying to get"
		                    + " the outgoing mail sever DNS Name/IP Address.", e);
		            sde.setErrorCode(18009);
		            throw sde;
		        }
		        
		        try {
		            // fromAddress is always null at this point, so the configured alias is always
		            // read.
		            if (fromAddress == null || fromAddress.equals("")) { //No I18N
		                DataObject aliasesDO = MailUtilities.getInstance().getOutgoingMailAliases();
		                fromAddress = ((String) aliasesDO.getFirstValue("OutgoingMailAliases", "FROMEMAILID"));
		                fromName = ((String) aliasesDO.getFirstValue("OutgoingMailAliases", "SENDERNAME"));
		            }
		        } catch (Exception e) {
		            ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching the from address"
		                    + " for the notification to be sent.", e);
		            sde.setErrorCode(18009);
		            throw sde;
		        }
		        if (host == null || host.equals("")) { //No I18N
		            ServiceDeskException sde = new ServiceDeskException(
		                    "Outgoing mail server name is not configured properly. It could be null or empty.");
		            sde.setErrorCode(18010);
		            throw sde;
		        }
		        if (fromAddress == null || fromAddress.equals("")) { //No i18n
		            ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching the from address"
		                    + " for the notification to be sent.");
		            sde.setErrorCode(18011);
		            throw sde;
		        }
		        props.put("mail.host", host); //No i18n//smtp provider
		        props.put("mail.smtp.host", host);  //No i18n
		        if (port != null) {
		        	  props.put("mail.smtp.port",port.toString());  //No i18n
		         }
		        if(tlsEnabled){
		        	 props.put("mail.smtp.starttls.enable", "true");  //No i18n
		         }
		        if(emailType != null && "smtps".equals(emailType)){  //No i18n
		        	 props.setProperty("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory"); //No i18n
		        	 props.setProperty("mail.smtp.socketFactory.port", port.toString()); //No I18N
		        	 props.setProperty("mail.smtp.socketFactory.fallback", "false"); //No i18n
		         }
		        Session session = null;
		        try {
		        	logger.log(Level.INFO , "Going to check any additional property for mail sending in MailProperties table");
		        	MailUtilities.getInstance().checkAndAddMailProperties(emailType, props);
		        	SMTPAuthenticator authenticator = MailUtilities.getInstance().getSMTPAuthenticator(props);
		        	session = Session.getInstance(props, authenticator);
		            session.setDebug(false);  
		        } catch (Exception e) {
		            ServiceDeskException sde = new ServiceDeskException("Exception while trying to trying to get"
		                    + " the SMTP Authenticator info.", e);
		            sde.setErrorCode(18009);
		            throw sde;
		        }
		        MimeMessage message = new MimeMessage(session);
		        InternetAddress ia = null;
		        try {
		            ia = new InternetAddress(fromAddress);
		            if (fromName != null && !fromName.equals("")) {
		                ia.setPersonal(fromName,"UTF-8");
		            }
		        } catch (AddressException ae) {
		            ServiceDeskException sde = new ServiceDeskException("Wrongly formatted from address."
		                    + " Check for correct format.", ae);
		            sde.setErrorCode(18012);
		            throw sde;
		        } catch (UnsupportedEncodingException ue) {
		            ServiceDeskException sde = new ServiceDeskException("Unsupported Encoding of personal name."
		                    + " Check for correct format.", ue);
		            throw sde;
		        }
		        try {
		            if (ia != null) {
		                message.setFrom(ia);
		            } else {
		                ServiceDeskException sde = new ServiceDeskException("Wrongly formatted from address."
		                        + " Check for correct format.");
		                sde.setErrorCode(18012);
		                throw sde;
		            }
		            if (toAddress != null) {
		                InternetAddress[] tos = InternetAddress.parse(toAddress);
		                int tolen = tos.length;
		                for (int loop = 0; loop < tolen; loop++) {
		                    InternetAddress too = tos[loop];
		                    too.setPersonal(too.getPersonal(),"UTF-8");
		                }
		                message.addRecipients(Message.RecipientType.TO, tos);
		            }
		            
		            // The subject is the title followed by one space, and session debugging is off
		            // for this path regardless of maildebug.
		            message.setSubject(title+" ", "UTF-8"); //No i18n
		            Date currentDate = new Date();
		            message.setSentDate(currentDate);
		            message.setContent(description ,"text/plain;charset=\"UTF-8\""); //NoOfI18N
		            Transport.send(message);
		            messageID = message.getMessageID();
		            logger.log(Level.INFO," message {0}", messageID);
		        } catch (MessagingException me) {
		            me.printStackTrace();
		            ServiceDeskException sde = new ServiceDeskException("Mail sending failed.", me);
		            sde.setErrorCode(18013);
		            throw sde;
		        } catch (UnsupportedEncodingException e) {
		            e.printStackTrace();
		            ServiceDeskException sde = new ServiceDeskException("Mail sending failed due to UnsupportedEncodingException.", e);
		            sde.setErrorCode(18013);
		            throw sde;
		        }
		}
    	return messageID;
    }
    
    /**
     * Walks a dotted path through a JSON object and returns the final value as text, or the empty
     * string when a key is missing or a JSONException occurs. A segment such as items[2] steps
     * into array element 2; a segment such as items[N] with an expected value checks the rest of
     * the path on each element and returns the index of the first mismatch, or the expected value
     * when all match.
     */
    private String findJSONResponseByPath(JSONObject jObj, String k, String... val){
       	String [] path = k.split("\\."); //No I18N
       	JSONObject temp = jObj;
       	try{
       		for (int i=0; i<path.length; i++) {
       			if(i == path.length-1){
       				if(temp.has(path[i])) return temp.get(path[i]).toString();
       			}else if(path[i].endsWith("]")){ //No I18N
       				Pattern p = Pattern.compile("\\[(.*?)\\]");
       				Matcher m = p.matcher(path[i]);
       				int value = -1;
       				while(m.find()){
       					if(!m.group(1).toString().equals("N")) value = Integer.parseInt(m.group(1));
       				}
       				String[] te = path[i].split("\\[");
       				if(value != -1){
       					if(temp.get(te[0]) instanceof JSONArray){
       						JSONArray jar = (JSONArray)(temp.get(te[0]));
       						temp = jar.getJSONObject(value);
       					}
       				}else{
       					// For [N] the remaining segments are rebuilt into a path with a trailing
       					// dot, which String.split drops, and evaluated per element;
       					// messages[N].status with expected value 0 on statuses 0 and 2 returns
       					// "1".
       					JSONArray jar = (JSONArray)(temp.get(te[0]));
       					String remainpath = "";
           				for (;i< path.length-1; i++) {
           					remainpath = remainpath + path[i+1]+".";
           				}
           				if(val.length>0 ){
           				String svalue = "";
           				for(int t=0;t<jar.length();t++){
           					JSONObject j = jar.getJSONObject(t);
           					String result = findJSONResponseByPath(j,remainpath);
							svalue = val[0].toString(); 
           					if(!result.equals(svalue)){
           							return ""+t;
							}
           				}
           				return svalue;
           				}
       				}
       			}else{
       				// A plain middle segment must name a nested object; otherwise getJSONObject
       				// throws and the empty string is returned.
       				temp = temp.getJSONObject(path[i]);
       			}
       		}
       	}catch(JSONException e){
       		e.printStackTrace();
       	}
       	return "";
    }
    
    /**
     * Below 10 credits, and only when system error notifications are switched on, each user of the
     * configured system-error escalation list gets an HTML warning mail sent as the current user;
     * any exception is printed and the SMS flow continues.
     */
    public void notifyOnLessCredits(Double sms_credits, String servicename){
    	if(sms_credits<10){
    		Hashtable<Long, String> userlist = new Hashtable<Long, String>();
    		String emailID;
    		try{
    			String notifyenable = GlobalConfigUtil.getInstance().getGlobalConfigValue("EmailSystemError","SystemErrorNotification"); //No I18N
    			if(notifyenable !=null && notifyenable.equals("on")){
    				Long escToID = new Long(GlobalConfigUtil.getInstance().getGlobalConfigValue("ESCALATETOID","SystemErrorNotification")); //No I18N
    				userlist =NotificationFactory.getInstance().getUsersToNofity(escToID, "E-Mail"); //No I18N
    				for(Map.Entry<Long, String> m : userlist.entrySet()){
    					emailID = m.getValue();
    					String title = "Warning :  SMS Notification Credits -" + sms_credits;
    					String desc= servicename + "Credits is " + sms_credits + ". Please Buy " + servicename + " Credits as soon as possible";
    					NotificationFactory.getInstance().sendMailNotification(emailID,title,desc,"","text/html",null,ServiceDeskUtil.getInstance().getUserId()); //No I18N
    				}
    			}
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    	}
    }
    
    /**
     * to keep common hashmap in cache for all notification
     * @throws Exception
     */
    public void updateNotificationCache() throws Exception {
    	// Builds the notification content cache with a double check: the flag is read without the
    	// lock, then again under it, so concurrent callers rebuild only once. Business rule
    	// templates are left out and loaded on demand by getNotificationDetails. Rows are read in
    	// descending NOTIFICATIONCONTENTID order, so if two rows share a name the one with the
    	// lower ID ends up in the name maps; IDs 5 then 3 leave 3.
    	String cacheAvailable = (String)CacheUtil.getFromCache("NOTIFICATION_CONTENT_CACHE"); //No I18N
    	if (cacheAvailable == null) {
    		synchronized (this ) {
    			if(CacheUtil.getFromCache("NOTIFICATION_CONTENT_CACHE")==null) { //No I18N
    				HashMap<String, DataObject> notificationDetails = new HashMap<String, DataObject>();
    				HashMap<String, Boolean> notificationStatus = new HashMap<String, Boolean>();
    				HashMap<Long, DataObject> notificationIDVsDetails = new HashMap<Long, DataObject>();
    				ArrayList list = new ArrayList(3);
    				list.add("NotificationContent");
    				list.add("AaaUser"); //No I18N
    				list.add("EscalateToN");
    				SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("NotificationContent"));
    				sql.addSelectColumn(Column.getColumn("NotificationContent", "*"));
    				// business rule notifications are loaded on demand in getNotificationDetails
    				Criteria BRcrit  = new Criteria(Column.getColumn("NotificationContent", "NOTIFICATIONTYPE"), "BusinessRule_EMail_*", QueryConstants.NOT_LIKE); //No I18N
    				Criteria BRcrit1  = new Criteria(Column.getColumn("NotificationContent", "NOTIFICATIONTYPE"), "BusinessRule_SMS_*", QueryConstants.NOT_LIKE); //No I18N
    				BRcrit = BRcrit.and(BRcrit1);
    				sql.setCriteria(BRcrit);
    				sql.addSortColumn(new SortColumn(Column.getColumn("NotificationContent", "NOTIFICATIONCONTENTID"),false));
    				DataObject notificationDO = DataAccessUtil.getInstance().get(sql);
    				Iterator iter = notificationDO.getRows("NotificationContent"); //No i18n
    				while(iter.hasNext()){
    					Row curRow = (Row)iter.next();
    					Boolean isEnabled = (Boolean)curRow.get("ISENABLED");
    					Long escId = (Long)curRow.get("ESCALATETOID");
    					String notName = (String)curRow.get("NOTIFICATIONTYPE");
    					Long notID = (Long)curRow.get("NOTIFICATIONCONTENTID");
    					notificationStatus.put(notName,isEnabled);
    					// Each cached entry is the template row with its related rows from the
    					// listed tables, plus the escalation list's users merged in through an
    					// inner join of AaaUser and EscalateToN.
    					DataObject daob = notificationDO.getDataObject(list,curRow);
    					if(escId!=null){
    							SelectQueryImpl sqlImpl = new SelectQueryImpl(Table.getTable("AaaUser"));
    							sqlImpl.addSelectColumn(Column.getColumn("AaaUser", "*"));
    							Join escJoin = new Join("AaaUser","EscalateToN", new String[]{"USER_ID"},new String[]{"USERID"},Join.INNER_JOIN);
    							sqlImpl.addJoin(escJoin);
    							sqlImpl.addSelectColumn(Column.getColumn("EscalateToN", "*"));
    							Criteria crit = new Criteria(Column.getColumn("EscalateToN", "ESCALATETOID"), new Long(escId), QueryConstants.EQUAL);
    							sqlImpl.setCriteria(crit);
    							DataObject usersDO = DataAccessUtil.getInstance().get(sqlImpl);
    							daob.merge(usersDO);
    					}
    					logger.log(Level.FINEST,"NotificationContent to be cached daob:{0}",daob);
    					notificationDetails.put(notName,daob);
    					notificationIDVsDetails.put(notID,daob);
    				}
    				// The three maps are swapped in whole before the flag is set, and the flag is
    				// registered against NotificationContent, AaaUser and EscalateToN.
    				this.notificationDetails = notificationDetails;
    				this.notificationStatus = notificationStatus;
    				this.notificationIDVsDetails = notificationIDVsDetails;
    				CacheUtil.addToCache("NOTIFICATION_CONTENT_CACHE", "true", list);
    			}
    		}
    	}
    }
    
    /**
     * to check whether a notification status is enabled or not
     * @param notificationName
     * @return
     * @throws Exception
     */
    public boolean isNotificationEnabled(String notificationName) throws Exception {
    	// The status comes from the cached map, which holds non-business-rule templates.
    	updateNotificationCache();
    	Boolean result = notificationStatus.get(notificationName);
    	return result;
    } 
    
    
    /**
     * Enable or disable a notification content in db.
     * @param notificationType
     * @param isEnabled
     * @throws Exception
     */
    public void setNotificationStatus(String notificationType, Boolean isEnabled) throws Exception {
    	// Writes ISENABLED for every NotificationContent row with that type; the in-memory maps
    	// are not changed by this method.
    	UpdateQuery update = new UpdateQueryImpl("NotificationContent"); //No i18n
    	update.setUpdateColumn("ISENABLED", isEnabled); //No i18n
    	update.setCriteria(new Criteria(Column.getColumn("NotificationContent", "NOTIFICATIONTYPE"), notificationType, QueryConstants.EQUAL)); //No i18n
    	ResourcesUtil.getInstance().update(update);
    }
    
    /**
     * to get the full details of a particular notification
     * @param notificationName
     * @return
     * @throws Exception
     */
    public DataObject getNotificationDetails(String notificationName) throws Exception {
    	// Cached names come from the map; a business rule name not in the cache is read from the
    	// database on each call, with its escalation users merged, and yields null when nothing is
    	// found. Other names missing from the cache give null from the map.
    	updateNotificationCache();
    	
    	if(!notificationDetails.containsKey(notificationName) && (notificationName.contains("BusinessRule_EMail_")||notificationName.contains("BusinessRule_SMS_"))){
    		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("NotificationContent"));
    		sql.addSelectColumn(Column.getColumn("NotificationContent", "*"));
    		Criteria Dynacrit  = new Criteria(Column.getColumn("NotificationContent", "NOTIFICATIONTYPE"), notificationName, QueryConstants.EQUAL); //No I18N
    		sql.setCriteria(Dynacrit);
    		DataObject notificationDO = DataAccessUtil.getInstance().get(sql);
    		Long escId = (Long)notificationDO.getFirstValue("NotificationContent", "ESCALATETOID");
    		logger.log(Level.FINEST,"NotificationDO for Businessrule from DB:{0}",notificationDO);
    		if(escId!=null){
				SelectQueryImpl sqlImpl = new SelectQueryImpl(Table.getTable("AaaUser"));
				sqlImpl.addSelectColumn(Column.getColumn("AaaUser", "*"));
				Join escJoin = new Join("AaaUser","EscalateToN", new String[]{"USER_ID"},new String[]{"USERID"},Join.INNER_JOIN);
				sqlImpl.addJoin(escJoin);
				Criteria crit = new Criteria(Column.getColumn("EscalateToN", "ESCALATETOID"), new Long(escId), QueryConstants.EQUAL);
				sqlImpl.setCriteria(crit);
				DataObject usersDO = DataAccessUtil.getInstance().get(sqlImpl);
				notificationDO.merge(usersDO);
				logger.log(Level.FINEST,"NotificationDO for Businessrule from DB after userDO merge:{0}",notificationDO);
			}
    		if(notificationDO.isEmpty()){
    			return null;
    		}else{
    		return notificationDO;
    		}
    	}
    	return notificationDetails.get(notificationName);
    }
    
    /**
     * will get the content details for SUBJECT or CONTENT columns configuration
     * @param notifType
     * @param column
     * @return
     * @throws Exception
     */
    public String getNotificationConfigEntry(String notifType,String column) throws Exception {
    	String returnStr = null;
    	// Reads the first value of the column from the template's details, or null when the
    	// details are empty.
    	DataObject dob = getNotificationDetails(notifType);
    	if(!dob.isEmpty()){
    		returnStr = (String)dob.getFirstValue("NotificationContent", column);
    	}
    
    	return returnStr;
    }
    
    
    /**
     * will get the configuration of Subject field of a particular notification type
     * @param notifType
     * @return
     * @throws Exception
     */
    public String getSubjectConfiguration(String notifType) throws Exception {
    		return getNotificationConfigEntry(notifType,"SUBJECT");
    }
    
    
    /**
     * will get the configuration of Content field of a particular notification type
     * @param notifType
     * @return
     * @throws Exception
     */
    public String getContentConfiguration(String notifType) throws Exception {
    		return getNotificationConfigEntry(notifType,"CONTENT");
    }
    
    
    /**
     * will return an array of two strings[0],[1] will have subject and content for a particular notification
     * @param templateName
     * @param dObj 
     * @return
     * @throws Exception
     */
    public String[] getNotificationContent(String templateName, DataObject dObj ) throws Exception{
        
    	// Fills an enabled template's subject and content from dObj. Variable names map to
    	// table:column:isDate from NotificationTemplate, custom-field columns of the entity family
    	// are added as $COLUMN, and each variable is replaced in both texts by the matching value
    	// in dObj or removed when its table is absent. The result is {subject, content}, or null
    	// when either is missing.
    	String subject = null;
        String description = null;
        SelectQuery sql  = new SelectQueryImpl(Table.getTable("NotificationContent")); //No I18N
        Join join = new Join("NotificationContent", "NotificationTemplate", new String[] {"NOTIFICATIONCONTENTID" }, //No I18N
    			new String[] { "NOTIFICATIONCONTENTID" }, Join.LEFT_JOIN); //No I18N
    	sql.addJoin(join);
    	sql.addSelectColumn(Column.getColumn("NotificationContent", "*")); //No I18N
    	sql.addSelectColumn(Column.getColumn("NotificationTemplate", "*")); //No I18N
    	Criteria cri = new Criteria(Column.getColumn("NotificationContent", "NOTIFICATIONTYPE"), templateName, QueryConstants.EQUAL, false);  //No i18n
    	cri = cri.and(Column.getColumn("NotificationContent", "ISENABLED"), Boolean.TRUE, QueryConstants.EQUAL);  //No i18n
    	sql.setCriteria(cri);
    	DataObject availableTemplates = DataAccessUtil.getInstance().get(sql);
    	// Without NotificationTemplate rows nothing is filled and null is returned, even if the
    	// template row itself exists.
    	if(availableTemplates.containsTable("NotificationTemplate")){ //No I18N
    		// Names are kept in reverse order so a longer name is replaced before a shorter one it
    		// starts with: $NameFull comes before $Name, so replacing $Name cannot cut into
    		// $NameFull.
    		SortedMap<String, String> templateVariables = new TreeMap<String, String>(Collections.reverseOrder());
    		Row row = null;
    		Iterator it = availableTemplates.getRows("NotificationTemplate"); //No I18N 
    		while (it.hasNext()) {
    			row = (Row) it.next();
    			templateVariables.put((String)row.get("VARIABLENAME"), row.get("TABLENAME") + ":" //No I18N
    					+ row.get("COLUMNNAME") + ":" + row.get("ISDATECOLUMN"));  //No I18N
    		}
    		String additionalTableName = null;
    		// Contract, purchase order and purchase request templates also expose their custom
    		// fields; purchase request aliases are read for PurchaseRequest_Fields but the values
    		// are taken from the udf_fields table in dObj.
    		if("Contract_Notification".equals(templateName)){ //No I18N
    			additionalTableName = "Contract_Fields"; //No I18N
    		} else if ("Purchase_Notification".equals(templateName) || "POPendingApprovalNotification".equals(templateName) || //No i18 
    				"POApprovedNotification".equals(templateName) || "PORejectedNotification".equals(templateName) || //No i18 
    				"POCanceledNotification".equals(templateName) || "PORejectedNotificationForSRT".equals(templateName) || "POPartiallyReceivedNotificationForSRT".equals(templateName) ||  //No i18 
    				"POReceivedNotificationForSRT".equals(templateName) || "POCanceledNotificationForSRT".equals(templateName)){  //No i18 
    			additionalTableName = "PurchaseOrder_Fields"; //No i18n
    		}  else if("PROpenNotification".equals(templateName)||"PRPendingApprovalNotification".equals(templateName)|| //No i18n
            		"PRApprovedNotification".equals(templateName)||"PRRejectedNotification".equals(templateName)|| //No i18n
            		"PRCloseNotification".equals(templateName)||"PRCancelNotification".equals(templateName)|| //No i18n
            		"PRReceivedNotification".equals(templateName)|| "PRPartiallyReceivedNotification".equals(templateName) || //No i18n
            		"PROverdueNotification".equals(templateName)){ //No i18n
    			additionalTableName = "PurchaseRequest_Fields"; //No i18n
            }
    		if(additionalTableName != null){
    			DataObject dObject = DataAccessUtil.getInstance().get("ColumnAliases",
    					new Criteria(Column.getColumn("ColumnAliases","TABLENAME"), // No i18n
    							additionalTableName,QueryConstants.EQUAL,false));
    			if("PurchaseRequest_Fields".equals(additionalTableName)){ //No i18n
    				additionalTableName = "udf_fields";
    			}
    			if(dObject.containsTable("ColumnAliases")){ //No i18n
    				Row tempRow = null;
    				String columnName = null;
    				String dollarVariable = "$"; //No i18n
    				Iterator ad = dObject.getRows("ColumnAliases"); //No i18n
    				while(ad.hasNext()){
    					tempRow = (Row)ad.next();
    					columnName = (String)tempRow.get("COLUMNNAME"); //No i18n
    					// Custom columns whose name contains UDF_DATE are flagged as dates so
    					// their values are formatted.
    					if(columnName.indexOf("UDF_DATE") < 0 ){ //No i18n
    						templateVariables.put(dollarVariable+columnName, additionalTableName + ":" + columnName +":false"); //No i18n
    					}else {
    						templateVariables.put(dollarVariable+columnName, additionalTableName + ":" + columnName +":true"); //No i18n
    					}
    				}
    			}
    		}
			if(availableTemplates.containsTable("NotificationContent")){ //No I18N
					subject = (String)availableTemplates.getFirstValue("NotificationContent", "SUBJECT"); //No I18N
					description = (String)availableTemplates.getFirstValue("NotificationContent", "CONTENT"); //No I18N
					Iterator it1 = templateVariables.keySet().iterator();
					while (it1.hasNext()) {
						String templateVariable = (String)it1.next();
						logger.log(Level.INFO,"TEMPLATE VARIABLE : {0}",templateVariable);
						String[] tableDetails = templateVariables.get(templateVariable).split(":");
						String tableName = tableDetails[0]; //No I18N
						String columnName = tableDetails[1]; //No I18N
						String isDateColumn = tableDetails[2]; //No I18N
						if(dObj.containsTable(tableName)){
							Object templateValue = null;
							// One row gives its value; several rows are joined with <br>, so items
							// A and B give "A<br>B"; a null value becomes "-".
							if(dObj.size(tableName) == 1){
								templateValue = dObj.getFirstValue(tableName, columnName);
							} else{
								Row tempRow = null;
								Iterator its = dObj.getRows(tableName);
								while (its.hasNext()) {
									tempRow = (Row) its.next();
									if(templateValue != null){
										templateValue = templateValue +  "<br>" + tempRow.get(columnName); //No i18
									} else{
										templateValue = tempRow.get(columnName);
									}
								}
							}
							if(templateValue == null) templateValue = "-";
							// The leading $ is escaped so replaceAll treats it as a literal dollar
							// rather than an end anchor: "$Title" becomes the pattern \$Title.
							templateVariable = "\\$" + templateVariable.substring(1,templateVariable.length()); // No i18n
							// Date values above zero are formatted for the current user; zero or
							// less shows "-", and "-" is left as is.
							if("true".equals(isDateColumn) && !"-".equals(templateValue)){ //No i18n
								Long dateLongValue = new Long(templateValue.toString());
								// Convert the last action date to the user specified Format
								if(dateLongValue > 0) { 
								templateValue = ServiceDeskUtil.getDateAsString(ServiceDeskUtil.getInstance().getUserId(), (Long) templateValue,"N/A");
								} else{
									templateValue = "-"; //No i18n
								}
							}else if(templateVariable.indexOf("RequestedItems")>=0){ //No i18n
								templateValue = getRequestedItemsDetail(dObj);
							}
							logger.log(Level.INFO,"TEMPLATE VALUE = {0}",templateValue);
							// The replacement text is used as given, so a value with $ or a
							// backslash can make replaceAll throw; the catch then leaves that
							// variable unreplaced and moves on.
							try{
								subject = subject.replaceAll(templateVariable, templateValue.toString());
								description = description.replaceAll(templateVariable,  templateValue.toString());
							} catch (Exception e){
								e.printStackTrace();
							}  
						} else{
							logger.log(Level.INFO,"TEMPLATE VARIABLE VALUE NOT FOUND !!!");
							try{
								templateVariable = "\\$" + templateVariable.substring(1,templateVariable.length()); //No i18n
								subject = subject.replaceAll(templateVariable,"");
								description = description.replaceAll(templateVariable,"");
							} catch (Exception e){
								e.printStackTrace();
							}  
						}
					}
			}
    	}
    	if(subject != null && description != null){
    		String[] notificationContent =  {subject,description};
    		return notificationContent;
    	}
    	return null;
    }
    
    /**
     * Renders requested items as an HTML table with a header row and one row per item; names and
     * descriptions are HTML-encoded, a null description shows "-", and the total is quantity times
     * estimated cost, so 3 and 12.5 give 37.5. Without a requested_items table the result is an
     * empty string.
     */
    private String getRequestedItemsDetail(DataObject dObj) throws Exception{
    	StringBuffer buffer = new StringBuffer();
    	if(dObj.containsTable("requested_items")){
	    	 buffer.append("<table style='background-color: #E8E8E8;' cellspacing='1' width='100%'>");	
			 buffer.append("<tbody><tr style='height:30px;'><th width='25%'><nobr>Item Name</nobr></th>");
			 buffer.append("<th width='30%'><nobr>Description</nobr></th><th align='center' width='10%'><nobr>Quantity</nobr></th>");
			 buffer.append("<th align='center' width='10%'><nobr>Received</nobr></th>");
			 buffer.append("<th align='right' width='15%'><nobr>Estimated cost&nbsp;</nobr>");
			 buffer.append("</th><th align='right' width='10%'><nobr>Total&nbsp;</nobr></th></tr>");
			 Row rowObj = null;
			 Iterator it = dObj.getRows("requested_items");
			 while(it.hasNext()){
			 	rowObj = (Row)it.next();
	    		buffer.append("<tr style='padding-left: 3px;height: 32px;background-color: #FFF;'>");
	    		buffer.append("<td align='center'>"+ XSSEncoder.getInstance().encodeHTML((String)rowObj.get("ITEMNAME"))+"</td>");
	    		buffer.append("<td align='center'>"+ ((rowObj.get("DESCRIPTION") == null) ? "-" : XSSEncoder.getInstance().encodeHTML((String)rowObj.get("DESCRIPTION"))) +"</td>");
	    		buffer.append("<td align='center'>"+ rowObj.get("QUANTITY") +"</td>");
	    		buffer.append("<td align='center'>"+ rowObj.get("RECEIVED") +"</td>");
	    		buffer.append("<td align='right'>"+ rowObj.get("ESTIMATED_COST") +"</td>");
	    		buffer.append("<td align='right'>"+ ((Double)rowObj.get("QUANTITY") * (Double)rowObj.get("ESTIMATED_COST")) +"</td>");		
	    		buffer.append("</tr>");			 	
	    	}
			buffer.append("</table>");
    	}
		return buffer.toString();
    }
    
    /**
     * update a notification content with new subject and content. will update DB
     * @param notifType
     * @param subject
     * @param content
     * @throws Exception
     */
    public void updateNotificationContent(String notifType, String subject, String content) throws Exception{
    	// For cached templates getNotificationDetails returns the DataObject held in the cache, so
    	// the new subject and content are visible to cache readers as soon as the row is set,
    	// before the database update runs.
    	DataObject notifContEditDO = getNotificationDetails(notifType);
	    Row notifContRow = notifContEditDO.getRow("NotificationContent"); 
	    notifContRow.set("SUBJECT",subject);
	    notifContRow.set("CONTENT",content);
	    notifContEditDO.updateRow(notifContRow);
	    ResourcesUtil.getInstance().update(notifContEditDO);
    }

    /**
     * Filled only by updateNotificationCache and replaced whole on rebuild; null until the first
     * build, which is why each reader calls updateNotificationCache first.
     */
    private HashMap<String, DataObject> notificationDetails = null;
    private HashMap<String, Boolean> notificationStatus = null;
    private HashMap<Long,DataObject> notificationIDVsDetails = null;
    /**
     * will get the configuration of the given column of a particular notification
     * @param notifId
     * @param column
     * @return
     * @throws Exception
     */
    public String getNotificationConfigEntry(Long notifId, String column) throws Exception {
    	String returnStr = null;
    	// Looks up the template by content ID in the cache; business rule templates are not in
    	// that map.
    	DataObject dob = getNotificationDetails(notifId);
    	if(!dob.isEmpty()){
    		returnStr = (String)dob.getFirstValue("NotificationContent", column);
    	}
    
    	return returnStr;
    }
    
    /**
     * to get the full details of a particular notification from the cache
     * @param notificationID
     * @return
     * @throws Exception
     */
    
    public DataObject getNotificationDetails(Long notificationID) throws Exception {
    	updateNotificationCache();
    	return notificationIDVsDetails.get(notificationID);
	}
    /**
     * Stores the full description as an HTML attachment of an already added notification: the
     * markup is cleaned, written to a temporary file named NOTIFICATION_DESCRIPTION_ plus a
     * month_day_year_hour_minute_second stamp, registered as an attachment owned by the System
     * user, and its ID set on the NotificationToDesc row before the DataObject is updated. Errors
     * are only logged, leaving the trimmed description in place.
     */
    public void moveNotificationDescriptionAsAttachment(String desc, DataObject daob) {
    	try {
    		logger.log(Level.FINE,"inside adding notification Description As Attachment");
    		desc = StringUtil.getInstance().getCleanHTML(desc);
    		Integer attLength = desc.length();
    		String attModule = "Notifications"; //No i18n
    		Long attCreator = (Long) DBUtilities.getInstance().getResultObject("AaaUser", new Criteria(Column.getColumn("AaaUser", "FIRST_NAME"), "System", QueryConstants.LIKE),"USER_ID"); //No i18n
    		Row notifyRow = daob.getRow("Notification");
    		logger.log(Level.FINE,"inside adding Notification Description As Attachment and workorderRow is "+notifyRow);
    		Long attModID = (Long) notifyRow.get("NOTIFICATIONID");
    		String date = new SimpleDateFormat("MM_dd_yyyy_HH_mm_ss").format(new Date().getTime()); //No i18n
    		String fileName = "NOTIFICATION_DESCRIPTION_"+date+".html"; //No i18n
    		AttachmentUtil.getInstance().tempFileCreationForRequest(desc, fileName, attModule);
    		DataObject obj = AttachmentUtil.getInstance().addAttachments(fileName, attLength.toString(), attModule, attCreator, attModID, System.currentTimeMillis(),desc ,true);
    		Row sdeskdetails = obj.getFirstRow("SDeskAttachment");  //No i18n
    		Iterator tmpItr  = daob.getRows("NotificationToDesc"); 
    		if(tmpItr.hasNext()){
    			Row tmpRow = (Row) tmpItr.next();
    			tmpRow.set("ATTACHMENTID",(Long) sdeskdetails.get("ATTACHMENTID"));
    			daob.updateRow(tmpRow);
    		}
    		ResourcesUtil.getInstance().update(daob);
    	} catch (Exception ex) {
    		logger.log(Level.SEVERE, null, ex);
    	}
    }
    
    /**
     * This method would save the notifications sent to various modules.
     * These notifications sent would be displayed under the entries created for
     * the corresponding Request, Problem, Change etc. In the jsonObject mention the keyword arguments of the
     * notifications which would be sent.
     * @param jsonObject
     * @param notificationType
     * @param module - module to which the notifications is to be bound
     * @param  moduleId - module id to which the notification is to be bound.
     * @return Long - notificationId
     * @throws Exception
     */
    public Long persistMailNotificationJSON(JSONObject jsonObject, String notificationType, String module, Long moduleId) throws Exception
	{
    	// Records a fetched mail as a conversation entry of a module. The listed JSON keys are
    	// read with strict getters, and "Not Provided" for CC or BCC means none. Attachments are
    	// stored in the sender's temp folder and validated, the notification and module link are
    	// written in one transaction, and inline image references are rewritten to stored paths. A
    	// JSON error is logged and the ID set so far, possibly null, is returned; other errors are
    	// rethrown.
    	String senderName = null; 
    	String bccAddress = null; 
    	String subject = null;
    	String htmlMailcontent = null;
    	String messageID = null;
    	String fromAddress = null;
    	String toAddress = null;
    	String ccAddress = null;
    	String hasInLine = null;
    	String inReplyTo = null;
    	String inlineImageReplacedContent = null;
    	String attachmentName = null;
    	String attachmentsize = null;
    	HashMap<String,Integer> fileSizeMap = new HashMap<String,Integer>();
    	JSONObject inlineMap = null;
    	JSONObject fileHash = null;
    	JSONObject modifiedMap = null;
    	JSONObject inlineIdNameMapper = null;
    	JSONArray fileNamesVec = null;
    	Long sentDate = null;
    	Long notificationId = null;
    	Long fromId = null;
    	Long toId = null;
    	try
    	{
			senderName = jsonObject.getString("senders_name");
			fromAddress = jsonObject.getString("from_address");
			toAddress = jsonObject.getString("to_address");
			ccAddress = jsonObject.getString("cc_address");
			bccAddress = jsonObject.getString("bcc_address");
			subject = jsonObject.getString("subject");
			sentDate = jsonObject.getLong("sent_dateL");
			htmlMailcontent = jsonObject.getString("mail_content");
			hasInLine = jsonObject.getString("has_inline");
			fileHash = (JSONObject) jsonObject.get("file_hash");			
			fileNamesVec = jsonObject.getJSONArray("filenames_list");
			inReplyTo = jsonObject.getString("in_reply_to");
			messageID = jsonObject.getString("message_id");
			inlineImageReplacedContent = htmlMailcontent;
    		if ("Not Provided".equals(ccAddress)){
    			ccAddress = null;
    		}
    		if ("Not Provided".equals(bccAddress)){
    			bccAddress = null;
    		}
    		try{
    		// The sender's user ID is looked up by address; a failure leaves it null and is only
    		// printed.
    		fromId = ServiceDeskUtil.getInstance().getUserIdForMail(fromAddress);
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    		String filesWithInvalidExtension = "";
    		String filesWithInvalidContentType = "";
    		String emptyFiles = "";
    		String message = "";
    		if(fileNamesVec.length() != 0){
    			String storeLocation = null;
    			StringBuilder attchSizeBuilder = new StringBuilder();
    			StringBuilder attchNameBuilder = new StringBuilder();
    			BufferedInputStream attchBufferedInputStream = null;
    			for (int i=0;i<fileNamesVec.length();i++) {
    				String fileName = (String)fileNamesVec.get(i);
    				try{
    					// Each listed name is expected to have a stream in file_hash; names are
    					// cleaned of special characters before storing.
    					attchBufferedInputStream = (BufferedInputStream)fileHash.get(fileName);
    					fileName = StringUtil.getInstance().replaceSpecialCharactersInFileName(fileName);
    	    			int fileSize = AttachmentUtil.getInstance().storeAttachmentInTemp(fileName, fromId, attchBufferedInputStream, "Notifications");
    	    			int validFile = AttachmentUtil.getInstance().validateFile(fileName,
    							 ResourcesUtil.getUserDir() + File.separator+ "Attachments" + File.separator
    								+ "Notifications" + File.separator + fromId.toString());
    	    			// validateFile returns 1 for a restricted extension, 2 for a restricted
    	    			// content type and 3 for an empty file; those names are collected for the
    	    			// log message and not recorded, while other results keep the file with its
    	    			// size.
    	    			if(validFile == 1){
		    				if(filesWithInvalidExtension == ""){
		    					filesWithInvalidExtension = fileName;
		    				} else {
		    					filesWithInvalidExtension = filesWithInvalidExtension + ", " + fileName;
		    				}
		    			} else if(validFile == 2){
		    				if(filesWithInvalidContentType == ""){
		    					filesWithInvalidContentType = fileName;
		    				} else {
		    					filesWithInvalidContentType = filesWithInvalidContentType + ", " + fileName;
		    				}
		    			} else if(validFile == 3){
		    				if(emptyFiles == ""){
		    					emptyFiles = fileName;
		    				} else {
		    					emptyFiles = emptyFiles + ", " + fileName;
		    				}    				
		    			} else {
	    	    			fileSizeMap.put(fileName, fileSize);
		    			}
    				} catch(Exception ex ){
    					ex.printStackTrace();
    				}finally{
    					// The stream is closed in finally whether storing worked or not.
    					if(attchBufferedInputStream != null){
    						try{
    	    					attchBufferedInputStream.close();
    	    				}catch(Exception ex){
    	    					ex.printStackTrace();
    	    				}
    					}
    				}
    			}
    			if(!"".equals(filesWithInvalidExtension)){
    				message  = message + (filesWithInvalidExtension + " - File(s) dropped as their "
    						+ "extension is restricted. " + "\n");
    			} 
    			if(!"".equals(filesWithInvalidContentType)){
    				message  = message+(filesWithInvalidContentType + " - File(s) dropped as their "
    						+ "contenttype is restricted. " + "\n");
    			}
    			if(!"".equals(emptyFiles)){
    				message  = message+(emptyFiles + " - File(s) dropped as they are empty files. "+ "\n");
    			}
    			// Names and sizes are appended in the same map iteration, so the nth name matches
    			// the nth size; the trailing comma is then cut, giving for example "a.pdf,b.txt"
    			// with "100,20".
    			for(String fileName:fileSizeMap.keySet()){
    				Integer fileSize = fileSizeMap.get(fileName);
    				attchNameBuilder.append(fileName);
    				attchSizeBuilder.append(fileSize.toString());
    				attchNameBuilder.append(",");
    				attchSizeBuilder.append(",");
    			}
    			if(attchNameBuilder.length() > 1){
    				attchNameBuilder.deleteCharAt(attchNameBuilder.length()-1);
    			}
    			attachmentName = attchNameBuilder.toString();
    			if(attchSizeBuilder.length() > 1){
    				attchSizeBuilder.deleteCharAt(attchSizeBuilder.length() - 1);
    			}
    			attachmentsize = attchSizeBuilder.toString();
    		}
			try {
				// A failure here deletes the temp copies of accepted files before rethrowing, so
				// the accepted uploads are not left behind; notes about dropped files are logged
				// only after success.
				notificationId = populateNotificationWithModule(fromId, subject,
						htmlMailcontent, notificationType, messageID, toAddress, 
						ccAddress, attachmentName, attachmentsize, module, moduleId);
				if(!"".equals(message)){
					message = message + "Module: Change Conversation \n" 
							+ "Module id: "+notificationId;
					 ServiceDeskUtil.getInstance().populateSystemLog("Mail Fetching", "File Restriction", message, "", ErrorLogUtil.INFO, 0);
				}
			} catch (Exception e) {
				if(!fileSizeMap.isEmpty()){
	    				for (String fileName : fileSizeMap.keySet()) {
	    					AttachmentUtil.getInstance().deleteFromTemp(fileName, "Notifications", fromId);
	       			    }
	    		}
				e.printStackTrace();
				throw e;
			}
			// Inline images are stored under the new notification, each key in the HTML is
			// replaced by the path inlineimages/Notifications/<id>/<name> built with the platform
			// separator, and the rewritten HTML overwrites the stored description.
			if(hasInLine.equalsIgnoreCase("Yes")){
				inlineMap = (JSONObject) jsonObject.get("inline_map");
				inlineIdNameMapper = (JSONObject) jsonObject.get("inline_id");
				if(!(inlineIdNameMapper.length() == 0)){
					Iterator iter = inlineIdNameMapper.keys();
					AttachmentUtil.getInstance().storeInlineImages(inlineMap, notificationId, "Notifications");
					while(iter.hasNext()){
						String key = (String)iter.next();
						String inlineImageName = (String)inlineIdNameMapper.get(key);
						inlineImageReplacedContent = inlineImageReplacedContent.replace(key, 
								File.separator+"inlineimages"+File.separator+"Notifications"+
								File.separator+notificationId.toString()+File.separator+inlineImageName);
					}
					UpdateQueryImpl updateDescription = new UpdateQueryImpl("NotificationToDesc");
					updateDescription.setUpdateColumn("DESCRIPTION", inlineImageReplacedContent);
					updateDescription.setCriteria(new Criteria(new Column("NotificationToDesc","NOTIFICATIONID"), notificationId, QueryConstants.EQUAL));
					DataAccessUtil.getInstance().update(updateDescription);
				}
			}
    	}
		catch (org.json.JSONException e) {
			e.printStackTrace();
			logger.log(Level.WARNING,"JSON not in required format.");
		} catch (RemoteException e) {
			e.printStackTrace();
			throw e;
		} catch (DataAccessException e) {
			e.printStackTrace();
			throw e;
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
    	return notificationId;
	}
    
    /**
     * returns the default set of 20 conversations in a default sort order
     * @param module
     * @param moduleId
     * @param needSystemNotification
     * @param isAscending
     * @return dataObject
     * @throws Exception
     */
    public DataObject getDefaultSetOfConversationDO(String module, Long moduleId,
    									boolean needSystemNotification, boolean isAscending) throws Exception
    {
    	// Default page: the first 20 entries, starting at index 0.
    	return getGivenRangeOfConversationDO(module, moduleId,  new Long(0), new Long(20),
    			needSystemNotification, isAscending);
    }
    
    /**
     * returns the notification Datat object of the notificationId
     * @param module
     * @param moduleId
     * @param notificationId
     * @return
     * @throws Exception
     */
    public DataObject getSingleNotificationnDO(String module, Long moduleId, Long notificationId) throws Exception
    {
    	// Picks the module's link table by case-insensitive singular or plural name (change,
    	// request, problem). Description and recipient rows are inner joined, so a notification
    	// lacking either returns no rows; attachments are left joined.
    	String moduleTable = null; 
		String moduleIdColoumn = null; 
		String moduleNotificationId = null;
		if(module.equalsIgnoreCase("Change") || module.equalsIgnoreCase("Changes")){
			moduleTable = "Notify_Change";  //No i18n
			moduleIdColoumn = "CHANGEID"; //No i18n
			moduleNotificationId = "NOTIFICATIONID";
		}
		if(module.equalsIgnoreCase("Request") || module.equalsIgnoreCase("Requests")){
			moduleTable = "Notify_WorkOrder";  //No i18n
			moduleIdColoumn = "WORKORDERID"; //No i18n
			moduleNotificationId = "NOTIFICATIONID";
		} 
		if(module.equalsIgnoreCase("Problem") || module.equalsIgnoreCase("Problems")){
			moduleTable = "Notify_Problem";  //No i18n
			moduleIdColoumn = "PROBLEMID"; //No i18n
			moduleNotificationId = "NOTIFICATIONID";
		}
		
		//building the select query.
		String[] coloumn1 = {"NOTIFICATIONID"};  //No i18n
		String[] coloumn2= {moduleNotificationId}; //No i18n
		String[] coloumn3 = {"NOTIFICATIONID"};  //No i18n
    	String[] coloumn4 = {"NOTIFICATIONID"};  //No i18n
    	String[] coloumn5 = {"ATTACHMENTID"};  //No i18n
    	String[] coloumn6 = {"ATTACHMENTID"};  //No i18n
    	String[] coloumn7 = {"NOTIFICATIONID"};  //No i18n
		SelectQueryImpl selectQueryImpl = new SelectQueryImpl(new Table("Notification"));  //No i18n
		selectQueryImpl.addSelectColumn(new Column("Notification", "*"));  //No i18n
		selectQueryImpl.addSelectColumn(new Column("NotificationToDesc", "*"));  //No i18n
		selectQueryImpl.addSelectColumn(new Column("Notification_Recipients", "*"));  //No i18n
		selectQueryImpl.addSelectColumn(new Column("SDeskAttachment", "*"));  //No i18n
		selectQueryImpl.addSelectColumn(new Column("Notify_Attachments", "*"));  //No i18n
		selectQueryImpl.addJoin(new Join("Notification", moduleTable, coloumn1, coloumn2,
                Join.INNER_JOIN));
		selectQueryImpl.addJoin(new Join("Notification", "NotificationToDesc", coloumn1, coloumn3,
                Join.INNER_JOIN));
		selectQueryImpl.addJoin(new Join("Notification", "Notification_Recipients", coloumn1, coloumn4,
                Join.INNER_JOIN));
		selectQueryImpl.addJoin(new Join("Notification", "Notify_Attachments", coloumn1, coloumn7,
                Join.LEFT_JOIN));
		selectQueryImpl.addJoin(new Join("Notify_Attachments", "SDeskAttachment", coloumn5, coloumn6,
                Join.LEFT_JOIN));
		selectQueryImpl.setCriteria(new Criteria(new Column("Notification", "NOTIFICATIONID"), notificationId, QueryConstants.EQUAL));  //No i18n

		
		//executing the select query to fetch the notification DO
		DataObject notificationDataObject = null;
		try {
			notificationDataObject =  DataAccessUtil.getInstance().get(selectQueryImpl);
		}catch (Exception e) {
			logger.log(Level.WARNING,"Execption while executing get(query) for single notification");
			e.printStackTrace();
			throw e;
		}
		return notificationDataObject;
    }
    
    /** returns the specified range of conversations to the module.
     * @param module 
     * @param moduleId 
     * @param statusIndex 
     * @param count 
     * @param needSystemNotification 
     * @param isAscending 
     * @return dataObject
     * @throws Exception
     */
    public DataObject getGivenRangeOfConversationDO(String module, Long moduleId, Long statusIndex,  Long count, boolean needSystemNotification, boolean isAscending) throws Exception{
		// A null start index falls back to the default first 20. A negative index applies no range
		// and returns every matching row. Without system notifications, rows whose SENDERID is 1
		// are excluded; results sort by NOTIFICATIONDATE in the requested direction.
		if(statusIndex == null){
			return getDefaultSetOfConversationDO(module, moduleId, needSystemNotification, isAscending);
		}
		String moduleTable = null; 
		String moduleIdColoumn = null; 
		String moduleNotificationId = null;
		if(module.equalsIgnoreCase("Change") || module.equalsIgnoreCase("Changes")){
			moduleTable = "Notify_Change";  //No i18n
			moduleIdColoumn = "CHANGEID"; //No i18n
			moduleNotificationId = "NOTIFICATIONID";
		}
		if(module.equalsIgnoreCase("Request") || module.equalsIgnoreCase("Requests")){
			moduleTable = "Notify_WorkOrder";  //No i18n
			moduleIdColoumn = "WORKORDERID"; //No i18n
			moduleNotificationId = "NOTIFICATIONID";
		} 
		if(module.equalsIgnoreCase("Problem") || module.equalsIgnoreCase("Problems")){
			moduleTable = "Notify_Problem";  //No i18n
			moduleIdColoumn = "PROBLEMID"; //No i18n
			moduleNotificationId = "NOTIFICATIONID";
		}
		String[] coloumn1 = {"NOTIFICATIONID"};  //No i18n
		String[] coloumn2= {moduleNotificationId}; //No i18n
		SelectQueryImpl selectQueryImpl = new SelectQueryImpl(new Table("Notification"));  //No i18n
		selectQueryImpl.addSelectColumn(new Column("Notification", "NOTIFICATIONID"));  //No i18n
		selectQueryImpl.addSelectColumn(new Column("Notification", "NOTIFICATIONDATE"));  //No i18n
		selectQueryImpl.addSelectColumn(new Column("Notification", "SENDERID"));  //No i18n
		selectQueryImpl.addSelectColumn(new Column("Notification", "NOTIFICATIONTYPE"));  //No i18n
		selectQueryImpl.addSelectColumn(new Column("Notification","HASATTACHMENT"));
		selectQueryImpl.addJoin(new Join("Notification", moduleTable, coloumn1, coloumn2,
                Join.INNER_JOIN));
		Criteria criteria = new Criteria(new Column(moduleTable, moduleIdColoumn), moduleId, QueryConstants.EQUAL);
		if(!needSystemNotification){
			criteria = criteria.and(new Criteria(new Column("Notification", "SENDERID"),"1", QueryConstants.NOT_EQUAL));  //No i18n
		}
		selectQueryImpl.addSortColumn(new SortColumn("Notification", "NOTIFICATIONDATE", isAscending));
		if(statusIndex >= 0){  //No i18n
			selectQueryImpl.setRange(new Range(statusIndex.intValue(), count.intValue()));
		}
		DataObject conversationDataObject = null;
		selectQueryImpl.setCriteria(criteria);
		try {
			conversationDataObject =  DataAccessUtil.getInstance().get(selectQueryImpl);
		}catch (Exception e) {
			logger.log(Level.WARNING,"Execption while executing get(query) for notifications");
			e.printStackTrace();
			throw e;
		}
		return conversationDataObject;
	} 
    
    /**
     * creates a record in the module's notify table (Notify_Change, Notify_WorkOrder or Notify_Problem)
     * specifying the given module id is associated with this specific notification
     * @param notificationId 
     * @param module 
     * @param moduleId 
     */
    private void linkNotificationToModule(Long notificationId, String module, Long moduleId) throws Exception
    {	
    	String moduleTable = null; 
    	String notifyModuleTable = null;
		String moduleIdColoumn = null; 
		String moduleNotificationId = null;
    	// Writes a single row tying the notification to the module record; the module name is
    	// matched case-insensitively in singular or plural form, and failures are logged and
    	// rethrown so a surrounding transaction can roll back.
    	if(module.equalsIgnoreCase("Change") || module.equalsIgnoreCase("changes")){
			moduleTable = "ChangeDetails"; //No i18n
			notifyModuleTable = "Notify_Change"; //No i18n
			moduleIdColoumn = "CHANGEID"; //No i18n
			moduleNotificationId = "NOTIFICATIONID";
		}
		if(module.equalsIgnoreCase("request") || module.equalsIgnoreCase("requests")){
			moduleTable = "workorder"; //No i18n
			notifyModuleTable = "Notify_WorkOrder"; //No i18n
			moduleIdColoumn = "WORKORDERID"; //No i18n
			moduleNotificationId = "NOTIFICATIONID";
		} 
		if(module.equalsIgnoreCase("problem") || module.equalsIgnoreCase("problems")){
			moduleTable = "Problem"; //No i18n
			notifyModuleTable = "Notify_Problem"; //No i18n
			moduleIdColoumn = "PROBLEMID"; //No i18n
			moduleNotificationId = "NOTIFICATIONID";
		}
		try
		{ 
			DataObject notifyDO = ResourcesUtil.getInstance().constructDataObject();
			Row notifyModuleRow= new Row(notifyModuleTable);
			notifyModuleRow.set(moduleIdColoumn, moduleId);
			notifyModuleRow.set("NOTIFICATIONID", notificationId);
			notifyDO.addRow(notifyModuleRow);
			ResourcesUtil.getInstance().add(notifyDO);
			logger.log(Level.INFO,"Notification with Id : "+notificationId+" has been mapped to "+module+" with "+module+"Id :"+moduleId);
		}
		catch (RemoteException e)
		{
			logger.log(Level.SEVERE,"Could not link notification with Id: "+notificationId+"to "+module+" with "+module+"Id :"+moduleId);
			e.printStackTrace();
			throw e;
		}
		catch (DataAccessException e)
		{
			logger.log(Level.SEVERE,"Could not link notification with Id: "+notificationId+"to "+module+" with "+module+"Id :"+moduleId);
			e.printStackTrace();
			throw e;
		}
		catch (Exception  e)
		{
			logger.log(Level.SEVERE,"Could not link notification with Id: "+notificationId+"to "+module+" with "+module+"Id :"+moduleId);
			logger.log(Level.SEVERE,"Could not get PersistenceRemote");
			e.printStackTrace();
			throw e;
		}
    }
    
    /**
     * persists notification corresponding to any kind of module based on the parameter
     * @param inputJsonObject 
     * @param module 
     * @param moduleId 
     * @return Long
     */
    public Long persistNotificationJSON(JSONObject inputJsonObject, String module, Long moduleId)throws Exception
    {
    	// Sends a reply or forward composed for a module and records it. The JSON carries
    	// notification.to, optional cc and attachments, and URL-encoded title and description;
    	// fromID at the top level is optional and falls back to the current user. Attachments are
    	// gathered into the sender's Notifications folder, the mail is sent with a module tag in
    	// the subject, and the notification is written and linked; temp files are deleted when
    	// sending or recording fails.
    	Long notificationId = null;
		String messageId = null;
		ResourcesUtil rUtil = null;
    	HashMap<String,Integer> fileSizeMap = new HashMap<String,Integer>();
    	try
    	{
    		JSONObject jsonObject = inputJsonObject.getJSONObject("notification");
    		JSONArray toArray = jsonObject.getJSONArray("to"); 
    		JSONArray attachments =  null;
    		String attachmentNames =  null;
    		String attachmentSize = null;
    		String[] attachmentPathArray = null;
    		ArrayList<String> attachmentNameArrayList = null; 
    		ArrayList<Long> forwardedAttachmentIdList = null;
    		String ccAddress = "";
    		Long fromUserID = null;
    		try
    		{
    			fromUserID = inputJsonObject.getLong("fromID");
    		}
    		catch (JSONException jsonException) {
    			// fall back to the logged in user when no sender is given
    			fromUserID = ServiceDeskUtil.getInstance().getUserId();
    			logger.log(Level.INFO,"formID not available.");
			}
    		if(jsonObject.has("cc"))
    		{
    			JSONArray ccArray = jsonObject.getJSONArray("cc");
    			ccAddress = SDPAPIJSONUtil.getInstance().jsonArrayToString(ccArray);
    		}
    		String toAddress = SDPAPIJSONUtil.getInstance().jsonArrayToString(toArray);
    		if(jsonObject.has("attachments"))
    		{
				forwardedAttachmentIdList = new ArrayList<Long>();
				ArrayList <JSONObject> forwardedAttachmentList = new  ArrayList<JSONObject>();
    			attachmentNameArrayList = new ArrayList<String>();
    			attachments = jsonObject.getJSONArray("attachments");
    			for(int i=0;i<attachments.length();i++)
    			{
    				JSONObject attachment = (JSONObject) attachments.get(i);
    				if(attachment.has("id"))
    				{
    					forwardedAttachmentIdList.add(attachment.getLong("id"));
    					forwardedAttachmentList.add(attachment);
    				} else {
    					// New uploads are named in the JSON; commas in names become underscores
    					// because stored name lists are comma-separated.
    					String name = URLDecoder.decode(attachment.getString("name"), "UTF-8");
    					attachmentNameArrayList.add(name.replace(",", "_")); //No i18n
    				}
    			}
    			//setting the path for either case
    			String baseAddress = ServiceDeskUtil.getInstance().getAttachmentPath();
    			// Forwarded attachments are matched by both id and key against stored details; a
    			// match copies the stored file into the temp folder.
    			List<HashMap> forwardedAttachmentDetails = AttachmentUtil.getInstance().getAttachmentDetailsForId(forwardedAttachmentIdList);
    			for(JSONObject attachment : forwardedAttachmentList)
    			{
    				for (HashMap forwardedAttachment : forwardedAttachmentDetails) {
    					if(((String)forwardedAttachment.get("id")).equalsIgnoreCase(attachment.getString("id")) && ((String)forwardedAttachment.get("key")).equalsIgnoreCase(attachment.getString("key")))
    					{
        					BufferedInputStream attchBufferedInputStream = null;
        					try { 
        						String filePath = (String) forwardedAttachment.get("path");
        						// For a stored path beginning with .., the regex matches a dot
        						// plus the next character, so "../att/5/a.pdf" with base /opt/sd
        						// becomes /opt/sd/att/5/a.pdf; quoteReplacement keeps backslashes
        						// or $ in the base path literal.
        						filePath = filePath.replaceFirst("\\..", Matcher.quoteReplacement(baseAddress));
        						File file = new File(filePath);
        						InputStream fileInputStream =  new FileInputStream(file);
        						attchBufferedInputStream = new BufferedInputStream(fileInputStream);
        						String fileName = (String) forwardedAttachment.get("name");
        						AttachmentUtil.getInstance().storeAttachmentInTemp(fileName, fromUserID, attchBufferedInputStream, "Notifications");
        						attchBufferedInputStream.close();
        						attachmentNameArrayList.add((String) forwardedAttachment.get("name"));
        					} finally{
        						if(attchBufferedInputStream != null){
        							attchBufferedInputStream.close();
        						}
        					}
        					// Once a forwarded attachment is copied the search stops, so one
        					// request entry copies at most one file.
        					break; //breaking out of the inner block to proceed with next attachment
    					}
					}
    			}
    			attachmentPathArray = attachmentNameArrayList.toArray(new String[0]);
				for(int i=0;i<attachmentPathArray.length;i++){
					attachmentPathArray[i] = ResourcesUtil.getUserDir() + File.separator   
							+ "Attachments" + File.separator +"Notifications" + File.separator +   
							 fromUserID.toString() + File.separator  + attachmentPathArray[i];
					File file = new File(attachmentPathArray[i]);
					File attachmentFolder = new File(ResourcesUtil.getUserDir() + File.separator
							+ "Attachments" + File.separator + "Notifications" + File.separator + fromUserID.toString());
					// A file counts only if it exists and lies inside the sender's folder;
					// otherwise it is logged and left out of the names and sizes.
					if(file.exists() && isInsideFolder(attachmentFolder, file)){
						if(attachmentNames == null){
							attachmentSize=""+file.length();
							attachmentNames=""+attachmentNameArrayList.get(i);
						} else {
							attachmentSize = attachmentSize+","+file.length();
							attachmentNames=attachmentNames+","+attachmentNameArrayList.get(i);
						}
						fileSizeMap.put(attachmentNameArrayList.get(i), (int)file.length());
					} else{
						logger.log(Level.WARNING,"Wrong attachmentName :: "+attachmentPathArray[i]);
					}
				}
    		}
    		
			// If a requested attachment was not found, the counts differ and the call fails with
			// code 4018 before any mail is sent.
			if (attachmentNameArrayList != null && attachmentNameArrayList.size() != fileSizeMap.size()){
				ServiceDeskException sde = new ServiceDeskException("Upload failed"); //No i18n
    			sde.setErrorCode(4018);
    			throw sde;
			}
			String desc = URLDecoder.decode(jsonObject.getString("description"), "UTF-8");
			String subject = URLDecoder.decode(jsonObject.getString("title"), "UTF-8");
			String notificationType = jsonObject.getString("type");
			// Change reply and forward types are stored under the short codes CHG_FORWARD and
			// CHG_REPLY; other types are stored as given.
			if(notificationType.equalsIgnoreCase("change_forward")){
				notificationType = "CHG_FORWARD";
			} else if(notificationType.equalsIgnoreCase("change_reply")) {
				notificationType = "CHG_REPLY";
			} 
    		try {
    			// The module and ID make the sender add the module tag to the subject; partial
    			// delivery is off, so one rejected address fails the whole send.
    			messageId = sendMailNotification(null, toAddress, subject, desc, ccAddress, "text/html", attachmentPathArray, null, null, null,null,module,moduleId, false);
			} catch (ServiceDeskException e) {
				if(!fileSizeMap.isEmpty()){
    				for (String fileName : fileSizeMap.keySet()) {
    					AttachmentUtil.getInstance().deleteFromTemp(fileName, "Notifications", fromUserID);
       			    }
    			}
				logger.log(Level.FINE,"Could not send mail.");
				throw e;
			}
			try {
				// The tag is added here too; getSubjectWithModuleDelim leaves a subject that
				// already carries it unchanged, so the stored subject has the same tag as the sent
				// one.
				notificationId = populateNotificationWithModule(fromUserID, getSubjectWithModuleDelim(subject, module, moduleId), desc, notificationType, messageId, toAddress, ccAddress, attachmentNames, attachmentSize, module, moduleId);  
			} catch (Exception e) {
				if(!fileSizeMap.isEmpty()){
    				for (String fileName : fileSizeMap.keySet()) {
    					AttachmentUtil.getInstance().deleteFromTemp(fileName, "Notifications", fromUserID);
       			    }
    			}
				e.printStackTrace();
				logger.log(Level.SEVERE,"Could not populate notificationWithModule.");
				throw e;
			}
    	} 
    	catch (JSONException e)
    	{
    		// JSON that lacks a required key or has the wrong shape is logged and rethrown.
    		logger.log(Level.SEVERE,"Could not parse JSON, as input JSON doesn't comply with SDP API Specification: -->"+inputJsonObject.keys().toString());
    		e.printStackTrace();
    		throw e;
    	}
    	return notificationId;
    }

    /**
     * method wraps up the jobs of populating the notification table and linking it to module,
     * and will throw an exception to enable rollback of the transaction
     * @param fromId 
     * @param subject 
     * @param content 
     * @param notificationType 
     * @param messageID 
     * @param toAddress 
     * @param ccAddress 
     * @param attachmentNames 
     * @param attachmentSize 
     * @param module 
     * @param moduleId 
     * @return Long
     * @throws Exception 
     */
    public Long populateNotificationWithModule(Long fromId, String subject, String content, String notificationType, String messageID, String toAddress, String ccAddress, String attachmentNames, String attachmentSize, String module, Long moduleId) throws Exception
    {
    	// Writes the notification and its module link as one unit. If a transaction is already
    	// active both writes join it and the caller commits or rolls back; otherwise a new one is
    	// begun here, committed after the link, and rolled back on failure. The row has no
    	// recipient user, module Notifications and isPublic true.
    	Long notificationID = null;
    	boolean started = false;
    	ResourcesUtil rUtil = null;
    	try {
		
			rUtil =  ResourcesUtil.getInstance();
			logger.log(Level.INFO,"transaction status : "+rUtil.getUserTransaction().getStatus());
			boolean active = rUtil.getUserTransaction().getStatus() == Status.STATUS_ACTIVE;
			if (!active) {
				rUtil.getUserTransaction().begin();
				started = true;
				logger.log(Level.INFO,"New transaction begun");
			}
				notificationID = populateNotificationTable(null, fromId,
						subject, content, notificationType,
						messageID, toAddress, ccAddress,attachmentNames, attachmentSize,"Notifications",true);
				linkNotificationToModule(notificationID, module, moduleId);
				if (started) {
					logger.log(Level.INFO,"New transaction committed");
					rUtil.getUserTransaction().commit();
				}
		} catch (Exception e) {
			if (started) {
				logger.log(Level.INFO,"New transaction rolled back");
				ResourcesUtil.getInstance().getUserTransaction().rollback();
			}
				e.printStackTrace();
				throw e;
		}
    	return notificationID;
    }

    /**
     * taking original title and adding delimiter to it
     * @param subject 
     * @param module 
     * @param moduleId 
     * */
    public String getSubjectWithModuleDelim(String subject, String module, Long moduleId) throws Exception {
        
    	// Prefixes the subject with the base delimiter, the module delimiter, a dash, the ID and
    	// the base delimiter again, unless that tag already appears anywhere in it, spaces
    	// allowed. With base ## and module delimiter CH, ID 12 turns Update into ##CH-12##Update,
    	// and a second call leaves it as is. A null module delimiter leaves the subject unchanged.
    	String baseDelimiter = DelimiterUtil.getInstance().getModuleBasedDelimiter("BaseDelimiter"); //No i18n
		if(module.equalsIgnoreCase("change") || module.equalsIgnoreCase("changes")){
			module = "Change"; //No i18n
		} else if(module.equalsIgnoreCase("request") || module.equalsIgnoreCase("requests")) {
			module= "Request"; //No i18n
		} else if(module.equalsIgnoreCase("problem") || module.equalsIgnoreCase("problems")) {
			module= "Problem"; //No i18n
		}
		String moduleDelimiter = DelimiterUtil.getInstance().getModuleBasedDelimiter(module); //No i18n
		
		// $ and ^ in the base delimiter are escaped so they match literally inside the regex
		// pattern.
		String baseDelimiterTemp = baseDelimiter.replace("$", "\\$");
		baseDelimiterTemp = baseDelimiterTemp.replace("^", "\\^");
		String pattern = ".*"+baseDelimiterTemp+"\\s*"+moduleDelimiter+"\\s*"+"-"+"\\s*"+moduleId+"\\s*"+baseDelimiterTemp+".*"; //No i18n
		
		if(!subject.matches(pattern) && moduleDelimiter != null){
			subject = baseDelimiter + moduleDelimiter +"-"+ moduleId + baseDelimiter + subject ;
		}
		return subject;
	}

}
