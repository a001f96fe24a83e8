/*
 * Loads YAML mappings into objects, falling back to DynamicBeans.create when SnakeYAML cannot
 * instantiate the target type itself. For dynamic bean types, properties are read from the bean
 * interface and accessed through getter and setter methods, keyed by the getter's @FieldName value
 * when present. Property maps are cached per type.
 */
package com.sap.di.beans;

import java.beans.IntrospectionException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.constructor.Constructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.introspector.BeanAccess;
import org.yaml.snakeyaml.introspector.GenericProperty;
import org.yaml.snakeyaml.introspector.Property;
import org.yaml.snakeyaml.introspector.PropertyUtils;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.NodeId;

/**
 * Implementation of {@link org.yaml.snakeyaml.constructor.Constructor}
 * that creates new instances of {@link DynamicBean}s as required
 *
 */
public class DynamicBeansConstructor extends Constructor {

	public DynamicBeansConstructor() {
		setPropertyUtils(new BeanPropertyUtils());
		// Every mapping node now goes through ConstructDynamicBean instead of the default mapping
		// constructor.
		yamlClassConstructors.put(NodeId.mapping, new ConstructDynamicBean());
	}

	protected class ConstructDynamicBean extends Constructor.ConstructMapping {

		@Override
		protected Object createEmptyJavaBean(MappingNode node) {
			Class<?> nodeType = node.getType();
			try {
				return super.createEmptyJavaBean(node);
			} catch (YAMLException e) {
				// Only a YAMLException from normal instantiation triggers the dynamic bean
				// fallback; any other exception propagates.
				return DynamicBeans.create(nodeType);
			}
		}
	}

	/*
	 * Custom PropertyUtils that makes sure that properties of dynamic beans are
	 * accessed via getters/setters.
	 */
	private static class BeanPropertyUtils extends PropertyUtils {

		/**
		 * Holds one map per type, including maps from the default lookup, and entries are never
		 * removed.
		 */
		private final Map<Class<?>, Map<String, Property>> cache = new HashMap<>();

		@Override
		protected Map<String, Property> getPropertiesMap(Class<?> type, BeanAccess bAccess)
				throws IntrospectionException {

			Map<String, Property> cachEntry = cache.get(type);
			if (cachEntry != null) {
				return cachEntry;
			}

			// A null result from getBeanProperties means the type is not a dynamic bean, so
			// SnakeYAML's default lookup is used.
			Class<?> beanIntf = DynamicBeans.getBeanInterface(type);
			Map<String, BeanProperty> beanProps = DynamicBeans.getBeanProperties(beanIntf != null ? beanIntf : type);
			if (beanProps == null) {
				cachEntry = super.getPropertiesMap(type, bAccess);
			} else {
				// Load factor 1 lets exactly size entries fit without rehashing.
				cachEntry = new HashMap<>(beanProps.size(), 1);
				for (BeanProperty beanProp : beanProps.values()) {
					String propName = beanProp.getName();
					Method getter = beanProp.getReadMethod();
					if (getter != null) {
						FieldName ann = getter.getAnnotation(FieldName.class);
						if (ann != null) {
							// If two properties end up with the same key, the later one replaces
							// the earlier one in the map.
							propName = ann.value();
						}
					}

					CustomNamedBeanProperty modifiedProp = new CustomNamedBeanProperty(propName, beanProp);
					cachEntry.put(propName, modifiedProp);
				}
			}

			cache.put(type, cachEntry);
			return cachEntry;
		}
	}

	/*
	 * Custom Property that supports the @FieldName-annotation.
	 */
	private static class CustomNamedBeanProperty extends GenericProperty {

		private final BeanProperty beanProp;

		CustomNamedBeanProperty(String name, BeanProperty beanProp) {
			// The declared type comes from the getter, so every property handled here needs a read
			// method.
			super(name, beanProp.getReadMethod().getReturnType(), beanProp.getReadMethod().getGenericReturnType());
			this.beanProp = beanProp;
		}

		@Override
		public void set(Object object, Object value) throws Exception {
			beanProp.getWriteMethod().invoke(object, value);

		}

		@Override
		public Object get(Object object) {
			try {
				return beanProp.getReadMethod().invoke(object);
			} catch (Exception e) {
				// Any reflection failure is wrapped into a YAMLException naming the property and
				// the object.
				throw new YAMLException(
						String.format("Unable to find getter for property %s on object %s: %s", getName(), object, e));
			}
		}
	}
}
