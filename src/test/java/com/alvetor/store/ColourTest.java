package com.alvetor.store;

import static org.junit.Assert.assertEquals;

import com.alvetor.arsenal.utils.ColourUtil;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.alvetor.versiontwo.activity.MainActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Job 5: the shop's colour names as hex codes, from the colours that MainActivityV2 loads at start. */
@RunWith(AppTestRunner.class)
public class ColourTest {

    @Test
    public void namesTheShopColoursInHexAndAnUnknownOneInBlack() {
        MainActivityV2.shopColorCodes = new ArrayList<>();
        Robolectric.buildActivity(MainActivityV2.class).setup();
        Ui.waitFor(() -> !MainActivityV2.shopColorCodes.isEmpty());

        assertEquals("#C8102E", ColourUtil.getColourHexFromName("Red"));
        assertEquals(List.of("#C8102E", "#FFFFFF"), ColourUtil.getColourHexListFromName("Red/White"));
        assertEquals("#000000", ColourUtil.getColourHexFromName("Purple"));
    }
}
