package com.calvodex.servicedesk.sdpapi.v2.framework;

import com.calvodex.servicedesk.framework.form.SDPBaseForm;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lookup value arrives as an Object array, and the ID comes back as a boxed Long. Unboxing a
 * null result throws NullPointerException, so check it first. Every method can throw a checked
 * Exception.
 */
public interface APIReferEntityInterface {
	
	
    /**
	 * Find the ID for the refer Entity name
	 * @param datakey
	 * @param value
	 * @return ID of the Entity
	 */
	public Long getReferEntityID(String datakey, Object[] value) throws Exception;

	
	/**
	 * Returns the display JSON of the Refer Entity
	 * @param datakey
	 * @param value
	 */
	public JSONObject getReferEntityDisplayJson(String datakey, Object[] value) throws Exception;
	
	
	/**
	 * Check if ID exists in the corresponding entity
	 * @param dataKey
	 * @param ids
	 */
	public JSONArray checkIfEntityExists(String dataKey, JSONArray ids) throws Exception;
	
	
	/**
	 * Get the Entity display JSON from the ID
	 * @param key
	 * @param ids
	 */
	public JSONObject getEntityDisplayJson(String key, JSONArray ids)throws Exception;
    
    
    /**
     * Get the all allowed values for the corrosponding entityID
     * @param entityID
     * @param data
     * @throws Exception
     */
    public JSONArray getReferEntityAllowedValues(String entityID, SDPBaseForm data) throws Exception;

}
