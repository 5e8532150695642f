/*
 * Samples CPU usage and JVM memory headroom on each scheduled run and asks PerformanceDebug to
 * collect performance logs when either stays past a limit read from the PerformanceMonitor
 * category of the global config cache. executeTask loads both limits and resets the retry
 * counters, then runs the CPU check before the memory check. Each check re-samples every 30
 * seconds while the reading stays past its limit, and collects logs on the third consecutive bad
 * reading. A CPU-triggered collection sets a flag that makes the memory check skip its own, so one
 * run collects at most once.
 */
package com.calvodex.servicedesk.perf.task;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.taskengine.Task;
import com.adventnet.taskengine.TaskContext;
import com.jezhumble.javasysmon.CpuTimes;
import com.jezhumble.javasysmon.JavaSysMon;
import com.calvodex.servicedesk.servlet.PerformanceDebug;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Readings, limits and the collection flag live in instance fields, so the two checks of a run
 * share state through this object rather than through parameters.
 */
public class PerformanceMonitoringTask implements Task
{
    private Logger logger = Logger.getLogger(PerformanceMonitoringTask.class.getName());
    /**
     * Static logger named ConnectionDump; in this class it receives only the START/END-bracketed
     * record of each collection.
     */
    private static Logger logger1 = Logger.getLogger("ConnectionDump");
    /**
     * Memory headroom in MiB, written by getMemoryStat and read by checkFreememory.
     */
    private double remMemory;
    private double cpuUsage;
    /**
     * Limits are reloaded on every run and become 0.0 when their config row is absent.
     */
    private double cpuThreshold;
    private double memoryThreshold;
    /**
     * Set when the CPU check collects logs; executeTask does not clear it, so it stays true for
     * later runs on this instance and their memory checks skip collection.
     */
    private boolean isThreaddumpTaken;
    /**
     * Retry counters for the CPU and memory checks. Both are reset at the start of each run.
     */
    private int i,j;
    
    @Override
    public void executeTask(TaskContext taskContext)
    {
        try
        {        
            logger.log(Level.INFO,"PERFORMANCE MONITORING Task ---> executeTask() called ... ");
            // Parameters are looked up by name, e.g. a PARAMVALUE of " 85 " for CPULimit becomes
            // 85.0 percent.
            this.cpuThreshold = getValueFromDB("CPULimit");
            this.memoryThreshold = getValueFromDB("FreeMemoryLimit");
            this.i = 0;
            this.j = 0;
            checkThreshold();
        }
        catch(Exception e)
        {
            // Config, parse and sleep-interruption errors all end here, so a failed run only
            // prints a trace and returns normally.
            e.printStackTrace();
        }
    }

    /**
     * Matches the GlobalConfig row whose CATEGORY is PerformanceMonitor and whose PARAMETER equals
     * the given name, returning 0.0 when the cache is empty or no row matches.
     */
    public double getValueFromDB(String params) throws Exception{
        double paramValue = 0.0;
        DataObject globalConfigDO = ServiceDeskUtil.getInstance().getGlobalConfigCache();
        Criteria crit=new Criteria(Column.getColumn("GlobalConfig","CATEGORY"),"PerformanceMonitor",QueryConstants.EQUAL);
        Criteria crit1 = new Criteria(Column.getColumn("GlobalConfig","PARAMETER"),params,QueryConstants.EQUAL);
        crit = crit.and(crit1);
        if(!globalConfigDO.isEmpty() ) {
            Row globalRow1 = globalConfigDO.getRow("GlobalConfig",crit);
            if (globalRow1 !=null)
            {
                String paramString = (String) globalRow1.get("PARAMVALUE");
                // A non-numeric value throws NumberFormatException and a null PARAMVALUE throws
                // NullPointerException, both reaching executeTask's catch.
                paramValue = Double.valueOf(paramString.trim());
                return paramValue;
            }
        }
        return paramValue;
    }

    @Override
    public void stopTask()
    {
        logger.log(Level.INFO,"PERFORMANCE MONITORING Task ---> stopTask() called ... ");
    }

    /**
     * CPU must run first: checkFreememory reads the flag that checkCPUusage sets.
     */
    public void checkThreshold() throws Exception {
        checkCPUusage();
        checkFreememory();
    }

