package com.sap.di.sdic.plugin;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**The "general plug-in framework". Given the name of an arbitrary Java class <code>Plugin</code> is able to load the class, instantiate it and set 
 * the specified bean properties on the new instance.<p>
 * The synopsis of a class name to be specified is:<br>
 * <code>&lt;CLASS_NAME&gt;?&lt;BEAN_PROPERTY_NAME&gt;=&lt;BEAN_PROPERTY_VALUE&gt;[&&lt;PROPERTY2_NAME&gt;=&lt;PROPERTY2_VALUE&gt;]*</code>
 * <p>
 * For example, a plug-in instance is created and initialized by:
 * <pre>
 * Object bean = Plugin.getInstance("com.sap.di.dii.plugin.impl.APlugIn?prop1=val1&prop2=val2&prop3=val3");
 * </pre>
 * Creating and initializing a new plug-in instance consists of the following steps: <ul>
 * <li>Creating an instance, either through a public static <code>getInstance</code> method 
 * of the class (where requested and available) or through the public constructor matching 
 * the given parameter types</li>
 * <li>Setting the specified bean properties on the new instance by calling its "set" methods</li>
 * <li>Calling on the new instance a public <code>init()</code> method, if such a method exists</li>
 * </ul>
 */
public class Plugin {
	/**
	 * One logger is shared by all static methods of this class for debug tracing and exception
	 * logging.
	 */
	private static Location loc = Location.getLocation(Plugin.class);	

	/**Returns {@link Class} for the specified class name string. The argument string may 
	 * designate not only a pure class name (<code>com.sap.mypackage.MyClass</code>) but also 
	 * contain bean properties. The properties are ignored. See {@link #getInstance(String)} 
	 * for more specification of the argument string.
	 * @param className the full name of the class to load
	 * @return {@link Class} for the specified class name
	 * @throws PluginException if the class cannot be loaded
	 */
	public static Class<?> loadClass(String className) {
		return Plugin.load(Plugin.extractClassName(className), null);
	}

	  /**Returns {@link Class} for the specified class name. The class must 
	   * implement the specified interface.
	   * The argument class name may <b>not</b> contain bean properties.
	   * @param className the full name of the class to load
	   * @param requiredInterface the interface that the specified class must implement
	   * @return {@link Class} for the specified class name
	   * @throws PluginException if the class cannot be loaded or is not assignable to 
	   * <code>requiredInterface</code>
	   */
	  public static <T> Class<T> loadClass(String className, Class<T> requiredInterface) {
	    // No "?" is stripped here, so className must be a plain class name.
	    return Plugin.load(className, requiredInterface);
	  }	
	
	/**Returns a new instance of the specified plug-in class. The objects returned 
	 * by the plug-ins are not necessarily singletons. Usually every call to this method 
	 * returns a new instance of a plug-in.  This, however, depends on the concrete 
	 * plug-in. You can use this method also in the case of other classes which have a 
	 * public default (empty) constructor.<br>
	 * The argument, when not only a pure class name, but also bean properties are 
	 * specified, is called "string with bean properties". The string contains the 
	 * class name plus bean properties, arguments which are particularly practical 
	 * for plug-ins.<br> The principal format of the string is:<br>
	 * <pre><code>[class_name]?[bean_property1]=[bean_property_1_value]&[bean_property_2]=[bean_property_2_value]</code></pre>
	 * Two examples:<br>
	 * <pre><code>com.sap.di.dii.plugin.impl.APlugIn?prop1=val1&prop2=val2</code></pre>
	 * <pre><code>com.sap.di.dii.plugin.impl.APlugIn</code></pre>
	 * The string values are converted to the property types by the 
	 * {@link PropertyEditor} registered for the respective type.<br>
	 * The properties are assigned to the new instance via its public 
	 * bean-properties. The framework calls on a new instance a set-method, like:
	 * <code>public void setBeanPropertyName(String value);</code>
	 * Thus in the case of above, the framework creates the instance of the plug-in 
	 * and calls on it the following methods:<br>
	 * <pre><code>public void setProp1(String prop1);</code></pre>
	 * <pre><code>public void setProp2(String prop2);</code></pre>
	 * Depending on the design of the plug-in class, there may exist additional 
	 * and optional initialization steps, in order for the plug-in instance to 
	 * become functional. The plug-in contract then specifies the following:
	 *  <ol><li>On the instance the plug-in framework calls a public method <code>void init()</code>,
	 * if such a method exists, after the bean properties have been set.</li>
         *  </ol>
	 * If the plug-in class does not implement the method, the plug-in is already 
	 * initialized and the instance returned by the framework is usable.
	 * @param classNameWithBeanProperties the full name of plug-in class, along with,
	 * possibly, bean properties. See general description of the method.
	 * @return an instance of the clsas referenced by the given class name. If bean properties 
	 * are specified in the argument string, these have been already set by the method.
	 * @throws PluginException 
     */
	public static Object getInstance(String classNameWithBeanProperties) {
		// With null types and values, a no-argument getInstance is preferred, and a no-argument
		// constructor is used otherwise.
		return Plugin.instantiate(classNameWithBeanProperties, null, null, null,null,false);
	}

