/*
 * Reads and writes stock items and stock categories through static JDBC calls. Each method takes a
 * connection from DatabaseManager, runs one fixed SQL string, and in a finally block closes its
 * result set and statement before releasing the connection. Deletes are soft: they set deleted =
 * 1, and every list and count query keeps only rows with deleted = 0, though the lookup by id does
 * not filter. Reads map result columns by position into Stock, StockCategory or sliding-list
 * wrapper objects. Writes bind object fields in the exact placeholder order of their SQL and turn
 * an empty supplier id into SQL NULL.
 */
package com.js.jeylastudio.db.stock;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.SlidingListChooserData;
import com.js.jeylastudio.data.Stock;
import com.js.jeylastudio.data.StockCategory;
import com.js.jeylastudio.data.StockCategorySlidingListImp;
import com.js.jeylastudio.data.StockSlidingListImp;
import com.js.jeylastudio.db.DatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;

/**
 * Stateless holder of query strings and static methods; no method depends on another having been
 * called first.
 */
public class StockDbManager {
	
	/**
	 * Only items with low_alert set are listed, and equality counts as low, so quantity 5 with
	 * low_level 5 is returned while quantity 6 is not.
	 */
	private static final String getLowLevelStockQuery = 
			"select short_name from " + DatabaseManager.STOCK_TABLE +
			" where quantity <= low_level and low_alert = 1 and deleted = 0" +
			" order by short_name asc";
	
	/**
	 * Uses the same filter as the list query above, so this count matches the number of names
	 * getLowLevelStock returns.
	 */
	private static final String getLowStockCountQuery =
			"select count(*) from " + DatabaseManager.STOCK_TABLE +
			" where quantity <= low_level and deleted = 0 and low_alert = 1";
	
	/**
	 * Shared by retrieveStockSlidingListCategories and getStockCategories; both read columns 1 to
	 * 5 in this order.
	 */
	private static final String getStockCategoriesQuery =
			"select id, short_name, long_name, description, deleted from " +
			DatabaseManager.STOCK_CATEGORY_TABLE +
			" where deleted = 0 order by long_name asc";
	
	/**
	 * The case expression replaces a null supplier_id with an empty string, so callers see '' for
	 * no supplier; insertStock and updateStock turn '' back into NULL when writing.
	 */
	private static final String getStockQuery =
			"select id, stock_category_id, case when supplier_id is null then '' else supplier_id end as supplier_id, code, short_name, long_name, description, quantity, low_level, low_alert, price, tax_percentage, price_include_tax, deleted from " + 
			DatabaseManager.STOCK_TABLE + " where deleted = 0" +
			" order by long_name asc";
	
	/**
	 * No deleted filter here, so a soft-deleted item is still found by its id.
	 */
	private static final String getStockById =
			"select id, stock_category_id, case when supplier_id is null then '' else supplier_id end as supplier_id, code, short_name, long_name, description, quantity, low_level, low_alert, price, tax_percentage, price_include_tax, deleted from " + 
			DatabaseManager.STOCK_TABLE + " where id = ?";
	
	/**
	 * The left outer join keeps items with no supplier; for them column 15, supplier.name, comes
	 * back null. Columns 1 to 14 keep the same order as the other stock queries.
	 */
	private static final String getStockByCategoryIdQuery =
			"select a.id, a.stock_category_id, case when a.supplier_id is null then '' else a.supplier_id end as supplier_id, a.code, a.short_name, a.long_name, a.description, a.quantity, a.low_level, a.low_alert, a.price, a.tax_percentage, a.price_include_tax, a.deleted, supplier.name from " + 
			DatabaseManager.STOCK_TABLE + " a" +
			"  LEFT OUTER JOIN SUPPLIER ON a.supplier_id = supplier.id where a.stock_category_id = ?" +
			" and a.deleted = 0 order by a.long_name asc";
	
	/**
	 * The id is bound by the caller, so it must be set on the category before insertion.
	 */
	private static final String insertStockCategoryQuery =
			"insert into " + DatabaseManager.STOCK_CATEGORY_TABLE +
			" (id, short_name, long_name, description, deleted)" +
			" values(?, ?, ?, ?, ?)";
	
