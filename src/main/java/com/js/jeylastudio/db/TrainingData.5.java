package com.js.jeylastudio.db;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Equipment;
import com.js.jeylastudio.data.EquipmentCategory;
import com.js.jeylastudio.data.StockCategory;
import com.js.jeylastudio.data.Supplier;
import com.js.jeylastudio.db.equipment.EquipmentDbManager;
import com.js.jeylastudio.db.service.ServiceDbManager;
import com.js.jeylastudio.db.stock.StockDbManager;
import com.js.jeylastudio.db.supplier.SupplierDbManager;
import com.js.jeylastudio.util.JsStringUtil;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The TrainingData class is to initialise training data.
 */
public class TrainingData {

    // Training service ids.
    private static String serviceId1a;
    private static String serviceId1b;
    private static String serviceId1c;
    private static String serviceId3a;
    private static String serviceId3b;
    private static String serviceId3c;
    private static String serviceId4a;
    private static String serviceId4b;
    private static String serviceId4c;
    private static String serviceId5a;
    private static String serviceId5b;
    private static String serviceId5c;
    private static String serviceId6;
    private static String serviceId7;
    private static String serviceId8;
    private static String serviceId9;
    private static String serviceId10;
    private static String serviceId11;
    private static String serviceId12;
    private static String serviceId13;
    private static String serviceId14;
    private static String serviceId15;
    private static String serviceId16;
    private static String serviceId17a;
    private static String serviceId17b;
    private static String serviceId17c;
    private static String serviceId17d;
    private static String serviceId18a;
    private static String serviceId18b;
    private static String serviceId18c;
    private static String serviceId18d;
    private static String serviceId19;
    private static String serviceId20;
    private static String serviceId21;
    private static String serviceId22;
    private static String serviceId23;
    private static String serviceId24;
    private static String serviceId25;
    private static String serviceId26;

    // Training equipment ids.
    private static String equipmentCategoryId1;
    /**
     * These ids are set by insertTrainingEquipment and read by setTrainingServiceEquipment. They
     * hold the values from the most recent call only.
     */
    private static String equipmentId1;
    private static String equipmentId2;

    // Training supplier ids.
    private static String supplierId1;
    private static String supplierId2;

    // Training stock category ids.
    private static String stockCategoryId1;
    /**
     * Each call to insertTrainingStockCategories overwrites these with new random ids.
     */
    private static String stockCategoryId2;
    private static String stockCategoryId3;
    private static String stockCategoryId4;
    private static String stockCategoryId5;
    private static String stockCategoryId6;
    // End.

    /**
     * Insert training equipment category information into database.
     */
    private static void insertTrainingEquipmentCategories() throws Exception {

        // Insert category information.
        equipmentCategoryId1 = UUID.randomUUID().toString();
        // insertTrainingEquipment reads equipmentCategoryId1 for both equipment rows, so this
        // method must run first. If it does not, the category id stored on both rows is null.
        EquipmentCategory category1 = new EquipmentCategory();
        category1.setCategoryId(equipmentCategoryId1);
        category1.setShortName(JeylaStudio.getResourceBundle().getString("training.equipment.category1.shortName"));
        category1.setLongName(JeylaStudio.getResourceBundle().getString("training.equipment.category1.longName"));
        category1.setDescription(JeylaStudio.getResourceBundle().getString("training.equipment.category1.description"));
        EquipmentDbManager.insertEquipmentCategory(category1);
        // End.

    } // method

    /**
     * Insert training equipment information into database.
     */
    private static void insertTrainingEquipment() throws Exception {

        // Insert equipment information.
        equipmentId1 = UUID.randomUUID().toString();
        Equipment equipment1 = new Equipment();
        equipment1.setId(equipmentId1);
        equipment1.setCategoryId(equipmentCategoryId1);
        equipment1.setShortName(JeylaStudio.getResourceBundle().getString("training.equipment1.shortName"));
        equipment1.setLongName(JeylaStudio.getResourceBundle().getString("training.equipment1.longName"));
        equipment1.setDescription(JeylaStudio.getResourceBundle().getString("training.equipment1.description"));
        // Integer.parseInt throws NumberFormatException if the quantity text is empty, has spaces
        // or is not a whole number. In that case equipment1 is never inserted, but the category
        // row from the earlier step stays.
        equipment1.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.equipment1.quantity")));
        EquipmentDbManager.insertEquipment(equipment1);

        equipmentId2 = UUID.randomUUID().toString();
        Equipment equipment2 = new Equipment();
        equipment2.setId(equipmentId2);
        equipment2.setCategoryId(equipmentCategoryId1);
        equipment2.setShortName(JeylaStudio.getResourceBundle().getString("training.equipment2.shortName"));
        equipment2.setLongName(JeylaStudio.getResourceBundle().getString("training.equipment2.longName"));
        equipment2.setDescription(JeylaStudio.getResourceBundle().getString("training.equipment2.description"));
        // Same parse rule as equipment1. If this fails, equipment1 is already inserted, because
        // nothing in this method rolls back earlier inserts.
        equipment2.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.equipment2.quantity")));
        EquipmentDbManager.insertEquipment(equipment2);
        // End.

    } // method

