package com.js.jeylastudio.data;

public class ServiceSlidingListImp extends Service implements SlidingListChooserInterface {
}
