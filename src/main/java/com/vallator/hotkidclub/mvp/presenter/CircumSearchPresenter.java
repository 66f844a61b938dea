/*
 * Contract for a presenter bound to a CircumSearchView. One call needs only the activity, one
 * searches by keyword around a center point plus a LatLonPoint, and one lists stores from two
 * coordinate pairs.
 */
package com.vallator.hotkidclub.mvp.presenter;

import com.amap.api.services.core.LatLonPoint;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.mvp.view.CircumSearchView;
import com.vallator.hotkidclub.mvpbase.BasePresenter;

public interface CircumSearchPresenter extends BasePresenter<CircumSearchView> {

    void getCircumSearchData(BaseActivity activity);

    void getCircumSearchListData(BaseActivity activity, String keyword, String centerLon, String centerLat, LatLonPoint currentPoint);

    /**
     * Both pairs arrive as strings in longitude-then-latitude order, center first and search point
     * second.
     */
    void getCircumStoreListData(BaseActivity activity, String centerLon, String centerLat, String searchLon,String searchLat);

}
