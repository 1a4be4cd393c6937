/*
 * Shows the images of the first gallery only, laid out as grid rows of up to three URLs, inside
 * the same galleries layout the list screen uses. The constructor runs onViewCreated and then
 * onReady. loadItems reads gallery 0, splits its image URLs with groupByThree and turns each group
 * into a GalleryItem for a GalleryGridAdapter. Clicks go to OverviewItemClickListener, which also
 * uses gallery 0, so the two must keep pointing at the same gallery.
 */
package at.evterel.viennavapeshow.views.gallery.overview;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.GalleryGridAdapter;
import at.evterel.viennavapeshow.entities.GalleryItem;
import at.evterel.viennavapeshow.model.Article;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.ScreenCallbacks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryOverviewView extends ScreenCallbacks{

	/**
	 * Package-visible so OverviewItemClickListener can launch activities from it.
	 */
	FragmentActivity activity=null;
	private FrameLayout container = null;
    private View rootView = null;
    private SwipeRefreshLayout swipeRefreshLayout;
	private ListView listView;
	private List<GalleryItem> items;
	
	private GalleryGridAdapter adapter;	
	
	
	public GalleryOverviewView(FragmentActivity activity, View view) {
		onViewCreated(activity,view);
        onReady();   
	}
	
	/**
	 * Group list of items by 3 to row list items.
	 * @param listItems
	 * @return list of groupd items
	 */
	private List<List<String>> groupByThree(List<String> listItems){
		// A row is flushed whenever the index reaches a multiple of three, and the last partial
		// row is flushed after the loop; five items give rows of 3 and 2, and no items give no
		// rows.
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
     * Load Items for Overview Galleries
     * @return items
     */
    private List<GalleryItem> loadItems(){
    	
    	List<GalleryItem> listItems=new ArrayList<GalleryItem>();
    
        try{
        	// An empty galleries list, unparsable images JSON or any other failure is only
        	// printed, and the rows built before it are returned; the result is never null.
        	Article event= ContentManager.getInstance().getGalleries().get(0);
        	
        	JSONObject jsonObject=new JSONObject(event.getImages());
        	JSONArray jsonArray=jsonObject.toJSONArray(jsonObject.names());
        	
        	List<String> imageItems=new ArrayList<String>();
        	String urlImg1="";
        	String urlImg2="";
        	String urlImg3="";
            
            
            if(jsonArray!=null){
               int len = jsonArray.length();
               //copy images url to list items
               for (int i=0;i<len;i++){ 
               	imageItems.add(jsonArray.getString(i));            	
               } 
                
             
               //group by three images
               List<List<String>> groupedImageItems=groupByThree(imageItems);
               
               // The urlImg variables carry over between rows, but every group has one to three
               // URLs, so each branch overwrites all three; seven URLs a..g end with row 2 holding
               // (g, "", "").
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
            		   listItems.add(new GalleryItem(i,i,urlImg1,urlImg2,urlImg3));
            	   }
               }
            }
        	 
        }catch (Exception e) {
			e.printStackTrace();
		}
        return listItems;
    }
    
	@Override
	protected void onReady() {
		
		items=loadItems();
        // An attached adapter only gets its items replaced; otherwise it is created once and
        // attached.
        if(adapter!=null && listView.getAdapter()!=null){
        	adapter.setItems(items);
        }else{
       	 if(adapter==null){
       	 adapter=new GalleryGridAdapter(activity.getApplicationContext(), items);
       	 }
       	 listView.setAdapter(adapter);
        }
        
        // A new OverviewItemClickListener is handed to the adapter on every call.
        adapter.setListener(new OverviewItemClickListener(this));
        
	}

	/**
	 * Setup view layout components. 
	 * Should not be called twice, else double entries may occure!!!
	 */
	@Override
	protected void onViewCreated(FragmentActivity activity, View view) {
		this.activity=activity;
		container =  (FrameLayout) view;
        // inflate with attachToRoot true adds the layout to container and returns container
        // itself, so rootView is the container.
        rootView =  LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.view_galleries, container, true);
        swipeRefreshLayout =  (SwipeRefreshLayout)rootView.findViewById(R.id.view_galleries_swipe_refresh_layout);
        // No refresh listener here, so pulling is switched off instead of spinning forever.
        swipeRefreshLayout.setEnabled(false);
        listView = (ListView) rootView.findViewById(R.id.view_galleries_listView);
        // Zero divider height lets the grid rows sit directly against each other.
        listView.setDividerHeight(0);
      
	}	
	
	/**
	 * Removes every child of container, so a following onViewCreated starts from an empty
	 * container instead of stacking a second copy.
	 */
	public void clearViews(){
		if(container!=null){
			container.removeAllViews();
		}
	}

	/**
	 * Clear and reload screen
	 * @param activity
	 * @param view
	 */
	public void reload(FragmentActivity activity, View view){
		
		//in case wasn't create first time
        if(rootView==null || rootView.getParent()==null || swipeRefreshLayout==null ||listView==null){
        	// Views are rebuilt only when a reference is missing or the container is detached,
        	// which keeps ordinary reloads from inflating the layout twice.
        	onViewCreated(activity, view);
        }
        
        onReady();
        // The refresh layout is disabled in onViewCreated, so this only clears a spinner if one
        // was started some other way.
        if(swipeRefreshLayout!=null && swipeRefreshLayout.isRefreshing()){
        	swipeRefreshLayout.setRefreshing(false);
        }
	}
	

}
