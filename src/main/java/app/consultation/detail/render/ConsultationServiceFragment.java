package app.consultation.detail.render;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.consultation.adapter.ConsultationPagerAdapter;
import app.appointments.list.AppointmentsListFragment;
import app.askquestions.listeners.AskQuestionListFragment;
import app.config.ApiEndpoints;
import app.home.listeners.ObriLioListFragment;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.tab.BadgeTabLayout;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.home.ContinuousCareHome;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultationServiceFragment extends Fragment {
    public ViewPager viewPager;
    public BadgeTabLayout tabLayout;
    public LinearLayout tabContainer;
    public ConsultationPagerAdapter pagerAdapter;
    public ArrayList<Fragment> fragments;
    public int tabCount = 0;
    public String videoTabIndex = "", clinicTabIndex = "", questionsTabIndex = "", serviceType = "";
    public int selectedTabIndex = 0, pendingTabIndex = 0, selectedTabColor, defaultTabColor;
    public RelativeLayout emptyView;
    public String response;
    public LinearLayout tabsLayout;
    public SmallTextView infoTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consultaion_service, container, false);
        viewPager = view.findViewById(R.id.pager);
        tabLayout = view.findViewById(R.id.tabLayout);
        tabContainer = view.findViewById(R.id.layTab);
        emptyView = view.findViewById(R.id.baseListViewEmpty);
        infoTextView = view.findViewById(R.id.textViewInfoText);
        tabsLayout = view.findViewById(R.id.layTabs);
        loadServiceConfig(getActivity());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            serviceType = getArguments().getString("TYPE");
            loadServiceConfig(getActivity());
        }

    }


    public void setupTabs() {
        try {
            tabCount = 0;
            tabsLayout.setVisibility(View.VISIBLE);
            if (!ContinuousCarePrefs.getVideo(getContext()) && !ContinuousCarePrefs.getClinic(getContext()) && !ContinuousCarePrefs.getQuestionStatus(getContext())) {
                emptyView.setVisibility(View.VISIBLE);
                tabContainer.setVisibility(View.GONE);
                ContinuousCareHome.instance.toolbar.setTitle(R.string.Consultations);
            } else {
                tabContainer.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                fragments = new ArrayList<>();

                if (ContinuousCarePrefs.getVideo(getContext()))
                    fragments.add(new ObriLioListFragment());
                if (ContinuousCarePrefs.getClinic(getContext()))
                    fragments.add(new AppointmentsListFragment());
                if (ContinuousCarePrefs.getQuestionStatus(getContext()))
                    fragments.add(new AskQuestionListFragment());

                pagerAdapter = new ConsultationPagerAdapter(getChildFragmentManager(), fragments, getActivity());
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
                selectedTabColor = ContextCompat.getColor(getContext(), R.color.white);
                defaultTabColor = ContextCompat.getColor(getContext(), R.color.app_title_bar_color);

                // Each tab gets its icon first, then an empty badge on a freshly fetched tab.
                if (ContinuousCarePrefs.getVideo(getContext())) {
                    BadgeTabLayout.BadgeTab first = tabLayout.getTab(tabCount);
                    first.showBadge = true;
                    first.setIconRes(R.drawable.service_video);
                    BadgeTabLayout.BadgeTab badge = tabLayout.getTab(tabCount);
                    badge.showBadge = true;
                    badge.badgeCount = 0;
                    badge.apply();
                    videoTabIndex = tabCount + "";
                    ++tabCount;
                }

                if (ContinuousCarePrefs.getClinic(getContext())) {
                    BadgeTabLayout.BadgeTab first = tabLayout.getTab(tabCount);
                    first.showBadge = true;
                    first.setIconRes(R.drawable.service_clinic);
                    BadgeTabLayout.BadgeTab badge = tabLayout.getTab(tabCount);
                    badge.showBadge = true;
                    badge.badgeCount = 0;
                    badge.apply();
                    clinicTabIndex = tabCount + "";
                    ++tabCount;
                }

                if (ContinuousCarePrefs.getQuestionStatus(getContext())) {
                    BadgeTabLayout.BadgeTab first = tabLayout.getTab(tabCount);
                    first.showBadge = true;
                    first.setIconRes(R.drawable.service_qus);
                    BadgeTabLayout.BadgeTab badge = tabLayout.getTab(tabCount);
                    badge.showBadge = true;
                    badge.badgeCount = 0;
                    badge.apply();
                    questionsTabIndex = tabCount + "";
                    ++tabCount;
                }

                if (!fragments.isEmpty()) {
                    BadgeTabLayout.BadgeTab first = tabLayout.getTab(0);
                    first.badgeColor = selectedTabColor;
                    first.apply();
                    updateTabState(0);
                    updateBadgeCounts();
                    tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            viewPager.setCurrentItem(tab.getPosition());
                            BadgeTabLayout.BadgeTab selectedTab = tabLayout.getTab((tab.getPosition()));
                            selectedTab.badgeColor = ContextCompat.getColor(getContext(), R.color.white);
                            selectedTab.apply();
                            updateTabState(selectedTabIndex = tab.getPosition());
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    });
                }
            }
        } catch (Exception e) {

        }
    }

    public void updateTabState(int index) {
        try {
            for (int i = 0; i < tabCount; i++) {
                if (index != i) {
                    BadgeTabLayout.BadgeTab selectedTab = tabLayout.getTab((i));
                    selectedTab.badgeColor = defaultTabColor;
                    selectedTab.apply();
                }
            }

            if (videoTabIndex.equals(index + "") && ContinuousCarePrefs.getVideo(getContext())) {
                resetTabs();
                ContinuousCareHome.instance.toolbar.setTitle(R.string.Video_Consultations);

            }
            if (clinicTabIndex.equals(index + "") && ContinuousCarePrefs.getClinic(getContext())) {
                resetTabs();
                ContinuousCareHome.instance.toolbar.setTitle(R.string.Clinic_Consultations);
            }

            if (questionsTabIndex.equals(index + "")) {
                resetTabs();
                ContinuousCareHome.instance.toolbar.setTitle(R.string.Text_Consultations);
            }
        } catch (Exception e) {

        }

    }

    public void resetTabs() {

    }

    public void updateBadgeCounts() {
        if (ContinuousCareHome.instance != null) {
            if (ContinuousCarePrefs.getNotificationJson(getActivity()).length() > 0) {
                try {
                    JSONObject rootJSON = new JSONObject(ContinuousCarePrefs.getNotificationJson(getActivity()));
                    JSONObject object = new JSONObject(rootJSON.toString());
                    if (!questionsTabIndex.equals("")) {
                        if (AppUtils.hasNonNullKey(object, "questionReplyUnreadCount") && !object.optString("questionReplyUnreadCount").equalsIgnoreCase("0")) {
                            BadgeTabLayout.BadgeTab badgeTab = tabLayout.getTab(Integer.valueOf(questionsTabIndex));
                            badgeTab.showBadge = true;
                            badgeTab.badgeCount = object.optInt("questionReplyUnreadCount");
                            badgeTab.apply();
                        }
                    }
                    if (!videoTabIndex.equals("")) {
                        if (AppUtils.hasNonNullKey(object, "videoAppointmentCount") && !object.optString("videoAppointmentCount").equalsIgnoreCase("0")) {
                            BadgeTabLayout.BadgeTab badgeTab = tabLayout.getTab(Integer.valueOf(videoTabIndex));
                            badgeTab.showBadge = true;
                            badgeTab.badgeCount = object.optInt("videoAppointmentCount");
                            badgeTab.apply();
                        }
                    }
                    if (!clinicTabIndex.equals("")) {
                        if (AppUtils.hasNonNullKey(object, "inPersonAppointmentCount") && !object.optString("inPersonAppointmentCount").equalsIgnoreCase("0")) {
                            BadgeTabLayout.BadgeTab badgeTab = tabLayout.getTab(Integer.valueOf(clinicTabIndex));
                            badgeTab.showBadge = true;
                            badgeTab.badgeCount = object.optInt("inPersonAppointmentCount");
                            badgeTab.apply();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!fragments.isEmpty()) {
                updateTabState(selectedTabIndex);
            }
        } catch (Exception e) {

        }

    }

    public void loadServiceConfig(Activity activity) {
        if (ContinuousCarePrefs.getOrganizationUuid(activity) != null && !ContinuousCarePrefs.getOrganizationUuid(activity).isEmpty()) {
            String url = ApiEndpoints.metaDataUrl + ContinuousCarePrefs.getOrganizationUuid(activity) + "?fields=service-offerings,service-configs,question-config";
            CachedApiService apiService = new CachedApiService(activity, url, false, null);

            apiService.load(false, 1, new CachedApiService.CacheCallback() {
                @Override
                public void responseFromCache(String responseBody) {
                    this.handleResponse(responseBody);
                }

                @Override
                public void responseFromLive(String responseBody) {
                    this.handleResponse(responseBody);
                }

                @Override
                public void responseFromLiveError(String error) {
                }

                private void handleResponse(String responseBody) {
                    response = responseBody;
                    ContinuousCarePrefs.setMetadata(activity, response);
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.has("questionsEnabled")) {
                            boolean isQuestioneEnabled = json.getBoolean("questionsEnabled");
                            if (isQuestioneEnabled) {
                                questionsTabIndex = tabCount + "";
                                ++tabCount;
                            } else {
                                questionsTabIndex = "";
                            }
                            SharedPreferences sharedPreferences = activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("QUESTIONSTATUS", isQuestioneEnabled);
                            editor.apply();

                        }

                        if (json.has("serviceOfferingConfigs")) {
                            JSONArray services = json.getJSONArray("serviceOfferingConfigs");
                            for (int i = 0; i < services.length(); ++i) {
                                JSONObject service = services.getJSONObject(i);
                                if (service.has("type")) {
                                    String serviceType = service.getString("type");
                                    if (serviceType.equals("VIDEO_CONSULTATION")) {
                                        if (service.has("serviceEnabled")) {
                                            if (service.getString("serviceEnabled").equals("ACTIVE")) {
                                                ContinuousCarePrefs.setVideo(activity, true);
                                                videoTabIndex = tabCount + "";
                                                ++tabCount;
                                                if (service.has("properties")) {
                                                    JSONObject properties = service.getJSONObject("properties");
                                                    if (properties.has("onlineBookingOptions")) {
                                                        ContinuousCarePrefs.setVideoStatus(activity, !properties.getString("onlineBookingOptions").equals("DISABLED"));
                                                    }
                                                    if (properties.has("onlinePaymentOptions")) {
                                                        ContinuousCarePrefs.setOnlinePayment(activity, !properties.getString("onlinePaymentOptions").equals("DISABLED"));
                                                    }

                                                } else {
                                                    ContinuousCarePrefs.setVideoStatus(activity, true);
                                                }
                                            } else {
                                                ContinuousCarePrefs.setVideoStatus(activity, false);
                                                ContinuousCarePrefs.setVideo(activity, false);
                                            }
                                        }
                                    } else if (serviceType.equals("PHYSICAL_CONSULTATION") && service.has("serviceEnabled")) {
                                        if (!service.getString("serviceEnabled").equals("ACTIVE")) {
                                            ContinuousCarePrefs.setClinicStatus(activity, false);
                                            ContinuousCarePrefs.setClinic(activity, false);
                                        } else {
                                            ContinuousCarePrefs.setClinic(activity, true);
                                            clinicTabIndex = tabCount + "";
                                            ++tabCount;
                                            if (!service.has("properties")) {
                                                ContinuousCarePrefs.setClinicStatus(activity, true);
                                                continue;
                                            }
                                            JSONObject properties = service.getJSONObject("properties");

                                            if (properties.has("onlineBookingOptions")) {
                                                ContinuousCarePrefs.setClinicStatus(activity, !properties.getString("onlineBookingOptions").equals("DISABLED"));
                                            }
                                            if (properties.has("onlinePaymentOptions")) {
                                                ContinuousCarePrefs.setOnlinePayment(activity, !properties.getString("onlinePaymentOptions").equals("DISABLED"));
                                            }
                                            if (AppUtils.hasNonNullKey(properties, "onlinePaymentOptions")) {
                                                try {
                                                    String onlinePayCLinic = properties.getString("onlinePaymentOptions");
                                                    SharedPreferences sharedPref = activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = sharedPref.edit();
                                                    editor.putString("ONLINEPAYMENTENABLEDCLINIC", onlinePayCLinic);
                                                    editor.commit();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        infoTextView.setVisibility(View.GONE);
                        setupTabs();
                        try {
                            if (!serviceType.equals("")) {
                                if (serviceType.equals("VIDEO_CONSULTATION"))
                                    pendingTabIndex = Integer.valueOf(videoTabIndex);
                                else if (serviceType.equals("PHYSICAL_CONSULTATION"))
                                    pendingTabIndex = Integer.valueOf(clinicTabIndex);
                                else if (serviceType.equals("QUESTIONS"))
                                    pendingTabIndex = Integer.valueOf(questionsTabIndex);

                                tabLayout.setScrollPosition(pendingTabIndex, 0.0F, true);
                                viewPager.setCurrentItem(pendingTabIndex);
                            }
                        } catch (Exception e) {
                        }
                    } catch (JSONException e) {
                    }
                }
            });
        }

    }
}
