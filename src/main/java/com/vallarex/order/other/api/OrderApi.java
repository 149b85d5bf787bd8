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
import retrofit2.v.a_2;
import retrofit2.v.m;

/**
 * Every call wraps its payload in RetrofitResult. Calls that return nothing useful use Object as
 * the payload type.
 */
public interface OrderApi {

  /**
   * 请求提示列表
   */
  @m("trade/opinion/default/list")
  Call<RetrofitResult<List<SuggestListData>>> getSuggestList();

  /*
   * 获取视频链接列表
   */
  @m("trade/order/rim/video/complete")
  Call<RetrofitResult<List<VideoUrlData>>> getOrderVideos(@a_2 OrderParam data);

  /**
   * 获取单个订单视频链接
   */
  @m("trade/order/rim/video/suborder/complete")
  Call<RetrofitResult<VideoUrlData>> getSubOrderVideo(@a_2 SubOrderParam data);

  /**
   * 添加提示到订单
   */
  @m("trade/opinion/suborder/add")
  Call<RetrofitResult<Object>> addSuggest(@a_2 AddSuggestParam data);

  /**
   * 提交评论
   */
  @m("comment/order/commit")
  Call<RetrofitResult<Object>> commitComment(@a_2 CommentParam data);

  /**
   * Sends the SaveParam material data to the upload material endpoint. The response payload is not
   * typed.
   */
  @m("app/oss/uploadMaterial")
  Call<RetrofitResult<Object>> uploadMaterial(@a_2 SaveParam data);

  /**
   * 获取订单提示信息
   */
  @m("trade/opinion/suborder/last")
  Call<RetrofitResult<SuggestSearchData>> getLastSuggest(@a_2 SuggestSearchParam data);

  /**
   * 获取订单加工照
   */
  @m("app/uploadMaterial/get")
  Call<RetrofitResult<OrderPhotoData>> getOrderPhotos(@a_2 OrderParam data);
}
