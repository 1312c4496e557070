/*
 * Extends the base query with two reserved argument slots, firstIndex and secondIndex, which are
 * filled only as integers through setFirstIndex and setSecondIndex; -1 marks a slot as absent. The
 * generic setters all route through setParameterChecked, which rejects writes to a reserved slot.
 * Booleans become 1 or 0 and Dates become epoch milliseconds before they are stored as strings.
 */
package app.dao.query;

import org.greenrobot.greendao.AbstractDao;

import java.util.Date;

import app.codec.StringDecryptor;

@SuppressWarnings({"unused", "NullableProblems"})
public abstract class IndexedQuery<T> extends BaseQuery<T> {

    // Position in parameters that only setFirstIndex writes, or -1 when the query has no such
    // slot.
    public final int firstIndex;
    public final int secondIndex;

    public IndexedQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues, int firstArgIndex,
                        int secondArgIndex) {
        super(dao, sql, initialValues);
        firstIndex = firstArgIndex;
        secondIndex = secondArgIndex;
    }

    @Override
    public BaseQuery setParameter(int index, Object parameter) {
        return setParameterChecked(index, parameter);
    }

    public IndexedQuery<T> setBoolean(int index, Boolean parameter) {
        // true becomes "1", false becomes "0", and null stays null.
        return setParameterChecked(index, parameter != null ? (parameter ? 1 : 0) : null);
    }

    public IndexedQuery<T> setDate(int index, Date parameter) {
        // Stored as the millisecond count from Date.getTime(); e.g. a date one second after the
        // epoch becomes "1000".
        return setParameterChecked(index, parameter != null ? parameter.getTime() : null);
    }

    public void setFirstIndex(int firstIdx) {
        checkThread();
        // With no reserved slot the write is refused here, instead of failing on parameters[-1].
        if (firstIndex == -1) {
            throw new IllegalStateException(StringDecryptor.decrypt(new byte[]{}, 65));
        }
        parameters[firstIndex] = Integer.toString(firstIdx);
    }

    public void setSecondIndex(int secondIdx) {
        checkThread();
        if (secondIndex == -1) {
            throw new IllegalStateException(StringDecryptor.decrypt(new byte[]{}, 101));
        }
        parameters[secondIndex] = Integer.toString(secondIdx);
    }

    public IndexedQuery<T> setParameterChecked(int index, Object parameter) {
        // The index >= 0 test stops a negative index from matching an absent slot that is also
        // stored as -1.
        if (index >= 0 && (index == firstIndex || index == secondIndex)) {
            throw new IllegalArgumentException(
                    StringDecryptor.decrypt(new byte[]{}, 21) + index);
        }
        return (IndexedQuery<T>) super.setParameter(index, parameter);
    }
}
