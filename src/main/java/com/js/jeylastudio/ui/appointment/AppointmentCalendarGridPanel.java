package com.js.jeylastudio.ui.appointment;

import com.js.jeylastudio.data.AppointmentCalendarColumnModel;
import com.js.jeylastudio.util.JsDateUtil;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Point;
import java.awt.Rectangle;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * AppointmentCalendarGridPanel.java
 * 
 * JPanel to hold the AppointmentCalendarColumn (grids)
 * - i.e the index grids on a calendar.
 * 
 * 
 *
 */
public class AppointmentCalendarGridPanel extends JPanel {
	
	
	//stores the column models of the staff 
	//members on this grid
	private List<AppointmentCalendarColumnModel> calendarModel=new ArrayList<AppointmentCalendarColumnModel>();
	
	//content panel pointer - passed on to each column
	AppointmentContentPanel calendarContentPanel=null;
	
	
	/**
	 * Constructor
	 * 
	 * @param calendarContentPanel (AppointmentContentPanel) the panel that holds this scrolling panel
	 */
	public AppointmentCalendarGridPanel(AppointmentContentPanel calendarContentPanel) {
		this.calendarContentPanel=calendarContentPanel;
		setOpaque(false);
		setFocusable(false);
		setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
		setAlignmentY(TOP_ALIGNMENT);
		setBorder(BorderFactory.createEmptyBorder(Unit.get(0), Unit.get(0),Unit.get(0), Unit.get(0)));
		setAutoscrolls(false);
	}
	
	/**
	 * buildAppointmentGrids - A method to build appointment grid
	 * models in the passed period across all staff members in the calendar model.
	 * 
	 * @param calendarDate (java.util.Date) the date of the calendar currently being displayed
	 * @param startTime (java.sql.Time) the time the grids start at for today.
	 * @param endTime (java.sql.Time) the time the grids end for today.
	 */
	public void buildAppointmentGrids(Date calendarDate, Time startTime, Time endTime) {

		GregorianCalendar calendarStart=new GregorianCalendar();
		GregorianCalendar calendarEnd=new GregorianCalendar();
		// Both calendars start as copies of the same instant; only their time of day is set below.
		calendarStart.setTimeInMillis(calendarDate.getTime());
		calendarEnd.setTimeInMillis(calendarDate.getTime());
		
		JsDateUtil.setCalendarTime(calendarStart, startTime);
		JsDateUtil.setCalendarTime(calendarEnd, endTime);
		
		//if the end time is saved as 00:00 add a day 
		if(endTime.toString().equals("00:00:00")) 
			calendarEnd.add(Calendar.DAY_OF_MONTH, 1);
		
		buildAppointmentGrids(calendarStart, calendarEnd);
	}
	
