package jaldetia.slimdown.activities;

import jaldetia.slimdown.R;

/**
 * The server's recipes whose ingredients contain the word the user types.
 */
public class IngredientsByRecipe extends TrendingActivity {

    @Override
    protected String listType() {
        return "ingredient";
    }

    @Override
    protected int listTitle() {
        return R.string.nav_by_ingredient;
    }
}