	/**Returns a new instance of the specified plug-in interface implementation class. 
	 * In particular this method can be used to load <b>plug-ins</b>. The objects returned 
	 * by the plug-ins are not necessarily singletons. Usually every call to this method 
	 * returns a new instance of a plug-in.  This, however, depends on the concrete plug-in. 
	 * You can use it also in case of other classes which have a public default (empty) constructor. 
	 * The argument designates a "string with bean properties". See the description 
	 * for {@link #getInstance(String)}
	 * @param classNameWithBeanProperties the full name of the class, followed by a list 
	 * of specified bean properties. See description of {@link #getInstance(String)}.
	 * @param requiredInterface interface that the runtime class is required to implement
	 * @return an instance of the clsas referenced by the given class name. If bean properties 
	 * are specified in the argument string, these have been already set by the method.
	 * @throws PluginException if the interface cannot be loaded or if it is not assignable to 
	 * <code>requiredInterface</code>
	 */
	public static <T> T getInstance(String classNameWithBeanProperties,
			Class<T> requiredInterface) {
		// Only the no-argument getInstance or constructor is considered. No extra properties are
		// merged.
		return Plugin.instantiate(classNameWithBeanProperties, requiredInterface, null,null,null,false);
	}

		
	/**
	 * Returns a new instance of the specified plugin interface implementation. This method 
	 * verifies if the class implements the specified interface, and sets
     * the specified bean properties (including those that were defined in the class 
     * name string) on the new instance.
	 * @param classNameWithBeanProperties the full name of the class, followed by 
	 * bean properties, having the format: <code>&lt;CLASS_NAME&gt;?&lt;BEAN_PROPERTY_NAME&gt;=&lt;BEAN_PROPERTY_VALUE&gt;[&&lt;PROPERTY2_NAME&gt;=&lt;PROPERTY2_VALUE&gt;]*</code>
	 * (property list optional) 
	 * @param additionalBeanProperties additional properties to set on the instance
	 * @param requiredInterface interface that the runtime class is required to implement
	 * @return new instance of the class with the properties set
	 * @throws PluginException in case that either the bean property spec is invalid, either the 
	 * class cannot be loaded, instantiated or some problem occurs during setting of the properties 
	 * 
	 */
	public static <T> T getInstance(String classNameWithBeanProperties,
			Map<String, String> additionalBeanProperties,
			Class<T> requiredInterface) {
		// The map's entries override those given in the string.
		return Plugin.instantiate(classNameWithBeanProperties, requiredInterface, additionalBeanProperties, null, null, false);
	}
	
