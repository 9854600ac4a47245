/*
 * Loads a service by id into AppointmentContentPanel's shared appointment service details. If that
 * service has a non-empty next-step id, it also loads that next service and stores its long name.
 * Any failure is only logged.
 */
package com.js.jeylastudio.db.appointment;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.db.service.ServiceDbManager;
import com.js.jeylastudio.ui.appointment.AppointmentContentPanel;

public class GetMissingApptService implements Runnable{
    
    /**
     * The service id to fetch. It is package-private and not final.
     */
    String missingService;
    
    public GetMissingApptService(String missingService) {
        this.missingService=missingService;
    }

    @Override
    public void run() {
        try {
            AppointmentContentPanel.setServiceDetailsOfAppointmentInstance(ServiceDbManager.getServiceByServiceId(missingService));
            // Reads back the details just stored. An empty next-step id means a single-step
            // service, so no second lookup is made. A null there would throw and end up in the
            // catch below.
            if (!AppointmentContentPanel.getServiceDetailsOfAppointmentInstance().getMultistepNext().equals("")) AppointmentContentPanel.setMultiStepServiceNameOfAppointmentInstance(ServiceDbManager.getServiceByServiceId(AppointmentContentPanel.getServiceDetailsOfAppointmentInstance().getMultistepNext()).getLongName());                    
        } catch (Exception e) {
            // The exception itself is not logged. If the first setter succeeded before the
            // failure, its details remain on the panel.
            JeylaStudio.getLogger().warning("Unable to retrieve missing service.");
        }
    }
    
    
}
