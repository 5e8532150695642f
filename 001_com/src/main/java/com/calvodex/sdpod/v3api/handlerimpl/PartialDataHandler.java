/*
 * Keeps a compact "partial" copy of each entity in an LRU cache keyed by id. For fields marked as
 * needing an index, it also keeps an in-memory map from field value to entity id, so lookups by
 * those values can be served from the cache too. Full reads through get and database reads on
 * cache misses both fill the cache and the value indexes. Lookups by id or by indexed value read
 * them back and query the database only for what is missing. The inactive field is stored in
 * cached entries but removed from what the public getPartialData methods return, while
 * checkAllowedValueAndGetID reads it to reject inactive references.
 */
package com.calvodex.sdpod.v3api.handlerimpl;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.servicedesk.util.CacheUtil;
import com.calvodex.sdpod.v3api.SDPAPIException;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityFields;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.utils.APIFrameworkUtil;
import com.calvodex.sdpod.v3api.utils.DButilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;

public class PartialDataHandler extends DefaultEntityHandler {

    /**
     * Maps a field name to a value-to-id index; only fields whose needIndex is true get an entry,
     * created empty in the constructor.
     */
    private Map<String, TreeMap<Object, Long>> indexMap = null;
    /**
     * Null when the entity has no inactive field, in which case every inactive-field step in this
     * class is skipped.
     */
    private Field inactiveField = null;
    /**
     * Names the LRU cache region; entries under it are keyed by entity id and hold partial beans.
     */
    private String cacheKey = null;
    /**
     * Live key view of indexMap, so it holds exactly the indexed field names; it is the test for
     * whether a field can be looked up through an index.
     */
    private Set<String> indexedKeySet = null;

    public PartialDataHandler(Entity entity) {
        super(entity);
        indexMap = new TreeMap<>();
        inactiveField = APIFrameworkUtil.getInactiveField(entity);
        cacheKey = entity.getCacheKey();
        List<Field> partialFields = EntityFields.getPartialFields(entity);
        Iterator<Field> iter = partialFields.iterator();
        while (iter.hasNext()) {
            Field partialField = iter.next();
            // A partial field without needIndex is still selected and cached, but a lookup by its
            // value always goes to the database.
            if (partialField.needIndex()) {
                indexMap.put(partialField.getName(), new TreeMap<>());
            }
        }
        indexedKeySet = indexMap.keySet();
    }

    @Override
    public EntityBeanObject get(Long id) throws Exception {
        // The full entity is loaded first and the cache and indexes are refreshed from it as a
        // side effect, but the full bean, not the partial one, is what gets returned.
        EntityBeanObject eob = super.get(id);
        Iterator<String> iter = indexedKeySet.iterator();
        while(iter.hasNext()){
            Field indexedField = EntityFields.getFieldByName(entity, iter.next());
            Map<Object, Long> map = indexMap.get(indexedField.getName());
            // If two entities share a value, the later read wins. Null values are skipped, and
            // others must be comparable with the other keys, because each inner map is a TreeMap
            // with natural ordering.
            if (!eob.isNull(indexedField.getName())) {
                map.put(eob.get(indexedField), eob.getId());
            }
        }
        // The inactive flag is added to the cached copy so checkAllowedValueAndGetID can test it
        // later; the public getPartialData methods strip it again.
        EntityBeanObject partialData = getPartialDataFromEntityJSON(id, eob);
        if (inactiveField != null) {
            partialData.put(inactiveField, eob.get(inactiveField));
        }
        CacheUtil.addToLRUCache(cacheKey, id, partialData.clone(), entity.getAllTables());
        return eob;
    }

    @Override
    public EntityBeanObject getPartialData(Long id) throws Exception {
        // Tries the cache directly by id; on a miss, getPartialDataFromCache checks the cache
        // again and then queries the database, caching what it finds, and null results when no row
        // has this id.
        EntityBeanObject partialData = (EntityBeanObject) CacheUtil.getFromLRUCache(cacheKey, id);
        if (partialData == null) {
            JSONArray list = getPartialDataFromCache(new Object[]{(Object) id}, entity.getIdentifierField().getName());
            partialData = list.length() > 0 ? (EntityBeanObject) list.get(0) : null;
        }
        // The inactive field is removed from the returned clone rather than from the cached bean.
        EntityBeanObject eobClone = partialData != null ? partialData.clone() : null;
        if (eobClone != null && inactiveField != null) {
            eobClone.remove(inactiveField);
        }
        return eobClone;
    }

