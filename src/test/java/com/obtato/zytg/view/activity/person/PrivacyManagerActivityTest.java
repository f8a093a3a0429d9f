/*
 * Builds the privacy screen on a fresh device with only the camera granted. The camera row should
 * read as on and the microphone row as off. Tapping the microphone row must then start this app's
 * details page in system settings.
 */
package com.obtato.zytg.view.activity.person;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.obtato.zytg.prod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.obtato.zytg.TestScreens.freshDevice;
import static com.obtato.zytg.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Privacy and permissions: each permission's state is shown and a row opens the app's system settings. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyManagerActivityTest {

    @Test
    public void showsPermissionStatesAndOpensSettings() {
        freshDevice();
        // Only the camera is granted, so the microphone row is expected to show the off state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PrivacyManagerActivity screen = Robolectric.buildActivity(PrivacyManagerActivity.class).setup().get();

        assertEquals("已开启", ((TextView) screen.findViewById(R.id.camera_status_text)).getText().toString());
        assertEquals("未开启", ((TextView) screen.findViewById(R.id.microphone_status_text)).getText().toString());

        tap(screen.getWindow().getDecorView(), "麦克风");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The intent's data is a package URI; its scheme-specific part is the text after
        // "package:", which must equal this app's package name.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), next.getData().getSchemeSpecificPart());
    }
}
