package com.sap.di.beans;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Utility class providing runtime synthesis of bean implementations, based on interfaces with certain naming patterns.
 * The resulting bean type usually need not be loaded explicitly via this class but can simply be instantiated using
 * GSON, as the automatically generated {@link #getTypeAdapterFactory()} ensures that polymorphism is handled
 * transparently.
 * </p>
 */
public final class DynamicBeans {
	
	/** Logger instance used by this class */
	private static final Logger LOG = LoggerFactory.getLogger( DynamicBeans.class );
 
	/** Annotation that has to be placed on bean interfaces for these to be recognized by this helper. */
	private static final Class<DynamicBean> ANNOTATION = DynamicBean.class;
	
	/** Java class version to be used for generated classes. */
	private static final int CLASS_VERSION = Opcodes.V1_5;
	
	/** Prefix of "With" methods, which set a property and return the bean itself. */
	private static final String WITH_PREFIX = "with";
	
	/**
	 * Suffix which, followed by a counter value, is appended to the bean interface name to name generated
	 * implementation classes.
	 */
	private static final String CLASS_SUFFIX = "$$impl";
	
	/** Type descriptor for {@link SerializedName} */
	private static final String SERIALIZED_NAME_DESC = Type.getType( SerializedName.class ).getDescriptor();
	
	/** Provides access to the protected defineClass method of {@link ClassLoader} */
	private static final Method DEFINE_CLASS_METHOD;
	static {
		// defineClass is protected in ClassLoader, so it is looked up once here and made
		// accessible before each use. If the lookup fails, class initialization fails and no bean
		// can be generated.
		try {
			DEFINE_CLASS_METHOD = ClassLoader.class.getDeclaredMethod( "defineClass", String.class, byte[].class,
					Integer.TYPE, Integer.TYPE );
		}
		catch( Exception e ) {
			throw new IllegalStateException( e );
		}
	}
	
	/** Counter to find an unique name to each generated implementing class */
	private static final AtomicInteger implClassCounter = new AtomicInteger();
	
	/**
	 * Map used to cache properties and other structural information of detected bean interfaces. The cache is
	 * thread-safe and can therefore be used with multiple Gson instances.
	 */
	private static final Map<Class<?>, ClassInfo> processedClasses = new ConcurrentHashMap<>();
	/**
	 * Map used to cache information about synthesized implementation classes. This is thread-safe and can
	 * therefore be used with multiple Gson instances.
	 */
	private static final Map<Class<?>, ClassInfo> implClasses = new ConcurrentHashMap<>();
	
	/** Core class holding references to generated code and certain class informations about a bean. */
	private static class ClassInfo {
		/** Original interface represented by this ClassInfo */
		Class<?> beanClass;
		/** Synthesized implementation class */
		Class<?> implClass;
		/** Constructor to create an (empty) instance of {@link #implClass}. */
		Constructor<?> constructor;
		/** Constructor that is able to create a copy of an instance of {@link #implClass}. */
		Constructor<?> copyConstructor;
		/** Properties available via this bean, lexicographically ordered by name. */
		Map<String, BeanProperty> properties;
	}
	
	/**
	 * Creates an instance of the specified bean interface. {@code interfaceType} must be an interface class annotated
	 * with {@link DynamicBean} and must not declare methods other than bean getters and setters and "With" methods.
	 * A With method takes the same argument as the property's setter and returns the interface type. A
	 * {@link FieldName} annotation on a getter determines the serialized name of the property.
	 * @param interfaceType Interface for which an instance is to be created
	 * @return New instance of an automatically generated class implementing the given interface.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T create( Class<T> interfaceType ) {
		try {
			// Results are cached per interface, so only the first call for a type generates
			// bytecode. IllegalArgumentException for an invalid interface is not caught here and
			// reaches the caller unchanged.
			ClassInfo classInfo = inspectClass( interfaceType );
			return (T) classInfo.constructor.newInstance();
		}
		catch( ReflectiveOperationException | IntrospectionException e ) {
			throw new IllegalStateException( e.getMessage(), e );
		}
	}
	
	/**
	 * Returns all bean properties defined by the given class.
	 * @param interfaceType Bean interface of the bean to examine
	 * @return Map with bean properties, ordered lexicographically by names. If the specified interface is not a
	 * well-defined bean, {@code null} is returned.
	 */
	public static Map<String, BeanProperty> getBeanProperties( Class<?> interfaceType ) {
		try {
			ClassInfo info = inspectClass( interfaceType );
			return info.properties;
		}
		catch( IllegalArgumentException | IntrospectionException | ReflectiveOperationException e ) {
			// Any inspection failure, including a non-interface or unannotated type, maps to null,
			// and isBeanInterface relies on this.
			return null;
		}
	}
	
	/** Check if an interface is a well-defined bean interface */
	static boolean isBeanInterface( Class<?> clazz ) {
		return getBeanProperties( clazz ) != null;
	}
	
	/** Create a copy of an object which is an instance of a class resulting from {@link #create(Class)}. */
	@SuppressWarnings("unchecked")
	public static <T> T clone( T obj ) {
		Class<T> objClass = (Class<T>) obj.getClass();
		// Only classes generated by inspectClass are registered here. After clearCaches, instances
		// created earlier can no longer be cloned.
		ClassInfo classInfo = implClasses.get( objClass );
		if( classInfo == null ) {
			throw new IllegalArgumentException( objClass + " was not synthesized by " + DynamicBeans.class.getName() );
		}
		try {
			return  (T) classInfo.copyConstructor.newInstance( obj );
		}
		catch( ReflectiveOperationException e ) {
			throw new IllegalStateException( e.getMessage(), e );
		}
	}
	
	/** Returns the Gson instance used by this helper class */
	public static Gson getGson() {
		return GSON;
	}
	
	/** Returns the Gson {@link TypeAdapterFactory} associated with this helper class */
	public static TypeAdapterFactory getTypeAdapterFactory() {
		return TYPE_ADAPTER_FACTORY;
	}
	
	/**
	 * If the specified class implementation is an implementation synthesized by this class, this method returns the
	 * original bean interface, else {@code null}.
	 */
	public static Class<?> getBeanInterface( Class<?> clazz ) {
		ClassInfo info = implClasses.get( clazz );
		return info != null ? info.beanClass : null;
	}
	
	/**
	 * Return reflection-related information for {@code beanClass}. The class must conform to certain naming conventions
	 * detailed in {@link #create(Class)}.
	 */
	private static ClassInfo inspectClass( Class<?> beanClass ) throws IntrospectionException,
			ReflectiveOperationException {
		{
			// This lookup and the puts at the end are not atomic. Concurrent first calls for one
			// interface may each generate a class, and the counter keeps their names distinct.
			ClassInfo info = processedClasses.get( beanClass );
			if( info != null ) {
				return info;
			}
		}
		
		if( !beanClass.isInterface() || !beanClass.isAnnotationPresent( ANNOTATION ) ) {
			throw new IllegalArgumentException( beanClass.toString() + " is not a bean interface" );
		}
		
		Set<Method> allMethods = new LinkedHashSet<>();
		Set<Method> implementedMethods = new HashSet<>();
		
		LinkedList<Class<?>> classes = new LinkedList<>();
		Set<Class<?>> visitedClasses = new LinkedHashSet<>();
		Map<String, BeanPropertyImpl> props = new TreeMap<>();
		classes.add( beanClass );
		// Breadth-first walk over the interface and all its super-interfaces. visitedClasses makes
		// an interface inherited along two paths be processed only once.
		while( !classes.isEmpty() ) {
			Class<?> cur = classes.removeFirst();
			if( !visitedClasses.add( cur ) ) {
				continue;
			}
			// getMethods includes inherited methods. Every one of them must end up covered by a
			// getter, a setter or a With method.
			allMethods.addAll( Arrays.asList( cur.getMethods() ) );
			classes.addAll( Arrays.asList( cur.getInterfaces() ) );
			
			BeanInfo beanInfo = Introspector.getBeanInfo( cur );
			for( PropertyDescriptor prop : beanInfo.getPropertyDescriptors() ) {
				// The TreeMap keeps properties sorted by name, which fixes both the field order
				// and the order of the returned map. A property seen in several interfaces is
				// merged into one entry.
				props.computeIfAbsent( prop.getName(), pn -> new BeanPropertyImpl( prop ) ).merge( prop );
				// Read or write method is null for write-only or read-only properties; those nulls
				// are removed before the check below.
				implementedMethods.add( prop.getReadMethod() );
				implementedMethods.add( prop.getWriteMethod() );
			}
		}
		
		for( BeanPropertyImpl prop : props.values() ) {
			String withMethoName = WITH_PREFIX + Character.toUpperCase( prop.name.charAt( 0 ) )
					+ prop.name.substring( 1 );
			Method withMethod;
			try {
				// The With method must exist on the bean interface and take exactly the property's
				// type, e.g. property "name" needs withName(String).
				withMethod = beanClass.getMethod( withMethoName, prop.reflectionType );
			}
			catch( NoSuchMethodException e ) {
				continue;
			}
			// Only a With method returning its declaring interface counts. Otherwise it stays in
			// allMethods and is reported as unsupported.
			if( withMethod.getDeclaringClass().equals( withMethod.getReturnType() ) ) {
				prop.withMethod = withMethod;
				implementedMethods.add( withMethod );
			}
		}
		
		implementedMethods.remove( null );
		// Whatever remains cannot be implemented by the generated class, so generation stops
		// before any bytecode is written.
		allMethods.removeAll( implementedMethods );
		if( !allMethods.isEmpty() ) {
			StringBuilder msg = new StringBuilder();
			msg.append( "The following methods of " ).append( beanClass.getName() ).append( " are not supported:" );
			allMethods.forEach( m -> msg.append( "\n " ).append( m ) );
			throw new IllegalArgumentException( msg.toString() );
		}
		
		Type beanType = Type.getType( beanClass );
		// The counter never resets, even after clearCaches, so a regenerated interface gets a new
		// name, e.g. Foo$$impl0, then Foo$$impl1.
		String shortClassName = CLASS_SUFFIX + implClassCounter.getAndIncrement();
		
		String internalClassName = beanType.getInternalName() + shortClassName;
		Type classType = Type.getObjectType( internalClassName );
		
		ClassWriter cw = new ClassWriter( ClassWriter.COMPUTE_FRAMES );
		cw.visit( CLASS_VERSION, Opcodes.ACC_PUBLIC, internalClassName, null, BeanMembers.BASE_TYPE.getInternalName(),
				new String[] { beanType.getInternalName() } );
		BeanMembers members = new BeanMembers( beanClass, classType, props.size(), cw );
		for( BeanPropertyImpl prop : props.values() ) {
			String typeDesc = prop.type.getDescriptor();
			// The generic signature keeps type arguments such as List<String> on the field, so
			// Gson can resolve element types when deserializing.
			String sig = prop.getReadMethod() != null
					? GenericType.getSignature( prop.getReadMethod().getGenericReturnType() ) : null;
			FieldVisitor fv = cw.visitField( Opcodes.ACC_PRIVATE, prop.name, typeDesc, sig, null );
			
			// convert any @FieldName annotation on getter to @SerializedName for GSON
			Method getter = prop.getReadMethod();
			if( getter != null ) {
				FieldName fieldNameAnn = getter.getAnnotation( FieldName.class );
				if( fieldNameAnn != null ) {
					// Gson reads @SerializedName from fields at runtime, so the annotation is
					// emitted as runtime-visible (true).
					fv.visitAnnotation( SERIALIZED_NAME_DESC, true ).visit( "value", fieldNameAnn.value() );
				}
			}
			
			members.addProperty( prop );
		}
		members.finish();
		
		byte[] bytes = cw.toByteArray();
		String className = beanClass.getName() + shortClassName;
		// Defining the class in the interface's own loader, under a name in the interface's
		// package, lets it see and implement the interface.
		ClassLoader loader = beanClass.getClassLoader();
		DEFINE_CLASS_METHOD.setAccessible( true );
		@SuppressWarnings("unchecked")
		Class<?> genClass = (Class<Object>) DEFINE_CLASS_METHOD.invoke( loader, className, bytes, 0, bytes.length );
		
		ClassInfo info = new ClassInfo();
		info.beanClass = beanClass;
		info.implClass = genClass;
		info.constructor = genClass.getConstructor();
		// clone depends on this constructor taking an instance of the generated class itself.
		info.copyConstructor = genClass.getConstructor( genClass );
		info.properties = Collections.unmodifiableMap( props );
		
		// Indexed both ways: by interface for later inspections, by generated class for clone and
		// getBeanInterface.
		processedClasses.put( beanClass, info );
		implClasses.put( genClass, info );
		
		LOG.info( "Created implementation {} for bean {}", genClass, beanClass );
		return info;
	}
	
	/** Clear all caches. */
	static void clearCaches() {
		processedClasses.clear();
		implClasses.clear();
	}
	
	/**
	 * TypeAdapterFactory used by GSON to generate TypeAdapters for bean interfaces encountered during
	 * deserialization
	 */
	private static final TypeAdapterFactory TYPE_ADAPTER_FACTORY = new TypeAdapterFactory() {
		@Override
		public <T> TypeAdapter<T> create( Gson gson, TypeToken<T> type ) {
			// Returning null for non-bean types lets Gson fall back to its other adapters. Bean
			// interfaces are deserialized through the adapter of their generated class.
			try {
				@SuppressWarnings("unchecked")
				Class<? super T> clazz = (Class<? super T>) type.getRawType();
				ClassInfo info = inspectClass( clazz );
				@SuppressWarnings("unchecked")
				TypeAdapter<T> adapter = (TypeAdapter<T>) gson.getAdapter( info.implClass );
				return adapter;
			}
			catch( IntrospectionException | ReflectiveOperationException | IllegalArgumentException e ) {
				return null;
			}
		}
	};
	
	/**
	 * Declared after TYPE_ADAPTER_FACTORY because static fields initialize in textual order;
	 * placed earlier, a null factory would be registered.
	 */
	private static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory( TYPE_ADAPTER_FACTORY ).create();
	private DynamicBeans() {
		// not to be instantiated
	}
}
