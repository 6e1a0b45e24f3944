package com.syterix.mobile.csi;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;

/**
 * Base of the tab fragments: a support Fragment holding the Gson the fragments share.
 */
public abstract class BaseFragment extends Fragment {
    protected Gson gson = new Gson();

    public BaseFragment() {
    }
}
