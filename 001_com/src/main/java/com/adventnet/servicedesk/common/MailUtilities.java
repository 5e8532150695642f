/*
 * Reads incoming and outgoing mail settings from the database, caches them through CacheUtil,
 * tests connections to JavaMail stores (POP3 or IMAP, each with or without SSL) and to Exchange
 * Web Services, and turns the resulting codes into localized messages. tryFolderConnection and
 * tryIncomingEWSServer each return a HashMap whose Integer "connresult" is 1 on success and a
 * failure code otherwise. testIncomingServer, testIncomingEWSServer and getPendingMailCount are
 * built on top of them. The JavaMail path keeps the opened folder and store in fields of the
 * single shared instance, so a connection opened with closeResource false must later be released
 * through closeResources. A notification message-id LRU cache, seeded from the Notification table,
 * backs isNotificationMail.
 */
package com.adventnet.servicedesk.common;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.sun.mail.imap.IMAPSSLStore;
import com.sun.mail.imap.IMAPStore;
import com.sun.mail.pop3.POP3SSLStore;
import com.sun.mail.pop3.POP3Store;

import java.net.ConnectException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.AuthenticationFailedException;
import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;

import microsoft.exchange.webservices.data.core.ExchangeService;
import microsoft.exchange.webservices.data.core.enumeration.misc.TraceFlags;
import microsoft.exchange.webservices.data.core.enumeration.property.WellKnownFolderName;
import microsoft.exchange.webservices.data.core.service.item.Item;
import microsoft.exchange.webservices.data.credential.ExchangeCredentials;
import microsoft.exchange.webservices.data.credential.WebCredentials;
import microsoft.exchange.webservices.data.misc.ITraceListener;
import microsoft.exchange.webservices.data.search.FindItemsResults;
import microsoft.exchange.webservices.data.search.ItemView;

/**
 * Reached only through getInstance, because the constructor is private, so the folder and store
 * fields below are shared by every caller.
 */
public class MailUtilities {

	/**
	 * Set by tryFolderConnection to the opened mailbox folder and closed by closeResources. It
	 * keeps its reference after closing, which is why closeResources checks isOpen before closing
	 * it.
	 */
	Folder folder = null;

	/**
	 * Set by tryFolderConnection to the connected JavaMail store. closeResources closes it only
	 * while it is still connected.
	 */
	Store store = null;

	private static MailUtilities mailutilities = null;

	private Logger logger = Logger.getLogger(MailUtilities.class.getName());

	private MailUtilities() {

	}

	/**
	 * This method returns an instance of MailUtilities.
	 * 
	 * @return
	 */
	public static MailUtilities getInstance() {
		// The instance is created on the first call and the same object is returned on every later
		// call.
		if (mailutilities == null) {
			mailutilities = new MailUtilities();
		}
		return mailutilities;
	}

