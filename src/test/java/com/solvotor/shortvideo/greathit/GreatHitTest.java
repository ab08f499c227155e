/*
 * Drives MainAct and PractiseAct under Robolectric. Media players are shadowed with fixed
 * durations, and the main looper's clock is advanced by hand. Answers and learned flags are
 * checked through preference counters, drawn resources and toasts. page() finds holders the list
 * has laid out, while bind() builds one by hand for a page that may be off screen.
 */
package com.solvotor.shortvideo.greathit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvotor.shortvideo.greathit.activity.MainAct;
import com.solvotor.shortvideo.greathit.activity.PractiseAct;
import com.solvotor.shortvideo.greathit.adapter.PractiseAdapter;
import com.solvotor.shortvideo.greathit.adapter.SongGuessingPageAdapter;
import com.xmiles.tool.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GreatHitTest {

    private ActivityController<MainAct> main;
    private SongGuessingPageAdapter adapter;

    @Before
    public void startLauncher() {
        // The shadow player needs media info for each data source. A 3000 ms duration with no
        // preparation delay lets idleFor run a song to its end.
        for (int id = 1; id <= 3; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost:8080/" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        main = Robolectric.buildActivity(MainAct.class).setup();
        // Runs the tasks already due so both lists are laid out before holders are looked up.
        idleFor(0);
        adapter = (SongGuessingPageAdapter) list(R.id.rv_song_guessing).getAdapter();
    }

    @Test
    public void tappedOptionIsJudgedAndCounted() {
        SongGuessingPageAdapter.viewHolder page = page(0);
        assertEquals("茉莉花|小河淌水|猜对数:0|1", text(page.getFirstAnswerView()) + "|" + text(page.getSecondAnswerView())
                + "|" + text(page.getRightNumView()) + "|" + text(page.getQuestionNumView()));
        page.getFirstAnswerView().performClick();
        assertEquals(R.drawable.shape_bg_item_right, resId(page.getFirstAnswerView()));
        assertEquals(View.VISIBLE, page.getFirstCorrectView().getVisibility());
        // The right answer raises both counters through MainAct.onRight.
        assertCounters(1, 1);
    }

    @Test
    public void cdImagePlaysAndStopsSong() {
        View cd = page(0).getCdImageView();
        cd.performClick();
        assertEquals(R.mipmap.img_cd_play, resId(cd));
        cd.performClick();
        assertEquals(R.mipmap.img_cd_pause, resId(cd));
        cd.performClick();
        // 4000 ms passes the 3000 ms duration, so the song completes and the image returns to the
        // pause state without a tap.
        idleFor(4000);
        assertEquals(R.mipmap.img_cd_pause, resId(cd));
    }

    @Test
    public void practiseRowOpensSongThatCountsAsLearnedOncePlayed() {
        PractiseAdapter.viewHolder row = practiseRow();
        assertEquals("1|茉莉花|去完成", text(row.getNumView()) + "|" + text(row.getTitleView()) + "|" + text(row.getGoNextView()));
        row.getGoNextView().performClick();
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PractiseAct.class.getName(), started.getComponent().getClassName());
        // The whole list of three songs travels in the bean extra, not just the tapped one.
        assertEquals(3, ((List<?>) started.getSerializableExtra("bean")).size());

        // Pausing first lets the later resume() run onResume and refresh the practise list.
        main.pause();
        ActivityController<PractiseAct> practise = Robolectric.buildActivity(PractiseAct.class, started).setup();
        TextView title = (TextView) ((ViewGroup) practise.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("茉莉花", text(title));
        // 3500 ms runs the first 3000 ms song to completion, which stores its learned flag and
        // moves the title to the second song.
        idleFor(3500);
        assertEquals("送别", text(title));
        practise.pause().destroy();
        main.resume();
        idleFor(0);
        // The resumed launcher rebinds its rows, and the first row now reads as done because of
        // the flag stored on completion.
        assertEquals("已完成", text(practiseRow().getGoNextView()));
    }

    @Test
    public void answerRules() throws InterruptedException {
        SongGuessingPageAdapter.viewHolder first = page(0);
        first.getSecondAnswerView().performClick();
        assertEquals(R.drawable.shape_bg_item_wrong, resId(first.getSecondAnswerView()));
        assertEquals(View.GONE, first.getSecondCorrectView().getVisibility());
        // A wrong answer counts only toward the total.
        assertCounters(1, 0);

        // One timestamp gates every page; an answered page takes no other answer.
        SongGuessingPageAdapter.viewHolder second = bind(1);
        second.getSecondAnswerView().performClick();
        assertEquals(0, adapter.getVideoAt(1).isAnswer());
        // This is real time, not looper time; after it, the tap at 100 answers below gets through.
        Thread.sleep(1000);
        first.getFirstAnswerView().performClick();
        // Position 0 keeps 2, the state stored for its wrong answer, despite the new tap.
        assertEquals(2, adapter.getVideoAt(0).isAnswer());

        // At 100 answers the choice is drawn but not counted.
        PreferenceUtils.putInt("key_greathit_answer_num", 100);
        second.getFirstAnswerView().performClick();
        assertEquals("题目已答完", ShadowToast.getTextOfLatestToast());
        // The toast appears, yet the total stays 100 and the right count stays 0.
        assertCounters(100, 0);

        // A rebind redraws the stored choice over the other one.
        adapter.bindViewHolder(first, 1);
        // Binding position 1 into the holder whose second option was drawn wrong resets that
        // option to normal, while page 2's stored first option takes the wrong style.
        assertEquals(R.drawable.shape_bg_item_wrong, resId(first.getFirstAnswerView()));
        assertEquals(0xFF333333, first.getSecondAnswerView().getCurrentTextColor());
        assertEquals(R.drawable.shape_bg_item_normal, resId(first.getSecondAnswerView()));
    }

    private RecyclerView list(int id) {
        return main.get().findViewById(id);
    }

    private SongGuessingPageAdapter.viewHolder page(int position) {
        // Returns null for a position the list has not laid out.
        return (SongGuessingPageAdapter.viewHolder) list(R.id.rv_song_guessing).findViewHolderForAdapterPosition(position);
    }

    private SongGuessingPageAdapter.viewHolder bind(int position) {
        SongGuessingPageAdapter.viewHolder holder = adapter.createViewHolder(list(R.id.rv_song_guessing), 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private PractiseAdapter.viewHolder practiseRow() {
        return (PractiseAdapter.viewHolder) list(R.id.rv_practise).findViewHolderForAdapterPosition(0);
    }

    private static void assertCounters(int answered, int right) {
        assertEquals(answered, PreferenceUtils.getInt("key_greathit_answer_num", 0));
        assertEquals(right, PreferenceUtils.getInt("key_greathit_answer_right_num", 0));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** The resource drawn: a TextView's background, an ImageView's image. */
    private static int resId(View view) {
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground())
                .getCreatedFromResId();
    }

    private static void idleFor(long millis) {
        // Advances the paused main looper's clock by the given time and runs every task due by
        // then; 0 runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