	/**Creates a new instance of the given class, calling on it the constructor 
	 * matching the given parameter types and values. The the optional bean-properties 
	 * in the first argument are additionally set on the instance.
	 * <br>This method is not intended to be used in code for creating plug-ins!
	 * @param classNameWithBeanProperties the "string with bean properties".
	 * @param requiredInterface the interface that the runtime class is required to implement
	 * @param paramTypes the parameter types. The constructor used to create the instance
	 * is the one that is met by calling {@link Class#getConstructor(Class[])} on 
	 * the runtime class with these parameters.
	 * @param paramValues array of parameter values to be passed to the constructor called
	 * @return new instance of the class with the properties set
	 * @throws PluginException in case that either the bean property spec is invalid, either the 
	 * class cannot be loaded, instantiated or some problem occurs during setting of the
	 * properties. See also {@link Constructor#newInstance(Object[])} for possible
	 * problems when creating an instance.
	 * 
	 */
	public static <T> T createInstance(String classNameWithBeanProperties,
			Class<T> requiredInterface, Class<?>[] paramTypes, Object[] paramValues) {
		// The flag true means a getInstance method is never consulted, even if one exists.
		return Plugin.instantiate(classNameWithBeanProperties, requiredInterface, null, paramTypes, paramValues, true);
	}

        /**Creates a new instance of the given class using its default constructor. 
	 * The bean-properties 
	 * in the first argument are additionally set on the instance.
	 * <br>This method is not intended to be used in code for creating plug-ins!
	 * @param classNameWithBeanProperties the "string with bean properties".
	 * @param requiredInterface the interface that the runtime class is required to implement
	 * @return new instance of the class with the properties set
	 * @throws PluginException in case that either the bean property spec is invalid, either the 
	 * class cannot be loaded, instantiated or some problem occurs during setting of the
	 * properties. See also {@link Constructor#newInstance(Object[])} for possible
	 * problems when creating an instance.
	 * 
	 */
  public static <T> T createInstance(String classNameWithBeanProperties,
                                      Class<T> requiredInterface ) {
    // Empty arrays select the no-argument constructor, just as null would.
    return Plugin.instantiate(classNameWithBeanProperties, requiredInterface, null, new Class[0], new Object[0], true);
  }
	
	/**
	 * Creates a new instance of the given class using the public default (empty) constructor. 
         * <br>This method is not intended to be used in code for creating plug-ins!
         * @param clazz the class for which an instance is needed
         * @return new instance using the default constructor
         * @throws PluginException in case that the class cannot be instantiated. 
	 * See also {@link Constructor#newInstance(Object[])} for possible
	 * problems when creating an instance.
	 */
	public static <T> T createInstance(Class<T> clazz) {
	  // No bean properties are set and init is not called on this path.
	  return Plugin._instantiate(clazz, null, null);
	}	
	
	/**Creates a new instance of the given class. If the class has a public method named 
	 * <code>getInstance()</code>, however, this is invoked in order to retrieve 
	 * the new instance. This is practical for the typical one-instance-only 
	 * situations is which this is applied.
	 * <br>
	 * <br> Note that if such a <code>getInstance()</code> does not
	 * exist, the framework calls the public default constructor instead.
	 * <pre>This method is not intended to be used in code for creating plug-ins!</pre>
	 */
        public static <T> T getInstance(Class<T> clazz) {
          // Unlike the string-based overloads, this sets no properties and does not call init.
          return _getInstance(clazz,null,null);
        }
	
	/**
	 * Returns a new instance of the specified plugin interface implementation. This method 
	 * only verifies if the class implements the specified interface.  On top of that, however, 
	 * if the class has the special method <code>getInstance()</code>, this is called in order
	 * to retrieve the singleton instance of the class. If no such method is present, a matching
	 * constructor is called. The parameters are applied to both the method and the constructor.
    * @param classNameWithBeanProperties the full name of the class, followed by bean 
    * properties, having the format: <code>&lt;CLASS_NAME&gt;?&lt;BEAN_PROPERTY_NAME&gt;=&lt;BEAN_PROPERTY_VALUE&gt;[&&lt;PROPERTY2_NAME&gt;=&lt;PROPERTY2_VALUE&gt;]*</code>
    * (property list optional)
	 * @param requiredInterface interface that the runtime class is required to implement
	 * @param paramTypes types of parameters of the method/constructor to find
	 * @param paramValues values of parameters of the method/constructor to invoke
	 * @return new instance of the class with the properties set
	 * @throws PluginException in case that either the bean property spec is invalid, either the 
	 * class cannot be loaded, instantiated or some problem occurs during setting of the properties 
	 * 
	 */
	public static <T> T getInstance(String classNameWithBeanProperties,
			Class<T> requiredInterface, Class<?>[] paramTypes, Object[] paramValues) {
		// The same types and values are tried first on getInstance and then on the constructor.
		return Plugin.instantiate(classNameWithBeanProperties, requiredInterface, null, paramTypes, paramValues, false);		
	}
	
