/*
 * Guards report generation by sorting each report's SQL into one of three levels, capping its rows
 * and the number of users running reports at once, and bounding fill and export time.
 * applyReportStabilityRestriction reads the report's query from ReportUtil user properties, gets
 * the level from getReportLevel, rewrites the query with applyRowLimit and registers the user with
 * applyUserLimit. The level is stored as a user property that fillReport, exportReport and later
 * exports read back. Limits are loaded from StabilityGlobalConfig rows when the class loads and
 * can be changed by setConfiguration. A caller that registered a user must call endReportOperation
 * from the same thread once done, because each entry is keyed to the registering thread's ID.
 */
package com.adventnet.servicedesk.reports.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ErrorLogUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.sql.Connection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.fill.JRBaseFiller;
import net.sf.jasperreports.engine.fill.JRFiller;
import net.sf.jasperreports.engine.util.JRLoader;

public class ReportStabilityUtil {
	/**
	 * The single instance whose monitor guards the three static user maps; both synchronized
	 * blocks in this class lock on it.
	 */
	private static ReportStabilityUtil staticInstance = new ReportStabilityUtil();

	/**
	 * A query is level 1 when it reads any of these columns, as judged by text matching in
	 * getReportLevel; each column's table part is the table name searched for.
	 */
	private static final List<Column> RESTRICTED_COLUMNS = Arrays.asList(Column.getColumn("WORKORDER", "DESCRIPTION"), Column.getColumn("WORKORDERTODESCRIPTION", "FULLDESCRIPTION"), Column.getColumn("REQUESTRESOLUTION", "RESOLUTION"));
	
	/**
	 * For reports with no module, a lowercased query that contains either name anywhere is level
	 * 2, even inside another word, so "workorder_fields" also counts.
	 */
	private static final List<String> RESTRICTED_TABLES = Arrays.asList("WORKORDER", "ARC_WORKORDER");
	
	/**
	 * For reports with a module, a module name equal to one of these keys makes the report level
	 * 2.
	 */
	private static final List<String> RESTRICTED_MODULES = Arrays.asList("sdp.home.summary.allRequestsTitle", "sdp.report.title.incidentrequest", "sdp.requests.viewrequest.servicerequests", "sdp.archive.arcRequests");

	/* HashMaps that stores the Users using Reports currently */
	private static HashMap<Long, Long> reportUsersL1 = new HashMap<Long, Long>();
	/**
	 * Each map links a user ID to the ID of the thread that registered it: L1 holds level-1, L2
	 * level-2 and L3 level-3 reports. A user is in at most one map at a time, because
	 * applyUserLimit checks all three under the lock before inserting.
	 */
	private static HashMap<Long, Long> reportUsersL2 = new HashMap<Long, Long>();
	private static HashMap<Long, Long> reportUsersL3 = new HashMap<Long, Long>();

	/**
	 * Defaults stay in force until the static block reads stored values; if loading fails,
	 * parameters not yet read keep them.
	 */
	public static final int DEFAULT_DESC_ROWS_LIMIT = 5000;
	public static final int DEFAULT_UDFCHAR_ROWS_LIMIT = 30000;
	public static final int DEFAULT_REQUEST_ROWS_LIMIT = 50000;
	public static final int DEFAULT_MAX_ROWS_LIMIT = 50000;

	public static final int DEFAULT_MAX_REPORT_USERS = 15;
	public static final int DEFAULT_REPORT_TIMEOUT = 20;
	
	/**
	 * Row caps per level: l1 for level 1, l2A for level-2 queries that take udf_char columns or *
	 * from workorder_fields, l2B for other level-2 queries and l3 for level 3. l2B is set equal to
	 * l3 wherever l3 is loaded or saved.
	 */
	private static int l1ReportLimit = DEFAULT_DESC_ROWS_LIMIT;
	private static int l2AReportLimit = DEFAULT_UDFCHAR_ROWS_LIMIT;
	private static int l2BReportLimit = DEFAULT_REQUEST_ROWS_LIMIT;
	private static int l3ReportLimit = DEFAULT_MAX_ROWS_LIMIT;
	/**
	 * l2MaxReportUsers bounds level-1 and level-2 users together, and l1MaxReportUsers bounds
	 * level-1 users alone as a quarter of it (15 / 4 = 3). reportTimeOut is in minutes.
	 */
	private static int l1MaxReportUsers = 3;
	private static int l2MaxReportUsers = DEFAULT_MAX_REPORT_USERS;
	private static int reportTimeOut = DEFAULT_REPORT_TIMEOUT;

	private static Logger logger = Logger.getLogger(ReportStabilityUtil.class.getName());
	
