package com.project.melody.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.accountkit.AccountKit;
import com.google.gson.Gson;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.APIResponseWithProgressListener;
import com.project.melody.api.RPC;
import com.project.melody.app.AppEnum;
import com.project.melody.helper.SharedPrefUtils;
import com.project.melody.listener.AccountDataListener;
import com.project.melody.model.CustomerModel;
import com.project.melody.model.ImageObj;
import com.project.melody.model.request.UpdateProfileBody;
import com.project.melody.model.request.UpdateSettingBody;
import com.project.melody.thidrparty.GoogleLoginDelegate;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnLogoutListener;

import java.util.Random;

import twitter4j.auth.AccessToken;

public class AccountDataManager {
    private static AccountDataManager mInstance;

    private AppEnum.LOGIN_TYPE stateLogin = AppEnum.LOGIN_TYPE.NOT_LOGIN;
    private CustomerModel customerModel;
    private Random rd = new Random();

    /**
     * Singleton accessor
     */
    public static synchronized AccountDataManager getInstance() {
        if (mInstance == null) {
            mInstance = new AccountDataManager();
        }
        return mInstance;
    }

    /**
     * Update State login
     * @param email username
     * @param password password
     */
    private void updateLoginSystem(String email, String password) {
        stateLogin = AppEnum.LOGIN_TYPE.SYSTEM;
        SharedPrefUtils.saveToPrefs("sp-login-username", email);
        updatePassword(password);
    }

    /**
     * Cache email to login next time
     *
     * @param email username (email)
     */
    private void updateEmailSystem(String email) {
        SharedPrefUtils.saveToPrefs("sp-login-email", email);
    }

    /**
     * Cache phone to login next time
     *
     * @param phone username (phone)
     */
    private void updatePhoneSystem(String phone) {
        SharedPrefUtils.saveToPrefs("sp-login-phone", phone);
    }

    /**
     * Update State login FACEBOOK
     * @param accessToken access token of facebook
     */
    private void updateLoginFacebook(String accessToken) {
        stateLogin = AppEnum.LOGIN_TYPE.FACEBOOK;
        SharedPrefUtils.saveToPrefs("sp-login-facebook", accessToken);
    }

    /**
     * Save whether the app intro should be shown
     * @param showIntro intro flag
     */
    public void saveAppInto(boolean showIntro) {
        SharedPrefUtils.saveToPrefs("sp-intro",showIntro);
    }

    public void saveFcmToken(String token) {
        SharedPrefUtils.saveToPrefs("token-firebase",token);
    }

    public void updateLoginTwitter(AccessToken twitterToken) {
        stateLogin = AppEnum.LOGIN_TYPE.TWITTER;
        if (twitterToken != null) {
            String jsonAccessTokenTwitter = new Gson().toJson(twitterToken);
            SharedPrefUtils.saveToPrefs("sp-login-twitter", jsonAccessTokenTwitter);
        }
    }

    /**
     * Update State login Google
     * @param accessToken access token of google
     */
    private void updateLoginGoogle(String accessToken) {
        stateLogin = AppEnum.LOGIN_TYPE.GOOGLE;
        SharedPrefUtils.saveToPrefs("sp-login-google", accessToken);
    }

    /**
     * Update State login SMS
     * @param accessToken access token of SMS login
     */
    private void updateLoginSMS(String accessToken) {
        stateLogin = AppEnum.LOGIN_TYPE.SMS;
        SharedPrefUtils.saveToPrefs("sp-login-sms", accessToken);
    }

    /**
     * Set password to login with account user/pass
     * @param password password to request login
     */
    private void updatePassword(String password) {
        SharedPrefUtils.saveToPrefs("sp-login-password", password);
    }

    /**
     * Clear all cache & remove data login
     */
    public void callLogout(final Activity context,final APIResponseListener listener) {
        switch (stateLogin) {
            case NOT_LOGIN:
                listener.onSuccess(true);
                RecentListManager.removeInstance();
                break;
            case SYSTEM:
                stateLogin = AppEnum.LOGIN_TYPE.NOT_LOGIN;
                SharedPrefUtils.removeFromPrefs("sp-login-username");
                SharedPrefUtils.removeFromPrefs("sp-login-password");
                listener.onSuccess(true);
                RecentListManager.removeInstance();
                break;
            case SMS:
                logoutSMS(context,listener);
                break;
            case FACEBOOK:
                logoutFacebook(context, listener);
                break;
            case TWITTER:
                stateLogin = AppEnum.LOGIN_TYPE.NOT_LOGIN;
                SharedPrefUtils.removeFromPrefs("sp-login-twitter");
                listener.onSuccess(true);
                RecentListManager.removeInstance();
                break;
            case GOOGLE:
                logoutGoogle(context, listener);
                break;
        }
    }

