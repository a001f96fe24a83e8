package com.sap.di.sdic;

import com.sap.di.sdic.exception.DiEnumException;
import com.sap.di.sdic.localization.Localization;
import com.sap.exception.standard.SAPIllegalArgumentException;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * Base class for typed enumerations. Every instance registers itself in two static maps keyed by
 * its concrete runtime class. Lookups therefore only work per subclass, and only after that
 * subclass has built its instances.
 */
public abstract class DiEnum implements Comparable<DiEnum> {
  private static final Location loc = Location.getLocation(DiEnum.class);

  private final String name;
  private final int ordinal;
  private LocalizableText.Key0 description = null;
  /**
   * These maps are shared by all subclasses and never cleared. A later instance with the same
   * class and name, or the same class and ordinal, replaces the earlier one.
   */
  private static Map<String, DiEnum> nameToInstance = new ConcurrentHashMap<String, DiEnum>();
  private static Map<String, DiEnum> ordinalToInstance = new ConcurrentHashMap<String, DiEnum>();

  /**
   * Creates a new DiEnum instance.
   *
   * @param name The name of a given instance.
   * @param ordinal The ordinal number associated to.
   */
  protected DiEnum(String name, int ordinal) {
    this.name = name;
    this.ordinal = ordinal;
    // The key is the class name directly followed by the ordinal, with no separator. For example,
    // class "a.B" with ordinal 3 gives "a.B3". getFromOrdinal must build exactly the same string.
    ordinalToInstance.put(this.getClass().getName() + ordinal, this);
    // The key is the class name, ':' and the name. For example, "a.B" with name "X" gives "a.B:X".
    nameToInstance.put(this.getClass().getName() + ':' + name, this);
  }

  /**
   * Creates a new DiEnum instance.
   *
   * @param name The name of a given instance.
   * @param ordinal The ordinal number associated to.
   * @param description The localizable description of the instance.
   */
  protected DiEnum(String name, int ordinal, LocalizableText.Key0 description) {
    this(name, ordinal);
    this.description = description;
  }

  /**
   * @return The name of this enum.
   */
  public String getName() {
    return name;
  }

  /**
   * @return The ordinal number of this enum.
   */
  public int getOrdinal() {
    return ordinal;
  }

  /**
   * @return The description of this enum.
   */
  public String getDescription() {
    String desc = null;

    // Returns null when no description was given or its message is null.
    if (description != null && description.msg() != null) {
      desc = Localization.getLocalizedText(description.msg());
    }

    return desc;
  }

  /**
   * static factory method to look up the enum instance.
   *
   * @param enumClass The concrete enum class.
   * @param ordinal The ordinal number to search for in that class.
   * @return The enum instance if found.
   * @throws DiEnumException If no instance found.
   */
  public static DiEnum getFromOrdinal(final Class<?> enumClass, int ordinal) throws DiEnumException {
    // Registration used this.getClass(), so passing a superclass rather than the concrete class
    // finds nothing and throws.
    checkEnumClass(enumClass);
    DiEnum instance = ordinalToInstance.get(enumClass.getName() + ordinal);

    if (instance == null) {
      throw new DiEnumException(loc, DiEnumException.INVALID_ORDINAL_NUMBER.msg(new Integer(ordinal), enumClass.getName()));
    }

    return instance;
  }

  /**
   * static factory method to look up the enum instance.
   *
   * @param enumClass the concrete enum class.
   * @param name the name to search for in that class.
   * @return the enum instance if found.
   * @throws DiEnumException if no instance found.
   */
  public static DiEnum getFromName(final Class<?> enumClass, final String name) throws DiEnumException {
    checkEnumClass(enumClass);
    DiEnum instance = nameToInstance.get(enumClass.getName() + ':' + name);

    if (instance == null) {
      throw new DiEnumException(loc, DiEnumException.INVALID_NAME.msg(name, enumClass.getName()));
    }

    return instance;
  }

  public int compareTo(final DiEnum object) {
    if (object == null) {
      throw new SAPIllegalArgumentException(loc, "com.sap.exception.standard_0001", new Object[] { "other" });
    }

    // Only the ordinal is compared. The other object must be an instance of this object's class,
    // otherwise an exception is thrown. Calling this from a superclass instance can succeed where
    // the reverse call throws.
    if (getClass().isInstance(object)) {
      if (ordinal == object.getOrdinal()) {
        return 0;
      }

      return (ordinal < object.getOrdinal()) ? -1 : 1;
    }

    throw new DiEnumException(loc, DiEnumException.UNDEFINED_COMPARISON.msg(getClass().getName(), object.getClass().getName()));
  }

  private static void checkEnumClass(Class<?> enumClass) {
    if (enumClass == null) {
      throw new SAPIllegalArgumentException(loc, "com.sap.exception.standard_0001", new Object[] { "enumClass" });
    }

    // first check the enum class is defined
    try {
      // Class.forName initializes the class, which runs its static initializers and so registers
      // their instances before the map lookup. It throws when the name is not visible from
      // DiEnum's class loader.
      Class.forName(enumClass.getName());
    } catch (ClassNotFoundException cnf) {
      throw new DiEnumException(loc, cnf);
    }

    // second check the class provided inherits from this class
    if (!DiEnum.class.isAssignableFrom(enumClass)) {
      throw new DiEnumException(loc, DiEnumException.INVALID_ENUM_CLASS.msg(enumClass.getName(), DiEnum.class.getName()));
    }
  }

  @Override
  public String toString() {
    return this.name;
  }

}
