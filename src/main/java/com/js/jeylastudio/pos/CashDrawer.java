package com.js.jeylastudio.pos;

import com.fazecast.jSerialComm.SerialPort;
import com.js.jeylastudio.JeylaStudio;

import java.util.Arrays;
import java.util.logging.Level;

/**
 * A simple class for opening a cash drawer by sending a bell character over
 * the serial communication ports.
 *
 */
public class CashDrawer {

    // ASCII code for bell
    private static final String BELL = "\u0007";

    /**
     * Sends bell character to all connected serial communication ports so a
     * connected device can trigger the cash drawer to open.
     */
    public static void openCashDrawer() {
        JeylaStudio.getLogger().info("Open cash drawer request received");
        final SerialPort[] ports = SerialPort.getCommPorts();
        (new Thread(() -> {
            Arrays.stream(ports).parallel().forEach((port) -> {
                try {
                    port.setComPortTimeouts(1, 100, 100);
                    port.openPort(100, 200, 200);
                    port.writeBytes(BELL.getBytes(), BELL.length());
                    port.closePort();
                }
                catch (Exception ex) {
                    JeylaStudio.getLogger().log(Level.WARNING,
                            "Failed accessing serial port {0}: {1}", new Object[]{port, ex.getMessage()});
                    if (port.isOpen()) {
                        try {
                            port.closePort();
                        }
                        catch (Exception ex2) {
                            JeylaStudio.getLogger().log(Level.WARNING,
                                    "Failed closing serial port {0}: {1}", new Object[]{port, ex2.getMessage()});
                        }
                    }
                }
            });
        })).start();

    }

    /**
     * Get a list of Serial Communication ports
     *
     * @return {@code SerialPort[]} array
     */
    public static SerialPort[] getSerialPortNames() {

        return SerialPort.getCommPorts();
    }
}
