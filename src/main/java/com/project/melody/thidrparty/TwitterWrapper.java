package com.project.melody.thidrparty;

import android.os.Handler;
import android.os.Looper;

import com.project.melody.api.AppRestClient;
import com.project.melody.service.AccountDataManager;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;
import twitter4j.conf.ConfigurationFactory;

/**
 * Twitter sign-in and profile through twitter4j. The OAuth and REST addresses sit under the app's
 * server (AppRestClient.getBaseUrl()), which answers for Twitter. Network work runs on a
 * background thread; callbacks arrive on the main thread.
 */
public class TwitterWrapper {

    private static final String CONSUMER_KEY = "melody-android";
    private static final String CONSUMER_SECRET = "melody-android-secret";
    /**
     * TwitterLogInActivity intercepts this address to read the oauth_verifier.
     */
    private static final String CALLBACK_URL = "http://auth.example/service/v1/_twcallback.php";

    static {
        // RequestToken.getAuthenticationURL() reads twitter4j's global configuration, not the one
        // given to TwitterFactory; this factory makes the global one point at the server as well.
        // It must be set before twitter4j first loads its configuration.
        System.setProperty("twitter4j.configurationFactory", BaseUrlConfigurationFactory.class.getName());
    }

    private final AccountDataManager accountDataManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TwitterWrapper(AccountDataManager accountDataManager) {
        this.accountDataManager = accountDataManager;
    }

    private static Configuration buildConfiguration() {
        String baseUrl = AppRestClient.getBaseUrl();
        return new ConfigurationBuilder()
                .setOAuthConsumerKey(CONSUMER_KEY)
                .setOAuthConsumerSecret(CONSUMER_SECRET)
                .setOAuthRequestTokenURL(baseUrl + "twitter/oauth/request_token")
                .setOAuthAuthorizationURL(baseUrl + "twitter/oauth/authorize")
                .setOAuthAuthenticationURL(baseUrl + "twitter/oauth/authenticate")
                .setOAuthAccessTokenURL(baseUrl + "twitter/oauth/access_token")
                .setRestBaseURL(baseUrl + "twitter/1.1/")
                .build();
    }

    private static Twitter newTwitter() {
        return new TwitterFactory(buildConfiguration()).getInstance();
    }

    /**
     * Gets a request token whose authentication URL the user opens.
     */
    public void retrieveRequestToken(final RequestTokenCallback callback) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    final RequestToken requestToken = newTwitter().getOAuthRequestToken(CALLBACK_URL);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.complete(requestToken);
                        }
                    });
                } catch (final TwitterException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.error(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Exchanges the request token and the verifier from the callback for the user's access token.
     */
    public void retrieveAccessToken(final RequestToken requestToken, final String verifier,
                                    final AccessTokenCallback callback) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    final AccessToken accessToken = newTwitter().getOAuthAccessToken(requestToken, verifier);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.complete(accessToken.getToken(), accessToken.getTokenSecret(),
                                    accessToken.getScreenName(), String.valueOf(accessToken.getUserId()));
                        }
                    });
                } catch (final TwitterException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.error(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores the token so the next start signs in with Twitter again.
     */
    public void setAccessToken(AccessToken accessToken) {
        accountDataManager.updateLoginTwitter(accessToken);
    }

    /**
     * The signed-in Twitter user, read with the stored access token.
     */
    public void retrieveProfile(final ProfileCallback callback) {
        final AccessToken accessToken = accountDataManager.getTwitterAccessToken();
        runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    if (accessToken == null) {
                        throw new TwitterException("No Twitter access token stored");
                    }
                    Twitter twitter = newTwitter();
                    twitter.setOAuthAccessToken(accessToken);
                    final User user = twitter.verifyCredentials();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.complete(user);
                        }
                    });
                } catch (final TwitterException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.error(e);
                        }
                    });
                }
            }
        });
    }

    private void runInBackground(Runnable task) {
        new Thread(task, "TwitterWrapper").start();
    }

    /**
     * twitter4j's global configuration, built like the wrapper's own (see the static block).
     */
    public static class BaseUrlConfigurationFactory implements ConfigurationFactory {
        @Override
        public Configuration getInstance() {
            return buildConfiguration();
        }

        @Override
        public Configuration getInstance(String configTreePath) {
            return buildConfiguration();
        }

        @Override
        public void dispose() {
        }
    }

    public interface RequestTokenCallback {
        void complete(RequestToken requestToken);

        void error(TwitterException exception);
    }

    public interface AccessTokenCallback {
        void complete(String token, String secret, String name, String id);

        void error(TwitterException exception);
    }

    public interface ProfileCallback {
        void complete(User user);

        void error(TwitterException exception);
    }
}
