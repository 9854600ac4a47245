/*
 * Drives the Clients screen of a real main frame the way a user would, then checks what reached
 * the database by reading it back through ClientDbManager. Each test first re-opens a database and
 * reloads the Clients module, so the search table matches the stored clients before anything is
 * pressed. Presses and field edits run on the event thread through TestUi. The tests then poll
 * with TestHome.waitUntil, because the screen's saves finish only after their messages have passed
 * through the program's queue. Helpers find widgets by model or component type, and private fields
 * by name, so a renamed field breaks these tests.
 */
package com.js.jeylastudio.ui.client;

import static com.js.jeylastudio.TestUi.answerNextDialog;
import static com.js.jeylastudio.TestUi.field;
import static com.js.jeylastudio.TestUi.first;
import static com.js.jeylastudio.TestUi.onEdt;
import static com.js.jeylastudio.TestUi.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.TestHome;
import com.js.jeylastudio.TestUi;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.data.ClientNote;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.client.ClientDbManager;
import com.js.jeylastudio.txnmsg.TxnConvertWalkin;
import com.js.jeylastudio.ui.main.MainFrame;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * The jobs of the Clients screen, done the way a user does them: the real main frame loads the
 * Clients module, buttons are pressed and fields filled on the event thread, the screen's
 * messages go through the program's queue and Scheduler, and the result is read back through
 * ClientDbManager, the reader behind the screen.
 */
@ExtendWith(TestUi.class)
class ClientJobsTest {

    /**
     * Shared by every test and helper. It is opened once for the class and closed after all tests,
     * so screen state carries over between tests unless open resets it.
     */
    private static MainFrame frame;

    @BeforeAll
    static void startMainFrame() throws Exception {
        frame = TestUi.openMainFrame(false);
    }

    @AfterAll
    static void closeMainFrame() throws Exception {
        TestUi.closeMainFrame();
    }

    /** Opens the production database and reloads the Clients module, so its list is read anew. */
    @BeforeEach
    void openClients() throws Exception {
        open(false);
    }

