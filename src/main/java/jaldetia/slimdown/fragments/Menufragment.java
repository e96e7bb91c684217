/*
 * Shows one recipe as a card. init stores the recipe's values, and onCreateView fills in the
 * title, owner, cooking time and description, loads the picture with Glide, and shows either the
 * like or the unfavorite button depending on whether recipe_detail already has a row for rec_id.
 * Tapping like inserts that row and tapping unfavorite deletes it, and each tap swaps the two
 * buttons so the visible one matches the table. Tapping the card or the view button starts
 * IngradientsImageActivity, counts and requests an interstitial ad, and finishes the hosting
 * activity. init has to be called before the view is created, since onCreateView reads the fields
 * it sets.
 */
package jaldetia.slimdown.fragments;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import jaldetia.slimdown.R;
import jaldetia.slimdown.activities.IngradientsImageActivity;
import jaldetia.slimdown.utils.AdManager;
import jaldetia.slimdown.utils.SqliteHelper;

public class Menufragment extends Fragment implements View.OnClickListener {

        /**
         * Inflated layout, kept so that getFavoriteData and openRecipe can take a Context from it
         * after onCreateView has run.
         */
        private View view;
        /**
         * Only one of these two is made visible by this class at a time: onCreateView picks one
         * from the database, and every toggle swaps them.
         */
        private Button btn_like, btn_unfavorite;
        /**
         * Reopened from a new SqliteHelper for each access rather than held open across the
         * fragment's life.
         */
        private SQLiteDatabase db1;
        private SqliteHelper sqliteHelper;
        /**
         * Written to the likes column when the recipe is saved as a favorite.
         */
        private String like;
        String menuid,link,image,title,description,minutes,hours,rec_id,ownerName,minut;
        String TAG = "Menufragment+";

        private LottieAnimationView content_load;

