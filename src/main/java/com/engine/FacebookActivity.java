/*
 * Connects the Facebook SDK to a game's native layer, with static entry points for the C++ side
 * and instance methods that do the work. Static methods either read cached data through the live
 * activity (user, friends, scores) or post a message to a main-thread Handler that shares,
 * invites, reports a score or refetches. onResume starts FetchFacebookInfo, which batches me,
 * friends and scores Graph requests and marks the data ready only when both the user and the
 * friends list arrived. Score upload goes through a single pending-action slot that
 * handleFBPendingAction clears before acting. onCreate must run before any static entry point does
 * anything, since it assigns mFBActivity and mFBhandler.
 */
package com.engine;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookActivity extends GooglePayActive {

    /**
     * These strings stay empty unless assigned elsewhere; onCreate passes mFBAppID to
     * FacebookSdk.setApplicationId, so the id must be in place by then, and the name, link,
     * description and invite message are read when the share and invite dialogs are built.
     */
    protected String mFBAppID = "";
    protected String mFBAppName = "";
    protected String mFBAppDes = "";
    protected String mFBAppLink = "";
    protected String mFBInviteLink = "";
    protected String mFBAppInviteImg = "";
    protected String mFBInviteMessage = "";

    private GameRequestDialog mFBInviteDialog;
    private ShareDialog shareDialog;
    private LoginButton mLoginButton;
    private ProfileTracker  profileTracker;

    /**
     * Once true, FetchFacebookInfo returns at once, so after one full success later calls from
     * onResume or C2JFacebookReGetInfo refetch nothing; only onCreate sets it back to false.
     */
    private boolean mbFBFetchAllReady;
    /**
     * Set while a batch is in flight so overlapping fetches are skipped; cleared by a successful
     * batch or by onFBFetchError.
     */
    private boolean mbFBFetchingWaiting;

    private boolean mbFBFetchingFriendsScores;
    /**
     * Failures counted since the last successful batch; onFBFetchError stops retrying once it
     * reaches 10, and only a successful batch resets it.
     */
    private int muFBFetchErrorTimes;
    private JSONObject mFBCurrentFBUser;
    private JSONArray mFBFriends;

    /**
     * Maps a Graph user id to that user's score string, filled from the scores response and
     * cleared when each fetch starts.
     */
    private Map<String, String> mFBListFriendsScoresMap = new HashMap<String, String>();

    /**
     * Double-brace initialisation builds an anonymous ArrayList subclass holding the read
     * permissions given to the login button.
     */
    private static final List<String> FB_READPERMISSIONS = new ArrayList<String>() {{
        add("user_friends");
        add("public_profile");
    }};
    private static final String       FB_PUBLISHPERMISSION  = "publish_actions";
    private static final String       FB_TAG                = "FacebookActivity";
    /**
     * Filled in onCreate with the package name and used as the bundle key for the pending action
     * saved in onSaveInstanceState.
     */
    private              String       PENDING_ACTION_BUNDLE_KEY;
    /**
     * Single slot: FBReportScores only starts a publish while this is NONE, and
     * handleFBPendingAction resets it before acting.
     */
    private PendingAction               mFBpendingAction      = PendingAction.NONE;
    private CallbackManager callbackManager;
    /**
     * Newest score string waiting for upload; starts at "0" and is read by FBActionUploadScores.
     */
    private String mFBReportScore;
    private boolean mFBpermissionSessionOpening;
    private boolean mFBcanPresentShareDialog;
    /**
     * Message codes that the static C2J methods post and createFBHandler's handler dispatches on.
     */
    private static final int HANDLER_FB_SHARE            = 1;
    private static final int HANDLER_FB_INVITE_REQUEST   = 2;
    private static final int HANDLER_FB_REPORT_SCORE     = 3;
    private static final int HANDLER_FB_REGET_SCORE      = 4;
    private enum PendingAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE,
        STATUS_SCORES
    }
    /**
     * Static so the static entry points can reach the most recently created instance; both are
     * reassigned in every onCreate.
     */
    private static Handler mFBhandler = null;
    private static FacebookActivity mFBActivity = null;
    /**
     * Copied from AccessToken.getCurrentAccessToken in FetchFacebookInfo and used for the Graph
     * requests built there and in the score upload.
     */
    private static AccessToken accessToken;

    /**
     * On success passes the result's "didComplete" int to nativeFBInviteSuccess; Bundle.getInt
     * gives 0 if the key is absent. Errors are shown in an alert, and a cancel is only logged.
     */
    private FacebookCallback<AppInviteDialog.Result> inviteCallback =new FacebookCallback<AppInviteDialog.Result>(){

        @Override
        public void onSuccess(AppInviteDialog.Result result) {

            Log.d("Facebook", " invited Success!");

            nativeFBInviteSuccess(result.getData().getInt("didComplete"));
        }

        @Override
        public void onCancel() {

            Log.d("Facebook", "Canceled");

        }

        @Override
        public void onError(FacebookException e) {

            Log.d("Facebook", String.format("Error: %s", e.toString()));
            showResult("Error", e.getMessage());

        }
        // Alert with one "ok" button whose null listener just dismisses the dialog.
        private void showResult(String title, String alertMessage) {
            new AlertDialog.Builder(FacebookActivity.this)
                    .setTitle(title)
                    .setMessage(alertMessage)
                    .setPositiveButton("ok", null)
                    .show();
        }
    };
    /**
     * Registered on shareDialog in onCreate; a completed share calls nativeFBShareSuccess, a
     * cancel is only logged and an error is shown in an alert.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            Log.d("Facebook", "Canceled");
        }

        @Override
        public void onError(FacebookException error) {

			Log.d("Facebook", String.format("Error: %s", error.toString()));
            showResult("Error", error.getMessage());
        }

        @Override
        public void onSuccess(Sharer.Result result) {

            Log.d("Facebook", "Success!");

            nativeFBShareSuccess();
        }

        private void showResult(String title, String alertMessage) {

            new AlertDialog.Builder(FacebookActivity.this)
                    .setTitle(title)
                    .setMessage(alertMessage)
                    .setPositiveButton("ok", null)
                    .show();
        }
    };

    final Handler publishHandler = new Handler();
    /**
     * Wraps handleFBPendingAction as a Runnable so it can be posted on publishHandler.
     */
    final Runnable publishPendingAction = new Runnable() {
        @Override
        public void run() {
            handleFBPendingAction();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The app id is set before sdkInitialize, and the CallbackManager is created after it,
        // because the login manager, dialogs and profile tracker below rely on an initialised SDK.
        FacebookSdk.setApplicationId(mFBAppID);
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        // Publishing the instance here is what lets the static C2J getters return real data rather
        // than their empty defaults.
        mFBActivity = this;
        mbFBFetchAllReady = false;

        mbFBFetchingWaiting = false;

        mFBpermissionSessionOpening = false;
        mFBFriends = null;
        mFBCurrentFBUser = null;
        mFBReportScore = "0";
        mbFBFetchingFriendsScores = false;
        mFBListFriendsScoresMap.clear();

        PENDING_ACTION_BUNDLE_KEY = getApplication().getPackageName();

        // onCreate runs on the main thread, so the handler created here delivers every C2J message
        // on the UI thread, where dialogs may be shown.
        createFBHandler();

        //Facebook login
        LoginManager.getInstance().registerCallback(callbackManager,
            new FacebookCallback<LoginResult>() {

                @Override
                public void onSuccess(LoginResult loginResult) {

                    // A successful login runs whatever action was waiting for a session, such as a
                    // queued score upload.
                    handleFBPendingAction();

                }

                @Override
                public void onCancel() {

                    // A cancel only alerts when an action was waiting, and the slot is cleared so
                    // a later FBReportScores can proceed.
                    if (mFBpendingAction != PendingAction.NONE) {

                        showAlert();

                        mFBpendingAction = PendingAction.NONE;
                    }
                }

                @Override
                public void onError(FacebookException exception) {

                    // Only authorization failures with a waiting action raise the alert; other
                    // errors leave the pending action in place.
                    if (mFBpendingAction != PendingAction.NONE
                            && (exception instanceof FacebookAuthorizationException)) {

                        showAlert();

                        mFBpendingAction = PendingAction.NONE;
                    }
                }

                private void showAlert() {

                    new AlertDialog.Builder(FacebookActivity.this).setTitle("Cancelled")
                            .setMessage("Unable to perform selected action because permissions were not granted.")
                            .setPositiveButton("OK", null).show();

                    mFBpendingAction = PendingAction.NONE;

                }
            }
        );

        // Results of this dialog reach shareCallback only because onActivityResult forwards them
        // to callbackManager.
        shareDialog = new ShareDialog(mFBActivity);
        shareDialog.registerCallback(callbackManager, shareCallback);

        mFBInviteDialog = new GameRequestDialog(mFBActivity);

        mFBInviteDialog.registerCallback(callbackManager, new

                FacebookCallback<GameRequestDialog.Result>() {

                    @Override
                    public void onSuccess(GameRequestDialog.Result result) {

                        // Reports how many recipients were picked; for example, choosing three
                        // friends calls nativeFBInviteSuccess(3).
                        nativeFBInviteSuccess(result.getRequestRecipients().size());
                    }

                    @Override
                    public void onCancel() {

                        Log.e("result invite", "cancel");
                    }

                    @Override
                    public void onError(FacebookException error) {

                        Log.e("result invite", "error");
                    }

                });

        // The tracker re-runs any pending action when the current profile changes; onDestroy stops
        // it.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {

                handleFBPendingAction();
            }
        };

        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {

            @Override
            public void onCompleted(JSONObject me, GraphResponse response) {

            }
        });
        Bundle parameters = new Bundle();
        // The fields parameter limits the me response to id, name and link.
        parameters.putString("fields", "id,name,link");
        request.setParameters(parameters);
        request.executeAsync();

        // The LoginButton is created in code, and FacebookLogin and FacebookLogout both click it,
        // since the button logs in when there is no session and offers logout when there is one.
        mLoginButton = new LoginButton(this);
        mLoginButton.setReadPermissions( FB_READPERMISSIONS);
        // When a direct click throws, message 1 is sent here so the click is repeated on the main
        // thread that created this handler.
        mFacebookHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 1) {

                    try {

                        mLoginButton.performClick();
                    }
                    catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }
        };

    }//onCreate



    Handler mFacebookHandler = null;
    /**
     * Same click as FacebookLogin; the button's own state decides whether this logs out.
     */
    @Override
    protected void FacebookLogout() {

        try {

            mLoginButton.performClick();
        }
        catch (Exception e) {

            e.printStackTrace();

            mFacebookHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void FacebookLogin(){

        try {

            mLoginButton.performClick();
        }
        catch (Exception e) {

            e.printStackTrace();

            mFacebookHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Maps each HANDLER_FB_* code to its action so work requested from the native side runs on the
     * main thread.
     */
    private void createFBHandler() {

        mFBhandler = new Handler(){

            @Override
            public void handleMessage(Message msg){

                switch (msg.what) {

                    case HANDLER_FB_SHARE:

                        FBActionShared();
                        break;

                    case HANDLER_FB_INVITE_REQUEST:

                        FBActionInviteFriends();
                        break;

                    case HANDLER_FB_REPORT_SCORE:

                        // msg.obj holds the score string that C2JFacebookReportScore attached.
                        FBReportScores((String)msg.obj);
                        break;

                    case HANDLER_FB_REGET_SCORE:

                        // The flags in FetchFacebookInfo still apply, so this does nothing once a
                        // fetch has fully succeeded or while one is running.
                        FetchFacebookInfo();
                        break;

                }
            }
        };
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume; with no token, or after a full success, it returns before sending
        // any request.
        FetchFacebookInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the profile listener started when the tracker was built.
        profileTracker.stopTracking();
    }


    //----------------Facebook Fetched info------------------------

    private void FetchFacebookInfo() {

        // The id comes from the user cached by an earlier fetch, because all three requests are
        // built before any response of this batch arrives.
        String szMyID = FBGetMyFBID();
        // With no session nothing is sent and no flag changes, so a later call after login can
        // start the fetch.
        if(AccessToken.getCurrentAccessToken() == null) {

            return;
        }

        accessToken = AccessToken.getCurrentAccessToken();
        if(mbFBFetchAllReady == true) {

            return;
        }
        if(mbFBFetchingWaiting == true) {

            return;
        }
        // The in-flight flag is raised before any request is built so that re-entry is rejected,
        // and old scores are dropped so friends who no longer appear do not keep stale values.
        mbFBFetchingWaiting = true;
        mbFBFetchingFriendsScores = false;
        mFBListFriendsScoresMap.clear();


        //---------------------Fetch Me Info----------------------

        GraphRequest request1 = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {

            @Override
            public void onCompleted(JSONObject me, GraphResponse response) {

                // A failed me request counts as a fetch error; otherwise the returned object
                // becomes the cached current user.
                FacebookRequestError error = response.getError();
                if (error != null) {

                    Log.e(FB_TAG, error.toString());
                    onFBFetchError();
                }
                else {

                    setCurrentFBUser(me);
                }
            }
        });

        //---------------------Fetch Friend Info----------------------
        GraphRequest request2 = GraphRequest.newMyFriendsRequest(accessToken, new GraphRequest.GraphJSONArrayCallback()
        {

            @Override
            public void onCompleted(JSONArray friends, GraphResponse response) {

                FacebookRequestError error = response.getError();
                if (error != null) {

                    Log.e(FB_TAG, error.toString());
                    onFBFetchError();
                }
                else {

                    setFBFriends(friends);
                }

            }
        });

        //---------------------Fetch Scores Info----------------------

        String szScorePath = "/"+szMyID+"/scores";
        GraphRequest request3 = GraphRequest.newGraphPathRequest(accessToken, szScorePath, new GraphRequest.Callback() {

            @Override
            public void onCompleted(GraphResponse response) {

                FacebookRequestError error = response.getError();
                if (error == null) {

                    mbFBFetchingFriendsScores = true;
                    mFBListFriendsScoresMap.clear();

                    try {

                        // response "data" holds entries of {"score":..., "user":{"name":..., "id":...}}
                        JSONObject mainObj = response.getJSONObject();
                        // Example: {"data":[{"score":120,"user":{"id":"42"}}]} stores "42" →
                        // "120", since getString turns the number into text. Entries without
                        // score, user or user id are skipped, and a parse exception leaves the
                        // entries stored so far.
                        JSONArray arrayScores = mainObj.getJSONArray("data");
                        for (int i = 0; i < arrayScores.length(); i++) {
                            JSONObject objectScore = arrayScores.getJSONObject(i);
                            if (objectScore.has("score") == true && objectScore.has("user") == true) {
                                String szScore = objectScore.getString("score");
                                JSONObject userInfo = objectScore.getJSONObject("user");
                                if (userInfo.has("id") == true) {
                                    mFBListFriendsScoresMap.put(userInfo.getString("id"), szScore);
                                }
                            }
                        }
                    } catch (Throwable throwable) {

                        throwable.printStackTrace();
                    }
                }
                else {

                    if (error != null) {

                        Log.e(FB_TAG, "Fetch Scores Failed ");
                        onFBFetchError();
                    }
                }
            }
        });


        // The three requests go out as one batch; each request's own callback runs, then
        // onBatchCompleted checks the combined result.
        GraphRequestBatch batch = new GraphRequestBatch( request1, request2, request3 );

        String szFriendScorePath = "/"+szMyID+"/friends";
        GraphRequest request4 = GraphRequest.newGraphPathRequest(accessToken, szFriendScorePath, new GraphRequest.Callback() {

            @Override
            public void onCompleted(GraphResponse response) {

            }
        });
        request4.executeAsync();

        //------------------Report Callback----------------------
        batch.addCallback( new GraphRequestBatch.Callback() {

                               @Override
                               public void onBatchCompleted( GraphRequestBatch batch ) {

                                   // Success needs both the user and the friends list; scores are
                                   // not required, so a failed scores request alone still lets the
                                   // data be marked ready.
                                   if (getCurrentFBUser() != null && getFBFriends() != null) {

                                       mbFBFetchAllReady = true;
                                       mbFBFetchingWaiting = false;
                                       muFBFetchErrorTimes = 0;
                                       Log.w(FB_TAG, "Fetch Facebook all finish");
                                       nativeFBFetchSuccess();

                                   } else {

                                       Log.e(FB_TAG, "FetchLoginInfo Failed ");
                                       onFBFetchError();
                                   }//if
                               }//onBatchCompleted
                           }//Callback
        );
        batch.executeAsync( );
    }
    /**
     * Clears the in-flight flag so the retry is not rejected, then retries at once. Each reported
     * error raises the count, and retrying stops when a failure brings it to 10: the count reaches
     * 1 and a retry follows, and so on up to 9, while 10 ends the retries.
     */
    private void onFBFetchError() {

        mbFBFetchingWaiting = false;
        muFBFetchErrorTimes ++;
        if(muFBFetchErrorTimes < 10) {

            FetchFacebookInfo();
        }
    }



    /**
     * The slot is copied and cleared before the switch so an action runs once even when login
     * success, profile change and FBPerformPublish each call this; only STATUS_SCORES does any
     * work.
     */
    private void handleFBPendingAction() {
        PendingAction previouslyPendingAction = mFBpendingAction;

        mFBpendingAction = PendingAction.NONE;
        switch (previouslyPendingAction) {
            case NONE:
                break;
            case POST_PHOTO:
                break;
            case POST_STATUS_UPDATE:
                break;
            case STATUS_SCORES:
                FBActionUploadScores();
        }
    }

    public JSONObject getCurrentFBUser() {

        return mFBCurrentFBUser;
    }

    private void setCurrentFBUser(JSONObject user) {

        mFBCurrentFBUser = user;
    }

    public JSONArray getFBFriends() {

        return mFBFriends;
    }

    public void setFBFriends(JSONArray friends) {

        mFBFriends = friends;
    }

    /**
     * org.json's isNull also reports true for an index outside the array, so out-of-range and
     * JSON-null entries both give null.
     */
    public JSONObject getFBFriend(int iIndex) {
        if (mFBFriends == null || mFBFriends.isNull(iIndex) == true) {
            return null;
        }
        try {
            return mFBFriends.getJSONObject(iIndex);
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }
    //----------------Facebook Request Action------------------------

    private void FBActionInviteFriends() {
        // Does nothing without a session, or when the SDK reports that the game request dialog
        // cannot be shown.
        if(AccessToken.getCurrentAccessToken() == null) {
            return;
        }

        if (GameRequestDialog.canShow()) {

            GameRequestContent content = new GameRequestContent.Builder()
                    .setMessage(mFBInviteMessage)
                    .build();
            mFBInviteDialog.show(content);
        }

    }

    /**
     * The score is stored even when a pending action blocks the publish, so a later upload sends
     * the newest value. Returns true only when the publish was started; allowNoSession is false,
     * so without a token nothing is queued.
     */
    private boolean FBReportScores(String nScores) {

        mFBReportScore = nScores;

        if(mFBpendingAction == PendingAction.NONE) {

            FBPerformPublish(PendingAction.STATUS_SCORES, false);
            return true;
        }

        return false;
    }

    /**
     * POSTs the stored score to /me/scores; a failure is only logged and the score is not retried.
     */
    private void FBActionUploadScores() {
        if(AccessToken.getCurrentAccessToken() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("score", mFBReportScore);

        GraphRequest request = new GraphRequest(accessToken, "/me/scores" ,bundle, HttpMethod.POST, new GraphRequest.Callback() {
            public void onCompleted(GraphResponse response) {
                FacebookRequestError error = response.getError();
                if ( error != null) {
                    Log.e(FB_TAG, error.getErrorMessage());
                }
            }
        });
        request.executeAsync();
    }

    private void FBActionShared() {


        // Builds a link share from the app name, link and description fields; Uri.parse is given
        // mFBAppLink as it stands.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle(mFBAppName)
                .setContentUrl(Uri.parse(mFBAppLink))
                .setQuote(mFBAppDes)
                .build();
        shareDialog.show(content);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending action's enum name under the package-name key.
        outState.putString(PENDING_ACTION_BUNDLE_KEY, mFBpendingAction.name());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here is what delivers login, share and game request results to the callbacks
        // registered on callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private boolean FBHasPublishPermission() {

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // True only when a session exists and its granted permissions include publish_actions.
        return accessToken != null && accessToken.getPermissions().contains(FB_PUBLISHPERMISSION);
    }

    /**
     * Queues the action and runs it at once; without a token it runs only when allowNoSession is
     * true.
     */
    private void FBPerformPublish(PendingAction action, boolean allowNoSession) {
        if (AccessToken.getCurrentAccessToken() != null || allowNoSession) {
            mFBpendingAction = action;

            handleFBPendingAction();
        }
    }

    /**
     * Reports false until an instance has been created, then reflects whether the SDK holds a
     * current access token.
     */
    public static boolean FBisLogin() {

        if (mFBActivity == null) {
            return false;
        }
        return (AccessToken.getCurrentAccessToken() != null);
    }

    /**
     * Counts the friends returned by the last successful friends request, or 0 before any.
     */
    public int FBGetInstallFriendsAmount() {

        if (mFBFriends == null) {
            return 0;
        }
        return mFBFriends.length();
    }

    /**
     * Builds the Graph picture URL from the friend's id; a missing list, an index outside 0 to
     * length-1 or a missing id gives "".
     */
    public String FBGetInstallFriendFaceUrl(int iIndex) {

        if (mFBFriends == null) {
            return "";
        }
        if (iIndex < 0 || iIndex >= mFBFriends.length()) {
            return "";
        }
        try {

            JSONObject item = mFBFriends.getJSONObject(iIndex);
            return "https://graph.facebook.com/" + item.getString("id") + "/picture";
        } catch(Throwable throwable) {
            throwable.printStackTrace();
        }

        return "";
    }

    public String FBGetInstallFriendID(int iIndex) {

        if (mFBFriends == null) {
            return "";
        }
        if (iIndex < 0 || iIndex >= mFBFriends.length()) {
            return "";
        }
        try {

            JSONObject item = mFBFriends.getJSONObject(iIndex);
            return item.getString("id");
        } catch(Throwable throwable) {
            throwable.printStackTrace();
        }

        return "";
    }

    public String FBGetInstallFriendName(int iIndex) {

        if (mFBFriends == null) {
            return "";
        }
        if (iIndex < 0 || iIndex >= mFBFriends.length()) {
            return "";
        }
        try {

            JSONObject item = mFBFriends.getJSONObject(iIndex);
            return item.getString("name");
        } catch(Throwable throwable) {
            throwable.printStackTrace();
        }

        return "";
    }

    /**
     * Friends with no score entry read as "0".
     */
    public String FBGetInstallFriendScore(String szUserID) {

        if (mFBListFriendsScoresMap.containsKey(szUserID) == true) {

            return mFBListFriendsScoresMap.get(szUserID);
        }

        return "0";
    }

    public String FBGetMyName() {

        if (mFBCurrentFBUser == null) {
            return "";
        }
        try {
            return mFBCurrentFBUser.getString("name");
        } catch(Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    public String FBGetMyFaceUrl() {

        if (mFBCurrentFBUser == null) {
            return "";
        }
        try {
            return "https://graph.facebook.com/" + mFBCurrentFBUser.getString("id") + "/picture";
        } catch(Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    public String FBGetMyFBID() {

        if (mFBCurrentFBUser == null) {
            return "";
        }
        try {
            return mFBCurrentFBUser.getString("id");
        } catch(Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    /**
     * Returns "" when no user is cached, and "0" when the user has no entry in the scores map.
     */
    public String FBGetMyScore() {

        if (mFBCurrentFBUser == null) {
            return "";
        }
        try {
            String szMyID = mFBCurrentFBUser.getString("id");
            if (mFBListFriendsScoresMap.containsKey(szMyID) == true) {
                return mFBListFriendsScoresMap.get(szMyID);
            }
        } catch(Throwable throwable) {
            throwable.printStackTrace();
        }
        return "0";
    }

    /*C++ to Java********************************/

    public static boolean C2JFacebookIsLogin() {

        return FBisLogin();
    }

    /**
     * Each posting entry point drops the request silently if no activity has built the handler
     * yet; otherwise it queues the action for the main thread.
     */
    public static void C2JFacebookShared() {
        if (mFBhandler == null) {
            return;
        }

        Message msg = new Message();
        msg.what = HANDLER_FB_SHARE;
        mFBhandler.sendMessage(msg);
    }

    public static void C2JFacebookReportScore(String szScores) {
        if (mFBhandler == null) {
            return;
        }
        Message msg = new Message();
        msg.what = HANDLER_FB_REPORT_SCORE;
        // The score travels as msg.obj and is cast back to String in the handler.
        msg.obj = szScores;
        mFBhandler.sendMessage(msg);
    }

    public static String C2JFacebookGetMyFBID() {

        // The getters return "" rather than null when no activity exists, so the native caller
        // always gets a string.
        if (mFBActivity == null) {
            return "";
        }
        return mFBActivity.FBGetMyFBID();
    }

    public static String C2JFaebookGetMyScore() {

        if (mFBActivity == null) {
            return "";
        }
        return mFBActivity.FBGetMyScore();
    }

    public static String C2JFacebookGetMyName() {

        if (mFBActivity == null) {
            return "";
        }
        return mFBActivity.FBGetMyName();
    }

    public static String C2JFacebookGetMyFaceUrl() {

        if (mFBActivity == null) {
            return "";
        }
        return mFBActivity.FBGetMyFaceUrl();
    }

    public static void C2JFacebookInviteFirends() {
        if (mFBhandler == null) {
            return;
        }
        Message msg = new Message();
        msg.what = HANDLER_FB_INVITE_REQUEST;
        mFBhandler.sendMessage(msg);
    }

    public static void C2JFacebookReGetInfo() {
        if (mFBhandler == null) {
            return;
        }
        Message msg = new Message();
        msg.what = HANDLER_FB_REGET_SCORE;
        mFBhandler.sendMessage(msg);
    }

    public static int C2JFacebookGetInstallFriendsAmount() {

        if (mFBActivity == null) {
            return 0;
        }

        return mFBActivity.FBGetInstallFriendsAmount();
    }

    public static String C2JFacebookGetInstallFriendID(int iIndex) {

        if (mFBActivity == null) {
            return "";
        }

        return mFBActivity.FBGetInstallFriendID(iIndex);
    }

    public static String C2JFacebookGetInstallFriendName(int iIndex) {

        if (mFBActivity == null) {
            return "";
        }

        return mFBActivity.FBGetInstallFriendName(iIndex);
    }

    public static String C2JFacebookGetInstallFriendFaceUrl(int iIndex) {

        if (mFBActivity == null) {
            return "";
        }

        return mFBActivity.FBGetInstallFriendFaceUrl(iIndex);
    }

    /**
     * Looks up the friend's id first; an out-of-range index yields "", and FBGetInstallFriendScore
     * then returns "0" when the map has no entry for that id.
     */
    public static String C2JFacebookGetInstallFriendScore(int iIndex) {

        if (mFBActivity == null) {
            return "";
        }
        String szID = mFBActivity.FBGetInstallFriendID(iIndex);

        return mFBActivity.FBGetInstallFriendScore(szID);
    }
}
