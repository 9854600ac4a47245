package com.js.jeylastudio.db;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.Stock;
import com.js.jeylastudio.db.stock.StockDbManager;
import com.js.jeylastudio.util.JsStringUtil;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;

/**
 * Seeds the stock table with a fixed set of training items whose text and numbers come from the
 * application's resource bundle. The static ids let other seeding steps link rows together. They
 * hold fresh random UUIDs, so they differ on every run and are null until the matching insert has
 * run.
 */
public class TrainingData {

    private static String supplierId1, supplierId2;
    private static String stockCategoryId1, stockCategoryId2, stockCategoryId3, stockCategoryId4, stockCategoryId5;
    private static String stockId1, stockId2, stockId3, stockId4, stockId5, stockId6, stockId7, stockId8, stockId9, stockId10, stockId11;

    /**
     * The supplier and category ids must be set before this runs, or every row is built with null
     * links. Rows are inserted one by one in order. If a lookup or parse throws partway, this
     * method does not remove the rows already inserted. A missing bundle key throws
     * MissingResourceException, and a price or number that will not parse throws
     * NumberFormatException.
     */
    private static void insertTrainingStock() throws Exception {
        Stock stock;

        stockId1 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId1);
        stock.setCategoryId(stockCategoryId1);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock1.shortName"));
        stock.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.stock1.longName"));
        stock.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.stock1.description"));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock1.barcode"));
        // The price goes from text to double to BigDecimal. BigDecimal.valueOf uses the double's
        // shortest decimal form, so "19.99" stays 19.99 rather than a long binary expansion. It is
        // then rounded half-up to the default locale's currency digits. With two digits, "3.455"
        // becomes 3.46 and "12" becomes 12.00. Currency.getInstance throws
        // IllegalArgumentException if the default locale has no supported country.
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock1.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        // Tax is kept at six decimals regardless of currency, so "20" is stored as 20.000000 and
        // "17.5" as 17.500000.
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock1.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        // This is a case-sensitive substring test, not a boolean parse. "true" and "untrue" both
        // give true, while "TRUE" and "yes" give false.
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock1.priceIncludeTax").contains("true"));
        // Integer.parseInt accepts no surrounding spaces or decimals, so a bundle value of "5 " or
        // "5.0" throws here.
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock1.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock1.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock1.lowLevelAlert").contains("true"));
        stock.setSupplierId(supplierId1);
        stock.setDeleted(false);
        StockDbManager.insertStock(stock);

        // Rows are spread across categories in pairs: 1 and 2 share the first category, 3 and 4
        // the second, 5 and 6 the third, 7 and 8 the fourth, and 9 to 11 the fifth. Suppliers
        // alternate between the two supplier ids.
        stockId2 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId2);
        stock.setCategoryId(stockCategoryId1);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock2.shortName"));
        stock.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.stock2.longName"));
        stock.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.stock2.description"));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock2.barcode"));
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock2.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock2.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock2.priceIncludeTax").contains("true"));
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock2.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock2.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock2.lowLevelAlert").contains("true"));
        stock.setSupplierId(supplierId2);
        stock.setDeleted(false);
        StockDbManager.insertStock(stock);

        stockId3 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId3);
        stock.setCategoryId(stockCategoryId2);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock3.shortName"));
        stock.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.stock3.longName"));
        stock.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.stock3.description"));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock3.barcode"));
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock3.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock3.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock3.priceIncludeTax").contains("true"));
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock3.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock3.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock3.lowLevelAlert").contains("true"));
        stock.setSupplierId(supplierId1);
        stock.setDeleted(false);
        StockDbManager.insertStock(stock);

        stockId4 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId4);
        stock.setCategoryId(stockCategoryId2);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock4.shortName"));
        stock.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.stock4.longName"));
        stock.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.stock4.description"));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock4.barcode"));
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock4.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock4.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock4.priceIncludeTax").contains("true"));
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock4.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock4.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock4.lowLevelAlert").contains("true"));
        stock.setSupplierId(supplierId1);
        stock.setDeleted(false);
        StockDbManager.insertStock(stock);

        stockId5 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId5);
        stock.setCategoryId(stockCategoryId3);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock5.shortName"));
        stock.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.stock5.longName"));
        stock.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.stock5.description"));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock5.barcode"));
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock5.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock5.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock5.priceIncludeTax").contains("true"));
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock5.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock5.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock5.lowLevelAlert").contains("true"));
        stock.setSupplierId(supplierId1);
        stock.setDeleted(false);
        StockDbManager.insertStock(stock);

        stockId6 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId6);
        stock.setCategoryId(stockCategoryId3);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock6.shortName"));
        stock.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.stock6.longName"));
        stock.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.stock6.description"));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock6.barcode"));
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock6.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock6.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock6.priceIncludeTax").contains("true"));
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock6.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock6.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock6.lowLevelAlert").contains("true"));
        stock.setSupplierId(supplierId2);
        stock.setDeleted(false);
        StockDbManager.insertStock(stock);

        stockId7 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId7);
        stock.setCategoryId(stockCategoryId4);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock7.shortName"));
        // The long name pattern receives the colour text after capsString, while the description
        // below receives the raw colour text. MessageFormat treats a single quote in the pattern
        // as an escape, so any apostrophe in these bundle texts must be doubled to appear in the
        // output.
        stock.setLongName(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.stock.stock7.longName"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.colour"))));
        stock.setDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.stock.stock7.description"), JeylaStudio.getResourceBundle().getString("studiojey.colour")));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock7.barcode"));
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock7.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock7.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock7.priceIncludeTax").contains("true"));
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock7.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock7.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock7.lowLevelAlert").contains("true"));
        stock.setDeleted(false);
        StockDbManager.insertStock(stock);

        stockId8 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId8);
        stock.setCategoryId(stockCategoryId4);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock8.shortName"));
        // Same colour substitution as the previous item: capsString for the long name, plain text
        // for the description.
        stock.setLongName(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.stock.stock8.longName"), JsStringUtil.capsString(JeylaStudio.getResourceBundle().getString("studiojey.colour"))));
        stock.setDescription(MessageFormat.format(JeylaStudio.getResourceBundle().getString("training.stock.stock8.description"), JeylaStudio.getResourceBundle().getString("studiojey.colour")));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock8.barcode"));
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock8.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock8.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock8.priceIncludeTax").contains("true"));
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock8.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock8.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock8.lowLevelAlert").contains("true"));
        stock.setDeleted(false);
        stock.setSupplierId(supplierId1);
        StockDbManager.insertStock(stock);

        stockId9 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId9);
        stock.setCategoryId(stockCategoryId5);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock9.shortName"));
        stock.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.stock9.longName"));
        stock.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.stock9.description"));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock9.barcode"));
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock9.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock9.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock9.priceIncludeTax").contains("true"));
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock9.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock9.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock9.lowLevelAlert").contains("true"));
        stock.setDeleted(false);
        stock.setSupplierId(supplierId1);
        StockDbManager.insertStock(stock);

        stockId10 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId10);
        stock.setCategoryId(stockCategoryId5);
        stock.setShortName(JeylaStudio.getResourceBundle().getString("training.stock.stock10.shortName"));
        stock.setLongName(JeylaStudio.getResourceBundle().getString("training.stock.stock10.longName"));
        stock.setDescription(JeylaStudio.getResourceBundle().getString("training.stock.stock10.description"));
        stock.setCode(JeylaStudio.getResourceBundle().getString("training.stock.stock10.barcode"));
        stock.setPrice(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock10.price")))
                .setScale(Currency.getInstance(Locale.getDefault()).getDefaultFractionDigits(), RoundingMode.HALF_UP));
        stock.setTaxPercentage(BigDecimal.valueOf(Double.parseDouble(JeylaStudio.getResourceBundle().getString("training.stock.stock10.taxPercentage")))
                .setScale(6, RoundingMode.HALF_UP));
        stock.setPriceIncludeTax(JeylaStudio.getResourceBundle().getString("training.stock.stock10.priceIncludeTax").contains("true"));
        stock.setQuantity(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock10.quantity")));
        stock.setLowLevel(Integer.parseInt(JeylaStudio.getResourceBundle().getString("training.stock.stock10.lowlevel")));
        stock.setLowAlert(JeylaStudio.getResourceBundle().getString("training.stock.stock10.lowLevelAlert").contains("true"));
        stock.setDeleted(false);
        stock.setSupplierId(supplierId2);
        StockDbManager.insertStock(stock);

        // This is the only row inserted with deleted set to true, so training data includes one
        // deleted item. None of its values come from the bundle, so it is the same in every
        // locale. Its zero price and tax keep BigDecimal.ZERO's scale of 0 instead of the currency
        // and six-digit scales used above.
        stockId11 = UUID.randomUUID().toString();
        stock = new Stock();
        stock.setId(stockId11);
        stock.setCategoryId(stockCategoryId5);
        stock.setShortName("deleted");
        stock.setLongName("deleted");
        stock.setDescription("deleted");
        stock.setCode("deleted");
        stock.setPrice(BigDecimal.ZERO);
        stock.setTaxPercentage(BigDecimal.ZERO);
        // These flags and counts are fixed literals rather than bundle values.
        stock.setPriceIncludeTax(true);
        stock.setQuantity(1);
        stock.setLowLevel(1);
        stock.setLowAlert(true);
        stock.setDeleted(true);
        stock.setSupplierId(supplierId2);
        StockDbManager.insertStock(stock);
    }

}
