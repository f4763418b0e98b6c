// Stand-in for the vehicle-plate keyboard's InputView (com.parkingwang.keyboard.view): a plate text field.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A one-line field a plate is typed into, letters upper-cased. An ordinary plate has 7 characters,
 * a new-energy plate 8; the field holds no more than its plate type has.
 */
public class InputView extends EditText {
    private boolean newEnergy;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        applyLength();
    }

    public String getNumber() {
        return getText().toString();
    }

    /** True when the plate has all its characters: 7, or 8 for a new-energy plate. */
    public boolean isCompleted() {
        return getText().length() >= plateLength();
    }

    /** Focuses the field, cursor after the text, and opens the soft keyboard. */
    public void performFirstFieldView() {
        requestFocus();
        setSelection(getText().length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    public boolean isNewEnergy() {
        return newEnergy;
    }

    /** Switches between the 7-character and the 8-character plate; a longer text is cut. */
    public void setNewEnergy(boolean newEnergy) {
        this.newEnergy = newEnergy;
        applyLength();
        if (getText().length() > plateLength()) {
            setText(getText().subSequence(0, plateLength()));
        }
    }

    private int plateLength() {
        return newEnergy ? 8 : 7;
    }

    private void applyLength() {
        setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(plateLength())});
    }
}
