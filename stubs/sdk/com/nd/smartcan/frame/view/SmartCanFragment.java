package com.nd.smartcan.frame.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;

/**
 * Stand-in for the vendor frame's fragment base: it inflates the subclass's layout, hands the view
 * to afterCreate, and posts commands through a PageDelegate.
 */
public abstract class SmartCanFragment extends Fragment {
    private final PageDelegate mPageDelegate = new PageDelegate(this);

    protected abstract int getViewLayout();

    protected abstract void afterCreate(View view, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getViewLayout(), container, false);
        afterCreate(view, savedInstanceState);
        return view;
    }

    public <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
        mPageDelegate.postCommand(command, callback);
    }
}
