/*
 * Shows a tabbed team-member screen. The root view's tab strip is linked to a ViewPager fed by
 * TabsPagerAdapter. An options menu adds a search action, tinted white and tied to the host
 * activity's searchable configuration. The host must implement ToolbarHost; onAttach checks this
 * before setupToolbar uses it in onViewCreated.
 */
package com.zalbeto.forge.main;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalbeto.forge.R;
import com.zalbeto.forge.util.MenuTinter;

public class TeamMemberFragment extends Fragment {

    public static final String TAG = "ag";

    View rootView;
    private ToolbarHost listener;


    public TeamMemberFragment() { }


    public static Fragment newInstance() {
        return new TeamMemberFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this flag the fragment's onCreateOptionsMenu is never called, and no search
        // action appears.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_team_member, container, false);
        TabsPagerAdapter tabsPagerAdapter =
                new TabsPagerAdapter(getContext(), getChildFragmentManager());
        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        viewPager.setAdapter(tabsPagerAdapter);
        TabLayout tabs = rootView.findViewById(R.id.tabs);
        // The tabs take their titles from the adapter's page titles and stay in sync with swipes
        // and tab taps.
        tabs.setupWithViewPager(viewPager);

        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search_view,menu);
        // The search icon is tinted after the menu is inflated, since the item must exist before
        // it can be tinted.
        MenuTinter.tintMenuIcon(getContext(), menu, R.id.action_search, R.color.white);

        //Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // The cast expects the action view of the search item to be an androidx SearchView; any
        // other view type throws ClassCastException.
        SearchView searchView =
                (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // getSearchableInfo gives null when the host activity declares no searchable
        // configuration.
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getActivity().getComponentName()));
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a ToolbarHost fails here, at attach time, rather than later in
        // setupToolbar.
        if (context instanceof ToolbarHost) {
            listener = (ToolbarHost) context;
        } else {
            throw new ClassCastException(context.getClass().getCanonicalName()
                    + " must implement " + ToolbarHost.class.getCanonicalName());
        }
    }

    public void setupToolbar() {
        listener.resetToolbar();
        listener.setTitle(getString(R.string.forge_drawer_menu_team_member));
        // The app bar collapses without animation on this screen, while the store list and add
        // shift screens animate it.
        listener.collapseAppBar(false);
        listener.lockAppBar();
    }


}
