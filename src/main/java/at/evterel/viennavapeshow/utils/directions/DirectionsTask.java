/*
 * Computes a route in the background while a non-cancelable progress dialog is shown. The caller
 * passes one map holding the coordinates and travel mode. computeRoute fetches and parses the
 * route through DirectionsApi, and it stores any exception instead of throwing. deliverResult then
 * closes the dialog and either calls the listener or shows an error toast.
 */
package at.evterel.viennavapeshow.utils.directions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import at.evterel.viennavapeshow.R;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Map;

import org.w3c.dom.Document;

public class DirectionsTask extends AsyncTask {

    private Activity activity;
    private DirectionsCallback listener = null;
    private ProgressDialog progressDialog;
    private Exception e;

    public DirectionsTask(Activity activity){
        this.activity = activity;
    }

    private void showErrorToast(){
        Toast.makeText(activity.getApplicationContext(),activity.getApplicationContext( ).getString( R.string.string_error_when_retrieving_data ), Toast.LENGTH_SHORT).show();
    }

    /**
     * Any exception is stored in e and leaves route null. That includes a missing key, since its
     * null reaches Double.valueOf.
     */
    protected ArrayList computeRoute( Map<String,String>... params) {
        ArrayList route = null;
        Map<String,String> data = params[0];
        try {
            LatLng startPoint = new LatLng(Double.valueOf(data.get("user_current_lat")),Double.valueOf(data.get("user_current_long")));
            LatLng endPoint = new LatLng(Double.valueOf(data.get("destination_lat")),Double.valueOf(data.get("destination_long")));
            DirectionsApi direction = new DirectionsApi();


            Document document = direction.fetchDocument(startPoint,endPoint,data.get("directions_mode"));

            // A null Document with no exception leaves route null and e unset, so the listener is
            // still called, with null.
            if (document!=null){
                route =  direction.parseSteps(document);
            }

        } catch (Exception e){
            this.e = e;
        }
        return route;
    }

    @Override
    public void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Calculating directions");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onPostExecute(Object result) {
        deliverResult((ArrayList) result);
    }

    public void setListener(DirectionsCallback directionsCallback){
        listener = directionsCallback;
    }

    public void deliverResult(ArrayList result){
        // Nothing happens unless the dialog from onPreExecute is still showing, so a call made
        // before the task runs, or a second call, neither dismisses nor notifies.
        if (( activity != null) && ( progressDialog != null ) && progressDialog.isShowing( )){
            progressDialog.dismiss();
            if (e==null){
                if (listener != null) {
                    listener.onRoutesReady(result);
                }
            } else {
                showErrorToast();
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // params[0] is the map itself, and computeRoute takes varargs, so it is wrapped back into
        // a one-element array.
        return computeRoute((Map<String,String>) params[0]);
    }

}
