/*
 * Feeds testimonials to a ViewPager, one page per item showing its title and text, with at most
 * ten pages. Each page view is inflated, added to the container and returned as its own key.
 * isViewFromObject therefore compares by identity, and destroyItem removes that same view.
 */
package app.networks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.doctorsprofile.models.ProfileListItemModel;

import java.util.ArrayList;

public class TestimonialPagerAdapter extends PagerAdapter {

	public ArrayList<ProfileListItemModel> items;
	public LayoutInflater inflater;

	public TestimonialPagerAdapter(BaseActivity context,
                                   ArrayList<ProfileListItemModel> array) {
		this.items = array;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public int getCount() {
		// Pages are capped at ten: fourteen items give 10 pages, while three items give 3.
		if(items.size()>=10)
			return 10;
		else
			return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// Declare Variables
		TextView textViewContent ,textViewTitle ;
		View itemView = null;
			// Inflated with attachToRoot false so the container's layout params apply, while the
			// addView call below does the single attach.
			itemView = inflater.inflate(
					R.layout.adapter_doctor_profile_testimonial_view_pager_item,
					container, false);

		textViewContent = itemView.findViewById(R.id.textViewContent);
		textViewTitle= itemView.findViewById(R.id.textViewTitle2);

		textViewContent.setText(items.get(position).getItemText());
		textViewTitle.setText(items.get(position).getItemTitle());

		// Add the page view to the pager
		container.addView(itemView);

		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// Remove the page view from the pager
		container.removeView((RelativeLayout) object);

	}
}
