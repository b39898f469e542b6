package com.ralvanex.musiclex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralvanex.musiclex.ui.BaseActivity;

public class BaseFragment extends Fragment {

    public BaseActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws ClassCastException if getActivity() returns anything other than a BaseActivity.
        activity = (BaseActivity) getActivity();
    }
}
