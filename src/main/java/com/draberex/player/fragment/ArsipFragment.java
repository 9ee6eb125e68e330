/*
 * Builds the archive screen from a view binding and gives its list a vertical linear layout. The
 * swipe layout and the list are passed to DocumentAdapter.load once when the view is created and
 * again on every pull, so loading is left to that shared helper.
 */
package com.draberex.player.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.draberex.player.adapter.DocumentAdapter;
import com.draberex.player.databinding.FragmentArsipBinding;

/**
 * The document archive. Pull to refresh reloads it.
 */
public class ArsipFragment extends BaseFragment {

    public static ArsipFragment newInstance() {
        return new ArsipFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentArsipBinding binding = FragmentArsipBinding.inflate(inflater, container, false);
        // Nothing is added to the archive from the app.
        binding.addFloatingButton.setVisibility(View.GONE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The lambda captures the local binding, so each pull reloads into this view's own list
        // and swipe layout.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> DocumentAdapter.load(binding.swipeRefreshLayout, binding.recyclerView));

        // First load; the refresh listener fires only on a pull.
        DocumentAdapter.load(binding.swipeRefreshLayout, binding.recyclerView);

        return binding.getRoot();
    }
}
