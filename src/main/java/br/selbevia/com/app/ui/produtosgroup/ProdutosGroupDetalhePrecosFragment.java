/*
 * Shows one product group: its name, how many stores carry it, its lowest price in dollars and in
 * reais, its main image, and the list of its products. The group comes either as a parcelable
 * argument or from an API request keyed by the host activity's PRODUTO_ID extra, and both paths
 * end in showProduto. setViews must run before either path, because showProduto writes into the
 * views and the adapter it creates. Tapping the image opens ProdutosGroupImagensActivity with the
 * group's image URLs. Pending requests live in a CompositeDisposable that is cleared in onDestroy.
 */
package br.selbevia.com.app.ui.produtosgroup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.selbevia.com.app.R;
import br.selbevia.com.app.adapters.ProdutosAdapter;
import br.selbevia.com.app.data.api.ApiInterface;
import br.selbevia.com.app.data.api.RestClient;
import br.selbevia.com.app.data.entity.Produto;
import br.selbevia.com.app.data.entity.ProdutoGroup;
import br.selbevia.com.app.utils.L;
import br.selbevia.com.app.utils.Lnp;
import br.selbevia.com.app.utils.Utils;
import br.selbevia.com.app.views.DividerItemListDecoration;
import br.selbevia.com.app.views.PicassoRoundedImage;