    /**
     * Without a training flag the production database is used; with it, the training data, which
     * the history, walk-in and pending-appointment tests depend on.
     */
    private static void open(boolean training) throws Exception {
        TestHome.open(training);
        onEdt(() -> {
            // Input a test left unsaved would otherwise hold the switch at the discard prompt.
            ClientContentPanel.setChangedDataExists(false);
            // Module 0 is the welcome screen and 3 is the Clients screen. Leaving for the welcome
            // screen and coming back makes the Clients screen rebuild its list instead of keeping
            // the old one.
            frame.loadModule((short) 0);
            frame.loadModule((short) 3);
            return null;
        });
        // Loading finishes after this call returns, so the test waits until the search table has
        // one row per stored client before it goes on.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> searchTable().getModel().getRowCount()
                == ClientDbManager.getClients().size())));
    }

    // ---- jobs -------------------------------------------------------------------------------

    @Test
    void addClientFromTheScreenIsStored() throws Exception {
        // A random suffix lets the stored client be picked out of clients left by earlier runs.
        String first = unique("Add");
        press(JeylaStudio.getResourceBundle().getString("client.button.addNew"));
        onEdt(() -> {
            text(infoInput(), "firstNameText").setText(first);
            text(infoInput(), "lastNameText").setText("Screen");
            text(infoInput(), "emailText").setText("add.screen@example.com");
            return null;
        });
        // Saving is asynchronous, so the result is read back by polling rather than right after
        // the press.
        press(JeylaStudio.getResourceBundle().getString("client.button.saveNewClient"));

        Client stored = waitForClient(c -> c.getFirstName().equals(first));
        assertEquals("Screen", stored.getLastName());
        assertEquals("add.screen@example.com", stored.getEmailAddress());
        assertTrue(stored.getActive());
    }

    @Test
    void editClientFromTheScreenIsStored() throws Exception {
        // The client is inserted straight into the database, so the next open is needed before the
        // screen lists it.
        Client client = storedClient("Edit");
        open(false);
        select(client);
        press(JeylaStudio.getResourceBundle().getString("client.button.editClient"));
        onEdt(() -> {
            text(infoInput(), "lastNameText").setText("Changed");
            return null;
        });
        press(JeylaStudio.getResourceBundle().getString("client.button.saveEditClient"));

        // Matching on both id and the new last name waits for the edit itself, not just for the
        // client, which already exists.
        Client stored = waitForClient(c -> c.getId().equals(client.getId()) && c.getLastName().equals("Changed"));
        assertEquals(client.getFirstName(), stored.getFirstName());
        // The seven loyalty points set by storedClient must survive an edit that did not touch
        // them.
        assertEquals(client.getLoyaltyPoints(), stored.getLoyaltyPoints());
    }

    @Test
    void deleteClientFromTheScreenAfterConfirming() throws Exception {
        Client client = storedClient("Delete");
        open(false);
        select(client);
        // The answer is set up before the press that opens the confirmation, and it picks the
        // confirming button.
        answerNextDialog(JeylaStudio.getResourceBundle().getString("client.button.confirmDelete2"));
        press(JeylaStudio.getResourceBundle().getString("client.button.deleteClient"));

        assertTrue(TestHome.waitUntil(() -> ClientDbManager.getClients().stream()
                .noneMatch(c -> c.getId().equals(client.getId()))));
        // indexOf gives -1 once the client is also gone from the screen's table model, not only
        // from the database.
        assertEquals(-1, onEdt(() -> ((ClientSearchTableModel) searchTable().getModel()).indexOf(client)));
    }

    @Test
    void quickAndAdvancedSearchFindTheClient() throws Exception {
        Client client = storedClient("Search");
        open(false);
        onEdt(() -> {
            // This relies on the quick search box being the first showing text field that is
            // empty. The unique first name makes the filter leave exactly one row.
            first(frame, JTextComponent.class, t -> t.isShowing() && t.getText().isEmpty()).setText(client.getFirstName());
            return null;
        });
        assertEquals(1, (int) onEdt(() -> searchTable().getRowCount()));

        onEdt(() -> {
            // The quick search box is found again by the text just typed and cleared, so the
            // advanced search starts from the full list.
            first(frame, JTextComponent.class, t -> t.isShowing() && t.getText().equals(client.getFirstName())).setText(null);
            return null;
        });
        press(JeylaStudio.getResourceBundle().getString("client.button.advanceSearch"));
        JTable advanced = onEdt(() -> first(frame, JTable.class, t -> t.isShowing() && t.getModel() instanceof ClientAdvanceSearchTableModel));
        // The advanced table fills after the button press, so it is only filtered once it holds
        // rows.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> advanced.getModel().getRowCount() > 0)));
        onEdt(() -> {
            ((JTextComponent) field(first(frame, ClientAdvanceSearchPanel.class, p -> true), "filterTermText")).setText(client.getEmailAddress());
            return null;
        });
        assertEquals(1, (int) onEdt(() -> advanced.getRowCount()));
        // Clicking the Select button of the only row selects the row and shows that client.
        onEdt(() -> {
            advanced.setRowSelectionInterval(0, 0);
            // Editing cell 0,0 installs that column's editor, a button, so getEditorComponent can
            // be cast and clicked.
            advanced.editCellAt(0, 0);
            ((AbstractButton) advanced.getEditorComponent()).doClick();
            return null;
        });
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> ClientContentPanel.getCurrentScreen() == ClientContentPanel.CLIENT_DISPLAY_SCREEN
                && client.getId().equals(selected().getId()))));
    }

    @Test
    void clientNotesAreAddedEditedAndDeletedFromTheScreen() throws Exception {
        Client client = storedClient("Notes");
        open(false);
        select(client);
        showTab(4);
        press(JeylaStudio.getResourceBundle().getString("client.button.addNote"));
        onEdt(() -> {
            ClientNoteInputPanel input = first(frame, ClientNoteInputPanel.class, p -> true);
            // Subject and content are private fields of the note input panel, set directly by
            // name.
            text(input, "subjectText").setText("Allergy");
            text(input, "noteContent").setText("Latex");
            ((javax.swing.JComboBox<?>) field(input, "importanceComboBox")).setSelectedItem("High");
            return null;
        });
        press(JeylaStudio.getResourceBundle().getString("client.button.saveAddNote"));
        ClientNote added = waitForNote(client, n -> n.getSubject().equals("Allergy"));
        assertEquals("Latex", added.getContent());
        // Notes are listed by importance, highest first, so High is stored as the largest value.
        assertEquals(3, added.getImportance());
        // The new note is selected and shown, with its creation date.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> notesList().getSelectedIndex() == 0)));

        press(JeylaStudio.getResourceBundle().getString("client.button.editNote"));
        onEdt(() -> {
            text(first(frame, ClientNoteInputPanel.class, p -> true), "noteContent").setText("Latex and nickel");
            return null;
        });
        press(JeylaStudio.getResourceBundle().getString("client.button.saveEditNote"));
        // The edit is seen through its new content, not its subject, which did not change.
        waitForNote(client, n -> n.getContent().equals("Latex and nickel"));

        answerNextDialog(JeylaStudio.getResourceBundle().getString("client.button.deleteNote2"));
        press(JeylaStudio.getResourceBundle().getString("client.button.deleteNote"));
        // getClientNotes returns a collection, and an empty one means the delete reached the
        // database.
        assertTrue(TestHome.waitUntil(() -> ClientDbManager.getClientNotes(client.getId()).isEmpty()));
    }

    @Test
    void historyTabsShowTheClientsSales() throws Exception {
        open(true);
        // The training data sells Miss Hannah Lee a service and a product.
        Client client = ClientDbManager.getClients().stream()
                .filter(c -> c.getFirstName().equals("Hannah")).findFirst().get();
        // Counts are read from the database before selecting, so the tables can be compared with
        // them. Only products are required to be non-zero.
        int services = ClientDbManager.getClientServiceHistory(client.getId()).size();
        int products = ClientDbManager.getClientStockHistory(client.getId()).size();
        assertTrue(products > 0);
        select(client);

        // Both history tables fill after the selection, so the test waits until each row count
        // matches its database count.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> table(ClientServiceHistorySearchTableModel.class).getRowCount() == services
                && table(ClientStockHistorySearchTableModel.class).getRowCount() == products)));
    }

    @Test
    void convertedWalkinBecomesAClientOfItsAppointment() throws Exception {
        open(true);
        // Picks the first appointment row that has a walk-in first name. query fails the test if
        // the training data has none.
        String apptId = walkinAppointment();
        Client walkin = new Client();
        walkin.setId(UUID.randomUUID().toString());
        walkin.setFirstName(unique("Walkin"));
        walkin.setLastName("Converted");

        // The conversion message is sent straight to the queue, as the appointment screen would
        // send it, without any screen press.
        TestHome.send(new TxnConvertWalkin(apptId, walkin));

        waitForClient(c -> c.getId().equals(walkin.getId()));
        // The appointment's client_id must now be the new client's id.
        assertEquals(walkin.getId(), appointmentClient(apptId));
    }

    // ---- rules the jobs rest on -------------------------------------------------------------

    @Test
    void requiredFirstNameAndEmailFormatAreChecked() throws Exception {
        press(JeylaStudio.getResourceBundle().getString("client.button.addNew"));
        onEdt(() -> {
            ClientInfoInputPanel input = infoInput();
            // validatePanelFields appends to this buffer, so it is emptied between checks to see
            // only the second check's messages.
            StringBuffer errors = new StringBuffer();
            // A first name of only spaces counts as missing.
            text(input, "firstNameText").setText("   ");
            input.validatePanelFields(errors);
            assertFalse(errors.toString().isEmpty());

            errors.setLength(0);
            text(input, "firstNameText").setText("Given");
            input.validatePanelFields(errors);
            assertEquals("", errors.toString());

            text(input, "emailText").setText("not-an-address");
            assertFalse(input.validateEmailAddress());
            text(input, "emailText").setText("");
            // An empty e-mail is accepted, so the address is optional and is checked only for its
            // format.
            assertTrue(input.validateEmailAddress());
            return null;
        });
    }

    @Test
    void noteSubjectIsRequired() throws Exception {
        Client client = storedClient("Subject");
        open(false);
        select(client);
        showTab(4);
        press(JeylaStudio.getResourceBundle().getString("client.button.addNote"));
        // The refusal is a message dialog, answered with its OK button. The future is set up
        // before the save press that shows the dialog.
        CompletableFuture<Boolean> refused = answerNextDialog(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
        press(JeylaStudio.getResourceBundle().getString("client.button.saveAddNote"));
        // get blocks until the dialog has been answered, which proves the refusal was shown.
        assertTrue(refused.get());
        // A note with no subject must not be stored.
        assertTrue(ClientDbManager.getClientNotes(client.getId()).isEmpty());
    }

    @Test
    void clientWithAPendingAppointmentIsNotDeleted() throws Exception {
        open(true);
        Client client = ClientDbManager.getClients().stream()
                .filter(c -> {
                    try {
                        // getPendingAppointmentCount throws checked exceptions, which a Predicate
                        // cannot, so they are wrapped. findFirst().get() fails the test if the
                        // training data has no client with a pending appointment.
                        return ClientDbManager.getPendingAppointmentCount(c.getId()) > 0;
                    } catch (Exception ex) {
                        throw new IllegalStateException(ex);
                    }
                }).findFirst().get();
        select(client);
        CompletableFuture<Boolean> denied = answerNextDialog(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
        press(JeylaStudio.getResourceBundle().getString("client.button.deleteClient"));
        // The denial shows a message instead of the delete confirmation, and the client stays
        // stored.
        assertTrue(denied.get());
        assertTrue(ClientDbManager.getClients().stream().anyMatch(c -> c.getId().equals(client.getId())));
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static String unique(String prefix) {
        // Adds the first eight hex digits of a random UUID, so unique("Add") gives "Add" followed
        // by eight characters, such as "Add3f2a9c1e".
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * Writes a client directly through ClientDbManager, bypassing the screen. Callers must call
     * open afterwards for the list to show it.
     */
    private static Client storedClient(String prefix) throws Exception {
        Client client = new Client();
        client.setId(UUID.randomUUID().toString());
        client.setFirstName(unique(prefix));
        client.setLastName("Client");
        client.setEmailAddress(client.getFirstName().toLowerCase() + "@example.com");
        // A non-zero value lets the edit test check that points not shown in the edit are kept.
        client.setLoyaltyPoints(7);
        ClientDbManager.insertClient(client);
        return client;
    }

    private static Client waitForClient(Predicate<Client> match) throws Exception {
        // Polls until a stored client matches, then reads the clients again to return the first
        // match.
        assertTrue(TestHome.waitUntil(() -> ClientDbManager.getClients().stream().anyMatch(match)));
        return ClientDbManager.getClients().stream().filter(match).findFirst().get();
    }

    private static ClientNote waitForNote(Client client, Predicate<ClientNote> match) throws Exception {
        Callable<Optional<ClientNote>> find = () -> {
            List<ClientNote> notes = new ArrayList<>();
            // getClientNotes returns a collection with an Enumeration, which is copied into a list
            // so it can be filtered as a stream.
            ClientDbManager.getClientNotes(client.getId()).elements().asIterator().forEachRemaining(notes::add);
            return notes.stream().filter(match).findFirst();
        };
        // Each poll reads the notes again, and the matching note is read once more to return it.
        assertTrue(TestHome.waitUntil(() -> find.call().isPresent()));
        return find.call().get();
    }

    private static String walkinAppointment() throws Exception {
        return query("select id from " + DatabaseManager.APPOINTMENT_TABLE
                + " where walkin_first_name is not null and walkin_first_name <> ''", null);
    }

    private static String appointmentClient(String apptId) throws Exception {
        return query("select client_id from " + DatabaseManager.APPOINTMENT_TABLE + " where id = ?", apptId);
    }

    /**
     * Returns column 1 of the first row only, and fails the test when there is no row. A non-null
     * param is bound to the single ? placeholder. The connection goes back to DatabaseManager in
     * finally, even when the query or the assertion throws.
     */
    private static String query(String sql, String param) throws Exception {
        Connection conn = DatabaseManager.getConnection();
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            if (param != null) {
                ps.setString(1, param);
            }
            try (ResultSet rs = ps.executeQuery()) {
                assertTrue(rs.next());
                return rs.getString(1);
            }
        } finally {
            DatabaseManager.releaseConnection(conn);
        }
    }

    /** Selects the client's row in the search table, as a click on it does. */
    private static void select(Client client) throws Exception {
        onEdt(() -> {
            JTable table = searchTable();
            // indexOf gives the model row, which is converted to the view row because the table
            // may be sorted or filtered.
            int row = table.convertRowIndexToView(((ClientSearchTableModel) table.getModel()).indexOf(client));
            table.getSelectionModel().setSelectionInterval(row, row);
            return null;
        });
        // The selected client is read back from the table, so the test waits until the selection
        // shows the requested client.
        assertTrue(TestHome.waitUntil(() -> onEdt(() -> client.getId().equals(selected().getId()))));
    }

    /** Clicks a tab of the client screen: 2 service history, 3 product history, 4 notes. */
    private static void showTab(int index) throws Exception {
        onEdt(() -> {
            // The first showing tabbed pane is taken to be the client screen's tabs.
            first(frame, JTabbedPane.class, t -> t.isShowing()).setSelectedIndex(index);
            return null;
        });
    }

    private static Client selected() {
        JTable table = searchTable();
        // With no selected row it returns an empty Client instead of null, so callers can call
        // getId() without a null check. Model column 3 holds the Client object itself.
        return table.getSelectedRow() == -1 ? new Client()
                : (Client) table.getModel().getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), 3);
    }

    private static JTable searchTable() {
        return table(ClientSearchTableModel.class);
    }

    private static JTable table(Class<?> modelType) {
        // Returns the first JTable in the frame whose model is of the given type, so each model
        // type must be used by only one table on the shown screen.
        return first(frame, JTable.class, t -> modelType.isInstance(t.getModel()));
    }

    private static JList<?> notesList() {
        // The notes list is the list that uses the notes cell renderer.
        return first(frame, JList.class, l -> l.getCellRenderer() instanceof ClientNotesListCellRenderer);
    }

    private static ClientInfoInputPanel infoInput() {
        return first(frame, ClientInfoInputPanel.class, p -> true);
    }

    private static JTextComponent text(Object owner, String name) throws Exception {
        return (JTextComponent) field(owner, name);
    }
}
