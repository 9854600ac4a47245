/*
 * Holds what is needed to record a refund against a sale as a TxnHeader message with the fixed
 * code 202. It carries the refund Invoice, item identifiers and descriptions, the staff id, a
 * reason, an integer-keyed BigDecimal breakdown, cash rounding and a stock-refund flag. The
 * constructor copies each argument into a field without checks, and refundDate is stamped from the
 * local clock when the object is created. Every field has a public setter, so the message stays
 * mutable until it is consumed.
 */
package com.js.jeylastudio.txnmsg;

import com.js.jeylastudio.data.Invoice;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Map;

public class TxnNewRefund extends TxnHeader {

	private Invoice refundSaleInvoice;
	private String itemOrigSaleId;
	private String itemDesc;
	private String itemFullDesc;
	private String itemId;
	private String staffId;
	private String reason;
	/**
	 * The map reference is stored as given, so later changes the caller makes to it show through
	 * getBreakdown().
	 */
	private Map<Integer, BigDecimal> breakdown;
	private BigDecimal cashRounding;
	private boolean isStockRefund;
	/**
	 * Taken from LocalDateTime.now() with the system default clock and time zone at construction;
	 * setRefundDate overrides it.
	 */
	private LocalDateTime refundDate = LocalDateTime.now();

	public TxnNewRefund(Invoice refundSaleInvoice, String itemSaleRefundId, String staffId, String reason,
			Map<Integer, BigDecimal> breakDown, boolean isStockRefund, String itemDesc, String itemFullDesc,
			String itemOrigSaleId, BigDecimal cashRounding) {
		super((short) 202);
		this.refundSaleInvoice = refundSaleInvoice;
		this.itemOrigSaleId = itemSaleRefundId;
		this.staffId = staffId;
		this.reason = reason;
		this.breakdown = breakDown;
		this.isStockRefund = isStockRefund;
		this.itemId = itemOrigSaleId;
		this.itemDesc = itemDesc;
		this.itemFullDesc = itemFullDesc;
		this.cashRounding = cashRounding;
	}

	public Invoice getRefundSaleInvoice() {
		return refundSaleInvoice;
	}

	public String getItemOrigSaleId() {
		return itemOrigSaleId;
	}

	public String getStaffId() {
		return staffId;
	}

	public String getReason() {
		return reason;
	}

	public Map<Integer, BigDecimal> getBreakdown() {
		return breakdown;
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemDesc() {
		return itemDesc;
	}

	public String getItemFullDesc() {
		return itemFullDesc;
	}

	public BigDecimal getCashRounding() {
		return cashRounding;
	}

	public boolean isIsStockRefund() {
		return isStockRefund;
	}

	public void setRefundSaleInvoice(Invoice refundSaleInvoice) {
		this.refundSaleInvoice = refundSaleInvoice;
	}

	public void setItemOrigSaleId(String itemOrigSaleId) {
		this.itemOrigSaleId = itemOrigSaleId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setBreakdown(Map<Integer, BigDecimal> breakdown) {
		this.breakdown = breakdown;
	}

	public void setIsStockRefund(boolean isStockRefund) {
		this.isStockRefund = isStockRefund;
	}

	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}

	public void setItemFullDesc(String itemFullDesc) {
		this.itemFullDesc = itemFullDesc;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setCashRounding(BigDecimal cashRounding) {
		this.cashRounding = cashRounding;
	}

	public LocalDateTime getRefundDate() {
		return refundDate;
	}

	public void setRefundDate(LocalDateTime invoiceDate) {
		this.refundDate = invoiceDate;
	}

	@Override
	public String toString() {
		// cashRounding and refundDate are dereferenced with toString(), so either being null
		// throws NullPointerException, while the other fields print "null"; breakdown, itemDesc
		// and itemFullDesc do not appear in the output.
		return String.format(
				"%s, refund sale invoice=%s, item sale refund id=%s, staff id:%s, item id:%s, reason:%s, isStockRefund:%s cashRounding:%s saleDate=%s",
				getTxnId(), this.refundSaleInvoice, this.itemOrigSaleId, this.staffId, this.itemId, this.reason,
				this.isStockRefund, this.cashRounding.toString(), this.refundDate.toString());
	}
}
