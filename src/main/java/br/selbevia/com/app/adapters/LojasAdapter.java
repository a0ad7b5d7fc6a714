/*
 * Backs a filterable list of stores, showing each store's name and forwarding row clicks with the
 * row position to an external listener. Two lists are kept: origLojasList holds the full set
 * passed in, and lojasList holds what is shown. The filter always searches origLojasList and, when
 * it finds matches, points lojasList at them, while resetData points it back at the full set.
 */
package br.selbevia.com.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.selbevia.com.app.R;
import br.selbevia.com.app.data.entity.Loja;

import java.util.ArrayList;
import java.util.List;

public class LojasAdapter extends BaseAdapter
    implements Filterable {

    private final List<Loja> origLojasList;
    private final Context context;
    private LojaSuporte itemHolder;
    private ClickListener clickListener;
    private Filter lojasFilter;
    private List<Loja> lojasList;

    public LojasAdapter(Context context, ArrayList<Loja> lojas) {
        this.lojasList = lojas;
        // Both fields start as the same reference; filtering gives lojasList a new list and leaves
        // this one as the search source.
        this.origLojasList = lojas;
        this.context = context;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return lojasList.size();
    }

    @Override
    public Loja getItem(int position) {
        return lojasList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void resetData() {
        // Does not notify observers, so the full list appears only once something else refreshes
        // the rows.
        lojasList = origLojasList;
    }

    /**
     * Make a view to hold each row.
     *
     * @see android.widget.ListAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LayoutInflater mInflater = LayoutInflater.from(context);

        itemHolder = new LojaSuporte();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_list_loja, parent, false);
            itemHolder.nome = convertView.findViewById(R.id.loja_nome_txt);
            itemHolder.rippleview = convertView.findViewById(R.id.ripple_view);
            convertView.setTag(itemHolder);

        } else {
            itemHolder = (LojaSuporte) convertView.getTag();
        }

        // A new listener is set on every bind so the captured position matches the row's current
        // item; setClickListener must be called before any row is tapped.
        itemHolder.rippleview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClickItem(view, position);
            }
        });

        Loja loja = lojasList.get(position);

        itemHolder.nome.setText(loja.getNome());

        return convertView;
    }

    public List<Loja> getItens() {
        return lojasList;
    }

    public void setItens(List<Loja> itens) {
        this.lojasList = itens;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused, so every getFilter call returns the same filter.
        if (lojasFilter == null)
            lojasFilter = new LojasFilter();

        return lojasFilter;
    }

    public interface ClickListener {
        void onClickItem(View v, int pos);
    }

    private class LojaSuporte {
        TextView nome;
        LinearLayout rippleview;
    }

    private class LojasFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty constraint returns the full original list.
            if (constraint != null && constraint.length() != 0) {

                List<Loja> filterList = new ArrayList<>();

                for (Loja loja : origLojasList) {

                    // Case-insensitive prefix match on the name, so the constraint "ca" keeps
                    // "Casa" but not "Boca".
                    if (loja.getNome().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        filterList.add(loja);
                    }
                }
                filterResults.values = filterList;
                filterResults.count = filterList.size();
            } else {
                filterResults.values = origLojasList;
                filterResults.count = origLojasList.size();
            }

            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With no matches, lojasList keeps its previous contents and observers are only told
            // the data is invalid; an empty origLojasList also ends up here.
            if (results.count == 0)
                notifyDataSetInvalidated();
            else {
                lojasList = (List<Loja>) results.values;
                notifyDataSetChanged();
            }
        }
    }

}
