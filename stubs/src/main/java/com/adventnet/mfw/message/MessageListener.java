// Stand-in for the maker's framework interface (not available): one that hears the messages of a topic.
package com.adventnet.mfw.message;

public interface MessageListener
{
    void onMessage(Object message);
}
