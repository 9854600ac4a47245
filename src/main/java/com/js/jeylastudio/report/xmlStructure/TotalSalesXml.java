/*
 * Collects every label and figure of a total sales report as strings, alongside a Properties
 * object, and exposes them as a JAXP Source. The values form four blocks: a sales summary, a
 * payment breakdown grid of three rows by seven columns, a sales-by-category table, and two
 * footnotes. Each block has label fields for display text and data fields for figures. No value is
 * parsed or added up here, so every total and net figure is exactly what the caller set. A caller
 * fills the fields through the setters and then calls getSource, which builds the SAXSource that a
 * SAX consumer reads from.
 */
package com.js.jeylastudio.report.xmlStructure;

import com.js.jeylastudio.report.model.Properties;
import com.js.jeylastudio.report.xmlReader.TotalSalesXmlReader;
import com.js.jeylastudio.report.xmlReader.XmlInputSource;

import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;

public class TotalSalesXml {
	
	/**
	 * Stored only for callers of getProperties; no code in this class reads it.
	 */
	private Properties properties;	

	/**
	 * Report heading text; the period label sits beside data_periodFrom and data_periodTo, which
	 * hold the two ends of the range.
	 */
	private String labels_appTitle;
	private String labels_reportTitle;
	private String labels_reportPeriod;
	/**
	 * Labels for the sales summary in display order: gross, refunds, issued vouchers, expired
	 * vouchers and net. The data_sales_ fields further down follow the same order.
	 */
	private String labels_sales_gross;
	private String labels_sales_refunds;
	private String labels_sales_issuedVouchers;
	private String labels_sales_expiredVouchers;
	private String labels_sales_net;	
	
	/**
	 * Footnote text tied by name to gross sales and issued vouchers. Neither footnote has a data
	 * field of its own.
	 */
	private String labels_footnotes_grossSales;
	private String labels_footnotes_issuedVouchers;
	
	/**
	 * Labels for the breakdown grid: a title, six payment-method column names plus a total column
	 * (cash through total), then the three row names sales, refunds and tips. The 21
	 * data_breakdown_ cells below pair with them as row by column.
	 */
	private String labels_breakdown_title;
	private String labels_breakdown_cash;
	private String labels_breakdown_credit;
	private String labels_breakdown_debit;
	private String labels_breakdown_voucherRedeem;
	private String labels_breakdown_voucherIssue;
	private String labels_breakdown_cheque;
	private String labels_breakdown_total;
	private String labels_breakdown_sales;
	private String labels_breakdown_refunds;
	private String labels_breakdown_tips;

	
	/**
	 * Labels for the category table: a title, then services, products, vouchers and total,
	 * matching the four data_categories_ fields.
	 */
	private String labels_categories_title;
	private String labels_categories_services;
	private String labels_categories_products;
	private String labels_categories_vouchers;
	private String labels_categories_total;
	

	/**
	 * Period ends are plain strings, not dates, so nothing checks their format or that periodFrom
	 * comes before periodTo.
	 */
	private String data_periodFrom;
	private String data_periodTo;
	private String data_sales_gross;
	/**
	 * Tax is the one sales figure with no matching labels_sales_ field in this class.
	 */
	private String data_sales_tax;
	private String data_sales_refunds;
	private String data_sales_issuedVouchers;
	private String data_sales_expiredVouchers;
	/**
	 * Net is stored, not worked out from the figures above it. For example, setting gross to
	 * "100.00" and refunds to "10.00" leaves net null until setData_sales_net is called.
	 */
	private String data_sales_net;	

	/**
	 * Sales row of the breakdown grid, one cell per column in the same order as the column labels.
	 * The total cell is set like any other cell and is not summed from the six method cells.
	 */
	private String data_breakdown_sales_cash;
	private String data_breakdown_sales_credit;
	private String data_breakdown_sales_debit;
	private String data_breakdown_sales_voucherRedeem;
	private String data_breakdown_sales_voucherIssue;
	private String data_breakdown_sales_cheque;
	private String data_breakdown_sales_total;
	
	/**
	 * Refunds row, in the same seven-column order as the sales row; its total is likewise a stored
	 * value.
	 */
	private String data_breakdown_refunds_cash;
	private String data_breakdown_refunds_credit;
	private String data_breakdown_refunds_debit;
	private String data_breakdown_refunds_voucherRedeem;
	private String data_breakdown_refunds_voucherIssue;
	private String data_breakdown_refunds_cheque;	
	private String data_breakdown_refunds_total;
	
