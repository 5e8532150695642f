package com.calvodex.servicedesk.framework.form;

import com.adventnet.servicedesk.utils.SDResourceBundle;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts.action.ActionForm;

/**
 * 	Form Used to show the Status Messages
 */

public class StatusMessageForm extends ActionForm
{

	/**
	 * Keeps track of the type of the Event
	 */
	private String statusType = "operation_success";

	public void setStatusType(String type)
	{
		statusType=type;
	}

	public String getStatusType()
	{
		return statusType;
	}


	private String messageKey = null;

	public void setMessageKey(String key)
	{
		messageKey = key;
	}

	public String getMessageKey()
	{
		return messageKey;
	}


  /**If true, Show the Status Message in Dialog Box else show in the Page Itself**/
	private Boolean loadMSG_IN_Dialog = false;

	public void setLoadMSG_IN_Dialog(Boolean inDialog)
	{
		loadMSG_IN_Dialog = inDialog;
	}

	public Boolean getLoadMSG_IN_Dialog()
	{
		return loadMSG_IN_Dialog;
	}

	List paramsList = null;
	
	public void setParamsList(List params)
	{
		paramsList = params;
	}
	
	public List getParamsList()
	{
		return paramsList;
	}
	
	Object[] concatParams = null;
	public void setConcatParams(Object[] conArray)
	{
		concatParams = conArray;		
	}
	
	public Object[] getConcatParams()
	{
		return concatParams;
	}
	Object[] apiInfofields = null;
	
	public Object[] getApiInfofields() {
		return apiInfofields;
	}

	public void setApiInfofields(Object[] apiInfofields) {
		this.apiInfofields = apiInfofields;
	}

	public String getMSGi8nValue(SDResourceBundle bnd)throws Exception
	{
		String retString ="";
		Object[] paramsArray = getParamsi8nValue(bnd);
		String messageKey = getMessageKey();
		try
		{
			if(paramsArray != null)
			{
				retString = bnd.getString(messageKey,paramsArray);
			}
			else
			{
				retString = bnd.getString(messageKey);
			}
		}
		catch (Exception e) 
		{
			//if does not find i8nvalue, simply return the same string
			retString = messageKey; 
		} 
		
		Object[] concatParams =getConcatParams();
		
		if(concatParams != null)
		{
			// The concatenated parameters are added directly after the message, which relies on
			// the leading space.
			retString = retString+getConcatParamsi8nValue(getConcatParams(), bnd);
		}
		
		return retString;
	}
	
	private Object[] getParamsi8nValue(SDResourceBundle bnd)throws Exception
	{
		Object[] paramsArray = null;
		List params=	getParamsList();
		if(params != null)
		{
				for(int j=0;j<params.size();j++)
		    {
		    	Object param =params.get(j);
		    	//so that all params are i8n Params
		    	if(param instanceof String)
		    	{
		      	try
						{
							// Strings are translated in place in the list given to setParamsList.
							// That list must support set(), and a second call translates the
							// already translated text again.
							params.set(j, bnd.getString((String)param));
						}
						catch (Exception e) 
						{
							params.set(j,(String)param);
						}
		    	}
		    	//some times parameters got as ArrayList
		  	  //to support that have following check
		      if(param instanceof ArrayList)
		      {
		    	  // A nested ArrayList is flattened into one string, using the same rule as the
		    	  // concatenated parameters.
		    	  params.set(j, getConcatParamsi8nValue(((ArrayList)param).toArray(), bnd));
		      }
		    }
		   	paramsArray = params.toArray();
		}
    	return paramsArray;
	}
	
	private String getConcatParamsi8nValue(Object[] list,SDResourceBundle bnd)throws Exception
	{
		// The result always starts with one space, even for a null or empty array. Parts are
		// joined without separators, so ["a", null, "b"] with no bundle entries gives " ab".
		String temp =" ";
		
		if(list == null)
		{
			return temp;
		}
		//now concatenate each values as string
		for(int z=0; z < list.length; z++)
    {
    	Object ob = list[z];
    	//so that there will be no null values as concat
    	if(ob != null)
    	{
    		String bndStr =null;
    		try 
    		{
    			bndStr =bnd.getString(ob.toString());
				}
				catch (Exception e) 
				{
					bndStr = ob.toString();
				}
    		temp = temp + bndStr;
    	}
    }
		return temp;
	}
}
