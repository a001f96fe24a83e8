package com.sap.di.sdic;

/**
 * The type of a property, see <code>DiProperty</code>.
 */
public class DiPropertyTypeEnum extends DiEnum {

  /**
   * For a generic property
   * <ul>
   * <li><em>&lt;property-name&gt;:&lt;generic-value&gt;</em></li>
   * <li>elements of this kind of properties can have one and only one value</li>
   * </ul>
   */
  public static final int GENERIC = 1;

  /**
   * Since an <em>ENUM</em> is a <em>STRING</em> value part with an <em>INTEGER</em>, all values for a <em>ENUM</em> can be interpreted as String too,
   * so this is a special case for the <em>generic</em> property type.
   * <ul>
   * <li>e.g. <em>&lt;property-name&gt;:&lt;enum-value-id&gt;:&lt;enum-value&gt;</em></li>
   * <li>when requesting the value of such property a value is built in the form
   * [&lt;enum-value-id&gt;:&lt;enum-value-name&gt;]</li>
   * <li>elements of this kind of properties can have more than one value</li>
   * </ul>
   */
  public static final int ENUM = 2;

  /**
   * The same as <em>generic</em> but the value is a <code>Date</code>.
   * <ul>
   * <li>elements of this kind of properties can have one and only one value</li>
   * </ul>
   */
  public static final int DATE = 3;

  /**
   * The same as <em>generic</em> but the value is a <code>Long</code>.
   * <ul>
   * <li>elements of this kind of properties can have one and only one value</li>
   * </ul>
   */
  public static final int LONG = 4;

  /**
   * The same as <em>generic</em> but the value is a <code>InputStream</code>.
   * <ul>
   * <li>elements of this kind of properties can have one and only one value</li>
   * </ul>
   */
  public static final int INPUT_STREAM = 5;

  /**
   * The same as <em>generic</em> but the value is a <code>Integer</code>.
   * <ul>
   * <li>elements of this kind of properties can have one and only one value</li>
   * </ul>
   */
  public static final int INTEGER = 6;

  /**
   * The same as <em>generic</em> but the value is a <code>Byte[]</code>.
   * <ul>
   * <li>elements of this kind of properties can have one and only one value</li>
   * </ul>
   */
  public static final int BYTE_ARRAY = 7;

  /**
   * The same as <em>generic</em> but the value is a <code>Boolean</code>.
   * <ul>
   * <li>elements of this kind of properties can have one and only one value</li>
   * </ul>
   */
  public static final int BOOLEAN = 8;

  /**
   * The same as <em>generic</em> but the value is a <code>String</code>.
   * <ul>
   * <li>elements of this kind of properties can have one and only one value</li>
   * </ul>
   */
  public static final int STRING = 9;

  /**
   * Type of an id property.
   */
  public static final int IDPROPERTY = 10;

  /**
   * The same as <em>generic</em> but the value is a <code>DiObject</code>.
   * <ul>
   * <li>elements of this kind of properties can have one and only one value</li>
   * </ul>
   */
  public static final int DIOBJECT = 11;

  /**
   * Creates a property type with the given name and ordinal.
   *
   * @see DiEnum#DiEnum(String, int)
   */
  public DiPropertyTypeEnum(String name, int ordinal) {
    // The int constants above (1 to 11) are plain ints, not instances. getFromOrdinal and
    // getFromName for this class only find instances built through this constructor. Each call
    // registers in DiEnum's shared maps. Constructing again with an existing name or ordinal
    // replaces the instance those lookups return.
    super(name, ordinal);
  }

}