	/**
	 * Tips row, again cash, credit, debit, voucherRedeem, voucherIssue, cheque, total. Adding a
	 * payment method means adding a label field and one data field in each of the three rows, plus
	 * their accessors.
	 */
	private String data_breakdown_tips_cash;
	private String data_breakdown_tips_credit;
	private String data_breakdown_tips_debit;
	private String data_breakdown_tips_voucherRedeem;
	private String data_breakdown_tips_voucherIssue;
	private String data_breakdown_tips_cheque;	
	private String data_breakdown_tips_total;

	/**
	 * Category figures; as with the breakdown, the total is whatever the caller sets, whether or
	 * not it equals services plus products plus vouchers.
	 */
	private String data_categories_services;
	private String data_categories_products;
	private String data_categories_vouchers;
	private String data_categories_total;
	
	
	/**
	 * Leaves properties and every String field null. Any field the caller never sets stays null
	 * when getSource is called.
	 */
	public TotalSalesXml() {
		
	}

	/**
	 * A new TotalSalesXmlReader is built on every call, so each returned Source is separate.
	 * SAXSource takes an XMLReader and an InputSource, which these two types therefore are.
	 * Passing this gives the input source the whole object rather than a file or stream.
	 */
	public Source getSource() {
		return (new SAXSource(new TotalSalesXmlReader(), new XmlInputSource(this)));
	}
	
	
	//GETTERS AND SETTERS:
	
	public Properties getProperties() {
		return properties;
	}
	/**
	 * This accessor and every one below it only read or write the field, with no check for null,
	 * blank or badly formed text.
	 */
	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	public String getLabels_appTitle() {
		return labels_appTitle;
	}
	public void setLabels_appTitle(String labels_appTitle) {
		this.labels_appTitle = labels_appTitle;
	}

	public String getLabels_reportTitle() {
		return labels_reportTitle;
	}
	public void setLabels_reportTitle(String labels_reportTitle) {
		this.labels_reportTitle = labels_reportTitle;
	}

	public String getLabels_reportPeriod() {
		return labels_reportPeriod;
	}
	public void setLabels_reportPeriod(String labels_reportPeriod) {
		this.labels_reportPeriod = labels_reportPeriod;
	}

	/**
	 * Sales summary label accessors, in the same order as their fields.
	 */
	public String getLabels_sales_gross() {
		return labels_sales_gross;
	}
	public void setLabels_sales_gross(String labels_sales_gross) {
		this.labels_sales_gross = labels_sales_gross;
	}

	public String getLabels_sales_refunds() {
		return labels_sales_refunds;
	}
	public void setLabels_sales_refunds(String labels_sales_refunds) {
		this.labels_sales_refunds = labels_sales_refunds;
	}

	public String getLabels_sales_issuedVouchers() {
		return labels_sales_issuedVouchers;
	}
	public void setLabels_sales_issuedVouchers(String labels_sales_issuedVouchers) {
		this.labels_sales_issuedVouchers = labels_sales_issuedVouchers;
	}

	public String getLabels_sales_expiredVouchers() {
		return labels_sales_expiredVouchers;
	}
	public void setLabels_sales_expiredVouchers(String labels_sales_expiredVouchers) {
		this.labels_sales_expiredVouchers = labels_sales_expiredVouchers;
	}

	public String getLabels_sales_net() {
		return labels_sales_net;
	}
	public void setLabels_sales_net(String labels_sales_net) {
		this.labels_sales_net = labels_sales_net;
	}

	/**
	 * Breakdown label accessors: the title, then the seven column labels, then the three row
	 * labels.
	 */
	public String getLabels_breakdown_title() {
		return labels_breakdown_title;
	}
	public void setLabels_breakdown_title(String labels_breakdown_title) {
		this.labels_breakdown_title = labels_breakdown_title;
	}

	public String getLabels_breakdown_cash() {
		return labels_breakdown_cash;
	}
	public void setLabels_breakdown_cash(String labels_breakdown_cash) {
		this.labels_breakdown_cash = labels_breakdown_cash;
	}

	public String getLabels_breakdown_credit() {
		return labels_breakdown_credit;
	}
	public void setLabels_breakdown_credit(String labels_breakdown_credit) {
		this.labels_breakdown_credit = labels_breakdown_credit;
	}

