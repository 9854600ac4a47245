package com.js.jeylastudio.data;

public class ServiceComboBoxImp extends Service {
}
