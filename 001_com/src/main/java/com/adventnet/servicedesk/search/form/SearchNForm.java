/*
 * Struts ActionForm that carries four string values between a request and its handler: the search
 * text, the sub-module selection text, a select name and a view name, each behind a plain getter
 * and setter.
 */
package com.adventnet.servicedesk.search.form;

import org.apache.struts.action.ActionForm;

public class SearchNForm extends ActionForm {

    /**
     * Every field starts null, so a getter returns null until the form is populated.
     */
    private String searchText = null;
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
    public String getSearchText(){
        return searchText;
    }
    private String subModSelText = null;
    public void setSubModSelText(String subModSelText) {
        this.subModSelText = subModSelText;
    }
    public String getSubModSelText(){
        return subModSelText;
    }
    private String selectName = null;
    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }
    public String getSelectName(){
        return selectName;
    }
    
    
    private String viewName = null;

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }
}
