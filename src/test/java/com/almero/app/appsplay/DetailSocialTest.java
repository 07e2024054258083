/*
 * Robolectric tests of the social reviews and the like button on a detail, using the social
 * endpoints the store stub serves on its own port. A comment is seeded through a direct HTTP call.
 * The review list and write screens are then driven, including a login page that shows in a
 * WebView inside a dialog. The login's redirect is fetched from the stub and handed to the
 * WebView's client, as if the page had navigated. The static lastToken field carries the access
 * token of the latest login between helpers, so token(null) is only meaningful after a login or a
 * token(redirect) call.
 */
package com.almero.app.appsplay;

import static com.almero.app.appsplay.DetailTest.assertParams;
import static com.almero.app.appsplay.DetailTest.openDetail;
import static com.almero.app.appsplay.DetailTest.request;
import static com.almero.app.appsplay.DetailTest.rowTexts;
import static com.almero.app.appsplay.DetailTest.toastTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.ui.activity.SocialReviewListActivity;
import com.almero.app.appsplay.ui.activity.SocialReviewWriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubs.store.StoreStub;

/** C18 social reviews (list and write a comment), C19 like: the item's post on the social stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DetailSocialTest extends AppTest {

	@Test
	public void socialCountListsThePostsCommentsAndAWrittenCommentJoinsThem() throws Exception {
		StoreStub stub = AppHarness.start();
		// Another account already commented on the item's post.
		String other = token(social(stub, "/dialog/oauth?redirect_uri=fbconnect://success&email=user2%40example.com", null));
		// A form body makes this a POST that adds a comment under that account's token.
		social(stub, "/700100_3003/comments", "access_token=" + other + "&message=Made+me+laugh");

		DetailViewActivity detail = openDetail("C3003");
		TextView count = (TextView) detail.findViewById(R.id.socialReviewCount);
		// The count label is the resource format filled with "1", the one seeded comment.
		assertEquals(String.format(detail.getString(R.string.detailcommonview_main_socialreview), "1"), count.getText().toString());
		count.performClick();
		Intent listIntent = shadowOf(detail).getNextStartedActivity();
		// The list screen gets the post id "700100_3003", built from the item's number.
		assertEquals("700100_3003", listIntent.getStringExtra("CONTENT_FACEBOOK_POST_ID"));
		int before = stub.requests.size();
		ActivityController<SocialReviewListActivity> page = Robolectric.buildActivity(SocialReviewListActivity.class, listIntent).setup();
		ListView rows = (ListView) page.get().findViewById(R.id.MainListView);
		AppHarness.settle(10000, () -> rowTexts(rows).contains("Made me laugh"));
		assertTrue(rowTexts(rows).toString(), rowTexts(rows).contains("Made me laugh") && rowTexts(rows).contains("Lee Friend"));
		// The first list call starts at offset 0 with limit 1.
		assertParams(request(stub, before, "/700100_3003/comments"), "offset=0", "limit=1");

		page.get().findViewById(R.id.button).performClick();
		Intent writeIntent = shadowOf(page.get()).getNextStartedActivity();
		// The list is paused and stopped so that restarting it later shows it reloading with the
		// new comment.
		page.pause().stop();
		ActivityController<SocialReviewWriteActivity> writing = Robolectric.buildActivity(SocialReviewWriteActivity.class, writeIntent).setup();
		SocialReviewWriteActivity writer = writing.get();
		// The write screen must survive a pause and resume while the login dialog is up.
		writing.pause().resume(); // the screen goes off and on while the login page shows
		assertFalse("the write screen stays for the login", writer.isFinishing());
		// logIn also stores the new token, which the write request is checked against below.
		logIn(stub, "user1@example.com");
		AppHarness.settle(10000, () -> AppHarness.visibleTexts(writer).contains("Kim User"));
		assertTrue("the signed-in account's name", AppHarness.visibleTexts(writer).contains("Kim User"));
		((EditText) writer.findViewById(R.id.review_edit)).setText(" Best farm ever ");
		before = stub.requests.size();
		writer.findViewById(R.id.left_button).performClick();
		AppHarness.settle(10000, writer::isFinishing);
		assertTrue(writer.isFinishing());
		// The message is checked without the spaces typed around it, so the app trims it before
		// posting.
		assertParams(request(stub, before, "/700100_3003/comments"), "message=Best farm ever", "access_token=" + token(null));
		assertTrue(toastTexts().contains(writer.getString(R.string.detailcommonview_review_ok)));

		// Restarting and resuming the list makes it fetch again. The new comment must then show
		// with its author and the older comment.
		page.restart().resume();
		AppHarness.settle(10000, () -> rowTexts(rows).contains("Best farm ever"));
		assertTrue(rowTexts(rows).toString(), rowTexts(rows).contains("Best farm ever") && rowTexts(rows).contains("Kim User") && rowTexts(rows).contains("Made me laugh"));
	}

	@Test
	public void likeAfterTheSocialLoginIsCountedOnThePage() throws Exception {
		StoreStub stub = AppHarness.start();
		DetailViewActivity detail = openDetail("C3004");
		TextView likes = (TextView) detail.findViewById(R.id.social_count);
		assertEquals("0", likes.getText().toString());
		// The like click comes before any login, so the app shows the login dialog that logIn
		// answers next.
		detail.findViewById(R.id.social_like_button).performClick();
		int before = stub.requests.size();
		logIn(stub, "user1@example.com");
		// The count must go from 0 to 1 on the page once the like is posted with the new token.
		AppHarness.settle(10000, () -> "1".equals(likes.getText().toString()));
		assertParams(request(stub, before, "/700100_3004/likes"), "access_token=" + token(null));
		assertEquals("1", likes.getText().toString());
		assertTrue(toastTexts().toString(), toastTexts().contains(detail.getString(R.string.detailcommonview_like_post)));
	}

	private static String lastToken;

	/** The access token of a login page's redirect (null: the last one seen). */
	private static String token(String redirect) {
		// The 13 characters of "access_token=" are skipped and the token runs to the next '&'. For
		// example, "x#access_token=ab12&expires=9" gives "ab12". A '&' must follow the token.
		if (redirect != null) lastToken = redirect.substring(redirect.indexOf("access_token=") + 13, redirect.indexOf('&', redirect.indexOf("access_token=")));
		return lastToken;
	}

	/** The user logs in on the social login page the app shows, which redirects back to the app. */
	private static void logIn(StoreStub stub, String email) throws Exception {
		// The login WebView is the first child of the latest dialog's content view.
		WebView page = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		String url = shadowOf(page).getLastLoadedUrl();
		// Only the part from "/dialog/" onward is sent to the stub, with the email URL-encoded and
		// appended.
		String redirect = social(stub, url.substring(url.indexOf("/dialog/")) + "&email=" + URLEncoder.encode(email, "UTF-8"), null);
		token(redirect);
		// The redirect goes to the app's WebViewClient as if the page had loaded it, which
		// completes the app's login.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect);
	}

	/** A call to the social stand-in from outside the app: its answer, or where it redirects. */
	private static String social(StoreStub stub, String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + stub.port() + path).openConnection();
		// Redirects are not followed, so a 302's Location can be returned as the result.
		c.setInstanceFollowRedirects(false);
		if (form != null) {
			// setDoOutput makes HttpURLConnection send a POST with the form as its body.
			c.setDoOutput(true);
			try (OutputStream o = c.getOutputStream()) {
				o.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		// A 302 answer returns its Location header instead of a body.
		if (c.getResponseCode() == 302) return c.getHeaderField("Location");
		try (InputStream in = c.getInputStream()) {
			// Any other answer returns its body as UTF-8. An error code makes getInputStream
			// throw.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
