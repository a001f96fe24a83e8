package com.sap.di.beans;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Builds a JVM generic signature, e.g. List<String> gives Ljava/util/List<Ljava/lang/String;>;
 */
class GenericType {

  /**
   * Get generic signature for given type.
   */
  public static String getSignature(java.lang.reflect.Type t) {
    StringBuilder sig = new StringBuilder();
    visit(t, sig);
    return sig.toString();
  }

  private static void visit(java.lang.reflect.Type t, StringBuilder sig) {
    if (t instanceof Class) {
      // Descriptors already end in ';' for objects (Ljava/lang/String;) and have none for
      // primitives (I), hence the early return.
      sig.append(org.objectweb.asm.Type.getDescriptor((Class<?>) t));
      return;
    } else if (t instanceof GenericArrayType) {
      sig.append('[');
      visit(((GenericArrayType) t).getGenericComponentType(), sig);
      // the component signature is already terminated
      return;
    } else if (t instanceof ParameterizedType) {
      ParameterizedType pt = (ParameterizedType) t;
      java.lang.reflect.Type owner = pt.getOwnerType();
      String rawName = org.objectweb.asm.Type.getInternalName((Class<?>) pt.getRawType());
      if (owner instanceof ParameterizedType) {
        visit(owner, sig);
        // drop the owner's ';' and continue with the simple name of the nested class
        sig.setLength(sig.length() - 1);
        String ownerName = org.objectweb.asm.Type.getInternalName(
            (Class<?>) ((ParameterizedType) owner).getRawType());
        sig.append('.').append(rawName.substring(ownerName.length() + 1)).append('<');
      } else {
        sig.append('L').append(rawName).append('<');
      }
      // get type parameters
      for (java.lang.reflect.Type arg : pt.getActualTypeArguments()) {
        visit(arg, sig);
      }
      sig.append('>');
    } else if (t instanceof TypeVariable) {
      // E becomes TE; once the ';' below is appended.
      sig.append('T').append(((TypeVariable<?>) t).getName());
    } else if (t instanceof WildcardType) {
      WildcardType wt = (WildcardType) t;
      // wildcard type
      java.lang.reflect.Type[] extendOf = wt.getUpperBounds();
      java.lang.reflect.Type[] superOf = wt.getLowerBounds();
      // "? extends Number" gives +Ljava/lang/Number; and "? super Number" gives
      // -Ljava/lang/Number;. A bare "?" (upper bound Object) gives *. A super wildcard's upper
      // bound is Object, so it reaches the second branch.
      if (extendOf != null && extendOf.length > 0 && extendOf[0] != Object.class) {
        // extendOf and superOf should be of size 1 and not exists together
        sig.append('+');
        visit(extendOf[0], sig);
      } else if (superOf != null && superOf.length > 0 && superOf[0] != Object.class) {
        sig.append('-');
        visit(superOf[0], sig);
      } else {
        sig.append('*');
      }
      // wildcards carry no terminator of their own
      return;
    }
    // Terminates parameterized types and type variables.
    sig.append(';');
  }
}
