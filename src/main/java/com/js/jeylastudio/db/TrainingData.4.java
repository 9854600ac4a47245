package com.js.jeylastudio.db;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Service;
import com.js.jeylastudio.db.service.ServiceDbManager;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.util.UUID;

/**
 * Holds the ids of the training categories and services in static fields, so that after
 * insertTrainingServices returns the generated ids can still be read inside this class. A suffix
 * letter on a service id (a, b, c, d) marks one step of a multistep chain, with "a" the head. A
 * bare number marks a standalone service. Services are grouped by category: 1 holds chains 1, 3, 4
 * and 5; 2 holds 6 to 9; 3 holds 10 to 12 and the deleted service 28; 4 holds 13 to 16; 5 holds
 * chains 17 and 18; 6 holds 19 to 21; 7 holds 22; 8 holds 23 to 25 and 27; 9 holds 26.
 */
public class TrainingData {

    // ids of the categories the training services belong to
    private static String serviceCategoryId1;
    private static String serviceCategoryId2;
    private static String serviceCategoryId3;
    private static String serviceCategoryId4;
    private static String serviceCategoryId5;
    private static String serviceCategoryId6;
    private static String serviceCategoryId7;
    private static String serviceCategoryId8;
    private static String serviceCategoryId9;

    // ids of the inserted training services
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
    private static String serviceId27;
    private static String serviceId28;

