/*
 * Exercises the api client classes over real HTTP against a stub server that runs from
 * stubs/ApiStub.java in a separate JVM. startStub picks a free port, launches the stub with that
 * port and the one account it accepts, and waits until the port takes connections. It then points
 * ApiClient at the stub through its system property and pays once for the next month through the
 * stub's test endpoint. All tests share that server and its paid-month state, and each one checks
 * which calls come back OK, REFUSED or UNPAID and which throw an IOException.
 */
package com.js.jeylastudio.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.ui.appointment.DrawableAppointment;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.time.YearMonth;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the api calls against the service stand-in (stubs/ApiStub.java), started as its own process
 * on a free loopback port. Only the month after this one is ever paid, by the test's own call.
 */
class ApiCallsTest {

    private static final String USER = "salon";
    private static final String PASSWORD = "s3cret";
    /**
     * The only month ever paid; the reminder tests use it as the paid month and five months later
     * as an unpaid one.
     */
    private static final YearMonth PAID = YearMonth.now().plusMonths(1);

    private static Process stub;
    private static String baseUrl;

    @BeforeAll
    static void startStub() throws Exception {
        int port;
        // Port 0 asks the OS for a free port, and the socket is closed again so that the stub can
        // bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Path source = Path.of("stubs", "ApiStub.java").toAbsolutePath();
        assertTrue(source.toFile().isFile(), "stand-in missing: " + source);
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // The java launcher runs the source file directly, with the latest version fixed for the
        // version test and the port, user and password passed as arguments.
        stub = new ProcessBuilder(java, "-Dstub.latestVersion=5.8.0", source.toString(),
                String.valueOf(port), USER, PASSWORD)
                .redirectErrorStream(true)
                .redirectOutput(new File(System.getProperty("java.io.tmpdir"), "ApiStub-test.log"))
                .start();
        // Up to sixty seconds, because the stub is compiled at launch; the loop ends on the first
        // accepted connection and fails at once if the process has exited.
        long deadline = System.currentTimeMillis() + 60000;
        while (true) {
            try (Socket probe = new Socket("localhost", port)) {
                break;
            } catch (IOException notYet) {
                assertTrue(stub.isAlive() && System.currentTimeMillis() < deadline, "stand-in did not start");
                Thread.sleep(200);
            }
        }
        baseUrl = "http://localhost:" + port;
        // Every api call in these tests reads this property; stopStub clears it.
        System.setProperty(ApiClient.URL_PROPERTY, baseUrl);

        // The test's own payment for one month.
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + "/test/subscribe").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // The body is months= followed by YearMonth's yyyy-MM text.
        conn.getOutputStream().write(("months=" + PAID).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, conn.getResponseCode());
        conn.disconnect();
    }

    @AfterAll
    static void stopStub() {
        System.clearProperty(ApiClient.URL_PROPERTY);
        if (stub != null) {
            stub.destroy();
        }
    }

    @Test
    void newerLatestVersionIsKeptForTheWelcomeAlerts() {
        new GetLatestVersion().run();
        // run keeps the fetched version in JeylaStudio, where getLatestVersion reads it back.
        assertEquals("5.8.0", JeylaStudio.getLatestVersion());
    }

    @Test
    void testConnectionAcceptsTheHeldAccountAndRefusesOthers() throws IOException {
        assertEquals(ApiClient.Outcome.OK, TestConnection.check(USER, PASSWORD));
        assertEquals(ApiClient.Outcome.REFUSED, TestConnection.check(USER, "wrong"));
        // Blank credentials get a REFUSED outcome rather than an exception.
        assertEquals(ApiClient.Outcome.REFUSED, TestConnection.check("", ""));
    }

    @Test
    void ratingIsReceivedAndAnUnexpectedAnswerIsAnError() throws IOException {
        SubmitRating.submit(4, "Friendly & quick = great");
        // The service answers 400 to a rating outside 1 to 5.
        assertThrows(IOException.class, () -> SubmitRating.submit(0, ""));
    }

    @Test
    void unreachableServiceIsAnError() {
        // Nothing normally listens on loopback port 1, so the connection fails; baseUrl is
        // restored in finally so that later tests still reach the stub whatever order they run in.
        System.setProperty(ApiClient.URL_PROPERTY, "http://localhost:1");
        try {
            assertThrows(IOException.class, () -> TestConnection.check(USER, PASSWORD));
        } finally {
            System.setProperty(ApiClient.URL_PROPERTY, baseUrl);
        }
    }

    @Test
    void subscriptionsAreGivenMonthByMonthFromTheFirst() throws IOException {
        GetApptRemindersSubscriptions.Subscriptions subscriptions =
                GetApptRemindersSubscriptions.fetch(USER, PASSWORD, YearMonth.now());
        assertEquals(ApiClient.Outcome.OK, subscriptions.outcome());
        // Index 0 is the month passed in and index 1 the month after it, so with only PAID bought
        // every entry is false except index 1.
        boolean[] expected = new boolean[GetApptRemindersSubscriptions.MONTHS];
        expected[1] = true;
        assertArrayEquals(expected, subscriptions.subscribed());

        assertEquals(ApiClient.Outcome.REFUSED,
                GetApptRemindersSubscriptions.fetch(USER, "wrong", YearMonth.now()).outcome());
    }

    @Test
    void remindersAreRefusedWhileUnpaidAndSentForAPaidMonth() throws IOException {
        DrawableAppointment paid = appointment("a1", "client-1", PAID);
        // A blank client id makes this a walk-in, booked five months after the paid month.
        DrawableAppointment unpaid = appointment("a2", "", PAID.plusMonths(5));

        // One unpaid appointment makes the whole batch UNPAID, even though the paid one alone
        // gives OK on the next line.
        assertEquals(ApiClient.Outcome.UNPAID, SubmitReminders.send(USER, PASSWORD, List.of(paid, unpaid)));
        assertEquals(ApiClient.Outcome.OK, SubmitReminders.send(USER, PASSWORD, List.of(paid)));
        assertEquals(ApiClient.Outcome.REFUSED, SubmitReminders.send(USER, "wrong", List.of(paid)));
    }

    @Test
    void testReminderIsRefusedWhileTheMonthIsUnpaid() throws IOException {
        // Only PAID was bought, so the month this call checks is unpaid.
        assertEquals(ApiClient.Outcome.UNPAID,
                SubmitTestReminder.send(USER, PASSWORD, "owner@example.com", "Owner"));
    }

    /**
     * A walk-in (blank client id) has only walk-in details and a client booking only client
     * details, so a reminder sent to the wrong one has no email and is a bad request.
     */
    private static DrawableAppointment appointment(String id, String clientId, YearMonth month) {
        DrawableAppointment appointment = new DrawableAppointment();
        appointment.setId(id);
        appointment.setClientId(clientId);
        if (clientId.isEmpty()) {
            appointment.setWalkinFirstName("Bob");
            appointment.setWalkinEmail("bob@example.com");
        } else {
            appointment.setClientFirstName("Ann");
            appointment.setClientEmailAddress("ann@example.com");
        }
        // Ten-thirty on the tenth of the given month, so the appointment always falls inside that
        // month.
        appointment.setStartTimeStamp(Timestamp.valueOf(month.atDay(10).atTime(10, 30)));
        appointment.setServiceLongName("Cut");
        appointment.setStaffFirstName("Cat");
        return appointment;
    }
}
