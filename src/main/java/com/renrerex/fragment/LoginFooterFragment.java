/*
 * Footer fragment showing login_foot; a tap on it goes through LoginFooterClickListener to the
 * login screen.
 */
package com.renrerex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrerex.R;

/**
 * The framework re-creates this fragment through the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class LoginFooterFragment extends FooterFragment {

    public LoginFooterFragment() {
    }

    public LoginFooterFragment(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.login_foot, null);
        // The listener sits on the root view, so a tap anywhere on the footer triggers it, and the
        // current activity is finished.
        contentView.setOnClickListener(new LoginFooterClickListener(this));
        return contentView;
    }
}
