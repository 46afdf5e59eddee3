/*
 * Builds and manages the navigation drawer fragment: a fixed list of fourteen menu entries with
 * icons, and a header with the signed-in profile's name, username and picture. onCreate also
 * starts loading the home dashboard for the stored auth token. The host activity must implement
 * NavigationDrawerCallbacks, which onAttach checks, and must be a ContinuousCareHome, which
 * onCreate casts to. The host must call setUp to hand over its DrawerLayout. Until then,
 * selectItem only records the position and isDrawerOpen reports false. The selected position is
 * saved in the instance state and restored when the fragment is recreated.
 */
package com.privonex.health.hppatient.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.legacy.app.ActionBarDrawerToggle;

import app.drawer.DeferredDrawerAction;
import app.drawer.DrawerItemClickListener;
import app.drawer.DrawerToggle;
import app.net.upload.CachedApiService;
import app.ui.handlers.ResponseParser;
import app.config.ApiEndpoints;
import app.profile2.ProfileHolder;
import app.storage.prefs.ContinuousCarePrefs;
import app.adapters.DrawerListAdapter;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.imageview.CachedCircularImageView;
import com.privonex.health.hppatient.customview.textview.TextViewTertiary;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.models.DrawerListModel;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All methods to control Navigation Drawer
 */
public class NavigationDrawerFragment extends Fragment
{
	/**
	 * Key in the default shared preferences, read in onCreate; when it is true, setUp no longer
	 * opens the drawer by itself.
	 */
	public static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
	/**
	 * Bundle key for selectedPosition, written in onSaveInstanceState and read back in onCreate.
	 */
	public static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

	public NavigationDrawerCallbacks				callbacks;
	public ActionBarDrawerToggle					drawerToggle;
	public DrawerLayout								drawerLayout;
	public ListView									drawerListView;
	public View										fragmentContainerView;

	public View										profileLayout;
	/**
	 * Filled in onCreateView and bound through a new adapter in onResume; list positions are the
	 * positions used for clicks and for selectedPosition.
	 */
	public List<DrawerListModel>					eList;
	/**
	 * Defaults to 0, the first menu entry, when there is no saved state.
	 */
	public int										selectedPosition	= 0;

	/**
	 * True only when the fragment was rebuilt from a saved bundle, so setUp does not open the
	 * drawer again after recreation.
	 */
	public boolean									fromSavedInstanceState;
	public boolean									userLearnedDrawer;

	public TextViewTertiary userNameView, fullNameView;
	public CachedCircularImageView profileImageView;

	public NavigationDrawerFragment()
	{}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// drawerToggle is assigned only in setUp, so this forwarding relies on setUp having run
		// before any configuration change.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Read in the flag indicating whether or not the user has demonstrated awareness of the
		// drawer.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		userLearnedDrawer = sp.getBoolean(PREF_USER_LEARNED_DRAWER, false);

		if (savedInstanceState != null)
		{
			// getInt returns 0 when the key is absent, which again selects the first entry.
			selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
			fromSavedInstanceState = true;
		}

		// On a new instance, onCreateView and setUp have not run yet, so both view fields are null
		// and this only records the position.
		selectItem(selectedPosition);

