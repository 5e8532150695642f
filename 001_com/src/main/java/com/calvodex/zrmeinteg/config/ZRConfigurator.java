/*
 * Links this application to a report server of one of two kinds, chosen by the stored ZROP flag. A
 * lazily built singleton sets up shared static state once: the framework handler, logger, root
 * directory, report client wrapper and the upload tool's common parameters. Settings live as
 * PARAM_NAME/PARAM_VALUE rows, read through the cached map from getZRConfiguredValues, with auth
 * keys stored in ZRKeyCipher form. saveConfigDetails validates credentials, rewrites the upload
 * tool properties file, updates the rows and then refreshes proxy settings. Other methods copy
 * shared users and plan details from the server into local tables, store schedules, and tear the
 * setup down again.
 */
package com.calvodex.zrmeinteg.config;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.zoho.client.report.PlanInfo;
import com.adventnet.zoho.client.report.ReportClient;
import com.adventnet.zoho.client.report.ServerException;
import com.adventnet.zoho.client.report.ShareInfo;
import com.calvodex.zrmeinteg.client.form.ZRConfigurationDefForm;
import com.calvodex.zrmeinteg.common.IntegCommonUtil;
import com.calvodex.zrmeinteg.common.IntegrationException;
import com.calvodex.zrmeinteg.common.ReportClientWrapper;
import com.calvodex.zrmeinteg.common.ZRMEHandlerConstant;
import com.calvodex.zrmeinteg.framework.ZRMEFrameWorkHandler;
import com.calvodex.zrmeinteg.sync.DataSyncer;
import com.calvodex.zrmeinteg.sync.ZRKeyCipher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.HttpException;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * <p>Handles all the important operations about Zoho Reports Configuration details</p>
 */
public class ZRConfigurator {

    /**
     * Singleton instance, assigned only after every other static field has been set in
     * getInstance, so a first call that fails leaves it null and the next call tries again.
     */
    private static  ZRConfigurator zrConfigurator = null;
    private static Logger logger = null;
    private static ZRMEFrameWorkHandler zrHandler = null;
    private static String serverDir = null;
    private static final String ZRCONFIGURATION = "ZRCONFIGURATION";
    private static final String SHAREDUSERTYPE = "SHAREDUSERTYPE";
    private static ReportClientWrapper reportClientWrapper = null;
    private static IntegCommonUtil commonUtil = null;
    /**
     * Parsed from the SDP_CLIENT_GRIDS common parameter, or empty when that key is absent;
     * getClientGrids returns this very array for the config form.
     */
    private static JSONArray clientGrids = null;
    //Whether the report client connects through the proxy; recomputed when the upload tool proxy settings are updated.
    private static boolean useProxy = true;
    /**
     * Loaded once from the upload tool common parameters file during the first getInstance; the
     * rewrites done by updateProxyInUploadTool and updateTimeZoneCodeInZRUploadTool do not reload
     * it, so getPropertyValue keeps reporting the values read at startup.
     */
    static Properties commonParams = null;

    /**
     * Package-private; outside callers reach the shared instance through getInstance, which also
     * sets up the static state the methods depend on.
     */
    ZRConfigurator() {

    }

    /**
     * Builds the singleton under the class lock. The order of steps matters: handler and logger
     * must exist before the ZROP flag is read, because getZRConfiguredValues logs through the
     * static logger and setReportProductContext reads labels through the handler.
     */
    public static synchronized ZRConfigurator getInstance() throws Exception {	
        if(zrConfigurator == null){
            commonUtil = IntegCommonUtil.getInstance();
            zrHandler = ZRMEFrameWorkHandler.getZRMEFrameWorkIMPL();
            logger = zrHandler.getZRLogger();
            serverDir = zrHandler.getRootDir();
            // An unset ZROP value gives Boolean.valueOf(null), which is false, so a fresh setup
            // starts with the non-ZROP labels.
            boolean isZrop = Boolean.valueOf(getZReportsConfigDetails("ZROP"));
            setReportProductContext(isZrop);
            reportClientWrapper = ReportClientWrapper.getInstance();
            // The common parameters file must exist under the root directory; if it is missing,
            // FileInputStream throws and getInstance fails with the singleton still unbuilt.
            InputStream inStream = new FileInputStream(ZRMEFrameWorkHandler.getZRMEFrameWorkIMPL().getRootDir()+ZRMEHandlerConstant.UPLOAD_TOOL_COMMON_PARAMS_CONF_PATH);
            commonParams = new Properties();
            // The stream is closed even when load fails, and the exception still propagates.
            try {
                commonParams.load(inStream);
            } finally {
                inStream.close();
            }
            // SDP_CLIENT_GRIDS must hold JSON array text; malformed text makes the JSONArray
            // constructor throw, so the singleton stays unbuilt.
            if(commonParams.getProperty("SDP_CLIENT_GRIDS") != null){
                clientGrids = new JSONArray(commonParams.getProperty("SDP_CLIENT_GRIDS"));
            }else{
                clientGrids = new JSONArray();
            }
            zrConfigurator = new ZRConfigurator();
        }

        return zrConfigurator;
    }

    // Setup configuration

    /**
     * <p>saves the infomation given in the ZohoReportsConfigurationForm to Zoho Reports Configuration Table.</p>
     *
     * @param zrConfigForm the Zoho Reports Configuration Form.
     * @throws Exception on error while updating the records.
     */
    void saveConfigDetails(ZRConfigurationDefForm zrConfigForm) throws Exception {
        // Validates and stores the settings from the form in a fixed order: resolve server context
        // and AT key, validate credentials, rewrite the upload tool properties, update the
        // configuration rows, then push proxy settings. Invalid credentials stop the method before
        // any file or row is touched and raise IntegrationException 6001.
        logger.log(Level.FINE, "Inside saving the zoho reports configuration Data, the method is saveZRConfigDetails");
        String rootUserEmailID = zrConfigForm.getRootUserEmailID();
        String rootUserATKey = zrConfigForm.getRootUserATKey();
        String url = zrConfigForm.getURL();
        getZRIntegrationStatus();
        boolean isZROP = Boolean.valueOf(zrConfigForm.isZROP());
        // The labels in ZRMEHandlerConstant follow the form's server kind from this point on, even
        // if validation later fails.
        setReportProductContext(isZROP);
        String accountsURL = zrConfigForm.getAccountsURL();
        // For ZROP, the accounts URL from the form is replaced by the one the server reports.
        // checkHostNameChange runs first and throws 6008 when a URL on a different host cannot see
        // the stored database. The useProxy passed here is whatever the last
        // updateProxyInUploadTool left, which is true before any run.
        if(isZROP){
            checkHostNameChange(url, useProxy);
            accountsURL = getZROPAccountURL(url);
        }
        // There are three cases. ZROP with reset exchanges the form's email, with the key field
        // used as the password, for a fresh AT key from the accounts server. ZROP without reset,
        // or a null key, reuses the stored decrypted key. Otherwise the typed key is kept.
        if(isZROP && zrConfigForm.isResetAtKey() ){
            rootUserATKey = getZropATKey(url,rootUserEmailID, rootUserATKey);
        }else if ( (isZROP && !zrConfigForm.isResetAtKey()) || rootUserATKey == null){
            rootUserATKey = getZReportsConfigDetails("ATKey");
        }
        // Validation is skipped, and the save goes ahead, when either the email or the key is an
        // empty string, so empty values can be stored without contacting the server.
        boolean validCredentials = Boolean.TRUE;
        if(!rootUserEmailID.equalsIgnoreCase("") && !rootUserATKey.equalsIgnoreCase("")){
            validCredentials = isValidZohoReportsCredentials(isZROP, url, accountsURL, rootUserEmailID, rootUserATKey);
        }
        if(validCredentials){
            String timeZone = "";
            // ZROP passes an empty time zone, which makes overwriteUploadToolProps drop the
            // ZOHO_IMPORT_TIMEZONE line; other servers get the JVM default zone ID.
            if(isZROP){
                String supportEmailID = zrHandler.getResourceBuldleString("sdp.admin.zreports.supportemailid");
                updateServerURL_Common_Params_conf(rootUserEmailID, supportEmailID, timeZone, isZROP, url, accountsURL);
            } else {
                timeZone = TimeZone.getDefault().getID();
                updateServerURL_Common_Params_conf(rootUserEmailID,"support@zohoanalytics.com",timeZone, isZROP, url, accountsURL);
            }

            // Every configuration row is visited and written back; a row whose name matches none
            // of the branches is updated with its value unchanged.
            SelectQuery sq = new SelectQueryImpl(new Table("ZohoReportsConfiguration"));
            sq.addSelectColumn(new Column("ZohoReportsConfiguration", "*"));
            DataObject daob = zrHandler.getDataObject(sq);
            Iterator zrconfig = daob.getRows("ZohoReportsConfiguration");
            getZRConfiguredValues();
            while (zrconfig.hasNext()) {
                Row row = (Row) zrconfig.next();
                String param_name = (String)row.get("PARAM_NAME");
                // Most branches need a non-null value, so a null email or key leaves that stored
                // row as it was; URL and ACCOUNTSURL have their own null branches below.
                if(rootUserEmailID != null && param_name.equalsIgnoreCase("EmailID")) {
                    row.set("PARAM_VALUE", rootUserEmailID);
                }else if(rootUserATKey != null && param_name.equalsIgnoreCase("ATKey")){
                    // The report client is built from the plain key before the key is converted by
                    // ZRKeyCipher.encrypt for storage; getZRConfiguredValues applies ZRKeyCipher.decrypt when
                    // reading ATKey back.
                    reportClientWrapper.initializeReportClient(rootUserATKey, url, accountsURL,useProxy);
                    rootUserATKey = ZRKeyCipher.encrypt(rootUserATKey);
                    row.set("PARAM_VALUE", rootUserATKey);
                }else if(zrConfigForm.getFromDate() != null && param_name.equalsIgnoreCase("FromDate")){
                    long fromDate = zrConfigForm.getFromDate();
                    row.set("PARAM_VALUE", fromDate);
                }else if(url != null && param_name.equalsIgnoreCase("URL")){
                    row.set("PARAM_VALUE", url);
                }else if(url == null && param_name.equalsIgnoreCase("URL")){
                    if(!isZROP){
                        row.set("PARAM_VALUE", url);
                    }
                }else if(accountsURL != null && param_name.equalsIgnoreCase("ACCOUNTSURL")){
                    row.set("PARAM_VALUE", accountsURL);
                }else if(accountsURL == null && param_name.equalsIgnoreCase("ACCOUNTSURL")){
                    row.set("PARAM_VALUE", accountsURL);
                } else if(param_name.equalsIgnoreCase("ZROP")){
                    if(!isZROP){
                        row.set("PARAM_VALUE","false");
                    }else{
                        row.set("PARAM_VALUE","true");
                    }
                } else if(param_name.equals("TPLT_EmailID")){
                    String templateEmailId = zrConfigForm.getTemplateEmailId();
                    row.set("PARAM_VALUE", templateEmailId);
                }
                daob.updateRow(row);
            }
            // All row changes are saved by one updateDataObject call after the loop.
            zrHandler.updateDataObject(daob);
            /* Set configured details in upload tool */
            updateProxyInUploadTool(zrHandler.getProxyDetails());
        } else {
            IntegrationException integEx  = new IntegrationException(6001);
            logger.log(Level.INFO,"Exception in connecting advanced analytics due to invalid credentials / Auth Token  or generated AT key with his personal account and trying to configure the AT with another (corporate) account at Servicedesk plus");
            logger.log(Level.INFO,zrHandler.getUSResourceBuldleString(integEx.getErrorMessage()));
            throw integEx;
        }
    }



