/*
 * Shows one gallery's images as a list of rows holding up to three image URLs each. onCreate reads
 * the gallery index from the launching intent. setupNavBar then finds the list, and loadItems
 * turns that gallery's images JSON into GalleryItem rows through groupByThree. The rows go into a
 * GalleryGridAdapter whose clicks are handled by GalleryItemClickListener. selectedPosition is
 * shared with that listener, which forwards it so the details screen opens the same gallery.
 */
package at.evterel.viennavapeshow.views.gallery.galleries;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.GalleryGridAdapter;
import at.evterel.viennavapeshow.entities.GalleryItem;
import at.evterel.viennavapeshow.model.Article;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryActivity extends BaseActivity{

	private ListView listView;
	private GalleryGridAdapter adapter;	
	private List<GalleryItem> items=null;
	/**
	 * Index into ContentManager's galleries list; package-visible so GalleryItemClickListener can
	 * read it.
	 */
	int selectedPosition=0;
	private JSONArray galleryData=null;
	
	
	/**
	 * Group list of items by 3 to row list items.
	 * @param listItems
	 * @return list of groupd items
	 */
	private List<List<String>> groupByThree(List<String> listItems){
		// A new row starts at every index divisible by three and the previous row is flushed then,
		// so rows never come out empty; seven items give rows of 3, 3 and 1, and an empty list
		// gives no rows.
		List<List<String>> groupedListItems=new ArrayList<List<String>>();
		List<String> rowList=new ArrayList<String>();
		
		for(int i=0;i<listItems.size();i++){
			
			if(i%3==0){
				if(!rowList.isEmpty()){
					groupedListItems.add(rowList);
				}
				rowList=new ArrayList<String>();
				rowList.add(listItems.get(i));
				
			}else{
				rowList.add(listItems.get(i));
			}
		}
		
		if(!rowList.isEmpty()){
			groupedListItems.add(rowList);
		}
		
		return groupedListItems;
	}
	

	
	
	
	/**
	 * Setup gallery list widgets
	 */
	private void setupNavBar(){
		//gallery items
		listView=(ListView)findViewById(R.id.view_galleries_listView);
        
       	 // Items must be built before the adapter is created, because the adapter receives this
       	 // list.
       	 loadItems();
       	 adapter=new GalleryGridAdapter(this, items);
       	 listView.setAdapter(adapter);
       	
       	 
	
       	 adapter.setListener(new GalleryItemClickListener(this));
	}	

	
	/**
     * Load Items for Gallery
     */
        
    private void loadItems(){
        items=new ArrayList<GalleryItem>();
        try{
        	// Any failure from here on, such as an index past the end of the galleries or
        	// unparsable JSON, is only printed; items keeps the rows added before it and is never
        	// null.
        	Article event= ContentManager.getInstance().getGalleries().get(selectedPosition);
        	titleBar.setTitle(event.getTitle());
        	JSONObject jsonObject=new JSONObject(event.getImages());
        	// Collects the values of all keys in the order names() returns them, so the URL order
        	// follows that key order.
        	galleryData=jsonObject.toJSONArray(jsonObject.names());
        	
        	List<String> imageItems=new ArrayList<String>();
        	String urlImg1="";
        	String urlImg2="";
        	String urlImg3="";
            
            
            if(galleryData!=null){
               int len = galleryData.length();
               //copy images url to list items
               for (int i=0;i<len;i++){ 
               	imageItems.add(galleryData.getString(i));            	
               } 
                
             
               //group by three images
               List<List<String>> groupedImageItems=groupByThree(imageItems);
               
               // The row index is passed as the first two GalleryItem arguments, and missing slots
               // in the last row are blank; seven URLs a..g end with row 2 built as (2, 2, g, "",
               // "").
               for(int i=0,len2=groupedImageItems.size();i<len2;i++){
            	   List<String> imgListItems=groupedImageItems.get(i);
            	   
            	   if(imgListItems!=null){
            		   if(imgListItems.size()>=3){
            			   urlImg1=imgListItems.get(0);
                   		   urlImg2=imgListItems.get(1);
                   		   urlImg3=imgListItems.get(2);
                   		   
            		   }else if(imgListItems.size()==2){
            			   urlImg1=imgListItems.get(0);
                   		   urlImg2=imgListItems.get(1);
                   		   urlImg3="";
                   		   
            		   }else if(imgListItems.size()==1){
            			   urlImg1=imgListItems.get(0);
                   		   urlImg2="";
                   		   urlImg3="";
                   		    
            		   }
            		   items.add(new GalleryItem(i,i,urlImg1,urlImg2,urlImg3));
            	   }
               }
            }
        	 
        }catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 
     * @return R.layout.view_gallery
     */
	@Override
	protected int createShadowDrawable() {
		return R.layout.view_gallery; 
	}
	
	/**
	 * 
	 * @return empty title
	 */
	@Override
	protected String getScreenTitle() {
		return "";
	}

	@Override
	public void onBackPressed() {
		 super.onBackPressed();
		 // After finish, the slide back to the left mirrors the slide used when
		 // GalleryListItemClickListener opens this screen.
		 finish();
		 overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		 
	}
	
	@Override
    protected void onCreate(Bundle b) {
		super.onCreate(b);		
		
		Intent intent=getIntent();
		// Must be read before setupNavBar, since loadItems uses it; a missing extra falls back to
		// the first gallery.
		selectedPosition=intent.getIntExtra("position", 0);
        setupNavBar();	
		
    }
	
	

}
