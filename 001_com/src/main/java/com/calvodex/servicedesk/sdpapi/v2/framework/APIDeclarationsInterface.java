/*
 * Declares getters an API module implements to expose its lookup tables: maps for name-to-ID
 * resolution, display JSON, validation details, custom criteria and module names, plus allowed
 * includes. All return raw types and may throw any Exception.
 */
package com.calvodex.servicedesk.sdpapi.v2.framework;

import java.util.List;
import java.util.Map;

public interface APIDeclarationsInterface {
	
	public Map getReferEntityNameToIDMap() throws Exception;

	
    public Map getReferEntityDisplayJsonMap() throws Exception;
    
    
    public Map getEntityValidationTableDetailsMap() throws Exception;
    
    
    public Map getEntityValidationCustomCriteria() throws Exception;
    
    
    public Map getUniqueValidationTableDetailsMap() throws Exception;
    
    
    public Map getEntityDisplayJsonGetterMap() throws Exception;
    
    
    public Map getCCNameToModuleNameMap() throws Exception;
    
    
    public List getAllowedIncludesList() throws Exception;

}
