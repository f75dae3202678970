/*
 * Checks that the manifest maps the Firebase instance-ID event in this package to exactly one
 * service, MyFirebaseInstanceIDService. It then starts that service and expects the first
 * FirebaseMessaging log line to report a subscription to the topic global.
 */
package com.cydano.funnyjoke;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.cydano.funnyjoke.notification.MyFirebaseInstanceIDService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {

    @Test
    public void tokenRefreshSubscribesToGlobal() {
        Intent intent = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage("com.cydano.funnyjoke");
        // Resolves the intent against the manifest, the same lookup the platform uses to deliver
        // the event.
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(intent, 0);
        assertEquals(1, services.size());
        assertEquals(MyFirebaseInstanceIDService.class.getName(), services.get(0).serviceInfo.name);

        // Flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, intent).create().startCommand(0, 1);
        assertEquals("Subscribed to topic global", ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
    }
}
