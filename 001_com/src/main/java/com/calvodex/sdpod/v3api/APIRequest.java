/*
 * Builds and carries the state of one v3 API call. Factories fill it either from explicit input
 * data or by walking the servlet path info and reading the request's input. Handlers then read the
 * entity, id, navigation and input from the same instance, and write the response object, result,
 * transient values and events back onto it. The servlet-path factory marks the call as from the
 * client and leaves the entity null when the path names no known entity; in that case no input is
 * read. When no user id is given, it falls back to APIContext.getLoggedInUserId, so the thread's
 * context or the host credential must be in place before a factory runs.
 */
package com.calvodex.sdpod.v3api;

import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityFields;
import com.calvodex.sdpod.v3api.entity.EntityLocator;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.handler.APIHandler;
import com.calvodex.sdpod.v3api.handler.NavigationInfo;
import com.calvodex.sdpod.v3api.utils.APIFrameworkUtil;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

/**
 * One v3 call. Its path below the servlet is /{entity path}[/{id}][/{field}[/{id}]...][/{operation}]:
 * a field that refers to another entity or relationship moves to that one (its parent becomes the
 * navigation info), a last word that is no field is a convenience operation. The input is the
 * input_data parameter (INPUT_DATA, data) or the body; ids=1,2 makes a bulk call.
 */
public class APIRequest {
    /**
     * Flags for how the call is processed; the factories copy fromClient and skipValidation into
     * it and leave skipAuthorization false.
     */
    public static class RequestPolicy {
        public boolean fromClient;
        public boolean skipAuthorization;
        public boolean skipValidation;
    }

    public Entity entity;
    public Long entityId;
    public EntityOperation operation;
    public InputData inputData;
    public NavigationInfo navigationInfo;
    public EntityOrRelationshipResponse er;
    public APIResult result;
    public Long userId;
    public boolean fromClient;
    /**
     * Starts true; no factory here changes it.
     */
    public boolean beginNewTxn = true;
    /**
     * Set by the path factory when the last path word is neither numeric nor a reference field of
     * the current entity, e.g. /requests/5/close gives the name close.
     */
    public String convenienceOperationName;
    public String convenienceOperationParam;
    public RequestPolicy requestPolicy = new RequestPolicy();
    public HttpServletRequest httpRequest;
    public HttpServletResponse httpResponse;
    /**
     * Per-call scratch values kept in a HashMap, so a null key or value is accepted and a repeated
     * key replaces the earlier value.
     */
    private final Map<String, Object> transientValues = new HashMap<>();
    /**
     * Events in the order appendEvent received them; getEvents hands out this live list.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Delegates with fromClient false and no user id, so the user comes from
     * APIContext.getLoggedInUserId.
     */
    public static APIRequest getInstance(InputData inputData, NavigationInfo navigationInfo, boolean skipValidation, EntityOperation operation) {
        return getInstance(inputData, navigationInfo, skipValidation, operation, false, null);
    }

    public static APIRequest getInstance(InputData inputData, NavigationInfo navigationInfo, Boolean skipValidation, EntityOperation operation, boolean fromClient, Long userId) {
        APIRequest req = new APIRequest();
        req.inputData = inputData;
        req.entity = inputData.getEntity();
        req.entityId = inputData.getEntityId();
        req.navigationInfo = navigationInfo;
        req.operation = operation;
        req.fromClient = fromClient;
        req.requestPolicy.fromClient = fromClient;
        // A null Boolean counts as false instead of failing on unboxing.
        req.requestPolicy.skipValidation = skipValidation != null && skipValidation;
        // An explicit user id wins; otherwise it is the thread's current request user or the host
        // credential's user, which may be null.
        req.userId = userId != null ? userId : APIContext.getLoggedInUserId();
        // A null entity still gets a response object, with a null name.
        req.er = new EntityOrRelationshipResponse(req.entity == null ? null : req.entity.getName());
        return req;
    }

