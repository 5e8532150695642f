/*
 * Keeps persistent logins working across browser restarts. Each user and browser-OS pair gets a
 * RememberMeDetails row holding a unique id, an auth token and timestamps, and three cookies tie a
 * later request back to that row: _rem, febbc30d (holding the unique id) and one whose name is
 * "mesdp" plus a hash prefix. addRememberMeDetails creates the row with placeholder values and
 * puts its REMEMBERMEID in the session, and updateRememberMeDetails later reads that id to issue
 * real values and cookies. hasValidAuthToken and getMatchedUserName check incoming cookies against
 * the row, while the removal methods delete rows, expire cookies or invalidate active sessions.
 * Many methods catch and print exceptions and return null or false instead of throwing.
 */
package com.adventnet.servicedesk.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Holds no instance state apart from the static logger, so each method works only from the
 * request, response, session and database it is given, and any instance behaves the same.
 */
public class RememberMeUtil {
	
    private static Logger logger = Logger.getLogger(RememberMeUtil.class.getName());
    
    /**
     * Returns true only when the request parameter named "checkbox" carries the literal value
     * "checkbox". Because equals is called on the constant, a missing parameter gives false
     * instead of throwing.
     */
    public boolean isEnabled(HttpServletRequest request) throws Exception {
        logger.log(Level.INFO,"inside of ---> isEnabled method from RememberMeUtil : {0}",request.getParameter("checkbox"));
        return "checkbox".equals(request.getParameter("checkbox"));
    }
    
    /**
     * Matches on the current user id plus a user agent taken from the febbc30d row when one
     * exists, otherwise from the parsed request header. Any matching row counts, whether or not it
     * is marked valid.
     */
    public boolean isRememberMeEnabled(HttpServletRequest request) throws Exception {
        logger.log(Level.INFO, "inside of ---> isRememberMeEnabled method from RememberMeUtil");
        Criteria cri = new Criteria(Column.getColumn("RememberMeDetails", "USERID"), ServiceDeskUtil.getInstance().getUserId(), QueryConstants.EQUAL);
        cri = cri.and(Column.getColumn("RememberMeDetails", "USERAGENT"), getUserAgentFromDB(request), QueryConstants.EQUAL);
        DataObject dObject = DataAccessUtil.getInstance().get("RememberMeDetails", cri);
        if (dObject.containsTable("RememberMeDetails")) {
            logger.log(Level.INFO, "isRememberMeEnabled : true");
            return true;
        }
        return false;
    }
    
    /**
     * Looks up rows whose USERUNIQUEID equals the febbc30d cookie value; with no cookie the
     * criteria is built with a null value. Callers use containsTable on the result to tell whether
     * a row matched.
     */
    public DataObject getRememberMeDetails(HttpServletRequest request) throws Exception {
        String guID = getCookieValue(request, "febbc30d");
        logger.log(Level.INFO, "inside of ---> getRememberMeDetails method from RememberMeUtil, guID : {0}", guID);
        Criteria cri = new Criteria(Column.getColumn("RememberMeDetails", "USERUNIQUEID"), guID, QueryConstants.EQUAL);
        return DataAccessUtil.getInstance().get("RememberMeDetails", cri);   
    }
    
    /**
     * Loads the row named by the febbc30d cookie and delegates, so a request without that cookie
     * finds no row and gets false.
     */
    public boolean hasValidAuthToken(HttpServletRequest request) throws Exception{
        return hasValidAuthToken(request, getRememberMeDetails(request));   
    }
    
