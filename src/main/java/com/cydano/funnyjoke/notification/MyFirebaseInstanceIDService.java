/*
 * Subscribes this device to the Firebase Cloud Messaging topic "global" each time its instance ID
 * token is refreshed.
 */
package com.cydano.funnyjoke.notification;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyFirebaseInstanceIDService  extends FirebaseInstanceIdService{
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        // Subscribe to topic channels
        FirebaseMessaging.getInstance().subscribeToTopic("global");
    }
}
