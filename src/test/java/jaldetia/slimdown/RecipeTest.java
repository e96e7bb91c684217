package jaldetia.slimdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubePlayerFragment;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;

import jaldetia.slimdown.activities.IngradientsImageActivity;
import jaldetia.slimdown.utils.SqliteHelper;

public class RecipeTest extends AppTest {

    /** Opened as a recipe card opens it. */
    static IngradientsImageActivity open(String id, String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IngradientsImageActivity.class);
        intent.putExtra("layout", link.isEmpty() ? "image" : "video");
        intent.putExtra("link", link);
        intent.putExtra("id", id);
        IngradientsImageActivity activity = start(IngradientsImageActivity.class, intent);
        waitFor(() -> activity.viewPager.getAdapter() != null && activity.findViewById(R.id.rec_ingredients) != null);
        return activity;
    }

    static int number(IngradientsImageActivity activity, int id) {
        return Integer.parseInt(text(activity.getWindow().getDecorView(), id).split(" ")[0]);
    }

    static long shopping() {
        return DatabaseUtils.queryNumEntries(new SqliteHelper(RuntimeEnvironment.getApplication()).getReadableDatabase(), "ingradients");
    }

    @Test
    public void headerFromServerAndEachOpenAddsAView() {
        IngradientsImageActivity activity = open("1", "");
        assertEquals("Oat Porridge", activity.txt_name.getText().toString());
        assertEquals("Anna Berg", text(activity.getWindow().getDecorView(), R.id.txt_chefname));
        assertEquals("Sweden", text(activity.getWindow().getDecorView(), R.id.txt_location));
        assertEquals("320 kcal", activity.txt_kcls.getText().toString());
        assertEquals("4.0", text(activity.getWindow().getDecorView(), R.id.txt_ratting));
        int views = number(activity, R.id.txt_views);
        assertEquals(views + 1, number(open("1", ""), R.id.txt_views));
        activity.onBackPressed();
        assertEquals(".activities.MainActivity", next(activity).getComponent().getShortClassName());
    }

    @Test
    public void leavingBeforeTheAnswerIgnoresIt() throws Exception {
        answerAll(fetch("recipe_detail_all.php?id=1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IngradientsImageActivity.class);
        intent.putExtra("layout", "image");
        intent.putExtra("id", "1");
        leaveBeforeAnswer(IngradientsImageActivity.class, intent);
    }

    @Test
    public void videoLayoutHandsThePlayerTheIdAfterEquals() {
        IngradientsImageActivity activity = open("2", "https://www.youtube.com/watch?v=dQ7SmoothieBowl");
        YouTubePlayerFragment player = (YouTubePlayerFragment) activity.getFragmentManager().findFragmentById(R.id.youtube_player_fragment);
        assertEquals("dQ7SmoothieBowl", player.getVideoId());
    }

    @Test
    public void likeShowsServerCountAndUnlikeSwapsBack() {
        IngradientsImageActivity activity = open("3", "");
        int likes = number(activity, R.id.txt_likes);
        long threads = dispatchers();
        activity.findViewById(R.id.icon_like).performClick();
        waitFor(() -> number(activity, R.id.txt_likes) == likes + 1);
        assertEquals(threads, dispatchers());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.icon_unlike).getVisibility());
        activity.findViewById(R.id.icon_unlike).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.icon_like).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.icon_unlike).getVisibility());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void threeTabsAndReviewButtonOnlyOnReviews() {
        IngradientsImageActivity activity = open("1", "");
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Ingredients", tabs.getTabAt(0).getText().toString());
        assertEquals("Directions", tabs.getTabAt(1).getText().toString());
        assertEquals("Reviews", tabs.getTabAt(2).getText().toString());
        activity.viewPager.setCurrentItem(2, false);
        waitFor(() -> true);
        assertEquals(View.VISIBLE, activity.btn_add.getVisibility());
        activity.viewPager.setCurrentItem(0, false);
        waitFor(() -> true);
        assertEquals(View.GONE, activity.btn_add.getVisibility());
    }

    @Test
    public void ingredientsPlusMinusServingsAndNutrition() {
        IngradientsImageActivity activity = open("1", "");
        RecyclerView ingredients = list(activity, R.id.rec_ingredients);
        assertEquals("80 Rolled oats (g)", text(row(ingredients, 0), R.id.txt_gradname));
        assertEquals("Time: 15 min", text(activity.getWindow().getDecorView(), R.id.txt_time));
        row(ingredients, 0).findViewById(R.id.plus).performClick();
        assertEquals(1, shopping());
        row(ingredients, 0).findViewById(R.id.minus).performClick();
        assertEquals(0, shopping());

        activity.findViewById(R.id.txt_serving).performClick();
        View popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView servings = popup instanceof ListView ? (ListView) popup : (ListView) ((android.view.ViewGroup) popup).getChildAt(0);
        servings.performItemClick(null, 4, 0);
        list(activity, R.id.rec_ingredients);
        assertEquals("200 Rolled oats (g)", text(row(ingredients, 0), R.id.txt_gradname));
        assertEquals("Servings: 5", text(activity.getWindow().getDecorView(), R.id.txt_serving));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rec_nutrition)).getAdapter().getItemCount());
        assertEquals(View.GONE, open("2", "x=y").findViewById(R.id.txt_nutrition).getVisibility());
    }

    @Test
    public void directionsAreNumbered() {
        IngradientsImageActivity activity = open("1", "");
        RecyclerView directions = list(activity, R.id.recipe_recycle);
        assertEquals(3, directions.getAdapter().getItemCount());
        assertEquals("1.", text(row(directions, 0), R.id.txt_pos));
        assertEquals("Bring the milk to a simmer.", text(row(directions, 0), R.id.txt_gradname));
    }

    @Test
    public void reviewsListAndPostingOne() {
        IngradientsImageActivity activity = open("4", "");
        activity.viewPager.setCurrentItem(2, false);
        waitFor(() -> activity.findViewById(R.id.rec_reviews) != null);
        RecyclerView reviews = activity.findViewById(R.id.rec_reviews);
        waitFor(() -> activity.findViewById(R.id.txt_empty).getVisibility() == View.VISIBLE);
        activity.btn_add.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please write your review", toast());
        ((EditText) dialog.findViewById(R.id.edt_review)).setText("Fresh and easy");
        dialog.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> reviews.getAdapter().getItemCount() == 1);
        list(activity, R.id.rec_reviews);
        assertEquals("Fresh and easy", text(row(reviews, 0), R.id.txt_review));
        assertEquals("5.0", text(row(reviews, 0), R.id.txt_rating));
        assertTrue(((TextView) row(reviews, 0).findViewById(R.id.txt_tittle)).getText().length() > 0);
    }

    @Test
    public void leavingWhileAReviewIsSentIgnoresTheAnswer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IngradientsImageActivity.class);
        intent.putExtra("layout", "image");
        intent.putExtra("id", "4");
        ActivityController<IngradientsImageActivity> controller = Robolectric.buildActivity(IngradientsImageActivity.class, intent).setup();
        IngradientsImageActivity activity = controller.get();
        waitFor(() -> activity.viewPager.getAdapter() != null);
        activity.viewPager.setCurrentItem(2, false);
        waitFor(() -> activity.findViewById(R.id.rec_reviews) != null);
        answerAll("[{\"status\":\"Success\"}]");
        gate = new CountDownLatch(1);
        activity.btn_add.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_review)).setText("Quick one");
        dialog.findViewById(R.id.btn_submit).performClick();
        controller.destroy();
        gate.countDown();
        pause(1000);
    }
}
