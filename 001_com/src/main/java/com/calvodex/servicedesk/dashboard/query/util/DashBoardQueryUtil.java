/*
 * Builds and adjusts the select queries behind dashboard widgets. One shared instance is chosen by
 * build type: asset builds use this class, others load a subclass by name, so overridable methods
 * such as applySiteCriteria can differ per build. A widget id maps to a stored query id through a
 * cached widget-to-criteria join, the stored query is loaded by that id and site criteria are
 * applied; getModifiedSql can then rewrite it into a grouped aggregate. Other methods build
 * queries over widget definitions, graph types and widget properties, and add technician role
 * limits as SQL text or as Criteria.
 */
package com.calvodex.servicedesk.dashboard.query.util;

import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.util.QueryUtil;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.util.AeSdpBridgeInterface;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class DashBoardQueryUtil{
    /**
     * Created lazily on the first getInstance call and reused by every later call.
     */
    private static DashBoardQueryUtil dbQryUtil=null;
    private  static Logger logger = Logger.getLogger(DashBoardQueryUtil.class.getName());
    public static DashBoardQueryUtil getInstance() throws Exception{
        if(dbQryUtil == null){
            // Asset builds get this class, whose applySiteCriteria adds nothing; other builds load
            // the named class, which must extend this one or the cast throws ClassCastException.
            if(ServiceDeskUtil.getInstance().isAssetBuild()){
                dbQryUtil =new DashBoardQueryUtil();
            }else{
                Class dbQryUtilClass = Class.forName("com.calvodex.servicedesk.dashboard.query.util.HdDashBoardQueryUtil");
                dbQryUtil =(DashBoardQueryUtil)dbQryUtilClass.newInstance();
            }
        }
        return dbQryUtil;
    }

    /**
     * A missing widgetId falls back to "1", so this overload always loads some widget's stored
     * query before site criteria are applied.
     */
    public SelectQuery getWidgetQuery(HttpServletRequest request) throws Exception{
        SelectQuery widgetQry =null;
        String widgetId = request.getParameter("widgetId");
        //default widgetId is set to 1
        if(widgetId==null){
            widgetId="1";
        }
        widgetQry = this.getWidgetBaseQuery(widgetId);
        widgetQry = this.applySiteCriteria(widgetQry,request,true);
        return widgetQry;
    }

    /**
     * A null queryId leaves the query null and null is still passed to applySiteCriteria; a
     * non-numeric queryId makes Long.valueOf throw NumberFormatException.
     */
    public SelectQuery getWidgetQuery(HttpServletRequest request,String queryId) throws Exception{

        SelectQuery selectQry =null;
        if(queryId!=null){
            selectQry = QueryUtil.getSelectQuery(Long.valueOf(queryId));
        }
        logger.log(Level.FINER,"Widget query before applying site criteria :::: {0}",selectQry);
        selectQry = this.applySiteCriteria(selectQry,request,true);
        logger.log(Level.FINER,"Widget query :::: {0}",selectQry);
        return selectQry;
    }

    public SelectQuery getWidgetBaseQuery(String widgetId) throws Exception{
        logger.log(Level.FINER,"Going to fetch query for widgetId :::: {0}",widgetId);
        SelectQuery selectQry =null;
        if(widgetId!=null){
            // A widget with no mapping yields query id 0, which is passed to QueryUtil as is.
            long queryId = this.getWidgetQueryId(widgetId);
            selectQry = QueryUtil.getSelectQuery(queryId);
        }
        logger.log(Level.FINER,"Widget query ::: {0}",selectQry);
        return selectQry;
    }

    public long getWidgetQueryId(String widgetId) throws Exception{
        long queryId=0L;
        // This criteria filters the cached DataObject in memory; it is never sent as a query.
        Criteria widgetCri = new Criteria(new Column("WidgetToCriteriaMapping","WIDGETID"), widgetId,QueryConstants.EQUAL);
        DataObject dobj = (DataObject)CacheUtil.getFromCache("WIDGET_CRITERIA_MAPPING");
        // The whole join is loaded when the cache entry is missing or empty, so one entry serves
        // every widget id.
        if(dobj==null||dobj.isEmpty()){
            // Null criteria selects every widget rather than just this one.
            SelectQueryImpl sql = this.getWidgetSelectQuery(null);
            dobj = DataAccessUtil.getInstance().get(sql);
            List tableNames = new ArrayList();
            tableNames.add("WidgetDefinition");
            tableNames.add("WidgetToCriteriaMapping");
            // The entry is registered with both source table names alongside the data.
            CacheUtil.addToCache("WIDGET_CRITERIA_MAPPING",dobj,tableNames);
        }
        if(dobj!=null&&!dobj.isEmpty())
        {
            // getValue gives null when no mapping row matches, for example a widget kept by the
            // left join without a mapping, and queryId then stays 0.
            Long mappedId =(Long)dobj.getValue("WidgetToCriteriaMapping","QUERYID",widgetCri);
            if(mappedId!=null){
                queryId = mappedId;
            }
        }
        logger.log(Level.FINER,"Widget query Id ::: {0}",queryId);
        return queryId;
    }
    public SelectQueryImpl getWidgetBaseSelectQuery() throws Exception{
        Table tbl = Table.getTable("WidgetDefinition");
        SelectQueryImpl sqi = new SelectQueryImpl(tbl);
        sqi.addSelectColumn(Column.getColumn("WidgetDefinition","*"));
        sqi.addSelectColumn(Column.getColumn("WidgetToCriteriaMapping","*"));

        String baseTblCol1[] = {"WIDGETID"};
        String refTblCol1[] = {"WIDGETID"};
        // Left join keeps widgets that have no mapping row, with mapping columns empty.
        Join join1 = new Join("WidgetDefinition","WidgetToCriteriaMapping",baseTblCol1,refTblCol1,Join.LEFT_JOIN);
        sqi.addJoin(join1);
        return sqi;
    }

    /**
     * Merges the caller's criteria with any criteria already on the base query; with a null
     * argument and no base criteria the query comes back unfiltered.
     */
    public SelectQueryImpl getWidgetSelectQuery(Criteria widgetCrit) throws Exception{
        SelectQueryImpl sqi = this.getWidgetBaseSelectQuery();
        Criteria cri = sqi.getCriteria();
        if(cri!=null){
            widgetCrit= widgetCrit.and(cri);
        }
        if(widgetCrit!=null){
            sqi.setCriteria(widgetCrit);
        }
        logger.log(Level.FINER,"Widget query sqi ::: {0}",sqi);
        return sqi;
    }

    public SelectQueryImpl getWidgetGraphQuery(String widgetId) throws Exception{
        Table tbl = Table.getTable("WidgetDefinition");
        SelectQueryImpl sqi = new SelectQueryImpl(tbl);
        sqi.addSelectColumn(Column.getColumn("WidgetDefinition","*"));
        sqi.addSelectColumn(Column.getColumn("GraphType","*"));

        String baseTblCol1[] = {"GRAPHTYPE"};
        String refTblCol1[] = {"TYPEID"};
        // Links GRAPHTYPE to TYPEID; the left join keeps widgets with no graph type, and a null
        // widgetId returns all widgets.
        Join join1 = new Join("WidgetDefinition","GraphType",baseTblCol1,refTblCol1,Join.LEFT_JOIN);
        sqi.addJoin(join1);
        if(widgetId!=null){
            Criteria cri = new Criteria(new Column("WidgetDefinition","WIDGETID"),widgetId,QueryConstants.EQUAL);
            sqi.setCriteria(cri);
        }

        return sqi;
    }

    /**
     * Returns the query unchanged; both getWidgetQuery overloads route through this hook.
     */
    public SelectQuery applySiteCriteria(SelectQuery sql, HttpServletRequest request, boolean isFromDashboard) throws Exception {
            //No site criteria applied by default
        return sql;

    }

    /**
     * Rewrites the query into a grouped aggregate only when the widget has a WidgetToGroupByColumn
     * row; otherwise it is returned untouched, and only the first row's table and column are used.
     */
    public SelectQuery getModifiedSql(SelectQuery sql,String widgetId,String widgetName) throws Exception{

        String groupByTable = null;
        String groupByColumn = null;
        DataObject dobj = DataAccessUtil.getInstance().get("WidgetToGroupByColumn",new Criteria(new Column("WidgetToGroupByColumn","WIDGETID"), widgetId,QueryConstants.EQUAL));
        if(!dobj.isEmpty()){
            groupByTable = (String)dobj.getFirstValue("WidgetToGroupByColumn","GROUPBYTABLE");
            groupByColumn = (String)dobj.getFirstValue("WidgetToGroupByColumn","GROUPBYCOLUMN");
            List selectColumnList =sql.getSelectColumns();
            // The column count is fixed before the loop, which removes and re-adds select columns
            // on the same query.
            int selectColumnCnt = selectColumnList.size();
            for(int i=0;i<selectColumnCnt;i++){
                Column col = (Column)selectColumnList.get(i);
                // Each column that removeSelectColumn reports removed is replaced by an aggregate
                // or dropped: BIGINT named ...ID becomes COUNT, other BIGINT, CHAR and BOOLEAN
                // become MAX, any other type is not re-added. Example: a BIGINT WORKORDERID turns
                // into COUNT(WORKORDERID).
                if(sql.removeSelectColumn(col)){
                    String colName = col.getColumnName();
                    String tableName = col.getTableAlias();
                    // The type is looked up by the column's table alias, so that alias must name a
                    // defined table here.
                    String dataType = MetaDataUtil.getTableDefinitionByName(tableName).getColumnType(colName);
                    if("BIGINT".equals(dataType)&&colName.endsWith("ID")){
                        sql.addSelectColumn(col.count());
                    }else if("CHAR".equals(dataType)||"BOOLEAN".equals(dataType)||"BIGINT".equals(dataType)){
                        sql.addSelectColumn(col.maximum());
                    }
                }
            }
            // Grouping is added after the select list is rewritten, using the table and column
            // from the mapping row.
            sql.addGroupByColumn(new Column(groupByTable, groupByColumn));
        }
        return sql;
    }

    /**
     * Properties of one widget, or of every widget when widgetId is null, sorted only when a
     * column name is given.
     */
    public  SelectQuery getWidgetPropertiesSQL(String widgetId,String sortColName,boolean isAscending) throws Exception{
        Table tbl = Table.getTable("WidgetProperties");
        SelectQueryImpl sqi = new SelectQueryImpl(tbl);
        sqi.addSelectColumn(Column.getColumn("WidgetProperties","*"));
        if(widgetId!=null){
            Criteria cri = new Criteria(new Column("WidgetProperties","WIDGETID"),widgetId,QueryConstants.EQUAL);
            sqi.setCriteria(cri);
        }
        if(sortColName!=null){
            SortColumn sortCol = new SortColumn("WidgetProperties",sortColName,isAscending);
            sqi.addSortColumn(sortCol);

        }
        return sqi;
    }

    /**
     * Only property rows whose names match Query* are selected, for one widget or all; the sort is
     * by text, so Query10 comes before Query2.
     */
    public  SelectQuery getWidgetQueryOrderSQL(String widgetId) throws Exception{
        Table tbl = Table.getTable("WidgetProperties");
        SelectQueryImpl sqi = new SelectQueryImpl(tbl);
        sqi.addSelectColumn(Column.getColumn("WidgetProperties","*"));
        Criteria cri =null;
        if(widgetId!=null){
            cri = new Criteria(new Column("WidgetProperties","WIDGETID"),widgetId,QueryConstants.EQUAL);
            cri = cri.and(new Criteria(new Column("WidgetProperties","PROPERTYNAME"),"Query*",QueryConstants.LIKE));
            sqi.setCriteria(cri);
        }else{
            cri = new Criteria(new Column("WidgetProperties","PROPERTYNAME"),"Query*",QueryConstants.LIKE);
            sqi.setCriteria(cri);
        }
        SortColumn sortCol = new SortColumn("WidgetProperties","PROPERTYNAME",true);
        sqi.addSortColumn(sortCol);
        return sqi;
    }
    /**
     * For users with ViewScopedReq or ViewQueueReq, appends a limit to requests in their queues
     * (ViewQueueReq only), owned by them or raised by them; without either role the text is
     * returned as given.
     */
    public String applyRoleRestrictionForQuery(String siteCriteria,boolean useAlias) throws Exception{
        Long userId = ServiceDeskUtil.getInstance().getUserId();
        if(ServiceDeskUtil.getInstance().isUserContainsRole("ViewScopedReq", userId)||ServiceDeskUtil.getInstance().isUserContainsRole("ViewQueueReq", userId)){
            // Example with useAlias, queues 4 and 7 and user 12, spacing aside: S AND (
            // (woq.QUEUEID IN(4,7)) OR (wos.OWNERID=12) OR (wo.REQUESTERID=12)).
            siteCriteria = siteCriteria+" AND (";
            if(ServiceDeskUtil.getInstance().isUserContainsRole("ViewQueueReq", userId)){
                List groupList = ServiceDeskUtil.getInstance().getScopedQueuesOfTech(userId);
                StringBuffer groupIds = new StringBuffer();
                if(!groupList.isEmpty()){
                    for(int i=0;i<groupList.toArray().length;i++){
                        if(i>0){
                            groupIds.append(",");
                        }
                        groupIds.append(groupList.get(i));
                    }
                }else{
                    // An empty queue list becomes -1 so the IN clause is never empty.
                    groupIds.append("-1");
                }
                // useAlias picks the short aliases woq, wos and wo; otherwise full table names are
                // written, and the caller's query must use the matching form.
                if(useAlias){
                    siteCriteria = siteCriteria+" (woq.QUEUEID IN("+groupIds+"))";
                }else{
                    siteCriteria = siteCriteria+" (WorkOrder_Queue.QUEUEID IN("+groupIds+"))";
                }
                siteCriteria = siteCriteria+" OR ";
            }
            if(useAlias){
                siteCriteria = siteCriteria+" (wos.OWNERID="+ServiceDeskUtil.getInstance().getUserId()+")";
                siteCriteria = siteCriteria+" OR (wo.REQUESTERID="+ServiceDeskUtil.getInstance().getUserId()+")";
            }
            else
            {
                siteCriteria = siteCriteria+"  (WorkOrderStates.OWNERID="+ServiceDeskUtil.getInstance().getUserId()+")";
                siteCriteria = siteCriteria+" OR  (WorkOrder.REQUESTERID="+ServiceDeskUtil.getInstance().getUserId()+")";
            }
            siteCriteria = siteCriteria+")";
            siteCriteria = siteCriteria.trim();
            logger.log(Level.FINE, "DASHBOARD CRITERIA QUERY "+siteCriteria);
        }
        return siteCriteria;
    }

    /**
     * Criteria form of the same limit: queue criteria from the bridge (ViewQueueReq only) OR owner
     * OR requester, ANDed onto siteCriteria; a null siteCriteria is replaced by it, and without
     * either role the input is returned unchanged.
     */
    public  Criteria applyRoleRestrictionForQuery(Criteria siteCriteria,boolean useAlias) throws Exception{
        Criteria roleCriteria = null;
        Long userId = ServiceDeskUtil.getInstance().getUserId();
        if(ServiceDeskUtil.getInstance().isUserContainsRole("ViewScopedReq", userId)||ServiceDeskUtil.getInstance().isUserContainsRole("ViewQueueReq", userId)){
            if(ServiceDeskUtil.getInstance().isUserContainsRole("ViewQueueReq", userId)){
                AeSdpBridgeInterface sdpBridge = (AeSdpBridgeInterface) Class.forName("com.adventnet.servicedesk.utils.AeSdpBridgeImpl").newInstance();
                if(useAlias){
                    roleCriteria = sdpBridge.getQueueCriteria(userId, "woq","QUEUEID");
                }else{
                    roleCriteria = sdpBridge.getQueueCriteria(userId, "WorkOrder_Queue","QUEUEID");
                }
            }
            if(useAlias){
                Criteria crit = new Criteria(Column.getColumn("wos","OWNERID"),userId,QueryConstants.EQUAL);
                // The owner test starts the chain when there is no queue criteria; the requester
                // test is added last in every case.
                if(roleCriteria!=null){
                    roleCriteria = roleCriteria.or(crit);
                }else{
                    roleCriteria=crit;
                }
                roleCriteria = roleCriteria.or(new Criteria(Column.getColumn("wo","REQUESTERID"),userId,QueryConstants.EQUAL));
            }
            else
            {
                Criteria crit = new Criteria(Column.getColumn("WorkOrderStates","OWNERID"),userId,QueryConstants.EQUAL);
                if(roleCriteria!=null){
                    roleCriteria = roleCriteria.or(crit);
                }else{
                    roleCriteria=crit;
                }
                roleCriteria = roleCriteria.or(new Criteria(Column.getColumn("WorkOrder","REQUESTERID"),userId,QueryConstants.EQUAL));
            }
            logger.log(Level.FINE, "DASHBOARD CRITERIA QUERY "+roleCriteria);
        }
        // Example: site S with role R gives S.and(R); site null gives R; no role gives S back,
        // even when S is null.
        if(siteCriteria!=null&&roleCriteria!=null){
            siteCriteria = siteCriteria.and(roleCriteria);
        }else if(roleCriteria!=null){
            siteCriteria=roleCriteria;
        }
        logger.log(Level.FINE, "DASHBOARD CRITERIA QUERY "+siteCriteria);
        return siteCriteria;
    }

}
