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
        swipeRefreshLayout.setOnRefreshListener(() -> DocumentAdapter.load(swipeRefreshLayout, recyclerView));

        DocumentAdapter.load(swipeRefreshLayout, recyclerView);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