	/**Creates and returns an instance of the class given by name. 
	 * The class must have a public <code>getInstance()</code> method or a default 
	 * constructor. The method tries then to set 
	 * the bean properties specified in the class name string. See description 
	 * {@link #getInstance(String)} for explanation of the string class name 
	 * string with bean properties.
	 * @param classNameWithBeanProperties the class name string with bean properties.
	 * @param requiredInterfaceName name of interface that the runtime class is required to implement
         * (if {@code null} the interface is not checked)
	 * @return instance of the class referenced in the first parameter with bean 
         *         properties set according to the description in the first parameter
	 * @throws PluginException on any failure to create the instance and set the properties
	 */
        public static Object getInstance(String classNameWithBeanProperties,
                                         String requiredInterfaceName) {
                Class<?> interfaceClass = null;
		
                // A null name skips the interface check entirely. Otherwise the interface is
                // loaded by name in the same way as the plug-in class.
                if ( null != requiredInterfaceName ) {
                    interfaceClass = Plugin.load(requiredInterfaceName, null);
                }
                return Plugin.instantiate(classNameWithBeanProperties,
                                interfaceClass,
                                null,
                                null,
                                null,
                                false
                                );
        }
  
	/** The "general-purpose" method that gets all arguments given by callers to any other 
	 * publicly exposed instance-creating method. See description of the callers for 
	 * how they manage the parameters passed. For instance, {@link #getInstance(String)} 
	 * passes <code>null</code> as <code>requiredInterface</code>. Accordingly 
	 * no interface check is performed.
	 * @param classNameWithBeanProperties the class name string with bean properties, as described 
         * in {@link #getInstance(String)}.
	 * @param requiredInterface the interface the instantiated class has to be assignable to.
	 * @param additionalBeanProperties additional properties
	 * @param paramTypes constructor parameter types
	 * @param paramValues constructor parameter values
	 * @param instantiate <code>true</code> if <code>instantiate()</code> is to be used as 
	 * special creating method instead of <code>getInstance()</code>.<br> Note that if 
	 * <code>instantiate==true</code> it is the contract of the method to IGNORE all "getInstance()" method.
	 * @return an instance of the specified class with the bean properties - whether from the class 
	 * name or the parameter <code>additionalBeanProperties</code>  set.
	 * @throws PluginException in case that either the bean property spec is invalid, either the 
	 * class cannot be loaded, instantiated or some problem occurs during setting of the properties 
	 */
	private static <T> T instantiate(String classNameWithBeanProperties,
			Class<T> requiredInterface,
			Map<String, String> additionalBeanProperties,
			Class<?>[] paramTypes, Object[] paramValues, boolean instantiate) {
		// The class is loaded and checked against requiredInterface before any instance is
		// created.
		String className = Plugin.extractClassName(classNameWithBeanProperties);

		// the class
		Class<T> c = Plugin.load (className, requiredInterface );
		
		T instance;
		// When instantiate is true, any getInstance method is ignored and only a constructor is
		// used.
		if (instantiate)
			instance = Plugin._instantiate(c, paramTypes, paramValues);
		else
			instance = Plugin._getInstance(c, paramTypes, paramValues);
		
		// bean properties
		Map<String, String> propertyMap = Plugin.extractBeanProperties(classNameWithBeanProperties);
		if (additionalBeanProperties != null) {
			// Entries from the map replace same-named entries parsed from the string, so the map
			// wins on a name collision.
			propertyMap.putAll(additionalBeanProperties);
		}
		// Properties are set only after the instance exists, whichever of getInstance or the
		// constructor created it. The init call follows inside setBeanProperties.
		Plugin.setBeanProperties(instance, propertyMap);

		return instance;
	}

