// Stand-in for the maker's framework class of the same name (not available); written from the callers.
package com.adventnet.model.table;

import javax.swing.table.TableModel;

/**
 * The rows a custom view fetched for one page, with the range they stand for in the whole result.
 */
public interface CVTableModel extends TableModel
{
    Long getStartIndex();

    Long getEndIndex();

    Long getTotalRecordsCount();

    void showRange(Long startIndex, Long endIndex);
}
