/*
 * Rewrites report queries before they run, so that a user sees only the rows their roles and sites
 * allow, and supplies lookup data for the report designer's filter screens. alterCustomReportSQL
 * is the main entry point. It reads the module name through getModuleID, uses
 * isRestrctionApplicable to decide whether to restrict, and then adds joins and ANDs owner,
 * requester, queue, share or site criteria, depending on the module. alterFinalReportSQL later
 * moves restricted tabular software reports onto a per-site compliance table with aggregates.
 * Per-user state is shared through ReportUtil user report properties, under keys built from the
 * user id such as "WIDGET_<userId>_SITEID". The static helpers list filterable columns, criteria
 * operators and distinct column values, the last through plain JDBC.
 */
package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.db.persistence.metadata.PrimaryKeyDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DerivedColumn;
import com.adventnet.ds.query.GroupByClause;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Extends CoreReportDesigner with role-based and site-based query rewriting; the instance state is
 * the owner id and the last resolved module name.
 */
public class CustomReportDesigner extends CoreReportDesigner {

	/**
	 * Kept equal to the user id given to the constructor or setUserID; it prefixes the
	 * criteria-details property key and is the technician id used for queue lookups.
	 */
	private Long ownerId = null;
	/**
	 * Set at the start of alterCustomReportSQL; alterFinalReportSQL only logs it and resolves the
	 * module name again itself.
	 */
	private String moduleName = null;
	private static Logger logger = Logger.getLogger(CustomReportDesigner.class.getName());
	
 	/**
 	 * Leaves ownerId null, so the criteria-details key becomes "null_criteriaDetails" until
 	 * setUserID is called.
 	 */
 	public CustomReportDesigner(){}
	
	public CustomReportDesigner(Long userId){
		super(userId);
		this.ownerId = userId;
 	}
	
	/**
	 * Keeps ownerId in step with the user id held by the parent designer.
	 */
	public void setUserID(Long userId){
		super.setUserID(userId);
		this.ownerId = userId;
	}
	
	/**
	 * Stores the list under "<ownerId>_criteriaDetails"; getCriteriaDetails reads back the same
	 * key, so both must run with the same ownerId.
	 */
	public void setCriteriaDetails(ArrayList criteriaDetails) throws Exception{
		ReportUtil.getObject().setUserReportProperties(ownerId+"_criteriaDetails", criteriaDetails);
	}
	
	public ArrayList getCriteriaDetails(){
		return (ArrayList)ReportUtil.getObject().getUserReportProperties(ownerId+"_criteriaDetails");
	}
	
