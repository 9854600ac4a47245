/*
 * Takes transaction messages off a shared blocking queue one at a time and hands each to a handler
 * chosen by its numeric type code. run() is the consumer loop: it blocks on take(), passes each
 * message to consumeTxnMsg, and stops only when the waiting thread is interrupted. consumeTxnMsg
 * logs the message header and casts the message to the concrete message class that matches its
 * code. It then reads that message's fields and starts a new thread for the matching handler
 * Runnable, so the dispatcher never waits for a handler to finish. The code that fills the queue
 * must pair each type code with the right message class, because the cast is chosen by the code
 * alone.
 */
package com.js.jeylastudio.scheduler;

import com.js.jeylastudio.txnmsg.TxnBackup;
import com.js.jeylastudio.txnmsg.TxnCheckClientIn;
import com.js.jeylastudio.txnmsg.TxnCheckClientOut;
import com.js.jeylastudio.txnmsg.TxnConvertWalkin;
import com.js.jeylastudio.txnmsg.TxnDeleteAppDayNote;
import com.js.jeylastudio.txnmsg.TxnDeleteAppointment;
import com.js.jeylastudio.txnmsg.TxnDeleteBreak;
import com.js.jeylastudio.txnmsg.TxnDeleteClient;
import com.js.jeylastudio.txnmsg.TxnDeleteClientNote;
import com.js.jeylastudio.txnmsg.TxnDeleteClosedDate;
import com.js.jeylastudio.txnmsg.TxnDeleteDailyRoster;
import com.js.jeylastudio.txnmsg.TxnDeleteEquipment;
import com.js.jeylastudio.txnmsg.TxnDeleteEquipmentCategory;
import com.js.jeylastudio.txnmsg.TxnDeleteService;
import com.js.jeylastudio.txnmsg.TxnDeleteServiceCategory;
import com.js.jeylastudio.txnmsg.TxnDeleteStaff;
import com.js.jeylastudio.txnmsg.TxnDeleteStaffLeave;
import com.js.jeylastudio.txnmsg.TxnDeleteStaffNote;
import com.js.jeylastudio.txnmsg.TxnDeleteStock;
import com.js.jeylastudio.txnmsg.TxnDeleteStockCategory;
import com.js.jeylastudio.txnmsg.TxnDeleteSupplier;
import com.js.jeylastudio.txnmsg.TxnEditAccountCredentials;
import com.js.jeylastudio.txnmsg.TxnEditAppDayNote;
import com.js.jeylastudio.txnmsg.TxnEditAppointment;
import com.js.jeylastudio.txnmsg.TxnEditBackupReminder;
import com.js.jeylastudio.txnmsg.TxnEditBusinessDetails;
import com.js.jeylastudio.txnmsg.TxnEditCashRounding;
import com.js.jeylastudio.txnmsg.TxnEditCashRoundingCents;
import com.js.jeylastudio.txnmsg.TxnEditCellHeight;
import com.js.jeylastudio.txnmsg.TxnEditCellWidth;
import com.js.jeylastudio.txnmsg.TxnEditClient;
import com.js.jeylastudio.txnmsg.TxnEditClientNote;
import com.js.jeylastudio.txnmsg.TxnEditEquipment;
import com.js.jeylastudio.txnmsg.TxnEditEquipmentCategory;
import com.js.jeylastudio.txnmsg.TxnEditInvoiceSystemViewer;
import com.js.jeylastudio.txnmsg.TxnEditModulePin;
import com.js.jeylastudio.txnmsg.TxnEditPanelLayout;
import com.js.jeylastudio.txnmsg.TxnEditPdfReportSystemViewer;
import com.js.jeylastudio.txnmsg.TxnEditService;
import com.js.jeylastudio.txnmsg.TxnEditServiceCategory;
import com.js.jeylastudio.txnmsg.TxnEditStaff;
import com.js.jeylastudio.txnmsg.TxnEditStaffNote;
import com.js.jeylastudio.txnmsg.TxnEditStock;
import com.js.jeylastudio.txnmsg.TxnEditStockCategory;
import com.js.jeylastudio.txnmsg.TxnEditSupplier;
import com.js.jeylastudio.txnmsg.TxnEditTaxRounding;
import com.js.jeylastudio.txnmsg.TxnEditTimeBlock;
import com.js.jeylastudio.txnmsg.TxnEditTimeRangeClose;
import com.js.jeylastudio.txnmsg.TxnEditTimeRangeEnd;
import com.js.jeylastudio.txnmsg.TxnEditTimeRangeStart;
import com.js.jeylastudio.txnmsg.TxnHeader;
import com.js.jeylastudio.txnmsg.TxnInsertClosedDate;
import com.js.jeylastudio.txnmsg.TxnInsertDailyRoster;
import com.js.jeylastudio.txnmsg.TxnInsertStaffLeave;
import com.js.jeylastudio.txnmsg.TxnMarkAppointmentComplete;
import com.js.jeylastudio.txnmsg.TxnMarkAppointmentIncomplete;
import com.js.jeylastudio.txnmsg.TxnMoveAppointment;
import com.js.jeylastudio.txnmsg.TxnNewAppDayNote;
import com.js.jeylastudio.txnmsg.TxnNewAppointment;
import com.js.jeylastudio.txnmsg.TxnNewBreak;
import com.js.jeylastudio.txnmsg.TxnNewCashDrwOpenEvent;
import com.js.jeylastudio.txnmsg.TxnNewClient;
import com.js.jeylastudio.txnmsg.TxnNewClientNote;
import com.js.jeylastudio.txnmsg.TxnNewEquipment;
import com.js.jeylastudio.txnmsg.TxnNewEquipmentCategory;
import com.js.jeylastudio.txnmsg.TxnNewRefund;
import com.js.jeylastudio.txnmsg.TxnNewSale;
import com.js.jeylastudio.txnmsg.TxnNewService;
import com.js.jeylastudio.txnmsg.TxnNewServiceCategory;
import com.js.jeylastudio.txnmsg.TxnNewStaff;
import com.js.jeylastudio.txnmsg.TxnNewStaffNote;
import com.js.jeylastudio.txnmsg.TxnNewStaffTip;
import com.js.jeylastudio.txnmsg.TxnNewStock;
import com.js.jeylastudio.txnmsg.TxnNewStockCategory;
import com.js.jeylastudio.txnmsg.TxnNewSupplier;
import com.js.jeylastudio.txnmsg.TxnRestore;
import com.js.jeylastudio.txnmsg.TxnSetFrameDimension;
import com.js.jeylastudio.txnmsg.TxnSetFrameMaximized;
import com.js.jeylastudio.txnmsg.TxnSetLoggingMode;
import com.js.jeylastudio.txnmsg.TxnSetScaleFactor;
import com.js.jeylastudio.txnmsg.TxnUpdateAppointmentReminded;
import com.js.jeylastudio.txnmsg.TxnUpdateWeeklyRoster;
import com.js.jeylastudio.txnmsg.TxnUpdateWklyRsterEndTime;
import com.js.jeylastudio.txnmsg.TxnUpdateWklyRsterStartTime;

