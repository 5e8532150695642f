/*
 * Turns an API list request into a listview query and returns the matching rows as JSON, along
 * with paging details. listDispatcher drives the flow. It selects the module executor for the view
 * and wraps the HTTP request with mapped parameters. It then fills the ViewContext state: start
 * index, page length plus one, search and sort. Next it looks up and instantiates the view's
 * controller to build the query, runs that query through the custom view manager, and renames each
 * row's columns to client attribute names. getListInfoForResponse reads back the same state keys
 * (_FI, _PL, _TI, _TL, _SB, _SO, SEARCH_COLUMN, SEARCH_VALUE) to build list_info. The single
 * shared instance also holds the controller-name cache.
 */
package com.calvodex.servicedesk.sdpapi.v2.framework;

import com.adventnet.client.view.web.ViewContext;
import com.adventnet.customview.CustomViewManager;
import com.adventnet.customview.CustomViewRequest;
import com.adventnet.customview.ViewData;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.calvodex.servicedesk.common.listview.SDTableRetrieverAction;
import com.calvodex.servicedesk.framework.form.StatusMessageForm;
import com.calvodex.servicedesk.framework.util.MessageUtil;
import com.calvodex.servicedesk.framework.util.SDHttpRequestWrapper;
import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;
import com.calvodex.servicedesk.sdpapi.v2.util.SDPAPIV2Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDPAPIListUtil {
	/**
	 * These three statics are assigned together inside getInstance, so apiUtil and apiDeclUtil are
	 * set once the instance has been created.
	 */
	private static SDPAPIListUtil sdpApiListUtil = null;
	private static SDPAPIV2Util apiUtil = null;
	private static APIDeclarationsInterface apiDeclUtil = null;
	private static Logger logger = Logger.getLogger(SDPAPIListUtil.class.getName());
	/**
	 * Creates the singleton lazily under the class lock, so concurrent first callers share one
	 * instance.
	 */
	public static synchronized SDPAPIListUtil getInstance() throws Exception {
		if(SDPAPIListUtil.sdpApiListUtil == null) {
			SDPAPIListUtil.sdpApiListUtil = new SDPAPIListUtil();
			SDPAPIListUtil.apiUtil = SDPAPIV2Util.getInstance();
			SDPAPIListUtil.apiDeclUtil = apiUtil.getDeclarationsUtilInstance();
		}
		return SDPAPIListUtil.sdpApiListUtil;
	}

	/** Maps the input fields to request parameter names for the request wrapper */
	private Map requestParamCrossMapper(JSONObject moduleJson, JSONObject listInfoJson, Map requestParamMap) throws Exception {
		// Copies a value only when its key is both mapped and present in the input, storing it
		// under the mapped server name. filter and search_string pass through unchanged, and
		// getasjson is always true.
		Map requestParamForWrapper = new HashMap();
		for(Iterator iter = requestParamMap.keySet().iterator(); iter.hasNext();) {
			String requestParamName = (String)iter.next();
			if(moduleJson.has(requestParamName)) {
				requestParamForWrapper.put(requestParamMap.get(requestParamName), moduleJson.get(requestParamName));
			}
		}
		if(listInfoJson.has("filter")) {
			requestParamForWrapper.put("filter", listInfoJson.get("filter"));
		}
		if(listInfoJson.has("search_string")) {
			requestParamForWrapper.put("search_string", listInfoJson.get("search_string"));
		}
		requestParamForWrapper.put("getasjson", true);
		return requestParamForWrapper;
	}

	private void populateViewContextParameters(ViewContext viewCtx, JSONObject listInfoJson, JSONObject moduleJson, SDPAPIForm apiForm) throws Exception {
		viewCtx.setStateParameter("_FI", listInfoJson.get("start_index").toString());
		// Asks for one row more than the client wants; for example, row_count 10 gives _PL 11.
		// getListviewJSON uses the extra row to decide has_more_rows and then drops it.
		Long changedRowCount = Long.valueOf(listInfoJson.get("row_count").toString())+1;
		viewCtx.setStateParameter("_PL", changedRowCount.toString());
		List fieldsRequired = apiForm.getFieldsRequired();
		viewCtx.setStateParameter("req_columns", fieldsRequired.toString());
		viewCtx.updateStateParameter("req_columns", fieldsRequired.toString());
		Map clientToServerParamMap = apiForm.getModuleExecutor().getListClientToServerParamMappings();
		
		// An empty string, the default from getDefaultListInfo, means no search; any other value
		// is cast to a JSONObject of client field to search text.
		if(!"".equals(listInfoJson.get("search_fields"))) {
			JSONObject search = (JSONObject) listInfoJson.get("search_fields");
			String searchcolumns = "";
			String searchvalues = "";
			Iterator keys = search.keys();
			while( keys.hasNext() ) {
				String key = (String)keys.next();
				// Columns and values are appended in the same loop, so position i in SEARCH_COLUMN
				// matches position i in SEARCH_VALUE. For example, {"subject":"a,b"} gives column
				// list "<mapped subject>" and value list "a&#44;b" once the trailing comma is
				// removed below.
				searchcolumns = searchcolumns + clientToServerParamMap.get(key)+",";
				// Commas inside values are encoded as &#44; because the comma separates entries in
				// SEARCH_VALUE; addSearchColumns decodes them again.
				searchvalues = searchvalues + search.getString(key).replaceAll(",","&#44;")+",";
			}
			// Strips the trailing comma that the loop leaves on both lists.
			viewCtx.setStateParameter("SEARCH_VALUE", searchvalues.substring(0, searchvalues.length()-1));
			viewCtx.setStateParameter("SEARCH_COLUMN",searchcolumns.substring(0, searchcolumns.length()-1));
		}
		// The client sort field is translated to its server column name before being stored as
		// _SB.
		if(!"".equals(listInfoJson.get("sort_field"))) {
			viewCtx.setStateParameter("_SB", clientToServerParamMap.get(listInfoJson.get("sort_field")));	
		}
		// "D" or "Desc", in any case, sorts descending; every other value sorts ascending.
		String sortOrder = ("D".equalsIgnoreCase((String)listInfoJson.get("sort_order")) || "Desc".equalsIgnoreCase((String)listInfoJson.get("sort_order")))?"D":"A";
		viewCtx.setStateParameter("_SO", sortOrder);
	}

	public void listDispatcher(HttpServletRequest request, HttpServletResponse response, SDPAPIForm apiForm) throws Exception {
		/*----------Listview Request initialization---------------*/
		Map requestParamMap = apiForm.getModuleExecutor().getRequestParamMapping();
		// Only the first entity input is used; an empty input array gives an empty object, so no
		// mapped parameters are copied.
		JSONObject inputJson = apiForm.getEntityInputArray().length() > 0 ? apiForm.getEntityInputArray().getJSONObject(0) : new JSONObject();
		String ccViewName = apiForm.getModuleExecutor().getListDispatchMapping();
		JSONObject listInfoJson = apiForm.getListInfoJson();
		setModuleExecutorForListView(apiForm,ccViewName);
		Map requestParamsForWrapper = requestParamCrossMapper(inputJson, listInfoJson, requestParamMap);
		HttpServletRequest requestWrapper = new SDHttpRequestWrapper(request, requestParamsForWrapper);

		// The view context is built over the wrapper, so the listview sees the mapped parameters
		// as if they came from the client.
		ViewContext viewCtx=ViewContext.getViewContext(ccViewName, ccViewName,requestWrapper); //No I18N
		apiForm.setViewContext(viewCtx);
		/*----------MODEL-CONTROLLER INTERACTION---------------*/
		populateViewContextParameters(viewCtx, listInfoJson, inputJson, apiForm);
		requestWrapper.setAttribute("apiForm", apiForm);
		String viewController = getControllerClass(ccViewName); 
		// getListviewJSON throws ServiceDeskException when the controller has already recorded an
		// operation_failed status. That status is kept, no success is added, and the response is
		// still constructed below.
		try {
			apiForm.addOutput(getListviewJSON(viewController,apiForm));
			apiForm.addOperationStatus("0", MessageUtil.getInstance().constructMSGForm("success","sdp.api.getall.success"));
		}
		catch(ServiceDeskException e) {
		}
		SDPAPIResponseConstructor.getInstance().invokeResponseConstruction(apiForm);
	}

	/**
	 * Instantiates the view's controller by class name to get the query, then fetches the rows and
	 * converts them to JSON keyed by the entity name.
	 */
	private JSONObject getListviewJSON(String viewController, SDPAPIForm apiForm) throws Exception {
		ViewContext viewCtx = apiForm.getViewContext();
		/*-------------MODEL PART--------------------------*/
		Class controllerClass=Class.forName(viewController);
		SDTableRetrieverAction sdTableRetrieverAction=(SDTableRetrieverAction)controllerClass.newInstance();
		SelectQuery listViewQuery = sdTableRetrieverAction.fetchQueryForAPI(viewCtx);
		// Status entries under key "0" recorded while the query was built are checked; any
		// operation_failed entry aborts the listing.
		List statusList = (List)apiForm.getOperationalStatus().get("0");
		if(statusList != null) {
			for(int i=0;i<statusList.size();i++) {
				StatusMessageForm statusForm = (StatusMessageForm)statusList.get(i);
				if("operation_failed".equals(statusForm.getStatusType())) {
					logger.log(Level.INFO, "Auth error while fetching get_all API");
					throw new ServiceDeskException();
				}
			}
		}
		
		JSONObject finalJSON = new JSONObject();
		JSONArray viewData = new JSONArray();
		JSONArray finalJsonArray = new JSONArray(); 
		JSONObject reqJsonParams = null;;
		ArrayList<Long> primaryKeyColumnList = new ArrayList<Long>();
		Map<String, String> serverToClientParamMap = apiForm.getModuleExecutor().getListServerToClientParamMap();
		ArrayList<String> manipulatedListViewColumn = apiForm.getModuleExecutor().getManipulatedListViewColumn();	
		List fieldsRequired = apiForm.getFieldsRequired();
		HttpServletRequest request = apiForm.getHttpRequest();
		
		CustomViewManager cvMgr = ResourcesUtil.getInstance().getCustomViewManager();
		CustomViewRequest customView = new CustomViewRequest(listViewQuery);
		// The _TL value stored below is reported only when a total count was requested, because
		// getListInfoForResponse checks the same flag.
		if(!apiForm.isTotalCountRequired()) {
			customView.set("TOTAL", new Long(Integer.MAX_VALUE));
		}
		ViewData viewDatas = cvMgr.getData(customView);
		CVTableModelImpl cvTableModel=(CVTableModelImpl)viewDatas.getModel();
		viewCtx.setStateParameter("_TL", cvTableModel.getTotalRecordsCount());
		viewCtx.setStateParameter("_FI", cvTableModel.getStartIndex());
		long fetched_rows_count = cvTableModel.getRowCount();
		long end_index = cvTableModel.getEndIndex();
		long input_row_count = Long.parseLong(viewCtx.getStateParameter("_PL").toString());
		long row_count_to_return = 0;
		// One extra row is fetched to find out whether more rows exist
		if( fetched_rows_count == input_row_count ){
			row_count_to_return = fetched_rows_count-1;
			end_index = end_index-1;
		}
		else {
			row_count_to_return = fetched_rows_count;
		}
		// _PL is overwritten with the number of rows actually returned, which
		// getListInfoForResponse reports as row_count and uses to decide start_index.
		viewCtx.setStateParameter("_PL", row_count_to_return);
		viewCtx.setStateParameter("has_more_rows", fetched_rows_count == input_row_count); //No I18N
		viewCtx.setStateParameter("_TI", end_index);
		
		List<String> columnNameList = Arrays.asList(CVTableModelImpl.getColumnNames(cvTableModel.getColumns()));
		for(int i=0; i<row_count_to_return; i++) {
			//JSON object holding all mapped values of the row
			JSONObject viewDataJson = new JSONObject();
			//JSON object holding only the requested fields of the row
			JSONObject finalJsonRow = new JSONObject();			
			
			// Only aliases present among the result columns are mapped. Each "id" value is
			// collected as a Long so manipulated columns can be filled per row afterwards.
			for( Map.Entry<String, String> entry : serverToClientParamMap.entrySet() ) {
				String columnAlias = entry.getKey();
				if(! columnNameList.contains(columnAlias)) {	//consider only the alias which are available in the row data obtained
					continue;
				}
				String attributeName = entry.getValue();
				Object value = cvTableModel.getValueAt(i, columnNameList.indexOf(columnAlias));
				viewDataJson.put(attributeName, value);
				if(attributeName.equals("id")) { //No I18N
					primaryKeyColumnList.add((Long)value);
				}
				// A field reaches the output row only if it was requested and is not a manipulated
				// column. V2 requests keep the raw value; other requests pass it through
				// validateJsonAttributeValue.
				if(fieldsRequired.contains(attributeName)) {
					if(!manipulatedListViewColumn.contains(attributeName)) {
						if(apiForm.isV2Api()) {
							finalJsonRow.put(attributeName, value);
						}
						else {
							finalJsonRow.put(attributeName, SDPAPIV2Util.getInstance().validateJsonAttributeValue(value));
						}
					}
				}
			}
			viewData.put(viewDataJson);
			finalJsonArray.put(finalJsonRow);
		}
		// Manipulated columns are filled from the full row data and the id list, but only when
		// rows exist and at least one requested field needs them.
		if(viewData.length() > 0 && isManipulatedColumnsRequired(fieldsRequired, manipulatedListViewColumn)) {
			apiForm.getModuleExecutor().setManipulatedColumnValue(viewData,finalJsonArray,primaryKeyColumnList);
		}
		// Reads the _PL, _TI, _FI, _TL and has_more_rows state set above, so it must run after the
		// row loop.
		getListInfoForResponse(apiForm);
		
		/** TO return listview props*/
		Enumeration attrs = request.getAttributeNames();
		while (attrs.hasMoreElements()) {
			String param = attrs.nextElement().toString();
			// Any request attribute whose name starts with custom_listViewProps is parsed as JSON.
			// If several match, the last one enumerated wins, and it is appended after the data
			// rows.
			if(param.startsWith("custom_listViewProps")) {
				reqJsonParams = new JSONObject(request.getAttribute(param).toString());
			}
		}
		if(reqJsonParams != null){
		finalJsonArray.put(reqJsonParams);
		}
		
		/*--------------VIEW/SERIALIZATION PART--------------*/
		finalJSON.put(apiForm.getEntity(),finalJsonArray);
		return finalJSON;
	}
	
	
	/**
	 * Caches view name to controller class name on the shared instance. Views with no
	 * WebViewConfig row are not cached, so they are queried again on every call and yield null.
	 */
	private HashMap<String, String> viewNameToControllerMap = new HashMap<String, String>();
	/**
	 * Synchronized because the cache map lives on the singleton and is shared by concurrent
	 * requests.
	 */
	private synchronized String getControllerClass(String ccViewName) throws Exception {

		if(!viewNameToControllerMap.containsKey(ccViewName)) {
			// Joins ViewConfiguration to WebViewConfig (VIEWNAME_NO to VIEWNAME), filters by view
			// name, and takes VIEWCONTROLLER from the first matching row.
			SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ViewConfiguration"));	//No I18N
			Join viewConfigJoin = new Join("ViewConfiguration","WebViewConfig",new String[]{"VIEWNAME_NO"},new String[]{"VIEWNAME"},Join.INNER_JOIN);		//No I18N
			sql.addJoin(viewConfigJoin);
			sql.addSelectColumn(Column.getColumn("ViewConfiguration", "VIEWNAME_NO"));			//No I18N
			sql.addSelectColumn(Column.getColumn("WebViewConfig", "VIEWNAME"));					//No I18N
			sql.addSelectColumn(Column.getColumn("WebViewConfig", "VIEWCONTROLLER"));			//No I18N
			Criteria criteria = new Criteria(Column.getColumn("ViewConfiguration", "VIEWNAME"),ccViewName,QueryConstants.EQUAL);	//No I18N
			sql.setCriteria(criteria);
			DataObject dob = DataAccessUtil.getInstance().get(sql);
			if (dob.containsTable("WebViewConfig")) {
				Row row = dob.getFirstRow("WebViewConfig");
				viewNameToControllerMap.put(ccViewName, (String)row.get("VIEWCONTROLLER"));	//No I18N
			}
		}
		return viewNameToControllerMap.get(ccViewName);
	}
	/**
	 * Returns true as soon as any manipulated column appears among the requested fields.
	 */
	private boolean isManipulatedColumnsRequired(List fieldsRequired, ArrayList<String> manipulatedListViewColumn) {
		for(int i=0;i<manipulatedListViewColumn.size();i++) {
			if(fieldsRequired.contains(manipulatedListViewColumn.get(i))) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Replaces the form's executor only when the view name maps to a module; otherwise the current
	 * executor stays.
	 */
	public void setModuleExecutorForListView(SDPAPIForm apiForm, String ccViewName) throws Exception {
		Map executorMap = apiDeclUtil.getCCNameToModuleNameMap();
		if(executorMap.containsKey(ccViewName)) {
			SDPAPIV2ModuleExecutor moduleExecutor = apiUtil.getV2APIModuleExecutor((String)executorMap.get(ccViewName),apiForm);
			apiForm.setModuleExecutor(moduleExecutor);
		}
	}
	/**
	 * Builds list_info from the ViewContext state left by getListviewJSON and stores it on the
	 * form.
	 */
	public void getListInfoForResponse(SDPAPIForm apiForm) throws Exception {
		JSONObject listInfoJson = new JSONObject();
		ViewContext viewContext = apiForm.getViewContext();
		Long total_count = null;
		Long start_index = 0L;
		Long end_index = (Long)viewContext.getStateParameter("_TI");

		if(apiForm.isTotalCountRequired()) {
			total_count = 0L;
			total_count = (Long) viewContext.getStateParameter("_TL");
			listInfoJson.put("total_count", total_count.toString());
		}
		Long row_count = Long.valueOf(viewContext.getStateParameter("_PL").toString());
		// When no rows are returned, start_index is reported as 0 rather than the fetched start.
		if(row_count > 0) {
			start_index = (Long) viewContext.getStateParameter("_FI");
		}
		listInfoJson.put("start_index", start_index.toString());
		listInfoJson.put("end_index", end_index.toString());
		listInfoJson.put("has_more_rows", ((Boolean)viewContext.getStateParameter("has_more_rows"))); //No I18N
		listInfoJson.put("row_count", row_count.toString());
		listInfoJson.put("get_total_count", apiForm.isTotalCountRequired());
		listInfoJson.put("filter", viewContext.getRequest().getParameter("filter"));
		Map clientListParamMap = apiForm.getModuleExecutor().getListServerToClientParamMap();
		// If _SB has no client mapping, org.json's put with a null value leaves sort_field absent,
		// so sort_order is also omitted.
		listInfoJson.put("sort_field", clientListParamMap.get(viewContext.getStateParameter("_SB")));
		if(listInfoJson.has("sort_field")) {
			listInfoJson.put("sort_order", viewContext.getStateParameter("_SO"));
		}
		addSearchColumns(viewContext, listInfoJson, apiForm.getModuleExecutor().getListServerToClientParamMap());
		apiForm.setListInfoJson(listInfoJson);
	}

	/**
	 * Rebuilds search_fields from the parallel SEARCH_COLUMN and SEARCH_VALUE lists, translating
	 * server columns back to client names.
	 */
	private void addSearchColumns(ViewContext viewContext, JSONObject listInfoJson, Map serverToClientParams) throws Exception{
		String searchColumns = (String)viewContext.getStateParameter("SEARCH_COLUMN");
		String searchValues = (String)viewContext.getStateParameter("SEARCH_VALUE");
		JSONObject searchJson = new JSONObject();
		if(searchColumns != null) {
			String[] columnNames = searchColumns.split(",");
			// The -1 limit keeps trailing empty values, so an empty last search value still pairs
			// with its column.
			String[] columnValues = searchValues.split(",", -1);
			for( int i=0;i<columnNames.length;i++ ) {
				// Reverses the &#44; encoding applied in populateViewContextParameters.
				searchJson.put((String)serverToClientParams.get(columnNames[i]), columnValues[i].replaceAll("&#44;",","));
			}
			listInfoJson.put("search_fields", searchJson);
		}
	}
	/**
	 * Default list_info: 10 rows from index 1, ascending, with no total count. The empty
	 * sort_field and search_fields values make populateViewContextParameters skip sorting and
	 * searching.
	 */
	public JSONObject getDefaultListInfo() throws Exception {
		JSONObject listInfoJson = new JSONObject();
		listInfoJson.put("row_count", "10");
		listInfoJson.put("total_count", "0");
		listInfoJson.put("get_total_count", false);
		listInfoJson.put("start_index", "1");
		listInfoJson.put("end_index", "10");
		listInfoJson.put("page_number", "1");
		listInfoJson.put("sort_order", "A");
		listInfoJson.put("sort_field", "");
		listInfoJson.put("search_fields", "");
		return listInfoJson;
	}
}
