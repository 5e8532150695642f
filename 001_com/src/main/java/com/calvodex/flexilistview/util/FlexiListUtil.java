/*
 * Builds and serves configurable data grids defined in database tables. It produces the client
 * grid's JSON settings, paged XML data, inline cell edits, row deletes, per-user column layout and
 * sort, saved custom filter views and exports. View, table and column definitions are read through
 * the persistence cache. A user's column choices live in DisplayColumnDetails, and the query built
 * from them is saved per user and view in FlexiViewSQL; every layout or sort change deletes that
 * link so getSelectQuery rebuilds it. getXMLData keeps the last query per "userId-viewId" in
 * activeSQL so navigation requests can reuse it, and exportList needs that entry, so a data fetch
 * must come before an export. A view can name a FlexiPreprocess class, loaded by reflection, to
 * rewrite queries, hook edits and render cells.
 */
package com.calvodex.flexilistview.util;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.util.QueryUtil;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.reports.utils.DefaultReportCustomizer;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.security.XSSEncoder;

import java.io.StringWriter;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FlexiListUtil {

	/**
	 * The one shared instance; getInstance creates it on first use, and every caller then shares
	 * the link tables and the activeSQL query cache below.
	 */
	private static FlexiListUtil utilObj = null;

	private String textDataType = "CHAR";
	/**
	 * Braces mark parameter names inside a ColumnLink template: getParameterList collects the
	 * names between them, and getLink replaces each {NAME} with that result column's HTML-encoded
	 * value.
	 */
	private String openParentheses = "{";
	/**
	 * Link templates may start with one of these markers. getLink drops a leading url:, drops
	 * function: when javascript: follows it, and turns a bare function: into javascript:.
	 */
	private String urlSyntax = "url:";
	private String functionSyntax = "function:";
	private String javascriptSyntax = "javascript:";
	private String closeParentheses = "}";
	private String linkSyntax = "##LINK##";
	/**
	 * Anchor skeleton. getLink swaps ##LINK## for the finished link and leaves ##DATA## in the
	 * returned string for the cell renderer.
	 */
	private String alinkSyntax = "<a class='' href='##LINK##'>##DATA##</a>";
	private String emptyString = "";
	/**
	 * Joins user id and view id into activeSQL keys, so user 5 viewing view 12 maps to "5-12".
	 */
	private String separatorString = "-";

	/**
	 * Both maps are filled together by getLinkDetails on the first preprocessor lookup. Until then
	 * both stay null, and getLink and getParameterList return null instead of building links.
	 * classDetails holds only links whose CLASS column is set.
	 */
	private Hashtable<Long, String> linkDetails = null;
	private Hashtable<Long, String> classDetails = null;

	/**
	 * Holds the last query built by getXMLData for each "userId-viewId" key. Navigation requests
	 * and exportList read it back, and removeInActiveListviewSQL drops entries idle for more than
	 * five whole minutes. The synchronized wrapper guards single calls only, so iterating the map
	 * must hold its lock.
	 */
	private Map<String, Listview> activeSQL = Collections.synchronizedMap(new LinkedHashMap<String, Listview>());

	/**
	 * Time of the last idle sweep. getXMLData and exportList start a new sweep once more than six
	 * whole minutes have passed since it.
	 */
	private Long cleanupStartTime = System.currentTimeMillis();

	private FlexiListUtil() {

	}

	public static FlexiListUtil getInstance() {
		if (utilObj == null) {
			utilObj = new FlexiListUtil();
		}
		return utilObj;
	}

	/**
	 * Loads every ColumnLink row into linkDetails (LINKID to template) and into classDetails, on
	 * the first call only. Later calls return the same table, and nothing in this class reloads
	 * it, so link rows changed afterwards are not seen here.
	 */
	private Hashtable getLinkDetails() throws Exception {
		if (linkDetails == null) {
			linkDetails = new Hashtable<Long, String>();
			classDetails = new Hashtable<Long, String>();
			DataObject dObj = DataAccessUtil.getInstance().get("ColumnLink", (Criteria) null);
			if (dObj.containsTable("ColumnLink")) {
				Row row = null;
				Iterator it = dObj.getRows("ColumnLink");
				while (it.hasNext()) {
					row = (Row) it.next();
					linkDetails.put((Long) row.get("LINKID"), (String) row.get("LINK"));

					if (row.get("CLASS") != null) {
						// Stored as ready-made attribute text: CLASS "grid-link" becomes
						// class='grid-link', which constructXML copies into FlexColumn.classname
						// for the renderer.
						classDetails.put((Long) row.get("LINKID"), "class='" + row.get("CLASS") + "'");
					}
				}
			}
		}
		return linkDetails;
	}

	/**
	 * Builds the JSON settings for the client grid of the view named by the viewName parameter:
	 * data URL, paging, size, column model, menu buttons, feature switches, default sort and any
	 * extra request parameters. The view row comes from the cached FlexiViews data, matched by
	 * name with case sensitivity off.
	 */
	public String getListViewConfiguration(HttpServletRequest request) throws Exception {

		String viewName = request.getParameter("viewName");
		Row flexiRow = this.getFlexiViewRow(viewName);
		String noDataMessage = (String) flexiRow.get("NODATAMESSAGE");
		Long viewId = (Long) flexiRow.get("VIEWID");
		JSONObject obj = new JSONObject();

		SDResourceBundle bnd = new SDResourceBundle(request);
		try {
			// The stored message is treated as a resource key; when the lookup throws, the raw
			// stored text is shown unchanged.
			noDataMessage = bnd.getString(noDataMessage);
		} catch (Exception exp) {

		}
		obj.put("url", "/FlexiListView.ls?operation=fetchData");
		obj.put("dataType", "xml");
		obj.put("title", viewName);

		// Provisional value; usepager is overwritten further down from NAVIGATIONENABLED.
		obj.put("usepager", true);
		obj.put("exportEnabled", (Boolean) flexiRow.get("EXPORTENABLED"));
		obj.put("useRp", true);
		obj.put("onReload", true);
		obj.put("onClickNavigation", false);
		obj.put("nomsg", noDataMessage);
		obj.put("pagestat", "{from} - {to} / {total}");

		DataObject dObject = this.getDefaultPersonalization(viewId);
		Row row = dObject.containsTable("FlexiPersonalization") ? dObject.getFirstRow("FlexiPersonalization") : null;
		// A personalization row with a stored WIDTH supplies both page size and width. WIDTH is
		// tried as a number first and sent as text when parsing fails, so "640" becomes 640 while
		// "100%" stays a string.
		if (row != null && row.get("WIDTH") != null) {
			obj.put("rp", (Integer) row.get("ROWSPERPAGE"));
			try {
				obj.put("width", Long.valueOf(row.get("WIDTH").toString()));
			} catch (Exception exp) {
				obj.put("width", row.get("WIDTH").toString());
			}
		} else {
			// A per-page choice alone (updatePerPageOption) keeps the view's width
			obj.put("rp", row != null ? (Integer) row.get("ROWSPERPAGE") : Integer.valueOf(10));
			// With no personal width, the view's own WIDTH applies, with -1 meaning "100%". With
			// no personalization row at all, the page size falls back to 10.
			Integer width = (Integer) flexiRow.get("WIDTH");
			if (width.intValue() == -1) {
				obj.put("width", "100%");
			} else {
				obj.put("width", width);
			}

		}

		Integer height = (Integer) flexiRow.get("HEIGHT");
		// A height request parameter overrides the stored HEIGHT, and as with width, -1 becomes
		// "100%". A non-numeric value makes Integer.valueOf throw and the whole call fail.
		if (request.getParameter("height") != null) {
			height = Integer.valueOf(request.getParameter("height"));
		}
		if (height.intValue() == -1) {
			obj.put("height", "100%");
		} else {
			obj.put("height", height);
		}
		obj.put("viewId", viewId);

		// Fixed page-size choices offered to the user; updatePerPageOption stores whichever one is
		// picked.
		ArrayList pageSize = new ArrayList();
		pageSize.add(Integer.valueOf(10));
		pageSize.add(Integer.valueOf(25));
		pageSize.add(Integer.valueOf(50));
		pageSize.add(Integer.valueOf(100));
		pageSize.add(Integer.valueOf(200));
		pageSize.add(Integer.valueOf(300));
		obj.put("rpOptions", pageSize);

		obj.put("showTableToggleBtn", true);

		ArrayList colModel = new ArrayList();
		// Columns arrive personalized and localized, hidden ones included and flagged through
		// hide. pkinputtype repeats the column TYPE.
		ArrayList<FlexColumn> columns = getDisplayColumnDetails(request);
		Map columnDetails = null;
		for (FlexColumn column : columns) {
			columnDetails = new LinkedHashMap();
			columnDetails.put("display", column.display);
			columnDetails.put("name", column.name);
			columnDetails.put("width", column.width);
			columnDetails.put("sortable", column.sortable);
			columnDetails.put("editable", column.editable);
			columnDetails.put("align", column.align);
			columnDetails.put("search", column.search);
			columnDetails.put("hide", column.hide);

			columnDetails.put("tablename", column.tablename);
			columnDetails.put("columnid", column.id);

			columnDetails.put("orderid", column.orderid);
			columnDetails.put("datatype", column.type);

			columnDetails.put("ispkcolumn", column.ispkcolumn);
			columnDetails.put("pkinputtype", column.type);

			colModel.add(columnDetails);
		}

		obj.put("colModel", (List) colModel);

		// Menu buttons are sent only when MENUSENABLED is set; getMenuDetails has already dropped
		// actions whose roles the user lacks.
		if (((Boolean) flexiRow.get("MENUSENABLED")).booleanValue()) {
			ArrayList flexMenus = new ArrayList();
			ArrayList<FlexMenu> menus = getMenuDetails(request);
			Map menuDetails = null;
			for (FlexMenu menu : menus) {
				menuDetails = new LinkedHashMap();
				menuDetails.put("name", menu.name);
				menuDetails.put("bclass", menu.styleClass);
				menuDetails.put("onpress", menu.onPress);
				menuDetails.put("separator", menu.separator);
				menuDetails.put("styleid", menu.styleId);
				menuDetails.put("title", menu.title);

				flexMenus.add(menuDetails);
			}

			obj.put("buttons", (List) flexMenus);
		}

		if (((Boolean) flexiRow.get("COLUMNCHOOSERENABLED")).booleanValue()) {
			obj.put("columnChooserEnabled", true);
		} else {
			obj.put("columnChooserEnabled", false);
		}

		if (((Boolean) flexiRow.get("INLINEEDITENABLED")).booleanValue()) {
			obj.put("inlineEditEnabled", true);
		} else {
			obj.put("inlineEditEnabled", false);
		}

		if (((Boolean) flexiRow.get("NAVIGATIONENABLED")).booleanValue()) {
			obj.put("usepager", true);
		} else {
			obj.put("usepager", false);
		}

		if (((Boolean) flexiRow.get("CUSTOMFILTERENABLED")).booleanValue()) {
			obj.put("customFilterEnabled", true);
			// The filter drop-down lists every stored custom view plus the built-in "All Data"
			// entry with id -999.
			obj.put("allviews", this.getAllViews());
		} else {
			obj.put("customFilterEnabled", false);
		}

		FlexColumn column = getDefaultSortColumn(viewId);
		if (column != null) {
			// The sort name uses the "table-column" form that getXMLData splits on "-". Alias WO
			// and column TITLE give "WO-TITLE"; the table part is the alias when one is set.
			obj.put("sortname", column.tablename + '-' + column.name);
			obj.put("sortorder", column.sortorder);
		}

		// Request parameters other than viewName whose names are not already keys in the settings
		// are returned under "parameters". That key is left out when there are none.
		Map userParams = new LinkedHashMap();
		String paramName = null;
		String viewNameString = "viewName";
		Enumeration it = request.getParameterNames();
		while (it.hasMoreElements()) {
			paramName = (String) it.nextElement();
			if ((!obj.has(paramName)) && (!paramName.equalsIgnoreCase(viewNameString))) {
				String queryStr = request.getQueryString();
				String searchText = "searchText";
				String paramValue = request.getParameter(paramName);
				// The search text is taken undecoded from the query string and decoded as UTF-8
				if (paramName.equals(searchText) && (queryStr != null) && (queryStr.indexOf(searchText) > -1)) {
					String[] params = queryStr.split("&");
					for (int i = 0; i < params.length; i++) {
						// Any query-string pair starting with searchText is decoded, so when
						// several match, the last one wins.
						if (params[i].startsWith(searchText)) {
							paramValue = URLDecoder.decode(params[i].split("=", 2)[1], "UTF-8");
						}
					}
				}
				userParams.put(paramName, paramValue);
			}
		}

		if (userParams.size() > 0) {
			obj.put("parameters", userParams);
		}
		return obj.toString();
	}

	/**
	 * Returns a one-element list holding a map whose "views" entry packs every FlexiCustomViews
	 * row as "id##name;" after the built-in "-999##--All Data--;". Views 3 "Open" and 4 "Mine"
	 * give "-999##--All Data--;3##Open;4##Mine;". getXMLData treats -999 as the view's own query.
	 * Rows of all users are listed.
	 */
	private ArrayList getAllViews() throws Exception {
		DataObject dObj = DataAccessUtil.getInstance().get("FlexiCustomViews", (Criteria) null);
		int i = 0;

		Map views = new LinkedHashMap();
		String customPrefix = "CV";
		StringBuffer buff = new StringBuffer();
		buff.append("-999##--All Data--;");
		if (dObj.containsTable("FlexiCustomViews")) {
			Row row = null;
			Iterator it = dObj.getRows("FlexiCustomViews");
			while (it.hasNext()) {
				row = (Row) it.next();
				buff.append(row.get("CUSTOMVIEWID") + "##" + row.get("VIEWNAME") + ";");
			}
		}

		views.put("views", buff.toString());
		ArrayList allviews = new ArrayList();
		allviews.add(views);
		return allviews;
	}

	/**
	 * Reads all FlexiViews rows through the cache key FLEXI_VIEW_DETAILS, which is registered
	 * against the FlexiViews table. On a miss it loads the table and stores it. Every view lookup
	 * below goes through this method.
	 */
	public DataObject getAllFlexiViews() throws Exception {
		ArrayList tableNames = new ArrayList(1);
		tableNames.add("FlexiViews");
		DataObject views = (DataObject) CacheManager.getCacheRepository().getFromCache("FLEXI_VIEW_DETAILS", tableNames, false);
		if (views == null) {
			views = DataAccessUtil.getInstance().get("FlexiViews", (Criteria) null);
			CacheManager.getCacheRepository().addToCache("FLEXI_VIEW_DETAILS", views, tableNames);
		}
		return views;
	}

	private String getBaseTable(Long viewId) throws Exception {
		DataObject views = getAllFlexiViews();
		return (String) views.getRow("FlexiViews", new Criteria(Column.getColumn("FlexiViews", "VIEWID"), viewId, QueryConstants.EQUAL)).get("BASETABLE");
	}

	/**
	 * Splits the view's ROLES text on commas and trims each entry, so "Admin, Tech" gives
	 * ["Admin", "Tech"]. Returns null when ROLES is null.
	 */
	public String[] getRoles(Long viewId) throws Exception {
		DataObject views = getAllFlexiViews();
		String roleData = (String) views.getRow("FlexiViews", new Criteria(Column.getColumn("FlexiViews", "VIEWID"), viewId, QueryConstants.EQUAL)).get("ROLES");
		if (roleData != null) {
			String[] roles = roleData.split(",");
			int i = 0;
			for (String role : roles) {
				roles[i++] = role.trim();
			}

			return roles;
		}

		return null;
	}

	private String getFlexiViewName(Long viewId) throws Exception {
		DataObject views = getAllFlexiViews();
		return (String) views.getRow("FlexiViews", new Criteria(Column.getColumn("FlexiViews", "VIEWID"), viewId, QueryConstants.EQUAL)).get("NAME");
	}

	/**
	 * The name lookup runs with case sensitivity off, so "Requests" and "requests" find the same
	 * view.
	 */
	public Long getFlexiViewId(String viewName) throws Exception {
		DataObject views = getAllFlexiViews();
		return (Long) views.getRow("FlexiViews", new Criteria(Column.getColumn("FlexiViews", "NAME"), viewName, QueryConstants.EQUAL, false)).get("VIEWID");
	}

	private Row getFlexiViewRow(String viewName) throws Exception {
		DataObject views = getAllFlexiViews();
		return views.getRow("FlexiViews", new Criteria(Column.getColumn("FlexiViews", "NAME"), viewName, QueryConstants.EQUAL, false));
	}

	/**
	 * Builds the menu buttons for a view taken from the viewId parameter or, failing that, from
	 * the viewName request attribute rather than a parameter. An action with ROLES is kept only
	 * when the user holds every listed role; one missing role drops it.
	 */
	private ArrayList getMenuDetails(HttpServletRequest request) throws Exception {
		Long viewId = null;

		if (request.getParameter("viewId") != null) {
			viewId = Long.valueOf(request.getParameter("viewId"));
		} else if (request.getAttribute("viewName") != null) {
			viewId = getFlexiViewId((String) request.getAttribute("viewName"));
		}

		SDResourceBundle bnd = new SDResourceBundle(request);

		Criteria cri = new Criteria(Column.getColumn("FlexiAction", "VIEWID"), viewId, QueryConstants.EQUAL);
		DataObject dObj = DataAccessUtil.getInstance().get("FlexiAction", cri);
		ArrayList<FlexMenu> flexMenuList = new ArrayList();
		if (dObj.containsTable("FlexiAction")) {
			Row row = null;
			FlexMenu menuObj = null;
			String[] roles = null;
			Iterator it = dObj.getRows("FlexiAction");
			while (it.hasNext()) {
				menuObj = new FlexMenu();
				row = (Row) it.next();

				if (row.get("ROLES") != null) {
					boolean roleMatched = true;
					roles = row.get("ROLES").toString().split(",");
					for (String role : roles) {
						if (!ServiceDeskUtil.getInstance().isUserContainsRole(role.trim())) {
							roleMatched = false;
							break;
						}
					}
					if (!roleMatched)
						continue;
				}
				menuObj.viewId = viewId;
				menuObj.name = ((String) row.get("NAME"));
				menuObj.styleClass = ((String) row.get("STYLECLASS"));
				menuObj.onPress = ((String) row.get("ONPRESS"));
				menuObj.styleId = ((String) row.get("STYLEID"));
				try {
					// TITLE is tried as a resource key and kept as literal text when the lookup
					// throws.
					menuObj.title = bnd.getString((String) row.get("TITLE"));
				} catch (Exception exp) {
					menuObj.title = ((String) row.get("TITLE"));
				}
				if (row.get("SHOWSEPARATOR") != null) {
					menuObj.separator = ((Boolean) row.get("SHOWSEPARATOR")).booleanValue();
				} else {
					menuObj.separator = false;
				}

				flexMenuList.add(menuObj);
			}
		}
		return flexMenuList;
	}

	/**
	 * Resolves the view from the viewId parameter, else from the viewName parameter. Returns its
	 * personalized columns with localized titles, hidden columns included.
	 */
	public ArrayList getDisplayColumnDetails(HttpServletRequest request) throws Exception {
		Long viewId = null;
		if (request.getParameter("viewId") != null) {
			viewId = Long.valueOf(request.getParameter("viewId"));
		} else if (request.getParameter("viewName") != null) {
			viewId = getFlexiViewId(request.getParameter("viewName"));
		}

		Long userId = ServiceDeskUtil.getInstance().getUserId();
		SDResourceBundle bnd = new SDResourceBundle(request);

		ArrayList<FlexColumn> flexiColumnList = getColumnDetails(viewId);

		return getDisplayColumnDetails(flexiColumnList, bnd);
	}

	private ArrayList getDisplayColumnDetails(ArrayList<FlexColumn> flexiColumnList, SDResourceBundle bnd) throws Exception {
		return getDisplayColumnDetails(flexiColumnList, bnd, false);
	}

	/**
	 * Localizes display titles in place in the given list. A set title is looked up as a resource
	 * key and kept as is when the lookup throws; a missing title falls back to the column name.
	 * With showVisibleColumnsOnly, hidden columns are then removed from that same list, so the
	 * caller's list changes too.
	 */
	private ArrayList getDisplayColumnDetails(ArrayList<FlexColumn> flexiColumnList, SDResourceBundle bnd, boolean showVisibleColumnsOnly)
			throws Exception {
		Row row = null;
		int index = -1;
		ArrayList<FlexColumn> hiddenColumns = null;
		if (showVisibleColumnsOnly) {
			hiddenColumns = new ArrayList<FlexColumn>();
		}
		for (FlexColumn column : flexiColumnList) {
			index = flexiColumnList.indexOf(column);
			if (column.display != null) {
				try {
					column.display = bnd.getString(column.display);
				} catch (Exception exp) {

				}
			} else {
				column.display = column.name;
			}
			flexiColumnList.set(index, column);

			if ((column.hide) && (showVisibleColumnsOnly)) {
				hiddenColumns.add(column);
			}
		}

		if (showVisibleColumnsOnly) {
			// Removal waits until the first loop ends, because removing elements during a for-each
			// over the list would throw ConcurrentModificationException.
			for (FlexColumn column : hiddenColumns) {
				flexiColumnList.remove(column);
			}
		}
		return flexiColumnList;
	}

	private DataObject getDefaultPersonalization(Long viewId) throws Exception {
		Long userId = ServiceDeskUtil.getInstance().getUserId();
		Criteria cri = new Criteria(Column.getColumn("FlexiPersonalization", "USERID"), userId, QueryConstants.EQUAL);
		cri = cri.and(Column.getColumn("FlexiPersonalization", "VIEWID"), viewId, QueryConstants.EQUAL);
		return DataAccessUtil.getInstance().get("FlexiPersonalization", cri);
	}

	/**
	 * Returns the user's saved sort for the view, or null when none is stored. SortColumnDetails
	 * is joined to FlexiColumn and FlexiTable, and only the first row of each is read. The table
	 * part is the alias when set, matching the sortname format that getListViewConfiguration
	 * sends.
	 */
	private FlexColumn getDefaultSortColumn(Long viewId) throws Exception {
		Long userId = ServiceDeskUtil.getInstance().getUserId();
		SelectQuery sql = new SelectQueryImpl(Table.getTable("SortColumnDetails"));

		String[] colId = { "COLUMNID" };
		String[] fcolId = { "FLEXICOLUMNID" };
		Join colJoin = new Join("SortColumnDetails", "FlexiColumn", colId, fcolId, Join.LEFT_JOIN);
		sql.addJoin(colJoin);

		String[] ftableId = { "FLEXITABLEID" };
		Join tblJoin = new Join("FlexiColumn", "FlexiTable", ftableId, ftableId, Join.LEFT_JOIN);
		sql.addJoin(tblJoin);

		Criteria cri = new Criteria(Column.getColumn("SortColumnDetails", "VIEWID"), viewId, QueryConstants.EQUAL);
		cri = cri.and(Column.getColumn("SortColumnDetails", "USERID"), userId, QueryConstants.EQUAL);

		sql.setCriteria(cri);

		sql.addSelectColumn(Column.getColumn("FlexiTable", "FLEXITABLEID"));
		sql.addSelectColumn(Column.getColumn("FlexiTable", "NAME"));
		sql.addSelectColumn(Column.getColumn("FlexiTable", "ALIAS"));

		sql.addSelectColumn(Column.getColumn("FlexiColumn", "FLEXICOLUMNID"));
		sql.addSelectColumn(Column.getColumn("FlexiColumn", "FLEXITABLEID"));
		sql.addSelectColumn(Column.getColumn("FlexiColumn", "NAME"));

		sql.addSelectColumn(Column.getColumn("SortColumnDetails", "SORTCOLUMNID"));
		sql.addSelectColumn(Column.getColumn("SortColumnDetails", "ISASCENDING"));

		DataObject dObj = DataAccessUtil.getInstance().get(sql);
		FlexColumn colObj = null;
		if (dObj.containsTable("FlexiColumn")) {
			colObj = new FlexColumn();
			String columnName = (String) dObj.getFirstRow("FlexiColumn").get("NAME");
			Boolean isAscending = (Boolean) dObj.getFirstRow("SortColumnDetails").get("ISASCENDING");
			String tableName = (String) dObj.getFirstRow("FlexiTable").get("ALIAS");
			if (tableName == null) {
				tableName = (String) dObj.getFirstRow("FlexiTable").get("NAME");
			}
			colObj.tablename = tableName;
			colObj.name = columnName;
			colObj.sortorder = (isAscending == Boolean.TRUE ? "asc" : "desc");
		}

		return colObj;
	}

	/**
	 * Returns XML of value/id pairs for one column, such as the choices for an inline picklist.
	 * columnName is "table-column" with the table given by name or alias, for example "WO-STATUS";
	 * an alias is mapped back to the real table name. The query selects that column and the
	 * table's first primary-key column, which constructXML reads as value and id. A query failure
	 * is printed and null is returned.
	 */
	public String fetchColumnData(HttpServletRequest request, Long viewId, String columnName, String columnValue, Long pkColumnValue)
			throws Exception {
		DataObject alltables = this.getAllTables(viewId);
		String[] tableColumn = columnName.split("-");
		Criteria cri = new Criteria(Column.getColumn("FlexiTable", "NAME"), tableColumn[0], QueryConstants.EQUAL, false);
		cri = cri.or(Column.getColumn("FlexiTable", "ALIAS"), tableColumn[0], QueryConstants.EQUAL, false);

		Row row = alltables.getRow("FlexiTable", cri);
		String tableName = tableColumn[0];
		if (row != null) {
			tableName = (String) row.get("NAME");
		}

		TableDefinition td = MetaDataUtil.getTableDefinitionByName(tableName);
		String pkColumnName = (String) td.getPrimaryKey().getColumnList().get(0);

		SelectQuery sql = new SelectQueryImpl(Table.getTable(tableName));
		Column colName = new Column(tableName, tableColumn[1]);
		sql.addSelectColumn(colName);
		Column colId = new Column(tableName, pkColumnName);
		sql.addSelectColumn(colId);

		FlexiPreprocess pre = getPreProcessor(viewId, request);
		// The view's preprocessor may rewrite the query; constructXML still expects column 1 as
		// value and column 2 as id.
		sql = pre.updateFetchDataSQL(viewId, tableColumn[0], tableColumn[1], sql);

		RelationalAPI api = RelationalAPI.getInstance();
		Connection conn = null;

		String xmlData = null;
		try {
			conn = api.getConnection();
			DataSet ds = api.executeQuery(sql, conn);
			xmlData = constructXML(ds);
			ds.close();
		} catch (Exception exp) {
			exp.printStackTrace();
		} finally {
			if ((conn != null) && (!conn.isClosed())) {
				conn.close();
			}
		}

		return xmlData;
	}

	/**
	 * Deletes the base-table row whose first primary-key column equals pkColumnValue. The
	 * preprocessor can replace the criteria before the delete, and it receives the criteria
	 * actually used afterwards.
	 */
	public void deleteRowData(HttpServletRequest request, Long viewId, Long pkColumnValue) throws Exception {
		FlexiPreprocess pre = getPreProcessor(viewId, request);
		String baseTable = getBaseTable(viewId);
		TableDefinition td = MetaDataUtil.getTableDefinitionByName(baseTable);
		String pkColumnName = (String) td.getPrimaryKey().getColumnList().get(0);

		Criteria cri = new Criteria(Column.getColumn(baseTable, pkColumnName), pkColumnValue, QueryConstants.EQUAL);
		cri = pre.beforeDeleteRow(cri, viewId, baseTable, pkColumnName, pkColumnValue);

		ResourcesUtil.getInstance().delete(cri);
		pre.afterDeleteRow(cri, viewId, baseTable, pkColumnName, pkColumnValue);
	}

	/**
	 * Saves an inline edit of one cell. A "picklist" edit changes the foreign-key column on the
	 * table that joins to the edited one, a "text" edit sets the column itself, and any other
	 * dataType does nothing. columnName uses the "table-column" form with a name or alias.
	 */
	public void updateColumnData(HttpServletRequest request, Long viewId, String columnName, String columnValue, Long pkColumnValue,
			String dataType) throws Exception {
		FlexiPreprocess pre = getPreProcessor(viewId, request);
		DataObject alltables = getAllTables(viewId);
		String[] tableColumn = columnName.split("-");

		Criteria cri = new Criteria(Column.getColumn("FlexiTable", "NAME"), tableColumn[0], QueryConstants.EQUAL, false);
		cri = cri.or(Column.getColumn("FlexiTable", "ALIAS"), tableColumn[0], QueryConstants.EQUAL, false);

		Row row = alltables.getRow("FlexiTable", cri);
		String tableName = tableColumn[0];
		if (row != null) {
			tableName = (String) row.get("NAME");
		}

		ArrayList<FlexColumn> selectedList = getColumnDetails(viewId);
		// The view's saved or rebuilt query, without select columns added here; its joins are what
		// the picklist branch walks, and the row is narrowed below to the edited primary key.
		SelectQuery sql = getSelectQuery(viewId, false);

		String refTable = null;
		String baseTable = null;
		Join obj = null;

		if ("picklist".equals(dataType)) {
			List<Join> joins = sql.getJoins();
			if ((joins != null) && (joins.size() > 0)) {
				int size = joins.size();
				// Joins are walked from last to first, looking for the one whose referenced table
				// (alias, else name) equals the edited table. That join's base table holds the
				// foreign key to change.
				for (int i = size; i > 0; i--) {
					obj = joins.get(i - 1);
					baseTable = obj.getBaseTableName();
					refTable = obj.getReferencedTableAlias() == null ? obj.getReferencedTableName() : obj.getReferencedTableAlias();

					if (!tableColumn[0].equals(refTable))
						continue;
					tableColumn[0] = baseTable;
					List<ForeignKeyDefinition> fkdList = MetaDataUtil.getForeignKeys(baseTable, refTable);
					List<ColumnDefinition> columnList = null;
					if (fkdList != null) {
						String masterTableName = null;
						ForeignKeyDefinition fkd = null;
						fkd = fkdList.get(0);
						String definedColumn = null;
						String[] parentColumnId = null;

						try {
							// Decides which side of the foreign key lives on the base table: when
							// the first FK column is defined there, the FK columns are used,
							// otherwise the referenced columns. A lookup failure is printed and
							// treated as not defined.
							definedColumn = MetaDataUtil.getDefinedColumnName(baseTable, (String) fkd.getFkColumns().get(0));
						} catch (Exception exp) {
							exp.printStackTrace();
						}
						if (definedColumn != null) {
							parentColumnId = getStringArray(fkd.getFkColumns().toArray());
						} else {
							parentColumnId = getStringArray(fkd.getFkRefColumns().toArray());
						}
						List<ForeignKeyDefinition> refFKs = MetaDataUtil.getReferringForeignKeyDefinitions(baseTable, parentColumnId[0]);

						// When other foreign keys refer to that column, this join is skipped and
						// the search goes on with earlier joins.
						if ((refFKs != null) && (refFKs.size() != 0)) {
							continue;
						}
						// Restricts the view query to the edited row: the view's primary-key
						// column on the base table must equal pkColumnValue.
						Column pkColumn = getPKColumn(selectedList, viewId);
						cri = new Criteria(pkColumn, pkColumnValue, QueryConstants.EQUAL);

						sql.setCriteria(cri);
						sql.addSelectColumn(pkColumn);

						TableDefinition td = MetaDataUtil.getTableDefinitionByName(baseTable);
						String pkColumnName = (String) td.getPrimaryKey().getColumnList().get(0);
						sql.addSelectColumn(Column.getColumn(baseTable, pkColumnName));

						sql.addSelectColumn(Column.getColumn(baseTable, parentColumnId[0]));

						DataObject dObj = DataAccessUtil.getInstance().get(sql);
						// When the row is found, it is updated with the new foreign-key value
						// between the before and after hooks. When it is not found, both hooks
						// still run on the empty result. Either way only the first qualifying join
						// is handled.
						if (dObj.containsTable(baseTable)) {
							dObj = pre.beforeUpdateColumn(dObj, viewId, baseTable, tableColumn[1], columnValue, pkColumnValue);
							row = dObj.getFirstRow(baseTable);
							row.set(parentColumnId[0], columnValue);
							dObj.updateRow(row);
							ResourcesUtil.getInstance().update(dObj);
							pre.afterUpdateColumn(dObj, viewId, baseTable, tableColumn[1], columnValue, pkColumnValue);
							break;
						}

						dObj = pre.beforeUpdateColumn(dObj, viewId, baseTable, tableColumn[1], columnValue, pkColumnValue);
						pre.afterUpdateColumn(dObj, viewId, baseTable, tableColumn[1], columnValue, pkColumnValue);
						break;
					}
				}
			}

		} else if ("text".equals(dataType)) {
			// A text edit selects the view row by its primary key, then sets the named column on
			// its own table; nothing is written when that table's row is absent.
			Column pkColumn = getPKColumn(selectedList, viewId);
			cri = new Criteria(pkColumn, pkColumnValue, QueryConstants.EQUAL);

			sql.setCriteria(cri);
			sql.addSelectColumn(pkColumn);

			TableDefinition td = MetaDataUtil.getTableDefinitionByName(tableName);
			String pkColumnName = (String) td.getPrimaryKey().getColumnList().get(0);
			sql.addSelectColumn(Column.getColumn(tableName, pkColumnName));

			sql.addSelectColumn(Column.getColumn(tableName, tableColumn[1]));

			DataObject dObj = DataAccessUtil.getInstance().get(sql);
			if (dObj.containsTable(tableName)) {
				dObj = pre.beforeUpdateColumn(dObj, viewId, tableName, tableColumn[1], columnValue, pkColumnValue);
				row = dObj.getFirstRow(tableName);
				row.set(tableColumn[1], columnValue);
				dObj.updateRow(row);
				ResourcesUtil.getInstance().update(dObj);
				pre.afterUpdateColumn(dObj, viewId, tableName, tableColumn[1], columnValue, pkColumnValue);
			}
		}
	}

	/**
	 * Rewrites the user's column order and visibility. sortedColumnId and displayStatus are
	 * parallel arrays, and each column gets ORDERID 1, 2, 3 and so on in array order. Ids [7, 3]
	 * with [true, false] give column 7 visible at position 1 and column 3 hidden at position 2.
	 * Widths carry over from existing personal rows, else from the column defaults.
	 */
	public void updateColumnPosition(Long viewId, Long[] sortedColumnId, Boolean[] displayStatus) throws Exception {
		Long userId = ServiceDeskUtil.getInstance().getUserId();
		Criteria cri = null;

		Row row = null;
		Long columnId = null;
		HashMap personalizedColumns = getPersonalizedColumns(viewId, userId);
		HashMap<Long, Long> columnWidth = new LinkedHashMap();
		// When personal rows exist, their widths are kept first. Those rows are then deleted by
		// column id and user, and the saved query link is dropped so the next fetch rebuilds it.
		if ((personalizedColumns != null) && (personalizedColumns.size() > 0)) {
			Iterator it = personalizedColumns.keySet().iterator();
			while (it.hasNext()) {
				columnId = (Long) it.next();
				columnWidth.put(columnId, Long.valueOf(((Row) personalizedColumns.get(columnId)).get("WIDTH").toString()));

				if (cri != null) {
					cri = cri.or(Column.getColumn("DisplayColumnDetails", "COLUMNID"), columnId, QueryConstants.EQUAL);
				} else {
					cri = new Criteria(Column.getColumn("DisplayColumnDetails", "COLUMNID"), columnId, QueryConstants.EQUAL);
				}
			}

			cri = cri.and(Column.getColumn("DisplayColumnDetails", "USERID"), userId, QueryConstants.EQUAL);
			ResourcesUtil.getInstance().delete(cri);
			cri = new Criteria(Column.getColumn("FlexiViewSQL", "USERID"), userId, QueryConstants.EQUAL);
			cri = cri.and(Column.getColumn("FlexiViewSQL", "VIEWID"), viewId, QueryConstants.EQUAL);
			ResourcesUtil.getInstance().delete(cri);
		} else {
			ArrayList<FlexColumn> columns = getColumnDetails(viewId);
			for (FlexColumn obj : columns) {
				columnWidth.put(obj.id, Long.valueOf(obj.width.intValue()));
			}
		}
		DataObject dObject = ResourcesUtil.getInstance().constructDataObject();

		Long orderId = Long.valueOf(1L);
		int i = 0;
		for (Long sortedColumn : sortedColumnId) {
			row = new Row("DisplayColumnDetails");
			row.set("VIEWID", viewId);
			row.set("USERID", userId);
			row.set("COLUMNID", sortedColumn);
			// A column id absent from columnWidth gets a null width here.
			row.set("WIDTH", columnWidth.get(sortedColumn));
			row.set("ORDERID", orderId);
			row.set("ISVISIBLE", displayStatus[(i++)]);

			dObject.addRow(row);
			Long l = orderId;orderId = Long.valueOf(orderId.longValue() + 1L);
		}

		ResourcesUtil.getInstance().add(dObject);
	}

	/**
	 * Stores the user's rows-per-page for the view by updating the personalization row or adding
	 * one. Then drops the saved query link so the next fetch rebuilds the query.
	 */
	public void updatePerPageOption(Long viewId, Integer rowsPerPage) throws Exception {
		Long userId = ServiceDeskUtil.getInstance().getUserId();
		Criteria cri = new Criteria(Column.getColumn("FlexiPersonalization", "USERID"), userId, QueryConstants.EQUAL);
		cri = cri.and(Column.getColumn("FlexiPersonalization", "VIEWID"), viewId, QueryConstants.EQUAL);
		DataObject dObj = DataAccessUtil.getInstance().get("FlexiPersonalization", cri);

		boolean updatePosition = false;

		if (dObj.containsTable("FlexiPersonalization")) {
			Row row = dObj.getFirstRow("FlexiPersonalization");
			row.set("ROWSPERPAGE", rowsPerPage);
			dObj.updateRow(row);
		} else {
			Row row = new Row("FlexiPersonalization");
			row.set("USERID", userId);
			row.set("VIEWID", viewId);
			row.set("ROWSPERPAGE", rowsPerPage);
			dObj.addRow(row);
		}

		ResourcesUtil.getInstance().update(dObj);
		cri = new Criteria(Column.getColumn("FlexiViewSQL", "USERID"), userId, QueryConstants.EQUAL);
		cri = cri.and(Column.getColumn("FlexiViewSQL", "VIEWID"), viewId, QueryConstants.EQUAL);
		ResourcesUtil.getInstance().delete(cri);
	}

	/**
	 * Takes "table-column"; a name without "-" is ignored.
	 */
	public void updateColumnWidth(Long viewId, String columnName, Integer newWidth) throws Exception {
		String[] tmp = columnName.split("-");
		if (tmp.length > 1) {
			updateColumnDisplay(viewId, getColumnId(tmp[0], tmp[1], viewId), null, newWidth);
		}
	}

	/**
	 * Saves one column's visibility and/or width for the user. When personal rows exist, only that
	 * column's row changes: width becomes newWidth or the current effective width, and visibility
	 * changes only when displayStatus is given. Otherwise a full set of personal rows is created
	 * from the column defaults with ORDERID 1..n. The saved query link is dropped in both cases.
	 */
	public void updateColumnDisplay(Long viewId, Long columnId, Boolean displayStatus, Integer newWidth) throws Exception {
		Long userId = ServiceDeskUtil.getInstance().getUserId();
		Criteria cri = new Criteria(Column.getColumn("DisplayColumnDetails", "USERID"), userId, QueryConstants.EQUAL);
		cri = cri.and(Column.getColumn("DisplayColumnDetails", "VIEWID"), viewId, QueryConstants.EQUAL);
		DataObject dObj = DataAccessUtil.getInstance().get("DisplayColumnDetails", cri);

		boolean updatePosition = false;

		if (dObj.containsTable("DisplayColumnDetails")) {
			Row row = dObj.getRow("DisplayColumnDetails", new Criteria(Column.getColumn("DisplayColumnDetails", "COLUMNID"), columnId, QueryConstants.EQUAL));

			if (newWidth != null) {
				row.set("WIDTH", newWidth);
			} else {
				row.set("WIDTH", getColumnWidth(viewId, columnId));
			}
			// A null displayStatus leaves ISVISIBLE as stored; true shows the column and false
			// hides it.
			if ((displayStatus == null) || (!displayStatus.booleanValue())){
				if ((displayStatus != null) && (!displayStatus.booleanValue())){
					row.set("ISVISIBLE", Boolean.valueOf(false));
			  }
			} else {
				row.set("ISVISIBLE", Boolean.valueOf(true));
			}

			dObj.updateRow(row);
		} else {
			ArrayList<FlexColumn> tmpObj = getColumnDetails(viewId);
			Long tmpColumnId = null;
			Long tmpOrderId = Long.valueOf(1L);
			for (FlexColumn obj : tmpObj) {
				tmpColumnId = obj.id;
				Row row = new Row("DisplayColumnDetails");
				row.set("VIEWID", viewId);
				row.set("USERID", userId);
				row.set("COLUMNID", tmpColumnId);

				// On the first personalization, every column takes its default visibility except
				// the target column with displayStatus false, which is hidden. A true or null
				// displayStatus for the target also keeps its default.
				if ((tmpColumnId.longValue() != columnId.longValue()) || (displayStatus == null)||
				    (displayStatus.booleanValue())){	
				  if ((tmpColumnId.longValue() == columnId.longValue()) && (displayStatus != null) &&
				  (!displayStatus.booleanValue())){
				    row.set("ISVISIBLE", Boolean.valueOf(false));
				  }
				  else
				    row.set("ISVISIBLE", Boolean.valueOf(!obj.hide.booleanValue()));
				}
				else {
				  row.set("ISVISIBLE", Boolean.valueOf(false));
				}

				// Only the target column takes newWidth; all others keep their default WIDTH.
				if (newWidth != null) {
					if (tmpColumnId.longValue() != columnId.longValue())
						row.set("WIDTH", obj.width);
					else {
						row.set("WIDTH", newWidth);
					}
				} else {
					row.set("WIDTH", obj.width);
				}
				Long l = tmpOrderId;tmpOrderId = Long.valueOf(tmpOrderId.longValue() + 1L);
				row.set("ORDERID", l);
				dObj.addRow(row);
			}
		}

		ResourcesUtil.getInstance().update(dObj);
		cri = new Criteria(Column.getColumn("FlexiViewSQL", "USERID"), userId, QueryConstants.EQUAL);
		cri = cri.and(Column.getColumn("FlexiViewSQL", "VIEWID"), viewId, QueryConstants.EQUAL);
		ResourcesUtil.getInstance().delete(cri);
	}

	/**
	 * Returns the view's ISDEFAULTINSELECT columns, which getSelectQuery adds to the select list
	 * even when they are not displayed. If the user has hidden some of them, only those hidden
	 * ones are returned; otherwise all default-select columns are. Each comes back with hide false
	 * from getColumnObject, so addSelectColumnList selects it.
	 */
	private ArrayList<FlexColumn> getDefaultSelectColumnDetails(Long viewId) throws Exception {
		DataObject searchFlexiColumns = getAllColumns(viewId);
		Criteria cri = new Criteria(Column.getColumn("FlexiColumn", "ISDEFAULTINSELECT"), Boolean.valueOf(true), QueryConstants.EQUAL);
		ArrayList<Long> columnIds = new ArrayList();
		Row row = null;
		Iterator it = searchFlexiColumns.getRows("FlexiColumn", cri);
		while (it.hasNext()) {
			row = (Row) it.next();
			columnIds.add((Long) row.get("FLEXICOLUMNID"));
		}

		Long userId = ServiceDeskUtil.getInstance().getUserId();
		cri = new Criteria(Column.getColumn("DisplayColumnDetails", "COLUMNID"), columnIds.toArray(), QueryConstants.IN);
		cri = cri.and(Column.getColumn("DisplayColumnDetails", "VIEWID"), viewId, QueryConstants.EQUAL);
		cri = cri.and(Column.getColumn("DisplayColumnDetails", "USERID"), userId, QueryConstants.EQUAL);

		DataObject dObj = getPersonalizedColumnsAsDO(viewId, userId);

		it = dObj.getRows("DisplayColumnDetails", cri);

		ArrayList<FlexColumn> flexiColumnList = new ArrayList();
		boolean isListViewPersonalized = false;
		while (it.hasNext()) {
			row = (Row) it.next();
			if (!((Boolean) row.get("ISVISIBLE")).booleanValue()) {
				row = searchFlexiColumns.getRow("FlexiColumn", new Criteria(Column.getColumn("FlexiColumn", "FLEXICOLUMNID"),
						(Long) row.get("COLUMNID"), QueryConstants.EQUAL));
				flexiColumnList.add(getColumnObject(viewId, row));
				isListViewPersonalized = true;
			}
		}
		if (!isListViewPersonalized) {
			cri = new Criteria(Column.getColumn("FlexiColumn", "ISDEFAULTINSELECT"), Boolean.valueOf(true), QueryConstants.EQUAL);
			it = searchFlexiColumns.getRows("FlexiColumn", cri);
			while (it.hasNext()) {
				row = (Row) it.next();
				flexiColumnList.add(getColumnObject(viewId, row));
			}
		}
		return flexiColumnList;
	}

	/**
	 * Builds a minimal column object (title, id, table with alias preferred, name, alias and table
	 * id), always with hide false.
	 */
	private FlexColumn getColumnObject(Long viewId, Row row) throws Exception {
		FlexColumn obj = new FlexColumn();
		if (row.get("DISPLAYNAME") != null) {
			obj.display = ((String) row.get("DISPLAYNAME"));
		} else {
			obj.display = ((String) row.get("NAME"));
		}
		obj.id = ((Long) row.get("FLEXICOLUMNID"));
		obj.tablename = getTableName((Long) row.get("FLEXITABLEID"), viewId);
		obj.name = ((String) row.get("NAME"));
		obj.alias = ((String) row.get("ALIAS"));
		obj.tableid = ((Long) row.get("FLEXITABLEID"));
		obj.hide = Boolean.valueOf(false);
		return obj;
	}

	/**
	 * Loads every FlexiColumn of the view's tables, ordered by ORDERID, under the cache key
	 * "VIEW_COLUMN_DETAILS" plus the view id. When the view has no FlexiTable rows, nothing is
	 * queried or cached and null is returned.
	 */
	private DataObject getAllColumns(Long viewId) throws Exception {
		ArrayList tableNames = new ArrayList(1);
		tableNames.add("FlexiColumn");
		DataObject searchFlexiColumns = (DataObject) CacheManager.getCacheRepository().getFromCache("VIEW_COLUMN_DETAILS" + viewId, tableNames,
				true);
		if (searchFlexiColumns == null) {
			DataObject tmpObj = DataAccessUtil.getInstance().get("FlexiTable",
					new Criteria(Column.getColumn("FlexiTable", "VIEWID"), viewId, QueryConstants.EQUAL));
			if (tmpObj.containsTable("FlexiTable")) {
				ArrayList tableIds = new ArrayList();
				Iterator it = tmpObj.getRows("FlexiTable");
				while (it.hasNext()) {
					tableIds.add((Long) ((Row) it.next()).get("FLEXITABLEID"));
				}
				SelectQuery sql = new SelectQueryImpl(Table.getTable("FlexiColumn"));
				sql.setCriteria(new Criteria(Column.getColumn("FlexiColumn", "FLEXITABLEID"), tableIds.toArray(), QueryConstants.IN));
				sql.addSelectColumn(Column.getColumn("FlexiColumn", "*"));

				SortColumn sort = new SortColumn(Column.getColumn("FlexiColumn", "ORDERID"), true);
				sql.addSortColumn(sort);
				searchFlexiColumns = DataAccessUtil.getInstance().get(sql);
				CacheManager.getCacheRepository().addToCache("VIEW_COLUMN_DETAILS" + viewId, searchFlexiColumns, tableNames);
			}
		}
		return searchFlexiColumns;
	}

	/**
	 * Returns the view's columns as the user sees them. With personal rows, only personalized
	 * columns are included; the personal rows set order (the map keeps the ORDERID order of the
	 * query), visibility and width. Without personal rows, all view columns are returned in
	 * definition order with their default visibility. isdefaultinselect is filled only in the
	 * personalized branch.
	 */
	private ArrayList<FlexColumn> getColumnDetails(Long viewId) throws Exception {
		Row row = null;
		DataObject searchFlexiColumns = getAllColumns(viewId);
		Criteria cri = null;
		Long userId = ServiceDeskUtil.getInstance().getUserId();
		HashMap<Long, Row> personalizedColumns = getPersonalizedColumns(viewId, userId);
		int objSize = personalizedColumns == null ? searchFlexiColumns.size("FlexiColumn") : personalizedColumns.size();

		ArrayList flexiColumnList = new ArrayList();
		DataObject alltables = getAllTables(viewId);

		if ((personalizedColumns != null) && (personalizedColumns.size() > 0)) {
			Long selectedColumnId = null;
			Row persRow = null;
			Iterator it = personalizedColumns.keySet().iterator();
			while (it.hasNext()) {
				selectedColumnId = (Long) it.next();
				cri = new Criteria(Column.getColumn("FlexiColumn", "FLEXICOLUMNID"), selectedColumnId, QueryConstants.EQUAL);
				row = searchFlexiColumns.getRow("FlexiColumn", cri);
				persRow = personalizedColumns.get(selectedColumnId);

				FlexColumn obj = new FlexColumn();
				if (row.get("DISPLAYNAME") != null) {
					obj.display = ((String) row.get("DISPLAYNAME"));
				} else {
					obj.display = ((String) row.get("NAME"));
				}
				obj.id = ((Long) row.get("FLEXICOLUMNID"));
				obj.ispkcolumn = ((Boolean) row.get("ISPKCOLUMN"));
				obj.isdatecolumn = ((Boolean) row.get("ISDATECOLUMN"));
				obj.istimecolumn = ((Boolean) row.get("ISTIMECOLUMN"));
				obj.name = ((String) row.get("NAME"));
				obj.alias = ((String) row.get("ALIAS"));
				obj.type = ((String) row.get("TYPE"));
				obj.width = ((Integer) row.get("WIDTH"));
				obj.sortable = ((Boolean) row.get("SORTABLE"));
				obj.search = ((Boolean) row.get("SEARCHABLE"));
				obj.editable = ((Boolean) row.get("ISEDITABLE"));
				obj.tablename = getTableName(alltables, (Long) row.get("FLEXITABLEID"), viewId);
				obj.tableid = ((Long) row.get("FLEXITABLEID"));
				obj.orderid = ((Long) row.get("ORDERID"));
				obj.linkid = ((Long) row.get("LINKID"));
				obj.isdefaultinselect = ((Boolean) row.get("ISDEFAULTINSELECT"));

				// Personal ISVISIBLE false becomes hide true, and a null personal WIDTH keeps the
				// default width.
				if (((Boolean) persRow.get("ISVISIBLE")).booleanValue()) {
					obj.hide = Boolean.valueOf(false);
				} else {
					obj.hide = Boolean.valueOf(true);
				}

				if (persRow.get("WIDTH") != null) {
					obj.width = ((Integer) persRow.get("WIDTH"));
				}

				if (row.get("ORDERID") != null) {
					obj.orderid = ((Long) persRow.get("ORDERID"));
				}

				flexiColumnList.add(obj);
			}
		} else {
			Iterator it = searchFlexiColumns.getRows("FlexiColumn");
			row = null;
			while (it.hasNext()) {
				row = (Row) it.next();
				FlexColumn obj = new FlexColumn();
				if (row.get("DISPLAYNAME") != null) {
					obj.display = ((String) row.get("DISPLAYNAME"));
				} else {
					obj.display = ((String) row.get("NAME"));
				}
				obj.id = ((Long) row.get("FLEXICOLUMNID"));
				obj.ispkcolumn = ((Boolean) row.get("ISPKCOLUMN"));
				obj.isdatecolumn = ((Boolean) row.get("ISDATECOLUMN"));
				obj.istimecolumn = ((Boolean) row.get("ISTIMECOLUMN"));
				obj.name = ((String) row.get("NAME"));
				obj.alias = ((String) row.get("ALIAS"));
				obj.type = ((String) row.get("TYPE"));
				obj.width = ((Integer) row.get("WIDTH"));
				obj.sortable = ((Boolean) row.get("SORTABLE"));
				obj.search = ((Boolean) row.get("SEARCHABLE"));
				obj.editable = ((Boolean) row.get("ISEDITABLE"));
				obj.tablename = getTableName(alltables, (Long) row.get("FLEXITABLEID"), viewId);
				obj.tableid = ((Long) row.get("FLEXITABLEID"));
				obj.orderid = ((Long) row.get("ORDERID"));
				obj.hide = Boolean.valueOf(!((Boolean) row.get("ISVISIBLE")).booleanValue());
				obj.linkid = ((Long) row.get("LINKID"));
				flexiColumnList.add(obj);
			}
		}
		return flexiColumnList;
	}

	/**
	 * Maps COLUMNID to its personal row in ORDERID order. Returns null, not an empty map, when the
	 * user has no rows for the view.
	 */
	private HashMap getPersonalizedColumns(Long viewId, Long userId) throws Exception {
		DataObject dObj = getPersonalizedColumnsAsDO(viewId, userId);
		HashMap columns = null;
		if (dObj.containsTable("DisplayColumnDetails")) {
			columns = new LinkedHashMap(dObj.size("DisplayColumnDetails"));
			Row row = null;
			Iterator it = dObj.getRows("DisplayColumnDetails");
			while (it.hasNext()) {
				row = (Row) it.next();
				columns.put((Long) row.get("COLUMNID"), row);
			}
		}
		return columns;
	}

	private DataObject getPersonalizedColumnsAsDO(Long viewId, Long userId) throws Exception {
		ArrayList tableNames = new ArrayList(1);
		tableNames.add("DisplayColumnDetails");
		// The cache key is per view and user, so view 12 and user 5 give "PERS_VIEW_12_5"; it is
		// registered against DisplayColumnDetails.
		DataObject dObj = (DataObject) CacheManager.getCacheRepository().getFromCache("PERS_VIEW_" + viewId + "_" + userId, tableNames, false);
		if (dObj == null) {
			Criteria cri = new Criteria(Column.getColumn("DisplayColumnDetails", "VIEWID"), viewId, QueryConstants.EQUAL);
			cri = cri.and(Column.getColumn("DisplayColumnDetails", "USERID"), userId, QueryConstants.EQUAL);

			SelectQuery sql = new SelectQueryImpl(Table.getTable("DisplayColumnDetails"));
			sql.addSelectColumn(Column.getColumn("DisplayColumnDetails", "*"));
			sql.setCriteria(cri);
			SortColumn sort = new SortColumn(Column.getColumn("DisplayColumnDetails", "ORDERID"), true);
			sql.addSortColumn(sort);
			dObj = DataAccessUtil.getInstance().get(sql);

			CacheManager.getCacheRepository().addToCache("PERS_VIEW_" + viewId + "_" + userId, dObj, tableNames);
		}
		return dObj;
	}

	public SelectQuery getSelectQuery(Long viewId, boolean addSelectColumn) throws Exception {
		return getSelectQuery(viewId, addSelectColumn, null, null);
	}

	/**
	 * Returns the view query for the current user. With no search text and no filters, the query
	 * saved in FlexiViewSQL is reused. Otherwise, or when none is saved, the query is rebuilt from
	 * the personalized columns plus the default-select columns, its joins and, if addSelectColumn
	 * is set, the visible select columns. The rebuilt query is saved as the user's new query.
	 */
	public SelectQuery getSelectQuery(Long viewId, boolean addSelectColumn, ArrayList<FilterColumn> filterColumnDetails, String searchText)
			throws Exception {
		Long userId = ServiceDeskUtil.getInstance().getUserId();
		SelectQuery sql = null;
		if (((searchText == null) || (searchText.trim() == "")) && ((filterColumnDetails == null) || (filterColumnDetails.size() == 0))) {
			sql = getSelectQuery(userId, viewId);
		}
		if (sql == null) {
			ArrayList<FlexColumn> selectedList = getColumnDetails(viewId);
			ArrayList<FlexColumn> defaulSelectedList = getDefaultSelectColumnDetails(viewId);
			for (FlexColumn colObj : defaulSelectedList) {
				selectedList.add(colObj);
			}

			DataObject alltables = getAllTables(viewId);
			String baseTable = getBaseTable(viewId);
			sql = new SelectQueryImpl(Table.getTable(baseTable));

			TableDefinition td = MetaDataUtil.getTableDefinitionByName(baseTable);
			Row row = alltables.getRow("FlexiTable", new Criteria(Column.getColumn("FlexiTable", "NAME"), baseTable, QueryConstants.EQUAL, false));

			// Filters and search text matter here: addJoins keeps the joins their tables need, and
			// it skips join pruning when search text is given.
			sql = addJoins(sql, baseTable, viewId, selectedList, alltables, filterColumnDetails, searchText);

			if (addSelectColumn) {
				sql = addSelectColumnList(sql, viewId, selectedList, alltables);
			}
			saveListViewSQL(viewId, userId, sql);
		}
		return sql;
	}

	/**
	 * Stores the query through QueryUtil to get a QUERYID, deletes the user's previous
	 * FlexiViewSQL link for the view, then links the new id. Each user and view therefore keep at
	 * most one saved query link.
	 */
	private void saveListViewSQL(Long viewId, Long userId, SelectQuery sql) throws Exception {
		DataObject dataobject = ResourcesUtil.getInstance().constructDataObject();
		Row row = QueryUtil.addSelectQueryIntoDO(sql, dataobject);
		ResourcesUtil.getInstance().add(dataobject);
		Long queryID = (Long) row.get("QUERYID");
		Criteria criteria = new Criteria(Column.getColumn("FlexiViewSQL", "VIEWID"), viewId, QueryConstants.EQUAL);
		criteria = criteria.and(Column.getColumn("FlexiViewSQL", "USERID"), userId, QueryConstants.EQUAL);
		ResourcesUtil.getInstance().delete(criteria);

		dataobject = ResourcesUtil.getInstance().constructDataObject();
		row = new Row("FlexiViewSQL");
		row.set("VIEWID", viewId);
		row.set("USERID", userId);
		row.set("QUERYID", queryID);
		dataobject.addRow(row);
		ResourcesUtil.getInstance().add(dataobject);
	}

	/**
	 * Returns the query linked in FlexiViewSQL for this user and view, or null when no link is
	 * stored.
	 */
	private SelectQuery getSelectQuery(Long userId, Long viewId) throws Exception {
		Long queryID = getQueryId(userId, viewId);
		if (queryID != null) {
			return QueryUtil.getSelectQuery(queryID);
		}
		return null;
	}

	/**
	 * Loads the stored query of a custom view; returns null when the id has no row.
	 */
	private SelectQuery getCustomSelectQuery(Long customViewId) throws Exception {
		Criteria cri = new Criteria(Column.getColumn("FlexiCustomViews", "CUSTOMVIEWID"), customViewId, QueryConstants.EQUAL);
		DataObject dObj = DataAccessUtil.getInstance().get("FlexiCustomViews", cri);
		Long queryId = null;
		if (dObj.containsTable("FlexiCustomViews")) {
			Row row = dObj.getFirstRow("FlexiCustomViews");
			if (row != null) {
				queryId = (Long) row.get("QUERYID");
				return QueryUtil.getSelectQuery(queryId);
			}
		}

		return null;
	}

	private Long getQueryId(Long userId, Long viewId) throws Exception {
		Long queryId = null;
		Criteria cri = new Criteria(Column.getColumn("FlexiViewSQL", "USERID"), userId, QueryConstants.EQUAL);
		cri = cri.and(Column.getColumn("FlexiViewSQL", "VIEWID"), viewId, QueryConstants.EQUAL);
		DataObject dObj = DataAccessUtil.getInstance().get("FlexiViewSQL", cri);

		if (dObj.containsTable("FlexiViewSQL")) {
			Row row = dObj.getFirstRow("FlexiViewSQL");
			if (row != null) {
				queryId = (Long) row.get("QUERYID");
			}
		}
		return queryId;
	}

	/**
	 * Adds a select column for every non-hidden column, using the configured alias when one is
	 * set; hidden columns stay out of the query.
	 */
	private SelectQuery addSelectColumnList(SelectQuery sql, Long viewId, ArrayList<FlexColumn> columnList, DataObject alltables)
			throws Exception {

		Long userId = ServiceDeskUtil.getInstance().getUserId();
		SDResourceBundle bnd = new SDResourceBundle(userId);

		for (FlexColumn obj : columnList) {
			if (!obj.hide.booleanValue()) {
				if (obj.alias == null) {
					sql.addSelectColumn(Column.getColumn(obj.tablename, obj.name));
				} else {
					sql.addSelectColumn(Column.getColumn(obj.tablename, obj.name, obj.alias));
				}
			}
		}
		return sql;
	}

	private String getTableName(Long columnId, ArrayList<FlexColumn> allColumns) throws Exception {
		for (FlexColumn obj : allColumns) {
			if (obj.id.longValue() == columnId.longValue()) {
				return obj.tablename;
			}
		}
		return null;
	}

	private String getTableName(Long tableId, Long viewId) throws Exception {
		return getTableName(null, tableId, viewId);
	}

	/**
	 * Returns the FlexiTable alias, or the name when no alias is set; null tables are loaded for
	 * the view first.
	 */
	private String getTableName(DataObject alltables, Long tableId, Long viewId) throws Exception {
		if (alltables == null) {
			alltables = getAllTables(viewId);
		}

		Row row = alltables.getRow("FlexiTable", new Criteria(Column.getColumn("FlexiTable", "FLEXITABLEID"), tableId, QueryConstants.EQUAL));
		String tableName = (String) row.get("ALIAS");
		if (tableName == null) {
			tableName = (String) row.get("NAME");
		}
		return tableName;
	}

	/**
	 * Adds one join per parent/child FlexiTable pair using the schema's foreign keys, then decides
	 * which joined tables must survive pruning. Tables are read in FLEXITABLEID order, as
	 * getAllTables sorts them. A table without a parent, or with no foreign key to its parent,
	 * adds nothing.
	 */
	private SelectQuery addJoins(SelectQuery sql, String baseTable, Long viewId, ArrayList<FlexColumn> selectedList, DataObject tableObj,
			ArrayList<FilterColumn> filterColumnDetails, String searchText) throws Exception {
		Row row = null;
		Row parentRow = null;
		Join join = null;

		String childTable = null;
		String joinwith = null;
		String parentTable = null;
		String childTableAlias = null;
		String parentTableAlias = null;
		String[] parentColumnId = null;
		String[] childColumnId = null;
		Boolean isMandatoryInJoin = null;
		ArrayList<String> mandatoryTableJoinList = new ArrayList();

		int joinType = 0;
		Long parentTableId = null;
		Iterator it = tableObj.getRows("FlexiTable");
		while (it.hasNext()) {
			row = (Row) it.next();

			isMandatoryInJoin = (Boolean) row.get("ISMANDATORYINJOIN");

			parentTableId = (Long) row.get("PARENTTABLEID");
			if (parentTableId == null)
				// No parents for this table
				continue;
			childTable = (String) row.get("NAME");
			joinwith = (String) row.get("JOIN_WITH");

			childTableAlias = row.get("ALIAS") == null ? childTable : (String) row.get("ALIAS");

			parentRow = getParentTable(tableObj, (Long) row.get("PARENTTABLEID"));
			parentTable = (String) parentRow.get("NAME");
			parentTableAlias = parentRow.get("ALIAS") == null ? parentTable : (String) parentRow.get("ALIAS");

			List<ForeignKeyDefinition> fkdList = MetaDataUtil.getForeignKeys(parentTable, childTable);
			List<ColumnDefinition> columnList = null;
			if (fkdList == null) {
				continue;
			}

			String masterTableName = null;
			ForeignKeyDefinition fkd = null;
			for (Iterator iterator = fkdList.iterator(); iterator.hasNext();) {
				fkd = (ForeignKeyDefinition) iterator.next();
				String definedColumn = null;
				try {
					// When the first FK column is defined on the parent table, the parent holds
					// the FK columns and the child the referenced ones; otherwise the roles swap.
					// A lookup that throws counts as not defined.
					definedColumn = MetaDataUtil.getDefinedColumnName(parentTable, (String) fkd.getFkColumns().get(0));

				} catch (Exception exp) {

				}
				if (definedColumn != null) {
					parentColumnId = getStringArray(fkd.getFkColumns().toArray());
					childColumnId = getStringArray(fkd.getFkRefColumns().toArray());
				} else {
					childColumnId = getStringArray(fkd.getFkColumns().toArray());
					parentColumnId = getStringArray(fkd.getFkRefColumns().toArray());
				}

				// JOIN_WITH picks one foreign key when several link the two tables: JOIN_WITH
				// "OWNERID" keeps only the key whose columns include OWNERID, and without it every
				// key adds a join. A null or "LEFT" JOIN_TYPE gives a left join; any other value
				// gives an inner join.
				if ((joinwith == null) || (fkd.getFkColumns().contains(joinwith))) {
					joinType = Join.LEFT_JOIN;
					if ((row.get("JOIN_TYPE") == null) || (row.get("JOIN_TYPE").toString().equalsIgnoreCase("LEFT"))) {
						joinType = Join.LEFT_JOIN;
					} else {
						joinType = Join.INNER_JOIN;
					}

					join = new Join(parentTable, childTable, parentColumnId, childColumnId, parentTableAlias, childTableAlias, joinType);
					sql.addJoin(join);

					// Mandatory tables, and every joined table when search text is given, are
					// listed so optimizeSQL keeps their joins.
					if ((isMandatoryInJoin.booleanValue()) || ((searchText != null) && (searchText.trim() != ""))) {
						mandatoryTableJoinList.add(childTable);
					}
				}
			}
		}

		ArrayList<String> criteriaTableList = null;
		// Tables used by filters keep their joins, because criteria will name their columns.
		if (filterColumnDetails != null) {
			criteriaTableList = new ArrayList(filterColumnDetails.size());
			for (FilterColumn filterObj : filterColumnDetails) {
				if (filterObj.tableName != null) {
					criteriaTableList.add(filterObj.tableName);
				}
			}
		}

		if (mandatoryTableJoinList.size() > 0) {
			if (criteriaTableList == null) {
				criteriaTableList = new ArrayList(mandatoryTableJoinList.size());
			}

			for (String mandatoryTable : mandatoryTableJoinList) {
				criteriaTableList.add(mandatoryTable);
			}
		}

		// Pruning runs only without search text. With search text all joins stay, since the global
		// search may reach any text column.
		if (searchText == null) {
			return optimizeSQL(sql, viewId, baseTable, selectedList, criteriaTableList);
		}

		return sql;
	}

	/**
	 * Drops joins nothing needs and returns a new query on the base table with the original select
	 * columns and the surviving joins. A join is removed when its referenced table is not in
	 * criteriaTableList, has no visible column and is not the base of another join. After each
	 * removal the scan restarts from the end, because removing a child can leave its parent
	 * unused: for joins A-B and B-C with no visible column in B or C, C goes first, then B.
	 */
	private SelectQuery optimizeSQL(SelectQuery sql, Long viewId, String baseTableName, ArrayList<FlexColumn> selectedList,
			ArrayList criteriaTableList) throws Exception {
		SelectQuery tmpSQL = (SelectQuery) sql.clone();
		List<Join> joins = tmpSQL.getJoins();
		int size = joins.size();
		if (size > 0) {
			String referenceTable = null;
			String baseTable = null;
			Join join = null;

			for (int i = size - 1; i >= 0; i--) {
				join = joins.get(i);
				referenceTable = join.getReferencedTableAlias() == null ? join.getReferencedTableName() : join.getReferencedTableAlias();

				baseTable = join.getBaseTableAlias() == null ? join.getBaseTableName() : join.getBaseTableAlias();

				if (((criteriaTableList == null) || (!criteriaTableList.contains(referenceTable)))
						&& (!isColumnSelected(viewId, referenceTable, joins, selectedList))) {
					joins.remove(i);
					// Setting i to the new size makes the loop's decrement resume at the new last
					// join.
					i = joins.size();
				}
			}
		}

		List<Column> selectedColumns = sql.getSelectColumns();
		SelectQuery sqlObj = new SelectQueryImpl(Table.getTable(baseTableName));
		for (Column col : selectedColumns) {
			sqlObj.addSelectColumn(col);
		}

		for (Join join : joins) {
			sqlObj.addJoin(join);
		}
		return sqlObj;
	}

	/**
	 * True when the table, looked up by name and then by alias, has a visible column in the list,
	 * or when it is the base side of any remaining join, meaning a child table is still joined
	 * from it.
	 */
	private boolean isColumnSelected(Long viewId, String referenceTable, List joins, ArrayList<FlexColumn> columnDetails) throws Exception {
		DataObject alltables = getAllTables(viewId);

		Row tmpRow = alltables.getRow("FlexiTable", new Criteria(Column.getColumn("FlexiTable", "NAME"), referenceTable, QueryConstants.EQUAL, false));
		if (tmpRow == null) {
			tmpRow = alltables.getRow("FlexiTable", new Criteria(Column.getColumn("FlexiTable", "ALIAS"), referenceTable, QueryConstants.EQUAL, false));
		}
		Long tableId = (Long) tmpRow.get("FLEXITABLEID");
		for (FlexColumn obj : columnDetails) {
			if ((obj.tableid.equals(tableId)) && (!obj.hide.booleanValue())) {
				return true;
			}
		}

		int size = joins.size();
		Join tmpJoin = null;
		String baseTable = null;
		for (int i = 0; i < size; i++) {
			tmpJoin = (Join) joins.get(i);
			baseTable = tmpJoin.getBaseTableAlias() == null ? tmpJoin.getBaseTableName() : tmpJoin.getBaseTableAlias();

			if (referenceTable.equalsIgnoreCase(baseTable)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Copies each element's toString into a String array of the same length.
	 */
	private String[] getStringArray(Object[] columnNames) {
		String[] tmp = new String[columnNames.length];
		int i = 0;
		for (Object tmpColumnName : columnNames) {
			tmp[(i++)] = tmpColumnName.toString();
		}
		return tmp;
	}

	private Row getParentTable(DataObject dObj, Long parentTableId) throws Exception {
		return dObj.getRow("FlexiTable", new Criteria(Column.getColumn("FlexiTable", "FLEXITABLEID"), parentTableId, QueryConstants.EQUAL));
	}

	/**
	 * Loads the view's FlexiTable rows ordered by FLEXITABLEID under the cache key "VIEW_DETAILS"
	 * plus the view id; addJoins relies on this order.
	 */
	private DataObject getAllTables(Long viewId) throws Exception {
		ArrayList tableNames = new ArrayList(1);
		tableNames.add("FlexiTable");

		DataObject searchFlexiTables = (DataObject) CacheManager.getCacheRepository().getFromCache("VIEW_DETAILS" + viewId, tableNames, false);
		if (searchFlexiTables == null) {
			SelectQuery query = new SelectQueryImpl(Table.getTable("FlexiTable"));
			query.addSelectColumn(Column.getColumn("FlexiTable", "*"));
			query.setCriteria(new Criteria(Column.getColumn("FlexiTable", "VIEWID"), viewId, QueryConstants.EQUAL));

			query.addSortColumn(new SortColumn(Column.getColumn("FlexiTable", "FLEXITABLEID"), true));

			searchFlexiTables = DataAccessUtil.getInstance().get(query);
			CacheManager.getCacheRepository().addToCache("VIEW_DETAILS" + viewId, searchFlexiTables, tableNames);
		}
		return searchFlexiTables;
	}

	/**
	 * Reads the stored filter rows of a custom view; tableName and columnName are not filled here.
	 */
	public ArrayList<FilterColumn> getFilterColumnDetails(Long customViewId) throws Exception {
		ArrayList<FilterColumn> fcols = new ArrayList();
		DataObject dObj = DataAccessUtil.getInstance().get("FlexiFilterColumns",
				new Criteria(Column.getColumn("FlexiFilterColumns", "CUSTOMVIEWID"), customViewId, QueryConstants.EQUAL));
		if (dObj.containsTable("FlexiFilterColumns")) {
			Row row = null;
			Iterator it = dObj.getRows("FlexiFilterColumns");
			while (it.hasNext()) {
				FilterColumn obj = new FilterColumn();
				row = (Row) it.next();

				obj.columnId = ((Long) row.get("COLUMN_ID"));
				obj.criteriaId = ((Long) row.get("CRITERIA_ID"));
				obj.matchCriteria = ((String) row.get("MATCH_TYPE"));
				obj.value = ((String) row.get("VALUE"));
				fcols.add(obj);
			}
		}
		return fcols;
	}

	/**
	 * Removes the custom view row and then its stored query; an unknown id does nothing.
	 */
	public void deleteCustomView(Long customViewId) throws Exception {
		DataObject tObj = DataAccessUtil.getInstance().get("FlexiCustomViews",
				new Criteria(Column.getColumn("FlexiCustomViews", "CUSTOMVIEWID"), customViewId, QueryConstants.EQUAL));
		if (tObj.containsTable("FlexiCustomViews")) {
			Long queryId = (Long) tObj.getFirstRow("FlexiCustomViews").get("QUERYID");
			DataAccessUtil.getInstance().delete(new Criteria(Column.getColumn("FlexiCustomViews", "CUSTOMVIEWID"), customViewId, QueryConstants.EQUAL));
			DataAccessUtil.getInstance().delete(new Criteria(Column.getColumn("SelectQuery", "QUERYID"), queryId, QueryConstants.EQUAL));
		}
	}

	/**
	 * Saves a custom filter view built from request fields and returns its new id, or -1 when the
	 * add returns no view row. A positive customViewId is deleted first, so saving again replaces
	 * the old view under a new id.
	 */
	public Long saveCustomView(HttpServletRequest request) throws Exception {
		if (request.getParameter("customViewId") != null) {
			Long customViewId = Long.valueOf(request.getParameter("customViewId"));
			if (customViewId.longValue() > 0L) {
				deleteCustomView(customViewId);
			}
		}

		String parameter = null;

		String filterColumn = "_filterColumn_";
		String criteriaColumn = "selectCriteria_";
		String criteriaValue = "criteriaValue_";
		String matchType = "matchType_";
		String separator = "_";
		String[] tempValues = null;
		ArrayList<Long> sortedIds = new ArrayList();
		HashMap filters = new LinkedHashMap();
		Enumeration it = request.getParameterNames();
		while (it.hasMoreElements()) {
			parameter = (String) it.nextElement();
			// Filter rows arrive as "<order>_filterColumn_<n>" parameters: "2_filterColumn_5"
			// splits into ["2", "filterColumn", "5"], mapping order 2 to row 5. The row's column
			// id is that parameter's value, and its criterion, value and match type come from
			// selectCriteria_5, criteriaValue_5 and matchType_5.
			if (parameter.indexOf(filterColumn) >= 0) {
				tempValues = parameter.split(separator);
				sortedIds.add(Long.valueOf(tempValues[0]));
				filters.put(Long.valueOf(tempValues[0]), Long.valueOf(tempValues[2]));
			}
		}
		Collections.sort(sortedIds);

		Long viewId = Long.valueOf(request.getParameter("viewId"));
		Long userId = ServiceDeskUtil.getInstance().getUserId();

		ArrayList<FlexColumn> allColumns = getColumnDetails(viewId);

		ArrayList<FilterColumn> filterColumnDetails = new ArrayList();
		String matchCriteria = "and";

		for (Long filterId : sortedIds) {
			FilterColumn obj = new FilterColumn();
			obj.columnId = Long.valueOf(request.getParameter(filterId + filterColumn + filters.get(filterId)));
			obj.criteriaId = Long.valueOf(request.getParameter(criteriaColumn + filters.get(filterId)));
			obj.value = request.getParameter(criteriaValue + filters.get(filterId));
			// The first filter is combined with "and", and each later one uses the match type
			// chosen on the previous row. orginalMatchCriteria keeps the row's own choice for
			// storage.
			obj.matchCriteria = matchCriteria;
			matchCriteria = request.getParameter(matchType + filters.get(filterId));
			obj.orginalMatchCriteria = matchCriteria;
			obj.tableName = getTableName(obj.columnId, allColumns);
			filterColumnDetails.add(obj);
		}

		Criteria customCriteria = constructCriteria(viewId, filterColumnDetails, allColumns);

		// The query is built with the filter tables so their joins survive pruning; the filter
		// criteria are then ANDed onto any criteria it already has.
		SelectQuery sql = getSelectQuery(viewId, true, filterColumnDetails, null);

		Criteria existingCriteria = sql.getCriteria();
		if ((existingCriteria != null) && (customCriteria != null)) {
			existingCriteria = existingCriteria.and(customCriteria);
			sql.setCriteria(existingCriteria);
		} else if (customCriteria != null) {
			sql.setCriteria(customCriteria);
		}

		DataObject tmpObj = ResourcesUtil.getInstance().constructDataObject();
		Row row = QueryUtil.addSelectQueryIntoDO(sql, tmpObj);
		ResourcesUtil.getInstance().add(tmpObj);
		Long queryID = (Long) row.get("QUERYID");

		DataObject dObject = DataAccessUtil.getInstance().constructDataObject();
		// The filter rows take CUSTOMVIEWID from the view row before anything is added, and the
		// view row and its filter rows are added in one DataObject.
		Row customViewRow = new Row("FlexiCustomViews");
		customViewRow.set("VIEWNAME", request.getParameter("flexiViewName"));
		customViewRow.set("QUERYID", queryID);
		customViewRow.set("USERID", userId);
		dObject.addRow(customViewRow);

		for (FilterColumn columnObj : filterColumnDetails) {
			row = new Row("FlexiFilterColumns");
			row.set("CUSTOMVIEWID", customViewRow.get("CUSTOMVIEWID"));
			row.set("COLUMN_ID", columnObj.columnId);
			row.set("CRITERIA_ID", columnObj.criteriaId);
			row.set("MATCH_TYPE", columnObj.orginalMatchCriteria);
			row.set("VALUE", columnObj.value);

			dObject.addRow(row);
		}

		dObject = DataAccessUtil.getInstance().add(dObject);

		if (dObject.containsTable("FlexiCustomViews")) {
			return (Long) dObject.getFirstRow("FlexiCustomViews").get("CUSTOMVIEWID");
		}
		return Long.valueOf(-1L);
	}

	/**
	 * Combines the filters left to right. Criterion 3 adds LIKE and 4 adds NOT LIKE, both with the
	 * value wrapped in asterisks; 7 adds EQUAL; any other id or an unknown column is skipped. Each
	 * condition joins the result so far through matchCriteria: (3, "net") then (7, "5", or) give
	 * (col1 LIKE *net*) OR col2 = 5. The wrapped value is written back to filterObj, so that is
	 * what saveCustomView stores. Returns null when no filter applies.
	 */
	private Criteria constructCriteria(Long viewId, ArrayList<FilterColumn> filterObjs, ArrayList<FlexColumn> allColumns) throws Exception {
		Criteria tempCri = null;
		for (FilterColumn filterObj : filterObjs) {
			Long columnId = filterObj.columnId;
			FlexColumn columnObj = null;
			for (FlexColumn obj : allColumns) {
				if (obj.id.longValue() == filterObj.columnId.longValue()) {
					columnObj = obj;
				}
			}

			if (columnObj != null) {
				if (filterObj.criteriaId.longValue() == 3L) {
					filterObj.value = ("*" + filterObj.value + "*");
					if (tempCri != null) {
						if ("and".equalsIgnoreCase(filterObj.matchCriteria)) {
							tempCri = tempCri.and(Column.getColumn(columnObj.tablename, columnObj.name), filterObj.value, QueryConstants.LIKE, false);
						} else {
							tempCri = tempCri.or(Column.getColumn(columnObj.tablename, columnObj.name), filterObj.value, QueryConstants.LIKE, false);
						}
					} else {
						tempCri = new Criteria(Column.getColumn(columnObj.tablename, columnObj.name), filterObj.value, QueryConstants.LIKE, false);
					}
				} else if (filterObj.criteriaId.longValue() == 4L) {
					filterObj.value = ("*" + filterObj.value + "*");
					if (tempCri != null) {
						if ("and".equalsIgnoreCase(filterObj.matchCriteria)) {
							tempCri = tempCri.and(Column.getColumn(columnObj.tablename, columnObj.name), filterObj.value, QueryConstants.NOT_LIKE, false);
						} else {
							tempCri = tempCri.or(Column.getColumn(columnObj.tablename, columnObj.name), filterObj.value, QueryConstants.NOT_LIKE, false);
						}
					} else {
						tempCri = new Criteria(Column.getColumn(columnObj.tablename, columnObj.name), filterObj.value, QueryConstants.NOT_LIKE, false);
					}
				} else if (filterObj.criteriaId.longValue() == 7L) {
					if (tempCri != null) {
						if ("and".equalsIgnoreCase(filterObj.matchCriteria)) {
							tempCri = tempCri.and(Column.getColumn(columnObj.tablename, columnObj.name), filterObj.value, QueryConstants.EQUAL);
						} else {
							tempCri = tempCri.or(Column.getColumn(columnObj.tablename, columnObj.name), filterObj.value, QueryConstants.EQUAL);
						}
					} else {
						tempCri = new Criteria(Column.getColumn(columnObj.tablename, columnObj.name), filterObj.value, QueryConstants.EQUAL);
					}
				}
			}
		}
		return tempCri;
	}

	public SelectQuery getSelectQuery(Long viewId) throws Exception {
		return getSelectQuery(viewId, true, null, null);
	}

	/**
	 * Returns one page of grid data as XML. A fresh query is built unless the request is a
	 * navigation click with searchText "NIL" and a cached query exists for this user and view;
	 * then the cached query is reused with its criteria and sort. Page and rows-per-page default
	 * to 1 and 10. A missing or non-numeric customViewId or viewId makes parsing throw.
	 */
	public String getXMLData(HttpServletRequest request, boolean reloadCount) throws Exception {
		Long userId = ServiceDeskUtil.getInstance().getUserId();
		Long customViewId = Long.valueOf(request.getParameter("customViewId"));
		Long viewId = Long.valueOf(request.getParameter("viewId"));
		SDResourceBundle bnd = new SDResourceBundle(request);
		SelectQuery sql = null;
		int pageNumber = 1;
		String searchColumnText = null;
		Enumeration it1;
		if (request.getParameter("page") != null) {
			pageNumber = Integer.parseInt(request.getParameter("page"));
		}

		int rowsPerPage = 10;
		if (request.getParameter("rp") != null) {
			rowsPerPage = Integer.parseInt(request.getParameter("rp"));
		}

		Boolean generateFreshSQL = Boolean.valueOf(false);
		Listview cachedListObj = this.activeSQL.get(userId + this.separatorString + viewId);

		String searchText = request.getParameter("searchText");
		// "NIL" is the client's marker for no search text; it is cleared in both branches.
		if ((Boolean.valueOf(request.getParameter("navigationButtonClicked")).booleanValue())
				&& ("NIL".equals(searchText)) && (cachedListObj != null)) {
			searchText = null;
		} else {
			generateFreshSQL = Boolean.valueOf(true);
		}

		if ("NIL".equals(searchText)) {
			searchText = null;
		}

		searchColumnText = "SC-";
		String searchColumnName = null;

		Map<String, String> searchedColumnValues = new LinkedHashMap();
		ArrayList<String> customSearchColumns = new ArrayList();
		it1 = request.getParameterNames();
		while (it1.hasMoreElements()) {
			searchColumnName = (String) it1.nextElement();
			// Column-search fields have two shapes. "<columnId>-SC-<table>-<column>", such as
			// "12-SC-WO-TITLE", records the typed value under "12" for the search row.
			// "SC-<table>-<column>" is queued for updateCustomSearchcriteria when the table and
			// column belong to the view. Blank values are ignored.
			if ((searchColumnName.indexOf(searchColumnText) >= 0) && (!request.getParameter(searchColumnName).trim().equals(this.emptyString))) {
				String[] tmp = searchColumnName.split("-");
				if (tmp.length >= 4) {
					searchedColumnValues.put(tmp[0], request.getParameter(searchColumnName));
				} else if ((tmp.length >= 3) && (isViewColumn(viewId, tmp[1], tmp[2]))) {
					customSearchColumns.add(searchColumnName);
				}
			}
		}

		if (generateFreshSQL.booleanValue()) {
			// Custom view -999 is the view's own query. Parameters "table:column" and
			// "SC-table-column" that name view columns are gathered so addJoins keeps their
			// tables.
			if ((customViewId != null) && (customViewId.longValue() == -999L)) {
				ArrayList<FilterColumn> filterColumnDetails = null;
				String parameter = null;
				String colon = ":";
				Enumeration it = request.getParameterNames();
				while (it.hasMoreElements()) {
					parameter = (String) it.nextElement();
					if (parameter.indexOf(colon) > 0) {
						String[] tmpStr = parameter.split(colon);
						if ((tmpStr.length < 2) || (!isViewColumn(viewId, tmpStr[0], tmpStr[1]))) {
							continue;
						}
						if (filterColumnDetails == null) {
							filterColumnDetails = new ArrayList();
						}

						FilterColumn obj = new FilterColumn();
						obj.tableName = tmpStr[0];
						obj.columnName = tmpStr[1];
						filterColumnDetails.add(obj);
					} else if (parameter.startsWith(searchColumnText)) {
						String[] tmpStr = parameter.split("-");
						if ((tmpStr.length < 3) || (!isViewColumn(viewId, tmpStr[1], tmpStr[2]))) {
							continue;
						}
						if (filterColumnDetails == null) {
							filterColumnDetails = new ArrayList();
						}

						FilterColumn obj = new FilterColumn();
						obj.tableName = tmpStr[1];
						obj.columnName = tmpStr[2];
						filterColumnDetails.add(obj);
					}
				}

				sql = getSelectQuery(viewId, true, filterColumnDetails, searchText);

				if (filterColumnDetails != null) {
					Criteria tmpCri = null;
					for (FilterColumn filterColumn : filterColumnDetails) {
						if (request.getParameter(filterColumn.tableName + colon + filterColumn.columnName) != null) {
							if (tmpCri != null) {
								tmpCri = tmpCri.and(Column.getColumn(filterColumn.tableName, filterColumn.columnName),
										request.getParameter(filterColumn.tableName + colon + filterColumn.columnName), QueryConstants.EQUAL);
							} else {
								tmpCri = new Criteria(Column.getColumn(filterColumn.tableName, filterColumn.columnName),
										request.getParameter(filterColumn.tableName + colon + filterColumn.columnName), QueryConstants.EQUAL);
							}
						}
					}
					// Each "table:column" parameter becomes an equality criterion. The result
					// replaces any criteria on the query, so when only SC- fields were gathered
					// the criteria become null.
					sql.setCriteria(tmpCri);
				}
			} else {
				sql = getCustomSelectQuery(customViewId);
			}

			it1 = request.getParameterNames();
			Criteria cri = null;

			while (it1.hasMoreElements()) {
				searchColumnName = (String) it1.nextElement();
				if ((searchColumnName.indexOf(searchColumnText) >= 0)
						&& (!request.getParameter(searchColumnName).trim().equals(this.emptyString))) {
					String[] tmp = searchColumnName.split("-");
					// A four-part search field whose table and column belong to the view adds a
					// LIKE *value* condition, ANDed onto the criteria so far.
					if ((tmp.length >= 4) && (isViewColumn(viewId, tmp[2], tmp[3]))) {
						cri = getCriteria(sql, searchColumnName, request.getParameter(searchColumnName).trim());
						sql.setCriteria(cri);
					}
				}
			}

			// sortname is "table-column". The sort is added only for a visible column, defaults to
			// ascending, and is saved as the user's default when sortTriggered is present.
			String sortName = request.getParameter("sortname");
			if (sortName != null) {
				String[] tmpSort = sortName.split("-");
				String sortTable = tmpSort[0];
				String sortColumn = tmpSort[1];

				String sortOrder = request.getParameter("sortorder") == null ? "asc" : request.getParameter("sortorder");

				boolean isAscending = true;
				if ("desc".equals(sortOrder)) {
					isAscending = false;
				}

				if (isVisible(sortTable, sortColumn, viewId).booleanValue()) {
					SortColumn sortColumnObj = new SortColumn(Column.getColumn(sortTable, sortColumn), isAscending);
					sql.addSortColumn(sortColumnObj);

					if (request.getParameter("sortTriggered") != null) {
						updateDefaultSortColumn(viewId, sortTable, sortColumn, Boolean.valueOf(isAscending));
					}
				}
			}
		} else {
			// A reused query keeps its criteria and sort; only its access time is refreshed.
			Listview listObj = cachedListObj;
			listObj.lastAccessed = System.currentTimeMillis();
			sql = listObj.query;
			this.activeSQL.put(userId + this.separatorString + viewId, listObj);
		}

		// The range is 1-based: page 3 with 25 rows gives endIndex 75 and rows 51 to 75, i.e.
		// Range(51, 25).
		int endIndex = pageNumber * rowsPerPage;
		sql.setRange(new Range(endIndex - rowsPerPage + 1, rowsPerPage));

		RelationalAPI api = RelationalAPI.getInstance();
		Connection conn = null;

		String xmlData = null;
		try {
			ArrayList<FlexColumn> selectedList = getColumnDetails(viewId);
			ArrayList<FlexColumn> columns = null;

			// Only a fresh query gets the global search, the column searches and the
			// preprocessor's rewrite; a reused query already carries them.
			if (generateFreshSQL.booleanValue()) {
				if (searchText != null) {
					updateGlobalSearchCriteria(sql, selectedList, searchText);
				}
				columns = getDisplayColumnDetails(selectedList, bnd, true);

				updateCustomSearchcriteria(sql, request, customSearchColumns, columns, searchedColumnValues);

				FlexiPreprocess pre = getPreProcessor(viewId, request);
				sql = pre.getModifiedSQL(sql);
			}

			if (columns == null) {
				columns = getDisplayColumnDetails(selectedList, bnd, true);
			}

			conn = DBUtilities.getInstance().getConnection("FlexiGrid");

			Integer totalRecords = Integer.valueOf(1);
			// The total comes from a separate query: a distinct count of the view's primary key on
			// the base table, with the same joins and criteria, selecting only that count. Without
			// reloadCount, the client's totalRecords is used, else 1.
			if (reloadCount) {
				SelectQuery tmpSQL = (SelectQuery) sql.clone();
				List<Join> joins = tmpSQL.getJoins();
				Table baseTable = (Table) tmpSQL.getTableList().get(0);
				SelectQuery sqlObj = new SelectQueryImpl(baseTable);
				TableDefinition td = MetaDataUtil.getTableDefinitionByName(baseTable.getTableName());
				String pkColumnName = getPKColumn(selectedList, viewId).getColumnName();

				sqlObj.addSelectColumn(Column.getColumn(baseTable.getTableName(), pkColumnName).distinct().count());

				for (Join join : joins) {
					sqlObj.addJoin(join);
				}
				sqlObj.setCriteria(tmpSQL.getCriteria());

				DataSet dsCount = api.executeQuery(sqlObj, conn);
				if (dsCount.next()) {
					totalRecords = Integer.valueOf(dsCount.getInt(1));
				}

				dsCount.close();
			} else if (request.getParameter("totalRecords") != null) {
				totalRecords = new Integer(request.getParameter("totalRecords"));
			}

			// The new query is cached before it runs, so a query that then fails still replaces
			// the cached entry.
			if (generateFreshSQL.booleanValue()) {
				Listview listObj = new Listview();
				listObj.guid = (userId + this.separatorString + viewId);
				listObj.query = sql;
				this.activeSQL.put(userId + this.separatorString + viewId, listObj);
			}

			DataSet ds = api.executeQuery(sql, conn);

			// 1-based position of the first primary-key column among the visible columns, which
			// must match the select column order; with no such column it ends one past the last
			// column.
			int pkColumnIndex = 1;
			for (FlexColumn tmpObj : columns) {
				if (tmpObj.ispkcolumn) {
					break;
				}
				pkColumnIndex++;
			}

			xmlData = constructXML(request, ds, searchedColumnValues, Integer.valueOf(pageNumber), viewId, columns, totalRecords,
					pkColumnIndex);
			ds.close();
		} finally {
			if ((conn != null) && (!conn.isClosed())) {
				DBUtilities.getInstance().closeConnection(conn);
			}
		}

		// A sweep runs once more than six whole minutes have passed since the last one; with
		// integer division that means at least seven minutes.
		if ((System.currentTimeMillis() - this.cleanupStartTime.longValue()) / 60000L > 6L) {
			removeInActiveListviewSQL();
		}

		return xmlData;
	}

	/**
	 * Drops cached queries idle for more than five whole minutes: integer division makes 5 min 59
	 * s count as 5, so the entry stays, while 6 min counts as 6 and goes. Keys are gathered first
	 * and removed after the loop, so the key view is not changed during iteration. Any exception
	 * is ignored, and the sweep time is reset regardless.
	 */
	private void removeInActiveListviewSQL() throws Exception {
		try {
			Set keys = this.activeSQL.keySet();
			// Iterating a Collections.synchronizedMap view needs the map's own lock; single get
			// and put calls elsewhere lock internally.
			synchronized (this.activeSQL) {
				Listview listObj = null;
				long currentTime = System.currentTimeMillis();
				List<String> idleCachedSQL = new ArrayList();

				String cacheId = null;
				for (Iterator it = keys.iterator(); it.hasNext();) {
					cacheId = (String) it.next();
					listObj = this.activeSQL.get(cacheId);

					if ((currentTime - listObj.lastAccessed) / 60000L > 5L) {
						idleCachedSQL.add(cacheId);
					}
				}
				for (String id : idleCachedSQL) {
					this.activeSQL.remove(id);
				}
			}
		} catch (Exception exp) {
		}
		this.cleanupStartTime = Long.valueOf(System.currentTimeMillis());
	}

	/**
	 * Adds a global search. Every listed column whose metadata type is CHAR, NCHAR or SCHAR gets
	 * LIKE *text*; these are ORed together, and the group is ANDed with any existing criteria. The
	 * list comes from getColumnDetails, so hidden text columns are searched too. Aliased tables
	 * are mapped to real names for the type lookup.
	 */
	private void updateGlobalSearchCriteria(SelectQuery sql, List<FlexColumn> columnList, String searchText) throws Exception {
		Criteria criteria = null;
		String wilcardChar = "*";
		searchText = wilcardChar + searchText + wilcardChar;
		QueryUtil qUtil = new QueryUtil();
		for (FlexColumn columnObj : columnList) {
			String columnType = MetaDataUtil.getTableDefinitionByName(getActualTableName(sql, columnObj.tablename)).getColumnDefinitionByName(columnObj.name)
					.getDataType();
			if (("CHAR".equals(columnType)) || ("NCHAR".equals(columnType)) || ("SCHAR".equals(columnType))) {
				if (criteria != null) {
					criteria = criteria.or(Column.getColumn(columnObj.tablename, columnObj.name), searchText, QueryConstants.LIKE, false);
				} else {
					criteria = new Criteria(Column.getColumn(columnObj.tablename, columnObj.name), searchText, QueryConstants.LIKE, false);
				}
			}

		}

		Criteria existingCriteria = sql.getCriteria();
		if (existingCriteria != null) {
			existingCriteria = existingCriteria.and(criteria);
		} else {
			existingCriteria = criteria;
		}
		sql.setCriteria(existingCriteria);
	}

	/**
	 * Maps an alias used in the joins back to the real table name, checking the referenced side
	 * and then the base side of each join; other names come back unchanged.
	 */
	private String getActualTableName(SelectQuery sql, String tableName) throws Exception {
		List<Join> joins = sql.getJoins();
		if (joins != null) {
			for (Join join : joins) {
				if (tableName.equals(join.getReferencedTableAlias())) {
					return join.getReferencedTableName();
				}
				if (tableName.equals(join.getBaseTableAlias())) {
					return join.getBaseTableName();
				}
			}
		}
		return tableName;
	}

	/**
	 * Applies "SC-table-column" searches. For each displayed column with such a field, a LIKE
	 * criterion is added, the trimmed value is recorded under the column id for the search row,
	 * and the field leaves the list. Fields left over, naming view columns that are not displayed,
	 * get a placeholder "1-" prefix so getCriteria's four-part split works.
	 */
	private void updateCustomSearchcriteria(SelectQuery sql, HttpServletRequest request, ArrayList<String> customSearchColumns,
			ArrayList<FlexColumn> displayColumns, Map searchedColumnValues) throws Exception {

		String searchColumnText = "SC-";

		Long index = Long.valueOf(1L);
		String columnName = null;
		for (FlexColumn column : displayColumns) {
			columnName = searchColumnText + column.tablename + "-" + column.name;
			if (customSearchColumns.indexOf(columnName) >= 0) {
				// Column 12 with field "SC-WO-TITLE" typed as " net " calls getCriteria with
				// "12-SC-WO-TITLE" and "net", giving WO.TITLE LIKE *net* and recording "12" ->
				// "net".
				Criteria cri = getCriteria(sql, column.id + "-" + columnName, request.getParameter(columnName).trim());
				searchedColumnValues.put(column.id + this.emptyString, request.getParameter(columnName).trim());
				sql.setCriteria(cri);
				customSearchColumns.remove(columnName);
			}

			Long l = index;index = Long.valueOf(index.longValue() + 1L);
		}

		if (customSearchColumns.size() > 0) {
			for (String column : customSearchColumns) {
				Criteria cri = getCriteria(sql, "1-" + column, request.getParameter(column).trim());
				sql.setCriteria(cri);
			}
		}
	}

	/**
	 * Expects a name that splits on "-" into at least four parts, with the table at index 2 and
	 * the column at index 3. Returns the query's criteria ANDed with LIKE *value* on that column,
	 * with the case flag off. The caller must set the result on the query.
	 */
	private Criteria getCriteria(SelectQuery sql, String searchColumnName, String searchColumnValue) throws Exception {
		String columnName = null;
		String[] columnDetails = searchColumnName.split("-");
		String tableName = columnDetails[2];
		columnName = columnDetails[3];
		Criteria cri = sql.getCriteria();
		if (cri != null) {
			cri = cri.and(Column.getColumn(tableName, columnName), "*" + searchColumnValue + "*", QueryConstants.LIKE, false);
		} else {
			cri = new Criteria(Column.getColumn(tableName, columnName), "*" + searchColumnValue + "*", QueryConstants.LIKE, false);
		}
		return cri;
	}

	/**
	 * Returns the first column marked ispkcolumn, placed on the view's base table whatever table
	 * it was configured under; returns null when none is marked.
	 */
	private Column getPKColumn(ArrayList<FlexColumn> columnObj, Long viewId) throws Exception {
		for (FlexColumn obj : columnObj) {
			if (obj.ispkcolumn) {
				return Column.getColumn(getBaseTable(viewId), obj.name);
			}
		}

		return null;
	}

	/**
	 * Replaces the user's saved sort for the view with the given column and direction. Then drops
	 * the saved query link so the next build starts fresh.
	 */
	private void updateDefaultSortColumn(Long viewId, String sortTable, String sortColumn, Boolean isAscending) throws Exception {

		Long userId = ServiceDeskUtil.getInstance().getUserId();
		Criteria cri = new Criteria(Column.getColumn("SortColumnDetails", "VIEWID"), viewId, QueryConstants.EQUAL);
		cri = cri.and(Column.getColumn("SortColumnDetails", "USERID"), userId, QueryConstants.EQUAL);

		ResourcesUtil.getInstance().delete(cri);
		Row row = new Row("SortColumnDetails");
		row.set("VIEWID", viewId);
		row.set("USERID", userId);
		row.set("COLUMNID", getColumnId(sortTable, sortColumn, viewId));
		row.set("ISASCENDING", isAscending);

		DataObject dObject = ResourcesUtil.getInstance().constructDataObject();
		dObject.addRow(row);
		ResourcesUtil.getInstance().add(dObject);

		cri = new Criteria(Column.getColumn("FlexiViewSQL", "USERID"), userId, QueryConstants.EQUAL);
		cri = cri.and(Column.getColumn("FlexiViewSQL", "VIEWID"), viewId, QueryConstants.EQUAL);
		ResourcesUtil.getInstance().delete(cri);
	}

	/**
	 * A column counts as visible only when it is found in the user's column list with hide false.
	 * Unknown columns count as hidden, so sorting on them is skipped.
	 */
	private Boolean isVisible(String tableName, String columnName, Long viewId) throws Exception {
		Long tableId = getTableId(tableName, viewId);
		ArrayList<FlexColumn> colObjs = getColumnDetails(viewId);
		for (FlexColumn obj : colObjs) {
			if ((obj.tableid.equals(tableId)) && (obj.name.equals(columnName))) {
				return Boolean.valueOf(!obj.hide.booleanValue());
			}
		}

		return Boolean.valueOf(false);
	}

	private Long getColumnId(String tableName, String columnName, Long viewId) throws Exception {
		Long tableId = getTableId(tableName, viewId);
		ArrayList<FlexColumn> colObjs = getColumnDetails(viewId);
		for (FlexColumn obj : colObjs) {
			if ((obj.tableid.equals(tableId)) && (obj.name.equals(columnName))) {
				return obj.id;
			}
		}

		return null;
	}

	private Integer getColumnWidth(Long viewId, Long columnId) throws Exception {
		ArrayList<FlexColumn> colObjs = getColumnDetails(viewId);
		for (FlexColumn obj : colObjs) {
			if (obj.id.equals(columnId)) {
				return obj.width;
			}
		}

		return null;
	}

	/**
	 * True only when the table name or alias belongs to the view and the real table's metadata has
	 * the column. getXMLData passes table and column names taken from request parameters through
	 * here before building criteria from them.
	 */
	private boolean isViewColumn(Long viewId, String tableName, String columnName) throws Exception {
		if ((tableName == null) || (columnName == null)) {
			return false;
		}
		DataObject alltables = getAllTables(viewId);
		Criteria cri = new Criteria(Column.getColumn("FlexiTable", "NAME"), tableName, QueryConstants.EQUAL, false);
		cri = cri.or(new Criteria(Column.getColumn("FlexiTable", "ALIAS"), tableName, QueryConstants.EQUAL, false));
		Row row = alltables.getRow("FlexiTable", cri);
		if (row == null) {
			return false;
		}
		TableDefinition td = MetaDataUtil.getTableDefinitionByName((String) row.get("NAME"));
		return (td != null) && (td.getColumnDefinitionByName(columnName) != null);
	}

	/**
	 * Finds the view's table by name or alias, with case sensitivity off, and returns its
	 * FLEXITABLEID.
	 */
	private Long getTableId(String tableName, Long viewId) throws Exception {
		DataObject alltables = getAllTables(viewId);
		Criteria cri = new Criteria(Column.getColumn("FlexiTable", "NAME"), tableName, QueryConstants.EQUAL, false);
		cri = cri.or(new Criteria(Column.getColumn("FlexiTable", "ALIAS"), tableName, QueryConstants.EQUAL, false));

		Row row = alltables.getRow("FlexiTable", cri);
		return (Long) row.get("FLEXITABLEID");
	}

	/**
	 * Writes the result rows as <data><row id="..." value="..."/></data>, taking column 2 as id
	 * and column 1 as value. A null value is written as empty text, and no XML declaration is
	 * emitted.
	 */
	private String constructXML(DataSet ds) throws Exception {
		int colCount = ds.getColumnCount();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		DocumentBuilder builder = factory.newDocumentBuilder();

		Document doc = builder.newDocument();

		Element data = doc.createElement("data");
		doc.appendChild(data);

		Element row = null;
		String rowName = "row";
		String idAttribute = "id";
		String valueAttribute = "value";
		String value = null;
		while (ds.next()) {
			row = doc.createElement(rowName);
			row.setAttribute(idAttribute, ds.getValue(2).toString());
			value = ds.getString(1);
			value = value == null ? this.emptyString : value;
			row.setAttribute(valueAttribute, value);

			data.appendChild(row);
		}

		DOMSource domSource = new DOMSource(doc);
		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer = tf.newTransformer();
		transformer.setOutputProperty("omit-xml-declaration", "yes");
		transformer.setOutputProperty("method", "xml");
		transformer.setOutputProperty("encoding", "ISO-8859-1");
		StringWriter sw = new StringWriter();
		StreamResult sr = new StreamResult(sw);
		transformer.transform(domSource, sr);

		return sw.toString();
	}

	/**
	 * Builds the grid response: <rows> holding <page>, <total>, a header row with id 0 that
	 * carries search-box markers, and <html_rows> with the table rows as one HTML string. Cells
	 * are paired with result columns by position, so the visible column list must match the
	 * query's select order.
	 */
	private String constructXML(HttpServletRequest request, DataSet ds, Map searchedColumnValues, Integer pageNumber, Long viewId,
			ArrayList<FlexColumn> columns, Integer totalRecords, int pkColumnIndex) throws Exception {
		int colCount = columns.size();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		DocumentBuilder builder = factory.newDocumentBuilder();

		Document doc = builder.newDocument();

		Element rows = doc.createElement("rows");
		doc.appendChild(rows);

		Element page = doc.createElement("page");
		page.appendChild(doc.createTextNode(pageNumber.toString()));
		rows.appendChild(page);

		Element total = doc.createElement("total");
		total.appendChild(doc.createTextNode(totalRecords.toString()));
		rows.appendChild(total);

		String rowName = "row";
		String cellName = "cell";
		String emptyString = "";
		String idAttribute = "id";
		String searchField = "##SRH##";

		Element row = doc.createElement(rowName);
		row.setAttribute(idAttribute, "0");
		rows.appendChild(row);

		String viewName = getFlexiViewName(viewId);
		int searchedColumnIndex = -1;
		FlexColumn tempObj = null;
		// For each searchable VARCHAR column, the header cell holds "##SRH##", or "##SRH##-<text>"
		// when that column was searched, such as "##SRH##-net"; other cells are empty.
		// searchedColumnIndex keeps the last searched position.
		for (int i = 1; i <= colCount; i++) {
			tempObj = columns.get(i - 1);
			Element cell = doc.createElement(cellName);
			cell.setAttribute(idAttribute, tempObj.id.toString());
			cell.setAttribute("width", tempObj.width.toString());
			if ((searchedColumnValues != null) && (isSearchEnabled(ds.getColumnType(i), tempObj))) {
				String searchedText = (String) searchedColumnValues.get(tempObj.id + "");
				if (searchedText != null) {
					searchedColumnIndex = i;
					cell.appendChild(doc.createTextNode(searchField + "-" + searchedText));
				} else {
					cell.appendChild(doc.createTextNode(searchField));
				}
			} else {
				cell.appendChild(doc.createTextNode(emptyString));
			}
			row.appendChild(cell);
		}

		FlexiPreprocess pre = getPreProcessor(viewId, request);
		Long userId = ServiceDeskUtil.getInstance().getUserId();

		boolean isHavingData = false;
		// Link parameter names are collected once per response and reused for every row.
		String[] params = getParameterList(columns, colCount);

		Element htmlRow = doc.createElement("html_rows");

		rows.appendChild(htmlRow);

		StringBuffer buffer = new StringBuffer();
		String paramString = "#0#";
		// #0# placeholders take the row's primary-key value and the column width; width 150 gives
		// a div 150px wide.
		String trStartTag = "<tr id='#0#'>";
		String tdStartTag = "<td><div style='text-align: left; width: #0#px;'>";
		String tdEndTag = "</div></td>";
		String trEndTag = "</tr>";
		String widthString = "width";
		// (?s) lets . span line breaks, so a '<' anywhere in a multi-line value matches.
		String regex = "(?s)^.*(<).*$";
		while (ds.next()) {
			isHavingData = true;

			buffer.append(trStartTag.replaceAll(paramString, ds.getValue(pkColumnIndex).toString()));
			Object value = null;
			String strValue = null;

			for (int i = 1; i <= colCount; i++) {
				value = ds.getValue(i);

				value = value == null ? emptyString : value;
				int type = ds.getColumnType(i);

				// Text-like SQL types containing '<' are HTML-encoded
				if (Types.BLOB == type || Types.CHAR == type || Types.NCHAR == type || Types.CLOB == type || Types.NCLOB == type || Types.VARCHAR == type || Types.NVARCHAR == type || Types.LONGVARCHAR == type
						|| Types.LONGNVARCHAR == type) {
					strValue = value.toString();
					if (strValue != null && strValue.matches(regex)) {
						value = XSSEncoder.getInstance().encodeHTML(value.toString());
					}
				}

				tempObj = columns.get(i - 1);
				buffer.append(tdStartTag.replaceAll(paramString, tempObj.width.toString()));

				// Each linked cell's anchor is built from this row's values and stored on the
				// shared column object just before the preprocessor renders the cell.
				if ((tempObj.linkid != null) && (params != null)) {
					tempObj.link = getLink(ds, tempObj.linkid, params);

					tempObj.classname = this.classDetails.get(tempObj.linkid);
				}
				buffer.append(pre.renderCellValue(tempObj, viewName, userId, value, ds));

				buffer.append(tdEndTag);
			}

			buffer.append(trEndTag);
		}

		// With no rows, a row with id -1 of empty cells is added to both the XML and the HTML.
		if (!isHavingData) {
			Object value = null;
			row = doc.createElement(rowName);
			row.setAttribute(idAttribute, "-1");
			rows.appendChild(row);

			for (int i = 1; i <= colCount; i++) {
				tempObj = columns.get(i - 1);

				if (i == searchedColumnIndex) {
					value = "No data found.";
				} else
					value = emptyString;

				Element noDataCell = doc.createElement(cellName);
				noDataCell.setAttribute(idAttribute, tempObj.id.toString());
				noDataCell.setAttribute(widthString, tempObj.width.toString());
				noDataCell.appendChild(doc.createTextNode(""));
				row.appendChild(noDataCell);
			}
			buffer.append(trStartTag.replaceAll(paramString, "-1"));
			for (int i = 1; i <= colCount; i++) {
				tempObj = columns.get(i - 1);
				buffer.append(tdStartTag.replaceAll(paramString, tempObj.width.toString()));

				if ((tempObj.linkid != null) && (params != null)) {
					tempObj.link = getLink(ds, tempObj.linkid, params);

					tempObj.classname = this.classDetails.get(tempObj.linkid);
				}
				buffer.append(emptyString);
				buffer.append(tdEndTag);
			}

			buffer.append(trEndTag);
		}

		// The HTML goes in as a text node, so the transformer escapes its markup in the XML
		// output.
		htmlRow.appendChild(doc.createTextNode(buffer.toString()));

		DOMSource domSource = new DOMSource(doc);
		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer = tf.newTransformer();

		transformer.setOutputProperty("omit-xml-declaration", "yes");
		transformer.setOutputProperty("method", "xml");
		transformer.setOutputProperty("encoding", "ISO-8859-1");
		StringWriter sw = new StringWriter();
		StreamResult sr = new StreamResult(sw);
		transformer.transform(domSource, sr);

		return sw.toString();
	}

	/**
	 * Fills the link template for one row. Each {param} whose result column is non-null becomes
	 * the HTML-encoded value, then the prefix is handled. "function:open({ID})" with ID 7 becomes
	 * "javascript:open(7)" and then "<a class='' href='javascript:open(7)'>##DATA##</a>". Any
	 * exception during filling yields null. quoteReplacement keeps $ and \ in values literal.
	 */
	private String getLink(DataSet ds, Long linkId, String[] params) throws Exception {
		if (this.linkDetails != null) {
			try {
				String link = this.linkDetails.get(linkId);
				Object value = null;

				for (String param : params) {
					value = ds.getValue(param);
					if (value != null) {
						link = link.replaceAll("\\" + this.openParentheses + param + "\\" + this.closeParentheses,
								Matcher.quoteReplacement(XSSEncoder.getInstance().encodeHTML(value.toString())));
					}
				}
				// The prefix checks ignore case, but the cut lengths are fixed: 4 characters for
				// "url:" and 9 for "function:".
				if (link.toLowerCase().startsWith(this.urlSyntax)) {
					link = link.substring(4, link.length());
				} else if (link.toLowerCase().startsWith(this.functionSyntax + this.javascriptSyntax)) {
					link = link.substring(9, link.length());
				} else if (link.toLowerCase().startsWith(this.functionSyntax)) {
					link = this.javascriptSyntax + link.substring(9, link.length());
				}

				link = this.alinkSyntax.replaceAll(this.linkSyntax, Matcher.quoteReplacement(link));
				return link;
			} catch (Exception exp) {

			}
		}
		return null;
	}

	/**
	 * Concatenates the templates of all linked columns and takes each text between "{" and the
	 * next "}". "url:/a?x={ID}" and "function:f({NAME})" give ["ID", "NAME"], and a name used
	 * twice appears twice. Returns null when link data is not loaded, no column has a link, or no
	 * "{" appears.
	 */
	private String[] getParameterList(ArrayList<FlexColumn> columns, int colCount) throws Exception {
		if (this.linkDetails != null) {
			String[] params = null;
			FlexColumn tempObj = null;
			String linkData = this.emptyString;
			for (int i = 0; i < colCount; i++) {
				tempObj = columns.get(i);
				if (tempObj.linkid != null) {
					linkData = linkData + this.linkDetails.get(tempObj.linkid);
				}
			}

			if (!linkData.equals(this.emptyString)) {
				String[] tmp = linkData.split("\\" + this.openParentheses);
				if (tmp.length > 1) {
					params = new String[tmp.length - 1];
					for (int i = 1; i < tmp.length; i++) {
						params[(i - 1)] = tmp[i].split("\\" + this.closeParentheses)[0];
					}
				}
				return params;
			}
		}

		return null;
	}

	/**
	 * Only VARCHAR result columns can offer a search box, and then only when the column is marked
	 * searchable.
	 */
	private boolean isSearchEnabled(int sqlType, FlexColumn columnObj) throws Exception {
		if (sqlType == Types.VARCHAR)
			return columnObj.search;
		return false;
	}

	/**
	 * Creates a new preprocessor on each call: the class named in PREPROCESSOR, else the base
	 * FlexiPreprocess, loaded by reflection and given the view id and name, the request and the
	 * link table. Calling it also triggers the one-time link load that getLink and
	 * getParameterList depend on. The restricted-access flag is only ever set to true here.
	 */
	private FlexiPreprocess getPreProcessor(Long viewId, HttpServletRequest request) throws Exception {
		DataObject views = getAllFlexiViews();
		FlexiPreprocess obj = getPreProcessorClass(viewId, views);
		Row row = views.getRow("FlexiViews", new Criteria(Column.getColumn("FlexiViews", "VIEWID"), viewId, QueryConstants.EQUAL));
		obj.setViewId((Long) row.get("VIEWID"));
		obj.setViewName((String) row.get("NAME"));
		obj.setServletRequest(request);
		obj.setLinkDetails(getLinkDetails());
		if (ServiceDeskUtil.getInstance().isRestrictedAccess()) {
			obj.setRestrictedSiteAccess(Boolean.valueOf(true));
		}
		return obj;
	}

	/**
	 * Instantiates the view's PREPROCESSOR class by name through its no-argument constructor, or
	 * the base FlexiPreprocess when none is named.
	 */
	private FlexiPreprocess getPreProcessorClass(Long viewId, DataObject views) throws Exception {
		FlexiPreprocess obj = null;
		Row row = views.getRow("FlexiViews", new Criteria(Column.getColumn("FlexiViews", "VIEWID"), viewId, QueryConstants.EQUAL));
		String className = (String) row.get("PREPROCESSOR");
		if (className == null) {
			obj = new FlexiPreprocess();
		} else {
			Class cobj = Class.forName(className);
			obj = (FlexiPreprocess) cobj.newInstance();
		}
		return obj;
	}

	/**
	 * Same as the viewId variant, but finds the view by name with case sensitivity off.
	 */
	private FlexiPreprocess getPreProcessor(String viewName, HttpServletRequest request) throws Exception {
		FlexiPreprocess obj = null;
		DataObject views = getAllFlexiViews();
		Row row = views.getRow("FlexiViews", new Criteria(Column.getColumn("FlexiViews", "NAME"), viewName, QueryConstants.EQUAL, false));
		String className = (String) row.get("PREPROCESSOR");
		if (className == null) {
			obj = new FlexiPreprocess();
		} else {
			Class cobj = Class.forName(className);
			obj = (FlexiPreprocess) cobj.newInstance();
		}
		obj.setViewId((Long) row.get("VIEWID"));
		obj.setViewName((String) row.get("NAME"));
		obj.setServletRequest(request);
		obj.setLinkDetails(getLinkDetails());
		if (ServiceDeskUtil.getInstance().isRestrictedAccess()) {
			obj.setRestrictedSiteAccess(Boolean.valueOf(true));
		}
		return obj;
	}

	/**
	 * Removes from the query each select column the user has hidden, unless it is a default-select
	 * column, then reorders the rest by the user's column order. Columns are matched to
	 * FlexiColumn by name only, taking the first row with that name. Does nothing when the user
	 * has no personal rows or the view has no columns.
	 */
	public void updatePersonalizedColumns(SelectQuery sql, Long viewId) throws Exception {
		FlexiListUtil util = getInstance();
		DataObject dObject = util.getAllColumns(viewId);
		DataObject persDO = getPersonalizedColumnsAsDO(viewId, ServiceDeskUtil.getInstance().getUserId());

		if ((persDO.containsTable("DisplayColumnDetails")) && (dObject.containsTable("FlexiColumn"))) {
			List<Column> removedList = new ArrayList();

			List<Column> allColumns = sql.getSelectColumns();

			String columnName = null;
			Long columnId = null;
			Row row = null;
			Row tempRow = null;
			for (Column columnObj : allColumns) {
				columnName = columnObj.getColumnName();

				tempRow = dObject.getRow("FlexiColumn", new Criteria(Column.getColumn("FlexiColumn", "NAME"), columnName, QueryConstants.EQUAL));
				if (tempRow != null) {
					columnId = (Long) tempRow.get("FLEXICOLUMNID");

					row = persDO.getRow("DisplayColumnDetails", new Criteria(Column.getColumn("DisplayColumnDetails", "COLUMNID"), columnId, QueryConstants.EQUAL));
					if ((row != null) && (!((Boolean) row.get("ISVISIBLE")).booleanValue())
							&& (!((Boolean) tempRow.get("ISDEFAULTINSELECT")).booleanValue())) {
						removedList.add(columnObj);
					}
				}
			}
			if (removedList.size() > 0) {
				for (Column columnObj : removedList) {
					sql.removeSelectColumn(columnObj);
				}

			}

			reOrderSelectedColumn(sql, persDO, dObject);
		}
	}

	/**
	 * Clears the user's column layout, saved query link and saved sort for the view, so the
	 * defaults apply on the next load.
	 */
	public void removePersonalization(Long viewId, Long userId) throws Exception {
		Criteria criteria = new Criteria(Column.getColumn("DisplayColumnDetails", "VIEWID"), viewId, QueryConstants.EQUAL);
		criteria = criteria.and(Column.getColumn("DisplayColumnDetails", "USERID"), userId, QueryConstants.EQUAL);
		ResourcesUtil.getInstance().delete(criteria);

		criteria = new Criteria(Column.getColumn("FlexiViewSQL", "VIEWID"), viewId, QueryConstants.EQUAL);
		criteria = criteria.and(Column.getColumn("FlexiViewSQL", "USERID"), userId, QueryConstants.EQUAL);
		ResourcesUtil.getInstance().delete(criteria);

		criteria = new Criteria(Column.getColumn("SortColumnDetails", "VIEWID"), viewId, QueryConstants.EQUAL);
		criteria = criteria.and(Column.getColumn("SortColumnDetails", "USERID"), userId, QueryConstants.EQUAL);
		ResourcesUtil.getInstance().delete(criteria);
	}

	/**
	 * Rebuilds the select list: all columns are removed, visible personalized columns are re-added
	 * in ORDERID order, then every other column is added in its original order. Columns are keyed
	 * by name, so when two select columns share a name only the later one is kept.
	 */
	private void reOrderSelectedColumn(SelectQuery sql, DataObject persDO, DataObject allColumnDO) throws Exception {
		List<Column> allColumns = sql.getSelectColumns();
		Map<String, Column> columnDetails = new LinkedHashMap();
		for (Column column : allColumns) {
			columnDetails.put(column.getColumnName(), column);
		}
		for (Column column : allColumns) {
			sql.removeSelectColumn(column);
		}

		Row row = null;
		Long displayColumnId = null;
		String columnName = null;
		Criteria criteria = new Criteria(Column.getColumn("DisplayColumnDetails", "ISVISIBLE"), Boolean.valueOf(true), QueryConstants.EQUAL);
		List<String> addedColumnList = new ArrayList();
		Iterator it = persDO.getRows("DisplayColumnDetails", criteria);
		while (it.hasNext()) {
			row = (Row) it.next();
			displayColumnId = (Long) row.get("COLUMNID");
			row = allColumnDO.getRow("FlexiColumn", new Criteria(Column.getColumn("FlexiColumn", "FLEXICOLUMNID"), displayColumnId, QueryConstants.EQUAL));
			if (row != null) {
				columnName = (String) row.get("NAME");
				sql.addSelectColumn(columnDetails.get(columnName));
				addedColumnList.add(columnName);
			}
		}

		if (columnDetails.size() > 0) {
			Iterator it1 = columnDetails.keySet().iterator();
			while (it1.hasNext()) {
				columnName = (String) it1.next();
				if (!addedColumnList.contains(columnName)) {
					sql.addSelectColumn(columnDetails.get(columnName));
				}
			}
		}
	}

	/**
	 * Refreshes the access time of the user's cached query for the view so the idle sweep keeps
	 * it; does nothing when none is cached.
	 */
	public void updateListviewActivity(Long viewId) throws Exception {
		Long userId = ServiceDeskUtil.getInstance().getUserId();
		Listview listObj = this.activeSQL.get(userId + this.separatorString + viewId);
		if (listObj != null) {
			listObj.lastAccessed = System.currentTimeMillis();
			this.activeSQL.put(userId + this.separatorString + viewId, listObj);
		}
	}

	/**
	 * Exports the rows of the user's last grid query for the view. A prior getXMLData call must
	 * have cached that query; otherwise an exception asks for a reload. A copy of the query gets
	 * its page range reset to start at row 1, the visible columns are reversed for Arabic locales,
	 * and the preprocessor turns the query into SQL text for the report utility.
	 */
	public String exportList(HttpServletRequest req) throws Exception {
		Long userId = ServiceDeskUtil.getInstance().getUserId();
		SDResourceBundle bnd = new SDResourceBundle(userId);

		String viewName = req.getParameter("viewName");
		Row flexiRow = getFlexiViewRow(viewName);
		Long viewId = (Long) flexiRow.get("VIEWID");

		Listview listObj = this.activeSQL.get(userId + this.separatorString + viewId);
		SelectQuery queryObj = null;
		if (listObj != null) {
			listObj.lastAccessed = System.currentTimeMillis();
			queryObj = listObj.query;
			this.activeSQL.put(userId + this.separatorString + viewId, listObj);
		}

		if (queryObj == null) {
			throw new Exception("Kindly reload the page and try again.");
		}
		SelectQuery tmpObj = (SelectQuery) queryObj.clone();

		ArrayList<FlexColumn> selectedList = getColumnDetails(viewId);
		ArrayList<FlexColumn> columns = getDisplayColumnDetails(selectedList, bnd, true);

		Locale locale = ResourcesUtil.getInstance().getLocale(req);
		if ("ar".equals(locale.getLanguage())) {
			ArrayList<FlexColumn> sortedList = new ArrayList(columns.size());
			for (int size = columns.size() - 1; size >= 0; size--) {
				sortedList.add(columns.get(size));
			}
			columns = sortedList;
		}

		tmpObj.setRange(new Range(1, -1));

		String sqlQuery = getPreProcessor(viewId, req).getExportSQLString(tmpObj, columns);

		if ((System.currentTimeMillis() - this.cleanupStartTime.longValue()) / 60000L > 6L) {
			removeInActiveListviewSQL();
		}

		String className = getRendererClassName(flexiRow);
		Class cobj = Class.forName(className);
		DefaultReportCustomizer rendererClass = null;
		// The renderer must be DefaultReportCustomizer itself or a direct subclass; only the
		// immediate superclass is compared, so a deeper subclass is rejected.
		if (("com.adventnet.servicedesk.reports.utils.DefaultReportCustomizer".equals(cobj.getSuperclass().getName()))
				|| ("com.adventnet.servicedesk.reports.utils.DefaultReportCustomizer".equals(cobj.getName()))) {
			rendererClass = (DefaultReportCustomizer) cobj.newInstance();
		} else {
			throw new Exception(
					"Renderer class should implement the class 'com.advanced.servicedesk.reports.utils.DefaultReportCustomizer'");
		}

		return ReportUtil.getInstance().export(sqlQuery, req.getParameter("fileType"), bnd.getString((String) flexiRow.get("DISPLAYNAME")),
				rendererClass);
	}

	private String getRendererClassName(Row flexiRow) throws Exception {
		String rendererClass = (String) flexiRow.get("EXPORTRENDERER");
		if (rendererClass == null) {
			rendererClass = "com.calvodex.flexilistview.util.DefaultExportRenderer";
		}
		return rendererClass;
	}

	/**
	 * Looks up metadata by the column's table alias, so the result matches the real table only
	 * where the alias is the table name.
	 */
	private String getDataType(Column columnObj) throws Exception {
		TableDefinition td = MetaDataUtil.getTableDefinitionByName(columnObj.getTableAlias());
		ColumnDefinition cd = td.getColumnDefinitionByName(columnObj.getColumnName());
		return cd.getDataType();
	}

	/**
	 * One cached grid query per "userId-viewId" key; lastAccessed is refreshed on reuse and drives
	 * the idle sweep.
	 */
	private class Listview {
		public String guid = null;
		public SelectQuery query = null;
		public long lastAccessed = System.currentTimeMillis();

		@Override
		public String toString() {
			// substring(1, 10) needs a query string of at least 10 characters.
			return this.guid + "-" + this.query.toString().substring(1, 10) + "-" + new Date(this.lastAccessed);
		}
	}
}
