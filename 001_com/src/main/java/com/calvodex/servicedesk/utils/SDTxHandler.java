/*
 * Runs caller-supplied work inside a new transaction from the DataAccess transaction manager. It
 * commits on success, and on any exception it rolls back, notifies the optional handler, and
 * rethrows.
 */
package com.calvodex.servicedesk.utils;

import com.adventnet.persistence.DataAccess;

public class SDTxHandler {

    public static void runInTransaction(Transaction transaction) throws Exception {
        runInTransaction(transaction, null);
    }

    public static void runInTransaction(Transaction transaction, ErrorHandler handler) throws Exception {
        int status = -1;
        // Any status other than no-transaction is rejected before begin, so calls cannot nest
        // inside an existing transaction.
        if ((status = DataAccess.getTransactionManager().getStatus()) != javax.transaction.Status.STATUS_NO_TRANSACTION) {
            throw new RuntimeException("Txn status invalid : " + status);
        }
        DataAccess.getTransactionManager().begin();
        try {
            transaction.execute();
            DataAccess.getTransactionManager().commit();
        } catch (Exception e) {
            DataAccess.getTransactionManager().rollback();
            if (handler != null) {
                // The handler only observes the exception; the rethrow below happens regardless.
                handler.handle(e);
            }
            throw e;
        }
    }

    public interface ErrorHandler {
        public void handle(Exception e);
    }

    public interface Transaction {
        public void execute() throws Exception;
    }
}