    /**
     * Set training services equipment.
     */
    private static void setTrainingServiceEquipment() throws Exception {

        // Equipments used for services.
        Equipment equipment1 = new Equipment();
        // Only the id is set on these objects, because the service link needs nothing else. All
        // other fields keep their defaults.
        equipment1.setId(equipmentId1);

        Equipment equipment2 = new Equipment();
        equipment2.setId(equipmentId2);
        // End.

        // Insert equipment to services.
        // Equipment 1 services.
        ArrayList<Equipment> list1 = new ArrayList<>();
        // Every service id here must already hold a value before this method runs, and so must
        // equipmentId1 and equipmentId2. A field that was never set is passed on as null.
        list1.add(equipment1);
        ServiceDbManager.insertServiceEquipment(serviceId1a, list1);
        ServiceDbManager.insertServiceEquipment(serviceId1b, list1);
        ServiceDbManager.insertServiceEquipment(serviceId1c, list1);
        ServiceDbManager.insertServiceEquipment(serviceId3a, list1);
        ServiceDbManager.insertServiceEquipment(serviceId3b, list1);
        ServiceDbManager.insertServiceEquipment(serviceId3c, list1);
        ServiceDbManager.insertServiceEquipment(serviceId4a, list1);
        ServiceDbManager.insertServiceEquipment(serviceId4b, list1);
        ServiceDbManager.insertServiceEquipment(serviceId4c, list1);
        ServiceDbManager.insertServiceEquipment(serviceId5a, list1);
        ServiceDbManager.insertServiceEquipment(serviceId5b, list1);
        ServiceDbManager.insertServiceEquipment(serviceId5c, list1);
        ServiceDbManager.insertServiceEquipment(serviceId6, list1);
        ServiceDbManager.insertServiceEquipment(serviceId7, list1);
        ServiceDbManager.insertServiceEquipment(serviceId8, list1);
        ServiceDbManager.insertServiceEquipment(serviceId9, list1);
        ServiceDbManager.insertServiceEquipment(serviceId10, list1);
        ServiceDbManager.insertServiceEquipment(serviceId11, list1);
        ServiceDbManager.insertServiceEquipment(serviceId12, list1);
        ServiceDbManager.insertServiceEquipment(serviceId13, list1);
        ServiceDbManager.insertServiceEquipment(serviceId14, list1);
        ServiceDbManager.insertServiceEquipment(serviceId15, list1);
        ServiceDbManager.insertServiceEquipment(serviceId16, list1);
        ServiceDbManager.insertServiceEquipment(serviceId17a, list1);
        ServiceDbManager.insertServiceEquipment(serviceId17b, list1);
        ServiceDbManager.insertServiceEquipment(serviceId17c, list1);
        ServiceDbManager.insertServiceEquipment(serviceId17d, list1);
        ServiceDbManager.insertServiceEquipment(serviceId18a, list1);
        ServiceDbManager.insertServiceEquipment(serviceId18b, list1);
        ServiceDbManager.insertServiceEquipment(serviceId18c, list1);
        ServiceDbManager.insertServiceEquipment(serviceId18d, list1);
        ServiceDbManager.insertServiceEquipment(serviceId19, list1);
        ServiceDbManager.insertServiceEquipment(serviceId20, list1);
        ServiceDbManager.insertServiceEquipment(serviceId21, list1);
        // serviceId22 is left out of this list on purpose, so service 22 gets only equipment 2
        // below and never equipment 1.
        ServiceDbManager.insertServiceEquipment(serviceId23, list1);
        ServiceDbManager.insertServiceEquipment(serviceId24, list1);
        ServiceDbManager.insertServiceEquipment(serviceId25, list1);
        ServiceDbManager.insertServiceEquipment(serviceId26, list1);

        // Equipment 2 services.
        list1.clear();
        // The same list object is emptied and reused, so after this line it holds only equipment2.
        // Any later service added below would also get equipment 2, not equipment 1.
        list1.add(equipment2);
        ServiceDbManager.insertServiceEquipment(serviceId22, list1);
        // End.

    } // method

