/*
 * getInstance builds one shared instance on its first call. Most methods read or write report
 * tables through DataAccessUtil and DBUtilities and turn the rows into ColumnData, TableColumn,
 * CriteriaDetails or maps that the report designers consume. Per-user state sits in one
 * synchronized map keyed by user id prefix, so a later request of the same user, on any thread,
 * sees what an earlier one stored. Query-editor SQL goes through parseDateCriteriaColumns,
 * fillDate and parseDateColumns before it runs, which rewrite DATECRITERIA calls, <from_/to_>
 * placeholders and LONGTODATE columns in that order. The settings row is cached by
 * getReportSettingVariables and the cache is dropped by updateCustomSettings.
 */
package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.GroupByClause;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModel;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Report helper shared by every report screen: the report state each user builds up across
 * requests (kept here under "<userId>_<name>" keys), report folders, module and column metadata,
 * saved report definitions, report settings and the files reports are written to. The instance
 * is the class CustomReportSettings.REPORTUTILCLASS names, CustomReportUtil by default.
 */
public abstract class ReportUtil {

	private static Logger logger = Logger.getLogger(ReportUtil.class.getName());

	/** Keys of the map applyOtherLanguageStyle returns. */
	public static String pdf_FontName = "pdf_FontName";
	public static String pdf_FontEncoding = "pdf_FontEncoding";
	public static String pdf_FontEmbedded = "pdf_FontEmbedded";

	/** Words and tables a query-editor report may not use (compared in lower case). */
	public ArrayList reservedKeywordsList = new ArrayList(Arrays.asList(new String[] {"insert", "update", "delete", "drop", "alter", "create", "truncate", "grant", "revoke", "exec", "execute", "merge", "call"}));//NO I18N
	public ArrayList reservedTableList = new ArrayList(Arrays.asList(new String[] {"aaapassword", "passwordinfo", "credentials", "oauthtoken", "oauthcredential"}));//NO I18N

	/**
	 * The single shared instance; only getInstance assigns it, and it is never reset afterwards.
	 */
	private static ReportUtil reportUtil = null;
	/**
	 * Keys are "<userId>_<name>" strings. Single gets and puts are atomic through the synchronized
	 * wrapper, but iterating over the keys needs the map's own lock, as clearUserProperties takes.
	 */
	private final Map userProperties = Collections.synchronizedMap(new HashMap());
	/**
	 * Only the two status accessors touch this flag; nothing else in the class sets or reads it.
	 */
	private boolean scheduleReportRunning = false;
	/**
	 * Cache of getReportSettingVariables; null means not read yet. updateCustomSettings sets it
	 * back to null under the instance lock so the next read rebuilds it.
	 */
	private Hashtable settings = null;

	/**
	 * Synchronized so two threads making the first call cannot build two instances.
	 * CustomReportSettings.REPORTUTILCLASS is read only on that first call; a later change to the
	 * setting has no effect on the instance already built.
	 */
	public static synchronized ReportUtil getInstance() {
		if (reportUtil == null) {
			String className = null;
			try {
				Row row = DBUtilities.getInstance().getTheFirstRow("CustomReportSettings", null);
				if (row != null && row.get("REPORTUTILCLASS") != null) {
					className = row.get("REPORTUTILCLASS").toString().trim();
				}
				// A missing row, a blank value and "NA" all mean no class is configured, matching
				// the "NA" that getSettingValue returns when nothing is set.
				if (className != null && !"".equals(className) && !"NA".equals(className)) {
					// The named class needs a public no-argument constructor and must extend
					// ReportUtil; a load failure or a ClassCastException is caught below, logged,
					// and the default is used instead.
					reportUtil = (ReportUtil) Class.forName(className).newInstance();
				}
			} catch (Exception e) {
				logger.log(Level.WARNING, "Report util class " + className + " not loaded", e);
			}
			// Reached when no class is configured or the configured one failed, so getInstance
			// never returns null.
			if (reportUtil == null) {
				reportUtil = new CustomReportUtil();
			}
		}
		return reportUtil;
	}

	public static ReportUtil getObject() {
		return getInstance();
	}

	// ---- per-user report state ----

	public void setUserReportProperties(String key, Object value) {
		// Storing null removes the key instead of putting null, so the map holds no null values
		// and a later get returns null in both cases.
		if (value == null) {
			userProperties.remove(key);
		} else {
			userProperties.put(key, value);
		}
	}

	public Object getUserReportProperties(String key) {
		return userProperties.get(key);
	}

	public void removeUserProperty(String key) {
		userProperties.remove(key);
	}

	/** Drops every "<userId>_..." entry. */
	public void clearUserProperties(Long userId) {
		// The underscore is part of the prefix, so clearing user 1 removes "1_reportId" but not
		// "12_reportId", which does not start with "1_".
		String prefix = userId + "_";
		// removeIf iterates over the key set, and the synchronized wrapper only guards single
		// calls, so the map's lock is held for the whole sweep.
		synchronized (userProperties) {
			userProperties.keySet().removeIf(k -> k.toString().startsWith(prefix));
		}
	}

	public void showUserReportProperties() {
		logger.log(Level.FINE, "User report properties: {0}", userProperties);
	}

	/**
	 * The three Boolean objects may be null, which removes that key through
	 * setUserReportProperties; the three primitive flags are boxed, so they are always stored.
	 */
	public void setUserRole(Long userId, Boolean canView, Boolean canCreate, Boolean canModify, Boolean canDelete, boolean showCustomSettings, boolean showQueryReport, boolean showManageFolder) {
		setUserReportProperties(userId + "_canView", canView);
		setUserReportProperties(userId + "_canCreate", canCreate);
		setUserReportProperties(userId + "_canModify", canModify);
		setUserReportProperties(userId + "_canDelete", canDelete);
		setUserReportProperties(userId + "_showCustomSettings", showCustomSettings);
		setUserReportProperties(userId + "_showQueryReport", showQueryReport);
		setUserReportProperties(userId + "_showManageFolder", showManageFolder);
	}

	public boolean getScheduleReportRunningStatus() {
		return scheduleReportRunning;
	}

	public void setScheduleReportRunningStatus(boolean running) {
		scheduleReportRunning = running;
	}

	/**
	 * Output settings of one report run: the HTML file it is written to
	 * (<home>/reports/<userId>/<userId>_<time>.html), its format, the chart image path, the
	 * organisation logo, the report id (from the request, else the report being edited) and the
	 * page asked for. forExport keeps the report id the user is working on even when the
	 * request names none.
	 */
	public Properties getProperties(HttpServletRequest req, boolean forExport) throws Exception {
		// The user id comes from the logged-in session and names both the output directory and the
		// file prefix.
		Long userId = ServiceDeskUtil.getInstance().getLoggedInUserID(req);
		Properties prop = new Properties();
		String dir = SDDataManager.getInstance().getRootDir() + "reports" + File.separator + userId;
		// The result of mkdirs is ignored; a directory that already exists is fine.
		new File(dir).mkdirs();
		// The stamp goes down to milliseconds, so two runs in the same second still get different
		// file names.
		String stamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").format(new Date());//NO I18N
		prop.setProperty("user_id", String.valueOf(userId));
		prop.setProperty("report_file", dir + File.separator + userId + "_" + stamp + ".html");
		prop.setProperty("report_type", "HTML");
		// The chart image shares the HTML file's stamp, so each report page can be paired with its
		// graph.
		prop.setProperty("graph_path", dir + File.separator + userId + "_" + stamp + ".png");
		if (isOrgLogoEnabled()) {
			prop.setProperty("logo", SDDataManager.getInstance().getRootDir() + "custom" + File.separator + "customimages" + File.separator + "CompanyLogo.gif");
		}
		String reportId = req.getParameter("report_id");
		// Only an export falls back to the report id stored for the user under
		// "<userId>_reportId"; a normal run with no report_id parameter sets neither key.
		if (reportId == null && forExport && getUserReportProperties(userId + "_reportId") != null) {
			reportId = getUserReportProperties(userId + "_reportId").toString();
		}
		// A blank id is dropped. A non-blank id is trimmed and stored under both "reportId" and
		// "report_id", since each spelling is read as a key.
		if (reportId != null && !"".equals(reportId.trim())) {
			prop.setProperty("reportId", reportId.trim());
			prop.setProperty("report_id", reportId.trim());
		}
		if (req.getParameter("PAGE_INDEX") != null) {
			prop.setProperty("PAGE_INDEX", req.getParameter("PAGE_INDEX"));
		}
		// getReportSettingVariables always seeds "replace_null_as" with "", so this get does not
		// return null.
		prop.setProperty("replace_null_as", getReportSettingVariables().get("replace_null_as").toString());
		return prop;
	}

	// ---- settings ----

	public DataObject getSettingsColumnSize() throws Exception {
		// A null criteria fetches every CustomReportSettings row; callers use the first one.
		return DataAccessUtil.getInstance().get("CustomReportSettings", (Criteria) null);
	}

	/**
	 * The CustomReportSettings row under the names the report builders read. Missing values take
	 * the defaults of an unchanged installation.
	 */
	public synchronized Hashtable getReportSettingVariables() {
		// The whole method is synchronized, so concurrent first calls build the table only once;
		// later calls return the same Hashtable.
		if (settings == null) {
			Hashtable ht = new Hashtable();
			// Defaults in place before the database is read; a column that is null in the row
			// keeps its default.
			ht.put("stext_field_size", "100");
			ht.put("text_field_size", "200");
			ht.put("date_field_size", "120");
			ht.put("time_field_size", "80");
			ht.put("number_field_size", "80");
			ht.put("cell_width", "100");
			ht.put("cell_height", "20");
			ht.put("date_format", "MMM dd, yyyy HH:mm");//NO I18N
			ht.put("group_date_format", "MMM dd, yyyy");//NO I18N
			ht.put("replace_null_as", "");
			ht.put("removeTitle", "false");
			ht.put("disableLink", "false");
			ht.put("groupPerPage", "false");
			ht.put("includeShare", "false");
			try {
				Row row = DBUtilities.getInstance().getTheFirstRow("CustomReportSettings", null);
				if (row != null) {
					// Pairs of settings column and key; each non-null column value is stored as
					// text under the key the report builders read.
					String[][] names = {{"FSTEXTSIZE", "stext_field_size"}, {"FTEXTSIZE", "text_field_size"}, {"FDATESIZE", "date_field_size"}, {"FTIMESIZE", "time_field_size"}, {"FNUMBERSIZE", "number_field_size"}, {"CELLWIDTH", "cell_width"}, {"CELLHEIGHT", "cell_height"}, {"DATEFORMAT", "date_format"}, {"GROUPDATEFORMAT", "group_date_format"}, {"REPLACENULLAS", "replace_null_as"}, {"REMOVETITLE", "removeTitle"}, {"DISABLELINK", "disableLink"}, {"GROUPPERPAGE", "groupPerPage"}, {"INCLUDE_SHARE", "includeShare"}};
					for (String[] n : names) {
						if (row.get(n[0]) != null) {
							ht.put(n[1], row.get(n[0]).toString());
						}
					}
				}
			} catch (Exception e) {
				// The defaults are still cached after a failed read, so the row is not read again
				// until updateCustomSettings clears the cache.
				logger.log(Level.WARNING, "Report settings not read", e);
			}
			settings = ht;
		}
		return settings;
	}

	/**
	 * Saves the custom settings (field sizes, cell size, date format, flags) given under the
	 * names update_custom_settings uses; a flag not given is saved as false.
	 */
	public boolean updateCustomSettings(Properties prop) throws Exception {
		DataObject dobj = getSettingsColumnSize();
		Row row = dobj.getFirstRow("CustomReportSettings");
		// Posted names paired with columns. Each value is trimmed and parsed as an Integer, so a
		// non-numeric size throws NumberFormatException before anything is saved.
		String[][] names = {{"SMALL_TEXT", "FSTEXTSIZE"}, {"LARGE_TEXT", "FTEXTSIZE"}, {"NUMBER", "FNUMBERSIZE"}, {"DATE", "FDATESIZE"}, {"TIME", "FTIMESIZE"}, {"CELLWIDTH", "CELLWIDTH"}, {"CELLHEIGHT", "CELLHEIGHT"}};
		for (String[] n : names) {
			if (prop.getProperty(n[0]) != null) {
				row.set(n[1], Integer.valueOf(prop.getProperty(n[0]).trim()));
			}
		}
		// The date format changes only when it is posted; GROUPDATEFORMAT is not written here at
		// all.
		if (prop.getProperty("DATEFORMAT") != null) {
			row.set("DATEFORMAT", prop.getProperty("DATEFORMAT"));
		}
		// REPLACENULLAS is always written, so leaving it out of the properties clears it to "".
		row.set("REPLACENULLAS", prop.getProperty("REPLACENULLAS", ""));
		// Boolean.valueOf is true only for "true", in any case; an absent flag falls back to
		// "false", so an unchecked box saves false.
		row.set("DISABLELINK", Boolean.valueOf(prop.getProperty("DISABLELINK", "false")));
		row.set("REMOVETITLE", Boolean.valueOf(prop.getProperty("REMOVETITLE", "false")));
		row.set("GROUPPERPAGE", Boolean.valueOf(prop.getProperty("GROUPPERPAGE", "false")));
		row.set("INCLUDE_SHARE", Boolean.valueOf(prop.getProperty("INCLUDE_SHARE", "false")));
		dobj.updateRow(row);
		DataAccessUtil.getInstance().update(dobj);
		// The cache is dropped after the database update, under the same lock as
		// getReportSettingVariables, so the next read picks up the new row.
		synchronized (this) {
			settings = null;
		}
		return true;
	}

