/*
 * Keeps the running Application in a static field set in onCreate, so code with no Context at hand
 * can reach it; the field is null until onCreate has run.
 */
package com.nornevan.changjiangnews;

import android.app.Application;

public class MyApp extends Application {
    private static MyApp application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static MyApp getApplication() {
        return application;
    }
}
