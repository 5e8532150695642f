/*
 * Declares the calls the framework makes into the host product, whose implementation
 * APIFrameworkUtil.getApi loads by class name and keeps for the process. Framework code such as
 * UDFValueHandler reaches these methods only through that shared instance. The methods cover
 * module checks, the signed-in user, the entity cache, messages, value conversion, placeholders,
 * user defined fields and HTML bodies kept in files.
 */
package com.calvodex.sdpod.v3api.interfaces;

import com.calvodex.sdpod.v3api.EntityOperation;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.DynamicField;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.Field;

import java.util.Map;

/**
 * What the framework asks of the product it runs in: modules, the signed-in user, the entity cache,
 * messages, value shapes, user defined fields and HTML fields kept in files.
 */
public interface ApiInterface {
    boolean isModuleEnabled(String module);

    ApiCredential getApiCredential();

    /**
     * Returns the cached object for this entity and id; what a miss returns is left to the
     * implementation.
     */
    Object getFromCache(Entity entity, Long id);

    /**
     * Receives the operation with the object and id, so one call serves every kind of write.
     */
    void handleCache(Entity entity, Object cacheObj, Long id, EntityOperation operation) throws Exception;

    String getI18nMsg(String i18NKey);

    Object getDoubleObject(Object value);

    Object getDateOrDateTimeObject(Object value, Field field) throws Exception;

    Object getTimeDiffObject(Object value);

    Object getPlaceHolderReplaceValue(String toReplace, Field field, EntityOperation operation) throws Exception;

    boolean hasValueForOperation(String placeHolder, EntityOperation oper);

    DynamicField getDynamicField(Field udfHolder, EntityBeanObject udfBean);

    /**
     * UDFValueHandler.getDynamicFields forwards here unchanged; the result is keyed by String.
     */
    Map<String, Field> getDynamicFields(Field udfHolder) throws Exception;

    boolean validateDynamicFieldValue(DynamicField df, Object val);

    void deleteHTMLFile(Entity entity, Long id, Field field) throws Exception;

    String extractTextFromHTML(String html) throws Exception;

    String getDescriptionFromFile(String directory, String fileName, Long id) throws Exception;

    Object getFileObject(Object value, Entity entity);

    /**
     * Reads the HTML of a field kept in a file, for the entity, id and field given.
     */
    String getHTMLContentFromFile(Entity entity, Long id, Field field) throws Exception;

    /**
     * Writes the HTML held in the bean to a file, for the entity, id and field given.
     */
    void storeHTMLContentInFile(Entity entity, Long id, Field field, EntityBeanObject bean) throws Exception;
}
