/*
 * Robolectric tests that drive the chef profile and add-recipe screens through their real views,
 * then check the results on the home and recipe detail screens. Each test seeds userid and
 * username in prefs() and starts each activity from the intent the previous screen fired, reached
 * through next(). waitFor polls until the views that depend on network answers have settled. The
 * expected names, counts and texts are fixed values of the answers these screens receive, so
 * changing those answers means changing these assertions.
 */
package jaldetia.slimdown;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

import jaldetia.slimdown.activities.AddDetailActivity;
import jaldetia.slimdown.activities.ChefDetailEditActivity;
import jaldetia.slimdown.activities.IngradientsImageActivity;
import jaldetia.slimdown.activities.MainActivity;

public class AddRecipeTest extends AppTest {

    /**
     * Sets the field's text directly on the EditText, without key events.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Shows page index of the add-recipe ViewPager without animation. It then returns the view of
     * the fragment whose simple class name sits at that index in the fixed list: 0 detail, 1
     * ingredients, 2 directions, 3 nutrition. While any fragment is present, an index past 3 fails
     * on the array lookup, and a page with no matching fragment fails with AssertionError.
     */
    static View page(AddDetailActivity activity, int index) {
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(index, false);
        waitFor(() -> true);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals(new String[]{"AddRecipedetailFragment", "AddIngradientFragment",
                    "AddRecipedirectionFragment", "AddNutritionFragment"}[index])) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    @Test
    public void chefPageShowsAndSavesInfoAndListsOwnRecipes() {
        // commit() writes synchronously, so the screens started next already see these values.
        prefs().edit().putString("userid", "1").putString("username", "Anna Berg").commit();
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.ad_recipee).performClick();
        ChefDetailEditActivity activity = start(ChefDetailEditActivity.class, next(home));
        EditText name = activity.findViewById(R.id.edt_name);
        // The name field is filled in asynchronously, so the test waits before reading the other
        // fields.
        waitFor(() -> name.getText().toString().equals("Anna Berg"));
        assertEquals("Sweden", ((EditText) activity.findViewById(R.id.edt_country)).getText().toString());
        name.setText("");
        activity.findViewById(R.id.btn_save).performClick();
        // Saving an empty name must be refused with a toast instead of being sent.
        assertEquals("Please enter a name", toast());
        name.setText("Anna B.");
        activity.findViewById(R.id.btn_save).performClick();
        // The save counts as done once the username in prefs holds the new name.
        waitFor(() -> "Anna B.".equals(prefs().getString("username", null)));

        RecyclerView recipes = activity.findViewById(R.id.rec_recipes);
        waitFor(() -> recipes.getAdapter() != null);
        // The chef's recipe list must show exactly three entries from the answer.
        assertEquals(3, recipes.getAdapter().getItemCount());
        list(activity, R.id.rec_recipes);
        tap(recipes, 0);
        // Tapping the first row must open the recipe with the extra id "1".
        assertEquals("1", next(activity).getStringExtra("id"));
        activity.findViewById(R.id.btn_add_recipe).performClick();
        assertEquals(".activities.AddDetailActivity", next(activity).getComponent().getShortClassName());
    }

    @Test
    public void leavingWhileSavingStillKeepsTheName() throws Exception {
        prefs().edit().putString("userid", "1").putString("username", "Anna Berg").commit();
        ActivityController<ChefDetailEditActivity> controller = Robolectric.buildActivity(ChefDetailEditActivity.class).setup();
        answerAll("[{\"status\":\"Success\"}]");
        gate = new CountDownLatch(1);
        type(controller.get().getWindow().getDecorView(), R.id.edt_name, "Anna B.");
        controller.get().findViewById(R.id.btn_save).performClick();
        // The activity is destroyed before the latch is released, so the save finishes after the
        // screen is gone; the name must still reach prefs.
        controller.destroy();
        gate.countDown();
        waitFor(() -> "Anna B.".equals(prefs().getString("username", null)));
    }

    @Test
    public void addedRecipeShowsOnHomeAndInDetail() {
        // An empty username starts this user without a stored name.
        prefs().edit().putString("userid", "2").putString("username", "").commit();
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.ad_recipee).performClick();
        AddDetailActivity activity = start(AddDetailActivity.class, next(home));
        View detail = page(activity, 0);
        waitFor(() -> ((android.widget.Spinner) detail.findViewById(R.id.spinner_category)).getAdapter() != null);
        type(detail, R.id.edt_name, "Pancakes");
        detail.findViewById(R.id.btn_next).performClick();
        // Only the name is filled, so the toast must list every missing field, in this order.
        assertEquals("Please fill in: Hours, Minutes, Servings, Calories, Description", toast());
        type(detail, R.id.edt_hours, "0");
        type(detail, R.id.edt_minutes, "20");
        type(detail, R.id.edt_servings, "2");
        type(detail, R.id.edt_calories, "400");
        type(detail, R.id.edt_desc, "Thin pancakes.");
        detail.findViewById(R.id.btn_next).performClick();

        View ingredients = page(activity, 1);
        // Each row puts the quantity into edt_first and the name into edt_second before adding.
        for (String[] row : new String[][]{{"2", "Eggs"}, {"250", "Milk (ml)"}, {"1", "Salt"}}) {
            type(ingredients, R.id.edt_first, row[0]);
            type(ingredients, R.id.edt_second, row[1]);
            ingredients.findViewById(R.id.btn_add).performClick();
        }
        RecyclerView rows = list(ingredients, R.id.rec_list);
        row(rows, 0).findViewById(R.id.edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        type(edit.getWindow().getDecorView(), R.id.edt_first, "3");
        edit.findViewById(R.id.btn_update).performClick();
        list(ingredients, R.id.rec_list);
        row(rows, 0).findViewById(R.id.edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        // After one edit and one delete, the activity must hold two entries, with the edited value
        // "3" at index 1.
        assertEquals(2, activity.ingredients.size());
        assertEquals("3", activity.ingredients.get(1).getValue());

        View directions = page(activity, 2);
        type(directions, R.id.edt_second, "Whisk and fry.");
        directions.findViewById(R.id.btn_add).performClick();
        View nutrition = page(activity, 3);
        type(nutrition, R.id.edt_first, "Energy");
        type(nutrition, R.id.edt_second, "400 kcal");
        nutrition.findViewById(R.id.btn_add).performClick();
        nutrition.findViewById(R.id.btn_next).performClick();
        waitFor(activity::isFinishing);
        // Saving the last page must close the activity and show this toast.
        assertEquals("Your recipe is saved", toast());

        MainActivity again = HomeTest.home();
        // A fresh home screen must list the new recipe by its title and open it from its card.
        HomeTest.card(again, "Pancakes").findViewById(R.id.btn_viewRecipe).performClick();
        IngradientsImageActivity recipe = start(IngradientsImageActivity.class, next(again));
        waitFor(() -> recipe.viewPager.getAdapter() != null);
        assertEquals("Ben Okafor", text(recipe.getWindow().getDecorView(), R.id.txt_chefname));
        // The nutrition value typed on page 3 is what the detail screen shows as kcal.
        assertEquals("400 kcal", recipe.txt_kcls.getText().toString());
        waitFor(() -> recipe.findViewById(R.id.rec_ingredients) != null);
        // Only two ingredients reach the detail screen, which matches the delete made earlier.
        assertEquals(2, ((RecyclerView) recipe.findViewById(R.id.rec_ingredients)).getAdapter().getItemCount());
    }
}
