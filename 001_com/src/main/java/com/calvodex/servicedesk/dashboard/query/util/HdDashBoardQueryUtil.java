package com.calvodex.servicedesk.dashboard.query.util;

import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.Table;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Widget queries of the help desk builds: the request scope of technicians who may see only
 * their queues' or their own requests is added to the criteria of a widget over requests.
 */
public class HdDashBoardQueryUtil extends DashBoardQueryUtil{
    private  static Logger logger = Logger.getLogger(HdDashBoardQueryUtil.class.getName());

    public SelectQuery applySiteCriteria(SelectQuery sql, HttpServletRequest request, boolean isFromDashboard) throws Exception {
        // The scope is of requests: a widget query without the request table keeps its criteria
        if(sql == null || !sql.getTableList().contains(Table.getTable("WorkOrder"))){
            return sql;
        }
        Criteria criteria = this.applyRoleRestrictionForQuery(sql.getCriteria(),false);
        if(criteria != null){
            sql.setCriteria(criteria);
        }
        logger.log(Level.FINER,"Widget query with role restriction :::: {0}",sql);
        return sql;
    }
}
