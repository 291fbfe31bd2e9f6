package com.qihoo360.launcher.view;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        final List<String> calls = new ArrayList<String>();
        layout.setCallback(new PreferenceBtnListener() {
            public void onBtnAttached(PreferenceBtnLayout btn) { calls.add("attached"); }
            public void onBtnDetached(PreferenceBtnLayout btn) { calls.add("detached"); }
            public void onBtnSelected(PreferenceBtnLayout btn) { calls.add("selected"); }
            public void onBtnReset(PreferenceBtnLayout btn) { calls.add("reset"); }
        });

        layout.findViewById(ViewIds.title_area).performClick();
        layout.findViewById(ViewIds.btn_area).performClick();
        layout.findViewById(ViewIds.btn_area).performLongClick();

        assertEquals("[attached, detached, reset]", calls.toString());
    }
}
