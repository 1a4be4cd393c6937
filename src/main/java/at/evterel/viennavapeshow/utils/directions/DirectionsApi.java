/*
 * Turns two coordinates and a travel mode into a route. fetchDocument asks a directions host,
 * derived from the app's content URL, for an XML route and parses it into a DOM Document; it
 * returns null on a non-200 reply or on any error. parseSteps walks every step element of that
 * Document. For each step it adds the start location, then the decoded polyline points, then the
 * end location to one flat list.
 */
package at.evterel.viennavapeshow.utils.directions;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.utils.AppConfig;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Fetches a route from the Google Directions API and turns it into a list of points.
 */
public class DirectionsApi {

    /**
     * @return The index of node with the name, or -1.
     */
    private int indexOfNode(NodeList NodeList_, String nodeName) {
        // Returns the first match in document order. Whitespace text nodes can sit between the
        // elements, which is why the index is looked up rather than assumed.
        for (int i = 0; i < NodeList_.getLength(); i++) {
            Node node_ = NodeList_.item(i);
            if (node_.getNodeName().equals(nodeName))
                return i;
        }
        return -1;
    }







    /**
     * Function to decode polyline points
     * <p>
     * Decodes an encoded path string into a sequence of LatLngs.
     */
    private ArrayList<LatLng> decodePolyline( String encodedPath ) {

        ArrayList<LatLng> points = new ArrayList< LatLng >( );
        int i = 0;
        int len = encodedPath.length( );

        int lat = 0;
        int lng = 0;

        // Each point is two signed values, latitude then longitude. Each is stored as the
        // difference from the previous point in units of 1e-5 degrees, and lat and lng carry the
        // running totals.
        while( i < len ) {

            int b;
            int shift = 0;
            int result = 0;
            do {
                // Each character less 63 gives six bits. The low five are data, added least
                // significant chunk first, and 0x20 set means another chunk follows.
                b = encodedPath.charAt( i++ ) - 63;
                result |= ( b & 0x1f ) << shift;
                shift += 5;
            } while( b >= 0x20 );
            // The lowest bit holds the sign: result 4 gives 4 >> 1 = 2, while result 3 gives ~(3
            // >> 1) = ~1 = -2.
            lat += ( ( result & 1 ) != 0 ) ? ~( result >> 1 ) : ( result >> 1 );

            shift = 0;
            result = 0;
            do {
                b = encodedPath.charAt( i++ ) - 63;
                result |= ( b & 0x1f ) << shift;
                shift += 5;
            } while( b >= 0x20 );
            lng += ( ( result & 1 ) != 0 ) ? ~( result >> 1 ) : ( result >> 1 );

            // Dividing by 100000 turns the totals back into degrees, so a total of 4820000 becomes
            // 48.2.
            LatLng pt = new LatLng( lat / 100000d, lng / 100000d);
            points.add( pt );

        }

        return points;
    }

    /**
     * @return list of routes
     */
    public ArrayList<LatLng> parseSteps(Document doc) {

        ArrayList<LatLng> routeList = new ArrayList<LatLng>( );

        NodeList stepNodeList = doc.getElementsByTagName( "step" );
        if( stepNodeList.getLength( ) > 0 ) {

            for( int i = 0; i < stepNodeList.getLength( ); i++ ) {

                Node tempNode = stepNodeList.item(i);
                NodeList stepNodeChildren = tempNode.getChildNodes( );


                // Each step needs start_location, polyline and end_location children, each with
                // its lat, lng or points child. If one is missing, item(-1) returns null and the
                // call throws; DirectionsTask catches that.
                NodeList nodeStartLocationChild = stepNodeChildren.item( indexOfNode(
                        stepNodeChildren, "start_location" ) ).getChildNodes( );


                double lat =  Double.parseDouble( nodeStartLocationChild.item(
                        indexOfNode( nodeStartLocationChild,"lat" ) ).getTextContent( ) );
                double lng =  Double.parseDouble( nodeStartLocationChild.item(
                        indexOfNode( nodeStartLocationChild,"lng" ) ).getTextContent( ) );
                LatLng startLocation = new LatLng( lat, lng);


                routeList.add( startLocation );


                NodeList nodesPolylineChild = stepNodeChildren.item( indexOfNode(
                        stepNodeChildren, "polyline" ) ).getChildNodes( );

                ArrayList<LatLng> pointList = decodePolyline( nodesPolylineChild.item( indexOfNode(
                        nodesPolylineChild, "points" ) ).getTextContent( ) );

                for( int m = 0; m < pointList.size( ); m++ ) {

                    LatLng RoutePoint = new LatLng( pointList.get( m ).latitude, pointList.get( m ).longitude );
                    routeList.add( RoutePoint );

                }


                NodeList nodeEndLocationChild = stepNodeChildren.item( indexOfNode(
                        stepNodeChildren, "end_location" ) ).getChildNodes( );
                lat =  Double.parseDouble( nodeEndLocationChild.item(
                        indexOfNode( nodeEndLocationChild,"lat" ) ).getTextContent( ) );
                lng =  Double.parseDouble( nodeEndLocationChild.item(
                        indexOfNode( nodeEndLocationChild,"lng" ) ).getTextContent( ) );
                LatLng endLocation = new LatLng( lat, lng);


                routeList.add( endLocation );

            }

        }

        return routeList;
    }

    /**
     * Setting: the host that answers the directions requests, the scheme, host and port of the
     * content URL in the app's settings (the local server).
     */
    static String directionsHost() {
        // Keeps only the scheme and the authority, with user info and port, and drops the path,
        // query and fragment. URI.create throws IllegalArgumentException if AppConfig.stringBU is
        // not a valid URI.
        URI content = URI.create(AppConfig.stringBU);
        return content.getScheme() + "://" + content.getAuthority();
    }

    public Document fetchDocument (LatLng startPoint, LatLng endPoint, String travelMode){

        // travelMode is appended as given, so it must already be a valid query value.
        String url = directionsHost() + "/maps/api/directions/xml?origin=" + startPoint.latitude + "," + startPoint.longitude + "&destination=" + endPoint.latitude + "," + endPoint.longitude + "&sensor=false&units=metric&mode=" + travelMode;

        InputStream inputStream = null;
        try {

            HttpURLConnection urlConnection= null;
            URL mUrl = new URL(url);
            urlConnection = (HttpURLConnection) mUrl.openConnection();
            // A slow server ends in a SocketTimeoutException, which is caught below, so the method
            // returns null.
            urlConnection.setReadTimeout(10000 /* milliseconds */);
            urlConnection.setConnectTimeout(15000 /* milliseconds */);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.connect();

            final int responseCode = urlConnection.getResponseCode();
            // A non-200 reply is only logged, and control falls through to return null.
            if(responseCode != HttpURLConnection.HTTP_OK){
                Logger.logErrorWithCaller("response:" + responseCode);
            }else{
                inputStream = urlConnection.getInputStream();
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance( );
                // refuse DOCTYPE declarations where the parser supports it
                try {
                    // Parsers that lack this feature throw ParserConfigurationException, so it is
                    // tried on its own and the parse goes ahead either way.
                    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // feature not supported by this parser
                }
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder( );
                Document document = db.parse(inputStream);
                return document;
            }

        }  catch( Exception e ) {
            e.printStackTrace( );
        } finally {
            // This also runs after the return above, so the stream is closed only once the
            // Document is fully parsed.
            if ( inputStream !=null ) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