	/**Creates a new instance of the given class. 
	 * This method, unlike {@link #instantiate} looks first if the class (the <code>clazz</code> parameter) contains 
	 * (has among its public methods) the method <code>getInstance</code> with the given parameter types. If yes, this method, rather than the 
	 * constructor is used to create the new instance. Otherwise the matching public constructor is called.
	 * <pre>This method is not intended to be used in code for creating plug-ins.</pre>
	 * @param clazz the class for which an instance is needed
	 * @param argTypes parameter types of the <code>getInstance</code> method or constructor
	 * @param argValues parameter values passed to the <code>getInstance</code> method or constructor
	 * @return an instance of the class
         * @throws PluginException
	 */
       @SuppressWarnings("unchecked")
       static <T> T _getInstance(Class<T> clazz, Class<?>[] argTypes, Object[] argValues) {
		T clazzInstance;
		try {
			loc.debugT("trying to create instance of \"{0}\"",new Object[]{clazz.getName()});
			// With argTypes null, only a no-argument getInstance is looked up. The same types
			// select the fallback constructor below.
			Method getInstanceMethod = clazz.getMethod("getInstance",argTypes);
			// The null target makes this a static call. The cast is unchecked, so the result is
			// not verified against T here.
			clazzInstance = (T) getInstanceMethod.invoke(null,argValues);
			return clazzInstance;
		} catch (NoSuchMethodException e) {
			// A missing or inaccessible getInstance is logged only at debug level and is not an
			// error. Creation falls through to the constructor.
			loc.traceThrowableT(Severity.DEBUG, "getInstance method does not exist in class {0}", new Object[]{clazz.getName()},e);
		} catch (IllegalAccessException e) {
                    loc.traceThrowableT(Severity.DEBUG, "getInstance method of class {0} not accessible", new Object[]{clazz.getName()},e);
		} catch (InvocationTargetException e) {
                    throw new PluginException(loc,
                            PluginException.EXCEPTION_THROWN_IN_INSTANCE_CREATION.msg(
                                    clazz.getName(), "getInstance"),
                            e);
		}
		// no usable getInstance method: fall back to the constructor
		return Plugin._instantiate(clazz, argTypes, argValues);
	}
       
       /**
        * Invoke a method with specified signature.
        * Note that the method is always static one.
        * @param classNameWithBeanProperties full class name with bean properties (see description for {@link com.sap.di.sdic.plugin.Plugin#getInstance(java.lang.String) }
        * @param methodName name of the method to be found and invoked
        * @param requiredInterfaceName (optional) name of interface that has to be assignable to the class
        * @param paramTypes parameter types of parameters which the method to invoke accepts
        * @param paramValues parameter values for parameters that are passed to the method
        * @return the return value of the method
        * @throws PluginException (depending on the kind of issue)
        */
       public static Object invokeMethod (String classNameWithBeanProperties,
                                          String methodName,
                                          String requiredInterfaceName,
                                          Class<?>[] paramTypes, Object[] paramValues ) {
                String className = Plugin.extractClassName(classNameWithBeanProperties);
                Class<?> interfaceClass = null;
		
                if ( null != requiredInterfaceName ) {
                    interfaceClass = Plugin.load(requiredInterfaceName, null);
                }
                // If an interface name is given, it is loaded first. A wrong interface name
                // therefore fails before the target class is loaded.
                Class<?> c = Plugin.load(className, interfaceClass);
        
                return Plugin._invokeMethod(c,methodName,paramTypes,paramValues);
       }
       