	public String getRequestHandlerClass() {
		return getSettingValue("REQUESTHANDLERCLASS");
	}

	public String getReportSchedulerClass() {
		return getSettingValue("REPORTSCHEDULERCLASS");
	}

	/**
	 * Package-private helper for the class-name settings; a missing row, a null or blank column,
	 * or any read failure gives "NA", which getInstance and DesignerObject treat as not
	 * configured.
	 */
	String getSettingValue(String column) {
		try {
			Row row = DBUtilities.getInstance().getTheFirstRow("CustomReportSettings", null);
			if (row != null && row.get(column) != null && !"".equals(row.get(column).toString().trim())) {
				return row.get(column).toString().trim();
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "Report setting " + column + " not read", e);
		}
		return "NA";
	}

	private String getGlobalConfig(String parameter, String defaultValue) {
		try {
			// Reads the value from the "Report" category of the global configuration.
			return GlobalConfigUtil.getInstance().getGlobalConfigValue(parameter, "Report", defaultValue);//NO I18N
		} catch (Exception e) {
			// Any failure, and not only a missing value, yields the default.
			return defaultValue;
		}
	}

	public boolean isOrgLogoEnabled() {
		// Only the exact lower-case "true" turns the logo on; "TRUE" does not.
		return "true".equals(getGlobalConfig("ORG_LOGO_ENABLED", "false"));
	}

	public String isFileProtectionRequired() {
		// Returns the raw configured text rather than a boolean, so callers compare it themselves.
		return getGlobalConfig("FILE_PROTECTION", "false");
	}

	public boolean isPrintOverFlowEnabled() {
		return "true".equals(getGlobalConfig("PRINT_OVERFLOW", "false"));
	}

	public boolean isReportAverageAsDoubleDisabled() {
		return "true".equals(getGlobalConfig("AVERAGE_AS_DOUBLE_DISABLED", "false"));
	}

	public int maxColumnsBarChart() {
		// A non-numeric configured value throws NumberFormatException here; only failures inside
		// getGlobalConfig fall back to 20.
		return Integer.parseInt(getGlobalConfig("MAX_BARCHART_COLUMNS", "20"));
	}

	public NumberFormat roundOffForPieChartLabel() {
		// A percent format in the default locale, with at most two fraction digits; in a US-style
		// locale 0.1234 prints as "12.34%".
		NumberFormat nf = NumberFormat.getPercentInstance();
		nf.setMaximumFractionDigits(2);
		return nf;
	}

	public NumberFormat roundOffForRingChartLabel() {
		// Ring charts get a new instance with the same pie chart settings.
		return roundOffForPieChartLabel();
	}

	/** The password a user's protected report files are zipped with (SDUser.FILE_PROTECT_PASSWORD); null when none. */
	public String getPasswordForUserId(Long userId) throws Exception {
		// With no user there is no password to look up; the same null is returned when the user
		// has no row or no password set.
		if (userId == null) {
			return null;
		}
		Row row = DBUtilities.getInstance().getTheFirstRow("SDUser", new Criteria(Column.getColumn("SDUser", "USERID"), userId, QueryConstants.EQUAL));
		return (row == null || row.get("FILE_PROTECT_PASSWORD") == null) ? null : row.get("FILE_PROTECT_PASSWORD").toString();
	}

	public void zipTheFile(String source, String dest, String password) throws Exception {
		// The zip is deflate-compressed and encrypted with the standard zip method, using the
		// given password.
		ZipParameters params = new ZipParameters();
		params.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
		params.setEncryptFiles(true);
		params.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
		params.setPassword(password);
		// The source file is added into the archive at dest.
		new ZipFile(dest).addFile(new File(source), params);
	}

	public Locale getLocale(Long userId) throws Exception {
		if (userId == null) {
			// A null user falls back to the JVM's default locale instead of asking ResourcesUtil.
			return Locale.getDefault();
		}
		return ResourcesUtil.getInstance().getLocale(userId);
	}

	/**
	 * Writes the error to the response as text: the exception message, or the class name when it
	 * has none.
	 */
	public void showErrorMessage(HttpServletResponse res, Exception e) throws Exception {
		showErrorMessage(res, e, false);
	}

	public void showErrorMessage(HttpServletResponse res, Exception e, boolean asXML) throws Exception {
		// Some exceptions carry no message, so the class name keeps the error text from being
		// "null".
		String msg = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
		res.setContentType(asXML ? "text/xml" : "text/html");
		// The error is sent with status 500, so callers reading the status see a failure.
		res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		PrintWriter out = res.getWriter();
		// The message is escaped before it is written, both as plain text and inside the <error>
		// element.
		out.print(asXML ? "<error>" + escapeXML(msg) + "</error>" : escapeXML(msg));
		out.close();
	}

	private static String escapeXML(String s) {
		// "&" is replaced first; if it came last, "<" would already have become "&lt;" and then
		// turn into "&amp;lt;". For example "a<b & c" becomes "a&lt;b &amp; c".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public String getNoDataMessage() {
		return getNoDataMessage(false);
	}

	public String getNoDataMessage(boolean isWidget) {
		// Fixed English text; it is not taken from the resource bundle.
		return isWidget ? "No data available" : "No data available for this report";//NO I18N
	}

	public String getActiveDBServer() {
		try {
			// Any failure reports "postgres", the value getReportQuery checks first.
			return com.adventnet.servicedesk.tools.ConnectionUtil.getActiveDBServer();
		} catch (Exception e) {
			return "postgres";
		}
	}

	// ---- modules, sub-modules and columns ----

