/*
 * Keeps the running Application in a static field set in onCreate, so static helpers can reach a
 * context; getInstance returns null until onCreate has run.
 */
package com.dradaza.wallpaper.hd.background;

import android.app.Application;

/**
 * The app's Application; keeps itself so code without a context of its own can reach one.
 */
public class AndromoApplication extends Application {
    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
