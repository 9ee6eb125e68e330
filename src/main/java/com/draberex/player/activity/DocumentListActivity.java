package com.draberex.player.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draberex.player.R;
import com.draberex.player.adapter.DocumentAdapter;
import com.draberex.player.helper.Constants;
import com.draberex.player.model.Document;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The document archive as a screen of its own, in the archive tab's layout. Pull to refresh
 * reloads it.
 */
public class DocumentListActivity extends BaseActivity {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_arsip);
        ButterKnife.bind(this);

        getSupportActionBar().setTitle("Documents");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Nothing is added to the archive from the app.
        findViewById(R.id.addFloatingButton).setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshListener(this::getDocumentList);

        getDocumentList();
    }

    void getDocumentList() {
        swipeRefreshLayout.setRefreshing(true);
        apiYouTv.getDocumentList().enqueue(new Callback<List<Document>>() {
            @Override
            public void onResponse(Call<List<Document>> call, Response<List<Document>> response) {
                swipeRefreshLayout.setRefreshing(false);
                List<Document> documentList = response.body();
                if (documentList != null) {
                    recyclerView.setAdapter(new DocumentAdapter(documentList, DocumentListActivity.this));
                } else {
                    toast(Constants.ERROR_NETWORK);
                }
            }

            @Override
            public void onFailure(Call<List<Document>> call, Throwable t) {
                call.cancel();
                swipeRefreshLayout.setRefreshing(false);
                toast(Constants.ERROR_NETWORK);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
