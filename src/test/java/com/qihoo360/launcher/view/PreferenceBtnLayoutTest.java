/*
 * Robolectric tests of two custom views: an inflated PreferenceBtnLayout whose click areas must
 * reach the listener given to setCallback, and a WeightedLinearLayout built with a portWeight
 * attribute whose measured width is checked against the screen width. Each test builds its view
 * from the Robolectric application and drives it directly, with no activity.
 */
package com.qihoo360.launcher.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;

import com.qihoo360.launcher.plugin.share.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutIds;
import unnamed.PreferenceBtnListener;
import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class PreferenceBtnLayoutTest {

    @Test
    public void clickOnEachAreaReachesListener() {
        PreferenceBtnLayout layout = (PreferenceBtnLayout) LayoutInflater
                .from(RuntimeEnvironment.getApplication()).inflate(LayoutIds.preference_btn_layout, null);
        // Records each callback's name in call order, so one string comparison checks both which
        // callbacks fired and in what order.
        final List<String> calls = new ArrayList<String>();
        layout.setCallback(new PreferenceBtnListener() {
            public void onBtnAttached(PreferenceBtnLayout btn) { calls.add("attached"); }
            public void onBtnDetached(PreferenceBtnLayout btn) { calls.add("detached"); }
            public void onBtnSelected(PreferenceBtnLayout btn) { calls.add("selected"); }
            public void onBtnReset(PreferenceBtnLayout btn) { calls.add("reset"); }
        });

        // The three gestures below must map, in turn, to attached, detached and reset;
        // onBtnSelected is never expected, so a call to it would lengthen the list and fail the
        // assertion.
        layout.findViewById(ViewIds.title_area).performClick();
        layout.findViewById(ViewIds.btn_area).performClick();
        layout.findViewById(ViewIds.btn_area).performLongClick();

        assertEquals("[attached, detached, reset]", calls.toString());
    }

    @Test
    public void weightedLayoutAsWideAsTheScreenWithNoMaxRatioKeepsItsWidth() {
        Application app = RuntimeEnvironment.getApplication();
        WeightedLinearLayout layout = new WeightedLinearLayout(app,
                Robolectric.buildAttributeSet().addAttribute(R.attr.portWeight, "0.5").build());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new View(app), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
        int screen = app.getResources().getDisplayMetrics().widthPixels;
        // Height is capped at 100 px and the single child asks for only 10 px, so height does not
        // constrain the width check.
        layout.measure(MeasureSpec.makeMeasureSpec(screen, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST));
        assertEquals(screen, layout.getMeasuredWidth());
    }
}
