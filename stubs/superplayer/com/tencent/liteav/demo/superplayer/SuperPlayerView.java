// Stand-in for the Tencent SuperPlayer view (a video renderer): it decodes nothing, a clip counts seconds on the main
// looper. Its controls: what it plays, back and full-screen buttons, a seek bar, the pay layout (title, price button).
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import static com.tencent.liteav.demo.superplayer.SuperPlayerDef.PlayerMode.*;
import static com.tencent.liteav.demo.superplayer.SuperPlayerDef.PlayerState.*;

public class SuperPlayerView extends LinearLayout {
    private OnSuperPlayerViewCallback mCallback;
    private OnSuperPlayerViewPlayEvent mPlayEvent;
    private final TextView mPlaying = new TextView(getContext());
    private final SeekBar mSeekBar = new SeekBar(getContext());
    private final LinearLayout mLayoutPay = new LinearLayout(getContext());
    private final TextView mTvPayTitle = new TextView(getContext());
    private final Button mTvPayPrice = button("付款", () -> mCallback.onPayPriceClick());
    private SuperPlayerDef.PlayerState mState = END;
    private SuperPlayerDef.PlayerMode mMode = WINDOW;
    private final Runnable mTick = this::tick;

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(mPlaying);
        addView(button("返回", () -> mCallback.onClickSmallReturnBtn()));
        addView(button("全屏", () -> switchPlayMode(mMode == FULLSCREEN ? WINDOW : FULLSCREEN)));
        addView(mSeekBar);
        mSeekBar.setMax(600);//模拟的片长（秒）
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                mPlayEvent.onSeek(bar.getProgress());
            }
        });
        addView(mLayoutPay);
        mLayoutPay.addView(mTvPayTitle);
        mLayoutPay.addView(mTvPayPrice);
        mLayoutPay.setVisibility(GONE);
    }

    private void tick() {
        if (mState == PLAYING) {
            seek(mSeekBar.getProgress() + 1);
            mPlayEvent.onPlayProgress(mSeekBar.getProgress(), mSeekBar.getMax());
            postDelayed(mTick, 1000);
        }
    }

    private Button button(String text, Runnable onClick) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> onClick.run());
        return button;
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mCallback = callback;
    }

    public void setPlayerViewPlayEvent(OnSuperPlayerViewPlayEvent playEvent) {
        mPlayEvent = playEvent;
    }

    public void fullScreen(boolean isFull) {
        mMode = isFull ? FULLSCREEN : WINDOW;
    }

    public void switchPlayMode(SuperPlayerDef.PlayerMode mode) {
        boolean wasFull = mMode == FULLSCREEN;
        if (mode == mMode) {
            return;
        }
        mMode = mode;
        if (mode == FULLSCREEN) {
            mCallback.onStartFullScreenPlay();
        } else if (mode == FLOAT) {
            mCallback.onStartFloatWindowPlay();
        } else if (wasFull) {
            mCallback.onStopFullScreenPlay();
        }
    }

    public void setLayoutPay(boolean show) {
        mLayoutPay.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTvPayTitle(String title) {
        mTvPayTitle.setText(title);
    }

    public void setTvPayPrice(String price) {
        mTvPayPrice.setText(price);
    }

    /**
     * Shows the file id or url as text and ignores appId, title and pSign, whereas the SDK uses
     * appId with the file id to fetch the video from Tencent's cloud VOD service before playing
     * it.
     */
    public void playWithModel(SuperPlayerModel model) {
        mPlaying.setText(model.videoId != null ? "fileId: " + model.videoId.fileId : "url: " + model.url);
        seek(0);
        mState = PAUSE;
        onResume();
        mPlayEvent.onPlayBegin(model.url);
    }

    public void onPause() {
        if (mState == PLAYING) {
            mState = PAUSE;
        }
    }

    public void onResume() {
        if (mState == PAUSE) {
            mState = PLAYING;
            removeCallbacks(mTick);
            postDelayed(mTick, 1000);
        }
    }

    public boolean isPlaying() {
        return mState == PLAYING;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return mState;
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return mMode;
    }

    /**
     * Moves only the seek bar, which the next tick counts on from; the SDK's seek moves playback
     * of the real video.
     */
    public void seek(int position) {
        mSeekBar.setProgress(position);
    }

    /**
     * Changes only the state and leaves the tick queued, so it fires once more and stops; the
     * SDK's stopPlay halts the player itself.
     */
    public void stopPlay() {
        mState = END;
    }

    public void resetPlayer() {
        stopPlay();
        seek(0);
    }

    public void release() {
        removeCallbacks(mTick);
    }

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();
        void onStopFullScreenPlay();
        void onClickFloatCloseBtn();
        void onClickSmallReturnBtn();
        void onStartFloatWindowPlay();
        void onPayVipClick();
        void onPayVipContinueClick();
        void onPayPriceClick();
    }

    public interface OnSuperPlayerViewPlayEvent {
        void onPlayBegin(String playUrl);
        void onPlayLoading();
        void onPlayPause();
        void onPlayStop();
        void onPlayProgress(long current, long total);
        void onSeek(int progress);
    }
}
