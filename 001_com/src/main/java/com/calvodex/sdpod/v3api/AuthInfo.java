/*
 * Carries what an authorization check needs: the entity and operation given at construction, plus
 * an optional custom operation name, a list flag, the bean before the change, and the parent of
 * the path, which callers set.
 */
package com.calvodex.sdpod.v3api;

import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.handler.NavigationInfo;

public class AuthInfo {
    public Entity entity;
    public EntityOperation operation;
    public String customOperation;
    public boolean isGetList;
    public EntityBeanObject oldBean;
    public NavigationInfo parentInfo;

    public AuthInfo(Entity entity, EntityOperation operation) {
        this.entity = entity;
        this.operation = operation;
    }
}
