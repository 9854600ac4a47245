package com.js.jeylastudio.ui;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.SupplierComboBoxImp;
import com.js.jeylastudio.db.supplier.SupplierDbManager;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * 
 * This class is meant to provide a generic combo controller for the supplier
 * input controller.
 * 
 */

public class FormSupplierInput extends FormComboBox {
    /**
     * -1 means no supplier is preselected.
     */
    int preSetSupplierId = -1;
    
    public FormSupplierInput()  {
        super();
        (new GetFormSupplierComboSw(this, preSetSupplierId)).execute();
    }
    
    public FormSupplierInput(final int supplierId)  {
        super();
        // The id must be set before the worker is created, because the worker keeps its own copy
        // of it.
        this.preSetSupplierId = supplierId;
        (new GetFormSupplierComboSw(this, preSetSupplierId)).execute();
    }
    
    /**
     * Private inner class to handle the retrieval of supplier names via a
     * SwingWorker thread. An instance of this class will be interogated to
     * obtain the generateed DefaultListModel.
     */
    private class GetFormSupplierComboSw extends SwingWorker<DefaultListModel, Void>    {
        private FormComboBox supplierCombo = null;
        private int preSetSupplierId = -1;
        
        public GetFormSupplierComboSw(final FormComboBox supplierCombo, final int preSetSupplierId)  {
            super();
            this.supplierCombo = supplierCombo;
            this.preSetSupplierId = preSetSupplierId;
        }
        
        @Override
        protected DefaultListModel doInBackground() throws Exception {
            DefaultListModel listModel = null;
            
            try {
                // Errors are reported and swallowed, so a failed query reaches done() as a null
                // model.
                listModel = retrieveComboBoxSupplier();
            } catch (Exception ex)  {
                handleDbError(ex);
            }
            return listModel;
        }

        /**
         * Retrieves the supplier.
         *
         * @return A DefaultListModel containing the supplier.
         * @throws Exception If an error occurs communicating with the
         * database.
         */
        private DefaultListModel retrieveComboBoxSupplier() throws Exception {
            DefaultListModel listModel;
            listModel = SupplierDbManager.getSuppliers();
            
            return listModel;
        }

        @Override
        protected void done() {
            // done() runs on the event dispatch thread, so the combo box can be changed directly.
            DefaultListModel listModel = null;
            
            try {
                listModel = get();
            } catch (InterruptedException | ExecutionException ex) {
                handleDbError(ex);
            }

            // A failed load still gives a one-item model holding only the blank entry.
            if (listModel == null)  {
                listModel = new DefaultListModel();
            }
            
            // Add in the additional blank entry to the top.
            listModel.add(0, new SupplierComboBoxImp());
            
            // Convert the list model to an array.
            Object[] supplierArr = listModel.toArray();

            // The combo model is built from an array copy, so later changes to listModel do not
            // reach the combo box.
            DefaultComboBoxModel comboModel = new DefaultComboBoxModel(supplierArr);
            
            // Set the model.
            this.supplierCombo.setModel(comboModel);
            // The blank entry is selected by default, and a matching preset id below overrides it.
            this.supplierCombo.setSelectedIndex(0);
            
            // Handle the pre-select stuff.
            if (this.preSetSupplierId != -1)  {
                // The first match wins, and with no match the blank entry stays selected. Every
                // element must be a SupplierComboBoxImp.
                for (Object author : supplierArr) {
                    if (((SupplierComboBoxImp)author).getId().equals(this.preSetSupplierId))    {
                        this.supplierCombo.getModel().setSelectedItem(author);
                        break;
                    }
                } 
            }
            
            this.supplierCombo.repaint();
        }
        
        /**
         * Handles any error that may occur retrieveing data from the database
         * 
         * @param ex The error that occurred.
         */
        private void handleDbError(Exception ex)    {                
                // This runs on the background thread as well as from done(), so the dialog is
                // deferred to the event dispatch thread below.
                JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving supplier combo box input:\n{0}", ex.toString());
                if (ex instanceof SQLException) {
                    LogSql.SQLExceptionLog((SQLException)ex, JeylaStudio.getLogger());
                }
                
                try {
                    SwingUtilities.invokeLater(() -> {
                        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();

                        List<String> btns = new ArrayList<>();
                        btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                        FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("studiojey.db.genericErrorFrame"), 
                            JeylaStudio.getResourceBundle().getString("studiojey.db.genericErrorMsg")+ex.toString(),
                            ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                        dialog.setVisible(true);

                        ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
                    });
            }   catch (Exception e) { }
        }
    }
}