import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Transaction Message Dispatcher class that takes the message from the
 * TxnMsgQueue and schedule them to the respective handlers.
 */
public class Scheduler implements Runnable {

    /**
     * Queue shared with the producers. take() blocks this thread while the queue is empty, and a
     * BlockingQueue never holds null elements, so every message taken from it can be dereferenced.
     */
    private final BlockingQueue<TxnHeader> tmq;
    /**
     * Static, so it is shared by every Scheduler instance. Each constructor call replaces it, and
     * all instances log through whichever logger was passed last.
     */
    private static Logger logger;

    /**
     * Stores the queue and logger only; nothing is consumed until run() is called. That is
     * normally done on a thread of its own, because run() does not return until interrupted. The
     * logger must be non-null, since run() logs before its first take().
     */
    public Scheduler(BlockingQueue<TxnHeader> tmq, Logger logger) {
        this.tmq = tmq;
        Scheduler.logger = logger;
    }

    @Override
    public void run() {
        logger.info("Scheduler started.");
        // Messages are handled in queue order, one at a time on this thread; only the handler work
        // is moved onto other threads.
        while (true) {
            try {
                // Blocks until a producer puts a message; an interrupt while waiting raises
                // InterruptedException here.
                TxnHeader txnMessage = tmq.take();
                // consumeTxnMsg catches its own exceptions, so a message that fails is logged and
                // the loop goes on to the next one.
                consumeTxnMsg(txnMessage);
            } catch (InterruptedException ex) {
                logger.log(Level.SEVERE, "Scheduler failed or was interrupted: {0}", ex.toString());
                // Interruption is the only way out of the loop. Messages still in the queue stay
                // there unprocessed, and handler threads already started keep running on their
                // own.
                break;
            }
        }
    }

