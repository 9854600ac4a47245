/*
 * Runs the Services screen's add, edit and delete jobs for service categories, services, equipment
 * categories and equipment against the training database, and checks the counts and lookups that
 * its delete prompts use. Each job goes in as a Txn message through TestHome.send and is applied
 * later, so every check polls with TestHome.waitUntil until the stored row shows the change. The
 * private builders give each row a fresh UUID, so each run adds new rows to the shared database.
 * Some checks read the tables directly with SQL through DatabaseManager connections, which are
 * always handed back in a finally block.
 */
package com.js.jeylastudio.ui.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.js.jeylastudio.TestHome;
import com.js.jeylastudio.data.Equipment;
import com.js.jeylastudio.data.EquipmentCategory;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.data.ServiceCategory;
import com.js.jeylastudio.data.ServiceComboBoxImp;
import com.js.jeylastudio.db.DatabaseManager;
import com.js.jeylastudio.db.equipment.EquipmentDbManager;
import com.js.jeylastudio.db.service.GetMultistepNextComboBoxDataSw;
import com.js.jeylastudio.db.service.ServiceDbManager;
import com.js.jeylastudio.txnmsg.TxnDeleteEquipment;
import com.js.jeylastudio.txnmsg.TxnDeleteEquipmentCategory;
import com.js.jeylastudio.txnmsg.TxnDeleteService;
import com.js.jeylastudio.txnmsg.TxnDeleteServiceCategory;
import com.js.jeylastudio.txnmsg.TxnEditEquipment;
import com.js.jeylastudio.txnmsg.TxnEditEquipmentCategory;
import com.js.jeylastudio.txnmsg.TxnEditService;
import com.js.jeylastudio.txnmsg.TxnEditServiceCategory;
import com.js.jeylastudio.txnmsg.TxnNewEquipment;
import com.js.jeylastudio.txnmsg.TxnNewEquipmentCategory;
import com.js.jeylastudio.txnmsg.TxnNewService;
import com.js.jeylastudio.txnmsg.TxnNewServiceCategory;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.UUID;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Services screen's jobs through the program's queue and Scheduler, read back with the
 * ServiceDbManager and EquipmentDbManager reads the screen uses, and the rules its delete
 * prompts rest on.
 */
class ServicesJobsTest {

    @BeforeAll
    static void openTraining() throws Exception {
        // The true flag opens the training database, which the pending-appointment test needs
        // because it relies on a future booking in the sample data.
        TestHome.open(true);
    }

    private static ServiceCategory category(String name) {
        ServiceCategory category = new ServiceCategory();
        // A random id means rows left in the shared database by earlier runs never clash with the
        // new ones.
        category.setCategoryId(UUID.randomUUID().toString());
        category.setShortName(name.toUpperCase());
        category.setLongName(name);
        category.setDescription("");
        category.setActive(true);
        category.setDisplayOrder(999);
        return category;
    }

    /**
     * Scans the whole category list for the id and returns null when none matches, which the
     * delete check waits for.
     */
    private static ServiceCategory storedCategory(String id) throws Exception {
        return ServiceDbManager.getAllServiceCategories().stream()
                .filter(c -> c.getCategoryId().equals(id)).findFirst().orElse(null);
    }

    private static Equipment equipment(String categoryId, String name, int quantity) {
        Equipment equipment = new Equipment();
        equipment.setId(UUID.randomUUID().toString());
        equipment.setCategoryId(categoryId);
        equipment.setShortName(name.toUpperCase());
        equipment.setLongName(name);
        equipment.setDescription("");
        equipment.setQuantity(quantity);
        return equipment;
    }

    /**
     * Unlike the other builders, this one also stores the category and waits for it, so equipment
     * can be added under it straight away.
     */
    private static EquipmentCategory equipmentCategory(String name) throws Exception {
        EquipmentCategory category = new EquipmentCategory();
        category.setCategoryId(UUID.randomUUID().toString());
        category.setShortName(name.toUpperCase());
        category.setLongName(name);
        category.setDescription("");
        TestHome.send(new TxnNewEquipmentCategory(category));
        assertTrue(TestHome.waitUntil(() -> storedEquipmentCategory(category.getCategoryId()) != null));
        return category;
    }

    private static EquipmentCategory storedEquipmentCategory(String id) throws Exception {
        return EquipmentDbManager.getEquipmentCategories().stream()
                .filter(c -> c.getCategoryId().equals(id)).findFirst().orElse(null);
    }

    @Test
    void serviceCategoryIsAddedEditedAndDeleted() throws Exception {
        ServiceCategory spa = category("Spa test");
        TestHome.send(new TxnNewServiceCategory(spa));
        // The later steps read the stored row, so they can start only once the insert has been
        // applied.
        assertTrue(TestHome.waitUntil(() -> storedCategory(spa.getCategoryId()) != null));

        spa.setDescription("Relaxing");
        TestHome.send(new TxnEditServiceCategory(spa));
        // Polls until the edited description is read back; an equal string shows that the edit
        // message replaced the stored value.
        assertTrue(TestHome.waitUntil(() -> "Relaxing".equals(storedCategory(spa.getCategoryId()).getDescription())));

        TestHome.send(new TxnDeleteServiceCategory(spa.getCategoryId()));
        assertTrue(TestHome.waitUntil(() -> storedCategory(spa.getCategoryId()) == null));
    }

