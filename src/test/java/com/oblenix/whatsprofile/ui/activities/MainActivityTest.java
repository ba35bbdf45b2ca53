package com.oblenix.whatsprofile.ui.activities;

import static org.junit.Assert.assertEquals;

import com.oblenix.whatsprofile.AppHost;
import com.oblenix.whatsprofile.R;
import com.oblenix.whatsprofile.country.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    AppHost host;

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void startRegistersAndShowsThePages() throws Exception {
        host = new AppHost(true);
        MainActivity activity = host.start();
        System.out.println(AppHost.visibleTexts(activity.getWindow().getDecorView()));
        assertEquals(1, AppPreferences.getInstance(activity).getUserId());
        assertEquals("v3.1 #1", host.text(R.id.infoTV));
    }
}
