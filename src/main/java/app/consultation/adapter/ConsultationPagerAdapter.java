/*
 * Serves a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter: the page
 * count is the list size and each page is the fragment at that index. The activity argument is not
 * stored.
 */
package app.consultation.adapter;

import android.app.Activity;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class ConsultationPagerAdapter extends FragmentStatePagerAdapter {

	public List<Fragment> fragments = null;

	public ConsultationPagerAdapter(FragmentManager fm,
									List<Fragment> fragments,
									Activity activity) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

}
