package com.sap.di.sdic.impl;

import com.sap.di.sdic.DiPropertyName;

/**
 * Implementation of the interface DiPropertyName to implement the hashcode and equals method. These 2 methods are used
 * to correctly handle multiple instance of the same property name.
 */
public final class DiSIDEPropertyNameImpl implements DiPropertyName {

  private String _namespace;
  private String _name;

  public DiSIDEPropertyNameImpl(String namespace, String name) {
    _name = name;
    _namespace = namespace;
  }

  public String getNamespace() {
    return _namespace;
  }

  public String getString() {
    return _name;
  }

  /**
   * Only another DiSIDEPropertyNameImpl can be equal, and a null argument fails the instanceof
   * test. The namespaces must both be null or be equal.
   */
  @Override
  public boolean equals(Object o){
    if( !(o instanceof DiSIDEPropertyNameImpl) )
      return false;
    
    DiSIDEPropertyNameImpl diSIDEPropertyName = (DiSIDEPropertyNameImpl)o;
    
    if( _namespace != null){
      return getName().equals(diSIDEPropertyName.getName()) && _namespace.equals(diSIDEPropertyName._namespace) ;
    } else {
      return getName().equals(diSIDEPropertyName.getName()) && diSIDEPropertyName._namespace == null ;
    }
    
   
  }
  
  @Override
  public int hashCode() {
    // A null part hashes as 0, so a name without namespace still gets a hash. For example,
    // namespace null and name "a" gives 7 * "a".hashCode().
    return getHashCode(_namespace) + 7*getHashCode(_name);
  }
  
  private static int getHashCode(Object o) {
    return (o == null ? 0 : o.hashCode());
}

  /*
   * Equivalent to getString.
   */
  public String getName() {
    return _name;
  }
  
  public String getQualifiedName() {
    // A null namespace is printed as "null", giving "null:name".
    return getNamespace() + ":" + getName();
  }
}
