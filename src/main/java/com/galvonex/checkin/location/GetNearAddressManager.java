/*
 * Finds places near a position and reports them to a NearAddressCallback. It searches with the
 * AMap POI search first, then falls back to the server's POI request when AMap returns nothing or
 * an error. requestOnceLocation gets one location fix using the options from setLocationOptions.
 * It either hands that fix to the callback or chains straight into searchNearAddress.
 * searchNearAddress stores the position, keyword and paging that onPoiSearched needs later,
 * because the AMap result arrives asynchronously through this listener. nearAddressList is shared
 * by both search paths and is the same list object passed to onAddressLoaded.
 */
package com.galvonex.checkin.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.nbg.melvenix.client.R;
import com.galvonex.checkin.request.DAttendSearchPOIRequest;
import com.galvonex.location.data.YZJLocation;
import com.galvonex.location.data.config.LocationConfig;
import com.galvonex.location.listener.OnceLocationListener;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;

import location.LocationService;
import helper.PoiConverter;
import app.util.ResourceUtils;
import util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class GetNearAddressManager implements PoiSearch.OnPoiSearchListener {

    /**
     * Radius in metres, used for both the AMap bound and the server request; the constructor turns
     * zero or negative values into 500, so passing -1 yields 500.
     */
    protected int searchRadius;
    /**
     * Arguments of the latest searchNearAddress call, kept so the asynchronous onPoiSearched can
     * repeat the search on the server with the same values.
     */
    private YZJLocation location;
    private int pageNum = 1;
    private int pageSize = 10;
    private String searchKeyword;
    private String lastKeyword = "";
    private boolean clearBeforeAdd;
    Context context;

    private boolean highAccuracy;
    private boolean enableOffline;
    private boolean searchNearby;
    private boolean checkGlobalLocPerm;

    /**
     * Accumulated results: the server path clears or appends according to its clear flag, but the
     * list is fully replaced whenever AMap returns POIs.
     */
    List<YZJLocation> nearAddressList;

    NearAddressCallback callback;

    /**
     * @param searchRadius 范围搜寻半径
     */
    public GetNearAddressManager(Context context, NearAddressCallback callback, int searchRadius) {
        this.context = context;
        this.callback = callback;
        this.nearAddressList = new ArrayList<>();
        this.searchRadius = searchRadius <= 0 ? 500 : searchRadius;
    }

    private void startPoiSearch(YZJLocation location, String searchKeyword) {
        // Searches by keyword within a fixed list of place categories, with no city given.
        final PoiSearch.Query query = new PoiSearch.Query(searchKeyword, "公司企业|政府机构及社会团体|商务住宅|科教文化服务|金融保险服务|医疗保健服务|生活服务|体育休闲服务|购物服务|住宿服务|风景名胜|餐饮服务|交通设施服务|道路附属设施|地名地址信息|汽车服务|汽车销售|汽车维修|摩托车服务|公共设施", "");
        // AMap is always asked for its first page of up to 200 entries; the caller's pageNum and
        // pageSize are used only by the server fallback.
        query.setPageSize(200);
        query.setPageNum(0);

        PoiSearch poiSearch = null;
        // If the PoiSearch constructor throws, the error is only printed and no callback fires for
        // this search.
        try {
            poiSearch = new PoiSearch(context, query);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (poiSearch != null) {
            poiSearch.setOnPoiSearchListener(this);
            // A zero latitude or longitude is treated as no position, so the search then runs by
            // keyword alone without a radius bound.
            if (location.getLatitude() != 0D && location.getLongitude() != 0D) {
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), this.searchRadius, true));
            }
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Server-side fallback search; it reports with 0 as the last onAddressLoaded argument, where
     * the AMap path passes 1.
     */
    private void requestNearAddress(YZJLocation location, final String searchKeyword, int pageNum, int pageSize, final boolean clear) {
        if (location == null) {
            if (callback != null) {
                callback.onSearchFailed(0, ResourceUtils.getStringRes(R.string.location_can_not_empty), 0);
            }
            return;
        }
        this.searchKeyword = searchKeyword;

        String searchAddressUrl = DAttendSearchPOIRequest.createUrl(location, pageSize, pageNum, searchKeyword, searchRadius);
        DAttendSearchPOIRequest searchjiaoYanRequest = new DAttendSearchPOIRequest(searchAddressUrl, new Response.ResponseCallback<DAttendSearchPOIRequest.SearchResponse>() {

            @Override
            protected void onFailure(NetworkException e) {
                // On failure the list is emptied only for a clearing search, so a failed next-page
                // request keeps the pages already loaded.
                if (nearAddressList != null && !nearAddressList.isEmpty() && clear) {
                    nearAddressList.clear();
                }
                if (callback != null) {
                    callback.onSearchFailed(-2, ResourceUtils.getStringRes(R.string.checkin_5), 0);
                }
            }

            @Override
            protected void onSuccess(DAttendSearchPOIRequest.SearchResponse startAddress) {
                // A clearing search replaces the list; otherwise the new page is appended, e.g.
                // page 2 adds its entries after page 1's.
                if (clear && nearAddressList != null) {
                    nearAddressList.clear();
                }

                if (nearAddressList != null) {
                    nearAddressList.addAll(startAddress.getLocations());
                }

                if (callback != null) {
                    callback.onAddressLoaded(startAddress.getCode(), nearAddressList, 0);
                }
            }
        });
        // The accuracy and the full fix travel with the request, alongside the URL built from
        // position, paging, keyword and radius.
        searchjiaoYanRequest.setAccuracy(location.getAccuracy());
        searchjiaoYanRequest.setAssistantLoc(location);
        NetManager.getInstance().sendRequest(searchjiaoYanRequest);
    }

    /**
     * Requests one location fix; call setLocationOptions first, because the config is built from
     * those fields at this point.
     */
    public void requestOnceLocation() {

        LocationConfig config = new LocationConfig();
        config.setEnableLowAccuracy(!highAccuracy);
        config.setEnableOffline(enableOffline);
        config.setCheckGlobalLocPerm(checkGlobalLocPerm);

        LocationService.getInstance()
                .startOnceLocation(config, new OnceLocationListener() {
                    @Override
                    public void onReceivedOnceLocation(int sq, LocationConfig config, YZJLocation location) {
                        // With nearby search on and offline off, the fix feeds an immediate
                        // first-page search of 5 results that clears the list, so the callback
                        // hears about addresses rather than the bare location.
                        if (searchNearby && !enableOffline) {
                            searchNearAddress(location, "", 1, 5, true);
                        } else {
                            if (callback != null) {
                                callback.onLocationReceived(location, sq);
                            }
                        }
                    }

                    @Override
                    public void onError(int sq, LocationConfig config, int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onLocationFailed(0, errorMsg, 0);
                        }
                    }
                });
    }

    /**
     * Entry point for searches: a null location fails at once with code 0; otherwise the arguments
     * are stored for the fallback and the AMap search starts.
     */
    public void searchNearAddress(YZJLocation location, String searchKeyword, int pageNum, int pageSize, boolean clearBeforeAdd) {
        if (location == null) {
            if (callback != null) {
                callback.onSearchFailed(0, ResourceUtils.getStringRes(R.string.location_can_not_empty), 0);
            }
            return;
        }
        this.searchKeyword = searchKeyword;

        this.location = location;
        this.lastKeyword = searchKeyword;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.clearBeforeAdd = clearBeforeAdd;
        startPoiSearch(location, searchKeyword);
    }

    /**
     * Builder-style setter returning this; the values take effect on the next requestOnceLocation.
     */
    public GetNearAddressManager setLocationOptions(boolean highAccuracy, boolean enableOffline, boolean searchNearby,
                                                    boolean checkGlobalLocPerm) {

        this.highAccuracy = highAccuracy;
        this.enableOffline = enableOffline;
        this.searchNearby = searchNearby;
        this.checkGlobalLocPerm = checkGlobalLocPerm;
        return this;
    }

    /** Drops the callback, so a search still under way reports to no one. */
    public void destroy() {
        callback = null;
    }

    public void clearAddressList() {
        if (nearAddressList != null && !nearAddressList.isEmpty()) {
            nearAddressList.clear();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int errorCode) {
        // Codes 0 and 1000 count as success; any other code falls back to the server search, as
        // does a success with no POIs.
        if (errorCode == 0 || errorCode == 1000) {
            List<PoiItem> list = result.getPois();
            if (list == null || list.isEmpty()) {
                if (callback != null) {
                    // Without a callback nothing further happens for this search.
                    requestNearAddress(location, lastKeyword, pageNum, pageSize, clearBeforeAdd);
                }
            } else {
                // AMap results always replace the list, whatever clearBeforeAdd was.
                if (nearAddressList != null && !nearAddressList.isEmpty()) {
                    nearAddressList.clear();
                }

                for (int i = 0; i < list.size(); i++) {
                    YZJLocation poi = PoiConverter.toLocation(list.get(i));
                    if (location != null) {// 用定位结果补全精度、海拔、城市编码和卫星数
                        poi.setAccuracy(location.getAccuracy());
                        poi.setAltitude(location.getAltitude());
                        poi.setAdCode(location.getAdCode());
                        poi.setSatelliteNumber(location.getSatelliteNumber());
                    }
                    String disAddr = poi.getAddress();
                    String disFeat = poi.getFeatureName();
                    // With a keyword, a POI whose address and feature name both equal the keyword
                    // plus the direction suffix is skipped; a keyword already ending in that
                    // suffix does not get it twice.
                    if (!StringUtils2.isBlank(searchKeyword)) {
                        String lastStr = searchKeyword;
                        if (!lastStr.endsWith(context.getString(R.string.mobilecheckin_area_direction)))
                            lastStr = searchKeyword + context.getString(R.string.mobilecheckin_area_direction);

                        if (TextUtils.equals(lastStr, disAddr) && TextUtils.equals(lastStr, disFeat)) {
                            continue;
                        }
                    }

                    nearAddressList.add(poi);
                }

                // 返回获取附近地点
                if (callback != null) {
                    // Passes 0 as the code and 1 as the last argument, unlike the server path,
                    // which passes its response code and 0.
                    callback.onAddressLoaded(0, nearAddressList, 1);
                }
            }
        } else {
            if (callback != null) {
                requestNearAddress(location, lastKeyword, pageNum, pageSize, clearBeforeAdd);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }
}