    public boolean isAppIntro() {
        return SharedPrefUtils.getBooleanFromPrefs("sp-intro",true);
    }

    public String getFcmToken() {
        return SharedPrefUtils.getFromPrefs("token-firebase","");
    }

    /**
     * Pick cache EMAIL
     *
     * @return username (email)
     */
    public String getEmail() {
        return SharedPrefUtils.getFromPrefs("sp-login-email", "");
    }

    /**
     * Pick cache PHONE
     *
     * @return phone
     */
    public String getPhoneSMS() {
        return SharedPrefUtils.getFromPrefs("sp-login-phone", "");
    }

    /**
     * Pick cache username
     *
     * @return username
     */
    public String getUsername() {
        return SharedPrefUtils.getFromPrefs("sp-login-username", "");
    }

    /**
     * Pick cache Password
     *
     * @return password
     */
    public String getPassword() {
        return SharedPrefUtils.getFromPrefs("sp-login-password", "");
    }

    /**
     * Pick cache FacebookAccessToken
     *
     * @return Facebook AccessToken
     */
    public String getFacebookAccessToken() {
        return SharedPrefUtils.getFromPrefs("sp-login-facebook", "");
    }
    public AccessToken getTwitterAccessToken() {
        String json = SharedPrefUtils.getFromPrefs("sp-login-twitter",null);
        if(json != null)
            return new Gson().fromJson(json,AccessToken.class);
        return null;
    }
    /**
     * Pick cache Google AccessToken
     *
     * @return Google AccessToken
     */
    public String getGoogleAccessToken() {
        return SharedPrefUtils.getFromPrefs("sp-login-google", "");
    }

    /**
     * Pick cache SMS AccessToken
     *
     * @return SMS AccessToken
     */
    public String getSmsAccessToken() {
        return SharedPrefUtils.getFromPrefs("sp-login-sms", "");
    }

    /**
     * Check status is NOT_LOGIN or LOGGED-IN
     *
     * @return LOGGED-IN => isLogin = true ||  NOT_LOGIN => isLogin = false
     */
    public boolean isLogin() {
        return stateLogin != AppEnum.LOGIN_TYPE.NOT_LOGIN;
    }