	/**
	 * The id is the fifth and last placeholder, after the four SET values.
	 */
	private static final String updateStockCategoryQuery =
			"update " + DatabaseManager.STOCK_CATEGORY_TABLE +
			" set short_name = ?, long_name = ?, description = ?, deleted = ?" +
			" where id = ?";
	
	/**
	 * Counts only items not soft-deleted, so a category whose items were all deleted reports 0.
	 */
	private static final String getCategoryStockCountQuery =
			"select count(*) from " + DatabaseManager.STOCK_TABLE +
			" where stock_category_id = ?  and deleted = 0";
	
	/**
	 * Soft delete: the row stays in the table and drops out of queries that filter on deleted = 0.
	 */
	private static final String deleteStockCategoryQuery =
			"update " + DatabaseManager.STOCK_CATEGORY_TABLE + 
			" set deleted = 1" +
			" where id = ?";
	
	/**
	 * Marks every item in the category, including ones already deleted, so the update count can
	 * exceed the number of visible items.
	 */
	private static final String deleteStockByCategoryIdQuery =
			"update " + DatabaseManager.STOCK_TABLE +
			" set deleted = 1" +
			" where stock_category_id = ?";
	
	/**
	 * Fourteen placeholders; insertStock binds them in this column order, and a mismatch would
	 * shift values into the wrong columns.
	 */
	private static final String insertStockQuery =
			"insert into " + DatabaseManager.STOCK_TABLE +
			" (id, stock_category_id, supplier_id, code, short_name, long_name, description, quantity, low_level, low_alert, price, tax_percentage, price_include_tax, deleted)" +
			" values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	
	private static final String updateStockQuery =
			"update " + DatabaseManager.STOCK_TABLE +
			" set stock_category_id = ?, supplier_id = ?, code = ?, short_name = ?, long_name = ?, description = ?, quantity = ?, low_level = ?, low_alert = ?, price = ?, tax_percentage = ?, price_include_tax = ?, deleted = ?" +
			" where id = ?";
	
	/**
	 * Soft delete of a single item by id.
	 */
	private static final String deleteStockQuery =
			"update " + DatabaseManager.STOCK_TABLE +
			" set deleted = 1" +
			" where id = ?";
	
	/**
	 * The quantity > 0 guard keeps stock from going negative: at quantity 1 the update sets 0 and
	 * affects one row, and a second call matches no row and affects none.
	 */
	private static final String decrementStockOnHandQuery =
			"update " + DatabaseManager.STOCK_TABLE + 
			" set quantity = quantity - 1" +
			" where id = ? and quantity > 0";
	
	/**
	 * Returns the short names of low-stock items in alphabetical order, or an empty list when none
	 * qualify.
	 */
	public static List<String> getLowLevelStock() throws Exception {
		List<String> lowStock = new ArrayList<>();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		
		try {
			conn = DatabaseManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(getLowLevelStockQuery);
			
			while (rs.next()) {
				lowStock.add(rs.getString(1));
			}
		} finally {
			// Closing happens in reverse order of opening, and the connection is released even
			// when the query throws.
			if (rs != null) { rs.close(); }
			if (stmt != null) { stmt.close(); }
			DatabaseManager.releaseConnection(conn);
		}
		
		return lowStock;
	}
	
	public static int getLowStockCount() throws Exception {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		int lowStockCount = 0;
		
		try {
			conn = DatabaseManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(getLowStockCountQuery);
			
			// A count query yields one row; the branch leaves the count at 0 if no row arrives.
			if (rs.next()) {
				lowStockCount = rs.getInt(1);
			}
		} finally {
			if (rs != null) { rs.close(); }
			if (stmt != null) { stmt.close(); }
			DatabaseManager.releaseConnection(conn);
		}
		
		return lowStockCount;
	}
	
