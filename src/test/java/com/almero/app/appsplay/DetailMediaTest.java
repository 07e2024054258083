/*
 * Robolectric tests of the detail screen's media features. Download progress broadcasts for a
 * video show or hide an offer to play the partly written file. Tapping the first snapshot either
 * starts an outside video preview or opens a font preview panel. An album track's play button asks
 * the store for a stream and hands it to the shadow media player. Each test starts the harness,
 * opens a detail through DetailTest.openDetail, then acts. The status helper drives broadcasts and
 * tapFirstSnapshot drives gallery taps.
 */
package com.almero.app.appsplay;

import static com.almero.app.appsplay.DetailTest.assertParams;
import static com.almero.app.appsplay.DetailTest.openDetail;
import static com.almero.app.appsplay.DetailTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.activity.DetailViewActivity;
import com.almero.app.appsplay.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.store.StoreStub;

/** C5 download progress on the open detail, C11 previews, C16 music preview. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DetailMediaTest extends AppTest {

	@Test
	public void vodDownloadPastFivePercentOffersToPlayThePartialFile() throws Exception {
		AppHarness.start();
		DetailViewActivity detail = openDetail("C3002");
		View offer = detail.findViewById(R.id.streaming_play_layout);
		// Before any progress arrives the offer must be hidden, so the later VISIBLE check proves
		// the broadcasts caused it.
		assertEquals(View.GONE, offer.getVisibility());
		// The download thread's progress broadcasts for this VOD, with the file it writes.
		String file = AppSettings.getInstance().getContentsVodDownloadPath() + "Lost_Letters-C3002-350.mp4";
		// At 4 percent the offer stays hidden and at 12 it shows. That places the cutoff between
		// those two values.
		status(DownloadStatus.DOWNLOAD_PROGRESS, file, 4);
		assertEquals(View.GONE, offer.getVisibility());
		status(DownloadStatus.DOWNLOAD_PROGRESS, file, 12);
		assertEquals(View.VISIBLE, offer.getVisibility());
		offer.performClick();
		Intent play = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		assertEquals(file, play.getDataString());
		// The verify status passes no percent (the varargs array is empty), and it must hide the
		// offer again.
		status(DownloadStatus.DOWNLOAD_VERIFY, file);
		assertEquals(View.GONE, offer.getVisibility());
	}

	@Test
	public void firstSnapshotPlaysTheVodPreviewAndOfAFontOpensTheFontPanel() throws Exception {
		AppHarness.start();
		DetailViewActivity vod = openDetail("C3001");
		// A cast name among the visible texts shows the full video detail was built before the
		// snapshot strip is tapped.
		assertTrue("the cast still shows", AppHarness.visibleTexts(vod).contains("Kim Actor"));
		tapFirstSnapshot(vod);
		Intent video = shadowOf(vod).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		// The preview opens as a URI in an outside player, so only the started intent is checked
		// and nothing plays in the app.
		assertEquals("vnd.youtube:RiverTownTrailer", video.getDataString());

		DetailViewActivity font = openDetail("C6001");
		View panel = font.findViewById(R.id.font_preview_layout);
		// The panel and the preview click layout are both GONE on open, so VISIBLE after the tap
		// proves the tap opened it.
		assertEquals("closed when the page opens", View.GONE, panel.getVisibility());
		assertEquals(View.GONE, font.findViewById(R.id.preview_click_layout).getVisibility());
		tapFirstSnapshot(font);
		assertEquals(View.VISIBLE, panel.getVisibility());
	}

	@Test
	public void albumTrackPlayButtonAsksForItsStreamAndPlaysIt() throws Exception {
		StoreStub stub = AppHarness.start();
		DetailViewActivity album = openDetail("C5005");
		// The device's media player can play what the streaming server's address serves.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://" + stub.address() + "/appsplay/down/stream/C5001"), new ShadowMediaPlayer.MediaInfo(180000, 0));
		// The request count taken here lets request() search only the calls made after the tap.
		int before = stub.requests.size();
		// The first track's play button is found by its tag "stop_0".
		album.getWindow().getDecorView().findViewWithTag("stop_0").performClick();
		// The loading layout shows at once on click, before any network reply.
		assertEquals("loading shown", View.VISIBLE, album.getProgressLayout().getVisibility());
		AppHarness.settle(10000, () -> album.getProgressLayout().getVisibility() == View.GONE);
		// The stream is asked for with the track's id C5001, not the album's C5005.
		assertParams(request(stub, before, "/api/1/streaming/otu/almero"), "cid=C5001");
		assertEquals("loading hidden once the track plays", View.GONE, album.getProgressLayout().getVisibility());
	}

	@Test
	public void aTrackWhoseStreamCannotBePreparedResetsItsButtonAndHidesTheLoading() throws Exception {
		StoreStub stub = AppHarness.start();
		DetailViewActivity album = openDetail("C5005");
		// The media player cannot open what the streaming server's address serves.
		ShadowMediaPlayer.addException(DataSource.toDataSource("http://" + stub.address() + "/appsplay/down/stream/C5001"), new java.io.IOException("unplayable"));
		album.getWindow().getDecorView().findViewWithTag("stop_0").performClick();
		AppHarness.settle(10000, () -> album.getProgressLayout().getVisibility() == View.GONE);
		assertEquals("loading hidden", View.GONE, album.getProgressLayout().getVisibility());
		// Finding the button again by the same tag shows it was put back to its idle state after
		// the failure.
		assertTrue("the button can be tapped again", album.getWindow().getDecorView().findViewWithTag("stop_0") != null);
	}

	/**
	 * Sends the broadcast for content C3002 with an empty TransferRecord, then idles the main
	 * looper so the receivers run before the caller asserts.
	 */
	private static void status(DownloadStatus status, String file, int... percent) {
		NetworkHelper.sendDownloadBroadcastWithName("C3002", new TransferRecord(), file, status, percent);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Taps the first picture of the snapshot strip (the gallery the page adds to its preview layout). */
	private static void tapFirstSnapshot(DetailViewActivity detail) {
		// The gallery is the first child of previewLayout. The cast fails if the page put anything
		// else there first.
		Gallery strip = (Gallery) ((ViewGroup) detail.findViewById(R.id.previewLayout)).getChildAt(0);
		// A fresh view for position 0 (null convertView) is passed with id 0, which is how the
		// gallery reports a tap on its first item.
		strip.performItemClick(strip.getAdapter().getView(0, null, strip), 0, 0);
	}
}
