/*
 * Shows a product group's images in a ViewPager. newInstance puts the id, name and image list into
 * the arguments Bundle, and onCreateView reads the list back from there to build the pager's
 * adapter.
 */
package br.selbevia.com.app.ui.produtosgroup;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import br.selbevia.com.app.R;
import br.selbevia.com.app.adapters.ImagesViewPagerAdapter;

import java.util.ArrayList;

/**
 * A pager of a product group's images.
 */
public class ProdutosGroupImagensFragment extends Fragment {

    /**
     * Arguments go in a Bundle so the framework can restore them when it recreates the fragment.
     * Only PRODUTO_IMAGENS is read back in this class.
     */
    public static ProdutosGroupImagensFragment newInstance(int id, String nome, ArrayList<String> imagens) {
        ProdutosGroupImagensFragment fragment = new ProdutosGroupImagensFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PRODUTO_ID", id);
        bundle.putString("PRODUTO_NOME", nome);
        bundle.putStringArrayList("PRODUTO_IMAGENS", imagens);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a ViewPager, or this cast throws ClassCastException.
        // attachToRoot is false because the fragment system adds the view itself.
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_produto_imagens, container, false);
        pager.setAdapter(new ImagesViewPagerAdapter(getActivity(), getArguments().getStringArrayList("PRODUTO_IMAGENS")));
        return pager;
    }
}
