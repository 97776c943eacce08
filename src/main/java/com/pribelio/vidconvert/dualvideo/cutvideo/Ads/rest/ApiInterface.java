package com.pribelio.vidconvert.dualvideo.cutvideo.Ads.rest;

import d.d.d.x;

import f.Q;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * An interface class for interacting with our API via Retrofit.
 */
public interface ApiInterface {

    /**
     * The full URL is passed per call, so the client's base URL is ignored.
     */
    @POST
    Call<Q> getUrlData(@Url String url, @Body x jsonObject);

    @GET
    Call<Q> getVersionDataFromServer(@Url String url);

    @GET("appServices/getAppsHub.php")
    Call<Q> getStoreAdsData();

    /**
     * Sends the package name as a form field named "pkgname".
     */
    @FormUrlEncoded
    @POST("appServices/getQuckcodeAds.php")
    Call<Q> getHomeAdsData(@Field("pkgname") String pkgName);
}
