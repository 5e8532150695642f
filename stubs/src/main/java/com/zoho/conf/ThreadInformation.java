// Stand-in for the maker's framework class (not available): a dump of every live thread of the JVM.
package com.zoho.conf;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;

public class ThreadInformation
{
    /** Each thread's name, state, lock and stack, as the JVM reports them. */
    public static CharSequence getThreadDump()
    {
        StringBuilder sb = new StringBuilder();
        for(ThreadInfo info : ManagementFactory.getThreadMXBean().dumpAllThreads(true, true))
        {
            sb.append('"').append(info.getThreadName()).append("\" ").append(info.getThreadState());
            if(info.getLockName() != null)
            {
                sb.append(" on ").append(info.getLockName());
            }
            sb.append('\n');
            for(StackTraceElement e : info.getStackTrace())
            {
                sb.append("\tat ").append(e).append('\n');
            }
            sb.append('\n');
        }
        return sb;
    }
}
