// Stand-in for the maker's framework class (not available): the named services of the server.
package com.adventnet.mfw.bean;

import com.adventnet.customview.CustomViewManager;
import com.adventnet.persistence.PersistenceImpl;
import com.adventnet.taskengine.Scheduler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BeanUtil
{
    private static final Map<String, Object> BEANS = new ConcurrentHashMap<>();

    static
    {
        // The persistence under the names the code looks up; "CachedPersistence" keeps no cache of its own.
        BEANS.put("Persistence", PersistenceImpl.getInstance());
        BEANS.put("PurePersistenceLite", PersistenceImpl.getInstance());
        BEANS.put("CachedPersistence", PersistenceImpl.getInstance());
        BEANS.put("CustomViewManager", new CustomViewManager());
        BEANS.put("Scheduler", Scheduler.getInstance());
    }

    public static void register(String name, Object bean)
    {
        BEANS.put(name, bean);
    }

    public static Object lookup(String name) throws Exception
    {
        Object bean = BEANS.get(name);
        if(bean == null)
        {
            throw new javax.naming.NameNotFoundException("no bean " + name);
        }
        return bean;
    }
}
