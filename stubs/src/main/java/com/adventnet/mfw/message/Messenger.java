// Stand-in for the maker's framework class (not available): topics within the server. The persistence
// publishes each committed write (an OperationInfo) on "PersistenceTopic".
package com.adventnet.mfw.message;

import com.adventnet.persistence.PersistenceImpl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Messenger
{
    private static final Map<String, List<MessageListener>> TOPICS = new ConcurrentHashMap<>();

    static
    {
        PersistenceImpl.addListener(info -> publish("PersistenceTopic", info));
    }

    /** The listener hears every message published on the topic from now on. */
    public static void subscribe(String topic, MessageListener listener, boolean persistent, Object filter)
    {
        TOPICS.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /** Hands the message to each listener of the topic in turn; a listener's failure does not stop the others. */
    public static void publish(String topic, Object message)
    {
        for(MessageListener listener : TOPICS.getOrDefault(topic, new CopyOnWriteArrayList<>()))
        {
            try
            {
                listener.onMessage(message);
            }
            catch(RuntimeException e)
            {
                java.util.logging.Logger.getLogger(Messenger.class.getName()).log(java.util.logging.Level.WARNING, "Listener of " + topic + " failed", e);
            }
        }
    }
}
