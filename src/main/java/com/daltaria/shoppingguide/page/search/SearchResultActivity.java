/*
 * Reads the search word from the intent, puts its name in the title and requests the matching
 * goods from the "search/goods" route, filling the list adapter on success. The request runs once,
 * in initViews. A non-zero status leaves the list empty, and a request error is only logged. Every
 * click the activity handles closes it.
 */
package com.daltaria.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.daltaria.shoppingguide.network.ApiClient;
import com.daltaria.shoppingguide.ui.activity.base.BaseActivity;
import com.daltaria.shoppingguide.util.common.LogUtil;
import com.dtk.lib_net.params.ParamsUtil;

import common.ui.adapter.DataAdapter;

import java.util.HashMap;
import java.util.Map;

/** The goods matching the extra "intent_search_word" (its title word, or a category tag's category) on its search source (type). */
public class SearchResultActivity extends BaseActivity {

    private final DataAdapter adapter = new DataAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The word must be in the intent, because the following lines read it without a null
        // check.
        Goods_Search_Hot_New word = (Goods_Search_Hot_New) intent.getSerializableExtra("intent_search_word");
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(word.getName());
        // This is the only view registered, so onClick can finish without checking the id.
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler_search_result);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        Map<String, String> args = new HashMap<>();
        args.put("r", ParamsUtil.encode("search/goods"));
        // act 2 sends the word's assign value as the category id instead of its name. Any other
        // act, such as the act 1 that SearchPresenter.word sets, searches by name.
        if (word.getAct() == 2) {
            args.put("cid", String.valueOf(word.getAssign()));
        } else {
            args.put("key_word", ParamsUtil.encode(word.getName()));
        }
        // Words sent through SearchPresenter.searchKeyword carry type 0 from the in-app page or 1
        // from the whole-net page.
        args.put("type", String.valueOf(word.getType()));
        ApiClient.getApi(ApiClient.BASE_URL).getGoodsList(ParamsUtil.build(args, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A non-zero status shows nothing and logs nothing.
                    if (result.getStatus() == 0) {
                        adapter.setList(result.getData().getList());
                    }
                }, throwable -> LogUtil.error("SearchResultActivity-->" + throwable));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
