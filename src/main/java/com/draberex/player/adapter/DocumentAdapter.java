/*
 * Lists archive documents in a RecyclerView and fetches them. The static load turns on the refresh
 * spinner and asks getApiYouTv for the list. On a non-null body it installs a new adapter over
 * that list on the given RecyclerView, so each reload replaces the adapter instead of updating one
 * in place. Each row binds name, description and a Glide-loaded image. Its download and share
 * buttons look up the document by the holder's position at click time.
 */
package com.draberex.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.draberex.player.databinding.AdapterDocumentListBinding;
import com.draberex.player.helper.ApiClient;
import com.draberex.player.helper.Constants;
import com.draberex.player.helper.DownloadFileFromUrl;
import com.draberex.player.model.Document;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rows of archived documents with their picture, name and description. Download hands the
 * document's URL to the system's download manager; share sends the URL as text. The archive tab
 * and the documents screen both fill their list with load.
 */
public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ViewHolder> {
    /**
     * Kept as the reference given to the constructor; rows read it by position.
     */
    private List<Document> dataList;
    private Context context;

    public DocumentAdapter(List<Document> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Loads the archive into recyclerView, with swipeRefreshLayout's spinner showing meanwhile.
     */
    public static void load(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView) {
        // Set here as well as by the swipe gesture, so the first load on opening also shows the
        // spinner.
        swipeRefreshLayout.setRefreshing(true);
        ApiClient.getApiYouTv().getDocumentList().enqueue(new Callback<List<Document>>() {
            @Override
            public void onResponse(Call<List<Document>> call, Response<List<Document>> response) {
                // Turned off in both callbacks, including for a null body, so the spinner does not
                // stay on after any outcome.
                swipeRefreshLayout.setRefreshing(false);
                List<Document> documentList = response.body();
                if (documentList != null) {
                    // Uses the RecyclerView's own context for the new adapter, which the share
                    // button later uses to start the chooser.
                    recyclerView.setAdapter(new DocumentAdapter(documentList, recyclerView.getContext()));
                } else {
                    Toast.makeText(recyclerView.getContext(), Constants.ERROR_NETWORK, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Document>> call, Throwable t) {
                call.cancel();
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(recyclerView.getContext(), Constants.ERROR_NETWORK, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        return new ViewHolder(AdapterDocumentListBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Document document = dataList.get(position);
        holder.binding.documentNameTextView.setText(document.getDocumentName());
        holder.binding.descriptionTextView.setText(document.getDescription());
        // Glide loads asynchronously and ties the request to this image view, so a recycled row's
        // earlier load is replaced by this one.
        Glide.with(context).load(document.getImageUrl()).into(holder.binding.documentImageView);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        AdapterDocumentListBinding binding;

        ViewHolder(AdapterDocumentListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Listeners are set once per holder, not on each bind, so they find their document
            // through getAdapterPosition when clicked.
            binding.downloadImageView.setOnClickListener(v -> {
                String url = dataList.get(getAdapterPosition()).getDocumentUrl();
                new DownloadFileFromUrl(context, url).execute(url);
            });
            binding.shareImageView.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, dataList.get(getAdapterPosition()).getDocumentUrl());
                // createChooser shows the app picker on every share instead of a remembered
                // default.
                context.startActivity(Intent.createChooser(intent, "Share"));
            });
        }
    }
}
