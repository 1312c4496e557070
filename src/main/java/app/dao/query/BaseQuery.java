/*
 * Holds a SQL string and its bound arguments as strings for one greenDAO DAO, and ties the query
 * object to the thread that built it. Setters call checkThread first, so only that thread may
 * change parameters; a call from any other thread throws a DaoException.
 */
package app.dao.query;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.InternalQueryDaoAccess;

import app.codec.StringDecryptor;

@SuppressWarnings({"NullableProblems", "unused"})
public abstract class BaseQuery<T> {
    public final AbstractDao<T, ?> dao;
    public final InternalQueryDaoAccess<T> queryAccess;
    public final String sql;
    public final String[] parameters;
    public final Thread ownerThread;

    public BaseQuery(AbstractDao<T, ?> daoAccess, String sql, String[] initialValues) {
        dao = daoAccess;
        queryAccess = new InternalQueryDaoAccess<>(daoAccess);
        this.sql = sql;
        // The given array is stored by plain assignment, so later setParameter writes also appear
        // in the caller's array.
        parameters = initialValues;
        ownerThread = Thread.currentThread();
    }

    // Maps each element to its toString() and keeps nulls as null in the same position; e.g. {5,
    // null, "a"} gives {"5", null, "a"}, and an empty array gives an empty array.
    public static String[] toStringArray(Object[] values) {
        int length = values.length;
        String[] strings = new String[length];
        for (int i = 0; i < length; i++) {
            Object object = values[i];
            if (object != null) {
                strings[i] = object.toString();
            } else {
                strings[i] = null;
            }
        }
        return strings;
    }

    // index must lie within the parameters array, or an ArrayIndexOutOfBoundsException is thrown;
    // returns this so calls can be chained.
    public BaseQuery<T> setParameter(int index, Object parameter) {
        checkThread();
        if (parameter != null) {
            parameters[index] = parameter.toString();
        } else {
            parameters[index] = null;
        }
        return this;
    }

    public void checkThread() {
        if (Thread.currentThread() != ownerThread) {
            throw new DaoException(StringDecryptor.decrypt(new byte[]{}, 180));
        }
    }
}
