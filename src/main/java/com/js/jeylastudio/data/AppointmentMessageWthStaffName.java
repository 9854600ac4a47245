package com.js.jeylastudio.data;

public class AppointmentMessageWthStaffName extends AppointmentMessage {
}
