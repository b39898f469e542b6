package com.ralvanex.musiclex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralvanex.musiclex.ui.BaseActivity;

public class BaseFragment extends Fragment {

    public BaseActivity activity;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // Throws ClassCastException if l() returns anything other than a BaseActivity.
        activity = (BaseActivity) l();
    }
}
