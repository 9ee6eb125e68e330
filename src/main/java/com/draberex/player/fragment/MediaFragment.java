/*
 * Lists the media items for the session's keycode in a vertical list. They are fetched once when
 * the view is created, while the host activity's progress dialog is shown. A successful answer
 * installs a MediaAdapter over its media list. An unsuccessful one toasts the server's message,
 * and a null body or a failed call toasts the network error. A tapped row passes its item's "url"
 * and "title" extras on.
 */
package com.draberex.player.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draberex.player.R;
import com.draberex.player.activity.MediaDetailActivity;
import com.draberex.player.databinding.AdapterMediaBinding;
import com.draberex.player.helper.Constants;
import com.draberex.player.response.MediaResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The media of the session's keycode. A row opens MediaDetailActivity, which plays its URL.
 */
public class MediaFragment extends BaseFragment {

    /**
     * Set in onCreateView and read later by the media callback to attach its adapter.
     */
    RecyclerView recyclerView;

    public static MediaFragment newInstance() {
        return new MediaFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Loaded once per view creation; this screen has no refresh.
        getMedia();

        return view;
    }

    void getMedia() {
        showProgressDialog();
        api.getMedia(sessionManager.retrieve("keycode")).enqueue(new Callback<MediaResponse>() {
            @Override
            public void onResponse(Call<MediaResponse> call, Response<MediaResponse> response) {
                // Dismissed first in both callbacks, before any branch can toast.
                dismissProgressDialog();
                MediaResponse mediaResponse = response.body();
                if (mediaResponse != null) {
                    if (mediaResponse.isSuccess()) {
                        // Each successful load swaps in a new adapter over the returned list.
                        recyclerView.setAdapter(new MediaAdapter(mediaResponse.getMediaList()));
                    } else {
                        toast(mediaResponse.getMessage());
                    }
                } else {
                    toast(Constants.ERROR_NETWORK);
                }
            }

            @Override
            public void onFailure(Call<MediaResponse> call, Throwable t) {
                call.cancel();
                dismissProgressDialog();
                toast(Constants.ERROR_NETWORK);
            }
        });
    }

    /**
     * One row per media item: description, date and type.
     */
    class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {
        /**
         * Held as given and never changed here, so the row count is fixed for each response.
         */
        private List<MediaResponse.Media> dataList;

        MediaAdapter(List<MediaResponse.Media> dataList) {
            this.dataList = dataList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(AdapterMediaBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            MediaResponse.Media media = dataList.get(position);
            holder.binding.descriptionTextView.setText(media.getDescription());
            // The date is shown as the string the server sent, with no formatting here.
            holder.binding.dateTextView.setText(media.getCreatedAt());
            holder.binding.mediaTypeTextView.setText(media.getMediaType());
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            AdapterMediaBinding binding;

            ViewHolder(AdapterMediaBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                binding.getRoot().setOnClickListener(view -> {
                    // The item is looked up at tap time, so a recycled holder opens the item it is
                    // bound to now.
                    MediaResponse.Media media = dataList.get(getAdapterPosition());
                    Intent intent = new Intent(getContext(), MediaDetailActivity.class);
                    // These are the same "url" and "title" extras FragmentChannel sends, so both
                    // screens feed MediaDetailActivity the same way.
                    intent.putExtra("url", media.getMediaUrl());
                    intent.putExtra("title", media.getTitle());
                    startActivity(intent);
                });
            }
        }
    }
}