    @Test
    void serviceIsAddedWithEquipmentAndNextStepEditedAndDeleted() throws Exception {
        ServiceCategory spa = category("Spa services test");
        TestHome.send(new TxnNewServiceCategory(spa));
        EquipmentCategory beds = equipmentCategory("Beds for services test");
        Equipment bed = equipment(beds.getCategoryId(), "Bed for services test", 1);
        TestHome.send(new TxnNewEquipment(bed));

        Service next = service(spa.getCategoryId(), "Rinse test");
        TestHome.send(new TxnNewService(next, List.of()));
        Service massage = service(spa.getCategoryId(), "Massage test");
        massage.setMultistepNext(next.getId());
        TestHome.send(new TxnNewService(massage, List.of(bed)));
        // Waits until a lookup by the new service's id returns a service with that same id, which
        // shows the insert has been applied.
        assertTrue(TestHome.waitUntil(() -> massage.getId().equals(ServiceDbManager.getServiceByServiceId(massage.getId()).getId())));
        Service stored = ServiceDbManager.getServiceByServiceId(massage.getId());
        // BigDecimal.equals also compares scale, so the stored price must come back as 90.00 with
        // two decimals, exactly as service() sets it.
        assertEquals(new BigDecimal("90.00"), stored.getBand1Price());
        assertEquals(new BigDecimal("50.00"), stored.getBand3Price());
        assertEquals(30, stored.getBand3Duration());
        assertEquals(Color.GREEN, stored.getDisplayColour());
        // The next-step link is stored as the id of the Rinse service created just before.
        assertEquals(next.getId(), stored.getMultistepNext());
        // The list of equipment linked to the service holds the one bed passed to TxnNewService.
        assertEquals(bed.getId(), ServiceDbManager.getServiceEquipmentByServiceId(massage.getId()).get(0).getId());
        // DeleteServiceSw refuses to delete a service that another names as its next step.
        assertEquals("• Massage test", ServiceDbManager.getServicesByMultistepNextValue(next.getId()).trim());

        massage.setBand1Price(new BigDecimal("95.00"));
        TestHome.send(new TxnEditService(massage, List.of()));
        // The edit is sent with an empty equipment list, and the wait ends only when the service
        // has no linked equipment left, so the edit replaces the links rather than adding to them.
        assertTrue(TestHome.waitUntil(() -> ServiceDbManager.getServiceEquipmentByServiceId(massage.getId()).isEmpty()));
        assertEquals(new BigDecimal("95.00"), ServiceDbManager.getServiceByServiceId(massage.getId()).getBand1Price());

        TestHome.send(new TxnDeleteService(massage.getId()));
        // A deleted service stays readable by id with its deleted flag set, so the wait checks the
        // flag rather than looking for a null.
        assertTrue(TestHome.waitUntil(() -> ServiceDbManager.getServiceByServiceId(massage.getId()).getDeleted()));
        // Once Massage is deleted, no service names Rinse as its next step, so the lookup returns
        // an empty string.
        assertEquals("", ServiceDbManager.getServicesByMultistepNextValue(next.getId()));
        // The category held two services, Rinse and Massage; with Massage deleted the count is 1,
        // so services flagged as deleted are not counted.
        assertEquals(1, ServiceDbManager.getCategoryServicesCount(spa.getCategoryId()));
    }

    /** The next-step list, of a new service and of an edited one, never offers the break service. */
    @Test
    void nextStepListDoesNotOfferTheBreakService() throws Exception {
        // Runs the same check once for the list used by a new service and once for an edited one.
        for (boolean newService : new boolean[] {true, false}) {
            JComboBox<Object> nextStep = new JComboBox<>();
            new GetMultistepNextComboBoxDataSw(nextStep, "", "", new JButton(), newService).execute();
            // The combo box is filled in the background after execute, so the check waits until it
            // holds more than one entry.
            assertTrue(TestHome.waitUntil(() -> nextStep.getItemCount() > 1));
            for (int i = 0; i < nextStep.getItemCount(); i++) {
                // Each entry is cast to ServiceComboBoxImp so that its id can be compared with the
                // break service's id.
                assertNotEquals("service-break-0001", ((ServiceComboBoxImp) nextStep.getItemAt(i)).getId());
            }
        }
    }

    /**
     * Builds an unsaved service with three bands: 60, 45 and 30 minutes priced 90.00, 70.00 and
     * 50.00, with 10 percent tax and a green display colour.
     */
    private static Service service(String categoryId, String name) {
        Service service = new Service(UUID.randomUUID().toString());
        service.setCategoryId(categoryId);
        service.setShortName(name.toUpperCase());
        service.setLongName(name);
        service.setDescription("");
        service.setBand1Duration((short) 60);
        service.setBand2Duration((short) 45);
        service.setBand3Duration((short) 30);
        service.setBand1Price(new BigDecimal("90.00"));
        service.setBand2Price(new BigDecimal("70.00"));
        service.setBand3Price(new BigDecimal("50.00"));
        service.setTaxPercentage(new BigDecimal("10"));
        service.setDisplayColour(Color.GREEN);
        service.setActive(true);
        return service;
    }

