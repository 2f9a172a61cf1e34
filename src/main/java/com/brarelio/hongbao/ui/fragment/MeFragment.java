/*
 * Inflates a static layout as its view and adds no state, listeners or behaviour of its own.
 */
package com.brarelio.hongbao.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarelio.hongbao.R;

public class MeFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment system attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        return view;
    }
}
