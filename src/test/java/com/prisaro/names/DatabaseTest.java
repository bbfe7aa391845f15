/*
 * Runs two checks against the Room database reached through the DB instance from the application's
 * Toothpick scope. The first observes a LiveData query for a name that is not in the table. It
 * expects null first, then inserts that row off the main thread and expects the observer to
 * receive it. The second plants a Timber tree that records log messages, adds a patronymic row
 * with messy name text, runs Migrations.buildOthestva and checks the logged pairs of a patronymic
 * and its sorted name list. reset uproots the trees and resets Toothpick, so the next test starts
 * with fresh instances.
 */
package com.prisaro.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prisaro.names.db.DB;
import com.prisaro.names.db.NamesDatabase;
import com.prisaro.names.db.entity.Name;
import com.prisaro.names.util.Migrations;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import timber.log.Timber;
import toothpick.Toothpick;

/** The DAO rules the list screens rest on, and the patronymic table builder. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Looked up once for each test instance. The scope is reset in reset().
     */
    private final DB db = Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(DB.class);

    @After
    public void reset() {
        Timber.uprootAll();
        Toothpick.reset();
    }

    @Test
    public void missingNameIsNullAndLiveDataFollowsTable() throws Exception {
        List<Name> seen = Collections.synchronizedList(new ArrayList<>());
        // observeForever has no lifecycle owner, so the observer stays attached for the whole
        // test. The list is synchronized because waitFor reads it while deliveries add to it.
        db.getDB().nameDao().getByName("Милана").observeForever(seen::add);
        AppRun.waitFor(() -> !seen.isEmpty());
        assertNull(seen.get(0));
        offMain(() -> insert("INSERT INTO Name (name, sex) VALUES ('Милана', 0)"));
        // The newest entry is checked because LiveData can deliver more than one value after the
        // insert.
        AppRun.waitFor(() -> seen.get(seen.size() - 1) != null);
        assertEquals("Милана", seen.get(seen.size() - 1).getName());
    }

    @Test
    public void buildOthestvaMergesBothSources() throws Exception {
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                // Drops a leading number and ", " from each message, so the checks do not depend
                // on that number.
                log.add(message.replaceFirst("^\\d+, ", ""));
            }
        });
        offMain(() -> {
            // The names text has padding, a parenthesised variant and stray ",.": the check below
            // expects it cleaned and sorted into Илия, Илья, Пётр.
            insert("INSERT INTO Otchestvo (otchestvo, names) VALUES ('Ильич', ' Илья (Илия), Пётр,. ')");
            Migrations.buildOthestva(db);
        });
        // This test did not insert "Ивановна", so this pair comes from data already in the
        // database. The Ильич row shows that inserted rows are merged in too.
        assertTrue(log.contains("\"Ивановна\", \"[Анна, Екатерина, Мария, Ольга]\""));
        assertTrue(log.contains("\"Ильинична\", \"[Мария]\""));
        assertTrue(log.contains("\"Ильич\", \"[Илия, Илья, Пётр]\""));
    }

    private void insert(String sql) {
        NamesDatabase names = db.getDB();
        // Runs raw SQL on the open helper's writable database, inside a Room transaction.
        names.runInTransaction(() -> names.getOpenHelper().getWritableDatabase().execSQL(sql));
    }

    /** Room refuses queries on the main thread. */
    private static void offMain(Runnable work) throws Exception {
        // get() blocks until the work ends and rethrows any failure inside an ExecutionException,
        // so a failed query fails the test.
        Executors.newSingleThreadExecutor().submit(work).get();
    }
}