    /** DeleteServiceCategorySw refuses a category whose services still have bookings ahead. */
    @Test
    void categoryWithPendingAppointmentsIsCounted() throws Exception {
        String categoryId;
        // The query below joins appointments to services to find the category of a booking with
        // status 1 that starts after now.
        Connection conn = DatabaseManager.getConnection();
        try (Statement st = conn.createStatement();
                ResultSet rs = st.executeQuery("select s.service_category_id from "
                        + DatabaseManager.APPOINTMENT_TABLE + " a join " + DatabaseManager.SERVICE_TABLE
                        + " s on a.service_id = s.id where a.status = 1 and a.start_timestamp > CURRENT_TIMESTAMP")) {
            // This is a precondition on the training data rather than on the code under test:
            // without such a booking, no category can be used for the check.
            assertTrue(rs.next(), "training data holds a future booking");
            categoryId = rs.getString(1);
        } finally {
            // The connection is handed back even when the query or the assertion throws.
            DatabaseManager.releaseConnection(conn);
        }
        assertTrue(ServiceDbManager.getCategoryServicesPendingAppointmentCount(categoryId) > 0);
        // A random id matches no category, so the count is 0 instead of an error.
        assertEquals(0, ServiceDbManager.getCategoryServicesPendingAppointmentCount(UUID.randomUUID().toString()));
    }

    @Test
    void equipmentCategoryAndEquipmentAreAddedEditedAndDeleted() throws Exception {
        EquipmentCategory beds = equipmentCategory("Beds test");
        beds.setDescription("Heated");
        TestHome.send(new TxnEditEquipmentCategory(beds));
        assertTrue(TestHome.waitUntil(() -> "Heated".equals(storedEquipmentCategory(beds.getCategoryId()).getDescription())));

        Equipment bed = equipment(beds.getCategoryId(), "Bed test", 2);
        TestHome.send(new TxnNewEquipment(bed));
        // The count reaching 1 shows that the new bed was stored under this category.
        assertTrue(TestHome.waitUntil(() -> EquipmentDbManager.getCategoryEquipmentCount(beds.getCategoryId()) == 1));
        bed.setQuantity(3);
        TestHome.send(new TxnEditEquipment(bed));
        // quantityOf returns null until a row exists, and Integer.equals copes with that, so the
        // wait only ends at 3.
        assertTrue(TestHome.waitUntil(() -> Integer.valueOf(3).equals(quantityOf(bed.getId()))));

        TestHome.send(new TxnDeleteEquipment(bed.getId()));
        // The equipment is deleted and its absence confirmed before the category delete, so that
        // delete is tested on an empty category.
        assertTrue(TestHome.waitUntil(() -> EquipmentDbManager.getCategoryEquipmentCount(beds.getCategoryId()) == 0));
        TestHome.send(new TxnDeleteEquipmentCategory(beds.getCategoryId()));
        assertTrue(TestHome.waitUntil(() -> storedEquipmentCategory(beds.getCategoryId()) == null));
    }

    /** The delete prompt tells the user that the category's equipment goes with it. */
    @Test
    void deletingEquipmentCategoryDeletesItsEquipment() throws Exception {
        EquipmentCategory dryers = equipmentCategory("Dryers test");
        Equipment dryer = equipment(dryers.getCategoryId(), "Dryer test", 1);
        TestHome.send(new TxnNewEquipment(dryer));
        assertTrue(TestHome.waitUntil(() -> Integer.valueOf(1).equals(quantityOf(dryer.getId()))));

        TestHome.send(new TxnDeleteEquipmentCategory(dryers.getCategoryId()));
        assertTrue(TestHome.waitUntil(() -> storedEquipmentCategory(dryers.getCategoryId()) == null));
        // The dryer was never deleted on its own, so a null quantity shows that deleting the
        // category also removed its equipment row.
        assertNull(quantityOf(dryer.getId()));
        assertFalse(EquipmentDbManager.getCategoryEquipmentCount(dryers.getCategoryId()) > 0);
    }

    /** Quantity of the equipment as the appointment resource check reads it, or null if gone. */
    private static Integer quantityOf(String equipmentId) throws Exception {
        Connection conn = DatabaseManager.getConnection();
        try (var ps = conn.prepareStatement("select quantity from equipment where id = ?")) {
            ps.setString(1, equipmentId);
            try (ResultSet rs = ps.executeQuery()) {
                // The ternary boxes getInt's int to Integer, which allows the null branch when no
                // row has the id.
                return rs.next() ? rs.getInt(1) : null;
            }
        } finally {
            DatabaseManager.releaseConnection(conn);
        }
    }
}
