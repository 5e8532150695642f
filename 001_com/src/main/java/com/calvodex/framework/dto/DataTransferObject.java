/*
 * Carries an operation's outcome: a status code and message, native error details, a generated
 * primary key, and the form and data object involved. Callers set the public fields or setters,
 * then getResponseJSON writes only status and message; getJSON returns null in this class.
 */
package com.calvodex.framework.dto;

import com.adventnet.persistence.DataObject;

import org.apache.struts.action.ActionForm;
import org.json.JSONObject;

public class DataTransferObject {

    public Integer statusCode = null;
    public String message = null;
    public String nativeErrorMessage = null;
    public Integer nativeErrorCode = null;
    public Number addedPKColumnValue = null;

    private ActionForm actionForm = null;

    public void setActionForm(ActionForm object) {
        this.actionForm = object;
    }

    public ActionForm getActionForm() {
        return this.actionForm;
    }

    private DataObject dObject = null;

    public void setDataObject(DataObject dObject) {
        this.dObject = dObject;
    }

    public DataObject getDataObject() {
        return dObject;
    }
    
	public JSONObject getJSON() throws Exception{
		return null;
	}
	
	public JSONObject getResponseJSON() throws Exception{
		JSONObject jsonObj = new JSONObject();
		// org.json's put removes the key when the value is null, so an unset status or message is
		// left out rather than written as null.
		jsonObj.put("statusCode",statusCode);
		jsonObj.put("statusMessage",message);
		return jsonObj;
	}
	
	public void setAddedPKColumnValue(Number addedPKColumnValue) {
		this.addedPKColumnValue = addedPKColumnValue;
	}
	
	public Number getAddedPKColumnValue() {
		return this.addedPKColumnValue;
	}
	
}
