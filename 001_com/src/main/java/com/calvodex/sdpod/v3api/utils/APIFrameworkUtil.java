/*
 * Static helpers shared by the API framework. They load the host product's ApiInterface once, map
 * error codes to HTTP statuses and write responses, find referred records through their entity
 * handlers, and build the entity-to-id map of a nested URL. They also find an entity's
 * inactive-flag field, list the tables of partial fields and compare values to spot changed
 * fields. Apart from the cached ApiInterface the class keeps no state.
 */
package com.calvodex.sdpod.v3api.utils;

import com.calvodex.sdpod.v3api.AuthInfo;
import com.calvodex.sdpod.v3api.EntityOperation;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityFields;
import com.calvodex.sdpod.v3api.entity.EntityLocator;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.handler.AbstractEntityHandler;
import com.calvodex.sdpod.v3api.handler.NavigationInfo;
import com.calvodex.sdpod.v3api.interfaces.ApiInterface;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class APIFrameworkUtil {
    private static final String API_IMPL = "com.calvodex.servicedesk.v3api.impl.ApiImpl"; //NO I18N
    /**
     * Set on the first getApi call and read or written only inside that synchronized method.
     */
    private static ApiInterface api;

    /**
     * The product's side of the framework, loaded by name once.
     */
    public static synchronized ApiInterface getApi() {
        if (api == null) {
            try {
                // A missing class or one without a public no-argument constructor ends in
                // IllegalStateException; api stays null, so the next call tries again.
                api = (ApiInterface) Class.forName(API_IMPL).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return api;
    }

    /**
     * A code below 600 is an HTTP status already; 2000 is 200, 4002 (not allowed) and 4030 (API
     * disabled) 403, 4007 (no such entity or URL) 404, 4000 and 4004 (internal) 500, any other a
     * 400.
     */
    public static int getHttpStatusCode(int errorCode) {
        // e.g. 404 is returned unchanged, while 4001 is not in the switch below and becomes 400.
        if (errorCode >= 100 && errorCode < 600) {
            return errorCode;
        }
        switch (errorCode) {
            case 2000:
                return 200;
            case 4002:
            case 4030:
                return 403;
            case 4007:
                return 404;
            case 4000:
            case 4004:
                return 500;
            default:
                return 400;
        }
    }

    public static void writeResponse(HttpServletResponse response, String output, String contentType, int status) throws Exception {
        response.setContentType(contentType);
        // The charset must be set before getWriter, since the writer's encoding is fixed once it
        // is obtained.
        response.setCharacterEncoding("UTF-8");
        response.setStatus(status);
        PrintWriter out = response.getWriter();
        out.print(output);
        out.flush();
    }

    /**
     * The id of the referred record the JSON names, checked by the referred entity's handler.
     */
    public static Long checkAllowedValueAndGetId(Entity entity, Field field, Long entityId, JSONObject refJson, Long currentValue) throws Exception {
        // The handler of the field's referred entity, not of the entity being written, decides
        // whether the JSON names an allowed record.
        AbstractEntityHandler handler = (AbstractEntityHandler) EntityLocator.getEntityHandler(field.getRefEntity());
        return handler.checkAllowedValueAndGetID(entity, field, entityId, refJson, currentValue);
    }

    public static AuthInfo getAuthInfoForCustomOperation(Entity entity, EntityOperation operation, NavigationInfo parentInfo, String operationName, boolean isGetList) {
        AuthInfo info = new AuthInfo(entity, operation);
        info.parentInfo = parentInfo;
        info.customOperation = operationName;
        info.isGetList = isGetList;
        return info;
    }

    /**
     * Entity name to id, from the top of the path down.
     */
    public static Map<String, Long> getEntityIDMap(NavigationInfo info) {
        List<NavigationInfo> chain = new ArrayList<>();
        // Walks up through the grandparent links and inserts each at the front, so the outermost
        // level comes first; a null info gives an empty map.
        for (NavigationInfo cur = info; cur != null; cur = cur.getGrandParentInfo()) {
            chain.add(0, cur);
        }
        Map<String, Long> map = new LinkedHashMap<>();
        for (NavigationInfo cur : chain) {
            // A name seen twice keeps its first position in the map but takes the id of the inner
            // level.
            map.put(cur.getParentEntity().getName(), cur.getParentId());
        }
        return map;
    }

    public static Field getInactiveField(Entity entity) {
        // Names are tried in this order, so an entity with both inactive and active fields yields
        // inactive; null if it has none.
        for (String name : new String[] {"inactive", "is_active", "active"}) { //NO I18N
            Field field = EntityFields.getFieldByName(entity, name);
            if (field != null) {
                return field;
            }
        }
        return null;
    }

    /**
     * The value that marks a record inactive: true for "inactive", false for "active"/"is_active".
     */
    public static boolean getInactiveValueForField(String fieldName) {
        // Only the exact name inactive gives true; every other name gives false.
        return "inactive".equals(fieldName);
    }

    public static List<String> getPartialFieldTables(Entity entity) {
        List<String> tables = new ArrayList<>();
        for (Field field : EntityFields.getPartialFields(entity)) {
            // Tables keep the order they are first seen, each appears once, and fields with no
            // table name are left out.
            if (field.getTableName() != null && !tables.contains(field.getTableName())) {
                tables.add(field.getTableName());
            }
        }
        return tables;
    }

    /**
     * Null and JSON null are the same; other values compare by their text, so 5 and 5L agree.
     */
    public static boolean valueDiffers(Object oldVal, Object newVal, Field field) {
        boolean oldNull = oldVal == null || oldVal == JSONObject.NULL;
        boolean newNull = newVal == null || newVal == JSONObject.NULL;
        if (oldNull || newNull) {
            return oldNull != newNull;
        }
        // Comparison is by text alone, so 5 and "5" agree, while 1.0 and 1 differ.
        return !String.valueOf(oldVal).equals(String.valueOf(newVal));
    }
}
