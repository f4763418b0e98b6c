/*
 * Callback that receives the int value a subject sends on each change.
 */
package com.valronex.android.tools.observer;

/**
 * describe: 观察者
 */

public interface Observer {
    public void update(int msg);
}
