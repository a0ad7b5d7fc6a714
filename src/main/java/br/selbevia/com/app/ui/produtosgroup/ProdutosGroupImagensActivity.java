/*
 * Hosts ProdutosGroupImagensFragment in a single-container screen titled with the product name. It
 * passes on the id, name and image URL list it receives from the prices fragment's intent.
 */
package br.selbevia.com.app.ui.produtosgroup;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import br.selbevia.com.app.R;
import br.selbevia.com.app.ui.BaseActivity;

public class ProdutosGroupImagensActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        setupToolbar();

        // This is the platform fragment manager from android.app, so the fragment it adds must be
        // a platform fragment.
        FragmentManager fm = this.getFragmentManager();

        getSupportActionBar().setTitle(getIntent().getExtras().getString("PRODUTO_NOME"));

        ProdutosGroupImagensFragment fragmentView = ProdutosGroupImagensFragment.newInstance(getIntent().getExtras().getInt("PRODUTO_ID"),
                getIntent().getExtras().getString("PRODUTO_NOME"),
                getIntent().getExtras().getStringArrayList("PRODUTO_IMAGENS"));

        // The fragment is added only on first creation. After recreation the framework restores
        // the fragment already added, and adding it again would stack a second copy.
        if(fragmentView != null && savedInstanceState == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.myContent, fragmentView);
            ft.commit();
        }

    }
}
