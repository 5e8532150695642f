// Stand-in helper of the framework stand-ins: a javax.transaction TransactionManager over RelationalAPI's
// one connection per thread (begin, commit, rollback; no suspension).
package com.adventnet.db.api;

import java.sql.SQLException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

public class ThreadTransactionManager implements TransactionManager
{
    private static final ThreadTransactionManager INSTANCE = new ThreadTransactionManager();
    private final ThreadLocal<Boolean> rollbackOnly = ThreadLocal.withInitial(() -> false);

    public static ThreadTransactionManager getInstance()
    {
        return INSTANCE;
    }

    private static RelationalAPI api()
    {
        return RelationalAPI.getInstance();
    }

    public void begin() throws NotSupportedException, SystemException
    {
        try
        {
            if(!api().beginTransaction())
            {
                throw new NotSupportedException("a transaction is already running in this thread");
            }
            rollbackOnly.set(false);
        }
        catch(SQLException e)
        {
            throw (SystemException) new SystemException(e.getMessage()).initCause(e);
        }
    }

    public void commit() throws RollbackException, HeuristicMixedException, HeuristicRollbackException, SystemException
    {
        boolean rollback = rollbackOnly.get();
        end(!rollback);
        if(rollback)
        {
            throw new RollbackException("transaction was marked for rollback");
        }
    }

    public void rollback() throws SystemException
    {
        end(false);
    }

    private void end(boolean commit) throws SystemException
    {
        if(!api().inTransaction())
        {
            throw new IllegalStateException("no transaction in this thread");
        }
        rollbackOnly.set(false);
        try
        {
            api().endTransaction(commit);
        }
        catch(SQLException e)
        {
            throw (SystemException) new SystemException(e.getMessage()).initCause(e);
        }
    }

    public int getStatus()
    {
        if(!api().inTransaction())
        {
            return Status.STATUS_NO_TRANSACTION;
        }
        return rollbackOnly.get() ? Status.STATUS_MARKED_ROLLBACK : Status.STATUS_ACTIVE;
    }

    public Transaction getTransaction()
    {
        if(!api().inTransaction())
        {
            return null;
        }
        return new Transaction()
        {
            public void commit() throws RollbackException, HeuristicMixedException, HeuristicRollbackException, SystemException
            {
                ThreadTransactionManager.this.commit();
            }

            public boolean delistResource(XAResource r, int flag)
            {
                return false;
            }

            public boolean enlistResource(XAResource r)
            {
                return false;
            }

            public int getStatus()
            {
                return ThreadTransactionManager.this.getStatus();
            }

            public void registerSynchronization(Synchronization s)
            {
                throw new UnsupportedOperationException("synchronizations are not kept");
            }

            public void rollback() throws SystemException
            {
                ThreadTransactionManager.this.rollback();
            }

            public void setRollbackOnly()
            {
                ThreadTransactionManager.this.setRollbackOnly();
            }
        };
    }

    public void resume(Transaction t) throws InvalidTransactionException
    {
        throw new InvalidTransactionException("suspension is not supported");
    }

    public void setRollbackOnly()
    {
        if(!api().inTransaction())
        {
            throw new IllegalStateException("no transaction in this thread");
        }
        rollbackOnly.set(true);
    }

    public void setTransactionTimeout(int seconds)
    {
    }

    public Transaction suspend() throws SystemException
    {
        throw new SystemException("suspension is not supported");
    }
}