    /**
     * Insert training supplier information into database.
     */
    private static void insertTrainingSuppliers() throws Exception {

        // Supplier 1.
        supplierId1 = UUID.randomUUID().toString();
        // Each call makes fresh random ids, so running this again adds a second pair of suppliers
        // with new ids and does not reuse the ones from before.
        Supplier supplier1 = new Supplier();
        supplier1.setId(supplierId1);
        supplier1.setName(JeylaStudio.getResourceBundle().getString("training.supplier1.name"));
        supplier1.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.supplier1.address"));
        supplier1.setSuburb(JeylaStudio.getResourceBundle().getString("training.supplier1.suburb"));
        supplier1.setState(JeylaStudio.getResourceBundle().getString("training.supplier1.state"));
        supplier1.setPostcode(JeylaStudio.getResourceBundle().getString("training.supplier1.postcode"));
        // The mailing fields read the same resource keys as the street fields, so supplier 1's
        // mailing address always equals its street address.
        supplier1.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.supplier1.address"));
        supplier1.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.supplier1.suburb"));
        supplier1.setMailState(JeylaStudio.getResourceBundle().getString("training.supplier1.state"));
        supplier1.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.supplier1.postcode"));
        supplier1.setContactNumber(JeylaStudio.getResourceBundle().getString("training.supplier1.contact"));
        supplier1.setFaxNumber(JeylaStudio.getResourceBundle().getString("training.supplier1.fax"));
        supplier1.setWebAddress(JeylaStudio.getResourceBundle().getString("training.supplier1.web"));
        supplier1.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.supplier1.email"));
        SupplierDbManager.insertSupplier(supplier1);

        // Supplier 2.
        supplierId2 = UUID.randomUUID().toString();
        Supplier supplier2 = new Supplier();
        supplier2.setId(supplierId2);
        supplier2.setName(JeylaStudio.getResourceBundle().getString("training.supplier2.name"));
        supplier2.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.supplier2.address"));
        supplier2.setSuburb(JeylaStudio.getResourceBundle().getString("training.supplier2.suburb"));
        supplier2.setState(JeylaStudio.getResourceBundle().getString("training.supplier2.state"));
        supplier2.setPostcode(JeylaStudio.getResourceBundle().getString("training.supplier2.postcode"));
        // As for supplier 1, the mailing address is read from the street address keys.
        supplier2.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.supplier2.address"));
        supplier2.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.supplier2.suburb"));
        supplier2.setMailState(JeylaStudio.getResourceBundle().getString("training.supplier2.state"));
        supplier2.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.supplier2.postcode"));
        supplier2.setContactNumber(JeylaStudio.getResourceBundle().getString("training.supplier2.contact"));
        supplier2.setFaxNumber(JeylaStudio.getResourceBundle().getString("training.supplier2.fax"));
        supplier2.setWebAddress(JeylaStudio.getResourceBundle().getString("training.supplier2.web"));
        supplier2.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.supplier2.email"));
        SupplierDbManager.insertSupplier(supplier2);
        // End.

    } // method

    /**
     * Insert training stock category information into database.
     */
    private static void insertTrainingStockCategories() throws Exception {

        // Inserting stock category information.
        stockCategoryId1 = UUID.randomUUID().toString();
        StockCategory category1 = new StockCategory();
        category1.setCategoryId(stockCategoryId1);
        category1.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.category1.shortName"));
        category1.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.category1.longName"));
        category1.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.category1.description"));
        StockDbManager.insertStockCategory(category1);

        stockCategoryId2 = UUID.randomUUID().toString();
        StockCategory category2 = new StockCategory();
        category2.setCategoryId(stockCategoryId2);
        category2.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.category2.shortName"));
        category2.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.category2.longName"));
        category2.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.category2.description"));
        StockDbManager.insertStockCategory(category2);

        stockCategoryId3 = UUID.randomUUID().toString();
        StockCategory category3 = new StockCategory();
        category3.setCategoryId(stockCategoryId3);
        category3.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.category3.shortName"));
        category3.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.category3.longName"));
        category3.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.category3.description"));
        StockDbManager.insertStockCategory(category3);

        stockCategoryId4 = UUID.randomUUID().toString();
        StockCategory category4 = new StockCategory();
        category4.setCategoryId(stockCategoryId4);
        // MessageFormat puts the capsString result into the {0} placeholder of each pattern. For
        // example, the pattern "{0} items" with the argument "Red" gives "Red items". A single
        // quote in these resource strings is an escape character to MessageFormat, so a literal
        // apostrophe must be written twice.
        category4.setShortName(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.stock.category4.shortName"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.colour"))));
        category4.setLongName(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.stock.category4.longName"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.colour"))));
        category4.setDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.stock.category4.description"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.colour"))));
        StockDbManager.insertStockCategory(category4);

        stockCategoryId5 = UUID.randomUUID().toString();
        StockCategory category5 = new StockCategory();
        category5.setCategoryId(stockCategoryId5);
        category5.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.category5.shortName"));
        category5.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.category5.longName"));
        category5.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.category5.description"));
        StockDbManager.insertStockCategory(category5);

        stockCategoryId6 = UUID.randomUUID().toString();
        StockCategory category6 = new StockCategory();
        category6.setCategoryId(stockCategoryId6);
        // This category uses fixed text, not resource strings, so its names stay the same in every
        // locale. It is stored already flagged as deleted.
        category6.setShortName("deleted");
        category6.setLongName("deleted");
        category6.setDescription("deleted");
        category6.setDeleted(true);
        StockDbManager.insertStockCategory(category6);
        // End

    } // method

} // class
