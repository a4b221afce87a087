/*
 * Starts three screens under Robolectric to check that each sets up without failing, then checks
 * that the example list activity binds its RecyclerView to an adapter holding twenty items.
 */
package com.talrarel.redsea.UI;

import static org.junit.Assert.assertEquals;

import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.UI.Mine.ViolationRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExampleRecycleViewActivityTest extends AppTestBase {

    @Test
    public void unopenedScreensStillBindTheirLayouts() {
        Robolectric.buildActivity(ExampleActivity.class).setup();
        Robolectric.buildActivity(ViolationRecordActivity.class).setup();
        ExampleRecycleViewActivity list = Robolectric.buildActivity(ExampleRecycleViewActivity.class).setup().get();
        assertEquals(20, list.rv_annolist.getAdapter().getItemCount());
    }
}
