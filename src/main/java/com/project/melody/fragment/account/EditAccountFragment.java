/*
 * Shows an editable customer profile form, fills it from the account data manager's customer
 * model, and sends the edited values as an update request. On resume it may ask for location and
 * account permissions, and when accounts are allowed it fills an empty email field from a device
 * Google account and locks it. Location callbacks keep the latest latitude and longitude, which
 * doSubmit packs into the request with the form fields and dob. doSubmit runs checkField first,
 * calls the update service only when every checked field passes, and leaves the screen once the
 * success dialog is dismissed.
 */
package com.project.melody.fragment.account;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.gms.location.DetectedActivity;
import com.project.melody.R;
import com.project.melody.base.BaseMainFragment;
import com.project.melody.helper.DialogUtil;
import com.project.melody.listener.AccountDataListener;
import com.project.melody.model.CustomerModel;
import com.project.melody.model.request.UpdateProfileBody;
import com.project.melody.utils.StringUtils;

import io.nlopez.smartlocation.OnActivityUpdatedListener;
import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

public class EditAccountFragment extends BaseMainFragment implements OnLocationUpdatedListener, OnActivityUpdatedListener {

    public static final String TAG = EditAccountFragment.class.getSimpleName();
    /**
     * Request code shared by the request in onResume and the check in onRequestPermissionsResult;
     * the two must match.
     */
    private static final int LOCATION_PERMISSION_ID = 1001;
    @Bind(R.id.edtFirstName)
    EditText edtFirstName;
    @Bind(R.id.edtLastName)
    EditText edtLastName;
    @Bind(R.id.edtEmail)
    EditText edtEmail;
    @Bind(R.id.edtPhone)
    EditText edtPhone;
    @Bind(R.id.edtAddress)
    EditText edtAddress;
    @Bind(R.id.dobText)
    TextView dobText;

    @Bind(R.id.groupRadio)
    RadioGroup radioGroup;
    @Bind(R.id.male)
    RadioButton radioMale;
    @Bind(R.id.female)
    RadioButton radioFemale;

    private LocationGooglePlayServicesProvider provider;
    /**
     * Both stay 0 until onLocationUpdated receives a fix, so a submit before any fix sends 0 and
     * 0.
     */
    private double latitude = 0;
    private double logitude = 0;
    /**
     * Date of birth as yyyy-MM-dd text, set from the stored profile or from the date dialog;
     * checkField requires it.
     */
    private String dob;
    /**
     * Set once and never reset for the life of this instance.
     */
    private boolean permissionRequested = false;