    /**
     * Clears the stored connection: the eight listed parameters are set to null and ZROP to false,
     * so getZRIntegrationStatus reports false afterwards. Rows with any other name are written
     * back unchanged.
     */
    public void removeConfigValues() throws Exception {

        SelectQuery sq = new SelectQueryImpl(new Table("ZohoReportsConfiguration"));
        sq.addSelectColumn(new Column("ZohoReportsConfiguration", "*"));
        DataObject daob = zrHandler.getDataObject(sq);
        Iterator zrconfig = daob.getRows("ZohoReportsConfiguration");
        getZRConfiguredValues();
        while (zrconfig.hasNext()) {
            Row row = (Row) zrconfig.next();
            String param_name = (String)row.get("PARAM_NAME");
            if(param_name.equalsIgnoreCase("EmailID") ||param_name.equalsIgnoreCase("ATKey")|| param_name.equalsIgnoreCase("EveryDay")
               || param_name.equalsIgnoreCase("FromDate") || param_name.equalsIgnoreCase("EveryMonth")
                    || param_name.equalsIgnoreCase("URL")|| param_name.equalsIgnoreCase("ACCOUNTSURL")
                    || param_name.equalsIgnoreCase("DBID")){
                row.set("PARAM_VALUE",null);
            }else if(param_name.equalsIgnoreCase("ZROP")){
                row.set("PARAM_VALUE","false");
            }
            daob.updateRow(row);
        }
        zrHandler.updateDataObject(daob);

    }

    /**
     * This method gets DB key from ZROP server.
     * Returns null if the accounts URL or the auth token cannot be obtained.
     */
    String getDBKey(String url, String accountName,String password) throws Exception {
        // The password is first exchanged for an auth token at the accounts server that the ZROP
        // server reports, and that token then fetches the copy key.
        String accountURL = getZROPAccountURL(url);
        String copyDBkey = null;
        if (accountURL != null) {
            String authToken = getAuthToken(accountURL, accountName, password);
            if (authToken != null) {
                copyDBkey = getCopyDBKey(url, accountName, authToken);
            }
        }
        return copyDBkey;
    }

    /**
     * This method gets Auth token from AccountsServer.
     * Returns null if the server does not issue a token.
     */
    String getAuthToken(String accountURL, String emailOrUser, String password) throws HttpException, IOException, Exception {
        // Builds the token request from a resource bundle template filled with the encoded email
        // and password, or from a fixed path. The reply is read as properties: RESULT true means
        // AUTHTOKEN holds the key, and otherwise CAUSE is logged and null is returned.
        String atKey = null;
        String url =  null;
        try{
            // A failure here is swallowed so that the fixed path below is used instead.
            url = zrHandler.getResourceBuldleString("sdp.admin.analytics.atKeyurl",new Object[]{URLEncoder.encode(emailOrUser),URLEncoder.encode(password,"UTF-8") });
        }catch(Exception e){

        }
        if(url == null){
            url = "/apiauthtoken/nb/create?SCOPE=ZROP/reportsapi&EMAIL_ID="+URLEncoder.encode(emailOrUser)+"&PASSWORD="+URLEncoder.encode(password, "UTF-8");
        }
        String atKeyURL = accountURL + url;
        // A reply without RESULT parses as false and is handled as a refusal.
        Properties atkProps = commonUtil.requestFromServer(atKeyURL);
        boolean isATKeyReceived =  Boolean.parseBoolean(atkProps.getProperty("RESULT"));
        if (isATKeyReceived) {
            atKey = atkProps.getProperty("AUTHTOKEN");
        }else{
            String errorMsg = atkProps.getProperty("CAUSE");
            logger.log(Level.INFO,"Not able to get ATKey from Server. Reason " +errorMsg);
        }
        return atKey;
    }

    /**
     *   This method gets dbkey from ZROP server
     *   take <zoho report url,email,Auth Token key>as parameter
     *   returns database key
     */
    String getCopyDBKey(String url, String emailOrUser,String authKey) throws Exception{
        // Every failure is logged and yields null rather than an exception, including a reply that
        // has no copydbkey element.
        String dbKey = null;
        try {
            String dbURL = null;
            try{
                dbURL = zrHandler.getResourceBuldleString("sdp.admin.analytics.getdbkeyurl",new Object[]{URLEncoder.encode(emailOrUser),URLEncoder.encode("ME ServiceDesk Plus Analytics","UTF-8"), URLEncoder.encode(authKey)});
                logger.log(Level.INFO,"Copy DB key URL resolved from resource bundle");
            }catch(Exception e){

            }
            if(dbURL == null){
                dbURL = "/api/"+URLEncoder.encode(emailOrUser)+"/"+URLEncoder.encode("ME ServiceDesk Plus Analytics","UTF-8")+"?ZOHO_ACTION=GETCOPYDBKEY&ZOHO_OUTPUT_FORMAT=XML&ZOHO_ERROR_FORMAT=XML&authtoken="+ URLEncoder.encode(authKey)+"&ZOHO_API_VERSION=1.0";
            }

            String dbKeyURL = url + dbURL;
            Document doc = commonUtil.getXMLResposneForURL(dbKeyURL);
            if(doc != null){
                // Only the first copydbkey element is read; if there is none, item(0) is null and
                // the next call throws into the catch below.
                NodeList dbIdNodes = doc.getElementsByTagName("copydbkey");
                dbKey = dbIdNodes.item(0).getTextContent();
            }
        }catch(Exception ex) {	  	
            logger.log(Level.INFO, "Exception in getting copy db key  ",ex);
        }
        return dbKey;
    }

