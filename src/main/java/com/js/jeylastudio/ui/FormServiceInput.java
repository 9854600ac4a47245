package com.js.jeylastudio.ui;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.data.ServiceComboBoxImp;
import com.js.jeylastudio.db.service.ServiceDbManager;
import com.js.jeylastudio.util.ErrorHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

/**
 * This class is meant to provide a generic list controller for the Service
 * input controller.
 * 
 */

public class FormServiceInput extends FormListInput {

    /**
     * Creates the service list input.
     */
    public FormServiceInput(final int compSizePref, final String message, final JComponent parent)  {
        // The renderer is installed before the model is filled, so every cell, including the blank
        // first entry, goes through it.
        super(compSizePref, message, parent);
        this.setCellRenderer(new ServiceInputListCellRenderer());
    }
    
    /**
     * Lazily populates the current list with the active services.
     */
    public void populate()  {
        // Each call starts a new worker. The list keeps its previous contents until done()
        // replaces the model.
        new GetServicesSw(this).execute();
    }

    /**
     * Private inner class to handle the retrieval of service names via a
     * SwingWorker thread. An instance of this class will be interrogated to
     * obtain the generated DefaultListModel.
     */
    private class GetServicesSw extends SwingWorker<DefaultListModel, Void>    {
        private FormListInput serviceInput = null;
        
        public GetServicesSw(final FormListInput serviceInput)   {
            super();
            this.serviceInput = serviceInput;
        }
        
        @Override
        protected DefaultListModel doInBackground() throws Exception {
            DefaultListModel listModel = null;
            
            // Database errors are reported here and swallowed, so the worker finishes with a null
            // model instead of failing.
            try {
                listModel = ServiceDbManager.getAllActiveServices();
            } catch (Exception ex)  {
                ErrorHandler.handleDbError(ex);
            }
            
            return listModel;
        }
        
        @Override
        protected void done()  {
            // done() runs on the event dispatch thread, so the list can be updated directly.
            DefaultListModel listModel = null;
            
            try {
                listModel = get();
            } catch (InterruptedException | ExecutionException ex) {
                ErrorHandler.handleDbError(ex);
            }

            // A failed load still gives a usable list holding only the blank entry, so the size is
            // 1.
            if (listModel == null)  {
                listModel = new DefaultListModel();
            }
            
            // Add in the blank entry for the combo box.
            ServiceComboBoxImp emptyValue = new ServiceComboBoxImp();
            listModel.add(0, emptyValue);
            
            // Set the model.
            this.serviceInput.setModel(listModel);
            // Index 0 always exists because of the blank entry, so this selection never goes out
            // of range.
            this.serviceInput.setSelectedIndex(0);
            this.serviceInput.repaint();
        }
    }
    
    /**
     * Custom Cell Render for list input on a form.
     */
    private class ServiceInputListCellRenderer extends DefaultListCellRenderer   {

        @Override
        public Component getListCellRendererComponent(final JList list, Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
            // A new label is built for every cell, so no state carries over from one cell to the
            // next.
            ListElementRendererLabel c = new ListElementRendererLabel(1);
            c.setBorder(BorderFactory.createEmptyBorder(Config.GENERIC_LIST_VERT_PADDING,  Config.GENERIC_LIST_VERT_PADDING,  Config.GENERIC_LIST_VERT_PADDING,  Config.GENERIC_LIST_VERT_PADDING));
            c.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Config.GENERIC_FONT_SIZE));
            c.setHorizontalTextPosition(SwingConstants.LEFT);
            c.setVerticalTextPosition(SwingConstants.CENTER);
            
            // Every element, including the blank entry, must be a ServiceComboBoxImp or this cast
            // fails.
            if (list.getModel().getSize() > 0)  {
                ServiceComboBoxImp element = (ServiceComboBoxImp)value;
                c.setText(element.toString());
                c.setForeground(Color.BLACK);
            }
            
            // The white selected text is used only while the list is enabled. A disabled list
            // draws selected cells like any other cell.
            if (isSelected && list.isEnabled()) {
                c.setDisplay(true);
                c.setForeground(Color.WHITE);                
            } else {
                c.setDisplay(false);                 
            }

            return c;
        }
    }
}
