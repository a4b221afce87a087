/*
 * Checks the contact and feedback screens. The contact screen's feedback row must open
 * SuggestionActivity and its phone link must start a dial intent. Feedback must be refused with a
 * toast while the text is empty. Once text is entered and one photo is picked and uploaded, the
 * sent suggestion must carry the text and that photo's server URL, and the screen must close.
 */
package com.talrarel.redsea.UI.Mine;

import static com.talrarel.redsea.UI.Mine.MineFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talrarel.redsea.AppTestBase;
import com.talrarel.redsea.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SuggestionActivityTest extends AppTestBase {

    @Test
    public void contactUsLeadsToFeedbackAndTheDialer() {
        // No login is done before opening the contact screen.
        OnlineServiceActivity contact = Robolectric.buildActivity(OnlineServiceActivity.class).setup().get();
        tap(contact.findViewById(R.id.ll_suggestion));
        assertEquals(SuggestionActivity.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
        tap(contact.findViewById(R.id.tv_callphone));
        assertEquals(Intent.ACTION_DIAL, shadowOf(contact).getNextStartedActivity().getAction());
    }

    @Test
    public void feedbackNeedsTextAndSendsItsUploadedPhotos() throws Exception {
        login("13800000001");
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        // Confirming with an empty text box only shows the toast; the feedback screen is still
        // open for the steps below.
        tap(activity.findViewById(R.id.tv_confirm));
        assertEquals("请输入需要反馈的意见", ShadowToast.getTextOfLatestToast());

        // The photo grid starts with a single cell, and tapping it opens the image picker.
        idleUntil(() -> activity.rv_gridview2.getChildCount() == 1);
        tap(activity.rv_gridview2.getChildAt(0).findViewById(R.id.rl_itemview));
        AccotunSettingActivityTest.pickFromGallery(activity);
        // imgurllist2 reaches two entries after one picked photo, yet the sent request carries one
        // accessory. So one entry of that list is not sent.
        idleUntil(() -> activity.imgurllist2.size() == 2);
        ((EditText) activity.findViewById(R.id.et_content)).setText("装货点缺少指示牌");
        tap(activity.findViewById(R.id.tv_confirm));
        idleUntil(activity::isFinishing);
        JsonObject sent = server.list("suggestions").get(0).getAsJsonObject();
        assertEquals("装货点缺少指示牌", sent.get("content").getAsString());
        assertEquals(1, sent.getAsJsonArray("accessoryList").size());
        // The accessory URL lies under the stub server's files/ path, which shows the photo was
        // uploaded before the suggestion was sent.
        assertTrue(sent.getAsJsonArray("accessoryList").get(0).getAsString().startsWith(server.url("files/")));
    }
}
