/*
 * Binds a list of ProdutoGroup to RecyclerView rows. Each row shows the name, the store count, the
 * minimum price in US dollars, that same price converted to reais through a stored rate, and a
 * 120x120 thumbnail loaded by Picasso. The list comes from a constructor or setItems, and the
 * adapter keeps the caller's list object itself. Clicks on each row's ripple layout go to one
 * ClickListener held by the adapter, together with the row's position.
 */
package br.selbevia.com.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.selbevia.com.app.R;
import br.selbevia.com.app.data.entity.ProdutoGroup;
import br.selbevia.com.app.utils.Utils;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ProdutosGroupAdapter extends RecyclerView.Adapter<ProdutosGroupAdapter.ViewHolder> {

    public static final String MyPREF = "pref_lnp";

    private final Context context;
    private final int layoutId;
    private List<ProdutoGroup> itens;
    private LayoutInflater mInflater;
    private ClickListener clickListener;
    /**
     * Rate that turns the US price into reais. Both constructors and setDolar overwrite the
     * default of 1.
     */
    private Double cotacaoDolar = 1D;

    /**
     * Leaves itens null, so setItems must run before getItemCount, clear or binding touch the
     * list.
     */
    public ProdutosGroupAdapter(Context context, int layoutId, double dolar) {
        this.context = context;
        this.layoutId = layoutId;
        cotacaoDolar = dolar;
    }

    public ProdutosGroupAdapter(Context context, List<ProdutoGroup> itens, int layoutId, double dolar) {
        this.itens = itens;
        this.context = context;
        this.layoutId = layoutId;
        cotacaoDolar = dolar;
    }

    /**
     * Does not notify, so rows already bound keep their old R$ text until they are bound again.
     */
    public void setDolar(double dolar){
        cotacaoDolar = dolar;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Empties the list object the caller passed in, because the adapter holds that same reference.
     */
    public void clear() {
        itens.clear();
        notifyDataSetChanged();
    }

    public List<ProdutoGroup> getItems() {
        return itens;
    }

    /**
     * Swaps in the new list reference and redraws every row.
     */
    public void setItems(List<ProdutoGroup> itens) {
        this.itens = itens;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout id given at construction, which must contain every view id the
        // ViewHolder looks up. attachToRoot is false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProdutoGroup produto = itens.get(position);
        holder.nome.setText(produto.getNomeCompleto());

        holder.nrLojas.setText(" em " + produto.getNrLojas() + " loja(s) a partir de");
        holder.precoMinUS.setText("U$ " + Utils.formatPrice(produto.getPrecoMin()));
        // Example: a minimum price of 10 with a rate of 5.2 shows "R$ " plus formatPrice(52.0).
        holder.precoMinRS.setText("R$ " + Utils.formatPrice(cotacaoDolar * produto.getPrecoMin()));

        // getImagem1 must not be null. An empty URL skips loading, and a recycled holder drops its
        // pending load and the image from its last bind.
        if(!produto.getImagem1().isEmpty()) {
            Picasso.with(context)
                    .load(produto.getImagem1())
                    .resize(120, 120)
                    .centerInside()
                    .into(holder.imagem1);
        } else {
            Picasso.with(context).cancelRequest(holder.imagem1);
            holder.imagem1.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return itens.size();
    }

    public interface ClickListener {
        void onClickItem(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        final TextView nome, nrLojas, nrProdutos, precoMinRS, precoMinUS;
        TextView precoMax;
        final ImageView imagem1;
        public final LinearLayout rippleview;

        public ViewHolder(View view) {
            super(view);

            nome = view.findViewById(R.id.produto_nome_txt);
            nrLojas = view.findViewById(R.id.produto_nr_lojas);
            nrProdutos = view.findViewById(R.id.produto_nr_produtos);
            imagem1 = view.findViewById(R.id.produto_imagem);
            precoMinUS = view.findViewById(R.id.produto_preco_us);
            precoMinRS = view.findViewById(R.id.produto_preco_rs);
            rippleview = view.findViewById(R.id.ripple_view);

            // Only the ripple layout takes clicks, not the whole row view.
            rippleview.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Needs a listener set first, because clickListener stays null until a
            // setClickListener call.
            clickListener.onClickItem(view, getPosition());
        }

        /**
         * Writes the adapter-wide listener, so it applies to every row, not only this holder.
         */
        public void setClickListener(ClickListener clickListener) {
            ProdutosGroupAdapter.this.clickListener = clickListener;
        }
    }
}
