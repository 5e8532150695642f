/*
 * Enriches a saved list-view filter before it is returned. For each criterion it resolves the
 * dotted field path to a Field, attaches a localised display_value, and rewrites the values array
 * into {id, name} objects. Date and datetime values become objects named by their formatted
 * timestamp, reference-field values are looked up in bulk through the referenced entity's handler,
 * and $( placeholders are named through CustomFilterUtil. replaceValue runs after the date step
 * and skips entries already turned into objects, so the two passes never rewrite the same entry.
 * Update requests and calls with no current API request skip the whole pass, including the
 * superclass transform.
 */
package com.calvodex.sdpod.v3api.transformer;

import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.sdpod.v3api.APIContext;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.EntityOperation;
import com.calvodex.sdpod.v3api.ListInfo;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.DynamicField;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityFields;
import com.calvodex.sdpod.v3api.entity.EntityLocator;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.entity.FieldType;
import com.calvodex.sdpod.v3api.handler.EntityTransformer;
import com.calvodex.sdpod.v3api.handler.NavigationInfo;
import com.calvodex.sdpod.v3api.handlerimpl.PreDefaultEntityHandler;
import com.calvodex.sdpod.v3api.handlerimpl.UDFValueHandler;
import com.calvodex.servicedesk.customfilter.util.CustomFilterMetaDataUtil;
import com.calvodex.servicedesk.customfilter.util.CustomFilterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ListViewFilterTransformer extends EntityTransformer {

    public ListViewFilterTransformer(final Entity entity) {
        super(entity);
    }

    @Override
    public void transformEntityJSON(final EntityBeanObject entityJSON, ListInfo listInfo, Map additionalData, NavigationInfo navInfo) throws Exception {
        // When APIContext holds no request or the operation is UPDATE, the entity JSON is left
        // exactly as received.
        final APIRequest apiRequest = APIContext.getAPIRequest();
        if (apiRequest != null && !apiRequest.operation.equals(EntityOperation.UPDATE)) {
            final SDResourceBundle bnd = new SDResourceBundle(ServiceDeskUtil.getInstance().getUserId());
            final JSONArray criteriaJSON = entityJSON.getJSONArray("criteria");
            // Maps each API field path of the module to a pair whose left side is the
            // resource-bundle key used for the display name.
            HashMap<String, Pair<String, String>> apiFieldNameMap = CustomFilterMetaDataUtil.getInstance().getAPIFieldNameUINameMappings(entityJSON.getString("module"));
            for (int i = 0; i < criteriaJSON.length(); i++) {
                final JSONObject jsonObject = criteriaJSON.getJSONObject(i);
                String fieldString = jsonObject.getString("field");
                Field field = getFieldForXPath(entityJSON.getString("module"), fieldString);
                Object toRet = null;
                try {
                    // Prefers the translated label for the mapped key; if the bundle lookup
                    // throws, the raw key is shown instead, and a path absent from the map is
                    // shown as itself, e.g. an unmapped 'site.name' displays 'site.name'.
                    toRet = apiFieldNameMap.get(fieldString) != null ? bnd.getString(apiFieldNameMap.get(fieldString).getLeft()) : fieldString;
                } catch (Exception ignored) {
                    toRet = apiFieldNameMap.get(fieldString) != null ? ((Pair) apiFieldNameMap.get(fieldString)).getLeft() : fieldString;
                }

                jsonObject.put("display_value", toRet);
                List<String> values = null;
                // Only fields whose path resolves get their dates rewritten; an unresolved path
                // leaves field null and skips both this step and the reference lookup below.
                if (field != null && (field.getFieldType().equals(FieldType.DATE) || field.getFieldType().equals(FieldType.DATETIME))) {
                    // For the 'on' condition with exactly two values only the first timestamp
                    // survives: [1000, 2000] becomes [1000, {id:1000,...}] after the put and
                    // [{id:1000,...}] after the remove. Other lengths are left for replaceValue.
                    if (jsonObject.get("condition").equals("on")) {
                        JSONArray val = jsonObject.getJSONArray("values");
                        if (val.length() == 2) {
                            JSONObject temp = new JSONObject();
                            temp.put("id", val.getLong(0));
                            temp.put("name", ServiceDeskUtil.getDateAsString(Long.valueOf(val.getLong(0)), "true"));
                            val.put(1, temp);
                            val.remove(0);
                        }
                    } else {
                        JSONArray val = jsonObject.getJSONArray("values");
                        // Values containing "$" are placeholders, not timestamps, and are left
                        // alone. The first value is replaced in place, so [1000] becomes
                        // [{"id":1000,...}] and any later values are kept.
                        if (!val.getString(0).contains("$")) {
                            JSONObject temp = new JSONObject();
                            temp.put("id", val.getLong(0));
                            temp.put("name", ServiceDeskUtil.getDateAsString(Long.valueOf(val.getLong(0)), "true"));
                            val.put(0, temp);
                        }
                    }
                }
                JSONArray valuesJSON;
                // Raw ids of a reference field are resolved through the referenced entity's
                // handler, cast to PreDefaultEntityHandler, using the referenced entity's
                // identifier field as the lookup column.
                if (field != null && field.getRefEntity() != null) {
                    Field refEntityField = field.getRefEntity().getIdentifierField();
                    String fieldName = refEntityField.getName();
                    PreDefaultEntityHandler handler = (PreDefaultEntityHandler) EntityLocator.getEntityHandler(field.getRefEntity());
                    valuesJSON = jsonObject.getJSONArray("values");
                    values = new ArrayList();

                    // Placeholders are left out of the lookup; replaceValue later fills the
                    // non-placeholder slots in order, so partial j is paired with the j-th plain
                    // value by position.
                    for (int j = 0; j < valuesJSON.length(); ++j) {
                        if (!valuesJSON.getString(j).contains("$")) {
                            values.add(valuesJSON.getString(j));
                        }
                    }

                    JSONArray partialsArray = null;
                    // With no plain values the lookup is skipped and replaceValue gets null, so
                    // only placeholders are rewritten.
                    if (!values.isEmpty()) {
                        partialsArray = handler.getPartialData(values.toArray(), fieldName);
                    }

                    this.replaceValue(valuesJSON, partialsArray);
                } else {
                    valuesJSON = jsonObject.getJSONArray("values");
                    // Non-reference fields still pass through replaceValue so that $( placeholders
                    // get names; plain strings stay as they are.
                    this.replaceValue(valuesJSON, (JSONArray) null);
                }
            }

            // Runs only on the non-update path, after every criterion has been rewritten.
            super.transformEntityJSON(entityJSON, listInfo, additionalData, navInfo);
        }
    }

    /**
     * Drops a leading '$(' and the final character, so '$(today)' becomes 'today'; a string
     * without that prefix is returned unchanged.
     */
    private String removeParenthesis(final String vname) {
        if (vname.startsWith("$(")) {
            return vname.substring(vname.indexOf("$(") + 2, vname.length() - 1);
        }
        return vname;
    }

    /**
     * Rewrites values in place in one pass, with i over values and j over partials. JSONObjects
     * are skipped, strings containing '$(' become {id: the string, name: its i18n value}, and
     * every other entry takes the next partial, naming it by name, then title, then id. Once
     * partials is null or used up, remaining plain entries stay raw strings. Example: ["5",
     * "$(me)", "7"] with partials [{id:5,name:A}] gives [{5,A}, {$(me),...}, "7"].
     */
    private void replaceValue(final JSONArray values, final JSONArray partials) throws Exception {
        int j = 0;
        for (int i = 0; i < values.length(); ++i) {
            if (values.get(i) instanceof JSONObject) {
                continue;
            }
            if (values.getString(i).contains("$(")) {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", (Object) values.getString(i));
                jsonObject.put("name", (Object) CustomFilterUtil.getInstance().getI18NValue(this.removeParenthesis(values.getString(i))));
                values.put(i, (Object) jsonObject);
            }
            else {
                if (partials == null || partials.length() <= j) {
                    continue;
                }
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", (Object) partials.getJSONObject(j).getString("id"));
                if (partials.getJSONObject(j).has("name")) {
                    jsonObject.put("name", (Object) partials.getJSONObject(j).getString("name"));
                }
                else if (partials.getJSONObject(j).has("title")) {
                    jsonObject.put("name", (Object) partials.getJSONObject(j).getString("title"));
                }
                else {
                    jsonObject.put("name", (Object) partials.getJSONObject(j).getString("id"));
                }
                values.put(i, (Object) jsonObject);
                ++j;
            }
        }
    }

    /**
     * Only name and description are localised, by treating the value as a resource-bundle key; if
     * that lookup throws, the raw value is returned. Other fields go to the superclass, and a null
     * value is returned as null without either step.
     */
    @Override
    public Object getTransformedValue(final Field field, final Object value, final ListInfo listInfo) throws Exception {
        Object toRet = value;
        if (value != null) {
            if (!"name".equals(field.getName()) && !"description".equals(field.getName())) {
                toRet = super.getTransformedValue(field, value, listInfo);
            }
            else {
                final SDResourceBundle bnd = new SDResourceBundle(ServiceDeskUtil.getInstance().getUserId());
                try {
                    toRet = bnd.getString(value.toString());
                }
                catch (Exception ex) {}
            }
        }
        return toRet;
    }

    /**
     * Resolves a dotted path such as 'requester.site.name' one token at a time, ignoring 'old' and
     * 'new' tokens. The first token is looked up on the module's entity; each later one on the
     * previous field's referenced entity, among a UDF holder's dynamic fields, or on the same
     * entity for a group holder. Any token that cannot be resolved makes the method return null.
     */
    private Field getFieldForXPath(final String entity, final String varName) {
        final HashMap<String, Field> xPathFields = new HashMap<String, Field>();
        Field prev = xPathFields.get(varName);
        if (prev != null) {
            return prev;
        }
        final String[] tokens = varName.split("\\.");
        for (String token : tokens) {
            if (!token.equals("old")) {
                if (!token.equals("new")) {
                    if (prev == null) {
                        final Field currentField = EntityFields.getFieldByName(Entity.getByName(entity), token);
                        if (currentField == null) {
                            return null;
                        }
                        prev = currentField;

                    } else {
                        // A token under a UDF holder ends the walk with the matching dynamic field
                        // or null, so later tokens are not read. If loading the dynamic fields
                        // throws, the walk falls through to the reference and group checks below.
                        if (prev.isUDFFieldHolder()) {
                            try {
                                Map<String, Field> dynamicFields = UDFValueHandler.getDynamicFields(prev);
                                if (dynamicFields != null && dynamicFields.keySet().contains(token)) {
                                    DynamicField f = (DynamicField) dynamicFields.get(token);
                                    xPathFields.put(varName, f);
                                    return f;
                                }
                                return null;
                            } catch (Exception ex) {
                            }
                        }
                        Entity parentEntity = prev.getRefEntity();
                        if (parentEntity != null || (prev.isGroupHolder())) {
                            if (parentEntity != null) {
                                Field currentField = EntityFields.getFieldByName(parentEntity, token);
                                if (currentField == null) {
                                    return null;
                                }
                                prev = currentField;
                            } else {
                                Field currentField = EntityFields.getFieldByName(prev.getEntity(), token);
                                // Under a group holder the token must be a field of the same
                                // entity whose group resolves back to the holder itself; otherwise
                                // the path is rejected.
                                if (currentField == null || !prev.equals(EntityFields.getFieldByName(prev.getEntity(), currentField.getGroup()))) {
                                    return null;
                                }
                                prev = currentField;
                            }
                        }
                        else {
                            // A field that is neither a reference nor a group holder cannot have
                            // children, so any further token fails the path.
                            return null;
                        }
                    }
                }
            }
        }
        xPathFields.put(varName, prev);
        return prev;
    }
}
