package com.sap.di.beans;

import com.google.common.primitives.Primitives;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.GeneratorAdapter;
import org.objectweb.asm.commons.Method;

/**
 * Creates bean members (methods) one at a time as all the bean properties are bound.
 */
class BeanMembers {
	
	private static final String CONSTRUCTOR_NAME = "<init>";
	
	/**
	 * A member of a bean (method) which can be affected by properties of the bean. The property
	 * is processed before {@link #finish()} is called.
	 */
	private interface BeanMember {
		
		/** Called for each property bound to this object, including the first. */
		default void property(BeanPropertyImpl prop, int offset) {}
		
		/** Called when there are no more properties to be processed. */
		default void finish() {}
		
	}
	
	private static final Type OBJECT_TYPE = Type.getType(Object.class);

	private static final Type STRING_TYPE = Type.getType(String.class);

	private static final Type OBJECTS_TYPE = Type.getType(Objects.class);
	
	public static final Type BASE_TYPE = OBJECT_TYPE;
	
	private static final Method DEFAULT_CTOR_METHOD = new Method(CONSTRUCTOR_NAME, Type.VOID_TYPE, new Type[0]);
	
	private static final Method HASHCODE_METHOD = new Method("hashCode", Type.INT_TYPE, new Type[0]);
	
	private static final Method OBJECTS_HASHCODE_METHOD = new Method("hashCode", Type.INT_TYPE, new Type[] { OBJECT_TYPE });

	private static final Method ARRAYS_HASHCODE_METHOD = new Method("hashCode", Type.INT_TYPE, new Type[] { Type.getType(int[].class) });
	
	private static final Method EQUALS_METHOD = new Method("equals", Type.BOOLEAN_TYPE, new Type[] { OBJECT_TYPE });
	
	private static final Method OBJECTS_EQUALS_METHOD = new Method("deepEquals", Type.BOOLEAN_TYPE, new Type[] { OBJECT_TYPE, OBJECT_TYPE });

	private static final Type STRINGBUILDER_TYPE = Type.getType(StringBuilder.class);
	
	private static final Method TOSTRING_METHOD = new Method("toString", STRING_TYPE, new Type[0]);
	
	private static final Method STRINGBUILDER_APPEND_OBJECT_METHOD = new Method("append",
			STRINGBUILDER_TYPE, new Type[] { OBJECT_TYPE });

	private static final Method STRINBUILDER_APPEND_STRING_METHOD = new Method("append",
			STRINGBUILDER_TYPE, new Type[] { STRING_TYPE });
	
	private static class DefaultType {

		Type initType;
		
		Method copyCtor;
		
		Type emptyParent;
		
		String emptyField;
		
		String defaultString;
		
		int defaultHash;
		
	}
	
	private static class PrimitiveType {
		
		Type boxedType;
		
		Method appendMethod;
		
		Method hashCodeMethod;
		
	}

	private static final Map<Type, DefaultType> TYPE_INITIALIZERS;
	
	private static final Map<Type, PrimitiveType> PRIMITIVE_TYPES;
	
	static {
		Set<Class<?>> primitives = Primitives.allPrimitiveTypes();
		// Load factor 1 with the exact size means the map never rehashes while it is being filled.
		PRIMITIVE_TYPES = new HashMap<>(primitives.size(), 1f);
		for (Class<?> primitiveClass : primitives) {
			Type type = Type.getType(primitiveClass);
			
			PrimitiveType info = new PrimitiveType();
			info.boxedType = Type.getType(Primitives.wrap(primitiveClass));
			info.hashCodeMethod = new Method("hashCode", Type.INT_TYPE, new Type[] { type });
			// StringBuilder has no byte or short overload; those values are appended as int.
			Type appendType = type.getSort() == Type.BYTE || type.getSort() == Type.SHORT ? Type.INT_TYPE : type;
			info.appendMethod = new Method("append", STRINGBUILDER_TYPE, new Type[] { appendType });
			
			PRIMITIVE_TYPES.put(type, info);
		}
		
		Type collectionsType = Type.getType(Collections.class);
		TYPE_INITIALIZERS = new HashMap<>(3, 1f);
		
		DefaultType dtype = new DefaultType();
		dtype.initType = Type.getType(ArrayList.class);
		dtype.copyCtor = new Method(CONSTRUCTOR_NAME, Type.VOID_TYPE, new Type[] { Type.getType(Collection.class) });
		// Defaults are taken from the empty collections, so a null field prints and hashes like a
		// fresh empty ArrayList or HashMap: "[]" and 1 for lists, "{}" and 0 for maps.
		dtype.defaultString = Collections.EMPTY_LIST.toString();
		dtype.defaultHash = Collections.EMPTY_LIST.hashCode();
		dtype.emptyParent = collectionsType;
		dtype.emptyField = "EMPTY_LIST";
		// Lookup is by exact declared type. Only properties typed List or Map get copying, lazy
		// creation and null-as-empty handling; ArrayList or Set properties do not.
		TYPE_INITIALIZERS.put(Type.getType(List.class), dtype);
		
		dtype = new DefaultType();
		dtype.initType = Type.getType(HashMap.class);
		dtype.copyCtor = new Method(CONSTRUCTOR_NAME, Type.VOID_TYPE, new Type[] { Type.getType(Map.class) });
		dtype.defaultString = Collections.EMPTY_MAP.toString();
		dtype.defaultHash = Collections.EMPTY_MAP.hashCode();
		dtype.emptyParent = collectionsType;
		dtype.emptyField = "EMPTY_MAP";
		TYPE_INITIALIZERS.put(Type.getType(Map.class), dtype);
	}

