/*
 * Opens the screen for a tapped booklet row: the beverage list when the booklet has no PDF, the
 * PDF screen otherwise. It passes the booklet's index in the beverage categories as the "position"
 * extra that both screens read.
 */
package at.evterel.viennavapeshow.views.beverages.beveragecategories;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.model.Booklet;
import at.evterel.viennavapeshow.utils.api.ContentManager;

class CategoryClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final BeverageCategoryView owner;
    
    CategoryClickListener(BeverageCategoryView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        // Row position i is not a booklet index, so bookletPosition maps it back. For example, row
        // 1 in a list built from booklets 1 and 2 gives index 2.
        int clickItemId = owner.items.get(i).bookletPosition;
        Intent intent;
        Booklet booklet = ContentManager.getInstance().getBeverageCategories().get(clickItemId);
        if (booklet.getPdf().equals(""))
        {
            intent = new Intent(owner.activity.getApplicationContext(), BeveragesActivity.class);
        }
        else
        {
            intent = new Intent(owner.activity.getApplicationContext(), BeveragePdfActivity.class);
        }
        
        intent.putExtra("position", clickItemId);
        
        owner.activity.startActivity(intent);
        owner.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        
    }
    
}
