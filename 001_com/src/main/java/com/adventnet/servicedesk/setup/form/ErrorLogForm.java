/*
 * Carries one post of the error log list from Struts to its action: Struts hands the checked boxes
 * to setCheckbox as one array and each pressed button's value to its own setter.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

import javax.servlet.http.HttpServletRequest;

/**
 * Struts form bean of the error log list: the checked entry ids and the delete and delete-all
 * buttons.
 */
public class ErrorLogForm extends ActionForm {
    /**
     * Stays null when no box is checked, as the browser then sends no parameter of that name.
     */
    private String[] checkbox = null;
    private String delete = null;
    private String deleteAll = null;
    public void setCheckbox(String[] checkbox) {
        this.checkbox = checkbox;
    }
    public String[] getCheckbox() {
        return checkbox;
    }
    public void setDelete(String delete) {
        this.delete = delete;
    }
    public String getDelete() {
        return delete;
    }
    public void setDeleteAll(String deleteAll) {
        this.deleteAll = deleteAll;
    }
    public String getDeleteAll() {
        return deleteAll;
    }
    /**
     * A button not pressed sends no parameter, so its setter is not called; clearing here keeps an
     * earlier post's values from lingering in a reused bean.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        checkbox = null;
        delete = null;
        deleteAll = null;
    }
}
