// Stand-in for the application server's factory of client components, handed to the services' second constructor.
package com.sap.engine.interfaces.webservices.runtime.component;

/**
 * The generated services only keep the factory they are given; nothing is asked of it.
 */
public interface ClientComponentFactory {
}