	static {
		// Every parameter comes from one fetched DataObject. A missing or non-numeric PARAMVALUE
		// throws, which stops reading at that parameter: earlier parameters keep their loaded
		// values, later ones keep their defaults, and the class still loads.
		try {
			/* Getting report stability configuration from database */
			SelectQuery sq = new SelectQueryImpl(Table.getTable("StabilityGlobalConfig"));
			sq.addSelectColumn(Column.getColumn("StabilityGlobalConfig", "*"));
			sq.setCriteria(new Criteria(Column.getColumn("StabilityGlobalConfig", "CATEGORY"), new String[] { "ReportUsers", "ReportRows", "ReportTime" }, QueryConstants.IN));
	
			DataObject dataObject = DataAccessUtil.getInstance().get(sq);
			l1ReportLimit = Integer.valueOf((String) dataObject.getValue("StabilityGlobalConfig", "PARAMVALUE", new Criteria(Column.getColumn("StabilityGlobalConfig", "PARAMETER"), "upperRowsLimit", QueryConstants.EQUAL)));
			l2AReportLimit = Integer.valueOf((String) dataObject.getValue("StabilityGlobalConfig", "PARAMVALUE", new Criteria(Column.getColumn("StabilityGlobalConfig", "PARAMETER"), "udfCharRowsLimit", QueryConstants.EQUAL)));
			l3ReportLimit = Integer.valueOf((String) dataObject.getValue("StabilityGlobalConfig", "PARAMVALUE", new Criteria(Column.getColumn("StabilityGlobalConfig", "PARAMETER"), "maxRowsLimit", QueryConstants.EQUAL)));
			l2BReportLimit = l3ReportLimit;
			l2MaxReportUsers = Integer.valueOf((String) dataObject.getValue("StabilityGlobalConfig", "PARAMVALUE", new Criteria(Column.getColumn("StabilityGlobalConfig", "PARAMETER"), "maxReportUsers", QueryConstants.EQUAL)));
			// Integer division: 15 users gives 3 level-1 slots, 10 gives 2, and anything below 4
			// gives 0, which refuses every level-1 report.
			l1MaxReportUsers = l2MaxReportUsers / 4;
			reportTimeOut = Integer.valueOf((String) dataObject.getValue("StabilityGlobalConfig", "PARAMVALUE", new Criteria(Column.getColumn("StabilityGlobalConfig", "PARAMETER"), "reportTimeOut", QueryConstants.EQUAL)));
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Exception while geting report stability configuration from database: " + e);
			e.printStackTrace();
		}

		logger.log(Level.INFO, "Report Stability configuration loaded:");
		logger.log(Level.INFO, "\t l1ReportLimit (descRowsLimit) = " + l1ReportLimit);
		logger.log(Level.INFO, "\t l2AReportLimit (udfCharRowsLimit) = " + l2AReportLimit);
		logger.log(Level.INFO, "\t l2BReportLimit (requestRowsLimit) = " + l2BReportLimit);
		logger.log(Level.INFO, "\t l3ReportLimit (maxRowstLimit) = " + l3ReportLimit);
		logger.log(Level.INFO, "\t l2MaxReportUsers = " + l2MaxReportUsers);
		logger.log(Level.INFO, "\t l1MaxReportUsers = " + l1MaxReportUsers);
		logger.log(Level.INFO, "\t reportTimeOut = " + reportTimeOut);
	}

	private ReportStabilityUtil() {
	}

	public static ReportStabilityUtil getInstance() {
		return staticInstance;
	}

	/**
	 * GENERATE_QUERY_REPORT and GENERATE_TABULAR_REPORT get a level from their SQL plus a row
	 * limit; GENERATE_AUDIT_REPORT is fixed at level 2 with no query rewrite; EXPORT_REPORT reuses
	 * the level stored by the generating call.
	 */
	public enum Operation {
		GENERATE_QUERY_REPORT, GENERATE_TABULAR_REPORT, GENERATE_AUDIT_REPORT, EXPORT_REPORT;

	}