	/**
	 * Adds restrictions to the report query in place and returns it. The restriction block runs
	 * only when isRestrctionApplicable is true. Inside it, users with ViewScopedReq or
	 * ViewQueueReq on request or archive modules get owner, requester and queue filters; everyone
	 * else gets site filters chosen by module. After that block, purchase and project modules get
	 * their own extra criteria whether or not a restriction applied.
	 */
	public SelectQueryImpl alterCustomReportSQL(SelectQueryImpl sql, Long userId) throws Exception{
		moduleName = getSelectedModuleName();
		// Report id stored per user; only the purchase-module branch below reads it.
		Long reportId = (Long) ReportUtil.getInstance().getUserReportProperties(userId + "_reportId");
		logger.log(Level.INFO, "*** moduleName is "+moduleName);
		boolean isRequestReport = false, isArchivedReport=false;
		Criteria shareCriteria = null;
		// False for SDAdmin users in a service desk build, so their queries pass through the
		// restriction block untouched.
		boolean applySiteRestriction = isRestrctionApplicable(userId);
		AeSdpBridgeInterface sdpBridge=null;
		// The bridge is loaded by reflection, and only in service desk builds; the share, change
		// and project branches below call it.
		if(ServiceDeskUtil.getInstance().isServiceDeskBuild()) {
			sdpBridge = (AeSdpBridgeInterface)Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
		}
		// When report settings enable sharing, the bridge's share criteria for the "wo" alias are
		// ORed in later, but only for request reports.
		if(ReportUtil.getInstance().getReportSettingVariables().get("includeShare").equals("true")) {
			 shareCriteria = sdpBridge.getShareRequestCriteria(userId,"wo");
		}
		if (applySiteRestriction) {
			logger.log(Level.INFO, "*** YES ITS RESTRICTED");
			String baseTable = null;
			String refTable = null;
			Criteria restrictionCriteria = null;
			Criteria ownerCrit = null,requesterCrit=null;
			// Sorts the module into live request reports or archived request reports; any other
			// module leaves both flags false.
			if (("sdp.header.survey").equals(moduleName) || ("sdp.home.summary.allRequestsTitle").equals(moduleName) || ("sdp.header.requests").equals(moduleName)
					|| ("sdp.header.timespent").equals(moduleName) || ("sdp.requests.viewrequest.servicerequests").equals(moduleName)
					|| ("sdp.report.title.incidentrequest").equals(moduleName))
			{
				isRequestReport = true;
			}else if (("sdp.archive.arcRequests").equals(moduleName)){
				isArchivedReport = true;
			}
			
			// Request reports for technicians limited to their own or their queues' requests
			if((isRequestReport||isArchivedReport) && (ServiceDeskUtil.getInstance().isUserContainsRole("ViewScopedReq", userId)
					|| ServiceDeskUtil.getInstance().isUserContainsRole("ViewQueueReq", userId))) {
				// Picks the base and referenced aliases whose join must be present; when the two
				// are equal, the alias belongs to the query itself and no join check is needed.
				if (("sdp.home.summary.allRequestsTitle").equals(moduleName) || ("sdp.header.requests").equals(moduleName) || ("sdp.header.timespent").equals(moduleName) 
						|| ("sdp.report.title.incidentrequest").equals(moduleName) || ("sdp.requests.viewrequest.servicerequests").equals(moduleName)) {
					baseTable = "wo";
					refTable = "wo";				
				} else if (("sdp.header.survey").equals(moduleName)) {
					baseTable = "srrm";
					refTable = "wo";
				} else if(("sdp.archive.arcRequests").equals(moduleName)){
					baseTable = "arcwo";
					refTable = "arcwo";	
				} else {
					return sql;
				}

				if(baseTable != null && refTable != null) {
					List joins = sql.getJoins();
					boolean isRSLTableJoined = false;	
					// A null join list counts as zero joins, so the scan below is skipped.
					int size = (joins != null) ? joins.size() : 0;
					if(baseTable.equals(refTable)) {
						// Setting size to -1 skips the scan, because an equal alias pair is
						// treated as already present.
						size = -1;	
						isRSLTableJoined = true;
					}
					if(size > 0) {
						Join join = null;
						for(int i=0; i < size; i++) {
							join = (Join)joins.get(i);
							// A join counts only when both aliases match in this order, for
							// example srrm to wo for surveys.
							if(baseTable.equals(join.getBaseTableAlias()) && refTable.equals(join.getReferencedTableAlias())) {
								isRSLTableJoined = true;
								break;
							}
						}
					}
					// Survey reports start from SurveyResponseRequestMapping, so WorkOrder must be
					// joined as "wo" before the wo-based criteria below can resolve.
					if(!isRSLTableJoined && ("sdp.header.survey").equals(moduleName)) {
						String[] base = {"WORKORDERID"};
						sql.addJoin(new Join("SurveyResponseRequestMapping", "WorkOrder", base, base, "srrm", "wo", Join.LEFT_JOIN));
					}
					if(isRequestReport){
						try {
							String[] base = {"WORKORDERID"};
							// Joins WorkOrderStates as "wos" so the owner criterion can use
							// wos.OWNERID; any exception from addJoin is discarded so the rewrite
							// carries on.
							sql.addJoin(new Join("WorkOrder", "WorkOrderStates", base, base, "wo", "wos", Join.INNER_JOIN));
						}catch(Exception ex){
							ex.getMessage();
						}
					}
				}
				if(isRequestReport){
					try {
						String[] base = {"WORKORDERID"};
						// The owner and requester criteria are built in finally, so they exist
						// even if adding the join throws.
						sql.addJoin(new Join("WorkOrder", "WorkOrderStates", base, base, "wo", "wos", Join.INNER_JOIN));
					}catch(Exception ex){
						ex.getMessage();
					}finally{
						ownerCrit = new Criteria(Column.getColumn("wos", "OWNERID"), userId, QueryConstants.EQUAL);
						requesterCrit = new Criteria(Column.getColumn("wo", "REQUESTERID"), userId, QueryConstants.EQUAL);
					}
				}else if(isArchivedReport){
					// Archived rows hold owner and requester ids directly, so no state table is
					// joined.
					ownerCrit = new Criteria(Column.getColumn("arcwo", "OWNERID"), userId, QueryConstants.EQUAL);
					requesterCrit = new Criteria(Column.getColumn("arcwo", "REQUESTERID"), userId, QueryConstants.EQUAL);
				}
				Criteria queueCrit = null;
				// Starts from the query's existing criteria so that every new restriction narrows
				// it with AND.
				Criteria finalCrit = sql.getCriteria();
				// ViewScopedReq is checked first, so a user who holds both roles gets the
				// owner/requester filter rather than the queue filter.
				if(ServiceDeskUtil.getInstance().isUserContainsRole("ViewScopedReq", userId)) {
					if(finalCrit!=null){
						if(isRequestReport && shareCriteria!=null){
							// Example: existing criteria C becomes C AND (wos.OWNERID = u OR
							// wo.REQUESTERID = u OR share).
							finalCrit=finalCrit.and(ownerCrit.or(requesterCrit).or(shareCriteria));
						}else{
							finalCrit=finalCrit.and(ownerCrit.or(requesterCrit));
						}
					}else if(isRequestReport && shareCriteria!=null){
						finalCrit=ownerCrit.or(requesterCrit).or(shareCriteria);
					}else{
						finalCrit=ownerCrit.or(requesterCrit);
					}
					sql.setCriteria(finalCrit);
				}else if(ServiceDeskUtil.getInstance().isUserContainsRole("ViewQueueReq", userId)) {
					if(isRequestReport){
						// Queue groups are looked up by ownerId, not by the userId parameter.
						ArrayList groupList = ServiceDeskUtil.getInstance().getGroupsForTechnician(ownerId);
						Object[] groupIds = null;
						if(!groupList.isEmpty()){
							groupIds = groupList.toArray();
						}else{
							// With no groups, IN gets the single value -1 instead of an empty
							// array.
							groupIds = new Long[1];
							groupIds[0] = new Long(-1L);
						}
						try {
							String[] base = {"WORKORDERID"};
							// A left join keeps requests that have no queue row; those can still
							// match through the owner or requester terms.
							sql.addJoin(new Join("WorkOrder", "WorkOrder_Queue", base, base, "wo", "woq", Join.LEFT_JOIN));
						}catch(Exception ex){
							ex.getMessage();
						}
						queueCrit = new Criteria(Column.getColumn("woq", "QUEUEID"), groupIds, QueryConstants.IN);
					}else if(isArchivedReport){
						// Archived requests store queue and site by name, so each technician queue
						// becomes a name pair to match.
						DataObject techQueueDataObject = ServiceDeskUtil.getInstance().getTechnicianQueueDO(ownerId);
						if(!techQueueDataObject.isEmpty()){
							Iterator queNameItr = techQueueDataObject.getRows("QueueDefinition");
							while(queNameItr.hasNext()){
								Row queueRow = (Row) queNameItr.next();
								String queueName = (String) queueRow.get("QUEUENAME");
								Long queueSiteId = (Long) queueRow.get("SITEID");
								Criteria queueSiteCrit = new Criteria(Column.getColumn("arcwo", "QUEUENAME"), queueName, QueryConstants.EQUAL);
								// Each queue adds (QUEUENAME = q AND SITENAME = name of q's site);
								// the pairs are ORed together.
								queueSiteCrit = queueSiteCrit.and(new Criteria(Column.getColumn("arcwo", "SITENAME"), ServiceDeskUtil.getInstance().getSiteName(queueSiteId), QueryConstants.EQUAL));
								if(queueCrit == null){
									queueCrit = queueSiteCrit;
								}else{
									queueCrit = queueCrit.or(queueSiteCrit);
								}
							}
						}
					}
					// Requests in the technician's queues, or owned or requested by the user, stay
					// visible.
					if(queueCrit!=null){
						queueCrit = queueCrit.or(ownerCrit.or(requesterCrit));
					}else{
						queueCrit = ownerCrit.or(requesterCrit);
					}
					if(isRequestReport && shareCriteria!=null){
						queueCrit = queueCrit.or(shareCriteria);
					}
					// The combined queue criterion is ANDed onto any existing criteria, or becomes
					// the criteria when there were none.
					if(finalCrit!=null){
						finalCrit=finalCrit.and(queueCrit);
						sql.setCriteria(finalCrit);
					}else{
						sql.setCriteria(queueCrit);
					}
				}
				if(isRequestReport){
					// Site chosen on the dashboard widget; -1 means requests not in any site
					Long siteId = (Long) ReportUtil.getInstance().getUserReportProperties("WIDGET_" + userId + "_SITEID");
					// A missing value or -2 adds no widget site filter. -1 is turned into null,
					// giving wo.SITEID = null. At this point sql.getCriteria() was just set by one
					// of the role branches above.
					if (siteId != null && !siteId.equals(-2L)) {
						if(siteId.equals(-1L)){
							siteId = null;
						}
						Criteria sqlCriteria = sql.getCriteria();
						Criteria siteCriteria = new Criteria(new Column("wo", "SITEID"), siteId, QueryConstants.EQUAL);
						sql.setCriteria(sqlCriteria.and(siteCriteria));
					}
				}
			} else {
				// Reached when the module is neither a request nor an archive report, or the user
				// lacks both queue-scoping roles.
				logger.log(Level.INFO, "*** ELSE BLOCK YES ITS RESTRICTED");
				// Asset modules restrict through the ResourceLocation join aliased "resLocation".
				if (("sdp.reports.newreport.module.wsalone").equals(moduleName) || ("sdp.reports.newreport.module.serveralone").equals(moduleName) ||
						("sdp.folder.allcomputers").equals(moduleName) || ("sdp.inventory.assets.all").equals(moduleName)) {
					baseTable = "resource";
					refTable = "resLocation";
				} else if (("sdp.home.summary.allRequestsTitle").equals(moduleName) || ("sdp.header.requests").equals(moduleName) || ("sdp.header.timespent").equals(moduleName)
						|| ("sdp.report.title.incidentrequest").equals(moduleName) || ("sdp.requests.viewrequest.servicerequests").equals(moduleName)) {
					baseTable = "wo";
					refTable = "wo";	
				} else if (("ae.report.module.softwareby.site").equals(moduleName)) {
					baseTable = "scd";
					refTable = "scd";
				} else if (("sdp.header.survey").equals(moduleName)) {
					baseTable = "srrm";
					refTable = "wo";
				} else if (("sdp.header.changes").equals(moduleName)){
					baseTable = "chdt";
					refTable = "chdt";	
				} else if (("sdp.header.problems").equals(moduleName)){
					baseTable = "prob";
					refTable = "prob";	
				} else if(("sdp.archive.arcRequests").equals(moduleName)){
					baseTable = "arcwo";
					refTable = "arcwo";	
				}else{
					// Modules not listed above get a site filter only when the CI table is in the
					// query, and then return at once.
					String CI_TABLE_NAME = "CI";
					String SDORG_TABLE_NAME = "SDOrganization";
					
							
					// The match is on table name, not alias, while the filter below uses the alias
					// "ci".
					boolean isCITableJoined = false;
					List tableList = sql.getTableList();
					int tcount = tableList.size();
					Table table = null;
					for(int i=0; i < tcount; i++) {
						table = (Table)tableList.get(i);
						if(CI_TABLE_NAME.equals(table.getTableName())) {
							isCITableJoined = true;
							break;
						}
					}
					
					if(isCITableJoined) {
						if(applySiteRestriction) { 
							addSiteCriteria(sql, null, userId, "ci", true);
						}
					}
					// Returning here skips the purchase and project adjustments and the tabular
					// group update at the end of the method.
					return sql;
				}
		
				if(baseTable != null && refTable != null) {
					List joins = sql.getJoins();
					boolean isRSLTableJoined = false;	
					int size = (joins != null) ? joins.size() : 0;
					// Same alias check as in the scoped branch: equal aliases mean no join lookup.
					if(baseTable.equals(refTable)) {
						size = -1;	
						isRSLTableJoined = true;
					}
					if(size > 0) {
						Join join = null;
						for(int i=0; i < size; i++) {
							join = (Join)joins.get(i);
							if(baseTable.equals(join.getBaseTableAlias()) && refTable.equals(join.getReferencedTableAlias())) {
								isRSLTableJoined = true;
								break;
							}
						}
					}
							
					// Brings ResourceLocation or WorkOrder into the query under the alias the site
					// or request criteria expect.
					if(!isRSLTableJoined) {
						if (("sdp.reports.newreport.module.wsalone").equals(moduleName) || ("sdp.reports.newreport.module.serveralone").equals(moduleName) || ("sdp.folder.allcomputers").equals(moduleName)) {
							String[] base = {"WORKSTATIONID"};
							String[] ref = {"RESOURCEID"};
							sql.addJoin(new Join("SystemInfo", "ResourceLocation", base, ref, "workstation", "resLocation", Join.LEFT_JOIN ));
						} else if(("sdp.inventory.assets.all").equals(moduleName) || ("sdp.header.resources").equals(moduleName)) {
							String[] bs1 = {"RESOURCEID"};
							sql.addJoin(new Join("Resources", "ResourceLocation", bs1, bs1, "resource", "resLocation", Join.LEFT_JOIN ));
						} else if (("sdp.header.survey").equals(moduleName)) {
								String[] base = {"WORKORDERID"};
								sql.addJoin(new Join("SurveyResponseRequestMapping", "WorkOrder", base, base, "srrm", "wo", Join.LEFT_JOIN ));
						}
					}
					// Reached for request modules when the user lacks the scoping roles; the owner
					// term in addSiteCriteriaForRequestReport needs "wos".
					if(isRequestReport){
						try {
							String[] base = {"WORKORDERID"};
							sql.addJoin(new Join("WorkOrder", "WorkOrderStates", base, base, "wo", "wos", Join.INNER_JOIN));
						}catch(Exception ex){
							ex.getMessage();
						}
					}
					// Chooses the site filter by module: an IN list on resLocation, bridge
					// criteria for changes, OR chains for problems and software, a subquery for
					// requests, and site names for archives.
					if(applySiteRestriction) { 
						if (("sdp.reports.newreport.module.wsalone").equals(moduleName) || ("sdp.reports.newreport.module.serveralone").equals(moduleName) || ("sdp.folder.allcomputers").equals(moduleName)
								|| ("sdp.inventory.assets.all").equals(moduleName) || ("sdp.header.resources").equals(moduleName) || ("sdp.header.software").equals(moduleName)) {
							addSiteCriteria(sql, null, userId, "resLocation", false);
						}else if (("sdp.header.changes").equals(moduleName)){
							// The bridge criteria get the existing criteria ANDed on when both are
							// present, and the result replaces the query's criteria.
							Criteria SGRCrit = sdpBridge.getSiteAndGroupRestrictionCriteriaForChange("-2","chdt");
							Criteria existingCrit = sql.getCriteria();
							if(existingCrit!=null && SGRCrit!=null){
								SGRCrit=SGRCrit.and(existingCrit);
							}
							sql.setCriteria(SGRCrit);
						}else if (("sdp.header.problems").equals(moduleName)){
							addSiteCriteria(sql, null, userId, "prob", true);
						} else if (("ae.report.module.softwareby.site").equals(moduleName)) {
							addSiteCriteria(sql, null, userId, "scd", true);
						} else if(isRequestReport){
							addSiteCriteriaForRequestReport(sql,userId,shareCriteria);
						}else if(isArchivedReport){
							addSiteCriteriaForArchive(sql,userId);
						}
					}
				}
			}
			// Tabular reports with selected columns get the grouping and sort adjustments once
			// restriction is applied.
			if(sql.getSelectColumns().size()>0 && getReportType().equals("Tabular Reports")){
				updateGroupColumn(sql);
			}
		}	 
		
		// For three purchase reports, found by their stored report ids, the criteria are replaced
		// outright by "status is not Canceled".
		if ((null != moduleName) && (("sdp.header.purchase").equals(moduleName))) {
			Long vendorReportId = (Long) DBUtilities.getInstance().getResultObject("UVHValues", new Criteria(Column.getColumn("UVHValues", "PATTERN"), "CustomReport_Details:reportid:UVH@24450551", QueryConstants.EQUAL), "GENVALUES");
			Long orderDateReportId = (Long) DBUtilities.getInstance().getResultObject("UVHValues", new Criteria(Column.getColumn("UVHValues", "PATTERN"), "CustomReport_Details:reportid:UVH@15993943", QueryConstants.EQUAL), "GENVALUES");
			Long requireDateReportId = (Long) DBUtilities.getInstance().getResultObject("UVHValues", new Criteria(Column.getColumn("UVHValues", "PATTERN"), "CustomReport_Details:reportid:UVH@31843177", QueryConstants.EQUAL), "GENVALUES");
			
			// A null reportId, or an id matching none of the three lookups, leaves the query as it
			// is.
			if ((null != reportId) && ((reportId.equals(vendorReportId)) || (reportId.equals(orderDateReportId)) || (reportId.equals(requireDateReportId)))) {
				Long statusId = (Long) DBUtilities.getInstance().getResultObject("POStatus", new Criteria(Column.getColumn("POStatus", "STATUSNAME"), "Canceled", QueryConstants.EQUAL), "STATUSID");
				Criteria cri = new Criteria(Column.getColumn("po", "STATUSID"), statusId, QueryConstants.NOT_EQUAL);
				sql.setCriteria(cri);
			}
		}	
		
		// Users without ViewAllProjects see only projects where they appear in ProjectMembers;
		// this criterion replaces any existing one.
		if (null != moduleName && ("sdp.reports.projects").equals(moduleName)) {	
			if(!sdpBridge.isUserPermittedTo("ViewAllProjects")){
				String[] base = {"PROJECTID"};
				sql.addJoin(new Join("ProjectDetails", "ProjectMembers", base, base, "projectdet", "pm", Join.LEFT_JOIN ));
				Criteria crit = new Criteria(Column.getColumn("pm", "USERID"), userId, QueryConstants.EQUAL);
				sql.setCriteria(crit);
			}
		}	
		return sql;
	}
	
