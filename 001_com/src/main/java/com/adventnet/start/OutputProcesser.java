package com.adventnet.start;

import java.util.Properties;

/**
 * Processes the outputs and errors from a started process.
 */

public interface OutputProcesser
{
    /** 
     * Will be called with the lines that are from the outputstream of the started process
     * You can set the boolean true(for preventing from printing the string in the outputStream)
     * or false (for allowing the string to appear in the outputStream)
     * @param op the string that needs to be processed
     */
    public boolean processOutput(String op);
    /** 
     * Will be called with the lines that are from the error stream of the started process
     * You can set the boolean true(for preventing from printing the string in the errorStream)
     * or false (for allowing the string to appear in the errorStream)
     * @param error the string that needs to be processed
     */
    public boolean processError(String error);
    /** 
     * Will be called when the string for process startup complete is detected in the process startup output
     * or error stream.
     */
     public void endStringReached();
    /** 
     * Will be called on termination of the process
     */
    public void terminated();
    /** 
     * Checks if the process is started already.
     * @param argProps the properties describing the process
     */
     public boolean hasProcessStarted(Properties argProps);
}
