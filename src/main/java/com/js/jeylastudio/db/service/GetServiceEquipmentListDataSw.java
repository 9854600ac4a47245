/*
 * Fetches the equipment tied to one service Id on a SwingWorker background thread and hands it to
 * a JList on the event thread. It either shows the items as readable text rows or adds them as raw
 * equipment entries. doInBackground returns the model from ServiceDbManager, and done() reads it
 * with get(); the showList flag picks which way it is applied. Failures in either step go through
 * handleDbError, which logs them and queues an error dialog.
 */
package com.js.jeylastudio.db.service;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.EquipmentSlidingListImp;
import com.js.jeylastudio.ui.FormDialog;
import com.js.jeylastudio.ui.main.MainGlassPane;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.log.LogSql;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Class is used to query the database for the equipment related to a given 
 * service.
 * 
 * 
 */
public class GetServiceEquipmentListDataSw extends SwingWorker<DefaultListModel<EquipmentSlidingListImp>, Void>{
    
    private final JList equipmentList;
    private final String serviceId;
    /**
     * When true, done() replaces the list's model with display strings. When false, it appends the
     * raw entries to the list's existing model.
     */
    private final boolean showList;

    /**
     * Constructor for this class.
     * 
     * @param equipmentList JList component that contains the equipment data.
     * @param serviceId contains service id used to lookup equipment.
     * @param showList true if the list is to be displayed, false if otherwise.  
     */
    public GetServiceEquipmentListDataSw(JList equipmentList, String serviceId, boolean showList) {
        this.equipmentList = equipmentList;
        this.serviceId = serviceId;
        this.showList = showList;
    }   

    @Override
    protected DefaultListModel<EquipmentSlidingListImp> doInBackground() throws Exception {
        // Default returned when the lookup throws, so done() sees an empty model rather than null.
        DefaultListModel<EquipmentSlidingListImp> listModel = new DefaultListModel<>();
        try {                    
            listModel = ServiceDbManager.getServiceEquipmentByServiceId(serviceId);      
        } catch (Exception ex) {
           handleDbError(ex);
        }

        return listModel;
    }

    @Override
    protected void done() {
        // Empty fallback used if get() is interrupted or fails, so the branches below still run
        // without a result.
        DefaultListModel<EquipmentSlidingListImp> listModel = new DefaultListModel<>();

        try {
            listModel = get();
        } catch (InterruptedException | ExecutionException ex) {
            handleDbError(ex);
        } 

        if(showList){
            DefaultListModel<String> equipmentListModel = new DefaultListModel<>();
            // An empty result shows a single placeholder row from the resource bundle instead of a
            // blank list.
            if(listModel.getSize() > 0){
                for(int i=0; i < listModel.getSize(); i++){
                    // Each row joins the category name and the long name. For example, category
                    // Lighting with long name Softbox becomes Lighting :: Softbox.
                    equipmentListModel.addElement(listModel.get(i).getCategoryName() + " :: " + listModel.get(i).getLongName());
                }
            }else{
                equipmentListModel.addElement(JeylaStudio.getResourceBundle().getString("servicesPanel.serviceEquipmentList.noEquipment"));
            }

            equipmentList.setModel(equipmentListModel);
        }else{
            // This branch requires the list's current model to be a DefaultListModel. Entries are
            // appended without clearing it, so anything already there is kept.
            DefaultListModel<EquipmentSlidingListImp> equipmentListModel = (DefaultListModel)equipmentList.getModel();
            for(int i=0; i < listModel.getSize(); i++){
                equipmentListModel.addElement(listModel.get(i));                    
            }
        }

        equipmentList.repaint();
    }

     /**
     * Handles database and/or processing error.
     * 
     * @param ex contains exception details.
     */
    private void handleDbError(Exception ex){
        // Logs a one-line summary first. SQL exceptions also get detailed logging through LogSql.
        JeylaStudio.getLogger().log(Level.WARNING, "An error occurred retrieving service equipment list:\n{0}", ex.toString());
        if (ex instanceof SQLException) {
            LogSql.SQLExceptionLog((SQLException)ex, JeylaStudio.getLogger());
        }
        try{
            // Queued with invokeLater so the dialog is built on the event dispatch thread even
            // when reached from the worker thread. The glass pane is shaded before the dialog and
            // hidden after the setVisible call.
            SwingUtilities.invokeLater(() -> {
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).showShadingGlassPane();
                List<String> btns = new ArrayList<>();
                btns.add(JeylaStudio.getResourceBundle().getString("studiojey.ok"));
                FormDialog dialog = new FormDialog(JeylaStudio.getResourceBundle().getString("servicesPanel.retrieveInfo.errorFrame"), JeylaStudio.getResourceBundle().getString("servicesPanel.retrieveInfo.errorMsg") + ex, 
                        ImageLoader.getIcon("errorIcon.svg"), btns, true, false);
                dialog.setVisible(true);
                ((MainGlassPane)JeylaStudio.getMainFrame().getGlassPane()).hideMainGlassPane();
            });
        }catch(Exception ex2){
            //do nothing.
        }
    }
}