    @Override
    public JSONArray getPartialData(Object[] valArr, String fieldName) throws Exception {
        // Same lookup for many values at once, with the inactive field taken off each result
        // before returning.
        JSONArray list = getPartialDataFromCache(valArr, fieldName);
        if (inactiveField != null) {
            int size = list.length();
            for (int i = 0; i < size; i++) {
                EntityBeanObject eob = (EntityBeanObject) list.get(i);
                eob.remove(inactiveField);
            }
        }
        return list;
    }

    /**
     * Resolves each value from the cache when the field is the identifier or an indexed field,
     * collects the rest in valTemp, and resolves all of those with one IN query. A field that is
     * neither always goes to the database. Cache hits come first in the result and database rows
     * follow in query order, so the order need not follow valArr.
     */
    private JSONArray getPartialDataFromCache(Object[] valArr, String fieldName) throws Exception {
        JSONArray list = new JSONArray();
        List<Object> valTemp = new ArrayList<>();
        Field critField = EntityFields.getFieldByName(entity, fieldName);
        for (Object val : valArr) {
            EntityBeanObject partialData = null;
            if (critField.isIdentifier()) {
                partialData = (EntityBeanObject) CacheUtil.getFromLRUCache(cacheKey, val);
            } else if ( indexedKeySet.contains(critField.getName())) {
                Long entId = indexMap.get(critField.getName()).get(val);
                partialData = entId != null ? (EntityBeanObject) CacheUtil.getFromLRUCache(cacheKey, entId) : null;
                // The index keeps whichever entity was last seen with a value, so the cached bean
                // must still hold it; for example, if the index maps "A" to id 7 but entity 7's
                // cached value is now "B", "A" is treated as a miss and queried.
                if (partialData != null && !val.equals(partialData.get(critField))) {
                    partialData = null;
                }
            }
            if (partialData != null) {
                list.put(partialData.clone());
            } else {
                valTemp.add(val);
            }
        }

        List<Field> partialFields = EntityFields.getPartialFields(entity);
        // With no partial fields there is nothing to select, so each miss becomes a bean marked
        // partial that holds only the looked-up value under fieldName, with no database check.
        if (partialFields.size() == 0 && valTemp.size() > 0) {
            for (int i = 0; i < valTemp.size(); i++) {
                EntityBeanObject row = entity.getNewBeanObject();
                row.setPartialObject(true);
                row.put(fieldName, valTemp.get(i));
                list.put(row);
            }
        } else {
            if (valTemp.size() > 0) {
                SelectQuery query = getSelectQueryForPartialData();
                for (Field field : partialFields) {
                    Column col = getColumn(field);
                    if (col != null) {
                        query.addSelectColumn(col);
                    }
                }
                // The inactive column is selected too, so rows cached here carry it just like
                // those cached by get.
                if (inactiveField != null) {
                    Column col = getColumn(inactiveField);
                    if (col != null) {
                        query.addSelectColumn(col);
                    }
                }
                Column critCol = Column.getColumn(critField.getTableName(), critField.getColumnName());
                Criteria crit = new Criteria(critCol, valTemp.toArray(), QueryConstants.IN);
                // The IN criteria is ANDed onto any criteria the base query already has, so those
                // restrictions still apply.
                Criteria origCrit = query.getCriteria();
                if (origCrit == null) {
                    query.setCriteria(crit);
                } else {
                    query.setCriteria(origCrit.and(crit));
                }
                try {
                    LOGGER.info(RelationalAPI.getInstance().getSelectSQL(query));
                    List<Object[]> resultObj = DButilities.getInstance().executeAndGetValueFromDB(query, true);
                    // The first returned row holds the column names and is dropped before the data
                    // rows are read; header i names the value in column i of every row.
                    Object[] headers = resultObj.get(0);
                    resultObj.remove(0);
                    for (Object[] result : resultObj) {
                        EntityBeanObject row = entity.getNewBeanObject();
                        int colCount = result.length;
                        for (int i = 0; i < colCount; i++) {
                            String colName = (String) headers[i];
                            Object value = result[i];
                            putInPartialObject(row, colName, value);
                            // Each non-null indexed value read here updates its index, so later
                            // lookups by that value can be served from the cache.
                            if (indexedKeySet.contains(colName) && value != null) {
                                indexMap.get(colName).put(value, row.getId());
                            }
                        }
                        CacheUtil.addToLRUCache(cacheKey,  row.getId(), row.clone(), entity.getAllTables());
                        list.put(row);
                    }
                } catch (Exception e) {
                    // Any failure while querying or building rows is logged and reported as
                    // SDPAPIException 4004.
                    LOGGER.log(Level.SEVERE, e.getMessage(), e);
                    throw new SDPAPIException(4004);
                }
            }
        }
        return list;
    }

