/*
 * Robolectric tests that drive MoviePlayActivity against ApiServer and SuperPlayerView. Time
 * passes by advancing the main looper, which fires the player's one-second ticks. open starts the
 * server, launches the activity for a movie id and waits for the loading dialog to close. waitFor
 * polls while idling the looper, so HttpClient's posted callbacks get delivered. Collect flags and
 * play counts stay on the server for the whole JVM, so the tests that change them toggle back or
 * compare against a value read first.
 */
package com.welvotor.main.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.welvotor.main.R;
import com.welvotor.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static com.tencent.liteav.demo.superplayer.SuperPlayerDef.PlayerMode.WINDOW;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class MoviePlayActivityTest {
    //播放器替身的控件
    static final int BACK = 1, FULL = 2, SEEK = 3, PAY = 4;

    static ActivityController<MoviePlayActivity> open(String movieId) throws Exception {
        // start returns at once after its first call, so every test can call open.
        ApiServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoviePlayActivity.class).putExtra("movieId", movieId);
        ActivityController<MoviePlayActivity> controller = Robolectric.buildActivity(MoviePlayActivity.class, intent).setup();
        // open needs the activity to show a dialog during setup; with none, getLatestDialog would
        // give null and this would throw.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return controller;
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and then running due main-looper tasks, so the
     * condition has about five seconds to turn true before the final assert fails. The idle step
     * is needed because posted tasks run only when the looper is idled.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Advances the main looper's clock, running one SuperPlayerView tick per second while playing,
     * so play(5) moves the seek bar on by 5.
     */
    static void play(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static SuperPlayerView player(MoviePlayActivity activity) {
        return activity.findViewById(R.id.superVodPlayerView);
    }

    /**
     * Indexes SuperPlayerView's children in the order its constructor adds them: 0 is the playing
     * label, then back, full screen, seek bar and the pay layout, matching BACK to PAY.
     */
    static View control(MoviePlayActivity activity, int index) {
        return player(activity).getChildAt(index);
    }

    /**
     * Inside the pay layout, child 0 is the title text and child 1 is the price button.
     */
    static View pay(MoviePlayActivity activity, int index) {
        return ((ViewGroup) control(activity, PAY)).getChildAt(index);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The resource id the follow icon's drawable was created from, which tells icon_follow from
     * icon_unfollow.
     */
    static int icon(MoviePlayActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.follow)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensMovie() throws Exception {
        MoviePlayActivity activity = open("1").get();
        assertEquals("山间小路", text(activity.findViewById(R.id.movies_title)));
        // Other tests raise album 1's play count, so only its format is checked.
        assertTrue(text(activity.findViewById(R.id.amount_num)).matches(" \\| 播放量\\d+"));
        assertEquals(R.mipmap.icon_unfollow, icon(activity));
        // A url address reaches SuperPlayerView as model.url, which it labels with the url:
        // prefix.
        assertEquals("url: http://localhost:8089/video/101.mp4", text(control(activity, 0)));
        // For an unknown id ApiServer answers code 1 with its not-found message, which has to
        // appear as a toast.
        open("999");
        assertEquals("影片不存在", getTextOfLatestToast());
        // The launch with no movieId extra must not crash. A total of 2 dialogs over three
        // launches means one launch shows no loading dialog.
        Robolectric.buildActivity(MoviePlayActivity.class).setup();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void handsBalanceToPayPresenter() throws Exception {
        // Reads a private field by name, so renaming mPayPresenter or mBalanceValue breaks this
        // test; the balance comes in through HttpClient's posted callback, hence waitFor.
        Object presenter = getField(open("1").get(), "mPayPresenter");
        waitFor(() -> Long.valueOf(120).equals(getField(presenter, "mBalanceValue")));
    }

    @Test
    public void followTogglesOnServer() throws Exception {
        // The click toggles album 3 in ApiServer's in-memory set, so the reopened screen must show
        // the followed icon.
        open("3").get().findViewById(R.id.follow).performClick();
        waitFor(() -> "收藏成功".equals(getTextOfLatestToast()));
        MoviePlayActivity again = open("3").get();
        assertEquals(R.mipmap.icon_follow, icon(again));
        // A second click toggles it back, leaving album 3 uncollected again.
        again.findViewById(R.id.follow).performClick();
        waitFor(() -> "取消收藏".equals(getTextOfLatestToast()));
        assertEquals(R.mipmap.icon_unfollow, icon(again));
        // Following an unknown album has no assertion; it only must not throw.
        open("999").get().findViewById(R.id.follow).performClick();
    }

    @Test
    public void recommendationOpensThatMovie() throws Exception {
        MoviePlayActivity activity = open("1").get();
        RecyclerView list = activity.findViewById(R.id.more_movies);
        // ApiServer lists every album except the open one, so 4 entries means five albums in its
        // data.
        assertEquals(4, list.getAdapter().getItemCount());
        // Order follows the data file's key order, kept by Feature.OrderedField, which makes album
        // 2 the first row here.
        assertEquals("夜航", text(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("movieId"));
        // Tapping a recommendation starts a new MoviePlayActivity for that id and finishes the
        // current one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paywallAtFreeTimeOrSeekPastIt() throws Exception {
        MoviePlayActivity activity = open("2").get();
        // Album 2's free window ends between 4 and 5 seconds of play; reaching it must show the
        // pay layout with its price text and stop playback.
        play(4);
        assertEquals(View.GONE, control(activity, PAY).getVisibility());
        play(1);
        assertEquals("付6元继续观看", text(pay(activity, 0)));
        assertTrue(pay(activity, 0).isShown());
        assertFalse(player(activity).isPlaying());
        for (String movieId : new String[]{"1", "2"}) {
            MoviePlayActivity seeking = open(movieId).get();
            control(seeking, FULL).performClick();
            SeekBar bar = (SeekBar) control(seeking, SEEK);
            bar.setProgress(300);
            // setProgress does not fire onStopTrackingTouch, so the test calls it to deliver the
            // seek as SuperPlayerView's onSeek. Seeking to 300 leaves album 1 untouched, while
            // album 2 must show the pay layout and drop back to window mode.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            assertEquals(movieId.equals("2"), control(seeking, PAY).isShown());
            assertEquals(movieId.equals("2"), player(seeking).getPlayerMode() == WINDOW);
        }
    }

    @Test
    public void payAsksWeChatWhichLeavesItUnpaid() throws Exception {
        MoviePlayActivity activity = open("2").get();
        play(5);
        // The price button fires onPayPriceClick; the activity must toast its pay message.
        pay(activity, 1).performClick();
        assertEquals("视频支付", getTextOfLatestToast());
        Object presenter = getField(activity, "mPayPresenter");
        // Waiting for PayPresenter to hold the expected WeChat app id shows the order reply
        // arrived; after the WeChat request the movie stays unpaid, with the pay layout up and
        // playback stopped.
        waitFor(() -> "wx5a7b9c1d3e5f7a9b".equals(getField(presenter, "mWxAppID")));
        assertTrue(control(activity, PAY).isShown());
        assertFalse(player(activity).isPlaying());
        // Album 1 has no price, so ApiServer refuses the purchase and its message becomes the
        // toast.
        pay(open("1").get(), 1).performClick();
        waitFor(() -> "免费影片无需购买".equals(getTextOfLatestToast()));
    }

    @Test
    public void resumesAtSavedPosition() throws Exception {
        MoviePlayActivity activity = open("1").get();
        // Eight ticks, then the player's back button. Reopening must toast 00:00:08, the text
        // StringUtil.timeConversion(8, true) gives.
        play(8);
        control(activity, BACK).performClick();
        MoviePlayActivity again = open("1").get();
        play(1);
        assertEquals("已为您自动播放上次位置00:00:08", getTextOfLatestToast());
        // After one second of play the bar must read exactly 8, not 9.
        assertEquals(8, ((SeekBar) control(again, SEEK)).getProgress());
    }

    @Test
    public void watchedAfterTenSecondsWhenLeaving() throws Exception {
        MoviePlayActivity first = open("1").get();
        // The count is read first because earlier tests in this JVM may already have raised it.
        String plays = text(first.findViewById(R.id.amount_num)).replace(" | 播放量", "");
        // Only Album.watched raises play_num on ApiServer. Leaving after 11 seconds, once by
        // system back and once by the player's back button, must therefore add 2 in total.
        play(11);
        first.onBackPressed();
        // Waiting for finish lets the leave steps run before the next open reads the count.
        waitFor(first::isFinishing);
        MoviePlayActivity second = open("1").get();
        play(11);
        control(second, BACK).performClick();
        waitFor(second::isFinishing);
        assertEquals(" | 播放量" + (Integer.parseInt(plays) + 2), text(open("1").get().findViewById(R.id.amount_num)));
        MoviePlayActivity brief = open("3").get();
        play(5);
        // In full screen, the first back press only returns to window mode and keeps the activity;
        // the player's back button then finishes it.
        control(brief, FULL).performClick();
        brief.onBackPressed();
        assertEquals(WINDOW, player(brief).getPlayerMode());
        assertFalse(brief.isFinishing());
        control(brief, BACK).performClick();
        assertTrue(brief.isFinishing());
    }

    @Test
    public void playsFileIdAddressesAndRefusesBadOnes() throws Exception {
        // Album 3's address is a file id, which SuperPlayerView labels with the fileId: prefix.
        assertEquals("fileId: 5285890799710670616", text(control(open("3").get(), 0)));
        // Albums 4 and 5 hold an unplayable and an empty address; each must be refused with its
        // own toast, and the empty one must not start playing.
        open("4");
        assertEquals("播放错误，请重试！", getTextOfLatestToast());
        MoviePlayActivity empty = open("5").get();
        assertEquals("播放地址为空", getTextOfLatestToast());
        assertFalse(player(empty).isPlaying());
    }

    @Test
    public void volumeKeysAndLifecycle() throws Exception {
        ActivityController<MoviePlayActivity> controller = open("1");
        MoviePlayActivity activity = controller.get();
        AudioManager audio = activity.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // onKeyDown gets a null event, so the activity must step music volume by one from the key
        // code alone.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Pausing the controller stops playback. Resuming after a switch to full screen must
        // restart it and set the hide-navigation flag on the decor view.
        controller.pause();
        assertFalse(player(activity).isPlaying());
        control(activity, FULL).performClick();
        controller.resume();
        assertTrue(player(activity).isPlaying());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }
}
