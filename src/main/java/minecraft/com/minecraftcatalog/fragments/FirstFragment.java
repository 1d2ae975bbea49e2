/*
 * Shows a list of skins in a RecyclerView and downloads a skin's image when the adapter reports a
 * click on it. The two lists and the position come in through the constructor, and
 * setRetainInstance keeps them on the same instance when the activity is recreated. onCreateView
 * builds the adapter from both lists and starts a handler loop that refreshes the adapter every 30
 * seconds, and onDestroyView stops that loop. A click reaches onClick, which checks connectivity
 * and then either starts an ImageDownloader or shows an error toast.
 */
package minecraft.com.minecraftcatalog.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import minecraft.com.minecraftcatalog.R;
import minecraft.com.minecraftcatalog.adapters.MainActivityFragmentAdapter;
import minecraft.com.minecraftcatalog.model.CrossPromoOfferModel;
import minecraft.com.minecraftcatalog.model.SkinModel;
import minecraft.com.minecraftcatalog.utils.CheckInternetConnection;
import minecraft.com.minecraftcatalog.utils.ImageDownloader;

@SuppressLint("ValidFragment")
public class FirstFragment extends Fragment implements MainActivityFragmentAdapter.OnClickListener {
    /**
     * Refresh period in milliseconds: 30000 ms gives 30 seconds between adapter refreshes.
     */
    private final int mHandlerInterval = 30000;
    private List<SkinModel> allSkinList;
    private RecyclerView recyclerView;
    private int position;
    private MainActivityFragmentAdapter mainActivityFragmentAdapter;
    private List<CrossPromoOfferModel> mAppLinksList;
    /**
     * createUpdater makes a new handler each time it runs, and onDestroyView clears this handler's
     * callbacks, so onCreateView must have set it before the view is destroyed.
     */
    private Handler mHandler;

    @SuppressLint("ValidFragment")
    public FirstFragment(List<SkinModel> skinModelList, List<CrossPromoOfferModel> appLinkList, int position) {
        this.allSkinList = skinModelList;
        this.mAppLinksList = appLinkList;
        this.position = position;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and the lists passed to its constructor when the activity is
        // recreated, so onCreateView can rebuild the view from the same data.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_project_layout, null);

        recyclerView = view.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the promo offer list here and the skin list through setLists below, and
        // it calls back this fragment's onClick.
        mainActivityFragmentAdapter = new MainActivityFragmentAdapter(getActivity(), this, true, mAppLinksList);
        recyclerView.setAdapter(mainActivityFragmentAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL));
        mainActivityFragmentAdapter.setLists(allSkinList);
        mainActivityFragmentAdapter.notifyDataSetChanged();
        // A loop starts for each new view, and onDestroyView removed the previous one, so only one
        // loop runs at a time.
        createUpdater();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the refresh that onCreateView started; the next view starts its own.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Posts a runnable that refreshes the adapter and re-posts itself, so it repeats every
     * mHandlerInterval until onDestroyView removes the handler's callbacks.
     */
    private void createUpdater() {
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                mainActivityFragmentAdapter.notifyDataSetChanged();
                mHandler.postDelayed(this, mHandlerInterval);
            }
        }, mHandlerInterval);
    }

    @Override
    public void onClick(SkinModel skinModel) {
        // With no connection, no download task is started and only the error toast is shown.
        if (CheckInternetConnection.internetEnabled(getActivity())) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // Downloads the file at getLinkUrl() into a file named by getImgName(); the task
            // itself shows the progress and the result.
            ImageDownloader downloader = new ImageDownloader(getActivity(), skinModel.getLinkUrl(), skinModel.getImgName());
            downloader.execute(skinModel.getLinkUrl());
        } else {
            Toast toastInetError = Toast.makeText(getActivity(), getActivity().getString(R.string.internet_error), Toast.LENGTH_SHORT);
            toastInetError.show();

        }
    }
}
