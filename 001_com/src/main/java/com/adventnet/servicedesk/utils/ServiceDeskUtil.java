package com.adventnet.servicedesk.utils;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.util.AuthDBUtil;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.tools.prevalent.Wield;

import java.io.File;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.util.LabelValueBean;

/**
 * The logged-in user (from the request's session or the thread's credential), the user's roles,
 * sites and preferences, date strings, GlobalConfig values, build and licence flags, and the
 * messages and logs that screens show.
 */
public class ServiceDeskUtil
{
	private static Logger logger = Logger.getLogger(ServiceDeskUtil.class.getName());
	private static ServiceDeskUtil serviceDeskUtil = null;

	public static boolean isIT360 = false;
	public static Long adminLoginId = null;
	public static Long guestLoginId = null;
	public static boolean isAdministratorAccountPasswordChanged = false;
	public static boolean isGuestAccountPasswordChanged = false;
	/** Last tab each user opened, by user id. */
	public static Map userTabMap = new ConcurrentHashMap();

	public static final String DEFAULT_DATE_FORMAT = "dd/MM/yyyy";//NO I18N
	public static final String DEFAULT_TIME_FORMAT = "dd/MM/yyyy hh:mm a";//NO I18N

	private ConcurrentHashMap licenseProperties = null;
	private final Set<String> inactiveSessions = Collections.synchronizedSet(new java.util.HashSet<String>());

	private ServiceDeskUtil()
	{
	}

	public static synchronized ServiceDeskUtil getInstance()
	{
		if(serviceDeskUtil == null)
		{
			serviceDeskUtil = new ServiceDeskUtil();
		}
		return serviceDeskUtil;
	}

	// ---------------------------------------------------------------- data access helpers

	private static ResourcesUtil rs()
	{
		return ResourcesUtil.getInstance();
	}

	private static Criteria eq(String table, String column, Object value)
	{
		return new Criteria(Column.getColumn(table, column), value, QueryConstants.EQUAL);
	}

	private static Object firstValue(String table, String column, Criteria criteria) throws Exception
	{
		DataObject dObj = rs().get(table, criteria);
		return dObj.isEmpty() ? null : dObj.getFirstValue(table, column);
	}

	private static SelectQuery query(String baseTable, String[] tables)
	{
		SelectQuery query = new SelectQueryImpl(Table.getTable(baseTable));
		for(int i = 0; i < tables.length; i++)
		{
			query.addSelectColumn(Column.getColumn(tables[i], "*"));
		}
		return query;
	}

	// ---------------------------------------------------------------- logged-in user

	public Credential getLoggedInUserCredentials()
	{
		return AuthUtil.getUserCredential();
	}

	/** The thread's logged-in user, or null outside a login. */
	public Long getUserId()
	{
		Credential cred = AuthUtil.getUserCredential();
		return cred == null ? null : cred.getUserId();
	}

	public String getLoginName()
	{
		Credential cred = AuthUtil.getUserCredential();
		return cred == null ? null : cred.getLoginName();
	}

	public Long getLoginId() throws Exception
	{
		Long userId = getUserId();
		return userId == null ? null : (Long) firstValue("AaaLogin", "LOGIN_ID", eq("AaaLogin", "USER_ID", userId));//NO I18N
	}

	/**
	 * The user id that CommonAction keeps in the session ("userID"), else the user of the request's
	 * login name, else the thread's credential.
	 */
	public Long getLoggedInUserID(HttpServletRequest request) throws ServiceDeskException
	{
		HttpSession session = request.getSession(false);
		Object userId = session == null ? null : session.getAttribute("userID");//NO I18N
		if(userId != null)
		{
			return Long.valueOf(userId.toString());
		}
		if(request.getRemoteUser() != null)
		{
			Object loginUser;
			try
			{
				loginUser = firstValue("AaaLogin", "USER_ID", eq("AaaLogin", "NAME", request.getRemoteUser()));//NO I18N
			}
			catch(Exception e)
			{
				throw new ServiceDeskException("The logged-in user could not be read", e);//NO I18N
			}
			if(loginUser != null)
			{
				return (Long) loginUser;
			}
		}
		return getUserId();
	}

	/** Makes the user's credential the thread's, for tasks that run on a user's behalf. */
	public void loadTechCredentials(Long userId, String loginName) throws Exception
	{
		SelectQuery query = query("AaaLogin", new String[]{"AaaLogin", "AaaAccount", "AaaService"});//NO I18N
		query.addJoin(new Join("AaaLogin", "AaaAccount", new String[]{"LOGIN_ID"}, new String[]{"LOGIN_ID"}, Join.INNER_JOIN));//NO I18N
		query.addJoin(new Join("AaaAccount", "AaaService", new String[]{"SERVICE_ID"}, new String[]{"SERVICE_ID"}, Join.INNER_JOIN));//NO I18N
		query.setCriteria(eq("AaaLogin", "USER_ID", userId).and(Column.getColumn("AaaLogin", "NAME"), loginName, QueryConstants.EQUAL));//NO I18N
		DataObject login = rs().get(query);
		if(login.isEmpty())
		{
			throw new Exception("No account for login " + loginName);//NO I18N
		}
		DataObject accountDO = AuthDBUtil.getAccountDO(loginName, (String) login.getFirstValue("AaaService", "NAME"), (String) login.getFirstValue("AaaLogin", "DOMAINNAME"));//NO I18N
		AuthUtil.setUserCredential(AuthUtil.transform(AuthDBUtil.constructCredential(accountDO)));
	}

	/** Reloads the session user's details into the session; false when nobody is logged in. */
	public boolean reloadCredentials(HttpServletRequest request) throws Exception
	{
		Long userId = getLoggedInUserID(request);
		if(userId == null)
		{
			return false;
		}
		HttpSession session = request.getSession();
		session.setAttribute("userID", userId);//NO I18N
		session.setAttribute("loginName", getLoginNameFor(userId));//NO I18N
		session.setAttribute("userType", getUserType(userId));//NO I18N
		return true;
	}

