/*
 * Checks the recipe list screens (categories, trending, most popular and search by ingredient)
 * against the stub server, plus the counter behind the interstitial ad. recipes() waits until the
 * list with id R.id.rec_search holds an exact number of rows, ad rows included, then lays it out
 * so rows can be read by position. The like buttons on these lists write to the same table that
 * HomeTest.favourites() counts. The last test drives AdManager's static methods directly on a
 * started screen.
 */
package jaldetia.slimdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import jaldetia.slimdown.activities.CategoriesActivity;
import jaldetia.slimdown.activities.IngredientsByRecipe;
import jaldetia.slimdown.activities.MostPopularActivity;
import jaldetia.slimdown.activities.TrendingActivity;
import jaldetia.slimdown.adapters.ViewHolderAdMob;
import jaldetia.slimdown.utils.AdManager;

public class ListsTest extends AppTest {

    static RecyclerView recipes(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.rec_search);
        // Waiting for an exact count, not just an adapter, lets the caller wait for a later page
        // or a new search on the same list.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return list(activity, R.id.rec_search);
    }

    @Test
    public void categoriesWithPictures() {
        CategoriesActivity activity = start(CategoriesActivity.class);
        RecyclerView list = activity.findViewById(R.id.rec_category);
        waitFor(() -> list.getAdapter() != null);
        list(activity, R.id.rec_category);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Breakfast", text(row(list, 0), R.id.cat_name));
        // The picture is loaded after the row is bound, so the test waits for a drawable rather
        // than checking it at once.
        waitFor(() -> ((android.widget.ImageView) row(list, 0).findViewById(R.id.cat_image)).getDrawable() != null);
    }

    @Test
    public void trendingPagesMostLikedFirstWithAdRowsAndFavourites() {
        TrendingActivity activity = start(TrendingActivity.class);
        // The first page gives six rows, with the row at position 5 an ad holder rather than a
        // recipe.
        RecyclerView list = recipes(activity, 6);
        assertEquals("Greek Salad", text(row(list, 0), R.id.txt_recipename));
        assertTrue(list.findViewHolderForAdapterPosition(5) instanceof ViewHolderAdMob);
        list.scrollToPosition(5);
        // Scrolling to the last row loads the next page, and the count grows from 6 to 7 with the
        // new recipe at position 6.
        list = recipes(activity, 7);
        assertEquals("Lentil Soup", text(row(list, 6), R.id.txt_recipename));

        row(list, 0).findViewById(R.id.btn_like).performClick();
        assertEquals(1, HomeTest.favourites());
        row(list, 0).findViewById(R.id.btn_unfavorite).performClick();
        assertEquals(0, HomeTest.favourites());
        row(list, 0).findViewById(R.id.card_main).performClick();
        // The top row opens the recipe whose id is "3".
        assertEquals("3", next(activity).getStringExtra("id"));
    }

    @Test
    public void mostPopularIsMostViewedFirst() {
        // The top row differs from trending's because this screen orders its six rows by views,
        // not by likes.
        assertEquals("Tomato Soup", text(row(recipes(start(MostPopularActivity.class), 6), 0), R.id.txt_recipename));
    }

    @Test
    public void recipesByTypedIngredient() {
        IngredientsByRecipe activity = start(IngredientsByRecipe.class);
        activity.findViewById(R.id.btn_search).performClick();
        // An empty ingredient is refused with a toast before any request.
        assertEquals("Please type an ingredient", toast());
        ((EditText) activity.findViewById(R.id.edt_ingredient)).setText("tomato");
        activity.findViewById(R.id.btn_search).performClick();
        RecyclerView list = recipes(activity, 2);
        assertEquals("Greek Salad", text(row(list, 0), R.id.txt_recipename));
        assertEquals("Tomato Soup", text(row(list, 1), R.id.txt_recipename));

        row(list, 0).findViewById(R.id.btn_like).performClick();
        ((EditText) activity.findViewById(R.id.edt_ingredient)).setText("oats");
        activity.findViewById(R.id.btn_search).performClick();
        list = recipes(activity, 1);
        assertEquals("Oat Porridge", text(row(list, 0), R.id.txt_recipename));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.btn_like).getVisibility());
        // A recipe that was not liked shows only the like button, even after another recipe was
        // liked in an earlier search on the same screen.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_unfavorite).getVisibility());
    }

    @Test
    public void interstitialShowsEveryThirdMove() {
        TrendingActivity activity = start(TrendingActivity.class);
        AdManager.setUpInterstial(activity);
        // A new interstitial is detected when the latest dialog changes identity, so the dialog
        // seen before the loop is kept as the baseline.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        int shown = 0;
        for (int i = 0; i < 3; i++) {
            AdManager.increaseCount(activity);
            AdManager.showInterstial(activity);
            if (ShadowDialog.getLatestDialog() != before) {
                shown++;
                before = ShadowDialog.getLatestDialog();
            }
        }
        // Three increase-and-show rounds bring exactly one new dialog.
        assertEquals(1, shown);
    }
}
