/*
 * Lists products in a RecyclerView with a row layout chosen by the caller, showing name, store and
 * price both in dollars and converted to reais with the stored exchange rate. Each row reads those
 * values from the product's attrs object when it has one, and from the product's own fields
 * otherwise. The removal helpers change the list in place and send matching range notifications,
 * so the list passed in must be mutable. One adapter-level click listener receives the clicked
 * position.
 */
package br.selbevia.com.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.selbevia.com.app.R;
import br.selbevia.com.app.data.entity.Produto;
import br.selbevia.com.app.utils.Utils;

import java.util.List;

public class ProdutosAdapter extends RecyclerView.Adapter<ProdutosAdapter.ViewHolder> {
    public static final String MyPREF = "pref_lnp";
    private final int layoutId;
    private final Context context;
    private List<Produto> itens;
    private LayoutInflater mInflater;
    private ClickListener clickListener;
    private Double cotacaoDolar = 1.0;

    /**
     * Leaves itens null, so setItens must run before the RecyclerView asks for a count.
     */
    public ProdutosAdapter(Context context, int layoutId, double dolar) {
        this.context = context;
        this.layoutId = layoutId;
        cotacaoDolar = dolar;
    }

    public ProdutosAdapter(Context context, List<Produto> itens, int layoutId, double dolar) {
        this.itens = itens;
        this.context = context;
        this.layoutId = layoutId;
        cotacaoDolar = dolar;
    }

    public void clear() {
        // The size is read before clearing because getItemCount returns 0 afterwards, and the
        // range notification needs the old count.
        final int size = getItemCount();
        itens.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void removeItem(int position) {
        itens.remove(position);
        notifyItemRemoved(position);
    }

    public void removeRange(int positionStart, int itemCount) {
        for (int i = 0; i < itemCount; i++) {
            // Removing at the same index each pass works because later items shift down: start 2
            // with count 3 removes the items first found at 2, 3 and 4.
            itens.remove(positionStart);
        }
        notifyItemRangeRemoved(positionStart, itemCount);
    }

    public void setItens(List<Produto> itens) {
        this.itens = itens;
        notifyDataSetChanged();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Produto produto = itens.get(position);
        if (produto.getAttrs() != null) {
            holder.nome.setText(produto.getAttrs().getNome());

            holder.precoUS
                    .setText("U$ " + Utils.formatPrice(produto.getAttrs().getPreco()));

            // The reais price is the rate times the dollar price, e.g. rate 5.0 and price 10.0
            // give 50.0 before formatting.
            holder.precoRS
                    .setText("R$ " + Utils.formatPrice(cotacaoDolar * produto.getAttrs().getPreco()));
            holder.loja.setText(produto.getAttrs().getLojas_nome());
        } else {
            holder.nome.setText(produto.getNome());

            holder.precoUS
                    .setText("U$ " + Utils.formatPrice(produto.getPreco()));

            holder.precoRS
                    .setText("R$ " + Utils.formatPrice(cotacaoDolar * produto.getPreco()));
            holder.loja.setText(produto.getLojasNome());
        }
    }

    @Override
    public int getItemCount() {
        return itens.size();
    }

    public void setDolar(double cotacaoDolar) {
        // Does not notify, so rows already bound keep the old reais price until they are bound
        // again.
        this.cotacaoDolar = cotacaoDolar;
    }

    public interface ClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView nome;
        public final TextView precoUS;
        public final TextView precoRS;
        public final TextView loja;

        public ViewHolder(View v) {
            super(v);
            nome = v.findViewById(R.id.produto_nome_txt);
            loja = v.findViewById(R.id.produto_loja_txt);
            precoUS = v.findViewById(R.id.produto_preco_us);
            precoRS = v.findViewById(R.id.produto_preco_rs);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View clickedView) {
            // Rows whose adapter has no listener take no action.
            if (clickListener != null) {
                // getPosition gives the holder's position at the moment of the click.
                clickListener.onItemClick(clickedView, getPosition());
            }
        }

        public void setClickListener(ClickListener mClick) {
            // Writes the adapter's field, so it replaces the listener for every row.
            clickListener = mClick;
        }
    }
}
