/*
 * Implements ApiInterface, the bridge through which the generic v3 API layer reaches service-desk
 * facilities: module checks, the current credential, caches, encryption, persistence beans,
 * localized messages, value formatting, placeholder filling, and dynamic (UDF) field lookup and
 * validation. Most methods are thin delegates to service-desk utilities. The non-trivial state
 * lives on the current APIRequest: a resource bundle and a per-holder map of dynamic fields are
 * stored as transient values, so each is built once per request. Cached entity beans pass through
 * clone() both when read and when stored.
 */
package com.calvodex.servicedesk.v3api.impl;

import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.mfw.bean.BeanUtil;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.ReadOnlyPersistence;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.sdpod.v3api.APIContext;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.EntityOperation;
import com.calvodex.sdpod.v3api.SDPAPIException;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.DynamicField;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityLocator;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.handlerimpl.DefaultEntityHandler;
import com.calvodex.sdpod.v3api.interfaces.ApiCredential;
import com.calvodex.sdpod.v3api.interfaces.ApiInterface;
import com.calvodex.sdpod.v3api.utils.DButilities;
import com.calvodex.servicedesk.utils.CommonUtil;
import com.calvodex.servicedesk.utils.CustomModuleConstants;
import com.calvodex.servicedesk.v3api.utils.PlaceHolderUtil;
import com.calvodex.servicedesk.v3api.utils.SDPAPIUtil;
import com.zoho.framework.utils.crypto.CryptoUtil;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiImpl implements ApiInterface{
    private static Logger logger = Logger.getLogger(ApiImpl.class.getName());	
	
	/**
	 * Any exception from the module lookup is reported as "disabled", so callers get false instead
	 * of an error.
	 */
	public boolean isModuleEnabled(String module){
		try{
			return ServiceDeskUtil.getInstance().isModuleEnabled(module);
		}catch(Exception e){
			return false;
		}
	}
	
	public boolean isDevelopmentBuild(){
		return false;
	}
	
	public ApiCredential getApiCredential(){
		// A credential object is handed out only while a user credential is bound; callers must
		// handle null otherwise.
		return AuthUtil.getUserCredential() != null ? new ApiCredentialImpl() : null;
	}
	
	public void addToCache(Object key, Object value, String cacheSeg, List tables) throws Exception{
		// The key is cast to String, so a non-String key fails with ClassCastException; the table
		// list goes to CacheUtil with the entry.
		CacheUtil.addToCache((String)key, value, tables);
	}
	
	public Object getFromDOCache(Object key, String cacheSeg){
		return CacheUtil.getFromCache((String)key);
	}
	
	/**
	 * Returns null when the entity has no cache key, on a cache miss, or when the LRU lookup
	 * throws (logged); a hit returns the result of clone(), not the cached instance.
	 */
	public Object getFromCache(Entity entity, Long id){
		EntityBeanObject cachedObj = null;
		String cacheKey = entity.getCacheKey();
		if( cacheKey != null ){
			try{
				EntityBeanObject cachedObject = (EntityBeanObject) CacheUtil.getFromLRUCache(cacheKey, id);
				cachedObj = cachedObject == null ? null : cachedObject.clone();
			}
			catch(Exception ex){
				logger.log(Level.SEVERE, "Error while gettting LRU cache of cacke key : "+ cacheKey);
			}
		}
		return cachedObj;
	}
	
	/**
	 * A null cacheObj is a no-op. DELETE evicts the id from the entity's LRU cache; every other
	 * operation stores a clone tied to all the entity's tables. Only DataAccessException is logged
	 * and swallowed; other exceptions reach the caller.
	 */
	public void handleCache(Entity entity, Object cacheObj, Long id, EntityOperation operation) throws Exception{
		if( cacheObj == null ){
			return;
		}
		// The object stored is the result of clone(), never the caller's cacheObj reference
		// itself.
		EntityBeanObject beanObj = ((EntityBeanObject)cacheObj).clone();
		String cacheKey = entity.getCacheKey();
		List<String> allTables = entity.getAllTables();
		if( cacheKey != null ){
			try{
				if(operation == EntityOperation.DELETE){
					CacheUtil.removeFromLRUCache(cacheKey, id);
				}
				else {
					CacheUtil.addToLRUCache(cacheKey, id, beanObj, allTables);
				}
			}
			catch(DataAccessException e){
				logger.log(Level.SEVERE, "failed to populate the object in cache : ", e);
			}
		}
	}
	
	public Object decrypt(String encrypted) throws Exception{
		return CryptoUtil.decrypt(encrypted);
	}
	
	public Object encrypt(String object)throws Exception{
		return CryptoUtil.encrypt(object);
	}
	
	/**
	 * All three persistence getters use the same lookup pattern: DataAccessException passes
	 * through unchanged and any other failure is wrapped in one, so callers handle a single
	 * exception type.
	 */
	public ReadOnlyPersistence getCachedPersistence() throws Exception{
		try{         
            return (ReadOnlyPersistence) BeanUtil.lookup("CachedPersistence");
        }
        catch(DataAccessException de){
            throw de;
        }
        catch(Exception ex){
            throw new DataAccessException(ex);
        }
	}
	
	public Persistence getPersistence()throws Exception{
		try{         
            return (Persistence) BeanUtil.lookup("Persistence");
        }
        catch(DataAccessException de){
            throw de;
        }
        catch(Exception ex){
            throw new DataAccessException(ex);
        }
	}
	
	public Persistence getReadOnlyPersistence() throws Exception{
		try{         
            // The read-only view comes from the "PurePersistenceLite" bean, cast to Persistence.
            return (Persistence) BeanUtil.lookup("PurePersistenceLite");
        }
        catch(DataAccessException de){
            throw de;
        }
        catch(Exception ex){
            throw new DataAccessException(ex);
        }
	}

	/**
	 * Inside an API request the bundle is built for the request's user once and kept in the
	 * "SDResourceBundle" transient value for later calls. Outside a request a new bundle is built
	 * on every call for ServiceDeskUtil's current user.
	 */
	private SDResourceBundle getResourceBundle() throws Exception
	{
		SDResourceBundle bnd = null;
		APIRequest apiRequest = APIContext.getAPIRequest();
		if(apiRequest!=null) {
			bnd = (SDResourceBundle)apiRequest.getTransientValue("SDResourceBundle");
			if(bnd==null) {
				bnd = new SDResourceBundle(apiRequest.userId);
				apiRequest.setTransientValue("SDResourceBundle",bnd);
			}
		}
		else {
			bnd = new SDResourceBundle(ServiceDeskUtil.getInstance().getUserId());
		}
		return bnd;
	}
	
	public String getI18nMsg(String i18NKey){
		try
	    {
			return getResourceBundle().getString(i18NKey);
	    }
	    catch (Exception e)
	    {   
	        // On any lookup failure the key itself is returned as the message.
	        return i18NKey;
	    }
	}
	
	public String getI18nMsg(String i18NKey, Object[] params){
		try
	    {
			return getResourceBundle().getString(i18NKey,params);
	    }
	    catch (Exception e)
	    {   
	    	// The fallback treats the key as a MessageFormat pattern, so key "{0} items" with
	    	// params {3} yields "3 items".
	    	return MessageFormat.format(i18NKey, params);
	    }
	}

	public Long getMandatoryUserID() throws Exception
	{
		return ServiceDeskUtil.getInstance().getSystemUser();
	}
	
	public Object getDoubleObject(Object value){
		// Null becomes an empty string; a Double is formatted by CommonUtil; any other value is
		// returned unchanged.
		value = value == null ? "" : value ;
		if( value instanceof Double ){
			return CommonUtil.getDoubleAsString((Double)value);
		}
		return value;
	}
	
	public Object getDateOrDateTimeObject(Object value, Field field)throws Exception
	{
		return SDPAPIUtil.getInstance().getDateOrDateTimeObject(value, field);
	}
	
	public JSONObject getDateTimeObject(Object value)throws Exception
	{
		return SDPAPIUtil.getInstance().getDateTimeObject(value);
	}
	
	public Object getTimeDiffObject(Object value){
		return SDPAPIUtil.getInstance().getTimeDiffObject(value);
	}
	
	public Object getPlaceHolderReplaceValue(String toReplace, Field field, EntityOperation operation)throws Exception{
		try
		{
			// Any exception from autoFill is printed and turned into a null return instead of
			// being thrown.
			return PlaceHolderUtil.autoFill(toReplace, field, operation);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	public void addNotiticationJob(HashMap job)
	{
	}

	@Override
	public DynamicField getDynamicField(Field udfHolder, EntityBeanObject udfBean)
	{
		return null;
	}
	
	@Override
	public void deleteHTMLFile(Entity entity, Long id, Field field) throws Exception
	{
	}
	
	@Override
	public String extractTextFromHTML(String html) throws Exception
	{
		return null;		
	}
	
	@Override
	public String getDescriptionFromFile(String directory, String fileName, Long id) throws Exception
	{
		return null;
	}
	
	@Override
	public Object getFileObject(Object value, Entity entity){
		return null;
	}
	
	@Override
	public String getHTMLContentFromFile(Entity entity, Long id, Field field) throws Exception
	{
		return null;
	}
	
	@Override
	public void storeHTMLContentInFile(Entity entity, Long id, Field field,EntityBeanObject bean) throws Exception
	{
	}
	
	/**
	 * Computed once per UDF holder per API request and reused through the "DynamicFieldsByHolder" transient value.
	 * Outside a request it is recomputed on every call.
	 */
	@Override
	public Map<String, com.calvodex.sdpod.v3api.entity.Field> getDynamicFields(Field udfHolder) throws Exception{
		Map<String, com.calvodex.sdpod.v3api.entity.Field> dynamicFields = null;
		Map<Field, Map<String, com.calvodex.sdpod.v3api.entity.Field>> holderFields = null;
		APIRequest apiRequest = APIContext.getAPIRequest();
		if(apiRequest!=null) {
			 holderFields = (Map<Field, Map<String, com.calvodex.sdpod.v3api.entity.Field>>)apiRequest.getTransientValue("DynamicFieldsByHolder");
			 if( holderFields == null ){
				 holderFields = new HashMap<Field, Map<String, com.calvodex.sdpod.v3api.entity.Field>>();
				 apiRequest.setTransientValue("DynamicFieldsByHolder", holderFields);
			 }
			 // The map is keyed by the holder Field, so different holders in the same request keep
			 // separate results.
			 dynamicFields = holderFields.get(udfHolder);
		}
		if( dynamicFields == null ){
			Entity entity = udfHolder.getEntity();
			// The entity's handler must be a DefaultEntityHandler, otherwise the cast throws
			// ClassCastException.
			dynamicFields = ((DefaultEntityHandler)EntityLocator.getEntityHandler(entity)).getDynamicFields(udfHolder);
			if( holderFields != null ){
				// A null result is stored too, but the next get sees null and recomputes it.
				holderFields.put(udfHolder, dynamicFields);
			}
		}
		return dynamicFields;
	}
	
	public boolean hasValueForOperation(String placeHolder, EntityOperation oper){
		return PlaceHolderUtil.hasValueForOperation(placeHolder, oper);
	}
	
	/**
	 * Selectable field types without an in-memory allowed-value list are checked against the
	 * picklist tables in the database; every other case defers to the field's own isValidValue. A
	 * thrown SDPAPIException counts as invalid.
	 */
	public boolean validateDynamicFieldValue(DynamicField df , Object val)
	{
		boolean isValid = true;
		try 
		{
			CustomModuleConstants.CustomFieldType cusFieldType = CustomModuleConstants.CustomFieldType.getFieldType(df.getUdf_type());
			if(cusFieldType.isSelectable() && df.getAllowedValues() == null)
			{
				// Values go into a set and only newly added ones are counted, so ["a","a","b"]
				// gives inputCnt 2; the count must match distinct values because the query matches
				// distinct rows.
				Set<String> udfVal = new HashSet<String>();
				int inputCnt = 0;
				if(df.isCollection())
				{
					JSONArray valArr = (JSONArray)val;
					for(int i=0; i<valArr.length(); i++)
					{
						if(udfVal.add(valArr.getString(i)))
						{
							inputCnt++;
						}
					}
				}
				else
				{
					// A single-valued field's value is expected to be a String.
					udfVal.add((String)val);
					inputCnt++;
				}
				String udfTable = (df.getUdfHolder()).getUdfModuleName();
				// The config table name chosen by the handler decides which picklist table the
				// values are checked against.
				String tableName = ((DefaultEntityHandler)EntityLocator.getEntityHandler(df.getEntity())).getUDFConfigTable(udfTable);
				SelectQuery query = null;
				Criteria condition = null;
				if("COLUMNALIASES".equals(tableName))
				{
					query = new SelectQueryImpl(Table.getTable("UDF_PickListValues"));
					query.addSelectColumn(Column.getColumn("UDF_PickListValues", "PickListID").count());
					// Column-alias UDFs are matched by the field's table and column name.
					condition = new Criteria(Column.getColumn("UDF_PickListValues", "TABLENAME"), df.getTableName() ,QueryConstants.EQUAL);
					condition = condition.and(new Criteria(Column.getColumn("UDF_PickListValues", "COLUMNNAME"),df.getColumnName(),QueryConstants.EQUAL));
					condition = condition.and(new Criteria(Column.getColumn("UDF_PickListValues", "VALUE"),udfVal.toArray(),QueryConstants.IN, false));                                
					query.setCriteria(condition);
				}
				else if("CUSTOMMODULE".equals(tableName))
				{
					// Custom-module fields are matched by field id, and deleted picklist entries
					// are excluded.
					condition = new Criteria(Column.getColumn("CustomPickListValues", "FIELDID"), df.getId(), QueryConstants.EQUAL);
					condition = condition.and(new Criteria(Column.getColumn("CustomPickListValues", "DELETED"), false,QueryConstants.EQUAL));
					condition = condition.and(new Criteria(Column.getColumn("CustomPickListValues", "VALUE"), udfVal.toArray(),QueryConstants.IN, false));
					query = new SelectQueryImpl(Table.getTable("CustomPickListValues"));
					query.addSelectColumn(Column.getColumn("CustomPickListValues", "PICKLISTID").count());
					query.setCriteria (condition);
				}
				try 
				{
					// The count is the number of stored picklist rows matching the input values.
					// Fewer rows than distinct inputs means some value is unknown: inputs
					// {"High","Low"} with count 1 is invalid.
					long size = DButilities.getInstance().executeAndGetCountFromDB(query,1);
					if(size < inputCnt)
					{
						isValid = false;
					}
				}
				catch(Exception ex)
				{
					logger.log(Level.SEVERE, ex.getMessage());
					ex.printStackTrace();
					// A failed count query is treated as invalid input.
					isValid = false;
				}
				
				
			}
			else
			{
				isValid= df.isValidValue(val);
			}
		} catch (SDPAPIException e) {
			e.printStackTrace();
			isValid = false;
		}
		return isValid;
	}
	
}
