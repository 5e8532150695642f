/*
 * Tracks failed logins per account and per client IP address, and applies CAPTCHA checks,
 * temporary account locks and lock notifications to the login flow. checkIfAnyBadLogin runs before
 * credentials are checked and decides whether to unlock, keep locked, demand a CAPTCHA or clear
 * state. abort runs on a failed login: it records an audit entry, raises the bad-login count and,
 * when CAPTCHA is on, issues a new challenge. commit runs on success and deletes the host's
 * bad-login and lock state. The methods share state through three things: AaaAccBadLoginStatus
 * rows, LockedAccountDetails rows keyed by account and IP, and the session attribute captcha_text
 * that abort sets and checkIfAnyBadLogin reads.
 */
package com.adventnet.servicedesk.authentication.internal;

import com.adventnet.authentication.util.AuthDBUtil;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.util.RememberMeUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.security.XSSEncoder;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;

import org.json.JSONObject;

/**
 * Holds no instance state, so one instance can serve many requests; all state lives in the
 * database, the session and request attributes.
 */
public class LoginUtil {
	
	private static Logger logger = Logger.getLogger(LoginUtil.class.getName());
	
/**
 * Loads the account by login name, service and the DOMAIN_NAME request parameter, then acts on the
 * bad-login row for the caller's IP address. It returns that account DataObject for later use by
 * abort and commit. It returns null if loading fails.
 */
protected DataObject checkIfAnyBadLogin(HttpServletRequest request, CallbackHandler callbackHandler,String loginName, String service) throws LoginException {
        //first check the bad login status
	DataObject accountDO = null;
	try{
            accountDO = AuthDBUtil.getAccountDO(loginName, service,request.getParameter("DOMAIN_NAME"));
            // Both tables are needed: the bad-login row gives the failure count and time, and the
            // admin profile gives the allowed count. Without either one, the method skips all
            // checks.
            if(accountDO.containsTable("AaaAccBadLoginStatus") && accountDO.containsTable("AaaAccAdminProfile"))
            {
                String hostName = request.getRemoteAddr();
                // Every method here uses the same fallback literal for a missing address, so rows
                // written and read for the same client stay keyed alike (commit is the exception).
                hostName = (hostName == null) ? "unknwon" : hostName;
                // Bad-login rows are per host, so failures from one IP address do not lock or
                // challenge the account at another IP address.
                Row badLoginRow = accountDO.getRow("AaaAccBadLoginStatus",new Criteria(Column.getColumn("AaaAccBadLoginStatus", "HOST"),hostName,QueryConstants.EQUAL));
                
                if(badLoginRow != null){
                	
                	Long accountId = (Long)badLoginRow.get("ACCOUNT_ID");
                    Row adminProfileRow = accountDO.getRow("AaaAccAdminProfile");
                    int numof_badlogin = ((Integer) badLoginRow.get("NUMOF_BADLOGIN")).intValue();
                    int allowed_badlogin = ((Integer) adminProfileRow.get("ALLOWED_BADLOGIN")).intValue();
                    // UPDATE_INTERVAL is in minutes; it is scaled to milliseconds below, for
                    // example 30 gives 30*60*1000 = 1,800,000 ms.
                    int updateInterval = (Integer)accountDO.getFirstValue("AaaPasswordProfile","UPDATE_INTERVAL");
                    
                    // This check counts only locks whose bad-login UPDATEDTIME falls inside the
                    // last updateInterval minutes for this host.
                    if(isUserAccountLocked(accountId, hostName, updateInterval)) 
                    {
                        // An outstanding CAPTCHA answer is dropped, so it cannot be replayed once
                        // the account is locked.
                        request.getSession().removeAttribute("captcha_text");
                        long statusUpdatedTime = ((Long)badLoginRow.get("UPDATEDTIME")).longValue();
                        // Example: UPDATEDTIME at 10:00 with a 30 minute interval unlocks only for
                        // a request after 10:30. Before that, the session is invalidated and
                        // account_locked is flagged for the view.
                        if((statusUpdatedTime + updateInterval*60*1000) < System.currentTimeMillis())
                        {
                        	unlockAccount(request, accountId);
                        }
                        else
                        {
                            request.getSession().invalidate();
                            request.setAttribute("account_locked","true");
                        }
                    }
                    else if((numof_badlogin == allowed_badlogin-1 || numof_badlogin == allowed_badlogin))
                    {
                        // Success needs a submitted CAPTCHA_TEXT that exactly matches the text
                        // abort stored in the session. The session copy is then removed so the
                        // same answer works only once.
                        if((request.getParameter("CAPTCHA_TEXT")!=null) && (request.getParameter("CAPTCHA_TEXT").equals(request.getSession().getAttribute("captcha_text"))))
                        {
                            request.getSession().removeAttribute("captcha_text");                		
                            disableCaptchaAuthentication(request, accountId);
                        }
                        else
                        {
                            long statusUpdatedTime = ((Long)badLoginRow.get("UPDATEDTIME")).longValue();
                            Long diffTime = statusUpdatedTime + updateInterval*60*1000;
                            // && binds tighter than ||, so a challenge is issued either when none
                            // is active and the host is not flagged locked, or when the last
                            // failure still lies inside the interval window.
                            if(!isCaptchaAuthEnabled(request, accountDO) && !isUserAccountLocked(accountId, hostName) || (diffTime >= System.currentTimeMillis()))
                            {
                            	enableCaptchaAuthentication(request, accountId);
                                if(request.getParameter("CAPTCHA_TEXT")!=null){
                                    // Set only when the user actually submitted an answer, so the
                                    // first challenge is not shown as a wrong answer.
                                    request.setAttribute("invalid_captcha","true");
                                }
                            }
                            else
                            {
                                // Reached when a challenge or lock flag exists but the window has
                                // passed. The host's failure history and lock row are wiped, so
                                // counting starts again.
                                removeBadLoginStatusIfPresent(accountDO, hostName);
                                request.getSession().removeAttribute("captcha_text");
                                request.removeAttribute("account_locked");
                            }
                        }
                    }
                    else if((numof_badlogin == allowed_badlogin))
                    {
                        logger.info("Number of Bad Login is equal to Allowed Bad Login");
                    }
                }
            }
        } 
        catch(DataAccessException dae) 
        {
            // An account lookup failure is reported to the callback handler with the same text as
            // a bad password. sendOutput may itself throw a LoginException here.
            this.sendOutput(TextOutputCallback.ERROR, "Invalid Login Name or Password. Access denied !", callbackHandler);
            String message = formatLogMsg("Exception occured while fetching account details for user : {0} to access service : {1} ", new Object[]{loginName,service});
            logger.info(message );
            dae.printStackTrace();
        }
		catch(Exception e)
		{
			e.printStackTrace();
		}
        return accountDO;
    }

