package cn.net.eldatia.liantigou.finance.units.exer_doexercise.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the parse pager, hosted by ExerParseActivity. Its view is made once, its data
 * bound only when the page is shown (startBindData checks the three flags).
 */
public abstract class ExerParseBaseFragment extends Fragment {
    public ExerParseActivity activity;
    /**
     * Data binding waits until the view exists (isViewInitiated) and the page has been shown
     * (isStartBindData).
     */
    protected boolean isViewInitiated;
    protected boolean isStartBindData;
    protected boolean isDataInitiated;
    private View successView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an ExerParseActivity, or this cast throws.
        activity = (ExerParseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The pager hands back the same page when it is shown again: it keeps the view it filled.
        if (successView == null) {
            successView = getSuccessView();
        }
        return successView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewInitiated = true;
        fetchData();
        // setUserVisibleHint may arrive before the view exists. The flag set there is kept, and
        // startBindData runs again here once the view is ready.
        if (getUserVisibleHint()) {
            isStartBindData = true;
        }
        startBindData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isStartBindData = true;
            startBindData();
        }
    }

    protected abstract View getSuccessView();

    public abstract void fetchData();

    public abstract void startBindData();
}
