/*
 * Serves one entity's reads from a single DataObject that holds every row of the entity, rather
 * than querying the database on each call. getFromCache is the shared entry point: on a miss it
 * builds that object through the no-argument getEntityDO and hands it to CacheUtil under the
 * entity's cache key. The lookup, validation, allowed-value and partial-data methods each call
 * getFromCache, then filter the result in memory with a Criteria or a template Row on the
 * identifier field's table. handleSortField reorders that same object's rows before
 * getAllowedValues iterates them.
 */
package com.calvodex.sdpod.v3api.handlerimpl;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.QueryConstructor;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.util.CacheUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.calvodex.sdpod.v3api.APIContext;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.AllowedValues;
import com.calvodex.sdpod.v3api.ListInfo;
import com.calvodex.sdpod.v3api.SDPAPIException;
import com.calvodex.sdpod.v3api.SDPMetaDataUtil;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityFields;
import com.calvodex.sdpod.v3api.entity.EntityLocator;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.handler.APIHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on the entity having an identifier field, because every lookup below reads its table and
 * column.
 */
public class CachedEntityHandler extends DefaultEntityHandler {

  public CachedEntityHandler(Entity entity) {
    super(entity);
  }

  /**
   * Leaves crit null, so the query has no filter and loads every row of the entity's tables.
   */
  private DataObject getEntityDO() throws Exception {
    String personalityName = entity.getPersonalityName();
    Criteria crit = null;
    List<String> allTables = entity.getAllTables();
    List allTables1 = new ArrayList<>();
    Field nameField = EntityFields.getFieldByName(entity, "name");
    SelectQuery sq = null;
    // An entity with a personality is fetched through that personality; otherwise all of its
    // tables are joined directly.
    if (personalityName != null) {
      sq = QueryConstructor.getForPersonality(personalityName, crit);
    } else {
      allTables1.addAll(allTables);
      // Holds one join flag per table, all set to left, so a main row stays in the result even
      // when a joined table has no matching row.
      boolean[] isLeftJoins = new boolean[allTables1.size()];
      Arrays.fill(isLeftJoins, true);
      sq = QueryConstructor.get(allTables1, isLeftJoins, crit);
    }
    // The name sort is added only when the name field is mapped to both a table and a column;
    // otherwise the database's default order is kept.
    if (nameField != null && nameField.getTableName() != null && nameField.getColumnName() != null) {
      sq.addSortColumn(
              new SortColumn(Column.getColumn(nameField.getTableName(), nameField.getColumnName()), true)
      );
    }

    return ResourcesUtil.getInstance().get(sq);
  }

  /**
   * On a cache miss the full DataObject is built and stored under the entity's cache key,
   * registered against the entity's tables and the child tables in that object.
   */
  protected DataObject getFromCache() throws Exception {
    DataObject dobj = null;
    Field identifierField = EntityFields.getIdentifierField(entity);
    String tableName = identifierField.getTableName();
    String cacheKey = entity.getCacheKey();
    dobj = (DataObject) CacheUtil.getFromCache(cacheKey);
    // A null from the cache means a miss. The identifier table is still looked up on a hit,
    // because the miss path needs it to find child tables.
    if (dobj == null) {
      dobj = getEntityDO();
      // The list passed to CacheUtil is the entity's tables plus the child tables that the built
      // object holds under the identifier table.
      List<String> cacheTables = new ArrayList<>(entity.getAllTables());
      cacheTables.addAll(SDPMetaDataUtil.getChildTableNamesInDO(dobj, tableName));
      CacheUtil.addToCache(cacheKey, dobj, cacheTables);
    }
    return dobj;
  }

