/*
 * Shows each Spec of a product as one row, with its name followed by a colon and all of its values
 * joined by ", " on a fixed row layout.
 */
package br.selbevia.com.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.selbevia.com.app.R;
import br.selbevia.com.app.data.entity.Spec;
import br.selbevia.com.app.data.entity.SpecValue;

import java.util.ArrayList;

public class SpecsAdapter extends RecyclerView.Adapter<SpecsAdapter.ViewHolder> {

    private ArrayList<Spec> itens;

    /**
     * The list reference is kept as given, and setItems later replaces it and redraws.
     */
    public SpecsAdapter(Context context, ArrayList<Spec> itens) {
        this.itens = itens;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_produto_spec, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Spec spec = itens.get(position);
        holder.nome.setText(spec.getNome() + ": ");

        String value = "";
        // Example: values "110V" and "220V" build "110V, 220V, ", and the trim below leaves "110V,
        // 220V". With no values the text stays "", which the length check keeps unchanged.
        for(SpecValue v : spec.getSpecsValues()){
            value += v.getValue() +", ";
        }

        // strip the trailing ", " separator
        holder.value.setText(value.length() >= 2 ? value.substring(0, value.length()-2) : value);
    }

    @Override
    public int getItemCount() {
        return itens.size();
    }

    public void setItems(ArrayList<Spec> itens){
        this.itens = itens;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        public final TextView nome, value;

        public ViewHolder(View view) {
            super(view);

            nome = view.findViewById(R.id.spec_nome);
            value = view.findViewById(R.id.spec_value);
        }
    }
}
