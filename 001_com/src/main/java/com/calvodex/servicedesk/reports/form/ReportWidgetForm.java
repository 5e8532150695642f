/*
 * Carries the report_id request value, set through setReport_id and read by
 * GenerateReportWidgetAction via getReportId.
 */
package com.calvodex.servicedesk.reports.form;

import org.apache.struts.action.ActionForm;

public class ReportWidgetForm extends ActionForm {
    private String report_id = null;


    public String getReportId(){
        return report_id;
    }

    public void setReport_id(String reportId){
        this.report_id = reportId;
    }

}
