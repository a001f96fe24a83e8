package com.sap.di.sdic.util;

import com.sap.exception.standard.SAPUnsupportedOperationException;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Wrapper class to prevent modification of a hashtable.
 *  - the keySet(), entrySet() and values() methods return unmodifiable views
 *    of the wrapped table
 *  - modifying methods throw SAPUnsupportedOperationException
 *  - every other method reads the wrapped table, as the superclass table stays empty
 */
public class UnmodifiableHashtable < K ,V > extends Hashtable < K , V >
{

  private static final long serialVersionUID = -6101852861463264033L;

  private static final Location TRACE = Location.getLocation( UnmodifiableHashtable.class );

  private Hashtable < K , V > _table = null;

  /**
   * @param table
   */
  public UnmodifiableHashtable( final Hashtable < K , V > table )
  {
    super();
    this._table = table;
  }

  /**
   * Returns an unmodifiable view of the keys of the wrapped table
   * 
   * @see java.util.Map#keySet()
   */
  @Override
  public Set < K > keySet()
  {
    return Collections.unmodifiableSet( this._table.keySet() );
  }

  /**
   * Returns an unmodifiable view of the entries of the wrapped table
   * 
   * @see java.util.Map#entrySet()
   */
  @Override
  public Set < Map.Entry < K , V > > entrySet()
  {
    return Collections.unmodifiableSet( this._table.entrySet() );
  }

  /**
   * Returns an unmodifiable view of the values of the wrapped table
   * 
   * @see java.util.Map#values()
   */
  @Override
  public Collection < V > values()
  {
    return Collections.unmodifiableCollection( this._table.values() );
  }

  /**
   * @param key
   * @param value
   * @see java.util.Hashtable#put(java.lang.Object, java.lang.Object)
   */
  @Override
  synchronized public V put( final K key, final V value )
  {
    throw new SAPUnsupportedOperationException( TRACE );
  }

  /**
   * @param map
   * @see java.util.Hashtable#putAll(java.util.Map)
   */
  @Override
  synchronized public void putAll( final Map < ? extends K , ? extends V > map )
  {
    throw new SAPUnsupportedOperationException( TRACE );
  }

  /**
   * @param key
   * @return
   * @see java.util.Hashtable#remove(java.lang.Object)
   */
  @Override
  synchronized public V remove( final Object key )
  {
    throw new SAPUnsupportedOperationException( TRACE );
  }

  /**
   * 
   * @see java.util.Hashtable#clear()
   */
  @Override
  synchronized public void clear()
  {
    throw new SAPUnsupportedOperationException( TRACE );
  }

  /**
   * @return
   * @see java.util.Hashtable#clone()
   */
  @Override
  synchronized public Object clone()
  {
    return this._table.clone();
  }

  /**
   * @param value
   * @return
   * @see java.util.Hashtable#contains(java.lang.Object)
   */
  @Override
  synchronized public boolean contains( final Object value )
  {
    return this._table.contains( value );
  }

  /**
   * @param key
   * @return
   * @see java.util.Hashtable#containsKey(java.lang.Object)
   */
  @Override
  synchronized public boolean containsKey( final Object key )
  {
    return this._table.containsKey( key );
  }

  /**
   * @param value
   * @return
   * @see java.util.Hashtable#containsValue(java.lang.Object)
   */
  @Override
  public boolean containsValue( final Object value )
  {
    return this._table.containsValue( value );
  }

  /**
   * @return
   * @see java.util.Hashtable#elements()
   */
  @Override
  synchronized public Enumeration < V > elements()
  {
    return this._table.elements();
  }

  /**
   * @param o
   * @return
   * @see java.util.Hashtable#equals(java.lang.Object)
   */
  @Override
  synchronized public boolean equals( final Object o )
  {
    return this._table.equals( o );
  }

  /**
   * @param key
   * @return
   * @see java.util.Hashtable#get(java.lang.Object)
   */
  @Override
  synchronized public V get( final Object key )
  {
    return this._table.get( key );
  }

  /**
   * @return
   * @see java.util.Hashtable#hashCode()
   */
  @Override
  synchronized public int hashCode()
  {
    return this._table.hashCode();
  }

  /**
   * @return
   * @see java.util.Hashtable#isEmpty()
   */
  @Override
  synchronized public boolean isEmpty()
  {
    return this._table.isEmpty();
  }

  /**
   * @return
   * @see java.util.Hashtable#keys()
   */
  @Override
  synchronized public Enumeration < K > keys()
  {
    return this._table.keys();
  }

  /**
   * @see java.util.Hashtable#forEach(java.util.function.BiConsumer)
   */
  @Override
  synchronized public void forEach( final BiConsumer < ? super K , ? super V > action )
  {
    this._table.forEach( action );
  }

  /**
   * @see java.util.Hashtable#putIfAbsent(java.lang.Object, java.lang.Object)
   */
  @Override
  synchronized public V putIfAbsent( final K key, final V value )
  {
    throw new SAPUnsupportedOperationException( TRACE );
  }

  /**
   * @see java.util.Hashtable#remove(java.lang.Object, java.lang.Object)
   */
  @Override
  synchronized public boolean remove( final Object key, final Object value )
  {
    throw new SAPUnsupportedOperationException( TRACE );
  }

  /**
   * @see java.util.Hashtable#replace(java.lang.Object, java.lang.Object)
   */
  @Override
  synchronized public V replace( final K key, final V value )
  {
    throw new SAPUnsupportedOperationException( TRACE );
  }

  /**
   * @see java.util.Hashtable#replace(java.lang.Object, java.lang.Object, java.lang.Object)
   */
  @Override
  synchronized public boolean replace( final K key, final V oldValue, final V newValue )
  {
    throw new SAPUnsupportedOperationException( TRACE );
  }

  /**
   * @see java.util.Hashtable#replaceAll(java.util.function.BiFunction)
   */
  @Override
  synchronized public void replaceAll( final BiFunction < ? super K , ? super V , ? extends V > function )
  {
    throw new SAPUnsupportedOperationException( TRACE );
  }

  /**
   * @see java.util.Hashtable#computeIfAbsent(java.lang.Object, java.util.function.Function)
   */
  @Override
  synchronized public V computeIfAbsent( final K key, final Function < ? super K , ? extends V > function )
  {
    throw new SAPUnsupportedOperationException( TRACE );
  }

  /**
   * @see java.util.Hashtable#computeIfPresent(java.lang.Object, java.util.function.BiFunction)
   */
  @Override
  synchronized public V computeIfPresent( final K key, final BiFunction < ? super K , ? super V , ? extends V > function )
  {
    throw new SAPUnsupportedOperationException( TRACE );
  }

  /**
   * @see java.util.Hashtable#compute(java.lang.Object, java.util.function.BiFunction)
   */
  @Override
  synchronized public V compute( final K key, final BiFunction < ? super K , ? super V , ? extends V > function )
  {
    throw new SAPUnsupportedOperationException( TRACE );
  }

  /**
   * @see java.util.Hashtable#merge(java.lang.Object, java.lang.Object, java.util.function.BiFunction)
   */
  @Override
  synchronized public V merge( final K key, final V value, final BiFunction < ? super V , ? super V , ? extends V > function )
  {
    throw new SAPUnsupportedOperationException( TRACE );
  }

  /**
   * @return
   * @see java.util.Hashtable#size()
   */
  @Override
  synchronized public int size()
  {
    return this._table.size();
  }

  /**
   * @return
   * @see java.util.Hashtable#toString()
   */
  @Override
  synchronized public String toString()
  {
    return this._table.toString();
  }
}
