/*
 * Wraps a javax.print PrintService so that its toString gives the service's name; a null service
 * makes toString throw NullPointerException.
 */
package com.js.jeylastudio.data;

import javax.print.PrintService;

public class PrintServiceComboImp {
    private PrintService printServce = null;

    public PrintServiceComboImp (PrintService printServce) {
        this.printServce = printServce;
    }

    public PrintService getPrintService() {
        return printServce;
    }

    public void setPrintService(PrintService printServce) {
        this.printServce = printServce;
    }

    @Override
    public String toString() {
        return printServce.getName();
    }
}
