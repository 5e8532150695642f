/*
 * Loads the v2 declaration JSON once, when an instance is built, and answers each getter from that
 * object. Every map or list getter returns a new copy made from the loaded JSON, so a caller may
 * change it freely. A later change to the file is not seen by an existing instance. getReferEntity
 * returns an object held inside the declarations rather than a copy.
 */
package com.calvodex.servicedesk.sdpapi.v2.util;

import com.calvodex.servicedesk.sdpapi.v2.framework.APIDeclarationsInterface;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The v2 declarations of the service desk build, read from conf/api/v2-declarations.json under
 * server.home: one object per map ("refer_entities", "unique_validations", "cc_modules", ...)
 * and "allowed_includes". A map the file does not give is empty.
 */
public class SDPAPIDeclarationsUtil implements APIDeclarationsInterface {
    private static SDPAPIDeclarationsUtil instance = null;
    protected JSONObject declarations;

    /**
     * The constructor is protected so that a subclass reuses this loading. Any failure, such as a
     * missing file or bad JSON, is logged and leaves an empty object, so construction does not
     * throw and every getter then answers empty or null.
     */
    protected SDPAPIDeclarationsUtil() {
        try {
            // If server.home is not set, the path is ./conf/api/v2-declarations.json relative to
            // the working directory.
            File file = new File(System.getProperty("server.home", "."), "conf" + File.separator + "api" + File.separator + "v2-declarations.json");
            declarations = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.getLogger(SDPAPIDeclarationsUtil.class.getName()).log(Level.SEVERE, "Unable to load v2 declarations; all declaration maps will be empty", e);
            declarations = new JSONObject();
        }
    }

    public static synchronized SDPAPIDeclarationsUtil getInstance() {
        if (instance == null) {
            instance = new SDPAPIDeclarationsUtil();
        }
        return instance;
    }

    protected Map map(String name) {
        JSONObject obj = declarations.optJSONObject(name);
        // A name that is absent or not an object gives a new empty map. Otherwise toMap turns
        // nested objects and arrays into maps and lists, and the HashMap copy belongs to the
        // caller.
        return obj == null ? new HashMap() : new HashMap(obj.toMap());
    }

    public JSONObject getReferEntity(String dataKey) {
        JSONObject refer = declarations.optJSONObject("refer_entities");
        // Gives null when refer_entities or the key is missing.
        return refer == null ? null : refer.optJSONObject(dataKey);
    }

    public Map getReferEntityNameToIDMap() throws Exception {
        return map("refer_entities");
    }

    public Map getReferEntityDisplayJsonMap() throws Exception {
        return map("refer_entity_display");
    }

    public Map getEntityValidationTableDetailsMap() throws Exception {
        return map("entity_validations");
    }

    public Map getEntityValidationCustomCriteria() throws Exception {
        return map("entity_validation_criteria");
    }

    public Map getUniqueValidationTableDetailsMap() throws Exception {
        return map("unique_validations");
    }

    public Map getEntityDisplayJsonGetterMap() throws Exception {
        return map("entity_display");
    }

    public Map getCCNameToModuleNameMap() throws Exception {
        return map("cc_modules");
    }

    public List getAllowedIncludesList() throws Exception {
        JSONArray arr = declarations.optJSONArray("allowed_includes");
        return arr == null ? new ArrayList() : new ArrayList(arr.toList());
    }
}