       static Object _invokeMethod (Class<?> clazz, String methodName,
                                    Class<?>[] argTypes, Object[] argValues
                                   ) {
        try {
            loc.debugT("trying to invoke method \"{0}\"",new Object[]{methodName});
            Method method = clazz.getMethod(methodName, argTypes);
            // A null target means methodName must name a static method. The return value is passed
            // through unchanged, and it is null for void methods.
            return method.invoke(null, argValues);
        } catch (NoSuchMethodException e) {
            // A missing method and an inaccessible method are reported with the same message.
            throw new PluginException(loc, PluginException.BEAN_METHOD_NOT_ACCESSIBLE.msg(methodName,clazz.getName()), e);	
        } catch (IllegalAccessException e) {
            throw new PluginException(loc, PluginException.BEAN_METHOD_NOT_ACCESSIBLE.msg(methodName,clazz.getName()), e);
        } catch (InvocationTargetException e) {
            // The exception thrown by the invoked method is available as the cause of the wrapping
            // exception.
            throw new PluginException(loc, PluginException.EXCEPTION_THROWN_WHEN_INVOKING_BEAN_METHOD.msg(methodName ,clazz.getName()), e);
        }
	}
	
	/**
	 * Creates a new instance of the given class using the public 
	 * constructor matching the given parameter types and values
	 * @param clazz the class for which an instance is needed
	 * @param argTypes the parameter types of the constructor to call
	 * @param argValues the parameter values passed to the constructor
	 * @return an instance of the class given
	 * @throws PluginException
	 */
	private static <T> T _instantiate(Class<T> clazz,Class<?>[] argTypes, Object[] argValues) {
		Constructor<T> con = null;
		try {
			loc.debugT("trying to create instance of \"{0}\"",new Object[]{clazz.getName()});
			// A null or empty argTypes selects the public no-argument constructor.
			con = clazz.getConstructor(argTypes);
			return con.newInstance(argValues);
		} catch (InstantiationException e) {
			// InstantiationException occurs for an interface or an abstract class.
			throw new PluginException(loc, PluginException.INTERFACE_OR_ABSTRACT_CLASS_NOT_INSTANTIATABLE.msg(clazz.getName()), e);
		} catch (IllegalArgumentException e) {
			throw new PluginException(loc, PluginException.INVALID_CONSTRUCTOR_PARAMS.msg(clazz.getName()),e);
		} catch (IllegalAccessException e) {
			// An inaccessible constructor is reported the same way as a missing one.
			throw new PluginException(loc, PluginException.NO_SUCH_CONSTRUCTOR.msg(clazz.getName(), argTypes),e);
		} catch (InvocationTargetException e) {
			// con is always assigned here, because only newInstance throws this exception.
			throw new PluginException(loc, PluginException.EXCEPTION_THROWN_IN_INSTANCE_CREATION.msg(clazz.getName(), con),e);
		} catch (SecurityException e) {
			throw new PluginException(loc, PluginException.NO_SUCH_CONSTRUCTOR.msg(clazz.getName(),argTypes),e);
		} catch (NoSuchMethodException e) {
			throw new PluginException(loc, PluginException.NO_SUCH_CONSTRUCTOR.msg(clazz.getName(),argTypes),e);
		}
	}
	
	/**Loads class with the given name and checks if it assignable to the 
	 * specified class type. 
	 * @param className the name of the class to be loaded
	 * @param requiredInterface the class to which the loaded class must be assignable.
	 * @return the loaded class for the specified class name
	 * @throws PluginException if the class cannot be loaded or if it cannot be assigned 
	 * to the specified interface type 
	 */
	@SuppressWarnings("unchecked")
	private static <T> Class<T> load(String className, Class<T> requiredInterface) {
		try {
			loc.debugT("Trying to load class \"{0}\"",new Object[]{className});
			// The one-argument forName uses the class loader of Plugin and initializes the class,
			// so its static initializers run during this call.
			Class<?> c = Class.forName(className);
			if ( null != requiredInterface ) {
			Plugin.checkRequiredInterface(c, requiredInterface);
			}
			
			// When requiredInterface is null, this cast is unchecked and T carries no guarantee.
			return (Class<T>)c;
		} catch (ClassNotFoundException e) {
			throw new PluginException(loc, PluginException.CLASS_NOT_FOUND.msg(className), e);
		}
	}

