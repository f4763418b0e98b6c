// Stand-in for the vehicle-plate keyboard's KeyboardInputController (com.parkingwang.keyboard).
package com.parkingwang.keyboard;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins an InputView to its listeners: each text change calls onChanged, a full plate or the done
 * key calls onCompleted. The bound lock button switches between ordinary and new-energy plates.
 */
public class KeyboardInputController {
    private static final String TAG = "KeyboardInputController";
    private final InputView inputView;
    private final List<OnInputChangedListener> listeners = new ArrayList<>();
    private ButtonProxyImpl lockProxy;
    private boolean switchVerify = true;
    private boolean debug;

    KeyboardInputController(InputView inputView) {
        this.inputView = inputView;
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                boolean completed = KeyboardInputController.this.inputView.isCompleted();
                if (debug) Log.d(TAG, "number " + number + ", completed " + completed);
                for (OnInputChangedListener l : new ArrayList<>(listeners)) {
                    l.onChanged(number, completed);
                }
                if (completed) {
                    for (OnInputChangedListener l : new ArrayList<>(listeners)) {
                        l.onCompleted(number, true);
                    }
                }
            }
        });
        inputView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                for (OnInputChangedListener l : new ArrayList<>(listeners)) {
                    l.onCompleted(this.inputView.getNumber(), false);
                }
            }
            return false;
        });
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
        return this;
    }

    /** With verification on, a switch to the ordinary plate that would cut the typed text is refused. */
    public KeyboardInputController setSwitchVerify(boolean verify) {
        switchVerify = verify;
        return this;
    }

    /** With debug on, each change is logged. */
    public KeyboardInputController setDebugEnabled(boolean debugEnabled) {
        debug = debugEnabled;
        return this;
    }

    /** The proxy's button toggles the plate type; the proxy hears the current type now and each change. */
    public KeyboardInputController bindLockTypeProxy(final ButtonProxyImpl proxy) {
        lockProxy = proxy;
        proxy.button.setOnClickListener(v -> setNewEnergy(!inputView.isNewEnergy()));
        proxy.onNumberTypeChanged(inputView.isNewEnergy());
        return this;
    }

    /** Puts number in the field, keeping the plate type. */
    public KeyboardInputController updateNumber(String number) {
        inputView.setText(number);
        inputView.setSelection(inputView.getText().length());
        return this;
    }

    /** Sets the plate type (true: new-energy) and then puts number in the field. */
    public KeyboardInputController updateNumberLockType(String number, boolean lockNewEnergy) {
        setNewEnergy(lockNewEnergy);
        return updateNumber(number);
    }

    private void setNewEnergy(boolean newEnergy) {
        if (newEnergy == inputView.isNewEnergy()) return;
        if (switchVerify && !newEnergy && inputView.getText().length() > 7) {
            if (debug) Log.d(TAG, "switch to ordinary plate refused: " + inputView.getNumber());
            return;
        }
        inputView.setNewEnergy(newEnergy);
        if (lockProxy != null) lockProxy.onNumberTypeChanged(newEnergy);
    }

    /** Binds a Button as the switch between ordinary and new-energy plates. */
    public static class ButtonProxyImpl {
        private final Button button;

        public ButtonProxyImpl(Button button) {
            this.button = button;
        }

        /** The plate type changed (true: new-energy); the button shows it as its selected state. */
        public void onNumberTypeChanged(boolean isNewEnergy) {
            button.setSelected(isNewEnergy);
        }
    }
}
