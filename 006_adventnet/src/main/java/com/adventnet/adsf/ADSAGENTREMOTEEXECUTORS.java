/*
 * Holds the ADSAgentRemoteExecutors table name and its three column names, each paired with a
 * position counted from 1 in declared order.
 */
package com.adventnet.adsf;

public final class ADSAGENTREMOTEEXECUTORS
{
    /**
     * Private constructor: the class is only a holder of constants.
     */
    private ADSAGENTREMOTEEXECUTORS(){
    }

    public static final String TABLE="ADSAgentRemoteExecutors";

    public static final String REMOTE_EXECUTOR_ID="REMOTE_EXECUTOR_ID";
    public static final int REMOTE_EXECUTOR_ID_IDX=1;

    public static final String REM_EXEC_IMPL_CLASS="REM_EXEC_IMPL_CLASS";
    public static final int REM_EXEC_IMPL_CLASS_IDX=2;

    public static final String REMOTE_EXECUTOR_NAME="REMOTE_EXECUTOR_NAME";
    public static final int REMOTE_EXECUTOR_NAME_IDX=3;

}