	/**
	 * Builds one list model entry per category, each holding its own model of stock items. One
	 * category query runs, then one stock query per category on the same connection while the
	 * outer result set stays open.
	 */
	public static DefaultListModel<SlidingListChooserData<StockCategorySlidingListImp>> retrieveStockSlidingListCategories() throws Exception {
		DefaultListModel<SlidingListChooserData<StockCategorySlidingListImp>> listModel = new DefaultListModel<>();
		Connection conn = null;
		Statement stmt = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		
		try {
			conn = DatabaseManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(getStockCategoriesQuery);
			
			while (rs.next()) {
				SlidingListChooserData<StockCategorySlidingListImp> record = new SlidingListChooserData<>();
				// A fresh model per category keeps one category's items from leaking into the
				// next.
				DefaultListModel<StockSlidingListImp> stock = new DefaultListModel<>();
				
				record.setCategory(new StockCategorySlidingListImp());
				
				record.getCategory().setCategoryId(rs.getString(1));
				record.getCategory().setShortName(rs.getString(2));
				record.getCategory().setLongName(rs.getString(3));
				record.getCategory().setDescription(rs.getString(4));
				record.getCategory().setDeleted(rs.getBoolean(5));
				
				/*  build a list of stock belonging to this category  */
				try {
					// ps and rs2 are reused on each pass, so the inner finally must close them
					// before the next category is read.
					ps = conn.prepareStatement(getStockByCategoryIdQuery);
					ps.setString(1, record.getCategory().getCategoryId());
					rs2 = ps.executeQuery();
					
					while (rs2.next()) {
						StockSlidingListImp stockRec = new StockSlidingListImp();
						
						// Columns 1 to 14 follow the select order of getStockByCategoryIdQuery;
						// column 15 is the joined supplier name handled below.
						stockRec.setId(rs2.getString(1));
						stockRec.setCategoryId(rs2.getString(2));
						stockRec.setSupplierId(rs2.getString(3));
						stockRec.setCode(rs2.getString(4));
						stockRec.setShortName(rs2.getString(5));
						stockRec.setLongName(rs2.getString(6));
						stockRec.setDescription(rs2.getString(7));
						stockRec.setQuantity(rs2.getInt(8));
						stockRec.setLowLevel(rs2.getInt(9));
						stockRec.setLowAlert(rs2.getBoolean(10));
						stockRec.setPrice(rs2.getBigDecimal(11));
						stockRec.setTaxPercentage(rs2.getBigDecimal(12));
						stockRec.setPriceIncludeTax(rs2.getBoolean(13));
						stockRec.setDeleted(rs2.getBoolean(14));
						
						/*  when the stock has no associated supplier, the supplier
						 *  name is taken from the resource bundle - just a UI value
						 */
						if (rs2.getString(15) == null) {
							stockRec.setSupplierName(JeylaStudio.getResourceBundle().getString("stock.stockSupplierNoInfo"));
						} else {
							stockRec.setSupplierName(rs2.getString(15));
						}
						
						stock.addElement(stockRec);
					}
				} finally {
					// Only the per-category resources close here; the outer result set stays open
					// so the category loop can continue.
					if (rs2 != null) { rs2.close(); }
					if (ps != null) { ps.close(); }
				}
				
				/*  set the stock to the current stock category record  */
				record.setServices(stock);
				
				/*  add the stock category to the overall list  */
				listModel.addElement(record);
			}
		} finally {
			// Runs even when an inner stock query throws, so the connection is always released.
			if (rs != null) { rs.close(); }
			if (stmt != null) { stmt.close(); }
			DatabaseManager.releaseConnection(conn);
		}
		
		return listModel;
	}
	
	/**
	 * Get all stock categories
	 * 
	 * @return the list of all stock categories
	 * @throws Exception
	 */
	public static List<StockCategory> getStockCategories() throws Exception {
		List<StockCategory> stockCategories = new ArrayList<>();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		
		try {
			conn = DatabaseManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(getStockCategoriesQuery);
			
			while (rs.next()) {
				// Each row becomes a new StockCategory; only non-deleted categories arrive,
				// ordered by long name.
				StockCategory record = new StockCategory();
				
				record.setCategoryId(rs.getString(1));
				record.setShortName(rs.getString(2));
				record.setLongName(rs.getString(3));
				record.setDescription(rs.getString(4));
				record.setDeleted(rs.getBoolean(5));
				
				stockCategories.add(record);
			}
		} finally {
			if (rs != null) { rs.close(); }
			if (stmt != null) { stmt.close(); }
			DatabaseManager.releaseConnection(conn);
		}
		
		return stockCategories;
	}
	
