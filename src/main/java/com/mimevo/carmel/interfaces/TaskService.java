package com.mimevo.carmel.interfaces;

import com.mimevo.carmel.models.UploadImageModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Both the base64 image and the name go into the query string of a GET request.
 */
public interface TaskService {
    @GET("UploadFile")
    Call<List<UploadImageModel>> getTasks( @Query("base64") String base640, @Query("name" ) String name1);
}
