/*
 * Holds an int state and passes each new value to the observers registered on its base class.
 */
package com.valronex.android.tools.observer;

/**
 * describe: 具体主题角色
 */

public class ConcreteSubject extends Subject {
    private int state;

    public int getState() {
        return state;
    }

    public void change(int newState){
        state = newState;
        nodifyObservers(state);
    }
}
