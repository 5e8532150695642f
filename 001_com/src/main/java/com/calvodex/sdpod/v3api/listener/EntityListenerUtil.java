/*
 * Runs the listener classes named by the request's entity, in list order, before and after each
 * database write, handing each the same EntityEvent. A class is instantiated fresh for each call,
 * and a class that lacks one of the two methods is passed over for that moment. The first listener
 * that throws stops the ones after it.
 */
package com.calvodex.sdpod.v3api.listener;

import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.SDPAPIException;
import com.calvodex.sdpod.v3api.bean.EntityBeanObject;
import com.calvodex.sdpod.v3api.message.EntityMessages;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

/**
 * Runs the listeners an entity's metadata names ("listeners": class names with public
 * beforeDBEvent(EntityEvent) and afterDBEvent(EntityEvent) methods) around each write.
 */
public class EntityListenerUtil {

    public static EntityEvent getEntityEvent(APIRequest apiRequest, EntityBeanObject oldBean, EntityBeanObject newBean, Map<String, ?> diff, EntityMessages messages) {
        return new EntityEvent(apiRequest, oldBean, newBean, diff, messages);
    }

    public static void beforeDBEventListeners(EntityEvent event) throws Exception {
        run("beforeDBEvent", event);
    }

    public static void afterDBEventListeners(EntityEvent event) throws Exception {
        run("afterDBEvent", event);
    }

    private static void run(String method, EntityEvent event) throws Exception {
        // With no request or no entity there is no listener list to read, so nothing runs.
        if (event.apiRequest == null || event.apiRequest.entity == null) {
            return;
        }
        List<String> listeners = event.apiRequest.entity.getListeners();
        for (String className : listeners) {
            try {
                // A new instance per listener per call, through the public no-argument
                // constructor, so fields set in beforeDBEvent are not there in afterDBEvent.
                Object listener = Class.forName(className).getDeclaredConstructor().newInstance();
                // getMethod finds only public methods taking exactly an EntityEvent.
                listener.getClass().getMethod(method, EntityEvent.class).invoke(listener, event);
            } catch (NoSuchMethodException e) {
                // a listener may act on one of the two moments only
            } catch (InvocationTargetException e) {
                // The listener's own Exception is rethrown unwrapped so its error code reaches the
                // caller; an Error or other Throwable becomes internal error 4000.
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : new SDPAPIException(4000);
            }
        }
    }
}
