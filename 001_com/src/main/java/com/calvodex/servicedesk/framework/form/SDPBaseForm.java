/*
 * Base Struts form that collects request and response state for ServiceDesk screens: status
 * messages, module and path indicators, attachment metadata, requested fields and response
 * includes, paged list info, and user-defined field (UDF) values. Subclasses supply two things: a
 * map from JSON attribute names to getter names, which getFormAsJson uses to build JSON by
 * reflection, and a UDF table name. UDF values are converted and checked against field metadata
 * from ServiceDeskUtil before they go into udfMap, and getDisp_UDFValue formats them for display
 * from that map.
 */
package com.calvodex.servicedesk.framework.form;

import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.sdpapi.v2.util.SDPAPIV2Util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.struts.action.ActionForm;
import org.json.JSONObject;

/**
 * 
 * 	Base form of all ServiceDesk Forms
 *
 */

public class SDPBaseForm extends ActionForm
{
	/**
	 * Stays null until a message is set or appended, so getStatusMSG returns null rather than an
	 * empty list when there are no messages.
	 */
	private ArrayList statusMSG_List = null;

	public void setStatusMSG(StatusMessageForm form)
	{
		// Replaces any earlier messages with a new one-element list, and a null form is stored as
		// that element, unlike appendStatusMSG.
		statusMSG_List = new ArrayList();
		statusMSG_List.add(form);
	}
	
	public void appendStatusMSG(StatusMessageForm form)
	{
		// Null forms are ignored, and the list is created on the first append.
		if(form != null) {
			if(statusMSG_List == null){
				statusMSG_List = new ArrayList();
			}

			statusMSG_List.add(form);
		}
	}

	public ArrayList getStatusMSG()
	{
		return statusMSG_List;
	}

	private String mod_ind = "";

  public void setMOD_IND(Object value)
  {
	  // Null, non-String and empty values leave the previous value (initially "") unchanged;
	  // setSubModule and setRealPath follow the same rule.
	  if(value != null && value instanceof String && !"".equals(value))
	  {
		mod_ind = value.toString();
	  }
  }

  public String getMOD_IND()
  {
	return mod_ind;
  }

  private String submodule = "";

  public void setSubModule(Object value)
  {
	  if(value != null && value instanceof String && !"".equals(value))
	  {
		submodule = value.toString();
	  }
  }

  public String getSubModule()
  {
	return submodule;
  }

  private String inlineImages[] = null;

  public void setInlineImages(Object[] images)
  {
	if(images != null)
	{
	  // The cast needs the runtime array to be a String[]; an Object[] holding strings throws
	  // ClassCastException.
	  inlineImages = (String[]) images;
	}
  }

  public String[] getInlineImages()
  {
	return inlineImages;
  }



  private String realPath = "";

  public void setRealPath(Object value)
  {
	  if(value != null && value instanceof String && !"".equals(value))
	  {
		realPath = value.toString();
	  }
  }

  public String getRealPath()
  {
	return realPath;
  }

  /**
   * Both permission checks return true here; subclasses can override them to restrict attachments.
   */
  public Boolean isAllowedToAddAttachment() throws Exception
  {
    return true;
  }

  public Boolean isAllowedToDeleteAttachment() throws Exception
  {
    return true;
  }

  private String attachmentsSizes[] = null;

  /**
   * Accepts either a String[] or a single String, which is wrapped in a one-element array, so
   * "2048" becomes {"2048"}; any other type, and the empty string, leaves the field unchanged.
   */
  public void setAttachmentsSizes(Object sizes)
  {
    if(sizes != null && sizes instanceof String[] && !"".equals(sizes))
    {
      attachmentsSizes = (String[]) sizes;
    }

    if(sizes != null && sizes instanceof String && !"".equals(sizes))
    {
      attachmentsSizes = new String[1];
      attachmentsSizes[0] = (String) sizes;
    }
  }

  public String[] getAttachmentsSizes()
  {
    return attachmentsSizes;
  }

  private String attachmentsNames[] = null;

  /**
   * Same input rules as setAttachmentsSizes.
   */
  public void setAttachmentsNames(Object names)
  {
    if(names != null && names instanceof String[] && !"".equals(names))
    {
      attachmentsNames = (String[]) names;
    }

    if(names != null && names instanceof String && !"".equals(names))
    {
      attachmentsNames = new String[1];
      attachmentsNames[0] = (String) names;
    }
  }

  public String[] getAttachmentsNames()
  {
    return attachmentsNames;
  }

  private String attachmentsDescription[] = null;

  /**
   * Same input rules as setAttachmentsSizes.
   */
  public void setAttachmentsDescription(Object descriptions)
  {
    if(descriptions != null && descriptions instanceof String[] && !"".equals(descriptions))
    {
      attachmentsDescription = (String[]) descriptions;
    }

    if(descriptions != null && descriptions instanceof String && !"".equals(descriptions))
    {
      attachmentsDescription = new String[1];
      attachmentsDescription[0] = (String) descriptions;
    }
  }


