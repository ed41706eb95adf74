/*
 * Shows one album and plays its first episode in a SuperPlayer view, pausing behind a pay prompt
 * once playback passes a free-watch limit. main wires the views and the pay presenter, then
 * getAlbumOne loads the album, fills the views and the recommendation list, and calls startPlay,
 * which hands either a plain URL or a txsuperplayer link to the player. Player callbacks for
 * progress, seeking and full-screen changes update the shared progress field and rerun
 * checkIsFreeToWatch. Back, close and float actions go through postFinish, and finish stores
 * progress under an album_id + "_" + album_play_id key, which playLastTime reads to resume.
 */
package com.welvotor.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerGlobalConfig;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerVideoId;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.welvotor.common.HtmlConfig;
import com.welvotor.common.activity.AbsActivity;
import com.welvotor.common.http.CommonHttpUtil;
import com.welvotor.common.http.HttpCallback;
import com.welvotor.common.interfaces.OnItemClickListener;
import com.welvotor.common.pay.PayCallback;
import com.welvotor.common.pay.PayPresenter;
import com.welvotor.common.utils.DialogUitl;
import com.welvotor.common.utils.L;
import com.welvotor.common.utils.SpUtil;
import com.welvotor.common.utils.StringUtil;
import com.welvotor.common.utils.ToastUtil;
import com.welvotor.main.R;
import com.welvotor.main.adapter.MoviesMoreAdapter;
import com.welvotor.main.bean.MoviesDetailBean;
import com.welvotor.main.http.MainHttpUtil;

