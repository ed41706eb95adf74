// Stand-in for the Tencent SuperPlayer SDK (a video player): what to play.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerModel {
    public int appId;
    public String title;
    public String url;
    public SuperPlayerVideoId videoId;
}