	/** The bundle of the request's user, for messages. */
	public SDResourceBundle getResourceBundleObject(HttpServletRequest request)
	{
		try
		{
			return new SDResourceBundle(request);
		}
		catch(Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** A random password for a local account made for a directory user, who logs in through the directory. */
	public String getUserPassword()
	{
		return new java.math.BigInteger(96, new java.security.SecureRandom()).toString(36);
	}

	// ---------------------------------------------------------------- users

	/** SDUser, AaaUser, AaaLogin, contact and HelpDeskCrew rows of the user, read as they are stored now. */
	public DataObject getUserFromLRUCache(Long userId) throws Exception
	{
		SelectQuery query = query("SDUser", new String[]{"SDUser", "AaaUser", "AaaLogin", "AaaUserContactInfo", "AaaContactInfo", "HelpDeskCrew"});//NO I18N
		query.addJoin(new Join("SDUser", "AaaUser", new String[]{"USERID"}, new String[]{"USER_ID"}, Join.INNER_JOIN));//NO I18N
		query.addJoin(new Join("AaaUser", "AaaLogin", new String[]{"USER_ID"}, new String[]{"USER_ID"}, Join.LEFT_JOIN));//NO I18N
		query.addJoin(new Join("AaaUser", "AaaUserContactInfo", new String[]{"USER_ID"}, new String[]{"USER_ID"}, Join.LEFT_JOIN));//NO I18N
		query.addJoin(new Join("AaaUserContactInfo", "AaaContactInfo", new String[]{"CONTACTINFO_ID"}, new String[]{"CONTACTINFO_ID"}, Join.LEFT_JOIN));//NO I18N
		query.addJoin(new Join("SDUser", "HelpDeskCrew", new String[]{"USERID"}, new String[]{"TECHNICIANID"}, Join.LEFT_JOIN));//NO I18N
		query.setCriteria(eq("SDUser", "USERID", userId));//NO I18N
		return rs().get(query);
	}

	private Object userValue(Long userId, String table, String column) throws Exception
	{
		if(userId == null)
		{
			return null;
		}
		DataObject userDO = getUserFromLRUCache(userId);
		return userDO.containsTable(table) ? userDO.getFirstValue(table, column) : null;
	}

	public String getUserName(Long userId) throws Exception
	{
		return (String) userValue(userId, "AaaUser", "FIRST_NAME");//NO I18N
	}

	public String getLoginNameFor(Long userId) throws Exception
	{
		return (String) userValue(userId, "AaaLogin", "NAME");//NO I18N
	}

	public String getUserEMailID(Long userId) throws Exception
	{
		return (String) userValue(userId, "AaaContactInfo", "EMAILID");//NO I18N
	}

	public String getUserMobileNo(Long userId) throws Exception
	{
		return (String) userValue(userId, "AaaContactInfo", "MOBILE");//NO I18N
	}

	public Long getLoginIdFromLoginName(String loginName) throws Exception
	{
		return (Long) firstValue("AaaLogin", "LOGIN_ID", eq("AaaLogin", "NAME", loginName));//NO I18N
	}

	public Long getUserIdForLogin(Long loginId) throws Exception
	{
		return (Long) firstValue("AaaLogin", "USER_ID", eq("AaaLogin", "LOGIN_ID", loginId));//NO I18N
	}

	public String getDomainNameForUserId(Long userId) throws Exception
	{
		return (String) userValue(userId, "AaaLogin", "DOMAINNAME");//NO I18N
	}

	public String getDomainName(Long loginId) throws Exception
	{
		return (String) firstValue("AaaLogin", "DOMAINNAME", eq("AaaLogin", "LOGIN_ID", loginId));//NO I18N
	}

	/** The user whose e-mail address is mailId (case ignored), or null. */
	public Long getUserIdForMail(String mailId) throws Exception
	{
		HashMap ids = getUserIDforEmailIDList(Collections.singleton(mailId));
		return ids.isEmpty() ? null : (Long) ids.values().iterator().next();
	}

	/** E-mail address to user id, for the addresses of the set that belong to a user. */
	public HashMap getUserIDforEmailIDList(Set mailIds) throws Exception
	{
		HashMap result = new HashMap();
		if(mailIds == null || mailIds.isEmpty())
		{
			return result;
		}
		SelectQuery query = query("AaaContactInfo", new String[]{"AaaContactInfo", "AaaUserContactInfo"});//NO I18N
		query.addJoin(new Join("AaaContactInfo", "AaaUserContactInfo", new String[]{"CONTACTINFO_ID"}, new String[]{"CONTACTINFO_ID"}, Join.INNER_JOIN));//NO I18N
		Criteria criteria = null;
		for(Iterator it = mailIds.iterator(); it.hasNext();)
		{
			Criteria one = new Criteria(Column.getColumn("AaaContactInfo", "EMAILID"), it.next(), QueryConstants.EQUAL, false);//NO I18N
			criteria = criteria == null ? one : criteria.or(one);
		}
		query.setCriteria(criteria);
		DataObject dObj = rs().get(query);
		for(Iterator it = dObj.getRows("AaaContactInfo"); it.hasNext();)//NO I18N
		{
			Row contact = (Row) it.next();
			Row link = dObj.getRow("AaaUserContactInfo", eq("AaaUserContactInfo", "CONTACTINFO_ID", contact.get("CONTACTINFO_ID")));//NO I18N
			result.put(contact.get("EMAILID"), link.get("USER_ID"));//NO I18N
		}
		return result;
	}

	/** The system user (AaaUser named "System") that owns what the server does by itself. */
	public Long getSystemUser() throws Exception
	{
		return (Long) firstValue("AaaUser", "USER_ID", eq("AaaUser", "FIRST_NAME", "System"));//NO I18N
	}

	public DataObject getAllActiveUser() throws Exception
	{
		SelectQuery query = query("SDUser", new String[]{"SDUser", "AaaUser"});//NO I18N
		query.addJoin(new Join("SDUser", "AaaUser", new String[]{"USERID"}, new String[]{"USER_ID"}, Join.INNER_JOIN));//NO I18N
		query.setCriteria(eq("SDUser", "STATUS", "ACTIVE"));//NO I18N
		return rs().get(query);
	}

	/** Active users, id to name, optionally those whose name contains searchText, at most count. */
	public Map getAllUser(Long siteId, Integer count, String searchText) throws Exception
	{
		return users(false, siteId, count, searchText);
	}

	public Map getAllUser() throws Exception
	{
		return users(false, null, null, null);
	}

	public Hashtable getAllTechnician() throws Exception
	{
		return new Hashtable(users(true, null, null, null));
	}

	/** Active technicians of the site; -1 or null is every site. */
	public Hashtable getAllTechnician(Long siteId) throws Exception
	{
		return new Hashtable(users(true, siteId, null, null));
	}

	public Map getTechniciansForPurchase(long siteId, String searchText) throws Exception
	{
		return users(true, siteId, null, searchText);
	}

	private Map users(boolean technicians, Long siteId, Integer count, String searchText) throws Exception
	{
		SelectQuery query = query("SDUser", new String[]{"SDUser", "AaaUser"});//NO I18N
		query.addJoin(new Join("SDUser", "AaaUser", new String[]{"USERID"}, new String[]{"USER_ID"}, Join.INNER_JOIN));//NO I18N
		Criteria criteria = eq("SDUser", "STATUS", "ACTIVE");//NO I18N
		if(technicians)
		{
			query.addJoin(new Join("SDUser", "HelpDeskCrew", new String[]{"USERID"}, new String[]{"TECHNICIANID"}, Join.INNER_JOIN));//NO I18N
		}
		if(siteId != null && siteId.longValue() != -1L)
		{
			query.addJoin(new Join("SDUser", "UserSiteMapping", new String[]{"USERID"}, new String[]{"USERID"}, Join.INNER_JOIN));//NO I18N
			criteria = criteria.and(Column.getColumn("UserSiteMapping", "SITEID"), siteId, QueryConstants.EQUAL);//NO I18N
		}
		if(searchText != null && searchText.trim().length() > 0)
		{
			criteria = criteria.and(Column.getColumn("AaaUser", "FIRST_NAME"), "*" + searchText.trim() + "*", QueryConstants.LIKE, false);//NO I18N
		}
		query.setCriteria(criteria);
		query.addSortColumn(new SortColumn(Column.getColumn("AaaUser", "FIRST_NAME"), true));//NO I18N
		Map users = new LinkedHashMap();
		for(Iterator it = rs().get(query).getRows("AaaUser"); it.hasNext() && (count == null || users.size() < count.intValue());)//NO I18N
		{
			Row row = (Row) it.next();
			users.put(row.get("USER_ID"), row.get("FIRST_NAME") == null ? "" : row.get("FIRST_NAME"));//NO I18N
		}
		return users;
	}

	/** "Technician" for a HelpDeskCrew member, else "Requester". */
	public String getUserType(Long userId) throws Exception
	{
		if(userId == null)
		{
			return null;
		}
		return rs().get("HelpDeskCrew", eq("HelpDeskCrew", "TECHNICIANID", userId)).isEmpty() ? "Requester" : "Technician";//NO I18N
	}

	public String getUserType() throws Exception
	{
		return getUserType(getUserId());
	}

	public boolean isTechnician() throws Exception
	{
		return "Technician".equals(getUserType());//NO I18N
	}

	public Long getUserDeptID(Long userId) throws Exception
	{
		return (Long) firstValue("UserDepartment", "DEPTID", eq("UserDepartment", "USERID", userId));//NO I18N
	}

	public String getUserDeptName(Long userId) throws Exception
	{
		Long deptId = getUserDeptID(userId);
		return deptId == null ? null : (String) firstValue("DepartmentDefinition", "DEPTNAME", eq("DepartmentDefinition", "DEPTID", deptId));//NO I18N
	}

	/** A user's login status rows: AaaLogin, AaaUser, AaaUserStatus (absent when disabled). */
	public DataObject getUserLoginStatus(String domainName, String loginName) throws Exception
	{
		SelectQuery query = query("AaaLogin", new String[]{"AaaLogin", "AaaUser", "AaaUserStatus"});//NO I18N
		query.addJoin(new Join("AaaLogin", "AaaUser", new String[]{"USER_ID"}, new String[]{"USER_ID"}, Join.INNER_JOIN));//NO I18N
		query.addJoin(new Join("AaaUser", "AaaUserStatus", new String[]{"USER_ID"}, new String[]{"USER_ID"}, Join.LEFT_JOIN));//NO I18N
		Criteria criteria = new Criteria(Column.getColumn("AaaLogin", "NAME"), loginName, QueryConstants.EQUAL, false);//NO I18N
		if(domainName != null && !"-".equals(domainName))
		{
			criteria = criteria.and(new Criteria(Column.getColumn("AaaLogin", "DOMAINNAME"), domainName, QueryConstants.EQUAL, false));//NO I18N
		}
		query.setCriteria(criteria);
		DataObject dObj = rs().get(query);
		if(dObj.containsTable("AaaUserStatus") && !"ACTIVE".equalsIgnoreCase((String) dObj.getFirstValue("AaaUserStatus", "STATUS")))//NO I18N
		{
			dObj.deleteRow(dObj.getFirstRow("AaaUserStatus"));//NO I18N
		}
		return dObj;
	}

	// ---------------------------------------------------------------- roles

	/** Role id to role name, for the roles of the user's accounts. */
	public Hashtable getAssociatedRolesForUser(Long userId) throws Exception
	{
		SelectQuery query = query("AaaLogin", new String[]{"AaaRole"});//NO I18N
		query.addJoin(new Join("AaaLogin", "AaaAccount", new String[]{"LOGIN_ID"}, new String[]{"LOGIN_ID"}, Join.INNER_JOIN));//NO I18N
		query.addJoin(new Join("AaaAccount", "AaaAuthorizedRole", new String[]{"ACCOUNT_ID"}, new String[]{"ACCOUNT_ID"}, Join.INNER_JOIN));//NO I18N
		query.addJoin(new Join("AaaAuthorizedRole", "AaaRole", new String[]{"ROLE_ID"}, new String[]{"ROLE_ID"}, Join.INNER_JOIN));//NO I18N
		query.setCriteria(eq("AaaLogin", "USER_ID", userId));//NO I18N
		Hashtable roles = new Hashtable();
		for(Iterator it = rs().get(query).getRows("AaaRole"); it.hasNext();)//NO I18N
		{
			Row row = (Row) it.next();
			roles.put(row.get("ROLE_ID"), row.get("NAME"));//NO I18N
		}
		return roles;
	}

	/** Whether the thread's logged-in user holds the role. */
	public boolean isUserContainsRole(String roleName) throws Exception
	{
		Credential cred = AuthUtil.getUserCredential();
		if(cred == null)
		{
			return false;
		}
		List roles = cred.getRoles();
		return roles != null ? roles.contains(roleName) : isUserContainsRole(roleName, cred.getUserId());
	}

	public boolean isUserContainsRole(String roleName, Long userId) throws Exception
	{
		return userId != null && getAssociatedRolesForUser(userId).containsValue(roleName);
	}

	/** A technician without "SDAdmin" whose view is limited to his own sites and groups. */
	public boolean isRestrictedAccess() throws Exception
	{
		return isRestrictedAccess(getUserType(), getUserId());
	}

	public boolean isRestrictedAccess(String userType, Long userId) throws Exception
	{
		return "Technician".equals(userType) && !isUserContainsRole("SDAdmin", userId) && isUserContainsRole("Restrict", userId);//NO I18N
	}

	public Long getSDCMRoleID() throws Exception
	{
		return (Long) firstValue("AaaRole", "ROLE_ID", eq("AaaRole", "NAME", "SDChangeManager"));//NO I18N
	}

	/** The users that hold the role (SDUser and AaaUser rows). */
	public SelectQuery getUsersforRoleQuery(Long roleId)
	{
		SelectQuery query = query("SDUser", new String[]{"SDUser", "AaaUser"});//NO I18N
		query.addJoin(new Join("SDUser", "AaaUser", new String[]{"USERID"}, new String[]{"USER_ID"}, Join.INNER_JOIN));//NO I18N
		query.addJoin(new Join("AaaUser", "AaaLogin", new String[]{"USER_ID"}, new String[]{"USER_ID"}, Join.INNER_JOIN));//NO I18N
		query.addJoin(new Join("AaaLogin", "AaaAccount", new String[]{"LOGIN_ID"}, new String[]{"LOGIN_ID"}, Join.INNER_JOIN));//NO I18N
		query.addJoin(new Join("AaaAccount", "AaaAuthorizedRole", new String[]{"ACCOUNT_ID"}, new String[]{"ACCOUNT_ID"}, Join.INNER_JOIN));//NO I18N
		query.setCriteria(eq("AaaAuthorizedRole", "ROLE_ID", roleId));//NO I18N
		return query;
	}

	/** Permission checks of a screen: the request's user must hold the role named uiId. */
	public static SDAuthorizationUtil getSDAuthorizationUtil()
	{
		return new SDAuthorizationUtil()
		{
			public TreeMap showLinksForUser(HttpServletRequest request) throws Exception
			{
				return new TreeMap();
			}

			public TreeMap showTabsForUser(HttpServletRequest request) throws Exception
			{
				return new TreeMap();
			}

			public boolean isUserPermitted(HttpServletRequest request, String uiId) throws Exception
			{
				return request.isUserInRole(uiId) || getInstance().isUserContainsRole(uiId, getInstance().getLoggedInUserID(request));
			}

			public boolean checkIfAuthorizedPage(HttpServletRequest request)
			{
				return request.getRemoteUser() != null;
			}
		};
	}

	// ---------------------------------------------------------------- technicians, groups, sites

	/** QUEUEID of the groups the technician belongs to. */
	public ArrayList getGroupsForTechnician(Long techId) throws Exception
	{
		ArrayList groups = new ArrayList();
		for(Iterator it = rs().get("Queue_Technician", eq("Queue_Technician", "TECHNICIANID", techId)).getRows("Queue_Technician"); it.hasNext();)//NO I18N
		{
			groups.add(((Row) it.next()).get("QUEUEID"));//NO I18N
		}
		return groups;
	}

	public List getScopedQueuesOfTech(Long techId) throws Exception
	{
		return getGroupsForTechnician(techId);
	}

	public DataObject getTechnicianQueueDO(Long techId) throws Exception
	{
		return rs().get("Queue_Technician", eq("Queue_Technician", "TECHNICIANID", techId));//NO I18N
	}

	public DataObject getQueueTechnicianCache() throws Exception
	{
		return rs().get(query("Queue_Technician", new String[]{"Queue_Technician"}));//NO I18N
	}

	/** The technicians sharing a group with the user (the user included). */
	public ArrayList getAllAssociatedTechnicians(Long userId, String module) throws Exception
	{
		ArrayList technicians = new ArrayList();
		technicians.add(userId);
		ArrayList groups = getGroupsForTechnician(userId);
		if(!groups.isEmpty())
		{
			DataObject dObj = rs().get("Queue_Technician", new Criteria(Column.getColumn("Queue_Technician", "QUEUEID"), groups.toArray(), QueryConstants.IN));//NO I18N
			for(Iterator it = dObj.getRows("Queue_Technician"); it.hasNext();)//NO I18N
			{
				Object techId = ((Row) it.next()).get("TECHNICIANID");//NO I18N
				if(!technicians.contains(techId))
				{
					technicians.add(techId);
				}
			}
		}
		return technicians;
	}

	/** SENDERNAME and REPLYADDRESS of a group, in that order. */
	public Vector getSenderDetails(Long queueId) throws Exception
	{
		Vector details = new Vector();
		DataObject dObj = rs().get("QueueDefinition", eq("QueueDefinition", "QUEUEID", queueId));//NO I18N
		if(!dObj.isEmpty())
		{
			details.add(dObj.getFirstValue("QueueDefinition", "SENDERNAME"));//NO I18N
			details.add(dObj.getFirstValue("QueueDefinition", "REPLYADDRESS"));//NO I18N
		}
		return details;
	}

	public boolean isSiteEnabled() throws Exception
	{
		return !rs().get("SiteDefinition", eq("SiteDefinition", "ISDELETED", Boolean.FALSE)).isEmpty();//NO I18N
	}

	/** Site id to name of the user's sites (UserSiteMapping, names from SDOrganization). */
	public Map getUserSites(Long userId) throws Exception
	{
		SelectQuery query = query("UserSiteMapping", new String[]{"SDOrganization"});//NO I18N
		query.addJoin(new Join("UserSiteMapping", "SDOrganization", new String[]{"SITEID"}, new String[]{"ORG_ID"}, Join.INNER_JOIN));//NO I18N
		query.setCriteria(eq("UserSiteMapping", "USERID", userId));//NO I18N
		return orgNames(rs().get(query));
	}

	private Map orgNames(DataObject dObj) throws Exception
	{
		Map sites = new LinkedHashMap();
		for(Iterator it = dObj.getRows("SDOrganization"); it.hasNext();)//NO I18N
		{
			Row row = (Row) it.next();
			sites.put(row.get("ORG_ID"), row.get("NAME"));//NO I18N
		}
		return sites;
	}

	public Vector<Long> getSites(Long userId) throws Exception
	{
		return new Vector<Long>(getUserSites(userId).keySet());
	}

	public Vector<Long> getSites(Long userId, String module) throws Exception
	{
		return getSites(userId);
	}

	public Set getAssociatedSites(Long userId) throws Exception
	{
		return getUserSites(userId).keySet();
	}

	public DataObject getAllSiteDoFromCache() throws Exception
	{
		SelectQuery query = query("SiteDefinition", new String[]{"SiteDefinition", "SDOrganization"});//NO I18N
		query.addJoin(new Join("SiteDefinition", "SDOrganization", new String[]{"SITEID"}, new String[]{"ORG_ID"}, Join.INNER_JOIN));//NO I18N
		query.setCriteria(eq("SiteDefinition", "ISDELETED", Boolean.FALSE));//NO I18N
		return rs().get(query);
	}

	public DataObject getSiteDetails(Long siteId) throws Exception
	{
		SelectQuery query = query("SiteDefinition", new String[]{"SiteDefinition", "SDOrganization"});//NO I18N
		query.addJoin(new Join("SiteDefinition", "SDOrganization", new String[]{"SITEID"}, new String[]{"ORG_ID"}, Join.INNER_JOIN));//NO I18N
		query.setCriteria(eq("SiteDefinition", "SITEID", siteId));//NO I18N
		return rs().get(query);
	}

	public String getSiteName(Long siteId) throws Exception
	{
		return (String) firstValue("SDOrganization", "NAME", eq("SDOrganization", "ORG_ID", siteId));//NO I18N
	}

	/** Sites (id to name) whose name contains searchText: all of them, or the user's own. */
	public Map getAllMatchingSites(boolean allSites, Integer count, String searchText) throws Exception
	{
		Map sites = allSites ? orgNames(getAllSiteDoFromCache()) : getUserSites(getUserId());
		Map matching = new LinkedHashMap();
		for(Iterator it = sites.entrySet().iterator(); it.hasNext() && (count == null || matching.size() < count.intValue());)
		{
			Map.Entry site = (Map.Entry) it.next();
			if(searchText == null || String.valueOf(site.getValue()).toLowerCase().contains(searchText.toLowerCase()))
			{
				matching.put(site.getKey(), site.getValue());
			}
		}
		return matching;
	}

	/** How many entries a site or manufacturer list shows (GlobalConfig, default 50). */
	public String getSiteListing() throws Exception
	{
		return config("SiteListingCount", "ListView", "50");//NO I18N
	}

	/** Limits a restricted technician's query to his sites. */
	public void addSiteCriteria(SelectQuery query, String tableAlias, Long userId) throws Exception
	{
		Criteria siteCriteria = getSiteCriteria(userId, tableAlias == null ? "SiteDefinition" : tableAlias, "SITEID", null);//NO I18N
		if(siteCriteria != null)
		{
			Criteria existing = query.getCriteria();
			query.setCriteria(existing == null ? siteCriteria : existing.and(siteCriteria));
		}
	}

	/** The table's site column IN the user's sites, or null for a user with no site limit. */
	public Criteria getSiteCriteria(Long userId, String tableName, String columnName, String module) throws Exception
	{
		if(!isRestrictedAccess(getUserType(userId), userId))
		{
			return null;
		}
		Vector<Long> sites = getSites(userId);
		sites.add(Long.valueOf(-1L));
		return new Criteria(Column.getColumn(tableName, columnName), sites.toArray(), QueryConstants.IN);
	}

	// ---------------------------------------------------------------- organisation

	public Hashtable getOrganizationDetails(Long orgId) throws Exception
	{
		Hashtable details = new Hashtable();
		DataObject dObj = rs().get("SDOrganization", eq("SDOrganization", "ORG_ID", orgId));//NO I18N
		if(!dObj.isEmpty())
		{
			Row row = dObj.getFirstRow("SDOrganization");//NO I18N
			for(Iterator it = row.getColumns().iterator(); it.hasNext();)
			{
				String column = (String) it.next();
				if(row.get(column) != null)
				{
					details.put(column, row.get(column));
				}
			}
		}
		return details;
	}

	/** The organisation's postal address fields joined with the separator. */
	public String getOrgAddress(Long orgId, String separator) throws Exception
	{
		SelectQuery query = query("SDOrganization", new String[]{"AaaPostalAddress"});//NO I18N
		query.addJoin(new Join("SDOrganization", "OrgPostalAddr", new String[]{"ORG_ID"}, new String[]{"ORG_ID"}, Join.INNER_JOIN));//NO I18N
		query.addJoin(new Join("OrgPostalAddr", "AaaPostalAddress", new String[]{"POSTALADDR_ID"}, new String[]{"POSTALADDR_ID"}, Join.INNER_JOIN));//NO I18N
		query.setCriteria(eq("SDOrganization", "ORG_ID", orgId));//NO I18N
		DataObject dObj = rs().get(query);
		StringBuilder address = new StringBuilder();
		if(!dObj.isEmpty())
		{
			Row row = dObj.getFirstRow("AaaPostalAddress");//NO I18N
			String[] fields = {"STREET", "CITY", "STATE", "POSTALCODE", "COUNTRY"};//NO I18N
			for(int i = 0; i < fields.length; i++)
			{
				Object value = row.get(fields[i]);
				if(value != null && value.toString().trim().length() > 0)
				{
					address.append(address.length() > 0 ? separator : "").append(value);
				}
			}
		}
		return address.toString();
	}

	// ---------------------------------------------------------------- GlobalConfig and settings

	public DataObject getGlobalConfigCache() throws Exception
	{
		return rs().get(query("GlobalConfig", new String[]{"GlobalConfig"}));//NO I18N
	}

	private static Criteria configCriteria(String parameter, String category)
	{
		return eq("GlobalConfig", "PARAMETER", parameter).and(Column.getColumn("GlobalConfig", "CATEGORY"), category, QueryConstants.EQUAL);//NO I18N
	}

	/** The GlobalConfig value, or defaultValue when there is no row. */
	private String config(String parameter, String category, String defaultValue) throws Exception
	{
		Row row = getGlobalConfigCache().getRow("GlobalConfig", configCriteria(parameter, category));//NO I18N
		return row == null ? defaultValue : (String) row.get("PARAMVALUE");//NO I18N
	}

	public static void addOrUpdateGlobalConfig(String category, String parameter, String value) throws Exception
	{
		DataObject dObj = rs().get("GlobalConfig", configCriteria(parameter, category));//NO I18N
		Row row = dObj.isEmpty() ? new Row("GlobalConfig") : dObj.getFirstRow("GlobalConfig");//NO I18N
		row.set("PARAMVALUE", value);//NO I18N
		if(dObj.isEmpty())
		{
			row.set("PARAMETER", parameter);//NO I18N
			row.set("CATEGORY", category);//NO I18N
			dObj.addRow(row);
			rs().add(dObj);
		}
		else
		{
			dObj.updateRow(row);
			rs().update(dObj);
		}
	}

	/** A class named in GlobalConfig (category "UtilClass") for the key, or null. */
	public static String getUtilClassName(String key, String defaultName) throws Exception
	{
		return getInstance().config(key, "UtilClass", defaultName);//NO I18N
	}

	/** A new instance of that class, or null when none is named. */
	public static Object getUtilClassInstance(String key, String defaultName) throws Exception
	{
		String className = getUtilClassName(key, defaultName);
		return className == null ? null : Class.forName(className).newInstance();
	}

	public boolean isLocalAuthenticationEnabled() throws Exception
	{
		return Boolean.valueOf(config("LocalAuthentication", "Authentication", "true"));//NO I18N
	}

	public boolean isDynamicUserAdditionEnabled() throws Exception
	{
		return Boolean.valueOf(config("DynamicUserAddition", "Authentication", "false"));//NO I18N
	}

	/** "true" when a GlobalConfig row of category SSO holds "true", else "false". */
	public String getSSOStatus() throws Exception
	{
		Criteria criteria = eq("GlobalConfig", "CATEGORY", "SSO").and(Column.getColumn("GlobalConfig", "PARAMVALUE"), "true", QueryConstants.EQUAL);//NO I18N
		return String.valueOf(getGlobalConfigCache().getRow("GlobalConfig", criteria) != null);//NO I18N
	}

	public boolean isHtmlEnabledForNotification() throws Exception
	{
		return Boolean.valueOf(config("HtmlNotification", "Notification", "true"));//NO I18N
	}

	public boolean isIntelligentNotificationEnabled() throws Exception
	{
		return Boolean.valueOf(config("IntelligentNotification", "Notification", "false"));//NO I18N
	}

	public boolean isLoginNotificationEnabled(Long userId) throws Exception
	{
		return Boolean.valueOf(config("LoginNotification", "Notification", "false")) && getUserEMailID(userId) != null;//NO I18N
	}

	/** Whether the security filter checks requests against its rules (GlobalConfig, default on). */
	public boolean isZohoSecurityEnabled()
	{
		try
		{
			return Boolean.valueOf(config("SECURITY_FILTER", "SECURITY_SETTINGS", "true"));//NO I18N
		}
		catch(Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	public boolean isPOModuleEnabled() throws Exception
	{
		return isModuleEnabled("Purchase");//NO I18N
	}

	public boolean isPurchaseRequestEnabled() throws Exception
	{
		return isPOModuleEnabled() && Boolean.valueOf(config("PurchaseRequest", "Purchase", "false"));//NO I18N
	}

	public String getDefaultCurrency() throws Exception
	{
		return config("DefaultCurrency", "Currency", "$");//NO I18N
	}

	public int getConvNotifDesecriptionSize() throws Exception
	{
		return Integer.parseInt(config("ConvDescriptionSize", "Notification", "1000"));//NO I18N
	}

	public String getMETrackerID() throws Exception
	{
		return config("METrackerID", "Server_Properties", null);//NO I18N
	}

	/** Whether the logged-in user has keyboard shortcuts on (SDUserProfile KBSHORTCUTS, default on). */
	public Boolean getKbStatusForUser() throws Exception
	{
		Object status = profileValue(getUserId(), "KBSHORTCUTS");//NO I18N
		return status == null ? Boolean.TRUE : (Boolean) status;
	}

	/** host:port that mail links point at: GlobalConfig "ServerURL", else this host on the web port of conf/server.xml. */
	public String getSDWebUrl() throws Exception
	{
		return config("ServerURL", "Server_Properties", "localhost:" + com.adventnet.servicedesk.server.utils.SDInstallUtil.getWebServerPort());//NO I18N
	}

	/** The request scheme that conf/TrayIconInfo.xml names ("http" when it names none). */
	public String getScheme() throws Exception
	{
		return com.adventnet.servicedesk.server.utils.SDClientUtil.getRequestScheme();
	}

	public String getServerHomeDir()
	{
		String root = SDDataManager.getInstance().getRootDir();
		return root.endsWith(File.separator) ? root.substring(0, root.length() - 1) : root;
	}

	public String getProductName()
	{
		return SDDataManager.getInstance().getProductName();
	}

	// ---------------------------------------------------------------- attachments

	/** An AttachmentConfig value, e.g. "FileExtensions", or null. */
	public String getAttachmentConfigParamValue(String parameter) throws Exception
	{
		return (String) firstValue("AttachmentConfig", "PARAMVALUE", eq("AttachmentConfig", "PARAMETER", parameter));//NO I18N
	}

	/** The folder that holds the attachment folders; the server home unless configured. */
	public String getAttachmentPath() throws Exception
	{
		String path = getAttachmentConfigParamValue("AttachmentPath");//NO I18N
		return path == null ? getServerHomeDir() : path;
	}

	/** Largest attachment in MB (GlobalConfig AttachmentSize), "10" when unset. */
	public String getFileAttachmentSize() throws Exception
	{
		Object size = getGlobalConfigCache().getValue("GlobalConfig", "PARAMVALUE", eq("GlobalConfig", "PARAMETER", "AttachmentSize"));//NO I18N
		return size == null ? "10" : size.toString();
	}

	/** Whether the file's extension is none of the comma-separated extensions (a blacklist lets it pass, a whitelist refuses it). */
	public boolean validateFileExtension(String fileName, String extensions)
	{
		if(fileName == null || extensions == null || fileName.lastIndexOf('.') < 0)
		{
			return true;
		}
		String ext = fileName.substring(fileName.lastIndexOf('.') + 1).trim().toLowerCase();
		for(String listed : extensions.toLowerCase().split(","))
		{
			if(listed.trim().replaceFirst("^\\.", "").equals(ext))
			{
				return false;
			}
		}
		return true;
	}

	/** A regular expression matching any of the comma-separated content types ("image/*" style). */
	public String getFileContentTypePattern(String contentTypes)
	{
		StringBuilder pattern = new StringBuilder();
		for(String type : contentTypes.split(","))
		{
			if(type.trim().length() > 0)
			{
				pattern.append(pattern.length() > 0 ? "|" : "").append(Pattern.quote(type.trim()).replace("*", "\\E.*\\Q"));
			}
		}
		return pattern.toString();
	}

	/**
	 * Inline images stay where the upload put them, so the text keeps its image URLs; only when a
	 * prefix to replace is given is it changed to the new one.
	 */
	public String updateImageURLInData(String data, Long entityId, String[] folders, String module, String oldPrefix, String newPrefix) throws Exception
	{
		if(data == null || oldPrefix == null || newPrefix == null)
		{
			return data;
		}
		return data.replace(oldPrefix, newPrefix);
	}

	public String getHTMLStrippedValue(String html)
	{
		return html == null ? null : org.jsoup.Jsoup.parse(html).text();
	}

	// ---------------------------------------------------------------- preferences

	/** A stored preference of an account, or null. */
	public String getUserPreference(long accountId, String name) throws Exception
	{
		Criteria criteria = eq("UserPreference", "ACCOUNT_ID", Long.valueOf(accountId)).and(Column.getColumn("UserPreference", "PREF_NAME"), name, QueryConstants.EQUAL);//NO I18N
		return (String) firstValue("UserPreference", "PREF_VALUE", criteria);//NO I18N
	}

	public String getUserPreference(HttpServletRequest request, String name) throws Exception
	{
		Credential cred = AuthUtil.getUserCredential();
		return cred == null ? null : getUserPreference(cred.getAccountId().longValue(), name);
	}

	public void setUserPreference(HttpServletRequest request, String name, Object value) throws Exception
	{
		Credential cred = AuthUtil.getUserCredential();
		if(cred != null)
		{
			setUserPreference(cred.getAccountId().longValue(), name, value);
		}
	}

	/** Stores the value's text as the account's preference. */
	public void setUserPreference(long accountId, String name, Object value) throws Exception
	{
		Criteria criteria = eq("UserPreference", "ACCOUNT_ID", Long.valueOf(accountId)).and(Column.getColumn("UserPreference", "PREF_NAME"), name, QueryConstants.EQUAL);//NO I18N
		DataObject dObj = rs().get("UserPreference", criteria);//NO I18N
		if(dObj.isEmpty())
		{
			Row row = new Row("UserPreference");//NO I18N
			row.set("ACCOUNT_ID", Long.valueOf(accountId));//NO I18N
			row.set("PREF_NAME", name);//NO I18N
			row.set("PREF_VALUE", value == null ? null : value.toString());//NO I18N
			dObj.addRow(row);
			rs().add(dObj);
		}
		else
		{
			Row row = dObj.getFirstRow("UserPreference");//NO I18N
			row.set("PREF_VALUE", value == null ? null : value.toString());//NO I18N
			dObj.updateRow(row);
			rs().update(dObj);
		}
	}

	private static Object profileValue(Long userId, String column) throws Exception
	{
		return userId == null ? null : firstValue("SDUserProfile", column, eq("SDUserProfile", "USERID", userId));//NO I18N
	}

	/** The user's date pattern (SDUserProfile DATE_FORMAT), else the default, e.g. "dd/MM/yyyy". */
	public static String getDateFormatForUser(Long userId) throws Exception
	{
		String format = (String) profileValue(userId, "DATE_FORMAT");//NO I18N
		return format == null ? getDefaultDateFormat() : format;
	}

	/** The user's date and time pattern (SDUserProfile TIME_FORMAT), else the default. */
	public static String getTimeFormatForUser(Long userId) throws Exception
	{
		String format = (String) profileValue(userId, "TIME_FORMAT");//NO I18N
		return format == null ? getDefaultTimeFormat() : format;
	}

	public static String getDefaultDateFormat()
	{
		return DEFAULT_DATE_FORMAT;
	}

	public static String getDefaultTimeFormat()
	{
		return DEFAULT_TIME_FORMAT;
	}

	/** The zones a user may choose (TimeZoneDefinition): label the zone code, value its id. */
	public ArrayList getAllTimeZones() throws Exception
	{
		SelectQuery query = query("TimeZoneDefinition", new String[]{"TimeZoneDefinition"});//NO I18N
		query.addSortColumn(new SortColumn(Column.getColumn("TimeZoneDefinition", "TIMEZONECODE"), true));//NO I18N
		ArrayList zones = new ArrayList();
		for(Iterator it = rs().get(query).getRows("TimeZoneDefinition"); it.hasNext();)//NO I18N
		{
			Row row = (Row) it.next();
			zones.add(new LabelValueBean((String) row.get("TIMEZONECODE"), String.valueOf(row.get("TIMEZONEID"))));//NO I18N
		}
		return zones;
	}

	// ---------------------------------------------------------------- dates

	private static SimpleDateFormat format(Long userId, String pattern) throws Exception
	{
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		String zone = userId == null ? null : rs().getUserTimeZone(userId);
		if(zone != null)
		{
			format.setTimeZone(TimeZone.getTimeZone(zone));
		}
		return format;
	}

	/** The date of the millis in the user's date format; defaultValue for null or negative. */
	public static String getDateAsString(Long userId, Long millis, String defaultValue) throws Exception
	{
		if(millis == null || millis.longValue() <= 0)
		{
			return defaultValue;
		}
		return format(userId, getDateFormatForUser(userId)).format(new Date(millis.longValue()));
	}

	public static String getDateAsString(Long millis, String defaultValue) throws Exception
	{
		return getDateAsString(getInstance().getUserId(), millis, defaultValue);
	}

	/** Date and time of the millis in the user's time format; defaultValue for null or negative. */
	public static String getTimeAsString(Long userId, Long millis, String defaultValue) throws Exception
	{
		if(millis == null || millis.longValue() <= 0)
		{
			return defaultValue;
		}
		return format(userId, getTimeFormatForUser(userId)).format(new Date(millis.longValue()));
	}

	public String getTimeAsString(Long userId, long millis, String defaultValue) throws Exception
	{
		return getTimeAsString(userId, Long.valueOf(millis), defaultValue);
	}

	public String getFormattedTimeValue(Long userId, long millis) throws Exception
	{
		return getTimeAsString(userId, Long.valueOf(millis), "");
	}

	/** Millis of a date string in the pattern, read in the user's time zone; null for an empty string. */
	public static Long getDateStringAsLong(Long userId, String date, String pattern) throws Exception
	{
		if(date == null || date.trim().length() == 0)
		{
			return null;
		}
		return Long.valueOf(format(userId, pattern).parse(date.trim()).getTime());
	}

	/** Millis of a date string in the logged-in user's date format. */
	public Long getDateStringAsLong(String date) throws Exception
	{
		return getDateStringAsLong(getUserId(), date, getDateFormatForUser(getUserId()));
	}

	public String getNumberInDecimalFormat(Double number)
	{
		return number == null ? null : new DecimalFormat("0.00").format(number);//NO I18N
	}

	// ---------------------------------------------------------------- licence and build

	/** The licence's ServiceDesk properties, read through the licence library; empty when it refuses. */
	public ConcurrentHashMap getLicenseProperties()
	{
		if(licenseProperties == null)
		{
			initLicenseProps();
		}
		return licenseProperties;
	}

	public void initLicenseProps()
	{
		ConcurrentHashMap props = new ConcurrentHashMap();
		try
		{
			Properties moduleProps = Wield.getInstance().getModuleProperties("ServiceDesk");//NO I18N
			if(moduleProps != null)
			{
				props.putAll(moduleProps);
			}
		}
		catch(Exception e)
		{
			logger.log(Level.WARNING, "Licence properties unavailable: {0}", e.getMessage());
		}
		licenseProperties = props;
	}

	/** The licence's edition (Enterprise, Standard, ...), or null when the library refuses. */
	public String getLicenseType()
	{
		try
		{
			return Wield.getInstance().getLicenseTypeString();
		}
		catch(Exception e)
		{
			logger.log(Level.WARNING, "Licence type unavailable: {0}", e.getMessage());
			return null;
		}
	}

	private LicenseHandler getLicenseHandler() throws Exception
	{
		return isIT360 ? IT360LicenseHandler.getInstance() : SDPLicenseHandler.getInstance();
	}

	public boolean isModuleEnabled(String module) throws Exception
	{
		return getLicenseHandler().isModuleEnabled(module);
	}

	public static boolean isMSPLicense()
	{
		String type = getInstance().getLicenseType();
		return type != null && type.startsWith("MSP");//NO I18N
	}

	private String buildType() throws Exception
	{
		return config("BuildType", "Server_Properties", "ServiceDesk");//NO I18N
	}

	public boolean isServiceDeskBuild() throws Exception
	{
		return "ServiceDesk".equals(buildType());//NO I18N
	}

	public boolean isAssetBuild() throws Exception
	{
		return "Asset".equals(buildType());//NO I18N
	}

	public boolean IsSasBuild() throws Exception
	{
		return "SaaS".equals(buildType());//NO I18N
	}

	// ---------------------------------------------------------------- sessions

	/** Session ids (SSO ids) that were logged out and must not be served again. */
	public List getAllInactiveSessionIDs()
	{
		synchronized(inactiveSessions)
		{
			return new ArrayList(inactiveSessions);
		}
	}

	public void invalidateSession(String sessionId)
	{
		inactiveSessions.add(sessionId);
	}

	public void removeSession(String sessionId)
	{
		inactiveSessions.remove(sessionId);
	}

	// ---------------------------------------------------------------- messages, logs, errors

	private static void addMessage(HttpServletRequest request, String name, Object message, boolean nextPage)
	{
		if(nextPage)
		{
			request.getSession().setAttribute(name, message);
		}
		else
		{
			request.setAttribute(name, message);
		}
	}

	/** Shows the message on this page, or with keepForNextPage on the next page (after a redirect). */
	public static void addFailureMessage(HttpServletRequest request, String message, boolean keepForNextPage)
	{
		addMessage(request, "failureMessage", message, keepForNextPage);//NO I18N
	}

	public static void addSuccessMessage(HttpServletRequest request, Object message)
	{
		addMessage(request, "successMessage", message, false);//NO I18N
	}

	public static void addInfoMessage(HttpServletRequest request, Object message)
	{
		addMessage(request, "infoMessage", message, false);//NO I18N
	}

	/**
	 * Error names and their codes: the database's own codes where the database has the error (as
	 * MySQL numbers them), and one of this program's for a row that was looked for and is missing.
	 */
	private static final Object[][] ERROR_CODES = {{"ER_DUP_ENTRY", 1062}, {"ER_ROW_IS_REFERENCED", 1451}, {"ER_NO_DATA_EXISTS", -1001}};//NO I18N

	/** The code of a named error, or -1 for a name that has none. */
	public int getAdventNetErrorCode(String errorName)
	{
		for(int i = 0; i < ERROR_CODES.length; i++)
		{
			if(ERROR_CODES[i][0].equals(errorName))
			{
				return ((Integer) ERROR_CODES[i][1]).intValue();
			}
		}
		return -1;
	}

	/**
	 * Shows the message that messages holds under the error's name (e.g. "ER_ROW_IS_REFERENCED"),
	 * else its "Default_Message", as this page's failure message.
	 */
	public void handleException(int errorCode, HttpServletRequest request, Hashtable messages)
	{
		Object message = messages.get("Default_Message");//NO I18N
		for(int i = 0; i < ERROR_CODES.length; i++)
		{
			if(((Integer) ERROR_CODES[i][1]).intValue() == errorCode && messages.get(ERROR_CODES[i][0]) != null)
			{
				message = messages.get(ERROR_CODES[i][0]);
			}
		}
		addFailureMessage(request, message == null ? null : message.toString(), false);
	}

	public static void rollback(String message)
	{
		try
		{
			rs().getUserTransaction().rollback();
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, message, e);
		}
	}

	/** Writes a system log entry; a failure is only logged, as ErrorLogUtil's own populateSystemLog does. */
	public void populateSystemLog(String module, String submodule, String message, String cause, int type, int action)
	{
		try
		{
			ErrorLogUtil.getInstance().populateSystemLog(module, submodule, message, cause, type, action);
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, "System log entry not written: " + message, e);
		}
	}

	public void populateErrorLog(String module, String message, String cause)
	{
		populateSystemLog(module, "", message, cause, ErrorLogUtil.ERROR, ErrorLogUtil.UNKNOWNACTION);
	}

	// ---------------------------------------------------------------- collections

	/** The map as a list of label/value beans (value = key, label = value). */
	public static ArrayList getAsArrayList(Map map)
	{
		ArrayList list = new ArrayList();
		if(map != null)
		{
			for(Iterator it = map.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry) it.next();
				list.add(new LabelValueBean(String.valueOf(entry.getValue()), String.valueOf(entry.getKey())));
			}
		}
		return list;
	}

	/** The same list, also put on the request under the attribute name. */
	public static ArrayList getAsArrayList(Map map, HttpServletRequest request, String attribute)
	{
		ArrayList list = getAsArrayList(map);
		request.setAttribute(attribute, list);
		return list;
	}

	public static void getAsArrayListTM(TreeMap map, HttpServletRequest request, String attribute)
	{
		getAsArrayList(map, request, attribute);
	}

	public static Vector getValuesVector(Hashtable table)
	{
		return table == null ? new Vector() : new Vector(table.values());
	}

	public String getKeyByValue(Map map, String value)
	{
		List<String> keys = getAllKeysByValue(map, value);
		return keys.isEmpty() ? null : keys.get(0);
	}

	public List<String> getAllKeysByValue(Map map, String value)
	{
		List<String> keys = new ArrayList<String>();
		for(Iterator it = map.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry) it.next();
			if(value == null ? entry.getValue() == null : value.equals(String.valueOf(entry.getValue())))
			{
				keys.add(String.valueOf(entry.getKey()));
			}
		}
		return keys;
	}

