/*
 * Keeps process-wide static state for the database layer: the home folder, which database folder
 * is in use, the credentials given at start-up, and a per-thread transaction flag and connection.
 * Start-up calls setDatabaseDefaultDir, picks training or production, then calls initDatabase,
 * which stores the credentials and builds a missing schema from the bundled script. Other managers
 * take connections from getConnection and hand them back through releaseConnection, so the same
 * data code runs either auto-committed or inside the thread's transaction. The version upgrades
 * reread the same script and add only the tables, views, functions and columns the database lacks.
 */
package com.js.jeylastudio.db;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.db.service.ServiceDbManager;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Opens, creates, backs up and restores the embedded Apache Derby databases under the program's
 * home (~/.jeylastudio): data/studiojeytrain for training mode and data/studiojeyprod for normal
 * use. The table and view names used in every SQL statement are the constants below.
 *
 * Each getConnection call outside a transaction opens its own auto-commit connection, which
 * releaseConnection closes. Between beginTransaction and commitTransaction or rollbackTransaction,
 * every getConnection on that thread returns one shared connection with auto-commit off, and
 * releaseConnection leaves it open. The scheduler runs each job on its own thread, so one job's
 * transaction never takes in another job's statements.
 */
public class DatabaseManager {

    /**
     * Lower-case names; tableExists, columnExists and functionExists upper-case them because Derby
     * stores unquoted identifiers in upper case.
     */
    public static final String APPOINTMENT_TABLE = "appointment";
    public static final String APPOINTMENT_VIEW = "appointment_view";
    public static final String APPT_CANCELLED_TABLE = "appointment_cancelled";
    public static final String APPT_DAY_NOTE_TABLE = "appointment_day_note";
    public static final String BUSINESS_TABLE = "business";
    public static final String CASH_DRAWER_OPEN_TABLE = "cash_drawer_open";
    public static final String CLIENT_NOTE_TABLE = "client_note";
    public static final String CLIENT_TABLE = "client";
    public static final String CLOSED_DATES_TABLE = "closed_dates";
    public static final String EQUIPMENT_CATEGORY_TABLE = "equipment_category";
    public static final String EQUIPMENT_TABLE = "equipment";
    public static final String MODULE_STAFF_TABLE = "module_staff";
    public static final String MODULE_TABLE = "module";
    public static final String ROSTER_DAILY_TABLE = "roster_daily";
    public static final String ROSTER_WEEKLY_TABLE = "roster_weekly";
    public static final String SALE_REFUND_TABLE = "sale_refund";
    public static final String SALE_SERVICE_TABLE = "sale_service";
    public static final String SALE_STOCK_TABLE = "sale_stock";
    public static final String SALE_TABLE = "sale";
    public static final String SALE_TENDER_TABLE = "sale_tender";
    public static final String SALE_VOUCHER_TABLE = "sale_voucher";
    public static final String SERVICE_CATEGORY_TABLE = "service_category";
    public static final String SERVICE_EQUIPMENT_TABLE = "service_equipment";
    public static final String SERVICE_STAFF_TABLE = "service_staff";
    public static final String SERVICE_TABLE = "service";
    public static final String SETTINGS_ACCOUNT_TABLE = "settings_account";
    public static final String SETTINGS_APPLICATION_TABLE = "settings_application";
    public static final String SETTINGS_APPOINTMENT_TABLE = "settings_appointment";
    public static final String SETTINGS_BACKUP_TABLE = "settings_backup";
    public static final String SETTINGS_SALE_TABLE = "settings_sale";
    public static final String SETTINGS_TERMINAL_TABLE = "settings_terminal";
    public static final String STAFF_LEAVE_TABLE = "staff_leave";
    public static final String STAFF_NOTE_TABLE = "staff_note";
    public static final String STAFF_TABLE = "staff";
    public static final String STOCK_CATEGORY_TABLE = "stock_category";
    public static final String STOCK_TABLE = "stock";
    public static final String SUPPLIER_TABLE = "supplier";
    public static final String TIPS_TABLE = "tips";

    /** True while the training database is the one in use. */
    public static volatile boolean trainingActive = false;

    /**
     * PROTOCOL prefixes every URL built by openConnection, shutdownDatabase and restoreDb; DRIVER
     * is the class loaded in setDatabaseDefaultDir.
     */
    private static final String DRIVER = "org.apache.derby.jdbc.EmbeddedDriver";
    private static final String PROTOCOL = "jdbc:derby:";
    private static final String TRAINING_DB = "data/studiojeytrain";
    private static final String PRODUCTION_DB = "data/studiojeyprod";
    /** Schema script, run statement by statement on a new database. */
    private static final String SCHEMA_RESOURCE = "schema.sql";

