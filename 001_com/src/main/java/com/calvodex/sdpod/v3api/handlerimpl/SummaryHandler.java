/*
 * Serves summary requests for an entity. getSummary takes the requested ids from a bulk request's
 * input or from the parent id in the navigation info. It returns one summary per id, or an overall
 * summary when there are none. For each id it rebuilds the navigation info, checks GET
 * authorization and calls getSummaryData. getSummaryData and getOverallSummary return null here
 * and are the points where data is produced. The regular entity, reference and trash operations
 * are overridden as no-ops that return null or false.
 */
package com.calvodex.sdpod.v3api.handlerimpl;

import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataObject;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.APIResult;
import com.calvodex.sdpod.v3api.AuthInfo;
import com.calvodex.sdpod.v3api.EntityOperation;
import com.calvodex.sdpod.v3api.InputData;
import com.calvodex.sdpod.v3api.ListInfo;
import com.calvodex.sdpod.v3api.ListResponse;
import com.calvodex.sdpod.v3api.SDPAPIException;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityFields;
import com.calvodex.sdpod.v3api.entity.EntityLocator;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.handler.AbstractEntityHandler;
import com.calvodex.sdpod.v3api.handler.NavigationInfo;
import com.calvodex.sdpod.v3api.handler.SummaryAPIHandler;
import com.calvodex.sdpod.v3api.message.EntityMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class SummaryHandler extends SummaryAPIHandler {

    protected static final Logger LOGGER = Logger.getLogger(SummaryHandler.class.getName());

    public SummaryHandler(Entity entity) {
        super(entity);
    }

    /**
     * Returns the summary for each requested id, or the overall summary when no id is given.
     */
    @Override
    public APIResult getSummary(APIRequest request) throws Exception {
        InputData inputData = request.inputData;
        Long[] ids = null;
        // A bulk request takes its ids from the input; otherwise the parent id from the navigation
        // info, if present, becomes the single id.
        if( request.isBulkOperation() ){
            ids = inputData.getEntityIDs();
        }else{
            Long parentID = request.navigationInfo.getParentId();
            if( parentID != null ) {
                ids = new Long[] {request.navigationInfo.getParentId()};
            }
        }
        ListInfo listInfo = inputData.getListInfo();
        List<Field> summaryFields = getFieldsToReturn(listInfo);
        // With no ids, the overall summary is set as the response data along with an empty message
        // set.
        if ( ids == null || ids.length == 0 ){
            EntityMessages em = new EntityMessages();
            JSONObject overallSummary = getOverallSummary( request.navigationInfo, listInfo, summaryFields );
            request.er.setData( overallSummary );
            request.er.addMessages( em );
            return new APIResult(request.er);
        }
        // Cloned once because request.navigationInfo is replaced for every id below; each id's
        // info is built from the original parent, ref field and grandparent, not from the previous
        // id's info.
        NavigationInfo originalNavigationInfo = (NavigationInfo)request.navigationInfo.clone();
        Entity parent = originalNavigationInfo.getParentEntity();
        Field refField = originalNavigationInfo.getRefField();
        NavigationInfo grandParentInfo = originalNavigationInfo.getGrandParentInfo();
        for(Long id : ids) {
            EntityMessages em = new EntityMessages(id);
            try {
                // The summarized id is put in the parent id slot before modifyNavigationInfo and
                // the authorization check run.
                NavigationInfo parentInfo = new NavigationInfo( parent, id, refField, grandParentInfo );
                request.navigationInfo = modifyNavigationInfo( id, parentInfo );
                AuthInfo authInfo = new AuthInfo(entity, EntityOperation.GET);
                // Each id is checked for GET access on this entity; a denial becomes
                // SDPAPIException 4002 for that id alone.
                if( !isAuthorized( authInfo, null, null, request )){
                    throw new SDPAPIException( 4002 );
                }else{
                    JSONObject summary = new JSONObject();
                    summary = getSummaryData( id, request.navigationInfo,listInfo,summaryFields );
                    // A bulk request with exactly one id gets its summary wrapped in a one-element
                    // array; in every other case the summary object itself is set.
                    if( request.isBulkOperation() && ids.length == 1 ){
                        request.er.setData(new JSONObject[] {summary} );
                    }else {
                        request.er.setData(summary);
                    }
                }
            } catch (Exception ex) {
                // A failure for one id is recorded in that id's messages and logged, and the loop
                // moves on to the next id; the finally block adds the messages whether or not the
                // id succeeded.
                em.addFailure(ex);
                LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            } finally {
                request.er.addMessages(em);
            }
        }
        return new APIResult(request.er);
    }

    protected List<Field> getFieldsToReturn(ListInfo listInfo )
    {
        // Fields named in listInfo's required fields are returned and unknown names are skipped;
        // all entity fields are returned only when listInfo is null, and a listInfo without
        // required fields yields an empty list.
        List<Field> summaryFields = new ArrayList<>();
        if ( listInfo != null ) {
            List<String> summaryFieldNames = listInfo.getRequiredFields();
            if ( summaryFieldNames != null ) {
                for(String fieldName : summaryFieldNames ){
                    Field field = EntityFields.getFieldByName( entity, fieldName );
                    if( field != null ) {
                        summaryFields.add(field);
                    }
                }
            }
        }else if( summaryFields.isEmpty() ){
            summaryFields.addAll( EntityFields.getFields(entity) );
        }
        return summaryFields;
    }

    public JSONObject getSummaryData(Long id,
                                        NavigationInfo parentInfo,
                                        ListInfo listInfo,
                                        List<Field> requiredFields ) throws Exception
    {
        // Returns no data by default.
        return null;
    }

    public JSONObject getOverallSummary(NavigationInfo parentInfo, ListInfo listInfo, List<Field> requiredFields) throws Exception
    {
        // Returns no data by default.
        return null;
    }

    /**
     * Rebuilds the navigation info, letting the parent's handler modify the grand parent info.
     */
    public NavigationInfo modifyNavigationInfo(Long entityId, NavigationInfo info) throws Exception
    {
        // A null info is returned unchanged; otherwise the parent entity's handler rewrites the
        // grandparent info, and a new NavigationInfo carries over the parent, parent id and ref
        // field with that rewritten grandparent.
        if( info != null ){
            Entity parent = info.getParentEntity();
            Long parentID = info.getParentId();
            AbstractEntityHandler parentHandler = (AbstractEntityHandler)EntityLocator.getEntityHandler( parent );
            NavigationInfo modifiedInfo = parentHandler.modifyNavigationInfo( parentID, info.getGrandParentInfo() );
            return new NavigationInfo( parent, parentID, info.getRefField(), modifiedInfo );
        }
        return info;
    }

    /**
     * From here on the operations do nothing, or return null or false, so this handler does not
     * add, edit, list, fetch, delete or trash entities.
     */
    @Override
    public void add(APIRequest apiRequest) {
    }

    @Override
    public void edit(APIRequest apiRequest) {
    }

    @Override
    public ListResponse getList(ListInfo input, APIRequest apiRequest) throws Exception {
        return null;
    }

    @Override
    public APIResult getEntity(Long id, APIRequest apiRequest) {
        return null;
    }

    @Override
    public APIResult delete(APIRequest apiRequest) {
        return null;
    }

    @Override
    public JSONObject get(Long id) throws Exception {
        return null;
    }

    @Override
    public JSONObject get(APIRequest apiRequest) throws Exception {
        return null;
    }

    @Override
    public APIResult handleOperation(APIRequest apiRequest) throws SDPAPIException, Exception {
        return null;
    }

    @Override
    public void addMappingRowsForSubEntity(NavigationInfo navigationInfo, Entity entity, DataObject entityDO, Object idValue, EntityOperation ep) throws Exception {
    }

    /**
     * Gives no id for any reference input.
     */
    @Override
    public Long checkAllowedValueAndGetID(Entity referringEntity, Field referringField, Long referringEntityId, JSONObject thisEntityJSON, Long currentValueInDB) throws Exception {
        return null;
    }

    @Override
    protected Criteria getCriteriaForField(Field field, Object val, int comparator) throws Exception {
        return null;
    }

    /**
     * Reports the entity as not trashable and no instance as trashed, in line with the empty trash
     * methods that follow.
     */
    @Override
    protected boolean isTrashable() {
        return false;
    }

    @Override
    protected boolean isTrashedInstance(EntityBeanObject ebo) {
        return false;
    }

    @Override
    protected void moveToTrash(APIRequest request) {
    }

    @Override
    protected void restoreFromTrash(APIRequest request) {
    }

    @Override
    protected void addCriteriaForTrashEntities(SelectQuery sq, boolean excludeTrashCriteria) {
    }

    @Override
    protected Criteria getCriteriaForTrashEntities(boolean excludeTrashCriteria) {
        return null;
    }
}
