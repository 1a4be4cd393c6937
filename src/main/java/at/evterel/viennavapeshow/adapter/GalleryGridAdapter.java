/*
 * Feeds GalleryItem rows to an AdapterView, each row laying out up to three images. Even and odd
 * positions use different layouts, declared as two view types so that the AdapterView only hands
 * back a recycled row of the matching type. getView inflates a GalleryGridViewHolder or reuses one
 * from the row's tag, then binds each image slot. A blank URL hides its slot. Any other URL is
 * loaded through ImageLoader with a placeholder, and the slot gets a click listener that reports
 * to the adapter's listener.
 */
package at.evterel.viennavapeshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import at.evterel.atlibrary.utils.ImageLoader;
import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.entities.GalleryItem;

import java.util.List;

public class GalleryGridAdapter extends BaseAdapter {

    /**
     * The click listeners read the package-visible context and listener fields, and
     * GalleryImageClickListener checks listener for null before using it.
     */
    Context context;
    ItemClickListener listener;
    private LayoutInflater inflater;
    private List<GalleryItem> items;


    /**
     * The two type constants serve as switch case labels, so they must stay final constants, and
     * viewTypeCount must equal the number of distinct values getItemViewType returns.
     */
    final int viewTypeCount = 2;
    final int viewTypeEven = 0;
    final int viewTypeOdd = 1;

    public GalleryGridAdapter(Context context, List<GalleryItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    /**
     * GalleryImageClickListener reads adapter.listener when a click arrives, so for that slot a
     * listener set after binding still takes effect.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the list reference, and notifyDataSetChanged triggers a rebind of the visible rows.
     */
    public void setItems(List<GalleryItem> items) {
        this.items = items;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Layouts alternate: positions 0, 2 and 4 get type 0, and positions 1, 3 and 5 get type 1.
        if (position % 2 == 0) {
            return viewTypeEven;
        }
        return viewTypeOdd;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only one holder is non-null after the switches below. Both are final, so every path must
        // assign each exactly once, which is why the unused one is set to null explicitly.
        final GalleryGridViewHolder holderEven;
        final GalleryGridViewHolder holderOdd;

        final int viewType = getItemViewType(position);

        // A null convertView means a fresh row. The layout for this type is inflated, and its
        // three ImageViews are stored in a new holder kept in the row's tag.
        if (convertView == null) {

            switch (viewType) {
                case viewTypeEven:
                    holderEven = new GalleryGridViewHolder();
                    holderOdd = null;
                    convertView = inflater.inflate(R.layout.view_gallery_list_item_type_1, parent, false);
                    holderEven.image1 = (ImageView) convertView.findViewById(R.id.view_gallery_listView_item_type_1_image_1);
                    holderEven.image2 = (ImageView) convertView.findViewById(R.id.view_gallery_listView_item_type_1_image_2);
                    holderEven.image3 = (ImageView) convertView.findViewById(R.id.view_gallery_listView_item_type_1_image_3);
                    convertView.setTag(holderEven);
                    break;
                case viewTypeOdd:
                    holderEven = null;
                    holderOdd = new GalleryGridViewHolder();
                    convertView = inflater.inflate(R.layout.view_gallery_list_item_type_2, parent, false);
                    holderOdd.image1 = (ImageView) convertView.findViewById(R.id.view_gallery_listView_item_type_2_image_1);
                    holderOdd.image2 = (ImageView) convertView.findViewById(R.id.view_gallery_listView_item_type_2_image_2);
                    holderOdd.image3 = (ImageView) convertView.findViewById(R.id.view_gallery_listView_item_type_2_image_3);
                    convertView.setTag(holderOdd);
                    break;
                // getItemViewType returns only 0 or 1, so this branch exists to give both final
                // holders a value on every path.
                default:
                    holderEven = null;
                    holderOdd = null;
                    break;
            }
        } else {
            // getViewTypeCount makes the recycled row come from the same type, so its tag holds a
            // holder with the matching layout's views.
            switch (viewType) {
                case viewTypeEven:
                    holderOdd = null;
                    holderEven = (GalleryGridViewHolder) convertView.getTag();
                    break;
                case viewTypeOdd:
                    holderEven = null;
                    holderOdd = (GalleryGridViewHolder) convertView.getTag();
                    break;
                default:
                    holderEven = null;
                    holderOdd = null;
                    break;
            }
        }
        final GalleryItem item = items.get(position);
        switch (viewType) {
            case viewTypeEven:
                // A URL that is empty or a single space counts as missing and hides the slot with
                // GONE. Otherwise the slot is reset to VISIBLE, because a recycled row may have
                // hidden it.
                if (item.imageUrl1.equals("") || item.imageUrl1.equals(" ")) {
                    holderEven.image1.setVisibility(View.GONE);
                } else {
                    holderEven.image1.setVisibility(View.VISIBLE);
                    // The placeholder mipmap is passed as the image to show if the load fails.
                    ImageLoader.loadImageWithError(context, item.imageUrl1, holderEven.image1, R.mipmap.image_placeholder);
                    // Each bind sets a fresh listener that captures this holder and position,
                    // replacing the one from the row's previous position. A hidden slot keeps its
                    // older listener, but a GONE view receives no clicks.
                    holderEven.image1.setOnClickListener(new GalleryImageClickListener(this, holderEven, position));
                }
                if (item.imageUrl2.equals("") || item.imageUrl2.equals(" ")) {
                    holderEven.image2.setVisibility(View.GONE);
                } else {
                    holderEven.image2.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithError(context, item.imageUrl2, holderEven.image2, R.mipmap.image_placeholder);
                    holderEven.image2.setOnClickListener(new EvenSecondImageClickListener(this, holderEven, position));
                }
                if (item.imageUrl3.equals("") || item.imageUrl3.equals(" ")) {
                    holderEven.image3.setVisibility(View.GONE);
                } else {
                    holderEven.image3.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithError(context, item.imageUrl3, holderEven.image3, R.mipmap.image_placeholder);
                    holderEven.image3.setOnClickListener(new EvenThirdImageClickListener(this, holderEven, position));
                }
                break;
            // Odd rows bind the same way into the second layout's views and use the same three
            // listener classes as even rows.
            case viewTypeOdd:
                if (item.imageUrl1.equals("") || item.imageUrl1.equals(" ")) {
                    holderOdd.image1.setVisibility(View.GONE);
                } else {
                    holderOdd.image1.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithError(context, item.imageUrl1, holderOdd.image1, R.mipmap.image_placeholder);
                    holderOdd.image1.setOnClickListener(new GalleryImageClickListener(this, holderOdd, position));
                }
                if (item.imageUrl2.equals("") || item.imageUrl2.equals(" ")) {
                    holderOdd.image2.setVisibility(View.GONE);
                } else {
                    holderOdd.image2.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithError(context, item.imageUrl2, holderOdd.image2, R.mipmap.image_placeholder);
                    holderOdd.image2.setOnClickListener(new EvenSecondImageClickListener(this, holderOdd, position));
                }
                if (item.imageUrl3.equals("") || item.imageUrl3.equals(" ")) {
                    holderOdd.image3.setVisibility(View.GONE);
                } else {
                    holderOdd.image3.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithError(context, item.imageUrl3, holderOdd.image3, R.mipmap.image_placeholder);
                    holderOdd.image3.setOnClickListener(new EvenThirdImageClickListener(this, holderOdd, position));
                }
                break;

        }
        return convertView;
    }
}