	/**
	 * Builds a new query rooted at SWComplianceBySite "scd" in place of SWComplianceDetails. Every
	 * join is copied as a LEFT join using only its first column pair, with SWComplianceDetails
	 * renamed to scd on either side. Select and sort columns are remapped to match, and criteria
	 * and range are carried over. Group-by is not copied; updateAggregateFunction sets it
	 * afterwards.
	 */
	private SelectQuery modifySoftwareModuleQuery(SelectQuery query) throws Exception{
		SelectQuery siteQuery = new SelectQueryImpl(Table.getTable("SWComplianceBySite", "scd"));
		List<Join> joins = query.getJoins();
		String baseTable = null;
		String baseTableAlias = null;
		String referenceTable = null;
		String	referenceTableAlias=null;
		for(Join join : joins){
			baseTable = join.getBaseTableName();
			baseTableAlias = join.getBaseTableAlias();
			// A null alias falls back to the table name, so every copied join has both aliases.
			if(baseTableAlias==null) baseTableAlias = baseTable;
			if("SWComplianceDetails".equals(baseTable)){
				baseTable="SWComplianceBySite";
				baseTableAlias = "scd";
			}
			referenceTable=join.getReferencedTableName();
			referenceTableAlias = join.getReferencedTableAlias();
			if(referenceTableAlias==null) referenceTableAlias = referenceTable;
			if("SWComplianceDetails".equals(referenceTable)){
				referenceTable="SWComplianceBySite";
				referenceTableAlias="scd";
			}
			siteQuery.addJoin(new Join(baseTable, referenceTable, new String[]{join.getBaseTableColumn(0)},new String[]{join.getReferencedTableColumn(0)}, baseTableAlias, referenceTableAlias,Join.LEFT_JOIN ));
		}
		List<Column> selectColumns = query.getSelectColumns();
		for(Column selectColumn : selectColumns){
			// PURCHASED becomes scd.TOTALSITELICENSES under the alias PURCHASED, so result labels
			// do not change.
			if("PURCHASED".equals(selectColumn.getColumnName())){
				Column columnObj = new Column("scd", "TOTALSITELICENSES","PURCHASED");
				siteQuery.addSelectColumn(columnObj);
			}else if(selectColumn.getTableAlias().equals("SWComplianceDetails")){
				siteQuery.addSelectColumn(Column.getColumn("scd", selectColumn.getColumnName()));
				
			}else
				siteQuery.addSelectColumn(selectColumn);

		}
		List<SortColumn> sortColumns = query.getSortColumns();
		for(SortColumn sortColumn : sortColumns){
			Column columnObj = sortColumn.getColumn();
			// Sort columns use the table name SWComplianceBySite as alias, and every other
			// SWComplianceDetails sort column is mapped onto TOTALSITELICENSES.
			if("PURCHASED".equals(columnObj.getColumnName())){
				columnObj = new Column("SWComplianceBySite","TOTALSITELICENSES","PURCHASED");
			}else if("SWComplianceDetails".equals(columnObj.getTableAlias())){
				columnObj=Column.getColumn("SWComplianceBySite", "TOTALSITELICENSES");
			}
			siteQuery.addSortColumn(new SortColumn(columnObj, sortColumn.isAscending()));
		}
		siteQuery.setCriteria(query.getCriteria());
		siteQuery.setRange(query.getRange());
		return siteQuery;
	}
	
	/**
	 * Runs after alterCustomReportSQL and affects only tabular reports. A restricted user's
	 * software report is rebuilt on per-site compliance data, aggregated per software, and limited
	 * to the user's sites with an OR chain on scd.
	 */
	public SelectQueryImpl alterFinalReportSQL(SelectQueryImpl sql, Long userId) throws Exception{
		if(getReportType().equals("Tabular Reports"))
		{
			updateGroupColumn(sql);
			if(isRestrictedAccess(userId) && ("sdp.header.software").equals(getSelectedModuleName())){
				logger.log(Level.INFO, "YEEAH moduleName is "+moduleName);
				sql = (SelectQueryImpl) modifySoftwareModuleQuery(sql);
				updateAggregateFunction(sql);
				addSiteCriteria(sql, null, userId, "scd", true);
				logger.log(Level.INFO, "YEEAH sql "+sql);
			}
		}	
		return sql;
		
	}
	
