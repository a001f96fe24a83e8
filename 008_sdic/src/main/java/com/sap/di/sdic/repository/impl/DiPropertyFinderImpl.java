package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyName;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiPropertyImpl;
import com.sap.di.sdic.repository.DiPropertyFinder;
import com.sap.di.sdic.repository.DiPropfindDepthEnum;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.factory.CommandFactory;
import com.tssap.dtr.client.lib.deltavlib.properties.Converter;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.properties.PropertyNameDef;
import com.tssap.dtr.client.lib.deltavlib.xcm.EDepth;
import com.tssap.dtr.client.lib.deltavlib.xcm.IPropfindCommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.IPropfindResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation class for <code>DiPropertyFinder</code>.
 * Only properties that are present on a resource are added to its list.
 *
 * @see DiPropertyFinder
 */
public class DiPropertyFinderImpl implements DiPropertyFinder {

    /** Tracing support. */
    private static final Location TRACE = Location.getLocation( DiPropertyFinderImpl.class );

    /** This depth defines what to do with collections when doing a propFind. */
    private EDepth depth = EDepth.DEPTH_1;

    /** The property names to look up, keyed by their qualified name. */
    private Map<String,DiPropertyName> propMap = new HashMap<String,DiPropertyName>( 0 );

    /**
     * Empty constructor.
     */
    public DiPropertyFinderImpl() {
    }

    /**
     * @see DiPropertyFinder#addProperty(DiPropertyName)
     * @param prop the property name to add
     */
    public void addProperty( DiPropertyName prop ) {
        // Names are keyed by qualified name, so a second name with the same qualified name
        // replaces the first. A null prop throws NullPointerException here.
        propMap.put( prop.getQualifiedName(), prop );
    }

    /**
     * @see DiPropertyFinder#clearPropertyList()
     */
    public void clearPropertyList() {
        // Only the names are cleared; the depth set by setDepth stays in effect.
        propMap.clear();
    }

    /**
     * @see DiPropertyFinder#propFind(com.sap.di.sdic.repository.DiVersionedResource)
     * @param resource the resource the propFind should be done on
     * @return the map of Lists of Properties that were found, keyed by resource path
     * @throws DiException if the property find was not possible for technical reasons
     */
     public Map<String, List<DiProperty>> propFind( DiVersionedResource resource ) throws DiException {
         Map<String, List<DiProperty>> result = new HashMap<String, List<DiProperty>>();
         // first build the array of PropertyNameDef objects.
         DiInternalManager vm = DiInternalManager.getInstance();
         DTRHost host = vm.getDTRHost( resource );
         IConnectionIdentifier connIdentifier = host.getConnectionID();

         // The array is sized from the map and filled in the map's iteration order, which need not
         // match the order of addProperty calls.
         PropertyNameDef[] propertyNames = new PropertyNameDef[propMap.size()];
         int i = 0;
         for( DiPropertyName property : propMap.values() ) {
             propertyNames[i++] = new PropertyNameDef( property.getNamespace(), property.getName() );
         }
         DiWorkspace sandbox = resource.getWorkspace();
         // complete path
         String path = PathUtilities.joinPath( sandbox.getAbsoluteRemotePath(), resource.getPath() );

         try {
             // Call the PROPFIND command
             IPropfindCommand propfind = CommandFactory.createPropfindCommand( path, depth, propertyNames );
         	 // Only VcmFailure is turned into DiException below. The host and workspace lookups
         	 // above lie outside this try block.
         	 IPropfindResponse pr = (IPropfindResponse) propfind.checkedExecute( connIdentifier );
         	 // first get all resources
             IResource[] resources = pr.getResources();
             // now create the correct format
             for( IResource resource1 : resources ) {
                 String resName = resource1.getPath();
                 // Responses that report the same path share one list instead of replacing it.
                 List<DiProperty> rl = result.get( resName );
                 if( rl == null ) {
                     rl = new ArrayList<DiProperty>();
                     result.put( resName, rl );
                 }

                 // fill list
                 for (final String propertyName : propMap.keySet()) {

                     // The lookup uses the qualified-name key. Properties missing on a resource
                     // return null and are skipped, so a path can map to an empty list.
                     IProperty property = resource1.getProperty( propertyName );
                     if( property != null ) {
                         // The name object is found by the qualified name the returned property
                         // reports, not by the loop key.
                         DiPropertyName dpn = propMap.get( property.getQualifiedName() );
                         DiPropertyImpl dp = new DiGenPropertyImpl( dpn, property.getValue() );
                         rl.add( dp );
                     }
                 }
             }
         } catch( VcmFailure vmf ) {
             throw new DiException( TRACE, vmf );
         }
         // An empty map is returned when the response lists no resources.
         return result;
     }

    /**
     * Parses the format of a HTTP date string.
     * @param time the HTTP time string
     * @return the date it represents
     */
    public Date parseHTTPDate( String time ) {
        return Converter.parseHTTPDate( time );
    }

    /**
     * @see DiPropertyFinder#setDepth(com.sap.di.sdic.repository.DiPropfindDepthEnum)
     * @param depth the depth to set
     */
    public void setDepth( DiPropfindDepthEnum depth ) {
        // Switching on a null enum throws NullPointerException before any case is reached.
        switch( depth ) {
            case DEPTH_0:
                this.depth = EDepth.DEPTH_0;
                break;
            case DEPTH_1:
                this.depth = EDepth.DEPTH_1;
                break;
            case DEPTH_INFINITY:
                this.depth = EDepth.DEPTH_INFINITY;
                break;
            default:
                // Only reached for DiPropfindDepthEnum constants other than the three mapped here.
                throw new IllegalArgumentException( "illegal depth" );
        }
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to the finder that
     * created it.
     */
    class DiGenPropertyImpl extends DiPropertyImpl {
        public DiGenPropertyImpl( final DiPropertyName propPropertyName, final String propValue ) {
            super( propPropertyName, propValue );
        }

        /**
         * Not supported for properties found by a generic property lookup.
         * @throws UnsupportedOperationException always
         */
        public boolean isSDICProperty() {
            // Callers must not ask properties returned by propFind whether they are SDIC
            // properties.
            throw new UnsupportedOperationException( "Information not available for this property" );
        }
    }
}
