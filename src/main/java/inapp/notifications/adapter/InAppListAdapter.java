/*
 * Backs a notification list in which each row shows the item's content, a relative date, and an
 * icon and title chosen from its module. Tapping a row parses the item's stored JSON message and
 * picks a module key and a target id. It then opens ContinuousCareHome through openModule, which
 * also marks the item as read on the server. When the last row is drawn, the adapter asks the
 * hosting InAppActivity for the next page. The click handler writes the notificationId,
 * readStatus, targetId and moduleType fields, and openModule and markAsRead read them afterwards,
 * so the handler must set them before either call.
 */
package inapp.notifications.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.config.ApiEndpoints;
import app.net.upload.ApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.android.volley.VolleyError;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.models.GCMModel;
import com.privonex.health.hppatient.modules.inappnotifications.ui.InAppActivity;
import com.privonex.health.hppatient.modules.inappnotifications.ui.model.InAppListModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class InAppListAdapter extends BaseAdapter {
	/**
	 * The constructor stores the caller's list reference. getCount, getItem and getView all read
	 * it directly, so rows appended to it by the activity show up on the next redraw.
	 */
	public ArrayList<InAppListModel> notifications;
	public BaseActivity activity;
	public LayoutInflater inflater;
	/**
	 * Id of the most recently tapped item. markAsRead appends it to the mark-read URL, so it must
	 * be set before that call.
	 */
	public String notificationId;
	/**
	 * When this is 1, every row is painted white no matter what its read status is.
	 */
	public int highlightRead;
	/**
	 * Read status of the last tapped item that has a module. openModule sends a mark-read request
	 * only when this is "0".
	 */
	public String readStatus;
	/**
	 * Sent as the "ID" extra and reset to "" after each openModule. Branches that never set it
	 * (tracker, medicalreport, carepackage and others) therefore send an empty id.
	 */
	public String targetId = "";
	/**
	 * Records the last module key chosen. openModule uses its own parameter, not this field.
	 */
	public String moduleType = "";

	/**
	 * Keeps the activity for resources, intents and pagination, and builds the inflater from it.
	 */
	public InAppListAdapter(BaseActivity activity,
			ArrayList<InAppListModel> notifications,
			int highlightReadDetailsFlag) {
		this.activity = activity;
		this.notifications = notifications;

		this.inflater = LayoutInflater.from(activity);
		this.highlightRead = highlightReadDetailsFlag;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored. Each row therefore
		// starts from the layout's default background and has no leftover state from earlier rows.
		View v = inflater.inflate(R.layout.adapter_inapp_notifiction, null);
		final TextViewBase textContent = (TextViewBase) v
				.findViewById(R.id.textContent);
		TextViewBase textTitle = (TextViewBase) v
				.findViewById(R.id.textViewTitle);
		TextViewBase date = v.findViewById(R.id.textViewDate2);
		final RelativeLayout mainLayout = (RelativeLayout) v
				.findViewById(R.id.mainRl);
		ImageView imageArrow = v.findViewById(R.id.imgArrow1);
		final ImageView imageView = (ImageView) v
				.findViewById(R.id.imageViewProfieImage);
		textContent.setText(notifications.get(position).getContent());
		// createdTs is parsed as an epoch long. If the item's "d MMM yyyy" form equals today's,
		// only the time of day is shown; otherwise the day, month and year are. Any parse failure
		// leaves the date view empty.
		try {
			String notifyDate = notifications.get(position).getCreatedTs();
			Date myDate = AppUtils.toDate(Long.parseLong(notifyDate));
			if (AppUtils.getTodayDate().equals(
					AppUtils.formatDate(myDate, "d MMM yyyy"))) {
				date.setText(AppUtils.formatDate(myDate, "h:mm a"));
			} else {
				date.setText(AppUtils.formatDate(myDate, "d MMM yyyy"));
			}
		} catch (Exception e) {
		}
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is captured as final, so the handler reads the item this row was built
				// for.
				notificationId = notifications.get(position).getId();
				// The row is whitened right away, even when no module opens and no read request is
				// sent.
				mainLayout.setBackgroundColor(activity.getResources().getColor(
						R.color.white));

				// Items with a module are routed through their JSON payload. Items with an empty
				// module can only be marked as read.
				if (!notifications.get(position).getModule().equals("")) {
					readStatus = notifications.get(position).getReadStatus();

					JSONObject jsonObject;
					GCMModel gcmModel;

					String jsonString = notifications.get(position)
							.getParseMessage();

					try {
						jsonObject = new JSONObject(jsonString);

						// The branch is chosen by the payload's own "module" key, not by
						// getModule(). A payload without that key opens nothing.
						if (AppUtils.hasNonNullKey(jsonObject, "module")) {
							String type = "";
							String action = "";
							if (AppUtils.hasNonNullKey(jsonObject, "module"))
								type = jsonObject.optString("module");
							if (AppUtils.hasNonNullKey(jsonObject, "action"))
								action = jsonObject.optString("action");

							// For an appointment, appointmentType "1" opens MY_APPOINTMENTS and
							// "2" opens VIDEO_CONSULTATION, each targeting appointmentId. Any
							// other type opens nothing and skips mark-as-read, because only
							// openModule sends that request.
							if (type.equalsIgnoreCase("appointment")) {
								if (action
										.equalsIgnoreCase("viewappointment")) {
									gcmModel = new GCMModel();

									String appointmentId = "";
									if (AppUtils.hasNonNullKey(jsonObject, "appointmentId"))
										appointmentId = jsonObject
											.optString("appointmentId");
									String appointmentType = "";
									if (AppUtils.hasNonNullKey(jsonObject, "appointmentType"))
										appointmentType = jsonObject
											.optString("appointmentType");

									if (appointmentType.equalsIgnoreCase("1")) {
										moduleType = "MY_APPOINTMENTS";
										targetId = appointmentId;
										openModule(moduleType, gcmModel);
									} else if (appointmentType
											.equalsIgnoreCase("2")) {
										moduleType = "VIDEO_CONSULTATION";
										targetId = appointmentId;
										openModule(moduleType, gcmModel);
									}

								}

							} else if (type.equalsIgnoreCase("question")) {
								if (action
										.equalsIgnoreCase("viewquestion")) {
									String message = jsonObject.toString();
									gcmModel = new GCMModel();

									String questionId = "";
									if (AppUtils.hasNonNullKey(jsonObject, "questionId")) {
										questionId = jsonObject.optString("questionId");
										gcmModel.setQuestionId(questionId);
									}
									String questionType = "";
									if (AppUtils.hasNonNullKey(jsonObject, "questionType"))
										questionType = jsonObject
											.optString("questionType");
									if (AppUtils.hasNonNullKey(jsonObject, "action")) {
										action = jsonObject.optString("action");
										gcmModel.setAction(action);
									}
									if (AppUtils.hasNonNullKey(jsonObject, "packageId")) {
										String packageId = jsonObject.optString("packageId");
										gcmModel.setPackageId(packageId);
									}

									// Question types "1" and "5" both open HEALTH_QUESTIONS with
									// the questionId as target. The model also carries the action
									// and packageId when they are present.
									if (questionType.equalsIgnoreCase("1")) {
										moduleType = "HEALTH_QUESTIONS";
										targetId = gcmModel.getQuestionId();
										openModule(moduleType, gcmModel);
									} else if (questionType
											.equalsIgnoreCase("5")) {
										moduleType = "HEALTH_QUESTIONS";
										targetId = gcmModel.getQuestionId();
										openModule(moduleType, gcmModel);
									}

								}

							} else if (type.equalsIgnoreCase("z")) {
								// Builds the model by hand from itemType, profileId and itemUrl,
								// uses itemId as the target, and opens HEALTH_NETWORK.
								if (action
										.equalsIgnoreCase("viewitem")) {
									if (action.equalsIgnoreCase("item")
											|| action
													.equalsIgnoreCase("viewitem")) {
										String itemId = "";
										if (AppUtils.hasNonNullKey(jsonObject, "itemId"))
											itemId = jsonObject
												.optString("itemId");

										String profileId = "";
										if (AppUtils.hasNonNullKey(jsonObject, "profileId"))
											profileId = jsonObject
												.optString("profileId");

										String itemType = "";
										if (AppUtils.hasNonNullKey(jsonObject, "itemType"))
											itemType = jsonObject
												.optString("itemType");

										String itemUrl = "";

										if (AppUtils.hasNonNullKey(jsonObject, "itemUrl"))
											itemUrl = jsonObject
												.optString("itemUrl");

										gcmModel = new GCMModel();
										gcmModel.setItemType(itemType);
										gcmModel.setProfileId(profileId);
										gcmModel.setItemUrl(itemUrl);

										moduleType = "HEALTH_NETWORK";
										targetId = itemId;
										openModule(moduleType, gcmModel);
									}

								}
							}else if (type.equalsIgnoreCase("tracker")) {
								gcmModel = new GCMModel();

								try {
									jsonObject.toString();
									// The whole payload is deserialized into GCMModel with the
									// shared object mapper. If mapping fails, the IOException is
									// only logged, nothing opens and the item is not marked as
									// read.
									gcmModel = AppController.getObjectMapper().readValue(jsonObject.toString(),
											GCMModel.class);
									String moduleName = gcmModel.getTrackerEntryId();
									moduleType = "TRACKER";
									openModule(moduleType, gcmModel);

								} catch (IOException e) {
									e.printStackTrace();
								}
							}else if (type.equalsIgnoreCase("medicalreport")) {

								try {

									// Same mapping as the tracker branch. The target id stays
									// empty, so the report details travel only inside the model.
									gcmModel = AppController.getObjectMapper().readValue(jsonObject.toString(),
											GCMModel.class);
									String moduleName = gcmModel.getReportId();
									moduleType = "MEDICAL_REPORT";
									openModule(moduleType, gcmModel);

								} catch (IOException e) {
									e.printStackTrace();
								}
							} else if (type.equalsIgnoreCase("carepackage")) {

								gcmModel = new GCMModel();

								try {
									jsonObject.toString();
									// Carepackage payloads open ADHERENCEREMINDER with the fully
									// mapped model.
									gcmModel = AppController.getObjectMapper().readValue(jsonObject.toString(),
											GCMModel.class);
									moduleType = "ADHERENCEREMINDER";
									openModule(moduleType, gcmModel);

								} catch (IOException e) {
									e.printStackTrace();
								}
							} else if (type
									.equalsIgnoreCase("remoteMonitoring")) {
								gcmModel = new GCMModel();


								try {
									jsonObject.toString();
									// RemoteMonitoring payloads open MONITORING with the mapped
									// model and an empty target id.
									gcmModel = AppController.getObjectMapper().readValue(jsonObject.toString(),
											GCMModel.class);
									moduleType = "MONITORING";
									openModule(moduleType, gcmModel);

								} catch (IOException e) {
									e.printStackTrace();
								}

							} else if (type.equalsIgnoreCase("credit")) {
								gcmModel = new GCMModel();

								try {
									jsonObject.toString();
									// Credit payloads open CREDIT in the same way.
									gcmModel = AppController.getObjectMapper().readValue(jsonObject.toString(),
											GCMModel.class);
									moduleType = "CREDIT";
									openModule(moduleType, gcmModel);

								} catch (IOException e) {
									e.printStackTrace();
								}
							} else if (type.equalsIgnoreCase("blog")
									|| type.equalsIgnoreCase("HealthPost")
									|| type.equalsIgnoreCase("HealthTip")) {
								// This readValue sits outside an inner try, so a mapping failure
								// falls to the outer catch and nothing opens. The target comes
								// from the key that matches the type: healthTipId, postId or
								// blogId.
								gcmModel = AppController
										.getObjectMapper().readValue(jsonObject.toString(),
												GCMModel.class);
								if (type.equalsIgnoreCase("HealthTip")
										&& AppUtils.hasNonNullKey(jsonObject, "healthTipId")) {
									targetId = jsonObject
											.optString("healthTipId");
								}
								if (type.equalsIgnoreCase("HealthPost")
										&& AppUtils.hasNonNullKey(jsonObject, "postId")) {
									targetId = jsonObject
											.optString("postId");
								}
								if (type.equalsIgnoreCase("blog")
										&& AppUtils.hasNonNullKey(jsonObject, "blogId")) {
									targetId = jsonObject
											.optString("blogId");
								}

								// The raw payload string is passed as the module key, so its
								// casing reaches ContinuousCareHome unchanged. A payload saying
								// "healthtip", for example, is sent as "healthtip", not
								// "HealthTip".
								moduleType = type;
								openModule(type, gcmModel);

							} else if (type.equalsIgnoreCase("selrelor")) {
							
							// Selrelor payloads are mapped into the model and open SELRELOR.
							gcmModel = AppController.getObjectMapper().readValue(
									jsonObject.toString(), GCMModel.class);
							String creatorId = "";
							if (AppUtils.hasNonNullKey(jsonObject, "creatorId"))
								creatorId = jsonObject.optString("creatorId");

							moduleType = "SELRELOR";

							openModule(moduleType, gcmModel);

						} else if (type.equalsIgnoreCase("logconsultation")) {
							
							// Logconsultation payloads are mapped the same way and open
							// LOGCONSULTATION.
							gcmModel = AppController.getObjectMapper().readValue(
									jsonObject.toString(), GCMModel.class);

							moduleType = "LOGCONSULTATION";

							openModule(moduleType, gcmModel);

						}								
						}
					} catch (Exception e) {
						// Any JSON or mapping error is only logged. The row stays white, nothing
						// opens and no read request is sent.
						e.printStackTrace();
					}
				} else {
					// With no module there is nowhere to navigate, so only an unread ("0") status
					// triggers the server update.
					if (notifications.get(position).getReadStatus()
							.equals("0")) {

						markAsRead();
					}
				}

			}
		});

		// Rows that are read, or all rows when highlightRead is 1, turn white. Unread rows keep
		// the layout's default background because every row is freshly inflated.
		if (notifications.get(position).getReadStatus().equals("1")) {
			mainLayout.setBackgroundColor(activity.getResources().getColor(
					R.color.white));
		}
		if (highlightRead == 1) {
			mainLayout.setBackgroundColor(activity.getResources().getColor(
					R.color.white));
		}

		String module = notifications.get(position).getModule();
		String message = notifications.get(position).getParseMessage();

		// The icon and title come from the item's getModule(), compared case-insensitively.
		// Unknown modules get a generic icon and title and have their arrow hidden.
		if (module.equalsIgnoreCase("appointment")) {
			imageView.setBackgroundResource(R.drawable.calendar_icon);
			textTitle.setText(activity.getResources().getString(
					R.string.home_consultations));
			JSONObject jsonObject;
			try {
				// If parsing fails, the consultations icon and title set just above stay in place.
				jsonObject = new JSONObject(message);
				String appointmentType = "";
				if (AppUtils.hasNonNullKey(jsonObject, "appointmentType"))
					appointmentType = jsonObject
						.optString("appointmentType");
				// Type "1" is labelled as a physical consultation and "2" as a video consultation.
				// Any other value keeps the generic appointment title.
				if (appointmentType.equalsIgnoreCase("1")) {
					imageView.setBackgroundResource(R.drawable.calendar_icon);
					textTitle.setText(AppUtils.getServiceTypeCode(activity,"PHYSICAL_CONSULTATION"));
				} else if (appointmentType.equalsIgnoreCase("2")) {
					imageView
							.setBackgroundResource(R.drawable.rn_book_video_consultation_icon);
					textTitle.setText(AppUtils.getServiceTypeCode(activity,"VIDEO_CONSULTATION"));
				}

			} catch (Exception e) {

			}

		} else if (module.equalsIgnoreCase("question")) {
			imageView.setBackgroundResource(R.drawable.rn_text_consultation_icon);
			textTitle.setText(activity.getResources().getString(
					R.string.ask_question_ask_a_doctor));
		}else if (module.equalsIgnoreCase("tracker")) {
			imageView.setBackgroundResource(R.drawable.health_trackers_graph_icon_settings);
			textTitle.setText(activity.getResources().getString(
					R.string.Health_Trackers));
		} else if (module.equalsIgnoreCase("medicalreport")) {
			imageView.setBackgroundResource(R.drawable.phr_medical_reports);
			textTitle.setText(activity.getResources().getString(
					R.string.Medical_Report));
		}else if (module.equalsIgnoreCase("carepackage")) {
			imageView.setBackgroundResource(R.drawable.notify_care_pack);
			textTitle.setText(activity.getResources().getString(
					R.string.carepackage));
		}else if (module.equalsIgnoreCase("remoteMonitoring")) {
			imageView.setBackgroundResource(R.drawable.notify_rm);
			textTitle.setText(activity.getResources().getString(
					R.string.Monitoring));
		} else if (module.equalsIgnoreCase("credit")) {
			imageView.setBackgroundResource(R.drawable.notify_payment_credits);
			textTitle.setText(activity.getResources().getString(
					R.string.my_payment));
		}else if (module.equalsIgnoreCase("HealthPost")) {
			imageView.setBackgroundResource(R.drawable.sliding_my_health_network_blue);
			textTitle.setText(activity.getResources().getString(
					R.string.HealthPost));

		} else if (module.equalsIgnoreCase("HealthTip")) {
			imageView.setBackgroundResource(R.drawable.sliding_my_health_network_blue);
			textTitle.setText(activity.getResources().getString(
					R.string.HealthTip));

		} else if (module.equalsIgnoreCase("Blog")) {
			imageView.setBackgroundResource(R.drawable.sliding_my_health_network_blue);
			textTitle.setText(activity.getResources().getString(
					R.string.Blog));

		} else if (module.equalsIgnoreCase("logconsultation")) {
			imageView.setBackgroundResource(R.drawable.phr_consultation_notes);
			textTitle.setText(activity.getResources().getString(
					R.string.Log_Consultations_detais));
		} else if (module.equalsIgnoreCase("selrelor")) {
			imageView.setBackgroundResource(R.drawable.health_journal);
			textTitle.setText(activity.getResources().getString(
					R.string.Health_Journal));
		} else {
			imageView
					.setBackgroundResource(R.drawable.settings_notification_icon);
			textTitle.setText(activity.getResources().getString(
					R.string.notifications));
			imageArrow.setVisibility(View.GONE);

		}
		int size= notifications.size();
		if (notifications.size() == (position +1)) {
			// last row reached: request the next page once per list size
			if(activity instanceof InAppActivity){
				InAppActivity inAppActivity = (InAppActivity) activity;
				// Example: with 20 rows and loadCount 0, drawing row 19 adds limit to offset,
				// calls loadNotifications and sets loadCount to 20. Redrawing row 19 does nothing
				// until the list grows past 20.
				if (inAppActivity.loadCount < size) {
					inAppActivity.offset += inAppActivity.limit;
					inAppActivity.loadNotifications();
					inAppActivity.loadCount = size;
				}
			}
		}
		return v;
	}

	/**
	 * Sends a PUT to the mark-read URL plus notificationId, with userId taken from stored
	 * preferences and userType "CUSTOMER". Both callbacks ignore the result and any exception is
	 * swallowed, so the row's local status is not updated here.
	 */
	public void markAsRead() {
		try {
			String params[] = { "userId", "userType" };
			Object values[] = { ContinuousCarePrefs.getUserUuid(activity),
					"CUSTOMER" };

			// notificationId must already be set by the click handler, or the URL ends in whatever
			// id was stored last.
			String markReadUrl = ApiEndpoints.markNotificationReadUrl + notificationId;

			for (int i = 0; i < params.length; i++) {
				String name = "name" + params;
				String value = "value" + values;
			}

			ApiService mApiService = new ApiService(markReadUrl, false, null);
			mApiService.put(activity, params, values, 1,
					new ApiService.ResponseCallback() {
						@Override
						public void responseSuccess(String successResponse) {

						}

						@Override
						public void responseFailure(VolleyError failureResponse) {
							String string = "failureResponse" + failureResponse;

						}
					});
		} catch (Exception js) {
		}
	}

	@Override
	public int getCount() {
		// The count follows the shared list, so it changes whenever the activity appends a page.
		return notifications.size();
	}

	@Override
	public Object getItem(int position) {
		return notifications.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Launches ContinuousCareHome with the notification flag, the module key, targetId and the
	 * model. FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing ContinuousCareHome
	 * in the task. Passing the model through putExtra requires GCMModel to be Serializable or
	 * Parcelable.
	 */
	public final void openModule(String moduleType, GCMModel gcmModel) {
		Intent contactPatientScreen = new Intent(activity, ContinuousCareHome.class);
		contactPatientScreen.putExtra("IS_NOTIFICATION",true);
		contactPatientScreen.putExtra("MODULE",moduleType);
		contactPatientScreen.putExtra("ID",targetId);
		contactPatientScreen.putExtra("MODEL",gcmModel);
		contactPatientScreen.putExtra("patientUUID","");
		contactPatientScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(contactPatientScreen);
		// targetId is cleared after each launch so the next tap cannot reuse a stale id.
		// readStatus must be set before this call, which the click handler does before routing.
		targetId = "";
		if (readStatus.equals("0")) {
			markAsRead();
		}
	}
}