    /**
     * Returns the configuration as a PARAM_NAME to PARAM_VALUE map, served from the cache
     * repository under ZRCONFIGURATION. A null or empty cached map counts as a miss, so the table
     * is queried and the map rebuilt and cached; an empty table is therefore queried again on
     * every call.
     */
    static HashMap getZRConfiguredValues() throws Exception {
        List tableNames = new ArrayList();
        tableNames.add("ZohoReportsConfiguration");
        HashMap readMap = (HashMap) CacheManager.getCacheRepository().getFromCache(ZRCONFIGURATION, tableNames, true);
        if (readMap == null || readMap.isEmpty()) {
            SelectQuery sq = new SelectQueryImpl(new Table("ZohoReportsConfiguration"));
            sq.addSelectColumn(new Column("ZohoReportsConfiguration", "*"));
            DataObject newDaob = ZRMEFrameWorkHandler.getZRMEFrameWorkIMPL().getDataObject(sq);
            HashMap zrConfigData = new HashMap();
            Iterator zr = newDaob.getRows("ZohoReportsConfiguration");
            while (zr.hasNext()) {
                Row row = (Row) zr.next();
                // ATKey and ZRLog_ATKey are stored in ZRKeyCipher.encrypt form and reversed here. If
                // reversing fails, that name maps to null rather than aborting the whole read.
                // This path uses the static logger, so getInstance must have run first.
                if ((((String) row.get("PARAM_NAME")).equalsIgnoreCase("ATKey")
                        || ((String) row.get("PARAM_NAME")).equalsIgnoreCase("ZRLog_ATKey"))
                        && row.get("PARAM_VALUE") != null) {
                    try{
                        String value = (String) row.get("PARAM_VALUE");
                        if(value!=null){
                        	value = ZRKeyCipher.decrypt(value);
                        }
                        zrConfigData.put(row.get("PARAM_NAME"), value);
                    }catch(Exception e){
                      logger.log(Level.INFO,"Exception in gettig zr config values ",e);
                      zrConfigData.put(row.get("PARAM_NAME"), null);
                    }
                } else {
                    zrConfigData.put(row.get("PARAM_NAME"), row.get("PARAM_VALUE"));
                }
            }
            // The built map is copied before caching, and the copy is what callers receive.
            readMap = new HashMap(zrConfigData);
            CacheManager.getCacheRepository().addToCache(ZRCONFIGURATION, readMap, tableNames);
        }
        return readMap;
    }

    /**
     * <p>To get the Zoho Reports Database Name.</p>
     * @return databaseName Zoho Reports Database Name.
     * @throws Exception on error while accessing database.
     */
    String getZRDatabaseName() throws Exception {
        // Uses the client the wrapper currently holds.
        ReportClient reportClient = reportClientWrapper.getReportClient();
        return getZRDatabaseName(reportClient);
    }

    /**
     * Resolves the remote database name from the stored DBID and EmailID using the given client,
     * which lets checkHostNameChange test a client for a new host. Returns null when no DBID is
     * stored; a non-numeric DBID makes Long.parseLong throw.
     */
    String getZRDatabaseName(ReportClient reportClient) throws Exception {
        String databaseName = null;
        HashMap zrconfig = getZRConfiguredValues();
        String dbID = (String) zrconfig.get("DBID");
        String userURI = (String) zrconfig.get("EmailID");
        if(dbID!=null)
        {
            databaseName = reportClient.getDatabaseName(reportClient.getURI(userURI),Long.parseLong(dbID));
        }
        return databaseName;
    }

    /**
     * <p>updates proxy details in UploadTool
     * @param zrProxyConfig the proxy details (HOST, PORT, USERNAME, PASSWORD)
     */
    void updateProxyInUploadTool(HashMap zrProxyConfig) throws Exception{
        // Rewrites the proxy lines of the upload tool common parameters file and recomputes the
        // shared useProxy flag. With proxy details present, non-ZROP servers always use the proxy,
        // and ZROP servers use it only when the server's host does not resolve to an address of
        // this machine. With no details, the proxy is off and the host, port, user and password
        // lines are blanked.
        BufferedReader bfr = null;
        String content = null;
        String host = "",port = "",userName = "",pwd = "";
        try {
            bfr = new BufferedReader(new FileReader(serverDir+ZRMEHandlerConstant.UPLOAD_TOOL_COMMON_PARAMS_CONF_PATH));
            String line = null;
            HashMap configuredValues = getZRConfiguredValues();
            String dbId =(String) configuredValues.get("DBID");
            String url = (String) configuredValues.get("URL");
            Boolean.valueOf((String) configuredValues.get("ZROP"));
            if(zrProxyConfig != null && zrProxyConfig.size() != 0){
                if(zrProxyConfig.get("HOST") != null){
                    host = (String)zrProxyConfig.get("HOST");
                }
                if(!isZROP()){
                    getZReportsConfigDetails("URL");
                    useProxy = true;
                }else{
                    // Uses the URL from the stored configuration; if resolving it throws, the
                    // exception is wrapped below, useProxy keeps its old value and the file is not
                    // rewritten.
                    useProxy = !checkAplusInSameServer(url);
                }
                if(zrProxyConfig.get("PORT") != null){
                    port = (String)zrProxyConfig.get("PORT");
                }
                if(zrProxyConfig.get("USERNAME") != null){
                    userName = (String)zrProxyConfig.get("USERNAME");
                }
                if(zrProxyConfig.get("PASSWORD")!= null){
                    pwd = (String)zrProxyConfig.get("PASSWORD");
                }
            }else{
                useProxy = false;
            }
            // Matching is by substring, with USEPROXY checked first; every other line is copied as
            // read. The whole file is held in memory before the writer truncates it, so a read
            // error leaves the file untouched.
            while((line = bfr.readLine()) != null){
                if(line.contains("USEPROXY")){
                    line = "USEPROXY" + "=" + useProxy;
                } else if(line.contains("PROXYHOST")){
                    line = "PROXYHOST" + "=" +host;
                } else if(line.contains("PROXYPORT")){
                    line = "PROXYPORT" + "=" + port;
                }else if(line.contains("PROXYUSERNAME")){
                    line = "PROXYUSERNAME" + "=" + userName;
                }else if(line.contains("PROXYPASSWORD")){
                    line = "PROXYPASSWORD" + "=" +pwd;
                }
                if(content == null){
                    content = line +"\n";
                }else{
                    content = content +line + "\n";
                }

            }
        }catch(Exception e) {
            throw new Exception("Exception in reading the content from the common_params.conf"+e.getMessage());
        } finally{
            if(bfr !=null) {
                bfr.close();
            }
        }
        FileWriter fw = null;
        try{
            fw = new FileWriter(serverDir+ZRMEHandlerConstant.UPLOAD_TOOL_COMMON_PARAMS_CONF_PATH);
            /* Write the updated common_params.conf information into common_params.conf  */
            fw.write(content);
        } catch(Exception e)  {
            throw new Exception("Exception in writing the common_params.conf"+e.getMessage());
        } finally{
            if(fw !=null) {
                fw.close();
            }
        }
    }

    /**
     * <p>To validates the Servicedesk Plus User credentials with Zoho User credentials.</p>
     * @param isZrop whether the report server is a ZROP (on-premise) server.
     * @param serverUrl report server URL.
     * @param accountsURL accounts server URL.
     * @param emailID Zoho User Email address.
     * @param atKey Auth Token Key of the Zoho User
     * @return status true or false
     * @throws Exception on invalid credentials.
     */
    boolean isValidZohoReportsCredentials(boolean isZrop,String serverUrl,String accountsURL,String emailID, String atKey) throws Exception {
        // With both email and key given, a new client is built for them, and a failed check makes
        // the wrapper reset its client. With either one missing, the wrapper's current client is
        // checked against the stored email. ServerException maps to IntegrationException 6001,
        // UnknownHostException to 6002, and anything else to a plain Exception.
        boolean isvalidStatus = Boolean.FALSE;
        ReportClient valReportClient = null;
        try{
            logger.log(Level.INFO,"Advanced Analytics Integ :::: validating credentials===========>>>> isZROP: "+isZrop);
            if(emailID != null && atKey != null) {
                logger.log(Level.INFO,"Advanced Analytics Integ :::: validating credentials===========>>>> emailID: "+emailID);
                // This local shadows the static useProxy: a ZROP server on this machine bypasses
                // the proxy, and every other case uses it, whatever the stored proxy settings are.
                boolean useProxy = Boolean.TRUE;
                if(isZrop){
                    useProxy = !checkAplusInSameServer(serverUrl);
                }
                valReportClient =reportClientWrapper.initializeReportClient(atKey, serverUrl,accountsURL,useProxy);
                // isValidate checks the email's URI with the new client; a false result drops the
                // client reference.
                isvalidStatus = valReportClient.isValidate(valReportClient.getURI(emailID));
                if(!isvalidStatus){
                    valReportClient = null;
                    reportClientWrapper.resetReportClient();
                }
            }else{
                HashMap zrconfig = getZRConfiguredValues();
                valReportClient = reportClientWrapper.getReportClient();
                isvalidStatus = valReportClient.isValidate(valReportClient.getURI((String) zrconfig.get("EmailID")));
            }
            logger.log(Level.INFO,"Advanced Analytics Integ :::: validating credentials===========>>>> isvalidStatus: "+isvalidStatus);
        } catch (ServerException se) {
            logger.log(Level.INFO,"Advanced Analytics Integ :::: validating credentials===========>>>> ServerException , error code :::: "+se.getErrorCode()+" error message :::: "+se.getMessage());
            IntegrationException integEx = new IntegrationException(6001);
            logger.log(Level.INFO,zrHandler.getUSResourceBuldleString(integEx.getErrorMessage()),se);
            valReportClient = null;
            throw integEx;
        } catch (UnknownHostException uhe) {
            IntegrationException integEx = new IntegrationException(6002);
            logger.log(Level.INFO,zrHandler.getUSResourceBuldleString(integEx.getErrorMessage()),uhe);
            valReportClient = null;
            throw integEx;
        }catch(Exception e){
            logger.log(Level.INFO,"Exception in validating the reports credentials Zoho User email , Auth Token key and proxy details",e);
            valReportClient = null;
            throw new Exception("Exception in validating the reports credentials Zoho User email") ;
        }
        return isvalidStatus;
    }

