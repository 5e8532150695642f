// Stand-in for the maker's launcher framework, which is not available.
package com.adventnet.start;

import java.util.Properties;

/** A class that the launcher runs with the properties of its settings file. */
public interface InvokeClass
{
    void executeProgram(Properties additionalParams, String[] args);
}
