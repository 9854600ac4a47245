package com.js.jeylastudio.db;

import com.js.jeylastudio.JeylaStudio;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.Currency;
import java.util.Locale;

/**
 * Builds training records: a recent week of day-specific sales, then two walk-in cash appointments
 * a month going back about a year, then one more pair a further year back.
 */
public class TrainingData {
    /**
     * insertTrainingSales reads these fields and never assigns them, so each must hold an id
     * before it runs. staffId1 is the staff member on every walk-in appointment.
     */
    private static String staffId1;
    private static String serviceId7;
    private static String serviceId8;
    private static String serviceId10;
    private static String serviceId11;
    private static String serviceId13;
    private static String serviceId16;
    private static String serviceId20;
    private static String serviceId21;
    private static String serviceId22;
    /**
     * The only insert calls that receive this field are the WithProduct ones, so every product
     * sold with a walk-in is the same stock item.
     */
    private static String stockId5;


    // Inserts a week of sales starting one month ago, then walk-in cash appointments
    // on days stepping further back, one month at a time and finally one year.
    private static void insertTrainingSales() throws Exception {
        
        // The appointments below use only the date of apptDay and set their own hours. The
        // day-of-week methods in the loop receive it with the current time of day still attached.
        // The holiday check at line 30 also compares that time of day.
        LocalDateTime apptDay = LocalDateTime.now().minusMonths(1);
        // Only the starting day is tested against the holiday window, which runs from 00:01 on 25
        // December to 23:59 on 1 January. If the start falls inside it, the whole week moves back
        // seven days. For example, a run on 28 January starts at 28 December and becomes 21
        // December. The loop walks backwards, so a start of 24 December or earlier never reaches
        // the window. The years come from today rather than from apptDay. A start inside the
        // window is only possible when today is between late January and 1 February, and in that
        // case last year's December and this year's January are the right pair.
        if (apptDay.isAfter(LocalDateTime.of(LocalDateTime.now().minusYears(1).getYear(), 12, 25, 00, 01)) && apptDay.isBefore(LocalDateTime.of(LocalDateTime.now().getYear(), 1, 01, 23, 59)))
            apptDay = apptDay.minusWeeks(1);
                
        // There are seven passes, each one day earlier, so the week covers the start day and the
        // six days before it. After the loop, apptDay sits seven days before the start. A Sunday
        // uses a pass without sales, so exactly six days get sales.
        for (int i = 0; i < 7; i++) {
            // getValue uses ISO numbering, 1 for Monday through 7 for Sunday, so every possible
            // value has a branch. Each pass therefore moves back exactly one day.
            switch (apptDay.getDayOfWeek().getValue()) {
            case 1: {insertMonSales(apptDay);
                
                apptDay = apptDay.minusDays(1);
                break;                    
            }
            case 2: {insertTueSales(apptDay);
                
                apptDay = apptDay.minusDays(1);
                break;
            } 
            case 3: {insertWedSales(apptDay);
                
                apptDay = apptDay.minusDays(1);
                break;
            }
            case 4: {insertThuSales(apptDay);
                
                apptDay = apptDay.minusDays(1);
                break;
            }
            case 5: {insertFriSales(apptDay);
                
                apptDay = apptDay.minusDays(1);
                break;
            }   
            case 6: {insertSatSales(apptDay);
                
                apptDay = apptDay.minusDays(1);
                break;
            }
            // The step back is still needed on Sunday. Without it, every remaining pass would land
            // on the same Sunday and the week would stop moving.
            case 7: {apptDay = apptDay.minusDays(1); //for sunday, do not insert sales
                break;
            }
            }
        } 
        
        // Each block steps back from wherever the previous block ended, including any Sunday
        // shift, so one-day shifts add up across blocks. minusMonths clamps to the last valid day
        // of the month. For example, 31 March becomes 28 or 29 February, and every later block
        // keeps that earlier day.
        apptDay = apptDay.minusMonths(1); // Go back by another month. #1
        // Sunday gets no sales, so the walk-in day falls back to Saturday. One check is enough,
        // because the day before a Sunday is never a Sunday.
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        // The price string is parsed as a double and rounded half-up to the default currency's
        // minor digits. BigDecimal.valueOf goes through the double's shortest decimal form, so
        // "25.005" with 2 digits gives 25.01, and "12.5" with 0 digits gives 13. A missing key
        // throws MissingResourceException, and non-numeric text throws NumberFormatException. The
        // default locale must carry a country that has a currency.
        insertWalkinCashApptWthProduct(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band2Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId16, stockId5,
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin29.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin29.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin29.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));        
        insertWalkinCashApptWthProduct(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band2Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId11, stockId5,
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin24.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin24.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin24.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));

        apptDay = apptDay.minusMonths(1); //#2
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashApptWthProduct(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service13.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId13, stockId5, 
                 JeylaStudio.getResourceBundle().getString("training.appointment.walkin36.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin36.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin36.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashApptWthProduct(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service7.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId7, stockId5,
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin28.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin28.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin28.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));

        apptDay = apptDay.minusMonths(1); //#3
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashApptWthProduct(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service8.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId8, stockId5,
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin23.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin23.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin23.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashApptWthProduct(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId16, stockId5,
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin35.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin35.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin35.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));

        apptDay = apptDay.minusMonths(1); // #4
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        // From this block through #12, the appointments book the service alone with no stock id.
        // Blocks #1 to #3 and #13 go through the variant that also takes stockId5.
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId11, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin27.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin27.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin27.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId11, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin22.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin22.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin22.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));

        apptDay = apptDay.minusMonths(1); //#5
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service13.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId13, 
                 JeylaStudio.getResourceBundle().getString("training.appointment.walkin34.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin34.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin34.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId11, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin33.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin33.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin33.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));        
        
        apptDay = apptDay.minusMonths(1); //#6
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service20.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId20, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin32.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin32.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin32.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId10, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin31.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin31.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin31.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));        

        apptDay = apptDay.minusMonths(1); //#7
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId16, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin30.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin30.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin30.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId11, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin26.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin26.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin26.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));          

        apptDay = apptDay.minusMonths(1); // #8
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId16, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin25.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin25.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin25.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId11, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin38.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin38.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin38.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));          

        apptDay = apptDay.minusMonths(1); //#9
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service22.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId22, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin21.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin21.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin21.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId16, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin21.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin21.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin21.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));

        apptDay = apptDay.minusMonths(1); // #10
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service11.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId11, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin20.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin20.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin20.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId10, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin18.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin18.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin18.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));

        apptDay = apptDay.minusMonths(1); //#11
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId16, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin17.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin17.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin17.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service16.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId16, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin15.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin15.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin15.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));

        apptDay = apptDay.minusMonths(1); //#12
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        // Block #12 books a single appointment, and it alone runs from 13:00 to 13:30 instead of
        // starting at noon.
        insertWalkinCashAppt(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service10.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId10, 
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin12.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin12.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin12.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 30));
      
        // This block jumps a whole year from the last monthly day, so the pair lands roughly two
        // years and five weeks before today. minusYears turns 29 February into 28 February.
        apptDay = apptDay.minusYears(1); //#13
        if (apptDay.getDayOfWeek().getValue() == 7) {
                    apptDay = apptDay.minusDays(1); 
            }
        insertWalkinCashApptWthProduct(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service20.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId20, stockId5,
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin39.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin39.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin39.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 00), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30));
        insertWalkinCashApptWthProduct(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.service21.band1Price"))).setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP), staffId1, serviceId21, stockId5,
                JeylaStudio.getResourceBundle().getString("training.appointment.walkin13.firstName"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin13.lastname"), JeylaStudio.getResourceBundle().getString("training.appointment.walkin13.contactNbr"), 
                LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 12, 30), LocalDateTime.of(apptDay.getYear(), apptDay.getMonthValue(), apptDay.getDayOfMonth(), 13, 00));

    }
}
