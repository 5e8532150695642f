/*
 * Supplies an EntityTransformer for the given entity that adds no behaviour of its own.
 */
package com.calvodex.sdpod.v3api.transformer;

import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.handler.EntityTransformer;

public class DefaultEntityTransformer extends EntityTransformer {
    public DefaultEntityTransformer(Entity entity) {
        super(entity);
    }
}