import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProdutosGroupDetalhePrecosFragment extends Fragment
{
    private View rootView;

    /**
     * The adapter holds this same list object, so showProduto clears and refills it in place
     * rather than swapping in a new list.
     */
    private ArrayList<Produto> produtosList = new ArrayList<>();

    private ProdutosAdapter produtosAdapter;

    private TextView nome;
    private TextView nrLojas;
    private TextView precoMinUS;
    private TextView precoMinRS;

    private ProgressBar mProgressBar;
    private int id;
    private ProdutoGroup produto;
    private ImageView imagem1;
    private LinearLayout llAll;
    /**
     * The dollar rate, read once per view creation. It converts the dollar minimum price to reais
     * and is also handed to the adapter.
     */
    private double cotacaoDolar;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Only the id and name go into the arguments, so produto stays null and onCreateView takes the
     * request path.
     */
    public static ProdutosGroupDetalhePrecosFragment newInstance(int id, String nome) {
        ProdutosGroupDetalhePrecosFragment produtosFragment = new ProdutosGroupDetalhePrecosFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PRODUTO_ID", id);
        bundle.putString("PRODUTO_NOME", nome);
        produtosFragment.setArguments(bundle);
        return produtosFragment;
    }

    /**
     * The whole group goes into the arguments, so onCreateView shows it at once and no request is
     * made.
     */
    public static Fragment newInstance(ProdutoGroup produto)
    {
        ProdutosGroupDetalhePrecosFragment produtosFragment = new ProdutosGroupDetalhePrecosFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PRODUTO", produto);
        produtosFragment.setArguments(bundle);
        return produtosFragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment instance and its fields survive configuration changes, and onCreate is not
        // called again. A group fetched earlier stays in produto, so the recreated view shows it
        // without a new request.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id, or the whole group, is read from the arguments; a missing key yields 0 or null.
        id = getArguments().getInt("PRODUTO_ID");
        produto = getArguments().getParcelable("PRODUTO");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_produto_detalhe_precos, container, false);

        setHasOptionsMenu(true);

        // This runs before setViews so that the adapter is built with the current rate.
        cotacaoDolar = Lnp.getDolar(getActivity());

        setViews(rootView);

        // A null group means no parcelable argument was given, or nothing has been fetched yet on
        // this retained instance.
        if(produto == null) {
            getProduto();
        }
        else {
            showProduto(produto);
        }

        return rootView;
    }

    private void setViews(View view)
    {
        // setViews is only called with rootView, so lookups through view and through rootView
        // search the same tree.
        mProgressBar = rootView.findViewById(R.id.progress_bar);
        nome = view.findViewById(R.id.produto_nome_txt);
        nrLojas = view.findViewById(R.id.produto_nr_lojas);
        imagem1 = view.findViewById(R.id.produto_imagem);
        precoMinUS = view.findViewById(R.id.produto_preco_us);
        precoMinRS = view.findViewById(R.id.produto_preco_rs);
        RecyclerView recyclerView = rootView.findViewById(R.id.produtos_list);
        llAll = rootView.findViewById(R.id.ll_all);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        produtosAdapter = new ProdutosAdapter(getActivity(), produtosList, R.layout.row_list_produto, cotacaoDolar);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(produtosAdapter);

        recyclerView.addItemDecoration(new DividerItemListDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        imagem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), ProdutosGroupImagensActivity.class);
                Bundle bundle = new Bundle();

                ArrayList<String> imagens = new ArrayList<>();

                // The list always starts with image 1; images 2 and 3 are added only when they are
                // non-empty. For example, with imagem2 "a.jpg" and imagem3 "", the activity gets
                // two URLs.
                imagens.add(produto.getImagem1());
                if(!produto.getImagem2().isEmpty()) {
                    imagens.add(produto.getImagem2());
                }
                if(!produto.getImagem3().isEmpty()) {
                    imagens.add(produto.getImagem3());
                }

                bundle.putStringArrayList("PRODUTO_IMAGENS", imagens);
                bundle.putInt("PRODUTO_ID", produto.getId());
                bundle.putString("PRODUTO_NOME", produto.getNomeCompleto());

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The screen starts in its loading state, and showProduto later reverses both
        // visibilities.
        mProgressBar.setVisibility(View.VISIBLE);
        llAll.setVisibility(View.GONE);
    }

    private void showProduto(ProdutoGroup produto){

        nome.setText(produto.getNomeCompleto());
        nrLojas.setText(" em " + produto.getNrLojas() + " loja(s) a partir de");
        precoMinUS.setText("U$ " + produto.getPrecoMin());
        // The reais price is the dollar minimum times the stored rate. For example, 10 dollars at
        // a rate of 5 gives 50 before Utils.formatPrice formats it.
        precoMinRS.setText("R$ " + Utils.formatPrice(produto.getPrecoMin() * cotacaoDolar));

        // An empty URL skips loading, so the image view keeps its layout default. Otherwise the
        // image is scaled to fit a 280 by 280 box with its aspect ratio kept.
        if(!produto.getImagem1().isEmpty()){

            Picasso.with(getActivity())
                    .load(produto.getImagem1())
                    .resize(280, 280)
                    .centerInside()
                    .transform(new PicassoRoundedImage(20, 0))
                    .into(imagem1);
        }

        // the retained instance keeps the list when the view is recreated
        produtosList.clear();
        produtosList.addAll(produto.getProdutos());
        // The adapter receives the list it already holds, and setItens is the call that refreshes
        // it.
        produtosAdapter.setItens(produtosList);

        mProgressBar.setVisibility(View.GONE);
        llAll.setVisibility(View.VISIBLE);
    }

    private void getProduto()
    {
        ApiInterface apiService =
                RestClient.createService(ApiInterface.class);

        // The id comes from the host activity's intent extras, not from this fragment's arguments.
        // The second argument names the related data to load with the group, including its
        // products.
        Observable<List<ProdutoGroup>> retrofitObservable =   apiService.getProduto(getActivity().getIntent().getExtras().getInt("PRODUTO_ID"), "categoria,marca,produtos,specs.specs_values");

        // The request runs on a new thread and the result is delivered on the main thread, because
        // showProduto touches views.
        compositeDisposable.add(
                retrofitObservable.subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list ->
                        {
                            Log.d("lnp", "dsa" + list.toString());
                            // An empty response makes get(0) throw. The error handler, as for any
                            // failure, stops the spinner and says so.
                            produto = list.get(0);
                            L.d("lnp", "endrequest");
                            showProduto(produto);
                        }, e -> {
                            e.printStackTrace();
                            // Only the spinner is hidden here; llAll stays GONE, so the user sees
                            // an empty area and the toast.
                            mProgressBar.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), R.string.generic_error, Toast.LENGTH_LONG).show();
                        })
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing disposes any request still in flight, so its callbacks do not run against a
        // destroyed fragment.
        compositeDisposable.clear();
    }
}
