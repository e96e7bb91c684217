/*
 * Exercises the chef list and chef profile screens against the stub server that AppTest starts for
 * each class, reading rows through its list, row and tap helpers and following the intents each
 * screen starts. profile() walks the path a user takes: it waits for the list adapter, lays out
 * the rows, taps the first chef, then starts ChefDetailsActivity from the recorded intent and
 * waits for the header to fill. Sign-in is modelled by writing "userid" into the preferences that
 * AppTest clears before each test, so a test must write it before the screen it affects is built.
 * One test swaps in answerAll's replacement server and leaves the profile before its answers land.
 */
package jaldetia.slimdown;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import jaldetia.slimdown.activities.ChefActivity;
import jaldetia.slimdown.activities.ChefDetailsActivity;

public class ChefTest extends AppTest {

    /** The list, then a tap on the first chef, as a user reaches the profile. */
    static ChefDetailsActivity profile() {
        ChefActivity chefs = start(ChefActivity.class);
        RecyclerView list = chefs.findViewById(R.id.rec_chef);
        // The adapter is only set once the list answer has been handled on the main looper, so
        // waiting for it means the rows have data; list() then measures and lays them out so row 0
        // exists to be tapped.
        waitFor(() -> list.getAdapter() != null);
        list(chefs, R.id.rec_chef);
        tap(list, 0);
        // The profile is built from the very intent the tap started, so it gets exactly the extras
        // the list put in, including the chef id.
        Intent intent = next(chefs);
        ChefDetailsActivity activity = start(ChefDetailsActivity.class, intent);
        // The country line only starts with "from" after the detail answer is bound, so callers
        // never read an empty header.
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.txt_country).startsWith("from"));
        return activity;
    }

    @Test
    public void chefListRowsAndTapOpensProfileWithExtras() {
        ChefActivity chefs = start(ChefActivity.class);
        RecyclerView list = chefs.findViewById(R.id.rec_chef);
        waitFor(() -> list.getAdapter() != null);
        list(chefs, R.id.rec_chef);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Anna Berg", text(row(list, 0), R.id.chef_name));
        // The row expects the rating with two decimals, while the profile header for the same
        // first chef expects one ("4.6 Ratings").
        assertEquals("4.56 Ratings", text(row(list, 0), R.id.chef_rating));
        assertEquals("3 Recipes", text(row(list, 0), R.id.rec_count));
        // Tapping the second row checks that its own id, name and description travel as string
        // extras, not the first row's.
        tap(list, 1);
        Intent intent = next(chefs);
        assertEquals(ChefDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("id"));
        assertEquals("Marco Rossi", intent.getStringExtra("name"));
        assertEquals("Salads and greens from a small kitchen garden.", intent.getStringExtra("desc"));
        // Back on the chef list starts MainActivity, so the test reads that intent rather than
        // only checking that the screen finished.
        chefs.onBackPressed();
        assertEquals(".activities.MainActivity", next(chefs).getComponent().getShortClassName());
    }

    @Test
    public void profileHeaderTabsAndRecipes() {
        ChefDetailsActivity activity = profile();
        assertEquals("4.6 Ratings", text(activity.getWindow().getDecorView(), R.id.txt_rating));
        assertEquals("from Sweden", text(activity.getWindow().getDecorView(), R.id.txt_country));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Chef info", tabs.getTabAt(0).getText().toString());
        assertEquals("Recipes", tabs.getTabAt(1).getText().toString());
        // The pager opens on index 1, the Recipes tab, not on the first tab.
        assertEquals(1, activity.viewPager.getCurrentItem());
        RecyclerView recipes = activity.findViewById(R.id.recipe_recyclerview);
        waitFor(() -> recipes.getAdapter() != null);
        assertEquals(3, recipes.getAdapter().getItemCount());
        list(activity, R.id.recipe_recyclerview);
        tap(recipes, 0);
        // The tapped recipe's id arrives as the string "1" in the started intent.
        assertEquals("1", next(activity).getStringExtra("id"));
        assertEquals("Home cook who loves light breakfasts and soups.", text(activity.getWindow().getDecorView(), R.id.txt_info));
        activity.onBackPressed();
        assertEquals(".activities.ChefActivity", next(activity).getComponent().getShortClassName());
    }

    @Test
    public void leavingBeforeTheAnswersIgnoresThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChefDetailsActivity.class);
        intent.putExtra("id", "1");
        // The real answer for chef 1 is fetched first, because answerAll stops the stub server;
        // the second round replays it through the replacement.
        String chef = fetch("chef_detailById.php?chef_id=1");
        answerAll("[{\"status\":\"Failed\"}]");
        // leaveBeforeAnswer holds the reply on its gate until the screen is destroyed, then pumps
        // the looper for a second; the test passes if late callbacks on the destroyed screen throw
        // nothing, first for a failed status, then for a full answer.
        leaveBeforeAnswer(ChefDetailsActivity.class, intent);
        answerAll(chef);
        leaveBeforeAnswer(ChefDetailsActivity.class, intent);
    }

    @Test
    public void followNeedsSignInThenToggles() {
        ChefDetailsActivity activity = profile();
        // With no "userid" stored, Follow sends the user to LoginActivity instead of calling the
        // server.
        activity.findViewById(R.id.btn_follow).performClick();
        assertEquals(".activities.LoginActivity", next(activity).getComponent().getShortClassName());

        prefs().edit().putString("userid", "2").commit();
        ChefDetailsActivity signedIn = profile();
        Button follow = signedIn.findViewById(R.id.btn_follow);
        follow.performClick();
        // Each click waits for the server's answer before the label flips; the follower count goes
        // from 12 to 13 and back to 12.
        waitFor(() -> follow.getText().toString().equals("Unfollow"));
        assertEquals("13 Followers", text(signedIn.getWindow().getDecorView(), R.id.txt_following));
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("Follow"));
        assertEquals("12 Followers", text(signedIn.getWindow().getDecorView(), R.id.txt_following));
    }
}