    /**
     * Set at class load to the same value setDatabaseDefaultDir gives it, so dbLocation already
     * resolves before that call; volatile because scheduler threads read it.
     */
    private static volatile String databaseDir = System.getProperty("user.home", ".") + File.separatorChar + ".jeylastudio";
    /**
     * Relative path with forward slashes; only new connections read it, so switching databases
     * leaves open connections on the old one.
     */
    private static volatile String dbName = PRODUCTION_DB;
    /**
     * Null until initDatabase runs; credentials() then leaves the user or password property out.
     */
    private static volatile String dbUser;
    private static volatile String dbPassword;

    /**
     * Per thread, so each scheduler job has its own transaction; withInitial makes get() return
     * FALSE, never null, on a thread that never began one.
     */
    private static final ThreadLocal<Boolean> inTransaction = ThreadLocal.withInitial(() -> Boolean.FALSE);
    /**
     * Null until the first getConnection inside a transaction, or until initDatabase runs inside
     * one.
     */
    private static final ThreadLocal<Connection> transactionConnection = new ThreadLocal<>();

    private DatabaseManager() {
    }

    /**
     * Points the databases, and Derby's own log, at the program's home (~/.jeylastudio) and loads
     * the embedded driver. Called once before any database is opened.
     */
    public static void setDatabaseDefaultDir() {
        databaseDir = System.getProperty("user.home", ".") + File.separatorChar + ".jeylastudio";
        // Set before the driver class is loaded, since the embedded engine reads
        // derby.system.home, where derby.log is written, when it boots.
        System.setProperty("derby.system.home", databaseDir);
        try {
            // Loading the class registers the embedded driver with DriverManager.
            Class.forName(DRIVER);
        } catch (ClassNotFoundException ex) {
            // The failure is only logged; later connection attempts then fail with their own
            // SQLException.
            JeylaStudio.getLogger().log(Level.SEVERE, "Derby embedded driver not found: {0}", ex.toString());
        }
    }

    /** Makes the training database the one that getConnection opens. */
    public static void setDbTraining() {
        // dbName and trainingActive are always set together, so the flag matches the database that
        // new connections open.
        dbName = TRAINING_DB;
        trainingActive = true;
    }

    /** Makes the production database the one that getConnection opens. */
    public static void setDbProduction() {
        dbName = PRODUCTION_DB;
        trainingActive = false;
    }

    /**
     * Opens the database at dbPath (relative to the program's home), creating it when it does not
     * exist, and keeps user and password for every later connection. A database without the
     * schema gets the tables, views, functions and first settings rows, and the training database
     * is then filled with the training data. Start-up passes false for the last argument, and
     * nothing in the program says what true would ask for, so it is not read.
     */
    public static void initDatabase(String dbPath, String user, String password, boolean flag) throws Exception {
        // Stored before the first connection so openConnection's credentials() already carries
        // them, and every later getConnection reuses them.
        dbUser = user;
        dbPassword = password;
        // create=true makes Derby create an empty database when the folder is missing; an existing
        // one is simply opened.
        Connection conn = openConnection(dbPath, true);
        // Inside a transaction this new connection becomes the thread's transaction connection, so
        // every getConnection on this thread returns it until the transaction ends.
        boolean transactional = inTransaction.get();
        if (transactional) {
            conn.setAutoCommit(false);
            transactionConnection.set(conn);
        }
        try {
            // Read even when the database already exists, so a missing schema resource throws an
            // IOException on every start.
            List<String> script = readSchemaScript();
            // Only settings_application is checked: a database that holds it is left exactly as it
            // is.
            boolean exists = tableExists(conn, SETTINGS_APPLICATION_TABLE);
            if (!exists) {
                JeylaStudio.getLogger().log(Level.INFO, "Creating database {0}.", dbPath);
                JeylaStudio.splashCreatingDbMsg();
                // Statements run in script order, so a table must come before any view or function
                // that uses it; the first failure propagates and stops the rest.
                try (Statement stmt = conn.createStatement()) {
                    for (String sql : script) {
                        stmt.execute(sql);
                    }
                }
                // Breaks are booked under this fixed service, which the day's calendar joins to
                // whatever its flags. It is stored as deleted, because every list from which a
                // service is picked leaves deleted services out.
                Service breakService = new Service();
                // The same fixed id that WelcomeDbManager.getServicesExist leaves out of its
                // count, so a new database still reports no services.
                breakService.setId("service-break-0001");
                breakService.setDeleted(true);
                breakService.setShortName(JeylaStudio.getResourceBundle().getString("services.service.static.break.shortName"));
                breakService.setLongName(JeylaStudio.getResourceBundle().getString("services.service.static.break.longName"));
                breakService.setDisplayColour(new Color(-2039584));
                ServiceDbManager.insertService(breakService);
                // Compares the path passed in, not dbName, so training data loads only when the
                // training folder itself is being created.
                if (TRAINING_DB.equals(dbPath)) {
                    JeylaStudio.getLogger().log(Level.INFO, "Loading training data.");
                    TrainingData.insertTrainingData();
                }
            }
        } finally {
            // A transaction connection stays open for commitTransaction or rollbackTransaction to
            // end; otherwise this one-off connection is closed even when creation fails.
            if (!transactional) {
                conn.close();
            }
        }
    }

