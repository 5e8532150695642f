/*
 * Shows and saves a user's personal settings: language, time zone, time and date format,
 * signature, and a separate keyboard-shortcut flag. execute first loads the user's SDUser row,
 * left-joined to SDUserProfile and AaaUserProfile, through getSDUserProfileDO. It then takes one
 * of three paths. A kbShortcuts parameter changes only that flag and redirects home. A save value
 * sent by POST writes every setting and deletes the user's reports directory. Otherwise the form
 * is filled from the stored rows. The time-zone lookups, the format checks and setCountryLanguage
 * supply values for the rows before they are added or updated through ResourcesUtil.
 */
package com.adventnet.servicedesk.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.form.LanguageForm;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LanguageAction extends Action {
    private static Logger logger = Logger.getLogger(LanguageAction.class.getName());

    /**
     * The branch depends on which inputs are present. kbShortcuts is tested before save, so a
     * request that carries both only changes the shortcut flag and never reaches the save path.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        LanguageForm lf = (LanguageForm) form;
        String save = lf.getSave();
        String language = lf.getChooseLanguage();
        String timeZone = lf.getTimeZone();
        String timeFormat = lf.getTimeFormat();
        String dateFormat = lf.getDateFormat();
        String signature = lf.getSignature();

        String kbShortcutsStatus = new String();
        // A null parameter means the shortcut branch is skipped entirely.
        kbShortcutsStatus = request.getParameter("kbShortcuts");
        System.out.println("Signature==" + signature);
        System.out.println("tttttttttt==" + language);
        System.out.println("timeZone is =" + timeZone);
        // After this, signature is never null, so the later check skips the SIGNATURE column only
        // when the form sent the literal text "null".
        if (signature == null) {
            signature = "";
        }

        Long userID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
        // Because of the left joins, the DataObject can hold the SDUser row without any profile
        // rows, and containsTable then shows which profile rows already exist.
        DataObject languageDO = getSDUserProfileDO(userID.toString());
        if (kbShortcutsStatus != null) {
            Boolean kbStatus = true;
            // Only technicians may toggle shortcuts; anyone else gets the error forward before
            // anything is written.
            if (!ServiceDeskUtil.getInstance().getUserType()
                    .equalsIgnoreCase("Technician")) {
                return mapping.findForward("error");
            }

            // Only a case-insensitive "false" turns shortcuts off. Any other value, including an
            // empty one, leaves kbStatus true: kbShortcuts=FALSE gives false, kbShortcuts=yes
            // gives true.
            if (kbShortcutsStatus.equalsIgnoreCase("false")) {
                kbStatus = false;
            }
            Row sdUserProfileRow = new Row("SDUserProfile");
            // A new profile row needs a time zone. It takes the first zone whose GMTOFFSET equals
            // the server default's raw offset, which is null when no row matches.
            if (!languageDO.containsTable("SDUserProfile")) {
                TimeZone defaultTime = TimeZone.getDefault();
                Long zoneId = null;
                zoneId = getTimeZoneId(defaultTime.getRawOffset());
                sdUserProfileRow.set("USERID", userID);
                sdUserProfileRow.set("TIMEZONEID", zoneId);
                sdUserProfileRow.set("KBSHORTCUTS", kbStatus);
                languageDO.addRow(sdUserProfileRow);
                logger.log(Level.INFO, "SdUserProfile row Added");
            }
            else {
                sdUserProfileRow = languageDO.getRow("SDUserProfile");
                sdUserProfileRow.set("KBSHORTCUTS", kbStatus);
                languageDO.updateRow(sdUserProfileRow);
                logger.log(Level.INFO, "SdUserProfile row Updated");
            }
            // The redirect is written to the response by hand, so execute returns null to stop
            // Struts from forwarding as well.
            ResourcesUtil.getInstance().update(languageDO);
            response.sendRedirect("/HomePage.do");
            return null;
        }

        if (!languageDO.containsTable("SDUserProfile")) {

        }
        // Both the save and the display paths render a page that uses the time-zone list, so it is
        // set before they split.
        request.setAttribute("timeZoneArrayList", ServiceDeskUtil.getInstance().getAllTimeZones());

        if (save != null) {

            String method = request.getMethod();
            if (!method.equals("POST")) // Checking Whether Method is called from JSP with POST or
                                        // called directly from through the URL.
            {
                return mapping.findForward("AuthError");

            }

            Row row;
            // With no AaaUserProfile row, one is added only for a real, non-default language. With
            // an existing row, a real language updates it, while "default" or a missing value
            // deletes the stored choice.
            if (!languageDO.containsTable("AaaUserProfile")) {
                if (language != null && !language.equals("default")) {
                    row = new Row("AaaUserProfile");
                    row.set("USER_ID", userID);
                    // A new row takes the GH_ID of the first gender honorific found, or null when
                    // that table is empty.
                    row.set("GH_ID", getGenderHonourID());
                    // The language and country codes are filled only when the locale is in the
                    // cached list. Otherwise the row keeps whatever codes it already had, and a
                    // new row gets none.
                    setCountryLanguage(language, row);
                    languageDO.addRow(row);
                }
            }
            else {
                if (language != null && !language.equals("default")) {
                    row = languageDO.getRow("AaaUserProfile");
                    setCountryLanguage(language, row);
                    languageDO.updateRow(row);
                }
                else {
                    // The delete goes straight to ResourcesUtil, apart from the DataObject that is
                    // saved further down.
                    ResourcesUtil.getInstance().delete(languageDO.getRow("AaaUserProfile"));
                }

            }
            Row row1;
            // The same variable holds either a fresh row or the stored one. USERID is set in both
            // cases, so a new row is linked to the user.
            if (!languageDO.containsTable("SDUserProfile")) {
                row1 = new Row("SDUserProfile");
            }
            else {
                row1 = languageDO.getRow("SDUserProfile");
            }
            row1.set("USERID", userID);

            System.out.println("Inside the language +++++++++" + timeZone);
            // "null", "-1", "None" or a missing value all mean no chosen zone. The server default
            // zone is then looked up by its ID first. If that code is not in TimeZoneDefinition,
            // it falls back to the first row whose GMTOFFSET equals the default zone's raw offset.
            if ("null".equals(timeZone) || "-1".equals(timeZone) || "None".equals(timeZone)
                    || timeZone == null) { // No I18N
                TimeZone defaultTime = TimeZone.getDefault();
                String defaultID = defaultTime.getID();
                Long zoneId = getTimeZoneId(defaultID);
                if (zoneId == null) {
                    zoneId = getTimeZoneId(defaultTime.getRawOffset());
                }
                row1.set("TIMEZONEID", zoneId);
            }
            else {
                // Any other value is taken as a TIMEZONEID and parsed with new Long, so a
                // non-numeric string throws NumberFormatException out of execute.
                row1.set("TIMEZONEID", new Long(timeZone));
            }

            // A blank or "null" value clears the stored format. Any other value is kept only if it
            // is in the allowed list; otherwise the default format is stored in its place.
            if ("null".equals(timeFormat) || "".equals(timeFormat)) { // No I18N
                row1.set("TIME_FORMAT", null);
            }
            else {
                row1.set("TIME_FORMAT", getValidTimeFormat(timeFormat));
            }

            // The date format follows the same rule, checked against the DefaultDateFormat list.
            if ("null".equals(dateFormat) || "".equals(dateFormat)) { // No I18N
                row1.set("DATE_FORMAT", null);
            }
            else {
                row1.set("DATE_FORMAT", getValidDateFormat(dateFormat));
            }

            if (!"null".equals(signature) && signature != null) {
                // The signature is passed through updateImageURLInData, with the INLINEIMAGES and
                // MOD_IND parameters and the web application's real path, before the text is
                // stored.
                signature = ServiceDeskUtil.getInstance().updateImageURLInData(signature,
                        ServiceDeskUtil.getInstance().getUserId(),
                        request.getParameterValues("INLINEIMAGES"), request.getParameter("MOD_IND"),
                        (String) null, request.getRealPath("/")); // No I18N
                System.out.println("signature====" + signature);
                row1.set("SIGNATURE", signature);
            }
            // The shortcut flag is not a field of this form, so the value that ServiceDeskUtil
            // reports for the user is written back with the other columns.
            row1.set("KBSHORTCUTS", ServiceDeskUtil.getInstance().getKbStatusForUser());
            if (!languageDO.containsTable("SDUserProfile")) {
                languageDO.addRow(row1);
            }
            else {
                languageDO.updateRow(row1);
            }

            if (!languageDO.containsTable("SDUserProfile")) {
                ResourcesUtil.getInstance().add(languageDO);
            }
            else {
                ResourcesUtil.getInstance().update(languageDO);
            }
            ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(
                    request).getString("sdp.header.personalize.language.save.success")); // No I18N

            // After a save, the user's directory under reports in the server home is deleted.
            removeReportColumnCache(userID);
            // The save path also returns to showPage, so the language list is rebuilt and stored
            // under languageArrayList for that page.
            ServiceDeskUtil.getAsArrayList(ResourcesUtil.getInstance()
                    .setLanguages(request), request, "languageArrayList");

            return mapping.findForward("showPage");
        }

        // Display path: a stored locale selects that language in the form; with none, the form
        // shows default.
        String locale = ResourcesUtil.getInstance().getUserLocale(userID); // No I18N
        TimeZone defaultTime = TimeZone.getDefault();
        String defaultID = defaultTime.getID();
        // The server zone found by its ID is used only when the profile has no TIMEZONEID of its
        // own.
        Long zoneId = getTimeZoneId(defaultID);
        if (locale != null) {
            String localeStr = locale;
            lf.setChooseLanguage(localeStr);
        }
        else {
            lf.setChooseLanguage("default");

        }

        // Only the first SDUserProfile row is read. With no row, the format and signature fields
        // are cleared, and the time zone comes from the server zone when one was found.
        Iterator itr = languageDO.getRows("SDUserProfile");

        if (itr.hasNext()) {
            Row idRow = (Row) itr.next();

            if (idRow.get("TIMEZONEID") != null) {
                lf.setTimeZone(idRow.get("TIMEZONEID").toString());

            }
            else if (zoneId != null) {
                lf.setTimeZone(zoneId.toString());
            }

            lf.setTimeFormat((String) idRow.get("TIME_FORMAT"));
            lf.setDateFormat((String) idRow.get("DATE_FORMAT"));
            lf.setSignature((String) idRow.get("SIGNATURE"));
        }
        else {
            if (zoneId != null) {
                lf.setTimeZone(zoneId.toString());
            }
            lf.setTimeFormat(null);
            lf.setDateFormat(null);
            lf.setSignature(null);
        }

        ServiceDeskUtil.getAsArrayList(ResourcesUtil.getInstance().setLanguages(
                request), request, "languageArrayList");
        return mapping.findForward("showPage");
    }

    /**
     * Returns the GH_ID of the first AaaGenderHonorific row, or null when the query returns
     * nothing. Errors are printed and then rethrown to execute.
     */
    private Long getGenderHonourID() throws Exception {
        Long hnr_id = null;
        try {
            SelectQuery sqImpl = new SelectQueryImpl(Table.getTable("AaaGenderHonorific"));
            sqImpl.addSelectColumn(Column.getColumn("AaaGenderHonorific", "*"));
            DataObject languageDO = DataAccessUtil.getInstance().get(sqImpl);

            if(!languageDO.isEmpty()){
                Row row = languageDO.getFirstRow("AaaGenderHonorific");
                hnr_id = (Long) row.get("GH_ID");
            }
            return hnr_id;
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;

        }
    }

    /**
     * Maps a zone code to its TIMEZONEID, returning the first matching row or null. Query errors
     * propagate to the caller, unlike in the offset-based overload.
     */
    public Long getTimeZoneId(String code) throws Exception {
        Long timeZoneId = null;
        SelectQueryImpl sql = new SelectQueryImpl(Table.getTable(
                "TimeZoneDefinition"));
        sql.addSelectColumn(Column.getColumn("TimeZoneDefinition", "*"));
        Criteria crit = new Criteria(Column.getColumn("TimeZoneDefinition",
                "TIMEZONECODE"), code, QueryConstants.EQUAL);
        sql.setCriteria(crit);
        DataObject dataObject = DataAccessUtil.getInstance().get(sql);

        Iterator itr = dataObject.getRows("TimeZoneDefinition");
        if (itr.hasNext()) {
            Row idRow = (Row) itr.next();
            timeZoneId = ((Long) idRow.get("TIMEZONEID"));
        }
        return timeZoneId;
    }

    /**
     * Fills LANGUAGE_CODE and COUNTRY_CODE by splitting the locale at the underscore; for example,
     * en_US gives en and US. A locale that is not in the cached list leaves the row unchanged.
     */
    public void setCountryLanguage(String locale, Row row) throws Exception {
        ArrayList<String> localeList = ResourcesUtil.getInstance().getLocaleListFromCache();
        if (localeList.contains(locale)) {
            String codes[] = locale.split("_"); // No I18N
            row.set("LANGUAGE_CODE", codes[0]); // No I18N
            row.set("COUNTRY_CODE", codes[1]); // No I18N
        }
    }

    /**
     * Builds one query rooted at SDUser for the given ID. It left-joins SDUserProfile on USERID
     * and AaaUserProfile on USER_ID, so missing profile rows do not drop the user row. The ID
     * string is parsed with new Long, so a non-numeric value throws. The elapsed time and the
     * result are logged at FINEST.
     */
    public static DataObject getSDUserProfileDO(String userId) throws Exception {
        logger.entering("LanguageAction", "getUserProfileDO", new Object[] { userId }); // No
                                                                                        // I18N
        long start = System.currentTimeMillis();
        SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("SDUser"));
        sql.addSelectColumn(Column.getColumn("SDUser", "*"));
        sql.addSelectColumn(Column.getColumn("SDUserProfile", "*"));
        sql.addSelectColumn(Column.getColumn("AaaUserProfile", "*"));
        sql.addJoin(new Join("SDUser", "SDUserProfile", new String[] { "USERID" }, // No
                                                                                  // I18N
                new String[] { "USERID" }, Join.LEFT_JOIN));
        sql.addJoin(new Join("SDUser", "AaaUserProfile", new String[] { "USERID" }, // No
                                                                                   // I18N
                new String[] { "USER_ID" }, Join.LEFT_JOIN));
        Criteria crit = new Criteria(Column.getColumn("SDUser", "USERID"), new Long(
                userId), QueryConstants.EQUAL);
        sql.setCriteria(crit);
        DataObject dataObject = DataAccessUtil.getInstance().get(sql);

        logger.log(Level.FINEST, "DO : getUserProfileDO :  {0}", new Object[] { dataObject }); // No
                                                                                               // I18N
        long end = System.currentTimeMillis();
        logger.log(Level.FINEST, "Time Taken : getUserProfileDO : {0} ms", new Object[] { // No
                                                                                         // I18N
                new Long(end - start) });
        logger.exiting("LanguageAction", "getUserProfileDO", new Object[] { userId }); // No
                                                                                       // I18N
        return dataObject;

    }

    /**
     * Finds a zone by GMTOFFSET. When several zones share an offset, the first row returned wins.
     * Failures are logged and give null, so every caller must cope with a null ID.
     */
    public Long getTimeZoneId(int offset) {
        Long zoneId = null;
        try {
            SelectQueryImpl sql = new SelectQueryImpl(Table.getTable(
                    "TimeZoneDefinition"));
            sql.addSelectColumn(Column.getColumn("TimeZoneDefinition", "*"));
            Criteria crit = new Criteria(Column.getColumn("TimeZoneDefinition",
                    "GMTOFFSET"), new Integer(offset), QueryConstants.EQUAL);
            sql.setCriteria(crit);
            DataObject dataObject = DataAccessUtil.getInstance().get(sql);
            Iterator itr = dataObject.getRows("TimeZoneDefinition");
            if (itr.hasNext()) {
                Row idRow = (Row) itr.next();
                zoneId = ((Long) idRow.get("TIMEZONEID"));
            }
        }
        catch (Exception e) {
            logger.log(Level.INFO, "Exception in calculating zoneId", e); //No I18N
        }
        return zoneId;

    }

    /**
     * Returns userTimeFormat only if it appears in the DefaultTimeFormat list, and the default
     * time format otherwise. If the lookup fails, the result is the default already fetched, or
     * null if fetching that default itself threw.
     */
    private String getValidTimeFormat(String userTimeFormat) {

        String timeFormat = null;
        try {
            timeFormat = ServiceDeskUtil.getDefaultTimeFormat();
            java.util.ArrayList timeFormatList = (java.util.ArrayList) CacheUtil
                    .getFromCache("TIME_FORMAT_LIST");

            // On a cache miss, the list is read from the table and cached under TIME_FORMAT_LIST,
            // tied to the DefaultTimeFormat table name; later calls reuse the cached list.
            if (timeFormatList == null) {
                timeFormatList = new java.util.ArrayList();
                DataObject timeFormatDo = DataAccessUtil.getInstance().get("DefaultTimeFormat",
                        (Criteria) null);
                Iterator timeFormatValues = timeFormatDo.get("DefaultTimeFormat",
                        "TIME_FORMAT");
                while (timeFormatValues.hasNext()) {
                    timeFormatList.add((String) timeFormatValues.next());
                }
                List tableNames = new ArrayList();
                tableNames.add("DefaultTimeFormat");
                CacheUtil.addToCache("TIME_FORMAT_LIST", timeFormatList, tableNames);
            }
            timeFormat = (timeFormatList.contains(userTimeFormat)) ? userTimeFormat : timeFormat;
        }
        catch (Exception ex) {
            logger.log(Level.INFO,
                    "Exception occurs while getting Default Time Formats from db : {0}",
                    ex.getMessage());
        }
        return timeFormat;
    }

    /**
     * Same check as getValidTimeFormat, made against the DefaultDateFormat table through the
     * DATE_FORMAT_LIST cache entry.
     */
    private String getValidDateFormat(String userDateFormat) {

        String dateFormat = null;
        try {
            dateFormat = ServiceDeskUtil.getDefaultDateFormat();
            java.util.ArrayList dateFormatList = (java.util.ArrayList) CacheUtil
                    .getFromCache("DATE_FORMAT_LIST");
            if (dateFormatList == null) {
                dateFormatList = new java.util.ArrayList();
                DataObject dateFormatDo = DataAccessUtil.getInstance().get("DefaultDateFormat",
                        (Criteria) null);
                Iterator dateFormatValues = dateFormatDo.get("DefaultDateFormat",
                        "DATE_FORMAT");
                while (dateFormatValues.hasNext()) {
                    dateFormatList.add((String) dateFormatValues.next());
                }
                List tableNames = new ArrayList();
                tableNames.add("DefaultDateFormat");
                CacheUtil.addToCache("DATE_FORMAT_LIST", dateFormatList, tableNames);
            }
            dateFormat = (dateFormatList.contains(userDateFormat)) ? userDateFormat : dateFormat;
        }
        catch (Exception ex) {
            logger.log(Level.INFO,
                    "Exception occurs while getting Default Date Format from db : {0}",
                    ex.getMessage());
        }
        return dateFormat;
    }
    
    /**
     * The target path is the server home directory, then reports, then the user ID; for example,
     * user 5 maps to <home>/reports/5.
     */
    private void removeReportColumnCache(Long userID) throws Exception{
    	String home = ServiceDeskUtil.getInstance().getServerHomeDir();		
		File reportsDir = new File(home+File.separator+"reports"+File.separator+userID.toString());
		deleteReportsDirectory(reportsDir,userID);
		logger.log(Level.INFO, "Reports Directory Deleted for personalization for user " + userID);

    }
    
    /**
     * Deletes depth-first: files are removed, subdirectories are emptied by recursion, and then
     * the directory itself is deleted, because File.delete does not remove a non-empty directory.
     * Failures are logged and not thrown, so the caller carries on.
     */
    private void deleteReportsDirectory(File reportsDir,Long userID) {		
		try{			
			if(reportsDir.exists()){
				File[] files = reportsDir.listFiles();				
				for(int i=0;i<files.length;i++){
					if(files[i].isDirectory()){
						deleteReportsDirectory(files[i],userID);
					}else{
						files[i].delete();				
					}			
			}					
			}	
			// This also runs when the directory does not exist; File.delete then simply returns
			// false.
			reportsDir.delete();
		}catch(Exception e){
			logger.log(Level.SEVERE, "Unable to cleanup reports directory for user " + userID+e);	
		}	
	}
}