    /**
     * Creates the training services from the resource bundle, links the multistep
     * chains and stores them.
     */
    private static void insertTrainingServices() throws Exception {
        // Precondition: the category ids must be set before this runs. This method only reads them
        // and never assigns them. Each call draws fresh UUIDs and overwrites every serviceId
        // field. Nothing here checks whether training services already exist, so a second call
        // stores a second full set under new ids. Services are built and inserted in blocks. A
        // chain is inserted only after all its steps exist and are linked, while a standalone
        // service is inserted straight after it is built.
        serviceId1a = UUID.randomUUID().toString();
        Service service = new Service();
        service.setId(serviceId1a);
        service.setCategoryId(serviceCategoryId1);
        // ResourceBundle.getString throws MissingResourceException when the key is absent. Every
        // service needs all of its "training.serviceN.*" keys, and the studiojey.* keys are needed
        // where used. When any lookup or parse throws, the insertService calls for the services
        // built earlier in this method have already run.
        service.setShortName(JeylaStudio.getResourceBundle().getString("training.service1a.shortName"));
        service.setLongName(JeylaStudio.getResourceBundle().getString("training.service1a.longName"));
        service.setDescription(JeylaStudio.getResourceBundle().getString("training.service1a.description"));
        // Short.parseShort accepts only a plain integer from -32768 to 32767 and does not trim.
        // "90" works, but "1.5", "40000" and a value with surrounding spaces each throw
        // NumberFormatException. The three band durations of every service are read this way.
        service.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service1a.band1Duration")));
        service.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service1a.band2Duration")));
        service.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service1a.band3Duration")));
        // Prices pass through a double before becoming BigDecimal, and BigDecimal.valueOf uses
        // Double.toString. Trailing zeros in the bundle text are therefore not kept. "10" becomes
        // 10.0 with scale 1, "12.50" becomes 12.5, and "1e3" is accepted and becomes 1000.0. "NaN"
        // and "Infinity" parse as doubles, but BigDecimal.valueOf then throws
        // NumberFormatException for them. All three band prices of every service follow this path.
        service.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1a.band1Price"))));
        service.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1a.band2Price"))));
        service.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1a.band3Price"))));
        // The tax value is parsed like a price and then fixed at six decimal places with HALF_UP,
        // so every stored tax has scale 6. For example, "0.1" becomes 0.100000, "0.0825" becomes
        // 0.082500, and "0.12345675" rounds up to 0.123457. Digits beyond the sixth place are lost
        // here, before the value reaches insertService.
        service.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1a.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        // The flag is a case-sensitive substring test, not Boolean.parseBoolean. "true" and "true
        // " give true, while "TRUE", "True", "yes" or an empty value give false without any error.
        // Only a missing key throws, and that comes from getString.
        service.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service1a.priceIncludeTax").contains("true"));
        // Color(int, true) reads the top eight bits of the value as alpha, so the bundle value
        // must carry the alpha byte as well as the colour. Integer.parseInt accepts only a signed
        // decimal. Any colour whose alpha byte is 0x80 or higher must therefore be written as a
        // negative number. For example, opaque black, 0xFF000000, has to appear as "-16777216". A
        // hex string such as "0xFF000000", or a decimal above 2147483647, throws
        // NumberFormatException and aborts the method at this service.
        service.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service1a.displayColour")), true));
        service.setActive(true);
        service.setDeleted(false);

        // The id is drawn before the object is built and kept in a field. This lets the previous
        // step point at it through setMultistepNext before either is inserted.
        // UUID.randomUUID().toString() yields the 36-character hyphenated form, for example
        // 8-4-4-4-12 hex digits, and a new value on every call.
        serviceId1b = UUID.randomUUID().toString();
        Service service1b = new Service();
        service1b.setId(serviceId1b);
        service1b.setCategoryId(serviceCategoryId1);
        service1b.setShortName(JeylaStudio.getResourceBundle().getString("training.service1b.shortName"));
        service1b.setLongName(JeylaStudio.getResourceBundle().getString("training.service1b.longName"));
        service1b.setDescription(JeylaStudio.getResourceBundle().getString("training.service1b.description"));
        service1b.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service1b.band1Duration")));
        service1b.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service1b.band2Duration")));
        service1b.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service1b.band3Duration")));
        service1b.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1b.band1Price"))));
        service1b.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1b.band2Price"))));
        service1b.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1b.band3Price"))));
        service1b.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1b.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service1b.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service1b.priceIncludeTax").contains("true"));
        service1b.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service1b.displayColour")), true));
        service1b.setActive(false);
        service1b.setDeleted(false);

        // Last step of the first chain. No setMultistepNext is called on it, so the chain ends
        // here with whatever next value a new Service carries.
        serviceId1c = UUID.randomUUID().toString();
        Service service1c = new Service();
        service1c.setId(serviceId1c);
        service1c.setCategoryId(serviceCategoryId1);
        service1c.setShortName(JeylaStudio.getResourceBundle().getString("training.service1c.shortName"));
        service1c.setLongName(JeylaStudio.getResourceBundle().getString("training.service1c.longName"));
        service1c.setDescription(JeylaStudio.getResourceBundle().getString("training.service1c.description"));
        service1c.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service1c.band1Duration")));
        service1c.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service1c.band2Duration")));
        service1c.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service1c.band3Duration")));
        service1c.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1c.band1Price"))));
        service1c.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1c.band2Price"))));
        service1c.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1c.band3Price"))));
        service1c.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service1c.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service1c.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service1c.priceIncludeTax").contains("true"));
        service1c.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service1c.displayColour")), true));
        service1c.setActive(false);
        service1c.setDeleted(false);

        // chain the steps; only the first step of a chain is active
        service.setMultistepNext(serviceId1b);
        service1b.setMultistepNext(serviceId1c);
        // Every link in the chain is set before any of its steps is passed to insertService. Each
        // object therefore already carries its next id when stored. The head is inserted first, so
        // at the moment it is stored the id it points to has not yet been inserted. Reordering
        // these calls changes which rows exist when each insert runs.
        ServiceDbManager.insertService(service);
        ServiceDbManager.insertService(service1b);
        ServiceDbManager.insertService(service1c);

        // Second chain, also in category 1, built the same way as the first: three steps, a head
        // that is active, and two inactive followers. Its links are set and its rows inserted only
        // once all three objects exist.
        serviceId3a = UUID.randomUUID().toString();
        Service service3a = new Service();
        service3a.setId(serviceId3a);
        service3a.setCategoryId(serviceCategoryId1);
        service3a.setShortName(JeylaStudio.getResourceBundle().getString("training.service3a.shortName"));
        service3a.setLongName(JeylaStudio.getResourceBundle().getString("training.service3a.longName"));
        // This description is the only one in the first chain that goes through MessageFormat: {0}
        // in the pattern is replaced by the studiojey.colour string. MessageFormat treats a single
        // apostrophe as the start of a quoted section and drops it. A literal apostrophe in this
        // pattern must be doubled, so "it''s" gives "it's". A literal brace must be quoted as
        // well. Descriptions read with plain getString are stored exactly as written, so the same
        // text must not be doubled there.
        service3a.setDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.service3a.description"), JeylaStudio.getResourceBundle().getString("studiojey.colour")));
        service3a.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service3a.band1Duration")));
        service3a.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service3a.band2Duration")));
        service3a.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service3a.band3Duration")));
        service3a.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3a.band1Price"))));
        service3a.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3a.band2Price"))));
        service3a.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3a.band3Price"))));
        service3a.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3a.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service3a.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service3a.priceIncludeTax").contains("true"));
        service3a.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service3a.displayColour")), true));
        service3a.setActive(true);
        service3a.setDeleted(false);

        serviceId3b = UUID.randomUUID().toString();
        Service service3b = new Service();
        service3b.setId(serviceId3b);
        service3b.setCategoryId(serviceCategoryId1);
        service3b.setShortName(JeylaStudio.getResourceBundle().getString("training.service3b.shortName"));
        service3b.setLongName(JeylaStudio.getResourceBundle().getString("training.service3b.longName"));
        service3b.setDescription(JeylaStudio.getResourceBundle().getString("training.service3b.description"));
        service3b.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service3b.band1Duration")));
        service3b.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service3b.band2Duration")));
        service3b.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service3b.band3Duration")));
        service3b.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3b.band1Price"))));
        service3b.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3b.band2Price"))));
        service3b.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3b.band3Price"))));
        service3b.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3b.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service3b.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service3b.priceIncludeTax").contains("true"));
        service3b.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service3b.displayColour")), true));
        service3b.setActive(false);
        service3b.setDeleted(false);

        serviceId3c = UUID.randomUUID().toString();
        Service service3c = new Service();
        service3c.setId(serviceId3c);
        service3c.setCategoryId(serviceCategoryId1);
        service3c.setShortName(JeylaStudio.getResourceBundle().getString("training.service3c.shortName"));
        service3c.setLongName(JeylaStudio.getResourceBundle().getString("training.service3c.longName"));
        service3c.setDescription(JeylaStudio.getResourceBundle().getString("training.service3c.description"));
        service3c.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service3c.band1Duration")));
        service3c.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service3c.band2Duration")));
        service3c.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service3c.band3Duration")));
        service3c.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3c.band1Price"))));
        service3c.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3c.band2Price"))));
        service3c.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3c.band3Price"))));
        service3c.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service3c.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service3c.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service3c.priceIncludeTax").contains("true"));
        service3c.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service3c.displayColour")), true));
        service3c.setActive(false);
        service3c.setDeleted(false);

        // The links are set on 3a and 3b before any of the three inserts below. 3c is left without
        // a next id and ends the chain.
        service3a.setMultistepNext(serviceId3b);
        service3b.setMultistepNext(serviceId3c);
        // The insert order runs head first, then followers, the same order as the first chain.
        ServiceDbManager.insertService(service3a);
        ServiceDbManager.insertService(service3b);
        ServiceDbManager.insertService(service3c);

        // Third chain in category 1, with the same three-step shape. Only 4a is set active.
        serviceId4a = UUID.randomUUID().toString();
        Service service4a = new Service();
        service4a.setId(serviceId4a);
        service4a.setCategoryId(serviceCategoryId1);
        service4a.setShortName(JeylaStudio.getResourceBundle().getString("training.service4a.shortName"));
        service4a.setLongName(JeylaStudio.getResourceBundle().getString("training.service4a.longName"));
        service4a.setDescription(JeylaStudio.getResourceBundle().getString("training.service4a.description"));
        service4a.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service4a.band1Duration")));
        service4a.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service4a.band2Duration")));
        service4a.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service4a.band3Duration")));
        service4a.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4a.band1Price"))));
        service4a.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4a.band2Price"))));
        service4a.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4a.band3Price"))));
        service4a.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4a.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service4a.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service4a.priceIncludeTax").contains("true"));
        service4a.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service4a.displayColour")), true));
        service4a.setActive(true);
        service4a.setDeleted(false);

        serviceId4b = UUID.randomUUID().toString();
        Service service4b = new Service();
        service4b.setId(serviceId4b);
        service4b.setCategoryId(serviceCategoryId1);
        service4b.setShortName(JeylaStudio.getResourceBundle().getString("training.service4b.shortName"));
        service4b.setLongName(JeylaStudio.getResourceBundle().getString("training.service4b.longName"));
        service4b.setDescription(JeylaStudio.getResourceBundle().getString("training.service4b.description"));
        service4b.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service4b.band1Duration")));
        service4b.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service4b.band2Duration")));
        service4b.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service4b.band3Duration")));
        service4b.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4b.band1Price"))));
        service4b.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4b.band2Price"))));
        service4b.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4b.band3Price"))));
        service4b.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4b.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service4b.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service4b.priceIncludeTax").contains("true"));
        service4b.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service4b.displayColour")), true));
        service4b.setActive(false);
        service4b.setDeleted(false);

        serviceId4c = UUID.randomUUID().toString();
        Service service4c = new Service();
        service4c.setId(serviceId4c);
        service4c.setCategoryId(serviceCategoryId1);
        service4c.setShortName(JeylaStudio.getResourceBundle().getString("training.service4c.shortName"));
        service4c.setLongName(JeylaStudio.getResourceBundle().getString("training.service4c.longName"));
        service4c.setDescription(JeylaStudio.getResourceBundle().getString("training.service4c.description"));
        service4c.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service4c.band1Duration")));
        service4c.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service4c.band2Duration")));
        service4c.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service4c.band3Duration")));
        service4c.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4c.band1Price"))));
        service4c.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4c.band2Price"))));
        service4c.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4c.band3Price"))));
        service4c.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service4c.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service4c.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service4c.priceIncludeTax").contains("true"));
        service4c.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service4c.displayColour")), true));
        service4c.setActive(false);
        service4c.setDeleted(false);

        // 4c gets no next id, so the chain is 4a to 4b to 4c. These links must stay ahead of the
        // inserts below.
        service4a.setMultistepNext(serviceId4b);
        service4b.setMultistepNext(serviceId4c);
        ServiceDbManager.insertService(service4a);
        ServiceDbManager.insertService(service4b);
        ServiceDbManager.insertService(service4c);

        // Fourth and last chain in category 1. After it, category 1 has four chains of three steps
        // each.
        serviceId5a = UUID.randomUUID().toString();
        Service service5a = new Service();
        service5a.setId(serviceId5a);
        service5a.setCategoryId(serviceCategoryId1);
        service5a.setShortName(JeylaStudio.getResourceBundle().getString("training.service5a.shortName"));
        service5a.setLongName(JeylaStudio.getResourceBundle().getString("training.service5a.longName"));
        service5a.setDescription(JeylaStudio.getResourceBundle().getString("training.service5a.description"));
        service5a.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service5a.band1Duration")));
        service5a.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service5a.band2Duration")));
        service5a.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service5a.band3Duration")));
        service5a.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5a.band1Price"))));
        service5a.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5a.band2Price"))));
        service5a.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5a.band3Price"))));
        service5a.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5a.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service5a.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service5a.priceIncludeTax").contains("true"));
        service5a.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service5a.displayColour")), true));
        service5a.setActive(true);
        service5a.setDeleted(false);

        serviceId5b = UUID.randomUUID().toString();
        Service service5b = new Service();
        service5b.setId(serviceId5b);
        service5b.setCategoryId(serviceCategoryId1);
        service5b.setShortName(JeylaStudio.getResourceBundle().getString("training.service5b.shortName"));
        service5b.setLongName(JeylaStudio.getResourceBundle().getString("training.service5b.longName"));
        service5b.setDescription(JeylaStudio.getResourceBundle().getString("training.service5b.description"));
        service5b.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service5b.band1Duration")));
        service5b.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service5b.band2Duration")));
        service5b.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service5b.band3Duration")));
        service5b.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5b.band1Price"))));
        service5b.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5b.band2Price"))));
        service5b.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5b.band3Price"))));
        service5b.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5b.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service5b.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service5b.priceIncludeTax").contains("true"));
        service5b.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service5b.displayColour")), true));
        service5b.setActive(false);
        service5b.setDeleted(false);

        serviceId5c = UUID.randomUUID().toString();
        Service service5c = new Service();
        service5c.setId(serviceId5c);
        service5c.setCategoryId(serviceCategoryId1);
        service5c.setShortName(JeylaStudio.getResourceBundle().getString("training.service5c.shortName"));
        service5c.setLongName(JeylaStudio.getResourceBundle().getString("training.service5c.longName"));
        service5c.setDescription(JeylaStudio.getResourceBundle().getString("training.service5c.description"));
        service5c.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service5c.band1Duration")));
        service5c.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service5c.band2Duration")));
        service5c.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service5c.band3Duration")));
        service5c.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5c.band1Price"))));
        service5c.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5c.band2Price"))));
        service5c.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5c.band3Price"))));
        service5c.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service5c.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service5c.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service5c.priceIncludeTax").contains("true"));
        service5c.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service5c.displayColour")), true));
        service5c.setActive(false);
        service5c.setDeleted(false);

        // As with the other chains, both links are set before the first insert and 5c ends the
        // chain.
        service5a.setMultistepNext(serviceId5b);
        service5b.setMultistepNext(serviceId5c);
        ServiceDbManager.insertService(service5a);
        ServiceDbManager.insertService(service5b);
        ServiceDbManager.insertService(service5c);

        // First standalone service. It has no next step, is active, and is inserted straight after
        // it is built. Category 2 covers this service and the three that follow.
        serviceId6 = UUID.randomUUID().toString();
        Service service6 = new Service();
        service6.setId(serviceId6);
        service6.setCategoryId(serviceCategoryId2);
        service6.setShortName(JeylaStudio.getResourceBundle().getString("training.service6.shortName"));
        service6.setLongName(JeylaStudio.getResourceBundle().getString("training.service6.longName"));
        service6.setDescription(JeylaStudio.getResourceBundle().getString("training.service6.description"));
        service6.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service6.band1Duration")));
        service6.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service6.band2Duration")));
        service6.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service6.band3Duration")));
        service6.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service6.band1Price"))));
        service6.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service6.band2Price"))));
        service6.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service6.band3Price"))));
        service6.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service6.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service6.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service6.priceIncludeTax").contains("true"));
        service6.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service6.displayColour")), true));
        service6.setActive(true);
        service6.setDeleted(false);
        // Inserted immediately because no later step needs to point at it.
        ServiceDbManager.insertService(service6);

        serviceId7 = UUID.randomUUID().toString();
        Service service7 = new Service();
        service7.setId(serviceId7);
        service7.setCategoryId(serviceCategoryId2);
        service7.setShortName(JeylaStudio.getResourceBundle().getString("training.service7.shortName"));
        service7.setLongName(JeylaStudio.getResourceBundle().getString("training.service7.longName"));
        service7.setDescription(JeylaStudio.getResourceBundle().getString("training.service7.description"));
        service7.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service7.band1Duration")));
        service7.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service7.band2Duration")));
        service7.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service7.band3Duration")));
        service7.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service7.band1Price"))));
        service7.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service7.band2Price"))));
        service7.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service7.band3Price"))));
        service7.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service7.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service7.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service7.priceIncludeTax").contains("true"));
        service7.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service7.displayColour")), true));
        service7.setActive(true);
        service7.setDeleted(false);
        ServiceDbManager.insertService(service7);

        serviceId8 = UUID.randomUUID().toString();
        Service service8 = new Service();
        service8.setId(serviceId8);
        service8.setCategoryId(serviceCategoryId2);
        service8.setShortName(JeylaStudio.getResourceBundle().getString("training.service8.shortName"));
        service8.setLongName(JeylaStudio.getResourceBundle().getString("training.service8.longName"));
        service8.setDescription(JeylaStudio.getResourceBundle().getString("training.service8.description"));
        service8.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service8.band1Duration")));
        service8.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service8.band2Duration")));
        service8.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service8.band3Duration")));
        service8.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service8.band1Price"))));
        service8.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service8.band2Price"))));
        service8.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service8.band3Price"))));
        service8.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service8.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service8.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service8.priceIncludeTax").contains("true"));
        service8.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service8.displayColour")), true));
        service8.setActive(true);
        service8.setDeleted(false);
        ServiceDbManager.insertService(service8);

        serviceId9 = UUID.randomUUID().toString();
        Service service9 = new Service();
        service9.setId(serviceId9);
        service9.setCategoryId(serviceCategoryId2);
        service9.setShortName(JeylaStudio.getResourceBundle().getString("training.service9.shortName"));
        service9.setLongName(JeylaStudio.getResourceBundle().getString("training.service9.longName"));
        service9.setDescription(JeylaStudio.getResourceBundle().getString("training.service9.description"));
        service9.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service9.band1Duration")));
        service9.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service9.band2Duration")));
        service9.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service9.band3Duration")));
        service9.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service9.band1Price"))));
        service9.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service9.band2Price"))));
        service9.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service9.band3Price"))));
        service9.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service9.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service9.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service9.priceIncludeTax").contains("true"));
        service9.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service9.displayColour")), true));
        service9.setActive(true);
        service9.setDeleted(false);
        ServiceDbManager.insertService(service9);

        // Category 3 starts here with services 10 to 12. The deleted service 28 at the end of this
        // method is also placed in category 3.
        serviceId10 = UUID.randomUUID().toString();
        Service service10 = new Service();
        service10.setId(serviceId10);
        service10.setCategoryId(serviceCategoryId3);
        service10.setShortName(JeylaStudio.getResourceBundle().getString("training.service10.shortName"));
        service10.setLongName(JeylaStudio.getResourceBundle().getString("training.service10.longName"));
        service10.setDescription(JeylaStudio.getResourceBundle().getString("training.service10.description"));
        service10.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service10.band1Duration")));
        service10.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service10.band2Duration")));
        service10.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service10.band3Duration")));
        service10.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.band1Price"))));
        service10.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.band2Price"))));
        service10.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.band3Price"))));
        service10.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service10.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service10.priceIncludeTax").contains("true"));
        service10.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service10.displayColour")), true));
        service10.setActive(true);
        service10.setDeleted(false);
        ServiceDbManager.insertService(service10);

        serviceId11 = UUID.randomUUID().toString();
        Service service11 = new Service();
        service11.setId(serviceId11);
        service11.setCategoryId(serviceCategoryId3);
        service11.setShortName(JeylaStudio.getResourceBundle().getString("training.service11.shortName"));
        service11.setLongName(JeylaStudio.getResourceBundle().getString("training.service11.longName"));
        service11.setDescription(JeylaStudio.getResourceBundle().getString("training.service11.description"));
        service11.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service11.band1Duration")));
        service11.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service11.band2Duration")));
        service11.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service11.band3Duration")));
        service11.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band1Price"))));
        service11.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band2Price"))));
        service11.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band3Price"))));
        service11.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service11.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service11.priceIncludeTax").contains("true"));
        service11.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service11.displayColour")), true));
        service11.setActive(true);
        service11.setDeleted(false);
        ServiceDbManager.insertService(service11);

        serviceId12 = UUID.randomUUID().toString();
        Service service12 = new Service();
        service12.setId(serviceId12);
        service12.setCategoryId(serviceCategoryId3);
        service12.setShortName(JeylaStudio.getResourceBundle().getString("training.service12.shortName"));
        service12.setLongName(JeylaStudio.getResourceBundle().getString("training.service12.longName"));
        service12.setDescription(JeylaStudio.getResourceBundle().getString("training.service12.description"));
        service12.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service12.band1Duration")));
        service12.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service12.band2Duration")));
        service12.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service12.band3Duration")));
        service12.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service12.band1Price"))));
        service12.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service12.band2Price"))));
        service12.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service12.band3Price"))));
        service12.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service12.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service12.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service12.priceIncludeTax").contains("true"));
        service12.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service12.displayColour")), true));
        service12.setActive(true);
        service12.setDeleted(false);
        ServiceDbManager.insertService(service12);

        // Category 4 covers services 13 to 16, all standalone and active.
        serviceId13 = UUID.randomUUID().toString();
        Service service13 = new Service();
        service13.setId(serviceId13);
        service13.setCategoryId(serviceCategoryId4);
        service13.setShortName(JeylaStudio.getResourceBundle().getString("training.service13.shortName"));
        service13.setLongName(JeylaStudio.getResourceBundle().getString("training.service13.longName"));
        service13.setDescription(JeylaStudio.getResourceBundle().getString("training.service13.description"));
        service13.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service13.band1Duration")));
        service13.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service13.band2Duration")));
        service13.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service13.band3Duration")));
        service13.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service13.band1Price"))));
        service13.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service13.band2Price"))));
        service13.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service13.band3Price"))));
        service13.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service13.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service13.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service13.priceIncludeTax").contains("true"));
        service13.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service13.displayColour")), true));
        service13.setActive(true);
        service13.setDeleted(false);
        ServiceDbManager.insertService(service13);

        serviceId14 = UUID.randomUUID().toString();
        Service service14 = new Service();
        service14.setId(serviceId14);
        service14.setCategoryId(serviceCategoryId4);
        service14.setShortName(JeylaStudio.getResourceBundle().getString("training.service14.shortName"));
        service14.setLongName(JeylaStudio.getResourceBundle().getString("training.service14.longName"));
        service14.setDescription(JeylaStudio.getResourceBundle().getString("training.service14.description"));
        service14.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service14.band1Duration")));
        service14.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service14.band2Duration")));
        service14.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service14.band3Duration")));
        service14.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service14.band1Price"))));
        service14.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service14.band2Price"))));
        service14.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service14.band3Price"))));
        service14.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service14.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service14.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service14.priceIncludeTax").contains("true"));
        service14.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service14.displayColour")), true));
        service14.setActive(true);
        service14.setDeleted(false);
        ServiceDbManager.insertService(service14);

        serviceId15 = UUID.randomUUID().toString();
        Service service15 = new Service();
        service15.setId(serviceId15);
        service15.setCategoryId(serviceCategoryId4);
        service15.setShortName(JeylaStudio.getResourceBundle().getString("training.service15.shortName"));
        service15.setLongName(JeylaStudio.getResourceBundle().getString("training.service15.longName"));
        service15.setDescription(JeylaStudio.getResourceBundle().getString("training.service15.description"));
        service15.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service15.band1Duration")));
        service15.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service15.band2Duration")));
        service15.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service15.band3Duration")));
        service15.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service15.band1Price"))));
        service15.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service15.band2Price"))));
        service15.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service15.band3Price"))));
        service15.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service15.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service15.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service15.priceIncludeTax").contains("true"));
        service15.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service15.displayColour")), true));
        service15.setActive(true);
        service15.setDeleted(false);
        ServiceDbManager.insertService(service15);

        serviceId16 = UUID.randomUUID().toString();
        Service service16 = new Service();
        service16.setId(serviceId16);
        service16.setCategoryId(serviceCategoryId4);
        service16.setShortName(JeylaStudio.getResourceBundle().getString("training.service16.shortName"));
        service16.setLongName(JeylaStudio.getResourceBundle().getString("training.service16.longName"));
        service16.setDescription(JeylaStudio.getResourceBundle().getString("training.service16.description"));
        service16.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service16.band1Duration")));
        service16.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service16.band2Duration")));
        service16.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service16.band3Duration")));
        service16.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band1Price"))));
        service16.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band2Price"))));
        service16.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band3Price"))));
        service16.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service16.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service16.priceIncludeTax").contains("true"));
        service16.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service16.displayColour")), true));
        service16.setActive(true);
        service16.setDeleted(false);
        ServiceDbManager.insertService(service16);

        // First four-step chain, in category 5. The head is active and steps b, c and d are set
        // inactive below.
        serviceId17a = UUID.randomUUID().toString();
        Service service17a = new Service();
        service17a.setId(serviceId17a);
        service17a.setCategoryId(serviceCategoryId5);
        service17a.setShortName(JeylaStudio.getResourceBundle().getString("training.service17a.shortName"));
        service17a.setLongName(JeylaStudio.getResourceBundle().getString("training.service17a.longName"));
        service17a.setDescription(JeylaStudio.getResourceBundle().getString("training.service17a.description"));
        service17a.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17a.band1Duration")));
        service17a.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17a.band2Duration")));
        service17a.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17a.band3Duration")));
        service17a.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17a.band1Price"))));
        service17a.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17a.band2Price"))));
        service17a.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17a.band3Price"))));
        service17a.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17a.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service17a.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service17a.priceIncludeTax").contains("true"));
        service17a.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service17a.displayColour")), true));
        service17a.setActive(true);
        service17a.setDeleted(false);

        // The id of 17b is drawn before 17b is built, so 17a can be linked to it once both objects
        // exist.
        serviceId17b = UUID.randomUUID().toString();
        Service service17b = new Service();
        service17b.setId(serviceId17b);
        service17b.setCategoryId(serviceCategoryId5);
        service17b.setShortName(JeylaStudio.getResourceBundle().getString("training.service17b.shortName"));
        service17b.setLongName(JeylaStudio.getResourceBundle().getString("training.service17b.longName"));
        service17b.setDescription(JeylaStudio.getResourceBundle().getString("training.service17b.description"));
        service17b.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17b.band1Duration")));
        service17b.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17b.band2Duration")));
        service17b.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17b.band3Duration")));
        service17b.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17b.band1Price"))));
        service17b.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17b.band2Price"))));
        service17b.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17b.band3Price"))));
        service17b.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17b.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service17b.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service17b.priceIncludeTax").contains("true"));
        service17b.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service17b.displayColour")), true));
        service17b.setActive(false);
        service17b.setDeleted(false);

        serviceId17c = UUID.randomUUID().toString();
        Service service17c = new Service();
        service17c.setId(serviceId17c);
        service17c.setCategoryId(serviceCategoryId5);
        service17c.setShortName(JeylaStudio.getResourceBundle().getString("training.service17c.shortName"));
        service17c.setLongName(JeylaStudio.getResourceBundle().getString("training.service17c.longName"));
        // Like 3a, this description is a MessageFormat pattern, with {0} filled from
        // studiojey.neutralise. The same quoting rules apply: a doubled apostrophe for a literal
        // one, and quoted braces. Descriptions of the other 17 steps are used verbatim.
        service17c.setDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.service17c.description"), JeylaStudio.getResourceBundle().getString("studiojey.neutralise")));
        service17c.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17c.band1Duration")));
        service17c.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17c.band2Duration")));
        service17c.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17c.band3Duration")));
        service17c.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17c.band1Price"))));
        service17c.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17c.band2Price"))));
        service17c.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17c.band3Price"))));
        service17c.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17c.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service17c.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service17c.priceIncludeTax").contains("true"));
        service17c.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service17c.displayColour")), true));
        service17c.setActive(false);
        service17c.setDeleted(false);

        // Last step of the four-step chain. It is the only step of chain 17 that gets no next id.
        serviceId17d = UUID.randomUUID().toString();
        Service service17d = new Service();
        service17d.setId(serviceId17d);
        service17d.setCategoryId(serviceCategoryId5);
        service17d.setShortName(JeylaStudio.getResourceBundle().getString("training.service17d.shortName"));
        service17d.setLongName(JeylaStudio.getResourceBundle().getString("training.service17d.longName"));
        service17d.setDescription(JeylaStudio.getResourceBundle().getString("training.service17d.description"));
        service17d.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17d.band1Duration")));
        service17d.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17d.band2Duration")));
        service17d.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service17d.band3Duration")));
        service17d.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17d.band1Price"))));
        service17d.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17d.band2Price"))));
        service17d.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17d.band3Price"))));
        service17d.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service17d.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service17d.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service17d.priceIncludeTax").contains("true"));
        service17d.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service17d.displayColour")), true));
        service17d.setActive(false);
        service17d.setDeleted(false);

        // Three links join four steps: 17a to 17b, 17b to 17c, 17c to 17d. Adding a step means
        // adding its link here, before the inserts.
        service17a.setMultistepNext(serviceId17b);
        service17b.setMultistepNext(serviceId17c);
        service17c.setMultistepNext(serviceId17d);
        // The head is inserted first and the tail last, the same order as the three-step chains.
        ServiceDbManager.insertService(service17a);
        ServiceDbManager.insertService(service17b);
        ServiceDbManager.insertService(service17c);
        ServiceDbManager.insertService(service17d);

        // Second four-step chain, also in category 5, with the same shape as chain 17. Its 18c
        // description shares the studiojey.neutralise text with 17c.
        serviceId18a = UUID.randomUUID().toString();
        Service service18a = new Service();
        service18a.setId(serviceId18a);
        service18a.setCategoryId(serviceCategoryId5);
        service18a.setShortName(JeylaStudio.getResourceBundle().getString("training.service18a.shortName"));
        service18a.setLongName(JeylaStudio.getResourceBundle().getString("training.service18a.longName"));
        service18a.setDescription(JeylaStudio.getResourceBundle().getString("training.service18a.description"));
        service18a.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18a.band1Duration")));
        service18a.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18a.band2Duration")));
        service18a.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18a.band3Duration")));
        service18a.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18a.band1Price"))));
        service18a.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18a.band2Price"))));
        service18a.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18a.band3Price"))));
        service18a.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18a.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service18a.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service18a.priceIncludeTax").contains("true"));
        service18a.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service18a.displayColour")), true));
        service18a.setActive(true);
        service18a.setDeleted(false);

        serviceId18b = UUID.randomUUID().toString();
        Service service18b = new Service();
        service18b.setId(serviceId18b);
        service18b.setCategoryId(serviceCategoryId5);
        service18b.setShortName(JeylaStudio.getResourceBundle().getString("training.service18b.shortName"));
        service18b.setLongName(JeylaStudio.getResourceBundle().getString("training.service18b.longName"));
        service18b.setDescription(JeylaStudio.getResourceBundle().getString("training.service18b.description"));
        service18b.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18b.band1Duration")));
        service18b.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18b.band2Duration")));
        service18b.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18b.band3Duration")));
        service18b.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18b.band1Price"))));
        service18b.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18b.band2Price"))));
        service18b.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18b.band3Price"))));
        service18b.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18b.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service18b.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service18b.priceIncludeTax").contains("true"));
        service18b.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service18b.displayColour")), true));
        service18b.setActive(false);
        service18b.setDeleted(false);

        serviceId18c = UUID.randomUUID().toString();
        Service service18c = new Service();
        service18c.setId(serviceId18c);
        service18c.setCategoryId(serviceCategoryId5);
        service18c.setShortName(JeylaStudio.getResourceBundle().getString("training.service18c.shortName"));
        service18c.setLongName(JeylaStudio.getResourceBundle().getString("training.service18c.longName"));
        // This pattern is filled with the same studiojey.neutralise text as 17c. Changing that one
        // key changes both descriptions. Apostrophes and braces in this pattern follow
        // MessageFormat quoting, unlike the neighbouring plain descriptions.
        service18c.setDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.service18c.description"), JeylaStudio.getResourceBundle().getString("studiojey.neutralise")));
        service18c.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18c.band1Duration")));
        service18c.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18c.band2Duration")));
        service18c.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18c.band3Duration")));
        service18c.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18c.band1Price"))));
        service18c.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18c.band2Price"))));
        service18c.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18c.band3Price"))));
        service18c.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18c.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service18c.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service18c.priceIncludeTax").contains("true"));
        service18c.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service18c.displayColour")), true));
        service18c.setActive(false);
        service18c.setDeleted(false);

        serviceId18d = UUID.randomUUID().toString();
        Service service18d = new Service();
        service18d.setId(serviceId18d);
        service18d.setCategoryId(serviceCategoryId5);
        service18d.setShortName(JeylaStudio.getResourceBundle().getString("training.service18d.shortName"));
        service18d.setLongName(JeylaStudio.getResourceBundle().getString("training.service18d.longName"));
        service18d.setDescription(JeylaStudio.getResourceBundle().getString("training.service18d.description"));
        service18d.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18d.band1Duration")));
        service18d.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18d.band2Duration")));
        service18d.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service18d.band3Duration")));
        service18d.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18d.band1Price"))));
        service18d.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18d.band2Price"))));
        service18d.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18d.band3Price"))));
        service18d.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service18d.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service18d.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service18d.priceIncludeTax").contains("true"));
        service18d.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service18d.displayColour")), true));
        service18d.setActive(false);
        service18d.setDeleted(false);

        // All three links are set before any step of chain 18 is inserted, and 18d ends the chain.
        service18a.setMultistepNext(serviceId18b);
        service18b.setMultistepNext(serviceId18c);
        service18c.setMultistepNext(serviceId18d);
        ServiceDbManager.insertService(service18a);
        ServiceDbManager.insertService(service18b);
        ServiceDbManager.insertService(service18c);
        ServiceDbManager.insertService(service18d);

        // Category 6 covers services 19 to 21, all standalone and active.
        serviceId19 = UUID.randomUUID().toString();
        Service service19 = new Service();
        service19.setId(serviceId19);
        service19.setCategoryId(serviceCategoryId6);
        service19.setShortName(JeylaStudio.getResourceBundle().getString("training.service19.shortName"));
        service19.setLongName(JeylaStudio.getResourceBundle().getString("training.service19.longName"));
        service19.setDescription(JeylaStudio.getResourceBundle().getString("training.service19.description"));
        service19.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service19.band1Duration")));
        service19.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service19.band2Duration")));
        service19.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service19.band3Duration")));
        service19.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service19.band1Price"))));
        service19.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service19.band2Price"))));
        service19.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service19.band3Price"))));
        service19.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service19.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service19.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service19.priceIncludeTax").contains("true"));
        service19.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service19.displayColour")), true));
        service19.setActive(true);
        service19.setDeleted(false);
        ServiceDbManager.insertService(service19);

        serviceId20 = UUID.randomUUID().toString();
        Service service20 = new Service();
        service20.setId(serviceId20);
        service20.setCategoryId(serviceCategoryId6);
        service20.setShortName(JeylaStudio.getResourceBundle().getString("training.service20.shortName"));
        service20.setLongName(JeylaStudio.getResourceBundle().getString("training.service20.longName"));
        service20.setDescription(JeylaStudio.getResourceBundle().getString("training.service20.description"));
        service20.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service20.band1Duration")));
        service20.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service20.band2Duration")));
        service20.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service20.band3Duration")));
        service20.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service20.band1Price"))));
        service20.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service20.band2Price"))));
        service20.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service20.band3Price"))));
        service20.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service20.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service20.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service20.priceIncludeTax").contains("true"));
        service20.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service20.displayColour")), true));
        service20.setActive(true);
        service20.setDeleted(false);
        ServiceDbManager.insertService(service20);

        serviceId21 = UUID.randomUUID().toString();
        Service service21 = new Service();
        service21.setId(serviceId21);
        service21.setCategoryId(serviceCategoryId6);
        service21.setShortName(JeylaStudio.getResourceBundle().getString("training.service21.shortName"));
        service21.setLongName(JeylaStudio.getResourceBundle().getString("training.service21.longName"));
        service21.setDescription(JeylaStudio.getResourceBundle().getString("training.service21.description"));
        service21.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service21.band1Duration")));
        service21.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service21.band2Duration")));
        service21.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service21.band3Duration")));
        service21.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service21.band1Price"))));
        service21.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service21.band2Price"))));
        service21.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service21.band3Price"))));
        service21.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service21.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service21.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service21.priceIncludeTax").contains("true"));
        service21.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service21.displayColour")), true));
        service21.setActive(true);
        service21.setDeleted(false);
        ServiceDbManager.insertService(service21);

        // Service 22 is the only service in category 7.
        serviceId22 = UUID.randomUUID().toString();
        Service service22 = new Service();
        service22.setId(serviceId22);
        service22.setCategoryId(serviceCategoryId7);
        service22.setShortName(JeylaStudio.getResourceBundle().getString("training.service22.shortName"));
        service22.setLongName(JeylaStudio.getResourceBundle().getString("training.service22.longName"));
        service22.setDescription(JeylaStudio.getResourceBundle().getString("training.service22.description"));
        service22.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service22.band1Duration")));
        service22.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service22.band2Duration")));
        service22.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service22.band3Duration")));
        service22.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service22.band1Price"))));
        service22.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service22.band2Price"))));
        service22.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service22.band3Price"))));
        service22.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service22.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service22.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service22.priceIncludeTax").contains("true"));
        service22.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service22.displayColour")), true));
        service22.setActive(true);
        service22.setDeleted(false);
        ServiceDbManager.insertService(service22);

        // Category 8 covers services 23 to 25, and later also 27, which comes after a category 9
        // service.
        serviceId23 = UUID.randomUUID().toString();
        Service service23 = new Service();
        service23.setId(serviceId23);
        service23.setCategoryId(serviceCategoryId8);
        service23.setShortName(JeylaStudio.getResourceBundle().getString("training.service23.shortName"));
        service23.setLongName(JeylaStudio.getResourceBundle().getString("training.service23.longName"));
        service23.setDescription(JeylaStudio.getResourceBundle().getString("training.service23.description"));
        service23.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service23.band1Duration")));
        service23.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service23.band2Duration")));
        service23.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service23.band3Duration")));
        service23.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service23.band1Price"))));
        service23.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service23.band2Price"))));
        service23.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service23.band3Price"))));
        service23.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service23.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service23.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service23.priceIncludeTax").contains("true"));
        service23.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service23.displayColour")), true));
        service23.setActive(true);
        service23.setDeleted(false);
        ServiceDbManager.insertService(service23);

        serviceId24 = UUID.randomUUID().toString();
        Service service24 = new Service();
        service24.setId(serviceId24);
        service24.setCategoryId(serviceCategoryId8);
        service24.setShortName(JeylaStudio.getResourceBundle().getString("training.service24.shortName"));
        service24.setLongName(JeylaStudio.getResourceBundle().getString("training.service24.longName"));
        service24.setDescription(JeylaStudio.getResourceBundle().getString("training.service24.description"));
        service24.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service24.band1Duration")));
        service24.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service24.band2Duration")));
        service24.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service24.band3Duration")));
        service24.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service24.band1Price"))));
        service24.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service24.band2Price"))));
        service24.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service24.band3Price"))));
        service24.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service24.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service24.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service24.priceIncludeTax").contains("true"));
        service24.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service24.displayColour")), true));
        service24.setActive(true);
        service24.setDeleted(false);
        ServiceDbManager.insertService(service24);

        serviceId25 = UUID.randomUUID().toString();
        Service service25 = new Service();
        service25.setId(serviceId25);
        service25.setCategoryId(serviceCategoryId8);
        service25.setShortName(JeylaStudio.getResourceBundle().getString("training.service25.shortName"));
        service25.setLongName(JeylaStudio.getResourceBundle().getString("training.service25.longName"));
        service25.setDescription(JeylaStudio.getResourceBundle().getString("training.service25.description"));
        service25.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service25.band1Duration")));
        service25.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service25.band2Duration")));
        service25.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service25.band3Duration")));
        service25.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service25.band1Price"))));
        service25.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service25.band2Price"))));
        service25.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service25.band3Price"))));
        service25.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service25.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service25.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service25.priceIncludeTax").contains("true"));
        service25.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service25.displayColour")), true));
        service25.setActive(true);
        service25.setDeleted(false);
        ServiceDbManager.insertService(service25);

        // Service 26 is the only service in category 9. The one after it goes back to category 8,
        // so the order of inserts does not follow category order.
        serviceId26 = UUID.randomUUID().toString();
        Service service26 = new Service();
        service26.setId(serviceId26);
        service26.setCategoryId(serviceCategoryId9);
        service26.setShortName(JeylaStudio.getResourceBundle().getString("training.service26.shortName"));
        service26.setLongName(JeylaStudio.getResourceBundle().getString("training.service26.longName"));
        service26.setDescription(JeylaStudio.getResourceBundle().getString("training.service26.description"));
        service26.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service26.band1Duration")));
        service26.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service26.band2Duration")));
        service26.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service26.band3Duration")));
        service26.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service26.band1Price"))));
        service26.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service26.band2Price"))));
        service26.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service26.band3Price"))));
        service26.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service26.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service26.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service26.priceIncludeTax").contains("true"));
        service26.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service26.displayColour")), true));
        service26.setActive(true);
        service26.setDeleted(false);
        ServiceDbManager.insertService(service26);

        // Service 27 is standalone but, unlike every other standalone service, is stored inactive.
        // It is the only inactive service that is not a follower step in a chain.
        serviceId27 = UUID.randomUUID().toString();
        Service service27 = new Service();
        service27.setId(serviceId27);
        service27.setCategoryId(serviceCategoryId8);
        service27.setShortName(JeylaStudio.getResourceBundle().getString("training.service27.shortName"));
        service27.setLongName(JeylaStudio.getResourceBundle().getString("training.service27.longName"));
        service27.setDescription(JeylaStudio.getResourceBundle().getString("training.service27.description"));
        service27.setBand1Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service27.band1Duration")));
        service27.setBand2Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service27.band2Duration")));
        service27.setBand3Duration(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.service27.band3Duration")));
        service27.setBand1Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service27.band1Price"))));
        service27.setBand2Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service27.band2Price"))));
        service27.setBand3Price(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service27.band3Price"))));
        service27.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service27.taxPercentage"))).setScale(6, RoundingMode.HALF_UP));
        service27.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.service27.priceIncludeTax").contains("true"));
        service27.setDisplayColour(new Color(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.service27.displayColour")), true));
        // An inactive service that no chain points at.
        service27.setActive(false);
        service27.setDeleted(false);
        ServiceDbManager.insertService(service27);

        // a service stored as deleted, for testing the deletion of services
        serviceId28 = UUID.randomUUID().toString();
        // Unlike every other service, service 28 takes no values from the resource bundle. Its
        // names and description are the fixed text "deleted", and its numbers are literals.
        // Changing the bundle therefore never changes this service.
        Service service28 = new Service();
        service28.setId(serviceId28);
        service28.setCategoryId(serviceCategoryId3);
        service28.setShortName("deleted");
        service28.setLongName("deleted");
        service28.setDescription("deleted");
        // The literal durations go through Short.parseShort like the bundle values, giving 15 for
        // each band.
        service28.setBand1Duration(Short.parseShort("15"));
        service28.setBand2Duration(Short.parseShort("15"));
        service28.setBand3Duration(Short.parseShort("15"));
        // The same double-to-BigDecimal path as the bundle prices turns "10" into 10.0 with scale
        // 1, not 10.
        service28.setBand1Price(BigDecimal.valueOf(Double.parseDouble("10")));
        service28.setBand2Price(BigDecimal.valueOf(Double.parseDouble("10")));
        service28.setBand3Price(BigDecimal.valueOf(Double.parseDouble("10")));
        // "0.1" becomes 0.1 through Double.toString and then 0.100000 after setScale(6, HALF_UP).
        service28.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble("0.1")).setScale(6, RoundingMode.HALF_UP));
        // Set directly as a boolean here, not through the substring test on "true" used for the
        // bundle values.
        service28.setPriceIncludeTax(true);
        // The signed decimal is read with alpha, as with the bundle colours, so its top byte is
        // taken as the alpha value.
        service28.setDisplayColour(new Color(Integer.parseInt("-7426817"), true));
        // Active and deleted are both true on this service. Every other service in this method is
        // stored with deleted false.
        service28.setActive(true);
        service28.setDeleted(true);
        ServiceDbManager.insertService(service28);
    }

}