    /**
     * A token passes only when the row is marked valid and a cookie exists whose name is "mesdp"
     * followed by the first ten hex characters of the hash of the stored user agent, login name
     * and unique id. That cookie's value must also equal the hash of the stored AUTHTOKEN followed
     * by LASTAUTHENTICATEDTIME. Any failed step returns false, and the session is touched only on
     * success.
     */
    private boolean hasValidAuthToken(HttpServletRequest request,DataObject dObject) throws Exception {
        logger.log(Level.INFO, "inside of ---> hasValidAuthToken method from RememberMeUtil");
        if(dObject.containsTable("RememberMeDetails")) {
            Row rowObj = dObject.getFirstRow("RememberMeDetails");
            boolean isValid=(Boolean)rowObj.get("ISVALID");            
            if(isValid){
                String secondaryCookieName=null; 
                String userAgent = (String) rowObj.get("USERAGENT");
                String loginName = ServiceDeskUtil.getInstance().getLoginNameFor((Long) rowObj.get("USERID")).toString();
                String userUniqueID = (String) rowObj.get("USERUNIQUEID");
                // The secondary cookie name is derived from the stored user agent, login name and unique id
                if(userAgent != null && userUniqueID != null && loginName != null) {
                    secondaryCookieName = encryptData(userAgent + loginName + userUniqueID).substring(0, 10);
                }
                // Without a computed name there is nothing to look up, so the value stays null and
                // the check below fails.
                String secondaryCookieValue = secondaryCookieName != null ? getCookieValue(request, "mesdp" + secondaryCookieName) : null;
                logger.log(Level.INFO, "secondaryCookieName : {0}; secondaryCookieValue present : {1};", new Object[]{secondaryCookieName, secondaryCookieValue != null});

                if(secondaryCookieValue!=null){
                    String authToken = (String) rowObj.get("AUTHTOKEN");
                    Long lastAuthTime = (Long) rowObj.get("LASTAUTHENTICATEDTIME");
                    // Example: with AUTHTOKEN "abc" and LASTAUTHENTICATEDTIME 5000, the cookie
                    // must hold the hex SHA-1 of "abc5000". updateRememberMeDetails writes its
                    // cookie the same way.
                    if(secondaryCookieValue.equals(encryptData(authToken+lastAuthTime.toString()))){
                        logger.log(Level.INFO, "######cookie verified");
                        request.getSession().setAttribute("matchedUserId", rowObj.get("USERID"));
                        // rememberMeID is what updateRememberMeDetails reads to rotate this row's
                        // credentials after a successful check.
                        request.getSession().setAttribute("rememberMeID", rowObj.get("REMEMBERMEID"));
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Returns the login name for the row matched by the febbc30d cookie. It returns null when no
     * row matches, or when a valid row fails the token check. An invalid row skips the token
     * check: its cookies and row are removed when a response is given, and null is returned.
     * Exceptions are printed and also give null.
     */
    public String getMatchedUserName(HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            DataObject dObject = getRememberMeDetails(request);
            // Short-circuit order matters: hasValidAuthToken runs only for a valid row, so an
            // invalid row falls through to the cleanup branch below instead of returning here.
            if(!dObject.containsTable("RememberMeDetails") || ((Boolean)dObject.getFirstRow("RememberMeDetails").get("ISVALID") && !hasValidAuthToken(request,dObject))){
                return null;
            }
            Row rowObj = dObject.getFirstRow("RememberMeDetails");
            Long tokenUserId =(Long)rowObj.get("USERID");
            boolean isValid=(Boolean)rowObj.get("ISVALID");  
            if(isValid){
                return ServiceDeskUtil.getInstance().getLoginNameFor(tokenUserId).toString();                
            }
            else{
                if(response!=null){
                    removeRememberMeDetails(dObject, request, response);
                }
                return null;
            }    
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Hashes the input with SHA-1 over the platform default charset and returns 40 lower-case hex
     * characters. The same input always gives the same string, which lets cookie names be rebuilt
     * later from stored row data. A null input or any other exception is printed and yields null.
     */
    public String encryptData(String secretData) throws Exception {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(secretData.getBytes());
            byte byteData[] = md.digest();
            StringBuilder sb = new StringBuilder();
            // Lower-case hex encoding of the digest, two characters per byte
            for (int i = 0; i < byteData.length; i++) {
             // Adding 0x100 forces three hex digits so substring(1) keeps a leading zero: byte
             // 0x0a becomes 0x10a, "10a", then "0a".
             sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
            }
            logger.log(Level.INFO, "inside of ---> encryptData from RememberMeUtil");
            return sb.toString();
        } 
        catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Finds or creates the row for this user and parsed browser-OS string. A new row gets "-"
     * placeholders for the unique id and tokens, and its created and last-authenticated times are
     * set from two separate clock reads. Either way the row's user id and REMEMBERMEID go into the
     * session, so updateRememberMeDetails can then fill in real values.
     */
    public void addRememberMeDetails(HttpServletRequest request, Long userId) throws Exception {
        String userAgent = getUserAgent(request.getHeader("User-Agent"));
        logger.log(Level.INFO, "inside of ---> addRememberMeDetails from RememberMeUtil, USERID : {0}; USERAGENT : {1}", new Object[]{userId, userAgent});
        Row rowObj = null;
        Criteria criteria = new Criteria(Column.getColumn("RememberMeDetails", "USERID"), userId, QueryConstants.EQUAL);
        criteria = criteria.and(Column.getColumn("RememberMeDetails", "USERAGENT"), userAgent, QueryConstants.EQUAL);
        DataObject dObject = DataAccessUtil.getInstance().get("RememberMeDetails", criteria);
        if (!dObject.containsTable("RememberMeDetails")) {
            String emptyData = "-";
            dObject = DataAccessUtil.getInstance().constructDataObject();
            rowObj = new Row("RememberMeDetails");
            rowObj.set("USERID", userId);
            rowObj.set("USERUNIQUEID", emptyData);
            rowObj.set("AUTHTOKENID", emptyData);
            rowObj.set("AUTHTOKEN", emptyData);
            rowObj.set("CREATEDTIME", System.currentTimeMillis());
            rowObj.set("LASTAUTHENTICATEDTIME", System.currentTimeMillis());
            rowObj.set("IPADDRESS",request.getRemoteAddr());
            rowObj.set("USERAGENT", userAgent);
            dObject.addRow(rowObj);
            // The object returned by add is kept because the session attributes below are read
            // from it, including REMEMBERMEID, which is never set on the new row here.
            dObject = DataAccessUtil.getInstance().add(dObject);
        }
        rowObj = dObject.getFirstRow("RememberMeDetails");
        request.getSession().setAttribute("matchedUserId",rowObj.get("USERID"));
        request.getSession().setAttribute("rememberMeID", rowObj.get("REMEMBERMEID"));
    }
    
    /**
     * Deletes rows for the given user id and user agent, where the agent comes from the febbc30d
     * row if there is one, otherwise from the request header. No cookies are changed.
     */
    public void removeRememberMeDetails(HttpServletRequest request, Long userId) throws Exception {
        String userAgent = getUserAgentFromDB(request);
        logger.log(Level.INFO, "inside of ---> ###removeRememberMeDetails from RememberMeUtil, USERID : {0}; USERAGENT : {1}", new Object[]{userId, userAgent});
        Criteria criteria = new Criteria(Column.getColumn("RememberMeDetails", "USERID"), userId, QueryConstants.EQUAL);
        criteria = criteria.and(Column.getColumn("RememberMeDetails", "USERAGENT"), userAgent, QueryConstants.EQUAL);
        DataAccessUtil.getInstance().delete(criteria);
    }
    
    /**
     * With a febbc30d cookie, the row is found by unique id. If that fails, the lookup uses the
     * current user and user agent, first narrowed by remote IP address and then without it. The
     * result goes to the private remover, which expires cookies and deletes the row. Without that
     * cookie, only the listed login cookies are expired, and only when a "username" cookie is
     * present.
     */
    public void removeRememberMeDetails(HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            String cookieValue = getCookieValue(request, "febbc30d");
            logger.log(Level.INFO, "inside of ---> ###removeRememberMeDetails from RememberMeUtil, febbc30d cookieValue : {0};", cookieValue);
            if (cookieValue != null) {
                DataObject dObject = getRememberMeDetails(request);
                if(!dObject.containsTable("RememberMeDetails")){
                   Criteria criteria = new Criteria(Column.getColumn("RememberMeDetails", "USERAGENT"), getUserAgentFromDB(request), QueryConstants.EQUAL);
                   criteria = criteria.and(Column.getColumn("RememberMeDetails", "USERID"), ServiceDeskUtil.getInstance().getUserId(), QueryConstants.EQUAL);
                   // The address-restricted query is tried first so a row saved from this IP
                   // address is preferred; the broader criteria is used only when it finds
                   // nothing.
                   dObject = DataAccessUtil.getInstance().get("RememberMeDetails", criteria.and(Column.getColumn("RememberMeDetails", "IPADDRESS"),request.getRemoteAddr(), QueryConstants.EQUAL));
                   if(!dObject.containsTable("RememberMeDetails")){
                       dObject = DataAccessUtil.getInstance().get("RememberMeDetails", criteria);
                   }
                }
                removeRememberMeDetails(dObject, request, response);
            }
            else 
            {
                if (getCookieValue(request,"username") != null) 
                {
                    deleteCookie(request, response,"username");
                    deleteCookie(request, response,"password");
                    deleteCookie(request, response,"singlesignon");
                    deleteCookie(request, response,"signedin");
                    deleteCookie(request, response,"localAuthWithDomain");
                    deleteCookie(request, response,"domainname");
                }
            }
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Acts on the first row only. It expires _rem, febbc30d and the mesdp cookie named from the
     * row's stored agent, login name and unique id, then deletes that row by REMEMBERMEID and
     * drops rememberMeID from the session. An object without the table does nothing.
     */
    private void removeRememberMeDetails(DataObject dObject,HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            logger.log(Level.INFO, "inside of ---> ###removeRememberMeDetails from RememberMeUtil, dObject : {0};", dObject);
            if (dObject.containsTable("RememberMeDetails")) {
                Row rowObj = dObject.getFirstRow("RememberMeDetails");
                deleteCookie(request, response, "_rem");
                deleteCookie(request, response, "febbc30d");
                // The cookie name must be rebuilt from the same three values, in the same order,
                // as in hasValidAuthToken; otherwise a differently named cookie would be expired
                // and the real one kept.
                deleteCookie(request, response, "mesdp"+encryptData((String)rowObj.get("USERAGENT") + ServiceDeskUtil.getInstance().getLoginNameFor((Long)rowObj.get("USERID")) + rowObj.get("USERUNIQUEID")).substring(0, 10));
                DataAccessUtil.getInstance().delete(new Criteria(Column.getColumn("RememberMeDetails","REMEMBERMEID"),rowObj.get("REMEMBERMEID"),QueryConstants.EQUAL));
                request.getSession().removeAttribute("rememberMeID");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * validity is in days, and max age is 86400 seconds per day: 45 gives 3,888,000 seconds.
     * Values above about 24,855 overflow int. Path "/" lets deleteCookie overwrite the cookie with
     * the same path, and HttpOnly keeps it out of page scripts.
     */
    public void createCookie(HttpServletResponse response, String cookieName, String cookieValue, int validity) throws Exception {
        try {
            logger.log(Level.INFO, "inside of ---> createCookie from RememberMeUtil, cookieName : {0};", cookieName);
            Cookie cookie = new Cookie(cookieName, cookieValue);
            cookie.setPath("/");
            cookie.setMaxAge(86400*validity);
            cookie.setHttpOnly(true);
            response.addCookie(cookie);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Exact-name form, the one used by every deletion in this class.
     */
    public void deleteCookie(HttpServletRequest request, HttpServletResponse response, String cookieName) throws Exception {
        logger.log(Level.INFO, "inside of ---> deleteCookie from RememberMeUtil, cookieName : {0};", cookieName);
        deleteCookie(request, response, cookieName, true);
    }
    
    /**
     * Expires cookies by re-sending each matching request cookie with max age 0 and path "/". It
     * matches by exact name or, when isExactMatch is false, by name prefix. Browsers replace only
     * a cookie with the same name and path, so one stored under another path stays. Without
     * cookies or with a null name it does nothing.
     */
    public void deleteCookie(HttpServletRequest request, HttpServletResponse response, String cookieName, boolean isExactMatch) throws Exception {
        try {
            logger.log(Level.INFO, "inside of ---> ####deleteCookie from RememberMeUtil, cookieName : {0};", cookieName);
            Cookie[] cookies = request.getCookies();
            if (cookies != null && cookieName != null) {
                for (Cookie obj : cookies) {
                    if (isExactMatch && cookieName.equals(obj.getName())) {
                        obj.setPath("/");
                        obj.setMaxAge(0);
                        response.addCookie(obj);
                    }
                    else if (!isExactMatch && obj.getName().startsWith(cookieName)) {
                        obj.setPath("/");
                        obj.setMaxAge(0);
                        response.addCookie(obj);
                    }
                }
            }
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Deletes every remember-me row of the user, resolves the account id, then invalidates each
     * active HTTP session by its SSO id. getSSOCookies returns null when there are none, which the
     * guard handles.
     */
    public void removeAllActiveSessions(HttpServletRequest request, Long userId) throws Exception {
        logger.log(Level.INFO, "inside of ---> removeAllActiveSessions from RememberMeUtil, userId : {0};", userId);
        removeRememberMeDetails(userId);
        Long accountId = getAccountID(userId);
        List<String> activeSSOCookies = getSSOCookies(accountId);
        if(activeSSOCookies!=null && activeSSOCookies.size() > 0){
            for(String ssoId : activeSSOCookies){
                ServiceDeskUtil.getInstance().invalidateSession(ssoId);
            }
        }
    }
    
    /**
     * Loads the user through the SDUser personality and throws a ServiceDeskException with the
     * ER_NO_DATA_EXISTS code when nothing is found. It returns null when the user has no login row
     * or the login has no account.
     */
    public Long getAccountID(Long userID) throws Exception {
        logger.log(Level.INFO, "inside of ---> getAccountID from RememberMeUtil, userID : {0};", userID);
        Row userRow = new Row("AaaUser");
        userRow.set("USER_ID", userID);
        Long accountId = null;
        DataObject techDO = ResourcesUtil.getInstance().getForPersonality("SDUser", userRow);
        if (techDO.isEmpty()) {
            ServiceDeskException sde = new ServiceDeskException("Technician does not exist.");
            sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
            throw sde;
        }
        if (techDO.containsTable("AaaLogin")) {
            Long loginID = (Long) techDO.getFirstValue("AaaLogin", "LOGIN_ID");
            Criteria acctCrit = new Criteria(Column.getColumn("AaaAccount", "LOGIN_ID"), loginID, QueryConstants.EQUAL);
            DataObject acctDO = ResourcesUtil.getInstance().getForPersonality("AccountInfo", acctCrit);
            if (acctDO.containsTable("AaaAccount")) {
                accountId = (Long) acctDO.getFirstValue("AaaAccount", "ACCOUNT_ID");
            }
        }
        return accountId;
    }
    
    /**
     * Left-joins account sessions to HTTP sessions on SESSION_ID and keeps only rows for this
     * account whose STATUS is "ACTIVE". It then collects SSO_ID from each HTTP-session row,
     * returning null rather than an empty list when there are none.
     */
    private List<String> getSSOCookies(Long accountId) throws Exception {
        logger.log(Level.INFO, "inside of ---> getAccountID from RememberMeUtil, accountId : {0};", accountId);
        SelectQuery query = new SelectQueryImpl(Table.getTable("AaaAccSession"));
        String[] sessionId = new String[]{"SESSION_ID"};
        Join join = new Join("AaaAccSession", "AaaAccHttpSession", sessionId, sessionId, Join.LEFT_JOIN);
        query.addJoin(join);
        Criteria criteria = new Criteria(Column.getColumn("AaaAccSession", "ACCOUNT_ID"), accountId, QueryConstants.EQUAL);
        criteria = criteria.and(Column.getColumn("AaaAccSession","STATUS"), "ACTIVE", QueryConstants.EQUAL);
        query.setCriteria(criteria);
        query.addSelectColumn(Column.getColumn("AaaAccHttpSession", "*"));
        DataObject dObject = DataAccessUtil.getInstance().get(query);
        List<String> ssoIds = null;
        if (dObject.containsTable("AaaAccHttpSession")) {
            ssoIds = new ArrayList<>(dObject.size("AaaAccHttpSession"));
            Iterator it = dObject.getRows("AaaAccHttpSession");
            while (it.hasNext()) {
                ssoIds.add((String) ((Row) it.next()).get("SSO_ID"));
            }    
         }
        return ssoIds;
    }
    
    /**
     * Removes every row of the user regardless of user agent and leaves cookies alone. Errors are
     * printed, not thrown.
     */
    public void removeRememberMeDetails(Long userId) throws Exception {
        try {
            logger.log(Level.INFO, "inside of ---> ##removeRememberMeDetails from RememberMeUtil, userId : {0};", userId);
            DataAccessUtil.getInstance().delete(new Criteria(Column.getColumn("RememberMeDetails", "USERID"), userId, QueryConstants.EQUAL));
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Marks rows invalid once their whole days since CREATEDTIME exceed the limit, which defaults
     * to 45 and can be overridden by the cached global setting. Age is counted from creation, not
     * last login. Rows are not deleted here; getMatchedUserName removes an invalid row when its
     * cookie next arrives.
     */
    public void removeExpiredRememberMeDetails() throws Exception {
        try {
            logger.log(Level.INFO, "inside of ---> removeExpiredRememberMeDetails from RememberMeUtil");
            SelectQueryImpl query = new SelectQueryImpl(Table.getTable("RememberMeDetails"));
            query.addSelectColumn(Column.getColumn("RememberMeDetails", "REMEMBERMEID"));
            query.addSelectColumn(Column.getColumn("RememberMeDetails", "USERID"));
            query.addSelectColumn(Column.getColumn("RememberMeDetails", "CREATEDTIME"));
            query.addSelectColumn(Column.getColumn("RememberMeDetails", "LASTAUTHENTICATEDTIME"));
            query.addSelectColumn(Column.getColumn("RememberMeDetails", "ISVALID"));
            DataObject dObject = DataAccessUtil.getInstance().get(query);
            if (dObject.containsTable("RememberMeDetails")) {
                Long currentTime = System.currentTimeMillis();
                Row rowObj = null;
                Long createdTime = null;
                Long lastAuthTime = null;
                Long expiryTime = null;
                Long expiryDays = null;
                Long maxExpiryDays = 45l;
                DataObject cookieDO = ServiceDeskUtil.getInstance().getGlobalConfigCache();
                Criteria crit = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"),"SECURITY_SETTINGS", QueryConstants.EQUAL);
                crit = crit.and(new Criteria(Column.getColumn("GlobalConfig","PARAMETER"),"JUNK_COOKIE_EXPIRE_DATE",QueryConstants.EQUAL));
                Row daysRow = cookieDO.getRow("GlobalConfig", crit);
                if(daysRow != null) {
                    // A non-numeric PARAMVALUE throws NumberFormatException, which the outer catch
                    // prints, so no row is updated on that run.
                    maxExpiryDays = Long.parseLong(daysRow.get("PARAMVALUE").toString());
                }
                
                Iterator it = dObject.getRows("RememberMeDetails");
                while (it.hasNext()) {
                    rowObj = (Row) it.next();
                    createdTime = (Long) rowObj.get("CREATEDTIME");
                    lastAuthTime = (Long) rowObj.get("LASTAUTHENTICATEDTIME");
                    expiryTime = currentTime - createdTime;
                    // Integer division truncates: a row 46.9 days old counts as 46 days and is
                    // invalidated with the default 45, while a 45.9-day row counts as 45 and is
                    // kept.
                    expiryDays = expiryTime / 86400000;
                    if (expiryDays > maxExpiryDays) {
                        rowObj.set("ISVALID", false);
                        dObject.updateRow(rowObj);
                        
                    }
                }
                // A single update writes every row marked above.
                DataAccessUtil.getInstance().update(dObject);
            }
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the value of the first cookie with exactly this name. It returns null when there are
     * no cookies, no match or a null name.
     */
    public String getCookieValue(HttpServletRequest request, String cookieName) throws Exception {
        logger.log(Level.INFO, "inside of ---> getCookieValue from RememberMeUtil, cookieName : {0};", cookieName);
        Cookie[] cookies = request.getCookies();
        if(cookies!=null){
            for (Cookie obj : cookies) {
                if (obj.getName().equals(cookieName)) {
                    return obj.getValue();
                }
            }
        }
        return null;
    }
    
    /**
     * Rotates credentials for the row whose id sits in the session, as set by addRememberMeDetails
     * or hasValidAuthToken. It saves a new unique id, token id, token, time, address and agent,
     * marks the row valid, expires the old cookies and issues three new ones. Without rememberMeID
     * the criteria uses null, no row matches and nothing happens.
     */
    public void updateRememberMeDetails(HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            Long rememberMeID =request.getSession().getAttribute("rememberMeID") != null ? Long.valueOf(request.getSession().getAttribute("rememberMeID").toString()) : null;
            logger.log(Level.INFO, "inside of ---> updateRememberMeDetails from RememberMeUtil, rememberMeID : {0};", rememberMeID);
            DataObject dObject = DataAccessUtil.getInstance().get("RememberMeDetails", new Criteria(Column.getColumn("RememberMeDetails", "REMEMBERMEID"), rememberMeID, QueryConstants.EQUAL));
            if(dObject.containsTable("RememberMeDetails")) {
                Row rowObj = dObject.getFirstRow("RememberMeDetails");
                String oldGUID = (String) rowObj.get("USERUNIQUEID");
                Long authenticatedTime = System.currentTimeMillis();
                String userAgent = getUserAgent(request.getHeader("User-Agent"));
                // A random UUID with dashes removed gives 32 hex characters, which become the
                // febbc30d value and part of the mesdp cookie name.
                String guID = UUID.randomUUID().toString().replaceAll("-", "");
                // Built from the same inputs as the mesdp cookie suffix below, except that it uses
                // getLoginName() for the current user rather than the name looked up from USERID.
                String authtokenId = encryptData(userAgent + ServiceDeskUtil.getInstance().getLoginName() + guID).substring(0, 10);
                String authtoken = encryptData(authtokenId + authenticatedTime.toString() + UUID.randomUUID().toString());
                rowObj.set("AUTHTOKENID",authtokenId);
                rowObj.set("USERUNIQUEID",guID);
                rowObj.set("AUTHTOKEN", authtoken);
                rowObj.set("LASTAUTHENTICATEDTIME",authenticatedTime);
                rowObj.set("IPADDRESS",request.getRemoteAddr());
                rowObj.set("USERAGENT", userAgent);
                rowObj.set("ISVALID",Boolean.TRUE);
                dObject.updateRow(rowObj);
                DataAccessUtil.getInstance().update(dObject);
                // The old mesdp name is rebuilt from the current request's agent string and the
                // old unique id. A new row's "-" placeholder is not null, so this runs for it too.
                if (oldGUID != null) {
                    deleteCookie(request, response, "febbc30d");
                    deleteCookie(request, response, "mesdp"+encryptData(userAgent+ServiceDeskUtil.getInstance().getLoginNameFor((Long) rowObj.get("USERID")).toString()+oldGUID).substring(0, 10));
                }
                // Cookie lifetime is the configured days minus whole days since creation. With 45
                // configured and a row created 10.5 days ago, idle is 10 and cookies last 35 days.
                // A row 50 days old gives -5, and a setting of 0 or less is used directly; either
                // way no cookies are issued although the row was already updated.
                int expireDateForCookie = 45;
                int totalNoOfExpireDys = Integer.parseInt(GlobalConfigUtil.getInstance().getGlobalConfigValue("JUNK_COOKIE_EXPIRE_DATE", "SECURITY_SETTINGS", "45"));
                if(totalNoOfExpireDys > 0) {
                    Long createdTime = (Long)dObject.getFirstRow("RememberMeDetails").get("CREATEDTIME");
                    Long idleDays = (authenticatedTime - createdTime)/86400000;
                    expireDateForCookie = totalNoOfExpireDys - idleDays.intValue();
                }
                else {
                    expireDateForCookie = totalNoOfExpireDys;
                }
                if(expireDateForCookie > 0 ) {
                    createCookie(response, "_rem", Boolean.TRUE.toString(), expireDateForCookie);
                    createCookie(response, "febbc30d", guID, expireDateForCookie);
                    // The value is the hash of the new token followed by the time as decimal text.
                    // This matches what hasValidAuthToken recomputes from the AUTHTOKEN and
                    // LASTAUTHENTICATEDTIME saved above.
                    createCookie(response, "mesdp"+encryptData(userAgent+ServiceDeskUtil.getInstance().getLoginNameFor((Long) rowObj.get("USERID")).toString()+guID).substring(0, 10), encryptData(authtoken+authenticatedTime),expireDateForCookie);
                }
                // Expires the same login cookies as the removal path, and only when a "username"
                // cookie is present.
                if(getCookieValue(request, "username")!=null) {
                    deleteCookie(request, response,"username");
                    deleteCookie(request, response,"password");
                    deleteCookie(request, response,"singlesignon");
                    deleteCookie(request, response,"signedin");
                    deleteCookie(request, response,"localAuthWithDomain");
                    deleteCookie(request, response,"domainname");
                }        
            }
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reduces a raw header to "browser-OS", giving "Unknown Browser-Unknown OS" when the reader
     * recognizes neither part. If the reader throws, the raw header is returned unchanged, so that
     * form is what gets stored and compared.
     */
    public String getUserAgent(String userAgentData) throws Exception {
        try {
            UserAgentReader userAgentParser = new UserAgentReader(userAgentData);
            String separator = "-";
            userAgentData = (userAgentParser.getBrowserName()==null ? "Unknown Browser" : userAgentParser.getBrowserName())+separator+(userAgentParser.getBrowserOperatingSystem()==null ? "Unknown OS" :userAgentParser.getBrowserOperatingSystem());
            logger.log(Level.INFO, "inside of ---> getUserAgent from RememberMeUtil, userAgentData : {0};", new Object[]{userAgentData});
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
        return userAgentData;
    }
    
    /**
     * Blocks the calling thread while it waits for a ServerStatus row with STATUS equal to 2. It
     * returns true once that row appears and false on timeout, interruption or any database error,
     * since all exceptions are caught.
     */
    public boolean isServerStarted() throws Exception{
        try{
            ServiceDeskUtil.getInstance().isServiceDeskBuild();
            boolean condition = Boolean.TRUE;
            int timeLimit = 0;
            boolean started = Boolean.FALSE;
            // Polls once a second, for up to 25 seconds, until the server status row reports started
            while(condition){
                Thread.sleep(1000l);
                timeLimit++;
                Criteria cri = null;
                cri = new Criteria(Column.getColumn("ServerStatus", "STATUS"),Integer.valueOf(2), QueryConstants.EQUAL);
                DataObject dObj = DataAccessUtil.getInstance().get("ServerStatus",cri);
                if(dObj.containsTable("ServerStatus")){
                    condition = Boolean.FALSE;
                    started = Boolean.TRUE;
                }
                else {
                    if(timeLimit==25){
                        condition = Boolean.FALSE;
                    }
                }
            }
            if(started){
                return true;
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Looks up login rows by name. With more than one row and a domain given, it returns the
     * USER_ID whose DOMAINNAME matches, or null if none does. Otherwise it takes the first row,
     * even when several exist and the domain is null. It returns null when no login row matches.
     */
    public Long getUserId(String loginName, String domainName) throws Exception {
        DataObject dObject = DataAccessUtil.getInstance().get("AaaLogin", new Criteria(Column.getColumn("AaaLogin", "NAME"), loginName, QueryConstants.EQUAL));
        Long userId = null;
        if (dObject.containsTable("AaaLogin")) {
            if (dObject.size("AaaLogin") > 1 && domainName != null) {
                userId = (Long) dObject.getValue("AaaLogin", "USER_ID", new Criteria(Column.getColumn("AaaLogin", "DOMAINNAME"), domainName, QueryConstants.EQUAL));
            }
            else {
                userId = (Long) dObject.getFirstRow("AaaLogin").get("USER_ID");
            }
        }
        return userId;
    }
    /**
     * Prefers the stored USERAGENT of the febbc30d row, so lookups match how the row was saved
     * even if the current header now parses differently. It falls back to parsing the current
     * header when no row matches.
     */
    private String getUserAgentFromDB(HttpServletRequest request) throws Exception{
        String userAgent = getUserAgent(request.getHeader("User-Agent"));
        DataObject dObject = getRememberMeDetails(request);
        if(dObject.containsTable("RememberMeDetails")) {
           userAgent = (String) dObject.getFirstRow("RememberMeDetails").get("USERAGENT");
        }
        logger.log(Level.INFO, "inside of ---> getUserAgent from RememberMeUtil, userAgent : {0};", userAgent);
        return userAgent;
    }
    
    /**
     * Public entry to the active-session lookup; the primitive account id is boxed, and the result
     * is null when no active HTTP session exists.
     */
    public List<String> getAllActiveSessionsforTechnician(long accountId) throws Exception {
        return getSSOCookies(accountId);
    }
}
