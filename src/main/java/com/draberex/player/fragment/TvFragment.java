/*
 * Shows channel groups as tabs, with one page per tab. onCreateView reads the "mediaType"
 * argument, and getChannelGroup uses it to request either the TV or the radio group list. When the
 * list arrives, a tab is added for each group. PagerAdapter then builds a FragmentChannel for each
 * page, passing the media type and that group's id. Listeners in both directions keep the selected
 * tab and the current page in step.
 */
package com.draberex.player.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.draberex.player.R;
import com.draberex.player.model.ChannelGroup;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TvFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Replaced by the response body on success. PagerAdapter indexes it by page position, so its
     * order is the tab order.
     */
    List<ChannelGroup> channelGroupList = new ArrayList<>();

    /**
     * Any value other than "TV", compared without regard to case, selects the radio request.
     */
    String mediaType;

    public TvFragment() {

    }

    public static TvFragment newInstance() {
        return new TvFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewHierarchy = inflater.inflate(R.layout.fragment_tv, null);

        ButterKnife.bind(this, viewHierarchy);

        // Must be set before getChannelGroup runs, because that method chooses its request from
        // it.
        mediaType = getArguments().getString("mediaType");

        getChannelGroup();

        return viewHierarchy;
    }

    void getChannelGroup() {
        channelGroupList.clear();

        Call<List<ChannelGroup>> callChannelGroup;
        if (mediaType.equalsIgnoreCase("TV")) {
            callChannelGroup = api.getChannelGroup("INSAN_PLAYER");
        } else {
            callChannelGroup = api.getRadioGroup("INSAN_PLAYER");
        }
        callChannelGroup.enqueue(new Callback<List<ChannelGroup>>() {
            @Override
            public void onResponse(Call<List<ChannelGroup>> call, Response<List<ChannelGroup>> response) {

                // A null body, as for an error status, skips all tab and pager setup.
                channelGroupList = response.body();

                if (channelGroupList != null) {
                    for (ChannelGroup channelGroup : channelGroupList) {
                        tabLayout.addTab(tabLayout.newTab().setText(channelGroup.getChannelGroupName()));
                    }

                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

                    // The page count is fixed at the current tab count. For example, three groups
                    // give three tabs and three pages.
                    PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
                    viewPager.setAdapter(adapter);
                    // Swipes move the selected tab, and the tab listener below turns tab taps into
                    // page changes.
                    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                    tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {

                            viewPager.setCurrentItem(tab.getPosition());
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<ChannelGroup>> call, Throwable t) {
                // A failure adds no tabs and shows no message.
                call.cancel();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class PagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Set once at construction, so later changes to channelGroupList do not change the page
         * count.
         */
        int mNumOfTabs;

        PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // A new FragmentChannel is built on each call, and FragmentStatePagerAdapter decides
            // when to ask again for pages it has removed.
            FragmentChannel fragmentChannel = new FragmentChannel();

            Bundle bundle = new Bundle();
            bundle.putString("mediaType", mediaType);
            // position runs from 0 to mNumOfTabs-1, which lines up with channelGroupList because
            // the tabs were built from the same list.
            bundle.putString("channelGroupId", channelGroupList.get(position).getChannelGroupId());

            fragmentChannel.setArguments(bundle);

            return fragmentChannel;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
}
