/*
 * Shows tabs over a ViewPager whose pages and tab titles come from ChefEditPagerAdapter, which is
 * given this activity as its context. Both the back icon and the back key go to MainActivity and
 * close this screen.
 */
package jaldetia.slimdown.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;

import jaldetia.slimdown.R;
import jaldetia.slimdown.adapters.ChefEditPagerAdapter;

/**
 * The signed-in chef's own page: their info to edit, and their recipes.
 */
public class ChefDetailEditActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chef_detail_edit);
        ViewPager viewPager = findViewById(R.id.viewpager);
        XTabLayout tabLayout = findViewById(R.id.tabs);
        viewPager.setAdapter(new ChefEditPagerAdapter(getSupportFragmentManager(), this));
        // Called after setAdapter, so there are pages to build the tabs from.
        tabLayout.setupWithViewPager(viewPager);
        ImageView icon_back = findViewById(R.id.icon_back);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes whatever sits above a MainActivity already in the back stack, instead
        // of adding another one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
