// Retailer's favourites: tabs of favourite manufacturers and traders, plus a button to all favourite products.
package my.apparel.hub.application;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class MyFavorite extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        setTitle("My Favorite");
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }
        // Tab order fixes page order: position 0 is "Manufacture" and position 1 is "Others",
        // matching MyPagerAdapter.getItem.
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Manufacture"));
        tabLayout.addTab(tabLayout.newTab().setText("Others"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The page count comes from the tab count (two here), so every tab has exactly one page.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        // Two listeners keep swipe and tab in step: this one selects the tab when a page is swiped
        // in, and the one below moves the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // This button opens the list of all favourite products, whichever tab is showing.
        findViewById(R.id.btfevallproduct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyFavorite.this, MyFevoriteAllproduct.class));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves like the back key.
        onBackPressed();
        return true;
    }

    // Positions follow the tabs added in onCreate.
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Page count passed in from the tab layout.
         */
        int mNumOfTabs;

        public MyPagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        /**
         * FragmentStatePagerAdapter calls this whenever a page has to be built again, so each call
         * returns a new fragment.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new FavoriteManufacture();
            }
            // Every position other than 0 gets the "Others" fragment.
            return new Favoriteothers();
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
}