    /**
     * Resolves a reference given as a JSON object to the referenced entity's id, preferring the
     * value already stored. Returns null for a null object and throws SDPAPIException 4001 for an
     * empty object, an unresolved value or an inactive entity.
     */
    public Long checkAllowedValueAndGetID(Entity referringEntity, Field referringField, Long referringEntityId, JSONObject thisEntityJSON, Long currentValueInDB) throws Exception {
        if (thisEntityJSON == null) {
            return null;
        }
        if (thisEntityJSON.length() == 0) {
            throw new SDPAPIException(4001, referringField.getName());
        }
        EntityBeanObject eob = null;
        Field identifierField = EntityFields.getIdentifierField(entity);
        // optLong gives 0 when the identifier value is not a number, so such input is looked up as
        // id 0.
        Long entityId = thisEntityJSON.has(identifierField.getName()) ? (Long) thisEntityJSON.optLong(identifierField.getName()) : null;
        // Only the first name that JSONObject.getNames returns is used as the lookup field; any
        // other keys play no part in the lookup.
        String suppliedField = JSONObject.getNames(thisEntityJSON)[0];
        Object suppliedValue = thisEntityJSON.get(suppliedField);
        // Comparing string forms avoids comparing Long objects by identity.
        if(entityId != null && String.valueOf(entityId).equals(String.valueOf(currentValueInDB))){
            return currentValueInDB;
        }
        // If the stored entity still has the supplied value it is kept, with no further lookup.
        // This path reads through getPartialData, which strips the inactive field, so an already
        // stored entity skips the inactive check.
        if (currentValueInDB != null) {
            eob = getPartialData(currentValueInDB);
            if ( eob != null && suppliedValue.equals(eob.get(suppliedField))) {
                return currentValueInDB;
            }
        }
        JSONArray list =null;
        // The private lookup is used instead of getPartialData so the inactive field stays in the
        // result for the check below.
        if (entityId != null) {
            list = getPartialDataFromCache(new Object[]{entityId}, identifierField.getName());
        } else {
            list = getPartialDataFromCache(new Object[]{suppliedValue}, suppliedField);
        }
        eob = list.length() > 0 ? (EntityBeanObject) list.get(0) : null;
        if (eob != null) {
            if (inactiveField != null) {
                // The entity is rejected when its inactive field equals the value APIFrameworkUtil
                // reports as the inactive value for that field name.
                boolean val = APIFrameworkUtil.getInactiveValueForField(inactiveField.getName());
                if (eob.getBoolean(inactiveField.getName()) == val) {
                    throw new SDPAPIException(4001, referringField.getName());
                }
            }
            return eob.getId();
        }
        LOGGER.log(Level.INFO, "Error in getting reference object for Referering " +
                "entity:{0},refering Field : {1}, refferingentityid:{2},currentvalueindb:{3}", new Object[]{referringEntity, referringField, referringEntityId, currentValueInDB});
        throw new SDPAPIException(4001, referringField.getName());
    }

}
