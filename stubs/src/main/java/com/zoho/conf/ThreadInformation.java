// Stand-in for the maker's framework class (not available): a dump of the running JVM's threads.
package com.zoho.conf;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;

public class ThreadInformation
{
	/** Every live thread: a line "name" Id=n STATE (on lock), then its frames as "\tat frame". */
	public static CharSequence getThreadDump()
	{
		StringBuilder sb = new StringBuilder();
		for(ThreadInfo info : ManagementFactory.getThreadMXBean().dumpAllThreads(true, true))
		{
			sb.append('"').append(info.getThreadName()).append("\" Id=").append(info.getThreadId()).append(' ').append(info.getThreadState());
			if(info.getLockName() != null)
			{
				sb.append(" on ").append(info.getLockName());
			}
			if(info.getLockOwnerName() != null)
			{
				sb.append(" owned by \"").append(info.getLockOwnerName()).append("\" Id=").append(info.getLockOwnerId());
			}
			sb.append('\n');
			for(StackTraceElement frame : info.getStackTrace())
			{
				sb.append("\tat ").append(frame).append('\n');
			}
			sb.append('\n');
		}
		return sb;
	}
}
