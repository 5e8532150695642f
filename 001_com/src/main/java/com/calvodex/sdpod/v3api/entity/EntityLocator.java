/*
 * Finds, creates and caches one handler object per entity name by loading the class named in the
 * metadata, or a default, and calling its constructor with the entity.
 */
package com.calvodex.sdpod.v3api.entity;

import com.calvodex.sdpod.v3api.SDPAPIException;
import com.calvodex.sdpod.v3api.handler.EntityHandler;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One handler per entity: the class its metadata names, else DefaultEntityHandler for an entity and
 * MtoNRelationshipHandlerImpl for a many-to-many relationship.
 */
public class EntityLocator {
    private static final Map<String, EntityHandler> HANDLERS = new ConcurrentHashMap<>();

    public static EntityHandler getEntityHandler(Entity entity) throws SDPAPIException {
        if (entity == null) {
            throw new SDPAPIException(4007);
        }
        EntityHandler handler = HANDLERS.get(entity.getName());
        if (handler == null) {
            String className = entity.getHandlerClass();
            if (className == null) {
                className = entity instanceof ManyToManyRelationship ? "com.calvodex.sdpod.v3api.handlerimpl.MtoNRelationshipHandlerImpl" : "com.calvodex.sdpod.v3api.handlerimpl.DefaultEntityHandler"; //NO I18N
            }
            try {
                Class<?> cls = Class.forName(className);
                for (Constructor<?> ctor : cls.getConstructors()) {
                    // Takes the first public one-argument constructor whose parameter type accepts
                    // this entity, so a constructor declared for Entity or for the entity's own
                    // class both fit.
                    if (ctor.getParameterCount() == 1 && ctor.getParameterTypes()[0].isInstance(entity)) {
                        handler = (EntityHandler) ctor.newInstance(entity);
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure to load or instantiate the class becomes error 4000 carrying the
                // exception text; finding no fitting constructor becomes 4007 below.
                throw new SDPAPIException(e.toString(), 4000);
            }
            if (handler == null) {
                throw new SDPAPIException(4007);
            }
            // Cached only after a handler is built, so a class that fails is tried again on the
            // next call.
            HANDLERS.put(entity.getName(), handler);
        }
        return handler;
    }
}