	/**Verifies if the given "requiredInterface" is implemented by "clazz"
	 * @param clazz the runtime class tested for assignability to "requiredInterface"
	 * @param requiredInterface the interface that "clazz" must implement
	 * @throws PluginException
	 */
	static void checkRequiredInterface(Class<?> clazz, Class<?> requiredInterface) {
		loc.debugT("Checking if required interface \"{0}\" is implemented by \"{1}\"", new Object[]{ requiredInterface.getName(), clazz.getName()  });

		// isAssignableFrom also accepts the same class or a subclass, so requiredInterface may be
		// a class as well as an interface.
		if (requiredInterface.isAssignableFrom(clazz)) {
			return;
		}
		throw new PluginException(loc, PluginException.CLASS_DOES_NOT_IMPLEMENT_REQUIRED_INTERFACE.msg(clazz.getName(),requiredInterface.getName()));
	}
	
	/**Returns a substring of the given string, up to occurrence of the character '?', exclusively.
	 * The argument string designates a "string with bean properties". See the description 
	 * for {@link #getInstance(String)}
	 * @param classNameWithBeanProperties the full name of a (plug-in) class, possibly followed 
	 * by bean properties. The argument may contain more stuff.
	 * @return the substring before the ? or the whole string without change 
	 */
	private static String extractClassName(String classNameWithBeanProperties) {
		// Only the first "?" ends the class name. Further "?" characters remain part of the
		// property text.
		int i = classNameWithBeanProperties.indexOf('?');
		if (i == -1 ) {
			return classNameWithBeanProperties;
		}
		return classNameWithBeanProperties.substring(0, i);
	}

	/**Parses the bean properties in the given "string with bean properties" 
	 * and returns them in a map, with the property names as keys. The map is 
	 * empty if no properties have been parsed (no "?" occurs in the class name).<br>
	 * @param classNameWithBeanProperties the full name of the class, followed by bean properties, having the format.<br>
	 * See the description for {@link #getInstance(String)}
	 * @return a map where property names are associated to their values
	 */
	private static Map<String, String> extractBeanProperties(String classNameWithBeanProperties) {
		loc.debugT("Extracting bean propertis from \"{0}\"", new Object [] { classNameWithBeanProperties });
		Map<String, String> nameToValue = new HashMap<String, String>();
		int i = classNameWithBeanProperties.indexOf('?');
		if (i != -1 ) {
			// For "pkg.A?" the text after "?" is empty, and the resulting map is empty.
			String propSpec = classNameWithBeanProperties.substring(i + 1);
			// StringTokenizer skips empty tokens, so "x?a=1&&b=2" yields two properties and a
			// trailing "&" adds nothing. There is no escaping, so a value can never contain "&".
			StringTokenizer tokenizer = new StringTokenizer(propSpec, "&");
			while (tokenizer.hasMoreTokens()) {
				String propertyValue = tokenizer.nextToken();
				// Only the first "=" separates name from value, so "a=b=c" sets property "a" to
				// "b=c".
				int j = propertyValue.indexOf('=');
				if (j == -1) {
					throw new PluginException(loc, new IllegalArgumentException("Invalid bean property specification: " + propertyValue));
				}
				String name = propertyValue.substring(0, j);
				String value = propertyValue.substring(j + 1);
				// A repeated name overwrites the earlier one, so "a=1&a=2" sets "a" to "2".
				nameToValue.put(name,value);
			}
			loc.debugT("Found bean properties: \"{0}\"",new Object[]{nameToValue});
		}
		return nameToValue;
	}

