/*
 * Base for entity handlers: handleAPICall makes the request current in APIContext if none is, runs
 * handleOperation and stores its result on the request. handleOperation routes by operation to
 * abstract methods a concrete handler supplies for reading, listing and writing, while the base
 * gives default authorisation, metadata, allowed values and id extraction for references.
 */
package com.calvodex.sdpod.v3api.handler;

import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataObject;
import com.calvodex.sdpod.v3api.APIContext;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.APIResult;
import com.calvodex.sdpod.v3api.AllowedValues;
import com.calvodex.sdpod.v3api.AuthInfo;
import com.calvodex.sdpod.v3api.EntityOperation;
import com.calvodex.sdpod.v3api.ListInfo;
import com.calvodex.sdpod.v3api.ListResponse;
import com.calvodex.sdpod.v3api.SDPAPIException;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityFields;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.utils.APIFrameworkUtil;

import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A handler of one entity. A call runs handleOperation: GET with an id reads one record, GET
 * without one lists, ADD, UPDATE and DELETE write; a convenience operation no handler knows is an
 * unknown URL (4007).
 */
public abstract class AbstractEntityHandler implements EntityHandler {
    protected static final Logger LOGGER = Logger.getLogger(AbstractEntityHandler.class.getName());
    protected Entity entity;

    protected AbstractEntityHandler(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public void handleAPICall(APIRequest apiRequest) throws Exception {
        // Only the outermost call sets the request as current and clears it afterwards, so a
        // handler called from inside another keeps the outer request in the context.
        boolean outer = APIContext.getAPIRequest() == null;
        if (outer) {
            APIContext.setAPIRequest(apiRequest);
        }
        try {
            APIResult result = handleOperation(apiRequest);
            // A null result falls back to wrapping whatever response the handler left in
            // apiRequest.er.
            apiRequest.result = result != null ? result : new APIResult(apiRequest.er);
        } finally {
            // Clearing in finally leaves no stale request behind when the operation throws.
            if (outer) {
                APIContext.setAPIRequest(null);
            }
        }
    }

    public APIResult handleOperation(APIRequest apiRequest) throws SDPAPIException, Exception {
        // A name made only of spaces counts as no convenience operation and falls through to the
        // normal switch.
        if (apiRequest.convenienceOperationName != null && !apiRequest.convenienceOperationName.trim().isEmpty()) {
            throw new SDPAPIException(4007);
        }
        switch (apiRequest.operation) {
            case GET:
                if (apiRequest.entityId == null) {
                    ListResponse list = getList(apiRequest.inputData.getListInfo(), apiRequest);
                    // The list is kept in apiRequest.er as well, so the request carries it as its
                    // response alongside the result.
                    apiRequest.er = list;
                    return new APIResult(list);
                }
                return getEntity(apiRequest.entityId, apiRequest);
            case ADD:
                // add and edit return nothing; they must leave their response in apiRequest.er,
                // which is what gets wrapped here.
                add(apiRequest);
                return new APIResult(apiRequest.er);
            case UPDATE:
                edit(apiRequest);
                return new APIResult(apiRequest.er);
            case DELETE:
                return delete(apiRequest);
            default:
                // Any other operation is answered as an unknown URL, the same as a convenience
                // operation.
                throw new SDPAPIException(4007);
        }
    }

    /**
     * Authorisation is left to the API key: a call made for a signed-in user, or one the server
     * makes with skipAuthorization, is allowed.
     */
    public boolean isAuthorized(AuthInfo info, JSONArray definedRoles, EntityBeanObject bean, APIRequest apiRequest) throws Exception {
        return apiRequest.requestPolicy.skipAuthorization || apiRequest.userId != null;
    }

    public NavigationInfo modifyNavigationInfo(Long entityId, NavigationInfo info) throws Exception {
        return info;
    }

    public JSONObject getMetaInfoFor(APIRequest apiRequest) throws Exception {
        // Produces {"name": entity, "fields": {fieldName: {"type", "mandatory", and "entity" for
        // reference fields}}}, one entry per field in definition order.
        JSONObject meta = new JSONObject();
        meta.put("name", entity.getName());
        JSONObject fields = new JSONObject();
        for (Field field : EntityFields.getFields(entity)) {
            JSONObject f = new JSONObject();
            f.put("type", field.getType());
            if (field.getRefEntityName() != null) {
                f.put("entity", field.getRefEntityName());
            }
            f.put("mandatory", field.isMandatory());
            fields.put(field.getName(), f);
        }
        meta.put("fields", fields);
        return meta;
    }

    public AllowedValues getAllowedValues(Entity referringEntity, Field referringField, Long referringEntityId, JSONObject params, Long currentValueInDB, ListInfo listInfo) throws SDPAPIException {
        // The base offers no allowed values and returns null.
        return null;
    }

    public Long checkAllowedValueAndGetID(Entity referringEntity, Field referringField, Long referringEntityId, JSONObject thisEntityJSON, Long currentValueInDB) throws Exception {
        if (thisEntityJSON == null) {
            return null;
        }
        // Reads the referred record's id under this entity's identifier field name: with
        // identifier "id", {"id": 7} or {"id": "7"} gives 7, and a missing key is error 4001
        // naming the referring field.
        Field idField = EntityFields.getIdentifierField(entity);
        if (!thisEntityJSON.has(idField.getName())) {
            throw new SDPAPIException(4001, referringField.getName());
        }
        return thisEntityJSON.getLong(idField.getName());
    }

    protected AuthInfo getAuthInfo(APIRequest apiRequest) {
        // The last argument is whether the request lacks an entity id, the same test
        // handleOperation uses to tell a list from a single read.
        return APIFrameworkUtil.getAuthInfoForCustomOperation(entity, apiRequest.operation, apiRequest.navigationInfo, apiRequest.convenienceOperationName, apiRequest.entityId == null);
    }

    /**
     * These are what handleOperation dispatches to: add, edit and delete for writes, getList for
     * GET without an id and getEntity for GET with one.
     */
    public abstract void add(APIRequest apiRequest) throws Exception;

    public abstract void edit(APIRequest apiRequest) throws Exception;

    public abstract APIResult delete(APIRequest apiRequest) throws Exception;

    public abstract ListResponse getList(ListInfo input, APIRequest apiRequest) throws Exception;

    public abstract APIResult getEntity(Long id, APIRequest apiRequest) throws Exception;

    public abstract JSONObject get(Long id) throws Exception;

    public abstract JSONObject get(APIRequest apiRequest) throws Exception;

    public abstract void addMappingRowsForSubEntity(NavigationInfo navigationInfo, Entity entity, DataObject entityDO, Object idValue, EntityOperation ep) throws Exception;

    protected abstract Criteria getCriteriaForField(Field field, Object val, int comparator) throws Exception;

    protected abstract boolean isTrashable();

    protected abstract boolean isTrashedInstance(EntityBeanObject ebo);

    protected abstract void moveToTrash(APIRequest request) throws Exception;

    protected abstract void restoreFromTrash(APIRequest request) throws Exception;

    protected abstract void addCriteriaForTrashEntities(SelectQuery sq, boolean excludeTrashCriteria) throws Exception;

    protected abstract Criteria getCriteriaForTrashEntities(boolean excludeTrashCriteria) throws Exception;
}