	/**
	 * Uses -1 to mean "use the cached unlock interval", and passes a null IP address so a lock
	 * from any host counts.
	 */
	public boolean isUserAccountLocked(Long accountId)
	{
		try
		{
			return isUserAccountLocked(accountId,null,-1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Runs one joined query. It finds a LockedAccountDetails row for the account that is flagged
	 * locked, whose IP address equals the host of a bad-login row, and whose bad-login UPDATEDTIME
	 * is newer than now minus the interval. Any error yields false, which callers read as not
	 * locked.
	 */
	private boolean isUserAccountLocked(Long accountId,String ipaddress,int updateInterval)
	{
		try
		{
			if(updateInterval < 0)
			{
				// A negative interval, sent only by the public overload, is replaced by the
				// configured unlock interval.
				updateInterval = getUnlockIntervalTime();
			}
			// Example: interval 30 and now T give a cutoff of T - 1,800,000. A failure recorded at
			// T - 1,000,000 still counts as locked. An interval of 0 makes the cutoff now, so
			// nothing matches.
			Long intervalTime = System.currentTimeMillis() - updateInterval*60*1000;
			
			SelectQuery query = new SelectQueryImpl(Table.getTable("LockedAccountDetails"));
			query.addSelectColumn(Column.getColumn("LockedAccountDetails", "LOCK_ID"));
			query.addSelectColumn(Column.getColumn("LockedAccountDetails", "IS_ACCOUNT_LOCKED"));
			query.addSelectColumn(Column.getColumn("LockedAccountDetails", "ACCOUNT_ID"));
			query.addSelectColumn(Column.getColumn("AaaAccount", "ACCOUNT_ID"));
			query.addSelectColumn(Column.getColumn("AaaAccBadLoginStatus", "ACCOUNT_ID"));
			query.addSelectColumn(Column.getColumn("AaaAccBadLoginStatus","HOST"));
			query.addSelectColumn(Column.getColumn("AaaAccBadLoginStatus","UPDATEDTIME"));
			
			Join account = new Join("LockedAccountDetails", "AaaAccount", new String[]{"ACCOUNT_ID"},new String[]{"ACCOUNT_ID"},Join.LEFT_JOIN);
			// The inner join drops lock rows whose account has no bad-login rows. So a lock flag
			// alone, with its failure history deleted, does not report a lock.
			Join badlogin = new Join("AaaAccount","AaaAccBadLoginStatus",new String[]{"ACCOUNT_ID"},new String[]{"ACCOUNT_ID"},Join.INNER_JOIN);
			query.addJoin(account);
			query.addJoin(badlogin);
			
			Criteria cri = new Criteria(Column.getColumn("LockedAccountDetails", "IS_ACCOUNT_LOCKED"),Boolean.TRUE,QueryConstants.EQUAL);
			cri = cri.and(Column.getColumn("LockedAccountDetails", "IPADDRESS"),Column.getColumn("AaaAccBadLoginStatus", "HOST"),QueryConstants.EQUAL);
			cri = cri.and(Column.getColumn("AaaAccBadLoginStatus", "UPDATEDTIME"),intervalTime,QueryConstants.GREATER_THAN);
			cri = cri.and(Column.getColumn("LockedAccountDetails", "ACCOUNT_ID"),accountId,QueryConstants.EQUAL);
			if(ipaddress != null)
			{
				// The IP filter is optional; when it is omitted, a lock recorded for any host
				// counts.
				cri = cri.and(Column.getColumn("LockedAccountDetails","IPADDRESS"),ipaddress,QueryConstants.EQUAL);
			}
			query.setCriteria(cri);
			
			DataObject dObject = DataAccessUtil.getInstance().get(query);
			return dObject.containsTable("LockedAccountDetails");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
		return false;
	}

	/**
	 * Reads the stored IS_ACCOUNT_LOCKED flag for the account and IP with no time window. If no
	 * row exists, or the flag is null (unboxing then throws and is caught), it returns false.
	 */
	private boolean isUserAccountLocked(Long accountId,String ipaddress)
	{
		try
		{
			Criteria cri = new Criteria(Column.getColumn("LockedAccountDetails", "IPADDRESS"),ipaddress,QueryConstants.EQUAL);
			cri = cri.and(Column.getColumn("LockedAccountDetails", "ACCOUNT_ID"),accountId,QueryConstants.EQUAL);
			DataObject dObject = DataAccessUtil.getInstance().get("LockedAccountDetails",cri);
			if(!dObject.containsTable("LockedAccountDetails"))
			{
				return false;
			}
			return (Boolean)dObject.getFirstRow("LockedAccountDetails").get("IS_ACCOUNT_LOCKED");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
		return false;
	}

	/**
	 * Returns the unlock interval in minutes from the password profile whose PASSWDPROFILE_ID is
	 * 2, cached under ACCOUNT_LOCKED_INTERVAL_TIME. The cache entry is tied to the
	 * AaaPasswordProfile table. Any failure returns 0, including a missing profile, where toString
	 * on null throws.
	 */
	public int getUnlockIntervalTime()
	{
		try
		{		
			List tableNames = new ArrayList(1);
	        tableNames.add("AaaPasswordProfile");
	        Object timeInterval = CacheUtil.getFromCache("ACCOUNT_LOCKED_INTERVAL_TIME", tableNames, Boolean.FALSE.booleanValue());
	        if(timeInterval == null)
	    	{
	    		Criteria cri = new Criteria(new Column("AaaPasswordProfile","PASSWDPROFILE_ID"),2L,QueryConstants.EQUAL);
	    		DataObject dObject = DataAccessUtil.getInstance().get("AaaPasswordProfile",cri);
	    		
	    		if(dObject.containsTable("AaaPasswordProfile"))
	    		{
	    			timeInterval = dObject.getFirstRow("AaaPasswordProfile").get("UPDATE_INTERVAL");
	    			// Only a found value is cached, so a missing profile is queried again on each
	    			// call.
	    			CacheUtil.addToCache("ACCOUNT_LOCKED_INTERVAL_TIME", timeInterval, tableNames);
	    			
	    		}
	    	}
	        return Integer.valueOf(timeInterval.toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	private void unlockAccount(HttpServletRequest request,Long accountId)
	{
		updateAccount(request, accountId,Boolean.FALSE);
	}
	
	private void lockAccount(HttpServletRequest request,Long accountId)
	{
		updateAccount(request, accountId,Boolean.TRUE);
	}
	
	/**
	 * Changes only an existing LockedAccountDetails row for the account and the request's IP
	 * address. If no such row exists yet, the update matches nothing and no lock is recorded. Such
	 * rows are created by updateCaptchaAuthentication.
	 */
	private void updateAccount(HttpServletRequest request,Long accountId,Boolean isAccountLocked)
	{
		try{
			String hostName = request.getRemoteAddr();
            hostName = (hostName == null) ? "unknwon" : hostName;
            UpdateQuery query = new UpdateQueryImpl("LockedAccountDetails");
            query.setUpdateColumn("IS_ACCOUNT_LOCKED", isAccountLocked);
            Criteria cri = new Criteria(Column.getColumn("LockedAccountDetails", "ACCOUNT_ID"), accountId,QueryConstants.EQUAL);
            cri = cri.and(Column.getColumn("LockedAccountDetails", "IPADDRESS"), hostName,QueryConstants.EQUAL);
            query.setCriteria(cri);
            DataAccessUtil.getInstance().update(query);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void  disableCaptchaAuthentication(HttpServletRequest request, Long accountId)
	{
		updateCaptchaAuthentication(request, accountId, Boolean.FALSE);
	}

	private void enableCaptchaAuthentication(HttpServletRequest request, Long accountId)
	{
		updateCaptchaAuthentication(request, accountId, Boolean.TRUE);
	}

	/**
	 * Creates or updates the LockedAccountDetails row for the account and IP address. It sets the
	 * CAPTCHA flag and the user agent derived from the User-Agent header, then persists the result
	 * in one update call.
	 */
	private void updateCaptchaAuthentication(HttpServletRequest request, Long accountId, Boolean isCaptchaAuthEnabled)
	{
		try{
			String hostName = request.getRemoteAddr();
			hostName = (hostName == null) ? "unknwon" : hostName;
			String userAgent = new RememberMeUtil().getUserAgent(request.getHeader("User-Agent"));
			SelectQuery query = new SelectQueryImpl(Table.getTable("LockedAccountDetails"));
			query.addSelectColumn(Column.getColumn("LockedAccountDetails", "*"));
			Criteria cri = new Criteria(Column.getColumn("LockedAccountDetails", "ACCOUNT_ID"), accountId,QueryConstants.EQUAL);
			cri = cri.and(Column.getColumn("LockedAccountDetails", "IPADDRESS"), hostName,QueryConstants.EQUAL);
			query.setCriteria(cri);
			DataObject dObj = DataAccessUtil.getInstance().get(query);
			if(dObj.containsTable("LockedAccountDetails"))
			{
				// An existing row is changed in place; this keeps its LOCK_ID, which notifications
				// and links refer to.
				Row rowObj = dObj.getRow("LockedAccountDetails");
				rowObj.set("ACCOUNT_ID", accountId);
				rowObj.set("IPADDRESS", hostName);
				rowObj.set("USERAGENT", userAgent);
				rowObj.set("IS_CAPTCHA_AUTH_ENABLED", isCaptchaAuthEnabled);
				dObj.updateRow(rowObj);
			}
			else
			{
				Row rowObj = new Row("LockedAccountDetails");
				rowObj.set("ACCOUNT_ID", accountId);
				rowObj.set("IPADDRESS", hostName);
				rowObj.set("USERAGENT", userAgent);
				rowObj.set("IS_CAPTCHA_AUTH_ENABLED", isCaptchaAuthEnabled);
				dObj.addRow(rowObj);
			}
			DataAccessUtil.getInstance().update(dObj); 
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Account id comes from the first bad-login row, of whatever host. The CAPTCHA flag is then
	 * checked only for that account together with the caller's IP address. No bad-login rows, or
	 * any error, means disabled.
	 */
	public boolean isCaptchaAuthEnabled(HttpServletRequest request, DataObject accountDO)
	{
		try
		{
			if(!accountDO.containsTable("AaaAccBadLoginStatus")){
				return false;
			}
			Long accountId = (Long)accountDO.getFirstRow("AaaAccBadLoginStatus").get("ACCOUNT_ID");
			String hostName = request.getRemoteAddr();
			hostName = (hostName == null) ? "unknwon" : hostName;
			SelectQuery query = new SelectQueryImpl(Table.getTable("LockedAccountDetails"));
			query.addSelectColumn(Column.getColumn("LockedAccountDetails", "LOCK_ID"));
			Criteria cri = new Criteria(Column.getColumn("LockedAccountDetails", "ACCOUNT_ID"), accountId,QueryConstants.EQUAL);
			cri = cri.and(Column.getColumn("LockedAccountDetails", "IPADDRESS"), hostName,QueryConstants.EQUAL);
			cri = cri.and(Column.getColumn("LockedAccountDetails", "IS_CAPTCHA_AUTH_ENABLED"), Boolean.TRUE,QueryConstants.EQUAL);
			query.setCriteria(cri);
			DataObject dObj = DataAccessUtil.getInstance().get(query);
			if(!dObj.containsTable("LockedAccountDetails")){
				return false;
			}
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}


/**
 * Wraps the message in a single TextOutputCallback for the JAAS handler. Any handler failure
 * becomes a LoginException, with the original exception as its cause.
 */
protected void sendOutput(int type, String message, CallbackHandler handler) throws LoginException {
    TextOutputCallback toc = new TextOutputCallback(type, message);
    Callback[] c = { toc };
    try {
                handler.handle (c);
            } catch(Exception e) {
                    LoginException le = new LoginException("Could sent login result via callbacks");
                    le.initCause( new Throwable(e));
                    throw le;
            } 
}

/**
 * Called on login failure.
 *
 * @return true if captcha authentication is enabled for the account from this host.
 * @throws LoginException if a failure occurs.
 */
protected boolean abort(HttpServletRequest request, DataObject accountDO, String loginName, String service) throws LoginException
{
	// Whether CAPTCHA is active decides the path: without it, the failure is audited and counted;
	// with it, the failure is neither audited nor counted, but a new challenge is issued.
	logger.log(Level.INFO, "#####LoginUtil abort calling : loginName "+loginName);
    boolean result = false;
    String hostName = request.getRemoteAddr();
    hostName = (hostName == null) ? "unknwon" : hostName;
	boolean isCaptchaAuthEnabled = isCaptchaAuthEnabled(request, accountDO);
    if(!isCaptchaAuthEnabled)
    {
        try {
            Properties prop = new Properties();
            prop.put("request",request);
            // A null service is audited under "System" so the audit record always names a service.
            service = (service == null) ? "System" : service;            
            DataObject auditRecord = AuthUtil.constructAuditRecordDO(loginName, service, hostName,"FAILED","LOGIN",prop);
            AuthUtil.createAuditRecord(auditRecord, null);

            Row accProfileRow = accountDO.getFirstRow("AaaAccAdminProfile");
            int allBadLogin = ((Integer) accProfileRow.get("ALLOWED_BADLOGIN")).intValue ();
            // An ALLOWED_BADLOGIN of -1 turns failure counting off, so the account can never be
            // locked by this code.
            if (allBadLogin != -1) {
                updateBadLoginCount(accountDO, hostName, request);
            }		
        } catch (Exception e) {
            // Any failure while auditing or counting ends the login with a LoginException instead
            // of being ignored.
            LoginException le = new LoginException("Could not create audit record");
            le.initCause(e);
            throw le;
        }
    }
    else {
        result = true;
    }
    logger.log(Level.INFO, "#####LoginUtil abort calling : result "+result);
    try
    {
        if(isCaptchaAuthEnabled)
        {
            // %08x always gives exactly eight hex digits for any int, negatives included. For
            // example nextInt returning 255 gives "000000ff", so the substring keeps the full
            // text.
            String captchaText = String.format("%08x", new SecureRandom().nextInt());
            captchaText = captchaText.substring(0, 8);
            CaptchaGenerator captchaGenerator = new CaptchaGenerator();
            String captchaImage = captchaGenerator.getCaptchaImage(captchaText);

            if (captchaImage != null){
                // The image goes into the request for the page being rendered, while the expected
                // text stays server-side in the session. There checkIfAnyBadLogin compares it with
                // CAPTCHA_TEXT.
                request.setAttribute("captcha_image", captchaImage);
                request.getSession().setAttribute("captcha_text",captchaText);
            }
            else {
                logger.log(Level.INFO, "#####captcha image : "+captchaImage);
            }	
        }
        else {
            logger.log(Level.INFO, "#####Enable captcha authentication : "+isCaptchaAuthEnabled);
        }
        return result;
    }
    catch (Exception re)
    {
        String message = formatLogMsg("RemoteException occured {0}" , new Object[] {re.getMessage()});
        // Any error while building the challenge aborts the login with a LoginException.
        throw new LoginException(message);
    }
}

/**
 * Raises the per-host failure count and locks the account when the count reaches the allowed
 * limit. It also refreshes UPDATEDTIME, which starts or extends the lock window checked by
 * isUserAccountLocked. Every persistence error is caught and printed, so the caller sees no
 * failure.
 */
private void updateBadLoginCount(DataObject accountDO, String hostName, HttpServletRequest request) throws Exception 
{
    try 
    {
        int attemptsMade = -1;
        int allowedBadLogin = ((Integer) accountDO.getFirstRow("AaaAccAdminProfile").get("ALLOWED_BADLOGIN")).intValue();
        Long accountId = (Long) accountDO.getFirstValue("AaaAccount", "ACCOUNT_ID");
        
        Row accBadLoginStatusRow = accountDO.getRow("AaaAccBadLoginStatus",new Criteria(Column.getColumn("AaaAccBadLoginStatus", "HOST"),hostName,QueryConstants.EQUAL));
        int updateInterval = (Integer)accountDO.getFirstValue("AaaPasswordProfile","UPDATE_INTERVAL");
        // The first failure from a host creates its row with count 1 and the current time.
        if (accBadLoginStatusRow == null) 
        {
            accBadLoginStatusRow = new Row("AaaAccBadLoginStatus");
            accBadLoginStatusRow.set("ACCOUNT_ID", accountId);
            accBadLoginStatusRow.set("HOST", hostName);
            accBadLoginStatusRow.set("NUMOF_BADLOGIN", new Integer(1));
            accBadLoginStatusRow.set("UPDATEDTIME", new Long(System.currentTimeMillis()));
            accountDO.addRow(accBadLoginStatusRow);
            accountDO = ResourcesUtil.getInstance().getPersistenceLite().update(accountDO);
        }
        else if(!isUserAccountLocked(accountId, hostName, updateInterval)) 
        {
            attemptsMade = ((Integer) accBadLoginStatusRow.get("NUMOF_BADLOGIN")).intValue();
            // Example with ALLOWED_BADLOGIN 3: failures move the count 1 to 2, and the failure
            // that arrives at count 2 sets it to 3. It then flags the lock and sets
            // account_locked.
            if (attemptsMade == (allowedBadLogin - 1)) 
            {
                accBadLoginStatusRow.set("NUMOF_BADLOGIN", new Integer(attemptsMade + 1));
                accBadLoginStatusRow.set("UPDATEDTIME", new Long(System.currentTimeMillis()));
                accountDO.updateRow(accBadLoginStatusRow);
                accountDO = ResourcesUtil.getInstance().getPersistenceLite().update(accountDO);
                lockAccount(request, accountId);
                request.setAttribute("account_locked","true");
            }
            else
            {
                if(!isUserAccountLocked(accountId, hostName, updateInterval))
                {
                	// A count already at the limit is not raised further. A repeated failure there
                	// sets the lock flag instead.
                	if (attemptsMade != allowedBadLogin)
                	{    
                		accBadLoginStatusRow.set("NUMOF_BADLOGIN", new Integer(attemptsMade + 1));                
                	}
                	else
                	{
                		lockAccount(request, accountId);
                		request.setAttribute("account_locked","true");
                	}               
                }
                accBadLoginStatusRow.set("UPDATEDTIME", new Long(System.currentTimeMillis()));
                accountDO.updateRow(accBadLoginStatusRow);
                accountDO = ResourcesUtil.getInstance().getPersistenceLite().update(accountDO);
                
            }
            // Reads the request attribute, so a lock flagged on this failure sends the
            // notification with this request's host and lock id.
            if("true".equals(request.getAttribute("account_locked")))
            {
            	sendNotificationForAccountLocked(request, accountId, accountDO);
            }
        }
        else
        {
            // While locked, only the time is refreshed. Each further failure inside the window
            // pushes the unlock time later.
            accBadLoginStatusRow.set("UPDATEDTIME", new Long(System.currentTimeMillis()));
            accountDO.updateRow(accBadLoginStatusRow);
            accountDO = ResourcesUtil.getInstance().getPersistenceLite().update(accountDO);
        }
    } 
    catch(DataAccessException dae) 
    {
    	dae.printStackTrace();
    }
    catch(Exception e)
    {
    	e.printStackTrace();
    }
}

/**
 * Deletes the host's bad-login row, the security notifications linked to its lock, and the lock
 * row. The lock id must be read before the lock row is deleted, because the notification delete is
 * keyed by it. Errors are silently ignored.
 */
private void removeBadLoginStatusIfPresent(DataObject accountDO, String ipaddress)
{
	try
	{
		if(accountDO.containsTable("AaaAccBadLoginStatus"))
		{
			Row badLoginRow = accountDO.getRow("AaaAccBadLoginStatus",new Criteria(Column.getColumn("AaaAccBadLoginStatus", "HOST"),ipaddress,QueryConstants.EQUAL));
	        if(badLoginRow != null)
	        {
	        	Long accountId = (Long)badLoginRow.get("ACCOUNT_ID");
	        	accountDO.deleteRow(badLoginRow);
	        	ResourcesUtil.getInstance().getPersistenceLite().update(accountDO);
	        	Long lockId = this.getAccountLockId(accountId, ipaddress);
	        	if(lockId != null)
	        	{
	        		// Matches the DynamicNotifications rows written by
	        		// updateTechnicianNotification, which use module "security" and the lock id as
	        		// MODULEID.
	        		DataAccessUtil.getInstance().delete(new Criteria(Column.getColumn("DynamicNotifications", "MODULEID"), lockId,QueryConstants.EQUAL).and(Column.getColumn("DynamicNotifications", "MODULE"), "security",QueryConstants.EQUAL));
	        	}
	        	Criteria cri = new Criteria(Column.getColumn("LockedAccountDetails", "ACCOUNT_ID"), accountId,QueryConstants.EQUAL);
	        	cri = cri.and(Column.getColumn("LockedAccountDetails", "IPADDRESS"), ipaddress,QueryConstants.EQUAL);
	        	DataAccessUtil.getInstance().delete(cri);
	        }
		}
	}
	catch(Exception e){}
}

/**
 * Clears the lock flag for the account and the request's IP address; it does not touch failure
 * counts or CAPTCHA state.
 */
private void removeAccountLockedStatus(DataObject accountDO,HttpServletRequest request,Long accountId)
{
	try
	{
		String hostName = request.getRemoteAddr();
		hostName = (hostName == null) ? "unknwon" : hostName;
		UpdateQuery uquery = new UpdateQueryImpl("LockedAccountDetails");
		Criteria cri = new Criteria(Column.getColumn("LockedAccountDetails", "ACCOUNT_ID"), accountId,QueryConstants.EQUAL);
		cri = cri.and(Column.getColumn("LockedAccountDetails", "IPADDRESS"), hostName,QueryConstants.EQUAL);
		uquery.setCriteria(cri);
		uquery.setUpdateColumn("IS_ACCOUNT_LOCKED", Boolean.FALSE);
		
		DataAccessUtil.getInstance().update(uquery);
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}

/**
 * Runs after a successful login and clears this host's failure and lock state. When the remote
 * address is missing, it keys the cleanup by the local host name, not by the fallback literal used
 * elsewhere. It returns true or throws a RuntimeException.
 */
public boolean commit(DataObject accountDO, HttpServletRequest request, Subject subject) throws LoginException  
{
    try 
    {
        String hostName = request.getRemoteAddr();
        if (hostName == null) 
        {
            // get the hostname
            hostName = AuthUtil.getLocalHostName();
        }	
        removeBadLoginStatusIfPresent(accountDO, hostName);
        return true;
    } 
    catch(Exception e) 
    {
        throw new RuntimeException("Unable to Commit : SDRelationalLoginModule", e);
    }
}

/**
 * Notifies configured recipients that an account was locked from the request's IP address. It does
 * this only when the account data includes its AaaUser row. Email and in-app notices are each
 * switched by a SECURITY_SETTINGS global value; a missing value leaves that channel off.
 */
private void sendNotificationForAccountLocked(HttpServletRequest request,Long accountId,DataObject accountDO) throws Exception
{
	try
	{
		if(accountDO.containsTable("AaaUser"))
		{
			boolean isEmailNotify = Boolean.FALSE;
			boolean isTechSpaceNotify = Boolean.FALSE;
			Long userId = (Long)accountDO.getFirstRow("AaaUser").get("USER_ID");
			String hostName = request.getRemoteAddr();
			hostName = (hostName == null) ? "unknwon" : hostName;
			Long lockId = getAccountLockId(accountId, hostName);
			String userName = (String)accountDO.getFirstRow("AaaUser").get("FIRST_NAME");
			String emailNotify = GlobalConfigUtil.getInstance().getGlobalConfigValue("EMAIL_NOTIFICATION", "SECURITY_SETTINGS");
			if(emailNotify != null)
			{
				isEmailNotify = Boolean.valueOf(emailNotify);
			}
			String techSpaceNotify = GlobalConfigUtil.getInstance().getGlobalConfigValue("TECHNICIAN_SPACE_NOTIFICATION", "SECURITY_SETTINGS");
			if(techSpaceNotify != null)
			{
				isTechSpaceNotify = Boolean.valueOf(techSpaceNotify);
			}
			// Recipients come from NotifyLockedAccountTo, joined through technician and user rows
			// to their contact email. The query keeps only users whose SDUser STATUS is ACTIVE.
			SelectQuery query = new SelectQueryImpl(Table.getTable("NotifyLockedAccountTo"));
			query.addSelectColumn(Column.getColumn("NotifyLockedAccountTo", "TECHNICIANID"));
			query.addSelectColumn(Column.getColumn("AaaUser", "USER_ID"));
			query.addSelectColumn(Column.getColumn("AaaUser", "FIRST_NAME"));
			query.addSelectColumn(Column.getColumn("SDUser", "USERID"));
			query.addSelectColumn(Column.getColumn("SDUser", "STATUS"));
			query.addSelectColumn(Column.getColumn("HelpDeskCrew", "TECHNICIANID"));
			query.addSelectColumn(Column.getColumn("AaaUserContactInfo", "USER_ID"));
			query.addSelectColumn(Column.getColumn("AaaUserContactInfo", "CONTACTINFO_ID"));
			query.addSelectColumn(Column.getColumn("AaaContactInfo", "CONTACTINFO_ID"));
			query.addSelectColumn(Column.getColumn("AaaContactInfo", "EMAILID"));
			query.setCriteria(new Criteria(Column.getColumn("SDUser", "STATUS"),"ACTIVE",QueryConstants.EQUAL));
			Join notifyTech = new Join("NotifyLockedAccountTo", "HelpDeskCrew", new String[]{"TECHNICIANID"}, new String[]{"TECHNICIANID"},"NotifyLockedAccountTo", "HelpDeskCrew" ,Join.LEFT_JOIN);
			Join technician = new Join("HelpDeskCrew", "SDUser", new String[]{"TECHNICIANID"}, new String[]{"USERID"},"HelpDeskCrew", "SDUser" ,Join.LEFT_JOIN);
			Join sdUser = new Join("SDUser", "AaaUser", new String[]{"USERID"}, new String[]{"USER_ID"},"SDUser", "AaaUser" ,Join.LEFT_JOIN);
			Join userContactInfo = new Join("AaaUser", "AaaUserContactInfo", new String[]{"USER_ID"}, new String[]{"USER_ID"},"AaaUser", "AaaUserContactInfo" ,Join.LEFT_JOIN);
			Join contactInfo = new Join("AaaUserContactInfo", "AaaContactInfo", new String[]{"CONTACTINFO_ID"}, new String[]{"CONTACTINFO_ID"},"AaaUserContactInfo", "AaaContactInfo" ,Join.LEFT_JOIN);
			query.addJoin(notifyTech);
			query.addJoin(technician);
			query.addJoin(sdUser);
			query.addJoin(userContactInfo);
			query.addJoin(contactInfo);
			
			DataObject dObject = DataAccessUtil.getInstance().get(query);
			if(dObject.containsTable("NotifyLockedAccountTo"))
			{
				Row rowObj = null;
				Row userRow = null;
				Row userContactInfoRow = null;
				Row contactInfoRow = null;
				Long contactInfoId = null;
				Long techId = null;
				String techName = null;
				String emailId = null;
				String emailIds = null;
				Map techNotifyList = null;
				Iterator it = dObject.getRows("NotifyLockedAccountTo");
				while(it.hasNext())
				{
					rowObj = (Row)it.next();
					techId = (Long)rowObj.get("TECHNICIANID");
					// These lookups assume each recipient has a user, contact link and contact row
					// in the result. A missing one throws, and the outer catch then drops all
					// notifications for this lock.
					userRow = dObject.getRow("AaaUser",new Criteria(Column.getColumn("AaaUser", "USER_ID"), techId,QueryConstants.EQUAL));
					techName = (String)userRow.get("FIRST_NAME");
					userContactInfoRow = dObject.getRow("AaaUserContactInfo",new Criteria(Column.getColumn("AaaUserContactInfo", "USER_ID"), techId,QueryConstants.EQUAL));
					contactInfoId = (Long)userContactInfoRow.get("CONTACTINFO_ID");
					contactInfoRow = dObject.getRow("AaaContactInfo",new Criteria(Column.getColumn("AaaContactInfo", "CONTACTINFO_ID"), contactInfoId,QueryConstants.EQUAL));
					emailId = (String)contactInfoRow.get("EMAILID");
					// Only recipients whose user type is "Technician" are notified by either
					// channel.
					if("Technician".equals(ServiceDeskUtil.getInstance().getUserType(techId)))
					{
						if(isTechSpaceNotify)
						{
							if(techNotifyList == null)
							{
								techNotifyList = new HashMap();
							}
							// The map keeps one entry per technician, so a duplicate recipient row
							// gets only one in-app notice.
							techNotifyList.put(techId, lockId);
						}
						if(isEmailNotify && !"".equals(emailId) && emailId != null)
						{
							if(emailIds == null)
							{
								emailIds = emailId;
							}
							else
							{
								// Addresses are joined with commas, so one mail goes to all
								// recipients; two technicians give two addresses joined by a
								// comma.
								emailIds = emailIds+","+emailId;
							}
						}
					}
				}
				if(techNotifyList != null && techNotifyList.size() > 0)
				{
					updateTechnicianNotification(techNotifyList);
				}
				if(emailIds != null)
				{
					try
					{
						// The user name and host are HTML-encoded because they are placed in a
						// text/html mail body.
						String subject = "User account "+XSSEncoder.getInstance().encodeHTML(userName)+" is locked";
						String url = constructUrl(userId, lockId);
						String description = "The user account "+XSSEncoder.getInstance().encodeHTML(userName)+" has been locked since wrong password has been submitted by the account holder from "+XSSEncoder.getInstance().encodeHTML(hostName)+". Click <a href="+url+" >here</a> to view more details.";
						String messageId = NotificationFactory.getInstance().sendMailNotification(emailIds, subject, description, null,"text/html; charset=utf-8");
						if(messageId != null)
						{
							// The sent mail is recorded against the locked user only when the mail
							// service returns a message id.
							NotificationFactory.getInstance().populateNotificationTable(null,userId , subject, description,null, messageId);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}

/**
 * Builds the link to the lock details page. The query string becomes, for example,
 * ?userType=technician&lockid=42 for a technician with lock 42. It uses userType=requester for
 * non-technicians and omits lockid when the lock id is null. On error it returns whatever has been
 * built so far, possibly empty.
 */
private String constructUrl(Long userId,Long lockId) throws Exception
{
	String URL = "";
	try{
		URL = ServiceDeskUtil.getInstance().getScheme()+"://"+ServiceDeskUtil.getInstance().getSDWebUrl().concat("/jsp/lockeduserdetails.jsp?userType=");
		if(isTechnician(userId))
		{	
			URL = URL.concat("technician");			
		}
		else
		{
			URL = URL.concat("requester");		
		}
		if(lockId != null)
		{
			URL = URL.concat("&lockid=").concat(lockId.toString());
		}
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	return URL;
}

/**
 * A user counts as a technician when a HelpDeskCrew row has their id; any error gives false.
 */
private boolean isTechnician(Long userID)
{
	try{
		Criteria cri = new Criteria(new Column("HelpDeskCrew","TECHNICIANID"), userID,QueryConstants.EQUAL);
        DataObject dObject = DataAccessUtil.getInstance().get("HelpDeskCrew", cri);
		return dObject.containsTable("HelpDeskCrew");
	}catch(Exception e){
		e.printStackTrace();
	}
	return false;
}

/**
 * For each technician, adds a DynamicNotifications row and a UserNotifications row linked by
 * DYNAMICNOTIFICATIONID. The MODULEID is the lock id and the owner is the system user. All rows
 * are persisted in one add, and the cached unread counts are then updated.
 */
private void updateTechnicianNotification(Map techNotifyList)
{
	try
	{
		DataObject dObject = DataAccessUtil.getInstance().constructDataObject();
		Row rowObj = null;
		for(Object techId : techNotifyList.keySet())
		{
			rowObj = new Row("DynamicNotifications");
			rowObj.set("MODULE", "security");
			rowObj.set("MODULEID",Long.valueOf(techNotifyList.get(techId).toString()));
			rowObj.set("NOTIFY_TYPE", "account-locked");
			rowObj.set("NOTIFY_TIME", Long.valueOf(System.currentTimeMillis()));
			rowObj.set("OWNERID", getSystemUserId());
			dObject.addRow(rowObj);
			Row dynamicRow = rowObj;
			rowObj = new Row("UserNotifications");
			// The id is read from the row just added to the same DataObject, so the link between
			// the two rows is resolved when the whole object is added.
			rowObj.set("DYNAMICNOTIFICATIONID", dynamicRow.get("DYNAMICNOTIFICATIONID"));
			rowObj.set("USERID", Long.valueOf(techId.toString()));
			dObject.addRow(rowObj);
		}
		DataAccessUtil.getInstance().add(dObject);
		updateUserNotificationsCache(dObject);
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}


/**
 * Raises the cached notifCount by one for each notified user already present in the
 * USER_NOTIFICATION_COUNT map, skipping the owner. Users not cached, and a missing map, are left
 * alone. The map is written back after each change.
 */
private void updateUserNotificationsCache(DataObject notifDO) throws Exception
{
    HashMap notifUserMap = (HashMap) CacheUtil.getFromCache("USER_NOTIFICATION_COUNT");
    JSONObject notifJSON =  null;
    try {
        if (notifUserMap != null) {
            Iterator userItr = notifDO.get("UserNotifications", "USERID");
            Object ownerId = notifDO.getFirstValue("DynamicNotifications", "OWNERID");
            while (userItr.hasNext()) {
                Object userId = userItr.next();
                if (!ownerId.equals(userId)) {
                    notifJSON = (JSONObject) notifUserMap.get(userId);
                    if (notifJSON != null) {
                        Integer notifCount = (Integer) notifJSON.get("notifCount");
                        notifCount = notifCount + 1;
                        notifJSON.put("notifCount", notifCount);
                        notifUserMap.put(userId, notifJSON);
                    }
                    CacheUtil.addToCache("USER_NOTIFICATION_COUNT", notifUserMap, null);
                }
            }
        }
    } 
    catch (Exception ex) 
    {
        ex.printStackTrace();
    }
}

/**
 * Finds the first AaaUser whose FIRST_NAME matches "System" with LIKE; it returns null if none
 * exists.
 */
private Long getSystemUserId() throws Exception
{
    Long userId = null;
    Criteria cri = new Criteria(Column.getColumn("AaaUser", "FIRST_NAME"), "System", QueryConstants.LIKE);
    DataObject dObject = DataAccessUtil.getInstance().get("AaaUser", cri);
    if (dObject.containsTable("AaaUser")) {
        userId = (Long) dObject.getFirstRow("AaaUser").get("USER_ID");
    }
    return userId;
}

/**
 * Returns the LOCK_ID of the lock row for the account and IP address, or null when there is none
 * or on error.
 */
private Long getAccountLockId(Long accountId,String ipaddress)
{
	Long lockId = null;
	try
	{
		Criteria cri = new Criteria(Column.getColumn("LockedAccountDetails", "ACCOUNT_ID"),accountId,QueryConstants.EQUAL);
		cri = cri.and(Column.getColumn("LockedAccountDetails", "IPADDRESS"),ipaddress,QueryConstants.EQUAL);
		DataObject dObject = DataAccessUtil.getInstance().get("LockedAccountDetails",cri);
		if(dObject.containsTable("LockedAccountDetails"))
		{
			lockId = (Long)dObject.getFirstRow("LockedAccountDetails").get("LOCK_ID");
		}
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	return lockId;
}

/**
 * Computes an MD5 digest of the password bytes followed by the salt bytes, converts it with
 * AuthUtil, and compares it with the stored value. The order password then salt must match the
 * order used when the stored value was created.
 */
public boolean checkMD5Password(String saltValue, byte[] password, String dbPasswordValue) throws Exception 
{
    byte[] salt = AuthUtil.convertToByteArray(saltValue);
    
    MessageDigest md = null;
    try {
            md = MessageDigest.getInstance("MD5");
    } catch(Exception e) {
            LoginException le = new LoginException("Exception while obtained instance of MessageDigest");
            le.initCause( e.fillInStackTrace());
            throw le;
    }
    md.update(password);
    md.update(salt);
    
    byte[] cipher = md.digest();
    return AuthUtil.convertToString(cipher).equals(dbPasswordValue);
}

/**
 * Rewrites each parameter in place as "{index:value}" before formatting. For example, params
 * ["alice", "sd"] in "user {0} service {1}" gives "user {0:alice} service {1:sd}". The caller's
 * array is changed.
 */
public static String formatLogMsg(String logStr,Object[] params)
{
    new StringBuffer ();
    for (int i = 0; i < params.length; i++)
    {
        params[i] = "{" + i + ":" + params[i] + "}";
    }
    return MessageFormat.format(logStr, params);
}

}