  public String[] getAttachmentsDescription() {
    return attachmentsDescription;
  }


	//request related info
  private String entity;
	public void setEntity(String val)
	{
		this.entity = val;
	}
	public String getEntity()
	{
		return this.entity;
	}



	private List responseIncludes;

	/**
	 * Creating the list here lets addResponseInclude append without a null check.
	 */
	public SDPBaseForm(){
		responseIncludes = new LinkedList();
	}

	public void addResponseInclude(String val)
	{
		responseIncludes.add(val);
	}

	public List getResponseIncludes()
	{
		return responseIncludes;
	}

	//parameters related to request
	private Boolean isFromTemplate = false;
	public void setIsFromTemplate(Boolean val)
	{
		this.isFromTemplate = val;
	}
	public Boolean getIsFromTemplate()
	{
		return this.isFromTemplate;
	}

	/**
	 * addFieldsRequired appends to both lists, but setFieldsRequired replaces only fieldsRequired,
	 * so suppliedFieldsRequired keeps just the fields that were added one at a time.
	 */
	private List suppliedFieldsRequired = new LinkedList(), fieldsRequired = new LinkedList();

	public void addFieldsRequired(String val)
	{
		fieldsRequired.add(val);
		suppliedFieldsRequired.add(val);
	}

	public void setFieldsRequired(List val)
	{
		fieldsRequired = val;
	}

	public List getFieldsRequired()
	{
		return fieldsRequired;
	}

	public List getSuppliedFieldsRequired()
	{
		return suppliedFieldsRequired;
	}


	/**
	 * getAttributeValue passes every reflected getter result through this hook before it is put
	 * into the form JSON.
	 */
	public Object validateJsonAttributeValue(Object value) throws Exception
	{
		return SDPAPIV2Util.getInstance().validateJsonAttributeValue(value);
	}
	/*respose JSON related variables*/


	protected JSONObject listInfoJson = null;
	public void setListInfoJson(JSONObject obj)
	{
		this.listInfoJson = obj;
	}
	public JSONObject getListInfoJson() throws Exception
	{
		// An empty object is reported as null, so callers see the same result whether list info
		// was never set or holds no keys.
		if(this.listInfoJson != null && this.listInfoJson.length() == 0)
		{
			return null;
		}

		return this.listInfoJson;
	}

	/**
	 * Each non-null argument sets its key and each null argument removes it, so a call replaces
	 * the whole list info instead of merging into it; sortOrderAsc true is stored as "A" and false
	 * as "D".
	 */
	public void updateListInfo(Long startIndex, Long endIndex, Long rowCount, Long totalCount, Boolean hasMoreRows, String sortField, Boolean sortOrderAsc, JSONObject searchFields) throws Exception
	{

		if(listInfoJson == null)
		{
			listInfoJson = new JSONObject();
		}

		if(startIndex != null)
		{
			listInfoJson.put("start_index", startIndex);
		}
		else
		{
			listInfoJson.remove("start_index");
		}
		if(endIndex != null)
		{
			listInfoJson.put("end_index", endIndex);
		}
		else
		{
			listInfoJson.remove("end_index");
		}
		if(rowCount != null)
		{
			listInfoJson.put("row_count", rowCount);
		}
		else
		{
			listInfoJson.remove("row_count");
		}
		if(totalCount != null)
		{
			listInfoJson.put("total_count", totalCount);
		}
		else
		{
			listInfoJson.remove("total_count");
		}
		if(hasMoreRows != null)
		{
			listInfoJson.put("has_more_rows", hasMoreRows);
		}
		else
		{
			listInfoJson.remove("has_more_rows");
		}
		if(sortField != null)
		{
			listInfoJson.put("sort_field", sortField);
		}
		else
		{
			listInfoJson.remove("sort_field");
		}
		if(sortOrderAsc != null)
		{
			listInfoJson.put("sort_order", sortOrderAsc ? "A" : "D");
		}
		else
		{
			listInfoJson.remove("sort_order");
		}
		if(searchFields != null)
		{
			listInfoJson.put("search_fields", searchFields);
		}
		else
		{
			listInfoJson.remove("search_fields");
		}

	}

	/*Reusable functions to build JSON obj for this form */

	// maps each JSON attribute name to the name of the getter that returns its value
	public Map getAttributeGettersMap() throws Exception
	{
		// The base map is empty, so getFormAsJson returns {} unless a subclass overrides this.
		Map formAttributeMap = new HashMap();
		return formAttributeMap;
	}

