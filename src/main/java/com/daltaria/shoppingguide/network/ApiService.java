package com.daltaria.shoppingguide.network;

import com.daltaria.shoppingguide.model.BannerBean;
import com.daltaria.shoppingguide.model.RushBuyRoundBean;
import com.daltaria.shoppingguide.model.response.BaseResult;
import com.daltaria.shoppingguide.model.response.GoodsListData;
import com.daltaria.shoppingguide.model.response.LoginData;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

/**
 * The app server's calls: GET ?r=route&... with the arguments that ParamsUtil built (encoded).
 */
public interface ApiService {

    @GET(".")
    Observable<BaseResult<LoginData>> login(@QueryMap(encoded = true) Map<String, String> params);

    /** Every goods list: index/goods, ddq/goods, nine/goods, favorite/list, search/goods. */
    @GET(".")
    Observable<BaseResult<GoodsListData>> getGoodsList(@QueryMap(encoded = true) Map<String, String> params);

    @GET(".")
    Observable<BaseResult<List<BannerBean>>> getBanner(@QueryMap(encoded = true) Map<String, String> params);

    // favourites (issue 4)

    // home (issue 5)

    // rush-buy (issue 6)
    @GET(".")
    Observable<BaseResult<List<RushBuyRoundBean>>> getDdqRounds(@QueryMap(encoded = true) Map<String, String> params);

    // 9.9 (issue 7)

    // search (issue 8)

    // clipboard (issue 9)

    // older home (issue 10)
}
