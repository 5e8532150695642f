// Stand-in for the maker's framework class (not available): a dump of the JVM's threads.
package com.zoho.conf;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;

public class ThreadInformation
{
    /** Every live thread with its state, the lock it waits on and its stack. */
    public static CharSequence getThreadDump()
    {
        StringBuilder sb = new StringBuilder();
        for(ThreadInfo t : ManagementFactory.getThreadMXBean().dumpAllThreads(true, true))
        {
            sb.append('"').append(t.getThreadName()).append("\" id=").append(t.getThreadId()).append(' ').append(t.getThreadState());
            if(t.getLockName() != null)
            {
                sb.append(" on ").append(t.getLockName());
            }
            sb.append('\n');
            for(StackTraceElement e : t.getStackTrace())
            {
                sb.append("\tat ").append(e).append('\n');
            }
            sb.append('\n');
        }
        return sb;
    }
}
