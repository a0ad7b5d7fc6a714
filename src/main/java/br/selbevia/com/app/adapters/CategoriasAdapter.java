/*
 * Shows store categories in a RecyclerView, each row with the category name and an icon bitmap
 * read from the app's assets under categorias/. Clicks on a row's ripple_view go through one
 * listener stored on the adapter, and the holder's setter writes that same field. When no listener
 * has been set before the first bind, binding installs one that opens LojasActivity with the
 * clicked category as a Parcelable extra under CATEGORIA.
 */
package br.selbevia.com.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.selbevia.com.app.R;
import br.selbevia.com.app.data.entity.CategoriaLoja;
import br.selbevia.com.app.ui.BaseActivity;
import br.selbevia.com.app.ui.lojas.LojasActivity;
import br.selbevia.com.app.ui.start.StartActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CategoriasAdapter extends RecyclerView.Adapter<CategoriasAdapter.ViewHolder> {

    private final List<CategoriaLoja> itens;
    private ClickListener clickListener;

    private final Context context;

    public CategoriasAdapter(Context context, List<CategoriaLoja> itens) {
        this.itens = itens;
        this.context = context;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_list_categoria, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CategoriaLoja categoria = itens.get(position);
        holder.nome.setText(categoria.getNome());

        AssetManager assetManager = context.getAssets();
        InputStream istr;
        // Stays null if the asset cannot be opened, so the row then shows no icon instead of
        // failing the bind.
        Bitmap bitmap = null;
        try {
            istr = assetManager.open("categorias/"+categoria.getIcone());
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Layout params are in pixels, so the icon is 40 by 40 px whatever the screen density.
        holder.icone.getLayoutParams().height = 40;
        holder.icone.getLayoutParams().width = 40;
        holder.icone.setImageBitmap(bitmap);

        // Without an external listener, a click opens the stores of the category
        if (this.clickListener == null) {
            // Because the holder's setter writes the adapter's field, this default listener is
            // installed on the first bind only, later binds skip the block, and every row shares
            // it.
            holder.setClickListener(new ClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The category is looked up again by the position reported at click time, not
                    // the one bound above.
                    CategoriaLoja categoria = itens.get(position);
                    Intent it = new Intent(context, LojasActivity.class);
                    Bundle b = new Bundle();
                    b.putParcelable("CATEGORIA", categoria);
                    // The cast on the next line needs the adapter to have been built with a
                    // StartActivity context, or it throws ClassCastException.
                    it.putExtras(b);
                    ((StartActivity)context).startActivity(it, BaseActivity.ActivityAnimation.SLIDE_LEFT);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return itens.size();
    }

    public interface ClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView nome;
        public final ImageView icone;
        public final LinearLayout rippleview;

        public ViewHolder(View v) {
            super(v);
            nome = v.findViewById(R.id.categoria_nome_txt);
            icone = v.findViewById(R.id.categoria_icone_img);
            rippleview = v.findViewById(R.id.ripple_view);
            rippleview.setOnClickListener(this);
        }

        @Override
        public void onClick(View clickedView) {
            // getPosition gives the holder's position at click time; the listener is set during
            // binding, before any click can arrive.
            clickListener.onItemClick(clickedView, getPosition());
        }

        public void setClickListener(ClickListener mClick) {
            // Writes the outer adapter's listener, so it is not kept per holder.
            clickListener = mClick;
        }
    }
}
