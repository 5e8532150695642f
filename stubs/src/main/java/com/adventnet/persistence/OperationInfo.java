// Stand-in for the maker's framework class (not available): what a write did, for those told of committed writes.
package com.adventnet.persistence;

public class OperationInfo implements java.io.Serializable
{
    final DataObject dataObject;

    public OperationInfo(DataObject dataObject)
    {
        this.dataObject = dataObject;
    }

    /** The rows written, with their operations (DataObject.getOperations, Row.getOperationIndex). */
    public DataObject getDataObject()
    {
        return dataObject;
    }

    /** One recorded row operation: Row.INSERT, Row.UPDATE or Row.DELETE. */
    public static class Operation implements java.io.Serializable
    {
        final int operation;
        final Row row;

        public Operation(int operation, Row row)
        {
            this.operation = operation;
            this.row = row;
        }

        public int getOperation()
        {
            return operation;
        }

        public Row getRow()
        {
            return row;
        }
    }
}
