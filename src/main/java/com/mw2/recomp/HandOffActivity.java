/*
 * Posts a PidWatchdog to the main thread with the process id from the "process" extra (0 if
 * absent), a deadline three seconds of uptime ahead, and a fresh shared flag. onDestroy removes
 * every pending callback, so the watchdog stops when the activity is destroyed.
 */
package com.mw2.recomp;

import R.PidWatchdog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import base.BaseActivity;

import kotlin.jvm.internal.Ref;

public final class HandOffActivity extends BaseActivity {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int intExtra = getIntent().getIntExtra("process", 0);
        long uptimeMillis = SystemClock.uptimeMillis() + 3000;
        Ref.BooleanRef pidState = new Ref.BooleanRef();
        this.handler.post(new PidWatchdog(intExtra, pidState, uptimeMillis, this));
    }

    @Override
    public final void onDestroy() {
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
