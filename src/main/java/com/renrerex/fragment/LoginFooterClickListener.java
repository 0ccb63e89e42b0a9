/*
 * Click handler for the login footer: it opens UserLogin from the owner's activity, then finishes
 * that activity so Back does not return to it.
 */
package com.renrerex.fragment;

import android.content.Intent;
import android.view.View;

import com.renrerex.activity.UserLogin;

class LoginFooterClickListener implements View.OnClickListener {
    final LoginFooterFragment owner;

    LoginFooterClickListener(LoginFooterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.startActivity(new Intent(owner.getActivity(), UserLogin.class));
        owner.getActivity().finish();
    }
}
