/*
 * Validates and normalizes the input of an API request held in an SDPAPIForm before the request's
 * module executor acts on it. Each check adds error status messages to the form and then throws
 * ServiceDeskException if anything failed, so callers stop at the first check that finds a
 * problem. Type validation walks each input JSON object against the executor's field-type map. It
 * recurses into sub-sections, sub-entities and UDF fields, and rewrites accepted values in place
 * to canonical forms such as Long, Boolean or resolved IDs. Referenced entities are checked in
 * bulk beforehand, so each attribute check only compares its IDs against the set that failed.
 * Category/subcategory/item and site/group/technician are validated as dependent chains, where
 * each lookup is scoped by the parent ID resolved just before it. All shared helpers are static
 * and assigned by getInstance, so that call must come first.
 */
package com.calvodex.servicedesk.sdpapi.v2.framework;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.framework.form.StatusMessageForm;
import com.calvodex.servicedesk.framework.util.MessageUtil;
import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;
import com.calvodex.servicedesk.sdpapi.v2.util.SDPAPIV2Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton validator with no per-request fields; everything request-specific is read from and
 * written to the SDPAPIForm passed to each method.
 */
public class SDInputValidations {

	private static final Logger LOGGER = Logger.getLogger(SDInputValidations.class.getName());
	/**
	 * Assigned once by getInstance, together with the helper fields below; until then they are all
	 * null.
	 */
	private static SDInputValidations sdInputValidation = null;
	private static MessageUtil messageUtil = null;
	private static SDPAPIV2Util apiUtil = null;
	private static ServiceDeskUtil sdUtil = null;
	private static APIReferEntityInterface referEntityUtil = null;
	private static APIDeclarationsInterface apiDeclUtil = null;
	/**
	 * Maps the form's entity name to the module string passed to site lookups; any entity not
	 * listed here yields null for that argument.
	 */
	private static Map<String, String> entityVsSiteModule = new HashMap<>();

	static {
		entityVsSiteModule.put("requests", "SDP_REQUEST");
		entityVsSiteModule.put("requestsold", "SDP_REQUEST");
		entityVsSiteModule.put("projects", "SDP_REQUEST");
		entityVsSiteModule.put("project_templates", "SDP_REQUEST");
		entityVsSiteModule.put("request_templates", "SDP_REQUEST");
	}
	
	/**
	 * Synchronized so that two first callers cannot both build the instance and its helpers; later
	 * calls just return the cached instance.
	 */
	public static synchronized SDInputValidations getInstance() throws Exception {
		if (sdInputValidation == null) {
			sdInputValidation = new SDInputValidations();
			messageUtil = MessageUtil.getInstance();
			sdUtil =  ServiceDeskUtil.getInstance();
			apiUtil = SDPAPIV2Util.getInstance();
			referEntityUtil = apiUtil.getReferEntityUtilInstance();
			apiDeclUtil = apiUtil.getDeclarationsUtilInstance();
		}
		return sdInputValidation;
	}

	/**
	 * Collects requested field names that are not keys of the executor's field-type map into a
	 * comma-joined string, for example "foo," when ["subject","foo"] is requested and only subject
	 * is known. It reports that string and throws. Otherwise default fields are merged in for GET,
	 * or used outright when nothing was requested, and the result is stored back on the form.
	 */
	protected void checkFieldsRequired(SDPAPIForm apiForm) throws Exception {
		List apiFormFieldsRequired = apiForm.getFieldsRequired();
		boolean hasFailed = false;
		if (apiFormFieldsRequired.size() > 0) {
			Map fieldTypeMap = apiForm.getModuleExecutor().getFieldTypeMap();
			String failedKeys = "";
			for (Object field : apiFormFieldsRequired) {
                // Requested fields are matched against the same field-type map that type
                // validation uses, so only declared attributes can be asked for.
                if (!fieldTypeMap.containsKey((String) field)) {
					hasFailed = true;
                    failedKeys = failedKeys + (String) field + ",";
				}
			}
			if (hasFailed) {
                LOGGER.log(Level.INFO, "fields_required" + "[" + failedKeys + "]");
				List paramsList = new LinkedList();
				paramsList.add(failedKeys);
                apiForm.addOperationStatus("0",
                        messageUtil.constructMSGForm("error", "sdp.api.validation.invalid", paramsList));
                throw new ServiceDeskException();
			}
		}
		// GET adds the default fields even when the caller listed some; other operations get the
		// defaults only when the requested list is empty.
		if ("GET".equals(apiForm.getOperationName()) || apiFormFieldsRequired.size() == 0) {
			List moduleExecutorFieldsRequired = Arrays.asList(apiForm.getModuleExecutor().getDefaultFields());
			if (moduleExecutorFieldsRequired == null) {
                throw messageUtil.constructSDException("sdp.api.fieldsrequired.notfound");
			}
			if (!apiFormFieldsRequired.isEmpty()) {
				apiFormFieldsRequired.addAll(moduleExecutorFieldsRequired);
			} else {
				apiFormFieldsRequired = moduleExecutorFieldsRequired;
			}
		}
		apiForm.setFieldsRequired(apiFormFieldsRequired);
	}

	/**
	 * Starts from the default list_info and overlays each caller value that passes validation, so
	 * keys the caller omits keep their defaults. Invalid attribute names from every sub-check are
	 * collected and reported together as one message before throwing. The form receives the merged
	 * object only when nothing failed.
	 */
	protected void checkListInfo(SDPAPIForm apiForm) throws Exception {
		JSONObject finalListInfo = SDPAPIListUtil.getInstance().getDefaultListInfo();
		List failedAttributes = new LinkedList();
        if (apiForm.getListInfoJson() != null) {
			JSONObject apiListInfo = apiForm.getListInfoJson();
            checkNumericListInfoField(apiListInfo, finalListInfo, failedAttributes, apiForm);
            checkSearchSortListInfoFields(apiListInfo, finalListInfo, failedAttributes, apiForm);
            // filter and search_string are copied across as given, without validation.
            if (apiListInfo.has("filter")) {
                finalListInfo.put("filter", apiListInfo.get("filter"));
            }
            if (apiListInfo.has("search_string")) {
                finalListInfo.put("search_string", apiListInfo.get("search_string"));
            }
            if (apiListInfo.has("get_total_count")) {
                // validateBoolean accepts a Boolean or the exact strings "true"/"false", and first
                // rewrites the value in apiListInfo to a Boolean.
                if (validateBoolean("get_total_count", apiListInfo)) {
                    finalListInfo.put("get_total_count", apiListInfo.getString("get_total_count"));
                } else {
                    failedAttributes.add("get_total_count");
                }
            }
        }
		if (failedAttributes.size() > 0) {
			List paramsList = new LinkedList();
			paramsList.add(failedAttributes.toString());
            apiForm.addOperationStatus("0",
                    messageUtil.constructMSGForm("error", "sdp.api.validation.invalid", paramsList));
            throw new ServiceDeskException();
		}
		apiForm.setListInfoJson(finalListInfo);
	}