	public String getLabels_breakdown_debit() {
		return labels_breakdown_debit;
	}
	public void setLabels_breakdown_debit(String labels_breakdown_debit) {
		this.labels_breakdown_debit = labels_breakdown_debit;
	}

	public String getLabels_breakdown_voucherRedeem() {
		return labels_breakdown_voucherRedeem;
	}
	public void setLabels_breakdown_voucherRedeem(String labels_breakdown_voucherRedeem) {
		this.labels_breakdown_voucherRedeem = labels_breakdown_voucherRedeem;
	}

	public String getLabels_breakdown_voucherIssue() {
		return labels_breakdown_voucherIssue;
	}
	public void setLabels_breakdown_voucherIssue(String labels_breakdown_voucherIssue) {
		this.labels_breakdown_voucherIssue = labels_breakdown_voucherIssue;
	}

	public String getLabels_breakdown_cheque() {
		return labels_breakdown_cheque;
	}
	public void setLabels_breakdown_cheque(String labels_breakdown_cheque) {
		this.labels_breakdown_cheque = labels_breakdown_cheque;
	}

	public String getLabels_breakdown_total() {
		return labels_breakdown_total;
	}
	public void setLabels_breakdown_total(String labels_breakdown_total) {
		this.labels_breakdown_total = labels_breakdown_total;
	}

	public String getLabels_breakdown_sales() {
		return labels_breakdown_sales;
	}
	public void setLabels_breakdown_sales(String labels_breakdown_sales) {
		this.labels_breakdown_sales = labels_breakdown_sales;
	}

	public String getLabels_breakdown_refunds() {
		return labels_breakdown_refunds;
	}
	public void setLabels_breakdown_refunds(String labels_breakdown_refunds) {
		this.labels_breakdown_refunds = labels_breakdown_refunds;
	}

	public String getLabels_breakdown_tips() {
		return labels_breakdown_tips;
	}
	public void setLabels_breakdown_tips(String labels_breakdown_tips) {
		this.labels_breakdown_tips = labels_breakdown_tips;
	}

	/**
	 * Category label accessors; title first, then the three categories and the total.
	 */
	public String getLabels_categories_title() {
		return labels_categories_title;
	}
	public void setLabels_categories_title(String labels_categories_title) {
		this.labels_categories_title = labels_categories_title;
	}

	public String getLabels_categories_services() {
		return labels_categories_services;
	}
	public void setLabels_categories_services(String labels_categories_services) {
		this.labels_categories_services = labels_categories_services;
	}

	public String getLabels_categories_products() {
		return labels_categories_products;
	}
	public void setLabels_categories_products(String labels_categories_products) {
		this.labels_categories_products = labels_categories_products;
	}

	public String getLabels_categories_vouchers() {
		return labels_categories_vouchers;
	}
	public void setLabels_categories_vouchers(String labels_categories_vouchers) {
		this.labels_categories_vouchers = labels_categories_vouchers;
	}

	public String getLabels_categories_total() {
		return labels_categories_total;
	}
	public void setLabels_categories_total(String labels_categories_total) {
		this.labels_categories_total = labels_categories_total;
	}

	/**
	 * Footnote accessors come after the categories here even though their fields are declared
	 * earlier; accessor order has no effect on behaviour.
	 */
	public String getLabels_footnotes_grossSales() {
		return labels_footnotes_grossSales;
	}
	public void setLabels_footnotes_grossSales(String labels_footnotes_grossSales) {
		this.labels_footnotes_grossSales = labels_footnotes_grossSales;
	}

	public String getLabels_footnotes_issuedVouchers() {
		return labels_footnotes_issuedVouchers;
	}
	public void setLabels_footnotes_issuedVouchers(String labels_footnotes_issuedVouchers) {
		this.labels_footnotes_issuedVouchers = labels_footnotes_issuedVouchers;
	}

	/**
	 * Data accessors start here, beginning with the two period strings.
	 */
	public String getData_periodFrom() {
		return data_periodFrom;
	}
	public void setData_periodFrom(String data_periodFrom) {
		this.data_periodFrom = data_periodFrom;
	}

	public String getData_periodTo() {
		return data_periodTo;
	}
	public void setData_periodTo(String data_periodTo) {
		this.data_periodTo = data_periodTo;
	}

