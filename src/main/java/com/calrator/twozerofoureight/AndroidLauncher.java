/*
 * Hosts the game on Android: onCreate fills the shared GameConfig, starts analytics and startup,
 * and builds the game layout, while Google Play Games sign-in supplies the leaderboard client that
 * the ScoreReporter methods use. leaderboardsClient is set by a successful silent sign-in on each
 * resume or by the explicit sign-in result, and cleared when either fails. reportScore submits
 * only when that client exists and an account is signed in; reportDepth shows a leaderboard or,
 * failing those checks, opens the sign-in screen. The static inForeground flag follows onResume
 * and onPause.
 */
package com.calrator.twozerofoureight;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.Task;

import java.util.Locale;

import ads.AdNetworkHandler;

import analytics.AnalyticsEvent;
import constants.Channel;
import constants.Mode;

import framework.BaseLauncher;

import game.AdConsentHandler;
import game.GameConfig;
import game.GameScene;
import game.ResourceIdsSecondary;
import game.ScoreReporter;

import config.Environment;

public class AndroidLauncher extends BaseLauncher implements ScoreReporter {

    private static final String TAG = AndroidLauncher.class.getSimpleName();
    private LeaderboardsClient leaderboardsClient;
    private GoogleSignInClient signInClient;
    /**
     * Static so the messaging service can read it without an instance; it is true between onResume
     * and onPause, and notifications are not shown while it is true.
     */
    public static boolean inForeground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GameConfig gameConfig = GameConfig.getInstance();
        gameConfig.setPlatform(platform.AppPlatform.PlatformType.Android);
        populateInfo(gameConfig);
        analytics.init(this, gameConfig.getPlatformKey());
        startup.init(this, analytics, gameConfig);

        GameScene gameScene = new GameScene(this, this);
        RelativeLayout layout = createLayout(gameScene);
        layoutHelper.setup(this, gameConfig.getLayoutOptions(), layout);

        // signInClient is built in onCreate, which runs before onResume, where trySilentSignIn
        // uses it.
        final GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
        signInClient = GoogleSignIn.getClient(this, signInOptions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        inForeground = true;
        trySilentSignIn();
    }

    @Override
    protected void onPause() {
        super.onPause();
        inForeground = false;
    }

    private void launchIntent(Intent i) {
        // Request code 9004 is not matched in onActivityResult, so the leaderboard screen's result
        // only reaches the superclass.
        startActivityForResult(i, 9004);
    }

    private void onSilentSignInComplete(Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {
            // Player is already authenticated.
            Log.d(TAG, "signInSilently(): success");
            initLeaderboardsClient(task.getResult());
        } else {
            // Player will need to sign-in explicitly using via UI.
            Log.d(TAG, "signInSilently(): failure", task.getException());
            clearLeaderboardsClient();
        }
    }

    private void initLeaderboardsClient(GoogleSignInAccount account) {
        leaderboardsClient = Games.getLeaderboardsClient(AndroidLauncher.this, account);
    }

    private void clearLeaderboardsClient() {
        leaderboardsClient = null;
    }

    private void trySilentSignIn() {
        // The listener is bound to this activity, so it runs on the main thread and is removed
        // when the activity stops.
        signInClient.silentSignIn().addOnCompleteListener(this, this::onSilentSignInComplete);
    }

    private void populateInfo(GameConfig gameConfig) {
        // One try covers every assignment, so if getString throws, appName stays unset while the
        // earlier fields keep their new values; the stack trace is printed only when logging is
        // enabled.
        try {
            gameConfig.osVersion = Build.VERSION.RELEASE;
            gameConfig.appVersion = "1.0.15";
            gameConfig.debugMode = false;
            gameConfig.locale = Locale.getDefault().toString();
            gameConfig.country = Locale.getDefault().getCountry();
            gameConfig.language = Locale.getDefault().getLanguage();
            gameConfig.environment = Environment.PROD;
            gameConfig.channel = Channel.STORE;
            gameConfig.mode = Mode.PRODUCTION;
            gameConfig.appName = getString(ResourceIdsSecondary.appName);
        } catch (Exception e) {
            if (!gameConfig.isLogDisabled()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public AdNetworkHandler createAdNetworkHandler() {
        return new AdConsentHandler();
    }

    @Override
    public void reportScore(int matrixSize, int score) {
        // A zero score is never submitted. matrixSize indexes LeaderboardId by ordinal, so 0
        // selects MATRIX4 and 4 selects MATRIX8, and callers must stay within 0 to 4.
        if (score != 0) {
            // The client is non-null only after a sign-in callback, and isSignedIn separately asks
            // GoogleSignIn for a last signed-in account; both must hold.
            if (leaderboardsClient != null && isSignedIn()) {
                leaderboardsClient.submitScore(LeaderboardId.values()[matrixSize].leaderboardId, score);
            }
        }
    }

    public boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    @Override
    public void reportDepth(int matrixSize) {
        try {
            // The leaderboard intent arrives asynchronously and is launched only on success; with
            // no account or no client the player is sent to explicit sign-in instead.
            if (isSignedIn() && leaderboardsClient != null) {
                leaderboardsClient
                        .getLeaderboardIntent(LeaderboardId.values()[matrixSize].leaderboardId)
                        .addOnSuccessListener(this::launchIntent);
            } else {
                startSignIn();
            }
            // Logged in both branches; an exception, such as an out-of-range matrixSize, skips
            // this and logs a SHOW_LEADER_BOARD_E event instead.
            analytics.logEvent(AnalyticsEvent.SHOW_LEADER_BOARD.name(),
                    new String[]{"Depth", String.valueOf(matrixSize)});
        } catch (Exception e) {
            analytics.logException(e);
            analytics.logEvent(AnalyticsEvent.SHOW_LEADER_BOARD.name() + "_E",
                    new String[]{"Depth", String.valueOf(matrixSize), "Exception", e.getMessage()});
        }
    }

    public void startSignIn() {
        startActivityForResult(signInClient.getSignInIntent(), 9001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the explicit sign-in started by startSignIn with code 9001 is handled here.
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            try {
                // getResult throws ApiException when sign-in failed or was cancelled; on success
                // the leaderboard client is rebuilt for the returned account.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                initLeaderboardsClient(account);
            } catch (ApiException apiException) {
                String message = apiException.getMessage();
                // A missing or empty message falls back to the signInError string resource so the
                // dialog is never blank.
                if (message == null || message.isEmpty()) {
                    message = getString(ResourceIdsSecondary.signInError);
                }
                clearLeaderboardsClient();
                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setNeutralButton(android.R.string.ok, null)
                        .show();
            }
        }
    }
}
