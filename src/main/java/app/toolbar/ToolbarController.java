/*
 * Installs a custom action-bar layout on an AppCompat activity and exposes its title, drop-down,
 * search, menu, notification and family-switch controls. The constructor must run first, because
 * it inflates the layout and binds the view fields that every other method uses. setButtonIcons
 * shows or hides each button and records the back icon. setToolbarListener then wires the back,
 * search, menu-item and menu buttons, routing search through the static toggleSearch. While the
 * search field is open, the back button shows a remove icon and closes search instead of going
 * back. toggleSearch reads toolbarListener and searchStateListener from the fields at click time.
 */
package app.toolbar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.consultation.dialog.FamilySwitchDialog;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.EditTextBase;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.customview.textview.TitleTextView;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.zenterex.model.ZalveTixModel;
import com.privonex.health.hppatient.modules.zenterex.ui.ZalveTixActivity;
import com.privonex.health.hppatient.modules.inappnotifications.ui.InAppActivity;

public class ToolbarController {
    public ZalveTixModel zalveTix;
    /**
     * Back icon chosen in setButtonIcons, restored when the back button closes the search field.
     */
    public int backIconRes;
    public ActionBar actionBar;
    public Activity activity;
    public EditTextBase searchEditText;
    public RipplesButton backButton;
    public RipplesButton searchButton;
    public RipplesButton menuItemButton;
    public RipplesButton menuButton;
    public RipplesButton notificationButton;
    public RipplesButton familyButton;
    public RelativeLayout backLayout;
    public RelativeLayout searchLayout;
    public RelativeLayout progressLayout;
    public RelativeLayout menuItemLayout;
    public RelativeLayout menuLayout;
    public RelativeLayout notifyLayout;
    public RelativeLayout notificationLayout;
    public RelativeLayout familyLayout;
    public TitleTextView titleView;
    public TitleTextView restTitleView;
    public DropDownView dropDownView;
    public TextViewBase notificationCount;
    /**
     * Set by setToolbarListener; toggleSearch reads it to deliver search submissions.
     */
    public ToolbarListener toolbarListener;
    /**
     * Has no setter here and is assigned directly. When null, search open and close events are
     * simply not reported.
     */
    public SearchStateListener searchStateListener;

    public interface ToolbarListener {
        void onBack();
        void onSearchSubmit(String query);
        void onMenuItemClick();
        void onMenuClick();
    }

    public interface DropDownListener {
        void onDropDownSelected(DropDownModel dropDownModel);
    }

    public interface SearchStateListener {
        void onSearchOpened();
        void onSearchClosed();
    }

    /**
     * The activity must be an AppCompatActivity, because both casts are unconditional.
     */
    public ToolbarController(Activity targetActivity) {
        this.activity = targetActivity;
        // If installing R.id.toolbar throws, the exception is ignored and whatever support action
        // bar the activity already has is used.
        try {
            ((AppCompatActivity) targetActivity).setSupportActionBar(targetActivity.findViewById(R.id.toolbar));
        } catch (Exception e) {
        }

        this.actionBar = ((AppCompatActivity) targetActivity).getSupportActionBar();
        // All view fields are bound only inside this block, so the other methods depend on the
        // activity having an action bar.
        if (this.actionBar != null) {
            this.actionBar.setDisplayShowHomeEnabled(false);
            this.actionBar.setDisplayShowTitleEnabled(false);
            this.actionBar.setDisplayShowCustomEnabled(true);

            // Inflated with no parent and handed to the action bar as its custom view, replacing
            // the built-in title.
            View inflatedView = targetActivity.getLayoutInflater().inflate(R.layout.custom_action_bar_view, null);
            this.actionBar.setCustomView(inflatedView);

            this.backLayout = inflatedView.findViewById(R.id.rippleButtonBackLayout);
            this.searchLayout = inflatedView.findViewById(R.id.rippleSearchLayout);
            this.progressLayout = inflatedView.findViewById(R.id.progressViewLayout);
            this.menuItemLayout = inflatedView.findViewById(R.id.rippleMenuItemLayout);
            this.menuLayout = inflatedView.findViewById(R.id.rippleMenuLayout);
            this.notifyLayout = inflatedView.findViewById(R.id.notfy);
            
            RelativeLayout titleEditTextLayout = inflatedView.findViewById(R.id.titleEditTextRL);
            this.notificationLayout = inflatedView.findViewById(R.id.rippleNotification);
            this.notificationCount = inflatedView.findViewById(R.id.textCount);

            this.notificationButton = inflatedView.findViewById(R.id.imgNotify);
            // The progress area starts hidden.
            this.progressLayout.setVisibility(View.GONE);
            this.titleView = inflatedView.findViewById(R.id.textViewTitleInActionBar);

            this.dropDownView = inflatedView.findViewById(R.id.toolBarDropDown);
            this.searchEditText = inflatedView.findViewById(R.id.editTextSearch);
            this.searchEditText.setTextColor(Color.WHITE);
            this.searchEditText.setTextSize(16.0f);
            // The search field stays hidden until toggleSearch opens it.
            this.searchEditText.setVisibility(View.GONE);
            
            this.backButton = inflatedView.findViewById(R.id.rippleButtonBackIcon);
            this.searchButton = inflatedView.findViewById(R.id.rippleSearch);
            this.menuItemButton = inflatedView.findViewById(R.id.rippleMenuItem);
            this.menuButton = inflatedView.findViewById(R.id.rippleMenu);
            this.restTitleView = inflatedView.findViewById(R.id.textViewRest);
            
            this.familyLayout = inflatedView.findViewById(R.id.rippleFamily);
            this.familyButton = inflatedView.findViewById(R.id.imgFamily);

            // The drop-down starts hidden; showTitle also hides it.
            this.dropDownView.setVisibility(View.GONE);
        }
    }