	/**
	 * Validates the paging keys and derives the row count. row_count takes precedence over
	 * end_index and is capped at 250. When only end_index is given, the row count is end_index -
	 * start_index + 1, with start_index defaulting to 1; for example start 11 and end 30 give 20
	 * rows. Failures are added to failedAttributes rather than thrown.
	 */
	private void checkNumericListInfoField(JSONObject apiListInfo, JSONObject finalListInfo, List failedAttributes,
			SDPAPIForm apiForm) throws Exception {
		Boolean hasStartIndex = apiListInfo.has("start_index");
		// Only the exact string "0" skips validation here; a numeric 0 still goes through
		// checkNumeric and is accepted as non-negative.
		if (hasStartIndex && !"0".equals(apiListInfo.get("start_index"))) {
            // With throwException false, checkNumeric returns false for non-numeric or negative
            // input, and on success replaces the value in apiListInfo with a Long.
            if (checkNumeric("start_index", apiListInfo, false)) {
                finalListInfo.put("start_index", apiListInfo.getString("start_index"));
            } else {
                failedAttributes.add("start_index");
            }
		}
        if (apiListInfo.has("row_count")) {
            if (checkNumeric("row_count", apiListInfo, false)) {
                // Cap example: row_count 500 stores "250" and sets 250 on the form, while
                // row_count 40 passes through unchanged.
                finalListInfo.put("row_count",
                        Long.parseLong(apiListInfo.getString("row_count")) < 250
                                ? apiListInfo.getString("row_count") : "250");
                apiForm.setRowCount(Long.parseLong(apiListInfo.getString("row_count")) < 250
                        ? Long.parseLong(apiListInfo.getString("row_count")) : Long.parseLong("250"));
            } else {
                failedAttributes.add("row_count");
            }
        } else if (apiListInfo.has("end_index")) {
            if (checkNumeric("end_index", apiListInfo, false)) {
                // end_index is rejected when a valid start_index exceeds it, for example start 50
                // and end 10. If start_index already failed, end_index is neither copied nor
                // reported.
                if (hasStartIndex && !failedAttributes.contains("start_index")
                        && Long.parseLong(apiListInfo.getString("start_index")) > Long
                        .parseLong(apiListInfo.getString("end_index"))) {
                    failedAttributes.add("end_index");
                } else if (!failedAttributes.contains("start_index")) {
                    // getLong works on both values because checkNumeric has already stored them as
                    // Longs.
                    Long rowCount = apiListInfo.getLong("end_index")
                            - (hasStartIndex ? apiListInfo.getLong("start_index") : 1) + 1;
                    finalListInfo.put("end_index", apiListInfo.getString("end_index"));
                    finalListInfo.put("row_count", rowCount);
                    apiForm.setRowCount(rowCount);
                }
            } else {
                failedAttributes.add("end_index");
            }
        }
	}

