package com.js.jeylastudio.data;

/**
 * Store the values for the customer phone numbers used on the contact list
 * combobox.
 * @param tag how the phone number is tagged on the combobox.
 * @param number the contact phone number.
 */
public record TaggedContactNumber(String tag, String number) {

}
