/*
 * Reuses TrendingActivity's screen and paging, changing only the type sent in each request and the
 * title shown.
 */
package jaldetia.slimdown.activities;

import jaldetia.slimdown.R;

/**
 * The server's recipes, most viewed first.
 */
public class MostPopularActivity extends TrendingActivity {

    @Override
    protected String listType() {
        return "viewed";
    }

    @Override
    protected int listTitle() {
        return R.string.most_popular;
    }
}