	/**
	 * sort_field must be a declared field. sort_order accepts asc, desc, a or d in any case and is
	 * stored as "A" or "D". Every search_fields key must be declared, and each value must then
	 * pass basic type checks. Any exception in the search_fields block, including a value that is
	 * not a JSON object, records the attribute "search_fields".
	 */
	private void checkSearchSortListInfoFields(JSONObject apiListInfo, JSONObject finalListInfo, List failedAttributes,
			SDPAPIForm apiForm) throws Exception {
		SDPAPIV2ModuleExecutor moduleExecutor = apiForm.getModuleExecutor();
		Map attributeTypeMap = moduleExecutor.getFieldTypeMap();
        if (apiListInfo.has("sort_field")) {
            if (attributeTypeMap.containsKey(apiListInfo.get("sort_field"))) {
                finalListInfo.put("sort_field", apiListInfo.getString("sort_field"));
            } else {
                failedAttributes.add("sort_field");
            }
        }
        if (apiListInfo.has("sort_order")) {
            boolean validSO = "asc".equalsIgnoreCase(apiListInfo.getString("sort_order"))
                    || "desc".equalsIgnoreCase(apiListInfo.getString("sort_order"));
            validSO = validSO
                    || "a".equalsIgnoreCase(apiListInfo.getString("sort_order"))
                    || "d".equalsIgnoreCase(apiListInfo.getString("sort_order"));
			if (validSO) {
                // Every accepted spelling that starts with a or A means ascending; the only others
                // are d and desc.
                boolean isAscending = apiListInfo.getString("sort_order").startsWith("a")
                        || apiListInfo.getString("sort_order").startsWith("A");
                finalListInfo.put("sort_order", isAscending ? ("A") : ("D"));
			} else {
                failedAttributes.add("sort_order");
			}
        }
        if (apiListInfo.has("search_fields")) {
			JSONObject searchFields = null;
			try {
                searchFields = apiListInfo.getJSONObject("search_fields");
				Iterator<?> keys = searchFields.keys();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					if (!attributeTypeMap.containsKey(key)) {
                        // Thrown only to reach the catch below, which turns an unknown search key
                        // into a "search_fields" failure.
                        throw messageUtil.constructSDException("sdp.api.searchfields.invalid");
					}
				}
				// On a type failure, checkSearchFields has already added a detailed
				// "search_fields[...]" entry, so nothing is copied here.
				if (checkSearchFields(searchFields, attributeTypeMap, apiForm, failedAttributes)) {
                    finalListInfo.put("search_fields", searchFields);
				}
			} catch (Exception ex) {
                failedAttributes.add("search_fields");
			}
		}
        if (apiListInfo.has("search_string")) {
            finalListInfo.put("search_string", apiListInfo.get("search_string"));
        }
	}

	/**
	 * Runs validateInputDataJson in basic-types mode with an empty entity map, so entity
	 * references and allowed-value lists are not checked. Failed names are joined with ", ", so
	 * failures a and b give the entry "search_fields[a, b, ]".
	 */
	private boolean checkSearchFields(JSONObject searchFields, Map searchFieldsTypeMap, SDPAPIForm apiForm,
			List failedAtributes) throws Exception {
		List failedSearchFieldInputAttributes = validateInputDataJson(searchFields, null, searchFieldsTypeMap, apiForm,
				new JSONObject(), true);
		String failedKeys = "";
		boolean hasFailed = false;
		for (int i = 0; i < failedSearchFieldInputAttributes.size(); i++) {
			hasFailed = true;
            failedKeys = failedKeys + failedSearchFieldInputAttributes.get(i) + ", ";
		}
		if (hasFailed) {
            LOGGER.log(Level.INFO, "search_fields" + "[" + failedKeys + "]");
            failedAtributes.add("search_fields" + "[" + failedKeys + "]");
			return false;
		}
		return true;
	}

	/**
	 * Gathers referenced entity IDs from all input objects, grouped by entity type, and checks
	 * each group for existence. It returns an object keeping only the types that have missing IDs,
	 * each mapped to those IDs; an empty result means every reference resolved.
	 */
	private JSONObject invokeEntityValidation(SDPAPIForm apiForm) throws Exception {
		Map fieldTypeMap = apiForm.getModuleExecutor().getFieldTypeMap();
		JSONObject entitiesObj = apiUtil.getEntitiesJsonFromInput(apiForm.getEntityInputArray(), fieldTypeMap,
				apiForm);
		if (entitiesObj.length() == 0) {
			return entitiesObj;
		}
		JSONObject jsonObject = entitiesObj;
		// Iterates over a copy, because entries of entitiesObj are removed or replaced inside the
		// loop.
		Iterator iter = new JSONObject(jsonObject, JSONObject.getNames(jsonObject)).keys();
		while (iter.hasNext()) {
			String entity = (String) iter.next();
			JSONArray failedIDs = new JSONArray();
            // The existence check is skipped only for Entity_Request references in an attachments
            // GET_ALL request; those entries keep an empty failed array and are removed below.
            if (!"attachments".equals(apiForm.getEntity())
                    || !("Entity_Request".equalsIgnoreCase(entity)
                            && "GET_ALL".equals(apiForm.getOperationName()))) {
				failedIDs = referEntityUtil.checkIfEntityExists(entity, entitiesObj.getJSONArray(entity));
			}
			if (failedIDs.length() == 0) {
				entitiesObj.remove(entity);
			} else {
				entitiesObj.put(entity, failedIDs);
			}
		}
		return entitiesObj;
	}

	/**
	 * Entity existence is checked first so that per-attribute Entity_ checks can look up the
	 * failed IDs. Each non-empty input object is validated together with its stored current
	 * values, producing one failure list per object. handleFailedAttributes then reports each
	 * non-empty list and throws if any exist. Empty input objects add no list.
	 */
	protected void invokeTypeValidation(SDPAPIForm apiForm) throws Exception {
		JSONObject failedEntitiesObj = invokeEntityValidation(apiForm);
		List failureAttributesArray = new LinkedList();
		JSONArray inputDataArray = apiForm.getEntityInputArray();
		Map fieldTypeMap = apiForm.getModuleExecutor().getFieldTypeMap();
		for (int i = 0; i < inputDataArray.length(); i++) {
			JSONObject inputData = inputDataArray.getJSONObject(i);
			if (inputData.length() != 0) {
                // The null default passes null to getEntityCurrentValues for objects without an
                // id, as on create.
                String entityId = inputData.optString("id", null);
                JSONObject entityCurrentValues = apiForm.getEntityCurrentValues(entityId);
                List failedInputAttributes = validateInputDataJson(inputData, entityCurrentValues, fieldTypeMap,
                        apiForm, failedEntitiesObj, false);
				failureAttributesArray.add(failedInputAttributes);
			}
		}
        handleFailedAttributes(failureAttributesArray, apiForm, "sdp.api.validation.invalid");
	}

	/**
	 * Returns the names of attributes in inputData that are undeclared or invalid, and writes
	 * normalized values back into inputData. Nested failures are prefixed with the parent name, so
	 * a failing name inside sub-section x is reported as "x.name". Each attribute's exceptions are
	 * caught and counted as that attribute's failure.
	 */
	private List validateInputDataJson(JSONObject inputData, JSONObject entityCurrentValues, Map fieldTypeMap,
			SDPAPIForm apiForm, JSONObject entitiesObj, boolean validateBasicTypes) throws Exception {
		List failedAttr = new LinkedList();
        JSONObject jsonObject = inputData;
        // Iterates over a copy, because validators put normalized values back into inputData
        // during the loop.
        Iterator iter = new JSONObject(jsonObject, JSONObject.getNames(jsonObject)).keys();
		while (iter.hasNext()) {
			String attrName = (String) iter.next();
			if (!fieldTypeMap.containsKey(attrName)) {
				failedAttr.add(attrName);
				continue;
			}
			Object attributeType = fieldTypeMap.get(attrName);
            // These types pass here without checks; validateCSI and validateSGT resolve the
            // category and site reference chains.
            if (SDPAPIFieldTypeConstants.OBJECT.equals(attributeType) || "ReferEntity_Category".equals(attributeType)
                    || "ReferEntity_Subcategory".equals(attributeType)
                    || "ReferEntity_Item".equals(attributeType)
                    || "ReferEntity_Site".equals(attributeType)
                    || "ReferEntity_Site_Group".equals(attributeType)
                    || "ReferEntity_Site_Technician".equals(attributeType)
                    || "ReferEntity_Site_Group_Technician".equals(attributeType) || (attributeType == null)) {
				// These types are validated separately
			} else {
				if (validateBasicTypes) {
					String type = (String) attributeType;
                    if (type.contains("Entity_") || type.startsWith("AllowedValues_")) {
						// While validating the searchFields, we will have to validate
						// only Basic types from declarations
						continue;
					}
				}
				Object attributeValue = inputData.get(attrName);
                // Empty-like values are JSON null, the string "null" and "". Boolean fields become
                // false and all other fields become JSON null, so clearing a value never fails
                // type checks here.
                if ((attributeValue == JSONObject.NULL) || ("null".equals(attributeValue))
                        || "".equals(attributeValue)) {
                    if ("Boolean".equals(attributeType)) {
						inputData.put(attrName, false);
                    } else {
						inputData.put(attrName, JSONObject.NULL);
                    }
				} else {
					try {
						Map subSecMap = null;
						// Only JSON object values are treated as nested. A sub-entity uses another
						// executor's field map for attrName, while sub-sections and UDFs use the
						// part of this map under attrName.
						if (attributeValue instanceof JSONObject) {
                            if (("Sub_Entity").equals(attributeType)) {
                                SDPAPIV2ModuleExecutor subEntityExec = apiUtil.getV2APIModuleExecutor(attrName,
                                        apiForm);
								if (subEntityExec != null) {
									subSecMap = subEntityExec.getFieldTypeMap();
								}
                            } else if (attributeType == null || "Sub_Section".equals(attributeType)
                                    || "UDF_Fields".equals(attributeType)) {
                                subSecMap = apiUtil.getSubSectionAttributeMap(fieldTypeMap, attrName);
                                // A sub-section with no declared members is itself invalid.
                                if (subSecMap.size() == 0) {
									failedAttr.add(attrName);
									continue;
								}
							}
						}
                        // validateUdfFields returns names already prefixed with "udf_fields.". A
                        // UDF value that is not a JSON object fails the cast, and the catch below
                        // records attrName.
                        if ("UDF_Fields".equals(attributeType)) {
							failedAttr.addAll(
									validateUdfFields((JSONObject) attributeValue, subSecMap, apiForm, entitiesObj));
						} else if (subSecMap != null) {
							JSONObject subSecCurrentValues = null;
							// The matching slice of the current values is passed down, so update
							// comparisons also work inside nested objects.
							if (entityCurrentValues != null) {
								subSecCurrentValues = entityCurrentValues.optJSONObject(attrName);
							}
							List subFailedAttr = validateInputDataJson((JSONObject) attributeValue,
									subSecCurrentValues, subSecMap, apiForm, entitiesObj, validateBasicTypes);
                            for (int i = 0; i < subFailedAttr.size(); i++) { // For Sub Section and SubEntity
                                failedAttr.add(attrName + "." + subFailedAttr.get(i));
							}
						} else {
							// Plain typed attributes land here, as do non-object values for nested
							// types, because subSecMap then stays null.
							Boolean result = invokeAttributeTypeVerification(attrName, inputData, entityCurrentValues,
									(String) attributeType, apiForm, entitiesObj);
							if (!result) {
								failedAttr.add(attrName);
							}
						}
					} catch (Exception e) {
                        LOGGER.log(Level.FINE, "API Attribute Validation failed for attribute ---> " + attrName);
						e.printStackTrace();
						failedAttr.add(attrName);
					}
				}
			}
		}
		return failedAttr;
	}

	/**
	 * Dispatches on the declared type string. Most validators rewrite the value in attributeJson
	 * to its canonical form on success. Types are matched exactly, except the ReferEntity,
	 * AllowedValues and Entity_ prefixes, and any unrecognized type is accepted.
	 */
	private Boolean invokeAttributeTypeVerification(String attrName, JSONObject attributeJson,
			JSONObject entityCurrentValues, String type, SDPAPIForm apiForm, JSONObject entitiesObj) throws Exception {
		boolean isValid = false;
		SDPAPIV2ModuleExecutor moduleExec = apiForm.getModuleExecutor();
		Object attrValue = attributeJson.get(attrName);
		if (type.equals("String")) {
			isValid = attributeJson.get(attrName) instanceof String;
		} else if (type.equals("Percentage")) {
			isValid = checkPercentage(attrName, attributeJson);
		} else if (type.equals("DateTime")) {
			isValid = checkDateTime(attrName, attributeJson);
		} else if (type.equals("Double")) {
			isValid = checkDouble(attrName, attributeJson);
		} else if (type.equals("Email")) {
			isValid = checkEmailValidation(attrName, attributeJson);
		} else if (type.equals("RichTextArea")) {
			// Non-empty rich text is passed through getCleanHTML and the result is stored; this
			// type is always valid.
			attrValue = attrValue == null || "".equals(attrValue) ? attrValue
					: StringUtil.getInstance().getCleanHTML(attrValue + "");
			if (attrValue != null) {
				attributeJson.put(attrName, attrValue);
			}
			isValid = true;
		} else if (type.equals("Integer")) {
			// Integer uses throwing mode, so non-numeric text raises NumberFormatException, which
			// the caller records as a failure.
			isValid = checkNumeric(attrName, attributeJson, true);
		} else if (type.equals("Boolean")) {
			isValid = validateBoolean(attrName, attributeJson);
		} else if (type.equals("String_Array")) {
			isValid = validateArray(attrValue, type);
		} else if (type.equals("Numeric_Array")) {
			isValid = validateNumericArray(attrValue, attributeJson, attrName);
		} else if (type.equals("Unique")) {
			isValid = checkUnique(attrName, attributeJson);
		} else if (type.startsWith("ReferEntity")) {
			isValid = validateReferEntityValue(attrName, attributeJson, entityCurrentValues, type);
        } else if (type.startsWith("AllowedValues")) {
            // The text after the prefix names the allowed-value list; for example AllowedValues_X
            // looks up list X.
            String[] split = type.split("AllowedValues_");
			String attributeType = split[1];
			isValid = checkAllowedValues(moduleExec, attrValue, attributeType);
        } else if (type.startsWith("Entity_")) {
			// Attributes the form has already marked as failed entity references fail at once.
			if (!apiForm.getFailedEntityAttribute().isEmpty()
					&& apiForm.getFailedEntityAttribute().contains(attrName)) {
				isValid = false;
			} else if (attrValue instanceof JSONObject || attrValue instanceof JSONArray) {
				// IDs are extracted from an object or array value; with none, the value stays as
				// given and is valid. Otherwise the value is invalid if any ID appears among the
				// failed IDs for this type. When valid, it is replaced by the single ID, or by the
				// ID array when there are several.
				JSONArray entityIDs = apiUtil.getEntityIDs(attrValue, false);
				if (entityIDs.length() == 0) {
					isValid = true;
				} else {
					// Keys of entitiesObj are entity type names, the same strings as type, so an
					// absent key means all IDs of this type exist.
					JSONArray failedIDs = entitiesObj.has(type) ? entitiesObj.getJSONArray(type) : new JSONArray();
					isValid = true;
					for (int i = 0; i < entityIDs.length(); i++) {
						for (int j = 0; j < failedIDs.length(); j++) {
							if (entityIDs.get(i).equals(failedIDs.get(j))) {
								isValid = false;
								break;
							}
						}
						if (!isValid) {
							break;
						}
					}
					if (isValid) {
                        attributeJson.put(attrName, entityIDs.length() > 1 ? (Object) entityIDs : entityIDs.get(0));
					}
				}
			} else {
				isValid = false;
			}
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * A non-empty string is checked directly and an array is checked element by element. An empty
	 * string, an empty array or any other value passes.
	 */
	private Boolean checkEmailValidation(String attrName, JSONObject attributeJson) throws Exception {
		if (attributeJson.has(attrName)) {
			if (attributeJson.get(attrName) instanceof String && !"".equals(attributeJson.get(attrName))) {
				return isValidMailID(attributeJson.getString(attrName));
			}
			JSONArray emailIdsArray = attributeJson.optJSONArray(attrName);
			if (emailIdsArray != null && emailIdsArray.length() > 0) {
				for (int i = 0; i < emailIdsArray.length(); i++) {
					if (!isValidMailID(emailIdsArray.getString(i))) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * For an array, each element must be an object that resolves to an ID. The whole array is then
	 * replaced by the IDs, and a single failing element fails it without any replacement. A single
	 * value must be a JSON object, since getJSONObject throws otherwise; the stored current value
	 * is used only when it is held as a Long.
	 */
	private Boolean validateReferEntityValue(String attrName, JSONObject attributeJson, JSONObject entityCurrentValues,
			String type) throws Exception {
		Object refEnt = attributeJson.get(attrName);
		if (refEnt instanceof JSONArray) {
			JSONArray refEntArr = attributeJson.getJSONArray(attrName);
			JSONArray validatedRefEntities = new JSONArray();
			for (int i = 0; i < refEntArr.length(); i++) {
				Long idValue = validReferEntityObject(attrName, attributeJson, refEntArr.getJSONObject(i), null, type);
				if (idValue == null) {
					return false;
				}
				validatedRefEntities.put(idValue);
			}
			attributeJson.put(attrName, validatedRefEntities);
        } else {
			Long attrCurrentValue = null;
			if (entityCurrentValues != null && entityCurrentValues.opt(attrName) instanceof Long) {
				attrCurrentValue = (Long) entityCurrentValues.opt(attrName);
			}
			Long idValue = validReferEntityObject(attrName, attributeJson, attributeJson.getJSONObject(attrName),
					attrCurrentValue, type);
			if (idValue == null) {
				return false;
			}
			attributeJson.put(attrName, idValue);
		}
		return true;
	}

	/**
	 * When an explicit id is given, an id equal to the current value is accepted without a lookup,
	 * and any other id is valid only if the display lookup returns an object with "id". Without an
	 * id, the whole input object and the current value go to getReferEntityID, for example to
	 * resolve by name. Returns null when invalid.
	 */
	private Long validReferEntityObject(String attrName, JSONObject attributeJson, JSONObject inputJson,
			Long attrCurrentValue, String type) throws Exception {
		if (inputJson.has("id")) {
			// The id may be a number or a numeric string; new Long on its text throws for anything
			// else, and the caller records that as a failure.
			Long idValue = new Long(inputJson.get("id") + "");
			if (attrCurrentValue != null && attrCurrentValue.equals(idValue)) {
				return idValue;
			} else {
				Object[] args = { idValue, false };
				JSONObject displayJson = referEntityUtil.getReferEntityDisplayJson(type, args);
				if (displayJson != null && displayJson.has("id")) {
					return idValue;
				}
			}
		} else {
			Object[] args = { inputJson, attrCurrentValue };
			Long idValue = referEntityUtil.getReferEntityID(type, args);
			// A null idValue concatenates to "null", so an unresolved lookup fails this test and
			// falls through to return null.
			if (!("null".equals(idValue + "")) && !("".equals(idValue + ""))) {
				return idValue;
			}
		}
		return null;
	}

	/**
	 * CustomFilter accepts any value. Other lists use equals, which is type-sensitive, so the
	 * string "1" does not match a numeric 1 in the list.
	 */
	private Boolean checkAllowedValues(SDPAPIV2ModuleExecutor moduleExec, Object checkValue, String attributeType)
			throws Exception {
        if ("CustomFilter".equalsIgnoreCase(attributeType)) {
			return true;
		}
		JSONArray allowedValues = moduleExec.getAllowedValues(attributeType);
		for (int i = 0; i < allowedValues.length(); i++) {
			if (allowedValues.get(i).equals(checkValue)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Parses the value's text as a Long, stores it on success and rejects negatives. For example
	 * "42" becomes 42L and "-3" returns false, while "4.5" throws NumberFormatException, which is
	 * rethrown only when throwException is true.
	 */
	private Boolean checkNumeric(String attrName, JSONObject attrJson, boolean throwException) throws Exception {
		try {
			Object valueObj = attrJson.get(attrName);
			Long numericValue = new Long(valueObj + "");
			if (numericValue < 0) {
				return false;
			}
			attrJson.put(attrName, numericValue);
			return true;
		} catch (NumberFormatException nfe) {
			if (throwException) {
				throw nfe;
			}
		}
		return false;
	}

	/**
	 * Accepts either a plain value or an object whose "value" string holds the number, and stores
	 * a Long; {"value":"1000"} becomes 1000L. Negatives return false and non-numeric text throws.
	 */
	private Boolean checkDateTime(String attrName, JSONObject attrJson) throws Exception {
		Object valueObj = attrJson.get(attrName);
		Long numericValue = valueObj instanceof JSONObject ? new Long(((JSONObject) valueObj).getString("value"))
				: new Long(valueObj + "");
		if (numericValue < 0) {
			return false;
		}
		attrJson.put(attrName, numericValue);
		return true;
	}

	/**
	 * Parses the value's text as a Double, rejects negatives and stores the Double; "2.5" becomes
	 * 2.5.
	 */
	private Boolean checkDouble(String attrName, JSONObject attrJson) throws Exception {
		Double doubleValue = new Double(attrJson.get(attrName) + "");
		if (doubleValue < 0) {
			return false;
		}
		attrJson.put(attrName, doubleValue);
		return true;
	}

	/**
	 * Requires a valid non-negative integer first (non-numeric text throws), then clamps it to the
	 * range; for example 150 is stored as 100.
	 */
	private Boolean checkPercentage(String attrName, JSONObject attributeJson) throws Exception {
		if (!checkNumeric(attrName, attributeJson, true)) {
			return false;
		}
		Object valueObj = attributeJson.get(attrName);
		if ((Long) valueObj < 0) {
			attributeJson.put(attrName, new Long(0));
		} else if ((Long) valueObj > 100) {
			attributeJson.put(attrName, new Long(100));
		}
		return true;
	}

	/**
	 * Only a Boolean or the exact lowercase strings "true"/"false" pass, and those strings are
	 * converted to Boolean. "TRUE" or 1 stays as given and fails.
	 */
	private Boolean validateBoolean(String attrName, JSONObject attrJson) throws Exception {
        if ("true".equals(attrJson.get(attrName) + "")) {
			attrJson.put(attrName, Boolean.TRUE);
        } else if ("false".equals(attrJson.get(attrName) + "")) {
			attrJson.put(attrName, Boolean.FALSE);
		}
		return attrJson.get(attrName) instanceof Boolean;
	}

	/**
	 * Checks only that the value is a JSON array; element types are not checked.
	 */
	private Boolean validateArray(Object attrValue, String arrayType) throws Exception {
		return attrValue instanceof JSONArray;
	}

	/**
	 * Each element must parse as a non-negative Long. The array is then replaced by the Longs, and
	 * any parse failure returns false.
	 */
	private Boolean validateNumericArray(Object attrValue, JSONObject attrJson, String attrName) throws Exception {
		JSONArray validatedNumericArray = new JSONArray();
		try {
			if (attrValue instanceof JSONArray) {
				JSONArray numericArray = (JSONArray) attrValue;
				for (int i = 0; i < numericArray.length(); i++) {
					Long numericValue = new Long(numericArray.get(i) + "");
					if (numericValue < 0) {
						return false;
					}
					validatedNumericArray.put(numericValue);
				}
				attrJson.put(attrName, validatedNumericArray);
			}
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	/**
	 * Valid when no stored row already holds the trimmed value. When the same object carries an
	 * id, that entity's own row is excluded, so an update can keep its current value.
	 */
	private Boolean checkUnique(String attrName, JSONObject attrJson) throws Exception {
		if (attrJson.has("id")) {
			return !checkUniqueValueExists(attrName, attrJson.getString(attrName).trim(),
					Long.parseLong(attrJson.getString("id")));
		} else {
			return !checkUniqueValueExists(attrName, attrJson.getString(attrName).trim(), null);
		}
	}

	/**
	 * The table details for an attribute are [table, value column, id column]. The query selects
	 * rows whose value column equals attrValue, excluding entityId when one is given, and returns
	 * true if any row comes back. Attributes without table details are never reported as existing.
	 */
	public Boolean checkUniqueValueExists(String attrName, String attrValue, Long entityId) throws Exception {
		Map tableMap = apiDeclUtil.getUniqueValidationTableDetailsMap();
		if (tableMap.get(attrName) != null) {
			String[] tableDetails = (String[]) tableMap.get(attrName);
			SelectQuery sql = new SelectQueryImpl(new Table(tableDetails[0]));
			sql.addSelectColumn(Column.getColumn(tableDetails[0], "*"));
			// comparator 0 is equal, 1 is not equal
			Criteria selectColumnCrit = new Criteria(Column.getColumn(tableDetails[0], tableDetails[1]), attrValue,
					QueryConstants.EQUAL, false);
			if (entityId != null) {
				Criteria excludeEntityCrit = new Criteria(Column.getColumn(tableDetails[0], tableDetails[2]), entityId,
						QueryConstants.NOT_EQUAL, false);
				sql.setCriteria(selectColumnCrit.and(excludeEntityCrit));
			} else {
				sql.setCriteria(selectColumnCrit);
			}
			DataObject dob = DataAccessUtil.getInstance().get(sql);
			if (dob.containsTable(tableDetails[0])) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Resolves category, then subcategory, then item for each input entity, because each lookup is
	 * scoped by the parent ID resolved just before it, or by the stored value on update. Given
	 * values must be JSON objects or JSON null, and resolved IDs are written back into the entity.
	 * A failure at one level stops that entity's remaining checks, and each entity gets its own
	 * failure list.
	 */
	public void validateCSI(SDPAPIForm apiForm) throws Exception {
		Map fieldTypeMap = apiForm.getModuleExecutor().getFieldTypeMap();
        String categoryKey = sdUtil.getKeyByValue(fieldTypeMap, "ReferEntity_Category");
        String subcategoryKey = sdUtil.getKeyByValue(fieldTypeMap, "ReferEntity_Subcategory");
        String itemKey = sdUtil.getKeyByValue(fieldTypeMap, "ReferEntity_Item");
		List failureAttributesArray = new LinkedList();
		JSONArray entitiesArr = apiForm.getEntityInputArray();
		for (int i = 0; i < entitiesArr.length(); i++) {
			List failedAttributes = new ArrayList();
			failureAttributesArray.add(failedAttributes);
			JSONObject entity = entitiesArr.getJSONObject(i);
			Object categoryIp = apiUtil.getValueFromJSON(entity, categoryKey);
			Object subcategoryIp = apiUtil.getValueFromJSON(entity, subcategoryKey);
			Object itemIp = apiUtil.getValueFromJSON(entity, itemKey);
			// Entities that touch none of the three fields are skipped.
			if (categoryIp != null || subcategoryIp != null || itemIp != null) {
				Long categoryCurrentValue = null;
				Long subcategoryCurrentValue = null;
				Long itemCurrentValue = null;
                // Current values are loaded only for "update"; other operations resolve without
                // them.
                if ("update".equals(apiForm.getOperationName())) {
                    String entityId = entity.optString("id");
					JSONObject entityCurrentValues = apiForm.getEntityCurrentValues(entityId);
					if (entityCurrentValues != null) {
						Object value = apiUtil.getValueFromJSON(entityCurrentValues, categoryKey);
						if (JSONObject.NULL != value) {
							categoryCurrentValue = (Long) value;
						}
						value = apiUtil.getValueFromJSON(entityCurrentValues, subcategoryKey);
						if (JSONObject.NULL != value) {
							subcategoryCurrentValue = (Long) value;
						}
						value = apiUtil.getValueFromJSON(entityCurrentValues, itemKey);
						if (JSONObject.NULL != value) {
							itemCurrentValue = (Long) value;
						}
					}
				}
				// A category value that is neither an object nor JSON null fails, and subcategory
				// and item are then not examined for this entity.
				if (!JSONObject.NULL.equals(categoryIp) && !(categoryIp instanceof JSONObject)) {
					failedAttributes.add(categoryKey);
				} else {
					if (categoryIp instanceof JSONObject) {
						Object[] args = { categoryIp, categoryCurrentValue };
                        categoryIp = referEntityUtil.getReferEntityID("ReferEntity_Category", args);
						if (categoryIp == null) {
							failedAttributes.add(categoryKey);
							// continue moves on to the next entity; its failure list is already in
							// failureAttributesArray.
							continue;
						} else {
							apiUtil.putValueIntoJSON(entity, categoryKey, categoryIp);
						}
					}
					if (!JSONObject.NULL.equals(subcategoryIp) && !(subcategoryIp instanceof JSONObject)) {
						failedAttributes.add(subcategoryKey);
					} else {
						if (subcategoryIp instanceof JSONObject) {
							// A subcategory needs a category, either a new non-null one or the
							// stored one. Clearing the category, or having neither, fails.
							if (categoryIp == JSONObject.NULL || (categoryIp == null && categoryCurrentValue == null)) {
								failedAttributes.add(subcategoryKey);
								continue;
							} else {
								Object[] args = { subcategoryIp,
										categoryIp != null ? (Long) (categoryIp) : categoryCurrentValue,
										subcategoryCurrentValue };
                                subcategoryIp = referEntityUtil.getReferEntityID("ReferEntity_Subcategory",
                                        args);
								if (subcategoryIp == null) {
									failedAttributes.add(subcategoryKey);
									continue;
								} else {
									apiUtil.putValueIntoJSON(entity, subcategoryKey, subcategoryIp);
								}
							}
						} else if (subcategoryIp == null && subcategoryCurrentValue != null && categoryIp != null
								&& (categoryIp == JSONObject.NULL || !((Long) categoryIp).equals(categoryCurrentValue))) {
							// Category is changed - So, should modify Subcategory with null value
							apiUtil.putValueIntoJSON(entity, subcategoryKey, JSONObject.NULL);
                            // Marks the subcategory as cleared, so the item logic below treats it
                            // as explicitly null.
                            subcategoryIp = JSONObject.NULL;
						}
						if (!JSONObject.NULL.equals(itemIp) && !(itemIp instanceof JSONObject)) {
							failedAttributes.add(itemKey);
						} else {
							if (itemIp instanceof JSONObject) {
								// An item lookup is scoped by both the category and the
								// subcategory, each taken from the input if given and otherwise
								// from the stored value.
								if (subcategoryIp == JSONObject.NULL
										|| (subcategoryIp == null && subcategoryCurrentValue == null)) {
									failedAttributes.add(itemKey);
									continue;
								} else {
									Object[] args = { itemIp,
											categoryIp != null ? (Long) (categoryIp) : categoryCurrentValue,
											subcategoryIp != null ? (Long) (subcategoryIp) : subcategoryCurrentValue,
											itemCurrentValue };
                                    itemIp = referEntityUtil.getReferEntityID("ReferEntity_Item", args);
									if (itemIp == null) {
										failedAttributes.add(itemKey);
										continue;
									} else {
										apiUtil.putValueIntoJSON(entity, itemKey, itemIp);
									}
								}
							} else if (itemIp == null && itemCurrentValue != null && subcategoryIp != null
									&& (subcategoryIp == JSONObject.NULL
											|| !((Long) subcategoryIp).equals(subcategoryCurrentValue))) {
								// Subcategory is changed - So, should modify Item with null value
								apiUtil.putValueIntoJSON(entity, itemKey, JSONObject.NULL);
							}
						}
					}
				}
			}
		}
        handleFailedAttributes(failureAttributesArray, apiForm, "sdp.api.v3.validation.csi.invalid");
	}

	// Site-Group-Technician Validation
	public void validateSGT(SDPAPIForm apiForm) throws Exception {
		// Validates the site first, then site-scoped technicians, then the site-scoped group, then
		// technicians scoped by site and group, writing each resolved ID into the entity. A site
		// given as JSON null becomes id "0". Group and technician inputs are rejected when the
		// requesting technician cannot access the entity's current site. A site change clears
		// stored group and technician values that the input does not set.
		Map fieldTypeMap = apiForm.getModuleExecutor().getFieldTypeMap();
        String siteKey = sdUtil.getKeyByValue(fieldTypeMap, "ReferEntity_Site");
		List failedAttrsArr = new LinkedList();
		JSONArray entitiesArr = apiForm.getEntityInputArray();

		for (int i = 0; i < entitiesArr.length(); i++) {
			List failedAttrs = new ArrayList();
			failedAttrsArr.add(failedAttrs);
			JSONObject entity = entitiesArr.getJSONObject(i);
			JSONObject entityCurrentValues = null;
            // Current values are loaded only for "update".
            if ("update".equals(apiForm.getOperationName())) {
                String entityId = entity.optString("id");
				entityCurrentValues = apiForm.getEntityCurrentValues(entityId);
			}

			Object siteIp = apiUtil.getValueFromJSON(entity, siteKey);

			Long siteCurrentValue = null;
			if (entityCurrentValues != null) {
                Object value = apiUtil.getValueFromJSON(entityCurrentValues, siteKey);
				// A stored null site is treated as site 0.
				if (value == JSONObject.NULL) {
					siteCurrentValue = 0L; //Site is null - so changing it to default site
				} else {
					siteCurrentValue = (Long) value;
				}
			}

			if (!JSONObject.NULL.equals(siteIp) && !(siteIp instanceof JSONObject)) {
				failedAttrs.add(siteKey);
			} else {
				if (siteIp != null) {
                    if (siteIp == JSONObject.NULL) {
                        siteIp = new JSONObject().put("id", "0");
                    }
                    // The lookup receives the requesting technician and the module string, so site
                    // resolution can depend on that technician; entities not listed in
                    // entityVsSiteModule pass null.
                    Object[] args = { siteIp, siteCurrentValue, apiForm.getTechnicianID(),
                            entityVsSiteModule.get(apiForm.getEntity()) };
                    siteIp = referEntityUtil.getReferEntityID("ReferEntity_Site", args);
					if (siteIp == null) {
						failedAttrs.add(siteKey);
						continue;
					} else {
						apiUtil.putValueIntoJSON(entity, siteKey, siteIp);
					}
				}

				//Checking if user is allowed to access the siteCurrentValue
				boolean isUserAllowedSite = true;
                // The access check runs only for requesters other than the system user, on updates
                // where the site is not given or is unchanged. Example: a technician sets only the
                // group of an entity at site 4, the lookup for site 4 returns null, and the group
                // then fails.
                if (apiForm.getTechnicianID() != null
                        && !apiForm.getTechnicianID().equals(ServiceDeskUtil.getInstance().getSystemUser())
                        && siteCurrentValue != null && (siteIp == null || siteCurrentValue.equals(siteIp))) {
                    Object[] args = { new JSONObject().put("id", siteCurrentValue), null,
                            apiForm.getTechnicianID(), entityVsSiteModule.get(apiForm.getEntity()) };
                    Long temp = referEntityUtil.getReferEntityID("ReferEntity_Site", args);
					if (temp == null) {
						isUserAllowedSite = false;
					}
				}

                LOGGER.log(Level.INFO,
                        "REST API:: Site-Group-Technician Validation ==> isUserAllowedSite: " + isUserAllowedSite);

				// technician validations with site
				Object technicianIp;
                // There may be several site-scoped technician fields, and each is checked on its
                // own; a null list means there are none.
                List<String> siteTechKeys = sdUtil.getAllKeysByValue(fieldTypeMap, "ReferEntity_Site_Technician");
				for (int j = 0; siteTechKeys != null && j < siteTechKeys.size(); j++) {
					String techKey = siteTechKeys.get(j);
					Long techCurrentValue = null;
					if (entityCurrentValues != null) {
						Object value = apiUtil.getValueFromJSON(entityCurrentValues, techKey);
						if (JSONObject.NULL != value) {
							techCurrentValue = (Long) value;
						}
					}

					technicianIp = apiUtil.getValueFromJSON(entity, techKey);
					if (!JSONObject.NULL.equals(technicianIp) && !(technicianIp instanceof JSONObject)) {
						failedAttrs.add(techKey);
					} else {
						if (technicianIp instanceof JSONObject) {
							if (!isUserAllowedSite) {
								failedAttrs.add(techKey);
							} else {
                                // Uses the new site if one was given, otherwise the stored site.
                                Object[] args = { technicianIp, siteIp != null ? (Long) siteIp : siteCurrentValue,
                                        techCurrentValue };
                                technicianIp = referEntityUtil.getReferEntityID("ReferEntity_Site_Technician",
                                        args);
								// A failed lookup records the key as failed, and the null result
								// is still written into the entity before handleFailedAttributes
								// throws.
								if (technicianIp == null) {
									failedAttrs.add(techKey);
								}
								apiUtil.putValueIntoJSON(entity, techKey, technicianIp);
							}
						} else if (technicianIp == null && techCurrentValue != null && siteIp != null
								&& !((Long) siteIp).equals(siteCurrentValue)) {
							apiUtil.putValueIntoJSON(entity, techKey, JSONObject.NULL);
						}
					}
				}

				// group validations with site
				String groupKey = sdUtil.getKeyByValue(fieldTypeMap, "ReferEntity_Site_Group");
				// A null groupKey means this module has no site-scoped group, so that step and the
				// site-group technicians are skipped.
				if (groupKey != null) {
					Object groupIp;
					Long groupCurrentValue = null;
					if (entityCurrentValues != null) {
						Object value = apiUtil.getValueFromJSON(entityCurrentValues, groupKey);
						if (JSONObject.NULL != value) {
							groupCurrentValue = (Long) value;
						}
					}
					groupIp = apiUtil.getValueFromJSON(entity, groupKey);
					if (!JSONObject.NULL.equals(groupIp) && !(groupIp instanceof JSONObject)) {
						failedAttrs.add(groupKey);
					} else {
						if (groupIp instanceof JSONObject) {
							if (!isUserAllowedSite) {
								failedAttrs.add(groupKey);
								// continue skips the site-group technician checks for this entity.
								continue;
							} else {
								Object[] args = { groupIp, siteIp != null ? (Long) siteIp : siteCurrentValue,
										groupCurrentValue };
                                groupIp = referEntityUtil.getReferEntityID("ReferEntity_Site_Group", args);
								if (groupIp == null) {
									failedAttrs.add(groupKey);
									continue;
								} else {
									apiUtil.putValueIntoJSON(entity, groupKey, groupIp);
								}
							}
						} else if (groupIp == null && groupCurrentValue != null && siteIp != null
								&& !((Long) siteIp).equals(siteCurrentValue)) {
							apiUtil.putValueIntoJSON(entity, groupKey, JSONObject.NULL);
						}

						// technician validations with site and Group
                        List<String> siteGroupTechKeys = sdUtil.getAllKeysByValue(fieldTypeMap, "ReferEntity_Site_Group_Technician");
						for (int j = 0; siteGroupTechKeys != null && j < siteGroupTechKeys.size(); j++) {
							String techKey = siteGroupTechKeys.get(j);
							Long techCurrentValue = null;
							if (entityCurrentValues != null) {
								Object value = apiUtil.getValueFromJSON(entityCurrentValues, techKey);
								if (JSONObject.NULL != value) {
									techCurrentValue = (Long) value;
								}
							}
							technicianIp = apiUtil.getValueFromJSON(entity, techKey);
							if (!JSONObject.NULL.equals(technicianIp) && !(technicianIp instanceof JSONObject)) {
								failedAttrs.add(techKey);
							} else {
								if (technicianIp instanceof JSONObject) {
									if (!isUserAllowedSite) {
										failedAttrs.add(techKey);
									} else {
										// The group used is the new group ID, or null if it was
										// explicitly cleared, or else the stored group.
										Long techSite = siteIp != null ? (Long) siteIp : siteCurrentValue;
										Long techGroup = null;
										if (groupIp != null) {
											techGroup = groupIp == JSONObject.NULL ? null : (Long) groupIp;
										} else {
											techGroup = groupCurrentValue;
										}
                                        Object[] args = { technicianIp, techSite, techGroup, techCurrentValue };
										technicianIp = referEntityUtil
                                                .getReferEntityID("ReferEntity_Site_Group_Technician", args);
										if (technicianIp == null) {
											failedAttrs.add(techKey);
										}
										apiUtil.putValueIntoJSON(entity, techKey, technicianIp);
									}
								} else if (technicianIp == null && techCurrentValue != null) {
                                    Object newGroup = groupIp == JSONObject.NULL ? null : groupIp;
                                    if ((newGroup != null && !((Long) newGroup).equals(groupCurrentValue)) || (siteIp != null
                                            && !((Long) siteIp).equals(siteCurrentValue))) {
                                        apiUtil.putValueIntoJSON(entity, techKey, JSONObject.NULL);
                                    }
								}
							}
						}
					}
				}
			}
		}
        handleFailedAttributes(failedAttrsArr, apiForm, "sdp.api.v3.validation.sgt.invalid");
	}

	/**
	 * Each mandatory field must be present and non-empty in every input object. A missing key
	 * yields Java null, which JSONObject.NULL.equals treats as null, so absence fails too, as do
	 * JSON null, "null" and blank or whitespace-only strings. An empty mandatory list skips all
	 * checks.
	 */
	protected void checkMandatoryAttributes(SDPAPIForm apiForm) throws Exception {
		JSONArray inputDataArray = apiForm.getEntityInputArray();
		List failedAttriburesArray = new LinkedList();
		List mandatoryFields = apiForm.getModuleExecutor().getMandatoryInputFields();
		if (mandatoryFields.size() == 0) {
			return;
		}
		for (int i = 0; i < inputDataArray.length(); i++) {
			JSONObject inputData = inputDataArray.getJSONObject(i);
			List failedAttributes = new ArrayList();
			for (int j = 0; j < mandatoryFields.size(); j++) {
				String attributeName = (String) mandatoryFields.get(j);
				Object attrValue = inputData.has(attributeName) ? inputData.get(attributeName) : null;
                Boolean attrValueEmpty = false;
                if (attrValue instanceof String && "".equals(((String) attrValue).trim())) {
                    attrValueEmpty = true;
                }
                if (JSONObject.NULL.equals(attrValue) || "null".equals(attrValue) || attrValueEmpty) {
                    failedAttributes.add(attributeName);
				}
			}
			// Every input object adds a list, even an empty one, so failure messages stay per
			// entity.
			failedAttriburesArray.add(failedAttributes);
		}
        handleFailedAttributes(failedAttriburesArray, apiForm, "sdp.api.validation.mandatory.notfound");
	}

	/**
	 * Only fields present in the input are checked, so omitting a field passes. A present field
	 * fails when it is JSON null, "null" or exactly "", and unlike the mandatory check, whitespace
	 * is not trimmed here.
	 */
	protected void checkNotNullableAttributes(SDPAPIForm apiForm) throws Exception {
		JSONArray inputDataArray = apiForm.getEntityInputArray();
		List failedAttriburesArray = new LinkedList();
		List notNullableFields = apiForm.getModuleExecutor().getNotNullableInputFields();
		if (notNullableFields.size() == 0) {
			return;
		}
		for (int i = 0; i < inputDataArray.length(); i++) {
			JSONObject inputData = inputDataArray.getJSONObject(i);
			List failedAttributes = new ArrayList();
			for (int j = 0; j < notNullableFields.size(); j++) {
				String attributeName = (String) notNullableFields.get(j);
				if (inputData.has(attributeName)) {
					Object attrValue = inputData.get(attributeName);
					if (attrValue == JSONObject.NULL || attrValue == null
							|| (attrValue != null && "null".equals(attrValue))
							|| (attrValue != null && "".equals(attrValue))) {
                        failedAttributes.add(attributeName);
					}
				}
			}
			failedAttriburesArray.add(failedAttributes);
		}
        handleFailedAttributes(failedAttriburesArray, apiForm, "sdp.api.validation.mandatory.update.empty");
	}

	/**
	 * For each start→end pair in the date map, when both values are present, non-null and
	 * non-empty, a start later than its end is a failure. The casts to Long require values that
	 * type validation has already converted, as checkDateTime does; a value still held as a String
	 * would throw ClassCastException.
	 */
	protected void crossCheckDates(SDPAPIForm apiForm) throws Exception {
		Boolean isFailed = false;
		JSONArray inputDataArray = apiForm.getEntityInputArray();
		Map datesMap = apiForm.getModuleExecutor().getDateComparisonMap();
		for (int i = 0; i < inputDataArray.length(); i++) {
			JSONObject inputData = inputDataArray.getJSONObject(i);
			ArrayList<StatusMessageForm> failureForms = new ArrayList<>();
			Iterator iter = datesMap.keySet().iterator();
			while (iter.hasNext()) {
				String startDateAttr = (String) iter.next();
				String endDateAttr = (String) datesMap.get(startDateAttr);
                boolean hasAttributes = inputData.has(startDateAttr) && inputData.has(endDateAttr);
                // Comparing string forms excludes both JSON null, whose toString is "null", and
                // the literal string "null".
                boolean attributesNotNull = hasAttributes && !"null".equals(inputData.get(startDateAttr) + "")
                        && !"null".equals(inputData.get(endDateAttr) + "");
                boolean attributesNotEmpty = hasAttributes
                        && !"".equals(inputData.get(startDateAttr) + "")
                        && !"".equals(inputData.get(endDateAttr) + "");
				if (hasAttributes && attributesNotNull && attributesNotEmpty) {
					Object startDate = inputData.get(startDateAttr);
					Object endDate = inputData.get(endDateAttr);
					// Example: start 2000 and end 1000 add a message naming both attributes.
					if ((Long) startDate > (Long) endDate) {
						List paramsList = new ArrayList();
						paramsList.add(startDateAttr);
						paramsList.add(endDateAttr);
						failureForms.add(messageUtil.constructMSGForm("error",
                                "sdp.api.validation.datecomparison.failed", paramsList));
					}
				}
			}
			// All date failures of one input object are added together as one status entry.
			if (failureForms.size() > 0) {
                apiForm.addOperationStatus("0", failureForms);
				isFailed = true;
			}
		}
		if (isFailed) {
			throw new ServiceDeskException();
		}
	}

	/**
	 * Each non-empty inner list becomes one error status whose parameter is the list's toString,
	 * such as "[subject, priority]". The throw comes only after every list has been reported, so
	 * the caller sees all entities' failures at once.
	 */
	private void handleFailedAttributes(List failedAttriburesArray, SDPAPIForm apiForm, String failureResourceKey)
			throws Exception {
		List attributes;
		Boolean isFailed = false;
		List paramsList;
		for (int i = 0; i < failedAttriburesArray.size(); i++) {
			attributes = (List) failedAttriburesArray.get(i);
			if (attributes.size() != 0) {
				isFailed = true;
				paramsList = new LinkedList();
				paramsList.add(attributes.toString());
				apiForm.addOperationStatus("0",
						messageUtil.constructMSGForm("error", failureResourceKey, paramsList));
			}
		}
		if (isFailed) {
			throw new ServiceDeskException();
		}
	}

	private boolean isValidMailID(String mail) {
        if (mail.contains("@")) {
            mail = mail.substring(mail.indexOf("@"));
            if (mail.contains(".")) {
                mail = mail.substring(mail.indexOf("."));
                if (mail.length() > 1) {
					return true;
				}
			}
		}
        LOGGER.log(Level.INFO, "Invalid EmailID is configured :{0}", mail);
		return false;
	}

	/**
	 * Validates the members of a udf_fields object and returns failed names prefixed with
	 * "udf_fields.". Each non-empty value is checked against its UDF configuration (fixed length,
	 * numeric-only, pick list) and then against its declared type, so one attribute can appear
	 * twice. Empty-like values are not checked, and an empty object returns at once.
	 */
	private List validateUdfFields(JSONObject inputData, Map fieldTypeMap, SDPAPIForm apiForm, JSONObject entitiesObj)
			throws Exception {
		List failedAttr = new LinkedList();
		if (inputData.length() == 0) {
			return failedAttr;
		}
		String udfTableName = apiForm.getModuleExecutor().getUdfTableName();
		// The configuration map is keyed by attribute name and supplies fixed_length,
		// only_numeric, field_type and picklist_values.
		Map udfMap = ServiceDeskUtil.getInstance().getUserDefinedFieldsAsMap(udfTableName);
		JSONObject jsonObject = inputData;
		Iterator iter = new JSONObject(jsonObject, JSONObject.getNames(jsonObject)).keys();
		while (iter.hasNext()) {
			String attrName = (String) iter.next();
			if (!fieldTypeMap.containsKey(attrName)) {
				failedAttr.add("udf_fields." + attrName);
				continue;
			}
			String attrType = (String) fieldTypeMap.get(attrName);
			Object attributeValue = inputData.get(attrName);
			if (attributeValue == JSONObject.NULL || attributeValue == null
					|| (attributeValue != null && "null".equals(attributeValue))
					|| (attributeValue != null && "".equals(attributeValue))) {
				attributeValue = JSONObject.NULL;
			} else {
				// Additional validation from the UDF configuration
				Map udfValueMap = (Map) udfMap.get(attrName);
				Integer fixedLength = (Integer) udfValueMap.get("fixed_length");
				Boolean onlyNum = (Boolean) udfValueMap.get("only_numeric");

                // Validate for exact length
                if (!("String".equals(attrType) || "Integer".equals(attrType)) || fixedLength <= 0
                        || attributeValue.toString().length() == fixedLength) {
                    // A numeric-only String must parse as a Long; "00123" passes and "12a" fails.
                    if ("String".equals(attrType) && onlyNum) {
						//Validate for numeric
						try {
							Long.parseLong(attributeValue.toString());
						} catch (Exception ex) {
							failedAttr.add("udf_fields." + attrName);
						}
                    } else if ("Pick List".equals(udfValueMap.get("field_type"))) {
                        Vector picklistValues = (Vector) udfValueMap.get("picklist_values");
						if (!picklistValues.contains(attributeValue)) {
							failedAttr.add("udf_fields." + attrName);
						}
					}
                } else {
					failedAttr.add("udf_fields." + attrName);
				}

				// Validate for Data type
				Boolean result = invokeAttributeTypeVerification(attrName, inputData, null, attrType, apiForm,
						entitiesObj);
				if (!result) {
					failedAttr.add("udf_fields." + attrName);
				}
			}
		}
		return failedAttr;
	}
}
