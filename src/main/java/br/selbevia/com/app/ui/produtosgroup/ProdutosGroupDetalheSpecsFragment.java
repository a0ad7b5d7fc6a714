/*
 * Shows the specification list of one product group. The specs come either as a parcelable list
 * argument or from an API request keyed by the host activity's PRODUTO_ID extra, and both paths
 * end in showSpecs, which hands the list to the adapter and swaps the spinner for the content.
 * setViews must run first, since showSpecs uses the adapter and views it creates. The fragment is
 * retained across configuration changes, and requests are disposed in onDestroy.
 */
package br.selbevia.com.app.ui.produtosgroup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.selbevia.com.app.R;
import br.selbevia.com.app.adapters.SpecsAdapter;
import br.selbevia.com.app.data.api.ApiInterface;
import br.selbevia.com.app.data.api.RestClient;
import br.selbevia.com.app.data.entity.ProdutoGroup;
import br.selbevia.com.app.data.entity.Spec;
import br.selbevia.com.app.views.DividerItemListDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProdutosGroupDetalheSpecsFragment extends Fragment
{
    private View rootView;

    private SpecsAdapter specsAdapter;
    /**
     * The initial empty list is replaced in onCreate by the argument value. That value is null
     * when the fragment was built with the id and name overload.
     */
    private ArrayList<Spec> produtoSpecs = new ArrayList<>();

    private ProgressBar mProgressBar;
    private LinearLayout llAll;
    private int id;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The specs are already known, so no request is made.
     */
    public static Fragment newInstance(ArrayList<Spec> specs) {
        ProdutosGroupDetalheSpecsFragment produtosFragment = new ProdutosGroupDetalheSpecsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("PRODUTO_SPECS", specs);
        produtosFragment.setArguments(bundle);
        return produtosFragment;
    }

    /**
     * Only the id and name are stored, so the specs argument is null and onCreateView starts a
     * request.
     */
    public static ProdutosGroupDetalheSpecsFragment newInstance(int id, String nome) {
        ProdutosGroupDetalheSpecsFragment produtosFragment = new ProdutosGroupDetalheSpecsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PRODUTO_ID", id);
        bundle.putString("PRODUTO_NOME", nome);

        produtosFragment.setArguments(bundle);
        return produtosFragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On the retained instance, specs fetched earlier remain in produtoSpecs, so a recreated
        // view shows them without a new request.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getArguments().getInt("PRODUTO_ID");
        // A missing key yields null here, and that null chooses the request path in onCreateView.
        produtoSpecs = getArguments().getParcelableArrayList("PRODUTO_SPECS");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_produto_detalhe_specs, container, false);

        setHasOptionsMenu(true);

        setViews(rootView);

        // Null means no specs were passed in and none have been fetched yet on this instance.
        if(produtoSpecs == null) {
            getProduto();
        }
        else {
            showSpecs(produtoSpecs);
        }

        return rootView;
    }

    private void setViews(View view)
    {
        mProgressBar = rootView.findViewById(R.id.progress_bar);
        RecyclerView recyclerView = rootView.findViewById(R.id.specs_list);
        llAll = rootView.findViewById(R.id.ll_all);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        // The adapter may be built with a null list here; it receives the real list later through
        // setItems in showSpecs.
        specsAdapter = new SpecsAdapter(getActivity(), produtoSpecs);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(specsAdapter);
        recyclerView.addItemDecoration(new DividerItemListDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        // The screen starts in its loading state, and showSpecs reverses both visibilities.
        mProgressBar.setVisibility(View.VISIBLE);
        llAll.setVisibility(View.GONE);
    }

    private void showSpecs(ArrayList<Spec> specs) {

        specsAdapter.setItems(specs);

        mProgressBar.setVisibility(View.GONE);
        llAll.setVisibility(View.VISIBLE);
    }

    private void getProduto()
    {
        ApiInterface apiService =
                RestClient.createService(ApiInterface.class);

        // As in the prices fragment, the id is read from the activity's intent extras. The second
        // argument names the related data to load, here without the product list.
        Observable<List<ProdutoGroup>> retrofitObservable =   apiService.getProduto(getActivity().getIntent().getExtras().getInt("PRODUTO_ID"), "marca,categoria,specs.specs_values");

        // The work is done on a new thread and the result handled on the main thread, where
        // showSpecs updates the views.
        compositeDisposable.add(
                retrofitObservable.subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list ->
                        {
                            // Kept in the field so a recreated view on the retained instance
                            // reuses it. An empty response throws at get(0) and, like any
                            // failure, stops the spinner and says so.
                            produtoSpecs = list.get(0).getSpecs();
                            showSpecs(produtoSpecs);
                        }, e -> {
                            e.printStackTrace();
                            // Only the spinner is hidden; the content stays GONE behind the toast.
                            mProgressBar.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), R.string.generic_error, Toast.LENGTH_LONG).show();
                        })
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing disposes any pending request so its callbacks do not reach a destroyed
        // fragment.
        compositeDisposable.clear();
    }
}
