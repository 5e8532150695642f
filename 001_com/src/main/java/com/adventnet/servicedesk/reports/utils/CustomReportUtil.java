/*
 * Builds and runs the database queries behind the custom report screens: folder lists, report
 * lists grouped by folder, the report modules a user may pick, column metadata, and the distinct
 * values a report column can be filtered on. Most methods assemble a SelectQueryImpl and then
 * narrow it by which modules are enabled and which roles the current user holds, both read from
 * the ServiceDeskUtil singleton. The result is then either fetched through DataAccessUtil or run
 * as raw SQL over a JDBC statement. Folders, modules and columns are hidden by matching their
 * stored name keys against lists of resource-key strings built in each method. The organization
 * name and the per-module column set are cached in the CacheManager repository, tied to the tables
 * they were read from.
 */
package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.GroupByClause;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModel;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Overrides the base report helper so its folder, module and column lookups honour module
 * enablement, role permissions and restricted (site-scoped) access. Apart from the static logger
 * it holds no state, so each call recomputes its filters from ServiceDeskUtil.
 */
public class CustomReportUtil extends ReportUtil {

	private static Logger logger = Logger.getLogger(CustomReportUtil.class.getName());
	/**
	 * Converts string ids to Longs and defers to the Long[] overload. Entries that are null or the
	 * literal text "null" are not converted. A null array stays null, and the Long[] overload
	 * reads that as "no id filter".
	 */
	@Override
	public HashMap getFolderNames(String[] folderId) throws Exception {
		Long[] folderIdValues = null; 
		if(folderId != null){
			folderIdValues = new Long[folderId.length];
			int i = 0;
			for (String id : folderId) {
				if(id != null && !"null".equals(id)){	//To handle the null values
					folderIdValues[i++] = new Long(id);	
				}
			}
		}
		return getFolderNames(folderIdValues);
	}
	
	/**
	 * Returns folder id (as a String) mapped to folder name, in descending FOLDER_ID order.
	 * Folders belonging to disabled modules, or denied by the user's view roles, are removed
	 * afterwards by name.
	 */
	@Override
	public HashMap getFolderNames(Long[] folderId) throws Exception {
		// LinkedHashMap keeps the descending order set by the sort column below, so callers
		// iterate folders highest id first.
		HashMap hash = new LinkedHashMap();
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("CustomReport_Folder"));
		Column col	= Column.getColumn("CustomReport_Folder","FOLDER_ID");
		SortColumn sc = new SortColumn(col, false);
		sql.addSortColumn(sc);
		sql.addSelectColumn(Column.getColumn("CustomReport_Folder", "FOLDER_ID"));
		sql.addSelectColumn(Column.getColumn("CustomReport_Folder", "FOLDER_NAME"));
		if(folderId != null){
			Column column	= Column.getColumn("CustomReport_Folder", "FOLDER_ID");
			// The IN filter applies only when ids are given; with a null array every folder row is
			// read.
			Criteria cri	= new Criteria(column, folderId, QueryConstants.IN);
			sql.setCriteria(cri);
		}
		DataObject dObject = DataAccessUtil.getInstance().get(sql);
		if (dObject.containsTable("CustomReport_Folder")) {
			Iterator it = dObject.getRows("CustomReport_Folder");
			Row userRow;
			while (it.hasNext()) {
				userRow = (Row) it.next();
				// The value is FOLDER_NAME. For built-in folders this is a resource key such as
				// "sdp.folder.allproblems", which is what the hide lists below are compared
				// against.
				hash.put(userRow.get("FOLDER_ID").toString(), userRow.get("FOLDER_NAME").toString());
			}
		}
		
		// Collects folder-name keys to hide; each disabled module contributes the keys of its own
		// folders.
		List list = new ArrayList();
		if (!ServiceDeskUtil.getInstance().isModuleEnabled("ServiceCatalog")) {
			list.add("sdp.folder.servicerequests");
			list.add("sdp.folder.incidentrequests");
		}
		if (!ServiceDeskUtil.getInstance().isModuleEnabled("ProblemModule")) {
			list.add("sdp.folder.allproblems");
			list.add("sdp.folder.pendingproblems");
			list.add("sdp.folder.completedproblems");
		}
		
		if (!ServiceDeskUtil.getInstance().isModuleEnabled("ChangeModule")) {
			list.add("sdp.folder.allchanges");
			list.add("sdp.folder.pendingchanges");
			list.add("sdp.folder.completedchanges");
		}
		if (!ServiceDeskUtil.getInstance().isModuleEnabled("Purchase")) {
			list.add("sdp.header.purchase");
		}
		if (!ServiceDeskUtil.getInstance().isModuleEnabled("Contracts")) {
			list.add("sdp.header.contracts");
		}
		if (!ServiceDeskUtil.getInstance().isModuleEnabled("Assets")) {
			list.add("sdp.inventory.assets.all");
			list.add("sdp.folder.auditreport");
			list.add("sdp.folder.WSreport");
			list.add("sdp.folder.software");
			list.add("sdp.folder.servers");
			list.add("sdp.folder.allcomputers");
			list.add("sdp.report.default.faqreports");
		}		
		// The CI history folder is hidden only when both CMDBModule and Assets are disabled. If
		// either one is on, the folder stays.
		if (!ServiceDeskUtil.getInstance().isModuleEnabled("CMDBModule") && !ServiceDeskUtil.getInstance().isModuleEnabled("Assets")) {
			list.add("sdp.folder.cihistoryreport");
		}	
		
		if (!ServiceDeskUtil.getInstance().isModuleEnabled("Projects")) {
			list.add("sdp.folder.projects");
		}
				