    public TitleTextView getTitleView() {
        return this.titleView;
    }

    /**
     * Changes only the text; visibility is left as it is.
     */
    public void setTitle(int titleResource) {
        this.titleView.setText(this.activity.getResources().getString(titleResource));
    }

    /**
     * Switches the title slot from drop-down to plain text.
     */
    public void showTitle(String titleText) {
        this.dropDownView.setVisibility(View.GONE);
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(titleText);
    }

    /**
     * The icon depends on whether the current auth token equals the primary token, which marks
     * whether the primary user is active.
     */
    public void showFamilySwitch() {
        this.familyLayout.setVisibility(View.VISIBLE);

        if (ContinuousCarePrefs.getUserAuthToken(this.activity).equals(ContinuousCarePrefs.getPrimaryToken(this.activity))) {
            this.familyButton.setRippleImage(R.drawable.switch_pua);
        } else {
            this.familyButton.setRippleImage(R.drawable.switch_fua);
        }

        this.familyButton.setOnClickListener(new RipplesButton.OnRippleClickListener() {

            @Override
            public void onClick(View v) {
                // When the primary id equals the current user's id, a tap opens ZalveTixActivity.
                // Otherwise it offers to switch back to the primary account.
                if (ContinuousCarePrefs.getPrimaryPid(ToolbarController.this.activity).equals(ContinuousCarePrefs.getUserUuid(ToolbarController.this.activity))) {
                    ToolbarController.this.activity.startActivity(new Intent(ToolbarController.this.activity, ZalveTixActivity.class));
                    return;
                }
                
                // The model is filled from the primary user's stored name, token and id and is
                // passed to the switch dialog.
                zalveTix = new ZalveTixModel();
                zalveTix.setPatientName(ContinuousCarePrefs.getPrimaryUserFullName(ToolbarController.this.activity));
                zalveTix.setToken(ContinuousCarePrefs.getPrimaryToken(ToolbarController.this.activity));
                zalveTix.setRelatedPatientId(ContinuousCarePrefs.getPrimaryPid(ToolbarController.this.activity));

                Dialog switchDialog = new FamilySwitchDialog(activity, zalveTix, 3, ToolbarController.this.activity.getResources().getString(R.string.fa_switchPrimary_alert));
                // A transparent window background, so only the dialog's own layout is drawn.
                switchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                switchDialog.show();
                // The layout is set after show so it takes effect on the window.
                switchDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    /**
     * A zero resource id hides that button's whole layout; any non-zero id sets the icon and shows
     * it. Only the back icon is remembered.
     */
    public void setButtonIcons(int backIcon, int searchIcon, int menuItemIcon, int menuIcon) {
        if (backIcon == 0) {
            this.backLayout.setVisibility(View.GONE);
        } else {
            this.backIconRes = backIcon;
            this.backButton.setRippleImage(backIcon);
            this.backLayout.setVisibility(View.VISIBLE);
        }

        if (searchIcon == 0) {
            this.searchLayout.setVisibility(View.GONE);
        } else {
            this.searchButton.setRippleImage(searchIcon);
            this.searchLayout.setVisibility(View.VISIBLE);
        }

        if (menuItemIcon == 0) {
            this.menuItemLayout.setVisibility(View.GONE);
        } else {
            this.menuItemButton.setRippleImage(menuItemIcon);
            this.menuItemLayout.setVisibility(View.VISIBLE);
        }

        if (menuIcon == 0) {
            this.menuLayout.setVisibility(View.GONE);
        } else {
            this.menuButton.setRippleImage(menuIcon);
            this.menuLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The badge is hidden only for the exact string "0". Any other value, such as "00", is shown
     * as given.
     */
    public void setNotificationCount(String count, final BaseActivity baseActivity) {
        this.notificationLayout.setVisibility(View.VISIBLE);

        if (!count.equals("0")) {
            this.notificationCount.setVisibility(View.VISIBLE);
            this.notificationCount.setText("" + count);
        } else {
            this.notificationCount.setVisibility(View.GONE);
        }

        // The layout, the bell button and the count badge each open InAppActivity, so a tap
        // anywhere on the notification area has the same effect.
        this.notificationLayout.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent notificationIntent = new Intent(activity, InAppActivity.class);
                baseActivity.startActivity(notificationIntent);
            }
        });

        this.notificationButton.setOnClickListener(new RipplesButton.OnRippleClickListener() {

            @Override
            public void onClick(View v) {
                Intent notificationIntent = new Intent(activity, InAppActivity.class);
                baseActivity.startActivity(notificationIntent);
            }
        });

        this.notificationCount.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent notificationIntent = new Intent(activity, InAppActivity.class);
                baseActivity.startActivity(notificationIntent);
            }
        });
    }

