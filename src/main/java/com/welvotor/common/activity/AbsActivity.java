/*
 * Base activity whose onCreate sets mContext, inflates the subclass's getLayoutId layout, then
 * calls main, so main can already find its views.
 */
package com.welvotor.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class AbsActivity extends Activity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        main();
    }

    protected abstract int getLayoutId();

    protected abstract void main();
}