public class MoviePlayActivity extends AbsActivity implements View.OnClickListener, SuperPlayerView.OnSuperPlayerViewCallback, SuperPlayerView.OnSuperPlayerViewPlayEvent{
    private String TAG = getClass().getSimpleName();
    private SuperPlayerView mSuperPlayerView;
    private TextView movies_title;
    private TextView movies_type;
    private TextView movies_desc;
    private TextView amount_num;
    private ImageView follow;
    private RecyclerView more_movies;
    private MoviesMoreAdapter moreAdapter;
    private Dialog loadingDialog;
    private AudioManager mAudioManager;
    private int tvCurrentPosotion = 0;
    /**
     * Position limit taken from the album's watch_time; until the album loads it is 0, but
     * isNeedPay is still false then, so no prompt appears.
     */
    private int free_watch_time = 0;
    /**
     * Set when the first episode has a non-null price; cleared only by the pay presenter's success
     * callback.
     */
    private boolean isNeedPay = false;
    /**
     * Coin balance from getBalance, copied into the pay presenter before each purchase.
     */
    private long mBalanceValue;
    private PayPresenter mPayPresenter;
    private String gopay="";
    private String album_id;//专辑id
    private String album_play_id;//视频id
    private MoviesDetailBean detailBean;
    private String playUrl;
    /**
     * Last position reported by onPlayProgress or onSeek; compared with free_watch_time, compared
     * with 10 in postFinish, and saved by saveProgress.
     */
    private int progress;
    /**
     * Tracks full-screen state through the player's start and stop full-screen callbacks.
     */
    private boolean isFull=false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_detail;
    }

    @Override
    protected void main() {
        // Keeps the display on while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadingDialog=DialogUitl.loadingDialog(this);
        initPayPresenter();
        // The same "movieId" extra that recommended items pass when they relaunch this activity;
        // getAlbumOne does nothing if it is missing.
        album_id=getIntent().getStringExtra("movieId");
        // Runs in parallel with the album request; the balance reaches the pay presenter whenever
        // its response arrives.
        getBalance();
        mAudioManager=(AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        movies_title = findViewById(R.id.movies_title);
        movies_type = findViewById(R.id.movies_type);
        movies_desc = findViewById(R.id.movies_desc);
        amount_num = findViewById(R.id.amount_num);
        follow = findViewById(R.id.follow);
        more_movies = findViewById(R.id.more_movies);
        follow.setOnClickListener(this);
        more_movies.setLayoutManager(new LinearLayoutManager(this));
        moreAdapter = new MoviesMoreAdapter(this);
        more_movies.setAdapter(moreAdapter);
        moreAdapter.setOnItemClickListener(new OnItemClickListener<MoviesDetailBean.RecDataBean>() {
            @Override
            public void onItemClick(MoviesDetailBean.RecDataBean bean, int position) {
                // 打开推荐的影片并关闭当前界面
                Intent intent=new Intent(MoviePlayActivity.this,MoviePlayActivity.class);
                // Relaunches this activity with the recommended album; the following finish() goes
                // through the override, so this episode's progress is saved and the player
                // released.
                intent.putExtra("movieId",bean.getId());
                startActivity(intent);
                finish();
            }
        });
        mSuperPlayerView=findViewById(R.id.superVodPlayerView);
        mSuperPlayerView.setPlayerViewCallback(this);
        mSuperPlayerView.setPlayerViewPlayEvent(this);//视频播放监听
        // Starts in window mode, and the global settings below are applied before getAlbumOne can
        // call playWithModel.
        mSuperPlayerView.fullScreen(false);
        initSuperVodGlobalSetting();
        getAlbumOne();
    }

    /**
     * Sets the server service names used to create Alipay and WeChat orders and the Alipay return
     * URL.
     */
    private void initPayPresenter() {
        mPayPresenter=new PayPresenter(this);//支付
        mPayPresenter.setServiceNameAli("Charge.getAliOrder");
        mPayPresenter.setServiceNameWx("Charge.getWxOrder");
        mPayPresenter.setAliCallbackUrl(HtmlConfig.ALI_PAY_COIN_URL);
        mPayPresenter.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                // Clearing isNeedPay makes the next checkIsFreeToWatch return before it pauses, so
                // playback can continue past the limit.
                if(mPayPresenter!=null){
                    isNeedPay=false;
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Fetches album details, then sets playUrl, album_play_id and free_watch_time from the first
     * detail entry before starting playback.
     */
    private void getAlbumOne() {
        if (TextUtils.isEmpty(album_id)) {
            L.e(TAG, "getAlbumOne() TextUtils.isEmpty(album_id)");
            return;
        }
        // Shown here and dismissed in onFinish, which runs after both success and error responses.
        loadingDialog.show();
        MainHttpUtil.getOne(album_id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info.length == 0) {
                        L.e(TAG, "数据异常 getAlbumOne() String[] info length ==0 ");
                        return;
                    }
                    // info[0] is a JSON object whose "album" key holds the MoviesDetailBean
                    // payload.
                    JSONObject obj = JSON.parseObject(info[0]);
                    if (obj == null) {
                        L.e(TAG, "数据异常 getAlbumOne() obj==null");
                        return;
                    }
                    detailBean = JSON.parseObject(obj.getString("album"), MoviesDetailBean.class);
                    // Only the first detail entry is checked; any non-null price marks the video
                    // as paid.
                    if (detailBean.getData().getDetail().get(0).getPrice()!=null){
                        isNeedPay=true;
                    }
                    // An isCollect of 0 shows the unfollow icon; any other value shows the follow
                    // icon.
                    if (detailBean.getIsCollect()==0){
                        follow.setImageResource(R.mipmap.icon_unfollow);
                    }else {
                        follow.setImageResource(R.mipmap.icon_follow);
                    }
                    moreAdapter.setList(detailBean.getRecData());
                    movies_title.setText(detailBean.getData().getName());
                    movies_type.setText(detailBean.getData().getCategory());
                    movies_desc.setText(detailBean.getData().getIntroduction());
                    amount_num.setText(" | 播放量"+detailBean.getData().getPlay_num());
                    L.e(TAG, "movie_watch_time:" + free_watch_time);
                    // album_play_id must be set before startPlay, because getProgress builds its
                    // preference key from it.
                    playUrl=detailBean.getData().getDetail().get(0).getAddress_one();
                    album_play_id=detailBean.getData().getDetail().get(0).getId();
                    free_watch_time=detailBean.getData().getWatch_time();
                    startPlay();
                }else{
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Called on every progress tick, seek and full-screen change. With free_watch_time 300,
     * progress 299 only hides the pay layer; progress 300 with isNeedPay pauses playback and shows
     * the pay layer with its price.
     */
    private void checkIsFreeToWatch() {
        if (progress < free_watch_time) {  // 小于收费时刻，不需要处理
            mSuperPlayerView.setLayoutPay(false);
            return;
        }
        L.e(TAG, "checkIsFreeToWatch()isPay:" + isNeedPay + (isNeedPay ? " 需要购买" : " 不需要购买"));
        mSuperPlayerView.setLayoutPay(false);
        if (!isNeedPay) {//不需要购买的付费视频，可以直接播放，或者已购买的视频不需要再弹出框询问是否需要购买
            return;
        }
        //全屏时先切回窗口模式
        if(getIsFull()){
            // The pay layer is shown in window mode, so full screen is left first.
            mSuperPlayerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
        }
        // Once paused, isPlaying is false and onPlayProgress stops recording, so the check is not
        // repeated on every tick.
        playPause();
        mSuperPlayerView.setLayoutPay(true);
        showPay();
    }

    private void showPay() {
        // Uses movie_price for display, while isNeedPay is decided from the price field; with
        // price "9.9" the title becomes "付9.9元继续观看".
        String price = detailBean.getData().getDetail().get(0).getMovie_price();
        mSuperPlayerView.setTvPayTitle(String.format("付%1$s元继续观看",price));
        mSuperPlayerView.setTvPayPrice(price);
    }

    private void getBalance() {
        CommonHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    // The "coin" string is parsed as a long; a non-numeric value throws
                    // NumberFormatException inside this callback.
                    mBalanceValue = Long.parseLong(obj.getString("coin"));
                    mPayPresenter.setBalanceValue(mBalanceValue);
                }
            }
        });
    }

    /**
     * Requests an order for the album, reads "appid" from the response and passes the same code
     * and info array to the presenter's WeChat payment.
     */
    private void movieSingleBuy(String movies_id, String type) {
        ToastUtil.show("视频支付");
        MainHttpUtil.buyVideo(movies_id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mPayPresenter.setBalanceValue(mBalanceValue);
                    mPayPresenter.setWxAppID(obj.getString("appid"));
                    mPayPresenter.wxPay(code, info);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    private void startPlay() {
        if (detailBean == null) {
            L.e(TAG, "startPlay():detailBean == null");
            return;
        }
        if (TextUtils.isEmpty(playUrl)){
            ToastUtil.show("播放地址为空");
            return;
        }
        playVideoModel(playUrl);
    }

    /**
     * Toggles the collection state; the server returns the new iscollect value, and the icon and
     * toast follow that value rather than the previous icon.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.follow && detailBean != null) {
            MainHttpUtil.collectAlbum(detailBean.getData().getDetail().get(0).getAlbum_id(), new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        JSONObject obj = JSON.parseObject(info[0]);
                        if (obj.getIntValue("iscollect")==0){
                            follow.setImageResource(R.mipmap.icon_unfollow);
                            ToastUtil.show("取消收藏");
                        }else {
                            follow.setImageResource(R.mipmap.icon_follow);
                            ToastUtil.show("收藏成功");
                        }
                    }else{
                        ToastUtil.show(msg);
                    }
                }
            });
        }
    }

    /**
     * Pauses the player whenever the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        playPause();
    }

    /**
     * Resumes playback and, if the player still reports PAUSE, resumes it again and brings a
     * float-mode player back to window mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        playResume();
        if (mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            Log.i(TAG, "onResume state :" + mSuperPlayerView.getPlayerState());
            mSuperPlayerView.onResume();
            if (mSuperPlayerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
                mSuperPlayerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            }
        }
        // 全屏模式下恢复时重新隐藏系统栏
        if (mSuperPlayerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            View decorView = getWindow().getDecorView();
            if (decorView == null) return;
            // Between Honeycomb and KitKat, both exclusive, the immersive sticky flag is
            // unavailable, so only fullscreen and hide-navigation are set.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }
    private void playPause() {
        mSuperPlayerView.onPause();
    }
    private void playResume() {
        mSuperPlayerView.onResume();
    }
    private void stopPlay() {
        mSuperPlayerView.stopPlay();
    }
    private boolean isPlaying(){
        return mSuperPlayerView.isPlaying();
    }
    private void playSeek(int time){
        mSuperPlayerView.seek(time);
    }
    private boolean getIsFull(){
        return isFull;
    }

    /**
     * Re-running the check on a mode change redisplays the pay layer in the new layout if the
     * limit has been passed.
     */
    @Override
    public void onStartFullScreenPlay() {
        isFull=true;
        checkIsFreeToWatch();
    }
    @Override
    public void onStopFullScreenPlay() {
        isFull=false;
        checkIsFreeToWatch();
    }
    /**
     * Closing the float window, pressing the small return button and starting float playback all
     * take the same exit path as back.
     */
    @Override
    public void onClickFloatCloseBtn() {
        postFinish();
    }
    @Override
    public void onClickSmallReturnBtn() {
        postFinish();
    }
    @Override
    public void onStartFloatWindowPlay() {
        postFinish();
    }
    @Override
    public void onPayVipClick() {
        clickBuyVip();
    }
    @Override
    public void onPayVipContinueClick() {
        clickBuyVip();
    }
    /**
     * Buys the whole album by album_id; gopay is passed as the type argument.
     */
    @Override
    public void onPayPriceClick() {
        movieSingleBuy(album_id, gopay);
    }

    private void initSuperVodGlobalSetting() {
        // 设置基本配置
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        // The config is a process-wide singleton, so these values also apply to any other player
        // view in the app.
        prefs.enableFloatWindow = false;//是否开启后台播放
        //悬浮窗的初始位置
        SuperPlayerGlobalConfig.TXRect rect = new SuperPlayerGlobalConfig.TXRect();
        // Float window rectangle at the origin, 810 by 540.
        rect.x = 0;
        rect.y = 0;
        rect.width = 810;
        rect.height = 540;
        prefs.floatViewRect = rect;
        //缓存设置
        prefs.maxCacheItem = 5;
        // Enables hardware decoding; renderMode is passed to the player unchanged.
        prefs.enableHWAcceleration = true;
        prefs.renderMode = 0;

        //playShift域名
        prefs.playShiftDomain = "liteavapp.timeshift.qcloud.com";
    }
    //悬浮播放
    private void showFloatWindow() {
        // Switches to float mode only while playing; otherwise resets the player and leaves
        // through postFinish.
        if (mSuperPlayerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING) {
            mSuperPlayerView.switchPlayMode(SuperPlayerDef.PlayerMode.FLOAT);
        } else {
            mSuperPlayerView.resetPlayer();
            postFinish();
        }
    }

    /**
     * Builds a plain URL model with a fixed app id and the album category as title, unless a
     * txsuperplayer link was played first; returns whether that link path was used.
     */
    private boolean playVideoModel( String videoURL) {
        SuperPlayerModel model = new SuperPlayerModel();

        boolean preCreate = false;
        model.appId = 1304178618; // 腾讯云官网的appid
        model.title = detailBean.getData().getCategory();

        model.url = videoURL;
        // 判断 url 是否是超级播放器的 url（对点播用户有效）
        if (!TextUtils.isEmpty(videoURL) && isSuperPlayerVideo(videoURL)) {
            // When the link parses, playback has already started with a fileId model, and the
            // plain model below is skipped.
            preCreate = playSuperPlayerVideo(videoURL);
        }

        if (!preCreate) {
            mSuperPlayerView.playWithModel(model);
        }
        // Runs right after playback is requested; it only schedules a resume seek if the player
        // already reports playing at this point.
        playLastTime();
        return preCreate;
    }
    /**
     * After a 1000 ms delay, reads the position saved for this album and episode and seeks to it;
     * a saved value of 0 leaves playback at the start.
     */
    private void playLastTime() {
        if (!isPlaying()) {
            L.e(TAG, "还没开始播放");
            return;
        }
        mSuperPlayerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int progress = getProgress();
                L.e(TAG, "上次播放位置：" + progress + "format:" + StringUtil.timeConversion(progress, true));
                if (progress > 0) {
                    ToastUtil.show("已为您自动播放上次位置" + StringUtil.timeConversion(progress, true));
                    playSeek(progress);
                }
            }
        }, 1000);
    }
    /**
     * Links with this scheme carry appId, fileId and psign query parameters instead of a direct
     * media address.
     */
    private boolean isSuperPlayerVideo(String url) {
        return url.startsWith("txsuperplayer://play_vod");
    }
    private String getValueByName(String url, String key) {
        String result = "";
        int index = url.indexOf("?");
        String temp = url.substring(index + 1);
        String[] keyValue = temp.split("&");
        for (String str : keyValue) {
            if (str.startsWith(key + "=")) {
                // replace removes every occurrence of key + "=", not only the leading one.
                result = str.replace(key + "=", "");
                break;
            }
        }
        return result;
    }
    /**
     * An empty appId becomes 0; a non-numeric appId makes Integer.valueOf throw, shows a toast and
     * returns false, so playVideoModel falls back to the plain URL model.
     */
    private boolean playSuperPlayerVideo(String videoURL) {
        boolean hasException = false;

        SuperPlayerModel model = new SuperPlayerModel();
        int appId = 0;
        String fileId = "";
        String psign = "";
        String appIdStr = getValueByName(videoURL, "appId");
        try {
            if (appIdStr.equals("")) {
                appId = 0;
            } else {
                appId = Integer.valueOf(appIdStr);
            }
        } catch (Exception e) {
            ToastUtil.show("播放错误，请重试！");
            hasException = true;
        }
        fileId = getValueByName(videoURL, "fileId");
        psign = getValueByName(videoURL, "psign");
        if (!hasException) {
            model.appId = appId;
            SuperPlayerVideoId videoId = new SuperPlayerVideoId();
            videoId.fileId = fileId;
            videoId.pSign = psign;
            model.videoId = videoId;
            mSuperPlayerView.playWithModel(model);
            return true;
        } else {
            return false;
        }
    }
    /**
     * In full screen this only returns to window mode and the activity stays open. Otherwise, with
     * progress 11 or more the watch is reported before finishing; with progress 10 or less, the
     * activity finishes at once.
     */
    private void postFinish(){
        if (getIsFull()){
            mSuperPlayerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
        }else{
            if (progress>10){
                movieWatched();
            }else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        postFinish();
    }

    /**
     * Reports the watched album, then finishes on any success response, whatever its code, and
     * also on error, so the screen closes even if the report fails.
     */
    private void movieWatched(){
        MainHttpUtil.movieWatched(album_id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                finish();
            }

            @Override
            public void onError() {
                super.onError();
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Every exit, including recommended-item relaunches and watch reporting, ends here, so
     * progress is saved before the player is reset and released.
     */
    @Override
    public void finish() {
        saveProgress();
        mSuperPlayerView.resetPlayer();
        mSuperPlayerView.release();
        super.finish();
    }
    //保存观看时间
    private void saveProgress() {
        // Both ids are needed to build the key; for album "12" and episode "34" the key is
        // "12_34".
        if (!TextUtils.isEmpty(album_id) && !TextUtils.isEmpty(album_play_id)){
            L.e(TAG, "saveProgress()album_id:" + album_id + ",album_play_id:" + album_play_id + " progress:" + progress + "format:" + StringUtil.timeConversion(progress, true));
            SpUtil.getInstance().setIntValue(album_id + "_" + album_play_id, progress);
        }else {
            L.e(TAG, "saveProgress()TextUtils.isEmpty(album_id)||TextUtils.isEmpty(album_play_id)");
        }
    }
    /**
     * Reads the position saved by saveProgress under the same key; returns 0 when either id is
     * empty.
     */
    private int getProgress() {
        if (!TextUtils.isEmpty(album_id) && !TextUtils.isEmpty(album_play_id)){
            return SpUtil.getInstance().getIntValue(album_id + "_" + album_play_id);
        }else {
            return 0;
        }
    }
    /**
     * An unknown key code takes the normal exit path; volume keys adjust the music stream, show
     * the system volume UI and play a sound, and return true so the event is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_UNKNOWN:
                postFinish();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (mAudioManager != null) {
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mAudioManager != null) {
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //视频播放过程回调
    private void dismissLoading() {
        // Guards against a null dialog and skips dismissing one that is not showing.
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
    @Override
    public void onPlayBegin(String playUrl) {
        L.e(TAG, "onPlayBegin...视频开始播放");
        dismissLoading();
    }

    //*缓冲
    @Override
    public void onPlayLoading() {
        // Buffering calls showLoading, whose body is empty.
        L.e(TAG, "onPlayLoading........");
        showLoading();
    }
    //*暂停
    @Override
    public void onPlayPause() {
    }
    @Override
    public void onPlayStop() {
    }
    /**
     * Records the position only while playing, so ticks after a pause or a pay prompt do not move
     * progress or rerun the check; the long is cast to int.
     */
    @Override
    public void onPlayProgress(long current, long total) {
        if (isPlaying()) {
            progress = (int) current;
            checkIsFreeToWatch();
        }
    }
    private void clickBuyVip() {
    }

    //显示圈圈
    private void showLoading() {
    }

    //拖动了进度
    @Override
    public void onSeek(int progress) {
        // The seek target is recorded at once, so dragging past the free limit triggers the pay
        // prompt without waiting for the next progress tick.
        this.progress = progress;
        L.e(TAG, "视频拖动：" + progress + "format:" + StringUtil.timeConversion(progress, true));
        checkIsFreeToWatch();
    }
}
