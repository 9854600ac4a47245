/*
 * A Service that can be an entry in a sliding list chooser, with two extra display strings that
 * the caller fills through setters. Both start empty, so their getters return an empty string
 * rather than null until a null is set.
 */
package com.js.jeylastudio.data;

/**
 * This object is used for service sliding list values. It also carries the long name of the
 * service's category and the full name of its multi-step next service.
 */
public class ServiceSlidingListImp extends Service implements SlidingListChooserInterface {

    private String categoryName = "";
    /**
     * Plain text set from outside; this class never derives or checks it.
     */
    private String multistepNextFullName = "";

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getMultistepNextFullName() {
        return multistepNextFullName;
    }

    public void setMultistepNextFullName(String multistepNextFullName) {
        this.multistepNextFullName = multistepNextFullName;
    }

    /**
     * The long name is the text shown in the sliding list.
     */
    @Override
    public String getListValue() {
        return getLongName();
    }
}