	/**
	 * Returns all non-deleted items across every category, ordered by long name, without supplier
	 * names.
	 */
	public static List<Stock> getStock() throws Exception {
		List<Stock> stock = new ArrayList<>();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		
		try {
			conn = DatabaseManager.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(getStockQuery);
			
			while (rs.next()) {
				Stock stockRec = new Stock();
				
				stockRec.setId(rs.getString(1));
				stockRec.setCategoryId(rs.getString(2));
				// An item without a supplier gets '' here, not null, because of the case
				// expression in the query.
				stockRec.setSupplierId(rs.getString(3));
				stockRec.setCode(rs.getString(4));
				stockRec.setShortName(rs.getString(5));
				stockRec.setLongName(rs.getString(6));
				stockRec.setDescription(rs.getString(7));
				stockRec.setQuantity(rs.getInt(8));
				stockRec.setLowLevel(rs.getInt(9));
				stockRec.setLowAlert(rs.getBoolean(10));
				stockRec.setPrice(rs.getBigDecimal(11));
				stockRec.setTaxPercentage(rs.getBigDecimal(12));
				stockRec.setPriceIncludeTax(rs.getBoolean(13));
				stockRec.setDeleted(rs.getBoolean(14));
				stock.add(stockRec);
			}
		} finally {
			if (rs != null) { rs.close(); }
			if (stmt != null) { stmt.close(); }
			DatabaseManager.releaseConnection(conn);
		}
		
		return stock;
	}
	
	/**
	 * Get stock by id
	 * @param stockId the stock id to retrieve 
	 * @return returns the stock for the id passed in 
	 */
	public static Stock getStockById(String stockId) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Created before the query runs, so an unknown id returns this empty Stock rather than
		// null; callers cannot tell a missing item by a null check.
		Stock stockRec = new Stock();
		
		try {
			conn = DatabaseManager.getConnection();
			ps = conn.prepareStatement(getStockById);
			ps.setString(1, stockId);
			
			rs = ps.executeQuery();
			
			// The counter is incremented before each read, so the first read uses column 1, as
			// JDBC numbering starts at 1.
			int index = 0;
			if (rs.next()) {
				index = index +1 ; stockRec.setId(rs.getString(index));
				index = index +1 ; stockRec.setCategoryId(rs.getString(index));
				index = index +1 ; stockRec.setSupplierId(rs.getString(index));
				index = index +1 ; stockRec.setCode(rs.getString(index));
				index = index +1 ; stockRec.setShortName(rs.getString(index));
				index = index +1 ; stockRec.setLongName(rs.getString(index));
				index = index +1 ; stockRec.setDescription(rs.getString(index));
				index = index +1 ; stockRec.setQuantity(rs.getInt(index));
				index = index +1 ; stockRec.setLowLevel(rs.getInt(index));
				index = index +1 ; stockRec.setLowAlert(rs.getBoolean(index));
				index = index +1 ; stockRec.setPrice(rs.getBigDecimal(index));
				index = index +1 ; stockRec.setTaxPercentage(rs.getBigDecimal(index));
				index = index +1 ; stockRec.setPriceIncludeTax(rs.getBoolean(index));
				index = index +1 ; stockRec.setDeleted(rs.getBoolean(index));
			}
		} finally {
			if (rs != null) { rs.close(); }
			if (ps != null) { ps.close(); }
			DatabaseManager.releaseConnection(conn);
		}
		
