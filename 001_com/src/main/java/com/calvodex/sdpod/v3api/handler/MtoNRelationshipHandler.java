package com.calvodex.sdpod.v3api.handler;

import com.adventnet.persistence.DataObject;
import com.calvodex.sdpod.v3api.EntityOperation;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.ManyToManyRelationship;

/**
 * A handler of the mapping rows of a many-to-many relationship.
 */
public abstract class MtoNRelationshipHandler extends AbstractEntityHandler {
    protected ManyToManyRelationship relationship;

    protected MtoNRelationshipHandler(ManyToManyRelationship relationship) {
        super(relationship);
        this.relationship = relationship;
    }

    /**
     * A mapping row has no sub entities.
     */
    public void addMappingRowsForSubEntity(NavigationInfo navigationInfo, Entity entity, DataObject entityDO, Object idValue, EntityOperation ep) throws Exception {
    }
}