        /**
         * Only copies values into fields, and nothing is drawn until onCreateView, so this must
         * come first; note that hours precedes minutes in the parameter list.
         */
        public void init(String menuid, String image, String title,String hours,String minutes,
                         String ownerName, String description,String rec_id,String link,String like) {
                this.menuid = menuid;
                this.image = image;
                this.title = title;
                this.minutes = minutes;
                this.hours = hours;
                this.ownerName = ownerName;
                this.description = description;
                this.rec_id = rec_id;
                this.link = link;
                this.like = like;

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

                view = inflater.inflate(R.layout.menu_fragment, container, false);
                TextView txt_RecipeTitle = view.findViewById(R.id.txt_RecipeTitle);
                txt_RecipeTitle.setText(title);

                TextView txt_owner = view.findViewById(R.id.txtOwnerName);
                txt_owner.setText(ownerName);

                TextView txt_time = view.findViewById(R.id.txt_time);

                // Picks the format from the two strings: hours "0" with minutes "45" gives "45"
                // plus the minutes text, hours "2" with minutes "0" gives "2" plus the hour text,
                // and hours "1" with minutes "30" gives "1.30" plus the hours text; when hours is
                // null the view keeps its layout text.
                if (hours !=null){
                        if (hours.equals("0")){
                                txt_time.setText(
                                        minutes + " " + getResources().getString(R.string.minutes));

                        }else if (minutes.equals("0")){
                                txt_time.setText(hours + " " + getResources().getString(R.string.hour));

                        } else{
                                txt_time.setText(
                                        hours + "." + minutes + " " + getResources().getString(R.string.hours));

                        }

                }

                TextView txt_recipe_description = view.findViewById(R.id.txt_recipe_description);
                txt_recipe_description.setText(description);

                TextView btn_viewRecipe = view.findViewById(R.id.btn_viewRecipe);
                content_load = view.findViewById(R.id.content_load);
                btn_viewRecipe.setOnClickListener(this);
                RelativeLayout rl_card = view.findViewById(R.id.card_main);
                rl_card.setOnClickListener(this);
                final ImageView img_recipeImage = view.findViewById(R.id.img_recipeImage);
                Log.e(TAG, "onCreateView: "+image );

                // The image URL is the base link resource, then "image/recipe/", then the image
                // name; override caps the decoded size at 1600 by 1200 pixels.
                Glide.with(view.getContext())
                        .load(getString(R.string.link) + "image/recipe/" + image)
                        .override(1600, 1200)
                        .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                            boolean isFirstResource) {

                                        // The loading animation is shown when the image fails;
                                        // returning false still lets Glide apply its own failure
                                        // handling to the target.
                                        content_load.setVisibility(View.VISIBLE);
                                        return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                               DataSource dataSource, boolean isFirstResource) {
                                        // Hides the loading animation once the drawable is ready,
                                        // and returning false lets Glide set it on the ImageView
                                        // as usual.
                                        content_load.setVisibility(View.GONE);
                                        return false;
                                }
                        })
                        .into(img_recipeImage);

                btn_like = view.findViewById(R.id.btn_like);
                btn_like.setOnClickListener(this);

                btn_unfavorite = view.findViewById(R.id.btn_unfavorite);
                btn_unfavorite.setOnClickListener(this);

                sqliteHelper = new SqliteHelper(view.getContext());
                db1 = sqliteHelper.getWritableDatabase();
                // A matching row means the recipe is already a favorite, so unfavorite is shown,
                // and otherwise like is shown; both branches close the cursor and the database
                // before the view is returned.
                Cursor cursor = db1.rawQuery("SELECT * FROM recipe_detail Where recipe_id = ?;",
                        new String[]{String.valueOf(rec_id)});
                if (cursor.moveToFirst()) {
                        btn_unfavorite.setVisibility(View.VISIBLE);
                        cursor.close();
                        db1.close();
                } else {
                        btn_like.setVisibility(View.VISIBLE);
                        cursor.close();
                        db1.close();
                }
                return view;
        }

        @Override
        public void onClick(View v) {
                // Sends the view button and the whole card to the same openRecipe path, and sends
                // like and unfavorite to the favorite toggles.
                int id = v.getId();
                if (id == R.id.btn_viewRecipe) {
                        openRecipe();
                } else if (id == R.id.btn_like) {
                        getFavoriteData();
                } else if (id == R.id.btn_unfavorite) {
                        sqliteHelper = new SqliteHelper(v.getContext());
                        db1 = sqliteHelper.getWritableDatabase();
                        // Deletes every favorite row with this recipe_id, then swaps the buttons
                        // back so that like is offered again.
                        db1.execSQL("DELETE FROM recipe_detail Where recipe_id = ?;",
                                new Object[]{String.valueOf(rec_id)});
                        db1.close();
                        btn_like.setVisibility(View.VISIBLE);
                        btn_unfavorite.setVisibility(View.GONE);
                } else if (id == R.id.card_main) {
                        openRecipe();
                }

        }

        /**
         * Saves the recipe as the recipe_detail row that onCreateView looks for. The buttons are
         * swapped before the insert, and SQLiteDatabase.insert reports a row it could not add by
         * returning -1 rather than by throwing.
         */
        private void getFavoriteData() {

                sqliteHelper = new SqliteHelper(view.getContext());
                db1 = sqliteHelper.getWritableDatabase();

                try {
                        ContentValues cv = new ContentValues();
                        cv.put("recipe_id", rec_id);
                        cv.put("recipe_name", title);
                        cv.put("chef_name", ownerName);
                        cv.put("likes", like);
                        cv.put("recipe_image", image);
                        cv.put("yt_link", link);
                        btn_like.setVisibility(View.GONE);
                        btn_unfavorite.setVisibility(View.VISIBLE);

                        db1.insert("recipe_detail", null, cv);
                        db1.close();
                } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "getFavoriteData: " + e.getMessage());
                }
        }

        private void openRecipe() {
                Intent u = new Intent(view.getContext(), IngradientsImageActivity.class);

                // An empty link opens the image layout; any other link opens the video layout and
                // passes the link along.
                if (link.isEmpty()) {
                        u.putExtra("layout", "image");

                } else {
                        u.putExtra("layout", "video");
                        u.putExtra("link", link);

                }

                u.putExtra("id", rec_id);
                u.putExtra("recipe_name", title);
                u.putExtra("recipe_image", image);
                u.putExtra("time", minut);
                startActivity(u);
                // The ad counter is raised and an interstitial requested after the next screen
                // starts, and finishing the host activity means back does not return to this card.
                AdManager.increaseCount(getActivity());
                AdManager.showInterstial(getActivity());
                getActivity().finish();
        }
}
