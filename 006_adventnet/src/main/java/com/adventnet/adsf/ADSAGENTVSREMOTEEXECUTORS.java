/*
 * Holds the ADSAgentVsRemoteExecutors table name and its six column names, each paired with a
 * position from 1 to 6 in declared order.
 */
package com.adventnet.adsf;

public final class ADSAGENTVSREMOTEEXECUTORS
{
    private ADSAGENTVSREMOTEEXECUTORS(){
    }

    public static final String TABLE="ADSAgentVsRemoteExecutors";

    public static final String REMOTE_EXECUTORS_MAPPING_ID="REMOTE_EXECUTORS_MAPPING_ID";
    public static final int REMOTE_EXECUTORS_MAPPING_ID_IDX=1;

    public static final String AGENT_ID="AGENT_ID";
    public static final int AGENT_ID_IDX=2;

    /**
     * REMOTE_EXECUTOR_ID uses the same column name string as in ADSAGENTREMOTEEXECUTORS, but it
     * sits at position 3 here rather than 1. An index is valid only for its own table.
     */
    public static final String REMOTE_EXECUTOR_ID="REMOTE_EXECUTOR_ID";
    public static final int REMOTE_EXECUTOR_ID_IDX=3;

    public static final String MACHINE_PLATFORM="MACHINE_PLATFORM";
    public static final int MACHINE_PLATFORM_IDX=4;

    public static final String PRIORITY="PRIORITY";
    public static final int PRIORITY_IDX=5;

    public static final String IS_ENABLED="IS_ENABLED";
    public static final int IS_ENABLED_IDX=6;

}