  /**
   * Cuts one entity's rows out of the cached object, using a template Row whose only set column is
   * the identifier. Child tables are included so related rows come back with it.
   */
  public DataObject getEntityDO(Long id) throws Exception {
    DataObject dobj = getFromCache();
    Field identifierField = EntityFields.getIdentifierField(entity);
    Row row = new Row(identifierField.getTableName());
    row.set(identifierField.getColumnName(), id);
    DataObject entityDO = null;
    try {
      List<String> tablesList = new ArrayList<>();
      tablesList.add(identifierField.getTableName());
      tablesList.addAll(SDPMetaDataUtil.getChildTableNamesInDO(dobj, identifierField.getTableName()));
      entityDO = dobj.getDataObject(tablesList, row);
    } catch (DataAccessException ex) {
      LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
      // A lookup failure and an empty result give the same error (4001 with the identifier field's
      // name), so callers see both as an invalid id.
      throw new SDPAPIException(4001, identifierField.getName());
    }
    if (entityDO == null || entityDO.isEmpty()) {
      throw new SDPAPIException(4001, identifierField.getName());
    }
    return entityDO;
  }

  /**
   * Has the same behaviour as the parent; the override adds nothing.
   */
  @Override
  public Criteria getCriteriaForAllowedValues(Entity referringEntity, Field referringField, Long referringEntityId, JSONObject thisEntityJSON, Long currentValueInDB, APIRequest apiRequest) throws Exception {
    return super.getCriteriaForAllowedValues(referringEntity, referringField, referringEntityId, thisEntityJSON, currentValueInDB, apiRequest);
  }

  /**
   * Resolves a reference JSON to an id of this entity. A null JSON means no value and gives null,
   * while an empty JSON is rejected.
   */
  public Long checkAllowedValueAndGetID(Entity referringEntity, Field referringField, Long referringEntityId, JSONObject thisEntityJSON, Long currentValueInDB) throws Exception {
    if (thisEntityJSON == null) {
      return null;
    }

    if (thisEntityJSON.length() == 0) {
      throw new SDPAPIException(4001, referringField.getName());
    }
    Field identifierField = EntityFields.getIdentifierField(entity);
    // optLong returns 0 when the identifier key is absent, so a reference without an id goes on to
    // the criteria lookup.
    Long entityId = thisEntityJSON.optLong(identifierField.getName());

    // Comparing string forms handles a null currentValueInDB: "null" never equals a long's text.
    // For example, entityId 5 and currentValueInDB 5 return 5 without touching the cache.
    if (String.valueOf(entityId).equals(String.valueOf(currentValueInDB))) {
      return currentValueInDB;
    }
    // Passes null as the current value, so the criteria are built as for a fresh choice rather
    // than one that keeps the stored value.
    Criteria crit = getCriteriaForAllowedValues(referringEntity, referringField, referringEntityId, thisEntityJSON, null, APIContext.getAPIRequest());
    LOGGER.log(Level.INFO, "criteria for allowedvalues : {0}", new Object[]{crit});
    DataObject dobj = getFromCache();
    // getRow returns only the first cached row matching the criteria, and its identifier column
    // becomes the result.
    Row row = dobj.getRow(identifierField.getTableName(), crit);
    if (row != null) {
      return (Long) row.get(identifierField.getColumnName());
    } else {
      LOGGER.log(Level.INFO, "Error in getting reference object for Referering entity:{0},refering Field : {1}, refferingentityid:{2},currentvalueindb:{3}", new Object[]{referringEntity, referringField, referringEntityId, currentValueInDB});
      throw new SDPAPIException(4001, referringField.getName());
    }
  }

  /**
   * Reorders the rows of the given DataObject in place. With neither a sort field nor a sort JSON
   * it sorts by name ascending when the entity has a mapped name field; a sort JSON alone leaves
   * the order untouched.
   */
  protected void handleSortField(ListInfo input, DataObject dobj) throws Exception {
    JSONObject sortJSON = input.getSortJSON();
    String sortField = input.getSortField();
    SortColumn sortCol = null;
    if (sortField == null && sortJSON == null) {
      Field nameField = EntityFields.getFieldByName(entity, "name");
      if (nameField != null && nameField.getTableName() != null && nameField.getColumnName() != null) {
        dobj.sortRows(nameField.getTableName(), new SortColumn[]{new SortColumn(new Column(nameField.getTableName(), nameField.getColumnName()), true)});
      }
    } else if (sortField != null) {
      Map<String, Field> fieldMap = EntityFields.getFieldMap(entity);
      // The sort field is found by its API name in the entity's field map.
      Field field = fieldMap.get(input.getSortField());
      // Uses the field's API name as the column alias.
      Column col = Column.getColumn(field.getTableName(), field.getColumnName(), field.getName());
      sortCol = new SortColumn(col, input.isAscending());
      dobj.sortRows(field.getTableName(), new SortColumn[]{sortCol});
    }

  }

