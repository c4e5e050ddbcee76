/*
 * Checks under Robolectric that starting the application leaves the state the screens read: App as
 * AppConfig's context, the base URL, an initialized AppSettings and the "systemmsg" notification
 * channel.
 */
package com.velmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.AppConfig;
import media.player.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startRunsTheSetUpThatTheScreensRead() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(app, AppConfig.appContext);
        // The expected URL also goes through AppConfig.server, so the check holds for whatever
        // address form that method derives.
        assertEquals(AppConfig.server("http://server-one.example"), AppConfig.baseUrl);
        assertTrue(AppSettings.instance.initialized);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("systemmsg"));
    }
}
