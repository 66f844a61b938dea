/*
 * Contract for a presenter bound to a CircumStoreView. It loads the details of one asset from its
 * id, its type, an Android Location and a boolean flag, and it loads a store list from coordinate
 * strings.
 */
package com.vallator.hotkidclub.mvp.presenter;

import android.location.Location;

import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.mvp.view.CircumStoreView;
import com.vallator.hotkidclub.mvpbase.BasePresenter;

public interface CircumStorePresenter extends BasePresenter<CircumStoreView> {

    void getCircumSvmDetailData(BaseActivity activity, String assetId, String assetType, Location location, boolean isUpdata);

    void getCircumStoreListData(BaseActivity activity, String centerLon, String centerLat, String searchLon, String searchLat);
}
