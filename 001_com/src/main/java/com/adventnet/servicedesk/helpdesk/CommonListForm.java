package com.adventnet.servicedesk.helpdesk;

import org.apache.struts.action.ActionForm;

/**
 * One entry of a pick list: the value (id) and the text shown for it (name).
 */
public class CommonListForm extends ActionForm {
    private String id = null;
    private String name = null;
    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
}