    /**
     * Fetches the shared users of the database from Zoho Reports and stores them in ZRSharedUsers.
     * @throws Exception on error while accessing the Zoho Reports.
     */
    public void fetchAndUpdateZRSharedUsers()throws Exception {
        // Share details are fetched before the transaction opens, so a server failure there
        // propagates to the caller. Inside the transaction, the table is cleared and refilled from
        // owners, shared users and group members, each tagged with its type id. Any failure rolls
        // back to the old rows and is only logged.
        HashMap zrConfigMap = getZRConfiguredValues();
        ReportClient reportClient = reportClientWrapper.getReportClient();
        HashMap userTypes = getUserTypes();
        // getZRDatabaseName is called through the static singleton, so getInstance must already
        // have run.
        ShareInfo sinfo = reportClient.getShareInfo(reportClient.getURI((String)zrConfigMap.get("EmailID"),zrConfigurator.getZRDatabaseName()),null);
        try {
            zrHandler.getDBUserTransaction().begin();
            // ID NOT_EQUAL null selects every row that has an ID, emptying the table before it is
            // refilled in the same transaction.
            Criteria c = new Criteria(Column.getColumn("ZRSharedUsers", "ID"), null, QueryConstants.NOT_EQUAL);
            zrHandler.deleteData(c);

            if(!sinfo.getDatabaseOwners().isEmpty()){
                Set dbOwners = sinfo.getDatabaseOwners();
                HashMap userIDEmailMap = zrHandler.getUserIDforEmailIDList(dbOwners);
                Long type = (Long) userTypes.get("DBOwners");
                updateZRSharedUsers(userIDEmailMap, dbOwners, type);
            }
            if(!sinfo.getSharedUsers().isEmpty()){
                Set sharedUsers = sinfo.getSharedUsers();
                HashMap userIDEmailMap = zrHandler.getUserIDforEmailIDList(sharedUsers);
                Long type = (Long) userTypes.get("Users");
                updateZRSharedUsers(userIDEmailMap, sharedUsers, type);
            }
            // Group members are stored only when the database has group permissions as well as
            // members.
            if(!sinfo.getGroupPermissions().isEmpty() && !sinfo.getGroupMembers().isEmpty()){
                Set groupMembers = sinfo.getGroupMembers();
                HashMap userIDEmailMap = zrHandler.getUserIDforEmailIDList(groupMembers);
                Long type = (Long) userTypes.get("DBGroupMembers");
                updateZRSharedUsers(userIDEmailMap, groupMembers, type);
            }
            zrHandler.getDBUserTransaction().commit();
        } catch (Exception e) {
            logger.log(Level.INFO,"Exception in handing shared user details  ",e);
            zrHandler.getDBUserTransaction().rollback();
        }
    }

    /**
     * Emails that map to a known user id get a row with USERID and are removed from the passed
     * set, which is the caller's own set. The emails that remain get rows with EMAILID only.
     * Example: the set {a, b} with the map {7=a} adds (a, 7) and (b, no user id). All rows are
     * added in one addDataObject call.
     */
    void updateZRSharedUsers(HashMap userIDEmailMap, Set dbOwners, long type) throws Exception {
        DataObject nwDO = zrHandler.constructDataObject();
        Row nwRow = null;
        if(userIDEmailMap != null && !userIDEmailMap.isEmpty()){
            Iterator m = userIDEmailMap.entrySet().iterator();
            while(m.hasNext()){
                Map.Entry map = (Map.Entry) m.next();
                long userID = (Long)map.getKey();
                String emailID = (String) map.getValue();
                nwRow = new Row("ZRSharedUsers");
                dbOwners.remove(emailID);
                nwRow.set("EMAILID", emailID);
                nwRow.set("USERID", userID);
                nwRow.set("USERTYPEID",type);
                nwDO.addRow(nwRow);
            }
        }
        if(!dbOwners.isEmpty()){
            Iterator list = dbOwners.iterator();
            while(list.hasNext()){
                nwRow = new Row("ZRSharedUsers");
                nwRow.set("EMAILID", list.next());
                nwRow.set("USERTYPEID",type);
                nwDO.addRow(nwRow);
            }
        }
        zrHandler.addDataObject(nwDO);
    }

    /**
     * Groups the stored users into lists keyed SD_ or NonSD_ followed by DBOwners, DBGroupMembers
     * or Users. The call order is required: group members already listed as owners are left out,
     * and plain users already listed as owners or group members are left out. Returns null only
     * when the query yields no data object.
     */
    HashMap getZRSharedUsers() throws Exception{  
        HashMap userTypes = getUserTypes();
        SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ZRSharedUsers"));
        sql.addSelectColumn(Column.getColumn("ZRSharedUsers", "*"));
        DataObject zrSDPUsers = zrHandler.getDataObject(sql);
        HashMap sharedUsers = null;
        if(zrSDPUsers != null){
            sharedUsers = new HashMap();
            fetchSharedUsers(zrSDPUsers, sharedUsers, (Long) userTypes.get("DBOwners"), "DBOwners");
            fetchSharedUsers(zrSDPUsers, sharedUsers, (Long) userTypes.get("DBGroupMembers"), "DBGroupMembers");
            fetchSharedUsers(zrSDPUsers, sharedUsers, (Long) userTypes.get("Users"), "Users");   
        }
        return sharedUsers;
    }

    /**
     * Only rows with the given USERTYPEID are considered. A list key is added only when its list
     * is non-empty, so a missing key means no users of that kind; an unknown type string collects
     * nothing.
     */
    void fetchSharedUsers(DataObject zrSDPUsers, HashMap sharedUsers, Long userType, String type) throws Exception {
        Criteria criteria1 = new Criteria(Column.getColumn("ZRSharedUsers", "USERTYPEID"), userType, QueryConstants.EQUAL);
        Iterator owners = zrSDPUsers.getRows("ZRSharedUsers", criteria1);
        List sdpUsers = new ArrayList();
        List nonSDPUsers = new ArrayList();
        while(owners.hasNext()){
            Row nwRow = (Row) owners.next();
            if("DBOwners".equals(type)){
                updateList(nwRow, sdpUsers, nonSDPUsers); 
            }else if("DBGroupMembers".equals(type)) {
                // Skips emails already present in either owner list.
                if(!isListed(sharedUsers, nwRow.get("EMAILID"), "SD_DBOwners", "NonSD_DBOwners")){
                    updateList(nwRow, sdpUsers, nonSDPUsers); 
                }
            }else if("Users".equals(type)) {
                if(!isListed(sharedUsers, nwRow.get("EMAILID"), "SD_DBOwners", "NonSD_DBOwners", "SD_DBGroupMembers", "NonSD_DBGroupMembers")){
                    updateList(nwRow, sdpUsers, nonSDPUsers); 
                }
            }
        } 
        if(!sdpUsers.isEmpty()){
            sharedUsers.put("SD_"+type, sdpUsers);
        }
        if(!nonSDPUsers.isEmpty()){
            sharedUsers.put("NonSD_"+type, nonSDPUsers);
        }
    }

