/*
 * Tests DatabaseManager and the db managers against real databases kept in a JUnit temporary
 * folder, which serves as user.home for the whole class. pointHomeAtTempDir saves and replaces
 * user.home and the default locale and sets the default database directory once. Each test then
 * opens its database through TestHome.initDatabase on the same files, so rows left by one test are
 * still there for the next; random client ids keep tests from colliding. restoreHome shuts
 * production down and puts back the saved property and locale. Helpers build clients, find them by
 * id through ClientDbManager.getClients, and count rows with raw SQL on a borrowed connection.
 */
package com.js.jeylastudio.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.TestHome;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.db.client.ClientDbManager;
import com.js.jeylastudio.db.settings.SettingsDbManager;
import com.js.jeylastudio.db.welcome.WelcomeDbManager;
import com.js.jeylastudio.scheduler.Scheduler;
import com.js.jeylastudio.txnmsg.TxnEditClient;
import com.js.jeylastudio.txnmsg.TxnHeader;
import com.js.jeylastudio.txnmsg.TxnNewClient;
import com.js.jeylastudio.update.Updater;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs DatabaseManager against real embedded Derby databases in a temporary program home, the
 * way JeylaStudio.main opens them: select the database, begin, initDatabase, commit.
 */
class DatabaseManagerTest {

    @TempDir
    static Path home;

    private static String userHome;
    private static Locale locale;

    @BeforeAll
    static void pointHomeAtTempDir() {
        // Saved so that restoreHome can return the JVM to its earlier state for other test classes
        // in the same run.
        userHome = System.getProperty("user.home");
        locale = Locale.getDefault();
        System.setProperty("user.home", home.toString());
        // The training data rounds prices to the default locale's currency digits.
        Locale.setDefault(Locale.US);
        // Runs after user.home is changed, so the databases are created under the temporary
        // folder.
        DatabaseManager.setDatabaseDefaultDir();
    }

    @AfterAll
    static void restoreHome() throws Exception {
        // The training test shuts its own database down; every other test leaves production open.
        DatabaseManager.setDbProduction();
        DatabaseManager.shutdownDatabase();
        System.setProperty("user.home", userHome);
        Locale.setDefault(locale);
    }

    private static Client client(String firstName, String lastName, String phone) {
        Client client = new Client();
        // A random id, so clients from different tests never share one in the shared production
        // database; the email is built from the lower-cased first name.
        client.setId(UUID.randomUUID().toString());
        client.setFirstName(firstName);
        client.setLastName(lastName);
        client.setContactPhone1(phone);
        client.setEmailAddress(firstName.toLowerCase() + "@example.com");
        return client;
    }

    private static Optional<Client> findClient(String id) throws Exception {
        // Reads every client and filters in memory, so each call is a full read; the polling loop
        // below repeats it.
        return ClientDbManager.getClients().stream().filter(c -> c.getId().equals(id)).findFirst();
    }