	private int getReportLevel(String queryString, SelectQueryImpl query, String module) throws Exception {
		/*
		 * Fetches the report level: 1 for restricted columns, 2 for
		 * restricted tables/modules, 3 otherwise.
		 */
		String queryStringL = queryString.toLowerCase();

		int level = 3; // Defaults to the least restricted level
		for (Column columnName : RESTRICTED_COLUMNS) {
			String tableNameforRegex = columnName.getTableAlias();
			String columnNameforRegex = columnName.getColumnName();

			// starRegex matches only when the entire query is "select * from <table>" with single
			// whitespace characters, ignoring case. tableRegex accepts the lowercased query when
			// the table name stands alone: preceded by whitespace, a quote or the start, and
			// followed by whitespace, a quote, a closing parenthesis or the end.
			String starRegex = "(?i)(?s)\\b+select\\s\\*\\sfrom\\s(" + tableNameforRegex + ")";
			String tableRegex = "(?s)((.*)(\\s))?((.*)[\"])?" + tableNameforRegex.toLowerCase() + "([)](.*))?([\"](.*))?((\\s)(.*))?";
			if (queryStringL.matches(tableRegex)) {
				Pattern p = Pattern.compile(starRegex);
				Matcher m = p.matcher(queryString);

				if (m.matches()) {
					// From "select * from workorder". Stop execution here.
					level = 1;
					break;
				}

				// Each check below needs whitespace on both sides of the column reference. For
				// example, "select description from workorder" contains no ".description", so it
				// takes the bare-name branch, where " description " occurs and the level becomes
				// 1.
				if (queryStringL.contains(columnNameforRegex.toLowerCase())) {
					if (queryStringL.matches("(?s).*\\s" + Pattern.quote(tableNameforRegex.toLowerCase() + "." + columnNameforRegex.toLowerCase()) + "\\s.*")) {
						// From "select * from workorder WORKORDER.DESCRIPTION".
						// Stop execution here.
						level = 1;
						break;
					}

					// Any qualified reference to the column anywhere in the query sends it down
					// the alias branch, so the bare-name test is then skipped.
					if (queryStringL.contains("." + columnNameforRegex.toLowerCase())) {
						// The first space-separated token of the text from the index that
						// StringUtil reports for the whitespace-bounded table name is taken as the
						// alias and tested as alias.column.
						int tableIndex = StringUtil.getInstance().getIndex(queryString, "\\s+" + tableNameforRegex + "\\s+", "first", "end");

						String subString = queryString.substring(tableIndex);
						String[] arr = subString.split(" ");
						String aliasName = arr[0].trim().toLowerCase();

						if (queryStringL.matches("(?s).*\\s" + Pattern.quote(aliasName + "." + columnNameforRegex.toLowerCase()) + "\\s.*")) {
							// From table_alias 'w' "select w.DESCRIPTION from
							// workorder w". Stop execution here.
							level = 1;
							break;
						}
					} else {
						if (queryStringL.matches("(?s).*\\s" + Pattern.quote(columnNameforRegex.toLowerCase()) + "\\s.*")) {
							// From "select DESCRIPTION from workorder".
							// Stop execution here.
							level = 1;
							break;
						}
					}
				}
			}
		}

		// Level 2 is only tested when no restricted column was found, so level 1 always wins.
		if (level != 1) {
			// Query reports always pass a null module and so take this substring test. Reports
			// with a module are judged by the module name alone, not by their SQL.
			if (module == null) { // Applies stability only for custom report
				for (String tableName : RESTRICTED_TABLES) {
					if (queryStringL.contains(tableName.toLowerCase())) {
						level = 2;
						break;
					}
				}
			} else {
				if ((RESTRICTED_MODULES.contains(module))) {
					level = 2;
				}
			}
		}
		return level;
	}

