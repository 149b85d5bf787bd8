package com.peltenix.fire.work.city.net;

import com.peltenix.fire.work.city.net.param.CityLocationParam;
import com.peltenix.net.RetrofitResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * @Describe: 城市相关接口
 */
public interface CityApi {

    /**
     * 上传定位信息，反查位置
     *
     * @param locationData 位置信息
     * @return 位置数据
     */
    @POST("reverse/geo/location")
    Call<RetrofitResult<LocationData>> reverseGeocode(@Body CityLocationParam locationData);

    /**
     * 开通城市列表
     *
     * @return 城市列表
     */
    @GET("community/enable/city")
    Call<RetrofitResult<List<CityData>>> fetchEnabledCities();
}