    public static EditAccountFragment newInstance() {
        EditAccountFragment fragment = new EditAccountFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivityInterface.setVisibleHeaderMenu(false);
        mActivityInterface.setVisibleHeaderSearch(false);

        // Only fine location is checked here. If it is already granted, no request is made even
        // when GET_ACCOUNTS is not, and handleAfterRequestPermission re-checks GET_ACCOUNTS
        // itself. This runs on every resume, but asks once per screen, so the resume after a
        // denying answer does not ask again.
        if (!permissionRequested && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionRequested = true;
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.GET_ACCOUNTS
                    },
                    LOCATION_PERMISSION_ID);
        } else {
            handleAfterRequestPermission();
        }
    }

    /**
     * Builds a Google Play Services provider that also checks device location settings, then
     * starts location and activity updates with this fragment as the listener for both; fixes
     * arrive in onLocationUpdated.
     */
    private void startLocation() {
        provider = new LocationGooglePlayServicesProvider();
        provider.setCheckLocationSettings(true);

        SmartLocation smartLocation = new SmartLocation.Builder(getContext()).logging(true).build();

        smartLocation.location(provider).start(this);
        smartLocation.activity().start(this);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_ID && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }

        // Index 1 is GET_ACCOUNTS in the array requested by onResume, so a grant of that
        // permission runs the email fill regardless of the location result.
        if (requestCode == LOCATION_PERMISSION_ID && grantResults.length > 0 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            handleAfterRequestPermission();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Delegates to the host's back stack; the success dialog in doSubmit also calls this to
        // leave the screen.
        return mHostActivityInterface.popBackStack();
    }

    @Override
    public String getTagText() {
        return TAG;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_edit_account;
    }

    private void handleAfterRequestPermission() {
        // get Email
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            String possibleEmail = null;
            // Only accounts of type com.google are scanned. Each name matching the email pattern
            // replaces the previous one, so with two matching accounts the later one in the array
            // wins.
            Account[] accounts = AccountManager.get(getContext()).getAccountsByType("com.google");
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    possibleEmail = account.name;
                }
            }
            // Only an empty field is filled, so text already present is kept; a filled field is
            // then disabled and greyed so it can't be edited.
            if (!StringUtils.isBlank(possibleEmail) && edtEmail.getText().toString().equalsIgnoreCase("")) {
                edtEmail.setText(possibleEmail);
                edtEmail.setEnabled(false);
                edtEmail.setTextColor(Color.GRAY);
            }
        }
    }

    @Override
    public void onInitView() {
        sendScreen("Edit Profile Screen");
        // Each profile value is copied only when non-empty. Email, date of birth and gender, once
        // present, are disabled and greyed, while first name, phone and address stay editable.
        CustomerModel customerInfo = mAccountDataManager.getCustomerModel();
        if (customerInfo != null) {
            if (!TextUtils.isEmpty(customerInfo.email)) {
                edtEmail.setText(customerInfo.email);
                edtEmail.setEnabled(false);
                edtEmail.setTextColor(Color.GRAY);
            }
            if (!TextUtils.isEmpty(customerInfo.firstName)) {
                edtFirstName.setText(customerInfo.firstName);
            }
            if (!TextUtils.isEmpty(customerInfo.phone)) {
                edtPhone.setText(customerInfo.phone);
            }
            if (!TextUtils.isEmpty(customerInfo.address)) {
                edtAddress.setText(customerInfo.address);
            }
            if (!TextUtils.isEmpty(customerInfo.dob)) {
                dobText.setText(customerInfo.dob);
                // dob must be set alongside the text because checkField and doSubmit read the
                // field, not the view.
                dob = customerInfo.dob;
                dobText.setEnabled(false);
                dobText.setTextColor(Color.GRAY);
            }
            if (!TextUtils.isEmpty(customerInfo.gender)) {
                // Any non-empty gender other than Male, compared ignoring case, checks the female
                // button.
                if (customerInfo.gender.equalsIgnoreCase("Male")) {
                    radioMale.setChecked(true);
                } else {
                    radioFemale.setChecked(true);
                }
                radioFemale.setEnabled(false);
                radioMale.setEnabled(false);
                radioMale.setTextColor(Color.GRAY);
                radioFemale.setTextColor(Color.GRAY);
            }
        }
    }

    @OnClick(R.id.dobText)
    public void onDOBClick() {
        onCalenderShow();
    }

    private void onCalenderShow() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        // A holo-themed spinner date picker without the calendar view serves as the dialog body.
        final DatePicker input = new DatePicker(getContext(), null, android.R.style.Theme_Holo_Dialog_NoActionBar);
        input.setCalendarViewShown(false);
        alert.setView(input);
        alert.setPositiveButton("SET", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    Calendar newDate = Calendar.getInstance();
                    // DatePicker and Calendar both count months from 0, so picking 5 March 1990
                    // gives month 2 here and is formatted as 1990-03-05.
                    newDate.set(input.getYear(), input.getMonth(), input.getDayOfMonth());
                    // Locale.US keeps the digits ASCII whatever the device locale is.
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    dobText.setText(dateFormatter.format(newDate.getTime()));
                    dob = dobText.getText().toString();
                } catch (Exception e) {
                    Dialog errorDialog = new Dialog(getContext());
                    errorDialog.setTitle("MUST INSERT NUMBER");
                    errorDialog.show();
                }
            }
        });
        alert.show();
    }

    @OnClick(R.id.btnSubmit)
    void doSubmit() {
        String gender = "";
        // With no button checked the id matches neither case and gender stays empty; checkField
        // doesn't test gender, so the request can still be sent.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.male:
                gender = "Male";
                break;
            case R.id.female:
                gender = "Female";
                break;
        }
        // The body is built before validation, so checkField inspects exactly the values that
        // would be sent.
        UpdateProfileBody updateProfileBody = new UpdateProfileBody(mAccountDataManager.getAccountID(),
                edtEmail.getText().toString(),
                edtFirstName.getText().toString(),
                edtLastName.getText().toString(),
                edtPhone.getText().toString(),
                edtAddress.getText().toString(),
                gender,
                latitude,
                logitude,
                dob);
        if (checkField(updateProfileBody)) {
            mActivityInterface.showLoading(getString(R.string.msg_updating_loading));
            // Loading is shown before the call and hidden in both callbacks, so each outcome
            // clears it.
            mAccountDataManager.callUpdateCustomer(getContext(), updateProfileBody, new AccountDataListener() {
                @Override
                public void onError(String message) {
                    mActivityInterface.hideLoading();
                    DialogUtil.showMessageBox(getContext(), message);
                }

                @Override
                public void onSuccess(CustomerModel results) {
                    mActivityInterface.hideLoading();
                    DialogUtil.showMessageBox(getContext(), getString(R.string.msg_update_acc_success), false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            onBackPressed();
                        }
                    });
                }
            });
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing only that alert and
     * returning false; an empty first name with a malformed email reports just the first name.
     * Last name and gender are not checked.
     */
    boolean checkField(UpdateProfileBody customerInfo) {
        boolean result = false;
        if (TextUtils.isEmpty(customerInfo.firstname)) {
            mActivityInterface.showCroutonAlert(getString(R.string.msg_null_first_name));
        } else if (TextUtils.isEmpty(customerInfo.email)) {
            mActivityInterface.showCroutonAlert(getString(R.string.msg_null_email));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(customerInfo.email).matches()) {
            mActivityInterface.showCroutonAlert(getString(R.string.msg_false_email));
        } else if (TextUtils.isEmpty(customerInfo.phonenumber)) {
            mActivityInterface.showCroutonAlert(getString(R.string.msg_null_phone));
        } else if (TextUtils.isEmpty(customerInfo.address)) {
            mActivityInterface.showCroutonAlert(getString(R.string.msg_null_address));
        } else if (TextUtils.isEmpty(dob)) {
            mActivityInterface.showCroutonAlert(getString(R.string.msg_null_dob));
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onLocationUpdated(Location location) {
        // Each update overwrites the previous fix, so only the latest one is kept.
        latitude = location.getLatitude();
        logitude = location.getLongitude();
    }

    @Override
    public void onActivityUpdated(DetectedActivity detectedActivity) {
    }
}
