package com.js.jeylastudio.db.report;

import static com.js.jeylastudio.db.DatabaseManager.APPOINTMENT_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.CLIENT_NOTE_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.CLIENT_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.SALE_REFUND_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.SALE_SERVICE_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.SALE_STOCK_TABLE;
import static com.js.jeylastudio.db.DatabaseManager.SALE_TABLE;

import com.js.jeylastudio.JeylaStudio;

/**
 * SQL query strings for the client reports, with column aliases taken from the
 * localised labels and table names taken from the database manager.
 */
public class ReportDbManager {
    /**
     * All six strings are built once, when the class is first loaded. Labels are read from the
     * resource bundle at that moment and don't follow any later change of bundle. A missing key
     * makes class initialisation fail. Labels are pasted inside double quotes as column names and
     * inside single quotes as values, so a label containing either quote would break the SQL.
     * replace(":", "") strips every colon, so "First Name:" becomes "First Name".
     */
    private static final String getClientsNotSeen;
    private static final String getHighValueClients;
    private static final String getClientTotalSpend;
    private static final String getClientRewardPoints;
    private static final String getClientOptIn;
    private static final String getClientNotesSearch;

    static {
        getClientsNotSeen = "select distinct client.id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\""
                + ", client.first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\""
                + ", client.last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\""
                + ", JSREPLACE(client.contact_phone_1, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber") + "\""
                + ", JSREPLACE(client.contact_phone_2, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2") + "\""
                + ", client.email_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", "") + "\""
                + ", client.mail_st_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailStreetAddress").replace(":", "") + "\""
                + ", client.mail_suburb as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailSuburb").replace(":", "") + "\""
                + ", client.mail_state as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailState").replace(":", "") + "\""
                + ", client.mail_postcode as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailPostcode").replace(":", "") + "\""
                + ", (   CASE WHEN client.marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) as \"" + JeylaStudio.getResourceBundle().getString("client.label.doNotContact").replace(":", "") + "\" "
                + "from " + CLIENT_TABLE + " client "
                + "where client.deleted = 0 "
                + "and client.active = 1 "
                + "and marketing_opt_out != ? "
                + "EXCEPT  " // clients with an appointment within the period
                + "select distinct client.id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\""
                + ", client.first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\""
                + ", client.last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\""
                + ", JSREPLACE(client.contact_phone_1, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber") + "\""
                + ", JSREPLACE(client.contact_phone_2, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2") + "\""
                + ", client.email_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", "") + "\""
                + ", client.mail_st_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailStreetAddress").replace(":", "") + "\""
                + ", client.mail_suburb as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailSuburb").replace(":", "") + "\""
                + ", client.mail_state as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailState").replace(":", "") + "\""
                + ", client.mail_postcode as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailPostcode").replace(":", "") + "\""
                + ", (   CASE WHEN client.marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) as \"" + JeylaStudio.getResourceBundle().getString("client.label.doNotContact").replace(":", "") + "\" "
                + "from " + APPOINTMENT_TABLE + " appt "
                + "join " + CLIENT_TABLE + " client "
                + "  on appt.client_id = client.id "
                + "  and client.deleted = 0 "
                + "  and client.active = 1 "
                + "where appt.status != " + 3 + " "
                + "and appt.client_id is not null "
                + "group by client.id, client.first_name, client.last_name, client.contact_phone_1, client.contact_phone_2, client.email_address, client.mail_st_address, client.mail_suburb, client.mail_state, client.mail_postcode,"
                + " (   CASE WHEN client.marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) "
                + "having min({ fn TIMESTAMPDIFF(SQL_TSI_DAY, CAST(appt.start_timestamp as DATE), CURRENT_DATE ) }) <= ? "
                + "EXCEPT  " // clients with a purchase within the period
                + " select distinct client.id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\""
                + ", client.first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\""
                + ", client.last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\""
                + ", JSREPLACE(client.contact_phone_1, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber") + "\""
                + ", JSREPLACE(client.contact_phone_2, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2") + "\""
                + ", client.email_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", "") + "\""
                + ", client.mail_st_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailStreetAddress").replace(":", "") + "\""
                + ", client.mail_suburb as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailSuburb").replace(":", "") + "\""
                + ", client.mail_state as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailState").replace(":", "") + "\""
                + ", client.mail_postcode as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailPostcode").replace(":", "") + "\""
                + ", (   CASE WHEN client.marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) as \"" + JeylaStudio.getResourceBundle().getString("client.label.doNotContact").replace(":", "") + "\" "
                + "from " + SALE_STOCK_TABLE + " saleStock "
                + "join " + SALE_TABLE + " sale "
                + "  on saleStock.sale_id = sale.id "
                + "join " + CLIENT_TABLE + " client "
                + "  on saleStock.client_id = client.id "
                + "  and client.deleted = 0 "
                + "  and client.active = 1 "
                + "where saleStock.client_id is not null "
                + "group by client.id, client.first_name, client.last_name, client.contact_phone_1, client.contact_phone_2, client.email_address, client.mail_st_address, client.mail_suburb, client.mail_state, client.mail_postcode,"
                + " (   CASE WHEN client.marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) "
                + "having min({ fn TIMESTAMPDIFF(SQL_TSI_DAY, CAST(sale.sale_date as DATE), CURRENT_DATE ) }) <= ?";


        // High-value clients: spend inside a date range, kept when the total reaches a threshold
        // and sorted highest first. Parameters, in order: opt-out value, from date and to date for
        // the service branch; the same three again for the stock branch; then the minimum total.
        // BETWEEN includes both dates, and sale_date is cast to DATE, so any time on the last day
        // counts. A null price or tax adds 0, and a line with any row in the refund table adds
        // nothing. Service lines count only through an appointment with status 4. Each branch
        // yields one total per client and the outer query adds them. For example, services 120
        // plus stock 45 gives 165, which is kept for a threshold of 150. UNION ALL matters here: a
        // plain UNION would fold equal totals such as 50 and 50 into one row and report 50 instead
        // of 100. "amt" is a quoted identifier, so the outer references must match the inner alias
        // exactly, case included.
        getHighValueClients = "select client_id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\""
                + ", client2.first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\""
                + ", client2.last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\""
                + ", SUM(\"amt\") as \"" + JeylaStudio.getResourceBundle().getString("report.column.highValueClient.spendAmt") + "\""
                + ", JSREPLACE(client2.contact_phone_1, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber") + "\""
                + ", JSREPLACE(client2.contact_phone_2, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2") + "\""
                + ", client2.email_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", "") + "\""
                + ", client2.mail_st_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailStreetAddress").replace(":", "") + "\""
                + ", client2.mail_suburb as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailSuburb").replace(":", "") + "\""
                + ", client2.mail_state as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailState").replace(":", "") + "\""
                + ", client2.mail_postcode as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailPostcode").replace(":", "") + "\""
                + ", (   CASE WHEN client2.marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) as \"" + JeylaStudio.getResourceBundle().getString("client.label.doNotContact").replace(":", "") + "\" "
                + "from (   select   "
                + "appt.client_id, "
                + "  SUM( "
                + "    (CASE WHEN saleService.price is null THEN 0 ELSE saleService.price END) + "
                + "     (CASE WHEN saleService.tax is null THEN 0 ELSE saleService.tax END) "
                + "  ) as \"amt\" "
                + "  from " + SALE_TABLE + " sale "
                + "  join " + SALE_SERVICE_TABLE + " saleService "
                + "    on sale.id = saleService.sale_id "
                + "  join " + APPOINTMENT_TABLE + " appt "
                + "    on saleService.appointment_id = appt.id "
                + "    and appt.client_id is not null "
                + "    and appt.status = " + 4 + " "
                + "  left join " + SALE_REFUND_TABLE + " saleServiceRefund "
                + "    on saleService.id = saleServiceRefund.sale_stock_service_vchr_id "
                + "  join " + CLIENT_TABLE + " client "
                + "    on appt.client_id = client.id "
                + "    and client.active = 1 "
                + "    and client.deleted = 0 "
                + "    and marketing_opt_out != ? "
                + "  where saleServiceRefund.id is null "
                + "  and appt.client_id is not null "
                + "  and cast(sale.sale_date as date) between ? and ? "
                + "  group by appt.client_id "
                + "  union all   select   "
                + "saleStock.client_id, "
                + "  SUM( "
                + "    (CASE WHEN saleStock.price is null THEN 0 ELSE saleStock.price END) + "
                + "     (CASE WHEN saleStock.tax is null THEN 0 ELSE saleStock.tax END) "
                + "  ) as \"amt\" "
                + "  from " + SALE_TABLE + " sale "
                + "  join " + SALE_STOCK_TABLE + " saleStock "
                + "    on sale.id = saleStock.sale_id "
                + "  left join " + SALE_REFUND_TABLE + " saleStockRefund "
                + "    on saleStock.id = saleStockRefund.sale_stock_service_vchr_id "
                + "  join " + CLIENT_TABLE + " client "
                + "    on saleStock.client_id = client.id "
                + "    and client.active = 1 "
                + "    and client.deleted = 0 "
                + "    and marketing_opt_out != ? "
                + "  where saleStockRefund.id is null "
                + "  and saleStock.client_id is not null "
                + "  and cast(sale.sale_date as date) between ? and ? "
                + "  group by saleStock.client_id ) clientSpend left join " + CLIENT_TABLE + " client2 "
                + "  on clientSpend.client_id = client2.id "
                + "group by client_id, client2.first_name, client2.last_name, client2.contact_phone_1, client2.contact_phone_2, client2.email_address, client2.mail_st_address, client2.mail_suburb, client2.mail_state, client2.mail_postcode,"
                + " (   CASE WHEN client2.marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) "
                + "having SUM(\"amt\") >= ? "
                + "order by SUM(\"amt\") desc";


        // Total spend for every active, undeleted client over a date range, highest first, with no
        // opt-out filter. Parameters, in order: from and to for services, then from and to for
        // stock, all inclusive. The third UNION ALL branch adds a 0 row for each active client, so
        // clients with no sales still show with a total of 0. A client with 80 in sales gets rows
        // of 80 and 0, which sum to 80. Nulls, refunds and appointment status are handled as in
        // the high-value query, and the two must change together to give matching totals.
        getClientTotalSpend = "select client_id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\""
                + ", client2.first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\""
                + ", client2.last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\""
                + ", SUM(\"amt\") as \"" + JeylaStudio.getResourceBundle().getString("report.column.clientTotalSpend.totalSpend") + "\""
                + ", JSREPLACE(client2.contact_phone_1, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber") + "\""
                + ", JSREPLACE(client2.contact_phone_2, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2") + "\""
                + ", client2.email_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", "") + "\""
                + ", client2.mail_st_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailStreetAddress").replace(":", "") + "\""
                + ", client2.mail_suburb as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailSuburb").replace(":", "") + "\""
                + ", client2.mail_state as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailState").replace(":", "") + "\""
                + ", client2.mail_postcode as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailPostcode").replace(":", "") + "\""
                + ", (   CASE WHEN client2.marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) as \"" + JeylaStudio.getResourceBundle().getString("client.label.doNotContact").replace(":", "") + "\" "
                + "from (   select   "
                + "appt.client_id, "
                + "  SUM( "
                + "    (CASE WHEN saleService.price is null THEN 0 ELSE saleService.price END) + "
                + "     (CASE WHEN saleService.tax is null THEN 0 ELSE saleService.tax END) "
                + "  ) as \"amt\" "
                + "  from " + SALE_TABLE + " sale "
                + "  join " + SALE_SERVICE_TABLE + " saleService "
                + "    on sale.id = saleService.sale_id "
                + "  join " + APPOINTMENT_TABLE + " appt "
                + "    on saleService.appointment_id = appt.id "
                + "    and appt.client_id is not null "
                + "    and appt.status = " + 4 + " "
                + "  left join " + SALE_REFUND_TABLE + " saleServiceRefund "
                + "    on saleService.id = saleServiceRefund.sale_stock_service_vchr_id "
                + "  join " + CLIENT_TABLE + " client "
                + "    on appt.client_id = client.id "
                + "    and client.active = 1 "
                + "    and client.deleted = 0 "
                + "  where saleServiceRefund.id is null "
                + "  and appt.client_id is not null "
                + "  and cast(sale.sale_date as date) between ? and ? "
                + "  group by appt.client_id "
                + "  union all   select   "
                + "saleStock.client_id, "
                + "  SUM( "
                + "    (CASE WHEN saleStock.price is null THEN 0 ELSE saleStock.price END) + "
                + "     (CASE WHEN saleStock.tax is null THEN 0 ELSE saleStock.tax END) "
                + "  ) as \"amt\" "
                + "  from " + SALE_TABLE + " sale "
                + "  join " + SALE_STOCK_TABLE + " saleStock "
                + "    on sale.id = saleStock.sale_id "
                + "  left join " + SALE_REFUND_TABLE + " saleStockRefund "
                + "    on saleStock.id = saleStockRefund.sale_stock_service_vchr_id "
                + "  join " + CLIENT_TABLE + " client "
                + "    on saleStock.client_id = client.id "
                + "    and client.active = 1 "
                + "    and client.deleted = 0 "
                + "  where saleStockRefund.id is null "
                + "  and saleStock.client_id is not null "
                + "  and cast(sale.sale_date as date) between ? and ? "
                + "  group by saleStock.client_id "
                + "  union all "
                + "  select "
                + "  allClients.id as client_id, "
                + "  0 as \"amt\" "
                + "  from " + CLIENT_TABLE + " allClients "
                + "  where allClients.active = 1 "
                + "  and allClients.deleted = 0 ) clientSpend left join " + CLIENT_TABLE + " client2 "
                + "  on clientSpend.client_id = client2.id "
                + "group by client_id, client2.first_name, client2.last_name, client2.contact_phone_1, client2.contact_phone_2, client2.email_address, client2.mail_st_address, client2.mail_suburb, client2.mail_state, client2.mail_postcode,"
                + " (   CASE WHEN client2.marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) "
                + "order by SUM(\"amt\") desc";


        // Loyalty points list, highest first. The single parameter is the marketing_opt_out value
        // to leave out.
        getClientRewardPoints = "select id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\""
                + ",  first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\""
                + ",  last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\""
                + ",  loyalty_points as \"" + JeylaStudio.getResourceBundle().getString("client.label.loyaltyPoints").replace(":", "") + "\""
                + ",  JSREPLACE(contact_phone_1, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber") + "\""
                + ",  JSREPLACE(contact_phone_2, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2") + "\""
                + ",  email_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", "") + "\""
                + ",  mail_st_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailStreetAddress").replace(":", "") + "\""
                + ",  mail_suburb as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailSuburb").replace(":", "") + "\""
                + ",  mail_state as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailState").replace(":", "") + "\""
                + ",  mail_postcode as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailPostcode").replace(":", "") + "\""
                + ",  (    CASE WHEN marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'    ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'     END  ) as \"" + JeylaStudio.getResourceBundle().getString("client.label.doNotContact").replace(":", "") + "\""
                + " from " + CLIENT_TABLE + " where active = 1 and deleted = 0 and marketing_opt_out != ? order by loyalty_points desc";


        // Clients who haven't opted out, sorted by last then first name. Takes no parameters
        // because the opt-out value is fixed at 0, so the CASE column always shows the opt-in
        // label.
        getClientOptIn = "select id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\""
                + ", first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\""
                + ", last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\""
                + ", JSREPLACE(contact_phone_1, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber") + "\""
                + ", JSREPLACE(contact_phone_2, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2") + "\""
                + ", email_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", "") + "\""
                + ", mail_st_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailStreetAddress").replace(":", "") + "\""
                + ", mail_suburb as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailSuburb").replace(":", "") + "\""
                + ", mail_state as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailState").replace(":", "") + "\""
                + ", mail_postcode as \"" + JeylaStudio.getResourceBundle().getString("client.label.mailPostcode").replace(":", "") + "\""
                + ", (   CASE WHEN marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) as \"" + JeylaStudio.getResourceBundle().getString("client.label.doNotContact").replace(":", "") + "\""
                + " from " + CLIENT_TABLE + ""
                + " where active = 1 and deleted = 0 and marketing_opt_out = 0 order by last_name, first_name";


        // Notes search on the subject only; content is not matched. The subject is lower-cased
        // before LIKE, so the bound pattern should be lower case and carry its own wildcards, e.g.
        // "%colour%". Without %, only a whole subject matches. A client appears once for each
        // matching note.
        getClientNotesSearch = "select client.id as \"" + JeylaStudio.getResourceBundle().getString("client.label.clientId").replace(":", "") + "\""
                + ", client.first_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.firstName").replace(":", "") + "\""
                + ", client.last_name as \"" + JeylaStudio.getResourceBundle().getString("client.label.secondName").replace(":", "") + "\""
                + ", JSREPLACE(client.contact_phone_1, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber") + "\""
                + ", JSREPLACE(client.contact_phone_2, ' ', '') as \"" + JeylaStudio.getResourceBundle().getString("report.column.generic.clientPhoneNumber2") + "\""
                + ", client.email_address as \"" + JeylaStudio.getResourceBundle().getString("client.label.emailAddress").replace(":", "") + "\""
                + ", note.subject as \"" + JeylaStudio.getResourceBundle().getString("client.label.noteSubject").replace(":", "") + "\""
                + ", note.content as \"" + JeylaStudio.getResourceBundle().getString("client.label.notesContentAreaTitle").replace(":", "") + "\""
                + ", note.creation as \"" + JeylaStudio.getResourceBundle().getString("client.label.noteCreation").replace(":", "") + "\""
                + ", (   CASE WHEN marketing_opt_out = 1 THEN '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optOut") + "'   ELSE '" + JeylaStudio.getResourceBundle().getString("client.label.marketing.optIn") + "'    END ) as \"" + JeylaStudio.getResourceBundle().getString("client.label.doNotContact").replace(":", "") + "\""
                + " from " + CLIENT_NOTE_TABLE + " note "
                + "join " + CLIENT_TABLE + " client "
                + "  on note.client_id = client.id "
                + "  and client.active = 1 "
                + "  and client.deleted = 0 "
                + "where LOWER(note.subject) like ? "
                + "order by client.last_name, client.first_name";
    }
}
