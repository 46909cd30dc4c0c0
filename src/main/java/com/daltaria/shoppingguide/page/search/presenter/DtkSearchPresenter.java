/*
 * Drives the in-app search page on top of SearchPresenter with type 0. loadData fetches the hot
 * and category words and shows each list as clickable tags. refreshData rebuilds the history tags
 * from stored history. initSearchViews wires the search box, the clear-history control and the
 * related-word list that follows typing. Every tag or related-word tap ends in searchKeyword.
 */
package com.daltaria.shoppingguide.page.search.presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.dataoke.shoppingguide.app1161225.R;
import com.daltaria.shoppingguide.data.prefs.AppPrefs;
import com.daltaria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.daltaria.shoppingguide.model.response.BaseResult;
import com.daltaria.shoppingguide.network.ApiClient;
import com.daltaria.shoppingguide.network.ApiService;
import com.daltaria.shoppingguide.page.search.IDtkSearchView;
import com.daltaria.shoppingguide.util.common.LogUtil;
import com.dtk.lib_net.params.ParamsUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** In-app search: hot words, categories and history as tags; related words while typing. */
public class DtkSearchPresenter extends SearchPresenter implements IDtkSearchPresenter {

    private final IDtkSearchView view;
    /**
     * One API instance is reused for every request this page makes.
     */
    private final ApiService api = ApiClient.getApi(ApiClient.BASE_URL);

    public DtkSearchPresenter(IDtkSearchView view) {
        super(view.getCurrentActivity(), 0);
        this.view = view;
    }

    /**
     * Every request carries the route and a key_word, which is empty for the hot and category
     * lists; ParamsUtil.build then makes the final map from these and the activity.
     */
    private Map<String, String> args(String route, String keyWord) {
        Map<String, String> args = new HashMap<>();
        args.put("r", ParamsUtil.encode(route));
        args.put("key_word", ParamsUtil.encode(keyWord));
        return ParamsUtil.build(args, activity);
    }

    /**
     * Shared request path: on status 0, show gets the data on the main thread. Any other status
     * does nothing, and errors are only logged. A section whose request fails therefore keeps
     * whatever it showed before.
     */
    private static <T> void load(Observable<BaseResult<T>> call, Consumer<T> show) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            if (result.getStatus() == 0) {
                show.accept(result.getData());
            }
        }, throwable -> LogUtil.error("DtkSearchPresenter-->" + throwable));
    }

    @Override
    public void loadData() {
        // The two requests run independently and may finish in either order; each one only touches
        // its own section.
        load(api.getSearchWords(args("search/hot", "")), words -> showTags(view.getFlowlayoutSearchHot(), view.getLinearHotList(), words));
        load(api.getSearchWords(args("search/category", "")), words -> showTags(view.getFlowlayoutSearchCategory(), view.getLinearCategoryList(), words));
    }

    private void showTags(TagFlowLayout flow, View list, List<Goods_Search_Hot_New> words) {
        // An empty list hides the whole section instead of showing an empty flow layout.
        list.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        // Each call sets a new adapter, which replaces all earlier tags, for example when history
        // is refreshed after it is cleared.
        flow.setAdapter(new TagAdapter<Goods_Search_Hot_New>(words) {
            @Override
            public View getView(FlowLayout parent, int position, Goods_Search_Hot_New word) {
                TextView tag = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, parent, false);
                tag.setText(word.getName());
                return tag;
            }
        });
        // The listener captures this words list, so it is replaced together with the adapter on
        // every call; returning true marks the click as handled.
        flow.setOnTagClickListener((tag, position, parent) -> {
            searchKeyword(words.get(position));
            return true;
        });
    }

    @Override
    public void initSearchViews() {
        bindSearchBox(view.getEditSearchKeyword(), view.getLinearRightIconSearch());
        // After clearing, history is read back through refreshData, which hides the history
        // section if it comes back empty.
        view.getLinearClearHistory().setOnClickListener(v -> {
            AppPrefs.clearSearchHistory();
            refreshData();
        });
        // Related words are plain strings; a tapped one is wrapped by word() into an act-1 word
        // and searched like typed text.
        final ArrayAdapter<String> related = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        ListView list = view.getListRelativeSearchWord();
        list.setAdapter(related);
        list.setOnItemClickListener((parent, item, position, id) -> searchKeyword(word(related.getItem(position))));
        view.getEditSearchKeyword().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String key = s.toString().trim();
                // Input that is only whitespace counts as empty: the related panel hides and no
                // request is sent.
                view.getLayoutSearchWordRelative().setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
                // Old suggestions are cleared on every change, so results for an earlier key do
                // not stay in the list.
                related.clear();
                if (!key.isEmpty()) {
                    load(api.getSearchSuggest(args("search/suggest", key)), data -> {
                        // Replies can arrive out of order, so a reply is used only if its key
                        // still matches the box. For example, after typing "ab" and then "abc", a
                        // late reply for "ab" is dropped.
                        if (key.equals(view.getEditSearchKeyword().getText().toString().trim())) {
                            // The suggestion data is a map whose "list" entry holds the words.
                            related.addAll(data.get("list"));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void refreshData() {
        // History is stored as names only, so each entry becomes a new act-1 word with that name.
        List<Goods_Search_Hot_New> history = new ArrayList<>();
        for (String name : AppPrefs.getSearchHistory()) {
            history.add(word(name));
        }
        showTags(view.getFlowlayoutSearchHistory(), view.getLinearHistoryList(), history);
    }
}
