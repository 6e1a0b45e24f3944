/*
 * Robolectric tests of the app's main screen as it launches: the five tab labels exist, the tab
 * host starts on its first tab, and the app configuration holds a context, the app key and the URL
 * of the backend that Launch.server() serves. A second test clicks the last tab, then clicks the
 * deal tab while logged out, which opens the web login page instead of switching tabs.
 */
package com.syterix.mobile.csi.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.syterix.mobile.csi.Launch;
import com.syterix.mobile.csi.R;
import com.syterix.mobile.csi.api.AppConfig;
import com.syterix.mobile.csi.ui.activity.common.CommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheFiveTabsOnHomeWithTheAppSetUp() {
        Activity activity = Launch.launch();
        assertTrue(activity instanceof MainActivity);
        // Listed in the tab host's index order, 0 to 4, so tvMine is index 4 in the second test.
        int[] tabs = {R.id.tvHome, R.id.tvMarket, R.id.tvDeal, R.id.tvInfo, R.id.tvMine};
        for (int id : tabs) {
            assertNotNull(activity.findViewById(id));
        }
        FragmentTabHost host = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        assertEquals(0, host.getCurrentTab());
        assertNotNull(AppConfig.getContext());
        assertEquals("csi-app-key", AppConfig.getAppKey());
        assertEquals(Launch.server().getUrl(), AppConfig.getServerUrl());
    }

    @Test
    public void tabsSwitchAndDealOpensTheLoginPageWhenLoggedOut() {
        Activity activity = Launch.launch();
        FragmentTabHost host = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        TextView mine = (TextView) activity.findViewById(R.id.tvMine);
        mine.performClick();
        assertEquals(4, host.getCurrentTab());
        // The selected tab's label is drawn in the color_btn color.
        assertEquals(activity.getResources().getColor(R.color.color_btn), mine.getCurrentTextColor());

        activity.findViewById(R.id.tvDeal).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), opened.getComponent().getClassName());
        // Type 2 and a URL ending in the login page path are what a logged-out deal click sends to
        // CommonWebActivity.
        assertEquals(2, opened.getIntExtra("type", 0));
        assertTrue(opened.getStringExtra(CommonWebActivity.class.getName()).endsWith("/organ/phone/loginOrRegIndexPage?notNeedTopBar=1"));
        // The current tab is still 4, so the deal click opened a screen rather than switching
        // tabs.
        assertEquals(4, host.getCurrentTab());
    }
}