	private final Class<?> beanClass;
	private final Type classType;
	private final int propCount;
	private final ClassWriter cw;
	private final List<BeanMember> members;
	private int nextPropIndex = 0;

	BeanMembers(Class<?> beanClass, Type classType, int propCount, ClassWriter cw) {
		this.beanClass = beanClass;
		this.classType = classType;
		this.propCount = propCount;
		this.cw = cw;
		// The order of this list is the order in which each property reaches the members. Every
		// generator that is not per-property is opened here and stays open until finish().
		this.members = Arrays.asList(new BeanMember[] { memberDefaultCtor(), memberCopyCtor(), memberGetter(),
		                                                memberSetter(), memberWithSetter(), memberEquals(),
		                                                memberHashCode(), memberToString() });
	}
	
	/** Propagates the bean property towards all the individual members. */
	public void addProperty(BeanPropertyImpl prop) {
		// The offset is the property's slot in the int[] built by hashCode(), which is sized to
		// propCount. This method must therefore be called at most propCount times, or the
		// generated hashCode() fails on its array store.
		int offset = nextPropIndex++;
		members.forEach(member -> member.property(prop, offset));
	}
	
	/** Completes processing of the members, after being bound to all their properties. */
	public void finish() {
		// Must run exactly once, after the last addProperty. Getters and setters are already
		// complete, but the constructors, equals, hashCode and toString still lack their endings.
		members.forEach(BeanMember::finish);
	}

	private BeanMember memberDefaultCtor() {
		GeneratorAdapter ctor = new GeneratorAdapter(Opcodes.ACC_PUBLIC, DEFAULT_CTOR_METHOD, null, null, cw);
		/* Call {super.<init>} */
		ctor.loadThis();
		ctor.invokeConstructor(BASE_TYPE, DEFAULT_CTOR_METHOD);
		/* All properties remain `null` (constructor initialized as default) */
		return new BeanMember() {
			
			@Override
			public void finish() {
				endMethod(ctor);
			}
			
		};
	}

	private BeanMember memberCopyCtor() {
		GeneratorAdapter copyCtor = new GeneratorAdapter(Opcodes.ACC_PUBLIC,
				new Method(CONSTRUCTOR_NAME, Type.VOID_TYPE, new Type[] { classType }),
				null, null, cw);
		/* Call {super.<init>} */
		copyCtor.loadThis();
		copyCtor.invokeConstructor(BASE_TYPE, DEFAULT_CTOR_METHOD);
		
		return new BeanMember() {
			
			@Override
			public void property(BeanPropertyImpl prop, int offset) {
				DefaultType dtype = TYPE_INITIALIZERS.get(prop.type);
				/* Copy property from param to `this`. If the type is a collection, copy it, always creating a copy
				 * of these types. */
				copyCtor.loadThis();
				copyCtor.loadArg(0);
				copyCtor.getField(classType, prop.name, prop.type);
				if (dtype != null) {
					//-> this field
					
					Label ifNull = copyCtor.newLabel();
					// The field is parked in a local because `new` and its dup must sit below the
					// constructor argument on the stack.
					int tmpLocal = copyCtor.newLocal(dtype.initType);
					
					/* If the field is null just keep it that way (dup & if null) else copy collection. */
					copyCtor.dup(); //-> this field field
					// A null field jumps with "this field" on the stack, the same shape as the
					// copy path, so one putField serves both paths.
					copyCtor.ifNull(ifNull); //-> this field
					
					copyCtor.storeLocal(tmpLocal); //-> this
					copyCtor.newInstance(dtype.initType); //-> this dtype.init
					copyCtor.dup(); //-> this dtype.init dtype.init
					
					copyCtor.loadLocal(tmpLocal); //-> this dtype.init dtype.init field
					copyCtor.invokeConstructor(dtype.initType, dtype.copyCtor); //-> this dtype.init
					
					copyCtor.visitLabel(ifNull);
				}
				
				copyCtor.putField(classType, prop.name, prop.type); //-> {empty}
			}
			
			@Override
			public void finish() {
				/* All properties contain copy or null */
				endMethod(copyCtor);
			}
			
		};
	}
	
