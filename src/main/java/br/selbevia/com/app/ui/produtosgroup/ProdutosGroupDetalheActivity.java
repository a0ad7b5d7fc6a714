package br.selbevia.com.app.ui.produtosgroup;

import android.os.Bundle;

import br.selbevia.com.app.R;
import br.selbevia.com.app.ui.BaseActivity;

/**
 * A product group's details for the PRODUTO_ID and PRODUTO_NOME extras: its prices part above its
 * specs part.
 */
public class ProdutosGroupDetalheActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produto_group_detalhe);
        setupToolbar();

        int id = getIntent().getExtras().getInt("PRODUTO_ID");
        String nome = getIntent().getExtras().getString("PRODUTO_NOME");
        getSupportActionBar().setTitle(nome);

        // After recreation the fragment manager restores both parts itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.precos_content, ProdutosGroupDetalhePrecosFragment.newInstance(id, nome))
                    .add(R.id.specs_content, ProdutosGroupDetalheSpecsFragment.newInstance(id, nome))
                    .commit();
        }
    }
}
