package at.evterel.viennavapeshow.views.pointscard.pointcardcategories;

import android.content.Intent;
import android.view.View;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.OnCategoryItemClickListener;
import at.evterel.viennavapeshow.items.CategoryItem;

class CategoryClickListener implements OnCategoryItemClickListener {
    final CategoryView owner;

    CategoryClickListener(CategoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {

        // position is the index in owner.cards. card.position is the index in getCardVoucherCategories(), which
        // PointCardsActivity reads back from the "position" extra.
        CategoryItem card = owner.cards.get(position);
        int p = card.position;

        Intent intent = new Intent(owner.mActivity.getApplicationContext(), PointCardsActivity.class);
        intent.putExtra("position", p);
        owner.mActivity.startActivity(intent);
        owner.mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }
}
