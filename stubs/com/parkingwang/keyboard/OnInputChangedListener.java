// Stands in for com.parkingwang.keyboard.OnInputChangedListener (plate keyboard input callbacks).
package com.parkingwang.keyboard;

public interface OnInputChangedListener {

    /** Any change of the plate; isCompleted tells whether every cell is filled. */
    void onChanged(String number, boolean isCompleted);

    /** The plate is done: by typing its last character (auto) or by the OK key (not auto). */
    void onCompleted(String number, boolean isAutoCompleted);
}
