package com.mimevo.carmel.interfaces;

import com.mimevo.carmel.models.UploadImageModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Both the base64 image and the name go into the form body of a POST request.
 */
public interface TaskService {
    @FormUrlEncoded
    @POST("UploadFile")
    Call<List<UploadImageModel>> getTasks( @Field("base64") String base64, @Field("name" ) String name);
}
