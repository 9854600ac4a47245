/*
 * Pairs one chooser entry of type T with a raw DefaultListModel holding its services; both start
 * null and are set independently.
 */
package com.js.jeylastudio.data;

import javax.swing.DefaultListModel;

public class SlidingListChooserData <T extends SlidingListChooserInterface>{
    private T category = null;
    private DefaultListModel services = null;

    public SlidingListChooserData() {
    }

    public T getCategory() {
        return category;
    }

    public void setCategory(T category) {
        this.category = category;
    }

    public DefaultListModel getServices() {
        return services;
    }

    public void setServices(DefaultListModel services) {
        this.services = services;
    }
}
