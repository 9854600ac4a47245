/*
 * Adds the writer's first and last name to an appointment day note, both blank by default. The
 * inherited `toString` does not include either name.
 */
package com.js.jeylastudio.data;

/**
 * An appointment day note together with the name of the staff member who wrote it.
 */
public class AppointmentMessageWthStaffName extends AppointmentMessage {

    private String firstName = "";
    private String lastName = "";

    public AppointmentMessageWthStaffName() {
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