  public AllowedValues getAllowedValues(Entity referringEntity, Field referringField, Long referringEntityId, JSONObject params, Long currentValueInDB, ListInfo listInfo) throws SDPAPIException {
    try {
      LOGGER.log(Level.INFO, "getAllowedValues called for {0}:{1}", new Object[]{referringEntity.getName(), referringField.getName()});
      AllowedValues allowedValuesList = new AllowedValues(referringField.getName(), listInfo);
      DataObject dobj = getFromCache();
      Criteria crit = getCriteriaForAllowedValues(referringEntity, referringField, referringEntityId, null, currentValueInDB, APIContext.getAPIRequest());
      String[] fieldsForAllowedValues = getFieldsForAllowedValues();
      // Works out once which fields point to another entity, so the row loop below knows which
      // values to expand.
      List<String> refEntityFields = new ArrayList<>();
      for (String fieldStr : fieldsForAllowedValues) {
        Field field = EntityFields.getFieldByName(entity, fieldStr);
        if (field.getRefEntity() != null) {
          refEntityFields.add(fieldStr);
        }
      }
      Field identifierField = EntityFields.getIdentifierField(entity);
      // The allowed-value criteria and the search criteria are ANDed. When either is null, the
      // other is used alone, and when both are null every row qualifies.
      if (listInfo != null) {
        Criteria searchCriteria = getSearchCriteria(listInfo, null);
        if (crit == null) {
          crit = searchCriteria;
        } else if (searchCriteria != null) {
          crit = crit.and(searchCriteria);
        }
      }
      Iterator iter = null;
      if (listInfo != null) {
        // Sorts before getRows so the iterator walks rows in the requested order.
        handleSortField(listInfo, dobj);
        iter = dobj.getRows(identifierField.getTableName(), crit);
        // startIndex counts from 1, so it skips startIndex - 1 rows. For example, startIndex 11
        // skips the first 10 matching rows.
        for (int i = 1; i < listInfo.getStartIndex(); i++) {
          if (iter.hasNext()) {
            iter.next();
          }
        }
      } else {
        iter = dobj.getRows(identifierField.getTableName(), crit);
      }
      int rowCount = 0;
      while (iter.hasNext()) {
        if (listInfo != null) {
          // Caps the page at the requested row count; without a ListInfo every matching row is
          // returned.
          if (rowCount >= listInfo.getRowCount()) {
            break;
          }
          rowCount++;
        }
        Row row = (Row) iter.next();
        HashMap<String, Object> tempMap = new HashMap<>();
        for (String fieldName : fieldsForAllowedValues) {
          Field field = EntityFields.getFieldByName(entity, fieldName);
          Object value = row.get(field.getColumnName());
          // A reference field becomes the partial JSON from the referenced entity's handler. Any
          // other value is stored as text, so a null value becomes "null".
          if (refEntityFields.contains(fieldName)) {
            APIHandler handler = EntityLocator.getEntityHandler(field.getRefEntity());
            JSONObject jobj = ((DefaultEntityHandler) handler).getPartialData((Long) value);
            tempMap.put(fieldName, jobj);
          } else {
            tempMap.put(fieldName, String.valueOf(value));
          }
        }
        allowedValuesList.add(tempMap);
      }
      int len = allowedValuesList.get().size();
      if (listInfo != null) {
        // Overwrites the requested row count with the number actually returned, and flags more
        // rows when the iterator still has some after the page.
        listInfo.setRowCount(len);
        listInfo.setHasMoreRows(iter.hasNext());
      }
      return allowedValuesList;
    } catch (SDPAPIException apiex) {
      throw apiex;
    } catch (Exception ex) {
      LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
      throw new SDPAPIException(4004);
    }

  }

