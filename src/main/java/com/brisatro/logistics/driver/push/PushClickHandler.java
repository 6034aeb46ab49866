package com.brisatro.logistics.driver.push;

import com.umeng.message.UmengNotificationClickHandler;

/**
 * Handles taps on the driver app's push notifications with the SDK's default action.
 */
public class PushClickHandler extends UmengNotificationClickHandler {
}
