package com.draberex.player.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.draberex.player.adapter.DocumentAdapter;
import com.draberex.player.databinding.FragmentArsipBinding;
import com.draberex.player.helper.ApiClient;
import com.draberex.player.helper.Constants;
import com.draberex.player.model.Document;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The document archive. Pull to refresh reloads it.
 */
public class ArsipFragment extends BaseFragment {

    FragmentArsipBinding binding;

    public static ArsipFragment newInstance() {
        return new ArsipFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentArsipBinding.inflate(inflater, container, false);
        // Nothing is added to the archive from the app.
        binding.addFloatingButton.setVisibility(View.GONE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.swipeRefreshLayout.setOnRefreshListener(this::getDocumentList);

        getDocumentList();

        return binding.getRoot();
    }

    void getDocumentList() {
        binding.swipeRefreshLayout.setRefreshing(true);
        ApiClient.getApiYouTv().getDocumentList().enqueue(new Callback<List<Document>>() {
            @Override
            public void onResponse(Call<List<Document>> call, Response<List<Document>> response) {
                binding.swipeRefreshLayout.setRefreshing(false);
                List<Document> documentList = response.body();
                if (documentList != null) {
                    binding.recyclerView.setAdapter(new DocumentAdapter(documentList, getContext()));
                } else {
                    toast(Constants.ERROR_NETWORK);
                }
            }

            @Override
            public void onFailure(Call<List<Document>> call, Throwable t) {
                call.cancel();
                binding.swipeRefreshLayout.setRefreshing(false);
                toast(Constants.ERROR_NETWORK);
            }
        });
    }
}
