// Stand-in for the Android support library's FragmentStatePagerAdapter (its .aar is not used here):
// pages are framework fragments added to the pager, tagged by position, so the fragments that the
// framework restores after recreation are found again.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    /**
     * Returns the page's live fragment, or adds getItem(position) to the container.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "page:" + position;
        android.app.Fragment fragment = fragmentManager.framework.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
            fragmentManager.framework.beginTransaction()
                    .add(container.getId(), fragment, tag).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the fragment without saving its state, unlike the library, which keeps it for
        // reuse.
        fragmentManager.framework.beginTransaction()
                .remove((android.app.Fragment) object).commitNowAllowingStateLoss();
    }

    public boolean isViewFromObject(View view, Object object) {
        return ((android.app.Fragment) object).getView() == view;
    }
}