	/**
	 * Only queries beginning with "select " after trimming are handled; others return unchanged
	 * and no row limit is stored. Otherwise the chosen limit is saved as the user's
	 * "_report_row_limit" property, and only query and tabular operations rewrite the SQL.
	 */
	private String applyRowLimit(int level, Long userId, Operation operation, String queryString) throws Exception {

		/* Apply row limit according to stability level of query */
		if (!queryString.trim().toLowerCase().startsWith("select ")) {
			return queryString;
		}

		long limit = (level == 1) ? l1ReportLimit : ((level == 2) ? l2AReportLimit : l3ReportLimit);

		// Matches when a udf_char column or * appears before workorder_fields. A level-2 query
		// that fails it, such as "select workorderid from workorder", gets l2B (50000 by default)
		// instead of l2A (30000).
		String regex = "(?i)(?s).*(\\budf_char\\d+\\b|\\*).*(\\bworkorder_fields\\b).*"; // NO_UNLOCALIZED_STRING
		if (level == 2 && !queryString.matches(regex)) {
			limit = l2BReportLimit;
		}

		ReportUtil.getInstance().setUserReportProperties(userId + "_report_row_limit", limit);

		// On MS SQL the cap is a TOP clause after SELECT or SELECT DISTINCT. An existing TOP is
		// replaced only when larger: with limit 5000, "select top 100000 x" becomes "select top
		// 5000 x", while "select top 10 x" stays.
		if (operation == Operation.GENERATE_QUERY_REPORT) {
			/* Query has a limit on rows */
			if (ReportUtil.getInstance().getActiveDBServer().equals("mssql")) { // NO_UNLOCALIZED_STRING
				if (queryString.matches("(?i)(?s)\\s*select\\s+distinct\\s+top+\\s+\\d+.*")) {
					Pattern pattern = Pattern.compile("(?i)(?s)select\\s+distinct\\s+top\\s+(.*?)\\s+");
					Matcher m = pattern.matcher(queryString);

					Long oldLimit = Long.MAX_VALUE;
					if (m.find()) {
						oldLimit = Long.valueOf(m.group(1));
					}
					if (oldLimit > limit) {
						queryString = queryString.replaceFirst("(?i)select\\s+distinct\\s+top\\s+\\d+", "select distinct top " + limit);
					}

				} else if (queryString.matches("(?i)(?s)\\s*select\\s+distinct\\s+.*")) {
					queryString = queryString.replaceFirst("(?i)select\\s+distinct\\s+", "select distinct top " + limit + " ");

				} else if (queryString.matches("(?i)(?s)\\s*select\\s+top\\s+\\d+.*")) {
					Pattern pattern = Pattern.compile("(?i)select\\s+top\\s+(.*?)\\s+");
					Matcher m = pattern.matcher(queryString);

					Long oldLimit = Long.MAX_VALUE;
					if (m.find()) {
						oldLimit = Long.valueOf(m.group(1));
					}
					if (oldLimit > limit) {
						queryString = queryString.replaceFirst("(?i)select\\s+top\\s+\\d+", "select top " + limit);
					}
				} else {
					// The first "select", ignoring case, is the leading keyword, because the query
					// was checked to start with it.
					queryString = queryString.replaceFirst("(?i)select", "select top " + limit);
				}
			} else { // for MySql, Postgres

				// Only a LIMIT at the very end of the query, trailing spaces allowed, is
				// recognised; any other query gets " limit N" appended.
				if (queryString.matches("(?i)(?s).*\\blimit\\s+((\\d+)|(\\d+\\s*[,]\\s*\\d+))\\s*$")) {
					/*
					 * Query has a LIMIT already: lower it to 'limit' if it
					 * allows more rows, else leave the query as it is.
					 */

					int endIndex = queryString.toLowerCase().lastIndexOf("limit");
					// The last "limit" is the one the regex anchored at the end, and skipping its
					// five letters leaves only the number or number pair.
					String limitValue = queryString.substring(endIndex + 5).trim();
					if (limitValue.matches("\\d+")) {
						Long oldLimit;
						try {
							oldLimit = Long.valueOf(limitValue);
						} catch (NumberFormatException e) {
							// Digits too long for a long count as Long.MAX_VALUE, so the query is
							// rewritten to the cap.
							oldLimit = Long.MAX_VALUE;
						}
						if (oldLimit > limit) {
							queryString = queryString.substring(0, endIndex) + " limit " + limit;
						}
					} else {
						// In the "limit offset, count" form the offset is kept and only the count
						// is lowered: "... limit 10, 100000" with limit 5000 becomes "... limit
						// 10, 5000".
						String[] limits = limitValue.split(",");
						Long lowerLimit = null;

						try {
							lowerLimit = Long.valueOf(limits[0].trim());
						} catch (NumberFormatException e) {
							lowerLimit = 0L;
						}
						Long oldLimit;
						try {
							oldLimit = Long.valueOf(limits[1].trim());
						} catch (NumberFormatException e) {
							oldLimit = Long.MAX_VALUE;
						}

						if (oldLimit > limit) {
							queryString = queryString.substring(0, endIndex) + " limit " + lowerLimit + ", " + limit;
						}
					}

				} else {
					queryString = queryString + " limit " + limit;
				}
			}

		} else if (operation == Operation.GENERATE_TABULAR_REPORT) {
			/* Tabular Reports has a limit on rows */
			if (ReportUtil.getInstance().getActiveDBServer().equals("mssql")) { // NO_UNLOCALIZED_STRING
				// for MSSQL,
				queryString = queryString.replaceFirst("(?i)select", "select top " + limit);
			} else { // for MySql, Postgres
				// This does not handle folder query (query with subconditions),
				// as folder query is not
				// considered a restricted column query.
				queryString = queryString + " limit " + limit;
			}
		}

		return queryString;
	}

