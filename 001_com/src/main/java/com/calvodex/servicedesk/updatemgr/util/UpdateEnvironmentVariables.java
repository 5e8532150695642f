/*
 * Loads a startup script (run.bat on Windows, run.sh elsewhere, from the bin folder under the
 * working directory) and conf/wrapper.conf into in-memory line lists. Callers add, change or
 * remove JAVA_OPTS flags and wrapper entries in those lists, then write them back to disk. A
 * single shared instance holds the lists, the OS name and the highest suffix seen for each
 * numbered wrapper type, so initialize must run before any edit and writeToFile after the edits.
 * Reading copies each file to a "_backup" sibling, and a successful write deletes that copy.
 */
package com.calvodex.servicedesk.updatemgr.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This util can be used for adding, updating and removing a parameter in the 'JAVA_OPTS' variable of the run.bat/run.sh file,
 * and for adding, updating and removing parameters in the wrapper.conf file.
 */
public class UpdateEnvironmentVariables {

    private static Logger logger = Logger.getLogger(UpdateEnvironmentVariables.class.getName());

    /**
     * Created eagerly, so every caller shares the same line lists and counters; nothing in this
     * class synchronizes access to them.
     */
    private static UpdateEnvironmentVariables updateEnvironmentVariables = new UpdateEnvironmentVariables();

    /**
     * Startup script lines in file order; JAVA_OPTS edits rewrite these strings in place.
     */
    private ArrayList<String> scriptFileData = new ArrayList<String>();

    /**
     * wrapper.conf lines in file order; numbered entries are inserted into or removed from this
     * list.
     */
    private ArrayList<String> wrapperFileData = new ArrayList<String>();

    /**
     * Highest suffix per numbered wrapper type, taken from reading or from adds, where -1 means
     * none and the first added entry gets 0. It stays null until initialize runs, so an add before
     * that throws NullPointerException.
     */
    private HashMap<String, Integer> parameterTypeMaxData = null;

    /**
     * Only checked for the substring "Windows", which picks the script name and the quoting style.
     */
    String osName = System.getProperty("os.name");

    String scriptFileName = "run.bat";

    String wrapperFileName = "wrapper.conf";

    private UpdateEnvironmentVariables() {
    }

    public static UpdateEnvironmentVariables getInstance() {
        return updateEnvironmentVariables;
    }

    /**
     * Rebuilding the counters and reloading both files means a second call drops any edits that
     * were not written.
     */
    public void initialize() throws Exception {
        if (osName.indexOf("Windows") < 0) {
            scriptFileName = "run.sh";
        }

        parameterTypeMaxData = new HashMap<String, Integer>();
        parameterTypeMaxData.put("wrapper.java.additional", -1);
        parameterTypeMaxData.put("wrapper.java.classpath", -1);
        parameterTypeMaxData.put("wrapper.java.library.path", -1);

        // The lines are loaded again from the files, so any earlier copy is dropped first.
        scriptFileData.clear();
        wrapperFileData.clear();

        // Both paths are relative to user.dir, the directory the JVM started in.
        String filePath = System.getProperty("user.dir") + File.separator + "bin" + File.separator + scriptFileName;
        readFromFile(scriptFileData, filePath);

        filePath = System.getProperty("user.dir") + File.separator + "conf" + File.separator + wrapperFileName;
        readFromFile(wrapperFileData, filePath);
    }