    public static APIRequest getInstance(HttpServletRequest request, HttpServletResponse response, EntityOperation operation) throws Exception {
        APIRequest req = new APIRequest();
        req.httpRequest = request;
        req.httpResponse = response;
        req.operation = operation;
        req.fromClient = true;
        req.requestPolicy.fromClient = true;
        // A missing path info is treated as empty, which gives one empty token looked up as path
        // "/".
        String path = request.getPathInfo() == null ? "" : request.getPathInfo();
        // The leading slash is dropped so tokens[0] is the entity word; e.g. /requests/5/notes/7
        // gives [requests, 5, notes, 7], and split drops trailing empty words.
        String[] tokens = path.startsWith("/") ? path.substring(1).split("/") : path.split("/");
        Entity cur = tokens.length > 0 ? Entity.getByPath("/" + tokens[0]) : null;
        Long id = null;
        NavigationInfo nav = null;
        // Walks the remaining words while an entity is known; a word that sets cur to null ends
        // the walk and leaves the call with no entity.
        for (int i = 1; cur != null && i < tokens.length; i++) {
            String token = tokens[i];
            // An all-digit word is the id of the current entity, and a second number in a row
            // replaces the first; a digit string too long for a long makes Long.valueOf throw
            // NumberFormatException.
            if (token.matches("\\d+")) {
                id = Long.valueOf(token);
                continue;
            }
            Field field = EntityFields.getFieldByName(cur, token);
            if (field != null && field.getRefEntity() != null) {
                // The current entity and its id become a navigation parent that chains any earlier
                // parent, and the id resets so the next number belongs to the referred entity. For
                // /requests/5/notes/7, nav holds requests with 5, and the entity becomes the notes
                // field's referred entity with id 7.
                nav = new NavigationInfo(cur, id, field, nav);
                cur = field.getRefEntity();
                id = null;
            } else if (i == tokens.length - 1) {
                req.convenienceOperationName = token;
            } else {
                // An unknown word before the end makes the path unresolvable.
                cur = null;
            }
        }
        req.entity = cur;
        req.entityId = id;
        req.navigationInfo = nav;
        req.userId = APIContext.getLoggedInUserId();
        // Without an entity, no input, ids or response object are set, so er stays null.
        if (cur == null) {
            return req;
        }
        // Input is read only once an entity is known, so the body reader is left untouched for
        // unknown paths.
        req.inputData = new InputData(readInput(request), cur, id, false);
        String ids = request.getParameter("ids");
        // ids=3, 4 becomes [3, 4] after each part is trimmed; an empty part or a non-number makes
        // Long.valueOf throw NumberFormatException.
        if (ids != null && !ids.trim().isEmpty()) {
            String[] parts = ids.split(",");
            Long[] idArr = new Long[parts.length];
            for (int i = 0; i < parts.length; i++) {
                idArr[i] = Long.valueOf(parts[i].trim());
            }
            req.inputData.setEntityIds(idArr);
        }
        req.er = new EntityOrRelationshipResponse(cur.getName());
        return req;
    }

    private static JSONObject readInput(HttpServletRequest request) throws Exception {
        // The parameters are checked in the order input_data, INPUT_DATA, data; the first non-null
        // one wins, even if it is empty.
        String input = request.getParameter("input_data");
        if (input == null) {
            input = request.getParameter("INPUT_DATA");
        }
        if (input == null) {
            input = request.getParameter("data");
        }
        // Only non-GET calls fall back to the body, whose lines are joined without newlines.
        if (input == null && !"GET".equals(request.getMethod())) {
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = request.getReader();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            input = sb.toString();
        }
        // A missing or blank input gives an empty object, not an error.
        if (input == null || input.trim().isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(input);
        } catch (Exception e) {
            // Any parse failure becomes error 4001 naming input_data.
            throw new SDPAPIException(4001, "input_data");
        }
    }

    /**
     * An entity of a module the product has not enabled (its licence) is not served.
     */
    public APIHandler getAPIHandler() throws SDPAPIException {
        // An entity with no module skips the check, and the check runs before the handler is
        // looked up.
        if (entity.getModule() != null && !APIFrameworkUtil.getApi().isModuleEnabled(entity.getModule())) {
            throw new SDPAPIException(4002);
        }
        return EntityLocator.getEntityHandler(entity);
    }

    /**
     * A call on several ids or with an array of beans.
     */
    public boolean isBulkOperation() {
        if (inputData == null) {
            return false;
        }
        // True for an ids list holding at least one id, or for input holding an array of beans; a
        // single bean is not bulk.
        return (inputData.getEntityIDs() != null && inputData.getEntityIDs().length > 0) || inputData.hasBeanArray();
    }

    public Object getTransientValue(String key) {
        return transientValues.get(key);
    }

    public void setTransientValue(String key, Object value) {
        transientValues.put(key, value);
    }

    public void appendEvent(Object event) {
        events.add(event);
    }

    public List<Object> getEvents() {
        // Returns the live list, so a caller's changes show up on this request.
        return events;
    }
}