	/**
	 * Sales summary data in field order, including the tax value that has no label accessor.
	 */
	public String getData_sales_gross() {
		return data_sales_gross;
	}
	public void setData_sales_gross(String data_sales_gross) {
		this.data_sales_gross = data_sales_gross;
	}

	public String getData_sales_tax() {
		return data_sales_tax;
	}
	public void setData_sales_tax(String data_sales_tax) {
		this.data_sales_tax = data_sales_tax;
	}

	public String getData_sales_refunds() {
		return data_sales_refunds;
	}
	public void setData_sales_refunds(String data_sales_refunds) {
		this.data_sales_refunds = data_sales_refunds;
	}

	public String getData_sales_issuedVouchers() {
		return data_sales_issuedVouchers;
	}
	public void setData_sales_issuedVouchers(String data_sales_issuedVouchers) {
		this.data_sales_issuedVouchers = data_sales_issuedVouchers;
	}

	public String getData_sales_expiredVouchers() {
		return data_sales_expiredVouchers;
	}
	public void setData_sales_expiredVouchers(String data_sales_expiredVouchers) {
		this.data_sales_expiredVouchers = data_sales_expiredVouchers;
	}

	/**
	 * Returns the stored net string, or null if it was never set; no fallback is computed from the
	 * other sales figures.
	 */
	public String getData_sales_net() {
		return data_sales_net;
	}
	public void setData_sales_net(String data_sales_net) {
		this.data_sales_net = data_sales_net;
	}

	/**
	 * Breakdown data accessors run row by row, sales first, each row in column order ending with
	 * its total.
	 */
	public String getData_breakdown_sales_cash() {
		return data_breakdown_sales_cash;
	}
	public void setData_breakdown_sales_cash(String data_breakdown_sales_cash) {
		this.data_breakdown_sales_cash = data_breakdown_sales_cash;
	}

	public String getData_breakdown_sales_credit() {
		return data_breakdown_sales_credit;
	}
	public void setData_breakdown_sales_credit(String data_breakdown_sales_credit) {
		this.data_breakdown_sales_credit = data_breakdown_sales_credit;
	}

	public String getData_breakdown_sales_debit() {
		return data_breakdown_sales_debit;
	}
	public void setData_breakdown_sales_debit(String data_breakdown_sales_debit) {
		this.data_breakdown_sales_debit = data_breakdown_sales_debit;
	}

	public String getData_breakdown_sales_voucherRedeem() {
		return data_breakdown_sales_voucherRedeem;
	}
	public void setData_breakdown_sales_voucherRedeem(String data_breakdown_sales_voucherRedeem) {
		this.data_breakdown_sales_voucherRedeem = data_breakdown_sales_voucherRedeem;
	}

	public String getData_breakdown_sales_voucherIssue() {
		return data_breakdown_sales_voucherIssue;
	}
	public void setData_breakdown_sales_voucherIssue(String data_breakdown_sales_voucherIssue) {
		this.data_breakdown_sales_voucherIssue = data_breakdown_sales_voucherIssue;
	}

	public String getData_breakdown_sales_cheque() {
		return data_breakdown_sales_cheque;
	}
	public void setData_breakdown_sales_cheque(String data_breakdown_sales_cheque) {
		this.data_breakdown_sales_cheque = data_breakdown_sales_cheque;
	}

	public String getData_breakdown_sales_total() {
		return data_breakdown_sales_total;
	}
	public void setData_breakdown_sales_total(String data_breakdown_sales_total) {
		this.data_breakdown_sales_total = data_breakdown_sales_total;
	}

	/**
	 * Refunds row accessors, matching the sales row column for column.
	 */
	public String getData_breakdown_refunds_cash() {
		return data_breakdown_refunds_cash;
	}
	public void setData_breakdown_refunds_cash(String data_breakdown_refunds_cash) {
		this.data_breakdown_refunds_cash = data_breakdown_refunds_cash;
	}

	public String getData_breakdown_refunds_credit() {
		return data_breakdown_refunds_credit;
	}
	public void setData_breakdown_refunds_credit(String data_breakdown_refunds_credit) {
		this.data_breakdown_refunds_credit = data_breakdown_refunds_credit;
	}

	public String getData_breakdown_refunds_debit() {
		return data_breakdown_refunds_debit;
	}
	public void setData_breakdown_refunds_debit(String data_breakdown_refunds_debit) {
		this.data_breakdown_refunds_debit = data_breakdown_refunds_debit;
	}