	/**
	 * The resource bundle is built before the lock. Inside it the order is: refuse a user already
	 * running a report, then apply the shared level-1 and level-2 cap, then the level-1 cap. Level
	 * 3 is never capped.
	 */
	private void applyUserLimit(int level, Long userId) throws Exception {

		/* Apply concurrent user limit according to stability level of query */
		SDResourceBundle bnd = new SDResourceBundle(ResourcesUtil.getInstance().getLocale(userId));

		synchronized (this) {
			// A user present in any map, from any thread, is refused, so each user runs one
			// non-scheduled report at a time until endReportOperation is called from the
			// registering thread.
			if (reportUsersL1.containsKey(userId) || reportUsersL2.containsKey(userId) || reportUsersL3.containsKey(userId)) {
				logger.log(Level.INFO, "Report already runnning: while userid  (" + userId + ") tried to run report.");
				throw new ReportException(bnd.getString("sdp.reports.reportAlreadyRunning"), ReportException.ERRORCODE_REPORT_ALREADY_RUNNING);
			}

			else if ((level == 1) || (level == 2)) {
				// Level-1 and level-2 reports share the l2MaxReportUsers pool, and level-1 reports
				// also need a free L1 slot. With caps 15 and 3, three L1 and five L2 users refuse
				// a new level-1 report because L1 is full, but admit a level-2 one because 8 < 15.
				if (reportUsersL2.size() + reportUsersL1.size() >= l2MaxReportUsers) {
					logger.log(Level.INFO, "Max report limit reached: while userid  (" + userId + ") tried to run report");
					throw new ReportException(bnd.getString("sdp.reports.generalLimitReached", new Object[] { l2MaxReportUsers }), ReportException.ERRORCODE_MAX_GENERAL_REPORT_LIMIT_REACHED);
				} else if (level == 1) {
					if (reportUsersL1.size() >= l1MaxReportUsers) {
						logger.log(Level.INFO, "Max report limit reached: while userid (" + userId + ") tried to run report");
						throw new ReportException(bnd.getString("sdp.reports.descriptionLimitReached", new Object[] { l1MaxReportUsers }), ReportException.ERRORCODE_MAX_DESC_REPORT_LIMIT_REACHED);
					} else {
						reportUsersL1.put(userId, Thread.currentThread().getId());
						logger.log(Level.INFO, "Put Thread Id: " + Thread.currentThread().getId() + " in L1 for user ID: " + userId);
					}
				} else { // level==2
					reportUsersL2.put(userId, Thread.currentThread().getId());
					logger.log(Level.INFO, "Put Thread Id: " + Thread.currentThread().getId() + " in L2 for user ID: " + userId);
				}
			} else {
				// Level-3 reports are recorded only so that duplicate runs by the same user are
				// refused.
				reportUsersL3.put(userId, Thread.currentThread().getId());
				logger.log(Level.INFO, "Put Thread Id: " + Thread.currentThread().getId() + " in L3 for user ID: " + userId);
			}
		}

		logger.log(Level.INFO, "Report stability applied for userid: " + " (" + userId + ")");
	}

	/**
	 * Applies configured stability strategy on report.
	 * 
	 * @param userId
	 * @param operation identifies report operation - GENERATE_QUERY_REPORT / GENERATE_TABULAR_REPORT / GENERATE_AUDIT_REPORT / EXPORT_REPORT
	 * @param isScheduledReport identifies if report generation is scheduled
	 * @return the query string with the row limit applied
	 * @throws Exception
	 */
	public String applyReportStabilityRestriction(Long userId, Operation operation, boolean isScheduledReport) throws Exception {
		// queryString stays null for audit and export operations, so those calls return null.
		String queryString = null;
		SelectQueryImpl query = null;
		int level = 3;
		try {
			// The report ID is read only for the log line.
			Object reportID = ReportUtil.getInstance().getUserReportProperties(userId + "_reportId");
			ServiceDeskUtil.getInstance().getUserName(userId);
			logger.log(Level.INFO, "Stability to be applied for report: " + reportID + " userid: (" + userId + ")");
			printReportUsers();

			// Export computes no level. The stored level only decides which user map the export
			// registers in, and level 3 is used when none is stored.
			if (operation == Operation.EXPORT_REPORT) {
				/* Just export generated report */
				Integer storedLevel = (Integer) ReportUtil.getInstance().getUserReportProperties(userId + "_report_complexity_level");
				if (storedLevel != null) {
					level = storedLevel;
				}
				// Default value is 3, if storedLevel is null.
			} else {
				/* Report stability strategies are applied here */
				if (operation == Operation.GENERATE_QUERY_REPORT) {
					queryString = (String) ReportUtil.getInstance().getUserReportProperties(userId + "_qreport_query");
					level = getReportLevel(queryString, null, null);

				} else if (operation == Operation.GENERATE_AUDIT_REPORT) {
					level = 2;

				} else if (operation == Operation.GENERATE_TABULAR_REPORT) {
					queryString = (String) ReportUtil.getInstance().getUserReportProperties(userId + "_query");
					query = (SelectQueryImpl) ReportUtil.getInstance().getUserReportProperties(userId + "_select_query_object");

					String module = ReportUtil.getInstance().getModuleName((Long) ReportUtil.getInstance().getUserReportProperties(userId + "_moduleID"));
					level = getReportLevel(queryString, query, module);
				}

				// Stored before the row and user limits are applied, so fillReport, exportReport
				// and a later export see it even when applyUserLimit then refuses the user.
				ReportUtil.getInstance().setUserReportProperties(userId + "_report_complexity_level", level);

				/* Apply row limit to query string */
				if (operation != Operation.GENERATE_AUDIT_REPORT) {
					queryString = applyRowLimit(level, userId, operation, queryString);
				}
			}

			/*
			 * Apply concurrent users limit. Done at last, so that if
			 * stability-strategy is not applied, users are not tracked in
			 * HashMap.
			 */
			if (!isScheduledReport) {
				applyUserLimit(level, userId);
			}

			return queryString;
		} catch (ReportException e) {
			throw e;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Exception while applying stability strategy on report", e);
			throw e;
		}
	}