	/**
	 * Try connection to incoming server
	 * 
	 * @return
	 */
	public HashMap tryFolderConnection(boolean closeResource) {
		// Each return path below puts an Integer under connresult. The session, store, folder,
		// mailbox and isIMAP entries are added only after the folder opens.
		HashMap connMap = new HashMap();
		int conRes = 0;
		boolean isIMAP = false;
		String host = null;
		String username = null;
		String password = null;
		String mailbox = null;
		String protocol = null;
		String tls = "false";
		int port = 0;
		try {
			// Host, credentials and mailbox are read from IncomingMailServer and
			// CommonMailProperties with no criteria. Any exception while reading these values,
			// including in the port lookups that follow, ends the method with connresult -10
			// before any connection is attempted.
			host = (String) DBUtilities.getInstance().getResultObject("IncomingMailServer", null, "HOSTNAME");
			username = (String) DBUtilities.getInstance().getResultObject("IncomingMailServer", null, "USERNAME");
			password = (String) DBUtilities.getInstance().getResultObject("IncomingMailServer", null, "USERPWD");
			mailbox = (String) DBUtilities.getInstance().getResultObject("CommonMailProperties", null, "MAILBOX");
			Long portid = (Long) DBUtilities.getInstance().getResultObject("IncomingMailServer", null, "PORTID");
			logger.log(Level.INFO, "portid : " + portid);
			// The port row is selected by the incoming server's PORTID. Its EMAILTYPE is the
			// protocol name that every branch below tests: pop3, pop3s, imap or imaps.
			Criteria ct = new Criteria(Column.getColumn("MailPortDetails", "PORTID"), portid, QueryConstants.EQUAL);
			protocol = (String) DBUtilities.getInstance().getResultObject("MailPortDetails", ct, "EMAILTYPE");
			connMap.put("protocol", protocol);
			port = ((Long) DBUtilities.getInstance().getResultObject("MailPortDetails", ct, "PORT")).intValue();
			logger.log(Level.INFO, "protocol : " + protocol);
			// TLSENABLED is turned into text because it is later compared with the string "true".
			// Only the imaps branch uses it.
			tls = DBUtilities.getInstance().getResultObject("MailPortDetails", ct, "TLSENABLED").toString();
			logger.log(Level.INFO, " tlsenabled : " + tls);
		}
		catch (Exception etn) {
			logger.log(Level.INFO, "Error in getting mail fetching information.");
			etn.printStackTrace();
			conRes = -10;
			connMap.put("connresult", conRes);
			return connMap;
		}
		logger.log(Level.INFO, "host : " + host);
		logger.log(Level.INFO, "username : " + username);
		logger.log(Level.INFO, "mailbox : " + mailbox);
		logger.log(Level.INFO, "protocol : " + protocol);
		logger.log(Level.INFO, "port : " + port);
		// These are the JVM-wide system properties, so keys set here remain for later attempts in
		// the same process. For that reason the plain pop3 and imap branches remove the socket
		// factory keys that an earlier SSL attempt could have left behind.
		Properties props = System.getProperties();
		final String SSL_FACTORY = "javax.net.ssl.SSLSocketFactory";
		// The SSL variants send every socket through the JDK SSL factory with fallback turned off,
		// so a failed SSL connection is not retried over a plain socket. The same port number is
		// written both for the factory and for the protocol.
		if (protocol.equalsIgnoreCase("pop3s")) {
			props.setProperty("mail.pop3.socketFactory.class", SSL_FACTORY);
			props.setProperty("mail.pop3.socketFactory.fallback", "false");
			props.setProperty("mail.pop3.socketFactory.port", new Integer(port).toString());
			props.setProperty("mail.pop3.port", new Integer(port).toString());
		} else if (protocol.equalsIgnoreCase("imaps")) {
			props.setProperty("mail.imap.socketFactory.class", SSL_FACTORY);
			props.setProperty("mail.imap.socketFactory.fallback", "false");
			props.setProperty("mail.imap.socketFactory.port", new Integer(port).toString());
			props.setProperty("mail.imap.port", new Integer(port).toString());
			// STARTTLS is switched on or off only for imaps, following the port row's TLSENABLED
			// value.
			if (tls.equalsIgnoreCase("true")) {
				props.setProperty("mail.imap.starttls.enable", "true");
			} else {
				props.setProperty("mail.imap.starttls.enable", "false");
			}
		} else if (protocol.equalsIgnoreCase("pop3")) {
			props.remove("mail.pop3.socketFactory.class");
			props.remove("mail.pop3.socketFactory.fallback");
			props.remove("mail.pop3.socketFactory.port");
		} else if (protocol.equalsIgnoreCase("imap")) {
			props.remove("mail.imap.socketFactory.class");
			props.remove("mail.imap.socketFactory.fallback");
			props.remove("mail.imap.socketFactory.port");
		}

		// Protocol-specific properties from the database are applied after the defaults above, so
		// they can override them. If loading them fails, the failure is only logged and the
		// connection goes ahead with the defaults.
		try {
			checkAndAddMailProperties(protocol, props);
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Exception while setting additional mail properties.  Hence not setting any additional mail properties.", e);
		}

		Session session = Session.getDefaultInstance(props, null);
		try {
			try {
				// maildebug is read as a Boolean. If it is null, unboxing it for setDebug throws,
				// and the exception is only logged, so debug output stays as it was and the
				// connection attempt continues.
				Boolean isDebuggerEnabled = (Boolean)getCommonMailProperties().get("maildebug");
				session.setDebug(isDebuggerEnabled);
			} catch (Exception e) {
				logger.log(Level.INFO, "Exception while fetching the maildebug value from commonmailproperties "+e.getMessage());
			}
			// The URLName carries the same host, port and credentials that connect receives below.
			// Its file part is empty because the folder is picked later by name.
			URLName url = new URLName(protocol, host, port, "", username, password);
			// Each of the four protocol names maps to its matching JavaMail store class. isIMAP
			// records which family was chosen, so callers can tell POP3 and IMAP apart.
			if (protocol.equalsIgnoreCase("pop3s")) {
				store = new POP3SSLStore(session, url);
				isIMAP = false;
			} else if (protocol.equalsIgnoreCase("imaps")) {
				store = new IMAPSSLStore(session, url);
				isIMAP = true;
			} else if (protocol.equalsIgnoreCase("pop3")) {
				store = new POP3Store(session, url);
				isIMAP = false;
			} else if (protocol.equalsIgnoreCase("imap")) {
				store = new IMAPStore(session, url);
				isIMAP = true;
			}
			logger.log(Level.INFO, "Obtained mail store from session.");
			store.connect(host, port, username, password);
		} catch (AuthenticationFailedException afe) {
			logger.log(Level.INFO, "Check if the username and password are correct");
			afe.printStackTrace();
			closeResources();
			conRes = -31;
			connMap.put("connresult", conRes);
			return connMap;
		} catch (MessagingException mexcep) {
			closeResources();
			logger.log(Level.INFO, "Exception when connecting to store.");
			conRes = -30;
			mexcep.printStackTrace();
			if(mexcep.toString().contains("PKIX"))
			{
				conRes = -33;
				connMap.put("connresult", conRes);
				return connMap;
			}
			if (mexcep.getCause() instanceof UnknownHostException) {
				conRes = -32;
			}
			if (mexcep.getCause() instanceof ConnectException) {
				conRes = -35;
			}
			connMap.put("connresult", conRes);
			return connMap;
		}

		// Opening the configured mailbox read-write is the final check. Only after it succeeds
		// does connresult become 1 and the live objects go into the map. A failure here closes
		// resources and returns -40.
		try {
			folder = store.getFolder(mailbox);
			folder.open(Folder.READ_WRITE);
			conRes = 1;
			connMap.put("connresult", conRes);
			connMap.put("session", session);
			connMap.put("isIMAP", isIMAP);
			connMap.put("storeObj", store);
			connMap.put("mailbox", mailbox);
			connMap.put("folderObj", folder);
		} catch (MessagingException folderExcep) {
			logger.log(Level.INFO, "Exception when trying to open folder.");
			folderExcep.printStackTrace();
			closeResources();
			conRes = -40;
			connMap.put("connresult", conRes);
			return connMap;
		}
		// When closeResource is true, the objects returned in the map are already closed and only
		// the result code is of use. When it is false, the folder stays open, and the caller must
		// call closeResources once it is done.
		if(closeResource) {
		closeResources();
		}
		return connMap;
	}
	
