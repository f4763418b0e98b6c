// Stand-in for the vehicle-plate keyboard's OnInputChangedListener (com.parkingwang.keyboard).
package com.parkingwang.keyboard;

public interface OnInputChangedListener {
    /** The plate text changed; isCompleted tells whether every character of the plate is in. */
    void onChanged(String number, boolean isCompleted);

    /** The plate is done: typed to its full length (isAutoCompleted) or confirmed with the done key. */
    void onCompleted(String number, boolean isAutoCompleted);
}
