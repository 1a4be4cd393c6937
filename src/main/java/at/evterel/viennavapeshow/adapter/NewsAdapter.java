/*
 * Turns ContentManager news entries into RecyclerView rows of an image and a title. Binding loads
 * the image unless its string is empty and blanks a null title. It attaches a NewsClickListener
 * carrying the bound position only while a listener is set, so a listener set later reaches a row
 * only on its next bind.
 */
package at.evterel.viennavapeshow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.evterel.atlibrary.utils.ImageLoader;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.model.Introduction;
import at.evterel.viennavapeshow.utils.api.ContentManager;

import java.util.ArrayList;

/**
 * Adapter whose rows come from ContentManager's news, fetched in the constructor and again by
 * reload, as a load hands over a new list.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsViewHolder> {

    /**
     * Null until setOnItemClickListener is called; while null, bound rows get no click handler.
     */
    OnNewsItemClickListener listener = null;
    private ArrayList<Introduction> items = null;
    private Context context;

    public NewsAdapter(Context context) {
        this.context = context;
        items = ContentManager.getInstance().getNews();
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.view_news_list_item, viewGroup, false);
        return new NewsViewHolder(context, itemView);
    }

    public void reload() {
        items = ContentManager.getInstance().getNews();
        // The whole list is redrawn because the new list is not compared with the old one.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnNewsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(NewsViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(position);

        // An empty image string goes straight to the placeholder; any other string is handed to
        // the loader.
        if (!items.get(position).getImage().equals("")) {
            ImageLoader.loadImageWithSize(context, items.get(position).getImage(), viewHolder.image,
                    R.mipmap.image_placeholder, R.mipmap.image_placeholder);
        } else {
            viewHolder.image.setImageResource(R.mipmap.image_placeholder);
        }
        // A null title clears the text.
        if (items.get(position).getTitle() != null) {
            viewHolder.title.setText(items.get(position).getTitle());
        } else {
            viewHolder.title.setText("");
        }
        if (listener != null) {
            // The position is captured at bind time and reaches the callback unchanged.
            viewHolder.itemView.setOnClickListener(new NewsClickListener(NewsAdapter.this, position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
