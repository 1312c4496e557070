/*
 * Checks the query layer built on greenDAO properties. WhereBuilder turns conditions into SQL with
 * placeholders and collects their values in order. QueryPool gives each thread its own query and
 * resets the query's parameters to the pool's values on every fetch. A query used from a thread
 * other than its owner throws DaoException.
 */
package app.dao.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class QueryBuilderTest {

    private static final Property ID = new Property(0, Long.class, "id", true, "_id");
    private static final Property NAME = new Property(1, String.class, "name", false, "NAME");

    // A query whose third parameter is its limit.
    static final class LimitQuery extends IndexedQuery<Object> {
        LimitQuery(String[] values) {
            // Index 2 becomes the limit slot and -1 means there is no offset slot. setFirstIndex
            // writes the limit slot, and setParameter refuses it.
            super(null, "SELECT", values, 2, -1);
        }
    }

    @Test
    public void conditionsAndPerThreadQueriesBuildTheSqlAndItsValues() throws Exception {
        WhereBuilder<Object> where = new WhereBuilder<>(null, "T");
        where.addCondition(where.combine(" OR ", ID.eq(1L), NAME.like("a%")), ID.gt(5L));
        // combine wraps the OR pair in parentheses ahead of the AND with ID > 5, so the SQL holds
        // the closing parenthesis after LIKE ?. The values follow condition order: 1, a%, 5.
        StringBuilder sql = new StringBuilder();
        List<Object> values = new ArrayList<>();
        where.appendConditions(sql, "T", values);
        assertTrue(sql.toString(), sql.toString().contains("T.\"_id\"=? OR T.\"NAME\" LIKE ?)"));
        assertEquals(Arrays.<Object>asList(1L, "a%", 5L), values);

        // Each query gets a clone of the pool's parameters, so changes made on a query leave
        // intact the defaults that getQuery restores.
        QueryPool<Object, LimitQuery> pool = new QueryPool<Object, LimitQuery>(null, "T", new String[]{"x", "y", "10"}) {
            @Override
            public LimitQuery createQuery() {
                return new LimitQuery(parameters.clone());
            }
        };
        LimitQuery query = pool.getQuery();
        // Values are stored as strings: 42 becomes "42", and the limit slot takes "20" in place of
        // "10".
        query.setParameter(0, 42);
        query.setFirstIndex(20);
        assertEquals(Arrays.asList("42", "y", "20"), Arrays.asList(query.parameters));
        try {
            query.setParameter(2, 1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // The same thread gets its query back with the pool's values.
        assertSame(query, pool.getQuery());
        assertEquals(Arrays.asList("x", "y", "10"), Arrays.asList(query.parameters));

        AtomicReference<Throwable> error = new AtomicReference<>();
        // The query belongs to the test thread. Using it from this thread throws DaoException,
        // which is stored and checked after join, because an assertion failing in the worker would
        // not fail the test.
        Thread other = new Thread(() -> {
            try {
                query.setParameter(0, 1);
            } catch (Throwable t) {
                error.set(t);
            }
        });
        other.start();
        other.join();
        assertTrue(error.get() instanceof DaoException);
    }
}
