/*
 * Holds the display text and figures of a register reconciliation report, plus a list of
 * TerminalCashInOut rows, and hands them on as a JAXP Source. A caller fills the fields through
 * the setters and then calls getSource. getSource wraps this object in an XmlInputSource and pairs
 * it with a new RegisterReconcileXmlReader inside a SAXSource, which a SAX consumer such as a
 * Transformer can read from. Nothing here formats, checks or totals the values.
 */
package com.js.jeylastudio.report.xmlStructure;

import com.js.jeylastudio.data.TerminalCashInOut;
import com.js.jeylastudio.report.model.Properties;
import com.js.jeylastudio.report.xmlReader.RegisterReconcileXmlReader;
import com.js.jeylastudio.report.xmlReader.XmlInputSource;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;

public class RegisterReconcileXml {
	
	/**
	 * Stored only for callers of getProperties; no code in this class reads it.
	 */
	private Properties properties;	

	/**
	 * The labels_ fields hold display text and the data_ fields hold values, all as ready-made
	 * strings, so any number or date formatting has to happen before a setter is called.
	 */
	private String labels_appTitle;
	private String labels_reportTitle;
	private String labels_reportPeriod;
	
	private String labels_tableHeadings_id;
	private String labels_tableHeadings_startingCash;
	private String labels_tableHeadings_cashIn;
	private String labels_tableHeadings_cashOut;
	private String labels_tableHeadings_endCash;
	
	private String labels_note;
	private String labels_note2;

	private String data_periodFrom;
	private String data_periodTo;

	/**
	 * Starts as an empty ArrayList rather than null, so rows can be added through
	 * getData_terminals without the setter. The getter hands out this same list object, and
	 * setData_terminals swaps in the caller's list, null included.
	 */
	private List<TerminalCashInOut> data_terminals = new ArrayList <TerminalCashInOut>();
	

	
	/**
	 * Leaves properties and every String field null; data_terminals is the only field with a
	 * starting value.
	 */
	public RegisterReconcileXml() {
		
	}

	/**
	 * A new reader is built on every call, so two calls give two separate Source objects.
	 * SAXSource takes an XMLReader and an InputSource, which the two wrapped types therefore are.
	 * Passing this lets the input source carry the whole object rather than a file or stream.
	 */
	public Source getSource() {
		return (new SAXSource(new RegisterReconcileXmlReader(), new XmlInputSource(this)));
	}



	//GETTERS AND SETTERS:
	
	public Properties getProperties() {
		return properties;
	}
	/**
	 * This accessor and all the ones below it store or return the field as given, with no null or
	 * blank check.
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
	
	public String getLabels_tableHeadings_id() {
		return labels_tableHeadings_id;
	}
	public void setLabels_tableHeadings_id(String labels_tableHeadings_id) {
		this.labels_tableHeadings_id = labels_tableHeadings_id;
	}

	public String getLabels_tableHeadings_startingCash() {
		return labels_tableHeadings_startingCash;
	}
	public void setLabels_tableHeadings_startingCash(String labels_tableHeadings_startingCash) {
		this.labels_tableHeadings_startingCash = labels_tableHeadings_startingCash;
	}

	public String getLabels_tableHeadings_cashIn() {
		return labels_tableHeadings_cashIn;
	}
	public void setLabels_tableHeadings_cashIn(String labels_tableHeadings_cashIn) {
		this.labels_tableHeadings_cashIn = labels_tableHeadings_cashIn;
	}

	public String getLabels_tableHeadings_cashOut() {
		return labels_tableHeadings_cashOut;
	}
	public void setLabels_tableHeadings_cashOut(String labels_tableHeadings_cashOut) {
		this.labels_tableHeadings_cashOut = labels_tableHeadings_cashOut;
	}

	public String getLabels_tableHeadings_endCash() {
		return labels_tableHeadings_endCash;
	}
	public void setLabels_tableHeadings_endCash(String labels_tableHeadings_endCash) {
		this.labels_tableHeadings_endCash = labels_tableHeadings_endCash;
	}

	public String getLabels_note() {
		return labels_note;
	}
	public void setLabels_note(String labels_note) {
		this.labels_note = labels_note;
	}

	public String getLabels_note2() {
		return labels_note2;
	}
	public void setLabels_note2(String labels_note2) {
		this.labels_note2 = labels_note2;
	}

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

	public List<TerminalCashInOut> getData_terminals() {
		return data_terminals;
	}

	public void setData_terminals(List<TerminalCashInOut> data_terminals) {
		this.data_terminals = data_terminals;
	}	
	
	
	
	
}
