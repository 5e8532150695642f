package com.adventnet.servicedesk.home.form;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean of the licence reminder dialog: the number of days to postpone the reminder by
 * and the submit button.
 */
public class LicenseReminderForm extends ActionForm {
    private String submit = null;
    private String selectDate = null;
    public void setSubmit(String submit) {
        this.submit = submit;
    }
    public String getSubmit() {
        return submit;
    }
    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }
    public String getSelectDate() {
        return selectDate;
    }
}
