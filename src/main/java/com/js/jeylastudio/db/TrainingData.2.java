package com.js.jeylastudio.db;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Client;
import com.js.jeylastudio.db.client.ClientDbManager;
import com.js.jeylastudio.util.JsDateUtil;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.UUID;
import java.util.logging.Level;

/**
 * Seeds the client table with a fixed set of training clients. The text fields come from the
 * application's resource bundle, and the dates of birth are worked out relative to the current
 * year.
 */
public class TrainingData {

    /**
     * These fields hold the ids from the most recent call to insertTrainingClients. Each call
     * replaces all eleven, so ids from an earlier call are no longer held here.
     */
    private static String clientId1;
    private static String clientId2;
    private static String clientId3;
    private static String clientId4;
    private static String clientId5;
    private static String clientId6;
    private static String clientId7;
    private static String clientId8;
    private static String clientId9;
    private static String clientId10;
    private static String clientId11;

    /**
     * Inserts eleven bundle-driven clients and then one deleted placeholder, one after another.
     * Each client is fully built and inserted before the next is started. A
     * ResourceBundle.getString call throws MissingResourceException when a key is absent, which
     * stops the remaining inserts.
     */
    private static void insertTrainingClients() throws Exception {
        JeylaStudio.getLogger().log(Level.FINE, "Inserting training clients");

        // All eleven ids are generated before any insert. A failure partway through therefore
        // still leaves every static id field holding a fresh value, including ids for clients that
        // were never inserted.
        clientId1 = UUID.randomUUID().toString();
        clientId2 = UUID.randomUUID().toString();
        clientId3 = UUID.randomUUID().toString();
        clientId4 = UUID.randomUUID().toString();
        clientId5 = UUID.randomUUID().toString();
        clientId6 = UUID.randomUUID().toString();
        clientId7 = UUID.randomUUID().toString();
        clientId8 = UUID.randomUUID().toString();
        clientId9 = UUID.randomUUID().toString();
        clientId10 = UUID.randomUUID().toString();
        clientId11 = UUID.randomUUID().toString();

        //Client 1
        Client client1 = new Client();

        client1.setId(clientId1);
        // The name value must hold at least three tokens split on single spaces, read as title,
        // first name and last name. "A B C" gives title A, first name B and last name C. Fewer
        // than three tokens throws ArrayIndexOutOfBoundsException, and any tokens after the third
        // are dropped. Two spaces in a row produce an empty token, which shifts the later parts
        // along. The same value is looked up and split again for each of the three fields.
        client1.setTitle(JeylaStudio.getResourceBundle().getString("training.client1.name").split(" ")[0]);
        client1.setFirstName(JeylaStudio.getResourceBundle().getString("training.client1.name").split(" ")[1]);
        client1.setLastName(JeylaStudio.getResourceBundle().getString("training.client1.name").split(" ")[2]);
        client1.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client1.street"));
        client1.setSuburb(JeylaStudio.getResourceBundle().getString("training.client1.suburb"));
        client1.setState(JeylaStudio.getResourceBundle().getString("training.client1.state"));
        client1.setPostcode(JeylaStudio.getResourceBundle().getString("training.client1.postcode"));
        // The mailing address is read from the same street, suburb, state and postcode keys as the
        // residential address, so the two always match for training clients.
        client1.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client1.street"));
        client1.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client1.suburb"));
        client1.setMailState(JeylaStudio.getResourceBundle().getString("training.client1.state"));
        client1.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client1.postcode"));
        // Only the year is relative to the clock, so the client's age stays the same whenever the
        // data is seeded. With an offset of 24 and a birthday of 1 September, the age is 23 until
        // 1 September of the current year and 24 from then on. The value goes through
        // JsDateUtil.getDate, and its epoch milliseconds then build the Timestamp.
        client1.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 24, 9, 1, 0, 0)).getTime()));
        // Clients 1 to 7 and the deleted row use code 2, and clients 8 to 11 use code 1.
        client1.setSex((short) 2);
        client1.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client1.phone1"));
        client1.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client1.phone2"));
        client1.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client1.email"));
        // Clients 2, 3 and 9 are the only ones opted out of marketing. Every other client,
        // including the deleted row, is opted in.
        client1.setMarketingOptOut(false);
        client1.setOccupation(JeylaStudio.getResourceBundle().getString("training.client1.occupation"));
        // The bundle value must parse as a decimal integer from -32768 to 32767, or
        // Short.parseShort throws NumberFormatException. That exception leaves the method before
        // this client is inserted. Clients inserted earlier in this method are not removed by
        // anything here.
        client1.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client1.loyaltyPoints")));
        client1.setActive(true);
        client1.setDeleted(false);

        // The client is inserted as soon as its fields are set. The next client's lookups only run
        // if this insert returns normally.
        ClientDbManager.insertClient(client1);

        //Client 2
        Client client2 = new Client();

        client2.setId(clientId2);
        client2.setTitle(JeylaStudio.getResourceBundle().getString("training.client2.name").split(" ")[0]);
        client2.setFirstName(JeylaStudio.getResourceBundle().getString("training.client2.name").split(" ")[1]);
        client2.setLastName(JeylaStudio.getResourceBundle().getString("training.client2.name").split(" ")[2]);
        client2.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client2.street"));
        client2.setSuburb(JeylaStudio.getResourceBundle().getString("training.client2.suburb"));
        client2.setState(JeylaStudio.getResourceBundle().getString("training.client2.state"));
        client2.setPostcode(JeylaStudio.getResourceBundle().getString("training.client2.postcode"));
        client2.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client2.street"));
        client2.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client2.suburb"));
        client2.setMailState(JeylaStudio.getResourceBundle().getString("training.client2.state"));
        client2.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client2.postcode"));
        client2.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 30, 12, 5, 0, 0)).getTime()));
        client2.setSex((short) 2);
        client2.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client2.phone1"));
        client2.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client2.phone2"));
        client2.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client2.email"));
        client2.setMarketingOptOut(true);
        client2.setOccupation(JeylaStudio.getResourceBundle().getString("training.client2.occupation"));
        client2.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client2.loyaltyPoints")));
        client2.setActive(true);
        client2.setDeleted(false);

        ClientDbManager.insertClient(client2);

        //Client 3
        Client client3 = new Client();

        client3.setId(clientId3);
        client3.setTitle(JeylaStudio.getResourceBundle().getString("training.client3.name").split(" ")[0]);
        client3.setFirstName(JeylaStudio.getResourceBundle().getString("training.client3.name").split(" ")[1]);
        client3.setLastName(JeylaStudio.getResourceBundle().getString("training.client3.name").split(" ")[2]);
        client3.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client3.street"));
        client3.setSuburb(JeylaStudio.getResourceBundle().getString("training.client3.suburb"));
        client3.setState(JeylaStudio.getResourceBundle().getString("training.client3.state"));
        client3.setPostcode(JeylaStudio.getResourceBundle().getString("training.client3.postcode"));
        client3.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client3.street"));
        client3.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client3.suburb"));
        client3.setMailState(JeylaStudio.getResourceBundle().getString("training.client3.state"));
        client3.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client3.postcode"));
        client3.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 19, 11, 21, 0, 0)).getTime()));
        client3.setSex((short) 2);
        client3.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client3.phone1"));
        client3.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client3.phone2"));
        client3.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client3.email"));
        client3.setMarketingOptOut(true);
        client3.setOccupation(JeylaStudio.getResourceBundle().getString("training.client3.occupation"));
        client3.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client3.loyaltyPoints")));
        client3.setActive(true);
        client3.setDeleted(false);

        ClientDbManager.insertClient(client3);

        //Client 4
        Client client4 = new Client();

        client4.setId(clientId4);
        client4.setTitle(JeylaStudio.getResourceBundle().getString("training.client4.name").split(" ")[0]);
        client4.setFirstName(JeylaStudio.getResourceBundle().getString("training.client4.name").split(" ")[1]);
        client4.setLastName(JeylaStudio.getResourceBundle().getString("training.client4.name").split(" ")[2]);
        client4.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client4.street"));
        client4.setSuburb(JeylaStudio.getResourceBundle().getString("training.client4.suburb"));
        client4.setState(JeylaStudio.getResourceBundle().getString("training.client4.state"));
        client4.setPostcode(JeylaStudio.getResourceBundle().getString("training.client4.postcode"));
        client4.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client4.street"));
        client4.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client4.suburb"));
        client4.setMailState(JeylaStudio.getResourceBundle().getString("training.client4.state"));
        client4.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client4.postcode"));
        client4.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 28, 6, 30, 0, 0)).getTime()));
        client4.setSex((short) 2);
        client4.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client4.phone1"));
        client4.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client4.phone2"));
        client4.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client4.email"));
        client4.setMarketingOptOut(false);
        client4.setOccupation(JeylaStudio.getResourceBundle().getString("training.client4.occupation"));
        client4.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client4.loyaltyPoints")));
        client4.setActive(true);
        client4.setDeleted(false);

        ClientDbManager.insertClient(client4);

        //Client 5
        Client client5 = new Client();

        client5.setId(clientId5);
        client5.setTitle(JeylaStudio.getResourceBundle().getString("training.client5.name").split(" ")[0]);
        client5.setFirstName(JeylaStudio.getResourceBundle().getString("training.client5.name").split(" ")[1]);
        client5.setLastName(JeylaStudio.getResourceBundle().getString("training.client5.name").split(" ")[2]);
        client5.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client5.street"));
        client5.setSuburb(JeylaStudio.getResourceBundle().getString("training.client5.suburb"));
        client5.setState(JeylaStudio.getResourceBundle().getString("training.client5.state"));
        client5.setPostcode(JeylaStudio.getResourceBundle().getString("training.client5.postcode"));
        client5.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client5.street"));
        client5.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client5.suburb"));
        client5.setMailState(JeylaStudio.getResourceBundle().getString("training.client5.state"));
        client5.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client5.postcode"));
        client5.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 48, 9, 24, 0, 0)).getTime()));
        client5.setSex((short) 2);
        client5.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client5.phone1"));
        client5.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client5.phone2"));
        client5.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client5.email"));
        client5.setMarketingOptOut(false);
        client5.setOccupation(JeylaStudio.getResourceBundle().getString("training.client5.occupation"));
        client5.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client5.loyaltyPoints")));
        client5.setActive(true);
        client5.setDeleted(false);

        ClientDbManager.insertClient(client5);

        //Client 6
        Client client6 = new Client();

        client6.setId(clientId6);
        client6.setTitle(JeylaStudio.getResourceBundle().getString("training.client6.name").split(" ")[0]);
        client6.setFirstName(JeylaStudio.getResourceBundle().getString("training.client6.name").split(" ")[1]);
        client6.setLastName(JeylaStudio.getResourceBundle().getString("training.client6.name").split(" ")[2]);
        client6.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client6.street"));
        client6.setSuburb(JeylaStudio.getResourceBundle().getString("training.client6.suburb"));
        client6.setState(JeylaStudio.getResourceBundle().getString("training.client6.state"));
        client6.setPostcode(JeylaStudio.getResourceBundle().getString("training.client6.postcode"));
        client6.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client6.street"));
        client6.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client6.suburb"));
        client6.setMailState(JeylaStudio.getResourceBundle().getString("training.client6.state"));
        client6.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client6.postcode"));
        // With an offset of 17 and a birthday of 15 February, this client is 16 before that date
        // in the current year and 17 from it on. This makes client 6 the youngest of the set.
        client6.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 17, 2, 15, 0, 0)).getTime()));
        client6.setSex((short) 2);
        client6.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client6.phone1"));
        client6.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client6.phone2"));
        client6.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client6.email"));
        client6.setMarketingOptOut(false);
        client6.setOccupation(JeylaStudio.getResourceBundle().getString("training.client6.occupation"));
        client6.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client6.loyaltyPoints")));
        client6.setActive(true);
        client6.setDeleted(false);

        ClientDbManager.insertClient(client6);

        //Client 7
        Client client7 = new Client();

        client7.setId(clientId7);
        client7.setTitle(JeylaStudio.getResourceBundle().getString("training.client7.name").split(" ")[0]);
        client7.setFirstName(JeylaStudio.getResourceBundle().getString("training.client7.name").split(" ")[1]);
        client7.setLastName(JeylaStudio.getResourceBundle().getString("training.client7.name").split(" ")[2]);
        client7.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client7.street"));
        client7.setSuburb(JeylaStudio.getResourceBundle().getString("training.client7.suburb"));
        client7.setState(JeylaStudio.getResourceBundle().getString("training.client7.state"));
        client7.setPostcode(JeylaStudio.getResourceBundle().getString("training.client7.postcode"));
        client7.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client7.street"));
        client7.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client7.suburb"));
        client7.setMailState(JeylaStudio.getResourceBundle().getString("training.client7.state"));
        client7.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client7.postcode"));
        client7.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 34, 3, 19, 0, 0)).getTime()));
        client7.setSex((short) 2);
        client7.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client7.phone1"));
        client7.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client7.phone2"));
        client7.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client7.email"));
        client7.setMarketingOptOut(false);
        client7.setOccupation(JeylaStudio.getResourceBundle().getString("training.client7.occupation"));
        client7.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client7.loyaltyPoints")));
        client7.setActive(true);
        client7.setDeleted(false);

        ClientDbManager.insertClient(client7);

        //Client 8
        Client client8 = new Client();

        client8.setId(clientId8);
        client8.setTitle(JeylaStudio.getResourceBundle().getString("training.client8.name").split(" ")[0]);
        client8.setFirstName(JeylaStudio.getResourceBundle().getString("training.client8.name").split(" ")[1]);
        client8.setLastName(JeylaStudio.getResourceBundle().getString("training.client8.name").split(" ")[2]);
        client8.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client8.street"));
        client8.setSuburb(JeylaStudio.getResourceBundle().getString("training.client8.suburb"));
        client8.setState(JeylaStudio.getResourceBundle().getString("training.client8.state"));
        client8.setPostcode(JeylaStudio.getResourceBundle().getString("training.client8.postcode"));
        client8.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client8.street"));
        client8.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client8.suburb"));
        client8.setMailState(JeylaStudio.getResourceBundle().getString("training.client8.state"));
        client8.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client8.postcode"));
        client8.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 29, 8, 1, 0, 0)).getTime()));
        client8.setSex((short) 1);
        client8.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client8.phone1"));
        client8.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client8.phone2"));
        client8.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client8.email"));
        client8.setMarketingOptOut(false);
        client8.setOccupation(JeylaStudio.getResourceBundle().getString("training.client8.occupation"));
        client8.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client8.loyaltyPoints")));
        client8.setActive(true);
        client8.setDeleted(false);

        ClientDbManager.insertClient(client8);

        //Client 9
        Client client9 = new Client();

        client9.setId(clientId9);
        client9.setTitle(JeylaStudio.getResourceBundle().getString("training.client9.name").split(" ")[0]);
        client9.setFirstName(JeylaStudio.getResourceBundle().getString("training.client9.name").split(" ")[1]);
        client9.setLastName(JeylaStudio.getResourceBundle().getString("training.client9.name").split(" ")[2]);
        client9.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client9.street"));
        client9.setSuburb(JeylaStudio.getResourceBundle().getString("training.client9.suburb"));
        client9.setState(JeylaStudio.getResourceBundle().getString("training.client9.state"));
        client9.setPostcode(JeylaStudio.getResourceBundle().getString("training.client9.postcode"));
        client9.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client9.street"));
        client9.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client9.suburb"));
        client9.setMailState(JeylaStudio.getResourceBundle().getString("training.client9.state"));
        client9.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client9.postcode"));
        client9.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 37, 8, 1, 0, 0)).getTime()));
        client9.setSex((short) 1);
        client9.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client9.phone1"));
        client9.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client9.phone2"));
        client9.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client9.email"));
        client9.setMarketingOptOut(true);
        client9.setOccupation(JeylaStudio.getResourceBundle().getString("training.client9.occupation"));
        client9.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client9.loyaltyPoints")));
        client9.setActive(true);
        client9.setDeleted(false);

        ClientDbManager.insertClient(client9);

        //Client 10
        Client client10 = new Client();

        client10.setId(clientId10);
        client10.setTitle(JeylaStudio.getResourceBundle().getString("training.client10.name").split(" ")[0]);
        client10.setFirstName(JeylaStudio.getResourceBundle().getString("training.client10.name").split(" ")[1]);
        client10.setLastName(JeylaStudio.getResourceBundle().getString("training.client10.name").split(" ")[2]);
        client10.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client10.street"));
        client10.setSuburb(JeylaStudio.getResourceBundle().getString("training.client10.suburb"));
        client10.setState(JeylaStudio.getResourceBundle().getString("training.client10.state"));
        client10.setPostcode(JeylaStudio.getResourceBundle().getString("training.client10.postcode"));
        client10.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client10.street"));
        client10.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client10.suburb"));
        client10.setMailState(JeylaStudio.getResourceBundle().getString("training.client10.state"));
        client10.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client10.postcode"));
        // An offset of 63 makes client 10 the oldest of the set.
        client10.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 63, 10, 5, 0, 0)).getTime()));
        client10.setSex((short) 1);
        client10.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client10.phone1"));
        client10.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client10.phone2"));
        client10.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client10.email"));
        client10.setMarketingOptOut(false);
        client10.setOccupation(JeylaStudio.getResourceBundle().getString("training.client10.occupation"));
        client10.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client10.loyaltyPoints")));
        client10.setActive(true);
        client10.setDeleted(false);

        ClientDbManager.insertClient(client10);

        //Client 11
        Client client11 = new Client();

        client11.setId(clientId11);
        client11.setTitle(JeylaStudio.getResourceBundle().getString("training.client11.name").split(" ")[0]);
        client11.setFirstName(JeylaStudio.getResourceBundle().getString("training.client11.name").split(" ")[1]);
        client11.setLastName(JeylaStudio.getResourceBundle().getString("training.client11.name").split(" ")[2]);
        client11.setStreetAddress(JeylaStudio.getResourceBundle().getString("training.client11.street"));
        client11.setSuburb(JeylaStudio.getResourceBundle().getString("training.client11.suburb"));
        client11.setState(JeylaStudio.getResourceBundle().getString("training.client11.state"));
        client11.setPostcode(JeylaStudio.getResourceBundle().getString("training.client11.postcode"));
        client11.setMailStreetAddress(JeylaStudio.getResourceBundle().getString("training.client11.street"));
        client11.setMailSuburb(JeylaStudio.getResourceBundle().getString("training.client11.suburb"));
        client11.setMailState(JeylaStudio.getResourceBundle().getString("training.client11.state"));
        client11.setMailPostcode(JeylaStudio.getResourceBundle().getString("training.client11.postcode"));
        client11.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 28, 10, 5, 0, 0)).getTime()));
        client11.setSex((short) 1);
        client11.setContactPhone1(JeylaStudio.getResourceBundle().getString("training.client11.phone1"));
        client11.setContactPhone2(JeylaStudio.getResourceBundle().getString("training.client11.phone2"));
        client11.setEmailAddress(JeylaStudio.getResourceBundle().getString("training.client11.email"));
        client11.setMarketingOptOut(false);
        client11.setOccupation(JeylaStudio.getResourceBundle().getString("training.client11.occupation"));
        client11.setLoyaltyPoints(Short.parseShort(JeylaStudio.getResourceBundle().getString("training.client11.loyaltyPoints")));
        // Client 11 is the only training client created inactive. All the others, including the
        // deleted row, are active.
        client11.setActive(false);
        client11.setDeleted(false);

        ClientDbManager.insertClient(client11);

        //Deleted Client
        Client deletedClient = new Client();

        // This id is kept only in the local object and not in a static field, so nothing in this
        // class can refer to this row after the insert.
        deletedClient.setId(UUID.randomUUID().toString());
        // The deleted row uses literals rather than bundle keys, so it stays the same in every
        // locale and needs no resource entries.
        deletedClient.setTitle("");
        deletedClient.setFirstName("Deleted");
        deletedClient.setLastName("Deleted");
        deletedClient.setStreetAddress("Deleted");
        deletedClient.setSuburb("Deleted");
        deletedClient.setState("Deleted");
        deletedClient.setPostcode("Deleted");
        deletedClient.setMailStreetAddress("Deleted");
        deletedClient.setMailSuburb("Deleted");
        deletedClient.setMailState("Deleted");
        deletedClient.setMailPostcode("Deleted");
        // The date of birth uses the same offset and day as client 2.
        deletedClient.setDob(new Timestamp(JsDateUtil.getDate(LocalDateTime.of(LocalDateTime.now().getYear() - 30, 12, 5, 0, 0)).getTime()));
        deletedClient.setSex((short) 2);
        deletedClient.setContactPhone1("Deleted");
        deletedClient.setContactPhone2("Deleted");
        deletedClient.setEmailAddress("Deleted@gmail.com");
        deletedClient.setMarketingOptOut(false);
        deletedClient.setOccupation("Deleted");
        // Leading zeros are accepted, so "000" parses to 0.
        deletedClient.setLoyaltyPoints(Short.parseShort("000"));
        // This row is both active and flagged deleted. It is the only row here with deleted set to
        // true, so code that filters on either flag will treat it differently.
        deletedClient.setActive(true);
        deletedClient.setDeleted(true);

        ClientDbManager.insertClient(deletedClient);
    }

}