		// Load the home dashboard for the current token
		Activity activity = getActivity();
		// The token is appended with "&" after whatever query the endpoint constant already holds.
		String url = ApiEndpoints.HOME_DASHBOARD_URL + "&token=" + ContinuousCarePrefs.getUserAuthToken(activity);
		// The cast to ContinuousCareHome supplies the progress view; any other host activity type
		// throws ClassCastException here.
		new CachedApiService(activity, url, false, ((ContinuousCareHome) activity).getProgressViewLayout())
				.load(true, 1, new ResponseParser(activity));
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.home_fragment_navigation_drawer_two, container, false);
		profileLayout = view.findViewById(R.id.lytPatientProfile);
		drawerListView = view.findViewById(R.id.expListView);
		// onResume replaces this listener with a DrawerItemClickListener, so it only handles
		// clicks made before the first resume.
		drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				selectItem(position);
			}
		});
		profileLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Opens the health profile page only once profile info is present; otherwise the
				// tap does nothing.
				if (ProfileHolder.instance.getProfile().getProfileInfo() != null)
				{
					Intent in = new Intent(getActivity(), MyHealthProfileDetailPage.class);
					startActivity(in);
				}
			}
		});
		profileImageView = view.findViewById(R.id.imageViewProfile);
		profileImageView.setImageOnLoadingError(R.drawable.app_user_neutral);
		profileImageView.setLoadingImageResId(R.drawable.loading);
		fullNameView = view.findViewById(R.id.textViewDetlName);
		userNameView = view.findViewById(R.id.textViewUserName);
		// Any exception while reading the profile is ignored, leaving the header with its layout
		// defaults.
		try
		{
			fullNameView.setText(ProfileHolder.instance.getProfile().getProfileInfo().getFullName());
			profileImageView.loadImage(ProfileHolder.instance.getProfile().getProfileInfo().getProfileIcon(), 2);
			profileImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			profileImageView.loadImage(ProfileHolder.instance.getProfile().getProfileInfo().getProfileIcon(), 2);
			userNameView.setText(ProfileHolder.instance.getProfile().getProfileInfo().getUsername());
		}
		catch (Exception ignored)
		{}

		// Entry order sets each entry's index, so reordering these lines changes which position
		// each menu item has.
		eList = new ArrayList<DrawerListModel>();
		HashMap<String, String> menuTitles = new HashMap<String, String>();

		eList.add(new DrawerListModel(R.drawable.bottom_bar_tab_my_phr, StringUtils.getString(this,R.string.home_my_personal_health_record)));
		eList.add(new DrawerListModel(R.drawable.phr_family_android, StringUtils.getString(this,R.string.fa_header)));
		eList.add(new DrawerListModel(R.drawable.pua_switch_account, StringUtils.getString(this,R.string.fa_switch_account)));

		eList.add(new DrawerListModel(R.drawable.bottom_bar_tab_healthline, StringUtils.getString(this,R.string.Health_Journal)));

		eList.add(new DrawerListModel(R.drawable.tracker_adherence_detail_view, StringUtils.getString(this,R.string.Health_Trackers)));
		eList.add(new DrawerListModel(R.drawable.bb_remote_monitoring_sliding_menu, StringUtils.getString(this,R.string.home_health_line)));
		eList.add(new DrawerListModel(R.drawable.bb_my_doctors_gray, StringUtils.getString(this,R.string.home_contacts)));
		eList.add(new DrawerListModel(R.drawable.bb_my_consultations_gray, StringUtils.getString(this,R.string.home_Clinic_Appointments)));

		eList.add(new DrawerListModel(R.drawable.bottom_bar_tab_blog, StringUtils.getString(this,R.string.home_blog)));
		eList.add(new DrawerListModel(R.drawable.sliding_settings_sliding_menu, StringUtils.getString(this,R.string.home_Settings)));
		eList.add(new DrawerListModel(R.drawable.sliding_connect_sliding_menu, StringUtils.getString(this,R.string.home_My_devices)));
		eList.add(new DrawerListModel(R.drawable.phr_menu_credit_payment, StringUtils.getString(this,R.string.my_payment)));
		eList.add(new DrawerListModel(R.drawable.hr_emergencycontact, StringUtils.getString(this,R.string.add_emergecy_contact_title_bar_text)));
		eList.add(new DrawerListModel(R.drawable.sliding_logout_sliding_menu, StringUtils.getString(this,R.string.home_Log_Out)));

		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Builds a new adapter over the same list on every resume and restores the checked row
		// from selectedPosition.
		DrawerListAdapter drawerListAdatpter = new DrawerListAdapter(getActivity(), eList);
		drawerListView.setAdapter(drawerListAdatpter);
		drawerListView.setItemChecked(selectedPosition, true);
		drawerListView.setOnItemClickListener(new DrawerItemClickListener(this));

	}

	public void closeDrawer()
	{
		// Needs setUp to have set drawerLayout and fragmentContainerView.
		drawerLayout.closeDrawer(fragmentContainerView);
	}

	public boolean isDrawerOpen()
	{
		// Reports false instead of failing when setUp has not provided a drawer layout.
		return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Indicate that this fragment would like to influence the set of actions in the action bar.
		setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// A host activity that does not implement the interface fails here with a clear
			// message.
			callbacks = (NavigationDrawerCallbacks) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Keeps the selection so onCreate can restore it after recreation.
		outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
	}

	private void selectItem(int position)
	{
		selectedPosition = position;
		// Both null checks let this run before the views exist and before setUp.
		if (drawerListView != null)
			drawerListView.setItemChecked(position, true);

		if (drawerLayout != null)
		{
			drawerLayout.closeDrawer(fragmentContainerView);
		}
	}

	/**
	 * Binds the fragment to its drawer layout: the toggle follows the drawer, and the drawer opens
	 * by itself until the user has opened it once.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout)
	{
		// fragmentId names the view that holds this fragment inside the activity; that view is
		// what the drawer opens and closes.
		fragmentContainerView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;
		drawerToggle = new DrawerToggle(this, getActivity(), drawerLayout, R.drawable.ic_drawer,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		// Opens the drawer automatically only when the user has not yet learned it and the
		// fragment is not being restored.
		if (!userLearnedDrawer && !fromSavedInstanceState)
		{
			drawerLayout.openDrawer(fragmentContainerView);
		}
		// Syncs the toggle once the drawer layout has restored its state.
		drawerLayout.post(new DeferredDrawerAction(this));
		// Registers the toggle so the drawer indicator follows slides, opens and closes of the
		// drawer.
		drawerLayout.addDrawerListener(drawerToggle);
	}

	/**
	 * Declares no methods; its only use here is the type check made in onAttach.
	 */
	public interface NavigationDrawerCallbacks
	{
	}

}