		// SDAdmin users skip the role-based list, so they see every folder of an enabled module.
		// Everyone else also loses folders whose view role they lack.
		if(!ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin")){
			//here need to check and collect list of reports based on view permission 
			List<String> rList = getRejectFilesListBasedOnPermission();
			list.addAll(rList);
		}
		// hideReportFolder is skipped when nothing is to be hidden, avoiding a pass over the map.
		if (list.size() > 0) {
			hideReportFolder(hash, list);
		}
		return hash;
	}

	/**
	 * Builds a one-row-per-folder table model with the folder name, owner first name, number of
	 * reports and folder id. It applies the same role-based folder exclusions as getFolderNames
	 * and, under restricted access, the owner and report-type filters.
	 */
	@Override
	public CVTableModel getFolderCVDetails(Long userId) throws Exception {
		CVTableModel model = null;
		try{
		Table tbl = new Table("CustomReport_Folder");
		SelectQueryImpl sqi = new SelectQueryImpl(tbl);
		Range range	= new Range(1,0);
		sqi.setRange(range);
		List list = new ArrayList(1);
		list.add(Column.getColumn("CustomReport_Folder", "FOLDER_NAME"));
		// Grouping is on FOLDER_NAME, so owner and folder id are wrapped in maximum() to be
		// selectable next to the group. If two folders share a name, their rows merge and the
		// highest id and owner name win.
		GroupByClause gbc	= new GroupByClause(list);
		sqi.setGroupByClause(gbc);
		sqi.addSelectColumn(new Column("CustomReport_Folder", "FOLDER_NAME","Name"));
		Column cc = new Column("AaaUser", "FIRST_NAME").maximum(); 
		cc.setColumnName("FIRST_NAME");
		cc.setColumnAlias("Owner");
		sqi.addSelectColumn(cc);
		// COUNT over REPORTID on a left join yields 0 for a folder with no reports, because the
		// joined REPORTID is null and COUNT skips nulls.
		Column cnt = new Column("CustomReport_Details","REPORTID").count();
		// These aliases become the table model's column headers and are what readers of the model
		// look up.
		cnt.setColumnAlias("Report Count");
		sqi.addSelectColumn(cnt); 
		cc	= new Column("CustomReport_Folder", "FOLDER_ID").maximum();
		cc.setColumnName("FOLDER_ID");
		cc.setColumnAlias("Folder ID");
		sqi.addSelectColumn(cc);
		// Sorting uses the aggregated folder id with the ascending flag off, so folders appear
		// highest id first as in getFolderNames.
		SortColumn sc	= new SortColumn(cc, false);
		sqi.addSortColumn(sc);
		String baseTblCol1[]	= {"FOLDER_ID"};
		String refTblCol1[]	= {"FOLDER_ID"};
		// All three joins are left joins, so folders without reports or without an owner row in
		// SDUser or AaaUser are still listed (with a null owner name).
		Join join1	= new Join("CustomReport_Folder", "CustomReport_Details", baseTblCol1, refTblCol1, Join.LEFT_JOIN);
		sqi.addJoin(join1);
		String baseTblCol2[]	= {"OWNERID"};
		String refTblCol2[]	= {"USERID"};
		Join join2	= new Join("CustomReport_Folder", "SDUser", baseTblCol2, refTblCol2, Join.LEFT_JOIN);
		sqi.addJoin(join2);
		String baseTblCol3[]	= {"USERID"};
		String refTblCol3[]	= {"USER_ID"};
		Join join3	= new Join("SDUser", "AaaUser", baseTblCol3, refTblCol3, Join.LEFT_JOIN);
		sqi.addJoin(join3);

		if(!ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin") ){
			List<String> flist = getRejectFilesListBasedOnPermission();
			if(flist.size() > 0){
				// Excluded names are matched with NOT_IN against FOLDER_NAME, the same keys
				// getRejectFilesListBasedOnPermission returns.
				Criteria cri = new Criteria(Column.getColumn("CustomReport_Folder", "FOLDER_NAME"),flist.toArray(),QueryConstants.NOT_IN);
				sqi.setCriteria(cri);
			}
		}
		
		// Under restricted access only folders owned by the -1 owner value or by one of the user's
		// associated technicians are kept. If the technician list is empty, no owner filter is
		// added.
		if (ServiceDeskUtil.getInstance().isRestrictedAccess()) {
			Criteria cri = sqi.getCriteria();
			ArrayList users = ServiceDeskUtil.getInstance().getAllAssociatedTechnicians(userId, "Assets");
			if (users.size() > 0) {
				Criteria addCri = new Criteria(Column.getColumn("CustomReport_Folder", "OWNERID"), "-1", QueryConstants.EQUAL);
				addCri = addCri.or(Column.getColumn("CustomReport_Folder", "OWNERID"), users.toArray(), QueryConstants.IN);
				if (cri != null) {
					// The owner filter is ANDed onto any role-based criterion set above, so both
					// restrictions must hold.
					cri = cri.and(addCri);
				} else {
					cri = addCri;
				}
			}
			// Report type 2 is excluded, but the OR with REPORTTYPE_ID equal to null keeps empty
			// folders. A folder with no reports has a null REPORTTYPE_ID from the left join, and
			// in SQL a "<> 2" test on null is not true, so without the null branch that folder
			// would vanish.
			Criteria critQueryReport = new Criteria(Column.getColumn("CustomReport_Details", "REPORTTYPE_ID"), new Long(2),
					QueryConstants.NOT_EQUAL);
			critQueryReport = critQueryReport.or(Column.getColumn("CustomReport_Details", "REPORTTYPE_ID"), null,
					QueryConstants.EQUAL);
			if (cri != null) {
				cri = cri.and(critQueryReport);
			} else {
				cri = critQueryReport;
			}
			// The combined criterion replaces the one set earlier; it already contains it through
			// the and() calls.
			sqi.setCriteria(cri);
		}
		logger.log(Level.FINE,">>>>    For cv detail >>>>>>>  " +RelationalAPI.getInstance().getSelectSQL(sqi));
		model = getTableModel(sqi);
		return model;
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
        
	}
	/**
	 * Returns folder-name keys the current user may not see, one group per view role the user
	 * lacks. It returns an empty list when the user holds ViewPurchaseOrder, ViewInventoryWS and
	 * ViewContract. Both getFolderNames and getFolderCVDetails use it, so these keys must match
	 * FOLDER_NAME values.
	 */
	protected List<String> getRejectFilesListBasedOnPermission() throws Exception{
		List<String> flist = new ArrayList<String>();
		
		if (!ServiceDeskUtil.getInstance().isUserContainsRole("ViewPurchaseOrder")) {
			flist.add("sdp.header.purchase");
		}
		
		if (!ServiceDeskUtil.getInstance().isUserContainsRole("ViewInventoryWS")) {
			flist.add("sdp.header.resources");
			flist.add("sdp.folder.auditreport");
			flist.add("sdp.folder.WSreport");
			flist.add("sdp.folder.software");
			flist.add("sdp.folder.servers");
			flist.add("sdp.folder.allcomputers");
			flist.add("sdp.report.default.faqreports");
		}
		if (!ServiceDeskUtil.getInstance().isUserContainsRole("ViewContract")) {
			flist.add("sdp.header.contracts");
		}
		return flist;
	}
	
	/**
	 * Removes from the map every entry whose value (folder name) appears in folderNames. Ids are
	 * collected first and removed in a second loop. Removing from the map while walking its keySet
	 * iterator would throw ConcurrentModificationException. Matching is by name, so several
	 * folders with the same hidden name are all removed.
	 */
	private void hideReportFolder(HashMap hash, List folderNames)
			throws Exception {

		String folderId = null;
		ArrayList<String> list = new ArrayList<String>();
		Iterator it = hash.keySet().iterator();
		while (it.hasNext()) {
			folderId = it.next().toString();
			if (folderNames.contains(hash.get(folderId).toString())) {
				list.add(folderId);
			}
		}

		for (String id : list) {
			hash.remove(id);
		}
        
	}

	@Override
	public Vector getAvailableModules(String reportTypeId) throws Exception {
		Vector v = new Vector();
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ReportModuleMapping"));
		sql.addSelectColumn(Column.getColumn("ReportModuleMapping", "*"));
		Column column1 = Column.getColumn("ReportModuleMapping", "TYPE_ID");
		Criteria cri = new Criteria(column1, reportTypeId, QueryConstants.EQUAL);
		String baseTblCol1[] = { "MODULE_ID" };
		// The join uses MODULE_ID on both sides. It is needed only so Report_Modules.MODULE_NAME
		// can appear in the NOT_IN criterion below.
		Join join1 = new Join("ReportModuleMapping", "Report_Modules",baseTblCol1, baseTblCol1, Join.LEFT_JOIN);
		sql.addJoin(join1);
		if(!ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin")){
			List flist = new ArrayList();
			if(!ServiceDeskUtil.getInstance().isUserContainsRole("ViewPurchaseOrder")){
				flist.add("sdp.header.purchase");
			}
			if (!ServiceDeskUtil.getInstance().isUserContainsRole("ViewInventoryWS")) {				
				flist.add("sdp.inventory.assets.all");
				flist.add("sdp.header.audithistory");
				flist.add("sdp.reports.newreport.module.wsalone");
				flist.add("sdp.reports.newreport.module.serveralone");
				flist.add("sdp.header.software");
				flist.add("ae.report.module.softwareby.site");
				flist.add("sdp.folder.allcomputers");
				flist.add("sdp.report.default.faqreports");
			}
			if(!ServiceDeskUtil.getInstance().isUserContainsRole("ViewContract")){
				flist.add("sdp.header.contract");
			}
			// Restricted access hides the software module even for users who hold ViewInventoryWS.
			if (ServiceDeskUtil.getInstance().isRestrictedAccess()) {
				flist.add("sdp.header.software");
			}
			if(flist.size() > 0){
				// The exclusion is ANDed onto the report-type filter, so a row must match the type
				// and not be an excluded module.
				cri = cri.and(Column.getColumn("Report_Modules", "MODULE_NAME"), flist.toArray(),QueryConstants.NOT_IN);
			}
		}
		sql.setCriteria(cri);
		DataObject dObject = DataAccessUtil.getInstance().get(sql);
		if (dObject.containsTable("ReportModuleMapping")) {
			Iterator it = dObject.getRows("ReportModuleMapping");
			Row userRow;
			while (it.hasNext()) {
				userRow = (Row) it.next();
				v.add(userRow.get("MODULE_ID").toString());
			}
		}
		return v;
	}
	
	/**
	 * Starts from the base class's full module set and removes modules that are disabled or whose
	 * view role the user lacks. The rows that remain are copied into a new DataObject. Filtering
	 * is done in memory on the fetched rows rather than by a new query.
	 */
	@Override
	public DataObject getModuleNames() throws Exception {
		DataObject dObj=super.getModuleNames();
		ArrayList al = new ArrayList();
		// If any check in this block throws, the exception is discarded and filtering continues
		// with the names gathered up to that point.
		try{
		       // Each rule hides a module when it is disabled OR the user lacks its view role. For
		       // example, Purchase enabled but no ViewPurchaseOrder still adds
		       // "sdp.header.purchase".
		       if(!ServiceDeskUtil.getInstance().isModuleEnabled("Requests") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewRequests")){
		    	  al.add("sdp.home.summary.allRequestsTitle");
		    	  al.add("sdp.archive.arcRequests");
		    	  al.add("sdp.header.timespent");
		       }
			   if(!ServiceDeskUtil.getInstance().isModuleEnabled("ServiceCatalog") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewRequests")){				      
				  al.add("sdp.report.title.incidentrequest");
				  al.add("sdp.requests.viewrequest.servicerequests");
			   }
			   if(!ServiceDeskUtil.getInstance().isModuleEnabled("Purchase") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewPurchaseOrder")){
				   al.add("sdp.header.purchase");
			   }
			   if(!ServiceDeskUtil.getInstance().isModuleEnabled("Contracts") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewContract")){
			       al.add("sdp.header.contract");
			   }
			   if(! ServiceDeskUtil.getInstance().isModuleEnabled("ProblemModule") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewProblems")){
				   al.add("sdp.header.problems");
			   }
			   if(!ServiceDeskUtil.getInstance().isModuleEnabled("ChangeModule") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewChanges")){
			       al.add("sdp.header.changes");
			   }
               // The projects rule applies only on a service desk build. The bridge is loaded by
               // class name through reflection, so this class has no compile-time dependency on
               // it.
               if(ServiceDeskUtil.getInstance().isServiceDeskBuild()) {
				   AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
				   if(!ServiceDeskUtil.getInstance().isModuleEnabled("Projects") || !sdpBridge.isUserAllowedToViewProjectsTab()) {
					   al.add("sdp.reports.projects");
				   }
               }
               if(!ServiceDeskUtil.getInstance().isModuleEnabled("Assets") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewInventoryWS")){
            	   al.add("sdp.inventory.assets.all");
            	   al.add("sdp.header.audithistory");
            	   al.add("sdp.reports.newreport.module.wsalone");
            	   al.add("sdp.header.software");
            	   al.add("ae.report.module.softwareby.site");
            	   al.add("sdp.reports.newreport.module.serveralone");
            	   al.add("sdp.folder.allcomputers");
            	   al.add("sdp.report.default.faqreports");
               }
               // CI history is hidden only when both CMDBModule and Assets are disabled.
               if (!ServiceDeskUtil.getInstance().isModuleEnabled("CMDBModule") && !ServiceDeskUtil.getInstance().isModuleEnabled("Assets")) {
           			al.add("sdp.inventory.ci.history");
           		}
		}catch(Exception e){
			
		}
		
		// Builds one chained criterion with a NOT_EQUAL test per excluded name, joined with AND.
		// For example, ["sdp.header.purchase", "sdp.header.contract"] gives MODULE_NAME !=
		// purchase AND MODULE_NAME != contract. When nothing is excluded, cri stays null.
		Criteria cri = null;
		if(al.size()>0){
			String[] tmp = new String[al.size()];
			int i =0;
			Iterator it = al.iterator();
			Object obj;
			while(it.hasNext()){	
				obj = it.next();
				if(cri!=null){
				cri =  cri.and(Column.getColumn("Report_Modules", "MODULE_NAME"), obj.toString(), QueryConstants.NOT_EQUAL);
				}else{
				cri =  new Criteria(Column.getColumn("Report_Modules", "MODULE_NAME"), obj.toString(), QueryConstants.NOT_EQUAL);	
				}
			}
		}
		// Rows are filtered from the base DataObject and added to a fresh one, so the caller's
		// result is separate from the object the base method returned.
		Iterator it = dObj.getRows("Report_Modules",cri);
		DataObject tmpObj = DataAccessUtil.getInstance().constructDataObject();
		while(it.hasNext()){
			tmpObj.addRow((Row)it.next());
		}
		return tmpObj;
	}
	
	/**
	 * Looks up a module id from the unfiltered base module list, so it works even for modules
	 * hidden from the current user. getColumnDetails compares its result with a module id to
	 * decide whether the changes module is being shown.
	 */
	public Long getModuleIdByName(String moduleName) throws Exception{
		DataObject moduleNames = super.getModuleNames();
		Criteria cri = new Criteria(Column.getColumn("Report_Modules", "MODULE_NAME"), moduleName, QueryConstants.EQUAL);
		Long moduleId = (Long) moduleNames.getValue("Report_Modules",1,cri);
		return moduleId;
	}

	/**
	 * Builds, but does not run, the query listing reports visible to the user, optionally limited
	 * to a folder and report type. The select aliases ("Report ID", "Name", "Owner" and so on) are
	 * read by name in getReportFolderDetails, so renaming one breaks that reader.
	 */
	@Override
	public SelectQueryImpl getReportItemsQuery(String reportType, Long folderID, Long userId) throws Exception {
		SelectQueryImpl sqi = null;
		try{
		Table tbl = new Table("CustomReport_Details");
		sqi = new SelectQueryImpl(tbl);		
		sqi.addSelectColumn(new Column("CustomReport_Details","REPORTID","Report ID"));        	     
		sqi.addSelectColumn(new Column("CustomReport_Details","REPORTTYPE_ID","ReportType ID"));
		sqi.addSelectColumn(new Column("CustomReport_Details","REPORT_NAME","Name"));
        sqi.addSelectColumn(new Column("CustomReport_Details","REPORT_DESC","Description"));
        sqi.addSelectColumn(new Column("CustomReport_Folder","FOLDER_NAME","Folder"));
        sqi.addSelectColumn(new Column("CustomReport_Details","IS_PUBLIC", "Public report"));
        sqi.addSelectColumn(new Column("SDUser","USERID","OwnerID"));
        sqi.addSelectColumn(new Column("AaaUser","FIRST_NAME","Owner"));
        // Reports are ordered by folder id (ascending flag off) and then by report id ascending
        // within each folder.
        SortColumn sc = new SortColumn(new Column("CustomReport_Folder", "FOLDER_ID"), false);
        sqi.addSortColumn(sc);
        sc = new SortColumn(new Column("CustomReport_Details","REPORTID","Report ID"), true);
        sqi.addSortColumn(sc);
        
		String baseTblCol1[]	= {"FOLDER_ID"};
		String refTblCol1[]	= {"FOLDER_ID"};
		Join join1	= new Join("CustomReport_Details", "CustomReport_Folder", baseTblCol1, refTblCol1, Join.LEFT_JOIN);
		sqi.addJoin(join1);
		String baseTblCol4[]	= {"OWNERID"};
		String refTblCol4[]	= {"USERID"};
		Join join4	= new Join("CustomReport_Details", "SDUser", baseTblCol4, refTblCol4, Join.LEFT_JOIN);
		sqi.addJoin(join4);
		String baseTblCol5[]	= {"USERID"};
		String refTblCol5[]	= {"USER_ID"};
		Join join5	= new Join("SDUser", "AaaUser", baseTblCol5, refTblCol5, Join.LEFT_JOIN);
		sqi.addJoin(join5);
		Criteria criteria1	= null;
		// A null folder id, or -1, means no folder filter, so reports from every folder are
		// listed.
		if(folderID!=null && !new Long(-1).equals(folderID))
		{
			Column col2 = Column.getColumn("CustomReport_Details","FOLDER_ID");
			criteria1 = new Criteria(col2, folderID, QueryConstants.EQUAL);
		}
		// When a user is given, a report is visible if the user owns it, it is public, or its
		// owner is -1. With a folder: folder AND (own OR public OR -1). Without a folder: (own OR
		// -1) OR public. Both give the same visibility set.
		if(userId!=null)
		{
			Column col3 = new Column("CustomReport_Details","OWNERID");
			Criteria criteria3 = new Criteria(col3, userId, QueryConstants.EQUAL);
			Column col4 = Column.getColumn("CustomReport_Details","IS_PUBLIC");
			Criteria criteria4 = new Criteria(col4, new Boolean(true) , QueryConstants.EQUAL);
			
			// Under restricted access, public reports count only when owned by one of the user's
			// associated technicians. The user's own reports and -1-owned reports are unaffected.
			if (ServiceDeskUtil.getInstance().isRestrictedAccess()) {
				ArrayList users = ServiceDeskUtil.getInstance().getAllAssociatedTechnicians(userId, "Assets");
				if (users.size() > 0) {
					Column own = new Column("CustomReport_Details", "OWNERID");
					criteria4 = criteria4.and(new Criteria(own, users.toArray(), QueryConstants.IN));
				}
			}

			Column col5 = new Column("CustomReport_Details","OWNERID");
			Criteria criteria5 = new Criteria(col5, "-1", QueryConstants.EQUAL);
			if(criteria1!=null)
			{
				criteria3 = criteria3.or(criteria4);
				criteria3 = criteria3.or(criteria5);
				criteria1 = criteria1.and(criteria3);
			}
			else
			{
				criteria3 = criteria3.or(criteria5);
				criteria1 = criteria3.or(criteria4);
			}
		}
		// The report type is ANDed onto the criterion built above.
		if (reportType != null)
		{
			Column col6 = new Column("CustomReport_Details", "REPORTTYPE_ID");
			Criteria criteria6 = new Criteria(col6, reportType, QueryConstants.EQUAL);
			criteria1 = criteria1.and(criteria6);
		}
		// Filters the hidden CITypes reports
		List hiddenCITypes = getHiddenCITypeNames();
		// Report_Modules is joined only when there are hidden CI types, because only then is
		// MODULE_NAME needed in the criterion.
		if (!hiddenCITypes.isEmpty()) {
			String[] moduleIds = { "MODULE_ID" };
			Join join6 = new Join("CustomReport_Details", "Report_Modules", moduleIds, moduleIds, Join.LEFT_JOIN);
			sqi.addJoin(join6);
			criteria1 = criteria1.and(new Criteria(Column.getColumn("Report_Modules", "MODULE_NAME"),
					hiddenCITypes.toArray(), QueryConstants.NOT_IN));
		}
		// Applies the same module-exclusion rules as getModuleNames, but in SQL.
		// CustomReport_Details stores MODULE_ID, so the names are first resolved to ids through a
		// Report_Modules lookup.
		ArrayList al = new ArrayList();
		if(!ServiceDeskUtil.getInstance().isModuleEnabled("Requests") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewRequests")){
	    	  al.add("sdp.home.summary.allRequestsTitle");
	    	  al.add("sdp.archive.arcRequests");
	    	  al.add("sdp.header.timespent");
	       }
		   if(!ServiceDeskUtil.getInstance().isModuleEnabled("ServiceCatalog") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewRequests")){
			      
			      al.add("sdp.report.title.incidentrequest");
			      al.add("sdp.requests.viewrequest.servicerequests");
			   
		   }
		   if(!ServiceDeskUtil.getInstance().isModuleEnabled("Purchase") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewPurchaseOrder")){
			   al.add("sdp.header.purchase");
		   }
		   if(!ServiceDeskUtil.getInstance().isModuleEnabled("Contracts") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewContract")){
		       al.add("sdp.header.contract");
		   }
		   if(! ServiceDeskUtil.getInstance().isModuleEnabled("ProblemModule") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewProblems")){
			   al.add("sdp.header.problems");
		   }
		   if(!ServiceDeskUtil.getInstance().isModuleEnabled("ChangeModule") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewChanges")){
		       al.add("sdp.header.changes");
		   }
           if(!ServiceDeskUtil.getInstance().isModuleEnabled("Assets") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewInventoryWS")){
    	   al.add("sdp.inventory.assets.all");
    	   al.add("sdp.header.audithistory");
    	   al.add("sdp.reports.newreport.module.wsalone");
    	   al.add("sdp.header.software");
    	   al.add("ae.report.module.softwareby.site");
    	   al.add("sdp.reports.newreport.module.serveralone");
    	   al.add("sdp.folder.allcomputers");
    	   al.add("sdp.report.default.faqreports");
           }		   
           if(ServiceDeskUtil.getInstance().isServiceDeskBuild()) {
            	AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
				   if(!ServiceDeskUtil.getInstance().isModuleEnabled("Projects") || !sdpBridge.isUserAllowedToViewProjectsTab()) {
					   al.add("sdp.reports.projects");
				   }
           }
           if (!ServiceDeskUtil.getInstance().isModuleEnabled("CMDBModule") && !ServiceDeskUtil.getInstance().isModuleEnabled("Assets")) {
         		al.add("sdp.inventory.ci.history");
         	}
           if (al.size() > 0) {
				String[] alStr = new String[al.size()];
				for (int i = 0; i < alStr.length; i++) {
					alStr[i] = (String) al.get(i);
				}
				Criteria excludedModule = new Criteria(Column.getColumn("Report_Modules", "MODULE_NAME"), alStr,
						QueryConstants.IN, false);
				// If none of the excluded names exist in Report_Modules, the lookup is empty and
				// no exclusion criterion is added.
				DataObject excludedModuleDo = DataAccessUtil.getInstance().get("Report_Modules", excludedModule);
				if (!excludedModuleDo.isEmpty()) {
					ArrayList excludedArray = new ArrayList();
					Iterator iterator = excludedModuleDo.getRows("Report_Modules");
					while (iterator.hasNext()) {
						Row row = (Row) iterator.next();
						excludedArray.add(row.get("MODULE_ID"));
					}
					// The ids are copied into a typed Long[] for the NOT_IN criterion on
					// CustomReport_Details.MODULE_ID.
					Long[] excludedArrayInt = new Long[excludedArray.size()];
					for (int i = 0; i < excludedArrayInt.length; i++) {
						excludedArrayInt[i] = (Long) excludedArray.get(i);
					}
					Criteria excludeCriteria = new Criteria(Column.getColumn("CustomReport_Details", "MODULE_ID"),
							excludedArrayInt, QueryConstants.NOT_IN);
					// The exclusion is ANDed onto the visibility criterion when there is one;
					// otherwise it becomes the whole criterion.
					if (criteria1 == null) {
						criteria1 = excludeCriteria;
					} else {
						criteria1 = criteria1.and(excludeCriteria);
					}
				}
			}
		// Any failure while building the query is printed and rethrown, so callers never receive a
		// half-built query.
		sqi.setCriteria(criteria1);
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		return sqi;
	}	
	
	/**
	 * Returns Report_Modules rows whose parent is the given id or 1 and whose BASE_SMID is not -1,
	 * in ORDERID order. Modules disabled or denied by role are excluded in SQL. Only MODULE_ID and
	 * MODULE_NAME are selected.
	 */
	@Override
	public Iterator getModuleNamesBasedOnParentId(String parentid) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("Report_Modules"));
		Criteria criteria = new Criteria(Column.getColumn("Report_Modules", "PARENT_ID"), parentid, QueryConstants.EQUAL);
		criteria = criteria.or(new Criteria(Column.getColumn("Report_Modules", "PARENT_ID"), new Long(1), QueryConstants.EQUAL));
		
		Criteria criteria1 = new Criteria(Column.getColumn("Report_Modules", "BASE_SMID"), Integer.valueOf(-1), QueryConstants.NOT_EQUAL);
		Criteria crr = criteria.and(criteria1);
		
		sql.setCriteria(crr);
		sql.addSelectColumn(Column.getColumn("Report_Modules", "MODULE_ID"));
		sql.addSelectColumn(Column.getColumn("Report_Modules", "MODULE_NAME"));
		sql.addSortColumn(new SortColumn("Report_Modules", "ORDERID", true));
		ArrayList al = new ArrayList();
		// These two request keys are excluded for every user, whether or not Requests is enabled.
		// The Requests rule below adds further request-related keys.
		al.add("sdp.home.summary.allRequestsTitle");
		al.add("sdp.archive.arcRequests");
		if(!ServiceDeskUtil.getInstance().isModuleEnabled("Requests") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewRequests")){
			al.add("sdp.archive.arcRequests");
			al.add("sdp.header.timespent");
			al.add("sdp.reports.tasks");
		}
		if(!ServiceDeskUtil.getInstance().isModuleEnabled("ServiceCatalog") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewRequests")){
			al.add("sdp.requests.viewrequest.servicerequests");
		}
		if(!ServiceDeskUtil.getInstance().isModuleEnabled("Purchase") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewPurchaseOrder")){
			al.add("sdp.header.purchase");
		}
		if(!ServiceDeskUtil.getInstance().isModuleEnabled("Contracts") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewContract")){
			al.add("sdp.header.contract");
		}
		if(!ServiceDeskUtil.getInstance().isModuleEnabled("ProblemModule") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewProblems")){
			al.add("sdp.header.problems");
		}
		if(!ServiceDeskUtil.getInstance().isModuleEnabled("ChangeModule") || !ServiceDeskUtil.getInstance().isUserContainsRole("ViewChanges")){
			al.add("sdp.header.changes");
		}
		if (ServiceDeskUtil.getInstance().isServiceDeskBuild()) {
			AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class
					.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
			if (!ServiceDeskUtil.getInstance().isModuleEnabled("Projects")
					|| !sdpBridge.isUserAllowedToViewProjectsTab()) {
				al.add("sdp.reports.projects");
			}
		}
		if (!ServiceDeskUtil.getInstance().isModuleEnabled("Assets")
				|| !ServiceDeskUtil.getInstance().isUserContainsRole("ViewInventoryWS")) {
			al.add("sdp.inventory.assets.all");
			al.add("sdp.header.audithistory");
			al.add("sdp.reports.newreport.module.wsalone");
			al.add("sdp.header.software");
			al.add("ae.report.module.softwareby.site");
			al.add("sdp.reports.newreport.module.serveralone");
			al.add("sdp.folder.allcomputers");
			al.add("sdp.report.default.faqreports");
		}
		if (!ServiceDeskUtil.getInstance().isModuleEnabled("CMDBModule") && !ServiceDeskUtil.getInstance().isModuleEnabled("Assets")) {
			al.add("sdp.inventory.ci.history");
		}
		// All excluded names go into a single NOT_IN. It is ANDed with the parent and BASE_SMID
		// criterion already set on the query.
		if(al.size()>0){
			String[] alStr = new String[al.size()];
			for(int i=0 ; i<alStr.length; i++){
				alStr[i] = (String) al.get(i);
			}
			Criteria excludedModule = new Criteria(Column.getColumn("Report_Modules", "MODULE_NAME"),alStr,QueryConstants.NOT_IN, false);
			Criteria cri = sql.getCriteria();
			if (cri == null) 
				cri = excludedModule;
			else 
				cri = cri.and(excludedModule);
			sql.setCriteria(cri);
		}
		// The query runs through DataAccessUtil and the caller gets an iterator over the fetched
		// Report_Modules rows.
		return DataAccessUtil.getInstance().get(sql).getRows("Report_Modules");
	}	
	
	/**
	 * Collects every SITEID and every VENDORID into one list. Mixing them is possible because both
	 * are organization ids: elsewhere in this class SITEID and VENDORID are each joined to
	 * SDOrganization.ORG_ID.
	 */
	private ArrayList getVendorSiteInformation()throws Exception{
		ArrayList ids = new ArrayList();
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("SiteDefinition"));
		sql.addSelectColumn(Column.getColumn("SiteDefinition", "SITEID"));
		DataObject dObject = DataAccessUtil.getInstance().get(sql);
		if (dObject.containsTable("SiteDefinition")) {
			Iterator it = dObject.getRows("SiteDefinition");
			Row userRow;
			while (it.hasNext()) {
				userRow = (Row) it.next();
				ids.add(userRow.get("SITEID"));
			}
		}
		sql = new SelectQueryImpl(Table.getTable("VendorDefinition"));
		sql.addSelectColumn(Column.getColumn("VendorDefinition", "VENDORID"));
		dObject = DataAccessUtil.getInstance().get(sql);
		if (dObject.containsTable("VendorDefinition")) {
			Iterator it = dObject.getRows("VendorDefinition");
			Row userRow;
			while (it.hasNext()) {
				userRow = (Row) it.next();
				ids.add(userRow.get("VENDORID"));
			}
		}
		
		return ids;
	}
	@Override
	public String getOrganizationAddress() throws Exception {
		List tableName=new ArrayList(1);
		tableName.add("SDOrganization");
		String orgName = (String) CacheManager.getCacheRepository().getFromCache("ORGNAME", tableName, true);
		if(orgName == null){
			SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("SDOrganization"));
			sql.addSelectColumn(Column.getColumn("SDOrganization", "*"));
			SortColumn sc = new SortColumn(Column.getColumn("SDOrganization", "ORG_ID"), true);
			sql.addSortColumn(sc);
			ArrayList vendorSites =getVendorSiteInformation();
			if (vendorSites.size() > 0) {
				// Sites and vendors are excluded by ORG_ID, using the ids from
				// getVendorSiteInformation.
				Criteria cri	= new Criteria(Column.getColumn("SDOrganization","ORG_ID"), vendorSites.toArray(), QueryConstants.NOT_IN);
				sql.setCriteria(cri);
			}
			DataObject dObject = DataAccessUtil.getInstance().get(sql);
			
			if (dObject.containsTable("SDOrganization")) {
				// Only the fetched row with ORG_ID 1 is used; its NAME is cached and returned.
				Iterator it = dObject.getRows("SDOrganization",new Criteria(Column.getColumn("SDOrganization", "ORG_ID"),Long.valueOf(1L),QueryConstants.EQUAL));
				if (it.hasNext()) {
					Row userRow = (Row) it.next();
					orgName = (String) userRow.get("NAME");
					CacheManager.getCacheRepository().addToCache("ORGNAME",orgName,tableName);
				}
			}
			if(orgName==null){
				orgName = "NA";
			}
		}
		return orgName;
	}
	
	/**
	 * Returns the SITEID values mapped to the user, leaving out rows with a null site. With a null
	 * userId no criterion is set, so every mapping row is read, including rows with a null SITEID.
	 */
	protected  ArrayList getAssociatedSites(Long userId) throws Exception {
		ArrayList sites=new ArrayList();
		
		SelectQueryImpl sq=new SelectQueryImpl(Table.getTable("UserSiteMapping"));
		if(userId!=null){
			Criteria c=new Criteria(Column.getColumn("UserSiteMapping","USERID"),userId,QueryConstants.EQUAL);
			c=c.and(new Criteria(Column.getColumn("UserSiteMapping","SITEID"),null,QueryConstants.NOT_EQUAL));
			sq.setCriteria(c);
		}
		sq.addSelectColumn(Column.getColumn("UserSiteMapping","*"));
		DataObject orgDO = DataAccessUtil.getInstance().get(sq);
		Iterator it = orgDO.getRows("UserSiteMapping");
		while(it.hasNext()){
			Row row=(Row)it.next();
			sites.add ((Long)row.get("SITEID"));
		}
		return sites;
	}
	
	/**
	 * Returns UserSiteMapping rows, joined to SDUser, for active users in the given sites. For
	 * non-empty input each element must be a Long, because the single-element case casts it.
	 */
	public DataObject getSiteUsersList(Object[] siteID) throws Exception{
		SelectQueryImpl sq = new  SelectQueryImpl(Table.getTable("UserSiteMapping"));
		String baseTblCol1[]	= {"USERID"};
		Join join1=new Join("UserSiteMapping","SDUser",baseTblCol1,baseTblCol1,Join.LEFT_JOIN);
		sq.addJoin(join1);
		sq.addSelectColumn(Column.getColumn("UserSiteMapping","USERSITEMAPPINGID"));
		sq.addSelectColumn(Column.getColumn("UserSiteMapping","USERID"));
		sq.addSelectColumn(Column.getColumn("UserSiteMapping","SITEID"));
		Criteria c = null;
		// A single id filters only when it is positive. For example, {5L} gives SITEID = 5, while
		// {0L} or {null} add no site filter. Two or more ids use IN.
		if(siteID != null && siteID.length ==1){
			if((siteID[0]!=null) && ((Long)siteID[0] > 0)){
				c = new Criteria(Column.getColumn("UserSiteMapping","SITEID"), siteID[0], QueryConstants.EQUAL);
			}
		} else if(siteID != null && siteID.length > 1){
			c = new Criteria(Column.getColumn("UserSiteMapping","SITEID"), siteID, QueryConstants.IN);
		}
		// If the user is associated with no sites
		if (ServiceDeskUtil.getInstance().isUserContainsRole("Resources not in any site")) {
			if(c==null){
				c = new Criteria(Column.getColumn("UserSiteMapping","SITEID"), null,QueryConstants.EQUAL);
			}else{
				c = c.or(Column.getColumn("UserSiteMapping","SITEID"), null,QueryConstants.EQUAL);
			}
		}
		
		// The active-status test is ANDed onto whatever site condition exists, or used alone when
		// there is none, so inactive users are always left out.
		if(c==null){
			c=new Criteria(Column.getColumn("SDUser", "STATUS"), "ACTIVE", QueryConstants.EQUAL);
		}else{
			c=c.and(Column.getColumn("SDUser", "STATUS"), "ACTIVE", QueryConstants.EQUAL);
		}
		
		sq.setCriteria(c);
		return DataAccessUtil.getInstance().get(sq);
	}
	
	/**
	 * Returns the distinct non-null values a report column can be filtered on. It finds the
	 * column's row and its submodule table, chooses a query by column name and submodule id (or
	 * table name), runs it over JDBC, and collects column 1 of each row as a string. columnID must
	 * name an existing ReportColumnDetails row, since the row is dereferenced without a null
	 * check.
	 */
	@Override
	public ArrayList getColumnData(Long moduleId, Long columnID, Locale locale) throws Exception {
		ArrayList col_data = new ArrayList();

		String columnID_str = Long.toString(columnID.longValue());
		logger.log(Level.INFO, "columnID is {0}", columnID);

		DataObject dObj = getAvailableModuleDisplayColumns(moduleId, locale);
		// The module's display columns are searched first; they come from the base class.
		Row row = dObj.getRow("ReportColumnDetails", new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_ID"),
				columnID, QueryConstants.EQUAL));
		
		// A column missing from the display set is read straight from ReportColumnDetails.
		if (row == null) {
			row = DataAccessUtil.getInstance()
					.get("ReportColumnDetails",
							new Criteria(Column.getColumn("ReportColumnDetails", "COLUMN_ID"), columnID, QueryConstants.EQUAL))
							.getFirstRow("ReportColumnDetails");
		}

		DataObject dObject = getSubModules(moduleId, (ArrayList) null);
		// The column's submodule decides which table the values come from, via TABLE_NAME in
		// ReportSubModules.
		String table = dObject
				.getRow("ReportSubModules", new Criteria(Column.getColumn("ReportSubModules", "SUBMODULE_ID"),
						row.get("SUBMODULE_ID"), QueryConstants.EQUAL)).get("TABLE_NAME").toString();
		String column_name = row.get("COLUMN_NAME").toString();
		String subModId = row.get("SUBMODULE_ID").toString();
		if (table != null && column_name != null) {
			Connection conn = null;
			Statement stmt = null;
			SelectQuery sql = null;
			SelectQuery selectSQL = null;
			Criteria cri = null;
			try {
				// Branches are tested in order, and each pairs a column name with specific
				// submodule ids. In each condition the parentheses make every pair an AND, joined
				// by OR. The generic table-name branches further down apply only when no
				// submodule-specific branch matched.
				if (("FIRST_NAME".equals(column_name) && "5014".equals(subModId)) || ("FIRST_NAME".equals(column_name) && "6519".equals(subModId))
						|| ("FIRST_NAME".equals(column_name) && "5131".equals(subModId))|| ("FIRST_NAME".equals(column_name) && "5312".equals(subModId))
						|| ("FIRST_NAME".equals(column_name) && "5403".equals(subModId))) {
					// On an asset build, user names come from active SDUser rows joined through
					// department to site. Under restricted access they are limited to the user's
					// sites, plus unsited users when the "Resources not in any site" role is held.
					if (ServiceDeskUtil.getInstance().isAssetBuild()) {
						sql = new SelectQueryImpl(Table.getTable("SDUser"));
						Column col = Column.getColumn("SDUser", "STATUS");
						cri = new Criteria(col, "ACTIVE", QueryConstants.EQUAL);
						if (ServiceDeskUtil.getInstance().isRestrictedAccess()) {
							Criteria siteCr = null;
							ArrayList list = getAssociatedSites(ServiceDeskUtil.getInstance().getUserId());
							if (list != null && list.size() > 0) {
								siteCr = new Criteria(Column.getColumn("DepartmentDefinition", "SITEID"), list.toArray(),
										QueryConstants.IN);
							}
							if (ServiceDeskUtil.getInstance().isUserContainsRole("Resources not in any site")) {
								if (siteCr != null) {
									siteCr = siteCr.or(Column.getColumn("DepartmentDefinition", "SITEID"), null,
											QueryConstants.EQUAL);
								} else {
									siteCr = new Criteria(Column.getColumn("DepartmentDefinition", "SITEID"), null, QueryConstants.EQUAL);
								}
							}
							cri = cri.and(siteCr);
						}
						sql.setCriteria(cri);
						String[] bs2 = { "USERID" };
						String[] rf2 = { "USER_ID" };
						Join join2 = new Join("SDUser", "AaaUser", bs2, rf2, Join.INNER_JOIN);
						sql.addJoin(join2);
						String[] baseTableColumns1 = { "USER_ID" };
						String[] referencedTableColumns1 = { "USERID" };
						Join join11 = new Join("AaaUser", "UserDepartment", baseTableColumns1, referencedTableColumns1,
								Join.LEFT_JOIN);
						sql.addJoin(join11);
						String[] baseTableColumns4 = { "DEPTID" };
						String[] referencedTableColumns4 = { "DEPTID" };
						Join join4 = new Join("UserDepartment", "DepartmentDefinition", baseTableColumns4,
								referencedTableColumns4, Join.LEFT_JOIN);
						sql.addJoin(join4);
						sql.addSortColumn(new SortColumn("AaaUser", "FIRST_NAME", true));
						// Selecting FIRST_NAME as a distinct value, aliased to the column name,
						// makes it the first result column that the loop below reads.
						sql.addSelectColumn(Column.getColumn("AaaUser", "FIRST_NAME", column_name).distinct());
					} else {
						// On other builds the all-user query from AdminSelectQueryUtil is used.
						// Only with sites enabled and restricted access is it narrowed, to users
						// matched by the site criterion ORed with the associated technicians.
						Criteria c = null;
						if (!ServiceDeskUtil.getInstance().isAssetBuild()
								&& ServiceDeskUtil.getInstance().isSiteEnabled()
								&& ServiceDeskUtil.getInstance().isRestrictedAccess()) {
							Criteria siteCriteria = null;
							siteCriteria = ServiceDeskUtil.getInstance().getSiteCriteria(
									ServiceDeskUtil.getInstance().getUserId(), "DepartmentDefinition", "SITEID", "SDP_REQUEST");
							if (ServiceDeskUtil.getInstance().isUserContainsRole("ViewRequestsNotInAnySite")) {
								if (siteCriteria != null) {
									siteCriteria = siteCriteria.or(new Criteria(
											Column.getColumn("DepartmentDefinition", "SITEID"), null, QueryConstants.EQUAL));
								} else {
									siteCriteria = new Criteria(Column.getColumn("DepartmentDefinition", "SITEID"), null,
											QueryConstants.EQUAL);
								}
							}
							ArrayList techList = ServiceDeskUtil.getInstance().getAllAssociatedTechnicians(
									(Long) null, "RequesterList");
							Criteria viewCrit = null;
							if (techList.size() != 0) {
								viewCrit = new Criteria(Column.getColumn("SDUser", "USERID"), techList.toArray(),
										QueryConstants.IN);
							}
							if (c != null) {
								c = c.and(viewCrit != null ? viewCrit.or(siteCriteria) : siteCriteria);
							} else {
								c = viewCrit != null ? viewCrit.or(siteCriteria) : siteCriteria;
							}
						}
						sql = AdminSelectQueryUtil.getInstance().getAllUserSelectQuery(c, null);
					}
				} else if (("FIRST_NAME".equals(column_name) && "13".equals(subModId)) || ("FIRST_NAME".equals(column_name) && "113".equals(subModId))
						|| ("FIRST_NAME".equals(column_name) && "618".equals(subModId)) || ("FIRST_NAME".equals(column_name) && "804".equals(subModId))
						|| ("FIRST_NAME".equals(column_name) && "1002".equals(subModId))) {
					sql = new SelectQueryImpl(Table.getTable("SDUser"));
					Column col = Column.getColumn("SDUser", "STATUS");
					cri = new Criteria(col, "ACTIVE", QueryConstants.EQUAL);
					String[] bs2 = { "USERID" };
					String[] rf2 = { "USER_ID" };
					Join join2 = new Join("SDUser", "AaaUser", bs2, rf2, Join.INNER_JOIN);
					sql.addJoin(join2);
					//Check User Search value in GlobalConfig table
					Criteria criteria = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), "RequesterFeatures",
							QueryConstants.EQUAL);
					criteria = criteria.and(new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), "RequesterSearch",
							QueryConstants.EQUAL));
					String userSearchFltr = (String) DBUtilities.getInstance().getResultObject("GlobalConfig", criteria,
							"PARAMVALUE");
					if (userSearchFltr != null && userSearchFltr.equals("RequesterOnly")) {
						String[] bs2f = { "USERID" }; // No I18N
						String[] rf2f = { "TECHNICIANID" };// No I18N
						Join join2f = new Join("SDUser", "HelpDeskCrew", bs2f, rf2f, Join.LEFT_JOIN);// No I18N
						sql.addJoin(join2f);
						Criteria crif = new Criteria(Column.getColumn("HelpDeskCrew", "TECHNICIANID"), null,
								QueryConstants.EQUAL);
						cri = crif.and(cri);
					}
					// Restricted access adds the department and site joins and a site filter,
					// built the same way as in the asset-build branch above.
					if (ServiceDeskUtil.getInstance().isRestrictedAccess()) {
						String[] baseTableColumns1 = { "USER_ID" };
						String[] referencedTableColumns1 = { "USERID" };
						Join join11 = new Join("AaaUser", "UserDepartment", baseTableColumns1, referencedTableColumns1,
								Join.LEFT_JOIN);
						sql.addJoin(join11);
						String[] baseTableColumns4 = { "DEPTID" };
						String[] referencedTableColumns4 = { "DEPTID" };
						Join join4 = new Join("UserDepartment", "DepartmentDefinition", baseTableColumns4,
								referencedTableColumns4, Join.LEFT_JOIN);
						sql.addJoin(join4);
						Criteria siteCr = null;
						ArrayList list = getAssociatedSites(ServiceDeskUtil.getInstance().getUserId());
						if (list != null && list.size() > 0) {
							siteCr = new Criteria(Column.getColumn("DepartmentDefinition", "SITEID"), list.toArray(),
									QueryConstants.IN);
						}
						if (ServiceDeskUtil.getInstance().isUserContainsRole("Resources not in any site")) {
							if (siteCr != null) {
								siteCr = siteCr.or(Column.getColumn("DepartmentDefinition", "SITEID"), null,
										QueryConstants.EQUAL);
							} else {
								siteCr = new Criteria(Column.getColumn("DepartmentDefinition", "SITEID"), null, QueryConstants.EQUAL);
							}
						}
						cri = cri.and(siteCr);
					}
					sql.setCriteria(cri);
					sql.addSelectColumn(Column.getColumn(table, column_name, column_name).distinct());
					sql.addSortColumn(new SortColumn(table, column_name, true));
				} else if (("FIRST_NAME".equals(column_name) && "6".equals(subModId)) || ("FIRST_NAME".equals(column_name) && "144".equals(subModId))
						|| ("FIRST_NAME".equals(column_name) && "611".equals(subModId)) || ("FIRST_NAME".equals(column_name) && "706".equals(subModId))
						|| ("FIRST_NAME".equals(column_name) && "805".equals(subModId))) {
					sql = new SelectQueryImpl(Table.getTable("SDUser"));
					Column col = Column.getColumn("SDUser", "STATUS");
					cri = new Criteria(col, "ACTIVE", QueryConstants.EQUAL);
					sql.setCriteria(cri);
					String[] bs2 = { "USERID" };
					String[] rf2 = { "TECHNICIANID" };
					Join join2 = new Join("SDUser", "HelpDeskCrew", bs2, rf2, Join.INNER_JOIN);
					sql.addJoin(join2);
					String[] bs3 = { "TECHNICIANID" };
					String[] rf3 = { "USER_ID" };
					Join join3 = new Join("HelpDeskCrew", "AaaUser", bs3, rf3, Join.INNER_JOIN);
					sql.addJoin(join3);
					sql.addSortColumn(new SortColumn("AaaUser", "FIRST_NAME", true));
					sql.addSelectColumn(Column.getColumn("AaaUser", "FIRST_NAME", column_name).distinct());
				} else if(("FIRST_NAME".equals(column_name) && "765".equals(subModId))){
					ServiceDeskUtil sdutil  = ServiceDeskUtil.getInstance();
					sql = sdutil.getUsersforRoleQuery(sdutil.getSDCMRoleID());
					sql.removeSelectColumn(Column.getColumn("AaaAuthorizedRole","ROLE_ID"));
					sql.removeSelectColumn(Column.getColumn("AaaAuthorizedRole","ACCOUNT_ID"));
					sql.removeSelectColumn(Column.getColumn("AaaAccount", "ACCOUNT_ID"));
					sql.removeSelectColumn(Column.getColumn("AaaAccount", "LOGIN_ID"));
					sql.removeSelectColumn(Column.getColumn("AaaLogin", "LOGIN_ID"));
					sql.removeSelectColumn(Column.getColumn("AaaLogin", "USER_ID"));
					sql.removeSelectColumn(Column.getColumn("AaaUser", "USER_ID"));
				} else if ("DEPTNAME".equals(column_name) && "5016".equals(subModId) || ("DEPTNAME".equals(column_name) && "5133".equals(subModId))) {
					sql = new SelectQueryImpl(Table.getTable("DepartmentDefinition"));
					Column col = Column.getColumn("DepartmentDefinition", "ISDELETED");
					cri = new Criteria(col, Boolean.FALSE, QueryConstants.EQUAL);
					if (ServiceDeskUtil.getInstance().isRestrictedAccess()) {
						Criteria siteCri = null;
						ArrayList list = getAssociatedSites(ServiceDeskUtil.getInstance().getUserId());
						if (list != null && list.size() > 0) {
							siteCri = new Criteria(Column.getColumn("DepartmentDefinition", "SITEID"), list.toArray(),
									QueryConstants.IN);
						}
						if (ServiceDeskUtil.getInstance().isUserContainsRole("Resources not in any site")) {
							if (siteCri != null) {
								siteCri = siteCri.or(Column.getColumn("DepartmentDefinition", "SITEID"), null,
										QueryConstants.EQUAL);
							} else {
								siteCri = new Criteria(Column.getColumn("DepartmentDefinition", "SITEID"), null, QueryConstants.EQUAL);
							}
						}
						if (siteCri != null) {
							cri = cri.and(siteCri);
						}
					}
					sql.setCriteria(cri);
					sql.addSortColumn(new SortColumn("DepartmentDefinition", "DEPTNAME", true));
					sql.addSelectColumn(Column.getColumn("DepartmentDefinition", "DEPTNAME").distinct());
				} else if ("REGIONNAME".equals(column_name) && "5018".equals(subModId) || ("REGIONNAME".equals(column_name) && "5135".equals(subModId))) {
					sql = new SelectQueryImpl(Table.getTable("RegionDefinition"));
					Column col = Column.getColumn("RegionDefinition", "ISDELETED");
					cri = new Criteria(col, Boolean.FALSE, QueryConstants.EQUAL);
					if (ServiceDeskUtil.getInstance().isRestrictedAccess()) {
						ArrayList list = getAssociatedSites(ServiceDeskUtil.getInstance().getUserId());
						if (list != null && list.size() > 0) {
							cri = cri.and(Column.getColumn("SiteDefinition", "SITEID"), list.toArray(),
									QueryConstants.IN);
						}
					}
					sql.setCriteria(cri);
					String[] bs2 = { "REGIONID" };
					Join join2 = new Join("RegionDefinition", "SiteDefinition", bs2, bs2, Join.LEFT_JOIN);
					sql.addJoin(join2);
					Column c1 = Column.getColumn("RegionDefinition", "REGIONNAME").distinct();
					sql.addSortColumn(new SortColumn("RegionDefinition", "REGIONNAME", true));
					sql.addSelectColumn(c1);
					sql.addSelectColumn(Column.getColumn("RegionDefinition", "REGIONID"));
				} else if ("NAME".equals(column_name) && "52".equals(subModId) || ("NAME".equals(column_name) && "5021".equals(subModId)) || ("NAME".equals(column_name) && "6516".equals(subModId)) || ("NAME".equals(column_name) && "5139".equals(subModId)) || ("NAME".equals(column_name) && "757".equals(subModId)) || ("NAME".equals(column_name) && "857".equals(subModId))) {
					sql = new SelectQueryImpl(Table.getTable("SiteDefinition"));
					if (ServiceDeskUtil.getInstance().isRestrictedAccess()) {
						ArrayList list = getAssociatedSites(ServiceDeskUtil.getInstance().getUserId());
						if (list != null && list.size() > 0) {
							if(cri !=null)
							{
							cri = cri.and(Column.getColumn("SiteDefinition", "SITEID"), list.toArray(),
									QueryConstants.IN);
							}
							else{
							cri = new Criteria(Column.getColumn("SiteDefinition", "SITEID"), list.toArray(),
									QueryConstants.IN);
								}
						}
					}
					sql.setCriteria(cri);
					String[] bs2 = { "SITEID" };
					String[] rf2 = { "ORG_ID" };
					Join join2 = new Join("SiteDefinition", "SDOrganization", bs2, rf2, Join.INNER_JOIN);
					sql.addJoin(join2);
					sql.addSortColumn(new SortColumn("SDOrganization", "NAME", true));
					sql.addSelectColumn(Column.getColumn("SDOrganization", "NAME"));
					sql.addSelectColumn(Column.getColumn("SDOrganization", "ORG_ID"));
				} else if ("NAME".equals(column_name) && "5005".equals(subModId) || ("NAME".equals(column_name) && "5105".equals(subModId)) || ("NAME".equals(column_name) && "5304".equals(subModId)) || ("NAME".equals(column_name) && "5409".equals(subModId))) {
					sql = new SelectQueryImpl(Table.getTable("VendorDefinition"));
					String[] bs2 = { "VENDORID" };
					String[] rf2 = { "ORG_ID" };
					Join join2 = new Join("VendorDefinition", "SDOrganization", bs2, rf2, Join.INNER_JOIN);
					sql.addJoin(join2);
					sql.addSortColumn(new SortColumn("SDOrganization", "NAME", true));
					sql.addSelectColumn(Column.getColumn("SDOrganization", "NAME"));
					sql.addSelectColumn(Column.getColumn("SDOrganization", "ORG_ID"));
				} else if ("RESOURCENAME".equals(column_name) && "5011".equals(subModId) || ("RESOURCENAME".equals(column_name) && "5128".equals(subModId))) {
					sql = new SelectQueryImpl(Table.getTable("Resources"));
					String[] bs2 = { "RESOURCEID" };
					String[] rf2 = { "RESOURCEID" };
					Join join2 = new Join("Resources", "ResourceLocation", bs2, rf2, Join.LEFT_JOIN);
					sql.addJoin(join2);
					sql.addSortColumn(new SortColumn("Resources", "RESOURCENAME", true));
					sql.addSelectColumn(Column.getColumn("Resources", "RESOURCENAME").distinct());
					sql.addSelectColumn(Column.getColumn("Resources", "RESOURCEID"));
					if (ServiceDeskUtil.getInstance().isRestrictedAccess()) {
						ArrayList list = getAssociatedSites(ServiceDeskUtil.getInstance().getUserId());
						if (list != null && list.size() > 0) {
							cri = new Criteria(Column.getColumn("ResourceLocation", "SITEID"), list.toArray(),
									QueryConstants.IN);
						}
						if (ServiceDeskUtil.getInstance().isUserContainsRole("Resources not in any site")) {
							if (cri != null) {
								cri = cri.or(Column.getColumn("ResourceLocation", "SITEID"), null, QueryConstants.EQUAL);
							} else {
								cri = new Criteria(Column.getColumn("ResourceLocation", "SITEID"), null, QueryConstants.EQUAL);
							}
						}
						sql.setCriteria(cri);
					}
				}
				else if ((table.equals("AaaUser")) && (column_name.equals("FIRST_NAME"))) {
					sql = new SelectQueryImpl(Table.getTable("SDUser"));
					Column col = Column.getColumn("SDUser", "STATUS");
					cri = new Criteria(col, "ACTIVE", QueryConstants.EQUAL);
					String[] bs2 = { "USERID" };
					String[] rf2 = { "USER_ID" };
					Join join2 = new Join("SDUser", "AaaUser", bs2, rf2, Join.INNER_JOIN);
					sql.addJoin(join2);
					if (ServiceDeskUtil.getInstance().isRestrictedAccess()) {
						String[] baseTableColumns1 = { "USER_ID" };
						String[] referencedTableColumns1 = { "USERID" };
						Join join11 = new Join("AaaUser", "UserDepartment", baseTableColumns1, referencedTableColumns1,
								Join.LEFT_JOIN);
						sql.addJoin(join11);
						String[] baseTableColumns4 = { "DEPTID" };
						String[] referencedTableColumns4 = { "DEPTID" };
						Join join4 = new Join("UserDepartment", "DepartmentDefinition", baseTableColumns4,
								referencedTableColumns4, Join.LEFT_JOIN);
						sql.addJoin(join4);
						Criteria siteCr = null;
						ArrayList list = getAssociatedSites(ServiceDeskUtil.getInstance().getUserId());
						if (list != null && list.size() > 0) {
							siteCr = new Criteria(Column.getColumn("DepartmentDefinition", "SITEID"), list.toArray(),
									QueryConstants.IN);
						}
						if (ServiceDeskUtil.getInstance().isUserContainsRole("Resources not in any site")) {
							if (siteCr != null) {
								siteCr = siteCr.or(Column.getColumn("DepartmentDefinition", "SITEID"), null,
										QueryConstants.EQUAL);
							} else {
								siteCr = new Criteria(Column.getColumn("DepartmentDefinition", "SITEID"), null, QueryConstants.EQUAL);
							}
						}
						cri = cri.and(siteCr);
					}
					sql.setCriteria(cri);
					sql.addSortColumn(new SortColumn("AaaUser", "FIRST_NAME", true));
					sql.addSelectColumn(Column.getColumn("AaaUser", "FIRST_NAME", column_name).distinct());
				} else if ((table.equals("DepartmentDefinition")) && (column_name.equals("DEPTNAME"))) {
					sql = new SelectQueryImpl(Table.getTable("DepartmentDefinition"));
					Column col = Column.getColumn("DepartmentDefinition", "ISDELETED");
					cri = new Criteria(col, Boolean.FALSE, QueryConstants.EQUAL);
					if (ServiceDeskUtil.getInstance().isRestrictedAccess()) {
						Criteria siteCri = null;
						ArrayList list = getAssociatedSites(ServiceDeskUtil.getInstance().getUserId());
						if (list != null && list.size() > 0) {
							siteCri = new Criteria(Column.getColumn("DepartmentDefinition", "SITEID"), list.toArray(),
									QueryConstants.IN);
						}
						if (ServiceDeskUtil.getInstance().isUserContainsRole("Resources not in any site")) {
							if (siteCri != null) {
								siteCri = siteCri.or(Column.getColumn("DepartmentDefinition", "SITEID"), null,
										QueryConstants.EQUAL);
							} else {
								siteCri = new Criteria(Column.getColumn("DepartmentDefinition", "SITEID"), null, QueryConstants.EQUAL);
							}
						}
						cri = cri.and(siteCri);
					}
					sql.setCriteria(cri);
					sql.addSortColumn(new SortColumn("DepartmentDefinition", "DEPTNAME", true));
					sql.addSelectColumn(Column.getColumn("DepartmentDefinition", "DEPTNAME").distinct());
				} else if ((table.equals("SystemInfo")) && (column_name.equals("WORKSTATIONNAME"))) {
					sql = new SelectQueryImpl(Table.getTable("SystemInfo"));
					String[] wsId = { "WORKSTATIONID" };
					String[] resId = { "RESOURCEID" };
					Join join = new Join("SystemInfo", "ResourceLocation", wsId, resId, Join.LEFT_JOIN);
					sql.addJoin(join);
					sql.addSortColumn(new SortColumn("SystemInfo", "WORKSTATIONNAME", true));
					sql.addSelectColumn(Column.getColumn("SystemInfo", "WORKSTATIONNAME"));
					sql.addSelectColumn(Column.getColumn("SystemInfo", "WORKSTATIONID"));
					if (ServiceDeskUtil.getInstance().isRestrictedAccess()) {
						ArrayList list = getAssociatedSites(ServiceDeskUtil.getInstance().getUserId());
						if (list != null && list.size() > 0) {
							cri = new Criteria(Column.getColumn("ResourceLocation", "SITEID"), list.toArray(),
									QueryConstants.IN);
							sql.setCriteria(cri);
						}
					}
				} else if ((table.equals("RegionDefinition")) && (column_name.equals("REGIONNAME"))) {
					sql = new SelectQueryImpl(Table.getTable("RegionDefinition"));
					Column col = Column.getColumn("RegionDefinition", "ISDELETED");
					cri = new Criteria(col, Boolean.FALSE, QueryConstants.EQUAL);
					if (ServiceDeskUtil.getInstance().isRestrictedAccess()) {
						ArrayList list = getAssociatedSites(ServiceDeskUtil.getInstance().getUserId());
						if (list != null && list.size() > 0) {
							cri = cri.and(Column.getColumn("SiteDefinition", "SITEID"), list.toArray(),
									QueryConstants.IN);
						}
					}
					sql.setCriteria(cri);
					String[] bs2 = { "REGIONID" };
					Join join2 = new Join("RegionDefinition", "SiteDefinition", bs2, bs2, Join.LEFT_JOIN);
					sql.addJoin(join2);
					Column c1 = Column.getColumn("RegionDefinition", "REGIONNAME").distinct();
					sql.addSortColumn(new SortColumn("RegionDefinition", "REGIONNAME", true));
					sql.addSelectColumn(c1);
					sql.addSelectColumn(Column.getColumn("RegionDefinition", "REGIONID"));
				} else if ("NAME".equals(column_name) && "15104".equals(subModId)) {
					sql = new SelectQueryImpl(Table.getTable("VendorDefinition"));
					String[] bs2 = { "VENDORID" };
					String[] rf2 = { "ORG_ID" };
					Join join2 = new Join("VendorDefinition", "SDOrganization", bs2, rf2, Join.INNER_JOIN);
					sql.addJoin(join2);
					sql.addSortColumn(new SortColumn("SDOrganization", "NAME", true));
					sql.addSelectColumn(Column.getColumn("SDOrganization", "NAME"));
					sql.addSelectColumn(Column.getColumn("SDOrganization", "ORG_ID"));
				}else if ("NAME".equals(column_name) && "SDOrganization".equals(table)) {

					sql = new SelectQueryImpl(Table.getTable("SiteDefinition"));
					Column col = Column.getColumn("SiteDefinition", "ISDELETED");
					cri = new Criteria(col, Boolean.FALSE, QueryConstants.EQUAL);

					if (ServiceDeskUtil.getInstance().isRestrictedAccess()) {

						ArrayList list = getAssociatedSites(ServiceDeskUtil.getInstance().getUserId());
						if (list != null && list.size() > 0) {

							cri = cri.and(Column.getColumn("SiteDefinition", "SITEID"), list.toArray(),
									QueryConstants.IN);
						}	
					}
					sql.setCriteria(cri);
					String[] bs2 = { "SITEID" };
					String[] rf2 = { "ORG_ID" };
					Join join2 = new Join("SiteDefinition", "SDOrganization", bs2, rf2, Join.INNER_JOIN);
					sql.addJoin(join2);
					sql.addSortColumn(new SortColumn("SDOrganization", "NAME", true));
					sql.addSelectColumn(Column.getColumn("SDOrganization", "NAME"));
					sql.addSelectColumn(Column.getColumn("SDOrganization", "ORG_ID"));
				} else if ("TYPENAME".equals(column_name) && "CIType".equals(table) && "6517".equals(subModId)) {
					sql = constructSQL(table, column_name);
					cri = new Criteria(Column.getColumn("CIType", "TYPENAME"), "Base Element", QueryConstants.NOT_EQUAL);
					sql.setCriteria(cri);
				} else if ("COMPONENTTYPENAME".equals(column_name) && "ComponentType".equals(table)) {
					sql = new SelectQueryImpl(Table.getTable(table));
					sql.setCriteria(new Criteria(Column.getColumn("ComponentType", "ISVISIBLE"), Boolean.valueOf(true),
							QueryConstants.EQUAL));
					sql.addSelectColumn(Column.getColumn(table, column_name, column_name).distinct());
					sql.addSortColumn(new SortColumn(table, column_name, true));
				} else {
					// Other columns use the base class's constructSQL. CI names for submodule 17
					// are further limited to CI types with a non-null MAPTO and, when restricted,
					// to the user's sites through CustomReportDesigner.
					sql = constructSQL(table, column_name);
					if ("CINAME".equals(column_name) && "17".equals(subModId)) {
						String bs5[] = { "CITYPEID" };
						String rf5[] = { "TYPEID" };
						Join join5 = new Join("CI", "CIType", bs5, rf5, Join.LEFT_JOIN);
						sql.addJoin(join5);
						sql.setCriteria(new Criteria(Column.getColumn("CIType", "MAPTO"), null, QueryConstants.NOT_EQUAL));
						Long userId = ServiceDeskUtil.getInstance().getUserId();
						if (CustomReportDesigner.isRestrictedAccess(userId)) {
							String bs3[] = { "CIID" };
							String rf3[] = { "CIID" };
							Join join3 = new Join("CI", "Resources", bs3, rf3, Join.LEFT_JOIN);
							sql.addJoin(join3);
							String bs4[] = { "RESOURCEID" };
							String rf4[] = { "RESOURCEID" };
							Join join4 = new Join("Resources", "ResourceLocation", bs4, rf4, Join.LEFT_JOIN);
							sql.addJoin(join4);
							CustomReportDesigner.addSiteCriteria((SelectQueryImpl) sql, null, userId,
									"ResourceLocation", false);
						}
					}
				}
				// The query is rendered to SQL and run on a plain statement. Only column 1 is
				// read, so each branch above must select the display value first. Null values are
				// skipped, and branches without distinct() can return repeats.
				if (sql != null) {
					String query = RelationalAPI.getInstance().getSelectSQL(sql);
					RelationalAPI rapi = RelationalAPI.getInstance();
					conn = DBUtilities.getInstance().getConnection("Get report column data");
					stmt = conn.createStatement();
					ResultSet rs = null;
					try {
						rs = stmt.executeQuery(query);
						String tmp = null;
						while (rs.next()) {
							tmp = rs.getString(1);
							if (tmp != null) {
								col_data.add(tmp);
							}
						}
					} catch (Exception exp) {
						throw exp;
					} finally {
						// The result set is closed in this inner finally. The statement and the
						// connection are closed in the outer finally, the connection through
						// DBUtilities.
						if (rs != null) {
							rs.close();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			} finally {
				if (stmt != null) {
					stmt.close();
				}
				if (conn != null) {
					DBUtilities.getInstance().closeConnection(conn);
				}
			}
		}

		return col_data;
	}
	
	/**
	 * Runs the query from getReportItemsQuery and groups a ReportHomeView per row under its folder
	 * name. The LinkedHashMap keeps the query's folder order. Edit and delete flags are set from
	 * ownership, access mode and roles.
	 */
	@Override
	public HashMap getReportFolderDetails(String viewName, Long folderId, Long userId) throws Exception {
		SelectQueryImpl sql = getReportItemsQuery(viewName, folderId, userId);
		Connection conn = null;
		Statement stmt = null;
		HashMap hash = new LinkedHashMap();
		Vector v = null;
		ReportHomeView rhv = null;
		try {
			RelationalAPI rapi = RelationalAPI.getInstance();
			conn = DBUtilities.getInstance().getConnection("Get report column data");
			stmt = conn.createStatement();
		
			boolean isRestrictedAccess = ServiceDeskUtil.getInstance().isRestrictedAccess();
			boolean isReportModifiable = ServiceDeskUtil.getInstance().isUserContainsRole("ModifyReports");
			boolean isPrivilegedToCreateQueryTypeRep = ServiceDeskUtil.getInstance().isUserContainsRole("CreateQueryReport");
			boolean isSiteAdmin = ServiceDeskUtil.getInstance().isUserContainsRole("SDSiteAdmin");
			ResultSet dst = stmt.executeQuery(RelationalAPI.getInstance().getSelectSQL(sql));
			
			while (dst.next()) {
				rhv = new ReportHomeView();						
				rhv.report_id = new Long(dst.getLong("Report ID"));
				rhv.report_type_id = new Integer(
						dst.getInt("ReportType ID"));
				rhv.report_name = dst.getString("Name");
				rhv.report_desc = dst.getString("Description");
				rhv.report_folder = dst.getString("Folder");
				rhv.report_priviledge = new Boolean(dst.getBoolean("Public report"));
				// Reports with no owner name get the system-user resource key in place of a name.
				rhv.owner = (dst.getString("Owner") == null ? "sdp.reports.customReport.systemuser"
						: dst.getString("Owner"));
				boolean reportOwner = false;
				Long ownerId =null;
				if (dst.getString("OwnerID") != null){
					ownerId = Long.valueOf(dst.getString("OwnerID"));
					if(ownerId.equals(userId)){
					reportOwner = true;
				}
				}
				// Delete is allowed when the report has an owner and either access is not
				// restricted or the current user owns it.
				if(((dst.getString("OwnerID") != null)) && (!isRestrictedAccess || reportOwner)){
					rhv.candelete = true;
				}
				
				// Under restricted access, default reports become non-editable unless the license
				// is MSP and the user is a site admin. For example, with MSP and SDSiteAdmin the
				// test is (false || false), so edit stays as it was.
				if (ServiceDeskUtil.getInstance().isRestrictedAccess()) {
					if ((!ServiceDeskUtil.isMSPLicense() || !isSiteAdmin) && ReportUtil.getInstance().isDefaultReport(rhv.report_id)){
						rhv.canEdit = false;
					}	
				}
				// For report type 2, a non-admin who does not own the report can neither edit nor
				// delete it. This overrides the flags set above.
				if (!ServiceDeskUtil.getInstance().isUserContainsRole("SDAdmin")&& !reportOwner && 2 == rhv.report_type_id.intValue()) {
					rhv.canEdit =false;
					rhv.candelete = false;
				}
				
				// Reports are appended to their folder's Vector. Putting the same Vector back is
				// harmless.
				if (hash.get(rhv.report_folder) != null) {
					v = (Vector) hash.get(rhv.report_folder);
					v.add(rhv);
				} else {
					v = new Vector();
					v.add(rhv);
				}
				hash.put(rhv.report_folder, v);
			}
		}
		 catch (Exception e) {
				throw e;
			} finally {
				if (conn != null)
				{
					if(!conn.isClosed() ){
				stmt.close();
				DBUtilities.getInstance().closeConnection(conn);
					}
				}
		}
		return hash;
	}
	
	/**
	 * Finds folders that hold a report visible to ownerId, or that ownerId owns, then passes their
	 * ids to the String[] overload so the module and role hide rules still apply. If no folder
	 * matches, an empty map is returned.
	 */
	@Override
	public HashMap getFolderNames(Long ownerId) throws Exception {
		
		SelectQueryImpl	sql	= new SelectQueryImpl(Table.getTable("CustomReport_Folder"));
		sql.addJoin(new Join("CustomReport_Folder", "CustomReport_Details", new String[]{"FOLDER_ID"}, new String[]{"FOLDER_ID"}, Join.LEFT_JOIN));
		Column cc = Column.getColumn("CustomReport_Folder", "FOLDER_ID").distinct();
		cc.setColumnName("FOLDER_ID");
		cc.setColumnAlias("FOLDER_ID"); 
		cc.setTableAlias("CustomReport_Folder");
		sql.addSelectColumn(cc);
		sql.addSelectColumn(Column.getColumn("CustomReport_Details", "REPORTID"));
		String[] tmp_ids = null;
			Column column	= Column.getColumn("CustomReport_Details","OWNERID");
			// Visible reports are those owned by -1 or by ownerId, or public ones. Under
			// restricted access, public reports must also be owned by an associated technician; if
			// there are none, no public reports are added.
			Criteria cri = new Criteria(column, "-1", QueryConstants.EQUAL);

			column = Column.getColumn("CustomReport_Details","OWNERID");
			cri = cri.or(new Criteria(column, ownerId, QueryConstants.EQUAL));

			Criteria critIsPublic = new Criteria(
					Column.getColumn("CustomReport_Details", "IS_PUBLIC"),
					Boolean.TRUE, QueryConstants.EQUAL);
			if (ServiceDeskUtil.getInstance().isRestrictedAccess()) {
				ArrayList users = ServiceDeskUtil.getInstance()
						.getAllAssociatedTechnicians(ownerId, "Assets");
				if (users.size() > 0) {
					Column own = new Column("CustomReport_Details", "OWNERID");
					cri = cri.or(new Criteria(own,
							users.toArray(), QueryConstants.IN)
							.and(critIsPublic));
				}
			} else {
				cri = cri.or(critIsPublic);
			}
			// Restricted access additionally excludes report type 2 from the report conditions
			// built so far.
			if(ServiceDeskUtil.getInstance().isRestrictedAccess()){
				cri = cri.and(Column.getColumn("CustomReport_Details", "REPORTTYPE_ID"), new Long(2), QueryConstants.NOT_EQUAL);
			}
			
			// The final OR keeps every folder ownerId owns, even an empty one. The left join
			// supplies null report columns, so the report conditions cannot match for it.
			cri = cri.or(Column.getColumn("CustomReport_Folder", "OWNERID"),ownerId, QueryConstants.EQUAL);	
		sql.setCriteria(cri);
		DataObject dObject = DataAccessUtil.getInstance().get(sql);
		
		// The ids are joined with commas and split back into an array to reach the String[]
		// overload. For example, rows 7 and 3 give "7,3" and then {"7","3"}.
		String folderIds =null;
		if (dObject.containsTable("CustomReport_Folder")) {
			Iterator it = dObject.getRows("CustomReport_Folder");
			Row userRow = null;
			while (it.hasNext()) {
				userRow = (Row) it.next();
				if(folderIds == null){
					folderIds = userRow.get("FOLDER_ID").toString();
				}else{
					folderIds = folderIds + ","+ userRow.get("FOLDER_ID").toString();
				}
			}
		}
		// If no folder matched, an empty map is returned.
		if(folderIds!=null){
			tmp_ids = folderIds.split(",");
		} else {
			return new LinkedHashMap();
		}
		return this.getFolderNames(tmp_ids);
	}
	
	/**
	 * Returns the COLUMN_ID values of the given sub-reports. The special id is not looked up in
	 * SubReportColumns; instead every column of the submodule whose TABLE_NAME is
	 * Workstation_Fields is appended after the others.
	 */
	@Override
	public ArrayList getSubReportColumnIds(Long[] subreportIds) throws Exception {
		ArrayList subReportIds = new ArrayList();
		int length=subreportIds.length;
		boolean wsAddFieldsSelected = false;
		// subreport id for workstations additional fields
		for(int i=0;i<length;i++) {
			if (subreportIds[i].longValue() != 12352L) {
				subReportIds.add(subreportIds[i]);
			} else {
				wsAddFieldsSelected = true;
			}
		}
		
		ArrayList v = new ArrayList();
		SelectQueryImpl sql = new SelectQueryImpl(Table
				.getTable("SubReportColumns"));
		sql.addSelectColumn(Column.getColumn("SubReportColumns", "*"));
		Column column1 = Column.getColumn("SubReportColumns", "SUBREPORT_ID");
		Criteria cri = new Criteria(column1, subReportIds.toArray(),
				QueryConstants.IN);
		sql.setCriteria(cri);
		DataObject dObject = DataAccessUtil.getInstance()
				.get(sql);
		if (dObject.containsTable("SubReportColumns")) {
			Iterator it = dObject.getRows("SubReportColumns");
			Row userRow;
			while (it.hasNext()) {
				userRow = (Row) it.next();
				v.add((Long) userRow.get("COLUMN_ID"));
			}
		}
		
		// for workstations additional fields
		if (wsAddFieldsSelected) {
			Long submoduleId = null;
			cri = new Criteria(
					Column.getColumn("ReportSubModules", "TABLE_NAME"),
					"Workstation_Fields", QueryConstants.EQUAL);
			// If no Workstation_Fields submodule exists, submoduleId stays null and nothing extra
			// is added.
			dObject = DataAccessUtil.getInstance().get("ReportSubModules", cri);
			if (dObject.containsTable("ReportSubModules")) {
				submoduleId = (Long) dObject.getFirstRow("ReportSubModules")
						.get("SUBMODULE_ID");
			}
			if (submoduleId != null) {
				cri = new Criteria(Column.getColumn("ReportColumnDetails",
						"SUBMODULE_ID"), submoduleId, QueryConstants.EQUAL);
				dObject = DataAccessUtil.getInstance().get(
						"ReportColumnDetails", cri);
				if (dObject.containsTable("ReportColumnDetails")) {
					Iterator it = dObject.getRows("ReportColumnDetails");
					while (it.hasNext()) {
						Row userRow = (Row) it.next();
						v.add((Long) userRow.get("COLUMN_ID"));
					}
				}
			}
		}
		return v;
	}
	/**
	 * Returns displayable columns of a module with translated display names. It starts from the
	 * cached column set for the module and filters it in memory: one-to-one submodules only,
	 * optional data types, DISPLAY_STATUS true, MAP2SUBMODULE -1, plus module-dependent
	 * exclusions.
	 */
	@Override
	public DataObject getColumnDetails(Long mid, String[] filters,
			Locale locale) throws Exception {
		
		DataObject dObject = getAllReportColumnDetails(mid);
		Column column = Column.getColumn("ReportColumnDetails", "SUBMODULE_ID");
		
		DataObject dObj = getSubModules(mid, (ArrayList) null);
		Criteria cri = null;	
		if (dObj.containsTable("ReportSubModules")) {
			ArrayList<Long> list = new ArrayList<Long>(dObj.size("ReportSubModules"));
			// Only submodules with ONE2MANYRELATION false are offered. Their ids are ORed into one
			// submodule criterion.
			Iterator it = dObj.getRows("ReportSubModules", new Criteria(Column.getColumn("ReportSubModules", "ONE2MANYRELATION"), Boolean.FALSE, QueryConstants.EQUAL));
			while (it.hasNext()) {
				list.add(((Long) ((Row) it.next())
						.get("SUBMODULE_ID")));
			}
			for (Long tsmid : list) {
				if (cri != null) {
				cri = cri.or(column, tsmid, QueryConstants.EQUAL);
				}else {
					cri = new Criteria(column, tsmid, QueryConstants.EQUAL);
				}
			}
		}
		
		if (filters != null) {
			Column column2 = Column.getColumn("ReportColumnDetails", "DATA_TYPE");
			// Data-type filter names are turned into ids by getDataTypeIds and matched with IN.
			cri = cri.and(column2, getDataTypeIds(filters).toArray(),
					QueryConstants.IN);
		}
		column = Column.getColumn("ReportColumnDetails", "DISPLAY_STATUS");
		cri = cri.and(column, Boolean.TRUE, QueryConstants.EQUAL);
		column = Column.getColumn("ReportColumnDetails", "MAP2SUBMODULE");
		cri = cri.and(column, new Long(-1), QueryConstants.EQUAL);	
		
		// With Assets disabled, workstation columns are excluded by their display-name key.
		if (!ServiceDeskUtil.getInstance().isModuleEnabled("Assets")) {
			Criteria excludeCriteria = new Criteria(Column.getColumn("ReportColumnDetails" ,"DISPLAY_NAME"),"sdp.reportcols.mod1.workstation", QueryConstants.NOT_LIKE,false);
			cri = cri.and(excludeCriteria);
		}
		// With both problems and changes disabled, urgency and impact columns are hidden
		// everywhere.
		if (!ServiceDeskUtil.getInstance().isModuleEnabled("ProblemModule") && !ServiceDeskUtil.getInstance().isModuleEnabled("ChangeModule")) {
			Criteria excludeCriteria = new Criteria(Column.getColumn("ReportColumnDetails" ,"DISPLAY_NAME"),"sdp.itil.common.urgency", QueryConstants.NOT_LIKE,false);
			Criteria excludeCriteria1 = new Criteria(Column.getColumn("ReportColumnDetails" ,"DISPLAY_NAME"),"sdp.problem.impact", QueryConstants.NOT_LIKE,false);
			if (cri == null){
				cri = excludeCriteria.and(excludeCriteria1);
			}
			else {
				cri = cri.and(excludeCriteria.and(excludeCriteria1));
			}
			
		} else if (!ServiceDeskUtil.getInstance().isModuleEnabled("ProblemModule") && ServiceDeskUtil.getInstance().isModuleEnabled("ChangeModule")) {
			if (!getModuleIdByName("sdp.header.changes").equals(mid)) {
				Criteria excludeCriteria = new Criteria(Column.getColumn("ReportColumnDetails", "DISPLAY_NAME"),
						"sdp.itil.common.urgency", QueryConstants.NOT_LIKE, false);
				Criteria excludeCriteria1 = new Criteria(Column.getColumn("ReportColumnDetails", "DISPLAY_NAME"),
						"sdp.problem.impact", QueryConstants.NOT_LIKE, false);
				if (cri == null) {
					cri = excludeCriteria.and(excludeCriteria1);
				} else {
					cri = cri.and(excludeCriteria.and(excludeCriteria1));
				}
			}
			Criteria excludeCriteria2 = new Criteria(Column.getColumn("ReportColumnDetails", "DISPLAY_NAME"),
					"sdp.requests.common.requesttype", QueryConstants.NOT_LIKE, false);
			if (cri == null) {
				cri = excludeCriteria2;
			} else {
				cri = cri.and(excludeCriteria2);
			}
		}
		DataObject filteredCols	= DataAccessUtil.getInstance().constructDataObject();
		Iterator it = dObject.getRows("ReportColumnDetails", cri);
		
		Row userRow;
		String colId = null, disp_name = null;
		SDResourceBundle bnd = new SDResourceBundle(locale);
		ArrayList commonUDF = ServiceDeskUtil.getInstance().getCommonUDF();
		while (it.hasNext()) {
			// The row is cloned so the translated DISPLAY_NAME is set on a copy rather than on the
			// row held in the cached column set returned by getAllReportColumnDetails.
			userRow = (Row)((Row) it.next()).clone();
			colId = userRow.get("COLUMN_ID").toString();
			disp_name = userRow.get("DISPLAY_NAME").toString();
			try {
				// When the bundle has no entry, the exception is ignored and the raw key is kept
				// as the display name.
				disp_name=bnd.getString(disp_name);
			} catch (Exception e) { }
			// For module 102, columns of submodules 23 and 901 are kept only if their translated
			// name is in the common UDF list from ServiceDeskUtil.
			if (mid.longValue() == 102 && (((Long)userRow.get("SUBMODULE_ID")).longValue() == 23 || ((Long)userRow.get("SUBMODULE_ID")).longValue() == 901)
					&& !commonUDF.contains(disp_name)) {
				continue;
			}
			userRow.set("DISPLAY_NAME", disp_name);			
			filteredCols.addRow(userRow);
		}
		logger.log(Level.INFO,"Filtered Columns>>>>{0}",filteredCols);
		return filteredCols;
	}
	/**
	 * Returns all columns of a module and its ancestor modules' submodules, cached under
	 * "ADV_REPORT_COLUMNS_" plus the module id and tied to ReportColumnDetails and ColumnAliases.
	 * On a miss it refreshes additional fields, walks the parent chain, loads the columns, then
	 * stores and re-reads them from the cache.
	 */
	@Override
	public DataObject getAllReportColumnDetails(Long moduleID) throws Exception {
		List tableName=new ArrayList(2);
		tableName.add("ReportColumnDetails");
		tableName.add("ColumnAliases");
		DataObject dObj = (DataObject) CacheManager.getCacheRepository().getFromCache("ADV_REPORT_COLUMNS_"+moduleID, tableName, true);
		if(dObj == null){
			ReportUtil.getInstance().updateAdditionalFields();
			SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ReportColumnDetails"));
			sql.addSelectColumn(Column.getColumn("ReportColumnDetails","*"));
			sql.addSortColumn(new SortColumn(
					"ReportColumnDetails", "ORDERID", true));
			DataObject dObject = getModuleNames();
			Row userRow = null;
			Long tempModuleId = moduleID;
			Long parentId = null;
			ArrayList parentIds = new ArrayList();
			if (dObject.containsTable("Report_Modules")) {
				// Follows PARENT_ID links until a module has no parent or is not found. For
				// example, 205 -> 200 -> null collects [200]. The parent links must not form a
				// cycle, or this loop never ends.
				while (tempModuleId != null) {
					parentId = null;
					Criteria cri = new Criteria(Column.getColumn("Report_Modules",
							"MODULE_ID"), tempModuleId, QueryConstants.EQUAL);
					Iterator it = dObject.getRows("Report_Modules", cri);
					if (it.hasNext()) {
						userRow = (Row) it.next();
						parentId = (Long) userRow.get("PARENT_ID");
						if (parentId != null) {
							parentIds.add(parentId);
						}
					}
					tempModuleId = parentId == null ? null : parentId;
				}
			}
			DataObject tmpObj = getSubModules(moduleID, parentIds);
			ArrayList subids = new ArrayList(tmpObj.size("ReportSubModules"));
			Iterator it = tmpObj.getRows("ReportSubModules");
			boolean addCols = true;
	
			while (it.hasNext()) {
				userRow = (Row) it.next();
				// For module 101, submodule 72 is skipped. addCols is reset on every row, so only
				// that one submodule is left out.
				if (moduleID.longValue() == 101) {
					if (((Long) userRow.get("SUBMODULE_ID")).longValue() == 72) {
						addCols = false;
					}else{
						addCols = true;
					}
				}
				if (addCols) {
					subids.add(userRow.get("SUBMODULE_ID"));
				}
			}
			Criteria cri = new Criteria(Column.getColumn("ReportColumnDetails","SUBMODULE_ID"), subids.toArray(), QueryConstants.IN);
			sql.setCriteria(cri);
			dObj = DataAccessUtil.getInstance().get(sql);
			CacheManager.getCacheRepository().addToCache("ADV_REPORT_COLUMNS_"+moduleID, dObj,tableName);
			// The result is read back from the cache, so a miss returns the same kind of object a
			// cache hit does.
			dObj=(DataObject)CacheManager.getCacheRepository().getFromCache("ADV_REPORT_COLUMNS_"+moduleID, tableName, true);
		}
		
		return dObj;
	}
	
}
