package com.calvodex.sdpod.v3api.handlerimpl;

import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.utils.APIFrameworkUtil;

import java.util.Map;

/**
 * The user defined fields a UDF holder field carries, as the product defines them.
 */
public class UDFValueHandler {

    public static Map<String, Field> getDynamicFields(Field udfHolder) throws Exception {
        return APIFrameworkUtil.getApi().getDynamicFields(udfHolder);
    }
}
