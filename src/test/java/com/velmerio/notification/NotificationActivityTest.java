/*
 * Checks that NotificationActivity.startActivity posts notification 1001 on channel "systemmsg"
 * with the given title, and also starts its screen for a result. The screen, built from the
 * started intent, shows the title and subtitle, and a click on its click area sets result 1 and
 * finishes it.
 */
package com.velmerio.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.minutekh.androidcts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void postsOnItsChannelAndOpensItsScreen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        NotificationActivity.startActivity(caller, "新消息", "点击查看", 7);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Gives null when nothing was posted under id 1001, so the next line then fails.
        Notification notification = shadowOf(manager).getNotification(1001);
        assertEquals("systemmsg", notification.getChannelId());
        assertEquals("新消息", notification.extras.getString(Notification.EXTRA_TITLE));

        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        // Built from the captured intent so that the screen reads the same extras the caller
        // passed.
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, started).setup().get();
        assertEquals("新消息", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("点击查看", ((TextView) screen.findViewById(R.id.subtitle)).getText().toString());

        screen.findViewById(R.id.click_area).performClick();
        assertEquals(1, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