	/** Set the the properties contained in the map "propertyMap" (keys are property names) on the instance "bean".
	 * Also checks if all properties in the map could be set. Otherwise an exception is thrown.
	 * After this step the "init" method is called on the instance, if such a method exists.
	 * @param bean the instance on which properties are set. See description {@link #getInstance(String)}
	 * @param propertyMap key:=property name (unqualified), value:=property value. See {@link #getInstance(String)}
	 * @throws PluginException on any failure to set the properties
	 */
	private static void setBeanProperties(Object bean,
			Map<String, String> propertyMap) {
		loc.debugT("Setting bean properties \"{0}\" on the instance \"{1}\"", new Object[] { propertyMap, bean });
		Set<String> allWritableBeanPropertyNames = new HashSet<String>();
		Method invokedMethod = null;

		try {
			// The bean info includes properties inherited from superclasses. Names follow
			// Introspector decapitalization: setProp1 maps to "prop1", but setURL maps to "URL".
			BeanInfo info = Introspector.getBeanInfo(bean.getClass());
			PropertyDescriptor propertyDescriptors[] = info.getPropertyDescriptors();
			for (int i = 0; i < propertyDescriptors.length; i++) {
				PropertyDescriptor desc = propertyDescriptors[i];
				Method writeMethod = desc.getWriteMethod();
				String propertyName = desc.getName();
				// Read-only properties are not recorded as writable, so naming one in the map
				// fails the unknown-property check below.
				if (writeMethod == null)
					continue;
				allWritableBeanPropertyNames.add(propertyName);
				if (propertyMap.containsKey(propertyName)) {
					String value = propertyMap.get(propertyName);
					loc.debugT("Setting property \"{0}\" to \"{1}\"",new Object[] { propertyName, value });
					// The text is converted by the editor registered for the property type. For
					// example, "42" becomes an Integer for an int property, which invoke then
					// unboxes.
					PropertyEditor editor = PropertyEditorManager.findEditor(desc.getPropertyType());
					if (editor == null) {
						throw new PluginException(loc, new IllegalArgumentException("No property editor for type " + desc.getPropertyType().getName() + " of property " + propertyName));
					}
					editor.setAsText(value);
					Object v = editor.getValue();
					Object[] args = new Object[] { v };
					// This remembers the last method reached so that the catch blocks below can
					// name it in their messages.
					invokedMethod = writeMethod;
					writeMethod.invoke(bean, args);
					
				}
			}
			// Properties that do exist are already set on the instance by the time an unknown name
			// is reported. The exception therefore follows side effects of the setters, and the
			// instance is not returned.
			StringBuffer notSetProperties = new StringBuffer();
			boolean foundNonSetProperties = false;
			Set<String> specifiedBeanPropertyNames = propertyMap.keySet();
			Iterator<String> it = specifiedBeanPropertyNames.iterator();
			while (it.hasNext()) {
				String name = it.next();
				if (!allWritableBeanPropertyNames.contains(name)) {
					// Each unknown name is prefixed with a comma and the first one is stripped
					// below. For unknown "a" and "b" the message lists "a,b". Set iteration order
					// is unspecified.
					notSetProperties.append(",");
					notSetProperties.append(name);
					foundNonSetProperties = true;
				}
			}
			if (foundNonSetProperties) {
				throw new PluginException(loc, PluginException.BEAN_PROPERTIES_NOT_SET.msg(notSetProperties
					.toString().substring(1), bean.getClass().getName()));
			}
			try {
				// A null parameter-type array means no parameters, so only a public no-argument
				// init, possibly inherited, is found.
				Method initMethod = bean.getClass().getMethod("init",(Class[]) null);
				invokedMethod = initMethod ;
				// init runs only after every specified property has been set and no unknown names
				// were found.
				initMethod.invoke(bean, (Object[]) null);
			} catch (SecurityException e1) {
				// This exception carries no message key, only the cause.
				throw new PluginException(loc, e1);
			} catch (NoSuchMethodException e) {
				// no init method: nothing to call
			}
		} catch (IntrospectionException e) {
			throw new PluginException(loc, e);
		} catch (IllegalArgumentException e) {
			throw new PluginException(loc, e);
		} catch (IllegalAccessException e) {
			// invokedMethod is set before every invoke call, which is the only source of this
			// exception here.
			throw new PluginException(loc,
					PluginException.BEAN_METHOD_NOT_ACCESSIBLE.msg(invokedMethod.getName(),
							bean.getClass().getName()), e);
		} catch (InvocationTargetException e) {
			throw new PluginException(loc, PluginException.EXCEPTION_THROWN_WHEN_INVOKING_BEAN_METHOD
							.msg(invokedMethod.getName(), bean.getClass().getName()),e);
		}
	}
}
