package app.consultation.adapter;

import android.app.Activity;

import b.n.c.e0;
import b.n.c.m;
import b.n.c.z;

import java.util.List;

/**
 * The pager shows the given fragments in list order; the activity argument is not stored.
 */
public class ConsultationPagerAdapter extends e0 {

	public List<m> fragments = null;

	public ConsultationPagerAdapter(z fm,
									List<m> fragments,
									Activity activity) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int c() {
		return fragments.size();
	}

	@Override
	public m l(int position) {
		return fragments.get(position);
	}

}