    /**
     * True when any of the named lists already holds the email; a missing key counts as an empty
     * list.
     */
    private boolean isListed(HashMap sharedUsers, Object email, String... keys) {
        for (String key : keys) {
            List list = (List) sharedUsers.get(key);
            if (list != null && list.contains(email)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rows with a USERID go to the first list, and email-only rows go to the second.
     */
    void updateList(Row nwRow, List sdpUsers, List nonSDPUsers) throws Exception {
        if(nwRow.get("USERID") != null){
            sdpUsers.add(nwRow.get("EMAILID"));
        }else{
            nonSDPUsers.add(nwRow.get("EMAILID"));
        }
    }

    /**
     * Maps each ZRSharedUserType NAME to its USERTYPEID and caches the result under
     * SHAREDUSERTYPE. Callers look up DBOwners, Users and DBGroupMembers, which come back null if
     * those names are absent.
     */
    HashMap getUserTypes() throws Exception{
        List tableNames = new ArrayList();
        tableNames.add("ZRSharedUserType");
        HashMap userType = new HashMap();
        HashMap userTypeList = (HashMap)CacheManager.getCacheRepository().getFromCache(SHAREDUSERTYPE, tableNames, true);
        if (userTypeList == null || userTypeList.isEmpty()) {
            SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ZRSharedUserType"));
            sql.addSelectColumn(Column.getColumn("ZRSharedUserType", "*"));
            DataObject userTypes = zrHandler.getDataObject(sql);
            // An empty ZRSharedUserType table caches an empty map, which the check above treats as
            // a miss, so the query repeats on each call.
            if(!userTypes.isEmpty()){
                Iterator iter = userTypes.getRows("ZRSharedUserType");
                while(iter.hasNext()){
                    Row row = (Row) iter.next();
                    Long typeid = (Long) row.get("USERTYPEID");
                    userType.put(row.get("NAME"), typeid);
                }
            }
            userTypeList = new HashMap(userType);
            CacheManager.getCacheRepository().addToCache(SHAREDUSERTYPE, userTypeList, tableNames);   
        }
        return userTypeList;
    }

    /**
     * True only when the first ZRSharedUsers row for the user id has an EMAILID; no matching row
     * gives false.
     */
    boolean isZRSharedUser(long userId) throws Exception{
        SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ZRSharedUsers"));
        sql.addSelectColumn(Column.getColumn("ZRSharedUsers", "*"));
        sql.setCriteria(new Criteria(Column.getColumn("ZRSharedUsers", "USERID"), userId, QueryConstants.EQUAL));
        DataObject sharedUsers = zrHandler.getDataObject(sql);
        if(!sharedUsers.isEmpty()){
            Iterator iter = sharedUsers.getRows("ZRSharedUsers");
            if(iter.hasNext()){
                Row row = (Row) iter.next();
                String email = (String)row.get("EMAILID");
                if(email != null){
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * <p>Fetches the license details of the Zoho User and stores them in ZRDynamicValuesInfo.<p>
     * @throws Exception on error while accessing Zoho Reports details.
     */
    public void fetchAndUpdateZRPlanInfo() throws Exception{
        // Reads the plan details for the stored email and writes the expiry, trial state and a row
        // count into ZRDynamicValuesInfo, using a new form only to carry those values.
        HashMap zrConfigMap = getZRConfiguredValues();
        ZRConfigurationDefForm zrConfigForm = new ZRConfigurationDefForm();
        ReportClient reportClient = reportClientWrapper.getReportClient();
        HashMap config = new HashMap();
        config.put("GETUSERPLANDETAILS", true);
        PlanInfo pinfo = reportClient.getPlanInfo(reportClient.getURI((String) zrConfigMap.get("EmailID")),config);
        zrConfigForm.setTrialStatus("false");
        String billingDate = pinfo.getBillingDate();
        // The marker value zrop.license.never is replaced with the localized never-expires text.
        if(billingDate != null && billingDate.equalsIgnoreCase("zrop.license.never")){
            billingDate =  zrHandler.getResourceBuldleString("sdp.common.register.neverexpires");
        }
        // During a trial the trial end date becomes the expiry; otherwise the billing date is
        // used, possibly replaced above.
        if(pinfo.getTrailStatus()){
            zrConfigForm.setTrialStatus("true");
            zrConfigForm.setLicenseExpiryDate(pinfo.getTrialEndDate());
        }else{
            zrConfigForm.setLicenseExpiryDate(billingDate);
        }
        boolean isZROP = Boolean.valueOf(getZReportsConfigDetails("ZROP"));
        // ZROP stores the rows used, and other servers store the rows still free: 1,000,000
        // allowed with 250,000 used stores 750,000.
        if(isZROP){
            zrConfigForm.setZRAvailableRows(pinfo.getRowsUsed());
        }else{
            zrConfigForm.setZRAvailableRows(pinfo.getRowsAllowed()-pinfo.getRowsUsed());
        }
        updatePlanInfoInDynamicValuesInfo(zrConfigForm);
    }

    /**
     * Writes the three plan values into their rows, storing a null or -1 expiry date as the free
     * plan text. Other rows are written back unchanged.
     */
    void updatePlanInfoInDynamicValuesInfo(ZRConfigurationDefForm zrConfigForm)throws Exception{
        SelectQuery sq = new SelectQueryImpl(new Table("ZRDynamicValuesInfo"));
        sq.addSelectColumn(new Column("ZRDynamicValuesInfo", "*"));
        DataObject daob = zrHandler.getDataObject(sq);
        Iterator zr = daob.getRows("ZRDynamicValuesInfo");
        while (zr.hasNext()) {
            Row row = (Row) zr.next();
            String param_name = (String)row.get("PARAM_NAME");
            if(param_name.equalsIgnoreCase("ExpiryDate")) {
                if(zrConfigForm.getLicenseExpiryDate() != null && !"-1".equalsIgnoreCase(zrConfigForm.getLicenseExpiryDate())){
                    row.set("PARAM_VALUE", zrConfigForm.getLicenseExpiryDate());
                }else{  
                    row.set("PARAM_VALUE", zrHandler.getResourceBuldleString("sdp.admin.zreports.freeplan.text"));
                }
            }else if(param_name.equalsIgnoreCase("Trail_Status")){
                row.set("PARAM_VALUE", zrConfigForm.getTrialStatus());
            }else if(param_name.equalsIgnoreCase("AvailableRows")){
                row.set("PARAM_VALUE", String.valueOf(zrConfigForm.getZRAvailableRows()));
            }
            daob.updateRow(row);
        }
        zrHandler.updateDataObject(daob);
    }

    /**
     * Overwrites the given keys in the upload tool properties file at filePath,
     * dropping lines whose new value is blank and appending keys not yet present.
     *
     * @throws Exception
     */
    void overwriteUploadToolProps(String filePath, Properties props)
            throws Exception {
        // Each line containing a key, by substring match, takes that key out of props. Values
        // longer than one character replace the line as key=value; shorter values drop the line.
        // Keys that no line matched are appended when non-empty. Example: SERVICENAME set to empty
        // removes the existing SERVICENAME line and is not appended.
        BufferedReader bfr = null;
        FileWriter fw = null;
        // Output goes to a temporary file in the upload tool conf directory, which then replaces
        // the source through a delete and a rename.
        String tempFileName = serverDir
                + File.separator
                + "zreports" + File.separator
                + "uploadtool" + File.separator
                + "conf" + File.separator
                + "tempFile.conf";

        File srcFile = new File(filePath);
        File destFile = new File(tempFileName);
        try {
            bfr = new BufferedReader(new InputStreamReader(new FileInputStream(
                    srcFile), "UTF-8"));
            String line = null;
            fw = new FileWriter(destFile);
            while ((line = bfr.readLine()) != null) {
                boolean skip=false;
                Enumeration e = props.propertyNames();
                while (e.hasMoreElements()) {
                    String key = e.nextElement().toString();
                    if (line.contains(key)) {
                        String val = props.remove(key).toString().trim();
                        if (val.length() > 1) {
                            line = key+"="+val;
                        } else
                            skip = true;
                    }
                }
                if (!skip)
                    fw.write(line + "\n");
            }
            // Appends the keys that no line mentioned; here any non-empty trimmed value is
            // written, including a one-character one.
            Enumeration e = props.propertyNames();
            while (e.hasMoreElements()) {
                String key = e.nextElement().toString();
                String value = props.getProperty(key).trim();
                if (value.length() > 0) {
                    String s = key+"="+value; 
                    fw.write(s + "\n");
                }
            }
            // Both streams are closed before the source is deleted and the temporary file renamed
            // over it; the finally block closes them a second time.
            fw.flush();
            bfr.close();
            fw.close();
            srcFile.delete();
            destFile.renameTo(srcFile);
        } catch (Exception e) {
            String message = "Exception in overwriting the content from the common_params.conf";
            logger.log(Level.INFO, message, e);
            throw new Exception(message);
        } finally {
            if (bfr != null) { bfr.close(); }
            if (fw != null) { fw.close(); }
        }
    }

    /**
     * Sets the product name, email label and key label in ZRMEHandlerConstant from the resource
     * bundle, picking the ZROP set or the other set. These are static, so the choice holds for
     * every reader until the next call. It needs zrHandler, so it can run only after getInstance
     * has set that field.
     */
    static  void setReportProductContext(boolean isZrop) throws Exception{
        if(isZrop) {
            ZRMEHandlerConstant.report_server_product_name = zrHandler.getResourceBuldleString("sdp.admin.zreports.zropreport.productname");
            ZRMEHandlerConstant.zr_email_label = zrHandler.getResourceBuldleString("sdp.admin.zreports.meemailid");
            ZRMEHandlerConstant.zr_atkey_label = zrHandler.getResourceBuldleString("sdp.admin.zreports.meatkey");
        } else {
            ZRMEHandlerConstant.report_server_product_name = zrHandler.getResourceBuldleString("sdp.admin.zreports.productname");
            ZRMEHandlerConstant.zr_email_label = zrHandler.getResourceBuldleString("sdp.admin.zreports.emailid");
            ZRMEHandlerConstant.zr_atkey_label = zrHandler.getResourceBuldleString("sdp.admin.zreports.atkey");
        }
    }

    /**
     * Checks whether the analytics database already exists in reports for the given account.
     */

    boolean isDatabaseExists(String emailID, String atKey, String isZROP, String serverURL, String accountsUrl){
        // Non-ZROP servers use a one-off client with the proxy on, and a successful copy key
        // request for the fixed database name counts as existence. ZROP servers go through
        // getDBKey with atKey passed as the password. Any exception counts as absent.
        try {
            if("false".equalsIgnoreCase(isZROP)){
                ReportClient rc1 = reportClientWrapper.getInstantReportClient(atKey,serverURL,accountsUrl,true);
                String dbUri = rc1.getURI(emailID,"ME ServiceDesk Plus Analytics");
                rc1.getCopyDBKey(dbUri,null);
                return true;
            }else{
                String dbKey = getDBKey(serverURL, emailID, atKey);
                if(dbKey != null){
                    return true;
                }
            } 
        }catch(ServerException se){
            logger.log(Level.INFO,"Server Exception in checking isdbexits ", se);
        }catch (Exception e) {
            logger.log(Level.INFO,"Exception in verfiying the isDbexits operation ", e);
        }
        return false;
    }

    /**
     * Replaces every line containing ZOHO_IMPORT_TIMEZONE with the JVM default zone ID and
     * rewrites the whole file. The file is read fully first, so a read error leaves it unchanged.
     */
    void updateTimeZoneCodeInZRUploadTool() throws Exception{
        BufferedReader bfr = null;
        String content = null;
        try {
            bfr = new BufferedReader(new FileReader(serverDir+ZRMEHandlerConstant.UPLOAD_TOOL_COMMON_PARAMS_CONF_PATH));
            String line = null;
            while((line = bfr.readLine()) != null){
                if( line.contains("ZOHO_IMPORT_TIMEZONE")){
                    line = "ZOHO_IMPORT_TIMEZONE"+"="+TimeZone.getDefault().getID();
                }
                if(content == null){
                    content = line +"\n";
                }else{
                    content = content +line + "\n";
                }

            }
        }catch(Exception e) {
            throw new Exception("Exception in reading the content from the common_params.conf"+e.getMessage());
        } finally{
            if(bfr !=null) {
                bfr.close();
            }
        }
        FileWriter fw = null;
        try{
            fw = new FileWriter(serverDir+ZRMEHandlerConstant.UPLOAD_TOOL_COMMON_PARAMS_CONF_PATH);
            /* Write the updated common_params.conf information into common_params.conf  */
            fw.write(content);
        } catch(Exception e)  {
            throw new Exception("Exception in writing the common_params.conf"+e.getMessage());
        } finally{
            if(fw !=null) {
                fw.close();
            }
        }
    }

    /**
     * <p>To get a value from the Zoho Reports Configuration table.</p>.
     * @param paramname the parameter name.
     * @return the configured value, or null if not set.
     * @throws Exception on error while accessing the From Zoho Reports Configuration table.
     */
    static String getZReportsConfigDetails(String paramname) throws Exception {
        // Reads from the cached map and casts values to String, so a parameter read this way must
        // be stored as text.
        HashMap map = getZRConfiguredValues();
        if(map.get(paramname)!=null){
            return (String)map.get(paramname);
        }
        return null;
    }

    /**
     * This method is used to update Zoho Reports Configuration details to DB.
     * @param category parameter category.
     * @param paramname paramater name.
     * @param paramvalue paramater value.
     * @throws Exception on error while updating zoho reports configuration details.
     */
    public void updateZReportsConfigurationDetails(String category,String paramname,String paramvalue)throws Exception {
        // Updates one row: CATEGORY is matched with LIKE and PARAM_NAME exactly, and only the
        // first match is changed. The row must already exist, since this method never inserts one.
        SelectQuery sq = new SelectQueryImpl(new Table("ZohoReportsConfiguration"));
        sq.addSelectColumn(Column.getColumn("ZohoReportsConfiguration", "*"));
        Criteria criteria =new Criteria(Column.getColumn("ZohoReportsConfiguration", "CATEGORY"), category, QueryConstants.LIKE);
        criteria = criteria.and(new Criteria(Column.getColumn("ZohoReportsConfiguration", "PARAM_NAME"), paramname, QueryConstants.EQUAL));
        sq.setCriteria(criteria);
        DataObject daob = zrHandler.getDataObject(sq);
        Row record = daob.getFirstRow("ZohoReportsConfiguration");
        record.set("PARAM_VALUE",paramvalue);
        daob.updateRow(record);
        zrHandler.updateDataObject(daob);
    }

    /**
     * <p>To check if the DB Credentials are configured.</p>
     * @return true if DB credentials are configured
     * @throws Exception on error while getting the DB credentials.
     */
    public boolean isDBCredentialsConfigured() throws Exception{
        // True only when the connection parameters file exists and holds a non-empty DBTYPE.
        String fileDir = serverDir + ZRMEHandlerConstant.UPLOADTOOL_CONNECTION_PARAMS_PATH;
        File f = new File (fileDir);
        if(!f.exists()){
            return false;
        }else{
            Properties properties = new Properties();
            InputStream in = new FileInputStream(fileDir);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
            if(properties.getProperty("DBTYPE") == null){
                return false;
            }else{
                String dbType = properties.getProperty("DBTYPE");
                if(dbType == null || "".equalsIgnoreCase(dbType)){
                    return false;
                }else{
                    return true;
                }
            }
        }
    }

    /**
     * Shared users are refreshed before plan info. An error while fetching share details
     * propagates and skips the plan refresh, while errors inside the shared-user transaction are
     * only logged.
     */
    void refreshUsersInfoAndLicenseDetails() throws Exception {
        fetchAndUpdateZRSharedUsers();
        fetchAndUpdateZRPlanInfo();
    }

    /**
     * Collects the values the upload tool needs and passes them to overwriteUploadToolProps.
     * Non-ZROP servers pass an empty PRODUCT_NAME and SERVICENAME, which removes those lines from
     * the file instead of writing empty values.
     */
    void updateServerURL_Common_Params_conf(String emailID, String supportEmailID,String timeZone, boolean isZrop,String serverurl,String accountsURL) throws Exception{
        Properties uploadToolProps = new Properties();
        uploadToolProps.setProperty("REPORT_SERVER_URL", serverurl);
        uploadToolProps.setProperty("IAM_SERVER_URL", accountsURL);
        uploadToolProps.setProperty("USER_EMAIL_ADDRESS", emailID);
        if(isZrop){
            uploadToolProps.setProperty("SERVICENAME","ZROP");
            uploadToolProps.setProperty("PRODUCT_NAME","ZOHO");
        }else {
            uploadToolProps.setProperty("PRODUCT_NAME","");
            uploadToolProps.setProperty("SERVICENAME", "");
        }
        uploadToolProps.setProperty("ZOHO_IMPORT_TIMEZONE", timeZone);//localTimeZone
        uploadToolProps.setProperty("ZOHO_SUPPORT_MAILID", supportEmailID);
        overwriteUploadToolProps(IntegCommonUtil.upload_Tool_Config_Name, uploadToolProps);
    }

    /**
     * An absent ZROP value, or any value other than true in any case, reads as false.
     */
    boolean isZROP() throws Exception{
        Boolean isZrop = Boolean.valueOf(getZReportsConfigDetails("ZROP"));
        return isZrop;
    }

    /**
     * Throws IntegrationException 6003 when no URL is stored, so callers never receive null.
     */
    public String getServerURL() throws Exception{
        String serverURL = getZReportsConfigDetails("URL");
        if(serverURL == null){
            IntegrationException ie = new IntegrationException(6003);
            throw ie;
        }
        return serverURL;
    }

    /**
     * Throws IntegrationException 6003 when no accounts URL is stored.
     */
    public String getAccountsURL() throws Exception{
        String accountsurl = getZReportsConfigDetails("ACCOUNTSURL");
        if(accountsurl == null){
            IntegrationException ie = new IntegrationException(6003);
            throw ie;
        }
        return accountsurl;
    }

    /**
     * Asks the given server for its accounts URL and reads the answer from the message property. A
     * null bundle lookup still concatenates into the URL, so the fixed ZROPUtility path is used
     * only when the lookup throws. Any failure is logged and gives null.
     */
    String getZROPAccountURL(String zropURL) {
        String accountsURL = null;
        String url = null;
        try{
            try{
                url = zropURL + zrHandler.getResourceBuldleString("sdp.admin.analytics.accountsurl");
            }catch(Exception e){

            }
            if(url == null ) {
                url = zropURL +"/ZROPUtility?ZROP_ACTION=getIAMURL";
            }
            Properties props = commonUtil.requestFromServer(url);
            accountsURL = props.getProperty("message");
        }catch(Exception ex){
            logger.log(Level.INFO,"Exception in getting zrop account url::: ",ex);
        }
        return accountsURL;
    }

    /**
     * Returns the aplusVersion property from the server, or null when the server returns no
     * properties or the request fails.
     */
    public String getAplusVersion(String zropURL){
        String pluVersion = null;
        String url = null;
        try{
            url = zropURL +"/ZROPUtility?ZROP_ACTION=getAPLUSVersion";
            Properties props = commonUtil.requestFromServer(url);
            if(props == null){
                logger.log(Level.INFO,"Old Analytics plus detected which does not provide version number via request");
            }else{
                pluVersion = props.getProperty("aplusVersion");
            }
        }catch(Exception ex){
            logger.log(Level.INFO,"Exception in getting aplus version ",ex);
        }
        return pluVersion;
    }

    /**
     * <p>This methods gets ATKey from the accounts server of the report server</p>
     *
     * @throws Exception on failure to get ATKey from the accounts server
     */
    String getZropATKey(String url,String userName, String password) throws Exception {
        // Makes two requests in order. First the server reports its accounts URL and the
        // sdp_license_status flag, which is false when absent and then raises 6003. Then the
        // accounts server is asked for a token with the given user name and password; a RESULT
        // other than true raises 6004.
        String atKey = null;
        String customerId = zrHandler.getMETrackerID();
        // Without a tracker ID, the customer id appended to the fixed ZROPUtility query is 0.
        if(customerId == null ){
            customerId = "0";
        }
        String urlParam = null;
        if(urlParam == null){
            urlParam = "/ZROPUtility?ZROP_ACTION=getIAMURL&SDP_CUSTOMER_ID=";
        }
        Properties props = commonUtil.requestFromServer(url+urlParam+customerId);
        String accountsURL = props.getProperty("message");
        String sdp_enabled_in_reports = props.getProperty("sdp_license_status","false");
        boolean is_sdp_enabled_in_reports = Boolean.parseBoolean(sdp_enabled_in_reports);
        if(!is_sdp_enabled_in_reports){
            IntegrationException ie = new IntegrationException(6003);
            logger.log(Level.INFO,"Service Desk Plus is not a Add-On in CalvoDex Reports. Please contact us to get a valid license.");
            throw ie;
        }

        // Unlike getAuthToken, an exception from this bundle lookup propagates; the fixed path is
        // used only when the lookup returns null.
        String attkeyURL = zrHandler.getResourceBuldleString("sdp.admin.analytics.atKeyurl",new Object[]{URLEncoder.encode(userName),URLEncoder.encode(password, "UTF-8")});
        if(attkeyURL == null){
            attkeyURL = "/apiauthtoken/nb/create?SCOPE=ZROP/reportsapi&EMAIL_ID="+URLEncoder.encode(userName)+"&PASSWORD="+ URLEncoder.encode(password, "UTF-8");
        }

        String atKeyURL = accountsURL + attkeyURL;
        Properties atkProps = commonUtil.requestFromServer(atKeyURL);
        boolean isATKeyReceived =  Boolean.parseBoolean(atkProps.getProperty("RESULT"));

        if (isATKeyReceived) {
            atKey = atkProps.getProperty("AUTHTOKEN");
        } else {
            IntegrationException ie = new IntegrationException(6004);
            String errorMsg = atkProps.getProperty("CAUSE");
            logger.log(Level.INFO, "Exception in getting Auth Token Key=====>>>>>" + atkProps + " " + errorMsg);
            throw ie;
        }
        return atKey;
    }

    /**
     * Extracts AUTHTOKEN from text made of NAME=value pairs, where NAME is capital letters and
     * value is alphanumeric. Text with no such pair is returned unchanged, and pairs without
     * AUTHTOKEN give null. Example: RESULT=TRUE and AUTHTOKEN=abc123 on separate lines give
     * abc123.
     */
    String parseATKey(String atKey) throws Exception{
        String returnAtKey = null;
        String patternString1 = "([A-Z]+)=([a-zA-Z0-9]+)";
        Pattern pattern =  Pattern.compile(patternString1);
        Matcher matcher = pattern.matcher(atKey);
        Map<String, String> map = new HashMap<String, String>();
        while (matcher.find()) {
            map.put(matcher.group(1),matcher.group(2));
        }
        if(map.get("AUTHTOKEN") != null){
            returnAtKey = map.get("AUTHTOKEN");
        }else if(map.isEmpty()){
            returnAtKey = atKey;
        }
        return returnAtKey;
    }

    /**
     * The integration counts as configured when a DBID is stored; removeConfigValues clears it.
     */
    public boolean getZRIntegrationStatus() throws Exception {
        if(getZReportsConfigDetails("DBID") != null){
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * <p>Saves the Zoho Reports Retention policy schedule details.</p>
     *
     * @param month the retention month to be updated to DB, or "None".
     * @throws Exception on error while saving the ZR Retention Schedule details.
     */
    void saveZRRetentionSchedule(String month)throws Exception {
        // Any month other than None resumes the cleanup task, starting at the timestamp from
        // getZRTimeStamp. None is stored as an empty string and leaves the task alone. A null
        // month still resumes the task but leaves the stored value as it was.
        if(!"None".equalsIgnoreCase(month)){
            GregorianCalendar cal = new GregorianCalendar(commonUtil.getZRTimeStamp());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String startDateStr = sdf.format(cal.getTime());
            zrHandler.resumeTask("ZRCleanUpScheduleTemplate", startDateStr,null,null);
        } else{
            month = "";
        }
        if(month!=null) {
            updateZReportsConfigurationDetails("RetentionPolicy","EveryMonth",month);
        }
    }

    /**
     * <p>Updates the Zoho Reports schedule details for both At and Repeat schedule types.</p>
     *
     * @param type the Schedule Type to be updated to DB.
     * @param time the schedule details to be updated to DB.
     * @throws Exception on error while saving the data sync schedule details.
     */
    void saveSchedule(String type,String time)throws Exception {
        // Prefixes the time by type before storing it in EveryDay: At with 10:30 stores E:@10:30,
        // Repeat with 10:30 stores E:10:30, any other type stores the time as given, and a null
        // time clears the value.
        if(time!=null) {
            if("At".equalsIgnoreCase(type)) {
                time = "E:@" + time;
            }else if("Repeat".equalsIgnoreCase(type)) {
                time = "E:" + time;
            }
        }
        updateZReportsConfigurationDetails("UserScheduleUploadInfo","EveryDay",time);
    }

    /**
     * <p>To Monthly schedule details.</p>
     * @return zrScheculeDetails the Monthly Schedule details.
     * @throws Exception on error while accessing the From Zoho Reports Configuration table.
     */
    public String getConfiguredRetentionPolicyMonth() throws Exception{
        // Returns the stored EveryMonth value, or null when it is unset; the empty string saved
        // for None is returned as it is.
        if(getZReportsConfigDetails("EveryMonth")==null){
            return null;
        }else{
            return getZReportsConfigDetails("EveryMonth");
        }
    }

    /**
     * <p>Checks whether Recording based regular sync is in active state.</p>
     *
     * @return true if regular sync is active else false.
     * @throws Exception on error while getting the DataSync Periodicity details.
     */
    public boolean isRecordingBasedRegularSync()throws Exception {
        // Only a stored false, in any case, gives false; an unset value counts as active.
        if("false".equalsIgnoreCase(getZReportsConfigDetails("RecordingFW_Status"))){
            return Boolean.FALSE;
        }else{
            return Boolean.TRUE;
        }
    }

    /**
     * Stores status as InitialSync under the Upgrade category; that row must already exist.
     */
    public void updateInitialModeling(String status) throws Exception{
        updateZReportsConfigurationDetails("Upgrade", "InitialSync", status );
    }

    /**
     * Stores the database id that getZRIntegrationStatus and getZRDatabaseName depend on.
     */
    public void updateCopyDBIDInConfiguration(String dbID) throws Exception{
        updateZReportsConfigurationDetails("UserDBInfo", "DBID", dbID );
    }

    /**
     * Tears the integration down. Remote database deletion comes first and its errors are only
     * logged, so the local cleanup runs even when that deletion fails: sync state is reset and
     * marked Success, every pending upload record is deleted, the three scheduled tasks are
     * suspended and the stored configuration is cleared.
     */
    void removeConfigurationDetails(ZRConfigurationDefForm zrConfigForm) throws Exception {
        HashMap zrConfigMap = getZRConfiguredValues();
        try{
            String databaseName = zrConfigurator.getZRDatabaseName();
            removeConfiguration(zrConfigMap, databaseName);
        }catch(ServerException e){
            logger.log(Level.INFO,"invalid credentials configured while removing configured database",e);
        }catch(UnknownHostException e){
            logger.log(Level.INFO,"unkown host exception while removing the database",e);
        }catch(Exception e){
            logger.log(Level.INFO,"Exception in Removing the Database",e);
        }
        DataSyncer.getInstance().resetStateDetails();
        DataSyncer.getInstance().updateSyncStatus("Success");
        // RECORDID NOT_EQUAL null matches every pending upload record.
        Criteria c = new Criteria(Column.getColumn("PendingUploadRecords", "RECORDID"), null, QueryConstants.NOT_EQUAL);
        zrHandler.deleteData(c);
        zrHandler.suspendTask("ZRDataUploadLogReaderTemplate");
        zrHandler.suspendTask("ZRScheduleDataUploaderTemplate");
        zrHandler.suspendTask("ZRCleanUpScheduleTemplate");
        removeConfigValues();
    }

    /**
     * <p>Removes the ZR configuration(i.e., Deletes the ZR database).</p>
     *
     * @param zrConfig ZR Configuration details
     * @param databaseName ZR Database name
     * @throws Exception on error while removing the ZR(Database) configuration.
     */
    public void removeConfiguration(HashMap zrConfig, String databaseName) throws Exception {
        // Copies the analytics config files, then deletes the remote database with
        // ZOHO_SKIP_SYSTEMTABLE_CHECK set and writes an audit entry. ServerException code 7103 is
        // logged and treated as done; other server codes raise 6001, an unknown host raises 6002,
        // and any other failure is rethrown with its message only.
        HashMap config = new HashMap();
        ReportClient reportClient = ReportClientWrapper.getInstance().getReportClient();
        String rootUserEmailId = ConfigurationInterface.getConfigDetails("EmailID");
        config.put("ZOHO_SKIP_SYSTEMTABLE_CHECK", "true");
        try {
            commonUtil.copyingAdvancedAnalyticsConfigFiles();
            reportClient.deleteDatabase(reportClient.getURI(rootUserEmailId), databaseName, config);
            zrHandler.populateAuditLog("ZAnalytics","ZAnalytics_Integ","Zoho Analytics Integration removed successfully",1,4);
        }catch(ServerException se){
            int errCode = se.getErrorCode();
            if(errCode == 7103){
                logger.log(Level.INFO,"Server Exception in removing configration , may be due the invalid credentials ",se);
            }else{
                logger.log(Level.INFO,"Exception in removing configuration ",se);
                IntegrationException integEx = new IntegrationException(6001);
                throw integEx;
            }
        }catch(UnknownHostException uhe){
            logger.log(Level.INFO,"unkown host exception while removing configration ::: ",uhe);
            IntegrationException integEx = new IntegrationException(6002);
            throw integEx;
        }catch(Exception e){
            logger.log(Level.INFO,"Exception in removing configuraiton ",e);
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Returns the trimmed value from the properties loaded at startup, or an empty string when the
     * key is missing or the read fails.
     */
    public String getPropertyValue(String propertyName){
        String propertyValue = "";
        try{
            if(commonParams.getProperty(propertyName) != null){
                propertyValue = commonParams.getProperty(propertyName).trim();
            }
        }catch(Exception ex){
            logger.log(Level.SEVERE,"Exception while fetching property value of "+ propertyName+": "+ex);
        }
        return propertyValue;
    }

    /**
     * With isConfig true, the shared array itself is returned, so changes made by the caller show
     * up in later calls. Otherwise each entry is copied and templateUserName is removed from the
     * copy. A parsing error returns the shared array untrimmed.
     */
    public JSONArray getClientGrids(boolean isConfig){
        try{
            if(isConfig){
                return clientGrids;
            }else{
                JSONArray trimmedGridsObj = new JSONArray();
                for(int i=0;i< clientGrids.length();i++){
                    JSONObject jsonObj = new JSONObject(clientGrids.get(i).toString());
                    jsonObj.remove("templateUserName");
                    trimmedGridsObj.put(jsonObj);   
                }
                return trimmedGridsObj;
            }  
        }catch(Exception e){
            logger.log(Level.INFO,"Exception in parsing the client grids",e);
        }
        return clientGrids;
    }

    /**
     * Resolves the host of serverUrl and scans every address of every local network interface for
     * the same text, stopping at the first match. Resolution or interface errors are logged and
     * rethrown. A true result turns the proxy off for ZROP in both updateProxyInUploadTool and
     * isValidZohoReportsCredentials.
     */
    boolean checkAplusInSameServer(String serverUrl) throws Exception{
        try{
            String localIp = "";
            boolean isIplocal = false;
            String aplusHostName = getHostName(serverUrl);
            String aplusIpAddress = InetAddress.getByName(aplusHostName).getHostAddress();
            if(aplusIpAddress != null || !"".equals(aplusIpAddress)){
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                while (networkInterfaces.hasMoreElements() && !isIplocal) {
                    NetworkInterface ni = networkInterfaces.nextElement();
                    Enumeration addresses = ni.getInetAddresses(); 
                    while (addresses.hasMoreElements()) {
                        InetAddress address = (InetAddress) addresses.nextElement();
                        localIp = address.getHostAddress();
                        // The comparison is on the textual form of the addresses, ignoring case.
                        if(aplusIpAddress.equalsIgnoreCase(localIp)){
                            isIplocal = true;
                            break;
                        }
                    }
                }
            }
            logger.log(Level.INFO,"checkAplusInSameServer aplusHostName  " +aplusHostName + " aplusIpAddress "+aplusIpAddress);//No i18n
            return isIplocal;
        }catch(Exception ex){
            logger.log(Level.INFO,"Exception checkAplusInSameServer :: ",ex);
            throw ex;
        }
    }

    /**
     * Nothing is checked when no URL is stored yet, or when the new URL equals the stored one
     * ignoring case. When the host part differs, the stored email and key are tried against the
     * new server. An invalid key, a stored DBID whose database name the new server cannot resolve,
     * or any other failure raises IntegrationException 6008. Example: a stored URL with host a on
     * port 8443 and a new one with host a on port 9443 share the host, so no check runs.
     */
    void checkHostNameChange(String url, boolean useProxy) throws Exception {
        boolean zropUrlMatches = true;
        boolean isSameSetup = true;
        String zropUrlFromDB = getZReportsConfigDetails("URL");
        if(zropUrlFromDB == null){
            return;
        }
        zropUrlMatches = url.equalsIgnoreCase(zropUrlFromDB) ;
        logger.log(Level.INFO,"ZRConfigurator :: isHostNameChanged :: zropUrlFromDB "+zropUrlFromDB+" url "+ url+" zropUrlMatches "+zropUrlMatches);
        if(!zropUrlMatches){
            String newHost = getHostName(url);
            String oldHost = getHostName(zropUrlFromDB);
            if(oldHost != null && !oldHost.equals("") && !oldHost.equals(newHost)){
                IntegrationException it1 = new IntegrationException(6008);
                try{
                    HashMap zrconfig = getZRConfiguredValues();
                    String databaseNameFromNewHost = null;
                    String dbID =(String) zrconfig.get("DBID");
                    String emailID =(String) zrconfig.get("EmailID");
                    String atKey =(String) zrconfig.get("ATKey");
                    String iamServerURL =getZROPAccountURL(url);
                    ReportClient valReportClient =reportClientWrapper.getInstantReportClient(atKey, url,iamServerURL,useProxy);
                    boolean isvalidStatus = valReportClient.isValidate(valReportClient.getURI(emailID));
                    // With no DBID stored, only the validity of the key matters, because the
                    // database lookup is skipped.
                    if(isvalidStatus && (dbID != null)){
                        databaseNameFromNewHost = getZRDatabaseName(valReportClient);
                        if(databaseNameFromNewHost != null && !databaseNameFromNewHost.equals("")){
                            logger.log(Level.INFO,"ZRConfigurator :: saveConfigDetails :: databaseNameFromNewHost "+databaseNameFromNewHost);
                        }else{
                            isSameSetup = false;
                        }
                    }

                    if(!isSameSetup || !isvalidStatus ){
                        throw it1;
                    }
                }catch(Exception ex){
                    throw it1;
                }
            }
        }
    }

    /**
     * Takes the text after :// and cuts it at the last colon, so a URL with scheme, host and port
     * 8080 gives just the host. A null or empty URL gives an empty string. A URL without :// or
     * without a colon after the scheme makes substring throw, and the method returns null.
     */
    String getHostName(String url){
        String hostName = "";
        try{
            if(url != null && !url.equals("")){
                int dbhostStartIndex = url.indexOf("://");
                if(dbhostStartIndex != -1){
                    hostName = url.substring(dbhostStartIndex+3);
                }
                hostName = hostName.substring(0,hostName.lastIndexOf(":"));
            }
        }catch(Exception e){
            return null;
        }
        return hostName;      
    }

}
