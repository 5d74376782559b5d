package teldavio;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zensario.cocktails.R;

/**
 * My Bar: the components in the bar and the "missing link" cocktails, as two titled pages.
 */
public class MyBarMainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pages read their lists from UtilsForMyBar, so it is loaded before they are made.
        UtilsForMyBar.getInstance().init(this);
        setContentView(R.layout.activity_my_bar);

        ViewPager viewPager = findViewById(R.id.my_bar_pager);
        viewPager.setAdapter(new MyBarPagerAdapter(getSupportFragmentManager()));
    }

    public class MyBarPagerAdapter extends SmartFragmentStatePagerAdapter {

        public MyBarPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return MyBarMainFragment.newInstance(getPageTitle(position).toString());
            }
            return MyBarMissingLinkFragment.newInstance(getPageTitle(position).toString());
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.my_bar_page : R.string.missing_link_page);
        }
    }
}