    private static int count(String sql) throws Exception {
        Connection conn = DatabaseManager.getConnection();
        // Expects a one-row, one-column result such as count(*); the connection is released even
        // when the query fails.
        try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
            rs.next();
            return rs.getInt(1);
        } finally {
            DatabaseManager.releaseConnection(conn);
        }
    }

    @Test
    void newProductionDatabaseGetsSchemaAndSettingsButNoData() throws Exception {
        TestHome.initDatabase(false);

        // A new production database carries the current schema version and default settings, but
        // no staff and no services.
        assertEquals("5.7.0", SettingsDbManager.getDatabaseVersion());
        assertEquals(7, SettingsDbManager.getCalendarStartTimes().size());
        assertEquals(15, SettingsDbManager.getAppointmentTimeBlock());
        SettingsDbManager.loadModuleSecurity();
        // On a new database, none of modules 1 to 11 has a pin.
        for (short module = 1; module <= 11; module++) {
            assertEquals(Boolean.FALSE, JeylaStudio.getModulePin().get(module));
        }
        assertFalse(WelcomeDbManager.getStaffExists());
        assertFalse(WelcomeDbManager.getServicesExist());
    }

    @Test
    void newTrainingDatabaseIsFilledOnceAndKeptOnReopen() throws Exception {
        TestHome.initDatabase(true);
        assertTrue(DatabaseManager.trainingActive);
        assertTrue(WelcomeDbManager.getStaffExists());
        int clients = ClientDbManager.getClients().size();
        assertTrue(clients > 0);

        // Shut down and reopened to show that opening an existing training database keeps its rows
        // and does not fill it again; equal client counts mean there was no second fill.
        DatabaseManager.shutdownDatabase();
        TestHome.initDatabase(true);

        assertEquals(clients, ClientDbManager.getClients().size());
        DatabaseManager.shutdownDatabase();
        // Production is selected again so that later tests and restoreHome work on production.
        DatabaseManager.setDbProduction();
    }

    @Test
    void clientMessagesOnTheQueueAreWrittenAndReadBack() throws Exception {
        TestHome.initDatabase(false);
        BlockingQueue<TxnHeader> queue = new LinkedBlockingQueue<>();
        // A Scheduler of its own on a private queue, independent of any Scheduler TestHome may
        // have started.
        Thread scheduler = new Thread(new Scheduler(queue, JeylaStudio.getLogger()));
        scheduler.start();
        try {
            Client client = client("Queue", "Client", "0400 000 001");
            queue.put(new TxnNewClient(client));
            // The Scheduler writes on its own thread, so the test polls for the row instead of
            // reading it once.
            assertTrue(waitFor(client.getId(), c -> true).isPresent());

            client.setLastName("Edited");
            queue.put(new TxnEditClient(client));
            assertEquals("Edited", waitFor(client.getId(), c -> c.getLastName().equals("Edited")).get().getLastName());
        } finally {
            // The thread is interrupted but not joined.
            scheduler.interrupt();
        }
    }

    private static Optional<Client> waitFor(String id, Predicate<Client> done) throws Exception {
        // Twenty seconds, twice TestHome.waitUntil's window. The lookup runs once before the loop,
        // so a row already in the wanted state comes back without any sleep. The last lookup is
        // returned even after the deadline, and the caller checks it.
        long deadline = System.currentTimeMillis() + 20000;
        Optional<Client> found = findClient(id);
        while (!(found.isPresent() && done.test(found.get())) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            found = findClient(id);
        }
        return found;
    }

    @Test
    void rollbackDiscardsTheTransactionAndCommitKeepsIt() throws Exception {
        TestHome.initDatabase(false);
        Client rolledBack = client("Rolled", "Back", "0400 000 002");
        Client committed = client("Kept", "Client", "0400 000 003");

        DatabaseManager.beginTransaction();
        ClientDbManager.insertClient(rolledBack);
        // The uncommitted row is visible here, so its absence after the rollback is the rollback's
        // doing.
        assertTrue(findClient(rolledBack.getId()).isPresent());
        DatabaseManager.rollbackTransaction();

        DatabaseManager.beginTransaction();
        ClientDbManager.insertClient(committed);
        DatabaseManager.commitTransaction();

        assertFalse(findClient(rolledBack.getId()).isPresent());
        assertTrue(findClient(committed.getId()).isPresent());
    }

    @Test
    void jsReplaceFunctionLetsFormattedPhoneNumbersMatch() throws Exception {
        TestHome.initDatabase(false);
        // Stored with brackets and a hyphen but searched with spaces, so the count is 1 only when
        // formatting is ignored in the match; the same number with different last digits gives 0.
        ClientDbManager.insertClient(client("Phone", "Match", "(02) 9999-1234"));

        assertEquals(1, ClientDbManager.getMatchingClientProfileCount("Phone", "Match", "02 9999 1234", "phone@example.com"));
        assertEquals(0, ClientDbManager.getMatchingClientProfileCount("Phone", "Match", "02 9999 0000", "phone@example.com"));
    }

    @Test
    void updaterBringsAnOlderSchemaUpToDate() throws Exception {
        TestHome.initDatabase(false);
        Connection conn = DatabaseManager.getConnection();
        try (Statement stmt = conn.createStatement()) {
            // Dropping a table and a column and marking the version older gives the updater an
            // out-of-date schema to bring forward.
            stmt.execute("drop table " + DatabaseManager.TIPS_TABLE);
            stmt.execute("alter table " + DatabaseManager.SALE_VOUCHER_TABLE + " drop column redeem_sale_id");
        } finally {
            DatabaseManager.releaseConnection(conn);
        }
        SettingsDbManager.updatetDbVersion("4.1.1");

        Updater.applyDatabaseUpdates();

        assertEquals("5.7.0", SettingsDbManager.getDatabaseVersion());
        // Both counts of 0 show that the tips table exists again and the redeem_sale_id column can
        // be queried.
        assertEquals(0, count("select count(*) from " + DatabaseManager.TIPS_TABLE));
        assertEquals(0, count("select count(*) from " + DatabaseManager.SALE_VOUCHER_TABLE + " where redeem_sale_id is not null"));
    }

    @Test
    void restoreBringsBackTheBackedUpDatabase() throws Exception {
        TestHome.initDatabase(false);
        Client client = client("Backed", "Up", "0400 000 004");
        ClientDbManager.insertClient(client);
        String backupHome = home.resolve("backup").toString();
        // backupDb writes the database into a folder named after it under backupHome, here
        // backup/studiojeyprod.
        DatabaseManager.backupDb(backupHome);
        assertTrue(home.resolve("backup").resolve("studiojeyprod").toFile().isDirectory());

        ClientDbManager.deleteClient(client.getId());
        assertFalse(findClient(client.getId()).isPresent());
        // The database is shut down, restored from the backup folder into data/studiojeyprod and
        // selected again; the deleted client coming back shows that the backup's state replaced
        // the current one.
        DatabaseManager.shutdownDatabase();
        DatabaseManager.restoreDb("data/studiojeyprod", home.resolve("backup").resolve("studiojeyprod").toString());
        DatabaseManager.setDbProduction();

        assertTrue(findClient(client.getId()).isPresent());
    }
}
