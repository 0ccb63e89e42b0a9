package com.renrerex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrerex.R;

/**
 * Guide page 0 of StartPagerActivity, and the base of the other guide pages, which inflate their
 * own layout into contentView. The framework re-creates a guide page through the no-argument
 * constructor.
 */
@SuppressLint("ValidFragment")
public class FooterFragment extends Fragment {

    protected View contentView;

    public FooterFragment() {
    }

    public FooterFragment(Context context) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.start_foot, null);
        return contentView;
    }
}