		return stockRec;
	}
	
	/**
	 * Insert the stock category
	 * @param category the category to insert
	 * @throws Exception
	 */
	public static void insertStockCategory(StockCategory category) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		
		// Incremented before each bind, so placeholders are filled 1 through 5 in the insert's
		// column order.
		int index = 0;
		
		try {
			conn = DatabaseManager.getConnection();
			ps = conn.prepareStatement(insertStockCategoryQuery);
			index = index + 1; ps.setString(index, category.getCategoryId());
			index = index + 1; ps.setString(index, category.getShortName());
			index = index + 1; ps.setString(index, category.getLongName());
			index = index + 1; ps.setString(index, category.getDescription());
			index = index + 1; ps.setBoolean(index, category.getDeleted());
			
			// A duplicate id fails here if the table enforces a unique key, and the exception
			// reaches the caller after the finally block runs.
			ps.executeUpdate();
		} finally {
			if (ps != null) { ps.close(); }
			DatabaseManager.releaseConnection(conn);
		}
	}
	
	/**
	 * Update the stock category
	 * @param stockCategory the category to update
	 * @throws Exception
	 */
	public static void updatetStockCategory(StockCategory stockCategory) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		
		try {
			conn = DatabaseManager.getConnection();
			ps = conn.prepareStatement(updateStockCategoryQuery);
			// Bind order follows the SET clause; the category id goes last because it fills the
			// where placeholder.
			ps.setString(1, stockCategory.getShortName());
			ps.setString(2, stockCategory.getLongName());
			ps.setString(3, stockCategory.getDescription());
			ps.setBoolean(4, stockCategory.getDeleted());
			ps.setString(5, stockCategory.getCategoryId());
			
			ps.executeUpdate();
		} finally {
			if (ps != null) { ps.close(); }
			DatabaseManager.releaseConnection(conn);
		}
	}
	
	/**
	 * Get the count of the stock in the passed in category id
	 * @param categoryId the category id to check
	 * @return the count of how many stock items exist in the category
	 * @throws Exception
	 */
	public static int getCategoryStockCount(String categoryId) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			conn = DatabaseManager.getConnection();
			ps = conn.prepareStatement(getCategoryStockCountQuery);
			ps.setString(1, categoryId);

			rs = ps.executeQuery();

			// A count query returns one row, so the else branch returning 0 is only a fallback.
			if (rs.next()) {
				return rs.getInt(1);
			} else {
				return 0;
			}
		} finally {
			if (rs != null) { rs.close(); }
			if (ps != null) { ps.close(); }
			// Runs after the return value is computed, so the count is returned with resources
			// already closed.
			DatabaseManager.releaseConnection(conn);  
		}
	}
	
	/**
	 * Delete the stock category
	 * 
	 * @param categoryId the category id associated to the stock category
	 * @return must either be 1 (success) or 0 (failure)
	 * @throws Exception
	 */
	public static int deleteStockCategory(String categoryId) throws Exception  {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = DatabaseManager.getConnection();
			ps = conn.prepareStatement(deleteStockCategoryQuery);
			ps.setString(1, categoryId);

			// Returns the affected row count: 1 when the id exists, even if the row was already
			// deleted, and 0 for an unknown id.
			return ps.executeUpdate();
		} finally {
			if (ps != null) { ps.close(); }
			DatabaseManager.releaseConnection(conn);
		}
	}
	
	/**
	 * Delete the stock from the stock table via category id
	 * 
	 * @param categoryId the category id associated to the stock category
	 * @return the number of stock rows marked as deleted
	 * @throws Exception
	 */
	public static int deleteStockByCategoryId(String categoryId) throws Exception  {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = DatabaseManager.getConnection();
			ps = conn.prepareStatement(deleteStockByCategoryIdQuery);
			ps.setString(1, categoryId);

			// Returns how many item rows were marked, which can be 0 for an empty category.
			return ps.executeUpdate();
		} finally {
			if (ps != null) { ps.close(); }
			DatabaseManager.releaseConnection(conn);
		}
	}
	
	/**
	 * Insert the stock
	 * @param stock the stock to insert
	 * @throws Exception
	 */
	public static void insertStock(Stock stock) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		
		int index = 0;
		
		try {
			conn = DatabaseManager.getConnection();
			ps = conn.prepareStatement(insertStockQuery);
			
			// The stock id comes from the caller and is written as given.
			index = index + 1; ps.setString(index, stock.getId());
			index = index + 1; ps.setString(index, stock.getCategoryId());
			
			/* we can't just insert a blank string for a Foreign Key, we have to insert null */
			if (stock.getSupplierId().equals("")) {
				// getSupplierId must not be null, since equals is called on it; only an empty
				// string selects the NULL branch.
				index = index + 1; ps.setNull(index, Types.CHAR);
			} else {
				index = index + 1; ps.setString(index, stock.getSupplierId());
			}
			
			// Index is now 3 whichever branch ran, so the remaining columns keep their positions.
			index = index + 1; ps.setString(index, stock.getCode());
			index = index + 1; ps.setString(index, stock.getShortName());
			index = index + 1; ps.setString(index, stock.getLongName());
			index = index + 1; ps.setString(index, stock.getDescription());
			index = index + 1; ps.setInt(index, stock.getQuantity());
			index = index + 1; ps.setInt(index, stock.getLowLevel());
			index = index + 1; ps.setBoolean(index, stock.getLowAlert());
			index = index + 1; ps.setBigDecimal(index, stock.getPrice());
			index = index + 1; ps.setBigDecimal(index, stock.getTaxPercentage());
			index = index + 1; ps.setBoolean(index, stock.getPriceIncludeTax());
			index = index + 1; ps.setBoolean(index, stock.getDeleted());
			
			// The insert affects one row on success; the row count is not returned to the caller.
			ps.executeUpdate();
		} finally {
			if (ps != null) { ps.close(); }
			DatabaseManager.releaseConnection(conn);
		}
	}
	
	/**
	 * Update the stock
	 * @param stock the stock to update
	 * @throws Exception
	 */
	public static void updateStock(Stock stock) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		
		int index = 0;
		
		try {
			conn = DatabaseManager.getConnection();
			ps = conn.prepareStatement(updateStockQuery);
			// Every column except id is rewritten, so the caller must pass a fully filled Stock or
			// fields left unset overwrite stored values.
			index = index + 1; ps.setString(index, stock.getCategoryId());
			
			/* we can't just insert a blank string for a Foreign Key, we have to insert null */
			if (stock.getSupplierId().equals("")) {
				index = index + 1; ps.setNull(index, Types.CHAR);
			} else {
				index = index + 1; ps.setString(index, stock.getSupplierId());
			}
			
			// Both supplier branches advance the index by one, keeping code at position 3.
			index = index + 1; ps.setString(index, stock.getCode());
			index = index + 1; ps.setString(index, stock.getShortName());
			index = index + 1; ps.setString(index, stock.getLongName());
			index = index + 1; ps.setString(index, stock.getDescription());
			index = index + 1; ps.setInt(index, stock.getQuantity());
			index = index + 1; ps.setInt(index, stock.getLowLevel());
			index = index + 1; ps.setBoolean(index, stock.getLowAlert());
			index = index + 1; ps.setBigDecimal(index, stock.getPrice());
			index = index + 1; ps.setBigDecimal(index, stock.getTaxPercentage());
			index = index + 1; ps.setBoolean(index, stock.getPriceIncludeTax());
			index = index + 1; ps.setBoolean(index, stock.getDeleted());
			// The id fills the fourteenth placeholder, the where clause, after the thirteen SET
			// values.
			index = index + 1; ps.setString(index, stock.getId());

			// An unknown id updates no row and raises no error, because the count is discarded.
			ps.executeUpdate();
		} finally {
			if (ps != null) { ps.close(); }
			DatabaseManager.releaseConnection(conn);
		}
	}
	
	/**
	 * Delete the stock from the stock table via stock id
	 * 
	 * @param stockId the stock id to delete
	 * @return must either be 1 (success) or 0 (failure)
	 * @throws Exception
	 */
	public static int deleteStock(String stockId) throws Exception  {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = DatabaseManager.getConnection();
			ps = conn.prepareStatement(deleteStockQuery);
			ps.setString(1, stockId);

			// Returns 1 when the id exists, even if the row was already deleted, and 0 when no row
			// has that id.
			return ps.executeUpdate();
		} finally {
			if (ps != null) { ps.close(); }
			DatabaseManager.releaseConnection(conn);
		}
	}
	
	/**
	 * Decrement the stock quantity on hand for the stock id passed in
	 * @param stockId the stock id to decrement the quantity on hand
	 * @return must either be 1 (success) or 0 (failure)
	 * @throws Exception
	 */
	public static int decrementStockOnHand(String stockId) throws Exception  {
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = DatabaseManager.getConnection();
			ps = conn.prepareStatement(decrementStockOnHandQuery);
			ps.setString(1, stockId);

			// Returns 0 both when the id is unknown and when quantity is already 0, so a 0 result
			// does not tell the two apart.
			return ps.executeUpdate();
		} finally {
			if (ps != null) { ps.close(); }
			DatabaseManager.releaseConnection(conn);
		}
	}
}
