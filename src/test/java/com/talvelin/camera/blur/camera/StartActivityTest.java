/*
 * Robolectric test that opens start_activity and checks that clicking imageViews starts
 * MainActivity and clicking imageViewm starts My_Card_gridActivity.
 */
package com.talvelin.camera.blur.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Test
    public void buttonsOpenTheCameraScreenAndTheGrid() {
        start_activity activity = Robolectric.setupActivity(start_activity.class);
        activity.findViewById(R.id.imageViews).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes each intent it returns, so the next call reads the intent
        // from this second click.
        activity.findViewById(R.id.imageViewm).performClick();
        assertEquals(My_Card_gridActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
