/*
 * Lets the user complete and edit their customer profile and avatar. On create, the form is filled
 * from the customer model stored in AccountDataManager, with email, phone, birth date and gender
 * locked once they hold values, and the avatar comes from the stored URL or the social login's
 * picture. Each resume either asks for location and accounts permissions or prefills the email
 * from a Google account. Submit turns the form plus the dob field into an UpdateProfileBody,
 * validates it, asks for confirmation and sends it, while a gallery image is compressed and
 * uploaded behind a progress dialog. System back is ignored, so leaving goes through the header
 * back button or a successful save.
 */
package com.project.melody.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.melody.R;
import com.project.melody.api.APIResponseWithProgressListener;
import com.project.melody.app.AppConstant;
import com.project.melody.app.AppEnum;
import com.project.melody.helper.AppUtils;
import com.project.melody.helper.DialogUtil;
import com.project.melody.helper.ImageHelper;
import com.project.melody.listener.AccountDataListener;
import com.project.melody.model.CustomerModel;
import com.project.melody.model.ImageObj;
import com.project.melody.model.request.UpdateProfileBody;
import com.project.melody.service.AccountDataManager;
import com.project.melody.thidrparty.TwitterWrapper;
import com.project.melody.utils.FileUtils;
import com.project.melody.utils.StringUtils;
import com.project.melody.widget.LoadingView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import twitter4j.TwitterException;
import twitter4j.User;

/**
 * Relies on inherited helpers such as sendScreen and showCroutonAlert, which it calls without
 * defining.
 */
public class EditProfileActivity extends BaseActivity {

