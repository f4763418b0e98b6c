// Stand-in for the vehicle-plate keyboard's PopupKeyboard (com.parkingwang.keyboard): the system soft keyboard.
package com.parkingwang.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.parkingwang.keyboard.view.InputView;

/** The keyboard a plate is typed with: the soft keyboard of the attached InputView. */
public class PopupKeyboard {
    private final Context context;
    private KeyboardInputController controller;

    public PopupKeyboard(Context context) {
        this.context = context;
    }

    /** Types into inputView from now on; the controller is made here. */
    public void attach(InputView inputView, Activity activity) {
        // Unused here; the library shows its own key panel in the activity.
        controller = new KeyboardInputController(inputView);
    }

    /** Hides the soft keyboard from the activity. */
    public void dismiss(Activity activity) {
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public KeyboardInputController getController() {
        return controller;
    }
}