	/**
	 * Copies every PROPNAME/PROPVALUE row returned for the protocol into props. Rows where either
	 * value is null are skipped, a null iterator adds nothing, and a later row with the same name
	 * overwrites an earlier one.
	 */
	public void checkAndAddMailProperties(String protocol, Properties props) throws Exception {
		Iterator iter = ServiceDeskUtil.getInstance().getAdditionalMailProperties(protocol);
		if (iter != null) {
			while(iter.hasNext()) {
				Row tempRow = (Row)iter.next();
				String propName = (String)tempRow.get("PROPNAME");
				String propValue = (String)tempRow.get("PROPVALUE");		
				if (propName != null && propValue != null) {
					logger.log(Level.INFO,"Property to be added : {0}, value : {1}",new String [] {propName, propValue});
					props.setProperty(propName, propValue);
				}
			}
		}
	}

	/**
	 * Function to close the connection
	 */
	public void closeResources() {
		// The folder is closed before the store that owns it. close(false) does not expunge, so
		// messages flagged as deleted are left on the server. Any exception is logged and
		// swallowed, so callers never see a close failure.
		try {
			logger.log(Level.INFO, "Before closing folder in closeResources");
			if (folder != null) {
				if (folder.isOpen()) {
					logger.log(Level.INFO, "folder is open so closing...");
					folder.close(false);
				}
			}
			logger.log(Level.INFO, "before closing store");
			if (store != null) {
				if (store.isConnected()) {
					logger.log(Level.INFO, "store is connected so closing...");
					store.close();
				}
			}

		}
		catch (Exception xcep) {
			logger.log(Level.INFO, "Exception when closing folder/store");
			xcep.printStackTrace();

		}
	}

