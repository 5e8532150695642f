/*
 * Lays out a temporary build directory with a compiled JSP source under build/bin, the report
 * template, and a program.jar holding an empty Parser.class entry. It then runs Parser with
 * build/bin as its working directory and reads the Report.html written there. The report must list
 * each out.print line that prints data, with its line number and text. A line that prints a parse
 * result must be left out, while a line joining a literal with data must be listed.
 */
package com.adventnet.servicedesk.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ToolHome;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import org.junit.Test;

/** Compiled JSP sources are scanned and the lines that may carry script are reported in HTML. */
public class ParserTest
{
    @Test
    public void writesReportOfUnencodedOutput() throws Exception
    {
        ToolHome home = new ToolHome();
        File build = Files.createTempDirectory("hd-jsp").toFile();
        File bin = new File(build, "build/bin");
        File jsp = new File(bin, "org/apache/jsp/admin/users_jsp.java");
        jsp.getParentFile().mkdirs();
        Files.write(jsp.toPath(), ("public final class users_jsp {\n  void f(javax.servlet.jsp.JspWriter out, String name) throws Exception {\n"
            + "      out.print(name);\n      out.print(Integer.parseInt(\"3\"));\n  }\n}\n").getBytes());
        // The template is copied into bin, the working directory where the report is also written.
        Files.copy(home.file("bin/Template.html").toPath(), new File(bin, "Template.html").toPath());
        // program.jar sits two levels above bin, and its single entry is the Parser class path
        // with no content.
        try(JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(build, "program.jar"))))
        {
            jar.putNextEntry(new ZipEntry("com/adventnet/servicedesk/tools/Parser.class"));
        }
        home.runIn(bin, "", "com.adventnet.servicedesk.tools.Parser");
        String report = new String(Files.readAllBytes(new File(bin, "Report.html").toPath()), "UTF-8");
        // Each row is a number cell followed by the source line as written, leading spaces
        // included.
        assertTrue(report, report.contains("users_jsp.java") && report.contains("<td>3</td><td>      out.print(name);</td>"));
        assertFalse(report, report.contains("parseInt"));
    }

    @Test
    public void reportsLiteralJoinedWithDataInFileDeclaringUnknownType() throws Exception
    {
        ToolHome home = new ToolHome();
        File bin = new File(Files.createTempDirectory("hd-jsp").toFile(), "build/bin");
        File jsp = new File(bin, "org/apache/jsp/admin/users_jsp.java");
        jsp.getParentFile().mkdirs();
        Files.write(jsp.toPath(), ("public final class users_jsp {\n  void f(javax.servlet.jsp.JspWriter out, String name) throws Exception {\n"
            + "      Object o = name;\n      out.print(\"Name: \" + name);\n  }\n}\n").getBytes());
        Files.copy(home.file("bin/Template.html").toPath(), new File(bin, "Template.html").toPath());
        // From bin, "../../program.jar" reaches the temporary directory root, the same place the
        // first test writes its jar.
        try(JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(bin, "../../program.jar"))))
        {
            jar.putNextEntry(new ZipEntry("com/adventnet/servicedesk/tools/Parser.class"));
        }
        home.runIn(bin, "", "com.adventnet.servicedesk.tools.Parser");
        String report = new String(Files.readAllBytes(new File(bin, "Report.html").toPath()), "UTF-8");
        assertTrue(report, report.contains("<td>4</td><td>      out.print(\"Name: \" + name);</td>"));
    }
}
