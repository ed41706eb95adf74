// Stand-in for the Tencent SuperPlayer SDK (a video player): a video by file id.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerVideoId {
    public String fileId;
    public String pSign;
}