	/**
	 * Returns true if SMTP Authentication is required
	 * 
	 * @throws Exception
	 */
	public boolean isSMTPAuthRequired() throws Exception {
		// The value comes from the cached global configuration, not from a fresh query. It
		// defaults to "false" when no SMTPOutgoingMail / REQUIRE_AUTHENTICATION value exists, and
		// parseBoolean yields true only for "true" in any letter case.
		String data = "false";
		DataObject globalDO = ServiceDeskUtil.getInstance().getGlobalConfigCache();

		Criteria ct1 = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), "SMTPOutgoingMail", QueryConstants.EQUAL);
		Criteria ct2 = new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), "REQUIRE_AUTHENTICATION", QueryConstants.EQUAL);
		ct1 = ct1.and(ct2);

		Object obj = globalDO.getValue("GlobalConfig", "PARAMVALUE", ct1);
		if (obj != null) {
			data = obj.toString();
		}
		logger.log(Level.INFO, " Is SMTP Authentication Required : {0}", data);
		return Boolean.parseBoolean(data);
	}
	
	public void setSMTPAuthentication(boolean isRequired) throws Exception {
		try {
			String gconCategory = "SMTPOutgoingMail";
			String gconParameter = "REQUIRE_AUTHENTICATION";
			// The flag is stored as the text "true" or "false", which is the form
			// isSMTPAuthRequired parses back.
			String data = isRequired+"";

			String table = "GlobalConfig";
			SelectQuery sq = new SelectQueryImpl(Table.getTable(table));
			sq.addSelectColumn(Column.getColumn(table, "*"));
			Criteria ct1 = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), gconCategory, QueryConstants.EQUAL);
			Criteria ct2 = new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), gconParameter, QueryConstants.EQUAL);
			ct1 = ct1.and(ct2);
			sq.setCriteria(ct1);
			DataObject dObject = DataAccessUtil.getInstance().get(sq);

			// When no matching GlobalConfig row exists, a new one is inserted. Otherwise
			// PARAMVALUE is replaced on the first matching row.
			if (dObject.isEmpty()) {
				Row row = new Row(table);
				row.set("CATEGORY", gconCategory);
				row.set("PARAMETER", gconParameter);
				row.set("PARAMVALUE", data);

				dObject.addRow(row);
				ResourcesUtil.getInstance().add(dObject);
			} 
			else {
				Row row = dObject.getFirstRow(table);
				row.set("PARAMVALUE", data);
				dObject.updateRow(row);
				ResourcesUtil.getInstance().update(dObject);

				ResourcesUtil.getInstance().update(dObject);
			}

		}
		catch (Exception e) {
			logger.log(Level.SEVERE, "Exception occured while setting SMTPAuthentication");
			e.printStackTrace();
			// The error is logged and then rethrown, so callers still see the failure.
			throw e;
		}

	}
	/**
	 * retrieve incoming mail server details from IncomingMailServer table
	 * 
	 * @return
	 * @throws Exception
	 */
	public DataObject getIncomingMailServerDetails() throws Exception {
		// Read-through cache: the first call loads every IncomingMailServer row and stores it
		// under INCOMING_MAIL_SERVER together with its table name, and later calls return the
		// cached object. The three getters below follow the same pattern for their own tables.
		DataObject mailDO = (DataObject) CacheUtil.getFromCache("INCOMING_MAIL_SERVER");
		if (mailDO == null) {
			mailDO = DataAccessUtil.getInstance().get("IncomingMailServer", (Criteria) null);
			List tableNames = new ArrayList();
			tableNames.add("IncomingMailServer");
			CacheUtil.addToCache("INCOMING_MAIL_SERVER", mailDO, tableNames);
		}
		return mailDO;
	}

	/**
	 * retrieve mail port details
	 * 
	 * @return
	 * @throws Exception
	 */
	public DataObject getMailPortDetails() throws Exception {
		DataObject portDO = (DataObject) CacheUtil.getFromCache("MAIL_PORT_DETAILS");
		if (portDO == null) {
			portDO = DataAccessUtil.getInstance().get("MailPortDetails", (Criteria) null);
			List tableNames = new ArrayList();
			tableNames.add("MailPortDetails");
			CacheUtil.addToCache("MAIL_PORT_DETAILS", portDO, tableNames);
		}
		return portDO;
	}

	/**
	 * retrieve outgoing mail server details
	 * 
	 * @return
	 * @throws Exception
	 */
	public DataObject getOutgoingMailServerDetails() throws Exception {
		DataObject mailDO = (DataObject) CacheUtil.getFromCache("OUTGOING_MAIL_SERVER");
		if (mailDO == null) {
			mailDO = DataAccessUtil.getInstance().get("OutgoingMailServer", (Criteria) null);
			List tableNames = new ArrayList();
			tableNames.add("OutgoingMailServer");
			CacheUtil.addToCache("OUTGOING_MAIL_SERVER", mailDO, tableNames);
		}
		return mailDO;
	}

	/**
	 * retrieve outgoing mail aliases
	 * 
	 * @return
	 * @throws Exception
	 */
	public DataObject getOutgoingMailAliases() throws Exception {
		DataObject aliasDO = (DataObject) CacheUtil.getFromCache("OUTGOING_MAIL_ALIASES");
		if (aliasDO == null) {
			aliasDO = DataAccessUtil.getInstance().get("OutgoingMailAliases", (Criteria) null);
			List tableNames = new ArrayList(1);
			tableNames.add("OutgoingMailAliases");
			CacheUtil.addToCache("OUTGOING_MAIL_ALIASES", aliasDO, tableNames);
		}
		return aliasDO;
	}

	/**
	 * To add the contents of the mail to lru cache
	 * 
	 * @param messageId
	 * @param sentTime
	 * @throws Exception
	 */
	public void addToMessageIdCache(String messageId, Long sentTime) throws Exception {
		// The lock is an interned string literal, the same object getMessageIdCache locks on, so
		// seeding and adding cannot interleave. The cache is seeded first because
		// getMessageIdCache loads from the table only while the cache has no size. Adding the new
		// id first would skip that load.
		synchronized ("MESSAGE_ID_CACHE") {
			Integer cacheSize = CacheUtil.getLRUCacheSize("MESSAGE_ID_CACHE");
			if (cacheSize == null) {
				getMessageIdCache();
			}
			CacheUtil.addToLRUCache("MESSAGE_ID_CACHE", messageId, sentTime, null);
		}
	}

	/**
	 * To fetch the mail with least time from Cache
	 * 
	 * @return
	 * @throws Exception
	 */
	public Long fetchLeastTimeFromCache() throws Exception {
		// Returns the smallest sent time among the cached message ids, memoized under
		// MESSAGEID_LEAST_TIME. It is recomputed only when the memo is no longer one of the cache
		// values and the cache is not empty. For example, with values {500, 300, 900} and an
		// evicted memo of 200, the scan stores and returns 300. An empty cache returns the memo as
		// it is, which may be null.
		LinkedHashMap cachedObject = getMessageIdCache();

		Long cachedSentTime = (Long) CacheUtil.getFromCache("MESSAGEID_LEAST_TIME");
		if (cachedObject != null && !cachedObject.containsValue(cachedSentTime) && !cachedObject.isEmpty()) {
			cachedSentTime = null;
			Iterator iter = cachedObject.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry e = (Map.Entry) iter.next();
				Long time = (Long) e.getValue();
				if (cachedSentTime == null) {
					cachedSentTime = time;
				} else if (cachedSentTime > time) {
					cachedSentTime = time;
				}
			}

			CacheUtil.addToCache("MESSAGEID_LEAST_TIME", cachedSentTime, null);
		}
		return cachedSentTime;
	}

	/**
	 * To check whether it is Notification Email
	 * 
	 * @param messageId
	 * @param sentTime
	 * @return
	 * @throws Exception
	 */
	public boolean isNotificationMail(String messageId, Long sentTime) throws Exception {
		// Decision order: an id already in the cache returns true at once. A sentTime later than
		// the oldest cached time returns false. An earlier one is looked up in the Notification
		// table by MESSAGEID. A time equal to the oldest returns false without a lookup. With no
		// cached time, the boundary is 0, so any positive sentTime returns false. Example: oldest
		// 1000 and sentTime 900 leads to a database check.
		boolean isNotificationMail = false;
		if (messageId != null) {
			if (CacheUtil.checkLRUCacheContainsKey("MESSAGE_ID_CACHE", messageId)) {
				return true;
			}
			Long cachedSentTime = fetchLeastTimeFromCache();
			if (cachedSentTime == null) {
				cachedSentTime = 0L;
			}
			if (sentTime > cachedSentTime) {
				isNotificationMail = false;
			} else if (sentTime < cachedSentTime) {
				try {
					DataObject notDO = DataAccessUtil.getInstance().get("Notification", new Criteria(Column.getColumn("Notification", "MESSAGEID"), messageId, QueryConstants.EQUAL));
					// The result is true only when the query returns Notification rows. A query
					// failure is logged and leaves the result false.
					if (!notDO.isEmpty() && notDO.containsTable("Notification")) {
						isNotificationMail = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					logger.log(Level.INFO, " Exception while trying to check isNotificationMail.");
				}
			}
		}
		return isNotificationMail;
	}
	
	/**
	 * To fetch the contents for the Notification table which are fetched using mail
	 * @return
	 * @throws Exception
	 */
	public LinkedHashMap getMessageIdCache() throws Exception {
		// Double-checked seeding: the size is tested without the lock and then again under the
		// shared string lock, so only the first thread to get there loads the cache.
		Integer cacheSize = CacheUtil.getLRUCacheSize("MESSAGE_ID_CACHE");
		if (cacheSize == null) {
			synchronized ("MESSAGE_ID_CACHE") {
				cacheSize = CacheUtil.getLRUCacheSize("MESSAGE_ID_CACHE");
				if (cacheSize == null) {
					int cacheCount = 1000;
					cacheCount = CacheUtil.getLRUCacheMaxSize("MESSAGE_ID_CACHE");
					SelectQueryImpl sqlImpl = new SelectQueryImpl(new Table("Notification"));
					sqlImpl.addSelectColumn(Column.getColumn("Notification", "NOTIFICATIONID"));
					sqlImpl.addSelectColumn(Column.getColumn("Notification", "MESSAGEID"));
					sqlImpl.addSelectColumn(Column.getColumn("Notification", "NOTIFICATIONDATE"));
					// The configured maximum LRU size limits the range, and the descending
					// NOTIFICATIONID sort means only the newest notifications are loaded.
					sqlImpl.setRange(new Range(0, cacheCount));
					sqlImpl.addSortColumn(new SortColumn(Column.getColumn("Notification", "NOTIFICATIONID"), false));
					DataObject messageDO = DataAccessUtil.getInstance().get(sqlImpl);
					Iterator iter = messageDO.getRows("Notification");
					while (iter.hasNext()) {
						Row messageRow = (Row) iter.next();
						// Each message id maps to its NOTIFICATIONDATE. These are the times that
						// fetchLeastTimeFromCache scans and isNotificationMail compares against
						// sentTime.
						CacheUtil.addToLRUCache("MESSAGE_ID_CACHE", (String) messageRow.get("MESSAGEID"), (Long) messageRow.get("NOTIFICATIONDATE"), null);
					}
				}
			}
		}
		LinkedHashMap cachedObject = new LinkedHashMap();
		// The empty map created above is replaced by the LinkedHashMap that CacheUtil returns for
		// the cache.
		cachedObject = CacheUtil.getLRUCacheAsLinkedHashMap("MESSAGE_ID_CACHE");
		return cachedObject;
	}

	/**
	 * Lock used only by getIncomingMailAliases to keep two threads from loading the aliases at the
	 * same time.
	 */
	private static Integer syncInt = new Integer(1);
	
	/**
	 * retrieve incoming mail aliases details
	 *
	 * @return
	 * @throws Exception
	 */
	public DataObject getIncomingMailAliases() throws Exception {
		String cacheName = "INCOMING_MAIL_ALIASES";
		DataObject dobj = (DataObject) CacheUtil.getFromCache(cacheName);
		if (dobj == null) {
			// The cache is read again under the lock, so a thread that waited reuses the object
			// loaded by the thread before it instead of querying again.
			synchronized (syncInt) {
				dobj = (DataObject) CacheUtil.getFromCache(cacheName);
				if (dobj == null) {
					Criteria crit = null;
					dobj = DataAccessUtil.getInstance().get("IncomingMailAliases", crit);
					ArrayList list2 = new ArrayList(1);
					String tableName = "IncomingMailAliases";
					list2.add(tableName);
					CacheUtil.addToCache(cacheName, dobj, list2);
				}
			}
		}
		return dobj;
	}

	/**
	 * Get Common Mail Properties
	 * 
	 * @return
	 * @throws Exception
	 */
	public HashMap getCommonMailProperties() throws Exception {
		// Copies five columns of the CommonMailProperties row, read through the cache, into
		// lowercase keys. Values keep their stored types, and callers cast maildebug to Boolean.
		HashMap propsMap = new HashMap();

		ArrayList tableNames = new ArrayList();
		tableNames.add("CommonMailProperties");
		DataObject propsDO = (DataObject) CacheUtil.getFromCache("COMMONMAILPROPERTIES", tableNames, true);
		if (propsDO == null) {
			propsDO = ResourcesUtil.getInstance().get("CommonMailProperties", (Criteria) null);
			CacheUtil.addToCache("COMMONMAILPROPERTIES", propsDO, tableNames);
		}
		Row row = propsDO.getRow("CommonMailProperties", (Criteria) null);
		propsMap.put("fetchinterval", row.get("MAILFETCHINTERVAL"));
		propsMap.put("mailbox", row.get("MAILBOX"));
		propsMap.put("disablenewrequest", row.get("DISABLENEWREQUEST"));
		propsMap.put("exceptionlist", row.get("EXCEPTIONLIST"));
		propsMap.put("maildebug", row.get("MAILDEBUG"));

		return propsMap;
	}


	/**
	 * This method returns string value 'javamail' or 'ews' which indicates the
	 * selected Mail API in Incoming server
	 * 
	 * @throws Exception
	 */
	public String getSelectedIncomingServer() throws Exception {
		String incomingServer = null;
		ArrayList tableNames = new ArrayList();
		tableNames.add("IncomingMailServer");
		tableNames.add("IncomingEWSServer");
		// Both tables are checked for enabled rows, and EWS is checked second, so it wins when
		// both are enabled. Neither enabled gives null, and because a cached null reads back as a
		// miss, the lookup runs again on the next call.
		incomingServer = (String) CacheUtil.getFromCache("SELECTED_INCOMINGSERVER", tableNames, true);
		if (incomingServer == null) {
			Criteria cri = new Criteria(new Column("IncomingMailServer", "ISENABLED"), Boolean.valueOf(true), QueryConstants.EQUAL);
			DataObject mailAPIDO = DataAccessUtil.getInstance().get("IncomingMailServer", cri);
			if (!mailAPIDO.isEmpty()) {
				incomingServer = "javamail";
			}
			cri = new Criteria(new Column("IncomingEWSServer", "ISENABLED"), Boolean.valueOf(true), QueryConstants.EQUAL);
			DataObject ewsAPIDO = DataAccessUtil.getInstance().get("IncomingEWSServer", cri);
			if (!ewsAPIDO.isEmpty()) {
				incomingServer = "ews";
			}
			CacheUtil.addToCache("SELECTED_INCOMINGSERVER", incomingServer, tableNames);
		}
		return incomingServer;
	}

	/**
	 * This method returns string value 'javamail' or 'ews' which indicates the
	 * selected Mail API in Outgoing server
	 * 
	 * @throws Exception
	 */
	public String getSelectedOutgoingServer() throws Exception {
		String outgoingServer = null;
		ArrayList tableNames = new ArrayList();
		tableNames.add("OutgoingMailServer");
		tableNames.add("OutgoingEWSServer");
		// Same selection as the incoming case, applied to the outgoing tables: EWS wins over
		// JavaMail when both are enabled.
		outgoingServer = (String) CacheUtil.getFromCache("SELECTED_OUTGOINGSERVER", tableNames, true);
		if (outgoingServer == null) {
			Criteria cri = new Criteria(new Column("OutgoingMailServer", "ISENABLED"), Boolean.valueOf(true), QueryConstants.EQUAL);
			DataObject mailAPIDO = DataAccessUtil.getInstance().get("OutgoingMailServer", cri);
			if (!mailAPIDO.isEmpty()) {
				outgoingServer = "javamail";
			}
			cri = new Criteria(new Column("OutgoingEWSServer", "ISENABLED"), Boolean.valueOf(true), QueryConstants.EQUAL);
			DataObject ewsAPIDO = DataAccessUtil.getInstance().get("OutgoingEWSServer", cri);
			if (!ewsAPIDO.isEmpty()) {
				outgoingServer = "ews";
			}
			CacheUtil.addToCache("SELECTED_OUTGOINGSERVER", outgoingServer, tableNames);
		}
		return outgoingServer;
	}

	/**
	 * Set Common Mail Properties
	 * 
	 * @throws Exception
	 */
	public void setCommonMailProperties(String interval,String disablenewRequest,String exceptionList,String mailDebug) throws Exception {
		
		// Only an existing row is updated, and nothing is inserted when the table is empty. A
		// non-numeric interval throws NumberFormatException before anything is saved.
		// Boolean.valueOf treats any text other than "true", in any letter case, as false.
		DataObject dobj = DataAccessUtil.getInstance().get("CommonMailProperties",(Criteria)null);
		if(!dobj.isEmpty())
		{
			Row propRow = dobj.getRow("CommonMailProperties",(Criteria)null);
			propRow.set("MAILDEBUG",Boolean.valueOf(mailDebug));
			propRow.set("MAILFETCHINTERVAL", new Long(interval));
			propRow.set("DISABLENEWREQUEST",Boolean.valueOf(disablenewRequest));
			propRow.set("EXCEPTIONLIST",exceptionList);
			dobj.updateRow(propRow);
			ResourcesUtil.getInstance().update(dobj);
		}
	}

	/**
	 * Only the result code is needed, so a service left open by a successful attempt is closed
	 * here. The failure path has already closed it.
	 */
	public int testIncomingEWSServer() {
		HashMap connMap = tryIncomingEWSServer();
		ExchangeService service = (ExchangeService) connMap.get("service");
		if (service != null) {
			service.close();
		}
		return ((Integer) connMap.get("connresult")).intValue();
	}

	/**
	 * To test EWS Mail Server connectivity
	 *
	 * @return
	 */
	public HashMap tryIncomingEWSServer() {
		// Connectivity is proven by listing one inbox item. On success, connresult is 1 and the
		// open service is returned in the map for the caller to close.
		HashMap connMap = new HashMap();
		int conRes = 0;

		ExchangeService service = new ExchangeService();
		try {
			DataObject ewsDO = DataAccessUtil.getInstance().get("IncomingEWSServer", (Criteria) null);
			Row incomingRow = ewsDO.getRow("IncomingEWSServer");
			String ewsURL = (String) incomingRow.get("SERVERURL");
			String ewsUsername = (String) incomingRow.get("USERNAME");
			String ewsPassword = (String) incomingRow.get("USERPWD");

			logger.log(Level.INFO, "ewsurl::" + ewsURL);

			service.setUrl(new URI(ewsURL));
			ExchangeCredentials credentials;
			int domainIndex = ewsUsername.indexOf("\\");
			if (domainIndex != -1) {
				String domain = ewsUsername.substring(0, domainIndex);
				ewsUsername = ewsUsername.substring((domainIndex + 1));
				credentials = new WebCredentials(ewsUsername, ewsPassword, domain);
			} else {
				credentials = new WebCredentials(ewsUsername, ewsPassword);
			}
			service.setCredentials(credentials);
			// A null maildebug throws on unboxing, and the attempt ends in the catch below like
			// any other failure.
			Boolean isDebuggerEnabled = (Boolean)getCommonMailProperties().get("maildebug");
			if(isDebuggerEnabled)
			{
				service.setTraceEnabled(true);
				service.setTraceFlags(EnumSet.allOf(TraceFlags.class)); 	
				service.setTraceListener(new ITraceListener() {
					public void trace(String traceType, String traceMessage) {
						logger.log(Level.INFO, "Type:" + traceType + " Message:" + traceMessage);
					}
				});
			}
			// ItemView(1) limits the request to one item. The call is only a reachability and
			// authentication test, so its count is discarded.
			FindItemsResults<Item> findResults = service.findItems(WellKnownFolderName.Inbox, new ItemView(1));
			findResults.getTotalCount();
			conRes = 1;
			connMap.put("connresult", conRes);
			connMap.put("service", service);

		}

		catch (Exception ex) {
			ex.printStackTrace();
			service.close();

			// The failure is classified by the text of the deepest cause: 401 gives 301, 404 gives
			// 302, UnknownHostException gives 303, NoRouteToHostException gives 304, and a
			// NullPointerException with "The request failed. null" in the top message gives 305.
			// Anything else gives 400. String.valueOf keeps a null top message from throwing.
			String rootCause = getRootException(ex).toString();

			if (rootCause.contains("(401)Unauthorized")) {
				conRes = 301;
			} 
			else if (rootCause.contains("(404)Not Found")) {
				conRes = 302;
			} 
			else if (rootCause.contains("java.net.UnknownHostException")) {
				conRes = 303;
			} 
			else if (rootCause.contains("java.net.NoRouteToHostException")) {
				conRes = 304;
			} 
			else if (rootCause.contains("NullPointerException")
					&& String.valueOf(ex.getMessage()).contains("The request failed. null")) {
				conRes = 305;
			} 
			else {
				conRes = 400;
			}
			connMap.put("connresult", conRes);
		}

		return connMap;

	}
	
	 /**
	  * Opens and immediately closes the JavaMail connection, returning only its code.
	  */
	 public int testIncomingServer()  {
		HashMap connMap = tryFolderConnection(true);
		return ((Integer) connMap.get("connresult")).intValue();
	}
		 
	 /**
	  * Sets mail.smtp.auth in the given props either way. It returns null when authentication is
	  * not required, and otherwise an authenticator built from the first login and password found.
	  * The LEFT joins keep the server row even without login or password rows, in which case the
	  * name or password stays null.
	  */
	 public SMTPAuthenticator getSMTPAuthenticator(Properties props) throws Exception {
		 SMTPAuthenticator authenticator = null;
		 if (getInstance().isSMTPAuthRequired()) 
		 {
			 //Outgoing server requires authentication
			 props.put("mail.smtp.auth", "true");
			 String tableName = "OutgoingMailServer";
			 String tableName1 = "SMTPAuthLoginInfo";
			 String tableName2 = "PasswordInfo";
			 SelectQuery sq = new SelectQueryImpl(Table.getTable(tableName));
			 sq.addSelectColumn(Column.getColumn(tableName, "SERVERID"));
			 sq.addSelectColumn(Column.getColumn(tableName, "HOSTNAME"));
			 sq.addSelectColumn(Column.getColumn(tableName, "ALTERNATEHOSTNAME"));
			 sq.addSelectColumn(Column.getColumn(tableName, "PORTID"));

			 sq.addSelectColumn(Column.getColumn(tableName1, "SERVERID"));
			 sq.addSelectColumn(Column.getColumn(tableName1, "LOGINNAME"));
			 sq.addSelectColumn(Column.getColumn(tableName1, "PASSWORDID"));

			 sq.addSelectColumn(Column.getColumn(tableName2, "PASSWORDID"));
			 sq.addSelectColumn(Column.getColumn(tableName2, "DOMAINPASSWORD"));

			 String[] baseColumns = { "SERVERID" };
			 Join j1 = new Join(tableName, tableName1, baseColumns, baseColumns, Join.LEFT_JOIN);
			 sq.addJoin(j1);

			 baseColumns = new String[] { "PASSWORDID" };
			 Join j2 = new Join(tableName1, tableName2, baseColumns, baseColumns, Join.LEFT_JOIN);
			 sq.addJoin(j2);
			 DataObject outgoingDO = DataAccessUtil.getInstance().get(sq);

			 String userName = null;
			 String passWord = null;
			 if(outgoingDO.containsTable("SMTPAuthLoginInfo"))
			 {
				 userName = (String) outgoingDO.getFirstValue("SMTPAuthLoginInfo", "LOGINNAME");
			 }
			 if(outgoingDO.containsTable("PasswordInfo"))
			 {
				 passWord = (String) outgoingDO.getFirstValue("PasswordInfo", "DOMAINPASSWORD");
			 }
			 authenticator = new SMTPAuthenticator(userName, passWord);
		 } else {
			 props.put("mail.smtp.auth", "false");
		 }
		 return authenticator;
	 }
	 
	/**
	 * Get pending mail count from the selected feature type
	 * 
	 * @return Long count
	 */
	public Long getPendingMailCount(){
		// Returns null whenever the connection result is not 1 or any step throws. JavaMail counts
		// the messages in the opened folder and then closes resources. Every other selection, null
		// included, goes through EWS, which reads the inbox total from a two-item view and closes
		// the service in a finally block.
		Long pendingMailCount = null;

		try{
			String mailServer = MailUtilities.getInstance().getSelectedIncomingServer();

			if("javamail".equals(mailServer)){
				HashMap connMap = MailUtilities.getInstance().tryFolderConnection(false);
				int conRes = ((Integer) connMap.get("connresult")).intValue();
				if (conRes == 1) {
					Folder folder = (Folder)connMap.get("folderObj");
					try{
						int count = folder.getMessageCount();
						pendingMailCount = new Long(count);
					}
					catch(Exception e){
						e.printStackTrace();
					}
					finally{
						MailUtilities.getInstance().closeResources();
					}
						return pendingMailCount;
				}
			}
			else {
				try{
					HashMap ewsMap = tryIncomingEWSServer();			
					int connRes = ((Integer) ewsMap.get("connresult")).intValue();
					if (connRes == 1) {
						ExchangeService service = (ExchangeService)ewsMap.get("service");
						try {

						int offset = 0;
						int number_of_emails_to_fetch = 2;
						ItemView view = new ItemView(number_of_emails_to_fetch, offset);
						FindItemsResults<Item> inboxEmailResults = service.findItems(WellKnownFolderName.Inbox, view);
						int total_msg_count = inboxEmailResults.getTotalCount();
						pendingMailCount = new Long(total_msg_count);
						} finally {
							service.close();
						}

					}
				}
				catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
		return pendingMailCount;

	}
	/**
	 * This method returns root cause of the exception
	 * 
	 * @param e
	 */

	public static Throwable getRootException(Throwable e) 
	{
		// Follows getCause until it reaches null. A throwable with no cause is returned as it is.
		Throwable rootException = e;
		while(rootException.getCause() != null) {
			rootException = rootException.getCause();
		}
		return rootException;
	}
	
	/**
	 * Maps codes from both connection paths to resource bundle keys. Several EWS codes share keys
	 * with JavaMail codes: 301 with -31, 303 with -32, 304 with -35, and 302 with 305. -30 and any
	 * other unlisted code fall to the generic key, and the fixed text is returned only if building
	 * the bundle or reading a key throws.
	 */
	public String getMailErrorMessage(int errorCode)
	{
		try
		{
			SDResourceBundle bnd = new SDResourceBundle(ServiceDeskUtil.getInstance().getUserId());
			switch(errorCode)
			{
			case 301: return bnd.getString("sdp.admin.testmail.incoming.31");
			case 302: return bnd.getString("sdp.admin.testmail.incoming.302");
			case 303: return bnd.getString("sdp.admin.testmail.incoming.32");
			case 304: return bnd.getString("sdp.admin.testmail.incoming.35");
			case 305: return bnd.getString("sdp.admin.testmail.incoming.302");
			case 400: return bnd.getString("sdp.admin.testmail.incoming.30");
			case -31: return bnd.getString("sdp.admin.testmail.incoming.31");
			case -32: return bnd.getString("sdp.admin.testmail.incoming.32");
			case -35: return bnd.getString("sdp.admin.testmail.incoming.35");
			case -10: return bnd.getString("sdp.admin.testmail.incoming.10");
			case -40: return bnd.getString("sdp.admin.testmail.incoming.40");
			case -33: return bnd.getString("sdp.admin.testmail.incoming.33");
			default: return bnd.getString("sdp.admin.testmail.error");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return  "Unknown Error occurred. Please refer to logs";
	}
}