    /**
     * Must be called after the constructor. The handlers keep the passed listener, while
     * toggleSearch reads the field, so a later direct field change affects only search
     * submissions.
     */
    public void setToolbarListener(final ToolbarListener listener) {
        this.toolbarListener = listener;

        this.backButton.setOnClickListener(new RipplesButton.OnRippleClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(activity);
                // With search open, back closes the field, restores the title and the stored back
                // icon, and reports the close; onBack is not called in that case.
                if (ToolbarController.this.searchEditText.getVisibility() == View.VISIBLE) {
                    ToolbarController.this.searchEditText.setVisibility(View.GONE);
                    ToolbarController.this.titleView.setVisibility(View.VISIBLE);
                    ToolbarController.this.backButton.setRippleImage(backIconRes);

                    if (ToolbarController.this.searchStateListener != null) {
                        ToolbarController.this.searchStateListener.onSearchClosed();
                    }
                } else if (listener != null) {
                    listener.onBack();
                }
            }
        });

        this.searchButton.setOnClickListener(new RipplesButton.OnRippleClickListener() {

            @Override
            public void onClick(View v) {
                toggleSearch(ToolbarController.this);
            }
        });

        this.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the default handling run as well.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    toggleSearch(ToolbarController.this);
                }
                // false lets the default editor handling run as well.
                return false;
            }
        });

        this.menuItemButton.setOnClickListener(new RipplesButton.OnRippleClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuItemClick();
                }
            }
        });

        this.menuButton.setOnClickListener(new RipplesButton.OnRippleClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuClick();
                }
            }
        });
    }

    /**
     * Acts as a submit while the field is open and as an opener while it is hidden.
     */
    public static void toggleSearch(ToolbarController controller) {
        if (controller.searchEditText.getVisibility() == View.VISIBLE) {
            // Empty text does nothing, and the field stays open. Non-empty text is submitted,
            // cleared and the keyboard hidden, but the field stays open until back is pressed.
            if (controller.searchEditText.getText().toString().length() > 0) {
                if (controller.toolbarListener != null) {
                    controller.toolbarListener.onSearchSubmit(controller.searchEditText.getText().toString());
                }
                controller.searchEditText.setText("");
                AppUtils.hideKeyboard(controller.activity);
            }
        } else {
            // The opened event is reported before the field becomes visible.
            if (controller.searchStateListener != null) {
                controller.searchStateListener.onSearchOpened();
            }

            controller.searchEditText.setVisibility(View.VISIBLE);
            controller.titleView.setVisibility(View.GONE);
            // Swaps the back icon for a remove icon. The back handler restores backIconRes when it
            // closes the search field.
            controller.backButton.setRippleImage(R.drawable.ic_action_remove);
            controller.searchEditText.requestFocus();
            AppUtils.toggleKeyboard(controller.activity);
        }
    }
}
