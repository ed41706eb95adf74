/*
 * Reuses MoviePlayActivityTest's open and play helpers, so the run goes against the same ApiServer
 * and SuperPlayerView as the tests; the h800dp qualifier sets a taller screen for it.
 */
package com.welvotor.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

//启动：打开 -Dmovie 影片，播放 -Dseconds 秒，打印界面上的文字
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class Start {
    @Test
    public void start() throws Exception {
        MoviePlayActivity activity = MoviePlayActivityTest.open(System.getProperty("movie")).get();
        MoviePlayActivityTest.play(Integer.getInteger("seconds", 3));
        print(activity.getWindow().getDecorView());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Walks the view tree depth first, printing a shown TextView before its children. Buttons
     * print too, since they are TextViews, and isShown skips views under a hidden parent.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
