/*
 * Shows a cancellable loading dialog with an optional title above a loading layout. newInstance
 * puts the title into the arguments bundle under KEY_TITLE, and onCreateDialog reads it back to
 * build a support AlertDialog. onCreateView then lightens the dim behind the window.
 * DialogFragment calls onCreateDialog before onCreateView, so getDialog() is already set when
 * onCreateView runs.
 */
package com.nd.photomeet.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nd.photomeet.R;
import com.nd.sdp.imapp.fix.Hack;

public class LoadingDialogFragment extends DialogFragment {
    /**
     * The title is kept in the arguments bundle rather than a field, so it is restored when the
     * fragment is recreated.
     */
    public static final String KEY_TITLE = "key_title";

    public LoadingDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static LoadingDialogFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
        loadingDialogFragment.setArguments(args);
        return loadingDialogFragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Null arguments, a missing title or an empty title all fall back to an empty title.
        String title = "";
        Bundle args = getArguments();
        if (args != null && !TextUtils.isEmpty(args.getString(KEY_TITLE))) {
            title = args.getString(KEY_TITLE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        // The layout id is passed to the builder, which inflates it as the dialog content.
        builder.setView(R.layout.photomeet_fragment_loading_dialog);

        // The user can dismiss this dialog with the back key, unlike InformDialogFragment.
        setCancelable(true);

        Dialog dialog = builder.create();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // A dimAmount of 0.3 lightens the shade behind the dialog, on a scale where 0 is no
        // dimming and 1 is fully dark.
        layoutParams.dimAmount = 0.3f;
        getDialog().getWindow().setAttributes(layoutParams);
        // Fragment's default onCreateView returns null, so the dialog shows the content set on the
        // builder.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
