/*
 * Serves API operations on a many-to-many relationship table: adding, editing and deleting link
 * rows, paged and filtered listing, allowed values and metainfo. Each write method turns single or
 * bulk input into an array and handles each bean in turn. For each bean it makes the bean current
 * on inputData, checks authorization, runs the before-listeners, builds or loads a DataObject
 * through MtoNJSONDOConverter, persists it with ResourcesUtil, then appends an event and runs the
 * after-listeners. A failing bean only records its exception in its own EntityMessages, so the
 * remaining beans still run. getList builds a query over the relationship table and referenced
 * entities' tables, ANDs search and parent-navigation criteria, fetches one extra row to detect
 * further pages, and can run a count query on the same query afterwards.
 */
package com.calvodex.sdpod.v3api.handlerimpl;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.APIResult;
import com.calvodex.sdpod.v3api.AllowedValues;
import com.calvodex.sdpod.v3api.AuthInfo;
import com.calvodex.sdpod.v3api.EntityOperation;
import com.calvodex.sdpod.v3api.EntityOrRelationshipResponse;
import com.calvodex.sdpod.v3api.InputData;
import com.calvodex.sdpod.v3api.ListInfo;
import com.calvodex.sdpod.v3api.ListResponse;
import com.calvodex.sdpod.v3api.MtoNJSONDOConverter;
import com.calvodex.sdpod.v3api.SDPAPIException;
import com.calvodex.sdpod.v3api.SDPMetaDataUtil;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityFields;
import com.calvodex.sdpod.v3api.entity.EntityLocator;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.entity.FieldType;
import com.calvodex.sdpod.v3api.entity.ManyToManyRelationship;
import com.calvodex.sdpod.v3api.etag.ETagStore;
import com.calvodex.sdpod.v3api.handler.EntityHandler;
import com.calvodex.sdpod.v3api.handler.MtoNRelationshipHandler;
import com.calvodex.sdpod.v3api.handler.NavigationInfo;
import com.calvodex.sdpod.v3api.listener.EntityEvent;
import com.calvodex.sdpod.v3api.listener.EntityListenerUtil;
import com.calvodex.sdpod.v3api.message.EntityMessages;
import com.calvodex.sdpod.v3api.utils.APIFrameworkUtil;
import com.calvodex.sdpod.v3api.utils.DButilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class MtoNRelationshipHandlerImpl extends MtoNRelationshipHandler {

  private static final Logger LOGGER = Logger.getLogger(MtoNRelationshipHandlerImpl.class.getName());

  /**
   * The relationship passed up here is the inherited relationship field that every query, criteria
   * and table lookup in this class reads.
   */
  public MtoNRelationshipHandlerImpl(ManyToManyRelationship relationship) {
    super(relationship);
  }

  /**
   * Adds one link row per input bean; results and failures are reported only through
   * apiRequest.er, since nothing is returned.
   */
  public void add(APIRequest apiRequest) {
    NavigationInfo navInfo = apiRequest.navigationInfo;
    EntityBeanObject[] entityJSONArr = null;
    // Bulk requests carry an array of beans; a single bean is wrapped in a one-element array so
    // that one loop serves both cases.
    if(apiRequest.isBulkOperation()) {
      entityJSONArr = apiRequest.inputData.getBeanObjectArrayInInput();
    }
    else {
      entityJSONArr = new EntityBeanObject[] {apiRequest.inputData.getBeanObjectInInput()};
    }
    for(EntityBeanObject entityJSON : entityJSONArr) {
      // convertToDO receives only apiRequest, so the bean being processed must be made current
      // before conversion, or the previous bean would be converted again.
      apiRequest.inputData.setCurrentBeanObject(entityJSON);
      EntityMessages messages = new EntityMessages();
      try {
        AuthInfo authInfo = new AuthInfo(entity,apiRequest.operation);
        authInfo.parentInfo = apiRequest.navigationInfo;
        if(!isAuthorized(authInfo , null, entityJSON, apiRequest)) {
          // Code 4002 is thrown when authorization is refused; the catch below records it for this
          // bean only.
          throw new SDPAPIException(4002);
        }

        EntityEvent evt = EntityListenerUtil.getEntityEvent(apiRequest, null, entityJSON, null, messages);
        EntityListenerUtil.beforeDBEventListeners(evt);
        DataObject dobj = convertToDO(apiRequest);
        // The row is written after the before-listeners, so a listener that throws stops the
        // insert for this bean.
        ResourcesUtil.getInstance().add(dobj);

        // In this class the history hook does nothing; subclasses can override it to record the
        // association.
        appendAssociationHistory(apiRequest, true);

        // The event appended to the request carries no messages, while the after-listeners receive
        // a separate event that carries this bean's messages.
        apiRequest.appendEvent(EntityListenerUtil.getEntityEvent(apiRequest, null, entityJSON, null, null));
        
        EntityListenerUtil.afterDBEventListeners(EntityListenerUtil.getEntityEvent(apiRequest, null, entityJSON, null, messages));
        apiRequest.er.setData(entityJSON);
      }
      catch (Exception apiex) {
        // Every exception, including authorization and persistence errors, is turned into a
        // failure message, and the loop moves on to the next bean.
        messages.addFailure(apiex);
      }
      finally {
        // Runs on success and on failure, so each bean contributes exactly one EntityMessages to
        // the response.
        apiRequest.er.addMessages(messages);
      }
    }
  }

  /**
   * Removes the existing link row for each input bean and, unlike add and edit, returns the
   * accumulated response as an APIResult.
   */
  public APIResult delete(APIRequest apiRequest) {
    EntityBeanObject[] entityJSONArr = null;
    if(apiRequest.isBulkOperation()) {
      entityJSONArr = apiRequest.inputData.getBeanObjectArrayInInput();
    }
    else {
      entityJSONArr = new EntityBeanObject[] {apiRequest.inputData.getBeanObjectInInput()};
    }
    for(EntityBeanObject entityJSON : entityJSONArr) {
      EntityMessages messages = new EntityMessages();
      NavigationInfo navInfo = apiRequest.navigationInfo;
      try {
        apiRequest.inputData.setCurrentBeanObject(entityJSON);
        AuthInfo authInfo = new AuthInfo(entity,apiRequest.operation);
        authInfo.parentInfo = apiRequest.navigationInfo;
        if(!isAuthorized(authInfo , null, entityJSON, apiRequest)) {
          throw new SDPAPIException(4002);
        }
        EntityEvent evt = EntityListenerUtil.getEntityEvent(apiRequest, null, entityJSON, null, messages);
        EntityListenerUtil.beforeDBEventListeners(evt);
        DataObject dobj = getRelationshipDO(apiRequest);
        // An empty DataObject means no matching link exists, which is reported as code 4001.
        if(dobj.isEmpty()) {
          throw new SDPAPIException(4001);
        }
        Row row = dobj.getRow(relationship.getTableName());
        // If the DataObject holds no row of the relationship table, the bean is only logged: no
        // delete, history or events happen, and its messages carry no failure.
        if(row != null) {
          ResourcesUtil.getInstance().delete(row);
          // History is recorded with false to mark a removal, mirroring add's true.
          appendAssociationHistory(apiRequest,false);
          apiRequest.appendEvent(EntityListenerUtil.getEntityEvent(apiRequest, null, entityJSON, null, null));
          EntityListenerUtil.afterDBEventListeners(EntityListenerUtil.getEntityEvent(apiRequest, null, entityJSON, null, messages));
        }
        else {
          LOGGER.info("Relationship not available "+ entityJSON);
        }
      }
      catch (Exception apiex) {
        messages.addFailure(apiex);
      }
      finally {
        apiRequest.er.addMessages(messages);
      }
    }
    return new APIResult(apiRequest.er);
  }

  /**
   * Updates an existing link row with the input values; the row must exist, as delete requires.
   */
  public void edit(APIRequest apiRequest) {
    EntityBeanObject[] entityJSONArr = null;
    if(apiRequest.isBulkOperation()) {
      entityJSONArr = apiRequest.inputData.getBeanObjectArrayInInput();
    }
    else {
      entityJSONArr = new EntityBeanObject[] {apiRequest.inputData.getBeanObjectInInput()};
    }
    for(EntityBeanObject entityJSON : entityJSONArr) {
      EntityMessages messages = new EntityMessages();
      try {
        apiRequest.inputData.setCurrentBeanObject(entityJSON);
        AuthInfo authInfo = new AuthInfo(entity,apiRequest.operation);
        authInfo.parentInfo = apiRequest.navigationInfo;
        if(!isAuthorized(authInfo, null, entityJSON, apiRequest)) {
          throw new SDPAPIException(4002);
        }

        EntityEvent evt = EntityListenerUtil.getEntityEvent(apiRequest, null, entityJSON, null, messages);
        EntityListenerUtil.beforeDBEventListeners(evt);
        DataObject dobj = getRelationshipDO(apiRequest);
        if(dobj.isEmpty()) {
          throw new SDPAPIException(4001);
        }
        // The loaded row is changed in place from the current bean and then written back as an
        // update, not as a fresh insert.
        MtoNJSONDOConverter.updateDOForEdit(apiRequest, dobj);
        ResourcesUtil.getInstance().update(dobj);
        apiRequest.appendEvent(EntityListenerUtil.getEntityEvent(apiRequest, null, entityJSON, null, null));
        EntityListenerUtil.afterDBEventListeners(EntityListenerUtil.getEntityEvent(apiRequest, null, entityJSON, null, messages));
        apiRequest.er.setData(entityJSON);
      }
      catch (Exception apiex) {
        messages.addFailure(apiex);
      }
      finally {
        apiRequest.er.addMessages(messages);
      }
    }
  }

  /**
   * Chooses the key the list is returned under: the navigating reference field's name when the
   * list is reached through a parent, otherwise the relationship's plural name.
   */
  protected String getPluralName(NavigationInfo navigationInfo) {
    if(navigationInfo == null)
      return relationship.getPluralName();

    return navigationInfo.getRefField().getName();
  }

  /**
   * Limits the list to links of the navigated parent. The column in the relationship table that
   * refers to the parent identifier's table is matched to the parent id; for example, parent id 42
   * adds relationshipTable.thatColumn = 42, ANDed onto any existing criteria.
   */
  protected Criteria appendCriteriaForNavInfo(ListInfo input, NavigationInfo navInfo, Criteria orig) throws Exception{

    if(navInfo == null)
      return orig;

    Entity parentEntity = navInfo.getParentEntity();
    Long parentId = navInfo.getParentId();

    // Without both a parent entity and a parent id, the criteria passes through unchanged.
    if(parentEntity != null && parentId != null) {
      Field parentIdField = EntityFields.getIdentifierField(parentEntity);

      String parentTable = parentIdField.getTableName();

      String colName = SDPMetaDataUtil.getReferringColumnName(parentTable, relationship.getTableName());

      Column col = Column.getColumn(relationship.getTableName(), colName);

      Criteria crit = new Criteria(col, parentId, QueryConstants.EQUAL);

      orig = orig == null? crit : orig.and(crit);
    }

    return orig;
  }

  /**
   * Builds and runs the paged list query; errors never escape, as they become a failure message on
   * an empty list.
   */
  public ListResponse getList(ListInfo input, APIRequest apiRequest) {
    NavigationInfo navigationInfo = apiRequest.navigationInfo;
    ListResponse response = null;
    EntityMessages messages = new EntityMessages();
    try {
      AuthInfo authInfo = new AuthInfo(entity,apiRequest.operation);
      authInfo.parentInfo = apiRequest.navigationInfo;
      authInfo.isGetList = true;
      if(!isAuthorized(authInfo, null, null, apiRequest)) {
        throw new SDPAPIException(4002);
      }
      // The query starts with tables only; addSelectColumns must follow to supply the selected
      // columns.
      SelectQuery query = getSelectQuery();
      addSelectColumns(query, input);                 
      Criteria crit = getSearchCriteria(input, navigationInfo,query);
      crit = appendCriteriaForNavInfo(input, navigationInfo, crit);
      // Search and navigation criteria are ANDed with any criteria the generated query already
      // has, rather than replacing it.
      Criteria origCrit = query.getCriteria();
      if(origCrit != null) {
        origCrit = origCrit.and(crit);
      }
      else {
        origCrit = crit;
      }
      query.setCriteria(origCrit);

      // With start index 1 and row count 10, the range is (1, 11). If 11 rows come back, that
      // equals the limit, so hasMoreRows becomes true and the 11th row is removed, leaving 10. If
      // 7 rows come back, all 7 are kept and hasMoreRows stays false.
      Range range = getRange(input, true);
      query.setRange(range);

      JSONArray array = convertToJSONArray(apiRequest, query, relationship, input);
      int to = range.getStartIndex() + array.length() - 1;
      int limit = range.getNumberOfObjects();
      int listLength = array.length();
      boolean hasMoreRows = false;
      if(listLength == limit) {
        hasMoreRows = true;
        array.remove(listLength-1);
        listLength = listLength - 1;
      }
      response = new ListResponse(getPluralName(navigationInfo), array, input, messages, listLength, hasMoreRows);
      // The count runs after the list has been fetched, because getTotalCount removes the query's
      // select and sort columns and its range.
      if(input.getTotalCount()){
        long total = getTotalCount(query);
        response.setTotalCount(total);
      }
    }
    catch (Exception ex) {
      // On any failure the response is an empty list with count 0 and the exception in its
      // messages, so the result is never null.
      response = new ListResponse(getPluralName(navigationInfo),new JSONArray(),input,messages,0, false);
      messages.addFailure(ex);
    }
    return response;
  }

  /**
   * Adds one to the requested row count when asked, so a full page plus one row shows that more
   * rows exist.
   */
  protected Range getRange(ListInfo input, boolean oneExtraRow) {
    int from = input.getStartIndex();
    int limit = input.getRowCount();
    if(oneExtraRow) {
      limit = limit + 1;
    }
    return new Range(from, limit);
  }

  /**
   * Each key of the search object names a field of the referenced entity, and its value becomes a
   * CONTAINS match on that field's own table and column; all keys are ANDed, and an object with no
   * keys gives null.
   */
  protected Criteria getSearchCriteriaForRefEntity(Entity refEntity, ListInfo.SearchInput searchInput)
      throws Exception {

    JSONObject refEntityJson = searchInput.getRefEntitySearch();

    Criteria crit = null;

    Iterator keys = refEntityJson.keys();

    while (keys.hasNext()) {
      Criteria tmpcrit = null;
      String refEntityFieldName = (String) keys.next();
      // optString turns non-string values into text, so numbers are matched as text too.
      String value = refEntityJson.optString(refEntityFieldName);
      Field field = EntityFields.getFieldByName(refEntity, refEntityFieldName);
      Column col = Column.getColumn(field.getTableName(), field.getColumnName());

      tmpcrit = new Criteria(col, value, QueryConstants.CONTAINS, false);


      if(crit == null) {
        crit = tmpcrit;
      }
      else {
        crit = crit.and(tmpcrit);
      }
    }

    return crit;
  }

  /**
   * For fields whose type name equals STRING ignoring case, the value becomes a partial CONTAINS
   * match; every other type requires equality.
   */
  protected Criteria getCriteria(Field field, Column col, Object val) {
    if(FieldType.STRING.name().equalsIgnoreCase(field.getType())) {
      return new Criteria(col, val, QueryConstants.CONTAINS, false);
    }
    return new Criteria(col, val, QueryConstants.EQUAL);
  }

  /**
   * Turns each search input into criteria on the relationship's fields and ANDs them all together;
   * null input gives null criteria.
   */
  protected Criteria getSearchCriteria(ListInfo input, NavigationInfo navInfo, SelectQuery sq) throws Exception {

    Criteria toRet = null;

    List<ListInfo.SearchInput> searchInputs = input.getSearchInput();


    if(searchInputs != null) {

      for(ListInfo.SearchInput searchInput : searchInputs) {

        String fieldName = searchInput.getFieldName();

        Field field = EntityFields.getFieldByName(relationship, fieldName);

        Entity refEntity = field.getRefEntity();

        // Plain fields, and reference fields searched without a nested object, are matched
        // directly on their own column using the field-type rule in getCriteria.
        if(searchInput.getRefEntitySearch() == null || refEntity == null ) {
          String fieldValue = searchInput.getFieldValue();
          Column scol = Column.getColumn(field.getTableName(), field.getColumnName());
          Criteria sc = getCriteria(field, scol, fieldValue);

          toRet = toRet == null? sc : toRet.and(sc);
        }
        else {
          JSONObject refEntityJson = searchInput.getRefEntitySearch();

          // This branch is reached only when the nested search is non-null, so the else below runs
          // only when it is the JSON null marker, meaning the reference must be empty.
          if(refEntityJson != null && refEntityJson != JSONObject.NULL) {
            Criteria crit = getSearchCriteriaForRefEntity(refEntity, searchInput);
            toRet = toRet == null? crit : toRet.and(crit);
          }
          else {
            //handle is null criteria
            String colNameInRelTable = field.getColumnName();
            Criteria crit = null;
            if(colNameInRelTable != null) {
              // The empty-reference check is made on the relationship table's column, so links
              // with no reference set are found.
              crit = new Criteria(Column.getColumn(relationship.getTableName(), colNameInRelTable), null, QueryConstants.EQUAL);
            }
            else {
              Column column = Column.getColumn(field.getTableName(), field.getColumnName());
              crit = new Criteria(column, null, QueryConstants.EQUAL);
            }

            toRet = toRet == null? crit : toRet.and(crit);
          }
        }
      }
    }

    return toRet;
  }

  /**
   * Alias joining a reference field and one of its entity's fields, for example owner and name
   * giving owner#name.
   */
  private String getColumnAliasName(String refEntity, String fieldName) {
    return refEntity+"#"+fieldName;
  }

  /**
   * Selects the partial fields of a referenced entity under aliases prefixed with the reference
   * field name, which keeps two reference fields to the same entity apart.
   */
  protected void appendRefEntityPartialFields(SelectQuery query, Entity refEntity, String refFieldName) throws Exception {

    List<Field> fields = EntityFields.getPartialFields(refEntity);

    for(Field field : fields) {
      Column col = new Column(field.getTableName(), field.getColumnName(), getColumnAliasName(refFieldName, field.getName()));
      query.addSelectColumn(col);
    }
  }

  protected void addSelectColumns(SelectQuery query, ListInfo info) throws Exception {

    List<Field> fields = EntityFields.getFields(relationship);

    if(fields != null) {

      for(Field field : fields) {

        // Dummy fields have no real column, so nothing is selected for them.
        if(field.isDummyColumn()) {
          continue;
        }

        if (field.getRefEntity() != null) {
          appendRefEntityPartialFields(query, field.getRefEntity(), field.getName());
        }
        else {
          // Non-reference fields are selected under their field name as alias.
          query.addSelectColumn(Column.getColumn(field.getTableName(), field.getColumnName(), field.getName()));
        }
      }
    }
  }

  /**
   * Lists the relationship table first, then each reference field's partial-field tables, and
   * builds a query with no select columns from that list.
   */
  protected SelectQuery getSelectQuery() throws Exception {
    String tableName = relationship.getTableName();

    List<String> tablesList = new ArrayList<String>();
    tablesList.add(tableName);

    List<Field> fields = EntityFields.getRefEntityFields(relationship);
    if(fields != null) {
      for(Field field : fields) {
        tablesList.addAll(APIFrameworkUtil.getPartialFieldTables(field.getRefEntity()));
      }
    }

    return SDPMetaDataUtil.getSelectQueryWithoutSelectColumns(tablesList);
  }

  /**
   * Conversion is delegated to MtoNJSONDOConverter; subclasses can override this to build the
   * DataObject another way.
   */
  protected DataObject convertToDO(APIRequest apiRequest) throws Exception {
    return MtoNJSONDOConverter.convertToDO(apiRequest);
  }

  protected void appendAssociationHistory(APIRequest apiRequest, Boolean isAssociation) throws Exception{
    //No implementation as of now
  }

  public JSONArray convertToJSONArray(APIRequest apiRequest, SelectQuery query, ManyToManyRelationship relationship, ListInfo listInfo) throws Exception {
    return MtoNJSONDOConverter.convertToJSONArray(apiRequest, query, relationship, listInfo);
  }

  /**
   * Loads the existing link row that delete and edit act upon; the caller treats an empty result
   * as not found.
   */
  public DataObject getRelationshipDO(APIRequest apiRequest) throws Exception {
    return MtoNJSONDOConverter.getRelationshipDO(apiRequest);
  }

  protected SelectQuery getSelectQueryWithoutSelectColumns() throws Exception {
    return getSelectQuery();
  }

  public Criteria getCriteriaForAllowedValues(Entity referringEntity, Field referringField, Long referringEntityId,
      JSONObject thisEntityJSON, Long currentValueInDB, APIRequest apiRequest) throws Exception {
    //not implemented
    return null;
  }

  /**
   * Collects allowed values for every reference field of the entity that is allowed to be filled,
   * using the entity id taken from the input.
   */
  protected void fillAllowedValues(InputData inputData, EntityOrRelationshipResponse er, EntityBeanObject thisEntityJSON)
      throws Exception {
    Long id = inputData.getEntityId();
    List<Field> fields = EntityFields.getFieldsToFillAllowedValues(entity);

    for(Field field : fields) {
      if(field.getRefEntity() != null && field.canFillAllowedValues()) {
        AllowedValues allowedValues = fillAllowedValueForField(inputData, id, entity, field, er, thisEntityJSON);
        er.addAllowedValues(field.getName(), allowedValues, field.getGroup());
      }
    }
  }

  protected AllowedValues fillAllowedValueForField(InputData inputData, Long id, Entity entity, Field field, EntityOrRelationshipResponse er, EntityBeanObject thisEntityJSON) throws SDPAPIException {
    // The referenced entity's own handler supplies the allowed values, so its rules decide the
    // choices.
    EntityHandler handler = EntityLocator.getEntityHandler(field.getRefEntity());
    AllowedValues allowedValues = null;
    if(thisEntityJSON != null) {
      JSONObject refEntityJSON = thisEntityJSON.optJSONObject(field.getName());

      Long refEntityId = null;
      if(refEntityJSON != null) {
        // optLong yields 0 when id is absent, so a reference object without an id is passed on as
        // 0, not null.
        refEntityId = refEntityJSON.optLong("id");
      }

      allowedValues = handler.getAllowedValues(entity,field,id,null,refEntityId, inputData.listInfoObj);
    }
    else {
      allowedValues = handler.getAllowedValues(entity,field,id,null,null, inputData.listInfoObj);
    }

    return allowedValues;
  }

  /**
   * No bean is passed, so every field is looked up with a null current reference id.
   */
  protected APIResult fillAllowedValuesForFields(InputData inputData, EntityOrRelationshipResponse er) throws Exception {
    fillAllowedValues(inputData, er,null);
    return new APIResult(er);
  }


  /**
   * Single-record reads are not served by this handler; each of these methods returns null.
   */
  public JSONObject get(APIRequest apiRequest) throws Exception {
    return null;
  }

  public APIResult getEntity(Long id, APIRequest apiRequest) {
    return null;
  }

  public JSONObject get(Long id) throws Exception {
    return null;
  }

  /**
   * Intercepts two GET convenience operations and hands every other operation to the superclass.
   */
  @Override
  public APIResult handleOperation(APIRequest apiRequest) throws SDPAPIException, Exception {
    EntityOperation operation = apiRequest.operation;
    InputData inputdata = apiRequest.inputData;
    String operationName = apiRequest.convenienceOperationName;
    if("allowed_values_for_fields".equals(operationName) && operation == EntityOperation.GET) {
      return fillAllowedValuesForFields(inputdata, apiRequest.er);
    }
    if("metainfo".equals(operationName) && operation == EntityOperation.GET){
      // Metainfo needs its own authorization check, built for the custom operation name.
      AuthInfo authInfo = APIFrameworkUtil.getAuthInfoForCustomOperation(apiRequest.entity,operation,apiRequest.navigationInfo,operationName,false);
      if(!isAuthorized(authInfo,null,null,apiRequest)){
        throw new SDPAPIException(4002);
      }
      EntityOrRelationshipResponse res = new EntityOrRelationshipResponse("metainfo");
      res.setData(getMetaInfoFor(apiRequest));
      // The ETag is computed from the returned metainfo, the entity name, the operation name and
      // the udf_field entity's tables.
      res.setETag(ETagStore.getETag((JSONObject) res.getData(),entity.getName(),null,operationName,Entity.getByName("udf_field").getAllTables()));
      return new APIResult(res);
    }
    return super.handleOperation(apiRequest);
  }


  protected Criteria getCriteriaForField(Field field, Object val, int comparator) throws Exception {
    return null;
  }

  /**
   * Link rows cannot be trashed; the trash hooks below do nothing or return false or null.
   */
  protected boolean isTrashable() {
    return false;
  }

  protected boolean isTrashedInstance(EntityBeanObject ebo) {
    return false;
  }

  protected void moveToTrash(APIRequest request) {
  }

  protected void restoreFromTrash(APIRequest request) {
  }

  protected void addCriteriaForTrashEntities(SelectQuery sq, boolean excludeTrashCriteria) {
  }

  protected Criteria getCriteriaForTrashEntities(boolean excludeTrashCriteria) {
    return null;
  }

  /**
   * Turns the given query into a count query in place. It removes all select and sort columns,
   * selects count(*) and clears the range, so the query is unusable for listing afterwards.
   */
  protected long getTotalCount(SelectQuery sq) throws SDPAPIException{
    List<Column> selectColumns = sq.getSelectColumns();
    for(Column column : selectColumns) {
      sq.removeSelectColumn(column);
    }
    List<SortColumn> sortCols = sq.getSortColumns();
    for(Iterator iterator = sortCols.iterator(); iterator.hasNext();)
    {
      SortColumn sortCol = (SortColumn) iterator.next();
      sq.removeSortColumn(sortCol);
    }
    try {
      sq.addSelectColumn(Column.getColumn(null,"*").count());
      sq.setRange(null);
      return DButilities.getInstance().executeAndGetCountFromDB(sq, 1);
    } catch (Exception e){
      // Any database error is logged in full and reported to the caller as code 4004.
      LOGGER.log(Level.SEVERE,e.getMessage(),e);
      throw new SDPAPIException(4004);
    }

  }
}
