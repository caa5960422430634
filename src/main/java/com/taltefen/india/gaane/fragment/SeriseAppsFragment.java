/*
 * Shows a three-column grid of SeriseApp entries that SeriseUtil loads; tapping an entry shows its
 * name if the app is installed or opens its Play Store page by package name. onInitVariable
 * creates the layout manager and adapter and starts the load, whose callback fills the adapter and
 * refreshes it. onInitViews attaches those objects to the bound RecyclerView.
 */
package com.taltefen.india.gaane.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.taltefen.india.gaane.R;
import com.taltefen.india.gaane.adapter.SeriseAppsAdapter;
import com.taltefen.india.gaane.base.BaseFragment;
import com.taltefen.india.gaane.model.SeriseApp;
import com.taltefen.india.gaane.util.JUtil;
import com.taltefen.india.gaane.util.SeriseUtil;

import java.util.ArrayList;

public class SeriseAppsFragment extends BaseFragment {

    private GridLayoutManager mLayoutManager;
    private SeriseAppsAdapter mSeriseAppsAdapter;

    public static SeriseAppsFragment getNewInstance() {
        return new SeriseAppsFragment();
    }

    @BindView(R.id.rvApps) RecyclerView rvApps;
    @BindView(R.id.prgLoading) ProgressBar prgLoading;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_serise_apps;
    }

    @Override
    public void onInitVariable() {
        mLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        mSeriseAppsAdapter = new SeriseAppsAdapter(getContext());
        mSeriseAppsAdapter.setSeriseClickCallback(mSeriseClickCallback);
        // The adapter exists before the load starts and is attached in onInitViews, so the grid
        // ends up showing the data whether the callback arrives before or after attachment.
        SeriseUtil.getInstance(getContext()).loadSeriseData(new SeriseUtil.LoadSeriseCallback() {
            @Override public void loadFinish(ArrayList<SeriseApp> seriseList) {
                mSeriseAppsAdapter.setSeriseData(seriseList);
                mSeriseAppsAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onInitViews() {
        rvApps.setLayoutManager(mLayoutManager);
        rvApps.setAdapter(mSeriseAppsAdapter);
        // The spinner is hidden at once rather than when loadFinish arrives.
        prgLoading.setVisibility(View.GONE);
    }

    private SeriseAppsAdapter.SeriseClickCallback mSeriseClickCallback =
        new SeriseAppsAdapter.SeriseClickCallback() {
            @Override public void onSeriseClick(SeriseApp app) {
                // Installed apps only show a toast with their name; missing apps are sent to the
                // Play Store via their packageName.
                if (app.isInstallApp(getContext())) {
                    Toast.makeText(getContext(), app.name, Toast.LENGTH_SHORT).show();
                } else {
                    JUtil.runPlayStore(getContext(), app.packageName);
                }
            }
        };

    /**
     * Only passes the result to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
