/*
 * Struts form bean holding the dashboard id, site id and refresh time as plain strings, each with
 * a getter and setter; refresh time starts null and nothing here parses or checks any value.
 */
package com.calvodex.servicedesk.dashboard.form;

import org.apache.struts.action.ActionForm;

public class DashBoardForm extends ActionForm{
    private String dashBoardId;
    private String siteId ;
    public void setDashBoardId(String  dashBoardId  ){
        this.dashBoardId   =    dashBoardId   ;
    }
    public String getDashBoardId(){
        return  this.dashBoardId   ;
    }
    public void setSiteId(String  siteId  ){
        this.siteId   =    siteId   ;
    }
    public String getSiteId(){
        return  this.siteId    ;
    }
    private String refreshTime     =null;
    public void setRefreshTime(String  refreshTime   ){
        this.refreshTime       =    refreshTime     ;
    }
    public String getRefreshTime(){
        return  this.refreshTime     ;
    }
}
