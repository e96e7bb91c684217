package jaldetia.slimdown;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import jaldetia.slimdown.activities.IngradientsImageActivity;
import jaldetia.slimdown.activities.ShopingListActivity;

public class ShoppingTest extends AppTest {

    @Test
    public void ingredientsAddedFromRecipeShowStrikeAndDelete() {
        IngradientsImageActivity recipe = RecipeTest.open("3", "");
        RecyclerView ingredients = list(recipe, R.id.rec_ingredients);
        row(ingredients, 0).findViewById(R.id.plus).performClick();
        row(ingredients, 1).findViewById(R.id.plus).performClick();
        row(ingredients, 2).findViewById(R.id.plus).performClick();

        ShopingListActivity activity = start(ShopingListActivity.class);
        RecyclerView list = list(activity, R.id.rec_shopping);
        assertEquals(3, list.getAdapter().getItemCount());
        TextView name = row(list, 0).findViewById(R.id.shoping_name);
        assertEquals("4 Tomatoes", name.getText().toString());
        row(list, 0).findViewById(R.id.main).performClick();
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, name.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        row(list, 0).findViewById(R.id.main).performClick();
        assertEquals(0, name.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        row(list, 1).findViewById(R.id.main).performClick();
        row(list, 0).findViewById(R.id.icon_delete).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, RecipeTest.shopping());
        list(activity, R.id.rec_shopping);
        assertEquals("1 Cucumber", text(row(list, 0), R.id.shoping_name));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.check).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.check).getVisibility());
        row(list, 1).findViewById(R.id.icon_delete).performClick();
        list(activity, R.id.rec_shopping);
        row(list, 0).findViewById(R.id.icon_delete).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_empty).getVisibility());
    }
}