    /**
     * Appends every line to data and mirrors it into filePath + "_backup", replacing an older
     * backup. For wrapper files it also raises the per-type counters. Errors are logged and
     * rethrown, and both streams are closed in finally.
     */
    private void readFromFile(ArrayList<String> data, String filePath) throws Exception {
        BufferedReader reader = null;
        PrintWriter out = null;
        try {
            // If the file is missing this throws before any backup is opened.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(filePath))));
            // Backup the file
            out = new PrintWriter(filePath + "_backup");

            logger.log(Level.INFO, "Started the reader stream for the file - {0}", filePath);

            String line = null;

            while ((line = reader.readLine()) != null) {

                data.add(line);
                out.println(line);

                // Only paths containing "wrapper" are scanned for numbered entries; script lines
                // are only stored and backed up.
                if (filePath.contains("wrapper") && (line.startsWith("wrapper.java.additional") || line.startsWith("wrapper.java.classpath") || line.startsWith("wrapper.java.library.path"))) {
                    // Example: "wrapper.java.additional.12=-Xss2m" gives the key
                    // "wrapper.java.additional.12", the suffix "12" and the type
                    // "wrapper.java.additional". A matching line without '=' makes substring
                    // throw, which aborts loading.
                    String parameterType = line.substring(0, line.indexOf("="));
                    //wrapper.java.additional.1
                    // get the no at the end
                    String parameterTypeNo = parameterType.substring(parameterType.lastIndexOf(".") + 1, parameterType.length());
                    //wrapper.java.additional
                    parameterType = parameterType.substring(0, parameterType.lastIndexOf("."));
                    Integer max = parameterTypeMaxData.get(parameterType);
                    // A non-numeric suffix throws NumberFormatException and aborts loading.
                    int typeNo = Integer.parseInt(parameterTypeNo);
                    // Keeps the maximum, so entries .3 then .1 leave the counter at 3.
                    if (typeNo > max) {
                        parameterTypeMaxData.put(parameterType, typeNo);
                    }
                }
            }
            out.flush();
            logger.log(Level.INFO, "Completed reading script file - {0}", filePath);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Error while loading file - {0} ", filePath);
            throw (ex);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ex) {
                //bury it.. cant do anything here
                ex.printStackTrace();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ex) {
                //bury it.. cant do anything here
                ex.printStackTrace();
            }
        }


    }

    /**
     * Overwrites the file with data, one println per element. On success it deletes the backup; on
     * failure the backup stays and the error is rethrown. The finally block always closes the
     * writer and empties data.
     */
    private void writeToFile(ArrayList<String> data, String fileName) throws Exception {
        PrintWriter writer = null;
        try {
            logger.log(Level.INFO, "Writing modified (if any) changes to file: {0}", fileName);
            File file = new File(fileName);
            writer = new PrintWriter(file);
            for (String line : data) {
                writer.println(line);
            }
            writer.flush();
            // The test is on the path text. Execute permission goes to all users, write permission
            // only to the owner.
            if (fileName.contains("run.sh")) {
                file.setWritable(true, true);
                file.setExecutable(true, false);
            }
            logger.log(Level.INFO, "Updated the {0} file successfully.", file);

            // Reached only after writing and flushing raised no exception.
            File backUpFile = new File(fileName + "_backup");
            if (backUpFile.exists()) {
                backUpFile.delete();
            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Error while writing back to file - {0}", fileName);
            logger.log(Level.SEVERE, "Original data is stored in {0}_backup", fileName);
            throw ex;
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                    logger.log(Level.INFO, "Closed writer stream used for writing to file - {0} ", fileName);
                }
            } catch (Exception ex) {
                //bury it.. cant do anything here
                ex.printStackTrace();
            }
            // Because data is cleared even after a failed write, initialize must run again before
            // more edits or another write.
            data.clear();
        }
    }

    /**
     * The script is written first; if that throws, wrapper.conf is not written and its lines stay
     * in memory.
     */
    public void writeToFile() throws Exception {
        String file = System.getProperty("user.dir") + File.separator + "bin" + File.separator + scriptFileName;
        writeToFile(scriptFileData, file);

        file = System.getProperty("user.dir") + File.separator + "conf" + File.separator + wrapperFileName;
        writeToFile(wrapperFileData, file);
    }

    /**
     * For flags without a value, such as -d32.
     */
    public void setJava_optsParameter(String parameterName) throws Exception {
        setJava_optsParameter(parameterName, null);
    }

    /**
     * If the flag is absent, it is appended to the first line holding both JAVA_OPTS and
     * -Dcatalina.home; without such a line nothing changes. If it is present, the old value is
     * swapped in the first JAVA_OPTS line containing the name.
     */
    public void setJava_optsParameter(String parameterName, String newValue) throws Exception {
        String value = null;
        int i = 0;
        try {
            //set;JAVA_OPTS="-Dole4j.debug=productupdate"
            value = getJava_optsParameterValue(parameterName);
            if (value == null) {
                int scriptFileDataSize = scriptFileData.size();
                for (i = 0; i < scriptFileDataSize; i++) {
                    String line = scriptFileData.get(i);
                    // the new parameter is appended to the JAVA_OPTS line holding -Dcatalina.home
                    if (line.contains("-Dcatalina.home") && line.contains("JAVA_OPTS")) {
                        // Off Windows the line is taken to end with a closing quote, which is cut
                        // off and put back after the new pair: JAVA_OPTS="-Dcatalina.home=/x" plus
                        // -Da and 1 becomes JAVA_OPTS="-Dcatalina.home=/x -Da=1".
                        if (osName.indexOf("Windows") < 0) {
                            if (newValue != null) {
                                line = line.substring(0, line.length() - 1) + " " + parameterName + "=" + newValue + "\"";
                            } else {//for -d32 like value without value
                                line = line.substring(0, line.length() - 1) + " " + parameterName + "\"";
                            }
                        } else {
                            // On Windows the pair goes at the end with its value quoted: ...
                            // -Da="1".
                            if (newValue != null) {
                                line = line + " " + parameterName + "=" + "\"" + newValue + "\"";
                            } else {
                                line = line + " " + parameterName;
                            }
                        }
                        scriptFileData.set(i, line);
                        break;
                    }
                }
            } else {
                int scriptFileDataSize = scriptFileData.size();
                for (i = 0; i < scriptFileDataSize; i++) {
                    String line = scriptFileData.get(i);
                    // The name is matched as any substring, so the first JAVA_OPTS line containing
                    // it is used.
                    if (line.contains(parameterName) && line.contains("JAVA_OPTS")) {
                        if (osName.contains("Windows")) {
                            // On Windows the values are quoted
                            value = "\"" + value + "\"";
                            newValue = "\"" + newValue + "\"";
                        }
                        //set;JAVA_OPTS=-Dole4j.debug=productupdate "-Dsun.java2d.d3d=false"
                        line = line.replace(parameterName + "=" + value, parameterName + "=" + newValue);
                        scriptFileData.set(i, line);
                        logger.log(Level.INFO, "Successfully updated parameter {0}={1} at line: {2}", new Object[]{parameterName, newValue, scriptFileData.get(i)});
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Error while trying to add/update parameter: {0}={1} at line: {2}", new Object[]{parameterName, newValue, scriptFileData.get(i)});
            throw (ex);
        }
    }

    /**
     * Returns null when no JAVA_OPTS line contains the name, and "" when the name is not followed
     * by '='. Otherwise it returns the text after '=' up to the next space.
     */
    public String getJava_optsParameterValue(String parameterName) {
        //set;JAVA_OPTS="-Dole4j.debug=productupdate"
        // eg: search for "-Dole4j.debug"
        int scriptFileDataSize = scriptFileData.size();
        for (int i = 0; i < scriptFileDataSize; i++) {
            String line = scriptFileData.get(i);
            if (line.contains(parameterName) && line.contains("JAVA_OPTS")) {
                int nameEndIndex = line.indexOf(parameterName) + parameterName.length();
                // The bounds check stops charAt from running past the end when the name ends the
                // line.
                if (nameEndIndex >= line.length() || line.charAt(nameEndIndex) != '=') {
                    // a parameter like -d32 has no value
                    return "";
                }
                int oldValueStartingIndex = nameEndIndex + 1;
                int oldValueEndingIndex = line.indexOf(" ", oldValueStartingIndex);
                // With no following space the value runs to the end of the line. Off Windows the
                // last character, the closing quote, is left out, so JAVA_OPTS="-Da=1" gives 1.
                if (oldValueEndingIndex == -1) {
                    if (osName.indexOf("Windows") < 0) {
                        oldValueEndingIndex = line.length() - 1;
                    } else {
                        oldValueEndingIndex = line.length();
                    }
                }
                String value = line.substring(oldValueStartingIndex, oldValueEndingIndex);
                // Windows values are written as -Da="1", so the first and last characters are
                // quotes and are dropped, giving 1.
                if(osName.contains("Windows")){
                    // strip the quotes around the value
                    value = value.substring(1, value.length()-1);
                }
                return value;
            }
        }
        return null;
    }

    /**
     * Removes the flag, its value and one adjacent space from the first JAVA_OPTS line containing
     * the name. An absent flag is logged and ignored.
     */
    public void removeJava_otpsParameter(String parameterName) throws Exception {
        String oldPropertyAndValue = null;
        String value = getJava_optsParameterValue(parameterName);
        if (value == null) {
            logger.log(Level.INFO, "JAVA_OPTS parameter :{0} is not present to remove", parameterName);
            return;
        }
        logger.log(Level.INFO, "Removing JAVA_OPTS parameter :{0}", parameterName);

        int scriptFileDataSize = scriptFileData.size();
        for (int i = 0; i < scriptFileDataSize; i++) {
            String line = scriptFileData.get(i);
            if (line.contains(parameterName) && line.contains("JAVA_OPTS")) {
                // Only when '=' follows the name is the value part of the text removed; for -d32
                // just the name goes.
                boolean hasValue = line.contains(parameterName + "=");
                if (osName.contains("Windows") && hasValue) {
                    // On Windows the values are quoted
                    value = "\"" + value + "\"";
                }
                String pair = hasValue ? parameterName + "=" + value : parameterName;
                // The leading space is preferred: removing -Da from JAVA_OPTS="-Dx=1 -Da=2" takes
                // out " -Da=2", leaving JAVA_OPTS="-Dx=1".
                oldPropertyAndValue = " " + pair;
                if (!line.contains(oldPropertyAndValue)) {
                    // First in the value, right after the quote or '=': the trailing space goes instead.
                    oldPropertyAndValue = line.contains(pair + " ") ? pair + " " : pair;
                }
                // replace removes every occurrence of that text in the line.
                line = line.replace(oldPropertyAndValue, "");
                scriptFileData.set(i, line);
                logger.log(Level.INFO, "Successfully removed JAVA_OPTS parameter :{0}", parameterName);
                return;
            }
        }

    }

    public void addWrapperParameter(String parameterType, String parameter) throws Exception {
        addWrapperParameter(parameterType, parameter, null);
    }

    /**
     * For types other than the three numbered ones, the first line starting with type= is
     * rewritten, or a new line is appended at the end. For numbered types, a line of that type
     * containing parameter is updated in place and the method returns. Otherwise a new entry gets
     * the next suffix and goes just after the last line of its type, or at the end.
     */
    public void addWrapperParameter(String parameterType, String parameter, String parameterValue) throws Exception {
        try {
            int wrapperFileDataSize = wrapperFileData.size();
            int insertPosition = wrapperFileData.size();// insert at the end
            //java_additional, java_classpath & java_library_path maps
            Integer max = parameterTypeMaxData.get(parameterType);

            if (!parameterType.equals("wrapper.java.additional") && !parameterType.equals("wrapper.java.classpath") && !parameterType.equals("wrapper.java.library.path")) {
                for (int i = 0; i < wrapperFileDataSize; i++) {
                    String line = wrapperFileData.get(i);
                    if (line.startsWith(parameterType + "=")) { //eg. wrapper.backup.mode
                        // incase of java_min_memory, java_max_memory, we just change the existing value to this parameterValue
                        if (parameterValue != null) {
                            // Example: type wrapper.backup.mode, parameter a, value b gives the
                            // line wrapper.backup.mode=a=b.
                            parameter += "=" + parameterValue;
                        }
                        String temp = parameterType + "=" + parameter;
                        wrapperFileData.set(i, temp);
                        logger.log(Level.INFO, "Successfully updated {0} with {1} in wrapper.conf file", new Object[]{line, temp});
                        return;
                    }
                }
            } else {// to find the last item in that type, else insert at the end
                for (int i = 0; i < wrapperFileDataSize; i++) {
                    String line = wrapperFileData.get(i);
                    if (line.startsWith(parameterType + ".")) { //eg. wrapper.java.additional.1
                        if(line.contains(parameter)){
                            // update the existing value
                            int oldValueStartingIndex = line.indexOf(parameter) + parameter.length()+1;
                            int oldValueEndingIndex = line.length();
                            if(oldValueEndingIndex > oldValueStartingIndex && parameterValue != null)
                            {
                                String oldValue = line.substring(oldValueStartingIndex, oldValueEndingIndex);
                                line = line.replace(parameter+"="+oldValue, parameter+"="+parameterValue);
                                wrapperFileData.set(i, line);
                                logger.log(Level.INFO, "Successfully updated {0} in wrapper.conf file", line);
                            }
                            // This returns even when no value was given or nothing follows the
                            // name, so an existing entry is never added twice.
                            return;
                        }
                        // Ends up at the index of the last line of this type.
                        insertPosition = i;
                    }
                }
            }

            if (parameterValue != null) {
                parameter += "=" + parameterValue;
            }

            String temp = parameterType + "=" + parameter;
            if (parameterType.equals("wrapper.java.additional") || parameterType.equals("wrapper.java.classpath") || parameterType.equals("wrapper.java.library.path")) {
                // Numbering continues above the highest suffix, so entries .1 and .4 lead to .5
                // whatever gaps exist.
                max = max + 1;//increment by 1
                parameterTypeMaxData.put(parameterType, max);
                //wrapper.java.additional.max  = wrapper.java.additional. max + paramter
                temp = parameterType + "." + max + "=" + parameter;
                // insert after the last item of that type, if any was found
                if (insertPosition < wrapperFileData.size()) {
                    insertPosition++;
                }
            }

            wrapperFileDataSize = wrapperFileData.size();
            wrapperFileData.add(insertPosition, temp);
            logger.log(Level.INFO, "Successfully added {0} to the wrapper.conf file at line {1}.", new Object[]{temp, insertPosition});
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Could not add {0}={1} to the wrapper.conf file", new Object[]{parameterType, parameter});
            throw (ex);
        }
    }

    /**
     * Deletes the first line containing both strings; later numbered entries keep their suffixes,
     * so a gap is left.
     */
    public void removeWrapperParameter(String parameterType, String parameter) throws Exception {
        logger.log(Level.INFO, "Removing parameter :{0} from Wrapper.conf file", parameter);
        int wrapperFileDataSize = wrapperFileData.size();
        for (int i = 0; i < wrapperFileDataSize; i++) {
            String line = wrapperFileData.get(i);
            // Both are substring tests, so parameter -Dx also matches a line holding -Dxy.
            if (line.contains(parameterType) && line.contains(parameter)) {
                wrapperFileData.remove(i);// only removing the line from the memory, max is not changed
                logger.log(Level.INFO, "Successfully removed Wrapper.conf file parameter :{0}", parameter);
                return;
            }
        }
        logger.log(Level.INFO, "Could not find parameter :{0} to remove from wrapper.conf file", parameter);
    }
}