  @Override
  public JSONArray getPartialData(Object valArr[], String fieldName) throws Exception {

    List<Field> partialFields = EntityFields.getPartialFields(entity);
    Field critField = EntityFields.getFieldByName(entity, fieldName);
    JSONArray list = new JSONArray();

    // With no partial fields defined, each bean only echoes the given value under fieldName, with
    // no cache lookup, so one bean results per input value.
    if (partialFields.size() == 0) {
      for (int i = 0; i < valArr.length; i++) {
        EntityBeanObject row = entity.getNewBeanObject();
        row.setPartialObject(true);
        row.put(fieldName, valArr[i]);
        list.put(row);
      }

    } else {
      Column critCol = Column.getColumn(critField.getTableName(), critField.getColumnName());
      // 8: match any of the given values
      Criteria crit = new Criteria(critCol, valArr, QueryConstants.IN);

      DataObject dobj = getFromCache();
      try {
        LOGGER.info("criteria to apply:" + crit);
        Field identifierField = EntityFields.getIdentifierField(entity);
        // Results follow the cached row order, not the order of valArr; values with no matching
        // row produce no entry.
        Iterator iter = dobj.getRows(identifierField.getTableName(), crit);
        while (iter.hasNext()) {
          Row row = (Row) iter.next();
          EntityBeanObject beanObj = entity.getNewBeanObject();
          beanObj.setPartialObject(true);
          for (Field field : partialFields) {
            // Reads each partial field through the DataObject, which can reach tables other than
            // the identifier table from the matched row.
            Object value = dobj.getValue(field.getTableName(), field.getColumnName(), row);
            putInPartialObject(beanObj, field.getName(), value);
          }
          list.put(beanObj);
        }
      } catch (Exception e) {
        LOGGER.log(Level.SEVERE, e.getMessage(), e);
        throw new SDPAPIException(4004);
      }
    }
    return list;
  }

  @Override
  public EntityBeanObject getPartialData(Long id) throws Exception {
    DataObject dobj = getFromCache();
    Field identifierField = EntityFields.getIdentifierField(entity);
    Row row = new Row(identifierField.getTableName());
    row.set(identifierField.getColumnName(), id);
    DataObject entityDO = null;
    try {
      entityDO = dobj.getDataObject(Arrays.asList(identifierField.getTableName()), row);
    } catch (DataAccessException ex) {
      LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
      throw new SDPAPIException(4001, identifierField.getName());
    }
    if (entityDO == null || entityDO.isEmpty()) {
      throw new SDPAPIException(4001, identifierField.getName());
    }
    List<Field> partialFields = EntityFields.getPartialFields(entity);
    EntityBeanObject beanObj = entity.getNewBeanObject();
    beanObj.setPartialObject(true);
    for (Field field : partialFields) {
      // Takes the first value of each partial field's column in the extracted object.
      Object value = entityDO.getFirstValue(field.getTableName(), field.getColumnName());
      putInPartialObject(beanObj, field.getName(), value);
    }
    return beanObj;

  }

  /**
   * Returns true only when the number of cached rows whose identifier is in ids equals the array
   * length.
   */
  public boolean isValidEntity(Long ids[]) throws Exception {
    Field idField = EntityFields.getIdentifierField(entity);
    String table = idField.getTableName();
    String columnName = idField.getColumnName();
    Column column = Column.getColumn(table, columnName);
    // 8: match any of the given ids
    Criteria crit = new Criteria(column, ids, QueryConstants.IN);
    DataObject dobj = getFromCache();
    Iterator iter = dobj.getRows(table, crit);
    int size = 0;
    while (iter.hasNext()) {
      iter.next();
      size++;
    }
    // A repeated id matches one row but counts twice in ids.length, so {3, 3} gives 1 against 2
    // and returns false.
    return size == ids.length;
  }
}
