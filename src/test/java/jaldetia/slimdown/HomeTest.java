/*
 * Drives the home screen: category tabs, recipe cards in a ViewPager, drawer rows, favourites kept
 * in the app's SQLite table, and the sign-out and quit dialogs. home() waits until the pager has
 * one child view per page, so card() can find a card by its title among those children.
 * favourites() counts rows of the "recipe_detail" table directly, which lets tests check what the
 * like buttons write. Some tests call answerAll to force a failed or empty answer, and AppTest
 * puts the stub server back after each test.
 */
package jaldetia.slimdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import jaldetia.slimdown.activities.*;
import jaldetia.slimdown.utils.SqliteHelper;

public class HomeTest extends AppTest {

    static MainActivity home() {
        MainActivity activity = start(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // card() searches the pager's child views, so this waits until there are as many children
        // as the adapter has pages; comparing with the adapter's count also covers a page count
        // that is not yet known.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == pager.getAdapter().getCount());
        return activity;
    }

    /**
     * Matches on the shown title rather than on the child index, because the order in which a
     * ViewPager adds its child views is not assumed; a missing title fails the test at once.
     */
    static View card(MainActivity activity, String title) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.txt_RecipeTitle).equals(title)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + title);
    }

    static long favourites() {
        // Opens its own SqliteHelper on the application context, so it reads the table the screens
        // write without going through any screen.
        return DatabaseUtils.queryNumEntries(new SqliteHelper(RuntimeEnvironment.getApplication()).getReadableDatabase(), "recipe_detail");
    }

    @Test
    public void homeShowsCategoriesAsTabsAndChosenCategoryRecipesAsCards() {
        MainActivity activity = home();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Breakfast", tabs.getTabAt(0).getText().toString());
        // Three categories appear both as tabs and as rows of the category list.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rec_mainCategory)).getAdapter().getItemCount());
        assertEquals("15 minutes", text(card(activity, "Oat Porridge"), R.id.txt_time));
        card(activity, "Green Smoothie Bowl");

        // Volley's network threads are counted before the tab switch; the same count afterwards
        // shows that the category request reused the app's queue instead of starting new
        // dispatchers.
        long threads = dispatchers();
        tabs.getTabAt(1).select();
        // Two cards with a salad title first mark the second category's answer as bound; the pager
        // is looked up again inside the condition on every check.
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewpager)).getChildCount() == 2
                && text(((ViewPager) activity.findViewById(R.id.viewpager)).getChildAt(0), R.id.txt_RecipeTitle).contains("Salad"));
        card(activity, "Greek Salad");
        assertEquals(threads, dispatchers());
    }

    @Test
    public void failedTabKeepsCardsAndNoCategoriesEndsTheWait() throws Exception {
        MainActivity activity = home();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // From now on every call gets a body whose status is Failed, so selecting tab 1 must end
        // in the error toast.
        answerAll("[{\"status\":\"Failed\"}]");
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor(() -> "No response from server".equals(toast()));
        pager.setCurrentItem(0);
        // After the failed switch the pager still holds the previous category's two pages.
        assertEquals(2, pager.getAdapter().getCount());

        // An empty category array on a fresh start gives a toast with different capitals, and the
        // latest dialog must be closed, so this path does not leave a dialog up.
        answerAll("[{\"status\":\"Success\",\"category\":[]}]");
        start(MainActivity.class);
        waitFor(() -> "No Response From Server".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineHomeShowsNoNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the start path toast at once, so no waiting is needed before
        // reading the toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        start(MainActivity.class);
        assertEquals("No network connection", toast());
    }

    @Test
    public void cardFavouritesAndOpensRecipeInItsLayout() {
        MainActivity activity = home();
        View card = card(activity, "Oat Porridge");
        // A like writes exactly one row and swaps the like button for the unfavourite button;
        // unfavouriting deletes the row and swaps them back.
        card.findViewById(R.id.btn_like).performClick();
        assertEquals(1, favourites());
        assertEquals(View.VISIBLE, card.findViewById(R.id.btn_unfavorite).getVisibility());
        card.findViewById(R.id.btn_unfavorite).performClick();
        assertEquals(0, favourites());
        assertEquals(View.VISIBLE, card.findViewById(R.id.btn_like).getVisibility());

        // The view-recipe button of a picture recipe starts IngradientsImageActivity with layout
        // "image" and the recipe id.
        card.findViewById(R.id.btn_viewRecipe).performClick();
        Intent intent = next(activity);
        assertEquals(IngradientsImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("image", intent.getStringExtra("layout"));
        assertEquals("1", intent.getStringExtra("id"));

        // A fresh home is built for the second card; a tap on the whole card of the video recipe
        // passes layout "video" and its link instead of an id check.
        MainActivity again = home();
        card(again, "Green Smoothie Bowl").findViewById(R.id.card_main).performClick();
        intent = next(again);
        assertEquals("video", intent.getStringExtra("layout"));
        assertEquals("https://www.youtube.com/watch?v=dQ7SmoothieBowl", intent.getStringExtra("link"));
    }

    /**
     * Each call starts a fresh home, so next() returns only the intent of the one clicked row.
     */
    static String opens(int row) {
        MainActivity activity = start(MainActivity.class);
        activity.findViewById(row).performClick();
        return next(activity).getComponent().getShortClassName();
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        assertEquals(".activities.CategoriesActivity", opens(R.id.category_rele));
        assertEquals(".activities.ChefActivity", opens(R.id.rel_chef));
        assertEquals(".activities.ShopingListActivity", opens(R.id.rele_shopping));
        assertEquals(".activities.TrendingActivity", opens(R.id.rele_search));
        assertEquals(".activities.IngredientsByRecipe", opens(R.id.rele_popular));
        assertEquals(".activities.FavoriteActivity", opens(R.id.rele_favorite));
        assertEquals(".activities.MostPopularActivity", opens(R.id.txt_findRecipe));
        assertEquals(".activities.LoginActivity", opens(R.id.rele_signup));
        // The add-recipe row depends on sign-in: no userid opens login, a userid with an empty
        // username opens AddDetailActivity, and a non-empty username opens ChefDetailEditActivity.
        assertEquals(".activities.LoginActivity", opens(R.id.ad_recipee));
        prefs().edit().putString("userid", "2").putString("username", "").commit();
        assertEquals(".activities.AddDetailActivity", opens(R.id.ad_recipee));
        prefs().edit().putString("userid", "1").putString("username", "Anna Berg").commit();
        assertEquals(".activities.ChefDetailEditActivity", opens(R.id.ad_recipee));

        MainActivity activity = start(MainActivity.class);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.img_sidebar).performClick();
        // The drawer slides over time, so it must be settled after each click before isDrawerOpen
        // reflects the toggle.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        activity.findViewById(R.id.img_sidebar).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    /** Runs the drawer's slide to its end, frame by frame. */
    static void settle(DrawerLayout drawer) {
        // Each round moves Robolectric's clock on by 20 ms and lets the drawer step its slide, 60
        // rounds covering 1.2 seconds; without computeScroll the drawer would not advance.
        for (int i = 0; i < 60; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void signUpRowCarriesKeyMain() {
        MainActivity activity = start(MainActivity.class);
        activity.findViewById(R.id.rele_signup).performClick();
        assertEquals("main", next(activity).getStringExtra("key"));
    }

    @Test
    public void logoutAfterConfirmStoresDeleteAndShowsSignUpAgain() {
        prefs().edit().putString("userid", "1").putString("username", "Anna Berg").commit();
        MainActivity activity = start(MainActivity.class);
        // A stored userid hides the sign-up row on start.
        assertEquals(View.GONE, activity.findViewById(R.id.rele_signup).getVisibility());
        activity.findViewById(R.id.rele_sigout).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirm is pressed twice before checking; the stored userid then holds the literal
        // "delete" rather than being removed, and home is started again while this one finishes.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("delete", prefs().getString("userid", null));
        assertEquals(".activities.MainActivity", next(activity).getComponent().getShortClassName());
        assertTrue(activity.isFinishing());
        MainActivity relaunched = start(MainActivity.class);
        // The relaunched home treats "delete" as signed out: sign-up is shown and sign-out hidden.
        assertEquals(View.VISIBLE, relaunched.findViewById(R.id.rele_signup).getVisibility());
        assertEquals(View.GONE, relaunched.findViewById(R.id.rele_sigout).getVisibility());
    }

    @Test
    public void backAsksToQuit() {
        MainActivity activity = start(MainActivity.class);
        activity.onBackPressed();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to quit?", ((android.widget.TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        // Back alone only asks; the activity finishes only after the dialog is confirmed.
        assertFalse(activity.isFinishing());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startCreatesNotificationChannel() {
        MainActivity activity = start(MainActivity.class);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // The channel with id "recipes" exists right after start, without any recipe being shown.
        assertNotNull(manager.getNotificationChannel("recipes"));
    }

    @Test
    public void favouritesListUnfavouriteAndOpen() {
        MainActivity activity = home();
        card(activity, "Oat Porridge").findViewById(R.id.btn_like).performClick();
        card(activity, "Green Smoothie Bowl").findViewById(R.id.btn_like).performClick();
        FavoriteActivity favorites = start(FavoriteActivity.class);
        RecyclerView list = favorites.findViewById(R.id.recycle_favorite);
        // The favourites list reads the table the two likes just wrote, so its count reaching 2
        // means both rows were loaded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list(favorites, R.id.recycle_favorite);
        assertEquals("Oat Porridge", text(row(list, 0), R.id.txt_recipename));
        row(list, 0).findViewById(R.id.btn_unfavorite).performClick();
        // Unfavouriting in the list removes the row from both the adapter and the table.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, favourites());
        // After the adapter changed, the rows are laid out again so row 0 is bound to the recipe
        // that remains.
        list(favorites, R.id.recycle_favorite);
        row(list, 0).findViewById(R.id.card_main).performClick();
        Intent intent = next(favorites);
        // The remaining favourite is the second recipe, which opens in the video layout.
        assertEquals("2", intent.getStringExtra("id"));
        assertEquals("video", intent.getStringExtra("layout"));
    }
}
