/*
 * Loads BannerStreamAdView inside a plain activity, using an AdConfig of a given type and code. It
 * then checks what the view's container holds, what gets reported to the server and how the slot
 * collapses. Type "3" gives a banner and type "1" a stream ad; an empty code makes the load fail.
 */
package com.brarara.ad.view;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarara.ad.bean.AdConfig;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.corrode.inveigh.leading.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class BannerStreamAdViewTest extends AppTestCase {

    private BannerStreamAdView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new BannerStreamAdView(activity, null);
        // The view is set as content so that it is attached and can lay out ads.
        activity.setContentView(view);
    }

    private void load(String type, String code) {
        AdConfig config = new AdConfig();
        config.setAd_type(type);
        config.setAd_code(code);
        view.loadAd(config, null, "home", 360, 0);
        idle();
    }

    @Test
    public void bannerShowsAndIsReported() throws Exception {
        load("3", "banner_1");
        assertEquals(1, view.container.getChildCount());
        // The show report reaches the server asynchronously, hence the wait.
        waitFor(() -> server.reports.size() == 1);
        assertEquals("3", server.reports.get(0).get("ad_type").getAsString());
        assertEquals("home", server.reports.get(0).get("ad_position").getAsString());
        view.container.findViewWithTag("ad_close").performClick();
        // Closing collapses the slot to height 0.
        assertEquals(0, view.container.getLayoutParams().height);
    }

    @Test
    public void expressStreamRendersAndDislikeCollapses() {
        load("1", "stream_1");
        assertNotNull(view.nativeAd);
        assertEquals(1, view.container.getChildCount());
        view.container.findViewWithTag("ad_close").performClick();
        assertNull(view.nativeAd);
        assertEquals(0, view.container.getLayoutParams().height);
    }

    @Test
    public void nativeStreamFillsItsOwnLayout() {
        // Makes stream ads non-express for this test; the finally block restores the default.
        GMNativeAd.setExpressDefault(false);
        try {
            // The failed load first collapses the slot, so the WRAP_CONTENT check shows that a
            // later load opens it again.
            load("1", "");
            load("1", "stream_1");
        } finally {
            GMNativeAd.setExpressDefault(true);
        }
        TextView title = view.container.findViewById(R.id.native_ad_title);
        assertEquals(view.nativeAd.getTitle(), title.getText().toString());
        assertEquals(FrameLayout.LayoutParams.WRAP_CONTENT, view.container.getLayoutParams().height);
    }

    @Test
    public void loadErrorCollapsesTheSlot() {
        load("1", "");
        assertEquals(0, view.container.getChildCount());
        assertEquals(0, view.container.getLayoutParams().height);
    }
}
