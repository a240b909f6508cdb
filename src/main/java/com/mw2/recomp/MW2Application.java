/*
 * When the process starts, installs a CrashHandler as the default uncaught-exception handler,
 * passing it the previous handler, and then records a process-start line in the crash log.
 */
package com.mw2.recomp;

import core.CrashHandler;
import R.CrashLog;

import android.app.Application;

import kotlin.Lazy;

public final class MW2Application extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        Lazy state = CrashLog.bootTag;
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, defaultHandler));
        CrashLog.appendLog(this, "app: process started");
    }
}