    /**
     * Returns a connection to the database in use: the thread's transaction connection between
     * beginTransaction and its end, else a new auto-commit connection.
     */
    public static Connection getConnection() throws SQLException {
        // Inside a transaction the connection opens lazily, so beginTransaction alone never
        // touches the database.
        if (inTransaction.get()) {
            Connection conn = transactionConnection.get();
            if (conn == null) {
                // Opened without create, so a database that initDatabase never made fails here
                // instead of being created empty.
                conn = openConnection(dbName, false);
                conn.setAutoCommit(false);
                transactionConnection.set(conn);
            }
            return conn;
        }
        // Each call opens a fresh connection; the caller must pass it to releaseConnection or it
        // stays open.
        return openConnection(dbName, false);
    }

    /** Closes a connection from getConnection; the thread's transaction connection stays open. */
    public static void releaseConnection(Connection conn) throws SQLException {
        // Identity check: every getConnection on the thread returns the transaction connection, so
        // closing it here would end the transaction under the later statements; null is accepted
        // so a finally block may call this after a failed getConnection.
        if (conn == null || conn == transactionConnection.get()) {
            return;
        }
        conn.close();
    }

    /** Starts a transaction on this thread; its connection opens on the first getConnection. */
    public static void beginTransaction() {
        // Only the flag is set; a second call before the end keeps the same connection, so
        // transactions do not nest.
        inTransaction.set(Boolean.TRUE);
    }

    /** Commits and ends this thread's transaction. */
    public static void commitTransaction() throws SQLException {
        // Taken before endTransaction clears the thread-locals; the thread leaves the transaction
        // even when commit throws, so its next getConnection opens a fresh auto-commit connection.
        Connection conn = transactionConnection.get();
        endTransaction();
        // Null when no getConnection ran during the transaction, so there is nothing to commit.
        if (conn != null) {
            try {
                conn.commit();
            } finally {
                // Closed in finally, so the connection never outlives the transaction.
                conn.close();
            }
        }
    }

    /** Rolls back and ends this thread's transaction; without one it does nothing. */
    public static void rollbackTransaction() throws SQLException {
        Connection conn = transactionConnection.get();
        endTransaction();
        // A connection already closed elsewhere is not rolled back again.
        if (conn != null && !conn.isClosed()) {
            try {
                conn.rollback();
            } finally {
                conn.close();
            }
        }
    }

    /** Shuts down the database in use. Derby reports a clean shutdown as SQL state 08006. */
    public static void shutdownDatabase() throws SQLException {
        try {
            // The shutdown URL never returns a connection: Derby always answers with an exception,
            // which is swallowed below only for the clean-shutdown state.
            DriverManager.getConnection(PROTOCOL + dbLocation(dbName) + ";shutdown=true");
        } catch (SQLException ex) {
            if (!"08006".equals(ex.getSQLState())) {
                throw ex;
            }
        }
    }

    /**
     * Backs up the database in use into backupDir, which then holds a copy of the database under
     * its own folder name (studiojeytrain or studiojeyprod).
     */
    public static void backupDb(String backupDir) throws SQLException {
        // Through getConnection, so inside a transaction the backup runs on the transaction
        // connection, which stays open afterwards.
        Connection conn = getConnection();
        try (PreparedStatement ps = conn.prepareStatement("CALL SYSCS_UTIL.SYSCS_BACKUP_DATABASE(?)")) {
            // Bound as a parameter, so a path with spaces or quotes needs no escaping.
            ps.setString(1, backupDir);
            ps.execute();
        } finally {
            releaseConnection(conn);
        }
    }

