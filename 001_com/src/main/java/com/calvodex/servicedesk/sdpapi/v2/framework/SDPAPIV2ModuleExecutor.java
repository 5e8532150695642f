/*
 * Base class of a v2 module. The SDPAPIForm given at construction is where the module reads the
 * call and where invokeOperation leaves its result. Only performOperation is abstract. Each other
 * method returns a fixed default (TRUE, true, FALSE, null, or a new empty array, list or map) and
 * ignores its arguments, so a subclass overrides only the hooks its module uses. The defaults are
 * built fresh on each call, so a caller may fill a returned collection without affecting later
 * calls.
 */
package com.calvodex.servicedesk.sdpapi.v2.framework;

import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The executor of one v2 module. invokeOperation runs performOperation and adds what it returns to
 * the form's output; the descriptions below are empty unless the module gives its own.
 */
public abstract class SDPAPIV2ModuleExecutor {
    protected SDPAPIForm apiForm;

    public SDPAPIV2ModuleExecutor(SDPAPIForm apiForm) {
        this.apiForm = apiForm;
    }

    /**
     * Returns what invokeOperation adds to the output, or null to add nothing.
     */
    public abstract Object performOperation() throws Exception;

    /**
     * A null result adds nothing, so a module that writes to the form itself can return null. A
     * non-null result goes to apiForm.addOutput unchanged.
     */
    public void invokeOperation() throws Exception {
        Object output = performOperation();
        if (output != null) {
            apiForm.addOutput(output);
        }
    }

    public Boolean isValidationNeeded() throws Exception {
        return Boolean.TRUE;
    }

    public boolean isValidAPIRequest(String pathInfo) {
        return true;
    }

    public Boolean hasNonloginAuthorization(SDPAPIForm form) throws Exception {
        return Boolean.FALSE;
    }

    public String getSingularModuleName() {
        return null;
    }

    public String[] getDefaultFields() {
        return new String[0];
    }

    public Map getFieldTypeMap() throws Exception {
        return new HashMap();
    }

    public JSONArray getAllowedValues(String attributeType) throws Exception {
        return new JSONArray();
    }

    public List getMandatoryInputFields() {
        return new ArrayList();
    }

    public List getNotNullableInputFields() {
        return new ArrayList();
    }

    public Map getDateComparisonMap() {
        return new HashMap();
    }

    public Map getRequestParamMapping() {
        return new HashMap();
    }

    public String getListDispatchMapping() {
        return null;
    }

    public Map getListClientToServerParamMappings() {
        return new HashMap();
    }

    public Map<String, String> getListServerToClientParamMap() {
        return new HashMap<>();
    }

    public ArrayList<String> getManipulatedListViewColumn() {
        return new ArrayList<>();
    }

    public void setManipulatedColumnValue(JSONArray viewData, JSONArray finalJsonArray, ArrayList<Long> primaryKeyColumnList) throws Exception {
    }

    public String getSubmitAction() {
        return null;
    }

    public String[] getIDRequiredSubmitAction() {
        return new String[0];
    }

    public String[] getIDsRequiredSubmitAction() {
        return new String[0];
    }

    public String getAttachmentModuleName() {
        return null;
    }

    public String getUdfTableName() {
        return null;
    }
}
