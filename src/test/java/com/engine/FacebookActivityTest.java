/*
 * Drives FacebookActivity's static C2J entry points against the Facebook SDK's local graph stubs
 * and checks what reaches the game through log entries under the tag "game". Each test starts
 * logged out with an empty graph and a new activity. run() drains the main looper between a call
 * and its assertions so that posted callbacks have finished.
 */
package com.engine;

import static com.engine.FacebookActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookActivityTest {
	static {
		// Loads the native game library the activity calls into; the tests then read its callbacks
		// from the "game" log tag.
		System.loadLibrary("game");
	}

	ActivityController<FacebookActivity> fb;

	@Before
	public void setUp() {
		LoginManager.getInstance().logOut();
		GraphRequest.resetLocalGraph();
		fb = Robolectric.buildActivity(FacebookActivity.class).setup();
	}

	// Runs the main looper's work, at most 500 tasks; fails if work is still left.
	static void run() {
		for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
	}

	static int count(String tag, String msg) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Counts only messages that match exactly, so different arguments give different
			// counts.
			n += item.msg.equals(msg) ? 1 : 0;
		}
		return n;
	}

	// The login happens in Facebook's own screen: the game pauses and resumes after it.
	void login() {
		C2JFacebookLogin();
		run();
		// The resume is what starts fetching the name, friends and scores.
		fb.pause().resume();
		run();
	}

	void friends() {
		// User 7 named Me has two friends, 8 Ann and 9 Bob, in that order.
		GraphRequest.putLocalGraph("/me", "{'id':'7','name':'Me'}");
		GraphRequest.putLocalGraph("/me/friends", "{'data':[{'id':'8','name':'Ann'},{'id':'9','name':'Bob'}]}");
	}

	@Test
	public void loginAndLogout() {
		assertFalse(C2JFacebookIsLogin());
		C2JFacebookLogin();
		run();
		assertTrue(C2JFacebookIsLogin());
		C2JFacebookLogout();
		run();
		assertFalse(C2JFacebookIsLogin());
	}

	@Test
	public void resumeFetchesFriendsAndScores() {
		friends();
		GraphRequest.putLocalGraph("/7/scores",
				"{'data':[{'score':1500,'user':{'id':'7'}},{'score':900,'user':{'id':'8'}},{'score':5}]}");
		login();
		assertTrue(count("game", "nativeFBFetchSuccess()") > 0);
		assertEquals("Me", C2JFacebookGetMyName());
		assertEquals("7", C2JFacebookGetMyFBID());
		assertEquals("https://graph.facebook.com/7/picture", C2JFacebookGetMyFaceUrl());
		assertEquals("1500", C2JFaebookGetMyScore());
		assertEquals(2, C2JFacebookGetInstallFriendsAmount());
		assertEquals("9", C2JFacebookGetInstallFriendID(1));
		assertEquals("Ann", C2JFacebookGetInstallFriendName(0));
		assertEquals("https://graph.facebook.com/9/picture", C2JFacebookGetInstallFriendFaceUrl(1));
		assertEquals("900", C2JFacebookGetInstallFriendScore(0));
		assertEquals("0", C2JFacebookGetInstallFriendScore(1));
		// Out-of-range indexes such as 2 or -1 give "" for text and "0" for scores.
		assertEquals("", C2JFacebookGetInstallFriendID(2));
		assertEquals("", C2JFacebookGetInstallFriendName(-1));
		assertEquals("", C2JFacebookGetInstallFriendFaceUrl(2));
		assertEquals("0", C2JFacebookGetInstallFriendScore(2));
	}

	@Test
	public void fetchRetriesStopAfterTenFailures() {
		GraphRequest.putLocalGraph("/me", "{'id':'7','name':'Me'}");
		login();
		// Only /me is stubbed here, so the fetch fails. Exactly ten failure logs and no success
		// are expected.
		assertEquals(10, count("FacebookActivity", "FetchLoginInfo Failed "));
		assertEquals(0, count("game", "nativeFBFetchSuccess()"));
		assertEquals(0, C2JFacebookGetInstallFriendsAmount());
	}

	@Test
	public void shareReachesGame() {
		C2JFacebookShared();
		run();
		assertEquals(1, count("game", "nativeFBShareSuccess()"));
	}

	@Test
	public void inviteSendsToFriendsWhenLoggedIn() {
		friends();
		C2JFacebookInviteFirends();
		run();
		// Before login, an invite reaches the game as neither success nor failure.
		assertTrue(ShadowLog.getLogsForTag("game").stream().noneMatch(l -> l.msg.startsWith("nativeFBInvite")));
		login();
		C2JFacebookInviteFirends();
		run();
		// 2 is the number of friends in the stubbed graph.
		assertEquals(1, count("game", "nativeFBInviteSuccess(2)"));
	}

	@Test
	public void reportScorePostsWhenLoggedIn() {
		C2JFacebookReportScore("900");
		run();
		// Before login a score is not posted.
		assertTrue(GraphRequest.getPostedRequests().isEmpty());
		login();
		C2JFacebookReportScore("1500");
		run();
		Pair<String, android.os.Bundle> post = GraphRequest.getPostedRequests().get(0);
		assertEquals("/me/scores", post.first);
		assertEquals("1500", post.second.getString("score"));
	}
}
