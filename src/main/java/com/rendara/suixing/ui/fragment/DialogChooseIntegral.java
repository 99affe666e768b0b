/*
 * Offers the viewing-cost choices read from the dialog_choose_integral_values integer array as a
 * list dialog. The chosen number goes to the registered OnChooseIntegralListener.
 */
package com.rendara.suixing.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.smasednk.suidsdg.dfeads.dasf.R;

/**
 * 发布前选择别人查看所需的积分
 */
public class DialogChooseIntegral extends DialogFragment {
    private OnChooseIntegralListener mOnChooseIntegralListener;

    public static DialogChooseIntegral getInstance() {
        return new DialogChooseIntegral();
    }

    public void setOnChooseIntegralListener(OnChooseIntegralListener listener) {
        this.mOnChooseIntegralListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A value of 0 is shown with the "free" label, and any other value is shown in the item
        // format with that number. The array is final because the click lambda indexes it by the
        // tapped position.
        final int[] integrals = getResources().getIntArray(R.array.dialog_choose_integral_values);
        String[] items = new String[integrals.length];
        for (int i = 0; i < integrals.length; i++) {
            items[i] = integrals[i] == 0 ? getString(R.string.dialog_choose_integral_free)
                    : getString(R.string.dialog_choose_integral_item, integrals[i]);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_choose_integral_title)
                .setItems(items, (dialog, which) -> {
                    // Without a listener the choice is dropped, though the dialog still closes on
                    // the tap.
                    if (mOnChooseIntegralListener != null) {
                        mOnChooseIntegralListener.onChooseIntegral(integrals[which]);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public interface OnChooseIntegralListener {
        void onChooseIntegral(int integral);
    }
}