	private BeanMember memberGetter() {
		return new BeanMember() {
			
			@Override
			public void property(BeanPropertyImpl prop, int offset) {
				// Without a read method no getter is generated, but the field still takes part in
				// the constructors, equals, hashCode and toString.
				if (prop.readMethod == null)
					return;
				Method getterMethod = Method.getMethod(prop.readMethod);
				GeneratorAdapter get = new GeneratorAdapter(Opcodes.ACC_PUBLIC, getterMethod, null, null, cw);
				
				// A null List or Map field is replaced on first read by a new empty instance, so
				// later reads return that same instance. A non-null field is left on the stack and
				// returned.
				accessFieldFromThis(prop.name, prop.type, get, dtype -> {
					/* The field is still null and dtype mandates that new(dtype) is constructed and saved in the field. */
					int tmp = get.newLocal(prop.type); //-> {empty}
					
					get.loadThis(); //-> this
					get.newInstance(dtype.initType); //-> this dtype.init
					get.dup(); //-> this dtype.init dtype.init
					// There are three references to the new instance: one is consumed by the
					// constructor, one is stored in the field, and one is kept in a local to be
					// returned.
					get.dup(); //-> this dtype.init dtype.init dtype.init
					get.invokeConstructor(dtype.initType, DEFAULT_CTOR_METHOD); //-> this dtype.init dtype.init
					
					get.storeLocal(tmp); //-> this dtype.init
					
					get.putField(classType, prop.name, prop.type); //-> {empty}
					get.loadLocal(tmp); //-> field
				}, null);
				
				endMethod(get);
			}
			
		};
	}
	
	private BeanMember memberSetter() {
		return new BeanMember() {
			
			@Override
			public void property(BeanPropertyImpl prop, int offset) {
				if (prop.writeMethod == null)
					return;
				Method setterMethod = Method.getMethod(prop.writeMethod);
				GeneratorAdapter set = new GeneratorAdapter(Opcodes.ACC_PUBLIC, setterMethod, null, null, cw);
				
				set.loadThis();
				set.loadArg(0);
				set.putField(classType, prop.name, prop.type);
				
				endMethod(set);
			}
			
		};
	}
	
	private BeanMember memberWithSetter() {
		return new BeanMember() {
			
			@Override
			public void property(BeanPropertyImpl prop, int offset) {
				if (prop.withMethod == null)
					return;
				Method setterMethod = Method.getMethod(prop.withMethod);
				GeneratorAdapter set = new GeneratorAdapter(Opcodes.ACC_PUBLIC, setterMethod, null, null, cw);
	
				set.loadThis();
				set.loadArg(0);
				set.putField(classType, prop.name, prop.type);
	
				// Returning `this` makes the with-method chainable.
				set.loadThis();
				endMethod(set);
			}
			
		};
	}
	