    /**
     * Replaces the database at dbPath with the backup copy in restoreDir. The database must be
     * shut down first; it is left open afterwards.
     */
    public static void restoreDb(String dbPath, String restoreDir) throws SQLException {
        // Uses the stored credentials, so initDatabase must have run earlier in this process when
        // the database needs them.
        Properties props = credentials();
        // Derby expects the backed-up database folder itself here: after backupDb("/backups"),
        // restoring production takes "/backups/studiojeyprod".
        props.setProperty("restoreFrom", restoreDir);
        // The connection is closed at once; only the boot that performs the restore is needed.
        DriverManager.getConnection(PROTOCOL + dbLocation(dbPath), props).close();
    }

    /** Removes the lock files a crashed instance leaves in both database folders. */
    public static void cleanUpLockFiles() throws IOException {
        // Both folders are cleared whichever database is in use; deleteIfExists makes a missing
        // file or folder harmless.
        for (String db : new String[]{TRAINING_DB, PRODUCTION_DB}) {
            // Derby keeps these files while a database is booted, so this belongs before any
            // database is opened.
            Files.deleteIfExists(new File(dbLocation(db), "db.lck").toPath());
            Files.deleteIfExists(new File(dbLocation(db), "dbex.lck").toPath());
        }
    }

    /**
     * Moves the corrupt transaction log of the database in use aside, as log_corrupt_ and the
     * time, so that the next start boots it without replaying that log.
     */
    public static void recoverCorruptLogDir() throws IOException {
        // Acts on dbName, so setDbTraining or setDbProduction must have picked the database first.
        File logDir = new File(dbLocation(dbName), "log");
        if (logDir.exists()) {
            // The millisecond suffix gives each moved log its own name, so an earlier one is not
            // overwritten.
            File target = new File(dbLocation(dbName), "log_corrupt_" + System.currentTimeMillis());
            Files.move(logDir.toPath(), target.toPath());
        }
    }

    /** Schema changes of version 3.0.0: adds what the database lacks of the current schema. */
    public static void apply_3_0_0_updates() throws Exception {
        // Each version step reruns the same additive pass, so running the steps one after another
        // is harmless: the later ones find nothing missing.
        addMissingSchemaObjects();
    }

    /** Schema changes of version 4.0.0: adds what the database lacks of the current schema. */
    public static void apply_4_0_0_updates() throws Exception {
        addMissingSchemaObjects();
    }

    /** Schema changes of version 5.0.0: adds what the database lacks of the current schema. */
    public static void apply_5_0_0_updates() throws Exception {
        addMissingSchemaObjects();
    }

    /**
     * Creates each table, view and function of the schema script that the database in use lacks,
     * and adds each missing column to an existing table.
     */
    private static void addMissingSchemaObjects() throws Exception {
        // Through getConnection, so inside a transaction every create and alter joins it.
        Connection conn = getConnection();
        try (Statement stmt = conn.createStatement()) {
            for (String sql : readSchemaScript()) {
                // At most four parts, so words[2] is the name with anything glued to it: "create
                // table client(id varchar(36)" gives "table" and "client(id", cut at '(' below to
                // "client".
                String[] words = sql.trim().split("\\s+", 4);
                // Statements other than create, such as the first settings inserts, are skipped,
                // so existing rows are never inserted again.
                if (!words[0].equalsIgnoreCase("create")) {
                    continue;
                }
                // Only table, view and function match a branch; forms such as "create index" fall
                // through all of them and are not applied to an existing database.
                String kind = words[1].toLowerCase(Locale.ROOT);
                String name = words[2].split("\\(")[0];
                // An existing table only gains columns: changed types or constraints in the script
                // are not carried over.
                if (kind.equals("table") && tableExists(conn, name)) {
                    for (String column : columnDefinitions(sql)) {
                        // The first word of a column line is its name; columnExists compares it
                        // upper-cased.
                        if (!columnExists(conn, name, column.split("\\s+")[0])) {
                            // Added without not null, which columnDefinitions strips, since
                            // existing rows hold no value for the new column.
                            stmt.execute("alter table " + name + " add column " + column);
                        }
                    }
                } else if ((kind.equals("table") || kind.equals("view")) && !tableExists(conn, name)) {
                    stmt.execute(sql);
                } else if (kind.equals("function") && !functionExists(conn, name)) {
                    stmt.execute(sql);
                }
            }
        } finally {
            releaseConnection(conn);
        }
    }

