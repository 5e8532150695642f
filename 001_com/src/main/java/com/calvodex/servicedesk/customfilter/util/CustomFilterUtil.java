/*
 * Answers list-view custom filter questions for a module: whether a user may add, update, delete,
 * view or publish a filter, which filters a user can see, and what values each criteria field
 * offers. Every permission check hands a FilterOperation to the module object that
 * CustomFilterMetaDataUtil returns. Visible filters come from a cached copy of every
 * CustomFilterDetails row, which is filtered in memory and merged with the module's dynamic
 * filters. Building criteria is handed to a list_view_filter handler held in a static field. The
 * single instance sets that field, and the getFilterCriteria methods look the handler up again if
 * it is still null.
 */
package com.calvodex.servicedesk.customfilter.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.sdpod.v3api.SDPAPIException;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityLocator;
import com.calvodex.sdpod.v3api.handlerimpl.ListViewFilterHandler;
import com.calvodex.servicedesk.customfilter.CustomFilterModuleInterface;
import com.calvodex.servicedesk.sdpapi.v2.util.SDPAPIV2Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.tuple.Pair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CustomFilterUtil {

    private static Logger logger = Logger.getLogger(CustomFilterUtil.class.getName());
    /**
     * Single shared instance, created on the first call to getInstance.
     */
    private static CustomFilterUtil filterUtil = null;
    /**
     * Static, so the constructor sets it for everyone; it stays null if the lookup failed there,
     * and the getFilterCriteria methods then resolve it again.
     */
    private static ListViewFilterHandler handler;

    /**
     * A failed handler lookup is logged and printed, not thrown, so the instance is still created,
     * with a null handler.
     */
    private CustomFilterUtil() {
        try {
            handler = (ListViewFilterHandler) EntityLocator.getEntityHandler(Entity.getByName("list_view_filter"));
        }
        catch (SDPAPIException e) {
            logger.log(Level.INFO,"Error while loading list_view_filter handler");
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls cannot each build an instance and each run the
     * handler lookup.
     */
    public static synchronized CustomFilterUtil getInstance(){

        if (filterUtil == null) {
            filterUtil = new CustomFilterUtil();
        }
        return filterUtil;

    }

    public boolean isAllowedToAddFilter(Long userId, String module, Boolean is_public) {
        CustomFilterModuleInterface moduleInstance = CustomFilterMetaDataUtil.getInstance().getModuleInstance(module);
        Boolean isAllowed;
        // A public filter needs only the create-public permission; ADD_FILTER is checked for
        // private filters only.
        if(is_public) {
            isAllowed = isAllowedToCreatePublicFilter(userId, module);
        }
        else {
            isAllowed = moduleInstance.isUserPermitted(userId, FilterOperation.ADD_FILTER, null);
        }
        return isAllowed;
    }

    public boolean isAllowedToCreatePublicFilter(Long userId, String module) {
        CustomFilterModuleInterface moduleInstance = CustomFilterMetaDataUtil.getInstance().getModuleInstance(module);
        return moduleInstance.isUserPermitted(userId, FilterOperation.CREATE_PUBLIC_FILTER, null);
    }

    public boolean isAllowedToUpdateFilter(Long userId, String module, EntityBeanObject oldBean, Boolean is_public) {
        Boolean isAllowed = true;
        CustomFilterModuleInterface moduleInstance = CustomFilterMetaDataUtil.getInstance().getModuleInstance(module);
        // A public update needs both the create-public permission and UPDATE_FILTER on the stored
        // bean, and the second check runs only if the first passed; a private update needs
        // UPDATE_FILTER alone.
        if(is_public) {
            isAllowed = isAllowedToCreatePublicFilter(userId, module);
        }
        if(isAllowed) {
            isAllowed = moduleInstance.isUserPermitted(userId, FilterOperation.UPDATE_FILTER, oldBean);
        }
        return isAllowed;
    }

    public boolean isAllowedToDeleteFilter(Long userId, String module, EntityBeanObject oldBean) {
        CustomFilterModuleInterface moduleInstance = CustomFilterMetaDataUtil.getInstance().getModuleInstance(module);
        // The stored bean is passed so the module can decide per filter, for example by who owns
        // it.
        return moduleInstance.isUserPermitted(userId, FilterOperation.DELETE_FILTER, oldBean);
    }

    public boolean isAllowedToViewFilter(Long userId, String module, EntityBeanObject bean) {
        CustomFilterModuleInterface moduleInstance = CustomFilterMetaDataUtil.getInstance().getModuleInstance(module);
        return moduleInstance.isUserPermitted(userId, FilterOperation.VIEW_FILTER, bean);
    }

    /**
     * Resolves the handler again if the constructor's lookup left it null; a second failure
     * propagates as an exception to the caller.
     */
    public Criteria getFilterCriteria(Long filterId, SelectQuery query) throws Exception {
        if(handler == null) {
            handler = (ListViewFilterHandler) EntityLocator.getEntityHandler(Entity.getByName("list_view_filter"));
        }
        return handler.getFilterCriteria(filterId, query);
    }

    /**
     * Same lazy handler lookup as above, but criteria come from a JSON criteria array for the
     * module rather than from a stored filter id.
     */
    public Criteria getFilterCriteria(String module, JSONArray criteriaJSON, SelectQuery query) throws Exception {
        if(handler == null) {
            handler = (ListViewFilterHandler) EntityLocator.getEntityHandler(Entity.getByName("list_view_filter"));
        }
        return handler.getFilterCriteria(module,criteriaJSON, query);
    }

    /**
     * Loads every CustomFilterDetails row with a null criteria and caches the whole DataObject
     * under LISTVIEW_FILTER_DATA, passing the table name along with it; later calls reuse the
     * cached copy and filter it in memory.
     */
    private DataObject getFilterDO() throws Exception {
        DataObject filterDO = (DataObject)CacheUtil.getFromCache("LISTVIEW_FILTER_DATA");
        if(filterDO == null){
            filterDO = DataAccessUtil.getInstance().get("CustomFilterDetails", (Criteria) null);
            CacheUtil.addToCache("LISTVIEW_FILTER_DATA",filterDO, Arrays.asList(new String[]{"CustomFilterDetails"}));
        }
        return filterDO;
    }

    /**
     * Filter names are resolved through the user's resource bundle; names without an i18n key are used as they are.
     */
    public JSONArray getCustomFilterList(String module,Long userId) {
        JSONArray jsonAry = new JSONArray();
        try {
            SDResourceBundle bnd = new SDResourceBundle(userId);
            Map<String, String> customFilterMap = getFilterAsMap(module);
            // Order follows getFilterAsMap: dynamic filters first, then stored ones.
            for(Object key:customFilterMap.keySet().toArray()) {
                String filterId = (String) key;
                JSONObject json = new JSONObject();
                json.put("id", filterId);
                try {
                    // The stored name is tried as a bundle key; if the lookup throws, the name
                    // itself is shown.
                    json.put("name", bnd.getString(customFilterMap.get(filterId)));
                }
                catch (Exception e) {
                    json.put("name", customFilterMap.get(filterId));
                }
                jsonAry.put(json);
            }
        }
        catch(Exception e) {
            // Any failure before or during the loop is logged and the entries built so far are
            // returned, possibly an empty array.
            logger.log(Level.SEVERE,"Error Occurred While getting the custom filter list", e);
        }
        return jsonAry;
    }

    public Map<String, String> getFilterAsMap(String module) throws Exception {
        Map<String, String> filterMap = new LinkedHashMap<String, String>();
        DataObject filterDO = getFilterDO();
        // The current session user, not a parameter, decides which private filters are visible, so
        // callers of getCustomFilterList get the same result whatever userId they pass here.
        Long userId = ServiceDeskUtil.getInstance().getUserId();
        // Rows match when the module is equal and the filter is public, or was created or last
        // updated by this user.
        Criteria crit1 = new Criteria(Column.getColumn("CustomFilterDetails", "FILTERMODULE"), module, QueryConstants.EQUAL);
        Criteria crit2 = new Criteria(Column.getColumn("CustomFilterDetails", "ISPUBLIC"), true,  QueryConstants.EQUAL);
        crit2 = crit2.or(new Criteria(Column.getColumn("CustomFilterDetails","UPDATEDBY"),userId,QueryConstants.EQUAL));
        crit2 = crit2.or(new Criteria(Column.getColumn("CustomFilterDetails","CREATEDBY"),userId,QueryConstants.EQUAL));
        // The criteria are applied to the rows already held in the cached DataObject.
        Iterator itr = filterDO.getRows("CustomFilterDetails", crit1.and(crit2));
        while (itr.hasNext()){
            Row row = (Row)itr.next();
            // Keys are the filter id as text and values the raw stored name, in the order the rows
            // are returned.
            filterMap.put(row.get("FILTERID").toString(), row.get("FILTERNAME").toString());
        }
        CustomFilterModuleInterface newinstance = CustomFilterMetaDataUtil.getInstance().getModuleInstance(module);
        LinkedHashMap<String,String> dynamicFilterMap = newinstance.getDynamicFilters(userId);
        // Stored filters are added into the dynamic map, so a stored filter with the same id
        // replaces that entry's name while keeping its earlier position; the dynamic map itself is
        // what is returned.
        dynamicFilterMap.putAll(filterMap);
        return dynamicFilterMap;
    }

    public JSONArray getCriteriaFieldDetails(String module, SDResourceBundle bnd) throws Exception {
        // Each value pairs a display label (left) with a type spec (right) that is split on '#'
        // below.
        HashMap<String, Pair<String, String>> apiFieldNameMap = CustomFilterMetaDataUtil.getInstance().getAPIFieldNameUINameMappings(module);
        boolean sitecheck = ServiceDeskUtil.getInstance().isSiteEnabled();
        // With sites disabled, the site field is dropped before any details are built.
        if(!sitecheck){
            apiFieldNameMap.remove("site");
        }
        Iterator iter = apiFieldNameMap.keySet().iterator();
        JSONArray criteriaFieldDetailsAry = new JSONArray();
        while(iter.hasNext()) {
            String apiFieldName = iter.next().toString();
            JSONObject criteriaFieldsJson = new JSONObject();
            // Example: the spec 'T#Tbl#Col' has three parts and loads picklist values from table
            // Tbl and column Col; 'T#x' has two parts and puts the text x as values; a single part
            // starting with ReferEntity loads that entity's allowed values; any other spec gets no
            // values key.
            String referEntity[] = apiFieldNameMap.get(apiFieldName).getRight().split("#");
            if(referEntity.length>2){
                JSONArray allowedValues1 = getPickListValues(referEntity[1], referEntity[2]);
                criteriaFieldsJson.put("values",allowedValues1);

            }
            else if(referEntity.length>1){
                criteriaFieldsJson.put("values",referEntity[1]);
            }
            else if(referEntity[0].startsWith("ReferEntity")){
                JSONArray allowedValues = getAllowedValuesForReferEntityType(referEntity[0]);
                criteriaFieldsJson.put("values", allowedValues);
            }
            criteriaFieldsJson.put("field", apiFieldName);
            // The field type comes from the module metadata, not from the spec parsed above.
            criteriaFieldsJson.put("field_type", CustomFilterMetaDataUtil.getInstance().getEntityType(apiFieldName,module));
            String displayvalue =  apiFieldNameMap.get(apiFieldName).getLeft();
            // The left label is tried as a bundle key, falling back to the label itself if the
            // lookup throws.
            try {
                displayvalue = bnd.getString(apiFieldNameMap.get(apiFieldName).getLeft());
            }
            catch (Exception e){
            }
            criteriaFieldsJson.put("display_value",displayvalue);
            criteriaFieldDetailsAry.put(criteriaFieldsJson);
        }
        return criteriaFieldDetailsAry;
    }

    /**
     * Parses specs the same way as getCriteriaFieldDetails, but puts the values into a single
     * object keyed by field name and covers only the fields in the refer-entity map.
     */
    public JSONObject getAllowedValues(String module) throws Exception {
        Map<String, String> referEntityMap = CustomFilterMetaDataUtil.getInstance().getReferEntityMap(module);
        boolean isSiteEnabled = ServiceDeskUtil.getInstance().isSiteEnabled();
        if(!isSiteEnabled){
            referEntityMap.remove("site");
        }
        JSONObject allowedValuesJson = new JSONObject();
        for(String apiFieldName : referEntityMap.keySet()) {
            String referEntity[] = referEntityMap.get(apiFieldName).split("#");
            if(referEntity.length>2){
                JSONArray allowedValues1 = getPickListValues(referEntity[1], referEntity[2]);
                allowedValuesJson.put(apiFieldName,allowedValues1);

            }
            else if(referEntity.length>1){
                allowedValuesJson.put(apiFieldName, referEntity[1]);
            }
            else if(referEntity[0].startsWith("ReferEntity")){
                JSONArray allowedValues = getAllowedValuesForReferEntityType(referEntity[0]);
                allowedValuesJson.put(apiFieldName, allowedValues);
            }
        }
        return allowedValuesJson;
    }

    /**
     * Builds the selectable values for one refer-entity type, adding placeholder options whose ids
     * wrap keys that getI18NValue translates, e.g. $(my_group).
     */
    private JSONArray getAllowedValuesForReferEntityType(String  referEntity) throws Exception {
        JSONArray allowedValues = new JSONArray();
        try {
            // Time fields fetch no stored values, so their list starts empty, and the check below
            // also gives them no none option.
            if(!referEntity.equalsIgnoreCase("ReferEntity_Time")){
                allowedValues = SDPAPIV2Util.getInstance().getReferEntityUtilInstance().getReferEntityAllowedValues(referEntity, null);
            }
            ResourceBundle bundle = ResourcesUtil.getInstance().getResourceBundle(ResourcesUtil.getInstance().getLocale(ServiceDeskUtil.getInstance().getUserId()));
            // The none option is appended for every type except these seven.
            if (!("ReferEntity_TaskModule".equals(referEntity) || "ReferEntity_Status".equals(referEntity) || "ReferEntity_Time".equals(referEntity) || "ReferEntity_ProjectStatus".equals(referEntity) || "ReferEntity_ChangeStage".equals(referEntity) || "ReferEntity_ChangeStatus".equals(referEntity) || "ReferEntity_ChangeTemplate".equals(referEntity))) {
                JSONObject temp = new JSONObject();
                temp.put("id", "$(none)");
                temp.put("name", bundle.getString("common.none"));
                allowedValues.put(temp);
            }
            // Status, support group and department get extra placeholder options appended after
            // the fetched values.
            if (referEntity.equals("ReferEntity_Status")) {
                JSONObject temp = new JSONObject();
                temp.put("id", "$(is_pending)");
                temp.put("name", bundle.getString("sdp.common.allpending"));
                allowedValues.put(temp);
                temp = new JSONObject();
                temp.put("id", "$(is_completed)");
                temp.put("name", bundle.getString("sdp.common.allcompleted"));
                allowedValues.put(temp);
            } else if (referEntity.equals("ReferEntity_SupportGroup")) {
                JSONObject temp = new JSONObject();
                temp.put("id", "$(my_group)");
                temp.put("name", bundle.getString("sdp.requests.listview.allmyqueues"));
                allowedValues.put(temp);
            } else if (referEntity.equals("ReferEntity_Department")) {
                JSONObject temp = new JSONObject();
                temp.put("id", "$(my_department)");
                temp.put("name", bundle.getString("sdp.common.department.mydepartment"));
                allowedValues.put(temp);
            }
        }
        catch (Exception e){
            // Errors are printed and the values gathered so far are returned; if the fetch itself
            // failed, the array is empty.
            e.printStackTrace();
        }
        return allowedValues;
    }

    /**
     * Combines field details, labelled in the given user's language, with whether that user may
     * create public filters.
     */
    public JSONObject getAllowedValues(String module, Long userId) throws Exception {
        JSONObject allowedValues = new JSONObject();
        allowedValues.put("criteria_field_details",  getCriteriaFieldDetails(module,new SDResourceBundle(userId)));
        allowedValues.put("can_create_public", isAllowedToCreatePublicFilter(userId, module));
        return allowedValues;
    }

    /**
     * Each matching picklist row's VALUE serves as both id and name; on error the values read so
     * far are returned.
     */
    private JSONArray getPickListValues(String tableName, String columnName ) throws Exception {
        JSONArray allowedValues = new JSONArray();
        try {
            Criteria cri1 = new Criteria(Column.getColumn("UDF_PickListValues", "TABLENAME"), tableName, QueryConstants.EQUAL);
            cri1 = cri1.and(new Criteria(Column.getColumn("UDF_PickListValues", "COLUMNNAME"), columnName, QueryConstants.EQUAL));
            DataObject dObj = DataAccessUtil.getInstance().get("UDF_PickListValues", cri1);
            Iterator iter = dObj.getRows("UDF_PickListValues");
            while (iter.hasNext()) {
                Row row = (Row) iter.next();
                JSONObject pickList = new JSONObject();
                String value = (String) row.get("VALUE");
                pickList.put("id", value);
                pickList.put("name", value);
                allowedValues.put(pickList);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return allowedValues;
    }

    /**
     * Turns a placeholder name into its label in the current user's language; for example,
     * my_group looks up sdp.requests.listview.allmyqueues.
     */
    public String getI18NValue(String placeholder){
        try {
            SDResourceBundle bnd = new SDResourceBundle(ServiceDeskUtil.getInstance().getUserId());
            Map<String, String> returnMap = new HashMap<>();
            returnMap.put("is_pending", "sdp.common.allpending");
            returnMap.put("is_completed", "sdp.common.allcompleted");
            returnMap.put("my_group", "sdp.requests.listview.allmyqueues");
            returnMap.put("my_site","sdp.common.site.allmysite");
            returnMap.put("none","common.none");
            returnMap.put("my_department","sdp.common.department.mydepartment");

            returnMap.put("logged_in_user","sdp.common.loggedinuser");

            returnMap.put("my_sites","sdp.common.mysite");

            returnMap.put("last_week","sdp.common.lastweek");
            returnMap.put("this_week","sdp.common.thisweek");
            returnMap.put("next_week","sdp.common.nextweek");

            returnMap.put("last_month","sdp.common.lastmonth");
            returnMap.put("this_month","sdp.common.thismonth");
            returnMap.put("next_month","sdp.common.nextmonth");

            returnMap.put("this_year", "sdp.common.thisyear");

            returnMap.put("today", "sdp.common.today");
            returnMap.put("tomorrow", "sdp.common.tomorrow");
            returnMap.put("yesterday", "sdp.common.yesterday");

            // An unknown placeholder gives a null key, and any exception from the lookup returns
            // the placeholder unchanged.
            return bnd.getString(returnMap.get(placeholder));
        }
        catch (Exception e){
            return placeholder;
        }
    }
}
