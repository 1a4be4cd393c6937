/*
 * Builds the scrollable list of all galleries, one GalleryInfo per gallery holding its title, text
 * and up to three image URLs. The constructor inflates the layout through onViewCreated and then
 * fills it through onReady. onReady needs that order because it uses the list view, refresh layout
 * and activity set up there. Row taps go to GalleryListItemClickListener and pull-to-refresh goes
 * to GalleryRefreshListener; reload repeats the same two steps later.
 */
package at.evterel.viennavapeshow.views.gallery.galleries;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import at.evterel.viennavapeshow.R;
import at.evterel.viennavapeshow.adapter.GalleryListAdapter;
import at.evterel.viennavapeshow.entities.GalleryInfo;
import at.evterel.viennavapeshow.model.Article;
import at.evterel.viennavapeshow.utils.api.ContentManager;
import at.evterel.viennavapeshow.views.ScreenCallbacks;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryListView extends ScreenCallbacks{

	/**
	 * Package-visible so the listeners in this package can start activities and post work through
	 * it.
	 */
	FragmentActivity activity=null;
	private FrameLayout container = null;
    private View rootView = null;
    private SwipeRefreshLayout swipeRefreshLayout;
	private ListView listView;
	
	private GalleryListAdapter adapter;	
	private ArrayList<GalleryInfo> items;
	
	
	public GalleryListView(FragmentActivity activity, View view) {
		onViewCreated(activity,view);
        onReady();   
	}
	
	
	 /**
     * Load Items for Galleries list
     * @return items
     */
    private ArrayList<GalleryInfo> loadItems(){
    	
    	ArrayList<GalleryInfo> newGaleriesItems=new ArrayList<GalleryInfo>();
    
    	int cnt=ContentManager.getInstance().getGalleries().size();
        for(int i=0;i<cnt;i++){
        	Article event= ContentManager.getInstance().getGalleries().get(i);
        	
        	String urlImg1="";
        	String urlImg2="";
        	String urlImg3="";
        	
        	// A gallery whose images JSON fails to parse is still added, keeping whatever URLs
        	// were read before the failure and blanks for the rest.
        	try{
        		JSONObject jsonObject=new JSONObject(event.getImages());
        		JSONArray jsonArray=jsonObject.toJSONArray(jsonObject.names());
        		
        		// Only the first three values are used; five images give URLs 0, 1 and 2, and one
        		// image gives (a, "", "").
        		if(jsonArray.length()>=3){
        			urlImg1=jsonArray.getString(0);
             		urlImg2=jsonArray.getString(1);
             		urlImg3=jsonArray.getString(2);
             		
         		}else if(jsonArray.length()==2){
         			urlImg1=jsonArray.getString(0);
             		urlImg2=jsonArray.getString(1);
             		urlImg3="";
             		   
         		}else if(jsonArray.length()==1){
         			urlImg1=jsonArray.getString(0);
             		urlImg2="";
              		urlImg3="";
         		 		   
         		}
        		
     			
     		}catch (Exception e) {
     			e.printStackTrace();
     			urlImg3="";
     		}
        	newGaleriesItems.add(new GalleryInfo(i,event.getTitle(),event.getText(),urlImg1,urlImg2,urlImg3));
        }
        
        return newGaleriesItems;
    }
	
	@Override
	protected void onReady() {
		
		items=loadItems();
        // If an adapter is already attached, only its items are swapped; otherwise one is created
        // once and attached. The click and refresh listeners are set again on every call,
        // replacing the previous ones.
        if(adapter!=null && listView.getAdapter()!=null){
        	adapter.setItems(items);
        }else{
       	 if(adapter==null){
       	 adapter=new GalleryListAdapter(activity.getApplicationContext(), items);
       	 }
       	 listView.setAdapter(adapter);
        }
        
        listView.setOnItemClickListener(new GalleryListItemClickListener(this));
        
        swipeRefreshLayout.setOnRefreshListener(new GalleryRefreshListener(this));
        
	}

	@Override
	protected void onViewCreated(FragmentActivity activity, View view) {
		this.activity=activity;
		container =  (FrameLayout) view;
        // With attachToRoot true the layout is added to container and inflate returns container
        // itself, so rootView is the container; calling this again adds another copy unless
        // clearViews ran first.
        rootView =  LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.view_galleries, container, true);
        swipeRefreshLayout =  (SwipeRefreshLayout)rootView.findViewById(R.id.view_galleries_swipe_refresh_layout);
        listView = (ListView) rootView.findViewById(R.id.view_galleries_listView);
      
	}	
	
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
        	// Rebuilds the view references when they were never set or the container has lost its
        	// parent.
        	onViewCreated(activity, view);
        }
        
        onReady();
        // Stops the spinner left running by a pull-to-refresh.
        if(swipeRefreshLayout!=null && swipeRefreshLayout.isRefreshing()){
        	swipeRefreshLayout.setRefreshing(false);
        }
	}
	

}
