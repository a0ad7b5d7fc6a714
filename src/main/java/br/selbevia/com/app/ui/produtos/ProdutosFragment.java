/*
 * Runs a product search for the query in the fragment's arguments and shows the results in one
 * RecyclerView. The list holds either flat products or grouped products, depending on the "type"
 * the server reports. getProdutos requests the current page, and setProdutos parses the reply,
 * appends it to the matching list and picks showProdutos, showProdutosGroup or showSuggestions.
 * Once results are shown, the scroll listener calls loadData, which asks for further pages while
 * the totals allow. The fields page, order, type and the two lists are shared by these steps, and
 * a sort choice from the menu resets them and starts again from page one.
 */
package br.selbevia.com.app.ui.produtos;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.selbevia.com.app.R;
import br.selbevia.com.app.adapters.ProdutosAdapter;
import br.selbevia.com.app.adapters.ProdutosGroupAdapter;
import br.selbevia.com.app.data.api.ApiInterface;
import br.selbevia.com.app.data.api.RestClient;
import br.selbevia.com.app.data.api.responses.ProdutosGroupResponse;
import br.selbevia.com.app.data.api.responses.ProdutosResponse;
import br.selbevia.com.app.data.entity.Produto;
import br.selbevia.com.app.data.entity.ProdutoGroup;
import br.selbevia.com.app.data.entity.Suggestion;
import br.selbevia.com.app.ui.BaseActivity;
import br.selbevia.com.app.ui.MyFragment;
import br.selbevia.com.app.ui.produtosgroup.ProdutosGroupDetalheActivity;
import br.selbevia.com.app.utils.L;
import br.selbevia.com.app.utils.Lnp;
import br.selbevia.com.app.utils.Utils;
import br.selbevia.com.app.views.DividerItemListDecoration;
import br.selbevia.com.app.views.EndlessRecyclerOnScrollListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the grouped adapter's click listener so that a tapped group row opens its detail
 * screen through onClickItem.
 */
public class ProdutosFragment extends MyFragment implements ProdutosGroupAdapter.ClickListener {

    private static final String TAG = "ProdutosFragment";
    /**
     * Service used for every search request this fragment makes, including the first page, later
     * pages and re-sorted pages.
     */
    final ApiInterface restClient = RestClient.createService(ApiInterface.class);
    private View rootView;
    private RecyclerView.OnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * Read once from the arguments and sent with every request, and also shown as the action bar
     * title.
     */
    private String query;
    private ProgressBar mProgressBar;
    private RecyclerView produtosRecyclerView;
    private ProdutosAdapter produtosAdapter;
    private ProdutosGroupAdapter produtosGroupAdapter;
    private LinearLayoutManager mLayoutManager;
    private Menu mMenu;
    private TextView lblOutrosProdutos, lblNenhumResultado;
    private LinearLayout lytSuggestions;
    private Suggestion suggestions;
    /**
     * Stays 0.0 until onViewCreated reads the real rate, which is why both adapters get setDolar
     * after they are built.
     */
    private double cotacaoDolar;
    /**
     * Set from each reply and read by loadData as the stop condition for paging.
     */
    private int totalFound;
    private double totalPages;
    private LinearLayout mLayoutProgressBarBottom;
    private ArrayList<Produto> produtosList = new ArrayList<>();
    private List<ProdutoGroup> produtosGroupList = new ArrayList<>();
    /**
     * Next page to request: 1 before the first reply, then currentPage + 1 after each reply, and
     * back to 1 when the sort changes.
     */
    private int page = 1;
    /**
     * Sort code sent to the server, from 1 to 5 as chosen in onOptionsItemSelected.
     */
    private int order = 1;
    /**
     * Starts empty unless the arguments carry "BUSCA_TIPO", and is overwritten by the type of each
     * reply, so later pages ask for the same kind of result.
     */
    private String type = "";
    /**
     * Page size sent with each request; with 75 matches this gives pages of 30, 30 and 15.
     */
    private int ITEMS_WEBSERVICE = 30;

    /**
     * Stores only the query; with no "BUSCA_TIPO" the first request sends an empty type and the
     * server's reply decides between flat and grouped results.
     */
    public static ProdutosFragment newInstance(String query) {
        ProdutosFragment produtosFragment = new ProdutosFragment();
        Bundle args = new Bundle();
        args.putString("BUSCA", query);
        produtosFragment.setArguments(args);
        return produtosFragment;
    }

