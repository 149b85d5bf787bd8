/*
 * Declares the order module's HTTP endpoints for Retrofit. Each method sends a POST to a relative
 * path and serializes any @Body parameter as the request body. It returns a Call that the caller
 * must execute or enqueue to get a RetrofitResult wrapping the typed payload.
 */
package com.vallarex.order.other.api;

import com.peltenix.net.RetrofitResult;
import com.vallarex.order.net.param.OrderParam;
import com.vallarex.order.net.param.SubOrderParam;
import com.vallarex.order.other.net.data.OrderPhotoData;
import com.vallarex.order.other.net.data.SuggestListData;
import com.vallarex.order.other.net.data.SuggestSearchData;
import com.vallarex.order.other.net.data.VideoUrlData;
import com.vallarex.order.other.net.param.AddSuggestParam;
import com.vallarex.order.other.net.param.CommentParam;
import com.vallarex.order.other.net.param.SaveParam;
import com.vallarex.order.other.net.param.SuggestSearchParam;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The base URL comes from the Retrofit instance that creates this interface.
 */
public interface OrderApi {

  /**
   * 请求提示列表
   */
  @POST("trade/opinion/default/list")
  Call<RetrofitResult<List<SuggestListData>>> getSuggestList();

  /*
   * 获取视频链接列表
   */
  @POST("trade/order/rim/video/complete")
  Call<RetrofitResult<List<VideoUrlData>>> getOrderVideos(@Body OrderParam data);

  /**
   * 获取单个订单视频链接
   */
  @POST("trade/order/rim/video/suborder/complete")
  Call<RetrofitResult<VideoUrlData>> getSubOrderVideo(@Body SubOrderParam data);

  /**
   * 添加提示到订单
   */
  @POST("trade/opinion/suborder/add")
  Call<RetrofitResult<Object>> addSuggest(@Body AddSuggestParam data);

  /**
   * 提交评论
   */
  @POST("comment/order/commit")
  Call<RetrofitResult<Object>> commitComment(@Body CommentParam data);

  /**
   * Sends a SaveParam to the material upload endpoint. The payload is typed Object, so callers can
   * only check the wrapper and cannot read a structured reply.
   */
  @POST("app/oss/uploadMaterial")
  Call<RetrofitResult<Object>> uploadMaterial(@Body SaveParam data);

  /**
   * 获取订单提示信息
   */
  @POST("trade/opinion/suborder/last")
  Call<RetrofitResult<SuggestSearchData>> getLastSuggest(@Body SuggestSearchParam data);

  /**
   * 获取订单加工照
   */
  @POST("app/uploadMaterial/get")
  Call<RetrofitResult<OrderPhotoData>> getOrderPhotos(@Body OrderParam data);
}
