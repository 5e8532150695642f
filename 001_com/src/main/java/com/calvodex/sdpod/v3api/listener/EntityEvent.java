package com.calvodex.sdpod.v3api.listener;

import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.message.EntityMessages;

import java.util.Map;

/**
 * A change about to be written, or written: the call, the bean before and after, the field
 * differences and the messages of the bean.
 */
public class EntityEvent {
    public final APIRequest apiRequest;
    public final EntityBeanObject oldBean;
    public final EntityBeanObject newBean;
    public final Map<String, ?> diff;
    public final EntityMessages messages;

    public EntityEvent(APIRequest apiRequest, EntityBeanObject oldBean, EntityBeanObject newBean, Map<String, ?> diff, EntityMessages messages) {
        this.apiRequest = apiRequest;
        this.oldBean = oldBean;
        this.newBean = newBean;
        this.diff = diff;
        this.messages = messages;
    }
}
