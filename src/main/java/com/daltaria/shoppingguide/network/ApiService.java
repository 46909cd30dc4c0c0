/*
 * Declares the server calls as Retrofit methods returning RxJava 2 Observables. Every method
 * targets the path ".", which resolves to the base URL itself, so the calls differ only in their
 * query map and answer type. The route travels as the r argument, and Gson picks the answer class
 * from each return type. Because the maps are marked encoded, Retrofit adds keys and values as
 * given without escaping them, so every value must already be encoded by the caller, as the
 * presenters do with ParamsUtil.encode. A wrong route still parses into the declared type, so the
 * route and the method must be chosen together.
 */
package com.daltaria.shoppingguide.network;

import com.daltaria.shoppingguide.model.BannerBean;
import com.daltaria.shoppingguide.model.NineNavBean;
import com.daltaria.shoppingguide.model.RushBuyRoundBean;
import com.daltaria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.daltaria.shoppingguide.model.db.Today_Classify;
import com.daltaria.shoppingguide.model.response.BaseResult;
import com.daltaria.shoppingguide.model.response.GoodsListData;
import com.daltaria.shoppingguide.model.response.GoodsUrlData;
import com.daltaria.shoppingguide.model.response.HomeStateData;
import com.daltaria.shoppingguide.model.response.LoginData;
import com.daltaria.shoppingguide.model.response.ResponseSearchProDialog;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

/**
 * The app server's calls: GET ?r=route&... with the arguments that ParamsUtil built (encoded).
 */
public interface ApiService {

    /**
     * Answers with the token and name in LoginData; the caller chooses the login route in the r
     * argument.
     */
    @GET(".")
    Observable<BaseResult<LoginData>> login(@QueryMap(encoded = true) Map<String, String> params);

    /** Every goods list: index/goods, ddq/goods, nine/goods, favorite/list, search/goods. */
    @GET(".")
    Observable<BaseResult<GoodsListData>> getGoodsList(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Called with index/banner; the goods page shows only the first entry of the list.
     */
    @GET(".")
    Observable<BaseResult<List<BannerBean>>> getBanner(@QueryMap(encoded = true) Map<String, String> params);

    // favourites
    @GET(".")
    Observable<BaseResult<Object>> deleteFavorite(@QueryMap(encoded = true) Map<String, String> params);

    // home
    /** index/category, nine/category. */
    @GET(".")
    Observable<BaseResult<List<Today_Classify>>> getCategories(@QueryMap(encoded = true) Map<String, String> params);

    /** index/float-ad: {image, url}. */
    @GET(".")
    Observable<BaseResult<BannerBean>> getFloatAd(@QueryMap(encoded = true) Map<String, String> params);

    /** index/search-word, user/sign, user/msg. */
    @GET(".")
    Observable<BaseResult<HomeStateData>> getHomeState(@QueryMap(encoded = true) Map<String, String> params);

    // rush-buy
    @GET(".")
    Observable<BaseResult<List<RushBuyRoundBean>>> getDdqRounds(@QueryMap(encoded = true) Map<String, String> params);

    // 9.9
    @GET(".")
    Observable<BaseResult<List<NineNavBean>>> getNineNav(@QueryMap(encoded = true) Map<String, String> params);

    // search
    /** search/hot, search/category */
    @GET(".")
    Observable<BaseResult<List<Goods_Search_Hot_New>>> getSearchWords(@QueryMap(encoded = true) Map<String, String> params);

    /** search/suggest: {list: [word]} */
    @GET(".")
    Observable<BaseResult<Map<String, List<String>>>> getSearchSuggest(@QueryMap(encoded = true) Map<String, String> params);

    // clipboard
    @GET(".")
    Observable<ResponseSearchProDialog> getSearchProDialog(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * Answers with the goods' page URL in GoodsUrlData, through the ddq/goods-miu route.
     */
    @GET(".")
    Observable<BaseResult<GoodsUrlData>> getNoCouponIntent(@QueryMap(encoded = true) Map<String, String> params);
}
