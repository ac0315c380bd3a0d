/*
 * Shows the shared StoreCatalog.items as a list of team members, using SubTeamMemberAdapter in
 * mode 1 so each row has a forward icon and a rating bar. Since spanCount stays 1, the list is
 * linear.
 */
package com.zalbeto.forge.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.main.catalog.StoreCatalog;

public class SubTeamMemberListFragment extends Fragment {

    private int spanCount = 1;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SubTeamMemberListFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_teammember_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            // This setup runs only when the inflated root is itself a RecyclerView; any other root
            // is returned with no adapter.
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // A span count of 1 or less gives a vertical list; a value such as 3 would give a grid
            // of three columns.
            if (spanCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));

            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
            }
            recyclerView.setAdapter(new SubTeamMemberAdapter(StoreCatalog.items, 1));
        }
        return view;
    }


}