	/**
	 * buildAppointmentGrids - A method to create new grids for the passed date. 
	 * Used whenever the date (this panel) changes.
	 * 
	 * @param calendarDate (Date) the date of the calendar currently being displayed
	 */
	public void buildAppointmentGrids(Date calendarDate) {
		
		GregorianCalendar calendarStart=new GregorianCalendar();
		GregorianCalendar calendarEnd=new GregorianCalendar();
		calendarStart.setTimeInMillis(calendarDate.getTime());
		calendarEnd.setTimeInMillis(calendarDate.getTime());
		// Keyed by Calendar.DAY_OF_WEEK, 1 for Sunday to 7 for Saturday, cast to short to match
		// the keys.
		Time startTime=AppointmentPanel.getCalendarStartTimes().get((short)calendarStart.get(Calendar.DAY_OF_WEEK));
		Time endTime=AppointmentPanel.getCalendarEndTimes().get((short)calendarEnd.get(Calendar.DAY_OF_WEEK));
		JsDateUtil.setCalendarTime(calendarStart, startTime);
		JsDateUtil.setCalendarTime(calendarEnd, endTime);
		
		//if the end time is saved as 00:00 add a day 
		if(endTime.toString().equals("00:00:00")) 
			calendarEnd.add(Calendar.DAY_OF_MONTH, 1);
		
		buildAppointmentGrids(calendarStart, calendarEnd);
	}
	
	
	/**
	 * Rebuilds from scratch with one column per model, all with the same height.
	 */
	private void buildAppointmentGrids(GregorianCalendar calendarStart, GregorianCalendar calendarEnd) {

		//create new grids so clear existing
		this.removeAll();

		// The height is the number of timeInc steps from start to end, rounded up, times the cell
		// height. For example, 09:00 to 17:30 in 15-minute steps is 34 cells, and 09:00 to 09:40
		// is 3. If start is not before end, the height is 0. timeInc must be positive or the loop
		// never ends.
		int height=0;
		int timeInc=AppointmentPanel.getTimeIncrement();
		// Cloned so calendarStart, which is passed to every column, stays at the start time.
		GregorianCalendar calendarTimeInstance=(GregorianCalendar)calendarStart.clone();
		while(calendarTimeInstance.before(calendarEnd)) {
			calendarTimeInstance.add(Calendar.MINUTE, timeInc);
			height+=AppointmentPanel.getCellHeight();
		}
		
		//create the grids
		AppointmentCalendarColumn column;
		for(AppointmentCalendarColumnModel staffCalendar : calendarModel) {
			column= new AppointmentCalendarColumn(staffCalendar,calendarStart,AppointmentPanel.getCellWidth(),height,calendarContentPanel);
			column.enableAppointmentDragNDrop();
			// clearFocus and setFocus reach columns only through this pointer. A model added after
			// the build has no column yet.
			staffCalendar.setColumnPanelPointer(column);
			add(column);
		}
		this.repaint();
	}
	
	
	/**
	 * clearFocus
	 * 
	 * A method to clear the highlight of the selected cell
	 * on the index grid.
	 * 
	 */
	public void clearFocus() {
		
		// Nothing is cleared unless both a staff member and a time are selected. Only the first
		// focused column is cleared.
		if(AppointmentPanel.isStaffSelected() && AppointmentPanel.isTimeSelected()) {
			for(AppointmentCalendarColumnModel staffCalendar : calendarModel) {
				if(staffCalendar.getColumnPanelPointer().isFocus()) {
					staffCalendar.getColumnPanelPointer().clearFocus();
					break;
				}
			}
		}
	}
	
	
	/**
	 * setFocus
	 * 
	 * A method to highlight the border on the selected cell
	 * (in the selected staff member's column).
	 * 
	 */
	public void setFocus() {
		
		if(AppointmentPanel.isStaffSelected() && AppointmentPanel.isTimeSelected()) {
			for(AppointmentCalendarColumnModel staffCalendar : calendarModel) {
				// Only the first column whose staff id matches the selection is focused.
				if(staffCalendar.getStaffId().equals(AppointmentPanel.getSelectedStaffId())) {
					staffCalendar.getColumnPanelPointer().setFocus();
					break;
				}
			}
		}
	}
	
	
	/**
	 * getCalendarModel
	 * 
	 * A method to return the List<AppointmentCalendarColumnModel>
	 * used for all currently initialised grids.
	 * 
	 * @return (List<AppointmentCalendarColumnModel>) all the initialised modelled staff grids for this 
	 * grid panel.
	 */
	public List<AppointmentCalendarColumnModel> getCalendarModel() {
		// Returns the live list, not a copy. Changes made through it show up in the next build.
		return calendarModel;
	}
	
	
	/**
	 * setCalendarModel
	 * 
	 * A method to set the current List<AppointmentCalendarColumnModel>
	 * held on this index grid panel.
	 * 
	 * @param calendarModel (List<AppointmentCalendarColumnModel>) final list of current
	 * staff members (grids) for today
	 */
	public void setCalendarModel(List<AppointmentCalendarColumnModel> calendarModel) {
		// Only the reference is stored. Existing columns stay until buildAppointmentGrids runs
		// again.
		this.calendarModel=calendarModel;
	}
	
	
	/**
	 * refreshFocusedCell
	 * 
	 * A method called to re-focus the cell in the calendar
	 * - used when the calendar is refreshed.
	 */
	public void refreshFocusedCell() {
		// Clearing first ensures at most one cell is left focused.
		this.clearFocus();
		this.setFocus();
	}

	/**
	 * clearGrid
	 * 
	 * A method called to clear the focused cell and remove
	 * all grids from this panel.
	 */
	public void clearGrid() {
		// Focus is cleared while the columns are still children of this panel.
		clearFocus();
		removeAll();
	}
	
	
	/**
	 * cleanUp - clean out the component when the panel needs
	 * to be UI free.
	 */
	public void cleanUp() {
		removeAll();
	}
	
	
	/**
	 * scrollToPoint - a method that calculates the visibility of the 
	 * point we need to scroll to and, if not visible then scrolls to it
	 * 
	 * @param p (java.awt.Point) the point in screen coordinates
	 */
	public void scrollToPoint(Point p) {
		
		//fix the trigger point on the panel
		SwingUtilities.convertPointFromScreen(p, this);
		
		//create a rectangle to scroll to
		Rectangle r=new Rectangle(p);
		scrollRectToVisible(r);
	}
}
