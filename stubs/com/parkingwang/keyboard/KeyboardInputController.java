// Stands in for com.parkingwang.keyboard.KeyboardInputController (links the plate keyboard, InputView and listeners).
package com.parkingwang.keyboard;

import android.view.View;
import android.widget.Button;

import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;

public class KeyboardInputController {

    static final String KEY_DELETE = "删除";
    static final String KEY_OK = "确定";

    /** A control that switches between normal (7) and new-energy (8 character) plates. */
    public interface LockTypeProxy {
        void onNumberTypeChanged(boolean isNewEnergyType);

        void setOnClickListener(View.OnClickListener listener);
    }

    /** A button as the plate type switch; its text names the current type. */
    public static class ButtonProxyImpl implements LockTypeProxy {
        private final Button mButton;

        public ButtonProxyImpl(Button button) {
            mButton = button;
        }

        @Override
        public void onNumberTypeChanged(boolean isNewEnergyType) {
            mButton.setText(isNewEnergyType ? "新能源" : "普通车牌");
        }

        @Override
        public void setOnClickListener(View.OnClickListener listener) {
            mButton.setOnClickListener(listener);
        }
    }

    private final PopupKeyboard mKeyboard;
    private final InputView mInputView;
    private final List<OnInputChangedListener> mListeners = new ArrayList<>();
    private LockTypeProxy mProxy;
    private boolean mProxyNewEnergy;

    KeyboardInputController(PopupKeyboard keyboard, InputView inputView) {
        mKeyboard = keyboard;
        mInputView = inputView;
        inputView.setOnFieldListener(new InputView.OnFieldListener() {
            @Override
            public void onFieldSelected(int index) {
                mKeyboard.show(index, mInputView.getFieldCount());
            }

            @Override
            public void onNumberChanged() {
                syncType();
                String number = mInputView.getNumber();
                for (OnInputChangedListener l : new ArrayList<>(mListeners)) {
                    l.onChanged(number, mInputView.isCompleted());
                }
            }
        });
    }

    /** This stand-in writes no debug log. */
    public KeyboardInputController setDebugEnabled(boolean debug) {
        return this;
    }

    public KeyboardInputController bindLockTypeProxy(LockTypeProxy proxy) {
        mProxy = proxy;
        proxy.setOnClickListener(v -> mInputView.setNewEnergy(!mInputView.isNewEnergy()));
        mProxyNewEnergy = mInputView.isNewEnergy();
        proxy.onNumberTypeChanged(mProxyNewEnergy);
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        mListeners.add(listener);
        return this;
    }

    /** A key of the popup keyboard was pressed. */
    void onKey(String key) {
        if (KEY_DELETE.equals(key)) {
            mInputView.delete();
            return;
        }
        if (KEY_OK.equals(key)) {
            completed(false);
            return;
        }
        boolean last = mInputView.getSelectedIndex() == mInputView.getFieldCount() - 1;
        mInputView.input(key);
        if (last && mInputView.isCompleted()) {
            completed(true);
        }
    }

    private void completed(boolean auto) {
        String number = mInputView.getNumber();
        for (OnInputChangedListener l : new ArrayList<>(mListeners)) {
            l.onCompleted(number, auto);
        }
    }

    private void syncType() {
        if (mProxy != null && mProxyNewEnergy != mInputView.isNewEnergy()) {
            mProxyNewEnergy = mInputView.isNewEnergy();
            mProxy.onNumberTypeChanged(mProxyNewEnergy);
        }
    }
}
