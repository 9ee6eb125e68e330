/*
 * Fills a three-column grid with channel tiles for one group and starts playback on a tap. The
 * media type and group id come from the fragment's arguments in onCreateView. isTv then picks the
 * TV or the radio endpoint, both for the list request and for the view log. The list request
 * passes "INSAN_PLAYER" in both branches. A tap enqueues the view log without waiting for it and
 * opens MediaDetailActivity with the channel's URL and name at once.
 */
package com.draberex.player.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draberex.player.R;
import com.draberex.player.activity.MediaDetailActivity;
import com.draberex.player.databinding.AdapterChannelBinding;
import com.draberex.player.helper.Constants;
import com.draberex.player.model.Channel;
import com.draberex.player.response.BaseResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One page of TvFragment: the channels of the "channelGroupId" argument, TV or radio by the
 * "mediaType" argument. A tap logs the view and plays the channel.
 */
public class FragmentChannel extends BaseFragment {

    /**
     * Set in onCreateView and read later by the channel callback to attach its adapter.
     */
    RecyclerView recyclerView;

    /**
     * Both come only from the arguments bundle, so whoever creates this fragment must put
     * "mediaType" and "channelGroupId" there before its view is made.
     */
    String mediaType;
    String channelGroupId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        mediaType = getArguments().getString("mediaType");
        channelGroupId = getArguments().getString("channelGroupId");

        // Loaded once per view creation; this screen has no refresh.
        getChannel();

        return view;
    }

    /**
     * Any value other than "TV" (case ignored) is radio, as in TvFragment.
     */
    boolean isTv() {
        return mediaType.equalsIgnoreCase("TV");
    }

    /**
     * The request is chosen first and enqueued once, so both branches share one callback.
     */
    void getChannel() {
        Call<List<Channel>> callChannel;
        if (isTv()) {
            callChannel = api.getChannelByGroup("INSAN_PLAYER", channelGroupId);
        } else {
            callChannel = api.getRadioByGroup("INSAN_PLAYER", channelGroupId);
        }
        callChannel.enqueue(new Callback<List<Channel>>() {
            @Override
            public void onResponse(Call<List<Channel>> call, Response<List<Channel>> response) {
                // A null body, as Retrofit gives on an error status, ends as the network error
                // toast.
                List<Channel> channelList = response.body();
                if (channelList != null) {
                    recyclerView.setAdapter(new ChannelAdapter(channelList));
                } else {
                    toast(Constants.ERROR_NETWORK);
                }
            }

            @Override
            public void onFailure(Call<List<Channel>> call, Throwable t) {
                call.cancel();
                toast(Constants.ERROR_NETWORK);
            }
        });
    }

    void playChannel(Channel channel) {
        Call<BaseResponse> callLog;
        if (isTv()) {
            // Sent with the session's "user_id" and the fixed "ANDROID" value; the radio branch
            // passes the same arguments.
            callLog = api.addChannelViewLog(sessionManager.retrieve("user_id"), channel.getChannelId(), "ANDROID");
        } else {
            callLog = api.addRadioViewLog(sessionManager.retrieve("user_id"), channel.getChannelId(), "ANDROID");
        }
        // The log's answer is not shown.
        callLog.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                call.cancel();
            }
        });

        // Started right after enqueuing the log, so playback never waits on the log or depends on
        // its result.
        Intent intent = new Intent(getContext(), MediaDetailActivity.class);
        intent.putExtra("url", channel.getChannelUrl());
        intent.putExtra("title", channel.getChannelName());
        startActivity(intent);
    }

    /**
     * One tile per channel: its picture, with its name as the content description.
     */
    class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {
        /**
         * Held as given and never changed here, so the tile count is fixed for each response.
         */
        private List<Channel> dataList;

        ChannelAdapter(List<Channel> dataList) {
            this.dataList = dataList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(AdapterChannelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Channel channel = dataList.get(position);
            holder.binding.channelImageView.setContentDescription(channel.getChannelName());
            // Glide is bound to the image view, which cancels that view's earlier load when a
            // recycled holder is bound again.
            Glide.with(holder.binding.channelImageView).load(channel.getChannelImage()).into(holder.binding.channelImageView);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            AdapterChannelBinding binding;

            ViewHolder(AdapterChannelBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // getAdapterPosition is read at tap time, so the listener, set once per holder,
                // follows whichever channel the holder now shows.
                binding.getRoot().setOnClickListener(view -> playChannel(dataList.get(getAdapterPosition())));
            }
        }
    }
}
