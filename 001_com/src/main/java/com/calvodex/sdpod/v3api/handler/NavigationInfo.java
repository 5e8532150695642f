/*
 * Holds one step of a nested API path: the parent entity, that parent's id, the reference field
 * being followed, and the info of the step above. Linked through grandParentInfo, the steps form a
 * chain out toward the outermost parent. Every field is final, so an instance never changes, and
 * clone builds a new instance that shares the same four references.
 */
package com.calvodex.sdpod.v3api.handler;

import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.Field;

/**
 * Where a nested path stands: /parents/{parentId}/{refField} under the grand parent's info.
 */
public class NavigationInfo implements Cloneable {
    private final Entity parentEntity;
    private final Long parentId;
    private final Field refField;
    private final NavigationInfo grandParentInfo;

    public NavigationInfo(Entity parentEntity, Long parentId, Field refField, NavigationInfo grandParentInfo) {
        this.parentEntity = parentEntity;
        this.parentId = parentId;
        this.refField = refField;
        this.grandParentInfo = grandParentInfo;
    }

    public Entity getParentEntity() {
        return parentEntity;
    }

    public Long getParentId() {
        return parentId;
    }

    public Field getRefField() {
        return refField;
    }

    public NavigationInfo getGrandParentInfo() {
        return grandParentInfo;
    }

    @Override
    public Object clone() {
        return new NavigationInfo(parentEntity, parentId, refField, grandParentInfo);
    }
}
