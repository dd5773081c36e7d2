/*
 * Retrofit endpoint that posts a raw request body to addmob_admin/api.php, relative to the
 * Retrofit base URL, and parses the reply as Example.
 */
package com.example.iphone14promax.activity;

import com.example.iphone14promax.activity.example.Example;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetDataService {
    @POST("addmob_admin/api.php")
    Call<Example> getAds(
            @Body RequestBody body

    );
}