	/** Every report module (Report_Modules) in ORDERID order. */
	public DataObject getModuleNames() throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("Report_Modules"));
		sql.addSelectColumn(Column.getColumn("Report_Modules", "*"));
		// Sorted by ORDERID ascending, the order module lists are shown in.
		sql.addSortColumn(new SortColumn(Column.getColumn("Report_Modules", "ORDERID"), true));
		return DataAccessUtil.getInstance().get(sql);
	}

	public abstract Iterator getModuleNamesBasedOnParentId(String parentid) throws Exception;

	public abstract Vector getAvailableModules(String reportTypeId) throws Exception;

	public abstract DataObject getAllReportColumnDetails(Long moduleID) throws Exception;

	public abstract DataObject getColumnDetails(Long mid, String[] filters, Locale locale) throws Exception;

	public abstract ArrayList getColumnData(Long moduleId, Long columnID, Locale locale) throws Exception;

	public abstract ArrayList getSubReportColumnIds(Long[] subreportIds) throws Exception;

	public ArrayList getSubReportColumnIds(Long subreportId) throws Exception {
		// Single-id form that wraps the id in a one-element array for the abstract version.
		return getSubReportColumnIds(new Long[] {subreportId});
	}

	public abstract String getOrganizationAddress() throws Exception;

	public String getModuleName(Long moduleId) throws Exception {
		// Reads the whole module table on each call; an unknown id gives null.
		Row row = getModuleNames().getRow("Report_Modules", new Criteria(Column.getColumn("Report_Modules", "MODULE_ID"), moduleId, QueryConstants.EQUAL));
		return row == null ? null : (String) row.get("MODULE_NAME");
	}

	/** Sub-modules (joined tables) of a module and of its parent modules. */
	public DataObject getSubModules(Long moduleId, ArrayList parentIds) throws Exception {
		Criteria cri = new Criteria(Column.getColumn("ReportSubModules", "MODULE_ID"), moduleId, QueryConstants.EQUAL);
		// With no parent ids only the module's own sub-modules match; otherwise the module's rows
		// are ORed with those of its parents.
		if (parentIds != null && !parentIds.isEmpty()) {
			cri = cri.or(new Criteria(Column.getColumn("ReportSubModules", "MODULE_ID"), parentIds.toArray(), QueryConstants.IN));
		}
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ReportSubModules"));
		sql.addSelectColumn(Column.getColumn("ReportSubModules", "*"));
		sql.setCriteria(cri);
		// CustomReportDBParser.getJoinTables walks these rows in this SUBMODULE_ID order when it
		// picks the base table.
		sql.addSortColumn(new SortColumn(Column.getColumn("ReportSubModules", "SUBMODULE_ID"), true));
		return DataAccessUtil.getInstance().get(sql);
	}

	/** Ids of the RDTDefinition types with the given names (Java class names). */
	public List getDataTypeIds(String[] typeNames) throws Exception {
		// Names with no RDTDefinition row add nothing, so the list can be shorter than the input,
		// and its order follows the fetched rows.
		DataObject dobj = DataAccessUtil.getInstance().get("RDTDefinition", new Criteria(Column.getColumn("RDTDefinition", "TYPE_NAME"), typeNames, QueryConstants.IN));
		List ids = new ArrayList();
		Iterator it = dobj.getRows("RDTDefinition");
		while (it.hasNext()) {
			ids.add(((Row) it.next()).get("TYPE_ID"));
		}
		return ids;
	}

	/**
	 * Maps TYPE_ID to the Java class name; the whole RDTDefinition table is read on each call.
	 */
	private HashMap getDataTypeNames() throws Exception {
		HashMap names = new HashMap();
		Iterator it = DataAccessUtil.getInstance().get("RDTDefinition", (Criteria) null).getRows("RDTDefinition");
		while (it.hasNext()) {
			Row row = (Row) it.next();
			names.put(row.get("TYPE_ID"), row.get("TYPE_NAME"));
		}
		return names;
	}

	public List getHiddenCITypeNames() throws Exception {
		List names = new ArrayList();
		// Collects the TYPENAME of every CI type whose ISVISIBLE is false.
		Iterator it = DataAccessUtil.getInstance().get("CIType", new Criteria(Column.getColumn("CIType", "ISVISIBLE"), Boolean.FALSE, QueryConstants.EQUAL)).getRows("CIType");
		while (it.hasNext()) {
			names.add(((Row) it.next()).get("TYPENAME"));
		}
		return names;
	}

	public DataObject getAvailableModuleDisplayColumns(Long moduleId, Locale locale) throws Exception {
		return getColumnDetails(moduleId, (String[]) null, locale);
	}

	private String translate(String key, Locale locale) {
		if (key == null) {
			return null;
		}
		try {
			// A missing key or any other failure returns the key itself, so an untranslated name
			// shows as its resource key; a null key stays null.
			return new SDResourceBundle(locale).getString(key);
		} catch (Exception e) {
			return key;
		}
	}

	private ColumnData toColumnData(Row row, HashMap types, Locale locale) {
		ColumnData cd = new ColumnData();
		// COLUMN_ID must be set, because toString is called on it; the other fields may come out
		// null.
		cd.COLUMN_ID = row.get("COLUMN_ID").toString();
		cd.COLUMN_NAME = (String) row.get("COLUMN_NAME");
		cd.DISPLAY_NAME = translate((String) row.get("DISPLAY_NAME"), locale);
		// The stored DATA_TYPE id becomes a class name through the types map; an id with no
		// RDTDefinition row gives null.
		cd.DATA_TYPE = (String) types.get(row.get("DATA_TYPE"));
		cd.SMID = row.get("SUBMODULE_ID") == null ? null : row.get("SUBMODULE_ID").toString();
		cd.URL = row.get("HREFID") == null ? null : row.get("HREFID").toString();
		return cd;
	}

	/** Every column of the module as ColumnData, keyed by column id, in ORDERID order. */
	public HashMap getColumnDetails(Long moduleId, Locale locale) throws Exception {
		// The LinkedHashMap keeps the rows in the order getAllReportColumnDetails returns them.
		HashMap hash = new LinkedHashMap();
		HashMap types = getDataTypeNames();
		Iterator it = getAllReportColumnDetails(moduleId).getRows("ReportColumnDetails");
		while (it.hasNext()) {
			Row row = (Row) it.next();
			// The key is the row's COLUMN_ID object itself; getSummaryColumnDetails looks entries
			// up with Long keys.
			hash.put(row.get("COLUMN_ID"), toColumnData(row, types, locale));
		}
		return hash;
	}

	public HashMap getSummaryColumnDetails(Long moduleId, ArrayList columnIds, Locale locale) throws Exception {
		HashMap all = getColumnDetails(moduleId, locale);
		HashMap hash = new LinkedHashMap();
		// The result follows the caller's order of ids; an id the module lacks is skipped, and a
		// repeated id keeps a single entry.
		for (Object id : columnIds) {
			Long cid = new Long(id.toString());
			if (all.get(cid) != null) {
				hash.put(cid, all.get(cid));
			}
		}
		return hash;
	}

	/**
	 * The table alias and column each given column is read from, keyed by column id. The alias
	 * is the one of the column's sub-module.
	 */
	public HashMap getColumnTableDetails(Long moduleId, Object[] columnIds, Locale locale) throws Exception {
		HashMap hash = new LinkedHashMap();
		// Null or empty input gives an empty map rather than null.
		if (columnIds == null || columnIds.length == 0) {
			return hash;
		}
		Long[] ids = new Long[columnIds.length];
		for (int i = 0; i < ids.length; i++) {
			// Ids are parsed from their text, so a non-numeric id throws NumberFormatException.
			ids[i] = new Long(columnIds[i].toString());
		}
		DataObject cols = DataAccessUtil.getInstance().get("ReportColumnDetails", new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_ID"), ids, QueryConstants.IN));
		// All sub-module rows are read once and searched in memory, instead of one query per
		// column.
		DataObject subs = DataAccessUtil.getInstance().get("ReportSubModules", (Criteria) null);
		HashMap types = getDataTypeNames();
		for (Long id : ids) {
			Row row = cols.getRow("ReportColumnDetails", new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_ID"), id, QueryConstants.EQUAL));
			// Ids with no column row are skipped, so the map can hold fewer entries than the ids
			// passed in.
			if (row == null) {
				continue;
			}
			Row sub = subs.getRow("ReportSubModules", new Criteria(Column.getColumn("ReportSubModules", "SUBMODULE_ID"), row.get("SUBMODULE_ID"), QueryConstants.EQUAL));
			TableColumn tc = new TableColumn();
			// The alias is null when the column's sub-module row is not found.
			tc.tableAlias = sub == null ? null : (String) sub.get("TABLE_ALIAS");
			tc.columnName = (String) row.get("COLUMN_NAME");
			tc.columnAlias = (String) row.get("COLUMN_ALIAS");
			tc.dataType = (String) types.get(row.get("DATA_TYPE"));
			tc.displayName = translate((String) row.get("DISPLAY_NAME"), locale);
			tc.apiDisplayName = (String) row.get("APIDISPLAY_NAME");
			hash.put(id, tc);
		}
		return hash;
	}

	public HashMap getColumnTableDetails(Long moduleId, ArrayList columnIds, Locale locale) throws Exception {
		// ArrayList form; converts to an array and uses the same lookup.
		return getColumnTableDetails(moduleId, columnIds.toArray(), locale);
	}

	/** The ReportColumnDetails rows of the given columns, display names in the locale. */
	public DataObject getColumnDetails(Object[] columnIds, Locale locale) throws Exception {
		DataObject dobj = DataAccessUtil.getInstance().constructDataObject();
		// Returns an empty DataObject, not null, when no ids are given.
		if (columnIds == null || columnIds.length == 0) {
			return dobj;
		}
		Long[] ids = new Long[columnIds.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = new Long(columnIds[i].toString());
		}
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ReportColumnDetails"));
		sql.addSelectColumn(Column.getColumn("ReportColumnDetails", "*"));
		sql.setCriteria(new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_ID"), ids, QueryConstants.IN));
		// Rows come back in ORDERID order, not in the order of the ids passed.
		sql.addSortColumn(new SortColumn(Column.getColumn("ReportColumnDetails", "ORDERID"), true));
		Iterator it = DataAccessUtil.getInstance().get(sql).getRows("ReportColumnDetails");
		while (it.hasNext()) {
			// The row is cloned, so the translated name goes only into the returned DataObject and
			// not into the fetched one.
			Row row = (Row) ((Row) it.next()).clone();
			row.set("DISPLAY_NAME", translate((String) row.get("DISPLAY_NAME"), locale));
			dobj.addRow(row);
		}
		return dobj;
	}

	public HashMap getSummaryColumnTableDetails(ArrayList columnIds, Long moduleId, Locale locale) throws Exception {
		// Same lookup as getColumnTableDetails with the module and column arguments in the other
		// order.
		return getColumnTableDetails(moduleId, columnIds.toArray(), locale);
	}

	public String getColumnType(Long columnId, Long moduleId, Locale locale) throws Exception {
		Row row = DBUtilities.getInstance().getTheFirstRow("ReportColumnDetails", new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_ID"), columnId, QueryConstants.EQUAL));
		// The Java class name of the column's type; an unknown column gives null.
		return row == null ? null : (String) getDataTypeNames().get(row.get("DATA_TYPE"));
	}

	public String getPickStatus(Long columnId, Long moduleId, Locale locale) throws Exception {
		Row row = DBUtilities.getInstance().getTheFirstRow("ReportColumnDetails", new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_ID"), columnId, QueryConstants.EQUAL));
		// Gives "true" only when PICKSTATUS is TRUE; a missing column or a false or null flag
		// gives "false".
		return String.valueOf(row != null && Boolean.TRUE.equals(row.get("PICKSTATUS")));
	}

	public Boolean isTextAreaColumn(String columnName, String submoduleID) throws Exception {
		Criteria cri = new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_NAME"), columnName, QueryConstants.EQUAL);
		if (submoduleID != null) {
			// A given sub-module id narrows the match to that sub-module; a non-numeric id throws
			// NumberFormatException.
			cri = cri.and(new Criteria(Column.getColumn("ReportColumnDetails", "SUBMODULE_ID"), new Long(submoduleID), QueryConstants.EQUAL));
		}
		Row row = DBUtilities.getInstance().getTheFirstRow("ReportColumnDetails", cri);
		// True only when the type name equals that exact string; a missing column gives false.
		return Boolean.valueOf(row != null && "javax.lang.Text".equals(getDataTypeNames().get(row.get("DATA_TYPE"))));
	}

	/** Displayed columns of the module whose type is one of typeNames, as the rows of the DataObject. */
	private ArrayList getColumnsOfType(Long moduleId, String[] typeNames, Locale locale) throws Exception {
		ArrayList list = new ArrayList();
		// The type names are passed as the filter to the abstract getColumnDetails, and its rows
		// are copied into a list.
		Iterator it = getColumnDetails(moduleId, typeNames, locale).getRows("ReportColumnDetails");
		while (it.hasNext()) {
			list.add(it.next());
		}
		return list;
	}

	public ArrayList getDateColumns(Long moduleId, Locale locale) throws Exception {
		return getColumnsOfType(moduleId, new String[] {"java.util.Date"}, locale);
	}

	public ArrayList getLongColumns(Long moduleId, Locale locale) throws Exception {
		// java.sql.Time counts as numeric here, the same as in getCriteriaTypeFor.
		return getColumnsOfType(moduleId, new String[] {"java.lang.Long", "java.lang.Integer", "java.lang.Double", "java.math.BigDecimal", "java.sql.Time"}, locale);
	}

	public ArrayList getGroupingColumns(Long moduleId, Locale locale) throws Exception {
		return getColumnsOfType(moduleId, new String[] {"java.lang.String", "java.lang.Long", "java.lang.Integer", "java.lang.Boolean", "java.util.Date"}, locale);
	}

	/** Columns a summary (count, sum, average, min, max) can be taken of: the numeric ones, or of dispCols only when given. */
	public ArrayList getSummaryColumns(String[] dispCols, Long moduleId, Locale locale) throws Exception {
		ArrayList all = getLongColumns(moduleId, locale);
		// With no displayed columns given, every numeric column of the module qualifies.
		if (dispCols == null) {
			return all;
		}
		List shown = Arrays.asList(dispCols);
		ArrayList list = new ArrayList();
		for (Object o : all) {
			// Matching is done on text, so dispCols {"12"} keeps the column whose COLUMN_ID is 12.
			if (shown.contains(((Row) o).get("COLUMN_ID").toString())) {
				list.add(o);
			}
		}
		return list;
	}

	public boolean isDateColumnPresent(String[] displayCols, Long moduleId, Locale locale) throws Exception {
		// No displayed columns means no date column, so the result is false.
		if (displayCols == null) {
			return false;
		}
		for (Object o : getDateColumns(moduleId, locale)) {
			if (Arrays.asList(displayCols).contains(((Row) o).get("COLUMN_ID").toString())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Column ids of the module's main columns (those of its one-to-one sub-modules), hidden ones
	 * too; with displayedOnly, only the shown ones.
	 */
	public ArrayList getMainReportColumnIds(Long moduleId, boolean displayedOnly) throws Exception {
		ArrayList ids = new ArrayList();
		// Holds only the one-to-many sub-modules, so a column found here is not a main column.
		DataObject subs = DataAccessUtil.getInstance().get("ReportSubModules", new Criteria(Column.getColumn("ReportSubModules", "ONE2MANYRELATION"), Boolean.TRUE, QueryConstants.EQUAL));
		Iterator it = getAllReportColumnDetails(moduleId).getRows("ReportColumnDetails");
		while (it.hasNext()) {
			Row row = (Row) it.next();
			boolean one2many = subs.getRow("ReportSubModules", new Criteria(Column.getColumn("ReportSubModules", "SUBMODULE_ID"), row.get("SUBMODULE_ID"), QueryConstants.EQUAL)) != null;
			// DISPLAY_STATUS must be exactly TRUE; a null status counts as hidden when
			// displayedOnly is set.
			if (!one2many && (!displayedOnly || Boolean.TRUE.equals(row.get("DISPLAY_STATUS")))) {
				ids.add(row.get("COLUMN_ID"));
			}
		}
		return ids;
	}

	/** Of the given columns, those that link to a record (HREFID set). */
	public ArrayList<Long> getHrefColumnIDs(ArrayList columnIds, Long moduleId) throws Exception {
		ArrayList<Long> ids = new ArrayList<Long>();
		// Null or empty input returns an empty list without a query.
		if (columnIds == null || columnIds.isEmpty()) {
			return ids;
		}
		Long[] cols = new Long[columnIds.size()];
		for (int i = 0; i < cols.length; i++) {
			cols[i] = new Long(columnIds.get(i).toString());
		}
		// Keeps the given columns whose HREFID is set; the result follows the fetched rows, not
		// the caller's order.
		Criteria cri = new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_ID"), cols, QueryConstants.IN).and(new Criteria(Column.getColumn("ReportColumnDetails", "HREFID"), null, QueryConstants.NOT_EQUAL));
		Iterator it = DataAccessUtil.getInstance().get("ReportColumnDetails", cri).getRows("ReportColumnDetails");
		while (it.hasNext()) {
			ids.add((Long) ((Row) it.next()).get("COLUMN_ID"));
		}
		return ids;
	}

	/** Distinct values of one column, for pick lists. */
	public SelectQueryImpl constructSQL(String table, String column) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable(table));
		sql.addSelectColumn(Column.getColumn(table, column));
		List group = new ArrayList(1);
		group.add(Column.getColumn(table, column));
		// Grouping by the column makes each distinct value appear once, sorted ascending for the
		// pick list.
		sql.setGroupByClause(new GroupByClause(group));
		sql.addSortColumn(new SortColumn(Column.getColumn(table, column), true));
		return sql;
	}

	public CVTableModel getTableModel(SelectQueryImpl sql) throws Exception {
		return SelectQueryUtil.getInstance().getTableModel(sql);
	}

	// ---- criteria ----

	public DataObject getReportCriterias() throws Exception {
		return DataAccessUtil.getInstance().get("ReportCriteria", (Criteria) null);
	}

	public DataObject getReportCriteriaTypes() throws Exception {
		return DataAccessUtil.getInstance().get("ReportCriteriaType", (Criteria) null);
	}

	/** The criteria type a column's values compare as: String, Number, Date or Boolean. */
	static String getCriteriaTypeFor(String dataType) {
		// Timestamps and SQL dates compare as dates, the same as java.util.Date.
		if ("java.util.Date".equals(dataType) || "java.sql.Timestamp".equals(dataType) || "java.sql.Date".equals(dataType)) {
			return "Date";
		} else if ("java.lang.Boolean".equals(dataType)) {
			return "Boolean";
		} else if ("java.lang.Long".equals(dataType) || "java.lang.Integer".equals(dataType) || "java.lang.Double".equals(dataType) || "java.math.BigDecimal".equals(dataType) || "java.sql.Time".equals(dataType)) {
			return "Number";
		}
		// Any other class name, or null, falls back to "String"; for example "java.sql.Time" gives
		// "Number" and "java.util.UUID" gives "String".
		return "String";
	}

	/** The comparisons offered for a column: its ReportCriteriaType row and that type's ReportCriteria rows. */
	public DataObject getCriterias(Long moduleId, Long columnId, Locale locale) throws Exception {
		String type = getCriteriaTypeFor(getColumnType(columnId, moduleId, locale));
		DataObject types = DataAccessUtil.getInstance().get("ReportCriteriaType", new Criteria(Column.getColumn("ReportCriteriaType", "CRITERIA_TYPE"), type, QueryConstants.EQUAL));
		// No criteria type row gives null rather than an empty DataObject, so callers must check
		// for null.
		if (!types.containsTable("ReportCriteriaType")) {
			return null;
		}
		Object typeId = types.getFirstRow("ReportCriteriaType").get("CRITERIA_TYPEID");
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ReportCriteria"));
		sql.addSelectColumn(Column.getColumn("ReportCriteria", "*"));
		sql.setCriteria(new Criteria(Column.getColumn("ReportCriteria", "CRITERIA_TYPEID"), typeId, QueryConstants.EQUAL));
		sql.addSortColumn(new SortColumn(Column.getColumn("ReportCriteria", "CRITERIA_ID"), true));
		DataObject dobj = DataAccessUtil.getInstance().get(sql);
		// The type row is appended, so the caller gets the comparison rows and their type in one
		// DataObject.
		dobj.append(types);
		return dobj;
	}

	/**
	 * The filters posted with a report: parallel parameters criteriaColumn, criteriaOperator,
	 * criteriaValue and matchType ("and"/"or" joining a filter to the next). Rows without a
	 * column ("-1" or empty) are left out.
	 */
	public ArrayList getCriteriaColumns(HttpServletRequest req) throws Exception {
		ArrayList list = new ArrayList();
		// The four parameter arrays are parallel, so index i of each belongs to the same filter
		// row.
		String[] cols = req.getParameterValues("criteriaColumn");
		String[] ops = req.getParameterValues("criteriaOperator");
		String[] vals = req.getParameterValues("criteriaValue");
		String[] match = req.getParameterValues("matchType");
		if (cols == null) {
			return list;
		}
		for (int i = 0; i < cols.length; i++) {
			// A skipped row still advances i, so the operator, value and match arrays stay aligned
			// with their columns.
			if (cols[i] == null || "".equals(cols[i].trim()) || "-1".equals(cols[i].trim())) {
				continue;
			}
			CriteriaDetails cd = new CriteriaDetails();
			cd.columnID = new Long(cols[i].trim());
			// A shorter or missing array gives the defaults "-1", "" and "and" for that row.
			cd.criteriaID = (ops != null && ops.length > i) ? ops[i] : "-1";
			cd.value = (vals != null && vals.length > i) ? vals[i] : "";
			cd.matchType = (match != null && match.length > i) ? match[i] : "and";
			if (cd.criteriaID != null && !"-1".equals(cd.criteriaID)) {
				// A non-numeric operator throws NumberFormatException and fails the whole request.
				long id = Long.parseLong(cd.criteriaID.trim());
				// For criteria ids 20 to 25, a value shaped yyyy-MM-dd becomes milliseconds; ids
				// 22 and 24 take the last millisecond of that day and the others its first, so the
				// stored value matches millisecond columns.
				if (id >= 20 && id <= 25 && cd.value.trim().matches("\\d{4}-\\d{2}-\\d{2}")) {
					cd.value = String.valueOf(id == 24 || id == 22 ? getDateLongValue(cd.value.trim(), "DayEnd") : getDateLongValue(cd.value.trim()));
				}
			}
			list.add(cd);
		}
		return list;
	}

	/** The saved filters of a report (CustomReportFilterColumns) in FILTERID order. */
	public ArrayList getCriteriaFrom(Long userId, Long reportId, Locale locale) throws Exception {
		ArrayList list = new ArrayList();
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("CustomReportFilterColumns"));
		sql.addSelectColumn(Column.getColumn("CustomReportFilterColumns", "*"));
		sql.setCriteria(new Criteria(Column.getColumn("CustomReportFilterColumns", "REPORTID"), reportId, QueryConstants.EQUAL));
		sql.addSortColumn(new SortColumn(Column.getColumn("CustomReportFilterColumns", "FILTERID"), true));
		Iterator it = DataAccessUtil.getInstance().get(sql).getRows("CustomReportFilterColumns");
		while (it.hasNext()) {
			Row row = (Row) it.next();
			CriteriaDetails cd = new CriteriaDetails();
			cd.columnID = (Long) row.get("COLUMN_ID");
			// A null CRITERIA_ID becomes "-1", the same marker getCriteriaColumns uses for no
			// operator.
			cd.criteriaID = row.get("CRITERIA_ID") == null ? "-1" : row.get("CRITERIA_ID").toString();
			// columnName and criteriaName are left null; only the id, operator, match type and
			// value are loaded.
			cd.matchType = (String) row.get("MATCH_TYPE");
			cd.value = (String) row.get("VALUE");
			list.add(cd);
		}
		return list;
	}

	/** Date columns a query report can be filtered on (CIQueryFilterColumn rows of type date). */
	public ArrayList getFilterColumns(boolean dateOnly, Long queryId, Locale locale) throws Exception {
		ArrayList list = new ArrayList();
		Criteria cri = null;
		// With no query id the criteria stays null, and filter columns of every query are
		// returned.
		if (queryId != null) {
			cri = new Criteria(Column.getColumn("CIQueryFilterColumn", "QUERYID"), queryId, QueryConstants.EQUAL);
		}
		Iterator it = DataAccessUtil.getInstance().get("CIQueryFilterColumn", cri).getRows("CIQueryFilterColumn");
		while (it.hasNext()) {
			Row row = (Row) it.next();
			// Rows whose type does not compare as "Date" are dropped only when dateOnly is set.
			if (dateOnly && !"Date".equals(getCriteriaTypeFor((String) getDataTypeNames().get(row.get("TYPE_ID"))))) {
				continue;
			}
			// The clone keeps the translated NAME out of the fetched row.
			Row copy = (Row) row.clone();
			copy.set("NAME", translate((String) row.get("NAME"), locale));
			list.add(copy);
		}
		return list;
	}

	public ArrayList getCIHistoryFilterColumns(boolean dateOnly, Long queryId, Locale locale) throws Exception {
		return getFilterColumns(dateOnly, queryId, locale);
	}

	/**
	 * The column expression a query report filters on (CIQueryFilterColumn.ALIAS). A column of a
	 * sub-query (SUBQUERYID set) does not apply to the main query, so with mainColumnOnly it gives
	 * null.
	 */
	public String getCIHistoryColumnName(Long columnId, boolean mainColumnOnly) throws Exception {
		Row row = DBUtilities.getInstance().getTheFirstRow("CIQueryFilterColumn", new Criteria(Column.getColumn("CIQueryFilterColumn", "COLUMN_ID"), columnId, QueryConstants.EQUAL));
		// Null both when the column is unknown and when a sub-query column is asked for as a main
		// column.
		if (row == null || (mainColumnOnly && row.get("SUBQUERYID") != null)) {
			return null;
		}
		return (String) row.get("ALIAS");
	}

	public Object getCIQueryReportTitle() throws Exception {
		// Returns the same id-to-title map as getQuerySummaryReports.
		return getQuerySummaryReports();
	}

	/** The saved query reports (CIQueryReport): id to title. */
	public HashMap getQuerySummaryReports() throws Exception {
		// The LinkedHashMap keeps the reports in ascending QUERYID order.
		HashMap hash = new LinkedHashMap();
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("CIQueryReport"));
		sql.addSelectColumn(Column.getColumn("CIQueryReport", "*"));
		sql.addSortColumn(new SortColumn(Column.getColumn("CIQueryReport", "QUERYID"), true));
		Iterator it = DataAccessUtil.getInstance().get(sql).getRows("CIQueryReport");
		while (it.hasNext()) {
			Row row = (Row) it.next();
			hash.put(row.get("QUERYID"), row.get("TITLE"));
		}
		return hash;
	}

	// ---- saved reports ----

	public DataObject getReportInformationAsDO(Long reportId) throws Exception {
		return DataAccessUtil.getInstance().get("CustomReport_Details", new Criteria(Column.getColumn("CustomReport_Details", "REPORTID"), reportId, QueryConstants.EQUAL));
	}

	/**
	 * The CustomReport_Details row of a report, column name to value (the report type id and the
	 * public flag as text); empty when there is none.
	 */
	public HashMap getReportInformation(Long reportId) throws Exception {
		HashMap hash = new HashMap();
		DataObject dobj = getReportInformationAsDO(reportId);
		// With no row the map stays empty, which isDefaultReport and canDeleteReport read as an
		// unknown report.
		if (dobj.containsTable("CustomReport_Details")) {
			Row row = dobj.getFirstRow("CustomReport_Details");
			for (Object col : row.getColumns()) {
				Object value = row.get(col.toString());
				// Only these two columns are turned into text; OWNERID keeps its type, since
				// isDefaultReport and canDeleteReport cast it to Long.
				if (value != null && ("REPORTTYPE_ID".equals(col) || "IS_PUBLIC".equals(col))) {
					value = value.toString();
				}
				hash.put(col, value);
			}
		}
		return hash;
	}

	/** The folder of a report as text; null without a report. */
	public String getFolderID(String reportId) throws Exception {
		// The text "null" counts as no report, the same as a real null.
		if (reportId == null || "null".equals(reportId)) {
			return null;
		}
		// A non-numeric id throws NumberFormatException.
		Object folder = getReportInformation(new Long(reportId)).get("FOLDER_ID");
		return folder == null ? null : folder.toString();
	}

	public String getReportQuery(Long reportId) throws Exception {
		Row row = DBUtilities.getInstance().getTheFirstRow("CustomReportQuery", new Criteria(Column.getColumn("CustomReportQuery", "REPORTID"), reportId, QueryConstants.EQUAL));
		if (row == null) {
			return null;
		}
		String server = getActiveDBServer();
		// A server-specific query is used when the server matches and its column is set; otherwise
		// REPORT_QUERY is returned.
		if ("postgres".equals(server) && row.get("REPORT_QUERY_POSTGRESQL") != null) {
			return (String) row.get("REPORT_QUERY_POSTGRESQL");
		} else if ("mssql".equals(server) && row.get("REPORT_QUERY_MSSQL") != null) {
			return (String) row.get("REPORT_QUERY_MSSQL");
		}
		return (String) row.get("REPORT_QUERY");
	}

	public Long[] getDisplayColumnsFrom(Long reportId) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("CustomReport_DisplayCols"));
		sql.addSelectColumn(Column.getColumn("CustomReport_DisplayCols", "*"));
		sql.setCriteria(new Criteria(Column.getColumn("CustomReport_DisplayCols", "REPORTID"), reportId, QueryConstants.EQUAL));
		// Ids in COLUMN_ORDER order; a report with no display columns gives an empty array, not
		// null.
		sql.addSortColumn(new SortColumn(Column.getColumn("CustomReport_DisplayCols", "COLUMN_ORDER"), true));
		Vector v = new Vector();
		Iterator it = DataAccessUtil.getInstance().get(sql).getRows("CustomReport_DisplayCols");
		while (it.hasNext()) {
			v.add(((Row) it.next()).get("COLUMN_ID"));
		}
		return toLongArray(v);
	}

	public Long getGroupColumnFrom(Long reportId) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("CustomReport_Grouping"));
		sql.addSelectColumn(Column.getColumn("CustomReport_Grouping", "*"));
		sql.setCriteria(new Criteria(Column.getColumn("CustomReport_Grouping", "REPORTID"), reportId, QueryConstants.EQUAL));
		sql.addSortColumn(new SortColumn(Column.getColumn("CustomReport_Grouping", "GROUP_ORDER"), true));
		DataObject dobj = DataAccessUtil.getInstance().get(sql);
		// Only the first group column by GROUP_ORDER is returned; a report with no grouping gives
		// null.
		return dobj.containsTable("CustomReport_Grouping") ? (Long) dobj.getFirstRow("CustomReport_Grouping").get("COLUMN_ID") : null;
	}

	public Long[] toLongArray(Vector v) {
		if (v == null) {
			return null;
		}
		Long[] arr = new Long[v.size()];
		for (int i = 0; i < arr.length; i++) {
			// Each element is re-parsed from its text; null elements stay null, and a null Vector
			// gives null.
			arr[i] = v.get(i) == null ? null : new Long(v.get(i).toString());
		}
		return arr;
	}

	/**
	 * The report type id a designer report type is saved under (CustomReportTypes): Tabular 1,
	 * Query (QTabular) 2, simple Matrix 3, advanced Matrix 4, Summary 5, Audit 6, CI history 7.
	 */
	public Integer getReportTypeId(String reportType, String matrixType) {
		if ("Tabular Reports".equals(reportType)) {
			return 1;
		} else if ("QTabular Reports".equals(reportType)) {
			return 2;
		} else if ("Matrix Reports".equals(reportType)) {
			// Any matrixType other than "simple", null included, gives 4.
			return "simple".equals(matrixType) ? 3 : 4;
		} else if ("Summary Reports".equals(reportType)) {
			return 5;
		} else if ("Audit Reports".equals(reportType)) {
			return 6;
		} else if ("CIHistory Reports".equals(reportType)) {
			return 7;
		}
		// An unknown report type gives null.
		return null;
	}

	/** The shipped reports have no owner (OWNERID null or -1). */
	public boolean isDefaultReport(Long reportId) throws Exception {
		HashMap hash = getReportInformation(reportId);
		// An unknown report is not treated as a shipped one.
		if (hash.isEmpty()) {
			return false;
		}
		Object owner = hash.get("OWNERID");
		// OWNERID must be a Long, which getReportInformation leaves untouched.
		return owner == null || ((Long) owner).longValue() == -1L;
	}

	/**
	 * "true" when the user may delete the report (owner, or SDAdmin for others' reports); "-1"
	 * for a shipped report, which is kept under owner -1 when edited; "false" otherwise.
	 */
	public String canDeleteReport(Long reportId, Long userId) throws Exception {
		HashMap hash = getReportInformation(reportId);
		if (hash.isEmpty()) {
			return "false";
		}
		Object owner = hash.get("OWNERID");
		// A shipped report returns "-1" before the owner or admin check is made.
		if (owner == null || ((Long) owner).longValue() == -1L) {
			return "-1";
		}
		// The admin check asks ServiceDeskUtil about the current user's roles rather than about
		// userId.
		if (owner.equals(userId) || ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin")) {
			return "true";
		}
		return "false";
	}

	/**
	 * Deletes a report and every row that hangs on it. With removeFiles, the compiled design and
	 * the widgets of the report go too; an edit keeps them (the report is saved again under the
	 * same id).
	 */
	public boolean deleteReport(Long userId, Long reportId, boolean removeFiles) throws Exception {
		// Every table here holds rows keyed by REPORTID; they are cleared before
		// CustomReport_Details, the row they hang on.
		String[] tables = {"CustomReport_DisplayCols", "CustomReport_DateFilter", "CustomReportFilterColumns", "CustomReport_Sorting", "CustomReport_Grouping", "CustomReport_ColsToTotal", "CustomReport_Summary", "CustomReportQuery", "MatrixReportDetails", "AdvMatrixReportDetails", "PieChartProperties", "BarChartProperties", "LineChartProperties", "TimeChartProperties", "AreaChartProperties", "StepChartProperties", "SubReportDisplayItems", "QueryReportMapping", "CIQueryReport_DateFilter", "ReportScheduleTask"};
		if (removeFiles) {
			// Widgets go only when files are removed, because an edit puts them back through
			// addWidgetDetailsToSavedReport.
			DataAccessUtil.getInstance().delete(new Criteria(Column.getColumn("ReportWidget", "REPORTID"), reportId, QueryConstants.EQUAL));
		}
		for (String t : tables) {
			DataAccessUtil.getInstance().delete(new Criteria(Column.getColumn(t, "REPORTID"), reportId, QueryConstants.EQUAL));
		}
		DataAccessUtil.getInstance().delete(new Criteria(Column.getColumn("CustomReport_Details", "REPORTID"), reportId, QueryConstants.EQUAL));
		if (removeFiles) {
			// The design is looked for under the given user's folder as <reportId>.jasper; the
			// result of delete is ignored, so a missing file is not an error.
			new File(SDDataManager.getInstance().getRootDir() + "reports" + File.separator + userId + File.separator + reportId + ".jasper").delete();
		}
		return true;
	}

	/** Moves the user's just-compiled design (temp.jasper) to the saved report's name. */
	public void renameJasper(DataObject saved, Long userId) throws Exception {
		// Nothing saved, or no details row, means there is nothing to rename.
		if (saved == null || !saved.containsTable("CustomReport_Details")) {
			return;
		}
		Object reportId = saved.getFirstRow("CustomReport_Details").get("REPORTID");
		String dir = SDDataManager.getInstance().getRootDir() + "reports" + File.separator + userId + File.separator;
		File temp = new File(dir + "temp.jasper");
		if (temp.exists()) {
			// temp.jasper is copied rather than moved, and an existing design under that report id
			// is replaced.
			java.nio.file.Files.copy(temp.toPath(), new File(dir + reportId + ".jasper").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
	}

	public DataObject getReportScheduleTaskDO(Long reportId) throws Exception {
		return DataAccessUtil.getInstance().get("ReportScheduleTask", new Criteria(Column.getColumn("ReportScheduleTask", "REPORTID"), reportId, QueryConstants.EQUAL));
	}

	public DataObject getWidgetDetailsDO(Long reportId) throws Exception {
		return DataAccessUtil.getInstance().get("ReportWidget", new Criteria(Column.getColumn("ReportWidget", "REPORTID"), reportId, QueryConstants.EQUAL));
	}

	/**
	 * Puts back the widgets of a report saved again. A report saved private keeps only its
	 * owner's widgets.
	 */
	public void addWidgetDetailsToSavedReport(DataObject widgets, boolean isPrivateReport, Long userId) throws Exception {
		// Without widget rows there is nothing to restore.
		if (widgets == null || !widgets.containsTable("ReportWidget")) {
			return;
		}
		DataObject dobj = DataAccessUtil.getInstance().constructDataObject();
		Iterator it = widgets.getRows("ReportWidget");
		while (it.hasNext()) {
			Row row = (Row) it.next();
			// For a private report userId must be non-null, since equals is called on it; other
			// users' widgets are dropped.
			if (isPrivateReport && !userId.equals(row.get("CREATEDBY"))) {
				continue;
			}
			// Each widget is copied column by column into a new Row, so add inserts fresh rows
			// instead of the fetched ones.
			Row copy = new Row("ReportWidget");
			for (Object col : row.getColumns()) {
				copy.set(col.toString(), row.get(col.toString()));
			}
			// The widget's visibility follows the report's: public report, public widget.
			copy.set("ISPUBLIC", Boolean.valueOf(!isPrivateReport));
			dobj.addRow(copy);
		}
		// add runs only when at least one widget was kept.
		if (!dobj.isEmpty()) {
			DataAccessUtil.getInstance().add(dobj);
		}
	}

	/** Ids of the reports a user may run: own, public, and shipped ones. */
	public ArrayList getAllowedReportForUser(long userId) throws Exception {
		// Four conditions ORed together: the user's own reports, public ones, and reports owned by
		// -1 or by nobody.
		Criteria cri = new Criteria(Column.getColumn("CustomReport_Details", "OWNERID"), userId, QueryConstants.EQUAL).or(new Criteria(Column.getColumn("CustomReport_Details", "IS_PUBLIC"), Boolean.TRUE, QueryConstants.EQUAL)).or(new Criteria(Column.getColumn("CustomReport_Details", "OWNERID"), new Long(-1), QueryConstants.EQUAL)).or(new Criteria(Column.getColumn("CustomReport_Details", "OWNERID"), null, QueryConstants.EQUAL));
		ArrayList ids = new ArrayList();
		Iterator it = DataAccessUtil.getInstance().get("CustomReport_Details", cri).getRows("CustomReport_Details");
		while (it.hasNext()) {
			ids.add(((Row) it.next()).get("REPORTID"));
		}
		return ids;
	}

	public abstract CVTableModel getFolderCVDetails(Long userId) throws Exception;

	public abstract HashMap getFolderNames(String[] folderId) throws Exception;

	public abstract HashMap getFolderNames(Long[] folderId) throws Exception;

	public abstract HashMap getFolderNames(Long ownerId) throws Exception;

	public abstract HashMap getReportFolderDetails(String viewName, Long folderId, Long userId) throws Exception;

	public abstract SelectQueryImpl getReportItemsQuery(String reportType, Long folderID, Long userId) throws Exception;

	// ---- folders ----

	public boolean isExistingFolder(Long folderId, String folderName) throws Exception {
		Criteria cri = new Criteria(Column.getColumn("CustomReport_Folder", "FOLDER_NAME"), folderName, QueryConstants.EQUAL, false);
		if (folderId != null) {
			// With a folder id, that folder itself is excluded, so saving a folder under its own
			// name is not a clash; a null id checks every folder.
			cri = cri.and(new Criteria(Column.getColumn("CustomReport_Folder", "FOLDER_ID"), folderId, QueryConstants.NOT_EQUAL));
		}
		return DataAccessUtil.getInstance().get("CustomReport_Folder", cri).containsTable("CustomReport_Folder");
	}

	/** Adds a folder owned by the user and returns its id. */
	public Long createNewFolder(String folderName, String folderDesc, Long userId) throws Exception {
		DataObject dobj = DataAccessUtil.getInstance().constructDataObject();
		Row row = new Row("CustomReport_Folder");
		row.set("FOLDER_NAME", folderName);
		row.set("FOLDER_DESC", folderDesc);
		row.set("OWNERID", userId);
		dobj.addRow(row);
		// add returns the stored DataObject, which carries the generated FOLDER_ID read below.
		dobj = DataAccessUtil.getInstance().add(dobj);
		return (Long) dobj.getFirstRow("CustomReport_Folder").get("FOLDER_ID");
	}

	public void updateFolder(Long folderId, String folderName, String folderDesc, Long userId) throws Exception {
		DataObject dobj = DataAccessUtil.getInstance().get("CustomReport_Folder", new Criteria(Column.getColumn("CustomReport_Folder", "FOLDER_ID"), folderId, QueryConstants.EQUAL));
		if (!dobj.containsTable("CustomReport_Folder")) {
			// An unknown folder id throws instead of creating a new folder.
			throw new Exception("No such folder: " + folderId);
		}
		Row row = dobj.getFirstRow("CustomReport_Folder");
		row.set("FOLDER_NAME", folderName);
		row.set("FOLDER_DESC", folderDesc);
		dobj.updateRow(row);
		DataAccessUtil.getInstance().update(dobj);
	}

	/** Deletes a folder with the reports in it; a folder that holds reports of others is refused for non-admins. */
	public void deleteReportFolder(Long folderId, Long userId) throws Exception {
		Iterator it = DataAccessUtil.getInstance().get("CustomReport_Details", new Criteria(Column.getColumn("CustomReport_Details", "FOLDER_ID"), folderId, QueryConstants.EQUAL)).getRows("CustomReport_Details");
		ArrayList reports = new ArrayList();
		while (it.hasNext()) {
			Row row = (Row) it.next();
			// Every report is checked before any is deleted, so one refusal leaves the whole
			// folder in place; a shipped report returns "-1" and refuses too.
			if (!"true".equals(canDeleteReport((Long) row.get("REPORTID"), userId))) {
				throw new Exception("The folder holds reports you may not delete");
			}
			reports.add(row.get("REPORTID"));
		}
		for (Object id : reports) {
			// Files are removed along with the rows, so widgets and compiled designs of these
			// reports go as well.
			deleteReport(userId, (Long) id, true);
		}
		DataAccessUtil.getInstance().delete(new Criteria(Column.getColumn("CustomReport_Folder", "FOLDER_ID"), folderId, QueryConstants.EQUAL));
	}

	/** [name, description] of a folder. */
	public ArrayList getFolderDetails(Long folderId, Locale locale) throws Exception {
		ArrayList list = new ArrayList(2);
		Row row = DBUtilities.getInstance().getTheFirstRow("CustomReport_Folder", new Criteria(Column.getColumn("CustomReport_Folder", "FOLDER_ID"), folderId, QueryConstants.EQUAL));
		// An unknown folder gives an empty list; a null description becomes "".
		if (row != null) {
			list.add(translate((String) row.get("FOLDER_NAME"), locale));
			list.add(row.get("FOLDER_DESC") == null ? "" : row.get("FOLDER_DESC"));
		}
		return list;
	}

	public String getFolderDescription(String folderId) throws Exception {
		// The id is parsed from text, so a non-numeric id throws NumberFormatException.
		Row row = DBUtilities.getInstance().getTheFirstRow("CustomReport_Folder", new Criteria(Column.getColumn("CustomReport_Folder", "FOLDER_ID"), new Long(folderId), QueryConstants.EQUAL));
		return (row == null || row.get("FOLDER_DESC") == null) ? "" : row.get("FOLDER_DESC").toString();
	}

	// ---- summary, chart and schedule metadata ----

	/**
	 * Sub-reports a summary report on the module can show: the SubReportMapping rows of the
	 * module's summary main report (SummaryMainReportDetails of the module or of its parent),
	 * sub-report id to title.
	 */
	public HashMap getSummarySubReports(Long moduleId) throws Exception {
		HashMap hash = new LinkedHashMap();
		Criteria cri = new Criteria(Column.getColumn("SummaryMainReportDetails", "MODULE_ID"), moduleId, QueryConstants.EQUAL);
		Row module = getModuleNames().getRow("Report_Modules", new Criteria(Column.getColumn("Report_Modules", "MODULE_ID"), moduleId, QueryConstants.EQUAL));
		if (module != null && module.get("PARENT_ID") != null) {
			// The parent's summary report also qualifies; when both match, getTheFirstRow takes
			// one of them.
			cri = cri.or(new Criteria(Column.getColumn("SummaryMainReportDetails", "MODULE_ID"), module.get("PARENT_ID"), QueryConstants.EQUAL));
		}
		Row main = DBUtilities.getInstance().getTheFirstRow("SummaryMainReportDetails", cri);
		if (main == null) {
			// A module without a summary main report gives an empty map.
			return hash;
		}
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("SubReportMapping"));
		sql.addSelectColumn(Column.getColumn("SubReportMapping", "*"));
		sql.setCriteria(new Criteria(Column.getColumn("SubReportMapping", "REPORT_ID"), main.get("REPORTID"), QueryConstants.EQUAL));
		sql.addSortColumn(new SortColumn(Column.getColumn("SubReportMapping", "SUBREPORT_ID"), true));
		Iterator it = DataAccessUtil.getInstance().get(sql).getRows("SubReportMapping");
		while (it.hasNext()) {
			Row row = (Row) it.next();
			// Sub-report id to title, in ascending SUBREPORT_ID order.
			hash.put(row.get("SUBREPORT_ID"), row.get("REPORT_TITLE"));
		}
		return hash;
	}

	public HashMap getSubReportMappingDetails(Long subreportId) throws Exception {
		// An unknown sub-report gives an empty map; otherwise every column of its SubReportMapping
		// row.
		HashMap hash = new HashMap();
		Row row = DBUtilities.getInstance().getTheFirstRow("SubReportMapping", new Criteria(Column.getColumn("SubReportMapping", "SUBREPORT_ID"), subreportId, QueryConstants.EQUAL));
		if (row != null) {
			for (Object col : row.getColumns()) {
				hash.put(col, row.get(col.toString()));
			}
		}
		return hash;
	}

	/** Chart types (ReportChartTypes) less those given. */
	public ArrayList getChartTypes(Long[] removeCharts) throws Exception {
		Criteria cri = null;
		// Null or empty removeCharts leaves the criteria null, which fetches every chart type.
		if (removeCharts != null && removeCharts.length > 0) {
			cri = new Criteria(Column.getColumn("ReportChartTypes", "CHART_ID"), removeCharts, QueryConstants.NOT_IN);
		}
		ArrayList list = new ArrayList();
		Iterator it = DataAccessUtil.getInstance().get("ReportChartTypes", cri).getRows("ReportChartTypes");
		while (it.hasNext()) {
			list.add(it.next());
		}
		return list;
	}

	public Long getStatusId_Report() throws Exception {
		// The status column is found by its display resource key; null when no such column exists.
		Row row = DBUtilities.getInstance().getTheFirstRow("ReportColumnDetails", new Criteria(Column.getColumn("ReportColumnDetails", "DISPLAY_NAME"), "sdp.reportcols.change.status", QueryConstants.EQUAL));
		return row == null ? null : (Long) row.get("COLUMN_ID");
	}

	/** The values of the change module's status column. */
	public ArrayList getStageStatusDetailsForChange() throws Exception {
		Row chRow = getModuleNames().getRow("Report_Modules", new Criteria(Column.getColumn("Report_Modules", "MODULE_NAME"), "sdp.header.changes", QueryConstants.EQUAL));
		Long statusId = getStatusId_Report();
		if (chRow == null || statusId == null) {
			return new ArrayList();
		}
		// Uses getLocale(null), which is the JVM's default locale, for the status values.
		return getColumnData((Long) chRow.get("MODULE_ID"), statusId, getLocale(null));
	}

	public Integer getCustomSQLColumnWidth(String columnName) throws Exception {
		Row row = DBUtilities.getInstance().getTheFirstRow("SRColumnSettings", new Criteria(Column.getColumn("SRColumnSettings", "DISPLAY_NAME"), columnName, QueryConstants.EQUAL, false));
		// WIDTH is parsed from its text; a missing row or width gives null.
		return (row == null || row.get("WIDTH") == null) ? null : Integer.valueOf(row.get("WIDTH").toString());
	}

	public CVTableModel getScheduleCVModel(Long userId) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ReportScheduleTask"));
		sql.addSelectColumn(new Column("ReportScheduleTask", "SCHEDULENAME", "Schedule"));
		sql.addSelectColumn(new Column("CustomReport_Details", "REPORT_NAME", "Report"));
		sql.addSelectColumn(new Column("ReportScheduleTask", "MAILID", "Mail To"));
		sql.addSelectColumn(new Column("ReportScheduleTask", "REPORT_TYPE", "Format"));
		sql.addSelectColumn(new Column("ReportScheduleTask", "INSTANCE_ID", "Instance ID"));
		sql.addSelectColumn(new Column("ReportScheduleTask", "REPORTID", "Report ID"));
		sql.addJoin(new Join("ReportScheduleTask", "CustomReport_Details", new String[] {"REPORTID"}, new String[] {"REPORTID"}, Join.INNER_JOIN));
		// Non-admins see only the schedules they own; admins see every schedule.
		if (!ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin")) {
			sql.setCriteria(new Criteria(Column.getColumn("ReportScheduleTask", "OWNERID"), userId, QueryConstants.EQUAL));
		}
		// Sorted by INSTANCE_ID descending, so the highest id comes first.
		sql.addSortColumn(new SortColumn(Column.getColumn("ReportScheduleTask", "INSTANCE_ID"), false));
		return getTableModel(sql);
	}

	/** Re-reads report metadata that other screens change (columns added as additional fields). */
	public void updateAdditionalFields() throws Exception {
		// Drops the cached entries under this prefix, so the next read of the column metadata goes
		// to the database again.
		com.adventnet.persistence.cache.CacheManager.getCacheRepository().removeCachedData("ADV_REPORT_COLUMNS_");
	}

	// ---- dates ----

	/** The name of a predefined date range (CustomReportTimeChoice), e.g. "Last Week". */
	public String getDateFilterTypeName(Long timeChoiceId) throws Exception {
		Row row = DBUtilities.getInstance().getTheFirstRow("CustomReportTimeChoice", new Criteria(Column.getColumn("CustomReportTimeChoice", "TIME_CHOICEID"), timeChoiceId, QueryConstants.EQUAL));
		if (row == null) {
			// An unknown id throws, so replaceDate fails rather than leaving its placeholders in
			// place.
			throw new Exception("Unknown date filter " + timeChoiceId);
		}
		return (String) row.get("TIME_CHOICE");
	}

	/**
	 * [from, to] in milliseconds of a predefined range given as "today", "yesterday",
	 * "this_week", "last_week", "this_month", "last_month", "this_quarter", "last_quarter",
	 * "this_year", "last_year", "last_7_days", "last_30_days"; to is the last millisecond.
	 */
	public ArrayList getFromToDate(String filterType) throws Exception {
		// Both ends start at today's midnight in the JVM time zone; each branch moves from, to or
		// both.
		Calendar from = Calendar.getInstance();
		from.set(Calendar.HOUR_OF_DAY, 0);
		from.set(Calendar.MINUTE, 0);
		from.set(Calendar.SECOND, 0);
		from.set(Calendar.MILLISECOND, 0);
		Calendar to = (Calendar) from.clone();
		String t = filterType == null ? "" : filterType.trim().toLowerCase();
		if ("today".equals(t)) {
			// Today spans from this midnight up to the next, and one millisecond is taken off the
			// end below.
			to.add(Calendar.DATE, 1);
		} else if ("yesterday".equals(t)) {
			// Only from moves back, so yesterday ends just before today's midnight.
			from.add(Calendar.DATE, -1);
		} else if ("this_week".equals(t) || "last_week".equals(t)) {
			// The first day of the week comes from the default locale, so a week can start on
			// Sunday or Monday.
			from.set(Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
			if ("last_week".equals(t)) {
				from.add(Calendar.DATE, -7);
			}
			to = (Calendar) from.clone();
			to.add(Calendar.DATE, 7);
		} else if ("this_month".equals(t) || "last_month".equals(t)) {
			// The day is set to 1 before the month moves, so going back from the 31st cannot roll
			// over into the next month.
			from.set(Calendar.DAY_OF_MONTH, 1);
			if ("last_month".equals(t)) {
				from.add(Calendar.MONTH, -1);
			}
			to = (Calendar) from.clone();
			to.add(Calendar.MONTH, 1);
		} else if ("this_quarter".equals(t) || "last_quarter".equals(t)) {
			from.set(Calendar.DAY_OF_MONTH, 1);
			// Months count from 0, so August (7) gives 7/3*3 = 6, July, the first month of its
			// quarter.
			from.set(Calendar.MONTH, (from.get(Calendar.MONTH) / 3) * 3);
			if ("last_quarter".equals(t)) {
				from.add(Calendar.MONTH, -3);
			}
			to = (Calendar) from.clone();
			to.add(Calendar.MONTH, 3);
		} else if ("this_year".equals(t) || "last_year".equals(t)) {
			// Day 1 of the year; last_year then moves back one year and the range runs for one
			// year.
			from.set(Calendar.DAY_OF_YEAR, 1);
			if ("last_year".equals(t)) {
				from.add(Calendar.YEAR, -1);
			}
			to = (Calendar) from.clone();
			to.add(Calendar.YEAR, 1);
		} else if ("last_7_days".equals(t) || "last_30_days".equals(t)) {
			to.add(Calendar.DATE, 1);
			// Both ranges include today: last_7_days runs from six days back to the end of today,
			// which is seven days in all.
			from.add(Calendar.DATE, "last_7_days".equals(t) ? -6 : -29);
		} else {
			// An unknown name throws, so fillDate fails on an unknown placeholder instead of
			// leaving it.
			throw new Exception("Unknown date range " + filterType);
		}
		ArrayList list = new ArrayList(2);
		list.add(new Long(from.getTimeInMillis()));
		// One millisecond is taken off so the upper end is inclusive and a BETWEEN does not reach
		// the next range's first instant.
		list.add(new Long(to.getTimeInMillis() - 1));
		return list;
	}

	/**
	 * A "yyyy-MM-dd" date as milliseconds text (start of the day); a value already in
	 * milliseconds is returned as it is, an empty one as "".
	 */
	public String getDateLongValue(String date) throws Exception {
		return getDateLongValue(date, "DayStart");
	}

	/** As getDateLongValue(String); with "DayEnd" the last millisecond of the day. */
	public String getDateLongValue(String date, String dayPart) throws Exception {
		// Null or blank input gives "", not an exception.
		if (date == null || "".equals(date.trim())) {
			return "";
		}
		date = date.trim();
		// A value that is already a whole number, negative included, is taken as milliseconds and
		// returned as it is.
		if (date.matches("-?\\d+")) {
			return date;
		}
		// Parsed in the JVM time zone; text that is not a date throws ParseException.
		long millis = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();//NO I18N
		if ("DayEnd".equals(dayPart)) {
			// 24*60*60*1000 - 1 = 86,399,999 ms, so "DayEnd" gives the last millisecond of the
			// same day.
			millis += 24L * 60 * 60 * 1000 - 1;
		}
		return String.valueOf(millis);
	}

	/** Fills $P{fromdate}/$P{todate} of a report query with the user's predefined date range. */
	public String replaceDate(String query, ReportUtil rutil, Long userId) throws Exception {
		Object type = rutil.getUserReportProperties(userId + "_dateFilterType");
		// With no query, or no date filter stored for the user, the query comes back unchanged.
		if (query == null || type == null) {
			return query;
		}
		// The range name is lower-cased and spaces become underscores, so "Last Week" becomes
		// "last_week", a name getFromToDate takes.
		ArrayList range = getFromToDate(getDateFilterTypeName(new Long(type.toString())).toLowerCase().replaceAll(" ", "_"));
		// The "1" placeholders get the same range as the plain ones.
		return query.replace("$P{fromdate}", range.get(0).toString()).replace("$P{todate}", range.get(1).toString()).replace("$P{fromdate1}", range.get(0).toString()).replace("$P{todate1}", range.get(1).toString());
	}

	/**
	 * Fills the date placeholders of a query-editor query: <from_RANGE> and <to_RANGE>, RANGE
	 * one of the names getFromToDate takes (e.g. <from_this_month>), become milliseconds.
	 */
	public String fillDate(String query) throws Exception {
		// The placeholder is matched in any case, and getFromToDate lower-cases the range name.
		Matcher m = Pattern.compile("<(from|to)_([a-z0-9_]+)>", Pattern.CASE_INSENSITIVE).matcher(query);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			ArrayList range = getFromToDate(m.group(2));
			// The replacement is a plain digit string with no "$" or "\", so it needs no quoting;
			// "<to_today>" becomes the last millisecond of today.
			m.appendReplacement(sb, range.get("from".equalsIgnoreCase(m.group(1)) ? 0 : 1).toString());
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** The select list of a query: its items split at top-level commas, and where it starts and ends. */
	private static int[] selectListBounds(String query) {
		String lower = query.toLowerCase();
		// Starts at the first "select" anywhere in the text; a query without one gives null, and
		// parseDateColumns then leaves it alone.
		int start = lower.indexOf("select");
		if (start < 0) {
			return null;
		}
		// Moves past the six letters of "select", so the list starts right after the keyword.
		start += 6;
		int depth = 0;
		for (int i = start; i < lower.length(); i++) {
			char c = lower.charAt(i);
			if (c == '(') {
				depth++;
			} else if (c == ')') {
				depth--;
			} else if (depth == 0 && lower.startsWith("from", i) && Character.isWhitespace(lower.charAt(i - 1)) && (i + 4 == lower.length() || !Character.isLetterOrDigit(lower.charAt(i + 4)))) {
				return new int[] {start, i};
			}
		}
		// With no top-level FROM the list runs to the end of the query.
		return new int[] {start, lower.length()};
	}

	private static List splitTopLevel(String list) {
		List items = new ArrayList();
		int depth = 0;
		int last = 0;
		boolean quoted = false;
		for (int i = 0; i < list.length(); i++) {
			char c = list.charAt(i);
			// Inside single quotes, commas and parentheses are ignored; a doubled quote flips the
			// flag twice and ends up unchanged.
			if (c == '\'') {
				quoted = !quoted;
			} else if (!quoted && c == '(') {
				depth++;
			} else if (!quoted && c == ')') {
				depth--;
			} else if (!quoted && depth == 0 && c == ',') {
				items.add(list.substring(last, i));
				last = i + 1;
			}
		}
		// The last item is added after the loop, so "a, f(b,c), 'x,y'" gives three items: "a", "
		// f(b,c)" and " 'x,y'", with their whitespace kept.
		items.add(list.substring(last));
		return items;
	}

	/**
	 * Query-editor columns written LONGTODATE(expr) or LONGTODATE(expr, 'pattern') hold dates in
	 * milliseconds: the wrapper is taken off and the 1-based column positions go to
	 * DATE_FUNCTION_CI (Vector of Integer), their patterns to DATE_FORMAT (position to pattern).
	 * SQL holds the query that runs.
	 */
	public static Properties parseDateColumns(String query) {
		Properties prop = new Properties();
		Vector indexes = new Vector();
		Hashtable formats = new Hashtable();
		int[] b = selectListBounds(query);
		if (b != null) {
			List items = splitTopLevel(query.substring(b[0], b[1]));
			// Group 1 is the leading whitespace, group 2 the wrapped expression, group 3 the
			// optional pattern and group 4 the alias text after the closing parenthesis;
			// "LONGTODATE(t.c, 'dd-MM') AS d" gives "t.c", "dd-MM" and " AS d".
			Pattern p = Pattern.compile("(?is)^(\\s*)longtodate\\s*\\((.*?)(?:,\\s*'([^']*)')?\\)(\\s.*)?$");
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < items.size(); i++) {
				String item = (String) items.get(i);
				Matcher m = p.matcher(item);
				if (m.matches()) {
					// Positions count from 1 so they match ResultSetMetaData column indexes, which
					// getSQLColumns checks.
					indexes.add(new Integer(i + 1));
					if (m.group(3) != null) {
						formats.put(new Integer(i + 1), m.group(3));
					}
					// The wrapper is removed but the leading whitespace and alias are kept, so the
					// item becomes " t.c AS d".
					item = m.group(1) + m.group(2) + (m.group(4) == null ? "" : m.group(4));
				}
				// Items are joined back with commas, so the select list keeps its item count and
				// order.
				sb.append(i == 0 ? "" : ",").append(item);
			}
			// Only the select list is replaced; the text before and after it is unchanged.
			query = query.substring(0, b[0]) + sb + query.substring(b[1]);
		}
		prop.put("SQL", query);
		prop.put("DATE_FUNCTION_CI", indexes);
		prop.put("DATE_FORMAT", formats);
		return prop;
	}

	/** Criteria written DATECRITERIA(column, 'yyyy-MM-dd') compare the column with that day in milliseconds. */
	public static String parseDateCriteriaColumns(String query, Long userId) throws Exception {
		// The column part cannot hold commas or parentheses, so a DATECRITERIA over a function
		// call is left as written.
		Matcher m = Pattern.compile("(?i)datecriteria\\s*\\(\\s*([^,()]+?)\\s*,\\s*'(\\d{4}-\\d{2}-\\d{2})'\\s*\\)").matcher(query);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String from = getInstance().getDateLongValue(m.group(2));
			String to = getInstance().getDateLongValue(m.group(2), "DayEnd");
			// quoteReplacement keeps any "$" or "\" in the column text from being read as group
			// references.
			m.appendReplacement(sb, Matcher.quoteReplacement("(" + m.group(1) + " BETWEEN " + from + " AND " + to + ")"));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** A multi-site query's site placeholder stays for the designer to fill. */
	public String parseReportQuery(String query) {
		return query;
	}

	/** Server local time of a schedule the user gave in the user's time zone (toServer), or the other way. */
	public HashMap convertTimeForZone(String date, Integer hours, Integer minutes, Long userId, boolean toServer) throws Exception {
		TimeZone userZone = getUserTimeZone(userId);
		TimeZone serverZone = TimeZone.getDefault();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//NO I18N
		// The input is read in the user's zone when converting to the server, and in the server's
		// zone otherwise.
		java.util.GregorianCalendar in = new java.util.GregorianCalendar(toServer ? userZone : serverZone);
		// The date is parsed in the input zone, so its midnight is that zone's midnight before the
		// hour and minute are set.
		df.setTimeZone(in.getTimeZone());
		in.setTime(df.parse(date));
		in.set(Calendar.HOUR_OF_DAY, hours == null ? 0 : hours.intValue());
		in.set(Calendar.MINUTE, minutes == null ? 0 : minutes.intValue());
		java.util.GregorianCalendar out = new java.util.GregorianCalendar(toServer ? serverZone : userZone);
		// The same instant seen in the other zone: 01:00 for a user two hours ahead of the server
		// is 23:00 of the day before on the server.
		out.setTimeInMillis(in.getTimeInMillis());
		SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd");//NO I18N
		outFormat.setTimeZone(out.getTimeZone());
		HashMap hash = new HashMap();
		hash.put("modifiedtime", out);
		// The date is formatted in the output zone, so a time that crosses midnight shows the
		// other day.
		hash.put("modifieddate", outFormat.format(out.getTime()));
		return hash;
	}

	/** As convertTimeForZone for a weekly schedule: the days move with the time when it crosses midnight. */
	public HashMap convertTimeForWeeklySchedule(Integer hours, Integer minutes, String[] days, Long userId, boolean toServer) throws Exception {
		String[] names = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};//NO I18N
		// Today's date in the server's default zone anchors the conversion.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());//NO I18N
		HashMap hash = convertTimeForZone(today, hours, minutes, userId, toServer);
		java.util.GregorianCalendar out = (java.util.GregorianCalendar) hash.get("modifiedtime");
		// Day difference between the converted date and today, -1, 0 or +1; in the example above
		// it is -1.
		int shift = (int) ((new SimpleDateFormat("yyyy-MM-dd").parse((String) hash.get("modifieddate")).getTime() - new SimpleDateFormat("yyyy-MM-dd").parse(today).getTime()) / (24L * 60 * 60 * 1000));//NO I18N
		String[] moved = null;
		if (days != null) {
			moved = new String[days.length];
			for (int i = 0; i < days.length; i++) {
				int idx = Arrays.asList(names).indexOf(days[i]);
				// Adding 7 before the last modulo keeps negative shifts in range: Sunday (0) with
				// -1 gives 6, Saturday. Names not in the list pass through unchanged.
				moved[i] = idx < 0 ? days[i] : names[((idx + shift) % 7 + 7) % 7];
			}
		}
		HashMap result = new HashMap();
		result.put("modifiedtime", out);
		result.put("modifieddays", moved);
		return result;
	}

	private TimeZone getUserTimeZone(Long userId) {
		try {
			String tz = ResourcesUtil.getInstance().getUserTimeZone(userId);
			// A null zone, or a failure to read it, falls back to the server's default zone.
			if (tz != null) {
				return TimeZone.getTimeZone(tz);
			}
		} catch (Exception e) {
			logger.log(Level.FINE, "No time zone for user " + userId, e);
		}
		return TimeZone.getDefault();
	}

	// ---- query-editor columns ----

	/** The columns a query returns (it is run for its metadata only). */
	public static ArrayList getSQLColumns(String query) throws Exception {
		// Uses named false and a null locale, so labels are left untranslated.
		return getInstance().getSQLColumns(query, false, null);
	}

	/**
	 * The columns of a query as ColumnData: 1-based position, table column, label and value class.
	 * With named (the query reports, whose main and sub-query columns go into one map), each
	 * column is also identified by its label, and labels that are resource keys are shown in the
	 * locale.
	 */
	public ArrayList<ColumnData> getSQLColumns(String query, boolean named, Locale locale) throws Exception {
		ArrayList<ColumnData> cols = new ArrayList<ColumnData>();
		// Report parameters ($P{name}, $P!{name}) have no value here; the query runs for its columns only.
		query = query.replaceAll("\\$P!?\\{[^}]*\\}", "NULL");
		// The order matters: the trailing ";" is removed, DATECRITERIA calls are expanded,
		// <from_/to_> placeholders are filled, and only then are LONGTODATE columns unwrapped on
		// the finished text.
		Properties sprop = parseDateColumns(fillDate(parseDateCriteriaColumns(query.trim().replaceAll(";$", ""), null)));
		Vector dateCols = (Vector) sprop.get("DATE_FUNCTION_CI");
		Connection conn = null;
		Statement stmt = null;
		try {
			conn = DBUtilities.getInstance().getConnection("Get SQL columns");
			stmt = conn.createStatement();
			// Fetches at most one row; only the metadata is used.
			stmt.setMaxRows(1);
			ResultSet rs = stmt.executeQuery((String) sprop.get("SQL"));
			ResultSetMetaData rsm = rs.getMetaData();
			for (int i = 1; i <= rsm.getColumnCount(); i++) {
				ColumnData cd = new ColumnData();
				cd.COLUMN_INDEX = i;
				cd.COLUMN_NAME = baseColumnName(rsm, i);
				cd.DISPLAY_NAME = named ? translate(rsm.getColumnLabel(i), locale) : rsm.getColumnLabel(i);
				if (named) {
					// The label doubles as the id, so two columns with the same label get the same
					// id.
					cd.COLUMN_ID = rsm.getColumnLabel(i);
				}
				// Unwrapped LONGTODATE columns report java.util.Date, though the query now returns
				// them as plain numbers.
				cd.DATA_TYPE = dateCols.contains(new Integer(i)) ? "java.util.Date" : rsm.getColumnClassName(i);
				cols.add(cd);
			}
			rs.close();
		} finally {
			if (stmt != null) {
				// Closing the statement in finally also releases the result set when the query
				// fails partway.
				stmt.close();
			}
			if (conn != null) {
				DBUtilities.getInstance().closeConnection(conn);
			}
		}
		return cols;
	}

	/**
	 * The table column a result column reads (report queries filter on it); drivers that give
	 * only the label (PostgreSQL names the alias) are asked for the base column.
	 */
	private static String baseColumnName(ResultSetMetaData rsm, int i) throws Exception {
		try {
			// getBaseColumnName(int) is looked up on the driver's own metadata class; when the
			// method exists, other reflection failures propagate to the caller.
			Object base = rsm.getClass().getMethod("getBaseColumnName", int.class).invoke(rsm, i);
			if (base != null && !"".equals(base.toString())) {
				return base.toString();
			}
		} catch (NoSuchMethodException e) {
			logger.log(Level.FINEST, "No base column names", e);
		}
		// With no such method, or a blank base name, the driver's column name is used.
		return rsm.getColumnName(i);
	}

	/** The columns of a result other than the group column. */
	public ArrayList getSQLColumnDetails(ResultSetMetaData rsm, ColumnData groupColumn) throws Exception {
		ArrayList list = new ArrayList();
		for (int i = 1; i <= rsm.getColumnCount(); i++) {
			// The group column is skipped by its position; a null groupColumn keeps every column.
			if (groupColumn != null && groupColumn.COLUMN_INDEX == i) {
				continue;
			}
			ColumnData cd = new ColumnData();
			cd.COLUMN_INDEX = i;
			cd.COLUMN_NAME = rsm.getColumnName(i);
			cd.DISPLAY_NAME = rsm.getColumnLabel(i);
			cd.DATA_TYPE = rsm.getColumnClassName(i);
			list.add(cd);
		}
		return list;
	}

	/**
	 * The column a query-editor report is grouped by: the first ORDER BY item when it names a
	 * column of the result by label; null when the query has no ORDER BY.
	 */
	public static ColumnData getGroupColumn(String query, ResultSetMetaData rsm) throws Exception {
		Matcher m = Pattern.compile("(?is)\\border\\s+by\\s+([^,\\s]+)").matcher(query);
		String name = null;
		// The loop keeps the last match, so the first item of the last ORDER BY in the text wins,
		// such as an outer query's after a sub-query's.
		while (m.find()) {
			name = m.group(1);
		}
		if (name == null) {
			return null;
		}
		// Double quotes and backticks are stripped so a quoted name still matches the label.
		name = name.replaceAll("[\"`]", "");
		for (int i = 1; i <= rsm.getColumnCount(); i++) {
			// The name matches a label ignoring case, or a position, so "ORDER BY 2" picks the
			// second column.
			if (name.equalsIgnoreCase(rsm.getColumnLabel(i)) || name.equals(String.valueOf(i))) {
				ColumnData cd = new ColumnData();
				cd.COLUMN_INDEX = i;
				cd.COLUMN_NAME = rsm.getColumnName(i);
				cd.DISPLAY_NAME = rsm.getColumnLabel(i);
				cd.DATA_TYPE = rsm.getColumnClassName(i);
				return cd;
			}
		}
		return null;
	}

	public String changeMSSQLCompatibleSQLQuery(String query) {
		// The word boundary keeps names such as "strlength(" untouched while "LENGTH (" becomes
		// "LEN(".
		return query.replaceAll("(?i)\\blength\\s*\\(", "LEN(").replaceAll("(?i)\\bifnull\\s*\\(", "ISNULL(");
	}

	/**
	 * A static flag shared by all instances; it is set only after every statement succeeds, so a
	 * failed attempt is retried on the next call.
	 */
	private static boolean pgFunctionsCreated = false;

	/**
	 * Creates, once, the functions report queries use that PostgreSQL lacks: from_unixtime and
	 * hour (the default reports), longtodate (dates in milliseconds, as the report query shows
	 * them) and max over booleans (the summary report's main query).
	 */
	public synchronized void isPOSTGRESQLFunctionsAlreadyCreated() {
		if (pgFunctionsCreated) {
			return;
		}
		String[] ddl = {
			"CREATE OR REPLACE FUNCTION from_unixtime(double precision) RETURNS timestamp AS 'SELECT to_timestamp($1)::timestamp' LANGUAGE sql IMMUTABLE",//NO I18N
			"CREATE OR REPLACE FUNCTION from_unixtime(bigint) RETURNS timestamp AS 'SELECT to_timestamp($1)::timestamp' LANGUAGE sql IMMUTABLE",//NO I18N
			"CREATE OR REPLACE FUNCTION hour(timestamp) RETURNS integer AS 'SELECT EXTRACT(HOUR FROM $1)::integer' LANGUAGE sql IMMUTABLE",//NO I18N
			"CREATE OR REPLACE FUNCTION longtodate(bigint) RETURNS timestamp AS 'SELECT to_timestamp($1 / 1000.0)::timestamp' LANGUAGE sql IMMUTABLE",//NO I18N
			"CREATE OR REPLACE AGGREGATE max(boolean) (SFUNC = boolor_statefunc, STYPE = boolean)"//NO I18N
		};
		Connection conn = null;
		Statement stmt = null;
		try {
			conn = DBUtilities.getInstance().getConnection("Report functions");
			stmt = conn.createStatement();
			for (String sql : ddl) {
				// The statements run in order; the first one that throws stops the rest and leaves
				// the flag false.
				stmt.execute(sql);
			}
			pgFunctionsCreated = true;
		} catch (Exception e) {
			logger.log(Level.WARNING, "Report functions not created", e);
		} finally {
			// Each close has its own try, so a failure closing the statement still lets the
			// connection close.
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
				logger.log(Level.FINE, "Statement not closed", e);
			}
			try {
				if (conn != null) {
					DBUtilities.getInstance().closeConnection(conn);
				}
			} catch (Exception e) {
				logger.log(Level.FINE, "Connection not closed", e);
			}
		}
	}

	public void isSQLFunctionsAlreadyCreated() {
	}

	/** The query as it may be logged: decryption calls with their keys are shown without the key. */
	public String replaceEncryptionMethods(String query) {
		if (query == null) {
			return null;
		}
		// Only a first argument free of commas and parentheses is kept: "DECRYPTSTRING(col, 'k')"
		// becomes "col"; nested calls are not matched.
		return query.replaceAll("(?i)(DECRYPTSCHAR|DECRYPTSTRING|PGP_SYM_DECRYPT)\\s*\\(([^,()]+),[^()]*\\)", "$2");
	}

	// ---- report files ----

	private File getPrintFile(Long userId) throws Exception {
		File dir = new File(SDDataManager.getInstance().getRootDir() + "reports" + File.separator + userId);
		dir.mkdirs();
		// One .jrprint per user, so each write replaces the previous run's filled report.
		return new File(dir, userId + ".jrprint");
	}

	/** Keeps the filled report so that its other pages and exports need no new run. */
	public void writeJasperPrintIntoFile(JasperPrint print, Long userId) throws Exception {
		// The stream is closed in finally even when serialization fails.
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getPrintFile(userId)));
		try {
			out.writeObject(print);
		} finally {
			out.close();
		}
	}

	public JasperPrint restoreJasperPrintObjectFromFile(Long userId) throws Exception {
		File file = getPrintFile(userId);
		if (!file.exists()) {
			// Null when the user has no saved filled report.
			return null;
		}
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			// A file written by a different JasperPrint class fails here with the exception thrown
			// by readObject.
			return (JasperPrint) in.readObject();
		} finally {
			in.close();
		}
	}

	/** Removes the report output under the directory (compiled designs are kept). */
	public void clearReportCache(File dir) {
		File[] files = dir.listFiles();
		// listFiles gives null for a missing directory or a plain file, so the method just
		// returns.
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				clearReportCache(f);
			} else if (!f.getName().endsWith(".jasper")) {
				f.delete();
			}
		}
	}

	/**
	 * The data source a report (or one of its sub-reports) is filled from when Report_CustomDS
	 * names a class for it; null when the report is filled from its query.
	 */
	public JRDataSource getCustomDataSource(long reportId, long subreportId, HashMap params) throws Exception {
		Criteria cri = new Criteria(Column.getColumn("Report_CustomDS", "REPORT_ID"), reportId, QueryConstants.EQUAL).and(new Criteria(Column.getColumn("Report_CustomDS", "SUB_REPORT_ID"), subreportId, QueryConstants.EQUAL));
		Row row = DBUtilities.getInstance().getTheFirstRow("Report_CustomDS", cri);
		// With no row or no class name the report is filled from its query.
		if (row == null || row.get("CLASS_NAME") == null) {
			return null;
		}
		Class dsClass = Class.forName(row.get("CLASS_NAME").toString());
		try {
			// A constructor taking the parameter HashMap is tried first; without one, the
			// no-argument constructor is used and params are not passed in.
			return (JRDataSource) dsClass.getConstructor(HashMap.class).newInstance(params);
		} catch (NoSuchMethodException e) {
			return (JRDataSource) dsClass.newInstance();
		}
	}

	/** Exports a query as a report in the given format (PDF, XLS, CSV, HTML); returns the file. */
	public String export(String sqlQuery, String fileType, String title, DefaultReportCustomizer renderer) throws Exception {
		// The user comes from ServiceDeskUtil, and that user's folder and designer are used.
		Long userId = ServiceDeskUtil.getInstance().getUserId();
		// A null type means HTML; the type is upper-cased before use.
		String type = fileType == null ? "HTML" : fileType.toUpperCase();
		String dir = SDDataManager.getInstance().getRootDir() + "reports" + File.separator + userId;
		new File(dir).mkdirs();
		Properties prop = new Properties();
		// INLINEHTML is written to .html; any other type uses its lower-case name as the
		// extension, for example ".pdf".
		prop.setProperty("report_file", dir + File.separator + userId + "_" + System.currentTimeMillis() + "." + ("INLINEHTML".equals(type) ? "html" : type.toLowerCase()));
		prop.setProperty("report_type", type);
		prop.setProperty("SQL_QUERY", sqlQuery);
		prop.setProperty("EXPORT_ALL_PAGES", "true");
		// Stored with put because the value is a Boolean, which setProperty cannot take.
		prop.put("is_internal_query", Boolean.TRUE);
		// The export runs through the user's shared designer from DesignerObject.
		return DesignerObject.getDesignerObject(userId).generateSQLReport(null, title, true, prop, renderer, false);
	}

	// ---- text and value formats (also used by the expressions of generated designs) ----

	public static String escapeBackslash(String value) {
		return value == null ? null : value.replace("\\", "\\\\");
	}

	/** Escapes text put inside a Java string literal of a report expression. */
	public String escapeSpecialCharacters(String value) {
		if (value == null) {
			return null;
		}
		// The backslash is escaped first so the escapes added after it are not doubled: a"b
		// becomes a\"b; carriage returns are dropped.
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "");
	}

	/** Bytes as text with the largest fitting unit (b, KB, MB, GB). */
	public static String convert(long bytes) {
		String[] units = {"b", "KB", "MB", "GB", "TB"};
		double value = bytes;
		int i = 0;
		// Divides by 1024 while the unit can grow: 1536 gives "1.5 KB", 1023 gives "1023 b", and
		// TB is the largest unit.
		while (value >= 1024 && i < units.length - 1) {
			value /= 1024;
			i++;
		}
		// Below 1024 the exact byte count is printed; above it, DecimalFormat uses the default
		// locale's separator.
		return (i == 0 ? String.valueOf(bytes) : new java.text.DecimalFormat("0.##").format(value)) + " " + units[i];
	}

	/** "hh:mm" (or hours) as milliseconds. */
	public Long convertToMS(String value) {
		if (value == null || "".equals(value.trim())) {
			return new Long(0);
		}
		// "1:30" gives (1*60+30)*60*1000 = 5,400,000 and "2" gives 7,200,000; non-numeric parts
		// throw NumberFormatException.
		String[] parts = value.trim().split(":");
		long hours = Long.parseLong(parts[0].trim());
		long minutes = parts.length > 1 ? Long.parseLong(parts[1].trim()) : 0;
		return new Long((hours * 60 + minutes) * 60 * 1000);
	}

	public Long convertMBToBytes(String value) {
		if (value == null || "".equals(value.trim())) {
			return new Long(0);
		}
		// Megabytes times 1024*1024, rounded: "1.5" gives 1,572,864.
		return new Long(Math.round(Double.parseDouble(value.trim()) * 1024 * 1024));
	}

	/** The link parameter of a column value: empty for null. */
	public static String replaceNullValue(Object value) {
		return value == null ? "" : value.toString();
	}

	/**
	 * PDF font settings for a language: languages outside Latin script need a font with their
	 * glyphs embedded; others use Helvetica.
	 */
	public HashMap applyOtherLanguageStyle(String language) {
		HashMap hash = new HashMap();
		String lang = language == null ? "en" : language;
		// Chinese, Japanese and Korean each get their own font and encoding; every language, these
		// included, is set not to embed the font.
		if ("zh".equals(lang) || "ja".equals(lang) || "ko".equals(lang)) {
			hash.put(pdf_FontName, "zh".equals(lang) ? "STSong-Light" : ("ja".equals(lang) ? "HeiseiMin-W3" : "HYGoThic-Medium"));//NO I18N
			hash.put(pdf_FontEncoding, "zh".equals(lang) ? "UniGB-UCS2-H" : ("ja".equals(lang) ? "UniJIS-UCS2-H" : "UniKS-UCS2-H"));//NO I18N
			hash.put(pdf_FontEmbedded, Boolean.FALSE);
		} else {
			hash.put(pdf_FontName, "Helvetica");//NO I18N
			hash.put(pdf_FontEncoding, "Cp1252");//NO I18N
			hash.put(pdf_FontEmbedded, Boolean.FALSE);
		}
		return hash;
	}

	public HashMap applyOtherLanguageStyle(Locale locale) {
		// A null locale takes the null-language path, which the other overload treats as "en".
		return applyOtherLanguageStyle(locale == null ? null : locale.getLanguage());
	}

	public CoreReportDesigner getDesignerObject(Long userId, HttpServletRequest req) throws Exception {
		// Hands back the shared per-user designer from DesignerObject.
		return DesignerObject.getDesignerObject(userId);
	}

	public String getUserName(Long userId) throws Exception {
		return ServiceDeskUtil.getInstance().getUserName(userId);
	}
}