    private static void endTransaction() {
        // remove clears both values, so a thread reused for another job starts outside any
        // transaction.
        inTransaction.remove();
        transactionConnection.remove();
    }

    private static Connection openConnection(String dbPath, boolean create) throws SQLException {
        // For example, data/studiojeyprod with create gives
        // jdbc:derby:<home>/.jeylastudio/data/studiojeyprod;create=true.
        return DriverManager.getConnection(PROTOCOL + dbLocation(dbPath) + (create ? ";create=true" : ""), credentials());
    }

    private static Properties credentials() {
        // A new Properties on each call, so restoreDb can add restoreFrom without it reaching
        // later connections.
        Properties props = new Properties();
        if (dbUser != null) {
            props.setProperty("user", dbUser);
        }
        if (dbPassword != null) {
            props.setProperty("password", dbPassword);
        }
        return props;
    }

    private static String dbLocation(String dbPath) {
        // An absolute path under databaseDir, so it does not rely on derby.system.home; on Windows
        // data/studiojeytrain becomes ...\.jeylastudio\data\studiojeytrain.
        return databaseDir + File.separatorChar + dbPath.replace('/', File.separatorChar);
    }

    private static boolean tableExists(Connection conn, String table) throws SQLException {
        DatabaseMetaData md = conn.getMetaData();
        // conn.getSchema() limits the search to the connection's current schema; any row found
        // means the table or view exists.
        try (ResultSet rs = md.getTables(null, conn.getSchema(), table.toUpperCase(Locale.ROOT), null)) {
            return rs.next();
        }
    }

    private static boolean columnExists(Connection conn, String table, String column) throws SQLException {
        DatabaseMetaData md = conn.getMetaData();
        try (ResultSet rs = md.getColumns(null, conn.getSchema(), table.toUpperCase(Locale.ROOT), column.toUpperCase(Locale.ROOT))) {
            return rs.next();
        }
    }

    private static boolean functionExists(Connection conn, String function) throws SQLException {
        DatabaseMetaData md = conn.getMetaData();
        try (ResultSet rs = md.getFunctions(null, conn.getSchema(), function.toUpperCase(Locale.ROOT))) {
            return rs.next();
        }
    }

    /** The column lines of a create table statement: one column per line, constraints left out. */
    private static List<String> columnDefinitions(String createTable) {
        List<String> columns = new ArrayList<>();
        // From the first '(' to the last ')', so nested parentheses such as varchar(36) stay
        // inside the body.
        String body = createTable.substring(createTable.indexOf('(') + 1, createTable.lastIndexOf(')'));
        // Splitting at line breaks needs one column per line in the script; readSchemaScript keeps
        // those breaks by appending '\n'.
        for (String line : body.split("\n")) {
            String column = line.trim();
            if (column.endsWith(",")) {
                column = column.substring(0, column.length() - 1).trim();
            }
            // Lines that open with a constraint keyword are dropped, and an empty line is dropped
            // by the isEmpty test.
            String first = column.split("\\s+")[0].toLowerCase(Locale.ROOT);
            if (!column.isEmpty() && !first.equals("primary") && !first.equals("constraint")
                    && !first.equals("unique") && !first.equals("foreign")) {
                // Case-insensitive: "name varchar(50) NOT NULL" becomes "name varchar(50)".
                columns.add(column.replaceAll("(?i)\\s+not\\s+null", ""));
            }
        }
        return columns;
    }

    /** Reads the schema script and splits it into statements at each semicolon that ends a line. */
    private static List<String> readSchemaScript() throws IOException {
        String text;
        // A relative resource name, looked up in DatabaseManager's own package.
        try (InputStream in = DatabaseManager.class.getResourceAsStream(SCHEMA_RESOURCE)) {
            if (in == null) {
                throw new IOException("Missing resource " + SCHEMA_RESOURCE);
            }
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String> statements = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        // Handles both CRLF and LF line ends.
        for (String line : text.split("\r?\n")) {
            String trimmed = line.trim();
            // Only whole-line comments are skipped; a -- after code stays in the statement.
            if (trimmed.startsWith("--") || trimmed.isEmpty()) {
                continue;
            }
            // Only a semicolon that ends a line ends a statement; text after the last such line,
            // with no terminator, is never added to the list.
            if (trimmed.endsWith(";")) {
                // The semicolon is cut off, because Derby rejects a statement that ends with one.
                current.append(line, 0, line.lastIndexOf(';'));
                statements.add(current.toString());
                current.setLength(0);
            } else {
                current.append(line).append('\n');
            }
        }
        return statements;
    }
}
