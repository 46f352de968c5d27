/*
 * Shows the nonetwork_fragment layout and, in onCreateView, binds its nonetwork_search view to
 * onClick through ButterKnife once the base class has inflated the view.
 */
package mobi.albemex.seeu.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.albemex.seeu.R;

import tv.privonex.base.ui.BaseFragment;

public class NoNetworkFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.nonetwork_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow super.onCreateView, because the views are looked up inside the
        // returned view.
        ButterKnife.bind(this, view);


        return view;
    }

    @OnClick(R.id.nonetwork_search)
    public void onClick() {
    }
}
