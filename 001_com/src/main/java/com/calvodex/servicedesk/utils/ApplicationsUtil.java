/*
 * Keeps connection details (server, port, protocol, default page, API key) for associated
 * applications in the Associated_Applications table, one row per APPNAME. Writes go straight to
 * the database through DataAccessUtil and ResourcesUtil. Reads mostly go through
 * getProductDOCache, which loads the whole table once into CacheUtil under "APP_DETAILS",
 * registered against that table name. getProductDetails flattens the cached rows into one
 * Properties per product, and getBaseProductURL, getServletURL and getAppAPIKeyValue build on it.
 * getAssProductDetails and getAssAppUrl give a JSON view, and plugin and menu flags live in
 * GlobalConfig.
 */
package com.calvodex.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class ApplicationsUtil {
    /**
     * The single shared instance is created on the first call to getInstance; the private
     * constructor keeps other code from making more.
     */
    private static ApplicationsUtil sdpAppUtil = null;
    private static Logger logger = Logger.getLogger(ApplicationsUtil.class.getName());

    private ApplicationsUtil() {
    }

    public static ApplicationsUtil getInstance() {
        if (sdpAppUtil == null) {
            sdpAppUtil = new ApplicationsUtil();
        }
        return sdpAppUtil;
    }

    /**
     * Inserts a row when the application has none. Otherwise it writes only the columns whose
     * stored value is null or differs from the argument. MARKETINGPAGE is set only on insert, so a
     * later call cannot change it.
     */
    public void updateProductInfo(String host, String port, String protocol, String productName, String defaultURL, String mktPage, String apiKey) {
        try {
            Criteria criteria = new Criteria(Column.getColumn("Associated_Applications", "APPNAME"), productName, QueryConstants.EQUAL, false);
            DataObject appDO = DataAccessUtil.getInstance().get("Associated_Applications", criteria);
            Row appRow = null;
            // An empty result from the APPNAME lookup means no row exists yet, so a new data
            // object is built rather than reusing the fetched one.
            if (!appDO.containsTable("Associated_Applications")) {

                appDO = ResourcesUtil.getInstance().constructDataObject();
                appRow = new Row("Associated_Applications");

                appRow.set("APPNAME", productName);
                appRow.set("SERVER", host);
                appRow.set("PORT", port);
                appRow.set("PROTOCOL", protocol);
                appRow.set("DEFAULTPAGE", defaultURL);
                appRow.set("MARKETINGPAGE", mktPage);
                appRow.set("API_KEY", apiKey);

                appDO.addRow(appRow);

                ResourcesUtil.getInstance().add(appDO);
            } else {
                // The first row of the fetched data is the one that gets updated.
                appRow = appDO.getRow("Associated_Applications");
                String prodHost = (String) appRow.get("SERVER");
                String prodPort = (String) appRow.get("PORT");
                String prodProtocol = (String) appRow.get("PROTOCOL");
                String prodHomePage = (String) appRow.get("DEFAULTPAGE");
                String appAPIKey =  (String) appRow.get("API_KEY");

                if (prodHost == null || !prodHost.equals(host)) {

                    appRow.set("SERVER", host);
                }
                if (prodPort == null || !prodPort.equals(port)) {

                    appRow.set("PORT", port);
                }
                if (prodProtocol == null || !prodProtocol.equals(protocol)) {

                    appRow.set("PROTOCOL", protocol);
                }
                if (prodHomePage == null || !prodHomePage.equals(defaultURL)) {
                    appRow.set("DEFAULTPAGE", defaultURL);
                }
                // A null apiKey never clears a stored key. It is written only when no key is
                // stored yet, or when a non-null key differs from the stored one.
                if (appAPIKey == null || (apiKey != null && !appAPIKey.equals(apiKey))) {
                    appRow.set("API_KEY", apiKey);
                }
                appDO.updateRow(appRow);
                ResourcesUtil.getInstance().update(appDO);
            }
        } catch (Exception e) {
            // Failures are only logged, so the caller cannot tell whether the insert or update
            // happened.
            logger.log(Level.SEVERE, "Exception in checkAndSetProductSettings() : " + e.getMessage());
        }
    }

    /**
     * Clears the connection columns but keeps the row, with its APPNAME and MARKETINGPAGE.
     * isProductIntegrated then reports false, because SERVER is null.
     */
    public void removeProductInfo(String productName) {

        try {
            Criteria criteria = new Criteria(Column.getColumn("Associated_Applications", "APPNAME"), productName, QueryConstants.EQUAL, false);
            DataObject appDO = DataAccessUtil.getInstance().get("Associated_Applications", criteria);
            Row appRow = null;
            if (appDO.containsTable("Associated_Applications")) {
                appRow = appDO.getRow("Associated_Applications");

                appRow.set("SERVER", null);
                appRow.set("PORT", null);
                appRow.set("PROTOCOL", null);
                appRow.set("DEFAULTPAGE", null);
                appRow.set("API_KEY", null);

                appDO.updateRow(appRow);

                ResourcesUtil.getInstance().update(appDO);
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception in removeProductInfo() : " + e.getMessage(), e);
        }
    }

    /**
     * Counts as integrated only when a matching row exists and its SERVER is not blank. For
     * example, a SERVER of "  " trims to "" and gives false. The check reads the cached data, not
     * the database.
     */
    public boolean isProductIntegrated(String productName) throws Exception {
        boolean isIntegrated = false;

        DataObject appDO = getProductDOCache();
        Criteria criteria = new Criteria(Column.getColumn("Associated_Applications", "APPNAME"), productName, QueryConstants.EQUAL, false);
        Row appRow = appDO.getRow("Associated_Applications", criteria);
        if (appRow != null) {
            String host = (String) appRow.get("SERVER");
            if (host != null && !host.trim().equals("")) {
                isIntegrated = true;
            }
        }
        return isIntegrated;
    }

    /**
     * On a cache miss it selects every column of every row, sorted ascending by APPNAME, and
     * stores the result under "APP_DETAILS" with the table name so the cache entry is tied to that
     * table.
     */
    public DataObject getProductDOCache() throws Exception {

            DataObject appDO = (DataObject) CacheUtil.getFromCache("APP_DETAILS");
            if(appDO == null) {
                SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("Associated_Applications"));
                sql.addSelectColumn(Column.getColumn("Associated_Applications", "*"));
                sql.addSortColumn(new SortColumn(Column.getColumn("Associated_Applications","APPNAME"),true));
                appDO = DataAccessUtil.getInstance().get(sql);

                ArrayList tableNames = new ArrayList();
                tableNames.add("Associated_Applications");

                CacheUtil.addToCache("APP_DETAILS", appDO,tableNames);
            }
            return appDO;

    }


    /**
     * Each product's null columns become "" and its API key is trimmed. The map is keyed by
     * APPNAME, so two rows with the same name leave only the later one. If an exception occurs
     * after the map is created, the rows added so far are returned.
     */
    public HashMap getProductDetails(){
        HashMap productDetailsMap = null;
        try{
            productDetailsMap = new HashMap();

            DataObject dobj = getProductDOCache();
            Iterator rowsItr = dobj.getRows("Associated_Applications");
            while(rowsItr.hasNext()){
                Row row =(Row)rowsItr.next();
                if(row != null){
                    String prodName = (String)row.get("APPNAME");
                    String host = (String)row.get("SERVER");
                    String port = (String)row.get("PORT");
                    String proto = (String)row.get("PROTOCOL");
                    String defaultPage =(String) row.get("DEFAULTPAGE");
                    String marketingPage = (String) row.get("MARKETINGPAGE");
                    String api_key = (String) row.get("API_KEY");
                    Properties prodProps = new Properties();
                    if(host == null){
                        prodProps.put("SERVER","");
                    }else{
                        prodProps.put("SERVER",host);
                    }
                    if(port == null){
                        prodProps.put("PORT","");
                    }else{
                        prodProps.put("PORT",port);
                    }
                    if(proto == null){
                        prodProps.put("PROTOCOL","");
                    }else{
                        prodProps.put("PROTOCOL",proto);
                    }
                    if(defaultPage == null){
                        prodProps.put("DEFAULTPAGE","");
                    }else{
                        prodProps.put("DEFAULTPAGE",defaultPage);
                    }
                    if(marketingPage == null){
                        prodProps.put("MARKETINGPAGE","");
                    }else{
                        prodProps.put("MARKETINGPAGE",marketingPage);
                    }
                    if(api_key == null){
                        prodProps.put("APIKEY","");
                    }else{
                        prodProps.put("APIKEY",api_key.trim());
                    }
                    productDetailsMap.put(prodName, prodProps);
                }
            }
            logger.log(Level.FINE, "productDetailsMap"+productDetailsMap);
        }catch(Exception initfcexp){
            logger.log(Level.SEVERE, "Exception in getProductDetails() : " + initfcexp.getMessage());
        }

        return productDetailsMap;
    }

    public String getBaseProductURL(String productName) {

        HashMap map = getProductDetails();

        Properties prodProps =  (Properties) map.get(productName);
        if (prodProps == null) {
            return "";
        }
        String proto = (String)prodProps.get("PROTOCOL");
        String host = (String)prodProps.get("SERVER");
        String port = (String)prodProps.get("PORT");
        StringBuffer url = new StringBuffer();

        if (proto != null && host != null && !proto.equals("") && !host.equals("")) {
            url = url.append(proto);
            url = url.append("://");
            url = url.append(host);
        }
        if (port != null && !port.equals(""))
        {
            url = url.append(":");
            url = url.append(port);
        }
        return url.toString();
    }

    public String getServletURL(String productName) throws Exception {
        return getServletURL(productName, null);
    }

    /**
     * A non-null appUrl is used as the base as given, skipping the product lookup. The servlet
     * name comes from GlobalConfig under category Application_Servlet with the product name as
     * parameter.
     */
    public String getServletURL(String productName, String appUrl) throws Exception {

        String baseUrl = appUrl;

        if (appUrl == null) {
            baseUrl = getBaseProductURL(productName);
        }

        DataObject globalDO = ServiceDeskUtil.getInstance().getGlobalConfigCache();
        Criteria crit = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"),"Application_Servlet",QueryConstants.EQUAL);

        Criteria crit1 = crit.and(new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), productName, QueryConstants.EQUAL));

        String servletClass = (String)globalDO.getValue("GlobalConfig","PARAMVALUE",crit1);

        if(servletClass == null || servletClass.equals("")){
            logger.log(Level.INFO,"Product Name "+productName);
            if(productName.equals("DesktopCentral")){
                servletClass = "DCRequestServlet";
            }
        }
        if (servletClass != null && !servletClass.equals("")) {
            baseUrl += "/"+servletClass;
        }
        return baseUrl;
    }

    /**
     * Writes the menu flag as a GlobalConfig entry, passing menu and appName in the same order
     * that isAssAppEnabled passes plugin and appName when it reads.
     */
    public void showHideMenu(String appName, String menu, String isMenuSelected) throws Exception {
        GlobalConfigUtil.getInstance().addOrUpdateGlobalConfig(menu,appName,isMenuSelected);
    }

    /**
     * Returns an empty object when the cached data has no application rows. The server keys are
     * filled only when a row matches. Any failure is logged and then rethrown.
     */
    public JSONObject getAssProductDetails(String applicationName) throws Exception {
        try {
            JSONObject appJSON = new JSONObject();
            DataObject appDO = getProductDOCache();
            Criteria criteria = new Criteria(Column.getColumn("Associated_Applications", "APPNAME"), applicationName, QueryConstants.EQUAL, false);
            Row appRow = null;

            if (appDO.containsTable("Associated_Applications")) {

                appRow = appDO.getRow("Associated_Applications",criteria);
                if (appRow != null) {
                    appJSON.put("serverName", appRow.get("SERVER"));
                    appJSON.put("serverPort", appRow.get("PORT"));
                    appJSON.put("serverProtocol", appRow.get("PROTOCOL"));
                }

                // The substring match is case-sensitive, but the plugin flags are always read
                // under the fixed name "ADSELFSERVICE", whatever the exact application name is.
                if(applicationName.contains("ADSelfService")) {
                    boolean isShowADSSP_TECHMenu = isAssAppEnabled("ADSELFSERVICE", "ADSSP_PLUGIN_TECH");
                    boolean isShowADSSP_REQMenu = isAssAppEnabled("ADSELFSERVICE", "ADSSP_PLUGIN_REQ");
                    appJSON.put("ADSSP_TECH_PLUGIN", isShowADSSP_TECHMenu);
                    appJSON.put("ADSSP_REQ_PLUGIN", isShowADSSP_REQMenu);
                }
            }
            return appJSON;
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception in removeProductInfo() : " + e.getMessage(), e);
            throw e;
        }
    }

    public boolean isAssAppEnabled(String appName, String plugin) throws Exception {
        boolean isEnabled = false;
        String enabledVal = GlobalConfigUtil.getInstance().getGlobalConfigValue(plugin,appName);
        // Only the exact string "true" enables the plugin; "TRUE" or a missing value gives false.
        if(enabledVal != null && enabledVal.equals("true")) {
            isEnabled = true;
        }
        return isEnabled;
    }

    public String getAssAppUrl(String appName) throws Exception {
        JSONObject appJSON = getAssProductDetails(appName);
        // org.json's get throws when a key is absent. put drops null values, so a null SERVER,
        // PORT or PROTOCOL leaves its key absent. An application with no row fails here too.
        // Unlike getBaseProductURL, the port separator is always included.
        String serverName = (String)appJSON.get("serverName");
        String port = (String)appJSON.get("serverPort");
        String protocol = (String)appJSON.get("serverProtocol");
        String appUrl = protocol + "://" + serverName + ":" + port;
        return appUrl;
    }

    public String getAppAPIKeyValue(String applicationName) {
        // getInstance returns this same singleton, so this is equivalent to calling
        // getProductDetails directly.
        HashMap map = getInstance().getProductDetails();

        // The stored key is already trimmed, and an absent key or row comes back as "".
        Properties prodProps = (Properties) map.get(applicationName);
        if (prodProps == null) {
            return "";
        }
        String apiKey = (String) prodProps.get("APIKEY");
        return apiKey.trim();
    }

}
