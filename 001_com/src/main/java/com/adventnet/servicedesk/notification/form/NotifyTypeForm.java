package com.adventnet.servicedesk.notification.form;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for editing a notification definition: its text, the fields it shows and whether it
 * is enabled. Every field starts null, so a parameter that is not submitted reads back as null.
 */
public class NotifyTypeForm extends ActionForm {
    private String edit = null;
    private String notifyID = null;
    private String notifyTypeName = null;
    private String colList = null;
    private String[] dbFields = null;
    private String comments = null;
    private String enable = null;

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public String getEdit() {
        return edit;
    }

    public void setNotifyID(String notifyID) {
        this.notifyID = notifyID;
    }

    public String getNotifyID() {
        return notifyID;
    }

    public void setNotifyTypeName(String notifyTypeName) {
        this.notifyTypeName = notifyTypeName;
    }

    public String getNotifyTypeName() {
        return notifyTypeName;
    }

    public void setColList(String colList) {
        this.colList = colList;
    }

    public String getColList() {
        return colList;
    }

    public void setDbFields(String[] dbFields) {
        this.dbFields = dbFields;
    }

    public String[] getDbFields() {
        return dbFields;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getComments() {
        return comments;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getEnable() {
        return enable;
    }
}
