/*
 * Serves the v3 API entity for saved list-view filters, where each filter belongs to another
 * module named in its "module" field. Permission for add, update, delete and view is decided per
 * module by CustomFilterUtil, using the module from the incoming bean, the stored bean or a list
 * search input. Two extra operations, "show_all" and "new_form", are answered here, and every
 * other operation goes to the parent handler. List queries are narrowed to filters the caller may
 * see. A stored or supplied criteria array is parsed into a Rule and converted into a Criteria
 * against the module's own entity.
 */
package com.calvodex.sdpod.v3api.handlerimpl;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.APIResult;
import com.calvodex.sdpod.v3api.AuthInfo;
import com.calvodex.sdpod.v3api.EntityOperation;
import com.calvodex.sdpod.v3api.EntityOrRelationshipResponse;
import com.calvodex.sdpod.v3api.FieldDiff;
import com.calvodex.sdpod.v3api.ListInfo;
import com.calvodex.sdpod.v3api.SDPAPIException;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityLocator;
import com.calvodex.sdpod.v3api.handler.AbstractEntityHandler;
import com.calvodex.sdpod.v3api.handler.EntityHandler;
import com.calvodex.sdpod.v3api.message.EntityMessages;
import com.calvodex.sdpod.v3api.rule.Rule;
import com.calvodex.sdpod.v3api.rule.RuleParser;
import com.calvodex.sdpod.v3api.rulevalidator.EntityRuleValidator;
import com.calvodex.servicedesk.customfilter.util.CustomFilterMetaDataUtil;
import com.calvodex.servicedesk.customfilter.util.CustomFilterUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListViewFilterHandler extends CachedEntityHandler{

	public ListViewFilterHandler(Entity e){
		super(e);
	}
	
	@Override
	public boolean isAuthorized(AuthInfo info, JSONArray definedRoles, EntityBeanObject eob,APIRequest apiRequest)
			throws Exception
	{ 
		String module = null;
		Boolean isAuthorized = false;
		// Any operation other than GET is refused unless the request policy marks it as coming
		// from the client, before any module check runs.
		if(!apiRequest.operation.equals(EntityOperation.GET) && !apiRequest.requestPolicy.fromClient) {
			return false;
		}
		// Operations not matched below leave isAuthorized false, so they are denied.
		switch (apiRequest.operation){
			case ADD :
				EntityBeanObject currentBean = apiRequest.inputData.getCurrentBeanObject();
				module = currentBean.optString("module");
				Boolean is_public = currentBean.optBoolean("is_public");
				isAuthorized = CustomFilterUtil.getInstance().isAllowedToAddFilter(apiRequest.userId, module,is_public);
				break;
	
			case UPDATE : 
				// The module and public flag come from the incoming bean, so a change of module or
				// visibility is checked against the new values, while the old bean is also passed
				// for the existing filter.
				currentBean = apiRequest.inputData.getCurrentBeanObject();
				is_public = currentBean.optBoolean("is_public");
				module = currentBean.optString("module");
				isAuthorized = CustomFilterUtil.getInstance().isAllowedToUpdateFilter(apiRequest.userId, module, info.oldBean, is_public);
				break;
				
			case DELETE : 			
				// getString requires the stored filter to carry a module, so a delete of a filter
				// without one fails with an exception rather than returning false.
				module = info.oldBean.getString("module"); 
				isAuthorized = CustomFilterUtil.getInstance().isAllowedToDeleteFilter(apiRequest.userId, module,info.oldBean);
				break;
				
			case GET:
				 // For a list, the module must be given as a search input named "module"; the
				 // first such input wins and any later one is ignored.
				 if(info.isGetList)
	                {
	                    ListInfo listInfo = apiRequest.inputData.getListInfo();
						List<ListInfo.SearchInput> srchInpts = listInfo.getSearchInput();
						if(srchInpts != null && srchInpts.size() > 0)
						{
							for(ListInfo.SearchInput sin : srchInpts)
			                {
			                   if("module".equals(sin.getFieldName()))
			                   {
			                	   module = sin.getFieldValue();
			                	   break;
			                   }
			                }
						}
						
						if(module == null) {
							return false; //A list request without a module search input is not allowed
						}
						
						isAuthorized = CustomFilterUtil.getInstance().isAllowedToViewFilter(apiRequest.userId, module,eob);
	                }
				 else {
					 // For a single record the module is read from the bean when there is one;
					 // otherwise null is passed to the view check.
					 if(eob!=null) {
						 module = eob.optString("module");
					 }
					 isAuthorized = CustomFilterUtil.getInstance().isAllowedToViewFilter(apiRequest.userId, module,eob);
				 }
		}
		return isAuthorized;

	}
	
	
	@Override
	public APIResult getEntity(Long id ,APIRequest apiRequest)
	{
		// The parent fills apiRequest.er, and the response below is built from that object rather
		// than from the returned result.
		super.getEntity(id, apiRequest);
		if(apiRequest.inputData.isAllowedValuesNeeded()) {
			try {
				
				// The cast assumes the loaded data is a JSONObject holding "module".
				JSONObject tempObj = (JSONObject) apiRequest.er.getData();
				String module = tempObj.getString("module");
				apiRequest.er.addAllowedValues("criteria_field_details",CustomFilterUtil.getInstance().getCriteriaFieldDetails(module, new SDResourceBundle(apiRequest.userId)));
				apiRequest.er.addAllowedValues("can_create_public",CustomFilterUtil.getInstance().isAllowedToCreatePublicFilter(apiRequest.userId,module));
				
			}catch(Exception e) {
				// A failure here is only printed, so the entity is still returned, with no allowed
				// values added after the failure.
				e.printStackTrace();
			}
		}
		return new APIResult(apiRequest.er);
	}
	
	@Override 
	public APIResult handleOperation(APIRequest apiRequest) throws SDPAPIException, Exception
	{
		String operationName = apiRequest.convenienceOperationName;
		if("show_all".equals(operationName) || "new_form".equals(operationName)) {
			EntityOrRelationshipResponse tempER = new EntityOrRelationshipResponse(operationName);
			
			EntityMessages em = new EntityMessages();
			JSONObject inputdata = apiRequest.inputData.getInputJSON();	
			String module = null;
			
			if("show_all".equals(operationName)) {
				// The input must hold a "show_all" object with a "module" string, or getString
				// throws.
				module = inputdata.getJSONObject("show_all").getString("module");
				AuthInfo authInfo = new AuthInfo(apiRequest.entity,EntityOperation.GET);
				authInfo.isGetList = true; 
				Entity entity = Entity.getByName(module);
				boolean isAuth;
				if(entity == null && CustomFilterMetaDataUtil.getInstance().getClassName(module) != null) {
					// A module of the custom filter mapper that is no v3 entity is authorized by
					// its own filter class, as listing its filters.
					isAuth = CustomFilterUtil.getInstance().isAllowedToViewFilter(apiRequest.userId, module, null);
				} else if(entity == null) {
					isAuth = false;
				} else {
					EntityHandler handler = EntityLocator.getEntityHandler(entity);
					// For a module that is a v3 entity, the caller may list filters only if that
					// entity's own handler would allow a GET list, checked with null roles and
					// null bean.
					isAuth = ((AbstractEntityHandler)handler).isAuthorized(authInfo,null,null,apiRequest);
				}
				if(isAuth) {
					JSONArray filters = CustomFilterUtil.getInstance().getCustomFilterList(module,apiRequest.userId);
					// Each filter of the module, as returned for this user, is passed to setData
					// in list order.
					for(int i=0;i<filters.length();i++) {
						JSONObject temp = filters.getJSONObject(i);
						tempER.setData(temp);
					}
				}else {
					// When denied, a failure is recorded and the response carries that message and
					// no filter data.
					em.addFailure(4002, null);
				}
			}else if("new_form".equals(operationName)) {
				module = inputdata.getJSONObject("new_form").getString("module");
				// The add check is made for a private filter, since the public flag is passed as
				// false.
				if(CustomFilterUtil.getInstance().isAllowedToAddFilter(apiRequest.userId, module,false)) {
					JSONObject allowedValues = CustomFilterUtil.getInstance().getAllowedValues(module, apiRequest.userId);
					JSONObject finalJSON = new JSONObject();
					finalJSON.put("allowed_values", allowedValues);
					tempER.setData(finalJSON);
				}else {
					em.addFailure(4002, null);
				}
				
			}
			tempER.addMessages(em);
			return new APIResult(tempER);
		}
		return super.handleOperation(apiRequest);
	}
	
	/**
	 * Builds the visibility condition for filter lists. For user 5 with module "request" and
	 * public creation allowed, it yields (UPDATEDBY=5 OR CREATEDBY=5 OR ISPUBLIC=true) AND
	 * (UPDATEDBY<>1 OR UPDATEDBY IS NULL).
	 */
	public void applyScopingRulesForSelectQuery(SelectQuery query, APIRequest apiRequest) throws Exception
    {
		String module = null;		
		ListInfo listInfo = apiRequest.inputData.getListInfo();
		List<ListInfo.SearchInput> srchInpts = listInfo.getSearchInput();
		if(srchInpts != null && srchInpts.size() > 0)
		{
			for(ListInfo.SearchInput sin : srchInpts)
            {
               if("module".equals(sin.getFieldName()))
               {
            	   module = sin.getFieldValue();
            	   break;
               }
            }
		}   
				
		Criteria crit1 = new Criteria(Column.getColumn("CustomFilterDetails","UPDATEDBY"),apiRequest.userId,QueryConstants.EQUAL);  
		crit1 = crit1.or(new Criteria(Column.getColumn("CustomFilterDetails","CREATEDBY"),apiRequest.userId,QueryConstants.EQUAL));
		// Public filters of other users are added only when a module search was given and the
		// caller may create public filters in it.
		if(module!=null && CustomFilterUtil.getInstance().isAllowedToCreatePublicFilter(apiRequest.userId,module)) {
			crit1 = crit1.or(new Criteria(Column.getColumn("CustomFilterDetails","ISPUBLIC"),true,QueryConstants.EQUAL));
		}
		
		Criteria crit2 = new Criteria(Column.getColumn("CustomFilterDetails","UPDATEDBY"),1L,QueryConstants.NOT_EQUAL);
		// The null branch keeps filters with no UPDATEDBY, which a plain not-equal test would drop
		// under SQL null handling.
		crit2 = crit2.or(new Criteria(Column.getColumn("CustomFilterDetails","UPDATEDBY"),null,QueryConstants.EQUAL));
		query.setCriteria(crit1.and(crit2));	
    }

	
	/**
	 * Returns null when the module name matches no entity.
	 */
	public Entity getRefferedEntity(EntityBeanObject beanObj) {
		String module = beanObj.optString("module");
		Entity referredEntity = Entity.getByName(module);
		return referredEntity;
	}	
		
	/**
	 * Loads the saved filter and converts its "criteria" array into a Criteria on the filter's
	 * module, built against the given query; an empty array gives null.
	 */
	public Criteria getFilterCriteria(Long filterId,SelectQuery query) throws Exception {
		EntityBeanObject listBean = this.getPartialData(filterId);
		Entity referredEntity = this.getRefferedEntity(listBean);
		// The cast requires the module's handler to be a PreDefaultEntityHandler, because its
		// inner convertor class turns the rule into columns.
		PreDefaultEntityHandler referredEntityHandler = (PreDefaultEntityHandler)EntityLocator.getEntityHandler(referredEntity);
		JSONArray criteriaJSON = listBean.getJSONArray("criteria");		
		
		if(criteriaJSON.length() > 0) {
			Rule searchRule = RuleParser.getRule(criteriaJSON, new EntityRuleValidator(referredEntity, null));	
			return searchRule.getAsCriteria(referredEntityHandler.new EntityCriteriaRuleConvertor(referredEntityHandler, referredEntity, query)); 
		}
		return null;
	}
	
	
	/**
	 * Does the same conversion for a caller-supplied module and criteria array; a null or empty
	 * array gives null.
	 */
	public Criteria getFilterCriteria(String module,JSONArray criteriaJSON,SelectQuery query) throws Exception {
		Entity referredEntity = Entity.getByName(module);
		PreDefaultEntityHandler referredEntityHandler = (PreDefaultEntityHandler)EntityLocator.getEntityHandler(referredEntity);
				
		if(criteriaJSON!=null && criteriaJSON.length() > 0) {
			Rule searchRule = RuleParser.getRule(criteriaJSON, new EntityRuleValidator(referredEntity, null));	
			return searchRule.getAsCriteria(referredEntityHandler.new EntityCriteriaRuleConvertor(referredEntityHandler, referredEntity, query)); 
		}
		return null;
	}
	
	@Override
	protected HashMap<String,String> getSysLogInfo(EntityBeanObject resultJSON, EntityOperation operation, Map<String, FieldDiff> fieldDiff)
	{
		HashMap<String,String> sysLog = super.getSysLogInfo(resultJSON, operation,fieldDiff);
		// The module is added only when the parent produced a log map.
		if(sysLog!=null) {
			sysLog.put("module",resultJSON.getString("module"));
		}
		return sysLog;
	}
}
