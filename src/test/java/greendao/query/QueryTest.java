/*
 * Exercises greenDAO query internals against a stub DAO whose NOTE table has an id column and a
 * TEXT column. Each test builds a fresh IndexedQuery through query(), an anonymous subclass over a
 * three-placeholder SQL string whose second and third slots can be marked as the limit and offset
 * slots, or as none with -1. The tests check parameter binding, the guard on those slots, the
 * per-thread ownership kept by IndexedQuery and QueryPool, and the SQL text and values that
 * WhereBuilder writes.
 */
package greendao.query;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.lib.string.decrypt.HexDecryptUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The query plumbing on greenDAO: parameters, limit/offset slots, per-thread queries and WHERE clauses. */
@RunWith(RobolectricTestRunner.class)
public class QueryTest {
    /** A DAO for a NOTE table with two columns (greenDAO reads TABLENAME and Properties by reflection). */
    public static class NoteDao extends AbstractDao<Object, Long> {
        public static final String TABLENAME = "NOTE";

        /**
         * Ordinals 0 and 1 and the column names "_id" and "TEXT" are what WhereBuilder writes,
         * quoted and prefixed with the table alias.
         */
        public static class Properties {
            public static final Property Id = new Property(0, Long.class, "id", true, "_id");
            public static final Property Text = new Property(1, String.class, "text", false, "TEXT");
        }

        /**
         * The database is an in-memory one from SQLiteDatabase.create(null); no NOTE table is
         * created in it, and the tests only build SQL and parameters.
         */
        NoteDao() {
            super(new DaoConfig(new StandardDatabase(SQLiteDatabase.create(null)), NoteDao.class));
        }

        /**
         * Stubs: nothing in these tests reads rows, binds entities or handles keys.
         */
        @Override protected Object readEntity(Cursor c, int offset) { return null; }
        @Override protected Long readKey(Cursor c, int offset) { return null; }
        @Override protected void readEntity(Cursor c, Object entity, int offset) { }
        @Override protected void bindValues(DatabaseStatement s, Object entity) { }
        @Override protected void bindValues(SQLiteStatement s, Object entity) { }
        @Override protected Long updateKeyAfterInsert(Object entity, long rowId) { return rowId; }
        @Override protected Long getKey(Object entity) { return null; }
        @Override protected boolean hasKey(Object entity) { return false; }
        @Override protected boolean isEntityUpdateable() { return false; }
    }

    private final NoteDao dao = new NoteDao();

    /**
     * Every query starts with parameters {null, "10", "0"}; limitIndex and offsetIndex name the
     * slots that setLimit and setOffset write, and -1 leaves no such slot.
     */
    private IndexedQuery<Object> query(int limitIndex, int offsetIndex) {
        return new IndexedQuery<Object>(dao, "SELECT * FROM NOTE WHERE TEXT=? LIMIT ? OFFSET ?",
                new String[]{null, "10", "0"}, limitIndex, offsetIndex) {
        };
    }

    @Test
    public void queryWithAParameterAndAWhereClause() {
        IndexedQuery<Object> query = query(1, 2);
        query.setParameter(0, "hello");
        query.setLimit(5);
        query.setOffset(20);
        // setBoolean(0, true) replaces "hello" with "1", while limit 5 and offset 20 land in slots
        // 1 and 2 as text, giving {"1", "5", "20"}.
        query.setBoolean(0, true);
        assertArrayEquals(new String[]{"1", "5", "20"}, query.parameters);

        // "T" is the table alias that prefixes every column in the written conditions.
        WhereBuilder<Object> where = new WhereBuilder<>(dao, "T");
        where.addCondition(NoteDao.Properties.Text.eq("hi"),
                where.join(" OR ", NoteDao.Properties.Id.gt(3), NoteDao.Properties.Id.lt(1)));
        // join wraps the two id conditions in parentheses with OR between them, so they count as
        // one condition after the TEXT one.
        StringBuilder sql = new StringBuilder();
        List<Object> values = new ArrayList<>();
        where.appendConditions(sql, "T", values);
        assertTrue(sql.toString(), sql.toString().startsWith("T.\"TEXT\"=?" + HexDecryptUtils.decrypt(new byte[]{}, 52)));
        assertTrue(sql.toString(), sql.toString().endsWith("T.\"_id\">? OR T.\"_id\"<?)"));
        // The values come out in placeholder order: "hi" for TEXT, then 3 and 1 for the two id
        // comparisons.
        assertEquals(List.of("hi", 3, 1), values);
    }

    @Test
    public void limitAndOffsetSlotsAreSetOnlyThroughTheirSetters() {
        try {
            // Slot 2 is the offset slot here, so a plain setParameter on it is refused with
            // IllegalArgumentException.
            query(1, 2).setParameter(2, 7);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // With -1 there is no limit slot, so setLimit fails with IllegalStateException;
            // setOffset fails the same way below.
            query(-1, -1).setLimit(5);
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            query(-1, -1).setOffset(5);
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void onlyTheOwnerThreadChangesAQueryAndEachThreadGetsItsOwn() throws Exception {
        IndexedQuery<Object> query = query(1, 2);
        // The pool's initial parameters are "x", "10", "0"; createQuery supplies the query
        // instance for each thread that asks.
        QueryPool<Object, IndexedQuery<Object>> pool = new QueryPool<Object, IndexedQuery<Object>>(dao, query.sql,
                new String[]{"x", "10", "0"}) {
            @Override
            public IndexedQuery<Object> createQuery() {
                return query(1, 2);
            }
        };
        IndexedQuery<Object> mine = pool.obtainQuery();
        mine.setParameter(0, "changed");
        // The owner thread gets its own instance back, and obtainQuery restores the pool's initial
        // parameters, so "changed" is back to "x".
        assertSame(mine, pool.obtainQuery());
        assertEquals("x", mine.parameters[0]);

        AtomicReference<Object> refused = new AtomicReference<>();
        AtomicReference<Object> reused = new AtomicReference<>();
        Thread other = new Thread(() -> {
            try {
                // query was built on the test thread, so changing it from another thread throws
                // DaoException.
                query.setParameter(0, "y");
            } catch (DaoException e) {
                refused.set(e);
            }
            // reuse called from a thread other than mine's owner hands back a different instance.
            reused.set(pool.reuse(mine));
        });
        other.start();
        other.join();
        assertTrue(refused.get() instanceof DaoException);
        assertNotSame(mine, reused.get());
        // The refused call left the owner's copy untouched: slot 0 is still null.
        assertEquals(null, query.parameters[0]);
    }

    @Test
    public void aConditionOnAnotherTablesPropertyIsRefused() {
        // A property whose name is not among NoteDao's Properties; addCondition rejects it with a
        // DaoException whose message names it.
        Property foreign = new Property(0, String.class, "name", false, "NAME");
        try {
            new WhereBuilder<>(dao, "T").addCondition(foreign.eq("x"));
            fail();
        } catch (DaoException expected) {
            assertTrue(expected.getMessage().contains("name"));
        }
    }
}
