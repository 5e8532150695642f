// Stand-in helper of the framework stand-ins: a javax.transaction TransactionManager over RelationalAPI's
// one connection per thread (begin, commit, rollback, suspend and resume).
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
            // This acts on the calling thread's transaction, not on one fixed transaction as a JTA
            // Transaction object does, so from another thread it ends that thread's transaction or
            // throws IllegalStateException when none runs.
            public void commit() throws RollbackException, HeuristicMixedException, HeuristicRollbackException, SystemException
            {
                ThreadTransactionManager.this.commit();
            }

            // No XAResource is ever enlisted or delisted here: both calls leave the resource alone
            // and return false, whereas JTA takes it into the transaction.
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

            // JTA would call the Synchronization before and after completion; here registering one
            // always throws UnsupportedOperationException, as it also does on a suspended
            // transaction.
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

    /** Puts a suspended transaction back on this thread; null (nothing was suspended) does nothing. */
    public void resume(Transaction t) throws InvalidTransactionException
    {
        if(t == null)
        {
            return;
        }
        if(!(t instanceof Suspended))
        {
            throw new InvalidTransactionException("not suspended here: " + t);
        }
        api().resumeTransaction(((Suspended) t).held);
        rollbackOnly.set(((Suspended) t).rollbackOnly);
    }

    public void setRollbackOnly()
    {
        if(!api().inTransaction())
        {
            throw new IllegalStateException("no transaction in this thread");
        }
        rollbackOnly.set(true);
    }

    /**
     * The timeout is ignored, so no transaction is rolled back for running too long, unlike JTA,
     * where it sets the timeout of transactions begun afterwards.
     */
    public void setTransactionTimeout(int seconds)
    {
    }

    /** Takes this thread's transaction off the thread, or returns null when none runs. */
    public Transaction suspend() throws SystemException
    {
        Object held = api().suspendTransaction();
        if(held == null)
        {
            return null;
        }
        Suspended t = new Suspended(held, rollbackOnly.get());
        rollbackOnly.set(false);
        return t;
    }

    /** A transaction taken off its thread; it can only be resumed. */
    private static class Suspended implements Transaction
    {
        final Object held;
        final boolean rollbackOnly;

        Suspended(Object held, boolean rollbackOnly)
        {
            this.held = held;
            this.rollbackOnly = rollbackOnly;
        }

        public void commit()
        {
            throw new IllegalStateException("suspended");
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
            return rollbackOnly ? Status.STATUS_MARKED_ROLLBACK : Status.STATUS_ACTIVE;
        }

        public void registerSynchronization(Synchronization s)
        {
            throw new UnsupportedOperationException("synchronizations are not kept");
        }

        public void rollback()
        {
            throw new IllegalStateException("suspended");
        }

        public void setRollbackOnly()
        {
            throw new IllegalStateException("suspended");
        }
    }
}
