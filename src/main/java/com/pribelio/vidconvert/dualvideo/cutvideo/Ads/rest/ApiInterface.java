/*
 * Declares the Retrofit calls used for ads and version checks. Each call returns the raw response
 * body, so parsing is left to the caller.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.Ads.rest;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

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

    @POST
    Call<ResponseBody> getUrlData(@Url String url, @Body JsonObject jsonObject);

    @GET
    Call<ResponseBody> getVersionDataFromServer(@Url String url);

    /**
     * Relative path resolved against the Retrofit base URL.
     */
    @GET("appServices/getAppsHub.php")
    Call<ResponseBody> getStoreAdsData();

    /**
     * The package name is sent as a form-encoded pkgname field.
     */
    @FormUrlEncoded
    @POST("appServices/getQuckcodeAds.php")
    Call<ResponseBody> getHomeAdsData(@Field("pkgname") String pkgName);
}
