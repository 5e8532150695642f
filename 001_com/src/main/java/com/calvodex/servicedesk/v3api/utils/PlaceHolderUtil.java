/*
 * Resolves a field's placeholder string into a value for an entity operation. autoFill looks for a
 * "$(...)" token. If it finds one, the inner text becomes a PlaceHolder whose replacement value is
 * used, and for DATE and DATETIME fields that value is wrapped as {"value": ...}. Otherwise the
 * raw string is the value, except on ADD for a field that refers to another entity, where it
 * becomes a reference bean. hasValueForOperation uses the same token check to tell whether a
 * string yields a value for a given operation.
 */
package com.calvodex.servicedesk.v3api.utils;

import com.calvodex.sdpod.v3api.EntityOperation;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.entity.FieldType;
import com.calvodex.sdpod.v3api.utils.APIFrameworkUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PlaceHolderUtil
{
    /**
     * The reluctant group captures the text between the first "$(" and the next ")". For example,
     * "$(a)(b)" captures "a".
     */
    private static final Pattern AUTOFILL_PATTERN = Pattern.compile("\\$\\((.*?)\\)");

    public static Object autoFill(String placeHolderString,Field field, EntityOperation operation) throws Exception 
    {
        PlaceHolder holder = getHolder(placeHolderString);
        Object replaceValue = null;
        if(holder!=null)
        {
            replaceValue = getReplaceValForVariable(holder, field, operation);
        }
        else
        {
            replaceValue = getReplaceValForNonVariable(placeHolderString, field, operation);
        }
        return replaceValue;
    }

    public static Object getReplaceValForVariable(PlaceHolder holder, Field field, EntityOperation operation) throws Exception 
    {
        Object replaceValue = null;
        if(holder!=null)
        {
            replaceValue = holder.getReplaceVal(operation,field);
            // field may be null on this path; a null field simply skips the date wrapping.
            if(field!=null && (field.getFieldType().equals(FieldType.DATE) || field.getFieldType().equals(FieldType.DATETIME)))
            {
                JSONObject dateObj = new JSONObject();
                dateObj.put("value", replaceValue);
                replaceValue = dateObj;
            }
        }
        return replaceValue;
    }

    public static Object getReplaceValForNonVariable(String placeHolderString, Field field,
            EntityOperation operation) throws Exception 
    {
        String toReplace = placeHolderString;
        Object replaceValue = null;
        // Unlike the variable path, this branch needs a non-null field and operation. Any other
        // operation, or a field without a reference entity, returns the string unchanged.
        if(field.getRefEntity()!=null && operation.equals(EntityOperation.ADD))
        {
            String key = "name";
            String value = toReplace;
            JSONObject refJson = new JSONObject();
            refJson.put(key, value);
            // The string is looked up as the reference's name. The returned id is added only if
            // refJson has no "id" key after the call.
            Long refId = APIFrameworkUtil.checkAllowedValueAndGetId(field.getEntity(), field, null, refJson, null);
            if(!refJson.has("id"))
            {
                refJson.put("id", refId);
            }
            replaceValue = EntityBeanObject.getNewBeanObject(field.getRefEntity() , refJson);
        }
        else
        {
            replaceValue = toReplace;
        }
        return replaceValue;
    }
    public static PlaceHolder getHolder(String placeHolderString)
    {
        Matcher matcher = AUTOFILL_PATTERN.matcher(placeHolderString);
        // find() is used rather than matches(), so the token may sit anywhere in the string and
        // the text around it is ignored.
        if(matcher.find())
        {
            return PlaceHolder.getHolder(matcher.group(1));
        }
        return null;
    }

    public static boolean hasValueForOperation(String placeHolderString,EntityOperation oper) 
    {
        PlaceHolder holder = getHolder(placeHolderString);
        if(holder!=null)
        {
            return holder.hasValueForOperation(oper);
        }
        else if(placeHolderString.isEmpty() || placeHolderString.charAt(0) != '$') 
        {
            return true;
        }
        return false;
    }
}