    /**
     * Request code shared by the combined location-and-accounts request in onResume and the check
     * in onRequestPermissionsResult.
     */
    private static final int LOCATION_PERMISSION_ID = 1001;
    /**
     * Singleton fetched in onCreate; every read of the stored profile and both server calls go
     * through it, so it must be set before populateData runs.
     */
    protected AccountDataManager mAccountDataManager;
    /**
     * Built over the account manager and used only to fetch the profile picture for a Twitter
     * login with no stored avatar.
     */
    TwitterWrapper twitterWrapper;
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
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.imvAvatar)
    CircleImageView imvAvatar;
    private double latitude = 0.0;
    private double logitude = 0.0;
    private boolean newUser = false;
    /**
     * Keeps onResume from showing the permission dialog more than once per activity instance; a
     * recreated activity starts with it false again.
     */
    private boolean permissionRequested = false;
    /**
     * Birth date as yyyy-MM-dd, set only from a stored value other than "0000-00-00" or by the
     * date dialog, so a placeholder date leaves it null and checkField rejects the submit.
     */
    private String dob;
    /**
     * Created anew for each picked file and driven by that file's upload callbacks.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected int getLayoutResourceId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the ids up in it.
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        mAccountDataManager = AccountDataManager.getInstance();
        twitterWrapper = new TwitterWrapper(mAccountDataManager);
        sendScreen("Edit Profile Screen");

        // populateData needs the bound views, mAccountDataManager and twitterWrapper, so it runs
        // after all three are ready.
        populateData();
        setupToolbar();

        // Gallery picks from changeImage and the handling in onActivityResult use this
        // configuration, and onDestroy clears it again.
        EasyImage.configuration(this)
                .setImagesFolderName("Me-Lody")
                .saveInAppExternalFilesDir()
                .setCopyExistingPicturesToPublicLocation(true);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Relies on R.id.toolbar being in the layout; with the up arrow hidden, the header back
        // image is the way out.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @OnClick(R.id.imvHeaderBack)
    public void onBack() {
        // Leaving is allowed when no customer model is stored (there is no profile to complete),
        // or when the stored one, not the form, has a dob other than "0000-00-00", a phone, a
        // gender, a first name and an email. Unsaved edits in the fields do not count. Last name
        // and address are not required.
        if (mAccountDataManager.getCustomerModel() == null
                || (!StringUtils.isBlank(mAccountDataManager.getCustomerModel().dob)
                && !(mAccountDataManager.getCustomerModel().dob).equalsIgnoreCase("0000-00-00")
                && !StringUtils.isBlank(mAccountDataManager.getCustomerModel().phone)
                && !StringUtils.isBlank(mAccountDataManager.getCustomerModel().gender)
                && !StringUtils.isBlank(mAccountDataManager.getCustomerModel().firstName)
                && !StringUtils.isBlank(mAccountDataManager.getCustomerModel().email)))
            finish();
        else
            Toast.makeText(this, "Please complete your profile.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // system back is ignored; leaving goes through onBack()
    }

    /**
     * Copies non-empty stored values into the form and does nothing when no customer model is
     * stored. Email, phone, a real dob and gender are greyed and disabled once present, so the
     * user can set them only while they are empty; first name, last name and address stay
     * editable.
     */
    private void populateData() {
        CustomerModel customerInfo = mAccountDataManager.getCustomerModel();
        if (customerInfo != null) {
            if (!TextUtils.isEmpty(customerInfo.email)) {
                edtEmail.setText(customerInfo.email);
                edtEmail.setEnabled(false);
                edtEmail.setTextColor(Color.GRAY);
            }
            if (!TextUtils.isEmpty(customerInfo.firstName))
                edtFirstName.setText(customerInfo.firstName);
            if (!TextUtils.isEmpty(customerInfo.lastName))
                edtLastName.setText(customerInfo.lastName);
            if (!TextUtils.isEmpty(customerInfo.phone)) {
                edtPhone.setText(customerInfo.phone);
                edtPhone.setEnabled(false);
                edtPhone.setTextColor(Color.GRAY);
            }
            if (!TextUtils.isEmpty(customerInfo.address))
                edtAddress.setText(customerInfo.address);

            // An empty dob marks a new user, while "0000-00-00" leaves the picker enabled and dob
            // null, as if no date were stored.
            if (!TextUtils.isEmpty(customerInfo.dob)) {
                if (!(customerInfo.dob).equalsIgnoreCase("0000-00-00")) {
                    dobText.setText(customerInfo.dob);
                    dob = customerInfo.dob;
                    dobText.setEnabled(false);
                    dobText.setTextColor(Color.GRAY);
                }
            } else
                newUser = true;

            if (!TextUtils.isEmpty(customerInfo.gender)) {
                // Any non-empty gender other than "Male" in any case checks Female, so "male"
                // selects Male and "unknown" selects Female; both radios are then locked.
                if (customerInfo.gender.equalsIgnoreCase("Male"))
                    radioMale.setChecked(true);
                else
                    radioFemale.setChecked(true);
                radioFemale.setEnabled(false);
                radioMale.setEnabled(false);
                radioMale.setTextColor(Color.GRAY);
                radioFemale.setTextColor(Color.GRAY);
            }

            /*avatar*/
            if (!StringUtils.isBlank(mAccountDataManager.getCustomerModel().avatar)) {
                ImageLoader.getInstance().displayImage(mAccountDataManager.getCustomerModel().avatar,
                        imvAvatar,
                        AppConstant.getDisplayImageProfile(),
                        AppConstant.getImageLoaderListener());
            } else {
                if (mAccountDataManager.getLoginCacheType() == AppEnum.LOGIN_TYPE.FACEBOOK) {
                    // Fills the stored socialId into the public profile-picture URL template and
                    // asks for the large size.
                    ImageLoader.getInstance().displayImage(String.format("https://graph.facebook.com/%s/picture?type=large", mAccountDataManager.getCustomerModel().socialId),
                            imvAvatar,
                            AppConstant.getDisplayImageProfile(),
                            AppConstant.getImageLoaderListener());
                } else if (mAccountDataManager.getLoginCacheType() == AppEnum.LOGIN_TYPE.TWITTER) {
                    // Asynchronous fetch; complete loads the returned user's image URL, and error
                    // leaves the avatar as it is.
                    twitterWrapper.retrieveProfile(new TwitterWrapper.ProfileCallback() {
                        @Override
                        public void complete(User user) {
                            ImageLoader.getInstance().displayImage(user.getProfileImageURL(),
                                    imvAvatar,
                                    AppConstant.getDisplayImageProfile(),
                                    AppConstant.getImageLoaderListener());
                        }

                        @Override
                        public void error(TwitterException ex) {

                        }
                    });
                } else {
                    ImageLoader.getInstance().displayImage(mAccountDataManager.getCustomerModel().avatar,
                            imvAvatar,
                            AppConstant.getDisplayImageProfile(),
                            AppConstant.getImageLoaderListener());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. If location is not granted, location and accounts are requested
        // together, once per screen, so the resume after a denying answer does not ask again;
        // otherwise the code goes straight to the account email prefill.
        if (!permissionRequested && ContextCompat.checkSelfPermission(EditProfileActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionRequested = true;
            // Both permissions go in one request, so grantResults holds the location answer at
            // index 0 and the accounts answer at index 1.
            ActivityCompat.requestPermissions(EditProfileActivity.this, new
                    String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.GET_ACCOUNTS}, LOCATION_PERMISSION_ID);
        } else handleAfterRequestPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        // The location answer needs no follow-up here.
        if (requestCode == LOCATION_PERMISSION_ID && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //do nothing
            }
        }
        // An accounts grant runs the email prefill now; the resume after the dialog calls it
        // again, and the check for an empty email field makes that second call change nothing.
        if (requestCode == LOCATION_PERMISSION_ID && grantResults.length > 0) {
            if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                handleAfterRequestPermission();
            }
        }
    }

    private void handleAfterRequestPermission() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            String possibleEmail = null;
            Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    possibleEmail = account.name;
                }
            }
            if (!StringUtils.isBlank(possibleEmail) && edtEmail.getText().toString().equalsIgnoreCase("")) {
                edtEmail.setText(possibleEmail);
                edtEmail.setEnabled(false);
                edtEmail.setTextColor(Color.GRAY);
            }
        }
    }

    @OnClick(R.id.dobText)
    public void onDOBClick() {
        onCalenderShow();
    }

    /**
     * Shows a DatePicker with its calendar view hidden inside a plain alert; only SET commits, and
     * dismissing leaves dob and dobText unchanged.
     */
    private void onCalenderShow() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final DatePicker input = new DatePicker(this, null, android.R.style.Theme_Holo_Dialog_NoActionBar);
        input.setCalendarViewShown(false);
        alert.setView(input);

        alert.setPositiveButton("SET", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    Calendar newDate = Calendar.getInstance();
                    // Calendar months and the picker's getMonth are both 0-based, so they pass
                    // straight through: picker values 1990, 0, 5 format as 1990-01-05.
                    newDate.set(input.getYear(), input.getMonth(), input.getDayOfMonth());
                    // Locale.US keeps the digits ASCII whatever the device locale, matching the
                    // yyyy-MM-dd form that stored dates are compared in.
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    dobText.setText(dateFormatter.format(newDate.getTime()));
                    // Reading dob back from the label keeps the two identical.
                    dob = dobText.getText().toString();
                } catch (Exception e) {
                    Dialog errorDialog = new Dialog(EditProfileActivity.this);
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
        // With neither radio checked the id is -1, no case matches and gender stays empty;
        // checkField does not test gender.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.male:
                gender = "Male";
                break;
            case R.id.female:
                gender = "Female";
                break;
        }
        // Built from the raw field text, disabled fields included, so locked stored values are
        // sent back unchanged.
        final UpdateProfileBody updateProfileBody = new UpdateProfileBody(mAccountDataManager.getAccountID(), edtEmail.getText().toString(), edtFirstName.getText().toString(), edtLastName.getText().toString()
                , edtPhone.getText().toString(), edtAddress.getText().toString(), gender, latitude, logitude, dob);

        // Only a body that passes checkField reaches the confirmation dialog; SUBMIT sends it, and
        // EDIT just closes the dialog and keeps the form.
        if (checkField(updateProfileBody)) {
            AlertDialog.Builder alertt = new AlertDialog.Builder(this);
            alertt.setTitle("Perhatian!");
            alertt.setMessage("Apakah data yang kamu isi sudah SESUAI dan BENAR? Karena Data tersebut akan dipergunakan saat proses pengambilan Hadiah" +
                    "\n\nInformasi Tambahan : segala bentuk informasi pribadi kamu adalah bersifat rahasia dan Me-Lody tidak akan menginformasian Data tersebut kepada pihak manapun.");
            alertt.setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    editProfileToServer(updateProfileBody);
                    dialog.dismiss();
                }
            });

            alertt.setNegativeButton("EDIT", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });

            alertt.show();
        }
    }

    private void editProfileToServer(UpdateProfileBody updateProfileBody) {
        // Both callbacks hide the loading view, so the form becomes usable again after either
        // outcome.
        loadingView.show();
        mAccountDataManager.callUpdateCustomer(EditProfileActivity.this, updateProfileBody, new AccountDataListener() {
            @Override
            public void onError(String message) {
                loadingView.hide();
                DialogUtil.showMessageBox(EditProfileActivity.this, message);
            }

            @Override
            public void onSuccess(CustomerModel results) {
                loadingView.hide();
                // The button on the success box closes the screen; onBackPressed is overridden to
                // do nothing, so finish() is what leaves, without the profile check in onBack.
                DialogUtil.showMessageBox(EditProfileActivity.this, getString(R.string.msg_update_acc_success), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Checks in order first name, email presence, email format, phone, then the dob field (not the
     * body), and shows only the first failure: an empty first name together with a bad email
     * reports only the first name. Last name, address and gender are not checked.
     */
    boolean checkField(UpdateProfileBody customerInfo) {
        boolean valid = false;
        if (TextUtils.isEmpty(customerInfo.firstname))
            showCroutonAlert(getString(R.string.msg_null_first_name));
        else if (TextUtils.isEmpty(customerInfo.email))
            showCroutonAlert(getString(R.string.msg_null_email));
        else if (!Patterns.EMAIL_ADDRESS.matcher(customerInfo.email).matches())
            showCroutonAlert(getString(R.string.msg_false_email));
        else if (TextUtils.isEmpty(customerInfo.phonenumber))
            showCroutonAlert(getString(R.string.msg_null_phone));
        else if (TextUtils.isEmpty(dob))
            showCroutonAlert(getString(R.string.msg_null_dob));
        else valid = true;
        return valid;
    }

    /*modify image*/
    @OnClick({R.id.imvAvatar, R.id.change_image_text})
    public void changeImage() {
        // The gallery opens only when AppUtils.verifyStoragePermissions returns true; otherwise
        // the tap does nothing further here.
        if (AppUtils.verifyStoragePermissions(this)) {
            EasyImage.openGallery(this, 0, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the EasyImage settings made in onCreate before the activity is torn down.
        EasyImage.clearConfiguration(this);
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EasyImage reads the picker result and hands it to the error, picked or cancelled
        // callback below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                // The toast is posted to the main thread, whichever thread calls the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(EditProfileActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // Compresses and uploads each picked file separately, each with its own progress
                // dialog; the upload sends the compressed copy, not the original file.
                for (File file : imageFiles) {
                    String compressedFilePath = ImageHelper.compressImage(file.getAbsolutePath());
                    String filename = new File(compressedFilePath).getName();
                    String mimeType = FileUtils.getMimeType(compressedFilePath);
                    final ImageObj obj = new ImageObj(filename, mimeType, new File(compressedFilePath));
                    mProgressDialog = new ProgressDialog(EditProfileActivity.this);
                    mProgressDialog.setMessage("Uploading...");
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.setMax(100);
                    mProgressDialog.show();

                    mAccountDataManager.callUpdateAvatar(EditProfileActivity.this, obj, new APIResponseWithProgressListener() {

                        @Override
                        public void onProcess(long progress, long total) {

                            // Both counts become doubles before dividing, so the ratio is not cut
                            // by integer division: 512 of 2048 gives 25.0, set as 25 on the 0 to
                            // 100 bar, and 0 of 0 gives NaN, which casts to 0.
                            double wF = Double.parseDouble(String.valueOf(progress));
                            double lF = Double.parseDouble(String.valueOf(total));
                            double percent = (wF / lF) * 100;
                            final int wholePercent = (int) percent;


                            mProgressDialog.setProgress(wholePercent);
                        }

                        @Override
                        public void onError(String message) {
                            // The dialog is dismissed first, and the error toast is then posted to
                            // the main thread.
                            mProgressDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(EditProfileActivity.this, message, Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                        @Override
                        public void onSuccess(Object results) {
                            mProgressDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads the new avatar from the stored customer model rather
                                    // than from results, which is not used.
                                    ImageLoader.getInstance().displayImage(mAccountDataManager.getCustomerModel().avatar,
                                            imvAvatar,
                                            AppConstant.getDisplayImageProfile(),
                                            AppConstant.getImageLoaderListener());
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // For a cancelled camera capture, EasyImage may still hold the created photo file,
                // so it is deleted here when present.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(EditProfileActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }

}
