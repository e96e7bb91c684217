package jaldetia.slimdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import jaldetia.slimdown.activities.MainActivity;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsCategoriesAsTabsAndFirstCategoryRecipesAsCards() {
        MainActivity activity = start(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Breakfast", tabs.getTabAt(0).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(pager.getChildCount() > 0);
    }
}
