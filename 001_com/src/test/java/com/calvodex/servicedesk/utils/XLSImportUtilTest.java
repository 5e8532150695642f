/*
 * The first test writes an .xls file with a header row and two data rows through XLSImportUtil and
 * reads its headers and rows back through XLSParser. It then writes one row with CSVWriteUtil into
 * a folder under the server home. The other tests cover a CSV value containing a comma, a single
 * value larger than the file limit, header mappings saved per user in the database, a file that is
 * not a spreadsheet, and a mapping too long to store leaving the earlier one in place.
 */
package com.calvodex.servicedesk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.utils.CSVWriteUtil;
import com.calvodex.servicedesk.util.XLSParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jxl.Sheet;

import org.junit.Test;

/** A spreadsheet written and its rows imported back, and rows written to a CSV file under the server home. */
public class XLSImportUtilTest
{
    @Test
    public void spreadsheetRowsImportedAndCsvWritten() throws Exception
    {
        TestHome.setUp();
        File xls = File.createTempFile("assets", ".xls");
        XLSImportUtil util = XLSImportUtil.getInstance();
        util.writeHeadersToXls(xls.getPath(), Arrays.asList("Name", "Serial", "Vendor"));
        // Each data row is a list of values in header order.
        util.writeRowsToXls(xls.getPath(), Arrays.<List>asList(Arrays.asList("Laptop-1", "S100", "Acme"), Arrays.asList("Printer-2", "S200", "Initech")));

        Sheet sheet = util.getSheet(xls);
        ArrayList headers = util.getXLSHeaders(sheet);
        assertEquals(Arrays.asList("Name", "Serial", "Vendor"), headers);
        XLSParser parser = new XLSParser();
        // The count of 3 includes the header row.
        assertEquals(3, parser.getCurrentSheetRowCount(sheet));
        HashMap second;
        try(InputStream in = new FileInputStream(xls))
        {
            Sheet again = parser.getSheet(in);
            // The inner call takes the raw row at zero-based index 2 (header 0, Laptop-1 1,
            // Printer-2 2) from the sheet read again from a stream. The outer call keys that row's
            // cells by header name.
            second = parser.getRowFromSheet(parser.getRowFromSheet(again, 2), headers);
        }
        assertEquals("Printer-2", second.get("Name"));
        assertEquals("Initech", second.get("Vendor"));
        // Index 3 is one past the last row and gives an empty row, not an exception.
        assertTrue(parser.getRowFromSheet(sheet, 3).isEmpty());

        CSVWriteUtil csv = new CSVWriteUtil();
        ArrayList keys = new ArrayList(Arrays.asList("name", "serial"));
        // The keys name, serial pick values from each row map, in the same order as the headers
        // Name, Serial. Asset and 7 form the folder checked below.
        assertFalse(csv.initializeObject("assets", "Asset", 7L, new ArrayList(Arrays.asList("Name", "Serial")), keys, 1));
        HashMap row = new HashMap();
        row.put("name", "Laptop-1");
        row.put("serial", "S100");
        assertTrue(csv.write(new ArrayList(Arrays.asList(row))));
        File dir = new File(csv.getFilePath());
        // The files go to Attachments/Asset/7 under the server home, built from the module and the
        // id.
        assertTrue(dir.getPath(), dir.getPath().endsWith("Attachments" + File.separator + "Asset" + File.separator + "7"));
        File[] written = dir.listFiles();
        assertEquals(1, written.length);
        // A header line comes first, then the values in key order.
        assertEquals(Arrays.asList("Name,Serial", "Laptop-1,S100"), Files.readAllLines(written[0].toPath()));
    }

    @Test
    public void csvValueWithTheDelimiterStaysOneField() throws Exception
    {
        TestHome.setUp();
        CSVWriteUtil csv = new CSVWriteUtil();
        assertFalse(csv.initializeObject("vendors", "Asset", 8L, new ArrayList(Arrays.asList("Name", "Vendor")), new ArrayList(Arrays.asList("name", "vendor")), 1));
        HashMap row = new HashMap();
        row.put("name", "Laptop-1");
        row.put("vendor", "Acme, Inc.");
        assertTrue(csv.write(new ArrayList(Arrays.asList(row))));
        // The value containing the delimiter is wrapped in double quotes, so the line still splits
        // into two fields.
        assertEquals(Arrays.asList("Name,Vendor", "Laptop-1,\"Acme, Inc.\""), Files.readAllLines(new File(csv.getFilePath()).listFiles()[0].toPath()));
    }

    @Test(timeout = 120000)
    public void csvRowLargerThanTheFileLimitIsWritten() throws Exception
    {
        TestHome.setUp();
        CSVWriteUtil csv = new CSVWriteUtil();
        assertFalse(csv.initializeObject("notes", "Asset", 9L, new ArrayList(Arrays.asList("Note")), new ArrayList(Arrays.asList("note")), 1));
        HashMap row = new HashMap();
        // A single value of 1,100,000 characters; write must still return true, and the timeout
        // fails the test if it does not finish within two minutes.
        row.put("note", new String(new char[1100000]).replace('\0', 'x'));
        assertTrue(csv.write(new ArrayList(Arrays.asList(row))));
    }

    @Test
    public void headersMappedPerUserAndUnreadableFileRefused() throws Exception
    {
        TestHome.setUp();
        WritableCredential cred = new WritableCredential();
        // Mappings are saved per user, so a credential must be set before saveHeaders and
        // getFieldHeaderMap.
        cred.setUserId(2L);
        AuthUtil.setUserCredential(cred);
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            // The module's fields are those in ImportModuleFields, and only they appear as keys of
            // the map returned below.
            s.execute("INSERT INTO ImportModuleFields (MODULE, FIELD, POSITION) VALUES ('TestAsset', 'Serial', 2), ('TestAsset', 'Name', 1)");
        }
        XLSImportUtil util = XLSImportUtil.getInstance();
        HashMap map = new HashMap();
        map.put("Name", "Asset Name");
        util.saveHeaders("TestAsset", map);
        // Serial had no header saved, so it maps to null.
        assertEquals("{Name=Asset Name, Serial=null}", util.getFieldHeaderMap("TestAsset").toString());

        File bad = File.createTempFile("bad", ".xls");
        Files.write(bad.toPath(), "not a spreadsheet".getBytes());
        // Text with an .xls suffix yields null rather than an exception.
        assertNull(util.getSheet(bad));
    }

    @Test
    public void savedHeadersKeptWhenTheNewMappingCannotBeStored() throws Exception
    {
        TestHome.setUp();
        WritableCredential cred = new WritableCredential();
        cred.setUserId(2L);
        AuthUtil.setUserCredential(cred);
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            s.execute("INSERT INTO ImportModuleFields (MODULE, FIELD, POSITION) VALUES ('TestVendor', 'Name', 1)");
        }
        XLSImportUtil util = XLSImportUtil.getInstance();
        HashMap map = new HashMap();
        map.put("Name", "Vendor Name");
        util.saveHeaders("TestVendor", map);
        // a header longer than the column holds cannot be stored
        map.put("Name", new String(new char[251]).replace('\0', 'x'));
        // This save fails.
        util.saveHeaders("TestVendor", map);
        // The module still holds the first mapping after the failed save.
        assertEquals("{Name=Vendor Name}", util.getFieldHeaderMap("TestVendor").toString());
    }
}
