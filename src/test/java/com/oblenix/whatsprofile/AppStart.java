package com.oblenix.whatsprofile;

import com.oblenix.whatsprofile.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README's start command; the test run leaves it out): MainActivity launched as a
 * phone would, on Robolectric against the stand-ins, printing what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost host = new AppHost(true);
        MainActivity activity = host.start();
        System.out.println("Main screen: " + AppHost.visibleTexts(activity.getWindow().getDecorView()));
        host.stop();
    }
}
