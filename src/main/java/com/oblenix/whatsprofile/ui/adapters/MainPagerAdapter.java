/*
 * Supplies the three pages of the main pager and swaps the content of the second and third pages
 * when the premium flag changes. getItem picks a fresh fragment for each position from isPremium.
 * instantiateItem and destroyItem keep a position-to-fragment map of the pages currently alive,
 * which getFragment reads. getItemPosition reports every page as gone, so setPremium's
 * notifyDataSetChanged drops the existing pages and builds them again through getItem.
 */
package com.oblenix.whatsprofile.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.oblenix.whatsprofile.ui.fragments.BuyPremiumFragment;
import com.oblenix.whatsprofile.ui.fragments.HowDoesItWorkFragment;
import com.oblenix.whatsprofile.ui.fragments.MyFollowUpsFragment;
import com.oblenix.whatsprofile.ui.fragments.QueryFragment;
import com.oblenix.whatsprofile.ui.fragments.SettingsFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds only the fragments currently alive. getFragment returns null for a position whose page
     * was destroyed or has not been built yet.
     */
    SparseArray<Fragment> fragments = new SparseArray<>();
    private boolean isPremium;

    public MainPagerAdapter(FragmentManager fm, boolean isPremium) {
        super(fm);
        this.isPremium = isPremium;
    }

    /**
     * For example, with isPremium false the pages are Query, HowDoesItWork and BuyPremium. After
     * setPremium(true) the redraw rebuilds pages 1 and 2 as MyFollowUps and Settings.
     */
    public void setPremium(boolean isPremium) {
        this.isPremium = isPremium;
        notifyDataSetChanged();
    }

    // page fragment for the given position
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return QueryFragment.newInstance();
            case 1:
                if (!isPremium) return HowDoesItWorkFragment.newInstance();
                else return MyFollowUpsFragment.newInstance();
            case 2:
                if (!isPremium) return BuyPremiumFragment.newInstance();
                else return SettingsFragment.newInstance();
            default:
                // Positions outside 0 to 2 get a plain new Fragment.
                return new Fragment();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Recording the fragment here rather than in getItem also catches fragments the superclass
        // returns from its own saved list without calling getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the superclass tears the page down, so getFragment no longer
        // returns a destroyed page.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    // always recreate pages when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Must match the switch in getItem(int), which covers positions 0 to 2.
        return 3;
    }
}