	public String getData_breakdown_refunds_voucherRedeem() {
		return data_breakdown_refunds_voucherRedeem;
	}
	public void setData_breakdown_refunds_voucherRedeem(String data_breakdown_refunds_voucherRedeem) {
		this.data_breakdown_refunds_voucherRedeem = data_breakdown_refunds_voucherRedeem;
	}

	public String getData_breakdown_refunds_voucherIssue() {
		return data_breakdown_refunds_voucherIssue;
	}
	public void setData_breakdown_refunds_voucherIssue(String data_breakdown_refunds_voucherIssue) {
		this.data_breakdown_refunds_voucherIssue = data_breakdown_refunds_voucherIssue;
	}

	public String getData_breakdown_refunds_cheque() {
		return data_breakdown_refunds_cheque;
	}
	public void setData_breakdown_refunds_cheque(String data_breakdown_refunds_cheque) {
		this.data_breakdown_refunds_cheque = data_breakdown_refunds_cheque;
	}

	public String getData_breakdown_refunds_total() {
		return data_breakdown_refunds_total;
	}
	public void setData_breakdown_refunds_total(String data_breakdown_refunds_total) {
		this.data_breakdown_refunds_total = data_breakdown_refunds_total;
	}

	/**
	 * Tips row accessors, the last of the three breakdown rows.
	 */
	public String getData_breakdown_tips_cash() {
		return data_breakdown_tips_cash;
	}
	public void setData_breakdown_tips_cash(String data_breakdown_tips_cash) {
		this.data_breakdown_tips_cash = data_breakdown_tips_cash;
	}

	public String getData_breakdown_tips_credit() {
		return data_breakdown_tips_credit;
	}
	public void setData_breakdown_tips_credit(String data_breakdown_tips_credit) {
		this.data_breakdown_tips_credit = data_breakdown_tips_credit;
	}

	public String getData_breakdown_tips_debit() {
		return data_breakdown_tips_debit;
	}
	public void setData_breakdown_tips_debit(String data_breakdown_tips_debit) {
		this.data_breakdown_tips_debit = data_breakdown_tips_debit;
	}

	public String getData_breakdown_tips_voucherRedeem() {
		return data_breakdown_tips_voucherRedeem;
	}
	public void setData_breakdown_tips_voucherRedeem(String data_breakdown_tips_voucherRedeem) {
		this.data_breakdown_tips_voucherRedeem = data_breakdown_tips_voucherRedeem;
	}

	public String getData_breakdown_tips_voucherIssue() {
		return data_breakdown_tips_voucherIssue;
	}
	public void setData_breakdown_tips_voucherIssue(String data_breakdown_tips_voucherIssue) {
		this.data_breakdown_tips_voucherIssue = data_breakdown_tips_voucherIssue;
	}

	public String getData_breakdown_tips_cheque() {
		return data_breakdown_tips_cheque;
	}
	public void setData_breakdown_tips_cheque(String data_breakdown_tips_cheque) {
		this.data_breakdown_tips_cheque = data_breakdown_tips_cheque;
	}

	/**
	 * The tips total is returned as stored, like the sales and refunds totals.
	 */
	public String getData_breakdown_tips_total() {
		return data_breakdown_tips_total;
	}
	public void setData_breakdown_tips_total(String data_breakdown_tips_total) {
		this.data_breakdown_tips_total = data_breakdown_tips_total;
	}

	/**
	 * Category data accessors close the class, in the same order as the category labels.
	 */
	public String getData_categories_services() {
		return data_categories_services;
	}
	public void setData_categories_services(String data_categories_services) {
		this.data_categories_services = data_categories_services;
	}

	public String getData_categories_products() {
		return data_categories_products;
	}
	public void setData_categories_products(String data_categories_products) {
		this.data_categories_products = data_categories_products;
	}

	public String getData_categories_vouchers() {
		return data_categories_vouchers;
	}
	public void setData_categories_vouchers(String data_categories_vouchers) {
		this.data_categories_vouchers = data_categories_vouchers;
	}

	/**
	 * Returns the category total exactly as set, or null if it was never set.
	 */
	public String getData_categories_total() {
		return data_categories_total;
	}
	public void setData_categories_total(String data_categories_total) {
		this.data_categories_total = data_categories_total;
	}

}
