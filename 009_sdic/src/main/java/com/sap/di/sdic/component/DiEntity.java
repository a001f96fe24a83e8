package com.sap.di.sdic.component;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

import java.util.List;

/**
 * The <code>DiEntity</code> represents an entity of a public part, e.g. a class, package, file or folder.
 * 
 * @see com.sap.di.sdic.component.DiEntityReference DiEntityReference
 */
public interface DiEntity extends DiObject {

	/**
	 * Returns the name of the implicitly referenced instance.
	 * 
	 * @return the name
	 */
	public String getName();

	/**
	 * Returns a caption in the current language for future GUI's.
	 * 
	 * @return the caption
	 */
	public String getCaption();

	/**
	 * Returns a description in the current language for future GUI's.
	 * 
	 * @return the description
	 */
	public String getDescription();

	/**
	 * Returns the type of the implicitly referenced instance.
	 * 
	 * @return the type
	 */
	public DiEntityTypeEnum getType();

	/**
	 * Returns the sub type of the implicitly referenced instance.
	 * 
	 * @return the sub type
	 */
	public DiEntitySubTypeEnum getSubType();

	/**
	 * Sets a new caption in the current language for future GUI's.
	 * 
	 * @param caption
	 *          the caption
	 * @throws DiException
	 *           operation failed
	 */
	public void setCaption(String caption) throws DiException;

	/**
	 * Sets a new description in the current language for future GUI's.
	 * 
	 * @param description
	 *          the description
	 * @throws DiException
	 *           operation failed
	 */
	public void setDescription(String description) throws DiException;

	/** 
	 * Returns the list of exclude elements of an entity
	 * 
	 * @return the list of excludes wildcards
	 */
	public List<Object> getExcludes();
	
	/**
	 * Returns the list of include elements to consider for the entity definition
	 * 
	 * @return the list of includes wildcards
	 */
	public List<Object> getIncludes();

	/**
	 * Sets the include wildcard
	 * 
	 * @param includes
	 *            the value of includes wildcard element to consider for the entity definition
	 */
	@Deprecated	
	public void setIncludes(String includes);

	/**
	 * Sets the exclude wildcard element 
	 * 
	 * For example : **.java
	 * @param excludes
	 *            the value of exclude wildcard element to exclude from entity
	 */
	@Deprecated	
	public void setExcludes(String excludes);
	
	/**
	 * Sets the include wildcard
	 * 
	 * @param includes the value of includes wildcard element to consider for the entity definition
	 * @throws DiException
	 */
	public void includeFileSet(String includes) throws DiException;

	/**
	 * Sets the exclude wildcard element 
	 * 
	 * For example : **.java
	 * @param excludes
	 *            the value of exclude wildcard element to exclude from entity
	 * @throws DiException
	 */
	public void excludeFileSet(String excludes) throws DiException;

	/**
	 * Returns the name of the java package this entity is corresponding to. 
	 * 
	 * @return the name of the java package of this entity
	 */
	public String getPackageName();
}
