/*
 * Adds the row to the DataObject through a plain addRow call, nothing more.
 */
package com.calvodex.sdpod.v3api.utils;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

public class SDPersonalityUtil {

    public static void addChildRowIntoDO(DataObject dobj, Row row) throws Exception {
        dobj.addRow(row);
    }
}
