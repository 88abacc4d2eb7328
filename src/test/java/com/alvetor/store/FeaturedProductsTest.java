package com.alvetor.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alvetor.androidcore.configuration.ConfigurationCore;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.utils.FragmentUtils;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 1: the featured products of the store, opened from the drawer's "Store" entry. */
@RunWith(AppTestRunner.class)
public class FeaturedProductsTest {

    private static ViewPager openStore(MainActivity activity) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_store, 0);
        Ui.waitFor(() -> FragmentUtils.getCurrent(activity) != null && FragmentUtils.getCurrent(activity).getView() != null);
        return FragmentUtils.getCurrent(activity).getView().findViewById(R.id.viewpager);
    }

    @Test
    public void showsTheFeaturedProductsOnePerPageAndHandsATappedOneToTheHost() {
        MainActivity activity = StoreTesting.launch();
        ViewPager pager = openStore(activity);
        Ui.waitFor(() -> pager.getAdapter() != null);

        // Tagged exactly "Featured", oldest first: not the special offer nor the scarf tagged "featured".
        assertEquals(3, pager.getAdapter().getCount());
        List<String> shown = Ui.texts(pager);
        assertTrue(shown.containsAll(List.of("Home Shirt 2020/21", "£55.00")));
        assertFalse(shown.contains("Club Scarf"));
        View dots = FragmentUtils.getCurrent(activity).getView().findViewById(R.id.dotsIndicator);
        assertEquals(3, ((ViewGroup) ((ViewGroup) dots).getChildAt(0)).getChildCount());

        pager.setCurrentItem(2, false);
        Ui.waitFor(() -> Ui.texts(pager).contains("Hooded Top"));
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Ui.texts(pager.getChildAt(i)).contains("Hooded Top")) {
                pager.getChildAt(i).performClick();
            }
        }
        assertEquals("Hooded Top", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStoreNameThatNamesNoCollectionShowsNothing() {
        MainActivity activity = StoreTesting.launch();
        ConfigurationCore.Companion.getInstance(activity).setStoreName("NoSuchStore");
        ViewPager pager = openStore(activity);
        StoreTesting.settle();

        assertNull(pager.getAdapter());
        assertTrue(Ui.texts(pager).isEmpty());
    }
}