    /**
     * Takes two CPU time snapshots half a second apart and turns the busy ratio between them into
     * a percentage, so each call blocks for about 500 ms.
     */
    public double getCPUUsagePercentage() throws Exception {
        JavaSysMon javasys = new JavaSysMon();
        CpuTimes initialTimes = javasys.cpuTimes();
        Thread.sleep(500L); //0.5 sec
        return javasys.cpuTimes().getCpuUsage(initialTimes) * 100;
    }

    public void getMemoryStat() {
        Runtime runtime = Runtime.getRuntime();
        double MEGA = 1024 * 1024;
        double maxMem = runtime.maxMemory() / MEGA;
        double totMem = runtime.totalMemory() / MEGA;
        double freeMem = runtime.freeMemory() / MEGA;
        // Headroom is what the heap may still grow into plus free space in the current heap: max
        // 2048, total 1024, free 200 gives 1024 + 200 = 1224 MiB.
        this.remMemory = (maxMem - totMem) + freeMem;  
        this.logger.log(Level.INFO, "Remaining memory: {0}", this.remMemory);
    }

    /**
     * Retries by calling itself, so the up to three readings nest as recursive frames that share
     * the i counter.
     */
    private void checkCPUusage() throws Exception {
        this.cpuUsage = getCPUUsagePercentage();
        double cpuPercentage = this.cpuUsage;
        if (cpuPercentage > this.cpuThreshold) {
            // Waits 30 s and re-samples up to two more times, so each run needs three
            // readings over the limit before dumping. Each retry blocks the task thread.
            if (this.i < 2) {
                Thread.sleep(new Long(30000));
                this.i++;
                // If this retry reads at or below the limit, that frame logs no dump and the
                // frames unwind without collecting.
                checkCPUusage();
            }
            else {
                this.isThreaddumpTaken = true;
                this.logger.log(Level.INFO, "Going to take performance dump as CPU usage value exceeds threshold value consistently");
                this.logger1.log(Level.INFO, "************************************START********************************************");
                this.logger1.log(Level.INFO, "Performance Dump taken at {0} as CPU Usage exceeds:: {1}", new Object[] { new Date(), this.cpuThreshold});
                PerformanceDebug.collectPerformanceLogsAsync("High CPU");   
                this.logger1.log(Level.INFO, "************************************END**********************************************");
            }
        }
        else if(this.i < 0){
            this.logger.log(Level.INFO, "Performance dump is not taken as there is no consistent CPU usage");
        }
        else
        {
            this.logger.log(Level.INFO, "Performance dump is not taken as current CPU usage ::{0} does not exceed threshold value", cpuPercentage);
        }
        // Runs in every frame as the recursion unwinds, so one episode logs the latest cpuUsage up
        // to three times.
        this.logger.log(Level.INFO, "Current CPU usage value : {0} ", this.cpuUsage);

    }

    private void checkFreememory() throws Exception {
        getMemoryStat();
        // When the CPU check already collected, the memory readings are still taken but no memory
        // collection can happen in this run.
        if (!this.isThreaddumpTaken) {
            if (this.remMemory < this.memoryThreshold) {
                // Same retry pattern as the CPU check, with headroom below memoryThreshold
                // counting as a bad reading.
                if (this.j < 2) {
                    Thread.sleep(new Long(30000));
                    this.j++;
                    checkFreememory();
                }
                else {
                    this.logger.log(Level.INFO, "Going to take performance dump as remaining memory falls below threshold value consistently");
                    this.logger1.log(Level.INFO, "************************************START********************************************");
                    this.logger1.log(Level.INFO, "Performance Dump taken at {0} as remaining memory falls below :: {1}", new Object[] { new Date(), this.memoryThreshold});
                    PerformanceDebug.collectPerformanceLogsAsync("High RAM usage");
                    this.logger1.log(Level.INFO, "************************************END**********************************************");
                }
            }
            else if (this.j < 0) {
                this.logger.log(Level.INFO, "Performance dump is not taken as there is no consistent java free memory");
            }
            else {
                this.logger.log(Level.INFO, "Performance dump is not taken as java free memory ::{0} does not falls under threshold value", this.remMemory);
            }
      }
        else {
            this.logger.log(Level.INFO, "As CPU Usage exceeded threshold value,performance dump has been taken already.");
        }
        // Like the CPU log line, this repeats once per recursive frame.
        this.logger.log(Level.INFO, "Current java free memory value :{0} ", this.remMemory);

    }
}
