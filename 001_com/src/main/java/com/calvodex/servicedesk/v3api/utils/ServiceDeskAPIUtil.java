package com.calvodex.servicedesk.v3api.utils;

import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.sdpod.v3api.APIContext;
import com.calvodex.sdpod.v3api.entity.EntityLocator;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.handlerimpl.DefaultEntityHandler;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The SDPAPIUtil the bridge hands out: $(LOGGED_IN_USER) and $(MY_GROUP) answer from the program's
 * own data, the logged-in user and the support groups (Queue_Technician) he belongs to. A field that
 * refers to an entity gets that entity's records, any other field the ids.
 */
public class ServiceDeskAPIUtil extends SDPAPIUtil {

    private static Logger logger = Logger.getLogger(ServiceDeskAPIUtil.class.getName());

    @Override
    public Object getLoggedInUser(Field field) {
        Long userId = APIContext.getLoggedInUserId();
        return field == null || field.getRefEntity() == null ? userId : getRecords(field, new Object[] {userId});
    }

    @Override
    public Object getGroupsForUser(Field field) {
        try {
            Object[] groups = ServiceDeskUtil.getInstance().getGroupsForTechnician(APIContext.getLoggedInUserId()).toArray();
            return field == null || field.getRefEntity() == null ? groups : getRecords(field, groups);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "error while fetching the groups of the user", e);
        }
        return null;
    }

    private Object getRecords(Field field, Object[] ids) {
        try {
            return ((DefaultEntityHandler) EntityLocator.getEntityHandler(field.getRefEntity())).getPartialData(ids, "id");
        } catch (Exception e) {
            logger.log(Level.SEVERE, "error while fetching " + field.getRefEntityName(), e);
        }
        return null;
    }
}