    /**
     * Get current cache to check auto login
     *
     * @return LOGIN_TYPE
     */
    public AppEnum.LOGIN_TYPE getLoginCacheType() {
        String username = getUsername();
        String password = getPassword();
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            return AppEnum.LOGIN_TYPE.SYSTEM;
        }
        if (!TextUtils.isEmpty(getFacebookAccessToken())) {
            return AppEnum.LOGIN_TYPE.FACEBOOK;
        }
        if (!TextUtils.isEmpty(getGoogleAccessToken())) {
            return AppEnum.LOGIN_TYPE.GOOGLE;
        }
        if (!TextUtils.isEmpty(getSmsAccessToken())) {
            return AppEnum.LOGIN_TYPE.SMS;
        }
        if (getTwitterAccessToken()!=null){
            return AppEnum.LOGIN_TYPE.TWITTER;
        }
        return AppEnum.LOGIN_TYPE.NOT_LOGIN;
    }

    public boolean callAutoLoginRequest(Activity context,final AccountDataListener listener){
        String email ,password, phone, emailPhone, accessTokenFacebook, accessTokenTwitter,
        accessTokenGoogle, accessTokenSMS;
        AppEnum.LOGIN_TYPE loginTypeCache = getLoginCacheType();
        switch (loginTypeCache){
            case NOT_LOGIN:
                if (listener!=null){
                    listener.onError("Not Exit Account");
                }
                break;
            case SYSTEM:
                email = getUsername();
                password = getPassword();
                callLoginRequest(email,password,listener);
                break;
            case SMS:
                phone = getPhoneSMS();
                emailPhone = getEmail();
                accessTokenSMS = getSmsAccessToken();
                requestLoginWithSMS(accessTokenSMS,emailPhone,"","","","",phone,listener);
                break;
            case FACEBOOK:
                accessTokenFacebook = getFacebookAccessToken();
                emailPhone = getEmail();
                requestLoginWithFacebook(context,accessTokenFacebook,emailPhone,"","","","","",listener);
                break;
            case TWITTER:
                accessTokenTwitter = getTwitterAccessToken().getToken();
                emailPhone = getEmail();
                requestLoginWithTwitter(accessTokenTwitter,emailPhone,"","","","",listener);
                break;
            case GOOGLE:
                accessTokenGoogle = getGoogleAccessToken();
                emailPhone = getEmail();
                requestLoginWithGoogle(accessTokenGoogle,emailPhone,"","","","",listener);
                break;

        }
        return true;
    }
    /**
     * Auth LoginRequest with System
     * @param username username
     * @param password password
     * @param listener callback function
     */
    public void callLoginRequest(final String username, final String password,
        final AccountDataListener listener)
    {
        RPC.requestAuthentic( username, password, new APIResponseListener() {
            @Override
            public void onError(String msg) {
                stateLogin = AppEnum.LOGIN_TYPE.NOT_LOGIN;
                if (listener != null) {
                    listener.onError(msg);
                }
            }

            @Override
            public void onSuccess(Object results) {
                parseLoginSystemSuccess(username, password, results, listener);
            }
        });
    }

    /**
     * Login request with Twitter
     *
     * @param accessToken access taken of twitter input
     * @param email email from access taken
     * @param fn                 first name from access taken
     * @param ln                 last name from access taken
     * @param id                 id from access taken
     * @param listener           callback function to update UI
     */
    public void requestLoginWithTwitter(final String accessToken, String email, String fn, String ln,
        String id, String avatar, final AccountDataListener listener) {
        RPC.requestLoginSocial(accessToken, email, fn, ln, "twitter",
            id, avatar, "", "", "", new APIResponseListener() {
                @Override
                public void onError(String error) {
                    stateLogin = AppEnum.LOGIN_TYPE.NOT_LOGIN;
                    if (listener != null) {
                        listener.onError(error);
                    }
                }

                @Override
                public void onSuccess(Object results) {
                    parseLoginTwitterSuccess(accessToken, results, listener);
                }
            });
    }

    /**
     * Login request with Google
     * @param accessToken access taken of google input
     * @param email email from access taken
     * @param fn first name from access taken
     * @param ln last name from access taken
     * @param id id from access taken
     * @param listener callback function to update UI
     */
    public void requestLoginWithGoogle(final String accessToken, String email, String fn, String ln,String id, String avatar,
                                       final AccountDataListener listener){
        RPC.requestLoginSocial(accessToken,email,fn,ln,"google",
                id,avatar,"","","",new APIResponseListener() {
                    @Override
                    public void onError(String error) {
                        stateLogin = AppEnum.LOGIN_TYPE.NOT_LOGIN;
                        if (listener != null) {
                            listener.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(Object results) {
                        parseLoginGoogleSuccess(accessToken,results,listener);
                    }
                });
    }

    /**
     * Login request with SMS
     * @param accessToken access taken of SMS login input
     * @param email email from access taken
     * @param fn first name from access taken
     * @param ln last name from access taken
     * @param id id from access taken
     * @param listener callback function to update UI
     */
    public void requestLoginWithSMS(final String accessToken, String email, String fn, String ln,String id, String avatar, String phone,
                                     final AccountDataListener listener){
        RPC.requestLoginSocial(accessToken,email,fn,ln,"sms",
                id,avatar,"","",phone,new APIResponseListener() {
                    @Override
                    public void onError(String error) {
                        stateLogin = AppEnum.LOGIN_TYPE.NOT_LOGIN;
                        if (listener != null) {
                            listener.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(Object results) {
                        parseLoginSMSSuccess(accessToken,results,listener);
                    }
                });
    }

    /**
     * Login request with Facebook
     *
     * @param accessToken  access taken of facebook input
     * @param email        email from access taken
     * @param listener     callback function to update UI
     */
    public void requestLoginWithFacebook(Activity context, final String accessToken, String email, String fn,
        String ln, String id,String gender,String dob,
        final AccountDataListener listener) {
        RPC.requestLoginSocial(accessToken, email, fn, ln, "facebook",
            id, "", gender, dob, "", new APIResponseListener() {
                @Override
                public void onError(String error) {
                    stateLogin = AppEnum.LOGIN_TYPE.NOT_LOGIN;
                    if (listener != null) {
                        listener.onError(error);
                    }
                }

                @Override
                public void onSuccess(Object results) {
                    parseLoginFacebookSuccess(accessToken, results, listener);
                }
            });
    }

    public static final int GOOGLE_REQUEST_CODE = 2000;
    void logoutGoogle(Activity context,final APIResponseListener listener){
        GoogleLoginDelegate googleDelegate = new GoogleLoginDelegate(GOOGLE_REQUEST_CODE, context, new GoogleLoginDelegate.CompleteListener() {
            @Override
            public void onGoogleComplete(String accessToken, String email, String name, String id, String avatar) {

            }
        });
        googleDelegate.disconnect();

        stateLogin = AppEnum.LOGIN_TYPE.NOT_LOGIN;
        SharedPrefUtils.removeFromPrefs("sp-login-google");
        listener.onSuccess(true);
        RecentListManager.removeInstance();
    }

    void logoutSMS(Activity context,final APIResponseListener listener){
        AccountKit.logOut();
        stateLogin = AppEnum.LOGIN_TYPE.NOT_LOGIN;
        SharedPrefUtils.removeFromPrefs("sp-login-sms");
        SharedPrefUtils.removeFromPrefs("sp-login-phone");
        listener.onSuccess(true);
        RecentListManager.removeInstance();
    }
    void logoutFacebook(final Activity context,final APIResponseListener listener){
        OnLogoutListener onLogoutListener = new OnLogoutListener() {
            @Override
            public void onLogout() {
                stateLogin = AppEnum.LOGIN_TYPE.NOT_LOGIN;
                SharedPrefUtils.removeFromPrefs("sp-login-facebook");
                listener.onSuccess(true);
                RecentListManager.removeInstance();
            }
        };
        SimpleFacebook.getInstance(context)
            .logout(onLogoutListener);
    }

    /**
     * New account call request
     * @param phone    phone
     * @param email    email
     * @param password password
     * @param listener callback function to update UI
     */
    public void callNewAccount(String phone, String email, String password,String passwordConfirmation,
                               final AccountDataListener listener) {
        RPC.requestRegister(phone, email, password, passwordConfirmation, new APIResponseListener() {
            @Override
            public void onError(String msg) {
                listener.onError(msg);
            }

            @Override
            public void onSuccess(Object results) {
                listener.onSuccess(null);
            }
        });
    }

    /**
     * update customer
     *
     * @param customerUpdate profile data to update
     * @param listener   callback function to update UI
     */
    public void callUpdateCustomer(Context context, UpdateProfileBody customerUpdate, final AccountDataListener listener) {
        RPC.requestUpdateCustomerInfo(context,customerUpdate, new APIResponseListener() {
            @Override
            public void onError(String msg) {
                listener.onError(msg);
            }

            @Override
            public void onSuccess(Object results) {
                customerModel = (CustomerModel) results;
                listener.onSuccess(customerModel);
            }
        });
    }

    /**
     * update customer settings
     *
     * @param customerUpdate setting data to update
     * @param listener   callback function to update UI
     */
    public void callUpdateSettingCustomer(Context context, UpdateSettingBody customerUpdate, final AccountDataListener listener) {
        RPC.updateSettingProfile(context,customerUpdate, new APIResponseListener() {
            @Override
            public void onError(String msg) {
                listener.onError(msg);
            }

            @Override
            public void onSuccess(Object results) {
                customerModel = (CustomerModel) results;
                listener.onSuccess(customerModel);
            }
        });
    }

    public void callUpoadVideo(Context context, ImageObj image, ImageObj video, String title, String desc, String duration,String id_video_ori,String md5Has,String id_user,
                                   final APIResponseWithProgressListener listener) {

        new Thread(new Runnable() {
            private final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ImageObj image = (ImageObj) msg.getData().getSerializable("imageObjimage");
                    ImageObj video = (ImageObj) msg.getData().getSerializable("imageObjVideo");
                    String title = msg.getData().getString("title");
                    String desc = msg.getData().getString("desc");
                    String duration = msg.getData().getString("duration");
                    String id_video_ori = msg.getData().getString("id_video_ori");
                    String md5Has = msg.getData().getString("md5Has");
                    String id_user = msg.getData().getString("id_user");


                    if(image !=null) {

                        RPC.requestUploadVideo(image, video, title, desc, duration,id_video_ori,md5Has,id_user, new APIResponseWithProgressListener() {
                            @Override
                            public void onProcess(long writeFile, long lengtFile) {
                                listener.onProcess(writeFile, lengtFile);
                            }

                            @Override
                            public void onError(String msg) {
                                listener.onError(msg);
                            }

                            @Override
                            public void onSuccess(Object results) {
                                if (results!=null) {
                                    customerModel = (CustomerModel) results;
                                }
                                listener.onSuccess(customerModel);
                            }
                        });
                    }
                }
            };

            @Override
            public void run() {
                try {
                    Message msgObj = handler.obtainMessage();
                    Bundle b = new Bundle();

                    b.putSerializable("imageObjimage", image);
                    b.putSerializable("imageObjVideo", video);
                    b.putString("title", title);
                    b.putString("desc", desc);
                    b.putString("duration", duration);
                    b.putString("id_video_ori", id_video_ori);
                    b.putString("md5Has", md5Has);
                    b.putString("id_user", id_user);
                    msgObj.setData(b);
                    handler.sendMessage(msgObj);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(e.getMessage());
                }
            }
        }).start();
    }
    /**
     * Update avatar request
     *
     * @param imageObj image file
     * @param listener   callback function to update UI
     */
    public void callUpdateAvatar(Context context, ImageObj imageObj,
        final APIResponseWithProgressListener listener) {

        new Thread(new Runnable() {
            private final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ImageObj imageObj = (ImageObj) msg.getData().getSerializable("imageObj");

                    if(imageObj !=null) {
                        RPC.requestUpdateAvatar(getAccountID(),imageObj, new APIResponseWithProgressListener() {
                            @Override
                            public void onProcess(long writeFile, long lengtFile) {
                                listener.onProcess(writeFile, lengtFile);
                            }

                            @Override
                            public void onError(String msg) {
                                listener.onError(msg);
                            }

                            @Override
                            public void onSuccess(Object results) {
                                if (results != null) {
                                    customerModel = (CustomerModel) results;
                                }
                                listener.onSuccess(customerModel);
                            }
                        });
                    }
                }
            };

            @Override
            public void run() {
                try {

                    Message msgObj = handler.obtainMessage();
                    Bundle b = new Bundle();

                    b.putSerializable("imageObj", imageObj);
                    msgObj.setData(b);
                    handler.sendMessage(msgObj);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("Error : " + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Parse customerInfo when login System success
     * @param username username
     * @param password password
     * @param results success data callback
     * @param listener callback function to update UI
     */
    private void parseLoginSystemSuccess(String username, String password, Object results,
        AccountDataListener listener) {
        updateLoginSystem(username, password);
        customerModel = (CustomerModel) results;
        if (listener != null) {
            listener.onSuccess(customerModel);
        }
        RecentListManager.newInstance(customerModel.id);
    }

    /**
     * Parse customerInfo when login SMS success
     * @param accessToken SMS access taken
     * @param results success data callback
     * @param listener callback function to update UI
     */
    private void parseLoginSMSSuccess(String accessToken, Object results,
                                           AccountDataListener listener) {
        updateLoginSMS(accessToken);
        customerModel = (CustomerModel) results;
        updatePhoneSystem(customerModel.phone);
        updateEmailSystem(customerModel.email);
        if (listener != null) {
            listener.onSuccess(customerModel);
        }
        RecentListManager.newInstance(customerModel.id);
    }
    /**
     * Parse customerInfo when login Google success
     * @param accessToken google access taken
     * @param results success data callback
     * @param listener callback function to update UI
     */
    private void parseLoginGoogleSuccess(String accessToken, Object results,
        AccountDataListener listener) {
        updateLoginGoogle(accessToken);
        customerModel = (CustomerModel) results;
        updateEmailSystem(customerModel.email);
        if (listener != null) {
            listener.onSuccess(customerModel);
        }
        RecentListManager.newInstance(customerModel.id);
    }

    /**
     * Parse customerInfo when login Facebook success
     * @param accessToken facebook access taken
     * @param results success data callback
     * @param listener callback function to update UI
     */
    private void parseLoginFacebookSuccess(String accessToken, Object results,
        AccountDataListener listener) {
        updateLoginFacebook(accessToken);
        customerModel = (CustomerModel) results;
        updateEmailSystem(customerModel.email);
        if (listener != null) {
            listener.onSuccess(customerModel);
        }

        RecentListManager.newInstance(customerModel.id);
    }

    private void parseLoginTwitterSuccess(String accessToken, Object results,
        AccountDataListener listener) {
        updateLoginTwitter(null);
        customerModel = (CustomerModel) results;
        updateEmailSystem(customerModel.email);
        if (listener != null) {
            listener.onSuccess(customerModel);
        }

        RecentListManager.newInstance(customerModel.id);
    }

    /**
     * Get current customer when logged in
     */
    public CustomerModel getCustomerModel() {
        if (!isLogin()) {
            return null;
        }
        return customerModel;
    }

    /**
     * Get Customer ID (use to query with API)
     */
    public int getAccountID() {
        if (!isLogin()){
            return -1;
        }else if (customerModel!=null){
            return customerModel.id;
        }
        return -1;
    }

}
