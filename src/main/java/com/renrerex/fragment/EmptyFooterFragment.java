/*
 * Footer fragment whose view is the empty_foot layout with no click handling; the inflated view is
 * stored in the inherited contentView.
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
public class EmptyFooterFragment extends FooterFragment {

    public EmptyFooterFragment() {
    }

    public EmptyFooterFragment(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_foot, null);
        return contentView;
    }
}
