/*
 * Serves the SDP API over HTTP by mapping each verb to an operation name and running it through
 * one of two pipelines. The main pipeline parses the URL path into an SDPAPIForm (entity, ids,
 * named operation, parent and grandparent), then authenticates, checks the client version, loads
 * input, runs the module executor and writes JSON from the form. When URL parsing throws, the
 * request goes to handleCall instead, which builds an APIRequest, answers 304 on a matching ETag
 * and otherwise delegates to an APIHandler. The static operationMap links the two pipelines by
 * turning the operation name into an EntityOperation.
 */
package com.calvodex.servicedesk.sdpapi.v2.servlet;

import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.reports.action.ReportRequestHandler;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.calvodex.sdpod.v3api.APIContext;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.APIResult;
import com.calvodex.sdpod.v3api.EntityOperation;
import com.calvodex.sdpod.v3api.SDPAPIException;
import com.calvodex.sdpod.v3api.etag.ETagStore;
import com.calvodex.sdpod.v3api.handler.APIHandler;
import com.calvodex.sdpod.v3api.message.EntityMessages;
import com.calvodex.servicedesk.framework.util.MessageUtil;
import com.calvodex.servicedesk.framework.util.SDHttpRequestWrapper;
import com.calvodex.servicedesk.sdpapi.util.SDPAPIAuthenticationUtil;
import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;
import com.calvodex.servicedesk.sdpapi.v2.framework.SDPAPIListUtil;
import com.calvodex.servicedesk.sdpapi.v2.framework.SDPAPIResponseConstructor;
import com.calvodex.servicedesk.sdpapi.v2.framework.SDPAPIV2ModuleExecutor;
import com.calvodex.servicedesk.sdpapi.v2.framework.SDPAPIValidations;
import com.calvodex.servicedesk.sdpapi.v2.util.SDPAPIV2CompatibilityUtil;
import com.calvodex.servicedesk.sdpapi.v2.util.SDPAPIV2Util;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDPAPIV2Servlet extends HttpServlet {
    private static Logger logger = Logger.getLogger(SDPAPIV2Servlet.class.getName());
    /**
     * Keys are exactly the operation strings passed by the doX methods, and only the handleCall
     * fallback reads this map, so a new operation name needs an entry here or the fallback
     * receives null.
     */
    private static HashMap<String, EntityOperation> operationMap = null; 

    static {
        operationMap = new HashMap<>();
        operationMap.put("GET", EntityOperation.GET);
        operationMap.put("add", EntityOperation.ADD);
        operationMap.put("update", EntityOperation.UPDATE);
        operationMap.put("delete", EntityOperation.DELETE);
    }

    /**
     * PUT, POST and DELETE below have the same shape, passing "update", "add" and "delete"; any
     * exception escaping doOperation ends in answerError.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        try {
            doOperation(request, response, "GET");
        } catch (Exception e) {
            answerError(response, e);
        }
    }

    public void doPut(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        try {
            doOperation(request, response, "update");
        } catch (Exception e) {
            answerError(response, e);
        }
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        try {
            doOperation(request, response, "add");
        } catch (Exception e) {
            answerError(response, e);
        }
    }

    public void doDelete(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        try {
            doOperation(request, response, "delete");
        } catch (Exception e) {
            answerError(response, e);
        }
    }

    /** Logs a failure of doOperation and answers 500 unless a reply was already sent. */
    private void answerError(HttpServletResponse response, Exception e) throws IOException {
        logger.log(Level.SEVERE, e.getMessage(), e);
        // sendError on an already committed response throws IllegalStateException, so the 500 is
        // only attempted while headers can still change.
        if (!response.isCommitted()) {
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }

    private void doOperation(HttpServletRequest request, HttpServletResponse response, String operation)
            throws Exception {
        // API v2 always has a formBean (SDForm) to store the shared informations across
        // different phases in frameworks
        SDPAPIForm apiForm = new SDPAPIForm(operation, 2);
        apiForm.setHttpRequest(request);

        // loading entity-specific details to apiForm from url
        try {
            // Any failure here, such as an unknown entity token or a rejected path, is not
            // reported as an error: the request is handed to handleCall with the matching
            // EntityOperation and the form is dropped. For example, a DELETE whose path has no v2
            // executor reaches handleCall with EntityOperation.DELETE.
            loadURLInputsToForm(request, apiForm);
        } catch (Exception ex) {
            handleCall(request, response, operationMap.get(operation));
            return;
        }

        // The order matters: loadInputFromRequest reads the module executor chosen during URL
        // parsing, and authentication runs before any input is read or module code is invoked.
        try {
            // auth token/api key check
            invokeUserAuthentication(request, response, apiForm);
            checkMCVersionCompatibility(request, response, apiForm);
            // validating and getting api input from request
            loadInputDataFromRequest(request, response, apiForm);
            // isV2Api is set only when the servlet path names sdpapiv2, so only those requests get
            // their input converted to the v3 shape before execution.
            if (apiForm.isV2Api()) {
                SDPAPIV2CompatibilityUtil.getInstance().convertV2ToV3InputFormat(apiForm);
            }
            invokeModuleExecutor(request, response, apiForm);
        } catch (Exception apiException) {
            // The exception is not rethrown, so writeOutputInResponse below still runs and the
            // client receives the failure as JSON built from the form.
            logger.log(Level.INFO, "Exception while processing api request. Message ---> " + apiException.getMessage());
            // storing the API Exception as validation message
            MessageUtil.getInstance().handleServiceDeskException(apiForm, apiException);

        }
        writeOutputInResponse(request, response, apiForm);

    }

    /**
     * Fallback pipeline for requests the v2 URL parser rejected; it never uses SDPAPIForm and
     * writes its own response through sendResponse or writeResponse.
     */
    private void handleCall(HttpServletRequest request, HttpServletResponse response, EntityOperation operation)
            throws ServletException, IOException {
        long startTime = System.currentTimeMillis();
        APIContext.storeAcceptsHeaderInfo(request);
        APIResult result = null;
        String entityName = null;
        // Each entry holds the milliseconds elapsed since startTime when a step finished, except
        // "start", which is the raw start time; the whole map is logged in the finally block.
        HashMap<String, Long> time = new HashMap<String, Long>();
        time.put("start", startTime);
        try {
            time.put("init", (System.currentTimeMillis() - startTime));

            APIRequest apiRequest = APIRequest.getInstance(request, response, operation);
            // fromClient is true only when neither TECHNICIAN_KEY nor AUTHTOKEN arrives as a
            // header or parameter.
            apiRequest.requestPolicy.fromClient = isRequestFromClient(request);

            SDResourceBundle bnd = new SDResourceBundle(request);
            apiRequest.setTransientValue("SDResourceBundle", bnd);

            if (apiRequest.entity == null) {
                throw new SDPAPIException(4007);
            }
            
            // Requests with a convenience operation name are checked per entity, id and that name;
            // a plain GET with an id is checked per entity and id; any other request leaves
            // validETag false and never gets an early 304.
            boolean validETag = false;
            String incomingETag = request.getHeader("If-None-Match");
            if (apiRequest.convenienceOperationName != null) {
                validETag = ETagStore.isETagValid(apiRequest.entity, apiRequest.entityId, apiRequest.convenienceOperationName, incomingETag);
            }
            else if (apiRequest.operation.equals(EntityOperation.GET) && apiRequest.entityId != null) {
                validETag = ETagStore.isETagValid(apiRequest.entity, apiRequest.entityId, incomingETag);
            }

            // A match answers 304 with no body before the handler runs, so the entity is never
            // fetched.
            if (validETag) {
                writeResponse(response, null, "application/json", HttpServletResponse.SC_NOT_MODIFIED, null);
                return;
            }
            time.put("got entityObj", (System.currentTimeMillis() - startTime));

            APIHandler handler = apiRequest.getAPIHandler();
            time.put("getting handler", (System.currentTimeMillis() - startTime));

            handler.handleAPICall(apiRequest);
            time.put("getting response obj", (System.currentTimeMillis() - startTime));
            // Internal fields are stripped only from plain entity results; results of convenience
            // operations are sent as the handler produced them.
            if ((apiRequest.convenienceOperationName == null || apiRequest.convenienceOperationName.trim().isEmpty()) && apiRequest.result != null) {
                apiRequest.result.removeInternalFields(apiRequest.entity);
            }
            sendResponse(request, response, apiRequest.result, operation);

        } catch (Exception ex) {
            // Any failure, including the SDPAPIException for a missing entity, becomes an
            // APIResult of failure messages, so the client gets a JSON error from sendResponse
            // rather than a container error page.
            logger.log(Level.SEVERE, ex.getMessage(), ex);
            EntityMessages messages = new EntityMessages();
            messages.addFailure(ex);
            result = new APIResult(entityName, messages);
            sendResponse(request, response, result, operation);
        } finally {
            time.put("after writing resonse", (System.currentTimeMillis() - startTime));
            // Being in finally, this clears the context stored at the start on the early 304
            // return and on the error path too.
            APIContext.clearThreadLocal();
            logger.info("time taken:" + time);
        }
    }
    /**
     * For each name the header is checked before the request parameter, and AUTHTOKEN is consulted
     * only when TECHNICIAN_KEY is absent.
     */
    private boolean isRequestFromClient(HttpServletRequest req) {
        String techKey = req.getHeader("TECHNICIAN_KEY") != null ? req.getHeader("TECHNICIAN_KEY") : req.getParameter("TECHNICIAN_KEY");
        if (techKey == null) {
            techKey = req.getHeader("AUTHTOKEN") != null ? req.getHeader("AUTHTOKEN") : req.getParameter("AUTHTOKEN");
        }
        return techKey == null;
    }

    private void invokeUserAuthentication(HttpServletRequest request, HttpServletResponse response, SDPAPIForm apiForm)
            throws Exception {
        // Non-login entities that fail hasNonloginAuthorization are not rejected here; they fall
        // through to the normal token check below, which decides the outcome.
        if (apiForm.isNonLoginEntity()) {
            // some onboarding apis dont have auth token or api key so we allow guest users to access these apis
            Boolean isAuthenticated = apiForm.getModuleExecutor().hasNonloginAuthorization(apiForm);

            if (isAuthenticated) {
                // guest is allowed here (can't add files in api v2 if authtoken is not given as
                // of now)
                logger.log(Level.FINE, "Api request passed through the non login-authentication");
                return;
            }
        }

        // rest api service token check happens here
        SDPAPIAuthenticationUtil.getInstance().invokeApiAuthentication(request, response, apiForm, "json");

        logger.log(Level.FINE, "Api request passed through the authentication");
    }

    private void loadURLInputsToForm(HttpServletRequest request, SDPAPIForm apiForm) throws Exception {
        // The first character of the servlet path is dropped before the case-insensitive
        // comparison, so /SDPAPIV2 also marks v2; every other path leaves the flag unset.
        if ("sdpapiv2".equalsIgnoreCase(request.getServletPath().substring(1))) {
            // indicates that the incoming API is api v2
            apiForm.setIsV2Api(true);
        }

        // getting the entity id in case of multiple entity ids
        apiForm.setEntityIDs(request.getParameter("ids"));

        // client is sending custom header for mobile api
        String requestFrom = request.getHeader("requestFrom");
        if ("sdpmobilenative".equalsIgnoreCase(requestFrom)) {
            apiForm.setMobileClient(Boolean.TRUE);
        }

        // processing the url-tokens and get details of entity id, entity name, operation
        // name and parent entity ids by iterating through the url tokens
        loadURLTokensToForm(request, apiForm);

        // in case of "GET" operation, http verb will be the same for get and get_all
        // operation so if entity id is null then perform "GET_ALL"
        if ("GET".equals(apiForm.getOperationName()) && apiForm.getEntityID() == null && apiForm.getEntityIDs().size() == 0) {
            // Example: a GET on requests with no ids parameter becomes GET_ALL, while requests/5
            // or a request carrying ids stays GET.
            apiForm.setOperationName("GET_ALL");
        }
        // The chosen executor has the last word on the raw path info; a rejection throws the
        // invalid-URL exception, which doOperation turns into the handleCall fallback.
        if (!apiForm.getModuleExecutor().isValidAPIRequest(request.getPathInfo())) {
            throwInvalidURLException();
        }
    }

    private void loadURLTokensToForm(HttpServletRequest request, SDPAPIForm apiForm) throws Exception {
        // logic to load the url API input from request
        List urlTokenList = SDPAPIV2Util.getInstance().getV2URLTokensAsList(request.getPathInfo(), apiForm);
        // For v2 requests whose path includes worklog_newform, the separate worklog token is
        // dropped so it is not parsed as an entity or parent token.
        if (apiForm.isV2Api() && urlTokenList.contains("worklog_newform")) {
            urlTokenList.remove("worklog");
        }
        int urlLength = urlTokenList.size();
        // An empty path, or one that combines asset_loans with history, is rejected before any
        // parsing.
        if (urlLength == 0 || (urlTokenList.contains("asset_loans") && urlTokenList.contains("history"))) {
            throwInvalidURLException();
        }

        // Entity parsing must run first: loadParentTokensToForm removes the entity, id and
        // operation tokens found here and treats what remains as parent tokens.
        loadEntityOperationTokensToForm(urlTokenList, urlLength, apiForm);

        loadParentTokensToForm(apiForm, urlTokenList);

    }
    
    private List restrictedApisForV3() throws Exception {
        ArrayList<String> restrictedApiList = new ArrayList<String>();
        return restrictedApiList;
    }

    private void loadEntityOperationTokensToForm(List urlTokenList, int urlLength, SDPAPIForm apiForm) throws Exception {
        // urlLength serves as a cursor moving from the last token toward the first; this decrement
        // points it at the last token.
        --urlLength;
        // getting the entity from url token
        String token = (String) urlTokenList.get(urlLength);

        // A non-numeric last token on a GET is looked up under GET_ALL first, and the operation
        // reverts to GET only when no executor is found for it.
        if ("GET".equals(apiForm.getOperationName()) && !StringUtil.isNumeric(token)) {
            // controller configurations for components/get_types is in get-all operation
            apiForm.setOperationName("GET_ALL");
            if (!hasModuleExecutor(apiForm, token)) {
                // this block is executed while performing get operation on module options
                apiForm.setOperationName("GET");
            }
        }
        // hasModuleExecutor also stores the executor it finds on the form, so every successful
        // lookup in this method replaces the form's executor with the one for the token tested.
        if (hasModuleExecutor(apiForm, token)) {
            // executor available for apiName, so this is the entity we are looking for
            if (restrictedApisForV3().contains(token) && !apiForm.isV2Api()) {
                throw MessageUtil.getInstance().constructSDException("sdp.api.module.notsupported.version");
            }
            apiForm.setEntity(token);
            
        } else if (urlLength > 0) {
            // possibility for entity id or operation
            if (StringUtil.isNumeric(token)) { // for sure that is id

                // A numeric last token is the entity id and the token before it may name the
                // entity; for requests/5, id 5 is stored and requests becomes the entity if it has
                // an executor.
                apiForm.setEntityID(Long.parseLong(token));
                if (urlLength < 1) {
                    throwInvalidURLException(); // could be api/component/1
                }
                --urlLength;
                if (hasModuleExecutor(apiForm, (String) urlTokenList.get(urlLength))) {
                    apiForm.setEntity((String) urlTokenList.get(urlLength));
                }
                // operation according to http verb GET,POST,PUT, having entity for operation
            } else {
                // for sure this is an operation, since we found an url name and already checked
                // for id and executor
                apiForm.setSophisticatedOperation(token);
                // Besides the operation token there must be at least two tokens before it, so the
                // cursor has room for an id and an entity.
                if (urlLength < 2 || (apiForm.getEntityIDs().size() > 0 && urlLength < 1)) {
                    throwInvalidURLException(); // could be get_ids for submit/assign/merge operations
                }
                // Trace for a PUT to requests/5/close where only requests has an executor: close
                // is the operation, the cursor moves to 5, which is numeric and becomes the entity
                // id, then to requests, which becomes the entity. When the ids parameter supplied
                // ids, no id token is consumed and the entity is read from the token just before
                // the operation.
                if (apiForm.getEntityIDs().size() == 0) {
                    --urlLength;
                    if (StringUtil.isNumeric((String) urlTokenList.get(urlLength))) {
                        apiForm.setEntityID(Long.parseLong((String) urlTokenList.get(urlLength)));
                    } else {
                        throwInvalidURLException();
                    }
                }
                --urlLength;
                if (hasModuleExecutor(apiForm, (String) urlTokenList.get(urlLength))) {
                    apiForm.setEntity((String) urlTokenList.get(urlLength));
                }

            }

        } // else takes care for non named entityname - api/1 and module options
        
        // without an executor this is a module options request (/api/1/module_options), so no id check
        if (apiForm.getModuleExecutor() != null && !check_If_EntityIdRequired(apiForm)) {
            // check_If_EntityIdRequired returns false when the executor's submit action needs ids
            // that were not supplied, so the request fails with the id-required message.
            throw MessageUtil.getInstance().constructSDException("sdp.api.validation.id.required");
        }
    }
    
    /**
     * Example: for notes/3 under requests/7 the tokens requests, 7, notes, 3 lose notes and 3,
     * leaving requests and 7 as parent entity and parent id; four leftovers add a grandparent pair
     * ahead of the parent pair.
     */
    private void loadParentTokensToForm(SDPAPIForm apiForm, List urlTokenList) throws Exception {
        // removing the already parsed tokens to find out parent module and parent id if we have any
        urlTokenList.remove(apiForm.getEntity());
        if (apiForm.getEntityID() != null) {
            // The id is removed at its last position because the parser read it from the end of
            // the path, not from the front.
            urlTokenList.remove(urlTokenList.lastIndexOf(apiForm.getEntityID().toString()));
        }
        if (apiForm.getSophisticatedOperation() != null) {
            urlTokenList.remove(apiForm.getSophisticatedOperation());
        }
        //TODO validate grandparent hierarchy requirement
        int urlLength = urlTokenList.size();
        if (urlLength > 0) {
            // Leftovers must be name/id pairs read from the end: two tokens give a parent, four
            // give a grandparent and a parent, and any other count is an invalid URL.
            if (urlLength != 2 && urlLength != 4) {
                throwInvalidURLException(); // can only have parent and/or grandparent, operationtype
            }
            --urlLength;
            String token = (String) urlTokenList.get(urlLength);
            if (StringUtil.isNumeric(token)) {
                apiForm.setParentEntityID(Long.parseLong(token));
            } else {
                throwInvalidURLException();
            }
            --urlLength;
            apiForm.setParentEntity((String) urlTokenList.get(urlLength));
            
            if (urlLength > 0) {
                --urlLength;
                token = (String) urlTokenList.get(urlLength);
                if (StringUtil.isNumeric(token)) {
                    apiForm.setGrandParentId(Long.parseLong(token));
                } else {
                    throwInvalidURLException();
                }
                --urlLength;
                apiForm.setGrandParent((String) urlTokenList.get(urlLength));
            }
        }
    }
    
    /**
     * Besides answering whether an executor exists for the token, stores it on the form when
     * found; a false result leaves the form's current executor as it was.
     */
    private boolean hasModuleExecutor(SDPAPIForm apiForm, String token) throws Exception {
        SDPAPIV2ModuleExecutor v2Executor = SDPAPIV2Util.getInstance().getV2APIModuleExecutor(token, apiForm);
        if (v2Executor != null) {
            // stores the corresponding module executor for the entity
            apiForm.setModuleExecutor(v2Executor);
            return true;
        }
        return false;
    }

    /**
     * Declared like a normal method but always throws, so callers never continue past a call to
     * it.
     */
    private void throwInvalidURLException() throws Exception {
        throw MessageUtil.getInstance().constructSDException("sdp.api.validation.url.invalid");
    }

    /**
     * Returns false only when no ids were supplied, the submit action is listed as needing ids,
     * and either no entity was parsed or the action is not also listed as needing a single id.
     * Example: an action found only in the ids list, called without ids, gives false; the same
     * action also in the id list, with an entity parsed, gives true.
     */
    private boolean check_If_EntityIdRequired(SDPAPIForm apiForm) throws Exception {
        String submitAction = apiForm.getModuleExecutor().getSubmitAction();

        ArrayList idRequiredSubmitActions = new ArrayList(
                Arrays.asList(apiForm.getModuleExecutor().getIDRequiredSubmitAction()));
        ArrayList idsRequiredSubmitActions = new ArrayList(
                Arrays.asList(apiForm.getModuleExecutor().getIDsRequiredSubmitAction()));
            
        boolean idRequired = idRequiredSubmitActions.contains(submitAction);
        boolean idsRequired = idsRequiredSubmitActions.contains(submitAction);

        if (apiForm.getEntityIDs().size() == 0 && idsRequired) {
            if ((apiForm.getEntity() == null) || !(idRequired)) {
                return false;
            }

        }
        return true;

    }

    private void checkMCVersionCompatibility(HttpServletRequest request, HttpServletResponse response,
            SDPAPIForm apiForm) throws Exception {
        // storing the mc version requested
        apiForm.setClientVersion(request.getHeader("App_Version"));
        // Only requests carrying App_Version are checked; the form turns the header text into a
        // Long, and a rejection surfaces through doOperation as a message on the form.
        Long clientVersion = apiForm.getClientVersion();
        if (clientVersion == null) {
            // clientVersion will be coming null if web or desktop client is making the
            // request, no need to perform compatibility check
            return;
        }
        if (clientVersion < 4000) {
            // any sdp mc version will be available in the versions data table,
            // so we added a default client version to do the desktop client compatibility
            // check.We need to have tight control over the sdp mc version though
            throw MessageUtil.getInstance().constructSDException("sdp.api.v2.version.notcompatible");
        }
    }

    private void loadInputDataFromRequest(HttpServletRequest request, HttpServletResponse response, SDPAPIForm apiForm)
            throws Exception {
        // Reads the raw input string first, then hands it to SDPAPIV2Util to load as a JSON array
        // before populateEntityDetailsInInput runs on the same form.
        String inputString = loadInputFromRequest(request, apiForm);
        SDPAPIV2Util.getInstance().loadEntityInputAsJsonArray(apiForm, inputString);
        SDPAPIV2Util.getInstance().populateEntityDetailsInInput(apiForm);
    }

    private String loadInputFromRequest(HttpServletRequest request, SDPAPIForm apiForm) throws Exception {

        // The wrapper is created and file upload initialised with the executor's attachment module
        // before the payload or any parameter is read, so every input read below goes through the
        // wrapper.
        apiForm.setHttpWrapper(new SDHttpRequestWrapper(request, apiForm));

        String attachmentModuleName = apiForm.getModuleExecutor().getAttachmentModuleName();
        apiForm.getHttpWrapper().initFileUpload(attachmentModuleName);

        String payloadString = apiForm.getHttpWrapper().getPayloadString();
        String requestFrom = request.getHeader("requestFrom");

        String inputString = "";
        String inputDataKey = "sdpmobilenative".equals(requestFrom) ? 
                "data" : "INPUT_DATA";

        // A non-empty body wins; otherwise the parameter data is read for the sdpmobilenative
        // client and INPUT_DATA for all others, with lowercase input_data as the last choice. The
        // result can be null when none of these is present.
        if (payloadString != null && !"".equals(payloadString)) {
            inputString = payloadString;
        } else {
            inputString = apiForm.getHttpWrapper().getParameter(inputDataKey);
            if (inputString == null || "".equals(inputString)) {
                inputString = apiForm.getHttpWrapper().getParameter("input_data");
            }
        }
        return inputString;
    }

    private void invokeModuleExecutor(HttpServletRequest request, HttpServletResponse response, SDPAPIForm apiForm)
            throws Exception {
        SDPAPIV2ModuleExecutor moduleExecutor = apiForm.getModuleExecutor();
        Boolean isValidationNeeded = moduleExecutor.isValidationNeeded();
        Boolean validationSuccess = Boolean.TRUE;
        // Validation runs only when the executor asks for it, and a false result means neither the
        // list dispatcher nor the executor's operation is invoked.
        if (isValidationNeeded) {
            validationSuccess = SDPAPIValidations.getInstance().invokeAPIInputValidation(apiForm);
        }
        if (validationSuccess) {
            // checks whether the corresponding moduleExecutor contains any List Dispatch Mapping
            if (moduleExecutor.getListDispatchMapping() != null) {
                // Executors with a list dispatch mapping are served by SDPAPIListUtil with the raw
                // request and response instead of invokeOperation.
                SDPAPIListUtil.getInstance().listDispatcher(request, response, apiForm);
            } else {
                moduleExecutor.invokeOperation();
            }
        }
    }

    private void writeOutputInResponse(HttpServletRequest request, HttpServletResponse response, SDPAPIForm apiForm)
            throws Exception {
        try {
            // For multipart responses the first object in the entity's output array is checked;
            // when it has a filePath, that file is sent as an attachment named by fileName and the
            // method returns before JSON construction and before attachment cleanup.
            if (apiForm.getIsMultipartResponse()) {
                JSONObject detailsJson = ((JSONArray) apiForm.getOutputJson().get(apiForm.getEntity())).getJSONObject(0);
                if (detailsJson.has("filePath")) {
                    String filePath = (String) detailsJson.get("filePath");
                    ReportRequestHandler rrHandler = new ReportRequestHandler();
                    rrHandler.sendAttachement(filePath, request, response , (String) detailsJson.get("fileName"));
                    return;
                }
            }
            SDPAPIResponseConstructor.getInstance().invokeResponseConstruction(apiForm);
            writeOutput(apiForm.getResponseOutput().toString(), response);

            // Cleanup runs only after the JSON has been written, so an exception earlier in this
            // block skips it.
            AttachmentUtil.getInstance().cleanupAPIAttachments(apiForm);
        } catch (Exception e) {
            // Any failure while building or writing the JSON is answered with this plain message,
            // and the stack trace goes to standard error rather than the logger.
            writeOutput("Error occured while constructing response", response);
            e.printStackTrace();
        }

    }

    private void writeOutput(String output, HttpServletResponse response) throws Exception {
        // The encoding is set before getWriter is called, since the servlet API ignores
        // setCharacterEncoding once the writer has been obtained.
        response.setHeader("Content-Type", "application/json");
        response.setCharacterEncoding("UTF-8");
        PrintWriter pout = response.getWriter();
        pout.print(output);
    }
    
    private void sendResponse(HttpServletRequest request, HttpServletResponse response,
            APIResult result, EntityOperation operation) {
        // 200 is only a default: a null result, or a result without JSON, writes nothing at all
        // and leaves the response to the container.
        int responseCode = HttpServletResponse.SC_OK;
        if (result != null) {
            responseCode = result.getFinalHttpStatusCode(operation);
            JSONObject responseJsonObj = result.getResultJSON(operation);
            if (responseJsonObj != null) {
                try {
                    
                    String incomingETag = request.getHeader("If-None-Match");
                    String responseETag = result.er.getETag();
                    // A client ETag equal to the result's ETag turns the status into 304, and
                    // writeResponse then sends headers only, dropping the JSON built above.
                    if (incomingETag != null && incomingETag.equals(responseETag)) {
                        responseCode = HttpServletResponse.SC_NOT_MODIFIED;
                    }
                    writeResponse(response, responseJsonObj.toString(), "application/json", responseCode, result.er.getETag());
                } catch (Exception ex) {
                    logger.log(Level.SEVERE, ex.getMessage(), ex);
                }
            }

        }
    }
    private void writeResponse(HttpServletResponse response, String result, String contentType, int responseCode, String etag) throws Exception {
        response.setContentType(contentType);
        response.setCharacterEncoding("UTF-8");

        response.setStatus(responseCode);

        // A 304 gets the revalidation header but no ETag header and no body.
        if (responseCode == HttpServletResponse.SC_NOT_MODIFIED) {
            response.setHeader("Cache-control", "private,no-cache,max-age=0,must-revalidate");
            return;
        }
        // Caching headers are added only when an ETag exists, which lets the client revalidate
        // with If-None-Match on its next request.
        if (etag != null && !etag.isEmpty()) {
            response.setHeader("Cache-control", "private,no-cache,max-age=0,must-revalidate");
            response.setHeader("ETag", etag);
        }

        PrintWriter pout = null;
        try {
            pout = response.getWriter();
            pout.print(result);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
        } finally {
            // The writer is closed here, which completes the response, so nothing more can be
            // written after writeResponse returns.
            if (pout != null) {
                try {
                    pout.close();
                } catch (Exception ex) {
                    logger.log(Level.SEVERE, ex.getMessage(), ex);
                }
            }
        }
    }

}