	/**
	 * Removes userId from concurrent user list, once the report/export is
	 * generated.
	 * 
	 * @param userId
	 * @throws Exception
	 */
	public void endReportOperation(Long userId) throws Exception {
		// Checks L1, L2 and L3 in turn and removes the entry only when the calling thread is the
		// one recorded at registration. A call from another thread, or for an unregistered user,
		// only logs and leaves the maps unchanged.
		try {
			logger.log(Level.INFO, "End report operation for user ID: " + userId + " called  by thread Id: " + Thread.currentThread().getId());

			synchronized (this) {
				if (reportUsersL1.containsKey(userId) && reportUsersL1.get(userId).equals(Thread.currentThread().getId())) {
					reportUsersL1.remove(userId);
					logger.log(Level.INFO, "Removed threadID: " + Thread.currentThread().getId() + " from L1 for user ID: " + userId);
				} else if (reportUsersL2.containsKey(userId) && reportUsersL2.get(userId).equals(Thread.currentThread().getId())) {
					reportUsersL2.remove(userId);
					logger.log(Level.INFO, "Removed threadID: " + Thread.currentThread().getId() + " from L2 for user ID: " + userId);
				} else if (reportUsersL3.containsKey(userId) && reportUsersL3.get(userId).equals(Thread.currentThread().getId())) {
					reportUsersL3.remove(userId);
					logger.log(Level.INFO, "Removed threadID: " + Thread.currentThread().getId() + " from L3 for user ID: " + userId);
				} else {
					logger.log(Level.INFO, "No condition match has occured for thread Id: " + Thread.currentThread().getId());
				}

			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Exception while applying stability strategy on report", e);
			throw e;
		}
	}

	/**
	 * Fills jasperreport; for restricted levels in a separate thread with a
	 * timeout.
	 */
	public JasperPrint fillReport(final Long userId, final String jasper_file, final Map<String, Object> map, final Connection conn, final JRDataSource ds) throws Exception {
		// Level-1 and level-2 fills run on a worker thread bounded by reportTimeOut minutes. With
		// no stored level, or level 3, the report fills on the calling thread with no timeout and
		// no stored row count.
		final Integer level = (Integer) ReportUtil.getInstance().getUserReportProperties(userId + "_report_complexity_level");
		if (level != null && level <= 2) {
			final Exception[] fillError = new Exception[1];
			// The worker publishes its filler here so the caller can cancel it after a timeout.
			// fillError carries the worker's exception back and is read only after join returns
			// with the thread finished.
			final AtomicReference<JRBaseFiller> runningFiller = new AtomicReference<JRBaseFiller>();

			Thread t = new Thread() {
				public void run() {
					try {
						JasperPrint print = null;
						JasperReport jasperReport = (JasperReport) JRLoader.loadObject(new File(jasper_file));
						JRBaseFiller filler = JRFiller.createFiller(DefaultJasperReportsContext.getInstance(), jasperReport);
						runningFiller.set(filler);

						// The connection wins when both are given; if both are null no fill runs
						// and print stays null.
						if (conn != null) {
							print = filler.fill(map, conn);
						} else if (ds != null) {
							print = filler.fill(map, ds);
						}

						// REPORT_COUNT is read from the filler after the fill and stored as
						// "_report_row_count". The print goes back to the caller through the
						// "_jasperprint_object" user property.
						Integer rowCount = (Integer) filler.getVariableValue("REPORT_COUNT");
						ReportUtil.getInstance().setUserReportProperties(userId + "_report_row_count", rowCount);
						ReportUtil.getInstance().setUserReportProperties(userId + "_jasperprint_object", print);
					} catch (Exception e) {
						// Failures in the worker are printed and kept for the caller to rethrow.
						e.printStackTrace();
						fillError[0] = e;
					}
				}
			};

			t.start();
			// Milliseconds computed in int: the default 20 minutes is 1,200,000 ms, and values up
			// to 35791 minutes stay within int range.
			t.join(reportTimeOut * 60 * 1000);

			// A worker still alive after the wait means a timeout: it is interrupted, its filler
			// is cancelled, and the caller gets a ReportException whatever the worker produces
			// later.
			if (t.isAlive()) {
				// Shut down thread
				t.interrupt();
				JRBaseFiller filler = runningFiller.get();
				if (filler != null) {
					try {
						filler.cancelFill();
					} catch (Exception e) {
						logger.log(Level.SEVERE, "Exception while cancelling report fill", e);
					}
				}
				ResourceBundle bnd = ResourcesUtil.getInstance().getResourceBundle(ResourcesUtil.getInstance().getLocale(userId));
				throw new ReportException(bnd.getString("sdp.reports.reportGenerationTimedOut"), ReportException.ERRORCODE_REPORT_TIMEDOUT);
			}
			if (fillError[0] != null) {
				throw fillError[0];
			}

			JasperPrint print = (JasperPrint) ReportUtil.getInstance().getUserReportProperties(userId + "_jasperprint_object");
			ReportUtil.getInstance().removeUserProperty(userId + "_jasperprint_object"); // Removing the user property stored.
			return print;
		} else {
			JasperPrint print = null;
			if (conn != null) {
				print = JasperFillManager.fillReport(jasper_file, map, conn);
			} else if (ds != null) {
				print = JasperFillManager.fillReport(jasper_file, map, ds);
			}

			return print;
		}
	}

	/**
	 * Uses the same threading and timeout scheme as fillReport: levels 1 and 2 export on a worker
	 * limited to reportTimeOut minutes, and other levels export directly. On timeout the worker is
	 * only interrupted, since there is no filler to cancel.
	 */
	public void exportReport(Long userId, final JRExporter exporter) throws Exception {
		final Integer level = (Integer) ReportUtil.getInstance().getUserReportProperties(userId + "_report_complexity_level");
		if (level != null && level <= 2) {
			final Exception[] exportError = new Exception[1];
			Thread t = new Thread() {
				public void run() {
					try {
						exporter.exportReport();
					} catch (Exception e) {
						e.printStackTrace();
						exportError[0] = e;
					}
				}
			};
			t.start();
			t.join(reportTimeOut * 60 * 1000);

			if (t.isAlive()) {
				// Shut down thread
				t.interrupt();

				ResourceBundle bnd = ResourcesUtil.getInstance().getResourceBundle(ResourcesUtil.getInstance().getLocale(userId));
				throw new ReportException(bnd.getString("sdp.reports.reportExportTimedOut"), ReportException.ERRORCODE_REPORT_TIMEDOUT);
			}
			if (exportError[0] != null) {
				throw exportError[0];
			}
		} else {
			exporter.exportReport();
		}
	}

	/* Method to print the users and their thread ID */
	private void printReportUsers() {
		// Builds one message listing user-to-thread entries per level. Any exception while
		// iterating is logged and swallowed, so applyReportStabilityRestriction carries on.
		try {
			String msg = "Reports being used by:" + "\n" + "L1 = {";

			for (Long userId : reportUsersL1.keySet()) {
				msg = msg + "(" + userId + ") -> " + reportUsersL1.get(userId) + ", ";
			}

			msg = msg + "}" + "\n" + "L2 = {";

			for (Long userId : reportUsersL2.keySet()) {
				msg = msg + "(" + userId + ") -> " + reportUsersL2.get(userId) + ", ";
			}

			msg = msg + "}" + "\n" + "L3 = {";

			for (Long userId : reportUsersL3.keySet()) {
				msg = msg + "(" + userId + ") -> " + reportUsersL3.get(userId) + ", ";
			}

			msg = msg + "}";

			logger.log(Level.INFO, msg);

		} catch (Exception e) {
			logger.log(Level.SEVERE, "Exception while printing users.");
			e.printStackTrace();
		}
	}

	/**
	 * These getters return the current in-memory values. The level-1 user cap has no getter and is
	 * kept as getMaxReportUsers() / 4.
	 */
	public static Integer getMaxRowLimit() {
		return l3ReportLimit;
	}

	public static Integer getUDFCharRowLimit() {
		return l2AReportLimit;
	}

	public static Integer getRequestRowLimit() {
		return l2BReportLimit;
	}

	public static Integer getDescRowLimit() {
		return l1ReportLimit;
	}

	public static Integer getMaxReportUsers() {
		return l2MaxReportUsers;
	}

	public static Integer getReportTimeOut() {
		return reportTimeOut;
	}

	/**
	 * Null, non-positive or unchanged values are skipped. Static fields change as each value is
	 * accepted, before the commit below, and a failed save restores their previous values.
	 */
	public static void setConfiguration(Integer newL1ReportLimit, Integer newL2ReportLimit, Integer newL3ReportLimit, Integer newL2MaxReportUsers, Integer newReportTimeOut) throws Exception {
		// Fetches the same StabilityGlobalConfig rows the static block reads, so each changed
		// parameter row can be set on this DataObject.
		SelectQuery sq = new SelectQueryImpl(Table.getTable("StabilityGlobalConfig"));
		sq.addSelectColumn(Column.getColumn("StabilityGlobalConfig", "*"));
		sq.setCriteria(new Criteria(Column.getColumn("StabilityGlobalConfig", "CATEGORY"), new String[] { "ReportUsers", "ReportRows", "ReportTime" }, QueryConstants.IN));

		DataObject dataObject = DataAccessUtil.getInstance().get(sq);

		String msg = "";
		boolean updated = false;
		// Snapshot of all seven values taken before any change, used to restore them if the save
		// fails.
		final int[] previous = { l1ReportLimit, l2AReportLimit, l2BReportLimit, l3ReportLimit, l2MaxReportUsers, l1MaxReportUsers, reportTimeOut };
		// Comparing Integer with int unboxes, so values are compared.
		if (newL1ReportLimit != null && newL1ReportLimit > 0 && newL1ReportLimit != l1ReportLimit) {
			Row row = dataObject.getRow("StabilityGlobalConfig", new Criteria(Column.getColumn("StabilityGlobalConfig", "PARAMETER"), "upperRowsLimit", QueryConstants.EQUAL));
			row.set("PARAMVALUE", newL1ReportLimit);
			dataObject.updateRow(row);

			msg += "Row limit for report with request description/resolution updated to " + newL1ReportLimit + " from " + l1ReportLimit + ".\n";
			l1ReportLimit = newL1ReportLimit;
			updated = true;
		}
		if (newL2ReportLimit != null && newL2ReportLimit > 0 && newL2ReportLimit != l2AReportLimit) {
			Row row = dataObject.getRow("StabilityGlobalConfig", new Criteria(Column.getColumn("StabilityGlobalConfig", "PARAMETER"), "udfCharRowsLimit", QueryConstants.EQUAL));
			row.set("PARAMVALUE", newL2ReportLimit);
			dataObject.updateRow(row);

			msg += "Row limit for report with request text additional fields updated to " + newL2ReportLimit + " from " + l2AReportLimit + ".\n";
			l2AReportLimit = newL2ReportLimit;
			updated = true;
		}
		if (newL3ReportLimit != null && newL3ReportLimit > 0 && newL3ReportLimit != l3ReportLimit) {
			Row row = dataObject.getRow("StabilityGlobalConfig", new Criteria(Column.getColumn("StabilityGlobalConfig", "PARAMETER"), "maxRowsLimit", QueryConstants.EQUAL));
			row.set("PARAMVALUE", newL3ReportLimit);
			dataObject.updateRow(row);

			msg += "Report max row limit updated to " + newL3ReportLimit + " from " + l3ReportLimit + ".\n";
			l3ReportLimit = newL3ReportLimit;
			// Setting the maximum rows also sets the level-2 request limit, as the static block
			// does.
			l2BReportLimit = l3ReportLimit;
			updated = true;
		}
		if (newL2MaxReportUsers != null && newL2MaxReportUsers > 0 && newL2MaxReportUsers != l2MaxReportUsers) {
			Row row = dataObject.getRow("StabilityGlobalConfig", new Criteria(Column.getColumn("StabilityGlobalConfig", "PARAMETER"), "maxReportUsers", QueryConstants.EQUAL));
			row.set("PARAMVALUE", newL2MaxReportUsers);
			dataObject.updateRow(row);

			msg += "Report max users limit updated to " + newL2MaxReportUsers + " from " + l2MaxReportUsers + ".\n";
			l2MaxReportUsers = newL2MaxReportUsers;
			// Level-1 slots are recomputed from the new total, so 10 users gives 2.
			l1MaxReportUsers = l2MaxReportUsers / 4;
			updated = true;
		}
		if (newReportTimeOut != null && newReportTimeOut > 0 && newReportTimeOut != reportTimeOut) {
			Row row = dataObject.getRow("StabilityGlobalConfig", new Criteria(Column.getColumn("StabilityGlobalConfig", "PARAMETER"), "reportTimeOut", QueryConstants.EQUAL));
			row.set("PARAMVALUE", newReportTimeOut);
			dataObject.updateRow(row);

			msg += "Report timeout updated to " + newReportTimeOut + " minutes from " + reportTimeOut + " minutes.\n";
			reportTimeOut = newReportTimeOut;
			updated = true;
		}

		// Nothing is written when no value changed. Otherwise the DataObject is saved in a user
		// transaction; on failure the in-memory values revert from the snapshot, the transaction
		// is rolled back and the exception propagates.
		if (updated) {
			try {
				ResourcesUtil.getInstance().getUserTransaction().begin();
				ResourcesUtil.getInstance().update(dataObject);
				ResourcesUtil.getInstance().getUserTransaction().commit();
			} catch (Exception e) {
				logger.log(Level.SEVERE, "Exception while saving report stability settings: ", e);
				l1ReportLimit = previous[0];
				l2AReportLimit = previous[1];
				l2BReportLimit = previous[2];
				l3ReportLimit = previous[3];
				l2MaxReportUsers = previous[4];
				l1MaxReportUsers = previous[5];
				reportTimeOut = previous[6];
				ResourcesUtil.getInstance().getUserTransaction().rollback();
				throw e;
			}

			logger.log(Level.INFO, "Report stability settings updated by userid " + ServiceDeskUtil.getInstance().getUserId() + ":\n" + msg);
			// A successful save is logged with the acting user ID and recorded in the system log
			// under "Reports", one line per changed setting.
			ServiceDeskUtil.getInstance().populateSystemLog("Reports", "Report Stability", msg, "", ErrorLogUtil.INFO, ErrorLogUtil.UPDATE);
		}
	}

}