    public static Fragment newInstance(String busca, String tipo) {
        ProdutosFragment produtosFragment = new ProdutosFragment();
        Bundle args = new Bundle();
        args.putString("BUSCA", busca);
        args.putString("BUSCA_TIPO", tipo);
        produtosFragment.setArguments(args);
        return produtosFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created through one of the
        // newInstance methods.
        query = getArguments().getString("BUSCA");
        if (getArguments().getString("BUSCA_TIPO") != null) {
            type = getArguments().getString("BUSCA_TIPO");
            L.d("lnp", "333333" + type);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_produtos, container, false);

        // Makes onCreateOptionsMenu run, which stores mMenu for showOption and hideOption; the
        // title cast below requires the host activity to be a BaseActivity.
        setHasOptionsMenu(true);

        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(query);

        setViews();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setViews has already built both adapters with a rate of 0.0, so the rate read here is
        // pushed into each of them before the first request goes out.
        cotacaoDolar = Lnp.getDolar(getActivity());
        produtosAdapter.setDolar(cotacaoDolar);
        produtosGroupAdapter.setDolar(cotacaoDolar);
        getProdutos();
    }

    private void setViews() {
        mProgressBar = rootView.findViewById(R.id.progress_bar);

        mLayoutProgressBarBottom = rootView.findViewById(R.id.lyt_progress_bar);

        lblOutrosProdutos = rootView.findViewById(R.id.outros_resultados);
        // This link is shown only after the first grouped page; it opens a new ProdutosActivity
        // for the same query with the type forced to "produto".
        lblOutrosProdutos.setOnClickListener(v -> {
            Intent i = new Intent(getActivity(), ProdutosActivity.class);
            Bundle args = new Bundle();
            args.putString("BUSCA", query);
            args.putString("BUSCA_TIPO", "produto");
            i.putExtras(args);
            startActivity(i);
        });
        Utils.underlineText(lblOutrosProdutos);

        lblNenhumResultado = rootView.findViewById(R.id.nenhum_resultado);

        lytSuggestions = rootView.findViewById(R.id.lyt_suggestions);

        mLayoutManager = new LinearLayoutManager(getActivity());
        produtosAdapter = new ProdutosAdapter(getActivity(), produtosList, R.layout.row_list_produto, cotacaoDolar);
        produtosGroupAdapter = new ProdutosGroupAdapter(getActivity(), produtosGroupList,
                R.layout.row_list_produto_group, cotacaoDolar);
        produtosGroupAdapter.setClickListener(this);
        produtosRecyclerView = rootView.findViewById(R.id.produtos_list);
        produtosRecyclerView.setHasFixedSize(true);
        produtosRecyclerView.setLayoutManager(mLayoutManager);
        produtosRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The grouped adapter is attached first; showProdutos swaps in the flat adapter when the
        // server answers with "produto" results.
        produtosRecyclerView.setAdapter(produtosGroupAdapter);
        DividerItemListDecoration mDividerItemDecoration = new DividerItemListDecoration(
                getActivity(),
                LinearLayoutManager.VERTICAL
        );
        produtosRecyclerView.addItemDecoration(mDividerItemDecoration);
        // The listener is not attached here; showProdutos and showProdutosGroup add it once
        // results exist, so no further page is requested before page 1 has arrived.
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                L.d(TAG, "current_page " + currentPage);
                loadData(currentPage);
            }
        };

        // The full-screen spinner stays up and the list stays hidden until the first reply, or
        // until an error, is handled.
        mProgressBar.setVisibility(View.VISIBLE);
        produtosRecyclerView.setVisibility(View.GONE);
    }

    private void getProdutos() {
        // Sends the page, order and type fields as they are at call time, together with the fixed
        // string "categoria,marca"; the request runs on a new thread and its result is delivered
        // on the main thread.
        Observable<List<JsonObject>> observable = restClient.getProdutos(query, page, order, ITEMS_WEBSERVICE, "categoria,marca", type);
        getCompositeDisposable().add(observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lista -> {
                    // Only the first element of the response is read. An empty list throws here,
                    // and RxJava hands that to the error consumer, which stops the spinners and
                    // says so.
                    JsonObject produto = lista.get(0);
                    // The reply may arrive after the fragment is detached, so views and getString
                    // are touched only while it is still added.
                    if (isAdded()) {
                        setProdutos(produto);
                    }
                }, e -> {
                    // Hides both the full-screen spinner and the bottom bar, so a failed first
                    // load and a failed later page each end their loading state.
                    e.printStackTrace();
                    mProgressBar.setVisibility(View.GONE);
                    mLayoutProgressBarBottom.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), R.string.generic_error, Toast.LENGTH_LONG).show();
                }));
    }

    private void setProdutos(JsonObject produto) {
        Gson gson = new Gson();
        int currentPage;
        // The reply's "type" member decides the parse: "produto" is read as a flat
        // ProdutosResponse, and any other value is read as a grouped ProdutosGroupResponse.
        if (produto.get("type").getAsString().equals("produto")) {
            ProdutosResponse produtosResponse = gson.fromJson(produto, ProdutosResponse.class);
            totalFound = Integer.valueOf(produtosResponse.getTotalFound());
            totalPages = Integer.valueOf(produtosResponse.getTotalPages());
            currentPage = Integer.valueOf(produtosResponse.getPage());
            type = produtosResponse.getType();

            // Matches are appended rather than replaced, so the list grows page by page and the
            // adapter is handed the whole list each time.
            produtosList.addAll(produtosResponse.getMatches());
            if (totalFound > 0) {
                showProdutos(produtosList);
            } else {
                // With zero matches the reply's "suggestions" object is parsed instead and shown
                // as grouped rows.
                suggestions = gson.fromJson(produto.get("suggestions"), Suggestion.class);
                showSuggestions(suggestions);
            }
        } else {
            ProdutosGroupResponse produtosGroupResponse = gson.fromJson(produto, ProdutosGroupResponse.class);
            totalFound = Integer.valueOf(produtosGroupResponse.getTotalFound());
            totalPages = produtosGroupResponse.getTotalPages().intValue();
            type = produtosGroupResponse.getType();
            currentPage = Integer.valueOf(produtosGroupResponse.getPage());

            produtosGroupList.addAll(produtosGroupResponse.getMatches());
            showProdutosGroup(produtosGroupList);

            // The link to other results is set up only once, on the first grouped page.
            if (currentPage == 1) {
                lblOutrosProdutos.setText(getString(R.string.outros_resultados) + " " + query);
                lblOutrosProdutos.setVisibility(View.VISIBLE);
            }
        }

        mLayoutProgressBarBottom.setVisibility(View.GONE);
        // For example, a reply for page 2 sets page to 3, the page that the next loadData will
        // fetch.
        page = currentPage + 1;

    }

    private void loadData(int currentPage) {

        L.d(TAG, "totalPages - " + totalPages + " -- currentPage - " + currentPage);

        // currentPage comes from the scroll listener and only gates the request, while getProdutos
        // fetches the page field. Example: with totalFound 75 and totalPages 3, after page 1 the
        // flat list holds 30 (less than 75) and the grouped list holds 0, so another page is asked
        // for. After page 3 the flat list holds 75 and the check fails, which stops paging.
        if (totalPages >= currentPage && (totalFound > produtosGroupList.size() && totalFound > produtosList.size())) {
            startLoadMoreAnimation();
            getProdutos();
        }
    }

    private void showSuggestions(Suggestion suggestions) {

        // The suggestions reuse the grouped list and adapter; the suggestions block appears only
        // when there is at least one suggestion, but the no-result label is shown in every case.
        if ((suggestions.getProdutos() != null) && (suggestions.getProdutos().size() > 0)) {
            if (produtosGroupList == null) {
                produtosGroupList = new ArrayList<>();
            }
            produtosGroupList.addAll(suggestions.getProdutos());
            showProdutosGroup(produtosGroupList);
            lytSuggestions.setVisibility(View.VISIBLE);
        }
        mLayoutProgressBarBottom.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        lblNenhumResultado.setVisibility(View.VISIBLE);
    }

    private void showProdutosGroup(List<ProdutoGroup> produtos) {

        L.d(TAG, "produtosgrouplistcount = " + produtos.size() + " -- " + produtosGroupList.size());

        // The adapter gets the whole accumulated list, and swapAdapter switches the RecyclerView
        // to the grouped adapter in case the flat one was attached.
        produtosGroupAdapter.setItems(produtos);

        produtosRecyclerView.swapAdapter(produtosGroupAdapter, false);
        produtosRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        mProgressBar.setVisibility(View.GONE);
        produtosRecyclerView.setVisibility(View.VISIBLE);
        // The mais_acessados sort item is offered only for grouped results; showProdutos hides it
        // for flat ones.
        showOption(R.id.mais_acessados);
    }

    private void showProdutos(List<Produto> produtos) {

        L.d(TAG, "produtoslistcount = " + produtos.size() + " -- " + produtosList.size());

        // Mirrors showProdutosGroup for flat results, with the flat adapter swapped in.
        produtosAdapter.setItens(produtos);

        produtosRecyclerView.swapAdapter(produtosAdapter, false);
        produtosRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        mProgressBar.setVisibility(View.GONE);
        produtosRecyclerView.setVisibility(View.VISIBLE);
        hideOption(R.id.mais_acessados);
    }

    private void hideOption(int id) {
        // mMenu is null until onCreateOptionsMenu has run, so a reply that arrives before then
        // leaves the item as the menu was inflated.
        if (mMenu != null) {
            MenuItem item = mMenu.findItem(id);
            item.setVisible(false);
        }
    }

    private void showOption(int id) {
        if (mMenu != null) {
            MenuItem item = mMenu.findItem(id);
            item.setVisible(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_produtos, menu);
        mMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The new listener takes the place of the old one before the switch runs; selectOption
        // removes all listeners, and the next showProdutos or showProdutosGroup attaches this new
        // one.
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                L.d(TAG, "current_page " + currentPage);
                loadData(currentPage);
            }
        };
        // The five sort items map, in the order listed, to the order codes 1 to 5 sent to the
        // server; other items only reach super.
        switch (item.getItemId()) {
            case R.id.mais_acessados:
                selectOption(1);
                break;
            case R.id.menor_preco:
                selectOption(2);
                break;
            case R.id.maior_preco:
                selectOption(3);
                break;
            case R.id.nome_az:
                selectOption(4);
                break;
            case R.id.nome_za:
                selectOption(5);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void selectOption(int option) {
        // Puts the screen back into its first-load state: the full-screen spinner is shown while
        // the list and the bottom bar are hidden.
        mLayoutProgressBarBottom.setVisibility(View.GONE);
        produtosRecyclerView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);

        order = option;
        // A new order starts from the first page, and the lists for the current type (and the
        // suggestions a product search put in the grouped list) are emptied, so old and new
        // results don't mix. The listeners of the old order go, so one page is asked for once.
        page = 1;
        produtosRecyclerView.clearOnScrollListeners();
        // Which lists are cleared depends on the type from the last reply; with any other value,
        // such as the initial empty type when no reply has arrived yet, neither list is cleared.
        if (type.equals("produto")) {
            produtosAdapter.clear();
            produtosList.clear();
            produtosGroupAdapter.clear();
        } else if (type.equals("produtoGroup")) {
            produtosGroupAdapter.clear();
            produtosGroupList.clear();
        }
        getProdutos();
    }

    private void startLoadMoreAnimation() {
        mLayoutProgressBarBottom.setVisibility(View.VISIBLE);
        // Converts 56 dp to pixels; at density 2.0 this is 112 px, so the bar starts 112 px below
        // its place and slides up to 0 over 300 ms.
        int offsetY = (int) (56.0f * Resources.getSystem().getDisplayMetrics().density);
        mLayoutProgressBarBottom.setTranslationY(offsetY);
        mLayoutProgressBarBottom.animate().translationY(0).setDuration(300).setStartDelay(0);
    }

    @Override
    public void onClickItem(View view, int position) {
        // position indexes produtosGroupList, the same list object that setItems gives the grouped
        // adapter, so rows and entries line up.
        startDetails(produtosGroupList.get(position));
    }

    private void startDetails(ProdutoGroup produto) {
        // Passes the group's id and name to the detail screen; the cast below requires the host to
        // be a ProdutosActivity so that it can start the screen with the slide-left animation.
        Intent i = new Intent(getActivity(), ProdutosGroupDetalheActivity.class);
        Bundle args = new Bundle();
        args.putInt("PRODUTO_ID", produto.getId());
        args.putString("PRODUTO_NOME", produto.getNome());
        i.putExtras(args);
        ((ProdutosActivity) getActivity()).startActivity(i, BaseActivity.ActivityAnimation.SLIDE_LEFT);
    }
}