	private BeanMember memberEquals() {
		GeneratorAdapter equals = new GeneratorAdapter(Opcodes.ACC_PUBLIC, EQUALS_METHOD, null, null, cw);
		Label equalsTrueLabel = equals.newLabel();
		Label equalsFalseLabel = equals.newLabel();

		equals.loadArg(0); //-> arg
		equals.loadThis(); //-> arg this
		equals.ifCmp(OBJECT_TYPE, GeneratorAdapter.EQ, equalsTrueLabel); //(arg == this)
		
		equals.loadArg(0); //-> arg
		equals.instanceOf(classType); //-> arg(instanceof classType)
		// instanceof is also false for a null argument, so equals(null) returns false.
		equals.ifZCmp(GeneratorAdapter.EQ, equalsFalseLabel); //(arg instanceof classType)
		
		int equalsOther = equals.newLocal(classType); //-> {empty}
		equals.loadArg(0); //-> arg
		equals.checkCast(classType); //-> (classType)arg
		equals.storeLocal(equalsOther); //-> {empty}
		
		return new BeanMember() {
			
			@Override
			public void property(BeanPropertyImpl prop, int offset) {
				/* For each property this.{prop} != other.{prop}  =>  return false */
				
				/* this.{prop} */
				accessFieldFromThis(prop.name, prop.type, equals, dtype -> {
					// A null collection compares as empty, consistent with hashCode and toString,
					// so a null list equals an empty one.
					equals.getStatic(dtype.emptyParent, dtype.emptyField, prop.type); //-> field
				}, null); //-> field
				// Primitives are boxed to fit deepEquals(Object, Object). Reference values pass
				// through unchanged. deepEquals compares array-typed properties by content.
				equals.box(prop.type); //-> field
				
				/* other.{prop} */
				equals.loadLocal(equalsOther); //-> field other
				accessField(prop.name, prop.type, equals, dtype -> {
					equals.getStatic(dtype.emptyParent, dtype.emptyField, prop.type); //-> field otherField
				}, null); //-> field otherField
				equals.box(prop.type); //-> field otherField
				
				equals.invokeStatic(OBJECTS_TYPE, OBJECTS_EQUALS_METHOD); //-> Objects::deepEquals(field, otherField)
				// The first mismatching property jumps to the false exit, and the remaining
				// properties are not compared.
				equals.ifZCmp(GeneratorAdapter.EQ, equalsFalseLabel);
			}
			
			@Override
			public void finish() {
				/* All properties match!  =>  return true */
				
				equals.visitLabel(equalsTrueLabel); //-> {empty}
				equals.push(true); //-> true
				equals.returnValue(); //-> return true
				
				// The false exit returns the pushed false through endMethod.
				equals.visitLabel(equalsFalseLabel); //-> {empty}
				equals.push(false); //-> false
				
				endMethod(equals);
			}
			
		};
	}
	
	// XXX Do we care that boolean hashes paired with null hash like Boolean, not boolean?
	private BeanMember memberHashCode() {
		GeneratorAdapter hashCode = new GeneratorAdapter(Opcodes.ACC_PUBLIC, HASHCODE_METHOD, null, null, cw);

		hashCode.push(propCount); //-> size
		hashCode.newArray(Type.INT_TYPE); //-> int[]
		// An array reference stays on the stack throughout. Each property step consumes one copy
		// in arrayStore and dups again for the next step.
		hashCode.dup(); //-> int[] int[]
		
		return new BeanMember() {
			
			@Override
			public void property(BeanPropertyImpl prop, int offset) {
				/* First, the index to be modified (matches hashing order) */
				hashCode.push(offset); //-> int[] int[] offset

				/* Second, the sub-hash value. A null collection hashes like its empty default. */
				accessFieldFromThis(prop.name, prop.type, hashCode, dtype -> {
					// A null collection contributes the hash of its empty default, so it agrees
					// with equals, which treats null as empty.
					hashCode.push(dtype.defaultHash); //-> int[] int[] offset dtype.default
				}, () -> {
					PrimitiveType primType = PRIMITIVE_TYPES.get(prop.type);
					if (primType != null) {
						// This calls the wrapper's static hashCode for the primitive, for example
						// Integer.hashCode(int), which avoids boxing.
						hashCode.invokeStatic(primType.boxedType, primType.hashCodeMethod); //-> int[] int[] offset hashCode
					} else if (prop.type.getSort() == Type.ARRAY) {
						// Arrays hash by content, matching deepEquals in equals.
						boolean primArray = prop.type.getDimensions() == 1 && prop.type.getElementType().getSort() < Type.ARRAY;
						Method arrayHash = primArray
								? new Method("hashCode", Type.INT_TYPE, new Type[] { prop.type })
								: new Method("deepHashCode", Type.INT_TYPE, new Type[] { Type.getType(Object[].class) });
						hashCode.invokeStatic(Type.getType(Arrays.class), arrayHash); //-> int[] int[] offset hashCode
					} else {
						hashCode.invokeStatic(OBJECTS_TYPE, OBJECTS_HASHCODE_METHOD); //-> int[] int[] offset hashCode
					}
				}); //-> int[] int[] offset field
				
				/* Set the calculated value. */
				hashCode.arrayStore(Type.INT_TYPE); //-> int[]
				hashCode.dup(); //-> int[] int[]
			}
			
			@Override
			public void finish() {
				/* Calculate result(consumes array instance). */
				hashCode.invokeStatic(Type.getType(Arrays.class), ARRAYS_HASHCODE_METHOD); //-> Arrays::hashCode(int[])
				endMethod(hashCode);
			}
			
		};
	}
	