	/**
	 * Maps known aliases to table names so the column's type can be read from metadata; an unknown
	 * alias is used as a table name. For scd, the column is always TOTALSITELICENSES, so every scd
	 * column reports that column's type.
	 */
	private String getDataType(Column columnObj) throws Exception{
		String tableAlias = columnObj.getTableAlias();
		String columnName = columnObj.getColumnName();
		if("scd".equals(tableAlias)){
			tableAlias = "SWComplianceBySite";
			columnName="TOTALSITELICENSES";
		}else if("softl".equals(tableAlias)){
			tableAlias = "SoftwareList";
		}else if("softcomp".equals(tableAlias)){
			tableAlias = "SWComplianceType";
		}else if("softcat".equals(tableAlias)){
			tableAlias = "SoftwareCategory";
		}else if("softtype".equals(tableAlias)){
			tableAlias = "SoftwareType";
		}else if("swmfg".equals(tableAlias)){
			tableAlias = "SoftwareManufacturer";
		}
		return MetaDataUtil.getTableDefinitionByName(tableAlias).getColumnDefinitionByName(columnName).getDataType();
	}
	
	/**
	 * Rebuilds each select column as an aggregate and groups by scd.SOFTWAREID, so the per-site
	 * rows of one software merge into one row. BIGINT columns other than SOFTWAREID are summed and
	 * the rest take MAX. The name, alias and table alias are copied back onto each aggregate so
	 * result labels stay the same. Example: PURCHASED over sites with 5 and 3 licences becomes 8.
	 */
	private void updateAggregateFunction(SelectQueryImpl query) throws Exception{
		List<Column> selectColumns = query.getSelectColumns();
		for(Column columnObj : selectColumns){
			query.removeSelectColumn(columnObj);
		}
		for(Column columnObj : selectColumns){
			if("BIGINT".equals(getDataType(columnObj)) && !columnObj.getColumnName().equals("SOFTWAREID")){
				Column tmpColumn = columnObj.summation();
				tmpColumn.setColumnName(columnObj.getColumnName());
				tmpColumn.setColumnAlias(columnObj.getColumnAlias());
				tmpColumn.setTableAlias(columnObj.getTableAlias());
				query.addSelectColumn(tmpColumn);
			}else{
				Column tmpColumn = columnObj.maximum();
				tmpColumn.setColumnName(columnObj.getColumnName());
				tmpColumn.setColumnAlias(columnObj.getColumnAlias());
				tmpColumn.setTableAlias(columnObj.getTableAlias());
				query.addSelectColumn(tmpColumn);
			}
		}
		// Grouped queries can only order by grouped or aggregated expressions, so every sort
		// column is wrapped in MAX.
		List<SortColumn> sortColumns = query.getSortColumns();
		if(sortColumns!=null){
			for(SortColumn sortColumn : sortColumns){
				query.removeSortColumn(sortColumn);
			}
			for(SortColumn sortColumn : sortColumns){
				Column columnObj = sortColumn.getColumn();
				Column tmpColumn = columnObj.maximum();
				tmpColumn.setColumnName(columnObj.getColumnName());
				tmpColumn.setColumnAlias(columnObj.getColumnAlias());
				tmpColumn.setTableAlias(columnObj.getTableAlias());
				query.addSortColumn(new SortColumn(tmpColumn, sortColumn.isAscending()));
			}
		}
		ArrayList group  = new ArrayList(2);
		group.add(Column.getColumn("scd", "SOFTWAREID"));
		GroupByClause gbc = new GroupByClause(group);
		query.setGroupByClause(gbc);
	}
	
	/**
	 * When any of the five listed tables is in the query, each select column is wrapped in MAX and
	 * the query is grouped by the first table's primary key, giving one row per base record. On
	 * mssql and postgres, any grouped query also has its sort columns wrapped in MAX, keeping
	 * their names.
	 */
	private void updateGroupColumn(SelectQueryImpl sql) throws Exception
	{
		ArrayList multiValuedTables = new ArrayList();
		multiValuedTables.add("NetworkInfo");
		multiValuedTables.add("ProcessorInfo");
		multiValuedTables.add("ResourceLease");
		multiValuedTables.add("ResourceAssociation");
		multiValuedTables.add("MonitorInfo");

		boolean isMultiValueTablePresent = false;
		List tableList = sql.getTableList();
		int tcount = tableList.size();
		Table table = null;
		for(int i=0; i < tcount; i++) {
			table = (Table)tableList.get(i);
			if(multiValuedTables.contains(table.getTableName())) 
			{
				isMultiValueTablePresent = true;
				break;
			}
		}
		if(isMultiValueTablePresent)
		{
			// The first table in the list is taken as the base, and only the first column of its
			// primary key is used.
			Table baseTable = (Table) sql.getTableList().get(0);
			Column column = null;
			for (Object columnObj: sql.getSelectColumns())
			{
				column = (Column) columnObj;
				sql.removeSelectColumn(column);
				sql.addSelectColumn(ServiceDeskUtil.getInstance().addMaxAggregateFunction(column));
			}
			PrimaryKeyDefinition pkd = MetaDataUtil.getTableDefinitionByName(baseTable.getTableName()).getPrimaryKey();
			sql.addGroupByColumn(Column.getColumn(baseTable.getTableAlias(), (String)pkd.getColumnList().get(0)));
		}
		String dbserver = ReportUtil.getInstance().getActiveDBServer();
		if(("mssql".equals(dbserver)) || ("postgres".equals(dbserver))){
			if((sql.getGroupByColumns()!=null) && !sql.getGroupByColumns().isEmpty()) {
				List list = sql.getSortColumns();
				int size = list.size();
				if(size>0){
					SortColumn sortColumn=null, newSortColumn=null;
					Column column=null;
					String tableAlias=null, columnName=null, columnAlias=null;
					for(int i=0; i < size; i++) {
						sortColumn = (SortColumn) list.get(i);
						column = sortColumn.getColumn();
						sql.removeSortColumn(sortColumn);
						tableAlias = column.getTableAlias();
						columnName = column.getColumnName();
						columnAlias = column.getColumnAlias();
						// maximum() gives a new column, so the original alias, name and column
						// alias are set on it again.
						column = column.maximum();
						column.setTableAlias(tableAlias);
						column.setColumnName(columnName);
						column.setColumnAlias(columnAlias);
						newSortColumn = new SortColumn(column, sortColumn.isAscending());
						sql.addSortColumn(newSortColumn);
					}
				}
			}
		}
	}
	
	/**
	 * Looks up MODULE_NAME for getModuleID() in Report_Modules; returns null when no row matches,
	 * which makes every module comparison above false.
	 */
	protected String getSelectedModuleName() throws Exception
	{
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("Report_Modules"));
		sql.addSelectColumn(Column.getColumn("Report_Modules", "MODULE_ID"));
		sql.addSelectColumn(Column.getColumn("Report_Modules", "MODULE_NAME"));

