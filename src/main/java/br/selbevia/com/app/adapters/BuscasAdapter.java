/*
 * Backs a list of search entries, where each row inflates busca_row and shows the entry's text,
 * reusing a recycled row through the holder kept in its tag. The list comes from the two-argument
 * constructor or later from setItens or setBuscasList, which both replace the same field without
 * notifying observers. The filter never narrows the list: for any non-null constraint it reports
 * the whole current list, and its count only decides whether observers hear that the data changed
 * or was invalidated.
 */
package br.selbevia.com.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import br.selbevia.com.app.R;
import br.selbevia.com.app.data.entity.Busca;

import java.util.ArrayList;

public class BuscasAdapter extends BaseAdapter
    implements Filterable {

    private final Context context;
    private final LayoutInflater mInflater;
    private BuscasSuporte itemHolder;
    private ArrayList<Busca> buscasList;

    /**
     * Leaves buscasList null, so setItens or setBuscasList must run before getCount, getItem or
     * getView are called.
     */
    public BuscasAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
    }

    public BuscasAdapter(Context context, ArrayList<Busca> buscas) {
        this.buscasList = buscas;
        this.context = context;

        // Cache the LayoutInflater to avoid asking for a new one each time.
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return buscasList.size();
    }

    @Override
    public Busca getItem(int position) {
        return buscasList.get(position);
    }

    /**
     * Make a view to hold each row.
     *
     * @see android.widget.ListAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // This fresh holder is filled only for a newly inflated row; for a recycled row it is
        // replaced by the one stored in the tag, which already points at that row's TextView.
        itemHolder = new BuscasSuporte();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.busca_row, parent, false);
            itemHolder.busca = convertView.findViewById(R.id.busca_txt);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (BuscasSuporte) convertView.getTag();
        }

        Busca busca = buscasList.get(position);

        itemHolder.busca.setText(busca.getBusca());

        return convertView;
    }

    public ArrayList<Busca> getItens() {
        return buscasList;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so callers must notify or run the
     * filter afterwards for the rows to refresh.
     */
    public void setItens(ArrayList<Busca> itens) {
        this.buscasList = itens;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A positive count notifies a change; a null constraint or an empty list leaves
                // the count at 0, which invalidates instead.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                }
                else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                // Any non-null constraint, even an empty one, passes the whole list unchanged, so
                // nothing is ever removed here.
                if (constraint != null) {
                    filterResults.values = buscasList;
                    filterResults.count = buscasList.size();
                }
                return filterResults;
            }
        };
    }

    public ArrayList<Busca> getBuscasList() {
        return buscasList;
    }

    public void setBuscasList(ArrayList<Busca> buscasList) {
        this.buscasList = buscasList;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is replaced.
        return position;
    }

    private class BuscasSuporte {
        TextView busca;
    }
}
