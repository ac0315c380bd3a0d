/*
 * Shows the shift catalog as a list and opens a shift's detail when a row's details label is
 * tapped. The layout's root is the RecyclerView. It gets a list or grid manager depending on
 * spanCount, and an adapter over ShiftCatalog.items with this fragment as click listener.
 * Attaching requires a ToolbarHost.
 */
package com.zalbeto.forge.main.pastshifts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.main.ScheduleShiftDetailFragment;
import com.zalbeto.forge.main.ToolbarHost;
import com.zalbeto.forge.main.catalog.OnItemClickListener;
import com.zalbeto.forge.main.pastshifts.model.ShiftCatalog;
import com.zalbeto.forge.util.IntentUtils;

public class PastShiftListFragment extends Fragment implements OnItemClickListener {

    public static final String TAG = "a";

    /**
     * Creates a new instance of the fragment.
     */
    public static Fragment newInstance() {
        return new PastShiftListFragment();
    }

    /**
     * With the default of 1 the rows are laid out in a linear list; a value above 1 lays them out
     * in a grid with that many columns.
     */
    private int spanCount = 1;
    private Callbacks listener;
    private ToolbarHost host;

    public interface Callbacks {

    }

    /**
     * Default constructor.
     */
    public PastShiftListFragment() {
        // Required empty public constructor.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForgeApplication.getAppComponent().inject(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_past_shift_list, container, false);

        // If the inflated root is not a RecyclerView, the view is returned without a layout
        // manager or adapter.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            if (spanCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
            }
            recyclerView.setAdapter(new PastShiftAdapter(ShiftCatalog.items, this));
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ToolbarHost) {
            host = (ToolbarHost) context;
        } else {
            // Throws ClassCastException when the hosting context does not implement ToolbarHost.
            throw new ClassCastException(context.getClass().getCanonicalName() + " must implement " + ToolbarHost.class.getCanonicalName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The toast shows the tapped position, for example "pos 4". That same position is passed
        // to ScheduleShiftDetailFragment.newInstance, which is then shown through IntentUtils
        // under its TAG.
        Toast.makeText(getActivity(), "pos " + position, Toast.LENGTH_LONG).show();
        ScheduleShiftDetailFragment scheduleShiftDetailFragment = ScheduleShiftDetailFragment.newInstance(position, true );
        IntentUtils.executeMainActivityFragmentReplaceTransaction(getActivity(), scheduleShiftDetailFragment, ScheduleShiftDetailFragment.TAG);
    }
}
