/*
 * Gives every test in one JVM run a shared temporary user home and a single daemon Scheduler
 * thread that reads the program's own transaction queue. start does its work once, guarded by the
 * static started flag and class-level synchronization. open calls start first, then shuts down
 * whatever database is current, points user.home and the default database directory back at the
 * shared home, and opens the chosen database through initDatabase. Tests reach that Scheduler only
 * through send, which uses the same queue the screens use, and poll for its effects with
 * waitUntil.
 */
package com.js.jeylastudio;

import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.scheduler.Scheduler;
import com.js.jeylastudio.txnmsg.TxnHeader;

import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Test support: one temporary program home per test run, with the databases opened the way
 * JeylaStudio.main opens them, and one running Scheduler fed through the program's queue.
 */
public final class TestHome {

    /**
     * Set only after the scheduler thread has started, so a failure earlier in start lets the next
     * call try again.
     */
    private static boolean started;
    /**
     * Kept so that open can put user.home back after another test class has changed it.
     */
    private static String home;

    private TestHome() {
    }

    /** Points the program home at a temporary folder and starts the scheduler, once per run. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        home = Files.createTempDirectory("jeyla-test-home").toString();
        System.setProperty("user.home", home);
        // The training data rounds prices to the default locale's currency digits.
        Locale.setDefault(Locale.US);
        // The Scheduler reads the same queue object that JeylaStudio.getTmq returns, so send
        // reaches it; as a daemon it never keeps the JVM from exiting.
        Thread scheduler = new Thread(new Scheduler(queue(), JeylaStudio.getLogger()));
        scheduler.setDaemon(true);
        scheduler.start();
        started = true;
    }

    private static LinkedBlockingQueue<TxnHeader> queue() throws Exception {
        // tmq is a private static field of JeylaStudio; if the program has not made it yet, one
        // queue is made here, and the Scheduler and getTmq then share it.
        java.lang.reflect.Field tmq = JeylaStudio.class.getDeclaredField("tmq");
        tmq.setAccessible(true);
        if (tmq.get(null) == null) {
            tmq.set(null, new LinkedBlockingQueue<TxnHeader>());
        }
        @SuppressWarnings("unchecked")
        LinkedBlockingQueue<TxnHeader> queue = (LinkedBlockingQueue<TxnHeader>) tmq.get(null);
        return queue;
    }

    /** Makes the training (true) or production (false) database current, creating it if new. */
    public static synchronized void open(boolean training) throws Exception {
        start();
        // Another test class may have pointed the program elsewhere in the meantime.
        try {
            DatabaseManager.shutdownDatabase();
        } catch (java.sql.SQLException notOpen) {
            // nothing was open yet
        }
        System.setProperty("user.home", home);
        // Called again after user.home is reset, so the databases open under the shared home
        // rather than wherever another class left the program.
        DatabaseManager.setDatabaseDefaultDir();
        initDatabase(training);
    }

    /**
     * Selects the training (true) or production (false) database in the current home and opens it
     * as JeylaStudio.main does: begin, initDatabase, commit; a new one is created.
     */
    public static void initDatabase(boolean training) throws Exception {
        if (training) {
            DatabaseManager.setDbTraining();
        } else {
            DatabaseManager.setDbProduction();
        }
        DatabaseManager.beginTransaction();
        // The database name follows the flag, so true always opens the training folder and false
        // the production one.
        DatabaseManager.initDatabase(training ? "data/studiojeytrain" : "data/studiojeyprod", "js", "pw", false);
        DatabaseManager.commitTransaction();
    }

    /** Puts a message on the queue that the screens use, as a screen does. */
    public static void send(TxnHeader msg) throws Exception {
        JeylaStudio.getTmq().put(msg);
    }

    /** Polls until the condition holds, for up to ten seconds; returns whether it came true. */
    public static boolean waitUntil(Callable<Boolean> condition) throws Exception {
        // The first check always runs because the deadline starts ten seconds ahead; at 50 ms per
        // sleep that is about 200 checks at most.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // A null result counts as not yet, where unboxing it would throw.
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