	public Column addMaxAggregateFunction(Column column)
	{
		Column max = column.maximum();
		max.setColumnAlias(column.getColumnAlias());
		return max;
	}

	// ---------------------------------------------------------------- user-defined fields

	/** COLUMNNAME to ALIASNAME of the table's user-defined fields (ColumnAliases). */
	public Map getUserDefinedFieldsAsMap(String tableName) throws Exception
	{
		Map fields = new LinkedHashMap();
		Criteria criteria = eq("ColumnAliases", "TABLENAME", tableName).and(Column.getColumn("ColumnAliases", "IS_UDF"), Boolean.TRUE, QueryConstants.EQUAL);//NO I18N
		for(Iterator it = rs().get("ColumnAliases", criteria).getRows("ColumnAliases"); it.hasNext();)//NO I18N
		{
			Row row = (Row) it.next();
			fields.put(row.get("COLUMNNAME"), row.get("ALIASNAME"));//NO I18N
		}
		return fields;
	}

	public Map getUserDefinedFieldsAsRevMap(String tableName) throws Exception
	{
		Map reverse = new LinkedHashMap();
		for(Iterator it = getUserDefinedFieldsAsMap(tableName).entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry) it.next();
			reverse.put(entry.getValue(), entry.getKey());
		}
		return reverse;
	}

	/** The aliases of user-defined fields that are common to every module (IS_COMMON). */
	public ArrayList getCommonUDF() throws Exception
	{
		ArrayList fields = new ArrayList();
		Criteria criteria = eq("ColumnAliases", "IS_COMMON", Boolean.TRUE).and(Column.getColumn("ColumnAliases", "IS_UDF"), Boolean.TRUE, QueryConstants.EQUAL);//NO I18N
		for(Iterator it = rs().get("ColumnAliases", criteria).getRows("ColumnAliases"); it.hasNext();)//NO I18N
		{
			fields.add(((Row) it.next()).get("ALIASNAME"));//NO I18N
		}
		return fields;
	}

	public DataObject getNotifyTypeDefDO() throws Exception
	{
		return rs().get(query("NotifyTypeDef", new String[]{"NotifyTypeDef"}));//NO I18N
	}

	public DataObject getSoftwareManufacturerList() throws Exception
	{
		return rs().get(query("SoftwareManufacturer", new String[]{"SoftwareManufacturer"}));//NO I18N
	}
	// ---------------------------------------------------------------- schedules

	/**
	 * Switches the schedule's task on: a disabled Task_Input (ADMIN_STATUS 4) is set to 3, and a
	 * schedule without a Task_Input gets the template's task on the thread pool. Returns the
	 * schedule's rows as they were read.
	 */
	public static DataObject enableTaskInputForSchedule(String scheduleName, String templateName, String threadPool) throws Exception
	{
		SelectQuery query = query("Schedule", new String[]{"Schedule", "Task_Input"});//NO I18N
		query.addJoin(new Join("Schedule", "Task_Input", new String[]{"SCHEDULE_ID"}, new String[]{"SCHEDULE_ID"}, Join.LEFT_JOIN));//NO I18N
		query.setCriteria(eq("Schedule", "SCHEDULE_NAME", scheduleName));//NO I18N
		DataObject scheduleDO = rs().get(query);
		Row taskInput = scheduleDO.containsTable("Task_Input") ? scheduleDO.getFirstRow("Task_Input") : null;//NO I18N
		if(taskInput == null)
		{
			schedule(scheduleName, templateName, threadPool);
		}
		else if(Integer.valueOf(4).equals(taskInput.get("ADMIN_STATUS")))//NO I18N
		{
			rs().getTaskEngine().setTaskInputAdminStatus((Long) taskInput.get("INSTANCE_ID"), 3);//NO I18N
		}
		return scheduleDO;
	}

	public static DataObject enableTaskInputForSchedule(String scheduleName, String templateName) throws Exception
	{
		return enableTaskInputForSchedule(scheduleName, templateName, "ServiceDeskCommon");//NO I18N
	}

	public static DataObject enableCriticalTaskInputForSchedule(String scheduleName, String templateName) throws Exception
	{
		return enableTaskInputForSchedule(scheduleName, templateName, "CommonActivities");//NO I18N
	}

	public static void scheduleTask(String scheduleName, String templateName) throws Exception
	{
		schedule(scheduleName, templateName, "ServiceDeskCommon");//NO I18N
	}

	public static void scheduleCriticalTask(String scheduleName, String templateName) throws Exception
	{
		schedule(scheduleName, templateName, "CommonActivities");//NO I18N
	}

	private static DataObject schedule(String scheduleName, String templateName, String threadPool) throws Exception
	{
		DataObject taskInput = rs().constructDataObject();
		taskInput.addRow(new Row("Task_Input"));//NO I18N
		return rs().getTaskEngine().scheduleTask(scheduleName, templateName, taskInput, 2, 500, 0, threadPool);
	}

	// ---------------------------------------------------------------- mail and notifications

	/** Whether an outgoing mail server (OutgoingMailServer HOSTNAME) is set. */
	public boolean isOutgoingMailConfigured() throws Exception
	{
		DataObject server = rs().get("OutgoingMailServer", (Criteria) null);//NO I18N
		Object host = server.isEmpty() ? null : server.getFirstValue("OutgoingMailServer", "HOSTNAME");//NO I18N
		return host != null && host.toString().trim().length() > 0;
	}

	/** The enabled extra javax.mail properties of the protocol, as MailProperties rows. */
	public Iterator getAdditionalMailProperties(String protocol) throws Exception
	{
		Criteria criteria = eq("MailProperties", "PROTOCOL", protocol).and(Column.getColumn("MailProperties", "ENABLED"), Boolean.TRUE, QueryConstants.EQUAL);//NO I18N
		return rs().get("MailProperties", criteria).getRows("MailProperties");//NO I18N
	}

	/** The user's mail signature (SDUserProfile SIGNATURE), or an empty string. */
	public static String getUserSignature(String userId) throws Exception
	{
		Object signature = profileValue(Long.valueOf(userId), "SIGNATURE");//NO I18N
		return signature == null ? "" : signature.toString();
	}

	/**
	 * Mails a user his login details; userMap as ResetPasswordAction fills it ("email", "fullName",
	 * "userName", "userPwd"). False when no mail server is set or the mail fails.
	 */
	public boolean sendMail(HashMap userMap, DataObject userDO) throws Exception
	{
		if(!isOutgoingMailConfigured() || userMap.get("email") == null)//NO I18N
		{
			return false;
		}
		String content = MessageFormat.format("Dear {0},<br>Your login name is {1} and your password is {2}.", userMap.get("fullName"), userMap.get("userName"), userMap.get("userPwd"));//NO I18N
		try
		{
			return com.adventnet.servicedesk.notification.util.NotificationFactory.getInstance().sendMailNotification((String) userMap.get("email"), "Login details", content) != null;//NO I18N
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, "Mail to user failed", e);
			return false;
		}
	}

	/** Whether the rows pass the help desk's notification filter named filterName (no filter passes). */
	public boolean checkHlpDskFilter(DataObject dObj, String filterName) throws Exception
	{
		return !Boolean.valueOf(config(filterName, "HelpDeskFilter", "false"));//NO I18N
	}

	private void populateNotify(String table, String column, Long notificationId, Long entityId) throws ServiceDeskException
	{
		try
		{
			DataObject dObj = rs().constructDataObject();
			Row row = new Row(table);
			row.set("NOTIFICATIONID", notificationId);//NO I18N
			row.set(column, entityId);
			dObj.addRow(row);
			rs().add(dObj);
		}
		catch(Exception e)
		{
			throw new ServiceDeskException("Notification " + notificationId + " not linked in " + table, e);//NO I18N
		}
	}

	/** Links a sent notification to the request it was about (Notify_WorkOrder). */
	public void populateNotifyWO(Long notificationId, Long workOrderId, String notifyTo, boolean flag) throws ServiceDeskException
	{
		populateNotify("Notify_WorkOrder", "WORKORDERID", notificationId, workOrderId);//NO I18N
	}

	public void populateNotifyMC(Long notificationId, Long contractId, boolean flag) throws ServiceDeskException
	{
		populateNotify("Notify_Contract", "CONTRACTID", notificationId, contractId);//NO I18N
	}

	public void populateNotifyPO(Long notificationId, Long purchaseOrderId, boolean flag) throws ServiceDeskException
	{
		populateNotify("Notify_PO", "PURCHASEORDERID", notificationId, purchaseOrderId);//NO I18N
	}

	public void populateNotifyLoan(Long notificationId, Long loanId, boolean flag) throws ServiceDeskException
	{
		populateNotify("Notify_Loan", "LOANID", notificationId, loanId);//NO I18N
	}

	/**
	 * Writes the rows of each user's RecentItems held in the cache that changed since the last run
	 * in place of the user's rows; one left unchanged is dropped from the cache at its second such run.
	 */
	public void pushRecentItemsToDB() throws Exception
	{
		LinkedHashMap users = com.adventnet.servicedesk.util.CacheUtil.getLRUCacheAsLinkedHashMap(com.adventnet.servicedesk.util.CacheUtil.RECENT_ITEMS);
		for(Iterator it = users == null ? Collections.emptyIterator() : users.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry) it.next();
			com.calvodex.servicedesk.utils.RecentItems recentItems = (com.calvodex.servicedesk.utils.RecentItems) entry.getValue();
			if(!recentItems.isDirtyMap())
			{
				if(recentItems.isMarkedForRemoval())
				{
					com.adventnet.servicedesk.util.CacheUtil.removeFromLRUCache(com.adventnet.servicedesk.util.CacheUtil.RECENT_ITEMS, entry.getKey());
				}
				recentItems.incrementSkippedSchedules();
				continue;
			}
			if(recentItems.isLocked())
			{
				continue;
			}
			recentItems.setLock(true);
			try
			{
				DataObject items = rs().constructDataObject();
				synchronized(recentItems.getRIMap())
				{
					for(Iterator rows = recentItems.getRIMap().values().iterator(); rows.hasNext();)
					{
						items.addRow((Row) rows.next());
					}
					recentItems.setMapasDirty(false);
				}
				rs().delete(eq("RecentItems", "USERID", entry.getKey()));//NO I18N
				rs().add(items);
				recentItems.resetSkippedSchedules();
			}
			finally
			{
				recentItems.setLock(false);
			}
		}
	}
}