	public JSONObject getFormAsJson(List fields) throws Exception{
		JSONObject jsonForm = new JSONObject();

		Iterator it;
		Map attributesMap = this.getAttributeGettersMap();
		// Entries are removed from the map as the loop goes, so the map returned by
		// getAttributeGettersMap is empty once the loop ends.
		it = attributesMap.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry pair = (Map.Entry) it.next();
			String attribute = (String) pair.getKey();
			String attributeGetterMethodName = (String) pair.getValue();

			// Only attributes named in fields are written. A null fields list throws
			// NullPointerException as soon as the map has an entry.
			if(fields.contains(attribute))
			{
				jsonForm.put(attribute, this.getAttributeValue(attributeGetterMethodName));
			}
			it.remove();
		}
		return jsonForm;
	}

	public Object getAttributeValue(String attributeGetterMethodName) throws Exception{

		Class[] noparams = new Class[0];
		// getMethod finds only public no-argument methods, inherited ones included; an unknown
		// name throws NoSuchMethodException.
		Method method = this.getClass().getMethod(attributeGetterMethodName, noparams);
		return this.validateJsonAttributeValue(method.invoke(this, null));
	}

	public String getUDFTableName(){
		return "";
	}

	protected Map udfMap = new HashMap();
	/**
	 * Throws NullPointerException if udfName has no metadata entry for the table returned by
	 * getUDFTableName.
	 */
	public void setUDFValue(Object udfName,Object udfValue) throws Exception
	{
	    Map udfAsMap = ServiceDeskUtil.getInstance().getUserDefinedFieldsAsMap(getUDFTableName());
	    Map udfValueMap = (Map) udfAsMap.get(udfName);
	    String fieldType = (String) udfValueMap.get("field_type");

	    // Numeric and Date/Time strings become Long and Decimal strings become Double, so "12a"
	    // throws NumberFormatException.
	    if(("Numeric".equals(fieldType) || "Date/Time".equals(fieldType)) && udfValue instanceof String && !"null".equals(udfValue) && !"".equals(udfValue))
	    {
	      udfValue = Long.parseLong((String)udfValue);
	    }
	    else if("Decimal".equals(fieldType) && udfValue instanceof String && !"null".equals(udfValue) && !"".equals(udfValue))
	    {
	      udfValue = Double.parseDouble((String)udfValue);
	    }
	    // The literal strings "null" and "" are stored as null, and null values skip the length
	    // and numeric checks.
	    if(udfValue instanceof String && ("null".equals(udfValue) || "".equals(udfValue)))
	    {
	      udfValue = null;
	    }
	    if(udfValue != null && ("Numeric".equals(fieldType) || "Single Line".equals(fieldType)))
	    {
	    	String udfStr = udfValue.toString();
	    	// fixed_length must be present in the metadata, because it is unboxed here. For
	    	// example, a Numeric field with length 4 and input "12345" fails with
	    	// "sdp.common.field.fixedlength:<name>:4".
	    	int length = (Integer) udfValueMap.get("fixed_length");
	    	Boolean onlyNum = (Boolean) udfValueMap.get("only_numeric");
	    	
	    	if(length > 0 && udfStr.length() != length){
	    		throw new Exception("sdp.common.field.fixedlength:"+udfName+":"+length);
	    	}	    	
	    	// only_numeric is unboxed only for Single Line fields; a value such as "12a" fails
	    	// with "sdp.common.error.nonnumeric:<name>".
	    	if("Single Line".equals(fieldType) && onlyNum){
	    		try{
	    			Long.parseLong(udfStr);
	    		}catch(NumberFormatException ex){
	    			throw new Exception("sdp.common.error.nonnumeric:"+udfName);
	    		}
	    	}
	    }

	    // A null value is still stored under its name, so the key exists in udfMap.
	    udfMap.put(udfName,udfValue);
	}

	public Object getUDFValue(Object udfName)
	{
		return udfMap.get(udfName);
	}

	public Object getDisp_UDFValue(Object udfName) throws Exception
	{
	    Map disp_udfAsMap = ServiceDeskUtil.getInstance().getUserDefinedFieldsAsMap(getUDFTableName());
	    Map disp_udfValueMap = (Map) disp_udfAsMap.get(udfName);
	    String disp_fieldType = (String) disp_udfValueMap.get("field_type");

	    Object disp_value = udfMap.get(udfName);

	    if("Date/Time".equals(disp_fieldType))
	    {
	    	// Date/Time values must be stored as Long, or this cast throws ClassCastException; the
	    	// value is formatted for the current user id.
	    	return ServiceDeskUtil.getTimeAsString(ServiceDeskUtil.getInstance().getUserId(), (Long)disp_value,"-");
	    }
	    else
	    {
	    	return disp_value;
	    }
	}

	public JSONObject getUDFFieldsAsJson(){
		JSONObject udfFields = new JSONObject(udfMap);
	    return udfFields;
	}

	/**
	 * Returns the live map, and setUdfMap replaces the map that every UDF method reads and writes.
	 */
	public Map getUdfMap() {
		return udfMap;
	}

	public void setUdfMap(Map udfMap) {
		this.udfMap = udfMap;
	}
}