	private BeanMember memberToString() {
		GeneratorAdapter toString = new GeneratorAdapter(Opcodes.ACC_PUBLIC, TOSTRING_METHOD, null, null, cw);

		/* Initialize a StringBuilder(will save for next). */
		toString.newInstance(STRINGBUILDER_TYPE); //-> sb
		toString.dup(); //-> sb sb
		toString.invokeConstructor(STRINGBUILDER_TYPE, DEFAULT_CTOR_METHOD); //-> sb
		
		// For example "Person{name=Bob, age=3}". Only the first property carries this prefix.
		String toStringFirstPrefix = beanClass.getSimpleName() + "{";
		
		return new BeanMember() {
			
			boolean toStringFirst = true;
			
			@Override
			public void property(BeanPropertyImpl prop, int offset) {
				/* Declaring code `, prop=` or `PropThis{prop=value}` */
				
				String fieldNamePrefix;
				if (toStringFirst) {
					fieldNamePrefix = toStringFirstPrefix;
					toStringFirst = false;
				} else {
					fieldNamePrefix = ", ";
				}
				
				/* Append `[, ]prop=` and then the value. */
				toString.push(fieldNamePrefix + prop.name + "="); //-> sb pref
				toString.invokeVirtual(STRINGBUILDER_TYPE, STRINGBUILDER_APPEND_OBJECT_METHOD); //-> sb

				accessFieldFromThis(prop.name, prop.type, toString, dtype -> {
					/* Field is null inside. */
					toString.push(dtype.defaultString); //-> sb dtype.default
					toString.invokeVirtual(STRINGBUILDER_TYPE, STRINBUILDER_APPEND_STRING_METHOD); //-> sb
				}, () -> {
					/* Field printed right. */
					PrimitiveType primType = PRIMITIVE_TYPES.get(prop.type);
					if (primType != null) {
						//-> sb property
						toString.invokeVirtual(STRINGBUILDER_TYPE, primType.appendMethod); //-> sb
					} else {
						//-> sb property
						toString.invokeVirtual(STRINGBUILDER_TYPE, STRINGBUILDER_APPEND_OBJECT_METHOD); //-> sb
					}
				});
			}
			
			@Override
			public void finish() {
				// With no properties the prefix was never appended, so this produces "Person{}".
				toString.push((toStringFirst ? toStringFirstPrefix : "") + "}"); //-> sb suf
				toString.invokeVirtual(STRINGBUILDER_TYPE, STRINGBUILDER_APPEND_OBJECT_METHOD); //-> sb
				
				toString.invokeVirtual(STRINGBUILDER_TYPE, TOSTRING_METHOD); //-> sb.toString()
				endMethod(toString);
			}
			
		};
	}

	private void accessFieldFromThis(String fieldName, Type type, GeneratorAdapter get, Consumer<DefaultType> ifNull, Runnable ifNormal) {
		get.loadThis(); //-> this
		accessField(fieldName, type, get, ifNull, ifNormal);
	}

	/**
	 * Expects the owner object on the stack. When ifNormal is null, both paths meet with a value
	 * on the stack, so ifSpecialNull must push a replacement value. Otherwise the null path skips
	 * ifNormal, so ifSpecialNull must produce the final result itself. Types without a default get
	 * no null handling.
	 */
	private void accessField(String fieldName, Type type, GeneratorAdapter get, Consumer<DefaultType> ifSpecialNull, Runnable ifNormal) {
		get.getField(classType, fieldName, type); //-> field
		DefaultType dtype = TYPE_INITIALIZERS.get(type);
		
		if (dtype != null) {
			/* The field is `null` and dtype mandates some handler. */
			Label nonNull = get.newLabel();
			Label endOf = get.newLabel();
			
			get.dup(); //-> field field
			get.ifNonNull(nonNull); //-> field
			// The duplicated null is dropped so that ifSpecialNull starts with nothing of the
			// field on the stack.
			get.pop(); //-> {empty}
			
			ifSpecialNull.accept(dtype);
			if (ifNormal != null)
				get.goTo(endOf);
			
			get.visitLabel(nonNull); //-> field
			
			if (ifNormal != null) {
				ifNormal.run();
				get.visitLabel(endOf);
			}
		} else if (ifNormal != null) {
			ifNormal.run();
		}
	}
	
	private static void endMethod(GeneratorAdapter method) {
		method.returnValue();
		// Zero maxima are placeholders, and none of these branches emit frames. The ClassWriter
		// must be created to compute maxima and frames.
		method.visitMaxs(0, 0);
	}
	
}
