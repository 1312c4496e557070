/*
 * Keeps one query object per thread, keyed by the OS thread id, so each thread reuses its own
 * instance. getQuery looks up the caller's entry and builds a new query through createQuery when
 * none is alive. When one is alive, it resets that query's arguments by copying the pool's
 * template parameters over them. Entries are weak references, removeStaleRefs drops collected ones
 * before each new query is added, and all map access holds the lock on threadQueries.
 */
package app.dao.query;

import android.util.SparseArray;

import org.greenrobot.greendao.AbstractDao;

import java.lang.ref.WeakReference;

import app.codec.StringDecryptor;

@SuppressWarnings({"FieldCanBeLocal", "NullableProblems", "unused"})
public abstract class QueryPool<T, Q extends BaseQuery<T>> {
    public final AbstractDao<T, ?> dao;
    // Thread id mapped to a weakly held query; a query no longer referenced elsewhere may be
    // collected, which leaves an empty reference in the map.
    public final SparseArray<WeakReference<Q>> threadQueries;
    public final String tableName;
    // Template values copied into a query's parameters on each reuse; the query's array must be at
    // least this long.
    public final String[] parameters;

    public QueryPool(AbstractDao<T, ?> daoAccess, String table, String[] initialValues) {
        dao = daoAccess;
        tableName = table;
        parameters = initialValues;
        threadQueries = new SparseArray<>();
    }

    // A query built on the calling thread is reset and returned as is; a query from any other
    // thread is replaced by the caller's own query from getQuery.
    public Q reuseIfSameThread(Q query) {
        if (Thread.currentThread() == query.ownerThread) {
            System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
            return query;
        } else {
            return getQuery();
        }
    }

    public abstract Q createQuery();

    public Q getQuery() {
        Q query;
        // When myTid gives 0, the Java thread id is used instead, but only if it fits in a
        // non-negative int.
        int key = android.os.Process.myTid();
        if (key == 0) {
            long id = Thread.currentThread().getId();
            if (id < 0 || id > Integer.MAX_VALUE) {
                throw new RuntimeException(StringDecryptor.decrypt(new byte[]{}, 89) + id);
            }
            key = (int) id;
        }
        synchronized (threadQueries) {
            WeakReference<Q> queryRef = threadQueries.get(key);
            if (queryRef != null) {
                query = queryRef.get();
            } else {
                query = null;
            }
            if (query == null) {
                removeStaleRefs();
                query = createQuery();
                threadQueries.put(key, new WeakReference<>(query));
            } else {
                // Overwrites arguments a previous caller may have set, so every reused query
                // starts from the template values.
                System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
            }
            return query;
        }
    }

    public void removeStaleRefs() {
        synchronized (threadQueries) {
            // Walks backwards so that removing an entry does not shift the indexes still to be
            // visited.
            for (int i = threadQueries.size() - 1; i >= 0; i--) {
                WeakReference<Q> ref = threadQueries.valueAt(i);
                Q query = ref.get();
                if (query == null) {
                    threadQueries.remove(threadQueries.keyAt(i));
                }
            }
        }
    }
}