    /**
     * Dispatch for one message, where the type code picks both the cast and the handler. For
     * example, code 303 is cast to TxnEditClient and its client is passed to a new UpdateClient
     * thread. Every case follows the same three steps: cast, log the message's own toString(),
     * start a thread. Adding a type therefore needs an import, a case and a handler class whose
     * constructor takes the extracted fields.
     */
    private void consumeTxnMsg(TxnHeader txnMessage) {
        try {
            // Header fields are logged before the switch, so even a message with an unknown code
            // or a failing cast leaves a record of its type, id and timestamp.
            logger.info(String.format("TxnType=%s, TxnId=%s, TxnTimeStamp=%s",
                    txnMessage.getTxnType(),
                    txnMessage.getTxnId(),
                    txnMessage.getTxnTimeStamp()));
            // Codes are grouped by hundreds: 1xx appointments, breaks, day notes and check-in/out;
            // 2xx sales, refunds, cash-drawer events and tips; 3xx clients and client notes; 4xx
            // staff and staff notes; 5xx services and equipment; 6xx business and display
            // settings, backup and restore; 7xx stock and suppliers; 8xx rosters and staff leave.
            // Codes inside a range that have no case, such as 203, 614 or 622, fall to default.
            switch (txnMessage.getTxnType()) {
                case 101:
                    // If the object is not actually a TxnNewAppointment, the cast throws
                    // ClassCastException and no handler is started. The outer catch then logs the
                    // message as failed.
                    TxnNewAppointment msg1 = (TxnNewAppointment) txnMessage;
                    logger.info(msg1.toString());
                    // A fresh thread per message means two messages taken in order may have their
                    // handlers run at the same time and finish in either order, such as a new
                    // appointment followed by an edit of it. The scheduler keeps no reference to
                    // the thread and never joins it.
                    new Thread(new InsertAppointment(msg1.getAppointment())).start();
                    break;
                case 102:
                    TxnDeleteAppointment msg2 = (TxnDeleteAppointment) txnMessage;
                    logger.info(msg2.toString());
                    // A delete carries the id plus the appointment, the staff member and a reason,
                    // handed to the handler in this order.
                    new Thread(new DeleteAppointment(msg2.getId(), 
                            msg2.getAppointment(), 
                            msg2.getStaff(),
                            msg2.getReason())).start();
                    break;
                case 103:
                    TxnEditAppointment msg3 = (TxnEditAppointment) txnMessage;
                    logger.info(msg3.toString());
                    new Thread(new UpdateAppointment(msg3.getAppointment())).start();
                    break;
                case 104:
                    TxnNewAppDayNote msg4 = (TxnNewAppDayNote) txnMessage;
                    logger.info(msg4.toString());
                    new Thread(new InsertAppDayNote(msg4.getAppDayNote())).start();
                    break;
                case 105:
                    TxnDeleteAppDayNote msg5 = (TxnDeleteAppDayNote) txnMessage;
                    logger.info(msg5.toString());
                    // Only an id is passed for deleting a day note, read with getMessageId().
                    new Thread(new DeleteAppDayNote(msg5.getMessageId())).start();
                    break;
                case 106:
                    TxnEditAppDayNote msg6 = (TxnEditAppDayNote) txnMessage;
                    logger.info(msg6.toString());
                    new Thread(new UpdateAppDayNote(msg6.getAppDayNote())).start();
                    break;
                case 107:
                    TxnMarkAppointmentComplete msg7 = (TxnMarkAppointmentComplete) txnMessage;
                    logger.info(msg7.toString());
                    // Marking complete, and its reverse at code 110, both pass only the
                    // appointment id.
                    new Thread(new MarkAppointmentComplete(msg7.getAppId())).start();
                    break;
                case 108:
                    TxnConvertWalkin msg8 = (TxnConvertWalkin) txnMessage;
                    logger.info(msg8.toString());
                    // Converting a walk-in passes the existing appointment id together with the
                    // walk-in data.
                    new Thread(new ConvertWalkin(msg8.getApptId(),
                            msg8.getWalkin())).start();
                    break;
                case 109:
                    TxnMoveAppointment msg9 = (TxnMoveAppointment) txnMessage;
                    logger.info(msg9.toString());
                    // A move goes through its own handler, separate from the general edit at code
                    // 103, and receives only the moved appointment.
                    new Thread(new UpdateMovedAppointment(msg9.getAppointment())).start();
                    break;
                case 110:
                    TxnMarkAppointmentIncomplete msg10 = (TxnMarkAppointmentIncomplete) txnMessage;
                    logger.info(msg10.toString());
                    new Thread(new MarkAppointmentIncomplete(msg10.getAppId())).start();
                    break;
                case 111:
                    TxnNewBreak msg11 = (TxnNewBreak) txnMessage;
                    logger.info(msg11.toString());
                    // Breaks are carried as appointment objects, both when added and when deleted
                    // at code 112.
                    new Thread(new InsertBreak(msg11.getAppointment())).start();
                    break;
                case 112:
                    TxnDeleteBreak msg12 = (TxnDeleteBreak) txnMessage;
                    logger.info(msg12.toString());
                    new Thread(new DeleteBreak(msg12.getAppointment())).start();
                    break;
                case 113:
                    TxnUpdateAppointmentReminded msg13 = (TxnUpdateAppointmentReminded) txnMessage;
                    logger.info(msg13.toString());
                    // Passes the reminded value from the message along with the appointment id.
                    new Thread(new UpdateAppointmentReminded(msg13.getAppId(), 
                            msg13.getReminded())).start();
                    break;
                case 114:
                    TxnCheckClientIn msg14 = (TxnCheckClientIn) txnMessage;
                    logger.info(msg14.toString());
                    // Check-in here and check-out at code 115 each pass only the appointment id.
                    new Thread(new CheckClientIn(msg14.getAppId())).start();
                    break;
                case 115:
                    TxnCheckClientOut msg15 = (TxnCheckClientOut) txnMessage;
                    logger.info(msg15.toString());
                    new Thread(new CheckClientOut(msg15.getAppId())).start();
                    break;
                case 201:
                    TxnNewSale msg401 = (TxnNewSale) txnMessage;
                    logger.info(msg401.toString());
                    // The sale's own transaction id and type code are passed alongside the items,
                    // breakdown, totals, tendered amount, balance, change, cash rounding and
                    // invoice date. The arguments are positional, so their order must match the
                    // InsertNewSale constructor.
                    new Thread(new InsertNewSale(msg401.getTxnId(), msg401.getTxnType(),
                            msg401.getSaleItems(), msg401.getBreakDown(), msg401.getTotalCost(), msg401.getTotalTax(),
                            msg401.getAmtTendered(), msg401.getBalance(), msg401.getChangeDue(), msg401.getCashRounding(),
                            msg401.getInvoiceDate())).start();
                    break;
                case 202:
                    TxnNewRefund msg402 = (TxnNewRefund) txnMessage;
                    logger.info(msg402.toString());
                    // Refund arguments are also positional and must match the InsertNewRefund
                    // constructor. Whether the refund concerns a stock item comes from
                    // isIsStockRefund(), and the item id and descriptions are passed in either
                    // case.
                    new Thread(new InsertNewRefund(msg402.getTxnId(), msg402.getTxnType(),
                            msg402.getRefundSaleInvoice(), msg402.getBreakdown(),
                            msg402.getItemOrigSaleId(), msg402.getStaffId(),
                            msg402.getReason(), msg402.isIsStockRefund(),
                            msg402.getItemId(), msg402.getItemDesc(),
                            msg402.getReason(), msg402.getItemFullDesc(),
                            msg402.getCashRounding(), msg402.getRefundDate())).start();
                    break;
                case 206:
                    TxnNewCashDrwOpenEvent msg406 = (TxnNewCashDrwOpenEvent) txnMessage;
                    logger.info(msg406.toString());
                    // Records a cash-drawer opening with its id and the staff member who opened
                    // it.
                    new Thread(new InsertNewCashDrwOpenEvent(msg406.getId(),
                            msg406.getStaffId())).start();
                    break;
                case 207:
                    TxnNewStaffTip msg407 = (TxnNewStaffTip) txnMessage;
                    logger.info(msg407.toString());
                    // A tip carries its id, staff member, tender type, amount and date.
                    new Thread(new InsertStaffTip(msg407.getId(), 
                            msg407.getStaffId(), msg407.getTenderType(),
                            msg407.getAmount(), msg407.getTipDate())).start();
                    break;
                case 301:
                    TxnNewClient msg501 = (TxnNewClient) txnMessage;
                    logger.info(msg501.toString());
                    // Client records (301-303) and client notes (304-306) each follow the order
                    // insert, delete, update. Inserts and updates pass the whole object, while
                    // deletes pass only an id.
                    new Thread(new InsertClient(msg501.getClient())).start();
                    break;
                case 302:
                    TxnDeleteClient msg502 = (TxnDeleteClient) txnMessage;
                    logger.info(msg502.toString());
                    new Thread(new DeleteClient(msg502.getClientId())).start();
                    break;
                case 303:
                    TxnEditClient msg503 = (TxnEditClient) txnMessage;
                    logger.info(msg503.toString());
                    new Thread(new UpdateClient(msg503.getClient())).start();
                    break;
                case 304:
                    TxnNewClientNote msg504 = (TxnNewClientNote) txnMessage;
                    logger.info(msg504.toString());
                    new Thread(new InsertClientNote(msg504.getClientNote())).start();
                    break;
                case 305:
                    TxnDeleteClientNote msg505 = (TxnDeleteClientNote) txnMessage;
                    logger.info(msg505.toString());
                    new Thread(new DeleteClientNote(msg505.getClientNoteId())).start();
                    break;
                case 306:
                    TxnEditClientNote msg506 = (TxnEditClientNote) txnMessage;
                    logger.info(msg506.toString());
                    new Thread(new UpdateClientNote(msg506.getClientNote())).start();
                    break;
                case 401:
                    TxnNewStaff msg601 = (TxnNewStaff) txnMessage;
                    logger.info(msg601.toString());
                    // Staff inserts and staff edits at code 403 both pass capability and module
                    // access along with the staff record, so the handler receives all three
                    // together.
                    new Thread(new InsertStaff(msg601.getStaff(), 
                            msg601.getCapability(),
                            msg601.getModuleAccess())).start();
                    break;
                case 402:
                    TxnDeleteStaff msg602 = (TxnDeleteStaff) txnMessage;
                    logger.info(msg602.toString());
                    new Thread(new DeleteStaff(msg602.getStaffId())).start();
                    break;
                case 403:
                    TxnEditStaff msg603 = (TxnEditStaff) txnMessage;
                    logger.info(msg603.toString());
                    new Thread(new UpdateStaff(msg603.getStaff(),
                            msg603.getCapability(),
                            msg603.getModuleAccess())).start();
                    break;
                case 404:
                    TxnNewStaffNote msg604 = (TxnNewStaffNote) txnMessage;
                    logger.info(msg604.toString());
                    new Thread(new InsertStaffNote(msg604.getStaffNote())).start();
                    break;
                case 405:
                    TxnDeleteStaffNote msg605 = (TxnDeleteStaffNote) txnMessage;
                    logger.info(msg605.toString());
                    // Staff notes (404-406) follow the same pattern as client notes, with the
                    // delete passing only the note id.
                    new Thread(new DeleteStaffNote(msg605.getStaffNoteId())).start();
                    break;
                case 406:
                    TxnEditStaffNote msg606 = (TxnEditStaffNote) txnMessage;
                    logger.info(msg606.toString());
                    new Thread(new UpdateStaffNote(msg606.getStaffNote())).start();
                    break;
                case 501:
                    TxnNewServiceCategory msg701 = (TxnNewServiceCategory) txnMessage;
                    logger.info(msg701.toString());
                    // Service categories (501-503), services (504-506), equipment categories
                    // (507-509) and equipment (510-512) follow the same insert, delete, update
                    // pattern, with deletes passing only an id.
                    new Thread(new InsertServiceCategory(msg701.getCategory())).start();
                    break;
                case 502:
                    TxnDeleteServiceCategory msg702 = (TxnDeleteServiceCategory) txnMessage;
                    logger.info(msg702.toString());
                    new Thread(new DeleteServiceCategory(msg702.getCategoryId())).start();
                    break;
                case 503:
                    TxnEditServiceCategory msg703 = (TxnEditServiceCategory) txnMessage;
                    logger.info(msg703.toString());
                    new Thread(new UpdateServiceCategory(msg703.getServiceCategory())).start();
                    break;
                case 504:
                    TxnNewService msg704 = (TxnNewService) txnMessage;
                    logger.info(msg704.toString());
                    // A service is stored together with its equipment list, both on insert and on
                    // edit at code 506.
                    new Thread(new InsertService(msg704.getService(), msg704.getEquipmentList())).start();
                    break;
                case 505:
                    TxnDeleteService msg705 = (TxnDeleteService) txnMessage;
                    logger.info(msg705.toString());
                    new Thread(new DeleteService(msg705.getServiceId())).start();
                    break;
                case 506:
                    TxnEditService msg706 = (TxnEditService) txnMessage;
                    logger.info(msg706.toString());
                    new Thread(new UpdateService(msg706.getService(),
                            msg706.getEquipmentList())).start();
                    break;
                case 507:
                    TxnNewEquipmentCategory msg707 = (TxnNewEquipmentCategory) txnMessage;
                    logger.info(msg707.toString());
                    new Thread(new InsertEquipmentCategory(msg707.getCategory())).start();
                    break;
                case 508:
                    TxnDeleteEquipmentCategory msg708 = (TxnDeleteEquipmentCategory) txnMessage;
                    logger.info(msg708.toString());
                    new Thread(new DeleteEquipmentCategory(msg708.getCategoryId())).start();
                    break;
                case 509:
                    TxnEditEquipmentCategory msg709 = (TxnEditEquipmentCategory) txnMessage;
                    logger.info(msg709.toString());
                    new Thread(new UpdateEquipmentCategory(msg709.getEquipmentCategory())).start();
                    break;
                case 510:
                    TxnNewEquipment msg710 = (TxnNewEquipment) txnMessage;
                    logger.info(msg710.toString());
                    new Thread(new InsertEquipment(msg710.getEquipment())).start();
                    break;
                case 511:
                    TxnDeleteEquipment msg711 = (TxnDeleteEquipment) txnMessage;
                    logger.info(msg711.toString());
                    new Thread(new DeleteEquipment(msg711.getEquipmentId())).start();
                    break;
                case 512:
                    TxnEditEquipment msg712 = (TxnEditEquipment) txnMessage;
                    logger.info(msg712.toString());
                    new Thread(new UpdateEquipment(msg712.getEquipment())).start();
                    break;
                case 601:
                    TxnEditBusinessDetails msg801 = (TxnEditBusinessDetails) txnMessage;
                    logger.info(msg801.toString());
                    // Each 6xx code changes a setting or a data file and runs on its own thread
                    // like every other case. A settings change is therefore not guaranteed to be
                    // applied before the next message is handled.
                    new Thread(new UpdateBusinessDetails(msg801.getBusinessDetails())).start();
                    break;
                case 602:
                    TxnBackup msg802 = (TxnBackup) txnMessage;
                    logger.info(msg802.toString());
                    // Backup, and restore at code 613, each receive just the file from the
                    // message.
                    new Thread(new Backup(msg802.getBackupFile())).start();
                    break;
                case 603:
                    TxnEditModulePin msg803 = (TxnEditModulePin) txnMessage;
                    logger.info(msg803.toString());
                    // A module pin update passes the module together with its setting.
                    new Thread(new UpdateModulePin(msg803.getModule(),
                            msg803.getSetting())).start();
                    break;
                case 604:
                    TxnEditBackupReminder msg804 = (TxnEditBackupReminder) txnMessage;
                    logger.info(msg804.toString());
                    new Thread(new UpdateBackupReminder(msg804.getBackupReminder())).start();
                    break;
                case 605:
                    TxnSetFrameDimension msg805 = (TxnSetFrameDimension) txnMessage;
                    logger.info(msg805.toString());
                    // Frame width and height are passed as two separate values; the maximized
                    // state is a separate message at code 607.
                    new Thread(new SetFrameDimensions(msg805.getFrameWidth(),
                            msg805.getFrameHeight())).start();
                    break;
                case 606:
                    TxnSetLoggingMode msg806 = (TxnSetLoggingMode) txnMessage;
                    logger.info(msg806.toString());
                    new Thread(new UpdateLoggingMode(msg806.getMode())).start();
                    break;
                case 607:
                    TxnSetFrameMaximized msg807 = (TxnSetFrameMaximized) txnMessage;
                    logger.info(msg807.toString());
                    new Thread(new SetFrameMaximized(msg807.getMaximized())).start();
                    break;
                case 608:
                    TxnEditTimeBlock msg808 = (TxnEditTimeBlock) txnMessage;
                    logger.info(msg808.toString());
                    new Thread(new UpdateTimeBlock(msg808.getTimeBlock())).start();
                    break;
                case 609:
                    TxnEditTimeRangeStart msg809 = (TxnEditTimeRangeStart) txnMessage;
                    logger.info(msg809.toString());
                    // Time-range start, end (610) and close (615) each pass a day code together
                    // with the new value for that day.
                    new Thread(new UpdateTimeRangeStart(msg809.getDayCode(),
                            msg809.getStartTime())).start();
                    break;
                case 610:
                    TxnEditTimeRangeEnd msg810 = (TxnEditTimeRangeEnd) txnMessage;
                    logger.info(msg810.toString());
                    new Thread(new UpdateTimeRangeEnd(msg810.getDayCode(),
                            msg810.getEndTime())).start();
                    break;
                case 611:
                    TxnEditCellWidth msg811 = (TxnEditCellWidth) txnMessage;
                    logger.info(msg811.toString());
                    // Cell width and cell height (612) are separate settings, each with its own
                    // handler.
                    new Thread(new UpdateCellWidth(msg811.getCellWidth())).start();
                    break;
                case 612:
                    TxnEditCellHeight msg812 = (TxnEditCellHeight) txnMessage;
                    logger.info(msg812.toString());
                    new Thread(new UpdateCellHeight(msg812.getCellHeight())).start();
                    break;
                case 613:
                    TxnRestore msg813 = (TxnRestore) txnMessage;
                    logger.info(msg813.toString());
                    new Thread(new Restore(msg813.getRestoreFile())).start();
                    break;
                case 615:
                    TxnEditTimeRangeClose msg815 = (TxnEditTimeRangeClose) txnMessage;
                    logger.info(msg815.toString());
                    new Thread(new UpdateTimeRangeClose(msg815.getDayCode(),
                            msg815.getClose())).start();
                    break;
                case 616:
                    TxnInsertClosedDate msg816 = (TxnInsertClosedDate) txnMessage;
                    logger.info(msg816.toString());
                    // Closed dates are inserted, and deleted at code 617, by passing the
                    // closed-date value itself rather than an id.
                    new Thread(new InsertClosedDate(msg816.getClosedDate())).start();
                    break;
                case 617:
                    TxnDeleteClosedDate msg817 = (TxnDeleteClosedDate) txnMessage;
                    logger.info(msg817.toString());
                    new Thread(new DeleteClosedDate(msg817.getClosedDate())).start();
                    break;
                case 618:
                    TxnEditTaxRounding msg818 = (TxnEditTaxRounding) txnMessage;
                    logger.info(msg818.toString());
                    // Tax rounding, cash rounding (619) and cash-rounding cents (620) are three
                    // separate settings with separate handlers.
                    new Thread(new UpdateTaxRounding(msg818.getTaxRounding())).start();
                    break;
                case 619:
                    TxnEditCashRounding msg819 = (TxnEditCashRounding) txnMessage;
                    logger.info(msg819.toString());
                    new Thread(new UpdateCashRounding(msg819.getCashRounding())).start();
                    break;
                case 620:
                    TxnEditCashRoundingCents msg820 = (TxnEditCashRoundingCents) txnMessage;
                    logger.info(msg820.toString());
                    new Thread(new UpdateCashRoundingCents(msg820.getCents())).start();
                    break;
                case 621:
                    TxnSetScaleFactor msg821 = (TxnSetScaleFactor) txnMessage;
                    logger.info(msg821.toString());
                    // The scale factor is passed as read from the message; this handler is named
                    // SetScale, unlike the Update handlers used by the other settings cases.
                    new Thread(new SetScale(msg821.getScale())).start();
                    break;
                case 623:
                    TxnEditAccountCredentials msg823 = (TxnEditAccountCredentials) txnMessage;
                    logger.info(msg823.toString());
                    // Username and password are passed as two separate arguments.
                    new Thread(new UpdateAccountCredentials(msg823.getUsername(),
                            msg823.getPassword())).start();
                    break;
                case 625:
                    TxnEditPanelLayout msg825 = (TxnEditPanelLayout) txnMessage;
                    logger.info(msg825.toString());
                    new Thread(new UpdatePanelLayout(msg825.getLayout())).start();
                    break;
                case 626:
                    TxnEditInvoiceSystemViewer msg826 = (TxnEditInvoiceSystemViewer) txnMessage;
                    logger.info(msg826.toString());
                    // The invoice viewer (626) and PDF report viewer (627) settings are stored by
                    // separate handlers.
                    new Thread(new UpdateInvoiceSysViewer(msg826.getInvoiceSystemViewer())).start();
                    break;
                case 627:
                    TxnEditPdfReportSystemViewer msg827 = (TxnEditPdfReportSystemViewer) txnMessage;
                    logger.info(msg827.toString());
                    new Thread(new UpdatePdfReportSysViewer(msg827.getPdfReportSystemViewer())).start();
                    break;
                case 700:
                    TxnNewStockCategory msg901 = (TxnNewStockCategory) txnMessage;
                    logger.info(msg901.toString());
                    // The stock range begins at 700 rather than 701. Stock categories (700-702),
                    // stock items (703-705) and suppliers (706-708) follow insert, delete, update,
                    // with deletes passing only an id.
                    new Thread(new InsertStockCategory(msg901.getCategory())).start();
                    break;
                case 701:
                    TxnDeleteStockCategory msg902 = (TxnDeleteStockCategory) txnMessage;
                    logger.info(msg902.toString());
                    new Thread(new DeleteStockCategory(msg902.getCategoryId())).start();
                    break;
                case 702:
                    TxnEditStockCategory msg903 = (TxnEditStockCategory) txnMessage;
                    logger.info(msg903.toString());
                    new Thread(new UpdateStockCategory(msg903.getStockCategory())).start();
                    break;
                case 703:
                    TxnNewStock msg904 = (TxnNewStock) txnMessage;
                    logger.info(msg904.toString());
                    new Thread(new InsertStock(msg904.getStock())).start();
                    break;
                case 704:
                    TxnDeleteStock msg905 = (TxnDeleteStock) txnMessage;
                    logger.info(msg905.toString());
                    new Thread(new DeleteStock(msg905.getStockId())).start();
                    break;
                case 705:
                    TxnEditStock msg906 = (TxnEditStock) txnMessage;
                    logger.info(msg906.toString());
                    new Thread(new UpdateStock(msg906.getStock())).start();
                    break;
                case 706:
                    TxnNewSupplier msg907 = (TxnNewSupplier) txnMessage;
                    logger.info(msg907.toString());
                    new Thread(new InsertSupplier(msg907.getSupplier())).start();
                    break;
                case 707:
                    TxnDeleteSupplier msg908 = (TxnDeleteSupplier) txnMessage;
                    logger.info(msg908.toString());
                    new Thread(new DeleteSupplier(msg908.getSupplierId())).start();
                    break;
                case 708:
                    TxnEditSupplier msg909 = (TxnEditSupplier) txnMessage;
                    logger.info(msg909.toString());
                    new Thread(new UpdateSupplier(msg909.getSupplier())).start();
                    break;
                case 800:
                    TxnUpdateWeeklyRoster msg1001 = (TxnUpdateWeeklyRoster) txnMessage;
                    logger.info(msg1001.toString());
                    // Code 800 passes a whole weekly roster. Codes 801 and 802 pass a single start
                    // or end time, addressed by staff id and day code.
                    new Thread(new UpdateWeeklyRoster(msg1001.getWeeklyRoster())).start();
                    break;
                case 801:
                    TxnUpdateWklyRsterStartTime msg1002 = (TxnUpdateWklyRsterStartTime) txnMessage;
                    logger.info(msg1002.toString());
                    new Thread(new UpdateWklyRstrStartTime(msg1002.getStaffId(),
                            msg1002.getDayCode(), msg1002.getStartTime())).start();
                    break;
                case 802:
                    TxnUpdateWklyRsterEndTime msg1003 = (TxnUpdateWklyRsterEndTime) txnMessage;
                    logger.info(msg1003.toString());
                    new Thread(new UpdateWklyRstrEndTime(msg1003.getStaffId(),
                            msg1003.getDayCode(), msg1003.getEndTime())).start();
                    break;
                case 803:
                    TxnInsertDailyRoster msg1004 = (TxnInsertDailyRoster) txnMessage;
                    logger.info(msg1004.toString());
                    // Daily rosters (803, 804) and staff leave (805, 806) pass the record itself
                    // for both insert and delete.
                    new Thread(new InsertDailyRoster(msg1004.getDailyRoster())).start();
                    break;
                case 804:
                    TxnDeleteDailyRoster msg1005 = (TxnDeleteDailyRoster) txnMessage;
                    logger.info(msg1005.toString());
                    new Thread(new DeleteDailyRoster(msg1005.getDailyRoster())).start();
                    break;
                case 805:
                    TxnInsertStaffLeave msg1006 = (TxnInsertStaffLeave) txnMessage;
                    logger.info(msg1006.toString());
                    new Thread(new InsertStaffLeave(msg1006.getStaffLeave())).start();
                    break;
                case 806:
                    TxnDeleteStaffLeave msg1007 = (TxnDeleteStaffLeave) txnMessage;
                    logger.info(msg1007.toString());
                    new Thread(new DeleteStaffLeave(msg1007.getStaffLeave())).start();
                    break;
                default:
                    // Unmatched codes are only logged. The message is dropped, and the loop
                    // continues with the next one.
                    logger.log(Level.WARNING, "Unknown message type submitted to Scheduler: {0}", txnMessage.toString());
                    break;
            }
        } catch (Exception ex) {
            // Catches failures from the casts, getters and handler constructors, all of which run
            // on this thread. Failures inside the started threads happen after start() returns and
            // never reach here. The type code is logged with the exception text, and the message
            // is not retried.
            logger.log(Level.WARNING, "Consuming of message {0} by the Scheduler has failed: {1}", new Object[]{txnMessage.getTxnType(), ex.toString()});
        }
    }
}
