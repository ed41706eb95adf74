// Stand-in for the Tencent SuperPlayer SDK (a video player): only what MoviePlayActivity uses.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerDef {
    public enum PlayerMode { WINDOW, FULLSCREEN, FLOAT }

    public enum PlayerState { PLAYING, PAUSE, END }
}