		Column column = Column.getColumn("Report_Modules", "MODULE_ID");
		Criteria cri = new Criteria(column, getModuleID(), QueryConstants.EQUAL);
		sql.setCriteria(cri);
		DataObject dObject = DataAccessUtil.getInstance().get(sql);
		String parent_id = null;
		if (dObject.containsTable("Report_Modules")) {
			Iterator it = dObject.getRows("Report_Modules");
			if(it.hasNext()){
				Row userRow = (Row) it.next();
				return (String) userRow.get("MODULE_NAME");
			}
		}
		return null;
	}
	
	/**
	 * True when the user holds the "Restrict site access" role.
	 */
	public static boolean isRestrictedAccess(Long userID) throws Exception {
		return ServiceDeskUtil.getInstance().isUserContainsRole("Restrict site access", userID);
	}
	
	/**
	 * Reverses the argument order for ServiceDeskUtil's role check.
	 */
	public static boolean isUserContainsRole(Long userID, String roleName) throws Exception {
		return ServiceDeskUtil.getInstance().isUserContainsRole(roleName, userID);
	}	
	
	/**
	 * ANDs a SITEID filter on tableName onto the query. Site ids come from
	 * getSiteIdsForRestrictedAccess with key -1 removed. When not-in-any-site is allowed, the
	 * filter starts with SITEID = null. Ids are ORed one by one when joinWithORoperator is set,
	 * otherwise put in a single IN. customcriteria is ORed in as an exception. Example: sites {3,
	 * 7}, not-in-any-site allowed, OR mode: SITEID = null OR SITEID = 3 OR SITEID = 7.
	 */
	public static void addSiteCriteria(SelectQueryImpl sql, Criteria customcriteria, Long userId, String tableName, boolean joinWithORoperator) throws Exception {
		if(tableName == null) tableName="ResourceLocation";
		Map siteDetails = getSiteIdsForRestrictedAccess(userId);
		siteDetails.remove(new Long(-1));
		Criteria site = null;
		if (canAddNotInAnySiteCriteria(userId)){
			// The null-equality term is meant to match rows that have no site.
			site = new Criteria(Column.getColumn(tableName, "SITEID"), null, QueryConstants.EQUAL);
			removeNotInAnySiteKeyinMap(siteDetails);
		}
		if (siteDetails !=null && siteDetails.size() > 0) {
			if (site == null) {
				if(joinWithORoperator) {
					Object[] tmp = siteDetails.keySet().toArray();
					for(Object siteId: tmp) {
						if (site == null) {
							site = new Criteria(Column.getColumn(tableName, "SITEID"), siteId, QueryConstants.EQUAL);
						} else {
							site = site.or(Column.getColumn(tableName, "SITEID"), siteId, QueryConstants.EQUAL);
						}
					}
				} else {
					if (site == null) {
						site = new Criteria(Column.getColumn(tableName, "SITEID"), siteDetails.keySet().toArray(), QueryConstants.IN);
					} else {
						site = site.or(Column.getColumn(tableName, "SITEID"), siteDetails.keySet().toArray(), QueryConstants.IN);
					}
				}
			} else {
				if(joinWithORoperator) {
					Object[] tmp = siteDetails.keySet().toArray();
					for(Object siteId: tmp) {
						if (site == null) {
							site = new Criteria(Column.getColumn(tableName, "SITEID"), siteId, QueryConstants.EQUAL);
						} else {
							site = site.or(Column.getColumn(tableName, "SITEID"), siteId, QueryConstants.EQUAL);
						}
					}
				} else {
					site = site.or(new Criteria(Column.getColumn(tableName, "SITEID"), siteDetails.keySet().toArray(), QueryConstants.IN));
				}
			}
		}

		// With no sites and no not-in-any-site permission, nothing is added and customcriteria is
		// ignored as well.
		if (site != null) {
			if(customcriteria != null){
				site = site.or(customcriteria);
			}
			Criteria cri = sql.getCriteria();
			if (cri != null) {
				cri = cri.and(site);
			} else {
				cri = site;
			}
			sql.setCriteria(cri);
		}
		// Logs the generated SQL at FINE; any error while rendering it is discarded so logging
		// cannot fail the call.
		try {
		logger.log(Level.FINE,"Final SQL Query = "+RelationalAPI.getInstance().getSelectSQL(sql));
		}catch (Exception e) {
		}
	}
	
	/**
	 * Same combination for one known site id; a null siteID leaves the query unchanged.
	 */
	public static void addSiteCriteria(SelectQueryImpl sql, Criteria customcriteria, String tableName, boolean joinWithORoperator, Long siteID) throws Exception {
		if(tableName == null) tableName="ResourceLocation";
		Criteria site = null;
		if(siteID!=null){
			site = new Criteria(Column.getColumn(tableName, "SITEID"), siteID, QueryConstants.EQUAL);
		}
		if (site != null) {
			if(customcriteria != null){
				site = site.or(customcriteria);
			}
			Criteria cri = sql.getCriteria();
			if (cri != null) {
				cri = cri.and(site);
			} else {
				cri = site;
			}
			sql.setCriteria(cri);
		}
	}
	
	/**
	 * Returns the ReportColumnDetails rows of module mid that can be filtered. It keeps only
	 * columns of submodules that are not one-to-many, are displayed, and are not mapped to another
	 * submodule, sorted by ORDERID. Given filter type names, it also joins RDTDefinition and keeps
	 * only those types. When the Assets module is off, SystemInfo and ServiceDefinition submodules
	 * are left out.
	 */
	public static DataObject getAvailableColumnForFilter(Integer mid,String[] filters,Locale locale) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ReportSubModules"));

		String[] bs1 = {"SUBMODULE_ID"};
		String[] rf1 = {"SUBMODULE_ID"};
		Join join1 = new Join("ReportSubModules","ReportColumnDetails", bs1, rf1, Join.INNER_JOIN);
		sql.addJoin(join1);

		sql.addSelectColumn(Column.getColumn("ReportColumnDetails","*"));
		sql.addSortColumn(new SortColumn("ReportColumnDetails","ORDERID", true));

		Column column1 = Column.getColumn("ReportSubModules","MODULE_ID");
		Criteria cri = new Criteria(column1,mid,QueryConstants.EQUAL);

		Column column11 = Column.getColumn("ReportSubModules","ONE2MANYRELATION");
		cri = cri.and(column11,new Boolean(false),QueryConstants.EQUAL);

		if(filters != null){
			String[] bs2 = {"DATA_TYPE"};
			String[] rf2 = {"TYPE_ID"};
			Join join2 = new Join("ReportColumnDetails","RDTDefinition", bs2, rf2, Join.INNER_JOIN);
			sql.addJoin(join2);

			Column column2 = Column.getColumn("RDTDefinition","TYPE_NAME");
			cri = cri.and(column2,filters,QueryConstants.IN);
			sql.addSelectColumn(Column.getColumn("RDTDefinition","*"));
		}

		Column column3 = Column.getColumn("ReportColumnDetails","DISPLAY_STATUS");
		cri = cri.and(column3,new Boolean(true),QueryConstants.EQUAL);

		Column column4 = Column.getColumn("ReportColumnDetails","MAP2SUBMODULE");
		cri = cri.and(column4,"-1",QueryConstants.EQUAL);

		if(!ServiceDeskUtil.getInstance().isModuleEnabled("Assets")){
			Criteria excludeCriteria = new Criteria(Column.getColumn("ReportSubModules","TABLE_NAME"),"SystemInfo",QueryConstants.NOT_LIKE,false);
			Criteria excludeCriteria1 = new Criteria(Column.getColumn("ReportSubModules","TABLE_NAME"),"ServiceDefinition",QueryConstants.NOT_LIKE,false);
			if(cri==null){
				cri = excludeCriteria.and(excludeCriteria1);
			}else{
			cri = cri.and(excludeCriteria.and(excludeCriteria1));
			}
		}
		sql.setCriteria(cri);
		return DataAccessUtil.getInstance().get(sql);
	}
	
	/**
	 * Maps the column's Java type name to a criteria category: String, Boolean, Date, or Number
	 * for anything else. It then returns the criteria id-to-name pairs of that category in row
	 * order. "javax.lang.Text" counts as String but drops the "is" and "is not" operators.
	 * Example: java.lang.Long gives the Number criteria.
	 */
	public static HashMap getCriteriasForFilter(String columnid) throws Exception {
		String dt = getColumnType(columnid);
		boolean text = false;	
		if("java.lang.String".equals(dt)){
			dt = "String";
		}
		else if("javax.lang.Text".equals(dt)){
			dt = "String";
			text = true;
		}
		else if("java.lang.Boolean".equals(dt)){
			dt = "Boolean";
		}
		else if("java.util.Date".equals(dt)){
			dt = "Date";
		}
		else{
			dt = "Number";
		}
		HashMap hash = new LinkedHashMap();
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ReportCriteria"));

		String[] bs= {"CRITERIA_TYPEID"};
		String[] rf = {"CRITERIA_TYPEID"};
		Join join1 = new Join("ReportCriteria", "ReportCriteriaType", bs,rf, Join.INNER_JOIN);
		sql.addJoin(join1);

		sql.addSelectColumn(Column.getColumn("ReportCriteria","CRITERIA_ID"));
		sql.addSelectColumn(Column.getColumn("ReportCriteria","CRITERIA_TYPEID"));
		sql.addSelectColumn(Column.getColumn("ReportCriteria","CRITERIA_NAME"));

		Column column1 = Column.getColumn("ReportCriteriaType","CRITERIA_TYPE");
		// LIKE is given the bare category name with no wildcards.
		Criteria cri = new Criteria(column1,dt,QueryConstants.LIKE);
		sql.setCriteria(cri);
		DataObject dObject = DataAccessUtil.getInstance().get(sql);
		if (dObject.containsTable("ReportCriteria")) {
			Iterator it = dObject.getRows("ReportCriteria");
			while(it.hasNext()){
				Row userRow = (Row) it.next();
				if(text){
					if(!"is".equals(userRow.get("CRITERIA_NAME").toString()) && !"is not".equals(userRow.get("CRITERIA_NAME").toString())){
						hash.put(userRow.get("CRITERIA_ID"),userRow.get("CRITERIA_NAME"));
					}
				}
				else
					hash.put(userRow.get("CRITERIA_ID"),userRow.get("CRITERIA_NAME"));
			}
		}
		return hash;
	}
	
	/**
	 * Returns the RDTDefinition TYPE_NAME for the column id, or throws when the join finds no type
	 * row.
	 */
	public static String getColumnType(String columnid) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ReportColumnDetails"));

		String[] bs = {"DATA_TYPE"};
		String[] rf = {"TYPE_ID"};
		Join join1 = new Join("ReportColumnDetails","RDTDefinition", bs, rf, Join.INNER_JOIN);
		sql.addJoin(join1);

		sql.addSelectColumn(Column.getColumn("RDTDefinition","TYPE_ID"));
		sql.addSelectColumn(Column.getColumn("RDTDefinition","TYPE_NAME"));

		Column column1 = Column.getColumn("ReportColumnDetails","COLUMN_ID");
		Criteria cri = new Criteria(column1,columnid,QueryConstants.EQUAL);
		sql.setCriteria(cri);
		DataObject dObject = DataAccessUtil.getInstance().get(sql);
		String dt = null;	
		if (dObject.containsTable("RDTDefinition")) {
			Row row = dObject.getFirstRow("RDTDefinition");
			dt = row.get("TYPE_NAME").toString();
		}
		else throw (new Exception("Column type not found!!!"));
		return dt;
	}
	
	/**
	 * Returns the distinct non-null values a report column can take, for a filter pick list. The
	 * column id resolves to a table, a column name and a submodule id. Special cases build their
	 * own queries for requester names, technician names, site names and picklist fields;
	 * everything else uses ReportUtil.constructSQL. When either the table or the column name
	 * cannot be resolved, an empty vector is returned.
	 */
	public Vector getColumnData(String colid, Long userId) throws Exception {
		Vector col_data = new Vector();
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ReportColumnDetails"));
		String[]  bs1 = {"SUBMODULE_ID"};
		String[]  rf1 = {"SUBMODULE_ID"};
		Join join1 = new Join("ReportColumnDetails","ReportSubModules", bs1, rf1, Join.INNER_JOIN);
		sql.addJoin(join1);

		sql.addSelectColumn(Column.getColumn("ReportColumnDetails", "COLUMN_ID"));
		sql.addSelectColumn(Column.getColumn("ReportColumnDetails", "COLUMN_NAME"));
		sql.addSelectColumn(Column.getColumn("ReportColumnDetails", "SUBMODULE_ID"));
		sql.addSelectColumn(Column.getColumn("ReportSubModules", "TABLE_NAME"));
		sql.addSelectColumn(Column.getColumn("ReportSubModules", "SUBMODULE_ID"));


		Column column1 = Column.getColumn("ReportColumnDetails","COLUMN_ID");
		Criteria cri = new Criteria(column1,colid,QueryConstants.EQUAL);
		sql.setCriteria(cri);
		DataObject dObject = DataAccessUtil.getInstance().get(sql);
		String table = null;	
		String column_name = null;
		String subModId = null;

		// The table name comes from the submodule row, and the column name and submodule id from
		// the column row; the first row of each is used.
		if (dObject.containsTable("ReportSubModules")) {
			Iterator it = dObject.getRows("ReportSubModules");
			Row userRow = null;
			if(it.hasNext()){
				userRow = (Row) it.next();
				table = userRow.get("TABLE_NAME").toString();
			}
		}

		if (dObject.containsTable("ReportColumnDetails")) {
			Iterator it = dObject.getRows("ReportColumnDetails");
			Row userRow = null;
			if(it.hasNext()){
				userRow = (Row) it.next();
				column_name = userRow.get("COLUMN_NAME").toString();
				subModId = userRow.get("SUBMODULE_ID").toString();
			}
		}


		if (table != null && column_name != null) {
			String query = null;
			Connection conn = null;
			Statement stmt = null;
			ResultSet rs = null;

			try{

				// First-name columns of these submodules list active users, joined to AaaUser for
				// names; submodule 46 counts only under an MSP licence.
				if(("FIRST_NAME".equals(column_name) && "13".equals(subModId)) || ("FIRST_NAME".equals(column_name) && "113".equals(subModId)) ||
						("FIRST_NAME".equals(column_name) && "618".equals(subModId)) ||
						("FIRST_NAME".equals(column_name) && "46".equals(subModId) && ServiceDeskUtil.getInstance().isMSPLicense())) {
					// Active users (requesters)
					sql = new SelectQueryImpl(Table.getTable("SDUser"));
					Column col = Column.getColumn("SDUser", "STATUS");
					cri = new Criteria(col, "ACTIVE", QueryConstants.EQUAL);

					String[] bs2 = {"USERID"};
					String[] rf2 = {"USER_ID"};
					Join join2 = new Join("SDUser","AaaUser", bs2, rf2, Join.INNER_JOIN);
					sql.addJoin(join2);

					// When the GlobalConfig requester search is "RequesterOnly", users with a
					// HelpDeskCrew row are excluded through a left join plus TECHNICIANID = null.
					if("FIRST_NAME".equals(column_name) && ("13".equals(subModId) || ("46".equals(subModId) && ServiceDeskUtil.getInstance().isMSPLicense()))) {
						Criteria criteria = new Criteria(Column.getColumn("GlobalConfig", "CATEGORY"), "RequesterFeatures", QueryConstants.EQUAL);
						criteria = criteria.and(new Criteria(Column.getColumn("GlobalConfig", "PARAMETER"), "RequesterSearch", QueryConstants.EQUAL));
						String userSearchFltr = (String) DBUtilities.getInstance().getResultObject("GlobalConfig", criteria, "PARAMVALUE");
						// Exclude technicians when requester search is limited to requesters
						if(userSearchFltr != null && userSearchFltr.equals("RequesterOnly")) {
							String[] bs2f = {"USERID"};
							String[] rf2f = {"TECHNICIANID"};
							Join join2f = new Join("SDUser","HelpDeskCrew", bs2f, rf2f, Join.LEFT_JOIN);
							sql.addJoin(join2f);
							Criteria crif = new Criteria(Column.getColumn("HelpDeskCrew", "TECHNICIANID"), null, QueryConstants.EQUAL);
							cri = crif.and(cri);
						}
					}

					sql.setCriteria(cri);

					// Restricted users see requesters whose department site is allowed, plus any
					// user on their associated technician list through customcriteria.
					if(isRestrictedAccess(userId)){
						String[] bs3 = {"USER_ID"};
						String[] rf3 = {"USERID"};
						Join join3 = new Join("AaaUser","UserDepartment", bs3, rf3, Join.LEFT_JOIN);
						sql.addJoin(join3);

						String[] bs4 = {"DEPTID"};
						String[] rf4 = {"DEPTID"};
						Join join4 = new Join("UserDepartment","DepartmentDefinition", bs4, rf4, Join.LEFT_JOIN);
						sql.addJoin(join4);

						ArrayList techList = ServiceDeskUtil.getInstance().getAllAssociatedTechnicians(userId, "RequesterList");
						Criteria viewCrit = null;
						if(techList.size() != 0){
							viewCrit = new Criteria(Column.getColumn("SDUser", "USERID"), techList.toArray(), QueryConstants.IN);
						}
						addSiteCriteria(sql, viewCrit, userId, "DepartmentDefinition", false);
					}

					sql.addSortColumn(new SortColumn("AaaUser", "FIRST_NAME", true));
					// A distinct first-name column aliased to column_name; the loop reads it as
					// column 1.
					sql.addSelectColumn(Column.getColumn("AaaUser", "FIRST_NAME",column_name).distinct());

					query = RelationalAPI.getInstance().getSelectSQL(sql);

					conn = DBUtilities.getInstance().getConnection("Get report column data");
					stmt = conn.createStatement();
					rs = stmt.executeQuery(query);

					String tmp = null;
					// Null values are skipped so the pick list holds only real entries.
					while(rs.next()){
						tmp = rs.getString(1);
						if(tmp!=null) col_data.add(tmp);
					}
					rs.close();
					// Returning inside try still runs finally, which closes the statement and the
					// connection.
					return col_data;
				}

				else if(("FIRST_NAME".equals(column_name) && "6".equals(subModId)) || ("FIRST_NAME".equals(column_name) && "144".equals(subModId)) ||
						("FIRST_NAME".equals(column_name) && "611".equals(subModId)) || ("FIRST_NAME".equals(column_name) && "706".equals(subModId)) ||
						("FIRST_NAME".equals(column_name) && "805".equals(subModId))) {
					// Active technicians
					sql = new SelectQueryImpl(Table.getTable("SDUser"));
					Column col = Column.getColumn("SDUser", "STATUS");
					cri = new Criteria(col, "ACTIVE", QueryConstants.EQUAL);	
					
					String[] bs2 = {"USERID"};
					String[] rf2 = {"TECHNICIANID"};
					Join join2 = new Join("SDUser","HelpDeskCrew", bs2, rf2, Join.INNER_JOIN);
					sql.addJoin(join2);

					String[] bs3 = {"TECHNICIANID"};
					String[] rf3 = {"USER_ID"};
					Join join3 = new Join("HelpDeskCrew","AaaUser", bs3, rf3, Join.INNER_JOIN);
					sql.addJoin(join3);
					
					sql.addSortColumn(new SortColumn("AaaUser", "FIRST_NAME", true));
					sql.addSelectColumn(Column.getColumn("AaaUser", "FIRST_NAME",column_name).distinct());
					// In builds that are not asset builds, users restricted on SDP_REQUEST see
					// only technicians from the associated list, fetched with a null user.
					if(!ServiceDeskUtil.getInstance().isAssetBuild() && ServiceDeskUtil.getInstance().isRestrictedAccess("SDP_REQUEST", userId)){
						ArrayList techList = ServiceDeskUtil.getInstance().getAllAssociatedTechnicians((Long) null, "RequesterList");
						Criteria viewCrit = null;
						if(techList.size() != 0){
							viewCrit = new Criteria(Column.getColumn("SDUser", "USERID"), techList.toArray(), QueryConstants.IN);
						} 
						
						cri = cri.and(viewCrit);
					}
					
					sql.setCriteria(cri);
					
					query = RelationalAPI.getInstance().getSelectSQL(sql);

					conn = DBUtilities.getInstance().getConnection("Get report column data");
					stmt = conn.createStatement();
					rs = stmt.executeQuery(query);
						
					String tmp = null;
					while(rs.next()){
						tmp = rs.getString(1);
						if(tmp!=null) col_data.add(tmp);
					}
					rs.close();
					return col_data;
				}

				else if(("NAME".equals(column_name) && "52".equals(subModId))) {
					sql = new SelectQueryImpl(Table.getTable("SiteDefinition"));
					
					String[] bs2 = {"SITEID"};
					String[] rf2 = {"ORG_ID"};
					Join join2 = new Join("SiteDefinition", "SDOrganization", bs2, rf2, Join.INNER_JOIN);
					
					sql.addJoin(join2);
					sql.addSelectColumn(Column.getColumn("SDOrganization", "NAME"));
					sql.addSelectColumn(Column.getColumn("SDOrganization", "ORG_ID"));
					
					if(isRestrictedAccess(userId)){
						addSiteCriteria(sql, null, userId, "SiteDefinition", false);
					}
					
					sql.addSortColumn(new SortColumn("SDOrganization", "NAME", true));
					query = RelationalAPI.getInstance().getSelectSQL(sql);
					conn = DBUtilities.getInstance().getConnection("Get report column data");
					stmt = conn.createStatement();
					rs = stmt.executeQuery(query);
					
					String tmp = null;
					while(rs.next()){
						tmp = rs.getString(1);
						if(tmp!=null) col_data.add(tmp);
					}
					rs.close();
					return col_data;
					
				}	
				else if (("23".equals(subModId)) || ("72".equals(subModId))) {
					
					sql = new SelectQueryImpl(Table.getTable("UDF_PickListValues"));
					sql.addSelectColumn(Column.getColumn("UDF_PickListValues", "VALUE"));
					Criteria criteria1 = new Criteria(Column.getColumn("UDF_PickListValues", "TABLENAME"), table,QueryConstants.EQUAL,Boolean.FALSE.booleanValue());
					criteria1 = criteria1.and(new Criteria(Column.getColumn("UDF_PickListValues", "COLUMNNAME"), column_name,QueryConstants.EQUAL,Boolean.FALSE.booleanValue()));
					sql.setCriteria(criteria1);
					
					query = RelationalAPI.getInstance().getSelectSQL(sql);
					
					conn = DBUtilities.getInstance().getConnection("Get report column data");
					stmt = conn.createStatement();
					rs = stmt.executeQuery(query);
					
					String tmp = null;
					while(rs.next()){
						tmp = rs.getString(1);
						if(tmp!=null) col_data.add(tmp);
					}
					rs.close();
					
					sql = new SelectQueryImpl(Table.getTable(table));
					sql.addSelectColumn(Column.getColumn(table, column_name,column_name).distinct());
					sql.addSortColumn(new SortColumn(table, column_name, true));
					query = RelationalAPI.getInstance().getSelectSQL(sql);
					// The same statement runs the second query after the first result set has been
					// closed.
					rs = stmt.executeQuery(query);
					
					tmp = null;
					while(rs.next()){
						tmp = rs.getString(1);
						if(tmp!=null) col_data.add(tmp);
					}
					rs.close();
					
					Collection deleteDuplicates = new TreeSet(col_data);
					col_data.clear();
					col_data.addAll(deleteDuplicates);
					
					return col_data;
				}

				sql = ReportUtil.getInstance().constructSQL(table, column_name);
				// Department and queue names get a site filter on their own table for restricted
				// users.
				if(("DEPTNAME".equals(column_name) && "18".equals(subModId)) || ("QUEUENAME".equals(column_name) && "42".equals(subModId))){
					if(isRestrictedAccess(userId))
						addSiteCriteria(sql, null, userId, table, false);
				}
				else {
					// CI names are limited to CI types whose MAPTO is not null; restricted users
					// reach the site through the Resources and ResourceLocation joins.
					if("CINAME".equals(column_name) && "17".equals(subModId)){
						String[] bs5 = {"CITYPEID"};
						String[] rf5 = {"TYPEID"};
						Join join5 = new Join("CI", "CIType", bs5, rf5, Join.LEFT_JOIN);
						sql.addJoin(join5);
						sql.setCriteria(new Criteria(Column.getColumn("CIType","MAPTO"),null,QueryConstants.NOT_EQUAL));
						if(isRestrictedAccess(userId)){
							String[] bs3 = {"CIID"};
							String[] rf3 = {"CIID"};
							Join join3 = new Join("CI", "Resources", bs3, rf3, Join.LEFT_JOIN);
							sql.addJoin(join3);
							
							String[] bs4 = {"RESOURCEID"};
							String[] rf4 = {"RESOURCEID"};
							Join join4 = new Join("Resources", "ResourceLocation", bs4, rf4, Join.LEFT_JOIN);
							sql.addJoin(join4);
							addSiteCriteria(sql, null, userId, "ResourceLocation", false);
						}
					}
				}
				query = RelationalAPI.getInstance().getSelectSQL(sql);

				conn = DBUtilities.getInstance().getConnection("Get report column data");
				stmt = conn.createStatement();
				rs = stmt.executeQuery(query);
				
				String tmp = null;
				while(rs.next()){
					tmp = rs.getString(1);
					if(tmp!=null) col_data.add(tmp);
				}
				rs.close();
			}
			catch(Exception e){
				e.printStackTrace();
			}
			finally{
				// Releases the result set and statement and returns the connection through
				// DBUtilities.
				if(rs != null) rs.close();
				stmt.close();
				DBUtilities.getInstance().closeConnection(conn);
			}
		}
		return col_data;
	}
	
	/**
	 * Returns the column's PICKSTATUS as a string, or throws when no ReportColumnDetails row
	 * matches.
	 */
	public static String getPickStatus(String columnid) throws Exception
	{
		SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ReportColumnDetails"));
		sql.addSelectColumn(Column.getColumn("ReportColumnDetails","*"));

		Column column1 = Column.getColumn("ReportColumnDetails","COLUMN_ID");
		Criteria cri = new Criteria(column1,columnid,QueryConstants.EQUAL);
		sql.setCriteria(cri);
		DataObject dObject = DataAccessUtil.getInstance().get(sql);
		String dt = null;	
		if (dObject.containsTable("ReportColumnDetails")) {
			Row row = dObject.getFirstRow("ReportColumnDetails");
			dt = row.get("PICKSTATUS").toString();
		}
		else throw (new Exception("Column type not found!!!"));
		return dt;
	}
	
	/**
	 * Limits a request report to requests whose wo.SITEID is among the user's mapped sites, found
	 * through a subquery on UserSiteMapping. Requests with no site are added when the one-argument
	 * role check for ViewRequestsNotInAnySite passes. Requests the user owns (wos.OWNERID) or
	 * requested are always kept, as are shared ones. The query must already join WorkOrderStates
	 * as "wos".
	 */
	protected static void addSiteCriteriaForRequestReport(SelectQueryImpl sql,Long userId,Criteria shareCriteria) throws Exception{
		logger.log(Level.INFO, "Inside addSiteCriteriaForRequestReport and userId is: "+userId);
		SelectQuery siteRestrictionQuery = new SelectQueryImpl(Table.getTable("UserSiteMapping"));
		siteRestrictionQuery.addSelectColumn(Column.getColumn("UserSiteMapping", "SITEID"));
		siteRestrictionQuery.setCriteria(new Criteria(Column.getColumn("UserSiteMapping", "USERID"), userId, QueryConstants.EQUAL));
		// Wrapping the subquery in a DerivedColumn lets IN compare wo.SITEID against the
		// subquery's result rather than a fixed list.
		DerivedColumn siteDC = new DerivedColumn("wo", siteRestrictionQuery);
		Criteria siteCriteria = new Criteria(Column.getColumn("wo", "SITEID"), siteDC, QueryConstants.IN);
		if (ServiceDeskUtil.getInstance().isUserContainsRole("ViewRequestsNotInAnySite")) {
			Criteria notAssocCritera = new Criteria(Column.getColumn("wo", "SITEID"), null, QueryConstants.EQUAL);
			if(siteCriteria != null){
				siteCriteria = siteCriteria.or(notAssocCritera);
			} else {
				siteCriteria = notAssocCritera;
			}
		}
		Criteria ownerCrit = null,requesterCrit=null,finalCrit=sql.getCriteria();
			ownerCrit = new Criteria(Column.getColumn("wos", "OWNERID"), userId, QueryConstants.EQUAL);
			requesterCrit = new Criteria(Column.getColumn("wo", "REQUESTERID"), userId, QueryConstants.EQUAL);
			
			if(siteCriteria != null){
				// Result: (site IN sub [OR SITEID = null]) OR owner OR requester [OR share], ANDed
				// onto the existing criteria.
				siteCriteria = siteCriteria.or(ownerCrit.or(requesterCrit));
			}else{
				siteCriteria = ownerCrit.or(requesterCrit);
			}
			
		if(shareCriteria!=null){
			siteCriteria = siteCriteria.or(shareCriteria);
		}
		if(finalCrit!=null){
			finalCrit=finalCrit.and(siteCriteria);
		}else{
			finalCrit=siteCriteria;
		}
		sql.setCriteria(finalCrit);
	}
	
	/**
	 * Archived requests hold site names, not ids, so the filter uses the values of the site map.
	 * Rows with a null SITENAME are added when not-in-any-site is allowed, and the user's own or
	 * requested requests are always kept.
	 */
	private void addSiteCriteriaForArchive(SelectQueryImpl sql,Long userId) throws Exception{
		Criteria ownerCrit = null,requesterCrit=null,finalCrit=sql.getCriteria(),userSiteCriteria=null;
		ownerCrit = new Criteria(Column.getColumn("arcwo", "OWNERID"), userId, QueryConstants.EQUAL);
		requesterCrit = new Criteria(Column.getColumn("arcwo", "REQUESTERID"), userId, QueryConstants.EQUAL);
		Map userSitesMap=getSiteIdsForRestrictedAccess(userId);
		if (canAddNotInAnySiteCriteria(userId)) {
			userSiteCriteria = new Criteria(Column.getColumn("arcwo", "SITENAME"), null, QueryConstants.EQUAL, false);
			removeNotInAnySiteKeyinMap(userSitesMap);
			}
		if (userSitesMap!=null&&userSitesMap.size()>0) {
			// Example: map {5: "North", 9: "South"} gives SITENAME IN ("North", "South").
			Object[] siteNames = userSitesMap.values().toArray();
	            	if(userSiteCriteria == null){  
				userSiteCriteria = new Criteria(Column.getColumn("arcwo", "SITENAME"), siteNames, QueryConstants.IN, false);
	                    }else {
                            userSiteCriteria = userSiteCriteria.or(new Criteria(Column.getColumn("arcwo", "SITENAME"), siteNames, QueryConstants.IN, false));
                    }
		}
		Logger.getLogger(CustomReportDesigner.class.getName()).log(Level.INFO, "Inside alterCustomReportSQL and userSiteCriteria is "+userSiteCriteria);
		if(userSiteCriteria != null){
			userSiteCriteria = userSiteCriteria.or(ownerCrit.or(requesterCrit));
		}else{
			userSiteCriteria = ownerCrit.or(requesterCrit);
		}
		if(finalCrit!=null){
			finalCrit=finalCrit.and(userSiteCriteria);
		}else{
			finalCrit=userSiteCriteria;
		}
		sql.setCriteria(finalCrit);
	}
	
	/**
	 * Builds the same site criterion as addSiteCriteria and returns it instead of applying it.
	 * Unlike addSiteCriteria, key -1 is removed only on the not-in-any-site path.
	 */
	private static Criteria getSiteCriteria(String tableName, Long userId, boolean joinWithORoperator) throws Exception {
		if(tableName == null) tableName="ResourceLocation";
		Map siteDetails = getSiteIdsForRestrictedAccess(userId);
		Logger.getLogger(CustomReportDesigner.class.getName()).log(Level.INFO, "Inside addSiteCriteria and siteDetails is "+siteDetails);
		Criteria siteCriteria = null;
		if (canAddNotInAnySiteCriteria(userId)){
			siteCriteria = new Criteria(Column.getColumn(tableName, "SITEID"), null, QueryConstants.EQUAL);
			removeNotInAnySiteKeyinMap(siteDetails);
		}
		if (siteDetails !=null && siteDetails.size() > 0) {
			if (siteCriteria == null) {
				if(joinWithORoperator) {
					Object[] tmp = siteDetails.keySet().toArray();
					for(Object siteId: tmp) {
						if (siteCriteria == null) {
							siteCriteria = new Criteria(Column.getColumn(tableName, "SITEID"), siteId, QueryConstants.EQUAL);
						} else {
							siteCriteria = siteCriteria.or(Column.getColumn(tableName, "SITEID"), siteId, QueryConstants.EQUAL);
						}
					}
				} else {					
					siteCriteria = new Criteria(Column.getColumn(tableName, "SITEID"), siteDetails.keySet().toArray(), QueryConstants.IN);
				}
			} else {
				if(joinWithORoperator) {
					Object[] tmp = siteDetails.keySet().toArray();
					for(Object siteId: tmp) {
						if (siteCriteria == null) {
							siteCriteria = new Criteria(Column.getColumn(tableName, "SITEID"), siteId, QueryConstants.EQUAL);
						} else {
							siteCriteria = siteCriteria.or(Column.getColumn(tableName, "SITEID"), siteId, QueryConstants.EQUAL);
						}
					}
				} else {
					siteCriteria = siteCriteria.or(new Criteria(Column.getColumn(tableName, "SITEID"), siteDetails.keySet().toArray(), QueryConstants.IN));
				}
			}
		}
		return siteCriteria;
	}
	
	/**
	 * When the dashboard widget has chosen a site other than -2, returns a one-entry map of that
	 * id to its name among the user's sites; the name is null if the user lacks that site.
	 * Otherwise it returns all user sites when Assets or SDP_REQUEST access is restricted, and an
	 * empty map in every other case. Example: widget site 4 gives {4: name of site 4}.
	 */
	private static Map getSiteIdsForRestrictedAccess(Long userId) throws Exception {
		HashMap sitePreferenceMap = new HashMap();
		Map siteDetails = ServiceDeskUtil.getInstance().getUserSites(userId);
		Long siteId = (Long) ReportUtil.getInstance().getUserReportProperties("WIDGET_" + userId + "_SITEID");
		logger.log(Level.INFO, "Inside getSiteIdsForRestrictedAccess and siteId is "+siteId);
		if (siteId != null && !siteId.equals(-2L)) {
			sitePreferenceMap.put(siteId, siteDetails.get(siteId));
		} else if (ServiceDeskUtil.getInstance().isRestrictedAccess("Assets", userId) || 
				ServiceDeskUtil.getInstance().isRestrictedAccess("SDP_REQUEST", userId)) {
			return siteDetails;
		}
		logger.log(Level.INFO, "Inside getSiteIdsForRestrictedAccess and siteDetails is "+sitePreferenceMap);
		return sitePreferenceMap;
	}
	
	/**
	 * Restriction applies when the user holds the restricted-access role or has any site in the
	 * map, for example because the widget chose a site. SDAdmin in a service desk build is never
	 * restricted.
	 */
	private boolean isRestrctionApplicable(Long userId) throws Exception {
		if(ServiceDeskUtil.getInstance().isServiceDeskBuild() && isUserContainsRole(userId, "SDAdmin")) {
			return false;
		}
		boolean applySiteRestriction = false;
		Map restrictedSitesMap = getSiteIdsForRestrictedAccess(userId);
		if(isRestrictedAccess(userId)) {
			applySiteRestriction = true;
		} else if (restrictedSitesMap != null && restrictedSitesMap.size() > 0) {
			applySiteRestriction = true;
		}
		return applySiteRestriction;
	}
	
	/**
	 * -1L autoboxes to a Long, so it matches the Long site-id keys.
	 */
	private static void removeNotInAnySiteKeyinMap(Map siteMap){
		if(siteMap.containsKey(-1L)){
			siteMap.remove(-1L);
		}	
	}
	
	/**
	 * Decides whether rows with no site may be shown. With a widget site, it is allowed for -1, or
	 * for -2 when the user holds "Resources not in any site". Without a widget site, the role
	 * alone decides. SDAdmin in a service desk build returns false.
	 */
	private static boolean canAddNotInAnySiteCriteria(Long userId) throws Exception{
		if (ServiceDeskUtil.getInstance().isServiceDeskBuild() && isUserContainsRole(userId, "SDAdmin")) {
			return false;
		}
		boolean canAddNAS = false;
		boolean isFromDashboard = false;
		Long siteId = (Long) ReportUtil.getInstance().getUserReportProperties("WIDGET_" + userId + "_SITEID");
		if (siteId != null) {
			isFromDashboard = true;
		}
		if(isFromDashboard) {
			if (siteId.equals(-2L) && isUserContainsRole(userId, "Resources not in any site")) {
				canAddNAS = true;
			} else if (siteId.equals(-1L)) {
				canAddNAS = true;
			}
		} else {
			if(isUserContainsRole(userId, "Resources not in any site")) {
				canAddNAS = true;
			}
		}
		return canAddNAS;
	}
}
