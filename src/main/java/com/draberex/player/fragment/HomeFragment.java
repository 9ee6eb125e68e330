/*
 * Builds a fixed list of menu entries each time the view is created and shows it in a two-column
 * grid. Each entry pairs a label, a colour swatch and a prepared Intent. Screens hosted by
 * ContainerActivity are named through containerIntent by a fragment class name plus a title; the
 * other entries open their own activities. TV and radio both use TvFragment and differ only in the
 * "mediaType" extra. The two streaming entries share ReceiverActivity and differ in "streamMode".
 * A tap starts the stored Intent unchanged.
 */
package com.draberex.player.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draberex.player.R;
import com.draberex.player.activity.ContainerActivity;
import com.draberex.player.activity.DocumentListActivity;
import com.draberex.player.activity.ReceiverActivity;
import com.draberex.player.databinding.AdapterMenuBinding;
import com.draberex.player.helper.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: a menu that opens TV, radio, live streaming, documents, electricity normal
 * conditions and the profile. Offline streaming is listed only while a set-top box answered.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Set in onCreateView; the adapter is attached there and nowhere else.
     */
    RecyclerView recyclerView;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // Entries appear in the order they are added; when present, the offline entry comes right
        // after Live Streaming.
        List<MenuEntry> menuList = new ArrayList<>();
        Intent tv = containerIntent(TvFragment.class, "TV");
        tv.putExtra("mediaType", Constants.MEDIA_TYPE_TV);
        menuList.add(new MenuEntry("TV", Color.parseColor("#E53935"), tv));
        Intent radio = containerIntent(TvFragment.class, "Radio");
        radio.putExtra("mediaType", Constants.MEDIA_TYPE_RADIO);
        menuList.add(new MenuEntry("Radio", Color.parseColor("#8E24AA"), radio));
        Intent online = new Intent(getContext(), ReceiverActivity.class);
        online.putExtra("streamMode", Constants.STREAM_ONLINE);
        menuList.add(new MenuEntry("Live Streaming", Color.parseColor("#1E88E5"), online));
        // Checked only while the view is built, so the offline entry appears or disappears on the
        // next onCreateView, not while the menu is showing.
        if (sessionManager.isConnectedUdp()) {
            Intent offline = new Intent(getContext(), ReceiverActivity.class);
            offline.putExtra("streamMode", Constants.STREAM_OFFLINE);
            menuList.add(new MenuEntry("Live Streaming Offline", Color.parseColor("#00897B"), offline));
        }
        menuList.add(new MenuEntry("Documents", Color.parseColor("#FB8C00"), new Intent(getContext(), DocumentListActivity.class)));
        menuList.add(new MenuEntry("Electricity Normal Conditions", Color.parseColor("#FDD835"),
                containerIntent(SettingNormalConditionFragment.class, "Electricity Normal Conditions")));
        menuList.add(new MenuEntry("Profile", Color.parseColor("#6D4C41"), containerIntent(ProfileFragment.class, "Profile")));
        recyclerView.setAdapter(new MenuAdapter(menuList));

        return view;
    }

    /**
     * Puts the fully qualified class name under "fragment" and the label under "title"; for
     * example, ProfileFragment gives "com.draberex.player.fragment.ProfileFragment".
     */
    Intent containerIntent(Class<?> fragmentClass, String title) {
        Intent intent = new Intent(getContext(), ContainerActivity.class);
        intent.putExtra("fragment", fragmentClass.getName());
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * A menu row: its name, the solid colour that stands in for its picture, and what it opens.
     */
    static class MenuEntry {
        /**
         * All three fields are final and set once, so an entry's Intent is built before the
         * adapter sees it and stays the same for every tap.
         */
        final String name;
        final int color;
        final Intent intent;

        MenuEntry(String name, int color, Intent intent) {
            this.name = name;
            this.color = color;
            this.intent = intent;
        }
    }

    class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
        private List<MenuEntry> dataList;

        MenuAdapter(List<MenuEntry> dataList) {
            this.dataList = dataList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(AdapterMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            MenuEntry menuEntry = dataList.get(position);
            holder.binding.menuNameTextView.setText(menuEntry.name);
            // A new drawable is made on each bind because the colour differs from row to row.
            holder.binding.menuImageView.setImageDrawable(new ColorDrawable(menuEntry.color));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            AdapterMenuBinding binding;

            ViewHolder(AdapterMenuBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // The entry is looked up at tap time, so a recycled holder opens the Intent of the
                // row it now shows.
                binding.getRoot().setOnClickListener(view -> startActivity(dataList.get(getAdapterPosition()).intent));
            }
        }
    }
}
