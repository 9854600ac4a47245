/*
 * Sets up an inherited sliding list chooser for services. The constructors take titles and button
 * labels from the application resource bundle and install a drag-and-drop data flavour for
 * ServiceSlidingListImp objects. They then give the inherited category list to a retriever and
 * call its execute().
 */
package com.js.jeylastudio.ui;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ServiceSlidingListImp;
import com.js.jeylastudio.db.service.GetServiceSlidingChooserDataSw;

import java.awt.datatransfer.DataFlavor;
import java.util.logging.Level;

public class ServiceSlidingListChooser extends FormSlidingListChooser {

	/**
	 * Stays null if the class lookup in the static block fails, and that null is then what
	 * setDndServiceFlavour receives.
	 */
	public static DataFlavor defaultDataFlavour = null;
	
	static {
		try {
			// The JVM-local MIME type means the dragged object is passed by reference, and only
			// within this JVM.
			defaultDataFlavour = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + ServiceSlidingListImp.class.getName());
		} catch (ClassNotFoundException e) {
			JeylaStudio.getLogger().log(Level.WARNING, "Failed to set Dnd Data Flavor for SlidingServiceListChooser: {0}", e.toString());
		}
	}
	
	public ServiceSlidingListChooser() {
	
		// Only the no-argument superclass constructor runs before this, so all localized text and
		// the category load happen after the base chooser is built.
		initCustomeSettings();
		
	}

	public ServiceSlidingListChooser(int titleFontSize, int listFontSize, int btnFontSize) {
	
		super(titleFontSize, listFontSize, btnFontSize);
	
		initCustomeSettings();
		
	}
	
	private void initCustomeSettings() {
		
		categoryTitleLabel.setText(JeylaStudio.getResourceBundle().getString("studiojey.slidingServiceChooser.categoryTitle"));
		
		serviceTitleString = JeylaStudio.getResourceBundle().getString("studiojey.slidingServiceChooser.serviceTitle");
		serviceTitleLabel.setText(serviceTitleString);
		
		categoryBackBtn.setText(JeylaStudio.getResourceBundle().getString("studiojey.slidingServiceChooser.categoryBackBtn"));
		serviceForwardBtn.setText(JeylaStudio.getResourceBundle().getString("studiojey.slidingServiceChooser.itemForwardBtn"));
		
		setDndServiceFlavour(defaultDataFlavour);
		
		//retrieve the categories and services
		retrieveServiceCategories();
		
	}
		
	private void retrieveServiceCategories() {
		
		// The chooser keeps no reference to the retriever once execute() has been called.
		GetServiceSlidingChooserDataSw serviceCategoryRetriever = new GetServiceSlidingChooserDataSw(categoryList);
		serviceCategoryRetriever.execute();
		
	}
	
}
