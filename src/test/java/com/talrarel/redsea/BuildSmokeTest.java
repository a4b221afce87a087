package com.talrarel.redsea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {

    @Test
    public void appPackageAndResourcesResolve() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.talrarel.redsea", app.getPackageName());
        assertFalse(app.getString(R.string.app_name).isEmpty());
    }
}
