/*
 * Manages managerial dashboard views for the current user. It lists the built-in and stored views
 * a user may see, creates, edits and deletes stored views with their widget reports and sharing
 * rows, checks view and edit permission, and builds widget and chart data for display. Most reads
 * go through one cached DataObject that joins view definitions, details, report mappings and user
 * mappings; writes set that cache entry to null so the next read reloads it, while per-user
 * permitted view id lists sit in a separate LRU cache. Each view's VIEWOPTION code (private,
 * executive, public, shared, executive private) drives listing, permission and sharing. A user's
 * selected and ordered view lists are stored as select queries whose IN criterion carries the view
 * ids, and the user preference holds only the query id; many protected hooks here return empty,
 * null or false defaults.
 */
package com.calvodex.servicedesk.dashboard.util;

import com.adventnet.client.util.web.WebClientUtil;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.DerivedColumn;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.util.QueryUtil;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.reports.utils.CoreReportDesigner;
import com.adventnet.servicedesk.reports.utils.DesignerObject;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ErrorLogUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.reports.utils.WidgetUtil;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NoPermissionException;
import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManagerialDashBoardUtil {

	/**
	 * Holds the singleton; its static block runs on the first getInstance call, so the build check
	 * and the reflective lookup happen lazily and once under the JVM's class initialization lock.
	 */
	private static class ManagerialDashBoardUtilObjHolder {
		public static ManagerialDashBoardUtil instance = null;

		static {
			boolean isAssetBuild = false;

			// If the build check throws, isAssetBuild stays false and the reflective branch below
			// is taken.
			try {
				isAssetBuild = ServiceDeskUtil.getInstance().isAssetBuild();
			} catch (Exception exp) {
				exp.printStackTrace();
			}
			if (isAssetBuild) {
				instance = new ManagerialDashBoardUtil();
			} else {
				try {
					// Loads HdManagerialDashBoardViewUtil by name and calls its static
					// getInstance; a missing class, missing method or failed cast is printed and
					// leaves instance null, so getInstance then returns null.
					instance = (ManagerialDashBoardUtil) Class.forName("com.calvodex.servicedesk.dashboard.util.HdManagerialDashBoardViewUtil").getDeclaredMethod("getInstance").invoke(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static Logger logger = Logger.getLogger(ManagerialDashBoardUtil.class.getName());
	/**
	 * Module name mapped to a TreeMap of widget id within the module to its enum constant, so each
	 * module's widgets iterate in ascending id order; filled once by
	 * initModuleWiseDashboardWidgetMap from the supported enum constants only.
	 */
	private Map<String, Map<Integer, DashBoardWidgetDetailsEnum>> moduleWiseDashboardWidgetMap = null;
	/**
	 * Built-in module names from the enum; widget listing, rendering and report mapping checks all
	 * iterate or test against this list.
	 */
	private final List<String> defaultModules;
	/**
	 * Paired with moduleIds by position: index i of moduleNames and index i of moduleIds describe
	 * the same DashboardViewModules row, and every indexOf lookup in this class relies on that
	 * pairing.
	 */
	private List<String> moduleNames = null;
	/**
	 * Holds Long values, so indexOf with a primitive long or a parsed long autoboxes to Long and
	 * matches by equals.
	 */
	private List<Number> moduleIds = null;
	/**
	 * Chart data URL prefix; widget URLs append viewId and reportMappingId so
	 * getChartDataForDashboardViewReport can resolve the widget later.
	 */
	private final String base_url;
	/**
	 * Set only in service desk builds and null otherwise, which is why every project tab check
	 * tests it for null before calling it.
	 */
	AeSdpBridgeInterface sdpBridge = null;
	/**
	 * Module name to the role a user needs to see that module's widgets, taken from the enum
	 * constants.
	 */
	private HashMap<String, String> moduleVsRoleMapping = null;
	private HashMap<String, String> moduleNameVsNormalizedNameMapping = null;
	/**
	 * Report name to widget enum, used by getWidgetEnumOfReport to map a widget name back to its
	 * constant.
	 */
	private HashMap<String, DashBoardWidgetDetailsEnum> dashboardReportNameVsWidgetEnumMap = null;
	/**
	 * Validators share one interface: built-in modules are checked by role, module state and
	 * widget id, custom widgets by ownership or public flag.
	 */
	private DashboardReportAccessValidator defaultReportValidator = null;
	private DashboardReportAccessValidator customReportValidator = null;
	/**
	 * Parallel to shareInfoDBKeys: the JSON type name at index i stores the REFERENCE_TABLE value
	 * at index i; with the three entries set in the constructor, anything else gives index -1 and
	 * is skipped.
	 */
	protected List<String> shareInfoTypeNames;
	protected List<String> shareInfoDBKeys;
	/**
	 * While true, isAnyViewSharedToUser stops after the SDUSER and ORGROLE checks and never
	 * consults user role or support group sharing.
	 */
	protected boolean limitedShareView = true;

	/**
	 * Names of the built-in views that are not stored rows; stored views are identified by their
	 * MDVID string instead.
	 */
	private final List<String> defaultViews;
	/**
	 * Indexed by the positions returned from getUserAllowedDefaultViewPointers; positions 4 and 5
	 * reuse BirdsView with change-only and problem-only labels in defaultViewI18nKeys.
	 */
	private final String[] defaultViewNames = { "Dashboard1", "BirdsView", "assetHome", "ProjectHome", "BirdsView", "BirdsView" };
	/**
	 * Aligned by index with defaultViewNames; addDefaultViewDetailsIntoMap resolves the display
	 * name through this key.
	 */
	private final String[] defaultViewI18nKeys = { "sdp.admin.leftpanel.helpdesk", "sdp.home.dashboard.problemchange", "sdp.inventory.wsDetailView.tabHeader.assets", "sdp.header.projects", "sdp.home.dashboard.change", "sdp.home.dashboard.problem" };
	/**
	 * VIEWOPTION codes: PRIVATE and EXECUTIVE_PRIVATE are owner-only, PUBLIC is open to all
	 * technicians, SHARED and EXECUTIVE depend on DashboardViewToUserMapping rows.
	 */
	private static final long PRIVATE = 1;
	private static final long EXECUTIVE = 2;
	private static final long PUBLIC = 3;
	private static final long SHARED = 4;
	private static final long EXECUTIVE_PRIVATE = 5;
	/**
	 * REFERENCE_TABLE values stored in DashboardViewToUserMapping rows.
	 */
	protected static final String SHARED_TO_SDUSER = "SDUSER";
	protected static final String SHARED_TO_ORGROLE = "ORGROLE";
	protected static final String SHARED_TO_USERROLE = "USERROLE";
	protected static final String SHARED_TO_SUPPORTGROUP = "SUPPORTGROUP";

	/**
	 * Type names used in the share_info JSON sent and received by the view APIs.
	 */
	protected static final String JSON_KEY_SDUSER = "user";
	protected static final String JSON_KEY_ORGROLE = "orgrole";
	protected static final String JSON_KEY_USERROLE = "user_role";
	protected static final String JSON_KEY_SUPPORTGROUP = "support_group";

	/**
	 * Returns whatever the holder built, which is null if reflective construction failed.
	 */
	public static ManagerialDashBoardUtil getInstance() {
		return ManagerialDashBoardUtilObjHolder.instance;
	}

	/**
	 * Protected so a subclass instance can be created through the holder; it fills the widget maps
	 * first and then the module id lists, both read by nearly every other method.
	 */
	protected ManagerialDashBoardUtil() {
		defaultModules = DashBoardWidgetDetailsEnum.getUnmodifiedModuleNameList();
		base_url = "/DashBoardView.do?action=chartData";
		defaultReportValidator = new DefaultReportAccessValidator();
		customReportValidator = new CustomReportAccessValidator();
		shareInfoTypeNames = Arrays.asList(new String[] { JSON_KEY_SDUSER, JSON_KEY_ORGROLE, JSON_KEY_USERROLE });
		shareInfoDBKeys = Arrays.asList(new String[] { SHARED_TO_SDUSER, SHARED_TO_ORGROLE, SHARED_TO_USERROLE });
		defaultViews = Arrays.asList("Dashboard1", "BirdsView", "assetHome", "ProjectHome");

		// Must run before any widget listing or permission check, since
		// moduleWiseDashboardWidgetMap, moduleVsRoleMapping and the name maps are empty until
		// then.
		initModuleWiseDashboardWidgetMap();
		initModuleData();
		// The bridge class is loaded by name and only in service desk builds; on failure sdpBridge
		// stays null and project access is treated as denied.
		try {
			if (ServiceDeskUtil.getInstance().isServiceDeskBuild()) {
				sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the definition row in the joined cached DataObject through a criterion on
	 * ManagerialDashboardDetails.MDVID and returns its CREATEDBY; null when the cache is empty or
	 * no view has that id.
	 */
	protected Long getDashboardViewOwner(Long dashboardViewId) throws Exception {
		Long ownerId = null;
		DataObject dobj = getManagerialDashboardReportsDObj();
		if (dobj != null && !dobj.isEmpty()) {
			Criteria crit = new Criteria(new Column("ManagerialDashboardDetails", "MDVID"), dashboardViewId, QueryConstants.EQUAL);
			Row viewDefinitionRow = dobj.getRow("DashboardViewDefinition", crit);
			if (viewDefinitionRow != null) {
				ownerId = (Long) viewDefinitionRow.get("CREATEDBY");
			}
		}
		return ownerId;
	}

	/**
	 * Decides whether the dashboard header tab is shown: an SDAdmin gets true at once; a user
	 * holding any view role or project access gets true when a technician, otherwise only when
	 * some stored view is shared to them. Anything else, or any exception, gives false.
	 */
	public boolean doShowDashboardHeaderTab() {
		try {
			Long userId = ServiceDeskUtil.getInstance().getUserId();
			ServiceDeskUtil sdUtil = ServiceDeskUtil.getInstance();

			if (sdUtil.isUserContainsRole("SDAdmin")) {
				return true;
			} else if (sdUtil.isUserContainsRole("ViewRequests") || (sdpBridge != null && sdpBridge.isUserAllowedToViewProjectsTab()) || sdUtil.isUserContainsRole("ViewChanges") || sdUtil.isUserContainsRole("ViewProblems") || sdUtil.isUserContainsRole("ViewInventoryWS")) {
				if ("technician".equalsIgnoreCase(ServiceDeskUtil.getInstance().getUserType())) {
					return true;
				} else {
					DataObject dobj = getManagerialDashboardReportsDObj();
					// Passes false for technician login, which limits the org role check inside to
					// EXECUTIVE views.
					return isAnyViewSharedToUser(dobj, userId, false);
				}
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return false;
	}

	/**
	 * Only an SDAdmin acts. Every view created by the removed user is either deleted, when private
	 * or executive private, or handed to the current admin by rewriting CREATEDBY; the first
	 * exception is printed and ends the loop.
	 */
	public void handleDashboardsOfRemovedUser(Object removedUserId) {
		try {
			boolean isCurrentAdminUser = ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin");
			if (isCurrentAdminUser && removedUserId != null) {
				// A String[] of ids becomes an IN criterion, any other value an EQUAL one, so one
				// method handles single and bulk removal.
				int condition = removedUserId instanceof String[] ? QueryConstants.IN : QueryConstants.EQUAL;
				Criteria createdByCrit = new Criteria(Column.getColumn("DashboardViewDefinition", "CREATEDBY"), removedUserId, condition);
				DataObject dobj = getManagerialDashboardReportsDObj();
				Iterator dashboardsOfRemovedUser = dobj.getRows("ManagerialDashboardDetails", createdByCrit);
				List updateTableNames = Arrays.asList("DashboardViewDefinition", "ManagerialDashboardDetails");
				Long currentUserId = ServiceDeskUtil.getInstance().getUserId();

				while (dashboardsOfRemovedUser.hasNext()) {
					Row r = (Row) dashboardsOfRemovedUser.next();
					// Pulls only this view's definition and details rows into a separate
					// DataObject so the update or delete touches just that view.
					DataObject updateDObj = dobj.getDataObject(updateTableNames, r);
					Long prevUserViewOption = (Long) r.get("VIEWOPTION");

					// VIEWOPTION comes from the details row; the Long is unboxed for the
					// comparison with the long constants.
					if (prevUserViewOption == PRIVATE || prevUserViewOption == EXECUTIVE_PRIVATE) {
						updateDObj.deleteRow(r);
					} else {
						Row viewDefinitionRow = updateDObj.getRow("DashboardViewDefinition");
						viewDefinitionRow.set("CREATEDBY", currentUserId);
						updateDObj.updateRow(viewDefinitionRow);
					}

					// Writes each view on its own, so views handled before a failure stay changed.
					ResourcesUtil.getInstance().update(updateDObj);
				}
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	/**
	 * Picks the view to open: the stored preference holds either a built-in name or
	 * "DashboardView_<MDVID>". Example: preference "DashboardView_12" with permitted
	 * ["Dashboard1","7"] drops 12 and returns "Dashboard1"; if 12 is permitted but missing from
	 * the selected list, the preference is discarded and the first selected, permitted view is
	 * used instead.
	 */
	public String getDefaultUserDashboardView() {
		String viewType = null;
		try {
			// A null preference skips the validity checks and goes straight to the fallback choice
			// below.
			viewType = ServiceDeskUtil.getInstance().getUserPreference(WebClientUtil.getAccountId(), "DASHBOARD-DEFAULT-VIEW");
			List<String> userSelectedViews = getUserSelectedViewIdList();
			List<String> allPermittedViews = getUserPermittedAllViewIdList();

			if (viewType != null) {
				// Strips the 14-character "DashboardView_" prefix so the id can be compared with
				// the permitted and selected lists, which hold bare MDVIDs.
				String viewNameOrId = (viewType.startsWith("DashboardView_") ? viewType.substring("DashboardView_".length()) : viewType);
				// A view no longer permitted is replaced directly by the first permitted one; a
				// permitted view the user deselected is set to null so the fallback below picks
				// from the selected list.
				if (!allPermittedViews.isEmpty() && !allPermittedViews.contains(viewNameOrId)) {
					logger.log(Level.WARNING, "Seems the previously viewed dashboard : {0} is modified/removed. Returning first permitted dashboard view", viewType);
					String firstView = allPermittedViews.get(0);
					viewType = defaultViews.contains(firstView) ? firstView : "DashboardView_" + firstView;

				} else if (!userSelectedViews.isEmpty() && !userSelectedViews.contains(viewNameOrId)) {
					logger.log(Level.INFO, "Seems the cached dashboard viewType : {0} is removed from UserSelectedView List (while doing Organize Tabs by the user)", viewType);
					viewType = null;
				}
			}

			// Fallback order: first selected view that is also permitted, else first permitted
			// view, else null when the user may see nothing.
			if (viewType == null) {
				// Keeps the selected list's order while dropping views no longer permitted; the
				// list is a fresh copy, so the cached permitted list is untouched.
				userSelectedViews.retainAll(allPermittedViews);
				if (userSelectedViews.isEmpty()) {
					if (!allPermittedViews.isEmpty()) {
						String firstView = allPermittedViews.get(0);
						viewType = defaultViews.contains(firstView) ? firstView : "DashboardView_" + firstView;
						logger.log(Level.INFO, "Seems the user donot have any SelectedViews. returning the 1st view : {0} from allPermittedViewList", viewType);
					}
				} else {
					String firstView = userSelectedViews.get(0);
					viewType = defaultViews.contains(firstView) ? firstView : "DashboardView_" + firstView;
					logger.log(Level.INFO, "returning the 1st view : {0} from UserSelectedViewList", viewType);
				}
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return viewType;
	}

	/**
	 * Stores the user's tab order. Empty and repeated entries are dropped keeping first
	 * occurrence, and any id outside the permitted list throws before anything is stored; an empty
	 * array stores nothing.
	 */
	public void saveUserDashboardOrderedViews(JSONArray orderedViews) throws Exception {
		int len = orderedViews.length();
		if (len > 0) {
			List orderedViewIdList = new ArrayList();
			List<String> allViewIds = getUserPermittedAllViewIdList();
			for (int i = 0; i < len; i++) {
				String orderedViewStr = orderedViews.optString(i);
				if (!orderedViewStr.isEmpty() && !orderedViewIdList.contains(orderedViewStr)) {
					// One invalid id rejects the whole request rather than storing a partial
					// order.
					if (!allViewIds.contains(orderedViewStr)) {
						logger.log(Level.WARNING, "Dashboard ViewId {0} is not in allowed dashboardViewId List {1} & the input orderedViews = {2} ", new Object[] { orderedViews.opt(i), allViewIds, orderedViews });
						throw new Exception("Dashboard ViewId " + orderedViews.opt(i) + " is not an allowed dashboard for this user");
					} else {
						orderedViewIdList.add(orderedViewStr);
					}
				}
			}

			// Replaces the previous ordered-views query with a new one holding these ids in this
			// order.
			insertUserPreferenceQueryId(orderedViewIdList, "DASHBOARD-USER-ORDEREDVIEWS");
		}
	}

	/**
	 * Stores which views the user shows; same validation as the ordered list, except each entry is
	 * trimmed before the checks.
	 */
	public void saveUserDashboardSelectedViews(JSONArray selectedViews) throws Exception {
		int len = selectedViews.length();
		if (len > 0) {
			List selectedViewIdList = new ArrayList();
			List<String> allViewIds = getUserPermittedAllViewIdList();
			for (int i = 0; i < len; i++) {
				// optString gives an empty string for a missing or null slot, which the isEmpty
				// check then skips.
				String selView = selectedViews.optString(i).trim();
				if (!selView.isEmpty() && !selectedViewIdList.contains(selView)) {
					if (!allViewIds.contains(selView)) {
						logger.log(Level.WARNING, "Selected dashboard viewId {0} is not in allowed dashboardViewId List {1}. Given selectedViews = {2}", new Object[] { selectedViews.opt(i), allViewIds, selectedViews });
						throw new Exception("Dashboard ViewId " + selectedViews.opt(i) + " is not an allowed dashboard for this user");
					} else {
						selectedViewIdList.add(selView);
					}
				}
			}

			insertUserPreferenceQueryId(selectedViewIdList, "DASHBOARD-USER-SELECTEDVIEWS");
		}
	}

	/**
	 * Builds one view's detail JSON; throws for an unknown id and returns null when the cached
	 * DataObject is empty.
	 */
	public JSONObject getDashboardViewDetails(Long dashboardViewId) throws Exception {
		boolean isAdminUser = ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin") || ServiceDeskUtil.getInstance().isUserContainsRole("SDSiteAdmin");
		DataObject dobj = getManagerialDashboardReportsDObj();
		if (dobj != null && !dobj.isEmpty()) {
			String[] joinCol = { "DVDID" };
			Join join = new Join("DashboardViewDefinition", "ManagerialDashboardDetails", joinCol, joinCol, Join.INNER_JOIN);

			Criteria crit = new Criteria(new Column("ManagerialDashboardDetails", "MDVID"), dashboardViewId, QueryConstants.EQUAL);
			Row viewDefinitionRow = dobj.getRow("DashboardViewDefinition", crit);
			if (viewDefinitionRow != null) {
				Row dashboardDetailsRow = dobj.getRow("ManagerialDashboardDetails", viewDefinitionRow, join);
				// Copied into a HashSet for the contains check below.
				HashSet<String> selectedViews = new HashSet(getUserSelectedViewIdList());
				boolean isSelectedView = selectedViews.contains(dashboardViewId.toString());

				// A view absent from the selected list still counts as selected when the saved
				// order does not contain it, matching the rule addViewDetailsIntoOrderedViewMap
				// applies; only a view that is ordered but not selected is reported unselected.
				if (!isSelectedView) {
					List<String> reorderedDashboardIds = getReorderedDashboardIds();
					isSelectedView = !reorderedDashboardIds.contains(dashboardViewId.toString());
				}
				JSONObject viewDetailJson = getDashboardViewDetailsJson(viewDefinitionRow, dashboardDetailsRow, isSelectedView, isAdminUser);
				return viewDetailJson;
			} else {
				throw new Exception("Wrong dashboardViewId : " + dashboardViewId);
			}
		}
		return null;
	}

	/**
	 * Wraps the ordered list of built-in and stored views under "dashboard_views".
	 */
	public JSONObject getAllDashboardViews(SDResourceBundle bnd) throws Exception {
		JSONObject resultJson = new JSONObject();
		JSONArray details = new JSONArray();
		resultJson.put("dashboard_views", details);

		getAllDashboardViews(details, bnd);

		return resultJson;
	}

	/**
	 * Returns built-in view names and stored MDVIDs the user may open, cached per user id against
	 * the listed tables. The returned list is the cached instance itself, so callers that alter it
	 * copy it first.
	 */
	public List<String> getUserPermittedAllViewIdList() throws Exception {
		Long userId = ServiceDeskUtil.getInstance().getUserId();
		List<String> tableNames = new ArrayList();
		tableNames.add("ManagerialDashboardDetails");
		tableNames.add("DashboardViewDefinition");
		tableNames.add("DashboardViewToUserMapping");
		tableNames.add("AaaAuthorizedRole");
		tableNames.add("DepartmentDefinition");
		tableNames.add("RoleToUserMapping");

		// A hit still has its ProjectHome entry synced in place, since project permission comes
		// from the bridge rather than from the tables the cache depends on.
		List<String> viewIds = (List) CacheUtil.getFromLRUCache("DASHBOARD_ALL_PERMITTED", userId);
		if (viewIds != null && !viewIds.isEmpty()) {
			// keep the cached list in line with the current project tab permission
			if(!viewIds.contains("ProjectHome") && sdpBridge != null && sdpBridge.isUserAllowedToViewProjectsTab()) {
				viewIds.add("ProjectHome");
			}
			else if(viewIds.contains("ProjectHome") && (sdpBridge == null || !sdpBridge.isUserAllowedToViewProjectsTab())) {
				viewIds.remove("ProjectHome");
			}
			return viewIds;
		}
		// On a miss or an empty cached list the list is rebuilt: allowed built-in names first,
		// then stored MDVIDs as strings.
		viewIds = new ArrayList();
		getAllDashboardViewIdList(viewIds, null);
		CacheUtil.addToLRUCache("DASHBOARD_ALL_PERMITTED", userId, viewIds, tableNames);
		return viewIds;
	}

	/**
	 * Puts null under the permitted-views key so every user's list is rebuilt on next use; called
	 * before throwing permission errors so a stale list is not served again.
	 */
	public void clearPermittedViewsCache() {
		try {
			List<String> tableNames = new ArrayList();
			tableNames.add("ManagerialDashboardDetails");
			tableNames.add("DashboardViewDefinition");
			tableNames.add("DashboardViewToUserMapping");
			tableNames.add("AaaAuthorizedRole");
			tableNames.add("DepartmentDefinition");
			tableNames.add("RoleToUserMapping");
			CacheUtil.addToCache("DASHBOARD_ALL_PERMITTED", null, tableNames);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the selected-views query id from preferences and returns its stored ids; with no
	 * preference, or an unparsable id, every permitted view counts as selected, returned as a copy
	 * the caller may change.
	 */
	private List<String> getUserSelectedViewIdList() throws Exception {
		String userSelectedViewQueryId = ServiceDeskUtil.getInstance().getUserPreference(WebClientUtil.getAccountId(), "DASHBOARD-USER-SELECTEDVIEWS");
		if (userSelectedViewQueryId != null) {
			try {
				Long queryId = Long.parseLong(userSelectedViewQueryId);
				return getUserPreferenceValsForQueryId(queryId);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}

		return new ArrayList(getUserPermittedAllViewIdList());
	}

	/**
	 * Returns the saved tab order, or the immutable empty list when there is none or it cannot be
	 * read; callers only read from it.
	 */
	private List<String> getReorderedDashboardIds() throws Exception {
		String userOrderedViewQueryId = ServiceDeskUtil.getInstance().getUserPreference(WebClientUtil.getAccountId(), "DASHBOARD-USER-ORDEREDVIEWS");
		if (userOrderedViewQueryId != null && !userOrderedViewQueryId.isEmpty()) {
			try {
				return getUserPreferenceValsForQueryId(Long.parseLong(userOrderedViewQueryId));
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		return Collections.EMPTY_LIST;
	}

	/**
	 * Replaces the stored query behind a preference: a non-negative old query id has its
	 * SelectQuery row deleted, then a new select on DashboardViewDefinition is stored whose
	 * VIEWNAME IN criterion carries the values, and the preference is pointed at the new QUERYID.
	 * All exceptions are printed, not thrown.
	 */
	private void insertUserPreferenceQueryId(List newValues, String preferenceName) throws Exception {
		try {
			String queryId = ServiceDeskUtil.getInstance().getUserPreference(WebClientUtil.getAccountId(), preferenceName);
			if (queryId != null && !queryId.isEmpty()) {
				try {
					long queryIdInLong = Long.parseLong(queryId);
					// Negative ids are treated as no stored query and nothing is deleted.
					if (queryIdInLong > -1L) {
						logger.log(Level.INFO, "Going to delete the queryId : {0} for updating the user preference : {1}", new Object[] { queryId, preferenceName });
						ResourcesUtil.getInstance().delete(new Criteria(Column.getColumn("SelectQuery", "QUERYID"), queryId, QueryConstants.EQUAL));
					}
				} catch (Exception exp) {
					exp.printStackTrace();
				}
			}

			// The select's criterion is the storage for the list; getUserPreferenceValsForQueryId
			// reads the values back from it in the same order.
			SelectQuery select = new SelectQueryImpl(Table.getTable("DashboardViewDefinition"));
			Long newQueryId = null;
			int len = newValues.size();
			// Produces an array value for the criterion, which getUserPreferenceValsForQueryId
			// requires when reading it back.
			Object[] viewCritValArr = Arrays.copyOf(newValues.toArray(new String[len]), len);
			select.setCriteria(new Criteria(Column.getColumn("DashboardViewDefinition", "VIEWNAME"), viewCritValArr, QueryConstants.IN, false));
			DataObject selectQueryDObj = ResourcesUtil.getInstance().constructDataObject();
			Row selectQueryRow = QueryUtil.addSelectQueryIntoDO(select, selectQueryDObj);

			// When the query cannot be turned into a row nothing is stored and the preference is
			// left unchanged.
			if (selectQueryRow != null) {
				ResourcesUtil.getInstance().add(selectQueryDObj);
				newQueryId = (Long) selectQueryRow.get("QUERYID");
			}

			if (newQueryId != null) {
				ServiceDeskUtil.getInstance().setUserPreference(WebClientUtil.getAccountId(), preferenceName, newQueryId);
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	/**
	 * Reads a stored query and returns its criterion's values as a modifiable list; only a single,
	 * non-compound IN criterion holding an array is accepted, anything else yields the immutable
	 * empty list.
	 */
	private List getUserPreferenceValsForQueryId(Long queryId) {
		List values = Collections.EMPTY_LIST;
		try {
			SelectQuery select = QueryUtil.getSelectQuery(queryId);
			Criteria crit = select.getCriteria();
			// Compound criteria carry left or right parts, so both must be null to treat this as a
			// plain value list.
			if (crit != null && crit.getLeftCriteria() == null && crit.getRightCriteria() == null && crit.getComparator() == QueryConstants.IN) {
				Object valObj = crit.getValue();
				if (valObj instanceof Object[]) {
					values = new ArrayList(Arrays.asList((Object[]) valObj));
				}
			} else {
				logger.log(Level.SEVERE, "Simple Criteria for QUEUEID/QUENAME with IN Contion only be supported in getUserPreferenceQueuesForQueryId method");
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		return values;
	}

	/**
	 * Returns positions in defaultViewNames the user may see; non-technicians get an empty list.
	 * An SDAdmin is checked against module state only, others need both the module role and an
	 * enabled module, and project access always comes from the bridge.
	 */
	private List<Integer> getUserAllowedDefaultViewPointers() throws Exception {
		List<Integer> allowedDefViewIndexList = new ArrayList();
		Long userId = ServiceDeskUtil.getInstance().getUserId();
		// Only technicians see built-in dashboards; other user types can reach stored views only
		// through sharing.
		if ("technician".equalsIgnoreCase(ServiceDeskUtil.getInstance().getUserType())) {
			boolean isSDAdmin = ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin");
			if (isSDAdmin) {
				// Checks positions 0 to 3 only, so an admin gets position 1 whenever either the
				// change or the problem module is enabled.
				for (int i = 0; i < 4; i++) {
					boolean shouldAdd = false;
					if ("Dashboard1".equalsIgnoreCase(defaultViewNames[i])) {
						shouldAdd = ServiceDeskUtil.getInstance().isModuleEnabled("Requests");
					} else if ("BirdsView".equalsIgnoreCase(defaultViewNames[i])) {
						shouldAdd = ServiceDeskUtil.getInstance().isModuleEnabled("ChangeModule") || ServiceDeskUtil.getInstance().isModuleEnabled("ProblemModule");
					} else if ("assetHome".equalsIgnoreCase(defaultViewNames[i])) {
						shouldAdd = ServiceDeskUtil.getInstance().isModuleEnabled("Assets") || ServiceDeskUtil.getInstance().isModuleEnabled("Purchase") || ServiceDeskUtil.getInstance().isModuleEnabled("Contracts");
					} else if ("ProjectHome".equalsIgnoreCase(defaultViewNames[i])) {
						shouldAdd = sdpBridge != null && sdpBridge.isUserAllowedToViewProjectsTab();
					}
					if (shouldAdd) {
						allowedDefViewIndexList.add(i);
					}
				}
			} else {
				// Non-admin order is helpdesk, then change/problem, then assets, then projects,
				// which decides which built-in view is first when a default is chosen.
				if (ServiceDeskUtil.getInstance().isUserContainsRole("ViewRequests", userId) && ServiceDeskUtil.getInstance().isModuleEnabled("Requests")) {
					allowedDefViewIndexList.add(0);
				}
				// ViewChanges enters this branch only with the change module enabled, and
				// ViewProblems only with the problem module enabled.
				if (ServiceDeskUtil.getInstance().isUserContainsRole("ViewChanges", userId) && ServiceDeskUtil.getInstance().isModuleEnabled("ChangeModule") || ServiceDeskUtil.getInstance().isUserContainsRole("ViewProblems", userId) && ServiceDeskUtil.getInstance().isModuleEnabled("ProblemModule")) {
					// Chooses the change/problem variant: change role and module only gives 4,
					// both give 1, problem only gives 5. Example: ViewChanges with ChangeModule on
					// and ProblemModule off yields 4, shown as BirdsView with the change label.
					int id = ServiceDeskUtil.getInstance().isUserContainsRole("ViewChanges", userId) && ServiceDeskUtil.getInstance().isModuleEnabled("ChangeModule") ? (!ServiceDeskUtil.getInstance().isUserContainsRole("ViewProblems", userId) || !ServiceDeskUtil.getInstance().isModuleEnabled("ProblemModule") ? 4 : 1) : 5;
					allowedDefViewIndexList.add(id);
				}
				// Asset view is allowed when the user can view workstations and any one of the
				// asset, purchase or contract modules is enabled.
				if (ServiceDeskUtil.getInstance().isUserContainsRole("ViewInventoryWS", userId) && (ServiceDeskUtil.getInstance().isModuleEnabled("Assets") || ServiceDeskUtil.getInstance().isModuleEnabled("Purchase") || ServiceDeskUtil.getInstance().isModuleEnabled("Contracts"))) {
					allowedDefViewIndexList.add(2);
				}

				// No role check here; project access is decided by the bridge alone.
				if (sdpBridge != null && sdpBridge.isUserAllowedToViewProjectsTab()) {
					allowedDefViewIndexList.add(3);
				}
			}
		}
		return allowedDefViewIndexList;
	}

	/**
	 * Builds the ordered view list: each view gets an order key, the index in the saved order if
	 * present, else the next value of a counter starting at the order size, and a TreeMap sorts by
	 * that key. Example: saved order ["7","Dashboard1"]; Dashboard1 gets 1, BirdsView 3, stored
	 * view 7 gets 0, stored 9 gets 4, giving 7, Dashboard1, BirdsView, 9.
	 */
	private void getAllDashboardViews(JSONArray details, SDResourceBundle bnd) throws Exception {
		List<Integer> defaultViewPointers = getUserAllowedDefaultViewPointers();
		Map<Integer, JSONObject> viewOrderVsDetailsMap = null;
		List<String> reorderedDashboardIds = null;
		AtomicInteger prevMaxOrderId = null;
		HashSet<String> selectedViews = null;

		viewOrderVsDetailsMap = new TreeMap();
		reorderedDashboardIds = getReorderedDashboardIds();
		// The counter starts at the saved order size and is incremented before use, so unordered
		// views start at size + 1 and never collide with saved positions.
		prevMaxOrderId = new AtomicInteger(reorderedDashboardIds.size());

		selectedViews = new HashSet(getUserSelectedViewIdList());
		// Built-in views take counter values first, so unordered built-ins come before unordered
		// stored views.
		addDefaultViewDetailsIntoMap(viewOrderVsDetailsMap, defaultViewPointers, reorderedDashboardIds, selectedViews, prevMaxOrderId, bnd);

		DataObject dobj = getManagerialDashboardReportsDObj();
		if (dobj != null && !dobj.isEmpty()) {
			// Copied because removeAll would otherwise change the cached permitted list.
			List<String> allUserPermittedViewList = new ArrayList(getUserPermittedAllViewIdList());
			if (allUserPermittedViewList != null) {
				// Removes built-in names so only stored MDVIDs remain, which are then parsed with
				// Long.parseLong.
				List<String> allDefaultDashboardViews = Arrays.asList(new String[] { "Dashboard1", "BirdsView", "assetHome", "ProjectHome" });
				allUserPermittedViewList.removeAll(allDefaultDashboardViews);
				Iterator allUserPermittedViewListIterator = allUserPermittedViewList.iterator();
				String[] joinCol = { "DVDID" };
				Join sharedInfoJoin = new Join("DashboardViewDefinition", "DashboardViewToUserMapping", joinCol, joinCol, Join.INNER_JOIN);
				Join join = new Join("DashboardViewDefinition", "ManagerialDashboardDetails", joinCol, joinCol, Join.INNER_JOIN);

				boolean isAdminUser = ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin") || ServiceDeskUtil.getInstance().isUserContainsRole("SDSiteAdmin");

				while (allUserPermittedViewListIterator.hasNext()) {
					String dvdid = (String) allUserPermittedViewListIterator.next();
					// Each remaining id is expected to exist in the cached DataObject, since the
					// details row is dereferenced to reach its definition row.
					Row dashboardDetailsRow = dobj.getRow("ManagerialDashboardDetails", new Criteria(Column.getColumn("ManagerialDashboardDetails", "MDVID"), Long.valueOf(Long.parseLong(dvdid)), QueryConstants.EQUAL));
					Row viewDefinitionRow = dobj.getRow("DashboardViewDefinition", new Criteria(Column.getColumn("DashboardViewDefinition", "DVDID"), dashboardDetailsRow.get("DVDID"), QueryConstants.EQUAL));

					addViewDetailsIntoOrderedViewMap(viewOrderVsDetailsMap, dvdid, viewDefinitionRow, dashboardDetailsRow, selectedViews, reorderedDashboardIds, prevMaxOrderId, isAdminUser);
				}
			}

		}

		if (viewOrderVsDetailsMap != null) {
			JSONArray arr = details;
			for (JSONObject detailJson : viewOrderVsDetailsMap.values()) {
				arr.put(detailJson);
			}
		}
	}

	/**
	 * Fills the permitted id list: allowed built-in names first, then stored views. Admins and
	 * technicians get their own views plus views by option (PUBLIC for technicians; PUBLIC, SHARED
	 * and EXECUTIVE for admins), and admins stop there; everyone else, and technicians too, then
	 * get views reached through sharing rows.
	 */
	private void getAllDashboardViewIdList(List details, SDResourceBundle bnd) throws Exception {
		List<Integer> defaultViewPointers = getUserAllowedDefaultViewPointers();

		// Positions translate to names; positions 4 and 5 both add "BirdsView".
		for (Iterator pointerItr = defaultViewPointers.iterator(); pointerItr.hasNext();) {
			int viewPos = (Integer) pointerItr.next();
			details.add(defaultViewNames[viewPos]);
		}

		DataObject dobj = getManagerialDashboardReportsDObj();
		if (dobj != null && !dobj.isEmpty()) {
			Long userId = ServiceDeskUtil.getInstance().getUserId();

			boolean isAdminUser = ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin") || ServiceDeskUtil.getInstance().isUserContainsRole("SDSiteAdmin");
			String[] joinCol = { "DVDID" };
			Join sharedInfoJoin = new Join("DashboardViewDefinition", "DashboardViewToUserMapping", joinCol, joinCol, Join.INNER_JOIN);
			Join join = new Join("DashboardViewDefinition", "ManagerialDashboardDetails", joinCol, joinCol, Join.INNER_JOIN);

			boolean isTechUser = "technician".equalsIgnoreCase(ServiceDeskUtil.getInstance().getUserType());

			// Views the user created are listed whatever their option, so owners see their private
			// views.
			if (isAdminUser || isTechUser) {
				Criteria createdByCrit = new Criteria(Column.getColumn("DashboardViewDefinition", "CREATEDBY"), userId, QueryConstants.EQUAL);
				Iterator viewDefinitionItr = dobj.getRows("DashboardViewDefinition", createdByCrit);

				while (viewDefinitionItr.hasNext()) {
					Row viewDefinitionRow = (Row) viewDefinitionItr.next();
					Row dashboardDetailsRow = dobj.getRow("ManagerialDashboardDetails", viewDefinitionRow, join);
					details.add(dashboardDetailsRow.get("MDVID").toString());
				}

				// These option-based rows skip the mapping check, since the option alone grants
				// access.
				Criteria allTechCrit = new Criteria(Column.getColumn("ManagerialDashboardDetails", "VIEWOPTION"), Long.valueOf(PUBLIC), QueryConstants.EQUAL);

				if (isAdminUser) {
					allTechCrit = allTechCrit.or(new Criteria(Column.getColumn("ManagerialDashboardDetails", "VIEWOPTION"), Long.valueOf(SHARED), QueryConstants.EQUAL));
					allTechCrit = allTechCrit.or(new Criteria(Column.getColumn("ManagerialDashboardDetails", "VIEWOPTION"), Long.valueOf(EXECUTIVE), QueryConstants.EQUAL));
				}

				Iterator allTechItr = dobj.getRows("DashboardViewDefinition", allTechCrit);
				// Passes true so no mapping check is done; own views are skipped inside, keeping
				// them from being added twice.
				addSharedAndExecViewsIntoList(details, dobj, allTechItr, Collections.EMPTY_LIST, join, sharedInfoJoin, userId, true);
				// Admins already have every non-private view through the option criterion, so
				// sharing rows need not be read.
				if (isAdminUser) {
					return;
				}
			}

			// Criterion groups as (REFERENCE_ID = user AND REFERENCE_TABLE = SDUSER) OR
			// REFERENCE_TABLE = ORGROLE, so every org-role mapping is a candidate and
			// isDashboardViewShared decides per view.
			Criteria executiveUserCrit = new Criteria(Column.getColumn("DashboardViewToUserMapping", "REFERENCE_ID"), userId, QueryConstants.EQUAL);
			executiveUserCrit = executiveUserCrit.and(new Criteria(Column.getColumn("DashboardViewToUserMapping", "REFERENCE_TABLE"), "SDUSER", QueryConstants.EQUAL, false));
			executiveUserCrit = executiveUserCrit.or(new Criteria(Column.getColumn("DashboardViewToUserMapping", "REFERENCE_TABLE"), "ORGROLE", QueryConstants.EQUAL, false));
			Iterator sharedAndExecViewItr = dobj.getRows("DashboardViewDefinition", executiveUserCrit, sharedInfoJoin);

			// Technicians may reach SHARED and EXECUTIVE views through sharing; other users only
			// EXECUTIVE views.
			List allowedViewOptions = isTechUser ? Arrays.asList(new Long[] { Long.valueOf(SHARED), Long.valueOf(EXECUTIVE) }) : Arrays.asList(new Long[] { Long.valueOf(EXECUTIVE) });
			// isAdminUser is false here, since admins returned above, so every candidate goes
			// through the option and mapping checks.
			addSharedAndExecViewsIntoList(details, dobj, sharedAndExecViewItr, allowedViewOptions, join, sharedInfoJoin, userId, isAdminUser);
		}
	}

	/**
	 * Adds MDVID strings for candidate definition rows. Rows created by the user are skipped, as
	 * are rows without details; unless skipViewToUserMapping is set, a view must have an allowed
	 * option and a sharing row matching the user. A failing row is printed and skipped.
	 */
	private void addSharedAndExecViewsIntoList(List allowedViewIds, DataObject cachedDObj, Iterator sharedAndExecViewItr, List allowedViewOption, Join detailsJoin, Join sharedInfoJoin, Long userId, boolean skipViewToUserMapping) {
		while (sharedAndExecViewItr.hasNext()) {
			Row viewDefinitionRow = (Row) sharedAndExecViewItr.next();
			Long createdByUserId = (Long) viewDefinitionRow.get("CREATEDBY");
			// The caller lists the user's own views separately.
			if (!createdByUserId.equals(userId)) {
				try {
					Row dashboardDetailsRow = cachedDObj.getRow("ManagerialDashboardDetails", viewDefinitionRow, detailsJoin);
					if (dashboardDetailsRow == null) {
						continue;
					}
					if (!skipViewToUserMapping) {
						if (!allowedViewOption.contains((Long) dashboardDetailsRow.get("VIEWOPTION"))) {
							continue;
						}
						Iterator sharedInfoMappingItr = cachedDObj.getRows("DashboardViewToUserMapping", viewDefinitionRow, sharedInfoJoin);
						if (!isDashboardViewShared(sharedInfoMappingItr, userId)) {
							continue;
						}
					}

					// Ids are stored as strings to match the built-in names and the preference
					// lists.
					allowedViewIds.add(dashboardDetailsRow.get("MDVID").toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds one stored view's JSON and places it in the ordered map under its order key.
	 */
	private void addViewDetailsIntoOrderedViewMap(Map<Integer, JSONObject> viewOrderVsDetailsMap, String dashboardViewIdStr, Row viewDefinitionRow, Row dashboardDetailsRow, HashSet<String> selectedViews, List<String> reorderedDashboardIds, AtomicInteger prevMaxOrderId, boolean isAdminUser) throws Exception {
		int orderValOfView = getOrderIdOfViewJson(dashboardViewIdStr, reorderedDashboardIds, prevMaxOrderId);

		boolean isSelectedView = selectedViews.contains(dashboardViewIdStr);
		if (!isSelectedView) {
			// A key at or past the saved order size means the view was not in the saved order, and
			// such views count as selected.
			isSelectedView = orderValOfView >= reorderedDashboardIds.size();
		}

		JSONObject viewDetailJson = getDashboardViewDetailsJson(viewDefinitionRow, dashboardDetailsRow, isSelectedView, isAdminUser);
		viewOrderVsDetailsMap.put(orderValOfView, viewDetailJson);
	}

	/**
	 * Returns the view's index in the saved order, else the next value of the shared counter;
	 * because the counter is shared across built-in and stored views within one listing, every
	 * view gets a distinct key.
	 */
	private int getOrderIdOfViewJson(String viewNameOrId, List<String> reorderedDashboardIds, AtomicInteger prevMaxId) throws Exception {
		int viewOrderVal = reorderedDashboardIds.indexOf(viewNameOrId);
		int viewOrder = viewOrderVal > -1 ? Integer.valueOf(viewOrderVal) : prevMaxId.incrementAndGet();
		return viewOrder;
	}

	/**
	 * Maps VIEWOPTION to flags: shared unless private or executive private, executive for
	 * EXECUTIVE and EXECUTIVE_PRIVATE, shared_to_all_tech only for PUBLIC. Admins also get
	 * share_info; a shared option with no mapping rows is then reported as not shared, e.g. option
	 * 4 without rows gives isshared false.
	 */
	private JSONObject getDashboardViewDetailsJson(Row viewDefinitionRow, Row dashboardDetailsRow, boolean isSelected, boolean isAdminUser) throws Exception {
		Long viewOption = (Long) dashboardDetailsRow.get("VIEWOPTION");
		// VIEWOPTION is unboxed for each comparison, so the details row must carry a value.
		boolean isShared = viewOption != PRIVATE && viewOption != EXECUTIVE_PRIVATE;
		boolean isExecutive = viewOption == EXECUTIVE || viewOption == EXECUTIVE_PRIVATE;
		boolean allTechShared = viewOption == PUBLIC;
		Long createdByUserId = (Long) viewDefinitionRow.get("CREATEDBY");
		JSONObject detailJson = new JSONObject();
		detailJson.put("name", (String) viewDefinitionRow.get("VIEWNAME"));
		detailJson.put("description", (String) viewDefinitionRow.get("DESCRIPTION"));
		String viewId = dashboardDetailsRow.get("MDVID").toString();
		detailJson.put("id", viewId);
		detailJson.put("viewtype", "DashboardView_" + viewId);
		detailJson.put("is_selected", isSelected);
		detailJson.put("report_url", "/DashBoardView.do?action=widgetInfo&viewId=" + viewId);
		detailJson.put("is_executive_view", isExecutive);
		detailJson.put("shared_to_all_tech", allTechShared);

		// Only admins receive share_info, so non-admin listings do not expose who a view is shared
		// with.
		if (isShared && isAdminUser) {
			JSONArray shareInfoJSONArr = getSharedInfo(viewDefinitionRow);
			if (shareInfoJSONArr.length() > 0) {
				detailJson.put("share_info", shareInfoJSONArr);
			} else {
				// A PUBLIC view has no mapping rows, so for admins it is reported as not shared
				// here while shared_to_all_tech stays true.
				isShared = false;
			}
		}

		detailJson.put("isshared", isShared);
		JSONObject modifiedByJson = new JSONObject();
		detailJson.put("created_by", modifiedByJson);
		modifiedByJson.put("id", createdByUserId);
		String userName = ServiceDeskUtil.getInstance().getUserName(createdByUserId);
		modifiedByJson.put("name", userName);

		return detailJson;
	}

	/**
	 * Adds JSON for allowed built-in views: id and viewtype are the view name, the description is
	 * looked up per name, owner is "System" with id -1, and the report URL points at the built-in
	 * config endpoint.
	 */
	private void addDefaultViewDetailsIntoMap(Map<Integer, JSONObject> orderIdVsJsonMap, List<Integer> defaultViewPointers, List<String> reorderedDashboardIds, HashSet<String> selectedViews, AtomicInteger prevMaxOrderId, SDResourceBundle bnd) throws Exception {
		for (Iterator<Integer> dvlIterator = defaultViewPointers.iterator(); dvlIterator.hasNext();) {
			int viewPos = dvlIterator.next();

			JSONObject detailJson = new JSONObject();
			detailJson.put("name", bnd.getString(this.defaultViewI18nKeys[viewPos]));
			String viewName = this.defaultViewNames[viewPos];
			if ("Dashboard1".equals(viewName)) {
				detailJson.put("description", bnd.getString("sdp.dashboard.helpdesk.description"));
			} else if ("BirdsView".equals(viewName)) {
				detailJson.put("description", bnd.getString("sdp.dashboard.problemchange.description"));
			} else if ("assetHome".equals(viewName)) {
				detailJson.put("description", bnd.getString("sdp.dashboard.asset.description"));
			} else if ("ProjectHome".equals(viewName)) {
				detailJson.put("description", bnd.getString("sdp.dashboard.project.description"));
			}

			detailJson.put("id", viewName);
			detailJson.put("viewtype", viewName);
			// Selection is by name only; unlike stored views there is no fallback from the saved
			// order.
			detailJson.put("is_selected", selectedViews.contains(viewName));
			detailJson.put("report_url", "/DashBoard.do?action=getConfig&viewType=" + viewName);
			detailJson.put("is_executive_view", false);
			detailJson.put("shared_to_all_tech", false);
			detailJson.put("isshared", false);
			detailJson.put("is_default_view", true);

			JSONObject modifiedByJson = new JSONObject();
			detailJson.put("created_by", modifiedByJson);
			// -1 marks a system-owned view rather than a user id.
			modifiedByJson.put("id", -1);
			modifiedByJson.put("name", "System");

			// Uses the same counter as the stored views, so keys stay distinct across both kinds.
			int viewOrder = getOrderIdOfViewJson(viewName, reorderedDashboardIds, prevMaxOrderId);
			orderIdVsJsonMap.put(viewOrder, detailJson);
		}
	}

	/**
	 * Returns the stored view name, or null when the cache is empty, the lookup fails or no view
	 * matches.
	 */
	public String getDashboardViewName(Long dashboardViewId) throws Exception {
		DataObject dobj = getManagerialDashboardReportsDObj();
		if (dobj != null && !dobj.isEmpty()) {
			Criteria crit = new Criteria(new Column("ManagerialDashboardDetails", "MDVID"), dashboardViewId, QueryConstants.EQUAL);
			Row definitionRow = null;
			try {
				definitionRow = dobj.getRow("DashboardViewDefinition", crit);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (definitionRow != null) {
				return (String) definitionRow.get("VIEWNAME");
			}
		}
		return null;
	}

	/**
	 * Creates a stored view from JSON and returns its MDVID, or -1 when the name is blank, reports
	 * are missing, the name exists or no report entry is valid. Rows are built in one DataObject
	 * and written by one add, then the cache, the user's selected list, external URL info and
	 * column count are updated.
	 */
	public long addDashboardView(JSONObject inputJSON) throws Exception {
		JSONArray moduleSpecificDetailArr;
		// A whitespace-only name counts as missing.
		if (inputJSON != null && !"".equals(inputJSON.optString("name").trim()) && (moduleSpecificDetailArr = inputJSON.optJSONArray("reports")) != null && moduleSpecificDetailArr.length() != 0) {
			DataObject dobj = DataAccessUtil.getInstance().constructDataObject();
			String viewNameInput = inputJSON.optString("name").trim();
			DataObject cachedDObj = getManagerialDashboardReportsDObj();
			// Name clash is checked against the cached views before any row is built.
			if (cachedDObj != null && isViewNameAlreadyExist(cachedDObj, viewNameInput, null)) {
				logger.log(Level.WARNING, "Given ViewName {0} is already exists. Give an unique name", viewNameInput);
				return -1L;
			}
			Row dvdRow = new Row("DashboardViewDefinition");
			dvdRow.set("VIEWNAME", viewNameInput);

			// Descriptions longer than 250 characters are cut to the first 250.
			String desc = inputJSON.optString("description").trim();
			if (!desc.isEmpty()) {
				desc = desc.length() > 250 ? desc.substring(0, 250) : desc;
				dvdRow.set("DESCRIPTION", desc);
			}

			dvdRow.set("CREATEDBY", ServiceDeskUtil.getInstance().getUserId());
			dobj.addRow(dvdRow);
			// DVDID is read from the not yet stored row and reused as the link in the details,
			// report mapping and sharing rows, so all are written together by the single add
			// below.
			Object viewDefinitionId = dvdRow.get("DVDID");

			Row dashboardViewRow = new Row("ManagerialDashboardDetails");
			dashboardViewRow.set("DVDID", viewDefinitionId);

			// The same DataObject is passed as both targets, so mapping rows and external URL info
			// land in it; nothing is written if no valid report is found.
			boolean hasReports = this.addWidgetReportsToDataObject(dobj, dashboardViewRow.get("MDVID"), viewDefinitionId, dobj, moduleSpecificDetailArr);

			if (!hasReports) {
				logger.log(Level.WARNING, "Input JSON should have atleast one valid widgetid/reportid for the View");
				return -1L;
			}

			// Only admins and site admins set VIEWOPTION; for other users the details row is added
			// without one.
			if (ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin") || ServiceDeskUtil.getInstance().isUserContainsRole("SDSiteAdmin")) {
				boolean isExecutiveView = inputJSON.optBoolean("is_executive_view");
				boolean isSharedToAllTech = inputJSON.optBoolean("shared_to_all_tech");
				// Sharing needs both the isshared flag and a share_info array; shared_to_all_tech
				// skips sharing rows.
				boolean shared = inputJSON.optBoolean("isshared") && inputJSON.optJSONArray("share_info") != null;
				// Afterwards shared is true only if at least one share entry passed validation and
				// was added as a row.
				if (!isSharedToAllTech && shared) {
					shared = this.addSharingInfoToDataObject(viewDefinitionId, dobj, inputJSON.optJSONArray("share_info"), isExecutiveView);
				}

				// Example: executive with valid sharing gives 2, executive without gives 5;
				// otherwise shared_to_all_tech gives 3, valid sharing gives 4, and anything else
				// 1.
				long viewOption = isExecutiveView ? (shared ? EXECUTIVE : EXECUTIVE_PRIVATE) : (isSharedToAllTech ? PUBLIC : (shared ? SHARED : PRIVATE));
				dashboardViewRow.set("VIEWOPTION", Long.valueOf(viewOption));
			}

			// The details row is added last, after VIEWOPTION is decided.
			dobj.addRow(dashboardViewRow);
			DataObject addedDObj = ResourcesUtil.getInstance().add(dobj);

			List cacheTables = new ArrayList();
			cacheTables.add("ManagerialDashboardDetails");
			cacheTables.add("DashboardViewDefinition");
			cacheTables.add("DashboardViewToUserMapping");
			cacheTables.add("DashboardViewToReportMapping");

			// Setting the cache entry to null makes the next getManagerialDashboardReportsDObj
			// reload from the database, so the lookups that follow see the new view.
			CacheUtil.addToCache("DASHBOARD_VIEW_DETAILS", null, cacheTables);
			// MDVID is read from the DataObject returned by the add, which holds the stored
			// values.
			Long addedViewId = (Long) addedDObj.getRow("ManagerialDashboardDetails").get("MDVID");
			// Adds the new view to the user's selected list so it appears as a tab.
			this.addIntoUserSelectedViewCache(addedViewId);

			this.updateExternalUrlInfoViewName(addedViewId);

			// Column count must be 1 to 4; a missing, zero or larger value becomes 2.
			int max_cols = inputJSON.optInt("max_cols", -1);
			if (max_cols < 1 || max_cols > 4) {
				max_cols = 2;
			}
			// Read after the cache reset, so the owner is the creating user.
			Long ownerOfView = getDashboardViewOwner(addedViewId);
			String viewName = "DashboardView_" + addedViewId;
			this.saveNumberOfColumns(ownerOfView, viewName, max_cols);
			ServiceDeskUtil.getInstance().populateSystemLog("Dashboard", "", "Dashboard View \"" + getInstance().getDashboardViewName(addedViewId) + "\" created", "", ErrorLogUtil.INFO, ErrorLogUtil.ADD);
			return addedViewId;
		} else {
			return -1L;
		}
	}

	/**
	 * Appends the view id to the user's selected list and stores it as a new query; failures are
	 * printed and do not undo the created view.
	 */
	private void addIntoUserSelectedViewCache(Long viewId) {
		try {
			List userSelectedViews = new ArrayList(getUserSelectedViewIdList());
			userSelectedViews.add(viewId.toString());
			this.insertUserPreferenceQueryId(userSelectedViews, "DASHBOARD-USER-SELECTEDVIEWS");
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	/**
	 * Tests whether a definition row with the given name exists. When an id is passed, that view
	 * must exist in the cached DataObject, since its definition row is dereferenced.
	 */
	private boolean isViewNameAlreadyExist(DataObject cachedDO, String viewName, Long dashboardViewId) throws Exception {
		Criteria nameCrit = new Criteria(Column.getColumn("DashboardViewDefinition", "VIEWNAME"), viewName, QueryConstants.EQUAL, false);
		if (dashboardViewId != null) {
			Criteria crit = new Criteria(new Column("ManagerialDashboardDetails", "MDVID"), dashboardViewId, QueryConstants.EQUAL);
			Row definitionRow = cachedDO.getRow("DashboardViewDefinition", crit);
			Object viewDefinitionId = definitionRow.get("DVDID");
			nameCrit.and(new Criteria(Column.getColumn("DashboardViewDefinition", "DVDID"), viewDefinitionId, QueryConstants.NOT_EQUAL));
		}

		// Any matching definition row counts as a clash.
		return cachedDO.getRow("DashboardViewDefinition", nameCrit) != null;
	}

	/**
	 * Compares the requested count with props.max_cols from the stored dimension info; when that
	 * value is absent the stored count is -1, so any requested count reports a change.
	 */
	private boolean hasNumberOfColumnsChanged(long ownerOfView, String viewName, int max_cols) throws Exception {
		JSONObject dimensionJSON = getDashboardDimensionInfo(ownerOfView, viewName);
		int numberOfColumns = -1;
		if (dimensionJSON.has("props")) {
			JSONObject properties = dimensionJSON.getJSONObject("props");
			if (properties.has("max_cols")) {
				numberOfColumns = properties.getInt("max_cols");
			}
		}
		return max_cols != numberOfColumns;
	}

	/**
	 * Replaces the stored column count only when it changed; the old dimension info is removed
	 * before the new count is saved so the save is not wiped by the removal.
	 */
	public void removeDimensionDetailAndSave(long dashboardViewId, int max_cols) throws Exception {
		Long ownerOfView = getDashboardViewOwner(dashboardViewId);
		String viewName = "DashboardView_" + dashboardViewId;
		// getDashboardDimensionInfo must return a JSON object here, as its result is read
		// directly.
		if (hasNumberOfColumnsChanged(ownerOfView, viewName, max_cols)) {
			removeDashboardDimensionInfo(ownerOfView, viewName);
			saveNumberOfColumns(ownerOfView, viewName, max_cols);
		}
	}

	/**
	 * Edits a stored view and returns its id, or -1 for a negative id, null input, unknown view or
	 * clashing name; throws NoPermissionException when the user may not edit. Name and
	 * description, sharing (admins only) and reports are each changed only when present in the
	 * input, then one update writes them.
	 */
	public long updateDashboardView(Long dashboardViewId, JSONObject inputJSON) throws Exception {
		StringBuilder updatedFields = new StringBuilder();
		if (dashboardViewId >= 0L && inputJSON != null) {
			// Permission is checked before any data is read, so unauthorized callers change
			// nothing.
			if (!this.isUserPermittedToEdit(dashboardViewId)) {
				throw new NoPermissionException("User do not have permission to edit this Dashboard View");
			}
			DataObject dobj = this.getManagerialDashboardReportsDObj();
			// Edits are made on a clone of the cached DataObject rather than on the cached
			// instance.
			dobj = (DataObject) dobj.clone();
			Criteria crit = new Criteria(new Column("ManagerialDashboardDetails", "MDVID"), dashboardViewId, QueryConstants.EQUAL);
			Row definitionRow = dobj.getRow("DashboardViewDefinition", crit);
			if (definitionRow == null) {
				return -1L;
			} else {
				List updateTableNames = Arrays.asList("DashboardViewDefinition", "ManagerialDashboardDetails");
				// Holds just this view's definition and details rows, which the single update
				// below writes.
				DataObject updateDObj = dobj.getDataObject(updateTableNames, definitionRow);

				String viewName = inputJSON.optString("name").trim();
				String desc = inputJSON.optString("description").trim();

				// With both fields empty the definition row is left as it is.
				if (!viewName.isEmpty() || !desc.isEmpty()) {
					if (!viewName.isEmpty()) {
						// Renaming to a case variant of the current name skips the clash check.
						if (!viewName.equalsIgnoreCase((String) definitionRow.get("VIEWNAME")) && isViewNameAlreadyExist(dobj, viewName, dashboardViewId)) {
							logger.log(Level.WARNING, "Given ViewName {0} is already exists. Give an unique name", viewName);
							return -1L;
						}

						definitionRow.set("VIEWNAME", viewName);
					}

					if (!desc.isEmpty()) {
						desc = desc.length() > 250 ? desc.substring(0, 250) : desc;
						definitionRow.set("DESCRIPTION", desc);
					}

					updateDObj.updateRow(definitionRow);
				}

				Object viewDefinitionId = definitionRow.get("DVDID");
				// CREATEDBY is unboxed to long so the owner test below is a primitive comparison.
				long createdByUserId = (Long) definitionRow.get("CREATEDBY");
				// Sharing is reconsidered only for admins and only when the input carries isshared
				// or shared_to_all_tech.
				if ((ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin") || ServiceDeskUtil.getInstance().isUserContainsRole("SDSiteAdmin")) && (inputJSON.has("isshared") || inputJSON.has("shared_to_all_tech"))) {
					Row dashboardViewRow = dobj.getRow("ManagerialDashboardDetails", crit);
					long prevViewOption = (Long) dashboardViewRow.get("VIEWOPTION");
					boolean isExecutiveView = inputJSON.optBoolean("is_executive_view");
					// Example: executive with isshared gives 2, executive without gives 5;
					// otherwise shared_to_all_tech gives 3, a missing or null share_info gives 1,
					// an empty array keeps the previous option and a non-empty one gives 4.
					long modifiedViewOption = isExecutiveView ? (inputJSON.optBoolean("isshared") ? EXECUTIVE : EXECUTIVE_PRIVATE) : (inputJSON.optBoolean("shared_to_all_tech") ? PUBLIC : (inputJSON.isNull("share_info") ? PRIVATE : (inputJSON.optJSONArray("share_info").length() == 0 ? prevViewOption : SHARED)));

					// Only the owner may turn a view private; for others the option and sharing
					// rows stay as they are.
					boolean restrictNonOwner = modifiedViewOption == PRIVATE && createdByUserId != ServiceDeskUtil.getInstance().getUserId();
					if (restrictNonOwner) {
						logger.log(Level.WARNING, "Stopped to change share permission from {0} to Private due to non-owner access", prevViewOption);
					} else {
						// Old sharing rows are deleted from the database at once and new ones
						// added to updateDObj; with no valid rows an executive view becomes 5, and
						// with valid rows a non-executive view becomes 4, e.g. shared_to_all_tech
						// plus valid share_info ends as SHARED.
						if (!inputJSON.isNull("share_info")) {
							this.removeSharedInfoDataFromDB(viewDefinitionId);
							boolean shared = this.addSharingInfoToDataObject(viewDefinitionId, updateDObj, inputJSON.optJSONArray("share_info"), isExecutiveView);
							modifiedViewOption = isExecutiveView && !shared ? EXECUTIVE_PRIVATE : (!shared || isExecutiveView ? modifiedViewOption : SHARED);
						} else if (modifiedViewOption != SHARED) {
							this.removeSharedInfoDataFromDB(viewDefinitionId);
						}

						dashboardViewRow.set("VIEWOPTION", Long.valueOf(modifiedViewOption));
						updateDObj.updateRow(dashboardViewRow);
					}

					// Audit text for the log; executive options add nothing.
					String share_mode = modifiedViewOption == PRIVATE ? "Sharing mode changed to \"private\"." : (modifiedViewOption == PUBLIC ? "Sharing mode changed to \"public\"." : (modifiedViewOption == SHARED ? "Shared to specific user(s)/ organization role(s)." : ""));
					updatedFields = updatedFields.append(share_mode);
				}

				if (inputJSON.has("reports")) {
					// New mapping rows go into updateDObj; with none valid the old mappings are
					// kept.
					boolean hasReports = this.addWidgetReportsToDataObject(updateDObj, dashboardViewId, viewDefinitionId, updateDObj, inputJSON.optJSONArray("reports"));
					if (!hasReports) {
						logger.log(Level.WARNING, "Input JSON should have atleast one valid widgetid/reportid for the View. we are retaining the previous reports as no valid reportids in input_data");
					} else {
						// Old mappings are deleted from the database before the update writes the
						// new rows, and the stored layout is cleared because its cells refer to
						// the replaced widgets.
						Criteria delCrit = new Criteria(new Column("DashboardViewToReportMapping", "DVDID"), viewDefinitionId, QueryConstants.EQUAL);
						ResourcesUtil.getInstance().delete(delCrit);
						removeCustomizationDimentions(createdByUserId, "DashboardView_" + dashboardViewId);
					}
					updatedFields = updatedFields.append(" Reports added or updated.");
				}

				// One update writes the definition, details, new mapping and sharing rows gathered
				// above.
				ResourcesUtil.getInstance().update(updateDObj);

				List cacheTables = new ArrayList();
				cacheTables.add("ManagerialDashboardDetails");
				cacheTables.add("DashboardViewDefinition");
				cacheTables.add("DashboardViewToUserMapping");
				cacheTables.add("DashboardViewToReportMapping");
				// Resets the shared view cache so the next read reloads from the database.
				CacheUtil.addToCache("DASHBOARD_VIEW_DETAILS", null, cacheTables);

				// Same clamp as on create: out of range or missing becomes 2.
				int max_cols = inputJSON.optInt("max_cols", -1);
				if (max_cols < 1 || max_cols > 4) {
					max_cols = 2;
				}
				removeDimensionDetailAndSave(dashboardViewId, max_cols);
				ServiceDeskUtil.getInstance().populateSystemLog("Dashboard", "", "Dashboard view \"" + getInstance().getDashboardViewName(dashboardViewId) + "\" updated. " + updatedFields.toString(), "", ErrorLogUtil.INFO, ErrorLogUtil.UPDATE);
				return dashboardViewId;
			}
		} else {
			return -1L;
		}
	}

	/**
	 * Deletes the view by MDVID after checking edit permission, then clears the layout
	 * customization stored under the owner and "DashboardView_<id>".
	 */
	public void removeDashboardView(Long dashboardViewId) throws Exception {
		if (!this.isUserPermittedToEdit(dashboardViewId)) {
			throw new NoPermissionException("User do not have permission to delete this Dashboard View");
		} else {
			Criteria crit = new Criteria(new Column("ManagerialDashboardDetails", "MDVID"), dashboardViewId, QueryConstants.EQUAL);
			ResourcesUtil.getInstance().delete(crit);
			removeCustomizationDimentions(getDashboardViewOwner(dashboardViewId), "DashboardView_" + dashboardViewId);
		}
	}

	/**
	 * Deletes every sharing row of the definition directly in the database; failures are printed
	 * only.
	 */
	private void removeSharedInfoDataFromDB(Object viewDefinitionId) {
		Criteria delCrit = new Criteria(new Column("DashboardViewToUserMapping", "DVDID"), viewDefinitionId, QueryConstants.EQUAL);

		try {
			ResourcesUtil.getInstance().delete(delCrit);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the report listing with no view preselected.
	 */
	public JSONObject getDataForCreateDashboardView() throws Exception {
		JSONObject reportListingJSON = getModuleBasedDashboardViewListing();
		return reportListingJSON;
	}

	/**
	 * Returns the edit form data: report listing with the view's widgets marked, name,
	 * description, owner, executive and all-technician flags, share_info for EXECUTIVE and SHARED
	 * views with rows, and the column count. An empty JSON comes back when the cache is empty, and
	 * null when the view is not found.
	 */
	public JSONObject getDataForEditDashboardView(Long dashboardViewId) throws Exception {
		if (!this.isUserPermittedToEdit(dashboardViewId)) {
			// Clears the permitted-views cache before refusing, so a stale list is not reused.
			clearPermittedViewsCache();
			throw new NoPermissionException("User do not have permission to edit the dashboardView : " + dashboardViewId);
		} else {
			DataObject dobj = this.getManagerialDashboardReportsDObj();
			if (dobj != null && !dobj.isEmpty()) {
				JSONObject resultJSON = null;
				Criteria crit = new Criteria(new Column("ManagerialDashboardDetails", "MDVID"), dashboardViewId, QueryConstants.EQUAL);
				Row viewDefinitionRow = dobj.getRow("DashboardViewDefinition", crit);
				if (viewDefinitionRow != null) {
					resultJSON = getModuleBasedDashboardViewListing(dashboardViewId);
					String viewName = (String) viewDefinitionRow.get("VIEWNAME");
					String desc = (String) viewDefinitionRow.get("DESCRIPTION");
					resultJSON.put("name", viewName);
					resultJSON.put("description", desc);
					resultJSON.put("id", dashboardViewId);

					JSONObject modifiedByJson = new JSONObject();
					resultJSON.put("created_by", modifiedByJson);
					Long createdByUserId = (Long) viewDefinitionRow.get("CREATEDBY");
					modifiedByJson.put("id", createdByUserId);
					String userName = ServiceDeskUtil.getInstance().getUserName(createdByUserId);
					modifiedByJson.put("name", userName);

					Row dashboardDetailsRow = dobj.getRow("ManagerialDashboardDetails", crit);
					long viewOption = (Long) dashboardDetailsRow.get("VIEWOPTION");
					resultJSON.put("is_executive_view", viewOption == EXECUTIVE || viewOption == EXECUTIVE_PRIVATE);
					resultJSON.put("shared_to_all_tech", viewOption == PUBLIC);
					boolean isShared = false;
					// PUBLIC views report shared_to_all_tech instead of share_info, and private
					// options report no sharing.
					if (viewOption == EXECUTIVE || viewOption == SHARED) {
						JSONArray shareInfoJSONArr = this.getSharedInfo(dobj, crit);
						if (shareInfoJSONArr.length() > 0) {
							resultJSON.put("share_info", shareInfoJSONArr);
							isShared = true;
						}
					}

					resultJSON.put("isshared", isShared);
					// Comes from the getDashboardNumberOfColumns hook, which returns -1 in this
					// class.
					resultJSON.put("max_cols", getDashboardNumberOfColumns(dashboardViewId));
				}

				return resultJSON;
			} else {
				return new JSONObject();
			}
		}
	}

	/**
	 * Reads the sharing rows that match the view criterion in the cached DataObject; any failure
	 * yields an empty array.
	 */
	private JSONArray getSharedInfo(DataObject dboardReportsDObj, Criteria viewCrit) {
		try {
			Iterator sharedDetailItr = dboardReportsDObj.getRows("DashboardViewToUserMapping", viewCrit);
			return getSharedInfo(sharedDetailItr);
		} catch (Exception e) {
			e.printStackTrace();
			return new JSONArray();
		}
	}

	/**
	 * Uses the cached DataObject and matches sharing rows related to the given row.
	 */
	private JSONArray getSharedInfo(Row critRow) throws Exception {
		return this.getSharedInfo(this.getManagerialDashboardReportsDObj(), critRow);
	}

	/**
	 * Same as the criterion variant but matches sharing rows related to the given row; failures
	 * yield an empty array.
	 */
	private JSONArray getSharedInfo(DataObject dboardReportsDObj, Row critRow) {
		try {
			Iterator sharedDetailItr = dboardReportsDObj.getRows("DashboardViewToUserMapping", critRow);
			return getSharedInfo(sharedDetailItr);
		} catch (Exception e) {
			e.printStackTrace();
			return new JSONArray();
		}
	}

	/**
	 * Groups sharing rows by type into one object per type holding "type" and a "details" array of
	 * id and name. Example: rows (SDUSER,5), (SDUSER,6), (USERROLE,2) give a user group with ids 5
	 * and 6 and a user_role group with id 2; group order follows the HashMap.
	 */
	private JSONArray getSharedInfo(Iterator sharedDetailItr) {
		Map<String, JSONObject> refTableVsDetailsJson = new HashMap();

		try {
			while (sharedDetailItr.hasNext()) {
				Row detailRow = (Row) sharedDetailItr.next();
				Long refId = (Long) detailRow.get("REFERENCE_ID");
				String refTable = (String) detailRow.get("REFERENCE_TABLE");
				int index = this.shareInfoDBKeys.indexOf(refTable);
				// Rows whose REFERENCE_TABLE is outside shareInfoDBKeys are ignored.
				if (index < 0) {
					continue;
				}
				JSONObject json = new JSONObject();

				try {
					String name = "";
					DataObject activeUsersDO = null;
					Map userRoleMap = null;
					DataObject supportgroupDO = null;

					// The switch index equals the position in shareInfoDBKeys, so case 0 is a
					// user, 1 an org role, 2 a user role.
					switch (index) {
						case 0:
							if (activeUsersDO == null){
								activeUsersDO = ServiceDeskUtil.getInstance().getAllActiveUser();
							}
							name = this.getUserName(refId, activeUsersDO);
							break;
						case 1:
							name = this.getOrgRoleName(refId);
							break;
						case 2:
							if (userRoleMap == null){
								userRoleMap = this.getUserRoleMap();
							}
							name = this.getUserRoleName(refId, userRoleMap);
							break;
						case 3:
							if (supportgroupDO == null){
								supportgroupDO = this.getAllQueuesDO();
							}
							name = this.getSupportGroupName(refId, supportgroupDO);
					}

					json.put("name", name);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// A failed name lookup leaves "name" out, but the id is still listed.
				String typeVal = shareInfoTypeNames.get(index);
				json.put("id", refId);
				JSONObject detailJsonInMap = refTableVsDetailsJson.get(typeVal);
				if (detailJsonInMap == null) {
					detailJsonInMap = new JSONObject();
					detailJsonInMap.put("type", typeVal);
					refTableVsDetailsJson.put(typeVal, detailJsonInMap);
				}

				// append creates the "details" array on first use and adds to it afterwards.
				detailJsonInMap.append("details", json);
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}

		// Empty array when no row matched, which callers treat as not shared.
		return new JSONArray(refTableVsDetailsJson.values());
	}

	/**
	 * Create form: no view id, so nothing is preselected and no External block is added.
	 */
	private JSONObject getModuleBasedDashboardViewListing() throws Exception {
		return this.getModuleBasedDashboardViewListing(null);
	}

	/**
	 * Builds the report listing for technicians: default module blocks, a Custom block when any
	 * custom widget exists, and for an existing view an External block from the hook. Other user
	 * types get NoPermissionException.
	 */
	private JSONObject getModuleBasedDashboardViewListing(Long dashboardViewId) throws Exception {
		if ("technician".equalsIgnoreCase(ServiceDeskUtil.getInstance().getUserType())) {
			Map<Number, HashSet> moduleVsSelectedWidgets = this.getSelectedWidgetsForDashboardView(dashboardViewId);
			JSONArray widgetDetailsJsonArray = getModuleSpecificDefaultReportsJSON(moduleVsSelectedWidgets);
			JSONObject customJson = getModuleBasedCustomReportListing(moduleVsSelectedWidgets);
			if (customJson.length() > 0) {
				widgetDetailsJsonArray.put(customJson);
			}

			// External URLs exist only for stored views, so they appear in the edit listing only.
			if (dashboardViewId != null) {
				JSONArray externalUrlJSON = getExternalDashboardUrlInfo(dashboardViewId);
				widgetDetailsJsonArray.put((new JSONObject()).put("module", "External").put("report_details", externalUrlJSON));
			}
			return (new JSONObject()).put("reports", widgetDetailsJsonArray);
		} else {
			throw new NoPermissionException("Techinicians can only create/edit the Dashboard Views");
		}
	}

	/**
	 * Lists built-in widgets per module the user may use: Project needs bridge access, others need
	 * SDAdmin or the module role with the module enabled. Each entry carries enum name, widget id
	 * and label key with params; is_selected is set only for widgets already mapped to the view
	 * and is absent otherwise.
	 */
	private JSONArray getModuleSpecificDefaultReportsJSON(Map<Number, HashSet> moduleVsSelectedWidgets) throws Exception {
		String nameStr = "name";
		String idKeyName = "widgetid";
		String displayNameKey = "displaynamekey";
		String displayParams = "displaynameparams";
		String moduleKey = "module";
		String detailsKey = "report_details";
		String isSelectedKey = "is_selected";
		JSONArray defaultWidgetDetails = new JSONArray();
		Iterator itr = null;
		boolean isSDAdmin = ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin");
		Iterator<String> moduleNameItr = defaultModules.iterator();

		while (moduleNameItr.hasNext()) {
			String module = moduleNameItr.next();
			// Groups as Project-with-bridge OR (not Project AND (admin OR (role AND module
			// enabled))).
			if (("Project".equals(module) && sdpBridge != null && sdpBridge.isUserAllowedToViewProjectsTab()) || !"Project".equals(module) && (isSDAdmin || ServiceDeskUtil.getInstance().isUserContainsRole(moduleVsRoleMapping.get(module)) && ServiceDeskUtil.getInstance().isModuleEnabled(moduleNameVsNormalizedNameMapping.get(module)))) {
				Map<Integer, DashBoardWidgetDetailsEnum> widgetEnumMap = moduleWiseDashboardWidgetMap.get(module);
				// Modules with no supported widgets get no block at all.
				if (!widgetEnumMap.isEmpty()) {
					JSONObject moduleDataJson = new JSONObject();
					defaultWidgetDetails.put(moduleDataJson);
					moduleDataJson.put(moduleKey, module);

					JSONArray moduleReportDetailJson = new JSONArray();
					moduleDataJson.put(detailsKey, moduleReportDetailJson);

					itr = widgetEnumMap.entrySet().iterator();

					while (itr.hasNext()) {
						Map.Entry<Integer, DashBoardWidgetDetailsEnum> entry = (Map.Entry) itr.next();
						JSONObject reportDetails = new JSONObject();
						moduleReportDetailJson.put(reportDetails);
						reportDetails.put(nameStr, entry.getValue().name());
						reportDetails.put(idKeyName, entry.getKey());
						reportDetails.put(displayNameKey, entry.getValue().getI18nKey());
						reportDetails.put(displayParams, entry.getValue().getI18nParam());
						// The module name must exist in DashboardViewModules, since its index is
						// used directly.
						Number moduleId = moduleIds.get(moduleNames.indexOf(module));
						// Selected ids are stored as Long, so the Integer key is widened before
						// the contains check.
						long reportIdFromEnum = ((Number) entry.getKey()).longValue();
						HashSet prevSelectedWidgets = moduleVsSelectedWidgets.get(moduleId);
						if (prevSelectedWidgets != null && prevSelectedWidgets.contains(reportIdFromEnum)) {
							reportDetails.put(isSelectedKey, true);
						}
					}
				}
			}
		}

		return defaultWidgetDetails;
	}

	/**
	 * Builds the widget lists for rendering a view: private options and admins get every permitted
	 * widget, others only the configured mapping rows that pass permission. Returns the lists with
	 * name, id and flags telling whether request or change module reports are present; empty JSON
	 * when the cache is empty.
	 */
	public JSONObject getDashboardWidgetJsonForView(long dashboardViewId, String siteId, SDResourceBundle bnd) throws Exception {
		if (!isUserPermittedToViewReport(dashboardViewId)) {
			clearPermittedViewsCache();
			throw new NoPermissionException("User do not have permission to access the Managerial Dashboard View report : " + dashboardViewId);
		} else {
			DataObject dashboardViewDO = getManagerialDashboardReportsDObj();
			if (dashboardViewDO != null && !dashboardViewDO.isEmpty()) {
				Criteria crit = new Criteria(new Column("ManagerialDashboardDetails", "MDVID"), dashboardViewId, QueryConstants.EQUAL);
				List defaultWidgets = new ArrayList();
				List customWidgets = new ArrayList();

				String viewName = (String) dashboardViewDO.getRow("DashboardViewDefinition", crit).get("VIEWNAME");
				Row dashboardDetailsRow = dashboardViewDO.getRow("ManagerialDashboardDetails", crit);
				Object dvdid = dashboardDetailsRow.get("DVDID");
				Criteria dvdidCrit = new Criteria(new Column("DashboardViewToReportMapping", "DVDID"), dvdid, QueryConstants.EQUAL);
				Iterator mappingRowsItr = dashboardViewDO.getRows("DashboardViewToReportMapping", dvdidCrit);
				long viewOption = (Long) dashboardDetailsRow.get("VIEWOPTION");
				boolean isAdminUser = ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin") || ServiceDeskUtil.getInstance().isUserContainsRole("SDSiteAdmin");
				// Private views belong to their owner, so all widgets the owner may use are shown,
				// as for admins.
				boolean includeAllWidgets = viewOption == PRIVATE || viewOption == EXECUTIVE_PRIVATE || isAdminUser;
				boolean isExecutiveDashboard = viewOption == EXECUTIVE || viewOption == EXECUTIVE_PRIVATE;
				// Both helpers fill defaultWidgets and customWidgets in place and return only the
				// module flags.
				JSONObject hasReportsJson = includeAllWidgets ? this.addAllWidgetsIntoList(mappingRowsItr, dashboardViewId, siteId, bnd, defaultWidgets, customWidgets, isExecutiveDashboard) : this.addConfiguredWidgetsIntoList(mappingRowsItr, dashboardViewId, siteId, bnd, defaultWidgets, customWidgets);
				JSONObject completeWidgetDetails = new JSONObject();
				completeWidgetDetails.put("default_widgets", new JSONArray(defaultWidgets));
				completeWidgetDetails.put("custom_widgets", new JSONArray(customWidgets));
				completeWidgetDetails.put("name", viewName);
				completeWidgetDetails.put("id", dashboardViewId);
				completeWidgetDetails.put("hasRequestModuleReports", hasReportsJson.optBoolean("hasRequestModuleReports"));
				completeWidgetDetails.put("hasChangeModuleReports", hasReportsJson.optBoolean("hasChangeModuleReports"));
				return completeWidgetDetails;
			} else {
				return new JSONObject();
			}
		}
	}

	/**
	 * Renders each mapping row the user may see: unknown module ids are skipped, built-in widgets
	 * are validated and turned into enum JSON with a URL carrying the mapping id, and custom
	 * widgets are validated and looked up in the widget configuration cache. Rows of other modules
	 * are ignored.
	 */
	private JSONObject addConfiguredWidgetsIntoList(Iterator mappingRowsItr, Long dashboardViewId, String siteId, SDResourceBundle bnd, List defaultWidgets, List customWidgets) throws Exception {
		DataObject customReportDObj = WidgetUtil.getInstance().getWidgetConfigurationFromCache();
		long userId = ServiceDeskUtil.getInstance().getUserId();
		Long accountId = WebClientUtil.getAccountId();
		boolean hasRequestModuleReports = false;
		boolean hasChangeModuleReports = false;

		while (mappingRowsItr.hasNext()) {
			Row r = (Row) mappingRowsItr.next();
			// Autoboxed to Long for the indexOf below, matching the Long values held in moduleIds.
			long moduleId = (Long) r.get("MODULEID");
			int moduleIdIndex = moduleIds.indexOf(moduleId);
			if (moduleIdIndex < 0) {
				logger.log(Level.SEVERE, "ModuleId : {0} got from ReportMapping Table is not in DefaultModules : {1}", new Object[] { moduleId, moduleIds });
				continue;
			}

			String moduleName = moduleNames.get(moduleIdIndex);
			Long reportMappingId = (Long) r.get("ID");
			Long widgetId = (Long) r.get("WIDGETID");
			// Built-in modules are handled here and the loop continues, so only Custom reaches the
			// block below.
			if (defaultModules.contains(moduleName)) {
				if (!this.defaultReportValidator.isPermitted(moduleName, userId, widgetId, null)) {
					logger.log(Level.SEVERE, "User dont have permission to view moduleName {0}, widgetid : {1}", new Object[] { moduleName, widgetId });
					continue;
				}

				// The flag is set once a permitted request widget is seen, even if its JSON cannot
				// be built later.
				if (!hasRequestModuleReports) {
					hasRequestModuleReports = "Request".equals(moduleName);
				}

				if (!hasChangeModuleReports) {
					hasChangeModuleReports = "Change".equals(moduleName);
				}

				try {
					Map<Integer, DashBoardWidgetDetailsEnum> idVsWidgetEnumMap = moduleWiseDashboardWidgetMap.get(moduleName);
					if (idVsWidgetEnumMap != null) {
						// Widget ids are stored as Long but the enum map is keyed by Integer,
						// hence intValue.
						DashBoardWidgetDetailsEnum widgetEnum = idVsWidgetEnumMap.get(widgetId.intValue());
						if (widgetEnum != null) {
							// The URL carries the mapping row id, which getWidgetMappingData
							// resolves back to widget and module.
							JSONObject viewDetailsJson = widgetEnum.getWidgetDetailJson(bnd, accountId, siteId, widgetId.toString(), base_url + "&viewId=" + dashboardViewId + "&reportMappingId=" + reportMappingId);
							defaultWidgets.add(viewDetailsJson);
						}
					} else {
						logger.log(Level.WARNING, "module_Vs_DashboardWidgetEnumMap don't have entry for Module {0}", moduleName);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				continue;
			}

			// Custom widgets need a widget row in the configuration cache; a missing one is
			// dropped silently.
			if ("Custom".equals(moduleName)) {
				Long reportId = (Long) r.get("REPORTID");
				if (!this.customReportValidator.isPermitted(moduleName, userId, widgetId, reportId)) {
					logger.log(Level.WARNING, "User dont have permission to view moduleName : {0}, widgetid : {1}, reportid : {2}", new Object[] { moduleName, widgetId, reportId });
				} else {
					Row tempRow = new Row("Widgets");
					tempRow.set("WIDGETID", widgetId);
					// findRow matches on the set WIDGETID of a template row.
					tempRow = customReportDObj.findRow(tempRow);
					if (tempRow != null) {
						String[] joinCol = { "WIDGETID" };
						Join customReportJoin = new Join("Widgets", "ReportWidget", joinCol, joinCol, Join.INNER_JOIN);
						Row reportWidRow = customReportDObj.getRow("ReportWidget", tempRow, customReportJoin);
						customWidgets.add(this.getCustomWidgetInfoJson(tempRow, reportWidRow, dashboardViewId, reportMappingId.toString(), reportId));
					}
				}
			}
		}

		JSONObject hasReportsJson = new JSONObject();
		hasReportsJson.put("hasRequestModuleReports", hasRequestModuleReports);
		hasReportsJson.put("hasChangeModuleReports", hasChangeModuleReports);
		return hasReportsJson;
	}

	/**
	 * Renders every permitted widget for private views and admins. Built-in widgets get pointers
	 * "-1_<moduleId>_<widgetId>" and custom ones "-1_<moduleId>_<widgetId>_<reportId>"; executive
	 * views show only request widgets and no custom ones. When no customization is stored, it also
	 * computes and saves an initial layout.
	 */
	private JSONObject addAllWidgetsIntoList(Iterator mappingRowsItr, Long dashboardViewId, String siteId, SDResourceBundle bnd, List defaultWidgets, List customWidgets, boolean isExecutiveDashboard) throws Exception {
		Long accountId = WebClientUtil.getAccountId();
		boolean hasRequestModuleReports = false;
		boolean hasChangeModuleReports = false;
		boolean isSDAdmin = ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin");
		// Executive dashboards are limited to the Request module.
		List<String> defaultModulesToAddWidgets = isExecutiveDashboard ? Arrays.asList("Request") : defaultModules;
		List<Long> defaultWidgetIds = new ArrayList();
		Iterator itr = null;
		Iterator<String> moduleNameItr = defaultModulesToAddWidgets.iterator();

		while (moduleNameItr.hasNext()) {
			String module = moduleNameItr.next();
			if (("Project".equals(module) && sdpBridge != null && sdpBridge.isUserAllowedToViewProjectsTab()) || !"Project".equals(module) && (isSDAdmin || ServiceDeskUtil.getInstance().isUserContainsRole(moduleVsRoleMapping.get(module)) && ServiceDeskUtil.getInstance().isModuleEnabled(moduleNameVsNormalizedNameMapping.get(module)))) {
				Map<Integer, DashBoardWidgetDetailsEnum> widgetEnumMap = moduleWiseDashboardWidgetMap.get(module);
				if (!widgetEnumMap.isEmpty()) {
					Number moduleId = moduleIds.get(moduleNames.indexOf(module));
					itr = widgetEnumMap.entrySet().iterator();
					while (itr.hasNext()) {
						Map.Entry<Integer, DashBoardWidgetDetailsEnum> entry = (Map.Entry) itr.next();
						try {
							Long widgetIdFromEnum = ((Number) entry.getKey()).longValue();
							defaultWidgetIds.add(widgetIdFromEnum);
							// The "-1" prefix lets getWidgetMappingData tell these pointers from
							// real mapping row ids.
							String reportMappingId = "-1_" + moduleId + "_" + widgetIdFromEnum;

							DashBoardWidgetDetailsEnum widgetEnum = entry.getValue();
							if (widgetEnum != null) {
								JSONObject viewDetailsJson = widgetEnum.getWidgetDetailJson(bnd, accountId, siteId, widgetIdFromEnum.toString(), base_url + "&viewId=" + dashboardViewId + "&reportMappingId=" + reportMappingId);
								defaultWidgets.add(viewDetailsJson);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		List<String> customWidgetReportIds = new ArrayList();
		// Custom widgets are skipped for executive dashboards.
		if (!isExecutiveDashboard) {
			DataObject customReportDObj = WidgetUtil.getInstance().getWidgetConfigurationFromCache();
			Criteria customWidCrit = WidgetUtil.getInstance().getCustomWidgetCriteria();
			Iterator customWidItr = customReportDObj.getRows("ReportWidget", customWidCrit);
			String[] joinCol = { "WIDGETID" };
			Join customReportJoin = new Join("Widgets", "ReportWidget", joinCol, joinCol, Join.INNER_JOIN);
			Number moduleId = moduleIds.get(moduleNames.indexOf("Custom"));

			while (customWidItr.hasNext()) {
				Row reportWidRow = (Row) customWidItr.next();
				Row widgetRow = customReportDObj.getRow("Widgets", reportWidRow, customReportJoin);
				if (widgetRow != null) {
					Long reportId = (Long) reportWidRow.get("REPORTID");
					// Custom widgets are identified by "<widgetId>_<reportId>" in the layout and
					// leftover lists.
					String widgetReportId = reportWidRow.get("WIDGETID") + "_" + reportId;
					String reportMappingId = "-1_" + moduleId + "_" + widgetReportId;
					customWidgetReportIds.add(widgetReportId);
					customWidgets.add(this.getCustomWidgetInfoJson(widgetRow, reportWidRow, dashboardViewId, reportMappingId, reportId));
				}
			}
		}

		// Layout is computed only when no customization exists for the owner and view name.
		boolean shouldSaveInitialCustomization = !isDashboardCustomizationExists(dashboardViewId);
		int numberOfColumns = 2;
		Map<String, JSONObject> typeVsDimensionJson = shouldSaveInitialCustomization ? new HashMap() : null;
		if (shouldSaveInitialCustomization) {
			Long ownerOfView = getDashboardViewOwner(dashboardViewId);
			String viewName = "DashboardView_" + dashboardViewId;
			// A column count already saved in the dimension info is kept; otherwise 2 is used.
			JSONObject dimensionJSON = getDashboardDimensionInfo(ownerOfView, viewName);
			if (dimensionJSON.has("props")) {
				JSONObject properties = dimensionJSON.getJSONObject("props");
				if (properties.has("max_cols")) {
					numberOfColumns = properties.getInt("max_cols");
				}
			}
		}

		// Cells fill row by row from (1,1). Example: with 2 columns the bound becomes 3, so rows
		// A, B, C get (1,1), (1,2), (2,1) and the next free cell is (2,2).
		int row = 1;
		int col = 1;
		// column counter wraps when it reaches numberOfColumns, so it runs one past the real count
		++numberOfColumns;
		// Module ids are looked up once, and both names must exist in DashboardViewModules.
		Number reqModuleId = moduleIds.get(moduleNames.indexOf("Request"));
		Number changeModuleId = moduleIds.get(moduleNames.indexOf("Change"));

		while (mappingRowsItr.hasNext()) {
			Row mappingRow = (Row) mappingRowsItr.next();
			Number widgetModuleId = (Number) mappingRow.get("MODULEID");
			// The flags come from the mapping rows, not from what was rendered, so an executive
			// view with a change mapping still reports change reports.
			if (!hasRequestModuleReports) {
				hasRequestModuleReports = widgetModuleId.equals(reqModuleId);
			}

			if (!hasChangeModuleReports) {
				hasChangeModuleReports = widgetModuleId.equals(changeModuleId);
			}

			// Each mapping row takes the next cell; the cell advances whether or not
			// preCalculateWidgetDimension records it.
			if (shouldSaveInitialCustomization) {
				this.preCalculateWidgetDimension(mappingRow, typeVsDimensionJson, defaultWidgetIds, customWidgetReportIds, row, col);
				if (++col == numberOfColumns) {
					++row;
					col = 1;
				}
			}
		}

		JSONObject hasReportsJson = new JSONObject();
		hasReportsJson.put("hasRequestModuleReports", hasRequestModuleReports);
		hasReportsJson.put("hasChangeModuleReports", hasChangeModuleReports);
		if (shouldSaveInitialCustomization) {
			// Ensures the key exists even when no built-in widget was mapped.
			if (typeVsDimensionJson.get("DefaultWidgets") == null) {
				typeVsDimensionJson.put("DefaultWidgets", new JSONObject());
			}
			this.saveIntialDashboardCustomization(typeVsDimensionJson, dashboardViewId, defaultWidgetIds, customWidgetReportIds, row, col, numberOfColumns);
		}
		return hasReportsJson;
	}

	/**
	 * Records a 1x1 cell [row, col, 1, 1] for a mapped widget under "DefaultWidgets" and removes
	 * it from the leftover lists, so those end up holding only widgets not on the view. Rows of
	 * unknown modules, or of modules that are neither Custom nor built-in, are skipped.
	 */
	private void preCalculateWidgetDimension(Row mappingRow, Map<String, JSONObject> typeVsDimensionJson, List<Long> defaultWidgetIds, List<String> customWidgetReportIds, int row, int col) throws Exception {
		long moduleId = (Long) mappingRow.get("MODULEID");
		int moduleIdIndex = moduleIds.indexOf(moduleId);
		if (moduleIdIndex < 0) {
			logger.log(Level.SEVERE, "ModuleId : {0} got from ReportMapping Table is not in DefaultModules : {1}", new Object[] { moduleId, moduleIds });
		} else {
			String moduleName = moduleNames.get(moduleIdIndex);
			String typeName = "DefaultWidgets";
			Long widgetId = (Long) mappingRow.get("WIDGETID");
			String widgetDataId;
			// Custom entries use "<widgetId>_<reportId>", matching the ids in
			// customWidgetReportIds.
			if ("Custom".equals(moduleName)) {
				Long reportId = (Long) mappingRow.get("REPORTID");
				widgetDataId = widgetId.toString() + "_" + reportId.toString();
				customWidgetReportIds.remove(widgetDataId);
			} else {
				if (!defaultModules.contains(moduleName)) {
					return;
				}
				// widgetId is a Long object, so remove(Object) drops the matching value rather
				// than an index.
				defaultWidgetIds.remove(widgetId);
				widgetDataId = widgetId.toString();
			}

			JSONObject dimensionJson = typeVsDimensionJson.get(typeName);
			if (dimensionJson == null) {
				dimensionJson = new JSONObject();
				typeVsDimensionJson.put(typeName, dimensionJson);
			}

			// Custom and built-in widgets share the "DefaultWidgets" group.
			dimensionJson.put(widgetDataId, (new JSONArray()).put(row).put(col).put(1).put(1));
		}
	}

	/**
	 * Saves the first layout: mapped widgets keep their cells and every leftover widget is placed
	 * under "RemovedWidgets" from the next free cell on, built-in ones first. Example: after (2,1)
	 * with 2 columns, two leftovers get (2,2) and (3,1).
	 */
	private void saveIntialDashboardCustomization(Map<String, JSONObject> typeVsDimensionJson, Long dashboardViewId, List<Long> defaultWidgetIds, List<String> customWidgetReportIds, int row, int col, int numberOfColumns) throws Exception {
		JSONObject newConfig = new JSONObject();
		// Subtracts the one added by the caller to the column bound, restoring the real count.
		newConfig.put("properties", (new JSONObject()).put("max_cols", numberOfColumns - 1));
		JSONObject removedWidgetDimJson = new JSONObject();
		typeVsDimensionJson.put("RemovedWidgets", removedWidgetDimJson);
		Iterator idItr = defaultWidgetIds.iterator();

		// Continues from the row and column the caller left off, so removed widgets follow the
		// mapped ones.
		while (idItr.hasNext()) {
			Long widId = (Long) idItr.next();
			removedWidgetDimJson.put(widId.toString(), (new JSONArray()).put(row).put(col).put(1).put(1));
			if (++col == numberOfColumns) {
				++row;
				col = 1;
			}
		}

		idItr = customWidgetReportIds.iterator();

		while (idItr.hasNext()) {
			String customWidReportId = (String) idItr.next();
			removedWidgetDimJson.put(customWidReportId, (new JSONArray()).put(row).put(col).put(1).put(1));
			if (++col == numberOfColumns) {
				++row;
				col = 1;
			}
		}

		// Copies the type map into the diminfo object and adds empty external widget groups.
		JSONObject diminfoJSON = new JSONObject(typeVsDimensionJson);
		diminfoJSON.put("ExternalWidgets", new JSONObject());
		diminfoJSON.put("NewExternalWidgets", new JSONObject());
		newConfig.put("diminfo", diminfoJSON);

		JSONObject urlInfoJson = getExternalUtlInfoJson(dashboardViewId);
		newConfig.put("urlinfo", urlInfoJson);

		logger.log(Level.INFO, "Storing the default customization {0} for DashboardView : {1}", new Object[] { newConfig, dashboardViewId });
		// Goes through the permission-checked overload, which throws NoPermissionException for
		// users not allowed to customize this view.
		this.saveCustomization(dashboardViewId, newConfig.toString());
	}

	/**
	 * Builds a custom widget's JSON: ids, the chart URL with the mapping id or pointer,
	 * "<widgetId>_<reportId>", display name, type and whether it is public. On any exception the
	 * fields set so far are returned.
	 */
	private JSONObject getCustomWidgetInfoJson(Row widgetRow, Row reportWidRow, Long dashboardViewId, String reportMappingId, Long reportId) {
		JSONObject customWidgetDetailsJson = new JSONObject();

		try {
			String widgetIdStr = widgetRow.get("WIDGETID").toString();
			String widgetReportStr = widgetIdStr + "_" + reportId.toString();
			customWidgetDetailsJson.put("isgraph", true);
			customWidgetDetailsJson.put("widgetid", widgetIdStr);
			customWidgetDetailsJson.put("url", this.base_url + "&viewId=" + dashboardViewId + "&reportMappingId=" + reportMappingId);
			customWidgetDetailsJson.put("customwidgetid", widgetReportStr);
			// Stored as a string, not a boolean.
			customWidgetDetailsJson.put("showdelete", String.valueOf(WidgetUtil.getInstance().canShowEditButton(reportId)));
			String widgetAccessPermission = "private";
			// Without a report widget row, or with ISPUBLIC false, the widget is reported as
			// private.
			if (reportWidRow != null) {
				Boolean isPublic = (Boolean) reportWidRow.get("ISPUBLIC");
				if (isPublic) {
					widgetAccessPermission = "public";
				}
			}

			customWidgetDetailsJson.put("widgettype", widgetAccessPermission);
			String widgetType = (String) widgetRow.get("TYPE");
			customWidgetDetailsJson.put("widget_displayname", widgetRow.get("WIDGETNAME").toString());
			customWidgetDetailsJson.put("reportid", reportId.toString());
			customWidgetDetailsJson.put("reporttype", widgetType);
			customWidgetDetailsJson.put("module", "Custom");
		} catch (Exception ee) {
			ee.printStackTrace();
		}

		return customWidgetDetailsJson;
	}

	/**
	 * Resolves a widget pointer to widget id, report id and module index. Example: "-1_3_12_40"
	 * gives module index of id 3, widget 12, report 40, while "-1_3_12" leaves report null; any
	 * other string is a mapping row id looked up within this view's DVDID. Returns null when the
	 * cache is empty or the view is unknown.
	 */
	private ManagerialDashBoardUtil.WidgetReportModuleMapping getWidgetMappingData(String mappingIdOrWidgetPointer, long dashboardViewId) throws Exception {
		DataObject dobj = this.getManagerialDashboardReportsDObj();
		if (dobj != null && !dobj.isEmpty()) {
			Criteria crit = new Criteria(new Column("ManagerialDashboardDetails", "MDVID"), dashboardViewId, QueryConstants.EQUAL);
			Row dboardDetailsRow = dobj.getRow("ManagerialDashboardDetails", crit);
			if (dboardDetailsRow == null) {
				return null;
			} else {
				Long widgetId;
				Long reportId;
				int pos;
				// pointers starting with "-1" are "-1_<moduleId>_<widgetId>[_<reportId>]", others are mapping row ids
				if (!mappingIdOrWidgetPointer.startsWith("-1")) {
					Object dvdid = dboardDetailsRow.get("DVDID");
					Criteria idCrit = new Criteria(new Column("DashboardViewToReportMapping", "DVDID"), dvdid, QueryConstants.EQUAL);
					idCrit = idCrit.and(new Criteria(new Column("DashboardViewToReportMapping", "ID"), Long.valueOf(Long.parseLong(mappingIdOrWidgetPointer)), QueryConstants.EQUAL));
					Row reportMappingRow = dobj.getRow("DashboardViewToReportMapping", idCrit);
					widgetId = (Long) reportMappingRow.get("WIDGETID");
					reportId = (Long) reportMappingRow.get("REPORTID");
					pos = moduleIds.indexOf(reportMappingRow.get("MODULEID"));
				} else {
					// Parts: [0] "-1", [1] module id, [2] widget id, [3] optional report id.
					String[] dataArr = mappingIdOrWidgetPointer.split("_");
					// Parsed to long and boxed to Long so indexOf matches the Long values in
					// moduleIds.
					pos = moduleIds.indexOf(Long.parseLong(dataArr[1]));
					if (pos < 0 || pos >= moduleIds.size()) {
						throw new Exception("Unsupported moduleID : " + dataArr[1]);
					}

					widgetId = Long.parseLong(dataArr[2]);
					// Only four parts carry a report id; any other count leaves it null.
					reportId = dataArr.length == 4 ? Long.valueOf(Long.parseLong(dataArr[3])) : null;
				}

				return new ManagerialDashBoardUtil.WidgetReportModuleMapping(widgetId, reportId, pos);
			}
		} else {
			return null;
		}
	}

	/**
	 * Produces chart data for one widget of a view. Custom widgets run through the report
	 * designer: charts return its data with any saved graph type, matrix reports set JSP forward
	 * attributes and return null. Built-in widgets either forward to their own URL or return chart
	 * JSON with graphType; permission failures throw.
	 */
	public JSONObject getChartDataForDashboardViewReport(HttpServletRequest request, long dashboardViewId, String mappingIdOrWidgetPointer) throws Exception {
		if (!this.isUserPermittedToViewReport(dashboardViewId)) {
			throw new NoPermissionException("User do not have permission to access the Managerial Dashboard View report : " + dashboardViewId);
		} else {
			WidgetReportModuleMapping wrm = this.getWidgetMappingData(mappingIdOrWidgetPointer, dashboardViewId);
			if (wrm == null) {
				return new JSONObject();
			} else {
				int pos = wrm.getModuleIndex();
				Long widgetId = wrm.getWidgetId();
				Long reportId = wrm.getReportId();
				JSONObject resultJSON = null;
				// A negative index from the mapping row leaves the result null.
				if (pos > -1) {
					String moduleName = moduleNames.get(pos);
					long userId = ServiceDeskUtil.getInstance().getUserId();
					if ("Custom".equals(moduleName)) {
						if (!this.customReportValidator.isPermitted(moduleName, userId, widgetId, reportId)) {
							throw new NoPermissionException("User do not have permission to access this Managerial Dashboard View report : " + dashboardViewId);
						}

						// The interned string is one shared lock per user id, so one user's
						// concurrent requests do not interleave on the per-user designer and
						// report properties.
						synchronized (String.valueOf(userId).intern()) {
							CoreReportDesigner crd = DesignerObject.getDesignerObject(userId);
							ReportUtil rutil = ReportUtil.getInstance();
							// Clears the user's previous report properties before setting this
							// report id.
							rutil.clearUserProperties(userId);
							rutil.setUserReportProperties(userId + "_reportId", new Long(reportId.toString()));
							Properties prop = rutil.getProperties(request, false);
							prop.setProperty("reportId", reportId.toString());
							prop.setProperty("widgetId", widgetId.toString());
							crd.fetchAllData(reportId, Locale.getDefault());
							DataObject customWidgetDO = WidgetUtil.getInstance().getWidgetConfigurationFromCache();
							String reportType = (String) customWidgetDO.getValue("Widgets", "TYPE", new Criteria(new Column("Widgets", "WIDGETID"), widgetId, QueryConstants.EQUAL));
							// Report type comes from the widget configuration; other types leave
							// the result null.
							if (reportType != null && reportType.equalsIgnoreCase("Chart")) {
								crd.generateChartForWidget(request, prop);
								// The designer places chart data in the request attribute read
								// here.
								resultJSON = (JSONObject) request.getAttribute("fusionData");
								// Same key saveGraphType writes for custom widgets, so a saved
								// graph type is applied here.
								String graphTypePrefKey = "Dashboard_Graph_" + widgetId + "_" + reportId;
								String cachedGraphType = ServiceDeskUtil.getInstance().getUserPreference(request, graphTypePrefKey);
								if (cachedGraphType != null && DashBoardUtil.getInstance().isValidGraphType(cachedGraphType)) {
									resultJSON.put("graphType", cachedGraphType);
								}
							} else if (reportType != null && reportType.equalsIgnoreCase("Matrix")) {
								String folderid = rutil.getFolderID(reportId.toString());
								String[] folderids = new String[] { folderid };
								request.setAttribute("folderDetails", rutil.getFolderNames(folderids));
								request.setAttribute("reportType", "Matrix");
								crd.generateMatrixReport(request, prop, true);
								if (request.getParameter("id") != null) {
									request.setAttribute("windowId", request.getParameter("id"));
								}

								request.setAttribute("isJSPForward", "true");
								request.setAttribute("forwardPath", "/reports/ReportWidget.jsp");
							}
						}
					} else {
						if (!this.defaultReportValidator.isPermitted(moduleName, userId, widgetId, null)) {
							throw new NoPermissionException("User do not have permission to access this Managerial Dashboard View report : " + dashboardViewId);
						}

						DashBoardWidgetDetailsEnum widgetEnum = moduleWiseDashboardWidgetMap.get(moduleName).get(widgetId.intValue());
						// Non-graph widgets are rendered through their own page, signalled by the
						// forward attributes and a null result.
						if (!widgetEnum.isGraphBasedReport(request.getParameterMap())) {
							request.setAttribute("isJSPForward", "true");
							request.setAttribute("forwardPath", widgetEnum.getOrigBaseUrl());
							return null;
						}

						// A widgetId request parameter takes precedence; otherwise the mapped id
						// is set as an attribute for getJSONData.
						String widgetDefinitionId = request.getParameter("widgetId");
						if (widgetDefinitionId == null) {
							widgetDefinitionId = widgetId.toString();
							request.setAttribute("widgetId", widgetDefinitionId);
						}

						// getJSONData fills the graphType request attribute read next.
						String data = DashBoardUtil.getInstance().getJSONData(request);
						String graphType = (String) request.getAttribute("graphType");
						Map chartData = new HashMap();
						JSONObject chartDataJson = new JSONObject(data);
						chartData.put("chartData", chartDataJson);
						String displayText = chartDataJson.optString("displayText");
						if (!"".equals(displayText)) {
							chartDataJson.put("displayText", displayText);
						}

						chartData.put("graphType", graphType);
						chartData.put("isJsonChartData", true);
						resultJSON = new JSONObject(chartData);
						// Remembers which widget id rendered the open request pie chart or the SLA
						// violated chart, in user preferences.
						if ("Request".equals(moduleName) && graphType != null) {
							Long accountId = WebClientUtil.getAccountId();
							DashBoardWidgetDetailsEnum widEnum = getInstance().getWidgetEnumOfReport(DashBoardUtil.getInstance().getWidgetName(widgetDefinitionId.toString()));
							if (DashBoardWidgetDetailsEnum.OpenRequestPieChart == widEnum) {
								ServiceDeskUtil.getInstance().setUserPreference(accountId.longValue(), "DASHBOARD-OPENREQ-PIECHART-WID", widgetDefinitionId);
							} else if (DashBoardWidgetDetailsEnum.SLAViolatedChart == widEnum) {
								ServiceDeskUtil.getInstance().setUserPreference(accountId.longValue(), "DASHBOARD-SLA-VIOLATED-WID", widgetDefinitionId);
							}
						}
					}
				}

				return resultJSON;
			}
		}
	}

	/**
	 * Returns null for report names not registered by any supported widget.
	 */
	public DashBoardWidgetDetailsEnum getWidgetEnumOfReport(String reportName) {
		return this.dashboardReportNameVsWidgetEnumMap.get(reportName);
	}

	/**
	 * Admins and site admins get true without reading rows. Otherwise rows are scanned until a
	 * match: an SDUSER row with the user's id or a USERROLE row for one of the user's roles
	 * returns true; ORGROLE rows are logged and never match here; other rows are passed over, and
	 * running out of rows returns false.
	 */
	protected boolean isDashboardViewShared(Iterator mappingRowItr, Long userId) throws Exception {
		if (!ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin") && !ServiceDeskUtil.getInstance().isUserContainsRole("SDSiteAdmin")) {
			Map roleDetailsForUser = null;

			while (true) {
				Row sharedInfoRow;
				String refTable;
				Long refId;
				int index;
				do {
					if (!mappingRowItr.hasNext()) {
						return false;
					}

					sharedInfoRow = (Row) mappingRowItr.next();
					refTable = (String) sharedInfoRow.get("REFERENCE_TABLE");
					refId = (Long) sharedInfoRow.get("REFERENCE_ID");
					index = this.shareInfoDBKeys.indexOf(refTable);
					// continue inside this do-while jumps to its condition, so a non-matching user
					// row moves on to the next row.
					switch (index) {
						case 0:
							if (!userId.equals(refId)) {
								continue;
							}

							return true;
						case 1:
							// ORGROLE rows never match in this class.
							logger.log(Level.SEVERE, "ORGROLE is implemented only in HdManagerialDashBoardViewUtil");
							break;
						case 2:
							if (roleDetailsForUser == null) {
								roleDetailsForUser = ServiceDeskUtil.getInstance().getAssociatedRolesForUser(userId);
							}

							if (!roleDetailsForUser.containsKey(refId)) {
								break;
							}

							return true;
					}
				} while (index != 3);
			}
		} else {
			return true;
		}
	}

	/**
	 * Returns a read-only view of the module's widget map; unknown module names throw.
	 */
	public Map<Integer, DashBoardWidgetDetailsEnum> getIdVsDashboardEnumMapForModule(String moduleName) throws Exception {
		Map<Integer, DashBoardWidgetDetailsEnum> idVsEnumMap = moduleWiseDashboardWidgetMap.get(moduleName);
		if (idVsEnumMap == null) {
			logger.log(Level.SEVERE, "Given moduleName : {0} is not supported. Supported ModuleNames are : {1}", new Object[] { moduleName, moduleWiseDashboardWidgetMap.keySet() });
			throw new Exception("ModuleName : " + moduleName + " is unsupported");
		} else {
			return Collections.unmodifiableMap(idVsEnumMap);
		}
	}

	/**
	 * Builds the widget lookups from supported enum constants. Later constants of a module
	 * overwrite its role and normalized name, a repeated widget id within a module keeps the last
	 * constant, and so does a repeated report name.
	 */
	private void initModuleWiseDashboardWidgetMap() {
		moduleWiseDashboardWidgetMap = new HashMap();
		moduleVsRoleMapping = new HashMap();
		moduleNameVsNormalizedNameMapping = new HashMap();
		dashboardReportNameVsWidgetEnumMap = new HashMap();
		DashBoardWidgetDetailsEnum[] dashboardEnumVals = DashBoardWidgetDetailsEnum.values();

		for (DashBoardWidgetDetailsEnum widgetEnum : dashboardEnumVals) {
			if (!widgetEnum.isUnsupportedWidget()) {
				String moduleName = widgetEnum.getModuleName();
				// Every constant of a module is expected to carry the same role and normalized
				// name, since the last one wins.
				moduleVsRoleMapping.put(moduleName, widgetEnum.getModuleRoleName());
				moduleNameVsNormalizedNameMapping.put(moduleName, widgetEnum.getModuleNormalizedName());
				int widgetIdInModule = widgetEnum.getWidgetIdInModule();
				Map<Integer, DashBoardWidgetDetailsEnum> idVsEnumMap = moduleWiseDashboardWidgetMap.get(moduleName);
				if (idVsEnumMap == null) {
					idVsEnumMap = new TreeMap();
					moduleWiseDashboardWidgetMap.put(moduleName, idVsEnumMap);
				}

				// The TreeMap keeps widget ids sorted for listing.
				idVsEnumMap.put(widgetIdInModule, widgetEnum);
				String[] reportNames = widgetEnum.widgetReportNames;

				for (String reportName : reportNames) {
					this.dashboardReportNameVsWidgetEnumMap.put(reportName, widgetEnum);
				}
			}
		}

		logger.log(Level.INFO, "moduleWiseDashboardWidgetMap = {0}", moduleWiseDashboardWidgetMap);
	}

	/**
	 * Returns the cached DataObject of all stored views, loading it on a miss with one query
	 * joining definitions, details, report mappings, sharing rows and modules. On a failed load
	 * the exception is printed and null is returned.
	 */
	private DataObject getManagerialDashboardReportsDObj() throws Exception {
		DataObject dashboardViewDO = (DataObject) CacheUtil.getFromCache("DASHBOARD_VIEW_DETAILS");
		if (dashboardViewDO == null || dashboardViewDO.isEmpty()) {
			SelectQueryImpl select = new SelectQueryImpl(Table.getTable("DashboardViewDefinition"));
			select.addSelectColumn(new Column("DashboardViewDefinition", "*"));
			select.addSelectColumn(new Column("DashboardViewModules", "*"));
			select.addSelectColumn(new Column("ManagerialDashboardDetails", "*"));
			select.addSelectColumn(new Column("DashboardViewToReportMapping", "*"));
			select.addSelectColumn(new Column("DashboardViewToUserMapping", "*"));
			String[] joinIdCol = { "DVDID" };
			Join join = new Join("DashboardViewDefinition", "ManagerialDashboardDetails", joinIdCol, joinIdCol, Join.INNER_JOIN);
			select.addJoin(join);

			// Left joins keep views that have no report mappings or no sharing rows.
			join = new Join("ManagerialDashboardDetails", "DashboardViewToReportMapping", joinIdCol, joinIdCol, Join.LEFT_JOIN);
			select.addJoin(join);

			join = new Join("ManagerialDashboardDetails", "DashboardViewToUserMapping", joinIdCol, joinIdCol, Join.LEFT_JOIN);
			select.addJoin(join);

			String[] moduleIdCol = { "MODULEID" };
			// Module rows join through each mapping's MODULEID.
			join = new Join("DashboardViewToReportMapping", "DashboardViewModules", moduleIdCol, moduleIdCol, Join.LEFT_JOIN);
			select.addJoin(join);

			// The query result is grouped by view with each view's mappings in ascending ID order.
			SortColumn dvdIdSort = new SortColumn("DashboardViewDefinition", "DVDID", true);
			SortColumn mappingIdSort = new SortColumn("DashboardViewToReportMapping", "ID", true);
			List sortList = new ArrayList();
			sortList.add(dvdIdSort);
			sortList.add(mappingIdSort);
			select.addSortColumns(sortList);

			try {
				dashboardViewDO = DataAccessUtil.getInstance().get(select);
				List cacheTables = new ArrayList();
				cacheTables.add("ManagerialDashboardDetails");
				cacheTables.add("DashboardViewDefinition");
				cacheTables.add("DashboardViewToUserMapping");
				cacheTables.add("DashboardViewToReportMapping");
				// Cache is tied to the four view tables, so changes to them invalidate it;
				// DashboardViewModules is not listed.
				CacheUtil.addToCache("DASHBOARD_VIEW_DETAILS", dashboardViewDO, cacheTables);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return dashboardViewDO;
	}

	/**
	 * Loads module names and ids once. They stay null when the table is empty or the query fails,
	 * and later lookups assume these lists are present.
	 */
	private void initModuleData() {
		if (this.moduleNames == null && this.moduleIds == null) {
			try {
				SelectQueryImpl select = new SelectQueryImpl(Table.getTable("DashboardViewModules"));
				select.addSelectColumn(new Column("DashboardViewModules", "*"));
				DataObject moduleDObj = DataAccessUtil.getInstance().get(select);
				// Row order defines the pairing of names and ids across both lists.
				if (!moduleDObj.isEmpty()) {
					moduleNames = new ArrayList();
					moduleIds = new ArrayList();

					Iterator itr = moduleDObj.getRows("DashboardViewModules");
					while (itr.hasNext()) {
						Row moduleRow = (Row) itr.next();
						moduleNames.add((String) moduleRow.get("MODULENAME"));
						moduleIds.add((Long) moduleRow.get("MODULEID"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Edit rights: only technicians; a missing view gives false. Views with any sharing option
	 * need SDAdmin or SDSiteAdmin, private and executive private views only their creator.
	 */
	private boolean isUserPermittedToEdit(long dashboardViewId) throws Exception {
		long userId = ServiceDeskUtil.getInstance().getUserId();
		DataObject dobj = this.getManagerialDashboardReportsDObj();
		if (dobj != null && !dobj.isEmpty() && "technician".equalsIgnoreCase(ServiceDeskUtil.getInstance().getUserType())) {
			Criteria crit = new Criteria(new Column("ManagerialDashboardDetails", "MDVID"), dashboardViewId, QueryConstants.EQUAL);
			Row dashboardDetailRow = dobj.getRow("ManagerialDashboardDetails", crit);
			if (dashboardDetailRow == null) {
				return false;
			} else {
				long viewOption = (Long) dashboardDetailRow.get("VIEWOPTION");
				// Shared options are editable by admins only, even for their creator.
				if (viewOption != PRIVATE && viewOption != EXECUTIVE_PRIVATE) {
					boolean isPermitted = ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin", userId) || ServiceDeskUtil.getInstance().isUserContainsRole("SDSiteAdmin", userId);
					return isPermitted;
				} else {
					Object dvdid = dashboardDetailRow.get("DVDID");
					Criteria idCrit = new Criteria(new Column("DashboardViewDefinition", "DVDID"), dvdid, QueryConstants.EQUAL);
					Criteria createdByCrit = new Criteria(new Column("DashboardViewDefinition", "CREATEDBY"), userId, QueryConstants.EQUAL);

					try {
						Row row = dobj.getRow("DashboardViewDefinition", idCrit.and(createdByCrit));
						if (row == null) {
							return false;
						}
						return true;
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
				}
			}
		} else {
			return false;
		}
	}

	/**
	 * View rights: admins see all non-private views; PUBLIC views are open to technicians only; a
	 * technician may open their own view; non-technicians are refused SHARED views. Remaining
	 * EXECUTIVE views, and SHARED views for technicians, need a matching sharing row; all else is
	 * false.
	 */
	private boolean isUserPermittedToViewReport(long dashboardViewId) throws Exception {
		DataObject dobj = this.getManagerialDashboardReportsDObj();
		Criteria dboardCrit = new Criteria(new Column("ManagerialDashboardDetails", "MDVID"), dashboardViewId, QueryConstants.EQUAL);
		Row dashboardDetailRow = dobj.getRow("ManagerialDashboardDetails", dboardCrit);
		if (dashboardDetailRow != null) {
			Object dvdid = dashboardDetailRow.get("DVDID");
			long viewOption = (Long) dashboardDetailRow.get("VIEWOPTION");
			long userId = ServiceDeskUtil.getInstance().getUserId();
			boolean isAdminUser = ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin", userId) || ServiceDeskUtil.getInstance().isUserContainsRole("SDSiteAdmin", userId);
			// Admins fall through for private views and get access only as owner.
			if (isAdminUser && viewOption != PRIVATE && viewOption != EXECUTIVE_PRIVATE) {
				return true;
			} else {
				boolean isTechUserLogin = "technician".equalsIgnoreCase(ServiceDeskUtil.getInstance().getUserType());
				// PUBLIC is decided by login type alone; no sharing rows are read.
				if (viewOption == PUBLIC) {
					return isTechUserLogin;
				} else if (isTechUserLogin) {
					Criteria idCrit = new Criteria(new Column("DashboardViewDefinition", "DVDID"), dvdid, QueryConstants.EQUAL);
					Criteria createdByCrit = new Criteria(new Column("DashboardViewDefinition", "CREATEDBY"), userId, QueryConstants.EQUAL);
					Row definitionRow = dobj.getRow("DashboardViewDefinition", idCrit.and(createdByCrit));
					if (definitionRow != null) {
						return true;
					}
				} else if (viewOption == SHARED) {
					// Non-technicians never reach SHARED views.
					return false;
				}

				// && binds tighter, so this reads EXECUTIVE OR (SHARED AND technician). Example: a
				// requester with an SDUSER row on an EXECUTIVE view gets true.
				if (viewOption == EXECUTIVE || viewOption == SHARED && isTechUserLogin) {
					Iterator mappingRowItr = dobj.getRows("DashboardViewToUserMapping", new Criteria(new Column("DashboardViewToUserMapping", "DVDID"), dvdid, QueryConstants.EQUAL));
					return this.isDashboardViewShared(mappingRowItr, userId);
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	}

	/**
	 * Tells whether any stored view is shared to the user: a direct SDUSER row, then org role rows
	 * matched through a count query against the user's roles, then, only when limitedShareView is
	 * false, user role rows and support group sharing. The connection opened for the count is
	 * closed in finally.
	 */
	private boolean isAnyViewSharedToUser(DataObject dobj, Long userId, boolean isTechLogin) {
		Connection conn = null;
		try {
			// Without sharing rows in the cached data nothing can be shared.
			if (!dobj.containsTable("DashboardViewToUserMapping")) {
				return false;
			}

			String[] joinCol = new String[]{"DVDID"};
			Join join = new Join("ManagerialDashboardDetails", "DashboardViewToUserMapping", joinCol, joinCol, Join.INNER_JOIN);
			// The direct user check takes any view option, including for non-technician logins.
			Criteria userCrit = new Criteria(new Column("DashboardViewToUserMapping", "REFERENCE_TABLE"), "SDUSER", QueryConstants.EQUAL);
			userCrit = userCrit.and(new Criteria(new Column("DashboardViewToUserMapping", "REFERENCE_ID"), userId, QueryConstants.EQUAL));
			Iterator itr = dobj.getRows("DashboardViewToUserMapping", userCrit, join);
			if (itr.hasNext()) {
				return true;
			}
			// The count query runs only when at least one ORGROLE row exists in the cache.
			Criteria orgRoleCrit = new Criteria(Column.getColumn("DashboardViewToUserMapping", "REFERENCE_TABLE"), "ORGROLE", QueryConstants.EQUAL, false);
			Row orgRoleShared = dobj.getRow("DashboardViewToUserMapping", orgRoleCrit);
			if (orgRoleShared != null) {
				SelectQueryImpl orgroleSharedDashboards = new SelectQueryImpl(Table.getTable("ManagerialDashboardDetails"));
				orgroleSharedDashboards.addSelectColumn(Column.getColumn("DashboardViewToUserMapping", "MDUMID").count());
				orgroleSharedDashboards.addJoin(join);

				// For non-technician logins only EXECUTIVE views count through org roles.
				if (!isTechLogin) {
					orgRoleCrit = orgRoleCrit.and(new Criteria(new Column("ManagerialDashboardDetails", "VIEWOPTION"), Long.valueOf(EXECUTIVE), QueryConstants.EQUAL));
				}

				// Subquery of the user's role ids, used as the IN set for REFERENCE_ID.
				SelectQueryImpl rolesForUserQry = new SelectQueryImpl(Table.getTable("RoleToUserMapping"));
				rolesForUserQry.addSelectColumn(Column.getColumn("RoleToUserMapping", "ROLEID"));
				rolesForUserQry.setCriteria(new Criteria(Column.getColumn("RoleToUserMapping", "USERID"), userId, QueryConstants.EQUAL));
				DerivedColumn roleIdsDC = new DerivedColumn("ROLEID", rolesForUserQry);
				Criteria roleCrit = new Criteria(Column.getColumn("DashboardViewToUserMapping", "REFERENCE_ID"), roleIdsDC, QueryConstants.IN);
				// Department heads also match rows for the department head org role id from the
				// hook.
				if (this.isDeptHeadUser(userId)) {
					Long orgRoleId = getDeptHeadOrgRoleId();
					if (orgRoleId != null) {
						roleCrit = roleCrit.or(new Criteria(Column.getColumn("DashboardViewToUserMapping", "REFERENCE_ID"), orgRoleId, QueryConstants.EQUAL));
					}
				}

				orgroleSharedDashboards.setCriteria(orgRoleCrit.and(roleCrit));
				RelationalAPI rapi = RelationalAPI.getInstance();
				conn = rapi.getConnection();
				// Counts matching mapping rows; the DataSet is closed in the inner finally before
				// the connection.
				DataSet ds = rapi.executeQuery(orgroleSharedDashboards, conn);
				try {
					if (ds.next() && ds.getLong(1) > 0L) {
						return true;
					}
				} finally {
					ds.close();
				}
			}

			// The default stops here, so user role and support group sharing are not considered.
			if (this.limitedShareView) {
				return false;
			}

			// Role ids are the map keys and become the IN values below.
			Hashtable userRoleMap = ServiceDeskUtil.getInstance().getAssociatedRolesForUser(userId);
			Criteria roleCrit = new Criteria(new Column("DashboardViewToUserMapping", "REFERENCE_TABLE"), "USERROLE", QueryConstants.EQUAL);
			roleCrit = roleCrit.and(new Criteria(new Column("DashboardViewToUserMapping", "REFERENCE_ID"), userRoleMap.keySet().toArray(), QueryConstants.IN));
			itr = dobj.getRows("DashboardViewToUserMapping", roleCrit, join);
			if (itr.hasNext()) {
				return true;
			}

			if (this.isAnyViewSharedBySupportGroupForUser(dobj, join, userId)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ce) {
				ce.printStackTrace();
			}

		}

		return false;
	}

	/**
	 * Returns module id to the widgets already mapped to the view: custom entries as
	 * "<widgetId>_<reportId>" strings, others as Long widget ids. A null id or empty cache gives
	 * the immutable empty map.
	 */
	private Map<Number, HashSet> getSelectedWidgetsForDashboardView(Long dashboardViewId) throws Exception {
		if (dashboardViewId != null) {
			DataObject reportDObj = this.getManagerialDashboardReportsDObj();
			if (reportDObj != null && !reportDObj.isEmpty()) {
				Map<Number, HashSet> moduleVsPrevSelectedWidgets = new HashMap();
				Criteria crit = new Criteria(new Column("ManagerialDashboardDetails", "MDVID"), dashboardViewId, QueryConstants.EQUAL);
				Iterator reportRows = reportDObj.getRows("DashboardViewToReportMapping", crit);
				boolean hasData = false;
				// The module name "Custom" must exist in DashboardViewModules.
				Number customReportModuleId = moduleIds.get(moduleNames.indexOf("Custom"));

				while (reportRows.hasNext()) {
					hasData = true;
					Row r = (Row) reportRows.next();
					Number moduleId = (Number) r.get("MODULEID");
					HashSet prevSelectedWidgets = moduleVsPrevSelectedWidgets.get(moduleId);
					if (prevSelectedWidgets == null) {
						prevSelectedWidgets = new HashSet();
						moduleVsPrevSelectedWidgets.put(moduleId, prevSelectedWidgets);
					}

					Long selectedWidgetId = (Long) r.get("WIDGETID");
					Object reportId = r.get("REPORTID");
					// Custom rows need both a report id and the custom module id; anything else is
					// keyed by widget id alone.
					if (reportId != null && customReportModuleId.equals(moduleId)) {
						prevSelectedWidgets.add(selectedWidgetId + "_" + reportId);
					} else {
						prevSelectedWidgets.add(selectedWidgetId);
					}
				}

				return moduleVsPrevSelectedWidgets;
			} else {
				return Collections.EMPTY_MAP;
			}
		} else {
			return Collections.EMPTY_MAP;
		}
	}

	/**
	 * Adds a mapping row for each permitted widget entry, grouped by module in the input;
	 * "External" blocks go to the hook and count as valid. Returns whether anything valid was
	 * found. Example: limit 20 with blocks of 15 and 6 entries makes 21 and throws before any row
	 * is added.
	 */
	private boolean addWidgetReportsToDataObject(DataObject updateDObj, Object dashboardViewIdOrUVH, Object viewDefinitionId, DataObject dobj, JSONArray moduleSpecificDetailArr) throws Exception {
		if (moduleSpecificDetailArr != null && moduleSpecificDetailArr.length() != 0) {
			String[] idKeys = new String[] { "WIDGETID", "REPORTID" };
			String[] jsonIdKeys = new String[] { "widgetid", "reportid" };
			String moduleKey = "module";
			String detailsKey = "report_details";
			int inputJsonLen = moduleSpecificDetailArr.length();
			boolean hasValidReport = false;
			long numberOfWidgetsInDetailArr = 0L;
			long maximumNumberOfWidgetsAllowed = WidgetUtil.getInstance().getMaxAllowedWidgetCount();

			int i;
			// Counts every entry, including External and invalid ones, against the limit.
			for (i = 0; i < inputJsonLen; ++i) {
				numberOfWidgetsInDetailArr += (long) moduleSpecificDetailArr.getJSONObject(i).getJSONArray(detailsKey).length();
			}

			if (numberOfWidgetsInDetailArr > maximumNumberOfWidgetsAllowed) {
				throw new Exception("Dashboard can have only " + maximumNumberOfWidgetsAllowed + " widgets");
			}

			long userId = ServiceDeskUtil.getInstance().getUserId();

			for (i = 0; i < inputJsonLen; ++i) {
				JSONObject moduleJson = moduleSpecificDetailArr.getJSONObject(i);
				String moduleName = moduleJson.getString(moduleKey);
				int moduleNameIndex = moduleNames.indexOf(moduleName);
				if (moduleNameIndex < 0) {
					// External is not a stored module, so it has no module id and is handled by
					// the hook.
					if ("External".equals(moduleName)) {
						JSONArray detailsArr = moduleJson.getJSONArray(detailsKey);
						this.addExternalDashboardUrlInfo(updateDObj, dashboardViewIdOrUVH, detailsArr);
						hasValidReport = true;
					} else {
						logger.log(Level.WARNING, "ModuleName: {0} is invalid", moduleName);
					}
				} else {
					// Custom entries are validated by ownership or public flag, others by role,
					// module state and widget id.
					DashboardReportAccessValidator accessValidator = "Custom".equals(moduleName) ? this.customReportValidator : this.defaultReportValidator;
					Long moduleId = (Long) moduleIds.get(moduleNameIndex);
					JSONArray detailsArr = moduleJson.getJSONArray(detailsKey);

					for (int p = 0; p < detailsArr.length(); ++p) {
						Row reportMappingRow = new Row("DashboardViewToReportMapping");
						reportMappingRow.set("MODULEID", moduleId);
						reportMappingRow.set("DVDID", viewDefinitionId);
						boolean hasinputData = false;
						JSONObject rowJson = detailsArr.getJSONObject(p);

						for (int q = 0; q < idKeys.length; ++q) {
							// opt gives null for a missing key; toString then parseLong accepts
							// both numbers and numeric strings, while a non-numeric value throws
							// out of the method.
							Object idVal = rowJson.opt(jsonIdKeys[q]);
							if (idVal != null) {
								hasinputData = true;
								reportMappingRow.set(idKeys[q], Long.valueOf(Long.parseLong(idVal.toString())));
							}
						}

						// Entries with neither id are skipped without a log.
						if (hasinputData) {
							if (accessValidator.isPermitted(moduleName, userId, (Number) reportMappingRow.get("WIDGETID"), (Number) reportMappingRow.get("REPORTID"))) {
								hasValidReport = true;
								dobj.addRow(reportMappingRow);
							} else {
								logger.log(Level.WARNING, "DashboardView report with widgetid : {0}, reportid: {1} not permitted or incorrect to create", new Object[] { reportMappingRow.get("WIDGETID"), reportMappingRow.get("REPORTID") });
							}
						}
					}
				}
			}

			return hasValidReport;
		} else {
			return false;
		}
	}

	/**
	 * Adds a sharing row for each valid share entry and returns whether at least one row was
	 * added. Users are checked against all users for executive views and all technicians
	 * otherwise; org roles pass by the "$DEPT_HEAD$" name or isRoleExist; user roles need the role
	 * map; lookups load once per call.
	 */
	private boolean addSharingInfoToDataObject(Object viewDefinitionId, DataObject dobj, JSONArray shareInfoArr, boolean isExecutiveView) {
		if (shareInfoArr == null) {
			return false;
		} else {
			boolean hasAtleastOneRow = false;
			int len = shareInfoArr.length();
			List allUsers = null;
			Map userRoleMap = null;
			DataObject supportgroupDO = null;

			for (int i = 0; i < len; ++i) {
				JSONObject detail = shareInfoArr.optJSONObject(i);
				if (detail != null) {
					String type = detail.optString("type");
					JSONArray idDetailJsonArr = detail.optJSONArray("details");

					for (int s = 0; s < idDetailJsonArr.length(); ++s) {
						JSONObject idDetailJson = idDetailJsonArr.optJSONObject(s);
						Long id = idDetailJson.optLong("id");
						int index = -1;
						// optLong gives 0 for a missing id, which the positive check rejects, as
						// it does an empty or unknown type.
						if (!type.isEmpty() && id > 0L && (index = shareInfoTypeNames.indexOf(type)) > -1) {
							Row sharedInfoRow = new Row("DashboardViewToUserMapping");
							sharedInfoRow.set("DVDID", viewDefinitionId);
							boolean isValidId = false;

							try {
								switch (index) {
									case 0:
										// The -1 argument is passed to getAllTechnician as given.
										if (allUsers == null) {
											Map allAccessUserMap = isExecutiveView ? ServiceDeskUtil.getInstance().getAllUser() : ServiceDeskUtil.getInstance().getAllTechnician(Long.valueOf(-1L));
											allUsers = new ArrayList(allAccessUserMap.keySet());
										}
										isValidId = isValidUserId(id, allUsers);
										break;
									case 1:
										// With isRoleExist returning false here, only the
										// "$DEPT_HEAD$" name makes an org role valid.
										isValidId = "$DEPT_HEAD$".equals(idDetailJson.optString("name")) || isRoleExist(id);
										break;
									case 2:
										if (userRoleMap == null) {
											userRoleMap = getUserRoleMap();
										}

										isValidId = isValidUserRoleId(id, userRoleMap);
										break;
									case 3:
										if (supportgroupDO == null) {
											supportgroupDO = getSupportGroupDO();
										}
										isValidId = isValidSupportGroupId(id, supportgroupDO);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Invalid ids are logged and skipped while the rest of the list is
							// still processed.
							if (isValidId) {
								sharedInfoRow.set("REFERENCE_ID", id);
								sharedInfoRow.set("REFERENCE_TABLE", this.shareInfoDBKeys.get(index));

								try {
									dobj.addRow(sharedInfoRow);
									hasAtleastOneRow = true;
								} catch (Exception ee) {
									ee.printStackTrace();
								}
							} else {
								logger.log(Level.WARNING, "Given id : {0} for type : {1} is not in allowed list", new Object[] { id, type });
							}
						}
					}
				}
			}

			return hasAtleastOneRow;
		}
	}

	/**
	 * Hook returning false, so no org role id is accepted by id in this class.
	 */
	protected boolean isRoleExist(long id) {
		return false;
	}

	/**
	 * Hook returning an empty name for any org role.
	 */
	protected String getOrgRoleName(Long orgRoleId) {
		return "";
	}

	/**
	 * Matches by equals, so the list must hold Long values for a Long id to match.
	 */
	private boolean isValidUserId(Long refId, List<Long> allTechUserIdList) throws Exception {
		return allTechUserIdList.contains(refId);
	}

	/**
	 * Returns the user's first name followed by the mail id in parentheses when one exists; an
	 * empty string when the user is not in the active users data.
	 */
	private String getUserName(Long userId, DataObject activeUsersDO) throws Exception {
		StringBuilder name = new StringBuilder();
		if (activeUsersDO != null) {
			Row userRow = activeUsersDO.getRow("AaaUser", new Criteria(Column.getColumn("AaaUser", "USER_ID"), userId, QueryConstants.EQUAL));
			if (userRow != null) {
				name.append((String) userRow.get("FIRST_NAME"));
				String mailId = ServiceDeskUtil.getInstance().getUserEMailID(userId);
				// A null or empty mail id leaves just the first name.
				if (mailId != null && !mailId.isEmpty()) {
					name.append("(").append(mailId).append(")");
				}
			}
		}

		return name.toString();
	}

	/**
	 * A null role map rejects every role id.
	 */
	private boolean isValidUserRoleId(Long refId, Map userRoleMap) {
		return userRoleMap != null && userRoleMap.containsKey(refId);
	}

	/**
	 * Unknown roles and a null map give an empty name.
	 */
	private String getUserRoleName(Long roleId, Map userRoleMap) {
		String name = null;
		if (userRoleMap != null) {
			name = (String) userRoleMap.get(roleId);
		}

		return name != null ? name : "";
	}

	/**
	 * A support group is valid when it has at least one Queue_Technician row; a null DataObject
	 * rejects every id.
	 */
	private boolean isValidSupportGroupId(Long refId, DataObject supportgroupDO) throws Exception {
		Row row = null;
		if (supportgroupDO != null) {
			row = supportgroupDO.getRow("Queue_Technician", new Criteria(Column.getColumn("Queue_Technician", "QUEUEID"), refId, QueryConstants.EQUAL));
		}

		return row != null;
	}

	/**
	 * Unknown queues and a null DataObject give an empty name.
	 */
	private String getSupportGroupName(Long queueId, DataObject allQueuesDO) throws Exception {
		String name = null;
		if (allQueuesDO != null) {
			Row queueRow = allQueuesDO.getRow("QueueDefinition", new Criteria(Column.getColumn("QueueDefinition", "QUEUEID"), queueId, QueryConstants.EQUAL));
			if (queueRow != null) {
				name = (String) queueRow.get("QUEUENAME");
			}
		}

		return name != null ? name : "";
	}

	/**
	 * Checks built-in widgets: the module must be usable by role and state, or be Project with
	 * bridge access, and the widget id must exist in the module's enum map; reportId is not used.
	 */
	private class DefaultReportAccessValidator implements DashboardReportAccessValidator {
		@Override
		public boolean isPermitted(String module, Long userId, Number widgetId, Number reportId) {
			boolean status = false;

			try {
				// Groups as (role AND module enabled) OR (Project AND bridge access).
				status = ServiceDeskUtil.getInstance().isUserContainsRole(ManagerialDashBoardUtil.this.moduleVsRoleMapping.get(module), userId) && ServiceDeskUtil.getInstance().isModuleEnabled(ManagerialDashBoardUtil.this.moduleNameVsNormalizedNameMapping.get(module)) || "Project".equals(module) && ManagerialDashBoardUtil.this.sdpBridge != null && ManagerialDashBoardUtil.this.sdpBridge.isUserAllowedToViewProjectsTab();
				if (!status) {
					return status;
				} else {
					Map<Integer, DashBoardWidgetDetailsEnum> widgetEnumMap = (Map) ManagerialDashBoardUtil.this.moduleWiseDashboardWidgetMap.get(module);
					if (widgetEnumMap != null) {
						// Enum maps are keyed by Integer, so the number is narrowed with intValue.
						status = widgetEnumMap.containsKey(widgetId.intValue());
						return status;
					} else {
						return false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return status;
			}
		}
	}

	/**
	 * Permits a custom widget only when both ids are given and a ReportWidget row with that widget
	 * and report is public or created by the user; lookup errors leave it false.
	 */
	private class CustomReportAccessValidator implements DashboardReportAccessValidator {
		@Override
		public boolean isPermitted(String module, Long userId, Number widgetId, Number reportId) {
			boolean status = false;
			if (widgetId != null && reportId != null) {
				try {
					DataObject reportWidgetDO = WidgetUtil.getInstance().getWidgetConfigurationFromCache();
					// Criteria combine as widget AND report AND (creator OR public).
					Criteria createdByCriteria = new Criteria(Column.getColumn("ReportWidget", "CREATEDBY"), userId, QueryConstants.EQUAL);
					Criteria publicCriteria = new Criteria(Column.getColumn("ReportWidget", "ISPUBLIC"), true, QueryConstants.EQUAL);
					Criteria firstCriteria = createdByCriteria.or(publicCriteria);
					Criteria widgetIdCrit = new Criteria(Column.getColumn("ReportWidget", "WIDGETID"), widgetId, QueryConstants.EQUAL);
					Criteria reportIdCrit = new Criteria(Column.getColumn("ReportWidget", "REPORTID"), reportId, QueryConstants.EQUAL);
					Criteria finalCrit = widgetIdCrit.and(reportIdCrit);
					finalCrit = finalCrit.and(firstCriteria);
					status = reportWidgetDO.getRow("ReportWidget", finalCrit) != null;
				} catch (Exception e) {
					e.printStackTrace();
				}

				return status;
			} else {
				return false;
			}
		}
	}

	/**
	 * Resolved widget pointer: widget id, optional report id and index into moduleNames; the index
	 * defaults to -1.
	 */
	private class WidgetReportModuleMapping {
		private Long widgetId = null;
		private Long reportId = null;
		private int moduleIdx = -1;

		public WidgetReportModuleMapping(Long wid, Long rid, int idx) {
			this.widgetId = wid;
			this.reportId = rid;
			this.moduleIdx = idx;
		}

		public Long getWidgetId() {
			return this.widgetId;
		}

		public Long getReportId() {
			return this.reportId;
		}

		public int getModuleIndex() {
			return this.moduleIdx;
		}
	}

	/**
	 * Shared check for built-in and custom widgets so callers can pick a validator by module name.
	 */
	private interface DashboardReportAccessValidator {
		boolean isPermitted(String module, Long userId, Number widgetId, Number reportId);
	}
	
	/**
	 * Hook returning null, so support group ids are never valid here.
	 */
	protected DataObject getSupportGroupDO() throws Exception {
		return null;
	}
	
	/**
	 * Hook returning false, so support group sharing never grants access here.
	 */
	protected boolean isAnyViewSharedBySupportGroupForUser(DataObject dobj, Join join, Long userId) throws Exception {
		return false;
	}
	
	/**
	 * Hook returning false, so the department head org role is never added to the role criterion.
	 */
	protected boolean isDeptHeadUser(Long userId) {
		return false;
	}
	
	protected Long getDeptHeadOrgRoleId() {
		return null;
	}
	
	/**
	 * Hook returning null, which makes user role ids invalid and their names empty.
	 */
	protected Map getUserRoleMap() {
		return null;
	}
	
	/**
	 * Hook returning null, so support group names resolve to empty strings.
	 */
	protected DataObject getAllQueuesDO() throws Exception {
		return null;
	}
	
	/**
	 * Lists the user's custom widgets, marking is_selected where "<widgetid>_<reportid>" is
	 * already mapped to the view. Returns an empty object when the user has no custom widgets, and
	 * the caller adds it only when non-empty.
	 */
	JSONObject getModuleBasedCustomReportListing(Map<Number, HashSet> moduleVsSelectedWidgets) throws Exception {
		HashSet customReportModuleReportIds = moduleVsSelectedWidgets.get(moduleIds.get(moduleNames.indexOf("Custom")));
		List<Map> customReportDetails = WidgetUtil.getInstance().getAllCustomWidgetDetailsForUser();
		JSONObject customJson = new JSONObject();
		JSONArray customReportJsonArr = new JSONArray();
		String isSelectedKey = "is_selected";
		// With nothing mapped, no entry is marked.
		boolean shouldCheckExistance = customReportModuleReportIds != null && !customReportModuleReportIds.isEmpty();

		for (Map rowData : customReportDetails) {
			JSONObject details = new JSONObject(rowData);
			Object widId = details.opt("widgetid");
			Object repId = details.opt("reportid");
			// Ids are joined the same way getSelectedWidgetsForDashboardView stores custom
			// entries.
			if (widId != null && repId != null && shouldCheckExistance && customReportModuleReportIds.contains(widId + "_" + repId)) {
				details.put(isSelectedKey, true);
			}

			customReportJsonArr.put(details);
		}

		// module and report_details are added only when there is at least one entry.
		if (customReportJsonArr.length() > 0) {
			customJson.put("module", "Custom").put("report_details", customReportJsonArr);
		}

		return customJson;
	}
	
	/**
	 * Hook with no action here; called after reports change and on delete to drop the stored
	 * layout.
	 */
	protected void removeCustomizationDimentions(Long userId, String name){}
	
	/**
	 * Hook returning an empty array, so the edit listing's External block is empty here.
	 */
	protected JSONArray getExternalDashboardUrlInfo(Long dashboardViewId) throws Exception{
		return new JSONArray();
	}
	
	/**
	 * Hook with no action here; receives the External block of a create or edit request.
	 */
	protected void addExternalDashboardUrlInfo(DataObject dobj, Object viewIdOrUVHID, JSONArray detailsArr) throws Exception{}
	
	protected void updateExternalUrlInfoViewName(Long dashboardViewId) throws Exception{}
	
	/**
	 * Customization rights: shared options need SDAdmin or SDSiteAdmin, private ones the creator;
	 * unknown views, an empty cache or errors give false. Unlike edit rights, user type is not
	 * checked.
	 */
	protected boolean isUserAllowedForCustomization(Long dashboardViewId) {
		boolean permitted = false;

		try {
			DataObject dobj = getManagerialDashboardReportsDObj();
			if (dobj != null && !dobj.isEmpty()) {
				Criteria crit = new Criteria(new Column("ManagerialDashboardDetails", "MDVID"), dashboardViewId, QueryConstants.EQUAL);
				Row detailsRow = dobj.getRow("ManagerialDashboardDetails", crit);
				if (detailsRow != null) {
					Long viewOption = (Long) detailsRow.get("VIEWOPTION");
					Long userId = ServiceDeskUtil.getInstance().getUserId();
					// VIEWOPTION is unboxed for the comparisons, so it must be set on the row.
					if (viewOption != PRIVATE && viewOption != EXECUTIVE_PRIVATE) {
						permitted = ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin") || ServiceDeskUtil.getInstance().isUserContainsRole("SDSiteAdmin");
					} else {
						Row ViewDefinitionRow = dobj.getRow("DashboardViewDefinition", crit);
						if (ViewDefinitionRow != null) {
							Long ownerId = (Long) ViewDefinitionRow.get("CREATEDBY");
							permitted = ownerId.equals(userId);
						}
					}
				}
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}

		return permitted;
	}
	
	/**
	 * Checks customization rights, then saves under the view's owner and "DashboardView_<id>", so
	 * admins editing a shared view write to the owner's record.
	 */
	public String saveCustomization(Long dashboardViewId, String newConfig) throws Exception{
		if (!isUserAllowedForCustomization(dashboardViewId)) {
			throw new NoPermissionException("User do not have permission to save customization for Dashboard View : " + dashboardViewId);
		}
		String viewName = "DashboardView_" + dashboardViewId;
		Long ownerOfView = getDashboardViewOwner(dashboardViewId);
		return saveCustomization(ownerOfView, viewName, newConfig);
	}
	
	/**
	 * Saves without a permission check, under whatever owner and name it is given.
	 */
	public String saveCustomization(Long ownerOfView, String viewName, String newConfig){
		return saveCustomizationInDB(ownerOfView, viewName, newConfig);
	}
	
	/**
	 * Reads the layout stored under the view's owner.
	 */
	public String getDashboardCustomizationJSON(Long dashboardViewId) throws Exception{
		Long ownerOfView = getDashboardViewOwner(dashboardViewId);
		String viewName = "DashboardView_" + dashboardViewId;
		return getDashboardCustomizationFromDB(ownerOfView, viewName);
	}
	
	/**
	 * Reads a layout stored by view name with a null owner.
	 */
	public String getDashboardCustomizationJSON(String viewName){
		return getDashboardCustomizationFromDB(null, viewName);
	}
	
	/**
	 * Only values 1 to 4 are stored; anything else is ignored.
	 */
	public void setDashboardBGColor(int num) {
		try {
			if (num > 0 && num <= 4) {
				ServiceDeskUtil.getInstance().setUserPreference(WebClientUtil.getAccountId(), "DASHBOARD-BGCOLOR", Integer.valueOf(num));
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}
	
	/**
	 * Returns 1 when no preference is stored or it cannot be read or parsed.
	 */
	public int getDashboardBGColor() {
		int prefBGColor = 1;
		try {
			String val = ServiceDeskUtil.getInstance().getUserPreference(WebClientUtil.getAccountId(), "DASHBOARD-BGCOLOR");
			if (val != null) {
				prefBGColor = Integer.parseInt(val);
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}

		return prefBGColor;
	}
	
	/**
	 * Stores the flag as a user preference; failures are printed only.
	 */
	public void setDashboardLayout(boolean wideLayout) {
		try {
			ServiceDeskUtil.getInstance().setUserPreference(WebClientUtil.getAccountId(), "DASHBOARD-WIDE_LAYOUT", Boolean.valueOf(wideLayout));
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}
	
	/**
	 * A missing preference, or a failed read, gives the wide layout.
	 */
	public boolean isWideDashboardLayout() throws Exception {
		String wideLayout = "true";
		try {
			wideLayout = ServiceDeskUtil.getInstance().getUserPreference(WebClientUtil.getAccountId(), "DASHBOARD-WIDE_LAYOUT");
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		// Any value other than "true", ignoring case, gives false.
		return (wideLayout != null) ? Boolean.parseBoolean(wideLayout) : true;
	}
	
	/**
	 * Checks the layout stored under the owner and "DashboardView_<id>".
	 */
	private boolean isDashboardCustomizationExists(Long dashboardViewId) throws Exception{
		Long ownerOfView = getDashboardViewOwner(dashboardViewId);
		String viewName = "DashboardView_" + dashboardViewId;
		return isCustomizationExistsInDB(ownerOfView, viewName);
	}
	
	/**
	 * Hook returning an empty string.
	 */
	protected String getDashboardCustomizationFromDB(Long ownerOfView, String viewName){
		return "";
	}
	
	/**
	 * Hook that stores nothing and returns an empty string.
	 */
	protected String saveCustomizationInDB(Long ownerOfView, String viewName, String newConfig) {
		return "";
	}
	
	/**
	 * Hook returning false, which makes addAllWidgetsIntoList treat every view as having no
	 * layout.
	 */
	protected boolean isCustomizationExistsInDB(Long userId, String view) throws Exception{
		return false;
	}
	
	/**
	 * Empty URL info structure with new, removed and current entries, stored in the initial
	 * layout.
	 */
	protected JSONObject getExternalUtlInfoJson(Long dashboardViewId) throws Exception{
		JSONObject urlInfoJson = new JSONObject();
		urlInfoJson.put("NewExtUrlInfo", new JSONObject());
		urlInfoJson.put("RemovedExtUrlInfo", new JSONArray());
		urlInfoJson.put("ExtUrlInfo", new JSONObject());
		return urlInfoJson;
	}
	
	/**
	 * Hook returning null; callers read "props" from its result.
	 */
	protected JSONObject getDashboardDimensionInfo(Long owner, String viewName) throws Exception{
		return null;
	}
	
	/**
	 * Hook with no action here.
	 */
	protected void removeDashboardDimensionInfo(Long owner, String viewName) throws Exception{}
	
	/**
	 * Hook with no action here; called with the clamped column count.
	 */
	protected void saveNumberOfColumns(long ownerOfView, String viewName, int max_cols) throws Exception{}
	
	/**
	 * Hook returning -1 to signal no stored column count.
	 */
	protected int getDashboardNumberOfColumns(long dashboardViewId) throws Exception{
		return -1;
	}
	
	/**
	 * Hook returning -1 to signal no count.
	 */
	public int getDefaultAndCustomWidgetsCount(long userId, String dashboardViewName) throws Exception{
		return -1;
	}
	
	/**
	 * Hook returning 0.
	 */
	public int getExternalWidgetCount(long userId, String dashboardViewName) throws Exception{
		return 0;
	}
	
	/**
	 * Saves a graph type preference for a widget. A reportMappingId, with a viewId, is resolved
	 * through the view and must be a built-in widget; a widgetId with a reportId saves a custom
	 * widget's preference at once; a widgetId alone is looked up by widget name for technicians.
	 * Built-in widgets must then be graph based and usable by the user.
	 */
	public void saveGraphType(HttpServletRequest request) throws Exception {
		long userId = ServiceDeskUtil.getInstance().getUserId();
		String graphType = request.getParameter("graphType");
		String reportMappingId = request.getParameter("reportMappingId");
		String dashboardViewId = request.getParameter("viewId");
		String widIdStr = request.getParameter("widgetId");
		String reportId;
		// At least one of widgetId and reportMappingId must be non-blank; reportMappingId wins
		// when both are given.
		if ((widIdStr == null || "".equals(widIdStr.trim())) && (reportMappingId == null || "".equals(reportMappingId.trim()))) {
			throw new Exception("Both widgetId and reportMappingId cannot be empty");
		} else {
			if (widIdStr != null) {
				widIdStr = widIdStr.trim();
			}

			if (reportMappingId != null) {
				reportMappingId = reportMappingId.trim();
			}

			DashBoardWidgetDetailsEnum widgetEnum = null;
			// Without a viewId the widget stays unresolved and the request ends as invalid.
			if (reportMappingId != null && reportMappingId.length() > 0) {
				if (dashboardViewId != null && !"".equals(dashboardViewId)) {
					if (!isUserPermittedToViewReport(Long.parseLong(dashboardViewId))) {
						throw new NoPermissionException("User do not have permission to access the Managerial Dashboard View report : " + dashboardViewId);
					}

					ManagerialDashBoardUtil.WidgetReportModuleMapping wrm = getWidgetMappingData(reportMappingId, Long.parseLong(dashboardViewId));
					if (wrm != null) {
						// Pointers carrying a report id are custom widgets and are not handled on
						// this path.
						if (wrm.getReportId() != null) {
							throw new Exception("Unsupported type");
						}

						String moduleName = moduleNames.get(wrm.getModuleIndex());
						Map<Integer, DashBoardWidgetDetailsEnum> idVsWidgetEnumMap = moduleWiseDashboardWidgetMap.get(moduleName);
						if (idVsWidgetEnumMap != null) {
							Long widgetIdTemp = wrm.getWidgetId();
							Integer widgetIdAsInteger = widgetIdTemp != null ? widgetIdTemp.intValue() : null;
							widgetEnum = idVsWidgetEnumMap.get(widgetIdAsInteger);
						}
					}
				}
			} else if (widIdStr != null && widIdStr.length() > 0) {
				// A present reportId marks a custom widget and switches to the custom branch.
				reportId = request.getParameter("reportId");
				boolean isNonCustomReport = reportId == null || "".equals(reportId.trim());
				if (isNonCustomReport) {
					// The user type must equal "Technician" exactly.
					if (!"Technician".equals(ServiceDeskUtil.getInstance().getUserType())) {
						throw new NoPermissionException("User does not have permission to do this operation");
					}

					String widName = DashBoardUtil.getInstance().getWidgetName(widIdStr);
					widgetEnum = getInstance().getWidgetEnumOfReport(widName);
				} else {
					// Custom widget and report pair must be valid before the preference is
					// written.
					if (!WidgetUtil.getInstance().isValidCustomReportWidget(Long.parseLong(widIdStr), Long.parseLong(reportId))) {
						throw new Exception("Invalid widgetId/reportId");
					}

					// Uses the "Dashboard_Graph_<widgetId>_<reportId>" key read by
					// getChartDataForDashboardViewReport, and returns without the module checks
					// below.
					ServiceDeskUtil.getInstance().setUserPreference(request, "Dashboard_Graph_" + widIdStr + "_" + reportId, graphType);
					return;
				}
			}

			// Covers unknown widget names, unresolved pointers and missing view ids.
			if (widgetEnum == null) {
				throw new Exception("Invalid request");
			}

			String normalizedModuleName = widgetEnum.getModuleNormalizedName();
			String moduleName = widgetEnum.getModuleName();
			boolean isUserPermitted = ServiceDeskUtil.getInstance().isModuleEnabled(normalizedModuleName);
			// Project access comes from the bridge; other modules need the module role, and every
			// module must be enabled.
			if ("Project".equals(moduleName)) {
				isUserPermitted &= sdpBridge != null && sdpBridge.isUserAllowedToViewProjectsTab();
			} else {
				isUserPermitted &= ServiceDeskUtil.getInstance().isUserContainsRole(moduleVsRoleMapping.get(moduleName), userId);
			}

			if (!isUserPermitted) {
				throw new NoPermissionException("User does not have permission to change graph type for this widget");
			} else {
				// Graph-based status may depend on the request parameters, so they are passed
				// through.
				boolean isGraphBasedWidget = widgetEnum.isGraphBasedReport(request.getParameterMap());
				if (!isGraphBasedWidget) {
					throw new Exception("Cannot save graph type for non-graph based widget");
				} else {
					// Each built-in widget stores under its own preference name from the enum.
					ServiceDeskUtil.getInstance().setUserPreference(request, widgetEnum.getGraphTypePreferenceName(), graphType);
				}
			}
		}
	}
}
