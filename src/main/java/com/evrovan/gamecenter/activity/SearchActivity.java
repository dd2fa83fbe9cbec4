/*
 * Runs a search screen in which one FrameLayout container shows exactly one panel at a time: hot
 * words, typed-ahead suggestions, a loading state, a result list or a no-result view, with
 * viewType recording which one is current. onCreate fills the default hot words from resources,
 * binds views and listeners, then shows the loading state and starts HotWordsCallback. Typing
 * leads to showSuggestions, which debounces updates through handler message 1111. search()
 * URL-encodes the text, and performSearch resets the adapter and page before starting a
 * SearchTask; footer clicks request further pages. Lifecycle callbacks report page time, and
 * onDestroy detaches the HotWordController listener and stops adapter refreshing.
 */
package com.evrovan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.f;
import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.GuessListAdapter;
import com.evrovan.gamecenter.adapter.HotGridAdapter;
import com.evrovan.gamecenter.bean.AppInfo;
import com.evrovan.gamecenter.bean.GuessList;
import com.evrovan.gamecenter.bean.RecommendInfo;
import com.evrovan.gamecenter.request.HotConnector;
import com.evrovan.gamecenter.slideexpandablelistview.ActionAdapterWrapper;
import com.evrovan.gamecenter.slideexpandablelistview.ActionSlideExpandableListView;
import com.evrovan.gamecenter.slideexpandablelistview.ExpandAdapterWrapper;
import com.evrovan.gamecenter.slideexpandablelistview.FooterClickListener;
import com.evrovan.gamecenter.slideexpandablelistview.ItemActionListener;
import com.evrovan.gamecenter.stats.GuessListNames;
import com.evrovan.gamecenter.stats.SearchNames;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.DensityUtil;
import com.evrovan.gamecenter.util.HotWordController;
import com.evrovan.gamecenter.util.Logger;
import com.evrovan.gamecenter.view.AppListLayout;
import com.evrovan.gamecenter.view.autocomplete.SuggestionAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity implements ItemActionListener,
        FooterClickListener {

    /**
     * Set by every show* method; restoreHotWordView, showSuggestions and onKeyDown read it to
     * decide whether a panel switch is needed.
     */
    private SearchViewType viewType;
    public EditText searchEdit;
    
    TextView resultTitleText;
    ActionSlideExpandableListView resultListView;
    GridView nullResultGrid;

    private ImageView clearButton;
    private FrameLayout contentContainer;
    private ImageView searchButton;
    private ImageView backButton;

    private View hotWordView;
    private GridView guessGrid;
    List<String> hotWords;
    private HotWordsAdapter hotWordsAdapter;

    HotGridAdapter suggestAdapter;
    private GridView suggestGrid;

    private HotGridAdapter hotGridAdapter;

    GuessListAdapter guessAdapter;
    List<AppInfo> resultList;

    /**
     * Page used by onFooterClick; performSearch resets it to 1 and hasMoreResults multiplies it by
     * the page size of 20.
     */
    int pageNo = 1;
    int totalCount;

    /**
     * Stamped in onResume so onPause can report the visible time in milliseconds.
     */
    private long resumeTime;

    private View resultView;

    /**
     * Created in bindViews; its content view is the panel shown while a request is loading, and
     * its retry listener is bound in bindListeners.
     */
    AppListLayout stateLayout;

    /**
     * Unlike showHotWordView, this reuses the existing hot-word panel without rebuilding its
     * adapters, and does nothing if that panel was never inflated.
     */
    final void showHotWordsLayout() {
        if (hotWordView != null) {
            viewType = SearchViewType.SEARCH_HOT_WORD;
            contentContainer.removeAllViews();
            removeFromParent(hotWordView);
            contentContainer.addView(hotWordView);
        }
    }

    /**
     * Unwraps three layers: HeaderViewListAdapter (there because getResultView adds a header),
     * ActionAdapterWrapper, then ExpandAdapterWrapper. It assumes getResultView has already run,
     * and the casts fail if the list's adapter is wrapped any other way.
     */
    private GuessListAdapter getResultAdapter() {
        HeaderViewListAdapter outterAdapter = (HeaderViewListAdapter) resultListView
                .getAdapter();
        ActionAdapterWrapper actionAdapter = (ActionAdapterWrapper) outterAdapter
                .getWrappedAdapter();
        ExpandAdapterWrapper expandAdapter = actionAdapter
                .getWrappedAdapter();

        return (GuessListAdapter) expandAdapter.getWrappedAdapter();
    }

    /**
     * position selects the result row and subPosition (0 to 2) selects one of that row's related
     * items, whose package name and docid are passed to the detail screen.
     */
    private void openRelatedGame(int position, int subPosition) {
        GuessListAdapter adapter = getResultAdapter();
        GuessList.GuessItem item = (GuessList.GuessItem) adapter.getItemAt(position);
        RecommendInfo info = item.getRelativeItems().get(subPosition);

        Intent intent = new Intent(this, GameDetailActivity.class);
        intent.putExtra("from", GuessListNames.simpleName);
        intent.putExtra("package_name", info.pkgname);
        intent.putExtra("docid", info.docid);
        startActivity(intent);
        AppHelper.applyForwardTransition(this);
        StatsReporter.reportClick(GuessListNames.simpleName,
                "relate_game", "", "");
    }

    @Override
    public void onItemAction(View parent, View view, int position) {
        // The three guess layouts map to related-item indices 0, 1 and 2; clicks on any other view
        // id are ignored.
        switch (view.getId()) {
        case R.id.layout_guess1:// relate apk information
            openRelatedGame(position, 0);
            break;
        case R.id.layout_guess2:
            openRelatedGame(position, 1);
            break;
        case R.id.layout_guess3:
            openRelatedGame(position, 2);
            break;

        }
    }


    /**
     * A view can have only one parent, so it is detached before being added to the container. Note
     * that every child of the old parent is removed, not just this view.
     */
    private void removeFromParent(View parent) {
        ViewGroup viewGroup = (ViewGroup) parent.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
    }

    /**
     * Order matters: the loading panel goes up, then the adapter and page are reset, so results
     * from the new request land in an empty list. When called from search(), the text reported to
     * stats is already URL-encoded.
     */
    final void performSearch(String text, int page) {
        showResultLoading();
        stateLayout.showLoading();

        resetResultAdapter();
        resetPage();

        requestSearch(text, page);

        StatsReporter.reportClick(SearchNames.simpleName, "search", "", text);
    }

    /**
     * The hot-word panel is shown first because showHotWordView creates a new hotWordsAdapter; the
     * list is then refilled and that adapter notified. A null array keeps the current words.
     */
    final void setHotWords(String[] words) {
        showHotWordView();
        if (words != null) {
            hotWords.clear();
            for (int i = 0; i < words.length; i++) {
                hotWords.add(words[i]);
            }
            hotWordsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the delayed message 1111 that showSuggestions posts.
     */
    private Handler handler = new SearchHandler(this);

    private SearchCallbackAdapter hotWordListener;

    private View nullResultView;
    private Button goWapButton;
    private TextView nullResultText;
    private ImageView nullResultIcon;

    /**
     * The layout is inflated only once, but children are looked up and listeners rebound on every
     * call, so the go-wap button always carries the latest search text.
     */
    private View createNullResultView(boolean hasGoWap, String text) {
        if (nullResultView == null) {
            nullResultView = View.inflate(getApplicationContext(),
                    R.layout.fram_gamesearch_nullresult, null);
        }
        nullResultGrid = (GridView) nullResultView
                .findViewById(R.id.search_nullresult_hotgv);
        goWapButton = (Button) nullResultView.findViewById(R.id.search_nullresult_gowapbtn);
        nullResultText = (TextView) nullResultView.findViewById(R.id.search_nullresult_tv);
        nullResultIcon = (ImageView) nullResultView.findViewById(R.id.search_nullresult_iconiv);
        
        nullResultGrid
                .setOnItemClickListener(new SearchAppItemClickListener(this));
        goWapButton.setOnClickListener(new SearchUrlClickListener(this, text));
        if(hasGoWap){
            showGoWapHint();
        }else{
            showNoResultHint();
        }
        return nullResultView;

    }

    /**
     * resultListView is null until the result panel is first built, so the footer state is set
     * only once that list exists.
     */
    private void requestSearch(String text, int page) {
        new SearchTask(this, this, text, page).execute();
        if (resultListView != null) {
            resultListView.setFooterState(3);
        }

    }

    /**
     * Runs first in onCreate so hotWords is non-null before setHotWords clears and refills it.
     */
    private void loadHotWords() {
        hotWords = new ArrayList<String>();
        String[] strs = getResources().getStringArray(R.array.search_hot_words);
        for (int i = 0; i < strs.length; i++) {
            hotWords.add(strs[i]);
        }

    }

    /**
     * Needs bindViews to have run, because every field used here is assigned there. Focus is
     * cleared at the end so the keyboard is not up when the screen opens.
     */
    private void bindListeners() {
        searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        searchEdit.setOnKeyListener(new SearchKeyListener(this));

        clearButton.setOnClickListener(new ClearSearchTextListener(this));

        contentContainer.setOnClickListener(new SearchButtonListener(this));

        clearSearchFocus();
        bindHotWordController();

        stateLayout.setRetryListener(new SearchRetryClickListener(this));

        searchButton.setOnClickListener(new SearchConfirmClickListener(this));
        
        backButton.setOnClickListener(new CloseActivityClickListener(this));
    }

    private void bindViews() {
        stateLayout = new AppListLayout(this.getApplicationContext());

        backButton = (ImageView) findViewById(R.id.title_backiv);
        searchEdit = (EditText) findViewById(R.id.search_tab_searchedt);
        clearButton = (ImageView) findViewById(R.id.search_cleariv);
        contentContainer = (FrameLayout) findViewById(R.id.search_tab_contentfl);
        searchButton = (ImageView) findViewById(R.id.start_search);

        addSearchTextWatcher();
    }

    private void addSearchTextWatcher() {
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    final void clearSearchFocus() {
        searchEdit.clearFocus();
        hideSoftInput(searchEdit);
    }

    /**
     * Returns the field text URL-encoded as UTF-8; for example, "a b" becomes "a+b". If encoding
     * throws, the unencoded text is returned.
     */
    final String getSearchText() {

        String str = null;
        if (searchEdit != null) {
            str = searchEdit.getText().toString();
        }
        try {
            str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * viewType becomes SEARCH_RESULT_EMPTY while the state layout shows loading.
     */
    private void showResultLoading() {
        viewType = SearchViewType.SEARCH_RESULT_EMPTY;
        contentContainer.removeAllViews();

        View v = stateLayout.getContentView();

        removeFromParent(v);
        contentContainer.addView(v);
    }

    /**
     * Acts only after getResultView has created guessAdapter. It swaps in a fresh adapter with the
     * same display flags (5, 3, 4) and scrolls to the first row after the headers, then resets the
     * list.
     */
    private void resetResultAdapter() {
        if (guessAdapter != null) {
            guessAdapter.refresh();
            guessAdapter = new GuessListAdapter(SearchActivity.this,
                    resultListView, SearchActivity.class.getSimpleName());
            guessAdapter.addDisplayFlag(5);
            guessAdapter.addDisplayFlag(3);
            guessAdapter.addDisplayFlag(4);
            resultListView.setAdapter(guessAdapter, 1);
            resultListView.setExpandListener(guessAdapter);
            resultListView.setSelection(resultListView.getHeaderCount());
        }
        if (resultListView != null) {
            resultListView.reset();
        }
    }

    private void resetPage() {
        pageNo = 1;
    }

    /**
     * Asks for the first page of 4 hot games, which fills the grid on the no-result panel.
     */
    private void fetchHotGames() {
        HotConnector connector = new HotGamesRequest(this, this);
        connector.setPageNo(1);
        connector.setPageSize(4);
        connector.execute();
    }

    /**
     * No-result variant: the go-wap button is hidden.
     */
    private void showNoResultHint() {
        nullResultText.setText(getResources().getString(R.string.resultnull));
        goWapButton.setVisibility(View.GONE);
        nullResultIcon.setImageResource(R.drawable.search_noresult);
    }

    /**
     * Go-wap variant: the button is visible and opens the text bound in createNullResultView.
     */
    private void showGoWapHint() {
        nullResultText.setText(getResources().getString(R.string.gowaptv));
        goWapButton.setVisibility(View.VISIBLE);
        nullResultIcon.setImageResource(R.drawable.gowap);
    }

    /**
     * The result panel is built lazily, so the first call creates resultListView and guessAdapter.
     */
    final void showSearchResult() {
        viewType = SearchViewType.SEARCH_RESULT;
        contentContainer.removeAllViews();

        View rstView = getResultView();
        removeFromParent(rstView);
        contentContainer.addView(rstView);
    }

    private View suggestionView;

    private void showSuggestion() {
        viewType = SearchViewType.SEARCH_SUGGESTION;
        contentContainer.removeAllViews();

        View suggestionV = getSuggestionView();
        removeFromParent(suggestionV);
        contentContainer.addView(suggestionV);
    }

    /**
     * Inflated once and cached; later calls return the same view.
     */
    private View getSuggestionView() {
        if (suggestionView == null) {
            suggestionView = View.inflate(getApplicationContext(),
                    R.layout.fram_gamesearch_suggestion, null);
        }
        return suggestionView;
    }

    /**
     * Returns null until showSuggestions has attached an adapter to the list.
     */
    final SuggestionAdapter getSuggestionAdapter() {
        ListView listView = (ListView) getSuggestionView().findViewById(
                R.id.search_suggestion_listview);
        return (SuggestionAdapter) listView.getAdapter();
    }

    /**
     * On the first call this builds the list, a header TextView at 12sp with 12dp side margins and
     * 16dp vertical margins, the item-action and loading listeners, and a GuessListAdapter. Later
     * calls return the cached view. Until then resultListView and guessAdapter stay null, which is
     * why other methods check them.
     */
    private View getResultView() {
        if (resultView == null) {
            resultView = View.inflate(getApplicationContext(),
                    R.layout.fram_gamesearch_result, null);

            // add a title header view for search result
            resultTitleText = new TextView(this);
            resultTitleText.setTextColor(getResources().getColor(
                    R.color.gift_content_detail_text_color));
            resultTitleText.setTextSize(DensityUtil.spToPx(
                    getApplicationContext(), 12.0F));
            RelativeLayout layout = new RelativeLayout(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtil.dpToPx(
                    getApplicationContext(), 12.0F);
            layoutParams.rightMargin = DensityUtil.dpToPx(
                    getApplicationContext(), 12.0F);
            layoutParams.topMargin = DensityUtil.dpToPx(
                    getApplicationContext(), 16.0F);
            layoutParams.bottomMargin = DensityUtil.dpToPx(
                    getApplicationContext(), 16.0F);
            layout.addView(resultTitleText, layoutParams);

            resultListView = (ActionSlideExpandableListView) resultView
                    .findViewById(R.id.search_result_lv);
            resultListView.setHeaderDividersEnabled(true);
            resultListView.setItemActionListener(this, R.id.layout_guess1,
                    R.id.layout_guess2, R.id.layout_guess3);
            resultListView.setLoadingListener(this);

            guessAdapter = new GuessListAdapter(SearchActivity.this,
                    resultListView, SearchActivity.class.getSimpleName());
            guessAdapter.addDisplayFlag(5);
            guessAdapter.addDisplayFlag(3);
            guessAdapter.addDisplayFlag(4);

            resultListView
                    .setAdapter(
                            guessAdapter,
                            1);
            resultListView.addHeaderView(layout);

            resultListView.setExpandListener(guessAdapter);

        }

        return resultView;
    }

    /**
     * Called at the end of onCreate; the loading panel stays up until HotWordsCallback moves the
     * screen on.
     */
    private void startInitialLoad() {
        showResultLoading();
        stateLayout.showLoading();

        new HotWordsCallback(this, this).execute();
    }

    /**
     * Hot games are fetched every time this panel is shown, so the grid is refreshed on each empty
     * search.
     */
    protected void showNullResult(boolean hasGoWap,String text) {
        viewType = SearchViewType.SEARCH_RESULT_NULL;
        contentContainer.removeAllViews();

        View nullView = createNullResultView(hasGoWap, text);
        fetchHotGames();

        removeFromParent(nullView);
        contentContainer.addView(nullView);
    }

    /**
     * Rebuilds the hot-word adapters on every call through getHotWordView.
     */
    final void showHotWordView() {
        viewType = SearchViewType.SEARCH_HOT_WORD;
        contentContainer.removeAllViews();

        View hotV = getHotWordView();
        removeFromParent(hotV);
        contentContainer.addView(hotV);
    }

    /**
     * The layout is inflated once, but each call creates a new HotWordsAdapter and HotGridAdapter.
     * The previous grid adapter's auto-refresh is stopped before it is replaced, so only one keeps
     * refreshing.
     */
    private View getHotWordView() {
        if (hotWordView == null) {
            hotWordView = View.inflate(getApplicationContext(),
                    R.layout.fram_gamesearch_hotword, null);
            guessGrid = (GridView) hotWordView
                    .findViewById(R.id.search_tab_guessgv);

            suggestGrid = (GridView) hotWordView
                    .findViewById(R.id.search_hotword_suggestgv);
        }
        guessGrid.setOnItemClickListener(new SearchKeywordItemClickListener(
                SearchActivity.this));
        hotWordsAdapter = new HotWordsAdapter(this);

        guessGrid.setAdapter(hotWordsAdapter);
        if (hotGridAdapter != null) {
            hotGridAdapter.stopAutoRefresh();
        }
        hotGridAdapter = new HotGridAdapter(this, new ArrayList<AppInfo>());
        hotGridAdapter.startAutoRefresh();
        suggestGrid.setAdapter(hotGridAdapter);
        suggestGrid.setOnItemClickListener(new SearchAppItemClickListener(this));
        return hotWordView;
    }

    /**
     * Registers with the HotWordController singleton; onDestroy removes this same listener
     * instance.
     */
    private void bindHotWordController() {
        HotWordController extension = HotWordController.getInstance();

        hotWordListener = new SearchCallbackAdapter(this);
        extension.addListener(hotWordListener);
    }

    /**
     * Does nothing if the hot-word panel is already showing. Otherwise it switches back only when
     * the field is empty, resetting the result adapter and reusing the existing hot-word panel.
     */
    final void restoreHotWordView() {
        if (searchEdit != null) {
            if (viewType == SearchViewType.SEARCH_HOT_WORD) {
                Logger.logVerbose("game", "hot word do nothing");
                return;
            } else {
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {

                    Logger.logVerbose("game", "set hot visiable");
                    resetResultAdapter();
                    showHotWordsLayout();
                }
            }

        }
    }

    /**
     * Clears focus as well as hiding the keyboard for the edit's window.
     */
    public void hideSoftInput(EditText edit) {
        edit.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    protected void startSearch() {
        search(true);
    }

    protected void updateClearButton(String text) {
        if (!TextUtils.isEmpty(text.toString())) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * When visible is true and the text is empty, the current visibility is left unchanged.
     */
    protected void updateClearButtonVisibility(String text, boolean visible) {
        if (!visible) {
            clearButton.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(text)) {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    protected void showEmptyResult() {
        showNullResult(false,"");

    }

    /**
     * Two checks: the raw text must be non-empty, then the encoded text too. With doSearch false,
     * only the keyboard and focus are cleared. Each failing check shows its own toast.
     */
    protected void search(boolean doSearch) {
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            hideSoftInput(searchEdit);
            String text = getSearchText();
            if (!TextUtils.isEmpty(text)) {
                if (doSearch) {
                    performSearch(text, 1);
                }
                clearSearchFocus();
            } else {
                Toast.makeText(this, "关键词为空", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For example, pageNo 2 and totalCount 45 gives 40 < 45, so more results remain; with
     * totalCount 40 it is false.
     */
    protected boolean hasMoreResults() {
        return pageNo * 20 < totalCount;
    }

    /**
     * Re-reads and encodes the field text and requests the current pageNo.
     */
    @Override
    public void onFooterClick() {
        requestSearch(getSearchText(), pageNo);
    }

    /**
     * The panel switches only when not already showing suggestions, so suggestionView has been
     * inflated by the time it is used. The adapter is created once. Each call cancels the pending
     * message 1111 and posts a new one 300 ms later, so only the last text typed within that
     * window reaches the handler.
     */
    protected void showSuggestions(String text) {
        if (viewType != SearchViewType.SEARCH_SUGGESTION) {
            showSuggestion();
        }
        ListView listView = (ListView) suggestionView
                .findViewById(R.id.search_suggestion_listview);
        listView.setOnTouchListener(new SearchTouchListener(this));
        if (listView.getAdapter() == null) {
            Logger.logVerbose("TextChanged", "new AutoCompleteAdapter");
            SuggestionAdapter adapter = new SuggestionAdapter(this);
            listView.setAdapter(adapter);
            adapter.setListener(new SearchSuggestionListener(this));
        }

        // debounce suggestion updates while typing
        handler.removeMessages(1111);
        handler.sendMessageDelayed(
                handler.obtainMessage(1111, text),
                300L);
    }

    /**
     * Replaces the default exit animation with trans_pre_out.
     */
    @Override
    public void finish() {
        super.finish();

        this.overridePendingTransition(0, R.anim.trans_pre_out);

    }

    /**
     * The order is required: the hot-word list, then the views, then the listeners that use those
     * views, then the initial load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gamesearch);

        loadHotWords();
        bindViews();
        bindListeners();

        startInitialLoad();
    }

    @Override
    public void onDestroy() {
        // Adapters and the hot-word listener are released before super.onDestroy tears down the
        // activity.
        HotWordController.getInstance().removeListener(hotWordListener);
        if (guessAdapter != null) {
            guessAdapter.unregisterListeners();
        }
        if (hotGridAdapter != null) {
            hotGridAdapter.stopAutoRefresh();
        }
        super.onDestroy();
    }

    /**
     * A first Back press while suggestions are showing returns to the hot-word panel and consumes
     * the key; repeats and any other state fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && viewType == SearchViewType.SEARCH_SUGGESTION) {
            showHotWordView();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        // Reports the time since the matching onResume.
        StatsReporter.reportPageTime(
                (System.currentTimeMillis() - resumeTime), getClass()
                        .getSimpleName());
        super.onPause();
        f.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();

        StatsReporter.reportPage(getClass().getSimpleName());

        f.b(this);
    }

    /**
     * Touches that no child view consumes hide the keyboard.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideSoftInput(searchEdit);

        return super.onTouchEvent(event);
    }
}
